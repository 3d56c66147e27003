package com.cydenex.viewmodel;

import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

/**
 * The live video pages: the camera live page's model (video settings, firmware reminder, video
 * password) and the playing camera with its temperature scale.
 */
public class LiveVideoActivityViewModel extends CameraLivePageViewModel {

    public CameraInfo getSelectedCameraInfo(String camId) {
        return getCameraInfoByCamId(camId);
    }

    /** Stores the scale that the live page shows temperatures in (1 = Celsius). */
    public void updateCameraTemperatureScale(String camId, int isCelsius) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.cameraInfoByCamId(r, camId);
            if (cameraInfo != null) cameraInfo.setTemperature_scale_is_Celsius(isCelsius);
        });
        realm.close();
    }
}
