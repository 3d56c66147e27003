package com.cydenex.mCamView2;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

/**
 * Temperature labels of a chart's y axis, in the scale that is set (Celsius unless told).
 */
public class MyYAxisValueFormatter implements IAxisValueFormatter {

    public enum SCALE {
        CELSIUS,
        FAHRENHEIT
    }

    private SCALE scale = SCALE.CELSIUS;

    public void setScale(SCALE scale) {
        this.scale = scale;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.format(Locale.US, "%.0f", value) + (scale == SCALE.FAHRENHEIT ? "°F" : "°C");
    }
}
