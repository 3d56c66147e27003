package com.cydenex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A device's reply read for its result, and a failure shown to the user as its message. */
@RunWith(RobolectricTestRunner.class)
public class CameraFailReasonParseDataTest {

    private static byte[] reply(TLV.VERSION version, TLV... fields) {
        TLVArray tlvs = new TLVArray();
        for (TLV t : fields) tlvs.add(t);
        tlvs.add(new TLV(0xfe, 0, version));
        return new GSScMessage((byte) 0x5f, tlvs, version).toByteArray();
    }

    @Test
    public void successAndPlainFailureReplies() {
        byte[] ok = reply(TLV.VERSION.ONE, new TLV(9, new byte[]{0}, TLV.VERSION.ONE));
        CameraFailReasonParseData data = new CameraFailReasonParseData(ok);
        assertEquals(0, data.responseCode);
        assertFalse(data.hasFailCode);

        byte[] failed = reply(TLV.VERSION.ONE, new TLV(9, new byte[]{1}, TLV.VERSION.ONE),
                new TLV(10, new byte[]{3}, TLV.VERSION.ONE));
        data = new CameraFailReasonParseData(failed);
        assertEquals(1, data.responseCode);
        assertEquals(3, data.failReason);
        assertFalse(data.hasFailCode);
        // The live-update listener reads a play reply's reason the same way.
        assertEquals(3, ZwaveDeviceUpdateListener.instance().parsePlayReply(failed));

        assertEquals(-1, new CameraFailReasonParseData(new byte[1514]).responseCode);
    }

    @Test
    public void failCodeIsShownAsItsMessage() {
        byte[] failed = reply(TLV.VERSION.TWO, new TLV(9, 1, TLV.VERSION.TWO),
                new TLV(10, 4, TLV.VERSION.TWO),
                new TLV(Enumerations.GSS_VAR_FAIL_CODE, Enumerations.FAIL_CODE_NO_AUTHORITY, TLV.VERSION.TWO));
        CameraFailReasonParseData data = new CameraFailReasonParseData(failed);
        assertTrue(data.hasFailCode);
        assertEquals(Enumerations.FAIL_CODE_NO_AUTHORITY, data.failReason);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] closed = {false};
        // As the camera list page shows a fail code.
        new AlertCustomDialog(activity).setTitle(R.string.warning)
                .setMessage(FailCodeConverter.toString(activity.getResources(), data.failReason))
                .setPositiveButton(R.string.ok, (dialog, which) -> closed[0] = true)
                .setCancelButtonGone().create().show();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.authority_not_allowed), shadowOf(shown).getMessage().toString());
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(closed[0]);
        assertFalse(shown.isShowing());

        assertEquals(activity.getString(R.string.admin_unknown_error) + " (99)",
                FailCodeConverter.toString(activity.getResources(), 99));
    }
}
