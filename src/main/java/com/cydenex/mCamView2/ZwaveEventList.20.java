package com.cydenex.mCamView2;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZmoteAirControlPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveEventListViewModel;

/**
 * Device list screen for one camera's Z-wave nodes; each row button gets a
 * SwitchButtonClickListener and the shared fields below carry the state of the one command in
 * flight.
 */
public class ZwaveEventList extends FragmentActivity implements
		AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

	ListView list;
	View functionView;
	String[] sensor_input_str;
	ImageView currentProgressBtn;
	private Handler handler_button;
	private Handler msgHandler;
	private Handler airHandler;
	Boolean alarm_switch;
	public int progress_bt_position;
	SeekBar switch_seek_bar;
	CameraData cd;
	Bundle bundle;
	public ZwaveAllInfoData z_Data;
	ZwaveAllInfoData currentZwaveAllInfoData;
	private ZwaveEventListViewModel viewModel;
	ImageView[] progressButton_array = new ImageView[30];
	boolean is_button_click, first_click, support_alarm, support_curtain, button_parse_done, do_parse, support_switch;
	boolean is_wait_progress_btn,support_multilevel_switch;
	boolean colorPicker_power_on;
	int support_door_lock, support_thermostat, support_multichannal_switch, support_setpoint_thermostat, support_garage;
	public int inputNodeId;
	int cmd_on_off_status_thread;
	int muti_switch_value;
	int set_cmd_node_id;
	int thermostat_scale;
	boolean thread_done;
	Long systime;
	int resend_cmd_Max_times, resend_cmd_times,resend_cmd_data_position;
	ZwaveAllInfoData.CmdStatus resend_cmd_data;
	ZwaveAllInfoData.CmdStatus cmd_data_for_colorful;
	ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
	ToggleButton select_switch_change;
	MultiChannelPanel multiControlDialog;
	public class SwitchButtonClickListener implements Button.OnClickListener {
		/**
		 * to keep button position and cmd_data
		 */

		int position;
		ZwaveAllInfoData z_Data;
		ZwaveAllInfoData.CmdStatus cmd_data;
		ImageView progress_btn;
		Button btn;

		/**
		 * Handles a tap on a device row. Temperature rows only toggle the display scale; every
		 * other kind either opens a control dialog or sends an on/off command and starts a parse
		 * thread.
		 */
		public void onClick(View v) {
			
			if( (true == NewHomeListPage.Debug_only) )
				Log.i("mCamView-ZwaveEventList",String.format("node id = %d, cmd class = %d", this.z_Data.node_id , this.cmd_data.cmd_class));
			
			// These three are recorded before any branch so dialogs and handlers opened below act
			// on the row that was tapped.
			progress_bt_position = position;
			currentProgressBtn = progress_btn;
			currentZwaveAllInfoData = z_Data;
			if (1 == cmd_data.support_temperature) {
				double temparature_value = cmd_data.live_str;
				SpannableString temparature_value_ss;
				SpannableString temparature_scales_ss;
				int round_temp_turned;
				
				// sensor_input_str may hold null for rows without sensor input; the split result
				// is not kept, so a badly formatted entry just throws NumberFormatException out of
				// the click.
				if(null != sensor_input_str[position])
				{
					String str_array;
					str_array = sensor_input_str[position];
		        	String[] parm = str_array.split(",");
		        	// the parsed values are not used; only the format is checked
		        	if( null != parm && 1 < parm.length )
		        	{
		        		Integer.parseInt(parm[0]);
		        		Integer.parseInt(parm[1]);
		        		Integer.parseInt(parm[2]);
		        	}
				}		        	
				// Tapping flips the scale for both this screen's copy and NewHomeMainPage's, so
				// the two stay in step; the value is converted only when its unit differs from the
				// new scale.
				if (1 == cd.temperature_scale_is_Celsius) {
					//C2F
					cd.temperature_scale_is_Celsius = 0;
					NewHomeMainPage.cd.temperature_scale_is_Celsius = 0;
					btn.setBackgroundResource(R.drawable.new_home_f);

					if (cmd_data.scale_str.contains("C")) {
						TemperatureConverter tempConverter = new TemperatureConverter(
								temparature_value,
								TemperatureConverter.TEMPERATURE_TYPE.Celsius);
						round_temp_turned = (int) Math.round(tempConverter.toFahrenheit());
						// Negative results are shown as 0, for example -10 °C becomes 14 °F, but
						// -30 °C rounds to -22 °F and is shown as 0.
						if( round_temp_turned < 0 )
							round_temp_turned = 0;
						temparature_value_ss = new SpannableString((new Integer(round_temp_turned)).toString());
						temparature_scales_ss = new SpannableString("°F");
					} else {
						temparature_value_ss = new SpannableString(String.valueOf(Math.round(temparature_value)));
						temparature_scales_ss = new SpannableString(cmd_data.scale_str);
					}
				} else {
					// F2C
					cd.temperature_scale_is_Celsius = 1;
					NewHomeMainPage.cd.temperature_scale_is_Celsius = 1;
					btn.setBackgroundResource(R.drawable.new_home_c);

					if (cmd_data.scale_str.contains("F")) {
						TemperatureConverter tempConverter = new TemperatureConverter(
								temparature_value,
								TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
						round_temp_turned = (int) Math.round(tempConverter.toCelsius());
						if( round_temp_turned < 0 )
							round_temp_turned = 0;
						temparature_value_ss = new SpannableString((new Integer(round_temp_turned)).toString());		
						temparature_scales_ss = new SpannableString("°C");
					} else {
						temparature_value_ss = new SpannableString(String.valueOf(Math.round(temparature_value)));
						temparature_scales_ss = new SpannableString(cmd_data.scale_str);
					}
				}
				
				viewModel.changeTemperatureScale(cd);
				
				temparature_value_ss.setSpan(new RelativeSizeSpan(3f), 0,
						temparature_value_ss.length(), 0);
				btn.setPadding(0, 0, 20, 0);
				// Three-digit values such as "100" get a smaller span and more right padding so
				// they fit the button.
				if (3 == temparature_value_ss.length()) {
					btn.setPadding(0, 0, 55, 0);
					temparature_value_ss.setSpan(new RelativeSizeSpan(0.8f), 0, temparature_value_ss.length(), 0);
				}
				temparature_scales_ss.setSpan(new RelativeSizeSpan(2.3f), 0,
						temparature_scales_ss.length(), 0);
				// Only the number is set; the scale span built above is not added to the text.
				btn.setText(TextUtils.concat(
						temparature_value_ss,
						Html.fromHtml("<font face=\"arial\"><big></big>")));

			} else {

				// A command is still waiting for its reply, so further taps are ignored until
				// is_wait_progress_btn is cleared.
				if (is_wait_progress_btn) {
					return;
				}
				resend_cmd_data_position = position;

				if (1 == cmd_data.support_curtain) {
					// Only curtain commands keep resend_cmd_data, so they are the only ones the
					// parse thread can resend.
					resend_cmd_data = cmd_data;
					Log.i("Qoo", "set resend_cmd_data = " + resend_cmd_data);
					Log.i("Qoo", " state = " + resend_cmd_data.cmd_on_off_status);
				} else {
					resend_cmd_data = null;
				}

				// cmd_on_off_status_thread captures the state before the first command, to be
				// compared against later replies.
				if (first_click) {
					cmd_on_off_status_thread = cmd_data.cmd_on_off_status;
					first_click = false;
				}

				is_button_click = true;
				if (1 == cmd_data.support_setpoint_thermostat) {
					progress_btn.setVisibility(View.GONE);
					if (cmd_data.scale_str.equals("°C")) {
						thermostat_scale = 0;
					} else {
						thermostat_scale = 1;
					}
					Log.e("zwave-dev", "thermostat_scale = " + thermostat_scale + "");
					// Setpoint thermostats get dialog 13 instead of a direct command;
					// thermostat_scale is 0 for °C and 1 otherwise.
					createDialog(13).show();
					return;
				} else if (1 == cmd_data.support_abus_gateway) {
					if(CameraUtils.isSupportControlSmartVestStatus(cd.function_bits))
						new AbusGatewayControlDialog(ZwaveEventList.this,cd.camId,z_Data.node_id,()->{
							// do nothing
						});
					return;
				} else if (1 == cmd_data.support_thermostat) {

					// Thermostat rows pick their control panel by gateway type; only the DARKIN_AC
					// panel gets airHandler, and ZXT600 units have a separate mode there.
					if(z_Data.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
						AirControllPanel multiControlDialog;
						multiControlDialog = new AirControllPanel(
								ZwaveEventList.this,viewModel.getCurrentCameraDataFromRealm(),
								R.style.CustomProgressDialog_abus);
						if(DeviceUtil.isZXT600(z_Data.manufacturerId)) {
							multiControlDialog.enableZXT600();
						}
						multiControlDialog.setData(z_Data);
						multiControlDialog.setHandler(airHandler);
						multiControlDialog.setCancelable(false);
						multiControlDialog.show();
					} else if(z_Data.device_type.ordinal() == AnotherGatewayType.CONFIO_ZMOTE.ordinal()) {
						ZmoteAirControlPanel multiControlDialog;
						multiControlDialog = new ZmoteAirControlPanel(
									ZwaveEventList.this,viewModel.getCurrentCameraDataFromRealm(),
											R.style.CustomProgressDialog_abus);
						multiControlDialog.setData(z_Data, cmd_data);
						multiControlDialog.setCancelable(false);
						multiControlDialog.show();
					} else if(z_Data.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal()) {
						ZmoteAirControlPanel multiControlDialog;
						multiControlDialog = new ZmoteAirControlPanel(
								ZwaveEventList.this,viewModel.getCurrentCameraDataFromRealm(),
								R.style.CustomProgressDialog_abus);
						multiControlDialog.setData(z_Data, cmd_data);
						multiControlDialog.setCancelable(false);
						multiControlDialog.show();
					} else {
						AirNewControllPanel multiControlDialog;
						multiControlDialog = new AirNewControllPanel(
								ZwaveEventList.this, viewModel.getCurrentCameraDataFromRealm(),
								R.style.CustomProgressDialog_abus);
						multiControlDialog.setData(z_Data);
						multiControlDialog.setCancelable(false);
						multiControlDialog.show();

					}
					return;
				} else if (1 == cmd_data.support_colorful) {
					cmd_data_for_colorful = cmd_data;
					if (select_switch_change != null) {
						if (colorPicker_power_on)
							select_switch_change.setChecked(true);
						else
							select_switch_change.setChecked(false);
					}
					ColorPickerDialog colorPickerDialog = new ColorPickerDialog(ZwaveEventList.this, cd,
							z_Data.node_id, currentZwaveAllInfoData, new ColorPickerDialog.CallBack() {
						@Override
						public void onReqSend() {

						}

						@Override
						public void onReqSuccess() {
							refreshList();
						}

						@Override
						public void onReqFail(int code) {

						}
					});


					colorPickerDialog.createColorPickerDialogWithSingleDevice();
					colorPickerDialog.show();
				}
				
				// Class 38 and 96 rows and color bulbs get no progress indicator and no timeout;
				// all other rows start the wait state here.
				if (38 == cmd_data.cmd_class || 96 == cmd_data.cmd_class
						|| 1 == cmd_data.support_colorful) {
					// do nothing
				} else {
					progress_btn.setVisibility(View.VISIBLE);
					systime = System.currentTimeMillis();
					is_wait_progress_btn = true;
				}

				// Curtains and switches that are also multilevel open the level dialog; the seek
				// bar is preset from the current status.
				if (1 == cmd_data.support_curtain
						|| ( (1 == cmd_data.support_switch) && 
							 (1 == cmd_data.support_multilevel_switch) ) ) {

					cmd_data_for_muti_switch = cmd_data;
					muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;
					if (switch_seek_bar != null) {
						switch_seek_bar.setProgress(muti_switch_value);
					}
					SwitchMultiLevelDialog SwitchMultiLevelDialog;
					SwitchMultiLevelDialog = new SwitchMultiLevelDialog(ZwaveEventList.this, z_Data,cd);
					SwitchMultiLevelDialog.setUIUpdateCallback(() -> {
						refreshList();
					});
					SwitchMultiLevelDialog.show();
				} else if ((1 == cmd_data.support_alarm)
						&& (1 == cmd_data.support_buzzer)
						&& (1 == cmd_data.support_multilevel_switch)
						&& (1 == cmd_data.support_access_control)
						&& (1 == cmd_data.isControllble)) {

					// For alarm-type rows any positive status counts as on, so 12 is sent to turn
					// off and 11 to turn on.
					if (cmd_data.cmd_on_off_status > 0) {
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
						new Button_parse().start();
					} else {
						// send alarm on
						muti_switch_value = 99;
						send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
						new Button_parse().start();
					}
				} else if ((1 == cmd_data.support_alarm)
						&& (1 == cmd_data.support_buzzer)
						&& ((2 == cmd_data.support_access_control) || (4 == cmd_data.support_access_control))
						&& (1 == cmd_data.isControllble)) {

					if (cmd_data.cmd_on_off_status > 0) {
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
						new Button_parse().start();
					} else {
						// show dialog
						currentProgressBtn.setVisibility(View.GONE);
						cmd_data_for_muti_switch = cmd_data;
						createDialog(13).show();

					}
				} else if ((1 == cmd_data.support_alarm)
						&& (1 == cmd_data.support_buzzer)
						&& (1 == cmd_data.support_multilevel_switch)
						&& (1 == cmd_data.isControllble)) {

					if (cmd_data.cmd_on_off_status > 0) {
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
						new Button_parse().start();
					} else {
						// show dialog
						cmd_data_for_muti_switch = cmd_data;
						createDialog(13).show();
					}
				} else if ((1 == cmd_data.support_alarm)
						&& (1 == cmd_data.isControllble)) {
					if (cmd_data.cmd_on_off_status > 0) {
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					} else {
						// send alarm on
						send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					}
					new Button_parse().start();
				} else if ((1 == cmd_data.support_switch)
						&& (alarm_switch == true)) {
					// Here only a status of exactly 1 is treated as on, unlike the other branches
					// that test for greater than 0.
					if (1 == cmd_data.cmd_on_off_status) {
						// send alarm off
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					} else {
						// send alarm on
						send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					}
					new Button_parse().start();
				} else if ((1 == cmd_data.support_switch)
						&& (1 == cmd_data.support_multichannal_switch)) {
					// show dialog
					set_cmd_node_id = z_Data.node_id;
					cmd_data_for_muti_switch = cmd_data;
					progress_btn.setVisibility(View.GONE);
					// parameters[2] and parameters[3] go to the multichannel panel; parameters[2]
					// equal to 38 forces the level view.
					multiControlDialog = new MultiChannelPanel(
							z_Data.node_id, cmd_data.parameters[2],
							cmd_data.parameters[3],
							functionView.getContext(),
							R.style.CustomProgressDialog_abus);
					multiControlDialog.setZwaveData(z_Data);
					// true : multi ;false : multi level
					if (z_Data.isMulti >= z_Data.isMultiLevel
							&& cmd_data.parameters[2] != 38
						) {
						multiControlDialog.setonoff(z_Data.multi_status,
								z_Data.isMulti, false, z_Data.multi_channel_name);
					} else {
						multiControlDialog.setLevel(
								z_Data.multi_level_status,
								z_Data.isMultiLevel, false, z_Data.multi_channel_name);
					}
					multiControlDialog.setHandler(msgHandler);
					multiControlDialog.show();

				} else if ((1 == cmd_data.support_garage)
						&& (1 == cmd_data.isControllble)) {

					if (cmd_data.cmd_on_off_status > 0) {
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					} else {
						send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					}
					new Button_parse().start();
				} else if ((1 == cmd_data.support_switch)
						&& (1 != cmd_data.support_multichannal_switch)) {
					if (cmd_data.cmd_on_off_status > 0) {
						send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					} else {
						send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class,
								0, 0, 0);
					}
					new Button_parse().start();
				} else if ((1 == cmd_data.support_door_lock)
						&& (1 == cmd_data.isControllble)) {

					// This lock model has its own dialog, so the wait state and the progress
					// indicator are cleared right away.
					if (DeviceUtil.isAbusCFA3010W(z_Data.manufacturerId)) {
						progress_btn.setVisibility(View.GONE);
						progressButton_array[progress_bt_position].setVisibility(
								View.GONE);

						is_wait_progress_btn = false;
						thread_done = false;
						do_parse = false;
						button_parse_done = false;
						new AbusCFA3010WControlDialog(ZwaveEventList.this,cd.camId,z_Data.node_id);
					} else {
						if (1 == cmd_data.cmd_on_off_status) {
							Log.i("Qoo", "Set Door unLock");
							// send Door unlock
							send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class,
									0, 0, 0);
						} else {
							Log.i("Qoo", "Set Door Lock");
							// send Door lock
							send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class,
									0, 0, 0);
						}
						// Other door locks wait up to 35 seconds for a reply, longer than the
						// other command types.
						new Button_parse35s().start();
					}

				} else if (1 == cmd_data.support_avir_extender) {
					progress_btn.setVisibility(View.GONE);
					progressButton_array[progress_bt_position].setVisibility(
							View.GONE);

					is_wait_progress_btn = false;
					thread_done = false;
					do_parse = false;
					button_parse_done = false;

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("z_Data", z_Data);
					// The channel is the low byte of parameters[0], read as unsigned, for example
					// 0xFF becomes 255.
					bundle.putInt("channel", (cmd_data.parameters[0] & 0xFF));
					intent.putExtras(bundle);
					intent.setClass(functionView.getContext(),
							AvIrExtenderControl.class);
					startActivityForResult(intent, 0);
				} else if(1 == cmd_data.support_sound_switch){
					progress_btn.setVisibility(View.GONE);
					progressButton_array[progress_bt_position].setVisibility(View.GONE);
					is_wait_progress_btn = false;
					thread_done = false;
					do_parse = false;
					button_parse_done = false;
					// inputNodeId is passed here, not the node id of the tapped row.
					new SoundSwitchDialog(functionView.getContext(),cd.camId,inputNodeId,()->{
						// do nothing
					});
				}
				
				// Curtains may be resent up to 10 times; all other commands up to 5.
				if (1 == cmd_data.support_curtain) {
					resend_cmd_Max_times = 10;
				} 
				else {
					resend_cmd_Max_times = 5;
				}
			} // end else
		} // end onClick
	} // end SwitchButtonClickListener

	/**
	 * Worker that waits for a door lock reply: it spins until thread_done, posting 1 to
	 * handler_button after 35 seconds without a result, or 0 once a parse finished and no resend
	 * is left.
	 */
	public class Button_parse35s extends Thread {
		public void run() {
			thread_done = false;
			while (!thread_done) {
				try {
					// A zero sleep only yields the CPU, so this loop busy-polls the shared flags;
					// they are read without synchronization.
					Thread.sleep(0);
				} catch (InterruptedException err) {
					err.printStackTrace();
				}
				// systime is set in onClick when the progress indicator appears; it is nulled here
				// so the timeout fires at most once per command.
				if (null != systime
						&& 35000 < (System.currentTimeMillis() - systime)) {
					// Clearing the resend state together with the timeout keeps a late parse
					// result from resending a command the user has already seen fail.
					try {
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						systime = null;
						resend_cmd_data = null;
						resend_cmd_data_position = 0;
						resend_cmd_Max_times = 0;
						resend_cmd_times = 0;

					} catch (Exception err) {
					}
				}
				if (do_parse) {
					Log.i("mCamView-ZwaveEventList", "Parse success Thread to Handler");
					if (button_parse_done) {
						try
						{
							// reSendCmd(false) returning true means another attempt was sent, so
							// do_parse is cleared and the loop keeps waiting for that reply
							// instead of ending.
							if(true == reSendCmd(false))
							{
								do_parse = false;
							}
							else
							{
								// No resend was made: reset the counters so the next click starts
								// with resend_cmd_times at 0, then report completion with message
								// 0.
								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;
								handler_button.sendEmptyMessage(0);
								thread_done = true;
							}
							
						} catch (Exception err) {}
						
					}
				}
			}

		}
	}
}
