/*
 * Exposes the eleven views of R.layout.layout1 as final public fields, which the constructor fills
 * once from a view tree a subclass has already mapped. The static inflate overloads create a new
 * view tree and its binding through ViewDataBinding.inflateInternal, while bind wraps a tree that
 * already exists. The overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated ones that take it, so every factory path ends in one of two library calls.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Binding for R.layout.layout1.
 * Each public field holds one view of that layout.
 */
public abstract class Layout1Binding extends ViewDataBinding {
  @NonNull
  public final TextView CelsiusFahrenheit;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final Button TemperatureChartLive;

  @NonNull
  public final TextView TemperatureSupportLiveVideo;

  @NonNull
  public final ImageView dayOrHourLive;

  /**
   * A chart view from the MPAndroidChart library; this binding only keeps the reference and sets
   * no chart data.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final Button livePartol;

  @NonNull
  public final RelativeLayout patrolPanel;

  @NonNull
  public final RelativeLayout tempChart;

  @NonNull
  public final Button tempChartLeave;

  @NonNull
  public final TextView valueDisplayText;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view arguments
   * are stored to the fields of the same name, so a subclass must pass them in exactly this order.
   */
  protected Layout1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView CelsiusFahrenheit, RelativeLayout RelativeLayout1, Button TemperatureChartLive,
      TextView TemperatureSupportLiveVideo, ImageView dayOrHourLive, LineChart lineChart,
      Button livePartol, RelativeLayout patrolPanel, RelativeLayout tempChart,
      Button tempChartLeave, TextView valueDisplayText) {
    // The superclass must be initialised first, because it keeps the root and the component before
    // any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.CelsiusFahrenheit = CelsiusFahrenheit;
    this.RelativeLayout1 = RelativeLayout1;
    this.TemperatureChartLive = TemperatureChartLive;
    this.TemperatureSupportLiveVideo = TemperatureSupportLiveVideo;
    this.dayOrHourLive = dayOrHourLive;
    this.lineChart = lineChart;
    this.livePartol = livePartol;
    this.patrolPanel = patrolPanel;
    this.tempChart = tempChart;
    this.tempChartLeave = tempChartLeave;
    this.valueDisplayText = valueDisplayText;
  }

  @NonNull
  public static Layout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the new tree is added to root; with false, root
    // only supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout1 and returns the binding registered for the variant
    // that was actually inflated, typed as this class.
    return ViewDataBinding.<Layout1Binding>inflateInternal(inflater, R.layout.layout1, root, attachToRoot, component);
  }

  @NonNull
  public static Layout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree whose root has no layout
    // parameters from a parent.
    return ViewDataBinding.<Layout1Binding>inflateInternal(inflater, R.layout.layout1, null, false, component);
  }

  public static Layout1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Layout1Binding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated R.layout.layout1; the library finds or creates its
    // binding, and the cast relies on that binding being of this type.
    return (Layout1Binding)bind(component, view, R.layout.layout1);
  }
}
