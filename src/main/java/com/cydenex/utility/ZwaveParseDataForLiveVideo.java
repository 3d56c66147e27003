package com.cydenex.utility;

import java.util.Arrays;

/**
 * One device update that a gateway pushes while video plays (message 228 on port 6038). From byte
 * 6 the message holds fields of a one-byte type and length; field 0xF9 holds a record of a
 * two-byte type, a two-byte length and a body: node id, then one command in the layout of the
 * node records (length, command class, command, its report). The report is read as
 * {@link ZwaveAllInfoData#create_CmdStatus_obj} reads it; {@link #zd_live} is the result.
 */
public class ZwaveParseDataForLiveVideo extends ZwaveAllInfoData.CmdStatus {
    private static final long serialVersionUID = 1L;

    public ZwaveParseDataForLiveVideo zd_live;
    public int colorful_power_on_off_status;
    public int is_Red, is_Green, is_Blue, is_WarmWhite, is_CoolWhite;
    public int fanPower, airStatus;
    public boolean[] multi_status = new boolean[0];
    public int[] multi_level_status = new int[0];

    public void Parse(byte[] pkt) {
        zd_live = this;
        if (pkt == null || pkt.length < 7) return;
        int end = Math.min(pkt.length, (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]) + 4);
        for (int i = 6; i + 1 < end; i += 2 + Utility.toUnsigned(pkt[i + 1])) {
            if (Utility.toUnsigned(pkt[i]) == 0xF9 && i + 9 < end) {
                read(Arrays.copyOfRange(pkt, i + 6, Math.min(end, i + 2 + Utility.toUnsigned(pkt[i + 1]))));
                return;
            }
        }
    }

    private void read(byte[] b) {
        ZwaveAllInfoData node = new ZwaveAllInfoData();
        node.node_id = Utility.toUnsigned(b[0]);
        node.read(this, Utility.toUnsigned(b[1]), Utility.toUnsigned(b[2]), Utility.toUnsigned(b[3]),
                Arrays.copyOfRange(b, 4, Math.max(4, b.length)), 0, 0, 0, 0);
        colorful_power_on_off_status = node.colorful_power_on_off_status;
        is_Red = node.is_Red;
        is_Green = node.is_Green;
        is_Blue = node.is_Blue;
        is_WarmWhite = node.is_WarmWhite;
        is_CoolWhite = node.is_CoolWhite;
        fanPower = node.fanPower;
        airStatus = node.airStatus;
        multi_status = node.multi_status;
        multi_level_status = node.multi_level_status;
    }
}
