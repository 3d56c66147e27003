/*
 * Binds R.layout.device_data_trans_layout and exposes five of its buttons as public final fields:
 * back, backup, receive, restore and send. The constructor takes the buttons already found by the
 * concrete subclass and stores them once, so each field keeps the same view for the binding's
 * life. The inflate and bind overloads fill in the default component when none is given. They then
 * resolve this layout id through ViewDataBinding and return the result typed as this class.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.device_data_trans_layout.
 * Each public field holds one view of that layout.
 */
public abstract class DeviceDataTransLayoutBinding extends ViewDataBinding {
  /**
   * Each button field holds the view carrying the matching id in the layout, supplied by the
   * subclass from its bindings array.
   */
  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button backupBtn;

  @NonNull
  public final Button receiveBtn;

  @NonNull
  public final Button restoreBtn;

  @NonNull
  public final Button sendBtn;

  /**
   * The argument order must match slots 1 to 5 of the subclass's array; since all five are
   * Buttons, a swap would compile and silently bind a field to the wrong view.
   */
  protected DeviceDataTransLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backBtn, Button backupBtn, Button receiveBtn, Button restoreBtn, Button sendBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.backupBtn = backupBtn;
    this.receiveBtn = receiveBtn;
    this.restoreBtn = restoreBtn;
    this.sendBtn = sendBtn;
  }

  @NonNull
  public static DeviceDataTransLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceDataTransLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides the binding class, which makes this cast valid; attachToRoot only
    // matters with a non-null root.
    return ViewDataBinding.<DeviceDataTransLayoutBinding>inflateInternal(inflater, R.layout.device_data_trans_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceDataTransLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceDataTransLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is detached and the caller adds it where needed.
    return ViewDataBinding.<DeviceDataTransLayoutBinding>inflateInternal(inflater, R.layout.device_data_trans_layout, null, false, component);
  }

  public static DeviceDataTransLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceDataTransLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // A view of this layout yields this binding type, so its five button fields are filled.
    return (DeviceDataTransLayoutBinding)bind(component, view, R.layout.device_data_trans_layout);
  }
}
