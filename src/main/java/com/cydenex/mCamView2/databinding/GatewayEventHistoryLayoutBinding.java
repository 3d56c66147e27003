/*
 * Exposes typed factory methods for one layout's binding. The inflate overloads build the view
 * tree together with its binding through inflateInternal. The bind overloads wrap a view already
 * inflated from that layout. Each overload that takes no component fills in DataBindingUtil's
 * default component and delegates to its deprecated sibling.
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
 * Binding for R.layout.gateway_event_history_layout.
 * No view of it is reached through the binding.
 */
public abstract class GatewayEventHistoryLayoutBinding extends ViewDataBinding {
  protected GatewayEventHistoryLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // GatewayEventHistoryLayoutBindingImpl passes 0 here, since it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static GatewayEventHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GatewayEventHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GatewayEventHistoryLayoutBinding>inflateInternal(inflater, R.layout.gateway_event_history_layout, root, attachToRoot, component);
  }

  @NonNull
  public static GatewayEventHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This ends in a null parent with attachToRoot false, so the returned root is not attached to
    // any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GatewayEventHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GatewayEventHistoryLayoutBinding>inflateInternal(inflater, R.layout.gateway_event_history_layout, null, false, component);
  }

  public static GatewayEventHistoryLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GatewayEventHistoryLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base class's binding lookup for this layout id to this type.
    return (GatewayEventHistoryLayoutBinding)bind(component, view, R.layout.gateway_event_history_layout);
  }
}
