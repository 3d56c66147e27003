package com.cydenex.viewmodel.models;

import com.cydenex.Fragments.IntegrationCameraList.CameraInterationType;
import io.realm.RealmObject;
import java.util.Random;

/**
 * Realm model of one entry of the integrated camera list: a camera or a camera group, its type (a
 * CameraInterationType name), id and place.
 */
public class CameraIntegrationInfo extends RealmObject {

    public int indexPosition;
    public String type;
    public CameraInfo cameraInfo;
    public CameraGroupInfo cameraGroupInfo;
    public int id;

    public CameraIntegrationInfo() {
    }

    /** An entry for one camera at the given place of the integrated list, under a random id. */
    public CameraIntegrationInfo(CameraInfo cameraInfo, int indexPosition) {
        this.cameraInfo = cameraInfo;
        this.indexPosition = indexPosition;
        this.type = CameraInterationType.CAMERA.toString();
        this.id = new Random().nextInt();
    }

    /** An entry for one camera group at the given place of the integrated list, under a random id. */
    public CameraIntegrationInfo(CameraGroupInfo cameraGroupInfo, int indexPosition) {
        this.cameraGroupInfo = cameraGroupInfo;
        this.indexPosition = indexPosition;
        this.type = CameraInterationType.GROUP.toString();
        this.id = new Random().nextInt();
    }

    public CameraInterationType getType() {
        return CameraInterationType.valueOf(type);
    }

    public void setIndexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public CameraGroupInfo getCameraGroupInfo() {
        return cameraGroupInfo;
    }

    public int getId() {
        return id;
    }
}
