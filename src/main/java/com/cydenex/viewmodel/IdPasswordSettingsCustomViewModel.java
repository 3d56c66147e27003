/*
 * Stores and looks up cameras in Realm by camId for an ID and password settings screen.
 * addCameraInfo inserts a new CameraInfo only when its camId is unused, and deleteSubCameraInfo
 * removes one. The check and lookup methods query by camId or name. All work runs on the Realm
 * instance opened in the constructor and closed in onCleared.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

public class IdPasswordSettingsCustomViewModel extends ViewModel {

    private final String _TAG = "IdPasswordViewModel";
    private Realm mRealm;

    public IdPasswordSettingsCustomViewModel() {

        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Returns true only when a new row was written; an existing camId leaves the stored camera
     * unchanged and returns false.
     */
    public boolean addCameraInfo(CameraData cd) {
        Log.d(_TAG, "addCameraInfo ");

        // A one-element array, because the anonymous Transaction cannot assign a captured local.
        // executeTransaction runs synchronously, so the value is final by the return.
        final boolean[] isAddSuccess = {false};

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                CameraInfo tmpCameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();

                if (tmpCameraInfo != null) {
                    isAddSuccess[0] = false;
                } else {
                    // camId is passed as the primary key value at creation, and the remaining
                    // fields are copied from cd one by one.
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

                    isAddSuccess[0] = true;
                }
            }
        });
        return isAddSuccess[0];
    }

    public void deleteSubCameraInfo(String camId) {

        // Queried before the transaction; when no row matches, no transaction is run.
        final CameraInfo result = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

        if (result != null) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    result.deleteFromRealm();
                }
            });
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRealm.close();
    }

    /**
     * True when any stored row has exactly this camId.
     */
    public boolean checkCamIdIsExited(String camId){
        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findAll().size() > 0;
    }

    /**
     * Exact, case-sensitive match on name; true when any camera already uses it.
     */
    public boolean checkNameIsExited(String name){
        return mRealm.where(CameraInfo.class).equalTo("name", name).findAll().size() > 0;
    }

    /**
     * Expects a camId that exists, for example after checkCamIdIsExited returns true, since the
     * found row is used without a null check.
     */
    public String getExistedCameraName(String camId){
        CameraInfo result = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        return result.getName();
    }

}
