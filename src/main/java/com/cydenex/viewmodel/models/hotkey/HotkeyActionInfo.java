package com.cydenex.viewmodel.models.hotkey;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class HotkeyActionInfo extends RealmObject {

    public int node_id;
    public int room_id;
    public int camera_value;
    public int remain_sec;
    public int cmdLen;
    public int cmd_class;
    public int cmd;
    public byte[] parameters;
}
