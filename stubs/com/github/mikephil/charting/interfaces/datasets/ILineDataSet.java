// Stand-in for MPAndroidChart: what a chart reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    /** Throws IndexOutOfBoundsException for an index outside 0..count-1. */
    Entry getEntryForIndex(int index);

    int getColor();

    int getValueTextColor();

    boolean isDrawFilledEnabled();

    boolean isDrawCirclesEnabled();

    Drawable getFillDrawable();
}
