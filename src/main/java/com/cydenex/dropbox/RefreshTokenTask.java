/*
 * Exchanges a Dropbox refresh token for a new access token by posting a form with the app key and
 * secret from BuildConfig to the token URL. execute() returns at once, and OkHttp later calls
 * exactly one Callback method: onComplete with the token, or onError after a network or JSON
 * failure. CamIDTask uses it when a listing is rejected with 401 or 403.
 */
package com.cydenex.dropbox;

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

public class RefreshTokenTask {
    public interface Callback{
        void onComplete(String accessToken);
        void onError(Exception e);
    }

    private String refreshToken;
    /**
     * Holds the parsed token only between parsing and the onComplete call.
     */
    private String accessToken;
    private Callback mCallBack;

    public RefreshTokenTask(String refreshToken, Callback callback) {
        this.refreshToken = refreshToken;
        mCallBack = callback;
    }

    public void execute() {

        FormBody formBody = new FormBody.Builder()
                .add("refresh_token", refreshToken)
                .add("grant_type", "refresh_token")
                .add("client_id", BuildConfig.APP_KEY)
                .add("client_secret", BuildConfig.APP_SECRET)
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
                    // A response without an access_token key throws JSONException here, so an
                    // error reply from the token endpoint goes to onError.
                    accessToken = (String) jsonObject.get("access_token");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallBack.onError(e);
                    return;
                }

                // If parsing failed, onError has been called and onComplete is not reached.
                mCallBack.onComplete(accessToken);
            }
        });
    }
}
