/*
 * Plays back one SD-card recording from a camera whose CameraData and start time arrive in the
 * launch intent extras. onCreate builds the views, arms a 20-second loading timeout and hands the
 * time to playFile, which starts the SVRemotePlaybackPlayer; the player's start-play callback
 * clears the timeout and the loading view. Disconnects, network loss and the timeout all lead to
 * showDisconnectDialog. Portrait controls and their landscape "lap" copies (title, buttons, seek
 * bar, time labels) are kept in step, and double taps, rotation and touches decide which set
 * shows. The mode field lets the file-finish callback tell a normal end from a stop, and onStop
 * tears down handlers, EventBus, the network observer and the rotation setting.
 */
package com.cydenex.mCamView2.RemotePlayback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CameraLivePage;
import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.INetworkAvailableObserver;
import com.cydenex.mCamView2.IncomingCallPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.PushRemotePlaybackBinding;
import com.cydenex.svplayer.SVRemotePlaybackPlayer;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;

import java.io.File;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushRemotePlaybackActivity extends SVBaseActivity implements SVRemotePlaybackPlayer.SimpleOnGestureListener, INetworkAvailableObserver {

    /**
     * Log tag used by every LogUtils and Log call in this activity.
     */
    private String TAG = "PushRemotePlayback";
    /**
     * Binding for push_remote_playback; it holds both the portrait views and the landscape "lap"
     * copies that every handler here updates.
     */
    private PushRemotePlaybackBinding binding;
    /**
     * Camera for this playback, read from the "CameraData" extra. It stays null when that extra is
     * absent, which gotoLiveVideoEvent and showDisconnectDialog check for.
     */
    private CameraData push_cd;

    /**
     * Carries only timeOutRunnable: onCreate and showLoadingView post it, and dismissLoadingView
     * and onStop clear every pending message on it.
     */
    private Handler handler;
    /**
     * Fades snapImage from alpha 1 to 0 over 1000 ms and then hides it; dismissLoadingView starts
     * it.
     */
    private ObjectAnimator animator;

    /**
     * Holds the delayed start posted by playFile when delay is true, so a newer playFile call or
     * onStop can cancel it.
     */
    private Handler playerHandler;
    /**
     * Holds the 500 ms release of lockDoubleClick posted once playback starts.
     */
    private Handler lockDoubleHandler;

    /**
     * Built once in initDialogs and set to null in onStop; showDisconnectDialog skips the dialog
     * while it is null.
     */
    private AlertCustomDialog disconnectDialog;

    /**
     * Tells the file-finish callback why playback ended. The end dialog appears only in NORMAL and
     * NEXT, so setting STOP before stopping keeps it from showing.
     */
    public enum PlayerMode {
        NORMAL, NEXT, PREVIOUS, STOP
    }

    /**
     * Starts as NORMAL; the start-play callback sets it back to NORMAL whenever it has changed.
     */
    private PlayerMode mode = PlayerMode.NORMAL;

    /**
     * Loading timeout in milliseconds: 20000 ms is 20 s.
     */
    private final int TIME_OUT = 20000;

    /**
     * User play/pause state, true while playing. doPlayEvents flips it, and the seek bars read it
     * to decide whether to capture stopPts.
     */
    private boolean is_Play = true;
    /**
     * True when CameraUtils reports the model as a doorbell. Doorbells start in the lap layout,
     * never switch to sensor rotation here and ignore double taps.
     */
    private boolean isDoorbell = false;

    /**
     * End position captured when the user pauses, or starts dragging during playback. The seek
     * bars use it as the end of the span they map 0..100 onto. It starts at 0.
     */
    private Long stopPts = 0L;

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so progress that the
     * player's own updates set on the bars does not trigger seeks.
     */
    private boolean isTouching = false;

    /**
     * Fires when nothing has cleared handler within TIME_OUT. It hides the loading view and shows
     * the disconnect dialog, which also stops the player.
     */
    private Runnable timeOutRunnable = () -> {
        LogUtils.e(TAG, "Time out runnable called...");
        dismissLoadingView();

        showDisconnectDialog();
    };

    /**
     * True while portrait is in the double-tap full-screen layout, which uses the lap control
     * copies; onConfigurationChanged clears it.
     */
    private boolean isDoubleTap = false;
    /**
     * Set by playFile and cleared 500 ms after the player reports start, but only for non-doorbell
     * models. While it is set, onDoubleTap ignores taps, and the player gets the value through
     * setLockDoubleClick.
     */
    private boolean lockDoubleClick = false;

    //screen orientation
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;

    @Override
    public void onBackPressed() {
        // Finishes explicitly before the default back handling runs.
        finish();
        super.onBackPressed();
    }

    /**
     * Listeners, buttons and dialogs are set up before playback starts, so player callbacks find
     * them ready. Without a CameraData extra nothing plays and no timeout is armed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.push_remote_playback);

        //network observer
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);

        //handler
        handler = new Handler();
        playerHandler = new Handler();
        lockDoubleHandler = new Handler();

        //screen orientation
        currentOrientation = this.getResources().getConfiguration().orientation;

        initAnimatorAndGetVideoViewSize();
        initSeekBar();
        initButtons();
        initDialogs();

        //get data
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("CameraData") != null) {
            push_cd = (CameraData) extras.getSerializable("CameraData");
            isDoorbell = CameraUtils.isSupportDoorBell(push_cd.model_id);

            // Must follow the isDoorbell assignment, because the layout choice depends on it.
            changePageView();

            //time out handler
            handler.postDelayed(timeOutRunnable, TIME_OUT);

            //start to playback
            String get_playback_time_str = extras.getString("get_playback_time", "");

            // An empty or missing time leaves the page idle with the timeout already armed, so the
            // disconnect dialog appears after 20 s.
            if (!get_playback_time_str.equals("")) {
                try {
                    // A non-numeric string makes Long.valueOf throw NumberFormatException. The
                    // catch below shows a failure dialog whose OK finishes the activity.
                    long get_playback_time = Long.valueOf(get_playback_time_str);

                    //init player
                    setScreenOrientation();

                    binding.localPlayer.setDoNotBlackWhenFileFinish(true);
                    binding.getRoot().setClickable(true);
                    // initPlayer reads push_cd, so it must run after push_cd is set above.
                    initPlayer();

                    //play file
                    RemotePlaybackGetter.PlaybackData playbackData = new RemotePlaybackGetter.PlaybackData(get_playback_time);
                    // With delay false, the start is posted straight to the main looper instead of
                    // waiting 500 ms.
                    playFile(playbackData, false);
                } catch (Exception e) {
                    new AlertCustomDialog(this)
                            .setTitle(R.string.failed)
                            .setMessage(R.string.file_access_fail)
                            .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                            .create().show();
                }
            }
        }
    }

    /**
     * Doorbells open in the lap layout even in portrait: the portrait title and controls are
     * removed, the lap copies are shown and the top and bottom touch views are hidden.
     */
    private void changePageView() {
        if (isDoorbell) {
            binding.filenameLayout.setVisibility(View.GONE);
            binding.mainControlLayout.setVisibility(View.GONE);
            binding.lapFilenameLayout.setVisibility(View.VISIBLE);
            binding.lapMainControlLayout.setVisibility(View.VISIBLE);

            binding.topView.setVisibility(View.GONE);
            binding.bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the fade used on snapImage. The end and cancel callbacks both hide the image, so a
     * cancelled fade does not leave it half transparent.
     */
    private void initAnimatorAndGetVideoViewSize() {
        animator = ObjectAnimator.ofFloat(binding.snapImage, "alpha", 1f, 0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.snapImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                binding.snapImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Wires all player callbacks and passes the camera id and password to the player.
     */
    private void initPlayer() {
        binding.localPlayer.setPlayGatewayInformation(push_cd.camId, "", push_cd.password, true);
        binding.localPlayer.setStartPlayListener(() -> {
            LogUtils.i(TAG, "Player start play called, mode type:" + mode.toString());
            // The double-tap lock is released only for non-doorbell models, 500 ms after playback
            // starts.
            if (!isDoorbell) {
                lockDoubleHandler.postDelayed(() -> {
                    lockDoubleClick = false;
                    binding.localPlayer.setLockDoubleClick(lockDoubleClick);
                }, 500);
            }

            // Also cancels the loading timeout, because dismissLoadingView clears every message on
            // handler.
            dismissLoadingView();
            if (mode != PlayerMode.NORMAL) {
                mode = PlayerMode.NORMAL;

                LogUtils.i(TAG, "Player start play change mode type to:" + mode.toString());
            }
        });
        binding.localPlayer.setDisconnectListener(() -> showDisconnectDialog());
        // At the end of the file, NORMAL and NEXT show a dialog offering either to finish or to
        // switch to live video. PREVIOUS and STOP end quietly; STOP is set by the disconnect
        // buttons, by showDisconnectDialog and by onStop.
        binding.localPlayer.setFileFinishListener(() -> {
            Log.i(TAG, "Player file finish called, mode type:" + mode.toString());
            switch (mode) {
                case NORMAL:
                case NEXT:
                    new AlertCustomDialog(this)
                            .setTitle(R.string.file_end)
                            .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                            .setNeutralButton(R.string.direction_live_vedio, (dialog, which) -> gotoLiveVideoEvent())
                            .setCancelButtonGone()
                            .create().show();
                    break;
                case PREVIOUS:
                    break;
                case STOP:
                    break;
            }
        });
        binding.localPlayer.setFinishStopListener(() -> Log.i(TAG, "Player stop play finish called, mode type:" + mode.toString()));

        binding.localPlayer.setGestureListener(this);

        // The view updates are posted to the main looper, so they run on the UI thread whatever
        // thread calls back.
        binding.localPlayer.setSeekBarProgressUpdateListener((playTime, totalTime) -> new Handler(Looper.getMainLooper()).post(() -> {
            // Example: playTime 45000 and totalTime 90000 give percent 50. The remainTime label
            // then shows "01:30", the total length in whole seconds, and playTime shows "00:45". A
            // negative percent leaves both bars unchanged.
            int percent = (int) ((playTime * 100) / totalTime);

            //progress bar
            if (percent >= 0) {
                binding.playerProgressBar.setProgress(percent);
                binding.lapPlayerProgressBar.setProgress(percent);
            }

            //remain time
            long remain_s = (totalTime / 1000);
            // Whole seconds are shown as minutes and seconds, with minutes not capped at 59; 3725
            // s shows as "62:05".
            binding.remainTime.setText(String.format("%02d:%02d", remain_s / 60, remain_s % 60));
            binding.lapRemainTime.setText(String.format("%02d:%02d", remain_s / 60, remain_s % 60));

            //play time
            long play_time_s = (playTime / 1000);
            binding.playTime.setText(String.format("%02d:%02d", play_time_s / 60, play_time_s % 60));
            binding.lapPlayTime.setText(String.format("%02d:%02d", play_time_s / 60, play_time_s % 60));
        }));

        // The end and disk-full callbacks are left empty; the file end is handled through
        // setFileFinishListener above.
        binding.localPlayer.setPlaybackFileEndListener(new SVRemotePlaybackPlayer.PlaybackFileEndListener() {
            @Override
            public void onPlayToEnd() {

            }

            @Override
            public void onDiskFull(int err) {

            }
        });
    }

    /**
     * The portrait and landscape bars get the same seek logic, each writing its own play-time
     * label.
     */
    private void initSeekBar() {
        binding.playerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //Seek
                if (isTouching) {
                    // Progress runs from 0 to 100, so 50 becomes 0.5.
                    float percent = progress / (float) 100.0;
                    binding.localPlayer.seekTo(percent, stopPts);
                    // The position comes from the span between the start pts and stopPts, which is
                    // captured on pause. For example, percent 0.5 with a span of 60000 gives
                    // 30000, which is 30 s, shown as "00:30". stopPts is also captured when a
                    // drag starts during playback.
                    long recordTimeSec = (int) (percent * (stopPts - binding.localPlayer.getStartPts())) / 1000;

                    binding.playTime.setText(String.format("%02d:%02d", recordTimeSec / 60, recordTimeSec % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //Seek
                if (is_Play) {
                    // stopPts is captured only while playing. When already paused, the value taken
                    // by doPlayEvents at the pause is kept.
                    stopPts = binding.localPlayer.getEndPts();
                }
                // Playback is paused for the whole drag, and isTouching lets onProgressChanged
                // seek.
                binding.localPlayer.pausePlay();
                isTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //Seek
                binding.localPlayer.resetVideoView();

                // Cleared after the reset, so later progress updates from the player no longer
                // seek.
                isTouching = false;
            }
        });

        // Mirrors the portrait bar but writes lapPlayTime.
        binding.lapPlayerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //Seek
                if (isTouching) {
                    float percent = progress / (float) 100.0;
                    binding.localPlayer.seekTo(percent, stopPts);
                    // Same span arithmetic as the portrait bar: percent 0.25 over a 60000 span
                    // gives 15 s, shown as "00:15".
                    long recordTimeSec = (int) (percent * (stopPts - binding.localPlayer.getStartPts())) / 1000;

                    binding.lapPlayTime.setText(String.format("%02d:%02d", recordTimeSec / 60, recordTimeSec % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //Seek
                if (is_Play) {
                    stopPts = binding.localPlayer.getEndPts();
                }
                binding.localPlayer.pausePlay();
                isTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //Seek
                binding.localPlayer.resetVideoView();

                isTouching = false;
            }
        });
    }

    private void initDialogs() {
        // Built once and reused, so repeated disconnect triggers show one dialog. OK finishes; the
        // neutral button switches to live video.
        disconnectDialog = new AlertCustomDialog(this)
                .setTitle(R.string.error)
                .setMessage(R.string.disconnect)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .setNeutralButton(R.string.direction_live_vedio, (dialog, which) -> gotoLiveVideoEvent())
                .setCancelButtonGone()
                .create();
    }

    private void initButtons() {
        binding.playerPlay.setOnClickListener(view -> doPlayEvents());
        binding.lapPlayerPlay.setOnClickListener(view -> doPlayEvents());
        // Setting STOP first keeps a file-finish callback during shutdown from opening the end
        // dialog.
        binding.disconnect.setOnClickListener(view -> {
            mode = PlayerMode.STOP;

            finish();
        });
        binding.lapDisconnect.setOnClickListener(view -> {
            mode = PlayerMode.STOP;

            finish();
        });
        binding.playerSnapshot.setOnClickListener(view -> doSnapshotEvent());
        binding.lapPlayerSnapshot.setOnClickListener(view -> doSnapshotEvent());
        // Only ACTION_DOWN toggles the controls. Returning false leaves the event unconsumed, so
        // normal touch handling still runs.
        binding.topView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }
            return false;
        });
        binding.bottomView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }
            return false;
        });
        binding.topFilenameLayout.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }
            return false;
        });
        binding.bottomControlLayout.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }
            return false;
        });
        binding.playerLiveVideo.setOnClickListener(view -> gotoLiveVideoEvent());
        binding.lapPlayerLiveVideo.setOnClickListener(view -> gotoLiveVideoEvent());
        binding.playerLiveVideoText.setOnClickListener(view -> gotoLiveVideoEvent());
        binding.lapPlayerLiveVideoText.setOnClickListener(view -> gotoLiveVideoEvent());

        // Fast, previous, next and rewind are hidden in both layouts; this page plays the single
        // file it was opened with.
        binding.playerFast.setVisibility(View.GONE);
        binding.lapPlayerFast.setVisibility(View.GONE);
        binding.playerPrev.setVisibility(View.GONE);
        binding.lapPlayerPrev.setVisibility(View.GONE);
        binding.playerNext.setVisibility(View.GONE);
        binding.lapPlayerNext.setVisibility(View.GONE);
        binding.playerRewind.setVisibility(View.GONE);
        binding.lapPlayerRewind.setVisibility(View.GONE);
    }

    /**
     * Switches from this recording to the camera's live view and closes this page.
     */
    private void gotoLiveVideoEvent() {
        // Does nothing when no camera was passed in.
        if (push_cd != null) {
            // Makes sure a selected camera exists in Realm before the live page opens.
            checkSelectedCameraData(push_cd.camId);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", push_cd);
            bundle.putString("push_status", "open");
            bundle.putInt("isSdPush2Live", 1);
            intent.putExtras(bundle);

            // Doorbells go to IncomingCallPage. Other models go to CameraLivePage after their id
            // is stored in the shared ZwaveShareData singleton.
            if (CameraUtils.isSupportDoorBell(push_cd.model_id)) {
                intent.setClass(this, IncomingCallPage.class);
            } else {
                ZwaveShareData.instance().playingLiveCamId = push_cd.camId;
                intent.setClass(this, CameraLivePage.class);
            }

            // The start waits 1500 ms while finish() runs right away. The Handler uses this
            // thread's looper, and a failed start is only printed.
            new Handler().postDelayed(() -> {
                ActivityOptionsCompat option = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage);
                try {
                    startActivity(intent, option.toBundle());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }, 1500);

            finish();
        }
    }

    /**
     * In one Realm transaction, creates a SelectCameraInfo pointing at the CameraInfo with camId
     * myCamId, but only when no SelectCameraInfo exists yet; an existing selection is left as it
     * is. The instance is closed after the transaction returns.
     */
    private void checkSelectedCameraData(String myCamId) {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.executeTransaction(realm -> {
            if (mRealm.where(SelectCameraInfo.class).findAll().size() == 0) {
                CameraInfo mCameraInfo = realm.where(CameraInfo.class).equalTo("camId", myCamId).findFirst();
                mRealm.createObject(SelectCameraInfo.class).setCameraInfo(mCameraInfo);
            }
        });
        mRealm.close();
    }

    /**
     * Saves the current frame as a PNG under external storage, or shows a toast when external
     * storage is unavailable.
     */
    private void doSnapshotEvent() {
        if (Utility.isExternalStorageAvailable()) {
            Context mContext = getApplicationContext();

            //make path
            StringBuilder stringBuilder = new StringBuilder();
            // The path is <external storage>/DCIM/<app label>/<camera name>/remote/, with a
            // trailing slash so the file name can be appended directly.
            stringBuilder.append(Environment.getExternalStorageDirectory().getPath())
                    .append("/DCIM/")
                    .append(AppUtils.getAppLable(mContext))
                    .append("/")
                    .append(push_cd.name)
                    .append("/remote/");

            File savePath = new File(stringBuilder.toString());

            if (!savePath.exists()) {
                // mkdirs creates every missing parent, so the first snapshot for a camera builds
                // the whole tree.
                savePath.mkdirs();
            }

            // The format has one-second resolution, so two snapshots within the same second get
            // the same file name.
            CharSequence dateStr = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime());
            String fileName = stringBuilder.toString() + dateStr + ".png";

            //snapshot
            binding.localPlayer.snapshot(fileName);

            // The media scanner is notified 1500 ms after the snapshot call. It uses the
            // application context captured above rather than this activity.
            new Handler().postDelayed(() -> new MediaScannerNotifier(mContext, fileName, null), 1500);
        } else {
            Toast.makeText(this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
        }
    }

    private void doPlayEvents() {
        // Taps while loading only show a toast.
        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            ToastUtil.getInstance().showToast(this, R.string.Loading);
            return;
        }

        // changePlayerPlayIcon reads is_Play before it is flipped below, so it picks the icon for
        // the new state.
        if (binding.localPlayer.isPlayingVideo()) {
            changePlayerPlayIcon();

            if (is_Play) {
                // Capture the end position before pausing, so a later drag maps onto it.
                stopPts = binding.localPlayer.getEndPts();
                binding.localPlayer.pausePlay();
            } else {
                binding.localPlayer.resumePlay();
            }

            is_Play = !is_Play;
        } else {
            // When no video is playing, the button only switches to the pause icon and shows the
            // loading view, which arms another 20 s timeout. It does not start playback itself.
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            showLoadingView();
        }
    }

    /**
     * Called with is_Play still holding the old state. True means playback is about to pause, so
     * the play icon and time labels appear. False means it is about to resume, so the pause icon
     * shows and the time labels hide while keeping their space.
     */
    private void changePlayerPlayIcon() {
        if (is_Play) {
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.playerTimeLayout.setVisibility(View.VISIBLE);
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.lapPlayerTimeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            binding.playerTimeLayout.setVisibility(View.INVISIBLE);
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            binding.lapPlayerTimeLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // A tap on the video toggles the controls the same way a touch on the side views does.
        doOnViewTouchEvents();
    }

    /**
     * Toggles the shown control set between VISIBLE and INVISIBLE, so layout space is kept. Phones
     * in landscape, double-tap full screen and doorbells use the lap set; everything else uses the
     * portrait set.
     */
    private void doOnViewTouchEvents() {
        //screen orientation
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && !SplashScreen.isTablet) {
            if (binding.lapMainControlLayout.getVisibility() == View.VISIBLE) {
                binding.lapMainControlLayout.setVisibility(View.INVISIBLE);
                binding.lapFilenameLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (isDoubleTap || isDoorbell) {
                if (binding.lapMainControlLayout.getVisibility() == View.VISIBLE) {
                    binding.lapMainControlLayout.setVisibility(View.INVISIBLE);
                    binding.lapFilenameLayout.setVisibility(View.INVISIBLE);
                } else {
                    binding.lapMainControlLayout.setVisibility(View.VISIBLE);
                    binding.lapFilenameLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.mainControlLayout.getVisibility() == View.VISIBLE) {
                    binding.mainControlLayout.setVisibility(View.INVISIBLE);
                    binding.filenameLayout.setVisibility(View.INVISIBLE);
                } else {
                    binding.mainControlLayout.setVisibility(View.VISIBLE);
                    binding.filenameLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Ignored cases return true to report the tap as handled without any layout change; a real
     * toggle returns false.
     */
    @Override
    public boolean onDoubleTap(View view, MotionEvent motionEvent) {
        //If is land
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e(TAG, "onDoubleTap: ORIENTATION_LANDSCAPE return...");
            return true;
        }

        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            LogUtils.e(TAG, "onDoubleTap: is loading return...");
            return true;
        }

        if (lockDoubleClick) {
            LogUtils.e(TAG, "onDoubleTap: is locked return...");
            return true;
        }

        if (isDoorbell) {
            LogUtils.e(TAG, "onDoubleTap: is doorbell not need change to full screen return...");
            return true;
        }

        // Each accepted double tap flips between the portrait layout and full screen.
        isDoubleTap = !isDoubleTap;
        if (isDoubleTap) {//full screen
            // If the portrait controls were showing, they move to the lap copies. If they were
            // hidden, they are removed and the lap set is left as it was.
            if (binding.filenameLayout.getVisibility() == View.VISIBLE) {
                //show
                binding.filenameLayout.setVisibility(View.GONE);
                binding.mainControlLayout.setVisibility(View.GONE);
                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
            } else {
                //gone
                binding.filenameLayout.setVisibility(View.GONE);
                binding.mainControlLayout.setVisibility(View.GONE);
            }
            binding.topView.setVisibility(View.GONE);
            binding.bottomView.setVisibility(View.GONE);
        } else {
            // Leaving full screen moves visible lap controls back to portrait, or keeps the
            // portrait controls hidden with INVISIBLE. The top and bottom touch views return.
            if (binding.lapFilenameLayout.getVisibility() == View.VISIBLE) {
                //show
                binding.lapFilenameLayout.setVisibility(View.GONE);
                binding.lapMainControlLayout.setVisibility(View.GONE);
                binding.filenameLayout.setVisibility(View.VISIBLE);
                binding.mainControlLayout.setVisibility(View.VISIBLE);
            } else {
                //gone
                binding.filenameLayout.setVisibility(View.INVISIBLE);
                binding.mainControlLayout.setVisibility(View.INVISIBLE);
                binding.lapFilenameLayout.setVisibility(View.GONE);
                binding.lapMainControlLayout.setVisibility(View.GONE);
            }
            binding.topView.setVisibility(View.VISIBLE);
            binding.bottomView.setVisibility(View.VISIBLE);

            // The video view is reset after the layout returns to portrait.
            binding.localPlayer.resetVideoView();
        }

        return false;
    }

    /**
     * Stop path shared by the timeout, player disconnect and network loss. Mode becomes STOP
     * first, then the player stops, the camera connection stop task runs for channel 0, and the
     * dialog is shown only if it is not already showing.
     */
    private void showDisconnectDialog() {
        mode = PlayerMode.STOP;

        binding.localPlayer.stopPlay();

        if (push_cd != null) {
            new StopCameraConnecttion().setStopChannelNum(0).execute(push_cd);
        }

        if (disconnectDialog != null && !disconnectDialog.isShowing()) {
            disconnectDialog.show();
        }
    }

    private void showLoadingView() {
        // Posting to the main looper lets any thread call this. Each call arms one more timeout,
        // and dismissLoadingView removes them all together.
        new Handler(Looper.getMainLooper()).post(() -> {
            handler.postDelayed(timeOutRunnable, TIME_OUT);

            binding.loadingImage.setVisibility(View.VISIBLE);
        });
    }

    private void dismissLoadingView() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Clearing every message on handler cancels any pending timeout.
            handler.removeCallbacksAndMessages(null);

            binding.loadingImage.setVisibility(View.GONE);

            // The fade runs only if a snapshot image is still shown, not yet transparent and not
            // already fading.
            if (binding.snapImage.getVisibility() == View.VISIBLE &&
                    binding.snapImage.getAlpha() != 0 && !animator.isRunning()) {
                animator.start();
            }
        });
    }

    /**
     * Starts the SD-card recording at playbackData.time and updates the title labels first.
     */
    private void playFile(RemotePlaybackGetter.PlaybackData playbackData, boolean delay) {
        LogUtils.d(TAG, "playFile select file time:" + playbackData.time);

        // Stays locked until the start-play callback releases it.
        lockDoubleClick = true;

        // Cancels a still-pending delayed start and lock release, so only the newest request runs.
        playerHandler.removeCallbacksAndMessages(null);
        lockDoubleHandler.removeCallbacksAndMessages(null);

        showPlaybackTime(playbackData);

        try {
            // With delay, the start waits 500 ms on playerHandler and can be cancelled. Without
            // it, the start is posted at once to the main looper, where this method cannot cancel
            // it.
            if (delay) {
                playerHandler.postDelayed(() -> {
                    // Pauses the RemotePlaybackGetter icon process while playing, unless it is
                    // already paused or destroyed; onStop resumes it under the matching condition.
                    if (!RemotePlaybackGetter.getInstance().isPauseGetIconProcess()
                            && !RemotePlaybackGetter.getInstance().isHasCallDestroy()) {
                        RemotePlaybackGetter.getInstance().pauseGetIconProcess();
                    }

                    binding.localPlayer.setPlayTime(playbackData.time);
                    binding.localPlayer.setPlaybackType(SVRemotePlaybackPlayer.PlayType.SD_CARD);
                    binding.localPlayer.startPlay();

                    // Passes the lock taken above to the player; the start-play callback clears it
                    // later.
                    binding.localPlayer.setLockDoubleClick(lockDoubleClick);
                }, 500);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!RemotePlaybackGetter.getInstance().isPauseGetIconProcess()
                            && !RemotePlaybackGetter.getInstance().isHasCallDestroy()) {
                        RemotePlaybackGetter.getInstance().pauseGetIconProcess();
                    }

                    binding.localPlayer.setPlayTime(playbackData.time);
                    binding.localPlayer.setPlaybackType(SVRemotePlaybackPlayer.PlayType.SD_CARD);
                    binding.localPlayer.startPlay();

                    binding.localPlayer.setLockDoubleClick(lockDoubleClick);
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves full screen. Does nothing unless isDoubleTap is set. It then clears the flag and, in
     * portrait only, restores the controls on the main thread with the same rules onDoubleTap uses
     * when leaving full screen.
     */
    private void resetLayouts() {
        if (isDoubleTap) {
            isDoubleTap = false;

            //screen orientation
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (binding.lapFilenameLayout.getVisibility() == View.VISIBLE) {
                        //show
                        binding.lapFilenameLayout.setVisibility(View.GONE);
                        binding.lapMainControlLayout.setVisibility(View.GONE);
                        binding.filenameLayout.setVisibility(View.VISIBLE);
                        binding.mainControlLayout.setVisibility(View.VISIBLE);
                    } else {
                        //gone
                        binding.filenameLayout.setVisibility(View.INVISIBLE);
                        binding.mainControlLayout.setVisibility(View.INVISIBLE);
                        binding.lapFilenameLayout.setVisibility(View.GONE);
                        binding.lapMainControlLayout.setVisibility(View.GONE);
                    }
                    binding.topView.setVisibility(View.VISIBLE);
                    binding.bottomView.setVisibility(View.VISIBLE);
                });
            }
        }
    }

    private void showPlaybackTime(RemotePlaybackGetter.PlaybackData playbackData) {
        // Shows the recording date and file title in both filename labels.
        binding.filenameText.setText(playbackData.recordDateData.getDateDataDate() + " " + playbackData.recordFileTitle);
        binding.lapFilenameText.setText(playbackData.recordDateData.getDateDataDate() + " " + playbackData.recordFileTitle);
    }

    private void setScreenOrientation() {
        // Only phones, and only non-doorbell models, let the sensor rotate the screen during
        // playback.
        if (!SplashScreen.isTablet) {
            if (!isDoorbell) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    private void restoreScreenOrientation() {
        // Locks phones back to portrait; onStop calls this.
        if (!SplashScreen.isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Tracks the new orientation and clears isDoubleTap, so later touches in portrait toggle
        // the regular portrait controls.
        super.onConfigurationChanged(newConfig);

        currentOrientation = this.getResources().getConfiguration().orientation;
        isDoubleTap = false;

        // Checks the orientation of the screen
        binding.localPlayer.resetVideoView();
        // In landscape, visible portrait controls move to the lap copies and the top and bottom
        // touch views are hidden.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (binding.filenameLayout.getVisibility() == View.VISIBLE) {
                //show
                binding.filenameLayout.setVisibility(View.GONE);
                binding.mainControlLayout.setVisibility(View.GONE);
                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
            } else {
                //gone
                binding.filenameLayout.setVisibility(View.GONE);
                binding.mainControlLayout.setVisibility(View.GONE);
            }
            binding.topView.setVisibility(View.GONE);
            binding.bottomView.setVisibility(View.GONE);

            LogUtils.v(TAG, "Landscape !!!");
        } else {
            // In portrait, visible lap controls move back; otherwise only the portrait controls
            // are set INVISIBLE and the lap set is left as it was.
            if (binding.lapFilenameLayout.getVisibility() == View.VISIBLE) {
                //show
                binding.lapFilenameLayout.setVisibility(View.GONE);
                binding.lapMainControlLayout.setVisibility(View.GONE);
                binding.filenameLayout.setVisibility(View.VISIBLE);
                binding.mainControlLayout.setVisibility(View.VISIBLE);
            } else {
                //gone
                binding.filenameLayout.setVisibility(View.INVISIBLE);
                binding.mainControlLayout.setVisibility(View.INVISIBLE);
            }
            binding.topView.setVisibility(View.VISIBLE);
            binding.bottomView.setVisibility(View.VISIBLE);

            LogUtils.v(TAG, "Portrait !!!");
        }
    }

    /**
     * Nothing happens when the network returns; an open disconnect dialog stays up.
     */
    @Override
    public void onNetworkAvailable() {

    }

    /**
     * Losing the network stops playback through the same path as a player disconnect.
     */
    @Override
    public void onNetworkUnavailable() {
        showDisconnectDialog();
    }

    /**
     * Runs on the main thread and handles only events addressed to this class's name. Any non-null
     * "pushPlayback" value, true or false, closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getReciveClass().equalsIgnoreCase(this.getClass().getName())) {
            //push playback event
            if (event.getBoolean("pushPlayback") != null) {
                finish();
            }
        }
    }

    /**
     * Registers with EventBus so onMessageEvent can receive messages while the page is shown.
     */
    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");

        //onResume can repeat without onStop in between
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onResume();
    }

    /**
     * Teardown runs in this order: the dialog, pending timeout, start and lock messages, mode set
     * to STOP, icon process resume, network observer, EventBus, then the portrait lock.
     */
    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop");

        //disconnect dialog
        if (disconnectDialog != null && disconnectDialog.isShowing()) {
            disconnectDialog.dismiss();
        }
        // The dialog is dropped after dismissal; showDisconnectDialog then skips it.
        disconnectDialog = null;

        //handlers
        handler.removeCallbacksAndMessages(null);
        playerHandler.removeCallbacksAndMessages(null);
        lockDoubleHandler.removeCallbacksAndMessages(null);

        //player mode
        mode = PlayerMode.STOP;

        //get icon
        if (RemotePlaybackGetter.getInstance().isPauseGetIconProcess()
                && !RemotePlaybackGetter.getInstance().isHasCallDestroy()) {
            // Resumes only what playFile paused, and only while the getter has not been destroyed.
            RemotePlaybackGetter.getInstance().resumeGetIconProcess();
        }

        //network observer
        CheckInternet.getInstance().removeNetworkAvailableObserver(this);

        //EventBus
        EventBus.getDefault().unregister(this);

        //restoreScreenOrientation
        restoreScreenOrientation();

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Only logs; the cleanup happens in onStop.
        LogUtils.d(TAG, "onDestroy");

        super.onDestroy();
    }
}
