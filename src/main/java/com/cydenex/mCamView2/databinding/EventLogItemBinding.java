/*
 * Provides typed entry points to inflate event_log_item or to bind a root already inflated from
 * it. Overloads lacking a component forward DataBindingUtil.getDefaultComponent() to the
 * deprecated variants that take one. Those give this layout id to inflateInternal or
 * ViewDataBinding.bind, which returns the matching concrete binding, seen by callers as this
 * abstract type.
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
 * Binding for R.layout.event_log_item.
 * No view of it is reached through the binding.
 */
public abstract class EventLogItemBinding extends ViewDataBinding {
  /**
   * Subclass-only constructor; the count is the number of fields the base class observes.
   */
  protected EventLogItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EventLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root receives the view only when attachToRoot is true. Otherwise root just provides layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventLogItemBinding>inflateInternal(inflater, R.layout.event_log_item, root, attachToRoot, component);
  }

  @NonNull
  public static EventLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the view is returned unattached, and its root layout_ attributes have no
    // parent to form params.
    return ViewDataBinding.<EventLogItemBinding>inflateInternal(inflater, R.layout.event_log_item, null, false, component);
  }

  public static EventLogItemBinding bind(@NonNull View view) {
    // Needs a view that is the root of this layout, since the layout id picks the binding and the
    // result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventLogItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (EventLogItemBinding)bind(component, view, R.layout.event_log_item);
  }
}
