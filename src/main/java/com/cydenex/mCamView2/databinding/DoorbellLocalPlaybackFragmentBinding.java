/*
 * Gives typed ways to inflate doorbell_local_playback_fragment or to attach to a root already
 * inflated from it. Each overload that takes no component passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that does. Every path therefore
 * ends in inflateInternal or ViewDataBinding.bind with this layout id, and the caller gets back
 * whichever concrete subclass DataBindingUtil picks for that layout.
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
 * Binding for R.layout.doorbell_local_playback_fragment.
 * No view of it is reached through the binding.
 */
public abstract class DoorbellLocalPlaybackFragmentBinding extends ViewDataBinding {
  /**
   * Protected so that only a subclass can construct it; the count tells the base class how many
   * observed fields to track.
   */
  protected DoorbellLocalPlaybackFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DoorbellLocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root. Otherwise root only supplies layout
    // params for it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DoorbellLocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DoorbellLocalPlaybackFragmentBinding>inflateInternal(inflater, R.layout.doorbell_local_playback_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DoorbellLocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DoorbellLocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root is returned unattached, and its layout_ attributes get
    // no parent params.
    return ViewDataBinding.<DoorbellLocalPlaybackFragmentBinding>inflateInternal(inflater, R.layout.doorbell_local_playback_fragment, null, false, component);
  }

  public static DoorbellLocalPlaybackFragmentBinding bind(@NonNull View view) {
    // The view must be a root inflated from this layout, because the lookup goes by this layout
    // id. The cast relies on the result being this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DoorbellLocalPlaybackFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (DoorbellLocalPlaybackFragmentBinding)bind(component, view, R.layout.doorbell_local_playback_fragment);
  }
}
