package com.cydenex.utility;

import android.graphics.Color;

/**
 * Reads what a scene action does from its command bytes. An action of class 143 (multi command
 * encapsulation) holds: the number of commands, then per command its length, its class, its
 * command and its data (the length counts the class, command and data).
 */
public class SceneUtil {

    static final int MULTI_CMD = 0x8F, SWITCH_BINARY = 0x25, SWITCH_COLOR = 0x33, COLOR_SET = 0x05,
            MULTI_CHANNEL = 0x60, SOUND_SWITCH = 0x79, SIMPLE_AV_CONTROL = 0x94;

    /** The start of the first encapsulated command of the given class, or -1. */
    static int find(byte[] p, int cmdClass) {
        if (p == null || p.length == 0) return -1;
        int at = 1;
        for (int n = 0; n < (p[0] & 0xff) && at + 1 < p.length; n++) {
            if ((p[at + 1] & 0xff) == cmdClass) return at;
            at += 1 + (p[at] & 0xff);
        }
        return -1;
    }

    /** The value of a colour component (0 warm white, 1 cold white, 2 red, 3 green, 4 blue), or -1. */
    static int component(byte[] p, int id) {
        int at = find(p, SWITCH_COLOR);
        if (at < 0 || at + 3 >= p.length || (p[at + 2] & 0xff) != COLOR_SET) return -1;
        int count = p[at + 3] & 0x1f;
        for (int i = 0, k = at + 4; i < count && k + 1 < p.length; i++, k += 2) {
            if ((p[k] & 0xff) == id) return p[k + 1] & 0xff;
        }
        return -1;
    }

    public static boolean checkConfioMultiChannel(byte[] p) {
        return find(p, MULTI_CHANNEL) >= 0;
    }

    public static boolean checkIsSoundSwitch(byte[] p) {
        return find(p, SOUND_SWITCH) >= 0;
    }

    /** An AV IR extender, which is driven by simple AV control commands. */
    public static boolean checkIsZXT310(byte[] p) {
        return find(p, SIMPLE_AV_CONTROL) >= 0;
    }

    /** Whether the command that a multi channel command carries is a binary switch one. */
    public static boolean checkIsSwitchBinary(byte[] p) {
        int at = find(p, MULTI_CHANNEL);
        // Multi channel encapsulation: class, command, source and destination endpoint, then the
        // carried command's class.
        return at >= 0 && at + 5 < p.length && (p[at + 5] & 0xff) == SWITCH_BINARY;
    }

    /** Whether the value set through the multi channel command turns the endpoint on. */
    public static boolean checkMultiChannelIsPowerOn(byte[] p, ZwaveAllInfoData info) {
        int at = find(p, MULTI_CHANNEL);
        if (at < 0) return false;
        int end = at + 1 + (p[at] & 0xff);
        return end - 1 < p.length && end - 1 > at + 6 && p[end - 1] != 0;
    }

    /** The colour of red, green and blue that the action sets, as an opaque colour int. */
    public static int checkRGBColorValue(byte[] p) {
        return Color.rgb(Math.max(0, component(p, 2)), Math.max(0, component(p, 3)), Math.max(0, component(p, 4)));
    }

    public static int checkWarmColorValue(byte[] p) {
        return component(p, 0);
    }

    public static int checkCoolColorValue(byte[] p) {
        return component(p, 1);
    }

    public static void convertRGBColorToHSV(byte[] p, float[] hsv) {
        Color.colorToHSV(checkRGBColorValue(p), hsv);
    }

    /** Marks an encapsulated action by the device kind it drives, so it gets that kind's icon. */
    public static void adjustSpecialDeviceInfo(ZwaveSceneAllInfoData.CmdStatus status, ZwaveAllInfoData info) {
        if (status.cmd_class == MULTI_CMD) {
            if (checkIsSoundSwitch(status.parameters)) status.support_sound_switch = 1;
            if (checkIsZXT310(status.parameters)) status.support_avir_extender = 1;
        }
        if (info != null && info.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER && status.cmd_class == 0x26) {
            status.support_multilevel_switch = 1;
        }
    }
}
