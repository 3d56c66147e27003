package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.CameraLivePageTest.tap;
import static com.cydenex.mCamView2.CameraLivePageTest.videoFile;
import static com.cydenex.mCamView2.AppUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A group made on the camera list's group tab, opened and given the cameras checked, plays its cameras side by
 * side when tapped, and the page closes cleanly when left.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen
public class MultiChannelLiveVideoTest {
    private final AppUser user = new AppUser();

    @After
    public void tearDown() {
        user.leave();
    }

    @Test
    public void theGroupsCamerasPlayAndThePageClosesCleanlyWhenLeft() throws Exception {
        videoFile(new File(AppUser.standin("device"), "video.h264"), 30);
        MultiChannelLiveVideo live = group(new String[][]{{"CAMLIVE01", "Front door"}, {"CAMLIVE02", "Garden"}});

        waitFor(() -> live.start_rendering[0] && live.start_rendering[1]);
        // One title bar, the two cameras' video under their names, and the pager below them.
        List<String> texts = AppUser.texts(live.getWindow().getDecorView());
        assertEquals(1, Collections.frequency(texts, live.getString(R.string.disconnect)));
        assertEquals(1, Collections.frequency(texts, "Home"));
        for (View shown : new View[]{live.binding.disconnect, live.binding.camname, live.binding.liveVideoView, live.binding.camera1Name,
                live.binding.liveVideoView2, live.binding.camera2Name, live.binding.viewpager})
            AppUser.assertOnScreen(shown);

        user.leave();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(live.isDestroyed());
    }

    @Test
    public void aFlingPansTheCameraThatReportsItCan() throws Exception {
        File device = AppUser.standin("device");
        videoFile(new File(device, "video.h264"), 30);
        // The hall camera (model 131) reports its model id and that it can pan and tilt (fields 40 and 43).
        new File(device, "CAMPTZM01").mkdirs();
        Files.write(new File(device, "CAMPTZM01/fields").toPath(), "40 131\n43 1\n".getBytes());
        MultiChannelLiveVideo live = group(new String[][]{{"CAMPTZM01", "Hall", "131"}});
        String enabled = live.getString(R.string.pan_tilt_control) + " : " + live.getString(R.string.pan_tilt_enable);
        waitFor(() -> live.start_rendering[0] && enabled.equals(live.pan_tilt_control_status.getText().toString()));
        // A camera with a microphone and a speaker: snapshot, talk and alarm under the video.
        for (View shown : new View[]{live.binding.liveVideoView, live.isnapshot, live.imic, live.iAlarm}) AppUser.assertOnScreen(shown);
        long t = SystemClock.uptimeMillis();
        for (MotionEvent e : new MotionEvent[]{MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0),
                MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 300, 0), MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, 300, 0)})
            live.binding.liveVideoView.dispatchTouchEvent(e);
        // The device keeps the pan/tilt frame's direction (field 41) with the camera: 8, a drag to the right.
        waitFor(() -> Arrays.equals(new byte[]{8}, AppUser.kept("CAMPTZM01", 41, false)));
    }

    /** The cameras (id, name, model where given) of an earlier run, put into a group made on the camera list's group
     *  tab; returns the group's page, opened with a tap. */
    private MultiChannelLiveVideo group(String[][] cameras) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (String[] c : cameras) {
                CameraInfo camera = r.createObject(CameraInfo.class, c[0]);
                camera.setName(c[1]);
                camera.setPassword(AESUtils.encryptDecryptString("pw" + c[0]));
                camera.setFunction_bits(new byte[7]);
                if (c.length > 2) camera.setModel_id(Integer.parseInt(c[2]));
            }
        });
        realm.close();
        NewCameraListPage list = (NewCameraListPage) user.start(false);
        user.awaitGSSc();
        list.binding.groupList.performClick();
        list.binding.addCameraBtn.performClick();
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) name.findViewById(R.id.groupName)).setText("Home");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView groups = list.findViewById(R.id.recycler_camera_group_view);
        // The group's arrow opens it to the cameras; the ones checked go into it as it closes.
        groups.getChildAt(0).findViewById(R.id.camera_group_open).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(cameras.length + 1, groups.getChildCount());
        for (int i = 1; i <= cameras.length; i++) ((CheckBox) groups.getChildAt(i).findViewById(R.id.camera_group_detail_check)).performClick();
        groups.getChildAt(0).findViewById(R.id.camera_group_open).performClick();
        ShadowLooper.idleMainLooper();
        tap(list.getWindow().getDecorView(), "Home");
        return (MultiChannelLiveVideo) user.follow(list);
    }
}
