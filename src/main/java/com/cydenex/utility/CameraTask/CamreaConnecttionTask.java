package com.cydenex.utility.CameraTask;

import android.util.Log;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.SVAsyncTask;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;

import java.util.ArrayList;

/**
 * (Re)opens the connection to a gateway (GSS_MSG_PLAY_REQ on channel 0 with its id and video
 * password), so that its device updates come in on port 6038; a wrong password is reported there
 * to ZwaveDeviceUpdateListener.
 */
public class CamreaConnecttionTask extends SVAsyncTask {
    private static final String TAG = "CameraConnectionTask";
    private int authority;

    /** The user's authority on the gateway, logged with the result. */
    public void setAuthority(int authority) {
        this.authority = authority;
    }

    @Override
    protected byte[] doInBackground(CameraData... cameras) {
        CameraData cd = cameras[0];
        byte[] frame;
        synchronized (ByteArrayList.class) {
            ByteArrayList.list = new ArrayList<>();
            ByteArrayList.list.add((byte) 0xab);
            ByteArrayList.list.add((byte) 0xcd);
            ByteArrayList.list.add((byte) 0);
            ByteArrayList.list.add((byte) 0);
            ByteArrayList.list.add((byte) 1);
            ByteArrayList.list.add((byte) Enumerations.GSS_MSG_PLAY_REQ);
            ByteArrayList.add(1, 0);
            ByteArrayList.add(2, cd.camId);
            ByteArrayList.add(3, cd.password);
            ByteArrayList.list.add((byte) 0xfe);
            int size = ByteArrayList.list.size();
            ByteArrayList.list.set(2, (byte) ((size - 4) >> 8));
            ByteArrayList.list.set(3, (byte) (size - 4));
            frame = ByteArrayList.getByteArray();
        }
        return sendToService(frame, 15000);
    }

    @Override
    protected void onPostExecute(byte[] reply) {
        if (reply == null) {
            Log.e(TAG, "no reply, authority " + authority);
        } else {
            Log.i(TAG, "reply " + new CameraFailReasonParseData(reply) + ", authority " + authority);
        }
    }
}
