package com.cydenex.GSSc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The native engine's run as MyApplication drives it: started, stopped in the background, started again. */
@RunWith(RobolectricTestRunner.class)
public class GSScNativeManagerTest {

    private static boolean within(long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
        return true;
    }

    @Test
    public void stopEndsTheRunAndAStartRunsAgain() throws InterruptedException {
        GSScNativeManager manager = GSScNativeManager.getInstance();
        manager.setApplicationContext(RuntimeEnvironment.getApplication());

        manager.startGSSc();
        assertTrue(within(10000, () -> manager.isRunning() && NativeGSSc.native_get_thread_status() > 0));

        manager.stopGSSc();
        assertTrue(within(5000, () -> !manager.isRunning() && !manager.isWaitClose()));
        assertEquals(0, NativeGSSc.native_get_thread_status());

        manager.startGSSc();
        assertTrue(within(10000, () -> manager.isRunning() && NativeGSSc.native_get_thread_status() > 0));
        assertFalse(manager.isWaitClose());
    }
}
