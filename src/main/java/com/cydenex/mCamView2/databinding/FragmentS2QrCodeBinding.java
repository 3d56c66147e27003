/*
 * Wraps the fragment_s2_qr_code layout in a typed binding. Callers inflate a fresh tree with
 * inflate or attach to an existing one with bind. The plain overloads add DataBindingUtil's
 * default component and call the deprecated variants, which reach ViewDataBinding with this layout
 * id.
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
 * Binding for R.layout.fragment_s2_qr_code.
 * No view of it is reached through the binding.
 */
public abstract class FragmentS2QrCodeBinding extends ViewDataBinding {
  protected FragmentS2QrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Passes the component, root and number of watched local fields to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentS2QrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which is null unless the app has registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentS2QrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree is added under root. When it is false, root only lends
    // layout parameters.
    return ViewDataBinding.<FragmentS2QrCodeBinding>inflateInternal(inflater, R.layout.fragment_s2_qr_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentS2QrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentS2QrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the root detached and without parent layout parameters.
    return ViewDataBinding.<FragmentS2QrCodeBinding>inflateInternal(inflater, R.layout.fragment_s2_qr_code, null, false, component);
  }

  public static FragmentS2QrCodeBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentS2QrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind yields a ViewDataBinding for this layout id, and the cast narrows it to
    // this class.
    return (FragmentS2QrCodeBinding)bind(component, view, R.layout.fragment_s2_qr_code);
  }
}
