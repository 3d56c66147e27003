/*
 * The constructor builds and shows the choice at once. When a button is pressed, send looks up the
 * stored admin account for camId, builds the remove or replace frame for nodeId and hands it to
 * ZwaveDialogRequest, whose answer arrives on the main thread. The chosen MODE travels back
 * through onSuccess, so one Callback serves both buttons.
 */
package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;

/**
 * Asks the gateway to remove a Z-Wave device, or (DUAL) offers to replace it instead, and tells
 * the page how the request went. It shows itself when made.
 */
public class ReplaceOrRemoveDeviceDialog {

    public enum CREATE_MODE {REMOVE, DUAL}

    public enum MODE {REMOVE_DEVICE, REPLACE_DEVICE}

    public interface Callback {
        void onSuccess(MODE mode);

        void onFail();
    }

    public ReplaceOrRemoveDeviceDialog(Context context, int nodeId, String camId, CREATE_MODE createMode, Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.remove_or_replace_zwave_device)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.remove_device_tilte, (d, w) -> send(context, nodeId, camId, MODE.REMOVE_DEVICE, callback));
        // Only DUAL adds the Replace button; REMOVE leaves just remove and cancel.
        if (createMode == CREATE_MODE.DUAL) {
            builder.setNeutralButton("Replace", (d, w) -> send(context, nodeId, camId, MODE.REPLACE_DEVICE, callback));
        }
        builder.show();
    }

    private static void send(Context context, int nodeId, String camId, MODE mode, Callback callback) {
        // An unknown camId yields two empty strings, so the frame is still built and sent.
        String[] account = ZwaveDialogRequest.account(camId);
        byte[] message = mode == MODE.REPLACE_DEVICE
                ? ZwaveRequestDataFactory.replaceDeviceById(camId, account[0], account[1], nodeId)
                : ZwaveRequestDataFactory.removeDeviceById(camId, account[0], account[1], nodeId);
        ZwaveDialogRequest.send(message, (success, reply) -> {
            if (success) {
                callback.onSuccess(mode);
            } else {
                // A failure in either mode shows the removal-failed text before onFail.
                Toast.makeText(context, R.string.zwave_remove_failed, Toast.LENGTH_SHORT).show();
                callback.onFail();
            }
        });
    }
}
