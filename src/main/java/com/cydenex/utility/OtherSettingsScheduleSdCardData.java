package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;

/**
 * A camera's SD card recording settings and card state, read from the reply fields that the SD
 * card screen asks for: 149 recording mode, 150 what to do when full, 151 card status, 152
 * capacity and 153 free space (in MB). Values are big-endian, of the field's length.
 */
public class OtherSettingsScheduleSdCardData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int sd_recording, sd_full_option, sd_status, sd_capacity, sd_size_avaialble;

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            if (t.getLength() == 0) continue;
            int v = MobileSettingsData.value(t);
            switch (t.getType()) {
                case 149: sd_recording = v; break;
                case 150: sd_full_option = v; break;
                case 151: sd_status = v; break;
                case 152: sd_capacity = v; break;
                case 153: sd_size_avaialble = v; break;
            }
        }
        return 0;
    }
}
