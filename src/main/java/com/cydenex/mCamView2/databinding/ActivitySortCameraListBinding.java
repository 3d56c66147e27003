/*
 * Keeps typed references to four Buttons and a RecyclerView from activity_sort_camera_list. It
 * also offers static ways to inflate that layout or bind an existing view of it. The constructor
 * receives views that were already found and stores them in final fields, so they stay fixed for
 * the life of the binding. The inflate and bind overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to their deprecated versions. Those versions
 * pass the layout id to ViewDataBinding.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.activity_sort_camera_list.
 * Each public field holds one view of that layout.
 */
public abstract class ActivitySortCameraListBinding extends ViewDataBinding {
  @NonNull
  public final Button addCameraBtn;

  @NonNull
  public final Button camlistFirstAdd;

  @NonNull
  public final Button informationBtn;

  /**
   * The layout's list view. Nothing here assigns its adapter or layout manager, so the caller has
   * to set them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button settingBtn;

  /**
   * The views are stored exactly as passed. A caller must therefore pass the views actually found
   * in the layout, in this parameter order.
   */
  protected ActivitySortCameraListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addCameraBtn, Button camlistFirstAdd, Button informationBtn,
      RecyclerView recyclerView, Button settingBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCameraBtn = addCameraBtn;
    this.camlistFirstAdd = camlistFirstAdd;
    this.informationBtn = informationBtn;
    this.recyclerView = recyclerView;
    this.settingBtn = settingBtn;
  }

  /**
   * root may be null. attachToRoot true adds the new tree to root at once; false uses root only
   * for layout parameters.
   */
  @NonNull
  public static ActivitySortCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySortCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySortCameraListBinding>inflateInternal(inflater, R.layout.activity_sort_camera_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller still has to place the returned
   * binding's root view.
   */
  @NonNull
  public static ActivitySortCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySortCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySortCameraListBinding>inflateInternal(inflater, R.layout.activity_sort_camera_list, null, false, component);
  }

  /**
   * Only accepts the root view of an inflated activity_sort_camera_list. ViewDataBinding.bind
   * returns the general type, which is cast here.
   */
  public static ActivitySortCameraListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySortCameraListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySortCameraListBinding)bind(component, view, R.layout.activity_sort_camera_list);
  }
}
