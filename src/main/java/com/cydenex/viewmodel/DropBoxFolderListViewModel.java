/*
 * Reads the single selected Dropbox account from Realm and returns it as a DropBoxData for the
 * folder list. getSelectDropBoxInfoFromRealm requires exactly one SelectDropBoxInfo row and throws
 * RuntimeException when there are none or several.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.viewmodel.models.DropBoxInfo;
import com.cydenex.viewmodel.models.SelectDropBoxInfo;

import io.realm.Realm;
import io.realm.RealmResults;

public class DropBoxFolderListViewModel extends ViewModel {

    /**
     * Opened in the constructor and closed in onCleared; queries must come from the thread that
     * created the ViewModel.
     */
    private Realm mRealm;

    public DropBoxFolderListViewModel() {
        mRealm = Realm.getDefaultInstance();
    }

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

    /**
     * Builds a new DropBoxData by copying each account field through the Realm object's getters.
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
