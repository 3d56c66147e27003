package com.cydenex.viewmodel;

import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmList;

import java.nio.ByteBuffer;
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
     * Reads the gateway's devices and rooms and stores the devices; the reply is handed on. Over 30
     * devices (the count, record 205), the gateway gives the rest in its second node record (240):
     * that reply is read and stored too, and handed on, before the stored devices that neither
     * reply holds are dropped.
     */
    static io.reactivex.Observable<CameraFailReasonParseData> loadDevices(CameraData cd) {
        return loadDevices(cd, reply -> { });
    }

    /** The same, handing each reply (the second one too) to read first, off the main thread. */
    static io.reactivex.Observable<CameraFailReasonParseData> loadDevices(CameraData cd, io.reactivex.functions.Consumer<CameraFailReasonParseData> read) {
        return NewCameraMainPageViewModel.request(ZwaveRequestDataFactory.getDeviceAndRoomInfoForMainPage(cd.camId, cd.save_account, cd.save_password))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(read)
                .flatMap(reply -> {
                    ArrayList<Integer> nodeIds = new ArrayList<>();
                    boolean more = reply.responseCode == 0 && nodeCount(reply) > 30;
                    if (reply.responseCode == 0) NewCameraMainPageViewModel.saveDevices(cd.camId, reply, nodeIds, !more);
                    if (!more) return io.reactivex.Observable.just(reply);
                    return NewCameraMainPageViewModel.request(CameraRequestDataFactory.getSecondPackageDeviceAllInfo(cd.camId, cd.save_account, cd.save_password))
                            .observeOn(io.reactivex.schedulers.Schedulers.io())
                            .doOnNext(read)
                            .doOnNext(second -> {
                                if (second.responseCode == 0) NewCameraMainPageViewModel.saveDevices(cd.camId, second, nodeIds, true);
                            });
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** The gateway's device count that the reply gives (record 205), 0 without it. */
    private static int nodeCount(CameraFailReasonParseData reply) {
        for (TLV tlv : reply.GSScMessage.getTlvs()) {
            if (tlv.getType() != 249) continue;
            for (TLV child : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO))
                if (child.getType() == 205 && child.getLength() == 4) return ByteBuffer.wrap(child.getBuffer()).getInt();
        }
        return 0;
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

    /** Opens a device's page: its gateway's devices are read again first (Done, Fail or TimeOut follows). */
    public void gotoDeviceDetailPage(DeviceInfo device, String camId) {
        onCallGotoDeviceDetailPage.setValue(device);
        disposables.add(loadDevices(CameraInfoConverter.convertToCameraData(getSelectedCameraInfo(camId))).subscribe(reply -> {
            if (reply.responseCode == 0) onCallReGetDeviceDoneEvent.call();
            else onCallReGetDeviceFailEvent.setValue(reply);
        }, throwable -> onCallReGetDeviceTimeOutEvent.call()));
    }

    /** A device that the selected gateway removed leaves its stored list. */
    public void removeDeviceById(int nodeId) {
        mRealm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.selectedCameraInfo(r);
            if (cameraInfo.realmGet$deviceInfoList() != null) NewCameraMainPageViewModel.removeDevice(cameraInfo.realmGet$deviceInfoList(), nodeId);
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
        ZwaveAllInfoData.CmdStatus sent = sendPackage.getCmdStatus();
        int[] p = sendPackage.getParameters();
        if (p != null && p.length == 9) { // a set of one value (node, class, set, value): the entry reports that value
            byte[] report = java.util.Arrays.copyOf(sent.parameters, Math.max(1, sent.parameters.length));
            report[0] = (byte) p[8];
            ZwaveAllInfoData node = new ZwaveAllInfoData();
            node.create_CmdStatus_obj(sent.cmdLen, sent.cmd_class, sent.cmd, report, sent.generic, sent.specific, sent.device_support_type, sent.routing_sensor_binary);
            sent = node.cmd_Status_list.get(0);
        }
        NewCameraMainPageViewModel.saveCmdStatus(NewCameraMainPageViewModel.selectedCameraInfo(mRealm).getCamId(), sendPackage.getNodeId(), sent);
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
