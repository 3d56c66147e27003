/*
 * On construction, inflates master_code_dialog, whose root is the EditText, fills it with the
 * node's current nessMasterCode and shows it in an alert. OK sends setMasterCodeWithNodeId with
 * the gateway credentials from CameraData. onMasterCodeSet gets the same string, and only on
 * success; a failed send shows nothing here.
 */
package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveAllInfoData;

/**
 * Sets the master code of a keypad device; when the gateway takes it, the page gets the new code.
 * It shows itself when made.
 */
public class MasterCodeDialog {

    public interface Callback {
        void onMasterCodeSet(String nessMasterCode);
    }

    public MasterCodeDialog(Context context, CameraData cd, ZwaveAllInfoData zData, Callback callback) {
        // The cast needs the layout root to be an EditText; any other root throws
        // ClassCastException.
        EditText code = (EditText) LayoutInflater.from(context).inflate(R.layout.master_code_dialog, null);
        code.setText(zData.nessMasterCode);
        new AlertDialog.Builder(context)
                .setView(code)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    // The text is captured once, so the code sent and the code reported back are
                    // the same even if the field changes meanwhile.
                    String value = code.getText().toString();
                    ZwaveDialogRequest.send(ZwaveRequestDataFactory.setMasterCodeWithNodeId(cd.camId, cd.save_account,
                            cd.save_password, zData.node_id, value), (success, reply) -> {
                        if (success) {
                            callback.onMasterCodeSet(value);
                        }
                    });
                })
                .show();
    }
}
