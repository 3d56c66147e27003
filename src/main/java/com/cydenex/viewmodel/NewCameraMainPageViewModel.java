package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera main page: reads the selected camera from Realm, saves its edits and keeps the
 * firmware reminder flag. The static helpers (the selected camera, a request to the local GSSc
 * port, a gateway's devices kept in Realm) are shared with the other view models of this package.
 */
public class NewCameraMainPageViewModel extends ViewModel {
    private static final String TAG = "NewCameraMainPageVM";
    private final Realm mRealm = Realm.getDefaultInstance();

    /** Exactly one camera is selected while a camera page is open; anything else is a fault. */
    static CameraInfo selectedCameraInfo(Realm realm) {
        RealmResults<SelectCameraInfo> selectCameraList = realm.where(SelectCameraInfo.class).findAll();
        if (selectCameraList.size() != 1) {
            throw new RuntimeException("SelectedCameraInfo size = " + selectCameraList.size());
        }
        return selectCameraList.first().getCameraInfo();
    }

    /**
     * One request frame to the local GSSc port and its reply, read on an io thread and handed on
     * on the main thread. No reply in 10 s ends it with an error.
     */
    public static Observable<CameraFailReasonParseData> request(byte[] req) {
        return request(req, 10000);
    }

    /** The same with its own wait for the reply, e.g. the longer one of a video connection. */
    static Observable<CameraFailReasonParseData> request(byte[] req, int timeoutMs) {
        return Observable.using(() -> {
                    DatagramSocket sock = new DatagramSocket();
                    sock.setSoTimeout(timeoutMs);
                    return sock;
                }, sock -> GSScSenderObservable.create(sock, 6037, req), DatagramSocket::close)
                .map(CameraFailReasonParseData::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static CameraInfo cameraInfoByCamId(Realm realm, String camId) {
        return realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
    }

    /** Writes the camera's editable fields back to its Realm row. False when the camera isn't stored. */
    static boolean writeCameraInfo(Realm realm, CameraData cameraData) {
        if (cameraInfoByCamId(realm, cameraData.camId) == null) {
            return false;
        }
        realm.executeTransaction(r -> {
            CameraInfo c = cameraInfoByCamId(r, cameraData.camId);
            c.setHomeId(cameraData.homeId);
            c.setName(cameraData.name);
            c.setPassword(cameraData.password);
            c.setStreamingType(cameraData.streamingType);
            c.setUpdateIcon(cameraData.updateIcon);
            c.setSave_admin(cameraData.save_admin);
            c.setSave_account(cameraData.save_account);
            c.setSave_password(cameraData.save_password);
            c.setPath(cameraData.path);
            c.setRegisterId(cameraData.registerId);
            c.setPush_event(cameraData.push_event);
            c.setSupport_sdCard(cameraData.support_sdCard);
            c.setSupport_speaker(cameraData.support_speaker);
            c.setSpeaker_volume(cameraData.speaker_volume);
            c.setFunction_bits(cameraData.function_bits);
            c.setTemperature_scale_is_Celsius(cameraData.temperature_scale_is_Celsius);
            c.setMute_status(cameraData.mute_status);
            c.setLive_on_off_status(cameraData.live_on_off_status);
            c.setModel_id(cameraData.model_id);
            c.setIs_use_gallery(cameraData.is_use_gallery);
            c.setHome_alarm_status(cameraData.home_alarm_status);
            c.setIsPrivacy(cameraData.isPrivacy);
            c.setHouseModeType(cameraData.houseModeType);
            c.setSupport_schedule_v2(cameraData.support_schedule_v2);
            c.setSupport_sd_card_delete(cameraData.support_sd_card_delete);
            c.setSupport_zwave(cameraData.support_zwave);
            c.setSupport_night_mode(cameraData.support_night_mode);
            c.setSupport_temperature(cameraData.support_temperature);
            c.setFunction_version(cameraData.function_version);
            c.setFunction_usage(cameraData.function_usage);
            c.setCamColor(cameraData.camColor);
            c.setFirmware_version(cameraData.firmware_version);
            c.setConfig_version(cameraData.config_version);
            c.setClientModelID(cameraData.clientModelID);
            c.setPush_resend_status(cameraData.push_resend_status);
            c.setSupport_DropBox(cameraData.support_DropBox);
            c.setAction_auto_upgrade(cameraData.action_auto_upgrade);
        });
        return true;
    }

    /**
     * Stores the devices of a gateway's device reply (TLV 249 holding node records 207 or 240)
     * under the gateway's camera: a node seen again takes the reported fields and commands, and a
     * new node is added. Their ids are added to nodeIds. With dropOthers, a stored node that nodeIds doesn't
     * hold is deleted (a gateway without nodes keeps none).
     */
    static void saveDevices(String camId, CameraFailReasonParseData reply, List<Integer> nodeIds, boolean dropOthers) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo cameraInfo = cameraInfoByCamId(r, camId);
            if (cameraInfo == null) return;
            if (cameraInfo.realmGet$deviceInfoList() == null) cameraInfo.realmSet$deviceInfoList(new RealmList<>());
            RealmList<DeviceInfo> devices = cameraInfo.realmGet$deviceInfoList();
            for (TLV tlv : reply.GSScMessage.getTlvs()) {
                if (tlv.getType() != 249) continue;
                for (TLV child : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                    if (child.getType() != 207 && child.getType() != 240) continue;
                    DeviceInfo parsed = new DeviceInfo();
                    parsed.parseData(child.getBuffer());
                    nodeIds.add(parsed.getNode_id());
                    DeviceInfo stored = devices.where().equalTo("node_id", parsed.getNode_id()).findFirst();
                    if (stored == null) {
                        devices.add(r.copyToRealm(parsed));
                        continue;
                    }
                    // What the app keeps of its own (wake-up, channels) stays.
                    stored.setNode_name(parsed.getNode_name());
                    stored.setCapability(parsed.getCapability());
                    stored.setNumber_of_end_point(parsed.getNumber_of_end_point());
                    stored.setInactive_hours(parsed.getInactive_hours());
                    stored.setBasic(parsed.getBasic());
                    stored.setGeneric(parsed.getGeneric());
                    stored.setSpecific(parsed.getSpecific());
                    stored.setNum_cmds(parsed.getNum_cmds());
                    stored.setSupport_switch_type(parsed.getSupport_switch_type());
                    stored.setSupport_sensor_type(parsed.getSupport_sensor_type());
                    stored.setSupport_notification_type(parsed.getSupport_notification_type());
                    stored.setSupport_routing_sensor_binary(parsed.getSupport_routing_sensor_binary());
                    stored.setSupport_other_type(parsed.getSupport_other_type());
                    stored.realmSet$cmdClassList(parsed.realmGet$cmdClassList());
                    stored.setTemperature_str_Thermostat(parsed.temperature_str_Thermostat);
                    stored.setTemperature_scale_Thermostat(parsed.temperature_scale_Thermostat);
                    stored.setThemostatSetpointTempValue(parsed.themostatSetpointTempValue);
                    stored.setAirStatus(parsed.airStatus);
                }
            }
            if (!dropOthers) return;
            for (DeviceInfo device : new ArrayList<>(devices)) {
                if (!nodeIds.contains(device.getNode_id())) removeDevice(devices, device.getNode_id());
            }
        });
        realm.close();
    }

    static void removeDevice(RealmList<DeviceInfo> devices, int nodeId) {
        DeviceInfo old = devices.where().equalTo("node_id", nodeId).findFirst();
        if (old != null) {
            devices.remove(old);
            old.deleteFromRealm();
        }
    }

    /** Writes a reported command state (a live update, or a command that succeeded) to the stored device. */
    static void saveCmdStatus(String camId, int nodeId, ZwaveAllInfoData.CmdStatus status) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo cameraInfo = cameraInfoByCamId(r, camId);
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

    public CameraData getCurrentCameraDataFromRealm() {
        return CameraInfoConverter.convertToCameraData(selectedCameraInfo(mRealm));
    }

    public boolean updateCameraInfo(CameraData cameraData) {
        return writeCameraInfo(mRealm, cameraData);
    }

    /** Only a stored value of 1 asks for the firmware reminder. */
    public boolean getFwRemind(String camId) {
        CameraInfo cameraInfo = cameraInfoByCamId(mRealm, camId);
        return cameraInfo != null && cameraInfo.getIsNeedToFWUpgrade() == 1;
    }

    /** Called after an upgrade: the stored version becomes the new one. A non-numeric version is ignored. */
    public void updateFwVer(String camId, String fwVer) {
        mRealm.executeTransaction(r -> {
            CameraInfo cameraInfo = cameraInfoByCamId(r, camId);
            try {
                if (cameraInfo != null) cameraInfo.setFirmware_version(Integer.parseInt(fwVer));
            } catch (NumberFormatException e) {
                Log.e(TAG, "updateFwVer error:" + e);
            }
        });
    }

    public void disableFwRemind(String camId) {
        mRealm.executeTransaction(r -> {
            CameraInfo cameraInfo = cameraInfoByCamId(r, camId);
            if (cameraInfo != null) cameraInfo.setIsNeedToFWUpgrade(0);
        });
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }
}
