package com.cydenex.GSSc;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A whole GSSc frame: 0xab 0xcd, the big-endian length of what follows those four bytes, the
 * format version (1 or 2), the one-byte message type, then the TLV fields up to the 0xfe end mark.
 * A reply's type is the request's type + 1. In the list of fields, the one of type 0xfe stands
 * for the end mark and is written as that single byte.
 */
public class GSScMessage {

    static final int END = 0xfe;

    private final byte type;
    private final TLV.VERSION version;
    private final TLVArray tlvs;

    public GSScMessage(byte type, TLVArray tlvs) {
        this(type, tlvs, TLV.VERSION.TWO);
    }

    public GSScMessage(byte type, TLVArray tlvs, TLV.VERSION version) {
        this.type = type;
        this.tlvs = tlvs;
        this.version = version;
    }

    /**
     * Reads a received frame. The length field bounds the fields, so a reply in a larger buffer
     * reads right; bytes without the 0xab 0xcd mark hold no fields.
     */
    public GSScMessage(byte[] data) {
        boolean framed = data != null && data.length >= 6 && data[0] == (byte) 0xab && data[1] == (byte) 0xcd;
        type = framed ? data[5] : 0;
        version = framed && data[4] == 1 ? TLV.VERSION.ONE : TLV.VERSION.TWO;
        int end = framed ? Math.min(data.length, 4 + (((data[2] & 0xff) << 8) | (data[3] & 0xff))) : 0;
        tlvs = framed ? new TLVArray(data, 6, end, version, true) : new TLVArray();
    }

    public byte getType() {
        return type;
    }

    public TLV.VERSION getVersion() {
        return version;
    }

    public List<TLV> getTlvs() {
        return tlvs;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (TLV tlv : tlvs) {
            byte[] bytes = tlv.getType() == END ? new byte[]{(byte) END} : tlv.toByteArray();
            out.write(bytes, 0, bytes.length);
        }
        byte[] body = out.toByteArray();
        return ByteBuffer.allocate(6 + body.length)
                .putShort((short) 0xabcd)
                .putShort((short) (2 + body.length))
                .put((byte) (version == TLV.VERSION.ONE ? 1 : 2))
                .put(type)
                .put(body)
                .array();
    }
}
