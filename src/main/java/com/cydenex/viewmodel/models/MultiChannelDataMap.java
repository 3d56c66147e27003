package com.cydenex.viewmodel.models;

import io.realm.RealmObject;

/**
 * Realm model of one channel name of a multi-channel device.
 */
public class MultiChannelDataMap extends RealmObject {

    public Integer key;
    public String value;

    public void setKey(Integer key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
