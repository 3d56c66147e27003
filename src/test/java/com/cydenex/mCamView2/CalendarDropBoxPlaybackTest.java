package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.mustafaferhan.MFCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** A camera folder chosen in the Dropbox folder list shows its recording days; a marked day opens its files. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDropBoxPlaybackTest {

    @Test
    public void aMarkedDayOpensItsDateFolder() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String[] camFolders = {"/IPCamRecordFiles/Recording/N@111111111-222222222", "/IPCamRecordFiles/Recording/N@333333333-444444444"};
        String[][] dates = new String[2][40];
        dates[1][0] = "20200101";
        dates[1][1] = today;
        // As DropBoxFolderList opens it for its second row.
        Intent intent = new Intent().putExtra("CameraID", "444444444").putExtra("position", 1)
                .putExtra("G_text", camFolders).putExtra("drop_box_file_data", dates).putExtra("roid", new int[]{0, 2});
        CalendarDropBoxPlayback screen = Robolectric.buildActivity(CalendarDropBoxPlayback.class, intent).setup().get();
        MFCalendarView cv = screen.findViewById(R.id.calenderview);
        assertEquals(2, cv.calendaradapter.dbStringList.size());

        Calendar first = Calendar.getInstance();
        int day = first.get(Calendar.DAY_OF_MONTH);
        first.set(Calendar.DAY_OF_MONTH, 1);
        GridView grid = (GridView) cv.getChildAt(2);
        grid.performItemClick(null, first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1, 0);

        Intent files = shadowOf(screen).getNextStartedActivity();
        assertEquals(DropBoxFileList.class.getName(), files.getComponent().getClassName());
        assertEquals(camFolders[1] + "/" + today, files.getStringExtra("get_file_list_play"));
    }
}
