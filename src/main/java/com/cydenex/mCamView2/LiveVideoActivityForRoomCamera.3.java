package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
		ZwaveDeviceUpdateListener.LiveUpdateListener {

	RelativeLayout zwave_x1;
	Typeface font;
	View view;
	ObjectAnimator scaleXDevice;

	int rendered_pics = 0;
	int kbps = 0;
	int prev_rendered_pics = 0;
	int modelID = -1;
	int play_time_ms = 0;
	int current_temperature = 200;
	float fps_ratio;
	int temperature_type = -1;
	int temperature_alarm = 0;
	int buffer_status = 1;
	int fps =0;
	int fps_camsetting = 0;
	float fpsValueOfPerSecond;
	boolean end = false;
	boolean checkPtzStatusAgagin = false;
	boolean support_temperature = false;
	boolean support_alarm_two_way = false;
	
	int audio_supported_state = -1;
	Handler mHandler = null;
	Handler mmHandler = null;
	ZwaveShareData shareData = ZwaveShareData.instance();
	Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
	boolean is_wait_progress_btn = false;
	
	TextView temp_tv = null;
	TextView temp_tv_landspace = null;
	TextView temp_uni = null;
	TextView temp_uni_landspace = null;
	String temp_show;
	boolean show_temperature_ui = false;
	
	boolean get_temperature_data = true;    
	boolean needResendTemperatureData = false;
	Button animCurrentBtn = null;
	
	int f_size = 0;
	int lastAudioSupportedState = -1; 
	
	ImageView ifps,ifps_landspace;
	ImageView imic ;
	ImageView imic_landspace;
	ImageView ialarm;
	ImageView ialarm_landspace;
	
	CameraData cd;
	Button temperature_chart; 
	
	// Runs once a second: refreshes the frame-rate icons, the temperature display,
	// the camera model lookup, the microphone/alarm controls and the PTZ status check.
	private Runnable mUpdateConnectionInfoTask = new Runnable() {
		public void run() {
			try{
				// Sweeps buttons that have waited more than 10 s (10000 ms) since their recorded
				// time, but only while scaleXDevice is still running. A button whose parent is
				// zwave_x1 becomes animCurrentBtn before it is dropped.
				Iterator<Button> it = btn_waittime_map.keySet().iterator();
				while(it.hasNext()){
					Button b = it.next();
					Long time = btn_waittime_map.get(b);
					if(time != null && 10000 < (System.currentTimeMillis() - time) ){
						if(scaleXDevice != null && scaleXDevice.isRunning()){
							if (zwave_x1 == b.getParent() ){
								animCurrentBtn = b;
							}                             
							// This removes through the map rather than the iterator, so the next
							// it.next() can throw ConcurrentModificationException. The catch below
							// ends the sweep at that point, and later buttons wait for the next
							// tick.
							btn_waittime_map.remove(b);
							is_wait_progress_btn = false;
						}
					}
				}
			}catch(ConcurrentModificationException e){
				// When the sweep is cut short by the exception, the waiting flag is cleared the
				// same way a normal removal clears it.
				is_wait_progress_btn = false;
			}
			// The button sweep runs even after end is set. This return comes before postDelayed at
			// the bottom, so setting end stops the once-a-second loop for good.
			if (end) {
				return;
			}
			// Incremented once per tick. With the 1000 ms repost, the modulo 3 test further down
			// fires on every third tick.
			play_time_ms++;
			// Uses the native jitter fps only once the previous tick saw rendered frames. Before
			// that it estimates from rendered_pics, e.g. 24 pictures gives 12 fps.
			if(prev_rendered_pics > 0){
				fps = NativeGSSc.native_get_jitter_debug_fps();
			} else {
				fps = rendered_pics/2;
			}
			
			if(fps < 0 )
				fps =0;
			
			((TextView) findViewById(R.id.fps_number)).setText(String.format("%d fps", fps));
			
			ifps = (ImageView) findViewById(R.id.LiveView);
			ifps_landspace = (ImageView) findViewById(R.id.LiveView_landspace);
			
			int i;

			fpsValueOfPerSecond = NativeGSSc.fpsValue[VideoChannelManager.getInstance().getChanel(cd.camId)];

			// Zero in either value shows the middle icon and also keeps the ratio below from
			// dividing by zero.
			if(fps_camsetting == 0 || fpsValueOfPerSecond == 0){
				ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
				ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
			} else {
				// The configured rate is capped at 15, so higher settings are judged against 15.
				// Example: setting 30, measured 9 gives 9/15*100 = 60, which selects status_3.
				// Setting 10, measured 10 gives 100, which selects status_1.
				if(fps_camsetting > 15){
					i = 15;
				} else {
					i = fps_camsetting;
				}
				
				fps_ratio = (fpsValueOfPerSecond / i) * 100;
				
				Log.e("LiveVideoForRoom", "\u6bcf\u4e00\u79d2\u7684fps : " + fpsValueOfPerSecond + " \u8a2d\u5b9a\u7684\u7e3d\u6578FPS : " + i + " \u63db\u6210\u767e\u5206\u6bd4\uff1a " + fps_ratio);
				
				
				// Bands are 0–25, 25–50, 50–75, 75–100 and 100 or more, from icon 5 down to icon
				// 1. Ratios above 100 are possible and take icon 1.
				if(fps_ratio < 25){
					ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5_vertical));
					ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5));
				}else if(fps_ratio >= 25 && fps_ratio < 50){
					ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4_vertical));
					ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4));
				}else if(fps_ratio >= 50 && fps_ratio < 75){
					ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
					ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
				}else if(fps_ratio >= 75 && fps_ratio < 100){
					ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2_vertical));
					ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2));
				}else if(fps_ratio >= 100 ){
					ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1_vertical));
					ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1));
				}
			}		
			
			if(1 == audio_supported_state){
				// Turns the byte count gathered since the last tick into the kbps figure, then
				// restarts the count. Example: f_size 25600 gives (25600 >> 7) / 2 = 100.
				kbps = (f_size >> 7) / 2;
				f_size = 0;
			}   
			
			// Runs only when the audio state changes since the previous tick. For non-negative
			// sizes, f_size >> 8 gives the same result as the line above.
			if(lastAudioSupportedState != audio_supported_state){
				lastAudioSupportedState = audio_supported_state;
				if(audio_supported_state == 0){
				}else if(1 == audio_supported_state){
					kbps = f_size >> 8;
					f_size = 0;
				}
			}
			
			font = AppUtils.getTypefaceByCustom(getAssets());
			temp_tv = (TextView)view.findViewById(R.id.TemperatureSupport_liveVideo);
			temp_tv_landspace = (TextView)findViewById(R.id.TemperatureSupport_liveVideo_landspace);
			temp_uni = (TextView)view.findViewById(R.id.Celsius_Fahrenheit);
			temp_uni_landspace = (TextView)findViewById(R.id.Celsius_Fahrenheit_landspace);
			
			// Only models outside this list force support_temperature off. For listed models the
			// flag keeps whatever value it already had.
			if (cd.model_id == 131 || cd.model_id == 133 
					|| cd.model_id == 113 || cd.model_id == 132
					|| modelID == 141 || cd.model_id == 142
					|| cd.model_id == 111) {
				if(NewHomeListPage.support_temperatur_chart){
					byte functionBits = cd.function_bits[1];
				}
			}else{
				support_temperature = false;
			}
			if (support_temperature) {
				temp_tv.setTypeface(font);
				temp_tv_landspace.setTypeface(font);
				
				if(temperature_alarm != 0){
					temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
					temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
					temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
					temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
				}else{
					temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
					temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
					temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
					temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
				}
				
				// current_temperature is an int, so this string round trip into temp gives the
				// same number as a double.
				temp_show = String.valueOf(current_temperature);
				temp_tv.setTextSize(100);
				temp_tv_landspace.setTextSize(80);
				
				double temp = Integer.parseInt(temp_show);
				
				// A scale byte of 1 means Celsius display. The reading is converted only when
				// temperature_type differs from the display scale. Converted values are rounded to
				// the nearest whole degree.
				if ((int) cd.temperature_scale_is_Celsius == 1) {
					// Display Celsius
					if(temperature_type == 0){        //Current temperature value is Celsius
						temp_tv.setText(temp_show);
						temp_tv_landspace.setText(temp_show);
					}else{
						temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
						temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
					}					
					temp_uni.setText(R.string.c);
					temp_uni_landspace.setText(R.string.c);
				} else {
					// Display Fahrenheit
					if(1 == temperature_type){        //Current temperature value is Fahrenheit
						temp_tv.setText(temp_show);
						temp_tv_landspace.setText(temp_show);
					}else{
						temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
						temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
					}					
					temp_uni.setText(R.string.f);
					temp_uni_landspace.setText(R.string.f);
				}
				
				// The listeners are set again on every tick, which replaces the previous ones.
				// Each click flips cd.temperature_scale_is_Celsius, redraws both orientations and
				// sends what = 0 to mmHandler.
				temp_tv.setOnClickListener(new View.OnClickListener() {
											
					@Override
					public void onClick(View v) {
						temp_show = String.valueOf(current_temperature);
						double temp = Integer.parseInt(temp_show);
						
						if(cd.temperature_scale_is_Celsius == (byte)0x01){			// Currently C degree
							cd.temperature_scale_is_Celsius = (byte)0x00;
							
							if(temperature_type == 0){        //Current temperature value is Celsius
								temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
								temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
							}else{
								temp_tv.setText(temp_show);
								temp_tv_landspace.setText(temp_show);
							}
							
							temp_uni.setText(R.string.f);
							temp_uni_landspace.setText(R.string.f);
						}else{
							cd.temperature_scale_is_Celsius = (byte)0x01;
							
							if(1 == temperature_type){        //Current temperature value is Fahrenheit
								temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
								temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
							}else{
								temp_tv.setText(temp_show);
								temp_tv_landspace.setText(temp_show);
							}
							
							temp_uni.setText(R.string.c);
							temp_uni_landspace.setText(R.string.c);
						}
						
						Message msg = mmHandler.obtainMessage();                    
						msg.what = 0;
						msg.sendToTarget();
					}
				
				});
				
				// Same toggle as the portrait view, so tapping either orientation changes the
				// shared scale byte.
				temp_tv_landspace.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						temp_show = String.valueOf(current_temperature);
						double temp = Integer.parseInt(temp_show);
						
						if(cd.temperature_scale_is_Celsius == (byte)0x01){			// Currently C degree
							cd.temperature_scale_is_Celsius = (byte)0x00;
							
							if(temperature_type == 0){        //Current temperature value is Celsius
								temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
								temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
							}else{
								temp_tv.setText(temp_show);
								temp_tv_landspace.setText(temp_show);
							}
							
							temp_uni.setText(R.string.f);
							temp_uni_landspace.setText(R.string.f);
							
						}else{
							cd.temperature_scale_is_Celsius = (byte)0x01;
							
							if(1 == temperature_type){        //Current temperature value is Fahrenheit
								temp_tv.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
								temp_tv_landspace.setText(new Integer((int)Math.round(new TemperatureConverter(temp,TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
							}else{
								temp_tv.setText(temp_show);
								temp_tv_landspace.setText(temp_show);
							}
							
							temp_uni.setText(R.string.c);
							temp_uni_landspace.setText(R.string.c);
						}
						
						Message msg = mmHandler.obtainMessage();                    
						msg.what = 0;
						msg.sendToTarget();
					}
				});
				
				// 200 is the field's starting value and is treated as no reading yet. Clearing the
				// text also keeps the reveal step below from firing.
				if(current_temperature == 200){
					temp_tv.setText("");
					temp_tv_landspace.setText("");
					temp_uni.setVisibility(View.INVISIBLE);
					temp_uni_landspace.setVisibility(View.INVISIBLE);
					temperature_chart.setVisibility(View.INVISIBLE);
				}
				// Reveals the temperature views once, on the first tick with non-empty text. After
				// that show_temperature_ui stays true, so this block does not run again.
				if( !show_temperature_ui && !temp_tv.getText().toString().equalsIgnoreCase("")){
					temp_tv.setVisibility(View.VISIBLE);
					temp_tv_landspace.setVisibility(View.VISIBLE);
					temp_uni.setVisibility(View.VISIBLE);
					temp_uni_landspace.setVisibility(View.VISIBLE);
					temperature_chart.setVisibility(View.VISIBLE);
					show_temperature_ui = true;
				}
				
				// Requests temperature info once per set of needResendTemperatureData. The flag is
				// cleared before the task starts.
				if(get_temperature_data && needResendTemperatureData){
					needResendTemperatureData = false;
					new GetTemperatureInfoTask().execute(cd.camId);
				}
				
			}else{
				temp_tv.setVisibility(View.INVISIBLE);
				temp_tv_landspace.setVisibility(View.INVISIBLE);
				temperature_chart.setVisibility(View.INVISIBLE);
				temp_tv.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
				temp_tv_landspace.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));

			}
			
			// Each tick with no model id sends a status request and copies the id from the shared
			// list. If several entries match, the last one with a non-zero id wins.
			if(cd.model_id <= 0){      //Model id not known yet: ask again and take it from the shared camera list
				sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
								
				for(i =0 ; i < shareData.camDataArrayList.size(); i++){
			            if(shareData.camDataArrayList.get(i).camId.equals(cd.camId)){
			            	int temp_modelID = Integer.valueOf(shareData.camDataArrayList.get(i).model_id);
			            	
			            	if(temp_modelID != 0){
			            		cd.model_id = temp_modelID;
							}
					}
				}	
				Log.i("LiveVideoForRoom","check_modelID ="+cd.model_id);
			}
			
			// Shows the microphone and alarm controls once. After that support_alarm_two_way
			// prevents this from repeating.
			if (!support_alarm_two_way && (cd.support_speaker==1 || CameraUtils.supportMicModel(cd.model_id))) {
				imic.setVisibility(View.VISIBLE);
				imic_landspace.setVisibility(View.VISIBLE);
				ialarm.setVisibility(View.VISIBLE);
				ialarm_landspace.setVisibility(View.VISIBLE);
				support_alarm_two_way = true;
			}
			
			if (checkPtzStatusAgagin && play_time_ms % 3 == 0) {
				Log.i("LiveVideoForRoom","CheckPtzStatus 3s now!");		
				checkPtzStatus();
			}

			// Saved for the fps source choice on the next tick.
			prev_rendered_pics = rendered_pics;
			buffer_status = NativeGSSc.native_get_jitter_decode_status();
			// Reschedules itself. Only the end check above stops the chain.
			mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
		}
	};
}
