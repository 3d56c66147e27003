package com.cydenex.mCamView2;
import android.app.Activity;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;

public class LiveVideoActivityForRoomCamera extends Activity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener , ZwaveDeviceUpdateListener.LiveUpdateListener {

    private static AudioRecord recorder = null;
    private static Thread recordingThread = null;
    private static boolean isRecording = false;
    CameraData cd;
    int closed_channel_number = -1;			// 0 represents the master camera

    int modelID = -1;						// for PTZ
    int ptz_controllable = -1;				// 0: not controllable, 1: controllable, -1: need to query
    int ptz_supported_level = 0;
    int rs485_enabled;

    int current_temperature = 200;
    int temperature_type = -1;
    int temperature_alarm = 0;
    boolean update_ptz_info = false;
    int use_channel_number;
    boolean checkPtzStatusAgagin = false;
    Handler mmHandler = null;
    ZwaveParseDataForLiveVideo zData_get_for_live;
    Timer T = new Timer();
    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<ZwaveParseDataForLiveVideo>();
    boolean is_upgrade = false;

    /**
     * The flag is cleared before the recorder is stopped so that the recording loop sees it and
     * exits. The recorder and thread are static, so this stops recording for every instance.
     * Calling it when nothing is recording does nothing.
     */
    public static void stopRecording()
    {
        if(null != recorder){
            //Stop Recording.
            isRecording = false;

            // Stop AudioRecord.
            recorder.stop();

            // Release native resource.
            recorder.release();
            recorder = null;
            recordingThread = null;
        }
    }

