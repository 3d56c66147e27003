package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioTrack;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Timer;

public class LiveVideoActivityForRoomCamera extends Activity
        implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    CameraData cd;
    SVideoPlayer2 subLivePlayer;
    public static Activity LiveVideoActivityZForRoomCamera;

    boolean isForcedToLeave;

    private CountDownTimer timeOutTimer;

    ObjectAnimator scaleXDevice;

    //receive audio on UDP port 6666 and write it to the audiotrack
    static int minBufferSize = 0;
    Queue<Long> aduio_ptsms_Q = new LinkedList<Long>();
    static AudioTrack audioPlayer = null;
    int modelID = -1;
    static int audio_recvdBytes = 0;
    int titleBarHeight = 0;
    boolean end_6666 = false;
    boolean checkPtzStatusAgagin = false;
    boolean audioPlayStarted = false;

    //for zwave
    CameraData zwave_control_Camera;
    int[] req_type = {0, 0, 0, 0, 0};
    int[] set_node_data;
    int audio_supported_state = -1;
    Handler mHandler = null;
    Button currentProgressBtn = null;
    Timer T = new Timer();
    int send_type = -1;
    int audio_command_control = -1;
    DatagramSocket socket_6666 = null;
    boolean is_reSend_cmd = false;

    int f_size = 0;

    Button disconnect, disconnect_landspace;

    private void startAudioPlayback() {
        minBufferSize = 0;
//create the new audiotrack
        audioPlayer = null;
        audio_recvdBytes = 0;

        Thread AudioThread = new Thread() {
            public void run() {
                socket_6666 = null;
                try {
                    //////// For Receiving Audio Packets /////////////
                    byte[] recvBuffer = new byte[2400];
                    DatagramPacket p;
                    boolean isFirstTime = true;
                    byte[] ptsms = new byte[8];
                    int i = 0, j = 0;
                    long pts_ms = 0;
                    Log.i("LiveVideoForRoom", "Thread listen on 6666 start!");
                    // ini audio socket
                    socket_6666 = new DatagramSocket(null);
                    socket_6666.setReuseAddress(true);
                    socket_6666.setBroadcast(false);
                    socket_6666.bind(new InetSocketAddress(6666));

                    p = new DatagramPacket(recvBuffer, recvBuffer.length);
                    // The 300 ms timeout makes receive() return regularly, so the loop can see
                    // end_6666 being set. The timeout exception is swallowed by the inner catch.
                    socket_6666.setSoTimeout(300); //Receive Timeout value
                    while (end_6666 != true) {
                        try {
                            socket_6666.receive(p);
                            audio_recvdBytes = p.getLength();
                            if (isFirstTime) {
                                // The track is built only after the first datagram arrives, so no
                                // AudioTrack exists if nothing is ever received.
                                create_audio();
                                isFirstTime = false;
                            }
                            if (audio_recvdBytes >= ptsms.length) {
                                // Packets of 2304 bytes or more advance the frame count by 288,
                                // shorter ones by 800.
                                int add_audio_cnt = audio_recvdBytes < 2304 ? 800 : 288;

                                // the last 8 bytes of a packet hold its pts in ms
                                audioPlayer.write(recvBuffer, 0, (audio_recvdBytes - 8));

                                if (audioPlayStarted == false) {
                                    int oldRecvdByte = audio_recvdBytes;
                                    audioPlayStarted = true;
                                    // Playback is set up either way, but play() is skipped while
                                    // audio_command_control is 1.
                                    if (audio_command_control != 1)
                                        audioPlayer.play();

                                    audio_supported_state = 1;
                                    audioPlayer.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                                        @Override
                                        public void onPeriodicNotification(AudioTrack track) {
                                            try {
                                                Long getData = aduio_ptsms_Q.peek();

                                                if (getData != null)
                                                {
                                                    NativeGSSc.native_to_gssc_audio_ptsms_time(getData);
                                                    aduio_ptsms_Q.poll();
                                                }
                                            } catch (NoSuchElementException nse) {
                                                aduio_ptsms_Q = new LinkedList<Long>((LinkedList) aduio_ptsms_Q);
                                            }


                                        }

                                        public void onMarkerReached(AudioTrack track) {
                                        }
                                    });
                                }

                                f_size += add_audio_cnt;

                                if (audioPlayStarted == true) {
                                    // Copies the trailing 8 bytes into ptsms. For a 2312-byte
                                    // packet that is bytes 2304 to 2311.
                                    for (i = (audio_recvdBytes - 8), j = 0; j < ptsms.length && i < audio_recvdBytes; ++i, ++j) {
                                        ptsms[j] = recvBuffer[i];
                                    }
                                    pts_ms = byteArrayTolong(ptsms);
                                    // One timestamp is queued per packet. Each periodic
                                    // notification hands the oldest one to native code and removes
                                    // it.
                                    aduio_ptsms_Q.offer(pts_ms);
                                }
                            }
                        } catch (InterruptedIOException iioe) {
                        }
                    } // end of while
                    // The track is flushed, stopped and released only after a normal loop exit. On
                    // an exception, only the socket is closed, in finally.
                    audioPlayer.flush();
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                } catch (NullPointerException npe) {
                    Log.e("LiveVideoForRoom", "S audio: Error: " + npe);
                } catch (IllegalStateException ise) {
                    Log.e("LiveVideoForRoom", "S audio: Error: " + ise);
                } catch (Exception e) {
                    Log.e("LiveVideoForRoom", "S audio: Error: " + e);
                } finally {
                    if (socket_6666 != null) {
                        try {
                            if (!socket_6666.isClosed()) socket_6666.close();
                        } catch (Exception e) {
                        }
                        socket_6666 = null;
                    }
                    Log.i("LiveVideoForRoom", "Thread listen on 6666 ended!");
                }
            }
        };
        AudioThread.start();
    }

    @Override
    protected void onPause() {
        Log.i("LiveVideoForRoom", "onPause");
        if (!(disconnect.isClickable()) && !(disconnect_landspace.isClickable())) {
        }

        // Leaving the screen ends the live view through the back-press path, unless the activity
        // is already being forced to leave.
        if (!isForcedToLeave) {
            onBackPressed();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i("LiveVideoForRoom", "onStop");
        // The timeout timer must be cancelled here, or it could fire after the activity has
        // stopped.
        timeOutTimer.cancel();

        if (null != scaleXDevice) {
            if (scaleXDevice.isRunning())
                scaleXDevice.cancel();
        }

        subLivePlayer.stop();

        // The player is stopped before it is unregistered from the video center.
        VideoCenter.getInstance().unregister(subLivePlayer);

        // Clearing the static reference means other code no longer reaches this stopped activity.
        resetStaticInstance();

        super.onStop();
    }

    private void resetStaticInstance() {
        LiveVideoActivityZForRoomCamera = null;
    }

    public static boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is examined. The app counts as backgrounded when that task's top
        // activity belongs to another package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i("LiveVideoForRoom", "true");
                return true;
            }
        }
        Log.i("LiveVideoForRoom", "false");
        return false;
    }

    @Override
    protected void onResume() {
        Log.i("LiveVideoForRoom", "onResume");

        if (mHandler != null) {
            // Removing the callback first keeps repeated resumes from stacking several
            // connection-info updates.
            mHandler.removeCallbacks(mUpdateConnectionInfoTask);
            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
        }

        // The title bar is 70 dp, converted to pixels for the current screen density.
        titleBarHeight = (int) (70 * getResources().getDisplayMetrics().density);
        super.onResume();
    }

    /**
     * Returns -1 for a packet that is too short or has the wrong magic, -2 for a version other
     * than 1, and 0 for a message type other than 4 or for a success reply. Otherwise it returns
     * the failed reason, which is 1 when absent.
     */
    int parsePlayReply(byte[] pkt) {
        if (pkt == null || pkt.length < 6) {
            Log.e("LiveVideoForRoom", "reply too short");
            return -1;
        }
        if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
            Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        byte version = pkt[4];
        if (1 != version) {
            //unsupported message format version
            Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", version));
            return -2;
        }

        if (4 != pkt[5]) {
            //unsupport message type
            return 0;
        }

        // The body length is taken from bytes 2 and 3, high byte first. The TLV walk below stops
        // at this length or at the end of the packet, whichever comes first.
        int bodylen = (pkt[2] << 8) + pkt[3];
        byte responseCode = 1;
        byte failedReason = 1;
        byte modelID = -1;

        int pktIdx = 6;
        // Each entry is an id byte, an unsigned length byte and that many value bytes, so the
        // index moves by 2 + len. For example, 28 01 07 sets modelID to 7 and moves the index by
        // 3.
        while (pktIdx < bodylen && pktIdx + 1 < pkt.length) {
            byte id = pkt[pktIdx];
            int len = Utility.toUnsigned(pkt[pktIdx + 1]);
            // Only the first value byte of an entry is read. If the value would lie past the end
            // of the packet, the previous value is kept.
            boolean hasValue = pktIdx + 2 < pkt.length;
            switch (id) {
                case 0x01:
                    break;
                case 0x28:
                    if (hasValue)
                        modelID = pkt[pktIdx + 2];
                    break;
                case 0x09:
                    if (hasValue)
                        responseCode = pkt[pktIdx + 2];
                    break;
                case 0x0A:
                    if (hasValue)
                        failedReason = pkt[pktIdx + 2];
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[pktIdx]));
                    break;
            }
            pktIdx += (2 + len);
        }
        Log.d("LiveVideoForRoom", "Parse done!");
        if (responseCode == 0) {
            // The model id is only stored when it is positive. A PTZ-capable model also flags that
            // PTZ status should be checked again.
            if (modelID > 0) {
                this.modelID = modelID;
                if (PTZSupportedLevel() > 0)
                    this.checkPtzStatusAgagin = true;
            }
            Log.i("LiveVideoForRoom", String.format("Play success! model_id = %d", this.modelID));
            return 0;
        } else {
            Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }
    /**
     * Returns -1 while the model is unknown, 0 for models without PTZ, and otherwise a support
     * level of 1 or 2.
     */
    int PTZSupportedLevel() {
        if (this.modelID != -1) {
            switch (this.modelID) {
                case 5:
                case 6:
                    return 1;
                case 7:
                case 10:
                case 11:
                case 12:
                    return 2;
                case 131:
                case 132:
                case 133:
                case 134:
                case 135:
                case 136:
                    return 1;
                case 25:
                case 26:
                case 151:
                case 152:
                    return 1;
                default:
                    return 0;
            }
        }
        return -1;
    }
    /**
     * Sends a PTZ status request to the local service on port 6037.
     */

    void checkPtzStatus() {
        Thread reqthread = new Thread() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    InetAddress serverAddr;

                    // PTZ status request: magic, length, version, type, channel, request code
                    byte[] buf = {(byte) 0xAB, (byte) 0xCD, 0, 6, 1, 0x56, 1, 1,
                            (byte) VideoChannelManager.getInstance().getChanel(cd.camId), (byte) 0xFE};

                    // The request goes to a service on the loopback interface only.
                    serverAddr = InetAddress.getByName("127.0.0.1");
                    try {
                        DatagramPacket p = new DatagramPacket(buf, buf.length, serverAddr, 6037);
                        socket.send(p);
                        Log.i("LiveVideoForRoom", "checkPtzStatus sent!");
                        socket.close();
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                } catch (SocketException se) {
                    Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                } finally {
                    if (socket != null)
                        socket.close();
                }
            }
        };
        reqthread.start();
    }

    public void send_zwave_cmd(int type,int node_id, int mode, int temp_unit, int temp_value){
        String hv = "0";
        String lv;

        // These arrays are rebuilt on every call, so the in-place writes below never leak into the
        // next command.
        int[] set_node_Dimmer9704 = {0, 0xCA, 0, 8, 0xE2, 6, 0x43, 1, 1, 0x2A, 2, 0xA8};
        int[] set_node_Dimmer52V2BF = {0, 0xCA, 0, 8, 0xE2, 6, 0x43, 1, 1, 0x2A, 2, 0xA8, 0, 0xCA, 0, 5, 0x65, 3, 0x40, 1, 1};
        int[] set_node_data_binary98 = {0,0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x00};
        if(type == 995){
            setFadeOutAnim(currentProgressBtn);
            set_node_data = set_node_Dimmer9704;
            req_type[0] = 1;
            // Index 4 carries the node id. Indices 10 and 11 carry the setpoint high and low
            // bytes.
            set_node_data[4] = node_id;
            if(temp_unit == 0){
                // Celsius
                set_node_data[9] = 0x22;
                // The setpoint is sent in tenths, split as hex text. For example, 26 C gives 260 =
                // 0x104, which splits into hv "1" and lv "04". 25 C gives 250 = 0xFA, which
                // becomes lv "FA" with hv left at "0".
                if(temp_value >= 26){
                    hv = Integer.toHexString(temp_value * 10).substring(0, 1);
                    lv = Integer.toHexString(temp_value * 10).substring(1, 3);
                }
                else{
                    lv = Integer.toHexString(temp_value * 10).substring(0, 2);
                }
            }
            else{
                // Fahrenheit
                temp_value = (int) Math.round(temp_value * 1.8 + 32);
                hv = Integer.toHexString(temp_value * 10).substring(0, 1);
                lv = Integer.toHexString(temp_value * 10).substring(1, 3);
            }
            String str = hv;
            int HL = Integer.parseInt(str,16);
            str = lv;
            int LL = Integer.parseInt(str,16);
            set_node_data[10] = HL;
            set_node_data[11] = LL;
        }
        else if(type == 996){
            if(mode == 0){
                setFadeInAnim(currentProgressBtn);
                set_node_data = set_node_data_binary98;
                req_type[0] = 1;
                set_node_data[4] = node_id;
            }
            else{
                setFadeOutAnim(currentProgressBtn);
                set_node_data = set_node_Dimmer52V2BF;
                req_type[0] = 1;
                set_node_data[4] = node_id;
                if(temp_unit == 0){
                    // Celsius
                    set_node_data[9] = 0x22;
                    if(temp_value >= 26){
                        hv = Integer.toHexString(temp_value * 10).substring(0, 1);
                        lv = Integer.toHexString(temp_value * 10).substring(1, 3);
                    }
                    else{
                        lv = Integer.toHexString(temp_value * 10).substring(0, 2);
                    }
                }
                else{
                    // Fahrenheit
                    temp_value = (int) Math.round(temp_value * 1.8 + 32);
                    hv = Integer.toHexString(temp_value * 10).substring(0, 1);
                    lv = Integer.toHexString(temp_value * 10).substring(1, 3);
                }
                String str = hv;
                int HL = Integer.parseInt(str,16);
                str = lv;
                int LL = Integer.parseInt(str,16);
                set_node_data[10] = HL;
                set_node_data[11] = LL;
                // The second command in this array repeats the node id at index 16 and carries the
                // mode at index 20.
                set_node_data[16] = node_id;
                set_node_data[20] = mode;
            }
        }

        send_type = type;
        // The command is sent at once only when a saved account exists. Otherwise a dialog is
        // shown and is_reSend_cmd marks the command for sending again.
        if(zwave_control_Camera.save_account != null && !zwave_control_Camera.save_account.equals("")){
            new zwave_binery_on_off().execute(zwave_control_Camera.camId);
        }
        else{
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            onCreateDialog(8).show();
        }
    }

}
