/*
 * Looks up the names and kinds of the devices, rooms, scenes and users that a gateway's events
 * refer to, using the gateway's CameraInfo record found by camId in one Realm instance. Each
 * lookup reads the gateway again and filters its device, room or scene list by id. It gives "" or
 * null when the gateway, the list or the entry is missing. The event list is returned as the same
 * mutable list, so whatever a caller adds to it is kept here. The Realm closes in onCleared, and
 * no lookup may run after that.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveLogEventData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * A gateway's event history: the events read, and the names of the devices, rooms, scenes and
 * users that they name, looked up in what Realm keeps of the gateway.
 */
public class GatewayEventHistoryViewModel extends ViewModel {
    private final ArrayList<ZwaveLogEventData.ZwaveLogEventObject> eventHistoryList = new ArrayList<>();
    private final Realm mRealm = Realm.getDefaultInstance();

    public ArrayList<ZwaveLogEventData.ZwaveLogEventObject> getEventHistoryList() {
        return eventHistoryList;
    }

    private CameraInfo gateway(String camId) {
        return NewCameraMainPageViewModel.cameraInfoByCamId(mRealm, camId);
    }

    /**
     * Null when the gateway isn't stored or has no device list; otherwise the first device whose
     * node_id matches.
     */
    private DeviceInfo device(int nodeId, String camId) {
        CameraInfo gateway = gateway(camId);
        return gateway == null || gateway.realmGet$deviceInfoList() == null ? null
                : gateway.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
    }

    /** The device of the gateway with this node id, or null when it isn't stored. */
    public ZwaveAllInfoData getDeviceInfoByDeviceId(int nodeId, String camId) {
        DeviceInfo device = device(nodeId, camId);
        return device == null ? null : DeviceInfoConverter.SingleDeviceInfoConverter(device);
    }

    /** The device's name; "" when it isn't stored (the event is then left out). */
    public String getDeviceNameByDeviceId(int nodeId, String camId) {
        DeviceInfo device = device(nodeId, camId);
        return device == null || device.getNode_name() == null ? "" : device.getNode_name();
    }

    public String getRoomNameByRoomId(int roomId, String camId) {
        CameraInfo gateway = gateway(camId);
        RoomInfo room = gateway == null || gateway.realmGet$roomInfoList() == null ? null
                : gateway.realmGet$roomInfoList().where().equalTo("room_id", roomId).findFirst();
        // A missing gateway, room list, room or room name each gives "", the same as in
        // getDeviceNameByDeviceId.
        return room == null || room.getRoom_name() == null ? "" : room.getRoom_name();
    }

    public String getSceneNameBySceneId(int sceneId, String camId) {
        CameraInfo gateway = gateway(camId);
        SceneInfo scene = gateway == null || gateway.realmGet$sceneInfoList() == null ? null
                : gateway.realmGet$sceneInfoList().where().equalTo("sceneID", sceneId).findFirst();
        return scene == null || scene.getSceneName() == null ? "" : scene.getSceneName();
    }

    /**
     * Requires the gateway to be stored, because the record is read here without a null check.
     */
    public byte[] getCameraInfoFunctionBit(String camId) {
        return gateway(camId).getFunction_bits();
    }

    /** "(user name)" of the gateway user with this user code index; "" when none has it. */
    public String convertManagementAccountByUserCodeIndex(String camId, int userCodeIndex) {
        CameraInfo gateway = gateway(camId);
        if (gateway == null || gateway.getUserAccountList() == null) return "";
        for (UserAccountInfo user : gateway.getUserAccountList()) {
            // The stored index is masked to its low 8 bits before it is compared, so an index kept
            // as a negative byte still matches. For example, a stored -2 gives (-2 & 0xff) = 254,
            // which matches userCodeIndex 254. The first matching user wins.
            if ((user.getUser_code_index() & 0xff) == userCodeIndex) return "(" + user.getUserName() + ")";
        }
        return "";
    }

    public boolean isDoorLock(String camId, ZwaveLogEventData.ZwaveLogEventObject event) {
        ZwaveAllInfoData device = getDeviceInfoByDeviceId(event.id, camId);
        return device != null && DeviceUtil.isDoorLockDevice(device);
    }

    public boolean isCurtainByID(String camId, ZwaveLogEventData.ZwaveLogEventObject event) {
        ZwaveAllInfoData device = getDeviceInfoByDeviceId(event.id, camId);
        // A curtain is one that DeviceUtil recognises from the device itself, or from its
        // manufacturer id alone. A node that isn't stored never counts as a curtain.
        return device != null && (DeviceUtil.isConfioCurtain(device) || DeviceUtil.isSomfyCurtain(device.manufacturerId));
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }
}
