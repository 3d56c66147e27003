/*
 * Builds the typed binding for this layout, either from a fresh inflation or from an existing
 * view. The overloads that omit the component read DataBindingUtil's default component and
 * delegate to their deprecated versions. Those versions call ViewDataBinding's shared inflate or
 * bind routine with the layout id.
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
 * Binding for R.layout.signal_strength_mesh.
 * No view of it is reached through the binding.
 */
public abstract class SignalStrengthMeshBinding extends ViewDataBinding {
  protected SignalStrengthMeshBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SignalStrengthMeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The app-wide default component from DataBindingUtil may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignalStrengthMeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the new view is not added to root; root only lends layout
    // parameters.
    return ViewDataBinding.<SignalStrengthMeshBinding>inflateInternal(inflater, R.layout.signal_strength_mesh, root, attachToRoot, component);
  }

  @NonNull
  public static SignalStrengthMeshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignalStrengthMeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached view with no parent layout
    // parameters.
    return ViewDataBinding.<SignalStrengthMeshBinding>inflateInternal(inflater, R.layout.signal_strength_mesh, null, false, component);
  }

  public static SignalStrengthMeshBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignalStrengthMeshBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared bind code uses the layout id to decide which binding to build for view.
    return (SignalStrengthMeshBinding)bind(component, view, R.layout.signal_strength_mesh);
  }
}
