package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;

/**
 * A camera's administrator login and video password, read from the reply fields that the admin
 * screen also sends (see CameraRequestDataFactory.setOtherSettingsAdmin): 0x6d administrator
 * name, 0x6e administrator password and 0x03 video password, each 0-terminated.
 */
public class OtherSettingsAdminLogData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String admin_user = "", adminPw = "", IPCPW = "";

    public void Parse(GSScMessage msg) {
        for (TLV t : msg.getTlvs()) {
            String s = OtherSettingsNetworkWiFiScanData.text(t.getBuffer(), 0);
            if (t.getType() == 0x6d) admin_user = s;
            else if (t.getType() == 0x6e) adminPw = s;
            else if (t.getType() == 0x03) IPCPW = s;
        }
    }
}
