package com.cydenex.viewmodel.models;

import io.realm.RealmObject;

/**
 * Realm model that holds the selected camera group; the table keeps at most one row.
 */
public class SelectCameraGroupInfo extends RealmObject {

    public CameraGroupInfo cameraGroupInfo;

    public void setSelectCameraGroupInfo(CameraGroupInfo cameraGroupInfo) {
        this.cameraGroupInfo = cameraGroupInfo;
    }
}
