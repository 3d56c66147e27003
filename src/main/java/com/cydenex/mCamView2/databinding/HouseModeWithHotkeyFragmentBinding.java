/*
 * Provides typed ways to obtain this layout's binding. The inflate overloads create the view tree
 * and binding through inflateInternal, and the bind overloads wrap a view that was already
 * inflated from the layout. Each overload lacking a component argument supplies DataBindingUtil's
 * default component and forwards to its deprecated counterpart, which performs the call.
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
 * Binding for R.layout.house_mode_with_hotkey_fragment.
 * No view of it is reached through the binding.
 */
public abstract class HouseModeWithHotkeyFragmentBinding extends ViewDataBinding {
  protected HouseModeWithHotkeyFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Passes the local field count up to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HouseModeWithHotkeyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HouseModeWithHotkeyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added under root. When it is false, root only
    // supplies layout params for the new root view.
    return ViewDataBinding.<HouseModeWithHotkeyFragmentBinding>inflateInternal(inflater, R.layout.house_mode_with_hotkey_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HouseModeWithHotkeyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HouseModeWithHotkeyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned tree to a
    // parent itself.
    return ViewDataBinding.<HouseModeWithHotkeyFragmentBinding>inflateInternal(inflater, R.layout.house_mode_with_hotkey_fragment, null, false, component);
  }

  public static HouseModeWithHotkeyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HouseModeWithHotkeyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the base class returns for this layout id to this type.
    return (HouseModeWithHotkeyFragmentBinding)bind(component, view, R.layout.house_mode_with_hotkey_fragment);
  }
}
