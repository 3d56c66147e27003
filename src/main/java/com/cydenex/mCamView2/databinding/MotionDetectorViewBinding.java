/*
 * Holds typed references to the ten named views of the motion detector layout and offers the ways
 * to get an instance: inflating the layout fresh, or binding to a view tree already inflated from
 * it. Every inflate overload ends in inflateInternal with this layout's id, and every bind
 * overload ends in the base class's bind. The subclass constructor supplies the views it found in
 * the tree. The fields are final and set only in the constructor, so a binding never switches to
 * other views.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.rectangleLayoutSeries.ContainerRectangleRelativeLayout;

/**
 * Binding for R.layout.motion_detector_view.
 * Each public field holds one view of that layout.
 */
public abstract class MotionDetectorViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomFrameLayout;

  @NonNull
  public final TextView cameraNameTextLap;

  @NonNull
  public final TextView camname;

  @NonNull
  public final ContainerRectangleRelativeLayout containerRectangleRelativeLayout;

  @NonNull
  public final Button disconnect;

  @NonNull
  public final Button disconnectLap;

  @NonNull
  public final Button motionSave;

  @NonNull
  public final Button snapshotGet;

  @NonNull
  public final ImageView snapshotView;

  @NonNull
  public final RelativeLayout titleLayout;

  protected MotionDetectorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomFrameLayout, TextView cameraNameTextLap, TextView camname,
      ContainerRectangleRelativeLayout containerRectangleRelativeLayout, Button disconnect,
      Button disconnectLap, Button motionSave, Button snapshotGet, ImageView snapshotView,
      RelativeLayout titleLayout) {
    // The base class keeps the root view and the count of observable fields the subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFrameLayout = bottomFrameLayout;
    this.cameraNameTextLap = cameraNameTextLap;
    this.camname = camname;
    this.containerRectangleRelativeLayout = containerRectangleRelativeLayout;
    this.disconnect = disconnect;
    this.disconnectLap = disconnectLap;
    this.motionSave = motionSave;
    this.snapshotGet = snapshotGet;
    this.snapshotView = snapshotView;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static MotionDetectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default binding component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MotionDetectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters and the caller adds the view.
    return ViewDataBinding.<MotionDetectorViewBinding>inflateInternal(inflater, R.layout.motion_detector_view, root, attachToRoot, component);
  }

  @NonNull
  public static MotionDetectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MotionDetectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<MotionDetectorViewBinding>inflateInternal(inflater, R.layout.motion_detector_view, null, false, component);
  }

  public static MotionDetectorViewBinding bind(@NonNull View view) {
    // For a tree already inflated from this layout, such as one set as an activity's content.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MotionDetectorViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (MotionDetectorViewBinding)bind(component, view, R.layout.motion_detector_view);
  }
}
