package com.cydenex.utility.ZwaveFirmwareUpgrade;

import android.content.Context;

/** Upgrades a Z-Wave device's firmware through its gateway. */
public class ZwaveDeviceFWUpgradeHelper {
    public ZwaveDeviceFWUpgradeHelper(Context context, String camId, Runnable onDone) {
    }
}
