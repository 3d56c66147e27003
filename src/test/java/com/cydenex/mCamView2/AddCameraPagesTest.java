package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.utility.TCPThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The add-camera pages as NewUseForItemlAddCamera and WifiEasyEasySetup1 open them (request 0, "CameraData"/"Home"). */
@RunWith(RobolectricTestRunner.class)
public class AddCameraPagesTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Intent extras(Bundle b) {
        b.putSerializable("CameraData", null);
        b.putInt("Home", 0);
        return new Intent().putExtras(b);
    }

    /** The chosen camera goes to IdPasswordSettings; what comes back is the page's result. */
    private static String returned(Activity page, String camId) {
        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(IdPasswordSettings.class.getName(), next.intent.getComponent().getClassName());
        CameraData cd = (CameraData) next.intent.getSerializableExtra("CameraData");
        assertEquals(camId, cd.camId);
        cd.name = "Porch";
        shadow.receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("CameraData", cd));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return ((CameraData) shadow.getResultIntent().getSerializableExtra("CameraData")).name;
    }

    @Test
    public void wifiStepShowsCodeAndHandsBackTheCameraThatAnswers() throws Exception {
        Bundle b = new Bundle();
        b.putString("SSID_wifi", "k0CHomeNet&!^~wifipw");
        WifiEasyEasySetup3 page = Robolectric.buildActivity(WifiEasyEasySetup3.class, extras(b)).setup().get();
        // A camera of another session is ignored; this session's camera is taken.
        for (String answer : new String[]{"x111111111&!^~a", "k123456789&!^~campw"}) {
            await(() -> {
                try (Socket s = new Socket()) {
                    s.connect(new InetSocketAddress("127.0.0.1", TCPThread.PORT), 500);
                    OutputStream out = s.getOutputStream();
                    out.write(answer.getBytes(StandardCharsets.UTF_8));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
        }
        await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        assertEquals("Porch", returned(page, "123456789"));
    }

    @Test
    public void localSearchWithNoCameraFoundSaysSoAndListsNone() throws Exception {
        // The stand-in device has no cameras on its network (no device/lan): the search finds none.
        GSScNativeManager.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        GSScNativeManager.getInstance().startGSSc();
        LocalSearch page = Robolectric.buildActivity(LocalSearch.class, extras(new Bundle())).setup().get();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, findList(page).getCount());
        assertFalse(page.isFinishing());
    }

    /** The page's list of the cameras found. */
    private static ListView findList(Activity page) {
        return page.findViewById(R.id.local_search_list);
    }
}
