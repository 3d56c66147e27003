/*
 * Stores a Z-Wave device group as a Realm row, built either empty for Realm or from a gateway
 * group record. The byte[] constructor passes the record through GatewayRecord.reply under
 * ZwaveParseData.ALL_ROOMS, lets ZwaveRoomInfoData parse it and copies the first parsed entry's
 * fields. The remaining members are plain getters and setters over the public fields. The
 * constructor never sets index or devices, so callers assign them afterwards.
 */
package com.cydenex.viewmodel.models.group;

import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.models.GatewayRecord;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of a group of Z-Wave devices of a gateway.
 */
public class GroupInfo extends RealmObject {

    public int group_id;
    public int index;
    public String room_name;
    public String cam_id;
    public int temp_node_id;
    public int humi_node_id;
    public int lux_node_id;
    public int reserved;
    public int num_nodes;
    /**
     * Member node ids narrowed to bytes; null when the record parses to no entry.
     */
    public byte[] node_id;
    public int room_count;
    public boolean device_on;
    /**
     * Not filled from the record; null until realmSet$devices or a direct assignment sets it.
     */
    public RealmList<DeviceInfo> devices;

    /**
     * No-argument constructor, which Realm needs to create instances; every field keeps its
     * default.
     */
    public GroupInfo() {
    }

    /**
     * The first group of a group record of a gateway reply (record 244). A group record has the
     * layout of a room record (see ZwaveParseData): group id, sensor node ids, reserved, name and
     * member node ids; index is the group's place in the record.
     */
    public GroupInfo(byte[] record) {
        ZwaveRoomInfoData reply = new ZwaveRoomInfoData();
        reply.Parse(GatewayRecord.reply(ZwaveParseData.ALL_ROOMS, record));
        // An empty parse returns here with every field at its default: ints 0, strings and node_id
        // null.
        if (reply.ZwaveRoomAllInfoDataArray.isEmpty()) {
            return;
        }
        ZwaveRoomInfoData group = reply.ZwaveRoomAllInfoDataArray.get(0);
        group_id = group.room_id;
        room_name = group.room_name;
        cam_id = group.cam_id;
        temp_node_id = group.temp_node_id;
        humi_node_id = group.humi_node_id;
        lux_node_id = group.lux_node_id;
        reserved = group.reserved;
        num_nodes = group.num_nodes;
        room_count = group.room_count;
        // num_nodes must not exceed the length of group.room_node_id, or the copy throws
        // ArrayIndexOutOfBoundsException. The byte cast keeps only the low 8 bits, so a node id of
        // 200 is stored as -56 and needs masking with 0xFF when read back.
        node_id = new byte[num_nodes];
        for (int i = 0; i < num_nodes; i++) {
            node_id[i] = (byte) group.room_node_id[i];
        }
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The constructor leaves index at 0; this setter is the only place in the class that assigns
     * it.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getCam_id() {
        return cam_id;
    }

    public void setCam_id(String cam_id) {
        this.cam_id = cam_id;
    }

    public int getTemp_node_id() {
        return temp_node_id;
    }

    public void setTemp_node_id(int temp_node_id) {
        this.temp_node_id = temp_node_id;
    }

    public int getHumi_node_id() {
        return humi_node_id;
    }

    public void setHumi_node_id(int humi_node_id) {
        this.humi_node_id = humi_node_id;
    }

    public int getLux_node_id() {
        return lux_node_id;
    }

    public void setLux_node_id(int lux_node_id) {
        this.lux_node_id = lux_node_id;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public int getNum_nodes() {
        return num_nodes;
    }

    public void setNum_nodes(int num_nodes) {
        this.num_nodes = num_nodes;
    }

    public byte[] getNode_id() {
        return node_id;
    }

    public void setNode_id(byte[] node_id) {
        this.node_id = node_id;
    }

    public int getRoom_count() {
        return room_count;
    }

    public void setRoom_count(int room_count) {
        this.room_count = room_count;
    }

    public RealmList<DeviceInfo> realmGet$devices() {
        return devices;
    }

    /**
     * Replaces the list reference; the byte[] constructor never creates one.
     */
    public void realmSet$devices(RealmList<DeviceInfo> devices) {
        this.devices = devices;
    }
}
