/*
 * Creates or attaches the data binding for the abus_zwave_scene_if_than_when layout. The short
 * overloads look up DataBindingUtil's default component and pass it to a deprecated overload
 * taking an explicit component. Those overloads hand this layout's id to ViewDataBinding and
 * return the result typed as this class.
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
 * Binding for R.layout.abus_zwave_scene_if_than_when.
 * No view of it is reached through the binding.
 */
public abstract class AbusZwaveSceneIfThanWhenBinding extends ViewDataBinding {
  /**
   * Called only by subclasses; the field count tells ViewDataBinding how many observable local
   * fields the subclass watches.
   */
  protected AbusZwaveSceneIfThanWhenBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AbusZwaveSceneIfThanWhenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbusZwaveSceneIfThanWhenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; if attachToRoot is true the new view is added under root, otherwise root
    // only shapes the layout parameters.
    return ViewDataBinding.<AbusZwaveSceneIfThanWhenBinding>inflateInternal(inflater, R.layout.abus_zwave_scene_if_than_when, root, attachToRoot, component);
  }

  @NonNull
  public static AbusZwaveSceneIfThanWhenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root is detached until the caller adds
    // it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbusZwaveSceneIfThanWhenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation path as the four-argument overload, with the parent fixed to null and
    // attachToRoot fixed to false.
    return ViewDataBinding.<AbusZwaveSceneIfThanWhenBinding>inflateInternal(inflater, R.layout.abus_zwave_scene_if_than_when, null, false, component);
  }

  public static AbusZwaveSceneIfThanWhenBinding bind(@NonNull View view) {
    // For a view already inflated from abus_zwave_scene_if_than_when; the default component is
    // filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbusZwaveSceneIfThanWhenBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is generic over the base type, so the result is cast down to this
    // binding.
    return (AbusZwaveSceneIfThanWhenBinding)bind(component, view, R.layout.abus_zwave_scene_if_than_when);
  }
}
