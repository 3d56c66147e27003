package com.cydenex.GSSc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cydenex.utility.ByteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Frames built from TLV lists, as the request factories build them, and replies read back. */
@RunWith(RobolectricTestRunner.class)
public class GSScMessageTest {

    /**
     * The Z-Wave "all info" query of ZwaveRequestDataFactory: it asks for field 254 inside 0xf9
     * and ends with the 0xfe end mark, in the layout that the hand-built version 2 frames of the
     * camera tasks have (big-endian length of what follows it, two-byte fields, one end byte).
     */
    @Test
    public void requestIsTheFrameTheTasksBuildByHand() {
        TLVArray asked = new TLVArray();
        for (int type : new int[]{254, 205, 207}) asked.add(new TLV(type, 0, TLV.VERSION.TWO));
        TLVArray request = new TLVArray();
        request.add(new TLV(1, 0, TLV.VERSION.TWO));
        request.add(new TLV(2, "CAM000001", TLV.VERSION.TWO));
        request.add(new TLV(14, "admin", TLV.VERSION.TWO));
        request.add(new TLV(15, (String) null, TLV.VERSION.TWO));
        request.add(new TLV(248, new byte[]{0, 0, 0, 0, 0}, TLV.VERSION.TWO));
        request.add(new TLV(249, asked.toByteArray(), TLV.VERSION.TWO));
        request.add(new TLV(254, 0, TLV.VERSION.TWO));

        ByteArrayList.list = new ArrayList<>();
        for (int b : new int[]{0xab, 0xcd, 0, 0, 2}) ByteArrayList.list.add((byte) b);
        ByteArrayList.add2(0xfd);
        ByteArrayList.add2(1, 0);
        ByteArrayList.add2(2, "CAM000001");
        ByteArrayList.add2(14, "admin");
        ByteArrayList.add2(15, "");
        ByteArrayList.add2(248, new int[]{0, 0, 0, 0, 0}, 5);
        int[] sub = {0, 254, 0, 4, 0, 0, 0, 0, 0, 205, 0, 4, 0, 0, 0, 0, 0, 207, 0, 4, 0, 0, 0, 0};
        ByteArrayList.add2(249, sub, sub.length);
        ByteArrayList.list.add((byte) 0xfe);
        int len = ByteArrayList.list.size() - 4;
        ByteArrayList.list.set(2, (byte) (len >> 8));
        ByteArrayList.list.set(3, (byte) len);

        assertArrayEquals(ByteArrayList.getByteArray(), new GSScMessage((byte) 0xfd, request).toByteArray());
    }

    /** A version 1 reply in a larger receive buffer: its fields up to the end mark, 0xf9 nested. */
    @Test
    public void replyInAReceiveBufferReadsItsOwnFields() {
        byte[] buffer = new byte[1514];
        byte[] reply = {(byte) 0xab, (byte) 0xcd, 0, 21, 1, (byte) 0xfe, 1, 1, 0, 9, 1, 0,
                (byte) 0xf9, 6, 0x01, 0x40, 0, 2, 0, 7, (byte) 0xfe, 0x66, 2, 1, 1};
        System.arraycopy(reply, 0, buffer, 0, reply.length);

        List<TLV> tlvs = new GSScMessage(buffer).getTlvs();
        assertEquals(3, tlvs.size());
        assertEquals(9, tlvs.get(1).getType());
        TLVArray nested = new TLVArray(tlvs.get(2).getBuffer(), TLV.VERSION.TWO);
        assertEquals(1, nested.size());
        assertEquals(0x140, nested.get(0).getType());
        assertArrayEquals(new byte[]{0, 7}, nested.get(0).getBuffer());
    }
}
