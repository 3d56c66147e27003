package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

/**
 * Adding a device to the selected gateway: the gateway's stored devices, and the node list that
 * the gateway sends after the add (in two parts) stored in their place.
 */
public class AllNewAddDeviceSettingViewModel extends ViewModel {
    private final Realm mRealm = Realm.getDefaultInstance();
    /** The node ids of the node list being received, first part and second. */
    private final ArrayList<Integer> receivedNodeIds = new ArrayList<>();

    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRealm() {
        return DeviceInfoConverter.deviceInfoConverter(devices());
    }

    public CameraData getCurrentCameraDataFromRealm() {
        return CameraInfoConverter.convertToCameraData(NewCameraMainPageViewModel.selectedCameraInfo(mRealm));
    }

    private RealmList<DeviceInfo> devices() {
        RealmList<DeviceInfo> devices = NewCameraMainPageViewModel.selectedCameraInfo(mRealm).realmGet$deviceInfoList();
        return devices == null ? new RealmList<>() : devices;
    }

    /**
     * Stores a part of the gateway's node list. After the last part (isFirst false) the nodes
     * that neither part named are deleted.
     */
    public void initDevice(byte[] rxMsg, boolean isFirst) {
        if (isFirst) receivedNodeIds.clear();
        String camId = NewCameraMainPageViewModel.selectedCameraInfo(mRealm).getCamId();
        NewCameraMainPageViewModel.saveDevices(camId, new CameraFailReasonParseData(rxMsg), receivedNodeIds, !isFirst);
    }

    /** True when the stored device of this name reports its commands. */
    public boolean checkHasCmds(String deviceName) {
        DeviceInfo device = devices().where().equalTo("node_name", deviceName).findFirst();
        return device != null && device.realmGet$cmdClassList() != null && device.realmGet$cmdClassList().size() > 0;
    }

    /** True when another stored device already has this name. */
    public boolean checkHasTheSameDeviceName(String deviceName) {
        return devices().where().equalTo("node_name", deviceName).findFirst() != null;
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }
}
