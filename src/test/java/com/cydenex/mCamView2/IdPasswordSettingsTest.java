package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.ZwaveShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ID/password page, opened as the add-camera page opens it for a manual entry, hands back the new camera. */
@RunWith(RobolectricTestRunner.class)
public class IdPasswordSettingsTest {

    private static IdPasswordSettings enter(String camId, String name) {
        IdPasswordSettings page = Robolectric.buildActivity(IdPasswordSettings.class, new Intent().putExtra("Home", 0)).setup().get();
        ((ClearableEditText) page.findViewById(R.id.camId_editText)).setText(camId);
        ((ClearableEditText) page.findViewById(R.id.cameraName_editText)).setText(name);
        ((ClearableEditText) page.findViewById(R.id.password_editText)).setText("video123");
        page.findViewById(R.id.ok_idPasswd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void newCameraIsHandedBack() {
        IdPasswordSettings page = enter("123456789", "Garden");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        CameraData cd = (CameraData) shadowOf(page).getResultIntent().getSerializableExtra("CameraData");
        assertEquals("123456789", cd.camId);
        assertEquals("Garden", cd.name);
        assertEquals("video123", AESUtils.encryptDecryptString(cd.password));
    }

    @Test
    public void cameraAlreadyInTheListIsRefused() {
        CameraData known = new CameraData();
        known.camId = "123456789";
        ZwaveShareData.instance().camDataArrayList.add(known);
        try {
            assertFalse(enter("123456789", "Garden").isFinishing());
            assertFalse(enter("12345", "Porch").isFinishing());
        } finally {
            ZwaveShareData.instance().camDataArrayList.remove(known);
        }
    }
}
