/*
 * Stores a gateway hotkey as a Realm row: name, colour, schedule, house mode, status flags and its
 * list of actions.
 */
package com.cydenex.viewmodel.models.hotkey;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of a hotkey of a gateway and its actions.
 */
public class HotkeyInfo extends RealmObject {

    public int hotkeyID;
    public int backgroundColor;
    public String hotkeyName;
    public int event_count;
    public int action_count;
    public int disabled;
    public int triggerStatus;
    public int time_weekday_flag;
    public int schedule_method;
    public int houseMode;
    public int reserved;
    public int start_time;
    public int end_time;
    public int order;
    /**
     * No constructor creates this list, so it stays null until assigned; realmGet$actionList
     * returns this same reference.
     */
    public RealmList<HotkeyActionInfo> actionList;
    /**
     * Signed byte: stored values 128 to 255 read back as -128 to -1 unless masked with 0xFF.
     */
    public byte added_function;

    public RealmList<HotkeyActionInfo> realmGet$actionList() {
        return actionList;
    }

    public byte getAdded_function() {
        return added_function;
    }

    public void setAdded_function(byte added_function) {
        this.added_function = added_function;
    }
}
