/*
 * Room replies are parsed by ZwaveParseData. Parse runs a fresh ZwaveParseData over the whole
 * reply and copies out its failure reason and room list. run parses the bytes given to setRxMsg,
 * so that must be called first, then passes the list to the listener. ZwaveParseData calls
 * readRooms once for each record 218 body it finds.
 */
package com.cydenex.utility;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One room of a gateway (its id, name, sensor nodes and member nodes), and the list of rooms read
 * from a reply to ROOM_GET_ALL_INFO (record 218, layout in {@link ZwaveParseData}).
 */
public class ZwaveRoomInfoData implements Runnable, Serializable {
    private static final long serialVersionUID = 1L;

    public interface RoomParseListener {
        void onParseFinish(ArrayList<ZwaveRoomInfoData> roomAllInfoDataArray);
    }

    public int room_id;
    public String room_name = "";
    public String cam_id = "";
    public int temp_node_id, humi_node_id, lux_node_id;
    public int reserved;
    public int num_nodes;
    public int[] room_node_id = new int[0];
    public int room_count;
    public int failedReason;
    public ArrayList<ZwaveRoomInfoData> ZwaveRoomAllInfoDataArray = new ArrayList<>();

    /**
     * Transient, so only the room data is serialized, not the pending reply or the listener.
     */
    private transient byte[] rxMsg;
    private transient RoomParseListener listener;

    public void setRxMsg(byte[] rxMsg) {
        this.rxMsg = rxMsg;
    }

    public void setRoomParseListener(RoomParseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Parse(rxMsg);
        if (listener != null) listener.onParseFinish(ZwaveRoomAllInfoDataArray);
    }

    public int Parse(byte[] pkt) {
        ZwaveParseData data = new ZwaveParseData();
        int ret = data.Parse(pkt);
        failedReason = data.failedReason;
        // This replaces the list rather than adding to it, so a reply without a 218 record leaves
        // it empty.
        ZwaveRoomAllInfoDataArray = data.ZwaveRoomAllInfoDataArray;
        return ret;
    }

    /** The rooms of one 218 record body: 3 request bytes, the room count, then the rooms. */
    static ArrayList<ZwaveRoomInfoData> readRooms(byte[] b) {
        ArrayList<ZwaveRoomInfoData> rooms = new ArrayList<>();
        int count = Utility.toUnsigned(b[3]);
        int p = 4;
        // A room needs 26 bytes from p (five bytes, the 20-byte name, the node count), or reading
        // stops early.
        for (int n = 0; n < count && p + 6 + ZwaveParseData.NAME_LEN <= b.length; n++) {
            ZwaveRoomInfoData r = new ZwaveRoomInfoData();
            r.room_id = Utility.toUnsigned(b[p]);
            r.temp_node_id = Utility.toUnsigned(b[p + 1]);
            r.humi_node_id = Utility.toUnsigned(b[p + 2]);
            r.lux_node_id = Utility.toUnsigned(b[p + 3]);
            r.reserved = Utility.toUnsigned(b[p + 4]);
            r.room_name = ZwaveParseData.name(b, p + 5);
            p += 5 + ZwaveParseData.NAME_LEN;
            // The node count is capped at the bytes left. For example, a count byte of 5 with only
            // 3 bytes after it gives 3 nodes.
            r.num_nodes = Math.min(Utility.toUnsigned(b[p]), b.length - p - 1);
            r.room_node_id = new int[r.num_nodes];
            for (int k = 0; k < r.num_nodes; k++) r.room_node_id[k] = Utility.toUnsigned(b[p + 1 + k]);
            p += 1 + r.num_nodes;
            // Each room keeps the header's count, even when fewer rooms could be read.
            r.room_count = count;
            rooms.add(r);
        }
        return rooms;
    }
}
