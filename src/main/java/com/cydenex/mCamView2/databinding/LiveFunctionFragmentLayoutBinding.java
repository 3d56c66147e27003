/*
 * Exposes the three views of R.layout.live_function_fragment_layout, a LinearLayout, a
 * RelativeLayout and a ViewPagerListen, as final public fields that the constructor sets once. The
 * inflate overloads create a fresh tree and binding through ViewDataBinding.inflateInternal, while
 * bind wraps a tree that already exists. The forms without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ViewPagerListen;

/**
 * Binding for R.layout.live_function_fragment_layout.
 * Each public field holds one view of that layout.
 */
public abstract class LiveFunctionFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dotLayout;

  @NonNull
  public final RelativeLayout injectedLayout;

  /**
   * Typed as the app's ViewPagerListen, so the view with this id in the layout must be of that
   * class or the subclass's cast fails.
   */
  @NonNull
  public final ViewPagerListen viewpager;

  /**
   * The three views are assigned to the same-named fields in this order; _localFieldCount counts
   * observed fields.
   */
  protected LiveFunctionFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout dotLayout, RelativeLayout injectedLayout,
      ViewPagerListen viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotLayout = dotLayout;
    this.injectedLayout = injectedLayout;
    this.viewpager = viewpager;
  }

  @NonNull
  public static LiveFunctionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true with a non-null root adds the tree to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveFunctionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the library registers for whichever variant of the layout was inflated.
    return ViewDataBinding.<LiveFunctionFragmentLayoutBinding>inflateInternal(inflater, R.layout.live_function_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LiveFunctionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveFunctionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller must add the returned root to a view hierarchy itself.
    return ViewDataBinding.<LiveFunctionFragmentLayoutBinding>inflateInternal(inflater, R.layout.live_function_fragment_layout, null, false, component);
  }

  public static LiveFunctionFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveFunctionFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root of an inflated live_function_fragment_layout; another view cannot
    // yield this binding type.
    return (LiveFunctionFragmentLayoutBinding)bind(component, view, R.layout.live_function_fragment_layout);
  }
}
