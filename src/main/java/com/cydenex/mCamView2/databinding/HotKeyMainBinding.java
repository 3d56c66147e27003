/*
 * Supplies static ways to get a binding for one layout. Views can be inflated fresh through
 * inflateInternal, or an existing inflated view can be bound. The overloads without a component
 * argument pass DataBindingUtil's default component on to the deprecated overloads, which do the
 * actual work.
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
 * Binding for R.layout.hot_key_main.
 * No view of it is reached through the binding.
 */
public abstract class HotKeyMainBinding extends ViewDataBinding {
  protected HotKeyMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Forwards the count unchanged; HotKeyMainBindingImpl passes 0 because it watches no
    // observables.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HotKeyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotKeyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the new tree is added under root. Otherwise root only shapes the
    // layout params of the inflated root.
    return ViewDataBinding.<HotKeyMainBinding>inflateInternal(inflater, R.layout.hot_key_main, root, attachToRoot, component);
  }

  @NonNull
  public static HotKeyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HotKeyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the caller gets a detached view tree and must add it to
    // a parent itself.
    return ViewDataBinding.<HotKeyMainBinding>inflateInternal(inflater, R.layout.hot_key_main, null, false, component);
  }

  public static HotKeyMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotKeyMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's lookup for this layout id and casts the result.
    return (HotKeyMainBinding)bind(component, view, R.layout.hot_key_main);
  }
}
