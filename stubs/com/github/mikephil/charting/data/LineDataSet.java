// Stand-in for MPAndroidChart: a labelled list of entries drawn as one line.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int valueTextColor = Color.BLACK;
    private boolean drawFilled;
    private boolean drawCircles = true;
    /**
     * Unlike the library's set, this one has no separate fill colour or fill alpha, so the chart
     * derives any plain fill from color.
     */
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    @Override public String getLabel() { return label; }

    @Override public int getEntryCount() { return entries.size(); }

    @Override public Entry getEntryForIndex(int index) { return entries.get(index); }

    public void setColor(int color) { this.color = color; }

    @Override public int getColor() { return color; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    @Override public int getValueTextColor() { return valueTextColor; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    @Override public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }

    @Override public Drawable getFillDrawable() { return fillDrawable; }
}
