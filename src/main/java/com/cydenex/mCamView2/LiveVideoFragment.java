package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.databinding.Layout1Binding;
import com.cydenex.mCamView2.databinding.Layout2Binding;
import com.cydenex.mCamView2.databinding.LiveVideoFragmentLayoutBinding;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.PlayChannel;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.FixedPresetSettingDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.util.EncodingUtils;

/**
 * The fragment is its own gesture, connection and state listener for the player view and its own
 * chart-selection listener, so every player event and chart tap arrives in one of the overriding
 * methods below.
 */
public class LiveVideoFragment extends SVFragment implements
        SVLivePlayer.SimpleOnGestureListener,
        SVLivePlayer.ConnectionEventListener,
        SVLivePlayer.OnStateChangeListener,
        OnChartValueSelectedListener {

    private String _TAG = "LiveVideoFragment";

    /**
     * Shared singleton whose playingLiveCamId picks the camera to show, both when the view is
     * created and when changePlayList switches camera.
     */
    private ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Main layout binding; its livePlayer is the video view. It is set only in onCreateView, so
     * every method that uses it must run after that.
     */
    private LiveVideoFragmentLayoutBinding binding;

    /**
     * Binding for pager page 0, which holds the temperature readout, chart and patrol panel. It
     * and layout2Binding are inflated only when the selected camera info is valid, so the code
     * that uses them runs only after a valid start.
     */
    private Layout1Binding layout1Binding;
    /**
     * Binding for pager page 1, which holds the pan-tilt, resolution and bitrate texts.
     */
    private Layout2Binding layout2Binding;

    /**
     * Scoped to this fragment. It supplies camera info and stores the temperature scale, firmware
     * version and firmware-reminder flags.
     */
    private LiveVideoActivityViewModel viewModel;

    /**
     * Collects the preset-setting subscriptions and is also handed to the preset dialog. Clearing
     * it in onDestroy disposes them, so late UDP results do not reach the views of a destroyed
     * fragment.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public static LiveVideoFragment newInstance(Bundle bundle) {
        LiveVideoFragment fragment = new LiveVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Waiting-for-data events change nothing in this screen.
     */
    @Override
    public void onWaitData(int channelId) {

    }

    /**
     * Filled by initView in a fixed order, layout1 then layout2, so pager index 0 is the
     * temperature and patrol page and index 1 is the connection-info page. showSupportFunctions
     * relies on that order.
     */
    private ArrayList<View> viewList = new ArrayList<>();

    /**
     * Set by changePlayList before it stops the player. onStopFinish restarts playback only while
     * it is true and then clears it, and changePlayList does nothing while a switch is still
     * pending.
     */
    boolean changePlaying = false;
    /**
     * Written by onTemperatureUpdate and read once per second by refreshUIRunnable, together with
     * the three ints below.
     */
    boolean support_temperature = false;

    /**
     * Raw reading from the camera; the value 200 is treated as an error reading by
     * refreshUIRunnable.
     */
    int current_temperature;
    /**
     * 0 means current_temperature is in Celsius and 1 means it is already in Fahrenheit; the
     * display code converts from whichever it is.
     */
    int temperature_type;
    /**
     * Any non-zero value colors the temperature texts red, and zero colors them blue.
     */
    int temperature_alarm;

    /**
     * Toggled by the zoom button and forced back to false on every configuration change, together
     * with the player scale.
     */
    boolean isOriginalScale = false;

    /**
     * Patrol panels are inflated on first use and reused afterwards; one view is kept for the
     * normal layout and one for the name-editing layout.
     */
    View customView_normal = null;
    View customView_setname = null;
    /**
     * The initial 1 matches Configuration.ORIENTATION_PORTRAIT. It is overwritten in onCreateView
     * and onConfigurationChanged and read by doOnViewTouchEvents.
     */
    private int currentOrientation = 1;

    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
    /**
     * Camera currently shown, replaced by changePlayList. Most methods use it without a null
     * check, so they depend on a valid camera having been loaded.
     */
    private CameraInfo      playingCameraInfo;
    /**
     * Created in onCreateView with the no-argument constructor, so it runs on the thread that
     * created the view. It drives refreshUIRunnable, and onDestroy removes everything pending on
     * it.
     */
    private Handler videoInformationHandler;
    /**
     * Tracks whether two-way audio was started from the mic button. Local video recording state is
     * read from the player instead.
     */
    private boolean isRecording = false;

    /**
     * Refreshes the overlay once per second and reposts itself at the end. startPlayLiveVideo
     * clears pending posts before starting the loop, so only one chain runs at a time.
     */
    private Runnable refreshUIRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.livePlayer.isCanPanTile()) {
                layout2Binding.panTiltSupportLiveVideo.setText(getString(R.string.pan_tilt_control) + " : " + getString(R.string.pan_tilt_enable));
            } else {
                layout2Binding.panTiltSupportLiveVideo.setText(getString(R.string.pan_tilt_control) + " : " + getString(R.string.pan_tilt_disable));
            }

            // Bitrates are read from the player each tick, so they show the last second's rates,
            // not running totals.
            layout2Binding.videoFpsLiveVideo.setText(String.format("%s / %s : %d kbps / %d kbps", getString(R.string.video), getString(R.string.audio),
                                                                   binding.livePlayer.getVideoKbs(), binding.livePlayer.getAudioKbs()));

            // All temperature views are shown and colored only when the last onTemperatureUpdate
            // said the camera supports temperature. Otherwise the else branch hides them all.
            if (support_temperature) {
                if ( temperature_alarm != 0 ) {
                    layout1Binding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    layout1Binding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    binding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    binding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                }
                else {
                    layout1Binding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    layout1Binding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    binding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    binding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                }

                // TextView.setTextSize(float) takes scaled pixels. Only the page-0 text gets this
                // size; the overlay copy in binding keeps its layout size.
                layout1Binding.TemperatureSupportLiveVideo.setTextSize(100);

                if (layout1Binding.TemperatureSupportLiveVideo.getVisibility() != View.VISIBLE) {
                    layout1Binding.TemperatureSupportLiveVideo.setVisibility(View.VISIBLE);
                }
                if (binding.TemperatureSupportLiveVideo.getVisibility() != View.VISIBLE) {
                    binding.TemperatureSupportLiveVideo.setVisibility(View.VISIBLE);
                }

                if (layout1Binding.TemperatureChartLive.getVisibility() != View.VISIBLE) {
                    layout1Binding.TemperatureChartLive.setVisibility(View.VISIBLE);
                }

                // Celsius display: a Fahrenheit reading is converted with integer math. For a
                // reading of 98, (98 - 32) * 5 / 9 = 330 / 9 = 36, because the remainder is
                // dropped.
                if (playingCameraInfo != null && playingCameraInfo.getTemperature_scale_is_Celsius() == 1) {
                    if (temperature_type == 0) {
                        layout1Binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                        binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                    }
                    else {
                        layout1Binding.TemperatureSupportLiveVideo.setText(new Integer((current_temperature - 32) * 5 / 9).toString());
                        binding.TemperatureSupportLiveVideo.setText(new Integer((current_temperature - 32) * 5 / 9).toString());
                    }
                    layout1Binding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
                    binding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
                    layout1Binding.CelsiusFahrenheit.setText(R.string.c);
                    binding.CelsiusFahrenheit.setText(R.string.c);
                } else {
                    if ( 1 == temperature_type ) { // value is already Fahrenheit
                        layout1Binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                        binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                    }
                    else {
                        // Fahrenheit display from a Celsius reading: 37 * 9 / 5 + 32 = 333 / 5 +
                        // 32 = 66 + 32 = 98, again truncated by integer division.
                        layout1Binding.TemperatureSupportLiveVideo.setText((new Integer(current_temperature * 9 / 5 + 32)).toString());
                        binding.TemperatureSupportLiveVideo.setText((new Integer(current_temperature * 9 / 5 + 32)).toString());
                    }
                    layout1Binding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
                    binding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
                    layout1Binding.CelsiusFahrenheit.setText(R.string.f);
                    binding.CelsiusFahrenheit.setText(R.string.f);
                }

                // a temperature of 200 is not a possible real value, so it marks an error reading
                if ( current_temperature == 200 ) {
                    // This check runs after the conversion branches have written their text and
                    // compares the raw value, so it overrides whichever unit text was just set.
                    layout1Binding.TemperatureSupportLiveVideo.setText("");
                    binding.TemperatureSupportLiveVideo.setText("");
                    layout1Binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
                    binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
                    layout1Binding.TemperatureChartLive.setVisibility(View.INVISIBLE);
                }
            } else {
                // When temperature is not supported, the readout, chart button and unit texts are
                // hidden in both bindings.
                layout1Binding.TemperatureSupportLiveVideo.setVisibility(View.INVISIBLE);
                binding.TemperatureSupportLiveVideo.setVisibility(View.INVISIBLE);
                layout1Binding.TemperatureChartLive.setVisibility(View.INVISIBLE);
                layout1Binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
                binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
            }

            // Graph fps
            float entry = NativeGSSc.fpsValue[binding.livePlayer.getPlayChannel()];

            // The measured fps for the playing channel is compared with the configured fps, capped
            // at 15. Example: a setting of 30 is capped to 15, and a measured 9 fps gives 60%,
            // which selects status_3. The icon number falls as the ratio rises, reaching status_1
            // at 100% or more. When either value is 0, the middle status_3 icon is shown.
            if (binding.livePlayer.getFpsSettings() != 0 && entry != 0) {
                float percentage = 0.0f;

                int fps_new = (binding.livePlayer.getFpsSettings() > 15) ? 15 : binding.livePlayer.getFpsSettings();
                percentage = (entry / fps_new) * 100;

                if ( percentage < 25 ) {
                    binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_5_vertical);
                    binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_5_vertical);
                }
                else if ( percentage >= 25 && percentage < 50) {
                    binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_4_vertical);
                    binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_4_vertical);
                }
                else if ( percentage >= 50 && percentage < 75) {
                    binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_3_vertical);
                    binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_3_vertical);
                }
                else if ( percentage >= 75 && percentage < 100) {
                    binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_2_vertical);
                    binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_2_vertical);
                }
                else if ( percentage >= 100 ) {
                    binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_1_vertical);
                    binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_1_vertical);
                }
            }
            else {
                binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_3_vertical);
                binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_3_vertical);
            }

            // The three debug texts are forced hidden on every tick, whatever the layout or other
            // code set them to.
            binding.debugText.setVisibility(View.GONE);
            binding.debugText2.setVisibility(View.GONE);
            binding.debugText3.setVisibility(View.GONE);


            // Reposting here keeps the loop alive until removeCallbacksAndMessages is called in
            // startPlayLiveVideo or onDestroy.
            videoInformationHandler.postDelayed(refreshUIRunnable,1000);
        }
    };
    /**
     * Portrait-only full-video toggle driven by onDoubleTap and reset to false on configuration
     * change.
     */
    private boolean isDoubleTap = false;

    /**
     * Runs the same cleanup as the back buttons (icon capture, player stop, refresh message,
     * result) before the default back handling.
     */
    @Override
    public void onBackPressed() {
        exitPage();
        super.onBackPressed();
    }

    /**
     * Switches to the camera whose id is in shareData.playingLiveCamId. It saves the outgoing
     * camera's icon while its video is still playing, loads the new info, shows a loading dialog,
     * stops the player and resets the per-camera UI. The new stream starts later, in onStopFinish.
     * If the info is missing or invalid, a dialog offers only OK, which leaves the page.
     */
    public void changePlayList() {
        if (changePlaying == false) {
            changePlaying = true;
            // Must come before stopLivePlayer, because setMainPageIcon captures a frame only while
            // video is playing.
            setMainPageIcon();
            if (viewModel.getSelectedCameraInfo(shareData.playingLiveCamId) != null && viewModel.getSelectedCameraInfo(shareData.playingLiveCamId).isValid()) {
                playingCameraInfo = viewModel.getSelectedCameraInfo(shareData.playingLiveCamId);
                showLoadingDialog();
                binding.cameraNameText.setText(playingCameraInfo.getName());
                // Stopping starts the switch. resetAllStatus and showSupportFunctions then prepare
                // the views for the new camera before playback resumes from onStopFinish.
                stopLivePlayer();
                resetAllStatus();
                showSupportFunctions();
            }
            else {
                new AlertCustomDialog(getActivity()).
                        setTitle(R.string.failed).
                        setMessage(R.string.camera_data_is_missing).
                        setPositiveButton(R.string.ok, (d, w) -> { exitPage(); }).
                        setCancelButtonGone().
                        create().show();
            }
        }
    }

    /**
     * Builds the screen for the selected camera. Player callbacks are registered before playback
     * starts so that early events reach this fragment. On the custom-tablet flag, playback starts
     * first and view setup is posted 500 ms later on the player view; otherwise views are set up
     * before playback. For an invalid camera only the back buttons are wired and the page bindings
     * stay null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LiveVideoFragmentLayoutBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(LiveVideoActivityViewModel.class);
        currentOrientation = getResources().getConfiguration().orientation;
        playingCameraInfo = viewModel.getSelectedCameraInfo(shareData.playingLiveCamId);

        // The no-argument Handler binds to the looper of the calling thread, which here is the
        // main thread running onCreateView.
        videoInformationHandler = new Handler();

        // The background follows the system dark mode once, at view creation.
        if (AppUtils.checkIsInDarkMode(binding.getRoot().getContext())) binding.backgroundLayout.setBackgroundColor(Color.BLACK);
        else binding.backgroundLayout.setBackgroundColor(Color.WHITE);

        if (playingCameraInfo != null && playingCameraInfo.isValid()) {
            registerPlayerCallback();

            binding.cameraNameText.setText(playingCameraInfo.getName());
            binding.cameraNameTextLap.setText(playingCameraInfo.getName());

            LayoutInflater inflaterLayout1 = getLayoutInflater();
            layout1Binding = Layout1Binding.inflate(inflaterLayout1);
            layout2Binding = Layout2Binding.inflate(inflaterLayout1);

            // In this branch page 0 and page 1 are inflated but not set up until the delayed post
            // runs, so tapping them in the first 500 ms reaches views without listeners.
            if (SplashScreen.isFermaxCustomTablet) {
                startPlayLiveVideo();

                binding.livePlayer.postDelayed(() -> {
                    initView();
                    initClickListener();
                    showSupportFunctions();
                }, 500);
            }
            else {
                initView();
                initClickListener();
                startPlayLiveVideo();
                showSupportFunctions();
            }
        }

        // Both back buttons are wired even when the camera info is invalid, so the user can always
        // leave.
        binding.backBtn.setOnClickListener(view -> { exitPage(); });
        binding.backBtnLap.setOnClickListener(view -> { exitPage(); });

        // A clickable root consumes touches that no child handles, so they do not pass to views
        // behind the fragment.
        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    /**
     * Leaves the live page. It saves the icon before stopping the player, then sends an event-bus
     * message from this class to GatewayMainPageActivity with LIVE_REFRESH_KEY set to true, sets
     * RESULT_OK and finishes.
     */
    private void exitPage() {
        setMainPageIcon();
        stopLivePlayer();
        EventMessage message = new EventMessage(LiveVideoFragment.class.getName(), GatewayMainPageActivity.class.getName());
        message.putBoolean("LIVE_REFRESH_KEY", true);
        sendMessageByEventBus(message);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Makes optional controls visible according to the camera model. Zoom is hidden for model ids
     * 122, 202 and 210, and mic and alarm are shown for mic-capable models. With patrol support,
     * the pager opens on page 0 and can be swiped. Without it, the pager is pinned to page 1 with
     * swiping off. This method only shows mic and alarm and never hides them, and it needs
     * playingCameraInfo and layout1Binding set.
     */
    private void showSupportFunctions() {
        if (playingCameraInfo.getModel_id() == 122 || playingCameraInfo.getModel_id() == 202 || playingCameraInfo.getModel_id() == 210 ) {
            binding.zoomLap.setVisibility(View.INVISIBLE);
        }

        if (CameraUtils.supportMicModel(playingCameraInfo.getModel_id())) {
            binding.mic.setVisibility(View.VISIBLE);
            binding.alarm.setVisibility(View.VISIBLE);
            binding.micLap.setVisibility(View.VISIBLE);
            binding.alarmLap.setVisibility(View.VISIBLE);

        }

        if (CameraUtils.isSupportPartol(playingCameraInfo.getModel_id())) {
            layout1Binding.livePartol.setVisibility(View.VISIBLE);
            binding.functionPager.setCurrentItem(0);
            binding.functionPager.setScrollble(true);
        }
        else {
            binding.functionPager.setCurrentItem(1);
            binding.functionPager.setScrollble(false);
        }
    }

    /**
     * All three player listeners are this fragment, which is why the callbacks below are
     * overrides.
     */
    private void registerPlayerCallback() {
        binding.livePlayer.setGestureListener(this);
        binding.livePlayer.setConnectionEventListener(this);
        binding.livePlayer.setStateChangeListener(this);
    }

    /**
     * Styles the two pager pages, installs them in the pager, and registers a two-way-audio
     * listener. The listener posts to the main looper so that its view changes run on the UI
     * thread whatever thread reports the state. When two-way audio starts, the playback volume is
     * set from the camera's stored speaker volume. onDestroy removes the listener.
     */
    private void initView() {
        layout1Binding.RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.transparent));
        layout1Binding.tempChart.setBackgroundColor(getResources().getColor(R.color.black));
        layout1Binding.patrolPanel.setBackgroundColor(getResources().getColor(R.color.black));
        layout1Binding.valueDisplayText.setTextColor(Color.WHITE);

        layout2Binding.layout2.setBackgroundColor(getResources().getColor(R.color.transparent));
        layout2Binding.panTiltSupportLiveVideo.setTextColor(Color.WHITE);
        layout2Binding.resolutionLiveVideo.setTextColor(Color.WHITE);
        layout2Binding.videoFpsLiveVideo.setTextColor(Color.WHITE);

        // The add order fixes the page indexes used by showSupportFunctions.
        viewList.add(layout1Binding.getRoot());
        viewList.add(layout2Binding.getRoot());

        binding.functionPager.setAdapter(new ScreenPagerAdapter(viewList));

        AudioRecordingManager.getInstance().setTwoWayStatusListener(new AudioRecordingManager.TwoWayStatusListener() {
            @Override
            public void onTwoWayPlay() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Log.e(_TAG, "AudioRecordingManager setTwoWayStatusListener - onTwoWayPlay");
                    binding.seekbarLayout.setVisibility(View.VISIBLE);
                    binding.seekbarLayoutLap.setVisibility(View.VISIBLE);
                    AudioRecordingManager.getInstance().setVolume(playingCameraInfo.getSpeaker_volume());
                });
            }

            @Override
            public void onTwoWayStop() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Log.e(_TAG, "AudioRecordingManager setTwoWayStatusListener - onTwoWayStop");
                    binding.seekbarLayout.setVisibility(View.INVISIBLE);
                    binding.seekbarLayoutLap.setVisibility(View.INVISIBLE);
                });
            }
        });
    }

    /**
     * The portrait controls and their Lap twins used in landscape are bound to the same actions,
     * so both layouts share one state.
     */
    private void initClickListener() {
        binding.snapshotLiveVideo.setOnClickListener(view -> { snapshotPhoto(); });
        binding.recordingNormal.setOnClickListener(view -> { setVideoRecordingStatus(); });
        binding.alarm.setOnClickListener(view -> { changeAlarmStatus(); });
        binding.mic.setOnClickListener(view -> { change2WayOnOffStatus(); });

        binding.snapshotLiveVideoLap.setOnClickListener(view -> { snapshotPhoto(); });
        binding.recordingNormalLap.setOnClickListener(view -> { setVideoRecordingStatus(); });
        binding.alarmLap.setOnClickListener(view -> { changeAlarmStatus(); });
        binding.micLap.setOnClickListener(view -> { change2WayOnOffStatus(); });

        // A true isOriginalScale asks the player for original scale and shows the zoom_in icon;
        // false restores the fitted view with zoom_out.
        binding.zoomLap.setOnClickListener(view -> {
            isOriginalScale = !isOriginalScale;

            binding.livePlayer.changeViewScale(isOriginalScale);

            if (isOriginalScale) binding.zoomLap.setImageResource(R.drawable.zoom_in);
            else binding.zoomLap.setImageResource(R.drawable.zoom_out);
        });

        // Every drag step sets the volume at once. On release, the progress is copied to the
        // landscape bar, whose own listener then sets the same volume again.
        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                changeVolumeValue(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.volumeSeekBarLap.setProgress(seekBar.getProgress());
            }
        });

        // Mirror of the portrait bar: each change sets the volume, and the release syncs the
        // portrait bar.
        binding.volumeSeekBarLap.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                changeVolumeValue(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.volumeSeekBar.setProgress(seekBar.getProgress());
            }
        });

        // Tapping either the number or the unit flips the stored scale.
        layout1Binding.CelsiusFahrenheit.setOnClickListener(view -> { changeTemperatureScale(); });
        layout1Binding.TemperatureSupportLiveVideo.setOnClickListener(view -> { changeTemperatureScale(); });

        // Closing the chart gives the space back to the control layout.
        layout1Binding.tempChartLeave.setOnClickListener(view -> {
            layout1Binding.tempChart.setVisibility(View.GONE);
            binding.controlFunctionLayout.setVisibility(View.VISIBLE);
        });

        // Reuses cached history when it is present and otherwise fetches it with a loading dialog.
        // resetAllStatus clears the cache on a camera switch, so a new camera always fetches
        // again.
        layout1Binding.TemperatureChartLive.setOnClickListener(view -> {
            if ( temp_data != null ) {
                binding.controlFunctionLayout.setVisibility(View.GONE);
                layout1Binding.tempChart.setVisibility(View.VISIBLE);
                layout1Binding.lineChart.removeAllViews();

                // day_status starts false, so the first chart shown is the month view.
                if (day_status) { //day
                    showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), DAY);
                }
                else {    //month
                    showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), MONTH);
                }
            }
            else {
                showLoadingDialog();
                new GetTemperatureInfoTask().execute(playingCameraInfo.getCamId());
            }
        });

        // The bit at index 4 of function_bits[3] selects the edit panel or the normal panel, and
        // the same bit is passed to PTZView. removeAllViews comes first because a cached view that
        // still has a parent cannot be added again.
        layout1Binding.livePartol.setOnClickListener(view -> {
            if (! Utility.byteToBit(playingCameraInfo.getFunction_bits()[3]).get(4)) {
                layout1Binding.patrolPanel.removeAllViews();
                if ( customView_normal == null ) {
                    customView_normal = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_panel, null);
                }
                layout1Binding.patrolPanel.addView(customView_normal);
            }
            else {
                layout1Binding.patrolPanel.removeAllViews();
                if ( customView_setname == null ) {
                    customView_setname = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_panel_edit, null);
                }
                layout1Binding.patrolPanel.addView(customView_setname);
            }

            // Looked up after the panel is added, so both panel layouts need a view with this id.
            View view_leave = layout1Binding.patrolPanel.findViewById(R.id.patrol_panel_leave);
            view_leave.setOnClickListener(view2 -> {
                binding.controlFunctionLayout.setVisibility(View.VISIBLE);
                layout1Binding.patrolPanel.setVisibility(View.GONE);

                // The keyboard is hidden through a window token from a view in the same window,
                // since the edit panel may have raised it.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); //隱藏軟鍵盤
                imm.hideSoftInputFromWindow(layout1Binding.tempChart.getWindowToken(),0);
            });

            layout1Binding.patrolPanel.setVisibility(View.VISIBLE);
            binding.controlFunctionLayout.setVisibility(View.GONE);

            // A new model and view pair is built on every open. The view is attached as updater
            // and the player channel is set before the current PTZ position is requested.
            PTZModel modle = new PTZModel(CameraInfoConverter.convertToCameraData(playingCameraInfo));
            PTZView ptzView = new PTZView(layout1Binding.patrolPanel, modle, Utility.byteToBit(playingCameraInfo.getFunction_bits()[3]).get(4));
            modle.SetUpdater(ptzView);
            modle.setChannel(binding.livePlayer.getPlayChannel());
            modle.CallGetPTZXY();

            // The preset dialog gets a separate model for previewing positions. Its save callback
            // goes to setFixedPreset and its view callback asks the camera to move to the chosen
            // preset.
            ptzView.setOnFixedPresetClickListener((camID, camIdDec, password) -> {
                PTZModel mModel = new PTZModel(CameraInfoConverter.convertToCameraData(playingCameraInfo));

                // one-element holder so the dialog's own callback can refer to it
                FixedPresetSettingDialog[] fixedPresetSettingDialog = new FixedPresetSettingDialog[1];
                fixedPresetSettingDialog[0] = new FixedPresetSettingDialog(getActivity(), ((presetA, presetB, presetC) -> {
                    setFixedPreset(camID, camIdDec, password, fixedPresetSettingDialog[0], ptzView, presetA, presetB, presetC);
                }), ((channel, presetType, presetNumber) -> {
                    mModel.callViewFixedPresetPosition(channel, presetType, presetNumber);

                }), mCompositeDisposable);

                fixedPresetSettingDialog[0].show();
            });
        });
    }

    /**
     * Sends one set-fixed-preset request over UDP to port 6037 on the local host, on the io
     * scheduler, and handles the result on the main thread. Each preset is narrowed to a byte, so
     * 200 is sent as the bit pattern of -56. A reply code of 0 emits the parsed result. Any other
     * code, or an exception thrown by the socket, reaches the error toast. The finally block
     * always closes the socket. Its onComplete after an error is ignored by the emitter.
     */
    private void setFixedPreset(String camID, String camIdDec, String password, FixedPresetSettingDialog fixedPresetSettingDialog, PTZView ptzView, int pA, int pB, int pC) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            DatagramSocket socket = new DatagramSocket();
            try {
                byte[] data = CameraRequestDataFactory.setFixedPresetRequestData(camID, camIdDec, password, new byte[]{(byte) pA, (byte) pB, (byte) pC});

                DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);
                socket.send(packet);

                // The reply is read into a fresh 1024-byte buffer, and no receive timeout is set
                // on this socket, so receive waits until a datagram arrives.
                data = new byte[1024];
                packet = new DatagramPacket(data, data.length);

                socket.receive(packet);

                CameraFailReasonParseData result = new CameraFailReasonParseData(data);
                if (result.responseCode == 0x00 /*Success*/) {
                    emitter.onNext(result);
                } else {
                    emitter.onError(new RuntimeException("Send error!!!"));
                }
            } finally {
                socket.close();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                               // On success the dialog closes and the PTZ view shows the three
                               // saved presets. On failure the dialog stays open so the user can
                               // retry.
                               fixedPresetSettingDialog.dismiss();
                               ToastUtil.getInstance().showToast(getActivity(), getResources().getText(R.string.success).toString());
                               ptzView.setPresetInfoDisplayValue(pA, pB, pC);
                           },
                        e -> ToastUtil.getInstance().showToast(getActivity(), getResources().getText(R.string.setsettings_set_video_settings_failed).toString()),
                        () -> {
                        });

        // Held so that onDestroy can dispose a pending exchange.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Flips the stored scale through the view model and redraws the page-0 number at once.
     * Example: Celsius to Fahrenheit with a Celsius reading of 25 shows 25 * 9 / 5 + 32 = 77.
     * Fahrenheit to Celsius with a Fahrenheit reading of 77 shows (77 - 32) * 5 / 9 = 25. A
     * reading already in the target unit is shown unchanged.
     */
    private void changeTemperatureScale() {
        if (playingCameraInfo != null ) {
            if (playingCameraInfo.getTemperature_scale_is_Celsius() == 1 ) {
                viewModel.updateCameraTemperatureScale(playingCameraInfo.getCamId(), 0);

                if ( temperature_type == 0 ) layout1Binding.TemperatureSupportLiveVideo.setText((new Integer(current_temperature * 9 / 5 + 32)).toString());
                else layout1Binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));

                layout1Binding.CelsiusFahrenheit.setText(R.string.f);
            } else {
                viewModel.updateCameraTemperatureScale(playingCameraInfo.getCamId(), 1);

                if ( 1 == temperature_type ) layout1Binding.TemperatureSupportLiveVideo.setText((new Integer((current_temperature - 32) * 5 / 9)).toString());
                else layout1Binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));

                layout1Binding.CelsiusFahrenheit.setText(R.string.c);
            }
        }
    }

    /**
     * Saves a PNG frame under DCIM/app_name/camera name/, named by a yyyyMMdd_HHmmss timestamp,
     * and creates the directory first when needed. The media scan for the file runs 1500 ms after
     * the snapshot is requested.
     */
    private void snapshotPhoto() {
        if (Utility.isExternalStorageAvailable() == false) {
            Toast.makeText(getActivity(), getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
        }
        else {
            String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name + "/" + playingCameraInfo.getName() + "/";
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            String dateStr = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime()).toString();
            String filePath = path + dateStr + ".png";
            binding.livePlayer.snapshot(filePath);

            new Handler().postDelayed(() -> new MediaScannerNotifier(getActivity(), filePath, null), 1500);
        }
    }

    /**
     * Without microphone permission, it only requests the permission with request code 1 and does
     * not toggle. With permission, it locks both mic buttons for 2 s to absorb repeated taps. It
     * then toggles two-way audio, showing or hiding the volume bars and sending the start or stop
     * command. isRecording records which command was sent last.
     */
    private void change2WayOnOffStatus() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO);
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
        else {
            binding.mic.setClickable(false);
            binding.micLap.setClickable(false);

            binding.mic.postDelayed(() -> {
                binding.mic.setClickable(true);
                binding.micLap.setClickable(true);
            }, 2000);

            if (isRecording == false) {
                binding.seekbarLayout.setVisibility(View.VISIBLE);
                binding.seekbarLayoutLap.setVisibility(View.VISIBLE);

                binding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                binding.micLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));

                Toast.makeText(getActivity(), getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();

                binding.livePlayer.sendStartTwoWayAudioCmd();

                isRecording = true;
            }
            else {
                binding.seekbarLayout.setVisibility(View.INVISIBLE);
                binding.seekbarLayoutLap.setVisibility(View.INVISIBLE);

                binding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                binding.micLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));

                Toast.makeText(getActivity(), getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();

                binding.livePlayer.sendStopTwoWayAudioCmd();

                isRecording = false;
            }
        }
    }

    /**
     * Sends the speaker-alarm trigger and flashes the alarm icon on for 500 ms; the flash does not
     * depend on any camera reply.
     */
    private void changeAlarmStatus() {
        binding.alarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
        binding.alarmLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));

        binding.livePlayer.triggerCameraSpeakerAlarm();

        binding.livePlayer.postDelayed(() -> {
            binding.alarm.setImageResource(R.drawable.icon_alarm_off);
            binding.alarmLap.setImageResource(R.drawable.icon_alarm_off);
        }, 500);
    }

    /**
     * The player's own recording state decides whether this call starts or stops, so the icon and
     * toast follow the player even if the state changed elsewhere.
     */
    private void setVideoRecordingStatus() {
        if (binding.livePlayer.isLocalRecording() == false) {
            binding.livePlayer.startLocalRecording();
            binding.recordingNormal.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            binding.recordingNormalLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            Toast.makeText(getActivity(), getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();
        }
        else {
            binding.livePlayer.stopLocalRecording();
            binding.recordingNormal.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            binding.recordingNormalLap.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            Toast.makeText(getActivity(), getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Seek bar progress is passed to the audio manager unscaled.
     */
    private void changeVolumeValue(int value) {
        AudioRecordingManager.getInstance().setVolume(value);
    }

    /**
     * Points the player at the camera's id and password on channel TWO and picks a stream. For
     * NORMAL_AND_MOBILE models the stored type is inverted (0 gives 1, anything else gives 0).
     * NORMAL models always use 0, and all other models use 1. It then starts playback and restarts
     * the one-second refresh loop.
     */
    private void startPlayLiveVideo() {
        binding.livePlayer.setPlayGatewayId(playingCameraInfo.getCamId(), playingCameraInfo.getPassword());
        binding.livePlayer.setPlayChannel(PlayChannel.TWO);

        if (CameraUtils.getStreamType(playingCameraInfo.getModel_id()) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
            if (playingCameraInfo.getStreamingType() == 0) binding.livePlayer.setStreamingType(1);
            else binding.livePlayer.setStreamingType(0);
        }
        else if (CameraUtils.getStreamType(playingCameraInfo.getModel_id()) == CameraUtils.streamType.NORMAL) {
            binding.livePlayer.setStreamingType(0);
        }
        else binding.livePlayer.setStreamingType(1);

        binding.livePlayer.startPlay();

        // Removing all pending posts first keeps repeated starts, such as camera switches, from
        // stacking several refresh loops.
        videoInformationHandler.removeCallbacksAndMessages(null);
        videoInformationHandler.postDelayed(refreshUIRunnable,1000);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        doOnViewTouchEvents();
    }

    /**
     * A single tap shows or hides the landscape overlays, and only on phones in landscape. On
     * tablets or in portrait the tap does nothing.
     */
    private void doOnViewTouchEvents() {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && !(SplashScreen.isTablet)) {
            if (binding.titleLayoutLap.getVisibility() == View.VISIBLE) {
                binding.titleLayoutLap.setVisibility(View.INVISIBLE);
                binding.controlFunctionLayoutLap.setVisibility(View.INVISIBLE);
            } else {
                binding.titleLayoutLap.setVisibility(View.VISIBLE);
                binding.controlFunctionLayoutLap.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * In portrait, once the video size is known, a double tap toggles between full video (title
     * and function bars gone) and the normal layout. Going back to normal also resets the video
     * view's scale. In landscape or before a resolution exists it returns true without changing
     * anything; otherwise it returns false.
     */
    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e(_TAG, "onDoubleTap: ORIENTATION_LANDSCAPE return...");
            return true;
        }

        if (!binding.livePlayer.hasVideoResolution()) {
            LogUtils.e(_TAG, "onDoubleTap: cannot get video resolution return...");
            return true;
        }

        isDoubleTap = !isDoubleTap;

        if ( isDoubleTap ) {
            binding.titleLayout.setVisibility(View.GONE);
            binding.functionLayout.setVisibility(View.GONE);
        } else {
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.functionLayout.setVisibility(View.VISIBLE);

            binding.livePlayer.resetVideoView();
        }

        return false;
    }

    /**
     * Phones only: lets the sensor rotate the screen. onDrawStart calls it, so rotation is allowed
     * only after video is drawing.
     */
    private void setScreenOrientation() {
        if (!(SplashScreen.isTablet) && (getActivity() != null)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Phones only: locks portrait again. It is used when a camera switch restarts playback and on
     * destroy.
     */
    private void restoreScreenOrientation() {
        if (!(SplashScreen.isTablet) && (getActivity() != null)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Resets double-tap and zoom state on rotation. Landscape hides the portrait bars. Portrait
     * shows them and hides the landscape overlays until a tap brings them back. The zoom icon and
     * player scale are forced to match isOriginalScale = false. The orientation is read from
     * resources rather than from newConfig.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        isDoubleTap = false;
        isOriginalScale = false;

        currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.titleLayout.setVisibility(View.GONE);
            binding.functionLayout.setVisibility(View.GONE);

            LogUtils.v(_TAG, "Landscape !!!");
        } else {
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.functionLayout.setVisibility(View.VISIBLE);

            binding.titleLayoutLap.setVisibility(View.INVISIBLE);
            binding.controlFunctionLayoutLap.setVisibility(View.INVISIBLE);

            LogUtils.v(_TAG, "Portrait !!!");
        }

        binding.zoomLap.setImageResource(R.drawable.zoom_out);
        binding.livePlayer.changeViewScale(false);
        binding.livePlayer.resetVideoView();

        super.onConfigurationChanged(newConfig);
    }

    /**
     * After a connection, offers a firmware upgrade when the parser reports a newer build for the
     * client model and reminders are still on for this camera. A finished upgrade stores the new
     * version and closes the page. Cancelling turns reminders off for this camera.
     */
    @Override
    public void onConnectSuccess(int i) {
        if ( firmwareUpgradeParser.canUpdateFW(playingCameraInfo.getClientModelID(), String.valueOf(playingCameraInfo.getFirmware_version())) && viewModel.getFwRemind(playingCameraInfo.getCamId())) {
            new FirmwareUpgradeHelper(binding.getRoot().getContext(), playingCameraInfo.getCamId(),  new FirmwareUpgradeHelper.onCallBack() {
                @Override
                public void upgradeFinish() {
                    viewModel.updateFwVer(playingCameraInfo.getCamId(), firmwareUpgradeParser.getNewFWVersion(playingCameraInfo.getClientModelID()));
                    finish();
                }

                @Override
                public void pressCancel() {
                    viewModel.disableFwRemind(playingCameraInfo.getCamId());
                }
            });
        }
    }

    /**
     * Connection failure, disconnect, timeouts and codec errors all end in dismissing the loading
     * dialogs. No error dialog is shown here.
     */
    @Override
    public void onConnectFail(int i, CameraFailReasonParseData cameraFailReasonParseData) {
        dialogDismissWithConnectResult(i, false);
    }

    @Override
    public void onVideoDisconnect(int i) {
        dialogDismissWithConnectResult(i, false);
    }

    @Override
    public void onTimeOut(int i) {
        dialogDismissWithConnectResult(i, false);
    }

    /**
     * Only stores the values. The refresh runnable shows them within a second, and failedReason is
     * not kept.
     */
    @Override
    public void onTemperatureUpdate(int failedReason, boolean support_temperature, int current_temperature, int temperature_type, int temperature_alarm) {
        this.support_temperature = support_temperature;
        this.current_temperature = current_temperature;
        this.temperature_type = temperature_type;
        this.temperature_alarm = temperature_alarm;
    }

    @Override
    public void onInitCodecError(int i) {
        dialogDismissWithConnectResult(i, false);
    }

    @Override
    public void onFileFinish(int i) {

    }

    /**
     * The first drawn frame allows rotation, shows the resolution while the fragment is visible,
     * and closes the loading dialogs.
     */
    @Override
    public void onDrawStart(int i) {
        setScreenOrientation();

        if (isVisible()) {
            if (binding.livePlayer.getVideoResolution() != null)
                layout2Binding.resolutionLiveVideo.setText(getString(R.string.resolution) + " : " + binding.livePlayer.getVideoResolution().fakeWidth + " x " +
                                                                   binding.livePlayer.getVideoResolution().fakeHeight);
        }

        dialogDismissWithConnectResult(i, true);
    }

    @Override
    public void onTimeout(int i) {
        dialogDismissWithConnectResult(i, false);
    }

    /**
     * A restart happens only when the stop came from changePlayList. The portrait lock then lasts
     * until the new stream's onDrawStart allows rotation again. The flag is cleared after every
     * stop.
     */
    @Override
    public void onStopFinish(int i) {
        if (changePlaying == true) {
            startPlayLiveVideo();
            restoreScreenOrientation();
        }
        changePlaying = false;
    }

    /**
     * Common end point for connect results: whatever the port or outcome, all loading dialogs are
     * dismissed.
     */
    private void dialogDismissWithConnectResult(int failPort, boolean success) {
        dismissAllLoadingDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Tears down what the fragment started: the refresh loop, pending Rx exchanges and the
     * two-way-audio listener. It also locks portrait again on phones.
     */
    @Override
    public void onDestroy() {
        Log.e(_TAG, "onDestroy");

        if (videoInformationHandler != null) {
            videoInformationHandler.removeCallbacksAndMessages(null);
        }

        if (mCompositeDisposable != null) mCompositeDisposable.clear();
        AudioRecordingManager.getInstance().cleanTwoWayStatusListener();
        restoreScreenOrientation();
        super.onDestroy();
    }

    /**
     * Saves camIcon.jpg in the camera's folder only when the camera asks for icon updates
     * (updateIcon == 1) and video is playing, so it must run before the player is stopped.
     */
    public void setMainPageIcon() {
        if (playingCameraInfo != null && playingCameraInfo.isValid() && 1 == playingCameraInfo.getUpdateIcon()) {
            if (binding.livePlayer.isPlayingVideo()) binding.livePlayer.takeIconPhoto(playingCameraInfo.getPath() + "/camIcon.jpg");
        }
    }

    /**
     * Clears per-camera state before a switch. It clears the two-way flag, temperature support and
     * the cached history, so the chart fetches again. It hides the temperature, patrol, volume and
     * alarm views, resets the mic and recording icons and the resolution text, and shows the title
     * and function bars.
     */
    private void resetAllStatus() {
        isRecording = false;
        support_temperature = false;

        temp_data = null;
        layout1Binding.TemperatureSupportLiveVideo.setVisibility(View.INVISIBLE);
        layout1Binding.TemperatureChartLive.setVisibility(View.INVISIBLE);
        layout1Binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
        layout1Binding.tempChart.setVisibility(View.GONE);

        layout1Binding.livePartol.setVisibility(View.INVISIBLE);
        layout1Binding.patrolPanel.setVisibility(View.GONE);

        binding.seekbarLayout.setVisibility(View.INVISIBLE);
        binding.seekbarLayoutLap.setVisibility(View.INVISIBLE);

        layout2Binding.connectionInfoLayout.setVisibility(View.VISIBLE);

        binding.alarm.setVisibility(View.INVISIBLE);
        binding.alarmLap.setVisibility(View.INVISIBLE);

        binding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
        binding.micLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));

        binding.recordingNormal.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
        binding.recordingNormalLap.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));

        layout2Binding.resolutionLiveVideo.setText(getResources().getString(R.string.resolution) + " : ");

        binding.titleLayout.setVisibility(View.VISIBLE);
        binding.titleLayoutLap.setVisibility(View.VISIBLE);

        binding.functionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stopping is reported back through onStopFinish, which finishes a camera switch.
     */
    private void stopLivePlayer() {
        binding.livePlayer.stopPlay();
    }




    //region Temp Chart
    int now_time;
    /**
     * Time-range texts built by showTemperature with spilt_time.
     */
    String now_epoch_time, day_epoch_time, month_epoch_time, day_header, month_header;
    /**
     * Celsius day axis bounds: the low and high readings widened by 5, a step of one fifth of the
     * span, and a running label value.
     */
    int day_high_temp, day_low_temp, day_temp_range, day_tmp_temp;
    /**
     * Month counterpart of the day axis fields, computed the same way.
     */
    int month_high_temp, month_low_temp, month_temp_range, month_tmp_temp;

    /**
     * DAY and MONTH are only compared for equality as format tags, so their values only need to
     * differ.
     */
    private static final int DAY    = 663;
    private static final int MONTH  = 431;
    /**
     * true draws the day chart and false the month chart; it is toggled by the day/month button.
     */
    private boolean day_status      = false;
    /**
     * Parsed history for the current camera. null makes the chart button fetch again.
     */
    private TemperatureData temp_data;
    /**
     * Chart series built by day_graph_data: Celsius day and month series, plus f_ Fahrenheit
     * copies. Each array is as long as the matching sample count.
     */
    Double data_day[], data_month[], f_data_day[], f_data_month[];

    int f_day_high_temp, f_day_low_temp, f_day_temp_range, f_day_tmp_temp;
    int f_month_high_temp   , f_month_low_temp   , f_month_temp_range, f_month_tmp_temp;

    /**
     * Holds 7 hour labels when the day has 24 samples; otherwise day_show_X_Y replaces it with one
     * slot per sample.
     */
    String[] day_x_array      = new String[7];
    String[] day_y_array;
    String[] month_x_array    = new String[7];
    String[] month_y_array;


    String f_day_y_array[];
    String f_month_y_array[];

    /**
     * Fetches temperature history off the main thread and handles the reply in onPostExecute on
     * the main thread. There it validates the reply, caches the parsed data and draws the chart.
     */
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {
        protected byte[] doInBackground(String... CamID) {
            int dport = 6037;
            // Limits receive to 10 s. A timeout raises SocketTimeoutException, a kind of
            // InterruptedIOException, which the inner catch turns into null.
            final int getSocketRcvTimeout = 10 * 1000; // 10s

            String camID = CamID[0];
            DatagramSocket sock = null;
            // The whole 1514-byte buffer is returned, not trimmed to the received length.
            // parseReply relies on the length field inside the message instead.
            byte[] imsgbuff = new byte[1514];
            byte[] omsgbuff = new byte[1024];

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(getSocketRcvTimeout);

                // Indexes 0 through 8 of the encoded id are copied into the request, so the id is
                // expected to encode to at least nine bytes.
                byte[] camIDBytes = EncodingUtils.getBytes(camID, "UTF-8");
                byte[] sendData = {
                        (byte) 0xAB, (byte) 0xCD, // magic id
                        (byte) 0x00, (byte) 0x15, // message length
                        (byte) 0x01,        // message format version
                        (byte) 0x9E,        // message type = GSS_MSG_GET_TEMPERATURE_RECORDS_REQ
                        (byte) 0x01,        // gss master id
                        (byte) 0x01,        // gss slave id
                        (byte) 0x02, (byte) 0x02, (byte) 0x0A, camIDBytes[0], camIDBytes[1], camIDBytes[2],
                        camIDBytes[3], camIDBytes[4], camIDBytes[5], camIDBytes[6], camIDBytes[7],
                        camIDBytes[8], (byte) 0x00,    // mode =0 ->period seln
                        (byte) 0xE4, (byte) 0x01, (byte) 0x00, // camID epoch time
                        (byte) 0xFE                     // TLV terminator
                };
                omsgbuff = sendData;

                try {
                    // Always the loopback address, port 6037, unlike setFixedPreset, which uses
                    // InetAddress.getLocalHost().
                    InetAddress addr_local = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendpkt = new DatagramPacket(omsgbuff, omsgbuff.length, addr_local, dport);
                    sock.send(sendpkt);
                    DatagramPacket rcvpkt = new DatagramPacket(imsgbuff, imsgbuff.length);
                    sock.receive(rcvpkt);
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "5 sock.receive timeout!!!");
                    return null;
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    return null;
                }
                return imsgbuff;
            } catch (NullPointerException npe) {
                Log.e(_TAG, "SocketException = " + npe.toString());
                return null;
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
                return null;
            } finally {
                if (sock != null)
                    sock.close();
            }
        }

        /**
         * Accepts failedReason 0 or 10 as a usable reply and parses it into TemperatureData. A day
         * sample count of 1 gets an insufficient-data dialog, and the cache is dropped so the next
         * tap fetches again. Otherwise the controls are hidden and the chart is drawn. Reasons 26,
         * 5 and 4 get specific toasts, and any other value, including -1 to -3, gets the generic
         * one.
         */
        protected void onPostExecute(byte[] imsgbuff) {
            Log.i(_TAG, "into onPostExecute");
            int failedReason = parseReply(imsgbuff);
            Log.i(_TAG, "failedReason : " + failedReason);

            if (failedReason == 0 || failedReason == 10) {
                int nResId;
                temp_data = new TemperatureData();
                temp_data.Parse(imsgbuff);
                if(temp_data.day_v_null == 1)
                {
                    dismissLoadingDialog();
                    MsgDialog temTempDialog = new MsgDialog(getActivity(),
                            R.string.error,
                            R.string.insuffient_data_temperature,
                            false,
                            R.string.ok,
                            (dialog, which) -> { }
                    );

                   // BadTokenException is caught when the dialog's window can no longer be shown.
                   try {
                       temTempDialog.Show();
                   }catch (WindowManager.BadTokenException e){
                       Log.i(_TAG,"BadTokenException" +e);
                   }
                   temp_data = null;

                }else {
                    binding.controlFunctionLayout.setVisibility(View.GONE);
                    showTemperature();
                }
            } else {
                int nResId;
                switch (failedReason) {
                    case 26:
                        nResId = R.string.usernameerror;
                        break;
                    case 5:
                        nResId = R.string.get_settings_failed;
                        break;
                    case 4:
                        nResId = R.string.settings_updated_failed;
                        break;
                    default:
                        nResId = R.string.getsettings_get_Other_settings_failed;
                        break;
                }
                Log.e(_TAG, "Failed reason = " + failedReason + ", errId = " + nResId);
                dismissLoadingDialog();
                ToastUtil.getInstance().showToast(getActivity(), getResources().getText(nResId).toString());
            }
        }

        /**
         * Checks the reply header: the first two bytes must match the request's magic id, the
         * version byte must be 1, and the message type must be 159 read as unsigned. It then walks
         * tag-length-value items from offset 6. Each item has a tag byte and a length byte
         * followed by the value, so the next tag is at i + length + 2. The big-endian length in
         * bytes 2 and 3 is used as the end offset; for example 0x00 0x20 means 32. It returns 0
         * when tag 9 carries 0 and otherwise the value of tag 10.
         */
        int parseReply(byte[] pkt) {
            if (pkt == null)
                return -1;

            if ((0xAB != (pkt[0] & 0xFF)) || (0xCD != (pkt[1] & 0xFF))) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (159 != Utility.toUnsigned(pkt[5])) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)",
                                          pkt[5], 159));
                return -3;
            }

            // Both bytes are read unsigned before combining, so 0x01 0x2C gives 256 + 44 = 300
            // rather than a negative value.
            int buffLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            // Defaults of 1 mean a reply with no tag 9 counts as failure, and with no tag 10 as
            // well, it returns 1.
            int responseCode = 1;
            int failedReason = 1;
            int modelID = 0;
            for (int i = 6; i < buffLen; i += Utility.toUnsigned(pkt[i + 1]) + 2) {
                // The switch is on the signed tag byte, so only tags 0 to 127 can match. Example:
                // bytes 09 01 00 at offset 6 set responseCode to 0 and move i to 9.
                switch (pkt[i]) {
                    case 9:
                        responseCode = pkt[i + 2];
                        break;
                    case 10:
                        failedReason = pkt[i + 2];
                        break;
                    case 40:
                        modelID = pkt[i + 2];
                        break;
                }
            }

            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                                          responseCode,
                                          failedReason));
                return failedReason;
            }
        }

        /**
         * Builds the header time ranges, wires the day/month button, computes labels and series,
         * and draws the chart in the current mode. day_graph_data must run before the chart is
         * drawn, because the chart reads the arrays it fills.
         */
        public void showTemperature() {

            int length;
            now_epoch_time = spilt_time(temp_data.now_epoch_time);

            if ( temp_data.day_v_null == 0 )
            {
                // With no day count, the day range starts 82800 s (23 hours) before now.
                day_epoch_time = spilt_time(temp_data.now_epoch_time - 82800);
            }
            else
            {
                length = temp_data.day_v_null;

                // Example for 30 samples: 30 / 24 = 1, giving 1 * 82800 s, and 30 % 24 = 6, giving
                // 21600 s. The start is 104400 s (29 hours) before now. For 24 samples the start
                // is 82800 s before now.
                long dayCalculation1 = (long) Math.floor(length/24);
                long dayCalculation2 = (length%24)*3600;

                day_epoch_time = spilt_time( (temp_data.now_epoch_time) - (dayCalculation1*82800) - dayCalculation2  );
                Log.i(_TAG," day time " +day_epoch_time );
            }
            // With no month count, the month range starts 2592000 s (30 days of 86400 s) before
            // now; otherwise it uses the same formula as the day range.
            if ( temp_data.mom_v_null == 0 )
                month_epoch_time = spilt_time(temp_data.now_epoch_time- 2592000 );
            else
            {
                length = temp_data.mom_v_null;
                long momCalculation1 = (long) Math.floor(length/24);
                long momCalculation2 = (length%24)*3600;

                month_epoch_time = spilt_time( (temp_data.now_epoch_time) - (momCalculation1*82800) - momCalculation2  );
            }

            day_header      = day_epoch_time+"~"+now_epoch_time;
            month_header    = month_epoch_time+"~"+now_epoch_time;


            final ImageView month_bt = layout1Binding.dayOrHourLive;
            month_bt.setSelected(true);
            // Each tap clears the chart and redraws it in the other mode. The left image marks the
            // day view and the right image the month view, matching the initial icon set below.
            month_bt.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    layout1Binding.lineChart.removeAllViews();

                    if (day_status){
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), MONTH);
                    }else{
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), DAY);
                    }
                }
            });

            // Axis labels and series are rebuilt on every fetch, so they always match the cached
            // temp_data.
            day_show_X_Y();
            day_graph_data();

            showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), day_status ? DAY: MONTH);
            layout1Binding.tempChart.setVisibility(View.VISIBLE);

            if ( day_status ) month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
            else month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));

            dismissLoadingDialog();
        }
    }

    /**
     * Turns epoch seconds into a yyyy-MM-dd HH:mm string in the device's time zone. The chart
     * selection text uses UTC instead.
     */
    private String spilt_time(long epoch_time)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        formatter.setTimeZone(TimeZone.getDefault());
        Date date = new Date(epoch_time*1000);

        return formatter.format(date);
    }

    /**
     * Turns the tapped x index into hours back from the newest sample and shows that hour with the
     * value and unit. Both offsets are computed before the mode is checked, so both series must
     * already exist. Example: 24 day samples and x = 20 give offset 3, shown at camera_epoch_time
     * - 10800 s.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h){
        int hour_offset = 0;
        // In the day view, x runs from 0 to the last day sample with the newest hour last. So the
        // last x is 0 hours back, and x = 0 is the sample count minus one hours back.
        int day_offset  = data_day.length - 1 - (int) e.getX();

        // In the month view, x runs over the month samples (up to 720 hourly points, 30 days).
        // The last x is the newest and x = 0 is the sample count minus one hours back.
        int month_offset = data_month.length - 1 - (int) e.getX();

        if ( day_status ) {
            hour_offset = day_offset;
        }
        else {
            hour_offset = month_offset;
        }

        long timeStmap = temp_data.camera_epoch_time - 3600 * hour_offset;
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:00");

        // Formatting in UTC keeps the label the same whatever the phone's time zone. The pattern
        // prints the minutes as a literal 00.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        formatter.setTimeZone(tz);

        Date date = new Date(timeStmap*1000);
        String hour = formatter.format(date);

        // The unit follows the camera's stored scale, the same setting used to pick the series
        // being drawn.
        String currentScale = playingCameraInfo.getTemperature_scale_is_Celsius() == 1 ? "°C" : "°F";

        layout1Binding.valueDisplayText.setText(hour + "  " + e.getY() + currentScale);
    }

    @Override
    public void onNothingSelected(){

    }

    /**
     * Draws one line series. user_Celsius 1 selects the Celsius arrays and any other value the f_
     * arrays; format MONTH selects the month series and anything else the day series. Zoom is
     * horizontal only, up to 5x for the month view and 3x for the day view. The newest point is
     * highlighted so its value shows immediately.
     */
    private void showTemperatureLineChart(int user_Celsius, int format) {
        List<Entry> entries = new ArrayList<>();

        Double display[];

        if ( user_Celsius == 1 ) {
            if ( format == MONTH ) display = data_month;
            else display = data_day;
        } else {
            if (format == MONTH) display = f_data_month;
            else display = f_data_day;
        }

        // The x value is the array index, which onValueSelected turns back into an hour offset
        // from the newest sample.
        for (int i = 0; i < display.length; i++) entries.add(new Entry(i, display[i].floatValue()));

        LineDataSet lineDataSet = new LineDataSet(entries, getResources().getString(R.string.zwave_device_temperature));

        lineDataSet.setColor(getResources().getColor(R.color.white));
        lineDataSet.setValueTextColor(getResources().getColor(R.color.white));

        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_blue));

        //DataSet 塞入 LineData
        LineData lineData = new LineData(lineDataSet);
        lineData.setDrawValues(false);

        layout1Binding.lineChart.setData(lineData);
        layout1Binding.lineChart.getDescription().setEnabled(false);

        layout1Binding.lineChart.setTouchEnabled(true);
        layout1Binding.lineChart.setDoubleTapToZoomEnabled(false);
        layout1Binding.lineChart.setScaleYEnabled(false);

        if ( format == MONTH ) layout1Binding.lineChart.getViewPortHandler().setMaximumScaleX(5f);
        else  layout1Binding.lineChart.getViewPortHandler().setMaximumScaleX(3f);

        //MyBorderLine
        layout1Binding.lineChart.setBorderColor(getResources().getColor(R.color.white));

        //beginning animation
        layout1Binding.lineChart.animateX(1000);

        //set OnChartValueSelectedListener
        layout1Binding.lineChart.setOnChartValueSelectedListener(this);

        MyYAxisValueFormatter yAxisFormatter = new MyYAxisValueFormatter();

        // The y-axis uses the Fahrenheit formatter only when the scale is exactly 0.
        if ( user_Celsius == 0 ) yAxisFormatter.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);
        else yAxisFormatter.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);

        YAxis yAxisLeft = layout1Binding.lineChart.getAxisLeft();
        yAxisLeft.setGridColor(getResources().getColor(R.color.transparent));
        yAxisLeft.setValueFormatter(yAxisFormatter);
        yAxisLeft.setTextColor(getResources().getColor(R.color.white));
        yAxisLeft.setTextSize(8);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        //set XAxis Format
        MyXAxisValueFormatter xAxisFormatter =
                new MyXAxisValueFormatter((format == DAY) ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH, temp_data.camera_epoch_time);

        XAxis xAxis = layout1Binding.lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setGridColor(getResources().getColor(R.color.transparent));

        if ( format == MONTH ) xAxis.setTextColor(getResources().getColor(R.color.white));
        else xAxis.setTextColor(getResources().getColor(R.color.white));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //set YAxisRight Format
        YAxis yAxisRight = layout1Binding.lineChart.getAxisRight();
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setTextColor(getResources().getColor(R.color.transparent));
        yAxisRight.setDrawGridLines(false);

        //Legend
        Legend legend = layout1Binding.lineChart.getLegend();
        legend.setTextColor(getResources().getColor(R.color.white));
        legend.setForm(Legend.LegendForm.LINE);

        // Runs after setData, so the highlight applies to the series just built.
        selectChartHighlightTolastData();
        layout1Binding.lineChart.invalidate();
    }

    /**
     * Highlights the newest sample so its value shows in valueDisplayText as soon as the chart
     * appears. An empty data set has no sample to highlight.
     */
    private void selectChartHighlightTolastData() {
        // getEntryCount counts entries across all data sets, but only one set is ever added, so
        // count - 1 is the last index of set 0.
        LineData lineData = layout1Binding.lineChart.getLineData();
        int amountDataSet = lineData.getEntryCount();
        if (amountDataSet == 0) {
            return;
        }
        int indexLastData = amountDataSet - 1;
        ILineDataSet lineDataSet = lineData.getDataSetByIndex(0);
        Entry lastEntry = lineDataSet.getEntryForIndex(indexLastData);

        Highlight highlight = new Highlight(lastEntry.getX(),lastEntry.getY(), 0);
        // Passing true calls onValueSelected, which fills valueDisplayText with the newest point's
        // hour and value.
        layout1Binding.lineChart.highlightValue(highlight, true);
    }

    /**
     * Builds hour labels and y-axis labels. Each y range is the low reading minus 5 to the high
     * plus 5, in five equal integer steps. Example: day low 20 and high 30 give 15 to 35 with a
     * step of 4. Filling from index 5 down to 0 gives 15, 19, 23, 27, 31, 35, so index 0 holds the
     * highest label. A NumberFormatException stops the method where it occurs and is only logged,
     * so the fields after that point keep their previous values.
     */
    public void day_show_X_Y()
    {
        try{
            int data_count = temp_data.day_v_null;

            // A 24-sample day keeps the 7-slot label array; any other count gets one label per
            // sample.
            if ( data_count == 24) data_count = 7;
            else day_x_array = new String[temp_data.day_v_null];

            now_time = Integer.valueOf(temp_data.now_time_v);
            day_y_array = new String[6];


            day_low_temp    = Integer.valueOf(temp_data.c_day_low_temp).intValue() - 5;
            day_high_temp   = Integer.valueOf(temp_data.c_day_high_temp).intValue() + 5;
            day_temp_range  = (day_high_temp - day_low_temp) / 5;
            day_tmp_temp    = day_low_temp;

            month_low_temp    = Integer.valueOf(temp_data.c_month_low_temp).intValue() - 5;
            month_high_temp   = Integer.valueOf(temp_data.c_month_high_temp).intValue() + 5;
            month_temp_range  = (month_high_temp - month_low_temp) / 5;
            month_tmp_temp    = month_low_temp;


            f_day_low_temp    = Integer.valueOf(temp_data.f_day_low_temp).intValue() - 5;
            f_day_high_temp   = Integer.valueOf(temp_data.f_day_high_temp).intValue() + 5;
            f_day_temp_range  = (f_day_high_temp - f_day_low_temp) / 5;
            f_day_tmp_temp    = f_day_low_temp;

            f_month_low_temp    = Integer.valueOf(temp_data.f_month_low_temp).intValue() - 5;
            f_month_high_temp   = Integer.valueOf(temp_data.f_month_high_temp).intValue() + 5;
            f_month_temp_range  = (f_month_high_temp - f_month_low_temp) / 5;
            f_month_tmp_temp    = f_month_low_temp;

            int Day_diff_time   = 1;

            // More than 6 labels are spaced 4 hours apart, otherwise 1 hour. Example: now_time 2
            // with 7 labels fills slots 6 down to 0 with 2, 22, 18, 14, 10, 6, 2, because -2 wraps
            // to 22.
            if ( data_count > 6 ) Day_diff_time = 4;
            else Day_diff_time = 1;

            for(int i = 0; i < data_count; i++) {
                if ( i == 0 ) day_x_array[data_count-1] = String.valueOf( now_time );
                else {
                    if ( now_time < 0 ) {
                        now_time += 24;
                    }
                    day_x_array[data_count - i -1] = String.valueOf(now_time);
                }
                now_time -= Day_diff_time;
            }

            // Month hour labels are all blank.
            for(int l = 0; l < 7; l ++) {
                month_x_array[l] = "";
            }

            for(int j = 5; j > -1; j--) {
                if(5 == j) {
                    day_y_array[j] = String.valueOf(day_tmp_temp);
                    Log.e("marlo", String.format("day_y_array[ %s ]= %s ", j , day_y_array[j]));
                }
                else {
                    day_y_array[j] =String.valueOf(day_tmp_temp);
                    Log.e("marlo", String.format("day_y_array[ %s ]= %s ", j , day_y_array[j]));
                }
                day_tmp_temp += day_temp_range;
            }
            Log.i(_TAG,String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d", day_high_temp, day_low_temp, day_temp_range));

            f_day_y_array      = new String[6];
            for(int j = 5; j > -1; j--) {
                if(5 == j) {
                    f_day_y_array[j] = String.valueOf(f_day_tmp_temp);
                    Log.e("marlo", String.format("f_day_y_array[ %s ]= %s ", j , f_day_y_array[j]));
                }
                else {
                    f_day_y_array[j] =String.valueOf(f_day_tmp_temp);
                    Log.e("marlo", String.format("f_day_y_array[ %s ]= %s ", j , f_day_y_array[j]));
                }
                f_day_tmp_temp += f_day_temp_range;
            }
            Log.i(_TAG,String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d", f_day_high_temp, f_day_low_temp, f_day_temp_range));

            month_y_array      = new String[6];
            for(int k = 5; k > -1; k--) {
                if(5 == k) {
                    month_y_array[k] = String.valueOf(month_tmp_temp);
                    Log.e("marlo", String.format("month_y_array[ %s ]= %s ", k , month_y_array[k]));
                }
                else {
                    month_y_array[k] =String.valueOf(month_tmp_temp);
                    Log.e("marlo", String.format("month_y_array[ %s ]= %s ", k , month_y_array[k]));
                }
                month_tmp_temp += month_temp_range;
            }
            Log.i(_TAG,String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d", month_high_temp, month_low_temp, month_temp_range));

            f_month_y_array      = new String[6];
            for(int k = 5; k > -1; k--) {
                if(5 == k) {
                    f_month_y_array[k] = String.valueOf(f_month_tmp_temp);
                    Log.e("marlo", String.format("f_month_y_array[ %s ]= %s ", k , f_month_y_array[k]));
                }
                else {
                    f_month_y_array[k] =String.valueOf(f_month_tmp_temp);
                    Log.e("marlo", String.format("f_month_y_array[ %s ]= %s ", k , f_month_y_array[k]));
                }
                f_month_tmp_temp += f_month_temp_range;
            }
            Log.i(_TAG,String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d", f_month_high_temp,  f_month_low_temp, f_month_temp_range));
        }catch(NumberFormatException ex){
            Log.i(_TAG,ex.toString());
        }

    }

    /**
     * Copies the parsed day and month readings, in Celsius and Fahrenheit, into Double arrays
     * sized by the sample counts. These lengths set the chart's x range and the hour offsets that
     * onValueSelected computes.
     */
    public void day_graph_data() {
        int i = 0;

        int day_v_null = temp_data.day_v_null;
        int mom_v_null = temp_data.mom_v_null;

        data_day = new Double[day_v_null];
        for(i = 0; i < day_v_null; i ++)
            data_day[i] = new Double(Double.valueOf(temp_data.c_temp_day_value_array[i]).doubleValue());

        data_month = new Double[mom_v_null];
        for(i = 0; i < mom_v_null; i ++)
            data_month[i] = new Double(Double.valueOf(temp_data.c_temp_value_array[i]).doubleValue());


        f_data_day = new Double[day_v_null];
        for(i = 0; i < day_v_null; i ++)
            f_data_day[i] = new Double(Double.valueOf(temp_data.f_temp_day_value_array[i]).doubleValue());

        f_data_month = new Double[mom_v_null];
        for(i = 0; i < mom_v_null; i ++)
            f_data_month[i] = new Double(Double.valueOf(temp_data.f_temp_value_array[i]).doubleValue());
    }
    //endregion

}
