/*
 * Wraps local_playback_fragment without exposing any child view; the binding carries only its
 * root, reached through getRoot(). The static inflate methods inflate the layout and the bind
 * methods adopt an already inflated root, each returning the instance the library creates.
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
 * Binding for R.layout.local_playback_fragment.
 * No view of it is reached through the binding.
 */
public abstract class LocalPlaybackFragmentBinding extends ViewDataBinding {
  /**
   * Takes no views, only the component, the root and the count of observed fields, all handed to
   * the base class.
   */
  protected LocalPlaybackFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component; when attachToRoot is true the inflated tree is added to root.
   */
  @NonNull
  public static LocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocalPlaybackFragmentBinding>inflateInternal(inflater, R.layout.local_playback_fragment, root, attachToRoot, component);
  }

  /**
   * Returns a tree with no parent.
   */
  @NonNull
  public static LocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocalPlaybackFragmentBinding>inflateInternal(inflater, R.layout.local_playback_fragment, null, false, component);
  }

  /**
   * view must be the top of an inflated local_playback_fragment.
   */
  public static LocalPlaybackFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding the base class returns for view and this layout id.
   */
  @Deprecated
  public static LocalPlaybackFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LocalPlaybackFragmentBinding)bind(component, view, R.layout.local_playback_fragment);
  }
}
