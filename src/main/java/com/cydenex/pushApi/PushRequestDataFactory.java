package com.cydenex.pushApi;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.utility.AppUtils;

import java.nio.ByteBuffer;

/**
 * Builds the push open/close request as a header followed by tag-length-value fields ending in
 * 0xFE; each string value is written with a trailing zero byte, so its length byte is the byte
 * count plus one.
 */
public class PushRequestDataFactory {
    private static byte[] req_get_type = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00 };

    private static byte[] req_set_type = new byte[] { 0x01, 0x00, 0x00, 0x00, 0x00 };

    public static byte[] getAllPushOpenCloseRequest(String uid, String streamID, String device_token,
                                                    String device_type, String regID, int push_enable) {
        // The buffer is fixed at 500 bytes; long strings overflow it and put() throws
        // BufferOverflowException.
        ByteBuffer bbuf = ByteBuffer.allocate(500);

        // fixed sync header, the length bytes are filled in at the end
        bbuf.putShort((short) 0xABCD);
        bbuf.putShort((short) 0x00);
        bbuf.put((byte) 0x01);
        bbuf.put((byte) 0xA7);

        // ============== package data start =======================

        // message type = 0x020A
        bbuf.put((byte) 0x02);
        bbuf.put((byte) 0x0A);

        // device uid
        bbuf.put(uid.getBytes());

        // null char
        bbuf.put((byte) 0x00);
        // channel name = 0x0E
        bbuf.put((byte) 0x0E);
        // The length is a single byte, so a value of 255 bytes or more wraps around.
        bbuf.put((byte) (streamID.getBytes().length + 1)); // channel name
        bbuf.put(streamID.getBytes());

        bbuf.put((byte) 0x00);
        // device token = 0x0F
        bbuf.put((byte) 0x0F);
        bbuf.put((byte) (device_token.getBytes().length + 1)); // device_token
        bbuf.put(device_token.getBytes());

        bbuf.put((byte) 0x00);
        // device type = 0xA5
        bbuf.put((byte) 0xA5);
        bbuf.put((byte) (device_type.getBytes().length + 1));
        bbuf.put(device_type.getBytes());

        bbuf.put((byte) 0x00);
        // reg id = 0xD2
        bbuf.put((byte) 0xD2);
        bbuf.put((byte) (regID.getBytes().length + 1)); // reg_id
        bbuf.put(regID.getBytes());

        bbuf.put((byte) 0x00);

        // version = 0xFA
        bbuf.put((byte) 0xFA);
        bbuf.put((byte) 0x01);
        bbuf.put((byte) 0x01);

        // push enable = 0xFC
        bbuf.put((byte) 0xFC);
        bbuf.put((byte) 0x01);
        bbuf.put((byte) push_enable);

        // uid = 0xFB
        bbuf.put((byte) 0xFB);
        bbuf.put((byte) (uid.getBytes().length + 1));
        bbuf.put(uid.getBytes());
        bbuf.put((byte) 0x00);

        // fixed ip = 0x0B, always 4 bytes long
        if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), uid) > 0) {
            bbuf.put((byte) 0x0B);
            bbuf.put((byte) 0x04);
            bbuf.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), uid));
        }

        // 0xFE closes the field list.
        bbuf.put((byte) 0xFE);
        // ============== package data end =======================

        int size = bbuf.position();
        bbuf.position(0);

        byte[] result = new byte[size];
        bbuf.get(result, 0, size);

        // change the byte length;
        int d_size = size - 4;
        // The length is stored low byte first at offsets 2 and 3.
        result[2] = (byte) (d_size & 0xFF);
        result[3] = (byte) (d_size >> 8);

        return result;
    }
}
