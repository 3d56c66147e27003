package com.cydenex.mCamView2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * A user of the app in a test: starts it from the launcher as Android does, opens each screen that the shown
 * one starts, and leaves it at the end ({@link #leave()}, in the test's @After).
 */
public class AppUser {
    public final Application app = RuntimeEnvironment.getApplication();

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /** The screens that another covers: Android pauses and stops them until {@link #back} returns to them. */
    private final List<ActivityController<? extends Activity>> covered = new ArrayList<>();

    /** Opens the screen that the intent names, as Android does: the screens that finished end first. */
    public Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        endFinished();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(page, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The screens that finished end, as Android ends them once the screen below is back. */
    private void endFinished() {
        for (ActivityController<? extends Activity> before : new ArrayList<>(opened))
            if (before.get().isFinishing() && opened.remove(before)) before.pause().stop().destroy();
    }

    /**
     * Lets the main looper's timers run and the screens that finished end, then opens each screen started since,
     * until none is; returns the last shown.
     */
    public Activity follow(Activity shown) throws ClassNotFoundException {
        for (Intent next; ; shown = open(next)) {
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            endFinished();
            if ((next = shadowOf(app).getNextStartedActivity()) == null) return shown;
        }
    }

    /**
     * The home page's live button plays the camera picked: the first tap asks which of the gateway's cameras to play,
     * a later one (the button takes one tap a second) opens the gateway's live page, which is returned and covers the
     * home page.
     */
    public LiveVideoActivityZ live(Activity home, String camera) throws ClassNotFoundException {
        View button = home.findViewById(R.id.home_btn);
        waitFor(button::hasOnClickListeners);
        seen(button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ZwaveHomeTest.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), camera) != null);
        ZwaveHomeTest.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), camera).performClick();
        waitFor(() -> {
            button.performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        for (ActivityController<? extends Activity> below : opened) if (below.get() == home && covered.add(below)) below.pause().stop();
        return (LiveVideoActivityZ) follow(home);
    }

    /** The screen ends and its opener gets its result, as Android hands it back (a stopped opener starts again first). */
    public void back(Activity screen, Activity opener) throws InterruptedException {
        waitFor(screen::isFinishing);
        ActivityController<? extends Activity> below = covered.stream().filter(c -> c.get() == opener).findFirst().orElse(null);
        if (below != null) below.restart();
        shadowOf(opener).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        if (covered.remove(below)) below.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The system's permission prompt covers the screen until the user answers it: Android pauses the screen, without
     * stopping it, and resumes it once the permission is granted or not.
     */
    public void answerPrompt(Activity screen, String permission, boolean granted) {
        ActivityController<? extends Activity> shown = opened.stream().filter(c -> c.get() == screen).findFirst().get();
        shown.pause();
        if (granted) shadowOf(app).grantPermissions(permission);
        shown.resume();
    }

    /**
     * Starts the app from the launcher (storage permissions granted, as a user would); returns the screen reached.
     * The phone's H.264 decoder takes pictures of up to 1 MiB, as a real one does (Robolectric's own gives 512 bytes).
     */
    public Activity start(boolean firstRun) throws ClassNotFoundException {
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
        if (!firstRun) AppUtils.saveFirstInstall(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return follow(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /** Waits (60 s at most, for a busy machine) until GSSc, which the app starts on a thread of its own, runs. */
    public void awaitGSSc() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; !GSScNativeManager.getInstance().isRunning() && System.currentTimeMillis() < end; )
            Thread.sleep(20);
    }

    /**
     * Runs the main looper, its clock keeping pace with real time so that the app's delayed posts run as on a phone,
     * until the condition holds (60 s at most, for a busy machine).
     */
    public static void waitFor(BooleanSupplier done) {
        for (long start = System.currentTimeMillis(), at = start, now; !done.getAsBoolean(); at = now) {
            assertTrue("waited 60 s", System.currentTimeMillis() - start < 60000);
            LockSupport.parkNanos(20000000);
            ShadowLooper.idleMainLooper((now = System.currentTimeMillis()) - at, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * What the stand-in device keeps for the camera (or gateway) under this field type, null for none or no answer: a
     * setting (a read that asks for none is answered with all the camera's settings), or with record a record of the
     * 0xf9 field (a get of that record, as the app's own reads ask).
     */
    public static byte[] kept(String camId, int type, boolean record) {
        byte[] buf = send(camId, record ? type : -1, new byte[4]);
        if (buf == null) return null;
        for (TLV tlv : new GSScMessage(buf).getTlvs()) {
            if (!record && tlv.getType() == type) return tlv.getBuffer();
            if (record && tlv.getType() == 0xf9)
                for (TLV kept : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO))
                    if (kept.getType() == type) return kept.getBuffer();
        }
        return null;
    }

    /**
     * Sends the stand-in device a frame for the camera (or gateway), with a record >= 0: that record of the 0xf9 field
     * holding body, as a gateway frame of the app or of another phone of the home (e.g. 0xd2 and a node id: that phone
     * removes the node); returns the reply, null for none.
     */
    public static byte[] send(String camId, int record, byte[] body) {
        TLVArray frame = new TLVArray();
        frame.add(new TLV(2, camId, TLV.VERSION.TWO));
        if (record >= 0) {
            TLVArray ask = new TLVArray();
            ask.add(new TLV(record, body, TLV.VERSION.TWO));
            frame.add(new TLV(0xf8, new byte[5], TLV.VERSION.TWO));
            frame.add(new TLV(0xf9, ask.toByteArray(), TLV.VERSION.TWO));
        }
        frame.add(new TLV(0xfe, 0, TLV.VERSION.TWO));
        byte[] req = new GSScMessage((byte) 0xfd, frame).toByteArray(), buf = new byte[4096];
        try (DatagramSocket sock = new DatagramSocket()) {
            sock.setSoTimeout(5000);
            sock.send(new DatagramPacket(req, req.length, InetAddress.getLoopbackAddress(), 6037));
            sock.receive(new DatagramPacket(buf, buf.length));
        } catch (IOException e) {
            return null;
        }
        return buf;
    }

    /** The texts that the view and its children show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        visibleTexts(view, texts);
        return texts;
    }

    private static void visibleTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    /**
     * The view is where a user sees it on the phone's screen: shown, laid out with a height, and not wholly outside
     * the window or cut off by its parents (a view in a scroll view counts once scrolled to).
     */
    public static void assertOnScreen(View view) {
        Rect seen = new Rect();
        assertTrue(view + " is not on the screen", view.isShown() && view.getGlobalVisibleRect(seen) && seen.height() > 0);
    }

    /** The user scrolls to the control, which is then on the phone's screen with a height (after a frame: the page lays out what a tap just showed). */
    public static View seen(View control) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        assertOnScreen(control);
        return control;
    }

    /** The fragment that the page shows in the container. */
    public static Fragment in(Activity page, int container) {
        return ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(container);
    }

    /** A finger's touch at (x, y) in the view: down, then up 50 ms later. */
    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The camera's recordings in the list that local playback shows (its page is reached from the camera's main
     * page), read again until it lists one: a recording's stop goes to the device in the background, which lists it
     * once it takes the stop.
     */
    public static List<LocalPlaybackGetter.PlaybackData> listed(Context app, String camId) {
        LocalPlaybackGetter list = LocalPlaybackGetter.getInstance();
        list.initDbHelper(app);
        AtomicReference<Boolean> listed = new AtomicReference<>(false); // null while a read runs
        LocalPlaybackGetter.Callback read = new LocalPlaybackGetter.Callback() {
            public void loadSuccess() { listed.set(true); }
            public void noFile() { listed.set(false); }
        };
        waitFor(() -> {
            if (listed.compareAndSet(false, null)) list.getLocalPlaybackFileByCamId(camId, read);
            return Boolean.TRUE.equals(listed.get());
        });
        return list.getAllPlayFileList();
    }

    /** A new stand-in folder (README: the system property standin.dir) for this test, with the named subfolder made. */
    public static File standin(String sub) throws IOException {
        File dir = Files.createTempDirectory("standin").toFile();
        System.setProperty("standin.dir", dir.getPath());
        File made = new File(dir, sub);
        made.mkdirs();
        return made;
    }

    /**
     * The user leaves the app a moment after the last tap: its screens end, and the process goes to the background.
     * The local recordings' list (LocalPlaybackGetter, one for the process) closes its database, as the process's end
     * would: the next test's app is a new one.
     */
    public void leave() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // what the shown screen posted runs before it ends
        for (ActivityController<? extends Activity> screen : opened) screen.close();
        opened.clear();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A live player ends on a thread of its own, then gives its channel back on the main thread (60 s at most).
        List<?> players = ReflectionHelpers.getField(VideoCenter.getInstance(), "observerArray");
        for (long end = System.currentTimeMillis() + 60000; !players.isEmpty() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(20000000);
        }
        LocalPlaybackGetter.getInstance().closeDbHelper();
    }
}
