package com.cydenex.mCamView2;

import static com.cydenex.mCamView2.LocalConvertMp4Test.openLocalRecordings;
import static com.cydenex.mCamView2.LocalConvertMp4Test.record;
import static com.cydenex.mCamView2.SdCardPlaybackFromCameraPageTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Camera page -> playback -> the phone's videos -> a day -> a recording: its frames play, the progress moves on. */
@RunWith(AppTestRunner.class)
public class LocalPlaybackPlaysTest {
    private final AppUser user = new AppUser();

    @After
    public void tearDown() {
        user.leave();
    }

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
        waitFor(() -> progress.getMax() == 14750 && progress.getProgress() > 2000);
    }
}
