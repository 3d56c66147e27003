package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * The other settings pages of the selected camera: its stored data, the user's authority, the
 * gateway push setting, the camera name and the default camera of a gateway's live view.
 */
public class OtherSettingsViewModel extends ViewModel {
    /** The gateway's reply to a push setting; responseCode 0 is success. */
    public final SingleLiveEvent<CameraFailReasonParseData> setPushSuccessEvent = new SingleLiveEvent<>();
    private final Realm mRealm = Realm.getDefaultInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CameraData getCurrentCameraDataFromRealm() {
        return CameraInfoConverter.convertToCameraData(NewCameraMainPageViewModel.selectedCameraInfo(mRealm));
    }

    public int getUserAuthority() {
        return NewCameraMainPageViewModel.selectedCameraInfo(mRealm).getCurrentAuthority();
    }

    /** True when the pages were opened for a sub camera of a gateway. */
    public boolean getCheckHasSubCameraInfo() {
        return mRealm.where(SelectSubCameraInfo.class).findAll().size() > 0;
    }

    /**
     * Sends the gateway its new push bit mask. On success the stored camera keeps it. A lost
     * reply reports a failed setting (responseCode -1).
     */
    public void setPushEventToServer(CameraData cd, int pushEvent) {
        byte[] req = CameraRequestDataFactory.setGatewayPush(cd.camId, cd.save_account, cd.save_password, cd.name, pushEvent);
        disposables.add(NewCameraMainPageViewModel.request(req).subscribe(result -> {
            if (result.responseCode == 0) {
                mRealm.executeTransaction(r -> {
                    CameraInfo cameraInfo = NewCameraMainPageViewModel.cameraInfoByCamId(r, cd.camId);
                    if (cameraInfo != null) cameraInfo.setPush_event(pushEvent);
                });
            }
            setPushSuccessEvent.setValue(result);
        }, throwable -> setPushSuccessEvent.setValue(new CameraFailReasonParseData(new byte[0]))));
    }

    /** True when another stored camera already has this name. */
    public boolean checkCamNameIsSame(String name, String camId) {
        return mRealm.where(CameraInfo.class).equalTo("name", name).notEqualTo("camId", camId).findFirst() != null;
    }

    public boolean updateCameraInfo(CameraData cameraData) {
        return NewCameraMainPageViewModel.writeCameraInfo(mRealm, cameraData);
    }

    public ArrayList<CameraData> getSubCameraListByHomeId(String homeId) {
        ArrayList<CameraData> subCameraList = new ArrayList<>();
        for (CameraInfo cameraInfo : mRealm.where(CameraInfo.class).equalTo("homeId", homeId).notEqualTo("camId", homeId).findAll()) {
            subCameraList.add(CameraInfoConverter.convertToCameraData(cameraInfo));
        }
        return subCameraList;
    }

    public void setDefaultCameraforLive(String camId) {
        mRealm.executeTransaction(r -> NewCameraMainPageViewModel.selectedCameraInfo(r)
                .setDefaultCameraInfo(NewCameraMainPageViewModel.cameraInfoByCamId(r, camId)));
    }

    /** The name of the gateway's default live camera, or "" when none is set. */
    public String getDefaultCameraName() {
        CameraInfo defaultCamera = NewCameraMainPageViewModel.selectedCameraInfo(mRealm).getDefaultCameraInfo();
        return defaultCamera == null ? "" : defaultCamera.getName();
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        mRealm.close();
        super.onCleared();
    }
}
