package com.cydenex.mCamView2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChangeErrorPWDialog;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.viewmodel.LiveVideoActivityViewModel;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {
    static int sessionID;
    CameraData cd;
    boolean support_temperature = false;
    boolean support_http_auto_upgrade = false;
    LinearLayout dotLayout;
    ViewPagerListen mViewPager;
    int audio_supported_state = -1; // -1: no audio support
    String defalutPassword;
    Intent intent;
    Bundle bundle;
    int audio_command_control ;
    boolean end;
    String path;
    private int reconnectCount;
    int record_status = 0;
    private boolean cancelled;
    private FirmwareUpgradeParser firmwareUpgradeParser;
    private FirmwareUpgradeHelper firmwareUpgradHelper;
    private LiveVideoActivityViewModel viewModel;
    boolean needShowPartol;
    boolean isConnecting;
    private LiveLoadingWheel dialog;
    int current_sessionID = 0;
    int modelID = -1;
    int resultCode = -1;


    private class support_recording extends AsyncTask<String, Void, byte[]>{

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] rece = null;
            Log.i("Qoo","Recording_path = "+path);
            byte[] fileprefix = EncodingUtils.getAsciiBytes(path);
            byte[] deviceName = EncodingUtils.getBytes(cd.name, "UTF-8");
            String mode = params[0];
            int lenPrefix = fileprefix.length;
            int lenName = deviceName.length;
            // try-with-resources closes the socket on every path. No reply is read, so the 300 ms
            // timeout never comes into play for this send-only request.
            try (DatagramSocket sock = new DatagramSocket()) {
                byte[] startRecording = EncodingUtils.getBytes(mode, "UTF-8");
                sock.setSoTimeout(300);

                byte[] comm;

                // The 31 fixed bytes are the header, the nine-byte mode string and its framing,
                // the two TLV headers with their zero terminators, and the trailing 0xfe. For
                // example, an 8-byte name and a 40-byte path give a 79-byte packet.
                comm = new byte[31+lenPrefix + lenName];
                int index = 0;
                comm[index++] = (byte) 0xab;
                comm[index++] = (byte) 0xcd;
                // header len
                comm[index++] = 0x00;
                // Only the low byte of the packet length after the first four bytes is written, so
                // the length field is right only while camera name plus path plus 27 stays under
                // 256.
                comm[index++] = (byte) (comm.length - 4);

                // requestId
                comm[index++] = 0x01;// LSB
                comm[index++] = 0x39;// MSB

                comm[index++] = 0x01;
                // commID
                comm[index++] = 0x01;// LSB
                comm[index++] = 0x00;// MSB

                // type
                comm[index++] = 0x02;
                // size
                comm[index++] = 0x0a;

                // Exactly nine bytes of the mode string are copied into the packet. A mode string
                // shorter than nine bytes throws ArrayIndexOutOfBoundsException, and that
                // exception is not one of the ones caught below.
                comm[index++] = startRecording[0];
                comm[index++] = startRecording[1];
                comm[index++] = startRecording[2];
                comm[index++] = startRecording[3];
                comm[index++] = startRecording[4];
                comm[index++] = startRecording[5];
                comm[index++] = startRecording[6];
                comm[index++] = startRecording[7];
                comm[index++] = startRecording[8];

                comm[index++] = 0x00;
                comm[index++] = 0x14;

                comm[index++] = 0x01;
                // Only the lowest byte of record_status is sent, so values outside 0..255 wrap.
                comm[index++] = toByteArray(record_status)[3];

                // camName
                comm[index++] = (byte) 0xb0;// LSB
                // The length byte counts the name plus its zero terminator. A name of 255 bytes or
                // more wraps this single byte.
                comm[index++] = (byte) (deviceName.length + 1);// MSB
                for (int i = 0; i < deviceName.length; i++)
                    comm[index + i] = deviceName[i];
                index += deviceName.length;
                // delemeter
                comm[index++] = 0x00;

                // path
                comm[index++] = 0x44;// LSB
                // Like the camera name, the path length includes the trailing zero and must stay
                // below 255 bytes to fit this byte.
                comm[index++] = (byte) (fileprefix.length + 1);// MSB
                for (int i = 0; i < fileprefix.length; i++)
                    comm[index + i] = fileprefix[i];

                index += fileprefix.length;
                // delemeter
                comm[index++] = 0x00;

                // send delemeter
                comm[index++] = (byte) 0xfe;


                try {
                    InetAddress host = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sk_out = new DatagramPacket(comm, comm.length, host, 6037);
                    try {
                        sock.send(sk_out);
                    } catch (InterruptedIOException iioe) {

                    } catch (IOException ie) {
                        Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("LiveVideoActivity", "SocketException = " + se.toString());
            } catch (NullPointerException ne) {
                Log.e("LiveVideoActivity", "NullPointerException = " + ne.toString());
            }
            return rece;
        }

    }
    /**
     * Sends the two-way audio command to the local agent.
     */
    private class support_two_way extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            byte[] rece = null;
            // The result is always null because this task sends without waiting for a reply.
            try (DatagramSocket sock = new DatagramSocket()) {

                sock.setSoTimeout(300);

                byte[] comm;

                comm = new byte[0x0d];
                int index = 0;
                comm[index++] = (byte) 0xab;
                comm[index++] = (byte) 0xcd;
                // header len
                comm[index++] = 0x00;
                comm[index++] = 0x09;

                // requestId
                comm[index++] = 0x01;// LSB
                comm[index++] = (byte) 0x8e;// MSB

                comm[index++] = 0x01;
                // commID == 0x01
                comm[index++] = 0x01;// LSB
                comm[index++] = 0x00;// MSB

                // type
                comm[index++] = (byte) 0xb1;
                // size
                comm[index++] = 0x01;
                // command
                comm[index++] = toByteArray(audio_command_control)[3];
                // delemeter
                comm[index] = (byte) 0xfe;


                try {
                    InetAddress host = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sk_out = new DatagramPacket(comm, comm.length, host, 6037);
                    try {
                        sock.send(sk_out);
                    } catch (InterruptedIOException iioe) {
                        iioe.printStackTrace();
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (NullPointerException ne) {
                Log.e("LiveVideoActivity", "NullPointerException = " + ne.toString());
            } catch (SocketException se) {
                Log.e("LiveVideoActivity", "SocketException = " + se.toString());
            }
            return rece;
        }
    }

    /**
     * Opens the live stream through the local agent. It sends the camera id, password, stream
     * choice and file path, then waits up to 15 s for one reply. onPostExecute retries once on
     * failure and otherwise dispatches on the parsed reply code.
     */
    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected byte[] doInBackground(CameraData... params) {
            // This flag is set on the worker thread and cleared in onPostExecute only when a reply
            // actually arrived.
            isConnecting = true;
            NativeGSSc.native_start_callback();
            byte[] rece = null;
            CameraData cd = params[0];

            try (DatagramSocket sock = new DatagramSocket()) {
                sock.setSoTimeout(15000);

                byte[] comm;

                // ByteArrayList.list is static and shared. It is reset here, so two setup tasks
                // building packets at the same time would corrupt each other's packet.
                ByteArrayList.list = new ArrayList<Byte>();

                ByteArrayList.list.add((byte) 0xab);
                ByteArrayList.list.add((byte) 0xcd);
                // header len
                ByteArrayList.list.add((byte) 0x00);// LSB
                // These two bytes are placeholders for the length. They are patched after the
                // packet is complete, once its size is known.
                ByteArrayList.list.add((byte) 0x00);// MSB

                // requestId = 0x0301
                ByteArrayList.list.add((byte) 0x01);// LSB
                ByteArrayList.list.add((byte) 0x03);// MSB

                ByteArrayList.list.add((byte) 0x01);
                // commID == 0x0001
                ByteArrayList.list.add((byte) 0x01);// LSB
                ByteArrayList.list.add((byte) 0x00);// MSB

                // cam id
                ByteArrayList.add(0x02, cd.camId);
                // cam password
                ByteArrayList.add(0x03, cd.password);

                ByteArrayList.list.add((byte) 0xD1); // type = stream select
                ByteArrayList.list.add((byte) 0x01); //len =1

                // Stream select byte: 1 means mobile and 0 means normal. Only cameras that support
                // both streams honour the user's streamingType, and there 0 maps to mobile.
                if (CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
                    if (cd.streamingType == 0) {
                        ByteArrayList.list.add((byte) 0x01); // 1:mobile (default)
                    } else {
                        ByteArrayList.list.add((byte) 0x00); // 0:normal
                    }
                } else if (CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL) {
                    ByteArrayList.list.add((byte) 0x00); //normal
                } else {
                    ByteArrayList.list.add((byte) 0x01); // 1:mobile (default)
                }
                // Add file stream path
                path = getFileStreamPath(cd.camId).toString();
                ByteArrayList.add(0x44, path);

                ByteArrayList.list.add((byte) (0xFE));
                int size = ByteArrayList.list.size();
                // The length is written little-endian and excludes the first four bytes. For
                // example, a 120-byte packet stores 116 as 0x74 0x00.
                ByteArrayList.list.set(2, (byte) ((size - 4) & 0xFF));
                ByteArrayList.list.set(3, (byte) ((size - 4) >> 8));

                comm = ByteArrayList.getByteArray();

                try {
                    InetAddress host = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sk_out = new DatagramPacket(comm, size, host, 6037);
                    try {
                        sock.send(sk_out);
                        // 1514 bytes is enough for a full Ethernet frame. A longer reply would be
                        // truncated.
                        rece = new byte[1514];
                        DatagramPacket sk_in = new DatagramPacket(rece, rece.length);
                        sock.receive(sk_in);
                        Log.i("LiveVideoActivity", "SetupConnectionTask receive reply!");
                    } catch (java.lang.NullPointerException e) {
                        Log.i("LiveVideoActivity", "1 sock.receive NullPointerException!!!");
                        rece = null;
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivity", "1 sock.receive timeout!!!");
                        rece = null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                        rece = null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("LiveVideoActivity", "SocketException = " + se.toString());
            } catch (java.lang.NullPointerException ne) {
                Log.e("LiveVideoActivity", "NullException = " + ne.toString());
            }
            return rece;
        }

        @Override
        protected void onPostExecute(byte[] rxMsg) {
            // A result from a stale session, or one that arrives after cancellation, is dropped
            // and only marks the activity as ended. This stops an old retry from driving the UI.
            if (current_sessionID != sessionID || cancelled) {
                end = true;
                return;
            }

            if (LiveVideoActivity.this.isFinishing()) {
                return;
            }
            if (rxMsg == null) {
                // Retry policy: on the first missing reply, stop the connection and retry after
                // 1.5 s. On the second, reset the counter and show the failure.
                reconnectCount++;
                if (reconnectCount < 2) {
                    Log.e("LiveVideoActivity", "SetupConnectionTask rxMsg is null retry!!!");
                    new StopCameraConnecttion().execute(cd);
                    mViewPager.postDelayed(new Runnable() {
                        public void run() {
                            Log.e("LiveVideoActivity", "SetupConnectionTask rxMsg is null so send retry request!!!");
                            new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                        }
                    }, 1500);
                } else {
                    reconnectCount = 0;
                    Log.e("LiveVideoActivity", "SetupConnectionTask rxMsg is null show failed!!!");
                    new StopCameraConnecttion().execute(cd);
                    showConnectionFail();
                }
            } else {
                int response = parsePlayReply(rxMsg);
                isConnecting = false;
                if (response == 0) {
                    Log.i("LiveVideoActivity", "SetupConnectionTask receive reply parse OK!");

                    Log.i("LiveVideoActivity", "MODELID == " + modelID);
                    // A model id from the stored camera data takes precedence. The id reported in
                    // the reply is used only when the stored one is unset (0 or below).
                    if (cd.model_id <= 0) {
                        cd.model_id = modelID;
                    }
                    checkCameraSupportFunction();
                    // Model 141 is checked against the reported modelID rather than cd.model_id,
                    // so a stored model 141 does not match this condition on its own.
                    if (cd.model_id == 131 || cd.model_id == 113 || cd.model_id == 133 || cd.model_id == 151 || cd.model_id == 152 || cd.model_id == 132 || modelID == 141 || cd.model_id == 142|| cd.model_id == 111 || needShowPartol) {
                        support_temperature = true;
                        // The dots and the first page are shown only in portrait mode. Other
                        // models are pinned to page 1 with swiping disabled.
                        if (Configuration.ORIENTATION_LANDSCAPE != getResources().getConfiguration().orientation) {
                            dotLayout.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(0);
                            mViewPager.getAdapter().notifyDataSetChanged();

                        }
                    } else {
                        mViewPager.setCurrentItem(1);
                        mViewPager.getAdapter().notifyDataSetChanged();
                        mViewPager.setScrollble(false);
                        dotLayout.setVisibility(View.GONE);
                    }
                    // Orientation is unlocked only after a successful connect.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    // Here 0 means audio is available and -1 means it is not. Streaming type 1
                    // always enables audio, whatever the model.
                    if (1 == cd.streamingType) {
                        audio_supported_state = 0;
                    } else {
                        if (cd.model_id == 101 || cd.model_id == 102 || cd.model_id == 26 || cd.model_id == 25 || cd.model_id == 24 || cd.model_id == 23 || cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 151 || cd.model_id == 152|| cd.model_id == 142 ||cd.model_id == 141
                                || cd.model_id == 111 || cd.model_id == 112 || cd.model_id == 121 || cd.model_id == 110){
                            audio_supported_state = 0;
                        }else{
                            if (cd.support_speaker == 1) {
                                audio_supported_state = 0;
                            } else {
                                audio_supported_state = -1;
                            }
                        }
                    }


                    Log.i("LiveVideoActivity", "Streaming type === " + cd.streamingType);
                    // Settings are fetched for the same stream that was chosen in the request
                    // above, so these branches must stay in step with the stream select byte.
                    if (CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
                        if (cd.streamingType == 0) {
                            Log.e("LiveVideoActivity", "ready to GetMobileSettingsTask !");
                            new GetMobileSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                        } else {
                            Log.e("LiveVideoActivity", "ready to GetNormalSettingsTask !");
                            new GetNormalSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                        }
                    } else if (CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL) {
                        Log.e("LiveVideoActivity", "ready to GetNormalSettingsTask !");
                        new GetNormalSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                    } else {
                        Log.e("LiveVideoActivity", "ready to GetMobileSettingsTask !");
                        new GetMobileSettingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                    }

                    viewModel.getVideoSettings(cd.camId);
                    // resultCode 1 marks a successful connect. Negative values encode the failure
                    // reasons below.
                    resultCode = 1;

                    if (CameraUtils.isSupportHttpUpgrade(cd.function_bits)) {
                        support_http_auto_upgrade = true;
                    }
                    String decryptStr = AESUtils.encryptDecryptString(cd.password);
                    // A password that decrypts to the default value prompts for a change first,
                    // and that case skips the firmware reminder.
                    if (decryptStr.equals("ipcam")) {
                        showPasswordDefalutDialog(R.string.lvideo_for_gen_change_pw_gen);
                        defalutPassword = "ipcam";
                    } else if (firmwareUpgradeParser.canUpdateFW
                            (cd.clientModelID, String.valueOf(cd.firmware_version))) {
                        // The upgrade helper is created only when firmware is newer and the user
                        // has not turned off the reminder. Pressing cancel turns the reminder off
                        // for this camera.
                        if (viewModel.getFwRemind(cd.camId)) {
                            //should upgrade
                            firmwareUpgradHelper = new FirmwareUpgradeHelper(LiveVideoActivity.this,
                                    cd.camId, new FirmwareUpgradeHelper.onCallBack() {
                                @Override
                                public void upgradeFinish() {
                                    Log.e("FwUpgrade", "call upgrade finish callBack");
                                    viewModel.updateFwVer(cd.camId,
                                            firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
                                    // After an upgrade the stored version is updated and the
                                    // activity closes, because the camera reboots.
                                    finish();
                                }

                                @Override
                                public void pressCancel() {
                                    viewModel.disableFwRemind(cd.camId);
                                }
                            });
                        }
                    }
                } else {
                    // Codes 15 and 27 keep the generic access-denied message and return -6.
                    int errId = R.string.lvideo_access_denied;
                    switch (response) {
                        case 1:
                            errId = R.string.lvideo_password_error;
                            resultCode = -2;
                            break;
                        case 2:
                            errId = R.string.lvideo_user_full;
                            resultCode = -4;
                            break;
                        case 3:
                            errId = R.string.lvideo_subcamera_offline;
                            resultCode = -3;
                            break;
                        case 7:
                            errId = R.string.lvideo_connection_failed;
                            resultCode = -5;
                            break;
                        case 15:
                        case 27:
                            resultCode = -6;
                            break;
                        default:
                            errId = R.string.lvideo_connection_failed;
                            resultCode = -1;
                            break;
                    }

                    Log.e("LiveVideoActivity", "Faield reason = " + response + ". errId = " + errId);

                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // A wrong password (code 1) offers in-place correction. The new password is
                    // re-encrypted, saved, and returned with result 1 so the caller can refresh
                    // its copy.
                    if (response == 1) {
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // This check avoids showing a dialog on a finishing activity, which would
                        // leak its window.
                        if (!LiveVideoActivity.this.isFinishing()) {
                            ChangeErrorPWDialog.Callback callback = new ChangeErrorPWDialog.Callback() {
                                @Override
                                public void onPositiveButton(String newPassword) {
                                    //update cam info and return it
                                    cd.password = AESUtils.encryptDecryptString(newPassword.getBytes());
                                    viewModel.updateVideoPasswordByCamId(cd.camId, cd.password);
                                    Bundle bundle = new Bundle();
                                    Intent returnIntent = new Intent();
                                    bundle.putSerializable("CameraData", cd);
                                    returnIntent.putExtras(bundle);
                                    setResult(1, returnIntent);
                                    finish();
                                }

                                @Override
                                public void onNegativeButton() {
                                    finish();
                                }
                            };
                            ChangeErrorPWDialog change = new ChangeErrorPWDialog(LiveVideoActivity.this, callback);
                            change.createDialog();
                            change.show();
                        }
                    } else {
                        showFailDialog(getResources().getString(errId));
                    }

                    // Every failure reply also tears down the agent's connection for this camera.
                    new StopCameraConnecttion().execute(cd);
                }

            }
        }

    }
}
