/*
 * Exposes 39 views of R.layout.push_remote_playback as public final fields. The subclass finds the
 * views, casts them and passes them to the constructor, which only stores them; nothing is bound
 * to data. Sixteen fields start with lap, and each has an unprefixed twin of the same type, such
 * as lapPlayerPlay and playerPlay, both ImageView. inflate creates a new tree from the layout and
 * bind wraps an existing one, with the short overloads adding
 * DataBindingUtil.getDefaultComponent().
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
import com.cydenex.svplayer.SVRemotePlaybackPlayer;

/**
 * Binding for R.layout.push_remote_playback.
 * Each public field holds one view of that layout.
 */
public abstract class PushRemotePlaybackBinding extends ViewDataBinding {
  /**
   * Filled from bindings[1], the slot the subclass gives R.id.bottom_control_layout; the other
   * fields follow in the same order through slot 39.
   */
  @NonNull
  public final RelativeLayout bottomControlLayout;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final Button disconnect;

  @NonNull
  public final RelativeLayout filenameLayout;

  @NonNull
  public final TextView filenameText;

  /**
   * Twin of disconnect; both are Buttons, filled from slots 6 and 3.
   */
  @NonNull
  public final Button lapDisconnect;

  @NonNull
  public final RelativeLayout lapFilenameLayout;

  @NonNull
  public final TextView lapFilenameText;

  @NonNull
  public final RelativeLayout lapMainControlLayout;

  @NonNull
  public final TextView lapPlayTime;

  @NonNull
  public final ImageView lapPlayerFast;

  /**
   * Paired with lapPlayerLiveVideoText from the next slot, 13; the unprefixed pair uses slots 27
   * and 28.
   */
  @NonNull
  public final ImageView lapPlayerLiveVideo;

  @NonNull
  public final TextView lapPlayerLiveVideoText;

  @NonNull
  public final ImageView lapPlayerNext;

  @NonNull
  public final ImageView lapPlayerPlay;

  @NonNull
  public final ImageView lapPlayerPrev;

  /**
   * One of two SeekBar fields: this one comes from slot 17, and playerProgressBar comes from slot
   * 32.
   */
  @NonNull
  public final SeekBar lapPlayerProgressBar;

  @NonNull
  public final ImageView lapPlayerRewind;

  @NonNull
  public final ImageView lapPlayerSnapshot;

  @NonNull
  public final RelativeLayout lapPlayerTimeLayout;

  @NonNull
  public final TextView lapRemainTime;

  /**
   * Filled from slot 22, R.id.loading_image.
   */
  @NonNull
  public final ImageView loadingImage;

  /**
   * Typed as SVRemotePlaybackPlayer; the subclass casts slot 23 to it, so the layout must declare
   * that view type for R.id.local_player.
   */
  @NonNull
  public final SVRemotePlaybackPlayer localPlayer;

  @NonNull
  public final RelativeLayout mainControlLayout;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final ImageView playerFast;

  @NonNull
  public final ImageView playerLiveVideo;

  @NonNull
  public final TextView playerLiveVideoText;

  @NonNull
  public final ImageView playerNext;

  @NonNull
  public final ImageView playerPlay;

  @NonNull
  public final ImageView playerPrev;

  @NonNull
  public final SeekBar playerProgressBar;

  @NonNull
  public final ImageView playerRewind;

  @NonNull
  public final ImageView playerSnapshot;

  @NonNull
  public final RelativeLayout playerTimeLayout;

  @NonNull
  public final TextView remainTime;

  /**
   * Slot 37; with loadingImage, one of two ImageViews outside the twin pairs.
   */
  @NonNull
  public final ImageView snapImage;

  @NonNull
  public final RelativeLayout topFilenameLayout;

  /**
   * Last field, slot 39, R.id.top_view.
   */
  @NonNull
  public final RelativeLayout topView;

