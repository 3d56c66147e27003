/*
 * Sends one fixed search request over UDP to the local service, waits up to ten seconds for a
 * single reply, and records every camera it lists in the shared first local camera list. The
 * reply's TLVs are read in order: each id TLV starts an entry, and an address TLV fills in the
 * entry of the id read just before it. The outcome reaches the Callback on the UI thread through
 * onPostExecute.
 */
package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Asks the local GSSc service (UDP 127.0.0.1:6037) to search the LAN for cameras
 * (GSS_MSG_AUTO_SEARCH_REQ, 15). The reply (16) names each camera found in a field 2 (its id),
 * followed by its address in a field 0x0b (four octets) where known; they are kept in
 * ZwaveShareData's first local camera list.
 */
public class LocalSearchAsyncTask extends AsyncTask<CameraData, Void, Boolean> {

    public interface Callback {
        void onFinish();

        void onFail();
    }

    private Callback callback;

    public LocalSearchAsyncTask setCallBack(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected Boolean doInBackground(CameraData... params) {
        // Bytes 2 and 3 hold 6, the frame length 10 minus 4, which is the same length rule
        // StopCameraConnecttion uses when it builds its frames.
        byte[] req = {(byte) 0xAB, (byte) 0xCD, 0, 6, 1, 15, 1, 1, 0, (byte) 0xFE};
        try (DatagramSocket sock = new DatagramSocket()) {
            // After 10 s without a reply, receive throws SocketTimeoutException, an IOException,
            // so a silent service gives false.
            sock.setSoTimeout(10000);
            sock.send(new DatagramPacket(req, req.length, InetAddress.getByName("127.0.0.1"), 6037));
            // 65536 bytes is enough for any UDP payload, so one receive always reads the whole
            // reply.
            byte[] rx = new byte[65536];
            sock.receive(new DatagramPacket(rx, rx.length));
            CameraFailReasonParseData reply = new CameraFailReasonParseData(rx);
            // A nonzero response code returns before the list is touched.
            if (reply.responseCode != 0) return false;
            String camId = null;
            for (TLV t : reply.GSScMessage.getTlvs()) {
                byte[] b = t.getBuffer();
                if (t.getType() == 2) {
                    // The id ends at the first zero byte or at the buffer's end, so the bytes 'c',
                    // '1', 0, 0 give "c1".
                    int end = 0;
                    while (end < b.length && b[end] != 0) end++;
                    camId = new String(b, 0, end, StandardCharsets.UTF_8);
                    // An id is stored with an empty address first, so it is listed even when no
                    // address follows. A repeated id overwrites its earlier entry.
                    ZwaveShareData.instance().firstLocoalCamList.put(camId, "");
                } else if (t.getType() == 0x0b && camId != null && b.length >= 4) {
                    // The & 0xff reads each byte as unsigned, so (byte) 0xC0 gives 192 rather than
                    // -64.
                    ZwaveShareData.instance().firstLocoalCamList.put(camId,
                            (b[0] & 0xff) + "." + (b[1] & 0xff) + "." + (b[2] & 0xff) + "." + (b[3] & 0xff));
                }
            }
            return true;
        } catch (IOException e) {
            Log.e("LocalSearchAsyncTask", e.toString());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean found) {
        // Without a callback, the result is dropped.
        if (callback == null) return;
        if (found) callback.onFinish();
        else callback.onFail();
    }
}
