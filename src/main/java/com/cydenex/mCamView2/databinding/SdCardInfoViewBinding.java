/*
 * Gives typed access to the layout's binding, either by inflating it or by attaching to an
 * existing view. The short overloads fill in DataBindingUtil's default component and call their
 * deprecated twins. Those twins pass the layout id to ViewDataBinding's shared inflate or bind
 * code.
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
 * Binding for R.layout.sd_card_info_view.
 * No view of it is reached through the binding.
 */
public abstract class SdCardInfoViewBinding extends ViewDataBinding {
  protected SdCardInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SdCardInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is set app-wide and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SdCardInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the view is not added
    // to it.
    return ViewDataBinding.<SdCardInfoViewBinding>inflateInternal(inflater, R.layout.sd_card_info_view, root, attachToRoot, component);
  }

  @NonNull
  public static SdCardInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SdCardInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the root view gets no parent layout parameters.
    return ViewDataBinding.<SdCardInfoViewBinding>inflateInternal(inflater, R.layout.sd_card_info_view, null, false, component);
  }

  public static SdCardInfoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SdCardInfoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the shared bind code built the binding for this layout id.
    return (SdCardInfoViewBinding)bind(component, view, R.layout.sd_card_info_view);
  }
}
