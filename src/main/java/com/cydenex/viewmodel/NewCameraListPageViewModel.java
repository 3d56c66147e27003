/*
 * Keeps a camera list screen in step with Realm. It holds live, indexPosition-sorted results for
 * cameras, camera groups and integration entries, and rewrites those records when the UI reorders,
 * adds, groups or deletes items. Camera status is polled by sending UDP requests to local port
 * 6037, with a main-thread Handler loop that re-arms about every 20 seconds. Replies reach
 * isReceived, which updates the matching CameraInfo, and a debounced event then asks the view to
 * redraw. The same update path queues camera ids that a background thread registers for push one
 * at a time. startAutoRefreshCameraStatus must run before the polling methods, because it creates
 * the handlers and runnable they reschedule; onCleared stops the listener and closes the Realm and
 * socket.
 */
package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.IntegrationCameraList.CameraInterationType;
import com.cydenex.mCamView2.CamIDOnlineStatusData;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraIntegrationInfo;
import com.cydenex.viewmodel.models.SelectCameraGroupInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Registered with the shared SVCameraOnlineStatusListener in startAutoRefreshCameraStatus, so
 * isReceived gets each raw reply packet until onCleared unregisters it.
 */
public class NewCameraListPageViewModel extends ViewModel implements SVCameraOnlineStatusListener.UpdateListener {
    private static final String TAG = "CameraListPageViewModel";
    /**
     * Holds every Rx subscription started here so onCleared can dispose network work still in
     * flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set only through setDeleteIntegrationEvent, which drops null or already-deleted entries.
     */
    private SingleLiveEvent<CameraIntegrationInfo> deleteIntegrationInfoEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> refreshMainGroupEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> showPushErrorEvent = new SingleLiveEvent<>();
    /**
     * Carries true after push was switched on and false after it was switched off, and is set only
     * when the camera acknowledged the change.
     */
    private SingleLiveEvent<Boolean> PushToastEvent = new SingleLiveEvent<>();
    /**
     * Which tab the screen shows; stored in selectPageStatus.
     */
    public enum PAGE{
        CAMERALIST,
        GROUPLIST,
    }
    /**
     * handler runs the polling runnable and refreshHandler debounces redraws after status replies;
     * both use the main looper and stay null until startAutoRefreshCameraStatus.
     */
    private Handler handler;
    private Handler refreshHandler;
    private Runnable runnable;
    /**
     * Opened in init on the constructing thread. All the live results below come from it, so they
     * are read and written on that thread, and it is closed in onCleared.
     */
    private Realm mRealm;
    /**
     * Opened in init and closed in onCleared; each send method below opens its own short-lived
     * socket instead.
     */
    private DatagramSocket socket;

    public SingleLiveEvent<Void> getRefreshMainGroupEvent() {
        return refreshMainGroupEvent;
    }
    public void doRefreshMainGroupEvent() {
        refreshMainGroupEvent.call();
    }

    public SingleLiveEvent<Void> getShowPushErrorEvent() {
        return showPushErrorEvent;
    }
    public void doshowPushErrorEvent() {
        showPushErrorEvent.call();
    }

    public SingleLiveEvent<Boolean> getPushToastEvent() {
        return PushToastEvent;
    }

    /**
     * Live results sorted by indexPosition: after a transaction changes positions or deletes rows,
     * these reflect it without a new query.
     */
    private RealmResults<CameraInfo> cameraList;
    private RealmResults<CameraGroupInfo> groupList;
    private RealmResults<CameraIntegrationInfo> integrationCameraList;
    /**
     * Unmanaged list of groups ticked in delete mode; filled by selectGroupForDelete and emptied
     * by doRemoveGroups.
     */
    private RealmList<CameraGroupInfo> waitDeleteGroups = new RealmList<>();
    private SVCameraOnlineStatusListener SVCameralistener = SVCameraOnlineStatusListener.instance();
    /**
     * Camera ids waiting for push registration. updateCameraData adds to the tail and the thread
     * from createRegisterPushTask reads the head, so a thread-safe deque is used. The same id can
     * be queued more than once, and later passes skip it once the 0x02 bit is stored.
     */
    private  BlockingDeque<String> waitForRegistDoorbellPush = new LinkedBlockingDeque<>();

    @Override
    protected void onCleared() {
        // Disposing first cancels pending requests, so no subscriber writes through mRealm after
        // it is closed below.
        if( disposables!=null ){
            if( !disposables.isDisposed() ) disposables.dispose();
            if( disposables.size()>0 ) disposables.clear();
        }
        SVCameralistener.unRegisterReceiveState(this);
        // Stopping the listener also ends the push-registration thread, whose loops run only while
        // the listener reports running.
        SVCameralistener.stopListener();
        SplashScreen.end_6039_thread = true;
        socket.close();
        mRealm.close();
        super.onCleared();
    }

    private final int timeOutSec = 10;

    public NewCameraListPageViewModel() {
        init();
    }

    /**
     * Order matters: initGroups must fill groupList before the orphan-group cleanup at the end
     * reads it, and clearCameraStatus needs cameraList. If the socket cannot be created, the error
     * is only printed and socket stays null.
     */
    private void init(){
        mRealm = Realm.getDefaultInstance();
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        cameraList = mRealm.where(CameraInfo.class).findAll().sort("indexPosition", Sort.ASCENDING);
        integrationCameraList = mRealm.where(CameraIntegrationInfo.class).findAll().sort("indexPosition", Sort.ASCENDING);
        initGroups();
        clearCameraStatus();
        cameraCounts.set(cameraList.size());
        // Deletes each group whose name no integration entry references, and only when at least
        // one integration entry exists. Example: groups G1, G2, G3 with entries pointing at G1 and
        // G3 leave groupNames = [G2], so G2 is removed.
        if( integrationCameraList.size()>0 ){
            ArrayList<String> groupNames = new ArrayList<>();
            for (CameraGroupInfo c: groupList) {
                groupNames.add(c.getName());
            }
            for (CameraIntegrationInfo c: integrationCameraList) {
                if( c.getCameraGroupInfo()!=null && groupNames.contains(c.getCameraGroupInfo().getName()) ) groupNames.remove(c.getCameraGroupInfo().getName());
            }
            mRealm.executeTransaction(each->{
                for (String name: groupNames) {
                    groupList.where().equalTo("name", name).findAll().deleteAllFromRealm();
                }
            });
        }
    }

