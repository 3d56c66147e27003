/*
 * Gives typed access to the views of the new_home_control_info layout and holds the viewmodel
 * bound to it. Each public final field points at one view, and the constructor fills every field
 * from arguments the subclass passes in. The static inflate and bind methods all pass
 * R.layout.new_home_control_info to ViewDataBinding and cast the binding it returns to this type.
 * The overloads without a component argument forward to the deprecated ones with DataBindingUtil's
 * default component. setViewmodel is abstract, so a subclass stores the viewmodel and schedules
 * the rebind, and getViewmodel reads back whatever was last stored.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.viewmodel.NewHomeControlInfoViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract, so it cannot be built directly. A subclass supplies the views, implements setViewmodel
 * and does the work of copying viewmodel values into the views.
 */
public abstract class NewHomeControlInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button cameraBt;

  @NonNull
  public final AppCompatRadioButton chooseGallery;

  @NonNull
  public final TextView chooseImageTxt;

  @NonNull
  public final CircleImageView controlIconImageView;

  @NonNull
  public final AppCompatRadioButton dynamicIconUpdate;

  @NonNull
  public final Button exportQrcodeBt;

  @NonNull
  public final RelativeLayout exportQrcodeLayout;

  @NonNull
  public final EditText fixedIpEdit;

  @NonNull
  public final RelativeLayout fixedIpEditLayout;

  @NonNull
  public final LinearLayout fixedIpLayout;

  @NonNull
  public final ToggleButton fixedIpTb;

  @NonNull
  public final Button geofenceBt;

  @NonNull
  public final RelativeLayout geofenceLayout;

  @NonNull
  public final TextView homeCamId;

  @NonNull
  public final ClearableEditText homeNameEt;

  @NonNull
  public final CircleImageView imageView1;

  @NonNull
  public final View line;

  @NonNull
  public final ClearableEditText passwordEt;

  @NonNull
  public final Button pushBt;

  @NonNull
  public final RelativeLayout pushLayout;

  @NonNull
  public final TextView pwTxt;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final RelativeLayout saveAdminLayout;

  @NonNull
  public final ToggleButton saveAdminTb;

  @NonNull
  public final TextView saveAdminTxt;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Button streamBt;

  @NonNull
  public final ToggleButton syncSpeakerBtn;

  @NonNull
  public final RelativeLayout syncSpeakerLayout;

  @NonNull
  public final TextView syncSpeakerTitle;

  @NonNull
  public final Button temperatureBt;

  @NonNull
  public final RelativeLayout temperatureLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final RelativeLayout titleRelative;

  @NonNull
  public final Button updateBtn;

  @NonNull
  public final Button videoBt;

  @NonNull
  public final RelativeLayout videoPwLayout;

  @Bindable
  protected NewHomeControlInfoViewModel mViewmodel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
   * The views arrive in field-declaration order, and many share a type (for example many Button
   * and RelativeLayout), so passing two same-typed arguments in swapped order compiles but points
   * the fields at the wrong views.
   */
  protected NewHomeControlInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backBtn, Button cameraBt, AppCompatRadioButton chooseGallery, TextView chooseImageTxt,
      CircleImageView controlIconImageView, AppCompatRadioButton dynamicIconUpdate,
      Button exportQrcodeBt, RelativeLayout exportQrcodeLayout, EditText fixedIpEdit,
      RelativeLayout fixedIpEditLayout, LinearLayout fixedIpLayout, ToggleButton fixedIpTb,
      Button geofenceBt, RelativeLayout geofenceLayout, TextView homeCamId,
      ClearableEditText homeNameEt, CircleImageView imageView1, View line,
      ClearableEditText passwordEt, Button pushBt, RelativeLayout pushLayout, TextView pwTxt,
      RadioGroup radioGroup1, RelativeLayout relativeLayout1, LinearLayout relayout,
      RelativeLayout saveAdminLayout, ToggleButton saveAdminTb, TextView saveAdminTxt,
      ScrollView scrollView1, Button streamBt, ToggleButton syncSpeakerBtn,
      RelativeLayout syncSpeakerLayout, TextView syncSpeakerTitle, Button temperatureBt,
      RelativeLayout temperatureLayout, TextView textView1, RelativeLayout titleRelative,
      Button updateBtn, Button videoBt, RelativeLayout videoPwLayout) {
    // The base constructor must run first. It keeps the binding component and the root view for
    // later rebinds.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.cameraBt = cameraBt;
    this.chooseGallery = chooseGallery;
    this.chooseImageTxt = chooseImageTxt;
    this.controlIconImageView = controlIconImageView;
    this.dynamicIconUpdate = dynamicIconUpdate;
    this.exportQrcodeBt = exportQrcodeBt;
    this.exportQrcodeLayout = exportQrcodeLayout;
    this.fixedIpEdit = fixedIpEdit;
    this.fixedIpEditLayout = fixedIpEditLayout;
    this.fixedIpLayout = fixedIpLayout;
    this.fixedIpTb = fixedIpTb;
    this.geofenceBt = geofenceBt;
    this.geofenceLayout = geofenceLayout;
    this.homeCamId = homeCamId;
    this.homeNameEt = homeNameEt;
    this.imageView1 = imageView1;
    this.line = line;
    this.passwordEt = passwordEt;
    this.pushBt = pushBt;
    this.pushLayout = pushLayout;
    this.pwTxt = pwTxt;
    this.radioGroup1 = radioGroup1;
    this.relativeLayout1 = relativeLayout1;
    this.relayout = relayout;
    this.saveAdminLayout = saveAdminLayout;
    this.saveAdminTb = saveAdminTb;
    this.saveAdminTxt = saveAdminTxt;
    this.scrollView1 = scrollView1;
    this.streamBt = streamBt;
    this.syncSpeakerBtn = syncSpeakerBtn;
    this.syncSpeakerLayout = syncSpeakerLayout;
    this.syncSpeakerTitle = syncSpeakerTitle;
    this.temperatureBt = temperatureBt;
    this.temperatureLayout = temperatureLayout;
    this.textView1 = textView1;
    this.titleRelative = titleRelative;
    this.updateBtn = updateBtn;
    this.videoBt = videoBt;
    this.videoPwLayout = videoPwLayout;
  }

  /**
   * The implementation must store the viewmodel in mViewmodel and mark the bindings stale, or
   * getViewmodel and the views would not reflect the new value.
   */
  public abstract void setViewmodel(@Nullable NewHomeControlInfoViewModel viewmodel);

  /**
   * Returns the field as stored, so this is null before any setViewmodel call or after
   * setViewmodel(null).
   */
  @Nullable
  public NewHomeControlInfoViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * root supplies the layout params for the inflated views. With attachToRoot true the new
   * hierarchy is also added to root, and root may be null only when attachToRoot is false.
   */
  @NonNull
  public static NewHomeControlInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewHomeControlInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated, whatever the caller passes. The cast relies on
    // ViewDataBinding creating a binding of this type for that id.
    return ViewDataBinding.<NewHomeControlInfoBinding>inflateInternal(inflater, R.layout.new_home_control_info, root, attachToRoot, component);
  }

  /**
   * For inflation with no parent. It forwards with the default component, and that overload passes
   * a null root and attachToRoot false.
   */
  @NonNull
  public static NewHomeControlInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewHomeControlInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the inflated views get no parent layout params and are not attached
    // anywhere. The caller must add the returned root view itself.
    return ViewDataBinding.<NewHomeControlInfoBinding>inflateInternal(inflater, R.layout.new_home_control_info, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one. It uses the default
   * component.
   */
  public static NewHomeControlInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewHomeControlInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a new_home_control_info hierarchy. The layout id is passed so
    // ViewDataBinding can check the view against this layout before the result is cast.
    return (NewHomeControlInfoBinding)bind(component, view, R.layout.new_home_control_info);
  }
}
