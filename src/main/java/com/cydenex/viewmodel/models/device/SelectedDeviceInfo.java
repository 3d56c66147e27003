package com.cydenex.viewmodel.models.device;

import io.realm.RealmObject;

/**
 * Realm model that holds the selected Z-Wave device.
 */
public class SelectedDeviceInfo extends RealmObject {

    public DeviceInfo deviceInfo;

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
