/*
 * Drives the app, under Robolectric, from the camera list to a camera's SD card recordings. Each
 * test first stores a CameraInfo in Realm, starts at the camera list and long-presses the camera's
 * row to open its page. From that page it reaches the SD card calendar in one of two ways: through
 * the playback choices and two list picks, or through the page's own SD button. Recordings are
 * written beforehand as .crf files into a per-camera sdcard folder under
 * AppUser.standin("device"). The tests then tap a calendar day, follow each activity that opens
 * with user.follow, and check the lists, player times, dialogs and what AppUser.kept returns.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.AppUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cydenex.viewmodel.models.CameraInfo;
import com.mustafaferhan.CalendarAdapter;
import com.mustafaferhan.MFCalendarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import io.realm.Realm;

/**
 * Camera list -> long press -> the camera's page -> playback -> SD card: the calendar lists the
 * recordings on the camera's SD card (the stand-in device's sdcard folder), a day opens its list,
 * a tapped recording streams from the device and plays.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's page decodes its icon as a phone does
public class SdCardPlaybackFromCameraPageTest {
    /**
     * Each test instance gets its own AppUser. Its app supplies the files dir that camera paths
     * point into, and tearDown lets it go.
     */
    private final AppUser user = new AppUser();

    @After
    public void tearDown() {
        user.leave();
        CalendarAdapter.playbackDataArray.clear(); // the calendar's records live as long as the process: the next test's app is a new one
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string. A view
     * is checked before its children, and children are visited in index order; returns null when
     * nothing matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Compares each adapter item to the label with equals, so the items must be Strings for a
     * match. A label that is absent clicks nothing and does not fail. Equal items are all clicked,
     * each with its position as both position and id.
     */
    static void choose(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (label.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
    }

    /** Stores a camera, starts the app and opens the camera's playback choices the app's way. */
    static FragmentActivity openPlaybackChoices(AppUser user, String camId, int model) throws Exception {
        // The page's playback button goes through AppUser.seen before it is clicked. The activity
        // that the click starts is taken from user.follow and must be SeleteForePlaybackFunction.
        Activity cameraPage = openCameraPage(user, camId, model);
        AppUser.seen(cameraPage.findViewById(R.id.playback_bt)).performClick();
        FragmentActivity choices = (FragmentActivity) user.follow(cameraPage);
        assertEquals(SeleteForePlaybackFunction.class, choices.getClass());
        return choices;
    }

    /** Stores a camera, starts the app and opens the camera's page from the camera list with a long press. */
    private static Activity openCameraPage(AppUser user, String camId, int model) throws Exception {
        // camId is the object's key, so calling this twice with the same id within one test would
        // collide in Realm.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo camera = r.createObject(CameraInfo.class, camId);
            camera.setName("Porch " + camId);
            camera.setPassword("pw");
            camera.setSave_password("pw");
            camera.setModel_id(model);
            camera.setFunction_bits(new byte[8]);
            // The path is the files dir plus camId. That is the same folder where
            // theSdCardsRecordingsAreListedByDay writes camIcon.jpg, so the page finds the icon
            // there.
            camera.setPath(user.app.getFilesDir() + "/" + camId);
        });
        realm.close();
        // false asks for a later run, whose start screen is the camera list rather than the first
        // run's help.
        Activity list = user.start(false);
        user.awaitGSSc();
        ((View) withText(list.getWindow().getDecorView(), "Porch " + camId).getParent()).performLongClick();
        // The row's long press is made on the parent of the "Porch <camId>" label found in the
        // window, not on the label itself.
        Activity cameraPage = user.follow(list);
        assertEquals(NewCameraMainPage.class, cameraPage.getClass());
        return cameraPage;
    }

    /** Opens the SD card calendar of a stored camera the app's way; returns the playback screen. */
    private FragmentActivity openSdCardCalendar(String camId) throws Exception {
        // Always uses model 5. The first pick, on the activity's list, shows a fragment; the
        // second pick is made on the playback_type_list of the last fragment in the manager.
        FragmentActivity choices = openPlaybackChoices(user, camId, 5);
        choose(choices.findViewById(R.id.playback_function_list), choices.getString(R.string.calendar_sdcard));
        // Fragment transactions commit asynchronously on the main looper. Idling it first ensures
        // getFragments already holds the fragment that the first pick added.
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = choices.getSupportFragmentManager().getFragments();
        choose(shown.get(shown.size() - 1).getView().findViewById(R.id.playback_type_list), choices.getString(R.string.calendar_sdcard));
        ShadowLooper.idleMainLooper();
        return choices;
    }

    @Test
    public void theSdCardsRecordingsAreListedByDay() throws Exception {
        // File names are UTC epoch seconds on the 2nd of the current month. 08:15:00 and 09:30:10
        // give two recordings on the same day, so the calendar should report one day with
        // recordings.
        File sdcard = new File(AppUser.standin("device"), "SDCAM0001/sdcard");
        sdcard.mkdirs();
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.set(Calendar.DAY_OF_MONTH, 2);
        for (int[] hms : new int[][]{{8, 15, 0}, {9, 30, 10}}) {
            day.set(Calendar.HOUR_OF_DAY, hms[0]);
            day.set(Calendar.MINUTE, hms[1]);
            day.set(Calendar.SECOND, hms[2]);
            CameraLivePageTest.videoFile(new File(sdcard, day.getTimeInMillis() / 1000 + ".crf"), 45);
        }
        // The camera's icon (a snapshot the app took), which its page shows.
        File folder = new File(user.app.getFilesDir(), "SDCAM0001");
        folder.mkdirs();
        try (FileOutputStream icon = new FileOutputStream(new File(folder, "camIcon.jpg"))) {
            Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, icon);
        }
        FragmentActivity choices = openSdCardCalendar("SDCAM0001");
        MFCalendarView cv = choices.findViewById(R.id.calenderview);
        // One entry in dbStringList stands for the one day that both files fall on.
        waitFor(() -> cv.calendaradapter.dbStringList.size() == 1);

        // Position of the month's 2nd in a day grid whose rows start on Sunday. For example, if
        // the 1st is a Wednesday (DAY_OF_WEEK 4), the 1st sits at 4 - 1 + 1 - 1 = 3 and the 2nd at
        // 4, which is what the expression yields. The grid is the calendar view's third child.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        ((GridView) cv.getChildAt(2)).performItemClick(null, first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 1, 0);
        Activity dayList = user.follow(choices);
        assertEquals(SdCardPlayBack.class, dayList.getClass());
        ListView recordings = dayList.findViewById(R.id.list);
        // Two rows for the two files. Item 1 is the later one, so the day list is in ascending
        // time order.
        assertEquals(2, recordings.getAdapter().getCount());
        assertEquals("09:30:10", recordings.getAdapter().getItem(1));

        recordings.performItemClick(null, 1, 1);
        Activity player = user.follow(dayList);
        assertEquals(SdCardPlayVideoActivitydb.class, player.getClass());
        TextView length = player.findViewById(R.id.end_time);
        // end_time shows the recording's length, and the test waits until it reads 00:02.
        // star_time reaching the same 00:02 below means playback got to the end.
        waitFor(() -> length.getText().toString().equals("00:02"));
        // It plays to its end and never says "Disconnect" (45 s without a picture) meanwhile.
        TextView at = player.findViewById(R.id.star_time);
        waitFor(() -> at.getText().toString().equals("00:02"));
        // Checks every dialog shown during the test, not just the latest, so a Disconnect dialog
        // that has since closed still fails the test.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            assertFalse(AppUser.texts(shown.getWindow().getDecorView()).contains(player.getString(R.string.disconnect)));
    }

    @Test
    public void theLiveViewButtonTellsTheDeviceToStopThePlayback() throws Exception {
        // A single recording at 09:30:10 UTC, so row 0 of the day list is that recording.
        File sdcard = new File(AppUser.standin("device"), "SDCAM0004/sdcard");
        sdcard.mkdirs();
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.set(Calendar.DAY_OF_MONTH, 2);
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 30);
        day.set(Calendar.SECOND, 10);
        CameraLivePageTest.videoFile(new File(sdcard, day.getTimeInMillis() / 1000 + ".crf"), 45);
        FragmentActivity choices = openSdCardCalendar("SDCAM0004");
        MFCalendarView cv = choices.findViewById(R.id.calenderview);
        waitFor(() -> cv.calendaradapter.dbStringList.size() == 1);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        ((GridView) cv.getChildAt(2)).performItemClick(null, first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 1, 0);
        Activity dayList = user.follow(choices);
        ((ListView) dayList.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Activity player = user.follow(dayList);
        TextView length = player.findViewById(R.id.end_time);
        waitFor(() -> length.getText().toString().equals("00:02"));
        // Before LiveView is tapped, nothing has been kept under 0x69 for this camera, so a
        // non-null value afterwards can only come from the tap.
        assertEquals(null, AppUser.kept("SDCAM0004", 0x69, false)); // no stop request yet

        AppUser.seen(player.findViewById(R.id.LiveView)).performClick();
        // The stop request (0x52) names the recording played; the device keeps what it was sent.
        waitFor(() -> AppUser.kept("SDCAM0004", 0x69, false) != null);
        // The recording's time of day appears in the kept bytes as HHMMSS: 09:30:10 becomes
        // "093010".
        assertTrue(new String(AppUser.kept("SDCAM0004", 0x69, false)).contains("/093010.crf"));
    }

    @Test
    public void theCameraPagesSdCardButtonOpensTheSdCardCalendarOnThePage() throws Exception {
        AppUser.standin("device");
        // This route skips the playback choices activity: the SD button opens the type list inside
        // the camera page itself.
        Activity page = openCameraPage(user, "SDCAM0003", 5);
        AppUser.seen(page.findViewById(R.id.sd_playback_btn)).performClick();
        // The type list appears asynchronously, so the test waits until findViewById finds it.
        // Idling the looper afterwards lets it lay out before the on-screen check.
        waitFor(() -> page.findViewById(R.id.playback_type_list) != null);
        ListView types = page.findViewById(R.id.playback_type_list);
        ShadowLooper.idleMainLooper();
        AppUser.assertOnScreen(types);
        choose(types, page.getString(R.string.calendar_sdcard));
        waitFor(() -> page.findViewById(R.id.calenderview) != null);
        ShadowLooper.idleMainLooper();
        AppUser.assertOnScreen(page.findViewById(R.id.calenderview));
    }

    @Test
    public void aCameraWithNoRecordingsSaysSo() throws Exception {
        // No sdcard folder is created for SDCAM0002, so the camera has no recordings. The test
        // passes only once the latest dialog is showing and contains the no_recorded_files text.
        AppUser.standin("device");
        openSdCardCalendar("SDCAM0002");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppUser.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains(user.app.getString(R.string.no_recorded_files)));
    }
}
