/*
 * Manages which stored Dropbox account is selected. The constructor wipes any earlier selection,
 * loadDropboxInfoList lists every stored account, and selectDropBoxInfo or deselectDropBoxInfo
 * rewrite the selection table. Each of these methods deletes every SelectDropBoxInfo row before
 * adding at most one. That leaves no more than the single row the other Dropbox ViewModels demand.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.viewmodel.models.DropBoxInfo;
import com.cydenex.viewmodel.models.SelectDropBoxInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class DropBoxStartViewModel extends ViewModel {

    private Realm mRealm;

    /**
     * Clearing here means each new start screen begins with no account selected.
     */
    public DropBoxStartViewModel() {
        mRealm = Realm.getDefaultInstance();
        // 清空選擇的dropbox
        mRealm.executeTransaction(realm -> {
            realm.delete(SelectDropBoxInfo.class);
        });
    }

    /**
     * Returns an empty list when no accounts are stored; each row is copied into a DropBoxData
     * while the transaction is open.
     */
    public ArrayList<DropBoxData> loadDropboxInfoList() {
        ArrayList dropboxDataList = new ArrayList<DropBoxData>();
        mRealm.executeTransaction(realm -> {
            RealmResults<DropBoxInfo> result = realm.where(DropBoxInfo.class).findAll();

            for (DropBoxInfo eachResult : result) {
                dropboxDataList.add(convertDropBoxInfo2DropBoxData(eachResult));
            }
        });
        return dropboxDataList;
    }

    /**
     * Matches on user_name. With duplicate names the first match is linked; with no match the old
     * selection is still deleted, leaving none selected.
     */
    public void selectDropBoxInfo(DropBoxData dropBoxData){
        mRealm.executeTransaction(realm -> {
            // 移除先前選取的dropbox
            realm.delete(SelectDropBoxInfo.class);

            // 選取新的dropbox
            DropBoxInfo tmpDropBoxInfo = realm.where(DropBoxInfo.class).equalTo("user_name", dropBoxData.user_name).findFirst();

            if (tmpDropBoxInfo != null) {
                SelectDropBoxInfo tmpSelectDropBoxInfo = mRealm.createObject(SelectDropBoxInfo.class);
                tmpSelectDropBoxInfo.setDropBoxInfo(tmpDropBoxInfo);
            }
        });
    }

    public void deselectDropBoxInfo(){
        mRealm.executeTransaction(realm -> {
            // 移除先前選取的dropbox
            realm.delete(SelectDropBoxInfo.class);
        });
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

}
