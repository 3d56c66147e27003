package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LiveVideoActivity extends FragmentActivity implements View.OnClickListener, OnChartValueSelectedListener, ViewPager.OnPageChangeListener,
        SVideoPlayer2.SimpleOnGestureListener, NetworkStateReceiver.NetworkStateReceiverListener {

    TemperatureData temp_data;

    // Put all of this time values from camera into a chart directly.
    LineChart chart;
    String[] day_y_array;
    String[] month_y_array;
    String[] day_x_array;
    String[] month_x_array;

    int month_high_temp;
    int month_low_temp;
    int month_temp_range;
    int month_tmp_temp;
    Double[] data_day;
    Double[] data_month;
    Double[] f_data_day;
    Double[] f_data_month;

    String[] f_day_y_array;
    String[] f_month_y_array;
    int f_day_high_temp;
    int f_day_low_temp;
    int f_day_temp_range;

    int f_month_high_temp;
    int f_month_low_temp;
    int f_month_temp_range;

    int f_month_tmp_temp;
    int f_day_tmp_temp;

    int day_high_temp;
    int day_low_temp;
    int day_temp_range;

    int day_tmp_temp;
    int now_time;

    Bundle bundle;
    CameraData cd;
    public static Activity LiveVideoActivity_2;
    private static boolean isRecording = false;//video recording
    Intent intent;
    ImageView isnapshot;
    ImageView isnapshot_landspace;
    ImageView zoom_outin;
    int rgb565_pic_size;

    SVideoPlayer2 livePlayer;
    Button disconnect;
    LinearLayout glview_right_lyout;
    LinearLayout glview_left_lyout;
    private LiveLoadingWheel dialog;
    boolean change_network_show_disconnect = false;
    int record_status = 0;
    int resultCode = -1;
    int src_width = 0;//default src width
    int src_height = 0;//default src height
    boolean start_rendering = false;
    static AudioTrack audioPlayer = null;
    private ScreenObserver mScreenObserver;

    int button_status; // 0 for speak, 1 for stop
    int audio_command_control; // 0 for audio_flag_on up, 1 for audio_flag_off up/down, 2 for back_flag_on up/down, 3
    // for back flag_off up
    boolean end = false;
    String push_play_status = null;
    String[] Admin_data = new String[2];
    boolean show_disconnect_dialog;
    boolean record_close_status;
    String path;
    boolean isWaitRecording;
    Handler record_handler;
    Handler gen_handler;

    /**
     * Reacts only while video is rendering. Clearing start_rendering first makes later calls skip
     * the teardown.
     */
    @Override
    public void networkUnavailable() {
        if (isFinishing()) {
            return;
        }
        change_network_show_disconnect = false;
        if (start_rendering) {
            start_rendering = false;
            change_network_show_disconnect = true;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Log.d("LiveVideoActivity", "networkUnavailable: wifi was broken........");
            stopConnection();
            showFailDialog(getResources().getString(R.string.disconnect));
            // The shared AudioTrack is released only while the static activity reference is still
            // alive. It is flushed, stopped and released in that order, and the field is nulled so
            // no later path reuses the released track.
            if (LiveVideoActivity_2 != null && !LiveVideoActivity_2.isFinishing()) {
                show_disconnect_dialog = true;
                try {
                    if (audioPlayer != null) {
                        audioPlayer.flush();
                        audioPlayer.stop();
                        audioPlayer.release();
                        audioPlayer = null;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        }
        Log.d("LiveVideoActivity", "network is disconnected");
    }// networkUnavailable

    /**
     * Plots one series. A scale of 1 means Celsius and anything else Fahrenheit; a time_period of
     * 431 means month data and anything else day data. Each point's X is its array index, so the X
     * formatter turns indices back into times.
     */
    private void showTemperatureLineChart(int scale, int time_period) {
        List<Entry> values = new ArrayList<Entry>();
        Double[] temp_array;
        float var;

        // scale (1 - Celsius , otherwise Fahrenheit) , time_period (431 - month , otherwise day)
        if (scale == 1) {

            // celsius
            if (time_period == 431) {
                temp_array = data_month;
            } else {
                temp_array = data_day;
            }

        } else {

            // fahrenheit
            if (time_period == 431) {
                temp_array = f_data_month;
            } else {
                temp_array = f_data_day;
            }

        }

        for (int i = 0; i < temp_array.length; i++) {

            var = temp_array[i].floatValue();

            values.add(new Entry(i, var));

        }

        LineDataSet set1;
        set1 = new LineDataSet(values, getResources().getString(R.string.zwave_device_temperature));

        // customize
        set1.setColor(getResources().getColor(R.color.black));
        set1.setValueTextColor(getResources().getColor(R.color.black));
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue));

        // show line chart
        LineData data = new LineData(set1);
        data.setDrawValues(false); // default true
        chart.setData(data);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        // Only horizontal zoom is allowed; the month view can zoom further because it has more
        // points.
        chart.setScaleYEnabled(false); // disable , we don't want to change y range
        if (time_period == 431) {
            chart.getViewPortHandler().setMaximumScaleX(5f); // set month scale x
        } else {
            chart.getViewPortHandler().setMaximumScaleX(3f); // set day scale x
        }
        chart.setBorderColor(getResources().getColor(R.color.black)); // border color
        chart.animateX(1000); // x direction animation
        chart.setOnChartValueSelectedListener(this); // onclick

        // y-axis value
        MyYAxisValueFormatter mf = new MyYAxisValueFormatter(); // y value formatter

        if (scale == 0) { // fahrenheit

            mf.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);

        } else { // celsius

            mf.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);

        }

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setGridColor(getResources().getColor(R.color.transparent));
        yAxis.setValueFormatter(mf); // set value type
        yAxis.setTextColor(getResources().getColor(R.color.black)); // set text color
        yAxis.setTextSize(8f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // x-axis value
        MyXAxisValueFormatter xf =
                new MyXAxisValueFormatter(time_period == 663 ? MyXAxisValueFormatter.DateType.DAY
                        : MyXAxisValueFormatter.DateType.MONTH, temp_data.camera_epoch_time);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xf);
        xAxis.setGridColor(getResources().getColor(R.color.transparent));

        if (time_period == 431) {
            xAxis.setTextColor(getResources().getColor(R.color.black));
        } else {
            xAxis.setTextColor(getResources().getColor(R.color.black));
        }

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // set xAxis value to bottom

        YAxis yAxis_right = chart.getAxisRight();
        yAxis_right.setDrawAxisLine(false); // hide right axis line
        yAxis_right.setTextColor(getResources().getColor(R.color.transparent));
        yAxis_right.setDrawGridLines(false);

        Legend l = chart.getLegend();
        l.setTextColor(getResources().getColor(R.color.black));
        l.setForm(Legend.LegendForm.LINE);


        // Must run after setData, because it reads the entries just set.
        selectChartHighlightTolastData();

        chart.invalidate();
    }// showTemperatureLineChart

    /**
     * Highlights the newest point so its value is selected when the chart opens. This needs at
     * least one entry; an empty series makes the index -1.
     */
    private void selectChartHighlightTolastData() {
        LineData lineData = chart.getLineData();
        int count_data = lineData.getEntryCount();

        ILineDataSet iLineDataSet = (ILineDataSet) lineData.getDataSetByIndex(0);
        // get the last data
        Entry entry = iLineDataSet.getEntryForIndex(count_data - 1);

        // highlight the last data
        Highlight lastHighlight = new Highlight(entry.getX(), entry.getY(), 0);
        chart.highlightValue(lastHighlight, true);
    }

    /**
     * Builds the hour labels and the six-step Y labels for both scales. A NumberFormatException
     * from any field stops the method, leaving only the fields set before that point updated.
     */
    public void day_show_X_Y()
    {
        try {
            // A full day of 24 samples is labelled with only 7 hour marks, four hours apart. Any
            // other count gets one label per sample, one hour apart, written into a freshly sized
            // array.
            int day_null = temp_data.day_v_null;
            if (day_null == 24) {
                day_null = 7;
            } else {
                day_x_array = new String[temp_data.day_v_null];
            }

            // Labels are filled from the last slot backwards, starting at the current hour. For
            // example, with now_time 10 and 7 labels, slots 6 to 0 get 10, 6, 2, 22, 18, 14, 10.
            now_time = Integer.valueOf(temp_data.now_time_v).intValue();

            day_y_array = new String[6];
            // The Y range is padded by 5 degrees on each side and split into 5 integer steps. For
            // example, low 20 and high 30 give 15 to 35 with a step of 4, so the labels are 15,
            // 19, 23, 27, 31, 35. Integer division can make the top label fall short of the padded
            // high.
            day_low_temp = Integer.valueOf(temp_data.c_day_low_temp).intValue() - 5;
            day_high_temp = Integer.valueOf(temp_data.c_day_high_temp).intValue() + 5;
            day_temp_range = (day_high_temp - day_low_temp) / 5;
            day_tmp_temp = day_low_temp;

            month_low_temp = Integer.valueOf(temp_data.c_month_low_temp).intValue() - 5;
            month_high_temp = Integer.valueOf(temp_data.c_month_high_temp).intValue() + 5;
            month_temp_range = (month_high_temp - month_low_temp) / 5;
            month_tmp_temp = month_low_temp;

            f_day_low_temp = Integer.valueOf(temp_data.f_day_low_temp).intValue() - 5;
            f_day_high_temp = Integer.valueOf(temp_data.f_day_high_temp).intValue() + 5;
            f_day_temp_range = (f_day_high_temp - f_day_low_temp) / 5;
            f_day_tmp_temp = f_day_low_temp;

            f_month_low_temp = Integer.valueOf(temp_data.f_month_low_temp).intValue() - 5;
            f_month_high_temp = Integer.valueOf(temp_data.f_month_high_temp).intValue() + 5;
            f_month_temp_range = (f_month_high_temp - f_month_low_temp) / 5;
            f_month_tmp_temp = f_month_low_temp;

            for (int i = 0; i < day_null; i++) {
                if (i == 0) {
                    day_x_array[day_null - 1] = String.valueOf(now_time);
                } else {
                    // A negative hour wraps to the previous day before it is stored. The first
                    // label (i == 0) is stored before any subtraction, so it never needs wrapping.
                    if (now_time < 0) {
                        now_time = now_time + 24;
                    }

                    day_x_array[(day_null - 1) - i] = String.valueOf(now_time);
                }

                if (day_null > 6) {
                    now_time -= 4;
                } else {
                    now_time -= 1;
                }
            }// for loop

            for (int i = 0; i < 7; i++) {
                month_x_array[i] = "";
            }

            // Fills from index 5 down to 0 while the value rises, so index 5 holds the lowest
            // label and index 0 the highest.
            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    day_y_array[i] = String.valueOf(day_tmp_temp);
                    Log.e("ChartDebug", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
                } else {
                    day_y_array[i] = String.valueOf(day_tmp_temp);
                    Log.e("ChartDebug", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
                }

                day_tmp_temp += day_temp_range;
            }

            Log.i("LiveVideoActivity", String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d",
                    day_high_temp, day_low_temp, day_temp_range));

            // show F temperature
            f_day_y_array = new String[6];

            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                    Log.e("ChartDebug", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
                } else {
                    f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                    Log.e("ChartDebug", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
                }

                f_day_tmp_temp += f_day_temp_range;
            }

            Log.i("LiveVideoActivity", String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d",
                    f_day_high_temp, f_day_low_temp, f_day_temp_range));

            month_y_array = new String[6];

            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    month_y_array[i] = String.valueOf(month_tmp_temp);
                    Log.e("ChartDebug", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
                } else {
                    month_y_array[i] = String.valueOf(month_tmp_temp);
                    Log.e("ChartDebug", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
                }

                month_tmp_temp += month_temp_range;
            }

            Log.i("LiveVideoActivity", String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d",
                    month_high_temp, month_low_temp, month_temp_range));

            // show F temperature
            f_month_y_array = new String[6];
            for (int i = 5; i > -1; i--) {
                if (5 == i) {
                    f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                    Log.e("ChartDebug", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
                } else {
                    f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                    Log.e("ChartDebug", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
                }

                f_month_tmp_temp += f_month_temp_range;
            }

            Log.i("LiveVideoActivity",
                    String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d",
                            f_month_high_temp, f_month_low_temp, f_month_temp_range));

        } catch (NumberFormatException e) {
            Log.i("LiveVideoActivity", e.toString());
        }

    }// day_show_X_Y

    /**
     * Converts the camera's string samples into the four series the chart plots. The lengths come
     * from day_v_null and mom_v_null, so each source array must hold at least that many entries. A
     * non-numeric entry throws NumberFormatException, which is not caught here.
     */
    public void day_graph_data() {
        // initial data
        int day_null = temp_data.day_v_null;
        int month_null = temp_data.mom_v_null;

        data_day = new Double[day_null];

        // celsius
        for (int i = 0; i < day_null; i++) {
            data_day[i] = new Double(Double.valueOf(temp_data.c_temp_day_value_array[i]));
        }

        data_month = new Double[month_null];

        for (int i = 0; i < month_null; i++) {
            data_month[i] = new Double(Double.valueOf(temp_data.c_temp_value_array[i]));
        }

        // fahrenheit
        f_data_day = new Double[day_null];

        for (int i = 0; i < day_null; i++) {
            f_data_day[i] = new Double(Double.valueOf(temp_data.f_temp_day_value_array[i]));
        }

        f_data_month = new Double[month_null];

        for (int i = 0; i < month_null; i++) {
            f_data_month[i] = new Double(Double.valueOf(temp_data.f_temp_value_array[i]));
        }
    }// day_graph_data

    /**
     * The input is in epoch seconds; multiplying by 1000 gives the milliseconds Date expects. The
     * result is formatted in the device's time zone.
     */
    public static String spilt_time(long time_long) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        fmt.setTimeZone(TimeZone.getDefault());

        String date_time = fmt.format(new Date(time_long * 1000L));

        return date_time;
    }

    /**
     * @Description:take a picture when video preview
     */
    public void save_image_for_local_playback() {
        // Both snapshot buttons are disabled for 500 ms so repeated taps do not start overlapping
        // captures to the same file.
        isnapshot.setClickable(false);
        isnapshot_landspace.setClickable(false);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                isnapshot.setClickable(true);
                isnapshot_landspace.setClickable(true);
            }
        }, 500);

        // Every snapshot is written to the same path, replacing the previous one.
        String store_path = cd.path + "/loacl_image.png";
        livePlayer.takeLocalIcon(store_path);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the menu, home and power keys unconsumed so the system still
        // handles them.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }

        // The icon is captured before noSoundToBack(), because noSoundToBack() stops the
        // connection that the capture needs.
        if (keyCode == KeyEvent.KEYCODE_HOME) { // home key
            setMainPageIcon(); // camera icon
            noSoundToBack(); // stop video
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_POWER) { // power off key
            setMainPageIcon(); // camera icon
            noSoundToBack(); // stop video
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }// onKeyDown

    /**
     * Common exit path for back, home, power and screen-off.
     */
    public void noSoundToBack() {
        // If the record close is pressed
        if (record_close_status) {
            return;
        }

        // the recording is still being saved
        if (isWaitRecording) {
            return;
        }

        // Pending record callbacks are dropped so none fire after the activity is gone.
        if (record_handler != null) {
            record_handler.removeCallbacksAndMessages(null);
            record_handler = null;
        }

        // if the speaker was pressed, need to release the button
        if (button_status == 0) {
            // stop read audio data
            audio_command_control = 0;
            new support_two_way().execute(cd.camId);
        }

        // If recording then stop it before leaving
        if (1 == record_status) {
            record_status = 0;
            path = getFileStreamPath(cd.camId).toString();
            new support_recording().execute(cd.camId);
            isWaitRecording = true;
        }

        // save the admin account
        if (1 == cd.save_admin) {
            cd.save_account = Admin_data[0];
            cd.save_password = Admin_data[1];
        } else {
            cd.save_account = "";
            cd.save_password = "";
        }

        if (isRecording) {
            stopRecording();
        }

        end = true;

        // The result must be set before finish() so the caller receives the camera data and the
        // frame size.
        bundle = new Bundle();
        intent = new Intent();
        bundle.putInt("rgb565_pic_size", rgb565_pic_size);
        bundle.putSerializable("CameraData", cd);
        bundle.putSerializable("width", src_width);
        bundle.putSerializable("height", src_height);
        intent.putExtras(bundle);
        LiveVideoActivity.this.setResult(resultCode, intent);// activity
        stopConnection();

        if (push_play_status != null) {
            if (push_play_status.equals("open")) {
                Log.e("LiveVideoActivity", "Screen turns ON!");
            }
        }

        if (gen_handler != null) {
            gen_handler.removeCallbacksAndMessages(null);
        }

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

        // audioPlayer is static, so it is released here even if another path already paused it. A
        // failure during release is swallowed so the exit still completes.
        try {
            if (audioPlayer != null) {
                audioPlayer.flush();
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        if (isWaitRecording) {
            // give the recording task time before finishing
            new Handler().postDelayed(() -> finish(), 500);
        } else {
            finish();
        }
    }// noSoundToBack

    private void showPasswordDefalutDialog(int id) {
        // Audio is paused, not released, while the password dialog is shown.
        if (audioPlayer != null) {
            audioPlayer.pause();
        }

        new MsgDialog(LiveVideoActivity.this, R.string.lvideo_for_gen_change_pw_title, id, false, R.string.ok,
                (dialogInterface, which) -> {
                    showKeyboard();
                    // If saved credentials exist, dialog 1 is shown directly; otherwise the
                    // account is asked for first.
                    if ((cd.save_account != null) && (cd.save_password != null)) {
                        LiveVideoActivity.this.showDialog(1);
                    } else {
                        AccountDialog account_dialog = new AccountDialog(LiveVideoActivity.this,
                                new AccountDialog.Callback() {

                                    @Override
                                    public void onPositiveButton(String account, String password) {
                                        // encrypt account and password
                                        Admin_data[0] = AESUtils.encryptDecryptString(account);
                                        Admin_data[1] = AESUtils.encryptDecryptString(password);
                                        LiveVideoActivity.this.showDialog(1);
                                    }

                                    @Override
                                    public void onNegativeButton() {
                                    }
                                });

                        account_dialog.createDialog().show();
                    }
                }).Show();
    }

    private void initScreenObserver() {
        mScreenObserver = new ScreenObserver(this);
        mScreenObserver.observerScreenStateUpdate(new ScreenObserver.observerScreenStateUpdateListener() {
            @Override
            public void onScreenOn() {
                whenScreenOn();
            }

            @Override
            public void onScreenOff() {
                whenScreenOnOff();
            }
        });
    }// initScreenObserver

    private void whenScreenOn() {
        Log.e("ScreenDebug", "ON");
    }// whenScreenOn

    /**
     * Turning the screen off leaves the live view through the normal exit path.
     */
    private void whenScreenOnOff() {
        Log.e("ScreenDebug", "OFF");
        noSoundToBack();
    }// whenScreenOnOff

    // show the side layouts and the zoom-in icon, or hide them and show the zoom-out icon
    public void glviewLyoutControlforZoonInOut(boolean show) {
        if (show) {
            glview_left_lyout.setVisibility(View.VISIBLE);
            glview_right_lyout.setVisibility(View.VISIBLE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
        } else {
            glview_left_lyout.setVisibility(View.GONE);
            glview_right_lyout.setVisibility(View.GONE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
        }
    }

    public void setMainPageIcon() {
        // An icon is taken only while frames are rendering and updateIcon is 1. Otherwise no
        // capture is attempted.
        if (1 == cd.updateIcon && start_rendering) {
            String icon_path = cd.path + "/camIcon.jpg";
            livePlayer.takeIconPhoto(icon_path);
        } else {
            Log.e("LiveVideoActivity", "rgb565_pic_size < 0 !");
        }
    }

}
