/*
 * Gives typed access to eight views of the calendarz_new layout, among them an ExpCalendarView, a
 * RecyclerView and the root RelativeLayout. The static inflate and bind methods all pass
 * R.layout.calendarz_new to the base class helpers and return the result as this type. The
 * constructor then fixes each field, so callers read views straight from the fields instead of
 * searching the tree.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import sun.bob.mcalendarview.views.ExpCalendarView;

/**
 * Binding for R.layout.calendarz_new.
 * Each public field holds one view of that layout.
 */
public abstract class CalendarzNewBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final ExpCalendarView calendarExp;

  @NonNull
  public final Button editBtn;

  @NonNull
  public final ImageView mainExpandIV;

  @NonNull
  public final TextView mainYYMMTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the root of the layout, not a child of it.
   */
  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final TextView titleTxt;

  /**
   * Parameters are assigned to fields one for one, so the argument order from the subclass must
   * match this parameter list exactly.
   */
  protected CalendarzNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button back, ExpCalendarView calendarExp, Button editBtn, ImageView mainExpandIV,
      TextView mainYYMMTv, RecyclerView recyclerView, RelativeLayout relayout, TextView titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.calendarExp = calendarExp;
    this.editBtn = editBtn;
    this.mainExpandIV = mainExpandIV;
    this.mainYYMMTv = mainYYMMTv;
    this.recyclerView = recyclerView;
    this.relayout = relayout;
    this.titleTxt = titleTxt;
  }

  @NonNull
  public static CalendarzNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is the usual choice unless a custom
    // DataBindingComponent is supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalendarzNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the new tree to root; passing false uses root only for layout
    // parameters.
    return ViewDataBinding.<CalendarzNewBinding>inflateInternal(inflater, R.layout.calendarz_new, root, attachToRoot, component);
  }

  @NonNull
  public static CalendarzNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalendarzNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CalendarzNewBinding>inflateInternal(inflater, R.layout.calendarz_new, null, false, component);
  }

  public static CalendarzNewBinding bind(@NonNull View view) {
    // Binds an existing calendarz_new view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalendarzNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (CalendarzNewBinding)bind(component, view, R.layout.calendarz_new);
  }
}
