package com.cydenex.utility;

import java.nio.charset.StandardCharsets;

/**
 * Text as the devices take it.
 */
public class StringUtils {

    /** A device, room or scene name as sent to the gateway: its UTF-8 bytes. */
    public static byte[] encodeNamebyGSSc(String name) {
        return name == null ? new byte[0] : name.getBytes(StandardCharsets.UTF_8);
    }
}
