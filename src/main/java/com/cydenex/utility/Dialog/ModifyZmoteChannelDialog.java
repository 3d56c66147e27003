package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveAllInfoData;

/**
 * Adds a channel to an IR controller: an air conditioner channel (thermostat set point, 0x43) or
 * an AV channel (0x94). The page reloads the device when the gateway has taken it. It shows itself
 * when made.
 */
public class ModifyZmoteChannelDialog {

    public interface Callback {
        void onDone();
    }

    static final int[] CHANNEL_TYPES = {0x43, 0x94};
    static final CharSequence[] CHANNEL_NAMES = {"Air conditioner", "AV"};

    public ModifyZmoteChannelDialog(Context context, CameraData cd, ZwaveAllInfoData zData, Callback callback) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.please_select_channel)
                .setItems(CHANNEL_NAMES, (d, which) -> ZwaveDialogRequest.send(
                        ZwaveRequestDataFactory.setupZmoteChannelType(cd, zData.node_id, CHANNEL_TYPES[which]), (success, reply) -> {
                            if (success) {
                                callback.onDone();
                            } else {
                                Toast.makeText(context, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                            }
                        }))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
