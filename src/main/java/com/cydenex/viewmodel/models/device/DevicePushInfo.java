package com.cydenex.viewmodel.models.device;

import io.realm.RealmObject;

/**
 * Realm model; its fields are the ones that Migration and the app's code name.
 */
public class DevicePushInfo extends RealmObject {

    public int node_id;
    public int compare;
    public int cmdLen;
    public int cmd_class;
    public int cmd;
    public byte[] parameters;
    public String parse_str;
    public int input_value;
    public String sensor_compare_string;
    public int is_Celsius;
}
