package com.cydenex.viewmodel.models.thermostatschedule;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class DayScheduleInfo extends RealmObject {

    public byte numPoints;
    public byte[] reserved;
    public RealmList<SetPointInfo> setPoints;
}
