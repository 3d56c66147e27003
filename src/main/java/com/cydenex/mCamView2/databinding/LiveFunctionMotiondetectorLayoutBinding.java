/*
 * Exposes the single id'd view of R.layout.live_function_motiondetector_layout, an ImageView, as a
 * final public field that the constructor assigns once. The inflate overloads create a new tree
 * and binding through ViewDataBinding.inflateInternal, and bind wraps an existing one. The forms
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated forms.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.live_function_motiondetector_layout.
 * Each public field holds one view of that layout.
 */
public abstract class LiveFunctionMotiondetectorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView motionDetector;

  /**
   * _localFieldCount is the number of observable fields a subclass watches; the subclass here
   * passes 0.
   */
  protected LiveFunctionMotiondetectorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView motionDetector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.motionDetector = motionDetector;
  }

  @NonNull
  public static LiveFunctionMotiondetectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and root non-null, the tree is added to root; with false, root is
    // used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveFunctionMotiondetectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding registered for the variant
    // inflated.
    return ViewDataBinding.<LiveFunctionMotiondetectorLayoutBinding>inflateInternal(inflater, R.layout.live_function_motiondetector_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LiveFunctionMotiondetectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveFunctionMotiondetectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false yield a detached root without parent layout parameters.
    return ViewDataBinding.<LiveFunctionMotiondetectorLayoutBinding>inflateInternal(inflater, R.layout.live_function_motiondetector_layout, null, false, component);
  }

  public static LiveFunctionMotiondetectorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveFunctionMotiondetectorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated live_function_motiondetector_layout for this cast
    // to succeed.
    return (LiveFunctionMotiondetectorLayoutBinding)bind(component, view, R.layout.live_function_motiondetector_layout);
  }
}
