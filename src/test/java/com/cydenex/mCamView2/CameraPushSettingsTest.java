package com.cydenex.mCamView2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The camera's push notices (camera page, menu, push), for a camera registered for them and for one that isn't. */
@RunWith(RobolectricTestRunner.class)
public class CameraPushSettingsTest {
    private final CameraSettingsUser user = new CameraSettingsUser();

    @After
    public void leave() {
        user.leave();
    }

    private Activity open(Activity menu) throws Exception {
        menu.findViewById(R.id.push_bt).performClick();
        Activity page = user.follow(menu);
        user.login("admin", "pw");
        CameraSettingsUser.waitFor(() -> page.findViewById(R.id.push_motion_tb).isShown());
        CameraSettingsUser.settled();
        return page;
    }

    @Test
    public void aNoticeOnMotionIsSavedAndShownAgain() throws Exception {
        user.stored(100, new byte[7], "push-registration-1");
        Activity menu = user.menu();
        Activity page = open(menu);
        page.findViewById(R.id.push_motion_tb).performClick();
        page.findViewById(R.id.push_update).performClick();
        user.back(page, menu);

        assertTrue(((CompoundButton) open(menu).findViewById(R.id.push_motion_tb)).isChecked());
    }

    @Test
    public void withoutARegistrationThePushPageSaysSoAndCloses() throws Exception {
        SplashScreen.registrationId = null; // as a run without Google's push service has it
        user.stored(100, new byte[7]);
        Activity menu = user.menu();
        menu.findViewById(R.id.push_bt).performClick();
        Activity page = user.follow(menu);
        assertTrue(CameraSettingsUser.dialogTexts().contains(page.getString(R.string.notification_false)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        user.back(page, menu);
        assertFalse(menu.isFinishing());
    }
}
