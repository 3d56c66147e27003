/*
 * Exchanges an OAuth authorization code for Dropbox tokens. excute() asynchronously posts the
 * code, grant type, app key and secret, and redirect URI to the token URL. It then parses the
 * access token, account ID and refresh token into an AccountData passed to onComplete. Network
 * failures go to onError, while JSON failures are only printed, and onComplete still runs with
 * whatever values were parsed.
 */
package com.cydenex.dropbox;

import android.util.Log;

import androidx.annotation.NonNull;

import com.cydenex.mCamView2.BuildConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenTask {

    private static final String TAG = "TokenTask";

    public interface Callback{
        void onComplete(AccountData accountData);
        void onError(Exception e);
    }
    private String mKey;
    private String accessToken;
    private String refreshToken;
    private Callback mCallBack;

    private String accountId;

    public TokenTask(String key, Callback callback) {
        mKey = key;
        mCallBack = callback;
    }

    public void excute() {

        FormBody formBody = new FormBody.Builder()
                                .add("code", mKey)
                                .add("grant_type", "authorization_code")
                                .add("client_id", BuildConfig.APP_KEY)
                                .add("client_secret", BuildConfig.APP_SECRET)
                                .add("redirect_uri", "http://localhost")
                                .build();

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .post(formBody)
                .url(DropboxRpc.tokenUrl())
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mCallBack.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String responseData =  response.body().string();
                try {
                    JSONObject jsonObject =  new JSONObject(responseData);
                    // The keys are read in order and the first missing one throws. If account_id
                    // is absent, accessToken is set while accountId and refreshToken keep their
                    // earlier values, which are null on a first run.
                    accessToken = (String) jsonObject.get("access_token");
                    accountId = (String) jsonObject.get("account_id");
                    refreshToken = (String) jsonObject.get("refresh_token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "account_id = " + accountId);

                // The result is assembled even after a parse failure, so the caller may receive
                // null fields here.
                AccountData accountData = new AccountData();
                accountData.setAccessToken(accessToken);
                accountData.setAccountId(accountId);
                accountData.setRefreshToken(refreshToken);

                // The callback runs on OkHttp's thread, not the thread that called excute().
                mCallBack.onComplete(accountData);
            }
        });
    }
}
