package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;

/**
 * A camera's alarm push settings and sensor states, read from the reply fields that the push
 * screens ask for and send (4 bytes each unless said): 0x86 motion alarm, 0x90 digital input now,
 * 0xA8 sound alarm, 0xA9 temperature alarm, 0xAA temperature now, 0xAB high and 0xAC low
 * temperature limit, 0xAD temperature scale, 0xAE PIR state and 0xB0 the camera name in pushes
 * (0-terminated text).
 */
public class PushSettingsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int motion_alarm, di_current, sound_alarm, temperature_alarm, current_temperature;
    public int high_temperature, low_temperature, temperature_type, pir_startus;
    public String push_camera_name = "";

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            if (t.getLength() == 0) continue;
            int v = MobileSettingsData.value(t);
            switch (t.getType()) {
                case 0x86: motion_alarm = v; break;
                case 0x90: di_current = v; break;
                case 0xA8: sound_alarm = v; break;
                case 0xA9: temperature_alarm = v; break;
                case 0xAA: current_temperature = v; break;
                case 0xAB: high_temperature = v; break;
                case 0xAC: low_temperature = v; break;
                case 0xAD: temperature_type = v; break;
                case 0xAE: pir_startus = v; break;
                case 0xB0: push_camera_name = OtherSettingsNetworkWiFiScanData.text(t.getBuffer(), 0); break;
            }
        }
        return 0;
    }
}
