package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.CameraData;

/**
 * Registers this phone with a doorbell for incoming call pushes (CameraRequestDataFactory
 * .setDoorbellPush with the call bit 2 in the push events); on success the camera keeps that bit.
 */
public class SetIncomingCallPushAsyncTask extends AsyncTask<CameraData, Void, Boolean> {

    static final int INCOMING_CALL_PUSH = 2;

    @Override
    protected Boolean doInBackground(CameraData... params) {
        CameraData cd = params[0];
        int events = cd.push_event | INCOMING_CALL_PUSH;
        boolean ok = SetHouseModePushAsyncTask.send(CameraRequestDataFactory.setDoorbellPush(cd.camId, cd.name, events), "SetIncomingCallPush");
        if (ok) cd.push_event = events;
        return ok;
    }
}
