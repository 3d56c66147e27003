package com.cydenex.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Request frames built in ByteArrayList as the camera tasks build them, and the NAS reply they ask for. */
@RunWith(RobolectricTestRunner.class)
public class ByteArrayListTest {

    @Test
    public void versionOneRequestAsTheSupportTaskBuildsIt() {
        // GetOtherSettingsSupportTask: header, fields, end mark, length in byte 3.
        ByteArrayList.list = new ArrayList<>();
        for (int b : new int[]{0xab, 0xcd, 0, 0, 1, 0x58, 1, 1, 1}) ByteArrayList.list.add((byte) b);
        ByteArrayList.add(2, "123456789");
        ByteArrayList.add(14, "admin");
        ByteArrayList.add(15, (String) null);
        ByteArrayList.add(11, 3);
        ByteArrayList.add(235, 192, 168, 1, 10);
        ByteArrayList.list.add((byte) 0xFE);
        int length = ByteArrayList.list.size();
        ByteArrayList.list.set(3, (byte) (length - 4));

        byte[] frame = ByteArrayList.getByteArray();
        GSScMessage msg = new GSScMessage(frame);
        assertEquals(0x58, msg.getType());
        assertEquals(TLV.VERSION.ONE, msg.getVersion());
        List<TLV> tlvs = msg.getTlvs();
        assertEquals(6, tlvs.size());
        assertArrayEquals("123456789\0".getBytes(), tlvs.get(1).getBuffer());
        assertArrayEquals("admin\0".getBytes(), tlvs.get(2).getBuffer());
        assertArrayEquals(new byte[]{0}, tlvs.get(3).getBuffer());
        assertArrayEquals(new byte[]{0, 0, 0, 3}, tlvs.get(4).getBuffer());
        assertArrayEquals(new byte[]{(byte) 192, (byte) 168, 1, 10}, tlvs.get(5).getBuffer());
    }

    @Test
    public void versionTwoFieldsAndTheNasSettingsTheyAskFor() {
        // The NAS page asks for settings by their version 2 numbers in field 0xf9 of a version 2
        // frame; the device answers each one with a 4-byte value in a version 1 reply.
        int[] request = ByteArrayList.createSendMsg(new int[]{ByteArrayList.TlvGss2TlvType(229),
                ByteArrayList.TlvGss2TlvType(231), 0x71});
        ByteArrayList.list = new ArrayList<>();
        for (int b : new int[]{0xab, 0xcd, 0, 0, 2}) ByteArrayList.list.add((byte) b);
        ByteArrayList.add2(0xfd);
        ByteArrayList.add2(2, "123456789");
        ByteArrayList.add2(0xf9, request, request.length);
        ByteArrayList.add2(0x0b, 0x01020304);
        ByteArrayList.list.add((byte) 0xFE);
        int len = ByteArrayList.list.size();
        ByteArrayList.list.set(2, (byte) ((len - 4) >> 8));
        ByteArrayList.list.set(3, (byte) ((len - 4) & 0xff));
        GSScMessage sent = new GSScMessage(ByteArrayList.getByteArray());
        assertEquals(TLV.VERSION.TWO, sent.getVersion());
        assertEquals((byte) 0xfd, sent.getType());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, sent.getTlvs().get(2).getBuffer());
        byte[] asked = sent.getTlvs().get(1).getBuffer();

        ByteArrayOutputStream answers = new ByteArrayOutputStream();
        int value = 7;
        for (int i = 0; i < asked.length; i += 5) {
            answers.write(asked[i]);
            answers.write(asked[i + 1]);
            answers.write(new byte[]{0, 4, 0, 0, 0, (byte) value++}, 0, 6);
        }
        byte[] sub = answers.toByteArray();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(new byte[]{(byte) 0xab, (byte) 0xcd, 0, (byte) (sub.length + 5), 1, 0x5f, (byte) 0xf9,
                (byte) sub.length}, 0, 8);
        reply.write(sub, 0, sub.length);
        reply.write(0xfe);

        OtherSettingsScheduleDropBoxAndNasData nas = new OtherSettingsScheduleDropBoxAndNasData();
        assertEquals(0, nas.Parse(reply.toByteArray()));
        assertEquals(7, nas.cloud_select);
        assertEquals(8, nas.cloud_keep_days);
        assertEquals(9, nas.nas_total_size);
    }
}
