package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmList;

import java.net.SocketTimeoutException;

/**
 * The incoming call page of a doorbell: its video connection, recording, two-way audio, the ring
 * stop, and the door lock of the gateway that the doorbell belongs to.
 */
public class IncomingCallPageViewModel extends ViewModel {
    private static final String TAG = "IncomingCallPageVM";
    /** The door lock command class. */
    private static final int DOOR_LOCK = 98;

    public enum GetDeviceStatus {WAITING, SUCCESS, FAIL}

    public enum SendCmdStatus {IDEL, WAITING, SUCCESS, FAIL}

    public enum ControlStatus {OPEN, CLOSE, NONE}

    private final MutableLiveData<GetDeviceStatus> getDeviceInfoFinishEvent = new MutableLiveData<>();
    private final MutableLiveData<SendCmdStatus> sendCmdStatusEvent = new MutableLiveData<>(SendCmdStatus.IDEL);
    private final SingleLiveEvent<CameraFailReasonParseData> cameraFailReasonEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> onConnectionTimeoutEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> onConnectionFinishEvent = new SingleLiveEvent<>();
    private final Realm mRealm = Realm.getDefaultInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** The stored camera, or null when it isn't stored. */
    public CameraData getCameraDataByCamId(String camId) {
        CameraInfo cameraInfo = geCameraInfoByCamId(camId);
        return cameraInfo == null ? null : CameraInfoConverter.convertToCameraData(cameraInfo);
    }

    public CameraInfo geCameraInfoByCamId(String camId) {
        return NewCameraMainPageViewModel.cameraInfoByCamId(mRealm, camId);
    }

    /** The selected camera, or null when the call comes in with none selected. */
    public CameraData getCurrentCameraDataFromRealm() {
        SelectCameraInfo selected = mRealm.where(SelectCameraInfo.class).findFirst();
        return selected == null || selected.getCameraInfo() == null ? null : CameraInfoConverter.convertToCameraData(selected.getCameraInfo());
    }

    /** The user's authority on the selected camera; -1 with none selected. */
    public int getCurrentAuthority() {
        SelectCameraInfo selected = mRealm.where(SelectCameraInfo.class).findFirst();
        return selected == null || selected.getCameraInfo() == null ? -1 : selected.getCameraInfo().getCurrentAuthority();
    }

    public void updateVideoPasswordByCamId(String camId, String password) {
        mRealm.executeTransaction(r -> {
            CameraInfo cameraInfo = NewCameraMainPageViewModel.cameraInfoByCamId(r, camId);
            if (cameraInfo != null) cameraInfo.setPassword(password);
        });
    }

    /**
     * Opens the video connection on a channel. The page hears of a connection, of a refusal
     * (with its fail reason) or of no answer in time.
     */
    public void setupSignalCameraConnection(CameraData cd, String path, int channel, int authority) {
        Log.i(TAG, "setupSignalCameraConnection " + cd.camId + " channel " + channel + " authority " + authority);
        disposables.add(NewCameraMainPageViewModel.request(CameraRequestDataFactory.SetupLiveConnection(cd, path, channel), 60000)
                .subscribe(reply -> {
                    if (reply.responseCode == 0) onConnectionFinishEvent.call();
                    else cameraFailReasonEvent.setValue(reply);
                }, throwable -> {
                    if (throwable instanceof SocketTimeoutException) onConnectionTimeoutEvent.call();
                    else cameraFailReasonEvent.setValue(new CameraFailReasonParseData(new byte[0]));
                }));
    }

    public void stopSignalCameraConnection(String camId, int channel) {
        send(CameraRequestDataFactory.stopCameraConnection(camId, channel));
    }

    /** Starts or stops recording the call into the camera's folder. */
    public void setLocalRecordingOnOff(CameraData cd, String path, int channel, boolean on) {
        send(CameraRequestDataFactory.setLocalRecording(cd.camId, cd.camId, path, channel, on));
    }

    public void sendStopDoorbellRing(int id, String camId, String account, String password) {
        send(CameraRequestDataFactory.stopDoorbellRing(id, camId, account, password));
    }

    public void ControlTwoWayAudio(int channel, boolean on) {
        send(CameraRequestDataFactory.setTwoWayStatus(channel, on));
    }

    private void send(byte[] req) {
        disposables.add(NewCameraMainPageViewModel.request(req).subscribe(
                reply -> Log.i(TAG, "reply " + reply), throwable -> Log.e(TAG, "no reply: " + throwable)));
    }

