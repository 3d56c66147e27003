/*
 * Turns a numeric fail code into a message for the user from the app's string resources, using one
 * switch with no state. Several password codes share a single message. Any code not listed falls
 * back to the generic unknown-error text with the raw number appended, so every input gives some
 * text.
 */
package com.cydenex.utility;

import android.content.res.Resources;

import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;

/**
 * The text for a fail code (Enumerations.FAIL_CODE_..., sent in GSS_VAR_FAIL_CODE) that a camera
 * or gateway sent back.
 */
public class FailCodeConverter {

    public static String toString(Resources res, int failCode) {
        switch (failCode) {
            case Enumerations.FAIL_CODE_OPERATION_FAILED:
                return res.getString(R.string.zwave_operation_failed);
            case Enumerations.FAIL_CODE_TIME_OUT:
                return res.getString(R.string.zwave_time_out);
            case Enumerations.FAIL_CODE_NODE_NOT_EXIST:
                return res.getString(R.string.zwave_not_exist);
            case Enumerations.FAIL_CODE_CONFLICTED_PROCESSING:
                return res.getString(R.string.zwave_comfilicted_processing);
            case Enumerations.FAIL_CODE_OPERATION_IN_QUEUE:
                return res.getString(R.string.thermostat_queueduntil);
            case Enumerations.FAIL_CODE_CONFLICTED_NAME:
                return res.getString(R.string.device_name_can_not_be_the_same);
            case Enumerations.FAIL_CODE_NO_AUTHORITY:
                return res.getString(R.string.authority_not_allowed);
            // All five password error codes fall through to the same usernameerror string, so the
            // user cannot tell them apart from the message.
            case Enumerations.FAIL_CODE_PASSWORD_ERROR1:
            case Enumerations.FAIL_CODE_PASSWORD_ERROR2:
            case Enumerations.FAIL_CODE_PASSWORD_ERROR3:
            case Enumerations.FAIL_CODE_PASSWORD_ERROR4:
            case Enumerations.FAIL_CODE_PASSWORD_ERROR5:
                return res.getString(R.string.usernameerror);
            case Enumerations.FAIL_CODE_NOT_SUPPORTED:
                return res.getString(R.string.lvideo_not_supported);
            case Enumerations.FAIL_CODE_REMOTE_PASS_ERROR:
                return res.getString(R.string.password_error);
            case Enumerations.FAIL_CODE_DEVICE_ALIVE:
                return res.getString(R.string.fail_code_device_alive_remove);
            default:
                // An unlisted code still gives a readable message that carries its number. For
                // example, an unlisted code 99 gives the unknown-error text followed by " (99)",
                // which keeps the raw value available when it is reported.
                return res.getString(R.string.admin_unknown_error) + " (" + failCode + ")";
        }
    }
}
