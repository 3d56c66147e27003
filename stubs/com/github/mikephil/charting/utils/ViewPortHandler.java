// Stand-in for MPAndroidChart: the chart's zoom limits. This stand-in has no zoom gesture; it keeps the limit.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float maxScaleX = Float.MAX_VALUE;

    public void setMaximumScaleX(float xScale) { maxScaleX = Math.max(1f, xScale); }

    public float getMaxScaleX() { return maxScaleX; }
}
