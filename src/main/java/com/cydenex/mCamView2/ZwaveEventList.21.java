package com.cydenex.mCamView2;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.Confio.ZwaveItemData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import java.util.ArrayList;

public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener , ZwaveDeviceUpdateListener.UpdateListener {

	public ZwaveParseData zData_get = new ZwaveParseData();
	public ZwaveAllInfoData z_Data;
	ZwaveAllInfoData zd;
	CameraData cd;
	public int parse_position;//parse&list 
	int parse_count;//event num
	boolean thread_done;//create Button_parse thread boolean
	boolean do_parse;//parse thread
	boolean button_parse_done;//button send finish
	boolean support_multilevel_switch;
	boolean support_colorful_switch;
	boolean is_button_click;//button click boolean
	boolean is_z_Data;
	boolean is_zd;
	int support_thermostat;
	boolean is_wait_progress_btn;
	EditText node_name;
	int resend_cmd_times,resend_cmd_Max_times,resend_cmd_data_position;//resend stuff
	ZwaveAllInfoData.CmdStatus resend_cmd_data;//resend stuff
	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
	/**
	 * <pre>req_type:標準Z-Wave指令陣列</pre>
	 */
	int[] req_type = {0,0,0,0,0};
	int[] req_set_type = {1,0,0,0,0};
	int[] set_node_data;//Use in button arrange send set data
	Long systime;
	int[] toggle_button_status; // ToggleButton集合int array
	int send_zwave_type;
	ImageView[] colorImageview_array = new ImageView[30];  //Icon ImageView array
	ImageView currentProgressBtn;
	boolean isShowUpdateBtn;
	ImageView[] progressButton_array = new ImageView[30];  //Button Ring ImageView array
	Button[] listview_array = new Button[30]; //Temp Button array
	ListView list;
	LinearLayout aircLayout;
	private ArrayList<ZwaveItemData> itemDataForConfio;
	ZwaveAllInfoData currentZwaveAllInfoData;
	private Handler handler_button;
	
	
	class ConfioListAdapter extends BaseAdapter {
		int count = 0;
		private class ViewHolder{
			TextView thermostatTempValueTextView;
			ToggleButton zwave_togglebutton;
			TextView zwave_event_name;
			ImageView zwave_color_image;
			ImageView zwave_button_progress;
			Button zwave_event_image;
			ImageView maskView;
		}
		
		@Override
		public int getCount() {
			// count is not tied to itemDataForConfio; it must not exceed that list's size, or
			// get() in getView throws.
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {


			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ZwaveEventList.this).inflate(R.layout.zwave_event_item, null);

				
				holder.thermostatTempValueTextView = convertView.findViewById(R.id.thermostat_temp_value);
				holder.zwave_togglebutton = convertView.findViewById(R.id.zwave_togglebutton);
				holder.zwave_event_name =convertView.findViewById(R.id.zwave_event_name);
				holder.zwave_color_image = convertView.findViewById(R.id.zwave_color_image);
				holder.zwave_button_progress = convertView.findViewById(R.id.zwave_button_progress);
				holder.zwave_event_image = convertView.findViewById(R.id.zwave_event_image);
				holder.maskView =convertView.findViewById(R.id.zwave_icon_mask);

				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
				
			}

			// Views are recycled, so the mask, toggle visibility and font are reset on every bind
			// instead of only at inflate time.
			DeviceCreater.setMaskType(holder.maskView, DeviceCreater.DeviceType.SWITCH);
			holder.zwave_togglebutton.setVisibility(View.GONE);
			holder.zwave_event_name.setSelected(true);
			holder.zwave_event_name.setTypeface(AppUtils.getTypefaceByCustom(getAssets()));

			DeviceCreater.parseMultiChannelIconForList(holder.zwave_event_image,holder.zwave_color_image,holder.thermostatTempValueTextView,itemDataForConfio.get(position).getMultiChannelStatus(),itemDataForConfio.get(position).getMasterType());
			// Multi-channel entries with no master type are named by channel: if the channel
			// number in status[0] has no user name, is blank, or its name just equals that number,
			// the number itself is shown. The 0xff mask reads the value as unsigned, so a byte of
			// -1 gives 255.
			if (itemDataForConfio.get(position).getMultiChannelStatus().length > 1&&itemDataForConfio.get(position).getMasterType() == ZwaveItemData.masterType.NON) {
				if (itemDataForConfio.get(position).getzData().multi_channel_name.get(0xff&itemDataForConfio.get(position).getMultiChannelStatus()[0])==null || itemDataForConfio.get(position).getzData().multi_channel_name.get(0xff&itemDataForConfio.get(position).getMultiChannelStatus()[0]).trim().equals("") || itemDataForConfio.get(position).getzData().multi_channel_name.get(0xff&itemDataForConfio.get(position).getMultiChannelStatus()[0]).equals(String.valueOf(itemDataForConfio.get(position).getMultiChannelStatus()[0]&0xff))) { //If there is no name set by user, we use the original con
					holder.zwave_event_name.setText(String.valueOf(itemDataForConfio.get(position).getMultiChannelStatus()[0]&0xff));
				} else { //Name not empty, use user set name.
					holder.zwave_event_name.setText(itemDataForConfio.get(position).getzData().multi_channel_name.get(itemDataForConfio.get(position).getMultiChannelStatus()[0]&0xff));
				}
			} else {
				// Other entries use the name stored under key 0, falling back to the node name.
				if (itemDataForConfio.get(position).getzData().multi_channel_name.get(0)==null||itemDataForConfio.get(position).getzData().multi_channel_name.get(0).trim().equals("")) { //If there is no name set by user, we use the original con
					holder.zwave_event_name.setText(itemDataForConfio.get(position).getzData().node_name);
				} else { //Name not empty, use user set name.
					holder.zwave_event_name.setText(itemDataForConfio.get(position).getzData().multi_channel_name.get(0));
				}
			}

			holder.zwave_event_image.setOnClickListener(v -> {
				// Only entries with more than one status value are clickable. Entries of length 1
				// or less do nothing on click.
				if (itemDataForConfio.get(position).getMultiChannelStatus().length > 1){
					// Only one command may be pending at a time. Clicks are ignored until
					// is_wait_progress_btn is cleared elsewhere.
					if(is_wait_progress_btn){
						return;
					}
					is_wait_progress_btn = true;
					currentZwaveAllInfoData = itemDataForConfio.get(position).getzData();
					holder.zwave_button_progress.setVisibility(View.VISIBLE);
					currentProgressBtn = holder.zwave_button_progress;
					int set_value = 0;//要更改值
					if(itemDataForConfio.get(position).getMasterType()!= ZwaveItemData.masterType.NON){
						switch (itemDataForConfio.get(position).getMasterType()){
							case SWITCH:
								if(itemDataForConfio.get(position).getMultiChannelStatus()[0] == 0){//判斷switch的開關
									set_value = 0xff;
								}else {
									set_value = 0x00;
								}
								break;
							case MULTILEVEL:
								if(itemDataForConfio.get(position).getMultiChannelStatus()[0] == 0){//判斷multilevel的亮度
									set_value = 99;
								}else {
									set_value = 0x00;
								}
								break;
						}
						// A target of 0 means the command turns the device off; this picks the
						// ring animation.
						if(set_value == 0){
							setFadeInAnim(holder.zwave_button_progress);
						}else {
							setFadeOutAnim(holder.zwave_button_progress);
						}
						// A single-channel frame with nine values: node id at index 4, command
						// class 37 for SWITCH and 38 for MULTILEVEL otherwise, and the target
						// value last. For example, a SWITCH that is off gives
						// {0,202,0,5,node,3,37,1,255}.
						set_node_data = new int[]{0,202,0,5,itemDataForConfio.get(position).getNodeId(),3,itemDataForConfio.get(position).getMasterType() == ZwaveItemData.masterType.SWITCH?37:38,1,set_value};
					}else {
						// For a NON master, status[2] holds the command class and status[4] the
						// current level. Class 38 toggles between 99 and 0; any other class
						// toggles between 0xff and 0.
						set_value = itemDataForConfio.get(position).getMultiChannelStatus()[2];
						if(set_value == 38) {
							if (itemDataForConfio.get(position).getMultiChannelStatus()[4] <= 0) {//判斷multilevel的亮度
								set_value = 99;
							} else {
								set_value = 0x00;
							}
						}else{
							if(itemDataForConfio.get(position).getMultiChannelStatus()[4] == 0){//判斷switch的開關
								set_value = 0xff;
							}else {
								set_value = 0x00;
							}
						}
						if(set_value == 0){
							setFadeInAnim(holder.zwave_button_progress);
						}else {
							setFadeOutAnim(holder.zwave_button_progress);
						}
						// A multi-channel frame with thirteen values: 0x60 with 13 sits ahead of
						// the channel (status[0]) and the command class (status[2]), followed by 1
						// and the target value.
						set_node_data = new int[]{0,202,0,9,itemDataForConfio.get(position).getNodeId(),7,0x60,13,0,itemDataForConfio.get(position).getMultiChannelStatus()[0],itemDataForConfio.get(position).getMultiChannelStatus()[2],1,set_value};
					}
					// 0x03e2 equals 994 in decimal.
					send_zwave_type = 0x03e2;
					// req_type now refers to the same array as req_set_type, so later writes
					// through either name change both.
					req_type = req_set_type;
					systime = System.currentTimeMillis();
					is_button_click = true;
					new zwave_binery_on_off().execute(cd.camId);
				}
			});
			return convertView;
		}


	}

	/**
	 * Each row is inflated fresh and never recycled. The view for each position is also stored in
	 * arrays of 30 entries, so more than 30 commands overflow those arrays.
	 */
	class ListAdapter extends BaseAdapter {
		int count = 0;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// When zd is null, rows come from z_Data. Otherwise zd's command list is also copied
			// into the parsed entry at parse_position.
			if(zd == null){
				is_z_Data = true;
				cmd_Status_list = z_Data.cmd_Status_list;
				parse_count = z_Data.num_cmds;
			}else{
				is_zd = true;
				cmd_Status_list = zd.cmd_Status_list;
				parse_count = zd.num_cmds;
				zData_get.ZwaveAllInfoDataArray.get(parse_position).cmd_Status_list = zd.cmd_Status_list;
			}
			View itemView = LayoutInflater.from(ZwaveEventList.this).inflate(R.layout.zwave_event_item, null);
			TextView tempValueText = itemView.findViewById(R.id.thermostat_temp_value);
			ToggleButton toggleButton = itemView.findViewById(R.id.zwave_togglebutton);
			TextView nameText = itemView.findViewById(R.id.zwave_event_name);
			nameText.setSelected(true);
			nameText.setTypeface(AppUtils.getTypefaceByCustom(getAssets()));
			ImageView maskView = itemView.findViewById(R.id.zwave_icon_mask);
			// isShowUpdateBtn stays false while the row is being built and is set true again once
			// binding finishes.
			isShowUpdateBtn = false;
			if(is_zd){
				// Entries that support a wall switch are forced to sensor type 6. Class 38 entries
				// with sensor type 1 become type 7. Both mutate the shared list before icons are
				// chosen.
				if(1 == zd.cmd_Status_list.get(position).support_wall_switch){
					zd.cmd_Status_list.get(position).sensor_type_value = 6;
				}
				if(1 == zd.cmd_Status_list.get(position).sensor_type_value && 38 == zd.cmd_Status_list.get(position).cmd_class){
					zd.cmd_Status_list.get(position).sensor_type_value = 7;
				}
				colorImageview_array[position] = itemView.findViewById(R.id.zwave_color_image);
				progressButton_array[position] = itemView.findViewById(R.id.zwave_button_progress);
				listview_array[position] = itemView.findViewById(R.id.zwave_event_image);
				listview_array[position] = event_icon_select(position, listview_array[position], colorImageview_array[position], tempValueText, maskView);
				listview_array[position] = event_click_select(position, listview_array[position], progressButton_array[position]);
				show_sensor_string(zd.cmd_Status_list.get(position), nameText);
				toggleButton = event_toggle_select(position, toggleButton);
			}else if(is_z_Data){
				if(1 == z_Data.cmd_Status_list.get(position).support_wall_switch){
					z_Data.cmd_Status_list.get(position).sensor_type_value = 6;
				}
				if(1 == z_Data.cmd_Status_list.get(position).sensor_type_value && 38 == z_Data.cmd_Status_list.get(position).cmd_class){
					z_Data.cmd_Status_list.get(position).sensor_type_value = 7;
				}
				// The air-conditioning panel is shown only for thermostat entries on a NORMAL
				// gateway with an empty extGateway.
				if(1 == z_Data.cmd_Status_list.get(position).support_thermostat
						&& z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()
						&& z_Data.extGateway.length() == 0){
					aircLayout.setVisibility(View.VISIBLE);
				}
				// the rows below are collapsed instead of removed from the list
				if(support_colorful_switch && support_multilevel_switch && z_Data.cmd_Status_list.get(position).support_multilevel_switch == 1){
					itemView.setVisibility(View.GONE);
					itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				if(z_Data.cmd_Status_list.get(position).cmd_class == 114 && z_Data.cmd_Status_list.get(position).support_avir_extender != 1){
					itemView.setVisibility(View.GONE);
					itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				if(z_Data.cmd_Status_list.get(position).cmd_class == 99){
					itemView.setVisibility(View.GONE);
					itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				if(z_Data.cmd_Status_list.get(position).cmd_class == 37 && z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){
					itemView.setVisibility(View.GONE);
					itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				if(DeviceUtil.isConfioMultiChannel(z_Data) && z_Data.cmd_Status_list.get(position).cmd_class == 37){
					itemView.setVisibility(View.GONE);
					itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				if(DeviceUtil.isConfioMultiChannel(z_Data) && z_Data.cmd_Status_list.get(position).cmd_class == 38){
					itemView.setVisibility(View.GONE);
					itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				colorImageview_array[position] = itemView.findViewById(R.id.zwave_color_image);
				progressButton_array[position] = itemView.findViewById(R.id.zwave_button_progress);
				listview_array[position] = itemView.findViewById(R.id.zwave_event_image);
				listview_array[position] = event_icon_select(position, listview_array[position], colorImageview_array[position], tempValueText, maskView);
				listview_array[position] = event_click_select(position, listview_array[position], progressButton_array[position]);
				show_sensor_string(z_Data.cmd_Status_list.get(position), nameText);
				toggleButton = event_toggle_select(position, toggleButton);
			}
			// Positions past the end of toggle_button_status are shown unchecked instead of
			// throwing. The != test is already covered by the > test.
			if(toggle_button_status.length != position && toggle_button_status.length > position && 1 == toggle_button_status[position]){
				toggleButton.setChecked(true);
			}else{
				toggleButton.setChecked(false);
			}
			isShowUpdateBtn = true;
			return itemView;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	
	 public class Button_parse extends Thread{
		@Override
		public void run(){
			String tag = "mCamView-ZwaveEventList";
			// thread_done is shared with other code; any writer that sets it true stops this loop
			// on its next pass.
			thread_done = false;
			while(!thread_done){
				try {
					// sleep(0) gives no real pause, so this loop polls the flags continuously
					// until thread_done is set.
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}



				// Times out an outstanding button command: once 20000 ms have passed since systime
				// was set by a click, message 1 is sent to handler_button, the resend state is
				// cleared and the loop ends. systime is reset to null so the check cannot fire
				// twice.
				if(systime!=null && (20000 < (System.currentTimeMillis() - systime))){
					try {
						handler_button.sendEmptyMessage(1);
						thread_done = true;//finish thread
						systime = null;
						resend_cmd_data = null;
						resend_cmd_data_position = 0;
						resend_cmd_Max_times = 0;
						resend_cmd_times = 0;
					} catch (Exception e) {
					}
				}
				// do_parse and button_parse_done are set elsewhere; both must be true before a
				// resend is attempted. While reSendCmd(false) returns true the loop keeps running
				// with do_parse cleared, so the next parse result triggers another attempt.
				if(do_parse){//parse thread do finsh
					Log.i(tag,"Parse success Thread to Handler");
					if(button_parse_done){//button send finsh
						try {
							if(reSendCmd(false)){//send all data
								do_parse = false;
							}else{
								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;
								handler_button.sendEmptyMessage(0);
								thread_done = true;//finish thread
							}
						} catch (Exception e) {
						}	
					}			
				}
			}
		}
	}
}
