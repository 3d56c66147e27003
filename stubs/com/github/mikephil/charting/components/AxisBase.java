// Stand-in for MPAndroidChart: an axis of the chart, with its labels' formatter, grid and line.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter formatter;
    protected int gridColor = Color.GRAY;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected float axisMaximum;

    public void setValueFormatter(IAxisValueFormatter f) { formatter = f; }

    public IAxisValueFormatter getValueFormatter() { return formatter; }

    /** The largest value on this axis: for the x axis, the last entry's x once the chart has data. */
    public float getAxisMaximum() { return axisMaximum; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    /** The label of a value on this axis: the formatter's text, else the value with one decimal at most. */
    public String getFormattedLabel(float value) {
        if (formatter != null) return formatter.getFormattedValue(value, this);
        return value == (int) value ? String.valueOf((int) value) : String.format(Locale.US, "%.1f", value);
    }

    public void setGridColor(int color) { gridColor = color; }

    public int getGridColor() { return gridColor; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
}
