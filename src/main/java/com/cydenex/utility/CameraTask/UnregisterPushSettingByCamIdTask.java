package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.mCamView2.SplashScreen;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

public class UnregisterPushSettingByCamIdTask extends AsyncTask<String, Void, byte[]> {

    private String _TAG = "UnregisterPushSettingTask";

    @Override
    protected byte[] doInBackground(String... params) {
        // Only params[0] is read. Its UTF-8 form must be at least 9 bytes long, since exactly the
        // first 9 bytes are copied into the packet.
        String camId = params[0];
        String registrationId = SplashScreen.registrationId;
        String deviceId = SplashScreen.deviceId;

        DatagramSocket udpSock = null;
        try {
            udpSock = new DatagramSocket();

            udpSock.setSoTimeout(20000);

            byte[] camIdByte = EncodingUtils.getBytes(camId, "UTF-8");
            byte[] registerIdByte = EncodingUtils.getAsciiBytes(registrationId);
            byte[] deviceIdByte = EncodingUtils.getAsciiBytes(deviceId);

            // pkt length: camId(9) + registerId + deviceId + header(8) + camId null(1) + reg block type/len(2) + regId null(1) + device block header(6) + deviceId null(1) + tail(1)
            byte[] txPkt = new byte[9 + registerIdByte.length + deviceIdByte.length + 8 + 1 + 2 + 1 + 6 + 1 + 1];

            int aIndex = 0;
            // The array holds 29 bytes plus the lengths of both ids. For example, a 10-byte
            // registration id and an 8-byte device id give 47 bytes, and a body length of 43
            // (0x2B).
            int lengthTemp = txPkt.length - 4;
            txPkt[aIndex++] = (byte) 0xAB;
            txPkt[aIndex++] = (byte) 0xCD;
            txPkt[aIndex++] = (byte) 0x00;  // body length hi
            // The high byte is fixed at 0, so the length field can carry body lengths up to 255
            // only.
            txPkt[aIndex++] = (byte) lengthTemp;  // body length lo
            txPkt[aIndex++] = (byte) 0x01;  //PUSH
            txPkt[aIndex++] = (byte) 0x89;  //PUSH
            txPkt[aIndex++] = (byte) 0x02;  // app type
            // 0x0A counts the 9 camera-id bytes plus the zero terminator written after them.
            txPkt[aIndex++] = (byte) 0x0A;  //length of cam id
            for (int i = 0; i < 9; i++) {
                txPkt[aIndex++] = (byte) camIdByte[i];
            }
            txPkt[aIndex++] = (byte) 0x00;  // cam id terminator
            txPkt[aIndex++] = (byte) 0xA5;  //RegBlockType
            // The block length counts the id bytes plus their trailing zero, for example 11 for a
            // 10-byte registration id.
            txPkt[aIndex++] = (byte) (0x01 + registerIdByte.length);  //RegBlockLen
            for (int i = 0; i < registerIdByte.length; i++) {
                txPkt[aIndex++] = (byte) (registerIdByte[i]);
            }
            txPkt[aIndex++] = (byte) 0x00;
            txPkt[aIndex++] = (byte) 0xA6;  //DeviceBlockType
            txPkt[aIndex++] = (byte) 0x02;  //DeviceBlockIdType
            txPkt[aIndex++] = (byte) 0x00;  //DeviceBlockTypeBeginEnd
            txPkt[aIndex++] = (byte) 0x00;
            txPkt[aIndex++] = (byte) 0xD2;
            // This length likewise counts the device id plus the zero byte written after it.
            txPkt[aIndex++] = (byte) (0x01 + deviceIdByte.length);
            for (int i = 0; i < deviceIdByte.length; i++) {
                txPkt[aIndex++] = (byte) deviceIdByte[i];
            }
            txPkt[aIndex++] = (byte) 0x00;
            // aIndex is not advanced here because 0xFE fills the last slot of the array exactly.
            txPkt[aIndex] = (byte) 0xFE;

            try {
                InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
                DatagramPacket txDatagramPacket = new DatagramPacket(txPkt, txPkt.length, inetAddress, 6037);
                udpSock.send(txDatagramPacket);
                // A reply longer than 1514 bytes is cut off. The full array is returned whatever
                // number of bytes arrived.
                byte[] rxPkt = new byte[1514];
                DatagramPacket rxDatagramPacket = new DatagramPacket(rxPkt, rxPkt.length);
                udpSock.receive(rxDatagramPacket);
                // Closing here and again in finally does no harm, because a second close of a
                // DatagramSocket does nothing.
                udpSock.close();

                return rxPkt;
            } catch (InterruptedIOException iioe) {
                Log.i(_TAG, "sock.receive timeout!!!");
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch (IOException ie) {
                Log.e(_TAG, "IOException, ie = " + ie.toString());
            }
        } catch (SocketException e) {
            Log.e(_TAG, "SocketException = " + e.toString());
        } finally {
            if (udpSock != null) {
                udpSock.close();
            }
        }
        // Returned when the 20 s receive timeout expires or any socket or I/O error occurs.
        return null;
    }
}
