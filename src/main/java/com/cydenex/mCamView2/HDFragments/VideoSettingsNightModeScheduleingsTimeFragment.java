package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        start = picker(root, nmd == null ? 18 : nmd.ir_start_hour_time, nmd == null ? 0 : nmd.ir_start_min_time);
        end = picker(root, nmd == null ? 6 : nmd.ir_end_hour_time, nmd == null ? 0 : nmd.ir_end_min_time);
        Button ok = new Button(inflater.getContext());
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK, new Intent().putExtra("night_mode_time_show", String.format(Locale.US,
                    "%02d : %02d ~ %02d : %02d", start.getHour(), start.getMinute(), end.getHour(), end.getMinute())));
            finish();
        });
        root.addView(ok);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.setBackgroundColor(0xff202020);
        scroll.addView(root);
        return scroll;
    }

    private TimePicker picker(LinearLayout root, int hour, int minute) {
        TimePicker p = new TimePicker(root.getContext());
        p.setIs24HourView(true);
        p.setHour(hour);
        p.setMinute(minute);
        root.addView(p);
        return p;
    }
}
