package com.cydenex.viewmodel.models;

import io.realm.RealmObject;

/**
 * Realm model that holds the selected camera; the table keeps at most one row.
 */
public class SelectCameraInfo extends RealmObject {

    public CameraInfo cameraInfo;

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }
}
