package com.cydenex.viewmodel.models;

import io.realm.RealmObject;

/**
 * Realm model that holds the selected sub camera of a gateway.
 */
public class SelectSubCameraInfo extends RealmObject {

    public CameraInfo cameraInfo;

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }
}
