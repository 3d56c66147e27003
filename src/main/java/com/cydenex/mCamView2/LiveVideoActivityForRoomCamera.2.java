package com.cydenex.mCamView2;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.utility.ZwaveShareData;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityForRoomCamera extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener,
		SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener,
		ZwaveDeviceUpdateListener.LiveUpdateListener {

	RelativeLayout zwave_x1;

	TextView reserved_5, reserved_6, reserved_7;

	Button reserved_8, reserved_9, reserved_10, reserved_11;

	TextView Room_temperature_text_1, Room_temperature_text_2,
			Room_temperature_text_3, Room_temperature_text_4,
			Room_temperature_text_5, Room_temperature_text_6,
			Room_temperature_text_7, Room_temperature_text_8,
			Room_temperature_text_9, Room_temperature_text_10,
			Room_temperature_text_11, Room_humidity_text_1,
			Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4,
			Room_humidity_text_5, Room_humidity_text_6, Room_humidity_text_7,
			Room_humidity_text_8, Room_humidity_text_9, Room_humidity_text_10,
			Room_humidity_text_11, Room_luminance_text_1,
			Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4,
			Room_luminance_text_5, Room_luminance_text_6, Room_luminance_text_7,
			Room_luminance_text_8, Room_luminance_text_9, Room_luminance_text_10,
			Room_luminance_text_11;
	/**
	 * Java copies the current field values into this array when the instance is constructed, so
	 * every slot starts null and later assignments to the named fields do not reach it. Views must
	 * be stored through the array index for the array to see them. Slot 0 is a placeholder so the
	 * slots line up with room numbers 1 to 11.
	 */
	TextView[] Room_temperature_text = { reserved_5, Room_temperature_text_1,
			Room_temperature_text_2, Room_temperature_text_3,
			Room_temperature_text_4, Room_temperature_text_5,
			Room_temperature_text_6, Room_temperature_text_7,
			Room_temperature_text_8, Room_temperature_text_9,
			Room_temperature_text_10, Room_temperature_text_11 };

	/**
	 * Same layout as the temperature array: slot 0 is a placeholder, slots 1 to 11 match the
	 * rooms, and all slots are null until assigned through the array.
	 */
	TextView[] Room_humidity_text = { reserved_6, Room_humidity_text_1,
			Room_humidity_text_2, Room_humidity_text_3, Room_humidity_text_4,
			Room_humidity_text_5, Room_humidity_text_6, Room_humidity_text_7,
			Room_humidity_text_8, Room_humidity_text_9, Room_humidity_text_10,
			Room_humidity_text_11 };

	/**
	 * Same layout as the temperature array: slot 0 is a placeholder, slots 1 to 11 match the
	 * rooms, and all slots are null until assigned through the array.
	 */
	TextView[] Room_luminance_text = { reserved_7, Room_luminance_text_1,
			Room_luminance_text_2, Room_luminance_text_3, Room_luminance_text_4,
			Room_luminance_text_5, Room_luminance_text_6, Room_luminance_text_7,
			Room_luminance_text_8, Room_luminance_text_9, Room_luminance_text_10,
			Room_luminance_text_11 };
	Button Room_temperature_scale_1, Room_temperature_scale_2,
			Room_temperature_scale_3, Room_temperature_scale_4,
			Room_temperature_scale_5, Room_temperature_scale_6,
			Room_temperature_scale_7, Room_temperature_scale_8,
			Room_temperature_scale_9, Room_temperature_scale_10,
			Room_temperature_scale_11, Room_humidity_scale_1,
			Room_humidity_scale_2, Room_humidity_scale_3,
			Room_humidity_scale_4, Room_humidity_scale_5,
			Room_humidity_scale_6, Room_humidity_scale_7,
			Room_humidity_scale_8, Room_humidity_scale_9,
			Room_humidity_scale_10, Room_humidity_scale_11,
			Room_luminance_scale_1, Room_luminance_scale_2,
			Room_luminance_scale_3, Room_luminance_scale_4,
			Room_luminance_scale_5, Room_luminance_scale_6,
			Room_luminance_scale_7, Room_luminance_scale_8,
			Room_luminance_scale_9, Room_luminance_scale_10,
			Room_luminance_scale_11;
	Button Room_main_progress_button_1, Room_main_progress_button_2,
			Room_main_progress_button_3, Room_main_progress_button_4,
			Room_main_progress_button_5, Room_main_progress_button_6,
			Room_main_progress_button_7, Room_main_progress_button_8,
			Room_main_progress_button_9, Room_main_progress_button_10,
			Room_main_progress_button_11;

	/**
	 * Declared as TextView[] while holding Buttons; this compiles because Button extends TextView.
	 * As with the other arrays, its slots capture the null field values at construction.
	 */
	TextView[] Room_temperature_scale = { reserved_8,
			Room_temperature_scale_1, Room_temperature_scale_2,
			Room_temperature_scale_3, Room_temperature_scale_4,
			Room_temperature_scale_5, Room_temperature_scale_6,
			Room_temperature_scale_7, Room_temperature_scale_8,
			Room_temperature_scale_9, Room_temperature_scale_10,
			Room_temperature_scale_11 };

	/**
	 * Slot 0 is a placeholder so the index equals the room number; all entries are null until set
	 * through the array.
	 */
	Button[] Room_humidity_scale = { reserved_9, Room_humidity_scale_1,
			Room_humidity_scale_2, Room_humidity_scale_3, Room_humidity_scale_4,
			Room_humidity_scale_5, Room_humidity_scale_6, Room_humidity_scale_7,
			Room_humidity_scale_8, Room_humidity_scale_9, Room_humidity_scale_10,
			Room_humidity_scale_11 };

	/**
	 * Slot 0 is a placeholder so the index equals the room number; all entries are null until set
	 * through the array.
	 */
	Button[] Room_luminance_scale = { reserved_10, Room_luminance_scale_1,
			Room_luminance_scale_2, Room_luminance_scale_3,
			Room_luminance_scale_4, Room_luminance_scale_5,
			Room_luminance_scale_6, Room_luminance_scale_7,
			Room_luminance_scale_8, Room_luminance_scale_9,
			Room_luminance_scale_10, Room_luminance_scale_11 };

	/**
	 * Slot 0 is a placeholder so the index equals the room number; all entries are null until set
	 * through the array.
	 */
	Button[] Room_main_progress_button = { reserved_11,
			Room_main_progress_button_1, Room_main_progress_button_2,
			Room_main_progress_button_3, Room_main_progress_button_4,
			Room_main_progress_button_5, Room_main_progress_button_6,
			Room_main_progress_button_7, Room_main_progress_button_8,
			Room_main_progress_button_9, Room_main_progress_button_10,
			Room_main_progress_button_11 };

	/**
	 * Index 0 holds 0 rather than a view id so pages are addressed 1 to 3. A loop over this array
	 * must start at 1, because looking up id 0 does not find a page.
	 */
	int[] id_room_page = { 0, R.id.Zwave_room_page_1, R.id.Zwave_room_page_2,
			R.id.Zwave_room_page_3 };

	/**
	 * Room item ids indexed 1 to 11 in the same order as the view arrays above. The same index
	 * must select the same room in every id array.
	 */
	int[] id_room_item = { 0, R.id.Room_item_1, R.id.Room_item_2,
			R.id.Room_item_3, R.id.Room_item_4, R.id.Room_item_5,
			R.id.Room_item_6, R.id.Room_item_7, R.id.Room_item_8,
			R.id.Room_item_9, R.id.Room_item_10, R.id.Room_item_11 };
	/**
	 * Parallel to id_room_item: entry n belongs to room n, and entry 0 is unused.
	 */
	int[] id_main_button = { 0, R.id.Room_main_button_1,
			R.id.Room_main_button_2, R.id.Room_main_button_3,
			R.id.Room_main_button_4, R.id.Room_main_button_5,
			R.id.Room_main_button_6, R.id.Room_main_button_7,
			R.id.Room_main_button_8, R.id.Room_main_button_9,
			R.id.Room_main_button_10, R.id.Room_main_button_11 };

	/**
	 * Parallel to id_room_item: entry n belongs to room n, and entry 0 is unused.
	 */
	int[] id_power_button = { 0, R.id.Room_power_button_1,
			R.id.Room_power_button_2, R.id.Room_power_button_3,
			R.id.Room_power_button_4, R.id.Room_power_button_5,
			R.id.Room_power_button_6, R.id.Room_power_button_7,
			R.id.Room_power_button_8, R.id.Room_power_button_9,
			R.id.Room_power_button_10, R.id.Room_power_button_11 };

	/**
	 * Parallel to id_room_item: entry n belongs to room n, and entry 0 is unused.
	 */
	int[] id_alarm_button = { 0, R.id.Room_alarm_button_1,
			R.id.Room_alarm_button_2, R.id.Room_alarm_button_3,
			R.id.Room_alarm_button_4, R.id.Room_alarm_button_5,
			R.id.Room_alarm_button_6, R.id.Room_alarm_button_7,
			R.id.Room_alarm_button_8, R.id.Room_alarm_button_9,
			R.id.Room_alarm_button_10, R.id.Room_alarm_button_11 };

	/**
	 * Parallel to Room_temperature_text: entry n is the layout id for slot n.
	 */
	int[] id_temperature_text = { 0, R.id.Room_temperature_text_1,
			R.id.Room_temperature_text_2, R.id.Room_temperature_text_3,
			R.id.Room_temperature_text_4, R.id.Room_temperature_text_5,
			R.id.Room_temperature_text_6, R.id.Room_temperature_text_7,
			R.id.Room_temperature_text_8, R.id.Room_temperature_text_9,
			R.id.Room_temperature_text_10, R.id.Room_temperature_text_11 };

	/**
	 * Parallel to Room_humidity_text: entry n is the layout id for slot n.
	 */
	int[] id_humidity_text = { 0, R.id.Room_humidity_text_1,
			R.id.Room_humidity_text_2, R.id.Room_humidity_text_3,
			R.id.Room_humidity_text_4, R.id.Room_humidity_text_5,
			R.id.Room_humidity_text_6, R.id.Room_humidity_text_7,
			R.id.Room_humidity_text_8, R.id.Room_humidity_text_9,
			R.id.Room_humidity_text_10, R.id.Room_humidity_text_11 };

	/**
	 * Parallel to Room_luminance_text: entry n is the layout id for slot n.
	 */
	int[] id_luminance_text = { 0, R.id.Room_luminance_text_1,
			R.id.Room_luminance_text_2, R.id.Room_luminance_text_3,
			R.id.Room_luminance_text_4, R.id.Room_luminance_text_5,
			R.id.Room_luminance_text_6, R.id.Room_luminance_text_7,
			R.id.Room_luminance_text_8, R.id.Room_luminance_text_9,
			R.id.Room_luminance_text_10, R.id.Room_luminance_text_11 };

	/**
	 * Parallel to Room_temperature_scale: entry n is the layout id for slot n.
	 */
	int[] id_temperature_scale = { 0, R.id.Room_temperature_scale_1,
			R.id.Room_temperature_scale_2, R.id.Room_temperature_scale_3,
			R.id.Room_temperature_scale_4, R.id.Room_temperature_scale_5,
			R.id.Room_temperature_scale_6, R.id.Room_temperature_scale_7,
			R.id.Room_temperature_scale_8, R.id.Room_temperature_scale_9,
			R.id.Room_temperature_scale_10, R.id.Room_temperature_scale_11 };

	/**
	 * Parallel to Room_humidity_scale: entry n is the layout id for slot n.
	 */
	int[] id_humidity_scale = { 0, R.id.Room_humidity_scale_1,
			R.id.Room_humidity_scale_2, R.id.Room_humidity_scale_3,
			R.id.Room_humidity_scale_4, R.id.Room_humidity_scale_5,
			R.id.Room_humidity_scale_6, R.id.Room_humidity_scale_7,
			R.id.Room_humidity_scale_8, R.id.Room_humidity_scale_9,
			R.id.Room_humidity_scale_10, R.id.Room_humidity_scale_11 };

	/**
	 * Parallel to Room_luminance_scale: entry n is the layout id for slot n.
	 */
	int[] id_luminance_scale = { 0, R.id.Room_luminance_scale_1,
			R.id.Room_luminance_scale_2, R.id.Room_luminance_scale_3,
			R.id.Room_luminance_scale_4, R.id.Room_luminance_scale_5,
			R.id.Room_luminance_scale_6, R.id.Room_luminance_scale_7,
			R.id.Room_luminance_scale_8, R.id.Room_luminance_scale_9,
			R.id.Room_luminance_scale_10, R.id.Room_luminance_scale_11 };

	/**
	 * Parallel to Room_main_progress_button: entry n is the layout id for slot n.
	 */
	int[] id_Room_main_progress_button = { 0,
			R.id.Room_main_progress_button_1, R.id.Room_main_progress_button_2,
			R.id.Room_main_progress_button_3, R.id.Room_main_progress_button_4,
			R.id.Room_main_progress_button_5, R.id.Room_main_progress_button_6,
			R.id.Room_main_progress_button_7, R.id.Room_main_progress_button_8,
			R.id.Room_main_progress_button_9, R.id.Room_main_progress_button_10,
			R.id.Room_main_progress_button_11 };

	int live_zwave_sum = 31;
	int live_zwave_sum2 = 20;
	int live_zwave_control_c = 0;
	private int bufferSize = 0;
	int audio_command_control = -1;
	int button_status = 1;
	int recorder_status = -1;
	double vvv = 5;
	boolean volumeSeekBarBeingAdjusted = false;
	/**
	 * Uses the shared singleton, so state read or written here is also seen by any other holder of
	 * the instance.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Fixed at 720 entries; index writes must stay below 720.
	 */
	String[] month_temp_value = new String[720];
	/**
	 * Fixed at 7 entries, so there is room for only seven x-axis labels.
	 */
	String[] day_x_array = new String[7];
	/**
	 * Fixed at 7 entries, so there is room for only seven x-axis labels.
	 */
	String[] month_x_array = new String[7];
	boolean day_status = false;
	boolean c_choose = false;
	boolean temperature_chart_firsttime = true;
	Map<String, Button> btn_map = new HashMap<String, Button>();
	Map<String, TextView> txt_map = new HashMap<String, TextView>();
	Map<String, Button> progress_btn_map = new HashMap<String, Button>();
	/**
	 * Keyed by Button object identity rather than by name, so an entry applies only to that exact
	 * view instance.
	 */
	Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
	Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();
	boolean is_wait_progress_btn = false;
	boolean is_wait_main_room_progress_btn = false;
	long room_progressBtn_wait_systime = 0;

	Button current_room_progressBtn = null;
	TextView temp_tv = null;
	TextView temp_tv_landspace = null;
	TextView temp_uni = null;
	TextView temp_uni_landspace = null;
	Button colorPicker_porgressBtnButton = null;
	boolean is_update_R = false;
	boolean is_update_G = false;
	boolean is_update_B = false;
	int color_R = 0;
	int color_G = 0;
	int color_B = 0;
	boolean isAlarmBtn = false;
	Integer[] current_room_stateArray = null;
	Button current_room_alarmBtn = null;
	AlertDialog colorAlertDialog = null;
	Map<String, Integer> cmd_ack_node_id_map = new HashMap<String, Integer>();
	ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<ZwaveParseDataForLiveVideo>();
	boolean current_power_on_off = false;
	int resend_set_default_pw = 2;
	boolean show_change_pw = false;
	boolean show_disconnect_dialog = false;
	DatagramSocket socket_6666 = null;
	boolean is_upgrade = false;
	boolean record_close_status = false;
	int skip_upgrade_version = 0;
	Handler make_Connection_Handler = null;
	boolean show_temperature_ui = false;
	boolean get_temperature_data = true;
	boolean needResendTemperatureData = false;
	boolean isWaitRecording = false;
	boolean is_reSend_cmd = false;
	int thermostatInitValue = -1;
	Button thermostat_porgressBtnButton = null;
	int multi_channel_switch_position = 0;
	private boolean isDoubleClick = false;
	AnimatorSet setAnim = new AnimatorSet();
	ObjectAnimator scaleXDevice;

	Button animCurrentBtn = null;
	Button currentProgressBtn = null;
	// Message 1 ends the running button animation and clears the wait state
	private Handler animatorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Clears the button reference after removing the view, so a repeated message 1
				// becomes a no-op.
				if (animCurrentBtn != null)
					zwave_x1.removeView(animCurrentBtn);
				// Listeners are removed before the button reference is cleared, so an animation
				// callback that fires later cannot act on the removed button.
				if (scaleXDevice != null) scaleXDevice.removeAllListeners();
				animCurrentBtn = null;
				// Resetting this flag allows the next progress-button wait to start.
				is_wait_progress_btn = false;
			}
		}
	};
	int mode = 0;
	float oldDist = 1f;
	float down_e1_x = 0;
	float down_e1_y = 0;
	float up_e1_x = 0;
	float up_e1_y = 0;
	float e1_x = 0;
	float e1_y = 0;
	float e2_x = 0;
	float e2_y = 0;
	float x_delta = 0;
	float y_delta = 0;
	float x_delta_abs = 0;
	float y_delta_abs = 0;
	int direction = 0;
	int OpticalZoom = 0;
	int speed = 0;
	float oneThirdOf_renderedWidth = 0;
	float oneThirdOf_renderedHeight = 0;
	int f_size = 0;
	int lastAudioSupportedState = -1;
	int no_data_count = 5;


}
