/*
 * Exposes nine views of the abus_other_admin_select layout as public final fields: a cancel Button
 * and eight RelativeLayouts, one of which is the root. The concrete subclass finds these views and
 * hands them to the protected constructor. The static inflate and bind methods create or attach
 * the binding, filling in the default component when the caller gives none.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.abus_other_admin_select.
 * Each public field holds one view of that layout.
 */
public abstract class AbusOtherAdminSelectBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backupLayout;

  @NonNull
  public final Button cancelBt;

  @NonNull
  public final RelativeLayout ledLayout;

  @NonNull
  public final RelativeLayout loginLayout;

  @NonNull
  public final RelativeLayout rebootLayout;

  /**
   * Holds the layout's root view; unlike the other fields, it is filled from slot 0 of the mapped
   * views.
   */
  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final RelativeLayout resetLayout;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final RelativeLayout upgradeLayout;

  /**
   * Takes the views in field declaration order after the component, root and observed-field count;
   * the fields are final, so they stay fixed for the binding's life.
   */
  protected AbusOtherAdminSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backupLayout, Button cancelBt, RelativeLayout ledLayout,
      RelativeLayout loginLayout, RelativeLayout rebootLayout, RelativeLayout relayout,
      RelativeLayout resetLayout, RelativeLayout timeLayout, RelativeLayout upgradeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backupLayout = backupLayout;
    this.cancelBt = cancelBt;
    this.ledLayout = ledLayout;
    this.loginLayout = loginLayout;
    this.rebootLayout = rebootLayout;
    this.relayout = relayout;
    this.resetLayout = resetLayout;
    this.timeLayout = timeLayout;
    this.upgradeLayout = upgradeLayout;
  }

  @NonNull
  public static AbusOtherAdminSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component; with attachToRoot false, the parent is used
    // only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbusOtherAdminSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AbusOtherAdminSelectBinding>inflateInternal(inflater, R.layout.abus_other_admin_select, root, attachToRoot, component);
  }

  @NonNull
  public static AbusOtherAdminSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root stays detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbusOtherAdminSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AbusOtherAdminSelectBinding>inflateInternal(inflater, R.layout.abus_other_admin_select, null, false, component);
  }

  public static AbusOtherAdminSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbusOtherAdminSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from this layout; the cast expects the view
    // to come from abus_other_admin_select.
    return (AbusOtherAdminSelectBinding)bind(component, view, R.layout.abus_other_admin_select);
  }
}
