package com.cydenex.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.scene.SelectedSceneInfo;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gateway settings pages: what they read from and save to the selected camera in Realm. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeControlInfoViewModelTest {
    private Realm realm;

    @Before
    public void setUp() {
        WifiEasyEasySetupCustomViewModelTest.initRealmAsTheApp();
        realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.delete(SelectCameraInfo.class);
            r.delete(CameraInfo.class);
            CameraInfo gateway = r.createObject(CameraInfo.class, "G1");
            gateway.setName("Home");
            gateway.setPassword(AESUtils.encryptDecryptString("videoPw"));
            gateway.setHomeId("G1");
            r.createObject(SelectCameraInfo.class).setCameraInfo(gateway);
        });
    }

    @After
    public void tearDown() {
        realm.close();
    }

    private CameraInfo stored() {
        return realm.where(CameraInfo.class).equalTo("camId", "G1").findFirst();
    }

    @Test
    public void thePageShowsTheSelectedGatewayAndSavesItsNewName() {
        NewHomeControlInfoViewModel viewModel = new NewHomeControlInfoViewModel();
        assertEquals("G1", viewModel.camId.get());
        assertEquals("Home", viewModel.camName.get());
        assertEquals("videoPw", viewModel.camVideoPw.get());

        int[] shown = {0};
        viewModel.callUpdateShow.observeForever(v -> shown[0]++);
        viewModel.nameWatcher.afterTextChanged(new SpannableStringBuilder("Home"));
        assertEquals("the shown name is no edit", 0, shown[0]);
        viewModel.nameWatcher.afterTextChanged(new SpannableStringBuilder("Office"));
        assertEquals("an edit shows the update button", 1, shown[0]);

        CameraData cd = viewModel.getCurrentCameraDataFromRealm();
        cd.name = "Office";
        assertTrue(viewModel.updateCameraInfo(cd));
        assertEquals("Office", stored().getName());
        cd.camId = "unknown";
        assertFalse(viewModel.updateCameraInfo(cd));
    }

    @Test
    public void theAdminLoginIsSavedAndOnlyACameraChangesItsVideoPassword() {
        OtherSettingsAdminLoginViewModel viewModel = new OtherSettingsAdminLoginViewModel();
        viewModel.updatePasswordDatas("G1", "admin", "secret");
        assertEquals("admin", stored().getSave_account());
        assertEquals("secret", stored().getSave_password());
        assertEquals(AESUtils.encryptDecryptString("videoPw"), stored().getPassword());

        viewModel.updateAdminAndVideoPassword("G1", "newVideo", "admin2", "secret2");
        assertEquals("admin2", stored().getSave_account());
        assertEquals("newVideo", stored().getPassword());
    }

    @Test
    public void theIncomingCallPushSwitchIsKeptPerCamera() {
        PushNotificationViewModel viewModel = new PushNotificationViewModel();
        assertEquals(0, viewModel.getCameraInfoDoorbellPushEvent("G1"));
        viewModel.setCameraInfoDoorbellPushEvent("G1", 1);
        assertEquals(1, viewModel.getCameraInfoDoorbellPushEvent("G1"));
        assertEquals(0, viewModel.getCameraInfoDoorbellPushEvent("unknown"));
    }

    @Test
    public void aDeclinedFirmwareReminderStaysOffAndAnUpgradeKeepsTheNewVersion() {
        realm.executeTransaction(r -> stored().setIsNeedToFWUpgrade(1));
        NewCameraMainPageViewModel viewModel = new NewCameraMainPageViewModel();
        assertTrue(viewModel.getFwRemind("G1"));
        viewModel.disableFwRemind("G1");
        assertFalse(viewModel.getFwRemind("G1"));

        viewModel.updateFwVer("G1", "120");
        assertEquals(120, stored().getFirmware_version());
        viewModel.updateFwVer("G1", "v1.2");
        assertEquals("a version that is no number is ignored", 120, stored().getFirmware_version());
    }

    @Test
    public void theWhenPageReadsTheSelectedScenesSchedule() {
        realm.executeTransaction(r -> {
            r.delete(SelectedSceneInfo.class);
            SceneInfo scene = r.createObject(SceneInfo.class);
            scene.setSceneName("Night");
            scene.setSchedule_method(2);
            r.createObject(SelectedSceneInfo.class).setSceneInfo(scene);
        });
        ZwaveSceneWhenSeletetimeViewModel viewModel = new ZwaveSceneWhenSeletetimeViewModel();
        assertEquals("Night", viewModel.getSelectSceneInfoFromRealm().sceneName);
        assertEquals(2, viewModel.getSelectSceneInfoFromRealm().schedule_method);
        assertEquals("G1", viewModel.getCurrentCameraDataFromRealm().camId);
    }
}
