package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SetStatusLED;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The status LED page, opened as the settings list opens it on a phone, saves the state to the camera. */
@RunWith(RobolectricTestRunner.class)
public class LEDControlSettingFragmentTest {

    @Before
    public void startGSSc() throws InterruptedException {
        GSScNativeManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        GSScNativeManager.getInstance().startGSSc();
        waitFor(() -> NativeGSSc.native_get_thread_status() != 0);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A camera of its own, new to the stand-in device (which other test runs on this machine may share). */
    private final String camId = String.format("%09d", System.nanoTime() % 1000000000L);

    private Switch open(SetStatusLED[] screen) throws InterruptedException {
        CameraData cd = new CameraData();
        cd.camId = camId;
        Intent intent = new Intent().putExtra("CameraData", cd).putExtra("admin_account", "admin").putExtra("admin_pw", "pw");
        screen[0] = Robolectric.buildActivity(SetStatusLED.class, intent).setup().get();
        Switch led = screen[0].findViewById(R.id.led_control_switch);
        waitFor(led::isEnabled);
        return led;
    }

    @Test
    public void savedStateIsReadBack() throws InterruptedException {
        SetStatusLED[] screen = new SetStatusLED[1];
        Switch led = open(screen);
        assertFalse(led.isChecked());
        led.setChecked(true);
        screen[0].findViewById(R.id.led_control_ok).performClick();
        waitFor(screen[0]::isFinishing);
        assertTrue(open(screen).isChecked());
    }
}
