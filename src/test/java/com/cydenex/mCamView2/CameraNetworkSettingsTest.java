/*
 * Drives a camera's network settings pages through the UI under Robolectric on a phone-sized
 * screen, and checks that each saved value comes back when the page is opened again. A
 * CameraSettingsUser made before each test carries the camera across both visits. The open helper
 * reaches a page from one settings list, which is logged into on first use and then reused. Each
 * test fills its page, saves, goes back to the list, reopens the same page and asserts on the
 * values it reads back.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.AppUser.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.HDFragments.OtherSettings.NetworkAdvanceFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.utility.ClearableEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The network group of a camera's settings, reached from the camera list: wired, 3G, advanced (PPPoE), Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CameraNetworkSettingsTest {
    /**
     * Made fresh before each test and released after it; the same instance serves the first visit
     * and the reopened page, so a saved value can be read back.
     */
    private CameraSettingsUser user;
    /**
     * The logged-in settings list, kept so later open calls reuse it instead of logging in again.
     * It is null at each test's start because JUnit makes a new instance per test.
     */
    private OtherSettings list;

    /**
     * Runs before each test, so every test starts with a newly stored camera and no list.
     */
    @Before
    public void camera() throws Exception {
        user = new CameraSettingsUser();
        user.stored(100, new byte[7]);
        // Given before any page opens, so every page in the test reads this camera.
        user.give("features", "18 79");
    }

    @After
    public void leave() {
        // Runs after each test whether it passed or failed.
        user.leave();
    }

    /**
     * Taps the entry named by the string resource in group 1, then waits until the view with
     * shownId exists and is shown. That is how a test knows the page has loaded. Only the first
     * call logs in as admin/pw; later calls reuse list.
     */
    private Activity open(int name, int shownId) throws Exception {
        if (list == null) list = user.otherSettings("admin", "pw");
        seen(list.findViewById(R.id.expandableListView));
        Activity page = user.entry(list, 1, list.getString(name));
        // findViewById is checked for null first, because the view may not exist yet while the
        // page is still loading.
        CameraSettingsUser.waitFor(page, () -> page.findViewById(shownId) != null && page.findViewById(shownId).isShown());
        return page;
    }

    @Test
    public void the3GAccessPointNameIsSavedAndShownAgain() throws Exception {
        // The 3G page counts as loaded once its update button shows.
        Activity page = open(R.string.network_3gSetting, R.id.other_3g_update_button);
        ((ToggleButton) seen(page.findViewById(R.id.other_3g_settings_status_toggleButton))).setChecked(false);
        ((EditText) seen(page.findViewById(R.id.other_3g_apn_editText))).setText("internet.test");
        page.findViewById(R.id.other_3g_update_button).performClick();
        // Lets the save's pending work finish before the page is left.
        CameraSettingsUser.settled();
        page.findViewById(R.id.other_settings_back).performClick();
        user.back(page, list);

        Activity again = open(R.string.network_3gSetting, R.id.other_3g_update_button);
        assertEquals("internet.test", ((EditText) again.findViewById(R.id.other_3g_apn_editText)).getText().toString());
        // With the toggle turned off, the manual section is shown again on the reopened page.
        assertTrue(again.findViewById(R.id.manual_relativeLayout).isShown());
    }

    @Test
    public void pppoeIsTurnedOnWithItsAccount() throws Exception {
        user.reportsItsVideoValues(); // the camera's replies are 128-255 bytes long
        Activity page = open(R.string.network_advanced, R.id.pppoe_on_RB);
        seen(page.findViewById(R.id.pppoe_on_RB)).performClick();
        // labels[i] pairs with fields[i], and each label must have text before its field is
        // filled.
        int[] labels = {R.id.network_username, R.id.network_pw, R.id.other_network_pw_confirm};
        int[] fields = {R.id.network_username_editText, R.id.network_pw_editText, R.id.network_pw_confirm_editText};
        String[] typed = {"dsl-user", "secret", "secret"};
        for (int i = 0; i < fields.length; i++) {
            assertFalse(((TextView) seen(page.findViewById(labels[i]))).getText().toString().isEmpty());
            ((ClearableEditText) seen(page.findViewById(fields[i]))).setText(typed[i]);
        }
        seen(page.findViewById(R.id.pppoe_update_button)).performClick();
        user.back(page, list);

        Activity again = open(R.string.network_advanced, R.id.pppoe_on_RB);
        assertTrue(((RadioButton) again.findViewById(R.id.pppoe_on_RB)).isChecked());
        assertEquals("dsl-user", ((ClearableEditText) again.findViewById(R.id.network_username_editText)).getText());
    }

    /** Taps Advanced in the settings list that the camera page's panel shows; returns its page once it has read. */
    private static View advancedInThePanel(FragmentActivity page) throws Exception {
        CameraSettingsUser.tap(AppUser.in(page, R.id.rightFrameLayout).getView(), 1, page.getString(R.string.network_advanced));
        // Done when the panel holds the advanced fragment and the latest dialog has closed, so its
        // fields hold what the camera answered.
        CameraSettingsUser.waitFor(page, () -> AppUser.in(page, R.id.rightFrameLayout) instanceof NetworkAdvanceFragment
                && !ShadowDialog.getLatestDialog().isShowing());
        return AppUser.in(page, R.id.rightFrameLayout).getView();
    }

    @Test
    public void inTheCameraPagesPanelPppoeIsTurnedOnAndShownAgain() throws Exception {
        user.reportsItsVideoValues(); // the camera's replies are 128-255 bytes long
        // The camera page with its settings panel open on the phone.
        FragmentActivity page = user.settingsPanel();

        View pppoe = advancedInThePanel(page);
        seen(pppoe.findViewById(R.id.pppoe_on_RB)).performClick();
        ((ClearableEditText) seen(pppoe.findViewById(R.id.network_username_editText))).setText("dsl-user");
        ((ClearableEditText) seen(pppoe.findViewById(R.id.network_pw_editText))).setText("secret");
        ((ClearableEditText) seen(pppoe.findViewById(R.id.network_pw_confirm_editText))).setText("secret");
        seen(pppoe.findViewById(R.id.pppoe_update_button)).performClick();
        // The save returns the panel to the settings list, and the second visit taps Advanced from
        // there.
        CameraSettingsUser.waitFor(page, () -> AppUser.in(page, R.id.rightFrameLayout) instanceof OtherSettingsFragment);

        View again = advancedInThePanel(page);
        assertTrue(((RadioButton) again.findViewById(R.id.pppoe_on_RB)).isChecked());
        assertEquals("dsl-user", ((ClearableEditText) again.findViewById(R.id.network_username_editText)).getText());
    }

    @Test
    public void aScannedOpenNetworkIsJoinedAndShownAgain() throws Exception {
        // Two scanned networks, one per line; HomeNet is the one joined.
        user.give("networks", "80 2 CafeNet\n60 0 HomeNet\n");
        Activity page = open(R.string.network_wifiSecurity, R.id.wifi_state_cb);
        // Ticking the Wi-Fi checkbox starts the scan whose results fill the list.
        page.findViewById(R.id.wifi_state_cb).performClick();
        CameraSettingsUser.waitFor(() -> CameraSettingsUser.find(page.findViewById(R.id.list), "HomeNet") != null);
        CameraSettingsUser.find(page.findViewById(R.id.list), "HomeNet").performClick();
        // The chosen network must show as the selected access point before the page is left.
        CameraSettingsUser.waitFor(() -> "HomeNet".equals(((TextView) page.findViewById(R.id.wifi_select_ap)).getText().toString()));
        page.findViewById(R.id.other_settings_back).performClick();
        user.back(page, list);

        Activity again = open(R.string.network_wifiSecurity, R.id.wifi_state_cb);
        // The reopened page fills in the network asynchronously, so the test waits instead of
        // asserting at once.
        CameraSettingsUser.waitFor(() -> "HomeNet".equals(((TextView) again.findViewById(R.id.wifi_select_ap)).getText().toString()));
        assertTrue(((CheckBox) again.findViewById(R.id.wifi_state_cb)).isChecked());
    }

    @Test
    public void aStaticWiredAddressIsSavedAndShownAgain() throws Exception {
        user.reportsItsVideoValues();
        Activity page = open(R.string.network_wired_network, R.id.scrollView1);
        seen(page.findViewById(R.id.network_static_radio)).performClick();
        int[] fields = {R.id.network_IPAddress_editText, R.id.network_sub_mask_textView_editText,
                R.id.network_Default_gateway_editText, R.id.network_PreDnsServer_editText, R.id.network_AltemateDnsServer_editText};
        String[] typed = {"192.168.1.40", "255.255.255.0", "192.168.1.1", "192.168.1.2", "192.168.1.3"};
        // Fills all five fields in order, fields[i] with typed[i].
        for (int i = 0; i < fields.length; i++) ((EditText) seen(page.findViewById(fields[i]))).setText(typed[i]);
        page.findViewById(R.id.network_wired_update).performClick();
        // The wired page finishes itself after the save; that marks the save as done.
        CameraSettingsUser.waitFor(page, page::isFinishing);
        user.back(page, list);

        Activity again = open(R.string.network_wired_network, R.id.scrollView1);
        assertTrue(((RadioButton) again.findViewById(R.id.network_static_radio)).isChecked());
        // Every field must come back exactly as it was typed.
        for (int i = 0; i < fields.length; i++)
            assertEquals(typed[i], ((EditText) again.findViewById(fields[i])).getText().toString());
    }
}
