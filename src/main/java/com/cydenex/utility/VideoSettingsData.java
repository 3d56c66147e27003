package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;

import java.io.Serializable;

/**
 * A camera's video settings, read from a reply's fields: the types that the video settings screen
 * writes (see VideoSettingsVideo) and the model id (40, as the live screens read it). No field of
 * the camera information reply is known for the SD card and NAS recording states, so they keep 0.
 */
public class VideoSettingsData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String camId = "";
    public int modelId;
    public int resolutionX, resolutionY;
    public int bitrateIndex;
    public byte frameRate, micEnabled, autoSelect, indoorMode, lightFrequency, ledMode, brightness,
            motionSensitivity, timeOnVideo, remoteMotorControllable, preferenceSupported, preference,
            imageFlipSupported, imageFlip, lowLightSensitivitySupported, lowLightSensitivity, videoColor,
            sharpnessSupported, sharpness;
    public int sd_card_recording, nas_recording;

    public int Parse(byte[] pkt) {
        for (TLV t : new GSScMessage(pkt).getTlvs()) {
            if (t.getLength() == 0) continue;
            int v = MobileSettingsData.value(t);
            byte b = (byte) v;
            switch (t.getType()) {
                case 4: resolutionX = v; break;
                case 5: resolutionY = v; break;
                case 6: bitrateIndex = v; break;
                case 7: frameRate = b; break;
                case 0x12: micEnabled = b; break;
                case 0x13: autoSelect = b; break;
                case 0x16: indoorMode = b; break;
                case 0x17: lightFrequency = b; break;
                case 0x18: ledMode = b; break;
                case 0x19: brightness = b; break;
                case 0x24: motionSensitivity = b; break;
                case 0x25: timeOnVideo = b; break;
                case 0x2b: remoteMotorControllable = b; break;
                case 40: modelId = v; break;
                case 0x34: preferenceSupported = b; break;
                case 0x35: preference = b; break;
                case 0x3d: imageFlipSupported = b; break;
                case 0x3e: imageFlip = b; break;
                case 0x3f: lowLightSensitivitySupported = b; break;
                case 0x40: lowLightSensitivity = b; break;
                case 0x41: videoColor = b; break;
                case 0x56: sharpnessSupported = b; break;
                case 0x57: sharpness = b; break;
            }
        }
        return 0;
    }
}
