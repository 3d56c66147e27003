package com.cydenex.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Function bits read through Utility.byteToBit, bit 0 the lowest. */
@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {

    @Test
    public void timeLapseIsBitFiveOfByteTwo() {
        assertTrue(CameraUtils.isSupportTimeLapse(new byte[]{1, 0, 0x20, 0, 0, 0, 0}));
        assertFalse(CameraUtils.isSupportTimeLapse(new byte[]{1, 0, 0x10, 0, 0, 0, 0}));
        assertTrue(CameraUtils.isSupportTimeLapse(new byte[]{1, 0, (byte) 0xff, 0, 0, 0, 0}));
    }
}
