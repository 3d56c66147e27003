package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import io.reactivex.disposables.CompositeDisposable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

public class LiveVideoActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener {

    public static Activity LiveVideoActivity_2 = null;
    // recording
    private static boolean isRecording = false;
    static int minBufferSize, audio_recvdBytes = 0;
    static AudioTrack audioPlayer = null;
    RelativeLayout Relativelayout_landscape;
    int reconnect_count;
    private int liveHeight;
    private int liveWidth;
    SVideoPlayer2 livePlayer;
    TextureView textureView;
    int record_status = 0;
    CameraData cd;
    int modelID = -1;

    RelativeLayout temperature_chart_layout;
    RelativeLayout patrol_panel;
    View view;
    int titleBarHeight = 0;
    int current_temperature = 200;
    int temperature_type = -1;
    int temperature_alarm = 0;
    boolean start_rendering = false;
    boolean end = false;
    boolean checkPtzStatusAgagin = false;

    Button disconnect;
    Button disconnect_landspace;
    RelativeLayout buttonlayout_landspace;

    RelativeLayout icon_feature_layout_landspace;

    private ScreenObserver mScreenObserver;

    RelativeLayout buttonlayout;

    RelativeLayout icon_feature_layout;

    boolean support_temperature;

    ViewPagerListen mViewPager;
    LinearLayout dotLayout;
    RelativeLayout temperaturelayout;
    LinearLayout portaitbutton;
    RelativeLayout SB_layout;
    RelativeLayout SB_layout_landspace;
    SeekBar volumeSeekBar;
    SeekBar volumeSeekBar_landspace;
    private NetworkStateReceiver networkStateReceiver;
    int screen_status;
    boolean full_screen_status = true;
    private LiveLoadingWheel dialog;
    LinearLayout connectionInfoLayout = null;
    Handler mHandler = null;
    Handler mmHandler = null;
    private Runnable mUpdateConnectionInfoTask;
    int audio_command_control;
    double vvv;
    boolean show_change_pw;
    boolean show_disconnect_dialog;
    private CompositeDisposable mCompositeDisposable;
    boolean isWaitRecording;
    TextView debug_nat;
    Handler flowHandler;
    Runnable flowRunnable;
    String path;

