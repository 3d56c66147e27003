package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;

/**
 * The camera's address as the other-settings screen asks for it (fields 155-159): field 155 holds
 * the camera's current IPv4 address, four octets.
 */
public class OtherSettingsData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String currentIpAddr = "";

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            if (t.getType() == 155) currentIpAddr = OtherSettingsNetworkWiFiScanData.address(t.getBuffer());
        }
        return 0;
    }
}
