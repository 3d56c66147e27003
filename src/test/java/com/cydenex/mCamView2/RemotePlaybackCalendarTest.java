package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.SdCardPlaybackFromCameraPageTest.choose;
import static com.cydenex.mCamView2.SdCardPlaybackFromCameraPageTest.openPlaybackChoices;
import static com.cydenex.mCamView2.AppUser.tap;
import static com.cydenex.mCamView2.AppUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.RemotePlayback.CalendarRemotePlaybackZ;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * Camera page -> playback -> the doorbell's recordings: the calendar marks the days of the camera's
 * recordings (asked of the stand-in device), shows the newest day's list, a tapped day its own list,
 * and a tapped recording plays on the page the calendar opens.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RemotePlaybackCalendarTest {
    private final AppUser user = new AppUser();

    @After
    public void tearDown() {
        user.leave();
    }

    /**
     * Returns epoch seconds, not milliseconds. The month is 1-based and is shifted to Calendar's
     * 0-based month. For example, utc(2024, 3, 5, 12, 0) gives 1709640000.
     */
    private static long utc(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Clearing first zeroes the milliseconds and every field that set leaves alone, so the
        // result depends only on the arguments.
        c.clear();
        c.set(year, month - 1, day, hour, minute, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static String[] titles(RecyclerView list) {
        // A RecyclerView makes no child views until it is measured and laid out, so it is sized
        // here to 1080 by 1920 px. Only the rows that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String[] titles = new String[list.getChildCount()];
        // Each row's title is taken as the first text found in it.
        for (int i = 0; i < titles.length; i++) titles[i] = AppUser.texts(list.getChildAt(i)).get(0);
        return titles;
    }

    @Test
    public void theDaysOfTheRecordingsAreMarkedListedAndPlayed() throws Exception {
        File recordings = new File(AppUser.standin("device"), "BELL00001/sdcard");
        recordings.mkdirs();
        // Tuesday 5 and Wednesday 6 March 2024, one week in the calendar
        for (long time : new long[]{utc(2024, 3, 5, 12, 0), utc(2024, 3, 6, 10, 15), utc(2024, 3, 6, 11, 30)})
            CameraLivePageTest.videoFile(new File(recordings, time + ".crf"), 30);
        // The camera is stored as model 210, the same model the push tests give their doorbells.
        FragmentActivity choices = openPlaybackChoices(user, "BELL00001", 210);
        choose(choices.findViewById(R.id.playback_function_list), choices.getString(R.string.calendar_access));
        // The newest day gets a style only once the device has answered, so the test waits before
        // it follows the opened page.
        waitFor(() -> MarkedDates.getInstance().getStyle(new DateData(2024, 3, 6)) != 0);
        Activity calendar = user.follow(choices);
        assertEquals(CalendarRemotePlaybackZ.class, calendar.getClass());
        assertEquals(MarkedDates.STYLE_SELECTED, MarkedDates.getInstance().getStyle(new DateData(2024, 3, 6)));
        assertEquals(MarkedDates.STYLE_MARKED, MarkedDates.getInstance().getStyle(new DateData(2024, 3, 5)));
        RecyclerView list = calendar.findViewById(R.id.recycler_view);
        // Only the newest day's two recordings are listed, in time order.
        assertEquals("10:15:00,11:30:00", String.join(",", titles(list)));

        ExpCalendarView days = calendar.findViewById(R.id.calendar_exp);
        AppUser.assertOnScreen(days);
        // The calendar's width is split into seven equal day columns.
        float cell = days.getWidth() / 7f, density = calendar.getResources().getDisplayMetrics().density;
        // The x value is the middle of the third column. For a 1050 px wide calendar, cell is 150
        // and x is 375.
        tap(days, cell * 2.5f, 24 * density + 20 * density); // Tuesday of the week shown
        ShadowLooper.idleMainLooper();
        assertEquals("12:00:00", String.join(",", titles(list)));

        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        RemotePlaybackFragment player = (RemotePlaybackFragment) ((FragmentActivity) calendar).getSupportFragmentManager()
                .findFragmentByTag(RemotePlaybackFragment.class.getName());
        assertNotNull(player);
        AppUser.assertOnScreen(player.getView());
        View status = player.getView().findViewById(R.id.liveStatusText);
        assertEquals(calendar.getString(R.string.lvideo_connecting), ((TextView) status).getText().toString());
        // The status first reads connecting, and it hides once playback begins.
        waitFor(() -> status.getVisibility() != View.VISIBLE);
    }
}
