package com.cydenex.viewmodel.models.thermostatschedule;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class SetPointInfo extends RealmObject {

    public byte hour;
    public byte min;
    public byte temperature;
    public byte houseMode;
    public byte triggered;
    public byte[] reserved;
}
