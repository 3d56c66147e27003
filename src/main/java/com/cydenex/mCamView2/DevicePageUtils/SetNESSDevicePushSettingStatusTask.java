package com.cydenex.mCamView2.DevicePageUtils;

import android.content.Context;
import android.os.AsyncTask;

import com.cydenex.viewmodel.models.CameraInfo;

/** Sets a NESS device's push setting on its gateway. */
public class SetNESSDevicePushSettingStatusTask extends AsyncTask<Integer, Void, Void> {
    private final CameraInfo cameraInfo;
    private final Context context;

    public SetNESSDevicePushSettingStatusTask(CameraInfo cameraInfo, Context context) {
        this.cameraInfo = cameraInfo;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Integer... status) {
        return null;
    }
}
