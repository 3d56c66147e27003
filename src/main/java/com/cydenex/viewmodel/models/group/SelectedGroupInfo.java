package com.cydenex.viewmodel.models.group;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class SelectedGroupInfo extends RealmObject {

    public GroupInfo selectedGroupInfo;
}
