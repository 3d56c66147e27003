package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.CameraData;

/**
 * Asks a camera to drop every push registration it holds (CameraRequestDataFactory
 * .cleanCameraPush); on success this camera's push events are cleared, and the caller hears
 * whether it worked.
 */
public class CleanCameraPushAsyncTask extends AsyncTask<CameraData, Void, Boolean> {

    public interface Callback {
        void onResult(boolean result);
    }

    private Callback callback;

    public CleanCameraPushAsyncTask setCallBack(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected Boolean doInBackground(CameraData... params) {
        CameraData cd = params[0];
        boolean ok = SetHouseModePushAsyncTask.send(
                CameraRequestDataFactory.cleanCameraPush(cd.camId, cd.save_account, cd.save_password, cd.name), "CleanCameraPush");
        if (ok) cd.push_event = 0;
        return ok;
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (callback != null) callback.onResult(ok);
    }
}
