/*
 * Lets the user choose when a scene runs: always, every day, every week, or at a fixed time, coded
 * as 8, 1, 2 and 4. Choosing always returns that code at once. Each of the others opens a child
 * fragment with request code 11, and onActivityResult passes its code and time text up as this
 * fragment's result before finishing. The scene and camera come from the view model when the view
 * is created, and the scene's saved schedule_method decides which button shows its selected
 * background. Two helpers convert the returned time range to epoch seconds and count house-mode
 * bits.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneWhenSeletetimeViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SceneWhenSelectionFragment extends SVFragment {

	Typeface font;
	CameraData cd;
	ZwaveShareData shareData = ZwaveShareData.instance();
	Intent intent;
	Bundle bundle;
	private static final String _TAG = "SceneWhenSelection";
	private ZwaveSceneWhenSeletetimeViewModel viewModel ;
	TextView choose_one ;
	LinearLayout test_slide ;
	TextView textView1 , textView2, textView3, textView4;

	/**
	 * Holds the chosen schedule code (1, 2, 4 or 8), which is also what date_convert_epoch_time
	 * switches on.
	 */
	int schedule_method_value = 0 ;
	int every_week_flag_return = 0 ;
	/**
	 * Read from the "selectHouseMode" argument, defaulting to 0 when the key is missing.
	 */
	int  selectHouseModeFromIfThenWhen;
	ZwaveSceneAllInfoData scene_single_data ;
	/**
	 * Range texts returned by the child fragments, which date_convert_epoch_time splits on '-'.
	 */
	String every_day_time_return, every_week_time_return ;
	String fixed_time_return ;
	String start_epoch_string, end_epoch_string ;
	/**
	 * Start and end of the range in seconds since the epoch, kept as long, as string and as int.
	 */
	long start_epoch, end_epoch ;
	int start_time_epoch ,end_time_epoch ;


	public static SceneWhenSelectionFragment newInstance(Bundle bundle) {
		SceneWhenSelectionFragment sceneWhenSelectionFragment = new SceneWhenSelectionFragment();
		sceneWhenSelectionFragment.setArguments(bundle);
		return sceneWhenSelectionFragment;
	}

	@Override
	public void onBackPressed()
	{
		// Method to handle what to do when the back key is pressed
		finish() ;
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.zwave_scene_when, container,
				false);
		setSVFragmentView(view);

		font = AppUtils.getTypefaceByCustom(getActivity().getAssets());
		viewModel = new ViewModelProvider(this).get(ZwaveSceneWhenSeletetimeViewModel.class);
		// Scene data must be loaded before the title, which shows its sceneName, and before the
		// button highlight below.
		scene_single_data = viewModel.getSelectSceneInfoFromRealm() ;

		TextView main_title = (TextView)findViewById(R.id.title_txt);
		main_title.setTypeface(font, Typeface.BOLD);
		// Titles shorter than five characters get text size 38; longer ones get 24.
		if (5 > main_title.getText().length()){
			main_title.setTextSize(38);
		}else{
			main_title.setTextSize(24);
		}


		choose_one = (TextView)findViewById(R.id.choose_one) ;
		choose_one.setTypeface(font);

		TextView title = (TextView)findViewById(R.id.title_textView);
		title.setTypeface(font);
		title.setText(scene_single_data.sceneName);

		ViewGroup layout = (ViewGroup) findViewById(R.id.relayout);
		setupCustomTextFont(layout);

		test_slide = (LinearLayout)findViewById(R.id.time_LinearLayout) ;

		bundle = getArguments();
		// getArguments() must be non-null here, so the fragment is meant to be built through
		// newInstance with a bundle.
		selectHouseModeFromIfThenWhen = bundle.getInt("selectHouseMode", 0);
		cd = viewModel.getCurrentCameraDataFromRealm();


		textView1 = (TextView)findViewById(R.id.textView1) ;
		textView1.setTypeface(font);
		textView3 = (TextView)findViewById(R.id.textView3) ;
		textView3.setTypeface(font);
		textView2 = (TextView)findViewById(R.id.textView2) ;
		textView2.setTypeface(font);
		textView4 = (TextView)findViewById(R.id.textView4) ;
		textView4.setTypeface(font);

		Button back = (Button)findViewById(R.id.zwave_back);
		back.setSelected(true);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The home, away and sleep choices and their labels are hidden, leaving only the four
		// time-based options.
		findViewById(R.id.when_home).setVisibility(View.GONE);
		findViewById(R.id.when_away).setVisibility(View.GONE);
		findViewById(R.id.when_sleep).setVisibility(View.GONE);
		findViewById(R.id.when_home_textview).setVisibility(View.GONE);
		findViewById(R.id.when_away_textview).setVisibility(View.GONE);
		findViewById(R.id.when_sleep_textview).setVisibility(View.GONE);

			Button zwave_always = (Button)findViewById(R.id.zwave_always);
			zwave_always.setSelected(true);

			zwave_always.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// 8 = always
					schedule_method_value = 8;
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					bundle.putInt("schedule_method_value",schedule_method_value);
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK,intent);
					finish();
				}
			});

			Button zwave_week_button = (Button)findViewById(R.id.zwave_week_button);
			zwave_week_button.setSelected(true);
			zwave_week_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// 2 = every week
					schedule_method_value = 2;
					Bundle bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putInt("schedule_method_value",schedule_method_value);
					SceneEveryWeekFragment sceneEvery_weekFragment = SceneEveryWeekFragment.newInstance(bundle);
					// All three child fragments use request code 11, and onActivityResult tells
					// them apart by the code they return.
					startFragmentForResult(R.id.rightFrameLayout, sceneEvery_weekFragment,11);
				}
			});


			Button zwave_day_button = (Button)findViewById(R.id.zwave_day_button);
			zwave_day_button.setSelected(true);
			zwave_day_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 1 = every day
					schedule_method_value = 1;
					Bundle bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putInt("schedule_method_value",schedule_method_value);
					SceneEveryDayFragment sceneEvery_dayFragment = SceneEveryDayFragment.newInstance(bundle);
					startFragmentForResult(R.id.rightFrameLayout, sceneEvery_dayFragment,11);
				}
			});


			Button zwave_fixed_button = (Button)findViewById(R.id.zwave_fixed_button);
			zwave_fixed_button.setSelected(true);
			zwave_fixed_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 4 = fixed time
					schedule_method_value = 4;
					Bundle bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putInt("schedule_method_value",schedule_method_value);
					SceneFixedTimeFragment sceneFixed_timeFragment = SceneFixedTimeFragment.newInstance(bundle);
					startFragmentForResult(R.id.rightFrameLayout, sceneFixed_timeFragment,11);
				}
			});

			/**當初選的方式變換背景*/
			int flag = scene_single_data.schedule_method ;
			switch (flag){
				case 8:
					zwave_always.setBackgroundResource(R.drawable.zwave_scene_when_always_seleted);
					break;
				case 2:
					zwave_week_button.setBackgroundResource(R.drawable.zwave_scene_when_week_seleted);
					break;
				case 1:
					zwave_day_button.setBackgroundResource(R.drawable.zwave_scene_when_day_seleted);
					break;
				case 4:
					zwave_fixed_button.setBackgroundResource(R.drawable.zwave_scene_when_fixed_seleted);
					break;
			}


	  return view;
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent intent){
		if (requestCode == 11){
			if (-1 == resultCode){
				Bundle bundle = new Bundle();
				Intent intent_return = new Intent();
				// A missing or zero code is treated as 4, fixed time.
				int schedule_method_value = intent.getIntExtra("schedule_method_value", 0) ;

				if(0 != schedule_method_value){

					this.schedule_method_value = schedule_method_value ;

				}else{
					this.schedule_method_value = 4 ;
				}

				// Only the extras that belong to the chosen code are copied. The caller gets the
				// time text for day, week or fixed, plus the weekday flags for week, which default
				// to -1 when absent.
				if(1 == this.schedule_method_value){
					every_day_time_return = intent.getStringExtra("every_day_time_show");
					bundle.putString("every_day_time_show",every_day_time_return);
				}else if(2 == this.schedule_method_value){
					every_week_time_return = intent.getStringExtra("every_week_time_show");
					every_week_flag_return = intent.getIntExtra("weekday_flag_return_v",-1);
					bundle.putString("every_week_time_show",every_week_time_return);
					bundle.putInt("weekday_flag_return_v",every_week_flag_return);
				}else if(4 == this.schedule_method_value){
					fixed_time_return = intent.getStringExtra("fixed_time_show");
					bundle.putString("fixed_time_show",fixed_time_return);
				}

				bundle.putInt("schedule_method_value",this.schedule_method_value);
				intent_return.putExtras(bundle);
				setResult(Activity.RESULT_OK,intent_return);
				finish();
			}
		}
	}


	/**
	 * Computes epoch seconds for the start and end of the chosen range from the text a child
	 * fragment returned. Day and week ranges hold times only, so each half of a range such as
	 * "08:00-17:30" gets the same fixed reference date prefixed. Both halves are parsed in UTC
	 * with "yyyy/MM/dd kk:mm", and the two results then differ by 34200 seconds. A fixed-time
	 * range already holds full dates, which use '/' rather than '-', so the split still yields
	 * start and end.
	 */
	public void date_convert_epoch_time() {

		String start_date_string = null ;
		String end_date_string = null ;

		switch (schedule_method_value){

			case 8:

				break;
			case 1:
				String[] every_day_time = every_day_time_return.split("-");

				start_date_string = "2008/02/01 " + every_day_time[0];
				end_date_string = "2008/02/01 " + every_day_time[1];

				break;
			case 2:

				String[] every_week_time= every_week_time_return.split("-");

				start_date_string = "2008/02/01 " + every_week_time[0];
				end_date_string = "2008/02/01 " + every_week_time[1];

				break;
			case 4:

				String[] fixed_time= fixed_time_return.split("-");

				start_date_string = fixed_time[0] ;
				end_date_string = fixed_time[1] ;

				break;
		}

		SimpleDateFormat dtStart = new SimpleDateFormat("yyyy/MM/dd kk:mm");
		dtStart.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date d_start = null ;
		Date d_end = null ;

			try {
				d_start = dtStart.parse(start_date_string);
				d_end = dtStart.parse(end_date_string);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// getTime() returns milliseconds, so dividing by 1000 gives seconds.
			start_epoch = d_start.getTime() / 1000;
			end_epoch = d_end.getTime() / 1000;

			TimeUnit.MILLISECONDS.toMicros(start_epoch);
			TimeUnit.MILLISECONDS.toMicros(end_epoch);

			start_epoch_string = String.valueOf(start_epoch) ;
			end_epoch_string = String.valueOf(end_epoch) ;

			// Integer.valueOf throws NumberFormatException if a value is above 2147483647.
			start_time_epoch = Integer.valueOf(start_epoch_string) ;
			end_time_epoch = Integer.valueOf(end_epoch_string) ;
			Log.i(_TAG,"ss time == "+start_epoch_string);
			Log.i(_TAG,"ee time == "+end_epoch_string);

	}

	/**
	 * Counts how many of the bits 1, 2 and 4 are set in houseMode and returns true when at least
	 * two are. For example, 5 (bits 1 and 4) gives true and 2 gives false; higher bits such as 8
	 * are not counted.
	 */
	public boolean checkHouseModeOverTwo(int houseMode) {
		int check_number = 0;

		if ((houseMode & 1) == 1) {
			check_number++;
		}
		if ((houseMode & 2) == 2) {
			check_number++;
		}
		if ((houseMode & 4) == 4) {
			check_number++;
		}

		if(check_number>=2){
			return true;
		}else{
			return false;
		}


	}

}
