/*
 * Builds local recordings the way the phone stores them, then drives the convert page for them.
 * record writes a per-camera SQLite frame database from the H.264 pictures that pictures() cuts
 * out, and registers the recording through PlaybackListHandler. openLocalRecordings walks the
 * camera page's playback choices to the recording file list. Each test then opens LocalConvertMP4
 * from a row's convert button and checks either the MP4 file written or the review fragment.
 * LocalPlaybackPlaysTest reuses record and openLocalRecordings.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.SdCardPlaybackFromCameraPageTest.choose;
import static com.cydenex.mCamView2.SdCardPlaybackFromCameraPageTest.openPlaybackChoices;
import static com.cydenex.mCamView2.AppUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackForReviewFragment;
import com.cydenex.utility.PlaybackListHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera page -> playback -> the phone's videos -> a day -> a recording's convert button: the page shows
 * the recording's length, Play shows the chosen range for review, and Convert writes it as an MP4 into the camera's
 * video folder.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalConvertMp4Test {
    private final AppUser user = new AppUser();

    @After
    public void tearDown() {
        user.leave();
    }

    /** The pictures of an H.264 stream (SPS, PPS and IDR picture each), as the live video test makes it. */
    static List<byte[]> pictures(int count) throws Exception {
        // The whole stream is written to a temporary file by the live video test's generator, then
        // read back and split.
        File file = File.createTempFile("video", ".h264");
        CameraLivePageTest.videoFile(file, count);
        byte[] all = Files.readAllBytes(file.toPath());
        List<byte[]> pictures = new ArrayList<>();
        for (int at = 0, next; at < all.length; at = next) {
            // Scans from 5 bytes past the current start for the next 00 00 00 01 start code
            // followed by 0x67, the H.264 SPS header, so each chunk runs from one SPS to the next.
            for (next = at + 5; next + 4 < all.length && !(all[next] == 0 && all[next + 1] == 0 && all[next + 2] == 0 && all[next + 3] == 1 && all[next + 4] == 0x67); next++) ;
            // With no further SPS found, the chunk takes the rest of the stream, which ends the
            // outer loop.
            if (next + 4 >= all.length) next = all.length;
            byte[] picture = new byte[next - at];
            System.arraycopy(all, at, picture, 0, picture.length);
            pictures.add(picture);
        }
        return pictures;
    }

    /** A local recording as the phone keeps it: its row in the recordings list and its frame database. */
    static void record(String camId, long start, int frames) throws Exception {
        // Each camera gets a folder named by its id in the app's files directory, holding one
        // database per recording, named <start>_Recording.db.
        File dir = RuntimeEnvironment.getApplication().getFileStreamPath(camId);
        dir.mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, start + "_Recording.db"), null)) {
            db.execSQL("CREATE TABLE Recording (ID INTEGER PRIMARY KEY AUTOINCREMENT, IsVideo INTEGER, PtsTimeMs INTEGER, Data Blob, isKeyFrame INTEGER, DataLen INTEGER, FrameNo INTEGER)");
            db.execSQL("CREATE TABLE ESFrame (Width INTEGER, Height INTEGER)");
            // One ESFrame row gives the picture size as 16 × 16.
            db.execSQL("INSERT INTO ESFrame VALUES (16, 16)");
            int n = 0;
            for (byte[] picture : pictures(frames)) {
                ContentValues row = new ContentValues();
                row.put("IsVideo", 1);
                // Timestamps are 250 ms apart, four pictures a second, so 40 pictures end at 9750
                // ms and 60 pictures end at 14750 ms.
                row.put("PtsTimeMs", n * 250);
                row.put("Data", picture);
                row.put("isKeyFrame", 1);
                row.put("DataLen", picture.length);
                // Every picture is stored as a video key frame, with its length and its running
                // frame number.
                row.put("FrameNo", n++);
                db.insert("Recording", null, row);
            }
        }
        // Registers the recording with an end of start + frames / 4 seconds and a length of frames
        // / 4; for 40 frames that is 10 s, under the name Porch followed by the camera id.
        assertTrue(new PlaybackListHandler(RuntimeEnvironment.getApplication()).saveFileInfoToDB(camId, start, start + frames / 4, frames / 4, "Porch " + camId, 1));
    }

    /** Opens the list of the camera's local recordings of their day the app's way. */
    static Activity openLocalRecordings(AppUser user, String camId) throws Exception {
        FragmentActivity choices = openPlaybackChoices(user, camId, 5);
        choose(choices.findViewById(R.id.playback_function_list), choices.getString(R.string.phone_recordings));
        // Runs the main looper so that the fragment for the phone's recordings is attached before
        // the fragment list is read.
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = choices.getSupportFragmentManager().getFragments();
        // The newest fragment, the last in the list, holds the day list.
        ListView days = shown.get(shown.size() - 1).getView().findViewById(R.id.record_day_list);
        // Waits until exactly one day is listed and it is not the no_recorded_files placeholder,
        // since a fresh record() makes one day.
        waitFor(() -> days.getAdapter().getCount() == 1 && !days.getAdapter().getItem(0).equals(choices.getString(R.string.no_recorded_files)));
        days.performItemClick(null, 0, 0);
        Activity files = user.follow(choices);
        assertEquals(LocalPlayBackFileZ.class, files.getClass());
        return files;
    }

    @Test
    public void aConvertedRecordingIsWrittenAsMp4() throws Exception {
        record("MP4CAM001", 1709372700L, 40);
        Activity files = openLocalRecordings(user, "MP4CAM001");
        ListView list = files.findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.convertbtn).performClick();
        Activity convert = user.follow(files);
        assertEquals(LocalConvertMP4.class, convert.getClass());
        // The duration text ends in 00:09 for 40 pictures 250 ms apart, the last at 9750 ms.
        assertTrue(AppUser.texts(convert.findViewById(R.id.duration_text)).toString(), AppUser.texts(convert.findViewById(R.id.duration_text)).get(0).endsWith("00:09"));

        AppUser.seen(convert.findViewById(R.id.file_text));
        AppUser.seen(convert.findViewById(R.id.convert_text)).performClick();
        // The MP4 goes to DCIM, then the app's label, then the camera id, then Video, in external
        // storage.
        File videos = new File(Environment.getExternalStorageDirectory(), "DCIM/" + convert.getApplicationInfo().loadLabel(convert.getPackageManager()) + "/MP4CAM001/Video");
        // Waits until that folder holds exactly one non-empty file, then checks that its name has
        // the camera id prefix and the .mp4 extension.
        waitFor(() -> videos.list() != null && videos.list().length == 1 && new File(videos, videos.list()[0]).length() > 0);
        assertTrue(videos.list()[0], videos.list()[0].startsWith("MP4CAM001_") && videos.list()[0].endsWith(".mp4"));
    }

    @Test
    public void playShowsTheChosenPartForReview() throws Exception {
        record("REVIEW001", 1709372700L, 40);
        Activity files = openLocalRecordings(user, "REVIEW001");
        ListView list = files.findViewById(R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.convertbtn).performClick();
        FragmentActivity convert = (FragmentActivity) user.follow(files);
        // From second 5 to the end (second 10): a part of 5 s.
        ((CrystalRangeSeekbar) convert.findViewById(R.id.rangeSeekbar)).setMinStartValue(5).apply();
        AppUser.seen(convert.findViewById(R.id.play_text)).performClick();
        String review = LocalPlaybackForReviewFragment.class.getName();
        waitFor(() -> convert.getSupportFragmentManager().findFragmentByTag(review) != null);
        String title = AppUser.texts(convert.getSupportFragmentManager().findFragmentByTag(review).getView().findViewById(R.id.title_txt)).get(0);
        // The review title is the recording's saved name, then a space, and it ends with the
        // chosen part's length: from 5 to 10 s gives 00:05.
        assertTrue(title, title.startsWith("Porch REVIEW001 ") && title.endsWith("  00:05"));
    }
}
