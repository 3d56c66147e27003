/*
 * Backs a list of Dropbox playback files. It reads the single selected Dropbox account and camera
 * from Realm, forwards item clicks and back presses as one-shot events, and tracks which items are
 * checked in edit mode. itemClick holds the check flags and feeds needShowPopUp, which is
 * recomputed after every toggle and when edit mode is left. The Realm instance opened in the
 * constructor is closed in onCleared, so queries must run on the constructing thread and before
 * clearing.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.mCamView2.DropboxPlayback.DropboxPlaybackGetter;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.DropBoxInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.SelectDropBoxInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DropBoxFileListViewModel extends ViewModel {
    public SingleLiveEvent<DropboxPlaybackGetter.DropboxPlaybackData> onItemClick = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onBackClickEvent = new SingleLiveEvent<>();
    /**
     * Set to false in the constructor; onEditModeClick unboxes it and relies on that starting
     * value.
     */
    public SingleLiveEvent<Boolean> isEditMode = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> needShowPopUp = new SingleLiveEvent<>();

    /**
     * Turning an item off stores false instead of removing the key, so readers must check the
     * value. Keys match by the item's equals and hashCode.
     */
    private HashMap<DropboxPlaybackGetter.DropboxPlaybackData, Boolean> itemClick = new HashMap<>();

    private Realm mRealm;

    public DropBoxFileListViewModel() {
        mRealm = Realm.getDefaultInstance();
        isEditMode.setValue(false);
    }

    /**
     * Throws RuntimeException unless there is exactly one SelectDropBoxInfo row; the linked
     * DropBoxInfo is copied into a new DropBoxData.
     */
    public DropBoxData getSelectDropBoxInfoFromRealm() {
        RealmResults<SelectDropBoxInfo> result = mRealm.where(SelectDropBoxInfo.class).findAll();
        DropBoxData ddd = null;

        if (result.isEmpty()) {
            throw new RuntimeException("DropBoxFolderListViewModel getSelectDropBoxInfoFromRealm size = 0");
        }else if(result.size() > 1) {
            throw new RuntimeException("DropBoxFolderListViewModel getSelectDropBoxInfoFromRealm size > 1");
        }

        ddd = convertDropBoxInfo2DropBoxData(result.first().getDropBoxInfo());
        return ddd;
    }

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

    public void onItemClick(DropboxPlaybackGetter.DropboxPlaybackData path) {
        onItemClick.setValue(path);
    }

    public void callBackEvent() {
        onBackClickEvent.call();
    }

    /**
     * Leaving edit mode clears every flag before recomputing, so needShowPopUp is set to false
     * there; entering only flips the flag.
     */
    public void onEditModeClick() {
        boolean isEdit = isEditMode.getValue();

        if(isEdit){
            itemClick.clear();
            needShowPopUp.setValue(isItemHasCkecked());
        }

        isEditMode.setValue(!isEdit);
    }

    /**
     * True when any entry is true; an empty map, or one holding only false values, gives false.
     */
    private boolean isItemHasCkecked(){
        if(itemClick.size() > 0) {
            Iterator iterator = itemClick.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                if((boolean)entry.getValue()) {
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }

    /**
     * A missing or false entry becomes true, and a true one becomes false. Clicking the same item
     * twice leaves it stored as false, and needShowPopUp turns false if no other item is true.
     */
    public void onItemClickWhenEditMode(DropboxPlaybackGetter.DropboxPlaybackData item){
        if( itemClick.get(item) != null && itemClick.get(item) == true) {
            itemClick.put(item, false );
        }else{
            itemClick.put(item, true );
        }

        checkNeedToShowPopup();
    }

    public boolean isItemChecked(DropboxPlaybackGetter.DropboxPlaybackData item){
        if(itemClick.get(item) == null){
            return false;
        }
        return itemClick.get(item);
    }

    /**
     * Does not refresh needShowPopUp; call checkNeedToShowPopup afterwards if the popup must
     * follow the change.
     */
    public void removeCheckedItem(DropboxPlaybackGetter.DropboxPlaybackData item){
        itemClick.remove(item);
    }

    public void clearCheckedItems(){
        itemClick.clear();
    }

    public void checkNeedToShowPopup(){
        needShowPopUp.setValue(isItemHasCkecked());
    }

    /**
     * Holds only items flagged true, in HashMap iteration order rather than click order; empty
     * when nothing is checked.
     */
    public ArrayList<DropboxPlaybackGetter.DropboxPlaybackData> getCheckedItemsFileList(){
        ArrayList<DropboxPlaybackGetter.DropboxPlaybackData> result = new ArrayList<>();

        Iterator iterator = itemClick.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if((boolean)entry.getValue()) {
                result.add((DropboxPlaybackGetter.DropboxPlaybackData)entry.getKey());
            }
        }
        return result;
    }

    /**
     * Same exactly-one rule, here for SelectCameraInfo; the linked CameraInfo goes through
     * CameraInfoConverter.
     */
    public CameraData getCurrentCameraInfo(){
        RealmResults<SelectCameraInfo> result = mRealm.where(SelectCameraInfo.class).findAll();

        if(result.size() > 1){
            throw new RuntimeException("SelectedCameraInfo size > 1");
        }else if(result.isEmpty()) {
            throw new RuntimeException("SelectedCameraInfo size = 0");
        }else{
            return CameraInfoConverter.convertToCameraData(result.first().getCameraInfo());
        }
    }
}
