package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.CameraFailReasonParseData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Registers this phone with a gateway for house mode change pushes (CameraRequestDataFactory
 * .setHouseModePushData, sent to the local GSSc service on UDP 127.0.0.1:6037). On success the
 * camera's push events get the house mode bit (0x100) and the current registration id.
 */
public class SetHouseModePushAsyncTask extends AsyncTask<CameraData, Void, Boolean> {

    public interface Callback {
        void onResult(boolean isSuccess);
    }

    static final int HOUSE_MODE_PUSH = 0x100;
    private Callback callback;

    public SetHouseModePushAsyncTask setCallBack(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Sends a push frame and tells whether the reply's response code is 0. */
    static boolean send(byte[] frame, String tag) {
        try (DatagramSocket sock = new DatagramSocket()) {
            sock.setSoTimeout(20000);
            sock.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] rx = new byte[1514];
            sock.receive(new DatagramPacket(rx, rx.length));
            return new CameraFailReasonParseData(rx).responseCode == 0;
        } catch (IOException e) {
            Log.e(tag, e.toString());
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(CameraData... params) {
        CameraData cd = params[0];
        boolean ok = send(CameraRequestDataFactory.setHouseModePushData(cd.camId, cd.name, cd.save_account, cd.save_password,
                SplashScreen.registrationId, cd.push_event), "SetHouseModePush");
        if (ok) {
            cd.push_event |= HOUSE_MODE_PUSH;
            cd.registerId = SplashScreen.registrationId;
        }
        return ok;
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (callback != null) callback.onResult(ok);
    }
}
