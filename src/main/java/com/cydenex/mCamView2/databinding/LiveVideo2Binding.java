/*
 * Exposes the views of live_video2 as 70 public final fields, plus the static inflate and bind
 * entry points. Each field is set once through the protected constructor and never reassigned.
 * Many views come in sets of four: camera1 to camera4 each with Name, Relayout, Select and Status,
 * and the blurview, liveVideoView, loading, maskView, showtimer and liveNdisconnect series.
 * Several others come in pairs whose second name ends in Landspace. LiveVideo2BindingImpl finds
 * each view by id and passes it in constructor order, with the root RelativeLayout arriving as
 * relayout.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ViewPagerListen;
import com.github.mmin18.widget.RealtimeBlurView;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Binding for R.layout.live_video2.
 * Each public field holds one view of that layout.
 */
public abstract class LiveVideo2Binding extends ViewDataBinding {
  /**
   * The name keeps its leading capital, so callers write binding.LiveView, unlike the camelCase
   * fields below.
   */
  @NonNull
  public final ImageView LiveView;

  @NonNull
  public final ImageView LiveViewLandspace;

  @NonNull
  public final ImageView animPanTilt;

  /**
   * blurview to blurview4 are typed as RealtimeBlurView, so that library's own methods can be
   * called without a cast.
   */
  @NonNull
  public final RealtimeBlurView blurview;

  @NonNull
  public final RealtimeBlurView blurview2;

  @NonNull
  public final RealtimeBlurView blurview3;

  @NonNull
  public final RealtimeBlurView blurview4;

  @NonNull
  public final RelativeLayout buttonlayout;

  @NonNull
  public final RelativeLayout buttonlayoutLandspace;

  @NonNull
  public final TextView camera1Name;

  /**
   * Each cameraN group has four fields: a RelativeLayout here, a TextView Name and two ImageViews,
   * Select and Status. They sit next to each other in the constructor's parameter list.
   */
  @NonNull
  public final RelativeLayout camera1Relayout;

  @NonNull
  public final ImageView camera1Select;

  @NonNull
  public final ImageView camera1Status;

  @NonNull
  public final TextView camera2Name;

  @NonNull
  public final RelativeLayout camera2Relayout;

  @NonNull
  public final ImageView camera2Select;

  @NonNull
  public final ImageView camera2Status;

  @NonNull
  public final TextView camera3Name;

  @NonNull
  public final RelativeLayout camera3Relayout;

  @NonNull
  public final ImageView camera3Select;

  @NonNull
  public final ImageView camera3Status;

  @NonNull
  public final TextView camera4Name;

  @NonNull
  public final RelativeLayout camera4Relayout;

  @NonNull
  public final ImageView camera4Select;

  @NonNull
  public final ImageView camera4Status;

  @NonNull
  public final TextView camname;

  @NonNull
  public final TextView camnameLandspace;

  @NonNull
  public final Button disconnect;

  @NonNull
  public final Button disconnectLandspace;

  @NonNull
  public final LinearLayout dotLayout;

  @NonNull
  public final TextView fpsNumber;

  @NonNull
  public final RelativeLayout iconAndSeekbarLayout;

  @NonNull
  public final RelativeLayout iconAndSeekbarLayoutLandspace;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final TextView live1disconnect;

  @NonNull
  public final TextView live2disconnect;

  @NonNull
  public final TextView live3disconnect;

  @NonNull
  public final TextView live4disconnect;

  /**
   * The binding sets nothing on the four TextureViews. Any SurfaceTextureListener or transform has
   * to be attached by the code that holds this binding.
   */
  @NonNull
  public final TextureView liveVideoView;

  @NonNull
  public final TextureView liveVideoView2;

  @NonNull
  public final TextureView liveVideoView3;

  @NonNull
  public final TextureView liveVideoView4;

  /**
   * Typed as SpinKitView from the com.github.ybq spinkit library. The binding never changes the
   * visibility of this field or of loading2 to loading4.
   */
  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final SpinKitView loading2;

  @NonNull
  public final SpinKitView loading3;

  @NonNull
  public final SpinKitView loading4;

  @NonNull
  public final LinearLayout mainLayoutSubLive;

  @NonNull
  public final RelativeLayout maskView;

