package com.cydenex.viewmodel.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class AppDataInfo extends RealmObject {

    @PrimaryKey
    public String fileName;
    public RealmList<CameraWithTuyaInfo> cameraWithTuyaList;
}
