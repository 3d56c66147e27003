/*
 * Shows one camera's live video inside a borderless, non-cancelable dialog and reacts to player
 * connection, drawing and picture-in-picture events. onCreateView looks up the camera from the
 * "cameraId" argument through the view model, configures the dialog window and wires the back and
 * picture-in-picture buttons. onResume registers this fragment as the player's gesture, connection
 * and state listener and starts playback when the camera is valid and not already playing. onStop
 * stops playback, so each return to the foreground restarts it through onResume. onDestroy resets
 * the shared picture-in-picture flag and clears native and audio state tied to this view.
 */
package com.cydenex.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.MyApplication;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.LiveVideoWidgetLayoutBinding;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.PlayChannel;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.LiveVideoActivityViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.Calendar;

/**
 * Implements three player listener interfaces so that the live player reports gestures, connection
 * results and drawing state back to this fragment.
 */
public class WidgetLiveVideoFragment extends DialogFragment implements SVLivePlayer.SimpleOnGestureListener, SVLivePlayer.ConnectionEventListener, SVLivePlayer.OnStateChangeListener {
    private final String _TAG = "WidgetLiveVideo";
    private LiveVideoWidgetLayoutBinding binding;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private LiveVideoActivityViewModel viewModel;
    /**
     * Camera being shown; null or invalid means the error alert was raised and playback is never
     * started.
     */
    private CameraInfo playingCameraInfo;

    private boolean isRecording = false;
    /**
     * Mirrors the last picture-in-picture state reported by the activity.
     */
    private boolean isInPictureInPictureMode = false;

