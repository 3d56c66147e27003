package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;

/**
 * A camera's wired network settings, read from the reply fields that the wired network screen
 * also sends: 0x75 DHCP flag (4 bytes), then four address octets each in 0x76 IP address, 0x77
 * netmask, 0x78 gateway, 0x79 DNS 1 and 0x7A DNS 2.
 */
public class OtherSettingsNetworkWiredData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int DHCP;
    public String IPaddr = "", netmask = "", gateway = "", DNS1 = "", DNS2 = "";

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            byte[] b = t.getBuffer();
            if (b.length < 4) continue;
            String addr = (b[0] & 0xff) + "." + (b[1] & 0xff) + "." + (b[2] & 0xff) + "." + (b[3] & 0xff);
            switch (t.getType()) {
                case 0x75: DHCP = MobileSettingsData.value(t); break;
                case 0x76: IPaddr = addr; break;
                case 0x77: netmask = addr; break;
                case 0x78: gateway = addr; break;
                case 0x79: DNS1 = addr; break;
                case 0x7A: DNS2 = addr; break;
            }
        }
        return 0;
    }

    /** Takes the values of another reading. */
    public void copy(OtherSettingsNetworkWiredData d) {
        DHCP = d.DHCP;
        IPaddr = d.IPaddr;
        netmask = d.netmask;
        gateway = d.gateway;
        DNS1 = d.DNS1;
        DNS2 = d.DNS2;
    }
}
