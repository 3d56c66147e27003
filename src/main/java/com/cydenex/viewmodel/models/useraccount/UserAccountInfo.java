/*
 * Realm-stored user account record: public fields that Realm persists, and two getters that return
 * the user name and the code index as stored.
 */
package com.cydenex.viewmodel.models.useraccount;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class UserAccountInfo extends RealmObject {

    public int index;
    public String userName;
    public String userPassword;
    public String userCode;
    public int authority;
    public byte reserved1;
    public byte totalUserCodeNodes;
    public byte[] userCodeNodeId;
    public int userAccountId;
    public byte reserved2;
    public byte weekdayFlag;
    public byte scheduleMethod;
    public int startTime;
    public int endTime;
    public byte[] userCodeEnable;
    public byte user_code_index;
    public byte reserved4;

    public String getUserName() {
        return userName;
    }

    /**
     * The value is a Java signed byte, so it ranges from -128 to 127.
     */
    public byte getUser_code_index() {
        return user_code_index;
    }
}
