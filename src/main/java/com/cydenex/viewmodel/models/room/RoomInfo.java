/*
 * Stores a gateway room as a Realm row, with its member node ids kept as a RealmList of
 * RoomNodeIdArray rows. The byte[] constructor passes the record through GatewayRecord.reply under
 * ZwaveParseData.ALL_ROOMS, lets ZwaveRoomInfoData parse it and copies the first parsed room.
 * Unlike GroupInfo, node ids stay ints in child objects, and the list is created before any check,
 * so it is never null after that constructor. The other members are plain accessors.
 */
package com.cydenex.viewmodel.models.room;

import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.models.GatewayRecord;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of a room of a gateway: its sensors, name and member nodes.
 */
public class RoomInfo extends RealmObject {

    public int room_id;
    public String room_name;
    public String cam_id;
    public int temp_node_id;
    public int humi_node_id;
    public int lux_node_id;
    public int num_nodes;
    public int reserved;
    public int room_count;
    /**
     * One RoomNodeIdArray per member node; its length follows the parsed node array, not
     * num_nodes.
     */
    public RealmList<RoomNodeIdArray> room_node_id;

    public RoomInfo() {
    }

    /**
     * The first room of a room record of a gateway reply (record 218, read as ZwaveRoomInfoData
     * reads it), with its member nodes; an empty record gives a room without fields.
     */
    public RoomInfo(byte[] record) {
        ZwaveRoomInfoData reply = new ZwaveRoomInfoData();
        reply.Parse(GatewayRecord.reply(ZwaveParseData.ALL_ROOMS, record));
        // Created before the empty check, so a record that parses to nothing still gives an empty
        // list rather than null.
        room_node_id = new RealmList<>();
        if (reply.ZwaveRoomAllInfoDataArray.isEmpty()) {
            return;
        }
        ZwaveRoomInfoData room = reply.ZwaveRoomAllInfoDataArray.get(0);
        room_id = room.room_id;
        room_name = room.room_name;
        cam_id = room.cam_id;
        temp_node_id = room.temp_node_id;
        humi_node_id = room.humi_node_id;
        lux_node_id = room.lux_node_id;
        reserved = room.reserved;
        num_nodes = room.num_nodes;
        room_count = room.room_count;
        // Every entry of the parsed node array becomes one child row, in order; nodes 3 and 7 give
        // two RoomNodeIdArray rows with node_id 3 and 7. num_nodes is copied separately and does
        // not bound this loop.
        for (int nodeId : room.room_node_id) {
            RoomNodeIdArray node = new RoomNodeIdArray();
            node.setNode_id(nodeId);
            room_node_id.add(node);
        }
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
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

    public int getNum_nodes() {
        return num_nodes;
    }

    public void setNum_nodes(int num_nodes) {
        this.num_nodes = num_nodes;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public int getRoom_count() {
        return room_count;
    }

    public void setRoom_count(int room_count) {
        this.room_count = room_count;
    }

    /**
     * getRoom_node_id and realmGet$room_node_id return the same list, so edits through either one
     * change this room's members.
     */
    public RealmList<RoomNodeIdArray> getRoom_node_id() {
        return room_node_id;
    }

    public RealmList<RoomNodeIdArray> realmGet$room_node_id() {
        return room_node_id;
    }

    /**
     * Swaps in a whole new list object in place of the current one.
     */
    public void realmSet$room_node_id(RealmList<RoomNodeIdArray> room_node_id) {
        this.room_node_id = room_node_id;
    }
}
