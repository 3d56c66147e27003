/*
 * Gives typed entry points for the zwave_new_scene_item_ui layout: inflate variants that create
 * the view tree and bind variants that wrap an existing one. Every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The class declares
 * no view fields, so callers reach the views through getRoot.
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
 * Binding for R.layout.zwave_new_scene_item_ui.
 * No view of it is reached through the binding.
 */
public abstract class ZwaveNewSceneItemUiBinding extends ViewDataBinding {
  /**
   * _localFieldCount sizes the base class's table of observed fields, and the concrete binding
   * passes zero.
   */
  protected ZwaveNewSceneItemUiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ZwaveNewSceneItemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then defers to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewSceneItemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root at once. With false, root only lends
    // layout params.
    return ViewDataBinding.<ZwaveNewSceneItemUiBinding>inflateInternal(inflater, R.layout.zwave_new_scene_item_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveNewSceneItemUiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is detached and carries no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewSceneItemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewSceneItemUiBinding>inflateInternal(inflater, R.layout.zwave_new_scene_item_ui, null, false, component);
  }

  public static ZwaveNewSceneItemUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZwaveNewSceneItemUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base result for this layout id to this binding type.
    return (ZwaveNewSceneItemUiBinding)bind(component, view, R.layout.zwave_new_scene_item_ui);
  }
}
