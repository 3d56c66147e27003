package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.playbackData;
import com.mustafaferhan.CalendarAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A day tapped in the camera's recording calendar lists that day's recordings; a tapped one plays. */
@RunWith(RobolectricTestRunner.class)
public class SdCardPlayBackTest {

    private static playbackData recording(String date, String time) {
        playbackData pd = new playbackData();
        pd.date = date;
        pd.file_name = " " + time;
        pd.file_name_for_play = date.replace("-", "") + "/" + time.replace(":", "") + ".crf";
        return pd;
    }

    @Test
    public void theDaysRecordingsAreListedAndPlayed() {
        CameraData cd = new CameraData();
        cd.camId = "SDCAM0001";
        ZwaveShareData.instance().cd_for_camList_item = cd;
        PlaybackList.playbackType = PlaybackList.TYPE_NAS;
        CalendarAdapter.playbackDataArray.clear();
        CalendarAdapter.playbackDataArray.add(recording("2024-03-01", "23:00:00"));
        CalendarAdapter.playbackDataArray.add(recording("2024-03-02", "08:15:00"));
        CalendarAdapter.playbackDataArray.add(recording("2024-03-02", "09:30:10"));

        // As CalendarSdPlayback.goPlaybackList opens it.
        Intent intent = new Intent().putExtra("playbackDate", "2024-03-02");
        SdCardPlayBack screen = Robolectric.buildActivity(SdCardPlayBack.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("09:30:10", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);

        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(SdCardPlayVideoActivitydb.class.getName(), play.getComponent().getClassName());
        assertEquals("20240302/093010.crf", play.getStringExtra("get_time_to_play"));
        assertEquals(PlaybackList.TYPE_NAS, play.getIntExtra("playback_status", -1));
        assertEquals("SDCAM0001", ((CameraData) play.getSerializableExtra("CameraData")).camId);
    }
}
