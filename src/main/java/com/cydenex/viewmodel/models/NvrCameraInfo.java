package com.cydenex.viewmodel.models;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class NvrCameraInfo extends RealmObject {

    public String camId;
    public String devSn;
    public String devMac;
    public String devName;
    public String devIp;
    public String loginName;
    public String loginPsw;
    public int tcpPort;
    public int CurrChannel;
    public boolean isRemote;
    public int devStatusValue;
    public int nNetConnnectType;
    public boolean mHasLogin;
    public boolean servicepsd;
    public boolean mHasConnected;
    public int currMultiChannel;
    public int channelStatus;
}
