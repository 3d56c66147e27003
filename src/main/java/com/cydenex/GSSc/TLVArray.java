package com.cydenex.GSSc;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * An ordered list of TLV fields, written back to back, or read from such bytes. Reading stops
 * before a field that runs past the end of the bytes, and in a frame at its 0xfe end mark.
 */
public class TLVArray extends ArrayList<TLV> {

    public TLVArray() {
    }

    public TLVArray(byte[] data, TLV.VERSION version) {
        this(data, 0, data == null ? 0 : data.length, version, false);
    }

    TLVArray(byte[] data, int from, int to, TLV.VERSION version, boolean frame) {
        int size = version == TLV.VERSION.ONE ? 1 : 2;
        int pos = from;
        while (pos + 2 * size <= to && !(frame && (data[pos] & 0xff) == GSScMessage.END)) {
            int type = read(data, pos, size);
            int length = read(data, pos + size, size);
            int start = pos + 2 * size;
            if (start + length > to) break;
            byte[] value = new byte[length];
            System.arraycopy(data, start, value, 0, length);
            add(new TLV(type, value, version));
            pos = start + length;
        }
    }

    private static int read(byte[] data, int pos, int size) {
        return size == 1 ? data[pos] & 0xff : ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (TLV tlv : this) {
            byte[] bytes = tlv.toByteArray();
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }
}
