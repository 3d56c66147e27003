/*
 * Lets callers inflate R.layout.popup_date_picker into a new binding, or bind one to a view tree
 * already inflated from it. Each convenience overload adds DataBindingUtil.getDefaultComponent()
 * and calls a deprecated overload with that component. Those overloads call
 * ViewDataBinding.inflateInternal or bind. No view is exposed as a field, so callers use
 * getRoot().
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
 * Binding for R.layout.popup_date_picker.
 * No view of it is reached through the binding.
 */
public abstract class PopupDatePickerBinding extends ViewDataBinding {
  protected PopupDatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The subclass passes 0, the number of observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With root null, attachToRoot has no effect and nothing is attached.
    return ViewDataBinding.<PopupDatePickerBinding>inflateInternal(inflater, R.layout.popup_date_picker, root, attachToRoot, component);
  }

  @NonNull
  public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupDatePickerBinding>inflateInternal(inflater, R.layout.popup_date_picker, null, false, component);
  }

  public static PopupDatePickerBinding bind(@NonNull View view) {
    // Requires the view to be the root of a tree made from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupDatePickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupDatePickerBinding)bind(component, view, R.layout.popup_date_picker);
  }
}
