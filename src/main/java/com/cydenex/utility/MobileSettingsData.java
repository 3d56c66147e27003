package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;

/**
 * The video settings for mobile viewing, read from a reply's fields (the types the settings
 * screens write: 4/5 resolution, 6 bitrate index, 7 frame rate, 0x12 microphone, 0x13 automatic
 * selection, 0x42 3GPP disabled). No field is known for the special feature flag; it keeps 0.
 */
public class MobileSettingsData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int resolutionX, resolutionY;
    public int bitrateIndex;
    public byte frameRate;
    public byte micEnabled;
    public byte autoSelect;
    public byte tgpp_disable;
    public int specialFeature;

    /** Big-endian unsigned value of the field's bytes. */
    static int value(TLV t) {
        int v = 0;
        for (byte b : t.getBuffer()) v = (v << 8) | (b & 0xff);
        return v;
    }

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            if (t.getLength() == 0) continue;
            int v = value(t);
            switch (t.getType()) {
                case 4: resolutionX = v; break;
                case 5: resolutionY = v; break;
                case 6: bitrateIndex = v; break;
                case 7: frameRate = (byte) v; break;
                case 0x12: micEnabled = (byte) v; break;
                case 0x13: autoSelect = (byte) v; break;
                case 0x42: tgpp_disable = (byte) v; break;
            }
        }
        return 0;
    }
}
