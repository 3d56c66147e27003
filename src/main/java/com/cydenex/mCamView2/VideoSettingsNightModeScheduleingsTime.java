package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TimePicker;

import com.cydenex.utility.NightModeData;

import java.util.Locale;

/**
 * Picks the start and end of the night mode schedule, starting from the camera's ("NightModeData");
 * OK returns them as "HH : MM ~ HH : MM" in "night_mode_time_show", the text that the night mode
 * screen shows and reads its digits from.
 */
public class VideoSettingsNightModeScheduleingsTime extends Activity {
    private TimePicker start, end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NightModeData nmd = getIntent().getExtras() == null ? null
                : (NightModeData) getIntent().getExtras().getSerializable("NightModeData");
        setContentView(R.layout.night_mode_schedule_time);
        start = picker(findViewById(R.id.night_mode_start_picker), nmd == null ? 18 : nmd.ir_start_hour_time, nmd == null ? 0 : nmd.ir_start_min_time);
        end = picker(findViewById(R.id.night_mode_end_picker), nmd == null ? 6 : nmd.ir_end_hour_time, nmd == null ? 0 : nmd.ir_end_min_time);
        Button ok = findViewById(R.id.night_mode_time_ok);
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("night_mode_time_show", timeText(
                    start.getHour(), start.getMinute(), end.getHour(), end.getMinute())));
            finish();
        });
    }

    private TimePicker picker(TimePicker p, int hour, int minute) {
        p.setIs24HourView(true);
        p.setHour(hour);
        p.setMinute(minute);
        return p;
    }

    static String timeText(int startHour, int startMin, int endHour, int endMin) {
        return String.format(Locale.US, "%02d : %02d ~ %02d : %02d", startHour, startMin, endHour, endMin);
    }
}
