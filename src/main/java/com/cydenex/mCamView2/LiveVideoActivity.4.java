package com.cydenex.mCamView2;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * Live video screen of a camera: playback, snapshots, recording, two-way audio,
 * mute, temperature chart and firmware upgrade progress.
 */
public class LiveVideoActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {

    public static Activity LiveVideoActivity_2 ;
    private NetworkStateReceiver networkStateReceiver;
    Intent intent;
    Bundle bundle;
    CameraData cd;
    String path;
    public static String now_play_camID;
    boolean isWaitRecording = false ,end = false , mute ,external_storage_available,mute_open ,show_change_pw,record_close_status ,temperature_chart_firsttime,show_disconnect_dialog ,dismiss_landspace_irecode ,change_screen_status ,day_status ,upgrade_syn;
    boolean start_rendering = false, needShowPartol, volumeSeekBarBeingAdjusted, get_temperature_data;
    int resultCode = -1 , src_width = 0, src_height = 0 ,record_status = 0 ,status ,volume ,config_open ,failreason_for_temperature ,audio_command_control ,screen_status ,button_status ,micEnabled,network_connection,pLive = 0;
    int percentage, mute_status;
    private int mProgress;
    private int bufferSize = 0;
    double vvv;
    private double flowSeconds;
    String snapshotPath,title ,push_play_status ,nat_info;
    String[] Admin_data = new String[2];
    private ProgressDialog mCustomProgressDialog;
    private Handler mProgressHandler;
    Handler mHandler = null;

    static AudioTrack audioPlayer = null;
    List<View> viewList;
    ViewPagerListen mViewPager;
    ImageView imute, imute_landspace, irecord, irecord_landspace, isnapshot, isnapshot_landspace, imic, imic_landspace, iplayback, iplayback_landspace, iAlarm, iAlarm_landspace, zoom_outin,anim_pan_tilt;
    SeekBar volumeSeekBar,volumeSeekBar_landspace;
    RelativeLayout buttonlayout,buttonlayout_landspace,icon_feature_layout,Relativelayout_landscape,temperaturelayout ,SB_layout ,SB_layout_landspace,icon_feature_layout_landspace,temperature_chart_layout;
    LinearLayout portaitbutton ,dotLayout ,glview_left_lyout,glview_right_lyout;
    Button disconnect , disconnect_landspace ,temperature_chart ,button_temp_leave,live_partol;
    TextView camname ,camname_landspace,video_audio_status;
    private TextView showTimer;
    SVideoPlayer2 livePlayer;
    Handler flowHandler;
    View view,view2 ,v1,v2;
    TextView debug_nat;
    RelativeLayout patrol_panel;
    LineChart chart;
    TextView displayText;
    private LiveLoadingWheel dialog;
    private ProgressDialog load_dialog;
    Timer recordingTimer;
    int old_voice_value,voice_value,from_camera_list;
    Handler record_handler,gen_handler;
    Handler mmmHandler = null;
    ZwaveShareData shareData = ZwaveShareData.instance();
    Runnable flowRunnable;
    private LiveVideoActivityViewModel viewModel;

    int rgb565_pic_size=0;
    int current_width=0,current_height=0,current_sessionID=0,titleBarHeight=0;

    static int sessionID = 0;
    private static boolean isRecording = false;
    AudioManager audioManager;
    boolean support_temperature = false,full_screen_status = true;

