/*
 * Answers playback-menu questions about the one camera recorded as selected. Each method that
 * reads the selection loads the single SelectCameraInfo row from the default Realm and then checks
 * that camera's model id or function bits, often together with the other CameraInfo rows whose
 * homeId equals the selected camera's camId. All queries share one Realm instance, opened in the
 * constructor and closed in onCleared, so no method may be called after the view model is cleared.
 * Every read of the selection throws RuntimeException unless exactly one SelectCameraInfo row
 * exists.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;

public class SeleteForePlaybackFunctionViewModel extends ViewModel {

    /**
     * Realm instances are confined to the thread that opened them, so every method must run on the
     * thread that constructed this view model.
     */
    private Realm mRealm;

    public SeleteForePlaybackFunctionViewModel() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        // Closing invalidates any RealmResults or managed objects already handed out, including
        // the one returned by getSelectedCameraInfo.
        mRealm.close();
        super.onCleared();
    }

    /**
     * Counts every row whose homeId is the selected camId without excluding the selected row
     * itself. If the selected camera's homeId is its own camId, that camera plus one sub camera
     * gives 2, so the result is true.
     */
    public boolean checkHasMultiCamera() {

        RealmResults<SelectCameraInfo> selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();

        // Throws on an empty table as well as on more than one row, whatever the message says.
        if (selectedCameraInfo.size() > 1 || selectedCameraInfo.isEmpty())
            throw new RuntimeException("checkDoorbellPlaybackModelId SelectedCameraInfo size > 1");
        SelectCameraInfo selectCameraInfo = selectedCameraInfo.first();
        RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class).equalTo("homeId", selectCameraInfo.getCameraInfo().getCamId()).findAll();
        return cameraInfos.size() > 1;
    }

    /**
     * True when the selected camera is not a gateway model. Otherwise it is true only if some
     * other camera listed under it is not a gateway, so a gateway with no sub cameras, or only
     * gateway sub cameras, gives false.
     */
    public boolean checkLocalPlaybackModelId() {
        boolean result = false;

        RealmResults<SelectCameraInfo> selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();

        if (selectedCameraInfo.size() > 1 || selectedCameraInfo.isEmpty())
            throw new RuntimeException("checkLocalPlaybackModelId SelectedCameraInfo size > 1");
        SelectCameraInfo selectCameraInfo = selectedCameraInfo.first();

        result = !CameraUtils.isSupportGateway(selectCameraInfo.getCameraInfo().getModel_id());

        if (!result) {
            // The notEqualTo on camId keeps the gateway's own row out of the search, so only its
            // sub cameras are tested.
            RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class).equalTo("homeId", selectCameraInfo.getCameraInfo().getCamId())
                                                         .notEqualTo("camId", selectCameraInfo.getCameraInfo().getCamId()).findAll();
            Iterator<CameraInfo> iterator = cameraInfos.iterator();
            while (iterator.hasNext()) {
                CameraInfo cameraInfo = iterator.next();
                if (!CameraUtils.isSupportGateway(cameraInfo.getModel_id())) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Sub cameras are checked first, so one non-doorbell sub camera with the NAS bit makes this
     * true even when the selected camera is a gateway or a doorbell. Only after that do the
     * gateway and doorbell cases of the selected camera return false.
     */
    public boolean checkNASPlaybackFunctionBit() {
        RealmResults<SelectCameraInfo> selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();

        if (selectedCameraInfo.size() > 1 || selectedCameraInfo.isEmpty())
            throw new RuntimeException("checkNASPlaybackFunctionBit SelectedCameraInfo size > 1");
        SelectCameraInfo selectCameraInfo = selectedCameraInfo.first();
        RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class).equalTo("homeId", selectCameraInfo.getCameraInfo().getCamId())
                                                     .notEqualTo("camId", selectCameraInfo.getCameraInfo().getCamId()).findAll();
        for (CameraInfo cameraInfo : cameraInfos) {
            if (!CameraUtils.isSupportDoorBell(cameraInfo.getModel_id()))
                if (CameraUtils.isSupportNASFunction(cameraInfo.getFunction_bits()))
                    return true;
        }

        if (CameraUtils.isSupportGateway(selectCameraInfo.getCameraInfo().getModel_id()))
            return false;
        if (CameraUtils.isSupportDoorBell(selectCameraInfo.getCameraInfo().getModel_id()))
            return false;
        return CameraUtils.isSupportNASFunction(selectCameraInfo.getCameraInfo().getFunction_bits());
    }

    /**
     * Precondition: any non-null function_bits array has at least three bytes, or indexing element
     * 2 throws. The selected camera is checked first, then its sub cameras, and a null bits array
     * is skipped rather than treated as false.
     */
    public boolean checkTimeLapseFunctionBit() {
        RealmResults<SelectCameraInfo> selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();

        if (selectedCameraInfo.size() > 1 || selectedCameraInfo.isEmpty())
            throw new RuntimeException("checkTimeLapseFunctionBit SelectedCameraInfo size > 1");
        SelectCameraInfo selectCameraInfo = selectedCameraInfo.first();
        // Time lapse support is bit 5 of function byte 2
        if (selectCameraInfo.getCameraInfo().getFunction_bits() != null) {
            if (Utility.byteToBit(selectCameraInfo.getCameraInfo().getFunction_bits()[2]).get(5))
                return true;
        }

        RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class).equalTo("homeId", selectCameraInfo.getCameraInfo().getCamId())
                                                     .notEqualTo("camId", selectCameraInfo.getCameraInfo().getCamId()).findAll();
        for (CameraInfo camInfo : cameraInfos) {
            if (camInfo.getFunction_bits() != null && Utility.byteToBit(camInfo.getFunction_bits()[2]).get(5))
                return true;
        }

        return false;
    }

    /**
     * Support comes from the model-id list in checkSupportSdCardPlayback, not from the bits. A
     * null bits array on the selected camera still ends the check with false before any sub camera
     * is looked at.
     */
    public boolean checkSDCardPlaybackFunctionBit() {

        RealmResults<SelectCameraInfo> selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();

        if (selectedCameraInfo.size() > 1 || selectedCameraInfo.isEmpty())
            throw new RuntimeException("checkTimeLapseFunctionBit SelectedCameraInfo size > 1");
        SelectCameraInfo selectCameraInfo = selectedCameraInfo.first();
        if (selectCameraInfo.getCameraInfo().getFunction_bits() == null)
            return false;

        if (checkSupportSdCardPlayback(selectCameraInfo.getCameraInfo().getModel_id()))
            return true;

        RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class).equalTo("homeId", selectCameraInfo.getCameraInfo().getCamId())
                                                     .notEqualTo("camId", selectCameraInfo.getCameraInfo().getCamId()).findAll();
        for (CameraInfo camInfo : cameraInfos) {
            if (checkSupportSdCardPlayback(camInfo.getModel_id()))
                return true;
        }

        return false;
    }

    /**
     * Counts only doorbell models that isDoorBellWithOutCloud does not flag. The selected camera
     * is checked first, then the first matching sub camera stops the loop.
     */
    public boolean checkDoorbellPlaybackModelId() {
        boolean result = false;

        RealmResults<SelectCameraInfo> selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();

        if (selectedCameraInfo.size() > 1 || selectedCameraInfo.isEmpty())
            throw new RuntimeException("checkDoorbellPlaybackModelId SelectedCameraInfo size > 1");
        SelectCameraInfo selectCameraInfo = selectedCameraInfo.first();

        result = CameraUtils.isSupportDoorBell(selectCameraInfo.getCameraInfo().getModel_id()) && !CameraUtils.isDoorBellWithOutCloud(selectCameraInfo.getCameraInfo().getModel_id());

        if (!result) {
            RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class).equalTo("homeId", selectCameraInfo.getCameraInfo().getCamId())
                                                         .notEqualTo("camId", selectCameraInfo.getCameraInfo().getCamId()).findAll();
            for (CameraInfo cameraInfo : cameraInfos) {
                if (CameraUtils.isSupportDoorBell(cameraInfo.getModel_id()) && !CameraUtils.isDoorBellWithOutCloud(cameraInfo.getModel_id())) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Counts rows under the selected camId whose model_id is 210 or 209. The homeId condition is
     * written on both sides of or() so that each model id is paired with it, and the selected row
     * is not excluded.
     */
    public boolean hasMultipleDoorbell() {
        RealmResults<SelectCameraInfo> selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();

        if (selectedCameraInfo.size() > 1 || selectedCameraInfo.isEmpty())
            throw new RuntimeException("checkDoorbellPlaybackModelId SelectedCameraInfo size > 1");
        SelectCameraInfo selectCameraInfo = selectedCameraInfo.first();
        RealmResults<CameraInfo> cameraInfos = mRealm.where(CameraInfo.class)
                                                     .equalTo("homeId", selectCameraInfo.getCameraInfo().getCamId())
                                                     .and().equalTo("model_id", 210)
                                                     .or().equalTo("homeId", selectCameraInfo.getCameraInfo().getCamId())
                                                     .and().equalTo("model_id", 209)
                                                     .findAll();
        return cameraInfos.size() > 1;
    }

    /**
     * Unlike the other methods, this one gives separate messages for the empty and the too-many
     * cases. It returns the stored authority value unchanged.
     */
    public int getUserAuthority() {
        RealmResults<SelectCameraInfo> selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();
        if (selectedCameraInfo.isEmpty())
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size = 0");
        if (selectedCameraInfo.size() > 1)
            throw new RuntimeException("OtherSettingsViewModel SelectedCameraInfo size > 1");
        return selectedCameraInfo.first().getCameraInfo().getCurrentAuthority();
    }

    /**
     * The returned object is managed by mRealm, so it is only usable on this thread and until
     * onCleared closes the instance.
     */
    public CameraInfo getSelectedCameraInfo() {
        final RealmResults<SelectCameraInfo> selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();

        if (selectedCameraInfo.size() > 1 || selectedCameraInfo.isEmpty())
        {
            throw new RuntimeException("checkFastPassQualified SelectedCameraInfo size > 1");
        }

        SelectCameraInfo selectCameraInfo = selectedCameraInfo.first();

        return selectCameraInfo.getCameraInfo();
    }

    /**
     * Does not read the selection; homeId is given by the caller. The loop repeats the homeId test
     * and drops the row whose camId equals homeId, so the parent camera is not listed. Each match
     * is copied into a new CameraData, and the list is empty when no sub camera exists.
     */
    public ArrayList<CameraData> getSubCameraListByHomeId(String homeId) {

        ArrayList<CameraData> cameraList = new ArrayList<>();

        RealmResults<CameraInfo> camInfoList = mRealm.where(CameraInfo.class)
                .equalTo("homeId", homeId).findAll();

        for(int i = 0 ; i < camInfoList.size(); i++){
            CameraInfo camInfo = camInfoList.get(i);
            if(!camInfo.getCamId().equals(homeId) && camInfo.getHomeId().equals(homeId) ){
                CameraData camData = CameraInfoConverter.convertToCameraData(camInfo);
                cameraList.add(camData);
            }
        }
        return  cameraList;
    }

    public boolean checkFastPassQualified() {
        final RealmResults<SelectCameraInfo> selectedCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();

        if (selectedCameraInfo.size() > 1 || selectedCameraInfo.isEmpty())
        {
            throw new RuntimeException("checkFastPassQualified SelectedCameraInfo size > 1");
        }

        SelectCameraInfo selectCameraInfo = selectedCameraInfo.first();

        CameraInfo camInfo = selectCameraInfo.getCameraInfo();

        //雙向 Doorbell 不支援 FastPass 功能
        if(CameraUtils.isSupportDoorBell(selectCameraInfo.getCameraInfo().getModel_id()) && !CameraUtils.isDoorBellWithOutCloud(selectCameraInfo.getCameraInfo().getModel_id())){
            return false;
        }

        //Gateway 不支援 FastPass 功能
        if(CameraUtils.isSupportGateway(selectCameraInfo.getCameraInfo().getModel_id()))
            return false;

        // A camera that passes both model checks qualifies only when no sub camera lists it as
        // home. With one sub camera the list size is 1, so the result is false.
        ArrayList<CameraData> cameraDataList = getSubCameraListByHomeId(camInfo.getCamId());

        return cameraDataList.size() == 0;
    }

    /**
     * Fixed list of model ids whose cameras offer SD-card playback. Any id not listed, including
     * an unknown new model, gives false.
     */
    private boolean checkSupportSdCardPlayback(int modelId) {
        switch (modelId) {
            case 5:
            case 6:
            case 12:
            case 23:
            case 24:
            case 25:
            case 26:
            case 62:
            case 101:
            case 102:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 121:
            case 122:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 141:
            case 142:
            case 151:
            case 152:
            case 201:
            case 202:
            case 214:
            case 221:
                return true;
            default:
                return false;
        }
    }
}
