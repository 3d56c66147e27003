package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** A camera tapped on the camera list plays its live video, which the stand-in device streams from the test's file. */
@RunWith(AppTestRunner.class)
public class CameraLivePageTest {
    private final AppUser user = new AppUser();
    private CameraLivePage live;

    @Before
    public void openTheFrontDoorsLiveVideo() throws Exception {
        videoFile(new File(AppUser.standin("device"), "video.h264"), 30);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (String[] c : new String[][]{{"CAMLIVE01", "Front door"}, {"CAMLIVE02", "Garden"}}) {
                CameraInfo camera = r.createObject(CameraInfo.class, c[0]);
                camera.setName(c[1]);
                camera.setPassword("ipcam");
            }
        });
        realm.close();
        Activity list = user.start(false);
        user.awaitGSSc();
        tap(list.getWindow().getDecorView(), "Front door");
        live = (CameraLivePage) user.follow(list);
    }

    @After
    public void tearDown() {
        user.leave();
    }

    @Test
    public void theTappedCameraShowsItsVideo() {
        View status = live.binding.livePlayer.findViewById(R.id.liveStatusText);
        assertEquals(live.getString(R.string.lvideo_connecting), ((TextView) status).getText().toString());
        waitFor(() -> status.getVisibility() != View.VISIBLE);
        assertTrue(live.binding.livePlayer.hasVideoResolution());
    }

    /** Clicks the list row that shows the text. */
    static void tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            ((View) root.getParent()).performClick();
            return;
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tap(((ViewGroup) root).getChildAt(i), text);
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); ) {
            assertTrue("waited 15 s", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Writes an H.264 Annex B stream of 16x16 pictures, each an IDR picture of one I_PCM macroblock (its samples
     * as they are), the picture moving from one to the next.
     */
    static void videoFile(File file, int pictures) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int n = 0; n < pictures; n++) {
                Bits sps = new Bits().u(66, 8).u(0, 8).u(10, 8).ue(0).ue(0).ue(2).ue(0).u(0, 1).ue(0).ue(0).u(1, 1).u(1, 1).u(0, 1).u(0, 1);
                Bits pps = new Bits().ue(0).ue(0).u(0, 1).u(0, 1).ue(0).ue(0).ue(0).u(0, 1).u(0, 2).ue(0).ue(0).ue(0).u(0, 1).u(0, 1).u(0, 1);
                Bits slice = new Bits().ue(0).ue(7).ue(0).u(0, 4).ue(n % 2).u(0, 1).u(0, 1).ue(0).ue(25).align();
                for (int i = 0; i < 384; i++) slice.u(16 + (i * 7 + n * 13) % 200, 8);
                nal(out, 0x67, sps.trail());
                nal(out, 0x68, pps.trail());
                nal(out, 0x65, slice.trail());
            }
        }
    }

    private static void nal(FileOutputStream out, int header, byte[] rbsp) throws IOException {
        out.write(new byte[]{0, 0, 0, 1, (byte) header});
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros == 2 && (b & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
    }

    private static class Bits {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int current, count;

        Bits u(int value, int n) {
            for (int i = n - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    bytes.write(current);
                    current = count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(0, bits - 1).u(value + 1, bits);
        }

        Bits align() {
            return count == 0 ? this : u(0, 8 - count);
        }

        byte[] trail() {
            u(1, 1).align();
            return bytes.toByteArray();
        }
    }
}
