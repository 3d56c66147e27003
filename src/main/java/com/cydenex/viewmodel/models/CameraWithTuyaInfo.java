package com.cydenex.viewmodel.models;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class CameraWithTuyaInfo extends RealmObject {

    public String type;
    public CameraInfo cameraInfo;
    public TuyaCameraInfo tuyaCameraInfo;
}
