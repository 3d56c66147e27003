/*
 * Declares the views of incoming_call_layout as final public fields and offers static factories
 * that either inflate that layout or bind a view already inflated from it. Every factory ends in
 * the ViewDataBinding library, which picks the concrete subclass for the layout and calls the
 * protected constructor with the views it found. After that, callers use the fields directly.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.github.mmin18.widget.RealtimeBlurView;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Binding for R.layout.incoming_call_layout.
 * Each public field holds one view of that layout.
 */
public abstract class IncomingCallLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RealtimeBlurView blurview;

  @NonNull
  public final ImageView callLeave;

  @NonNull
  public final ImageView callMic;

  @NonNull
  public final ImageView callRecording;

  @NonNull
  public final ImageView callSnapshot;

  @NonNull
  public final RelativeLayout controlPanelLayout;

  @NonNull
  public final ImageView doorLockBtn;

  @NonNull
  public final TextureView liveVideoView;

  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final RelativeLayout maskView;

  /**
   * In both implementations shown, this field receives slot 0 of the bindings array, the layout's
   * root view, while each other field is a view found by its id.
   */
  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final TextView showtimer;

  @NonNull
  public final SeekBar volumeSeekBar;

  /**
   * Only stores what it is given: the subclass passes each view in parameter order, and the local
   * field count goes straight to ViewDataBinding.
   */
  protected IncomingCallLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RealtimeBlurView blurview, ImageView callLeave, ImageView callMic, ImageView callRecording,
      ImageView callSnapshot, RelativeLayout controlPanelLayout, ImageView doorLockBtn,
      TextureView liveVideoView, SpinKitView loading, RelativeLayout maskView,
      RelativeLayout relayout, TextView showtimer, SeekBar volumeSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurview = blurview;
    this.callLeave = callLeave;
    this.callMic = callMic;
    this.callRecording = callRecording;
    this.callSnapshot = callSnapshot;
    this.controlPanelLayout = controlPanelLayout;
    this.doorLockBtn = doorLockBtn;
    this.liveVideoView = liveVideoView;
    this.loading = loading;
    this.maskView = maskView;
    this.relayout = relayout;
    this.showtimer = showtimer;
    this.volumeSeekBar = volumeSeekBar;
  }

  @NonNull
  public static IncomingCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set application-wide, which is null if
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncomingCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: when attachToRoot is true the inflated
    // layout is added to root, otherwise root only supplies its layout parameters.
    return ViewDataBinding.<IncomingCallLayoutBinding>inflateInternal(inflater, R.layout.incoming_call_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IncomingCallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncomingCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no parent layout parameters and is left for the caller to
    // attach.
    return ViewDataBinding.<IncomingCallLayoutBinding>inflateInternal(inflater, R.layout.incoming_call_layout, null, false, component);
  }

  public static IncomingCallLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncomingCallLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library returns the binding class registered for
    // R.layout.incoming_call_layout.
    return (IncomingCallLayoutBinding)bind(component, view, R.layout.incoming_call_layout);
  }
}
