package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import io.reactivex.disposables.CompositeDisposable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener{

    public static Activity mLiveVideoActivityZ;

    static DatagramSocket socket = null;
    static int minBufferSize = 0;
    static AudioTrack audioPlayer = null;
    static int audio_recvdBytes = 0;

    RelativeLayout buttonlayout;
    RelativeLayout portaitbutton;
    RelativeLayout buttonlayout_landspace;
    RelativeLayout SB_layout;
    RelativeLayout icon_feature_layout;
    RelativeLayout temperaturelayout;
    RelativeLayout Relativelayout_landscape;
    RelativeLayout icon_feature_layout_landspace;
    RelativeLayout SB_layout_landspace;
    RelativeLayout temperature_chart_layout;
    RelativeLayout patrol_panel;
    private RelativeLayout roomInsideMainLayout;
    LinearLayout dotLayout;
    ViewPagerListen mViewPager;
    int screen_status;

    int liveHeightPortrait, liveWidthPortrait;
    static final float[] zoomValue = {1, 1.5f, 2f, 2.5f, 3f, 3.5f, 4f,5.5f, 6f};

    int modelID=-1;

    SVideoPlayer2 livePlayer;
    private TextureView textureView;
    boolean start_rendering=false;

    boolean end=false;
    boolean end_6666=false;
    Button disconnect;
    ImageView zoom_outin;
    View view;
    SeekBar volumeSeekBar;
    SeekBar volumeSeekBar_landspace;
    LiveLoadingWheel dialog;
    CountDownTimer timeOutTimer;

    boolean full_screen_status=true;
    Handler mHandler = null;
    Handler mmHandler = null;
    Handler dialog_handler = null;

    private NetworkStateReceiver networkStateReceiver;
    int audio_command_control = -1;
    double vvv = 5;

    CameraData cd;

    private DatagramSocket sock_6037 = null;

    boolean isDoubleClick = false;
    private boolean isFullScreen = false;
    private boolean fwUpdateThreadCancel = false;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private boolean isDrawStart = false;

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        Log.i("LiveVideoActivityZ", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        glviewLyoutControlforZoonInOut(false);
        mViewPager.setScrollble(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        livePlayer.resetFrameWhenDeviceRotated();
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {//Swtich to horizontal screen

            // Captures the portrait size of the texture view before any layout change, so
            // setPortalLayoutParams can restore it later. While rendering has not started, the
            // screen is forced back to portrait.
            if (start_rendering==false){
                liveHeightPortrait = textureView.getHeight();
                liveWidthPortrait = textureView.getWidth();

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }


            SB_layout_landspace.setVisibility(View.GONE);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE); //ButtonLayout is the content of the top
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout.setVisibility(View.GONE);//Small icon layout for left, top and right
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            roomInsideMainLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);

            isFullScreen = true;

            if (full_screen_status==false){

                screen_status=1;
                NativeGSSc.native_set_live_full_screen(1);

                Drawable img = getResources().getDrawable(R.drawable.zoom_out);
                zoom_outin.setBackground(img);
                full_screen_status=true;
            }
            if (audio_command_control != 1) {

                if (isRecording == false){
                    // The volume is stored as a double and shown on the seek bar scaled by 10; for
                    // example a volume of 5 becomes progress 50.
                    volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                    SB_layout_landspace.setVisibility(View.GONE);
                    SB_layout.setVisibility(View.GONE);
                }
            } else {
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.GONE);
            }



        } else {//Switch to vertical screen
            ((RelativeLayout) findViewById(R.id.buttonlayout)).setVisibility(View.VISIBLE);
            portaitbutton.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            patrol_panel.setVisibility(View.GONE);
            roomInsideMainLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);

            // Leaving landscape resets the GL zoom to the first entry of zoomValue, which is 1x.
            NativeGSSc.native_gl_scale(zoomValue[0]);

            isDoubleClick = false;
            isFullScreen = false;
            // The volume bar is shown only when audio_command_control is 1.
            if (audio_command_control != 1)      //If not permitted to listen
            {
                if (isRecording == false){
                    volumeSeekBar.setProgress((int) (vvv * 10));
                    SB_layout.setVisibility(View.GONE);
                    SB_layout_landspace.setVisibility(View.GONE);
                }
            } else {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.VISIBLE);
                SB_layout_landspace.setVisibility(View.GONE);
            }
        }
    }

    private void setPortalLayoutParams() {

        RelativeLayout.LayoutParams mlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin equals the button bar height, so the live view starts just below the bar.
        mlayoutParams.setMargins(0, buttonlayout.getHeight(), 0, 0);
        findViewById(R.id.mainLayoutLive).setLayoutParams(mlayoutParams);

        ViewGroup.MarginLayoutParams glSurFaceView_lp = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();

        glSurFaceView_lp.height = liveHeightPortrait;
        glSurFaceView_lp.width = liveWidthPortrait;
        glSurFaceView_lp.topMargin = 0;
        glSurFaceView_lp.leftMargin = 0;

        textureView.setLayoutParams(glSurFaceView_lp);

    }

    private void setLandscapeLayoutParams() {

        RelativeLayout.LayoutParams mlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mlayoutParams.setMargins(0,0,0,0);
        findViewById(R.id.mainLayoutLive).setLayoutParams(mlayoutParams);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        ViewGroup.MarginLayoutParams glSurFaceView_lp = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();

        glSurFaceView_lp.height = height;
        glSurFaceView_lp.width = width;
        glSurFaceView_lp.topMargin = 0;
        glSurFaceView_lp.leftMargin = 0;

        textureView.setLayoutParams(glSurFaceView_lp);
    }


    private void stopConnection() {
        // Flags the 6666 work as ended before channel 1 is stopped on the background task.
        end_6666 = true;
        Log.i("LiveVideoActivityZ", "stopConnection");
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        final StopCameraConnecttion mStopCameraConnecttion = new StopCameraConnecttion();
        mStopCameraConnecttion.setStopChannelNum(1);
        mStopCameraConnecttion.execute(cd);
    }

    /**
     * Asks the local service on UDP port 6037 to stop one channel of one camera. Nothing is sent
     * while sock_6037 is null, yet "Stop request sent!" is still logged.
     */
    private void stopConnection(String camID, int channel) {
        Log.i("LiveVideoActivityZ", "stopConnection all camera ! camer ID = " + camID + " channel = " + channel);
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        byte[] camid = EncodingUtils.getBytes(camID, "UTF-8");     //string to byte[]
        // Stop request (magic 0xABCD) for the given channel and camera ID, sent to the local port 6037
        byte[] stop_live = {(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) 21, (byte) 0x01, (byte) 0x09, (byte) 0x01, (byte) 0x01, (byte) channel, (byte) 0x02, (byte) 10, 
                camid[0], camid[1], camid[2], camid[3], camid[4], camid[5], camid[6], camid[7], camid[8],
                (byte) 0x00, (byte) 3, (byte) 0x01, (byte) 0x00,
                (byte) 0xfe
        };

        InetAddress adds = null;
        try {
            adds = InetAddress.getByName("127.0.0.1");
            DatagramPacket dgram_stop = new DatagramPacket(stop_live, stop_live.length, adds, 6037);

            try {

                if (sock_6037 != null)
                    sock_6037.send(dgram_stop);            //udp
                Log.i("LiveVideoActivityZ", "Stop request sent!");
            } catch (IOException e) {
                Log.e("LiveVideoActivityZ", "IOException, ie = " + e.toString());
            }
        } catch (UnknownHostException e) {
            Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + e.toString());
        }

    }


    @Override
    protected void onDestroy() {
        // Stops every video channel and the listeners before the sockets are closed, so later
        // callbacks have nothing left to send through.
        VideoChannelManager.getInstance().clear();
        zwaveTaskTimeout.cancel();
        unRegisterUpdateListener();
        end = true;
        end_6666 = true;

        if(networkStateReceiver != null)
        {
            unregisterReceiver(networkStateReceiver);
        }

        // The static socket is shared by all instances; it is set to null after closing so a new
        // activity can open it again.
        if (LiveVideoActivityZ.socket != null) {
            try {
                if (!socket.isClosed()) {
                    LiveVideoActivityZ.socket.close();
                }
            } catch (NullPointerException ex) {
                Log.i("LiveVideoActivityZ", ex.toString());
            } catch (IllegalStateException ex1) {
                Log.i("LiveVideoActivityZ", ex1.toString());
            } catch (Exception ex) {
                Log.i("LiveVideoActivityZ", ex.toString());
            }
            LiveVideoActivityZ.socket = null;
            Log.i("ED167", "Thread listen on 6038 ended!");
        }
        if(mmHandler != null)
        {
            mmHandler.removeCallbacksAndMessages(null);
        }

        try {
            if (dialog != null && dialog.isShowing()) {
                // Dismisses the dialog only while the activity is not finishing; a window that is
                // being torn down can throw BadTokenException.
                if (mLiveVideoActivityZ != null && !(mLiveVideoActivityZ.isFinishing())) {
                    dialog.dismiss();
                }
            }
        }catch (NullPointerException e){
            Log.i("LiveVideoActivityZ", e.toString());
        }catch (IllegalArgumentException ex1){
            Log.i("LiveVideoActivityZ", ex1.toString());
        }catch (WindowManager.BadTokenException ex3){
            Log.i("LiveVideoActivityZ", ex3.toString());
        }

        if (sock_6037 != null) {


            // A connected socket is disconnected before it is closed.
            if (sock_6037.isConnected()) {
                sock_6037.disconnect();
            }
            if (sock_6037 != null && !sock_6037.isClosed()) {
                sock_6037.close();
                Log.i("ED167", "sock_6037 close");
            }
            sock_6037 = null;
            Log.i("ED167", "sock_6037 = null");
        }

        Log.i("LiveVideoActivityZ", "onDestroy");
        MessageReceivedActivity.isOpen  = false;

        // Clears the static activity reference so the destroyed activity is not kept in memory by
        // it.
        resetStaticInstance();

        super.onDestroy();
    }

    private static boolean isRecording = false;

    /**
     * Replaces the static audioPlayer without releasing the previous instance.
     */
    public static void create_audio() {
        // At or below a threshold of 2304 received bytes the track plays 8 kHz mono 16-bit audio;
        // above it, 32 kHz. Both use four times the minimum buffer. The notification period is 700
        // frames at 8 kHz and 280 frames at 32 kHz, which is about 87 ms and about 9 ms.
        if (audio_recvdBytes < 2304) {
            minBufferSize = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 2, AudioTrack.MODE_STREAM);
            audioPlayer.setPositionNotificationPeriod(700);
            Log.d("LiveVideoActivityZ", "create_audio: " + minBufferSize);
        } else {
            minBufferSize = AudioTrack.getMinBufferSize(32000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 32000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 2, AudioTrack.MODE_STREAM);
            audioPlayer.setPositionNotificationPeriod(280);
        }

    }

    @Override
    protected void onPause() {
        Log.i("LiveVideoActivityZ", "onPause");
        super.onPause();


    }

    boolean isWaittingStatus;

    @Override
    protected void onStop() {
        mCompositeDisposable.clear();
        fwUpdateThreadCancel = true;
        timeOutTimer.cancel();
        if (dialog.isShowing())
            dialog.dismiss();
        // The connection is torn down on stop only when the activity is not waiting on a status;
        // onResume clears that flag again.
        if (!isWaittingStatus) {
            Log.i("ClementDebug", "onStop: dis_bt");
            dis_bt();
        }
        Log.i("NatDebug", "onStop");
        stopLivePlayerAndUnregister();

        isDrawStart = false;
        super.onStop();
    }

    private void resetStaticInstance() {
        mLiveVideoActivityZ = null;

    }

    private void stopLivePlayerAndUnregister() {
        // Nothing is done if the player was never created or was already stopped. The player is
        // unregistered from VideoCenter before it is stopped, then set to null so a repeat call
        // returns at once.
        if (livePlayer == null) return;
        Log.e("ClementDebug", "livePlayer.stop()");
        VideoCenter.getInstance().unregister(livePlayer);
        livePlayer.stop();
        livePlayer = null;
    }

    public static boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is checked; the result is true when that task's top activity belongs
        // to another package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i("LiveVideoActivityZ", "true");
                return true;
            }
        }
        Log.i("LiveVideoActivityZ", "false");
        return false;
    }

    @Override
    protected void onResume() {
        Log.e("asaCatchLog","MessageReceivedActivity.isOpen = "+MessageReceivedActivity.isOpen);
        if (isWaittingStatus) {
            isWaittingStatus = false;
        }
        // Drops any callbacks that were queued on mHandler before the pause.
        mHandler.removeCallbacksAndMessages(null);
        super.onResume();
    }

    /**
     * Returns -1 for a short packet or a wrong magic value, -2 for a wrong version, and 0 when the
     * message type in byte 5 is not 4. Otherwise it returns 0 when the response code is 0, or the
     * failure reason when it is not. If no 0x09 variable is present, the response code stays 1, so
     * the reply counts as a failure.
     */
    int parsePlayReply(byte[] reply_Packet)
    {
        if (reply_Packet == null || reply_Packet.length < 6)
        {
            Log.e("LiveVideoActivityZ", "reply packet too short");
            return -1;
        }
        if (reply_Packet[0] != (byte)0xAB || reply_Packet[1] != (byte)0xCD)
        {
            Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply_Packet[0], reply_Packet[1]));
            return -1;
        }
        if (1 != reply_Packet[4])
        {
            Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", (int)reply_Packet[4]));
            return -2;
        }
        if (4 != reply_Packet[5])
            return 0;
        // Bytes 2 and 3 are read as a big-endian length and used as the loop limit. Both bytes are
        // signed, so a byte of 0x80 or more makes the count wrong, possibly negative; for example
        // 0x00,0x90 gives -112, not 144.
        int pakcet_count = (reply_Packet[2]<<8) + reply_Packet[3];
        byte responseCode = 1;
        byte failedReason = 1;

        // Each variable is laid out as [type][length][value...]. The loop stops at the declared
        // count or when the next type and length byte pair would run past the array, whichever
        // comes first.
        for (int i = 6; i < pakcet_count && i + 1 < reply_Packet.length; )
        {
            switch(reply_Packet[i])
            {
                case 0x01:
                    break;
                case 0x09:
                    if (i + 2 >= reply_Packet.length)
                        break;
                    responseCode = reply_Packet[i+2];
                    break;
                case 0x0A:
                    if (i + 2 >= reply_Packet.length)
                        break;
                    failedReason = reply_Packet[i+2];
                    break;
                case 0x28:
                    if (i + 2 >= reply_Packet.length)
                        break;
                    byte _start_command_control = reply_Packet[i+2];
                    break;
                case (byte)0xc4:
                    if (i + 5 >= reply_Packet.length)
                        break;
                    // The firmware version is built from the last two of four value bytes,
                    // big-endian; for example 0x01,0x02 gives 258.
                    cd.firmware_version = (toUnsigned(reply_Packet[i+4])<<8) + toUnsigned(reply_Packet[i+5]);

                    if (NewHomeListPage.Debug_only){
                        Log.i("LiveVideoActivityZ","GSS_VAR_FW_VERSION ====== " + cd.firmware_version);
                    }

                    break;
                case (byte)0xc5:
                    if (i + 5 >= reply_Packet.length)
                        break;
                    // The four unsigned bytes are added together, not shifted into place, so for
                    // example 1,2,3,4 gives 10. The doubled "+" is a unary plus and does not
                    // change the result.
                    cd.config_version= toUnsigned(reply_Packet[i+2])+
                                      +toUnsigned(reply_Packet[i+3])
                                      +toUnsigned(reply_Packet[i+4])
                                      +toUnsigned(reply_Packet[i+5]);
                    if (NewHomeListPage.Debug_only){
                        Log.i("LiveVideoActivityZ","GSS_VAR_CONFIG_VERSION ====== " + cd.config_version);
                    }
                    break;
                case (byte)0xc6:
                    // Reads a zero-terminated ASCII string starting at the value. It does not
                    // depend on the length byte, so a missing terminator reads up to the end of
                    // the packet.
                    int id_count = 0;
                    while (i + 2 + id_count < reply_Packet.length && reply_Packet[i+2+id_count] != 0)
                    {
                        if (id_count==0){
                            try {
                                cd.clientModelID  = String.format("%c",reply_Packet[i+2+id_count]);
                            }catch (Exception e){
                                cd.clientModelID = "";
                            }
                        }else {

                            cd.clientModelID=cd.clientModelID+(char)reply_Packet[i+2+id_count];
                        }
                        id_count++;
                    }
                    if (NewHomeListPage.Debug_only){
                        Log.i("LiveVideoActivityZ","GSS_VAR_CLIENT_MODEL_ID ====== " + cd.clientModelID);
                    }
                    break;
                default:
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", reply_Packet[i]));
                    break;
            }
            // Skips the two header bytes plus the unsigned length. With a length byte of 0 this
            // still moves ahead by 2, so the loop always makes progress and cannot get stuck.
            i += Utility.toUnsigned(reply_Packet[i+1]) + 2;
        }

        Log.d("LiveVideoActivityZ", "Parse done!");
        // A failure reason of 0 also returns 0, so callers cannot tell it apart from success.
        if (responseCode == 0) //play success
        {
            Log.i("LiveVideoActivityZ", String.format("Play success! model_id = %d", modelID));
            return 0;
        }
        else
        {
            Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    private void unRegisterUpdateListener(){
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
    }

    /**
     * A list whose first entry is "*" matches every camera. Otherwise each MAC has its first three
     * octets (a fixed prefix) removed, and each remaining octet plus one becomes a three-digit
     * decimal. For example "00:1b:c7:00:02:01" becomes "001003002". Returns 1 if any entry equals
     * cd.camId, or 0 if none does. An empty list throws on get(0).
     */
    int convert_mac_to_camID(List devices) {
        boolean correct_list = false;
        if (devices.get(0).equals("*")) {
            correct_list = true;
        } else {
            for (int cam_n = 0; cam_n < devices.size(); cam_n++) {
                //"00:1b:c7:00:02:01"
                String z = devices.get(cam_n).toString().replaceAll("00:1b:c7:", "");
                int add_zero = 3;// 3 bytes
                String[] temp = z.split(":");
                int[] single_worker = new int[add_zero];
                // Expects exactly three hex octets after the prefix; fewer throw
                // ArrayIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
                single_worker[0] = Integer.parseInt(temp[0], 16);
                single_worker[1] = Integer.parseInt(temp[1], 16);
                single_worker[2] = Integer.parseInt(temp[2], 16);
                String temmp_camid = new String();
                for (int i = 0; i < single_worker.length; i++) {                            //convert from bytes to camID,
                    String s1 = String.format("%03d", single_worker[i] + 1);
                    temmp_camid += s1;
                }
                if (cd.camId.equals(temmp_camid)) {
                    correct_list = true;
                }
                Log.i("LiveVideoActivityZ", "mac_convert_to_camid = "+ temmp_camid);
            }
        }
        return correct_list ? 1 : 0;
    }

    private void showNotInternet() {
        AlertDialogiOSLike dlg = new AlertDialogiOSLike(this);
        dlg.setMessage(R.string.not_connected_to_internet).setPositiveButton(R.string.ok, (dialog, which) -> {
          if (dialog_handler != null){
                dialog_handler.removeCallbacksAndMessages(null);
            }

            unRegisterUpdateListener();
            end_6666 = true;
            end = true;
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
            finish();
        }).setCancelable(false).create().show();
    }

    /**
     * If the manager rejects a duplicate channel, the existing channel is updated instead, unless
     * that channel is paused, in which case it is left as it is. When an older channel is pushed
     * out, its stop request goes out on a new thread so the network send does not run on the
     * caller's thread.
     */
    private void createChannel(String camId, final VideoChannelManager.ChannelStatus status){
        VideoChannelManager.OnChannelChangeListener stopOlderChannelListener = new VideoChannelManager.OnChannelChangeListener() {
            @Override
            public void onRemove(final int channelNum, final ChannelData channelData) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LiveVideoActivityZ.this.stopConnection(channelData.camId, channelNum);
                    }
                }).start();
            }
        };
        try {
            VideoChannelManager.getInstance().createChannel(new ChannelData(camId, status), stopOlderChannelListener);
        } catch (IllegalStateException e) {
            if (VideoChannelManager.getInstance().getStatus(camId) != VideoChannelManager.ChannelStatus.PAUSE) {
                VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(camId, status));
            }
        }
    }

    /**
     * Returns -1 before any model ID is known, 1 or 2 for the listed models, and 0 for all other
     * models.
     */
    int PTZSupportedLevel()   // -1: unknown model, 0: no, > 0: yes
    {
        if (modelID == -1)
        {
            return -1;
        }
        if (modelID==5 || modelID==6 || modelID==25 || modelID==26 || modelID==151 || modelID==152 ||
                modelID==131 || modelID==132 || modelID==133 || modelID==134 || modelID==135 || modelID==136)
       {
            return 1;
        } else if (modelID ==7 || modelID == 10 || modelID == 11 || modelID == 12) {
            return 2;
        } else {
            return 0;
        }
    }

}
