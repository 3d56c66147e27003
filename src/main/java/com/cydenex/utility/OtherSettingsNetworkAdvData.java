package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;

/**
 * A camera's PPPoE settings, read from the reply fields that the advanced network screen also
 * sends: 0x83 enabled (4 bytes), 0x84 user name and 0x85 password (0-terminated).
 */
public class OtherSettingsNetworkAdvData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int pppoe_enable;
    public String pppoe_user = "", pppoe_password = "";

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            if (t.getLength() == 0) continue;
            switch (t.getType()) {
                case 0x83: pppoe_enable = MobileSettingsData.value(t); break;
                case 0x84: pppoe_user = OtherSettingsNetworkWiFiScanData.text(t.getBuffer(), 0); break;
                case 0x85: pppoe_password = OtherSettingsNetworkWiFiScanData.text(t.getBuffer(), 0); break;
            }
        }
        return 0;
    }
}
