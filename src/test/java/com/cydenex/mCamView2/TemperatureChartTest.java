package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** The temperature chart, opened as the camera's control page opens it, draws the camera's last day. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureChartTest {

    @Test
    public void theCamerasDaySamplesAreDrawn() throws Exception {
        HouseModeWithHotkeyFragmentTest.selectGateway("CAMTEMP01");
        // The camera's 24 hourly samples of the last day (field 0xE5), 20.0 to 22.3 degrees.
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(new byte[]{(byte) 0xAB, (byte) 0xCD, 0, 0, 1, 0x10, 2, 9});
        frame.write("CAMTEMP01".getBytes());
        frame.write(new byte[]{(byte) 0xE5, 48});
        for (int i = 0; i < 24; i++) frame.write(new byte[]{0, (byte) (200 + i)});
        frame.write(0xFE);
        byte[] seed = frame.toByteArray();
        try (DatagramSocket sock = new DatagramSocket()) {
            sock.setSoTimeout(5000);
            sock.send(new DatagramPacket(seed, seed.length, InetAddress.getByName("127.0.0.1"), 6037));
            sock.receive(new DatagramPacket(new byte[1514], 1514));
        }
        CameraData cd = new CameraData();
        cd.camId = "CAMTEMP01";
        cd.temperature_scale_is_Celsius = 1;
        TemperatureChart screen = Robolectric.buildActivity(TemperatureChart.class,
                new Intent().putExtra("CameraData", cd)).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        LineChart chart = (LineChart) root.getChildAt(3);
        HouseModeWithHotkeyFragmentTest.waitFor(() -> chart.getLineData() != null);
        assertEquals(24, chart.getLineData().getEntryCount());
        assertEquals(22.3f, chart.getLineData().getDataSetByIndex(0).getEntryForIndex(23).getY(), 0.01f);
    }
}
