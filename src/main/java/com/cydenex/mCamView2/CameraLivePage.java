/*
 * Shows live video for the camera whose id is held in the shared data, and turns player callbacks
 * into UI changes and dialogs. onCreate looks up the camera, configures and starts the
 * SVLivePlayer, and registers this activity as its gesture, connection and state listener. After a
 * short delay it paints a placeholder image and attaches the LiveFunctionFragment that holds the
 * portrait controls; the landscape buttons forward to that fragment, found by its class-name tag
 * on each use. A connection failure leads to a dialog that finishes the activity. A login with the
 * default password leads to a flow that collects admin credentials and a new password for the view
 * model, whose LiveData results end the page. Leaving returns the camera record to the caller with
 * result code 1.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.mCamView2.databinding.CameraLivePageBinding;
import com.cydenex.svplayer.PlayChannel;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChangeErrorPWDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.CameraLivePageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraLivePage extends SVBaseActivity implements SVLivePlayer.SimpleOnGestureListener, SVLivePlayer.ConnectionEventListener , SVLivePlayer.OnStateChangeListener{
    private final static String _TAG = "CameraLivePage";
    /**
     * Singleton shared state; its playingLiveCamId picks the camera that onCreate loads.
     */
    private ZwaveShareData shareData = ZwaveShareData.instance();
    private CameraLivePageViewModel viewModel;
    /**
     * Camera record for this page, loaded once in onCreate; the activity finishes at once when the
     * record is not valid.
     */
    private CameraInfo liveCd;
    int landscapeHeight;
    int landscapeWidth;
    int portraitWidth;
    int portraitHeight;
    /**
     * True while the player is in the changeViewScale(true) state; toggled by the landscape zoom
     * button and cleared on every configuration change.
     */
    boolean isOriginalScale = false;
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
    /**
     * Set only when this page paused the RemotePlaybackGetter icon process, so onStop resumes it
     * only then and leaves a pause made elsewhere in place.
     */
    private boolean hasPauseRemotePlayback = false;
    /**
     * Static, so the camId of the camera opened here can be read without a reference to this
     * activity.
     */
    public static String now_play_camID;
    public CameraLivePageBinding binding;
    /**
     * Orientation read in onConfigurationChanged; onViewTap toggles the landscape overlay only
     * when this equals Configuration.ORIENTATION_LANDSCAPE.
     */
    private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * True while a portrait double tap has hidden the title and bottom bars; reset on
     * configuration change so the next double tap hides them again.
     */
    private boolean isDoubleTap = false;
    final String LOREX_DEFAULT_PASSWORD = "lorex";
    final String GEN_DEFAULT_PASSWORD = "ipcam";
    final String PROLINK_DEFAULT_PASSWORD = "prolink";
    /**
     * Default password detected in onConnectSuccess; showChangePWDialog does not send a new
     * password equal to it.
     */
    String defalutPassword = "";
    String new_IPCPW;
    /**
     * While true, onVideoDisconnect shows no disconnect dialog.
     */
    boolean fwUpGradeing = false;
    /**
     * Becomes true 200 ms after the first drawn frame; until then setMainPageIcon returns at once,
     * so no thumbnail is taken from a stream that has not rendered.
     */
    boolean onDrawStart = false;
    /**
     * Admin account name at index 0 and password at index 1, sent to the view model together with
     * the new password.
     */
    String[] Admin_data = new String[2];
    String new_IPCPW_confirm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are held in portrait until onDrawStart switches to sensor orientation; tablets
        // rotate freely from the start.
        if (!SplashScreen.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.camera_live_page);
        viewModel = new ViewModelProvider(this).get(CameraLivePageViewModel.class);
        // Needs binding, so it must come after setContentView.
        checkIsDarkModeAndChangeUI();
        liveCd = viewModel.getCameraInfoByCamId(shareData.playingLiveCamId);
        // Without a valid record there is nothing to play; returning here also skips the player
        // setup below.
        if (!liveCd.isValid()) {
            this.finish();
            return;
        }
        Log.e(_TAG, "liveCd camid = "+liveCd.getCamId());
        now_play_camID = liveCd.getCamId();
        // Stops background icon fetching for the length of the live session.
        checkRemoteGetter();
        setVideoPlayer();
        registerPlayerCallback();
        binding.camname.setText(liveCd.getName());
        binding.cameraNameTextLap.setText(liveCd.getName());
        binding.disconnect.setOnClickListener((view) -> {
            setMainPageIcon();
            doExitEvent();
        });

        binding.disconnectLap.setOnClickListener((view) -> {
            setMainPageIcon();
            doExitEvent();
        });
        // The spinner stays until onDrawStart hides it together with the placeholder.
        binding.loading.setVisibility(View.VISIBLE);
        // Runs on the main thread after onCreate has returned, 10 ms later, which is when the
        // placeholder, landscape buttons and function fragment are set up.
        binding.loading.postDelayed(()-> {
            drawImage(liveCd);
            setLapButtonClick();
            startFragmentWithoutAnimation(R.id.bottomFrameLayout, LiveFunctionFragment.newInstance(new Bundle()));
        }, 10);

        // A failed password change reuses onConnectFail with channel 0, so its failReason picks
        // the message exactly as for a failed connection.
        viewModel.setChangeVideoPWFail.observe(this, (data)-> {
            onConnectFail(0,data);
        });

        viewModel.setChangeVideoPWError.observe(this, (data)-> {
            showFailDialog(getResources().getString(R.string.disconnect));
        });
        // A successful password change returns the record to the caller and ends the page.
        viewModel.setChangeVideoPWFinish.observe(this, (data)-> {
            doExitEvent();
        });
    }

    /**
     * Pauses the singleton's icon fetching only when it has not been destroyed and is not already
     * paused; the flag records that this page made the pause.
     */
    private void checkRemoteGetter(){
        if(!RemotePlaybackGetter.getInstance().isHasCallDestroy()){
            if(!RemotePlaybackGetter.getInstance().isPauseGetIconProcess()) {
                RemotePlaybackGetter.getInstance().pauseGetIconProcess();
                hasPauseRemotePlayback = true;
            }
        }
    }
    private void checkIsDarkModeAndChangeUI() {
        if (AppUtils.checkIsInDarkMode(this)) {
            binding.titleLayout.setBackgroundColor(Color.BLACK);
            binding.camname.setTextColor(Color.WHITE);
            binding.bottomFrameLayout.setBackgroundColor(Color.BLACK);
        }
    }
    /**
     * Paints the placeholder shown behind the spinner from the stored camera icon under getPath():
     * cropIcon.png when getIs_use_gallery() is 1, otherwise camIcon.jpg. The decoder rounds
     * inSampleSize 5 down to 4, so a 1920x1080 file decodes to 480x270, enough for a background
     * while keeping memory low.
     */
    private void drawImage(CameraInfo cd) {
        String url = cd.getPath() + "/" + "camIcon.jpg";
        if (cd.getIs_use_gallery() == 1)
            url = cd.getPath() + "/" + "cropIcon.png";
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inScaled = false;
        op.inDither = false;
        op.inPurgeable = true;
        op.inJustDecodeBounds = false;
        op.inPreferredConfig = null;
        op.inInputShareable = true;
        op.inSampleSize = 5;
        File file_image = new File(url);
        if (file_image.exists()) {
            BitmapDrawable bdrawable;
            try {
                bdrawable = new BitmapDrawable(BitmapFactory.decodeFile(url, op));
                binding.maskView.setBackground(bdrawable);
            } catch (OutOfMemoryError | NullPointerException outOfMemoryError) {
                binding.maskView.setBackgroundResource(R.color.black);
            }
        } else {
            binding.maskView.setBackgroundResource(R.color.black);
        }
    }

    /**
     * Wires the landscape overlay controls. Each looks up LiveFunctionFragment by its class-name
     * tag at click time and does nothing when it is not attached, so the fragment alone holds mic,
     * snapshot, alarm, recording and volume state.
     */
    private void setLapButtonClick(){
        binding.micLap.setOnClickListener((view)->{
            if(this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                LiveFunctionFragment liveFunctionFragment = (LiveFunctionFragment)this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName());
                liveFunctionFragment.change2WayOnOffStatus();
            }
        });

        binding.snapshotLiveVideoLap.setOnClickListener((view)->{
            if(this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                LiveFunctionFragment liveFunctionFragment = (LiveFunctionFragment)this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName());
                liveFunctionFragment.snapshotPhoto();
            }
        });
        binding.alarmLap.setOnClickListener((view)->{
            if(this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                LiveFunctionFragment liveFunctionFragment = (LiveFunctionFragment)this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName());
                liveFunctionFragment.changeAlarmStatus();
            }
        });
        binding.recordingNormalLap.setOnClickListener((view)->{
            if(this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                LiveFunctionFragment liveFunctionFragment = (LiveFunctionFragment)this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName());
                liveFunctionFragment.setVideoRecordingStatus();
            }
        });

        // onProgressChanged applies every step of the drag; onStopTrackingTouch then copies the
        // final value to the portrait seek bar so both bars show the same level after rotating
        // back.
        binding.volumeSeekBarLap.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(CameraLivePage.this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                    LiveFunctionFragment liveFunctionFragment = (LiveFunctionFragment)CameraLivePage.this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName());
                    liveFunctionFragment.changeVolumeValue(progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(CameraLivePage.this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                    LiveFunctionFragment liveFunctionFragment = (LiveFunctionFragment)CameraLivePage.this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName());
                    liveFunctionFragment.videoControlBinding.volumeSeekBar.setProgress(seekBar.getProgress());
                }
            }
        });

        // The icon shows zoom_in while the player is in original scale and zoom_out otherwise,
        // matching the reset to zoom_out on rotation.
        binding.zoomLap.setOnClickListener((view)->{
            isOriginalScale = !isOriginalScale;
            binding.livePlayer.changeViewScale(isOriginalScale);
            if(isOriginalScale){
                binding.zoomLap.setImageResource(R.drawable.zoom_in);
            }else{
                binding.zoomLap.setImageResource(R.drawable.zoom_out);
            }
        });
    }

    private void registerPlayerCallback() {
        binding.livePlayer.setGestureListener(this);
        binding.livePlayer.setConnectionEventListener(this);
        binding.livePlayer.setStateChangeListener(this);
    }


    /**
     * Saves the current frame as camIcon.jpg under the camera path, but only once drawing has
     * started, when the record has getUpdateIcon() equal to 1 and video is playing.
     */
    public void setMainPageIcon() {
        if(!onDrawStart)
            return;
        if (liveCd == null || 1 != liveCd.getUpdateIcon()) {
            return;
        }
        if(binding.livePlayer.isPlayingVideo()) {
            binding.livePlayer.takeIconPhoto(liveCd.getPath() + "/" + "camIcon.jpg");
        }
    }


    /**
     * Reads the record again by camId from the view model and returns it as the CameraData extra
     * with result code 1, then finishes.
     */
    public void doExitEvent() {
        Bundle b = new Bundle();
        Intent i = new Intent();
        b.putSerializable("CameraData", CameraInfoConverter.convertToCameraData(viewModel.getCameraInfoByCamId(liveCd.getCamId())));
        i.putExtras(b);
        setResult(1, i);
        finish();
    }

    /**
     * Shows mic and alarm only for models CameraUtils marks as mic-capable; the landscape buttons
     * are shown even when the fragment is not found.
     */
    private void showSupportFunctions() {
        // 是否支援麥克風
        boolean supportMic = CameraUtils.supportMicModel(liveCd.getModel_id());
        if (supportMic) {
            if(this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null) {
                LiveFunctionFragment fragment = (LiveFunctionFragment) this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName());
                fragment.videoControlBinding.mic.setVisibility(View.VISIBLE);
                fragment.videoControlBinding.alarm.setVisibility(View.VISIBLE);
            }
            binding.micLap.setVisibility(View.VISIBLE);
            binding.alarmLap.setVisibility(View.VISIBLE);
        }
        int mute_status = liveCd.getMute_status();
    }

    @Override
    public void onResume(){
        Log.e(_TAG,"call onResume");
        super.onResume();
    }


    @Override
    public void onStart() {
        Log.e(_TAG,"call onStart");
        super.onStart();
        // Paired with the unregister in onStop, so events arrive only while the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()  {
        Log.e(_TAG,"call onStop");
        super.onStop();
        // Resumes icon fetching only if this page paused it.
        if(hasPauseRemotePlayback){
            RemotePlaybackGetter.getInstance().resumeGetIconProcess();
        }
        // Any stop, including going to the background, returns the result and finishes the page.
        doExitEvent();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy(){
        Log.e(_TAG,"call onDestroy");
        // force to go back to the original orientation when destroy.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        setMainPageIcon();
        doExitEvent();
        super.onBackPressed();
    }

    /**
     * Picks the stream from the model's capability. For a model offering both streams the stored
     * preference maps inversely to the player code: stored 0 selects player type 1 and any other
     * stored value selects 0. NORMAL-only models get 0 and every other model gets 1. Playback
     * starts as the last step.
     */
    private void setVideoPlayer() {
        // The password is passed in its stored form; onConnectSuccess runs the same value through
        // AESUtils to compare it with the default.
        binding.livePlayer.setPlayGatewayId(liveCd.getCamId(), liveCd.getPassword());
        binding.livePlayer.setPlayChannel(PlayChannel.TWO);

        if (CameraUtils.getStreamType(liveCd.getModel_id()) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
            if (liveCd.getStreamingType() == 0) {
                // 1: mobile stream
                binding.livePlayer.setStreamingType(1);
            } else {
                // 0: normal stream
                binding.livePlayer.setStreamingType(0);
            }
        } else if (CameraUtils.getStreamType(liveCd.getModel_id()) == CameraUtils.streamType.NORMAL) {
            binding.livePlayer.setStreamingType(0);
        } else {
            binding.livePlayer.setStreamingType(1);
        }

        binding.livePlayer.startPlay();
    }

    /**
     * Acts only on EventBus messages whose receiver class name equals this activity's name; runs
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        String ack = event.getReciveClass();
        if (ack.equals(this.getClass().getName())) {
            boolean status = event.getBoolean("recording");
        }
    }

    /**
     * Landscape hides the portrait title and bottom bars and leaves the overlay as it was;
     * portrait restores the bars and hides the overlay. Both directions clear zoom and double-tap
     * state and reset the video view so the picture is laid out for the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        isDoubleTap = false;
        isOriginalScale = false;
        currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE ) {
            binding.titleLayout.setVisibility(View.GONE);
            binding.bottomFrameLayout.setVisibility(View.GONE);
            LogUtils.v(_TAG, "Landscape !!!");
        } else {
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.bottomFrameLayout.setVisibility(View.VISIBLE);
            binding.titleLayoutLap.setVisibility(View.INVISIBLE);
            binding.controlFunctionLayoutLap.setVisibility(View.INVISIBLE);
            LogUtils.v(_TAG, "Portrait !!!");
        }
        // Zoom icon and scale are reset in both orientations to match isOriginalScale being
        // cleared above.
        binding.zoomLap.setImageResource(R.drawable.zoom_out);
        binding.livePlayer.changeViewScale(false);
        binding.livePlayer.resetVideoView();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * On phones in landscape a single tap shows or hides the title and control overlay together;
     * portrait and tablets ignore single taps.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(!SplashScreen.isTablet) {
                if(binding.titleLayoutLap.getVisibility() == View.VISIBLE){
                    binding.titleLayoutLap.setVisibility(View.INVISIBLE);
                    binding.controlFunctionLayoutLap.setVisibility(View.INVISIBLE);
                }else{
                    binding.titleLayoutLap.setVisibility(View.VISIBLE);
                    binding.controlFunctionLayoutLap.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Portrait-only full-screen toggle: the first double tap hides the bars, the second restores
     * them and resets the video view. In landscape, or before the player knows the resolution, it
     * returns true and changes nothing; after a toggle it returns false.
     */
    @Override
    public boolean onDoubleTap(View e, MotionEvent event) {
        int orientation = getResources().getConfiguration().orientation;
        // Do nothing if in landscape mode
        if (orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            LogUtils.e(_TAG, "onDoubleTap: ORIENTATION_LANDSCAPE return...");
            return true;
        }
        if (!binding.livePlayer.hasVideoResolution()) {
            LogUtils.e(_TAG, "onDoubleTap: cannot get video resolution return...");
            return true;
        }

        isDoubleTap = !isDoubleTap;
        if (isDoubleTap) {
            binding.titleLayout.setVisibility(View.GONE);
            binding.bottomFrameLayout.setVisibility(View.GONE);
        } else {
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.bottomFrameLayout.setVisibility(View.VISIBLE);
            binding.livePlayer.resetVideoView();
        }
        return false;
    }

    /**
     * The waiting, timeout, codec error, stop and file callbacks in this class take no action.
     */
    @Override
    public void onWaitData(int i) {

    }

    /**
     * The fragment reference is taken now and used when the delayed runnable runs 200 ms later on
     * the player view's thread.
     */
    @Override
    public void onTemperatureUpdate(int channel, boolean isCelsian, int temperValue, int highWet, int lowWet) {
        // 取得溫度狀態值
        if (getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName());
            binding.livePlayer.postDelayed(() -> {
                ((LiveFunctionFragment) fragment).onTemperatureUpdate(channel,isCelsian,temperValue,highWet,lowWet);
            }, 200);
        }
    }

    /**
     * If the stored password, run through AESUtils, equals GEN_DEFAULT_PASSWORD, playback pauses
     * and the change-password flow starts. Otherwise, when the parser reports a newer firmware for
     * the model and reminders are still on, a FirmwareUpgradeHelper is built with callbacks. In
     * both cases the fragment gets onConnectSuccess 100 ms later.
     */
    @Override
    public void onConnectSuccess(int channel) {
        Log.e("devlog","onConnectSuccess channel = "+channel);
        String decryptPassword = AESUtils.encryptDecryptString(liveCd.getPassword());
        if(decryptPassword.equals(GEN_DEFAULT_PASSWORD)){
            showPasswordDefalutDialog(R.string.lvideo_for_gen_change_pw_gen);
            // Set after the dialog is shown, but the dialog is modal and waits for the user, so
            // the value is in place before showChangePWDialog compares against it.
            defalutPassword = GEN_DEFAULT_PASSWORD;
        }else{
            if(firmwareUpgradeParser.canUpdateFW(liveCd.getClientModelID(), String.valueOf(liveCd.getFirmware_version()))
                    && viewModel.getFwRemind(liveCd.getCamId())){
                FirmwareUpgradeHelper firmwareUpgradeHelper = new FirmwareUpgradeHelper(this, liveCd.getCamId(), new FirmwareUpgradeHelper.onCallBack(){
                    @Override
                    public void upgradeFinish() {
                        Log.e("devlog","call upgrade finish callBack");
                        // Records the version the parser calls new, then finishes the page.
                        viewModel.updateFwVer(liveCd.getCamId(), firmwareUpgradeParser.getNewFWVersion(liveCd.getClientModelID()));
                        finish();
                    }

                    @Override
                    public void pressCancel() {
                        // Cancelling turns off the firmware reminder for this camera, so later
                        // connections skip the helper.
                        viewModel.disableFwRemind(liveCd.getCamId());
                    }
                });
            }
        }
        binding.getRoot().postDelayed(()->{
            if(this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null) {
                LiveFunctionFragment fragment = (LiveFunctionFragment) this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName());
                fragment.onConnectSuccess(channel);
            }
        },100);

    }

    /**
     * Maps the failure code to a message string: 1 password error, which showFailDialog turns into
     * a password re-entry dialog; 2 user full; 3 sub camera offline; 15 and 27 access denied; 26
     * opens the account error flow instead of a message; any other code gives the generic
     * connection failure.
     */
    @Override
    public void onConnectFail(int channel, CameraFailReasonParseData data) {
        Log.e("devlog","onConnectFail failReason = "+data.failReason);
        int msgId;
        switch (data.failReason) {
            case 1:
                msgId = R.string.lvideo_password_error;
                break;
            case 2:
                msgId = R.string.lvideo_user_full;
                break;
            case 3:
                msgId = R.string.lvideo_subcamera_offline;
                break;
            case 15:
            case 27:
                msgId = R.string.lvideo_access_denied;
                break;
            case 26:
                showAccountErrorDialog();
                return;
            default:
                msgId = R.string.lvideo_connection_failed;
                break;
        }
        showFailDialog(getResources().getString(msgId));
    }

    /**
     * Any dropped stream ends the page through the fail dialog unless fwUpGradeing is set.
     */
    @Override
    public void onVideoDisconnect(int channel) {
        if(!fwUpGradeing){
            showFailDialog(getResources().getString(R.string.disconnect));
        }
    }

    /**
     * Waits until the player reports a resolution. With the fragment attached it posts the UI work
     * to the player view: it removes the blur, spinner and placeholder, passes fakeWidth and
     * fakeHeight to the fragment, shows mic and alarm, and unlocks rotation. onDrawStart becomes
     * true 200 ms later. Without the fragment nothing changes on this call.
     */
    @Override
    public void onDrawStart(int i) {
        if(!isFinishing()) {
            if(binding.livePlayer.getVideoResolution() == null) {
                return;
            }
            if(this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null) {
                Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName());
                binding.livePlayer.post(() -> {
                    binding.blurview.setVisibility(View.GONE);
                    binding.loading.setVisibility(View.GONE);
                    binding.maskView.setVisibility(View.GONE);
                    ((LiveFunctionFragment) fragment).setResolution(binding.livePlayer.getVideoResolution().fakeWidth, binding.livePlayer.getVideoResolution().fakeHeight);
                    showSupportFunctions();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                });
                binding.livePlayer.postDelayed(()-> {
                    onDrawStart = true;
                },200);
            }
        }
    }

    @Override
    public void onTimeOut(int i) {

    }

    @Override
    public void onInitCodecError(int i) {

    }

    @Override
    public void onStopFinish(int i) {

    }

    public SVLivePlayer getLivePlayer(){
        return binding.livePlayer;
    }

    /**
     * Rates the received frame rate against the configured rate capped at 15: percent = fpsValue /
     * min(setting, 15) * 100. Example: setting 30 is capped to 15, and 9 fps gives 60 percent,
     * which shows status_3. Below 25 shows status_5 and 100 or more shows status_1. When either
     * value is 0 it shows status_3.
     */
    public void setFpsImage() {
        int chanel = binding.livePlayer.getPlayChannel();
        // The native frame rate array is indexed by the player's channel.
        float fpsValue = NativeGSSc.fpsValue[chanel];
        if (binding.livePlayer.getFpsSettings() != 0 && fpsValue != 0) {
            float percent = (fpsValue /(binding.livePlayer.getFpsSettings() <= 15 ? binding.livePlayer.getFpsSettings() : 15)) * 100;
            if (percent < 25) {
                binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_5_vertical);
                binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_5_vertical);
            } else if (percent >= 25 && percent < 50) {
                binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_4_vertical);
                binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_4_vertical);
            } else if (percent >= 50 && percent < 75) {
                binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_3_vertical);
                binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_3_vertical);
            } else if (percent >= 75 && percent < 100) {
                binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_2_vertical);
                binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_2_vertical);
            } else if (percent >= 100) {
                binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_1_vertical);
                binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_1_vertical);
            }
        } else {
            binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_3_vertical);
            binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_3_vertical);
        }
    }

    @Override
    public void onFileFinish(int i) {

    }


    /**
     * Pauses video and asks for the default password to be changed. On OK it uses the saved admin
     * account when both saved fields are non-null. Otherwise it asks through AccountDialog, whose
     * inputs go through AESUtils.encryptDecryptString. Cancelling that dialog returns the record
     * and exits.
     */
    private void showPasswordDefalutDialog(int msgId){
        binding.livePlayer.pause();
        // 當登入 camera 後是使用預設的 password設定來做登入時
        MsgDialog PASSWORD_DEFAULT_ACTION_DIALOG = new MsgDialog(this, R.string.lvideo_for_gen_change_pw_title , msgId, false, R.string.ok, (dialog, which) -> {
            showKeyboard();
            if(liveCd.getSave_account() != null && liveCd.getSave_password() != null){
                Admin_data[0] = liveCd.getSave_account();
                Admin_data[1] = liveCd.getSave_password();
                showChangePWDialog();
            }else{
                AccountDialog accountCustomDialog = new AccountDialog(this, new AccountDialog.Callback() {
                    @Override
                    public void onPositiveButton(String username, String password) {
                        Admin_data[0] = AESUtils.encryptDecryptString(username);
                        Admin_data[1] = AESUtils.encryptDecryptString(password);
                        showChangePWDialog();

                    }
                    @Override
                    public void onNegativeButton() {
                        doExitEvent();
                    }
                });
                accountCustomDialog.createDialog().show();
            }
        });
        PASSWORD_DEFAULT_ACTION_DIALOG.Show();
    }

    /**
     * Checks in this order: an empty password after trimming; either field over 18 characters; a
     * matching pair that differs from defalutPassword, which is sent to the view model; a password
     * equal to GEN_DEFAULT_PASSWORD; otherwise a mismatch warning. Every warning's OK reopens this
     * dialog, so the user loops until the input is valid or cancels. The result returns through
     * the LiveData observers set in onCreate.
     */
    public void showChangePWDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialoglayout = inflater.inflate(R.layout.set_password_dialog, null);
        final EditText ipcam_password = (EditText) dialoglayout.findViewById(R.id.set_ipcam_password);
        final EditText ipcam_password_confirm = (EditText) dialoglayout.findViewById(R.id.set_ipcam_password_confirm);

        AlertDialogiOSLike builder = new AlertDialogiOSLike(this);
        builder.setView(dialoglayout)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    // Only this field is trimmed, so typing "abc " in both fields gives "abc"
                    // against "abc ", which fails the match and ends on the mismatch warning.
                    new_IPCPW =  ipcam_password.getText().toString().trim();
                    new_IPCPW_confirm = ipcam_password_confirm.getText().toString();

                    // 使用者是否輸入帳號密碼
                    if (new_IPCPW.length() == 0) {

                        MsgDialog Dialog = new MsgDialog(CameraLivePage.this, R.string.warning, R.string.admin_video_pw_not_empty, false, R.string.ok, (dialog1, which) -> {
                            showKeyboard();
                            showChangePWDialog();
                        } );

                        try {
                            Dialog.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, "BadTokenException" + e);
                        }
                    } else if (new_IPCPW.length() > 18 || new_IPCPW_confirm.length() > 18) {
                        MsgDialog Dialog = new MsgDialog(CameraLivePage.this, R.string.warning, R.string.admin_video_pw_too_long, false, R.string.ok, (dialog1, which) -> {
                            showKeyboard();
                            showChangePWDialog();
                        } );

                        try {
                            Dialog.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, "BadTokenException" + e);
                        }
                    } else if (new_IPCPW.equals(new_IPCPW_confirm) && !new_IPCPW.equals(defalutPassword)) {
                        viewModel.setChangeVideoPassword(liveCd.getCamId(), Admin_data[0], Admin_data[1], new_IPCPW);
                    } else if(new_IPCPW.equals(GEN_DEFAULT_PASSWORD)) {
                        MsgDialog Dialog = new MsgDialog(CameraLivePage.this, R.string.warning, R.string.gen_please_change_password_to_something_other_tnan, false, R.string.ok, (dialog1, which) -> {
                            showKeyboard();
                            showChangePWDialog();
                        } );
                        try {
                            Dialog.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, "BadTokenException" + e);
                        }
                    }
                    else {
                        MsgDialog Dialog = new MsgDialog(CameraLivePage.this, R.string.warning, R.string.admin_login_pwConfirm_error, false, R.string.ok, (dialog1, which) -> {
                            showKeyboard();
                            showChangePWDialog();
                        } );

                        try {
                            Dialog.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, "BadTokenException" + e);
                        }
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ipcam_password.getWindowToken(), 0);
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ipcam_password.getWindowToken(), 0);
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    finish();
                })
                .create()
                .show();
    }

    /**
     * Has the DialogInterface.OnClickListener signature, so it can be passed as a method reference
     * to reopen the keyboard and the password dialog.
     */
    private void showKeyboardAndChangePWDialog(DialogInterface dialog, int which) {
        showKeyboard();
        showChangePWDialog();
    }

    /**
     * SHOW_FORCED opens the keyboard for the password fields; the second argument 1 is
     * HIDE_IMPLICIT_ONLY.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    /**
     * Every OK on the alert finishes the page. A password error is recognized by comparing the
     * text with its resource string and shows ChangeErrorPWDialog instead of the alert. There, OK
     * stores the new password through AESUtils, returns the record with result 1 and finishes, and
     * cancel just finishes. Other messages show the alert unless the activity is both finishing
     * and destroyed.
     */
    private void showFailDialog(String message) {
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this);
        alertCustomDialog.setMessage(message);
        alertCustomDialog.setCancelButtonGone();
        alertCustomDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            finish();
        });
        if (message.equals(getString(R.string.lvideo_password_error))) {
            if (!isFinishing()) {
                ChangeErrorPWDialog changePwDialog = new ChangeErrorPWDialog(this, new ChangeErrorPWDialog.Callback() {
                    @Override
                    public void onPositiveButton(String password) {
                        viewModel.updateVideoPasswordByCamId(liveCd.getCamId(), AESUtils.encryptDecryptString(password.getBytes()));
                        Bundle b = new Bundle();
                        Intent i = new Intent();
                        b.putSerializable("CameraData", CameraInfoConverter.convertToCameraData(liveCd));
                        i.putExtras(b);
                        setResult(1, i);
                        finish();
                    }
                    @Override
                    public void onNegativeButton() {
                        finish();
                    }
                });
                changePwDialog.createDialog();
                changePwDialog.show();
            }
        } else {
            if (!(isFinishing() && isDestroyed())) {
                alertCustomDialog.create().show();
            }
        }
    }

    /**
     * Has the DialogInterface.OnClickListener signature; it ends the page, then opens a help page
     * with ACTION_VIEW.
     */
    private void openTroubleshootPage(DialogInterface dialog, int which) {
        finish();
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://support.example/cgi/help/trouble/index.cgi?c=zoom&pk=10")));
    }

    /**
     * Every exit path here, including doExitEvent and the dialog callbacks, goes through this
     * override, so each one plays the same exit transition.
     */
    @Override
    public void finish(){
        super.finish();
        // 可以調整退場動畫
        overridePendingTransition(R.anim.slide_out_right_newpage,R.anim.slide_out_right_outpage);
    }

    /**
     * Used for failure code 26. After the message it forces the keyboard open and asks for admin
     * credentials, then continues to the password change dialog as in the default-password flow;
     * cancelling returns the record and exits.
     */
    private void showAccountErrorDialog() {
        String title = getResources().getString(R.string.error);
        String msg = getResources().getString(R.string.usernameerror);
        new MessageDialog(this, title, msg).setCallback(value -> {
            final InputMethodManager inputManager = (InputMethodManager) CameraLivePage.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            AccountDialog accountCustomDialog = new AccountDialog(CameraLivePage.this, new AccountDialog.Callback() {
                @Override
                public void onPositiveButton(String username, String password) {
                    Admin_data[0] = AESUtils.encryptDecryptString(username);
                    Admin_data[1] = AESUtils.encryptDecryptString(password);
                    showChangePWDialog();
                }
                @Override
                public void onNegativeButton() {
                    doExitEvent();
                }
            });
            accountCustomDialog.createDialog().show();
        }).show();
    }

    @Override
    public void onTimeout(int i) {

    }
}
