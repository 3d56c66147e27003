package com.cydenex.mCamView2.LocalPlayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydenex.utility.PlaybackListHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sun.bob.mcalendarview.vo.MarkedDates;

/** Recordings saved to the local list are read back by camera and day, and removed with their files. */
@RunWith(RobolectricTestRunner.class)
public class LocalPlaybackGetterTest {

    private static long epoch(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, day, hour, 0, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static boolean load(LocalPlaybackGetter getter, String camId) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        boolean[] found = new boolean[1];
        getter.getLocalPlaybackFileByCamId(camId, new LocalPlaybackGetter.Callback() {
            @Override public void loadSuccess() { found[0] = true; done.countDown(); }
            @Override public void noFile() { done.countDown(); }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return found[0];
    }

    @Test
    public void recordingsByDayAndRemoval() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PlaybackListHandler list = new PlaybackListHandler(context);
        assertTrue(list.saveFileInfoToDB("111111111", epoch(1, 9), epoch(1, 10), 100, "Door", 1));
        assertTrue(list.saveFileInfoToDB("111111111", epoch(2, 8), epoch(2, 9), 100, "Door", 1));
        assertTrue(list.saveFileInfoToDB("111111111", epoch(2, 20), epoch(2, 21), 100, "Door", 1));
        assertTrue(list.saveFileInfoToDB("222222222", epoch(3, 8), epoch(3, 9), 100, "Yard", 1));

        LocalPlaybackGetter getter = LocalPlaybackGetter.getInstance();
        getter.initDbHelper(context);
        try {
            assertFalse(load(getter, "333333333"));
            assertTrue(load(getter, "111111111"));
            assertEquals(3, getter.getAllPlayFileList().size());
            // The latest day is current, its latest recording first.
            assertEquals(2, getter.getCurrentPlayFileListArray().size());
            LocalPlaybackGetter.PlaybackData latest = getter.getCurrentPlayFileListArray().get(0);
            assertEquals(epoch(2, 20), latest.time);
            assertEquals("20:00:00", latest.recordFileTitle);
            assertEquals(MarkedDates.STYLE_MARKED, MarkedDates.getInstance().getStyle(getter.getAllPlayFileList().get(0).recordDateData));

            getter.updateCurrentPlayFileListArray(getter.getAllPlayFileList().get(0).recordDateData);
            assertEquals(1, getter.getCurrentPlayFileListArray().size());

            File dir = context.getFileStreamPath("111111111");
            dir.mkdirs();
            File icon = new File(dir, latest.time + ".png");
            File frames = new File(dir, latest.time + "_Recording.db");
            assertTrue(icon.createNewFile() && frames.createNewFile());
            getter.removePlaybackFile(latest);
            assertFalse(icon.exists() || frames.exists());

            assertTrue(load(getter, "111111111"));
            assertEquals(2, getter.getAllPlayFileList().size());
            assertEquals(epoch(2, 8), getter.getCurrentPlayFileListArray().get(0).time);
        } finally {
            getter.closeDbHelper();
        }
    }
}
