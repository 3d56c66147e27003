package com.cydenex.mCamView2.LocalPlayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.cydenex.mCamView2.LocalConvertMP4;
import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The convert page, opened as the local recording list opens it, hands the cut part to the review page. */
@RunWith(RobolectricTestRunner.class)
public class LocalPlaybackForReviewFragmentTest {

    @Test
    public void playShowsTheCutPartForReview() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            if (r.where(CameraInfo.class).equalTo("camId", "REVIEW0001").findFirst() == null) r.createObject(CameraInfo.class, "REVIEW0001");
        });
        realm.close();
        // A recording as the downloaders leave it: 20 s of frames, a key frame every 2 s.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "REVIEW0001");
        File file = new File(dir, "1700000000_Recording.db");
        dir.mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.execSQL("CREATE TABLE Recording (ID INTEGER PRIMARY KEY AUTOINCREMENT, IsVideo INTEGER, PtsTimeMs INTEGER, Data Blob, isKeyFrame INTEGER, DataLen INTEGER, FrameNo INTEGER)");
            for (int ms = 0; ms <= 20000; ms += 500) {
                ContentValues cv = new ContentValues();
                cv.put("IsVideo", 1);
                cv.put("PtsTimeMs", 50000 + ms);
                cv.put("Data", new byte[]{0, 0, 0, 1, 0x65});
                cv.put("isKeyFrame", ms % 2000 == 0 ? 1 : 0);
                cv.put("DataLen", 5);
                db.insert("Recording", null, cv);
            }
        }
        try {
            Intent intent = new Intent().putExtra("play_time_epoch", 1700000000L).putExtra("total_time_epoch", 20L)
                    .putExtra("selete_camid", "REVIEW0001").putExtra("selete_camname", "Door");
            LocalConvertMP4 screen = Robolectric.buildActivity(LocalConvertMP4.class, intent).setup().get();
            // From 5 s on: the part starts at the key frame before it, 4 s, and runs to the end.
            ((CrystalRangeSeekbar) screen.findViewById(R.id.rangeSeekbar)).setMinStartValue(5).apply();
            screen.findViewById(R.id.play_text).performClick();
            long end = System.currentTimeMillis() + 10000;
            while (screen.getSupportFragmentManager().findFragmentByTag(LocalPlaybackForReviewFragment.class.getName()) == null
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            LocalPlaybackForReviewFragment review = (LocalPlaybackForReviewFragment) screen.getSupportFragmentManager()
                    .findFragmentByTag(LocalPlaybackForReviewFragment.class.getName());
            assertEquals(file.getPath(), review.getArguments().getString("file_path"));
            String title = ((TextView) review.getView().findViewById(R.id.title_txt)).getText().toString();
            assertTrue(title, title.startsWith("Door ") && title.endsWith("00:16"));

            review.getView().findViewById(R.id.back).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.getSupportFragmentManager().findFragmentByTag(LocalPlaybackForReviewFragment.class.getName()) == null);
        } finally {
            for (File f : dir.listFiles()) f.delete();
            dir.delete();
        }
    }
}
