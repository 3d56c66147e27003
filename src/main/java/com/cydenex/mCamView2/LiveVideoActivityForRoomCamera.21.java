package com.cydenex.mCamView2;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityForRoomCamera extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
		SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener
		 {

	LoadingDialog custom_dialog;

	/**
	 * This is read once, when this class is initialised, so later changes to the source field are
	 * not seen here.
	 */
	static int settings_channel_number = LiveVideoActivityZ.settings_channel_number;

	int failreason_for_temperature = 0;
	boolean needResendTemperatureData = false;

	//共用數據對象類
	CameraData cd;

	boolean start_rendering = false;
	boolean audioPlayStarted = false;
	boolean end = false;
	boolean end_6666 = false;

	int resultCode = 0;

	Timer T = new Timer();

	Intent intent;
	Bundle bundle;

	CameraData zwave_control_Camera;

	//temperature chart
	boolean day_status = false;
	RelativeLayout temperaturelayout;
	RelativeLayout icon_feature_layout;
	LineChart chart;
	TextView displayText;
	View view;
	LinearLayout f_layout_day;
	LinearLayout f_layout_month;
	RelativeLayout temperature_chart_layout;
	LinearLayout layout_month;
	TemperatureData temp_data;
	String now_epoch_time;
	String day_epoch_time;
	String month_epoch_time;
	boolean c_choose = false;
	String day_header;
	String month_header;
	boolean temperature_chart_firsttime = true;
	boolean get_temperature_data = true;


	private class SwitchButtonClickListener implements View.OnClickListener
	{
		ZwaveAllInfoData.CmdStatus cmd_data;
		Button btn, progress_btn;
		int node_id;

		public SwitchButtonClickListener()
		{

		}

		public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cd, Button b, int node,Button p_btn)
		{
			this.cmd_data = cd;
			this.btn = b;
			this.node_id = node;
			this.progress_btn = p_btn;
		}

		@Override
		public void onClick(View v)
		{
		}

	}
	private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {

		private static final String TAG = "LiveVideoForRoom";

		@Override
		protected byte[] doInBackground(String... p) {
			String data = p[0];

			byte[] return_byte = null;
			DatagramSocket sock = null;
			// Sized for one full Ethernet frame; the reply is read into it whole.
			byte[] rep_pkt = new byte[1514];
			DatagramPacket recv_pkt = new DatagramPacket(rep_pkt, rep_pkt.length);

			// The request copies exactly the first nine bytes of this encoding, so the string
			// passed to the task must encode to at least nine bytes or the packet literal below
			// throws.
			byte[] ssid_random = EncodingUtils.getBytes(data, "UTF-8");
			// request for the temperature records, sent to the local service on port 6037
			byte[] pkt = {
					(byte)0xAB,(byte)0xCD,0x00,0x15,0x01,(byte)0x9e,
					0x01,0x01,(byte)LiveVideoActivityForRoomCamera.settings_channel_number,0x02,0x0A,
					ssid_random[0],ssid_random[1],ssid_random[2],ssid_random[3],ssid_random[4],
					ssid_random[5],ssid_random[6],ssid_random[7],ssid_random[8],0x00,(byte)0xE4,
					0x01,0x00,(byte)0xFE
			};
			DatagramPacket send_pkt = null;

			try {
				sock = new DatagramSocket();
				try {
					// A receive that waits 10 seconds without a reply lands in the
					// InterruptedIOException branch, leaves return_byte null, and onPostExecute
					// then returns without touching the UI.
					sock.setSoTimeout(10000);
					InetAddress server_addr = InetAddress.getByName("127.0.0.1");
					send_pkt = new DatagramPacket(pkt, pkt.length, server_addr, 6037);

					try {
						sock.send(send_pkt);
						sock.receive(recv_pkt);
						// The whole buffer is handed on, not just the received length, so the
						// parser relies on the length field in bytes 2 and 3 to know where the
						// reply ends.
						return_byte = rep_pkt;

					} catch (InterruptedIOException ste) {
						Log.i(TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(TAG, "IOException, ie = " + ie.toString());
						return null;
					}
				} catch (UnknownHostException uhe) {
					Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
					return null;
				}
			} catch (SocketException se) {
				Log.e(TAG, "SocketException = " + se.toString());
				return null;
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			return return_byte;
		}

		@Override
		protected void onPostExecute(byte[] result)
		{
			if (result == null)
			{
				return;
			}
			int failreason;
			// The reply is parsed before the loading dialog is closed, and the result is kept for
			// showTemperature to check later.
			failreason = parseReply(result);
			failreason_for_temperature = failreason;
			try
			{
				if(null!=custom_dialog)
				{
					if (custom_dialog.isShowing())
					{
						// The dialog is dismissed only while the activity is alive; the window
						// errors caught below cover the activity going away between the check and
						// the dismiss.
						if(!LiveVideoActivityForRoomCamera.this.isFinishing())
							custom_dialog.dismiss();
					}
				}
			}
			catch (NullPointerException e)
			{
				Log.i(TAG,e.toString());
			}
			catch (IllegalArgumentException e)
			{
				Log.i(TAG,e.toString());
			}
			catch (WindowManager.BadTokenException e)
			{
				Log.i(TAG,e.toString());
			}

			if(0==failreason) {
				temp_data = new TemperatureData();
				temp_data.Parse(result);
				Log.i(TAG,"temp_data.day_v_null = "+temp_data.day_v_null);

				// A value of 1 makes the activity return the camera data to its caller and close
				// as soon as the user confirms.
				if(1==temp_data.day_v_null)
				{
					new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error,
							R.string.insuffient_data_temperature, false,R.string.ok,(dialog, which) -> {
								resultCode = 0;

								LiveVideoActivityForRoomCamera.this.pauseConnection();
								LiveVideoActivityForRoomCamera.this.unRegisterUpdateListener();
								LiveVideoActivityForRoomCamera.this.audioPlayStarted = false;
								LiveVideoActivityForRoomCamera.this.start_rendering = false;
								end_6666 = true;
								end = true;
								bundle = new Bundle();
								intent = new Intent();
								bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
								intent.putExtras(bundle);
								setResult(resultCode, intent);
								finish();

					}).Show();

				}
				else
				{
					showTemperature();
				}
			}
			else
			{
				// A non-zero reason only sets this flag; nothing here sends the request again.
				needResendTemperatureData = true;
			}
		}

		int parseReply(byte[] pkt) {
			if (pkt[0] == (byte) 0xAB && pkt[1] == (byte) 0xCD) {
			} else {
				Log.e(TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}

			if (0x01 == pkt[4]) {
			} else {
				Log.e(TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			if (159 == Utility.toUnsigned(pkt[5])) {
			} else {
				Log.e(TAG, String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", pkt[5], 159));
				return -3;
			}

			// Both start as 1, so a reply with no response-code entry is treated as a failure with
			// a non-zero reason.
			byte responseCode = 0x01;
			byte failReason = 0x01;

			byte modelID = 0x00;
			// The length is big-endian, so bytes 0x00 and 0x15 give 21.
			int multi_reply_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

			int TLV_Length;
			int TLV_Type;
			int i = 6;

			// walk the TLV entries: 9 = response code, 10 = fail reason, 40 = model id
			while (i < multi_reply_len && i + 2 < pkt.length) {
				// The type is read as a signed byte, so type codes above 127 become negative and
				// match no case.
				TLV_Type = pkt[i];
				TLV_Length = Utility.toUnsigned(pkt[i + 1]);
				switch (TLV_Type) {
					case 9:
						responseCode = pkt[i + 2];
						break;
					case 10:
						failReason = pkt[i + 2];
						break;
					case 40:
						modelID = pkt[i + 2];
						break;
				}

				// Each step skips the two header bytes plus the value length, so an entry of
				// length 1 moves i forward by 3.
				i = i + TLV_Length + 2;
			}
			Log.d(TAG, "Parse done!");
			if (0x00 == responseCode) {
				Log.i(TAG, String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e(TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failReason));
				return failReason;
			}
		}


		public void showTemperature() {

			needResendTemperatureData = false;

			now_epoch_time = spilt_time(temp_data.now_epoch_time);

			if (0 == temp_data.day_v_null) {
				// 82800 seconds is 23 hours before the device's current time.
				day_epoch_time = spilt_time(temp_data.now_epoch_time - (long) 82800);
			} else {
				// The division is integer division, so the floor does not change the result. For
				// example, 30 gives 1 × 82800 plus 6 × 3600, which is 104400 seconds back from
				// now.
				long times_24_h = (long) Math.floor(temp_data.day_v_null / 24);
				long day_v_null_hours_value = (temp_data.day_v_null % 24) * 3600;

				day_epoch_time = spilt_time(
						temp_data.now_epoch_time - (times_24_h * 82800L) - day_v_null_hours_value);

				Log.i(TAG, " day time " + day_epoch_time);
			}

			Log.i(TAG,"temp_data.mom_v_null = "+temp_data.mom_v_null);
			if (0 == temp_data.mom_v_null) {
				// 2592000 seconds is 30 days.
				month_epoch_time = spilt_time(temp_data.now_epoch_time - (long) 2592000);
			} else {
				long times_24_h = (long) Math.floor(temp_data.mom_v_null / 24);
				long mom_v_null_hours_value = (temp_data.mom_v_null % 24) * 3600;

				month_epoch_time = spilt_time(
						temp_data.now_epoch_time - (times_24_h * 82800L) - mom_v_null_hours_value);

			}

			day_header = day_epoch_time + "~" + now_epoch_time;
			month_header = month_epoch_time + "~" + now_epoch_time;

			c_choose = true;

			// The click handler reads chart and displayText only when it runs, and by then the
			// lines below have assigned them.
			final ImageView month_bt = (ImageView) view.findViewById(R.id.day_or_hour_live);
			month_bt.setSelected(true);
			month_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					chart.removeAllViews();
					displayText.setText("");

					if (day_status) {
						month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
						day_status = false;

						showTemperatureLineChart(cd.temperature_scale_is_Celsius, 431);

					} else {
						month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
						day_status = true;

						showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);

					}
				}
			});

			day_show_X_Y();
			day_graph_data();

			// These must be set before showTemperatureLineChart is called just below.
			displayText = (TextView) findViewById(R.id.valueDisplayText);
			chart = (LineChart) findViewById(R.id.lineChart);
			showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);

			f_layout_day.setVisibility(View.INVISIBLE);
			f_layout_month.setVisibility(View.INVISIBLE);
			layout_month.setVisibility(View.INVISIBLE);

			// The layouts are switched only the first time data arrives; later calls only redraw
			// the chart.
			if (get_temperature_data) {
				get_temperature_data = false;
				temperaturelayout.setVisibility(View.INVISIBLE);

				icon_feature_layout.setVisibility(View.INVISIBLE);
				temperature_chart_layout.setVisibility(View.VISIBLE);

				// The day view is forced after the first load or after a failed request.
				if(temperature_chart_firsttime || failreason_for_temperature != 0)
				{
					day_status = true;
					temperature_chart_firsttime = false;
				}
			}
		}
	}
}
