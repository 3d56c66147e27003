package com.cydenex.mCamView2;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.util.EncodingUtils;

public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener {

    LiveVideo2Binding binding;

    View view;
    SVideoPlayer2 livePlayer,livePlayer2,livePlayer3,livePlayer4;
    Button live_partol;
    RelativeLayout patrol_panel,temperaturelayout,icon_feature_layout,temperature_chart_layout;

    CameraData cd;

    RealmList<CameraInfo> cameraList;
    private int sendChannel = 0;

    private LoadingDialog dialog;
    int[] record_status = {0, 0, 0, 0};
    boolean isWaitRecording = false;
    int failreason_for_temperature = 0;
    boolean[] start_rendering = new boolean[4];

    LineChart chart;
    String now_epoch_time, day_epoch_time, month_epoch_time;
    boolean day_status = false, temperature_chart_firsttime = true, get_temperature_data = true,
            needResendTemperatureData = false;

    TemperatureData temp_data;
    String day_header, month_header;
    TextView displayText;
    public static int settings_channel_number = 13;
    static DatagramSocket sock_6037;

    /**
     * Hiding the UI or moving to the background drops the live connections to free memory.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN: // 20
            case TRIM_MEMORY_BACKGROUND: // 40
                Log.e("william", "onTrimMemory");
                doDisconnectEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Each channel still marked recording (1) is reset to 0 and its status is sent, then
     * isWaitRecording is set.
     */
    private void checkRecordingStatus() {
        for (int i = 0; i < record_status.length; i++) {
            if (1 == record_status[i]) {
                record_status[i] = 0;
                sendRecordingStatus(cameraList.get(i).getCamId(), cameraList.get(i).getName(),
                        getFileStreamPath(cameraList.get(i).getCamId()).toString(), i);
            }
        }
        isWaitRecording = true;
    }

    /**
     * Only players that have a camera in the list, a known resolution and have started rendering
     * are scaled, so an idle player is never touched.
     */
    public void glviewLyoutControlforZoonInOut(boolean increase) {
        if (cameraList.size() > 0) {
            if (livePlayer.getVideoResolution() != null && start_rendering[0]) {
                livePlayer.changeViewScale(increase);
            }
        }
        if (cameraList.size() > 1) {
            if (livePlayer2.getVideoResolution() != null && start_rendering[1]) {
                livePlayer2.changeViewScale(increase);
            }
        }
        if (cameraList.size() > 2) {
            if (livePlayer3.getVideoResolution() != null && start_rendering[2]) {
                livePlayer3.changeViewScale(increase);
            }
        }
        if (cameraList.size() > 3) {
            if (livePlayer4.getVideoResolution() != null && start_rendering[3]) {
                livePlayer4.changeViewScale(increase);
            }
        }
    }

    /**
     * Saves an icon snapshot for each rendering channel when updateIcon is 1; the folder named
     * after the camera id is created first if it is missing.
     */
    public void setMainPageIcon() {
        if (1 == cd.updateIcon) {
            if (cameraList.size() > 0) {
                if (livePlayer.getVideoResolution() != null && start_rendering[0]) {
                    File path = getFileStreamPath(cameraList.get(0).getCamId());
                    if (!path.exists()) {
                        path.mkdir();
                    }
                    livePlayer.takeIconPhoto(cameraList.get(0).getPath() + "/" +
                            "camIcon" + ".jpg");
                }
            }
            if (cameraList.size() > 1) {
                if (livePlayer2.getVideoResolution() != null && start_rendering[1]) {
                    File path = getFileStreamPath(cameraList.get(1).getCamId());
                    if (!path.exists()) {
                        path.mkdir();
                    }
                    livePlayer2.takeIconPhoto(cameraList.get(1).getPath() + "/" +
                            "camIcon" + ".jpg");
                }
            }
            if (cameraList.size() > 2) {
                if (livePlayer3.getVideoResolution() != null && start_rendering[2]) {
                    File path = getFileStreamPath(cameraList.get(2).getCamId());
                    if (!path.exists()) {
                        path.mkdir();
                    }
                    livePlayer3.takeIconPhoto(cameraList.get(2).getPath() + "/" +
                            "camIcon" + ".jpg");
                }
            }
            if (cameraList.size() > 3) {
                if (livePlayer4.getVideoResolution() != null && start_rendering[3]) {
                    File path = getFileStreamPath(cameraList.get(3).getCamId());
                    if (!path.exists()) {
                        path.mkdir();
                    }
                    livePlayer4.takeIconPhoto(cameraList.get(3).getPath() + "/" +
                            "camIcon" + ".jpg");
                }
            }
        } else {
            Log.e("MultiChannelLiveVideo", "rgb565_pic_size < 0 !");
        }
    }

    private void setPartolListener() {
        patrol_panel = (RelativeLayout) view.findViewById(R.id.patrol_panel);
        // Bit 4 of function byte 3 selects the editable patrol panel, and that same bit makes the
        // patrol button require a saved account and password.
        if (Utility.byteToBit(cd.function_bits[3]).get(4)) {
            patrol_panel.removeView(view.findViewById(R.id.patrol_include));
            View panelView = LayoutInflater.from(this).inflate(R.layout.patrol_panel_edit, null);
            patrol_panel.addView(panelView);
        }
        live_partol.setOnClickListener(v -> {
            if (Utility.byteToBit(cd.function_bits[3]).get(4) && (cd.save_account == null || cd.save_password == null)) {
                onCreateDialog(8).show();
                return;
            }
            patrol_panel.setVisibility(View.VISIBLE);
            temperaturelayout.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.INVISIBLE);
            // A new model is built on each open, so the PTZ view always shows the position read
            // for the channel selected now.
            PTZModel model = new PTZModel(cd);
            model.SetUpdater(new PTZView(view, model, Utility.byteToBit(cd.function_bits[3]).get(4)));
            model.setChannel(sendChannel);
            model.CallGetPTZXY();
        });
        Button patrol_panel_leave = (Button) view.findViewById(R.id.patrol_panel_leave);
        patrol_panel_leave.setOnClickListener(v -> {
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperature_chart_layout.setVisibility(View.INVISIBLE);
            patrol_panel.setVisibility(View.GONE);
            // Leaving the panel hides the keyboard, which the editable panel's fields may have
            // opened.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });
    }


    private void refreshCameraStatus() {
        if (cameraList.size() > 0) {
            // Only color 1 counts as online; any other value shows as offline.
            if (cameraList.get(0).getCamColor() == 1) { // green
                binding.camera1Status.setBackgroundResource(R.drawable.camera_online_green);
            } else { // show as red
                binding.camera1Status.setBackgroundResource(R.drawable.camera_offline_red);
            }
        }
        if (cameraList.size() > 1) {
            if (cameraList.get(1).getCamColor() == 1) {
                binding.camera2Status.setBackgroundResource(R.drawable.camera_online_green);
            } else {
                binding.camera2Status.setBackgroundResource(R.drawable.camera_offline_red);
            }
        }
        if (cameraList.size() > 2) {
            if (cameraList.get(2).getCamColor() == 1) {
                binding.camera3Status.setBackgroundResource(R.drawable.camera_online_green);
            } else {
                binding.camera3Status.setBackgroundResource(R.drawable.camera_offline_red);
            }
        }
        if (cameraList.size() > 3) {
            if (cameraList.get(3).getCamColor() == 1) {
                binding.camera4Status.setBackgroundResource(R.drawable.camera_online_green);
            } else {
                binding.camera4Status.setBackgroundResource(R.drawable.camera_offline_red);
            }
        }
    }

    /**
     * Maps a model ID to its PTZ level: 2 or 1 for the listed models, -1 passed through for -1,
     * and 0 for any other.
     */
    int PTZSupportedLevel(int modelID) {
        switch (modelID) {
            case 7:
            case 10:
            case 11:
            case 12:
                return 2;
            case -1:
                return -1;
            case 5:
            case 6:
            case 25:
            case 26:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 151:
            case 152:
                return 1;
            default:
                return 0;
        }
    }

    private String getCurrentSensorScale() {
        // Only 1 means Celsius; any other value shows Fahrenheit.
        if (cd.temperature_scale_is_Celsius == 1) { // Celsius
            return "\u00b0C";
        } else { // Fahrenheit
            return "\u00b0F";
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        long valueEpochTime;
        if (day_status) { //day
            // The day chart has 24 hourly points with x = 23 at the camera's current time, so each
            // step left is one hour back; with x = 20 the value is 3 * 3600 seconds before
            // camera_epoch_time.
            valueEpochTime = (temp_data.camera_epoch_time - (long) (23 - (int) e.getX()) * 60 * 60);
        } else { //month
            // The month chart has 720 hourly points (30 days) with x = 719 at the current time.
            valueEpochTime = (temp_data.camera_epoch_time - (long) (719 - (int) e.getX()) * 60 * 60);
        }
        // Epoch seconds are shown in UTC, so the label shows the hour as the camera's time gives
        // it and not shifted by the phone's zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:00");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The epoch value is in seconds while Date takes milliseconds.
        String time = format.format(new Date(valueEpochTime * 1000L));
        String valueText = time + "  " + e.getY() + getCurrentSensorScale();
        displayText.setText(valueText);
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The slide animation must be set after super.finish() to apply to this exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
    }

    /**
     * Asks the local service on UDP port 6037 for the temperature records of one camera, given its
     * MAC string in params[0], and shows the chart or an error.
     */
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            byte[] pkt = null;

            try {
                // A receive that gets no reply within 10 seconds throws, and the task then returns
                // null.
                sock_6037.setSoTimeout(10000);
                String macAddress = params[0];
                byte[] macBytes;
                try {
                    // The request carries exactly the first nine bytes of the MAC string; a
                    // shorter string throws ArrayIndexOutOfBoundsException, which is not caught
                    // here.
                    macBytes = EncodingUtils.getBytes(macAddress, "UTF-8");
                    final String host = "127.0.0.1";
                    byte msg[] = new byte[]{(byte) 0xab, (byte) 0xcd, //magic ID
                            0x00, 0x15, 0x01,
                            (byte) 0x9e, //protocol message version, msg type
                            0x01, 0x01, (byte) settings_channel_number, 0x02, 0x0a,
                            macBytes[0], macBytes[1], macBytes[2], macBytes[3], macBytes[4], //mac address
                            macBytes[5], macBytes[6], macBytes[7], macBytes[8],

                            0x00, (byte) 0xe4, 0x01, 0x00, (byte) 0xfe
                    };
                    InetAddress ia = InetAddress.getByName(host);
                    // The length is fixed at 25, which is the full size of msg; the header length
                    // field 0x15 (21) counts the bytes after the first four.
                    DatagramPacket dp = new DatagramPacket(msg,
                            25, ia,
                            6037);
                    try {
                        sock_6037.send(dp);
                        pkt = new byte[1514];
                        dp = new DatagramPacket(pkt, pkt.length);
                        sock_6037.receive(dp);
                    } catch (InterruptedIOException iioe) {
                        //receive timed out
                        Log.i("MultiChannelLiveVideo", "5 sock.receive timeout!!!");
                        pkt = null;
                    } catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                        pkt = null;
                    }

                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                    pkt = null;
                }
            } catch (NullPointerException npe) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + npe.toString());
            } catch (SocketException se) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + se.toString());
            }

            return pkt;
        }

        @Override
        protected void onPostExecute(byte[] pkt) {
            Log.i("MultiChannelLiveVideo", "into onPostExecute");
            int failedReason = parseReply(pkt);
            Log.i("MultiChannelLiveVideo", "failedReason : " + failedReason);
            failreason_for_temperature = failedReason;
            // The activity may be gone by the time the task finishes, so dismissing the dialog can
            // throw; those errors are only logged.
            try {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (final NullPointerException e) {
                Log.i("MultiChannelLiveVideo", e.toString());
            } catch (final IllegalArgumentException e) {
                Log.i("MultiChannelLiveVideo", e.toString());
            } catch (final WindowManager.BadTokenException e) {
                Log.i("MultiChannelLiveVideo", e.toString());
            }

            // Reason 10 goes to the success path along with 0, so its packet is also parsed as
            // temperature data.
            if (0 != failedReason && 10 != failedReason) {
                // The flag records that the chart data has to be fetched again; showTemperature
                // clears it.
                needResendTemperatureData = true;
                int errId = R.string.getsettings_get_Other_settings_failed;
                switch (failedReason) {
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 26:
                        errId = R.string.usernameerror;
                        break;
                    default:
                        break;
                }
                Log.e("MultiChannelLiveVideo", "Failed reason = " + failedReason + ", errId = " + errId);
            } else {
                temp_data = new TemperatureData();
                temp_data.Parse(pkt);
                Log.i("MultiChannelLiveVideo", "temp_data.day_v_null = " + temp_data.day_v_null);
                // A day_v_null of 1 is treated as too little data and shows a message in place of
                // the chart.
                if (temp_data.day_v_null == 1) {
                    MsgDialog msgDialog = new MsgDialog(MultiChannelLiveVideo.this, R.string.error,
                            R.string.insuffient_data_temperature, false, R.string.ok,
                            (arg0, arg1) -> { //do nothing
                            });
                    try {
                        msgDialog.Show();
                    } catch (final WindowManager.BadTokenException e) {
                        Log.i("MultiChannelLiveVideo", "BadTokenException" + e);
                    }
                } else {
                    showTemperature();
                }
            }
        }

        int parseReply(byte[] pkt) {
            int errId = 0;
            if (null == pkt) {
                return -1;
            }
            // Negative results (-1 null or bad magic, -2 bad version, -3 wrong type) mark a reply
            // that could not be read; positive ones come from the camera's own failure reason.
            if ((byte) 0xab != pkt[0] || (byte) 0xcd != pkt[1]) {
                errId = -1;
                Log.e("MultiChannelLiveVideo", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            } else if (1 != pkt[4]) {
                errId = -2;
                Log.e("MultiChannelLiveVideo", String.format("message format version %d incorrect", pkt[4]));
            } else if (159 != Utility.toUnsigned(pkt[5])) {
                errId = -3;
                Log.e("MultiChannelLiveVideo", String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)",
                        pkt[5], 159));
            } else {
                // Both start at 1 so a reply that carries no type 9 field counts as failed, and
                // one carrying no type 10 field reports reason 1.
                byte responseCode = 1;
                byte failedReason = 1;
                byte modelID = 0;
                // Bytes 2 and 3 are read as an unsigned big-endian length, so 0x00 0x15 gives 21.
                int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
                // Walks type-length-value fields from byte 6 up to the big-endian length in bytes
                // 2-3: each field is one type byte, one length byte and then its data, so the next
                // field starts 2 + length bytes on. A length taking idx past the received bytes
                // throws ArrayIndexOutOfBoundsException.
                for (int idx = 6; idx < len; idx += (2 + Utility.toUnsigned(pkt[idx + 1]))) {
                    switch (pkt[idx]) {
                        case 9:
                            responseCode = pkt[idx + 2];
                            break;
                        case 10:
                            failedReason = pkt[idx + 2];
                            break;
                        case 40:
                            modelID = pkt[idx + 2];
                            break;
                        default:
                            break;
                    }
                }
                Log.d("MultiChannelLiveVideo", "Parse done!");
                if (responseCode == 0) {
                    errId = 0;
                    Log.i("MultiChannelLiveVideo", String.format("Play success! modelID = %d", modelID));
                } else {
                    errId = failedReason;
                    Log.e("MultiChannelLiveVideo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                }
            }
            return errId;
        }


        public void showTemperature() {
            needResendTemperatureData = false;
            now_epoch_time = spilt_time(temp_data.now_epoch_time);
            long day_time;
            if (temp_data.day_v_null == 0) {
                day_time = temp_data.now_epoch_time - (long) (23 * 3600);
                day_epoch_time = spilt_time(day_time);
            } else {
                // day_v_null is split into whole days and leftover hours; for 50, loop_day is 2
                // and loop_hour is 2 * 3600, so the start is 2 * 23 + 2 = 48 hours back.
                long loop_day = (long) Math.floor((int) (temp_data.day_v_null / 24)); //loop day
                long loop_hour = (long) (temp_data.day_v_null % 24) * 3600; //loop hour
                day_time = temp_data.now_epoch_time - (loop_day * (long) (23 * 3600)) - loop_hour;
                day_epoch_time = spilt_time(day_time);
                Log.i("MultiChannelLiveVideo", " day time " + day_epoch_time);
            }
            long mom_time;
            Log.i("MultiChannelLiveVideo", "temp_data.mom_v_null = " + temp_data.mom_v_null);
            if (temp_data.mom_v_null == 0) {
                // With no empty month slots the month range starts 30 days (720 hours) before now.
                mom_time = temp_data.now_epoch_time - (long) (24 * 3600 * 30);
                month_epoch_time = spilt_time(mom_time);
            } else {
                long loop_day = (long) Math.floor((int) (temp_data.mom_v_null / 24)); //loop day
                long loop_hour = (long) (temp_data.mom_v_null % 24) * 3600; //loop hour
                mom_time = temp_data.now_epoch_time - (loop_day * (long) (23 * 3600)) - loop_hour;
                month_epoch_time = spilt_time(mom_time);
            }

            day_header = day_epoch_time + "~" + now_epoch_time;
            month_header = month_epoch_time + "~" + now_epoch_time;
            ImageView month_bt = (ImageView) view.findViewById(R.id.day_or_hour_live);
            month_bt.setSelected(true);
            month_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    chart.removeAllViews();
                    displayText.setText("");
                    if (day_status) {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart((int) cd.temperature_scale_is_Celsius, 24 * 18 - 1);
                    } else {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart((int) cd.temperature_scale_is_Celsius, 663);
                    }
                }
            });
            day_show_X_Y();
            day_graph_data();
            // displayText and chart are looked up after the month button's listener is set but
            // before any click, so the listener finds them filled.
            displayText = (TextView) findViewById(R.id.valueDisplayText);
            if (AppUtils.checkIsInDarkMode(displayText.getContext())) {
                displayText.setTextColor(getResources().getColor(R.color.white));
            }
            chart = (LineChart) findViewById(R.id.lineChart);
            // The first chart drawn is the day view, which matches day_status being set to true
            // just after.
            showTemperatureLineChart((int) cd.temperature_scale_is_Celsius, 663);
            day_status = true;
            // get_temperature_data is true only for the first successful fetch, so the chart panel
            // is switched in once; later fetches just redraw it.
            if (get_temperature_data) {
                get_temperature_data = false;
                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                temperature_chart_layout.setVisibility(View.VISIBLE);
                if (day_status) {
                    month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                } else {
                    month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                }
                if (temperature_chart_firsttime || failreason_for_temperature != 0) {
                    day_status = true;
                    temperature_chart_firsttime = false;
                }
            }
        }
    }
}
