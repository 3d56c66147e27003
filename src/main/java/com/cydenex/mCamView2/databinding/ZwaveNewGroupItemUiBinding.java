/*
 * Gives static ways to inflate zwave_new_group_item_ui into a binding or to wrap a view already
 * inflated from it. The overloads without a component fetch DataBindingUtil's default component
 * and forward to the overloads that take one. Those reach ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id. No view fields are declared, so only the inherited
 * root is available.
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
 * Binding for R.layout.zwave_new_group_item_ui.
 * No view of it is reached through the binding.
 */
public abstract class ZwaveNewGroupItemUiBinding extends ViewDataBinding {
  /**
   * Forwards the observed-field count; the Impl gives 0.
   */
  protected ZwaveNewGroupItemUiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ZwaveNewGroupItemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewGroupItemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; with false, root only shapes layout params and
    // may be null.
    return ViewDataBinding.<ZwaveNewGroupItemUiBinding>inflateInternal(inflater, R.layout.zwave_new_group_item_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveNewGroupItemUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers that have no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewGroupItemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the returned root is detached.
    return ViewDataBinding.<ZwaveNewGroupItemUiBinding>inflateInternal(inflater, R.layout.zwave_new_group_item_ui, null, false, component);
  }

  public static ZwaveNewGroupItemUiBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZwaveNewGroupItemUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the generic binding that the library builds for this layout id.
    return (ZwaveNewGroupItemUiBinding)bind(component, view, R.layout.zwave_new_group_item_ui);
  }
}
