/*
 * Gives static factories that inflate zwave_new_room_item_ui into a binding or wrap a view already
 * inflated from it. The overloads without a component fetch DataBindingUtil's default component
 * and forward to the overloads that take one. Those end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. No view fields are declared, so only the inherited
 * root is exposed.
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
 * Binding for R.layout.zwave_new_room_item_ui.
 * No view of it is reached through the binding.
 */
public abstract class ZwaveNewRoomItemUiBinding extends ViewDataBinding {
  /**
   * Passes the observed-field count to the base class.
   */
  protected ZwaveNewRoomItemUiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ZwaveNewRoomItemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewRoomItemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and may be null.
    return ViewDataBinding.<ZwaveNewRoomItemUiBinding>inflateInternal(inflater, R.layout.zwave_new_room_item_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveNewRoomItemUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewRoomItemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent.
    return ViewDataBinding.<ZwaveNewRoomItemUiBinding>inflateInternal(inflater, R.layout.zwave_new_room_item_ui, null, false, component);
  }

  public static ZwaveNewRoomItemUiBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZwaveNewRoomItemUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding for this layout id to this class.
    return (ZwaveNewRoomItemUiBinding)bind(component, view, R.layout.zwave_new_room_item_ui);
  }
}
