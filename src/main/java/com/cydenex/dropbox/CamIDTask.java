/*
 * Lists a fixed Dropbox folder through the files/list_folder endpoint and reports the folder paths
 * that match a camera-ID pattern. excute() posts asynchronously, and OkHttp delivers the response
 * on its own thread. On a 401 or 403 it asks RefreshTokenTask for a new access token, saves that
 * token into the Realm account record through updateAccessToken, and runs excute() again. The
 * refreshed flag, shared between the two attempts, limits this to one retry. Results and errors go
 * to the caller's Callback.
 */
package com.cydenex.dropbox;

import android.util.Log;

import androidx.annotation.NonNull;

import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.viewmodel.models.DropBoxInfo;
import com.cydenex.viewmodel.models.SelectDropBoxInfo;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CamIDTask {

    private static final String TAG = "CamIDTask";

    public interface Callback {
        void onComplete(AccountData accountData);

        void onError(Exception e);
    }

    private DropBoxData dropBoxData;
    private String accessToken;
    private Callback mCallBack;
    /**
     * Each successful listing response appends the matching paths here, and the list is then
     * placed in the AccountData result.
     */
    private ArrayList<String> camIdList = new ArrayList<>();
    /**
     * True only from a successful token refresh until the retried listing responds. Any other
     * response clears it, and so does the rejection that follows a retry.
     */
    private boolean refreshed = false;

    MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The DropBoxData object is kept as well as its access token, because the refresh path needs
     * its refresh token and writes the new access token back into it.
     */
    public CamIDTask(DropBoxData dropBoxData, Callback callback) {
        this.dropBoxData = dropBoxData;
        accessToken = dropBoxData.access_token;
        mCallBack = callback;
    }

    /**
     * Returns at once, and the outcome always arrives later through mCallBack.
     */
    public void excute() {

        // The listed folder is fixed, and media info, deleted entries and shared-member flags are
        // excluded from the response.
        String json = "{" +
                "\"path\": \"/IPCamRecordFiles/Recording\"," +
                "\"include_media_info\": false," +
                "\"include_deleted\": false," +
                "\"include_has_explicit_shared_members\": false" +
                "}";
        RequestBody body = RequestBody.create(JSON, json);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("Authorization", "Bearer " + accessToken) // You can add the authorization this way
                .addHeader("Content-Type", "application/json")
                .post(body)
                .url(DropboxRpc.apiBase + "files/list_folder")
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network and IO failures are passed straight to the caller, with no refresh and
                // no retry.
                mCallBack.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int code = response.code();
                Log.d(TAG, "onResponse code: " + code);

                // An expired or rejected token is refreshed and the whole listing is retried.
                // A 401 or 403 after that retry goes to the caller as an error.
                if (code == 401 || code == 403) {
                    // Trace: the first 401 finds refreshed false and starts a refresh, which sets
                    // it true and re-runs excute(). A second 401 then lands here, clears the flag
                    // and reports the error.
                    if (refreshed) {
                        refreshed = false;
                        mCallBack.onError(new RuntimeException("access rejected after token refresh, code " + code));
                        return;
                    }
                    // With no refresh token the rejection cannot be recovered from, so it is
                    // reported at once.
                    if (dropBoxData.refreshToken == null || dropBoxData.refreshToken.isEmpty()) {
                        mCallBack.onError(new RuntimeException("refresh token is null"));
                        return;
                    }

                    RefreshTokenTask refreshTokenTask = new RefreshTokenTask(dropBoxData.refreshToken, new RefreshTokenTask.Callback() {
                        @Override
                        public void onComplete(String newToken) {
                            // Both copies are updated so the retried request sends the new bearer
                            // token and the caller's DropBoxData object holds it too.
                            dropBoxData.access_token = newToken;
                            accessToken = newToken;
                            //update DB
                            updateAccessToken(dropBoxData, newToken);

                            // Set before excute() so that the retried call's response can see that
                            // a refresh already happened.
                            refreshed = true;
                            excute();
                        }

                        @Override
                        public void onError(Exception e) {
                            mCallBack.onError(e);
                        }
                    });
                    refreshTokenTask.execute();
                } else {
                    // Any status other than 401 or 403 is parsed as a listing, and clearing the
                    // flag lets a later 401 trigger a fresh refresh.
                    refreshed = false;
                    String responseData = response.body().string();
                    Log.e(TAG, "folder = " + responseData);
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        JSONArray entriesArray = jsonObject.getJSONArray("entries");

                        for (int i = 0; i < entriesArray.length(); i++) {
                            JSONObject path = entriesArray.getJSONObject(i);
                            String path_display = path.getString("path_display");

                            // matches() needs the whole path to fit, so
                            // "/IPCamRecordFiles/Recording/N@123456789-987654321" is kept and the
                            // same path with any suffix is not.
                            String format = "/IPCamRecordFiles/Recording/N@[0-9]{9}-[0-9]{9}";

                            Pattern r = Pattern.compile(format);

                            Matcher m = r.matcher(path_display);

                            if (m.matches()) {
                                camIdList.add(path_display);
                            }
                        }

                    } catch (JSONException e) {
                        // A parse error is only logged, and onComplete still runs below with the
                        // paths collected so far.
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                    }

                    AccountData accountData = new AccountData();
                    accountData.setCamIdList(camIdList);
                    mCallBack.onComplete(accountData);
                }
            }
        });
    }

    /**
     * Finds the first SelectDropBoxInfo and stores the new access token only when its refresh
     * token equals the one used for the refresh, so the record of a different selected account is
     * left unchanged.
     */
    private void updateAccessToken(DropBoxData dropBoxData, String token) {

        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(innerRealm -> {
            SelectDropBoxInfo dropBoxInfo = realm.where(SelectDropBoxInfo.class).findFirst();
            if (dropBoxInfo != null) {
                DropBoxInfo info = dropBoxInfo.getDropBoxInfo();
                if (info != null && !info.getRefreshToken().isEmpty() &&
                        info.getRefreshToken().equals(dropBoxData.refreshToken)) {
                    info.setAccess_token(token);

                    Log.d("DevTest", "updateAccessToken: done, name:" + dropBoxData.user_name);
                }
            }
        });

        // Closes the Realm instance opened at the start of this method.
        realm.close();
    }
}
