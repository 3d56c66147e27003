package com.cydenex.ZwaveApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Signal strength a device reported, read from its manufacturer command class parameters. Bytes
 * 0-5 are the manufacturer, product type and product id; the signal part follows: byte 6 is the
 * route length (1 = direct), byte 7 the device's own dBm (0x7C-0x7F are codes, not readings),
 * bytes 8-11 the time of the reading in seconds (0 = no time).
 */
public class DeviceSignalStrength {

    public enum Rating {VERY_GOOD, GOOD, OK, BAD}

    private final int nodeId;
    private final boolean hasSignalStrength;
    private int len;
    private int dbmOfSelf;
    private long timeSeconds;

    public DeviceSignalStrength(int nodeId, byte[] lpParm) {
        this.nodeId = nodeId;
        hasSignalStrength = lpParm != null && lpParm.length >= 8;
        if (!hasSignalStrength) {
            return;
        }
        len = lpParm[6] & 0xFF;
        dbmOfSelf = lpParm[7];
        if (lpParm.length >= 12) {
            timeSeconds = ((lpParm[8] & 0xFFL) << 24) | ((lpParm[9] & 0xFFL) << 16)
                    | ((lpParm[10] & 0xFFL) << 8) | (lpParm[11] & 0xFFL);
        }
    }

    public boolean isHasSignalStrength() {
        return hasSignalStrength;
    }

    public boolean isDoNotShowTime() {
        return timeSeconds == 0;
    }

    public String getTime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date(timeSeconds * 1000));
    }

    public int getDbmOfSelf() {
        return dbmOfSelf;
    }

    public int getLen() {
        return len;
    }

    public Rating getRating() {
        if (dbmOfSelf >= 0x7C) return null; // 0x7C-0x7F are codes, not readings
        if (dbmOfSelf >= -65) return Rating.VERY_GOOD;
        if (dbmOfSelf >= -75) return Rating.GOOD;
        if (dbmOfSelf >= -85) return Rating.OK;
        return Rating.BAD;
    }
}
