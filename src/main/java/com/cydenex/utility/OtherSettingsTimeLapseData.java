package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;

import java.io.Serializable;

/**
 * A camera's time-lapse settings, read from the records under field 249 of the reply, the ones
 * TimeLapseTask asks for: 0x6d recording status and 0x6f frame rate (4 bytes each).
 */
public class OtherSettingsTimeLapseData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int recordingStatus;
    public int fps;

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            if (t.getType() != 249) continue;
            for (TLV r : new TLVArray(t.getBuffer(), TLV.VERSION.TWO)) {
                if (r.getLength() == 0) continue;
                int v = MobileSettingsData.value(r);
                if (r.getType() == 0x6d) recordingStatus = v;
                else if (r.getType() == 0x6f) fps = v;
            }
        }
        return 0;
    }
}
