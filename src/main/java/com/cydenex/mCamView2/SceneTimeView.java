package com.cydenex.mCamView2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * The time range of a scene's "when", for the scene's schedule method (1 every day, 2 every week,
 * 4 fixed time). OK hands back the method in "schedule_method_value" and the range in the text the
 * scene's when page splits at "-": "kk:mm-kk:mm" in "every_day_time_show" or
 * "every_week_time_show" (with the chosen days, bit 0 Sunday to bit 6 Saturday, in
 * "weekday_flag_return_v"), or "yyyy/MM/dd kk:mm-yyyy/MM/dd kk:mm" in "fixed_time_show".
 */
public final class SceneTimeView {
    public interface Done { void onDone(Intent result); }

    private SceneTimeView() {}

    public static View build(Context c, int method, Done done) {
        View root = LayoutInflater.from(c).inflate(R.layout.scene_time_view, null);
        CheckBox[] days = new CheckBox[7];
        if (method == 2) {
            ViewGroup week = root.findViewById(R.id.scene_week_days);
            week.setVisibility(View.VISIBLE);
            String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
            for (int i = 0; i < 7; i++) {
                days[i] = (CheckBox) week.getChildAt(i);
                days[i].setText(names[Calendar.SUNDAY + i]);
            }
        }
        DatePicker startDate = method == 4 ? date(root, R.id.scene_start_date) : null;
        TimePicker start = time(root, R.id.scene_start_time);
        DatePicker endDate = method == 4 ? date(root, R.id.scene_end_date) : null;
        TimePicker end = time(root, R.id.scene_end_time);
        root.findViewById(R.id.scene_time_ok).setOnClickListener(v -> {
            Intent result = new Intent().putExtra("schedule_method_value", method);
            String range = text(startDate, start) + "-" + text(endDate, end);
            if (method == 2) {
                int flag = 0;
                for (int i = 0; i < 7; i++) if (days[i].isChecked()) flag |= 1 << i;
                result.putExtra("every_week_time_show", range).putExtra("weekday_flag_return_v", flag);
            } else {
                result.putExtra(method == 4 ? "fixed_time_show" : "every_day_time_show", range);
            }
            done.onDone(result);
        });
        return root;
    }

    private static DatePicker date(View root, int id) {
        DatePicker p = root.findViewById(id);
        p.setVisibility(View.VISIBLE);
        return p;
    }

    private static TimePicker time(View root, int id) {
        TimePicker p = root.findViewById(id);
        p.setIs24HourView(true);
        return p;
    }

    private static String text(DatePicker date, TimePicker time) {
        String t = String.format(Locale.US, "%02d:%02d", time.getHour(), time.getMinute());
        if (date == null) return t;
        return String.format(Locale.US, "%04d/%02d/%02d ", date.getYear(), date.getMonth() + 1, date.getDayOfMonth()) + t;
    }
}
