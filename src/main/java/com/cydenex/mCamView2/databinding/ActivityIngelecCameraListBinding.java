/*
 * Static factory for the activity_ingelec_camera_list binding, inflating the layout or wrapping an
 * existing tree. Overloads without a component get DataBindingUtil's default component and forward
 * to deprecated overloads taking one. Those overloads pass this layout's id to ViewDataBinding.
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
 * Binding for R.layout.activity_ingelec_camera_list.
 * No view of it is reached through the binding.
 */
public abstract class ActivityIngelecCameraListBinding extends ViewDataBinding {
  protected ActivityIngelecCameraListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Protected; a subclass supplies how many observable fields it watches.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityIngelecCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument version.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIngelecCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; it is used as a parent only when attachToRoot is true, otherwise for
    // layout parameters.
    return ViewDataBinding.<ActivityIngelecCameraListBinding>inflateInternal(inflater, R.layout.activity_ingelec_camera_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIngelecCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached for the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIngelecCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false when calling ViewDataBinding.
    return ViewDataBinding.<ActivityIngelecCameraListBinding>inflateInternal(inflater, R.layout.activity_ingelec_camera_list, null, false, component);
  }

  public static ActivityIngelecCameraListBinding bind(@NonNull View view) {
    // For a view inflated from activity_ingelec_camera_list earlier, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIngelecCameraListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-typed binding down to this class.
    return (ActivityIngelecCameraListBinding)bind(component, view, R.layout.activity_ingelec_camera_list);
  }
}