    private void unRegisterUpdateListener(){
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] bytes, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        // Byte 5 carries the message type, so anything shorter than six bytes cannot be dispatched
        // and is dropped.
        if (bytes == null || bytes.length < 6) {
            return;
        }
        int msg_type = Utility.toUnsigned(bytes[5]);
        Log.i("williamDebug", "run: msg_type = " + msg_type );
        switch (msg_type)
        {
            case 154:
                isTemperatureInformation(bytes, msg_type);
                break;

            case 143:
                isMicControl(bytes, msg_type);
                break;

            case 31:
            case 62:
            case 87:
                isMotorControllable(bytes, msg_type);
                break;

            // The parsed record is appended to the list before the handler is signalled, so the
            // handler always finds it there when it runs.
            case 228:
                zData_get_for_live = new ZwaveParseDataForLiveVideo();
                zData_get_for_live.Parse(bytes);
                update_connection_status_obj_list.add(zData_get_for_live);
                Message message_s = mmHandler.obtainMessage();
                message_s.what = msg_type;
                message_s.sendToTarget();
                break;
            case 224:
            case 225:
            case 226:
                message_s = mmHandler.obtainMessage();
                message_s.what = msg_type;
                message_s.sendToTarget();
                break;
            case 26:
            case 27:
                showupgrade(bytes, msg_type);
                break;
            case 242:
                closed_channel_number = isDisconnectInformation(bytes, msg_type);
                VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL));
                // The channel number comes from the message, so it is range-checked before it is
                // used to index the shared room table.
                if (closed_channel_number >= 0 && closed_channel_number < LiveVideoActivityZ.room_index.length) {
                    LiveVideoActivityZ.room_index[closed_channel_number] = 0;
                }
                // Only a disconnect of this activity's own channel or of the master camera
                // (channel 0) is forwarded. During an upgrade it is not forwarded at all.
                if (closed_channel_number == use_channel_number || closed_channel_number == 0) {//room camera disconnect
                    if (!is_upgrade) {
                        message_s = mmHandler.obtainMessage();
                        message_s.what = msg_type;
                        message_s.sendToTarget();
                    }
                }
                break;
            default:
                break;
        }
    }

    int isMotorControllable(byte[] m, int type) {
        int current_control_index = 6, msg_total_len, body_len;
        int rcv_controllable = -1, rcv_modelID = -1, rcv_moving_speed = 0;
        rs485_enabled = -1;
        // Bytes 2 and 3 give the total message length, high byte first. Parsing starts at byte 6,
        // just past the header.
        msg_total_len = (m[2]<<8) + m[3];
        // The body is a run of tag, length, value entries. For example, tag 43, length 1, value 2
        // at index 6 sets the controllable value to 2, and the next entry starts at 6 + 2 + 1 = 9.
        while (current_control_index < msg_total_len)
        {
            // At least a tag, a length and one value byte must remain in the array, otherwise
            // parsing stops early.
            if (current_control_index + 2 >= m.length) {
                break;
            }
            body_len = Utility.toUnsigned(m[current_control_index+1]);
            switch (m[current_control_index])
            {
                case 1:
                    break;
                case 43:
                    rcv_controllable = m[current_control_index + 2];
                    break;
                case 40:
                    rcv_modelID = Utility.toUnsigned(m[current_control_index + 2]);
                    break;
                case 72:
                    rs485_enabled = m[current_control_index + 2];
                    break;
                case 42:
                    rcv_moving_speed = m[current_control_index + 2];
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", m[current_control_index]));
            }
            current_control_index = current_control_index + 2 + body_len;
        }
        // The model ID is taken only while none is known yet, so a later message cannot replace a
        // valid one.
        if (modelID <= 0) {
            modelID = rcv_modelID;
        }
        // In type 87 replies the controllable value is one higher than the stored flag: 2 becomes
        // 1 and 1 becomes 0. A value of 0 or less leaves the flag unset. The flag is only taken
        // while it is still -1, meaning not yet known.
        if (87 == type) {
            checkPtzStatusAgagin = false;
            if (ptz_controllable < 0 && rcv_controllable > 0) {
                ptz_controllable = rcv_controllable - 1;
                ptz_supported_level = PTZSupportedLevel();
                update_ptz_info = true;
            }
            return 0;
        }
        Log.d("LiveVideoForRoom", String.format("isMotorControllable Parse done. controllable = %d, model_id = %d, moving_speed = %d", rcv_controllable, rcv_modelID, rcv_moving_speed));
        if (rcv_modelID > 0) {
            ptz_supported_level = PTZSupportedLevel();
            // At support level 2 the camera counts as controllable only when RS485 is enabled.
            // Otherwise the value is forced to 0.
            if (2 == ptz_supported_level) {
                rcv_controllable = (rs485_enabled > 0)? rcv_controllable:0;
                update_ptz_info = true;
            }
        }
        // A known controllable state is never overwritten. A negative value here leaves it unset,
        // so it can still be queried again.
        if (ptz_controllable < 0 && rcv_controllable >= 0) {
            ptz_controllable = rcv_controllable;
            update_ptz_info = true;
        }
        return rcv_controllable;
    }

    /**
     * The same tag, length, value layout is parsed here. The tags compare as negative numbers
     * because Java bytes are signed. The return value is the index where parsing stopped.
     */
    int isTemperatureInformation(byte[] m, int type) {
        int current_control_index = 6, msg_total_len, body_len;
        msg_total_len = (m[2]<<8) + m[3];
        while (current_control_index < msg_total_len)
        {
            if (current_control_index + 2 >= m.length) {
                break;
            }
            body_len = Utility.toUnsigned(m[current_control_index+1]);
            switch (m[current_control_index])
            {
                case 1:
                    break;
                case -86:
                    current_temperature = m[current_control_index + 2];
                    if (NewHomeListPage.Debug_only) {
                        Log.i("LiveVideoForRoom", "current_temperature ====== " + current_temperature);
                    }
                    break;
                case -83:
                    temperature_type = m[current_control_index + 2];
                    if (NewHomeListPage.Debug_only) {
                        Log.i("LiveVideoForRoom", "temperature_type ====== " + temperature_type);
                    }
                    break;
                case -81:
                    temperature_alarm = m[current_control_index + 2];
                    if (NewHomeListPage.Debug_only) {
                        Log.i("LiveVideoForRoom", "temperature_alarm ====== " + temperature_alarm);
                    }
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", m[current_control_index]));
            }
            current_control_index = current_control_index + 2 + body_len;
        }
        return current_control_index;
    }

    /**
     * This returns 0 when no tag 1 entry is present. 0 is also the master camera's channel, so the
     * caller treats that case as a master disconnect.
     */
    int isDisconnectInformation(byte[] m, int type) {
        int socket_number = 0, msg_total_len, body_len, current_control_index = 6;

        msg_total_len = (m[2]<<8) + m[3];
        while (current_control_index < msg_total_len)
        {
            if (current_control_index + 2 >= m.length) {
                break;
            }
            body_len = Utility.toUnsigned(m[current_control_index+1]);
            switch (m[current_control_index]) {
                case 1:
                    socket_number = m[current_control_index + 2];
                    Log.i("LiveVideoForRoom", "Disconnection camera channel number = " + socket_number);
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", m[current_control_index]));
            }
            current_control_index = current_control_index + 2 + body_len;
        }
        return socket_number;
    }


    void panTiltZoomCamear(int zoom) {
        // The datagram is sent on its own thread because Android does not allow network I/O on the
        // main thread. The zoom value is cut down to one byte.
        Thread t = new Thread () {
            public void run() {
                DatagramSocket clientSocket = null;
                try {
                    clientSocket = new DatagramSocket();
                    // The fourth byte of the packet is its length field. The channel byte is
                    // looked up for this camera when the thread runs, not when this method is
                    // called.
                    byte[] sendData = {(byte)0xAB, (byte)0xCD, (byte)0x00, (byte)0x0C, (byte)0x01, (byte)0x21, (byte)0x01,
                            (byte)0x01, (byte)VideoChannelManager.getInstance().getChanel(cd.camId) , (byte)0x32,
                            (byte)0x01, (byte)0x09, (byte)0x52, (byte)0x01, (byte)zoom, (byte)0xFE};
                    // Commands go to a local service listening on UDP port 6037 on loopback. No
                    // reply is read.
                    InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, 6037);
                    try {
                        clientSocket.send(sendPacket);
                        clientSocket.close();
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }

                } catch (SocketException e) {
                    Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }finally {
                    if(clientSocket != null){
                        clientSocket.close();
                    }
                }
            }
        };
        t.start();
    }


    /**
     * This works the same way as the zoom request, but carries a direction and a speed, each cut
     * down to one byte.
     */
    void panTiltCamear(int direction, int speed) {
        Thread t = new Thread () {
            public void run() {
                DatagramSocket clientSocket = null;
                try {
                    clientSocket = new DatagramSocket();
                    byte[] sendData = {(byte)0xAB, (byte)0xCD, (byte)0x00, (byte)0x0C, (byte)0x01, (byte)0x20, (byte)0x01,
                            (byte)0x01, (byte)VideoChannelManager.getInstance().getChanel(cd.camId) , (byte)0x29,
                    (byte)0x01, (byte)direction, (byte)0x2A, (byte)0x01, (byte)speed, (byte)0xFE};
                    InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, 6037);

                    try {
                        clientSocket.send(sendPacket);
                        clientSocket.close();
                        if (NewHomeListPage.Debug_only)
                            Log.i("LiveVideoForRoom", String.format("Moving motor request sent! direction = %d, speed = %d", direction, speed));
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (SocketException e) {
                    Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }finally {
                    if(clientSocket != null){
                        clientSocket.close();
                    }
                }
            }
        };
        t.start();
    }
}
