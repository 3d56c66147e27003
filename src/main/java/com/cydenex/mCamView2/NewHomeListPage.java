package com.cydenex.mCamView2;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Home list page (started by the action "com.cydenex.mCamView2.NewHomeListPage"); the screens
 * read its app-wide switches and push keys.
 */
public class NewHomeListPage extends Activity {
    public static String app_name = "";
    public static boolean Debug_only = false;
    public static boolean Debug_remote_logger = false;
    public static boolean super_open = false;
    public static boolean skip_check_network = false;
    public static boolean support_Zwave = true;
    public static boolean support_dropbox = true;
    public static boolean support_temperatur_chart = true;
    public static boolean support_igetui = false;
    public static boolean upgrade_config_status = true;
    public static boolean upgrade_fm_status = true;
    public static String device_push_status = null;
    public static String app_key = "";
    public static String master_secret = "";
    public static String client_id = null;
    /** Time stamp of snapshot and recording file names. */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    /** Asks the local service for one camera's online status, as the live page does. */
    public static int sendCheckOneCamIDsOnlineStatusRequst(String camid) {
        return LiveVideoActivityForRoomCamera.sendCheckOneCamIDsOnlineStatusRequst(camid);
    }
}
