package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;

/**
 * A camera's clock, read from the reply to the date and time request (fields 112-116 asked for):
 * 112 time zone code (1-51), 116 the time now as text "yy-m-d-h-m-s", 115 seconds since start.
 */
public class OtherSettingsAdminDateTimeData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int time_zone;
    public String currrent_time = "";
    public int system_up_time;

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            if (t.getLength() == 0) continue;
            switch (t.getType()) {
                case 112: time_zone = MobileSettingsData.value(t); break;
                case 116: currrent_time = OtherSettingsNetworkWiFiScanData.text(t.getBuffer(), 0); break;
                case 115: system_up_time = MobileSettingsData.value(t); break;
            }
        }
        return 0;
    }
}
