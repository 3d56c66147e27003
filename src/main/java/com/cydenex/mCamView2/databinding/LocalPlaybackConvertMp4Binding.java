/*
 * Gives typed access to the two views of local_playback_convert_mp4: the RelativeLayout called
 * relayout and a TextureView. The static inflate methods inflate that layout and the bind methods
 * adopt an inflated root. Each returns the binding the library builds from it.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.local_playback_convert_mp4.
 * Each public field holds one view of that layout.
 */
public abstract class LocalPlaybackConvertMp4Binding extends ViewDataBinding {
  /**
   * The concrete binding fills this from slot 0, the layout's top view, so for such a binding it
   * is the same view as getRoot().
   */
  @NonNull
  public final RelativeLayout relayout;

  /**
   * A TextureView supplies a surface only once its SurfaceTextureListener reports it available, so
   * anything drawing into it has to wait for that report.
   */
  @NonNull
  public final TextureView textureView;

  /**
   * relayout, then textureView, matching slots 0 and 1 of the concrete binding.
   */
  protected LocalPlaybackConvertMp4Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout relayout, TextureView textureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relayout = relayout;
    this.textureView = textureView;
  }

  /**
   * Uses the default component; when attachToRoot is true the tree is added to root.
   */
  @NonNull
  public static LocalPlaybackConvertMp4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalPlaybackConvertMp4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LocalPlaybackConvertMp4Binding>inflateInternal(inflater, R.layout.local_playback_convert_mp4, root, attachToRoot, component);
  }

  /**
   * Returns the tree detached from any parent.
   */
  @NonNull
  public static LocalPlaybackConvertMp4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalPlaybackConvertMp4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocalPlaybackConvertMp4Binding>inflateInternal(inflater, R.layout.local_playback_convert_mp4, null, false, component);
  }

  public static LocalPlaybackConvertMp4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding the base class finds for view under this layout id.
   */
  @Deprecated
  public static LocalPlaybackConvertMp4Binding bind(@NonNull View view, @Nullable Object component) {
    return (LocalPlaybackConvertMp4Binding)bind(component, view, R.layout.local_playback_convert_mp4);
  }
}
