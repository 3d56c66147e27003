/*
 * Opens with a loading dialog and sends one request for the camera's temperature records, built
 * from its id. The reply fills temp_data, which showTemperatureLineChart turns into chart points.
 * day_status picks the day or the month samples, and the camera's scale flag picks the Celsius or
 * the Fahrenheit arrays. The toggle flips day_status and redraws, and a tapped point is labelled
 * through the same x-axis formatter. The request is disposed in onDestroy.
 */
package com.cydenex.mCamView2;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ToastUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * A camera's temperature chart: asks the camera of "CameraData" for its temperature records
 * (GSS_MSG_GET_TEMPERATURE_RECORDS_REQ, 158, as the live pages ask) and draws the last day's hourly
 * samples, or the last month's, in the camera's scale; a tapped point shows its time and value.
 */
public class TemperatureChart extends SVBaseActivity implements OnChartValueSelectedListener {
    private CameraData cd;
    private TemperatureData temp_data;
    private boolean day_status = true;
    private LineChart lineChart;
    private TextView valueDisplayText;
    private ImageView dayOrMonth;
    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cd = (CameraData) getIntent().getSerializableExtra("CameraData");
        setContentView(R.layout.temperature_chart);
        findViewById(R.id.temperature_chart_done).setOnClickListener(v -> finish());
        dayOrMonth = findViewById(R.id.temperature_day_or_month);
        dayOrMonth.setOnClickListener(v -> {
            // Before the reply arrives the redraw returns at once, but the flag still flips, so
            // the first chart uses the last choice made.
            day_status = !day_status;
            showTemperatureLineChart();
        });
        valueDisplayText = findViewById(R.id.temperature_value_text);
        lineChart = findViewById(R.id.temperature_line_chart);
        lineChart.setOnChartValueSelectedListener(this);
        showLoadingDialog();
        request = SettingPageActivity.request(temperatureRecordsRequest(cd.camId)).subscribe(reply -> {
            dismissLoadingDialog();
            // A nonzero response code counts as a failure: a toast is shown, and temp_data stays
            // null, so the chart is never drawn.
            if (reply.responseCode != 0) {
                ToastUtil.getInstance().showToast(this, R.string.get_settings_failed);
                return;
            }
            temp_data = new TemperatureData();
            temp_data.Parse(reply.rxMsg);
            // When day_v_null is 0, only the insufficient data dialog shows; temp_data is kept, so
            // pressing the toggle later does draw.
            if (temp_data.day_v_null == 0) {
                new AlertCustomDialog(this).setMessage(R.string.insuffient_data_temperature)
                        .setPositiveButton(R.string.ok, null).create().show();
            } else {
                showTemperatureLineChart();
            }
        }, e -> {
            dismissLoadingDialog();
            ToastUtil.getInstance().showToast(this, R.string.get_settings_failed);
        });
    }

    /** The request of the live pages: the first 9 bytes of the camera id, asking for field 228. */
    static byte[] temperatureRecordsRequest(String camId) {
        byte[] req = {(byte) 0xAB, (byte) 0xCD, 0x00, 0x15, 0x01, (byte) 0x9E, 0x01, 0x01, 0x02, 0x02, 10,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0x00, (byte) 228, 0x01, 0x00, (byte) 0xfe};
        byte[] id = camId.getBytes(StandardCharsets.UTF_8);
        // Copies at most 9 bytes of the UTF-8 id into offsets 11 to 19. A 3-byte id fills 11 to 13
        // and leaves 14 to 19 zero; a 12-byte id is cut to its first 9 bytes.
        System.arraycopy(id, 0, req, 11, Math.min(9, id.length));
        return req;
    }

    private void showTemperatureLineChart() {
        if (temp_data == null) return;
        // A scale flag of 1 means Celsius; any other value selects the Fahrenheit arrays.
        boolean celsius = cd.temperature_scale_is_Celsius == 1;
        String[] samples = day_status ? (celsius ? temp_data.c_temp_day_value_array : temp_data.f_temp_day_value_array)
                : (celsius ? temp_data.c_temp_value_array : temp_data.f_temp_value_array);
        List<Entry> entries = new ArrayList<>();
        // The x value is the sample's index, from 0 to length - 1, and the y value is the parsed
        // text. A text that is not a number throws NumberFormatException.
        for (int i = 0; i < samples.length; i++) entries.add(new Entry(i, Float.parseFloat(samples[i])));
        // The axis labels come from a formatter given the mode and camera_epoch_time;
        // onValueSelected reuses the same formatter.
        lineChart.getXAxis().setValueFormatter(new MyXAxisValueFormatter(day_status
                ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH, temp_data.camera_epoch_time));
        lineChart.setData(new LineData(new LineDataSet(entries, getString(R.string.zwave_device_temperature))));
        dayOrMonth.setImageResource(day_status ? R.drawable.live_day_month_left : R.drawable.live_day_month_right);
        // The label of a point from the previous data would no longer match the chart, so the
        // selection text is cleared.
        valueDisplayText.setText("");
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Example: a Celsius point at index 3 with value 21.5 shows the axis label for 3, two
        // spaces, 21.5 and then the Celsius unit string.
        valueDisplayText.setText(lineChart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), lineChart.getXAxis()) + "  " + e.getY()
                + getString(cd.temperature_scale_is_Celsius == 1 ? R.string.c : R.string.f));
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    protected void onDestroy() {
        // Disposing drops the reply callback, which would otherwise touch the dialog and chart of
        // a finished screen.
        if (request != null) request.dispose();
        super.onDestroy();
    }
}
