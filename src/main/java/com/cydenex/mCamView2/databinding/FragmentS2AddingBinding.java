/*
 * Wraps the fragment_s2_adding layout in a typed binding. The inflate overloads build a new tree
 * with its binding, and the bind overloads attach to an existing tree. The non-deprecated versions
 * add DataBindingUtil's default component and forward to the deprecated ones, which call
 * ViewDataBinding with this layout id.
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
 * Binding for R.layout.fragment_s2_adding.
 * No view of it is reached through the binding.
 */
public abstract class FragmentS2AddingBinding extends ViewDataBinding {
  protected FragmentS2AddingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Hands the component, root and watched-field count to ViewDataBinding as given.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentS2AddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentS2AddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters. With it true, the inflated
    // tree is added under root.
    return ViewDataBinding.<FragmentS2AddingBinding>inflateInternal(inflater, R.layout.fragment_s2_adding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentS2AddingBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentS2AddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the new root is unattached and has no parent layout parameters.
    return ViewDataBinding.<FragmentS2AddingBinding>inflateInternal(inflater, R.layout.fragment_s2_adding, null, false, component);
  }

  public static FragmentS2AddingBinding bind(@NonNull View view) {
    // Adds the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentS2AddingBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a ViewDataBinding for the layout id, and the cast narrows it to this
    // type.
    return (FragmentS2AddingBinding)bind(component, view, R.layout.fragment_s2_adding);
  }
}
