/*
 * Turns a stored device record into either a control command or a device-list icon.
 * praseDeviceControlEvent converts a DeviceInfo into ZwaveAllInfoData and, unless the view model
 * reports a control already running, hands it to parseDeviceAction. That method picks which
 * command-status entry to act on and lets parseDeviceControlCommand fill in a toggle command and a
 * ControlEvent. The icon path (parseDeviceIcon, then parseZwaveIconForList) walks the same
 * command-status entries, collects per-capability flags and values, and then sets one background,
 * text and overlay on the Button by a fixed priority order. Helpers tint colour-bulb masks, draw
 * power values and render scene-control buttons; every method is static and works only on the
 * views and data passed in.
 */
package com.cydenex.mCamView2.DevicePageUtils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.Confio.ZwaveItemData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import java.math.BigDecimal;

/**
 * Static helpers only; nothing is stored between calls, so the same ZwaveAllInfoData can be parsed
 * for control and for icons independently.
 */
public class DeviceCreater {
    /**
     * Passed to setMaskType: the control-device branch and some sensor cases (aircon, remote
     * control, AV/IR extender) pass SWITCH, and the sensor branch passes SENSOR first.
     */
    public enum DeviceType {
        SENSOR,
        SWITCH
    }

    /**
     * Returns null, not a package, while viewModel.isDoingControl is TRUE, so callers must
     * null-check before using the result. Otherwise the record is converted and the result of
     * parseDeviceAction is returned directly.
     */
    public static DeviceSendPackage praseDeviceControlEvent(DeviceInfo device, NewDevicePageViewModel viewModel){

        DeviceSendPackage deviceSendPackage = new DeviceSendPackage();
        // IDEL is the value returned when parseDeviceAction finds no entry to control and the
        // device is none of the special gateway types, because that method then hands back this
        // same package unchanged.
        deviceSendPackage.setControlEvent(ControlEvent.IDEL);

        ZwaveAllInfoData mzwave = null;
        if (viewModel.isDoingControl.get() == Boolean.TRUE) {
            deviceSendPackage.setControlEvent(ControlEvent.FAILED);
            return null;
        }else {
            // The conversion gives the flat per-entry view (cmd_Status_list and device-level
            // flags) that parseDeviceAction reads.
            mzwave = DeviceInfoConverter.SingleDeviceInfoConverter(device);
            return parseDeviceAction(deviceSendPackage, mzwave);
        }
    }
    /**
     * Same flow as the overload above, for the room-settings view model: null while a control is
     * in progress, otherwise the result of parseDeviceAction.
     */
    public static DeviceSendPackage praseDeviceControlEvent(DeviceInfo device, ZwaveRoomSettingsPageViewModel viewModel) {

        DeviceSendPackage deviceSendPackage = new DeviceSendPackage();
        // IDEL stays on the returned package when parseDeviceAction leaves it untouched.
        deviceSendPackage.setControlEvent(ControlEvent.IDEL);

        ZwaveAllInfoData mzwave = null;
        if (viewModel.isDoingControl.get() == Boolean.TRUE) {
            deviceSendPackage.setControlEvent(ControlEvent.FAILED);
            return null;
        } else {
            mzwave = DeviceInfoConverter.SingleDeviceInfoConverter(device);
            return parseDeviceAction(deviceSendPackage, mzwave);
        }
    }

    /**
     * Chooses one command-status entry and builds a fresh DeviceSendPackage for it; each
     * qualifying entry replaces the previous package, so the last qualifying one wins unless a
     * garage entry stops the scan. A multichannel-plus-curtain device is then redirected to its
     * curtain entry, and the four special gateway types replace the result entirely. The incoming
     * package is returned unchanged when nothing qualifies.
     */
    public static DeviceSendPackage parseDeviceAction(DeviceSendPackage deviceSendPackage, ZwaveAllInfoData mzwave) {
        // mmulti, cur, smk and rep start at -1 (not seen) and are sticky: once set by one entry
        // they affect every later entry in the scan.
        int mmulti = -1;
        int cur = -1;
        int smk = -1;
        int rep = -1;
        // Counts switch entries seen so far; only the first switch entry may produce a package
        // unless mmulti is exactly 1.
        int switchcounter = 0;
        // With an empty list neither loop runs, so only the gateway-type overrides below can
        // change the package.
        int isloop = mzwave.cmd_Status_list.size();
        // A positive support_switch_type marks a controllable device; anything else takes the
        // sensor branch.
        if (0 < mzwave.support_switch_type) { //control device

            for(int i = 0; i < isloop; i++){
                int sw;
                // The switch check comes first in the else-if chain, so an entry that is both a
                // switch and, say, a curtain is handled as a switch here.
                if (0 < mzwave.cmd_Status_list.get(i).support_switch) {
                    switchcounter++;
                    if (0 < mzwave.cmd_Status_list.get(i).support_multilevel_switch) {
                        // A multilevel switch flagged as a repeater sets rep, which stops this
                        // entry and every later entry from producing a package.
                        if(mzwave.cmd_Status_list.get(i).support_repeater == 1){
                            rep = 1;
                        }
                    } else if (0 < mzwave.cmd_Status_list.get(i).support_multichannal_switch){
                        // Recorded so that a value of 1 lets further switch entries pass the
                        // switchcounter limit in the test before the package is built.
                        mmulti = mzwave.cmd_Status_list.get(i).support_multichannal_switch;
                        boolean[] test = mzwave.multi_status;
                        if (mzwave.isMulti >= mzwave.isMultiLevel) {
                            for (int index = 0; index < mzwave.isMulti; index++) {
                                if (test[index]) {
                                    break;
                                }
                            }
                        } else {
                            for (int index = 0; index < mzwave.isMultiLevel; index++) {
                                if (0 < mzwave.multi_level_status[index]) {
                                    break;
                                }
                            }
                        }
                    }
                    // sw holds the candidate entry's index; -1 means this entry cannot be
                    // controlled.
                    sw = i;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_colorful) {
                    sw = i;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_curtain) {
                    sw = i;
                    cur = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_door_lock) {
                    sw = i;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_buzzer) {
                    sw = i;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_garage) {
                    sw = i;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_power_meter) {
                    // Power-meter entries are never controlled directly.
                    sw = -1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_smoke) {
                    // Smoke entries set smk, and from then on no entry in the scan can produce a
                    // package.
                    smk = 1;
                    sw = -1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_repeater){
                    // A standalone repeater entry blocks this and later entries, just like the
                    // repeater flag on a multilevel switch.
                    rep = 1;
                    sw = -1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_sound_switch) {
                    sw = i;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_avir_extender) {
                    sw = i;
                } else {
                    sw = -1;
                }

                // ignore tamper
                if (1 != mzwave.cmd_Status_list.get(i).support_tamper
                        && (1 >= switchcounter || 1 == mmulti)
                        && -1 != sw && 1 != smk && 1 != rep) {
                    // Reached only for a non-tamper candidate while no smoke or repeater entry has
                    // been seen and at most one switch entry (or mmulti equal to 1). Example:
                    // entries switch(0), power meter(1), switch(2) with no multichannel: entry 0
                    // builds the package, entry 1 has sw -1, entry 2 makes switchcounter 2 and is
                    // skipped, so entry 0's package is returned.
                    deviceSendPackage = new DeviceSendPackage(mzwave.node_id, mzwave.cmd_Status_list.get(i).cmd_class);
                    // parseDeviceControlCommand fills the command parameters on the new package
                    // and decides its ControlEvent.
                    ControlEvent temp = parseDeviceControlCommand(deviceSendPackage, mzwave, mzwave.cmd_Status_list.get(i));
                    deviceSendPackage.setControlEvent(temp);
                    // A garage entry ends the scan so no later entry can replace its open/close
                    // command.
                    if (0 < mzwave.cmd_Status_list.get(i).support_garage){
                        break;
                    }
                }
            }
            // A device with both multichannel switching and a curtain is controlled through its
            // curtain entry of command class 38, replacing whatever the loop chose.
            if(0 < mmulti && 0 < cur){
                boolean found = false;
                int index = 0;
                // index counts entries until the match; when no entry matches, found stays false
                // and index is not used.
                for (ZwaveAllInfoData.CmdStatus cmd: mzwave.cmd_Status_list){
                    if(cmd.cmd_class == 38 && 0 < cmd.support_curtain){
                        found = true;
                        break;
                    }
                    index++;
                }
                if(found){
                    deviceSendPackage = new DeviceSendPackage(mzwave.node_id, mzwave.cmd_Status_list.get(index).cmd_class);
                    ControlEvent temp = parseDeviceControlCommand(deviceSendPackage, mzwave, mzwave.cmd_Status_list.get(index));
                    deviceSendPackage.setControlEvent(temp);
                }
            }
        } else { // sensor device
            // Sensor devices are controllable only through thermostat, set-point thermostat or
            // AV/IR-extender entries; each match builds a new package, so the last one in list
            // order wins.
            for (int i = 0; i < isloop; i++) {
                if (0 < mzwave.cmd_Status_list.get(i).support_multilevel_sensor) {
                    // parameters must hold at least one element here. A multilevel sensor whose
                    // first parameter is 6 ends the scan, so entries after it can no longer
                    // produce a package.
                    if(mzwave.cmd_Status_list.get(i).parameters[0] == 6){
                        break;
                    }

                } else if (0 < mzwave.cmd_Status_list.get(i).support_thermostat){
                    deviceSendPackage = new DeviceSendPackage(mzwave.node_id, mzwave.cmd_Status_list.get(i).cmd_class);
                    ControlEvent temp = parseDeviceControlCommand(deviceSendPackage, mzwave, mzwave.cmd_Status_list.get(i));
                    deviceSendPackage.setControlEvent(temp);
                } else if (0 < mzwave.cmd_Status_list.get(i).support_setpoint_thermostat){
                    deviceSendPackage = new DeviceSendPackage(mzwave.node_id, mzwave.cmd_Status_list.get(i).cmd_class);
                    ControlEvent temp = parseDeviceControlCommand(deviceSendPackage, mzwave, mzwave.cmd_Status_list.get(i));
                    deviceSendPackage.setControlEvent(temp);
                }else if (0 < mzwave.cmd_Status_list.get(i).support_avir_extender) {
                    deviceSendPackage = new DeviceSendPackage(mzwave.node_id, mzwave.cmd_Status_list.get(i).cmd_class);
                    ControlEvent temp = parseDeviceControlCommand(deviceSendPackage, mzwave, mzwave.cmd_Status_list.get(i));
                    deviceSendPackage.setControlEvent(temp);
                }
            }
        }
        // The special gateway types discard the scanned result and get a fixed command class and a
        // ControlEvent of their own; comparison is by enum ordinal.
        if( mzwave.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){ // ABUS gateway
            deviceSendPackage = new DeviceSendPackage(mzwave.node_id, 38);
            deviceSendPackage.setControlEvent(ControlEvent.ABUS_GATEWAY_CONTROL);
        }else if(mzwave.device_type.ordinal() == AnotherGatewayType.CONFIO_ZMOTE.ordinal()){
            // Three gateway types share command class 67 and differ only in the ControlEvent.
            deviceSendPackage = new DeviceSendPackage(mzwave.node_id, 67);
            deviceSendPackage.setControlEvent(ControlEvent.CONFIO_ZMOTE_CONTROL);
        }else if(mzwave.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal()){
            deviceSendPackage = new DeviceSendPackage(mzwave.node_id, 67);
            deviceSendPackage.setControlEvent(ControlEvent.WIFI_DEVICE_CONTROL);
        }else if(mzwave.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()){
            deviceSendPackage = new DeviceSendPackage(mzwave.node_id, 67);
            deviceSendPackage.setControlEvent(ControlEvent.ZWAVE_IR_REPEATER_CONTROL);
        }

        return deviceSendPackage;
    }

