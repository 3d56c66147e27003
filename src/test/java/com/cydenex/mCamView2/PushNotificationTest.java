package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/** The phone screen of the push page, opened as NewHomeControlInfo opens it, hands back the page's result. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void withoutPushIdTheAccountChoiceGoesBackToTheCaller() {
        SplashScreen.registrationId = null;
        CameraData cd = new CameraData();
        cd.camId = "123456789";
        PushNotification screen = Robolectric.buildActivity(PushNotification.class,
                new Intent().putExtra("CameraData", cd)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("set_gmail_account", 0));
    }
}
