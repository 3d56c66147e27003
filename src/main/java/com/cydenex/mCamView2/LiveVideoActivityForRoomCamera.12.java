package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    /**
     * This is read once, when the class initialises. Later changes to LiveVideoActivityZ are not
     * seen here.
     */
    static  int   settings_channel_number = LiveVideoActivityZ.settings_channel_number;
    Handler mmmHandler = null;
    Timer T = new Timer();

    // Parses a transparent reply packet; returns 0 on success, a negative value on a malformed
    // packet, or the failure reason reported by the server.
    int   parseReply( byte pkt[] ) {

        if (pkt == null || pkt.length < 7) {
            Log.e("LiveVideoForRoom", "packet too short");
            return -1;
        }

        // magic ID checking
        if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
            Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1])  );
            return -1;
        }

        if (pkt[6] != 1) {
            Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[6])  );
            return -2;
        }

        // GSS_MSG_TRANSPARENT_REP = 0xfe
        if (254 != Utility.toUnsigned( pkt[5] ) ) {
            Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254)   );
            return -3;
        }

        // The declared message length is read big-endian from bytes 2 and 3, so 0x00 0x12 gives
        // 18.
        int message_len = ((pkt[2] << 8) + pkt[3] );

        // Success requires a variable with id 9. Without one, the failure path is taken.
        byte responseCode = 1;
        byte modelID = 0;
        // If no variable 10 is present, the failure reason stays 1, so a reply with no id 9
        // returns 1.
        byte failedReason = 1;

        // The loop stops at the declared length or the real array end, whichever is smaller, so a
        // length field larger than the packet cannot push reads past the array.
        int limit = Math.min(message_len, pkt.length);

        // each variable: id byte, length byte, then data
        for (int i = 6; i < limit; ) {
            // Each variable needs at least its id byte and its length byte before its length can
            // be read to step forward.
            if (i + 1 >= pkt.length) {
                break;
            }
            switch (pkt[i]) {

                case 9:
                    responseCode = 0;
                    break;

                case 10:
                    if (i + 2 < pkt.length) {
                        // The reason is the first data byte, after the id and length bytes.
                        failedReason = pkt[i + 2];
                    }
                    break;

                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[i])   );
            }
            // This skips the id byte, the length byte and the data. A length byte of 2 advances i
            // by 4. toUnsigned keeps lengths from 128 to 255 moving forward instead of backward.
            i += Utility.toUnsigned(pkt[i + 1]) + 2;
        }
        Log.d("LiveVideoForRoom", "Parse done!");

        if (responseCode == 0) {
            Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID)  );
            return 0;
        } else {
            Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason)  );
            // A negative reason byte gives a negative result, which overlaps the -1 to -3 codes
            // for malformed packets.
            return (int)failedReason;
        }
    }

    /**
     * The request is sent on a new thread. The method always returns 0 at once, before any send
     * happens, and reports no send errors.
     */
    public static int sendCheckOneCamIDsOnlineStatusRequst(final String camid ) {
        new Thread() {
            public void run() {

                if (null == camid || 9 != camid.length()) {
                    Log.e("LiveVideoForRoom", "sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9" );
                    // continue with wrong input...
                }

                DatagramSocket sendSocket = null;
                try {
                    sendSocket = new DatagramSocket();
                    String NVR_ip_addr = "127.0.0.1";

                    // Layout: 2 magic, 2 length, 3 header, 4 channel variable, 9 camera ID, 2
                    // trailer bytes, making 22 in total.
                    byte[] msg_control_buf = new byte[22];
                    int index = 0;

                    // magic ID
                    msg_control_buf[index++] = (byte) 0xab;
                    msg_control_buf[index++] = (byte) 0xcd;

                    msg_control_buf[index++] = (byte) 0;
                    // Length field 18 is the buffer size minus the 4 magic and length bytes.
                    msg_control_buf[index++] = (byte) 18;

                    msg_control_buf[index++] = (byte) 1;

                    // message type
                    msg_control_buf[index++] = (byte) 19;

                    // message format version
                    msg_control_buf[index++] = (byte) 1;

                    msg_control_buf[index++] = (byte) 1;
                    msg_control_buf[index++] = (byte) settings_channel_number;
                    msg_control_buf[index++] = (byte) 2;
                    msg_control_buf[index++] = (byte) 10;

                    // 9-character camera ID
                    System.arraycopy( camid.getBytes(), 0, msg_control_buf, index, 9 );
                    index += 9;

                    msg_control_buf[index++] = (byte) 0;
                    // Only the low byte is kept by the cast, so this stores 0xFE.
                    msg_control_buf[index++] = (byte) 0xffffffFE;

                    try {
                        InetAddress inetAddress = InetAddress.getByName(NVR_ip_addr);

                        DatagramPacket outPacket = new DatagramPacket(msg_control_buf, msg_control_buf.length,
                                inetAddress, 6037 /*port*/ );
                        sendSocket.send(outPacket);
                        // The finally block closes the socket again. A second close on a
                        // DatagramSocket has no effect.
                        sendSocket.close();
                        if (NewHomeListPage.Debug_only) {
                            Log.i("LiveVideoForRoom", String.format("Get CamID %s online status request sent!", camid));
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }

                } catch (SocketException e) {
                    Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
                } finally {
                    if (sendSocket != null) {
                        sendSocket.close();
                    }
                }
            }
        }.start();

        return 0;
    }

    // Scans the packet for the mic control variable (0xb1), forwards each value to mmmHandler
    // and returns the last one, or -1 if none was found.
    int   isMicControl( byte pkt[], int isMicControl ) {
        // Bytes 2 and 3 hold the length, so shorter packets cannot be scanned.
        if (pkt == null || pkt.length < 4) {
            return -1;
        }
        int message_len = ((pkt[2] << 8) + pkt[3] );

        int isMicOn = -1;

        int limit = Math.min(message_len, pkt.length);

        for (int i = 6; i < limit; ) {
            if (i + 1 >= pkt.length) {
                break;
            }
            switch (pkt[i]) {

                case (byte) 0xb1:
                    if (i + 2 >= pkt.length) {
                        break;
                    }
                    isMicOn = pkt[i + 2];

                    // mmmHandler must be set before this runs. Each mic value found is posted as
                    // the message's what field.
                    Message mg = mmmHandler.obtainMessage();
                    mg.what = isMicOn;
                    mg.sendToTarget();

                    break;

                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[i])   );
            }
            // This advances past the id, length and data bytes, in the same way as parseReply.
            i += Utility.toUnsigned(pkt[i + 1]) + 2;
        }

        return isMicOn;
    }

}
