package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragmentTest;
import com.cydenex.mCamView2.HDFragments.OtherSettings.SdCardSettingFragment;
import com.cydenex.utility.OtherSettingsscheduleingData;
import com.cydenex.utility.SupportModelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new schedule's events, as the camera's page opens the page after the schedule is named. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleingEventSeleteTest {

    @Test
    public void listsTheModelsEventsAndOpensTheChosenOnesSettings() {
        SVFragmentTest.Host host = Robolectric.buildActivity(SVFragmentTest.Host.class).setup().get();
        OtherSettingsscheduleingData.schedule_list.clear();
        OtherSettingsscheduleingData.add_schedule(1, "Night");
        CameraData cd = new CameraData();
        cd.camId = "123456789";
        SupportModelData smd = new SupportModelData();
        smd.support_SD = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putSerializable("CameraData", cd);
        bundle.putSerializable("SupportModelData", smd);
        bundle.putBoolean("isFrist", true);
        ScheduleingEventSelete page = ScheduleingEventSelete.newInstance(bundle);
        host.startFragment(R.id.rightFrameLayout, page);
        shadowOf(Looper.getMainLooper()).idle();

        View view = page.getView();
        assertEquals("Night", ((TextView) view.findViewById(R.id.scheduleing_event_title)).getText().toString());
        ListView events = view.findViewById(R.id.scheduleing_event_list);
        assertEquals(2, events.getCount());
        assertEquals(host.getString(R.string.schedule_schedule_sdcard_record), events.getAdapter().getItem(1));
        events.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout) instanceof SdCardSettingFragment);
    }
}