    public static WidgetLiveVideoFragment newInstance(Bundle args) {

        WidgetLiveVideoFragment frg = new WidgetLiveVideoFragment();
        frg.setArguments(args);
        return frg;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = LiveVideoWidgetLayoutBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(LiveVideoActivityViewModel.class);

        // An absent "cameraId" becomes the empty string, which the lookup is expected to turn into
        // null or an invalid camera.
        String camId = getArguments().getString("cameraId", "");
        playingCameraInfo = viewModel.getSelectedCameraInfo(camId);

        // The view is still built and returned after the alert. The alert's OK stops the player
        // and closes both the dialog and the hosting activity.
        if (playingCameraInfo == null || !playingCameraInfo.isValid()) {
            // Show alert message
            new AlertCustomDialog(getActivity()).setTitle("Error").setMessage("Camera information is missing...")
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        stopLivePlayer();
                        if (getDialog() != null) {
                            getDialog().cancel();
                        }
                        getActivity().finish();
                    }).create().show();
        }


        //--back button
        binding.backBtn.setBackgroundResource(R.drawable.incoming_call_cancel);
        binding.backBtn.setOnClickListener(v -> {
            // The icon is taken before stopping, because setMainPageIcon only captures while the
            // player is still playing video; reversing the two calls would skip the capture.
            setMainPageIcon();
            stopLivePlayer();
            getActivity().finish();
            if (getDialog() != null) {
                getDialog().cancel();
            }
        });


        // Check support in Picture in Picture or not
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Picture-in-picture needs API 26 (O). INVISIBLE keeps the button's space in the
            // layout.
            binding.pipModeBtn.setVisibility(View.INVISIBLE);
        }

        binding.pipModeBtn.setOnClickListener(v -> {
            // The shared application flag tells other code that picture-in-picture was entered on
            // purpose; onDestroy sets it back to false.
            MyApplication.isInPictureInPictureMode = true;
            getActivity().enterPictureInPictureMode();
            // The title bar is hidden while in picture-in-picture; onPictureInPictureModeChanged
            // shows it again on exit.
            binding.titleLayout.setVisibility(View.GONE);
        });

        // The window gets a transparent background with no title bar, 50 px of left and right
        // padding, centered and full width. requestFeature is called here, before the dialog
        // content is shown, which that call requires.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setPadding(50, 0, 50, 0);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        // Back key and outside touches cannot dismiss the dialog, so the back button is the only
        // user path out.
        setCancelable(false);

        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    @Override
    public void onResume() {

        // The isPlayingVideo check keeps a resume during ongoing playback from registering
        // listeners and starting a second play.
        if (playingCameraInfo != null && playingCameraInfo.isValid()) {
            if (!binding.livePlayer.isPlayingVideo()) {
                registerPlayerCallback();
                initView();
                startPlayLiveVideo();
            }
        }
        super.onResume();
    }

    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        return width;
    }

    // Register View and Device call back listener
    private void registerPlayerCallback() {
        binding.livePlayer.setGestureListener(this);
        binding.livePlayer.setConnectionEventListener(this);
        binding.livePlayer.setStateChangeListener(this);
    }

    private void initView() {
        binding.cameraNameText.setText(playingCameraInfo.getName());

        //--snapshot button
        binding.snapshotBtn.setOnClickListener(v -> snapshotPhoto());
    }

    private void snapshotPhoto() {
        if (Utility.isExternalStorageAvailable() == false) {
            Toast.makeText(getActivity(), getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
        } else {
            // Snapshots go to external storage under DCIM/<app label>/<camera name>/, and missing
            // folders are created first.
            String caFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + AppUtils.getAppLable(binding.getRoot().getContext()) + "/" + playingCameraInfo.getName() + "/";
            File file = new File(caFilePath);
            if (!file.exists())
                file.mkdirs();
            // A capture at 21:05:03 gets a name ending in "_210503.png", after the date part.
            String timeStamp = (String) DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime());
            String caFileName = caFilePath + timeStamp + ".png";
            binding.livePlayer.snapshot(caFileName);

            // The media scanner is notified 1.5 s after snapshot() returns, through a handler on
            // the calling thread, using the application context so the delayed task does not keep
            // the view's context.
            final Context mContext = binding.getRoot().getContext().getApplicationContext();
            Handler tmp = new Handler();
            final Runnable r = () -> {
                new MediaScannerNotifier(mContext, caFileName, null);
            };
            tmp.postDelayed(r, 1500);
        }
    }

    private void change2WayOnOffStatus() {
        // Only asks for the microphone permission when it is missing; the rationale call's result
        // is ignored, and the grant result arrives under request code 1.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO);
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    private void changeAlarmStatus() {
        binding.livePlayer.triggerCameraSpeakerAlarm();
    }

    /**
     * Toggles local recording from the player's current state and shows a matching toast for start
     * or stop.
     */
    private void setVideoRecordingStatus() {
        if (binding.livePlayer.isLocalRecording() == false) {
            binding.livePlayer.startLocalRecording();
            Toast.makeText(getActivity(), getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();
        } else {
            binding.livePlayer.stopLocalRecording();
            Toast.makeText(getActivity(), getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
        }
    }

    private void changeVolumeValue(int progress) {
        AudioRecordingManager.getInstance().setVolume(progress);
    }

    /**
     * Sets the camera's id and password and channel THREE first; startPlay then runs 500 ms later
     * on the player view's message queue.
     */
    private void startPlayLiveVideo() {
        binding.livePlayer.setPlayGatewayId(playingCameraInfo.getCamId(), playingCameraInfo.getPassword());
        binding.livePlayer.setPlayChannel(PlayChannel.THREE);
        binding.livePlayer.postDelayed(() -> {
            binding.livePlayer.startPlay();
        }, 500);

    }

    /**
     * Saves a frame as camIcon.jpg in the camera's folder, but only for a valid camera whose
     * getUpdateIcon() is 1 and while video is playing.
     */
    public void setMainPageIcon() {
        if (playingCameraInfo != null && playingCameraInfo.isValid() &&
                1 == playingCameraInfo.getUpdateIcon() &&
                binding.livePlayer.isPlayingVideo()) {
            binding.livePlayer.takeIconPhoto(playingCameraInfo.getPath() + "/" + "camIcon.jpg");
        }
    }

    private void stopLivePlayer() {
        binding.livePlayer.stopPlay();
    }

    private void dialogDismissWithConnectResult(int error, boolean start) {
    }

    @Override
    public void onConnectSuccess(int channelId) {
        // Connect to Device success
    }

    @Override
    public void onConnectFail(int channelId, CameraFailReasonParseData errorData) {
        // Connect to Device fail
        dialogDismissWithConnectResult(channelId, false);
    }

    @Override
    public void onVideoDisconnect(int channelId) {
        // Device video play fail or disconnect(unexpected behavior)
        dialogDismissWithConnectResult(channelId, false);
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent ev) {
        return false;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
    }

    @Override
    public void onTimeOut(int channelId) {
        dialogDismissWithConnectResult(channelId, false);
    }

    @Override
    public void onTimeout(int channelId) {
        // Device connect timeout
        dialogDismissWithConnectResult(channelId, false);
    }

    @Override
    public void onFileFinish(int channelId) {

    }

    @Override
    public void onDrawStart(int channelId) {

        // The double-click lock is set only while the fragment is visible; the result call runs
        // either way.
        if (isVisible()) {
            binding.livePlayer.setLockDoubleClick(true);
        }
        dialogDismissWithConnectResult(channelId, true);
    }

    @Override
    public void onInitCodecError(int channelId) {
        dialogDismissWithConnectResult(channelId, false);
    }

    @Override
    public void onWaitData(int channelId) {

    }

    @Override
    public void onTemperatureUpdate(int value, boolean tempExist, int tempAlarmStatus, int maxTemperature, int minTemperature) {

    }

    @Override
    public void onStopFinish(int channelId) {

    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        this.isInPictureInPictureMode = isInPictureInPictureMode;
        // The video scale is reset on every picture-in-picture change, entering or leaving.
        binding.livePlayer.changeViewScale(false);

        if (!isInPictureInPictureMode) {
            binding.titleLayout.setVisibility(View.VISIBLE);
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    @Override
    public void onStop() {
        // Playback stops whenever the fragment leaves the foreground; onResume starts it again.
        stopLivePlayer();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.e(_TAG, "onDestroy");

        // Clears the native manager's widget camera id and the shared picture-in-picture flag.
        // Disposables and the audio manager's two-way status listener are cleared before the
        // superclass teardown.
        GSScNativeManager.getInstance().clearWidgetLiveCamId();
        MyApplication.isInPictureInPictureMode = false;

        if (mCompositeDisposable != null) mCompositeDisposable.clear();
        AudioRecordingManager.getInstance().cleanTwoWayStatusListener();
        super.onDestroy();
    }
}
