package com.cydenex.mCamView2;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time labels of a temperature chart's x axis. The samples are hourly and the last one, the axis
 * maximum, is the camera's time: up to 24 of them for a day (label "HH:00"), up to 720 for a month
 * (label "MM/dd"). Camera time is shown as given (UTC formatting).
 */
public class MyXAxisValueFormatter implements IAxisValueFormatter {

    public enum DateType {
        DAY,
        MONTH
    }

    private final DateType type;
    private final long epochTime;
    private final SimpleDateFormat format;

    public MyXAxisValueFormatter(DateType type, long cameraEpochTime) {
        this.type = type;
        this.epochTime = cameraEpochTime;
        format = new SimpleDateFormat(type == DateType.DAY ? "HH:00" : "MM/dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int last = (int) axis.getAxisMaximum();
        long time = epochTime - (long) (last - (int) value) * 3600;
        return format.format(new Date(time * 1000));
    }
}
