package com.cydenex.mCamView2.HDFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydenex.mCamView2.HouseModeWithHotkeyFragmentTest;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveHistoryRecordsData;
import com.cydenex.utility.ZwaveShareData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room sensor chart, opened as the room page opens it with a fetched history, draws the readings. */
@RunWith(RobolectricTestRunner.class)
public class RoomSensorChartFragmentTest {

    @Test
    public void theFetchedReadingsAreDrawnAndATappedOneIsShown() throws InterruptedException {
        ZwaveHistoryRecordsData history = new ZwaveHistoryRecordsData();
        history.dataArrayList.add(new ZwaveHistoryRecordsData.Record(1700000000L, 21.5));
        history.dataArrayList.add(new ZwaveHistoryRecordsData.Record(1700003600L, 22.0));
        ZwaveShareData.instance().setHistoryRecordData(history);
        SVBaseActivity host = Robolectric.buildActivity(SVBaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.rightFrameLayout);
        host.setContentView(container);
        Bundle bundle = new Bundle();
        bundle.putInt("RoomID", 3);
        bundle.putString("RoomName", "Kitchen");
        host.startFragment(R.id.rightFrameLayout, RoomSensorChartFragment.newInstance(bundle));
        HouseModeWithHotkeyFragmentTest.waitFor(() -> container.getChildCount() > 0);
        assertEquals("Kitchen", ((TextView) container.findViewById(R.id.room_chart_title)).getText().toString());
        LineChart chart = container.findViewById(R.id.room_chart);
        assertEquals(2, chart.getLineData().getEntryCount());
        chart.highlightValue(new Highlight(1, 22f, 0), true);
        assertTrue(((TextView) container.findViewById(R.id.room_chart_value)).getText().toString().endsWith("22.0"));
    }
}
