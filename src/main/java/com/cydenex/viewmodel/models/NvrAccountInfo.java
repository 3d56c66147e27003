package com.cydenex.viewmodel.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class NvrAccountInfo extends RealmObject {

    public String nvrAccount;
    public String nvrPassword;
    public RealmList<NvrCameraInfo> nvrCameraInfoList;
}
