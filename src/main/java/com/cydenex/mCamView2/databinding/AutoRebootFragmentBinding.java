/*
 * Gives typed access to the switch, spinner and two buttons of the auto_reboot_fragment layout.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and each
 * bind overload ends in the base bind call. The constructor fills the fields once, and because
 * they are final they never change afterwards.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.auto_reboot_fragment.
 * Each public field holds one view of that layout.
 */
public abstract class AutoRebootFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Switch autoRebootSw;

  @NonNull
  public final Button cancelBt;

  @NonNull
  public final Button okBt;

  @NonNull
  public final Spinner timeSp;

  /**
   * The four views are assigned exactly as passed, and _localFieldCount tells the base class how
   * many observed fields it should track.
   */
  protected AutoRebootFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch autoRebootSw, Button cancelBt, Button okBt, Spinner timeSp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoRebootSw = autoRebootSw;
    this.cancelBt = cancelBt;
    this.okBt = okBt;
    this.timeSp = timeSp;
  }

  @NonNull
  public static AutoRebootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. With attachToRoot true, the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AutoRebootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AutoRebootFragmentBinding>inflateInternal(inflater, R.layout.auto_reboot_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AutoRebootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout is not attached and no parent layout parameters are
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AutoRebootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AutoRebootFragmentBinding>inflateInternal(inflater, R.layout.auto_reboot_fragment, null, false, component);
  }

  public static AutoRebootFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AutoRebootFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from auto_reboot_fragment, and casts the base result to this
    // type.
    return (AutoRebootFragmentBinding)bind(component, view, R.layout.auto_reboot_fragment);
  }
}
