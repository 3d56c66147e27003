package com.cydenex.viewmodel.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class TuyaCameraInfo extends RealmObject {

    public String deviceId;
    public String name;
    public String camId;
    public String localKey;
    public String homeId;
    public int isOnline;
    public String uuid;
    public String productCategory;
    public RealmList<TuyaSkillData> skills;
    public String productId;
}
