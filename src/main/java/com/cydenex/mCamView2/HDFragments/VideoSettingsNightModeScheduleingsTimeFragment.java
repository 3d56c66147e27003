/*
 * Sets up two 24-hour time pickers from the camera's night mode start and end, falling back to
 * 18:00 and 06:00 without NightModeData, and on OK formats both into one text result.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.NightModeData;

import java.util.Locale;

/**
 * Picks the start and end of the night mode schedule, starting from the camera's ("NightModeData");
 * OK returns them as "HH : MM ~ HH : MM" in "night_mode_time_show", the text that the night mode
 * page shows and reads its digits from.
 */
public class VideoSettingsNightModeScheduleingsTimeFragment extends SVFragment {
    private TimePicker start, end;

    public static VideoSettingsNightModeScheduleingsTimeFragment newInstance(Bundle b) {
        VideoSettingsNightModeScheduleingsTimeFragment f = new VideoSettingsNightModeScheduleingsTimeFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NightModeData nmd = getArguments() == null ? null : (NightModeData) getArguments().getSerializable("NightModeData");
        View scroll = inflater.inflate(R.layout.night_mode_schedule_time, container, false);
        // The defaults apply only when the whole NightModeData is missing; a present object
        // supplies all four fields.
        start = picker(scroll.findViewById(R.id.night_mode_start_picker), nmd == null ? 18 : nmd.ir_start_hour_time, nmd == null ? 0 : nmd.ir_start_min_time);
        end = picker(scroll.findViewById(R.id.night_mode_end_picker), nmd == null ? 6 : nmd.ir_end_hour_time, nmd == null ? 0 : nmd.ir_end_min_time);
        Button ok = scroll.findViewById(R.id.night_mode_time_ok);
        ok.setOnClickListener(v -> {
            // Zero-padded two-digit fields in Locale.US keep ASCII digits at fixed places for the
            // page that reads them back; 22:30 to 6:05 gives "22 : 30 ~ 06 : 05".
            setResult(Activity.RESULT_OK, new Intent().putExtra("night_mode_time_show", String.format(Locale.US,
                    "%02d : %02d ~ %02d : %02d", start.getHour(), start.getMinute(), end.getHour(), end.getMinute())));
            finish();
        });
        scroll.setBackgroundColor(0xff202020);
        return scroll;
    }

    /**
     * Returns the same picker so each field is configured and kept in one statement.
     */
    private TimePicker picker(TimePicker p, int hour, int minute) {
        // Shows a 24-hour clock, matching the 24-hour text the result is written in.
        p.setIs24HourView(true);
        p.setHour(hour);
        p.setMinute(minute);
        return p;
    }
}
