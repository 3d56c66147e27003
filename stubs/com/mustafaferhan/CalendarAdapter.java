// Stand-in for MFCalendarView's CalendarAdapter: the day cells of one month for a GridView, with the
// days that have records marked. The records are the app's playback entries in playbackDataArray;
// each names its day in its public "date" field ("yyyy-MM-dd"), and dbStringList holds those days.
package com.mustafaferhan;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarAdapter extends BaseAdapter {
    public static final ArrayList<Object> playbackDataArray = new ArrayList<>();
    public final ArrayList<String> dbStringList = new ArrayList<>();
    private final Context context;
    private final Calendar month;
    private String selected;

    public CalendarAdapter(Context context, Calendar month) {
        this.context = context;
        this.month = month;
        refreshDays();
    }

    /** Reads the days that have records from playbackDataArray again. */
    public void refreshDays() {
        dbStringList.clear();
        for (Object record : new ArrayList<>(playbackDataArray)) {
            try {
                Object date = record.getClass().getField("date").get(record);
                if (date != null && !dbStringList.contains(date.toString())) dbStringList.add(date.toString());
            } catch (ReflectiveOperationException e) {
                // a record without a public date field marks no day
            }
        }
    }

    public void setSelected(String date) {
        selected = date;
        notifyDataSetChanged();
    }

    private int leadingBlanks() {
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    public int getCount() {
        return leadingBlanks() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The day of the month at a cell, 0 for a blank before the first. */
    @Override
    public Integer getItem(int position) {
        return Math.max(0, position - leadingBlanks() + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** "yyyy-MM-dd" of a day of the month shown. */
    public String dateOf(int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        v.setGravity(Gravity.CENTER);
        v.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
        int day = getItem(position);
        String date = day == 0 ? null : dateOf(day);
        v.setText(day == 0 ? "" : String.valueOf(day));
        boolean isSelected = date != null && date.equals(selected);
        boolean marked = date != null && dbStringList.contains(date);
        v.setBackgroundColor(isSelected ? Color.rgb(33, 150, 243) : marked ? Color.rgb(187, 222, 251) : Color.TRANSPARENT);
        v.setTextColor(isSelected ? Color.WHITE : Color.BLACK);
        return v;
    }
}
