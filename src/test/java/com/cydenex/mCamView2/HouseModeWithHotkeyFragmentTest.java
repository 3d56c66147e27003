package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import io.realm.Realm;

/** The house mode page, opened as the gateway list opens it, sets a tapped mode on the gateway. */
@RunWith(RobolectricTestRunner.class)
public class HouseModeWithHotkeyFragmentTest {
    private int toldMode = -999;

    @Subscribe
    public void onMessageEvent(EventMessage msg) {
        toldMode = msg.getInt("houseMode");
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the stand-in device and selects a gateway as the gateway list does. */
    public static Realm selectGateway(String camId) throws InterruptedException {
        // MyApplication may have started it already.
        GSScNativeManager manager = GSScNativeManager.getInstance();
        manager.setApplicationContext(RuntimeEnvironment.getApplication());
        if (!manager.isRunning() || manager.isWaitClose()) manager.startGSSc();
        waitFor(() -> manager.isRunning() && !manager.isWaitClose() && NativeGSSc.native_get_thread_status() != 0);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo gateway = r.createObject(CameraInfo.class, camId);
            gateway.setSave_account("admin");
            gateway.setSave_password("pw");
            gateway.setHouseModeType(1);
            r.delete(SelectCameraInfo.class);
            r.createObject(SelectCameraInfo.class).setCameraInfo(gateway);
        });
        return realm;
    }

    @Test
    public void tappedAwayIsSetOnTheGatewayAndKept() throws InterruptedException {
        Realm realm = selectGateway("GWHOUSE01");
        EventBus.getDefault().register(this);
        HouseModeWithHotkey screen = Robolectric.buildActivity(HouseModeWithHotkey.class,
                new Intent().putExtras(new Bundle())).setup().get();
        screen.findViewById(R.id.house_mode_away).performClick();
        waitFor(() -> toldMode == 4);
        EventBus.getDefault().unregister(this);
        assertEquals(4, realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getHouseModeType());
        assertTrue(screen.findViewById(R.id.house_mode_away).isSelected());
    }
}
