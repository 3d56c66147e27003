/*
 * Fixed set of four multichannel type constants, with ordinals in declaration order.
 */
package com.cydenex.utility;

public enum MULTICHANNEL_TYPE {
    NONE,
    SWITCH_BINARY,
    SWITCH_LEVEL,
    NOTIFICATION_V4
}
