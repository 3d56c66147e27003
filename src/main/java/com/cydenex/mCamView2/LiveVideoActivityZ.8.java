package com.cydenex.mCamView2;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;

import java.io.File;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 实时视频界面
 *
 */
public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    public static Activity mLiveVideoActivityZ;
    public static String now_play_camID;
    static int sessionID = 0;
    private static boolean isRecording = false;
    int record_status = 0;
    int current_width = 0, current_height = 0, current_sessionID = 0, titleBarHeight = 0, config_open = 0;
    int failreason_for_temperature = 0;
    String title, path, push_play_status;
    boolean start_rendering = false, end = false, end_6666 = false, external_storage_available = false, mute = false;
    boolean upgrade_syn = false;
    boolean support_alarm_two_way = false;
    boolean full_screen_status = true;
    boolean change_screen_status = false;
    boolean dismiss_landspace_irecode = false;
    LinearLayout glview_left_lyout, glview_right_lyout;
    SeekBar volumeSeekBar, volumeSeekBar_landspace;
    ImageView ialarm, ialarm_landspace, imic, imic_landspace, isnapshot, isnapshot_landspace, zoom_outin;
    Button temperature_chart, button_temp_leave;
    RelativeLayout Relativelayout_landscape, temperaturelayout, temperature_chart_layout, SB_layout, SB_layout_landspace, buttonlayout,
            buttonlayout_landspace, portaitbutton, icon_feature_layout, icon_feature_layout_landspace, patrol_panel;
    Button disconnect, disconnect_landspace;
    ImageView irecord, irecord_landspace;
    String snapshotPath = null;
    String[] Admin_data = new String[2];
    LiveLoadingWheel dialog;
    MsgDialog md;
    CountDownTimer timeOutTimer;
    private ProgressDialog mProgressDialog;
    private Handler mProgressHandler;
    Handler record_handler, mHandler = null, mmmHandler = null;
    private Handler uiHandler;
    Timer recordingTimer;

    ZwaveShareData shareData = ZwaveShareData.instance();
    ZwaveRoomInfoData zRoomData_get;

    private int mProgress, bufferSize = 0;
    int status, audio_command_control = -1, button_status = 1;
    int percentage;
    int volume;
    int screen_status;
    double vvv = 5.0;
    boolean volumeSeekBarBeingAdjusted = false;
    boolean day_status = false;
    boolean temperature_chart_firsttime = true;
    boolean show_change_pw = false;
    boolean show_disconnect_dialog = false;
    boolean record_close_status = false;
    TextView debug_nat, displayText, camname, camname_landspace, connectionTypeTxt;
    private TextView showTimer;

    AudioManager audioManager;
    private int currentAuthority;
    CameraData cd, zwave_Camera;
    GestureDetector gestureDetector;
    private DatagramSocket sock_6037 = null;
    boolean get_temperature_data = true;
    boolean isWaitRecording = false;
    public int temperature_scale_is_Celsius = -1;
    private NetworkStateReceiver networkStateReceiver;
    View v1, v2, v3, v4, v5, v6, v7;
    View view, view2, view3;
    List<View> viewList;
    ViewPagerListen mViewPager;
    int network_connection = 0;
    LineChart chart;
    LinearLayout dotLayout;
    private CameraData gatewayCameraData;
    private ViewGroup root;
    private LiveVideoActivityZViewModel viewModel;
    PTZModel ptzModel;
    PTZView ptzView;
    ObjectAnimator scaleXDevice;
    AnimatorSet setAnim = new AnimatorSet();
    private LinearLayout roomInsideLayout;
    private TextView roomInsideTitleText;
    private RelativeLayout insideUpDeviceLayout;
    private RelativeLayout insideDownDeviceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The socket is created once per activity instance. If the first attempt throws, any
        // partly opened socket is disconnected and closed before one more try. If that retry also
        // fails, sock_6037 stays null.
        if (sock_6037 == null) {
            try {
                sock_6037 = new DatagramSocket();
            } catch (SocketException e) {
                if (sock_6037 != null) {
                    if (sock_6037.isConnected()) {
                        sock_6037.disconnect();
                    }

                    if (!sock_6037.isClosed()) {
                        sock_6037.close();
                    }
                }
                try {
                    sock_6037 = new DatagramSocket();
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }
            }
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        titleBarHeight = CameraList.statusBarHeight;
        // Each new live view takes a fresh id from the static counter before super.onCreate runs.
        // Work started by an older instance can compare its own id against current_sessionID.
        current_sessionID = ++sessionID;
        // Tells the home list page to skip its own network check while this screen is opening.
        NewHomeListPage.skip_check_network = true;
        super.onCreate(savedInstanceState);
        mLiveVideoActivityZ = this;
        // Keeps the screen on for the live stream, and lets the view show over the lock screen and
        // wake the display, for example when opened from a push notification.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // These are the raw display dimensions when the activity is created. They are not
        // refreshed by later rotations in this method.
        Display display = getWindowManager().getDefaultDisplay();
        current_width = display.getWidth();
        current_height = display.getHeight();
        setContentView(R.layout.live_videoz);

        // The crash handler is installed only when the splash screen has not turned crash handling
        // off.
        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        // Failing to register the connectivity receiver is only logged, so the live view still
        // opens without network change callbacks.
        try {
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log.i("LiveVideoActivityZ", "NetworkStateReceiver crash");
        }

        // Rendering has not started yet at this point, so a landscape start is forced back to
        // portrait. The same check runs again further down, after the layouts are bound.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation && start_rendering == false) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        root = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(root, AppUtils.getTypefaceByCustom(getAssets()));


        viewModel = new ViewModelProvider(this).get(LiveVideoActivityZViewModel.class);
        currentAuthority = viewModel.getCurrentAuthority();

        dotLayout = findViewById(R.id.dotLayout);

        // Only the first page, v1, goes into the pager. v2 to v7 are inflated here but not added
        // to viewList in this method.
        getLayoutInflater();
        LayoutInflater mLi = LayoutInflater.from(LiveVideoActivityZ.this);
        v1 = mLi.inflate(R.layout.layout1z, null);
        v2 = mLi.inflate(R.layout.layout2z, null);
        v3 = mLi.inflate(R.layout.layout3z, null);
        v4 = mLi.inflate(R.layout.layout4z, null);

        v5 = mLi.inflate(R.layout.layout4z_show_room_in_live_4_page, null);
        v6 = mLi.inflate(R.layout.layout5z_show_room_in_live_5_page, null);
        v7 = mLi.inflate(R.layout.layout6z_show_room_in_live_6_page, null);



        viewList = new ArrayList<View>();
        viewList.add(v1);



        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setAdapter(new LiveVideoViewPagerAdapter(viewList));

        mViewPager.setCurrentItem(0);

        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setOnPageChangeListener(this);
        // view is page 0. Every view.findViewById lookup below searches that page, while plain
        // findViewById searches the activity layout, which holds the landscape controls.
        view = viewList.get(0);

        // cd starts as the camera stored in Realm. For a gateway model it becomes the default
        // camera, and gatewayCameraData keeps the gateway itself.
        CameraData currentCameraData = viewModel.getCurrentCameraDataFromRealm();
        cd = currentCameraData;

        if(CameraUtils.isSupportGateway(currentCameraData.model_id)){
           cd = viewModel.getDefaultCameraDataFromRealm();
        }

        // When the screen is opened from a push message, the intent extras replace cd. The extras
        // must then carry both "push_status" and a serialized "CameraData", or this line throws.
        if (null != MessageReceivedActivity.CamID_message) {
            push_play_status = this.getIntent().getExtras().getString("push_status");
            cd = (CameraData) getIntent().getExtras().getSerializable("CameraData");
        }
        // zwave_Camera is taken from the final cd, after any gateway or push override above.
        zwave_Camera = cd;

        CameraData gatewayCameraData = null;
        if(CameraUtils.isSupportGateway(currentCameraData.model_id)) {
            gatewayCameraData = currentCameraData;
            this.gatewayCameraData = gatewayCameraData;
        }

        // Both branches set GATEWAY mode and create two fixed channels. Without a gateway, both
        // channels use cd.camId.
        if(gatewayCameraData != null && CameraUtils.isSupportGateway(gatewayCameraData.model_id)) {
            VideoChannelManager.setMode(VideoChannelManager.Mode.GATEWAY);
            ChannelData gatewayData = new ChannelData(gatewayCameraData.camId, VideoChannelManager.ChannelStatus.NORMAL);
            ChannelData zigbeeCameraData = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL);
            VideoChannelManager.getInstance().createfixedChannel(gatewayData);
            VideoChannelManager.getInstance().createfixedChannel(zigbeeCameraData);
        } else {
            VideoChannelManager.setMode(VideoChannelManager.Mode.GATEWAY);
            ChannelData gatewayData = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL);
            ChannelData zigbeeCameraData = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL);
            VideoChannelManager.getInstance().createfixedChannel(gatewayData);
            VideoChannelManager.getInstance().createfixedChannel(zigbeeCameraData);
        }

        setVideoPlayer();
        // The room-device strip on page 0 jumps to pager item 1. With only one page in the
        // adapter, that call has no second page to reach.
        RelativeLayout moveRoomDeviceLayout = ((RelativeLayout) v1.findViewById(R.id.move_room_device_layout));
        moveRoomDeviceLayout.setOnClickListener(v -> {
            mViewPager.setCurrentItem(1);
        });
        moveRoomDeviceLayout.setVisibility(View.VISIBLE);
        if (AppUtils.checkIsInDarkMode(this)) {
            ((TextView) v1.findViewById(R.id.move_room_device_textview)).setTextColor(getResources().getColor(R.color.white));
        }

        patrol_panel = (RelativeLayout) view.findViewById(R.id.patrol_panel);
        temperaturelayout = (RelativeLayout) view.findViewById(R.id.temperature_info);
        temperature_chart_layout = (RelativeLayout) view.findViewById(R.id.temp_chart);
        
        SB_layout = (RelativeLayout) view.findViewById(R.id.seekbarLayout);
        SB_layout_landspace = (RelativeLayout) findViewById(R.id.seekbarLayout_landspace);
       
        portaitbutton = (RelativeLayout) view.findViewById(R.id.icon_layout);
        icon_feature_layout = (RelativeLayout) view.findViewById(R.id.icon_and_seekbar_layout);
        icon_feature_layout_landspace = (RelativeLayout) findViewById(R.id.icon_and_seekbar_layout_landspace);
        volumeSeekBar = (SeekBar) view.findViewById(R.id.volumeSeekBar);
        volumeSeekBar_landspace = (SeekBar) findViewById(R.id.volumeSeekBar_landspace);
        buttonlayout_landspace = findViewById(R.id.buttonlayout_landspace);
        portaitbutton = (RelativeLayout) view.findViewById(R.id.icon_layout);
        disconnect = (Button) findViewById(R.id.disconnect);
        disconnect_landspace = (Button) findViewById(R.id.disconnect_landspace);
        SB_layout = (RelativeLayout) view.findViewById(R.id.seekbarLayout);
        Relativelayout_landscape = findViewById(R.id.RelativeLayout1);

        isnapshot = view.findViewById(R.id.snapshot_liveVideo);
        isnapshot_landspace = findViewById(R.id.snapshot_liveVideo_landspace);
        irecord = (ImageView) view.findViewById(R.id.recording_normal);
        irecord_landspace = findViewById(R.id.recording_normal_landspace);
       
        showTimer = findViewById(R.id.showtimer);
        zoom_outin = findViewById(R.id.zoom_inout_landspace);
        glview_left_lyout = findViewById(R.id.glview_left_lyout);
        glview_right_lyout = findViewById(R.id.glview_right_lyout);
        temperature_chart = (Button) view.findViewById(R.id.Temperature_chart_live);
        button_temp_leave = (Button) view.findViewById(R.id.temp_chart_leave);
        changeBackgroudColor();
        // In landscape the portrait controls, pager and dots are hidden, and the landscape
        // controls stay invisible until needed. The volume bar shows only while two-way audio is
        // on (audio_command_control == 1).
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (start_rendering == false) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            portaitbutton = (RelativeLayout) view.findViewById(R.id.icon_layout);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            portaitbutton.setVisibility(View.INVISIBLE);
            buttonlayout.setVisibility(View.GONE);
            SB_layout.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);
            patrol_panel.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            dotLayout.setVisibility(View.INVISIBLE);
            // audio_command_control is still -1 during onCreate, so the else path runs here on
            // first creation.
            if (audio_command_control == 1) {
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            } else {
                if (isRecording == false) {
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            portaitbutton.setVisibility(View.VISIBLE);
        }
        imic = (ImageView) view.findViewById(R.id.mic);
        imic_landspace = findViewById(R.id.mic_landspace);
        ialarm = (ImageView) view.findViewById(R.id.alarm);
        ialarm_landspace = findViewById(R.id.alarm_landspace);
        Log.i("LiveVideoActivityZ", "support speaker  ====" + cd.support_speaker);
        // A camera gets the mic and alarm buttons if it reports a speaker or its model is on the
        // mic list. support_alarm_two_way records that choice for later code.
        if (cd.support_speaker == 1 || CameraUtils.supportMicModel(cd.model_id)) {
            imic.setVisibility(View.VISIBLE);
            imic_landspace.setVisibility(View.VISIBLE);
            ialarm.setVisibility(View.VISIBLE);
            ialarm_landspace.setVisibility(View.VISIBLE);
            support_alarm_two_way = true;
        } else {
            imic.setVisibility(View.GONE);
            imic_landspace.setVisibility(View.GONE);
            ialarm.setVisibility(View.GONE);
            ialarm_landspace.setVisibility(View.GONE);
            support_alarm_two_way = false;
        }
        camname = (TextView) findViewById(R.id.camname);
        // Selected state is set so a long camera name can scroll as a marquee.
        camname.setSelected(true);
        camname_landspace = (TextView) findViewById(R.id.camname_landspace);
        camname_landspace.setSelected(true);

        setUiText();

        initMainFunctionStatus(false);

        Button partolButton = view.findViewById(R.id.live_partol);
        // models that show the patrol button
        if (cd.model_id == 151 || cd.model_id == 6 || cd.model_id == 5 || cd.model_id == 26 || cd.model_id == 25 || cd.model_id == 131
                || cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 135 || cd.model_id == 136
                || cd.model_id ==152 || cd.model_id == 132|| cd.model_id == 12 || cd.model_id == 10 || cd.model_id == 7|| cd.model_id == 11) {
            partolButton.setVisibility(View.VISIBLE);
        }

        connectionTypeTxt = findViewById(R.id.connectionType);

        ImageView loadingImage = (ImageView) findViewById(R.id.loadingWheel);
        dialog = new LiveLoadingWheel(loadingImage);

        // The timeout is armed only while the session has not ended and the loading wheel is not
        // already showing.
        if (end == false) {
            if (end == false) {
                try {
                    if (dialog != null && !dialog.isShowing() && !isFinishing()) {
                        if (dialog != null && !isFinishing()) {
                            if (!end) {
                                // If rendering has not started 15 s after creation, the loading
                                // wheel is dismissed and a disconnect dialog is shown. Pressing OK
                                // runs the same path as the disconnect button. mHandler is
                                // assigned later in onCreate, well before this 15 s timer fires.
                                timeOutTimer = new CountDownTimer(15000, 1000) {
                                    boolean isConnected = false;

                                    public void onTick(long millisUntilFinished) {
                                    }

                                    public void onFinish() {
                                        if (!isConnected && !start_rendering) {
                                            if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing() && dialog.isShowing())
                                                dialog.dismiss();
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new MsgDialog(LiveVideoActivityZ.this, R.string.disconnect, R.string.null_string, false, R.string.ok, (dialog, which) -> disconnect.performClick()).Show();
                                                }
                                            });
                                        }
                                    }
                                }.start();
                            }

                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


        gestureDetector = new GestureDetector(new MyGestureDetector());


        // The stored account and password for this camera are copied for later admin calls.
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        // Static fields let other screens see which camera is playing now.
        now_play_camID = cd.camId;

        title = String.format("%s / %s", cd.name, cd.camId);
        setTitle(title);
        external_storage_available = Utility.isExternalStorageAvailable();
        debug_nat = view.findViewById(R.id.debug_txt);
        // Snapshots go under DCIM/<app name>/<camera name>/. The folder is created only when
        // external storage is available. Otherwise snapshotPath stays null.
        if (external_storage_available) {
            snapshotPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name + "/" + cd.name + "/";
            File folder = new File(snapshotPath);
            folder.mkdirs();
        }

        disconnect.setOnClickListener(v -> doDisconnectEvent());
        disconnect_landspace.setOnClickListener(v -> doDisconnectEvent());
        isnapshot.setOnClickListener(v -> doSnapshotEvent());
        isnapshot_landspace.setOnClickListener(v -> doSnapshotEvent());
        // record_status toggles between 0 (idle) and 1 (recording). Either way, both record
        // buttons are disabled for 5 s so a new toggle cannot start before the camera has handled
        // the last one.
        irecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (record_status == 0) {
                    // A new Timer is created for each start, and the stop branch cancels it. A
                    // stop with no earlier start would find recordingTimer null.
                    recordingTimer = new Timer();
                    showTimer.setVisibility(View.VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);
                    save_image_for_local_playback();
                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                        }
                    }, 5000);
                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                    record_status = 1;

                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_disable_record), Toast.LENGTH_SHORT).show();
                    // The camera is told to change its recording state in both branches. The
                    // portrait button calls this inside each branch, and the landscape button
                    // calls it once after the branch.
                    new support_recording().execute(new String[]{cd.camId});
                } else {

                    showTimer.setVisibility(View.GONE);
                    recordingTimer.cancel();
                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                        }
                    }, 5000);
                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    record_status = 0;


                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_stop_record), Toast.LENGTH_SHORT).show();
                    if (AppUtils.showDialog(LiveVideoActivityZ.this)) {
                        // After a stop, dialog 12 appears only when AppUtils.showDialog allows it.
                        onCreateDialog(12).show();
                    }
                    new support_recording().execute(new String[]{cd.camId});
                }
            }
        });
        irecord_landspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (record_status == 0) {
                    recordingTimer = new Timer();
                    showTimer.setVisibility(View.VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);
                    save_image_for_local_playback();
                    // dismiss_landspace_irecode stays true during the 5 s lock after a landscape
                    // start. It is cleared when that lock ends, or right away on stop.
                    dismiss_landspace_irecode = true;
                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                            dismiss_landspace_irecode = false;
                        }
                    }, 5000);
                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                    record_status = 1;


                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();


                } else {
                    showTimer.setVisibility(View.GONE);
                    recordingTimer.cancel();
                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                            dismiss_landspace_irecode = false;
                        }
                    }, 5000);
                    dismiss_landspace_irecode = false;
                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    record_status = 0;
                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
                    if (AppUtils.showDialog(LiveVideoActivityZ.this)) {
                        onCreateDialog(12).show();
                    }
                }
                new support_recording().execute(new String[]{cd.camId});
            }
        });


        imic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int permissionCheck = ContextCompat.checkSelfPermission(LiveVideoActivityZ.this,
                        Manifest.permission.RECORD_AUDIO);
                // Without RECORD_AUDIO, the click only asks for the permission (request code 1).
                // The user must tap again after granting it.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(LiveVideoActivityZ.this,
                            Manifest.permission.RECORD_AUDIO);
                    ActivityCompat.requestPermissions(LiveVideoActivityZ.this,
                            new String[]{Manifest.
                                    permission.RECORD_AUDIO}, 1);
                } else {

                    // block repeated clicks for two seconds
                    imic.setClickable(false);
                    imic_landspace.setClickable(false);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            imic.setClickable(true);
                            imic_landspace.setClickable(true);
                        }
                    }, 2000);
                    // button_status 1 means the mic is off, so this tap turns it on.
                    // audio_command_control gets the value from before the flip, so 1 means an
                    // "on" request and 0 means an "off" request.
                    if (1 == button_status) {
                        // The buffer is rounded up to the next multiple of 800 bytes and then
                        // doubled. For example, a minimum of 1280 gives (1280 - 480 + 800) * 2 =
                        // 3200. An exact multiple such as 1600 stays as it is. Any result of 800
                        // or less, including a negative error code, becomes 1600.
                        bufferSize = AudioRecord.getMinBufferSize(8000,
                                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

                        if (bufferSize > 800) {
                            int buffer_mode = 0;
                            buffer_mode = bufferSize % 800;
                            if (buffer_mode > 0) {
                                bufferSize = ((bufferSize - buffer_mode + 800) * 2);
                            }
                        } else {
                            bufferSize = 1600;
                        }

                        if (NewHomeListPage.Debug_only)
                            Log.i("LiveVideoActivityZ", "bufferSize = " + bufferSize);
                        imic.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_enable));
                        audio_command_control = button_status;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                        button_status = 0;
                    } else {

                        SB_layout.setVisibility(View.INVISIBLE);
                        SB_layout_landspace.setVisibility(View.INVISIBLE);
                        imic.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_disable));
                        audio_command_control = button_status;
                        // The slider value is saved as a 0–150 style progress number, so vvv 5.0
                        // is stored as 50. It is written to the camera record in the database
                        // before audio stops.
                        cd.speaker_volume = (int) (vvv * 10);
                        if (shareData.updateCamera2DB(cd.camId, cd)) {
                            cd.path = getFileStreamPath(cd.camId).toString();
                        }
                        // isRecording is cleared before stopRecording, so other code sees the mic
                        // as off even while the stop is still running.
                        isRecording = false;
                        stopRecording();
                        button_status = 1;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
                    }
                    // The two-way request is sent on both the "on" and "off" taps. The result
                    // later reaches mmmHandler as message 1 or message 0.
                    new support_two_way().execute(new String[]{cd.camId});
                }
            }
        });
        imic_landspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int permissionCheck = ContextCompat.checkSelfPermission(LiveVideoActivityZ.this,
                        Manifest.permission.RECORD_AUDIO);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(LiveVideoActivityZ.this,
                            Manifest.permission.RECORD_AUDIO);
                    ActivityCompat.requestPermissions(LiveVideoActivityZ.this,
                            new String[]{Manifest.
                                    permission.RECORD_AUDIO}, 1);
                } else {

                    // block repeated clicks for two seconds
                    imic.setClickable(false);
                    imic_landspace.setClickable(false);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            imic.setClickable(true);
                            imic_landspace.setClickable(true);
                        }
                    }, 2000);
                    if (1 == button_status) {
                        // The landscape mic button follows the same rules as the portrait one, but
                        // here only the landscape icon is swapped.
                        bufferSize = AudioRecord.getMinBufferSize(8000,
                                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

                        if (bufferSize > 800) {
                            int buffer_mode = 0;
                            buffer_mode = bufferSize % 800;
                            if (buffer_mode > 0) {
                                bufferSize = ((bufferSize - buffer_mode + 800) * 2);
                            }
                        } else {
                            bufferSize = 1600;
                        }

                        if (NewHomeListPage.Debug_only)
                            Log.i("LiveVideoActivityZ", "bufferSize = " + bufferSize);
                        imic_landspace.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_enable));
                        audio_command_control = button_status;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                        button_status = 0;
                    } else {

                        SB_layout.setVisibility(View.INVISIBLE);
                        SB_layout_landspace.setVisibility(View.INVISIBLE);
                        imic_landspace.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_disable));
                        audio_command_control = button_status;
                        cd.speaker_volume = (int) (vvv * 10);
                        if (shareData.updateCamera2DB(cd.camId, cd)) {
                            cd.path = getFileStreamPath(cd.camId).toString();
                        }
                        isRecording = false;
                        stopRecording();
                        button_status = 1;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
                    }
                    new support_two_way().execute(new String[]{cd.camId});
                }
            }
        });
        ialarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon stays "on" for 3.5 s, no matter how or when the test alarm task
                // finishes.
                ialarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
                new SetTestAlarmTask().execute(cd.camId);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ialarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
                    }
                }, 3500);
            }
        });
        ialarm_landspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
                new SetTestAlarmTask().execute(cd.camId);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
                    }
                }, 3500);
            }
        });
        zoom_outin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // screen_status 0 shows the zoomed (non-full) layout and 1 shows full screen.
                // change_screen_status marks that the user has toggled it at least once.
                if (full_screen_status) {
                    screen_status = 0;
                    full_screen_status = false;
                    glviewLyoutControlforZoonInOut(true);
                } else {
                    screen_status = 1;
                    full_screen_status = true;
                    glviewLyoutControlforZoonInOut(false);
                }
                change_screen_status = true;
            }
        });
        temperature_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Paging is locked while the temperature chart is open, and the leave button
                // unlocks it.
                mViewPager.setScrollble(false);
                // The first open fetches data from the camera. After that the cached chart is
                // redrawn, using one of two fixed sizes depending on day_status.
                if (get_temperature_data == true) {
                    try {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                    } catch (NullPointerException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    }
                    new GetTemperatureInfoTask().execute(cd.camId);
                } else {
                    chart.removeAllViews();
                    displayText.setText("");
                    if (day_status) {
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, 431);
                    } else {
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);
                    }
                    temperaturelayout.setVisibility(View.INVISIBLE);
                    icon_feature_layout.setVisibility(View.INVISIBLE);
                    temperature_chart_layout.setVisibility(View.VISIBLE);

                    // After the first redraw, or after a failed fetch, the chart switches to the
                    // day view.
                    if (temperature_chart_firsttime == true || failreason_for_temperature != 0) {
                        day_status = true;
                        temperature_chart_firsttime = false;
                    }
                }
            }
        });

        button_temp_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                temperaturelayout.setVisibility(View.VISIBLE);
                icon_feature_layout.setVisibility(View.VISIBLE);
                mViewPager.setScrollble(true);
                temperature_chart_layout.setVisibility(View.INVISIBLE);
            }
        });



        // Bit 4 of function_bits[3] swaps the fixed patrol panel for the editable one. The same
        // bit is passed to PTZView, so both agree.
        if (Utility.byteToBit(cd.function_bits[3]).get(4)) {
            patrol_panel.removeView(view.findViewById(R.id.patrol_include));
            View patrolPanelEdit = LayoutInflater.from(this).inflate(R.layout.patrol_panel_edit, null);
            patrol_panel.addView(patrolPanelEdit);
        }
        ptzModel = new PTZModel(cd);
        ptzModel.setChannel(VideoChannelManager.getInstance().getChanel(cd.camId));
        ptzView = new PTZView(view, ptzModel, Utility.byteToBit(cd.function_bits[3]).get(4));
        ptzView.setOnFixedPresetClickListener( this::_lambda$onCreate$10);

        partolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                patrol_panel.setVisibility(View.VISIBLE);
                // The PTZ model starts updating the panel only when it opens. It then reads the
                // current pan/tilt position at once.
                ptzModel.SetUpdater(ptzView);
                ptzModel.CallGetPTZXY();
            }
        });

        ((Button) view.findViewById(R.id.patrol_panel_leave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                temperaturelayout.setVisibility(View.VISIBLE);
                icon_feature_layout.setVisibility(View.VISIBLE);
                patrol_panel.setVisibility(View.INVISIBLE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        Log.i("LiveVideoActivityZ", "support speaker  ====" + cd.support_speaker);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress is divided by 10 into vvv, and the whole part chooses the volume value.
                // Progress 0–9 always sets mute. For progress 1–9, volume is vvv*300000+400000,
                // for example progress 5 gives 550000. Progress 10–159 maps to the fixed steps
                // below. Anything higher leaves volume unchanged.
                vvv = (double) progress / 10;
                int vv;
                vv = (int) vvv;
                if (NewHomeListPage.Debug_only)
                    Log.i("LiveVideoActivityZ", "voice value ===" + vvv);
                mute = false;
                switch (vv) {
                    case 0:
                        mute = true;
                        if (0.0 == vvv)
                            mute = true;
                        else
                            volume = (int) ((vvv) * 300000) + 400000;
                        break;
                    case 1:
                        volume = 400000;
                        break;
                    case 2:
                        volume = 131000;
                        break;
                    case 3:
                        volume = 121000;
                        break;
                    case 4:
                        volume = 111000;
                        break;
                    case 5:
                        volume = 101000;
                        break;
                    case 6:
                        volume = 91000;
                        break;
                    case 7:
                        volume = 81000;
                        break;
                    case 8:
                        volume = 71000;
                        break;
                    case 9:
                        volume = 61000;
                        break;
                    case 10:
                        volume = 51000;
                        break;
                    case 11:
                        volume = 41000;
                        break;
                    case 12:
                        volume = 31000;
                        break;
                    case 13:
                        volume = 21000;
                        break;
                    case 14:
                        volume = 11000;
                        break;
                    case 15:
                        volume = 5000;
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                volumeSeekBarBeingAdjusted = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                volumeSeekBarBeingAdjusted = false;
            }
        });
        // The landscape slider uses the same mapping and writes the same vvv, mute and volume
        // fields as the portrait slider.
        volumeSeekBar_landspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                vvv = (double) progress / 10;
                int vv;
                vv = (int) vvv;
                if (NewHomeListPage.Debug_only)
                    Log.i("LiveVideoActivityZ", "voice value ===" + vvv);
                mute = false;
                switch (vv) {
                    case 0:
                        mute = true;
                        if (0.0 == vvv)
                            mute = true;
                        else
                            volume = (int) ((vvv) * 300000) + 400000;
                        break;
                    case 1:
                        volume = 400000;
                        break;
                    case 2:
                        volume = 131000;
                        break;
                    case 3:
                        volume = 121000;
                        break;
                    case 4:
                        volume = 111000;
                        break;
                    case 5:
                        volume = 101000;
                        break;
                    case 6:
                        volume = 91000;
                        break;
                    case 7:
                        volume = 81000;
                        break;
                    case 8:
                        volume = 71000;
                        break;
                    case 9:
                        volume = 61000;
                        break;
                    case 10:
                        volume = 51000;
                        break;
                    case 11:
                        volume = 41000;
                        break;
                    case 12:
                        volume = 31000;
                        break;
                    case 13:
                        volume = 21000;
                        break;
                    case 14:
                        volume = 11000;
                        break;
                    case 15:
                        volume = 5000;
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                volumeSeekBarBeingAdjusted = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                volumeSeekBarBeingAdjusted = false;
            }
        });

        // This handler polls upgrade progress every 800 ms while mProgress < 100, and updates the
        // dialog title for the current status. It stops rescheduling itself once status 4
        // completes or percentage reaches -1.
        mProgressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mProgress < 100) {
                    String msg_doc;
                    // Japanese titles join their parts with "。", and all other languages use ",".
                    if (getResources().getConfiguration().locale.getLanguage().contains("ja")) {
                        msg_doc = "。";
                    } else {
                        msg_doc = ",";
                    }

                    if (1 == status) {
                        mProgressDialog.setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + msg_doc + getResources().getString(R.string.admin_downloading));
                    }
                    if (2 == status) {
                        mProgressDialog.setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + msg_doc + getResources().getString(R.string.admin_erasingFlash));
                    }
                    if (3 == status) {
                        mProgressDialog.setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + msg_doc + getResources().getString(R.string.admin_writingFlash));
                    }
                    if (4 == status) {
                        Log.i("LiveVideoActivityZ", "upgrade_syn in upgrade finished");
                        // Status 4 ends the upgrade unless upgrade_syn is set. In that case the
                        // counters are reset and a second SetUpgradeTask runs, and polling
                        // continues.
                        if (!upgrade_syn) {
                            mProgressDialog.setProgress(100);
                            if (100 == percentage) {
                                mProgressDialog.dismiss();
                                showDialog(6);
                            } else {
                                mProgressDialog.dismiss();
                                showDialog(6);
                            }
                            NewHomeListPage.upgrade_config_status = false;
                            NewHomeListPage.upgrade_fm_status = false;
                            return;
                        } else {
                            upgrade_syn = false;
                            mProgress = 0;
                            status = 1;
                            config_open = 0;
                            new SetUpgradeTask().execute(cd.camId);
                        }
                    }
                    if(status == -31)
                    {
                        mProgressDialog.dismiss();
                    }
                    if (5 == status) {
                        mProgressDialog.setTitle(R.string.admin_failed);
                        mProgressDialog.setCancelable(true);
                    }
                    if (6 == status) {
                        mProgressDialog.setTitle(R.string.admin_fileError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (7 == status) {
                        mProgressDialog.setTitle(R.string.admin_modelError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (8 == status) {
                        mProgressDialog.setTitle(R.string.admin_flashError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (9 == status) {
                        mProgressDialog.setTitle(R.string.admin_downloadError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (10 == status) {
                        mProgressDialog.setTitle(R.string.admin_memoryError);
                        mProgressDialog.setCancelable(true);
                    }
                    // percentage -1 during a config upgrade ends the session. OK then finishes the
                    // activity.
                    if (-1 == percentage) {
                        if (config_open == 1) {
                            unRegisterUpdateListener();
                            end_6666 = true;
                            end = true;
                            mProgressDialog.dismiss();
                            new MsgDialog(LiveVideoActivityZ.this, R.string.warning, R.string.admin_upgrade_tip, false, R.string.ok, (dialog, which) -> {
                                System.runFinalization();
                                Runtime.getRuntime().gc();//執行回收垃圾
                                System.gc();
                                finish();
                            }).Show();
                        }
                    } else {
                        mProgressDialog.setProgress(percentage);
                        mProgressHandler.sendEmptyMessageDelayed(0, 800);
                    }
                }
            }
        };

        // mmmHandler message codes: 0 = mic turned off, 1 = two-way reply (starts audio only if
        // "on" was requested), 2 = network ready so start the connection, 3 = ask for the
        // password, 4 = enable the main functions.
        mmmHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        imic.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_disable));
                        imic_landspace.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_disable));
                        if (isRecording) {
                            stopRecording();
                            button_status = 1;
                            SB_layout.setVisibility(View.INVISIBLE);
                            SB_layout_landspace.setVisibility(View.INVISIBLE);
                            audio_command_control = 0;
                        }
                        break;
                    case 1:
                        if (1 == audio_command_control) {
                            imic.setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_mic_enable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_mic_enable));
                            if (isRecording == false) {
                                if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                                    SB_layout.setVisibility(View.INVISIBLE);
                                    SB_layout_landspace.setVisibility(View.VISIBLE);
                                } else {
                                    SB_layout.setVisibility(View.VISIBLE);
                                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                                }
                                // A stored speaker_volume of -1 means no value has been saved yet,
                                // and 50 is used. Setting the progress also calls the slider
                                // listener, so vvv and volume get updated too.
                                if (cd.speaker_volume == -1) {
                                    volumeSeekBar.setProgress(50);
                                    volumeSeekBar_landspace.setProgress(50);
                                } else {
                                    volumeSeekBar.setProgress(cd.speaker_volume);
                                    volumeSeekBar_landspace.setProgress(cd.speaker_volume);
                                }
                                startRecording();
                            }
                        } else {
                            imic.setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_mic_disable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_mic_disable));
                        }
                        break;
                    case 2:
                        // The connection task is posted with no delay and runs on the thread pool,
                        // so several connection tasks can run side by side.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("ClementDebug","SetupConnectionTask : mmmHandler");
                                new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                            }
                        }, 0);
                        break;
                    case 3:
                        showInputPwDialog();
                        break;
                    case 4:
                        initMainFunctionStatus(true);
                        break;

                }
                super.handleMessage(msg);
            }
        };

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 242:
                        // This handler reacts to message what == 242. It does nothing if the
                        // password or disconnect dialog is already showing. Otherwise it stops any
                        // camera and mic recording and shows a single disconnected dialog. OK on
                        // that dialog ends the session.
                        if (!show_change_pw && !show_disconnect_dialog) {
                            if (1 == record_status) {
                                record_status = 0;
                                path = getFileStreamPath(cd.camId).toString();
                                new support_recording().execute(new String[]{cd.camId});
                                // isWaitRecording marks that a recording stop was sent because the
                                // camera disconnected.
                                isWaitRecording = true;
                            }
                            if (isRecording == true) {
                                stopRecording();
                            }
                            md = new MsgDialog(LiveVideoActivityZ.this, -1, R.string.lvideo_disconnected, false, R.string.ok, (dialog, which) -> {
                                unRegisterUpdateListener();
                                end_6666 = true;
                                end = true;
                                stopConnection();
                            });
                            md.Show();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // When opened from a push with status "open", the connection starts after 10 s. Without a
        // push status, a background thread polls the native layer instead.
        if (push_play_status != null) {
            if (push_play_status.equals("open")) {
                if (null != mLiveVideoActivityZ && !mLiveVideoActivityZ.isFinishing()) {
                    new CountDownTimer(10 * 1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Log.i("ClementDebug","SetupConnectionTask : oncreate");
                            new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                        }
                    }.start();
                }
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop polls with no pause until the native call returns a non-zero value.
                    // The connection starts only when that value is 1.
                    while (network_connection == 0) {
                        network_connection = NativeGSSc.native_get_network_connection();
                        Log.i("LiveVideoActivityZ", "network_connecntion = " + network_connection);
                        if (1 == network_connection) {
                            Message msg = mmmHandler.obtainMessage();
                            msg.what = 2;
                            msg.sendToTarget();
                        }
                    }
                }
            }).start();
        }

        // The temporary recording path is built from the camId and passed to the native layer
        // before any connection starts.
        path = getFileStreamPath(cd.camId).toString();
        NativeGSSc.native_live_temp_path(path, cd.camId);
        if (NewHomeListPage.Debug_only)
            Log.i("LiveVideoActivityZ", " recording path ===" + path);

        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Eric", "onStart");

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Eric", "onEnd");
                // When the device animation set ends, message 1 goes to animatorHandler, and the
                // single scale animation is stopped if it is still running.
                animatorHandler.sendEmptyMessage(1);

                if (scaleXDevice != null && scaleXDevice.isRunning()) {
                    scaleXDevice.cancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Eric", "onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Eric", "onRepeat");
            }
        });

        setupInsideRoomLayout();

        // A room with a sub camera opens that camera's room page. Otherwise the room list is shown
        // inside this screen. Room id 0 is titled "unassigned" unless renaming is supported and
        // the name differs from the default.
        viewModel.getRoomInsideEvent().observe(this, event -> {
            if(hasSubCame(event)){
               gotoRoomPageWithSubCamera(event);
            }else {
                if (event.getRoomId() == 0) {
                    if (CameraUtils.isSupportRenameUnassigned()) {
                        if (CameraUtils.isSupportRenameUnassigned() && event.getName().equalsIgnoreCase(getResources().getString(R.string.unassigned))) {
                            roomInsideTitleText.setText(R.string.unassigned);
                        } else {
                            roomInsideTitleText.setText(event.getName());
                        }
                    } else {
                        roomInsideTitleText.setText(R.string.unassigned);
                    }
                } else {
                    roomInsideTitleText.setText(event.getName());
                }
                mViewPager.setVisibility(View.GONE);
                dotLayout.setVisibility(View.INVISIBLE);
                roomInsideLayout.setVisibility(View.VISIBLE);
                showAllDeviceForSingleRoom(getRoomPosition(event), insideUpDeviceLayout, insideDownDeviceLayout);
                // Scrolling back to the top is delayed by 50 ms so it runs after the new device
                // rows have been laid out.
                new Handler().postDelayed(() -> {
                    findViewById(R.id.room_scroll_up_layout).scrollTo(0, 0);
                    findViewById(R.id.room_scroll_down_layout).scrollTo(0, 0);
                }, 50);
            }
        });

        // Only the room whose id matches the event is switched. The timeout starts before the
        // request is sent. Cameras that support room actions get one room action, and others
        // switch each power device.
        viewModel.getRoomPowerChangeEvent().observe(this, event -> {
            mViewPager.setScrollble(false);
            for (ZwaveRoomInfoData roomInfo : zRoomData_get.ZwaveRoomAllInfoDataArray) {
                if (roomInfo.room_id != event.getRoomId()) {
                    continue;
                }

                zwaveTaskTimeout.start();

                if (CameraUtils.isSupportRoomDoActionProcess(getCurrentZwaveCameraData().function_bits)) {
                    sendRoomDoAction(roomInfo.room_id, event.isChecked());
                } else {
                    changePowerSwitchStatus(roomInfo, event.isChecked());
                }
                break;
            }
        });

        viewModel.getRoomAlarmChangeEvent().observe(this, event -> {
            mViewPager.setScrollble(false);
            updateAlarmNotificationStatus();
        });

        // When the Z-Wave info load finishes, uiHandler gets message -1 to refresh the views.
        viewModel.getGetZwaveInfoDoneEvent().observe(this, getRoomInfoDone -> {
            uiHandler.sendEmptyMessage(-1);
        });
    }
}
