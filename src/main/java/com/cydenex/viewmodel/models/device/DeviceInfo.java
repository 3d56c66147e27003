/*
 * Holds one Z-Wave node of a gateway as a Realm row and can fill itself from raw gateway bytes.
 * parseData wraps a single node record with GatewayRecord.reply to make a full reply and hands it
 * to ZwaveParseData.Parse. It then copies the first parsed ZwaveAllInfoData into these fields and
 * builds a fresh CmdClassInfo list from that node's command status entries. Fields such as the
 * colour flags, the wakeup times, manufacturerId and the multi-channel lists are not touched by
 * parseData; they keep their old value until a setter or a field write changes them. The rest of
 * the class is plain field access with no checks.
 */
package com.cydenex.viewmodel.models.device;

import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.viewmodel.models.GatewayRecord;
import com.cydenex.viewmodel.models.MultiChannelDataMap;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of one Z-Wave device of a gateway: node id, name, device classes, readings and
 * command classes.
 */
public class DeviceInfo extends RealmObject {

    public int node_id;
    public String node_name;
    public int inactive_hours;
    public int basic;
    public int capability;
    public int generic;
    public int specific;
    public int num_cmds;
    public int number_of_end_point;
    public int support_switch_type;
    public int support_sensor_type;
    public int support_notification_type;
    public int support_routing_sensor_binary;
    public int support_other_type;
    public int is_Red;
    public int is_Green;
    public int is_Blue;
    public int isMulti;
    public int isMultiLevel;
    /**
     * Holds the reading as a double; its unit text is kept separately in temperature_scale.
     */
    public double temperature_str;
    public String temperature_scale;
    public double humidity_str;
    public String humidity_scale;
    public double luminance_str;
    public String luminance_scale;
    public double temperature_str_Thermostat;
    public String temperature_scale_Thermostat;
    public int fanPower;
    public int airStatus;
    public int colorful_power_on_off_status;
    /**
     * Each parseData call rebuilds this as a new list, so entries from an earlier parse are
     * dropped rather than merged.
     */
    public RealmList<CmdClassInfo> cmdClassList;
    public RealmList<MultiChannelDataMap> multiChannelDataMaps;
    public RealmList<MultiChannelBinary> multi_status;
    public RealmList<MultiChannelLevel> multiLevel_status;
    /**
     * Holds the array given to setManufacturerId. There is no getter, and parseData never sets it.
     */
    public byte[] manufacturerId;
    /**
     * The wakeup fields below are written only through their setters or the fields; parseData
     * leaves them as they were.
     */
    public boolean hasWakeupFunc;
    public int minWakeupTime;
    public int maxWakeupTime;
    public int defWakeupTime;
    public int stepWakeupTime;
    public int themostatSetpointTempValue;
    public int is_WarmWhite;
    public int is_CoolWhite;
    public int wakeupTime;

