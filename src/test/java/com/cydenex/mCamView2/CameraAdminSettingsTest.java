/*
 * Drives a camera's admin settings through CameraSettingsUser, which the @Before points at a
 * device on the phone's subnet and which the @After leaves. Most tests log in through the settings
 * list, open one admin entry by its shown label, change fields through on-screen controls, then
 * reopen the page or wait for the dialog that the camera's answer brings. The list kept in a field
 * lets the helpers below reopen entries within one login. The account settings tests use the
 * camera page's panel instead, whose right-hand frame swaps fragments. Every wait polls the main
 * looper, so a check passes as soon as its page or dialog appears.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.AppUser.seen;
import static com.cydenex.mCamView2.AppUser.in;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.HDFragments.OtherSettings.AccountSettingFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The admin group of a camera's settings, reached from the camera list on a phone on the camera's Wi-Fi: the
 * login and video password, the date and time, the firmware upgrade, the reboot; the information page; the
 * account settings from the camera page's own settings, for a camera on the LAN.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CameraAdminSettingsTest {
    /**
     * The test's user of the app; it also gives the device folder and camId that some tests write
     * files under.
     */
    private CameraSettingsUser user;
    /**
     * The logged-in settings list: loggedIn or the test sets it, and adminLogin and the entry taps
     * read it, so it must be set before them.
     */
    private OtherSettings list;

    @Before
    public void reachTheSettings() throws Exception {
        user = new CameraSettingsUser();
        user.stored(100, new byte[7]);
        user.give("address", "192.168.1.20");
        user.onWifi("192.168.1.33", "255.255.255.0");
        user.give("admin", "admin pw");
    }

    @After
    public void leave() {
        user.leave();
    }

    /**
     * The page's fields are ClearableEditText, whose getText gives the String that the asserts
     * compare directly.
     */
    private static String field(Activity page, int id) {
        return ((ClearableEditText) page.findViewById(id)).getText();
    }

    /**
     * The field is scrolled to first, and seen fails the test if it is then not on the screen, so
     * only a value a user could reach is typed.
     */
    private static void type(Activity page, int id, String text) {
        ((ClearableEditText) seen(page.findViewById(id))).setText(text);
    }

    /** The settings list, logged in with the camera's admin account and password. */
    private void loggedIn() throws Exception {
        list = user.otherSettings("admin", "pw");
    }

    private Activity adminLogin() throws Exception {
        // The admin group is at index 3 of the list, and the entry is picked by its shown label;
        // any page but OtherSettingsAdminLogin fails the test here.
        Activity page = user.entry(list, 3, list.getString(R.string.admin_login));
        assertEquals(OtherSettingsAdminLogin.class, page.getClass());
        // Polls until the page holds its update button, so the callers' field reads and taps find
        // the form.
        CameraSettingsUser.waitFor(() -> page.findViewById(R.id.admin_update_button) != null);
        return page;
    }

    @Test
    public void theVideoPasswordSetIsShownAgainAndTheNewPasswordTakenAtTheNextLogin() throws Exception {
        // The menu is kept so that the list can be left and a new login made from it later in the
        // test.
        Activity menu = user.menu();
        list = user.otherSettings(menu, "admin", "pw");
        Activity page = adminLogin();
        assertEquals("admin", field(page, R.id.admin_user_ediText));
        type(page, R.id.admin_pw_ediText, "pw2");
        type(page, R.id.admin_pwconfirm_ediText, "pw2");
        type(page, R.id.admin_video_pw_ediText, "video7");
        page.findViewById(R.id.admin_update_button).performClick();
        user.back(page, list);
        // the list's later pages log in with the new password
        Activity shown = adminLogin();
        // The video password typed before the update comes back on the reopened page.
        assertEquals("video7", field(shown, R.id.admin_video_pw_ediText));
        shown.findViewById(R.id.other_settings_back).performClick();
        user.back(shown, list);
        // Backing out of the list ends this login, so the next otherSettings call logs in anew and
        // the camera must accept pw2.
        list.findViewById(R.id.other_settings_back).performClick();
        user.back(list, menu);

        list = user.otherSettings(menu, "admin", "pw2");
        Activity again = adminLogin();
        assertEquals("video7", field(again, R.id.admin_video_pw_ediText));
        // The update leaves the user name as it was.
        assertEquals("admin", field(again, R.id.admin_user_ediText));
    }

    @Test
    public void anEmptyVideoPasswordIsRefusedAndThePageStays() throws Exception {
        loggedIn();
        Activity page = adminLogin();
        // Every field but the video password holds a valid value, so the refusal can only come
        // from the empty one.
        type(page, R.id.admin_user_ediText, "admin");
        type(page, R.id.admin_pw_ediText, "pw");
        type(page, R.id.admin_pwconfirm_ediText, "pw");
        type(page, R.id.admin_video_pw_ediText, "");
        page.findViewById(R.id.admin_update_button).performClick();
        assertTrue(CameraSettingsUser.dialogTexts().contains(page.getString(R.string.admin_video_pw_not_empty)));
        // After the refusal the page stays open instead of finishing.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aWrongAdminPasswordIsRefusedAndTheLoginAskedAgain() throws Exception {
        // The camera's settings page from its button on the list; its login is then answered with
        // a wrong password.
        OtherSettings settings = (OtherSettings) user.settings(R.id.camera_bt);
        user.login("admin", "wrong");
        String refused = settings.getString(R.string.usernameerror);
        CameraSettingsUser.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && CameraSettingsUser.dialogTexts().contains(refused));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the login is asked again, and the settings stay
        CameraSettingsUser.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.password_edit) != null);
        assertFalse(settings.isFinishing());
        assertFalse(settings.findViewById(R.id.cameraName_editText).isShown()); // nor a gateway's fields, before a login
    }

    @Test
    public void theDateAndTimeShowTheCamerasClockAndTheTimeZoneSet() throws Exception {
        loggedIn();
        // The date and time entry of the admin group, index 3, by its label.
        Activity time = user.entry(list, 3, list.getString(R.string.admin_date_time));
        // The page's content counts as shown only once scrollView1 is visible.
        CameraSettingsUser.waitFor(() -> time.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE);
        String shown = ((TextView) time.findViewById(R.id.admin_current_time_info)).getText().toString();
        // The camera's clock is compared by date alone, in yyyy/MM/dd, with the test machine's
        // clock.
        assertTrue(shown, shown.startsWith(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));

        time.findViewById(R.id.admin_timezone_value).performClick();
        // The time zone value opens the city page, which follow returns.
        Activity cities = user.follow(time);
        ListView zones = (ListView) ((ViewGroup) cities.findViewById(R.id.rightFrameLayout)).getChildAt(0);
        // Position and id 21 pick the zone that the reopened page names below; the first child
        // only stands as the clicked view.
        zones.performItemClick(zones.getChildAt(0), 21, 21);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time page finishes once it takes the zone, so the entry is opened again from the
        // list to read the camera's setting anew.
        user.back(cities, time);
        assertTrue(time.isFinishing());

        Activity again = user.entry(list, 3, list.getString(R.string.admin_date_time));
        CameraSettingsUser.waitFor(() -> again.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE);
        assertEquals("(GMT+01:00) France, Germany, Italy", ((TextView) again.findViewById(R.id.other_admin_time_info)).getText().toString());
    }

    @Test
    public void aRebootIsAskedForAndTheCameraTakesIt() throws Exception {
        user.reportsItsVideoValues();
        loggedIn();
        // The reboot entry is tapped in place: it asks with a dialog over the list rather than
        // opening a page.
        CameraSettingsUser.tap(list, 3, list.getString(R.string.menu_reboot));
        assertTrue(CameraSettingsUser.dialogTexts().contains(list.getString(R.string.admin_reboot_msg)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String done = list.getString(R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange);
        // This waitFor is given the list, over which the restart message shows.
        CameraSettingsUser.waitFor(list, () -> ShadowDialog.getLatestDialog().isShowing() && CameraSettingsUser.dialogTexts().contains(done));
    }

    @Test
    public void theFirmwareOnTheFtpServerIsUpgradedToItsEnd() throws Exception {
        loggedIn();
        // The 1024-byte fw.bin in the device's ftp folder is the file that the form names below.
        File ftp = new File(user.device, "ftp");
        ftp.mkdirs();
        Files.write(new File(ftp, "fw.bin").toPath(), new byte[1024]);
        Activity page = user.entry(list, 3, list.getString(R.string.admin_upgrade));
        // The loopback address, the machine that the test runs on.
        type(page, R.id.other_upgrade_Ftp_editText, "127.0.0.1");
        type(page, R.id.other_upgrade_uname_editText, "ftpuser");
        type(page, R.id.other_upgrade_pw_editText, "ftppw");
        type(page, R.id.other_upgrade_filename_editText, "fw.bin");
        page.findViewById(R.id.admin_upgrade).performClick();
        // The upgrade has reached its end once a dialog holding rebootText shows.
        CameraSettingsUser.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.rebootText) != null);
    }

    /** Taps the panel's account settings, its admin group's first entry. */
    private static void tapAccountSettings(FragmentActivity page) {
        // The panel's menu lives in the fragment that the right frame holds.
        ExpandableListView menu = in(page, R.id.rightFrameLayout).getView().findViewById(R.id.expandableListView);
        // The admin group is the adapter's last: with five groups it is index 4.
        int admin = menu.getExpandableListAdapter().getGroupCount() - 1;
        // Expanding comes first, as a collapsed group's children have no flat list position to
        // click.
        menu.expandGroup(admin);
        // The view passed is null; the flat position of child 0 alone picks the entry.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(admin, 0)), 0);
    }

    /** The panel's account settings, once they show the account that they read. */
    private static View accountSettings(FragmentActivity page) throws Exception {
        tapAccountSettings(page);
        // Both must hold: the frame has swapped to the account fragment, and its user field shows
        // admin, which it does only once the camera's account was read into it.
        CameraSettingsUser.waitFor(page, () -> in(page, R.id.rightFrameLayout) instanceof AccountSettingFragment
                && "admin".equals(((ClearableEditText) in(page, R.id.rightFrameLayout).getView().findViewById(R.id.admin_user_ediText)).getText()));
        return in(page, R.id.rightFrameLayout).getView();
    }

    @Test
    public void aCameraOnTheLanOpensItsAccountSettingsFromAnotherSubnet() throws Exception {
        user.onWifi("10.0.0.5", "255.255.255.0");
        Files.write(new File(user.device, "lan").toPath(), (user.camId + " 192.168.1.20\n").getBytes());
        // Passing means the account settings were read across the subnets.
        accountSettings(user.settingsPanel());
    }

    @Test
    public void aNewAdminPasswordSavedInTheCameraPagesPanelIsTheVisitsLoginAfterwards() throws Exception {
        FragmentActivity page = user.settingsPanel();
        View account = accountSettings(page);
        // Both password fields get pw2, so the confirmation matches.
        for (int id : new int[]{R.id.admin_pw_ediText, R.id.admin_pwconfirm_ediText}) ((ClearableEditText) seen(account.findViewById(id))).setText("pw2");
        ((ClearableEditText) seen(account.findViewById(R.id.admin_video_pw_ediText))).setText("video7");
        seen(account.findViewById(R.id.admin_update_button)).performClick();
        // After the save the panel returns to the settings list, and settingsListed checks that it
        // is filled again.
        CameraSettingsUser.waitFor(page, () -> in(page, R.id.rightFrameLayout) instanceof OtherSettingsFragment && CameraSettingsUser.settingsListed(page));
        // the account settings read again, with the new password
        accountSettings(page);
    }

    @Test
    public void anAccountSettingsReadThatTheCameraDoesNotAnswerSaysItFailed() throws Exception {
        FragmentActivity page = user.settingsPanel();
        user.give("fail", "124"); // the admin read (type 124) is not answered
        tapAccountSettings(page);
        CameraSettingsUser.waitFor(() -> CameraSettingsUser.dialogTexts().contains(page.getString(R.string.getsettings_get_Other_settings_failed)));
        // Once the failure shows, no loading dialog may still be showing, so the wait ends with
        // the failure and not under a spinner.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    @Test
    public void theInformationShowsTheVersionsThatTheCameraReports() throws Exception {
        // Field 196 holds 50030 and field 197 holds 7, one type and value per line, which the page
        // formats through information_firmware and information_config.
        user.give("fields", "196 50030\n197 7\n");
        // The online file gives the camera's line, camId first.
        Files.write(new File(user.device, "online").toPath(), (user.camId + " 100 00000000000000\n").getBytes());
        loggedIn();
        ExpandableListView groups = list.findViewById(R.id.expandableListView);
        // Group 0 is clicked as a group, by its packed position; it opens the information page,
        // which follow returns.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
        Activity info = user.follow(list);
        String shown = ((TextView) info.findViewById(R.id.info_txt)).getText().toString();
        assertTrue(shown, shown.contains(info.getString(R.string.information_firmware, 50030)));
        assertTrue(shown, shown.contains(info.getString(R.string.information_config, 7)));
    }
}
