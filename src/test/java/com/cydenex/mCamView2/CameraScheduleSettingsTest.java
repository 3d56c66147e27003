/*
 * Drives the schedule group (group 2) of a camera's settings list through the app's own screens.
 * Each test opens one entry, changes its controls, presses that entry's update button, and returns
 * to the list. It then opens the entry anew and checks what the fresh page reads back. The @Before
 * step stores the camera, writes its device input and logs in as admin to reach the list that
 * every test shares. The open helper waits until the entry's key view shows and no dialog is up,
 * so a test never edits a page that is still loading.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.AppUser.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.cydenex.utility.ClearableEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The schedule group of a camera's settings, reached from the camera list: SD card recording, DI/DO,
 * recording to a NAS,
 * the e-mail alarm, the speaker alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CameraScheduleSettingsTest {
    /**
     * Built fresh for each test, so each test gets its own camId (taken from System.nanoTime) and
     * therefore its own device directory and its own stored camera.
     */
    private CameraSettingsUser user;
    /**
     * The settings list reached once per test; open() taps its entries, and user.back returns to
     * this same object after each save.
     */
    private OtherSettings list;

    /**
     * The order matters: the camera must be stored before otherSettings walks the camera list,
     * because the row to long-press is found by the text "Cam " + camId, which stored() sets as
     * the name.
     */
    @Before
    public void reachTheSettings() throws Exception {
        user = new CameraSettingsUser();
        user.stored(100, new byte[]{0, 2, 0x02, 0, 0, 0, 0});
        // Written under device/<camId>/features, so only this test's camera sees it.
        user.give("features", "50 45 49 74");
        // Goes camera list, long press, camera page, menu, camera_bt, then fills the latest dialog
        // with these credentials. It returns only once the expandable list has an adapter.
        list = user.otherSettings("admin", "pw");
    }

    @After
    public void leave() {
        // JUnit runs this after every test, whether it passes or fails, so a failing assertion
        // does not skip the user's cleanup.
        user.leave();
    }

    /**
     * name is the string resource of the entry's label in group 2; tap throws an AssertionError
     * listing the shown texts when no child of that group equals it. shownId is a view that must
     * become visible before the page counts as open.
     */
    private Activity open(int name, int shownId) throws Exception {
        Activity page = user.entry(list, 2, list.getString(name));
        // The page-aware wait fails at once with the dialog's texts if an error dialog shows. The
        // null check comes first so the condition cannot throw while the layout is not yet set.
        CameraSettingsUser.waitFor(page, () -> page.findViewById(shownId) != null && page.findViewById(shownId).isShown());
        // Waits until the last dialog shown, such as a progress dialog, is gone or closed, so the
        // clicks that follow land on the page and not on a dialog.
        CameraSettingsUser.settled();
        seen(page.findViewById(shownId));
        return page;
    }

    /**
     * Works for any CompoundButton (toggle, check box, radio button, switch); any other view type
     * throws ClassCastException.
     */
    private static boolean checked(Activity page, int id) {
        return ((CompoundButton) page.findViewById(id)).isChecked();
    }

    @Test
    public void sdCardRecordingAlwaysAndCircularIsSavedAndShownAgain() throws Exception {
        user.reportsItsVideoValues(); // the camera's replies are 128-255 bytes long
        Activity page = open(R.string.schedule_schedule_sdcard_record, R.id.recordingTB);
        // performClick flips the toggle, so the assertTrue after reopening passes only if
        // recording starts off for this camera.
        seen(page.findViewById(R.id.recordingTB)).performClick();
        seen(page.findViewById(R.id.sd_recording)).performClick();
        seen(page.findViewById(R.id.other_schedule_circular_record_radioButton)).performClick();
        // Saves to the camera; on success the page finishes, which the next line waits for, and an
        // error dialog ends that wait with a failure.
        seen(page.findViewById(R.id.sd_card_update_button)).performClick();
        CameraSettingsUser.waitFor(page, page::isFinishing);
        // The assertions below run on a newly opened page, so they check what was saved rather
        // than what this page still holds.
        user.back(page, list);

        Activity again = open(R.string.schedule_schedule_sdcard_record, R.id.recordingTB);
        assertTrue(checked(again, R.id.recordingTB));
        assertTrue(checked(again, R.id.sd_recording));
        assertTrue(checked(again, R.id.other_schedule_circular_record_radioButton));
    }

    @Test
    public void theOutputOnMotionAndItsDurationAreSavedAndShownAgain() throws Exception {
        user.reportsItsVideoValues();
        Activity page = open(R.string.schedule_dido_settings, R.id.do_motion_cb);
        ((ClearableEditText) seen(page.findViewById(R.id.other_schedule_do_alarm_duration_editText))).setText("15");
        seen(page.findViewById(R.id.do_motion_cb)).performClick();
        seen(page.findViewById(R.id.dido_update_button)).performClick();
        CameraSettingsUser.waitFor(page, page::isFinishing);
        user.back(page, list);

        Activity again = open(R.string.schedule_dido_settings, R.id.do_motion_cb);
        assertEquals("15", ((ClearableEditText) again.findViewById(R.id.other_schedule_do_alarm_duration_editText)).getText());
        assertTrue(((CheckBox) again.findViewById(R.id.do_motion_cb)).isChecked());
    }

    @Test
    public void aClearedOutputDurationKeepsTheCamerasDuration() throws Exception {
        user.reportsItsVideoValues();
        Activity page = open(R.string.schedule_dido_settings, R.id.do_motion_cb);
        ClearableEditText duration = (ClearableEditText) seen(page.findViewById(R.id.other_schedule_do_alarm_duration_editText));
        // The duration the camera reported is kept before the field is cleared. The test passes
        // only if saving with an empty field leaves the camera's duration unchanged, instead of
        // storing an empty or zero value.
        String shown = duration.getText();
        duration.setText("");
        seen(page.findViewById(R.id.do_motion_cb)).performClick();
        seen(page.findViewById(R.id.dido_update_button)).performClick();
        CameraSettingsUser.waitFor(page, page::isFinishing);
        user.back(page, list);

        Activity again = open(R.string.schedule_dido_settings, R.id.do_motion_cb);
        assertEquals(shown, ((ClearableEditText) again.findViewById(R.id.other_schedule_do_alarm_duration_editText)).getText());
    }

    @Test
    public void recordingToANasFolderIsSavedAndShownAgain() throws Exception {
        // No video fields are written for the NAS tests, unlike the SD card and DI/DO tests.
        Activity page = open(R.string.schedule_nas_cloud, R.id.enable_toggleButton);
        seen(page.findViewById(R.id.enable_toggleButton)).performClick();
        ((ClearableEditText) seen(page.findViewById(R.id.nas_ip_edit))).setText("192.168.1.50");
        ((ClearableEditText) seen(page.findViewById(R.id.nas_folder_edit))).setText("cam");
        ((ClearableEditText) seen(page.findViewById(R.id.nas_account_edit))).setText("nasuser");
        ((ClearableEditText) seen(page.findViewById(R.id.nas_password_edit))).setText("naspw");
        // Picks the by-day choice, whose days field is filled next; the next test picks
        // by_disk_radiobutton and its field instead.
        seen(page.findViewById(R.id.by_day_radiobutton)).performClick();
        ((ClearableEditText) seen(page.findViewById(R.id.days_EditText))).setText("30");
        seen(page.findViewById(R.id.db_update_byutton)).performClick();
        user.back(page, list);

        Activity again = open(R.string.schedule_nas_cloud, R.id.enable_toggleButton);
        // nas_radiobutton is never clicked in this test; the reopened page is expected to select
        // it from what was saved.
        assertTrue(checked(again, R.id.nas_radiobutton));
        assertEquals("192.168.1.50", ((ClearableEditText) again.findViewById(R.id.nas_ip_edit)).getText());
        assertEquals("cam", ((ClearableEditText) again.findViewById(R.id.nas_folder_edit)).getText());
        assertEquals("30", ((ClearableEditText) again.findViewById(R.id.days_EditText)).getText());
    }

    @Test
    public void recordingToANasThatStopsWhenFullIsSavedAndShownAgain() throws Exception {
        Activity page = open(R.string.schedule_nas_cloud, R.id.enable_toggleButton);
        seen(page.findViewById(R.id.enable_toggleButton)).performClick();
        ((ClearableEditText) seen(page.findViewById(R.id.nas_ip_edit))).setText("192.168.1.50");
        ((ClearableEditText) seen(page.findViewById(R.id.nas_folder_edit))).setText("cam");
        ((ClearableEditText) seen(page.findViewById(R.id.nas_account_edit))).setText("nasuser");
        ((ClearableEditText) seen(page.findViewById(R.id.nas_password_edit))).setText("naspw");
        // The disk-space choice is paired with the stop-record radio button, the opposite of the
        // SD card test's circular choice.
        seen(page.findViewById(R.id.by_disk_radiobutton)).performClick();
        ((ClearableEditText) seen(page.findViewById(R.id.disck_less_editText))).setText("50");
        seen(page.findViewById(R.id.other_schedule_stop_record_radioButton)).performClick();
        seen(page.findViewById(R.id.db_update_byutton)).performClick();
        user.back(page, list);

        Activity again = open(R.string.schedule_nas_cloud, R.id.enable_toggleButton);
        assertTrue(checked(again, R.id.nas_radiobutton));
        assertTrue(checked(again, R.id.other_schedule_stop_record_radioButton));
        assertEquals("50", ((ClearableEditText) again.findViewById(R.id.disck_less_editText)).getText());
    }

    @Test
    public void theEmailAlarmsRecipientAndSmtpPortAreSavedAndShownAgain() throws Exception {
        Activity page = open(R.string.schedule_Emailftp_alarm, R.id.schedule_email_smtp_port);
        // The switch and fields are set only once OK is enabled, so the form is edited after the
        // page is ready rather than before.
        CameraSettingsUser.waitFor(() -> page.findViewById(R.id.schedule_email_ok).isEnabled());
        ((Switch) seen(page.findViewById(R.id.schedule_email_switch))).setChecked(true);
        ((EditText) seen(page.findViewById(R.id.schedule_email_1))).setText("alarm@example.com");
        ((EditText) seen(page.findViewById(R.id.schedule_email_smtp_server))).setText("smtp.example.com");
        ((EditText) seen(page.findViewById(R.id.schedule_email_smtp_port))).setText("2525");
        seen(page.findViewById(R.id.schedule_email_ok)).performClick();
        user.back(page, list);

        Activity again = open(R.string.schedule_Emailftp_alarm, R.id.schedule_email_smtp_port);
        CameraSettingsUser.waitFor(() -> again.findViewById(R.id.schedule_email_ok).isEnabled());
        // These are plain EditTexts, so their Editable text is turned into a String before
        // comparing; the ClearableEditText fields above are compared without that step.
        assertEquals("2525", ((EditText) again.findViewById(R.id.schedule_email_smtp_port)).getText().toString());
        assertEquals("smtp.example.com", ((EditText) again.findViewById(R.id.schedule_email_smtp_server)).getText().toString());
        assertTrue(((Switch) again.findViewById(R.id.schedule_email_switch)).isChecked());
        assertEquals("alarm@example.com", ((EditText) again.findViewById(R.id.schedule_email_1)).getText().toString());
    }

    @Test
    public void theSpeakerAlarmOnMotionIsSavedAndShownAgain() throws Exception {
        Activity page = open(R.string.schedule_schedule_speaker_alarm, R.id.speakerTGBT);
        // Both clicks flip their controls, so the assertions expect the speaker and motion options
        // to start off. On this page the save button is emailalarm_update_button.
        seen(page.findViewById(R.id.speakerTGBT)).performClick();
        seen(page.findViewById(R.id.motionCB)).performClick();
        seen(page.findViewById(R.id.emailalarm_update_button)).performClick();
        user.back(page, list);

        Activity again = open(R.string.schedule_schedule_speaker_alarm, R.id.speakerTGBT);
        assertTrue(checked(again, R.id.speakerTGBT));
        assertTrue(checked(again, R.id.motionCB));
    }
}
