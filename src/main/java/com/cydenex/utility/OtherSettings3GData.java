package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A camera's 3G modem settings, read from the reply fields that the 3G screen asks for: 0xB8
 * manual configuration and 0xB9 selected provider (4 bytes each), 0xBA APN, 0xBB dial number,
 * 0xBC PIN, 0xBD user, 0xBE password, 0xBF modem information (0-terminated text) and 0xC0 the
 * provider names, each ended by a 0 byte.
 */
public class OtherSettings3GData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int O3g_manual_configure, O3g_isp_select;
    public String O3gApn = "", O3gATD = "", O3gPIN = "", O3gUser = "", O3gPW = "", O3gInfo = "";
    public ArrayList<String> mArrayList = new ArrayList<>();

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            byte[] b = t.getBuffer();
            if (b.length == 0) continue;
            String s = OtherSettingsNetworkWiFiScanData.text(b, 0);
            switch (t.getType()) {
                case 0xB8: O3g_manual_configure = MobileSettingsData.value(t); break;
                case 0xB9: O3g_isp_select = MobileSettingsData.value(t); break;
                case 0xBA: O3gApn = s; break;
                case 0xBB: O3gATD = s; break;
                case 0xBC: O3gPIN = s; break;
                case 0xBD: O3gUser = s; break;
                case 0xBE: O3gPW = s; break;
                case 0xBF: O3gInfo = s; break;
                case 0xC0:
                    for (int at = 0; at < b.length; ) {
                        String name = OtherSettingsNetworkWiFiScanData.text(b, at);
                        at += name.getBytes(java.nio.charset.StandardCharsets.UTF_8).length + 1;
                        if (!name.isEmpty()) mArrayList.add(name);
                    }
                    break;
            }
        }
        return 0;
    }
}
