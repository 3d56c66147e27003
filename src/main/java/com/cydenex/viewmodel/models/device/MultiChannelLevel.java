/*
 * Keeps one level channel's value as a Realm row, with switchNo naming the channel and level
 * holding its value.
 */
package com.cydenex.viewmodel.models.device;

import io.realm.RealmObject;

/**
 * Realm model of one level channel's value.
 */
public class MultiChannelLevel extends RealmObject {

    public int switchNo;
    public int level;

    public void setSwitchNo(int switchNo) {
        this.switchNo = switchNo;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
