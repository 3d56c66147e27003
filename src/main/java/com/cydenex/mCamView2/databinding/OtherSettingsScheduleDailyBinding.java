/*
 * Supplies factory methods for this binding over its layout: inflate creates the views, optionally
 * under a parent, and bind attaches to views that already came from the layout. The non-deprecated
 * overloads only add DataBindingUtil.getDefaultComponent() and call the deprecated ones. Those
 * call ViewDataBinding.inflateInternal or bind with R.layout.other_settings_schedule_daily. There
 * are no view fields; getRoot() is the way to the views.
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
 * Binding for R.layout.other_settings_schedule_daily.
 * No view of it is reached through the binding.
 */
public abstract class OtherSettingsScheduleDailyBinding extends ViewDataBinding {
  protected OtherSettingsScheduleDailyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static OtherSettingsScheduleDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent() may be null when no default component was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherSettingsScheduleDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OtherSettingsScheduleDailyBinding>inflateInternal(inflater, R.layout.other_settings_schedule_daily, root, attachToRoot, component);
  }

  @NonNull
  public static OtherSettingsScheduleDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, the same as passing null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherSettingsScheduleDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OtherSettingsScheduleDailyBinding>inflateInternal(inflater, R.layout.other_settings_schedule_daily, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from this layout.
   */
  public static OtherSettingsScheduleDailyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OtherSettingsScheduleDailyBinding bind(@NonNull View view, @Nullable Object component) {
    return (OtherSettingsScheduleDailyBinding)bind(component, view, R.layout.other_settings_schedule_daily);
  }
}
