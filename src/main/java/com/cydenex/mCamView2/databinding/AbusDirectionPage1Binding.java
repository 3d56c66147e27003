/*
 * Entry points for inflating or binding the abus_direction_page1 layout. The inflate overloads
 * without a component use the default one, and the overloads without a parent inflate detached;
 * all of them end in ViewDataBinding.inflateInternal. Both bind overloads end in
 * ViewDataBinding.bind with the same layout id.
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
 * Binding for R.layout.abus_direction_page1.
 * No view of it is reached through the binding.
 */
public abstract class AbusDirectionPage1Binding extends ViewDataBinding {
  /**
   * Passes the component, the root view and the count of observed local fields up unchanged; the
   * shown subclass gives 0.
   */
  protected AbusDirectionPage1Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The inflated root is attached to root only when attachToRoot is true.
   */
  @NonNull
  public static AbusDirectionPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbusDirectionPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AbusDirectionPage1Binding>inflateInternal(inflater, R.layout.abus_direction_page1, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the returned root to a view
   * group itself.
   */
  @NonNull
  public static AbusDirectionPage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbusDirectionPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AbusDirectionPage1Binding>inflateInternal(inflater, R.layout.abus_direction_page1, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static AbusDirectionPage1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view came from abus_direction_page1, because the layout id
   * decides which binding class is made.
   */
  @Deprecated
  public static AbusDirectionPage1Binding bind(@NonNull View view, @Nullable Object component) {
    return (AbusDirectionPage1Binding)bind(component, view, R.layout.abus_direction_page1);
  }
}
