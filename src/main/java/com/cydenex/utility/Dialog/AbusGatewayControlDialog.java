package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;

/**
 * Sets the arm state of an alarm gateway node: SWITCH_MULTILEVEL_SET (class 38) with 0 disarmed,
 * 1 armed, 2 part-armed, the value the device page reads back from its class-38 entry. It shows
 * itself when made.
 */
public class AbusGatewayControlDialog {

    public interface Callback {
        void onUpdate();
    }

    public AbusGatewayControlDialog(Context context, String camId, int nodeId, Callback callback) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.abus_gateway_name)
                .setItems(new CharSequence[]{context.getString(R.string.disarmed), context.getString(R.string.armed), "Part-armed"}, (d, which) -> {
                    String[] account = ZwaveDialogRequest.account(camId);
                    int[] cmd = {0, 0xCA, 0, 5, nodeId, 3, 0x26, 0x01, which};
                    ZwaveDialogRequest.send(ZwaveRequestDataFactory.sendZwaveCmd(camId, account[0], account[1], cmd), (success, reply) -> {
                        if (success) {
                            callback.onUpdate();
                        } else {
                            Toast.makeText(context, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
