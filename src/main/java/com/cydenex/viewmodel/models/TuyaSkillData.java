package com.cydenex.viewmodel.models;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class TuyaSkillData extends RealmObject {

    public String skillKey;
    public int skillValue;
}
