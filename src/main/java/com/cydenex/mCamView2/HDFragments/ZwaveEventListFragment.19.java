package com.cydenex.mCamView2.HDFragments;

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
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.MultiChannel.MultiLevelControlDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
	public ZwaveAllInfoData z_Data;
	private ArrayList<DeviceDetailIFace> multichannelList;
	boolean thread_done,button_parse_done,do_parse,is_button_click,is_wait_progress_btn;

	ImageView currentProgressBtn;
	Long systime;
	
	int send_zwave_type,resend_cmd_times,resend_cmd_Max_times,resend_cmd_data_position;
	int[] set_node_data;
	int[] req_type={0,0,0,0,0};
	int[] req_set_type={1,0,0,0,0};
	CameraData cd;
	ZwaveAllInfoData.CmdStatus resend_cmd_data;
	ZwaveAllInfoData currentZwaveAllInfoData;
	EditText node_name;

	private boolean isConfio4R;

	class ConfioListAdapter extends BaseAdapter {

		int count = 0;

		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				View convertView1 = null;
				holder = new ViewHolder();
				convertView1 = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_event_item, null);
				holder.thermostatTempValueTextView = (TextView) convertView1.findViewById(R.id.thermostat_temp_value);
				holder.zwave_togglebutton = (ToggleButton) convertView1.findViewById(R.id.zwave_togglebutton);
				holder.zwave_event_name = (TextView) convertView1.findViewById(R.id.zwave_event_name);
				holder.zwave_color_image = (ImageView) convertView1.findViewById(R.id.zwave_color_image);
				holder.zwave_button_progress = (ImageView) convertView1.findViewById(R.id.zwave_button_progress);
				holder.zwave_event_image = (Button) convertView1.findViewById(R.id.zwave_event_image);
				holder.maskView = (ImageView) convertView1.findViewById(R.id.zwave_icon_mask);
				convertView1.setTag(holder);
				convertView = convertView1;
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.zwave_togglebutton.setVisibility(View.GONE);
			holder.zwave_event_name.setSelected(true);
			    multichannelList.get(position).setDetailIcon(holder.zwave_event_image,holder.maskView, holder.zwave_color_image, holder.thermostatTempValueTextView, cd);
			
				// Command class 96 rows are per-channel entries; parameter 2 is the class behind
				// the channel and only 37 or 38 get a channel name and a click action.
				if(multichannelList.get(position).getCommandClass() == 96 && (multichannelList.get(position).getParameters()[2] == 37||multichannelList.get(position).getParameters()[2] == 38)){
					// channel number read as an unsigned byte
					int ch = multichannelList.get(position).getParameters()[0] & 0xff;
					// The stored name is used only when it is non-blank and differs from the plain
					// channel number; otherwise the number itself is shown.
					if(z_Data.multi_channel_name.get(ch)!=null && !z_Data.multi_channel_name.get(ch).trim().equals("") && !z_Data.multi_channel_name.get(ch).equals(String.valueOf(ch))){
						holder.zwave_event_name.setText(z_Data.multi_channel_name.get(ch));
					}else{
						holder.zwave_event_name.setText(String.valueOf(ch));
					}
				}else if(isConfio4R && multichannelList.get(position).getCommandClass() == 37){
					// For this model, a class 37 row takes the channel 0 name, falling back to the
					// node name when that is missing or blank.
					if(z_Data.multi_channel_name.get(0)!=null && !z_Data.multi_channel_name.get(0).trim().equals("")){
						holder.zwave_event_name.setText(z_Data.multi_channel_name.get(0));
					}else{
						holder.zwave_event_name.setText(z_Data.node_name);
					}
				}else{
					multichannelList.get(position).setCommandClassName(holder.zwave_event_name);
				}
				holder.zwave_event_image.setOnClickListener( v -> {
					// Only one command may be in flight: taps are ignored until the progress
					// indicator from the previous one is cleared.
					if(is_wait_progress_btn)
						return;
					if(isConfio4R && multichannelList.get(position).getCommandClass() == 37){
						is_wait_progress_btn = true;
						currentZwaveAllInfoData = z_Data;
						holder.zwave_button_progress.setVisibility(View.VISIBLE);
						currentProgressBtn = holder.zwave_button_progress;
						int val2 = multichannelList.get(position).getParameters()[0];
						final int val1;
						// The new value toggles the current one: 0 becomes 255, and any nonzero
						// value becomes 0.
						val1 = val2 == 0?255:0;
						if(val1 == 0)
							setFadeInAnim(holder.zwave_button_progress);
						else
							setFadeOutAnim(holder.zwave_button_progress);
						// The payload carries its own lengths: 5 counts the node id plus the 4
						// values after 3, and 3 counts the class, 1 and the value.
						set_node_data = new int[] { 0, 202, 0, 5, multichannelList.get(position).getNodeId(), 3,
								37, 1, val1 };
					}else if (multichannelList.get(position).getCommandClass() == 96
							&& (multichannelList.get(position).getParameters()[2] == 37
									|| multichannelList.get(position).getParameters()[2] == 38)) {
						int val1,val2;
						// Class 38 channels are not toggled here; a level dialog opens instead and
						// the busy flag stays unset.
						if(multichannelList.get(position).getParameters()[2] == 38){
							new MultiLevelControlDialog(getActivity(), z_Data.node_id, multichannelList.get(position).getParameters()[0], cd).show();
							return;
						}
						// For class 96 rows, parameter 4 holds the current value, whereas class 37
						// rows read it from parameter 0.
						val2 = multichannelList.get(position).getParameters()[4];
						val1 = val2 == 0?255:0;
						is_wait_progress_btn = true;
						currentZwaveAllInfoData = z_Data;
						holder.zwave_button_progress.setVisibility(View.VISIBLE);
						currentProgressBtn = holder.zwave_button_progress;
						if(val1 == 0)
							setFadeInAnim(holder.zwave_button_progress);
						else
							setFadeOutAnim(holder.zwave_button_progress);
						// Same length scheme as above: 9 counts the node id plus the 8 values
						// after 7, and 7 counts 96 and the 6 values after it.
						set_node_data = new int[] { 0, 202, 0, 9, multichannelList.get(position).getNodeId(), 7,
								96, 13, 0,
								multichannelList.get(position).getParameters()[0],
								multichannelList.get(position).getParameters()[2], 1, val1 };
					} else {
						// Other rows do nothing on tap and never set the busy flag.
						return;
					}
					
					// These fields must be set before the task starts, so its request and the
					// timeout watch see this command.
					send_zwave_type = 994;
					req_type = req_set_type;
					// This starts the timeout clock that the parse threads compare against.
					systime = System.currentTimeMillis();
					
					is_button_click = true;
					new zwave_binery_on_off().execute(cd.camId);
				});
			return convertView;
		}

		private class ViewHolder {
			ImageView maskView;

			ToggleButton zwave_togglebutton;

			TextView zwave_event_name;

			ImageView zwave_color_image, zwave_button_progress;

			Button zwave_event_image;
			TextView thermostatTempValueTextView;
		}
	}

	/**
	 * The loop polls with a zero sleep until either the timeout fires or the parse finishes.
	 */
	public class Button_parse extends Thread {
		public void run() {
			thread_done = false;
			while (!thread_done) {
				try {
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// After 20 s without completion, message 1 is sent and all resend state is reset,
				// so the next command starts clean.
				if(systime != null && 20*1000 < System.currentTimeMillis()-systime){
					try{
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						systime = null;
						resend_cmd_data = null;
						resend_cmd_data_position = resend_cmd_Max_times = resend_cmd_times = 0;
					}catch (Exception e){}
				}
				if (do_parse) {
					Log.i("mCamView-ZwaveEventList", "Parse success Thread to Handler");
					if (button_parse_done) {
						try{
						// When reSendCmd returns true, do_parse is cleared and the loop keeps
						// waiting for the next reply instead of finishing.
						if(reSendCmd(false)){
							do_parse = false;
							continue;
						}
						resend_cmd_data = null;
						resend_cmd_data_position = resend_cmd_Max_times = resend_cmd_times = 0;
						// Message 0 is sent only once no resend is pending.
						handler_button.sendEmptyMessage(0);
						thread_done = true;
						}catch (Exception e){}
					}

				}
			}

		}
	}
	/**
	 * This has the same flow as Button_parse, but waits 35 s before timing out.
	 */
	public class Button_parse35s extends Thread {
		public void run() {
			thread_done = false;
			while (!thread_done) {
				try {
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(systime != null && 35*1000 < System.currentTimeMillis()-systime){
					try{
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						systime = null;
						resend_cmd_data = null;
						resend_cmd_data_position = resend_cmd_Max_times = resend_cmd_times = 0;
					}catch (Exception e){}
				}
				if (do_parse) {
					Log.i("mCamView-ZwaveEventList", "Parse success Thread to Handler");
					if (button_parse_done) {
						try{
						if(reSendCmd(false)){
							do_parse = false;
							continue;
						}
						resend_cmd_data = null;
						resend_cmd_data_position = resend_cmd_Max_times = resend_cmd_times = 0;
						handler_button.sendEmptyMessage(0);
						thread_done = true;
						}catch (Exception e){}
					}

				}
			}

		}
	}
	

	private Handler handler_button;

}
