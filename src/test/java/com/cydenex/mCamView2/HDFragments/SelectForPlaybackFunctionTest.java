package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.RemotePlayback.CalendarRemotePlaybackZ;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tablet's playback choice offers what the selected doorbell supports and opens its recordings. */
@RunWith(RobolectricTestRunner.class)
public class SelectForPlaybackFunctionTest {

    @Test
    public void doorbellChoiceOpensItsRecordings() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.delete(SelectCameraInfo.class);
            CameraInfo bell = r.where(CameraInfo.class).equalTo("camId", "BELL00001").findFirst();
            if (bell == null) bell = r.createObject(CameraInfo.class, "BELL00001");
            bell.setHomeId("BELL00001");
            bell.setModel_id(210);
            bell.setFunction_bits(new byte[8]);
            r.createObject(SelectCameraInfo.class).setCameraInfo(bell);
        });
        realm.close();

        // The home page opens it beside itself in its right frame.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout right = new FrameLayout(home);
        right.setId(R.id.rightFrameLayout);
        home.setContentView(right);
        home.getSupportFragmentManager().beginTransaction().add(R.id.rightFrameLayout, new SelectForPlaybackFunction()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = home.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(home.getString(R.string.calendar_access), list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CalendarRemotePlaybackZ.class.getName(), started.getComponent().getClassName());
        assertEquals("BELL00001", ((CameraData) started.getSerializableExtra("CameraData")).camId);
    }
}
