/*
 * Lets the user choose when a scene runs: always, every day, every week or at a fixed time.
 * Choosing always returns schedule_method_value 8 to the caller at once. The other three buttons
 * start a child screen with request code 11, passing the camera data and the chosen value.
 * onActivityResult then copies the child's time text into a new result and finishes, so the caller
 * gets the child's choice through this screen. date_convert_epoch_time works on the method value
 * and time strings that the result handler stores in fields.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneWhenSeletetimeViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ZwaveSceneWhenSeletetime extends FragmentActivity {

	final private static String _TAG = "SceneWhenSelectTime";
	private ZwaveSceneWhenSeletetimeViewModel viewModel;
	CameraData cd; 
	ZwaveShareData shareData = ZwaveShareData.instance();
	TextView textView1, textView2, textView3, textView4; 
    TextView choose_one;
    Typeface font;
    LinearLayout test_slide;
    Bundle bundle; 
	int selectHouseModeFromIfThenWhen;
	Intent intent;
    ZwaveSceneAllInfoData scene_single_data;
	
    int schedule_method_value = 0; /* 0: error, 1: everyday, 2: everyweek, 4: fix time, 8: always*/
    int every_week_flag_return = 0;
    /**
     * Time text returned by a child screen; onActivityResult sets only the field that matches the
     * returned schedule_method_value.
     */
    String every_day_time_return;
    String every_week_time_return;
    String fixed_time_return;
    
    /**
     * Start and end of the chosen range in seconds since the epoch, filled by
     * date_convert_epoch_time and kept as int, long and string.
     */
    int start_time_epoch;
    int end_time_epoch;
    long start_epoch, end_epoch;
    String start_epoch_string, end_epoch_string;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    
		font = AppUtils.getTypefaceByCustom(getAssets());
		int limit_title_length = 0;

		super.onCreate(savedInstanceState);
        NewHomeListPage.skip_check_network = true;

		viewModel = new ViewModelProvider(this).get(ZwaveSceneWhenSeletetimeViewModel.class);

		/*@ get scene data */
		scene_single_data = viewModel.getSelectSceneInfoFromRealm();
		
		/*@ initialize layout */
        setContentView(R.layout.zwave_scene_when);

        TextView title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setTypeface(font, Typeface.BOLD);
        // Layout titles shorter than five characters get the larger size: a four-letter title gets
        // 38, a five-letter one 24.
        limit_title_length = title_txt.getText().length();
        if (5 > limit_title_length) {
            title_txt.setTextSize(38);
        }
        else {
            title_txt.setTextSize(24);
        }

        choose_one = (TextView) findViewById(R.id.choose_one);
        choose_one.setTypeface(font);

        TextView title_textView = (TextView)findViewById(R.id.title_textView);
        title_textView.setTypeface(font);
        title_textView.setText(scene_single_data.sceneName);

        ViewGroup vg = (ViewGroup) findViewById(R.id.relayout);
        // Applies a separately loaded custom typeface to the views under relayout through the
        // shared ZwaveShareData instance; the views set one by one also use the font field.
        shareData.setFont(vg, AppUtils.getTypefaceByCustom(getAssets()));
        
        test_slide = (LinearLayout) findViewById(R.id.time_LinearLayout);
        
		/*@ get the happen mode from ZwaveSceneIf_and_Then */ 
		bundle = getIntent().getExtras();
		selectHouseModeFromIfThenWhen = bundle.getInt("selectHouseMode", 0);
		
		cd = viewModel.getCurrentCameraDataFromRealm();

		textView1 = (TextView)findViewById(R.id.textView1);
        textView1.setTypeface(font);
        textView3 = (TextView)findViewById(R.id.textView3);
        textView3.setTypeface(font);
        textView2 = (TextView)findViewById(R.id.textView2);
        textView2.setTypeface(font);
        textView4 = (TextView)findViewById(R.id.textView4);
        textView4.setTypeface(font);
        
        
        Button zwave_back = (Button) findViewById(R.id.zwave_back);
        zwave_back.setSelected(true);
        zwave_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ZwaveSceneWhenSeletetime.this.finish();
			}
        	
        });

        // The home, away and sleep choices and their labels are hidden, so only the time-based
        // choices remain.
        Button zwave_home = (Button) findViewById(R.id.when_home);
        zwave_home.setVisibility(View.GONE);
        Button zwave_away = (Button) findViewById(R.id.when_away);
        zwave_away.setVisibility(View.GONE);
        Button zwave_sleep = (Button) findViewById(R.id.when_sleep);
        zwave_sleep.setVisibility(View.GONE);

        TextView when_home_textview = (TextView)findViewById(R.id.when_home_textview);
        when_home_textview.setVisibility(View.GONE);	        
        TextView when_away_textview = (TextView)findViewById(R.id.when_away_textview);
        when_away_textview.setVisibility(View.GONE);	        
        TextView when_sleep_textview = (TextView)findViewById(R.id.when_sleep_textview);
        when_sleep_textview.setVisibility(View.GONE);

        Button zwave_always = (Button) findViewById(R.id.zwave_always);
        zwave_always.setSelected(true);
        // Always needs no time range, so the result carries only schedule_method_value 8 and no
        // child screen is opened.
        zwave_always.setOnClickListener(new View.OnClickListener() {

	     		@Override	
	     		public void onClick(View arg0) {
	    	    schedule_method_value = 8;
    			Bundle bundle = new Bundle();
    			Intent intent = new Intent();
    			bundle.putInt("schedule_method_value", schedule_method_value);
    			intent.putExtras(bundle);
        		ZwaveSceneWhenSeletetime.this.setResult(RESULT_OK, intent);
    			ZwaveSceneWhenSeletetime.this.finish();
	     		}
        });

        Button zwave_week_button = (Button) findViewById(R.id.zwave_week_button);
        zwave_week_button.setSelected(true);
        // All three child screens use request code 11, so onActivityResult tells them apart by the
        // schedule_method_value each returns, not by the code.
        zwave_week_button.setOnClickListener(new View.OnClickListener() {

         		@Override	
         		public void onClick(View arg0) {
    			schedule_method_value = 2;
    	    	Intent intent = new Intent();
  			    Bundle bundle = new Bundle();
  			    bundle.putSerializable("CameraData", cd);
  			    bundle.putInt("schedule_method_value", schedule_method_value);
  				intent.putExtras(bundle);
  		    	intent.setClass(ZwaveSceneWhenSeletetime.this, ZwaveSceneEveryWeek.class);
  		    	startActivityForResult(intent, 11);

    		}
        });

        Button zwave_day_button = (Button) findViewById(R.id.zwave_day_button);
        zwave_day_button.setSelected(true);
        zwave_day_button.setOnClickListener(new View.OnClickListener() {

         		@Override	
         		public void onClick(View arg0) {
    				schedule_method_value = 1;
    		    	Intent intent = new Intent();
    		    	Bundle bundle = new Bundle();
    		    	bundle.putSerializable("CameraData", cd);
    			    bundle.putInt("schedule_method_value", schedule_method_value);
    				intent.putExtras(bundle);
    		    	intent.setClass(ZwaveSceneWhenSeletetime.this, ZwaveSceneEveryDay.class);
    		    	startActivityForResult(intent, 11);
   		
    		}
        });

        Button zwave_fixed_button = (Button) findViewById(R.id.zwave_fixed_button);
        zwave_fixed_button.setSelected(true);
        zwave_fixed_button.setOnClickListener(new View.OnClickListener() {

         		@Override	
         		public void onClick(View arg0) {
					schedule_method_value = 4;
    				Intent intent_fixed = new Intent();
    		    	Bundle bundle = new Bundle();
    		    	bundle.putSerializable("CameraData", cd);
    			    bundle.putInt("schedule_method_value", schedule_method_value);
    				intent_fixed.putExtras(bundle);
    				intent_fixed.setClass(ZwaveSceneWhenSeletetime.this, ZwaveSceneFixedTime.class);
		    		startActivityForResult(intent_fixed, 11);
    		}
        });

        // Highlights the scene's stored method; any other value, including 0, leaves every button
        // with its default background.
        switch (scene_single_data.schedule_method) {
    		case 1: 
    	        zwave_day_button.setBackgroundResource(R.drawable.zwave_scene_when_day_seleted);
    			break;
    		case 2: 
    	        zwave_week_button.setBackgroundResource(R.drawable.zwave_scene_when_week_seleted);
    			break;
    		case 4: 
    	        zwave_fixed_button.setBackgroundResource(R.drawable.zwave_scene_when_fixed_seleted);
    			break;
    		case 8: 
    	        zwave_always.setBackgroundResource(R.drawable.zwave_scene_when_always_seleted);
    			break;
    		default:
    			break;
        }


        
    }

    

	public void onBackPressed() {
		
		super.onBackPressed();
	}

	@Override
    protected void onDestroy() {
     
        super.onDestroy();
    }
	
	
	/**
	 * Acts only on request code 11 with RESULT_OK; a cancelled child screen leaves this screen
	 * open so another choice can be made. A returned value of 0, the default when the extra is
	 * missing, is treated as fixed time (4). Only the extras for the chosen method are forwarded;
	 * for every week these are the time text and the weekday flag, which defaults to -1 when
	 * absent.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 11) {    		
    		if (RESULT_OK == resultCode) {
    			Bundle bundle = new Bundle();
    			Intent intent = new Intent();
    			int tmp_scheduling_value = data.getIntExtra("schedule_method_value", 0);
    			if (0 != tmp_scheduling_value) {	
    				schedule_method_value = tmp_scheduling_value;
    			}
    			else {
    				schedule_method_value = 4;
    			}
				if (1 == schedule_method_value) {
					every_day_time_return = data.getStringExtra("every_day_time_show");
	    			bundle.putString("every_day_time_show", every_day_time_return);
				}
				else if (2 == schedule_method_value) {
					every_week_time_return = data.getStringExtra("every_week_time_show");
					every_week_flag_return = data.getIntExtra("weekday_flag_return_v", -1);
	    			bundle.putString("every_week_time_show", every_week_time_return);
	    			bundle.putInt("weekday_flag_return_v", every_week_flag_return);
				}
				else if (4 == schedule_method_value) {
					fixed_time_return = data.getStringExtra("fixed_time_show");
	    			bundle.putString("fixed_time_show", fixed_time_return);
				}
    			
    			/* @ send the week dayflag and time show back to ZwaveSceneIf_and_Then */
    			bundle.putInt("schedule_method_value", schedule_method_value); 
    			// The method value is always forwarded, even when it matched none of the three
    			// branches above and no time text was added.
    			intent.putExtras(bundle);
    			ZwaveSceneWhenSeletetime.this.setResult(RESULT_OK, intent);
    	        ZwaveSceneWhenSeletetime.this.finish();
    		}   
        }
    }
	
    /**
     * Splits the stored range text at "-" into a start part and an end part. For every day and
     * every week each part is a time of day, which is placed on one fixed reference day. For fixed
     * time each part must already hold a full date and time in the yyyy/MM/dd kk:mm pattern. Other
     * method values leave both strings null.
     */
    public void date_convert_epoch_time() {
        String time_start = null;
        String time_end = null;
        String time_start2;
        String time_end2;
        Date start_date, end_date;
        switch (schedule_method_value) {
        case 1:
            // Example: "08:00-09:30" splits into "08:00" and "09:30", which parse as those UTC
            // times on the reference day, so the end lies 5400 seconds after the start.
            String [] split = every_day_time_return.split("-");
            time_start = "2008/02/01 " + split[0];
            time_end = "2008/02/01 " + split[1];
            break;
        case 2:
            String [] split2 = every_week_time_return.split("-");
            time_start = "2008/02/01 " + split2[0];
            time_end = "2008/02/01 " + split2[1];
            break;
        case 4:
            String [] split3 = fixed_time_return.split("-");
            time_start2 = split3[0];
            time_end2 = split3[1];
            time_start = time_start2;
            time_end = time_end2;
            break;
        default:
    }
    SimpleDateFormat sm = new SimpleDateFormat("yyyy/MM/dd kk:mm");
    // Parsing in UTC makes the result independent of the device's time zone setting.
    sm.setTimeZone(TimeZone.getTimeZone("UTC"));
    start_date = end_date = null;
    try {
        start_date = sm.parse(time_start);
        end_date = sm.parse(time_end);
    } 
    catch (ParseException e) {
        e.printStackTrace();
    }
        start_epoch = start_date.getTime();
        end_epoch = end_date.getTime();
        // getTime gives milliseconds, and integer division by 1000 drops the sub-second part to
        // leave whole seconds.
        start_epoch = start_epoch / 1000;
        end_epoch = end_epoch / 1000;
        TimeUnit.MILLISECONDS.toMicros(start_epoch);
        TimeUnit.MILLISECONDS.toMicros(end_epoch);
        start_epoch_string = String.valueOf(start_epoch);
        end_epoch_string = String.valueOf(end_epoch);
        start_time_epoch = Integer.valueOf(start_epoch_string);
        end_time_epoch = Integer.valueOf(end_epoch_string);


        Log.i(_TAG, "ss time == " + start_epoch_string);
        Log.i(_TAG, "ee time == " + end_epoch_string);
    } // public void date_convert_epoch_time()
    
	/**
	 * Counts how many of the three lowest bits of value are set and returns true when at least two
	 * are. Example: 0x05 has 0x01 and 0x04 set, so two and true; 0x02 gives one and false; higher
	 * bits such as 0x08 are not counted.
	 */
	public boolean checkHouseModeOverTwo(int value)
	{
		boolean retFlag;
		int times = 0;
		if ((value&0x01) == 0x01)
		{
			times ++;
		}
		if ((value&0x02) == 0x02)
		{
			times ++;
		}
		
		if ((value&0x04) == 0x04)
		{
			times ++;
		}
		if (times >= 2)	{
			retFlag = true;
		}
		else {
			retFlag = false;
		}
		return retFlag;
	}
}