    /**
     * Sets the entry on the package, then runs a fixed series of checks in which later checks can
     * overwrite the event and the parameters set by earlier ones; the thermostat, set-point and
     * some buzzer cases return at once. Returns FAILED when no check matches. These checks test
     * each flag for exactly 1, while the callers select entries with a test for greater than 0.
     */
    private static ControlEvent parseDeviceControlCommand(DeviceSendPackage deviceSendPackage, ZwaveAllInfoData mzwave, ZwaveAllInfoData.CmdStatus cmdStatus){
        ControlEvent resultEvent = ControlEvent.FAILED;

        // Attached before any check, so every result, including the early returns, carries the
        // entry.
        deviceSendPackage.setCmdStatus(cmdStatus);

        // Garage toggle: a positive cmd_on_off_status (open) sends value 0 with send type 12 and
        // REVERSE_OFF; otherwise value 255 with send type 11 and REVERSE_ON. There is no return
        // here, so a later switch or lock check may replace both.
        if(1 == cmdStatus.support_garage) {
            if (0 < cmdStatus.cmd_on_off_status) {
                deviceSendPackage.setSend_cmd_type(12);
                // Nine-value command layout used by every toggle in this method; only index 4
                // (node id), index 6 (command class) and index 8 (value) depend on the device.
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 0; // value
                deviceSendPackage.setParameters(parameter);

                resultEvent = ControlEvent.REVERSE_OFF;
            }else {
                deviceSendPackage.setSend_cmd_type(11);
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 255; // value
                deviceSendPackage.setParameters(parameter);

                resultEvent = ControlEvent.REVERSE_ON;
            }
        }

        // Thermostat entries return AIRCON_ON without building parameters of their own.
        if(1 == cmdStatus.support_thermostat){
            resultEvent = ControlEvent.AIRCON_ON;
            return resultEvent;
        }

        // Set-point thermostats return THERMOSTAT_ON without building parameters of their own.
        if(1 == cmdStatus.support_setpoint_thermostat){
            resultEvent = ControlEvent.THERMOSTAT_ON;
            return resultEvent;
        }

        // Buzzer with alarm, multilevel switch and access control all at 1: both outcomes return
        // at once, skipping the colour, switch, lock and later overrides.
        if(1 == cmdStatus.support_buzzer
                && 1 ==  cmdStatus.support_alarm
                && 1 == cmdStatus.support_multilevel_switch
                && 1 == cmdStatus.support_access_control){
            if (0 < cmdStatus.cmd_on_off_status) {
                deviceSendPackage.setSend_cmd_type(12);
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 0; // value
                deviceSendPackage.setParameters(parameter);

                resultEvent = ControlEvent.NORMAL_OFF;
                return resultEvent;
            }else {
                // Turning this combination on sends 0x63 (99) instead of the 0xFF used by the
                // other on-commands.
                deviceSendPackage.setSend_cmd_type(11);
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 0x63; // value
                deviceSendPackage.setParameters(parameter);

                resultEvent = ControlEvent.NORMAL_ON;
                return resultEvent;
            }
        } else if(1 == cmdStatus.support_buzzer
                && 1 ==  cmdStatus.support_alarm
                && 1 == cmdStatus.support_multilevel_switch ) {
            // Buzzer with alarm and multilevel switch but without access control.
            if (0 < cmdStatus.cmd_on_off_status) {
                deviceSendPackage.setSend_cmd_type(12);
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 0; // value
                deviceSendPackage.setParameters(parameter);

                // This off-command does not return, so later checks still run; if support_switch
                // is 1 the multilevel test below replaces the event with SEEKBAR_ON while keeping
                // these parameters.
                resultEvent = ControlEvent.NORMAL_OFF;
            }else {
                // Switching on returns SIREN_ON without parameters of its own.
                resultEvent = ControlEvent.SIREN_ON;
                return resultEvent;
            }
        }else if(1 == cmdStatus.support_buzzer
                && 1 ==  cmdStatus.support_alarm){
            // Only access-control values 2 and 4 are handled; any other value skips this block and
            // leaves resultEvent as it was.
            if (cmdStatus.support_access_control == 2 || cmdStatus.support_access_control == 4 ) {
                if (0 < cmdStatus.cmd_on_off_status) {
                    deviceSendPackage.setSend_cmd_type(12);
                    int[] parameter = new int[9];
                    parameter[0] = 0;
                    parameter[1] = 0xCA;
                    parameter[2] = 0;
                    parameter[3] = 5;
                    parameter[4] = mzwave.node_id;
                    parameter[5] = 3;
                    parameter[6] = cmdStatus.cmd_class;
                    parameter[7] = 1;
                    parameter[8] = 0; // value
                    deviceSendPackage.setParameters(parameter);

                    resultEvent = ControlEvent.NORMAL_OFF;
                } else {
                    resultEvent = ControlEvent.SIREN_ON;
                    return resultEvent;
                }
            }
        }

        // Only the event changes; a later switch or lock check can still replace it.
        if(1 == cmdStatus.support_colorful){
            resultEvent = ControlEvent.COLOR_ON;
        }

        // First branch of an exclusive chain: the first matching case sets the event, and only the
        // toggling cases also build parameters.
        if(1 == cmdStatus.support_switch
                && 1 == cmdStatus.support_multichannal_switch ){
            resultEvent = ControlEvent.MULTICHANNEL;
            // A fan controller on a normal gateway is reported as FAN_CONTROLLER instead of
            // MULTICHANNEL.
            if(mzwave.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()
                    && mzwave.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                resultEvent = ControlEvent.FAN_CONTROLLER;
            }
        }else if(1 == cmdStatus.support_curtain ||
                (1 == cmdStatus.support_switch
                && cmdStatus.support_multilevel_switch == 1)){
            // Curtains and multilevel switches are driven by a level control, so no parameters are
            // built here.
            resultEvent = ControlEvent.SEEKBAR_ON;
        }else if(1 == cmdStatus.support_alarm && 1 == cmdStatus.isControllble && 1 !=  cmdStatus.support_multilevel_switch && cmdStatus.support_access_control != 2) {
            if (0 < cmdStatus.cmd_on_off_status) {
                deviceSendPackage.setSend_cmd_type(12);
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 0; // value
                deviceSendPackage.setParameters(parameter);

                resultEvent = ControlEvent.NORMAL_OFF;
            }else {
                deviceSendPackage.setSend_cmd_type(11);
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 0xFF; // value
                deviceSendPackage.setParameters(parameter);

                resultEvent = ControlEvent.NORMAL_ON;
            }
        }else if(1 == cmdStatus.support_switch && mzwave.alarm_switch){
            if (0 < cmdStatus.cmd_on_off_status) {
                deviceSendPackage.setSend_cmd_type(12);
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 0; // value
                deviceSendPackage.setParameters(parameter);

                resultEvent = ControlEvent.NORMAL_OFF;
            }else {
                deviceSendPackage.setSend_cmd_type(11);
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 0xFF; // value
                deviceSendPackage.setParameters(parameter);

                resultEvent = ControlEvent.NORMAL_ON;
            }
        }else if(1 == cmdStatus.support_switch
                && 1 != cmdStatus.support_multichannal_switch){
            if (0 < cmdStatus.cmd_on_off_status) {
                deviceSendPackage.setSend_cmd_type(12);
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 0; // value
                deviceSendPackage.setParameters(parameter);

                resultEvent = ControlEvent.NORMAL_OFF;
            }else {
                deviceSendPackage.setSend_cmd_type(11);
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 0xFF; // value
                deviceSendPackage.setParameters(parameter);

                resultEvent = ControlEvent.NORMAL_ON;
            }
        }else if(1 == cmdStatus.support_door_lock
                && 1 == cmdStatus.isControllble){

            // Controllable door lock: same values as a switch but reported as REVERSE_OFF or
            // REVERSE_ON.
            if (0 < cmdStatus.cmd_on_off_status) {
                deviceSendPackage.setSend_cmd_type(12);
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 0; // value
                deviceSendPackage.setParameters(parameter);

                resultEvent = ControlEvent.REVERSE_OFF;
            }else {
                deviceSendPackage.setSend_cmd_type(11);
                int[] parameter = new int[9];
                parameter[0] = 0;
                parameter[1] = 0xCA;
                parameter[2] = 0;
                parameter[3] = 5;
                parameter[4] = mzwave.node_id;
                parameter[5] = 3;
                parameter[6] = cmdStatus.cmd_class;
                parameter[7] = 1;
                parameter[8] = 0xFF; // value
                deviceSendPackage.setParameters(parameter);

                resultEvent = ControlEvent.REVERSE_ON;
            }
        }

        // Overrides the event but keeps any parameters built above.
        if(1 == cmdStatus.support_avir_extender){
            resultEvent = ControlEvent.AVIR_EXTENDER;
        }

        // Also overrides only the event.
        if(1 == cmdStatus.support_sound_switch){
            resultEvent = ControlEvent.SOUND_SWITCH;
        }

        // Runs last, so a manufacturer id matched by this DeviceUtil check replaces every earlier
        // result with ABUS_HOMETEC_PRO_LOCK.
        if(DeviceUtil.isAbusCFA3010W(mzwave.manufacturerId)) {
            resultEvent = ControlEvent.ABUS_HOMETEC_PRO_LOCK;
        }

        return resultEvent;
    }

