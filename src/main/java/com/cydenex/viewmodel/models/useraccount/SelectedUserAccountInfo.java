package com.cydenex.viewmodel.models.useraccount;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class SelectedUserAccountInfo extends RealmObject {

    public UserAccountInfo selectedUserAccountInfo;
}
