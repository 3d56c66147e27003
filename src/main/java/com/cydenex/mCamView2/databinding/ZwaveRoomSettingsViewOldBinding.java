/*
 * Gives typed ways to get a data binding for the zwave_room_settings_view_old layout, either by
 * inflating it fresh or by attaching to a view that already holds it. Each shorter overload fills
 * in DataBindingUtil's default component and calls its fuller counterpart. The fuller forms pass
 * the layout id to ViewDataBinding's inflateInternal or bind, which do the real construction.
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
 * Binding for R.layout.zwave_room_settings_view_old.
 * No view of it is reached through the binding.
 */
public abstract class ZwaveRoomSettingsViewOldBinding extends ViewDataBinding {
  /**
   * Only subclasses construct it; _localFieldCount is the number of observable fields the subclass
   * tracks, handed straight to ViewDataBinding.
   */
  protected ZwaveRoomSettingsViewOldBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ZwaveRoomSettingsViewOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveRoomSettingsViewOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true the new view is added to root. root may be
    // null.
    return ViewDataBinding.<ZwaveRoomSettingsViewOldBinding>inflateInternal(inflater, R.layout.zwave_room_settings_view_old, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveRoomSettingsViewOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveRoomSettingsViewOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // group itself.
    return ViewDataBinding.<ZwaveRoomSettingsViewOldBinding>inflateInternal(inflater, R.layout.zwave_room_settings_view_old, null, false, component);
  }

  public static ZwaveRoomSettingsViewOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZwaveRoomSettingsViewOldBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of this layout; the cast relies on the layout id mapping to
    // this binding class.
    return (ZwaveRoomSettingsViewOldBinding)bind(component, view, R.layout.zwave_room_settings_view_old);
  }
}
