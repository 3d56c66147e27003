package com.cydenex.mCamView2;

import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;

/**
 * Reads the Z-Wave devices stored in Realm under a gateway, for screens that hold only the gateway's
 * id. Each call opens and closes its own Realm instance and hands back plain data.
 */
public class ZwaveRealmRepo {

    /**
     * The stored device with this node id under the gateway, as the node data that
     * DeviceInfoConverter makes of it; null when the gateway or the device is not stored.
     */
    public ZwaveAllInfoData getDeviceDataByNodeId(CameraData cameraData, int nodeId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            DeviceInfo device = findDevice(realm, cameraData.camId, nodeId);
            return device == null ? null : DeviceInfoConverter.SingleDeviceInfoConverter(device);
        } finally {
            realm.close();
        }
    }

    /** The stored name of the device, or null when the gateway or the device is not stored. */
    public String getDeviceNameByNodeId(String camId, int nodeId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            DeviceInfo device = findDevice(realm, camId, nodeId);
            return device == null ? null : device.getNode_name();
        } finally {
            realm.close();
        }
    }

    private DeviceInfo findDevice(Realm realm, String camId, int nodeId) {
        CameraInfo camera = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (camera == null) {
            return null;
        }
        return camera.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
    }
}