    /**
     * Fills this device from one node record of a gateway reply (record 207, read as ZwaveParseData
     * reads it): node fields, the security byte as number_of_end_point, and one CmdClassInfo per
     * command. A record without a node leaves the device unchanged.
     */
    public void parseData(byte[] record) {
        // Each call makes a new parser, so no parse state is shared between devices or between
        // calls.
        ZwaveParseData reply = new ZwaveParseData();
        // Parse reads whole replies, so the bare record is first wrapped in a reply header holding
        // field 0x66 and field 0xF9. For a 10-byte record the wrapped reply is 26 bytes, and the
        // body starts at offset 16.
        reply.Parse(GatewayRecord.reply(ZwaveParseData.ALL_NODES, record));
        // Guards the get(0) below, which would throw IndexOutOfBoundsException on an empty list.
        if (reply.ZwaveAllInfoDataArray.isEmpty()) {
            return;
        }
        // Only the first parsed node is used; any further nodes in the same reply are ignored.
        ZwaveAllInfoData node = reply.ZwaveAllInfoDataArray.get(0);
        // Each field below is overwritten from the node with no check, node_id included. Parsing a
        // record of another node therefore turns this object into that node.
        node_id = node.node_id;
        node_name = node.node_name;
        capability = node.capability;
        number_of_end_point = node.security;
        inactive_hours = node.inactive_hours;
        basic = node.basic;
        generic = node.generic;
        specific = node.specific;
        num_cmds = node.num_cmds;
        support_switch_type = node.support_switch_type;
        support_sensor_type = node.support_sensor_type;
        support_notification_type = node.support_notification_type;
        support_routing_sensor_binary = node.support_routing_sensor_binary;
        support_other_type = node.support_other_type;
        // Readings are copied as parsed, together with their scale text. A node without such a
        // sensor still overwrites the old values with whatever the parser left in them.
        temperature_str = node.temperature_str;
        temperature_scale = node.temperature_scale;
        humidity_str = node.humidity_str;
        humidity_scale = node.humidity_scale;
        luminance_str = node.luminance_str;
        luminance_scale = node.luminance_scale;
        temperature_str_Thermostat = node.temperature_str_Thermostat;
        temperature_scale_Thermostat = node.temperature_scale_Thermostat;
        themostatSetpointTempValue = node.themostatSetpointTempValue;
        fanPower = node.fanPower;
        airStatus = node.airStatus;
        // Starts a new list rather than clearing the old one. On a managed object this assignment
        // needs a write transaction, like the field writes above.
        cmdClassList = new RealmList<>();
        // Adds one CmdClassInfo per entry of cmd_Status_list, in the same order. The count follows
        // that list, not num_cmds.
        for (ZwaveAllInfoData.CmdStatus status : node.cmd_Status_list) {
            CmdClassInfo cmd = new CmdClassInfo();
            cmd.setCmdLen(status.cmdLen);
            cmd.setCmdLen_sensor(status.cmdLen_sensor);
            cmd.setCmd_class(status.cmd_class);
            cmd.setCmd(status.cmd);
            // Passes the status array itself, so the command entry and the parsed status share the
            // same bytes.
            cmd.setParameters(status.parameters);
            cmd.setGeneric(status.generic);
            cmd.setSpecific(status.specific);
            cmd.setRouting_sensor_binary(status.routing_sensor_binary);
            cmd.setDevice_support_type(status.device_support_type);
            cmd.setCmd_on_off_status(status.cmd_on_off_status);
            cmdClassList.add(cmd);
        }
    }

