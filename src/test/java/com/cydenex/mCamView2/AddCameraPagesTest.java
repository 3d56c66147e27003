package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.utility.TCPThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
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
    public void localSearchListsTheCameraThatAnswersAndReturnsIt() throws Exception {
        // The camera answers on the local GSSc port in place of the stand-in device, which is
        // stopped (another JVM on this machine may hold the port for a while).
        GSScNativeManager.getInstance().stopGSSc();
        DatagramSocket device = null;
        for (long end = System.currentTimeMillis() + 60000; device == null; Thread.sleep(50)) {
            try {
                device = new DatagramSocket(6037, InetAddress.getByName("127.0.0.1"));
            } catch (Exception e) {
                assertTrue(System.currentTimeMillis() < end);
            }
        }
        DatagramSocket camera = device;
        Thread answer = new Thread(() -> {
            try {
                DatagramPacket req = new DatagramPacket(new byte[512], 512);
                camera.receive(req);
                byte[] id = "123456789\0".getBytes(StandardCharsets.US_ASCII);
                byte[] reply = new byte[30];
                byte[] head = {(byte) 0xab, (byte) 0xcd, 0, 26, 1, (byte) (req.getData()[5] + 1), 9, 1, 0, 2, 10};
                System.arraycopy(head, 0, reply, 0, head.length);
                System.arraycopy(id, 0, reply, 11, 10);
                byte[] tail = {0x0b, 4, (byte) 192, (byte) 168, 1, 5, (byte) 0xfe};
                System.arraycopy(tail, 0, reply, 21, tail.length);
                camera.send(new DatagramPacket(reply, 28, req.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        answer.start();
        try {
            LocalSearch page = Robolectric.buildActivity(LocalSearch.class, extras(new Bundle())).setup().get();
            await(() -> findList(page) != null && findList(page).getCount() == 1);
            ListView found = findList(page);
            assertEquals("123456789  (192.168.1.5)", found.getAdapter().getItem(0));
            found.performItemClick(null, 0, 0);
            assertEquals("Porch", returned(page, "123456789"));
        } finally {
            answer.join(2000);
            camera.close();
            // The app started its engine again when the page came up; it takes the port now.
            await(() -> GSScNativeManager.getInstance().isRunning() && NativeGSSc.native_get_thread_status() > 0 && answers());
        }
    }

    /** The list in the page's root frame (its content: the list and the cancel button). */
    private static boolean answers() {
        byte[] ping = {(byte) 0xab, (byte) 0xcd, 0, 7, 1, 15, 2, 1, 'x', (byte) 0xfe};
        try (DatagramSocket s = new DatagramSocket()) {
            s.setSoTimeout(300);
            s.send(new DatagramPacket(ping, ping.length, InetAddress.getByName("127.0.0.1"), 6037));
            s.receive(new DatagramPacket(new byte[512], 512));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static ListView findList(Activity page) {
        ViewGroup frame = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
    }
}
