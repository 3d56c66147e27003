/*
 * Plays and deletes local recordings that LocalConvertMp4Test.record builds, opened through its
 * openLocalRecordings walk. One test taps a row's time to open LocalPlayVideoActivity and waits
 * for its seek bar to reach the recording's length. The other enters edit mode, taps a row and
 * confirms, then checks that the recording's frame database and icon file are gone and the list is
 * empty.
 */
package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.LocalConvertMp4Test.openLocalRecordings;
import static com.cydenex.mCamView2.LocalConvertMp4Test.record;
import static com.cydenex.mCamView2.AppUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * Camera page -> playback -> the phone's videos -> a day -> a recording: it plays to its end, the progress at its
 * length; in edit mode a tapped recording is deleted with its files.
 */
@RunWith(AppTestRunner.class)
public class LocalPlaybackPlaysTest {
    private final AppUser user = new AppUser();

    @After
    public void tearDown() {
        user.leave();
    }

    /**
     * Depth-first search that returns the view itself when it is a SeekBar, else the first SeekBar
     * among its children in order, or null.
     */
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) return (SeekBar) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void aTappedRecordingPlays() throws Exception {
        record("PLAYCAM01", 1709372700L, 60);
        Activity files = openLocalRecordings(user, "PLAYCAM01");
        ListView list = files.findViewById(R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.time).performClick();
        Activity player = user.follow(files);
        assertEquals(LocalPlayVideoActivity.class, player.getClass());
        SeekBar progress = seekBar(player.getWindow().getDecorView());
        // 60 pictures 250 ms apart end at 59 × 250 = 14750 ms, so the bar's maximum and its final
        // progress both equal 14750.
        waitFor(() -> progress.getMax() == 14750 && progress.getProgress() == 14750);
    }

    @Test
    public void aRecordingDeletedInEditModeGoesWithItsFiles() throws Exception {
        record("700000001", 1709372700L, 8);
        File dir = user.app.getFileStreamPath("700000001");
        File icon = new File(dir, "1709372700.png"), frames = new File(dir, "1709372700_Recording.db");
        // An empty icon file named by the start time is added beside the frame database, so the
        // deletion can be checked for both.
        assertTrue(icon.createNewFile() && frames.exists());
        Activity files = openLocalRecordings(user, "700000001");
        // The remove button puts the list into edit mode, so the tapped row asks for deletion
        // instead of playing.
        files.findViewById(R.id.remove_bt).performClick();
        ListView list = files.findViewById(R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.time).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so that the deletion and the list update finish before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(icon.exists() || frames.exists());
        assertEquals(0, list.getAdapter().getCount());
    }
}
