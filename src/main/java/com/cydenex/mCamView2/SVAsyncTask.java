package com.cydenex.mCamView2;

import android.os.AsyncTask;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * A request for one camera to the local GSSc service, run off the main thread: it gets the
 * camera's data and gives back the service's reply frame (null when none came).
 */
public abstract class SVAsyncTask extends AsyncTask<CameraData, Void, byte[]> {

    /** Sends a frame to 127.0.0.1:6037 and waits up to timeoutMs for the reply. */
    protected static byte[] sendToService(byte[] frame, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            socket.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] buffer = new byte[1514];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            socket.receive(reply);
            return Arrays.copyOf(buffer, reply.getLength());
        } catch (Exception e) {
            Log.e("SVAsyncTask", "no reply from the service: " + e);
            return null;
        }
    }
}