    // DEVICE LIST ICON PART

    public static void parseDeviceIcon(Button b, ImageView colorMask, TextView tvSetpointThermostat, ImageView deviceMask, DeviceInfo device, NewDevicePageViewModel viewModel, String cameraId) {

        // Converts the record, resets the views, then draws special gateway types directly and
        // passes every other device to parseZwaveIconForList.
        ZwaveAllInfoData mzwave = DeviceInfoConverter.SingleDeviceInfoConverter(device);

        // Clears text and hides the colour mask, the device mask and the set-point label so that
        // nothing set for an earlier device stays visible; each branch below turns on only what it
        // needs.
        b.setText("");
        colorMask.setVisibility(View.GONE);
        deviceMask.setVisibility(View.INVISIBLE);
        tvSetpointThermostat.setVisibility(View.GONE);

        if( mzwave.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){ // ABUS gateway
            // Realm query for the first command-class entry with cmd_class 38; it returns null
            // when there is none, which falls back to the disarm icon.
            CmdClassInfo info = device.realmGet$cmdClassList().where().equalTo("cmd_class",38).findFirst();
            if(info != null){
                // Masking with 0xff reads the byte as unsigned, so 0, 1 and 2 pick the three
                // states and anything else, e.g. a byte of -1 read as 255, uses the default icon.
                int icon_no = (info.getParameters()[0]&0xff);
                switch (icon_no){
                    case 0:
                        b.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
                        break;
                    case 1:
                        b.setBackgroundResource(R.drawable.abus_gateway_icon_arm_device);
                        break;
                    case 2:
                        b.setBackgroundResource(R.drawable.abus_gateway_icon_partarm_device);
                        break;
                    default:
                        b.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
                }
            }else {
                b.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
            }
            return;
        }else if(mzwave.device_type.ordinal() == AnotherGatewayType.CONFIO_ZMOTE.ordinal()){
            // These gateway types have a single fixed icon and never reach the per-entry parsing.
            b.setBackgroundResource(R.drawable.zwave_confio_zmote);
            setMaskType(deviceMask, DeviceType.SWITCH);
            return;
        }else if(mzwave.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal()){
            b.setBackgroundResource(R.drawable.wifi_ir_controller);
            setMaskType(deviceMask, DeviceType.SWITCH);
            return;
        }else if(mzwave.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()){
            b.setBackgroundResource(R.drawable.zwave_confio_ir_repeater);
            setMaskType(deviceMask, DeviceType.SWITCH);
            return;
        }else{

            // The selected camera's temperature-scale flag is passed as an int;
            // parseZwaveIconForList treats 1 as Celsius and any other value as Fahrenheit.
            parseZwaveIconForList(b, colorMask, tvSetpointThermostat, deviceMask, mzwave,
                    viewModel.getSelectedCameraInfo(cameraId).getTemperature_scale_is_Celsius());

        }

    }

