package com.cydenex.utility.Dialog;

import android.os.Handler;
import android.os.Looper;

import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.viewmodel.models.CameraInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import io.realm.Realm;

/**
 * How the Z-Wave dialogs send a request frame: to the local GSSc port 6037, waiting up to 10 s for
 * the reply; the reply's response code 0 is success. The result comes back on the main thread.
 */
public class ZwaveDialogRequest {

    public interface Result {
        void onResult(boolean success, byte[] reply);
    }

    public static void send(byte[] message, Result result) {
        new Thread(() -> {
            byte[] buf = new byte[2048];
            boolean ok;
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(10 * 1000);
                socket.send(new DatagramPacket(message, message.length, InetAddress.getLocalHost(), 6037));
                socket.receive(new DatagramPacket(buf, buf.length));
                ok = new CameraFailReasonParseData(buf).responseCode == 0;
            } catch (Exception e) {
                ok = false;
            }
            boolean success = ok;
            new Handler(Looper.getMainLooper()).post(() -> result.onResult(success, buf));
        }).start();
    }

    /** The stored admin account and password of a camera, for the requests that need them. */
    public static String[] account(String camId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            return info == null ? new String[]{"", ""} : new String[]{info.getSave_account(), info.getSave_password()};
        } finally {
            realm.close();
        }
    }
}
