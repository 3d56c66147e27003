package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener,
        ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    static DatagramSocket socket = null;

    String[] Admin_data = new String[2];                       //stores admin data
    private int currentAuthority;
    String path;


    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {

        @Override
        protected byte[] doInBackground(final CameraData... params) {

            // The native callback is started before the command is sent, so it is running when the
            // reply comes back.
            NativeGSSc.native_start_callback();

            Log.e("DevDebug", "run: native_start_callback");

            Log.i("DevDebug", "SetupConnectionTask: camID = " + params[0].camId);
            final CameraData camData = params[0];

            // The socket is closed automatically when the block exits, on success, on every early
            // return and on a SocketException.
            try (DatagramSocket sock = new DatagramSocket()) {
                byte[] data = null;
                // Without a timeout, receive() would block this background thread for good if no
                // reply comes; on timeout the task yields null.
                sock.setSoTimeout(20000); // 20 secs
                // The command is built in a shared static list; it is replaced here, so anything
                // else using ByteArrayList.list at the same time would change this packet.
                ByteArrayList.list = new ArrayList<>();
                //header code
                ByteArrayList.list.add((byte) 0xab);
                ByteArrayList.list.add((byte) 0xcd);
                //len_lo & len_hi, filled in below
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x01);

                if (VideoChannelManager.getInstance().getDefaultChannelStatus() == VideoChannelManager.ChannelStatus.NORMAL) {
                    Log.i("DevDebug", "main controller: play");

                    ByteArrayList.list.add((byte) 0x03);
                } else {
                    Log.i("DevDebug", "main controller: resume");

                    ByteArrayList.list.add((byte) 0x07);
                }

                Log.i("DevDebug", "main channel: " + VideoChannelManager.getInstance().getChanel(camData.camId));
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) VideoChannelManager.getInstance().getChanel(camData.camId));
                //CamID
                ByteArrayList.add(2, camData.camId);
                //CamID Password
                ByteArrayList.add(3, camData.password);
                ByteArrayList.list.add((byte) 0xd1);
                ByteArrayList.list.add((byte) 0x01);

                // The stream selector byte is 1 for mobile-only models, 0 for normal-only models,
                // and for dual-stream models it follows streamingType (0 gives 1).
                if (CameraUtils.getStreamType(camData.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
                    if (camData.streamingType == 0) {
                        ByteArrayList.list.add((byte) 0x01);
                    } else {
                        ByteArrayList.list.add((byte) 0x00);
                    }
                } else if (CameraUtils.getStreamType(camData.model_id) == CameraUtils.streamType.NORMAL) {
                    ByteArrayList.list.add((byte) 0x00);
                } else {
                    ByteArrayList.list.add((byte) 0x01);
                }

                path = getFileStreamPath(camData.camId).toString();
                ByteArrayList.add(68, path);


                int isHostedLive = 0;
                // Cameras with user management get the hosted flag 1 whenever the current user
                // lacks admin authority; otherwise 0 is sent.
                if (CameraUtils.isSupportUserManagement(camData) && !AuthorityUtils.hasAdminAuthority(currentAuthority))
                    isHostedLive = 1;
                ByteArrayList.list.add((byte) 0xcb);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) isHostedLive);

                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);

                ByteArrayList.list.add((byte) 0xfe);        // end code
                //Calculate Length
                int command_length = ByteArrayList.list.size();     //get length of packet
                // The 4 bytes left out are the two header bytes 0xab 0xcd and the two length bytes
                // themselves; the count covers everything from the byte at index 4 through the end
                // code 0xfe.
                int packet_length = command_length - 4;       //exclude header code and length
                int box_length_lo = packet_length & 0xff;
                // Low byte first, high byte second: a 300-byte command gives packet_length 296,
                // stored as lo 0x28 and hi 0x01. No masking on the high byte, so lengths above
                // 65535 would not fit in these two slots.
                int box_length_hi = packet_length >> 8;
                ByteArrayList.list.set(2, (byte) box_length_lo);
                ByteArrayList.list.set(3, (byte) box_length_hi);
                byte[] b_command = ByteArrayList.getByteArray();
                try {
                    InetAddress IP = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pkt_send = new DatagramPacket(b_command, command_length, IP, 6037);
                    try {
                        sock.send(pkt_send);
                        // A 1514-byte buffer holds one reply; any longer datagram is cut to this
                        // size by receive().
                        data = new byte[1514];
                        DatagramPacket pkt_recv = new DatagramPacket(data, data.length);
                        sock.receive(pkt_recv);
                        Log.i("LiveVideoActivityZ", "live Recv play reply!");
                    } catch (NullPointerException e) {
                        Log.i("LiveVideoActivityZ", "1 sock.receive NullPointerException!!!");
                        return null;
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivityZ", "1 sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
                // Only the raw reply buffer is returned, not its received length, so callers see
                // unused trailing zeros.
                return data;
            } catch (SocketException se) {
                Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
            }
            return null;
        }
    }
}