  @NonNull
  public final RelativeLayout maskView2;

  @NonNull
  public final RelativeLayout maskView3;

  @NonNull
  public final RelativeLayout maskView4;

  @NonNull
  public final ImageView recordingNormal;

  @NonNull
  public final ImageView recordingNormalLandspace;

  /**
   * In LiveVideo2BindingImpl this is the layout's root view, held in slot 0, rather than a child
   * looked up by id. getRoot() returns the same view.
   */
  @NonNull
  public final RelativeLayout relayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final RelativeLayout seekbarLayout;

  @NonNull
  public final RelativeLayout seekbarLayoutLandspace;

  @NonNull
  public final TextView showtimer;

  @NonNull
  public final TextView showtimer2;

  @NonNull
  public final TextView showtimer3;

  @NonNull
  public final TextView showtimer4;

  @NonNull
  public final ImageView snapshotLiveVideo;

  @NonNull
  public final ImageView snapshotLiveVideoLandspace;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View splitView;

  /**
   * ViewPagerListen is a project class. The Impl casts the view found for R.id.viewpager to it, so
   * the layout must declare that class for this id or the binding fails to build.
   */
  @NonNull
  public final ViewPagerListen viewpager;

  @NonNull
  public final RelativeLayout viewpagerLayout;

  /**
   * The binding attaches no listener to this SeekBar or to volumeSeekBarLandspace.
   */
  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final SeekBar volumeSeekBarLandspace;

  @NonNull
  public final ImageView zoomInoutLandspace;

