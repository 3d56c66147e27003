/*
 * Offers typed ways to inflate activity_s2_device_adding or to bind an already inflated view of
 * it, without exposing any child view. Each inflate overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin. That twin passes the
 * layout id to ViewDataBinding.inflateInternal. The bind pair works the same way through
 * ViewDataBinding.bind and casts the result. Since the class is abstract, every returned object is
 * an instance of a subclass.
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
 * Binding for R.layout.activity_s2_device_adding.
 * No view of it is reached through the binding.
 */
public abstract class ActivityS2DeviceAddingBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes to ViewDataBinding unchanged and sets how many observable fields it can
   * watch.
   */
  protected ActivityS2DeviceAddingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root may be null. With attachToRoot true, the new tree is added to root; with false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static ActivityS2DeviceAddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityS2DeviceAddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityS2DeviceAddingBinding>inflateInternal(inflater, R.layout.activity_s2_device_adding, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching, so the caller must add the binding's root
   * view itself.
   */
  @NonNull
  public static ActivityS2DeviceAddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityS2DeviceAddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityS2DeviceAddingBinding>inflateInternal(inflater, R.layout.activity_s2_device_adding, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_s2_device_adding. The general
   * ViewDataBinding result is cast to this type.
   */
  public static ActivityS2DeviceAddingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityS2DeviceAddingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityS2DeviceAddingBinding)bind(component, view, R.layout.activity_s2_device_adding);
  }
}
