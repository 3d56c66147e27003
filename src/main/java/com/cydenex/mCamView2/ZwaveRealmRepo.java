package com.cydenex.mCamView2;

import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;

/**
 * Reads the Z-Wave devices stored in Realm under a gateway, for screens that hold only the gateway's
 * id. Each call opens and closes its own Realm instance and hands back plain data.
 */
public class ZwaveRealmRepo {

    /**
     * The stored device with this node id under the gateway, as node data whose command entries are
     * read again from the stored reports; null when the gateway or the device is not stored.
     */
    public ZwaveAllInfoData getDeviceDataByNodeId(CameraData cameraData, int nodeId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            DeviceInfo device = findDevice(realm, cameraData.camId, nodeId);
            return device == null ? null : toNodeData(device);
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

    private ZwaveAllInfoData toNodeData(DeviceInfo device) {
        ZwaveAllInfoData data = new ZwaveAllInfoData();
        data.node_id = device.getNode_id();
        data.node_name = device.getNode_name();
        data.capability = device.getCapability();
        data.basic = device.getBasic();
        data.generic = device.getGeneric();
        data.specific = device.getSpecific();
        data.num_cmds = device.getNum_cmds();
        data.inactive_hours = device.getInactive_hours();
        data.support_switch_type = device.getSupport_switch_type();
        data.support_sensor_type = device.getSupport_sensor_type();
        data.support_notification_type = device.getSupport_notification_type();
        data.support_routing_sensor_binary = device.getSupport_routing_sensor_binary();
        data.support_other_type = device.getSupport_other_type();
        data.is_Red = device.getIs_Red();
        data.is_Green = device.getIs_Green();
        data.is_Blue = device.getIs_Blue();
        data.is_WarmWhite = device.getIs_WarmWhite();
        data.is_CoolWhite = device.getIs_CoolWhite();
        for (CmdClassInfo cmd : device.getCmdClassList()) {
            data.create_CmdStatus_obj(cmd.getCmdLen(), cmd.getCmd_class(), cmd.getCmd(), cmd.getParameters(),
                    device.getGeneric(), device.getSpecific(), device.getSupport_notification_type(),
                    device.getSupport_routing_sensor_binary());
        }
        return data;
    }
}
