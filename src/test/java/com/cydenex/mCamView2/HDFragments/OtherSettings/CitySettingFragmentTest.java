package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static com.cydenex.mCamView2.HDFragments.OtherSettings.LEDControlSettingFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CitiesActivity;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.utility.OtherSettingsAdminDateTimeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The city list, opened as the phone's date and time screen opens it, sets the camera's time zone and closes with OK. */
@RunWith(RobolectricTestRunner.class)
public class CitySettingFragmentTest {

    @Test
    public void chosenCityBecomesTheCamerasTimeZone() throws InterruptedException {
        GSScNativeManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        GSScNativeManager.getInstance().startGSSc();
        waitFor(() -> NativeGSSc.native_get_thread_status() != 0);
        CameraData cd = new CameraData();
        cd.camId = "CAMZONE01";
        OtherSettingsAdminDateTimeData now = new OtherSettingsAdminDateTimeData();
        now.time_zone = 5;
        Intent intent = new Intent().putExtra("CameraData", cd).putExtra("osadtd", now)
                .putExtra("admin_account", "admin").putExtra("admin_pw", "pw");
        CitiesActivity screen = Robolectric.buildActivity(CitiesActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.city_list);
        assertEquals(4, list.getCheckedItemPosition());
        list.performItemClick(list.getChildAt(0), 21, 21);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // What the camera now holds: a frame that names only the camera reads its settings back.
        TLVArray tlv = new TLVArray();
        tlv.add(new TLV(2, cd.camId, TLV.VERSION.ONE));
        tlv.add(new TLV(0xfe, new byte[0], TLV.VERSION.ONE));
        OtherSettingsAdminDateTimeData read = new OtherSettingsAdminDateTimeData();
        SettingPageActivity.request(new GSScMessage((byte) 128, tlv, TLV.VERSION.ONE).toByteArray())
                .subscribe(reply -> read.Parse(reply.rxMsg));
        waitFor(() -> read.time_zone != 0);
        assertEquals(22, read.time_zone);
    }
}
