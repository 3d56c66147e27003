/*
 * Exposes the twelve views of the zwave_new_scene_view layout as final fields and supplies static
 * inflate and bind factories for it. The factories route through ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with this layout id, and the library builds the concrete binding whose
 * constructor fills these fields. After construction a field always refers to the same view
 * object.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.zwave_new_scene_view.
 * Each public field holds one view of that layout.
 */
public abstract class ZwaveNewSceneViewBinding extends ViewDataBinding {
  @NonNull
  public final Button addSceneHalfScreen;

  @NonNull
  public final RelativeLayout bigAddLayout;

  @NonNull
  public final TextView pwErrorWarning;

  @NonNull
  public final TextView pwErrorWarningHalfScreen;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * relayout is the root of the layout. The concrete binding takes it from slot 0 of the binding
   * array, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final Button removeSceneHalfScreen;

  @NonNull
  public final Button sceneAddButton;

  @NonNull
  public final Button sceneBackButton;

  @NonNull
  public final RelativeLayout sceneHalfScreenLayout;

  @NonNull
  public final Button sceneRemoveButton;

  @NonNull
  public final RelativeLayout sceneTitleLayout;

  /**
   * Views are passed in alphabetical order of field name and stored one-for-one. A zero
   * _localFieldCount from the concrete binding means no observable field is tracked.
   */
  protected ZwaveNewSceneViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addSceneHalfScreen, RelativeLayout bigAddLayout, TextView pwErrorWarning,
      TextView pwErrorWarningHalfScreen, RecyclerView recyclerView, RelativeLayout relayout,
      Button removeSceneHalfScreen, Button sceneAddButton, Button sceneBackButton,
      RelativeLayout sceneHalfScreenLayout, Button sceneRemoveButton,
      RelativeLayout sceneTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSceneHalfScreen = addSceneHalfScreen;
    this.bigAddLayout = bigAddLayout;
    this.pwErrorWarning = pwErrorWarning;
    this.pwErrorWarningHalfScreen = pwErrorWarningHalfScreen;
    this.recyclerView = recyclerView;
    this.relayout = relayout;
    this.removeSceneHalfScreen = removeSceneHalfScreen;
    this.sceneAddButton = sceneAddButton;
    this.sceneBackButton = sceneBackButton;
    this.sceneHalfScreenLayout = sceneHalfScreenLayout;
    this.sceneRemoveButton = sceneRemoveButton;
    this.sceneTitleLayout = sceneTitleLayout;
  }

  @NonNull
  public static ZwaveNewSceneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component and forwards to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewSceneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout for this id. When attachToRoot is false, root only
    // supplies layout params and the caller attaches the view.
    return ViewDataBinding.<ZwaveNewSceneViewBinding>inflateInternal(inflater, R.layout.zwave_new_scene_view, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveNewSceneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached tree with no parent, for callers that add the root themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewSceneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZwaveNewSceneViewBinding>inflateInternal(inflater, R.layout.zwave_new_scene_view, null, false, component);
  }

  public static ZwaveNewSceneViewBinding bind(@NonNull View view) {
    // Binds to a view already inflated from zwave_new_scene_view instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZwaveNewSceneViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's generic binding for this layout id down to this type.
    return (ZwaveNewSceneViewBinding)bind(component, view, R.layout.zwave_new_scene_view);
  }
}
