package com.cydenex.utility;

import android.content.res.Resources;

import com.cydenex.mCamView2.R;

/**
 * The text for a fail reason (TLV 10) that a camera or gateway sent back.
 */
public class FailCodeConverter {

    public static String toString(Resources res, int failReason) {
        switch (failReason) {
            case 1:
                return res.getString(R.string.lvideo_password_error);
            case 2:
                return res.getString(R.string.lvideo_user_full);
            case 3:
                return res.getString(R.string.lvideo_camera_offline);
            case 4:
                return res.getString(R.string.settings_updated_failed);
            case 5:
                return res.getString(R.string.get_settings_failed);
            case 7:
                return res.getString(R.string.lvideo_reject);
            case 13:
            case 14:
            case 16:
            case 17:
            case 26:
                return res.getString(R.string.usernameerror);
            case 15:
            case 27:
                return res.getString(R.string.lvideo_access_denied);
            default:
                return res.getString(R.string.admin_unknown_error) + " (" + failReason + ")";
        }
    }
}
