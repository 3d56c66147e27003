package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.OtherSettingApi.OtherSettingRequestFactory;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener {

    private LiveLoadingWheel dialog = null;
    CameraData cd;
    Bundle bundle;
    Intent intent;
    private static boolean isRecording = false;
    boolean isWaitRecording;
    String path;
    int record_status = 0;
    int resultCode = -1;
    int src_width = 0;
    int src_height = 0;
    int fps_camsetting = 0;
    int micEnabled;
    String new_IPCPW = null;
    String[] Admin_data = new String[2];
    Timer T = new Timer();
    int resend_set_default_pw;

    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            try{
                if (dialog != null) {
                    if (!dialog.isShowing())
                        dialog.show();
                }
            }catch (NullPointerException ne){
                Log.i("LiveVideoActivity", ne.toString());
            }catch (IllegalArgumentException ie){
                Log.i("LiveVideoActivity", ie.toString());
            }catch (WindowManager.BadTokenException be){
                Log.i("LiveVideoActivity", be.toString());
            }
        }

        @Override
        protected byte[] doInBackground(String... params) {
            String MACAddr = params[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10 * 1000);
                /*
                * offset: bytes field
                * 0------: magic id 0xABCD
                * 2------: length of the rest of the packet
                * 4------: version
                * 5------: type
                * 6~20---: variables 0x01 and 0x02 (camera ID)
                * 21-----: variable type 0x0E - login username, length, content
                * then---: variable type 0x0F - login password, length, content
                * then---: variable type 0x03 - new password, length, content
                * last---: variable type 0xFE - end-of-variation
                * each content is followed by a 0x00 terminator
                */
                byte[] bytesMAC = EncodingUtils.getBytes(MACAddr, "UTF-8");
                byte[] bytesUsername = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] bytesPassword = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                byte[] bytesNewPassword = EncodingUtils.getBytes(AESUtils.encryptDecryptString(new_IPCPW.getBytes()), "UTF-8");

                // Worked size: the fixed part is 4+1+1+3+2+10 = 21 bytes, each login field adds
                // type, length, content and a 0x00 terminator, and one 0xFE byte ends the packet.
                // A 5-byte username, 5-byte password and 8-byte new password give 21 + 8 + 8 + 11
                // + 1 = 49 bytes.
                int packetSize = 4 + 1 + 1 + 3 + 2 + 10   // Header, IO ID, Cam ID
                        + (1 + 1 + bytesUsername.length + 1)
                        + (1 + 1 + bytesPassword.length + 1)
                        + (1 + 1 + bytesNewPassword.length + 1) + 1;
                int index = 0;
                byte[] tcpipPkt = new byte[packetSize];
                tcpipPkt[index++] = (byte) 0xAB;
                tcpipPkt[index++] = (byte) 0xCD;
                tcpipPkt[index++] = (byte) 0;
                // Only the low byte of the length is written and byte 2 is always 0, so a body
                // longer than 255 bytes would send a wrong length; the field lengths must keep
                // packetSize - 4 under 256.
                tcpipPkt[index++] = (byte) ((packetSize - 4) >> 0 & 0xFF);
                tcpipPkt[index++] = (byte) 0x01;
                tcpipPkt[index++] = (byte) 0x7E;
                tcpipPkt[index++] = (byte) 0x01;
                tcpipPkt[index++] = (byte) 0x01;
                tcpipPkt[index++] = (byte) 0x01;
                tcpipPkt[index++] = (byte) 0x02;
                tcpipPkt[index++] = (byte) 0x0A;
                // The camera ID must encode to at least 9 bytes, or these reads throw
                // ArrayIndexOutOfBoundsException; bytes past the ninth are never sent.
                tcpipPkt[index++] = bytesMAC[0];
                tcpipPkt[index++] = bytesMAC[1];
                tcpipPkt[index++] = bytesMAC[2];
                tcpipPkt[index++] = bytesMAC[3];
                tcpipPkt[index++] = bytesMAC[4];
                tcpipPkt[index++] = bytesMAC[5];
                tcpipPkt[index++] = bytesMAC[6];
                tcpipPkt[index++] = bytesMAC[7];
                tcpipPkt[index++] = bytesMAC[8];

                tcpipPkt[index++] = (byte) 0x00;    // end of camera ID
                tcpipPkt[index++] = (byte) 0x0E;
                // The length byte counts the content plus its 0x00 terminator, so each field is
                // limited to 254 content bytes before the cast wraps.
                tcpipPkt[index++] = (byte) (bytesUsername.length + 1);
                for (int i = 0; i < bytesUsername.length; i++)
                    tcpipPkt[index + i] = bytesUsername[i];
                // The copy loop writes at index + i without moving index, so index has to be
                // advanced by the content length here before the terminator is written.
                index += bytesUsername.length;
                tcpipPkt[index++] = (byte) 0;
                tcpipPkt[index++] = (byte) 0x0F;
                tcpipPkt[index++] = (byte) (bytesPassword.length + 1);
                for (int i = 0; i < bytesPassword.length; i++)
                    tcpipPkt[index + i] = bytesPassword[i];
                index += bytesPassword.length;
                tcpipPkt[index++] = (byte) 0;
                tcpipPkt[index++] = (byte) 0x03;
                tcpipPkt[index++] = (byte) (bytesNewPassword.length + 1);
                for (int i = 0; i < bytesNewPassword.length; i++)
                    tcpipPkt[index + i] = bytesNewPassword[i];
                index += bytesNewPassword.length;
                tcpipPkt[index++] = (byte) 0;

                tcpipPkt[index++] = (byte) 0xFE;    // end of parameters

                // Both packet forms are always built, but only one is sent; the JSON form goes out
                // when the camera supports user management, the binary form otherwise.
                byte[] JSONPkt = null;
                JSONPkt = OtherSettingRequestFactory.getChangePasswordPackage(cd.camId, Admin_data[0],
                        Admin_data[1], AESUtils.encryptDecryptString(new_IPCPW));

                DatagramPacket reqPkt = null;
                InetAddress localhost = InetAddress.getByName("127.0.0.1");
                if (CameraUtils.isSupportUserManagement(cd))
                    reqPkt = new DatagramPacket(JSONPkt, JSONPkt.length, localhost, 6037);
                else
                    reqPkt = new DatagramPacket(tcpipPkt, tcpipPkt.length, localhost, 6037);

                try {
                    sock.send(reqPkt);

                    byte[] inBuf = new byte[1514];
                    DatagramPacket respPkt = new DatagramPacket(inBuf, inBuf.length);
                    sock.receive(respPkt);
                    // The socket is closed here and again in finally; closing a DatagramSocket
                    // twice has no effect.
                    sock.close();
                    // The whole 1514-byte buffer is returned, not just the received length, so
                    // parseReply has to rely on the length field inside the reply rather than on
                    // the array size.
                    return inBuf;
                } catch (InterruptedIOException ioe) {
                    Log.i("LiveVideoActivity", "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException se) {
                Log.e("LiveVideoActivity", "SocketException = " + se.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // This flag is only read in the shown code, so the check works only if something else
            // sets it.
            if (cancelled)
                return;

            if (null == result) {
                AlertCustomDialog.positiveClick pClick = (dialogInterface, which) -> {
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    finish();
                };
                MsgDialog msg = new MsgDialog(LiveVideoActivity.this, R.string.settings_updated_failed,
                        R.string.null_string, false, R.string.ok, pClick);

                // On a null reply the same task is started again while resend_set_default_pw is
                // above zero; the counter falls by one per retry, so at most that many extra
                // attempts run before the failure dialog shows.
                if (resend_set_default_pw > 0) {
                    SetOtherSettingsAdminlogTask setOtherSettingsAdminlogTask = new SetOtherSettingsAdminlogTask();
                    setOtherSettingsAdminlogTask.execute(cd.camId);
                    Log.i("LiveVideoActivity", "resend count = " + resend_set_default_pw);
                    resend_set_default_pw--;
                } else {
                    try {
                        if (dialog.isShowing())
                            dialog.dismiss();

                        msg.Show();
                    } catch (WindowManager.BadTokenException be) {
                        Log.i("LiveVideoActivity", "BadTokenException" + be);
                    }

                }
            } else {
                int failedReason = parseReply(result);
                int errId = R.string.setsettings_set_video_settings_failed;

                if (0 == failedReason) {
                    if (dialog.isShowing())
                        dialog.dismiss();

                    // The admin login is kept on the camera record only when save_admin is 1; any
                    // other value clears the stored account and password.
                    if (1 == cd.save_admin) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                    } else {
                        cd.save_account = "";
                        cd.save_password = "";
                    }

                    // The camera's stored password is updated only after the camera confirmed the
                    // change (reason 0).
                    cd.password = AESUtils.encryptDecryptString(new_IPCPW.getBytes());
                    bundle = new Bundle();
                    intent = new Intent();
                    bundle.putSerializable("CameraData", cd);
                    bundle.putString("change_default", "change_default");
                    bundle.putSerializable("width", src_width);
                    bundle.putSerializable("height", src_height);
                    intent.putExtras(bundle);
                    setResult(resultCode, intent);
                    // A pending recording is started here and then flagged, so the connection stop
                    // and finish below are put off 500 ms to give it time.
                    if (1 == record_status) {
                        record_status = 0;

                        path = getFileStreamPath(cd.camId).toString();
                        (new support_recording()).execute(cd.camId);
                        isWaitRecording = true;
                    }
                    if (isRecording)
                        stopRecording();

                    if (isWaitRecording) {
                        // stopConnection and finish are posted with the same 500 ms delay, so they
                        // run in posting order: the connection is stopped before the activity
                        // finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopConnection();
                            }
                        }, 500);
                    } else
                        stopConnection();

                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();

                    if (isWaitRecording) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else
                        finish();
                } else {
                    switch (failedReason) {
                        case 1:
                            errId = R.string.lvideo_password_error;
                            // Only a wrong password changes the result code, to -2, so the caller
                            // can tell that case from other failures.
                            resultCode = -2;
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

                        case 7:
                            errId = R.string.lvideo_reject;
                            break;

                        case 8:
                            errId = R.string.error;
                            break;

                        case 15:
                            errId = R.string.lvideo_access_denied;
                            break;

                        case 26:
                            // Reason 26 clears the stored admin login and keeps the default error
                            // text.
                            Admin_data[0] = null;
                            Admin_data[1] = null;
                            break;

                        default:
                            break;
                    }

                    Log.e("LiveVideoActivity", "Faield reason = " + failedReason + ". errId = " + errId);
                    // The dialog is dismissed only while the activity is not finishing;
                    // showFailDialog still runs either way.
                    if (!isFinishing()) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                    showFailDialog(getResources().getString(errId));
                }
            }
        }

        /**
         * Returns 0 on success, the reply's reason code on failure, -1 for a bad magic id, -2 for
         * a wrong version and -3 for a wrong message type. Response and reason both start at 1, so
         * a reply that lacks them counts as failure with reason 1.
         */
        int parseReply(byte[] pkt) {
            if (!(((byte) 0xAB == pkt[0]) && ((byte) 0xCD == pkt[1]))) {
                Log.e("LiveVideoActivity", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            // Byte 3 is sign-extended, so a length low byte of 0x80 or above makes packetSize
            // smaller than meant and ends the loop early.
            int packetSize = (pkt[2] << 8) + pkt[3];
            int reasonCode = 1;
            byte responseCode = 1;
            byte modelID = 0;
            if (1 == pkt[4]) {
                if (127 == pkt[5]) {
                    // Each variable is type, length, then length bytes of value, so the next one
                    // starts 2 + length further on; for example a 0x09 variable with length 1
                    // moves index forward by 3. Only the first value byte is read for each known
                    // type.
                    for (int index = 6; index < packetSize; index += 2 + Utility.toUnsigned(pkt[index + 1])) {
                        // Variable 0x01 is skipped on purpose, and unknown types are logged and
                        // stepped over by their length rather than ending the parse.
                        switch (pkt[index]) {
                            case 0x09:
                                responseCode = pkt[index + 2];
                                break;

                            case 0x0A:
                                reasonCode = pkt[index + 2];
                                break;

                            case 0x28:
                                modelID = pkt[index + 2];
                                break;

                            case 0x01:
                                break;

                            default:
                                Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", pkt[index]));
                                break;
                        }
                    }
                    Log.d("LiveVideoActivity", "Parse done!");

                    if (responseCode == 0) {
                        Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelID));
                        return 0;
                    } else {
                        Log.e("LiveVideoActivity", String.format("responseCode = %d, failedReason = %d", responseCode, reasonCode));
                        return reasonCode;
                    }
                } else {
                    Log.e("LiveVideoActivity", String.format("message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)", pkt[5],
                            127));
                    return -3;
                }
            } else {
                Log.e("LiveVideoActivity", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
        }
    }

    /**
     * Asks the local service for the camera's normal settings and keeps the frame rate and mic
     * state; a failure or timeout leaves both fields unchanged.
     */
    private class GetNormalSettingsTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String MACAddr = params[0];

            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // The wait is 25 s here, longer than the 10 s used when setting the admin login.
                sock.setSoTimeout(25 * 1000);
                /*
				 * offset: bytes field
				 * 0------: magic id 0xABCD
				 * 2------: length of the rest of the packet
				 * 4------: version
				 * 5------: type
				 * 6~20---: variables 0x01 and 0x02 (camera ID)
				 * 21-----: variable type 0x03, length 1, 1-byte value
				 * 24-----: variable type 0xFE - end-of-variation
				 */
                byte[] bytesMAC = EncodingUtils.getBytes(MACAddr, "UTF-8");

                // Fixed 25-byte request: the length byte 21 is the 25 bytes minus the 4-byte
                // header. The camera ID must encode to at least 9 bytes or building this array
                // throws.
                byte[] tcpipPkt = {
                        (byte) 0xAB, (byte) 0xCD, (byte) 0, (byte) 21, (byte) 1, (byte) 11,
                        (byte) 1, (byte) 1, (byte) 7, (byte) 2, (byte) 10, bytesMAC[0],
                        bytesMAC[1], bytesMAC[2], bytesMAC[3], bytesMAC[4], bytesMAC[5],
                        bytesMAC[6], bytesMAC[7], bytesMAC[8], (byte) 0, (byte) 3,
                        (byte) 1, (byte) 0, (byte) 0xFE
                };
                DatagramPacket reqPkt = new DatagramPacket(tcpipPkt, tcpipPkt.length, InetAddress.getByName("127.0.0.1"), 6037);
                try {
                    sock.send(reqPkt);

                    byte[] inBuf = new byte[1514];
                    DatagramPacket respPkt = new DatagramPacket(inBuf, inBuf.length);
                    sock.receive(respPkt);
                    sock.close();
                    return inBuf;
                } catch (InterruptedIOException ioe) {
                    Log.i("LiveVideoActivity", "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException se) {
                Log.e("LiveVideoActivity", "SocketException = " + se.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // Once the activity is finishing, a late reply is dropped and no fields are updated.
            if (isFinishing())
                return;

            if (result != null)
                if (0 == parseReply(result)) {
                    VideoSettingsData vsd = new VideoSettingsData();
                    vsd.Parse(result);
                    fps_camsetting = vsd.frameRate;
                    micEnabled = vsd.micEnabled;
                    Log.i("LiveVideoActivity", "fps = " + fps_camsetting + " micEnabled " + micEnabled);
                }
        }

        int parseReply(byte[] pkt) {
            if (!(((byte) 0xAB == pkt[0]) && ((byte) 0xCD == pkt[1]))) {
                Log.e("LiveVideoActivity", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            // Same sign-extension limit as in the admin login parser: a length low byte of 0x80 or
            // above shortens the loop.
            int packetSize = (pkt[2] << 8) + pkt[3];
            byte responseCode = 1;
            int failedReason = 1;
            byte modelID = 0;
            if (1 == pkt[4]) {
                // Type 12 is the reply expected for settings, though the log below names another
                // message and number.
                if (12 == pkt[5]) {
                    for (int index = 6; index < packetSize; index += 2 + Utility.toUnsigned(pkt[index + 1])) {
                        switch (pkt[index]) {
                            case 0x09:
                                responseCode = pkt[index + 2];
                                break;

                            case 0x0A:
                                failedReason = pkt[index + 2];
                                break;

                            case 0x28:
                                modelID = pkt[index + 2];
                                break;

                            case 0x01:
                                break;

                            default:
                                Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", pkt[index]));
                                break;
                        }
                    }
                    Log.d("LiveVideoActivity", "Parse done!");

                    if (responseCode == 0) {
                        Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelID));
                        return 0;
                    } else {
                        Log.e("LiveVideoActivity", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                        return failedReason;
                    }
                } else {
                    Log.e("LiveVideoActivity", String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5],
                            4));
                    return -3;
                }
            } else {
                Log.e("LiveVideoActivity", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
        }
    }

}
