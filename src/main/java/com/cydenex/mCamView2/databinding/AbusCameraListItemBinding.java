/*
 * Entry points for inflating or binding the abus_camera_list_item layout. Each inflate overload
 * fills in the default component, and the parent and attach choice where they are not given, then
 * ends in ViewDataBinding.inflateInternal. Each bind overload ends in ViewDataBinding.bind with
 * the same layout id.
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
 * Binding for R.layout.abus_camera_list_item.
 * No view of it is reached through the binding.
 */
public abstract class AbusCameraListItemBinding extends ViewDataBinding {
  /**
   * Passes the component, the root view and the count of observed local fields up unchanged; the
   * shown subclass gives 0.
   */
  protected AbusCameraListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The inflated root is attached to root only when attachToRoot is true.
   */
  @NonNull
  public static AbusCameraListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbusCameraListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AbusCameraListItemBinding>inflateInternal(inflater, R.layout.abus_camera_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller has to add the returned root to a
   * view group itself.
   */
  @NonNull
  public static AbusCameraListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbusCameraListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AbusCameraListItemBinding>inflateInternal(inflater, R.layout.abus_camera_list_item, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static AbusCameraListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view was inflated from abus_camera_list_item, because the layout
   * id decides which binding class is made.
   */
  @Deprecated
  public static AbusCameraListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AbusCameraListItemBinding)bind(component, view, R.layout.abus_camera_list_item);
  }
}
