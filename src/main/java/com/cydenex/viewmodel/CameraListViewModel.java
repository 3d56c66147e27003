/*
 * Lists and edits the sub cameras attached to the currently selected main camera in the app's
 * Realm database. Every method that needs the main camera reads the SelectCameraInfo table and
 * throws unless it holds exactly one row. init builds a query of cameras whose homeId equals the
 * main camera's camId. The add, delete, select and update methods write through transactions on
 * the same Realm instance, so the live RealmResults handed out by getLiveVideoCameraInfoList
 * reflect those writes without being queried again. The view model owns that Realm instance from
 * construction until onCleared closes it.
 */
package com.cydenex.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

public class CameraListViewModel extends AndroidViewModel {
    private Context mContext;
    private Realm mRealm;
    /**
     * Stays null when the selection row has no CameraInfo. Otherwise it is a live RealmResults
     * that follows later inserts, renames and deletes, and it can no longer be used once onCleared
     * closes mRealm.
     */
    private RealmResults<CameraInfo> liveVideoCameraInfoList;
    /**
     * These events are public so the view can observe them; of the four, the code here only sets
     * removeEvent, to false in init.
     */
    public SingleLiveEvent<CameraInfo> gotoLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> gotoRemoveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> gotoSettingEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> removeEvent = new SingleLiveEvent<>();

    public CameraListViewModel(Application application) {
        super(application);
        liveVideoCameraInfoList = null;
        mContext = application.getApplicationContext();

        // Realm instances are bound to the thread that opened them, so every query and
        // executeTransaction in this class must run on the thread that built the view model.
        mRealm = Realm.getDefaultInstance();
        init();
    }

