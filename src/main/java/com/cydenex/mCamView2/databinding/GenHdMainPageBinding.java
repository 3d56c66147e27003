/*
 * Gives typed entry points to the binding of a single layout. inflate creates the views and the
 * binding in one step through inflateInternal. bind attaches a binding to a view tree that was
 * already inflated from the layout. The short overloads differ from the deprecated ones only in
 * using DataBindingUtil's default component.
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
 * Binding for R.layout.gen_hd_main_page.
 * No view of it is reached through the binding.
 */
public abstract class GenHdMainPageBinding extends ViewDataBinding {
  protected GenHdMainPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Hands the local field count to ViewDataBinding; both concrete subclasses in this package
    // pass 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static GenHdMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenHdMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root. When it is false, root only
    // supplies layout params for the new root view.
    return ViewDataBinding.<GenHdMainPageBinding>inflateInternal(inflater, R.layout.gen_hd_main_page, root, attachToRoot, component);
  }

  @NonNull
  public static GenHdMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenHdMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout attributes have no parent to build layout params
    // from, and the view stays detached until added somewhere.
    return ViewDataBinding.<GenHdMainPageBinding>inflateInternal(inflater, R.layout.gen_hd_main_page, null, false, component);
  }

  public static GenHdMainPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenHdMainPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (GenHdMainPageBinding)bind(component, view, R.layout.gen_hd_main_page);
  }
}
