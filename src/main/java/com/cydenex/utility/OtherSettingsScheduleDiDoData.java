package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;

/**
 * A camera's digital input and output settings, read from the reply fields that the DI/DO screen
 * asks for (4 bytes each): 0x8f input normal state, 0x90 input state now, 0x91 output normal state,
 * 0x92 output state now, 0x93 what triggers the output, 0x94 how long it stays on.
 */
public class OtherSettingsScheduleDiDoData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int di_normal, di_current, do_normal, do_current, do_alarm_trigger, do_alarm_duration;

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            if (t.getLength() == 0) continue;
            int v = MobileSettingsData.value(t);
            switch (t.getType()) {
                case 0x8f: di_normal = v; break;
                case 0x90: di_current = v; break;
                case 0x91: do_normal = v; break;
                case 0x92: do_current = v; break;
                case 0x93: do_alarm_trigger = v; break;
                case 0x94: do_alarm_duration = v; break;
            }
        }
        return 0;
    }
}
