/*
 * Gives typed access to three views of zwave_frequency_page: two buttons and a spinner. The
 * protected constructor stores the views that a subclass finds, and the static inflate overloads
 * either add DataBindingUtil's default component or hand the layout id to
 * ViewDataBinding.inflateInternal. bind wraps a view that was already inflated and casts the
 * result.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.zwave_frequency_page.
 * Each public field holds one view of that layout.
 */
public abstract class ZwaveFrequencyPageBinding extends ViewDataBinding {
  /**
   * Filled once by the constructor; the NonNull annotation holds only if the layout contains a
   * view with id cancel_bt.
   */
  @NonNull
  public final Button cancelBt;

  /**
   * Comes from the view with id ok_bt; it is final and never reassigned.
   */
  @NonNull
  public final Button okBt;

  /**
   * The spinner with id zwave_frequency_sp; the binding sets no adapter or selection, so callers
   * must set them.
   */
  @NonNull
  public final Spinner zwaveFrequencySp;

  /**
   * The view parameters come in alphabetical order, not in the slot order of the Impl's id table,
   * so the Impl passes slots 3, 2 and 1.
   */
  protected ZwaveFrequencyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelBt, Button okBt, Spinner zwaveFrequencySp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBt = cancelBt;
    this.okBt = okBt;
    this.zwaveFrequencySp = zwaveFrequencySp;
  }

  @NonNull
  public static ZwaveFrequencyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveFrequencyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and a null root is allowed.
    return ViewDataBinding.<ZwaveFrequencyPageBinding>inflateInternal(inflater, R.layout.zwave_frequency_page, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveFrequencyPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveFrequencyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root has no parent layout params.
    return ViewDataBinding.<ZwaveFrequencyPageBinding>inflateInternal(inflater, R.layout.zwave_frequency_page, null, false, component);
  }

  public static ZwaveFrequencyPageBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZwaveFrequencyPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's generic binding for this layout id to this class.
    return (ZwaveFrequencyPageBinding)bind(component, view, R.layout.zwave_frequency_page);
  }
}
