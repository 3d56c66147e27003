package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiChannelLiveVideo extends FragmentActivity implements
        OnChartValueSelectedListener, SVideoPlayer2.SimpleOnGestureListener, ViewPager.OnPageChangeListener, NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

    public static Activity MultiChannelLiveVideo_2;
    public static String now_play_camID;
    private LoadingDialog dialog;
    private NetworkStateReceiver networkStateReceiver;

    // flow meter timer
    Handler flowHandler;
    Runnable flowRunnable;

    TextView video_audio_status;
    TextView debug_nat;
    TextView displayText;
    private TextView showTimer, showTimer2, showTimer3, showTimer4;

    View view;
    View v1, v2;
    List<View> viewList;
    LinearLayout portaitbutton;
    LinearLayout dotLayout;
    RelativeLayout icon_feature_layout, buttonlayout, SB_layout, temperature_chart_layout;
    RelativeLayout icon_feature_layout_landspace, buttonlayout_landspace, SB_layout_landspace;
    RelativeLayout Relativelayout_landscape;
    RelativeLayout mViewPagerLayout;
    RelativeLayout temperaturelayout, patrol_panel;
    Button disconnect, disconnect_landspace;
    ImageView isnapshot, iplayback, irecord, zoom_outin, iAlarm;
    ImageView imic, imic_landspace;
    ImageView imute, imute_landspace;
    ImageView isnapshot_landspace, iplayback_landspace, irecord_landspace, iAlarm_landspace;
    int current_width = 0;
    int current_height = 0;
    static int sessionID = 0;
    int current_sessionID = 0;
    CameraData cd;

    LineChart chart;
    MsgDialog md;

    boolean[] support_temperature = new boolean[4];
    int failreason_for_temperature = 0;

    boolean[] start_rendering = new boolean[4];
    boolean end = false;
    SVideoPlayer2 livePlayer, livePlayer2, livePlayer3, livePlayer4;

    String path;

    private static boolean isRecording;

    boolean external_storage_available = false;

    boolean mute = false;
    Button temperature_chart, button_temp_leave, live_partol;
    ImageView anim_pan_tilt;
    AudioManager audioManager;
    int voice_value;
    int old_voice_value;
    SeekBar volumeSeekBar, volumeSeekBar_landspace;

    int button_status = 1;

    boolean support_alarm_two_way = false;

    boolean full_screen_status = false;
    boolean change_screen_status = false;

    int audio_command_control = -1;

    RealmList<CameraInfo> cameraList;

    String title;

    String snapshotPath = null;

    ZwaveShareData shareData = ZwaveShareData.instance();

    String push_play_status = null;

    String[] Admin_data = new String[2];

    Handler mHandler = null;
    Handler mmmHandler = null;

    boolean day_status = false;

    boolean temperature_chart_firsttime = true;

    boolean show_change_pw = false;

    boolean show_disconnect_dialog = false;

    boolean record_close_status = false;

    int mute_status = -1;

    boolean get_temperature_data = true;

    boolean mute_open = false;

    boolean isWaitRecording = false;

    int network_connection = 0;

    private int sendChannel = 0;

    private ArrayList<String> cameraPath = new ArrayList<String>();

    ViewPagerListen mViewPager;

    LiveVideo2Binding binding;

    MultiChannelLiveVideoViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.i("MultiChannelLiveVideo", "onCreate");

        // The socket setup, the volume read and the background thread start before super.onCreate
        // and before any view exists, so nothing they do may touch a view field.
        initSocket6037();

        audioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        // The music stream volume read here is kept in old_voice_value; when cd.mute_status is not
        // 0, voice_value is reset to it before it is applied to the stream.
        voice_value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        old_voice_value = voice_value;

        run_6038_thread();

        // Each onCreate takes the next value of the static counter, so this instance gets an id no
        // earlier instance of the class has held.
        current_sessionID = ++sessionID;
        NewHomeListPage.skip_check_network = true;
        super.onCreate(savedInstanceState);

        MultiChannelLiveVideo.MultiChannelLiveVideo_2 = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        Display display = getWindowManager().getDefaultDisplay();

        //noinspection deprecation
        current_width = display.getWidth();
        //noinspection deprecation
        current_height = display.getHeight();

        binding = DataBindingUtil.setContentView(this, R.layout.live_video2);

        viewModel = new ViewModelProvider(this).get(MultiChannelLiveVideoViewModel.class);
        cameraList = viewModel.getCameraInfoList();

        // Landscape is forced back to portrait only while channel 0 has not started rendering;
        // start_rendering is all false in a new instance, so on create this always requests
        // portrait.
        if (Configuration.ORIENTATION_LANDSCAPE == this.getResources()
                .getConfiguration().orientation && !start_rendering[0]) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        try {
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log.i("MultiChannelLiveVideo", "NetworkStateReceiver crash");
        }

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

        RelativeLayout head = binding.relayout;
        shareData.setFont(head, typeFace);

        dotLayout = binding.dotLayout;

        // The returned inflater is discarded; the inflater used below comes from
        // LayoutInflater.from.
        getLayoutInflater();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        v1 = layoutInflater.inflate(R.layout.layout1, null);
        v2 = layoutInflater.inflate(R.layout.layout2, null);

        viewList = new ArrayList<>();
        // Only v1 is added to the pager, so page 0 is the only page and view always refers to v1;
        // v2 is inflated but never shown.
        viewList.add(v1);

        mViewPager = binding.viewpager;
        mViewPagerLayout = binding.viewpagerLayout;

        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));

        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);

        mViewPager.getAdapter().notifyDataSetChanged();

        // Every view.findViewById lookup below searches the inflated page layout, not the
        // activity's content view.
        view = viewList.get(0);

        // The first dialog is replaced right away; only the NO_GRAVITY dialog is kept and shown.
        dialog = new LoadingDialog(MultiChannelLiveVideo.this, Gravity.TOP);
        dialog = new LoadingDialog(MultiChannelLiveVideo.this, Gravity.NO_GRAVITY);

        if (!end && !end) {
            try {
                if (!dialog.isShowing() && !isFinishing()) {
                    if (null != dialog && !isFinishing()) {
                        if (!end) {
                            dialog.show();
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the first camera in the list sets cd; cameraList must not be empty here.
        cd = CameraInfoConverter.convertToCameraData(cameraList.first());

        File file = getFileStreamPath(cd.camId);
        path = file.toString();

        initCameraListPath();
        initTitleNameAndCameraName();

        initObserverEvent();

        refreshCameraStatus();

        showZwaveRoomUI();

        // This handler runs on the main thread. Message 0 turns the mic icons off and stops any
        // running recording. Message 1 starts a recording only when audio_command_control is 1.
        // Message 2 starts the connection after a delay.
        mmmHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 0:
                        imic.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_mic_disable));
                        imic_landspace.setImageDrawable(getResources()
                                .getDrawable(R.drawable.icon_mic_disable));
                        if (isRecording) {
                            stopRecording();
                            button_status = 1;
                            SB_layout.setVisibility(View.INVISIBLE);
                            SB_layout_landspace.setVisibility(View.INVISIBLE);
                            // Setting audio_command_control to 0 here means a later message 1 only
                            // shows the mic-off icons and does not restart recording.
                            audio_command_control = 0;
                        }
                        break;
                    case 1:
                        if (1 == audio_command_control) {
                            imic.setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_mic_enable));
                            imic_landspace.setImageDrawable(getResources()
                                    .getDrawable(R.drawable.icon_mic_enable));

                            if (!isRecording) {
                                if (Configuration.ORIENTATION_LANDSCAPE == getResources()
                                        .getConfiguration().orientation) {
                                    SB_layout.setVisibility(View.INVISIBLE);
                                    SB_layout_landspace.setVisibility(View.VISIBLE);
                                } else {
                                    SB_layout.setVisibility(View.VISIBLE);
                                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                                }
                                // A speaker_volume of -1 means no value has been stored, so the
                                // slider shows the midpoint of 50.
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
                            imic_landspace.setImageDrawable(getResources()
                                    .getDrawable(R.drawable.icon_mic_disable));
                        }
                        break;

                    // The 1000 ms delay means prepareConnection and setupCameraConnecttion run one
                    // second after the native layer first reports a connection.
                    case 2:
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                prepareConnection();
                                viewModel.setupCameraConnecttion(cameraPath);
                            }
                        }, 1000);
                        break;
                }

                super.handleMessage(msg);
            }
        };

        // This poller checks the native connection state every 120 ms until the value is non-zero,
        // so it ends on the first non-zero result. Message 2 is sent only when that result is 1;
        // any other non-zero value ends the loop without connecting.
        new Thread(() -> {
            while (network_connection == 0) {
                try {
                    Thread.sleep(120);

                    network_connection = NativeGSSc.native_get_network_connection();

                    Log.i("MultiChannelLiveVideo", "network_connecntion = " + network_connection);

                    if (1 == network_connection) {
                        Message message = mmmHandler.obtainMessage();
                        message.what = 2;
                        message.sendToTarget();
                    }
                } catch (InterruptedException e) {
                    Log.i("MultiChannelLiveVideo", e.toString());
                } catch (NullPointerException e) {
                    Log.i("MultiChannelLiveVideo", e.toString());
                }
            }
        }).start();

        temperaturelayout = (RelativeLayout) view
                .findViewById(R.id.temperature_info);
        temperature_chart_layout = (RelativeLayout) view
                .findViewById(R.id.temp_chart);

        SB_layout = binding.seekbarLayout;
        SB_layout_landspace = binding.seekbarLayoutLandspace;

        portaitbutton = binding.iconLayout;
        icon_feature_layout = binding.iconAndSeekbarLayout;
        icon_feature_layout_landspace = binding.iconAndSeekbarLayoutLandspace;

        volumeSeekBar = binding.volumeSeekBar;
        volumeSeekBar_landspace = binding.volumeSeekBarLandspace;

        buttonlayout_landspace = binding.buttonlayoutLandspace;

        live_partol = view.findViewById(R.id.live_partol);
        if (CameraUtils.isSupportPartol(cd.model_id)) {
            live_partol.setVisibility(View.VISIBLE);
        }
        setPartolListener();

        setVideoPlayer();

        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        if (NewHomeListPage.Debug_only) {
            Log.i("MultiChannelLiveVideo", "CAMID   ====" + cd.camId);
            Log.i("MultiChannelLiveVideo", "model_id = " + cd.model_id);
        }

        now_play_camID = cd.camId;

        title = String.format("%s / %s", cd.name, cd.camId);
        setTitle(title);

        // These lookups replace SB_layout and search the activity layout by id, so the binding
        // value set earlier for SB_layout is overwritten.
        SB_layout = (RelativeLayout) findViewById(R.id.seekbarLayout);
        Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        // Landscape hides the portrait controls, the pager and the page dots. The landscape slider
        // is shown only when two-way audio is active (audio_command_control is 1).
        if (Configuration.ORIENTATION_LANDSCAPE == this.getResources()
                .getConfiguration().orientation) {

            if (!start_rendering[0]) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            portaitbutton = (LinearLayout) findViewById(R.id.icon_layout);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            portaitbutton.setVisibility(View.INVISIBLE);

            buttonlayout.setVisibility(View.GONE);
            SB_layout.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            // buttonlayout is looked up again and hidden again; the result is the same as the
            // lines just above.
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);

            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);

            mViewPagerLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.INVISIBLE);

            // In a new instance audio_command_control is -1, so on create this always takes the
            // else branch.
            if (1 == audio_command_control) {
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            } else {
                if (!isRecording) {
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            dotLayout = binding.dotLayout;
            // The page dots are shown only for cameras with temperature support, which is the only
            // case where the pager has extra content to swipe to.
            if (1 == cd.support_temperature) {
                dotLayout.setVisibility(View.VISIBLE);
            }
            portaitbutton.setVisibility(View.VISIBLE);
        }

        //temperature table init

        if (1 == cd.support_temperature) {
            support_temperature[0] = true;
        }

        external_storage_available = Utility.isExternalStorageAvailable();

        debug_nat = (TextView) view.findViewById(R.id.debug_txt);
        debug_nat.setVisibility(View.INVISIBLE);

        // The snapshot directory is created when storage is available; otherwise snapshotPath
        // stays null.
        if (Utility.isExternalStorageAvailable()) {
            snapshotPath = Environment.getExternalStorageDirectory().getPath()
                    + "/DCIM/" + NewHomeListPage.app_name + "/" + cd.name + "/";
            File tempFile = new File(snapshotPath);
            tempFile.mkdirs();
        }

        disconnect = binding.disconnect;
        disconnect_landspace = binding.disconnectLandspace;

        disconnect.setOnClickListener(view -> doDisconnectEvent());
        disconnect_landspace.setOnClickListener(view -> doDisconnectEvent());

        isnapshot = binding.snapshotLiveVideo;
        isnapshot_landspace = binding.snapshotLiveVideoLandspace;

        isnapshot.setOnClickListener(view -> snapshotPhoto());
        isnapshot_landspace.setOnClickListener(view -> snapshotPhoto());

        irecord = binding.recordingNormal;
        irecord_landspace = binding.recordingNormalLandspace;

        showTimer = binding.showtimer;
        showTimer2 = binding.showtimer2;
        showTimer3 = binding.showtimer3;
        showTimer4 = binding.showtimer4;

        irecord.setOnClickListener(view -> setVideoRecordingStatus());
        irecord_landspace.setOnClickListener(view -> setVideoRecordingStatus());

        imic = (ImageView) findViewById(R.id.mic);
        imic_landspace = (ImageView) findViewById(R.id.mic_landspace);
        imute = (ImageView) findViewById(R.id.mute);
        imute_landspace = (ImageView) findViewById(R.id.mute_landspace);

        iAlarm = (ImageView) findViewById(R.id.alarm);
        iAlarm_landspace = (ImageView) findViewById(R.id.alarm_landspace);

        if (CameraUtils.supportSpeakerModel(cd.model_id)) {
            iAlarm.setVisibility(View.VISIBLE);
            iAlarm_landspace.setVisibility(View.VISIBLE);
        } else {
            iAlarm.setVisibility(View.INVISIBLE);
            iAlarm_landspace.setVisibility(View.INVISIBLE);
        }

        iplayback = (ImageView) findViewById(R.id.goto_sd_playback);
        iplayback_landspace = (ImageView) findViewById(R.id.goto_sd_playback_landspace);

        // Leaving by the playback button turns off two-way audio when it is on, stops any
        // recording and sets end so other paths know the page is closing. When a recording is
        // still finishing, both stopConnection and finish are delayed 500 ms so the recording can
        // close first.
        iplayback.setOnClickListener(view -> {

            if (!record_close_status) {
                if (button_status == 0) {
                    audio_command_control = 0;
                    new support_two_way().execute(cd.camId);
                }

                checkRecordingStatus();

                // When save_admin is 1, the account and password copied at startup are put back
                // into cd before leaving, undoing any later change to cd.
                if (1 == cd.save_admin) {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                }

                if (isRecording) {
                    stopRecording();
                }


                end = true;

                if (isWaitRecording) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            stopConnection();
                        }
                    }, 500);
                } else {
                    stopConnection();
                }

                if (push_play_status != null && push_play_status.equals("open")) {
                    Log.e("MultiChannelLiveVideo", "Screen turns ON!");
                }

                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
            }

            // This runs even when record_close_status is true, so the page is always finished,
            // with or without the teardown above.
            if (isWaitRecording) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 500);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        });

        iplayback_landspace.setOnClickListener(view -> {
            if (!record_close_status) {
                if (button_status == 0) {
                    audio_command_control = 0;
                    new support_two_way().execute(cd.camId);
                }

                checkRecordingStatus();

                if (1 == cd.save_admin) {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                }

                if (isRecording) {
                    stopRecording();
                }
                end = true;
                if (isWaitRecording) {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> stopConnection(), 500);
                } else {
                    stopConnection();
                }
                if (push_play_status != null && push_play_status.equals("open")) {
                    Log.e("MultiChannelLiveVideo", "Screen turns ON!");
                }
                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
            }
            if (isWaitRecording) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    setResult(RESULT_OK);
                    finish();
                }, 500);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        });

        imute.setVisibility(View.GONE);
        imute_landspace.setVisibility(View.GONE);

        // The playback buttons are hidden, so their click handlers above cannot be reached from
        // the UI while they stay GONE.
        iplayback.setVisibility(View.GONE);
        iplayback_landspace.setVisibility(View.GONE);

        // The alarm icon shows "on" for 3.5 s. The icon reverts on a timer and does not wait for
        // SetTestAlarmTask to finish.
        iAlarm.setOnClickListener(v -> {
            iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
            new SetTestAlarmTask().execute(cd.camId);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
                }
            }, 3500);
        });

        iAlarm_landspace.setOnClickListener(v -> {
            iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
            new SetTestAlarmTask().execute(cd.camId);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
                }
            }, 3500);
        });

        // turn on/off mute
        if (cd.mute_status == 0) {
            mute_open = false;
            mute_status = 0;
            imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
            imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
        } else {
            voice_value = old_voice_value;
            mute_open = true;
            mute_status = 1;
            imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
            imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
        }

        // voice_value is written to the music stream with flags 0, so no volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice_value, 0);

        // Only for these model ids, the pan/tilt hint animation plays once and is hidden after 3.8
        // s.
        if (cd.model_id == 151 || cd.model_id == 6 || cd.model_id == 5 || cd.model_id == 26 ||
                cd.model_id == 25 || cd.model_id == 131 || cd.model_id == 135 || cd.model_id == 132 || cd.model_id == 12 ||
                cd.model_id == 10 || cd.model_id == 7 || cd.model_id == 11) {

            anim_pan_tilt = binding.animPanTilt;
            anim_pan_tilt.setVisibility(View.VISIBLE);
            anim_pan_tilt.setBackgroundResource(R.drawable.anim_pan_tilt);
            final AnimationDrawable frameAnimation = (AnimationDrawable) anim_pan_tilt.getBackground();
            frameAnimation.start();

            Handler handler = new Handler();
            handler.postDelayed(() -> {
                frameAnimation.stop();
                anim_pan_tilt.setVisibility(View.INVISIBLE);
            }, 3800);
        }

        Log.i("MultiChannelLiveVideo", "support speaker  ====" + cd.support_speaker);

        if (CameraUtils.supportMicModel(cd.model_id)) {
            imic.setVisibility(View.VISIBLE);
            imic_landspace.setVisibility(View.VISIBLE);
            support_alarm_two_way = true;
        } else {
            imic.setVisibility(View.INVISIBLE);
            imic_landspace.setVisibility(View.INVISIBLE);
            support_alarm_two_way = false;
        }

        imic.setOnClickListener(view -> change2WayOnOffStatus());
        imic_landspace.setOnClickListener(view -> change2WayOnOffStatus());

        imute.setOnClickListener(view -> changeMuteStatus());
        imute_landspace.setOnClickListener(view -> changeMuteStatus());

        zoom_outin = binding.zoomInoutLandspace;
        zoom_outin.setOnClickListener(v -> {

            // XOR with true flips the flag; the zoom_in drawable is shown while full screen is on.
            full_screen_status ^= true;
            if (full_screen_status) {
                zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
            } else {
                zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
            }

            glviewLyoutControlforZoonInOut(full_screen_status);

            change_screen_status = true;
        });

        temperature_chart = (Button) view.findViewById(R.id.Temperature_chart_live);
        temperature_chart.setOnClickListener(view -> {
            // The else branch uses the readings already fetched. 663 is passed when day_status is
            // true and 431 when it is false, as the time setting for the chart.
            int time_transfer_day = 0;
            mViewPager.setScrollble(false);
            if (get_temperature_data) {
                try {
                    if (null != dialog && !dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (NullPointerException e) {
                    Log.i("MultiChannelLiveVideo", e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i("MultiChannelLiveVideo", e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i("MultiChannelLiveVideo", e.toString());
                }
                Log.i("MultiChannelLiveVideo", "執行異步任務 1 ");
                new GetTemperatureInfoTask().execute(cd.camId);
            } else {
                chart.removeAllViews();
                displayText.setText("");
                if (day_status) {
                    time_transfer_day = 663;
                    showTemperatureLineChart(cd.temperature_scale_is_Celsius, time_transfer_day);
                } else {
                    time_transfer_day = 431;
                    showTemperatureLineChart(cd.temperature_scale_is_Celsius, time_transfer_day);
                }

                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);

                temperature_chart_layout.setVisibility(View.VISIBLE);

                // The first time the chart opens, or after a failed fetch, day_status is set to
                // true so the next redraw uses the day setting.
                if ((temperature_chart_firsttime) || (failreason_for_temperature != 0)) {
                    day_status = true;
                    temperature_chart_firsttime = false;
                }
            }
        });

        button_temp_leave = (Button) view.findViewById(R.id.temp_chart_leave);
        button_temp_leave.setOnClickListener(view -> {
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperature_chart_layout.setVisibility(View.INVISIBLE);
            mViewPager.setScrollble(true);
            // patrol_panel is never assigned in onCreate; it must be set before this button is
            // pressed.
            patrol_panel.setVisibility(View.GONE);
        });

        volumeSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    public void onProgressChanged(SeekBar seekBar, int value,
                                                  boolean fromTouch) {
                        changeVolumeValue(value);
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        volumeSeekBar_landspace
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    public void onProgressChanged(SeekBar seekBar, int value,
                                                  boolean fromTouch) {
                        changeVolumeValue(value);
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        mHandler = new android.os.Handler() {
            public void handleMessage(android.os.Message msg) {
                // Message 242 shows the disconnect dialog once, and only when neither the
                // change-password nor the disconnect dialog is already up. Any recording is
                // stopped before the dialog appears.
                if (msg.what == 242) {
                    if (!show_change_pw && !show_disconnect_dialog) {
                        checkRecordingStatus();

                        if (isRecording) {
                            stopRecording();
                        }

                        md = new MsgDialog(MultiChannelLiveVideo.this, -1,
                                (R.string.lvideo_disconnected), false,
                                R.string.ok, (di, i) -> {
                            end = true;
                            if (isWaitRecording) {
                                Handler handler = new Handler();
                                // 200 ms gives a recording that is still finishing time to close
                                // before the connection is stopped.
                                handler.postDelayed(() -> stopConnection(), 200);
                            } else {
                                stopConnection();
                            }
                        });
                        md.Show();
                    }
                }
                super.handleMessage(msg);
            }
        };

        flowHandler = new Handler();
        // This runs every second once posted. For the selected channel it shows the video rate and
        // audio "off" when the mic is disabled. When the mic is enabled it always shows channel
        // 0's video and audio rates, whatever the channel.
        flowRunnable = () -> {
            if (viewModel.getMicEnabledByChannel(sendChannel) == 0) {
                switch (sendChannel) {
                    case 0:
                        video_audio_status.setText(String.format("%s / %s : %d kbps / %s",
                                getResources().getString(R.string.video),
                                getResources().getString(R.string.audio),
                                livePlayer.videoKbs,
                                getResources().getString(R.string.off)));
                        break;
                    case 1:
                        video_audio_status.setText(String.format("%s / %s : %d kbps / %s",
                                getResources().getString(R.string.video),
                                getResources().getString(R.string.audio),
                                livePlayer2.videoKbs,
                                getResources().getString(R.string.off)));
                        break;
                    case 2:
                        video_audio_status.setText(String.format("%s / %s : %d kbps / %s",
                                getResources().getString(R.string.video),
                                getResources().getString(R.string.audio),
                                livePlayer3.videoKbs,
                                getResources().getString(R.string.off)));
                        break;
                    case 3:
                        video_audio_status.setText(String.format("%s / %s : %d kbps / %s",
                                getResources().getString(R.string.video),
                                getResources().getString(R.string.audio),
                                livePlayer4.videoKbs,
                                getResources().getString(R.string.off)));
                        break;
                }
            } else {
                video_audio_status.setText(String.format("%s / %s : %d kbps / %d kbps",
                        getResources().getString(R.string.video),
                        getResources().getString(R.string.audio),
                        livePlayer.videoKbs,
                        livePlayer.audioKbs
                        ));
            }
            checkPatrolStatus();

            // The runnable posts itself again, so it keeps running until flowRunnable is removed
            // from flowHandler.
            flowHandler.postDelayed(flowRunnable, 1000);
        };

        changeBackgroundColor();
    }
}
