package com.cydenex.viewmodel.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class TuyaAccountInfo extends RealmObject {

    public String tuyaAccount;
    public String tuyaPassword;
    public String tuyaCountryCode;
    public RealmList<TuyaCameraInfo> tuyaCameraInfoList;
}
