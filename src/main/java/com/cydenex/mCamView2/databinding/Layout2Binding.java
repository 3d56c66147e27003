/*
 * Exposes five views of R.layout.layout2 as final public fields, which the constructor fills once
 * from a view tree a subclass has mapped. The inflate overloads build a new tree and binding
 * through ViewDataBinding.inflateInternal, and bind wraps a tree that already exists. The
 * overloads without a component delegate with DataBindingUtil.getDefaultComponent().
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.layout2.
 * Each public field holds one view of that layout.
 */
public abstract class Layout2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout connectionInfoLayout;

  /**
   * The view with id R.id.layout2; it is a separate view inside the layout, not its root, which
   * the subclass keeps on its own.
   */
  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView panTiltSupportLiveVideo;

  @NonNull
  public final TextView resolutionLiveVideo;

  @NonNull
  public final TextView videoFpsLiveVideo;

  /**
   * Views are stored to the same-named fields, so callers must keep this parameter order;
   * _localFieldCount counts the observable fields a subclass watches.
   */
  protected Layout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout connectionInfoLayout, LinearLayout layout2, TextView panTiltSupportLiveVideo,
      TextView resolutionLiveVideo, TextView videoFpsLiveVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectionInfoLayout = connectionInfoLayout;
    this.layout2 = layout2;
    this.panTiltSupportLiveVideo = panTiltSupportLiveVideo;
    this.resolutionLiveVideo = resolutionLiveVideo;
    this.videoFpsLiveVideo = videoFpsLiveVideo;
  }

  @NonNull
  public static Layout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true with a non-null root adds the new tree to root; false uses root only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.layout2 and returns the binding class registered for the inflated variant.
    return ViewDataBinding.<Layout2Binding>inflateInternal(inflater, R.layout.layout2, root, attachToRoot, component);
  }

  @NonNull
  public static Layout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the returned tree stands alone until a caller adds it somewhere.
    return ViewDataBinding.<Layout2Binding>inflateInternal(inflater, R.layout.layout2, null, false, component);
  }

  public static Layout2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Layout2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an inflated R.layout.layout2, or the library's lookup
    // cannot yield a binding of this type.
    return (Layout2Binding)bind(component, view, R.layout.layout2);
  }
}
