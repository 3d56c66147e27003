package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;

/**
 * Sets the speed of a fan controller with Z-Wave's THERMOSTAT_FAN_MODE_SET; the page redraws when
 * the gateway has taken it. It shows itself when made.
 */
public class FanControllerDialog {

    public enum DISPLAY_TYPE {FAN_ONLY}

    public interface Callback {
        void onUpdate();
    }

    /** Fan modes of the command class: auto, low, medium, high. */
    private static final int[] MODES = {0x00, 0x01, 0x05, 0x03};

    public FanControllerDialog(Context context, String camId, int nodeId, Callback callback) {
        this(context, camId, nodeId, DISPLAY_TYPE.FAN_ONLY, callback);
    }

    public FanControllerDialog(Context context, String camId, int nodeId, DISPLAY_TYPE displayType, Callback callback) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.fan_air)
                .setItems(new CharSequence[]{"Auto", "Low", "Medium", "High"}, (d, which) -> {
                    String[] account = ZwaveDialogRequest.account(camId);
                    int[] cmd = {0, 0xCA, 0, 5, nodeId, 3, 0x44, 0x01, MODES[which]};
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
