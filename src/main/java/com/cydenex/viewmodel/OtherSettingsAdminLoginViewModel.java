package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

/** Saves the admin login that the device accepted, and for a camera its new video password. */
public class OtherSettingsAdminLoginViewModel extends ViewModel {
    private final Realm mRealm = Realm.getDefaultInstance();

    /** A gateway's admin login. */
    public void updatePasswordDatas(String camId, String account, String password) {
        updateAdminAndVideoPassword(camId, null, account, password);
    }

    /** A camera's admin login and video password; a null video password leaves it as stored. */
    public void updateAdminAndVideoPassword(String camId, String videoPassword, String account, String password) {
        mRealm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.cameraInfoByCamId(r, camId);
            if (cameraInfo == null) return;
            cameraInfo.setSave_account(account);
            cameraInfo.setSave_password(password);
            if (videoPassword != null) cameraInfo.setPassword(videoPassword);
        });
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }
}
