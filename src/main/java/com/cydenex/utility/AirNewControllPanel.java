package com.cydenex.utility;

import android.content.Context;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.ZwaveDialogRequest;

/**
 * The air conditioner panel of thermostats that take standard Z-Wave commands: "OK" sends
 * THERMOSTAT_MODE_SET, THERMOSTAT_SETPOINT_SET (cooling set point in cool mode, else heating; one
 * byte, Celsius) and THERMOSTAT_FAN_MODE_SET to the gateway itself.
 */
public class AirNewControllPanel extends AirControllPanel {

    public AirNewControllPanel(Context context, CameraData cameraData, int theme) {
        super(context, cameraData, theme);
    }

    @Override
    protected void onApply(int setTemperature, int airStatus, int fanPower) {
        int node = zwaveData.node_id;
        int[] cmd = {0, 0xCA, 0, 5, node, 3, 0x40, 0x01, airStatus,
                0, 0xCA, 0, 7, node, 5, 0x43, 0x01, airStatus == 2 ? 0x02 : 0x01, 0x01, setTemperature,
                0, 0xCA, 0, 5, node, 3, 0x44, 0x01, fanPower};
        Context context = getContext();
        ZwaveDialogRequest.send(ZwaveRequestDataFactory.sendZwaveCmd(cameraData.camId, cameraData.save_account,
                cameraData.save_password, cmd), (success, reply) -> {
            if (!success) {
                Toast.makeText(context, R.string.admin_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
