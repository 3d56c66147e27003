/*
 * Creates the binding for R.layout.device_brand_model_select_layout, by inflating the layout or by
 * wrapping an existing view. Overloads that lack a component add
 * DataBindingUtil.getDefaultComponent() and delegate. Inflation then ends in
 * ViewDataBinding.inflateInternal, and binding ends in ViewDataBinding.bind, both with this layout
 * id. No view fields are exposed, so the layout is reached through getRoot().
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
 * Binding for R.layout.device_brand_model_select_layout.
 * No view of it is reached through the binding.
 */
public abstract class DeviceBrandModelSelectLayoutBinding extends ViewDataBinding {
  /**
   * DeviceBrandModelSelectLayoutBindingImpl passes zero here, so the base class watches no
   * observable fields.
   */
  protected DeviceBrandModelSelectLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DeviceBrandModelSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceBrandModelSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the binding class, so the cast to this type fits; root is only attached
    // to when attachToRoot is true.
    return ViewDataBinding.<DeviceBrandModelSelectLayoutBinding>inflateInternal(inflater, R.layout.device_brand_model_select_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceBrandModelSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceBrandModelSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated view gets no parent-derived layout params and stays
    // detached.
    return ViewDataBinding.<DeviceBrandModelSelectLayoutBinding>inflateInternal(inflater, R.layout.device_brand_model_select_layout, null, false, component);
  }

  public static DeviceBrandModelSelectLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceBrandModelSelectLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping views of this layout to this binding type.
    return (DeviceBrandModelSelectLayoutBinding)bind(component, view, R.layout.device_brand_model_select_layout);
  }
}
