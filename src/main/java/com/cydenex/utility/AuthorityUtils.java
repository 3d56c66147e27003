package com.cydenex.utility;

import android.content.Context;

import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;

/**
 * What a gateway user may do, from the authority bits of the account (Enumerations
 * USER_AUTHORITY_...: video, settings, operation, hotkey; admin has them all).
 */
public class AuthorityUtils {

    public static boolean hasAdminAuthority(int authority) {
        return authority == Enumerations.USER_AUTHORITY_ADMIN;
    }

    public static boolean hasVideoAuthority(int authority) {
        return (authority & Enumerations.USER_AUTHORITY_VIDEO) != 0;
    }

    public static boolean hasSettingAuthority(int authority) {
        return (authority & Enumerations.USER_AUTHORITY_SETTINGS) != 0;
    }

    public static boolean hasHotkeyAuthority(int authority) {
        return (authority & Enumerations.USER_AUTHORITY_HOTKEY) != 0;
    }

    /** Adding, removing and renaming devices, rooms and scenes is for the admin. */
    public static boolean isUserCanModify(int authority) {
        return hasAdminAuthority(authority);
    }

    /** Live video needs the video authority; without it the user is told so. */
    public static boolean hasLiveAuthority(Context context, int authority) {
        if (hasVideoAuthority(authority)) return true;
        ToastUtil.getInstance().showToast(context, R.string.authority_not_allowed);
        return false;
    }
}
