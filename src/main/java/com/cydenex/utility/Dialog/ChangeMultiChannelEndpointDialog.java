/*
 * On construction, shows a NumberPicker bounded to 1..4 inside an alert. OK sends a
 * setupChannelOfNumbers request for the node with the picked count. The shared
 * ModifyZmoteChannelDialog.Callback runs onDone only when the gateway reports success; otherwise a
 * toast appears.
 */
package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveAllInfoData;

/**
 * Sets how many channels (endpoints, 1 to 4) an IR controller has; the gateway builds them and the
 * page reloads the device. It shows itself when made.
 */
public class ChangeMultiChannelEndpointDialog {

    public ChangeMultiChannelEndpointDialog(Context context, CameraData cd, ZwaveAllInfoData zData, ModifyZmoteChannelDialog.Callback callback) {
        NumberPicker count = new NumberPicker(context);
        count.setMinValue(1);
        count.setMaxValue(4);
        // The current totalChannel is clamped into the picker range before display, so 0 shows as
        // 1 and 6 shows as 4.
        count.setValue(Math.max(1, Math.min(4, zData.totalChannel)));
        new AlertDialog.Builder(context)
                .setTitle(R.string.zwave_device_multichannel)
                .setView(count)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (d, w) -> ZwaveDialogRequest.send(
                        ZwaveRequestDataFactory.setupChannelOfNumbers(cd, count.getValue(), zData.node_id), (success, reply) -> {
                            // The count sent is read from the picker when OK is pressed, not when
                            // the dialog was built.
                            if (success) {
                                callback.onDone();
                            } else {
                                Toast.makeText(context, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                            }
                        }))
                .show();
    }
}
