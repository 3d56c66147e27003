package com.cydenex.utility;

/** A device that the screens show with a control of its own instead of the one of its class. */
public enum SpecialZwaveDeviceType {
    NORMAL,
    FAN_CONTROLLER
}
