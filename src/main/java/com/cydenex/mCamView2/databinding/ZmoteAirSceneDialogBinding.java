/*
 * Returns this dialog layout's typed binding, either from a new inflation or by binding an
 * existing view. Each overload without a component takes DataBindingUtil's default component and
 * forwards to its deprecated partner. The partner passes the layout id to ViewDataBinding's shared
 * inflate or bind routine.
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
 * Binding for R.layout.zmote_air_scene_dialog.
 * No view of it is reached through the binding.
 */
public abstract class ZmoteAirSceneDialogBinding extends ViewDataBinding {
  protected ZmoteAirSceneDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ZmoteAirSceneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil holds the app-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZmoteAirSceneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and does not receive the view.
    return ViewDataBinding.<ZmoteAirSceneDialogBinding>inflateInternal(inflater, R.layout.zmote_air_scene_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ZmoteAirSceneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZmoteAirSceneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the view has no parent layout parameters.
    return ViewDataBinding.<ZmoteAirSceneDialogBinding>inflateInternal(inflater, R.layout.zmote_air_scene_dialog, null, false, component);
  }

  public static ZmoteAirSceneDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZmoteAirSceneDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the shared bind code to return the binding created for this layout id.
    return (ZmoteAirSceneDialogBinding)bind(component, view, R.layout.zmote_air_scene_dialog);
  }
}
