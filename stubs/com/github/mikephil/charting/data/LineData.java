// Stand-in for MPAndroidChart: the data sets a line chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> sets;
    private boolean drawValues = true;

    public LineData(ILineDataSet... dataSets) {
        sets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public int getDataSetCount() { return sets.size(); }

    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= sets.size() ? null : sets.get(index);
    }

    /** Entries of all data sets together. */
    public int getEntryCount() {
        int n = 0;
        for (ILineDataSet s : sets) n += s.getEntryCount();
        return n;
    }

    /** Whether each point's value is written beside it. */
    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public boolean isDrawValuesEnabled() { return drawValues; }
}
