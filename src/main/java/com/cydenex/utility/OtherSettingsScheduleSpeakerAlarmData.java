package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;

import java.io.Serializable;

/**
 * A camera's speaker alarm settings, read from the records under field 249 that the speaker alarm
 * screen asks for: the trigger type (version 1 type 181), the sensitivity (182) and the alarm sound
 * mode (122), 4 bytes each.
 */
public class OtherSettingsScheduleSpeakerAlarmData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int SpeakerTriggerType, SpeakerSensitivyit, SpeakerAlarmMode;

    public int Parse(byte[] pkt) {
        int trigger = ByteArrayList.TlvGss2TlvType(181), sensitivity = ByteArrayList.TlvGss2TlvType(182);
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            if (t.getType() != 249) continue;
            for (TLV r : new TLVArray(t.getBuffer(), TLV.VERSION.TWO)) {
                if (r.getLength() == 0) continue;
                int v = MobileSettingsData.value(r);
                if (r.getType() == trigger) SpeakerTriggerType = v;
                else if (r.getType() == sensitivity) SpeakerSensitivyit = v;
                else if (r.getType() == 122) SpeakerAlarmMode = v;
            }
        }
        return 0;
    }
}
