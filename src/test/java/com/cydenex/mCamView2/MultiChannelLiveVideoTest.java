package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.CameraLivePageTest.tap;
import static com.cydenex.mCamView2.CameraLivePageTest.videoFile;
import static com.cydenex.mCamView2.CameraLivePageTest.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** A group tapped on the camera list's group tab plays its cameras side by side, and the page closes cleanly when left. */
@RunWith(AppTestRunner.class)
public class MultiChannelLiveVideoTest {
    private final AppUser user = new AppUser();

    @Test
    public void theGroupsCamerasPlayAndThePageClosesCleanlyWhenLeft() throws Exception {
        videoFile(new File(AppUser.standin("device"), "video.h264"), 30);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraGroupInfo group = r.createObject(CameraGroupInfo.class);
            group.setName("Home");
            for (String[] c : new String[][]{{"CAMLIVE01", "Front door"}, {"CAMLIVE02", "Garden"}}) {
                CameraInfo camera = r.createObject(CameraInfo.class, c[0]);
                camera.setName(c[1]);
                camera.setPassword(AESUtils.encryptDecryptString("pw" + c[0]));
                camera.setFunction_bits(new byte[7]);
                group.cameraInfos.add(camera);
            }
        });
        realm.close();
        NewCameraListPage list = (NewCameraListPage) user.start(false);
        user.awaitGSSc();
        list.binding.groupList.performClick();
        ShadowLooper.idleMainLooper();
        tap(list.getWindow().getDecorView(), "Home");
        MultiChannelLiveVideo live = (MultiChannelLiveVideo) user.follow(list);

        waitFor(() -> live.start_rendering[0] && live.start_rendering[1]);

        user.leave();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(live.isDestroyed());
    }
}
