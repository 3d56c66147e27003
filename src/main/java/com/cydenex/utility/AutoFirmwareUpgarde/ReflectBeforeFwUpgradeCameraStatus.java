package com.cydenex.utility.AutoFirmwareUpgarde;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cydenex.CameraUpgradeApi.FWUpgradeRequestDataFactory;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * A firmware upgrade stops a camera's SD card and NAS recording and saves what it was
 * (AppUtils.saveBeforeFwUpgradeCameraStatus). When the app ended before the upgrade restored it,
 * this sends the saved recording status back to each listed camera at the start of the camera
 * list, forgets it once the camera accepted it (or the camera is gone), and then calls back.
 */
public class ReflectBeforeFwUpgradeCameraStatus {
    private static final String _TAG = "ReflectBeforeFwUpgrade";

    public interface Callback {
        void onFinish();
    }

    public ReflectBeforeFwUpgradeCameraStatus(Context context, RealmResults<CameraInfo> cameraList, Callback callback) {
        ArrayList<String[]> cameras = new ArrayList<>();
        for (String camId : AppUtils.getBeforeFwUpgradeCameraList(context)) {
            String[] status = AppUtils.getBeforeFwUpgradeCameraStatus(context, camId).split(",");
            CameraInfo info = cameraList.where().equalTo("camId", camId).findFirst();
            if (info == null || status.length != 2) {
                AppUtils.removeBeforeFwUpgradeCameraStatus(context, camId);
                continue;
            }
            cameras.add(new String[]{camId, info.getSave_account(), info.getSave_password(), status[0], status[1]});
        }
        if (cameras.isEmpty()) {
            callback.onFinish();
            return;
        }
        Context app = context.getApplicationContext();
        new Thread(() -> {
            for (String[] cam : cameras) {
                try (DatagramSocket socket = new DatagramSocket()) {
                    socket.setSoTimeout(10000);
                    byte[] msg = FWUpgradeRequestDataFactory.setRecordingStatus(cam[0], cam[1], cam[2],
                            Integer.parseInt(cam[3].trim()), Integer.parseInt(cam[4].trim()));
                    socket.send(new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037));
                    byte[] reply = new byte[1024];
                    socket.receive(new DatagramPacket(reply, reply.length));
                    if (new CameraFailReasonParseData(reply).responseCode == 0)
                        AppUtils.removeBeforeFwUpgradeCameraStatus(app, cam[0]);
                } catch (Exception e) {
                    Log.e(_TAG, "restore recording status of " + cam[0] + ": " + e);
                }
            }
            new Handler(Looper.getMainLooper()).post(callback::onFinish);
        }).start();
    }
}
