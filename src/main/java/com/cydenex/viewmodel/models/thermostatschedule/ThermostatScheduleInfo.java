package com.cydenex.viewmodel.models.thermostatschedule;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class ThermostatScheduleInfo extends RealmObject {

    public byte enabled;
    public byte setpointType;
    public byte temperatureScale;
    public byte scheduleType;
    public byte[] houseMode;
    public byte[] reserved;
    public RealmList<DayScheduleInfo> dayScheduleInfos;
}
