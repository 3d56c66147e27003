package com.cydenex.viewmodel.models;

/**
 * Puts one record of a gateway reply (a record of field 0xF9, see ZwaveParseData) into a reply of
 * its own, so that the reply parsers read a single record that a view model holds.
 */
public final class GatewayRecord {

    private GatewayRecord() {
    }

    /** A reply whose field 0xF9 (its length given by a field 0x66) holds just this record. */
    public static byte[] reply(int type, byte[] body) {
        int records = 4 + body.length;
        byte[] pkt = new byte[12 + records];
        pkt[0] = (byte) 0xab;
        pkt[1] = (byte) 0xcd;
        pkt[2] = (byte) ((pkt.length - 4) >> 8);
        pkt[3] = (byte) (pkt.length - 4);
        pkt[4] = 1;
        pkt[6] = 0x66;
        pkt[7] = 2;
        pkt[8] = (byte) (records >> 8);
        pkt[9] = (byte) records;
        pkt[10] = (byte) 0xf9;
        pkt[12] = (byte) (type >> 8);
        pkt[13] = (byte) type;
        pkt[14] = (byte) (body.length >> 8);
        pkt[15] = (byte) body.length;
        System.arraycopy(body, 0, pkt, 16, body.length);
        return pkt;
    }
}
