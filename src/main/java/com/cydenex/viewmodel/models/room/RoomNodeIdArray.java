package com.cydenex.viewmodel.models.room;

import io.realm.RealmObject;

/**
 * Realm model of one member node id of a room.
 */
public class RoomNodeIdArray extends RealmObject {

    public int node_id;

    public int getNode_id() {
        return node_id;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }
}
