package com.cydenex.viewmodel.models.scene;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model of a room's name and sensors by room id, for the scene pages.
 */
public class SceneRoomMap extends RealmObject {

    @PrimaryKey
    public int room_id;
    public String room_name;
    public int temperature_nodeId;
    public int humi_nodeId;
    public int lux_nodeId;

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setTemperature_nodeId(int temperature_nodeId) {
        this.temperature_nodeId = temperature_nodeId;
    }

    public void setHumi_nodeId(int humi_nodeId) {
        this.humi_nodeId = humi_nodeId;
    }

    public void setLux_nodeId(int lux_nodeId) {
        this.lux_nodeId = lux_nodeId;
    }
}