    /**
     * Parses type-length-value entries that follow the 6-byte header: one type byte, one length
     * byte, then the value. The total length comes from bytes 2 and 3 (high, low). Returns the
     * index where parsing stopped.
     */
    int isTemperatureInformation(byte[] pkt, int offset) {
        int pktLen = pkt.length >= 4 ? (pkt[2]<<8)+pkt[3] : 0;
        int i;
        // The i + 2 < pkt.length bound ensures the first value byte exists before it is read, even
        // if the header length claims more.
        for(i=6; i < pktLen && i + 2 < pkt.length;) {
            switch (pkt[i]) {
                case (byte)0xAD:
                    // Only the first value byte is kept, whatever the entry length says.
                    temperature_type = pkt[i+2];
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "temperature_type ====== " + temperature_type);
                    break;
                case (byte)0xAF:
                    temperature_alarm = pkt[i+2];
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "temperature_alarm ====== " + temperature_alarm);
                    break;
                case (byte)0xAA:
                    current_temperature = pkt[i+2];
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "current_temperature ====== " + current_temperature);
                    break;
                case 1:
                    // known variable, nothing to store
                    break;
                default:
                    Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", pkt[i]));
                    break;
            }

            // Steps past the type and length bytes plus the unsigned value length. For example, an
            // entry with length 1 at i = 6 moves i to 9.
            i += 2 + Utility.toUnsigned(pkt[i + 1]);
        }

        return (i);
    }


    /**
     * Uses the same type-length-value layout as isTemperatureInformation. Returns the channel from
     * entry type 1, or 0 when that entry is absent.
     */
    int isDisconnectInformation(byte[] pkt, int offset) {
        int pktLen = pkt.length >= 4 ? (pkt[2]<<8)+pkt[3] : 0;
        int i;
        int channel = 0;
        for(i=6; i < pktLen && i + 2 < pkt.length;) {
            switch (pkt[i]) {
                case 1:
                    // If type 1 appears more than once, the last occurrence wins.
                    channel = pkt[i+2];
                    Log.i("LiveVideoActivity", "Disconnection camera channel number = " + channel);
                    break;
                default:
                    Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", pkt[i]));
                    break;
            }

            i += 2 + Utility.toUnsigned(pkt[i + 1]);
        }

        return channel;
    }


    /**
     * Builds and sends a pan/tilt command to local UDP port 6037 on a new thread, so the socket
     * work stays off the calling thread. A failure is only logged.
     */
    void panTiltCamear(int command , int level) {

        final int cmd = command;
        final int lev = level;
        Thread sendCmdThread = new Thread() {
            @Override
            public void run() {
                try (DatagramSocket sktGssm = new DatagramSocket()) {

                    // Layout: magic AB CD, length 12, version 1, type 0x20, then entries
                    // 01/len1/0, 0x29/len1/cmd and 0x2A/len1/lev, closed by 0xFE. The length 12
                    // counts the 16 bytes minus the 4-byte magic and length header. cmd and lev
                    // are cut to one byte each.
                    byte[] sendMsg = {(byte)0xAB, (byte)0xCD, 0x00, 12, 1, 0x20, 1, 1, 0, 0x29, 1, (byte)cmd, 0x2A, 0x01, (byte)lev, (byte)0xFE};
                    try {
                        InetAddress inetAddr = InetAddress.getByName("127.0.0.1");
                        DatagramPacket packet = new DatagramPacket(sendMsg,  sendMsg.length, inetAddr, 6037);
                        try {
                            sktGssm.send(packet);

                        } catch (IOException ie) {
                            Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        };

        sendCmdThread.start();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        mViewPager.setScrollble(true);
        livePlayer.resetFrameWhenDeviceRotated();
        super.onConfigurationChanged(newConfig);
        Log.i("LiveVideoActivity","onConfigurationChanged");
        if(connectionInfoLayout == null )
            connectionInfoLayout = (LinearLayout) findViewById(R.id.connectionInfoLayout);

        glviewLyoutControlforZoonInOut(false); // INIT

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation)
        {
            // A landscape rotation before rendering starts is undone. The portrait player size is
            // saved first so that setPortalLayoutParams can restore it.
            if(start_rendering == false) {
                liveHeight = textureView.getHeight();
                liveWidth = textureView.getWidth();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            SB_layout_landspace.setVisibility(View.INVISIBLE);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(android.view.View.INVISIBLE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);

            mViewPager.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            // The native full-screen flag is only sent when leaving non-full-screen, which avoids
            // repeating the call on every landscape change.
            if(full_screen_status == false) {
                screen_status = 1;
                NativeGSSc.native_set_live_full_screen(screen_status);
                full_screen_status = true;
            }

            if(audio_command_control == 1) {
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            } else {
                // While recording, the audio bar visibility is left untouched.
                if(isRecording == false) {
                    volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            }

            titleBarHeight = buttonlayout.getHeight();

        }
        else {

            screen_status = 1;
            NativeGSSc.native_set_live_full_screen(screen_status);

            if(audio_command_control == 1) {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.VISIBLE);
                SB_layout_landspace.setVisibility(View.GONE);
            } else {

                if (isRecording == false) {
                    volumeSeekBar.setProgress((int) (vvv * 10));
                    SB_layout.setVisibility(View.GONE);
                    SB_layout_landspace.setVisibility(View.GONE);
                }
            }

            RelativeLayout temp = (RelativeLayout) findViewById(R.id.buttonlayout);
            dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
            temp.setVisibility(View.VISIBLE);
            portaitbutton.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);

            mViewPager.setVisibility(View.VISIBLE);
            patrol_panel.setVisibility(View.GONE);

            // Without temperature or patrol support there is nothing to page to. The pager is
            // pinned to page 1 with scrolling disabled, and the dot indicator is hidden.
            if(support_temperature == true || CameraUtils.isSupportPartol(cd.model_id) == true)
            {
                dotLayout.setVisibility(View.VISIBLE);
            } else {
                mViewPager.setCurrentItem(1);
                mViewPager.getAdapter().notifyDataSetChanged();
                dotLayout.setVisibility(View.GONE);
                mViewPager.setScrollble(false);
            }

            titleBarHeight = temp.getHeight();
        }
    }

    private void setPortalLayoutParams()
    {
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Offsets the live area by the title bar height so the bar is not overlapped.
        mainParams.setMargins(0, buttonlayout.getHeight(), 0, 0);
        findViewById(R.id.mainLayoutSubLive).setLayoutParams(mainParams);
        RelativeLayout.MarginLayoutParams playerParams = (RelativeLayout.MarginLayoutParams) textureView.getLayoutParams();
        playerParams.height = liveHeight;

        playerParams.width = liveWidth;

        playerParams.topMargin = 0;
        playerParams.leftMargin = 0;
    }

    private void setLandscapeLayoutParams()
    {
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mainParams.setMargins(0, 0, 0, 0);
        findViewById(R.id.mainLayoutSubLive).setLayoutParams(mainParams);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int newWidth  = dm.widthPixels;
        int newHeight = dm.heightPixels;

        RelativeLayout.MarginLayoutParams playerParams = (RelativeLayout.MarginLayoutParams) textureView.getLayoutParams();
        playerParams.height = newHeight;
        playerParams.width = newWidth;
        playerParams.topMargin = 0;
        playerParams.leftMargin = 0;
        textureView.setLayoutParams(playerParams);

    }




    /**
     * Cancels the periodic connection-info update before stopping the camera connection, so the
     * update does not run against a closed connection.
     */
    private void stopConnection() {
        Log.i("LiveVideoActivity", "stopConnection");
        if(mHandler != null)
            mHandler.removeCallbacks(mUpdateConnectionInfoTask);

        StopCameraConnecttion task = new StopCameraConnecttion();
        task.execute(cd);
    }


    @Override
    protected void onDestroy() {
        if(mScreenObserver != null) {
            mScreenObserver.stopScreenStateUpdate();
        }
        // Setting end here keeps prepareConnection from showing the dialog after destruction.
        end = true;
        if(networkStateReceiver != null) {
            this.unregisterReceiver(networkStateReceiver);
        }
        if(mmHandler != null)
        {
            // Removes pending 242/232 messages so none reach views of a destroyed activity.
            mmHandler.removeCallbacksAndMessages(null);
        }
        if(dialog != null) {
            if(dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        Log.i("LiveVideoActivity", "onDestroy");
        super.onDestroy();
    }

    /**
     * Chooses 8 kHz when fewer than 2304 audio bytes (8000 × 0.288) have been received, otherwise
     * 32 kHz. In both cases the output is 16-bit mono PCM with four times the minimum buffer.
     */
    public static void create_audio() {
        if(audio_recvdBytes<2304/*8000*0.288*/ ) {
            minBufferSize = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                    8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize<<2,
                    AudioTrack.MODE_STREAM);
            // At 8000 Hz, a period of 700 frames is 87.5 ms of audio.
            audioPlayer.setPositionNotificationPeriod(700);
        } else {
            minBufferSize = AudioTrack.getMinBufferSize(32000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                    32000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize<<2,
                    AudioTrack.MODE_STREAM);
            // At 32000 Hz, a period of 280 frames is 8.75 ms of audio.
            audioPlayer.setPositionNotificationPeriod(280);
        }
    }


    @Override
    protected void onPause() {
        Log.i("LiveVideoActivity", "onPause");
        if(!disconnect.isClickable()) {
            disconnect_landspace.isClickable();
        }
        // A forced landscape orientation is reset to portrait before pausing.
        if(this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }
        super.onPause();

    }



    @Override
    protected void onStop() {


        // Pending Rx work and the flow callback are cancelled before the player stops.
        mCompositeDisposable.clear();
        flowHandler.removeCallbacks(flowRunnable);
        Log.i("LiveVideoActivity", "onStop");
        livePlayer.stop();
        // The player is stopped before being unregistered from VideoCenter.
        VideoCenter.getInstance().unregister(livePlayer);
        noSoundToBack();
        // Clears the static activity reference when the activity stops.
        resetStaticInstance();
        super.onStop();
    }

    private void resetStaticInstance() {
        LiveVideoActivity_2 = null;
    }

    /**
     * Returns true only when the top task belongs to another package. An empty task list returns
     * false.
     */
    public static boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i("LiveVideoActivity","true");
                return true;
            }
        }
        Log.i("LiveVideoActivity","false");
        return false;
    }
    @Override
    protected void onResume() {
        Log.i("LiveVideoActivity", "onResume");
        // Removing the update before posting it keeps repeated resumes from scheduling it twice.
        // The first update runs after 1 s.
        mHandler.removeCallbacks(mUpdateConnectionInfoTask);
        mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);



        // Default title bar height is 70 dp converted to pixels.
        titleBarHeight = (int) (70 * getResources().getDisplayMetrics().density);
        super.onResume();

    }

    //--------------------------------------------------------------------------
    // Parse the message of GSS_MSG_PLAY_REP.
    //--------------------------------------------------------------------------
    int parsePlayReply(byte[] pkt) {
        int r = 0;

        if (pkt.length < 6) {
            Log.e("LiveVideoActivity", "message too short, length = " + pkt.length);
            return -1;
        }

        // Check the magic number is correct
        if (pkt[0]!=(byte)0xAB || pkt[1]!=(byte)0xCD) {
            Log.e("LiveVideoActivity", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]) );
            return -1;
        }

        // check the msg format version
        if (1 != pkt[4]) {
            Log.e("LiveVideoActivity", String.format("message format version %d incorrect", pkt[4]) );
            return -2;
        }

        // check the msg type
        if ( 4 != pkt[5] ) {

            if(pkt[5] == 8 ||
                    pkt[5] == 6 ||
                    pkt[5] == (byte)0x0a) {

                return 0;
            }

            Log.e("LiveVideoActivity", String.format("message type 0x%x isn't GSS_MSG_PLAY_REP(0x%x)", pkt[5], 4));
            return -3;
        }

        // Both default to 1, so a reply without a response-code entry counts as a failure.
        byte responseCode = 1, failedReason = 1;
        // Stays -1 unless entry 40 is present. Only a positive value updates modelID.
        byte model_id = -1;
        int pktLen = (pkt[2]<<8)+pkt[3];
        for(int i=6; i<pktLen && i + 2 < pkt.length;) {
            switch (pkt[i]) {
                case 1:
                    // known variable, nothing to store
                    break;
                case 9:
                    responseCode = pkt[i+2];
                    break;
                case 10:
                    failedReason = pkt[i+2];
                    break;

                case 40:
                    model_id = pkt[i+2];
                    break;
                case (byte)0xC4:
                    // The firmware version needs value bytes i+4 and i+5. A short packet skips the
                    // entry instead of reading past the end.
                    if (i + 5 >= pkt.length)
                        break;
                    // Big-endian from the third and fourth value bytes. For example, 0x01 0x02
                    // gives 258.
                    cd.firmware_version = (toUnsigned(pkt[i+4])<<8) + toUnsigned(pkt[i+5]);
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "GSS_VAR_FW_VERSION ====== " + cd.firmware_version);
                    break;
                case (byte)0xC5:
                    if (i + 5 >= pkt.length)
                        break;
                    // The config version is the sum of the four unsigned value bytes, not a packed
                    // number. For example, 1,2,3,4 gives 10.
                    cd.config_version = toUnsigned(pkt[i+2]) + toUnsigned(pkt[i+3]) + toUnsigned(pkt[i+4]) + toUnsigned(pkt[i+5]);
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "GSS_VAR_CONFIG_VERSION ====== " + cd.config_version);
                    break;
                // Placing default before case 0xC6 does not change matching. Java picks the case
                // by value.
                default:
                    Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", pkt[i]));
                    break;
                case (byte)0xC6:
                    int k = 0;
                    // Reads characters until a zero byte or the packet end. This read is not
                    // limited by the entry's length byte. The first character replaces any
                    // previous clientModelID, and later ones are appended.
                    for(int j=i+2; j < pkt.length && pkt[j]!=0; j++, k++) {
                        if (0 == k) {
                            try {
                                cd.clientModelID = String.format("%c", pkt[j]);
                            } catch (Exception e) {
                                cd.clientModelID = "";
                            }
                        } else cd.clientModelID += (char)pkt[j];
                    }
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoActivity", "GSS_VAR_CLIENT_MODEL_ID ====== " + cd.clientModelID);
                    break;
            }

            // Unsigned length, so a length byte of 0x80 or more still moves i forward.
            i += 2 + Utility.toUnsigned(pkt[i+1]);
        }

        Log.d("LiveVideoActivity","Parse done!");

        if (0 == responseCode) {
            r = 0;
            if(model_id > 0) {
                modelID = model_id;

                // Only models with a PTZ level above 0 set the flag to query PTZ status again.
                if(PTZSupportedLevel() >0) {
                    checkPtzStatusAgagin = true;
                }
           }
            Log.i("LiveVideoActivity", String.format("Play success! model_id = %d", modelID ));
        }
        else {
            Log.e("LiveVideoActivity", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            r = failedReason;
        }
        return r;
    }


    private void prepareConnection(){

        if(dialog!=null) {
            mmHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Message 242 handles a disconnect. Audio is released before end is set,
                        // so no track is left playing.
                        case 242:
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

                            end = true;

                            // An active recording is handed to support_recording, and
                            // isWaitRecording delays stopConnection by 500 ms so that work can
                            // start first.
                            if (1 == record_status) {
                                record_status = 0;
                                path = getFileStreamPath(cd.camId).toString();
                                new support_recording().execute(cd.camId);

                                isWaitRecording = true;


                            }

                            if (isRecording == true)
                                stopRecording();

                            if(isWaitRecording == true) {
                                new Handler().postDelayed(() -> {
                                   stopConnection();
                                }, 500);
                            } else {
                                stopConnection();
                            }

                            // The disconnect dialog is suppressed while a password-change or
                            // disconnect dialog is expected.
                            if(show_change_pw == false&&show_disconnect_dialog == false)
                                showFailDialog(getResources().getString(R.string.lvideo_disconnected));
                            break;

                        // Message 232 counts reconnects for the debug text.
                        case 232:
                            reconnect_count++;
                            debug_nat.setText(String.format("reconnect count = %d",reconnect_count));
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }

        if(dialog!=null) {


            try {
                // Do not show the loading dialog once end is set by a disconnect or onDestroy, or
                // while finishing.
                if(!end && !this.isFinishing())
                    dialog.show();
            } catch (NullPointerException e) {


                Log.i("LiveVideoActivity", e.toString());

            }

        }


    }
    private void showConnectionFail() {
        showFailDialog(getResources().getString(R.string.lvideo_connection_failed));

    }

    /**
     * Returns -1 when no model ID is known yet, 1 or 2 for the listed pan/tilt models, and 0 for
     * any other model.
     */
    int PTZSupportedLevel(){
        if(modelID==-1) return -1;

        switch(modelID) {
            case 5:
            case 6:
            case 25:
            case 26:
                return 1;
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 151:
            case 152:
                return 1;
            case 7:
            case 10:
            case 11:
            case 12:
                return 2;
        }
        return 0;
    }

    /**
     * Asks the local service on UDP port 6037 for the PTZ status on a background thread. No reply
     * is read here.
     */
    void checkPtzStatus(){

        new Thread(() -> {
            // The decimal bytes are AB CD magic, length 6, version 1, type 86, entry 01/len1/0,
            // and terminator FE. 10 bytes minus the 4-byte header gives the length 6.
            byte[] sendMsg = new byte[]{
                    (byte) 171,
                    (byte) 205,
                    (byte) 0, (byte) 6,
                    (byte) 1,
                    (byte) 86,
                    (byte) 1,
                    (byte) 1, (byte) 0,
                    (byte) 254};
            try (DatagramSocket sktGssm = new DatagramSocket()){
                try {

                    InetAddress inetAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(sendMsg, sendMsg.length, inetAddr, 6037);
                    try {

                        sktGssm.send(packet);
                        Log.i("LiveVideoActivity", "checkPtzStatus sent!");

                    } catch (IOException ie) {
                        Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }).start();
    }

}
