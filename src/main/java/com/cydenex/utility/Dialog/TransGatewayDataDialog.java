package com.cydenex.utility.Dialog;

import android.content.Context;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.qrcode.QRCodeTransGateway;
import com.cydenex.widget.sendData.QRCodeDataCreateDialog;
import com.google.gson.Gson;

/**
 * Shows a camera as a QR code in the JSON form that the QR scanner adds cameras from: its ID,
 * name and (decrypted) passwords, the admin account left out when withoutAdmin is set.
 */
public class TransGatewayDataDialog {
    public TransGatewayDataDialog(Context context, CameraData cd, boolean withoutAdmin) {
        QRCodeTransGateway data = new QRCodeTransGateway(cd.camId, cd.name, plain(cd.password),
                withoutAdmin ? null : plain(cd.save_account), withoutAdmin ? null : plain(cd.save_password));
        new QRCodeDataCreateDialog(context, new Gson().toJson(data));
    }

    private static String plain(String stored) {
        return stored == null || stored.isEmpty() ? null : AESUtils.encryptDecryptString(stored);
    }
}
