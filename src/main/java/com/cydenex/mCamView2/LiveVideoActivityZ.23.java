package com.cydenex.mCamView2;

import android.app.Activity;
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
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    public static Activity mLiveVideoActivityZ;
    LiveLoadingWheel dialog;
    private LiveVideoActivityZViewModel viewModel;

    private CameraData gatewayCameraData;
    int record_status = 0;
    boolean end = false;
    boolean end_6666 = false;
    String new_IPCPW = null;
    int resultCode = -1;
    String[] Admin_data = new String[2];
    Bundle bundle;
    Intent intent;
    private static boolean isRecording = false;
    String path;
    static DatagramSocket socket = null;
    int src_width = 0;
    int src_height = 0;
    CameraData cd;
    Timer T = new Timer();
    private DatagramSocket sock_6037 = null;
    boolean isWaitRecording = false;

    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        protected void onPreExecute() {
            try {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (IllegalArgumentException e2) {
                Log.i("LiveVideoActivityZ", e2.toString());
            } catch (WindowManager.BadTokenException e3) {
                Log.i("LiveVideoActivityZ", e3.toString());
            }
        }

        protected byte[] doInBackground(String... data) {
            String cmd = data[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);
                byte[] IntroducerIdBytes = EncodingUtils.getBytes(cmd, "UTF-8");
                byte[] adminId = EncodingUtils.getAsciiBytes("");
                byte[] adminPwd = EncodingUtils.getAsciiBytes("");
                byte[] newAdminPwd = EncodingUtils.getAsciiBytes(AESUtils.encryptDecryptString(new_IPCPW.getBytes()));
                // Packet size is the 31 fixed bytes plus the three variable fields; with empty
                // admin id and password and a 12-byte new password, pktSize is 31 + 0 + 0 + 12 =
                // 43.
                int pktSize = ((adminId.length + 31) + adminPwd.length) + newAdminPwd.length;
                byte[] pkt = new byte[pktSize];
                pkt[0] = (byte) -85;
                pkt[1] = (byte) -51;
                pkt[2] = (byte) 0;
                // Only the low byte of the length is written and pkt[2] stays 0, so the length
                // must stay below 256 or it wraps; for a 43-byte packet this stores 39, the size
                // after the four header bytes.
                pkt[3] = (byte) (pktSize - 4);
                pkt[4] = (byte) 1;
                pkt[5] = (byte) 126;
                pkt[6] = (byte) 1;
                pkt[7] = (byte) 1;
                pkt[8] = (byte) 1;
                pkt[9] = (byte) 2;
                pkt[10] = (byte) 10;
                // Exactly nine bytes of the command string are copied, so data[0] must encode to
                // at least nine UTF-8 bytes or this throws ArrayIndexOutOfBoundsException.
                pkt[11] = IntroducerIdBytes[0];
                pkt[12] = IntroducerIdBytes[1];
                pkt[13] = IntroducerIdBytes[2];
                pkt[14] = IntroducerIdBytes[3];
                pkt[15] = IntroducerIdBytes[4];
                pkt[16] = IntroducerIdBytes[5];
                pkt[17] = IntroducerIdBytes[6];
                pkt[18] = IntroducerIdBytes[7];
                pkt[19] = IntroducerIdBytes[8];
                pkt[20] = (byte) 0;
                pkt[21] = (byte) 14;
                // Each variable is type at [i], length at [i+1] and value after; the length counts
                // one extra byte for the zero terminator written after the value.
                pkt[22] = (byte) (adminId.length + 1);
                for (int i = 0; i < adminId.length; i++) {
                    pkt[23 + i] = adminId[i];
                }
                // Every later offset moves by adminId.length and adminPwd.length, so the fixed
                // constants here must change together if a field is added before them.
                pkt[adminId.length + 23] = (byte) 0;
                pkt[adminId.length + 24] = (byte) 15;
                pkt[adminId.length + 25] = (byte) (adminPwd.length + 1);
                for (int i2 = 0; i2 < adminPwd.length; i2++) {
                    pkt[(adminId.length + 26) + i2] = adminPwd[i2];
                }
                pkt[(adminId.length + 26) + adminPwd.length] = (byte) 0;
                pkt[(adminId.length + 27) + adminPwd.length] = (byte) 3;
                pkt[(adminId.length + 28) + adminPwd.length] = (byte) (newAdminPwd.length + 1);
                for (int i3 = 0; i3 < newAdminPwd.length; i3++) {
                    pkt[((adminId.length + 29) + adminPwd.length) + i3] = newAdminPwd[i3];
                }
                pkt[((adminId.length + 29) + adminPwd.length) + newAdminPwd.length] = (byte) 0;
                // The last byte of the packet is the end marker; its index is pktSize - 1, which
                // is why the fixed part is 31 and not 30.
                pkt[((adminId.length + 30) + adminPwd.length) + newAdminPwd.length] = (byte) -2;
                Log.i("DevDebug", "doInBackground: cd.save_account = " + cd.save_account);
                // Both packet forms are built up front; only one is sent, chosen by whether the
                // camera supports user management.
                byte[] newPwdPkt = OtherSettingRequestFactory.getChangePasswordPackage(cd.camId, cd.save_account, cd.save_password, AESUtils.encryptDecryptString(new_IPCPW));

                try {
                    // the legacy packet is sent unless the camera supports user management
                    DatagramPacket dgram = new DatagramPacket(pkt, pkt.length, InetAddress.getByName("127.0.0.1"), 6037);
                    if (CameraUtils.isSupportUserManagement(cd)) {
                        Log.i("DevDebug", "doInBackground: use new pw func");
                        dgram = new DatagramPacket(newPwdPkt, newPwdPkt.length, InetAddress.getByName("127.0.0.1"), 6037);
                    }
                    try {
                        sock.send(dgram);
                        byte[] buf = new byte[1514];
                        // The reply is read into a fixed 1514-byte buffer and that whole buffer is
                        // returned, so parseReply relies on the length field in the reply, not on
                        // the received size.
                        sock.receive(new DatagramPacket(buf, 1514));
                        sock.close();
                        return buf;
                    } catch (InterruptedIOException e2) {
                        Log.i("LiveVideoActivityZ", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
                // Reached when the send or receive fails or times out after the 10-second socket
                // timeout; onPostExecute treats null as a general failure.
                return null;
            } catch (SocketException e) {
                Log.e("LiveVideoActivityZ", "SocketException = " + e.toString());
                return null;
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
        }

        int parseReply(byte[] pkt) {
            byte modelId = (byte) 0;
            byte varType;
            byte respCode = (byte) 1;
            byte failureReason = (byte) 1;
            // The reply must carry the same two magic bytes as the request and a format version of
            // 1; any mismatch returns a negative code, which the failure switch maps to its
            // default message.
            if (pkt[0] != (byte) -85 || pkt[1] != (byte) -51) {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", new Object[]{Byte.valueOf(pkt[0]), Byte.valueOf(pkt[1])}));
                return -1;
            } else if (((byte) 1) != pkt[4]) {
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", new Object[]{Byte.valueOf(pkt[4])}));
                return -2;
            } else if (127 != pkt[5]) {
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)", new Object[]{Byte.valueOf(pkt[5]), Integer.valueOf(127)}));
                return -3;
            } else {
                // The high byte is shifted by 8 and the low byte added as a signed value, so a low
                // byte of 0x80 or more lowers msgLen instead of raising it.
                int msgLen = (pkt[2] << 8) + pkt[3];
                int i = 6;
                // Variables are walked from offset 6 until msgLen; each step skips the two header
                // bytes plus the unsigned length, so a length byte of 5 advances i by 7.
                while (i < msgLen) {
                    varType = pkt[i];
                    switch (varType) {
                        case (byte) 1:
                            // known variable, its value is not used
                            break;
                        case (byte) 9:
                            respCode = pkt[i + 2];
                            break;
                        case (byte) 10:
                            failureReason = pkt[i + 2];
                            break;
                        case (byte) 40:
                            modelId = pkt[i + 2];
                            break;
                        default:
                            Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", new Object[]{Byte.valueOf(pkt[i])}));
                            break;
                    }
                    // A zero length still advances by two, so the loop always ends.
                    i = (i + 2) + Utility.toUnsigned(pkt[i + 1]);
                }
                Log.d("LiveVideoActivityZ", "Parse done!");
                // A zero response code means success; otherwise the failure reason is returned,
                // and it stays 1 if the reply carried no reason variable.
                if (respCode == (byte) 0) {
                    Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", new Object[]{Byte.valueOf(modelId)}));
                    return 0;
                }
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", new Object[]{Byte.valueOf(respCode), Byte.valueOf(failureReason)}));
                return failureReason;
            }
        }

        protected void onPostExecute(byte[] buf) {
            if (!this.cancelled) {
                int errId = R.string.null_string;
                if (buf == null) {
                    // This dialog shows an empty message because errId is still the null string
                    // when there was no reply at all.
                    AlertCustomDialog.positiveClick posCl = (dlg, id) -> {
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();

                        LiveVideoActivityZ.this.finish();
                    };

                    MsgDialog failDLG =
                            new MsgDialog(LiveVideoActivityZ.this, R.string.settings_updated_failed, errId, false, R.string.ok, posCl);

                    try {
                        // The dialog is only shown while the activity is still alive; showing on a
                        // finishing activity can throw BadTokenException, which is also caught
                        // below.
                        if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                            dialog.dismiss();
                            failDLG.Show();
                        }
                    } catch (NullPointerException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    } catch (IllegalArgumentException e2) {
                        Log.i("LiveVideoActivityZ", e2.toString());
                    } catch (WindowManager.BadTokenException e3) {
                        Log.i("LiveVideoActivityZ", e3.toString());
                    }
                    return;
                }
                int status = parseReply(buf);
                if (status == 0) {
                    try {
                        if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                            dialog.dismiss();

                        }
                    } catch (NullPointerException e5) {
                        Log.i("LiveVideoActivityZ", e5.toString());
                    } catch (IllegalArgumentException e22) {
                        Log.i("LiveVideoActivityZ", e22.toString());
                    } catch (WindowManager.BadTokenException e32) {
                        Log.i("LiveVideoActivityZ", e32.toString());
                    }

                    // The stored password is updated only after the camera confirms the change, so
                    // a failed change leaves the saved credentials untouched.
                    cd.password = AESUtils.encryptDecryptString(new_IPCPW.getBytes());
                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                    bundle = new Bundle();
                    intent = new Intent();
                    // The gateway camera data is returned in preference to cd when present,
                    // matching the camId used for the pause request.
                    bundle.putSerializable("CameraData", gatewayCameraData != null ? gatewayCameraData : cd);
                    bundle.putString("change_default", "change_default");
                    bundle.putSerializable("width", src_width);
                    bundle.putSerializable("height", src_height);

                    intent.putExtras(bundle);
                    setResult(resultCode, intent);
                    // A pending recording is restarted for the same camera, and isWaitRecording
                    // then delays both stopping the connection and finishing by 500 ms.
                    if (1 == record_status) {
                        record_status = 0;
                        path = getFileStreamPath(cd.camId).toString();
                        new support_recording().execute(cd.camId);
                        isWaitRecording = true;
                    }

                    if(isRecording) {
                        stopRecording();
                    }

                    // The delay lets the recording task start before the connection is stopped;
                    // the finish is posted with the same delay so it runs after stopConnection.
                    if(isWaitRecording) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopConnection();
                            }
                        }, 500);
                    } else {
                        stopConnection();
                    }

                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();

                    if (isWaitRecording) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        finish();
                    }
                    return;
                }
                Log.i("DevDebug", "onPostExecute: fail reason = " + status);
                switch (status) {
                    case 1:
                        errId = R.string.lvideo_password_error;
                        break;
                    case 2:
                        errId = R.string.lvideo_user_full;
                        break;
                    case 3:
                        errId = R.string.lvideo_camera_offline;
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
                        // Reason 26 clears the saved account and password on both the camera data
                        // and Admin_data, so the next attempt must ask for them again.
                        cd.save_account = Admin_data[0] = null;
                        cd.save_password = Admin_data[1] = null;
                        errId = R.string.setsettings_set_video_settings_failed;
                        break;
                    default:
                        errId = R.string.setsettings_set_video_settings_failed;
                        break;
                }

                Log.e("LiveVideoActivityZ", "Faield reason = " + status + ". errId = " + errId);

                // On failure the update listener is unregistered and both end flags are set before
                // finishing, so any loops checking end and end_6666 stop.
                AlertCustomDialog.positiveClick posCl = (dlg, id) -> {
                    unRegisterUpdateListener();

                    end = true;
                    end_6666 = true;

                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();

                    finish();
                };

                MsgDialog failDLG =
                        new MsgDialog(LiveVideoActivityZ.this, errId, R.string.null_string, false, R.string.ok, posCl);

                try {
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                        failDLG.Show();
                    }
                } catch (NullPointerException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                } catch (IllegalArgumentException e2) {
                    Log.i("LiveVideoActivityZ", e2.toString());
                } catch (WindowManager.BadTokenException e3) {
                    Log.i("LiveVideoActivityZ", e3.toString());
                }
            }
        }
    }

    private class pauseConnection extends AsyncTask<String, Void, byte[]> {

        protected byte[] doInBackground(String... arg0) {
            updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.PAUSE);

            Log.i("LiveVideoActivityZ", "pauseConnection");

            // The gateway's camId is sent when the view runs through a gateway, while the channel
            // below is still looked up by cd.camId.
            String camId = (gatewayCameraData != null)? gatewayCameraData.camId : cd.camId;

            byte[] IntroducerIdBytes = EncodingUtils.getAsciiBytes(camId);
            // Fixed 25-byte request: the length byte 21 is 25 minus the four header bytes.
            byte[] pkt = new byte[25];
            pkt[0] = (byte) -85;
            pkt[1] = (byte) -51;
            pkt[2] = (byte) 0;
            pkt[3] = (byte) 21;
            pkt[4] = (byte) 1;
            pkt[5] = (byte) 5;
            pkt[6] = (byte) 1;
            pkt[7] = (byte) 1;
            byte channel = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
            pkt[8] = channel;
            pkt[9] = (byte) 2;
            pkt[10] = (byte) 10;
            pkt[11] = IntroducerIdBytes[0];
            pkt[12] = IntroducerIdBytes[1];
            pkt[13] = IntroducerIdBytes[2];
            pkt[14] = IntroducerIdBytes[3];
            pkt[15] = IntroducerIdBytes[4];
            pkt[16] = IntroducerIdBytes[5];
            // As in the password request, exactly nine id bytes are copied, so camId must be at
            // least nine ASCII characters.
            pkt[17] = IntroducerIdBytes[6];
            pkt[18] = IntroducerIdBytes[7];
            pkt[19] = IntroducerIdBytes[8];
            pkt[20] = (byte) 0;
            pkt[21] = (byte) 3;
            pkt[22] = (byte) 1;
            pkt[23] = (byte) 0;
            pkt[24] = (byte) -2;

            try {
                DatagramPacket dgram = new DatagramPacket(pkt, pkt.length, InetAddress.getByName("127.0.0.1"), 6037);
                try {
                    // This uses the shared sock_6037 and waits for no reply; it must already be
                    // open when this task runs.
                    sock_6037.send(dgram);
                    Log.i("LiveVideoActivityZ", "pauseConnection sent!");
                } catch (IOException ie) {
                    Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
            }
            return null;
        }
    }

}
