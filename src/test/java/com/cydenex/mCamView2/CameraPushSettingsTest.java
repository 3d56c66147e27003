/*
 * Robolectric tests drive a camera's push notice page from its menu, as a user would. The page is
 * reached by a click on the push button, a login, and a wait until the motion toggle shows. One
 * test turns on motion notices with a sensitivity, saves, returns to the menu and reopens the page
 * to check both were kept. The other clears the registration ID and expects a notice dialog whose
 * OK returns to the menu.
 */
package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The camera's push notices (camera page, menu, push), for a camera registered for them and for one that isn't. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CameraPushSettingsTest {
    private final CameraSettingsUser user = new CameraSettingsUser();

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void leave() {
        user.leave();
    }

    /**
     * Takes the camera's menu and returns the push page only once it is settled and its motion
     * toggle is visible, so that callers can assert on it at once.
     */
    private Activity open(Activity menu) throws Exception {
        AppUser.seen(menu.findViewById(R.id.push_bt)).performClick();
        Activity page = user.follow(menu);
        user.login("admin", "pw");
        CameraSettingsUser.waitFor(page, () -> page.findViewById(R.id.push_motion_tb).isShown());
        CameraSettingsUser.settled();
        return page;
    }

    @Test
    public void aNoticeOnMotionAndItsSensitivityAreSavedAndShownAgain() throws Exception {
        // Unlike the second test, a registration string is passed here.
        user.stored(100, new byte[7], "push-registration-1");
        user.reportsItsVideoValues(); // the camera's replies are 128-255 bytes long
        Activity menu = user.menu();
        Activity page = open(menu);
        assertFalse(page.findViewById(R.id.push_doorbell_tb).isShown()); // a camera without a doorbell
        AppUser.seen(page.findViewById(R.id.push_motion_tb)).performClick();
        Spinner sensitivity = page.findViewById(R.id.motion_sp);
        AppUser.assertOnScreen(sensitivity);
        // Position 7 is read back after reopening, which shows that the choice is saved and not
        // just kept on screen.
        sensitivity.setSelection(7);
        CameraSettingsUser.waitFor(() -> page.findViewById(R.id.push_update).isShown());
        AppUser.seen(page.findViewById(R.id.push_update)).performClick();
        // Saving closes the page, so waiting for it to finish keeps the return to the menu from
        // racing the save.
        CameraSettingsUser.waitFor(page, page::isFinishing);
        user.back(page, menu);

        Activity again = open(menu);
        assertTrue(((CompoundButton) again.findViewById(R.id.push_motion_tb)).isChecked());
        assertEquals(7, ((Spinner) again.findViewById(R.id.motion_sp)).getSelectedItemPosition());
    }

    @Test
    public void withoutARegistrationThePushPageSaysSoAndCloses() throws Exception {
        SplashScreen.registrationId = null; // as a run without Google's push service has it
        user.stored(100, new byte[7]);
        Activity menu = user.menu();
        AppUser.seen(menu.findViewById(R.id.push_bt)).performClick();
        Activity page = user.follow(menu);
        assertTrue(CameraSettingsUser.dialogTexts().contains(page.getString(R.string.notification_false)));
        // Pressing OK on the dialog is what lets the page close.
        AppUser.seen(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        user.back(page, menu);
        // Only the push page closes; the menu stays open.
        assertFalse(menu.isFinishing());
    }
}
