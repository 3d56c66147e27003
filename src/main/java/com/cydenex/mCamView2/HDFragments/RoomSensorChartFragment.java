/*
 * Draws the shared history records as one line, with one point per record: the record's index is x
 * and its value is y. The x-axis labels and the tap readout both go through time, which maps an x
 * back to the nearest record and formats that record's time. The records list is read once from
 * the ZwaveShareData singleton, so it has to be filled before this page is created.
 */
package com.cydenex.mCamView2.HDFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveHistoryRecordsData;
import com.cydenex.utility.ZwaveShareData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A room sensor's chart page: the readings history that the room page fetched (ZwaveShareData's
 * history record data, oldest first) drawn under the room's name ("RoomName"), labelled with the
 * reading times; a tapped point shows its time and value.
 */
public class RoomSensorChartFragment extends SVFragment {
    /**
     * The fixed US locale keeps the "MM/dd HH:mm" digits the same on every device; the device's
     * default time zone is used.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.US);

    public static RoomSensorChartFragment newInstance(Bundle args) {
        RoomSensorChartFragment fragment = new RoomSensorChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<ZwaveHistoryRecordsData.Record> records = ZwaveShareData.instance().getHistoryRecordData().dataArrayList;
        View page = inflater.inflate(R.layout.room_sensor_chart_fragment, container, false);
        page.findViewById(R.id.room_chart_done).setOnClickListener(v -> finish());
        ((TextView) page.findViewById(R.id.room_chart_title)).setText(getFragmentBundle().getString("RoomName"));
        TextView value = page.findViewById(R.id.room_chart_value);
        LineChart chart = page.findViewById(R.id.room_chart);
        List<Entry> entries = new ArrayList<>();
        // x is the list index, not the time, so points are evenly spaced however far apart the
        // readings were taken.
        for (int i = 0; i < records.size(); i++) entries.add(new Entry(i, (float) records.get(i).value));
        // The chart can ask for labels at fractional x positions; time rounds them to the nearest
        // record.
        chart.getXAxis().setValueFormatter((x, axis) -> time(records, x));
        chart.setData(new LineData(new LineDataSet(entries, getFragmentBundle().getString("RoomName"))));
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                value.setText(time(records, e.getX()) + "  " + e.getY());
            }

            @Override
            public void onNothingSelected() {
            }
        });
        return page;
    }

    private String time(ArrayList<ZwaveHistoryRecordsData.Record> records, float x) {
        // Rounds and then clamps into the list. With 5 records, x = 4.6 rounds to 5 and is clamped
        // to 4, and x = -0.3 gives 0. With an empty list the index becomes 0, but the isEmpty
        // check returns "" before any get.
        int i = Math.max(0, Math.min(records.size() - 1, Math.round(x)));
        // The record's time is in seconds, and Date takes milliseconds, hence the factor of 1000.
        return records.isEmpty() ? "" : format.format(new Date(records.get(i).time * 1000));
    }
}
