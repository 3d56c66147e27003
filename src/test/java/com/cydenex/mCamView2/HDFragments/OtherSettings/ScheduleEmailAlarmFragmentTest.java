package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static com.cydenex.mCamView2.HDFragments.OtherSettings.LEDControlSettingFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.OtherSettingsscheduleEmailAlarm;
import com.cydenex.mCamView2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The e-mail alarm page, opened as the phone's settings list opens it, saves the alarm's recipient to the camera. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleEmailAlarmFragmentTest {

    private static ViewGroup open(OtherSettingsscheduleEmailAlarm[] screen) throws InterruptedException {
        CameraData cd = new CameraData();
        cd.camId = "CAMMAIL01";
        Intent intent = new Intent().putExtra("CameraData", cd).putExtra("admin_account", "admin").putExtra("admin_pw", "pw");
        screen[0] = Robolectric.buildActivity(OtherSettingsscheduleEmailAlarm.class, intent).setup().get();
        ViewGroup scroll = (ViewGroup) ((ViewGroup) screen[0].findViewById(R.id.rightFrameLayout)).getChildAt(0);
        ViewGroup page = (ViewGroup) scroll.getChildAt(0);
        waitFor(() -> page.getChildAt(page.getChildCount() - 2).isEnabled());
        return page;
    }

    @Test
    public void savedRecipientIsReadBack() throws InterruptedException {
        GSScNativeManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        GSScNativeManager.getInstance().startGSSc();
        waitFor(() -> NativeGSSc.native_get_thread_status() != 0);
        OtherSettingsscheduleEmailAlarm[] screen = new OtherSettingsscheduleEmailAlarm[1];
        ViewGroup page = open(screen);
        ((Switch) page.getChildAt(0)).setChecked(true);
        ((EditText) page.getChildAt(1)).setText("alarm@example.com");
        page.getChildAt(page.getChildCount() - 2).performClick();
        waitFor(screen[0]::isFinishing);
        page = open(screen);
        assertTrue(((Switch) page.getChildAt(0)).isChecked());
        assertEquals("alarm@example.com", ((EditText) page.getChildAt(1)).getText().toString());
    }
}
