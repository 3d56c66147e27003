/*
 * Tests the stream settings, reached from the camera page's menu and, in one test, as a fragment
 * in the camera page's right panel. Each test stores a camera with model 131 and its own function
 * bits. It picks values in pickers that open as separate activities and return to the stream page.
 * Saving asks for the admin login, which is filled right after update is pressed. The tests check
 * which sizes a picker offers, how a row's choice is labelled, and the values shown when the page
 * is opened again.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.AppUser.seen;
import static com.cydenex.mCamView2.AppUser.in;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.HDFragments.MobileSettingsFragment;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The camera's stream settings (camera page, menu, stream): the resolution and bandwidth pickers offer the
 * model's own values; those and the frame rate are saved and shown again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CameraStreamSettingsTest {
    /**
     * Rebuilt before each test, so each test has a camera id and device directory of its own.
     */
    private CameraSettingsUser user;

    @Before
    public void camera() {
        user = new CameraSettingsUser();
        user.stored(131, new byte[]{7, 0, 0, 0, 0, 0, 0});
    }

    @After
    public void leave() {
        user.leave();
    }

    /**
     * Throws ClassCastException if the id is not a TextView; the text is turned into a String for
     * comparison.
     */
    private static String shown(Activity stream, int id) {
        return ((TextView) stream.findViewById(id)).getText().toString();
    }

    /** Opens the picker from its row, taps the choice's row, and goes back with it. */
    private void pick(Activity stream, int row, int choice) throws Exception {
        seen(stream.findViewById(row)).performClick();
        Activity picker = user.follow(stream);
        picker.findViewById(choice).performClick();
        // The chosen value is kept even though cancel_videoSettings is the button pressed: after
        // these same steps the first test expects the stream page to show "1024 x 768".
        picker.findViewById(R.id.cancel_videoSettings).performClick();
        user.back(picker, stream);
    }

    @Test
    public void theModelsOwnResolutionAndBitrateAreSavedAndShownAgain() throws Exception {
        Activity menu = user.menu();
        menu.findViewById(R.id.stream_bt).performClick();
        Activity stream = user.follow(menu);
        // An empty resolution text means the page has not yet read the camera, so the picker is
        // opened only after it is filled.
        CameraSettingsUser.waitFor(() -> !shown(stream, R.id.resolution_value_mobileSettings).isEmpty());

        seen(stream.findViewById(R.id.RelativeLayout_resolution_mobile)).performClick();
        Activity picker = user.follow(stream);
        List<String> sizes = AppUser.texts(picker.getWindow().getDecorView());
        // The message lists the offered texts on failure. Model 131 must offer HVGA and VGA but
        // not Q2VGA.
        assertTrue(sizes.toString(), sizes.contains("480 x 360 (HVGA)") && sizes.contains("640 x 400 (VGA)") && !sizes.contains("160 x 120 (Q2VGA)"));
        picker.findViewById(R.id.RelativeLayout_1024x768).performClick();
        picker.findViewById(R.id.cancel_videoSettings).performClick();
        user.back(picker, stream);
        // The RelativeLayout_15M row; the reopened page must show "1.5Mbps" for it.
        pick(stream, R.id.RelativeLayout_bandwidth_mobile, R.id.RelativeLayout_15M);
        seen(stream.findViewById(R.id.RelativeLayout_framerate_mobile)).performClick();
        Activity rates = user.follow(stream);
        // The frame rate picker has no row ids, so its ListView is taken as the second child of
        // the content view's first child. A layout change there breaks the cast or picks another
        // list.
        ListView choices = (ListView) ((ViewGroup) ((ViewGroup) rates.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Position 6 is passed as both the position and the id; the reopened page must show "15
        // fps".
        choices.performItemClick(choices.getChildAt(6), 6, 6);
        user.back(rates, stream);
        assertEquals("1024 x 768", shown(stream, R.id.resolution_value_mobileSettings));

        stream.findViewById(R.id.update_mobileSettings).performClick();
        // Pressing update brings up the authentication dialog, and login fills whichever dialog
        // was shown last.
        user.login("admin", "pw");
        user.back(stream, menu);

        menu.findViewById(R.id.stream_bt).performClick();
        Activity again = user.follow(menu);
        CameraSettingsUser.waitFor(() -> !shown(again, R.id.resolution_value_mobileSettings).isEmpty());
        assertEquals("1024 x 768", shown(again, R.id.resolution_value_mobileSettings));
        assertEquals("1.5Mbps", shown(again, R.id.bandwidth_mobileSettings));
        assertEquals("15 fps", shown(again, R.id.framerate_value_mobileSettings));
    }

    @Test
    public void theRowLabelled480x360Gives480x360() throws Exception {
        Activity menu = user.menu();
        menu.findViewById(R.id.stream_bt).performClick();
        Activity stream = user.follow(menu);
        CameraSettingsUser.waitFor(() -> !shown(stream, R.id.resolution_value_mobileSettings).isEmpty());

        seen(stream.findViewById(R.id.RelativeLayout_resolution_mobile)).performClick();
        Activity picker = user.follow(stream);
        // The row's id says 480x320, but the label it must give is "480 x 360 (HVGA)"; this test
        // pins that mapping.
        seen(picker.findViewById(R.id.RelativeLayout_480x320)).performClick();
        picker.findViewById(R.id.cancel_videoSettings).performClick();
        user.back(picker, stream);
        assertEquals("480 x 360 (HVGA)", shown(stream, R.id.resolution_value_mobileSettings));
    }

    /** The camera page's settings panel opens the stream settings, which show what they read. */
    private static View streamInThePanel(FragmentActivity page) throws Exception {
        // The panel's stream button is clicked only once the control fragment is resumed.
        CameraSettingsUser.waitFor(() -> in(page, R.id.rightFrameLayout) instanceof NewHomeControlInfoFragment && in(page, R.id.rightFrameLayout).isResumed());
        seen(in(page, R.id.rightFrameLayout).getView().findViewById(R.id.stream_bt)).performClick();
        // Searches the whole activity for the resolution text and waits until the panel holds
        // MobileSettingsFragment with that text filled, failing at once on an error dialog.
        CameraSettingsUser.waitFor(page, () -> in(page, R.id.rightFrameLayout) instanceof MobileSettingsFragment && !shown(page, R.id.resolution_value_mobileSettings).isEmpty());
        // Returns the fragment's root view, so callers look up its controls inside the panel
        // rather than in the whole page.
        return in(page, R.id.rightFrameLayout).getView();
    }

    @Test
    public void inTheCameraPagesPanelAutoIsTurnedOffAndShownAgain() throws Exception {
        user.reportsItsVideoValues(); // auto on; the camera's replies are 128-255 bytes long
        FragmentActivity page = (FragmentActivity) user.cameraPage();
        seen(page.findViewById(R.id.settings_btn)).performClick();
        View stream = streamInThePanel(page);
        // The click flips auto, which starts on, so the reopened panel must show it off.
        seen(stream.findViewById(R.id.auto_mobile_ToggleButton)).performClick();
        seen(stream.findViewById(R.id.update_mobileSettings)).performClick();
        user.login("admin", "pw");
        // After the save the panel goes back to the control fragment; waiting for that, with
        // error-dialog checks, marks the save as done.
        CameraSettingsUser.waitFor(page, () -> in(page, R.id.rightFrameLayout) instanceof NewHomeControlInfoFragment);

        View again = streamInThePanel(page);
        assertFalse(((ToggleButton) again.findViewById(R.id.auto_mobile_ToggleButton)).isChecked());
        // With auto off, the resolution row must pass seen.
        seen(again.findViewById(R.id.RelativeLayout_resolution_mobile));
    }
}
