package com.cydenex.viewmodel;

import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

/**
 * The gateway's device page: the devices stored in Realm under the gateway, their reload from the
 * gateway, and the events of the device list. The static helpers keep a gateway's devices for the
 * other pages that load or update them.
 */
public class NewDevicePageViewModel extends ViewModel {
    private static final String TAG = "NewDevicePageViewModel";

    public enum SendCmdStatus {SEND, WAITING, DONE}

    /** True while a device command is under way; a tap on another device is then refused. */
    public final ObservableField<Boolean> isDoingControl = new ObservableField<>(Boolean.FALSE);
    public final SingleLiveEvent<Void> onCallReGetDeviceDoneEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<CameraFailReasonParseData> onCallReGetDeviceFailEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> onCallReGetDeviceTimeOutEvent = new SingleLiveEvent<>();
    private final MutableLiveData<DeviceInfo> onCallGotoDeviceDetailPage = new MutableLiveData<>();
    private final SingleLiveEvent<DeviceInfo> onCallForceDeviceEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<DeviceSendPackage> onCallSendPackage = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> clickRingEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> getDevicesDoneEvent = new SingleLiveEvent<>();
    private final MutableLiveData<SendCmdStatus> sendStatus = new MutableLiveData<>(SendCmdStatus.DONE);
    private final Realm mRealm = Realm.getDefaultInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores the devices of a gateway's device reply (TLV 249 holding node records 207 or 240)
     * under the gateway's camera: a node seen again replaces its stored record, a new node is
     * added, and a stored node that the reply no longer names is deleted. A reply without node
     * records changes nothing.
     */
    static void saveDevices(String camId, CameraFailReasonParseData reply) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.cameraInfoByCamId(r, camId);
            if (cameraInfo == null) return;
            if (cameraInfo.realmGet$deviceInfoList() == null) cameraInfo.realmSet$deviceInfoList(new RealmList<>());
            RealmList<DeviceInfo> devices = cameraInfo.realmGet$deviceInfoList();
            ArrayList<Integer> nodeIds = new ArrayList<>();
            for (TLV tlv : reply.GSScMessage.getTlvs()) {
                if (tlv.getType() != 249) continue;
                for (TLV child : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                    if (child.getType() != 207 && child.getType() != 240) continue;
                    DeviceInfo parsed = new DeviceInfo();
                    parsed.parseData(child.getBuffer());
                    nodeIds.add(parsed.getNode_id());
                    removeDevice(devices, parsed.getNode_id());
                    devices.add(r.copyToRealm(parsed));
                }
            }
            if (nodeIds.isEmpty()) return;
            for (DeviceInfo device : new ArrayList<>(devices)) {
                if (!nodeIds.contains(device.getNode_id())) removeDevice(devices, device.getNode_id());
            }
        });
        realm.close();
    }

    private static void removeDevice(RealmList<DeviceInfo> devices, int nodeId) {
        DeviceInfo old = devices.where().equalTo("node_id", nodeId).findFirst();
        if (old != null) {
            devices.remove(old);
            old.deleteFromRealm();
        }
    }

    /** Reads the gateway's devices and rooms and stores the devices; the reply is handed on. */
    static io.reactivex.Observable<CameraFailReasonParseData> loadDevices(CameraData cd) {
        return NewCameraMainPageViewModel.request(ZwaveRequestDataFactory.getDeviceAndRoomInfoForMainPage(cd.camId, cd.save_account, cd.save_password))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(reply -> {
                    if (reply.responseCode == 0) saveDevices(cd.camId, reply);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** Writes a reported command state (a live update, or a command that succeeded) to the stored device. */
    static void saveCmdStatus(String camId, int nodeId, ZwaveAllInfoData.CmdStatus status) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.cameraInfoByCamId(r, camId);
            DeviceInfo device = cameraInfo == null || cameraInfo.realmGet$deviceInfoList() == null ? null
                    : cameraInfo.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
            if (device == null) return;
            CmdClassInfo cmdClass = device.realmGet$cmdClassList().where().equalTo("cmd_class", status.cmd_class).findFirst();
            if (cmdClass == null) return;
            cmdClass.setParameters(status.parameters);
            cmdClass.setCmd_on_off_status(status.cmd_on_off_status);
        });
        realm.close();
    }

    /** The devices shown, with the ring doorbell counted when it is enabled. */
    public int getAllDeviceCount(String camId) {
        CameraInfo cameraInfo = getSelectedCameraInfo(camId);
        if (cameraInfo == null) return 0;
        return (cameraInfo.realmGet$deviceInfoList() == null ? 0 : cameraInfo.realmGet$deviceInfoList().size()) + cameraInfo.getIsRingEnable();
    }

    public RealmList<DeviceInfo> getAllDeviceList(String camId) {
        return getSelectedCameraInfo(camId).realmGet$deviceInfoList();
    }

    public CameraInfo getSelectedCameraInfo(String camId) {
        return NewCameraMainPageViewModel.cameraInfoByCamId(mRealm, camId);
    }

    /** Reloads the gateway's devices; the page hears of it through getGetDevicesDoneEvent. */
    public void getFirstDevices(CameraData cd) {
        disposables.add(loadDevices(cd).subscribe(reply -> getDevicesDoneEvent.call(), throwable -> {
            Log.e(TAG, "getFirstDevices: " + throwable);
            getDevicesDoneEvent.call();
        }));
    }

    /** A device that the selected gateway removed leaves its stored list. */
    public void removeDeviceById(int nodeId) {
        mRealm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.selectedCameraInfo(r);
            if (cameraInfo.realmGet$deviceInfoList() != null) removeDevice(cameraInfo.realmGet$deviceInfoList(), nodeId);
        });
    }

    /** Keeps the scale that the page shows temperatures in. */
    public void changeCameraInfoTemperatureScale(CameraData cd) {
        mRealm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.cameraInfoByCamId(r, cd.camId);
            if (cameraInfo != null) cameraInfo.setTemperature_scale_is_Celsius(cd.temperature_scale_is_Celsius);
        });
    }

    /** A command that the gateway carried out: its device keeps the state that it was sent. */
    public void setDeviceStatus(DeviceSendPackage sendPackage) {
        if (sendPackage == null || sendPackage.getCmdStatus() == null) return;
        saveCmdStatus(NewCameraMainPageViewModel.selectedCameraInfo(mRealm).getCamId(), sendPackage.getNodeId(), sendPackage.getCmdStatus());
    }

    public MutableLiveData<SendCmdStatus> getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendCmdStatus status) {
        sendStatus.setValue(status);
    }

    public MutableLiveData<DeviceInfo> getOnCallGotoDeviceDetailPage() {
        return onCallGotoDeviceDetailPage;
    }

    public SingleLiveEvent<DeviceInfo> getOnCallForceDeviceEvent() {
        return onCallForceDeviceEvent;
    }

    public SingleLiveEvent<DeviceSendPackage> getOnCallSendPackage() {
        return onCallSendPackage;
    }

    public SingleLiveEvent<Void> getClickRingEvent() {
        return clickRingEvent;
    }

    public SingleLiveEvent<Void> getGetDevicesDoneEvent() {
        return getDevicesDoneEvent;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        mRealm.close();
        super.onCleared();
    }
}
