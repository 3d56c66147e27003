package com.cydenex.mCamView2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cydenex.utility.VideoSettingsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The video setting pickers show the camera's value and hand back the choice as the settings screen reads it. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettingPickersTest {

    private static ListView open(ActivityController<? extends Activity> controller) {
        return findList(controller.setup().get());
    }

    private static ListView findList(Activity activity) {
        return activity.findViewById(R.id.setting_choice_list);
    }

    private static Intent pick(Activity activity, ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    private static Intent with(VideoSettingsData vsd) {
        return new Intent().putExtra("VideoSettingsData", vsd);
    }

    @Test
    public void placeShowsAndReturnsModeAndFrequency() {
        VideoSettingsData vsd = new VideoSettingsData();
        vsd.indoorMode = 2;
        vsd.lightFrequency = 1;
        ActivityController<SetPlace> c = Robolectric.buildActivity(SetPlace.class, with(vsd));
        ListView list = open(c);
        assertEquals(4, list.getCheckedItemPosition());
        assertArrayEquals(new int[]{1, 1}, pick(c.get(), list, 2).getIntArrayExtra("Place"));
    }

    @Test
    public void brightnessLevelsStartAtOne() {
        VideoSettingsData vsd = new VideoSettingsData();
        vsd.brightness = 5;
        ActivityController<SetBrightness> c = Robolectric.buildActivity(SetBrightness.class, with(vsd));
        ListView list = open(c);
        assertEquals(4, list.getCheckedItemPosition());
        assertEquals(10, pick(c.get(), list, 9).getIntExtra("Brightness", 0));
    }
}
