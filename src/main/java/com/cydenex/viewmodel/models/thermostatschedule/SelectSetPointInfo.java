package com.cydenex.viewmodel.models.thermostatschedule;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class SelectSetPointInfo extends RealmObject {

    public SetPointInfo selectSetPointInfo;
}
