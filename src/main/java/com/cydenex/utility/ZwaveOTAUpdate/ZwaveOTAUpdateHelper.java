package com.cydenex.utility.ZwaveOTAUpdate;

import android.content.Context;
import android.util.Log;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ToastUtil;
import com.cydenex.viewmodel.NewCameraMainPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

/**
 * The device page's firmware upgrade of a Z-Wave device: asks the user, then tells the gateway
 * (with the account saved for it) to fetch the firmware named in the descriptor and flash the
 * node (ZwaveRequestDataFactory.setOTAUpgradeRequest, to GSSc on UDP 127.0.0.1:6037). When the
 * gateway takes the order (response code 0) the page is told, to hide its upgrade entry.
 */
public class ZwaveOTAUpdateHelper {
    private static final String TAG = "ZwaveOTAUpdateHelper";

    public interface Callback {
        void onUpgradeStarted();
    }

    public ZwaveOTAUpdateHelper(Context context, String camId, int nodeId, ZwaveOTAUpdateData otaData, Callback callback) {
        new AlertCustomDialog(context)
                .setTitle(R.string.firmware_upgrade)
                .setMessage(context.getString(R.string.firmware_upgrade) + " " + otaData.getVersion() + "?")
                .setPositiveButton(R.string.ok, (dialog, which) -> send(context, camId, nodeId, otaData, callback))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private static void send(Context context, String camId, int nodeId, ZwaveOTAUpdateData otaData, Callback callback) {
        String account;
        String password;
        Realm realm = Realm.getDefaultInstance();
        try {
            CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            account = info == null ? "" : info.getSave_account();
            password = info == null ? "" : info.getSave_password();
        } finally {
            realm.close();
        }
        byte[] request = ZwaveRequestDataFactory.setOTAUpgradeRequest(camId, account, password, nodeId, otaData);
        NewCameraMainPageViewModel.request(request)
                .subscribe(reply -> {
                    if (reply.responseCode == 0) {
                        ToastUtil.getInstance().showToast(context, context.getString(R.string.upgrade_in_progress_please_do_not_close));
                        callback.onUpgradeStarted();
                    } else {
                        ToastUtil.getInstance().showToast(context, context.getString(R.string.admin_failed));
                    }
                }, e -> {
                    Log.e(TAG, "OTA request: " + e);
                    ToastUtil.getInstance().showToast(context, context.getString(R.string.admin_failed));
                });
    }
}
