package com.cydenex.mCamView2;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    // Graph view related
    LineChart chart;
    TemperatureData temp_data;
    int now_time;
    int day_high_temp;
    int day_low_temp;
    int day_temp_range;
    int month_high_temp;
    int month_low_temp;
    int month_temp_range;
    String day_x_array[] = new String[7];
    String day_y_array[];
    String month_x_array[] = new String[7];
    String month_y_array[];
    int day_tmp_temp;
    int month_tmp_temp;
    Double data_day[];
    Double data_month[];
    int f_day_high_temp;
    int f_day_low_temp;
    int f_day_temp_range;
    int f_month_high_temp;
    int f_month_low_temp;
    int f_month_temp_range;
    String f_day_y_array[];
    String f_month_y_array[];
    int f_day_tmp_temp;
    int f_month_tmp_temp;
    Double f_data_day[];
    Double f_data_month[];

    /*
     * Graph view related
     */
    private void showTemperatureLineChart(int scale_option, int chart_type) {

        Double[] y_value_array;

        List<Entry> entries = new ArrayList<Entry>();

        // scale_option 1 picks Celsius data; every other value, not only 0, picks Fahrenheit.
        // chart_type 431 picks month data, anything else day data.
        if (scale_option == 1) {
            // for c scale
            if (chart_type == 431)
                y_value_array = data_month;
            else
                y_value_array = data_day;
        } else {
            // for f scale
            if (chart_type == 431)
                y_value_array = f_data_month;
            else
                y_value_array = f_data_day;
        }

        for (int index = 0; index < y_value_array.length; index++) {
            entries.add(new Entry(index, y_value_array[index].floatValue()));
        }

        LineDataSet set = new LineDataSet(entries, getResources().getString(R.string.zwave_device_temperature));
        set.setColor(getResources().getColor(R.color.black));
        set.setValueTextColor(getResources().getColor(R.color.black));

        set.setDrawFilled(true);
        set.setDrawCircles(false);

        set.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue));

        LineData data = new LineData(set);
        data.setDrawValues(false);

        // add data
        chart.setData(data);

        // chart description
        chart.getDescription().setEnabled(false);

        // Touch is enabled, but no double-tap zoom and no Y scaling
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);

        // Set max. X zoom
        if (chart_type == 431) {
            chart.getViewPortHandler().setMaximumScaleX(5f);
        } else {
            chart.getViewPortHandler().setMaximumScaleX(3f);
        }

        chart.setBorderColor(getResources().getColor(R.color.black));

        // animate
        chart.animateX(1000);

        chart.setOnChartValueSelectedListener(this);

        // setting data y
        MyYAxisValueFormatter y_formatter = new MyYAxisValueFormatter();
        // This test is the inverse of the data choice above: only 0 means Fahrenheit here, so
        // values other than 0 and 1 show Fahrenheit data with Celsius labels.
        if (scale_option == 0)
            y_formatter.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);
        else
            y_formatter.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);

        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setGridColor(getResources().getColor(R.color.transparent));
        leftYAxis.setValueFormatter(y_formatter);
        leftYAxis.setTextColor(getResources().getColor(R.color.black));
        leftYAxis.setTextSize(8f);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        MyXAxisValueFormatter.DateType date_type;
        // Only 663 is treated as day here, while the data choice treats every non-431 value as
        // day; callers must pass 431 or 663 for labels and data to agree.
        if (chart_type == 663)
            date_type =  MyXAxisValueFormatter.DateType.DAY;
        else
            date_type = MyXAxisValueFormatter.DateType.MONTH;

        MyXAxisValueFormatter x_formatter = new MyXAxisValueFormatter(date_type, temp_data.camera_epoch_time);
        XAxis xl = chart.getXAxis();

        xl.setDrawGridLines(false);
        xl.setValueFormatter(x_formatter);
        xl.setGridColor(getResources().getColor(R.color.transparent));
        if (chart_type == 431) {
            xl.setTextColor(getResources().getColor(R.color.black));
        } else {
            xl.setTextColor(getResources().getColor(R.color.black));
        }

        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setDrawAxisLine(false);
        // hide right Y axis
        rightYAxis.setTextColor(getResources().getColor(R.color.transparent));
        rightYAxis.setDrawGridLines(false);

        // setup legends
        Legend legend = chart.getLegend();
        legend.setTextColor(getResources().getColor(R.color.black));
        legend.setForm(Legend.LegendForm.LINE);

        // Highlight the last data
        selectChartHighlightTolastData();

        chart.invalidate();
    }

    /**
     * Set the highlight to the last value
     */
    private void selectChartHighlightTolastData() {
        LineData lineData = chart.getLineData();
        int entryCount = lineData.getEntryCount();

        // get the last entry of the first data set
        Entry e = lineData.getDataSetByIndex(0).getEntryForIndex(entryCount - 1);
        // Highlight on data set 0 of the only set built; with no entries entryCount is 0 and
        // getEntryForIndex(-1) has no entry to return, so the value arrays must not be empty.
        Highlight highlight = new Highlight(e.getX(), e.getY(), 0);
        chart.highlightValue(highlight, true);
    }

    /*
     * Graph view related
     */
    public void day_show_X_Y() {
        try {
            int num_inter;

            num_inter = temp_data.day_v_null;

            // A full day of 24 points is labelled with only 7 ticks, stepped 4 hours apart; any
            // other count gets one label per point, stepped 1 hour, in a freshly sized array.
            if (num_inter == 24) {
                num_inter = 7;
            } else {
                day_x_array = new String[temp_data.day_v_null];
            }

            now_time = Integer.valueOf(temp_data.now_time_v);
            day_y_array = new String[6];
            day_low_temp = Integer.valueOf(temp_data.c_day_low_temp) - 5;
            day_high_temp = Integer.valueOf(temp_data.c_day_high_temp) + 5;
            // Padding of 5 on each side plus integer division by 5 gives the tick step. Example:
            // low 20, high 30 becomes 15..35, step 4, ticks 15, 19, 23, 27, 31, 35.
            day_temp_range = (day_high_temp - day_low_temp) / 5;
            day_tmp_temp = day_low_temp;

            month_low_temp = Integer.valueOf(temp_data.c_month_low_temp) - 5;
            month_high_temp = Integer.valueOf(temp_data.c_month_high_temp) + 5;
            month_temp_range = (month_high_temp - month_low_temp) / 5;
            month_tmp_temp = month_low_temp;

            f_day_low_temp = Integer.valueOf(temp_data.f_day_low_temp) - 5;
            f_day_high_temp = Integer.valueOf(temp_data.f_day_high_temp) + 5;
            f_day_temp_range = (f_day_high_temp - f_day_low_temp) / 5;
            f_day_tmp_temp = f_day_low_temp;

            f_month_low_temp = Integer.valueOf(temp_data.f_month_low_temp) - 5;
            f_month_high_temp = Integer.valueOf(temp_data.f_month_high_temp) + 5;
            f_month_temp_range = (f_month_high_temp - f_month_low_temp) / 5;
            f_month_tmp_temp = f_month_low_temp;

            // Labels fill day_x_array from the last slot backwards, so the newest hour sits at the
            // right edge. Example: now_time 10 with 24 points gives 22, 2, 6, 10... wait, 14, 18,
            // 22... no: slots 6..0 hold 10, 6, 2, 22, 18, 14, 10.
            for (int inter_total = 0; inter_total < num_inter; inter_total++) {

                if (inter_total == 0) {
                    day_x_array[num_inter - 1] = String.valueOf(now_time);
                } else {
                    // Wraps past midnight once; the wrap runs only before a label is stored, so
                    // the value after the last subtraction may stay negative, which is harmless
                    // because the loop ends.
                    if (now_time < 0) {
                        now_time = now_time + 24;
                    }
                    day_x_array[(num_inter - 1) - inter_total] = String.valueOf(now_time);
                }

                // adjust to reduce display total number
                if (num_inter > 6) {
                    now_time = now_time - 4;
                } else {
                    now_time = now_time - 1;
                }
            }

            // ****** month *********************************************

            for (int k = 0; k < 7; k++) {
                month_x_array[k] = "";
            }

            // ****** day *********************************************

            for (int i = 5; i > -1; i--) {

                if (5 == i) {
                    day_y_array[i] = String.valueOf(day_tmp_temp);
                    day_tmp_temp = day_tmp_temp + day_temp_range;
                    continue;
                }
                day_y_array[i] = String.valueOf(day_tmp_temp);

                day_tmp_temp = day_tmp_temp + day_temp_range;
            }

            Log.i("LiveVideoForRoom", String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d",
                    day_high_temp, day_low_temp, day_temp_range));

            // — fahrenheit — day
            f_day_y_array = new String[6];
            for (int i = 5; i > -1; i--) {

                if (5 == i) {
                    f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                    f_day_tmp_temp = f_day_tmp_temp + f_day_temp_range;
                    continue;
                }
                f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                f_day_tmp_temp = f_day_tmp_temp + f_day_temp_range;
            }

            Log.i("LiveVideoForRoom", String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d",
                    f_day_high_temp, f_day_low_temp, f_day_temp_range));

            // ****** month *********************************************

            month_y_array = new String[6];
            for (int i = 5; i > -1; i--) {

                if (5 == i) {
                    month_y_array[i] = String.valueOf(month_tmp_temp);
                    month_tmp_temp = month_tmp_temp + month_temp_range;
                    continue;
                }
                month_y_array[i] = String.valueOf(month_tmp_temp);

                month_tmp_temp = month_tmp_temp + month_temp_range;
            }

            Log.i("LiveVideoForRoom", String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d",
                    month_high_temp, month_low_temp, month_temp_range));

            // — fahrenheit — month
            f_month_y_array = new String[6];
            for (int i = 5; i > -1; i--) {

                if (5 == i) {
                    f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                    f_month_tmp_temp = f_month_tmp_temp + f_month_temp_range;
                    continue;
                }
                f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                f_month_tmp_temp = f_month_tmp_temp + f_month_temp_range;
            }

            Log.i("LiveVideoForRoom", String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d",
                    f_month_high_temp, f_month_low_temp, f_month_temp_range));

        } catch (java.lang.NumberFormatException e) {
            Log.i("LiveVideoForRoom", e.toString());
        }
    }

    /**
     * Day arrays are sized by day_v_null and month arrays by mom_v_null; the source string arrays
     * must hold at least that many values, and each must parse with Double.valueOf or a
     * NumberFormatException escapes this method.
     */
    public void day_graph_data() {
        int y_point_nun, m_point_nun;
        Double temp_value = 0.0;
        y_point_nun = temp_data.day_v_null;
        m_point_nun = temp_data.mom_v_null;

        data_day = new Double[y_point_nun];
        for (int i = 0; i < y_point_nun; i++) {
            temp_value = Double.valueOf(temp_data.c_temp_day_value_array[i]);
            data_day[i] = new Double(temp_value);
        }

        data_month = new Double[m_point_nun];
        for (int i = 0; i < m_point_nun; i++) {
            temp_value = Double.valueOf(temp_data.c_temp_value_array[i]);
            data_month[i] = new Double(temp_value);
        }

        f_data_day = new Double[y_point_nun];
        for (int i = 0; i < y_point_nun; i++) {
            temp_value = Double.valueOf(temp_data.f_temp_day_value_array[i]);
            f_data_day[i] = new Double(temp_value);
        }

        f_data_month = new Double[m_point_nun];
        for (int i = 0; i < m_point_nun; i++) {
            temp_value = Double.valueOf(temp_data.f_temp_value_array[i]);
            f_data_month[i] = new Double(temp_value);
        }
    }

    /**
     * Takes seconds since the epoch and multiplies by 1000 for Date, which wants milliseconds; the
     * result is formatted in the device's default time zone.
     */
    public static String spilt_time(long spilt_data) {

        long back_time;
        back_time = spilt_data;
        back_time = back_time * 1000l;

        DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf2.setTimeZone(TimeZone.getDefault());
        String dateStr2 = sdf2.format(new Date(back_time));

        return dateStr2;
    }

}
