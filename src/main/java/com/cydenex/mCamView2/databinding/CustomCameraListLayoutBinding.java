/*
 * Gives typed access to R.layout.custom_camera_list_layout, either by inflating it or by binding
 * an existing view. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overload that has one. Inflation then runs through
 * ViewDataBinding.inflateInternal and binding through ViewDataBinding.bind, both keyed by this
 * layout id. The class holds no view references, so the layout is reached through getRoot().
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
 * Binding for R.layout.custom_camera_list_layout.
 * No view of it is reached through the binding.
 */
public abstract class CustomCameraListLayoutBinding extends ViewDataBinding {
  /**
   * The local field count is the number of observable fields watched by the base class;
   * CustomCameraListLayoutBindingImpl gives zero.
   */
  protected CustomCameraListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CustomCameraListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomCameraListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding class is chosen from the layout id, so the cast to this type holds for this
    // layout; attachToRoot matters only with a non-null root.
    return ViewDataBinding.<CustomCameraListLayoutBinding>inflateInternal(inflater, R.layout.custom_camera_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomCameraListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomCameraListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, leaving the view free for the caller to add.
    return ViewDataBinding.<CustomCameraListLayoutBinding>inflateInternal(inflater, R.layout.custom_camera_list_layout, null, false, component);
  }

  public static CustomCameraListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomCameraListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // A view from this layout yields this binding type, which the cast relies on.
    return (CustomCameraListLayoutBinding)bind(component, view, R.layout.custom_camera_list_layout);
  }
}
