/*
 * Each excute call starts a new thread that posts users/get_space_usage. It stores the used bytes
 * as quota_normal and the allocated bytes as quota, then passes the AccountData to onComplete, or
 * the exception to onError.
 */
package com.cydenex.dropbox;

import org.json.JSONObject;

/** Reads a Dropbox account's space: allocated (quota) and used (quota_normal), in bytes. */
public class SizeTask {
    public interface Callback {
        void onComplete(AccountData data);

        void onError(Exception e);
    }

    private final String accessToken;
    private final Callback mCallBack;

    public SizeTask(String accessToken, Callback callback) {
        this.accessToken = accessToken;
        mCallBack = callback;
    }

    public void excute() {
        new Thread(() -> {
            AccountData data = new AccountData();
            try {
                // A null body makes DropboxRpc send an empty POST with no content type.
                JSONObject usage = DropboxRpc.call(accessToken, "users/get_space_usage", null);
                data.setQuota_normal(usage.getLong("used"));
                // optLong gives 0 when "allocated" is absent, whereas a missing "used" or
                // "allocation" throws and goes to onError.
                data.setQuota(usage.getJSONObject("allocation").optLong("allocated"));
            } catch (Exception e) {
                mCallBack.onError(e);
                return;
            }
            mCallBack.onComplete(data);
        }).start();
    }
}
