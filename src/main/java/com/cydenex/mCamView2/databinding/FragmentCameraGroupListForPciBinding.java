/*
 * Wraps the fragment_camera_group_list_for_pci layout in a typed binding. The inflate overloads
 * create the view tree and its binding in one step, and the bind overloads attach a binding to a
 * tree inflated elsewhere. Plain overloads add DataBindingUtil's default component and call the
 * deprecated variants, which reach ViewDataBinding's inflateInternal or bind with this layout's
 * id.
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
 * Binding for R.layout.fragment_camera_group_list_for_pci.
 * No view of it is reached through the binding.
 */
public abstract class FragmentCameraGroupListForPciBinding extends ViewDataBinding {
  protected FragmentCameraGroupListForPciBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Passes the component, root and local field count directly to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentCameraGroupListForPciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which remains null unless the app has registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraGroupListForPciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated tree is added under root. Otherwise root only supplies
    // layout parameters for the tree's top view.
    return ViewDataBinding.<FragmentCameraGroupListForPciBinding>inflateInternal(inflater, R.layout.fragment_camera_group_list_for_pci, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCameraGroupListForPciBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component before inflating with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraGroupListForPciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is neither attached nor given layout parameters
    // from a parent.
    return ViewDataBinding.<FragmentCameraGroupListForPciBinding>inflateInternal(inflater, R.layout.fragment_camera_group_list_for_pci, null, false, component);
  }

  public static FragmentCameraGroupListForPciBinding bind(@NonNull View view) {
    // Supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraGroupListForPciBinding bind(@NonNull View view, @Nullable Object component) {
    // The library hands back a ViewDataBinding for the layout id, and the cast returns it as this
    // type.
    return (FragmentCameraGroupListForPciBinding)bind(component, view, R.layout.fragment_camera_group_list_for_pci);
  }
}
