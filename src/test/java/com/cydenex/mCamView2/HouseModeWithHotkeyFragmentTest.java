package com.cydenex.mCamView2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import io.realm.Realm;

/**
 * No tests: the house mode page's jobs are taken from the start in ZwaveGatewayPagesTest. Other
 * tests still use these helpers.
 */
public class HouseModeWithHotkeyFragmentTest {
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
}
