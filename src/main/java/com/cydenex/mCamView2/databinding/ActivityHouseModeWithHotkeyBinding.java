/*
 * Offers static inflate and bind calls for activity_house_mode_with_hotkey that return this
 * binding type. The calls without a component look up DataBindingUtil's default component and hand
 * it to the deprecated component-taking versions. Those versions alone reach ViewDataBinding with
 * this layout's id.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.activity_house_mode_with_hotkey.
 * No view of it is reached through the binding.
 */
public abstract class ActivityHouseModeWithHotkeyBinding extends ViewDataBinding {
  protected ActivityHouseModeWithHotkeyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Used only by subclasses, which pass the number of observable fields they track.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityHouseModeWithHotkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Chains to the four-argument inflate using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHouseModeWithHotkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the view joins root; if false, root, when not null, only provides
    // layout parameters.
    return ViewDataBinding.<ActivityHouseModeWithHotkeyBinding>inflateInternal(inflater, R.layout.activity_house_mode_with_hotkey, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHouseModeWithHotkeyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root starts detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHouseModeWithHotkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Both the parent and attachToRoot are fixed here: null and false.
    return ViewDataBinding.<ActivityHouseModeWithHotkeyBinding>inflateInternal(inflater, R.layout.activity_house_mode_with_hotkey, null, false, component);
  }

  public static ActivityHouseModeWithHotkeyBinding bind(@NonNull View view) {
    // Binds to a tree already inflated from activity_house_mode_with_hotkey.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHouseModeWithHotkeyBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, which is cast to this class here.
    return (ActivityHouseModeWithHotkeyBinding)bind(component, view, R.layout.activity_house_mode_with_hotkey);
  }
}