    public static void setMaskType(ImageView deviceMask, DeviceType deviceType) {
        switch (deviceType) {
            case SWITCH: {
                break;
            }
            case SENSOR: {
                break;
            }
        }
    }
    // DEVICE LIST ICON PART
    public static void parseZwaveIconForList(Button b, ImageView colorMask, TextView tvSetpointThermostat, ImageView deviceMask, ZwaveAllInfoData mzwave, int isCelsius) {

        // Each recode_* value starts at -1 for "not seen"; the sensor loop stores the status of
        // the last matching entry, and the priority chain after the loop reads these values.
        int recode_temperature = -1;
        int recode_luminance = -1;
        int recode_relative_humidity = -1;
        int recode_smoke = -1;
        int recode_co = -1;
        int recode_co2 = -1;
        int recode_ch4 = -1;

        // wall_control, aircon and recode_setpoint_thermostat share the -1 "not seen" convention.
        int wall_control = -1;
        int aircon = -1;
        int recode_setpoint_thermostat = -1;
        // Set to 1 only when a thermostat's set point differs from its shown temperature; it
        // selects the two-value thermostat icon near the end.
        int recode_display_type_setpoint_thermostat = 0;
        int recode_window = -1;
        int recode_motion = -1;
        int recode_vibrate = -1;
        int recode_remote_control = -1;

        int recode_mold = -1;
        int recode_water_alarm = -1;
        int recode_district_door = -1;
        int recode_doorbell = -1;
        int recode_tamper = -1;
        int recode_repeater = -1;
        int recode_avir = -1;
        int recode_powerMeter = -1;
        int recode_scene = -1;
        int recode_panic = -1;
        int recode_lux_range = -1;

        // Same reset as in parseDeviceIcon, repeated because this method can also be called
        // directly.
        b.setText("");
        colorMask.setVisibility(View.GONE);
        deviceMask.setVisibility(View.INVISIBLE);
        tvSetpointThermostat.setVisibility(View.GONE);
        int multi;

        // Gateway icon from the state byte of each class-38 entry; with several such entries the
        // last one decides, and with none the disarm icon set first remains.
        if(mzwave.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){ // ABUS gateway
            b.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
            for(int i = 0; i < mzwave.cmd_Status_list.size(); i++){
                if(mzwave.cmd_Status_list.get(i).cmd_class == 38) {
                    // Unsigned byte read: 0, 1 and 2 select disarm, arm and partial arm; any other
                    // value shows disarm.
                    multi = (mzwave.cmd_Status_list.get(i).parameters[0]&0xff);
                    switch (multi){
                        case 0:
                            b.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
                            break;
                        case 1:
                            b.setBackgroundResource(R.drawable.abus_gateway_icon_arm_device);
                            break;
                        case 2:
                            b.setBackgroundResource(R.drawable.abus_gateway_icon_partarm_device);
                            break;
                        default:
                            b.setBackgroundResource(R.drawable.abus_gateway_icon_disarm_device);
                    }
                }
            }
            return;
        }else if(mzwave.device_type.ordinal() == AnotherGatewayType.CONFIO_ZMOTE.ordinal()){
            b.setBackgroundResource(R.drawable.zwave_confio_zmote);
            return;
        }else if(mzwave.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal()){
            b.setBackgroundResource(R.drawable.wifi_ir_controller);
            return;
        }else if(mzwave.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()){
            b.setBackgroundResource(R.drawable.zwave_confio_ir_repeater);
            return;
        }

        // Fan controllers show the on icon when any of the first isMultiLevel multilevel statuses
        // is positive, and off otherwise.
        if(mzwave.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
            b.setBackgroundResource(R.drawable.fan_controller_off);
            for (int index = 0; index < mzwave.isMultiLevel; index++) {
                if (0 < mzwave.multi_level_status[index]) {
                    b.setBackgroundResource(R.drawable.fan_controller_on);
                    break;
                }
            }
            return;
        }

        // An empty list skips both loops, which leaves the unknown-device icon for control devices
        // or whatever the sensor priority chain falls through to.
        int isloop = mzwave.cmd_Status_list.size();

        // Control devices: the loop records flags for each capability, then one if-else chain
        // picks the icon, so the chain's order decides which capability wins.
        if (0 < mzwave.support_switch_type) { // control device
            // sw is the on/off or level value the icon shows; -1 means no status has been taken
            // yet.
            int sw = -1;
            int switchcounter = 0;
            int buz = -1;
            int door = -1;
            // Index of the entry whose level the dimmer text shows.
            int sw_index = -1;
            int clr = -1;
            int cur = -1;
            int mmulti = -1;
            int iswall = -1;
            // level is 1 for a multilevel switch, -1 when the device's basic value is 3, and 0
            // when none has been seen; only a positive value selects the dimmer icon.
            int level = 0;
            int garage = -1;
            int pme = -1;
            int smk = -1;
            int rep = -1;
            int snd = -1;
            int avir = -1;

            // Walks every entry; each is classified by the first matching capability, but
            // wall-switch and power-management flags are checked for every entry.
            for(int i = 0; i < isloop; i++){
                if (0 < mzwave.cmd_Status_list.get(i).support_switch) {
                    switchcounter++;
                    if (0 < mzwave.cmd_Status_list.get(i).support_multilevel_switch) {
                        // basic equal to 3 sets level to -1, which rules out the dimmer branch and
                        // lets the multichannel, wall or plug branches draw the device.
                        if (mzwave.basic == 3) {
                            level = -1;
                        } else {
                            level = 1;
                        }

                        if(mzwave.cmd_Status_list.get(i).support_repeater == 1){
                            rep = 1;
                        }
                    } else if (0 < mzwave.cmd_Status_list.get(i).support_multichannal_switch){
                        // Multichannel: sw becomes 1 when any endpoint is on, read from the
                        // boolean statuses when there are at least as many binary endpoints as
                        // multilevel ones, otherwise from the multilevel values.
                        mmulti = mzwave.cmd_Status_list.get(i).support_multichannal_switch;
                        boolean[] test = mzwave.multi_status;
                        if (mzwave.isMulti >= mzwave.isMultiLevel) {
                            for (int index = 0; index < mzwave.isMulti; index++) {
                                if (test[index]) {
                                    sw = 1;
                                    break;
                                }
                            }
                        } else {
                            for (int index = 0; index < mzwave.isMultiLevel; index++) {
                                if (0 < mzwave.multi_level_status[index]) {
                                    sw = 1;
                                    break;
                                }
                            }
                        }
                    }
                    // Each switch entry moves sw_index to itself, so without later adjustment it
                    // points at the last switch entry.
                    sw_index = i;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_colorful) {
                    sw_index = i;
                    clr = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_curtain) {
                    sw_index = i;
                    cur = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_door_lock) {
                    // A door lock takes its status directly as sw; later on the value 1 means
                    // closed.
                    sw = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                    sw_index = i;
                    door = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_buzzer) {
                    sw_index = i;
                    buz = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_garage) {
                    sw_index = i;
                    garage = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_power_meter) {
                    // a power meter adds no control icon
                } else if (0 < mzwave.cmd_Status_list.get(i).support_smoke) {
                    smk = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_repeater){
                    rep = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_sound_switch){
                    snd = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_avir_extender) {
                    avir = 1;
                }
                // Checked outside the capability chain, so a wall-switch flag on any entry counts.
                if (0 < mzwave.cmd_Status_list.get(i).support_wall_switch){
                    iswall = 1;
                }

                // Power management on any entry switches the plug icon to the wall-switch icon
                // below.
                if (0 < mzwave.cmd_Status_list.get(i).support_power_management){
                    pme = 1;
                }
                // ignore tamper
                if (1 != mzwave.cmd_Status_list.get(i).support_tamper) {
                    // After a second switch entry, each further non-tamper entry steps sw_index
                    // back by one, but not below 0. Example: switch entries at 0 and 1 leave
                    // sw_index at 1 after the first step back to 0.
                    if (1 < switchcounter) {
                        if (0 < sw_index) {
                            sw_index--;
                        }
                    }else {
                        // While at most one switch has been seen, any non-tamper entry with a
                        // positive status sets sw, unless a door lock or a multichannel switch was
                        // seen. A later zero status does not reset sw.
                        if (0 < mzwave.cmd_Status_list.get(i).cmd_on_off_status) {
                            if(1 != door ){
                                if(-1 == mmulti){
                                    sw = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                                }
                            }
                        }
                    }
                }
            }
            // Multichannel plus curtain is drawn as a curtain. switchcounter = -1 turns off every
            // switch-based branch below, and mmulti is cleared. If no class-38 curtain exists,
            // sw_index keeps the entry that the loop chose.
            if(0 < mmulti && 0 < cur){
                boolean found = false;
                int index = 0;
                for (ZwaveAllInfoData.CmdStatus cmd: mzwave.cmd_Status_list){
                    if(cmd.cmd_class == 38 && 0 < cmd.support_curtain){
                        found = true;
                        break;
                    }
                    index++;
                }
                if(found){
                    sw = mzwave.cmd_Status_list.get(index).cmd_on_off_status;
                    cur = 1;
                    switchcounter = -1;
                    sw_index = index;
                }
                mmulti = -1;
            }
            // Needs both a switch entry and a separate colour entry. When powered, it shows white
            // if only warm or cool white channels are lit, otherwise the RGB mix; when unpowered
            // the bulb is tinted black.
            if (0 < switchcounter && 0 < clr) {
                if(mzwave.colorful_power_on_off_status > 0){
                    // Example: red, green and blue all 0 with warm white 200 shows white, while
                    // red 255 with green and blue 0 shows pure red.
                    if (mzwave.is_Red == 0 && mzwave.is_Green == 0 && mzwave.is_Blue == 0
                            && (mzwave.is_WarmWhite > 0 || mzwave.is_CoolWhite > 0)) {
                        showColorOnBulb(b, colorMask, Color.rgb(255, 255, 255));
                    } else
                        showColorOnBulb(b, colorMask, Color.rgb(mzwave.is_Red, mzwave.is_Green, mzwave.is_Blue));
                }
                else
                    showColorOnBulb(b, colorMask, Color.BLACK);
            } else if (0 < switchcounter && 0 < level && 1 != mmulti) {
                // A multilevel switch that is also a repeater shows the repeater icon instead of a
                // level.
                if (1 != rep) {
                    if (0 < sw) {
                        b.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                    } else {
                        b.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                    }

                    SpannableString name;
                    // sw_index 0 and the fallback both read entry 0, so the dimmer text always
                    // comes from a valid entry once a switch has been seen.
                    if (0 < sw_index) {
                        name = new SpannableString(String.format("%d", mzwave.cmd_Status_list.get(sw_index).cmd_on_off_status));
                        // A level of 99 is shown as 100 (percent); other levels are shown as they
                        // are, e.g. 50 as 50.
                        if (mzwave.cmd_Status_list.get(sw_index).cmd_on_off_status == 99) {
                            name = new SpannableString(String.format("%d", 100));
                        }
                    } else {
                        name = new SpannableString(String.format("%d", mzwave.cmd_Status_list.get(0).cmd_on_off_status));
                        if (mzwave.cmd_Status_list.get(0).cmd_on_off_status == 99) {
                            name = new SpannableString(String.format("%d", 100));
                        }
                    }
                    // The number is drawn full size and the percent sign at half size, placed
                    // bottom-right with small padding.
                    SpannableString percentage = new SpannableString("%");
                    b.setPadding(0, 0, 5, 10);
                    b.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    name.setSpan(new RelativeSizeSpan(1f), 0, name.length(), 0);
                    percentage.setSpan(new RelativeSizeSpan(0.5f), 0, percentage.length(), 0);
                    // Appends the percent sign after the level number.
                    b.setText(TextUtils.concat(name, Html.fromHtml("<font face=\"arial\">" + percentage)));
                    b.setTextColor(b.getContext().getResources().getColor(R.color.dimmer_text));
                } else {
                    b.setBackgroundResource(R.drawable.zwave_repeater);
                }
            } else if (0 < mmulti && 0 < switchcounter) {
                // Devices matched by DeviceUtil's manufacturer checks get their own multichannel
                // icons regardless of state.
                if (DeviceUtil.isNessDevice(mzwave.manufacturerId)){
                    if (DeviceUtil.isNessZone(mzwave.manufacturerId)){
                        b.setBackgroundResource(R.drawable.zwave_ness_d16_zone);
                    } else {
                        b.setBackgroundResource(R.drawable.zwave_ness_d16);
                    }
                }else {
                    if (0 < sw) {
                        // Purely multilevel endpoints (some multilevel, no binary) draw as a
                        // dimmer; otherwise the wall-switch icons are used.
                        if (0 < mzwave.isMultiLevel && 1 > mzwave.isMulti) {
                            b.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                        } else {
                            b.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                        }
                    } else {
                        if (0 < mzwave.isMultiLevel && 1 > mzwave.isMulti) {
                            b.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                        } else {
                            b.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                        }
                    }
                }
            } else if (0 < switchcounter && 0 < iswall && (-1 == garage && 0 > mmulti)) {
                // A switch with the wall-switch flag, no garage and no multichannel draws as a
                // water valve in its on or off state.
                if (0 < sw) {
                    b.setBackgroundResource(R.drawable.water_valve_on);
                } else {
                    b.setBackgroundResource(R.drawable.water_valve_off);
                }
            }else if (0 < switchcounter && -1 == garage && 0 > mmulti) {
                // Devices marked with another type or with power management use wall-switch icons;
                // the rest use power-plug icons.
                if( 1 == mzwave.support_other_type || 1 == pme){
                    if (0 < sw) {
                        b.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                    } else {
                        b.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                    }
                }else {
                    if (0 < sw) {
                        b.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
                    } else {
                        b.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
                    }
                }
                // A door lock together with a switch replaces the switch icon: sw equal to 1 shows
                // closed, any other value open.
                if( 0 <  door){
                    if( 1 == sw ){
                        b.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
                    }else {
                        b.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
                    }

                }

            }else if (0 < cur) {
                // Curtain position from sw: e.g. 95 shows the open icon, 50 the half icon, 0 or -1
                // the closed icon, and 20 the quarter icon.
                if (90 < sw) {
                    b.setBackgroundResource(R.drawable.zwave_curtain_on_info);
                } else if( 90 >= sw && 30 < sw){
                    b.setBackgroundResource(R.drawable.zwave_curtain_off50_info);
                } else if (0 == sw || -1 == sw || 99 == sw) {
                    b.setBackgroundResource(R.drawable.zwave_curtain_off_info);
                } else {
                    b.setBackgroundResource(R.drawable.zwave_curtain_off25_info);
                }
            } else if (0 < door) {
                if (0 < sw) {
                    b.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
                } else {
                    b.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
                }
            } else if (0 < buz) { // Ring Bell
                if(0 < sw) {
                    b.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                }else {
                    b.setBackgroundResource(R.drawable.buzzer_d);
                }
            } else if (1 == garage) {
                if ( 0 < sw) {
                    b.setBackgroundResource(R.drawable.garage_door_open);
                } else {
                    b.setBackgroundResource(R.drawable.garage_door_close);
                }
            } else if (-1 < smk) {
                if ( 0 < sw) {
                    b.setBackgroundResource(R.drawable.zwave_smoke_on_info);
                } else {
                    b.setBackgroundResource(R.drawable.zwave_smoke_off_info);
                }
            } else if (1 == rep) {
                b.setBackgroundResource(R.drawable.zwave_repeater);
            } else if (1 == snd) {
                b.setBackgroundResource(R.drawable.zwave_sound_switch);
            } else if (-1 < avir) {
                b.setBackgroundResource(R.drawable.avir_extender);
            } else {
                // Controllable device with no recognised capability: logged and drawn with the
                // unknown-device icon.
                Log.e("Jorin","control device no define!!!");
                b.setBackgroundResource(R.drawable.zwave_unknow_device);
            }

            setMaskType(deviceMask, DeviceType.SWITCH);
        } else {
            setMaskType(deviceMask, DeviceType.SENSOR);
            // Sensor loop: each entry records a value into the first matching recode_* slot. Power
            // meters, multilevel sensors, temperatures, set-point thermostats and scene controls
            // draw on the button at once, so later entries can redraw it and the priority chain
            // after the loop can replace it again.
            for (int i = 0; i < isloop; i++) {
                // Smoke is tested first, so an entry that also reports other sensor types is
                // recorded only as smoke.
                if (0 < mzwave.cmd_Status_list.get(i).support_smoke) {
                    recode_smoke = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_window_door && mzwave.cmd_Status_list.get(i).cmd_class != 0x60) {
                    recode_window = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_water) {
                    recode_water_alarm = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_motion) {
                    recode_motion = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_intrusion) {
                    // DeviceUtil decides from the entry's parameters whether an intrusion report
                    // is a vibration or motion.
                    if (DeviceUtil.isVibration(mzwave.cmd_Status_list.get(i).parameters)) {
                        recode_vibrate = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                    } else {
                        recode_motion = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                    }
                } else if (0 < mzwave.cmd_Status_list.get(i).support_humidity) {
                    recode_relative_humidity = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_ch4) {
                    recode_ch4 = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_power_meter
                        && 1 != recode_co2 && 0 > recode_vibrate && 0 > recode_setpoint_thermostat) {
                    recode_powerMeter = mzwave.cmd_Status_list.get(i).support_power_meter;

                    // For a water meter, checkPowerMeterOrder first looks through all entries for
                    // a power reading; if it finds one it draws that and skips the water value.
                    if (mzwave.cmd_Status_list.get(i).parse_str.contains("Water")) {
                        if (checkPowerMeterOrder(mzwave, b)) {
                            continue;
                        }
                        b.setBackgroundResource(R.drawable.new_home_water_m3);
                        SpannableString relativeHumidity = new SpannableString("" + mzwave.cmd_Status_list.get(i).live_str);
                        relativeHumidity.setSpan(new RelativeSizeSpan(1.7f), 0, relativeHumidity.length(), 0);
                        b.setPadding(0, 0, 90, 0);
                        b.setText(relativeHumidity);
                        b.setTextColor(b.getContext().getResources().getColor(R.color.white));
                    } else { // W V A
                        b.setBackgroundResource(R.drawable.new_home_power_kwh);
                        // The value is normalised by DeviceUtil and then stripped of trailing
                        // zeros, e.g. a converted value of 12.50 shows as 12.5.
                        String live = "" + DeviceUtil.convertDoubleValueforPowerMeter(mzwave.cmd_Status_list.get(i).live_str);
                        SpannableString powerLive = new SpannableString("" + new BigDecimal(live).stripTrailingZeros());
                        powerLive.setSpan(new RelativeSizeSpan(1.7f), 0, powerLive.length(), 0);
                        b.setPadding(0, 0, 90, 0);
                        b.setText(powerLive);
                        b.setTextColor(b.getContext().getResources().getColor(R.color.white));
                        // The scale string picks the icon: W and kW use the power icon, V the volt
                        // icon, any scale containing A the ampere icon, and anything else keeps
                        // the kWh icon.
                        String scale = mzwave.cmd_Status_list.get(i).scale_str;
                        if (scale.equals("W")) {
                            b.setBackgroundResource(R.drawable.new_home_power);
                        } else if (scale.equals("kW")) {
                            // Kilowatt values get a " k" suffix; text longer than 3 characters,
                            // e.g. "1.5 k" (5 characters), gets size 1.2 and padding 10/60 instead
                            // of 1.7 and 0/90.
                            SpannableString powerKiloLive = new SpannableString("" + new BigDecimal(live).stripTrailingZeros() + " k");
                            float size = 1.7f;
                            if (powerKiloLive.length() > 3) {
                                size = 1.2f;
                            }
                            int padding_left = 0;
                            int padding_right = 90;
                            if (powerKiloLive.length() > 3) {
                                padding_left = 10;
                                padding_right = 60;
                            }
                            powerKiloLive.setSpan(new RelativeSizeSpan(size), 0, powerKiloLive.length(), 0);
                            b.setPadding(padding_left, 0, padding_right, 0);
                            b.setText(powerKiloLive);
                            b.setBackgroundResource(R.drawable.new_home_power);
                        } else if (scale.equals("V")) {
                            b.setBackgroundResource(R.drawable.new_home_volt);
                        } else if (scale.contains("A")) {
                            b.setBackgroundResource(R.drawable.new_home_ampere);
                        }
                    }
                } else if (0 < mzwave.cmd_Status_list.get(i).support_multilevel_sensor) {
                    // Multilevel sensors whose first parameter is 0x0B are skipped; so are all
                    // multilevel sensors once a set-point thermostat or an air conditioner has
                    // been seen earlier in the list.
                    if (mzwave.cmd_Status_list.get(i).parameters[0] == 0x0B) {
                        continue;
                    }

                    if (1 == recode_setpoint_thermostat) {
                        continue;
                    }

                    if (1 == aircon) {
                        continue;
                    }

                    // The reading is truncated to an int, e.g. 412.7 shows as 412, and the scale
                    // follows after a space at 0.3 size.
                    String live = String.valueOf((int) mzwave.cmd_Status_list.get(i).live_str);
                    String scale = " " + mzwave.cmd_Status_list.get(i).scale_str;

                    SpannableString co2String = new SpannableString(live);
                    SpannableString co2Scale = new SpannableString(scale);
                    b.setPadding(0, 0, 20, 10);
                    b.setGravity(Gravity.CENTER);
                    co2String.setSpan(new RelativeSizeSpan(2f), 0, co2String.length(), 0);
                    co2Scale.setSpan(new RelativeSizeSpan(0.3f), 0, co2Scale.length(), 0);
                    b.setText(TextUtils.concat(co2String, Html.fromHtml("<font face=\"arial\">" + co2Scale)));
                    b.setTextColor(b.getContext().getResources().getColor(R.color.white));
                    b.setBackgroundResource(R.drawable.device_icon_empty);
                    // A first parameter of 6 stops the whole loop after drawing, so entries after
                    // it are never recorded.
                    if(mzwave.cmd_Status_list.get(i).parameters[0] == 6){
                        recode_co2 = 1;
                        break;
                    }
                    // recode_co2 set to 1 blocks later power-meter drawing in this loop and makes
                    // the priority chain keep this drawing when nothing ranked higher was
                    // recorded.
                    recode_co2 = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_temperature) {
                    // A set-point thermostat seen earlier suppresses plain temperature readings,
                    // so its own display stays.
                    if (1 == recode_setpoint_thermostat) {
                        continue;
                    }

                    // recode_temperature stores the status, not the reading; the priority chain
                    // uses it only to keep this drawing.
                    double temp = mzwave.cmd_Status_list.get(i).live_str;
                    recode_temperature = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                    SpannableString tempString, tempScale;
                    // isCelsius 1 shows Celsius: a Fahrenheit reading is converted and rounded,
                    // and a negative result is raised to 0; a reading already in Celsius is only
                    // rounded.
                    if (1 == isCelsius) { // isC
                        b.setBackgroundResource(R.drawable.new_home_c);
                        if (mzwave.cmd_Status_list.get(i).scale_str.contains("F")) {
                            int f2c = (int) Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                            if (f2c < 0) {
                                f2c = 0;
                            }
                            tempString = new SpannableString(new Integer(f2c).toString());
                            tempScale = new SpannableString("\u00B0C");
                        }else {
                            tempString = new SpannableString(String.valueOf(Math.round(temp)));
                            tempScale = new SpannableString(mzwave.cmd_Status_list.get(i).scale_str);
                        }
                    } else {
                        b.setBackgroundResource(R.drawable.new_home_f);
                        // Fahrenheit display: a Celsius reading is converted and rounded with the
                        // same floor of 0; other scales are only rounded.
                        if (mzwave.cmd_Status_list.get(i).scale_str.contains("C")) {
                            int c2f = (int) Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                            if (c2f < 0) {
                                c2f = 0;
                            }
                            tempString = new SpannableString(new Integer(c2f).toString());
                            tempScale = new SpannableString("\u00B0F");
                        }else {
                            tempString = new SpannableString(String.valueOf(Math.round(temp)));
                            tempScale = new SpannableString(mzwave.cmd_Status_list.get(i).scale_str);
                        }
                    }
                    // Three-character values such as 100 get wider right padding and a second span
                    // that shrinks the triple-size text.
                    tempString.setSpan(new RelativeSizeSpan(3f), 0, tempString.length(), 0);
                    b.setPadding(0, 0, 20, 0);
                    if(3 == tempString.length()){
                        b.setPadding(0, 0, 55, 0);
                        tempString.setSpan(new RelativeSizeSpan(0.85f), 0, tempString.length(), 0);
                    }
                    tempScale.setSpan(new RelativeSizeSpan(2.3f), 0, tempScale.length(), 0);
                    b.setText(TextUtils.concat(tempString, Html.fromHtml("<font face=\"arial\"><big></big>")));
                    b.setTextColor(b.getContext().getResources().getColor(R.color.white));
                } else if (0 < mzwave.cmd_Status_list.get(i).support_thermostat) {
                    // aircon set blocks later multilevel sensors and selects the air-conditioner
                    // icon in the priority chain.
                    aircon = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_setpoint_thermostat) {
                    // Set-point thermostats read the device-level temperature and set point rather
                    // than this entry's own values.
                    recode_setpoint_thermostat = 1;
                    double temp = 0;
                    try {
                        temp = mzwave.temperature_str_Thermostat;
                    } catch (NumberFormatException e) {
                    }
                    // A set point of -1 means none; then only the current temperature is shown.
                    int setValue = mzwave.themostatSetpointTempValue;
                    int f2c = 0;
                    int c2f = 0;
                    SpannableString tempString;
                    if (1 == isCelsius) { // isC
                        if (mzwave.temperature_scale_Thermostat.equalsIgnoreCase("\u00B0F")) {
                            f2c = (int) Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                            if (f2c < 0) {
                                f2c = 0;
                            }
                            tempString = new SpannableString(new Integer(f2c).toString());
                        }else {
                            tempString = new SpannableString(String.valueOf(Math.round(temp)));
                        }
                    } else {
                        b.setBackgroundResource(R.drawable.new_home_f);
                        if (mzwave.temperature_scale_Thermostat.equalsIgnoreCase("\u00B0C")) {
                            if(setValue != -1) {
                                // Only the set point is converted inline from Celsius to
                                // Fahrenheit, e.g. 21 gives 21 × 9 / 5 + 32 = 69.8, rounded to 70.
                                setValue = (int) Math.round(((((double) setValue) * 9.0) / 5.0) + 32.0);
                            }
                            c2f = (int) Math.round(new TemperatureConverter(temp, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                            if (c2f < 0) {
                                c2f = 0;
                            }
                            tempString = new SpannableString(new Integer(c2f).toString());
                        }else {
                            tempString = new SpannableString(String.valueOf(Math.round(temp)));
                        }
                    }
                    SpannableString setValueString = new SpannableString("" + setValue);
                    int paddingBottom = 0;
                    int paddingRight = 20;
                    // When a set point exists, both outcomes use padding 45 right and 20 bottom; a
                    // set point that differs from the shown temperature is also shown in
                    // tvSetpointThermostat.
                    if(setValue != -1) {
                        // f2c or c2f is picked to match the display scale; display type 1 later
                        // selects the two-value thermostat icon.
                        if (setValue != (1 == isCelsius ? f2c : c2f)) {
                            tvSetpointThermostat.setText(setValueString);
                            tvSetpointThermostat.setVisibility(View.VISIBLE);
                            paddingBottom = 20;
                            paddingRight = 45;
                            recode_display_type_setpoint_thermostat = 1;
                        } else {
                            tvSetpointThermostat.setVisibility(View.GONE);
                            paddingBottom = 20;
                            paddingRight = 45;
                            recode_display_type_setpoint_thermostat = 0;
                        }
                    }
                    b.setPadding(0, 0, paddingRight, paddingBottom);
                    b.setGravity(Gravity.CENTER);
                    tempString.setSpan(new RelativeSizeSpan(1.7f), 0, tempString.length(), 0);
                    b.setText(tempString);
                    b.setTextColor(b.getContext().getResources().getColor(R.color.white));
                } else if (0 < mzwave.cmd_Status_list.get(i).support_remote_control) {
                    recode_remote_control = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_panic){
                    recode_panic = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_scene_control) {
                    // recode_scene keeps the scene-control type, which
                    // SceneControlforVariousDevice uses to pick the layout.
                    recode_scene = mzwave.cmd_Status_list.get(i).support_scene_control;
                    // The pressed endpoint comes from the entry's reading, truncated to an int.
                    int endpoint = (int) mzwave.cmd_Status_list.get(i).live_str;
                    boolean isGraphicSceneCOntrol = DeviceUtil.isGraphicSceneCOntrol(mzwave.manufacturerId);
                    SceneControlforVariousDevice(mzwave.cmd_Status_list.get(i).parameters, recode_scene, endpoint, b, isGraphicSceneCOntrol);
                } else if (-1 < mzwave.cmd_Status_list.get(i).support_wall_controller){
                    wall_control = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                    if(wall_control < 0){
                        wall_control = 99;
                    }
                } else if (0 < mzwave.cmd_Status_list.get(i).support_avir_extender) {
                    recode_avir = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_repeater){
                    recode_repeater = 1;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_co){
                    recode_co = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                } else if (0 < mzwave.cmd_Status_list.get(i).support_tamper){
                    recode_tamper = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                } else if( 0 < mzwave.cmd_Status_list.get(i).support_mold_detection){
                    recode_mold = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                }else if (0 < mzwave.cmd_Status_list.get(i).support_luminance) {
                    // Luminance uses the device-level reading, rounded, e.g. 123.6 becomes 124.
                    recode_luminance = (int)Math.round(mzwave.luminance_str);
                    // Bits 3 and 4 of the second parameter give the range, e.g. 0x08 gives (8 >>
                    // 3) & 3 = 1, which selects the alternate lux icon later.
                    recode_lux_range = (mzwave.cmd_Status_list.get(i).parameters[1] >> 3) & 0x03;
                }else if(DeviceUtil.is4MultiChannelSensorDevice(mzwave.manufacturerId)){
                    if( 1 == recode_window){
                        continue;
                    }
                    recode_window = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                } else if(0 < mzwave.cmd_Status_list.get(i).support_doorbell_click_alarm){ // doorbell
                    recode_doorbell = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                }else if (0 < mzwave.cmd_Status_list.get(i).suppor_wired_door_window_detector){
                    recode_district_door = mzwave.cmd_Status_list.get(i).cmd_on_off_status;
                }
            }
            // Clears any number drawn in the loop when a window, smoke, water or motion value was
            // recorded and no scene control was seen, because those sensors show icons only.
            if (-1 == recode_scene && ((-1 < recode_window) || (-1 < recode_smoke) || (-1 < recode_water_alarm) || (-1 < recode_motion))) {
                SpannableString percentage = new SpannableString("");
                SpannableString name = new SpannableString("");
                b.setText(percentage);
                b.setText(name);
            }
            // Priority chain: only the first matching branch runs, in the order wired door, smoke,
            // water, window, scene, motion, vibration, panic, plain temperature, aircon, set
            // point, remote, wall controller, CO, CH4, power or multilevel sensor, extender,
            // repeater, luminance, tamper, doorbell. Example: a window contact with a temperature
            // entry shows only the window icon.
            if (-1 < recode_district_door) {
                b.setText("");
                if (0 < recode_district_door) {
                    b.setBackgroundResource(R.drawable.sensorc_on);
                } else {
                    b.setBackgroundResource(R.drawable.sensorc_off);
                }
            }else if( (-1 < recode_smoke)) {
                b.setText("");
                if (0 < recode_smoke) {
                    b.setBackgroundResource(R.drawable.zwave_smoke_on_info);
                } else {
                    b.setBackgroundResource(R.drawable.zwave_smoke_off_info);
                }
            } else if ( (-1 < recode_water_alarm) && -1 == recode_smoke) {
                b.setText("");
                if (0 < recode_water_alarm) {
                    b.setBackgroundResource(R.drawable.zwave_flooded_info);
                } else {
                    b.setBackgroundResource(R.drawable.housenoflooding);
                }
            } else if ((-1 < recode_window) && -1 == recode_smoke && -1 == recode_water_alarm) {
                b.setText("");
                // A window value other than 0 or 1 leaves whatever background the loop set.
                if (0 == recode_window) {
                    b.setBackgroundResource(R.drawable.zwave_window_close_info);
                } else if (1 == recode_window) {
                    b.setBackgroundResource(R.drawable.zwave_window_open_info);
                }
            }
            else if(-1 < recode_scene) {
                // already drawn by SceneControlforVariousDevice
            } else if( (-1 < recode_motion) && -1 == recode_window && -1 == recode_smoke && -1 == recode_water_alarm){
                b.setText("");
                // A motion icon also shows as triggered when the vibration value is 1.
                if (1 == recode_motion || 1 == recode_vibrate) {
                    b.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
                } else {
                    b.setBackgroundResource(R.drawable.zwave_motion_normal_info);
                }
            } else if(-1 < recode_vibrate){
                b.setText("");
                if (1 == recode_vibrate) {
                    b.setBackgroundResource(R.drawable.zwave_vibration_on);
                } else {
                    b.setBackgroundResource(R.drawable.zwave_vibration_off);
                }
            } else if(-1 < recode_panic){
                b.setText("");
                if (0 == recode_panic) {
                    b.setBackgroundResource(R.drawable.panic_off);
                } else {
                    b.setBackgroundResource(R.drawable.panic_on);
                }
            } else if((-1 < recode_temperature) && ((-1 == aircon) && (-1 == recode_setpoint_thermostat))){
            }else if( -1 <aircon ){
                // Air conditioners use the device-level airStatus, not an entry value: 0 shows
                // off.
                b.setText("");
                setMaskType(deviceMask, DeviceType.SWITCH);
                // Any airStatus other than 0 shows the running icon.
                if (0 == mzwave.airStatus) {
                    b.setBackgroundResource(R.drawable.airconditioner_off);
                } else {
                    b.setBackgroundResource(R.drawable.airconditioner);
                }
            } else if (-1 < recode_setpoint_thermostat && - 1 == aircon){
                if (1 == isCelsius) {
                    if (1 == recode_display_type_setpoint_thermostat){
                        b.setBackgroundResource(R.drawable.thermostat_two_value_c_icon);
                    } else {
                        b.setBackgroundResource(R.drawable.thermostat_c);
                    }
                } else {
                    if (1 == recode_display_type_setpoint_thermostat){
                        b.setBackgroundResource(R.drawable.thermostat_two_value_f_icon);
                    } else {
                        b.setBackgroundResource(R.drawable.thermostat_f);
                    }
                }
                b.setTextColor(b.getContext().getResources().getColor(R.color.white));
            } else if( -1 < recode_remote_control){
                setMaskType(deviceMask, DeviceType.SWITCH);
                // Remote-control status 1 and 2 have their own icons; any other value shows idle.
                if (1 == recode_remote_control) {
                    b.setBackgroundResource(R.drawable.zwave_remote_1);
                } else if (2 == recode_remote_control) {
                    b.setBackgroundResource(R.drawable.zwave_remote_2);
                } else {
                    b.setBackgroundResource(R.drawable.zwave_remote_idle);
                }
            } else if( -1 < wall_control){
                b.setBackgroundResource(R.drawable.zwave_wall_controller);
                // The wall-controller value, 99 when the status was negative, is drawn large in
                // the centre.
                SpannableString number = new SpannableString(""+wall_control);
                b.setPadding(0, 0, 0, 0);
                b.setGravity(Gravity.CENTER);
                number.setSpan(new RelativeSizeSpan(2.3f), 0, number.length(), 0);
                b.setText(number);
                b.setTextColor(b.getContext().getResources().getColor(R.color.deepskyblue));
            } else if( -1 < recode_co) {
                if (0 < recode_co) {
                    b.setBackgroundResource(R.drawable.co_on);
                } else {
                    b.setBackgroundResource(R.drawable.co_off);
                }
                b.setText("");
            } else if( -1 < recode_ch4){
                b.setBackgroundResource(R.drawable.mol);
                // The CH4 status number itself is drawn as text over the icon.
                SpannableString ch4AlarmtStatus = new SpannableString(""+recode_ch4);
                b.setPadding(0, 10, 90, 0);
                ch4AlarmtStatus.setSpan(new RelativeSizeSpan(2f), 0, ch4AlarmtStatus.length(), 0);
                b.setText(ch4AlarmtStatus);
                b.setTextColor(b.getContext().getResources().getColor(R.color.white));
            } else if( -1 < recode_powerMeter || -1 < recode_co2){
                // already drawn inside the loop
            } else if( -1 < recode_avir){
                setMaskType(deviceMask, DeviceType.SWITCH);
                b.setBackgroundResource(R.drawable.avir_extender);
            } else if( -1 < recode_repeater){
                b.setBackgroundResource(R.drawable.zwave_repeater);
            } else if( -1 < recode_luminance){
                // Range 1 from the second parameter's bits picks the alternate lux icon; the value
                // is sized like a temperature, shrinking when it has 3 digits.
                if (1 == recode_lux_range){
                    b.setBackgroundResource(R.drawable.new_home_lux_t);
                } else {
                    b.setBackgroundResource(R.drawable.new_home_lux);
                }
                SpannableString co2String = new SpannableString(String.valueOf(recode_luminance));
                co2String.setSpan(new RelativeSizeSpan(3f), 0, co2String.length(), 0);
                b.setPadding(0, 0, 20, 0);
                if (3 == co2String.length()) {
                    b.setPadding(0, 0, 55, 0);
                    co2String.setSpan(new RelativeSizeSpan(0.8f), 0, co2String.length(), 0);
                }
                b.setText(TextUtils.concat(co2String, Html.fromHtml("<font face=\"arial\"><big></big>")));
                b.setTextColor(b.getContext().getResources().getColor(R.color.white));
            } else if( -1 < recode_tamper) {
                if (1 == recode_tamper) {
                    b.setBackgroundResource(R.drawable.tamper_on);
                } else {
                    b.setBackgroundResource(R.drawable.tamper_off);
                }
            } else if (-1 < recode_doorbell) {
                if(1 == recode_doorbell) {
                    b.setBackgroundResource(R.drawable.zwave_doorbell_trigger);
                } else {
                    b.setBackgroundResource(R.drawable.zwave_doorbell_idle);
                }
            } else {
                // Sensor with nothing recognised: logged and drawn with the unknown-device icon.
                Log.e("Jorin","normal Sensor!!!");
                b.setBackgroundResource(R.drawable.zwave_unknow_device);
            }
        }
    }

    // DEVICE LIST ICON PART
    public static void parseMultiChannelIconForList(Button b, ImageView colorMask, TextView tvSetPointThermostat, byte[] pwd, ZwaveItemData.masterType multiChannelType) {
        // Icon for one channel of a multichannel device, read from a raw status byte array. Typed
        // channels read the state from pwd[0]; untyped channels read the command class from pwd[2]
        // and the state from pwd[4], so pwd needs at least five bytes in that case.
        colorMask.setVisibility(View.GONE);
        tvSetPointThermostat.setVisibility(View.GONE);
        b.setText("");
        // With a typed channel other than SWITCH or MULTILEVEL, the background is left as it was.
        if (ZwaveItemData.masterType.NON != multiChannelType) {
            switch (multiChannelType){
                case SWITCH:
                    // Any non-zero first byte counts as on for a binary channel.
                    if (pwd[0] != 0) {
                        b.setBackgroundResource(R.drawable.zwave_confio_multichannel_info);
                    } else {
                        b.setBackgroundResource(R.drawable.zwave_confio_multichannel_info_off);
                    }
                    break;
                case MULTILEVEL:
                    // Java bytes are signed, so this test is true only for values 1 to 127.
                    if(0 < pwd[0]){
                        b.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                    }else{
                        b.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Untyped channels with command class 0x26 draw as a dimmer, anything else as a binary
            // multichannel switch.
            if(pwd[2] == 0x26) { // multi-level
                if (0 < pwd[4]) {
                    b.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                } else {
                    b.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                }
            }else {
                if (pwd[4] != 0) {
                    b.setBackgroundResource(R.drawable.zwave_confio_multichannel_info);
                } else {
                    b.setBackgroundResource(R.drawable.zwave_confio_multichannel_info_off);
                }
            }
        }
    }

    /**
     * Puts an empty bulb background on the button and shows the mask image tinted to mColor in
     * colorMask.
     */
    private static void showColorOnBulb(Button b, ImageView colorMask, int mColor){
        // Opaque black: as the multiply colour it zeroes the mask's RGB channels, so the added
        // colour alone sets the tint.
        int ANDROID_BLACK=0XFF000000;

        b.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
        colorMask.setVisibility(View.VISIBLE);
        Drawable drawable = b.getContext().getResources().getDrawable(R.drawable.zwave_colorful_info_mask);
        // LightingColorFilter multiplies by the first colour and adds the second, so each visible
        // pixel of the mask becomes exactly mColor.
        LightingColorFilter filter = new LightingColorFilter(ANDROID_BLACK, mColor);
        // mutate() gives this drawable its own state, so the filter does not tint other uses of
        // the same resource.
        drawable.mutate();
        drawable.setColorFilter(filter);
        colorMask.setImageDrawable(drawable);
    }

    /**
     * Draws the first entry whose parse_str contains "Power" as a whole number and returns true,
     * which makes the caller skip its water-meter drawing; returns false and draws nothing when no
     * such entry exists.
     */
    private static boolean checkPowerMeterOrder(ZwaveAllInfoData mzwave, Button b){
        boolean skip = false;
        // Scans the whole list, not only entries after the current one, so the power reading wins
        // wherever it sits.
        for(ZwaveAllInfoData.CmdStatus status: mzwave.cmd_Status_list){
            if(status.parse_str.contains("Power")){
                // Truncated to an int, e.g. 152.8 shows as 152.
                SpannableString powerString = new SpannableString("" + (int)status.live_str);
                powerString.setSpan(new RelativeSizeSpan(1.7f), 0, powerString.length(), 0);
                b.setPadding(0, 0, 90, 0);
                b.setText(powerString);
                b.setTextColor(b.getContext().getResources().getColor(R.color.white));
                b.setBackgroundResource(R.drawable.new_home_power);
                skip = true;
                break;
            }
        }
        return skip;
    }
    /**
     * First sets the text from the endpoint, then the background by scene-control type; several
     * types replace that text with a repeat count or clear it. Endpoint 0 shows no number in
     * either layout.
     */
    private static void SceneControlforVariousDevice(byte[] pwd, int recode_scene, int endpoint, Button b, boolean isGraphicSceneCOntrol){
        SpannableString name;

        // Every type except 2 shows the endpoint itself, as a number or as DeviceUtil's graphic
        // form for devices it marks as graphic scene controls.
        if(2 != recode_scene){
            b.setPadding(0, 30, 0, 0);
            if(isGraphicSceneCOntrol){
                Resources res = b.getContext().getResources();
                name = new SpannableString((DeviceUtil.convertSceneValueToGraphic(endpoint, res)));
            }else{
                name = new SpannableString(String.valueOf(endpoint));
            }

            if (0 == endpoint) {
                name = new SpannableString("");
            }
            b.setGravity(Gravity.CENTER);
            name.setSpan(new RelativeSizeSpan(2f), 0, name.length(), 0);
            b.setText(name);
            b.setTextColor(b.getContext().getResources().getColor(android.R.color.white));
        }else{
            // Type 2 maps the endpoint to a button number: 0 gives 1, 1 and 2 give 0 (no text),
            // and higher values give endpoint - 1, e.g. endpoint 5 shows 4.
            b.setPadding(0, 25, 0, 0);
            int deviceType = 0;
            if(0 == endpoint){
                deviceType = 1;
            }else{
                if(1 <= endpoint && 2 >= endpoint){
                    deviceType = 0;
                }else{
                    deviceType = endpoint - 1;
                }
            }

            name = new SpannableString(String.valueOf(deviceType));
            if (0 >= deviceType) {
                name = new SpannableString("");
            }

            b.setGravity(Gravity.CENTER);
            name.setSpan(new RelativeSizeSpan(2f), 0, name.length(), 0);
            b.setText(name);
            b.setTextColor(b.getContext().getResources().getColor(android.R.color.white));
        }

        // background depends on the scene control type
        switch (recode_scene){
            case 2:
                // Type 2 pushes the text up with a large bottom padding; endpoint 1 shows the
                // release image, 2 the held-down image, others the plain button.
                b.setPadding(0, 0, 0, 165);
                if(1 == endpoint){
                    b.setBackgroundResource(R.drawable.sceneremote_button_release);
                }else if(2 == endpoint){
                    b.setBackgroundResource(R.drawable.sceneremote_button_held_down);
                }else{
                    b.setBackgroundResource(R.drawable.sceneremote_button);
                }
                break;
            // default is matched for every type not listed, wherever it sits in the switch; pwd
            // needs at least three bytes here.
            default:
                // Second byte values of 7 or more read unsigned show the plain remote; 1 and 2
                // show up and down.
                if((pwd[1]&0xff) >= 7){
                    b.setBackgroundResource(R.drawable.sceneremote);
                }else if(pwd[1] == 1){
                    b.setBackgroundResource(R.drawable.sceneremote_up);
                }else if(pwd[1] == 2){
                    b.setBackgroundResource(R.drawable.sceneremote_down);
                }else {
                    // For second byte values 3 to 6, a non-zero third byte replaces the text with
                    // a count, e.g. pwd[1] 4 and pwd[2] 2 show 2x3.
                    if (pwd[2] != 0) {
                        int times = pwd[2]&0xff;
                        if(pwd[1] == 3){
                            b.setText(times+"x2");
                        }else if(pwd[1] == 4){
                            b.setText(times+"x3");
                        }else if(pwd[1] == 5){
                            b.setText(times+"x4");
                        }else if(pwd[1] == 6){
                            b.setText(times+"x5");
                        }
                    }
                    b.setBackgroundResource(R.drawable.sceneremote);
                }
                break;
            // Types 10 and 11 show only up, down or the plain remote from the second byte.
            case 10:
            case 11:
                if(pwd[1] == 1){
                    b.setBackgroundResource(R.drawable.sceneremote_up);
                }else if(pwd[1] == 2){
                    b.setBackgroundResource(R.drawable.sceneremote_down);
                }else {
                    b.setBackgroundResource(R.drawable.sceneremote);
                }
                break;
            case 8:
                // Endpoints above 8 show as a double press of endpoint - 8, e.g. 11 shows 3x2.
                if(endpoint > 8) {
                    b.setText((endpoint-8)+"x2");
                }
                b.setBackgroundResource(R.drawable.sceneremote);
                break;
            // A second byte of 3 shows the endpoint as a double press, e.g. 4x2.
            case 13:
                if(pwd[1] == 3){
                    b.setText(endpoint+"x2");
                }
                b.setBackgroundResource(R.drawable.sceneremote);
                break;
            // Keypad type: no padding and blue text over the keypad image.
            case 4:
                b.setPadding(0, 0, 0, 0);
                b.setTextColor(b.getContext().getResources().getColor(android.R.color.holo_blue_dark));
                b.setBackgroundResource(R.drawable.sceneremote_keypad);
                break;
            case 3:
                // Type 3 maps endpoints 0 to 6 to swipe images; other values keep the earlier
                // background, and the text is cleared in all cases.
                switch (endpoint){
                    case 0:
                        b.setBackgroundResource(R.drawable.sceneremote_swipe_d4);
                        break;
                    case 1:
                        b.setBackgroundResource(R.drawable.sceneremote_swipe_up);
                        break;
                    case 2:
                        b.setBackgroundResource(R.drawable.sceneremote_swipe_down);
                        break;
                    case 3:
                        b.setBackgroundResource(R.drawable.sceneremote_swipe_l);
                        break;
                    case 4:
                        b.setBackgroundResource(R.drawable.sceneremote_swipe_r);
                        break;
                    case 5:
                        b.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r);
                        break;
                    case 6:
                        b.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l);
                        break;
                }
                b.setText("");
                break;
        }
    }

}
