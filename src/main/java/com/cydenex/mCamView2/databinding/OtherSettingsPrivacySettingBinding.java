/*
 * Gives callers two ways to get this binding: the inflate overloads build a new view tree from the
 * layout, and bind wraps a tree already built from it. Each short overload fills in
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload that takes the
 * component. That overload passes the layout id to ViewDataBinding. No view fields are declared,
 * so only getRoot() reaches the views.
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
 * Binding for R.layout.other_settings_privacy_setting.
 * No view of it is reached through the binding.
 */
public abstract class OtherSettingsPrivacySettingBinding extends ViewDataBinding {
  protected OtherSettingsPrivacySettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // OtherSettingsPrivacySettingBindingImpl passes 0 here, as it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static OtherSettingsPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherSettingsPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root is used only for
    // layout params.
    return ViewDataBinding.<OtherSettingsPrivacySettingBinding>inflateInternal(inflater, R.layout.other_settings_privacy_setting, root, attachToRoot, component);
  }

  @NonNull
  public static OtherSettingsPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherSettingsPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout attributes get no LayoutParams until the view is added
    // somewhere.
    return ViewDataBinding.<OtherSettingsPrivacySettingBinding>inflateInternal(inflater, R.layout.other_settings_privacy_setting, null, false, component);
  }

  public static OtherSettingsPrivacySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OtherSettingsPrivacySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (OtherSettingsPrivacySettingBinding)bind(component, view, R.layout.other_settings_privacy_setting);
  }
}
