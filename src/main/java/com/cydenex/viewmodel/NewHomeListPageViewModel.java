/*
 * Keeps the camera list for the home screen in Realm and exchanges UDP request/reply packets with
 * a service on the local host, then reports results to the UI through SingleLiveEvent fields.
 * Realm rows flow in from CameraData objects, come back out as CameraData copies or live
 * RealmResults, and get refreshed from three kinds of network reply: gateway counts and authority,
 * full room/scene/group/device data for hotkeys, and online-status packets pushed in through
 * isReceived. A single SelectCameraInfo row marks the current camera, and several calls expect
 * exactly one to exist, so select it before calling them. Work on background threads opens its own
 * Realm instance and posts events to the main looper, while the field Realm and cameraList are
 * used from the thread that built the ViewModel.
 */
package com.cydenex.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CamIDOnlineStatusData;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AutoUpdatePushTokenHelper;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.PhoneIPInfo;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.RoomGroupImagePath;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Implements the status listener's UpdateListener so that, once registered in
 * startAutoRefreshCameraStatus, the shared listener hands raw packets to isReceived until
 * onCleared unregisters it.
 */
public class NewHomeListPageViewModel extends ViewModel implements SVCameraOnlineStatusListener.UpdateListener {
    /**
     * Static, so one switch covers every instance: true runs getGatewayDeviceInfo on a plain
     * Thread that also handles the firmware-upgrade value, false uses the RxJava path, which
     * leaves that value alone.
     */
    public static boolean useThread = true;
    private String _TAG = "NewHomeListViewModel";
    /**
     * Gateway and hotkey requests report a nonzero response code here with the parsed reply, and
     * report any exception or timeout through getTimeOutEvent; getSuccessEvent fires only on a
     * zero response code.
     */
    public SingleLiveEvent<CameraFailReasonParseData> getFailEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getTimeOutEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getSuccessEvent = new SingleLiveEvent<>();
    /**
     * Fired instead of getSuccessEvent when the reported authority lacks admin rights but has
     * hotkey rights, and also after hotkey data has been stored.
     */
    public SingleLiveEvent<Void> getHotkeyDataSuccessEvent = new SingleLiveEvent<>();
    /**
     * Carries the failedReason from parseReply, a negative format code from the same method, or 4
     * when the request errors or times out.
     */
    public SingleLiveEvent<Integer> setChangeAdminFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setChangeAdminFinish = new SingleLiveEvent<>();
    /**
     * Holds the hotkey-data and admin-login subscriptions; onCleared clears only this container.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Opened in the constructor; Realm instances are bound to the thread that opened them, so
     * every method that touches this field must run on that thread.
     */
    private Realm mRealm;
    /**
     * Shared singleton; this ViewModel starts it, registers with it, and later unregisters and
     * stops it.
     */
    private SVCameraOnlineStatusListener SVCameralistener = SVCameraOnlineStatusListener.instance();
    /**
     * Live, auto-updating results sorted by indexPosition, null until getCameraList or
     * getUnSortCameraList first runs; addCameraInfo, moveCameraList and
     * sendCheckAllCamIDsOnlineStatusRequst rely on it having been set.
     */
    private RealmResults<CameraInfo> cameraList;
    private SingleLiveEvent<Integer> getUserAuthoritySuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> refreshCameraListEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> doRemoveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> autoLoginEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> doLogoutEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> doClickHomeEvent = new SingleLiveEvent<>();
    /**
     * Holds the fire-and-forget online-status request subscriptions.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * In-memory toggle flipped by changeSettingStatus; it is not saved to Realm.
     */
    private boolean showSettingStatus;

    public NewHomeListPageViewModel() {
        // The default Realm is opened once per ViewModel and closed in onCleared.
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        // Pending background tasks are disposed before the Realm is closed, and the listener is
        // unregistered before it is stopped so isReceived gets no further callbacks for this
        // ViewModel.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        mRealm.close();
        SVCameralistener.unRegisterReceiveState(this);
        SVCameralistener.stopListener();
        super.onCleared();
    }

