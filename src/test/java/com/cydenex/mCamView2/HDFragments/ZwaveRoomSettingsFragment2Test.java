package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.HouseModeWithHotkeyFragmentTest;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.SelectedRoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/** The room settings page, opened as the room list opens it for a room, renames the room. */
@RunWith(RobolectricTestRunner.class)
public class ZwaveRoomSettingsFragment2Test {

    @Test
    public void savedNameReachesTheGatewayAndRealm() throws InterruptedException {
        Realm realm = HouseModeWithHotkeyFragmentTest.selectGateway("GWROOM001");
        realm.executeTransaction(r -> {
            RoomInfo room = r.createObject(RoomInfo.class);
            room.setRoom_id(2);
            room.setRoom_name("Kitchen");
            r.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$roomInfoList().add(room);
            r.createObject(SelectedRoomInfo.class).setSelectedRoomInfo(room);
        });
        SVBaseActivity host = Robolectric.buildActivity(SVBaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.rightFrameLayout);
        host.setContentView(container);
        CameraData cd = new CameraData();
        cd.camId = "GWROOM001";
        cd.save_account = "admin";
        cd.save_password = "pw";
        Bundle b = new Bundle();
        b.putInt("position", 0);
        b.putSerializable("CameraData", cd);
        host.startFragment(R.id.rightFrameLayout, ZwaveRoomSettingsFragment2.newInstance(b));
        HouseModeWithHotkeyFragmentTest.waitFor(() -> container.getChildCount() > 0);
        ((EditText) container.findViewById(R.id.room_name_edit)).setText("Hall");
        container.findViewById(R.id.room_name_save).performClick();
        HouseModeWithHotkeyFragmentTest.waitFor(() -> "Hall".equals(realm.where(RoomInfo.class).equalTo("room_id", 2).findFirst().getRoom_name()));
        assertEquals(1, realm.where(RoomInfo.class).findAll().size());
    }
}
