/*
 * On execute, onPreExecute and onPostExecute forward to the Callback on the main thread, while
 * doInBackground rebuilds the shared ByteArrayList frame and waits up to 20 s for one datagram.
 */
package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.ByteArrayList;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Asks a gateway for one node's information (Z-Wave record 211 in a transparent frame, as the
 * device pages send it) through the local GSSc service on UDP 127.0.0.1:6037, and hands the reply
 * (or null on no reply) to the callback.
 */
public class GetNodeidInfoTask extends AsyncTask<Void, Void, byte[]> {

    public interface Callback {
        void onPreExecute();

        void onPostExecute(byte[] result);
    }

    private static final String _TAG = "GetNodeidInfoTask";
    private final CameraData cd;
    private final int nodeId;
    private final Callback callback;

    public GetNodeidInfoTask(CameraData cd, int nodeId, Callback callback) {
        this.cd = cd;
        this.nodeId = nodeId;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        // callback is not null-checked, so a null callback throws here.
        callback.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(Void... voids) {
        ByteArrayList.list = new ArrayList<>();
        ByteArrayList.list.add((byte) 0xAB);
        ByteArrayList.list.add((byte) 0xCD);
        ByteArrayList.list.add((byte) 0);
        ByteArrayList.list.add((byte) 0);
        ByteArrayList.list.add((byte) 0x02);
        ByteArrayList.add2(253);
        // Only the first of the two values is written: a one-byte field of type 1 with value 0.
        ByteArrayList.add2(1, new int[]{0, 0}, 1);
        ByteArrayList.add2(2, cd.camId);
        ByteArrayList.add2(14, cd.save_account);
        ByteArrayList.add2(15, cd.save_password);
        ByteArrayList.add2(0xF8, new int[]{0, 0, 0, 0, 0}, 5);
        // One inner version 2 field: type 0x00D3 (211), length 4, then the node id as a big-endian
        // four-byte value. Each int becomes one byte, so node id 300 is sent as 44.
        int[] nodeInfo = {0, 211, 0, 4, 0, 0, 0, nodeId};
        ByteArrayList.add2(0xF9, nodeInfo, nodeInfo.length);
        ByteArrayList.list.add((byte) 0xFE);
        // The length covers everything after the four header bytes, end mark included; a 60-byte
        // frame gives 56, written as 0x00 0x38.
        int len = ByteArrayList.list.size() - 4;
        ByteArrayList.list.set(2, (byte) (len >> 8));
        ByteArrayList.list.set(3, (byte) len);
        byte[] txPkt = ByteArrayList.getByteArray();

        try (DatagramSocket sock = new DatagramSocket()) {
            sock.setSoTimeout(20000);
            sock.send(new DatagramPacket(txPkt, txPkt.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] rxPkt = new byte[65536];
            sock.receive(new DatagramPacket(rxPkt, rxPkt.length));
            // The whole 65536-byte buffer is returned, not trimmed to the received length, so
            // bytes past the reply are zeros.
            return rxPkt;
        } catch (IOException e) {
            Log.e(_TAG, e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(byte[] result) {
        callback.onPostExecute(result);
    }
}
