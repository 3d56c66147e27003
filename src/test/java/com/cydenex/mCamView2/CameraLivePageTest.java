/*
 * Plays cameras' live video in the app against a device that streams an H.264 file written by the
 * setup and keeps the fields that the app sends it. The setup fills the device's folders per
 * camera and the app's Realm store with four cameras, one a gateway owning the terrace camera,
 * then starts the app at the camera list. Each test taps a camera's row, follows to its live page
 * and works its controls, checking the result on the page, in the device's kept fields, in files
 * or in the store. AppUser's waitFor runs the main looper against real time, and leave in the
 * @After ends the pages and players. The file ends with a writer of H.264 pictures: Bits packs the
 * fields bit by bit, and nal frames each unit with its start code and escape bytes.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.AppUser.listed;
import static com.cydenex.mCamView2.AppUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** A camera tapped on the camera list plays its live video, which the stand-in device streams from the test's file. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen
public class CameraLivePageTest {
    private final AppUser user = new AppUser();
    /**
     * The camera list, the screen that start reaches.
     */
    private Activity list;
    /**
     * The live page last opened: open sets it, so watch, controls and the password tests work on
     * the page of the camera tapped last.
     */
    private CameraLivePage live;

    @Before
    public void startAtTheCameraList() throws Exception {
        // standin points the property standin.dir at a new temporary folder, through which later
        // tests find the device folder again.
        File device = AppUser.standin("device");
        // Fifteen pictures of 30 by 20 macroblocks.
        videoFile(new File(device, "video.h264"), 30, 20, 15); // 320x240, each picture over 512 bytes
        // The front door camera can pan and tilt (field 43, as it reports it).
        new File(device, "CAMLIVE01").mkdirs();
        // One field per line, its type and value separated by a space.
        Files.write(new File(device, "CAMLIVE01/fields").toPath(), "43 1\n".getBytes());
        // The terrace camera of the villa gateway too, with its model id (field 40), as a camera's report carries it.
        new File(device, "CAMPTZG01").mkdirs();
        Files.write(new File(device, "CAMPTZG01/fields").toPath(), "40 131\n43 1\n".getBytes());
        // The cameras go into the store before start, so the list screen finds them when it opens.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (String[] c : new String[][]{{"CAMLIVE01", "Front door", "frontpw"}, {"CAMLIVE02", "Garden", "ipcam"},
                    {"GWPTZ0001", "Villa", "villapw"}, {"CAMPTZG01", "Terrace", "terracepw"}}) {
                CameraInfo camera = r.createObject(CameraInfo.class, c[0]);
                camera.setName(c[1]);
                // Passwords and saved admin accounts go in through encryptDecryptString, the same
                // call that the password tests compare with.
                camera.setPassword(AESUtils.encryptDecryptString(c[2]));
                camera.setSave_account(AESUtils.encryptDecryptString("admin"));
                camera.setSave_password(AESUtils.encryptDecryptString("adminpw"));
            }
            // A gateway (model 61) of an earlier run, with the terrace camera (model 131) as its own.
            for (String[] g : new String[][]{{"GWPTZ0001", "CAMPTZG01"}}) {
                // Both records were made by the loop above, so findFirst finds them; the gateway
                // takes its own id as home, and the camera takes the gateway's.
                CameraInfo gateway = r.where(CameraInfo.class).equalTo("camId", g[0]).findFirst();
                gateway.setModel_id(61);
                gateway.setHomeId(g[0]);
                gateway.setFunction_bits(new byte[7]);
                gateway.setSave_admin(1);
                CameraInfo camera = r.where(CameraInfo.class).equalTo("camId", g[1]).findFirst();
                camera.setHomeId(g[0]);
                camera.setFunction_bits(new byte[7]);
            }
            // The terrace camera's model, 131, matches field 40 of its device folder.
            r.where(CameraInfo.class).equalTo("camId", "CAMPTZG01").findFirst().setModel_id(131);
            r.where(CameraInfo.class).equalTo("camId", "CAMLIVE01").findFirst().setModel_id(23); // a model with a microphone
        });
        realm.close();
        // With false, a previous install is recorded before the launch.
        list = user.start(false);
        // The tests reach the device through GSSc, so the setup waits until it runs.
        user.awaitGSSc();
    }

    /** Taps the camera on the list; returns its live page, once it shows video above its controls. */
    private CameraLivePage watch(String name) throws ClassNotFoundException {
        open(name);
        View status = live.binding.livePlayer.findViewById(R.id.liveStatusText);
        // The page first shows the connecting text; the wait below ends when the status text
        // hides, with the video playing.
        assertEquals(live.getString(R.string.lvideo_connecting), ((TextView) status).getText().toString());
        waitFor(() -> status.getVisibility() != View.VISIBLE);
        AppUser.assertOnScreen(live.binding.livePlayer);
        AppUser.assertOnScreen(controls().getView());
        // Its record and snapshot buttons, and talk once the video shows (the camera has a microphone).
        waitFor(() -> controls().videoControlBinding.mic.isShown());
        for (View button : new View[]{controls().videoControlBinding.recording, controls().videoControlBinding.snapshot, controls().videoControlBinding.mic})
            AppUser.assertOnScreen(button);
        return live;
    }

    @After
    public void tearDown() {
        user.leave();
    }

    @Test
    public void theTappedCameraShowsItsVideoAgainAfterItsPageIsLeft() throws Exception {
        watch("Front door");
        assertTrue(live.binding.livePlayer.hasVideoResolution());
        CameraLivePage first = live;
        // Disconnect ends the page; follow lets it finish and be destroyed.
        AppUser.seen(first.binding.disconnect).performClick();
        user.follow(first);
        assertTrue(first.isDestroyed());
        // The first player must stop before the camera is tapped again, so the second watch starts
        // a new stream.
        waitFor(() -> !first.binding.livePlayer.isPlayingVideo());
        watch("Front door");
        assertTrue(live.binding.livePlayer.hasVideoResolution());
    }

    @Test
    public void aFlingOnTheGatewaysLivePagePansTheCamera() throws Exception {
        LiveVideoActivityZ live = gatewayLive("Villa", "Terrace");
        assertEquals("CAMPTZG01", live.cd.camId); // it plays the camera picked
        // The camera's report (fields 40 and 43) reaches the page: it can pan and tilt.
        waitFor(() -> live.start_rendering && live.ptz_controllable == 1);
        // A 400-pixel drag to the right along y = 300 within 20 ms, sent to the gateway page's
        // videoView.
        long t = SystemClock.uptimeMillis();
        for (MotionEvent e : new MotionEvent[]{MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0),
                MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 300, 0), MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, 300, 0)})
            live.findViewById(R.id.videoView).dispatchTouchEvent(e);
        // kept polls the device for the direction that the pan frame set, 8 as in the camera
        // page's test below.
        waitFor(() -> Arrays.equals(new byte[]{8}, AppUser.kept("CAMPTZG01", 41, false)));
    }

    /** From the gateway on the camera list to its home's live page, playing the camera picked. */
    private LiveVideoActivityZ gatewayLive(String gateway, String camera) throws Exception {
        // The gateway's row opens its home page; live then picks the camera in its dialog and
        // returns the live page.
        tap(list.getWindow().getDecorView(), gateway);
        return user.live(user.follow(list), camera);
    }

    @Test
    public void theSnapshotButtonSavesThePictureUnderTheCamerasFolder() throws Exception {
        watch("Front door");
        // Storage is marked mounted after the page opens and before the tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppUser.seen(controls().videoControlBinding.snapshot).performClick();
        // The picture's folder is DCIM, then the app's name, then the camId.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/" + NewHomeListPage.app_name + "/CAMLIVE01");
        // Exactly one file, and one with bytes: a listed but empty file does not count yet.
        waitFor(() -> folder.list() != null && folder.list().length == 1 && new File(folder, folder.list()[0]).length() > 0);
        assertTrue(folder.list()[0].endsWith(".png"));
    }

    @Test
    public void theMicButtonStartsTalkWhenTheCameraAnswers() throws Exception {
        // RECORD_AUDIO is granted before the page opens; talk counts as started once the player
        // reports two-way.
        shadowOf(user.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        watch("Front door");
        AppUser.seen(controls().videoControlBinding.mic).performClick();
        waitFor(() -> live.binding.livePlayer.isStart2Way());
    }

    @Test
    public void theTemperatureChartAsksAgainAfterTooFewReadings() throws Exception {
        // The front door camera as a model with temperature (111), with one reading of the day: too few for a chart.
        Realm realm = Realm.getDefaultInstance();
        // The model changes in the store before the row is tapped.
        realm.executeTransaction(r -> r.where(CameraInfo.class).equalTo("camId", "CAMLIVE01").findFirst().setModel_id(111));
        realm.close();
        // One reading per line in the camera's temperature-day file.
        Files.write(new File(System.getProperty("standin.dir"), "device/CAMLIVE01/temperature-day").toPath(), "21.5\n".getBytes());
        watch("Front door");
        // Two rounds: each tap after a dismissal must ask again, not only the first.
        for (int i = 0; i < 2; i++) {
            controls().partolTemperatureBinding.TemperatureChartLive.performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(live.getString(R.string.insuffient_data_temperature), shadowOf(told).getMessage().toString());
            told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The dismissal runs before the next tap, so the next wait cannot pass on the dialog
            // still showing from this round.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aFlingOnTheVideoPansTheCamera() throws Exception {
        watch("Front door");
        // The page learns from the camera's report that it can pan and tilt.
        waitFor(() -> live.binding.livePlayer.isCanPanTile());
        // The controls' pager says so.
        TextView panTilt = controls().videoInfoBinging.panTiltSupportLiveVideo;
        // The expected text joins the same two strings with " : ".
        String enabled = live.getString(R.string.pan_tilt_control) + " : " + live.getString(R.string.pan_tilt_enable);
        waitFor(() -> enabled.equals(panTilt.getText().toString()));
        AppUser.assertOnScreen(panTilt);
        // The drag goes to the player's svTextureView, the view that shows the video.
        View video = live.binding.livePlayer.findViewById(R.id.svTextureView);
        long t = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 300, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, 300, 0));
        // The device keeps the pan/tilt frame's direction (field 41) with the camera: 8, a drag to the right.
        waitFor(() -> Arrays.equals(new byte[]{8}, AppUser.kept("CAMLIVE01", 41, false)));
    }

    @Test
    public void aRecordingMadeOnTheLivePageIsListedInLocalPlayback() throws Exception {
        watch("Front door");
        AppUser.seen(controls().videoControlBinding.recording).performClick();
        // The record button takes one tap each 5 s (the timer shows 00:01 at once).
        TextView timer = live.binding.livePlayer.findViewById(R.id.recordingTimerText);
        // The timer shows 00:01 at the tap, so 00:06 is five seconds on, when the button takes the
        // stop tap.
        waitFor(() -> timer.getText().toString().equals("00:06"));
        controls().videoControlBinding.recording.performClick();
        // The stop's posted work runs before the timer's visibility is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(timer.getVisibility() != View.VISIBLE);
        List<LocalPlaybackGetter.PlaybackData> listed = listed(user.app, "CAMLIVE01");
        assertEquals(1, listed.size());
        // The start time names both files in the camera's folder of the app's files: <time>.png
        // and <time>_Recording.db.
        long start = listed.get(0).time;
        assertTrue(new File(user.app.getFileStreamPath("CAMLIVE01"), start + ".png").exists());
        // The recording holds the pictures streamed, each as the video file has it, one second's at least.
        String video = new String(Files.readAllBytes(new File(System.getProperty("standin.dir"), "device/video.h264").toPath()), StandardCharsets.ISO_8859_1);
        SQLiteDatabase frames = SQLiteDatabase.openDatabase(new File(user.app.getFileStreamPath("CAMLIVE01"), start + "_Recording.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = frames.rawQuery("SELECT Data, DataLen FROM Recording", null)) {
            // At least 15 frame rows, and each row's DataLen must equal its blob's length.
            assertTrue(c.getCount() >= 15);
            while (c.moveToNext()) {
                assertEquals(c.getInt(1), c.getBlob(0).length);
                assertTrue(video.contains(new String(c.getBlob(0), StandardCharsets.ISO_8859_1)));
            }
        } finally {
            // The database is closed even when an assert fails.
            frames.close();
        }
    }

    @Test
    public void aRecordingRunningWhenThePageIsLeftIsListedInLocalPlayback() throws Exception {
        watch("Front door");
        AppUser.seen(controls().videoControlBinding.recording).performClick();
        TextView timer = live.binding.livePlayer.findViewById(R.id.recordingTimerText);
        // Two seconds in, the page is left with the recording still running.
        waitFor(() -> timer.getText().toString().equals("00:02"));
        CameraLivePage page = live;
        AppUser.seen(page.binding.disconnect).performClick();
        user.follow(page);
        // The recording stopped by leaving the page still reaches the list.
        assertEquals(1, listed(user.app, "CAMLIVE01").size());
    }

    @Test
    public void theDefaultPasswordIsChangedAndStoredEncrypted() throws Exception {
        changeTheDefaultPassword("garden42");
        // The page finishes once the change is taken.
        waitFor(() -> live.isFinishing());
        Realm realm = Realm.getDefaultInstance();
        // The store holds the new password through the same encryptDecryptString call.
        assertEquals(AESUtils.encryptDecryptString("garden42"), realm.where(CameraInfo.class).equalTo("camId", "CAMLIVE02").findFirst().getPassword());
        realm.close();
    }

    @Test
    public void anEmptyNewPasswordIsRefused() throws Exception {
        changeTheDefaultPassword("");
        // The refusal is an AlertDialog left showing.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(live.getString(R.string.admin_video_pw_not_empty), shadowOf(refused).getMessage().toString());
        Realm realm = Realm.getDefaultInstance();
        // The stored password is still the default, ipcam.
        assertEquals(AESUtils.encryptDecryptString("ipcam"), realm.where(CameraInfo.class).equalTo("camId", "CAMLIVE02").findFirst().getPassword());
        realm.close();
    }

    @Test
    public void aPasswordChangeThatTheCameraLeavesUnansweredIsNotWaitedForEndlessly() throws Exception {
        File camera = new File(System.getProperty("standin.dir"), "device/CAMLIVE02");
        camera.mkdirs();
        Files.write(new File(camera, "fail").toPath(), "126".getBytes()); // it answers no password change (0x7e)
        changeTheDefaultPassword("garden42");
        // One app thread waits for the reply; the next wait needs it gone within waitFor's 60 s.
        waitFor(() -> waitingForThePasswordChange() == 1);

        waitFor(() -> waitingForThePasswordChange() == 0);
    }

    /** The app's threads that wait for the camera's reply to a password change. */
    private static long waitingForThePasswordChange() {
        // Scans every live thread's stack: a thread counts only while it has a frame whose name
        // contains setChangeVideoPassword and a frame named receive.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getMethodName().contains("setChangeVideoPassword"))
                && Arrays.stream(stack).anyMatch(frame -> frame.getMethodName().equals("receive"))).count();
    }

    private void open(String name) throws ClassNotFoundException {
        // Each row whose text equals the name gets its parent clicked, and follow returns the page
        // it starts, cast to CameraLivePage.
        tap(list.getWindow().getDecorView(), name);
        live = (CameraLivePage) user.follow(list);
    }

    /** Opens the camera with the default password, agrees to change it and enters the new one twice. */
    private void changeTheDefaultPassword(String password) throws Exception {
        open("Garden");
        // The page first asks whether to change the default password.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(live.getString(R.string.lvideo_for_gen_change_pw_gen), shadowOf(asked).getMessage().toString());
        // Agreeing opens the form; the looper runs so that it shows before it is looked up.
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The form is an androidx AlertDialog, not the framework's, so it is cast apart from the
        // question.
        androidx.appcompat.app.AlertDialog form = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.set_ipcam_password)).setText(password);
        ((EditText) form.findViewById(R.id.set_ipcam_password_confirm)).setText(password);
        // Both fields hold the same text, so only the empty-password rule can refuse it.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private LiveFunctionFragment controls() {
        // The controls fragment is found by the tag of its class name.
        return (LiveFunctionFragment) live.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName());
    }

    /** Clicks the list row that shows the text. */
    static void tap(View root, String text) {
        // The TextView's parent, the row, takes the click.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            ((View) root.getParent()).performClick();
            return;
        }
        // The search goes on through siblings after a match, so every row showing the text is
        // clicked.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tap(((ViewGroup) root).getChildAt(i), text);
    }

    static void videoFile(File file, int pictures) throws IOException {
        // One picture of one macroblock, 16x16 samples.
        videoFile(file, pictures, 1, 1);
    }

    /**
     * Writes an H.264 Annex B stream of pictures of the given size in macroblocks (16x16 samples each), each an
     * IDR picture: flat macroblocks (I_16x16, DC, nothing coded) and a last I_PCM one (its samples as they are),
     * the picture moving from one to the next.
     */
    static void videoFile(File file, int pictures, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int n = 0; n < pictures; n++) {
                // The third byte is 20 when the picture has more than 99 macroblocks (30x20 = 600)
                // and 10 for one macroblock; width and height go in as ue of the count minus one,
                // 29 and 19 for 30x20.
                Bits sps = new Bits().u(66, 8).u(0, 8).u(width * height > 99 ? 20 : 10, 8).ue(0).ue(0).ue(2).ue(0).u(0, 1).ue(width - 1).ue(height - 1).u(1, 1).u(1, 1).u(0, 1).u(0, 1);
                // The picture parameter set: single zero bits and ue(0), each a lone 1 bit.
                Bits pps = new Bits().ue(0).ue(0).u(0, 1).u(0, 1).ue(0).ue(0).ue(0).u(0, 1).u(0, 2).ue(0).ue(0).ue(0).u(0, 1).u(0, 1).u(0, 1);
                // The slice header; its ue(n % 2) alternates 0, 1, 0 from picture to picture.
                Bits slice = new Bits().ue(0).ue(7).ue(0).u(0, 4).ue(n % 2).u(0, 1).u(0, 1).ue(0);
                // Every macroblock but the last; ue(3) is written 00100, as bits = 32 -
                // numberOfLeadingZeros(4) = 3.
                for (int mb = 1; mb < width * height; mb++) slice.ue(3).ue(0).ue(0).u(1, 1);
                // ue(25) is the last macroblock's type, and align pads to a byte before its raw
                // samples.
                slice.ue(25).align();
                // 384 sample bytes, 256 luma and 128 chroma in 4:2:0, each 16 + (i*7 + n*13) % 200
                // within 16..215; the n term shifts them per picture, the first being 16 in
                // picture 0 and 29 in picture 1.
                for (int i = 0; i < 384; i++) slice.u(16 + (i * 7 + n * 13) % 200, 8);
                // Each picture carries its own SPS and PPS before its slice.
                nal(out, 0x67, sps.trail());
                nal(out, 0x68, pps.trail());
                nal(out, 0x65, slice.trail());
            }
        }
    }

    private static void nal(FileOutputStream out, int header, byte[] rbsp) throws IOException {
        // The four-byte start code, then the unit's header byte.
        out.write(new byte[]{0, 0, 0, 1, (byte) header});
        int zeros = 0;
        for (byte b : rbsp) {
            // After two zero bytes a byte of 0 to 3 gets an escape 3 first, so no start code
            // appears inside a unit: 00 00 01 is written 00 00 03 01.
            if (zeros == 2 && (b & 0xff) <= 3) {
                out.write(3);
                // The written 3 breaks the zero run, so the count restarts.
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
    }

    private static class Bits {
        /**
         * Full bytes; current holds the bits of the byte being filled and count how many there
         * are.
         */
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int current, count;

        Bits u(int value, int n) {
            for (int i = n - 1; i >= 0; i--) {
                // The n low bits of value go in from the highest down: u(5, 3) adds 1, 0, 1.
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    bytes.write(current);
                    current = count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            // Exp-Golomb: bits - 1 zeros, then value + 1 in bits bits; ue(2) is 011 and ue(0) a
            // single 1.
            int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(0, bits - 1).u(value + 1, bits);
        }

        Bits align() {
            // Pads with zeros to the next byte boundary, doing nothing when already on one.
            return count == 0 ? this : u(0, 8 - count);
        }

        byte[] trail() {
            // The stop bit 1, then zero padding, ends each unit's payload.
            u(1, 1).align();
            return bytes.toByteArray();
        }
    }
}
