/*
 * Gives typed access to the thirty-two named views of the home page layout, from mode buttons and
 * captions to the root layout, and holds the view model that the layout's expressions read. The
 * view fields are set once by the subclass constructor. The view model starts null and is set
 * through setViewmodel, which the concrete subclass implements so that it can also mark the
 * binding dirty. Instances come from the inflate overloads, which all end in inflateInternal with
 * this layout's id, or from bind for a tree already inflated.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.new_home_main_page_zwave.
 * Each public field holds one view of that layout.
 */
public abstract class NewHomeMainPageZwaveBinding extends ViewDataBinding {
  @NonNull
  public final Button alarmBtn;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button cameraBtn;

  @NonNull
  public final TextView cameraTxt;

  @NonNull
  public final Button chooseAwayModeBtn;

  @NonNull
  public final Button chooseHomeModeBtn;

  @NonNull
  public final Button chooseHouseModeBtn;

  @NonNull
  public final Button chooseSleepModeBtn;

  @NonNull
  public final Button customfunctionBtn;

  @NonNull
  public final Button deviceBtn;

  @NonNull
  public final ImageView deviceCircul;

  @NonNull
  public final TextView deviceTxt;

  @NonNull
  public final RelativeLayout foreLayout;

  @NonNull
  public final RelativeLayout fragmentTopLayout;

  @NonNull
  public final CircleImageView homeBtn;

  @NonNull
  public final RelativeLayout homeLayout;

  @NonNull
  public final TextView homeTxt;

  @NonNull
  public final RelativeLayout houseModeRelativeLayout;

  @NonNull
  public final Button menuBtn;

  @NonNull
  public final Button playbackBt;

  /**
   * The concrete binding fills this with the tree's root view from slot 0.
   */
  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final Button roomBtn;

  @NonNull
  public final ImageView roomCircul;

  @NonNull
  public final TextView roomTxt;

  @NonNull
  public final Button sceneBtn;

  @NonNull
  public final ImageView sceneCircul;

  @NonNull
  public final TextView sceneTxt;

  @NonNull
  public final TextView showAwayModeTextview;

  @NonNull
  public final TextView showHomeModeTextview;

  @NonNull
  public final TextView showHouseModeTextview;

  @NonNull
  public final TextView showSleepModeTextview;

  @NonNull
  public final Button tipBtn;

  /**
   * Read by the layout's expressions; until setViewmodel runs it is null, and the bound
   * camera-name text is then written as null.
   */
  @Bindable
  protected NewHomeMainPageViewModel mViewmodel;

  protected NewHomeMainPageZwaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button alarmBtn, Button backBtn, Button cameraBtn, TextView cameraTxt,
      Button chooseAwayModeBtn, Button chooseHomeModeBtn, Button chooseHouseModeBtn,
      Button chooseSleepModeBtn, Button customfunctionBtn, Button deviceBtn, ImageView deviceCircul,
      TextView deviceTxt, RelativeLayout foreLayout, RelativeLayout fragmentTopLayout,
      CircleImageView homeBtn, RelativeLayout homeLayout, TextView homeTxt,
      RelativeLayout houseModeRelativeLayout, Button menuBtn, Button playbackBt,
      RelativeLayout relayout, Button roomBtn, ImageView roomCircul, TextView roomTxt,
      Button sceneBtn, ImageView sceneCircul, TextView sceneTxt, TextView showAwayModeTextview,
      TextView showHomeModeTextview, TextView showHouseModeTextview, TextView showSleepModeTextview,
      Button tipBtn) {
    // The concrete subclass passes 1 here, for the single observable field it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmBtn = alarmBtn;
    this.backBtn = backBtn;
    this.cameraBtn = cameraBtn;
    this.cameraTxt = cameraTxt;
    this.chooseAwayModeBtn = chooseAwayModeBtn;
    this.chooseHomeModeBtn = chooseHomeModeBtn;
    this.chooseHouseModeBtn = chooseHouseModeBtn;
    this.chooseSleepModeBtn = chooseSleepModeBtn;
    this.customfunctionBtn = customfunctionBtn;
    this.deviceBtn = deviceBtn;
    this.deviceCircul = deviceCircul;
    this.deviceTxt = deviceTxt;
    this.foreLayout = foreLayout;
    this.fragmentTopLayout = fragmentTopLayout;
    this.homeBtn = homeBtn;
    this.homeLayout = homeLayout;
    this.homeTxt = homeTxt;
    this.houseModeRelativeLayout = houseModeRelativeLayout;
    this.menuBtn = menuBtn;
    this.playbackBt = playbackBt;
    this.relayout = relayout;
    this.roomBtn = roomBtn;
    this.roomCircul = roomCircul;
    this.roomTxt = roomTxt;
    this.sceneBtn = sceneBtn;
    this.sceneCircul = sceneCircul;
    this.sceneTxt = sceneTxt;
    this.showAwayModeTextview = showAwayModeTextview;
    this.showHomeModeTextview = showHomeModeTextview;
    this.showHouseModeTextview = showHouseModeTextview;
    this.showSleepModeTextview = showSleepModeTextview;
    this.tipBtn = tipBtn;
  }

  /**
   * The concrete binding stores the model, flags it as changed and schedules a rebind, so views
   * update on the next pass rather than at once.
   */
  public abstract void setViewmodel(@Nullable NewHomeMainPageViewModel viewmodel);

  @Nullable
  public NewHomeMainPageViewModel getViewmodel() {
    // Returns the model last set, or null before any set.
    return mViewmodel;
  }

  @NonNull
  public static NewHomeMainPageZwaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewHomeMainPageZwaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<NewHomeMainPageZwaveBinding>inflateInternal(inflater, R.layout.new_home_main_page_zwave, root, attachToRoot, component);
  }

  @NonNull
  public static NewHomeMainPageZwaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewHomeMainPageZwaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must add the returned root view to a hierarchy itself.
    return ViewDataBinding.<NewHomeMainPageZwaveBinding>inflateInternal(inflater, R.layout.new_home_main_page_zwave, null, false, component);
  }

  public static NewHomeMainPageZwaveBinding bind(@NonNull View view) {
    // Binds a tree already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewHomeMainPageZwaveBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, and the result is cast to this type; a view from
    // another layout does not fit the cast.
    return (NewHomeMainPageZwaveBinding)bind(component, view, R.layout.new_home_main_page_zwave);
  }
}
