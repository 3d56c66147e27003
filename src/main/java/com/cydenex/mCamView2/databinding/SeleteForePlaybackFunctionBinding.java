/*
 * Produces this layout's binding either by inflating the layout or by binding a view that already
 * exists. Each overload that takes no component fetches DataBindingUtil's default component and
 * forwards to a deprecated overload. That overload gives the layout id to ViewDataBinding's shared
 * inflate or bind code, so the result comes back as this type.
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
 * Binding for R.layout.selete_fore_playback_function.
 * No view of it is reached through the binding.
 */
public abstract class SeleteForePlaybackFunctionBinding extends ViewDataBinding {
  protected SeleteForePlaybackFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SeleteForePlaybackFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil's app-wide setting and can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeleteForePlaybackFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; when it is false, root only
    // shapes the layout parameters.
    return ViewDataBinding.<SeleteForePlaybackFunctionBinding>inflateInternal(inflater, R.layout.selete_fore_playback_function, root, attachToRoot, component);
  }

  @NonNull
  public static SeleteForePlaybackFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeleteForePlaybackFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent leaves the view detached and without parent layout parameters.
    return ViewDataBinding.<SeleteForePlaybackFunctionBinding>inflateInternal(inflater, R.layout.selete_fore_playback_function, null, false, component);
  }

  public static SeleteForePlaybackFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeleteForePlaybackFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the shared bind code creates for view.
    return (SeleteForePlaybackFunctionBinding)bind(component, view, R.layout.selete_fore_playback_function);
  }
}
