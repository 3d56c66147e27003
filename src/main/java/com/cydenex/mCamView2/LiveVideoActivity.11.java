package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.Utility;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

@SuppressWarnings("deprecation")
public class LiveVideoActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener{
    

    CameraData cd;
    MobileSettingsData msd_get;
    TemperatureData temp_data;
    int fps_camsetting = 0;
    LineChart chart;
    TextView displayText;
    String day_header,day_epoch_time,month_header,month_epoch_time,now_epoch_time;
    boolean day_status,temperature_chart_firsttime;
    boolean get_temperature_data;
    RelativeLayout temperaturelayout,icon_feature_layout,temperature_chart_layout;
    private LiveLoadingWheel dialog;
    int micEnabled;
    View view;
    boolean needResendTemperatureData;

    /**
     * Asks the local service on UDP port 6037 for this camera's mobile settings, then reads frame
     * rate and mic state from the reply.
     */
    private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            String deviceid = params[0];
            byte[] pkt;
            try (DatagramSocket sock = new DatagramSocket()) {
                // Without this, receive would block the worker thread indefinitely. After 10
                // seconds it throws a timeout, which the InterruptedIOException catch handles.
                sock.setSoTimeout(10000);
                byte[] deviceidByte = EncodingUtils.getBytes(deviceid, "UTF-8");

                // The device id must encode to at least nine bytes, because indexes 0 to 8 are
                // read. Only those nine bytes are sent, and any longer id is cut.
                byte[] msg = {
                        (byte) 0xab, (byte) 0xcd,    // magic
                        0x00, 0x15,        // length
                        0x01,            // version
                        0x2b,            // message type
                        0x01, 0x01,        // control index
                        0x07, 0x02,        // encoding: ULPDID
                        0x0a,

                        // ASCII serial number
                        (byte) deviceidByte[0], (byte) deviceidByte[1], (byte) deviceidByte[2], (byte) deviceidByte[3],
                        (byte) deviceidByte[4], (byte) deviceidByte[5], (byte) deviceidByte[6], (byte) deviceidByte[7],
                        (byte) deviceidByte[8],

                        0x00, 0x03,        // UE ID Type
                        0x01,            // length
                        0x00,            // IMSI
                        (byte) 0xfe,
                };

                try {
                    InetAddress destAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket datagramPacket = new DatagramPacket(msg, msg.length, destAddr, 6037);
                    try {
                        sock.send(datagramPacket);
                        // A reply longer than 1514 bytes is cut to the buffer length by receive.
                        // The parser then stops at the buffer end.
                        pkt = new byte[1514];
                        DatagramPacket dp = new DatagramPacket(pkt,pkt.length);
                        sock.receive(dp);
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivity", "6 sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                        return null;
                    } catch (NullPointerException e) {
                        Log.e("LiveVideoActivity", "NullPointerException, e = " + e.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
                return pkt;
            } catch (NullPointerException e) {
                Log.e("LiveVideoActivity", "NullPointerException, e = " + e.toString());
            } catch (SocketException e) {
                Log.e("LiveVideoActivity", "SocketException = " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // Once the activity is finishing, the reply no longer matters, so no state is updated.
            if (isFinishing()) {
                return;
            }

            int failedReason;
            // A null result means the request timed out or the socket failed. The previous
            // settings are kept.
            if (result == null) {
                return;
            } else {
                // Any nonzero result leaves fps_camsetting and micEnabled at their earlier values.
                failedReason = parseReply(result);
                if(failedReason != 0)
                {
                    return;
                }
            }

            msd_get = new MobileSettingsData();
            msd_get.Parse(result);
            fps_camsetting = msd_get.frameRate;
            micEnabled = msd_get.micEnabled;
            Log.i("LiveVideoActivity","!!!sibo sibo fps = "+fps_camsetting+"micEnabled "+micEnabled);


            msd_get = new MobileSettingsData();
            msd_get.Parse(result);
            fps_camsetting = msd_get.frameRate;
            Log.i("LiveVideoActivity","sibo sibo fps = "+fps_camsetting);

        }

        /**
         * Returns 0 on success. Returns -1, -2 or -3 for a bad magic, version or message type.
         * Otherwise it returns the failed reason reported in the reply.
         */
        int parseReply(byte[] pkt) {
            int i;

            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e("LiveVideoActivity", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e("LiveVideoActivity", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // Type 44 is the full settings reply and falls through to the variable parsing. Type 4
            // returns success at once, without any response code being read.
            if (44 != pkt[5]) {
                // Message type 4 counts as success, any other type is rejected.
                if (4 == pkt[5]) {
                    return 0;
                }
                Log.e("LiveVideoActivity", String.format("message type %d isn't GSS_MSG_GET_3GPP_SETTINGS_REP(%d)",
                        pkt[5], 44));
                return -3;
            }


            int msgLen = (pkt[2] << 8) + pkt[3];
            byte responseCode = 0x01;
            byte failedReason = 0x01;
            byte modelId = 00;
            // The body is a list of entries, each a type byte, a length byte and then the value,
            // so the next entry starts at 2 plus the unsigned length. For example, an entry at
            // index 6 with length 1 puts the next entry at 9. The i + 2 check keeps the value read
            // inside the buffer.
            for (i = 6; i < msgLen && i + 2 < pkt.length; i += 2 + Utility.toUnsigned(pkt[i + 1])) {
                switch (pkt[i]) {
                    case 0x01: /* no reply required*/
                        break;
                    case 0x09:
                        responseCode = pkt[i + 2];
                        break;
                    case 0x0a:
                        failedReason = pkt[i + 2];
                        break;
                    case 0x28:
                        modelId = pkt[i + 2];
                        break;
                    default:
                        Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }
            }
            Log.d("LiveVideoActivity", "Parse done!");

            // A zero response code means success whatever failed reason was seen. If the code is
            // not zero and no reason entry came, the default of 1 is returned, so failure is still
            // nonzero.
            if (responseCode == 0x00) {
                Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelId));
                return 0;
            }
            Log.e("LiveVideoActivity", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Holds the result of the last temperature reply. showTemperature reads it to decide whether
     * the chart resets to the day view.
     */
    int failreason_for_temperature = 0;
    /**
     * Asks the local service for the camera's temperature records and, when the reply allows,
     * fills and shows the day and month chart.
     */
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... params) {
            String deviceid = params[0];
            byte[] pkt;
            try (DatagramSocket sock = new DatagramSocket()) {
                sock.setSoTimeout(10000);
                byte[] deviceidByte = EncodingUtils.getBytes(deviceid, "UTF-8");

                byte[] msg = {
                        (byte)0xab, (byte)0xcd,	// magic
                        0x00, 0x15,		// length
                        0x01,			// version
                        (byte)0x9e,			// message type
                        0x01, 0x01,		// control index
                        0x00, 0x02,		// encoding: ULPDID
                        0x0a,

                        // ASCII serial number
                        (byte)deviceidByte[0], (byte)deviceidByte[1], (byte)deviceidByte[2], (byte)deviceidByte[3],
                        (byte)deviceidByte[4], (byte)deviceidByte[5], (byte)deviceidByte[6], (byte)deviceidByte[7],
                        (byte)deviceidByte[8],

                        0x00, (byte)0xe4,		// Temperature THLD
                        0x01,			// length
                        0x00,			// current temperature
                        (byte)0xfe
                };

                try {
                    InetAddress destAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket datagramPacket = new DatagramPacket(msg, msg.length, destAddr, 6037);
                    try {
                        sock.send(datagramPacket);
                        pkt = new byte[1514];
                        DatagramPacket dp = new DatagramPacket(pkt,pkt.length);
                        sock.receive(dp);
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoActivity", "5 sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
                return pkt;
            } catch (NullPointerException e) {
                Log.e("LiveVideoActivity", "SocketException = " + e.toString());
            } catch (SocketException e) {
                Log.e("LiveVideoActivity", "SocketException = " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            Log.i("LiveVideoActivity", "into onPostExecute");
            // parseReply takes a null result and returns -1, so a timeout ends up on the failure
            // path below.
            int failedReason = parseReply(result);
            Log.i("LiveVideoActivity", "failedReason : " + failedReason);
            failreason_for_temperature =failedReason;
            int errId;
            try {
                // The loading wheel is dismissed on every outcome. Dismissing can throw if the
                // window is already gone, and those exceptions are only logged.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            } catch (final NullPointerException e) {
                Log.i("LiveVideoActivity", e.toString());
            } catch (final IllegalArgumentException e) {
                Log.i("LiveVideoActivity", e.toString());
            } catch (final WindowManager.BadTokenException e) {
                Log.i("LiveVideoActivity", e.toString());
            }

            // Both 0 and 10 count as data being available, so both are parsed into
            // TemperatureData.
            if (failedReason == 0 || failedReason ==10) {
                temp_data = new TemperatureData();
                temp_data.Parse(result);
                Log.i("LiveVideoActivity","temp_data.day_v_null = "+temp_data.day_v_null);
                // A value of 1 means there is too little data to chart. The dialog's only button
                // closes the activity.
                if(temp_data.day_v_null == 1)
                {

                    // Create the dialog.
                    MsgDialog m = new MsgDialog(LiveVideoActivity.this,
                            R.string.error,
                            R.string.insuffient_data_temperature,
                            false,
                            R.string.ok,
                            (dialog, which) -> LiveVideoActivity.this.finish());

                    try {
                        m.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivity", "BadTokenException" + e);
                    }
                }
                else
                    showTemperature();
            } else {
                // The flag marks that the records must be requested again. showTemperature clears
                // it after a successful display.
                needResendTemperatureData = true;

                switch (failedReason) {
                    case 0x04:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 0x05:
                        errId = R.string.get_settings_failed;
                        break;
                    case 0x1a:
                        errId = R.string.usernameerror;
                        break;
                    default:
                        errId = R.string.getsettings_get_Other_settings_failed;
                        break;
                }
                Log.e("LiveVideoActivity", "Failed reason = " + failedReason+", errId = " + errId);
            }
        }

        int parseReply(byte[] pkt) {
            int i;
            if (pkt == null)
                return -1;

            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e("LiveVideoActivity", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e("LiveVideoActivity", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // The type byte is compared unsigned because 0x9f is negative as a signed byte and
            // would never equal 159.
            if (0x9f != Utility.toUnsigned(pkt[5])) {
                Log.e("LiveVideoActivity", String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)",
                        pkt[5], 159));
                return -3;
            }

            // The length is built from unsigned bytes, so 0x01 and 0x20 give 288 rather than a
            // value bent by sign.
            int msgLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            byte responseCode = 0x01;
            byte failedReason = 0x01;
            byte modelId = 00;
            // Unlike the settings parser, unknown entry types are skipped silently here.
            for (i = 6; i < msgLen && i + 2 < pkt.length; i += 2 + Utility.toUnsigned(pkt[i + 1])) {
                switch (pkt[i]) {
                    case 0x09:
                        responseCode = pkt[i + 2];
                        break;
                    case 0x0a:
                        failedReason = pkt[i + 2];
                        break;
                    case 0x28:
                        modelId = pkt[i + 2];
                        break;
                    default:
                        break;
                }
            }
            Log.d("LiveVideoActivity", "Parse done!");

            if (responseCode == 0x00) {
                Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelId));
                return 0;
            }
            Log.e("LiveVideoActivity", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }

        public void showTemperature() {
            // Cleared first, so a completed display is not requested again.
            needResendTemperatureData = false;
            now_epoch_time = spilt_time(temp_data.now_epoch_time);
            if(temp_data.day_v_null == 0)
                day_epoch_time = spilt_time(temp_data.now_epoch_time - 82800L);//23hr = 82800 sec
            else
            {
                // day_v_null is treated as a count of hours. For a value of 30, first_time_in_day
                // is 1 and remain_time_in_next_day is 21600. The start is then now minus 82800
                // minus 21600 seconds.
                long first_time_in_day = (long) Math.floor(temp_data.day_v_null /24);
                long remain_time_in_next_day = 3600*(temp_data.day_v_null %24);
                day_epoch_time = spilt_time(temp_data.now_epoch_time - (82800L*first_time_in_day) - remain_time_in_next_day);
                Log.i("LiveVideoActivity"," day time "+day_epoch_time);
            }
            Log.i("LiveVideoActivity","temp_data.mom_v_null = "+temp_data.mom_v_null);
            if(temp_data.mom_v_null == 0)
                month_epoch_time = spilt_time(temp_data.now_epoch_time - 2592000L);//30days  = 2592000 sec
            else
            {
                // Uses the same hour-count split as the day range, applied to mom_v_null.
                long first_time_in_day = (long) Math.floor(temp_data.mom_v_null /24);
                long remain_time_in_next_day = 3600*(temp_data.mom_v_null %24);
                month_epoch_time = spilt_time(temp_data.now_epoch_time - (82800L*first_time_in_day) - remain_time_in_next_day);
            }
            // Headers take the form "start~now" and use the spilt_time formatting for both ends.
            day_header = day_epoch_time+"~"+now_epoch_time;
            month_header = month_epoch_time+"~"+now_epoch_time;

            final ImageView month_bt = (ImageView)view.findViewById(R.id.day_or_hour_live);
            month_bt.setSelected(true);
            month_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click clears the chart and the selected-value text, then redraws it in
                    // the other mode, toggling day_status.
                    chart.removeAllViews();
                    displayText.setText("");
                    if(day_status == true) {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, 431);
                    }
                    else {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);
                    }
                }
            });
            day_show_X_Y();
            day_graph_data();

            // These are looked up after the click listener is attached. The listener reads the
            // fields only when clicked, by which time they are set.
            displayText = (TextView) findViewById(R.id.valueDisplayText);
            chart = (LineChart) findViewById(R.id.lineChart);
            showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);
            // The chart layout replaces the temperature and icon layouts only when a fetch was
            // requested. The flag is reset so later redraws leave the layout alone.
            if (get_temperature_data) {
                get_temperature_data = false;
                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                temperature_chart_layout.setVisibility(View.VISIBLE);
                // The first display, or one after a failed fetch, starts in day mode.
                if (temperature_chart_firsttime || failreason_for_temperature != 0) {
                    day_status = true;
                    temperature_chart_firsttime = false;
                }
            }
        }

    }
}
