package com.cydenex.mCamView2.DevicePageUtils;

import com.cydenex.utility.ZwaveAllInfoData;

/**
 * A command for one device, as a tap on its row makes it: the device's node and command class,
 * the event, the command type to send and its parameter bytes, and the status entry it came from.
 */
public class DeviceSendPackage {
    private int nodeId;
    private int cmdClass;
    private ControlEvent controlEvent = ControlEvent.IDEL;
    private int send_cmd_type;
    private int[] parameters;
    private ZwaveAllInfoData.CmdStatus cmdStatus;

    public DeviceSendPackage() {
    }

    public DeviceSendPackage(int nodeId, int cmdClass) {
        this.nodeId = nodeId;
        this.cmdClass = cmdClass;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getCmdClass() {
        return cmdClass;
    }

    public ControlEvent getControlEvent() {
        return controlEvent;
    }

    public void setControlEvent(ControlEvent controlEvent) {
        this.controlEvent = controlEvent;
    }

    public int getSend_cmd_type() {
        return send_cmd_type;
    }

    public void setSend_cmd_type(int send_cmd_type) {
        this.send_cmd_type = send_cmd_type;
    }

    public int[] getParameters() {
        return parameters;
    }

    public void setParameters(int[] parameters) {
        this.parameters = parameters;
    }

    public ZwaveAllInfoData.CmdStatus getCmdStatus() {
        return cmdStatus;
    }

    public void setCmdStatus(ZwaveAllInfoData.CmdStatus cmdStatus) {
        this.cmdStatus = cmdStatus;
    }
}
