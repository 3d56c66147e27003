/*
 * Exposes three views of R.layout.push_event_log_layout, two Buttons and a ListView, as final
 * fields. The constructor sets them once, from views the subclass has already found. inflate
 * creates a new tree from the layout and bind wraps an existing one. The short overloads add
 * DataBindingUtil.getDefaultComponent() before delegating.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.push_event_log_layout.
 * Each public field holds one view of that layout.
 */
public abstract class PushEventLogLayoutBinding extends ViewDataBinding {
  /**
   * Comes from bindings[1], where the subclass maps R.id.back_btn.
   */
  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button cleanBtn;

  /**
   * Comes from bindings[3], mapped from R.id.event_list_view.
   */
  @NonNull
  public final ListView eventListView;

  /**
   * Parameter order must match the order in which the subclass passes its casts: back, clean, then
   * list.
   */
  protected PushEventLogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backBtn, Button cleanBtn, ListView eventListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.cleanBtn = cleanBtn;
    this.eventListView = eventListView;
  }

  @NonNull
  public static PushEventLogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PushEventLogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for its root.
    return ViewDataBinding.<PushEventLogLayoutBinding>inflateInternal(inflater, R.layout.push_event_log_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PushEventLogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PushEventLogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PushEventLogLayoutBinding>inflateInternal(inflater, R.layout.push_event_log_layout, null, false, component);
  }

  public static PushEventLogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PushEventLogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, and the result is cast to this type.
    return (PushEventLogLayoutBinding)bind(component, view, R.layout.push_event_log_layout);
  }
}
