/*
 * Each excute call starts a new thread that posts users/get_account for accountId. It passes an
 * AccountData holding only the display name to onComplete, or any HTTP, network or JSON exception
 * to onError.
 */
package com.cydenex.dropbox;

/** Reads the display name of a Dropbox account. Results arrive on a background thread. */
public class NameTask {
    public interface Callback {
        void onComplete(AccountData data);

        void onError(Exception e);
    }

    private final String accessToken, accountId;
    private final Callback mCallBack;

    public NameTask(String accessToken, String accountId, Callback callback) {
        this.accessToken = accessToken;
        this.accountId = accountId;
        mCallBack = callback;
    }

    public void excute() {
        new Thread(() -> {
            AccountData data = new AccountData();
            try {
                // The name sits one level down, in the "name" object. A missing key throws
                // JSONException, which is reported through onError.
                data.setDisplayName(DropboxRpc.call(accessToken, "users/get_account",
                        new org.json.JSONObject().put("account_id", accountId).toString())
                        .getJSONObject("name").getString("display_name"));
            } catch (Exception e) {
                mCallBack.onError(e);
                return;
            }
            mCallBack.onComplete(data);
        }).start();
    }
}
