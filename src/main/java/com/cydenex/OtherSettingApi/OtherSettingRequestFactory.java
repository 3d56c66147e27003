/*
 * Builds the byte frame for a password-change request from one static method with no shared state.
 * The frame is a 0xabcd marker and a two-byte length, then tag-length-value fields for the device
 * id, user name, password and selected password. It ends with an optional tag 0x0b field and a
 * closing 0xFE.
 */
package com.cydenex.OtherSettingApi;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.utility.AppUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class OtherSettingRequestFactory {

    private static byte[] req_get_type = { 0x00, 0x00, 0x00, 0x00, 0x00 };
    private static byte[] req_set_type = { 0x01, 0x00, 0x00, 0x00, 0x00 };
    private static final int DISABLE = 0;
    private static final int ENABLE = 1;

    public static byte[] getChangePasswordPackage(String DeviceId, String Username, String Password, String SelectPassword){

        // Capacity is 500 bytes; if the strings push the frame past that, put throws
        // BufferOverflowException.
        ByteBuffer buf = ByteBuffer.allocate(500);

        buf.putShort((short) 0xabcd);
        // Zero placeholder for the payload length, overwritten at indices 2 and 3 once the frame
        // is complete.
        buf.putShort((short) 0);
        buf.put((byte) 0x01);
        buf.put((byte) 0x7e);
        buf.put((byte) 0x01);
        buf.put((byte) 0x01);
        buf.put((byte) 0x01);

        buf.put((byte) 0x02);
        buf.put((byte)10);
        buf.put(DeviceId.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x0e);
        // The length byte counts the encoded text plus its zero terminator, so "admin" is sent
        // with length 6.
        buf.put((byte) (Username.getBytes().length + 1));
        buf.put(Username.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x0f);
        buf.put((byte) (Password.getBytes().length + 1));
        buf.put(Password.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x03);
        buf.put((byte) (SelectPassword.getBytes().length + 1));
        buf.put(SelectPassword.getBytes());
        buf.put((byte) 0);

        // The tag 0x0b field with its 4-byte big-endian value is appended only when the stored
        // option for this device is positive.
        if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), DeviceId) > 0) {
            buf.put((byte) 0x0b);
            buf.put((byte) 4);
            buf.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), DeviceId));
        }
        buf.put((byte) 0xFE);

        int length = buf.position();
        ((Buffer) buf).position(0);
        byte[] file_settings = new byte[length];
        buf.get(file_settings, 0, length);
        // The length excludes the 4 header bytes and is stored low byte first, so a 40-byte frame
        // stores 36 at index 2 and 0 at index 3.
        int gssc_length = length - 4;
        file_settings[2] = (byte) (gssc_length & 0xFF);
        file_settings[3] = (byte) (gssc_length >> 8);
        return file_settings;
    }
}