    protected void onCreate(Bundle savedInstanceBundle) {
        Bundle b = getIntent().getExtras();
        // push_status is read only when a push message has set a camera id. Otherwise
        // push_play_status stays null and the camera comes from shared data or the extras.
        if(null != MessageReceivedActivity.CamID_message) {
            push_play_status = b.getString("push_status");
        }

        viewModel = new ViewModelProvider(this).get(LiveVideoActivityViewModel.class);
        Log.i("LiveVideoActivity", "onCreate");

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        voice_value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        old_voice_value = voice_value;
        run_6038_thread();
        titleBarHeight = CameraListActivity.statusBarHeight;
        // sessionID is static and counts every instance of this screen. current_sessionID keeps
        // the number belonging to this instance, so later code can tell whether it is still the
        // most recent live screen.
        sessionID ++;
        current_sessionID = sessionID;
        // Tells the home list page to skip its network check while this screen is open.
        NewHomeListPage.skip_check_network = true;
        super.onCreate(savedInstanceBundle);
        LiveVideoActivity_2 = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        Display display = getWindowManager().getDefaultDisplay();
        current_width = display.getWidth();
        current_height = display.getHeight();
        setContentView(R.layout.live_video);
        // Orientation 2 is landscape. Until rendering starts, the screen is forced back to
        // portrait (1).
        if (2 == getResources().getConfiguration().orientation && !start_rendering) {
            setRequestedOrientation(1);
        }
        // A failure to register the receiver is only logged, so the screen then runs without
        // network change callbacks.
        try {
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        catch(Exception e){
            Log.i("LiveVideoActivity", "NetworkStateReceiver crash");
        }

        ViewGroup viewGrounp = findViewById(R.id.relayout);
        shareData.setFont(viewGrounp, AppUtils.getTypefaceByCustom(getAssets()));
        dotLayout = findViewById(R.id.dotLayout);
        LayoutInflater inflater = getLayoutInflater();
        inflater = LayoutInflater.from(this);
        v1 = inflater.inflate(R.layout.layout1, null);
        v2 = inflater.inflate(R.layout.layout2, null);
        viewList = new ArrayList();
        viewList.add(v1);
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
        mViewPager.getAdapter().notifyDataSetChanged();
        view = viewList.get(0);
        ImageView loadingWheel = findViewById(R.id.loadingWheel);
        dialog = new LiveLoadingWheel(loadingWheel);
        if (!end) {
            if (!end) {
                try {
                    // The wheel is shown only if it is not already visible and the screen is not
                    // closing or ending.
                    if ((dialog.isShowing()) || (isFinishing()) || (dialog == null) || (isFinishing()) || (end)) {
                    } else {
                        dialog.show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A push whose status is "open" takes the camera and the SD-to-live flag from the extras.
        // Without a push, shared data is used first, and the extras are used and cached there if
        // shared data is empty.
        if (push_play_status != null) {
            if (push_play_status.equals("open")) {
                cd = (CameraData) b.getSerializable("CameraData");
                pLive = ( Integer.valueOf(b.getInt("isSdPush2Live")));
            }
        } else {
            cd = shareData.cd_for_camList_item;
            if (null == cd) {
                cd = (CameraData) b.getSerializable("CameraData");
                shareData.cd_for_camList_item = cd;
            }
        }

        // The per-camera file path is also passed to the native layer as the camera's temporary
        // live path.
        path = getFileStreamPath(cd.camId).toString();
        NativeGSSc.native_live_temp_path( path ,cd.camId);
        mmmHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 2:
                        // Waits one second, then prepares and starts the connection. The thread
                        // pool executor is used so that the task does not wait behind other
                        // AsyncTasks on the default serial executor.
                        new Handler().postDelayed(() -> {
                            prepareConnection();
                            new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                        }, 1000);
                        break;
                    // Sent when two-way audio is reported on. The seek bar for the current
                    // orientation is shown and local capture starts, but only if capture is not
                    // already running.
                    case 1:// audio button be pressed (on)
                        if (1 == audio_command_control) {
                            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                            if (!isRecording) {
                                if (2 == getResources().getConfiguration().orientation) {
                                    SB_layout.setVisibility(View.INVISIBLE);
                                    SB_layout_landspace.setVisibility(View.VISIBLE);
                                } else {
                                    SB_layout.setVisibility(View.VISIBLE);
                                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                                }

                                // A stored speaker volume of -1 means none has been saved yet, so
                                // both bars start at the midpoint, 50.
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
                            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        }
                        break;

                    // Sent when two-way audio is reported off. Capture stops and button_status
                    // returns to 1, so the next tap on the mic starts audio again.
                    case 0:
                        imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        if (isRecording) {
                            LiveVideoActivity.stopRecording();
                            button_status = 1;
                            SB_layout.setVisibility(View.INVISIBLE);
                            SB_layout_landspace.setVisibility(View.INVISIBLE);
                            audio_command_control = 0;
                        }
                        break;
                }
                super.handleMessage(msg);
            }

        };
        showZwaveRoomUI();

        b = getIntent().getExtras();
        from_camera_list = b.getInt("from_camera_list");
        load_dialog = new ProgressDialog(LiveVideoActivity.this);
        load_dialog.setCanceledOnTouchOutside(true);
        temperaturelayout = view.findViewById(R.id.temperature_info);
        temperature_chart_layout = view.findViewById(R.id.temp_chart);
        SB_layout = findViewById(R.id.seekbarLayout);
        SB_layout_landspace = findViewById(R.id.seekbarLayout_landspace);
        portaitbutton = findViewById(R.id.icon_layout);
        icon_feature_layout = findViewById(R.id.icon_and_seekbar_layout);
        icon_feature_layout_landspace = findViewById(R.id.icon_and_seekbar_layout_landspace);
        volumeSeekBar = findViewById(R.id.volumeSeekBar);
        volumeSeekBar_landspace = findViewById(R.id.volumeSeekBar_landspace);
        buttonlayout_landspace = findViewById(R.id.buttonlayout_landspace);
        live_partol = view.findViewById(R.id.live_partol);
        // The patrol button appears only for models that support it. The video settings observer
        // may still disable it if the motor cannot be controlled.
        if (CameraUtils.isSupportPartol(cd.model_id)) {
            live_partol.setVisibility(VISIBLE);
            needShowPartol = true;
        }
        setPartolListener();
        setVideoPlayer();
        initScreenObserver();
        changeBackgroudColor();
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        now_play_camID = cd.camId;
        title = String.format("%s / %s", cd.name, cd.camId);
        setTitle(title);
        SB_layout = findViewById(R.id.seekbarLayout);
        Relativelayout_landscape = findViewById(R.id.RelativeLayout1);
        // In landscape every portrait control is hidden. The landscape seek bar is shown only
        // while two-way audio is on.
        if (2 == getResources().getConfiguration().orientation) {
            if (!start_rendering) {
                setRequestedOrientation(1);
            }
            portaitbutton = findViewById(R.id.icon_layout);
            buttonlayout = findViewById(R.id.buttonlayout);
            portaitbutton.setVisibility(View.INVISIBLE);
            buttonlayout.setVisibility(View.GONE);
            SB_layout.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            buttonlayout = findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            dotLayout.setVisibility(View.INVISIBLE);
            if (1 != audio_command_control) {
                if (!isRecording) {
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            } else {
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            }
        } else {
            dotLayout = findViewById(R.id.dotLayout);
            if (1 == cd.support_temperature) {
                dotLayout.setVisibility(0);
            }
            portaitbutton.setVisibility(View.VISIBLE);
        }
        if (1 == cd.support_temperature) {
            support_temperature = true;
        }
        camname = findViewById(R.id.camname);
        camname.setSelected(true);
        camname.setText(cd.name);
        if(AppUtils.checkIsInDarkMode(this)) {
            camname.setTextColor(this.getResources().getColor(R.color.white));
        }
        camname_landspace = findViewById(R.id.camname_landspace);
        camname_landspace.setSelected(true);
        camname_landspace.setText(cd.name);
        external_storage_available = Utility.isExternalStorageAvailable();
        debug_nat =  view.findViewById(R.id.debug_txt);
        debug_nat.setVisibility(INVISIBLE);
        // In debug builds the camera name labels are replaced by the viewer and camera NAT types
        // and the UPnP status.
        if(NewHomeListPage.Debug_only) {
            nat_info = String.format("v - %d, v upnp - %d, c - %d",
                    NativeGSSc.native_get_viewer_nat_type(),NativeGSSc.native_get_viewer_upnp_status(),NativeGSSc.native_get_camera_nat_type());
            camname.setSelected(true);
            camname.setText(nat_info);
            camname_landspace.setSelected(true);
            camname_landspace.setText(nat_info);
            debug_nat.setVisibility(VISIBLE);
        }
        // Snapshots go into a folder for each camera under DCIM. mkdirs creates any missing parent
        // folders and does nothing if they already exist.
        if (external_storage_available) {
            snapshotPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name +  "/" + cd.name + "/";
            File filePath = new File(snapshotPath);
            filePath.mkdirs();
        }
        disconnect = findViewById(R.id.disconnect);
        disconnect_landspace = findViewById(R.id.disconnect_landspace);
        disconnect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setMainPageIcon();
                start_rendering = false;
                // Taps are ignored during the 5-second lockout after a recording toggle, and while
                // a previous exit is still waiting on a recording task.
                if (!record_close_status) {
                    if (!isWaitRecording) {
                        if (record_handler != null) {
                            record_handler.removeCallbacksAndMessages(null);
                            record_handler = null;

                        }
                        // button_status 0 means two-way audio is on, so it is turned off on the
                        // camera before leaving.
                        if (button_status == 0) {
                            audio_command_control = 0;
                            new support_two_way().execute(cd.camId);
                        }
                        if (1 == record_status) {
                            record_status = 0;
                            path = getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                            isWaitRecording = true;
                        }

                        // Restores the account and password captured when the screen opened if the
                        // camera saves admin credentials; otherwise both are blanked before cd is
                        // returned.
                        if (1 == cd.save_admin) {
                            cd.save_account = Admin_data[0];
                            cd.save_password = Admin_data[1];

                        } else {
                            cd.save_account = "";
                            cd.save_password = "";
                        }
                        if (isRecording) {
                            LiveVideoActivity.stopRecording();
                        }
                        // end is set before the teardown so that code checking it, such as the
                        // loading wheel and the upgrade loop, stops acting on this screen.
                        end = true;
                        // The result carries the camera data and the source frame size back to the
                        // caller.
                        bundle = new Bundle();
                        intent = new Intent();
                        bundle.putInt("rgb565_pic_size", rgb565_pic_size);
                        bundle.putSerializable("CameraData", cd);
                        bundle.putSerializable("width", src_width);
                        bundle.putSerializable("height", src_height);
                        intent.putExtras(bundle);
                        setResult(resultCode, intent);
                        // If a recording stop was just sent, the connection is closed 500 ms later
                        // so that the recording task still has the connection.
                        if (isWaitRecording) {
                            // give the pending recording task time before stopping the connection
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    stopConnection();
                                }
                            }, 500);
                        } else {
                            stopConnection();
                        }
                        if (push_play_status != null) {
                            if (push_play_status.equals("open")) {
                                Log.e("LiveVideoActivity", "Screen turns ON!");
                            }
                        }

                        if (gen_handler != null) {
                            gen_handler.removeCallbacksAndMessages(null);
                        }
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                        try {
                            // audioPlayer is static and shared by every instance, so it is
                            // released and cleared here so that the next live screen does not
                            // reuse a stopped track.
                            if (audioPlayer != null) {
                                audioPlayer.flush();
                                audioPlayer.stop();
                                audioPlayer.release();
                                audioPlayer = null;
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                        // finish is delayed by the same 500 ms as stopConnection, so the activity
                        // closes only after the connection has stopped.
                        if (isWaitRecording) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    LiveVideoActivity.this.finish();
                                }
                            }, 500);
                        } else {
                            LiveVideoActivity.this.finish();
                        }
                    }
                }
            }
        });

        // Landscape copy of the disconnect handler, with the same guards, order and delays.
        disconnect_landspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setMainPageIcon();
                start_rendering = false;
                if (!record_close_status) {
                    if (!isWaitRecording) {
                        if (record_handler != null) {
                            record_handler.removeCallbacksAndMessages(null);
                            record_handler = null;
                        }
                        if (button_status == 0) {
                            audio_command_control = 0;
                            new support_two_way().execute(cd.camId);
                        }
                        if (1 == record_status) {
                            record_status = 0;
                            path = getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                            isWaitRecording = true;
                        }

                        if (1 == cd.save_admin) {
                            cd.save_account = Admin_data[0];
                            cd.save_password = Admin_data[1];

                        } else {
                            cd.save_account = "";
                            cd.save_password = "";
                        }
                        // Keeps the landscape button shown as pressed while the screen closes.
                        disconnect_landspace.setPressed(true);
                        if (isRecording) {
                            LiveVideoActivity.stopRecording();
                        }
                        end = true;
                        bundle = new Bundle();
                        intent = new Intent();
                        bundle.putInt("rgb565_pic_size", rgb565_pic_size);
                        bundle.putSerializable("CameraData", cd);
                        bundle.putSerializable("width", src_width);
                        bundle.putSerializable("height", src_height);
                        intent.putExtras(bundle);
                        setResult(resultCode, intent);
                        if (isWaitRecording) {
                            // give the pending recording task time before stopping the connection
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    stopConnection();
                                }
                            }, 500);
                        } else {
                            stopConnection();
                        }
                        if (push_play_status != null) {
                            if (push_play_status.equals("open")) {
                                Log.e("LiveVideoActivity", "Screen turns ON!");
                            }
                        }

                        if (gen_handler != null) {
                            gen_handler.removeCallbacksAndMessages(null);
                        }
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                        try {
                            if (audioPlayer != null) {
                                audioPlayer.flush();
                                audioPlayer.stop();
                                audioPlayer.release();
                                audioPlayer = null;
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                        if (isWaitRecording) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    LiveVideoActivity.this.finish();
                                }
                            }, 500);
                        } else {
                            LiveVideoActivity.this.finish();
                        }
                    }
                }
            }
        });

        isnapshot = findViewById(R.id.snapshot_liveVideo);
        isnapshot_landspace = findViewById(R.id.snapshot_liveVideo_landspace);
        isnapshot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without external storage there is no snapshotPath, so snapshots are refused with
                // a message.
                if (!external_storage_available) {

                    Toast.makeText(LiveVideoActivity.this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();

                    return;
                }
                final Context context = getApplicationContext();
                // The file name is built from the time to the second, using a 1 to 24 hour clock
                // (kk). Two snapshots taken in the same second get the same name.
                CharSequence cs = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());
                String SnapshotImgPath = snapshotPath + cs + ".png";
                livePlayer.takePhoto( SnapshotImgPath );
                // The media scanner is told about the file 1500 ms after takePhoto is called, so
                // that the gallery sees the new picture.
                new Handler().postDelayed(() -> new MediaScannerNotifier(context ,SnapshotImgPath, null), 1500);
            }

        });
        isnapshot_landspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!external_storage_available) {

                    Toast.makeText(LiveVideoActivity.this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();

                    return;
                }
                final Context context1 = getApplicationContext();
                CharSequence cs = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());
                String SnapshotImgPath = snapshotPath + cs + ".png";
                livePlayer.takePhoto( SnapshotImgPath );
                new Handler().postDelayed(() -> new MediaScannerNotifier(context1 ,SnapshotImgPath, null), 1500);
            }

        });
        irecord = findViewById(R.id.recording_normal);
        irecord_landspace = findViewById(R.id.recording_normal_landspace);
        showTimer = findViewById(R.id.showtimer);
        irecord.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                // record_status 0 means the camera is not recording, so this tap starts it; any
                // other value stops it. support_recording sends the new state in either case.
                if (record_status == 0) {
                    // The on-screen timer ticks every 1000 ms starting right away. The stop branch
                    // cancels this same Timer, so it has to exist before a stop can happen.
                    recordingTimer = new Timer();
                    showTimer.setVisibility(VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer),0 , 1000);
                    save_image_for_local_playback();

                    // Both record buttons and both playback buttons are locked for 5000 ms after a
                    // toggle. record_close_status also blocks disconnect and playback exits during
                    // that time.
                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    iplayback.setEnabled(false);
                    iplayback_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                            iplayback.setEnabled(true);
                            iplayback_landspace.setEnabled(true);
                        }
                    }, 5000);

                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
                    record_status = 1;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.schedule_disable_record)
                            , Toast.LENGTH_LONG).show();
                } else {
                    showTimer.setVisibility(View.GONE);
                    recordingTimer.cancel();
                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    iplayback.setEnabled(false);
                    iplayback_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                            iplayback.setEnabled(true);
                            iplayback_landspace.setEnabled(true);
                        }
                    }, 5000);

                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    record_status = 0;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
                    // Dialog 12 is shown after stopping only when AppUtils allows it.
                    if (AppUtils.showDialog(LiveVideoActivity.this)) {
                        onCreateDialog(12).show();
                    }
                }
                new support_recording().execute(cd.camId);
            }

        });
        irecord_landspace.setOnClickListener(new View.OnClickListener() {
            // Landscape record toggle. dismiss_landspace_irecode marks the 5-second lockout that
            // started from this button.
            public void onClick(View v) {
                if (record_status == 0) {
                    recordingTimer = new Timer();
                    showTimer.setVisibility(VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer),0 , 1000);
                    save_image_for_local_playback();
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
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.schedule_disable_record)
                            , Toast.LENGTH_LONG).show();
                } else {
                    showTimer.setVisibility(View.GONE);
                    recordingTimer.cancel();
                    dismiss_landspace_irecode = false;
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

                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    record_status = 0;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
                    if (AppUtils.showDialog(LiveVideoActivity.this)) {
                        onCreateDialog(12).show();
                    }
                }
                new support_recording().execute(cd.camId);
            }

        });

        imic = findViewById(R.id.mic);
        imic_landspace = findViewById(R.id.mic_landspace);
        imute = findViewById(R.id.mute);
        imute_landspace = findViewById(R.id.mute_landspace);
        iAlarm = findViewById(R.id.alarm);
        iAlarm_landspace = findViewById(R.id.alarm_landspace);

        // Runs after all the icon views have been found, since it may change their state.
        checkCameraSupportFunction();

        iplayback = findViewById(R.id.goto_sd_playback);
        iplayback_landspace = findViewById(R.id.goto_sd_playback_landspace);
        iplayback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaving for playback runs the same audio, recording and player teardown as a
                // disconnect. Here the credentials are restored only if save_admin is 1; they are
                // never blanked.
                if (!record_close_status) {
                    if (button_status == 0) {
                        audio_command_control = 0;
                        new support_two_way().execute(cd.camId);
                    }
                    if (1 == record_status) {
                        record_status = 0;
                        path = getFileStreamPath(cd.camId).toString();
                        new support_recording().execute(cd.camId);
                        isWaitRecording = true;
                    }
                    if (1 == cd.save_admin) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                    }
                    if (isRecording) {
                        LiveVideoActivity.stopRecording();
                    }
                    end = true;
                    if (isWaitRecording) {
                        // give the pending recording task time before stopping the connection
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                stopConnection();
                            }
                        }, 500);
                    } else {
                        stopConnection();
                    }
                    if (push_play_status != null) {
                        if (push_play_status.equals("open")) {
                            Log.e("LiveVideoActivity", "Screen turns ON!");
                        }
                    }

                    if (gen_handler != null) {
                        gen_handler.removeCallbacksAndMessages(null);
                    }
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    try {
                        if (audioPlayer != null) {
                            audioPlayer.flush();
                            audioPlayer.stop();
                            audioPlayer.release();
                            audioPlayer = null;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                }



                final Intent _intent = new Intent();
                final Bundle _bundle = new Bundle();
                // When the screen was opened from the camera list, the camera page is started 1100
                // ms later and opens straight to SD playback. Otherwise the request goes back to
                // the caller through the result.
                if (from_camera_list > 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            shareData.cd_for_camList_item = cd;
                            _bundle.putSerializable("CameraData", cd);
                            _bundle.putInt("show_sd_playback", 1);
                            _intent.putExtras(_bundle);
                            _intent.setClass(LiveVideoActivity.this, NewCameraMainPage.class);
                            startActivity(_intent);
                        }
                    }, 1100);

                } else {
                    _bundle.putSerializable("CameraData", cd);
                    _bundle.putSerializable("width", src_width);
                    _bundle.putSerializable("height", src_height);
                    _bundle.putInt("show_sd_playback", 1);
                    _intent.putExtras(_bundle);
                    setResult(resultCode, _intent);
                }
                // give the pending recording task time before finishing
                if (isWaitRecording) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            finish();
                        }
                    }, 500);
                } else {
                    finish();
                }
            }
        });

        iplayback_landspace.setOnClickListener(new View.OnClickListener() {
            // Landscape copy of the playback handler.
            public void onClick(View v) {
                if (!record_close_status) {
                    if (button_status == 0) {
                        audio_command_control = 0;
                        new support_two_way().execute(cd.camId);
                    }
                    if (1 == record_status) {
                        record_status = 0;
                        path = getFileStreamPath(cd.camId).toString();
                        new support_recording().execute(cd.camId);
                        isWaitRecording = true;
                    }
                    if (1 == cd.save_admin) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                    }
                    if (isRecording) {
                        LiveVideoActivity.stopRecording();
                    }
                    end = true;
                    if (isWaitRecording) {
                        // give the pending recording task time before stopping the connection
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                stopConnection();
                            }
                        }, 500);
                    } else {
                        stopConnection();
                    }
                    if (push_play_status != null) {
                        if (push_play_status.equals("open")) {
                            Log.e("LiveVideoActivity", "Screen turns ON!");
                        }
                    }

                    if (gen_handler != null) {
                        gen_handler.removeCallbacksAndMessages(null);
                    }
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    try {
                        if (audioPlayer != null) {
                            audioPlayer.flush();
                            audioPlayer.stop();
                            audioPlayer.release();
                            audioPlayer = null;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                }


                final Intent _intent = new Intent();
                final Bundle _bundle = new Bundle();
                if (from_camera_list > 0) {
                    new Handler().postDelayed(() -> {
                        shareData.cd_for_camList_item = cd;
                        _bundle.putSerializable("CameraData", cd);
                        _bundle.putInt("show_sd_playback", 1);
                        _intent.putExtras(_bundle);
                        _intent.setClass(LiveVideoActivity.this, NewCameraMainPage.class);
                        startActivity(_intent);
                    }, 1100);

                } else {
                    _bundle.putSerializable("CameraData", cd);
                    _bundle.putSerializable("width", src_width);
                    _bundle.putSerializable("height", src_height);
                    _bundle.putInt("show_sd_playback", 1);
                    _intent.putExtras(_bundle);
                    setResult(resultCode, _intent);
                }
                // give the pending recording task time before finishing
                if (isWaitRecording) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            finish();
                        }
                    }, 500);
                } else {
                    finish();
                }
            }
        });

        // Mute and playback start out hidden.
        imute.setVisibility(GONE);
        imute_landspace.setVisibility(GONE);
        iplayback.setVisibility(GONE);
        iplayback_landspace.setVisibility(GONE);

        // The alarm icon is shown as on for 3500 ms while the test alarm task is sent.
        iAlarm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
                new SetTestAlarmTask().execute(cd.camId);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        iAlarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
                    }
                }, 3500);
            }

        });

        iAlarm_landspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
                new SetTestAlarmTask().execute(cd.camId);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        iAlarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
                    }
                }, 3500);
            }

        });

        // Sets the starting mute state from the camera data. In both branches voice_value ends up
        // as the volume read from the music stream, and that value is written back just below.
        mute_status = cd.mute_status;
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
        // Flag 0 sets the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voice_value, 0);
        // Only these model ids show the pan-tilt hint animation. It plays for 3800 ms and is then
        // hidden.
        if (   cd.model_id == 151 || cd.model_id == 152
                || cd.model_id == 6 || cd.model_id == 5 ||
                cd.model_id == 26 || cd.model_id == 25 ||
                cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 135 ||
                cd.model_id == 136|| cd.model_id == 132 || cd.model_id == 12|| cd.model_id == 10 || cd.model_id == 7
                || cd.model_id == 11
            )
        {
            anim_pan_tilt = findViewById(R.id.anim_pan_tilt);
            anim_pan_tilt.setVisibility(VISIBLE);
            anim_pan_tilt.setBackgroundResource(R.drawable.anim_pan_tilt);
            final AnimationDrawable an = (AnimationDrawable) anim_pan_tilt.getBackground();
            an.start();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    an.stop();
                    anim_pan_tilt.setVisibility(INVISIBLE);
                }
            }, 3800);
        }

        Log.i("LiveVideoActivity", "support speaker  ===="+cd.support_speaker);
        imic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Without record-audio permission, the tap only requests it and returns. The user
                // has to tap the mic again after granting it.
                if (ContextCompat.checkSelfPermission(LiveVideoActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {


                    ActivityCompat.shouldShowRequestPermissionRationale(LiveVideoActivity.this, Manifest.permission.RECORD_AUDIO);

                    ActivityCompat.requestPermissions(LiveVideoActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    // request the record-audio permission first
                    return;
                }

                // Both mic buttons are blocked for 2000 ms so that a second tap cannot send
                // another command while the last one is still in progress.
                imic.setClickable(false);
                imic_landspace.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imic.setClickable(true);
                        imic_landspace.setClickable(true);

                    }
                }, 2000);
                // button_status 1 means audio is currently off, so this tap turns it on and the
                // state flips to 0. The else branch turns it off and sets the state back to 1.
                // support_two_way then sends the new state to the camera in either case.
                if (1 == button_status) {
                    // Sizes the capture buffer for 8000 Hz mono 16-bit PCM before two-way audio
                    // starts. The value is kept in bufferSize for the recording path to use.
                    bufferSize = AudioRecord.getMinBufferSize(8000,
                            AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    if(bufferSize > 800) {
                        int i = bufferSize % 800;
                        if( i > 0 ){
                            // Rounds the minimum buffer up to the next multiple of 800 bytes and
                            // then doubles it. For example, a minimum of 1280 leaves 480, so the
                            // size becomes (1280 - 480 + 800) * 2 = 3200. A minimum that is
                            // already a multiple of 800, such as 1600, is kept as it is and not
                            // doubled.
                            bufferSize = ( bufferSize -i + 800 )*2 ;
                        }
                    }
                    else{
                        // Minimum sizes of 800 bytes or less, including error codes returned as
                        // negative numbers, all become 1600 bytes.
                        bufferSize = 1600;
                    }
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "bufferSize = " + bufferSize);
                    imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                    audio_command_control = button_status;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                    button_status = 0;
                } else {
                    SB_layout.setVisibility(View.INVISIBLE);
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                    audio_command_control = button_status;
                    // Stores the speaker volume back as seek bar progress, so vvv = 3.5 is saved
                    // as 35. It is saved to the database with the camera, and the case 1 handler
                    // restores it the next time the mic is enabled.
                    cd.speaker_volume = (int) (vvv * 10) ;          // back to the seek bar progress value
                    if ( shareData.updateCamera2DB(cd.camId, cd)) {
                        cd.path = getFileStreamPath(cd.camId).toString();
                    }
                    isRecording = false;
                    LiveVideoActivity.stopRecording();
                    button_status = 1;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
                }
                new support_two_way().execute(cd.camId);
            }
        });

        imic_landspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (ContextCompat.checkSelfPermission(LiveVideoActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {


                    ActivityCompat.shouldShowRequestPermissionRationale(LiveVideoActivity.this, Manifest.permission.RECORD_AUDIO);

                    ActivityCompat.requestPermissions(LiveVideoActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    // request the record-audio permission first
                    return;
                }

                imic.setClickable(false);
                imic_landspace.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imic.setClickable(true);
                        imic_landspace.setClickable(true);

                    }
                }, 2000);
                if (1 == button_status) {

                    bufferSize = AudioRecord.getMinBufferSize(8000,
                            AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    if(bufferSize > 800) {
                        int i = bufferSize % 800;
                        if( i > 0 ){
                            bufferSize = ( bufferSize -i + 800 )*2 ;
                        }
                    }
                    else{
                        bufferSize = 1600;
                    }
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "bufferSize = " + bufferSize);
                    imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                    audio_command_control = button_status;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                    button_status = 0;
                } else {
                    SB_layout.setVisibility(View.INVISIBLE);
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                    audio_command_control = button_status;
                    // Stores the volume back as seek bar progress, the same as the portrait mic
                    // button (3.5 becomes 35).
                    cd.speaker_volume = (int) (vvv * 10) ;          // back to the seek bar progress value
                    if ( shareData.updateCamera2DB(cd.camId, cd)) {
                        cd.path = getFileStreamPath(cd.camId).toString();
                    }
                    isRecording = false;

                    LiveVideoActivity.stopRecording();
                    button_status = 1;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();

                }
                new support_two_way().execute(cd.camId);
            }
        });

        imute.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imute.setClickable(false);
                imute_landspace.setClickable(false);
                // mute_status 0 means sound is on, so this tap mutes it. Unmuting sets voice_value
                // to the stream's maximum, and sets old_voice_value to half the maximum if it was
                // 0.
                if (mute_status == 0) {
                    imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
                    imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
                    voice_value = 0;
                    mute_open = true;
                    cd.mute_status = 1;
                    mute_status = 1;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_for_lorex_mute_on), Toast.LENGTH_SHORT).show();
                } else {
                    imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
                    imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
                    if (old_voice_value == 0)
                        old_voice_value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;//1/2最大音量
                    voice_value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mute_open = false;
                    cd.mute_status = 0;
                    mute_status = 0;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_for_lorex_mute_off), Toast.LENGTH_SHORT).show();
                }
                // A running player is updated right away. Otherwise only the fields change, and
                // they are used when a player is created.
                if (audioPlayer != null) {
                    if (mute_open) {
                        audioPlayer.setVolume((float) 0.0);

                    } else {

                        audioPlayer.setVolume(voice_value);
                    }
                }
                // Both mute buttons are blocked for 300 ms to absorb double taps.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imute.setClickable(true);
                        imute_landspace.setClickable(true);
                    }
                }, 300);
            }
        });

        // Landscape copy of the mute toggle. Both toggles share mute_status, so the two icons stay
        // in step.
        imute_landspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imute.setClickable(false);
                imute_landspace.setClickable(false);
                if (mute_status == 0) {
                    imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
                    imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
                    voice_value = 0;
                    mute_open = true;
                    cd.mute_status = 1;
                    mute_status = 1;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_for_lorex_mute_on), Toast.LENGTH_SHORT).show();
                } else {
                    imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
                    imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
                    if (old_voice_value == 0)
                        old_voice_value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;//1/2最大音量
                    voice_value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mute_open = false;
                    cd.mute_status = 0;
                    mute_status = 0;
                    Toast.makeText(LiveVideoActivity.this, getString(R.string.lvideo_for_lorex_mute_off), Toast.LENGTH_SHORT).show();
                }
                if (audioPlayer != null) {
                    if (mute_open) {
                        audioPlayer.setVolume((float) 0.0);

                    } else {

                        audioPlayer.setVolume(voice_value);
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imute.setClickable(true);
                        imute_landspace.setClickable(true);
                    }
                }, 300);
            }
        });

        zoom_outin= findViewById(R.id.zoom_inout_landspace);
        glview_left_lyout =  findViewById(R.id.glview_left_lyout);
        glview_right_lyout =  findViewById(R.id.glview_right_lyout);
        zoom_outin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggles between full screen and the zoomed layout. change_screen_status records
                // that the user changed it.
                if(full_screen_status){
                    screen_status =0;
                    full_screen_status = false;
                    glviewLyoutControlforZoonInOut(true);
                }
                else{
                    screen_status =1;
                    full_screen_status = true;
                    glviewLyoutControlforZoonInOut(false);
                }
                change_screen_status  = true;
            }
        });

        temperature_chart =  view.findViewById(R.id.Temperature_chart_live);
        temperature_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paging is turned off while the chart is open. The leave button turns it back on.
                mViewPager.setScrollble(false);
                // When get_temperature_data is set, the data is fetched first and the loading
                // wheel is shown. Otherwise the chart is drawn from the data already held.
                if (get_temperature_data) {
                    try {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }

                    } catch (NullPointerException e) {
                        Log.i("LiveVideoActivity", e.toString());
                    } catch (IllegalArgumentException e2) {
                        Log.i("LiveVideoActivity", e2.toString());
                    } catch (WindowManager.BadTokenException e3) {
                        Log.i("LiveVideoActivity", e3.toString());
                    }
                    Log.i("LiveVideoActivity", "\u57f7\u884c\u7570\u6b65\u4efb\u52d9 1 ");
                    day_status = true;
                    new GetTemperatureInfoTask().execute(cd.camId);


                } else {
                    chart.removeAllViews();
                    displayText.setText("");
                    // day_status selects the first of the two chart sizes. A first-time view, or a
                    // nonzero failure reason, switches it back on for the next view.
                    if (day_status) {
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);
                    } else {
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, 431);
                    }

                    temperaturelayout.setVisibility(INVISIBLE);
                    icon_feature_layout.setVisibility(INVISIBLE);
                    temperature_chart_layout.setVisibility(View.VISIBLE);
                    if (temperature_chart_firsttime) {
                        day_status = true;
                        temperature_chart_firsttime = false;
                    }
                    if (failreason_for_temperature != 0) {
                        day_status = true;
                    }
                }
            }
        });
        button_temp_leave = view.findViewById(R.id.temp_chart_leave);
        button_temp_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the chart restores the info and icon rows and hides the patrol panel.
                temperaturelayout.setVisibility(View.VISIBLE);
                icon_feature_layout.setVisibility(View.VISIBLE);
                temperature_chart_layout.setVisibility(View.INVISIBLE);
                mViewPager.setScrollble(true);
                patrol_panel.setVisibility(GONE);
            }
        });

        Log.i("LiveVideoActivity", "support speaker  ===="+cd.support_speaker);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekbar, int progress, boolean frombyte) {
                // The seek bar progress is scaled down by ten, so a progress of 35 gives vvv = 3.5
                // and zz = 3, which selects 121000. A progress of 0 to 9 gives zz = 0. Progress of
                // 160 or more matches no case and leaves volume unchanged.
                vvv = progress / 10.0;
                int zz = (int) vvv;
                if(NewHomeListPage.Debug_only)
                    Log.i("LiveVideoActivity", "voice value ===" + vvv);
                mute = false;
                switch (zz) {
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
                    // A vvv below 1 sets mute. A vvv above zero here also sets volume to vvv *
                    // 300000 + 400000; for example, progress 5 gives 0.5 * 300000 + 400000 =
                    // 550000, while mute stays true. Progress 0 leaves volume at its previous
                    // value.
                    case 0:
                        mute = true;
                        if (0.0 == vvv) {
                            mute = true;
                        } else {
                            volume = (int) (vvv * 300000)+400000;
                        }

                        break;
                }

            }

            public void onStartTrackingTouch(SeekBar arg0) {
                volumeSeekBarBeingAdjusted = true;
            }

            public void onStopTrackingTouch(SeekBar arg0) {
                volumeSeekBarBeingAdjusted = false;
            }

        });

        volumeSeekBar_landspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekbar, int progress, boolean frombyte) {
                // Same mapping as the portrait seek bar, so both bars write the same vvv, volume
                // and mute fields. A change made to one table has to be made to the other.
                vvv = progress / 10.0;
                int zz = (int) vvv;
                if(NewHomeListPage.Debug_only)
                    Log.i("LiveVideoActivity", "voice value ===" + vvv);
                mute = false;
                switch (zz) {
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
                    case 0:
                        mute = true;
                        if (0.0 == vvv) {
                            mute = true;
                        } else {
                            volume = (int) (vvv * 300000)+400000;
                        }

                        break;
                }

            }

            public void onStartTrackingTouch(SeekBar arg0) {
                volumeSeekBarBeingAdjusted = true;
            }

            public void onStopTrackingTouch(SeekBar arg0) {
                volumeSeekBarBeingAdjusted = false;
            }

        });