  /**
   * Every argument is positional, and many neighbours share a type: four TextureViews, four
   * SpinKitViews, four RelativeLayout masks and four TextView timers. Two swapped arguments still
   * compile and store views in the wrong fields. LiveVideo2BindingImpl's super call is the one
   * place that fixes this order. _localFieldCount is the number of observable fields watched, 0
   * there.
   */
  protected LiveVideo2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView LiveView, ImageView LiveViewLandspace, ImageView animPanTilt,
      RealtimeBlurView blurview, RealtimeBlurView blurview2, RealtimeBlurView blurview3,
      RealtimeBlurView blurview4, RelativeLayout buttonlayout, RelativeLayout buttonlayoutLandspace,
      TextView camera1Name, RelativeLayout camera1Relayout, ImageView camera1Select,
      ImageView camera1Status, TextView camera2Name, RelativeLayout camera2Relayout,
      ImageView camera2Select, ImageView camera2Status, TextView camera3Name,
      RelativeLayout camera3Relayout, ImageView camera3Select, ImageView camera3Status,
      TextView camera4Name, RelativeLayout camera4Relayout, ImageView camera4Select,
      ImageView camera4Status, TextView camname, TextView camnameLandspace, Button disconnect,
      Button disconnectLandspace, LinearLayout dotLayout, TextView fpsNumber,
      RelativeLayout iconAndSeekbarLayout, RelativeLayout iconAndSeekbarLayoutLandspace,
      LinearLayout iconLayout, RelativeLayout leftLayout, TextView live1disconnect,
      TextView live2disconnect, TextView live3disconnect, TextView live4disconnect,
      TextureView liveVideoView, TextureView liveVideoView2, TextureView liveVideoView3,
      TextureView liveVideoView4, SpinKitView loading, SpinKitView loading2, SpinKitView loading3,
      SpinKitView loading4, LinearLayout mainLayoutSubLive, RelativeLayout maskView,
      RelativeLayout maskView2, RelativeLayout maskView3, RelativeLayout maskView4,
      ImageView recordingNormal, ImageView recordingNormalLandspace, RelativeLayout relayout,
      RelativeLayout rightLayout, RelativeLayout seekbarLayout,
      RelativeLayout seekbarLayoutLandspace, TextView showtimer, TextView showtimer2,
      TextView showtimer3, TextView showtimer4, ImageView snapshotLiveVideo,
      ImageView snapshotLiveVideoLandspace, View splitView, ViewPagerListen viewpager,
      RelativeLayout viewpagerLayout, SeekBar volumeSeekBar, SeekBar volumeSeekBarLandspace,
      ImageView zoomInoutLandspace) {
    // ViewDataBinding keeps _root for getRoot() and the component for later binding calls. The
    // view fields are assigned only after this returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.LiveView = LiveView;
    this.LiveViewLandspace = LiveViewLandspace;
    this.animPanTilt = animPanTilt;
    this.blurview = blurview;
    this.blurview2 = blurview2;
    this.blurview3 = blurview3;
    this.blurview4 = blurview4;
    this.buttonlayout = buttonlayout;
    this.buttonlayoutLandspace = buttonlayoutLandspace;
    this.camera1Name = camera1Name;
    this.camera1Relayout = camera1Relayout;
    this.camera1Select = camera1Select;
    this.camera1Status = camera1Status;
    this.camera2Name = camera2Name;
    this.camera2Relayout = camera2Relayout;
    this.camera2Select = camera2Select;
    this.camera2Status = camera2Status;
    this.camera3Name = camera3Name;
    this.camera3Relayout = camera3Relayout;
    this.camera3Select = camera3Select;
    this.camera3Status = camera3Status;
    this.camera4Name = camera4Name;
    this.camera4Relayout = camera4Relayout;
    this.camera4Select = camera4Select;
    this.camera4Status = camera4Status;
    this.camname = camname;
    this.camnameLandspace = camnameLandspace;
    this.disconnect = disconnect;
    this.disconnectLandspace = disconnectLandspace;
    this.dotLayout = dotLayout;
    this.fpsNumber = fpsNumber;
    this.iconAndSeekbarLayout = iconAndSeekbarLayout;
    this.iconAndSeekbarLayoutLandspace = iconAndSeekbarLayoutLandspace;
    this.iconLayout = iconLayout;
    this.leftLayout = leftLayout;
    this.live1disconnect = live1disconnect;
    this.live2disconnect = live2disconnect;
    this.live3disconnect = live3disconnect;
    this.live4disconnect = live4disconnect;
    this.liveVideoView = liveVideoView;
    this.liveVideoView2 = liveVideoView2;
    this.liveVideoView3 = liveVideoView3;
    this.liveVideoView4 = liveVideoView4;
    this.loading = loading;
    this.loading2 = loading2;
    this.loading3 = loading3;
    this.loading4 = loading4;
    this.mainLayoutSubLive = mainLayoutSubLive;
    this.maskView = maskView;
    this.maskView2 = maskView2;
    this.maskView3 = maskView3;
    this.maskView4 = maskView4;
    this.recordingNormal = recordingNormal;
    this.recordingNormalLandspace = recordingNormalLandspace;
    this.relayout = relayout;
    this.rightLayout = rightLayout;
    this.seekbarLayout = seekbarLayout;
    this.seekbarLayoutLandspace = seekbarLayoutLandspace;
    this.showtimer = showtimer;
    this.showtimer2 = showtimer2;
    this.showtimer3 = showtimer3;
    this.showtimer4 = showtimer4;
    this.snapshotLiveVideo = snapshotLiveVideo;
    this.snapshotLiveVideoLandspace = snapshotLiveVideoLandspace;
    this.splitView = splitView;
    this.viewpager = viewpager;
    this.viewpagerLayout = viewpagerLayout;
    this.volumeSeekBar = volumeSeekBar;
    this.volumeSeekBarLandspace = volumeSeekBarLandspace;
    this.zoomInoutLandspace = zoomInoutLandspace;
  }

  @NonNull
  public static LiveVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil.getDefaultComponent(), which is null unless the app
    // has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.live_video2 into root as attachToRoot directs and returns
    // the binding the library creates for that layout, typed as LiveVideo2Binding.
    return ViewDataBinding.<LiveVideo2Binding>inflateInternal(inflater, R.layout.live_video2, root, attachToRoot, component);
  }

  @NonNull
  public static LiveVideo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add getRoot() to a parent
    // itself.
    return ViewDataBinding.<LiveVideo2Binding>inflateInternal(inflater, R.layout.live_video2, null, false, component);
  }

  public static LiveVideo2Binding bind(@NonNull View view) {
    // Wraps a view already inflated from live_video2, using the same default component as the
    // inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveVideo2Binding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to LiveVideo2Binding, so the view must belong to live_video2, whose
    // layout id is passed here.
    return (LiveVideo2Binding)bind(component, view, R.layout.live_video2);
  }
}
