package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.AsyncTask;

import com.cydenex.utility.CameraTask.UpdateNetworkInterfaceCard;

/**
 * Camera list activity of the older screens; they share its status bar height and the name of
 * the network the last connection went through.
 */
public class CameraListActivity extends Activity {
    public static int statusBarHeight = 0;
    public static String last_connection_name = "";
    /** The camera picked in this list; a push updates its privacy flag. */
    public CameraData selectedCD;

    /** Has GSSc pick up the phone's current network interface (after a network change). */
    public static void UpdateNic() {
        new UpdateNetworkInterfaceCard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** A push changed the picked camera's privacy mode. This page shows no privacy button to redraw. */
    public void updatePrivacyBtnFromPush() {
    }

    /** A push changed a camera's picture. This page shows no camera icons to redraw. */
    public void updateCameraIconFromPush(String camId) {
    }
}
