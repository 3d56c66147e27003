package com.cydenex.viewmodel.models.room;

import io.realm.RealmObject;

/**
 * Realm model that holds the selected room.
 */
public class SelectedRoomInfo extends RealmObject {

    public RoomInfo selectedRoomInfo;

    public void setSelectedRoomInfo(RoomInfo selectedRoomInfo) {
        this.selectedRoomInfo = selectedRoomInfo;
    }
}