/*
 * 更新進度
 * */

        mProgressHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The handler reposts itself every 800 ms while the progress is below 100 and
                // percentage is not -1. This is the loop that keeps the upgrade dialog current.
                if (mProgress < 100) {
                    String com =",";
                    // Japanese uses the ideographic full stop as the separator between the two
                    // parts of the title. Note that status 1 always uses a comma.
                    if(getResources().getConfiguration().locale.getLanguage().contains("ja")){
                        com  = "\u3002";
                    }
                    if (1==(status)) {
                        mCustomProgressDialog.setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + ","+getResources().getString(R.string.admin_downloading));
                    }
                    if (2==(status)) {
                        mCustomProgressDialog.setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + com+getResources().getString(R.string.admin_erasingFlash));
                    }
                    if (3==(status)) {
                        mCustomProgressDialog.setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + com +getResources().getString(R.string.admin_writingFlash));
                    }
                    // Status 4 with upgrade_syn false ends the upgrade: the dialog closes, dialog
                    // 6 is shown, and the global upgrade flags are cleared. With upgrade_syn true,
                    // the state resets to status 1 so that a second pass is tracked by the same
                    // loop.
                    if (4==(status)) {       // upgrade finish
                        Log.i("LiveVideoActivity", "upgrade_syn in upgrade finished");
                        if (! upgrade_syn ){
                            mCustomProgressDialog.setProgress(100);
                            if (100 == percentage) {
                                mCustomProgressDialog.dismiss();
                                showDialog(6);
                            } else {
                                mCustomProgressDialog.dismiss();
                                showDialog(6);
                            }
                            NewHomeListPage.upgrade_config_status = false;
                            NewHomeListPage.upgrade_fm_status = false;
                            return;
                        }
                        else{
                            upgrade_syn = false;
                            mProgress = 0;
                            status = 1;
                            config_open = 0;
                        }
                    }
                    // Status -31 only closes the dialog. The loop goes on until percentage or
                    // mProgress ends it.
                    if (status == -31) {
                        mCustomProgressDialog.dismiss();
                    }
                    // Statuses 5 to 10 are failures. The dialog is made cancelable so that the
                    // user can close it.
                    if (5==(status)) {     // fail
                        mCustomProgressDialog.setTitle(R.string.admin_failed);
                        mCustomProgressDialog.setCancelable(true);
                    }
                    if(6==(status)){    //file error
                        mCustomProgressDialog.setTitle(R.string.admin_fileError);
                        mCustomProgressDialog.setCancelable(true);
                    }
                    if (7==(status)) {    // model error
                        mCustomProgressDialog.setTitle(R.string.admin_modelError);
                        mCustomProgressDialog.setCancelable(true);
                    }
                    if(8==(status)){     // flash error
                        mCustomProgressDialog.setTitle(R.string.admin_flashError);
                        mCustomProgressDialog.setCancelable(true);
                    }
                    if(9==(status)){    // download error
                        mCustomProgressDialog.setTitle(R.string.admin_downloadError);
                        mCustomProgressDialog.setCancelable(true);
                    }
                    if(10==(status)){    // memory error
                        mCustomProgressDialog.setTitle(R.string.admin_memoryError);
                        mCustomProgressDialog.setCancelable(true);
                    }
                    // A percentage of -1 stops the loop. If config_open is 1, the screen is also
                    // closed once the user confirms the warning.
                    if (percentage == -1) {  // stop


                        if (config_open == 1) {
                            end = true;
                            mCustomProgressDialog.dismiss();
                            new MsgDialog(LiveVideoActivity.this,
                                    R.string.warning,
                                    R.string.admin_upgrade_tip,
                                    false,
                                    R.string.ok,
                                    (dialog, which) -> {
                                        System.runFinalization();
                                        Runtime.getRuntime().gc();
                                        System.gc();
                                        finish();
                                    }).Show();
                        }
                    } else {
                        mCustomProgressDialog.setProgress(percentage);
                        mProgressHandler.sendEmptyMessageDelayed(0, 800);
                    }
                }
            }
        };

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 242 &&!show_change_pw &&!show_disconnect_dialog){
                    // On message 242 an active recording is stopped before the disconnect dialog
                    // is shown. The show_change_pw and show_disconnect_dialog flags keep this
                    // dialog from stacking on top of another one.
                    if (1 == record_status) {
                        record_status = 0;
                        path = getFileStreamPath(cd.camId).toString();
                        new support_recording().execute(cd.camId);
                        isWaitRecording = true;
                    }
                    if (isRecording) {
                        LiveVideoActivity.stopRecording();
                    }
                    showFailDialog(getResources().getString(R.string.lvideo_disconnected));
                }
                super.handleMessage(msg);
            }
        };

        if(NewHomeListPage.Debug_only )  Log.i("LiveVideoActivity"," recording path ==="+path);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls the native layer with no delay until it reports a nonzero connection
                // state. Only the value 1 posts message 2 to start the connection. Any other
                // nonzero value ends the loop without connecting.
                while (network_connection == 0) {
                    try {
                        network_connection = NativeGSSc.native_get_network_connection();
                        Log.i("LiveVideoActivity","network_connecntion = " + network_connection);
                        if(1 ==network_connection){
                            // The connection is set up through mmmHandler so that it runs on the
                            // main thread rather than on this polling thread.
                            final Message m = mmmHandler.obtainMessage();
                            m.what = 2;
                            m.sendToTarget();
                        }
                    } catch(NullPointerException e){
                        Log.i("LiveVideoActivity",e.toString());
                    }
                }
            }
        }).start();
        flowSeconds = 0;
        flowHandler = new Handler(Looper.getMainLooper());
        flowRunnable = new Runnable() {
            @Override
            public void run() {
                // micEnabled 0 shows audio as off. Value 1 shows the audio rate only when
                // cd.streamingType is 0. Value 2 always shows the audio rate.
                if( micEnabled == 0){

                    video_audio_status.setText(String.format("%s / %s : %d kbps / %s",getString(R.string.video) , getString(R.string.audio) ,
                            livePlayer.videoKbs , getString(R.string.off)));

                }

                else if (1 ==micEnabled){
                    if( 0 == cd.streamingType)
                    video_audio_status.setText(String.format("%s / %s : %d kbps / %d kbps", getString(R.string.video) , getString(R.string.audio) ,
                                            livePlayer.videoKbs , livePlayer.audioKbs));
                    else
                        video_audio_status.setText(String.format("%s / %s : %d kbps / %s", getString(R.string.video) , getString(R.string.audio) ,
                                            livePlayer.videoKbs , getString(R.string.off)));
                }
                else if (2 ==micEnabled){
                    video_audio_status.setText(String.format("%s / %s : %d kbps / %d kbps", getString(R.string.video),getString(R.string.audio),
                                            livePlayer.videoKbs , livePlayer.audioKbs));
                }
                // Reschedules itself every second to refresh the video and audio rate text.
                // flowHandler is bound to the main looper, so the view can be updated here.
                flowHandler.postDelayed(flowRunnable, 1000);
            }
        };
        flowHandler.postDelayed(flowRunnable, 1000);
        viewModel.parseVideoSettingDoneEvent.observe(this, result -> {
            if(result==null){
                return;
            }
            // remoteMotorControllable 0 greys out patrol and makes it unclickable. Other values
            // leave it as it is.
            if(result.remoteMotorControllable == 0) {
                live_partol.setBackgroundResource(R.drawable.live_partol_off);
                live_partol.setClickable(false);
            }
        });
    }
}