    public int getNode_id() {
        return node_id;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public int getInactive_hours() {
        return inactive_hours;
    }

    public void setInactive_hours(int inactive_hours) {
        this.inactive_hours = inactive_hours;
    }

    public int getBasic() {
        return basic;
    }

    public void setBasic(int basic) {
        this.basic = basic;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public int getGeneric() {
        return generic;
    }

    public void setGeneric(int generic) {
        this.generic = generic;
    }

    public int getSpecific() {
        return specific;
    }

    public void setSpecific(int specific) {
        this.specific = specific;
    }

    public int getNum_cmds() {
        return num_cmds;
    }

    public void setNum_cmds(int num_cmds) {
        this.num_cmds = num_cmds;
    }

    public int getNumber_of_end_point() {
        return number_of_end_point;
    }

    public void setNumber_of_end_point(int number_of_end_point) {
        this.number_of_end_point = number_of_end_point;
    }

    public int getSupport_switch_type() {
        return support_switch_type;
    }

    public void setSupport_switch_type(int support_switch_type) {
        this.support_switch_type = support_switch_type;
    }

    public int getSupport_sensor_type() {
        return support_sensor_type;
    }

    public void setSupport_sensor_type(int support_sensor_type) {
        this.support_sensor_type = support_sensor_type;
    }

    public int getSupport_notification_type() {
        return support_notification_type;
    }

    public void setSupport_notification_type(int support_notification_type) {
        this.support_notification_type = support_notification_type;
    }

    public int getSupport_routing_sensor_binary() {
        return support_routing_sensor_binary;
    }

    public void setSupport_routing_sensor_binary(int support_routing_sensor_binary) {
        this.support_routing_sensor_binary = support_routing_sensor_binary;
    }

    public int getSupport_other_type() {
        return support_other_type;
    }

    public void setSupport_other_type(int support_other_type) {
        this.support_other_type = support_other_type;
    }

    /**
     * parseData never writes is_Red, is_Green and is_Blue, nor is_WarmWhite and is_CoolWhite. They
     * change only through their setters or direct field writes.
     */
    public int getIs_Red() {
        return is_Red;
    }

    public void setIs_Red(int is_Red) {
        this.is_Red = is_Red;
    }

    public int getIs_Green() {
        return is_Green;
    }

    public void setIs_Green(int is_Green) {
        this.is_Green = is_Green;
    }

    public int getIs_Blue() {
        return is_Blue;
    }

    public void setIs_Blue(int is_Blue) {
        this.is_Blue = is_Blue;
    }

    /**
     * isMulti and isMultiLevel have setters but no getters; read them from the fields.
     */
    public void setIsMulti(int isMulti) {
        this.isMulti = isMulti;
    }

    public void setIsMultiLevel(int isMultiLevel) {
        this.isMultiLevel = isMultiLevel;
    }

    /**
     * These reading setters store values as given. parseData writes the same fields directly
     * rather than calling them.
     */
    public void setTemperature_str(double temperature_str) {
        this.temperature_str = temperature_str;
    }

    public void setTemperature_scale(String temperature_scale) {
        this.temperature_scale = temperature_scale;
    }

    public void setHumidity_str(double humidity_str) {
        this.humidity_str = humidity_str;
    }

    public void setHumidity_scale(String humidity_scale) {
        this.humidity_scale = humidity_scale;
    }

    public void setLuminance_str(double luminance_str) {
        this.luminance_str = luminance_str;
    }

    public void setLuminance_scale(String luminance_scale) {
        this.luminance_scale = luminance_scale;
    }

    public void setTemperature_str_Thermostat(double temperature_str_Thermostat) {
        this.temperature_str_Thermostat = temperature_str_Thermostat;
    }

    public void setTemperature_scale_Thermostat(String temperature_scale_Thermostat) {
        this.temperature_scale_Thermostat = temperature_scale_Thermostat;
    }

    public void setFanPower(int fanPower) {
        this.fanPower = fanPower;
    }

    public void setAirStatus(int airStatus) {
        this.airStatus = airStatus;
    }

    public void setColorful_power_on_off_status(int colorful_power_on_off_status) {
        this.colorful_power_on_off_status = colorful_power_on_off_status;
    }

    /**
     * Returns the same list as realmGet$cmdClassList. A later parseData call installs a new list,
     * so a reference taken earlier still points at the old one.
     */
    public RealmList<CmdClassInfo> getCmdClassList() {
        return cmdClassList;
    }

    public RealmList<CmdClassInfo> realmGet$cmdClassList() {
        return cmdClassList;
    }

    /**
     * Replaces the list reference, just as parseData does when it writes the field.
     */
    public void realmSet$cmdClassList(RealmList<CmdClassInfo> cmdClassList) {
        this.cmdClassList = cmdClassList;
    }

    /**
     * The multi-channel lists are reachable only through these realmGet$ accessors or the fields.
     * On an object built with new they stay null until assigned.
     */
    public RealmList<MultiChannelDataMap> realmGet$multiChannelDataMaps() {
        return multiChannelDataMaps;
    }

    public RealmList<MultiChannelBinary> realmGet$multi_status() {
        return multi_status;
    }

    public RealmList<MultiChannelLevel> realmGet$multiLevel_status() {
        return multiLevel_status;
    }

    public void setManufacturerId(byte[] manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setHasWakeupFunc(boolean hasWakeupFunc) {
        this.hasWakeupFunc = hasWakeupFunc;
    }

    public void setMinWakeupTime(int minWakeupTime) {
        this.minWakeupTime = minWakeupTime;
    }

    public void setMaxWakeupTime(int maxWakeupTime) {
        this.maxWakeupTime = maxWakeupTime;
    }

    public void setDefWakeupTime(int defWakeupTime) {
        this.defWakeupTime = defWakeupTime;
    }

    public void setStepWakeupTime(int stepWakeupTime) {
        this.stepWakeupTime = stepWakeupTime;
    }

    /**
     * parseData also writes this field, copying node.themostatSetpointTempValue.
     */
    public void setThemostatSetpointTempValue(int themostatSetpointTempValue) {
        this.themostatSetpointTempValue = themostatSetpointTempValue;
    }

    public int getIs_WarmWhite() {
        return is_WarmWhite;
    }

    public void setIs_WarmWhite(int is_WarmWhite) {
        this.is_WarmWhite = is_WarmWhite;
    }

    public int getIs_CoolWhite() {
        return is_CoolWhite;
    }

    public void setIs_CoolWhite(int is_CoolWhite) {
        this.is_CoolWhite = is_CoolWhite;
    }
}
