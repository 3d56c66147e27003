/*
 * Stores, as a Realm row, one command entry that DeviceInfo.parseData copies from a
 * ZwaveAllInfoData.CmdStatus, with one setter per field. Only cmdLen, cmd_class, cmd, parameters
 * and cmd_on_off_status can be read back through getters; the other fields are read through the
 * fields themselves.
 */
package com.cydenex.viewmodel.models.device;

import io.realm.RealmObject;

/**
 * Realm model of one command class of a Z-Wave device with its last report.
 */
public class CmdClassInfo extends RealmObject {

    public int cmdLen;
    public int cmdLen_sensor;
    public int cmd_class;
    public int cmd;
    /**
     * Keeps whatever array it is given. parseData passes the CmdStatus array itself, so on an
     * unmanaged row both refer to the same bytes.
     */
    public byte[] parameters;
    public int generic;
    public int specific;
    public int device_support_type;
    public int routing_sensor_binary;
    public int cmd_on_off_status;

    public int getCmdLen() {
        return cmdLen;
    }

    public void setCmdLen(int cmdLen) {
        this.cmdLen = cmdLen;
    }

    public void setCmdLen_sensor(int cmdLen_sensor) {
        this.cmdLen_sensor = cmdLen_sensor;
    }

    public int getCmd_class() {
        return cmd_class;
    }

    public void setCmd_class(int cmd_class) {
        this.cmd_class = cmd_class;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    /**
     * Returns null when no parameters were set.
     */
    public byte[] getParameters() {
        return parameters;
    }

    public void setParameters(byte[] parameters) {
        this.parameters = parameters;
    }

    public void setGeneric(int generic) {
        this.generic = generic;
    }

    public void setSpecific(int specific) {
        this.specific = specific;
    }

    public void setDevice_support_type(int device_support_type) {
        this.device_support_type = device_support_type;
    }

    public void setRouting_sensor_binary(int routing_sensor_binary) {
        this.routing_sensor_binary = routing_sensor_binary;
    }

    public int getCmd_on_off_status() {
        return cmd_on_off_status;
    }

    public void setCmd_on_off_status(int cmd_on_off_status) {
        this.cmd_on_off_status = cmd_on_off_status;
    }
}
