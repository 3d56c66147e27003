package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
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
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityZ extends FragmentActivity
    implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener
{
    public static Activity mLiveVideoActivityZ;
    public static int settings_channel_number = 13;
    int fps_camsetting = 0;
    Handler mHandler = null;
    private DatagramSocket sock_6037 =null;
    CameraData cd;
    MobileSettingsData msd_get;
    MobileSettingsData msd_set = new MobileSettingsData();

    View view;
    LiveLoadingWheel dialog;
    TemperatureData temp_data;
    boolean get_temperature_data = true;
    RelativeLayout temperaturelayout;
    RelativeLayout temperature_chart_layout;
    RelativeLayout icon_feature_layout;
    LineChart chart;
    TextView displayText;


    boolean temperature_chart_firsttime = true;
    int failreason_for_temperature = 0;
    boolean c_choose = false;
    public int temperature_scale_is_Celsius = -1;
    boolean day_status = false;
    String day_header,day_epoch_time;
    String month_header,month_epoch_time;
    String now_epoch_time;

    boolean needResendTemperatureData = false;

    private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]>
    {
        protected byte[] doInBackground(String... camId)
        {
            try {
                String cid = (String) camId[0];
                try {
                    // A receive that waits longer than 10 seconds throws a SocketTimeoutException.
                    // That is an InterruptedIOException, so it is caught below and the task
                    // returns null.
                    sock_6037.setSoTimeout(10000);
                    byte[] cidArray = EncodingUtils.getBytes(cid, "UTF-8");

                    // Only the first nine UTF-8 bytes of the camera id are sent, so the id must
                    // encode to at least nine bytes or building this array throws.
                    byte[] head = {(byte) 0xAB, (byte) 0xCD, 0x00, 0x15, // header magic id, length
                            0x01, 0x2B, 0x01, 0x01, // message format version, message type 0x2b
                            (byte) VideoChannelManager.getInstance().getChanel(cid), // channel number
                            (byte) 0x02, 0x0A, // camId variable, length 10
                            cidArray[0], cidArray[1], cidArray[2], cidArray[3], cidArray[4], cidArray[5], cidArray[6], cidArray[7], cidArray[8], // camId
                            (byte) 0x00, (byte) 0x03, 0x01, 0x00, (byte) 0xFE // payload
                    };

                    try {
                        InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
                        DatagramPacket dp = new DatagramPacket(head, head.length, serverAddr, 6037);
                        try {
                            sock_6037.send(dp);
                            // The reply is read into a fixed 1514-byte buffer and the whole buffer
                            // is returned, not just the received length. Parsing relies on the
                            // length field in bytes 2 and 3.
                            byte[] temperatureByte = new byte[1514];
                            DatagramPacket inPacket = new DatagramPacket(temperatureByte, temperatureByte.length);
                            sock_6037.receive(inPacket);
                            return temperatureByte;

                        } catch (InterruptedIOException e) {
                            Log.i("LiveVideoActivityZ", "6 " + "sock.receive timeout!!!");
                            return null;
                        } catch (IOException ie) {
                            Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                            return null;
                        }
                    } catch (NullPointerException ne4) {
                        Log.e("LiveVideoActivityZ", "NullPointerException, e = " + ne4.toString());
                        return null;
                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                        return null;
                    }
                } catch (NullPointerException ne5) {
                    Log.e("LiveVideoActivityZ", "NullPointerException, e = " + ne5.toString());
                    return null;
                }
            } catch (SocketException se) {
                Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
                return null;
            }

        }

        int parseReply(byte[] ret){
            byte vs_header_id_1 = (byte)0xAB;
            byte vs_header_id_2 = (byte)0xCD;

            // The reply must start with the same 0xAB 0xCD magic id that the request uses.
            if(ret[0] != vs_header_id_1 || ret[1] != vs_header_id_2)
            {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", ret[0], ret[1]));
                return -1;
            }

            byte vs_message_format_version = 1;
            if(vs_message_format_version != ret[4])
            {
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", ret[4]));
                return -2;
            }

            int VS_MSG_GET_3GPP_SETTINGS_REP = 0x2C;
            if(VS_MSG_GET_3GPP_SETTINGS_REP != ret[5])
            {
                // A message type of 4 counts as success here, even though it is not the settings
                // reply. The caller then parses the buffer as settings anyway.
                if(4 == ret[5])
                {
                    return 0;
                }
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_GET_3GPP_SETTINGS_REP(%d)", ret[5], VS_MSG_GET_3GPP_SETTINGS_REP));
                return -3;
            }


            // The packet length is big-endian in bytes 2 and 3, read as unsigned. For example,
            // 0x01 0x2C gives 256 + 44 = 300.
            int packetLength = (Utility.toUnsigned(ret[2]) << 8) + Utility.toUnsigned(ret[3]);
            // Both codes start at 1, so a reply without a responseCode variable is reported as a
            // failure.
            byte responseCode = 1;
            byte failedReason = 1;

            byte modelId = 0;
            // Variables start at offset 6 and are type, length, value triples. Only the first
            // value byte is read for the known types.
            int i = 6;
            while(i < packetLength)
            {
                switch(ret[i])
                {
                    case 0x01: // known variable, ignored
                        break;
                    case 0x09: //responseCode
                        responseCode = ret[i + 2];
                        break;
                    case 0x0A: //failedReason
                        failedReason = ret[i + 2];
                        break;
                    case 0x28: //modelId
                        modelId = ret[i + 2];
                        break;
                    default:
                        Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", ret[i])) ;
                }
                // The length byte is read unsigned, so each step is 2 to 257 bytes. For example,
                // type 0x09 with length 1 at i = 6 moves i to 9.
                i += 2 + Utility.toUnsigned(ret[i + 1]);
            }

            Log.d("LiveVideoActivityZ", "Parse done!");
            if(0 == responseCode)
            {
                Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", modelId));
                return 0;
            }
            else
            {
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                // The failure is returned as the signed failedReason byte. A reason of 0 with a
                // non-zero responseCode is therefore indistinguishable from success to the caller.
                return (int)failedReason;
            }
        }

        protected void onPostExecute(byte[] temperatureByte) {
            if (temperatureByte == null) {
                return;
            }
            int Result = parseReply(temperatureByte);
            if (Result != 0) {
                return;
            }


            // Settings are parsed off the UI thread. The update task is then scheduled through
            // mHandler, 500 ms later.
            new Thread(() -> {
                msd_get = new MobileSettingsData();
                msd_get.Parse(temperatureByte);

                fps_camsetting = msd_get.frameRate;
                Log.i("LiveVideoActivityZ", "sibo sibo fps = " + fps_camsetting);
                msd_set = msd_get;

                // All pending callbacks and messages are cleared first, so only one update task
                // stays queued.
                mHandler.removeCallbacksAndMessages(null);
                if (!isFinishing()) {
                    mHandler.postDelayed(mUpdateConnectionInfoTask, 500);
                }

            }).start();
        }
    }



    /**
     * Requests temperature records (type 0x9E, reply 0x9F) for the fixed settings_channel_number,
     * not the channel looked up per camera.
     */
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]>
    {
        protected byte[] doInBackground(String... camId)
        {
            byte[] temperatureByte;
            try {
                try {
                    String cid = (String) camId[0];
                    try {
                        sock_6037.setSoTimeout(10000);
                        byte[] cidArray = EncodingUtils.getBytes(cid, "UTF-8");

                        // This uses the same layout as the settings request. Only the message
                        // type, the channel byte and the payload differ.
                        byte[] head = {(byte) 0xAB, (byte) 0xCD, 0x00, 0x15, // header magic id, length
                                0x01, (byte) 0x9E, 0x01, 0x01, // message format version, message type 0x9e
                                (byte) settings_channel_number, // channel number
                                (byte) 0x02, 0x0A, // camId variable, length 10
                                cidArray[0], cidArray[1], cidArray[2], cidArray[3], cidArray[4], cidArray[5], cidArray[6], cidArray[7], cidArray[8], // camId
                                0x00, (byte) 0xE4, 0x01, 0x00, (byte) 0xFE // payload
                        };

                        try {
                            InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
                            DatagramPacket dp = new DatagramPacket(head, head.length, serverAddr, 6037);
                            try {
                                sock_6037.send(dp);
                                temperatureByte = new byte[1514];
                                DatagramPacket inPacket = new DatagramPacket(temperatureByte, temperatureByte.length);
                                sock_6037.receive(inPacket);
                                return temperatureByte;

                            } catch (InterruptedIOException e) {
                                Log.i("LiveVideoActivityZ", "5 " + "sock.receive timeout!!!");
                                return null;
                            } catch (IOException ie) {
                                Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                                return null;
                            }
                        } catch (UnknownHostException uhe) {
                            Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                            return null;
                        }
                    } catch (NullPointerException ne5) {
                        Log.e("LiveVideoActivityZ", "SocketException = " + ne5.toString());
                        return null;
                    }
                } catch (SocketException se) {
                    Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
                    return null;
                }
            } catch (Throwable e) {
                throw e;
            }

        }

        protected void onPostExecute(byte[] temperatureByte)
        {
            int Result = parseReply(temperatureByte);
            // The result is stored before anything else so that showTemperature can see whether
            // the last request failed.
            failreason_for_temperature = Result;

            try {
                // The loading dialog is dismissed only while the activity is still alive. Window
                // errors from a detached dialog are logged and ignored.
                if(dialog != null &&( null != dialog ) && dialog.isShowing()){
                    if(mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()){
                        dialog.dismiss();
                    }
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ" , e.toString());
            }
            catch (IllegalArgumentException e) {
                Log.i("LiveVideoActivityZ" , e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }

            if(Result == 0){
                temp_data = new TemperatureData();
                try {
                    temp_data.Parse(temperatureByte);
                } catch (ArrayIndexOutOfBoundsException ex) {
                    // A short record buffer starts another request. This call still goes on below
                    // with the partly parsed temp_data.
                    new GetTemperatureInfoTask().execute(cd.camId);
                }
                Log.i("LiveVideoActivityZ", "temp_data.day_v_null = " + temp_data.day_v_null);
                // A day_v_null of exactly 1 shows an error dialog whose button finishes the
                // activity. Any other value draws the chart.
                if(temp_data.day_v_null ==1)
                {
                    MsgDialog showDialog = new MsgDialog(LiveVideoActivityZ.this, R.string.error, R.string.insuffient_data_temperature, false, R.string.ok, (dialog, which) -> finish());
                    try {
                        showDialog.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                    }
                }else {
                    showTemperature();
                }
            }else {
                // Any failure, including a null reply, only sets the resend flag. Nothing is
                // retried here.
                needResendTemperatureData = true;
            }
        }

        int parseReply(byte[] ret){
            byte vs_header_id_1 = (byte)0xAB;
            byte vs_header_id_2 = (byte)0xCD;

            // This version accepts null because doInBackground returns null on every network
            // error.
            if(ret == null) return -1;
            if(ret[0] != vs_header_id_1 || ret[1] != vs_header_id_2)
            {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", ret[0], ret[1]));
                return -1;
            }

            byte vs_message_format_version = 1;
            if(vs_message_format_version != ret[4])
            {
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", ret[4]));
                return -2;
            }

            // The type byte is compared unsigned, because 0x9F is negative as a Java byte.
            if(Utility.toUnsigned(ret[5]) != 159)
            {
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", ret[5], 159));
                return -3;
            }


            int packetLength = (Utility.toUnsigned(ret[2]) << 8) + Utility.toUnsigned(ret[3]);
            byte responseCode = 1;
            byte failedReason = 1;

            byte modelId = 0;
            int i = 6;
            while(i < packetLength)
            {
                switch(ret[i])
                {
                    case 0x09: //responseCode
                        responseCode = ret[i + 2];
                        break;
                    case 0x0A: //failedReason
                        failedReason = ret[i + 2];
                        break;
                    case 0x28: //modelId
                        modelId = ret[i + 2];
                        break;
                }
                i += 2 + Utility.toUnsigned(ret[i + 1]);
            }

            Log.d("LiveVideoActivityZ", "Parse done!");
            if(0 == responseCode)
            {
                Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", modelId));
                return 0;
            }
            else
            {
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return (int)failedReason;
            }
        }

        public void showTemperature(){

            // Cleared here, so the flag stays set only while no successful reply has been shown.
            needResendTemperatureData = false;

            now_epoch_time = spilt_time(temp_data.now_epoch_time);
            if (temp_data.day_v_null == 0){
                // With no gap, the day range starts 23 hours (82800 s) before now.
                day_epoch_time = spilt_time(temp_data.now_epoch_time - 23 * 60 * 60);
            }else{
                long day_hour = temp_data.day_v_null / 24;
                // Whole days count as 23 hours each, plus the remaining hours. For example,
                // day_v_null = 30 gives 1 × 82800 + 6 × 3600 = 104400 s.
                long day_seconds = ((long)Math.floor(day_hour)) * (23 * 60 * 60) + (temp_data.day_v_null%24) * 60 * 60;
                day_epoch_time = spilt_time(temp_data.now_epoch_time - day_seconds);
                Log.i("LiveVideoActivityZ", " day time " + day_epoch_time);
            }
            Log.i("LiveVideoActivityZ", "temp_data.mom_v_null = " + temp_data.mom_v_null);
            if (temp_data.mom_v_null == 0){
                // With no gap, the month range starts 30 days (2592000 s) before now.
                month_epoch_time = spilt_time(temp_data.now_epoch_time - 30 * 24 * 60 * 60);
            }else{
                long mon_hour = temp_data.mom_v_null / 24;
                // This uses the same 23-hour-per-day rule as the day range. For example,
                // mom_v_null = 48 gives 2 × 82800 = 165600 s.
                long mom_seconds = ((long)Math.floor(mon_hour)) * (23 * 60 * 60) + (temp_data.mom_v_null%24) * 60 * 60;
                month_epoch_time = spilt_time(temp_data.now_epoch_time - mom_seconds);
            }

            day_header = day_epoch_time + "~" + now_epoch_time;
            month_header = month_epoch_time + "~" + now_epoch_time;

            // showTemperature runs on every successful reply, so the listener is replaced each
            // time rather than added to.
            c_choose = true;
            final ImageView month_bt = (ImageView)view.findViewById(R.id.day_or_hour_live);
            month_bt.setSelected(true);
            month_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chart.removeAllViews();
                    displayText.setText("");
                    // day_status records which view is showing. Each click clears the chart and
                    // text, flips the flag and redraws with the other argument.
                    if(day_status){
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,431);
                    }else{
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,663);
                    }
                }
            });
            day_show_X_Y();
            day_graph_data();
            // chart and displayText are assigned here and then used by the click handler above. A
            // click before the first successful reply would find them unset.
            displayText = (TextView)findViewById(R.id.valueDisplayText);
            chart = (LineChart)findViewById(R.id.lineChart);
            showTemperatureLineChart(cd.temperature_scale_is_Celsius,663);
            // Switching from the temperature and icon layouts to the chart layout happens only
            // once, on the first successful load.
            if(get_temperature_data == true){
                get_temperature_data = false;
                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                temperature_chart_layout.setVisibility(View.VISIBLE);

                // The day view is forced on the first display, or after a failed request.
                if(temperature_chart_firsttime || failreason_for_temperature != 0){
                    day_status = true;
                    temperature_chart_firsttime = false;
                }
            }
        }
    }

}
