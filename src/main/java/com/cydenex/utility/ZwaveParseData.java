package com.cydenex.utility;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads a gateway's reply to the node and room requests (message 254, GSS_MSG_TRANSPARENT_REP).
 * From byte 6 the reply holds fields of a one-byte type and a one-byte length; a field 0x66 gives
 * the two-byte length of the next field where that one is longer than 255 bytes; field 10 is the
 * failure reason. Field 0xF9 holds records of a two-byte type, a two-byte length and a body:
 * <ul>
 * <li>207 (all nodes: the first 30), 240 (the nodes after the first 30) and 211 (one node): 3
 * request bytes, node index, capability, security, reserved, basic, generic, specific, node id, a
 * 20-byte name, the number of commands, then per command 28 bytes: length, command class, command
 * and 25 bytes of its report (the layout the device screens read, see ZwaveNewInfoList).</li>
 * <li>218 (all rooms): 3 request bytes, the number of rooms, then per room: room id, temperature,
 * humidity and luminance node ids, reserved, a 20-byte name, the number of nodes and their ids.</li>
 * </ul>
 * Record 227 (all scenes) is read as {@link ZwaveSceneParseData} tells. Several node records may
 * follow each other in one field, and several fields in one reply.
 */
public class ZwaveParseData implements Runnable {

    public interface DeviceParseListener {
        void onParseFinish(ArrayList<ZwaveAllInfoData> zag, ArrayList<ZwaveRoomInfoData> zrg, ArrayList<ZwaveSceneAllInfoData> zsg);
    }

    public static final int ALL_NODES = 207, NODE_INFO = 211, ALL_ROOMS = 218, SECOND_NODES = 240;
    static final int NAME_LEN = 20, CMD_LEN = 28;

    public ArrayList<ZwaveAllInfoData> ZwaveAllInfoDataArray = new ArrayList<>();
    public ArrayList<ZwaveRoomInfoData> ZwaveRoomAllInfoDataArray = new ArrayList<>();
    public ArrayList<ZwaveSceneAllInfoData> ZwaveSceneAllInfoDataArray = new ArrayList<>();
    public int node_count;
    public int cmd_count_sensor;
    public int failedReason;

    private byte[] rxMsg;
    private DeviceParseListener listener;

    public void setRxMsg(byte[] rxMsg) {
        this.rxMsg = rxMsg;
    }

    public void setDeviceParseListener(DeviceParseListener listener) {
        this.listener = listener;
    }

    /** Parses the reply given to setRxMsg and hands the lists to the listener. */
    @Override
    public void run() {
        Parse(rxMsg);
        if (listener != null) listener.onParseFinish(ZwaveAllInfoDataArray, ZwaveRoomAllInfoDataArray, ZwaveSceneAllInfoDataArray);
    }

    /** Returns 0, or -1 for a reply that is missing or not a GSSc frame. */
    public int Parse(byte[] pkt) {
        if (pkt == null || pkt.length < 7 || pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
            failedReason = -1;
            return -1;
        }
        int end = Math.min(pkt.length, (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]) + 4);
        int nextLen = -1;
        int i = 6;
        while (i + 1 < end) {
            int type = Utility.toUnsigned(pkt[i]);
            int len = nextLen >= 0 ? nextLen : Utility.toUnsigned(pkt[i + 1]);
            nextLen = -1;
            int from = i + 2, to = Math.min(end, from + len);
            if (type == 10 && len > 0) failedReason = Utility.toUnsigned(pkt[from]);
            else if (type == 0x66 && len >= 2) nextLen = (Utility.toUnsigned(pkt[from]) << 8) + Utility.toUnsigned(pkt[from + 1]);
            else if (type == 0xF9) readRecords(Arrays.copyOfRange(pkt, from, to));
            i = from + len;
        }
        node_count = ZwaveAllInfoDataArray.size();
        return 0;
    }

    private void readRecords(byte[] v) {
        int k = 0;
        while (k + 4 <= v.length) {
            int type = (Utility.toUnsigned(v[k]) << 8) + Utility.toUnsigned(v[k + 1]);
            int len = (Utility.toUnsigned(v[k + 2]) << 8) + Utility.toUnsigned(v[k + 3]);
            byte[] body = Arrays.copyOfRange(v, k + 4, Math.min(v.length, k + 4 + len));
            if (type == ALL_NODES || type == NODE_INFO || type == SECOND_NODES) {
                int at = 0;
                while (at + 4 + 8 + NAME_LEN <= body.length) at = readNode(body, at);
            } else if (type == ALL_ROOMS && body.length > 3) {
                ZwaveRoomAllInfoDataArray.addAll(ZwaveRoomInfoData.readRooms(body));
            } else if (type == ZwaveSceneParseData.ALL_SCENES && body.length > 3) {
                ZwaveSceneAllInfoDataArray.addAll(ZwaveSceneParseData.readScenes(body));
            }
            k += 4 + len;
        }
    }

    /** Reads one node record at at (after the 3 request bytes) and returns where the next starts. */
    private int readNode(byte[] b, int at) {
        ZwaveAllInfoData zd = new ZwaveAllInfoData();
        int p = at + 3;
        zd.capability = Utility.toUnsigned(b[p + 1]);
        zd.security = Utility.toUnsigned(b[p + 2]);
        zd.reserved = Utility.toUnsigned(b[p + 3]);
        zd.basic = Utility.toUnsigned(b[p + 4]);
        zd.generic = Utility.toUnsigned(b[p + 5]);
        zd.specific = Utility.toUnsigned(b[p + 6]);
        zd.node_id = Utility.toUnsigned(b[p + 7]);
        zd.node_name = name(b, p + 8);
        p += 8 + NAME_LEN;
        zd.num_cmds = p < b.length ? Utility.toUnsigned(b[p]) : 0;
        p++;
        deviceClasses(zd);
        for (int n = 0; n < zd.num_cmds && p + 3 <= b.length; n++, p += CMD_LEN) {
            zd.create_CmdStatus_obj(Utility.toUnsigned(b[p]), Utility.toUnsigned(b[p + 1]), Utility.toUnsigned(b[p + 2]),
                    Arrays.copyOfRange(b, p + 3, p + CMD_LEN), zd.generic, zd.specific,
                    zd.support_notification_type, zd.support_routing_sensor_binary);
        }
        if (zd.support_sensor_type == 1) cmd_count_sensor++;
        ZwaveAllInfoDataArray.add(zd);
        return Math.min(p, b.length);
    }

    /** A fixed-size name field, up to its first 0 byte. */
    static String name(byte[] b, int at) {
        int end = at;
        while (end < Math.min(b.length, at + NAME_LEN) && b[end] != 0) end++;
        return new String(b, at, end - at, StandardCharsets.UTF_8);
    }

    /** What the generic device class tells, as the device screens' parseGenericType sets it. */
    static void deviceClasses(ZwaveAllInfoData zd) {
        switch (zd.generic) {
            case 0x10: case 0x11: case 0x12: case 0x13:
                zd.support_switch_type = 1;
                break;
            case 0x07:
                zd.support_sensor_type = 1;
                zd.support_notification_type = 1;
                break;
            case 0x20:
                zd.support_sensor_type = 1;
                if (zd.specific == 0x01) zd.support_routing_sensor_binary = 1;
                break;
            case 0x21: case 0xa1:
                zd.support_sensor_type = 1;
                break;
        }
    }
}
