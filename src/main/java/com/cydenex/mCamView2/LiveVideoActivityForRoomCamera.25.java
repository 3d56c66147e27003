package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.OtherSettingApi.OtherSettingRequestFactory;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityForRoomCamera extends Activity
        implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener, ViewPager.OnPageChangeListener {

    static AudioTrack audioPlayer = null;
    Bundle bundle;
    Handler gen_handler;
    int status;
    int resultCode = 0;
    String path;
    int src_width = 0, src_height = 0;
    int record_status = 0;
    boolean start_rendering = false;
    boolean end = false;
    boolean end_6666 = false;
    boolean audioPlayStarted = false;
    Intent intent;
    int use_channel_number;
    CameraData cd;
    String new_IPCPW = null;
    Timer T = new Timer();
    int audio_command_control = -1;
    int button_status = 1;
    int resend_set_default_pw = 2;
    DatagramSocket socket_6666 = null;
    CameraData zwave_control_Camera;
    String push_play_status;

    LoadingDialog custom_dialog;

    private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            String str = params[0];
            DatagramSocket sock = null;
            byte[] rxMsg = null;
            try { // open a socket to send the command
                sock = new DatagramSocket();
                sock.setSoTimeout(20000);

                // Encoding this string before sending
                byte[] tempAccountBytes = EncodingUtils.getBytes(str, "UTF-8");
                // The fixed size of 28 bytes is 21 bytes of header, command, version, channel and
                // account, plus 7 bytes for the alarm field and the 0xFE end marker. Adding a
                // field means changing both this size and the length byte below.
                byte[] toSendBytes
                        = new byte[24 + 4];
                int channelNumber = VideoChannelManager.getInstance().getChanel(cd.camId);

                int toSendByteIndex = 0;
                toSendBytes[toSendByteIndex++] = (byte) 0xAB;
                toSendBytes[toSendByteIndex++] = (byte) 0xCD;
                toSendBytes[toSendByteIndex++] = (byte) 0x00;
                // The length byte counts everything after this 4-byte header: 28 - 4 = 24 = 0x18.
                toSendBytes[toSendByteIndex++] = (byte) 0x18;//len

                //command
                toSendBytes[toSendByteIndex++] = (byte) 0x01;//type
                toSendBytes[toSendByteIndex++] = (byte) 0x94;//type
                //version
                toSendBytes[toSendByteIndex++] = (byte) 0x01;//type
                toSendBytes[toSendByteIndex++] = (byte) 0x01;//type

                // Only the low 8 bits of the channel number are sent; a channel above 255 wraps.
                toSendBytes[toSendByteIndex++] = (byte) channelNumber;//channel NUMBER

                toSendBytes[toSendByteIndex++] = (byte) 0x02;//type

                //COMPLETE account bytes
                toSendBytes[toSendByteIndex++] = (byte) 0x0A;//len
                toSendBytes[toSendByteIndex++] = tempAccountBytes[0];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[1];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[2];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[3];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[4];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[5];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[6];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[7];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[8];
                toSendBytes[toSendByteIndex++] = (byte) 0x00;//len    NULL

                // toByteArray(1) must return at least 4 bytes; exactly 4 are copied to match the
                // 0x04 length that follows.
                byte[] test_alarm = toByteArray(1);
                toSendBytes[toSendByteIndex++] = (byte) 0xB7;
                toSendBytes[toSendByteIndex++] = (byte) 0x04;//len
                toSendBytes[toSendByteIndex++] = test_alarm[0];//enable
                toSendBytes[toSendByteIndex++] = test_alarm[1];//enable
                toSendBytes[toSendByteIndex++] = test_alarm[2];//enable
                toSendBytes[toSendByteIndex++] = test_alarm[3];//enable
                toSendBytes[toSendByteIndex++] = (byte) 0xFE;
                // Get the IP address of the server. In our case the server and the
                // client are on the same device, Camera and MP are on the same
                // device

                try { // set the server address to 127.0.0.1

                    InetAddress serverIP = InetAddress.getByName("127.0.0.1");
                    // send the socket datagram (string command)

                    DatagramPacket localPacket = new DatagramPacket(toSendBytes,
                            toSendBytes.length, serverIP, 6037);

                    try {
                        // The socket is closed and nulled here, so the finally block does not
                        // close it a second time.
                        sock.send(localPacket);
                        sock.close();
                        sock = null;

                    } catch (InterruptedIOException e) {
                        Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                        sock.close();
                        return null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) { // if failed, result = nULL
                Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
            } catch (NullPointerException e) {
                Log.i("LiveVideoForRoom", e.toString());
            } finally {
                if (sock != null) // close the socket
                {
                    sock.close();
                }
            }
            return rxMsg;
        }
    }

    private class SetOtherSettingsAdminlogTask extends
            AsyncTask<String, Void, byte[]> {
        /**
         * onPostExecute ignores the result whenever this flag is true.
         */
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            // The loading dialog stays visible across retries and is only dismissed once a final
            // outcome is known. These catches cover showing it after the activity's window has
            // gone.
            try {
                if (custom_dialog != null && !custom_dialog.isShowing())
                    custom_dialog.show();
            } catch (NullPointerException e) {
                Log.i("LiveVideoForRoom", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("LiveVideoForRoom", e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("LiveVideoForRoom", e.toString());
            }
        }

        @Override
        protected byte[] doInBackground(String... params) {
            String str = params[0];
            DatagramSocket sock = null;
            byte[] rxMsg = null;
            try { // open a socket to send the command
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);

                // Encoding this string before sending
                byte[] tempAccountBytes = EncodingUtils.getBytes(str, "UTF-8");
                // The username and password are always empty here. The size and length arithmetic
                // below still handles any length, as long as each string encodes to at most 254
                // bytes.
                byte[] tempUsernameBytes = EncodingUtils.getBytes("", "UTF-8");
                byte[] tempPasswordBytes = EncodingUtils.getBytes("", "UTF-8");
                byte[] new_byte = EncodingUtils.getBytes(AESUtils.encryptDecryptString(new_IPCPW.getBytes()), "UTF-8");
                // 31 is the fixed overhead: 21 bytes of header, command, version, channel and
                // account, then a tag, a length and a terminator for each of the three strings (9
                // bytes), plus the 0xFE end marker. With empty username and password and a 16-byte
                // new password, the packet is 47 bytes.
                byte[] toSendBytes
                        = new byte[tempUsernameBytes.length + 31 + tempPasswordBytes.length + new_byte.length];

                int toSendByteIndex = 0;
                toSendBytes[toSendByteIndex++] = (byte) 0xAB;
                toSendBytes[toSendByteIndex++] = (byte) 0xCD;
                toSendBytes[toSendByteIndex++] = (byte) 0x00;
                // The length byte excludes the 4-byte header. For the 47-byte example it is 43.
                // Because it is a single byte, a total above 259 bytes would wrap.
                toSendBytes[toSendByteIndex++] = (byte) (31 + tempUsernameBytes.length + tempPasswordBytes.length + new_byte.length - 4);//len

                //command
                toSendBytes[toSendByteIndex++] = (byte) 0x01;//type
                toSendBytes[toSendByteIndex++] = (byte) 0x7E;//type
                //version
                toSendBytes[toSendByteIndex++] = (byte) 0x01;//type
                toSendBytes[toSendByteIndex++] = (byte) 0x01;//type

                toSendBytes[toSendByteIndex++] = (byte) 0x01;//channel NUMBER

                toSendBytes[toSendByteIndex++] = (byte) 0x02;//type

                //COMPLETE account bytes
                toSendBytes[toSendByteIndex++] = (byte) 0x0A;//len
                toSendBytes[toSendByteIndex++] = tempAccountBytes[0];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[1];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[2];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[3];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[4];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[5];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[6];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[7];
                toSendBytes[toSendByteIndex++] = tempAccountBytes[8];
                toSendBytes[toSendByteIndex++] = (byte) 0x00;//len    NULL
                //username
                toSendBytes[toSendByteIndex++] = (byte) 0x0E;
                // Each string length includes its 0x00 terminator. An empty username gives length
                // 1 and a lone 0x00.
                toSendBytes[toSendByteIndex++] = (byte) (tempUsernameBytes.length + 1);//LENGTH NO NULL
                for (int i = 0; i < tempUsernameBytes.length; i++) {
                    toSendBytes[toSendByteIndex++] = tempUsernameBytes[i];
                }
                toSendBytes[toSendByteIndex++] = (byte) 0x00;

                //password
                toSendBytes[toSendByteIndex++] = (byte) 0x0F;
                toSendBytes[toSendByteIndex++] = (byte) (tempPasswordBytes.length + 1);//LENGTH NO NULL
                for (int i = 0; i < tempPasswordBytes.length; i++) {
                    toSendBytes[toSendByteIndex++] = tempPasswordBytes[i];
                }
                toSendBytes[toSendByteIndex++] = (byte) 0x00;

                //new password
                toSendBytes[toSendByteIndex++] = (byte) 0x03;
                toSendBytes[toSendByteIndex++] = (byte) (new_byte.length + 1);//len
                for (int i = 0; i < new_byte.length; i++) {
                    toSendBytes[toSendByteIndex++] = (byte) new_byte[i];
                }
                toSendBytes[toSendByteIndex++] = (byte) 0x00;
                toSendBytes[toSendByteIndex++] = (byte) 0xFE;

                // Both packet forms are always built. Only one is sent: this factory packet when
                // the camera supports user management, otherwise the hand-built toSendBytes.
                byte[] buf = OtherSettingRequestFactory.getChangePasswordPackage(cd.camId, cd.save_account, cd.save_password, AESUtils.encryptDecryptString(new_IPCPW));

                // Get the IP address of the server. In our case the server and the
                // client are on the same device, Camera and MP are on the same
                // device
                try { // set the server address to 127.0.0.1

                    InetAddress serverIP = InetAddress.getByName("127.0.0.1");
                    // send the socket datagram (string command)

                    DatagramPacket localPacket = null;

                    if (CameraUtils.isSupportUserManagement(cd)) {
                        localPacket = new DatagramPacket(buf, buf.length, serverIP,
                                6037);
                    } else {
                        localPacket = new DatagramPacket(toSendBytes,
                                toSendBytes.length, serverIP, 6037);
                    }

                    try {
                        sock.send(localPacket);
                        // wait for the server replay packet
                        byte[] replyBuffer = new byte[1514];
                        DatagramPacket replyPack = new DatagramPacket(replyBuffer,
                                replyBuffer.length);
                        // try to receive the replay
                        sock.receive(replyPack);
                        sock.close();
                        rxMsg = replyBuffer;
                    } catch (InterruptedIOException e) {
                        Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                        // the rxMsg is still a nULL string
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) { // if failed, result = nULL
                Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
            } finally {
                if (sock != null) // close the socket
                {
                    sock.close();
                }
            }
            return rxMsg;
        }

        @Override
        protected void onPostExecute(byte[] rxMsg) {
            if (cancelled)
                return;

            // No reply is treated as a failure. It is retried while resend_set_default_pw is above
            // 0, which starts at 2, so there are up to three attempts in total. The error dialog
            // appears only after the last attempt.
            if (rxMsg == null) {
                Log.e("asaCatchLog", "rxMsg == null");

                // Closing the failure dialog finishes the activity.
                AlertCustomDialog.positiveClick okTextClick = (dialog, which) -> {

                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();

                    finish();
                };

                MsgDialog NewDialog = new MsgDialog(
                        LiveVideoActivityForRoomCamera.this,
                        R.string.settings_updated_failed, R.string.null_string,
                        false, R.string.ok, okTextClick
                );

                if (resend_set_default_pw > 0) {
                    new SetOtherSettingsAdminlogTask()
                            .execute(cd.camId);
                    Log.i("LiveVideoForRoom", "resend count = " + resend_set_default_pw);
                    resend_set_default_pw--;
                } else {
                    try {
                        // The error dialog is shown only if the loading dialog is still up and the
                        // activity is not finishing. Otherwise nothing is shown and the activity
                        // stays open.
                        if (custom_dialog != null
                                && custom_dialog.isShowing() && !isFinishing()) {
                            custom_dialog.dismiss();
                            NewDialog.Show();
                        }
                    } catch (NullPointerException e) {
                        Log.i("LiveVideoForRoom", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("LiveVideoForRoom", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoForRoom", e.toString());
                    }
                }
            } else {

                // A reply value of 0 means the change was accepted; any other value selects the
                // error message below.
                int failedReason = parseAccountReply(rxMsg);

                Log.e("asaCatchLog", "failedReason == " + failedReason);
                // step 2, process the authentication
                if (failedReason == 0) {

                    try {
                        if (custom_dialog != null
                                && custom_dialog.isShowing() && !isFinishing()) {
                            custom_dialog.dismiss();
                        }
                    } catch (NullPointerException e) {
                        Log.i("LiveVideoForRoom", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("LiveVideoForRoom", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoForRoom", e.toString());
                    }

                    // The stored password is replaced only after the camera accepts it, so a
                    // failed change keeps the old one.
                    cd.password = AESUtils.encryptDecryptString(new_IPCPW.getBytes());

                    VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.PAUSE));

                    // Marks this room slot with state 2. use_channel_number must be a valid index
                    // into room_index.
                    LiveVideoActivityZ.room_index[use_channel_number] = 2;
                    // Close All resource
                    if (button_status == 0) {
                        audio_command_control = 0;
                        new support_two_way().execute(cd.camId);
                    }

                    if (1 == record_status) {
                        record_status = 0;
                        path = getFileStreamPath(cd.camId).toString();
                        new support_recording().execute(cd.camId);
                    }

                    // Unless the Z-Wave camera was saved as admin, its saved credentials are
                    // cleared so they are not passed back in the result.
                    if (1 != zwave_control_Camera.save_admin) {
                        zwave_control_Camera.save_account = "";
                        zwave_control_Camera.save_password = "";
                    }

                    stopRecording();
                    unRegisterUpdateListener();
                    audioPlayStarted = false;
                    start_rendering = false;
                    // The end flags tell the receive loops to stop before their socket and the
                    // audio track are released below.
                    end_6666 = true;
                    end = true;
                    pauseConnection();

                    try {
                        // audioPlayer is static and shared by every instance of this activity, so
                        // it is set back to null once released.
                        if (audioPlayer != null) // the resource already created
                        {
                            audioPlayer.flush();
                            audioPlayer.stop();
                            audioPlayer.release();
                            audioPlayer = null;
                        }

                        if (socket_6666 != null && !socket_6666.isClosed()) {
                            socket_6666.close(); // close the socket
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Nulled even if close() threw, so no later code reuses a closed socket.
                    socket_6666 = null;
                    // finish() is delayed 800 ms, which gives the teardown above time to settle.
                    // Pending handler messages are dropped first so none run against the finished
                    // activity.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (push_play_status != null
                                    && push_play_status.equals("open")) {
                                Log.e("LiveVideoForRoom", "Screen turns ON!");
                            }

                            if (gen_handler != null) {
                                gen_handler.removeCallbacksAndMessages(null);
                            }
                            finish();
                        }
                    }, 800);

                    // The result is set now, before the delayed finish(), so the caller receives
                    // result code 1 with the new camera data and the "change_default" marker.
                    bundle = new Bundle();
                    intent = new Intent();
                    bundle.putSerializable("CameraData", cd);
                    bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                    bundle.putString("change_default", "change_default");

                    bundle.putSerializable("width", src_width);
                    bundle.putSerializable("height", src_height);
                    intent.putExtras(bundle);

                    resultCode = 1;
                    setResult(resultCode, intent);

                } else {
                    // Got error in AlertCustomDialog and
                    // finish this class
                    int errId;
                    // Maps the reply's failure code to a message. Codes without a case, including
                    // 6 and 9 to 14, fall to the generic failure text.
                    switch (failedReason) {
                        case 1:
                            errId = R.string.lvideo_password_error;
                            break;
                        case 2:
                            errId = R.string.lvideo_user_full;
                            break;
                        case 3:
                            errId = R.string.lvideo_subcamera_offline;
                            break;
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                        case 15:
                            errId = R.string.lvideo_access_denied;
                            break;
                        case 8:
                            errId = R.string.error;
                            break;
                        case 7:
                            errId = R.string.lvideo_reject;
                            break;
                        default:
                            errId = R.string.setsettings_set_video_settings_failed;
                            break;
                    }

                    Log.e("LiveVideoForRoom", "Faield reason1 = " + failedReason + ". errId = " + errId);

                    // The error path also stops the update listener and the receive loops before
                    // finishing, because the connection is not reused.
                    AlertCustomDialog.positiveClick okTextClick = (dialog, which) -> {

                        unRegisterUpdateListener();
                        end_6666 = true;
                        end = true;
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                        finish();
                    };

                    MsgDialog NewDialog = new MsgDialog(
                            LiveVideoActivityForRoomCamera.this, errId,
                            R.string.null_string, false, R.string.ok, okTextClick
                    );

                    // A non-zero reply is retried with the same remaining count as a missing
                    // reply. The two kinds of failure share a single budget of two resends.
                    if (resend_set_default_pw > 0) {
                        new SetOtherSettingsAdminlogTask()
                                .execute(cd.camId);
                        Log.i("LiveVideoForRoom", "resend count = " + resend_set_default_pw);
                        resend_set_default_pw--;
                    } else {
                        try {
                            if (custom_dialog != null
                                    && custom_dialog.isShowing()
                                    && !isFinishing()) {
                                custom_dialog.dismiss();
                                NewDialog.Show();
                            }
                        } catch (NullPointerException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch (IllegalArgumentException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch (WindowManager.BadTokenException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        }
                    }

                }

            }

        }

    }
}
