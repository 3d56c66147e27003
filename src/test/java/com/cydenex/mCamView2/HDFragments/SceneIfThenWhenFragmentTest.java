package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.cydenex.mCamView2.HouseModeWithHotkeyFragmentTest;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveSceneIfThenWhen;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.scene.SelectedSceneInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/** The scene editor, opened for a scene of the list, saves the house mode and the chosen when. */
@RunWith(RobolectricTestRunner.class)
public class SceneIfThenWhenFragmentTest {

    @Test
    public void awayAndAlwaysAreSavedOnTheGatewayAndInRealm() throws InterruptedException {
        Realm realm = HouseModeWithHotkeyFragmentTest.selectGateway("GWSCENE01");
        realm.executeTransaction(r -> {
            SceneInfo scene = r.createObject(SceneInfo.class);
            scene.setSceneID(5);
            scene.setSceneName("Night");
            scene.setSchedule_method(1);
            scene.setHouseMode(2);
            r.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$sceneInfoList().add(scene);
            r.createObject(SelectedSceneInfo.class).setSceneInfo(scene);
        });
        ZwaveSceneIfThenWhen screen = Robolectric.buildActivity(ZwaveSceneIfThenWhen.class,
                new Intent().putExtras(new Bundle())).setup().get();
        screen.findViewById(R.id.scene_house_mode_away).performClick(); // if: away as well as sleep
        screen.findViewById(R.id.scene_when).performClick();
        HouseModeWithHotkeyFragmentTest.waitFor(() -> screen.findViewById(R.id.zwave_always) != null);
        screen.findViewById(R.id.zwave_always).performClick();
        HouseModeWithHotkeyFragmentTest.waitFor(() -> screen.findViewById(R.id.zwave_always) == null);
        screen.findViewById(R.id.scene_ok).performClick();
        HouseModeWithHotkeyFragmentTest.waitFor(() -> realm.where(SceneInfo.class).findFirst().getSchedule_method() == 8);
        assertEquals(6, realm.where(SceneInfo.class).findFirst().getHouseMode());
    }
}
