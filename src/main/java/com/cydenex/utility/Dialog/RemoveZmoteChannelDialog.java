package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveAllInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes a channel of an IR controller: its channels are the multi-channel (0x60) rows whose third
 * parameter is a channel type (air conditioner 0x43, AV 0x94). The page reloads the device when the
 * gateway has taken it. It shows itself when made.
 */
public class RemoveZmoteChannelDialog {

    public RemoveZmoteChannelDialog(Context context, CameraData cd, ZwaveAllInfoData zData, ModifyZmoteChannelDialog.Callback callback) {
        List<Integer> types = new ArrayList<>();
        List<CharSequence> names = new ArrayList<>();
        for (ZwaveAllInfoData.CmdStatus status : zData.cmd_Status_list) {
            if (status.cmd_class != 0x60 || status.parameters.length < 3) {
                continue;
            }
            int type = status.parameters[2] & 0xFF;
            for (int i = 0; i < ModifyZmoteChannelDialog.CHANNEL_TYPES.length; i++) {
                if (ModifyZmoteChannelDialog.CHANNEL_TYPES[i] == type) {
                    types.add(type);
                    names.add((names.size() + 1) + ". " + ModifyZmoteChannelDialog.CHANNEL_NAMES[i]);
                }
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.please_select_channel)
                .setItems(names.toArray(new CharSequence[0]), (d, which) -> ZwaveDialogRequest.send(
                        ZwaveRequestDataFactory.removeZmoteChannel(cd, zData.node_id, types.get(which)), (success, reply) -> {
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
