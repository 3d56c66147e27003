package com.cydenex.mCamView2.HDFragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import java.util.ArrayList;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener,
		ZwaveDeviceUpdateListener.UpdateListener{
	public int parse_position;
	int support_thermostat;
	LinearLayout aircLayout;
	public ZwaveParseData zData_get = new ZwaveParseData();
	public ZwaveAllInfoData z_Data;
	boolean isShowUpdateBtn;
	ZwaveAllInfoData zd;
	int[] toggle_button_status;	
	
	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;	
	ImageView[] colorImageview_array = new ImageView[30];
	ImageView[] progressButton_array = new ImageView[30];
	Button[] listview_array = new Button[30];	

	int parse_count;	
	boolean support_multilevel_switch;
	boolean support_colorful_switch;
	boolean is_z_Data;
	boolean is_zd;	
		
	/* Builds each row of the Z-Wave event list and applies the per-device visibility rules. */
	class ListAdapter extends BaseAdapter
	{
		int count = 0;
		@Override
		public View getView(final int i, View view, ViewGroup group) {
			// The source is chosen on every call: when zd is set it wins over z_Data, and its
			// command list is also written back into zData_get at parse_position so both copies
			// share the same list.
			if(zd == null){
				// is_z_Data and is_zd are never reset here, so once is_zd has been set by any row
				// the zd branch is taken for every later row.
				is_z_Data = true;
				cmd_Status_list = z_Data.cmd_Status_list;
				parse_count = z_Data.num_cmds;
			}else{
				is_zd = true;
				cmd_Status_list = zd.cmd_Status_list;
				parse_count = zd.num_cmds;
				zData_get.ZwaveAllInfoDataArray.get(parse_position).cmd_Status_list = zd.cmd_Status_list;
			}
			
			LayoutInflater from = LayoutInflater.from(getActivity());
			View parent = from.inflate(R.layout.zwave_event_item, null);
			final TextView temp = (TextView)parent.findViewById(R.id.thermostat_temp_value);
			ToggleButton sw = (ToggleButton)parent.findViewById(R.id.zwave_togglebutton);
			final TextView name = (TextView)parent.findViewById(R.id.zwave_event_name);
			final ImageView zwave_icon_mask = (ImageView) parent.findViewById(R.id.zwave_icon_mask);
			
			name.setSelected(true);
			
			isShowUpdateBtn = false;	
			
			if(is_zd){
		// A wall-switch command is re-tagged as sensor type 6 before icon, click and toggle setup
		// read sensor_type_value, so this assignment must stay ahead of those calls.
		if(1 == zd.cmd_Status_list.get(i).support_wall_switch)
					zd.cmd_Status_list.get(i).sensor_type_value = 6;
				
				// Sensor type 1 on command class 38 is re-tagged as type 7; this runs after the
				// wall-switch rule, so a wall switch on class 38 keeps type 6.
				if(1 == zd.cmd_Status_list.get(i).sensor_type_value
						&&38 == zd.cmd_Status_list.get(i).cmd_class){
					zd.cmd_Status_list.get(i).sensor_type_value = 7;
				}
								
				// The per-row view arrays hold 30 entries, so a position of 30 or more throws
				// here.
				colorImageview_array[i] = (ImageView)parent.findViewById(R.id.zwave_color_image);		
				progressButton_array[i] = (ImageView)parent.findViewById(R.id.zwave_button_progress);
				listview_array[i] = (Button) parent.findViewById(R.id.zwave_event_image);	        
				listview_array[i] = event_icon_select(i, listview_array[i], colorImageview_array[i], temp, zwave_icon_mask);
				listview_array[i] = event_click_select(i, listview_array[i], progressButton_array[i]);
				
				show_sensor_string(zd.cmd_Status_list.get(i), name);
				sw = event_toggle_select(i, sw);
			}else if(is_z_Data){
				if(1 == z_Data.cmd_Status_list.get(i).support_wall_switch)
					z_Data.cmd_Status_list.get(i).sensor_type_value = 6;
				
				 
				// The air-conditioner panel is shown only for a thermostat command on a NORMAL
				// gateway with an empty extGateway; nothing here hides it again.
				if(1 == z_Data.cmd_Status_list.get(i).support_thermostat&&
						z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()&&
						z_Data.extGateway.length() == 0){
					aircLayout.setVisibility(View.VISIBLE);
				}
				if(1 == z_Data.cmd_Status_list.get(i).sensor_type_value
						&&38 == z_Data.cmd_Status_list.get(i).cmd_class){
					z_Data.cmd_Status_list.get(i).sensor_type_value = 7;
				}
				
				// When the device offers both colour and multilevel switching, the separate
				// multilevel row is hidden.
				if(support_colorful_switch&&support_multilevel_switch&&z_Data.cmd_Status_list.get(i).support_multilevel_switch == 1){
					// Hidden rows also get a height of 1 pixel because GONE alone does not
					// collapse a row inside an AbsListView; the slot would otherwise stay visible
					// as a blank gap.
					parent.setVisibility(View.GONE);
					parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
		
				if(z_Data.cmd_Status_list.get(i).cmd_class==114
						&&z_Data.cmd_Status_list.get(i).support_avir_extender != 1){
					parent.setVisibility(View.GONE);
					parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				
				if(z_Data.cmd_Status_list.get(i).cmd_class==99){
					parent.setVisibility(View.GONE);
					parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				}
				
				if(z_Data.cmd_Status_list.get(i).cmd_class==37&&
						z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){
					parent.setVisibility(View.GONE);
					parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));						
				}
				
				// On a multi-channel device matched by DeviceUtil.isConfioMultiChannel, rows for
				// command classes 37 and 38 are both hidden.
				if(DeviceUtil.isConfioMultiChannel(z_Data)&&
						z_Data.cmd_Status_list.get(i).cmd_class==37){
					parent.setVisibility(View.GONE);
					parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));	
				}				
				if(DeviceUtil.isConfioMultiChannel(z_Data)&&
						z_Data.cmd_Status_list.get(i).cmd_class==38){
					parent.setVisibility(View.GONE);
					parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));		
				}	
				if(SpecialZwaveDeviceType.FAN_CONTROLLER==z_Data.zwaveDeviceType){
					
				}	
				
				colorImageview_array[i] = (ImageView) parent.findViewById(R.id.zwave_color_image);
				progressButton_array[i] = (ImageView) parent.findViewById(R.id.zwave_button_progress);
				listview_array[i] = (Button) parent.findViewById(R.id.zwave_event_image);
				listview_array[i] = event_icon_select(i, listview_array[i], colorImageview_array[i], temp, zwave_icon_mask);
				listview_array[i] = event_click_select(i, listview_array[i], progressButton_array[i]);
				
				show_sensor_string(z_Data.cmd_Status_list.get(i), name);
				sw = event_toggle_select(i, sw);
			}					
			
			// The index check guards against toggle_button_status being shorter than the row
			// count; any row past its end is shown unchecked rather than throwing.
			if(toggle_button_status.length !=i&&toggle_button_status.length >i&& 1 == toggle_button_status[i]){
				sw.setChecked(true);
			}
			else{
				sw.setChecked(false);
			}
			
			// The toggle is made invisible, not removed, so the row layout keeps its width when
			// SplashScreen.hasGoogleService is false.
			if(!SplashScreen.hasGoogleService)
				sw.setVisibility(View.INVISIBLE);
			
			
			// isShowUpdateBtn stays false while a row is being built and becomes true only once
			// getView finishes.
			isShowUpdateBtn = true;
			return parent;
		}
		
		@Override
		public int getCount() {
			// The row count comes from count, not from parse_count or the command list size.
			return count;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(final int i) {
			return i;
		}		
	}
}
