package com.cydenex.mCamView2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The status LED entry of a camera's admin settings, reached from the camera list: the state set is the camera's. */
@RunWith(RobolectricTestRunner.class)
public class CameraStatusLedTest {
    private final CameraSettingsUser user = new CameraSettingsUser();

    @After
    public void leave() {
        user.leave();
    }

    private Switch led(Activity[] page, OtherSettings list) throws Exception {
        page[0] = user.entry(list, 3, list.getString(R.string.status_led_control));
        Switch led = page[0].findViewById(R.id.led_control_switch);
        CameraSettingsUser.waitFor(led::isEnabled);
        return led;
    }

    @Test
    public void theLedTurnedOffAndOnIsShownAgain() throws Exception {
        // A camera whose LED is on and that reports no video fields: the save carries the LED field alone.
        user.give("fields", "24 1\n");
        user.stored(100, new byte[7]);
        OtherSettings list = user.otherSettings("admin", "pw");
        Activity[] page = new Activity[1];
        Switch led = led(page, list);
        assertTrue(led.isChecked());
        led.setChecked(false);
        page[0].findViewById(R.id.led_control_ok).performClick();
        user.back(page[0], list);
        led = led(page, list);
        assertFalse(led.isChecked());
        led.setChecked(true);
        page[0].findViewById(R.id.led_control_ok).performClick();
        user.back(page[0], list);
        assertTrue(led(page, list).isChecked());
    }
}
