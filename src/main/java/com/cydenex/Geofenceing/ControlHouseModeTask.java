/*
 * Builds one 0xFD request that sets a gateway's house mode, sends it from a new UDP socket to the
 * local port 6037, waits for a single reply datagram and passes the response code parsed from it
 * to the Callback, or any exception to onError. Everything runs on the calling thread, and the
 * socket is closed when excute returns.
 */
package com.cydenex.Geofenceing;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sets a gateway's house mode (241) through the local service on UDP 6037. excute blocks until
 * the reply or the timeout, so it is called from a worker thread (the geofence intent service).
 */
public class ControlHouseModeTask {
    /**
     * Sent as it stands as the value of field 248; the array is static and shared by every
     * request, so it must not be changed in place.
     */
    private static final byte[] req_set_type = new byte[]{1, 0, 0, 0, 0};

    private final String camId;
    private final String account;
    private final String password;
    private final Callback callback;

    public ControlHouseModeTask(String camId, String account, String password, Callback callback) {
        this.camId = camId;
        this.account = account;
        this.password = password;
        this.callback = callback;
    }

    public void excute(int houseMode) {
        // try-with-resources closes the socket on every path, including a send failure or a
        // receive timeout.
        try (DatagramSocket sock = new DatagramSocket()) {
            byte[] req = getHouseModeSetReq(houseMode);
            // After 10 s with no reply, receive throws SocketTimeoutException, which goes to
            // onError, so the worker thread is never held indefinitely.
            sock.setSoTimeout(10000);
            sock.send(new DatagramPacket(req, req.length, InetAddress.getByName("127.0.0.1"), 6037));
            // A reply longer than 1514 bytes is cut to the buffer. The whole buffer is parsed, not
            // just the received length, so bytes past the reply stay zero.
            byte[] buf = new byte[1514];
            sock.receive(new DatagramPacket(buf, buf.length));
            callback.onComplete(new CameraFailReasonParseData(buf).responseCode);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Field 249 nests a second TLV list holding field 241 with the mode as four big-endian bytes;
     * for example, mode 2 gives inner bytes 00 F1 00 04 00 00 00 02. GSScMessage writes field 254
     * as the single 0xfe end byte, so it must stay last.
     */
    private byte[] getHouseModeSetReq(int houseMode) {
        TLVArray array = new TLVArray();
        array.add(new TLV(1, 0, TLV.VERSION.TWO));
        array.add(new TLV(2, camId, TLV.VERSION.TWO));
        array.add(new TLV(14, account, TLV.VERSION.TWO));
        array.add(new TLV(15, password, TLV.VERSION.TWO));
        array.add(new TLV(248, req_set_type, TLV.VERSION.TWO));
        TLVArray inner = new TLVArray();
        inner.add(new TLV(241, houseMode, TLV.VERSION.TWO));
        array.add(new TLV(249, inner.toByteArray(), TLV.VERSION.TWO));
        // Field 11 is added only when AppUtils reports a positive option for this gateway id; its
        // value is cast to int.
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            array.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), TLV.VERSION.TWO));
        }
        array.add(new TLV(254, 0, TLV.VERSION.TWO));
        return new GSScMessage((byte) 0xFD, array).toByteArray();
    }

    public interface Callback {
        void onComplete(int responseCode);

        void onError(Exception ex);
    }
}
