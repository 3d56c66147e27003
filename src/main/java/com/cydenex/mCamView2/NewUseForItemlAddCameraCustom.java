/*
 * Runs a four-page camera-add wizard in a pager: page 0 picks a camera model, page 1 picks Wi-Fi
 * or wired, page 2 shows wired setup steps and page 3 shows Wi-Fi power-up steps. Model taps store
 * a model code in selectModel and preload that model's images through selectAnimationWithCamera,
 * and onPageSelected then sets the header text for whichever page appears. The connect buttons on
 * pages 2 and 3 hand the incoming CameraData to the next setup activity with request code 0.
 * onActivityResult relays that activity's CameraData back to this activity's caller and closes.
 * The cancel button and the back key share one routine that steps back through pages using
 * droppage, or finishes from page 0 or in doorbell mode.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;

import java.util.ArrayList;
import java.util.List;

public class NewUseForItemlAddCameraCustom extends Activity implements ViewPager.OnPageChangeListener{
	static final String _TAG = "AddCameraCustom";
	ZwaveShareData shareData = ZwaveShareData.instance();
	CameraData cd; 
	Bundle bundle; 
	Button cancel;
	TextView top_title,text_title;
	ViewPagerListen mViewPager;
	RelativeLayout layout_title;
	View view1,view2,view3,view4;
	List<View> viewList;
	View v1,v2,v3,v4;
    /**
     * Model code last chosen (201, 151, 61 or 209); it picks the images in
     * selectAnimationWithCamera, the D1W text on page 3 and the Model extra sent to Wi-Fi setup.
     */
    int selectModel;
    /**
     * True when a tap jumped from page 0 straight to page 2 or 3; cancel then aims for page 0
     * instead of stepping back one page, and clears the flag.
     */
    boolean droppage;
	/**
	 * Read from the Home extra, but set to 1 before either setup activity is launched, so child
	 * activities always receive Home = 1.
	 */
	int from_home = 0;
	Intent intent;
	/**
	 * Taken from the isAddDoorbell extra with default 0; the value 1 opens the wizard directly on
	 * page 3 and makes cancel close the activity.
	 */
	int isAddDoorbell = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tablets lock to sensor landscape and all other devices to portrait.
		if(SplashScreen.isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.new_add_cam);
		top_title = (TextView) findViewById(R.id.top_title);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		text_title = (TextView) findViewById(R.id.text_title);
		NewHomeListPage.skip_check_network = true;
		
		bundle = getIntent().getExtras();
		if (bundle != null) {
			cd = (CameraData) bundle.getSerializable("CameraData");
			from_home = bundle.getInt("Home");
			isAddDoorbell = bundle.getInt("isAddDoorbell", 0);
		}
		getLayoutInflater();
	    LayoutInflater mInflater = LayoutInflater.from(this);
		v1 = mInflater.inflate(R.layout.new_add_select_model, null);
		v2 = mInflater.inflate(R.layout.new_add_select_wifiorwired, null);
	    v3 = mInflater.inflate(R.layout.new_add_select_wired, null);
		v4 = mInflater.inflate(R.layout.new_add_select_wifi, null);
		// List order fixes the page indexes (0 model choice, 1 Wi-Fi or wired, 2 wired steps, 3
		// Wi-Fi power-up); every setCurrentItem call and every onPageSelected case relies on it.
		viewList= new ArrayList<View>();		
		viewList.add(v1);
		viewList.add(v2);
		viewList.add(v3);
		viewList.add(v4);

		view1=viewList.get(0);
		view2=viewList.get(1);
		view3=viewList.get(2);
		view4=viewList.get(3);
		
		mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
		mViewPager.setCurrentItem(0);
		// With setScrollble(false), the page changes in this file come from setCurrentItem calls
		// in the click handlers, the dialogs and onActivityResult.
		mViewPager.setScrollble(false);
		
		cancel = (Button)findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: on page 3 reached through page 1's Wi-Fi choice, droppage is false, so
				// cancel goes to page 1 and skips the wired page; from page 2 it goes to 1 and
				// from page 0 it finishes. With droppage true on page 3 and a model other than
				// 209, the flag is only cleared and the page stays.
				if(isAddDoorbell == 1)
					finish();
				else if(droppage){
					droppage = false;
					if(mViewPager.getCurrentItem() == 2)
						mViewPager.setCurrentItem(0);
					if(selectModel == 209 && mViewPager.getCurrentItem() == 3) 		// D1W
						mViewPager.setCurrentItem(0);
				}else if (mViewPager.getCurrentItem()!=0) 
					if(mViewPager.getCurrentItem()==3) 
						mViewPager.setCurrentItem(1);
					else
						mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
				else
					finish();
			}
		});
		RelativeLayout layout_model1 = (RelativeLayout) view1.findViewById(R.id.layout_model1);
		RelativeLayout layout_model2 = (RelativeLayout) view1.findViewById(R.id.layout_model2);
		RelativeLayout layout_model3 = (RelativeLayout) view1.findViewById(R.id.layout_model3);
		RelativeLayout layout_model4 = (RelativeLayout) view1.findViewById(R.id.layout_model4);
		ImageView gateway = (ImageView) view1.findViewById(R.id.img_gateway_l);
		
		// Tile 3 is hidden here and tile 4 further down, so tiles 1 and 2 are the visible choices
		// even though all four handlers are attached.
		layout_model3.setVisibility(View.GONE);
		layout_model3.setVisibility(View.GONE);
		
		
		// Visible tiles record their model code and move to page 1; codes 201 and 151 also load
		// the matching wired image and start the matching power-up animation.
		layout_model1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
				selectAnimationWithCamera(201);
			}
		});
		
		layout_model2.setOnClickListener(new View.OnClickListener() {		// 731
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
				selectAnimationWithCamera(151);
				
			}
		});
		// Goes straight to the wired page, so droppage is set to send cancel back to page 0
		// instead of page 1.
		layout_model3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(2);
				droppage = true;
				selectAnimationWithCamera(61);	
				
			}
		});
		layout_model4.setVisibility(View.GONE);
		layout_model4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is not cancelable, so page 3 is reached only through OK.
				AlertCustomDialog customBuilder = new AlertCustomDialog(NewUseForItemlAddCameraCustom.this);
		        customBuilder.setTitle(getResources().getString(R.string.new_add_wifi_dialog_title));
		        customBuilder.setMessage(R.string.new_add_wifi_dialog_msg);
		        customBuilder.setCancelable(false);
		        customBuilder.setPositiveButton(R.string.ok,
		                        new DialogInterface.OnClickListener() {
		                            public void onClick(DialogInterface dialog, int which) {
		                            	mViewPager.setCurrentItem(3);
		                            }
		                        }).create().show();
		    
				// show() returns before OK is pressed, so droppage and model 209 are already set
				// when page 3 opens and onPageSelected sees 209.
				droppage=true;
				selectAnimationWithCamera(209);
			}
		});
		
		
		 // Page 1 choices: Wi-Fi shows the power-up notice and moves to page 3 on OK, while wired
		 // moves to page 2 at once; selectModel keeps the value chosen on page 0.
		 RelativeLayout layout4 = (RelativeLayout) view2.findViewById(R.id.wifi_layout);
		 RelativeLayout layout5 = (RelativeLayout) view2.findViewById(R.id.wired_layout);
		 layout4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView title = new TextView(NewUseForItemlAddCameraCustom.this);
				title.setText(getResources().getString(R.string.new_add_wifi_dialog_title));
				title.setBackgroundColor(R.color.white);
				title.setPadding(10, 10, 10, 10);
				title.setGravity(Gravity.CENTER);
				title.setTextColor(Color.WHITE);
				title.setTextSize(25);
				AlertCustomDialog customBuilder = new AlertCustomDialog(NewUseForItemlAddCameraCustom.this);
		        customBuilder.setTitle(getResources().getString(R.string.new_add_wifi_dialog_title));
		        customBuilder.setMessage(R.string.new_add_wifi_dialog_msg);
		        customBuilder.setCancelable(false);
		        customBuilder.setPositiveButton(R.string.ok,
		                        new DialogInterface.OnClickListener() {
		                            public void onClick(DialogInterface dialog, int which) {
		                            	mViewPager.setCurrentItem(3);
		                            }
		                        }).create().show();
			}
		 });
		 
		 layout5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(2);
				}
			 });
		 
		 // Hands the CameraData received at start to the ID and password step with request code 0,
		 // which is the code onActivityResult checks for success.
		 Button wired = (Button) view3.findViewById(R.id.wired_connect);
		 wired.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					from_home = 1;
					Intent intent = new Intent();
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putInt("Home", from_home);
					intent.putExtras(bundle);
					intent.setClass(NewUseForItemlAddCameraCustom.this, IdPasswordSettingsCustom.class);
					startActivityForResult(intent, 0);
				}
		 });
		 
		 // Like the wired button but also sends the chosen model code as the Model extra to the
		 // Wi-Fi setup step.
		 Button wifi = (Button) view4.findViewById(R.id.wifi_connect);
		 wifi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				from_home = 1;
				Intent intent = new Intent();
				// Replaces the field, so the extras bundle read in onCreate is no longer
				// referenced.
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				bundle.putInt("Home", from_home);
				bundle.putInt("Model", selectModel);
				intent.putExtras(bundle);
				intent.setClass(NewUseForItemlAddCameraCustom.this, WifiEasyEasySetupCustom.class);
				startActivityForResult(intent, 0);
			}
		 });
		 // Doorbell mode skips model and connection choice; the notice dialog's OK has no listener
		 // and only closes it.
		 if(isAddDoorbell == 1){
			// Model 209 is recorded before the pager moves, so page 3 opens with the D1W wording
			// and animation.
			selectAnimationWithCamera(209);
			mViewPager.setCurrentItem(3);
		     new AlertCustomDialog(NewUseForItemlAddCameraCustom.this)
		                .setTitle(R.string.new_add_wifi_dialog_title)
		                .setMessage(R.string.new_add_wifi_dialog_msg)
		                .setCancelable(false)
		                .setPositiveButton(R.string.ok,null)
		                .create().show();
		        // Cancel tests isAddDoorbell before droppage, so in this mode it finishes whatever
		        // this flag holds.
		        droppage=true;
		     
		}
	}//end of state create
	
	
	@Override
	public void onPageSelected(int arg0) {
		Log.i("william", "onPageSelected = "+arg0);
		
		// Pages 0 and 1 show the subtitle bar with explanatory text, and pages 2 and 3 hide it and
		// change only the top title.
		switch (arg0) {
		case 3:
			top_title.setText(getResources().getString(R.string.new_add_wifi_powerup_title));
			// For model 209 both power-up texts switch to D1W wording, and the static image set in
			// selectAnimationWithCamera is replaced by the running D1W animation; other models
			// keep the layout's text and the animation started when they were picked.
			if(selectModel == 209) {
				TextView txt_title01 = (TextView) v4.findViewById(R.id.powerup_text1);
				txt_title01.setText(R.string.new_add_gateway_wifi_powerup_d1w_msg1);
				TextView txt_title02 = (TextView) v4.findViewById(R.id.powerup_text2);
				txt_title02.setText(R.string.new_add_gateway_wifi_powerup_d1w_msg2);
			}
			layout_title.setVisibility(View.GONE);
			if(selectModel == 209) {
				ImageView powerup_img = (ImageView)view4.findViewById(R.id.wifi_img);
		    	animStart(powerup_img, R.drawable.anim_powerup_d1w);
			}
			break;
		case 2:
			top_title.setText(getResources().getString(R.string.new_wired_connection_title));
			layout_title.setVisibility(View.GONE);
			
			break;
		case 1:
			top_title.setText(getResources().getString(R.string.new_select_wifiorwired_title));
			layout_title.setVisibility(View.VISIBLE);
			text_title.setText(getResources().getString(R.string.new_select_wifiorwired_msg));
			break;
		case 0:
			top_title.setText(getResources().getString(R.string.new_select_camera_title));
			text_title.setText(R.string.new_select_camera_msg);
			layout_title.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the code, then updates the wired image on page 2 and the power-up image on page 3 as
	 * the model requires; 209 sets only the Wi-Fi image, 61 only the wired image, and an unknown
	 * code changes no image.
	 */
	private void selectAnimationWithCamera(int select) {
		ImageView wired = (ImageView) view3.findViewById(R.id.wired_img);
		ImageView powerup_img = (ImageView)view4.findViewById(R.id.wifi_img);
		selectModel=select;
		switch (select) {
		case 201:
			wired.setImageResource(R.drawable.new_add_wired_722);
	    	animStart(powerup_img, R.drawable.anim_powerup_722);
			break;
		case 151:
			wired.setImageResource(R.drawable.new_add_wired_731);
	    	animStart(powerup_img, R.drawable.anim_powerup_731);
			break;
		case 209:
			powerup_img.setImageResource(R.drawable.new_add_wifi_d1w_a);
			break;
		case 61:
			wired.setImageResource(R.drawable.new_add_wifi_g1_a);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		Log.i(_TAG, "onPageScrollStateChanged");
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Log.i(_TAG, "onPageScrollStateChanged");
	}
	
	/**
	 * Request code 0 covers both setup activities launched from pages 2 and 3.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
											Intent result) {
		Log.e("william","resultCode = "+resultCode);
		// On RESULT_OK the returned CameraData is passed up with RESULT_OK; the activity finishes
		// even when no extras came back, and in that case no result is set.
		if ( resultCode == -1 && requestCode==0 ) {
			if (result != null) {
				Bundle bundle = result.getExtras();
				if (bundle != null) {
					CameraData cd = (CameraData) bundle.getSerializable("CameraData");
					this.bundle = new Bundle();
					intent = new Intent();
					this.bundle.putSerializable("CameraData", cd);
					intent.putExtras(this.bundle);
					this.setResult(-1, intent);
				}
			}
			this.finish();
		}
		
		// Code 881 is relayed the same way with its own code, whatever the request code.
		if ( 881 == resultCode ) {
			if (result != null) {
				Bundle bundle = result.getExtras();
				if (bundle != null) {
					CameraData cd = (CameraData) bundle.getSerializable("CameraData");
					this.bundle = new Bundle();
					intent = new Intent();
					this.bundle.putSerializable("CameraData", cd);
					intent.putExtras(this.bundle);
					this.setResult(881, intent);
				}
			}
			this.finish();
		}
		// Code 666 restarts the wizard at model choice; any other code, such as a plain cancel,
		// leaves the current page showing.
		if(666 == resultCode)
			mViewPager.setCurrentItem(0);
		
	}
	
	// android keycode press back clicked work
	public void onBackPressed () {
		// Routes the back key through the cancel handler so both follow the same page-stepping
		// rules.
		cancel.performClick();
	}
	
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
	/**
	 * The resource must be an animation-list drawable, or the cast throws ClassCastException;
	 * start() runs on every call, so picking a model again restarts its animation.
	 */
	public void animStart(ImageView model,int anim){
        model.setImageResource(anim);
   	 	AnimationDrawable ad=(AnimationDrawable)model.getDrawable();
   	 	ad.start();
    }
	
}