  /**
   * Parameters follow slots 1 to 39 of the subclass's mapping, so adding a view means inserting
   * its parameter, field, cast and id entry at the same position everywhere.
   */
  protected PushRemotePlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomControlLayout, RelativeLayout bottomView, Button disconnect,
      RelativeLayout filenameLayout, TextView filenameText, Button lapDisconnect,
      RelativeLayout lapFilenameLayout, TextView lapFilenameText,
      RelativeLayout lapMainControlLayout, TextView lapPlayTime, ImageView lapPlayerFast,
      ImageView lapPlayerLiveVideo, TextView lapPlayerLiveVideoText, ImageView lapPlayerNext,
      ImageView lapPlayerPlay, ImageView lapPlayerPrev, SeekBar lapPlayerProgressBar,
      ImageView lapPlayerRewind, ImageView lapPlayerSnapshot, RelativeLayout lapPlayerTimeLayout,
      TextView lapRemainTime, ImageView loadingImage, SVRemotePlaybackPlayer localPlayer,
      RelativeLayout mainControlLayout, TextView playTime, ImageView playerFast,
      ImageView playerLiveVideo, TextView playerLiveVideoText, ImageView playerNext,
      ImageView playerPlay, ImageView playerPrev, SeekBar playerProgressBar, ImageView playerRewind,
      ImageView playerSnapshot, RelativeLayout playerTimeLayout, TextView remainTime,
      ImageView snapImage, RelativeLayout topFilenameLayout, RelativeLayout topView) {
    // _localFieldCount is 0 from the subclass, so no field observers are set up.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored as given, with no null or type check here.
    this.bottomControlLayout = bottomControlLayout;
    this.bottomView = bottomView;
    this.disconnect = disconnect;
    this.filenameLayout = filenameLayout;
    this.filenameText = filenameText;
    this.lapDisconnect = lapDisconnect;
    this.lapFilenameLayout = lapFilenameLayout;
    this.lapFilenameText = lapFilenameText;
    this.lapMainControlLayout = lapMainControlLayout;
    this.lapPlayTime = lapPlayTime;
    this.lapPlayerFast = lapPlayerFast;
    this.lapPlayerLiveVideo = lapPlayerLiveVideo;
    this.lapPlayerLiveVideoText = lapPlayerLiveVideoText;
    this.lapPlayerNext = lapPlayerNext;
    this.lapPlayerPlay = lapPlayerPlay;
    this.lapPlayerPrev = lapPlayerPrev;
    this.lapPlayerProgressBar = lapPlayerProgressBar;
    this.lapPlayerRewind = lapPlayerRewind;
    this.lapPlayerSnapshot = lapPlayerSnapshot;
    this.lapPlayerTimeLayout = lapPlayerTimeLayout;
    this.lapRemainTime = lapRemainTime;
    this.loadingImage = loadingImage;
    this.localPlayer = localPlayer;
    this.mainControlLayout = mainControlLayout;
    this.playTime = playTime;
    this.playerFast = playerFast;
    this.playerLiveVideo = playerLiveVideo;
    this.playerLiveVideoText = playerLiveVideoText;
    this.playerNext = playerNext;
    this.playerPlay = playerPlay;
    this.playerPrev = playerPrev;
    this.playerProgressBar = playerProgressBar;
    this.playerRewind = playerRewind;
    this.playerSnapshot = playerSnapshot;
    this.playerTimeLayout = playerTimeLayout;
    this.remainTime = remainTime;
    this.snapImage = snapImage;
    this.topFilenameLayout = topFilenameLayout;
    this.topView = topView;
  }

  @NonNull
  public static PushRemotePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PushRemotePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only if attachToRoot is true,
    // and returns the new binding.
    return ViewDataBinding.<PushRemotePlaybackBinding>inflateInternal(inflater, R.layout.push_remote_playback, root, attachToRoot, component);
  }

  @NonNull
  public static PushRemotePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PushRemotePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root view's layout attributes are not turned into LayoutParams yet.
    return ViewDataBinding.<PushRemotePlaybackBinding>inflateInternal(inflater, R.layout.push_remote_playback, null, false, component);
  }

  public static PushRemotePlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PushRemotePlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from this layout, and the binder for that
    // layout id must return this type.
    return (PushRemotePlaybackBinding)bind(component, view, R.layout.push_remote_playback);
  }
}
