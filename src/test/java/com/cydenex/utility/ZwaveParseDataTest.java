/*
 * Tests the Z-Wave parsers on gateway replies built byte by byte. reply wraps fields in a message
 * header, pads it to 1024 bytes and patches the length in last. f9 wraps one record in field 0xF9,
 * and node lays out a node with a 20-byte name from name and 28-byte commands from cmd. Each test
 * parses one reply with ZwaveParseData, ZwaveSceneParseData or ZwaveParseDataForLiveVideo and
 * checks the node, scene or live fields.
 */
package com.cydenex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The gateway replies as the device, room and live screens hand them to the parsers. */
@RunWith(RobolectricTestRunner.class)
public class ZwaveParseDataTest {

    /** A reply of the given type: field 1 (channel), the given one-byte fields, 0xFE. */
    private static byte[] reply(int type, byte[]... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xab);
        out.write(0xcd);
        out.write(0);
        out.write(0);
        out.write(1);
        // Field 1 follows as type 1, length 1, value 0. The caller's fields use the same type,
        // length and value layout.
        out.write(type);
        out.write(1);
        out.write(1);
        out.write(0);
        for (byte[] f : fields) out.write(f, 0, f.length);
        out.write(0xfe);
        // The length is patched in after padding, big-endian, and counts every byte after the
        // first four. With no fields the message is 10 bytes, so the length is 6.
        byte[] b = Arrays.copyOf(out.toByteArray(), 1024);
        b[2] = (byte) ((out.size() - 4) >> 8);
        b[3] = (byte) (out.size() - 4);
        return b;
    }

    /** Field 0xF9 holding one record; a 0x66 field carries its length where it is over 255. */
    private static byte[] f9(int recordType, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Four bytes of record type and body length come before the body, so a 5-byte live body
        // gives a len of 9.
        int len = body.length + 4;
        // One length byte holds at most 255, so a longer record is preceded by a 0x66 field that
        // carries the full length big-endian, and the 0xF9 length byte keeps only the low 8 bits.
        // For example, twelve commands make a 368-byte node and a len of 372, written as 0x01 0x74
        // in field 0x66 and as 116 in field 0xF9.
        if (len > 255) out.write(new byte[]{0x66, 2, (byte) (len >> 8), (byte) len}, 0, 4);
        out.write(new byte[]{(byte) 0xf9, (byte) len, (byte) (recordType >> 8), (byte) recordType,
                (byte) (body.length >> 8), (byte) body.length}, 0, 6);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static byte[] name(String s) {
        // The name is zero-padded or cut to the fixed 20 bytes of a name field.
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 20);
    }

    private static byte[] cmd(int cmdClass, int cmd, int... report) {
        byte[] b = new byte[28];
        // The length byte counts the class and command bytes plus the report, so cmd(0x25, 3,
        // 0xff) stores 3.
        b[0] = (byte) (report.length + 2);
        b[1] = (byte) cmdClass;
        b[2] = (byte) cmd;
        for (int i = 0; i < report.length; i++) b[3 + i] = (byte) report[i];
        return b;
    }

    private static byte[] node(int nodeId, int generic, String name, byte[]... cmds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Eleven fixed bytes, with the generic type at offset 8 and the node id last, at offset
        // 10.
        out.write(new byte[]{0, 0, 0, 1, (byte) 0x80, 0, 0, 4, (byte) generic, 1, (byte) nodeId}, 0, 11);
        out.write(name(name), 0, 20);
        out.write(cmds.length);
        for (byte[] c : cmds) out.write(c, 0, c.length);
        return out.toByteArray();
    }

    @Test
    public void nodeListReadsEachNodeAndTheReportsOfItsCommands() {
        byte[] sensor = node(7, 0x21, "Hall sensor",
                // Sensor multilevel: temperature, precision 1, Fahrenheit, 2 bytes: 72.5
                cmd(0x31, 5, 1, (1 << 5) | (1 << 3) | 2, 0x02, 0xd5),
                // Sensor multilevel: humidity, precision 0, 1 byte: 40 %
                cmd(0x31, 5, 5, 1, 40),
                cmd(0x80, 3, 0x55));
        byte[] plug = node(9, 0x10, "Plug",
                cmd(0x25, 3, 0xff),
                // Meter: electric, precision 2, scale W, 4 bytes: 12.34
                cmd(0x32, 2, 0x01, (2 << 5) | (2 << 3) | 4, 0, 0, 0x04, 0xd2));
        byte[] body = new byte[sensor.length + plug.length];
        System.arraycopy(sensor, 0, body, 0, sensor.length);
        System.arraycopy(plug, 0, body, sensor.length, plug.length);

        ZwaveParseData data = new ZwaveParseData();
        // Both nodes share one ALL_NODES record with nothing between them, so node 9 begins right
        // where node 7's three commands end.
        data.Parse(reply(254, f9(ZwaveParseData.ALL_NODES, body)));

        assertEquals(2, data.node_count);
        assertEquals(1, data.cmd_count_sensor);
        ZwaveAllInfoData hall = data.ZwaveAllInfoDataArray.get(0);
        assertEquals(7, hall.node_id);
        assertEquals("Hall sensor", hall.node_name);
        // The report's second byte packs precision 1, scale 1 and size 2 as (1<<5)|(1<<3)|2.
        // 0x02D5 is 725, and one decimal place gives 72.5.
        assertEquals(72.5, hall.temperature_str, 1e-9);
        assertEquals("\u00b0F", hall.temperature_scale);
        assertEquals(40, hall.humidity_str, 1e-9);
        assertEquals(3, hall.cmd_Status_list.size());
        assertEquals(1, hall.cmd_Status_list.get(2).support_battery);
        // The third command's report byte 0x55 is 85, which is read as the battery level.
        assertEquals(85, hall.cmd_Status_list.get(2).live_str, 1e-9);

        ZwaveAllInfoData p = data.ZwaveAllInfoDataArray.get(1);
        assertEquals(1, p.support_switch_type);
        assertEquals(1, p.cmd_Status_list.get(0).cmd_on_off_status);
        // The four bytes 0x000004D2 are 1234, and precision 2 gives 12.34.
        assertEquals(12.34, p.cmd_Status_list.get(1).live_str, 1e-9);
        assertEquals("W", p.cmd_Status_list.get(1).scale_str);
        assertTrue(p.cmd_Status_list.get(1).parse_str.contains("Power"));
    }

    @Test
    public void aRecordLongerThanItsLengthByteIsReadWholeAndFailuresAreKept() {
        byte[][] cmds = new byte[12][];
        // Even commands report 0 and odd ones 0xff, so the twelfth command, at index 11, reads as
        // on.
        for (int i = 0; i < cmds.length; i++) cmds[i] = cmd(0x25, 3, i % 2 == 0 ? 0 : 0xff);
        ZwaveParseData data = new ZwaveParseData();
        data.Parse(reply(254, f9(ZwaveParseData.NODE_INFO, node(3, 0x10, "Strip", cmds))));
        // All twelve commands are read, even though the 0xF9 length byte alone says 116.
        assertEquals(12, data.ZwaveAllInfoDataArray.get(0).cmd_Status_list.size());
        assertEquals(1, data.ZwaveAllInfoDataArray.get(0).cmd_Status_list.get(11).cmd_on_off_status);

        ZwaveParseData failed = new ZwaveParseData();
        // Two plain one-byte fields, type 9 and then type 10; the reason 5 comes from field 10,
        // and no node is listed.
        failed.Parse(reply(254, new byte[]{9, 1, 1}, new byte[]{10, 1, 5}));
        assertEquals(5, failed.failedReason);
        assertTrue(failed.ZwaveAllInfoDataArray.isEmpty());
    }

    @Test
    public void theNodesAfterTheFirst30AreReadFromTheSecondNodeRecord() {
        ZwaveParseData data = new ZwaveParseData();
        data.Parse(reply(254, f9(ZwaveParseData.SECOND_NODES, node(32, 0x10, "Lamp 31", cmd(0x25, 3, 0xff)))));
        assertEquals(1, data.node_count);
        assertEquals(32, data.ZwaveAllInfoDataArray.get(0).node_id);
        assertEquals("Lamp 31", data.ZwaveAllInfoDataArray.get(0).node_name);
    }

    @Test
    public void sceneListReadsEachSceneWithItsEventsAndActions() {
        // Four leading bytes, then a 36-byte scene header and two 36-byte command slots: the first
        // slot for the event, the second for the action.
        byte[] b = new byte[4 + 36 + 2 * 36];
        b[3] = 1;
        b[4] = 6;                                  // scene id
        b[7] = 1;                                  // schedule method
        b[12] = 0x70;                              // start 8 h after the epoch, in seconds
        b[13] = (byte) 0x80;
        System.arraycopy(name("Night"), 0, b, 18, 20);
        b[38] = 1;                                 // one event
        b[39] = 1;                                 // one action
        // event: node 7's door/window sensor opens
        b[40] = 0; b[41] = 7; b[42] = 0; b[43] = 0; b[44] = 0; b[49] = 4; b[50] = 0x30; b[51] = 3; b[52] = (byte) 0xff; b[53] = 10;
        // action: node 9's switch on after 30 s
        b[77] = 9; b[84] = 30; b[85] = 3; b[86] = 0x25; b[87] = 1; b[88] = (byte) 0xff;
        ZwaveSceneParseData scenes = new ZwaveSceneParseData();
        scenes.Parse(reply(254, f9(ZwaveSceneParseData.ALL_SCENES, b)));

        ZwaveSceneAllInfoData night = scenes.ZwaveSceneAllInfoData.get(0);
        assertEquals(6, night.sceneID);
        assertEquals("Night", night.sceneName);
        // The bytes 0x70 0x80, read big-endian, give 0x7080, which is 28800 s, or 8 × 3600.
        assertEquals(28800, night.start_time);
        ZwaveSceneAllInfoData.CmdStatus event = night.event_cmd_Status_list.get(0);
        assertEquals(7, event.node_id);
        assertEquals(1, event.support_window_door);
        assertEquals(1, event.cmd_on_off_status);
        ZwaveSceneAllInfoData.CmdStatus action = night.action_cmd_Status_list.get(0);
        assertEquals(9, action.node_id);
        assertEquals(30, action.trigger_sec);
        assertEquals(1, action.support_switch);
    }

    @Test
    public void liveUpdateReadsOneCommandOfOneNode() {
        byte[] body = {12, 5, 0x62, 3, 0};
        ZwaveParseDataForLiveVideo live = new ZwaveParseDataForLiveVideo();
        // The body is one command of one node, led by its node id, 12; it is wrapped with record
        // type 0.
        live.Parse(reply(228, f9(0, body)));
        assertEquals(12, live.zd_live.node_id);
        assertEquals(1, live.zd_live.support_door_lock);
        assertEquals(0, live.zd_live.cmd_on_off_status);

        byte[] color = {4, 5, 0x33, 2, 0x1c, 0x00};
        live = new ZwaveParseDataForLiveVideo();
        live.Parse(reply(228, f9(0, color)));
        assertEquals(1, live.zd_live.is_Red);
        assertEquals(1, live.zd_live.is_Blue);
        assertFalse(live.zd_live.is_WarmWhite == 1);
    }
}
