package com.cydenex.viewmodel.models.device;

import io.realm.RealmObject;

/**
 * Realm model of one switch channel's on/off state.
 */
public class MultiChannelBinary extends RealmObject {

    public int switchNo;
    public boolean status;

    public void setSwitchNo(int switchNo) {
        this.switchNo = switchNo;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
