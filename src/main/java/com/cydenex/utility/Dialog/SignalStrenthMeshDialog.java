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
        String route = strength.getLen() <= 1 ? context.getString(R.string.signal_direct)
                : context.getString(R.string.signal_mesh, strength.getLen());
        // 0x7C to 0x7F are codes, not readings: they are named as the device pages name them.
        int dbm = strength.getDbmOfSelf();
        Object rating = strength.getRating() != null ? strength.getRating()
                : context.getString(dbm == 0x7D ? R.string.too_low : dbm == 0x7E ? R.string.too_high : R.string.not_used);
        StringBuilder text = new StringBuilder()
                .append(context.getString(R.string.signal_rating, rating, dbm)).append('\n')
                .append(route);
        if (!strength.isDoNotShowTime()) {
            text.append('\n').append(strength.getTime());
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.signal_node, nodeId))
                .setMessage(text)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(d -> callback.onDismiss())
                .show();
    }
}
