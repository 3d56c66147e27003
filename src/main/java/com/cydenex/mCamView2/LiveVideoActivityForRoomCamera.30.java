package com.cydenex.mCamView2;
import android.app.Activity;
import android.content.DialogInterface;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ChannelData;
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


public class LiveVideoActivityForRoomCamera  extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {

        protected byte[] doInBackground(CameraData... cds) {

            return null;
        }

        // Dialog button handler: shows dialog 1 and pauses the audio player
        private void onPostExecuteDialogOne(DialogInterface dialog, int which) {

            showDialog(1);

            // audioPlayer is static, so pausing here affects the shared player of every instance
            // of this activity.
            if (audioPlayer != null)
                audioPlayer.pause();
        }

        // Dialog button handler: shows dialog 1 and pauses the audio player
        private void onPostExecuteDialogTwo(DialogInterface dialog, int which) {

            showDialog(1);

            if (audioPlayer != null)
                audioPlayer.pause();
        }
    }

    private class pauseConnection extends AsyncTask<String, Void, byte[]> {

        protected byte[] doInBackground(String... rpIp) {

            Log.i("LiveVideoForRoom","pauseConnection");
            // The channel is marked PAUSE before the packet is built, so the local status changes
            // even if the send later fails.
            ChannelData channelData = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.PAUSE);
            VideoChannelManager.getInstance().updateChannelStatus(channelData);

            // room_index slot use_channel_number is set to 2 here; use_channel_number must be
            // within the bounds of that array.
            LiveVideoActivityZ.room_index[use_channel_number] = 2;
            Log.i("RoomDebug","doInBackground: use_channel_number = "  + use_channel_number);
            Log.i("RoomDebug","roomCheck: CamId = "  + cd.camId);

            DatagramSocket dsocket = null;
            try {
                dsocket = new DatagramSocket();
            } catch (SocketException se) {
                Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                return null;
            }

            try {
                // The camId must encode to at least 9 UTF-8 bytes, otherwise building the packet
                // throws; only the first 9 bytes are sent.
                byte[] cam_name = EncodingUtils.getBytes(cd.camId, "UTF-8");
                byte rpIdx = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);

                // AB CD 00 15 01 05 01 01 [channel] 02 0A [9 bytes of camId] 00 03 01 00 FE
                byte [] packet2bsent = new byte[] {
                        -85, -51, 0, 21, 1, 5,
                        1, 1, rpIdx, 2, 10,
                        cam_name[0], cam_name[1], cam_name[2],
                        cam_name[3], cam_name[4], cam_name[5],
                        cam_name[6], cam_name[7], cam_name[8],
                        0, 3, 1, 0, -2 };

                InetAddress IPAddress = null;
                try {
                    IPAddress = InetAddress.getByName("127.0.0.1");
                    // The packet goes only to the local host on port 6037, so the peer is another
                    // component on the same device; no reply is read.
                    DatagramPacket outdgpacket = new DatagramPacket(packet2bsent, packet2bsent.length, IPAddress, 6037);

                    try {
                        dsocket.send(outdgpacket);
                        dsocket.close();
                        dsocket = null;
                        Log.i("LiveVideoForRoom", "pauseConnection sent!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException ue) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + ue.toString());
                }
            } finally {
                if (dsocket != null)
                    dsocket.close();
            }
            return null;
        }
    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        float e1_x = 0, e1_y = 0, e2_x = 0, e2_y = 0;
        float x_delta = 0, y_delta = 0;
        float x_delta_abs = 0, y_delta_abs = 0;
        int direction = 0;
        int speed = 0;
        float oneThirdOf_renderedWidth = 0, oneThirdOf_renderedHeight = 0;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i("LiveVideoForRoom", "onFling");
            // Flings only drive the camera when PTZ is supported and controllable;
            // ptz_controllable starts at -1, which passes the non-zero check.
            if (ptz_supported_level != 0 && ptz_controllable != 0) {
                try {
                    e1_x = e1.getX();
                    e1_y = e1.getY();
                    Log.e("LiveVideoForRoom", "titleBarHeight = " + titleBarHeight);
                    // Swipes starting in the title bar or outside the horizontally rendered video
                    // area, from x_shift to x_shift + rendered_width, are ignored.
                    if (e1_y < titleBarHeight) {
                        Log.e("LiveVideoForRoom", String.format("e1_y %f < titleBarHeight %d, ignore!", e1_y, titleBarHeight));
                        return false;
                    }
                    if (e1_x < x_shift) {
                        Log.e("LiveVideoForRoom", String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
                        return false;
                    }
                    if (e1_x > rendered_width + x_shift) {
                        Log.e("LiveVideoForRoom", String.format("e1_x %f > x_shift %f + rendered_width %f, ignore",
                                e1_x, x_shift, rendered_width));
                        return false;
                    }

                    e2_x = e2.getX();
                    e2_y = e2.getY();
                    Log.e("LiveVideoForRoom", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", e1_x, e1_y, e2_x, e2_y));

                    x_delta = e2_x - e1_x;
                    y_delta = e2_y - e1_y;
                    x_delta_abs = Math.abs(x_delta);
                    y_delta_abs = Math.abs(y_delta);
                    // A swipe is dropped only when both axes are under their minimum distances;
                    // one long enough axis is enough.
                    if (x_delta_abs < swipe_x_min_distance && y_delta_abs < swipe_y_min_distance) {
                        Log.e("LiveVideoForRoom", "moved distance too small, ignore!");
                        return false;
                    }

                    // Direction 5 and speed 1 are defaults that are always overwritten below.
                    direction = 5;
                    speed = 1;
                    // The dominant axis picks the direction; the speed grows with the
                    // swipe length measured in thirds of the rendered size
                    if (x_delta_abs >= y_delta_abs) {
                        // A rightward swipe gives 8 and leftward gives 9; a tie between axes is
                        // treated as horizontal.
                        if (0 < x_delta)
                            direction = 8;
                        else
                            direction = 9;

                        // Speed examples: with rendered_width 900, a 200 px move gives speed 0,
                        // 450 px gives 1 and 600 px or more gives 2.
                        oneThirdOf_renderedWidth = rendered_width / 3;
                        if (x_delta_abs < oneThirdOf_renderedWidth)
                            speed = 0;
                        else if (x_delta_abs < oneThirdOf_renderedWidth * 2)
                            speed = 1;
                        else
                            speed = 2;
                    } else {
                        // A downward swipe gives 6 and upward gives 7, since screen y grows
                        // downward.
                        if (0 < y_delta)
                            direction = 6;
                        else
                            direction = 7;

                        oneThirdOf_renderedHeight = rendered_height / 3;
                        if (y_delta_abs < oneThirdOf_renderedHeight)
                            speed = 0;
                        else if (y_delta_abs < oneThirdOf_renderedHeight * 2)
                            speed = 1;
                        else
                            speed = 2;
                    }

                    // Any exception while reading the events or sending the command is swallowed,
                    // and the fling is always reported as unhandled.
                    panTiltCamear(direction, speed);
                } catch (Exception e) {
                }
                return false;
            }
            Log.e("LiveVideoForRoom", "Camera doesn't support PTZ or not controllable");
            return false;
        }
    }

    /**
     * Sends record_status together with the channel name and the path as a
     * UDP packet to 127.0.0.1:6037.
     */
    private class support_recording extends AsyncTask<String, Void, byte[]> {

        protected byte[] doInBackground(String... rpIp) {
            DatagramSocket dsocket = null;

            byte path_array[] = EncodingUtils.getAsciiBytes(path);
            byte channel_name[] = EncodingUtils.getBytes(cd.name, "UTF-8");
            int path_length = path_array.length;
            int channel_name_length = channel_name.length;

            byte cam_name[] = EncodingUtils.getBytes(rpIp[0], "UTF-8");

            try {
                dsocket = new DatagramSocket();
            } catch (SocketException se) {
                Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                return null;
            }

            try {
                try {
                    // The 300 ms timeout only affects receive calls; a timeout during send is not
                    // expected here.
                    dsocket.setSoTimeout(300);
                } catch (SocketException se) {
                    Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                    return null;
                }

                // Size is 31 fixed bytes plus the two variable fields, so with a 3-byte channel
                // name and a 5-byte path the packet is 39 bytes and byte 3 holds 35.
                byte [] packet2bsent = new byte[31 + path_length + channel_name_length];
                packet2bsent[0] = -85;
                packet2bsent[1] = -51;
                packet2bsent[2] = 0;
                // The length byte counts everything after the 4-byte header and is cast to a byte,
                // so it only holds correctly while the total stays under 260 bytes.
                packet2bsent[3] = (byte) (packet2bsent.length - 4);

                packet2bsent[4] = 1;

                packet2bsent[5] = 57;

                packet2bsent[6] = 1;
                packet2bsent[7] = 1;
                packet2bsent[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                packet2bsent[9] = 2;
                packet2bsent[10] = 10;

                // Exactly 9 bytes of the third argument are copied; a shorter argument throws
                // ArrayIndexOutOfBoundsException before any socket send, and a longer one is cut
                // to 9 bytes.
                packet2bsent[11] = cam_name[0];
                packet2bsent[12] = cam_name[1];
                packet2bsent[13] = cam_name[2];
                packet2bsent[14] = cam_name[3];
                packet2bsent[15] = cam_name[4];
                packet2bsent[16] = cam_name[5];
                packet2bsent[17] = cam_name[6];
                packet2bsent[18] = cam_name[7];
                packet2bsent[19] = cam_name[8];

                packet2bsent[20] = 0;

                packet2bsent[21] = 20;

                packet2bsent[22] = 1;
                // Index 3 of toByteArray is taken as the low byte of record_status, so only values
                // 0 to 255 reach the packet unchanged.
                packet2bsent[23] = toByteArray(record_status)[3];
                packet2bsent[24] = -80; // 0xB0, followed by the channel name

                // offset starts at 24 and is pre-incremented, so writing begins at index 25 and
                // the last write lands at index length - 1, which is why the fixed size is 31.
                int offset = 24;
                // Each text field is preceded by its length plus one to count the trailing 0
                // written after it.
                packet2bsent[++offset] = (byte) (channel_name_length + 1);

                int i = 0;
                for (i = 0; i < channel_name.length; i++)
                    packet2bsent[++offset] = channel_name[i];

                packet2bsent[++offset] = 0;
                packet2bsent[++offset] = 68; // 0x44, followed by the path

                packet2bsent[++offset] = (byte) (path_length + 1);

                for (i = 0; i < path_array.length; i++)
                    packet2bsent[++offset] = path_array[i];

                packet2bsent[++offset] = 0;

                // 0xFE, end of the packet
                packet2bsent[++offset] = -2;

                InetAddress IPAddress = null;
                try {
                    IPAddress = InetAddress.getByName("127.0.0.1");

                    DatagramPacket outdgpacket = new DatagramPacket(packet2bsent, packet2bsent.length, IPAddress, 6037);
                    try {
                        dsocket.send(outdgpacket);

                        // The socket is closed and nulled on success so the finally block does not
                        // close it again; on any failure path finally closes it.
                        dsocket.close();
                        dsocket = null;
                    } catch (InterruptedIOException iioe) {
                        // Timeout while sending is ignored
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException e) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + e.toString());
                }
            } finally {
                if (dsocket != null)
                    dsocket.close();
            }
            return null;
        }
    }

    /**
     * Sends audio_command_control for this camera's channel as a UDP packet
     * to 127.0.0.1:6037.
     */
    private class support_two_way extends AsyncTask<String, Void, byte[]> {

        protected byte[] doInBackground(String... radsip) {
            DatagramSocket dsocket = null;

            try {
                dsocket = new DatagramSocket(); // Define the socket
            } catch (SocketException se) {
                Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                return null;
            }

            try {
                try {
                    dsocket.setSoTimeout(300);
                } catch (SocketException se) {
                    Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                    return null;
                }

                byte[] packet2bsent = null;
                packet2bsent = new byte[13];

                packet2bsent[0] = -85;
                packet2bsent[1] = -51;
                packet2bsent[2] = 0;
                // The length byte is 9 because the packet is 13 bytes and the 4-byte header is not
                // counted.
                packet2bsent[3] = 9;

                packet2bsent[4] = 1;

                packet2bsent[5] = (byte) 0x8e;

                packet2bsent[6] = 1;
                packet2bsent[7] = 1;
                // The channel index comes from VideoChannelManager, keyed by this camera's camId,
                // and is cast to a single byte.
                packet2bsent[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId); // Same as packet idx 8 of support_recording()

                packet2bsent[9] = (byte) 0xb1;
                packet2bsent[10] = 1;

                // Only the low byte of audio_command_control is sent; the initial -1 would go out
                // as 0xFF.
                packet2bsent[11] = toByteArray(audio_command_control)[3];
                packet2bsent[12] = -2;

                InetAddress IPAddress = null;
                try {
                    IPAddress = InetAddress.getByName("127.0.0.1");

                    DatagramPacket outdgpacket = new DatagramPacket(packet2bsent, packet2bsent.length, IPAddress, 6037);
                    try {
                        dsocket.send(outdgpacket);

                        dsocket.close();
                        dsocket = null;
                    } catch (InterruptedIOException iioe) {
                        // Timeout while sending is ignored
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException e) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + e.toString());
                }
            } finally {
                if (dsocket != null)
                    dsocket.close();
            }
            return null;
        }
    }

    CameraData cd;
    /**
     * Shared across all instances of this activity; each user checks for null before using it.
     */
    static AudioTrack audioPlayer = null;
    int record_status = 0;
    int ptz_controllable = -1;  // 0: Not controllable
    int ptz_supported_level = 0; // 0: Not supported
    int titleBarHeight = 0;
    int use_channel_number;
    String path;
    float rendered_width = 0, rendered_height = 0, x_shift = 0,
            swipe_x_min_distance = 0, swipe_y_min_distance = 0;

    /**
     * The Timer starts its own thread as soon as the activity is created.
     */
    Timer T = new Timer();
    int audio_command_control = -1;
    float x_delta_abs = 0, y_delta_abs = 0;


}
