/*
 * Holds typed references to the views of the auto_wifi_reboot_fragment layout, with static
 * factories that inflate that layout or attach to a view already inflated from it. Every factory
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.auto_wifi_reboot_fragment. The data binding library creates the concrete subclass,
 * which passes the views it found into the protected constructor. All eleven view fields are
 * final, so one binding points at one view tree for its whole life; a fresh tree needs a new
 * binding.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

public abstract class AutoWifiRebootFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TableLayout TableLayoutTop;

  @NonNull
  public final TableRow TableRowTop;

  @NonNull
  public final LinearLayout buttonlayout;

  @NonNull
  public final Button cancel;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final LinearLayout relayout;

  /**
   * ToggleButton that AutoWifiRebootFragmentBindingImpl fills from slot 8, the view with id
   * tb_autoWifiReboot.
   */
  @NonNull
  public final ToggleButton tbAutoWifiReboot;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final Spinner timeSp;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button update;

  /**
   * Stores each view unchanged, and the parameters follow alphabetical field order. A subclass
   * must pass its views in exactly this order: two LinearLayouts, two RelativeLayouts and two
   * Buttons share a type, so swapping a pair would still compile and attach the wrong view to a
   * field.
   */
  protected AutoWifiRebootFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableLayout TableLayoutTop, TableRow TableRowTop, LinearLayout buttonlayout, Button cancel,
      RelativeLayout relativeLayout1, LinearLayout relayout, ToggleButton tbAutoWifiReboot,
      RelativeLayout timeLayout, Spinner timeSp, TextView titleView, Button update) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TableLayoutTop = TableLayoutTop;
    this.TableRowTop = TableRowTop;
    this.buttonlayout = buttonlayout;
    this.cancel = cancel;
    this.relativeLayout1 = relativeLayout1;
    this.relayout = relayout;
    this.tbAutoWifiReboot = tbAutoWifiReboot;
    this.timeLayout = timeLayout;
    this.timeSp = timeSp;
    this.titleView = titleView;
    this.update = update;
  }

  /**
   * Takes the default component from DataBindingUtil, so callers need not supply one; root and
   * attachToRoot go to the inflater unchanged.
   */
  @NonNull
  public static AutoWifiRebootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AutoWifiRebootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AutoWifiRebootFragmentBinding>inflateInternal(inflater, R.layout.auto_wifi_reboot_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static AutoWifiRebootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AutoWifiRebootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AutoWifiRebootFragmentBinding>inflateInternal(inflater, R.layout.auto_wifi_reboot_fragment, null, false, component);
  }

  /**
   * Expects a view inflated from auto_wifi_reboot_fragment; uses the default component and casts
   * the result of ViewDataBinding.bind to this type.
   */
  public static AutoWifiRebootFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AutoWifiRebootFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AutoWifiRebootFragmentBinding)bind(component, view, R.layout.auto_wifi_reboot_fragment);
  }
}
