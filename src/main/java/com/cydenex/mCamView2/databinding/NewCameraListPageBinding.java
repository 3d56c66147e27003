/*
 * Exposes the six named views of the camera list page layout, fixed at construction. It offers
 * inflate and bind entry points that all route to the base class with this layout's id. Overloads
 * without a component pass DataBindingUtil's default component on to the deprecated forms.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.new_camera_list_page.
 * Each public field holds one view of that layout.
 */
public abstract class NewCameraListPageBinding extends ViewDataBinding {
  @NonNull
  public final Button addCameraBtn;

  @NonNull
  public final TextView cameraList;

  @NonNull
  public final FrameLayout fargmentPage;

  @NonNull
  public final TextView groupList;

  @NonNull
  public final ImageView infoBtn;

  @NonNull
  public final Button removeCameraBtn;

  protected NewCameraListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addCameraBtn, TextView cameraList, FrameLayout fargmentPage, TextView groupList,
      ImageView infoBtn, Button removeCameraBtn) {
    // The observable field count goes to the base class; the concrete subclass passes zero here.
    super(_bindingComponent, _root, _localFieldCount);
    this.addCameraBtn = addCameraBtn;
    this.cameraList = cameraList;
    this.fargmentPage = fargmentPage;
    this.groupList = groupList;
    this.infoBtn = infoBtn;
    this.removeCameraBtn = removeCameraBtn;
  }

  @NonNull
  public static NewCameraListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewCameraListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewCameraListPageBinding>inflateInternal(inflater, R.layout.new_camera_list_page, root, attachToRoot, component);
  }

  @NonNull
  public static NewCameraListPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add the returned root view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewCameraListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewCameraListPageBinding>inflateInternal(inflater, R.layout.new_camera_list_page, null, false, component);
  }

  public static NewCameraListPageBinding bind(@NonNull View view) {
    // Binds a tree already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewCameraListPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build, and the result is cast to this
    // type.
    return (NewCameraListPageBinding)bind(component, view, R.layout.new_camera_list_page);
  }
}
