/*
 * Runs a camera call screen that either answers an incoming call or opens a live view, plays the
 * camera video, and layers two-way audio, snapshots, local recording and a door-lock button over
 * it. onCreate reads the launching extras, picks the camera and its gateway, and waits for the
 * TextureView surface, whose callback builds the player and opens the connection on channel 3.
 * ViewModel LiveData observers, an EventBus answer/refuse message and UDP packets (polled on port
 * 6038 or pushed by the Z-Wave listener) then drive the UI. Microphone audio is read on a worker
 * thread, encoded and sent as UDP packets to port 6037 on the loopback address. onStop tears the
 * call down, and onDestroy releases the socket, receiver, wake lock and audio effects.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding2.view.RxView;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.IncomingCallRinging;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.databinding.IncomingCallLayoutBinding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ActivityController;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ChangeErrorPWDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.viewmodel.IncomingCallPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.RealmQuery;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own gesture, surface-texture and Z-Wave live-update listener; the surface callback
 * is what creates the player and starts the connection, so nothing plays until the TextureView has
 * a surface.
 */
public class IncomingCallPage extends FragmentActivity implements
        SVideoPlayer2.SimpleOnGestureListener,
        TextureView.SurfaceTextureListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener{

    private static final String _TAG = "IncomingCallPage";
    //===================================================================================//
    // ViewModel Object
    private IncomingCallPageViewModel viewModel;
    private IncomingCallLayoutBinding binding;
    private AudioManager audioManager;
    private MusicIntentReceiver myReceiver;
    /**
     * Set only on the ringing path; onMessageEvent removes it once the call is accepted or
     * refused.
     */
    private IncomingCallRinging incomingCallRinging;

    private final int inComingCallChannel = 3; //For incoming call
    private final int gatewayChannel = 0;

    private CameraData liveCd; //CameraData for camera
    private CameraData gatewayCd; //CameraData for gateway camera  (如果liveCd是gateway 就和camData一樣)


    /**
     * Created in setVideoPlayer once the surface exists, so it is still null during onCreate and
     * early answer events; callers check it before use.
     */
    private SVideoPlayer2 livePlayer;
    private String CamID_message = "";
    private String camName = "";
    /**
     * These three start as empty strings so the show_msg comparison in onCreate still works when
     * the launching extras carry no call data.
     */
    private String show_msg = "";

    //===================================================================================//


    //===================================================================================//
    // for AudioRecord
    private AudioRecord recorder = null;
    /**
     * Computed in setVideoPlayer from the platform minimum and never below 1600 bytes.
     */
    private int bufferSize = 0;
    private Thread recordingThread = null;
    /**
     * Written on the UI thread and read by the AudioRecorder thread loop; volatile makes a stop
     * visible to that loop at once.
     */
    private volatile boolean is2wayRecording = false;

    /**
     * At 8000 Hz, mono, 16-bit, one 1600-byte read holds 800 samples, which is 100 ms of speech.
     */
    private final int RECORDER_SAMPLERATE = 8000;
    private final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private final int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

    /**
     * Seek bar progress divided by 10; when the mic is closed it is stored back times 10 as the
     * camera's speaker volume, so the default 5 becomes 50.
     */
    private double vvv = 5;
    /**
     * Passed to the encoder on every packet; keeps 101000 until the volume seek bar sets one of
     * its table values.
     */
    private int volume = 101000;
    /**
     * Set by onDrawStart after the first frame is drawn; setMainPageIcon saves a camera icon only
     * after that.
     */
    private boolean start_rendering = false;
    /**
     * The mic state the user asked for, toggled by the mic button; recording itself starts only
     * when the device confirms through micStatusHandler.
     */
    private boolean twoWayStatus = false;
    /**
     * Stop flag for the port 6038 receive loop; set in onDestroy and seen within one 100 ms
     * receive timeout.
     */
    private boolean end6038 = false;
    /**
     * Unbound send socket on an ephemeral port, used only by writeAudioData; if creation fails it
     * stays null and each send logs the resulting exception.
     */
    private DatagramSocket sock_6037 = null;
    boolean isFromLive = false;
    /**
     * Set by hasHandUp; onDrawStart and the device-info observer read it to decide on audio volume
     * and the door-lock check for calls that did not start from live view.
     */
    boolean isAnswerCall = false;
    boolean isSendConnectDone = false;
    private final int aecBuffSize = 1600; //800*2
    /**
     * Number of automatic retries left after a connection timeout; 1 allows one retry before the
     * error dialog.
     */
    int reconnect = 1;
    boolean external_storage_available = false;
    String snapshotPath = "";

    /**
     * A new Timer is made for each recording start and cancelled on stop, because a cancelled
     * Timer cannot schedule again.
     */
    private Timer recordingTimer; // for  RxBinding
    private boolean isLocalRecording = false;
    /**
     * Becomes true after any headset broadcast; once set, onDrawStart leaves the speakerphone
     * choice to the receiver.
     */
    boolean receiverIntentReceiver = false;
    private int startFromFlag  = 0;

    AutomaticGainControl agc;
    AcousticEchoCanceler mAcousticEchoCanceler;
    NoiseSuppressor noiseSuppressor;

    KeyguardManager keyguardManager;
    KeyguardManager.KeyguardLock lock;
    /**
     * Held only on releases before O_MR1, where onCreate acquires it; onDestroy releases it.
     */
    PowerManager.WakeLock wl;
    boolean originSceenLock;

    //===================================================================================//
    @Override
    public void onAttachedToWindow() {
        Log.e(_TAG, "call onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets follow the sensor in landscape, phones stay portrait.
        if(SplashScreen.isTablet){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Log.e(_TAG,"call onCreate");
        // From O_MR1 the activity APIs show it over the lock screen and wake the display; older
        // releases use the window flag plus a wake lock instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            int level;

            level = PowerManager.SCREEN_DIM_WAKE_LOCK;
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, so an incoming
            // call lights a sleeping device.
            level |= PowerManager.ACQUIRE_CAUSES_WAKEUP;
            wl = powerManager.newWakeLock(level, "bright");
            wl.acquire();

            Log.e(_TAG, "call wl.isHeld() = " + wl.isHeld());
        }

        // Bind the ViewModel for data UI
        binding = DataBindingUtil.setContentView(IncomingCallPage.this, R.layout.incoming_call_layout);
        viewModel = new ViewModelProvider(this).get(IncomingCallPageViewModel.class);

        //掛上耳機 靜音監聽
        myReceiver = new MusicIntentReceiver();
        // Headset plug is a sticky broadcast, so the receiver fires right after registration with
        // the current state and sets receiverIntentReceiver before video starts.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(myReceiver, intentFilter);
        audioManager = ((AudioManager) this.getSystemService(Context.AUDIO_SERVICE));

        if (audioManager != null){
            // Communication mode tunes routing for voice; onStop puts the mode back to normal.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }


        // 取出從bind 前一頁傳過來的目標camera CameraID 、camName、 show_msg
        Bundle b1 = getIntent().getExtras();
        // The call data comes as an Intent nested inside this activity's extras, and the fields
        // are read from that inner Intent's extras.
        if(b1.containsKey("comingCallData")){
            Intent b = b1.getParcelable("comingCallData");

            Bundle b2 = b.getExtras();
            if(b2 != null) {
                CamID_message = b2.getString("pushCamID");
                camName = b2.getString("camName");
                show_msg = b2.getString("msg");
                startFromFlag = b2.getInt("startFrom",0);
            }

            Log.i(_TAG, "pushCamID  == " + CamID_message);
            Log.i(_TAG, "camName  == " + camName);
            Log.i(_TAG, "show_msg  == " +show_msg);
        }
        // 判斷是來自live還是 coming call
        if(show_msg.equals("alarm_triggered_di")) {
            liveCd = viewModel.getCameraDataByCamId(CamID_message);//call page 判斷直呼cam & gateway的差別
            isFromLive = false;

            // On Q and later with startFromFlag 111 the call was already accepted before this
            // screen opened, so notification 999 is cancelled and the call is answered at once
            // without a ringing fragment.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && startFromFlag == 111){
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) notificationManager.cancel(999);
                hasHandUp();
            }else {

                // Otherwise the ringing fragment covers the page and the call buttons stay hidden
                // until onMessageEvent reports an answer.
                incomingCallRinging = new IncomingCallRinging();

                incomingCallRinging.setCameraName(camName);
                this.getSupportFragmentManager().beginTransaction().add(R.id.fargment_page, incomingCallRinging).commit();
                hideLiveButton();
            }
        }
        else {
            // Live view takes the CameraData passed in the extras when present and falls back to
            // the current camera stored in Realm.
            if (this.getIntent().getExtras() != null &&
                    this.getIntent().getExtras().getSerializable("CameraData") != null) {
                liveCd = (CameraData) this.getIntent().getExtras().getSerializable("CameraData");
            } else {
                liveCd = viewModel.getCurrentCameraDataFromRealm();
            }
            isFromLive = true;
        }
        //Get Gateway data
        if ( (viewModel.getCurrentCameraDataFromRealm() == null) || (liveCd.homeId.equals(liveCd.camId))) {
            gatewayCd = liveCd;
        } else {
            gatewayCd = viewModel.getCameraDataByCamId(liveCd.homeId);
            connectStart(gatewayCd);
        }

        //DEBUG
        Log.e(_TAG,"gatewayCd camid= " + gatewayCd.camId);
        Log.e(_TAG,"liveCd camid = " + liveCd.camId);

        // Points the shared Z-Wave listener at the gateway so the updates it pushes belong to that
        // gateway; onStop clears it.
        ZwaveDeviceUpdateListener.instance().setCamId(gatewayCd.camId);

        // Snapshots go to DCIM under the app name and camera name; the folder is created up front
        // so takePhoto has somewhere to write.
        snapshotPath = Environment.getExternalStorageDirectory().getPath() +"/DCIM/" +
                NewHomeListPage.app_name + "/" + liveCd.name + "/" ;
        File Folder = new File(snapshotPath);
        if(!Folder.exists()) {
            Folder.mkdirs();
        }

        // The send socket must exist before two-way audio can start.
        initSocket6037();

        //Z-Wave
        ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(this);
        ZwaveDeviceUpdateListener.instance().startAutoUpdate();

        // The surface callback drives setup: onSurfaceTextureAvailable builds the player and opens
        // the camera connection.
        binding.liveVideoView.setSurfaceTextureListener(this);

        //==============Set on Live=========================================//

        // Leave action
        binding.callLeave.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                binding.callLeave.getDrawable().setColorFilter(Color.GRAY,android.graphics.PorterDuff.Mode.MULTIPLY);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                // The icon is taken before exit while the player is still alive.
                setMainPageIcon();

                binding.callLeave.postDelayed(() -> {
                    binding.callLeave.getDrawable().clearColorFilter();
                }, 200);
                doExitEvent();
            }
            return true;
        });

        // snapshot action
        binding.callSnapshot.setOnClickListener((view)-> doSnapshotEvent());

        // Recording Action
        RxView.clicks((binding.callRecording))
                .throttleFirst(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                if (!isLocalRecording) { //Start Recording
                    isLocalRecording = true;
                    // Channel 3 is the call channel, and the recording target is the app-private
                    // file named after the camera id.
                    viewModel.setLocalRecordingOnOff(liveCd, getFileStreamPath(liveCd.camId).toString(), 3, true);
                    binding.callRecording.setImageResource(R.drawable.d1_icon_recording_selected);

                    Toast.makeText(IncomingCallPage.this, IncomingCallPage.this.getString(R.string.schedule_disable_record), Toast.LENGTH_SHORT).show();

                    // Saves the current frame next to the camera data as the recording's preview
                    // image.
                    String fileName = liveCd.path + "/loacl_image.png";
                    livePlayer.takeLocalIcon(fileName);

                    //set Recording Timer
                    recordingTimer = new Timer();
                    binding.showtimer.setVisibility(View.VISIBLE);
                    // Ticks every second from zero to update the elapsed-time label.
                    recordingTimer.schedule(new ShowRecordingClickTimer(binding.showtimer), 0, 1000);

                } else { //Stop Recording
                    recordingTimer.cancel();
                    binding.showtimer.setVisibility(View.GONE);
                    isLocalRecording = false;
                    viewModel.setLocalRecordingOnOff(liveCd, getFileStreamPath(liveCd.camId).toString(), 3, false);

                    binding.callRecording.setImageResource(R.drawable.d1_ic_recording);
                    Toast.makeText(IncomingCallPage.this, IncomingCallPage.this.getString(R.string.schedule_stop_record), Toast.LENGTH_SHORT).show();
                }
            });



        // Loading, blur and mask overlays stay up until onDrawStart hides them 250 ms after the
        // first frame.
        binding.loading.setVisibility(View.VISIBLE);
        binding.blurview.setVisibility(View.VISIBLE);
        binding.maskView.setVisibility(View.VISIBLE);

         // Shows the stored camera icon behind the overlays while the stream connects.
         drawImage(viewModel.geCameraInfoByCamId(liveCd.camId));

    }

    /**
     * Answers the call: it tells the device to stop ringing on channel 3 with empty credentials,
     * unmutes the player if one exists, and shows the call buttons. If the player is not built
     * yet, onDrawStart sets the volume from isAnswerCall instead.
     */
    private void hasHandUp(){
        viewModel.sendStopDoorbellRing(inComingCallChannel, liveCd.camId, "", "");
        isAnswerCall = true;
        if (livePlayer != null){
            livePlayer.setAudioVolume(1);
            showLiveButton();
        }

        // When device info arrived before the answer, the door lock is checked here; otherwise the
        // device-info observer does it later.
        if(viewModel.getGetDeviceInfoFinishEvent().getValue() == IncomingCallPageViewModel.GetDeviceStatus.SUCCESS){
            checkHasDoorlock();
        }
    }

    private void connectStart(CameraData curCamData) {
        if (curCamData != null) {
            curCamData.camId.equals(liveCd.camId);
        }
    }

    /**
     * Exit path shared by the leave button and Back: it stops any local recording, returns result
     * code 1 with the CameraData to the caller, and finishes after 50 ms.
     */
    private void doExitEvent() {
        if (binding.showtimer.getVisibility() == View.VISIBLE) {
            // The visible timer label is the sign that a local recording is running.
            viewModel.setLocalRecordingOnOff(liveCd, getFileStreamPath(liveCd.camId).toString(), 3, false);
        }

        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putSerializable("CameraData",liveCd);
        intent.putExtras(bundle);
        setResult(1,intent);

        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        finish();
                    }
                },
                50)
        ;
    }

    /**
     * Handles answer or refuse decisions posted on EventBus; only messages addressed to this class
     * name are used, and they run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message.getReciveClass().equalsIgnoreCase(getClass().getName())){
            Log.e(_TAG,"call status "+message.getBoolean("callStatus"));
            // The ringing fragment is removed in either case, even after state is saved.
            if(incomingCallRinging!=null) {
                getSupportFragmentManager().beginTransaction().remove(incomingCallRinging).commitNowAllowingStateLoss();
            }

            // A null or false callStatus means the call was refused, so the screen hides the video
            // and closes; true answers it.
            if (message.getBoolean("callStatus") == null || !message.getBoolean("callStatus")) {
                binding.loading.setVisibility(View.GONE);
                binding.liveVideoView.setVisibility(View.INVISIBLE);
                this.finish();
            } else {
                hasHandUp();
            }
        }
    }

    public void showLiveButton() {
        binding.callLeave.setVisibility(View.VISIBLE);
        binding.callMic.setVisibility(View.VISIBLE);
        binding.callRecording.setVisibility(View.VISIBLE);
        binding.callSnapshot.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the buttons' layout space, so showing them again does not shift the screen.
     */
    public void hideLiveButton() {
        binding.callLeave.setVisibility(View.INVISIBLE);
        binding.callMic.setVisibility(View.INVISIBLE);
        binding.callRecording.setVisibility(View.INVISIBLE);
        binding.callSnapshot.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates the socket only once; an unbound DatagramSocket gets an ephemeral local port, and it
     * is closed in onDestroy.
     */
    private void initSocket6037() {
        if (sock_6037 == null) {
            try {
                sock_6037 = new DatagramSocket();
            } catch (SocketException e) {
                Log.e(_TAG, e.toString());
            }
        }
    }

    /*
       Init Method
    * */

    private void initObserverEvent(){
        //holder observer
        viewModel.getCameraFailReasonEvent().observe(this,failReasonData ->{
            // Maps the ViewModel's failure code to a message; any code not listed falls back to
            // the generic connection-failed text, and 15 and 27 share the access-denied text.
            String errorText;
            switch (failReasonData.failReason){
                case 1:
                    errorText = getResources().getString(R.string.lvideo_password_error);
                    break;
                case 2:
                    errorText = getResources().getString(R.string.lvideo_user_full);
                    break;
                case 3:
                    errorText = getResources().getString(R.string.lvideo_subcamera_offline);
                    break;
                case 7:
                    errorText = getResources().getString(R.string.lvideo_connection_failed);
                    break;
                case 15:
                case 27:
                    errorText = getResources().getString(R.string.lvideo_access_denied);
                    break;
                default:
                    errorText = getResources().getString(R.string.lvideo_connection_failed);
                    break;
            }
            new MsgDialog(IncomingCallPage.this, R.string.error, errorText,
                    false, R.string.ok, (dialog, which) ->{
                // A password error offers a dialog to enter a new password; the entry is stored
                // encrypted for this camera and the screen closes either way. Every other failure
                // closes the screen after OK.
                if(failReasonData.failReason  == 1){//if password is error
                    if (!isFinishing())
                        new ChangeErrorPWDialog(IncomingCallPage.this, new ChangeErrorPWDialog.Callback() {
                            @Override
                            public void onPositiveButton(String password) {
                                viewModel.updateVideoPasswordByCamId(liveCd.camId, AESUtils.encryptDecryptString(password.getBytes()));
                                finish();
                            }
                            @Override
                            public void onNegativeButton() {
                                finish();
                            }
                        }).createDialog().show();
                }else{
                    finish();
                }
            }).Show();
        });

        // Device info gates the door-lock button: a live view checks at once, and an incoming call
        // checks only after it has been answered.
        viewModel.getGetDeviceInfoFinishEvent().observe(this ,getDeviceStatus -> {
            if(getDeviceStatus == getDeviceStatus.SUCCESS){
                if(isFromLive){
                    checkHasDoorlock();
                }else{
                    if(isAnswerCall && !isFromLive){
                        checkHasDoorlock();
                    }
                }
            }else if(getDeviceStatus == getDeviceStatus.FAIL){
                Toast.makeText(IncomingCallPage.this, R.string.get_settings_failed, Toast.LENGTH_SHORT).show();
            }else if(getDeviceStatus == getDeviceStatus.WAITING){

            }
        });

        // With reconnect starting at 1, the first timeout retries the same connection on channel 3
        // and the second shows the error dialog, which closes the screen.
        viewModel.getOnConnectionTimeoutEvent().observe(this ,unit -> {
            if (reconnect > 0) {
                Log.e(_TAG,"連線失敗~重新連線！");
                reconnect--;
                viewModel.setupSignalCameraConnection(liveCd, getFileStreamPath(liveCd.camId).toString(), 3,viewModel.getCurrentAuthority());
            } else {
                new MsgDialog(IncomingCallPage.this, R.string.error, R.string.lvideo_connection_failed
                        , false, R.string.ok, (dialog, which) ->
                        finish()).Show();
            }
        });

        //Send Cmd holder observer
        viewModel.getSendCmdStatusEvent().observe(this ,sendCmdStatus -> {
            // Only a failed command gives feedback; the other states need no UI action here, and
            // the door-lock touch handler reads the current value itself.
            if(sendCmdStatus == IncomingCallPageViewModel.SendCmdStatus.WAITING){

            }else if(sendCmdStatus == IncomingCallPageViewModel.SendCmdStatus.IDEL){

            }else if(sendCmdStatus == IncomingCallPageViewModel.SendCmdStatus.SUCCESS){

            }else if(sendCmdStatus == IncomingCallPageViewModel.SendCmdStatus.FAIL){
                Toast.makeText(IncomingCallPage.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
            }

        });
        // Used for get first devices after connect.
        viewModel.getOnConnectionFinishEvent().observe(this,unit->{
            // After connecting, Z-Wave devices are fetched from the gateway only when both stored
            // account and password are present.
            isSendConnectDone = true;
            if(gatewayCd.save_account != null && gatewayCd.save_password != null){
                viewModel.getFirstDevices(gatewayCd);
            }else{
                Log.d("IncomingCallPage", "setupSignalCameraConnection: admin or password is null so not get Z-Wave devices...");
            }

        });

    }
    /**
     * Looks for a gateway device with command class 98 and shows the door-lock button with an icon
     * that matches its first parameter; with no such device, or no such class entry, the button is
     * hidden.
     */
    private void checkHasDoorlock(){
            //check has door lock
            DeviceInfo deviceInfo = viewModel.getDevicesInfo(gatewayCd.camId).where()
                    .equalTo("cmdClassList.cmd_class",98).findFirst();

            if(deviceInfo != null && deviceInfo.isValid()){
                binding.doorLockBtn.setVisibility(View.VISIBLE);
                CmdClassInfo cmdClassInfo = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class",98).findFirst();
                if(cmdClassInfo != null && cmdClassInfo.isValid()){
                    //check door Lock status and set icon.
                    int status = cmdClassInfo.getParameters()[0];
                    // A first parameter of 0 shows the locked icon and any other value shows the
                    // unlocked icon.
                    if(status == 0){ //close
                        binding.doorLockBtn.setImageResource(R.drawable.call_lock_on);
                    }else{ //open
                        binding.doorLockBtn.setImageResource(R.drawable.call_lock_off);
                    }
                }else{
                    binding.doorLockBtn.setVisibility(View.GONE);
                }
            }else{
                binding.doorLockBtn.setVisibility(View.GONE);
            }
    }
    /* Method when press exit, or closed */
    private void setMainPageIcon(){
        // Refreshes the camera's list icon from the live frame, but only when updateIcon is 1, the
        // player knows its video size and a frame has been drawn; it writes the same camIcon.jpg
        // name that drawImage reads.
        if (1 == liveCd.updateIcon) {
            if (livePlayer != null && livePlayer.getVideoResolution() != null) {
                if (start_rendering) {
                    livePlayer.takeIconPhoto(liveCd.path + "/camIcon.jpg");
                }
            }
        }
    }

    /**
     * Undoes initObserverEvent for the observers listed here; called from onStop so the next
     * onStart can observe again.
     */
    private void removeObserverEvent(){
        viewModel.getCameraFailReasonEvent().removeObservers(this);
        viewModel.getGetDeviceInfoFinishEvent().removeObservers(this);
        viewModel.getSendCmdStatusEvent().removeObservers(this);
        viewModel.getOnConnectionTimeoutEvent().removeObservers(this);
    }

    @Override
    protected void onResume() {
        Log.e(_TAG,"call onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.e(_TAG,"call onStart");
        super.onStart();
        // Observers and the EventBus subscription live from onStart to onStop.
        initObserverEvent();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        Log.e(_TAG,"call onStop");
        // The thread is saved first because stopRecording sets the field to null.
        Thread captureThread = recordingThread;
        stopRecording();
        if (captureThread != null) {
            try {
                // Waiting for the read loop to end keeps the worker from calling read on a
                // recorder that is about to be released below.
                captureThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        if(recorder != null) {
            recorder.release();
            recorder = null;
        }

        ZwaveDeviceUpdateListener.instance().clearCamId();

        if(livePlayer != null){
            livePlayer.stop();
            VideoCenter.getInstance().unregister(livePlayer);
        }


        // Closes the call channel on the camera whenever the screen leaves the foreground.
        viewModel.stopSignalCameraConnection(liveCd.camId,inComingCallChannel);

        if (audioManager != null){
            // Restores normal audio mode and turns off the speakerphone that the call turned on.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }

        removeObserverEvent();
        EventBus.getDefault().unregister(this);

        // A live view closes as soon as it is hidden. For an incoming call, if this is the only
        // activity left in the app's list, the native service and both listeners are stopped as
        // well.
        if(isFromLive){
           this.finish();

        }else {
           // check all activity is not living
            if (ActivityController.getInstance().getActivityListSize() <= 1) {
                Log.e(_TAG,"判斷為 沒有開啟APP 所以CallPage 888");
                GSScNativeManager.getInstance().stopGSSc();
                ZwaveDeviceUpdateListener.instance().stopAutoUpdate();
                SVCameraOnlineStatusListener.instance().stopListener();
            }
        }

        super.onStop();
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onDestroy() {

        // Stops Z-Wave pushes first so no callback runs into a screen that is being torn down.
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
        Log.e(_TAG,"call onDestroy");
        if (wl != null) {
            wl.release();
            Log.e(_TAG, "call wl.isHeld() onDestroy = " + wl.isHeld());
        }

        // Lets the port 6038 loop exit after its current receive timeout.
        end6038 = true;

        if (sock_6037 != null) {
            sock_6037.close();
        }

        // Pairs with the registration in onCreate.
        if(myReceiver != null){
            unregisterReceiver(myReceiver);
        }

        // Each audio effect is disabled and released; they are created in setVideoPlayer and stay
        // null when the device offers none.
        if (mAcousticEchoCanceler != null) {
            mAcousticEchoCanceler.setEnabled(false);
            mAcousticEchoCanceler.release();
        }

        if (noiseSuppressor != null) {
            noiseSuppressor.setEnabled(false);
            noiseSuppressor.release();
        }

        if(agc != null) {
            agc.setEnabled(false);
            agc.release();
        }

        super.onDestroy();

    }

    /*
       Live Method
    * */
    @Override
    public void onBackPressed() {
        // Back behaves like the leave button, saving the icon and returning the CameraData result.
        setMainPageIcon();
        doExitEvent();
    }

    /**
     * Builds the microphone recorder and the video player together, because the player is given
     * the recorder's audio session id for echo cancellation; it must run before any call to
     * startRecording.
     */
    private void setVideoPlayer() {
        Log.d("AudioTest", "setVideoPlayer RECORDER_CHANNELS:" + RECORDER_CHANNELS);
        bufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING);

        // round up to a multiple of 800 bytes, then double it
        if (bufferSize > aecBuffSize / 2) {
            // Worked example with 800-byte steps: a minimum of 1024 leaves 224, so y is 1600 and
            // bufferSize becomes 3200; a minimum of 640 is at most 800 and becomes 1600; an exact
            // multiple such as 1600 leaves 0 and is kept as is.
            int x = bufferSize % (aecBuffSize / 2);
            if (x > 0) {
                int y = bufferSize - x + aecBuffSize / 2;
                bufferSize = 2 * y;
            }
        } else {
            bufferSize = aecBuffSize;
        }

        // VOICE_COMMUNICATION tells the platform this is voice-call capture, which suits the echo
        // and noise effects attached below.
        recorder = new AudioRecord( audioSource, RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING,
                bufferSize);

        // Effects attach to the recorder's session; create returns null where the device lacks the
        // effect, so each is enabled only if present.
        mAcousticEchoCanceler = AcousticEchoCanceler.create(recorder.getAudioSessionId());
        if (mAcousticEchoCanceler != null) {
            mAcousticEchoCanceler.setEnabled(true);
            LogUtils.w("AudioTest", "AcousticEchoCanceler enable");
        }
        noiseSuppressor = NoiseSuppressor.create(recorder.getAudioSessionId());
        if (noiseSuppressor != null) {
            noiseSuppressor.setEnabled(true);
            LogUtils.w("AudioTest", "NoiseSuppressor enable");
        }
        if (AutomaticGainControl.isAvailable()) {
            agc = AutomaticGainControl.create(recorder.getAudioSessionId());
            if (agc != null) {
                agc.setEnabled(true);
                LogUtils.w("AudioTest", "AutomaticGainControl enable");
            }
        }

        livePlayer = new SVideoPlayer2(this, binding.liveVideoView, false);

        // An incoming call starts muted so the stream does not play over the ringing until it is
        // answered.
        if (!isFromLive) {
            livePlayer.setAudioVolume(0);
        }
        livePlayer.setAudioSessionId(recorder.getAudioSessionId());

        // Turns on the player's playback buffer with a value of 3; its exact meaning lies in the
        // player.
        livePlayer.enablePlaybackBuffer(3);
        livePlayer.setSimpleOnGestureListener(this);
        livePlayer.lockDoubleClick();

        if(SplashScreen.isTablet){
            livePlayer.setOriginalVideoScale(true);
        }
        // Registers the player with the shared video center; onStop stops it and unregisters it.
        VideoCenter.getInstance().register(livePlayer);
        livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onInitCodecError() {
            }

            @Override
            public void onTimeout() {
            }

            @Override
            public void onDrawStart() {
                // Marks that a frame has been drawn and applies the answered or muted volume,
                // because the call may have been answered before the player existed.
                start_rendering = true;
                if (livePlayer != null) {
                    if (!isFromLive) {
                        if (isAnswerCall) {
                            livePlayer.setAudioVolume(1);
                        } else {
                            livePlayer.setAudioVolume(0);
                        }
                    }
                }

                // The delay lets the first frame settle before the overlays are removed. The mic,
                // volume and door-lock listeners are wired only now, so they cannot act before
                // video is shown; an answered call repeats the stop-ring command with stored
                // credentials.
                binding.liveVideoView.postDelayed(()->{
                    if (isAnswerCall) {
                        viewModel.sendStopDoorbellRing(3, liveCd.camId, liveCd.save_account, liveCd.save_password);
                    }
                    setTwoWayListener();
                    binding.loading.setVisibility(View.GONE);
                    binding.blurview.setVisibility(View.GONE);
                    binding.maskView.setVisibility(View.GONE);

                    // The speakerphone is forced on only if no headset broadcast has arrived;
                    // otherwise the headset receiver has already chosen the output.
                    if (receiverIntentReceiver == false) {
                        audioManager.setSpeakerphoneOn(true);
                    }

                },250);



            }

            @Override
            public void onWaitData() {
            }

            @Override
            public void onFileFinish() {

            }
        });
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // A tap toggles the control panel; the volume bar comes back with it only while two-way
        // audio is recording.
        if (binding.controlPanelLayout.getVisibility() == View.VISIBLE) {
            binding.controlPanelLayout.setVisibility(View.INVISIBLE);
            binding.volumeSeekBar.setVisibility(View.INVISIBLE);
        } else {
            binding.controlPanelLayout.setVisibility(View.VISIBLE);
            if(is2wayRecording){
                binding.volumeSeekBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
       2-way
    * */
    boolean callMicEnable = false;
    /**
     * Wires the mic, volume and door-lock controls; onDrawStart calls it once video is visible.
     */
    private void setTwoWayListener(){
        binding.callMic.setOnClickListener(v -> {
            // Without microphone permission a tap only asks for it with request code 1, and the
            // mic does not toggle until the user taps again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.RECORD_AUDIO);
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                            1);
            } else {
                // callMicEnable ignores taps for 2 seconds after an accepted one, so quick repeats
                // cannot send conflicting on/off commands.
                if(callMicEnable == false){
                    callMicEnable = true;
                }else{
                    return;
                }

                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                callMicEnable = false;
                            }
                        },
                        2000);

                // Turning on only changes the icon and asks the device; capture starts when the
                // device answers with a mic-on message handled by micStatusHandler. Turning off
                // stops capture at once.
                twoWayStatus = !twoWayStatus;
                if (twoWayStatus) {//open
                    binding.callMic.setImageResource(R.drawable.call_mic_on);
                } else {//close
                    binding.volumeSeekBar.setVisibility(View.INVISIBLE);
                    binding.callMic.setImageResource(R.drawable.call_mic_off);

                    // Stores the slider position for the next session, for example vvv 7 becomes
                    // speaker_volume 70.
                    liveCd.speaker_volume = (int) (vvv * 10);
                    is2wayRecording = false;
                    stopRecording();
                }
                viewModel.ControlTwoWayAudio(inComingCallChannel,twoWayStatus);
            }
        });

        // Every slider movement recomputes the encoder volume through changeVolumeValue.
        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeVolumeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //Door Lock
        binding.doorLockBtn.setOnTouchListener((view,motionEvent) ->{
            // Touches are ignored unless the last command has finished and the status is back to
            // IDEL, so a new lock command cannot overlap one in progress.
            if(viewModel.getSendCmdStatusEvent().getValue() == IncomingCallPageViewModel.SendCmdStatus.IDEL) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.doorLockBtn.getDrawable().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    binding.doorLockBtn.postDelayed(() -> {
                        binding.doorLockBtn.getDrawable().clearColorFilter();
                    }, 100);
                    // The ViewModel sends the toggle to the gateway and returns which way it went,
                    // which picks the toast.
                    IncomingCallPageViewModel.ControlStatus status = viewModel.changeDoorLockStatus(gatewayCd.camId);
                    if (status == IncomingCallPageViewModel.ControlStatus.OPEN) {
                        Toast.makeText(IncomingCallPage.this, R.string.unlock, Toast.LENGTH_SHORT).show();
                    } else if (status == IncomingCallPageViewModel.ControlStatus.CLOSE) { //close
                        Toast.makeText(IncomingCallPage.this, R.string.lock, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return true;
        });
    }

    /**
     * A Handler built with no Looper argument binds to the thread creating it, the main thread
     * here, so mic messages sent from the 6038 thread or listener callbacks change views on the UI
     * thread.
     */
    private final Handler micStatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                // Message 0 means the device turned the mic off, and 1 means it is on; other
                // values are ignored.
                switch(msg.what) {
                    case 0:
                        binding.callMic.setImageResource(R.drawable.call_mic_off);
                        // A device-side off while capturing stops capture and resets the requested
                        // state, so the next tap asks to turn it on again.
                        if (is2wayRecording) {
                            stopRecording();
                            twoWayStatus = false;
                            binding.volumeSeekBar.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 1:
                        // Capture starts only if the user asked for it and it is not running
                        // already, so repeated on messages do not start a second thread.
                        if (twoWayStatus == true) {
                            binding.callMic.setImageResource(R.drawable.call_mic_on);
                            if (!is2wayRecording) {
                                binding.volumeSeekBar.setVisibility(View.VISIBLE);

                                // A speaker volume of -1 means none was saved, so the slider
                                // starts at 50; setting the slider also sets the encoder volume
                                // through its listener.
                                if (liveCd.speaker_volume == -1) {
                                    binding.volumeSeekBar.setProgress(50);
                                } else {
                                    binding.volumeSeekBar.setProgress(liveCd.speaker_volume);
                                }
                                startRecording();
                            }

                        } else {
                            binding.callMic.setImageResource(R.drawable.call_mic_off);

                        }
                        break;
                }
            super.handleMessage(msg);
        }
    };

    /**
     * Listens on UDP port 6038 on a background thread and dispatches device packets by the message
     * type in byte 5.
     */
    private void run_6038_thread() {
        new Thread() {
            public void run() {
                DatagramSocket sock = null;

                try {
                    Log.i(_TAG, "Thread listen on 6038 start!");
                    // The socket is created unbound so address reuse can be set before binding to
                    // port 6038.
                    sock = new DatagramSocket(null);
                    sock.setReuseAddress(true);
                    sock.setBroadcast(false);

                    sock.bind(new InetSocketAddress(6038));

                    byte[] buf = new byte[1514];
                    DatagramPacket recv_data = new DatagramPacket(buf, buf.length);

                    // The 100 ms timeout makes receive return often enough for the loop to notice
                    // end6038.
                    sock.setSoTimeout(100);
                    while (!end6038) {
                        try {
                            sock.receive(recv_data);
                            int msg_type = Utility.toUnsigned(buf[5]);
                            Log.d(_TAG,  String.format("6038 msg_type = 0x%x", msg_type));

                            switch (msg_type) {
                                case 0x8F: //2WAY AND SNAPSHOT
                                    // The mic parser only posts to micStatusHandler, so it can run
                                    // on this thread.
                                    isMicControl(buf);
                                    break;

                                case 0xE4: //Z_Wave
                                    // A Z-Wave packet updates the stored device state for this
                                    // camera, then the icon refresh is posted to the UI thread.
                                    ZwaveParseDataForLiveVideo ZwaveParseData = new ZwaveParseDataForLiveVideo();
                                    ZwaveParseData.Parse(buf);

                                    if(ZwaveParseData.zd_live != null) {
                                        viewModel.updateDeviceStatus(liveCd.camId, ZwaveParseData.zd_live);
                                        binding.relayout.post(() -> {
                                            refreshIcon();
                                        });
                                    }
                                    break;

                                case 0xF2: //Disconnection information
                                    // Parsing and the dialog run on the UI thread; only a
                                    // disconnect on the call channel ends the screen.
                                    binding.relayout.post(()->{
                                        int disconnectedChannelNumber = isDisconnectInformation(buf);

                                        if (disconnectedChannelNumber == inComingCallChannel){
                                            new MsgDialog(IncomingCallPage.this, R.string.error, R.string.lvideo_disconnected, false, R.string.ok, (dialog, which) ->{
                                                IncomingCallPage.this.finish();
                                            }).Show();
                                        }
                                    });
                                    break;
                            }

                        } catch (java.io.InterruptedIOException e) {
                            // receive timed out, poll again
                        }
                    }
                } catch (Exception e) {
                    Log.e(_TAG, "S: Error: " + e);
                } finally {
                    if (sock != null) {
                        sock.close();
                    }
                    Log.i(_TAG, "Thread listen on 6038 ended!");
                }
            }
        }.start();
    }

    /**
     * Walks the type-length-value fields that start at byte 6 and, for each 0xB1 field, sends its
     * first value byte to micStatusHandler; it returns the last such value or -1. Example: bytes
     * 0xB1, 1, 1 at offset 6 post message 1 and move the cursor to 6 + 2 + 1 = 9.
     */
    private int isMicControl(byte[] buf) {
        int switchValue = -1;
        int packetLen = tlvLimit(buf);
        int VarNum = 6;
        while (VarNum + 1 < packetLen) {
            switch (buf[VarNum]) {
                case (byte) 0xB1:
                    // A 0xB1 field whose value byte lies past the packet end is skipped, but the
                    // cursor still advances by its length.
                    if (VarNum + 2 >= packetLen) {
                        break;
                    }
                    switchValue = buf[VarNum + 2];
                    Message msg = micStatusHandler.obtainMessage();
                    msg.what = switchValue;
                    msg.sendToTarget();
                    break;
                default:
                    Log.e(_TAG, String.format("unknown variable 0x%x", buf[VarNum]));
            }
            // Each field takes two header bytes plus its length byte read unsigned, so a length of
            // 0x80 moves the cursor 130 bytes rather than back.
            VarNum = VarNum + 2 + Utility.toUnsigned(buf[VarNum + 1]);
        }
        return switchValue;
    }

    /**
     * Updates only the door-lock icon for pushed Z-Wave changes; unlike checkHasDoorlock it leaves
     * the button's visibility alone.
     */
    private void refreshIcon(){
        DeviceInfo deviceInfo = viewModel.getDevicesInfo(gatewayCd.camId).where()
                .equalTo("cmdClassList.cmd_class",98).findFirst();

        if(deviceInfo != null && deviceInfo.isValid()){
            CmdClassInfo cmdClassInfo = deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class",98).findFirst();
            if(cmdClassInfo != null && cmdClassInfo.isValid()){
                //check door Lock status and set icon.
                int status = cmdClassInfo.getParameters()[0];
                if(status == 0){ //close
                    binding.doorLockBtn.setImageResource(R.drawable.call_lock_on);
                }else{ //open
                    binding.doorLockBtn.setImageResource(R.drawable.call_lock_off);
                }
            }
        }

    }

    private void startRecording() {
        try {
            // startRecording and the read loop run on this thread, so the UI thread never blocks
            // on AudioRecord.read. is2wayRecording is set before start(), so a repeated mic-on
            // sees it at once and a later stop is not overwritten.
            is2wayRecording = true;
            recordingThread = new Thread(() -> { //Lambda => runnable
                recorder.startRecording();
                writeAudioData();

            },"AudioRecorder Thread");

            recordingThread.start();
        }catch (Exception e){
            Log.e(_TAG,"Exception, keep trying.",e);
        }
    }

    /**
     * Clearing the flag first ends the read loop; stop is called only on an initialized recorder,
     * and an IllegalStateException from it is logged and ignored.
     */
    private void stopRecording() {
        if (null != recorder) {
            is2wayRecording = false;
            try {
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    recorder.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // Only the field is cleared here; onStop joins the thread it saved before calling
            // this.
            recordingThread = null;
        }
    }

    /**
     * Capture loop run on the recording thread: it reads 100 ms of PCM, encodes it into an
     * 800-byte payload and sends each packet to port 6037 on the loopback address until
     * is2wayRecording goes false.
     */
    private void writeAudioData() {
        byte UlawData[] = new byte[aecBuffSize];
        byte G711Data[] = new byte[aecBuffSize / 2];

        // The packet is 814 bytes: an 11-byte fixed header, the 800-byte audio payload at offset
        // 11 up to 810, and three trailing bytes at 811 to 813. Header and trailer are written
        // once and only the payload changes per packet.
        int buf_size_6037 = 814;
        byte data_6037[] = new byte[buf_size_6037];
        data_6037[0] = (byte) 0xAB;
        data_6037[1] = (byte) 0xCD;
        data_6037[2] = (byte) 0x03;
        data_6037[3] = (byte) (0x2A);
        data_6037[4] = (byte) 1;
        data_6037[5] = (byte) (0x90);
        data_6037[6] = (byte) 1;
        data_6037[7] = (byte) 1;
        data_6037[8] = (byte) 3;
        data_6037[9] = (byte) 0xB2;
        data_6037[10] = (byte) 32;
        data_6037[buf_size_6037 - 3] = (byte) 0xFE;
        data_6037[buf_size_6037 - 2] = (byte) 0x00;
        data_6037[buf_size_6037 - 1] = (byte) 0x00;

        InetAddress server_address = null;
        try {
            // A literal loopback address needs no lookup, so the UnknownHostException branch is
            // not expected to run.
            server_address = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException uhe) {
            Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
        }

        while (is2wayRecording) {
            // Blocks until 1600 bytes of 16-bit PCM are read; only ERROR_INVALID_OPERATION skips
            // the packet, and any other result still encodes and sends the full buffer.
            int bytesRead = recorder.read(UlawData, 0, aecBuffSize);
            if (AudioRecord.ERROR_INVALID_OPERATION != bytesRead) {

                // Turns the 1600 PCM bytes into the 800-byte payload buffer using the current
                // volume value.
                UlawEncoderInputStream.encode(UlawData, 0, G711Data, 0,
                        aecBuffSize, volume);

                // Copies the payload just after the 11-byte header.
                System.arraycopy(G711Data, 0, data_6037, 11, aecBuffSize / 2);
                DatagramPacket spk_packet = new DatagramPacket(data_6037,
                        buf_size_6037, server_address, 6037);
                try {
                    sock_6037.send(spk_packet);// sd push talk back
                } catch (NullPointerException n) {
                    Log.e(_TAG,
                            "writeAudioData NullPointerException, n = "
                                    + n.toString());
                } catch (IOException ie) {
                    Log.e(_TAG,
                            "writeAudioData IOException, ie = " + ie.toString());
                }
            }
        }
    }

    /**
     * Maps the seek bar to the encoder volume in steps of ten: progress 57 gives vvv 5 and volume
     * 71000, and progress 100 to 109 gives 21000. Progress 0 to 9 gives step 0 and keeps the
     * previous volume, and steps above 12 match no case and leave it unchanged too.
     */
    private void changeVolumeValue(int progress) {

        // progress / 10 is integer division before the cast, so vvv always holds a whole number.
        vvv = (double) (progress / 10);
        switch ((int) vvv) {
            case 0:
                if (0 == vvv) {
                    break;
                }
                volume = (int) (vvv * 100000 * 3) + (100000 * 4);
                break;
            case 1:
                volume = 100000 * 4;
                break;
            case 2:
                volume = 131000;
                break;
            case 3:
                volume = 91000;
                break;
            case 4:
                volume = 81000;
                break;
            case 5:
                volume = 71000;
                break;
            case 6:
                volume = 61000;
                break;
            case 7:
                volume = 51000;
                break;
            case 8:
                volume = 41000;
                break;
            case 9:
                volume = 31000;
                break;
            case 10:
                volume = 21000;
                break;
            case 11:
                volume = 11000;
                break;
            case 12:
                volume = 8192;
                break;
        }
    }

    /**
     * Names the snapshot by time to the second in the camera's DCIM folder, for example
     * 2024_01_31_13_05_09.png, so two snapshots in the same second share a name.
     */
    private void doSnapshotEvent(){

        CharSequence s = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());
        String snapshot_Path2 = snapshotPath + s + ".png";
        livePlayer.takePhoto(snapshot_Path2);
        // The media scan waits 1.5 seconds to give takePhoto time to write the file before it is
        // indexed.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        new MediaScannerNotifier(IncomingCallPage.this, snapshot_Path2, null);
                    }
                },
                1500);
    }
    /*
        Override Method
    * */

    @Override
    public boolean onDoubleTap(View view, MotionEvent motionEvent) {
        // Consumes double taps so the player does nothing on them.
        return true;
    }

    @Override
    public boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The player needs the surface, so it is built here and the call connection on channel 3
        // starts right after.
        setVideoPlayer();
        Log.e(_TAG,"setupCameraConnecttion GOGOGO!!");
        viewModel.setupSignalCameraConnection(liveCd, getFileStreamPath(liveCd.camId).toString(), inComingCallChannel,viewModel.getCurrentAuthority());
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream and show the system volume panel; both keys are
        // always consumed.
        AudioManager audioManager = this.audioManager;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioManager != null)
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioManager != null)
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /*
        2-way headset control
    * */

    private class MusicIntentReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // state 0 means unplugged and turns on the speakerphone, 1 means plugged and turns it
            // off, and any other value falls back to the speaker.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                int state = intent.getIntExtra("state", -1);
                // Set before the Bluetooth check, so even an ignored broadcast stops onDrawStart
                // from forcing the speakerphone.
                receiverIntentReceiver = true;
                // With a Bluetooth headset connected, wired plug events do not change routing.
                if(AppUtils.isBluetoothHeadsetConnected()){
                    return;
                }

                switch (state) {
                    case 0:
                        //Sett Speaker ON
                        audioManager.setSpeakerphoneOn(true);
                        Log.d(_TAG, "Headset is unplugged");
                        break;
                    case 1:
                        audioManager.setSpeakerphoneOn(false);
                        Log.d(_TAG, "Headset is plugged");
                        break;
                    default:
                        audioManager.setSpeakerphoneOn(true);
                        Log.d(_TAG, "I have no idea what the headset state is");
                }
            }
        }
    }


    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState status, byte[] data, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        // Handles packets pushed by the shared Z-Wave listener with the same type byte as the 6038
        // loop. Z-Wave packets only refresh the icon here, and a disconnect on any channel other
        // than the call channel calls connectStart on the gateway.
        int msg_type = Utility.toUnsigned(data[5]);
        Log.d(_TAG, String.format("6038 msg_type = 0x%x", msg_type));

        switch (msg_type) {
            case 0x8F: //2WAY AND SNAPSHOT
                isMicControl(data);
                break;

            case 0xE4: //Z_Wave
                // The caller's thread is not fixed, so view work is posted to the UI thread.
                binding.relayout.post(()->{
                    refreshIcon();
                });
                break;

            case 0xF2: //Disconnection information
                binding.relayout.post(()->{
                    int disconnectedChannelNumber = isDisconnectInformation(data);

                    if (disconnectedChannelNumber == inComingCallChannel){
                        new MsgDialog(IncomingCallPage.this, R.string.error, R.string.lvideo_disconnected, false, R.string.ok, (dialog, which) ->{
                            IncomingCallPage.this.finish();
                        }).Show();
                    }
                    else { // reconnect
                        connectStart(gatewayCd);
                    }
                });
                break;
        }
    }

    private static int tlvLimit(byte[] buf) {
        if (buf == null || buf.length < 4) {
            return 0;
        }
        // Bytes 2 and 3 hold a big-endian packet length, clamped to the buffer size so the TLV
        // walks never index past the array.
        int packetLen = ((buf[2] & 0xff) << 8) + (buf[3] & 0xff);
        return Math.min(packetLen, buf.length);
    }

    /**
     * Walks the same type-length-value fields as isMicControl and returns the value byte of the
     * last 0x01 field as the disconnected channel, or 0 when none is present.
     */
    int isDisconnectInformation(byte[] buf) {
        int channelNumber = 0;
        int packetLen = tlvLimit(buf);
        int VarNum = 6;
        while (VarNum + 1 < packetLen) {
            switch (buf[VarNum]) {
                case (byte) 0x01:
                    if (VarNum + 2 >= packetLen) {
                        break;
                    }
                    channelNumber = buf[VarNum + 2];
                    Log.i(_TAG, "Disconnection camera channel number = " + channelNumber);
                    break;
                default:
                    Log.e(_TAG, String.format("unknown variable 0x%x", buf[VarNum]));
            }
            VarNum = VarNum + 2 + Utility.toUnsigned(buf[VarNum + 1]);
        }
        return channelNumber;
    }

    /*draw image function*/
    private void drawImage(CameraInfo cameraInfo) {
        // Uses cropIcon.png when the camera's icon was picked from the gallery, otherwise
        // camIcon.jpg; a missing file or a failed decode leaves a black background.
        String imagePath = cameraInfo.getPath() + "/camIcon.jpg";
        if (cameraInfo.getIs_use_gallery() == 1) {
            imagePath = cameraInfo.getPath() + "/cropIcon.png";
        }
        BitmapFactory.Options local_options = new BitmapFactory.Options();
        local_options.inScaled = false;
        local_options.inDither = false;
        local_options.inPurgeable = true;
        local_options.inJustDecodeBounds = false;
        local_options.inPreferredConfig = null;
        local_options.inInputShareable = true;
        // The decoder rounds the sample size down to a power of two, so 5 acts as 4: a 1920x1080
        // icon decodes to 480x270, which is enough for a blurred backdrop.
        local_options.inSampleSize = 5;

        File check = new File(imagePath);
        if (check.exists()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, local_options);
                BitmapDrawable icon = new BitmapDrawable(bitmap);
                binding.maskView.setBackground(icon);
            }catch (OutOfMemoryError | NullPointerException e){
                binding.maskView.setBackgroundResource(R.color.black);
            }
        }else {
            binding.maskView.setBackgroundResource(R.color.black);
        }
    }

    @Override
    public void finish() {
        // Every close, whether from Back, leave, dialogs or the ViewModel, goes through here, so
        // all of them use the slide-out-right animation.
        super.finish();
        overridePendingTransition(R.anim.slide_out_right_newpage,R.anim.slide_out_right_outpage);
    }
}
