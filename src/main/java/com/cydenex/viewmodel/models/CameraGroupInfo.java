/*
 * Public fields and plain accessors hold a camera group's stored state; changes to a managed
 * instance need a Realm write transaction.
 */
package com.cydenex.viewmodel.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of a camera group: its id, name, place in the list and cameras.
 */
public class CameraGroupInfo extends RealmObject {

    /**
     * Not a primary key, so Realm doesn't stop two groups from sharing an id.
     */
    public int cameraGroupId;
    public String name;
    public int indexPosition;
    /**
     * A Realm link list; getCameraInfos returns the list itself, so adding to it on a managed
     * group needs a write transaction.
     */
    public RealmList<CameraInfo> cameraInfos;
    public boolean GorupOpenStatus;

    public int getCameraGroupId() {
        return cameraGroupId;
    }

    public void setCameraGroupId(int cameraGroupId) {
        this.cameraGroupId = cameraGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }

    public RealmList<CameraInfo> getCameraInfos() {
        return cameraInfos;
    }

    public boolean getGorupOpenStatus() {
        return GorupOpenStatus;
    }

    public void setGorupOpenStatus(boolean GorupOpenStatus) {
        this.GorupOpenStatus = GorupOpenStatus;
    }
}
