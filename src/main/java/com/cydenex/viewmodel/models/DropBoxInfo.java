/*
 * Realm-stored record of one Dropbox account's name, keys, tokens, account id and quota, read and
 * written through getter/setter pairs over public fields.
 */
package com.cydenex.viewmodel.models;

import io.realm.RealmObject;

/**
 * Each field is stored as a Realm column. Stored databases get the refreshToken column from
 * Migration's step for version 40.
 */
public class DropBoxInfo extends RealmObject {

    /**
     * Every string starts non-null: text fields default to "" and the two quota fields to "0", so
     * a new object has no nulls until a setter stores one.
     */
    public String user_name = "";
    public String key = "";
    public String secret = "";
    /**
     * Quota values are kept as text, so callers must parse them.
     */
    public String quota = "0";
    public String quota_normal = "0";
    public String access_token = "";
    public String refreshToken = "";
    public String account_id = "";

    public DropBoxInfo() {
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * The argument, named code, is stored as the refresh token.
     */
    public void setRefreshToken(String code) {
        this.refreshToken = code;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getQuota_normal() {
        return quota_normal;
    }

    public void setQuota_normal(String quota_normal) {
        this.quota_normal = quota_normal;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }
}
