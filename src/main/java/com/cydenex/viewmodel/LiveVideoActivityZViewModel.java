package com.cydenex.viewmodel;

import android.util.Log;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.RoomEvent;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

/**
 * The gateway's live page: the live video model, plus the gateway's devices and rooms that the
 * page shows beside the video, and the room panel events.
 */
public class LiveVideoActivityZViewModel extends LiveVideoActivityViewModel {
    private static final String TAG = "LiveVideoActivityZVM";
    private final SingleLiveEvent<RoomEvent> roomInsideEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<RoomEvent> roomPowerChangeEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<RoomEvent> roomAlarmChangeEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> getZwaveInfoDoneEvent = new SingleLiveEvent<>();
    private final Realm mRealm = Realm.getDefaultInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ZwaveParseData zwaveParseData = new ZwaveParseData();

    /** The selected gateway (or camera) of the page. */
    public CameraData getCurrentCameraDataFromRealm() {
        return CameraInfoConverter.convertToCameraData(NewCameraMainPageViewModel.selectedCameraInfo(mRealm));
    }

    /**
     * The camera that a gateway's live page plays: the selected sub camera, else its default
     * camera, else its first sub camera, else the gateway itself.
     */
    public CameraData getDefaultCameraDataFromRealm() {
        CameraInfo gateway = NewCameraMainPageViewModel.selectedCameraInfo(mRealm);
        SelectSubCameraInfo selected = mRealm.where(SelectSubCameraInfo.class).findFirst();
        CameraInfo play = selected != null ? selected.getCameraInfo() : gateway.getDefaultCameraInfo();
        if (play == null) {
            play = mRealm.where(CameraInfo.class).equalTo("homeId", gateway.getCamId()).notEqualTo("camId", gateway.getCamId()).findFirst();
        }
        return CameraInfoConverter.convertToCameraData(play == null ? gateway : play);
    }

    /**
     * Reads the selected gateway's devices and rooms as the device page does (over 30 devices, its
     * second node record too); the devices are also stored. The page hears of the end through
     * getGetZwaveInfoDoneEvent, also when the gateway didn't answer (the lists are then empty).
     */
    public void getAllZwaveAndRoomInfo() {
        CameraData cd = getCurrentCameraDataFromRealm();
        ZwaveParseData parsed = new ZwaveParseData();
        disposables.add(NewDevicePageViewModel.loadDevices(cd, reply -> {
                    if (reply.responseCode == 0) parsed.Parse(reply.rxMsg);
                })
                .subscribe(reply -> {
                    zwaveParseData = parsed;
                    getZwaveInfoDoneEvent.call();
                }, throwable -> {
                    Log.e(TAG, "getAllZwaveAndRoomInfo: " + throwable);
                    zwaveParseData = new ZwaveParseData();
                    getZwaveInfoDoneEvent.call();
                }));
    }

    public ZwaveParseData getZwaveParseData() {
        return zwaveParseData;
    }

    public ZwaveRoomInfoData getZwaveRoomInfoDatas() {
        ZwaveRoomInfoData rooms = new ZwaveRoomInfoData();
        rooms.ZwaveRoomAllInfoDataArray.addAll(zwaveParseData.ZwaveRoomAllInfoDataArray);
        return rooms;
    }

    /** The loaded device with this node id, or null. */
    public ZwaveAllInfoData getDeviceDataById(int nodeId) {
        for (ZwaveAllInfoData device : zwaveParseData.ZwaveAllInfoDataArray) {
            if (device.node_id == nodeId) return device;
        }
        return null;
    }

    /** The scale that the page shows the camera's temperature in (1 = Celsius). */
    public void updeateTemperature(CameraData cd, int isCelsius) {
        updateCameraTemperatureScale(cd.camId, isCelsius);
    }

    /** The same for the selected camera. */
    public void updateCameraTemperatureScale(int isCelsius) {
        updateCameraTemperatureScale(NewCameraMainPageViewModel.selectedCameraInfo(mRealm).getCamId(), isCelsius);
    }

    public SingleLiveEvent<RoomEvent> getRoomInsideEvent() {
        return roomInsideEvent;
    }

    public SingleLiveEvent<RoomEvent> getRoomPowerChangeEvent() {
        return roomPowerChangeEvent;
    }

    public SingleLiveEvent<RoomEvent> getRoomAlarmChangeEvent() {
        return roomAlarmChangeEvent;
    }

    public SingleLiveEvent<Void> getGetZwaveInfoDoneEvent() {
        return getZwaveInfoDoneEvent;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        mRealm.close();
        super.onCleared();
    }
}
