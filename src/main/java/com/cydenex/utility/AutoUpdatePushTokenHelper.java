package com.cydenex.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

import io.realm.Realm;

/**
 * Moves cameras' push registrations to this phone's current push token: each camera is sent its
 * push events again under the current token (CameraRequestDataFactory.setGatewayPush, on UDP
 * 127.0.0.1:6037), and a camera that accepts it keeps the token in Realm. With a camera id and
 * the old token it does that camera if it still holds that token; without, every camera whose
 * token differs from the current one.
 */
public class AutoUpdatePushTokenHelper {

    public interface OnAutoUpdatePushTokenListener {
        void onFinish();
    }

    public AutoUpdatePushTokenHelper(Context context, OnAutoUpdatePushTokenListener listener) {
        this(context, null, null, listener);
    }

    public AutoUpdatePushTokenHelper(Context context, String camId, String oldToken, OnAutoUpdatePushTokenListener listener) {
        new Thread(() -> {
            String token = SplashScreen.registrationId;
            ArrayList<String[]> cameras = new ArrayList<>();
            Realm realm = Realm.getDefaultInstance();
            for (CameraInfo info : realm.where(CameraInfo.class).findAll()) {
                boolean chosen = camId == null ? !token.equals(info.getRegisterId())
                        : camId.equals(info.getCamId()) && (oldToken == null || oldToken.equals(info.getRegisterId()));
                if (chosen) cameras.add(new String[]{info.getCamId(), info.getSave_account(), info.getSave_password(),
                        info.getName(), String.valueOf(info.getPush_event())});
            }
            for (String[] c : cameras) {
                byte[] frame = CameraRequestDataFactory.setGatewayPush(c[0], c[1], c[2], c[3], Integer.parseInt(c[4]));
                if (send(frame)) {
                    realm.executeTransaction(r -> {
                        CameraInfo info = r.where(CameraInfo.class).equalTo("camId", c[0]).findFirst();
                        if (info != null) info.setRegisterId(token);
                    });
                }
            }
            realm.close();
            new Handler(Looper.getMainLooper()).post(listener::onFinish);
        }).start();
    }

    private static boolean send(byte[] frame) {
        try (DatagramSocket sock = new DatagramSocket()) {
            sock.setSoTimeout(20000);
            sock.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] rx = new byte[1514];
            sock.receive(new DatagramPacket(rx, rx.length));
            return new CameraFailReasonParseData(rx).responseCode == 0;
        } catch (IOException e) {
            return false;
        }
    }
}
