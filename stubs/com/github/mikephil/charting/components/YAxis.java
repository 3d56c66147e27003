// Stand-in for MPAndroidChart: a vertical axis (left or right), labelled outside or inside the plot.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public void setPosition(YAxisLabelPosition pos) { position = pos; }

    public YAxisLabelPosition getLabelPosition() { return position; }
}
