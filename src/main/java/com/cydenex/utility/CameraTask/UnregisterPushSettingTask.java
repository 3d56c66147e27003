package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.SplashScreen;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

public class UnregisterPushSettingTask extends AsyncTask<CameraData, Void, byte[]> {

    private String _TAG = "UnregisterPushSettingTask";

    @Override
    protected byte[] doInBackground(CameraData... params) {
        // Only params[0] is used. Its camId must encode to at least 9 UTF-8 bytes, because the
        // first 9 bytes are copied into the packet.
        String camId = params[0].camId;
        String registrationId = params[0].registerId;
        // A null or empty registerId on the camera falls back to the app-wide
        // SplashScreen.registrationId.
        if(registrationId == null || registrationId.equalsIgnoreCase(""))
           registrationId = SplashScreen.registrationId;
        String deviceId = SplashScreen.deviceId;

        DatagramSocket udpSock = null;
        try {
            udpSock= new DatagramSocket();

            udpSock.setSoTimeout(20000);

            byte[] camIdByte = EncodingUtils.getBytes( camId, "UTF-8") ;
            byte[] registerIdByte = EncodingUtils.getAsciiBytes(registrationId);
            byte[] deviceIdByte = EncodingUtils.getAsciiBytes( deviceId) ;

            // pkt length: camId(9) + registerId + deviceId + header(8) + camId null(1) + reg block type/len(2) + regId null(1) + device block header(6) + deviceId null(1) + tail(1)
            byte[] txPkt = new byte[9 + registerIdByte.length + deviceIdByte.length + 8 + 1 + 2 + 1 + 6 + 1 + 1];

            int aIndex = 0;
            // For example, a 12-byte registration id and a 6-byte device id make a 47-byte packet,
            // giving a body length of 43.
            int lengthTemp = txPkt.length - 4;
            txPkt[aIndex++] = (byte) 0xAB;
            txPkt[aIndex++] = (byte) 0xCD;
            txPkt[aIndex++] = (byte) 0x00;  // body length hi
            // Only this low byte carries the length, so the body must stay at 255 bytes or fewer
            // to be described correctly.
            txPkt[aIndex++] = (byte) lengthTemp;  // body length lo
            txPkt[aIndex++] = (byte) 0x01;  //PUSH
            txPkt[aIndex++] = (byte) 0x89;  //PUSH
            txPkt[aIndex++] = (byte) 0x02;  // app type
            // 0x0A is the 9 id bytes plus the zero written after them.
            txPkt[aIndex++] = (byte) 0x0A;  //length of cam id
            for (int i = 0; i < 9; i++) {
                txPkt[aIndex++] = (byte) camIdByte[i];
            }
            txPkt[aIndex++] = (byte) 0x00;  // cam id terminator
            txPkt[aIndex++] = (byte) 0xA5;  //RegBlockType
            // One extra is added for the terminating zero, so a 12-byte id gives 13.
            txPkt[aIndex++] = (byte) (0x01+registerIdByte.length);  //RegBlockLen
            for (int i = 0; i < registerIdByte.length; i++) {
                txPkt[aIndex++] = (byte) (registerIdByte[i]);
            }
            txPkt[aIndex++] = (byte) 0x00;
            txPkt[aIndex++] = (byte) 0xA6;  //DeviceBlockType
            txPkt[aIndex++] = (byte) 0x02;  //DeviceBlockIdType
            txPkt[aIndex++] = (byte) 0x00;  //DeviceBlockTypeBeginEnd
            txPkt[aIndex++] = (byte) 0x00;
            txPkt[aIndex++] = (byte) 0xD2;
            // Counts the device-id bytes plus their zero terminator, in the same way as the
            // registration block.
            txPkt[aIndex++] = (byte) (0x01+deviceIdByte.length) ;
            for (int i = 0; i < deviceIdByte.length; i++) {
                txPkt[aIndex++] = (byte) deviceIdByte[i];
            }
            txPkt[aIndex++] = (byte) 0x00 ;
            // The final 0xFE lands in the last index, so aIndex is not incremented afterwards.
            txPkt[aIndex] = (byte) 0xFE;

            try {
                InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
                DatagramPacket txDatagramPacket = new DatagramPacket(txPkt, txPkt.length, inetAddress, 6037);
                udpSock.send(txDatagramPacket);
                // A reply longer than the buffer is cut off, and the array is returned at full
                // length whatever the datagram size.
                byte[] rxPkt = new byte[1514];
                DatagramPacket rxDatagramPacket = new DatagramPacket(rxPkt, rxPkt.length);
                udpSock.receive(rxDatagramPacket);
                // The finally block closes the socket again, which has no further effect.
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
            if(udpSock!=null ){
                udpSock.close();
            }
        }
        // Null is returned after a 20 s receive timeout or any socket or I/O exception.
        return null;
    }
}
