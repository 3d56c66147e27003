/*
 * The constructor reads the device's status rows to preset the slider and pick the title. OK then
 * sends the slider's value in one Z-Wave command through ZwaveDialogRequest. The page's
 * UIUpdateCallback, set after construction, runs only on success.
 */
package com.cydenex.utility.Dialog.SwitchMultiLevel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.SeekBar;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.ZwaveDialogRequest;
import com.cydenex.utility.ZwaveAllInfoData;

/**
 * Sets the level (0-99) of a multilevel switch (dimmer, shutter) with Z-Wave's
 * SWITCH_MULTILEVEL_SET; the page redraws its list when the gateway has taken it.
 */
public class SwitchMultiLevelDialog extends AlertDialog {

    public interface UIUpdateCallback {
        void onUpdate();
    }

    private UIUpdateCallback uiUpdateCallback;

    public SwitchMultiLevelDialog(Context context, ZwaveAllInfoData zData, CameraData cd) {
        super(context);
        SeekBar level = (SeekBar) LayoutInflater.from(context).inflate(R.layout.level_control_dialog, null);
        // With no multilevel-switch row, the slider keeps its layout default and the title says
        // dimmer.
        int kind = R.string.dimmer_control;
        // Every row marked as a multilevel switch sets the slider, so the last such row wins. Any
        // of those rows marked as a curtain switches the title to curtain, and no later row turns
        // it back to dimmer.
        for (ZwaveAllInfoData.CmdStatus status : zData.cmd_Status_list) {
            if (status.support_multilevel_switch == 1) {
                level.setProgress(status.cmd_on_off_status);
                if (status.support_curtain == 1) kind = R.string.zwave_device_curtain;
            }
        }
        setTitle(context.getString(kind) + " " + context.getString(R.string.vsettings_control));
        setView(level);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (d, w) -> {
            // 0x26 and 0x01 are the multilevel switch command class and its SET command, followed
            // by the level read from the slider when OK is pressed.
            int[] cmd = {0, 0xCA, 0, 5, zData.node_id, 3, 0x26, 0x01, level.getProgress()};
            ZwaveDialogRequest.send(ZwaveRequestDataFactory.sendZwaveCmd(cd.camId, cd.save_account, cd.save_password, cmd),
                    (success, reply) -> {
                        if (!success) {
                            Toast.makeText(context, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                        } else if (uiUpdateCallback != null) {
                            uiUpdateCallback.onUpdate();
                        }
                    });
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, w) -> dismiss());
    }

    public void setUIUpdateCallback(UIUpdateCallback callback) {
        this.uiUpdateCallback = callback;
    }
}
