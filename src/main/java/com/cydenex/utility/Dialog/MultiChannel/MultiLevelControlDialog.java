/*
 * Builds an AlertDialog whose view is a SeekBar from level_control_dialog; the caller shows it. OK
 * sends the bar's current progress to the endpoint through ZwaveDialogRequest, and only a failure
 * is reported, as a toast. Cancel dismisses.
 */
package com.cydenex.utility.Dialog.MultiChannel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.SeekBar;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.ZwaveDialogRequest;

/**
 * Sets the level (0-99) of one endpoint of a multi-channel device: SWITCH_MULTILEVEL_SET inside
 * MULTI_CHANNEL_CMD_ENCAP to that endpoint.
 */
public class MultiLevelControlDialog extends AlertDialog {

    public MultiLevelControlDialog(Context context, int nodeId, int endpoint, CameraData cd) {
        super(context);
        // The cast needs the layout root to be a SeekBar.
        SeekBar level = (SeekBar) LayoutInflater.from(context).inflate(R.layout.level_control_dialog, null);
        setTitle(R.string.dimmer_control);
        setView(level);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (d, w) -> {
            // The length 9 covers seven command bytes: the encap header with source endpoint 0 and
            // the destination endpoint, then SET and the level. endpoint & 0xFF keeps only the low
            // byte. For example, endpoint 2 at progress 40 gives ...,0x60,0x0D,0,2,0x26,1,40.
            int[] cmd = {0, 0xCA, 0, 9, nodeId, 0x07, 0x60, 0x0D, 0x00, endpoint & 0xFF, 0x26, 0x01, level.getProgress()};
            ZwaveDialogRequest.send(ZwaveRequestDataFactory.sendZwaveCmd(cd.camId, cd.save_account, cd.save_password, cmd),
                    (success, reply) -> {
                        if (!success) {
                            Toast.makeText(context, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
        });
        // Dismissing only closes the dialog; nothing is sent.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, w) -> dismiss());
    }
}
