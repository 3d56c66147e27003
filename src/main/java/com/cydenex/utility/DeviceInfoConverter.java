/*
 * Rebuilds ZwaveAllInfoData objects from stored DeviceInfo records. deviceInfoConverter maps a
 * list one record at a time through SingleDeviceInfoConverter. That method copies the scalar
 * fields first, then replays the command list through create_CmdStatus_obj, patching each new
 * status as it goes. It copies the colour, sensor, thermostat and wakeup values next, and rebuilds
 * the multi-channel names, binary states and levels from the Realm lists last.
 */
package com.cydenex.utility;

import com.cydenex.viewmodel.models.MultiChannelDataMap;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.MultiChannelBinary;
import com.cydenex.viewmodel.models.device.MultiChannelLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the devices stored in Realm back into the node data the device screens use: the reverse
 * of NewHomeMainPageViewModel.addDeviceInfo. Each stored command is read again from its report
 * bytes, then the stored state is put back over what that gives.
 */
public class DeviceInfoConverter {

    /**
     * The output keeps the input order, one entry per record; an empty list gives an empty list.
     */
    public static ArrayList<ZwaveAllInfoData> deviceInfoConverter(List<DeviceInfo> devices) {
        ArrayList<ZwaveAllInfoData> out = new ArrayList<>();
        for (DeviceInfo d : devices) out.add(SingleDeviceInfoConverter(d));
        return out;
    }

    public static ZwaveAllInfoData SingleDeviceInfoConverter(DeviceInfo d) {
        ZwaveAllInfoData z = new ZwaveAllInfoData();
        z.node_id = d.getNode_id();
        z.node_name = d.getNode_name();
        z.inactive_hours = d.getInactive_hours();
        z.basic = d.getBasic();
        z.capability = d.getCapability();
        z.generic = d.getGeneric();
        z.specific = d.getSpecific();
        z.num_cmds = d.getNum_cmds();
        z.security = d.getNumber_of_end_point();
        z.support_switch_type = d.getSupport_switch_type();
        z.support_sensor_type = d.getSupport_sensor_type();
        z.support_notification_type = d.getSupport_notification_type();
        z.support_routing_sensor_binary = d.getSupport_routing_sensor_binary();
        z.support_other_type = d.getSupport_other_type();
        // The commands are replayed in stored order, so cmd_Status_list ends up in that same
        // order.
        for (CmdClassInfo c : d.getCmdClassList()) {
            z.create_CmdStatus_obj(c.getCmdLen(), c.getCmd_class(), c.getCmd(), c.getParameters(), c.generic, c.specific,
                    c.device_support_type, c.routing_sensor_binary);
            // Patches the newest entry of cmd_Status_list after the call above; the stored on/off
            // status and sensor length overwrite whatever that entry held.
            ZwaveAllInfoData.CmdStatus s = z.cmd_Status_list.get(z.cmd_Status_list.size() - 1);
            s.cmd_on_off_status = c.getCmd_on_off_status();
            s.cmdLen_sensor = c.cmdLen_sensor;
        }
        z.is_Red = d.getIs_Red();
        z.is_Green = d.getIs_Green();
        z.is_Blue = d.getIs_Blue();
        z.is_WarmWhite = d.getIs_WarmWhite();
        z.is_CoolWhite = d.getIs_CoolWhite();
        z.temperature_str = d.temperature_str;
        z.temperature_scale = d.temperature_scale;
        z.humidity_str = d.humidity_str;
        z.humidity_scale = d.humidity_scale;
        z.luminance_str = d.luminance_str;
        z.luminance_scale = d.luminance_scale;
        z.temperature_str_Thermostat = d.temperature_str_Thermostat;
        z.temperature_scale_Thermostat = d.temperature_scale_Thermostat;
        z.themostatSetpointTempValue = d.themostatSetpointTempValue;
        z.fanPower = d.fanPower;
        z.airStatus = d.airStatus;
        z.colorful_power_on_off_status = d.colorful_power_on_off_status;
        // A null stored manufacturerId leaves z's own default in place instead of replacing it
        // with null.
        if (d.manufacturerId != null) z.manufacturerId = d.manufacturerId;
        z.hasWakeupFunc = d.hasWakeupFunc;
        z.minWakeupTime = d.minWakeupTime;
        z.maxWakeupTime = d.maxWakeupTime;
        z.defWakeupTime = d.defWakeupTime;
        z.stepWakeupTime = d.stepWakeupTime;
        // Names are keyed as stored; a repeated key keeps the last value put.
        for (MultiChannelDataMap m : d.realmGet$multiChannelDataMaps()) z.multi_channel_name.put(m.key, m.value);
        // The count of stored binary entries sizes multi_status, but each value lands at its
        // switchNo, not at its list position.
        z.isMulti = d.realmGet$multi_status().size();
        z.multi_status = new boolean[z.isMulti];
        // An entry whose switchNo is at or past the list size is dropped. For example, three
        // entries numbered 0, 1 and 3 give an array of 3, with slot 2 left false and switch 3
        // lost.
        for (MultiChannelBinary b : d.realmGet$multi_status()) if (b.switchNo < z.isMulti) z.multi_status[b.switchNo] = b.status;
        z.isMultiLevel = d.realmGet$multiLevel_status().size();
        z.multi_level_status = new int[z.isMultiLevel];
        // Levels follow the same rule: slots with no matching switchNo stay 0.
        for (MultiChannelLevel l : d.realmGet$multiLevel_status()) if (l.switchNo < z.isMultiLevel) z.multi_level_status[l.switchNo] = l.level;
        return z;
    }
}
