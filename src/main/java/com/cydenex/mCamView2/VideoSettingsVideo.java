/*
 * Shows one camera's video settings, lets the user change them with toggles and per-setting picker
 * activities, and sends the whole set to a local service over UDP. onCreate reads a CameraData and
 * a VideoSettingsData from the launching intent and fills the labels. After that, vsd (the same
 * object as vsd_return) collects every edit, and a visible update button marks unsaved changes.
 * Saving from the update button, the cancel button or Back copies that object into vsd_set, gets
 * admin credentials from the stored account or an authentication dialog, and runs
 * SetVideoSettingsTask. The task sends a type-13 packet to port 6037 on the loopback address,
 * waits up to 20 seconds for a type-14 reply, and on success publishes the settings to
 * VideoSettings, stores the camera record and finishes.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

public class VideoSettingsVideo extends Activity implements View.OnClickListener
{
	private static final String _TAG = "VideoSettingsVideo";
	/**
	 * Preference index copied from the incoming settings; the switch in onCreate labels values 0
	 * to 3 and leaves the text unchanged for any other value.
	 */
	int preference_v;

	Bundle bundle;
	CameraData cd;
	/**
	 * Settings received from the caller; the toggles write into it directly, and it is the object
	 * handed to each picker activity.
	 */
	VideoSettingsData vsd;
	VideoSettingsData vsd_get;
	/**
	 * Set from vsd_return just before a save starts; SetVideoSettingsTask builds the whole packet
	 * from it, so it must be assigned before execute is called.
	 */
	VideoSettingsData vsd_set;
	/**
	 * Assigned the same object as vsd in onCreate, so edits made through either name land in one
	 * instance; picker results are written through this name.
	 */
	VideoSettingsData vsd_return;
	/**
	 * Shared singleton used here to apply the typeface and to persist the camera record.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();
	
	/**
	 * The only id createDialog handles; any other id makes it return null.
	 */
	private final static int Authentication_dialog = 0;
	
	// Admin's user name & password
	String[] Admin_data = new String[2];

	TextView videocolor_tv;
	TextView brightness_tv;
	TextView sharpness_tv;
	TextView lowlightsensitivity_tv;
	TextView place_tv;
	TextView preference_tv;
	ToggleButton timedisplayonvideo_tb;
	ToggleButton videoflip_tb;
	Button update_bt;

	/**
	 * Labels indexed directly by the level byte 1 to 10. Slots 1, 5 and 10 are replaced in
	 * onCreate with the number plus a localised word in parentheses, so level 5 shows "5 (" +
	 * medium string + ")". Being static, the array is shared by every instance of this screen.
	 */
	static final String[] brightness = new String[] 
	{ "", "1", "2", "3", "4", "", "6", "7", "8", "9", ""};
	static final String[] sharpness = new String[] 
	{ "", "1", "2", "3", "4", "", "6", "7", "8", "9", ""};
	/**
	 * Filled from resources in onCreate; index is the low-light byte, with 0 high, 1 normal and 2
	 * very high.
	 */
	static final String[] lowLightSensitivity = new String[3];
	/**
	 * Index 0 is outdoor, 1 and 2 are indoor at 60 and 50 Hz, 3 and 4 are indoor plus sunlight at
	 * 60 and 50 Hz; onCreate and onActivityResult map indoorMode and lightFrequency onto these
	 * slots.
	 */
	static final String[] place = new String[5];
	/**
	 * Filled only when a preference result arrives in onActivityResult; onCreate sets the
	 * preference label from resources directly.
	 */
	static final String[] preference = new String[4];
	
	int resend_count = 1;
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_settings_video);
		Typeface font = Typeface.createFromAsset(getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup containerLayout = (ViewGroup) findViewById(R.id.relayout);
		// Applies the typeface returned by AppUtils to the views under the root layout.
		shareData.setFont(containerLayout,AppUtils.getTypefaceByCustom(getAssets()));
		//set crash handler
  	   	if(!SplashScreen.disable_chash_handle)
  	   		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		// Get top toolbar title
		TextView tv = (TextView) this.findViewById(R.id.titleView);
		tv.setText(R.string.conmenu_get_video_settings);
		
		videocolor_tv = (TextView) findViewById(R.id.videocolor_videoSettingsVideo);
		brightness_tv = (TextView) findViewById(R.id.brightness_videoSettingsVideo);
		sharpness_tv = (TextView) findViewById(R.id.sharpness_videoSettingsVideo);
		lowlightsensitivity_tv = (TextView) findViewById(R.id.lowlightsensitivity_videoSettingsVideo);
		place_tv = (TextView) findViewById(R.id.place_videoSettingsVideo);
		preference_tv = (TextView) findViewById(R.id.preference_videoSettingsVideo);

		timedisplayonvideo_tb = (ToggleButton) findViewById(R.id.timedisplayonvideo_ToggleButton);
 		// Each tap marks the screen as having unsaved changes by showing the update button, and
 		// mirrors the new checked state into vsd.timeOnVideo as 0 or 1.
 		timedisplayonvideo_tb.setOnClickListener( new Button.OnClickListener()
		{
 			public void onClick(View v)
 			{
 				update_bt.setVisibility(View.VISIBLE);
 				
 				// The click has already switched the toggle, so the setChecked calls below only
 				// restate its current state.
 				if(!timedisplayonvideo_tb.isChecked())
 				{
 					timedisplayonvideo_tb.setChecked(false);
 					vsd.timeOnVideo = 0;
 				}
 				else
 				{
 					timedisplayonvideo_tb.setChecked(true);
 					vsd.timeOnVideo = 1;
 				}
 			}
		});
 		
		// Get toolbar cancel button
		Button cancel_bt = (Button) this.findViewById(R.id.cancel_videoSettings);
		cancel_bt.setSelected(true);
		// With unsaved changes (update button visible), Cancel asks whether to save; with none it
		// just finishes.
		cancel_bt.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Taken before the question is shown so that a Yes can send at once.
				vsd_set = vsd_return;
				if(update_bt.getVisibility()==View.VISIBLE)
				{
	        		new AlertCustomDialog(VideoSettingsVideo.this)
	        			.setMessage(R.string.do_you_want_save)
			    		.setPositiveButton(R.string.yes,
			    				(dialog, whichButton) -> {
				    				// Stored credentials are reused only when the record has
				    				// save_admin equal to 1 and a non-empty account; every other
				    				// case asks through the authentication dialog.
				    				if(1 == cd.save_admin)
				        			{
				    					// When Admin is checked, need to check Admin's username and password
				    					if(cd.save_account==null || cd.save_account.equals(""))
				    					{
				    						createDialog(Authentication_dialog).show();
				    						return;
				    					}
				    					else
				    					{
				    						Admin_data[0] = cd.save_account;
				    						Admin_data[1] = cd.save_password;
				    						
				    						if(cd!=null)
					    		    			new SetVideoSettingsTask().execute(cd.camId);
					    		    		else
					    		    			Log.e(_TAG, "Error - CameraData is NULL");
				    					}
				        			}
				    				else
				    				{
				    					// Display dialog if info is empty
				    					createDialog(Authentication_dialog).show();
				    					return;
				    				}
			    		    	
			    			})
			    		.setNegativeButton(R.string.no,
			    				(dialog, whichButton) -> {
					   				// Declining drops the edits held in vsd and closes the screen.
					   				finish();
					   		})
			    		.setCancelable(false)
			    		.create()
			    		.show();
				}
				else
				{
					finish();
				}
			}});

		// Get toolbar update button
		update_bt = (Button) this.findViewById(R.id.update_videoSettings);
		update_bt.setSelected(true);
		// Hidden until an edit is made; its visibility serves as the unsaved-changes flag that
		// Cancel and Back check.
		update_bt.setVisibility(View.INVISIBLE);
		update_bt.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same credential logic as the cancel and back paths, but without asking first.
				vsd_set = vsd_return;
				if(1 == cd.save_admin)
    			{
					// When Admin is checked, need to check Admin's username and password
					if(cd.save_account==null || cd.save_account.equals(""))
					{
						createDialog(Authentication_dialog).show();
						return;
					}
					else
					{
						// Uses the account as stored in the camera record; after a successful
						// save, onPostExecute writes Admin_data back into cd.
						Admin_data[0] = cd.save_account;
						Admin_data[1] = cd.save_password;
						
						if(cd!=null)
			    			new SetVideoSettingsTask().execute(cd.camId);
			    		else
			    			Log.e(_TAG, "Error - CameraData is NULL");
					}
    			}
				else
				{
					// Display dialog if info is empty
					createDialog(Authentication_dialog).show();
					return;
				}
				
			}});

		videoflip_tb = (ToggleButton) findViewById(R.id.videoflip_ToggleButton);
		// Same pattern as the time-display toggle, storing 0 or 1 in vsd.imageFlip.
		videoflip_tb.setOnClickListener( new Button.OnClickListener()
		{
 			public void onClick(View v)
 			{
 				update_bt.setVisibility(View.VISIBLE);
 				
 				if(!videoflip_tb.isChecked())
 				{
 					videoflip_tb.setChecked(false);
 					vsd.imageFlip = 0;
 				}
 				else
 				{
 					videoflip_tb.setChecked(true);
 					vsd.imageFlip = 1;
 				}
 			}
		});


		// The extras carry CameraData and VideoSettingsData. Without them the labels stay empty
		// and registerOnClick never runs, so the rows do not open pickers.
		bundle = this.getIntent().getExtras();

        // The static label arrays are localised on every onCreate, before any label is read from
        // them below.
        brightness[10] = "10" + " (" + getString(R.string.bright) + ")";
        brightness[5] = "5" + " (" + getString(R.string.medium) + ")";
        brightness[1] = "1" + " (" + getString(R.string.dark) + ")";
        sharpness[10] = "10" + " (" + getString(R.string.sharp) + ")";
        sharpness[5] = "5" + " (" + getString(R.string.medium) + ")";
        sharpness[1] = "1" + " (" + getString(R.string.less_sharp) + ")";
        lowLightSensitivity[0] = getString(R.string.high);
        lowLightSensitivity[1] = getString(R.string.normal);
        lowLightSensitivity[2] = getString(R.string.very_high);
        place[0] = getString(R.string.outdoor);
        place[1] = getString(R.string.indoor) + " (60 Hz)";
        place[2] = getString(R.string.indoor) + " (50 Hz)";
        place[3] = getString(R.string.indoor_plus_sunlight) + " (60 Hz)";
        place[4] = getString(R.string.indoor_plus_sunlight) + " (50 Hz)";
        
		// Fill in the current settings passed by the caller
		if (bundle != null)
		{
			// cd is used without a null check by the save paths, so a save assumes the caller
			// supplied a CameraData.
			cd = (CameraData) this.bundle
					.getSerializable("CameraData");
			vsd = (VideoSettingsData) this.bundle
					.getSerializable("VideoSettingsData");
			if(vsd !=null)
			{
				// Aliases vsd rather than copying it; toggle edits through vsd and picker edits
				// through vsd_return therefore meet in one object.
				vsd_return = vsd;
				// Kept separately from vsd for the preference label shown at start.
				preference_v = vsd.preference;
				
				// Set data for 'Preference'
				switch(preference_v)
				{
					case 0:
						preference_tv.setText(R.string.video_motion);
						break;
					case 1:
						preference_tv.setText(R.string.image_quality);
						break;
					case 2:
						preference_tv.setText(R.string.better_quality);
						break;
					case 3:
						preference_tv.setText(R.string.best_quality);
						break;
				}
				

				// Set data for 'Video Color'
				if(vsd.videoColor==0)
					videocolor_tv.setText(R.string.color);
				else
					videocolor_tv.setText(R.string.black_and_white);

				// Set data for 'Brightness'
				brightness_tv.setText(brightness[vsd.brightness]);
		
				// Set data for 'Sharpness'
				if(vsd.sharpnessSupported==0)
				{
					// When the camera reports sharpness unsupported, the row and its divider are
					// removed; the null checks cope with a layout that lacks either view.
					RelativeLayout RelativeLayout_sharpness = (RelativeLayout) findViewById(R.id.RelativeLayout_sharpness); 
					View view = findViewById(R.id.View02);
					if(RelativeLayout_sharpness!=null)
						RelativeLayout_sharpness.setVisibility(View.GONE);
					if(view!=null)
						view.setVisibility(View.GONE);
				}
				else
				{
					// The sharpness byte indexes the eleven-entry array directly, so only values 0
					// to 10 fit.
					sharpness_tv.setText(sharpness[vsd.sharpness]);
				}
				// Set data for 'Low Light Sensitivity'
				if(vsd.lowLightSensitivitySupported==0)
				{
					RelativeLayout RelativeLayout_lowlightsensitivity = (RelativeLayout) findViewById(R.id.RelativeLayout_lowlightsensitivity); 
					View view = findViewById(R.id.View03);
					if(RelativeLayout_lowlightsensitivity!=null)
						RelativeLayout_lowlightsensitivity.setVisibility(View.GONE);
					if(view!=null)
						view.setVisibility(View.GONE);
				}
				else
				{
					// The low-light byte must be 0, 1 or 2 to index the three labels.
					lowlightsensitivity_tv.setText(lowLightSensitivity[vsd.lowLightSensitivity]);
				}
				// Set data for 'Indoor / Outdoor Mode'
				if(vsd.indoorMode == 0)
					place_tv.setText(place[0]);
				else if(vsd.indoorMode == 1)
				{
					// indoorMode 1 with lightFrequency 0 shows indoor 60 Hz, and any other
					// frequency shows 50 Hz.
					if(vsd.lightFrequency == 0)
						place_tv.setText(place[1]);
					else
						place_tv.setText(place[2]);
				}
				else
				{
					// Any indoorMode other than 0 or 1 is shown as indoor plus sunlight; for
					// example mode 2 with frequency 1 shows place[4].
					if(vsd.lightFrequency == 0)
						place_tv.setText(place[3]);
					else
						place_tv.setText(place[4]);
				}

				// Set data for 'Time Display On Video'
				if(vsd.timeOnVideo==0)
				{
					// Sets the initial toggle state only; vsd.timeOnVideo is left as received.
					timedisplayonvideo_tb.setChecked(false);
				}
				else
				{
					timedisplayonvideo_tb.setChecked(true);
				}

				// Set data for 'Video Flip'
				if(vsd.imageFlipSupported==0)
				{
					// Unsupported flip hides the row and divider; otherwise the toggle mirrors
					// imageFlip, where 0 means off and any other value means on.
					RelativeLayout RelativeLayout_videoflip = (RelativeLayout) findViewById(R.id.RelativeLayout_videoflip);
					View view = findViewById(R.id.View07);
					if(RelativeLayout_videoflip!=null)
						RelativeLayout_videoflip.setVisibility(View.GONE);
					if(view!=null)
						view.setVisibility(View.GONE);
				}
				else if(vsd.imageFlip == 0)
					videoflip_tb.setChecked(false);
				else
					videoflip_tb.setChecked(true);
					
				// Click handlers are attached only once settings exist, because every picker is
				// handed vsd.
				registerOnClick();
			}
		}
	}
	
	/**
	 * Routes the arrow icon, the label and the whole row of each setting to onClick, so a tap on
	 * any of the three opens the same picker. Rows hidden in onCreate still get listeners but are
	 * not on screen.
	 */
	private void registerOnClick()
	{
		// Get list button for 'Video Color'
		ImageView imageView = (ImageView)findViewById(R.id.videocolorBtn);
		imageView.setOnClickListener(this);
		TextView video_label = (TextView) findViewById(R.id.videocolor_label_videoSettingsVideo);
		video_label.setSelected(true);
		video_label.setOnClickListener(this);
		RelativeLayout RelativeLayout_videocolor = (RelativeLayout) findViewById(R.id.RelativeLayout_videocolor);
		RelativeLayout_videocolor.setOnClickListener(this);
		
		// Get list button for 'Brightness'
		imageView = (ImageView)findViewById(R.id.brightnessBtn);
		imageView.setOnClickListener(this);
		TextView b_label = (TextView) findViewById(R.id.brightness_label_videoSettingsVideo);
		b_label.setSelected(true);
		b_label.setOnClickListener(this);
		RelativeLayout RelativeLayout_brightness = (RelativeLayout) findViewById(R.id.RelativeLayout_brightness);
		RelativeLayout_brightness.setOnClickListener(this);

		// Get list button for 'Sharpness'
		imageView = (ImageView)findViewById(R.id.sharpnessBtn);
		imageView.setOnClickListener(this);
		TextView s_label = (TextView) findViewById(R.id.sharpness_label_videoSettingsVideo);
		s_label.setSelected(true);
		s_label.setOnClickListener(this);
		RelativeLayout RelativeLayout_sharness = (RelativeLayout) findViewById(R.id.RelativeLayout_sharpness);
		RelativeLayout_sharness.setOnClickListener(this);

		// Get list button for 'Low Light Sensitivity'
		imageView = (ImageView)findViewById(R.id.lowlightsensitivityBtn);
		imageView.setOnClickListener(this);
		TextView lls_label = (TextView) findViewById(R.id.lowlightsensitivity_label_videoSettingsVideo);
		lls_label.setSelected(true);
		lls_label.setOnClickListener(this);
		RelativeLayout RelativeLayout_lowlightsensitivity = (RelativeLayout) findViewById(R.id.RelativeLayout_lowlightsensitivity);
		RelativeLayout_lowlightsensitivity.setOnClickListener(this);

		// Get list button for 'Place'
		imageView = (ImageView)findViewById(R.id.placeBtn);
		imageView.setOnClickListener(this);
		TextView place_label = (TextView) findViewById(R.id.place_label_videoSettingsVideo);
		place_label.setSelected(true);
		place_label.setOnClickListener(this);
		RelativeLayout RelativeLayout_place = (RelativeLayout) findViewById(R.id.RelativeLayout_place);
		RelativeLayout_place.setOnClickListener(this);

		// Get list button for 'Preference'
		imageView = (ImageView)findViewById(R.id.preferenceBtn);
		imageView.setOnClickListener(this);
		TextView pref_label = (TextView) findViewById(R.id.preference_label_videoSettingsVideo);
		pref_label.setSelected(true);
		pref_label.setOnClickListener(this);
		RelativeLayout RelativeLayout_preference = (RelativeLayout) findViewById(R.id.RelativeLayout_preference);
		RelativeLayout_preference.setOnClickListener(this);
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged(newConfig);
    }

	/**
	 * Every branch shows the update button before the picker returns, so even a picker closed
	 * without a choice leaves the screen marked as changed. The request code is the setting's
	 * string resource id, which onActivityResult switches on.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 'Video Color'
		case R.id.videocolorBtn:
		case R.id.videocolor_label_videoSettingsVideo:
		case R.id.RelativeLayout_videocolor:
			update_bt.setVisibility(View.VISIBLE);
			// The picker gets the current settings in the extras; its choice comes back through
			// the result intent and is applied in onActivityResult.
			Intent intent = new Intent();
			intent.setClass(this, com.cydenex.mCamView2.SetVideoColor.class);
			Bundle bundleRet = new Bundle();
			bundleRet.putSerializable("VideoSettingsData", vsd);
			intent.putExtras(bundleRet);
			startActivityForResult(intent, R.string.video_color);
			// Slide-in animation for the picker screen.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// 'Brightness'
		case R.id.brightnessBtn:
		case R.id.brightness_label_videoSettingsVideo:
		case R.id.RelativeLayout_brightness:
			update_bt.setVisibility(View.VISIBLE);
			intent = new Intent();
			intent.setClass(this, com.cydenex.mCamView2.SetBrightness.class);
			bundleRet = new Bundle();
			bundleRet.putSerializable("VideoSettingsData", vsd);
			intent.putExtras(bundleRet);
			startActivityForResult(intent, R.string.brightness);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// 'Sharpness'
		case R.id.sharpnessBtn:
		case R.id.sharpness_label_videoSettingsVideo:
		case R.id.RelativeLayout_sharpness:
			update_bt.setVisibility(View.VISIBLE);
			intent = new Intent();
			intent.setClass(this, com.cydenex.mCamView2.SetSharpness.class);
			bundleRet = new Bundle();
			bundleRet.putSerializable("VideoSettingsData", vsd);
			intent.putExtras(bundleRet);
			startActivityForResult(intent, R.string.sharpness);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// 'Low Light Sensitivity'
		case R.id.lowlightsensitivityBtn:
		case R.id.lowlightsensitivity_label_videoSettingsVideo:
		case R.id.RelativeLayout_lowlightsensitivity:
			update_bt.setVisibility(View.VISIBLE);
			intent = new Intent();
			intent.setClass(this, com.cydenex.mCamView2.SetLowLightSensitivity.class);
			bundleRet = new Bundle();
			bundleRet.putSerializable("VideoSettingsData", vsd);
			intent.putExtras(bundleRet);
			startActivityForResult(intent, R.string.low_light_sensitivity);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// 'Place'
		case R.id.placeBtn:
		case R.id.place_label_videoSettingsVideo:
		case R.id.RelativeLayout_place:
			update_bt.setVisibility(View.VISIBLE);
			intent = new Intent();
			intent.setClass(this, com.cydenex.mCamView2.SetPlace.class);
			bundleRet = new Bundle();
			bundleRet.putSerializable("VideoSettingsData", vsd);
			intent.putExtras(bundleRet);
			startActivityForResult(intent, R.string.place);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// 'Preference'
		case R.id.preferenceBtn:
		case R.id.preference_label_videoSettingsVideo:
		case R.id.RelativeLayout_preference:
			update_bt.setVisibility(View.VISIBLE);
			intent = new Intent();
			intent.setClass(this, com.cydenex.mCamView2.SetPreference.class);
			bundleRet = new Bundle();
			bundleRet.putSerializable("VideoSettingsData", vsd);
			intent.putExtras(bundleRet);
			startActivityForResult(intent, R.string.preference);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Applies each picker's choice to its label and to vsd_return. A result other than RESULT_OK,
	 * or a missing extra that yields the default value, leaves both unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
		// 'Video Color'
		case R.string.video_color:
			if (resultCode == Activity.RESULT_OK)
        	{
				// Process the result
            	int selection = data.getIntExtra("VideoColor", -1);
            	// -1 is the default for a missing extra; 0 shows colour and any other value shows
            	// black and white.
            	if(selection > -1)
            	{
            		if(selection == 0)
            			videocolor_tv.setText(R.string.color);
            		else
            			videocolor_tv.setText(R.string.black_and_white);
                	vsd_return.videoColor = (byte)selection;
            	}
        	}
			break;
		// 'Brightness'
		case R.string.brightness:
			if (resultCode == Activity.RESULT_OK)
        	{
				// Process the result
        		int level = data.getIntExtra("Brightness", 0);
        		// The default 0 doubles as no selection, so only levels 1 and above are applied;
        		// for example, 7 shows label "7" and stores byte 7.
        		if(level > 0)
        		{
					brightness_tv.setText(brightness[level]);
					vsd_return.brightness = (byte)level;
        		}
        	}
			break;
		// 'Sharpness'
		case R.string.sharpness:
			if (resultCode == Activity.RESULT_OK)
        	{
				// Process the result
        		int level = data.getIntExtra("Sharpness", 0);
        		if(level > 0)
        		{
        			sharpness_tv.setText(sharpness[level]);
					vsd_return.sharpness = (byte)level;
        		}
        	}
			break;
		// 'Low Light Sensitivity'
		case R.string.low_light_sensitivity:
			if (resultCode == Activity.RESULT_OK)
        	{
				// Process the result
        		int level = data.getIntExtra("LowLightSensitivity", -1);
        		// A missing extra yields -1 and is ignored; 0 to 2 index the three labels.
        		if(level > (-1))
        		{
					lowlightsensitivity_tv.setText(lowLightSensitivity[level]);
					vsd_return.lowLightSensitivity = (byte)level;
        		}
        	}
			break;
		// 'Indoor / Outdoor Mode'
		case R.string.place:
			if (resultCode == Activity.RESULT_OK)
        	{
				// Process the result
				int[] data_place = data.getIntArrayExtra("Place");
				Log.e(_TAG, "data_place[0] = " + data_place[0] + ", data_place[1] = " + data_place[1]);
				
        		// Expects two entries, indoorMode then lightFrequency, decoded into a label the
        		// same way as in onCreate and then stored as bytes.
        		if(data_place.length>1)
        		{
					if(data_place[0] == 0)
						place_tv.setText(place[0]);
					else if(data_place[0] == 1)
					{
						if(data_place[1] == 0)
							place_tv.setText(place[1]);
						else
							place_tv.setText(place[2]);
					}
					else
					{
						if(data_place[1] == 0)
							place_tv.setText(place[3]);
						else
							place_tv.setText(place[4]);
					}

					// Both values are stored only after the label is chosen, so a short array
					// changes nothing.
					vsd_return.indoorMode = (byte)data_place[0]; 
					vsd_return.lightFrequency = (byte)data_place[1]; 
        		}
        	}
			break;
		// 'Preference'
		case R.string.preference:
			if (resultCode == Activity.RESULT_OK)
        	{
				// Process the result
        		int index = data.getIntExtra("PreferenceIndex", -1);
        		if(index > -1)
        		{
        			// The preference labels are localised here, just before their first use.
        			preference[0] = getString(R.string.video_motion);
        			preference[1] = getString(R.string.image_quality);
        			preference[2] = getString(R.string.better_quality);
        			preference[3] = getString(R.string.best_quality);
					// index must be 0 to 3 to fall inside the four labels.
					preference_tv.setText(preference[index]);
					vsd_return.preference = (byte)index;
        		}
        	}
			break;
		default:
			break;
		}
		
	}

	// Popup Dialog to set Admin's user name & password
    private AlertCustomDialog createDialog(int id)
    {
    	// Builds but does not show the dialog; callers call show() on the result.
    	switch(id)
    	{
    	case Authentication_dialog:
    		// Inflate the layout containing the custom view to be used by the AlertDialog
    		LayoutInflater factory = LayoutInflater.from(this);
    		View textEntryView = factory.inflate(R.layout.authentication_dialog, null);
    		final EditText username_et = (EditText) textEntryView.findViewById(R.id.username_edit);
    		final EditText password_et = (EditText) textEntryView.findViewById(R.id.password_edit);

    		return new AlertCustomDialog(this)
    			.setTitle(R.string.authentication)
				.setView(textEntryView)
				.setCancelable(false)
				.setPositiveButton(R.string.ok,
					(dialog, whichButton) -> {
						// The typed name and password are passed through
						// AESUtils.encryptDecryptString. The results go into the packet and, after
						// a successful save, into the camera record.
						Admin_data[0] = AESUtils.encryptDecryptString(username_et.getText().toString().getBytes());
						Admin_data[1] = AESUtils.encryptDecryptString(password_et.getText().toString().getBytes());
						
						if(cd!=null)
						{
							// An empty account is refused with an error whose OK reopens this
							// dialog. This repeats until a name is entered or Cancel is pressed,
							// and Cancel does nothing further.
							if(Admin_data[0]!=null&&!Admin_data[0].equals(""))
							{
								new SetVideoSettingsTask().execute(cd.camId);
							}
							else
							{
								(new MsgDialog(this, R.string.error, R.string.authnotnull, false, R.string.ok,
									(cancelDialog, whichButton2) -> createDialog(Authentication_dialog).show())).Show();
							}
						}
						else
						{
							Log.e(_TAG, "Error - CameraData is NULL");
						}
					})
				.setNegativeButton(R.string.cancel,
					(dialog, whichButton) -> {
					})
				.create();
    	}
    	// Reached for any id other than Authentication_dialog.
    	return null;
    }
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Back with unsaved changes asks the same save question as Cancel.
		if(update_bt!=null && update_bt.getVisibility()==View.VISIBLE)
		{
    		new AlertCustomDialog(VideoSettingsVideo.this)
    			.setMessage(R.string.do_you_want_save)
	    		.setPositiveButton(R.string.yes,
	    				(dialog, whichButton) -> {
	    					// Taken only after Yes, unlike the cancel path, which takes it before
	    					// asking.
	    					vsd_set = vsd_return;
			    			if(1 == cd.save_admin)
			    			{
			    				// When Admin is checked, need to check Admin's username and password
			    				if(cd.save_account==null || cd.save_account.equals(""))
			    				{
			    					createDialog(Authentication_dialog).show();
			    					return;
			    				}
			    				else
			    				{
			    					Admin_data[0] = cd.save_account;
			    					Admin_data[1] = cd.save_password;
			    					
			    					if(cd!=null)
			    		    			new SetVideoSettingsTask().execute(cd.camId);
			    		    		else
			    		    			Log.e(_TAG, "Error - CameraData is NULL");
			    				}
			    			}
			    			else
			    			{
			    				// Display dialog if info is empty
			    				createDialog(Authentication_dialog).show();
			    				return;
			    			}
		    	
						})
	    		.setNegativeButton(R.string.no,
	    				(dialog, whichButton) -> {
					   		finish();
					   })
	    		.setCancelable(false)
	    		.create()
	    		.show();
		}
		else
		{
			// No pending edits, so the screen is left normally.
			super.onBackPressed();
			finish();
		}
	}
	
	/*
	 * Asynchronously Task to set camera configurations method.
	 */
	private class SetVideoSettingsTask extends AsyncTask<String,Void,byte[]>
	{
		/**
		 * Set when Back is pressed on the progress dialog; onPostExecute then ignores whatever the
		 * task returns.
		 */
		boolean cancelled = false;
		/**
		 * Created when the task object is built, which happens on the UI thread at each place that
		 * calls execute.
		 */
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(VideoSettingsVideo.this);
		
		/*
		 * On the UI thread open the dialog to spin thread
		 */
		@Override
		protected void onPreExecute()
		{
			dialog.setCanceledOnTouchOutside(false);
        	dialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
        	{
        		@Override
        		public boolean onKey(DialogInterface dialogInterface, int KeyCode,
        				KeyEvent event) {
        			// The first Back press (repeat count 0) stops the wait. It flags the task,
        			// closes the dialog and finishes the activity, while doInBackground may still
        			// be waiting for the socket.
        			if (KeyCode == KeyEvent.KEYCODE_BACK) {
        				if (event.getRepeatCount() == 0) {
        					Log.d("xxxx", "recvd keycode_back, ignore it!");
        					// ignore the result of the task
        					cancelled = true;
        					// dismiss dialog
        					dialogInterface.dismiss();
        					// finish activity
        					VideoSettingsVideo.this.finish();
        					return true;
        				}
        			}
        			return false;
        		}
        	});
        	dialog.show();
		}
		
		@Override
		protected byte[] doInBackground(String...stringId)
		{
			// Receive timeout in milliseconds; a silent peer makes the task return null after 20
			// seconds.
			int WAIT_UDP_TIMEOUT = 20000;
			String cameraId = stringId[0];

			byte[] sndPacket = null;
			byte[] rcvPacket = new byte[1514];
			DatagramSocket sock = null;
			DatagramPacket snd, rcv;

			try { 
				sock = new DatagramSocket();
				sock.setSoTimeout(WAIT_UDP_TIMEOUT); 

				///////////////////////////////////////////////////////////////////////
				// Record info
				byte[] data = EncodingUtils.getBytes(cameraId, "UTF-8");
				// Both Admin_data entries must be non-null here; their UTF-8 byte lengths size the
				// account and password fields.
				byte[] admin = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] pwd = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

				// Build UDPPacket	
				int length = 4 + 89;
				// Total size is the 4-byte header plus 89 fixed bytes plus both credential
				// strings. For example, a 5-byte name and an 8-byte password give 106 bytes,
				// indexes 0 to 105, with the 0xFE end marker at 92+5+8 = 105.
				length += admin.length;
				length += pwd.length;
				sndPacket = new byte[length];
				// Header
				sndPacket[0] = (byte) 0xAB;	// Magic Number
				sndPacket[1] = (byte) 0xCD;	// Magic Number
				// Data Length (2 byte)
				sndPacket[2] = 0x00;
				// The data length excludes the 4-byte header and is written as one byte with the
				// high byte fixed at zero; the cast keeps only the low 8 bits, so the example
				// above writes 102.
				sndPacket[3] = (byte) (length - 4);
				//
				sndPacket[4] = 0x01;	// Message Format Version
				// Type 13 is the request; parseReply accepts only type 14 in reply.
				sndPacket[5] = 13;		// Message Type
				// Number & Length(2 byte) & data (Serial Number)
				sndPacket[6] = 0x01;
				// After the header, fields are number, length and value. Here item 1 carries one
				// byte with value 1, then item 2 begins with a length of ten.
				sndPacket[7] = 0x01;
				sndPacket[8] = 0x01;
				sndPacket[9] = 0x02;
				// Item 2's ten bytes are the first nine bytes of the camera id followed by the
				// zero written at index 20. cameraId must therefore encode to at least nine bytes,
				// and any extra bytes are not sent.
				sndPacket[10] = 10;
				sndPacket[11] = data[0];
				sndPacket[12] = data[1];
				sndPacket[13] = data[2];
				sndPacket[14] = data[3];
				sndPacket[15] = data[4];
				sndPacket[16] = data[5];
				sndPacket[17] = data[6];
				sndPacket[18] = data[7];
				sndPacket[19] = data[8];
				// Number & Length & data (Admin)
				sndPacket[20] = 0x00;
				// Item 14 holds the account string; its length byte counts the trailing zero
				// written after the copy.
				sndPacket[21] = 14;
				sndPacket[22] = (byte) (admin.length+1);
				for(int i=0;i<admin.length;i++)
					sndPacket[i+23] = admin[i];		
				sndPacket[23+admin.length] = 0;
				// Number & Length & data (Password)
				sndPacket[24+admin.length] = 15;
				sndPacket[25+admin.length] = (byte) (pwd.length+1);
				for(int i=0;i<pwd.length;i++)
					sndPacket[26+admin.length+i] = pwd[i];		
				sndPacket[26+admin.length+pwd.length] = 0;
				// Resolution Width
				byte[] resolutionWidth = toByteArray(vsd_set.resolutionX);
				// The two resolution items have length 2 and take four bytes each; every later
				// setting item has length 1 and takes three.
				sndPacket[27+admin.length+pwd.length] = 0x04;	// 4
				sndPacket[28+admin.length+pwd.length] = 0x02;
				sndPacket[29+admin.length+pwd.length] = resolutionWidth[2];
				sndPacket[30+admin.length+pwd.length] = resolutionWidth[3];
				// Resolution Height
				byte[] resolutionHeight = toByteArray(vsd_set.resolutionY);
				sndPacket[31+admin.length+pwd.length] = 0x05;	// 5
				sndPacket[32+admin.length+pwd.length] = 0x02;
				sndPacket[33+admin.length+pwd.length] = resolutionHeight[2];
				sndPacket[34+admin.length+pwd.length] = resolutionHeight[3];
				// Video Frame rate
				sndPacket[35+admin.length+pwd.length] = 0x07;	// 7
				sndPacket[36+admin.length+pwd.length] = 0x01;
				sndPacket[37+admin.length+pwd.length] = vsd_set.frameRate;
				// Video Bitrate
				sndPacket[38+admin.length+pwd.length] = 0x06;	// 6
				sndPacket[39+admin.length+pwd.length] = 0x01;
				// bitrateIndex is cast to a byte, so only its low 8 bits are sent.
				sndPacket[40+admin.length+pwd.length] = (byte)vsd_set.bitrateIndex;
				// Auto select
				sndPacket[41+admin.length+pwd.length] = 0x13;	// 19
				sndPacket[42+admin.length+pwd.length] = 0x01;
				sndPacket[43+admin.length+pwd.length] = vsd_set.autoSelect;
				// Indoor / Outdoor Mode
				sndPacket[44+admin.length+pwd.length] = 0x16;	// 22
				sndPacket[45+admin.length+pwd.length] = 0x01;
				sndPacket[46+admin.length+pwd.length] = vsd_set.indoorMode;
				// 50 / 60 Hz
				sndPacket[47+admin.length+pwd.length] = 0x17;	// 23
				sndPacket[48+admin.length+pwd.length] = 0x01;
				sndPacket[49+admin.length+pwd.length] = vsd_set.lightFrequency;
				// Led mode
				sndPacket[50+admin.length+pwd.length] = 0x18;	// 24
				sndPacket[51+admin.length+pwd.length] = 0x01;
				sndPacket[52+admin.length+pwd.length] = vsd_set.ledMode;
				// Brightness
				sndPacket[53+admin.length+pwd.length] = 0x19;	// 25
				sndPacket[54+admin.length+pwd.length] = 0x01;
				sndPacket[55+admin.length+pwd.length] = vsd_set.brightness;
				// Motion Sensitivity
				sndPacket[56+admin.length+pwd.length] = 0x24;	// 36
				sndPacket[57+admin.length+pwd.length] = 0x01;
				sndPacket[58+admin.length+pwd.length] = vsd_set.motionSensitivity;
				// Time Display On Video
				sndPacket[59+admin.length+pwd.length] = 0x25;	// 37
				sndPacket[60+admin.length+pwd.length] = 0x01;
				sndPacket[61+admin.length+pwd.length] = vsd_set.timeOnVideo;
				// Remote motor controllable
				sndPacket[62+admin.length+pwd.length] = 0x2B;	// 43
				sndPacket[63+admin.length+pwd.length] = 0x01;
				sndPacket[64+admin.length+pwd.length] = vsd_set.remoteMotorControllable;		
				// Preference Supported
				sndPacket[65+admin.length+pwd.length] = 0x34;	// 52
				sndPacket[66+admin.length+pwd.length] = 0x01;
				// Capability flags such as this one are sent as held in vsd_set, next to the
				// values they govern.
				sndPacket[67+admin.length+pwd.length] = vsd_set.preferenceSupported;
				// Preference
				sndPacket[68+admin.length+pwd.length] = 0x35;	// 53
				sndPacket[69+admin.length+pwd.length] = 0x01;
				sndPacket[70+admin.length+pwd.length] = vsd_set.preference;
				// Image Flip Supported 
				sndPacket[71+admin.length+pwd.length] = 0x3d;	// 61
				sndPacket[72+admin.length+pwd.length] = 0x01;
				sndPacket[73+admin.length+pwd.length] = vsd_set.imageFlipSupported;
				// Image Flip
				sndPacket[74+admin.length+pwd.length] = 0x3e;	// 62
				sndPacket[75+admin.length+pwd.length] = 0x01;
				sndPacket[76+admin.length+pwd.length] = vsd_set.imageFlip;
				// Low Light Sensitivity Supported
				sndPacket[77+admin.length+pwd.length] = 0x3f;	// 63
				sndPacket[78+admin.length+pwd.length] = 0x01;
				sndPacket[79+admin.length+pwd.length] = vsd_set.lowLightSensitivitySupported;						
				// Low Light Sensitivity
				sndPacket[80+admin.length+pwd.length] = 0x40;	// 64
				sndPacket[81+admin.length+pwd.length] = 0x01;
				sndPacket[82+admin.length+pwd.length] = vsd_set.lowLightSensitivity;
				// Video Color
				sndPacket[83+admin.length+pwd.length] = 0x41;	// 65
				sndPacket[84+admin.length+pwd.length] = 0x01;
				sndPacket[85+admin.length+pwd.length] = vsd_set.videoColor;
				// Sharpness Supported
				sndPacket[86+admin.length+pwd.length] = 0x56;	// 86
				sndPacket[87+admin.length+pwd.length] = 0x01;
				sndPacket[88+admin.length+pwd.length] = vsd_set.sharpnessSupported;
				// Sharpness
				sndPacket[89+admin.length+pwd.length] = 0x57;	// 87
				sndPacket[90+admin.length+pwd.length] = 0x01;
				// The last item ends at index 91 plus both string lengths; the byte after it, the
				// last in the array, is the 0xFE end marker.
				sndPacket[91+admin.length+pwd.length] = vsd_set.sharpness;
				// End of list
				sndPacket[92+admin.length+pwd.length] = (byte) 0xFE;		

				InetAddress local_address = null;
				try { 
					// The settings go to a service on this device at UDP port 6037, using the
					// socket's own ephemeral port for the reply.
					local_address = InetAddress.getByName("127.0.0.1"); 
					snd = new DatagramPacket(sndPacket, sndPacket.length, local_address, 6037);
					rcv = new DatagramPacket(rcvPacket, rcvPacket.length);
					sock.send(snd);
					try {  
						// Blocks until a datagram arrives or the 20-second timeout ends; the first
						// datagram received is taken as the reply, and the whole buffer is
						// returned regardless of its size.
						sock.receive(rcv);
						sock.close();
						return rcvPacket;
					} catch(InterruptedIOException iioe)  
					{ 
						// A receive timeout arrives as an InterruptedIOException subclass and
						// leads to the null return below.
						Log.i(_TAG, "sock.receive timeout!!!");
					}
				} catch(UnknownHostException uhe) {
					Log.e(_TAG,"UnknownHostException, uhe = "+uhe.toString());
				} catch(IOException ie) {
					Log.e(_TAG,"IOException, ie = "+ie.toString());
				}
			} catch (SocketException e) {
				Log.e(_TAG,"SocketException = "+e.toString());
			} finally {
				// Closes the socket on every exit, including after the success path has already
				// closed it.
				if (sock != null) 
					sock.close();
			}
			// null tells onPostExecute that no reply was received.
			return null;
		}
		
		/**
		 * Splits an int into four bytes, most significant first; 0x01020304 gives {1,2,3,4}.
		 */
		public byte[] toByteArray(int value) {
		
		    return new byte[] {
		            (byte)(value >> 24),
		            (byte)(value >> 16),
		            (byte)(value >> 8),
		            (byte)value};
		}
		
		@Override
		protected void onPostExecute(byte[] data)
		{
			// Back was pressed during the wait, so the activity is already finishing and the reply
			// is ignored.
			if(cancelled)return;
			
			// No reply: closes the spinner and shows a failure whose OK finishes the activity.
			if (data == null) {
				if (dialog.isShowing())dialog.dismiss();
				(new MsgDialog(VideoSettingsVideo.this, R.string.error, R.string.setsettings_set_video_settings_failed,
						false, R.string.ok, (dialog, whichButton) -> finish())).Show();
				return;
			}

			int reason = parseReply(data);
			if (reason == 0) {
            	// Publishes the settings just sent as both the set and the current values in
            	// VideoSettings' static fields.
            	VideoSettings.vsd_set = vsd_set;
            	VideoSettings.vsd_get = vsd_set;
				update_bt.setVisibility(View.INVISIBLE);
    			// With save_admin equal to 1, the credentials that just worked are written into
    			// the camera record, persisted and returned to the caller as the activity result.
    			if(1 == cd.save_admin)
    			{
    				cd.save_account = Admin_data[0];
    				cd.save_password = Admin_data[1];
    				shareData.updateCamera2DB(cd.camId, cd);
        			Bundle bundle = new Bundle(); 
        			bundle.putSerializable("CameraData", cd);
        			Intent intent = new Intent();
        			intent.putExtras(bundle); 
        			setResult(RESULT_OK, intent);	
    			}
				if(dialog.isShowing())
				{
					// Keeps the progress dialog on screen for five more seconds before closing it
					// and the activity.
					new Handler().postDelayed(new Runnable(){
						@Override
						public void run() {
							dialog.dismiss();
							finish();
						}
					}, 5000);	
				}
				else
				{
					// If the spinner is already gone, the activity finishes at once.
					finish();
				}
            	return;	
			}
			if (dialog.isShowing())dialog.dismiss();
			// Reason 4 and any unlisted value, including parseReply's -1 to -3, use the set-failed
			// message; 5 uses the get-failed message.
			int errId = R.string.setsettings_set_video_settings_failed;
			switch(reason) {
			case 4:
				errId = R.string.setsettings_set_video_settings_failed;
				break;
			case 5:
				errId = R.string.getsettings_get_video_settings_failed;
				break;
			case 26:
				errId = R.string.usernameerror;
				break;
			}
			Log.e(_TAG,"Faield reason = "+reason+". errId = "+errId);
			// An authentication failure reopens the credential dialog instead of finishing, so the
			// user can retry and keep the same edits.
			if(reason == 26) {
				(new MsgDialog(VideoSettingsVideo.this, R.string.error, errId,
					false, R.string.ok, (dialog, whichButton) -> createDialog(Authentication_dialog).show())).Show();
			}
			else {
				(new MsgDialog(VideoSettingsVideo.this, R.string.error, errId,
					false, R.string.ok, (dialog, whichButton) -> finish())).Show();
			}
		}	    
		
		/**
		 * Returns 0 on success, -1 to -3 for a bad magic number, version or type, or the reply's
		 * failed-reason byte when the response code is non-zero.
		 */
		int parseReply(byte[] pkt) {
			/*
			 * Message format V1
			 * 	2byte magic number
			 * 	2byte data length
			 * 	1byte version
			 * 	1byte message type
			 * 	1byte number		len			value
			 * 	1byte number		len			value
			 * 	...
			 */	
			if (pkt[0] != (byte)0xAB || 
				pkt[1] != (byte)0xCD) {
				Log.e(_TAG, String.format(
					"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",	
					pkt[0], pkt[1]));
				return -1;
			}
			
			// Byte 4 must be format version 1, as in the request.
			if (pkt[4] != 1) {
				Log.e(_TAG, String.format(
					"message format version %d incorrect", pkt[4]));
				return -2;
			}
			
			// Only message type 14 is accepted as the reply.
			if (pkt[5] != 14) {
				Log.e(_TAG, String.format(
					"message type %d isn't GSS_MSG_PLAY_REP(%d)", 
					pkt[5], 4));
				return -3;
			}
			
			/* Variable number defined value:
			 * 	9: responseCode
			 * 	10: failed reason
			 * 	40: model id
			 */
			byte responseCode = 1; 
			// With these defaults, a reply without item 9 counts as a failure and is reported with
			// reason 1 unless item 10 supplies another.
			byte privateData = 1;
			byte modelId = 0;
			// Big-endian 16-bit length from bytes 2 and 3; the loop walks items from index 6 while
			// the index stays below this value.
			int sz = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
			// Each item is number, length and value, so the next one starts 2 + length bytes
			// later; an item at 6 with length 1 puts the next at 9. The length is read unsigned,
			// so lengths above 127 still move forward.
			for (int i=6;i<sz;i=i+2+Utility.toUnsigned(pkt[i+1])) {
				switch (pkt[i]) {
				// Item 1 is skipped.
				case 1:
					break;
				case 9:
					// Only the first value byte of each recognised item is read.
					responseCode = pkt[i+2];
					break;
				case 10:
					privateData = pkt[i+2];
					break;
				case 0x28:
					modelId = pkt[i+2];
					break;
				default:
					Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i]));
				}
			}
			
			Log.d(_TAG, "Parse done!");
			// Any non-zero response code returns the reason byte to onPostExecute, which picks the
			// message from it.
			if (responseCode != 0) {
				Log.e(_TAG, String.format(
					"responseCode = %d, failedReason = %d", responseCode, privateData));
				return privateData;
			}
			
			// On success with save_admin equal to 1, the camera record is persisted; if that write
			// succeeds, its path is set to the app file path named by the camera id.
			if(1 == cd.save_admin) 
			{
				/* Save data into Database */
				boolean Success = shareData.updateCamera2DB(cd.camId, cd);
				if(Success)
				{
					cd.path = getFileStreamPath(cd.camId).toString();
				}
			}
			Log.i(_TAG,String.format("Play success! modelID = %d",modelId));
			return 0;
		}
	}
	
}
