package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

/** The push settings page: the stored camera and its incoming-call (doorbell) push switch. */
public class PushNotificationViewModel extends ViewModel {
    private final Realm mRealm = Realm.getDefaultInstance();

    public CameraInfo getCurrentCameraInfoByCamId(String camId) {
        return NewCameraMainPageViewModel.cameraInfoByCamId(mRealm, camId);
    }

    /** 1 when incoming-call pushes are on; 0 when off or the camera isn't stored. */
    public int getCameraInfoDoorbellPushEvent(String camId) {
        CameraInfo cameraInfo = getCurrentCameraInfoByCamId(camId);
        return cameraInfo == null ? 0 : cameraInfo.getIsEnableDoorbellPush();
    }

    public void setCameraInfoDoorbellPushEvent(String camId, int enable) {
        mRealm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.cameraInfoByCamId(r, camId);
            if (cameraInfo != null) cameraInfo.setIsEnableDoorbellPush(enable);
        });
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }
}
