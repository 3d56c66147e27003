package com.cydenex.viewmodel.models;

import io.realm.RealmObject;

/**
 * Realm model of the picture chosen for a room or group (RoomOrGroup) of a gateway.
 */
public class RoomGroupImagePath extends RealmObject {

    public String camId;
    public int roomId;
    public String imagePath;
    public int RoomOrGroup;

    public void setCamId(String camId) {
        this.camId = camId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setRoomOrGroup(int RoomOrGroup) {
        this.RoomOrGroup = RoomOrGroup;
    }
}
