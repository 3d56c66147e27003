/*
 * Gives typed access to the views of the id_password_settings layout, together with static
 * factories that inflate that layout or attach to a view already inflated from it. Every factory
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.id_password_settings. The data binding library creates the concrete subclass, which
 * passes the views it found into the protected constructor. The 34 fields are final, so a binding
 * refers to one view tree for its lifetime. Text entry is split between three ClearableEditText
 * fields from the utility package and one plain EditText, fixedIpEdit.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.ClearableEditText;

public abstract class IdPasswordSettingsBinding extends ViewDataBinding {
  /**
   * Typed as plain View, like View01 to View05 and viewBase, so only View methods are available on
   * it without a cast.
   */
  @NonNull
  public final View View00;

  @NonNull
  public final View View01;

  @NonNull
  public final View View02;

  @NonNull
  public final View View03;

  @NonNull
  public final View View04;

  @NonNull
  public final View View05;

  /**
   * One of three ClearableEditText fields, along with cameraNameEditText and passwordEditText.
   */
  @NonNull
  public final ClearableEditText camIdEditText;

  @NonNull
  public final TextView camIdIdPasswd;

  @NonNull
  public final RelativeLayout camIdIdPasswdLayout;

  @NonNull
  public final ClearableEditText cameraNameEditText;

  @NonNull
  public final TextView cameraNameIdPasswd;

  @NonNull
  public final RelativeLayout cameraNameLayout;

  @NonNull
  public final Button cancelIdPasswd;

  @NonNull
  public final ToggleButton dynamicIconUpdateBtnIdPasswd;

  @NonNull
  public final TextView dynamicIconUpdateIdPasswd;

  @NonNull
  public final RelativeLayout dynamicIconUpdateIdPasswdLayout;

  /**
   * A plain EditText, unlike the three ClearableEditText fields, so it offers only the platform
   * EditText methods.
   */
  @NonNull
  public final EditText fixedIpEdit;

  @NonNull
  public final RelativeLayout fixedIpEditLayout;

  @NonNull
  public final LinearLayout fixedIpLayout;

  /**
   * One of four ToggleButton fields, along with dynamicIconUpdateBtnIdPasswd, savaAdminAccountTb
   * and streamingTypeBtnIdPasswd.
   */
  @NonNull
  public final ToggleButton fixedIpTb;

  @NonNull
  public final Button okIdPasswd;

  @NonNull
  public final ClearableEditText passwordEditText;

  @NonNull
  public final TextView passwordIdPasswd;

  @NonNull
  public final RelativeLayout passwordIdPasswdLayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * LinearLayout, typed differently from the eight RelativeLayout fields; fixedIpLayout is the
   * only other LinearLayout.
   */
  @NonNull
  public final LinearLayout relayout;

  @NonNull
  public final TextView savaAdminAccount;

  @NonNull
  public final RelativeLayout savaAdminAccountLayout;

  @NonNull
  public final ToggleButton savaAdminAccountTb;

  @NonNull
  public final ToggleButton streamingTypeBtnIdPasswd;

  @NonNull
  public final TextView streamingTypeIdPasswd;

  @NonNull
  public final RelativeLayout streamingTypeIdPasswdLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final View viewBase;

  /**
   * Stores the 34 views unchanged, with parameters in alphabetical field order, and a subclass
   * must pass its views in exactly this order. Seven parameters are plain View, eight are
   * RelativeLayout, seven are TextView and four are ToggleButton, so a swap between two of the
   * same type would compile and bind the wrong view to a field. The base constructor receives the
   * component, root and local field count before any field is set.
   */
  protected IdPasswordSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View View00, View View01, View View02, View View03, View View04, View View05,
      ClearableEditText camIdEditText, TextView camIdIdPasswd, RelativeLayout camIdIdPasswdLayout,
      ClearableEditText cameraNameEditText, TextView cameraNameIdPasswd, RelativeLayout cameraNameLayout,
      Button cancelIdPasswd, ToggleButton dynamicIconUpdateBtnIdPasswd,
      TextView dynamicIconUpdateIdPasswd, RelativeLayout dynamicIconUpdateIdPasswdLayout,
      EditText fixedIpEdit, RelativeLayout fixedIpEditLayout, LinearLayout fixedIpLayout,
      ToggleButton fixedIpTb, Button okIdPasswd, ClearableEditText passwordEditText,
      TextView passwordIdPasswd, RelativeLayout passwordIdPasswdLayout,
      RelativeLayout relativeLayout1, LinearLayout relayout, TextView savaAdminAccount,
      RelativeLayout savaAdminAccountLayout, ToggleButton savaAdminAccountTb,
      ToggleButton streamingTypeBtnIdPasswd, TextView streamingTypeIdPasswd,
      RelativeLayout streamingTypeIdPasswdLayout, TextView textView1, View viewBase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.View00 = View00;
    this.View01 = View01;
    this.View02 = View02;
    this.View03 = View03;
    this.View04 = View04;
    this.View05 = View05;
    this.camIdEditText = camIdEditText;
    this.camIdIdPasswd = camIdIdPasswd;
    this.camIdIdPasswdLayout = camIdIdPasswdLayout;
    this.cameraNameEditText = cameraNameEditText;
    this.cameraNameIdPasswd = cameraNameIdPasswd;
    this.cameraNameLayout = cameraNameLayout;
    this.cancelIdPasswd = cancelIdPasswd;
    this.dynamicIconUpdateBtnIdPasswd = dynamicIconUpdateBtnIdPasswd;
    this.dynamicIconUpdateIdPasswd = dynamicIconUpdateIdPasswd;
    this.dynamicIconUpdateIdPasswdLayout = dynamicIconUpdateIdPasswdLayout;
    this.fixedIpEdit = fixedIpEdit;
    this.fixedIpEditLayout = fixedIpEditLayout;
    this.fixedIpLayout = fixedIpLayout;
    this.fixedIpTb = fixedIpTb;
    this.okIdPasswd = okIdPasswd;
    this.passwordEditText = passwordEditText;
    this.passwordIdPasswd = passwordIdPasswd;
    this.passwordIdPasswdLayout = passwordIdPasswdLayout;
    this.relativeLayout1 = relativeLayout1;
    this.relayout = relayout;
    this.savaAdminAccount = savaAdminAccount;
    this.savaAdminAccountLayout = savaAdminAccountLayout;
    this.savaAdminAccountTb = savaAdminAccountTb;
    this.streamingTypeBtnIdPasswd = streamingTypeBtnIdPasswd;
    this.streamingTypeIdPasswd = streamingTypeIdPasswd;
    this.streamingTypeIdPasswdLayout = streamingTypeIdPasswdLayout;
    this.textView1 = textView1;
    this.viewBase = viewBase;
  }

  /**
   * Takes the default component from DataBindingUtil so callers need not supply one; root and
   * attachToRoot go to the inflater unchanged.
   */
  @NonNull
  public static IdPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload for callers that pass their own component; it and the overload above both inflate
   * R.layout.id_password_settings.
   */
  @Deprecated
  @NonNull
  public static IdPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IdPasswordSettingsBinding>inflateInternal(inflater, R.layout.id_password_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static IdPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument form but with an explicit component; the parent is null and
   * attachToRoot is false.
   */
  @Deprecated
  @NonNull
  public static IdPasswordSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IdPasswordSettingsBinding>inflateInternal(inflater, R.layout.id_password_settings, null, false, component);
  }

  /**
   * Meant for a view inflated from id_password_settings; uses the default component and casts the
   * result of ViewDataBinding.bind to this type.
   */
  public static IdPasswordSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdPasswordSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (IdPasswordSettingsBinding)bind(component, view, R.layout.id_password_settings);
  }
}
