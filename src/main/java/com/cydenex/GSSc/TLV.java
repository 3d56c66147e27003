package com.cydenex.GSSc;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * One type-length-value field of a GSSc frame. In VERSION.ONE frames the type and the length take
 * one byte each, in VERSION.TWO frames two big-endian bytes each. An int value is written as four
 * big-endian bytes, a string as its UTF-8 bytes and a 0 terminator.
 */
public class TLV {

    public enum VERSION { ONE, TWO }

    private final int type;
    private final byte[] buffer;
    private final VERSION version;

    public TLV(int type, byte[] value, VERSION version) {
        this.type = type;
        this.buffer = value == null ? new byte[0] : value;
        this.version = version;
    }

    public TLV(int type, int value, VERSION version) {
        this(type, ByteBuffer.allocate(4).putInt(value).array(), version);
    }

    /** A null string is written as an empty one. */
    public TLV(int type, String value, VERSION version) {
        this(type, cString(value), version);
    }

    private static byte[] cString(String value) {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(bytes, bytes.length + 1);
    }

    public int getType() {
        return type;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getLength() {
        return buffer.length;
    }

    public byte[] toByteArray() {
        int size = version == VERSION.ONE ? 1 : 2;
        ByteBuffer out = ByteBuffer.allocate(2 * size + buffer.length);
        if (size == 1) {
            out.put((byte) type).put((byte) buffer.length);
        } else {
            out.putShort((short) type).putShort((short) buffer.length);
        }
        return out.put(buffer).array();
    }
}