    private void init() {
        removeEvent.setValue(false);
        CameraInfo curCam = null;
        RealmResults<SelectCameraInfo> selectedCamera = mRealm.where(SelectCameraInfo.class).findAll();
        // Both an empty table and more than one row are rejected; the rest of init relies on
        // first() returning the only selection.
        if(selectedCamera.size()>1||selectedCamera.isEmpty()){
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }
        curCam = selectedCamera.first().getCameraInfo();
        if (curCam != null) {

            // On a phone the main camera is always left out of the list. On a tablet it is
            // included unless its model supports a gateway.
            if(!SplashScreen.isTablet) {
                // The notEqualTo filter keeps the main camera's own row out even when its homeId
                // matches its camId.
                liveVideoCameraInfoList = mRealm.where(CameraInfo.class).equalTo("homeId", curCam.getCamId()).and().notEqualTo("camId",curCam.getCamId()).findAll();
            }else {
                if(!CameraUtils.isSupportGateway(curCam.getModel_id())){
                    Log.d("ListTest","initData liveVideoCameraInfoList: contain main camera");
                    liveVideoCameraInfoList = mRealm.where(CameraInfo.class).equalTo("homeId", curCam.getCamId()).findAll();
                }else {
                    Log.w("ListTest","initData liveVideoCameraInfoList: without main camera");
                    liveVideoCameraInfoList = mRealm.where(CameraInfo.class).equalTo("homeId", curCam.getCamId()).and().notEqualTo("camId",curCam.getCamId()).findAll();
                }
            }
        }
    }
    public RealmResults<CameraInfo> getLiveVideoCameraInfoList(){
        return liveVideoCameraInfoList;
    }
    /**
     * This method needs exactly one selection row and a main camera; when the selection has no
     * CameraInfo, it deletes nothing.
     */
    public void deleteSubCameraInfoFromRealm(final CameraInfo cameraInfo) {
        RealmResults<SelectCameraInfo> selectedCamera = mRealm.where(SelectCameraInfo.class).findAll();
        if(selectedCamera.size()>1||selectedCamera.isEmpty()){
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }
        CameraInfo mainCamera =selectedCamera.first().getCameraInfo();
        if(mainCamera != null){
            mRealm.executeTransaction(realm -> {
                // camId is the primary key (add creates objects with it as the key), so this
                // matches at most one row; an unknown camId deletes nothing.
                final RealmResults<CameraInfo> matches = realm.where(CameraInfo.class).equalTo("camId", cameraInfo.getCamId()).findAll();
                matches.deleteAllFromRealm();
            });
        }
    }
    public boolean addSubCameraInfoInRealm(final CameraData cameraData) {
        // The result goes in a one-element array because the lambda can only capture effectively
        // final locals. executeTransaction runs synchronously here, so the value is final by the
        // return below.
        final boolean [] AddSubOK={false};
            mRealm.executeTransaction(realm -> {
                CameraInfo subCamera = realm.where(CameraInfo.class).equalTo("camId", cameraData.camId).findFirst();
                // If the camId is already stored, nothing is written and the method returns false.
                if (subCamera != null){
                    AddSubOK[0]=false;
                    return;
                }
                RealmResults<SelectCameraInfo> selectedCamera = realm.where(SelectCameraInfo.class).findAll();
                if(selectedCamera.size()>1||selectedCamera.isEmpty()){
                    // Throwing inside executeTransaction cancels the transaction, so none of this
                    // call's writes persist, and the exception reaches the caller.
                    throw new RuntimeException("SelectedCameraInfo size > 1");
                }
                SelectCameraInfo selectCameraInfo = selectedCamera.first();
                subCamera= realm.createObject(CameraInfo.class, cameraData.camId);
                subCamera.setHomeId(selectCameraInfo.getCameraInfo().getCamId());
                subCamera.setName(cameraData.name);
                subCamera.setPassword((cameraData.password));
                subCamera.setStreamingType(cameraData.streamingType);
                subCamera.setUpdateIcon(cameraData.updateIcon);
                subCamera.setSave_admin(cameraData.save_admin);
                subCamera.setSave_account(cameraData.save_account);
                subCamera.setSave_password(cameraData.save_password);
                subCamera.setPath(cameraData.path);
                subCamera.setRegisterId(cameraData.registerId);
                subCamera.setPush_event(cameraData.push_event);
                subCamera.setSupport_sdCard(cameraData.support_sdCard);
                subCamera.setSupport_speaker(cameraData.support_speaker);
                subCamera.setSpeaker_volume(cameraData.speaker_volume);
                subCamera.setFunction_bits(cameraData.function_bits);
                subCamera.setTemperature_scale_is_Celsius(cameraData.temperature_scale_is_Celsius);
                subCamera.setMute_status(cameraData.mute_status);
                subCamera.setLive_on_off_status(cameraData.live_on_off_status);
                subCamera.setModel_id(cameraData.model_id);
                subCamera.setIs_use_gallery(cameraData.is_use_gallery);
                subCamera.setHome_alarm_status(cameraData.home_alarm_status);
                subCamera.setClientModelID(cameraData.clientModelID);
                subCamera.setIsPrivacy(cameraData.isPrivacy);
                // The first sub camera added becomes the main camera's default, and later adds
                // keep it.
                if(selectCameraInfo.getCameraInfo().getDefaultCameraInfo()==null) {
                    selectCameraInfo.getCameraInfo().setDefaultCameraInfo(subCamera);
                }
                // sub cameras are ordered after the main cameras
                subCamera.setIndexPosition(realm.where(CameraInfo.class).findAll().size()+1000);
                AddSubOK[0]=true;
            });
        return AddSubOK[0];
    }
    /**
     * Adds a selection row without clearing earlier ones; updateCameraInfoForSubCamera reads only
     * the first, and deselectSubCameraInfo removes them all.
     */
    public void selectSubCameraInfo(final String camId){
        mRealm.executeTransaction(realm -> {
                final CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId",camId).findFirst();
                if(cameraInfo!= null){
                    SelectSubCameraInfo sub = realm.createObject(SelectSubCameraInfo.class);
                    sub.setCameraInfo(cameraInfo);
                }
        });
    }
    public void deselectSubCameraInfo(){
        mRealm.executeTransaction(realm -> {
            realm.delete(SelectSubCameraInfo.class);
        });
    }
    /**
     * Expects a SelectSubCameraInfo row whose camera still exists, as set by selectSubCameraInfo.
     * Every field listed below is overwritten from cameraData, including homeId.
     */
    public void updateCameraInfoForSubCamera( final CameraData cameraData){
        mRealm.executeTransaction(realm -> {
            SelectSubCameraInfo sub = realm.where(SelectSubCameraInfo.class).findFirst();
            CameraInfo result = realm.where(CameraInfo.class).equalTo("camId", sub.getCameraInfo().getCamId()).findFirst();
            // A primary key cannot be changed in place, so a camId change creates a new object
            // under the new key, copies indexPosition, and points the default and the sub
            // selection at it.
            if(!sub.getCameraInfo().getCamId().equals(cameraData.camId)){
                CameraInfo renamed = realm.createObject(CameraInfo.class, cameraData.camId);
                renamed.setIndexPosition(result.indexPosition);
                SelectCameraInfo main = realm.where(SelectCameraInfo.class).findFirst();
                if(main != null && main.getCameraInfo() != null && main.getCameraInfo().getDefaultCameraInfo() != null
                        && main.getCameraInfo().getDefaultCameraInfo().getCamId().equals(result.getCamId())){
                    main.getCameraInfo().setDefaultCameraInfo(renamed);
                }
                // The old object is deleted only after the main camera's default has been moved
                // off it; deleting first would leave that reference empty.
                result.deleteFromRealm();
                result = renamed;
                sub.setCameraInfo(result);
            }
            result.setHomeId(cameraData.homeId);
            result.setName(cameraData.name);
            result.setPassword(cameraData.password);
            result.setStreamingType(cameraData.streamingType);
            result.setUpdateIcon(cameraData.updateIcon);
            result.setSave_admin(cameraData.save_admin);
            result.setSave_account(cameraData.save_account);
            result.setSave_password(cameraData.save_password);
            result.setPath(cameraData.path);
            result.setRegisterId(cameraData.registerId);
            result.setPush_event(cameraData.push_event);
            result.setSupport_sdCard(cameraData.support_sdCard);
            result.setSupport_speaker(cameraData.support_speaker);
            result.setSpeaker_volume(cameraData.speaker_volume);
            result.setFunction_bits(cameraData.function_bits);
            result.setTemperature_scale_is_Celsius(cameraData.temperature_scale_is_Celsius);
            result.setMute_status(cameraData.mute_status);
            result.setLive_on_off_status(cameraData.live_on_off_status);
            result.setModel_id(cameraData.model_id);
            result.setIs_use_gallery(cameraData.is_use_gallery);
            result.setHome_alarm_status(cameraData.home_alarm_status);
            result.setIsPrivacy(cameraData.isPrivacy);

            result.setHouseModeType(cameraData.houseModeType);
            result.setSupport_schedule_v2(cameraData.support_schedule_v2);
            result.setSupport_sd_card_delete(cameraData.support_sd_card_delete);
            result.setSupport_zwave(cameraData.support_zwave);
            result.setSupport_night_mode(cameraData.support_night_mode);
            result.setSupport_temperature(cameraData.support_temperature);

            result.setUpdateIcon(cameraData.updateIcon);
            result.setModel_id(cameraData.model_id);
            result.setFunction_version(cameraData.function_version);
            result.setFunction_usage(cameraData.function_usage);
            result.setCamColor(cameraData.camColor);
            result.setFirmware_version(cameraData.firmware_version);
            result.setConfig_version(cameraData.config_version);
            result.setClientModelID(cameraData.clientModelID);
            result.setPush_resend_status(cameraData.push_resend_status);
            result.setSupport_DropBox(cameraData.support_DropBox);
            result.setAction_auto_upgrade(cameraData.action_auto_upgrade);
        });

    }
    /**
     * The Realm instance is closed here, so results from getLiveVideoCameraInfoList are invalid
     * after this point.
     */
    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }
}
