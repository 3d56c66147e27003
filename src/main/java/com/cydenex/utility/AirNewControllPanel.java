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

    /** One Z-Wave command to the device, in the gateway's frame: 0, 0xCA, length, node, command length, command. */
    protected int[] command(int... bytes) {
        int[] frame = new int[6 + bytes.length];
        frame[1] = 0xCA;
        frame[3] = 2 + bytes.length;
        frame[4] = zwaveData.node_id;
        frame[5] = bytes.length;
        System.arraycopy(bytes, 0, frame, 6, bytes.length);
        return frame;
    }

    @Override
    protected void onApply(int setTemperature, int airStatus, int fanPower) {
        int[] mode = command(0x40, 0x01, airStatus);
        int[] point = command(0x43, 0x01, airStatus == 2 ? 0x02 : 0x01, 0x01, setTemperature);
        int[] fan = command(0x44, 0x01, fanPower);
        int[] cmd = new int[mode.length + point.length + fan.length];
        System.arraycopy(mode, 0, cmd, 0, mode.length);
        System.arraycopy(point, 0, cmd, mode.length, point.length);
        System.arraycopy(fan, 0, cmd, mode.length + point.length, fan.length);
        Context context = getContext();
        ZwaveDialogRequest.send(ZwaveRequestDataFactory.sendZwaveCmd(cameraData.camId, cameraData.save_account,
                cameraData.save_password, cmd), (success, reply) -> {
            if (!success) {
                Toast.makeText(context, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
