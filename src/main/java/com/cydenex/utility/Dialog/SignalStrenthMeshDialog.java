package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.cydenex.ZwaveApi.DeviceSignalStrength;
import com.cydenex.mCamView2.R;

/**
 * Shows the signal strength a device reported: its rating and dBm, whether it reaches the gateway
 * directly or through other devices (the route's length), and when it was read. It shows itself
 * when made; the page is told when it is closed.
 */
public class SignalStrenthMeshDialog {

    public interface Callback {
        void onDismiss();
    }

    public SignalStrenthMeshDialog(Context context, String camId, int nodeId, DeviceSignalStrength strength, Callback callback) {
        StringBuilder text = new StringBuilder()
                .append(strength.getRating()).append(" (").append(strength.getDbmOfSelf()).append(" dBm)\n")
                .append(strength.getLen() <= 1 ? "Direct" : "Mesh: " + strength.getLen() + " hops");
        if (!strength.isDoNotShowTime()) {
            text.append('\n').append(strength.getTime());
        }
        new AlertDialog.Builder(context)
                .setTitle("Node " + nodeId)
                .setMessage(text)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(d -> callback.onDismiss())
                .show();
    }
}
