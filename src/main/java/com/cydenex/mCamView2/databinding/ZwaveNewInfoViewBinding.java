/*
 * Gives typed access to thirteen views of zwave_new_info_view: buttons, text views, relative
 * layouts and a RecyclerView. A subclass finds the views, and the protected constructor stores
 * each one in a final field. The static inflate overloads add DataBindingUtil's default component
 * where it is left out and then hand the layout id to ViewDataBinding.inflateInternal. bind wraps
 * a view already inflated from this layout and casts the result.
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
 * Binding for R.layout.zwave_new_info_view.
 * Each public field holds one view of that layout.
 */
public abstract class ZwaveNewInfoViewBinding extends ViewDataBinding {
  /**
   * The view with id add_device_half_screen; it is final and set only by the constructor.
   */
  @NonNull
  public final Button addDeviceHalfScreen;

  /**
   * The container with id big_add_layout, typed as RelativeLayout.
   */
  @NonNull
  public final RelativeLayout bigAddLayout;

  /**
   * The container with id device_half_screen_layout.
   */
  @NonNull
  public final RelativeLayout deviceHalfScreenLayout;

  @NonNull
  public final Button deviceRemoveBt;

  /**
   * A TextView, not an EditText: callers can set its text but it takes no input.
   */
  @NonNull
  public final TextView pwErrorWarning;

  @NonNull
  public final TextView pwErrorWarningHalfScreen;

  /**
   * This is the androidx RecyclerView, so the layout must use that class or the Impl's cast fails;
   * the binding sets no adapter.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the layout's root view: the Impl passes slot 0 here, so relayout and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final Button removeDeviceHalfScreen;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final Button zwaveAdd;

  /**
   * The view with id zwave_back, stored as a Button.
   */
  @NonNull
  public final Button zwaveBack;

  @NonNull
  public final Button zwaveRemove;

  /**
   * The view parameters come in alphabetical name order, not in the Impl's slot order; the Impl
   * pairs each one with its slot.
   */
  protected ZwaveNewInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addDeviceHalfScreen, RelativeLayout bigAddLayout,
      RelativeLayout deviceHalfScreenLayout, Button deviceRemoveBt, TextView pwErrorWarning,
      TextView pwErrorWarningHalfScreen, RecyclerView recyclerView, RelativeLayout relayout,
      Button removeDeviceHalfScreen, RelativeLayout titleLayout, Button zwaveAdd, Button zwaveBack,
      Button zwaveRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceHalfScreen = addDeviceHalfScreen;
    this.bigAddLayout = bigAddLayout;
    this.deviceHalfScreenLayout = deviceHalfScreenLayout;
    this.deviceRemoveBt = deviceRemoveBt;
    this.pwErrorWarning = pwErrorWarning;
    this.pwErrorWarningHalfScreen = pwErrorWarningHalfScreen;
    this.recyclerView = recyclerView;
    this.relayout = relayout;
    this.removeDeviceHalfScreen = removeDeviceHalfScreen;
    this.titleLayout = titleLayout;
    this.zwaveAdd = zwaveAdd;
    this.zwaveBack = zwaveBack;
    this.zwaveRemove = zwaveRemove;
  }

  @NonNull
  public static ZwaveNewInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params and may be null.
    return ViewDataBinding.<ZwaveNewInfoViewBinding>inflateInternal(inflater, R.layout.zwave_new_info_view, root, attachToRoot, component);
  }

  @NonNull
  public static ZwaveNewInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZwaveNewInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment.
    return ViewDataBinding.<ZwaveNewInfoViewBinding>inflateInternal(inflater, R.layout.zwave_new_info_view, null, false, component);
  }

  public static ZwaveNewInfoViewBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZwaveNewInfoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the generic binding that the library returns for this layout id.
    return (ZwaveNewInfoViewBinding)bind(component, view, R.layout.zwave_new_info_view);
  }
}