    /**
     * Each run of the runnable does one of two things. It sends the all-cameras status request,
     * whose completion posts the runnable again 20 seconds later. Or, while
     * stopRefreshCameraStatus is true, it skips the send and reposts itself after 20 seconds, so
     * polling resumes on its own once the flag clears.
     */
    public void startAutoRefreshCameraStatus(){
        refreshHandler = new Handler(Looper.getMainLooper());
        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                if( !stopRefreshCameraStatus.get() ){
                    sendCheckAllCamIDsOnlineStatusRequst();
                }else{
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(this, 20000);
                }
            }
        };
        // The listener is started first; the push thread created next loops only while the
        // listener reports running.
        SVCameralistener.startListener();
        SVCameralistener.registerReceiveState(this);
        createRegisterPushTask();
        handler.post(runnable);
    }

    @Override
    public void isReceived(byte[] data) {
        // Packets of 6 bytes or fewer are ignored. Byte 5 holds the message type, and only types
        // 20 and 23 are parsed; anything else is logged and dropped.
        if( 6<data.length ) {
            CamIDOnlineStatusData statusData = new CamIDOnlineStatusData();
            int msgType = Utility.toUnsigned(data[5]);
            Log.d(TAG, String.format("6039 rx msg_type = 0x%x", msgType) );
            if( msgType==20 || msgType==23) {
                    try {
                        // A negative Parse result skips the update silently. A thrown exception
                        // instead cancels any pending redraw and posts an immediate camera and
                        // group refresh.
                        if (statusData.Parse(data) >= 0) {
                            // updateCameraData returns -1 only when the listener has stopped, so
                            // that is the failure logged here.
                            int rv = updateCameraData(statusData);
                            if (rv < 0)
                                Log.e(TAG, "updateCameraData failed, rv = " + rv);
                            else
                                Log.d(TAG, "updateCamera success, CamID=" + statusData.camID + ", online=" + statusData.cam_color);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "CamIDOnlineStatusData Parse failed", e);
                        refreshHandler.removeCallbacksAndMessages(null);
                        refreshHandler.post(()->{
                            doRefreshCameraListEvent();
                            doRefreshGroupListEvent();
                        });
                    }
            }else{
                Log.d(TAG, String.format("not handling msg_type = 0x%x", msgType) );
            }
        }
    }

    /**
     * Sets every camera's SD card and NAS status to -1, apart from the 0 and 1 that
     * updateRecordingStatus writes; -1 stays until sendCheckCameraInfomation stores a fresh value.
     */
    private void clearCameraStatus(){
        mRealm.executeTransaction(each->{
            for( CameraInfo c : cameraList ) {
                c.setSdCardStatus(-1);
                c.setNasStatus(-1);
            }
        });
    }

    private SingleLiveEvent<CameraInfo> deleteCameraEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraInfo> gotoCameraMainPageEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraInfo> gotoPlayLiveVideoEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<String> inputAdminInfoEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraGroupInfo> live4ChEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraGroupInfo> renameGroupEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraGroupInfo> selectCameraToGroupEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraGroupInfo> removeCameraFromGroupEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraInfo> showAdminDialogEvent = new SingleLiveEvent<>();
    /**
     * While true, the poll runnable skips sending, and sendCheckAllCamIDsOnlineStatusRequst and
     * sendCheckCameraInfomation filter out their work. changeCameraPushStatus sets it during a
     * push change, and setCameraPushStatus clears it when that request ends.
     */
    private ObservableBoolean stopRefreshCameraStatus = new ObservableBoolean(false);
    private SingleLiveEvent<Void> refreshCameraListEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> refreshCameraGroupEvent = new SingleLiveEvent<>();
    /**
     * Unlike the other events this one is public; it is fired only through doResetNotifyEvent.
     */
    public SingleLiveEvent<Void> resetNotifyEvent = new SingleLiveEvent<>();
    /**
     * -1 until init stores cameraList.size(); this class does not update it again when cameras are
     * added or deleted.
     */
    private ObservableField<Integer> cameraCounts = new ObservableField<>(-1);
    private ObservableField<PAGE> selectPageStatus = new ObservableField<>();
    private ObservableBoolean isDeleteMode = new ObservableBoolean(false);

    public SingleLiveEvent<CameraInfo> getDeleteCameraEvent() {
        return deleteCameraEvent;
    }

    public SingleLiveEvent<CameraInfo> getGotoCameraMainPageEvent() {
        return gotoCameraMainPageEvent;
    }

    public void setShowAdminDialogEvent(CameraInfo showAdminDialogEvent) {
        this.showAdminDialogEvent.setValue(showAdminDialogEvent);
    }

    public void setGotoPlayLiveVideoEvent(CameraInfo camera) {
        this.gotoPlayLiveVideoEvent.setValue(camera);
    }

    public void setGoToCameraMainPage(CameraInfo camera) {
        this.gotoCameraMainPageEvent.setValue(camera);
    }

    public void setDeleteCameraEvent(CameraInfo camera) {
        this.deleteCameraEvent.setValue(camera);
    }

    public void setStopRefreshCameraStatus(boolean isStop) {
        this.stopRefreshCameraStatus.set(isStop);
    }

    public void setSelectPageStatus(PAGE selectPageStatus) {
        this.selectPageStatus.set(selectPageStatus);
    }

    public ObservableField<PAGE> getSelectPageStatus() {
        return selectPageStatus;
    }

    public ObservableBoolean getIsDeleteMode() {
        return isDeleteMode;
    }

    public ObservableBoolean getStopRefreshCameraStatus() {
        return stopRefreshCameraStatus;
    }

    public SingleLiveEvent<CameraInfo> getShowAdminDialogEvent() {
        return showAdminDialogEvent;
    }

    public SingleLiveEvent<CameraInfo> getGotoPlayLiveVideoEvent() {
        return gotoPlayLiveVideoEvent;
    }

    public SingleLiveEvent<Void> getRefreshCameraListEvent() {
        return refreshCameraListEvent;
    }

    public SingleLiveEvent<Void> getRefreshCameraGroupEvent() {
        return refreshCameraGroupEvent;
    }

    public SingleLiveEvent<CameraGroupInfo> getRenameGroupEvent() {
        return renameGroupEvent;
    }

    public SingleLiveEvent<CameraGroupInfo> getSelectCameraToGroupEvent() {
        return selectCameraToGroupEvent;
    }

    public SingleLiveEvent<CameraGroupInfo> getRemoveCameraFromGroupEvent() {
        return removeCameraFromGroupEvent;
    }

    public void setLive4ChEvent(CameraGroupInfo live4ChEvent) {
        this.live4ChEvent.setValue(live4ChEvent);
    }
    public SingleLiveEvent<CameraGroupInfo> getLive4ChEvent() {
        return live4ChEvent;
    }

    public void doRefreshCameraListEvent(){ refreshCameraListEvent.call();}
    public void doRefreshGroupListEvent(){ refreshCameraGroupEvent.call();}
    public void doResetNotifyEvent(){ resetNotifyEvent.call();}
    public SingleLiveEvent<String> getInputAdminInfoEvent() {
        return inputAdminInfoEvent;
    }

    public RealmResults<CameraInfo> getCameraList() {
        return cameraList;
    }
    public RealmResults<CameraGroupInfo> getGroupList() {
        return groupList;
    }

    public RealmList<CameraGroupInfo> getWaitDeleteGroups() {
        return waitDeleteGroups;
    }

    /**
     * Camera List Operate
     */
    public void moveCameraList(int oriPosition, int curPosition) {
        // Moves one camera from oriPosition to curPosition and renumbers every camera 0..n-1 in
        // the new order. Example: with A,B,C,D, oriPosition 0 and curPosition 2, dropping A gives
        // B,C,D, and the insert gives B,C,A,D, so A gets 2 and D keeps 3. curPosition indexes the
        // list without the moved item.
        mRealm.executeTransaction(each->{
            String moveCamId = cameraList.get(oriPosition).getCamId();
            ArrayList<String> camDataArray = new ArrayList<>();
            for (CameraInfo camera : cameraList){
                // The moved camera is matched by camId rather than position, so the others keep
                // their current relative order.
                if( camera.getCamId().equals(moveCamId) ) continue;
                camDataArray.add(camera.getCamId());
            }
            camDataArray.add(curPosition, moveCamId);
            int index = 0;
            for (String camId : camDataArray){
                // camId is the primary key (see createObject in addCameraDataIntoRealm), so
                // findFirst returns the one camera for each id.
                CameraInfo camera = cameraList.where().equalTo("camId", camId).findFirst();
                camera.setIndexPosition(index);
                index++;
            }
        });
    }

    public void moveGroupItem(int oriPosition, int curPosition) {
        // Same scheme as moveCameraList, keyed by cameraGroupId and numbered from 1, matching the
        // 1-based positions createCameraGroup hands out.
        mRealm.executeTransaction(each->{
            int moveGroupId = groupList.get(oriPosition).getCameraGroupId();
            ArrayList<Integer> groupDataArray = new ArrayList<>();

            for (CameraGroupInfo group : groupList){
                if( group.getCameraGroupId()==moveGroupId ) continue;
                groupDataArray.add(group.getCameraGroupId());
            }
            groupDataArray.add(curPosition, moveGroupId);
            int index = 1;
            for (int groupId : groupDataArray){
                CameraGroupInfo group = groupList.where().equalTo("cameraGroupId", groupId).findFirst();
                group.setIndexPosition(index);
                index++;
            }
        });
    }

    /**
     * Does nothing when a camera with this camId already exists. Otherwise it renumbers the
     * existing cameras 0..n-1 in their current order and creates the new one at position n, at the
     * end. Example: positions 0, 2 and 5 become 0, 1 and 2, and the new camera gets 3.
     */
    public void addCameraDataIntoRealm(CameraData cameraData){
        mRealm.executeTransaction(each->{
            CameraInfo camInfo = each.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
            if( camInfo==null ) {
                final int[] maxId = {0};
                // The live results are copied so the loop walks a fixed snapshot of the order
                // while the sort key is rewritten.
                ArrayList<CameraInfo> cameraInfoList = new ArrayList(cameraList);
                for (CameraInfo info: cameraInfoList) {
                    info.setIndexPosition(maxId[0]);
                    maxId[0]++;
                }
                // camId is passed as the primary key; a second object with the same key would
                // fail, which is why the existence check comes first.
                CameraInfo camera = each.createObject(CameraInfo.class, cameraData.camId);

                camera.setHomeId(cameraData.homeId);
                camera.setName(cameraData.name);
                camera.setPassword(cameraData.password);
                camera.setStreamingType(cameraData.streamingType);
                camera.setUpdateIcon(cameraData.updateIcon);
                camera.setSave_admin(cameraData.save_admin);
                camera.setSave_account(cameraData.save_account);
                camera.setSave_password(cameraData.save_password);
                camera.setPath(cameraData.path);

                camera.setRegisterId(cameraData.registerId);
                camera.setPush_event(cameraData.push_event);
                camera.setSupport_sdCard(cameraData.support_sdCard);
                camera.setSupport_speaker(cameraData.support_speaker);
                camera.setSpeaker_volume(cameraData.speaker_volume);
                camera.setFunction_bits(cameraData.function_bits);
                camera.setTemperature_scale_is_Celsius(cameraData.temperature_scale_is_Celsius);
                camera.setMute_status(cameraData.mute_status);
                camera.setLive_on_off_status(cameraData.live_on_off_status);
                camera.setModel_id(cameraData.model_id);
                camera.setIs_use_gallery(cameraData.is_use_gallery);
                camera.setHome_alarm_status(cameraData.home_alarm_status);
                camera.setClientModelID(cameraData.clientModelID);
                camera.setIsPrivacy(cameraData.isPrivacy);
        /*
            The function bits decide here whether the camera's schedule/recording uses the new or the old flow
        */
                if (55 == camera.getFunction_bits()[2]
                        || 6 == camera.getFunction_bits()[2]
                        || 7 == camera.getFunction_bits()[2]) {
                    // Reached only when byte 2 of function_bits is exactly 55, 6 or 7; other
                    // values leave the field at its default. The bytes are read back from the new
                    // object, so function_bits must hold at least three bytes.
                    camera.setSupport_schedule_v2(1);   //1.is the new schedule,  -1.is the old schedule.
                }

                // All four low bits of byte 0 must be set: 0x1F masks to 15 and enables delete
                // support, while 0x0E masks to 14 and does not.
                if (15 == (camera.getFunction_bits()[0] & 15)) {
                    camera.setSupport_sd_card_delete(1); //0.not support,   1.support
                }

                // Z-Wave support is stored only when NewHomeListPage.support_Zwave is on and the
                // 0x08 bit of byte 1 is set; otherwise the field keeps its default.
                if (NewHomeListPage.support_Zwave) {
                    if (8 == (camera.getFunction_bits()[1] & 8)) {
                        camera.setSupport_zwave(1);
                    }
                }
                // maxId[0] now equals the number of cameras renumbered above, so the new camera
                // sorts last.
                camera.setIndexPosition(maxId[0]);
            }
        });
    }

    /**
     * Deletes the camera by id and renumbers the rest 0..n-1, closing the gap. For A0, B1, C2,
     * deleting B leaves A0, C1. An unknown camId deletes nothing, but the renumbering still runs.
     */
    public void deleteCameraInfoFromRealm( String camId){
        mRealm.executeTransaction(each->{
            each.where(CameraInfo.class).equalTo("camId", camId).findAll().deleteAllFromRealm();
            final int[] maxId = {0};
            ArrayList<CameraInfo> cameraInfoList = new ArrayList(cameraList);
            for (CameraInfo info: cameraInfoList) {
                info.setIndexPosition(maxId[0]);
                maxId[0]++;
            }
        });
        doRefreshCameraListEvent();
    }

    /**
     * Returns without change when the camId is unknown. It leaves indexPosition and push_event
     * untouched, so list order and stored push bits survive an edit. Support flags are taken as
     * given in cameraData, not derived from function_bits as addCameraDataIntoRealm does.
     */
    public void updateCameraInfo(CameraData cameraData){
        Log.d(TAG, "updateCameraInfo ");
        mRealm.executeTransaction(each->{
            CameraInfo camera = each.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
            if( camera==null ) return;
            camera.setHomeId(cameraData.homeId);
            camera.setName(cameraData.name);
            camera.setPassword(cameraData.password);
            camera.setStreamingType(cameraData.streamingType);
            camera.setUpdateIcon(cameraData.updateIcon);
            camera.setSave_admin(cameraData.save_admin);
            camera.setSave_account(cameraData.save_account);
            camera.setSave_password(cameraData.save_password);
            camera.setPath(cameraData.path);

            camera.setRegisterId(cameraData.registerId);
            camera.setSupport_sdCard(cameraData.support_sdCard);
            camera.setSupport_speaker(cameraData.support_speaker);
            camera.setSpeaker_volume(cameraData.speaker_volume);

            camera.setFunction_bits(cameraData.function_bits);
            camera.setTemperature_scale_is_Celsius(cameraData.temperature_scale_is_Celsius);
            camera.setMute_status(cameraData.mute_status);
            camera.setLive_on_off_status(cameraData.live_on_off_status);
            camera.setModel_id(cameraData.model_id);
            camera.setIs_use_gallery(cameraData.is_use_gallery);
            camera.setHome_alarm_status(cameraData.home_alarm_status);
            camera.setIsPrivacy(cameraData.isPrivacy);
            camera.setHouseModeType(cameraData.houseModeType);
            camera.setSupport_schedule_v2(cameraData.support_schedule_v2);
            camera.setSupport_sd_card_delete(cameraData.support_sd_card_delete);
            camera.setSupport_zwave(cameraData.support_zwave);
            camera.setSupport_night_mode(cameraData.support_night_mode);
            camera.setSupport_temperature(cameraData.support_temperature);
            camera.setUpdateIcon(cameraData.updateIcon);
            camera.setModel_id(cameraData.model_id);
            camera.setFunction_version(cameraData.function_version);
            camera.setFunction_usage(cameraData.function_usage);
            camera.setCamColor(cameraData.camColor);
            camera.setFirmware_version(cameraData.firmware_version);
            camera.setConfig_version(cameraData.config_version);
            camera.setClientModelID(cameraData.clientModelID);
            camera.setPush_resend_status(cameraData.push_resend_status);
            camera.setSupport_DropBox(cameraData.support_DropBox);
            camera.setAction_auto_upgrade(cameraData.action_auto_upgrade);
        });
    }

    public void changeCameraPushStatus( CameraInfo cameraData){
        // home_alarm_status 0 requests push on and any other value requests off. Polling is paused
        // first, and setCameraPushStatus clears the flag when its request finishes; the refresh
        // here runs before the reply and shows the old state.
        stopRefreshCameraStatus.set(true);
        if( cameraData.getHome_alarm_status()==0 ){
            setCameraPushStatus(cameraData, true);
        }else{
            setCameraPushStatus(cameraData, false);
        }
        doRefreshCameraListEvent();
    }

    public void updateCameraAdminPW(String camId, String account, String pw){
        // The lookup runs outside the transaction and only the write inside it; an unknown camId
        // changes nothing.
        RealmResults<CameraInfo> cams = cameraList.where().equalTo("camId", camId).findAll();
        if( cams.size()>0 ) {
            mRealm.executeTransaction(each->{
                CameraInfo camera= cams.first();
                camera.setSave_account(account);
                camera.setSave_password(pw);
            });
        }
    }

    /**
     * Starts a background consumer for waitForRegistDoorbellPush. For the head id it opens its own
     * Realm, since mRealm belongs to another thread. Cameras already carrying the 0x02 push bit
     * are skipped. Others get their push value plus 0x02 sent to local port 6037, with a wait of
     * up to 20 seconds for a reply, and the bit is stored only when responseCode is 0. The id
     * leaves the queue after each attempt, and the thread sleeps one second between ids and
     * between idle checks.
     */
    private void createRegisterPushTask(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (SVCameraOnlineStatusListener.instance().isRunning()){
                    while (waitForRegistDoorbellPush.size()>0 && SVCameraOnlineStatusListener.instance().isRunning()){
                        // peekFirst leaves the id queued while it is handled; pollFirst further
                        // down removes it afterwards, whatever the outcome.
                        String camId = waitForRegistDoorbellPush.peekFirst();
                        Log.d("DevTest", "createRegisterPushTask has camId to register doorbell push:" + camId);
                        Realm realm = Realm.getDefaultInstance();
                        CameraInfo cam = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                        if( cam!=null ) Log.d("DevTest", "createRegisterPushTask has found camId:" + camId + ", push event:" + cam.getPush_event());
                        // A camera deleted since it was queued, or already registered, skips the
                        // network step and is just removed from the queue.
                        if( cam!=null && (cam.getPush_event()&0x02)!=0x02 ) try {
                            Log.d("DevTest", "createRegisterPushTask ready to register doorbell push:" + camId);
                            DatagramSocket socket = new DatagramSocket();
                            int push_event = (cam.getPush_event() | 0x02);
                            byte[] sendData = CameraRequestDataFactory.setDoorbellPush(cam.getCamId(), cam.getName(), push_event);
                            byte[] receiveData = new byte[512];
                            socket.setSoTimeout(20000);
                            DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037);
                            socket.send(sendPacket);
                            Log.d("DevTest", "createRegisterPushTask has send data to register doorbell push:" + camId);
                            DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                            socket.receive(receivePacket);
                            Log.d("DevTest", "createRegisterPushTask has receive data camId:" + camId);
                            CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(receiveData);
                            if( failReasonParseData.responseCode==0 ) {
                                // The write goes through this thread's own Realm, on the object
                                // read from it.
                                realm.executeTransaction(each -> {
                                    cam.setPush_event((cam.getPush_event() | 0x02));
                                    Log.d("DevTest", "createRegisterPushTask update push event camId:" + camId);
                                });
                            }
                            socket.close();
                        }catch (SocketException e){
                            e.printStackTrace();
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Closed after each id, so each queued camera opens and closes its own
                        // Realm instance.
                        realm.close();
                        waitForRegistDoorbellPush.pollFirst();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Forces an immediate poll: it drops pending runnable posts, leaves the pause flag false and
     * sends the request now, and its completion re-arms the 20-second cycle. Because the flag ends
     * false, this also resumes polling that changeCameraPushStatus paused.
     */
    public void swipeToRefreshCameraList(){
        stopRefreshCameraStatus.set(true);
        if( handler!=null ) handler.removeCallbacksAndMessages(null);
        stopRefreshCameraStatus.set(false);
        sendCheckAllCamIDsOnlineStatusRequst();
    }

    /**
     * Opens its own Realm rather than using mRealm, so it works on whichever thread delivers the
     * packet. Returns -1 without touching data once the listener has stopped, and 0 otherwise,
     * even when no camera matches.
     */
    private int updateCameraData(CamIDOnlineStatusData data){
        if( !SVCameraOnlineStatusListener.instance().isRunning() ){
            return -1;
        }
        final String camId = data.camID;
        final int modeId = data.Online_modelID;
        final byte[] function_bits = data.function_bits;
        final int function_version = data.function_version;
        final int function_usage = data.function_usage;
        final byte cam_color = data.cam_color;
        final int firmware_version = data.firmware_version;
        final int config_version = data.config_version;
        final String clientModelID = data.clientModelID;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(each->{
            RealmResults<CameraInfo> cam = each.where(CameraInfo.class).equalTo("camId", camId).findAll();
            if( cam.size()>0 ){
                CameraInfo camera = cam.first();
                if( camera==null || !camera.isValid() ) return;
                // cam_color is written for every matching reply; the fields below are refreshed
                // only when it is above 0.
                camera.setCamColor(cam_color);
                if( cam_color>0) {
                    // Model id and streaming type are filled in only while no model id is stored
                    // (0 or less), so a known model is not overwritten; a model whose stream type
                    // is NORMAL gets streaming type 1.
                    if( camera.getModel_id()<=0 ) {
                        camera.setModel_id(modeId);
                        if (CameraUtils.getStreamType(modeId) == CameraUtils.streamType.NORMAL) {
                            camera.setStreamingType(1);     //Normal
                        }
                    }
                    // A null function_bits keeps the stored bytes. The support flags below are
                    // then re-derived from the stored bytes only when byte 0 is non-zero, and
                    // unlike addCameraDataIntoRealm a cleared bit writes -1 here.
                    if (function_bits != null) camera.setFunction_bits(function_bits);
                    camera.setFirmware_version(firmware_version);
                    camera.setFunction_usage(function_usage);
                    camera.setFunction_version(function_version);
                    camera.setConfig_version(config_version);
                    camera.setClientModelID(clientModelID);

        /*
            The function bits decide here whether the camera's schedule/recording uses the new or the old flow
         */
                    if( camera.getFunction_bits()[0]!=0 ){
                        if( 8 == (camera.getFunction_bits()[1] & 8))
                            camera.setSupport_zwave(1);//0.not support,   1.support, -1.is not set value yet
                        else
                            camera.setSupport_zwave(-1);

                        // Schedule v2 here follows position 2 of Utility.byteToBit applied to byte
                        // 2, not the 55/6/7 comparison used in addCameraDataIntoRealm.
                        if(Utility.byteToBit(camera.getFunction_bits()[2]).get(2))
                            camera.setSupport_schedule_v2(1);   //1.is the new schedule,  -1.is the old schedule.
                        else
                            camera.setSupport_schedule_v2(-1);
                    }

                    // For a doorbell model with no saved account or password, the request for
                    // admin details is posted to the main looper before setValue. It fires again
                    // on each such reply until credentials are saved.
                    if (CameraUtils.isSupportDoorBell(modeId) && (camera.getSave_account() == null || camera.getSave_password() == null)) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            inputAdminInfoEvent.setValue(camId);
                        });
                    }
                }

                // Checked on every matching reply, whatever cam_color holds, against the stored
                // model id. Each match appends the id again, so repeated replies can queue
                // duplicates, which the push thread later skips.
                if (CameraUtils.isSupportDoorBell(camera.getModel_id()) && (camera.getPush_event() & 0x02) != 0x02 ){
                    waitForRegistDoorbellPush.add(camera.getCamId());
                }
            }
        });
        realm.close();
        // Each reply cancels the pending redraw and schedules a new one 200 ms later. Replies
        // arriving less than 200 ms apart therefore produce a single camera and group refresh.
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler.postDelayed(()->{
            doRefreshCameraListEvent();
            doRefreshGroupListEvent();
        },200);

        return 0;
    }
    /**
     * Sends the push on/off request from an io thread and waits up to 20 seconds for a reply.
     * responseCode 0 sets home_alarm_status to 1 or 0 and fires PushToastEvent, and any other
     * reply fires the push-error event. A receive timeout is not a SocketException, so it ends the
     * stream through onError. That path, like normal completion, only clears the pause flag and
     * refreshes the list.
     */
    public void setCameraPushStatus(CameraInfo camera, boolean isOpen) {
        disposables.add(Observable.just(camera)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(data->data.getCamId())
                .observeOn(Schedulers.io())
                .map(camId->{
                    DatagramSocket socket = new DatagramSocket();
                    socket.setSoTimeout(20000);
                    byte[] sendData = CameraRequestDataFactory.setCameraPush( camId, isOpen );
                    DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length,
                            InetAddress.getLocalHost(), 6037 );
                    socket.send(sendPacket);
                    byte[] receiveData = new byte[2048];
                    try {
                        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                        socket.receive(receivePacket);
                        CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(receiveData);
                        if( failReasonParseData.responseCode==0 ){
                            return true;
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }finally {
                        socket.close();
                    }
                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pass->{
                    Log.i("DevTest", "setCameraPushStatus: pass:"+pass);
                    if( pass ){
                        // Runs after observeOn(mainThread), so the managed camera is written
                        // through mRealm on the main thread.
                        mRealm.executeTransaction(each-> {
                            if( isOpen ){
                                camera.setHome_alarm_status(1);
                                PushToastEvent.setValue(true);
                            } else {
                                camera.setHome_alarm_status(0);
                                PushToastEvent.setValue(false);
                            }
                        });
                    }else{
                        doshowPushErrorEvent();
                    }
                },e->{
                    stopRefreshCameraStatus.set(false);
                    doRefreshCameraListEvent();
                },()->{
                    stopRefreshCameraStatus.set(false);
                    doRefreshCameraListEvent();
                })
        );

    }

    public void sendCheckSingleCamIDsOnlineStatusRequest( String camId ){
        // Sends a single-camera status request and closes the socket without reading any reply on
        // it.
        disposables.add(Observable.create(e -> {
            DatagramSocket socket = new DatagramSocket();
            byte[] sendData = CameraRequestDataFactory.getSingleCameraOnlineStatus(camId);
            DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length,
                    InetAddress.getLocalHost(), 6037 );
            socket.send(sendPacket);
            socket.close();
            e.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                integer -> {
                },
                throwable -> Log.e(TAG, "tlv error:" + throwable.toString()),
                () -> {
                    Log.i(TAG, "sendCheckSingleCamIDsOnlineStatusRequest complete");
                }));
    }

    public void sendCheckAllCamIDsOnlineStatusRequst(){
        // Returns early for an invalid or empty list, and then nothing reposts the runnable from
        // here. Otherwise it collects every camId on the main thread and sends them in one request
        // from an io thread. The filter drops the work while polling is paused, but the stream
        // still completes, so completion reposts the runnable either way; a send error goes to
        // onError and skips that repost.
        if( !cameraList.isValid() || cameraList.size()<=0 ) return;
        disposables.add(Observable.just(cameraList)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(cams-> cams.size()>0 && !stopRefreshCameraStatus.get())
                .map(cams ->{
                    ArrayList<String> camIdArray = new ArrayList<>();
                    for (CameraInfo camera : cams){
                        camIdArray.add( camera.getCamId() );
                    }
                    return camIdArray;
                })
                .observeOn(Schedulers.io())
                .map(ids->{
                    DatagramSocket socket = new DatagramSocket();
                    byte[] sendData = CameraRequestDataFactory.getCameraIDOnlineStatus(ids);
                    DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length,
                            InetAddress.getLocalHost(), 6037 );
                    socket.send(sendPacket);
                    socket.close();
                    return 1;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( integer ->{},
                        throwable -> Log.e(TAG, "tlv error:" + throwable.toString()),
                        ()->{
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(runnable, 20000);
                            Log.d(TAG, "is PCI Check Camera Information complete");
                        }));
    }

    public void sendCheckCameraInfomation(){
        // Queries each camera with a non-empty id and cam_color above 0 in turn, each with a
        // 5-second reply timeout. A failure for one camera is caught inside the map, so the stream
        // continues and that camera gets whatever a fresh VideoSettingsData holds. Completion
        // reposts the poll runnable 20 seconds later.
        if( !cameraList.isValid() || cameraList.size()<=0 ) return;
        disposables.add(Observable.fromIterable(cameraList)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(cams-> cams.getCamId().length()>0 && !stopRefreshCameraStatus.get() && cams.getCamColor()>0)
                .map(cams ->{
                    return cams.getCamId();
                })
                .observeOn(Schedulers.io())
                .map(camId->{
                    VideoSettingsData mCameraSettingsData = new VideoSettingsData();
                    try (DatagramSocket socket = new DatagramSocket()){
                        socket.setSoTimeout(5000);
                        byte[] sendData = CameraRequestDataFactory.getCameraInfomation(camId);
                        DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037);
                        socket.send(sendPacket);
                        byte[] receiveData = new byte[2048];
                        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                        socket.receive(receivePacket);
                        mCameraSettingsData.Parse(receiveData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCameraSettingsData.camId = camId;
                    return mCameraSettingsData;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( data ->{
                            // sd_card_recording 0 or 2 counts as not recording and any other value
                            // as recording; nas_recording counts as recording unless it is 0.
                            boolean sdCardStatus = (data.sd_card_recording==0||data.sd_card_recording==2)?false:true;
                            boolean nasStatus = data.nas_recording==0?false:true;
                            updateRecordingStatus(data.camId, sdCardStatus, nasStatus);
                            Log.e(TAG, "camId:"+data.camId+",SDCard status:"+data.sd_card_recording+",NAS:"+data.nas_recording);
                        },
                        throwable -> Log.e(TAG, "tlv error:" + throwable.toString()),
                        ()->{
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(runnable, 20000);
                            Log.d(TAG, "Check Camera Infomation complete");
                        }));
    }

    private void updateRecordingStatus( String camId, boolean isSdCardRecording, boolean isNasRecording ){
        // A camera deleted while its query was in flight is found missing or invalid and skipped.
        mRealm.executeTransaction(realm ->{
            CameraInfo cam = cameraList.where().equalTo("camId", camId).findFirst();
            if(cam==null || !cam.isValid()) return;
            if( isSdCardRecording ){
                cam.setSdCardStatus(1);
            }else{
                cam.setSdCardStatus(0);
            }
            if( isNasRecording ){
                cam.setNasStatus(1);
            }else{
                cam.setNasStatus(0);
            }
        });
    }

    public void initGroups(){
        // Reloads groupList and clears every group's open flag, so each group starts closed.
        groupList = mRealm.where(CameraGroupInfo.class).findAll().sort("indexPosition", Sort.ASCENDING);
        mRealm.executeTransaction(each->{
           for (CameraGroupInfo group: groupList){
               group.setGorupOpenStatus(false);
           }
        });
    }

    public void renameGroup(CameraGroupInfo groupInfo){
        renameGroupEvent.setValue(groupInfo);
    }

    public void selectCameraToGroup(CameraGroupInfo groupInfo){
        selectCameraToGroupEvent.setValue(groupInfo);
    }

    public void removeCameraFromGroup(CameraGroupInfo groupInfo){
        removeCameraFromGroupEvent.setValue(groupInfo);
    }

    public void doRemoveGroups( RealmList<CameraGroupInfo> removeGroups){
        // Deletes by cameraGroupId, so any other row with the same id goes too. It then fires the
        // group refresh and empties waitDeleteGroups; only the group rows are deleted, not the
        // cameras they listed.
        mRealm.executeTransaction(each->{
            for (CameraGroupInfo removeGroup: removeGroups){
                each.where(CameraGroupInfo.class).equalTo("cameraGroupId", removeGroup.getCameraGroupId()).findAll().deleteAllFromRealm();
            }
        });
        refreshCameraGroupEvent.call();
        waitDeleteGroups.clear();
    }

    public void selectGroupForDelete(CameraGroupInfo groupInfo, boolean isCheck) {
        if( isCheck ){
            waitDeleteGroups.add(groupInfo);
        }else{
            waitDeleteGroups.remove(groupInfo);
        }
    }

    /**
     * Lists the cameras not yet in the group. An empty group returns all cameras; otherwise one
     * notEqualTo per member is chained, and Realm joins them with AND. Example: members A and C
     * out of A, B, C, D give B and D. No sort is applied, so the order is not indexPosition.
     */
    public RealmList<CameraInfo> getAvailableCameraList(CameraGroupInfo groupInfo){
        if( groupInfo.getCameraInfos().size()==0 ){
            RealmList<CameraInfo> allCameras = new RealmList<>();
            allCameras.addAll(mRealm.where(CameraInfo.class).findAll());
            return allCameras;
        }
        RealmList<CameraInfo> cameraInfos = groupInfo.getCameraInfos();
        RealmQuery<CameraInfo> realmQuery = mRealm.where(CameraInfo.class).notEqualTo("camId", cameraInfos.get(0).getCamId());
        for( int i = 0; i < cameraInfos.size(); i++){
            if( i==0 ) continue;
            realmQuery.notEqualTo("camId", cameraInfos.get(i).getCamId());
        }
        RealmList<CameraInfo> availableCameras = new RealmList<>();
        availableCameras.addAll(realmQuery.findAll());
        return availableCameras;
    }

    public void setSelectedCameraToGroup(CameraGroupInfo cameraGroupInfo, ArrayList<Integer> selectedCameras){
        // selectedCameras are positions in the list getAvailableCameraList returns, computed here
        // before any camera is added, so they match the list the caller saw if nothing changed in
        // between.
        mRealm.executeTransaction(each->{
            RealmList<CameraInfo> availableCameraList = getAvailableCameraList(cameraGroupInfo);
            for (int index: selectedCameras) {
                cameraGroupInfo.getCameraInfos().add(availableCameraList.get(index));
            }
            refreshCameraGroupEvent.call();
        });
    }

    public void removeSelectedCameraFromGroup(CameraGroupInfo cameraGroupInfo, ArrayList<Integer> selectedCameras) {
        // Assumes selectedCameras is in ascending order: subtracting i makes up for earlier
        // removals shifting later items left. Selecting 1 and 3 removes index 1, then index 3 - 1
        // = 2, which held the original item 3. Only the link is removed; the camera stays.
        mRealm.executeTransaction(each->{
            for (int i=0; i<selectedCameras.size(); i++){
                int index =selectedCameras.get(i) - i;
                cameraGroupInfo.getCameraInfos().remove(index>=0?index:0);
            }
            refreshCameraGroupEvent.call();
        });
    }

    public void setGroupName(CameraGroupInfo cameraGroupInfo, String newName) {
        // Renames in place without checking for duplicates; checkGroupNameSame is the separate
        // test.
        mRealm.executeTransaction(each->{
            cameraGroupInfo.setName(newName);
            refreshCameraGroupEvent.call();
        });
    }

    public void createCameraGroup(String groupName) {
        // maxId starts at 1 and adds one per existing group, so with three groups the new one gets
        // position 4, at the end of the 1-based order moveGroupItem keeps.
        mRealm.executeTransaction(each->{
            final int[] maxId = {1};
            RealmResults<CameraGroupInfo> cameraGroupInfoRealmResults = each.where(CameraGroupInfo.class).findAll().sort("indexPosition", Sort.ASCENDING);
            cameraGroupInfoRealmResults.forEach( cameraGroupInfo -> {
                maxId[0]++;
            });
            CameraGroupInfo info = each.createObject(CameraGroupInfo.class);
            info.setCameraGroupId(randomGroupId());
            info.setName(groupName);
            info.setIndexPosition(maxId[0]);
            refreshCameraGroupEvent.call();
        });
    }

    private int randomGroupId(){
        // Returns any int, negatives included, from a freshly seeded Random.
        Random random = new Random();
        return random.nextInt();
    }

    public void selectCameraInfo(String camId){
        // Keeps at most one SelectCameraInfo row: it deletes them all, then creates one for the
        // camera if the camId exists. An unknown camId leaves no selection.
        mRealm.executeTransaction(each->{
            each.delete(SelectCameraInfo.class);
            CameraInfo camera = each.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if( camera!=null ){
                mRealm.createObject(SelectCameraInfo.class).setCameraInfo(camera);
            }
        });
    }

    public void deselectCameraInfo(){
        mRealm.executeTransaction(each->{
            each.delete(SelectCameraInfo.class);
        });
    }

    public void selectCameraGroupInfo(CameraGroupInfo cameraGroupInfo){
        // Same single-row pattern for the selected group, except that the new row is always
        // created.
        mRealm.executeTransaction(each->{
            each.delete(SelectCameraGroupInfo.class);
            each.createObject(SelectCameraGroupInfo.class).setSelectCameraGroupInfo(cameraGroupInfo);
        });
    }

    public void deselectCameraGroupInfo(){
        mRealm.executeTransaction(each->{
            each.delete(SelectCameraGroupInfo.class);
        });
    }

    public boolean checkGroupNameSame(String groupName){
        // Exact, case-sensitive name match across all groups.
        RealmResults<CameraGroupInfo> groupInfos = mRealm.where(CameraGroupInfo.class).equalTo("name", groupName).findAll();
        return groupInfos.size()>0;
    }

    public void changeGroupOpenStatus(CameraGroupInfo groupInfo){
        // The open state is stored on the group itself, so it persists in Realm until initGroups
        // closes every group again.
        mRealm.executeTransaction(each->{
            groupInfo.setGorupOpenStatus(!groupInfo.getGorupOpenStatus());
        });
    }

    /**
    Integration
     */
    public RealmResults<CameraIntegrationInfo> getIntegrationCameraList() {
        return integrationCameraList;
    }

    public void moveIntegrationCameraList(int oriPosition, int curPosition) {
        // Same move-and-renumber scheme as moveCameraList, keyed by integration id and numbered
        // from 0.
        mRealm.executeTransaction(each->{
            int moveId = integrationCameraList.get(oriPosition).getId();
            ArrayList<Integer> infoArray = new ArrayList<>();
            for (CameraIntegrationInfo info : integrationCameraList){
                if( info.getId()==moveId ) continue;
                infoArray.add(info.getId());
            }
            infoArray.add(curPosition, moveId);
            int index = 0;
            for (int id : infoArray){
                CameraIntegrationInfo info = integrationCameraList.where().equalTo("id", id).findFirst();
                info.setIndexPosition(index);
                index++;
            }
        });
    }

    public void createCameraGroupIntegration(String groupName) {
        // createCameraGroup commits in its own transaction first; the second step then finds the
        // group by name, so that name should be unique at this point.
        createCameraGroup(groupName);
        mRealm.executeTransaction(each->{
            CameraGroupInfo groupInfo = each.where(CameraGroupInfo.class).equalTo("name", groupName).findFirst();
            // Add to integration realm
            each.copyToRealm(new CameraIntegrationInfo(groupInfo, integrationCameraList.size()));
            refreshIntegrationPosition();
        });
        doRefreshCameraListEvent();
    }
    public void addCameraDataIntoIntegrationRealm(CameraData cameraData) {
        // Expects the camera to be stored already, through addCameraDataIntoRealm, because it is
        // looked up by camId here.
        mRealm.executeTransaction(each->{
            // Add to integration realm
            CameraInfo camInfo = each.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
            each.copyToRealm(new CameraIntegrationInfo(camInfo, integrationCameraList.size()));
            refreshIntegrationPosition();
        });
        doRefreshCameraListEvent();
    }

    public RealmList<CameraInfo> getIntegrationAvailableCameraList(){
        // Builds a plain list of the cameras behind camera-type integration entries, in
        // integration order; setSelectedCameraToGroupAndIntegration indexes into it.
        RealmResults<CameraIntegrationInfo> available = mRealm.where(CameraIntegrationInfo.class)
                .equalTo("type", CameraInterationType.CAMERA.toString())
                .isNotNull("cameraInfo").findAll()
                .sort("indexPosition", Sort.ASCENDING);
        RealmList<CameraInfo> validCams = new RealmList<>();
        for (CameraIntegrationInfo info : available){
            validCams.add(info.getCameraInfo());
        }
        return validCams;
    }

    public void setSelectedCameraToGroupAndIntegration(CameraGroupInfo cameraGroupInfo, ArrayList<Integer> selectedCameras){
        // Links each selected standalone camera to the group and deletes its camera-type
        // integration entry, then renumbers positions. The list is built once before the loop and
        // holds cameras, not entries, so its indices stay valid while entries are deleted.
        mRealm.executeTransaction(each->{
            RealmList<CameraInfo> availableCameraList = getIntegrationAvailableCameraList();
            for (int index: selectedCameras) {
                cameraGroupInfo.getCameraInfos().add(availableCameraList.get(index));
                integrationCameraList.where().isNotNull("cameraInfo").equalTo("cameraInfo.camId",availableCameraList.get(index).getCamId()).findAll().deleteAllFromRealm();
            }
            refreshIntegrationPosition();
            doRefreshCameraListEvent();
        });
    }

    public void removeSelectedCameraFromGroupAndIntegration(CameraGroupInfo cameraGroupInfo, ArrayList<Integer> selectedCameras) {
        mRealm.executeTransaction(each->{
            // Reverse of the method above, with the same ascending-index shift as
            // removeSelectedCameraFromGroup: each selected member gets a new integration entry
            // appended after the current ones.
            for (int i=0; i<selectedCameras.size(); i++){
                int index =selectedCameras.get(i) - i;
                // The entry is created before the removal because the camera is read from the
                // group's list at that same index.
                each.copyToRealm(new CameraIntegrationInfo(cameraGroupInfo.getCameraInfos().get(index>=0?index:0), integrationCameraList.size()));
                cameraGroupInfo.getCameraInfos().remove(index>=0?index:0);
            }
            refreshIntegrationPosition();
            doRefreshCameraListEvent();
        });
    }

    public void setDeleteIntegrationEvent(CameraIntegrationInfo integrationInfo){
        // Null or already-deleted entries are dropped, so observers never receive a dead Realm
        // object.
        if( integrationInfo==null || !integrationInfo.isValid() ) return;

        deleteIntegrationInfoEvent.setValue(integrationInfo);
    }
    public SingleLiveEvent<CameraIntegrationInfo> getDeleteIntegrationEvent() {
        return deleteIntegrationInfoEvent;
    }

    public void deleteIntegrationInfoFromRealm(CameraIntegrationInfo info){
        mRealm.executeTransaction(each->{
            // A camera entry deletes the camera record along with the entry. A group entry instead
            // returns each member to the integration list as a standalone entry, then deletes the
            // group and its entry. Members are copied out first because the group's camera list
            // cannot be read once the group is deleted.
            if( info.getType()== CameraInterationType.CAMERA ) {
                each.where(CameraInfo.class).equalTo("camId", info.getCameraInfo().getCamId()).findAll().deleteAllFromRealm();
                info.deleteFromRealm();
            }else {
                for (CameraInfo camera:info.getCameraGroupInfo().getCameraInfos()) {
                    each.copyToRealm(new CameraIntegrationInfo(camera, integrationCameraList.size()));
                }
                info.getCameraGroupInfo().deleteFromRealm();
                info.deleteFromRealm();
            }
            refreshIntegrationPosition();
        });
        doRefreshCameraListEvent();
    }

    public void refreshIntegrationPosition() {
        // Writes positions, so it has to run inside a write transaction, as every caller here
        // does; it numbers entries 0..n-1 in their current sorted order.
        for (int i=0; i< integrationCameraList.size(); i++){
            integrationCameraList.get(i).setIndexPosition(i);
        }
    }

    public CameraInfo getCameraInfoByCamId(String camId){
        // Returns null when no camera has this camId.
        return cameraList.where().equalTo("camId", camId).findFirst();
    }
}
