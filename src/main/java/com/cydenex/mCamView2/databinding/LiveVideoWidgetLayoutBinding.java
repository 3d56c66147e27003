/*
 * Gives typed access to the six views of live_video_widget_layout, including an SVLivePlayer and
 * three buttons. The static inflate methods inflate the layout and the bind methods adopt an
 * already inflated root. The library then builds the concrete subclass and passes the found views
 * to the protected constructor. Views are looked up once and kept in final fields.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.SVLivePlayer;

/**
 * Binding for R.layout.live_video_widget_layout.
 * Each public field holds one view of that layout.
 */
public abstract class LiveVideoWidgetLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button backBtn;

  @NonNull
  public final TextView cameraNameText;

  /**
   * Typed as the svplayer library's SVLivePlayer, so the layout element with id livePlayer must be
   * that type or a subclass.
   */
  @NonNull
  public final SVLivePlayer livePlayer;

  @NonNull
  public final Button pipModeBtn;

  @NonNull
  public final Button snapshotBtn;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Parameter order matches bindings slots 1 to 6 in the concrete subclass, from backBtn first to
   * titleLayout last, so both lists change together.
   */
  protected LiveVideoWidgetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backBtn, TextView cameraNameText, SVLivePlayer livePlayer, Button pipModeBtn,
      Button snapshotBtn, RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.cameraNameText = cameraNameText;
    this.livePlayer = livePlayer;
    this.pipModeBtn = pipModeBtn;
    this.snapshotBtn = snapshotBtn;
    this.titleLayout = titleLayout;
  }

  /**
   * Uses the default component; when attachToRoot is true the new tree is added to root.
   */
  @NonNull
  public static LiveVideoWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveVideoWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveVideoWidgetLayoutBinding>inflateInternal(inflater, R.layout.live_video_widget_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the tree is returned detached.
   */
  @NonNull
  public static LiveVideoWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveVideoWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveVideoWidgetLayoutBinding>inflateInternal(inflater, R.layout.live_video_widget_layout, null, false, component);
  }

  public static LiveVideoWidgetLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding the base class finds for view under this layout id; view should be the top
   * of live_video_widget_layout.
   */
  @Deprecated
  public static LiveVideoWidgetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveVideoWidgetLayoutBinding)bind(component, view, R.layout.live_video_widget_layout);
  }
}
