package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static com.cydenex.mCamView2.HDFragments.OtherSettings.LEDControlSettingFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.OtherSettingsscheduleSpeakerAlarm;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.SupportModelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tablet's speaker alarm entry opens the speaker alarm page, which reads the camera's settings. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerAlarmFragmentTest {

    @Test
    public void speakerPageOpensAndShowsTheCamerasSettings() throws InterruptedException {
        GSScNativeManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        GSScNativeManager.getInstance().startGSSc();
        waitFor(() -> NativeGSSc.native_get_thread_status() != 0);
        CameraData cd = new CameraData();
        cd.camId = "CAMSPK001";
        cd.save_account = "admin";
        cd.save_password = "pw";
        cd.function_bits = new byte[7];
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        bundle.putSerializable("SupportModelData", new SupportModelData());
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        settings.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SpeakerAlarmFragment.newInstance(bundle)).commitNow();

        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(OtherSettingsscheduleSpeakerAlarm.class.getName(), opened.getComponent().getClassName());
        OtherSettingsscheduleSpeakerAlarm page = Robolectric.buildActivity(OtherSettingsscheduleSpeakerAlarm.class, opened).setup().get();
        waitFor(() -> page.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE);
    }
}
