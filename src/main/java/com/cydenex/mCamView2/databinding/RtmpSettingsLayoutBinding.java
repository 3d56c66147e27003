/*
 * Gives typed access to the views of rtmp_settings_layout as ten final public fields, so callers
 * read them after inflate or bind instead of calling findViewById. The subclass finds each view
 * once while building the binding and passes them all to the protected constructor, which stores
 * them. The inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads in
 * ViewDataBinding.bind, keyed by R.layout.rtmp_settings_layout. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.ClearableEditText;

/**
 * Binding for R.layout.rtmp_settings_layout.
 * Each public field holds one view of that layout.
 */
public abstract class RtmpSettingsLayoutBinding extends ViewDataBinding {
  /**
   * Filled from the view with id Relative_layout_microphone.
   */
  @NonNull
  public final RelativeLayout RelativeLayoutMicrophone;

  @NonNull
  public final Button cancel;

  @NonNull
  public final RelativeLayout keyLayout;

  /**
   * A ClearableEditText, from com.cydenex.utility, filled from the view with id keyedit.
   */
  @NonNull
  public final ClearableEditText keyedit;

  @NonNull
  public final ToggleButton microphoneToggleButton;

  /**
   * The root of the layout. The Impl passes the mapped slot 0 here, not a view found by id.
   */
  @NonNull
  public final RelativeLayout relayout;

  /**
   * Filled from the view with id tb_rtmp.
   */
  @NonNull
  public final ToggleButton tbRtmp;

  @NonNull
  public final Button update;

  @NonNull
  public final RelativeLayout urlLayout;

  /**
   * Filled from the view with id urledit.
   */
  @NonNull
  public final ClearableEditText urledit;

  /**
   * The parameters are positional, and several share a type: four RelativeLayouts and two each of
   * Button, ToggleButton and ClearableEditText. Swapping two of one type still compiles but puts
   * the wrong view in a field.
   */
  protected RtmpSettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout RelativeLayoutMicrophone, Button cancel, RelativeLayout keyLayout,
      ClearableEditText keyedit, ToggleButton microphoneToggleButton, RelativeLayout relayout,
      ToggleButton tbRtmp, Button update, RelativeLayout urlLayout, ClearableEditText urledit) {
    // super runs first, then each final field is assigned exactly once from its parameter.
    super(_bindingComponent, _root, _localFieldCount);
    this.RelativeLayoutMicrophone = RelativeLayoutMicrophone;
    this.cancel = cancel;
    this.keyLayout = keyLayout;
    this.keyedit = keyedit;
    this.microphoneToggleButton = microphoneToggleButton;
    this.relayout = relayout;
    this.tbRtmp = tbRtmp;
    this.update = update;
    this.urlLayout = urlLayout;
    this.urledit = urledit;
  }

  @NonNull
  public static RtmpSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and it becomes the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtmpSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding built for the inflated root, with every field already set.
    return ViewDataBinding.<RtmpSettingsLayoutBinding>inflateInternal(inflater, R.layout.rtmp_settings_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RtmpSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RtmpSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RtmpSettingsLayoutBinding>inflateInternal(inflater, R.layout.rtmp_settings_layout, null, false, component);
  }

  public static RtmpSettingsLayoutBinding bind(@NonNull View view) {
    // The view must be the root of rtmp_settings_layout for the fields to be filled.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RtmpSettingsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (RtmpSettingsLayoutBinding)bind(component, view, R.layout.rtmp_settings_layout);
  }
}
