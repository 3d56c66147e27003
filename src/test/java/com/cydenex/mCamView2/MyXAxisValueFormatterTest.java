package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Temperature chart labels: hourly samples, the last one at the camera's time (shown as UTC). */
public class MyXAxisValueFormatterTest {
    // 2026-03-05 14:00:00 UTC
    private static final long CAMERA_TIME = 1772719200L;

    @Test
    public void dayLabelsCountHoursBackFromTheLastSample() {
        MyXAxisValueFormatter day = new MyXAxisValueFormatter(MyXAxisValueFormatter.DateType.DAY, CAMERA_TIME);
        assertEquals("14:00", day.getFormattedValue(23, null));
        assertEquals("11:00", day.getFormattedValue(20, null));
        assertEquals("15:00", day.getFormattedValue(0, null));
    }

    @Test
    public void monthLabelsShowTheDayOfEachSample() {
        MyXAxisValueFormatter month = new MyXAxisValueFormatter(MyXAxisValueFormatter.DateType.MONTH, CAMERA_TIME);
        assertEquals("03/05", month.getFormattedValue(719, null));
        assertEquals("02/03", month.getFormattedValue(0, null));
    }
}
