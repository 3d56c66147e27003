/*
 * Offers inflate and bind factories that return this layout's binding as its own type. inflate
 * builds the view tree and binding via inflateInternal. bind wraps a view already inflated from
 * the layout. The shorter overloads add DataBindingUtil's default component and forward to the
 * deprecated ones holding the real call.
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
 * Binding for R.layout.hotkey_init_dialog.
 * No view of it is reached through the binding.
 */
public abstract class HotkeyInitDialogBinding extends ViewDataBinding {
  protected HotkeyInitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // HotkeyInitDialogBindingImpl calls this with 0, as it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HotkeyInitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotkeyInitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree under root. False uses root only to build the new
    // view's layout params.
    return ViewDataBinding.<HotkeyInitDialogBinding>inflateInternal(inflater, R.layout.hotkey_init_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static HotkeyInitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotkeyInitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Supplies no parent, so the returned tree is detached and its root gets no layout params from
    // a parent.
    return ViewDataBinding.<HotkeyInitDialogBinding>inflateInternal(inflater, R.layout.hotkey_init_dialog, null, false, component);
  }

  public static HotkeyInitDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotkeyInitDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base class lookup for this layout id.
    return (HotkeyInitDialogBinding)bind(component, view, R.layout.hotkey_init_dialog);
  }
}
