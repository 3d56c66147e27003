package com.cydenex.utility;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The frame under construction for the local GSSc service (UDP 127.0.0.1:6037). The caller starts
 * a new {@link #list}, writes the header (0xab 0xcd, two length bytes, the format version), adds
 * the fields, writes the 0xfe end mark and the length, and sends {@link #getByteArray()}.
 * <p>
 * Version 1 fields ({@code add}): a type byte, a length byte, the value; an int is four bytes
 * (big-endian, such as a fixed IP or a push event mask); a char is one or two bytes.
 * Version 2 fields ({@code add2}): a two-byte type, a two-byte length (big-endian), the value; an
 * int is four bytes. Strings are written with a 0 terminator, counted in the length.
 */
public class ByteArrayList {
    public static ArrayList<Byte> list = new ArrayList<>();

    public static byte[] getByteArray() {
        byte[] out = new byte[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = list.get(i);
        return out;
    }

    public static void add(int type, String value) {
        byte[] b = cString(value);
        list.add((byte) type);
        list.add((byte) b.length);
        addBytes(b);
    }

    public static void add(int type, int value) {
        add(type, value >> 24, value >> 16, value >> 8, value);
    }

    /** Four one-byte values, such as the parts of an IPv4 address. */
    public static void add(int type, int v1, int v2, int v3, int v4) {
        list.add((byte) type);
        list.add((byte) 4);
        list.add((byte) v1);
        list.add((byte) v2);
        list.add((byte) v3);
        list.add((byte) v4);
    }

    /** count bytes of the same value. */
    public static void add(int type, int value, int count) {
        list.add((byte) type);
        list.add((byte) count);
        for (int i = 0; i < count; i++) list.add((byte) value);
    }

    /** A char value: one byte when oneByte, else two bytes (big-endian). */
    public static void add(int type, char value, boolean oneByte) {
        list.add((byte) type);
        list.add((byte) (oneByte ? 1 : 2));
        if (!oneByte) list.add((byte) (value >> 8));
        list.add((byte) value);
    }

    /** The message type of a version 2 frame: one byte after the version. */
    public static void add2(int msgType) {
        list.add((byte) msgType);
    }

    public static void add2(int type, String value) {
        addBytes2(type, cString(value));
    }

    public static void add2(int type, int value) {
        addBytes2(type, new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }

    public static void add2(int type, boolean value) {
        addBytes2(type, new byte[]{(byte) (value ? 1 : 0)});
    }

    /** count bytes of the same value. */
    public static void add2(int type, char value, int count) {
        byte[] b = new byte[count];
        java.util.Arrays.fill(b, (byte) value);
        addBytes2(type, b);
    }

    /** The first count values, one byte each (such as a sub-list made by createSendMsg). */
    public static void add2(int type, int[] values, int count) {
        byte[] b = new byte[count];
        for (int i = 0; i < count; i++) b[i] = (byte) values[i];
        addBytes2(type, b);
    }

    /** The byte arrays of the list (such as ZwaveEventObject.getEventArray) one after another. */
    public static void add2(int type, ArrayList<?> arrays) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (Object a : arrays) out.write((byte[]) a, 0, ((byte[]) a).length);
        addBytes2(type, out.toByteArray());
    }

    /**
     * The sub-list of a version 2 request (the value of field 0xf9) that asks for the given field
     * types: each one a two-byte type, a length of 1 and a 0 value, one byte per int.
     */
    public static int[] createSendMsg(int[] types) {
        int[] out = new int[types.length * 5];
        for (int i = 0; i < types.length; i++) {
            out[i * 5] = (types[i] >> 8) & 0xff;
            out[i * 5 + 1] = types[i] & 0xff;
            out[i * 5 + 3] = 1;
        }
        return out;
    }

    /**
     * Runs of {version 1 type (GSS_VAR_...), version 2 type (Enumerations.Gss2Type ordinal), count}:
     * the same setting under its two numbers, e.g. GSS_VAR_CLOUD_SELECT 229 is TYPE_CLOUD_SELECT 89.
     */
    private static final int[][] GSS_TO_TLV = {
            {109, 3, 2}, {111, 6, 12}, {90, 18, 7}, {123, 25, 20}, {143, 45, 18}, {162, 63, 1},
            {163, 2, 1}, {167, 64, 10}, {179, 74, 14}, {228, 88, 16}, {245, 104, 1}, {218, 105, 1},
            {220, 112, 1}};

    /** The version 2 type of a version 1 type; a type that kept its number is returned as it is. */
    public static int TlvGss2TlvType(int gssType) {
        for (int[] run : GSS_TO_TLV) {
            if (gssType >= run[0] && gssType < run[0] + run[2]) return run[1] + gssType - run[0];
        }
        return gssType;
    }

    private static byte[] cString(String value) {
        byte[] s = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        return java.util.Arrays.copyOf(s, s.length + 1);
    }

    private static void addBytes2(int type, byte[] value) {
        list.add((byte) (type >> 8));
        list.add((byte) type);
        list.add((byte) (value.length >> 8));
        list.add((byte) value.length);
        addBytes(value);
    }

    private static void addBytes(byte[] b) {
        for (byte x : b) list.add(x);
    }
}
