/*
 * Tests that the settings data holders fill their fields from camera replies. reply builds a
 * version 1 GSScMessage from the given fields, placed between a leading field 9 and a closing 0xfe
 * field, and pads it to 1514 bytes. v1 and text make the fields. Each test feeds one buffer to a
 * holder's Parse and checks the holder's fields.
 */
package com.cydenex.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Camera setting replies read into the holders the settings screens show. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDataParseTest {

    /** A version 1 reply in a receive buffer larger than the reply, as the tasks hand it over. */
    private static byte[] reply(int type, TLV... fields) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(9, new byte[]{0}, TLV.VERSION.ONE));
        tlvs.addAll(Arrays.asList(fields));
        tlvs.add(new TLV(0xfe, 0, TLV.VERSION.ONE));
        // copyOf pads with zeros up to 1514 bytes, past the end of the message.
        return Arrays.copyOf(new GSScMessage((byte) type, tlvs, TLV.VERSION.ONE).toByteArray(), 1514);
    }

    private static TLV v1(int type, int... value) {
        byte[] b = new byte[value.length];
        // Each int keeps only its low 8 bits, so 215 and 0xff go in as the bytes 0xD7 and 0xFF.
        for (int i = 0; i < b.length; i++) b[i] = (byte) value[i];
        return new TLV(type, b, TLV.VERSION.ONE);
    }

    private static TLV text(int type, String s) {
        return new TLV(type, s, TLV.VERSION.ONE);
    }

    @Test
    public void wifiReplyFillsTheNetworksInOrderAndTheAddresses() {
        byte[] pkt = reply(0x7c,
                text(91, "home"), v1(92, 0, 0, 0, 2), text(96, "secret"),
                v1(125, 0, 0, 0, 1), v1(126, 192, 168, 1, 20),
                v1(123, 80, 2, 'h', 'o', 'm', 'e', 0), v1(123, 35, 0, 'c', 'a', 'f', 'e', 0));
        OtherSettingsNetworkWiFiScanData d = new OtherSettingsNetworkWiFiScanData();
        d.Parse(pkt);
        assertEquals("home", d.wifi_ssid);
        assertEquals(2, d.wifi_sercurity_mode);
        assertEquals("secret", d.wifi_wpa_key);
        assertEquals(1, d.wifi_dhcp);
        assertEquals("192.168.1.20", d.wifi_ip_addr);
        assertEquals(2, d.count);
        assertEquals("home", d.w1.w_ssid);
        assertEquals(80, d.w1.w_strength);
        assertEquals("cafe", d.w2.w_ssid);
        assertEquals(0, d.w2.w_mode);
    }

    @Test
    public void recordsUnderField249AreReadByTheirVersion2Types() {
        TLVArray records = new TLVArray();
        records.add(new TLV(0x6d, 1, TLV.VERSION.TWO));
        records.add(new TLV(0x6f, 15, TLV.VERSION.TWO));
        records.add(new TLV(ByteArrayList.TlvGss2TlvType(181), 3, TLV.VERSION.TWO));
        // The version 2 records travel inside one version 1 field 249. The same packet is parsed
        // by two holders, and each takes only its own types.
        byte[] pkt = reply(0xfe, new TLV(249, records.toByteArray(), TLV.VERSION.ONE));

        OtherSettingsTimeLapseData timeLapse = new OtherSettingsTimeLapseData();
        timeLapse.Parse(pkt);
        assertEquals(1, timeLapse.recordingStatus);
        assertEquals(15, timeLapse.fps);

        OtherSettingsScheduleSpeakerAlarmData speaker = new OtherSettingsScheduleSpeakerAlarmData();
        speaker.Parse(pkt);
        assertEquals(3, speaker.SpeakerTriggerType);
    }

    @Test
    public void temperatureRecordsGiveBothScalesAndTheirRanges() {
        // 21.5, -0.5 and 23.0 degrees Celsius in tenths
        byte[] pkt = reply(159, v1(0xE4, 0x5f, 0x5e, 0x10, 0x00), v1(0xE5, 0, 215, 0xff, 0xfb, 0, 230));
        TemperatureData d = new TemperatureData();
        d.Parse(pkt);
        // Field 0xE4's four bytes, read big-endian, give the epoch. Field 0xE5 holds one two-byte
        // signed value per reading: 0x00D7 is 215 and 0xFFFB is -5.
        assertEquals(0x5f5e1000L, d.now_epoch_time);
        assertEquals(3, d.day_v_null);
        assertEquals(0, d.mom_v_null);
        // Fahrenheit is C × 9/5 + 32 to one decimal: 21.5 gives 70.7, -0.5 gives 31.1 and 23.0
        // gives 73.4.
        assertArrayEquals(new String[]{"21.5", "-0.5", "23.0"}, d.c_temp_day_value_array);
        assertArrayEquals(new String[]{"70.7", "31.1", "73.4"}, d.f_temp_day_value_array);
        // The expected ranges are whole degrees, with the low rounded down and the high rounded
        // up. In Celsius, -0.5 becomes -1 and 23.0 becomes 23; in Fahrenheit, 31.1 becomes 31 and
        // 73.4 becomes 74.
        assertEquals("-1", d.c_day_low_temp);
        assertEquals("23", d.c_day_high_temp);
        assertEquals("31", d.f_day_low_temp);
        assertEquals("74", d.f_day_high_temp);
    }

    @Test
    public void mobileSettingsKeepTheirValuesAndAFailedReplyChangesNothing() {
        MobileSettingsData d = new MobileSettingsData();
        // Two-byte fields are read big-endian: 0x02 0x80 is 640 and 0x01 0xE0 is 480.
        d.Parse(reply(0x2e, v1(4, 2, 0x80), v1(5, 1, 0xe0), v1(7, 15), v1(0x42, 1)));
        assertEquals(640, d.resolutionX);
        assertEquals(480, d.resolutionY);
        assertEquals(15, d.frameRate);
        assertEquals(1, d.tgpp_disable);

        MobileSettingsData none = new MobileSettingsData();
        // A buffer that is not a reply leaves the holder at its defaults, so resolutionX stays 0.
        none.Parse("not a reply".getBytes(StandardCharsets.US_ASCII));
        assertEquals(0, none.resolutionX);
    }
}
