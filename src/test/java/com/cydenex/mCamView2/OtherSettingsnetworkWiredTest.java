package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The wired network screen, opened as the other settings list opens it, shows what it read and switches DHCP/static. */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingsnetworkWiredTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void readSettingsAreShownAndModeSwitches() throws InterruptedException {
        // MyApplication may have started it already.
        GSScNativeManager manager = GSScNativeManager.getInstance();
        manager.setApplicationContext(RuntimeEnvironment.getApplication());
        if (!manager.isRunning() || manager.isWaitClose()) manager.startGSSc();
        waitFor(() -> NativeGSSc.native_get_thread_status() != 0);
        CameraData cd = new CameraData();
        cd.camId = "CAMWIRED1";
        Intent intent = new Intent().putExtra("CameraData", cd).putExtra("admin_account", "admin").putExtra("admin_pw", "pw");
        OtherSettingsnetworkWired screen = Robolectric.buildActivity(OtherSettingsnetworkWired.class, intent).setup().get();
        waitFor(() -> screen.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE);

        View update = screen.findViewById(R.id.network_wired_update);
        assertEquals(View.INVISIBLE, update.getVisibility());
        ((RadioButton) screen.findViewById(R.id.network_dhcp_radio)).performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.relativeLayout3).getVisibility());
        assertFalse(((EditText) screen.findViewById(R.id.network_IPAddress_editText)).isEnabled());
        ((RadioButton) screen.findViewById(R.id.network_static_radio)).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relativeLayout3).getVisibility());
        assertTrue(screen.findViewById(R.id.network_PreDnsServer_editText).isEnabled());
        assertEquals(View.VISIBLE, update.getVisibility());
    }
}
