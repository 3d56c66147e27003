/*
 * Holds one scene event or action command as a Realm row: where it runs (room and node), how it
 * combines and compares, its timing, and the raw command class, command and parameter bytes.
 * SceneInfo's command helper fills the routing, timing and command fields from a parsed CmdStatus.
 * node_name, room_name, cmdLen_sensor, generic, specific, device_support_type and
 * routing_sensor_binary are left for callers to set. Those seven fields have setters but no
 * getters, so readers use the public fields directly.
 */
package com.cydenex.viewmodel.models.scene;

import io.realm.RealmObject;

/**
 * Realm model of one event or action command of a scene.
 */
public class SceneCmdClass extends RealmObject {

    public int room_id;
    public int node_id;
    public int and_or;
    public int camera_value;
    public int remain_sec;
    public int compare;
    public int trigger_sec;
    public String node_name;
    public String room_name;
    public int cmdLen;
    /**
     * Kept apart from cmdLen; nothing in this class derives either one from the other.
     */
    public int cmdLen_sensor;
    public int cmd_class;
    public int cmd;
    /**
     * Stored by reference: setParameters keeps the caller's array, so later writes to that array
     * show here.
     */
    public byte[] parameters;
    public int generic;
    public int specific;
    public int device_support_type;
    public int routing_sensor_binary;

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getNode_id() {
        return node_id;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public int getAnd_or() {
        return and_or;
    }

    public void setAnd_or(int and_or) {
        this.and_or = and_or;
    }

    public int getCamera_value() {
        return camera_value;
    }

    public void setCamera_value(int camera_value) {
        this.camera_value = camera_value;
    }

    public int getRemain_sec() {
        return remain_sec;
    }

    public void setRemain_sec(int remain_sec) {
        this.remain_sec = remain_sec;
    }

    public int getCompare() {
        return compare;
    }

    public void setCompare(int compare) {
        this.compare = compare;
    }

    public int getTrigger_sec() {
        return trigger_sec;
    }

    public void setTrigger_sec(int trigger_sec) {
        this.trigger_sec = trigger_sec;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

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

    public byte[] getParameters() {
        return parameters;
    }

    public void setParameters(byte[] parameters) {
        this.parameters = parameters;
    }

    /**
     * generic and specific share their names with SceneNodeMap's fields; this class only stores
     * the values given.
     */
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
}
