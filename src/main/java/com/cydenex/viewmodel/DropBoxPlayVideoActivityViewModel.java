/*
 * Supplies the video player with the currently selected camera and Dropbox account, each read from
 * its own single-row selection table in Realm. Both getters insist on exactly one row and throw
 * RuntimeException for zero or more. Both selections must therefore exist before this screen asks
 * for them. The Realm instance lives from construction until onCleared.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.DropBoxInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.SelectDropBoxInfo;

import io.realm.Realm;
import io.realm.RealmResults;

public class DropBoxPlayVideoActivityViewModel extends ViewModel {

    private Realm mRealm;

    public DropBoxPlayVideoActivityViewModel() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Emptiness is checked before the multiple-row case; either one throws, so only a single
     * SelectCameraInfo row reaches CameraInfoConverter.
     */
    public CameraData getCurrentCameraDataFromRealm(){
        RealmResults<SelectCameraInfo> result = mRealm.where(SelectCameraInfo.class).findAll();

        if(result.isEmpty()) {
            throw new RuntimeException("ZwaveSceneEveryDayViewModel SelectedCameraInfo size = 0");
        }else if(result.size() > 1) {
            throw new RuntimeException("ZwaveSceneEveryDayViewModel SelectedCameraInfo size > 1");
        }

        SelectCameraInfo selectedCameraInfo = result.first();
        CameraInfo cameraInfo = selectedCameraInfo.getCameraInfo();

        return CameraInfoConverter.convertToCameraData(cameraInfo);
    }

    /**
     * Same exactly-one rule for SelectDropBoxInfo; the linked DropBoxInfo is copied into a new
     * DropBoxData.
     */
    public DropBoxData getSelectDropBoxInfoFromRealm(){
        RealmResults<SelectDropBoxInfo> result = mRealm.where(SelectDropBoxInfo.class).findAll();
        DropBoxData ddd = null;

        if(result.isEmpty()) {
            throw new RuntimeException("DropBoxFolderListViewModel getSelectDropBoxInfoFromRealm size = 0");
        }else if(result.size() > 1) {
            throw new RuntimeException("DropBoxFolderListViewModel getSelectDropBoxInfoFromRealm size > 1");
        }

        ddd = convertDropBoxInfo2DropBoxData(result.first().getDropBoxInfo());
        return ddd;
    }

    /**
     * Field-by-field copy, so callers get a new DropBoxData rather than the Realm object itself.
     */
    private DropBoxData convertDropBoxInfo2DropBoxData(DropBoxInfo info){
        DropBoxData data = new DropBoxData();
        data.user_name = info.getUser_name();
        data.key = info.getKey();
        data.secret = info.getSecret();
        data.refreshToken = info.getRefreshToken();
        data.quota = info.getQuota();
        data.quota_normal = info.getQuota_normal();
        data.access_token = info.getAccess_token();
        data.account_id = info.getAccount_id();
        return data;
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }
}