    /** Loads the gateway's devices, so that the page can offer its door lock. */
    public void getFirstDevices(CameraData gatewayCd) {
        getDeviceInfoFinishEvent.setValue(GetDeviceStatus.WAITING);
        disposables.add(NewDevicePageViewModel.loadDevices(gatewayCd).subscribe(
                reply -> getDeviceInfoFinishEvent.setValue(reply.responseCode == 0 ? GetDeviceStatus.SUCCESS : GetDeviceStatus.FAIL),
                throwable -> getDeviceInfoFinishEvent.setValue(GetDeviceStatus.FAIL)));
    }

    public RealmList<DeviceInfo> getDevicesInfo(String camId) {
        CameraInfo cameraInfo = geCameraInfoByCamId(camId);
        if (cameraInfo.realmGet$deviceInfoList() == null) {
            mRealm.executeTransaction(r -> cameraInfo.realmSet$deviceInfoList(new RealmList<>()));
        }
        return cameraInfo.realmGet$deviceInfoList();
    }

    /** A live update of a gateway's device: its stored state follows. */
    public void updateDeviceStatus(String camId, ZwaveAllInfoData.CmdStatus status) {
        NewCameraMainPageViewModel.saveCmdStatus(camId, status.node_id, status);
    }

    /**
     * Turns the gateway's door lock over: a closed lock (state 0) is opened, an open one closed.
     * Returns the state asked for, or NONE without a door lock. The command's result comes
     * through getSendCmdStatusEvent, and on success the stored lock takes the new state.
     */
    public ControlStatus changeDoorLockStatus(String camId) {
        DeviceInfo lock = getDevicesInfo(camId).where().equalTo("cmdClassList.cmd_class", DOOR_LOCK).findFirst();
        CmdClassInfo cmdClass = lock == null ? null : lock.realmGet$cmdClassList().where().equalTo("cmd_class", DOOR_LOCK).findFirst();
        if (cmdClass == null) return ControlStatus.NONE;
        boolean open = cmdClass.getParameters() == null || cmdClass.getParameters().length == 0 || cmdClass.getParameters()[0] == 0;
        int value = open ? 0xff : 0x00;
        int nodeId = lock.getNode_id();
        CameraData gateway = getCameraDataByCamId(camId);
        sendCmdStatusEvent.setValue(SendCmdStatus.WAITING);
        disposables.add(NewCameraMainPageViewModel.request(ZwaveRequestDataFactory.sendZwaveCmd(camId, gateway.save_account, gateway.save_password,
                new int[]{0, 0xca, 0, 5, nodeId, 3, DOOR_LOCK, 0x01, value})).subscribe(reply -> {
            if (reply.responseCode == 0) {
                ZwaveAllInfoData.CmdStatus status = new ZwaveAllInfoData.CmdStatus();
                status.cmd_class = DOOR_LOCK;
                status.parameters = new byte[]{(byte) value};
                status.cmd_on_off_status = open ? 1 : 0;
                NewCameraMainPageViewModel.saveCmdStatus(camId, nodeId, status);
            }
            sendCmdStatusEvent.setValue(reply.responseCode == 0 ? SendCmdStatus.SUCCESS : SendCmdStatus.FAIL);
            sendCmdStatusEvent.setValue(SendCmdStatus.IDEL);
        }, throwable -> {
            sendCmdStatusEvent.setValue(SendCmdStatus.FAIL);
            sendCmdStatusEvent.setValue(SendCmdStatus.IDEL);
        }));
        return open ? ControlStatus.OPEN : ControlStatus.CLOSE;
    }

    public MutableLiveData<GetDeviceStatus> getGetDeviceInfoFinishEvent() {
        return getDeviceInfoFinishEvent;
    }

    public MutableLiveData<SendCmdStatus> getSendCmdStatusEvent() {
        return sendCmdStatusEvent;
    }

    public SingleLiveEvent<CameraFailReasonParseData> getCameraFailReasonEvent() {
        return cameraFailReasonEvent;
    }

    public SingleLiveEvent<Void> getOnConnectionTimeoutEvent() {
        return onConnectionTimeoutEvent;
    }

    public SingleLiveEvent<Void> getOnConnectionFinishEvent() {
        return onConnectionFinishEvent;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        mRealm.close();
        super.onCleared();
    }
}
