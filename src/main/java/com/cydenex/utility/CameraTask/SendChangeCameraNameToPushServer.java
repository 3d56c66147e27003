package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.CameraData;

/**
 * Sends a camera's new name with its push registration (CameraRequestDataFactory
 * .setPushNotification), so the pushes that follow carry the new name.
 */
public class SendChangeCameraNameToPushServer extends AsyncTask<CameraData, Void, Boolean> {

    @Override
    protected Boolean doInBackground(CameraData... params) {
        CameraData cd = params[0];
        return SetHouseModePushAsyncTask.send(CameraRequestDataFactory.setPushNotification(cd.camId, cd.name, cd.push_event),
                "SendChangeCameraName");
    }
}
