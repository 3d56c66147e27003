package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A camera's Wi-Fi settings and the networks it found, read from the reply fields that the
 * network screen asks for: 90 Wi-Fi enabled (scan state), 91 SSID, 92 security mode, 94 WEP key,
 * 96 WPA key, 125 DHCP flag, 126-130 IP address, netmask, gateway and DNS 1/2 (four octets each),
 * and one field 123 per network found: its signal strength, its security mode and its SSID.
 * Networks fill w1 to w50 in the order of the reply; count tells how many.
 */
public class OtherSettingsNetworkWiFiScanData implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class WifiInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String w_ssid = "";
        public int w_strength;
        public int w_mode;
    }

    public int count;
    public WifiInfo w1, w2, w3, w4, w5, w6, w7, w8, w9, w10, w11, w12, w13, w14, w15, w16, w17, w18, w19, w20, w21, w22, w23, w24, w25, w26, w27, w28, w29, w30, w31, w32, w33, w34, w35, w36, w37, w38, w39, w40, w41, w42, w43, w44, w45, w46, w47, w48, w49, w50;
    public int wifi_enabled;
    public String wifi_ssid, wifi_wep_key = "", wifi_wpa_key = "";
    public int wifi_sercurity_mode;
    public int wifi_dhcp;
    public String wifi_ip_addr = "", wifi_netmask = "", wifi_getway = "", wifi_dns1 = "", wifi_dns2 = "";

    /** A 0-terminated string from offset from. */
    static String text(byte[] b, int from) {
        int end = from;
        while (end < b.length && b[end] != 0) end++;
        return from < end ? new String(b, from, end - from, StandardCharsets.UTF_8) : "";
    }

    static String address(byte[] b) {
        return b.length < 4 ? "" : (b[0] & 0xff) + "." + (b[1] & 0xff) + "." + (b[2] & 0xff) + "." + (b[3] & 0xff);
    }

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            byte[] b = t.getBuffer();
            if (b.length == 0) continue;
            switch (t.getType()) {
                case 90: wifi_enabled = MobileSettingsData.value(t); break;
                case 91: wifi_ssid = text(b, 0); break;
                case 92: wifi_sercurity_mode = MobileSettingsData.value(t); break;
                case 94: wifi_wep_key = text(b, 0); break;
                case 96: wifi_wpa_key = text(b, 0); break;
                case 125: wifi_dhcp = MobileSettingsData.value(t); break;
                case 126: wifi_ip_addr = address(b); break;
                case 127: wifi_netmask = address(b); break;
                case 128: wifi_getway = address(b); break;
                case 129: wifi_dns1 = address(b); break;
                case 130: wifi_dns2 = address(b); break;
                case 123:
                    if (count >= 50 || b.length < 2) break;
                    WifiInfo w = new WifiInfo();
                    w.w_strength = b[0] & 0xff;
                    w.w_mode = b[1] & 0xff;
                    w.w_ssid = text(b, 2);
                    try {
                        getClass().getField("w" + (++count)).set(this, w);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    break;
            }
        }
        return 0;
    }
}
