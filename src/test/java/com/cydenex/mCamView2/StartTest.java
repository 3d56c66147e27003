/*
 * Runs the app's start the way Android would, through user.start or the package's launch intent,
 * and checks where it lands. Checks cover the screen reached and its texts, which Realm objects
 * survive, the permission request, the keep-alive alarm and dialogs. start() also serves as a
 * command: it writes a PNG of the reached screen into the build folder and prints a summary. The
 * picture helper counts the distinct colours in that PNG so that a blank window can be detected,
 * and swipeLeft feeds raw touch events to the help pages.
 */
package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectSubCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The app's start as Android runs it: MyApplication, then the launcher's SplashScreen, whose timers run and
 * open the next screen. {@link #start()} is the README's start command: it prints the screen reached and its
 * texts and saves its picture as target/start-first-run.png or target/start-later-run.png
 * ({@code -Dstart.firstRun=false} for a later run).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {
    private final AppUser user = new AppUser();
    /**
     * Same Application object the AppUser runs, kept here for string, package-manager and shadow
     * lookups.
     */
    private final Application app = user.app;

    @After
    public void tearDown() {
        user.leave();
    }

    /**
     * Thin wrappers, so the tests read as open and start without naming user each time.
     */
    private Activity open(Intent intent) throws ClassNotFoundException {
        return user.open(intent);
    }

    private Activity start(boolean firstRun) throws ClassNotFoundException {
        return user.start(firstRun);
    }

    /** Draws the activity's window at 1080x1920 into a PNG; returns how many colours it shows. */
    private static int picture(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < 1920; y += 8) for (int x = 0; x < 1080; x += 8) colours.add(bitmap.getPixel(x, y));
        return colours.size();
    }

    @Test
    public void start() throws Exception {
        // Absent, the property counts as "true". Any value other than a case-insensitive "true"
        // means a later run.
        boolean firstRun = Boolean.parseBoolean(System.getProperty("start.firstRun", "true"));
        Activity shown = start(firstRun);
        List<String> texts = AppUser.texts(shown.getWindow().getDecorView());
        // the build folder (target/ unless -Dbuild.dir says otherwise): test-classes/com/cydenex/mCamView2/ up 4
        File target = new File(StartTest.class.getResource("StartTest.class").toURI()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        // Each run mode writes its own file, so a first-run picture and a later-run picture can
        // coexist in the build folder.
        File png = new File(target, firstRun ? "start-first-run.png" : "start-later-run.png");
        int colours = picture(shown, png);

        // Waits for GSSc before printing and asserting its running state, since it starts when the
        // app comes to the foreground rather than synchronously.
        user.awaitGSSc();
        System.out.println("Start (" + (firstRun ? "first run" : "later run") + "): reached " + shown.getClass().getName());
        for (String text : texts) System.out.println("  text: " + text);
        System.out.println("  GSSc running: " + GSScNativeManager.getInstance().isRunning());
        System.out.println("  picture: " + png + " (" + colours + " colours)");
        assertEquals(firstRun ? HelpforGen.class : NewCameraListPage.class, shown.getClass());
        assertTrue("MyApplication starts GSSc when the app comes to the foreground", GSScNativeManager.getInstance().isRunning());
        // A blank window samples to one or two colours, so more than two means something was
        // drawn.
        assertTrue("the screen shows more than a blank", colours > 2);
        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists.
        // The assertion therefore requires that none for AlarmInitReceiver was left behind.
        assertNull("the keep-alive alarm's cancel asks for no mutable PendingIntent (Android 12+ refuses one without FLAG_IMMUTABLE)",
                PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmInitReceiver.class), PendingIntent.FLAG_NO_CREATE));
        // The help screen is only reached on a first run; a later run stops after the shared
        // checks.
        if (!firstRun) return;
        // The first run's help offers Next alone (no Back), its last page Continue alone, which opens the camera list.
        assertEquals(Collections.singletonList(app.getString(R.string.next)), texts);
        // Four Next taps from page 1 reach page 5, the page whose only button is Continue.
        for (int page = 1; page < 5; page++) shown.findViewById(R.id.next_btn).performClick();
        assertEquals(Collections.singletonList(app.getString(R.string.continues)), AppUser.texts(shown.getWindow().getDecorView()));
        shown.findViewById(R.id.end_btn).performClick();
        assertEquals(NewCameraListPage.class, user.follow(shown).getClass());
    }

    /** A finger's swipe to the left across the view: down near its right edge, up near its left 20 ms later. */
    private static void swipeLeft(View view) {
        // Down at x 900, move at 500, up at 100, all at y 600. All three share the down time t,
        // with event times t, t+10 and t+20, so the view sees a single gesture.
        long t = SystemClock.uptimeMillis();
        for (MotionEvent e : new MotionEvent[]{MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 600, 0),
                MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 600, 0), MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 600, 0)})
            view.dispatchTouchEvent(e);
    }

    @Test
    public void theFirstRunsHelpSwipedPastItsLastPageEndsAndOpensTheCameraList() throws Exception {
        Activity help = start(true);
        View pages = help.findViewById(R.id.dirctions_flipper);
        // Four swipes reach the last page, as four Next taps do in start(). The fifth swipe,
        // below, goes past the end.
        for (int page = 1; page < 5; page++) swipeLeft(pages);
        assertEquals(Collections.singletonList(app.getString(R.string.continues)), AppUser.texts(help.getWindow().getDecorView()));
        swipeLeft(pages);
        assertTrue("the help ends, so that Back on the camera list does not bring it back", help.isFinishing());
        assertEquals(NewCameraListPage.class, user.follow(help).getClass());
    }

    @Test
    public void aLaterRunListsTheCamerasStoredBeforeByName() throws Exception {
        // The two cameras get the ids "ID-Front door" and "ID-Garden". Only their names are
        // asserted on the list.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (String name : new String[]{"Front door", "Garden"}) {
                CameraInfo camera = r.createObject(CameraInfo.class, "ID-" + name);
                camera.setName(name);
            }
        });
        realm.close();

        Activity shown = start(false);

        assertEquals(NewCameraListPage.class, shown.getClass());
        List<String> texts = AppUser.texts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Front door") && texts.contains("Garden"));
    }

    @Test
    public void theSplashClearsTheLastRunsSelectionsAndKeepsTheRest() throws Exception {
        // This Realm stays open across the launch and is used for the queries afterwards. The four
        // objects are committed before the splash starts, so whatever is gone afterwards was
        // removed by the splash.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.createObject(CameraInfo.class, "C1").setName("Hall");
            r.createObject(CmdClassInfo.class);
            r.createObject(SceneCmdClass.class);
            r.createObject(SelectSubCameraInfo.class);
        });

        // Opening the launch intent runs SplashScreen, the start that user.start(false) also goes
        // through.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        assertEquals(0, realm.where(CmdClassInfo.class).findAll().size());
        assertEquals(0, realm.where(SceneCmdClass.class).findAll().size());
        assertEquals(0, realm.where(SelectSubCameraInfo.class).findAll().size());
        assertEquals("Hall", realm.where(CameraInfo.class).equalTo("camId", "C1").findFirst().getName());
        realm.close();
    }

    @Test
    public void aDeniedStoragePermissionShowsTheWarning() throws Exception {
        // Opening the splash asks for storage permission, and getLastRequestedPermission captures
        // that request. The test then answers it itself.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // Both grant results are denials; only the first requested permission is asserted. Idling
        // four seconds lets the splash's delayed work run, so the warning would be showing by
        // then.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(app.getString(R.string.warning), shadowOf(warning).getTitle().toString());
        assertEquals(app.getString(R.string.permission_msg), shadowOf(warning).getMessage().toString());
        // Drains every started activity intent. Each must have a null component, meaning none
        // names a class of the app.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; )
            assertNull("only Android's permission request opens, no screen of the app", started.getComponent());
    }
}
