/*
 * Returns the data binding for schedule_select_time_layout, whose layout exposes no views as
 * fields. inflate builds a new tree through ViewDataBinding.inflateInternal, and bind wraps an
 * existing root through ViewDataBinding.bind, both with R.layout.schedule_select_time_layout.
 * Every overload without a component forwards DataBindingUtil.getDefaultComponent() to its
 * component-taking counterpart.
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
 * Binding for R.layout.schedule_select_time_layout.
 * No view of it is reached through the binding.
 */
public abstract class ScheduleSelectTimeLayoutBinding extends ViewDataBinding {
  /**
   * Reached only through the Impl, which passes 0 because it observes no objects.
   */
  protected ScheduleSelectTimeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ScheduleSelectTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, attachToRoot is ignored and no layout parameters come from a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScheduleSelectTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding made for its root.
    return ViewDataBinding.<ScheduleSelectTimeLayoutBinding>inflateInternal(inflater, R.layout.schedule_select_time_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ScheduleSelectTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScheduleSelectTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScheduleSelectTimeLayoutBinding>inflateInternal(inflater, R.layout.schedule_select_time_layout, null, false, component);
  }

  public static ScheduleSelectTimeLayoutBinding bind(@NonNull View view) {
    // The layout id below decides which binding is built, so the view should come from this
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScheduleSelectTimeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScheduleSelectTimeLayoutBinding)bind(component, view, R.layout.schedule_select_time_layout);
  }
}
