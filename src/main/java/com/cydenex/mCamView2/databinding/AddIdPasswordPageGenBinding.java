/*
 * Supplies typed inflate and bind methods for add_id_password_page_gen, with no child view fields.
 * Each overload without a component adds DataBindingUtil.getDefaultComponent() and calls its
 * deprecated twin. That twin passes R.layout.add_id_password_page_gen to ViewDataBinding. Results
 * come back typed as this abstract class.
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
 * Binding for R.layout.add_id_password_page_gen.
 * No view of it is reached through the binding.
 */
public abstract class AddIdPasswordPageGenBinding extends ViewDataBinding {
  /**
   * The local field count goes to ViewDataBinding unchanged.
   */
  protected AddIdPasswordPageGenBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root may be null. When attachToRoot is false, root only supplies layout parameters.
   */
  @NonNull
  public static AddIdPasswordPageGenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddIdPasswordPageGenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddIdPasswordPageGenBinding>inflateInternal(inflater, R.layout.add_id_password_page_gen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller adds the root view.
   */
  @NonNull
  public static AddIdPasswordPageGenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddIdPasswordPageGenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddIdPasswordPageGenBinding>inflateInternal(inflater, R.layout.add_id_password_page_gen, null, false, component);
  }

  /**
   * Only valid on the root view of an inflated add_id_password_page_gen. The general
   * ViewDataBinding result is cast here.
   */
  public static AddIdPasswordPageGenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddIdPasswordPageGenBinding bind(@NonNull View view, @Nullable Object component) {
    return (AddIdPasswordPageGenBinding)bind(component, view, R.layout.add_id_password_page_gen);
  }
}
