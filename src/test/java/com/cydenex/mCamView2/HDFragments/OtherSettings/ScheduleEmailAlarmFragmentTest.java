package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static com.cydenex.mCamView2.HDFragments.OtherSettings.LEDControlSettingFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

    private static OtherSettingsscheduleEmailAlarm open(OtherSettingsscheduleEmailAlarm[] screen) throws InterruptedException {
        CameraData cd = new CameraData();
        cd.camId = "CAMMAIL01";
        Intent intent = new Intent().putExtra("CameraData", cd).putExtra("admin_account", "admin").putExtra("admin_pw", "pw");
        screen[0] = Robolectric.buildActivity(OtherSettingsscheduleEmailAlarm.class, intent).setup().get();
        OtherSettingsscheduleEmailAlarm page = screen[0];
        waitFor(() -> page.findViewById(R.id.schedule_email_ok).isEnabled());
        return page;
    }

    @Test
    public void savedRecipientIsReadBack() throws InterruptedException {
        GSScNativeManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        GSScNativeManager.getInstance().startGSSc();
        waitFor(() -> NativeGSSc.native_get_thread_status() != 0);
        OtherSettingsscheduleEmailAlarm[] screen = new OtherSettingsscheduleEmailAlarm[1];
        OtherSettingsscheduleEmailAlarm page = open(screen);
        ((Switch) page.findViewById(R.id.schedule_email_switch)).setChecked(true);
        ((EditText) page.findViewById(R.id.schedule_email_1)).setText("alarm@example.com");
        page.findViewById(R.id.schedule_email_ok).performClick();
        waitFor(screen[0]::isFinishing);
        page = open(screen);
        assertTrue(((Switch) page.findViewById(R.id.schedule_email_switch)).isChecked());
        assertEquals("alarm@example.com", ((EditText) page.findViewById(R.id.schedule_email_1)).getText().toString());
    }
}
