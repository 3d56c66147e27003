package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;

import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.playbackData;
import com.mustafaferhan.CalendarAdapter;
import com.mustafaferhan.MFCalendarView;
import com.mustafaferhan.onMFCalendarViewListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The days on which a camera's folder on Dropbox holds recordings, marked in a month calendar: the
 * row "position" of the folder list's "G_text" (the camera folders), whose date folders
 * ("yyyyMMdd") are the first "roid"[position] of "drop_box_file_data"[position]. A marked day
 * opens that date folder's recordings in DropBoxFileList.
 */
public class CalendarDropBoxPlayback extends SVBaseActivity {
    /** The date folder of each marked day, by "yyyy-MM-dd". */
    private final Map<String, String> folders = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        int position = extras.getInt("position");
        String[] camFolders = extras.getStringArray("G_text");
        String[][] dates = (String[][]) extras.getSerializable("drop_box_file_data");
        int[] counts = extras.getIntArray("roid");
        CalendarAdapter.playbackDataArray.clear();
        for (int i = 0; camFolders != null && dates != null && counts != null && i < counts[position]; i++) {
            String folder = dates[position][i];
            if (folder == null || !folder.matches("[0-9]{8}")) continue;
            playbackData day = new playbackData();
            day.date = folder.substring(0, 4) + "-" + folder.substring(4, 6) + "-" + folder.substring(6, 8);
            day.year = Integer.parseInt(folder.substring(0, 4));
            day.month = Integer.parseInt(folder.substring(4, 6));
            day.day = Integer.parseInt(folder.substring(6, 8));
            CalendarAdapter.playbackDataArray.add(day);
            folders.put(day.date, camFolders[position] + "/" + folder);
        }
        MFCalendarView cv = findViewById(R.id.calenderview);
        cv.setBackvisibility(true);
        cv.backBtn.setOnClickListener(v -> finish());
        cv.updatePlaybackFile();
        cv.refreshUI();
        cv.setOnCalendarViewListener(new onMFCalendarViewListener() {
            @Override
            public void onDisplayedMonthChanged(int month, int year, String displayedDate) {
            }

            @Override
            public void onDateChanged(String date) {
                if (folders.containsKey(date))
                    startActivity(new Intent(CalendarDropBoxPlayback.this, DropBoxFileList.class)
                            .putExtra("get_file_list_play", folders.get(date)));
            }
        });
    }
}
