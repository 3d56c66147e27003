/*
 * Stores, removes and looks up CameraInfo rows in the default Realm, keyed by camId. addCameraInfo
 * copies a CameraData into a new row only when its camId is not yet stored. The delete methods
 * remove a single row by camId, and the check methods report whether a camId or a name is already
 * present. One Realm instance opened in the constructor serves every call until onCleared closes
 * it, so calls must stay on the constructing thread and end before clearing.
 */
package com.cydenex.viewmodel;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

public class WifiEasyEasySetupCustomViewModel extends ViewModel {

    private Realm mRealm;
    private final String _TAG = "WifiEasySetupViewModel";
    public WifiEasyEasySetupCustomViewModel() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRealm.close();
    }

    /**
     * Returns false when the camId is already stored and true once the row is written. The
     * one-element array lets the anonymous transaction report back. executeTransaction runs the
     * block synchronously on this thread, so the flag is set before it is returned.
     */
    public boolean addCameraInfo(CameraData cd) {

        Log.d(_TAG, "addCameraInfo ");
        final boolean[] isAddSuccess = {false};
        mRealm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // mRealm here is the same instance that executeTransaction passes in
                            // as realm, so the lookup sees the open transaction.
                            CameraInfo result = mRealm.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
                            if(result != null){
                                isAddSuccess[0] = false;
                                return;
                            }
                            // createObject with a primary-key value throws if that key already
                            // exists, which is why the lookup above must come first.
                            CameraInfo camInfo = realm.createObject(CameraInfo.class, cd.camId);
                            camInfo.setHomeId(cd.homeId);
                            camInfo.setName(cd.name);
                            camInfo.setPassword(cd.password);
                            camInfo.setStreamingType(cd.streamingType);
                            camInfo.setUpdateIcon(cd.updateIcon);
                            camInfo.setSave_admin(cd.save_admin);
                            camInfo.setSave_account(cd.save_account);
                            camInfo.setSave_password(cd.save_password);
                            camInfo.setPath(cd.path);
                            camInfo.setRegisterId(cd.registerId);
                            camInfo.setPush_event(cd.push_event);
                            camInfo.setSupport_sdCard(cd.support_sdCard);
                            camInfo.setSupport_speaker(cd.support_speaker);
                            camInfo.setSpeaker_volume(cd.speaker_volume);
                            camInfo.setFunction_bits(cd.function_bits);
                            camInfo.setTemperature_scale_is_Celsius(cd.temperature_scale_is_Celsius);
                            camInfo.setMute_status(cd.mute_status);
                            camInfo.setLive_on_off_status(cd.live_on_off_status);
                            camInfo.setModel_id(cd.model_id);
                            camInfo.setIs_use_gallery(cd.is_use_gallery);
                            camInfo.setHome_alarm_status(cd.home_alarm_status);
                            camInfo.setClientModelID(cd.clientModelID);
                            camInfo.setIsPrivacy(cd.isPrivacy);

                            // If any setter throws, executeTransaction cancels the transaction and
                            // rethrows, so no partial row is kept and this line is never reached.
                            isAddSuccess[0] = true;
                        }
        });

        return isAddSuccess[0];
    }

    /**
     * A camId with no row does nothing. findFirst removes at most one row, which is the only one
     * when camId is unique as the primary key.
     */
    public void deleteSubCameraInfo(String camId) {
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

    /**
     * Returns true as soon as any row has this camId. isExisted is never changed, so every other
     * case returns false.
     */
    public boolean checkCamIdIsExited(String camId) {
        boolean isExisted = false;
        RealmResults<CameraInfo> checkExsitCamera = mRealm.where(CameraInfo.class).equalTo("camId", camId).findAll();
        if(checkExsitCamera.size() > 0)
            return true;
        return isExisted;
    }

    /**
     * Realm string equality is case-sensitive by default, so "Door" and "door" are treated as
     * different names.
     */
    public boolean checkNameIsExited(String name) {
        boolean isExisted = false;
        RealmResults<CameraInfo> checkExsitCamera = mRealm.where(CameraInfo.class).equalTo("name", name).findAll();
        if (checkExsitCamera.size() > 0)
            return true;
        return isExisted;
    }

    public void deleteCameraInfo(String camId) {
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

    /**
     * findFirst gives null for an unknown camId, so the caller must make sure the camera exists
     * first, for example with checkCamIdIsExited, or getName throws.
     */
    public String getExistedCameraName(final String camId){
        CameraInfo camera = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        return camera.getName();
    }

}
