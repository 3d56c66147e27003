/*
 * Shows a two-item list on construction. Picking an item looks up the camera's stored account,
 * builds a CFA3010 control request with the chosen mode and sends it through ZwaveDialogRequest.
 * Only a failed send gives feedback, as a toast; success is silent and the caller gets no
 * callback.
 */
package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;

/**
 * Locks or unlocks a door lock with Z-Wave's DOOR_LOCK_OPERATION_SET (mode 0xFF secured, 0x00
 * unsecured). It shows itself when made.
 */
public class AbusCFA3010WControlDialog {
    private static final int SECURED = 0xFF, UNSECURED = 0x00;

    public AbusCFA3010WControlDialog(Context context, String camId, int nodeId) {
        new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{"Lock", "Unlock"}, (d, which) -> {
                    // Credentials are looked up at pick time, not when the dialog is built;
                    // entries 0 and 1 are passed in that order to the factory.
                    String[] account = ZwaveDialogRequest.account(camId);
                    ZwaveDialogRequest.send(ZwaveRequestDataFactory.createControlCFA3010(camId, account[0], account[1], nodeId,
                            which == 0 ? SECURED : UNSECURED), (success, reply) -> {
                        if (!success) {
                            Toast.makeText(context, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
