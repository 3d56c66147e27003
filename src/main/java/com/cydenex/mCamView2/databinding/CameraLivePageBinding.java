/*
 * Gives typed access to the views of the camera_live_page layout, along with static factories that
 * inflate it or attach to a view already inflated from it. All factories resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.camera_live_page. The data
 * binding library creates the concrete subclass, which hands the found views to the protected
 * constructor. Besides platform widgets, the fields include an SVLivePlayer, a RealtimeBlurView, a
 * SpinKitView and a ContainerRectangleRelativeLayout, so those classes must be present whenever
 * the layout is inflated. All 32 fields are final and stay fixed for the life of the binding.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.utility.rectangleLayoutSeries.ContainerRectangleRelativeLayout;

public abstract class CameraLivePageBinding extends ViewDataBinding {
  @NonNull
  public final TextView CelsiusFahrenheit;

  @NonNull
  public final TextView TemperatureSupportLiveVideo;

  @NonNull
  public final ImageView alarmLap;

  /**
   * RealtimeBlurView that CameraLivePageBindingImpl fills from slot 26, the view with id blurview.
   */
  @NonNull
  public final RealtimeBlurView blurview;

  @NonNull
  public final FrameLayout bottomFrameLayout;

  @NonNull
  public final TextView cameraNameTextLap;

  @NonNull
  public final TextView camname;

  @NonNull
  public final ContainerRectangleRelativeLayout containerRectangleRelativeLayout;

  @NonNull
  public final RelativeLayout controlFunctionLayoutLap;

  @NonNull
  public final Button disconnect;

  @NonNull
  public final Button disconnectLap;

  @NonNull
  public final LinearLayout dotLayout;

  @NonNull
  public final ImageView fpsCountImg;

  @NonNull
  public final ImageView fpsCountImgLap;

  @NonNull
  public final TextView fpsNumber;

  @NonNull
  public final LinearLayout iconLayoutLap;

  /**
   * Player view from the svplayer package, filled by CameraLivePageBindingImpl from slot 7, the
   * view with id livePlayer.
   */
  @NonNull
  public final SVLivePlayer livePlayer;

  /**
   * SpinKitView from slot 28, the view with id loading; this is a separate field from the
   * ImageView loadingWheel in slot 24.
   */
  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final ImageView loadingWheel;

  @NonNull
  public final LinearLayout mainLayoutSubLive;

  @NonNull
  public final RelativeLayout maskView;

  @NonNull
  public final ImageView micLap;

  @NonNull
  public final ImageView recordingNormalLap;

  /**
   * Root of the layout. CameraLivePageBindingImpl takes it from slot 0, which mapBindings fills
   * with the root view rather than through the id table.
   */
  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final FrameLayout rightFrameLayout;

  @NonNull
  public final RelativeLayout seekbarLayoutLap;

  @NonNull
  public final ImageView snapshotLiveVideoLap;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout titleLayoutLap;

  @NonNull
  public final SeekBar volumeSeekBarLap;

  @NonNull
  public final ImageView zoomLap;

  /**
   * Filled from slot 23, the view with id zoomLapNoUsed. It is wired like every other field, so
   * dropping the view from the layout also means changing this constructor and the subclass call.
   */
  @NonNull
  public final ImageView zoomLapNoUsed;

  /**
   * Stores each of the 32 views unchanged, in alphabetical field order, and the subclass passes
   * its slots in that same order. Nine parameters are ImageView, six are RelativeLayout and five
   * are TextView, so two swapped arguments of one type would compile and attach the wrong view to
   * a field.
   */
  protected CameraLivePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView CelsiusFahrenheit, TextView TemperatureSupportLiveVideo, ImageView alarmLap,
      RealtimeBlurView blurview, FrameLayout bottomFrameLayout, TextView cameraNameTextLap,
      TextView camname, ContainerRectangleRelativeLayout containerRectangleRelativeLayout,
      RelativeLayout controlFunctionLayoutLap, Button disconnect, Button disconnectLap,
      LinearLayout dotLayout, ImageView fpsCountImg, ImageView fpsCountImgLap, TextView fpsNumber,
      LinearLayout iconLayoutLap, SVLivePlayer livePlayer, SpinKitView loading,
      ImageView loadingWheel, LinearLayout mainLayoutSubLive, RelativeLayout maskView,
      ImageView micLap, ImageView recordingNormalLap, RelativeLayout relayout,
      FrameLayout rightFrameLayout, RelativeLayout seekbarLayoutLap, ImageView snapshotLiveVideoLap,
      RelativeLayout titleLayout, RelativeLayout titleLayoutLap, SeekBar volumeSeekBarLap,
      ImageView zoomLap, ImageView zoomLapNoUsed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.CelsiusFahrenheit = CelsiusFahrenheit;
    this.TemperatureSupportLiveVideo = TemperatureSupportLiveVideo;
    this.alarmLap = alarmLap;
    this.blurview = blurview;
    this.bottomFrameLayout = bottomFrameLayout;
    this.cameraNameTextLap = cameraNameTextLap;
    this.camname = camname;
    this.containerRectangleRelativeLayout = containerRectangleRelativeLayout;
    this.controlFunctionLayoutLap = controlFunctionLayoutLap;
    this.disconnect = disconnect;
    this.disconnectLap = disconnectLap;
    this.dotLayout = dotLayout;
    this.fpsCountImg = fpsCountImg;
    this.fpsCountImgLap = fpsCountImgLap;
    this.fpsNumber = fpsNumber;
    this.iconLayoutLap = iconLayoutLap;
    this.livePlayer = livePlayer;
    this.loading = loading;
    this.loadingWheel = loadingWheel;
    this.mainLayoutSubLive = mainLayoutSubLive;
    this.maskView = maskView;
    this.micLap = micLap;
    this.recordingNormalLap = recordingNormalLap;
    this.relayout = relayout;
    this.rightFrameLayout = rightFrameLayout;
    this.seekbarLayoutLap = seekbarLayoutLap;
    this.snapshotLiveVideoLap = snapshotLiveVideoLap;
    this.titleLayout = titleLayout;
    this.titleLayoutLap = titleLayoutLap;
    this.volumeSeekBarLap = volumeSeekBarLap;
    this.zoomLap = zoomLap;
    this.zoomLapNoUsed = zoomLapNoUsed;
  }

  /**
   * Takes the default component from DataBindingUtil so callers need not pass one; root and
   * attachToRoot go to the inflater unchanged.
   */
  @NonNull
  public static CameraLivePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload for callers that supply their own component; like the one above, it inflates
   * R.layout.camera_live_page.
   */
  @Deprecated
  @NonNull
  public static CameraLivePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CameraLivePageBinding>inflateInternal(inflater, R.layout.camera_live_page, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static CameraLivePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraLivePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CameraLivePageBinding>inflateInternal(inflater, R.layout.camera_live_page, null, false, component);
  }

  /**
   * Expects a view that was inflated from camera_live_page; uses the default component and casts
   * the result of ViewDataBinding.bind to this type.
   */
  public static CameraLivePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraLivePageBinding bind(@NonNull View view, @Nullable Object component) {
    return (CameraLivePageBinding)bind(component, view, R.layout.camera_live_page);
  }
}
