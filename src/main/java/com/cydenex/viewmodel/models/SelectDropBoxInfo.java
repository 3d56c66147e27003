package com.cydenex.viewmodel.models;

import io.realm.RealmObject;

/**
 * Realm model that holds the selected Dropbox account.
 */
public class SelectDropBoxInfo extends RealmObject {

    public DropBoxInfo dropBoxInfo;

    public DropBoxInfo getDropBoxInfo() {
        return dropBoxInfo;
    }

    public void setDropBoxInfo(DropBoxInfo dropBoxInfo) {
        this.dropBoxInfo = dropBoxInfo;
    }
}
