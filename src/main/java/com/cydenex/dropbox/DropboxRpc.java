package com.cydenex.dropbox;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One call of the Dropbox HTTP API (JSON in, JSON out) with the account's access token. */
public class DropboxRpc {
    static final String API = "https://api.dropboxapi.com/2/";
    /** Where the API is called (setting dropbox.api); its token endpoint is ../oauth2/token from there. */
    public static String apiBase = System.getProperty("dropbox.api", API);
    /** Where files are downloaded from (setting dropbox.content). */
    public static String contentBase = System.getProperty("dropbox.content", "https://content.dropboxapi.com/2/");
    /** The page where the user lets the app in (setting dropbox.authorize). */
    public static String authorizeUrl = System.getProperty("dropbox.authorize", "https://www.dropbox.com/oauth2/authorize");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static String tokenUrl() {
        return okhttp3.HttpUrl.get(apiBase).resolve("../oauth2/token").toString();
    }

    /** Runs the call; a body of null sends none. An HTTP error or a non-JSON answer throws. */
    static JSONObject call(String accessToken, String endpoint, String body) throws IOException, JSONException {
        Request.Builder request = new Request.Builder()
                .header("Authorization", "Bearer " + accessToken)
                .url(apiBase + endpoint);
        request.post(body == null ? RequestBody.create(null, new byte[0]) : RequestBody.create(JSON, body));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + ": " + text);
            return new JSONObject(text);
        }
    }

    /** The names of a folder's entries, following the listing's pages. */
    static ArrayList<String> listNames(String accessToken, String path) throws IOException, JSONException {
        ArrayList<String> names = new ArrayList<>();
        JSONObject page = call(accessToken, "files/list_folder", new JSONObject().put("path", path).toString());
        while (true) {
            JSONArray entries = page.getJSONArray("entries");
            for (int i = 0; i < entries.length(); i++) names.add(entries.getJSONObject(i).getString("name"));
            if (!page.optBoolean("has_more")) return names;
            page = call(accessToken, "files/list_folder/continue",
                    new JSONObject().put("cursor", page.getString("cursor")).toString());
        }
    }
}
