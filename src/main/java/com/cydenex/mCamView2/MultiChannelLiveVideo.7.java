package com.cydenex.mCamView2;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {
    LinearLayout dotLayout;
    RealmList<CameraInfo> cameraList;

    SVideoPlayer2 livePlayer, livePlayer2, livePlayer3, livePlayer4;
    ViewPagerListen mViewPager;

    LiveVideo2Binding binding;
    View view, view2;

    Button temperature_chart;
    ImageView iAlarm, iAlarm_landspace;
    ImageView imic, imic_landspace;
    ImageView irecord, irecord_landspace;

    RelativeLayout icon_feature_layout;
    RelativeLayout temperaturelayout, temperature_chart_layout;
    Button live_partol;

    RelativeLayout patrol_panel;

    MultiChannelLiveVideoViewModel viewModel;

    int[] record_status = {0, 0, 0, 0};
    int[] rs485_enabled = {0, 0, 0, 0};
    int[] ptz_controllable = {-1, -1, -1, -1};
    int[] ptz_supported_level = {0, 0, 0, 0};

    boolean[] support_temperature = new boolean[4];

    int[] current_temperature = {200, 200, 200, 200};
    int[] temperature_type = {-1, -1, -1, -1};
    int[] temperature_alarm = new int[4];

    boolean mute = false;

    CameraData cd;
    int audio_supported_state = -1;

    TextView temp_tv = null;
    TextView temp_tv_landspace = null;
    TextView temp_uni = null;
    TextView temp_uni_landspace = null;

    private void reConnectionToCamera(View reConnect_view) {

        // Each branch acts only while that view's disconnect overlay is shown. The old player is
        // stopped and unregistered before its replacement is created and handed to the view model.
        // Then the old signal connection is closed and a new one is opened. cameraList must hold
        // an entry for that channel index.
        if (reConnect_view == binding.liveVideoView) {
            if (binding.live1disconnect.getVisibility() == View.VISIBLE) {
                binding.live1disconnect.setText(R.string.lvideo_connecting);
                binding.live1disconnect.setVisibility(View.VISIBLE);
                livePlayer.stop();
                VideoCenter.getInstance().unregister(livePlayer);
                initPlayer1();
                viewModel.replaceByChannel(0, livePlayer);
                viewModel.stopSignalCameraConnection(cameraList.get(0).getCamId(), 0);
                viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(0)), getFileStreamPath(cameraList.get(0).getCamId()).toString(), 0);
            }
            return;
        }

        if (reConnect_view == binding.liveVideoView2) {
            if (binding.live2disconnect.getVisibility() == View.VISIBLE) {
                binding.live2disconnect.setText(R.string.lvideo_connecting);
                binding.live2disconnect.setVisibility(View.VISIBLE);
                livePlayer2.stop();
                VideoCenter.getInstance().unregister(livePlayer2);
                initPlayer2();
                viewModel.replaceByChannel(1, livePlayer2);
                viewModel.stopSignalCameraConnection(cameraList.get(1).getCamId(), 1);
                viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(1)), getFileStreamPath(cameraList.get(1).getCamId()).toString(), 1);
            }
            return;
        }

        if (reConnect_view == binding.liveVideoView3) {
            if (binding.live3disconnect.getVisibility() == View.VISIBLE) {
                binding.live3disconnect.setText(R.string.lvideo_connecting);
                binding.live3disconnect.setVisibility(View.VISIBLE);
                livePlayer3.stop();
                VideoCenter.getInstance().unregister(livePlayer3);
                initPlayer3();
                viewModel.replaceByChannel(2, livePlayer3);
                viewModel.stopSignalCameraConnection(cameraList.get(2).getCamId(), 2);
                viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(2)), getFileStreamPath(cameraList.get(2).getCamId()).toString(), 2);
            }
            return;
        }

        if (reConnect_view == binding.liveVideoView4) {
            if (binding.live4disconnect.getVisibility() == View.VISIBLE) {
                binding.live4disconnect.setText(R.string.lvideo_connecting);
                binding.live4disconnect.setVisibility(View.VISIBLE);
                livePlayer4.stop();
                VideoCenter.getInstance().unregister(livePlayer4);
                initPlayer4();
                viewModel.replaceByChannel(3, livePlayer4);
                viewModel.stopSignalCameraConnection(cameraList.get(3).getCamId(), 3);
                viewModel.setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(cameraList.get(3)), getFileStreamPath(cameraList.get(3).getCamId()).toString(), 3);
            }
            return;
        }

    }


    private void refreshLayout() {
        // In landscape, the pager and dot changes are skipped. Only the panel contents and the
        // icon visibility are updated.
        if (CameraUtils.isSupportPartol(cd.model_id)) {
            live_partol.setVisibility(View.VISIBLE);

            LayoutInflater layoutInflater = LayoutInflater.from(this);
            patrol_panel.removeAllViews();

            View view = layoutInflater.inflate(R.layout.patrol_panel, null);
            // The edit version of the patrol panel is used when bit 4 of function_bits[3] is set.
            if (Utility.byteToBit(cd.function_bits[3]).get(4)) {
                view = layoutInflater.inflate(R.layout.patrol_panel_edit, null);
            }
            patrol_panel.addView(view);

            patrol_panel.findViewById(R.id.patrol_panel_leave).setOnClickListener(view_leave -> {
                temperaturelayout.setVisibility(View.VISIBLE);
                icon_feature_layout.setVisibility(View.VISIBLE);
                temperature_chart_layout.setVisibility(View.INVISIBLE);
                patrol_panel.setVisibility(View.GONE);

                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(view_leave.getWindowToken(), 0);
            });
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                dotLayout.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(0);
                mViewPager.getAdapter().notifyDataSetChanged();
            }

        } else {
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                live_partol.setVisibility(View.INVISIBLE);
                dotLayout.setVisibility(View.INVISIBLE);
                // Without patrol, the pager is moved to page 1 only when the current channel has
                // no temperature support.
                if (!support_temperature[sendChannel]) {
                    mViewPager.setCurrentItem(1);
                    mViewPager.getAdapter().notifyDataSetChanged();
                }
            }
        }

        checkPatrolStatus();
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Temperature support is tracked per channel, so the layout follows the channel in
            // sendChannel.
            if (support_temperature[sendChannel]) {
                dotLayout.setVisibility(View.VISIBLE);
                temp_tv.setVisibility(View.VISIBLE);
                temp_tv_landspace.setVisibility(View.VISIBLE);
                temperature_chart.setVisibility(View.VISIBLE);
                temp_uni.setVisibility(View.VISIBLE);
                temp_uni_landspace.setVisibility(View.VISIBLE);

                mViewPager.setCurrentItem(0);
                mViewPager.getAdapter().notifyDataSetChanged();
            } else {
                temp_tv.setVisibility(View.INVISIBLE);
                temp_tv_landspace.setVisibility(View.INVISIBLE);
                temperature_chart.setVisibility(View.INVISIBLE);
                temp_uni.setVisibility(View.INVISIBLE);
                temp_uni_landspace.setVisibility(View.INVISIBLE);
            }
            icon_feature_layout.setVisibility(View.VISIBLE);
        }

        Log.d("MultiChannelLiveVideo", "refreshLayout camId:" + cd.camId + ", cd.support_speaker:" + cd.support_speaker);

        if (CameraUtils.supportMicModel(cd.model_id)) {
            imic.setVisibility(View.VISIBLE);
            imic_landspace.setVisibility(View.VISIBLE);
        } else {
            imic.setVisibility(View.INVISIBLE);
            imic_landspace.setVisibility(View.INVISIBLE);
        }

        // Any path that sets audio_supported_state to 0, other than streamingType 1, also forces
        // cd.streamingType to 0. Otherwise the state stays -1.
        if (1 == cd.streamingType) {
            audio_supported_state = 0;
        } else if (cd.model_id == 101 || cd.model_id == 102 || cd.model_id == 26 ||
                cd.model_id == 25 || cd.model_id == 24 || cd.model_id == 23 ||
                cd.model_id == 132 || cd.model_id == 113 || cd.model_id == 114 ||
                cd.model_id == 134 || cd.model_id == 131 || cd.model_id == 133 ||
                cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 151 ||
                cd.model_id == 152 || cd.model_id == 142 || cd.model_id == 141 ||
                cd.model_id == 111 || cd.model_id == 112 || cd.model_id == 121 ||
                cd.model_id == 110) {
            audio_supported_state = 0;
            cd.streamingType = 0;
        } else if (cd.support_speaker == 1) {
            audio_supported_state = 0;
            cd.streamingType = 0;
        } else {
            audio_supported_state = -1;
        }

        // A record_status of exactly 1 shows the recording icon; any other value shows the idle
        // icon.
        if (1 == (record_status[sendChannel])) {
            irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
        } else {
            irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
        }

        if (CameraUtils.supportSpeakerModel(cd.model_id)) {
            iAlarm.setVisibility(View.VISIBLE);
            iAlarm_landspace.setVisibility(View.VISIBLE);
        } else {
            iAlarm.setVisibility(View.INVISIBLE);
            iAlarm_landspace.setVisibility(View.INVISIBLE);
        }

        temperaturelayout.setVisibility(View.VISIBLE);
        temperature_chart_layout.setVisibility(View.INVISIBLE);

        patrol_panel.setVisibility(View.GONE);
        // The keyboard is hidden along with the patrol panel so that no input stays open for the
        // panel's fields.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(patrol_panel.getWindowToken(), 0);

    }

    private void checkPatrolStatus() {
        // With no video settings for the channel, the patrol button keeps its previous look and
        // clickability.
        if (viewModel.getVideoSettingsByChannel(sendChannel) != null) {
            // A remoteMotorControllable of 0 disables patrol; any other value enables it.
            if (viewModel.getVideoSettingsByChannel(sendChannel).remoteMotorControllable == 0) {
                live_partol.setBackgroundResource(R.drawable.live_partol_off);
                live_partol.setClickable(false);
            } else {
                live_partol.setBackgroundResource(R.drawable.zwave_camera_live_partol);
                live_partol.setClickable(true);
            }
        }
    }

    private void startRecording() {
        try {
            // The audio is captured at 8000 Hz, mono, 16-bit PCM. If creation or start fails, the
            // error is logged, isRecording stays false and no thread starts.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            recorder.startRecording();
            isRecording = true;
            recordingThread = new Thread(this::writeAudioData, "AudioRecorder Thread");
            recordingThread.start();
        } catch (Exception e) {
            Log.e("MultiChannelLiveVideo", "Exception, keep trying.", e);
        }
    }

    /**
     * These are static, so all instances share one recorder and one recording flag.
     */
    private static boolean isRecording = false;
    private static AudioRecord recorder;
    private static Thread recordingThread;
    private int bufferSize = 0;

    // Reads PCM from the microphone, u-law encodes it and sends it to the local relay on UDP port 6037.
    private void writeAudioData() {
        // 1600 bytes of 16-bit PCM hold 800 samples, which u-law encodes to 800 bytes. The packet
        // is 11 header bytes, those 800 bytes and 3 trailer bytes, so 11 + 800 + 3 = 814.
        byte[] shortBuffer = new byte[1600];
        byte[] comBuffer = new byte[800];
        byte[] outBuffer = new byte[814];
        outBuffer[0] = (byte) 171;
        outBuffer[1] = (byte) 205;
        outBuffer[2] = 3;
        outBuffer[3] = 42;
        outBuffer[4] = 1;
        outBuffer[5] = -112;
        outBuffer[6] = 1;
        outBuffer[7] = 1;
        // The channel is read once when the thread starts, so changing sendChannel while recording
        // does not change where audio is addressed.
        outBuffer[8] = (byte) sendChannel;
        outBuffer[9] = -78;
        outBuffer[10] = 32;
        outBuffer[outBuffer.length - 3] = -2;
        outBuffer[outBuffer.length - 2] = 0;
        outBuffer[outBuffer.length - 1] = 0;
        // If the lookup fails, udpServer stays null and every later send is logged and skipped
        // through the catch below.
        InetAddress udpServer = null;
        try {
            udpServer = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException e) {
            Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + e.toString());
        }
        // The loop ends only when stopRecording clears the static isRecording flag; the thread is
        // never joined.
        while (isRecording) {
            int received = recorder.read(shortBuffer, 0, 1600);
            if (received == AudioRecord.ERROR_INVALID_OPERATION)
                continue;
            // While muted, the microphone is still read so its buffer keeps draining, but nothing
            // is encoded or sent.
            if (!mute) {
                // The encoder is given the whole 1600-byte buffer rather than the received count,
                // so every packet carries a full 800-byte payload.
                UlawEncoderInputStream.encode(shortBuffer, 0, comBuffer, 0, shortBuffer.length, volume);
                // The payload goes right after the 11-byte header and ends before the 3 trailer
                // bytes set above.
                System.arraycopy(comBuffer, 0, outBuffer, 11, comBuffer.length);
                DatagramPacket sendMessagePacket = new DatagramPacket(outBuffer, outBuffer.length, udpServer, 6037);
                try {
                    sock_6037.send(sendMessagePacket);
                } catch (NullPointerException n) {
                    Log.e("MultiChannelLiveVideo", "NullPointerException, n = " + n.toString());
                } catch (IOException ie) {
                    Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                }
            }
        }
    }

    static DatagramSocket sock_6037;

    private void stopRecording() {
        if (null == recorder)
            return;
        // The flag is cleared before the recorder is stopped so the reading loop exits on its next
        // pass.
        isRecording = false;
        try {
            recorder.stop();
            recorder.release();
            recorder = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        recordingThread = null;
    }

    private int sendChannel = 0;
    int volume;

    private void sendRecordingStatus(final String camId, final String camName, final String recording_time_string, final int channel) {
        new Thread(() -> {
            // The name and time use the platform default charset, while camId is forced to UTF-8.
            byte[] cam_string_bytes = recording_time_string.getBytes();
            byte[] cam_name_bytes = camName.getBytes();
            int temp1 = cam_string_bytes.length, temp2 = cam_name_bytes.length;
            byte[] camId_string_bytes = null;
            try {
                camId_string_bytes = EncodingUtils.getBytes(camId, "UTF-8");
                // The 300 ms timeout is set on the shared static socket, so it also affects every
                // other user of sock_6037.
                sock_6037.setSoTimeout(300);
                InetAddress udpServer;
                // The size adds up to 30 + 1 + name + time. Each of these adds to it: 11 header
                // bytes, 9 id bytes, 2 fixed bytes, 2 status bytes, 2 tag and length bytes plus
                // name plus terminator, 2 tag and length bytes plus time plus terminator, and the
                // final 0xfe. For example, a 5-byte name and an 8-byte time give 44 bytes.
                byte[] cmdMessageSend = new byte[30 + 1 + temp1 + temp2];
                cmdMessageSend[0] = (byte) 0xab;
                cmdMessageSend[1] = (byte) 0xcd;
                cmdMessageSend[2] = 0;
                // Only one byte holds the length after the first four bytes, so a name and time
                // longer than the total can hold wrap around. In the example above this byte is
                // 40.
                cmdMessageSend[3] = (byte) (cmdMessageSend.length - 4);

                cmdMessageSend[4] = 1;
                cmdMessageSend[5] = 0x39;
                cmdMessageSend[6] = 1;
                cmdMessageSend[7] = 1;
                cmdMessageSend[8] = (byte) channel;
                cmdMessageSend[9] = 2;
                cmdMessageSend[10] = 10;

                int i = 11;
                // camId must encode to at least nine UTF-8 bytes. Only the first nine are sent,
                // and a shorter id throws an index error that none of the catches below handle.
                cmdMessageSend[i++] = camId_string_bytes[0];
                cmdMessageSend[i++] = camId_string_bytes[1];
                cmdMessageSend[i++] = camId_string_bytes[2];
                cmdMessageSend[i++] = camId_string_bytes[3];
                cmdMessageSend[i++] = camId_string_bytes[4];
                cmdMessageSend[i++] = camId_string_bytes[5];
                cmdMessageSend[i++] = camId_string_bytes[6];
                cmdMessageSend[i++] = camId_string_bytes[7];
                cmdMessageSend[i++] = camId_string_bytes[8];
                cmdMessageSend[i++] = 0;
                cmdMessageSend[i++] = (byte) 20;

                cmdMessageSend[i++] = 1;
                // Only index 3 of toByteArray's result is sent, so the status must fit in that one
                // byte.
                byte[] tempByte = toByteArray(record_status[channel]);
                cmdMessageSend[i++] = tempByte[3];

                // camera name, zero terminated
                cmdMessageSend[i++] = (byte) 0xb0;
                // Each length byte counts the trailing zero terminator, so it is the string's byte
                // count plus one.
                cmdMessageSend[i++] = (byte) (cam_name_bytes.length + 1);
                for (byte b : cam_name_bytes)
                    cmdMessageSend[i++] = b;
                cmdMessageSend[i++] = 0;

                // recording time, zero terminated
                cmdMessageSend[i++] = 0x44;
                cmdMessageSend[i++] = (byte) (cam_string_bytes.length + 1);
                for (byte b : cam_string_bytes)
                    cmdMessageSend[i++] = b;
                cmdMessageSend[i++] = 0;
                cmdMessageSend[i++] = (byte) 0xfe;
                try {
                    udpServer = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendMessagePacket = new DatagramPacket(cmdMessageSend, cmdMessageSend.length, udpServer, 6037);
                    try {
                        sock_6037.send(sendMessagePacket);
                    } catch (InterruptedIOException ignored) {
                    } catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + se.toString());
            } catch (NullPointerException ne) {
                Log.e("MultiChannelLiveVideo", "NullPointerException = " + ne.toString());
            }
        }
        ).start();
    }

    int isMotorControllable(byte[] data, int cmd) {
        // The payload length comes from bytes 2 and 3. Each Java byte is signed, so a byte of 0x80
        // or more adds a negative amount. The loop is also bounded by data.length.
        int recv_length = (data[2] * 256 + data[3]);
        byte motorLabel = -1, motorNumControllable = -1;
        int tempSize, movingSpeed = 0;
        int modelId = -1;
        // Entries are type, length, value from offset 6 on. Each step skips length + 2 bytes, and
        // only the first value byte is read.
        for (int i = 6; i < recv_length && i + 2 < data.length; i += tempSize + 2) {
            switch (data[i]) {
                case 1:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    motorLabel = data[i + 2];
                    // The channel entry (type 1) must come before type 0x48 entries for them to
                    // apply. Until then motorLabel is -1 and they are dropped.
                    if (isValidChannel(motorLabel))
                        rs485_enabled[motorLabel] = -1;
                    Log.e("MultiChannelLiveVideo", "motor channel:" + data[i + 2]);
                    break;
                case 42:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    movingSpeed = data[i + 2];
                    break;
                case 43:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    motorNumControllable = data[i + 2];
                    break;
                case 40:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    modelId = Utility.toUnsigned(data[i + 2]);
                    break;
                case 0x48:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    if (isValidChannel(motorLabel))
                        rs485_enabled[motorLabel] = data[i + 2];
                    break;
                default:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", data[i]));
                    break;
            }
        }
        // -1 means no valid channel was reported, and none of the per-channel arrays are touched.
        if (!isValidChannel(motorLabel))
            return -1;
        // For cmd 87, the first positive count sets the channel's controllability to count - 1.
        // The method returns 0 whatever the count was.
        if (87 == cmd) {
            // ptz_controllable starts at -1 and is written only while it is still negative, so the
            // first report for a channel wins.
            if (ptz_controllable[motorLabel] < 0 && motorNumControllable > 0) {
                ptz_controllable[motorLabel] = motorNumControllable - 1;
                final byte channel = motorLabel;
                runOnUiThread(() -> {
                    if (channel < cameraList.size())
                        ptz_supported_level[channel] = PTZSupportedLevel(cameraList.get(channel).getModel_id());
                });
            }
            return 0;
        }

        if (modelId > 0) {
            final byte channel = motorLabel;
            // The supported level is updated later on the UI thread. The check below therefore
            // still sees the previous value of ptz_supported_level.
            runOnUiThread(() -> {
                if (channel < cameraList.size())
                    ptz_supported_level[channel] = PTZSupportedLevel(cameraList.get(channel).getModel_id());
            });
            // At level 2, the motor is treated as not controllable unless RS-485 was reported
            // enabled with a value above 0.
            if (2 == ptz_supported_level[motorLabel] && rs485_enabled[motorLabel] <= 0)
                motorNumControllable = 0;
        }
        if (ptz_controllable[motorLabel] < 0 && motorNumControllable >= 0) {
            ptz_controllable[motorLabel] = motorNumControllable;
        }
        Log.d("MultiChannelLiveVideo", String.format("isMotorControllable Parse done. channel = %d, controllable = %d, model_id = %d, moving_speed = %d", (int) motorLabel, (int) motorNumControllable, modelId, movingSpeed));
        return motorNumControllable;
    }

    int isTemperatureInformation(byte[] data, int cmd) {
        int recv_length = (data[2] * 256 + data[3]);
        // This starts at 0, so entries arriving before any channel entry are stored for channel 0.
        byte motorLabel = 0;
        int tempSize;
        int i = 6;
        for (; i < recv_length && i + 2 < data.length; i += tempSize + 2) {
            switch (data[i]) {
                case 1:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    motorLabel = data[i + 2];
                    Log.i("MultiChannelLiveVideo", "TemperatureInformation channel ====== " + data[i + 2]);
                    break;
                case -86:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    if (isValidChannel(motorLabel)) {
                        support_temperature[motorLabel] = true;
                        current_temperature[motorLabel] = data[i + 2];
                        Log.i("MultiChannelLiveVideo", "current_temperature ====== " + current_temperature[motorLabel]);
                    }
                    break;
                case -83:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    if (isValidChannel(motorLabel)) {
                        support_temperature[motorLabel] = true;
                        temperature_type[motorLabel] = data[i + 2];
                        Log.i("MultiChannelLiveVideo", "temperature_type ====== " + temperature_type[motorLabel]);
                    }
                    break;
                case -81:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    if (isValidChannel(motorLabel)) {
                        support_temperature[motorLabel] = true;
                        temperature_alarm[motorLabel] = (int) data[i + 2];
                        Log.i("MultiChannelLiveVideo", "temperature_alarm ====== " + temperature_alarm[motorLabel]);
                    }
                    break;
                default:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", data[i]));
                    break;
            }
        }
        // Returns the offset where parsing stopped, not a channel or a status.
        return i;
    }

    int isDisconnectInformation(byte[] data, int cmd) {
        int recv_length = (data[2] * 256 + data[3]);
        byte motorLabel = -1;
        int tempSize;
        for (int i = 6; i < recv_length && i + 2 < data.length; i += tempSize + 2) {
            switch (data[i]) {
                case 1:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    // If several channel entries arrive, the last one wins.
                    motorLabel = data[i + 2];
                    Log.i("MultiChannelLiveVideo", "Disconnection camera channel number = " + data[i + 2]);
                    break;
                default:
                    tempSize = Utility.toUnsigned(data[i + 1]);
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", data[i]));
                    break;
            }
        }
        return isValidChannel(motorLabel) ? motorLabel : -1;
    }

    private boolean isValidChannel(int channel) {
        // A channel is valid when it is a real index into the four per-channel arrays.
        return channel >= 0 && channel < rs485_enabled.length;
    }

    void panTiltCamear(final int dir, final int speed, final int channel) {
        new Thread() {
            @Override
            public void run() {
                // The fourth byte, 12, is the packet length after the first four bytes: 16 - 4.
                byte[] out_bytes = {(byte) 0xab, (byte) 0xcd, 0, 12, 1, 0x20, 1, 1, (byte) (channel), 0x29, 1, (byte) dir, 0x2a, 1, (byte) speed, (byte) 0xfe};
                try {
                    // This targets getLocalHost, while the other senders use 127.0.0.1.
                    DatagramPacket pack = new DatagramPacket(out_bytes, out_bytes.length, InetAddress.getLocalHost(), 6037);
                    sock_6037.send(pack);
                    if (NewHomeListPage.Debug_only)
                        Log.i("MultiChannelLiveVideo", String.format("Moving motor request sent! direction = %d, speed = %d", dir, speed));
                } catch (IOException ie) {
                    Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                }
            }
        }.start();
    }

}
