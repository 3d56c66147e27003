package com.cydenex.viewmodel.models.scene;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class SceneEventInfo extends RealmObject {

    public int node_id;
    public int room_id;
    public int and_or;
    public int camera_event;
    public int remain_sec;
    public int compare;
    public int reserved;
    public int cmdLen;
    public int cmd_class;
    public int cmd;
    public byte[] parameters;
}
