package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;

/**
 * A camera's night (IR) mode settings, read from the reply fields that the night mode screen also
 * sends (see CameraRequestDataFactory.setNightModeRequest): 0x36 mode, 0x37-0x3a start and end
 * hour and minute, 0x3b manual state, 0x54 IR LED count supported, 0x55 IR LED count and 0xdf the
 * forced IR state (0x81 on, 0x80 off); and 0x3c, the IR state now. The values are little-endian,
 * as the night mode screen writes its four-byte ones (one-byte ones read the same either way).
 */
public class NightModeData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int ir_mode, ir_start_hour_time, ir_start_min_time, ir_end_hour_time, ir_end_min_time;
    public int ir_manual_status, ir_current_status, ir_numbers_supported, ir_numbers, forceIROff;

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            if (t.getLength() == 0) continue;
            int v = 0;
            for (int i = t.getLength() - 1; i >= 0; i--) v = (v << 8) | (t.getBuffer()[i] & 0xff);
            switch (t.getType()) {
                case 0x36: ir_mode = v; break;
                case 0x37: ir_start_hour_time = v; break;
                case 0x38: ir_start_min_time = v; break;
                case 0x39: ir_end_hour_time = v; break;
                case 0x3a: ir_end_min_time = v; break;
                case 0x3b: ir_manual_status = v; break;
                case 0x3c: ir_current_status = v; break;
                case 0x54: ir_numbers_supported = v; break;
                case 0x55: ir_numbers = v; break;
                case 0xdf: forceIROff = v; break;
            }
        }
        return 0;
    }
}
