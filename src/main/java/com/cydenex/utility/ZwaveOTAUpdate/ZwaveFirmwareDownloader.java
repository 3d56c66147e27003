package com.cydenex.utility.ZwaveOTAUpdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cydenex.mCamView2.BuildConfig;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a Z-Wave device's firmware descriptor (the device page names it: the hex of its
 * manufacturer, product type and product ids + ".json") over HTTP and reads it into a
 * ZwaveOTAUpdateData; the callback runs on the main thread. The descriptors lie beside the app's
 * firmware list (BuildConfig.firmware_link), or under baseUrl where that is set.
 */
public class ZwaveFirmwareDownloader {
    private static final String TAG = "ZwaveFirmwareDownloader";

    public interface Callback {
        void onDownloadFinished();

        void onDownloadFailed();
    }

    public static String baseUrl = BuildConfig.firmware_link.substring(0, BuildConfig.firmware_link.lastIndexOf('/') + 1);

    private final String fileName;
    private final Callback callback;
    private volatile ZwaveOTAUpdateData zwaveOTAUpdateData;
    private volatile Call call;
    private volatile boolean cancelled;

    /** The context is the caller's application context; the download needs none. */
    public ZwaveFirmwareDownloader(String fileName, Context context, Callback callback) {
        this.fileName = fileName;
        this.callback = callback;
    }

    public ZwaveOTAUpdateData getZwaveOTAUpdateData() {
        return zwaveOTAUpdateData;
    }

    public void startDownload() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ZwaveOTAUpdateData data = null;
            call = new OkHttpClient().newCall(new Request.Builder().url(baseUrl + fileName).build());
            if (cancelled) call.cancel();
            try (Response response = call.execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    data = new Gson().fromJson(response.body().string(), ZwaveOTAUpdateData.class);
                }
            } catch (Exception e) {
                Log.e(TAG, fileName + ": " + e);
            }
            final ZwaveOTAUpdateData result = data;
            main.post(() -> {
                if (cancelled) return;
                if (result != null && result.getVersion() != null) {
                    zwaveOTAUpdateData = result;
                    callback.onDownloadFinished();
                } else {
                    callback.onDownloadFailed();
                }
            });
        }).start();
    }

    /** Stops the download; its callback no longer runs. */
    public void cancal() {
        cancelled = true;
        Call running = call;
        if (running != null) running.cancel();
    }
}
