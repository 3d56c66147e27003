/*
 * Tests the pages under the camera's video settings, reached from the menu's video button: the
 * picture values, the night mode schedule and RTMP. @Before stores a model 131 camera, writes the
 * fields it reports and opens the menu once for all steps. Each test opens an entry page, changes
 * it, saves it with the admin login, goes back to the video settings and opens the entry anew to
 * compare. The last test follows the app's threads by their stack frames to see that a save the
 * camera never answers stops waiting.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.AppUser.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TimePicker;
import android.widget.TextView;

import com.cydenex.utility.ClearableEditText;

import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The camera's video settings (camera page, menu, video): the pickers of the picture, the night mode and RTMP, each value
 * saved and shown again when the page is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CameraVideoSettingsTest {
    private CameraSettingsUser user;
    private Activity menu, settings;

    @Before
    public void camera() throws Exception {
        user = new CameraSettingsUser();
        user.stored(131, new byte[7]);
        // the camera has the preference, low light and sharpness settings, and RTMP (off); it also reports its mic,
        // indoor mode, light frequency, LED, brightness, motion sensitivity, time on video, flip and colour values,
        // its model and 3GPP stream setting, so that its replies to the pages' saves run past 128 bytes
        user.give("fields", "52 1\n63 1\n86 1\nv2 314 0\n18 1\n22 1\n23 1\n24 1\n25 3\n36 2\n37 1\n61 1\n62 0\n65 1\n40 131\n66 0\n");
        // Needs the camera stored and its fields written first, since the menu is reached through
        // the camera list.
        menu = user.menu();
    }

    @After
    public void leave() {
        user.leave();
    }

    /** The video settings, then their page of the given entry. */
    private Activity entry(int entry) throws Exception {
        // Every call opens the video settings again from the same menu, including when a test
        // reopens a page to check it.
        menu.findViewById(R.id.video_bt).performClick();
        settings = user.follow(menu);
        // The entry's view must be shown and any dialog closed before the click, so the click
        // reaches the row rather than a loading page. Unlike open(), this does not wait for the
        // opened page itself.
        CameraSettingsUser.waitFor(() -> settings.findViewById(entry).isShown());
        CameraSettingsUser.settled();
        seen(settings.findViewById(entry)).performClick();
        return user.follow(settings);
    }

    /** The video settings' page of the given entry, once it shows what it read. */
    private Activity open(int entry, int shownId) throws Exception {
        Activity page = entry(entry);
        CameraSettingsUser.waitFor(() -> page.findViewById(shownId) != null && page.findViewById(shownId).isShown());
        CameraSettingsUser.settled();
        return page;
    }

    /** Opens the picker from its row and taps the choice at this position. */
    private void pick(Activity page, int row, int position) throws Exception {
        seen(page.findViewById(row)).performClick();
        Activity picker = user.follow(page);
        // The picker's ListView is found by position in the view tree, as in the stream test's
        // frame rate picker, because its rows have no ids.
        ListView choices = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The position is passed as both the position and the id, as the list's own click would
        // pass them.
        choices.performItemClick(choices.getChildAt(position), position, position);
        user.back(picker, page);
    }

    private static String shown(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void thePicturesPickedValuesAreSavedAndShownAgain() throws Exception {
        Activity page = open(R.id.video_videoSettings, R.id.RelativeLayout_videocolor);
        pick(page, R.id.RelativeLayout_videocolor, 1);
        pick(page, R.id.RelativeLayout_sharpness, 7);
        pick(page, R.id.RelativeLayout_lowlightsensitivity, 2);
        pick(page, R.id.RelativeLayout_place, 3);
        pick(page, R.id.RelativeLayout_preference, 1);
        // The labels are read from the page before the save, so the test compares whatever labels
        // the picks produced rather than fixed strings.
        String[] picked = {shown(page, R.id.videocolor_videoSettingsVideo), shown(page, R.id.sharpness_videoSettingsVideo),
                shown(page, R.id.lowlightsensitivity_videoSettingsVideo), shown(page, R.id.place_videoSettingsVideo),
                shown(page, R.id.preference_videoSettingsVideo)};
        page.findViewById(R.id.update_videoSettings).performClick();
        user.login("admin", "pw");
        CameraSettingsUser.waitFor(page, page::isFinishing);
        // The page is expected to finish after the save; an error dialog instead fails the test
        // with its texts.
        user.back(page, settings);

        Activity again = open(R.id.video_videoSettings, R.id.RelativeLayout_videocolor);
        String[] shownAgain = {shown(again, R.id.videocolor_videoSettingsVideo), shown(again, R.id.sharpness_videoSettingsVideo),
                shown(again, R.id.lowlightsensitivity_videoSettingsVideo), shown(again, R.id.place_videoSettingsVideo),
                shown(again, R.id.preference_videoSettingsVideo)};
        // The lists are compared in order, so each label must come back in its own field.
        assertEquals(Arrays.asList(picked), Arrays.asList(shownAgain));
    }

    @Test
    public void theNightModeScheduleIsSavedAndShownAgain() throws Exception {
        Activity page = open(R.id.control_nightMode, R.id.night_mode_schedule_rb);
        seen(page.findViewById(R.id.night_mode_schedule_rb)).performClick();
        // Opens the time picker activity; both pickers are set before its OK is pressed.
        seen(page.findViewById(R.id.night_mode_value_relativeLayout)).performClick();
        Activity times = user.follow(page);
        ((TimePicker) times.findViewById(R.id.night_mode_start_picker)).setHour(19);
        ((TimePicker) times.findViewById(R.id.night_mode_start_picker)).setMinute(30);
        ((TimePicker) times.findViewById(R.id.night_mode_end_picker)).setHour(6);
        ((TimePicker) times.findViewById(R.id.night_mode_end_picker)).setMinute(15);
        times.findViewById(R.id.night_mode_time_ok).performClick();
        user.back(times, page);
        page.findViewById(R.id.night_mode_update_button).performClick();
        user.login("admin", "pw");
        user.back(page, settings);

        Activity again = open(R.id.control_nightMode, R.id.night_mode_schedule_rb);
        assertTrue(((RadioButton) again.findViewById(R.id.night_mode_schedule_rb)).isChecked());
        // The end hour 6 must come back zero-padded, as "06", in the "hh : mm ~ hh : mm" text.
        assertEquals("19 : 30 ~ 06 : 15", shown(again, R.id.night_mode_shcedule_time));
    }

    @Test
    public void rtmpStreamingToAServerIsSavedAndShownAgain() throws Exception {
        // Gives the device an admin file whose text matches the credentials that the login below
        // fills in.
        user.give("admin", "admin pw");
        Activity page = entry(R.id.rtmp_layout);
        // This page asks for the login as soon as it opens, before any editing; the other pages
        // ask for it after update is pressed.
        user.login("admin", "pw");
        CameraSettingsUser.settled();
        ((CompoundButton) seen(page.findViewById(R.id.tb_rtmp))).setChecked(true);
        ((ClearableEditText) seen(page.findViewById(R.id.urledit))).setText("rtmp://127.0.0.1/live");
        ((ClearableEditText) seen(page.findViewById(R.id.keyedit))).setText("stream7");
        page.findViewById(R.id.update).performClick();
        user.back(page, settings);

        Activity again = entry(R.id.rtmp_layout);
        user.login("admin", "pw");
        CameraSettingsUser.settled();
        assertTrue(((CompoundButton) again.findViewById(R.id.tb_rtmp)).isChecked());
        assertEquals("rtmp://127.0.0.1/live", ((ClearableEditText) again.findViewById(R.id.urledit)).getText());
        assertEquals("stream7", ((ClearableEditText) again.findViewById(R.id.keyedit)).getText());
    }

    /** The app's threads that wait for the camera's reply to an RTMP save. */
    private static long waitingForTheRtmpSave() {
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getMethodName().contains("setCameraRtmpStatus"))
                && Arrays.stream(stack).anyMatch(frame -> frame.getMethodName().equals("receive"))).count();
    }

    @Test
    public void anRtmpSaveThatTheCameraLeavesUnansweredIsNotWaitedForEndlessly() throws Exception {
        user.give("admin", "admin pw");
        Activity page = entry(R.id.rtmp_layout);
        user.login("admin", "pw");
        CameraSettingsUser.settled();
        // Written after the page has loaded, so only the save that follows is affected.
        user.give("fail", "253"); // from now on the camera answers no RTMP frame
        ((CompoundButton) seen(page.findViewById(R.id.tb_rtmp))).setChecked(true);
        ((ClearableEditText) seen(page.findViewById(R.id.urledit))).setText("rtmp://127.0.0.1/live");
        page.findViewById(R.id.update).performClick();
        // Exactly one thread must be blocked in receive, which shows the save is really waiting
        // for a reply.
        CameraSettingsUser.waitFor(() -> waitingForTheRtmpSave() == 1);

        // Passes only if that wait ends by itself within waitFor's limit, with no further action
        // from the test.
        CameraSettingsUser.waitFor(() -> waitingForTheRtmpSave() == 0);
    }
}
