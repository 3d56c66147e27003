/*
 * Supplies typed inflate and bind helpers for configuration_setting_list. The three-argument and
 * one-argument inflate calls and bind(View) look up DataBindingUtil.getDefaultComponent() and pass
 * it on. The overloads that take a component, marked @Deprecated, call
 * ViewDataBinding.inflateInternal or ViewDataBinding's static bind with
 * R.layout.configuration_setting_list.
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
 * Binding for R.layout.configuration_setting_list.
 * No view of it is reached through the binding.
 */
public abstract class ConfigurationSettingListBinding extends ViewDataBinding {
  /**
   * Protected; instances come from the static methods below rather than from direct construction
   * by callers.
   */
  protected ConfigurationSettingListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ConfigurationSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root as well as bound.
    return ViewDataBinding.<ConfigurationSettingListBinding>inflateInternal(inflater, R.layout.configuration_setting_list, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigurationSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and leaves the view detached, so the caller must attach the
    // result to a hierarchy.
    return ViewDataBinding.<ConfigurationSettingListBinding>inflateInternal(inflater, R.layout.configuration_setting_list, null, false, component);
  }

  public static ConfigurationSettingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigurationSettingListBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to ViewDataBinding's three-argument static bind and casts its result to this type.
    return (ConfigurationSettingListBinding)bind(component, view, R.layout.configuration_setting_list);
  }
}
