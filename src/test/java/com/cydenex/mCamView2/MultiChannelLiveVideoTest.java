package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.CameraLivePageTest.tap;
import static com.cydenex.mCamView2.CameraLivePageTest.videoFile;
import static com.cydenex.mCamView2.AppUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * A group made on the camera list's group tab, opened and given the cameras checked, plays its cameras side by
 * side when tapped, and the page closes cleanly when left.
 */
@RunWith(AppTestRunner.class)
public class MultiChannelLiveVideoTest {
    private final AppUser user = new AppUser();

    @Test
    public void theGroupsCamerasPlayAndThePageClosesCleanlyWhenLeft() throws Exception {
        videoFile(new File(AppUser.standin("device"), "video.h264"), 30);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (String[] c : new String[][]{{"CAMLIVE01", "Front door"}, {"CAMLIVE02", "Garden"}}) {
                CameraInfo camera = r.createObject(CameraInfo.class, c[0]);
                camera.setName(c[1]);
                camera.setPassword(AESUtils.encryptDecryptString("pw" + c[0]));
                camera.setFunction_bits(new byte[7]);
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
        // The group's arrow opens it to the cameras; the two checked go into it as it closes.
        groups.getChildAt(0).findViewById(R.id.camera_group_open).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, groups.getChildCount());
        for (int i = 1; i < 3; i++) ((CheckBox) groups.getChildAt(i).findViewById(R.id.camera_group_detail_check)).performClick();
        groups.getChildAt(0).findViewById(R.id.camera_group_open).performClick();
        ShadowLooper.idleMainLooper();
        tap(list.getWindow().getDecorView(), "Home");
        MultiChannelLiveVideo live = (MultiChannelLiveVideo) user.follow(list);

        waitFor(() -> live.start_rendering[0] && live.start_rendering[1]);

        user.leave();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(live.isDestroyed());
    }
}