    /***
     *
     * @param cd
     * 要儲存為 cameraInfo 的 CameraData
     */
    public void addCameraInfo(CameraData cd) {
        // Replaces any stored camera with the same camId with a fresh row built from cd, then
        // derives capability flags from its function bits.
        Log.d(_TAG, "addCameraInfo ");
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // camId is the primary key passed to createObject, and creating a second object
                // with an existing key fails, so the old row is deleted first.
                CameraInfo cameraToRemove = realm.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
                if (cameraToRemove != null) {
                    cameraToRemove.deleteFromRealm();
                }
                CameraInfo cameraInfo = realm.createObject(CameraInfo.class, cd.camId);
                cameraInfo.setHomeId(cd.homeId);
                cameraInfo.setName(cd.name);
                cameraInfo.setPassword(cd.password);
                cameraInfo.setStreamingType(cd.streamingType);
                cameraInfo.setUpdateIcon(cd.updateIcon);
                cameraInfo.setSave_admin(cd.save_admin);
                cameraInfo.setSave_account(cd.save_account);
                cameraInfo.setSave_password(cd.save_password);
                cameraInfo.setPath(cd.path);
                cameraInfo.setRegisterId(cd.registerId);
                cameraInfo.setPush_event(cd.push_event);
                cameraInfo.setSupport_sdCard(cd.support_sdCard);
                cameraInfo.setSupport_speaker(cd.support_speaker);
                cameraInfo.setSpeaker_volume(cd.speaker_volume);
                cameraInfo.setFunction_bits(cd.function_bits);
                cameraInfo.setTemperature_scale_is_Celsius(cd.temperature_scale_is_Celsius);
                cameraInfo.setMute_status(cd.mute_status);
                cameraInfo.setLive_on_off_status(cd.live_on_off_status);
                cameraInfo.setModel_id(cd.model_id);
                cameraInfo.setIs_use_gallery(cd.is_use_gallery);
                cameraInfo.setHome_alarm_status(cd.home_alarm_status);
                cameraInfo.setClientModelID(cd.clientModelID);
                cameraInfo.setIsPrivacy(cd.isPrivacy);
                // Byte 2 of the function bits turns on schedule v2 only for these three exact
                // values; any other value leaves the flag at its default.
                if (55 == cameraInfo.getFunction_bits()[2] || 6 == cameraInfo.getFunction_bits()[2] || 7 == cameraInfo.getFunction_bits()[2]) {
                    cameraInfo.setSupport_schedule_v2(1);
                }

                // Tests that all four low bits of byte 0 are set: for 0x2F, 0x2F & 0x0F = 15
                // enables SD-card delete, while for 0x2E the result is 14 and the flag stays
                // unset.
                if (15 == (cameraInfo.getFunction_bits()[0] & 0x0F)) {
                    cameraInfo.setSupport_sd_card_delete(1);
                }

                // Z-Wave support needs both the app-wide NewHomeListPage.support_Zwave switch and
                // bit 0x08 of byte 1; for byte 1 = 0x0A, 0x0A & 0x08 = 8 passes.
                if (NewHomeListPage.support_Zwave && 8 == (cameraInfo.getFunction_bits()[1] & 0x08)) {
                    cameraInfo.setSupport_zwave(1);
                }
                // Uses the current list size as the new row's position so it sorts last, e.g.
                // three existing cameras give index 3; if cameraList was never loaded the position
                // keeps its default.
                if (cameraList != null) {
                    cameraInfo.setIndexPosition(cameraList.size());
                }
            }
        });
    }

    /***
     *刪除 homeId 相符的 CameraInfo 及其相關資料
     */
    public void deleteCameraInfo(String camID) {
        // Matches on homeId rather than camId, so the home camera and every sub-camera that shares
        // that homeId are removed together.
        Log.d(_TAG, "deleteCameraInfo ");
        // Realm does not cascade deletes, so each nested list is deleted explicitly, innermost
        // lists first, before its parent list and finally the camera row itself.
        mRealm.executeTransaction(realm -> {
            RealmResults<CameraInfo> cameraInfo = realm.where(CameraInfo.class).equalTo("homeId", camID).findAll();
            for (CameraInfo mInfo : cameraInfo) {
                if (null != mInfo && mInfo.isValid()) {
                    mInfo.realmGet$deviccePushInfoList().deleteAllFromRealm();
                    // Iterates over a copied ArrayList, so each loop walks a fixed set of elements
                    // while their child lists are deleted.
                    ArrayList<DeviceInfo> devices = new ArrayList<>(mInfo.realmGet$deviceInfoList());
                    for (DeviceInfo deviceInfo : devices) {
                        deviceInfo.realmGet$cmdClassList().deleteAllFromRealm();
                    }
                    mInfo.realmGet$deviceInfoList().deleteAllFromRealm();

                    ArrayList<RoomInfo> mrooms = new ArrayList<>(mInfo.realmGet$roomInfoList());
                    for (RoomInfo mInfo_room : mrooms) {
                        mInfo_room.realmGet$room_node_id().deleteAllFromRealm();
                    }
                    mInfo.realmGet$roomInfoList().deleteAllFromRealm();

                    ArrayList<GroupInfo> mGroups = new ArrayList<>(mInfo.realmGet$groupInfoList());
                    for (GroupInfo mInfo_group : mGroups) {
                        mInfo_group.realmGet$devices().deleteAllFromRealm();
                    }
                    mInfo.realmGet$groupInfoList().deleteAllFromRealm();

                    ArrayList<SceneInfo> mScenes = new ArrayList<>(mInfo.realmGet$sceneInfoList());
                    for (SceneInfo mInfo_scene : mScenes) {
                        mInfo_scene.realmGet$action_cmd_Status_list().deleteAllFromRealm();
                        mInfo_scene.realmGet$event_cmd_Status_list().deleteAllFromRealm();
                        mInfo_scene.realmGet$actions_list().deleteAllFromRealm();
                        mInfo_scene.realmGet$events_list().deleteAllFromRealm();
                    }
                    mInfo.realmGet$sceneInfoList().deleteAllFromRealm();

                    ArrayList<HotkeyInfo> mHotkeys = new ArrayList<>(mInfo.realmGet$hotkeyList());
                    for (HotkeyInfo hotkey : mHotkeys) {
                        hotkey.realmGet$actionList().deleteAllFromRealm();
                    }
                    mInfo.realmGet$hotkeyList().deleteAllFromRealm();
                    mInfo.realmGet$userAccountList().deleteAllFromRealm();
                    // Room and group image paths are stored in their own table keyed by camId
                    // rather than linked from the camera, so they are found by query.
                    realm.where(RoomGroupImagePath.class).equalTo("camId", mInfo.getCamId()).findAll().deleteAllFromRealm();
                    mInfo.deleteFromRealm();
                }
            }
        });
    }

    /***
     *更新指定 camera 儲存的帳號密碼
     */
    public void updateSelectCameraInfo(String camId, String account, String pwd) {
        // Overwrites only the saved account and password of the first row with this camId, and
        // does nothing when no such row exists; the admin-login task calls it after a successful
        // change.
        mRealm.executeTransaction(realm -> {
            RealmResults<CameraInfo> cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (cameraInfo.size() == 0) {
                return;
            }
            CameraInfo mInfo = cameraInfo.first();
            mInfo.setSave_account(account);
            mInfo.setSave_password(pwd);
        });
    }

    public void delectControllorManagement(String camId) {
        // Resets the camera to a logged-out, empty state: it clears the password, the saved
        // credentials and the push flag and deletes every nested list, but the CameraInfo row, its
        // position in the list and its image paths stay.
        Log.d(_TAG, "updateCameraInfo ");
        mRealm.executeTransaction(realm -> {
            CameraInfo mInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (mInfo == null) {
                return;
            }
            mInfo.setPassword(null);
            mInfo.setSave_account(null);
            mInfo.setSave_password(null);
            mInfo.setPush_event(0);

            mInfo.realmGet$deviccePushInfoList().deleteAllFromRealm();

            ArrayList<DeviceInfo> devices = new ArrayList<>(mInfo.realmGet$deviceInfoList());
            for (DeviceInfo deviceInfo : devices) {
                deviceInfo.realmGet$cmdClassList().deleteAllFromRealm();
            }
            mInfo.realmGet$deviceInfoList().deleteAllFromRealm();

            // Each room's node-id entries are deleted one by one and the now-emptied list is
            // cleared before the rooms themselves are deleted.
            for (RoomInfo roomInfo : mInfo.realmGet$roomInfoList()) {
                ArrayList<RoomNodeIdArray> roomNodeIdArrays = new ArrayList<>(roomInfo.realmGet$room_node_id());
                for (RoomNodeIdArray roomNodeIdArray : roomNodeIdArrays) {
                    roomNodeIdArray.deleteFromRealm();
                }
                roomInfo.realmGet$room_node_id().deleteAllFromRealm();
            }
            mInfo.realmGet$roomInfoList().deleteAllFromRealm();

            ArrayList<GroupInfo> mGroups = new ArrayList<>(mInfo.realmGet$groupInfoList());
            for (GroupInfo mInfo_group : mGroups) {
                mInfo_group.realmGet$devices().deleteAllFromRealm();
            }
            mInfo.realmGet$groupInfoList().deleteAllFromRealm();

            ArrayList<SceneInfo> mScenes = new ArrayList<>(mInfo.realmGet$sceneInfoList());
            for (SceneInfo mInfo_scene : mScenes) {
                mInfo_scene.realmGet$action_cmd_Status_list().deleteAllFromRealm();
                mInfo_scene.realmGet$event_cmd_Status_list().deleteAllFromRealm();
                mInfo_scene.realmGet$actions_list().deleteAllFromRealm();
                mInfo_scene.realmGet$events_list().deleteAllFromRealm();
            }
            mInfo.realmGet$sceneInfoList().deleteAllFromRealm();

            ArrayList<HotkeyInfo> mHotkeys = new ArrayList<>(mInfo.realmGet$hotkeyList());
            for (HotkeyInfo hotkey : mHotkeys) {
                hotkey.realmGet$actionList().deleteAllFromRealm();
            }
            mInfo.realmGet$hotkeyList().deleteAllFromRealm();
            mInfo.realmGet$userAccountList().deleteAllFromRealm();
        });
    }

    /***
     * 将傳來的CameraData 存入realm
     */
    public void updateCameraInfo(CameraData cameraData) {
        // Opens and closes its own Realm instance instead of using the field, and overwrites only
        // the capability, version and model fields listed below; name, credentials and position
        // keep their stored values, and the call does nothing when camId is not stored.
        Log.d(_TAG, "updateCameraInfo ");
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", cameraData.camId)
                        .findFirst();
                if (info == null) {
                    return;
                }
                info.setStreamingType(cameraData.streamingType);
                info.setFunction_bits(cameraData.function_bits);
                info.setModel_id(cameraData.model_id);
                info.setIsPrivacy(cameraData.isPrivacy);
                info.setSupport_schedule_v2(cameraData.support_schedule_v2);
                info.setSupport_zwave(cameraData.support_zwave);
                info.setModel_id(cameraData.model_id);
                info.setFunction_version(cameraData.function_version);
                info.setFunction_usage(cameraData.function_usage);
                info.setCamColor(cameraData.camColor);
                info.setFirmware_version(cameraData.firmware_version);
                info.setConfig_version(cameraData.config_version);
                info.setClientModelID(cameraData.clientModelID);
            }
        });
        mRealm.close();
    }

    /***
     * 新增 SelectCameraInfo
     */
    public void selectCameraInfo(CameraData control_data) {
        // Deleting every SelectCameraInfo first keeps at most one selection row; if camId is not
        // stored, the selection ends up empty, and getGatewayDeviceInfo and getSelectCameraInfo
        // then throw.
        Log.d(_TAG, "selectCameraInfo ");
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                realm.delete(SelectCameraInfo.class);
                CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", control_data.camId)
                        .findFirst();
                if (cameraInfo != null) {
                    SelectCameraInfo selectedCameraInfo = mRealm.createObject(SelectCameraInfo.class);
                    selectedCameraInfo.setCameraInfo(cameraInfo);
                }
            }
        });
    }

    /***
     * 刪除 SelectCameraInfo
     */
    public void deselectCameraInfo() {
        // After this no camera is selected, so calls that require a selection throw until a camera
        // is selected again.
        Log.d(_TAG, "deselectCameraInfo ");
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(SelectCameraInfo.class);

            }
        });
    }

    /***
     * 取得realm搜尋到的CameraInfo 轉成 CameraData list 並回傳
     */
    public ArrayList<CameraData> loadCameraList() {
        // Returns the rows in Realm's default order, not by indexPosition, converted to plain
        // CameraData objects that are not tied to the Realm thread.
        ArrayList<CameraData> cameraList = new ArrayList<>();
        RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class).findAll();
        for (CameraInfo cameraInfo : cameraInfos) {
            CameraData data = CameraInfoConverter.convertToCameraData(cameraInfo);
            cameraList.add(data);
        }
        return cameraList;
    }

    public String getDefaultCameraPathFromInputCamId(String camId) {
        // Sub-cameras are rows whose homeId equals camId but whose own camId differs; one
        // sub-camera gives its path, several give the default camera's path or else the first
        // one's, and none gives an empty string. With several, the camId row itself must exist.
        CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        RealmResults<CameraInfo> subCameras =
                mRealm.where(CameraInfo.class).equalTo("homeId", camId).notEqualTo("camId", camId).findAll();
        if (subCameras.size() == 1) {
            return subCameras.first().getPath();
        } else if (subCameras.size() > 1) {
            if (info.getDefaultCameraInfo() != null) {
                return info.getDefaultCameraInfo().getPath();
            } else {
                return subCameras.first().getPath();
            }
        } else {
            return "";
        }
    }

    /**
     * Exposes the private authority event so callers can observe it; only
     * updateUserAuthorityForSelectedCamInfo sets it.
     */
    public SingleLiveEvent<Integer> getGetUserAuthoritySuccessEvent() {
        return getUserAuthoritySuccessEvent;
    }

    private void updateUserAuthorityForSelectedCamInfo(int getUserAuthority) {
        // Throws inside the transaction unless exactly one selection row exists, which rolls the
        // write back and propagates the exception before the event is set.
        mRealm.executeTransaction(realm -> {
            RealmResults<SelectCameraInfo> results = realm.where(SelectCameraInfo.class).findAll();
            if (results.size() > 1) {
                throw new RuntimeException("SelectedCameraInfo size > 1");
            } else if (results.isEmpty()) {
                throw new RuntimeException("SelectedCameraInfo size = 0");
            } else {
                SelectCameraInfo selectedCameraInfo = results.first();
                selectedCameraInfo.getCameraInfo().setCurrentAuthority(getUserAuthority);
                Log.e("Dev", "getCameraInfo auth:" + selectedCameraInfo.getCameraInfo().getCurrentAuthority());
            }
        });

        // Set on the calling thread after the transaction commits, so observers see the stored
        // authority.
        getUserAuthoritySuccessEvent.setValue(getUserAuthority);
    }

    public void updateRegisterIdForCameraData(String registerId,Context context) {
        mRealm.executeTransaction(realm -> {
            // Cameras with a null or empty registerId get the new one; each camera with a
            // different non-empty id creates its own AutoUpdatePushTokenHelper, so two mismatched
            // cameras create two helpers.
            RealmResults<CameraInfo> mResults = realm.where(CameraInfo.class).findAll();
            if (mResults.isEmpty()) return;
            Log.i(_TAG, "updateRegisterIdForCameraData: Total camera data = " + mResults.size());
            for (CameraInfo infos : mResults) {
                if (infos.getRegisterId() == null || infos.getRegisterId().equals("")) {
                    infos.setRegisterId(registerId);
                } else if (!infos.getRegisterId().equals(registerId)) {
                    new AutoUpdatePushTokenHelper(context, () -> Log.d("DevTest", "updateRegisterIdForCameraData finish!!!"));
                }
            }
            Log.i(_TAG, "updateRegisterIdForCameraData: done");
        });
    }

    public int getAuthorityByCamId(String camId) {
        // Expects a stored row for camId.
        CameraInfo mCamera = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        return mCamera.getCurrentAuthority();
    }

    public void getGatewayDeviceInfo() {
        // Requests gateway counts and authority for the selected camera, stores them in
        // ZwaveShareData and the camera row, and signals the outcome through one of four events
        // posted to the main looper.
        Log.i("DevTest", "getGatewayDeviceInfo: getGatewayDeviceInfo call !!!!! useThread:" + useThread);
        // The selection must hold exactly one row; zero or several throw before anything is sent.
        RealmResults<SelectCameraInfo> selectedCameras = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectedCameras.size() > 1)
            throw new RuntimeException("SelectedCameraInfo size > 1");
        if (selectedCameras.isEmpty())
            throw new RuntimeException("SelectedCameraInfo size = 0");
        // Counts are reset to -1 so a reply that lacks a count, or a request that fails, leaves -1
        // rather than a stale value from an earlier camera.
        ZwaveShareData.instance().totalNodeCount = -1;
        ZwaveShareData.instance().totalRoomCount = -1;
        ZwaveShareData.instance().totalSceneCount = -1;
        // Values are copied out of the managed object here because the worker thread cannot read
        // Realm objects owned by this thread.
        boolean hasUserManagement = CameraUtils.isSupportUserManagement(selectedCameras.first().getCameraInfo().getFunction_bits());
        String mCamId = selectedCameras.first().getCameraInfo().getCamId();
        String mAccount = selectedCameras.first().getCameraInfo().getSave_account();
        String mPassword = selectedCameras.first().getCameraInfo().getSave_password();
        String mAdminPasssword = selectedCameras.first().getCameraInfo().getPassword();
        if (useThread) {
            new Thread(() -> {
                        DatagramSocket socket = null;
                        try {
                            socket = new DatagramSocket();
                            // receive() waits at most 9 seconds; on expiry it throws and the catch
                            // below reports a timeout.
                            socket.setSoTimeout(9000);
                            byte[] pkt;
                            if (hasUserManagement)
                                pkt = ZwaveRequestDataFactory.getZwaveAllInfoCountWithAuthority(mCamId, mAccount, mPassword);
                             else
                                pkt = ZwaveRequestDataFactory.getZwaveAllInfoCount(mCamId, mAccount, mPassword);
                            // Resetting the stored firmware-upgrade value to -1 before sending
                            // means a reply without a type 312 entry leaves -1.
                            updateZwaveFirmwareUpgradeValue(mCamId, -1);
                            // The request goes to a fixed UDP port on the local host; the reply is
                            // read into 1024 bytes, and a longer datagram is cut to that size by
                            // DatagramSocket.
                            DatagramPacket packet = new DatagramPacket(pkt, pkt.length, InetAddress.getLocalHost(), 6037);
                            socket.send(packet);
                            byte[] buf = new byte[1024];
                            DatagramPacket recv_packet = new DatagramPacket(buf, buf.length);
                            socket.receive(recv_packet);
                            // Parsing happens on this worker thread; only event delivery is posted
                            // to the main looper.
                            final CameraFailReasonParseData d = new CameraFailReasonParseData(buf);
                            if (d.responseCode == 0) {
                                // Stays 255 when no authority entry arrives, and that value then
                                // decides which success event fires.
                                int currentAuth = 255;
                                GSScMessage msg = d.GSScMessage;
                                for (TLV getTLV : msg.getTlvs()) {
                                    // A type 249 entry is a container whose payload is parsed as a
                                    // version-two TLV array of individual values.
                                    if (getTLV.getType() == 249) {
                                        for (TLV oneTv : new TLVArray(getTLV.getBuffer(), TLV.VERSION.TWO)) {
                                            // ByteBuffer reads big-endian by default, so bytes 00
                                            // 00 00 05 give 5.
                                            ByteBuffer tv = ByteBuffer.wrap(oneTv.getBuffer());
                                            switch (oneTv.getType()) {
                                                case 312:
                                                    // Every inner value is taken only when exactly four
                                                    // bytes long; any other length is ignored and the
                                                    // earlier value stays.
                                                    if (oneTv.getLength() == 4)
                                                        updateZwaveFirmwareUpgradeValue(mCamId, tv.getInt());
                                                    break;
                                                case 205:
                                                    if (oneTv.getLength() == 4)
                                                        ZwaveShareData.instance().totalNodeCount = tv.getInt();
                                                    break;
                                                case 219:
                                                    if (oneTv.getLength() == 4)
                                                        ZwaveShareData.instance().totalRoomCount = tv.getInt();
                                                    break;
                                                case 228:
                                                    if (oneTv.getLength() == 4)
                                                        ZwaveShareData.instance().totalSceneCount = tv.getInt();
                                                    break;
                                                case 241:
                                                    if (oneTv.getLength() == 4) {
                                                        // Helpers that write to Realm open their own
                                                        // instance, since this code runs off the ViewModel's
                                                        // thread.
                                                        updateCameraHouseMode(mCamId, tv.getInt());
                                                    }
                                                    break;
                                                case 249:
                                                    if (oneTv.getLength() == 4) {
                                                        currentAuth = tv.getInt();
                                                        updateUserAuthority(mCamId,currentAuth);
                                                    }
                                                    break;
                                            }
                                        }
                                    } else if (getTLV.getType() == 221) {
                                        // A top-level type 221 entry of at least four bytes is
                                        // handed to PhoneIPInfo as the public IP.
                                        if (getTLV.getLength() >= 4)
                                            PhoneIPInfo.getInstance().setPublicIp(getTLV.getBuffer());
                                    }
                                }
                                // The parsed TLV list is emptied once it has been read.
                                msg.getTlvs().clear();
                                // Hotkey-only users get getHotkeyDataSuccessEvent; everyone else,
                                // including the default 255 when no authority arrived, gets
                                // getSuccessEvent, subject to what AuthorityUtils reports for that
                                // value.
                                if (!AuthorityUtils.hasAdminAuthority(currentAuth) && AuthorityUtils.hasHotkeyAuthority(currentAuth)) {
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        getHotkeyDataSuccessEvent.call();
                                    });
                                } else {
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        getSuccessEvent.call();
                                    });
                                }

                            } else {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    getFailEvent.setValue(d);
                                });
                            }
                            // The receive buffer is zeroed and the parsed data cleared after
                            // handling.
                            Arrays.fill(buf, (byte) 0);
                            d.cleanData();
                            Runtime.getRuntime().gc();
                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                getTimeOutEvent.call();
                            });
                        } finally {
                            // The socket is closed on every path, including after a timeout.
                            if (null != socket) socket.close();
                        }

                    }
            ).start();
        } else {
            // Same request without the firmware-upgrade handling: it does not reset the value and
            // has no type 312 case.
            Observable.create((ObservableOnSubscribe<byte[]>) emitter -> {
                        DatagramSocket socket = new DatagramSocket();
                        // A receive timeout throws SocketTimeoutException, which is not a
                        // SocketException, so it skips the catch below and, once the finally block
                        // closes the socket, reaches the subscriber's error handler through
                        // Observable.create.
                        socket.setSoTimeout(9000);
                        byte[] pkt;
                        if (hasUserManagement)
                            pkt = ZwaveRequestDataFactory.getZwaveAllInfoCountWithAuthority(mCamId, mAccount, mPassword);
                        else
                            pkt = ZwaveRequestDataFactory.getZwaveAllInfoCount(mCamId, mAccount, mPassword);
                        DatagramPacket packet = new DatagramPacket(pkt, pkt.length, InetAddress.getLocalHost(), 6037);
                        socket.send(packet);
                        Log.i("DevTest", "getGatewayDeviceInfo: sended!!!!!");
                        byte[] buf = new byte[1024];
                        DatagramPacket recv_packet = new DatagramPacket(buf, buf.length);
                        try {
                            socket.receive(recv_packet);
                            Log.i("DevTest", "getGatewayDeviceInfo: received!!!!!");
                            emitter.onNext(buf);
                        } catch (SocketException e) {
                            emitter.onError(e);
                            e.printStackTrace();
                        } finally {
                            socket.close();

                        }
                        // Reached only after onNext or onError; a thrown timeout leaves the method
                        // before this line.
                        emitter.onComplete();

                    }
            ).subscribeOn(Schedulers.io())
                    .timeout(10L, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        final CameraFailReasonParseData d = new CameraFailReasonParseData((byte[]) o);
                        if (d.responseCode == 0) {
                            int currentAuth = 255;
                            GSScMessage msg = d.GSScMessage;
                            for (TLV getTLV : msg.getTlvs()) {
                                if (getTLV.getType() == 249) {
                                    for (TLV oneTv : new TLVArray(getTLV.getBuffer(), TLV.VERSION.TWO)) {
                                        ByteBuffer tv = ByteBuffer.wrap(oneTv.getBuffer());
                                        switch (oneTv.getType()) {
                                            case 205:
                                                if (oneTv.getLength() == 4)
                                                    ZwaveShareData.instance().totalNodeCount = tv.getInt();
                                                break;
                                            case 219:
                                                if (oneTv.getLength() == 4)
                                                    ZwaveShareData.instance().totalRoomCount = tv.getInt();
                                                break;
                                            case 228:
                                                if (oneTv.getLength() == 4)
                                                    ZwaveShareData.instance().totalSceneCount = tv.getInt();
                                                break;
                                            case 241:
                                                if (oneTv.getLength() == 4) {
                                                    updateCameraHouseMode(mCamId, tv.getInt());
                                                }
                                                break;
                                            case 249:
                                                if (oneTv.getLength() == 4) {
                                                    currentAuth = tv.getInt();
                                                    updateUserAuthority(mCamId, currentAuth);
                                                }
                                                break;
                                        }
                                    }
                                } else if (getTLV.getType() == 221) {
                                    if (getTLV.getLength() >= 4)
                                        PhoneIPInfo.getInstance().setPublicIp(getTLV.getBuffer());
                                }
                            }
                            if (!AuthorityUtils.hasAdminAuthority(currentAuth) && AuthorityUtils.hasHotkeyAuthority(currentAuth)) {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    getHotkeyDataSuccessEvent.call();
                                });
                            } else {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    getSuccessEvent.call();
                                });
                            }

                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                getFailEvent.setValue(d);
                            });
                        }
                    }, e -> {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            getTimeOutEvent.call();
                        });
                        Log.e(_TAG, "getGatewayDeviceInfo: onError ", e);
                    }, () -> {
                        Log.i(_TAG, "getGatewayDeviceInfo: onComplete");
                    }
            );
        }
    }

    /**
     * 抓 room scene group device 給 所有空間版hotkey 用的
     */
    private void getDeviceRoomSceneInfoForHotkey(String camId, String mAccount, String mPassword) {
        // Fetches the full room, scene, group and device data for the selected camera and rebuilds
        // its lists in Realm for the hotkey screens; it needs a selection row and its subscription
        // is cleared in onCleared.
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<byte[]>) emitter -> {
                    byte[] pkt = ZwaveRequestDataFactory.getZwaveAllInfo(camId, mAccount, mPassword);
                    DatagramSocket socket = new DatagramSocket();
                    DatagramPacket packet = new DatagramPacket(pkt, pkt.length, InetAddress.getLocalHost(), 6037);
                    socket.send(packet);
                    // A 1 MB buffer, since this reply carries every device, room, scene and group
                    // rather than just counts.
                    byte[] buf = new byte[1024 * 1024];
                    DatagramPacket recv_packet = new DatagramPacket(buf, buf.length);
                    try {
                        // The 40-second receive timeout is set after sending and before receiving,
                        // and matches the 40-second Rx timeout below.
                        socket.setSoTimeout(40000);
                        socket.receive(recv_packet);
                        emitter.onNext(buf);
                    } catch (SocketException e) {
                        emitter.onError(e);
                    } finally {
                        socket.close();
                    }
                    Log.e("DevTest", "getFirstDevices camId:" + camId);
                    emitter.onComplete();
                }
        ).timeInterval()
                .subscribeOn(Schedulers.io())
                .timeout(40L, TimeUnit.SECONDS)
                .subscribe(tickInfo -> {
                    byte[] values = tickInfo.value();
                    final CameraFailReasonParseData d = new CameraFailReasonParseData(values);
                    if (d.responseCode == 0) {
                        GSScMessage msg = d.GSScMessage;
                        for (TLV getTLV : msg.getTlvs()) {
                            if (getTLV.getType() == 249) {
                                // This subscriber runs on the io thread, so it opens and closes
                                // its own Realm instead of using the field.
                                Realm mRealm = Realm.getDefaultInstance();
                                mRealm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Reads the selection inside the transaction, so the
                                        // selected row must exist when the reply arrives.
                                        CameraInfo selectd_camera = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
                                        // RealmList.clear only removes links; the old DeviceInfo,
                                        // RoomInfo, SceneInfo and GroupInfo objects remain in
                                        // Realm, and the lists are rebuilt from the reply below.
                                        if (selectd_camera.realmGet$deviceInfoList() != null) {
                                            selectd_camera.realmGet$deviceInfoList().clear();
                                        } else {
                                            selectd_camera.realmSet$deviceInfoList(new RealmList<>());
                                        }
                                        if (selectd_camera.realmGet$roomInfoList() != null) {
                                            selectd_camera.realmGet$roomInfoList().clear();
                                        } else {
                                            selectd_camera.realmSet$roomInfoList(new RealmList<>());
                                        }
                                        if (selectd_camera.realmGet$sceneInfoList() != null) {
                                            selectd_camera.realmGet$sceneInfoList().clear();
                                        } else {
                                            selectd_camera.realmSet$sceneInfoList(new RealmList<>());
                                        }
                                        if (selectd_camera.realmGet$groupInfoList() != null) {
                                            selectd_camera.realmGet$groupInfoList().clear();
                                        } else {
                                            selectd_camera.realmSet$groupInfoList(new RealmList<>());
                                        }
                                        if (selectd_camera != null && selectd_camera.isValid()) {
                                            // Dispatches each inner entry by type: 244 to groups,
                                            // 207 and 240 both to devices, 218 to rooms and 227 to
                                            // scenes; other types are skipped.
                                            for (TLV oneTv : new TLVArray(getTLV.getBuffer(), TLV.VERSION.TWO)) {
                                                if (oneTv.getType() == 244) {
                                                    addGroupToRealm(oneTv.getBuffer(), selectd_camera, realm);
                                                } else if (oneTv.getType() == 207) {
                                                    saveDeviceInfoToRealm(selectd_camera, oneTv.getBuffer(), realm);
                                                } else if (oneTv.getType() == 240) {
                                                    saveDeviceInfoToRealm(selectd_camera, oneTv.getBuffer(), realm);
                                                } else if (oneTv.getType() == 218) {
                                                    saveRoomInfoToRealm(selectd_camera, oneTv.getBuffer(), realm);
                                                } else if (oneTv.getType() == 227) {
                                                    // One type 227 entry can hold several scenes, and
                                                    // SceneInfo.all splits it before each is stored.
                                                    for (SceneInfo scene : SceneInfo.all(oneTv.getBuffer(), true)) {
                                                        saveSceneInfoToRealm(selectd_camera, scene, realm);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                                mRealm.close();
                                // Only the first type 249 container is processed; later ones are
                                // ignored.
                                break;
                            }
                        }
                        // Fires for any zero response code, even when the reply held no type 249
                        // container and nothing was stored.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            getHotkeyDataSuccessEvent.call();
                        });

                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            getFailEvent.setValue(d);
                        });
                    }
                }, throwable -> {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                getTimeOutEvent.call();
                            });
                            Log.e(_TAG, "getDeviceRoomSceneInfoForHotkey:" + throwable.toString());
                        }
                        , () -> {
                            Log.d(_TAG, "getDeviceRoomSceneInfoForHotkey complete");
                        }));
    }

    /**
     * 分析 Device info
     */
    private void saveDeviceInfoToRealm(CameraInfo selectedCameraInfo, byte[] tlvBytes, Realm mRealm) {
        // Upserts one parsed device into the camera's device list, keyed by node_id; the caller's
        // transaction must be open.
        if (selectedCameraInfo == null) {
            return;
        }
        DeviceInfo device_info = new DeviceInfo();
        device_info.parseData(tlvBytes);
        // The search is limited to this camera's list; when called right after the caller clears
        // the list, it finds nothing and the insert branch runs.
        DeviceInfo mInfo = selectedCameraInfo.realmGet$deviceInfoList().where().equalTo("node_id", device_info.getNode_id()).findFirst();
        if (mInfo != null) {
            // Each stored field is written only when it differs from the parsed value; names are
            // compared by equals, with a null stored name always overwritten.
            if (mInfo.getNode_name() == null || !mInfo.getNode_name().equals(device_info.getNode_name())) {
                mInfo.setNode_name(device_info.getNode_name());
            }
            if (mInfo.getInactive_hours() != device_info.getInactive_hours()) {
                mInfo.setInactive_hours(device_info.getInactive_hours());
            }
            if (mInfo.getBasic() != device_info.getBasic()) {
                mInfo.setBasic(device_info.getBasic());
            }
            if (mInfo.getCapability() != device_info.getCapability()) {
                mInfo.setCapability(device_info.getCapability());
            }
            if (mInfo.getGeneric() != device_info.getGeneric()) {
                mInfo.setGeneric(device_info.getGeneric());
            }
            if (mInfo.getSpecific() != device_info.getSpecific()) {
                mInfo.setSpecific(device_info.getSpecific());
            }
            if (mInfo.getNum_cmds() != device_info.getNum_cmds()) {
                mInfo.setNum_cmds(device_info.getNum_cmds());
            }
            if (mInfo.getNumber_of_end_point() != device_info.getNumber_of_end_point()) {
                mInfo.setNumber_of_end_point(device_info.getNumber_of_end_point());
            }
            if (mInfo.getSupport_switch_type() != device_info.getSupport_switch_type()) {
                mInfo.setSupport_switch_type(device_info.getSupport_switch_type());
            }
            if (mInfo.getSupport_sensor_type() != device_info.getSupport_sensor_type()) {
                mInfo.setSupport_sensor_type(device_info.getSupport_sensor_type());
            }
            if (mInfo.getSupport_notification_type() != device_info.getSupport_notification_type()) {
                mInfo.setSupport_notification_type(device_info.getSupport_notification_type());
            }
            if (mInfo.getSupport_routing_sensor_binary() != device_info.getSupport_routing_sensor_binary()) {
                mInfo.setSupport_routing_sensor_binary(device_info.getSupport_routing_sensor_binary());
            }
            if (mInfo.getSupport_other_type() != device_info.getSupport_other_type()) {
                mInfo.setSupport_other_type(device_info.getSupport_other_type());
            }
            // The command-class list is replaced as a whole: created if missing, otherwise
            // emptied, then filled from the parsed device.
            if (mInfo.realmGet$cmdClassList() == null) {
                mInfo.realmSet$cmdClassList(new RealmList<>());
            } else {
                mInfo.realmGet$cmdClassList().clear();
            }
            mInfo.realmGet$cmdClassList().addAll(device_info.realmGet$cmdClassList());
        } else {
            // New devices are copied into Realm and then linked from the camera's device list.
            mRealm.copyToRealm(device_info);
            selectedCameraInfo.realmGet$deviceInfoList().add(device_info);
        }
    }

    /**
     * 分析 Room info
     */
    private void saveRoomInfoToRealm(CameraInfo selectedCameraInfo, byte[] tlvBytes, Realm mRealm) {
        if (selectedCameraInfo == null) {
            return;
        }
        // Upserts one parsed room, keyed by room_id within this camera's room list, with the same
        // compare-then-write rule as devices.
        RoomInfo mInfo_8870 = new RoomInfo(tlvBytes);
        RoomInfo mInfo = selectedCameraInfo.realmGet$roomInfoList().where().equalTo("room_id", mInfo_8870.getRoom_id()).findFirst();
        if (mInfo != null) {
            if (mInfo.getCam_id() == null || !mInfo.getCam_id().equals(mInfo_8870.getCam_id())) {
                mInfo.setCam_id(mInfo_8870.getCam_id());
            }

            if (mInfo.getTemp_node_id() != mInfo_8870.getTemp_node_id()) {
                mInfo.setTemp_node_id(mInfo_8870.getTemp_node_id());
            }
            if (mInfo.getHumi_node_id() != mInfo_8870.getHumi_node_id()) {
                mInfo.setHumi_node_id(mInfo_8870.getHumi_node_id());
            }
            if (mInfo.getLux_node_id() != mInfo_8870.getLux_node_id()) {
                mInfo.setLux_node_id(mInfo_8870.getLux_node_id());
            }
            if (mInfo.getNum_nodes() != mInfo_8870.getNum_nodes()) {
                mInfo.setNum_nodes(mInfo_8870.getNum_nodes());
            }
            if (mInfo.getReserved() != mInfo_8870.getReserved()) {
                mInfo.setReserved(mInfo_8870.getReserved());
            }
            if (mInfo.getRoom_name() == null || !mInfo.getRoom_name().equals(mInfo_8870.getRoom_name())) {
                mInfo.setRoom_name(mInfo_8870.getRoom_name());
            }
            if (mInfo.getRoom_count() != mInfo_8870.getRoom_count()) {
                mInfo.setRoom_count(mInfo_8870.getRoom_count());
            }
            // The room's node-id list is replaced as a whole with the parsed entries.
            if (mInfo.realmGet$room_node_id() == null) {
                mInfo.realmSet$room_node_id(new RealmList<>());
            } else {
                mInfo.realmGet$room_node_id().clear();
            }
            RealmList<RoomNodeIdArray> mlistree = mInfo_8870.realmGet$room_node_id();
            mInfo.realmGet$room_node_id().addAll(mlistree);
        } else {
            mRealm.copyToRealm(mInfo_8870);
            selectedCameraInfo.realmGet$roomInfoList().add(mInfo_8870);
        }
    }

    /**
     * 分析 Scene info
     */
    private void saveSceneInfoToRealm(CameraInfo selectedCameraInfo, SceneInfo scene_info, Realm mRealm) {
        // Upserts one scene, keyed by sceneID within this camera's scene list; scalar fields are
        // written only when they change.
        if (selectedCameraInfo == null) {
            return;
        }
        SceneInfo mInfo = selectedCameraInfo.realmGet$sceneInfoList().where().equalTo("sceneID", scene_info.getSceneID()).findFirst();
        if (mInfo != null) {
            if (mInfo.getSceneName() == null || !mInfo.getSceneName().equals(scene_info.getSceneName())) {
                mInfo.setSceneName(scene_info.getSceneName());
            }
            if (mInfo.getNum_event() != scene_info.getNum_event()) {
                mInfo.setNum_event(scene_info.getNum_event());
            }
            if (mInfo.getNum_action() != scene_info.getNum_action()) {
                mInfo.setNum_action(scene_info.getNum_action());
            }
            if (mInfo.getDisable() != scene_info.getDisable()) {
                mInfo.setDisable(scene_info.getDisable());
            }
            if (mInfo.getScene_status() != scene_info.getScene_status()) {
                mInfo.setScene_status(scene_info.getScene_status());
            }
            if (mInfo.getTime_weekday_flag() != scene_info.getTime_weekday_flag()) {
                mInfo.setTime_weekday_flag(scene_info.getTime_weekday_flag());
            }
            if (mInfo.getSchedule_method() != scene_info.getSchedule_method()) {
                mInfo.setSchedule_method(scene_info.getSchedule_method());
            }
            if (mInfo.getHouseMode() != scene_info.getHouseMode()) {
                mInfo.setHouseMode(scene_info.getHouseMode());
            }
            if (mInfo.getStart_time() != scene_info.getStart_time()) {
                mInfo.setStart_time(scene_info.getStart_time());
            }
            if (mInfo.getEnd_time() != scene_info.getEnd_time()) {
                mInfo.setEnd_time(scene_info.getEnd_time());
            }

            // Only the event and action command-status lists are replaced here; the scene's action
            // and event lists keep their stored contents on update.
            if (mInfo.realmGet$event_cmd_Status_list() == null) {
                mInfo.realmSet$event_cmd_Status_list(new RealmList<>());
            } else {
                mInfo.realmGet$event_cmd_Status_list().clear();
            }
            if (mInfo.realmGet$action_cmd_Status_list() == null) {
                mInfo.realmSet$action_cmd_Status_list(new RealmList<>());
            } else {
                mInfo.realmGet$action_cmd_Status_list().clear();
            }
            mInfo.realmGet$event_cmd_Status_list().addAll(scene_info.realmGet$event_cmd_Status_list());
            mInfo.realmGet$action_cmd_Status_list().addAll(scene_info.realmGet$action_cmd_Status_list());
        } else {
            // A scene that is not yet in the list is copied into Realm and linked from the camera.
            mRealm.copyToRealm(scene_info);
            selectedCameraInfo.realmGet$sceneInfoList().add(scene_info);
        }
    }

    private void addGroupToRealm(byte[] tlvBytes, CameraInfo selectedCameraInfo, Realm mRealm) {
        // Upserts one group, keyed by group_id within this camera's group list.
        if (selectedCameraInfo == null) {
            return;
        }
        GroupInfo group_info = new GroupInfo(tlvBytes);
        // The device list is set to an empty list before any lookup, so a newly inserted group
        // starts with no member devices.
        group_info.realmSet$devices(new RealmList<>());
        GroupInfo mInfo = selectedCameraInfo.realmGet$groupInfoList().where().equalTo("group_id", group_info.getGroup_id()).findFirst();
        if (mInfo == null) {
            //add new
            mRealm.copyToRealm(group_info);
            selectedCameraInfo.realmGet$groupInfoList().add(group_info);

        } else {
            if (mInfo.getHumi_node_id() != group_info.getHumi_node_id()) {
                mInfo.setHumi_node_id(group_info.getHumi_node_id());
            }
            if (mInfo.getIndex() != group_info.getIndex()) {
                mInfo.setIndex(group_info.getIndex());
            }
            if (mInfo.getLux_node_id() != group_info.getLux_node_id()) {
                mInfo.setLux_node_id(group_info.getLux_node_id());
            }
            if (mInfo.getTemp_node_id() != group_info.getTemp_node_id()) {
                mInfo.setTemp_node_id(group_info.getTemp_node_id());
            }
            // The node-id arrays are compared by content, since != on arrays would only compare
            // references.
            if (!Arrays.equals(mInfo.getNode_id(), group_info.getNode_id())) {
                mInfo.setNode_id(group_info.getNode_id());
            }
            if (mInfo.getNum_nodes() != group_info.getNum_nodes()) {
                mInfo.setNum_nodes(group_info.getNum_nodes());
            }
            if (mInfo.getReserved() != group_info.getReserved()) {
                mInfo.setReserved(group_info.getReserved());
            }
            if (mInfo.getRoom_count() != group_info.getRoom_count()) {
                mInfo.setRoom_count(group_info.getRoom_count());
            }
            if (!mInfo.getRoom_name().equals(group_info.getRoom_name())) {
                mInfo.setRoom_name(group_info.getRoom_name());
            }

        }
    }

    public void updateCameraHouseMode(String camId, int houseMode) {
        // Opens its own Realm so it can be called from the gateway reply handlers on worker
        // threads; it does nothing if camId is not stored.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            RealmResults<CameraInfo> cameraInfoRealmResults = realm1.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (cameraInfoRealmResults.size() == 0) {
                return;
            }
            CameraInfo cam = cameraInfoRealmResults.first();
            cam.setHouseModeType(houseMode);
        });
        realm.close();
    }

    private void updateUserAuthority(String camId, int authority) {
        // Same pattern as the house-mode update: its own Realm instance, a single write, and a
        // no-op for an unknown camId.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            RealmResults<CameraInfo> cameraInfoRealmResults = realm1.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (cameraInfoRealmResults.size() == 0) {
                return;
            }
            CameraInfo cam = cameraInfoRealmResults.first();
            cam.setCurrentAuthority(authority);
            Log.e("Dev","getCameraInfo auth:"+authority);
        });
        realm.close();
    }

    private void updateZwaveFirmwareUpgradeValue(String camId, int value) {
        // Stores the firmware-upgrade value; getGatewayDeviceInfo first writes -1 and later the
        // value from a type 312 entry.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            RealmResults<CameraInfo> cameraInfoRealmResults = realm1.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if (cameraInfoRealmResults.size() == 0) {
                return;
            }
            CameraInfo cam = cameraInfoRealmResults.first();
            cam.setZwaveFirmwareUpgradeValue(value);
            Log.e("Dev","getCameraInfo updateZwaveFirmwareUpgradeValue:"+value);
        });
        realm.close();
    }

    public SelectCameraInfo getSelectCameraInfo() {
        // first() throws on empty results, so a camera must be selected before this is called.
        return mRealm.where(SelectCameraInfo.class).findAll().first();
    }

    public String getCameraNamebyCamId(String camId) {
        // Falls back to the camId itself when no row matches, so callers always get a displayable
        // string.
        CameraInfo cameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (cameraInfo == null)
            return camId;
        else
            return cameraInfo.getName();
    }

    public boolean getShowSettingStatus() {
        return showSettingStatus;
    }

    public void changeSettingStatus() {
        // Each call flips the flag, so two calls return it to its earlier value.
        showSettingStatus = !showSettingStatus;
    }

    public CameraData getCameraDataByCamId(String camId) {
        // An unknown camId yields a new, default CameraData instead of null.
        CameraInfo cameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (cameraInfo == null) {
            CameraData cameraData = new CameraData();
            return cameraData;
        } else {
            CameraData data = CameraInfoConverter.convertToCameraData(cameraInfo);
            return data;
        }
    }

    public void selectCameraInfo(CameraInfo cameraInfo) {
        // Replaces the selection with a link to the given managed row; passing null only clears
        // the selection.
        Log.d(_TAG, "selectCameraInfo ");
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                realm.delete(SelectCameraInfo.class);
                if (cameraInfo != null) {
                    SelectCameraInfo selectedCameraInfo = mRealm.createObject(SelectCameraInfo.class);
                    selectedCameraInfo.setCameraInfo(cameraInfo);
                }
            }
        });

    }

    public RealmResults<CameraInfo> getCameraList() {
        // Built once and reused; being live results, the list reflects later inserts, deletes and
        // reordering without being queried again.
        if (cameraList == null)
            cameraList = mRealm.where(CameraInfo.class).findAll().sort("indexPosition", Sort.ASCENDING);
        return cameraList;
    }

    public RealmResults<CameraInfo> getUnSortCameraList() {
        // Shares the cached field with getCameraList, so whichever runs first builds the list,
        // sorted by indexPosition, for both.
        if (cameraList == null)
            cameraList = mRealm.where(CameraInfo.class).findAll().sort("indexPosition", Sort.ASCENDING);
        return cameraList;
    }

    public void moveCameraList(int fromPosition, int toPosition) {
        // Rebuilds the order with the moved camera at toPosition, then renumbers every row from 0.
        // For A,B,C,D moving from 0 to 2: B,C,D without A, then A inserted at 2 gives B,C,A,D with
        // positions 0 to 3.
        mRealm.executeTransaction(realm -> {
            String fromCamId = cameraList.get(fromPosition).getCamId();
            ArrayList<String> camIdList = new ArrayList<>();
            for (CameraInfo camera : cameraList)
                if (!camera.getCamId().equals(fromCamId))
                    camIdList.add(camera.getCamId());
            camIdList.add(toPosition, fromCamId);
            int theIndexPosition = 0;
            for (String camId : camIdList) {
                // cameraList re-sorts as these positions change, so ids are looked up by value
                // rather than by index.
                cameraList.where().equalTo("camId", camId).findFirst().setIndexPosition(theIndexPosition++);
            }
        });
    }

    public void startAutoRefreshCameraStatus() {
        // The listener is started and this ViewModel registered before the request is sent, so
        // replies reach isReceived; cameraList must already be loaded.
        SVCameralistener.startListener();
        SVCameralistener.registerReceiveState(this);
        sendCheckAllCamIDsOnlineStatusRequst();

    }

    @Override
    public void isReceived(byte[] data) {
        // Packets of six bytes or fewer are ignored; byte 5 holds the message type, read as
        // unsigned.
        if (6 < data.length) {
            CamIDOnlineStatusData statusData = new CamIDOnlineStatusData();
            int mMsgType = Utility.toUnsigned(data[5]);
            Log.d(_TAG, String.format("6039 rx msg_type = 0x%x", mMsgType));
            switch (mMsgType) {
                // Type 20 has no break, so it falls through and is parsed exactly like type 23.
                case 20: // 0x14

                case 23: // 0x17
                    // A negative result from Parse means the packet is dropped without touching
                    // any data.
                    if (0 <= statusData.Parse(data)) {
                        int rv = updateCameraData(statusData);
                        if (0 > rv)
                            Log.e(_TAG, "updateCameraData failed, rv = " + rv);
                        else
                            Log.d(_TAG, "updateCamera success, CamID=" + statusData.camID + ", online=" + statusData.cam_color);
                    }
                    break;
                default:
                    Log.d(_TAG, String.format("not handling msg_type = 0x%x", mMsgType));
                    break;
            }
        }
    }

    public void sendCheckAllCamIDsOnlineStatusRequst() {
        // Needs cameraList to have been loaded; with no cameras, no request is sent.
        if (cameraList.size() > 0) {
            disposables.add(Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                        // Runs on an io thread with its own Realm instance, so it reads the camera
                        // ids again instead of using the thread-bound cameraList results.
                        DatagramSocket socket = new DatagramSocket();
                        Realm mRealm = Realm.getDefaultInstance();
                        RealmResults<CameraInfo> cameraInfos = mRealm
                                .where(CameraInfo.class)
                                .findAll();
                        if (null != cameraInfos) {
                            ArrayList<String> camIDs = new ArrayList<>();
                            for (CameraInfo camera : cameraInfos) {
                                camIDs.add(camera.getCamId());
                            }
                            // One request carries every camId; the replies come back
                            // asynchronously through isReceived, and this observable only emits 1
                            // to finish.
                            byte[] msg = CameraRequestDataFactory.getCameraIDOnlineStatus(camIDs);
                            DatagramPacket packet = new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037);
                            socket.send(packet);
                        }
                        socket.close();
                        mRealm.close();
                        emitter.onNext(1);
                        emitter.onComplete();
                    }
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                            },
                            e -> {
                                Log.e(_TAG, "tlv error:" + e.toString());
                            }
                            , () -> {
                                Log.i(_TAG, "sendCheckAllCamIDsOnlineStatus complete");

                            }));
        }
    }

    public void sendCheckSingleCamIDsOnlineStatusRequst(String subCameraId) {
        // Same one-way request for a single id; any reply likewise comes back through isReceived.
        disposables.add(Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    DatagramSocket socket = new DatagramSocket();
                    byte[] msg = CameraRequestDataFactory.getSingleCameraOnlineStatus(subCameraId);
                    DatagramPacket packet = new DatagramPacket(msg, msg.length, InetAddress.getLocalHost(), 6037);
                    socket.send(packet);
                    socket.close();
                    emitter.onNext(1);
                    emitter.onComplete();
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                        },
                        e -> {
                            Log.e(_TAG, "tlv error:" + e.toString());
                        }
                        , () -> {
                            Log.i(_TAG, "sendCheckSingleCamIDsOnlineStatusRequst complete");
                        }));
    }

    private int updateCameraData(CamIDOnlineStatusData statusData) {
        // Returns -1 once the listener has been stopped, so packets that arrive late change
        // nothing; every other path returns 0.
        if (!SVCameraOnlineStatusListener.instance().isRunning()) {
            return -1;
        }


        String theCamId = statusData.camID;
        int theModelID = statusData.Online_modelID;
        byte[] theFunctionBits = statusData.function_bits;
        int theFunctionVersion = statusData.function_version;
        int theFunctionUsage = statusData.function_usage;
        byte theCamColor = statusData.cam_color;
        int theFWVersion = statusData.firmware_version;
        int theConfigVersion = statusData.config_version;
        String theClientModelID = statusData.clientModelID;
        // Updates the first in-memory CameraData with this camId in the shared list, then the
        // stored row below, so both copies stay in step.
        for (CameraData data : ZwaveShareData.instance().camDataArrayList) {
            if (data.camId.equals(theCamId)) {

                // A model id of zero or less in the packet keeps the previously known model.
                if (0 < theModelID) {
                    data.model_id = theModelID;
                }
                data.function_bits = theFunctionBits;
                data.function_version = theFunctionVersion;
                data.function_usage = theFunctionUsage;
                data.camColor = theCamColor;
                data.firmware_version = theFWVersion;
                data.config_version = theConfigVersion;
                data.clientModelID = theClientModelID;
                // A zero first function byte means no capability data, so only the color is
                // refreshed; otherwise the Z-Wave, schedule v2 and stream-type flags are derived
                // again.
                if (data.function_bits[0] != 0) {
                    if (NewHomeListPage.support_Zwave && 8 == (data.function_bits[1] & 0x08)) {
                        data.support_zwave = 1;
                    } else {
                        data.support_zwave = -1;
                    }
                    if (CameraUtils.isSupportScheduleV2(data.function_bits)) {
                        data.support_schedule_v2 = 1;
                    }
                    CameraUtils.streamType theType = CameraUtils.getStreamType(data.model_id);
                    if (theType == CameraUtils.streamType.NORMAL) {
                        data.streamingType = 1;
                    }
                } else {
                    data.camColor = theCamColor;
                }
                break;
            }
        }

        // Writes through a newly opened Realm instance rather than the field, and closes it after
        // the transaction.
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.executeTransaction(realm -> {
            RealmResults<CameraInfo> cameraInfoList = realm
                    .where(CameraInfo.class)
                    .equalTo("camId", theCamId)
                    .findAll();
            if (cameraInfoList.size() > 0) {
                CameraInfo camInfo = cameraInfoList.first();
                camInfo.setCamColor(theCamColor);
                // Only a positive color updates the other stored fields; with color 0 the row gets
                // just the new color.
                if (0 < theCamColor) {
                    // The model id is stored only while the row has none (zero or less), and a
                    // normal stream type for that model then sets streaming type 1.
                    if (camInfo.getModel_id() <= 0) {
                        camInfo.setModel_id(theModelID);
                        CameraUtils.streamType theType = CameraUtils.getStreamType(theModelID);
                        if (theType == CameraUtils.streamType.NORMAL) {
                            camInfo.setStreamingType(1);
                        }
                    }
                    if (null != theFunctionBits)
                        camInfo.setFunction_bits(theFunctionBits);

                    camInfo.setFirmware_version(theFWVersion);
                    camInfo.setFunction_usage(theFunctionUsage);
                    camInfo.setFunction_version(theFunctionVersion);
                    camInfo.setConfig_version(theConfigVersion);
                    camInfo.setClientModelID(theClientModelID);
                    // Unlike the in-memory copy, the stored Z-Wave flag depends on bit 0x08 of
                    // byte 1 alone, without the app-wide support_Zwave switch.
                    if (camInfo.getFunction_bits()[0] != 0) {
                        if (8 == (camInfo.getFunction_bits()[1] & 0x08)) {
                            camInfo.setSupport_zwave(1);
                        } else {
                            camInfo.setSupport_zwave(-1);
                        }
                        // Schedule v2 follows the bit that Utility.byteToBit reports at index 2 of
                        // function byte 2, set to 1 or -1 each time.
                        if (Utility.byteToBit(camInfo.getFunction_bits()[2]).get(2)) {
                            camInfo.setSupport_schedule_v2(1);
                        } else {
                            camInfo.setSupport_schedule_v2(-1);

                        }
                    }
                }
            }
        });
        mRealm.close();
        return 0;
    }

    public void setOtherSettingsAdminlogTask(String camId, String account, String passwd) {
        // Sends new admin login credentials for camId, reusing the selected camera's saved account
        // and password, and on success stores the new values in the row.
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<byte[]>) emitter -> {
                    DatagramSocket socket = new DatagramSocket();
                    Realm mRealm = Realm.getDefaultInstance();
                    // Runs on the io thread with its own Realm, and needs a selection row; first()
                    // throws otherwise.
                    SelectCameraInfo selectCameraInfo = mRealm.where(SelectCameraInfo.class).findAll().first();
                    String gateWayPwd = selectCameraInfo.getCameraInfo().getSave_password();
                    String subCamID = selectCameraInfo.getCameraInfo().getSave_account();
                    byte[] modifyAdministrationPwdData;
                    // The admin password argument is null by default; for models that CameraUtils
                    // reports as gateways, the new passwd is sent in that slot as well.
                    modifyAdministrationPwdData = CameraRequestDataFactory.setOtherSettingsAdmin(camId, null, subCamID, gateWayPwd, account, passwd);
                    if (CameraUtils.isSupportGateway(selectCameraInfo.getCameraInfo().getModel_id())) {
                        modifyAdministrationPwdData = CameraRequestDataFactory.setOtherSettingsAdmin(camId, passwd, subCamID, gateWayPwd, account, passwd);
                    }
                    DatagramPacket packet = new DatagramPacket(modifyAdministrationPwdData, modifyAdministrationPwdData.length, InetAddress.getLocalHost(), 6037);
                    socket.send(packet);
                    byte[] buf = new byte[4 * 1024];
                    DatagramPacket recv_packet = new DatagramPacket(buf, buf.length);
                    try {
                        // Both the socket and the Rx chain allow 10 seconds; whichever expires
                        // first ends in the error handler.
                        socket.setSoTimeout(10000);
                        socket.receive(recv_packet);
                        emitter.onNext(buf);
                    } catch (SocketException e) {
                        emitter.onError(e);
                        e.printStackTrace();
                    } finally {
                        socket.close();
                    }
                    mRealm.close();
                    emitter.onComplete();
                }
        ).subscribeOn(Schedulers.io())
                .timeout(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                            // observeOn puts this handler on the main thread, where parseReply
                            // runs and updateSelectCameraInfo can use the field Realm.
                            int result = parseReply((byte[]) o);
                            if (result == 0) {
                                Log.e(_TAG, "setOtherSettingsAdminlogTask OK");
                                updateSelectCameraInfo(camId, account, passwd);
                                setChangeAdminFinish.call();
                            } else {
                                Log.e(_TAG, "setOtherSettingsAdminlogTask Fail");
                                setChangeAdminFail.setValue(result);
                            }
                        },
                        e -> {
                            Log.e(_TAG, "tlv error:" + e.toString());
                            // Any error, including a timeout, is reported with the fixed code 4.
                            setChangeAdminFail.setValue(4);
                        }
                        , () -> {
                            Log.i(_TAG, "setOtherSettingsAdminlogTask complete");
                        }));

    }

    /**
     * Returns 0 on success, the failedReason byte on a nonzero response code (1 if none was sent),
     * or -1, -2 or -3 when the length, magic bytes, version byte or message type are wrong.
     */
    int parseReply(byte[] pkt) {
        int rv = 0;
        byte responseCode = 1;
        byte modelID = 0;
        byte failedReason = 1;
        int i = 0;
        int ptr = 0;

        if (pkt == null || pkt.length < 6) {
            Log.e(_TAG, "reply too short");
            return -1;
        }

        // The first two bytes must be 0xAB 0xCD.
        if (pkt[ptr] != (byte) 0xAB || pkt[ptr + 1] != (byte) 0xCD) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[ptr], pkt[ptr + 1]));
            return -1;
        }

        ptr += 2;
        // ptr is 2 here, so this checks byte 4, which must be 1.
        if (1 != pkt[ptr + 2]) {
            Log.e(_TAG, String.format("message format version %d incorrect", pkt[ptr + 2]));
            return -2;
        }

        ptr += 3;
        // Byte 5 must be the message type 127; the entries start at byte 6.
        if (127 != pkt[ptr]) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)", pkt[ptr], 127));
            return -3;
        }

        ptr += 1;
        // 訊息長度在 pkt[2]、pkt[3]
        i = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
        // The declared length from bytes 2 and 3 is capped at the buffer size. For AB CD 00 0C 01
        // 7F 09 01 00 28 01 05, i = 12; the entry at 6 sets responseCode 0, the one at 9 sets
        // modelID 5, ptr becomes 12, and 0 is returned.
        i = Math.min(i, pkt.length);

        // Each entry is a type byte, a length byte and a value; only the first value byte is read,
        // and the loop goes on while both header bytes lie inside the message.
        while (ptr + 1 < i) {
            switch (pkt[ptr]) {
                case 1:
                    break;
                case 9:
                    if (ptr + 2 < pkt.length)
                        responseCode = pkt[ptr + 2];
                    break;
                case 10:
                    if (ptr + 2 < pkt.length)
                        failedReason = pkt[ptr + 2];
                    break;
                case 40:
                    if (ptr + 2 < pkt.length)
                        modelID = pkt[ptr + 2];
                    break;
                default:
                    Log.e(_TAG, String.format("unknown variable 0x%x", pkt[ptr]));
                    break;
            }
            // Moves to the next entry: the length byte plus two header bytes.
            ptr += Utility.toUnsigned(pkt[ptr + 1]) + 2;
        }
        Log.d(_TAG, "Parse done!");
        if (responseCode == 0) {
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            rv = 0;
        } else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            rv = failedReason;
        }
        return rv;
    }

    public boolean checkHasSubCamera(String camId) {
        // True when another row names camId as its homeId, i.e. the camera has at least one
        // sub-camera.
        RealmResults<CameraInfo> subCameras = mRealm.where(CameraInfo.class).equalTo("homeId", camId).notEqualTo("camId", camId).findAll();
        return subCameras.size() > 0;
    }

    public String getSelectSubCameraPath(String camId) {
        // Same choice as the default path lookup: one sub-camera gives its path, several give the
        // default camera's or else the first, none gives an empty string; here a missing camId row
        // falls back to the first sub-camera instead of failing.
        RealmResults<CameraInfo> subCameras = mRealm.where(CameraInfo.class).equalTo("homeId", camId).notEqualTo("camId", camId).findAll();
        if (subCameras.size() > 1) {
            CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null && info.getDefaultCameraInfo() != null) {
                return info.getDefaultCameraInfo().getPath();
            } else {
                return subCameras.first().getPath();
            }
        } else if (subCameras.size() == 1) {
            return subCameras.first().getPath();
        } else {
            return "";
        }
    }

    public String getSelectSubCameraId(String camId) {
        // Mirrors the path lookup but returns the chosen sub-camera's camId, or an empty string
        // when there are none.
        RealmResults<CameraInfo> subCameras = mRealm.where(CameraInfo.class).equalTo("homeId", camId).notEqualTo("camId", camId).findAll();
        if (subCameras.size() > 1) {
            CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null && info.getDefaultCameraInfo() != null) {
                return info.getDefaultCameraInfo().getCamId();
            } else {
                return subCameras.first().getCamId();
            }
        } else if (subCameras.size() == 1) {
            return subCameras.first().getCamId();
        } else {
            return "";
        }
    }

    public void setupFastLogin(String camId) {
        // Fires the home-click event with the stored row; an unknown camId fires nothing.
        CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (info != null) {
            doClickHomeEvent.setValue(info);
        }
    }

}
