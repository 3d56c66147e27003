package com.cydenex.utility;

import com.google.android.gms.common.util.Hex;

import java.util.Arrays;

/**
 * Names a Z-Wave device by its manufacturer specific report (manufacturer id, product type and
 * product id, two bytes each, as ZwaveAllInfoData keeps them). The app holds no table of
 * products, so the name is those six bytes in upper-case hex (as the firmware descriptors are
 * named); an id that is missing or short gives "".
 */
public class ManufacturerIdConverter {

    public static String toModelName(byte[] manufacturerId) {
        if (manufacturerId == null || manufacturerId.length < 6) return "";
        return Hex.bytesToStringUppercase(Arrays.copyOfRange(manufacturerId, 0, 6));
    }
}
