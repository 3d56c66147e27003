/*
 * Plain holder that one Dropbox task fills and hands to its callback. Each listing or account task
 * sets only its own part: the date list, the file list, the display name, or the two space values.
 * Everything else keeps its default, which is null for strings, 0 for longs and an empty list.
 * Getters return the stored lists themselves, so changes made through them are seen here.
 */
package com.cydenex.dropbox;

import java.util.ArrayList;

/** What a Dropbox task read: tokens and account, its name and space, or the names of a listing. */
public class AccountData {
    /**
     * Nothing in the task classes sets the token or account fields; they stay null unless a caller
     * sets them.
     */
    private String accessToken;
    private String accountId;
    private String refreshToken;
    private String displayName;
    /** Bytes allocated to the account. */
    private long quota;
    /** Bytes used. */
    private long quota_normal;
    /**
     * The lists start empty rather than null so a reader can iterate them at once, but a setter
     * given null replaces that.
     */
    private ArrayList<String> camIdList = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();
    private ArrayList<String> fileList = new ArrayList<>();

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getQuota() {
        return quota;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public long getQuota_normal() {
        return quota_normal;
    }

    public void setQuota_normal(long quota_normal) {
        this.quota_normal = quota_normal;
    }

    public ArrayList<String> getCamIdList() {
        return camIdList;
    }

    /**
     * The given list is stored as is, not copied, so later changes to it by the caller show here.
     */
    public void setCamIdList(ArrayList<String> camIdList) {
        this.camIdList = camIdList;
    }

    public ArrayList<String> getDateList() {
        return dateList;
    }

    public void setDateList(ArrayList<String> dateList) {
        this.dateList = dateList;
    }

    public ArrayList<String> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<String> fileList) {
        this.fileList = fileList;
    }
}
