/*
 * Gives typed access to the views of the live_video_fragment_layout layout. The static inflate
 * methods inflate that layout, and the bind methods adopt a root that is already inflated. The
 * data binding library then builds the concrete subclass, which passes each found view to the
 * protected constructor. The constructor only stores those views in final fields, so every lookup
 * happens once, when the binding is created. Many views come in pairs whose second name ends in
 * Lap; each is a separate view with its own id, and callers update the two separately.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ViewPagerListen;
import com.cydenex.svplayer.SVLivePlayer;

/**
 * Binding for R.layout.live_video_fragment_layout.
 * Each public field holds one view of that layout.
 */
public abstract class LiveVideoFragmentLayoutBinding extends ViewDataBinding {
  /**
   * Field names keep the case of their ids, so this field and TemperatureSupportLiveVideo start
   * with a capital letter; renaming the id in the layout renames the field with it.
   */
  @NonNull
  public final TextView CelsiusFahrenheit;

  @NonNull
  public final TextView TemperatureSupportLiveVideo;

  @NonNull
  public final ImageView alarm;

  @NonNull
  public final ImageView alarmLap;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button backBtnLap;

  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final TextView cameraNameText;

  @NonNull
  public final TextView cameraNameTextLap;

  @NonNull
  public final RelativeLayout controlFunctionLayout;

  @NonNull
  public final RelativeLayout controlFunctionLayoutLap;

  @NonNull
  public final TextView debugText;

  @NonNull
  public final TextView debugText2;

  @NonNull
  public final TextView debugText3;

  @NonNull
  public final ImageView fpsCountImg;

  @NonNull
  public final ImageView fpsCountImgLap;

  @NonNull
  public final RelativeLayout functionLayout;

  /**
   * Typed as ViewPagerListen, so the layout element with id function_pager must be that class or a
   * subclass, or the cast in the concrete binding fails.
   */
  @NonNull
  public final ViewPagerListen functionPager;

  /**
   * Typed as SVLivePlayer from the svplayer library, so the element with id livePlayer must be of
   * that type.
   */
  @NonNull
  public final SVLivePlayer livePlayer;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final ImageView micLap;

  @NonNull
  public final ImageView recordingNormal;

  @NonNull
  public final ImageView recordingNormalLap;

  @NonNull
  public final RelativeLayout seekbarLayout;

  @NonNull
  public final RelativeLayout seekbarLayoutLap;

  @NonNull
  public final ImageView snapshotLiveVideo;

  @NonNull
  public final ImageView snapshotLiveVideoLap;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout titleLayoutLap;

  /**
   * Both seek bars are kept, one per layout branch, and each reports its own progress, so a
   * listener set on one does not see moves of the other.
   */
  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final SeekBar volumeSeekBarLap;

  @NonNull
  public final ImageView zoomLap;

  /**
   * Arguments arrive in the order the concrete subclass reads its bindings array, from slot 1 for
   * CelsiusFahrenheit to slot 32 for zoomLap. Adding, removing or reordering a view means changing
   * both lists together. _localFieldCount goes straight to the base class, which sizes its table
   * of observed fields from it.
   */
  protected LiveVideoFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView CelsiusFahrenheit, TextView TemperatureSupportLiveVideo,
      ImageView alarm, ImageView alarmLap, Button backBtn, Button backBtnLap,
      RelativeLayout backgroundLayout, TextView cameraNameText, TextView cameraNameTextLap,
      RelativeLayout controlFunctionLayout, RelativeLayout controlFunctionLayoutLap,
      TextView debugText, TextView debugText2, TextView debugText3, ImageView fpsCountImg,
      ImageView fpsCountImgLap, RelativeLayout functionLayout, ViewPagerListen functionPager,
      SVLivePlayer livePlayer, ImageView mic, ImageView micLap, ImageView recordingNormal,
      ImageView recordingNormalLap, RelativeLayout seekbarLayout, RelativeLayout seekbarLayoutLap,
      ImageView snapshotLiveVideo, ImageView snapshotLiveVideoLap, RelativeLayout titleLayout,
      RelativeLayout titleLayoutLap, SeekBar volumeSeekBar, SeekBar volumeSeekBarLap,
      ImageView zoomLap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.CelsiusFahrenheit = CelsiusFahrenheit;
    this.TemperatureSupportLiveVideo = TemperatureSupportLiveVideo;
    this.alarm = alarm;
    this.alarmLap = alarmLap;
    this.backBtn = backBtn;
    this.backBtnLap = backBtnLap;
    this.backgroundLayout = backgroundLayout;
    this.cameraNameText = cameraNameText;
    this.cameraNameTextLap = cameraNameTextLap;
    this.controlFunctionLayout = controlFunctionLayout;
    this.controlFunctionLayoutLap = controlFunctionLayoutLap;
    this.debugText = debugText;
    this.debugText2 = debugText2;
    this.debugText3 = debugText3;
    this.fpsCountImg = fpsCountImg;
    this.fpsCountImgLap = fpsCountImgLap;
    this.functionLayout = functionLayout;
    this.functionPager = functionPager;
    this.livePlayer = livePlayer;
    this.mic = mic;
    this.micLap = micLap;
    this.recordingNormal = recordingNormal;
    this.recordingNormalLap = recordingNormalLap;
    this.seekbarLayout = seekbarLayout;
    this.seekbarLayoutLap = seekbarLayoutLap;
    this.snapshotLiveVideo = snapshotLiveVideo;
    this.snapshotLiveVideoLap = snapshotLiveVideoLap;
    this.titleLayout = titleLayout;
    this.titleLayoutLap = titleLayoutLap;
    this.volumeSeekBar = volumeSeekBar;
    this.volumeSeekBarLap = volumeSeekBarLap;
    this.zoomLap = zoomLap;
  }

  /**
   * Inflates with the default component. When attachToRoot is true the new tree is added to root,
   * and a non-null root also supplies layout parameters for the top view.
   */
  @NonNull
  public static LiveVideoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the layout id to the base class's inflateInternal, which inflates the layout and returns
   * the matching binding. component is passed on unchanged, so it may be null.
   */
  @NonNull
  @Deprecated
  public static LiveVideoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveVideoFragmentLayoutBinding>inflateInternal(inflater, R.layout.live_video_fragment_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the tree stays detached and its top view gets no parent layout
   * parameters until it is added somewhere.
   */
  @NonNull
  public static LiveVideoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with a null root and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static LiveVideoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveVideoFragmentLayoutBinding>inflateInternal(inflater, R.layout.live_video_fragment_layout, null, false, component);
  }

  /**
   * Wraps a view that is already the top of this layout, using the default component.
   */
  public static LiveVideoFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Asks the base class for the binding of view under this layout id and casts it; the cast relies
   * on view being the top of live_video_fragment_layout.
   */
  @Deprecated
  public static LiveVideoFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveVideoFragmentLayoutBinding)bind(component, view, R.layout.live_video_fragment_layout);
  }
}
