/*
 * Exposes the seven views of R.layout.live_function_control_layout as final public fields. The
 * subclass passes the layout's root in as relayout, so that field and getRoot refer to the same
 * view. The inflate overloads create a new tree and binding through
 * ViewDataBinding.inflateInternal, and bind wraps an existing tree. The overloads without a
 * component supply DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Binding for R.layout.live_function_control_layout.
 * Each public field holds one view of that layout.
 */
public abstract class LiveFunctionControlLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alarm;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final ImageView recording;

  /**
   * Holds the root of the layout; LiveFunctionControlLayoutBindingImpl fills it from slot 0, not
   * from an id lookup.
   */
  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final RelativeLayout seekbarLayout;

  @NonNull
  public final ImageView snapshot;

  @NonNull
  public final SeekBar volumeSeekBar;

  /**
   * The view arguments go to the same-named fields in this order, so a subclass has to pass the
   * root in the fourth position.
   */
  protected LiveFunctionControlLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView alarm, ImageView mic, ImageView recording,
      RelativeLayout relayout, RelativeLayout seekbarLayout, ImageView snapshot,
      SeekBar volumeSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarm = alarm;
    this.mic = mic;
    this.recording = recording;
    this.relayout = relayout;
    this.seekbarLayout = seekbarLayout;
    this.snapshot = snapshot;
    this.volumeSeekBar = volumeSeekBar;
  }

  @NonNull
  public static LiveFunctionControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and root non-null, the tree is added to root; otherwise root only
    // provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveFunctionControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for the variant that
    // was inflated.
    return ViewDataBinding.<LiveFunctionControlLayoutBinding>inflateInternal(inflater, R.layout.live_function_control_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LiveFunctionControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveFunctionControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached and has no parent layout parameters.
    return ViewDataBinding.<LiveFunctionControlLayoutBinding>inflateInternal(inflater, R.layout.live_function_control_layout, null, false, component);
  }

  public static LiveFunctionControlLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveFunctionControlLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated live_function_control_layout for the cast to this type
    // to hold.
    return (LiveFunctionControlLayoutBinding)bind(component, view, R.layout.live_function_control_layout);
  }
}
