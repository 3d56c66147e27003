/*
 * Reads the selected gateway and its stored devices from Realm for the remove-device page, and
 * converts them to the CameraData and ZwaveAllInfoData forms the page uses. Both reads go through
 * NewCameraMainPageViewModel.selectedCameraInfo on one Realm instance, which stays open until
 * onCleared closes it.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.util.ArrayList;

/** Removing a device from the selected gateway: the gateway and its stored devices. */
public class AllNewRemoveDeviceSettingViewModel extends ViewModel {
    private final Realm mRealm = Realm.getDefaultInstance();

    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRealm() {
        CameraInfo gateway = NewCameraMainPageViewModel.selectedCameraInfo(mRealm);
        // A gateway with no stored device list gives an empty list, so the converter is never
        // handed null.
        return gateway.realmGet$deviceInfoList() == null ? new ArrayList<>()
                : DeviceInfoConverter.deviceInfoConverter(gateway.realmGet$deviceInfoList());
    }

    public CameraData getCurrentCameraDataFromRealm() {
        return CameraInfoConverter.convertToCameraData(NewCameraMainPageViewModel.selectedCameraInfo(mRealm));
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }
}
