/*
 * Data binding for the activity_ltesetting screen that hands callers direct references to its four
 * text fields and two buttons. The static inflate and bind overloads follow the usual pattern:
 * those without a component fetch DataBindingUtil's default one and forward to deprecated
 * overloads that pass this layout's id to ViewDataBinding. A subclass finds the six views and
 * passes them to the protected constructor, which fixes them in final fields.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.activity_ltesetting.
 * Each public field holds one view of that layout.
 */
public abstract class ActivityLtesettingBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and never reassigned, like the other five view fields.
   */
  @NonNull
  public final EditText apnEdit;

  @NonNull
  public final Button cancelBt;

  @NonNull
  public final Button okBt;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText pinEdit;

  @NonNull
  public final EditText userNameEdit;

  /**
   * The six views arrive in the order of the parameter list; swapping two EditText arguments would
   * compile but wire the wrong fields.
   */
  protected ActivityLtesettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText apnEdit, Button cancelBt, Button okBt, EditText passwordEdit, EditText pinEdit, EditText userNameEdit) {
    // The superclass is set up first, then each view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.apnEdit = apnEdit;
    this.cancelBt = cancelBt;
    this.okBt = okBt;
    this.passwordEdit = passwordEdit;
    this.pinEdit = pinEdit;
    this.userNameEdit = userNameEdit;
  }

  @NonNull
  public static ActivityLtesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLtesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityLtesettingBinding>inflateInternal(inflater, R.layout.activity_ltesetting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLtesettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, returning a detached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLtesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes a null parent and attachToRoot false before calling ViewDataBinding.
    return ViewDataBinding.<ActivityLtesettingBinding>inflateInternal(inflater, R.layout.activity_ltesetting, null, false, component);
  }

  public static ActivityLtesettingBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from activity_ltesetting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLtesettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base-typed result of ViewDataBinding.bind to this class.
    return (ActivityLtesettingBinding)bind(component, view, R.layout.activity_ltesetting);
  }
}
