package com.cydenex.mCamView2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        CheckBox[] days = new CheckBox[7];
        if (method == 2) {
            String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
            for (int i = 0; i < 7; i++) {
                days[i] = new CheckBox(c);
                days[i].setText(names[Calendar.SUNDAY + i]);
                root.addView(days[i]);
            }
        }
        DatePicker startDate = method == 4 ? date(root) : null;
        TimePicker start = time(root);
        DatePicker endDate = method == 4 ? date(root) : null;
        TimePicker end = time(root);
        Button ok = new Button(c);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> {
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
        root.addView(ok);
        ScrollView scroll = new ScrollView(c);
        scroll.setBackgroundColor(0xff202020);
        scroll.setClickable(true);
        scroll.addView(root);
        return scroll;
    }

    private static DatePicker date(LinearLayout root) {
        DatePicker p = new DatePicker(root.getContext());
        root.addView(p);
        return p;
    }

    private static TimePicker time(LinearLayout root) {
        TimePicker p = new TimePicker(root.getContext());
        p.setIs24HourView(true);
        root.addView(p);
        return p;
    }

    private static String text(DatePicker date, TimePicker time) {
        String t = String.format(Locale.US, "%02d:%02d", time.getHour(), time.getMinute());
        if (date == null) return t;
        return String.format(Locale.US, "%04d/%02d/%02d ", date.getYear(), date.getMonth() + 1, date.getDayOfMonth()) + t;
    }
}
