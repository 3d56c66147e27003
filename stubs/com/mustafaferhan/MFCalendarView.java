// Stand-in for MFCalendarView: a month calendar with a back button, the month's title between previous
// and next buttons, and a grid of days (CalendarAdapter) that marks the days with records; it reports a
// clicked day and a month change to its onMFCalendarViewListener.
package com.mustafaferhan;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class MFCalendarView extends LinearLayout {
    public final Button backBtn;
    public final CalendarAdapter calendaradapter;
    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private onMFCalendarViewListener listener;

    public MFCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = new LinearLayout(context);
        backBtn = new Button(context);
        backBtn.setText("Back");
        backBtn.setVisibility(GONE);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(v -> changeMonth(-1));
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> changeMonth(1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(backBtn);
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout weekdays = new LinearLayout(context);
        for (String d : new String[]{"S", "M", "T", "W", "T", "F", "S"}) {
            TextView t = new TextView(context);
            t.setText(d);
            t.setGravity(Gravity.CENTER);
            weekdays.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendaradapter = new CalendarAdapter(context, month);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(calendaradapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            int day = calendaradapter.getItem(position);
            if (day == 0) return;
            String date = calendaradapter.dateOf(day);
            calendaradapter.setSelected(date);
            if (listener != null) listener.onDateChanged(date);
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        title.setText(titleText());
    }

    /** Shows or hides the back button. */
    public void setBackvisibility(boolean visible) {
        backBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnCalendarViewListener(onMFCalendarViewListener l) {
        listener = l;
    }

    /** Reads the days that have records again from CalendarAdapter.playbackDataArray. */
    public void updatePlaybackFile() {
        calendaradapter.refreshDays();
    }

    /** Draws the days again with their marks. */
    public void refreshUI() {
        calendaradapter.notifyDataSetChanged();
    }

    private String titleText() {
        return DateFormat.format("MMMM yyyy", month).toString();
    }

    private void changeMonth(int by) {
        month.add(Calendar.MONTH, by);
        title.setText(titleText());
        calendaradapter.notifyDataSetChanged();
        if (listener != null) listener.onDisplayedMonthChanged(month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR), titleText());
    }
}
