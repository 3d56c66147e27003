/*
 * Builds request frames for SD card status, NAS settings, file deletion, icon download, playback
 * start, fast forward and stopping a stream, each from a static method that returns a new byte
 * array. Six methods write the frame by hand into a ByteBuffer: a 0xabcd marker, a two-byte length
 * patched at the end, a command byte, tag-length-value fields with zero-terminated text, and a
 * closing 0xFE. The other two collect TLV objects and let GSScMessage serialize them. Every method
 * checks the device's fixed-address option through AppUtils and, when it is positive, adds a tag
 * 0x0b field.
 */
package com.cydenex.PlaybackApi;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.AppUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PlaybackRequestDataFactory {
    /**
     * req_get_type is the value sent under tag 0xf8 by getNasSettingsStatus.
     */
    private static byte[] req_get_type = { 0x00, 0x00, 0x00, 0x00, 0x00 };
    private static byte[] req_set_type = { 0x01, 0x00, 0x00, 0x00, 0x00 };

    public static byte[] getSDCardStatus(String DeviceId, String Username, String Password, boolean ipflag){

        int flag;

        // ipflag is inverted before it is sent under tag 0xcb: false gives 1 and true gives 0.
        if (!ipflag){
            flag = 1;
        }

        else {
            flag = 0;
        }

        // Capacity is 200 bytes; if the strings exceed it, put throws BufferOverflowException and
        // no array is returned.
        ByteBuffer buf = ByteBuffer.allocate(200);

        buf.putShort((short) 0xabcd);
        // Zero placeholder for the payload length, overwritten at indices 2 and 3 after the last
        // field is written.
        buf.putShort((short) 0);
        buf.put((byte) 0x01);
        // The byte at index 5 is the one that differs between the hand-built requests: 0x74 here,
        // then 0x35, 0x50, 0xe9, 0x52 and 0x09 in the later methods.
        buf.put((byte) 0x74);
        buf.put((byte) 0x01);
        buf.put((byte) 0x01);
        buf.put((byte) 0x0a);
        buf.put((byte) 0x02);
        buf.put((byte) 0x0a);
        buf.put(DeviceId.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x0e);
        // Each text length counts the encoded bytes plus the zero terminator, so a 5-byte name is
        // sent with length 6.
        buf.put((byte) (Username.getBytes().length +1));
        buf.put(Username.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x0f);
        buf.put((byte) (Password.getBytes().length+1));
        buf.put(Password.getBytes());
        buf.put((byte) 0);

        // Tag 0x97 carries a 4-byte integer that is 0 in every call.
        buf.put((byte) 0x97);
        buf.put((byte) 4);
        buf.putInt(0);

        buf.put((byte) 0xcb);
        buf.put((byte) 1);
        buf.put((byte) flag);

        // After the flag field, the user name and password are written a second time under tags
        // 0x0e and 0x0f.
        buf.put((byte) 0xe);
        buf.put((byte) (Username.getBytes().length + 1));
        buf.put(Username.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0xf);
        buf.put((byte) (Password.getBytes().length + 1));
        buf.put(Password.getBytes());
        buf.put((byte) 0);

        // The tag 0x0b field is added only when the stored option is positive; putInt writes its
        // value big-endian. Otherwise the frame goes straight to 0xFE.
        if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), DeviceId) > 0) {
            buf.put((byte) 0x0b);
            buf.put((byte) 4);
            buf.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), DeviceId));
        }
        buf.put((byte) 0xFE);

        // position now equals the number of bytes written, so rewinding and copying that many
        // gives an array sized to the frame rather than to the 200-byte buffer.
        int length = buf.position();
        ((Buffer) buf).position(0);
        byte[] file_settings = new byte[length];
        buf.get(file_settings, 0, length);
        // The length excludes the 4-byte marker and length header and is stored low byte first. A
        // 45-byte frame stores 41 at index 2 and 0 at index 3, while a 300-byte frame stores 296
        // as 0x28 then 0x01.
        int gssc_length = length - 4;
        file_settings[2] = (byte) (gssc_length & 0xFF);
        file_settings[3] = (byte) (gssc_length >> 8);
        return file_settings;
    }

    /**
     * Here the byte layout and length header are whatever GSScMessage makes of the TLV list, not
     * hand-built; the flag is derived the same way as in getSDCardStatus.
     */
    public static byte[] getNasSettingsStatus(String DeviceId, String Username, String Password, boolean ipflag){

        int flag;

        if (!ipflag){
            flag = 1;
        }

        else {
            flag = 0;
        }

        TLVArray Message = new TLVArray();
        // Every TLV in this message uses version TWO, and tag 0x01 carries the integer 10.
        Message.add(new TLV(0x01, (int) 10, TLV.VERSION.TWO));
        Message.add(new TLV(0x02, DeviceId, TLV.VERSION.TWO));
        Message.add(new TLV(0x0e, Username, TLV.VERSION.TWO));
        Message.add(new TLV(0x0f, Password, TLV.VERSION.TWO));
        Message.add(new TLV(0xf8, req_get_type, TLV.VERSION.TWO));
        // The nested list holds tags 0x59 and 0x5e, each with value 0, and its serialized bytes
        // become the value of tag 0xf9.
        TLVArray array = new TLVArray();
        array.add(new TLV(0x59, 0, TLV.VERSION.TWO));
        array.add(new TLV(0x5e, 0, TLV.VERSION.TWO));
        Message.add(new TLV(0xf9, array.toByteArray(), TLV.VERSION.TWO));
        Message.add(new TLV(0xcb, flag, TLV.VERSION.TWO));
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), DeviceId) > 0){
            Message.add(new TLV(11, (int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), DeviceId), TLV.VERSION.TWO));
        }
        // The 0xfe entry is added last, after the optional 0x0b entry.
        Message.add(new TLV(0xfe, 0, TLV.VERSION.TWO));
        // The result comes straight from GSScMessage.toByteArray with message type 0xfd, with no
        // length patch in this method.
        byte[] bytes = new GSScMessage((byte) 0xfd, Message).toByteArray();
        return bytes;
    }

    /**
     * Version selects both the password tag and the message type: 1 gives 0xca with 0xAC, and any
     * other value gives 0xe3 with 0x9c.
     */
    public static byte[] generateDeleteFileRequest(String DeviceId, String Username, String Password, int Version){
        TLVArray Message = new TLVArray();
        Message.add(new TLV(0x01, 0, TLV.VERSION.ONE));
        Message.add(new TLV(0x02, DeviceId, TLV.VERSION.ONE));
        Message.add(new TLV(0x03, Username, TLV.VERSION.ONE));
        if (Version == 1)
            Message.add(new TLV(0xca, Password, TLV.VERSION.ONE));
        else
            Message.add(new TLV(0xe3, Password, TLV.VERSION.ONE));
        if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), DeviceId) > 0) {
            // This entry is built with TLV version TWO while the rest of the message uses ONE.
            Message.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), DeviceId), TLV.VERSION.TWO));
        }
        Message.add(new TLV(0xFE, 0, TLV.VERSION.ONE));
        if (Version == 1) {
            byte[] bytes = new GSScMessage((byte) 0xAC, Message, TLV.VERSION.ONE).toByteArray();
            return bytes;
        }
        else {
            byte[] bytes = new GSScMessage((byte) 0x9c, Message, TLV.VERSION.ONE).toByteArray();
            return bytes;
        }
    }

    /**
     * The password is written under tag 0x03 and again under 0x0f. FileName goes under 0x69, and
     * v_type is sent as one byte under 0x6a.
     */
    public static byte[] generateDownloadIconFileRequest(String DeviceId, String Username, String Password, boolean ipfunctioncheck, String FileName, int v_type){

        int flag;

        if (!ipfunctioncheck){
            flag = 1;
        }

        else {
            flag = 0;
        }

        ByteBuffer buf = ByteBuffer.allocate(200);

        buf.putShort((short) 0xabcd);
        buf.putShort((short) 0);
        buf.put((byte) 0x01);
        buf.put((byte) 0x35);
        buf.put((byte) 0x01);
        buf.put((byte) 0x01);
        buf.put((byte) 0x01);
        buf.put((byte) 0x02);
        buf.put((byte)10);
        buf.put(DeviceId.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x03);
        buf.put((byte) (Password.getBytes().length+1));
        buf.put(Password.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x69);
        buf.put((byte) (FileName.getBytes().length+1));
        buf.put(FileName.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x6a);
        buf.put((byte) 0x01);
        // The cast keeps only the low 8 bits of v_type, so 256 is sent as 0 and 257 as 1.
        buf.put((byte) v_type);

        buf.put((byte) 0xcb);
        buf.put((byte) 1);
        buf.put((byte) flag);

        buf.put((byte) 0xe);
        buf.put((byte) (Username.getBytes().length+1));
        buf.put(Username.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0xf);
        buf.put((byte) (Password.getBytes().length+1));
        buf.put(Password.getBytes());
        buf.put((byte) 0);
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
        int gssc_length = length - 4;
        file_settings[2] = (byte) (gssc_length & 0xFF);
        file_settings[3] = (byte) (gssc_length >> 8);
        return file_settings;
    }

    /**
     * The field layout matches generateDownloadIconFileRequest; only the command byte at index 5
     * (0x50) and the byte at index 8 (0x00 instead of 0x01) differ.
     */
    public static byte[] generatePlaybackStartRequest(String DeviceId, String Username, String Password, boolean ipfunctioncheck, String FileName, int v_type){

        int flag;

        if (!ipfunctioncheck){
            flag = 1;
        }

        else {
            flag = 0;
        }

        ByteBuffer buf = ByteBuffer.allocate(200);

        buf.putShort((short) 0xabcd);
        buf.putShort((short) 0);
        buf.put((byte) 0x01);
        buf.put((byte) 0x50);
        buf.put((byte) 0x01);
        buf.put((byte) 0x01);
        buf.put((byte) 0x00);
        buf.put((byte) 0x02);
        buf.put((byte)10);
        buf.put(DeviceId.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x03);
        buf.put((byte) (Password.getBytes().length+1));
        buf.put(Password.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x69);
        buf.put((byte) (FileName.getBytes().length+1));
        buf.put(FileName.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x6a);
        buf.put((byte) 0x01);
        buf.put((byte) v_type);

        buf.put((byte) 0xcb);
        buf.put((byte) 1);
        buf.put((byte) flag);

        buf.put((byte) 0xe);
        buf.put((byte) (Username.getBytes().length+1));
        buf.put(Username.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0xf);
        buf.put((byte) (Password.getBytes().length+1));
        buf.put(Password.getBytes());
        buf.put((byte) 0);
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
        int gssc_length = length - 4;
        file_settings[2] = (byte) (gssc_length & 0xFF);
        file_settings[3] = (byte) (gssc_length >> 8);
        return file_settings;
    }

    /**
     * The Enable string goes under tag 0x69, which carries file names in the other requests, and
     * fastforwardtype goes as one byte under 0xde. The buffer here holds 300 bytes.
     */
    public static byte[] generatePlaybackFastForwardRequest(String DeviceId, String Username, String Password, String Enable, boolean ipfunctioncheck
            , int fastforwardtype){

        int flag;

        if (!ipfunctioncheck){
            flag = 1;
        }

        else {
            flag = 0;
        }

        ByteBuffer buf = ByteBuffer.allocate(300);

        buf.putShort((short) 0xabcd);
        buf.putShort((short) 0);
        buf.put((byte) 0x01);
        buf.put((byte) 0xe9);
        buf.put((byte) 0x01);
        buf.put((byte) 0x01);
        buf.put((byte) 0x00);
        buf.put((byte) 0x02);
        buf.put((byte)10);
        buf.put(DeviceId.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x03);
        buf.put((byte) (Password.getBytes().length+1));
        buf.put(Password.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x69);
        buf.put((byte) (Enable.getBytes().length+1));
        buf.put(Enable.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0xde);
        buf.put((byte) 0x01);
        // As with v_type, only the low 8 bits of fastforwardtype are sent.
        buf.put((byte) fastforwardtype);

        buf.put((byte) 0xcb);
        buf.put((byte) 1);
        buf.put((byte) flag);

        buf.put((byte) 0xe);
        buf.put((byte) (Username.getBytes().length+1));
        buf.put(Username.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0xf);
        buf.put((byte) (Password.getBytes().length+1));
        buf.put(Password.getBytes());
        buf.put((byte) 0);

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
        int gssc_length = length - 4;
        file_settings[2] = (byte) (gssc_length & 0xFF);
        file_settings[3] = (byte) (gssc_length >> 8);
        return file_settings;
    }

    /**
     * This frame carries no user name, password or 0xcb flag: only the device id, PlaybackId under
     * tag 0x03 and FileName under 0x69.
     */
    public static byte[] stopPlaybackConnection(String DeviceId, String PlaybackId, String FileName){
        ByteBuffer buf = ByteBuffer.allocate(200);

        buf.putShort((short) 0xabcd);
        buf.putShort((short) 0);
        buf.put((byte) 0x01);
        buf.put((byte) 0x52);
        buf.put((byte) 0x1);
        buf.put((byte) 0x01);
        buf.put((byte) 0x00);
        buf.put((byte) 0x02);
        buf.put((byte)10);
        buf.put(DeviceId.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x03);
        buf.put((byte) (PlaybackId.length()+1));
        buf.put(PlaybackId.getBytes());
        buf.put((byte) 0);


        buf.put((byte) 0x69);
        buf.put((byte) (FileName.getBytes().length+1));
        buf.put(FileName.getBytes());
        buf.put((byte) 0);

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
        int gssc_length = length - 4;
        file_settings[2] = (byte) (gssc_length & 0xFF);
        file_settings[3] = (byte) (gssc_length >> 8);
        return file_settings;
    }

    /**
     * This frame carries only the device id and PlaybackId before the optional 0x0b field and the
     * closing byte.
     */
    public static byte[] stopConnectionByChannel(String DeviceId, String PlaybackId, int ChannelId){
        ByteBuffer buf = ByteBuffer.allocate(200);

        buf.putShort((short) 0xabcd);
        buf.putShort((short) 0);
        buf.put((byte) 0x01);
        buf.put((byte) 0x09);
        buf.put((byte) 0x01);
        buf.put((byte) 0x01);
        // ChannelId fills index 8, where the other frames write a constant, and the cast keeps
        // only its low 8 bits.
        buf.put((byte) ChannelId);
        buf.put((byte) 0x02);
        buf.put((byte)10);
        buf.put(DeviceId.getBytes());
        buf.put((byte) 0);

        buf.put((byte) 0x03);
        buf.put((byte) (PlaybackId.length()+1));
        buf.put(PlaybackId.getBytes());
        buf.put((byte) 0);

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
        int gssc_length = length - 4;
        file_settings[2] = (byte) (gssc_length & 0xFF);
        file_settings[3] = (byte) (gssc_length >> 8);
        return file_settings;
    }
}
