/*
 * Reads the scene chosen on the scene list (the SelectedSceneInfo row) and the selected gateway
 * through the view model's own mRealm, which onCleared closes. The scene comes back as a plain
 * copy of its schedule fields.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.scene.SelectedSceneInfo;

import io.realm.Realm;

/** The "when" page of a scene: the selected scene's schedule and the selected gateway. */
public class ZwaveSceneWhenSeletetimeViewModel extends ViewModel {
    private final Realm mRealm = Realm.getDefaultInstance();

    /** The scene that the scene list selected, with its schedule fields. */
    public ZwaveSceneAllInfoData getSelectSceneInfoFromRealm() {
        SelectedSceneInfo selected = mRealm.where(SelectedSceneInfo.class).findFirst();
        // Throws rather than returning null when no scene is selected, so a scene must be selected
        // before this is called.
        if (selected == null || selected.sceneInfo == null) {
            throw new RuntimeException("SelectedSceneInfo size = 0");
        }
        SceneInfo sceneInfo = selected.sceneInfo;
        // Only these eight fields are copied. Any other field of ZwaveSceneAllInfoData keeps its
        // default, and the copy doesn't follow later changes to the stored scene.
        ZwaveSceneAllInfoData sceneData = new ZwaveSceneAllInfoData();
        sceneData.sceneID = sceneInfo.getSceneID();
        sceneData.sceneName = sceneInfo.getSceneName();
        sceneData.disable = sceneInfo.getDisable();
        sceneData.schedule_method = sceneInfo.getSchedule_method();
        sceneData.time_weekday_flag = sceneInfo.getTime_weekday_flag();
        sceneData.start_time = sceneInfo.getStart_time();
        sceneData.end_time = sceneInfo.getEnd_time();
        sceneData.houseMode = sceneInfo.getHouseMode();
        return sceneData;
    }

    public CameraData getCurrentCameraDataFromRealm() {
        return CameraInfoConverter.convertToCameraData(NewCameraMainPageViewModel.selectedCameraInfo(mRealm));
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }
}
