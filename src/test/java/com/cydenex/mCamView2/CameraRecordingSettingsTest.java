package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The camera's recording and alarm pages of its settings' schedule group, reached from the camera list: time lapse,
 * privacy mode (model 62), AWS recording (doorbells with the NAS function). Time lapse and privacy mode are on a camera
 * with an admin account, which refuses a login sent in another form than the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CameraRecordingSettingsTest {
    private final CameraSettingsUser user = new CameraSettingsUser();
    private OtherSettings list;

    @After
    public void leave() {
        user.leave();
    }

    private void reach(int model, byte[] functionBits) throws Exception {
        user.stored(model, functionBits);
        list = user.otherSettings("admin", "pw");
        AppUser.assertOnScreen(list.findViewById(R.id.expandableListView));
        // a camera's list shows none of a gateway's own rows (its name and ID, its online notices)
        assertFalse(list.findViewById(R.id.cameraName_editText).isShown() || list.findViewById(R.id.onlineLayout).isShown());
    }

    /** The page's own view (its container's first child) once it shows what it read. */
    private ViewGroup open(int name) throws Exception {
        Activity page = user.entry(list, 2, list.getString(name));
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(R.id.rightFrameLayout)).getChildAt(0);
        CameraSettingsUser.settled();
        return root;
    }

    /** Turns the page's switch on and presses OK (the button after it); the page closes. */
    private void turnOn(ViewGroup root, int switchAt) throws Exception {
        Switch onOff = (Switch) root.getChildAt(switchAt);
        onOff.setChecked(true);
        Activity page = (Activity) root.getContext();
        root.getChildAt(root.getChildCount() - 2).performClick();
        user.back(page, list);
    }

    @Test
    public void timeLapseIsTurnedOnWithItsFrameRate() throws Exception {
        user.give("admin", "admin pw");
        reach(100, new byte[]{0, 0, 0x20, 0, 0, 0, 0});
        ViewGroup root = open(R.string.time_lapse_title);
        assertTrue(((Switch) root.getChildAt(1)).isEnabled());
        ((Spinner) root.getChildAt(3)).setSelection(5);
        turnOn(root, 1);

        ViewGroup again = open(R.string.time_lapse_title);
        assertTrue(((Switch) again.getChildAt(1)).isChecked());
        assertEquals("10 fps", ((Spinner) again.getChildAt(3)).getSelectedItem());
    }

    @Test
    public void privacyModeIsTurnedOn() throws Exception {
        user.give("admin", "admin pw");
        reach(62, new byte[7]);
        turnOn(open(R.string.g2_privacy_mode_title), 0);
        assertTrue(((Switch) open(R.string.g2_privacy_mode_title).getChildAt(0)).isChecked());
    }

    @Test
    public void awsRecordingIsTurnedOn() throws Exception {
        reach(210, new byte[]{0, 0, 0x02, 0, 0, 0, 0});
        turnOn(open(R.string.aws_recording), 0);
        assertTrue(((Switch) open(R.string.aws_recording).getChildAt(0)).isChecked());
    }
}
