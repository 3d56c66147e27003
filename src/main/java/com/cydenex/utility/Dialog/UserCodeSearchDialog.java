package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;

/**
 * Lets the gateway search a door lock's user codes (the gateway keeps what it finds with its user
 * accounts): the search starts when the dialog shows and is stopped when the user closes it; then
 * the page is told. It shows itself when made.
 */
public class UserCodeSearchDialog {

    public interface Callback {
        void onFinish();
    }

    public UserCodeSearchDialog(Context context, String camId, String account, String password, int nodeId, Callback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.Loading)
                .setCancelable(false)
                .setPositiveButton(R.string.done, (d, w) -> ZwaveDialogRequest.send(
                        ZwaveRequestDataFactory.getStopSerchUserCodeByNodeId(camId, account, password, nodeId),
                        (success, reply) -> callback.onFinish()))
                .show();
        ZwaveDialogRequest.send(ZwaveRequestDataFactory.getSerchUserCodeByNodeId(camId, account, password, nodeId), (success, reply) -> {
            if (!success && dialog.isShowing()) {
                dialog.setMessage(context.getString(R.string.zwave_operation_failed));
            }
        });
    }
}
