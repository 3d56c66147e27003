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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MobileSettingsData;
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

/**
 * Implements View.OnClickListener itself so that one onClick method serves the image, label and
 * row layout of each of the three rows (bandwidth, resolution, frame rate). registerOnClick
 * attaches it once settings have loaded.
 */
public class MobileSettings extends Activity implements View.OnClickListener {

	/*********** Variable ***********/

	// debug
	private final static String _TAG = "mCamView-MobileSettings";

	//button
	Button update_bt;

	// Bundle
	Bundle bundle , bundle_return;

	// Camera Data
	CameraData cd;

	// UI
	ToggleButton enable3GPP_tb, auto_tb, microphone_tb;
	/**
	 * bitRate_tv, resolution_tv and frameRate_tv are looked up only in showSettings or
	 * showSettings_Normal, so they stay null until a Get task succeeds. onActivityResult writes to
	 * them, which relies on a row tap being possible only after that point. The other views are
	 * labels that onCreate marks selected.
	 */
	TextView bitRate_tv, resolution_tv, frameRate_tv, enable3g_ui, bandwidth_ui, auto_ui, resolution_ui, frame_ui, mic_ui;

	/**
	 * Made visible only for models whose CameraUtils.getStreamType is NORMAL_AND_MOBILE. The two
	 * radio buttons then mirror cd.streamingType, and their click handlers switch between the two
	 * data paths.
	 */
	RelativeLayout streamingTypeLayout;
	RadioButton streamingTypeNormal, streamingTypeMobile;

	// bitRate
	static final String[] bitrate = new String[] { "32 Kbps" , "64 Kbps", "128 Kbps", "192 Kbps", "256 Kbps", "512Kbps", "768Kbps", "1Mbps", "1.2Mbps", "1.5Mbps", "2Mbps", "3Mbps" };
	/**
	 * Labels for VideoSettingsData.bitrateIndex on the normal path, valid for indexes 0..9. The
	 * mobile table above covers 0..11. The same index therefore reads differently on each path:
	 * index 2 shows "128 Kbps" on the mobile path and "256 Kbps" on the normal path.
	 */
	static final String[] bitrate_normal = new String[] { "64 Kbps", "128 Kbps", "256 Kbps", "512 Kbps", "768 Kbps", "1 Mbps", "1.2 Mbps", "1.5 Mbps", "2 Mbps", "3 Mbps" };

	// Mobile Data
	MobileSettingsData msd_set = new MobileSettingsData();
	/**
	 * Null until GetMobileSettingsTask parses a good reply; the mobile radio handler uses that to
	 * decide whether to fetch or just redraw. After a fetch, msd_set refers to this same object,
	 * so edits made through msd_set are visible through msd_get and are passed on to the
	 * sub-activities.
	 */
	MobileSettingsData msd_get;

	// Normal camera data
	VideoSettingsData vsd_get;

	/**
	 * Holds the name in slot 0 and the password in slot 1. It is filled either from
	 * cd.save_account and cd.save_password or from the authentication dialog, then read on the
	 * background thread by the Set tasks to build the request packet.
	 */
	String[] Admin_data = new String[2];

	/**
	 * The only id createDialog recognises; any other id makes it return null.
	 */
	private static final int Authentication_dialog 		= 0;

	/**
	 * Shared ZwaveShareData instance, used here to apply the custom font and, after a successful
	 * Set reply, to store the updated camera record.
	 */
	ZwaveShareData shareData = ZwaveShareData.instance();

	/**
	 * Shared by GetMobileSettingsTask and GetNormalSettingsTask and never reset. Across both
	 * tasks, at most one retry is made after a reply that parses as a failure; the next failure
	 * shows the error dialog.
	 */
	int resend_count = 1;       // resend count is 1 time now

	// Normal Data
	VideoSettingsData vsd_set = new VideoSettingsData();

	/**
	 * Used only by GetNormalSettingsTask. When no reply arrives (timeout or I/O error), the task
	 * retries once, clears this flag, and shows the error dialog on the second null reply.
	 */
	boolean check_camera_info_again = true;

	/**
	 * Builds the screen in a fixed order: layout and fonts, then CameraData, then the first Get
	 * task, then the listeners. A missing bundle or CameraData ends the activity right away. In
	 * that case update_bt is never assigned, which is why onBackPressed checks it for null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_settings);
        TextView title_tv = (TextView) findViewById(R.id.title_View);
        title_tv.setText(R.string.conmenu_get_stream_settings);

		Typeface titlefont = Typeface.createFromAsset(getAssets(),
				"fonts/HELVETICANEUELTPRO-TH.ttf");

		ViewGroup vg = (ViewGroup)findViewById(R.id.relayout);
		// Applies the typeface returned by AppUtils.getTypefaceByCustom to the view tree under the
		// relayout container.
		shareData.setFont(vg, AppUtils.getTypefaceByCustom(getAssets()));

		// Installs CrashHandler as the process-wide default uncaught exception handler unless
		// SplashScreen.disable_chash_handle is set.
		if(!SplashScreen.disable_chash_handle)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		// Allow the text appearing scrolling horizontally
		enable3g_ui = (TextView) findViewById(R.id.enable3GPP_label_mobileSettings);
		enable3g_ui.setSelected(true);
		bandwidth_ui = (TextView) findViewById(R.id.bandwidth_label_mobileSettings);
		bandwidth_ui.setSelected(true);
		auto_ui = (TextView) findViewById(R.id.auto_label_mobileSettings);
		auto_ui.setSelected(true);
		resolution_ui = (TextView) findViewById(R.id.resolution_label_mobileSettings);
		resolution_ui.setSelected(true);
		frame_ui = (TextView) findViewById(R.id.framerate_label_mobileSettings);
		frame_ui.setSelected(true);

		streamingTypeLayout = (RelativeLayout) findViewById(R.id.streaming_type_layout);
		streamingTypeNormal = (RadioButton) findViewById(R.id.streaming_type_normal);
		streamingTypeMobile = (RadioButton) findViewById(R.id.streaming_type_mobile);

		// get Bundle and CameraData
		bundle = this.getIntent().getExtras();
		// Without extras there is no camera to configure, so the activity logs and finishes
		// without drawing settings.
		if(bundle != null){
			cd = (CameraData) bundle.getSerializable("CameraData");

			if(cd != null){
					// The model's stream type picks the first fetch. NORMAL_AND_MOBILE follows the
					// stored cd.streamingType, NORMAL always uses the normal path, and every other
					// type uses the mobile path.
					if(CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE){

						streamingTypeLayout.setVisibility(View.VISIBLE);

						RadioButton wifi = (RadioButton) findViewById(R.id.streaming_type_normal);
						// Relabels the normal option with the network_wifi string only when both
						// stream types are offered.
						wifi.setText(R.string.network_wifi);

						if(cd.streamingType == 0) /* 0 = streaming type mobile */
						{
							Log.e(_TAG, "ready to GetMobileSettingsTask !");

							streamingTypeNormal.setChecked(false);
							streamingTypeMobile.setChecked(true);

							// The task shows a progress dialog and fills the screen when the reply
							// arrives; the camera id is passed as the task's only parameter.
							new GetMobileSettingsTask().execute(new String[] {cd.camId});
						}
						else
						{
							Log.e(_TAG, "ready to GetNormalSettingsTask !");

							streamingTypeNormal.setChecked(true);
							streamingTypeMobile.setChecked(false);
							
							new GetNormalSettingsTask().execute(new String[] {cd.camId});
						}
					}
					else if(CameraUtils.getStreamType(cd.model_id) == CameraUtils.streamType.NORMAL)
					{
						Log.e(_TAG, "ready to GetNormalSettingsTask !");
						new GetNormalSettingsTask().execute(new String[] {cd.camId});
					}
					else
					{
						Log.e(_TAG, "ready to GetMobileSettingsTask !");
						new GetMobileSettingsTask().execute(new String[] {cd.camId});
					}

					// Switching to normal marks changes as pending and sets cd.streamingType to 1.
					// It fetches normal settings only if none have been loaded yet; otherwise it
					// redraws from the cached vsd_get.
					streamingTypeNormal.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// update_bt is assigned further down in onCreate, before any click can
							// reach this handler.
							update_bt.setVisibility(View.VISIBLE);

							// Each radio handler unchecks the other button itself rather than
							// relying on a group.
							streamingTypeMobile.setChecked(false);
							cd.streamingType = 1; /* 1 = streaming type normal */

							if(vsd_get == null){
								new GetNormalSettingsTask().execute(new String[] {cd.camId});
							} else {
								showSettings_Normal();
							}
							
						}

					});

					streamingTypeMobile.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							update_bt.setVisibility(View.VISIBLE);

							streamingTypeNormal.setChecked(false);
							cd.streamingType = 0; /* 0 = streaming type mobile */

							// Same caching rule as the normal handler: fetch once, then redraw
							// from msd_get on later switches.
							if(msd_get == null)
								new GetMobileSettingsTask().execute(new String[] {cd.camId});
							else
								showSettings();
							
						}

					});
					
					// register ok onClickListener
					update_bt = (Button) findViewById(R.id.update_mobileSettings);
					// Hidden until some control changes a value. Its visibility is the only
					// pending-changes flag that Cancel and Back consult before asking to save.
					update_bt.setSelected(true);
					update_bt.setVisibility(View.INVISIBLE);
					// Titles longer than 15 characters get smaller text on both the title and the
					// Update button.
					if( ((String)(title_tv.getText())).length() > 15){
						title_tv.setTextSize(14);
						update_bt.setTextSize(12);
					}
					// Saving needs credentials. If cd.save_admin is 1 and a non-empty saved
					// account exists, those are copied into Admin_data and the Set task for the
					// current streaming type starts. Otherwise the authentication dialog asks for
					// them, and its OK button starts the same task.
					update_bt.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
								if(1 == cd.save_admin){          //save_admin = 1 -> save account mode , 0 -> reset account mode
									if(cd.save_account != null && !cd.save_account.equals("")){
										Admin_data[0] = cd.save_account;
										Admin_data[1] = cd.save_password;

										if(cd != null){
											if(cd.streamingType == 0) /* 0 = streaming type mobile */
												new SetMobileSettingsTask().execute(new String[] {cd.camId});
											else
												new SetNormalSettingsTask().execute(new String[] {cd.camId});
										} else Log.e(_TAG,"Error - CameraData is NULL");
									}else{
										createDialog(Authentication_dialog).show();
									}
								}else{
									createDialog(Authentication_dialog).show();
								}
						}	
					});

					// register cancel onClickListener
					Button cancel_bt = (Button) findViewById(R.id.cancel_mobileSettings);
					cancel_bt.setSelected(true);
					cancel_bt.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {

							// The result intent carrying cd is set before the save prompt.
							// Whichever way the activity finishes (save, discard or no changes),
							// the caller receives the possibly changed cd, including
							// streamingType.
							bundle = new Bundle();
							bundle.putSerializable( "CameraData", cd );
							Intent intent = new Intent();
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent); //important

							// With pending changes the user chooses Yes, which takes the same
							// credential path as the Update button, or No, which finishes and
							// drops the edits.
							if(update_bt.getVisibility() == View.VISIBLE){
								new AlertDialogiOSLike(MobileSettings.this)
		   							.setMessage(R.string.do_you_want_save)
		   							.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
		   								public void onClick(DialogInterface dialog, int which) {
		   									if(1 == cd.save_admin){          //save_admin = 1 -> save account mode , 0 -> reset account mode
		   										if(cd.save_account != null && !cd.save_account.equals("")){
		   											Admin_data[0] = cd.save_account;
		   											Admin_data[1] = cd.save_password;

		   											if(cd != null){
		   												if(cd.streamingType == 0) /* 0 = streaming type mobile */
		   													new SetMobileSettingsTask().execute(new String[] {cd.camId});
		   												else
		   													new SetNormalSettingsTask().execute(new String[] {cd.camId});
		   											} else Log.e(_TAG,"Error - CameraData is NULL");
			   									}else{
			   										createDialog(Authentication_dialog).show();
			   									}
		   									}else{
		   										createDialog(Authentication_dialog).show();
		   									}
		   								}
		   							})
		   							.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
		   								public void onClick(DialogInterface dialog, int which) {
		   									finish();
		   								}
		   							})
		   							.setCancelable(false)
		                            .create()
		                            .show();
							} else finish();
						}
					});

					// set the features of the buttons
					// microphone buttons
					microphone_tb = (ToggleButton) findViewById(R.id.microphone_ToggleButton);
					// The microphone listener is attached only for models
					// CameraUtils.supportMicModel accepts. For other models the toggle changes
					// nothing in msd_set or vsd_set.
					if(CameraUtils.supportMicModel(cd.model_id)){
							microphone_tb.setOnClickListener(new Button.OnClickListener() {
								@Override
								public void onClick(View v) {
										update_bt.setVisibility(View.VISIBLE);
										// The two paths encode the microphone differently. The
										// mobile value is 0 or 1, and the normal value is 1 (off)
										// or 2 (on). showSettings_Normal later reads the normal
										// value by testing bit 0x02.
										if(!microphone_tb.isChecked()){
											microphone_tb.setChecked(false);
											msd_set.micEnabled = 0;
											vsd_set.micEnabled = 1;
										}else{
											microphone_tb.setChecked(true);
											msd_set.micEnabled = 1;
											vsd_set.micEnabled = 2;
										}
								}
							});
					}

					// these camera models don't have 3GPP mode
					if( cd.model_id == 26 || cd.model_id == 113 || cd.model_id == 25 || cd.model_id == 24 ||
						cd.model_id == 23 || cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 ||
						cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 151 || cd.model_id == 152 ||
						cd.model_id == 142 || cd.model_id == 141 || cd.model_id == 111 || cd.model_id == 112 ||
						cd.model_id == 121 || cd.model_id == 110 || cd.model_id == 201 || cd.model_id == 122 ||
						cd.model_id == 202) {
							// Models in the list above have no 3GPP row at all, so the whole row
							// is removed from the layout.
							RelativeLayout enable3GPP_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_enable3GPP);
							enable3GPP_rl.setVisibility(View.GONE);
					}
			}else {
				Log.e(_TAG,"Error - CameraData is NULL");
				finish();
			}
		}else{
			Log.e(_TAG,"Error - bundle is NULL");
			finish();
		}
	}

	/**
	 * Mirrors the Cancel button: it sets the result with cd first, then prompts to save if
	 * update_bt is visible, else finishes.
	 */
	@Override
	public void onBackPressed() {
		bundle = new Bundle();
		bundle.putSerializable( "CameraData", cd );
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent); //important

		// update_bt is null when onCreate finished early because the bundle or CameraData was
		// missing; the null check keeps Back usable in that case.
		if(update_bt != null && update_bt.getVisibility() == View.VISIBLE){
			new AlertDialogiOSLike(MobileSettings.this)
  			.setMessage(R.string.do_you_want_save)
  			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
  				public void onClick(DialogInterface dialog, int which) {
  					if(1 == cd.save_admin){    //save_admin = 1 -> save account mode , 0 -> reset account mode
  						if(cd.save_account != null && !cd.save_account.equals("")){
  							Admin_data[0] = cd.save_account;
  							Admin_data[1] = cd.save_password;

  							if(cd != null){
  								if(cd.streamingType == 0) /* 0 = streaming type mobile */
  									new SetMobileSettingsTask().execute(new String[] {cd.camId});
  								else
  									new SetNormalSettingsTask().execute(new String[] {cd.camId});
  							} else Log.e(_TAG,"Error - CameraData is NULL");
							}else{
								createDialog(Authentication_dialog).show();
							}
  					}else{
							createDialog(Authentication_dialog).show();
						}
  				}
  			})
  			.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
  				public void onClick(DialogInterface dialog, int which) {
  					finish();
  				}
  			})
  			.setCancelable(false)
            .create()
            .show();
		} else {
			// super.onBackPressed already finishes a plain Activity; the explicit finish() follows
			// it.
			super.onBackPressed();
			finish();
		}
	}

	/**
	 * Makes the icon, label and whole row of each of the three settings clickable, all routed to
	 * onClick. It is called again on every redraw; setOnClickListener replaces the previous
	 * listener, so repeating it is harmless.
	 */
	private void registerOnClick()
    {
    	// register the click listeners
    	ImageView bandwidth_ib = (ImageView) findViewById(R.id.bandwidthMobileBtn);
    	bandwidth_ib.setOnClickListener(this);

    	// allow the bandwidth TextView to be clicked
    	TextView bandwidth_tv = (TextView) findViewById(R.id.bandwidth_label_mobileSettings);
    	bandwidth_tv.setOnClickListener(this);

    	// allow the whole relative layout to be clickable
    	RelativeLayout bandwidth_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_bandwidth_mobile);
    	bandwidth_rl.setOnClickListener(this);

    	// do the same for resolution
    	ImageView resolution_ib = (ImageView) findViewById(R.id.resolutionMobileBtn);
    	resolution_ib.setOnClickListener(this);

    	TextView resolution_tv = (TextView) findViewById(R.id.resolution_label_mobileSettings);
    	resolution_tv.setOnClickListener(this);

    	RelativeLayout resolution_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_resolution_mobile);
    	resolution_rl.setOnClickListener(this);

    	// do the same for frame rate
    	ImageView frameRate_ib = (ImageView) findViewById(R.id.framerateMobileBtn);
    	frameRate_ib.setOnClickListener(this);

    	TextView frameRate_tv = (TextView) findViewById(R.id.framerate_label_mobileSettings);
    	frameRate_tv.setOnClickListener(this);

    	RelativeLayout frameRate_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_framerate_mobile);
    	frameRate_rl.setOnClickListener(this);
    }

	@Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged(newConfig);
    }

	@Override
    protected void onDestroy()
    {
		super.onDestroy();
    }

	/**
	 * Opens the editor sub-activity for the tapped row. It passes the settings object for the
	 * current streaming type and uses a string resource id as the request code, which
	 * onActivityResult switches on.
	 */
	@Override
	public void onClick(View v) {

		// there is a button to click for each set
		switch( v.getId() ){

		// bandwidth onClick
		case R.id.bandwidthMobileBtn:
		case R.id.bandwidth_label_mobileSettings:
		case R.id.RelativeLayout_bandwidth_mobile:
		{
			// The Update button is revealed as soon as a row is opened, even if the sub-activity
			// is then left without a result.
			update_bt.setVisibility(View.VISIBLE);

			Intent bandwidthIntent = new Intent();
			bandwidthIntent.setClass( MobileSettings.this, SetBandwidth.class );

			Bundle bundle = new Bundle();
			// The key names the data type, so SetBandwidth receives either "MobileSettingsData" or
			// "VideoSettingsData", never both.
			if(cd.streamingType == 0) /* 0 = streaming type mobile */
				bundle.putSerializable("MobileSettingsData", msd_get );
			else
				bundle.putSerializable("VideoSettingsData", vsd_get );

			bundle.putSerializable("CameraData", cd );
			bandwidthIntent.putExtras( bundle );
			// start the activity to get a return value
			startActivityForResult(bandwidthIntent, R.string.bandwidth);

			// Only the bandwidth editor opens with the push-left slide animation.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}

		case R.id.framerateMobileBtn:
		case R.id.framerate_label_mobileSettings:
		case R.id.RelativeLayout_framerate_mobile:
		{
			update_bt.setVisibility(View.VISIBLE);

			// create the intent to start the set frame rate activity
			Intent frameRateIntent = new Intent();
			frameRateIntent.setClass( MobileSettings.this, SetFrameRate.class );

			// create the bundle to pass to the set frame rate activity
			Bundle bundle = new Bundle();
			// Unlike the bandwidth and resolution editors, the frame-rate editor is given only the
			// settings object, not CameraData.
			if(cd.streamingType == 0) /* 0 = streaming type mobile */
				bundle.putSerializable("MobileSettingsData", msd_get );
			else
				bundle.putSerializable("VideoSettingsData", vsd_get );
			// put the bundle into the where it's going to be handled
			frameRateIntent.putExtras( bundle );
			// start the activity to get a result code
			startActivityForResult(frameRateIntent, R.string.frame_rate);
			break;
		}

		case R.id.resolutionMobileBtn:
		case R.id.resolution_label_mobileSettings:
		case R.id.RelativeLayout_resolution_mobile:
		{
			update_bt.setVisibility(View.VISIBLE);

			Intent resolutionIntent = new Intent();
			resolutionIntent.setClass( MobileSettings.this, SetResolution.class );

			// create the bundle to pass onto the resolution
			Bundle bundle = new Bundle();
			if(cd.streamingType == 0) /* 0 = streaming type mobile */
				bundle.putSerializable("MobileSettingsData", msd_get );
			else
				bundle.putSerializable("VideoSettingsData", vsd_get );
			
			bundle.putSerializable("CameraData", cd );
			// put the bundle to where it's going to be handled
			resolutionIntent.putExtras( bundle );
			// start the activity
			startActivityForResult(resolutionIntent, R.string.resolution);
			break;
		}
		}
	}

	/** Handle the result after returns from the SetBandwidth, SetResolution and SetFrameRate activity. **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch writes the returned value into the *_set object for the current streaming
		// type. It then points *_get at that object, so a later tap passes the edited value back
		// into the editor, and it updates the visible label.
		switch( requestCode){
		case R.string.bandwidth:
			if(resultCode == MobileSettings.RESULT_OK){
				// -1 is the default when the extra is absent; negative indexes are ignored so the
				// label and data stay unchanged.
				int index = data.getIntExtra("BandwidthIndex", -1);
				if(index > -1){
					if(cd.streamingType == 0) /* 0 = streaming type mobile */
					{
						msd_set.bitrateIndex = index;
						msd_get = msd_set;
						// The index selects a label from the table for the current path. For
						// example, index 7 shows "1Mbps" on the mobile path but "1.5 Mbps" on the
						// normal path.
						bitRate_tv.setText(bitrate[index]);
					}
					else
					{
						vsd_set.bitrateIndex = index;
						vsd_get = vsd_set;
						bitRate_tv.setText(bitrate_normal[index]);
					}
				}
			}
			break;

		case R.string.frame_rate:
			if(resultCode == MobileSettings.RESULT_OK){
				// 0 is the default for a missing extra and is ignored. Only positive frame rates
				// are applied.
				int frame = data.getIntExtra("FrameRate", 0);
				if(frame > 0){
					frameRate_tv.setText(frame+" fps");
					if(cd.streamingType == 0) /* 0 = streaming type mobile */
					{
						// The cast keeps the low eight bits, so rates up to 127 are stored
						// unchanged.
						msd_set.frameRate = (byte)frame;
						msd_get = msd_set;
					}
					else
					{
						vsd_set.frameRate = (byte)frame;
						vsd_get = vsd_set;
					}
				}
			}
			break;

		case R.string.resolution:
			if(resultCode == MobileSettings.RESULT_OK){
				// Element 0 is the width and element 1 the height. For example, {320, 240} becomes
				// the label "320 x 240 (QVGA)".
				int[] m_resolution = data.getIntArrayExtra("Resolution");
				if(m_resolution.length > 0) {

					String resText = m_resolution[0] +" x "+ m_resolution[1];
					// The suffix depends on the width alone: 160 gives Q2VGA, 320 QVGA, 480 HVGA,
					// and any other width gets no suffix.
					if(m_resolution[0] == 160)
						resText += " (Q2VGA)";
					else if(m_resolution[0] ==320)
						resText += " (QVGA)";
					else if(m_resolution[0] ==480)
						resText += " (HVGA)";

					resolution_tv.setText(resText);

					if(cd.streamingType == 0) /* 0 = streaming type mobile */
					{
						msd_set.resolutionX = m_resolution[0];
						msd_set.resolutionY = m_resolution[1];
						msd_get = msd_set;
					}
					else
					{
						vsd_set.resolutionX = m_resolution[0];
						vsd_set.resolutionY = m_resolution[1];
						vsd_get = vsd_set;
					}
				}

			}
			break;
		}
	}

	/**
	 * Builds the non-cancelable authentication dialog. On OK, both text fields are passed through
	 * AESUtils.encryptDecryptString and stored in Admin_data, and the Set task for the current
	 * streaming type starts. An empty name shows an error whose OK button builds and shows a fresh
	 * authentication dialog, so the prompt repeats until a name is given or the user cancels.
	 */
	private AlertCustomDialog createDialog(int id) {

		switch (id) {

			case Authentication_dialog:
				LayoutInflater factory = LayoutInflater.from(MobileSettings.this);
				View textEntryView = factory.inflate(R.layout.authentication_dialog,null);

				final EditText username_edit_text = (EditText) textEntryView.findViewById(R.id.username_edit);
				final EditText password_edit_text = (EditText) textEntryView.findViewById(R.id.password_edit);

				return new AlertCustomDialog(MobileSettings.this)
					.setTitle(R.string.authentication)
					.setView(textEntryView)
					.setCancelable(false)
					.setPositiveButton(R.string.ok, (dialog, whichButton) -> {

						// Admin_data receives whatever AESUtils.encryptDecryptString returns for
						// the typed bytes. The Set tasks later UTF-8 encode these strings into the
						// packet unchanged.
						Admin_data[0] = AESUtils.encryptDecryptString(username_edit_text.getText().toString().getBytes());
						Admin_data[1] = AESUtils.encryptDecryptString(password_edit_text.getText().toString().getBytes());

						if (cd != null){

							if (Admin_data[0] != null && !Admin_data[0].equals("")) {

								if(cd.streamingType == 0) /* 0 = streaming type mobile */
									new SetMobileSettingsTask().execute(new String[] {cd.camId});
								else
									new SetNormalSettingsTask().execute(new String[] {cd.camId});

							} else {

								// Each retry builds a new dialog through createDialog, so no
								// entered text carries over.
								new MsgDialog(MobileSettings.this, R.string.error, R.string.authnotnull, false, R.string.ok, (dialog1, which) -> createDialog(Authentication_dialog).show()).Show();
							}

						} else {

							Log.e(_TAG,"Error - CameraData is NULL");
						}
					})
					.setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
						// Cancel button event.
					}).create();

			// Only reached for an unknown id; callers that call show() on the result would fail.
			default:
				return null;

		}
	}

	/**
	 * Fills the mobile-path screen from msd_get and does nothing while msd_get is null. It
	 * installs the 3GPP and auto toggle listeners, which write into msd_set, then shows the scroll
	 * view and registers the row clicks. Row taps therefore open editors only once data is
	 * present.
	 */
	public void showSettings() {
		ScrollView scroll = (ScrollView) findViewById(R.id.scroll);

		if(msd_get != null){

			enable3GPP_tb = (ToggleButton) findViewById(R.id.enable3GPP_ToggleButton);
			bitRate_tv = (TextView) findViewById(R.id.bandwidth_mobileSettings);
			auto_tb = (ToggleButton) findViewById(R.id.auto_mobile_ToggleButton);
			resolution_tv = (TextView) findViewById(R.id.resolution_value_mobileSettings);
			frameRate_tv = (TextView) findViewById(R.id.framerate_value_mobileSettings);

			if(cd.streamingType == 0) /* 0 = streaming type mobile */
			{
				// A micEnabled of 0 unchecks the microphone toggle; any other value checks it.
				if(msd_get.micEnabled == 0)
					microphone_tb.setChecked(false);
				else
					microphone_tb.setChecked(true);
			}
			// set the 3GPP ToggleButton
			if(msd_get.tgpp_disable == 1){
				// tgpp_disable is inverted relative to the toggle: 1 means 3GPP off. The
				// autoSelect step that follows runs after set3GPPVisibility and has the final say
				// over the resolution and frame-rate rows.
				enable3GPP_tb.setChecked(false);
				set3GPPVisibility(false);
			}else{
				enable3GPP_tb.setChecked(true);
				set3GPPVisibility(true);
			}

			// set the TextView of the bit rate
			bitRate_tv.setText( bitrate[msd_get.bitrateIndex]);
			// set the auto ToggleButton
			if(msd_get.autoSelect == 0){
				auto_tb.setChecked(false);
				setAutoVisibility(false);
			}
			else{
				auto_tb.setChecked(true);
				setAutoVisibility(true);
			}

			// The label shows width by height with a suffix chosen from the width. For example,
			// 480 by 320 gives "480 x 320 (HVGA)".
			String res = msd_get.resolutionX +" x "+msd_get.resolutionY;
			if(msd_get.resolutionX == 160)
				res += " (Q2VGA)";
			else if(msd_get.resolutionX ==320)
				res += " (QVGA)";
			else if(msd_get.resolutionX ==480)
				res += " (HVGA)";
			resolution_tv.setText(res);

			// frameRate is a byte, so the cast makes it print as a number, e.g. "15 fps".
			frameRate_tv.setText((int)msd_get.frameRate + " fps");

			// Writes the inverse of the toggle into msd_set.tgpp_disable (checked gives 0) and
			// shows or hides the bandwidth and auto rows to match.
			enable3GPP_tb.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					update_bt.setVisibility(View.VISIBLE);
					if(enable3GPP_tb.isChecked()){
						set3GPPVisibility(true);
						msd_set.tgpp_disable = 0;
					}else{
						set3GPPVisibility(false);
						msd_set.tgpp_disable = 1;
					}
				}
			});

			// Checked sets autoSelect to 1 and hides the resolution and frame-rate rows; unchecked
			// sets it to 0 and shows them.
			auto_tb.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					update_bt.setVisibility(View.VISIBLE);
					if(auto_tb.isChecked()){
						setAutoVisibility(true);
						msd_set.autoSelect = 1;
					}else{
						setAutoVisibility(false);
						msd_set.autoSelect = 0;
					}
				}	
			});

			// The scroll view is revealed here on the mobile path; showSettings_Normal does not
			// change its visibility.
			scroll.setVisibility(View.VISIBLE);

			registerOnClick();
		}
	}

	/**
	 * Fills the normal-path screen from vsd_get, which is skipped while it is null. There is no
	 * 3GPP handling here; the auto toggle writes into vsd_set, and row clicks are registered last.
	 */
	public void showSettings_Normal() {

		if(vsd_get != null){

			bitRate_tv = (TextView) findViewById(R.id.bandwidth_mobileSettings);
			auto_tb = (ToggleButton) findViewById(R.id.auto_mobile_ToggleButton);
			resolution_tv = (TextView) findViewById(R.id.resolution_value_mobileSettings);
			frameRate_tv = (TextView) findViewById(R.id.framerate_value_mobileSettings);

			// Tests bit 0x02. A value of 2 gives 2 & 2 = 2, so the toggle is checked; a value of 1
			// gives 0, so it is unchecked. This matches the 1/2 values the microphone listener
			// writes.
			if((vsd_get.micEnabled&0x02) > 0)
				microphone_tb.setChecked(true);
			else
				microphone_tb.setChecked(false);

			// set the TextView of the bit rate
			bitRate_tv.setText( bitrate_normal[vsd_get.bitrateIndex]);
			// set the auto ToggleButton
			if(vsd_get.autoSelect == 0){
				auto_tb.setChecked(false);
				setAutoVisibility(false);
			}else{
				auto_tb.setChecked(true);
				setAutoVisibility(true);
			}

			String res;
			// Doorbell models show the height first. The suffix below is still chosen from
			// resolutionX.
			if(CameraUtils.isSupportDoorBell(cd.model_id)){
				res = vsd_get.resolutionY +" x "+vsd_get.resolutionX;
			}else
				res = vsd_get.resolutionX +" x "+vsd_get.resolutionY;

			if(vsd_get.resolutionX == 160)
				res += " (Q2VGA)";
			else if(vsd_get.resolutionX ==320)
				res += " (QVGA)";
			else if(vsd_get.resolutionX ==480)
				res += " (HVGA)";
			resolution_tv.setText(res);

			frameRate_tv.setText((int)vsd_get.frameRate + " fps");

			// Same auto-select behaviour as the mobile path, but it writes to vsd_set.
			auto_tb.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					update_bt.setVisibility(View.VISIBLE);
					if(auto_tb.isChecked()){
						setAutoVisibility(true);
						vsd_set.autoSelect = 1;
					}else{
						setAutoVisibility(false);
						vsd_set.autoSelect = 0;
					}
				}
			});

			registerOnClick();
		}
	}

	/**
	 * Shows or hides the bandwidth and auto rows and their dividers when 3GPP is turned on or off.
	 * Every view except View01 in the model-list branch is null-checked before use. auto_tb must
	 * already be assigned, because both branches read it.
	 */
	private void set3GPPVisibility(boolean isVisible) {
		RelativeLayout bandwidth_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_bandwidth_mobile);
		RelativeLayout auto_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_auto_mobile);
		View view1 = (View)findViewById(R.id.View01);
		View view2 = (View)findViewById(R.id.View02);

		if(!isVisible){
			if(bandwidth_rl != null)
				bandwidth_rl.setVisibility(View.GONE);
			if(auto_rl != null)
				auto_rl.setVisibility(View.GONE);
			if(view1 != null)
				view1.setVisibility(View.GONE);
			if(view2 != null)
				view2.setVisibility(View.GONE);

			// With 3GPP off and auto unchecked, setAutoVisibility(true) also hides the resolution
			// and frame-rate rows, so every row that depends on 3GPP disappears.
			if(!auto_tb.isChecked())
				setAutoVisibility(true);
		}else{
			/* these models keep the bandwidth and auto options hidden */
			if(cd.model_id == 26 || cd.model_id == 25 || cd.model_id == 24 || cd.model_id == 23 ||
			  cd.model_id == 132 || cd.model_id == 133 || cd.model_id == 113 || cd.model_id == 135 ||
			  cd.model_id == 136 || cd.model_id == 151 || cd.model_id == 152 || cd.model_id == 142 ||
			  cd.model_id == 141 || cd.model_id == 111 || cd.model_id == 112 || cd.model_id == 121 ||
			  cd.model_id == 110) {
				// For models in this list, turning 3GPP on hides only the View01 divider and
				// leaves the bandwidth and auto rows in their current state.
				view1.setVisibility(View.GONE);
			  } else {
				if(bandwidth_rl != null)
					bandwidth_rl.setVisibility(View.VISIBLE);
				if(auto_rl != null)
					auto_rl.setVisibility(View.VISIBLE);
				if(view1 != null)
					view1.setVisibility(View.VISIBLE);
				if(view2 != null)
					view2.setVisibility(View.VISIBLE);

				// With 3GPP on and auto unchecked, setAutoVisibility(false) brings the resolution
				// and frame-rate rows back.
				if(!auto_tb.isChecked())
					setAutoVisibility(false);
			  }
		}
	}

	/**
	 * The argument means "auto selection on", not "rows visible". true sets the resolution and
	 * frame-rate rows and the View03/View04 dividers to GONE, and false makes them VISIBLE.
	 */
	private void setAutoVisibility(boolean isVisible){
		RelativeLayout resolution_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_resolution_mobile);
		RelativeLayout frameRate_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_framerate_mobile);
		View view3 = (View)findViewById(R.id.View03);
		View view4 = (View)findViewById(R.id.View04);

		if(!isVisible){
			auto_tb.isChecked();
			if(resolution_rl != null)
				resolution_rl.setVisibility(View.VISIBLE);
			if(frameRate_rl != null)
				frameRate_rl.setVisibility(View.VISIBLE);
			if(view3 != null)
				view3.setVisibility(View.VISIBLE);
			if(view4 != null)
				view4.setVisibility(View.VISIBLE);
		}else{
			auto_tb.isChecked();
			if(resolution_rl != null)
				resolution_rl.setVisibility(View.GONE);
			if(frameRate_rl != null)
				frameRate_rl.setVisibility(View.GONE);
			if(view3 != null)
				view3.setVisibility(View.GONE);
			if(view4 != null)
				view4.setVisibility(View.GONE);
		}
	}

	/** Send SetMobileSettings request packet. */
	private class SetMobileSettingsTask extends AsyncTask<String, Void, byte[]> {

		/**
		 * Each task instance owns its progress dialog. onPreExecute shows it and onPostExecute
		 * dismisses it, or closes it after a delay on success.
		 */
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(MobileSettings.this);
		/**
		 * Set on the UI thread by the Back key handler and read in onPostExecute. The network
		 * exchange keeps running after Back, but its result is then ignored.
		 */
		boolean cancelled = false;

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Only the first Back press (repeat count 0) cancels: it dismisses the dialog
					// and finishes the activity. The handler consumes the key so the dialog does
					// not handle it again.
					if ((keyCode ==  KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
						Log.d("xxxx", "recvd keycode_back, ignore it!");
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}  });
			dialog.show();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			String icameraID = params[0];

			DatagramSocket socket = null;
			try 
			{
				// The socket blocks in receive for at most 20 seconds before a timeout ends the
				// exchange with a null result.
				socket = new DatagramSocket();
				// set socket timeout
				socket.setSoTimeout( 20000 ); // 20 secs timeout delay

			} catch (SocketException se) {
				Log.e( _TAG, "SocketException = " + se.toString() );
				if(socket != null)
					socket.close();
				return null;
			}

			// The id must encode to at least nine bytes, because exactly the first nine are copied
			// into the packet.
			final byte[] cameraIDByte = EncodingUtils.getBytes(icameraID, "UTF-8");

			byte[] adminNickNameBytes = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
			byte[] adminPasswordBytes = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

			// Build the GSS_MSG_SET_SETTING_REQ packet
			final byte[] byteBuffer = new byte[51 + adminNickNameBytes.length  + adminPasswordBytes.length];
			// Packet size is 51 plus the name length n plus the password length p. For example,
			// n=5 and p=4 give a 60-byte packet. Bytes 0 and 1 are the magic pair that parseReply
			// also checks for in the reply.
			byteBuffer[0] = (byte)0xab;
			byteBuffer[1] = (byte)0xcd;
			byteBuffer[2] = (byte)0;   // hi byte of length
			// The length counts everything after the four header bytes; for 60 bytes that is 56.
			// The high byte is zero, and the cast keeps only the low eight bits of the length.
			byteBuffer[3] = (byte)(byteBuffer.length - 4);  // lo byte of length
			byteBuffer[4] = 1;   // version
			byteBuffer[5] = (byte)45;// GSS_MSG_SET_SETTINGS_REQ

			// Bytes 6 to 10 are constants copied as-is into every request.
			byteBuffer[6] = 1; //0x01
			byteBuffer[7] = 1; //0x01
			byteBuffer[8] = 1; //0x01
			byteBuffer[9] = 2; //0x02
			byteBuffer[10] = 10; //0x0A

			// Bytes 11 to 19 hold the camera id and byte 20 terminates it with zero.
			byteBuffer[11] = cameraIDByte[0];
			byteBuffer[12] = cameraIDByte[1];
			byteBuffer[13] = cameraIDByte[2];
			byteBuffer[14] = cameraIDByte[3];
			byteBuffer[15] = cameraIDByte[4];
			byteBuffer[16] = cameraIDByte[5];
			byteBuffer[17] = cameraIDByte[6];
			byteBuffer[18] = cameraIDByte[7];
			byteBuffer[19] = cameraIDByte[8];
			byteBuffer[20] = 0;          //camera id end

			// From byte 21 on, fields are tag, length, value. Tag 14 carries the name.
			byteBuffer[21] = 14;  // username
			// The length counts the name bytes plus the zero terminator, so "admin" gives 6.
			byteBuffer[22] = (byte) (adminNickNameBytes.length + 1);

			for (int i = 0; i < adminNickNameBytes.length; i++)
				byteBuffer[23+i] = adminNickNameBytes[i];

			byteBuffer[23 + adminNickNameBytes.length] = 0;          //username end

			// The password field starts right after the name's terminator, so every later offset
			// shifts by n.
			byteBuffer[24 + adminNickNameBytes.length] = 15;  // password
			byteBuffer[25 + adminNickNameBytes.length] = (byte) (adminPasswordBytes.length + 1);

			for (int i = 0; i < adminPasswordBytes.length; i++) 
				byteBuffer[26 + adminNickNameBytes.length + i] = adminPasswordBytes[i];

			byteBuffer[26+adminNickNameBytes.length+adminPasswordBytes.length] = 0;      //password end

			// The settings tuples start at 27+n+p. Each is a tag byte, a length byte, and that
			// many value bytes.
			byteBuffer[27+adminNickNameBytes.length+adminPasswordBytes.length] = 4; //0x04,VSD_RESOLUTIONX
			byteBuffer[28+adminNickNameBytes.length+adminPasswordBytes.length] = 2;
			// toByteArray returns the big-endian four bytes of the int, and only the two low bytes
			// go into the packet. For 640 (0x0280) the array is {0, 0, 0x02, 0x80}, so 0x02 then
			// 0x80 are written.
			byte[] ResX = toByteArray(msd_set.resolutionX);
			byteBuffer[29+adminNickNameBytes.length+adminPasswordBytes.length] = ResX[2];
			byteBuffer[30+adminNickNameBytes.length+adminPasswordBytes.length] = ResX[3];

			byteBuffer[31+adminNickNameBytes.length+adminPasswordBytes.length] = 5; //0x05,VSD_RESOLUTIONY
			byteBuffer[32+adminNickNameBytes.length+adminPasswordBytes.length] = 2;
			byte[] ResY = toByteArray(msd_set.resolutionY);
			byteBuffer[33+adminNickNameBytes.length+adminPasswordBytes.length] = ResY[2];
			byteBuffer[34+adminNickNameBytes.length+adminPasswordBytes.length] = ResY[3];

			byteBuffer[35+adminNickNameBytes.length+adminPasswordBytes.length] = 7; //0x07,VSD_FRAMERATE
			byteBuffer[36+adminNickNameBytes.length+adminPasswordBytes.length] = 1;
			// One byte, as stored by onActivityResult or parsed from the Get reply.
			byteBuffer[37+adminNickNameBytes.length+adminPasswordBytes.length] = msd_set.frameRate;

			byteBuffer[38+adminNickNameBytes.length+adminPasswordBytes.length] = 6; //0x06,VSD_BITRATEINDEX
			byteBuffer[39+adminNickNameBytes.length+adminPasswordBytes.length] = 1;
			// The index is sent, not the rate; its label table is bitrate on this path.
			byteBuffer[40+adminNickNameBytes.length+adminPasswordBytes.length] = (byte)msd_set.bitrateIndex;

			byteBuffer[41+adminNickNameBytes.length+adminPasswordBytes.length] = 18; //0x12,VSD_MICROPHONE
			byteBuffer[42+adminNickNameBytes.length+adminPasswordBytes.length] = 1;
			// Carries 0 or 1 on the mobile path.
			byteBuffer[43+adminNickNameBytes.length+adminPasswordBytes.length] = msd_set.micEnabled;

			byteBuffer[44+adminNickNameBytes.length+adminPasswordBytes.length] = 19; //0x13,VSD_AUTOSELECT
			byteBuffer[45+adminNickNameBytes.length+adminPasswordBytes.length] = 1;
			byteBuffer[46+adminNickNameBytes.length+adminPasswordBytes.length] = msd_set.autoSelect;

			byteBuffer[47+adminNickNameBytes.length+adminPasswordBytes.length] = 66; //0x42, 3GPP disable
			byteBuffer[48+adminNickNameBytes.length+adminPasswordBytes.length] = 1;
			// Sends the same inverted flag the 3GPP toggle stores: 1 means 3GPP off.
			byteBuffer[49+adminNickNameBytes.length+adminPasswordBytes.length] = msd_set.tgpp_disable;

			// The end marker takes the last slot, 50+n+p, which is the buffer length minus one.
			byteBuffer[50+adminNickNameBytes.length+adminPasswordBytes.length] = (byte)0xfe;


			//get back the response
			byte data[] = null;
			// The request goes to the IPv4 loopback address, port 6037.
			String ip = "127.0.0.1";
			try {
				InetAddress serverIPAddr = InetAddress.getByName( ip );

				//send to GSS
				DatagramPacket outDatagram =
					new DatagramPacket( byteBuffer, byteBuffer.length, serverIPAddr, 6037 );
				try 
				{
					socket.send( outDatagram );
					// Replies are read into a 1514-byte buffer. DatagramPacket discards any bytes
					// beyond that, and parseReply reads only what lies inside.
					data = new byte[1514];
					DatagramPacket pack = new DatagramPacket(data,data.length);
					socket.receive(pack);   //waiting response
					socket.close();

				} catch (InterruptedIOException iie) {
					// A receive timeout throws SocketTimeoutException, a subclass of
					// InterruptedIOException, so it lands here and the task returns null.
					Log.i( _TAG, "sock.receive timeout!!!" );
					return null;
				} catch (IOException ie) {
					Log.e( _TAG, "IOException, ie = " + ie.toString() );
					return null;
				}

			} catch (UnknownHostException uhe) {
				Log.e( _TAG, "UnknownHostException, uhe = " + uhe.toString() );
				return null;
			}finally{
				// Runs after every return inside the try, including the timeout and I/O error
				// paths.
				socket.close();
			}
			return data;
		}

		@Override
		protected void onPostExecute(byte[] data) {

			// The activity is already finishing after Back, so no dialog or result is produced.
			if(cancelled) return;

			// A missing reply shows the generic set-failure message, and its OK button finishes
			// the activity.
			if(data == null) {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				new MsgDialog(MobileSettings.this, R.string.error, R.string.setsettings_set_video_settings_failed, false, R.string.ok, (dialog, whichButton) -> finish()).Show();
			} else {

				// parseReply returns 0 on success, a negative code for a malformed header, or the
				// reply's failure reason.
				int time3GPPInfo = parseReply(data);
				if(time3GPPInfo == 0) {   // success

					// Copies the credentials into cd in save-account mode, so the next Update can
					// skip the authentication dialog.
					if(1 == cd.save_admin){        //save_admin = 1 -> save account mode , 0 -> reset account mode
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
					}

					// The result must carry the updated cd so the caller sees the saved
					// credentials and streaming type.
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);

					// On success the progress dialog stays up for 5000 ms before the activity
					// finishes. If it is no longer showing, the activity finishes at once.
					if(dialog.isShowing()){
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								dialog.dismiss();
								finish();
							}
						}, 5000);
					}else {
						finish();
					}
				} else {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					int strid;
					// Reason 4 and any unlisted code, including the negative header codes, map to
					// the set-failure text. Reason 5 maps to the get-failure text and 26 to the
					// username-error text.
					if(time3GPPInfo == 4){         //GSS_FAILED_REASON_SYSTEM_ERROR                    = 4
						strid  = R.string.setsettings_set_video_settings_failed;
					}else if(time3GPPInfo == 5){   //GSS_FAILED_REASON_GET_VIDEO_SETTINGS_FAILED       = 5,
						strid = R.string.getsettings_get_video_settings_failed;
					}else if(time3GPPInfo == 26){   //GSS_FAILED_REASON_IP_CAM_USERNAME_ERROR         = 26,
						strid = R.string.usernameerror;
					}else {
						strid = R.string.setsettings_set_video_settings_failed;
					}
					Log.e(_TAG, "Faield reason = "+time3GPPInfo +". errId = " + strid);

					// A username error reopens the authentication dialog on OK; every other
					// failure finishes the activity.
					if(time3GPPInfo == 26){//error username
						new MsgDialog(MobileSettings.this, R.string.error, strid, false, R.string.ok, (dialog, whichButton) -> createDialog(Authentication_dialog).show()).Show();
					}else{
						new MsgDialog(MobileSettings.this, R.string.error, strid, false, R.string.ok, (dialog, whichButton) -> finish()).Show();
					}
				}
			}
		}

		/**
		 * Checks the magic pair, version 1 and reply type 46, then walks the tag, length, value
		 * tuples from byte 6 while the index is below the packet length. It keeps only the model
		 * id (0x28), response code (9) and failure reason (10). Returns -1, -2 or -3 for header
		 * errors, 0 when the response code is 0, or the failure reason.
		 */
		int parseReply(byte[] pkt) 
		{
			if (pkt[0] == (byte)0xab && pkt[1] == (byte)0xcd) 
			{  // magic id correct
				if (1 != pkt[4]) 
				{
					Log.e(_TAG,String.format("message format version %d incorrect", pkt[4]));
					return -2;
				}

				if (46 != pkt[5]) // mobile set settings reply
				{
					Log.e(_TAG,String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
					return -3;
				}

				// The 16-bit big-endian length from bytes 2 and 3. For example, 0x00 and 0x1A give
				// 26.
				int packetLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);

				int index = 6;
				byte responseCode = 1;
				byte failedReason= 1;
				byte modelId = 0;

				// Example: a response-code tuple at byte 6 with length byte 1 and value 0. The tag
				// read moves index to 7, the value is read from byte 8, and the sync step adds the
				// converted length plus one, giving 9.
				while (index < packetLen) 
				{
					byte varID = pkt[index];
					index++;
					switch (varID) 
					{
						case 0x28:
							// After the tag, pkt[index] is the length byte, so index+1 is the
							// first value byte. Only one byte of each value is read.
							modelId = pkt[index+1];
							break;
						case 9:
							responseCode = pkt[index+1];
							break;
						case 10:
							failedReason = pkt[index+1];
							break;
						case 1:     //BITMASK
							break;
						default:
							Log.e(_TAG,String.format("unknown variable 0x%x", pkt[index-1]));
							break;
					}
					// sync index 
					index += Utility.toUnsigned(pkt[index]) + 1;
				}

				Log.d(_TAG,"Parse done!");

				// responseCode starts at 1, so a reply without tag 9 counts as a failure.
				if (responseCode == 0) 
				{
					//UPDATE DB
					if (1 == cd.save_admin) { cd.save_account = Admin_data[0]; cd.save_password = Admin_data[1]; }
					// In save-account mode the credentials go into cd and the record is stored.
					// When the store succeeds, cd.path is set to the app's file-stream path named
					// by the camera id.
					if((1 == cd.save_admin) && shareData.updateCamera2DB(cd.camId, cd)){
						cd.path = getFileStreamPath(cd.camId).toString();
					}

					Log.i(_TAG,String.format("Play success! modelID = %d", modelId));
					return 0; // success
				}

				Log.e(_TAG,String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				// failedReason starts at 1, so a failure without tag 10 reports reason 1.
				return failedReason;
			}
			Log.e(_TAG,String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}

		/**
		 * Splits an int into four bytes, most significant first. For example, 720 (0x02D0) gives
		 * {0, 0, 0x02, 0xD0}.
		 */
		public byte[] toByteArray(int i)
		{
			byte[] result = new byte[4];
			for (int j=3; j>-1; j--)
			{
				Integer tmpInt = new Integer(i & 0xFF);
				result[j] = tmpInt.byteValue();
				i = i >> 8;
			}
			return result;
		}
	}

	/** Send SetNormalSettings request packet. */
	private class SetNormalSettingsTask extends AsyncTask<String, Void, byte[]> {

		/**
		 * Same progress-dialog handling as SetMobileSettingsTask.
		 */
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(MobileSettings.this);
		boolean cancelled = false;

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if ((keyCode ==  KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
						Log.d("xxxx", "recvd keycode_back, ignore it!");
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}  });
			dialog.show();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			String icameraID = params[0];

			DatagramSocket socket = null;
			try 
			{
				// Same 20-second receive timeout as the mobile set request.
				socket = new DatagramSocket();
				// set socket timeout
				socket.setSoTimeout( 20000 ); // 20 secs timeout delay

			} catch (SocketException se) {
				Log.e( _TAG, "SocketException = " + se.toString() );
				if(socket != null)
					socket.close();
				return null;
			}

			final byte[] cameraIDByte = EncodingUtils.getBytes(icameraID, "UTF-8");

			byte[] adminNickNameBytes = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
			byte[] adminPasswordBytes = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

			// Build the GSS_MSG_SET_SETTING_REQ packet
			final byte[] byteBuffer = new byte[54 + adminNickNameBytes.length  + adminPasswordBytes.length];
			// Same layout as the mobile set packet, but three bytes longer: 54 plus n plus p. The
			// 3GPP tuple is replaced by two tuples, time-on-video and motor control. For n=5 and
			// p=4 that gives 63 bytes with a length byte of 59.
			byteBuffer[0] = (byte)0xab;
			byteBuffer[1] = (byte)0xcd;
			byteBuffer[2] = (byte)0;   // hi byte of length
			byteBuffer[3] = (byte)(byteBuffer.length - 4);  // lo byte of length
			byteBuffer[4] = 1;   // version
			// Message type 13 here, versus 45 in the mobile set request.
			byteBuffer[5] = (byte)13;// GSS_MSG_SET_SETTINGS_REQ

			byteBuffer[6] = 1; //0x01
			byteBuffer[7] = 1; //0x01
			byteBuffer[8] = 1; //0x01
			byteBuffer[9] = 2; //0x02
			byteBuffer[10] = 10; //0x0A

			byteBuffer[11] = cameraIDByte[0];
			byteBuffer[12] = cameraIDByte[1];
			byteBuffer[13] = cameraIDByte[2];
			byteBuffer[14] = cameraIDByte[3];
			byteBuffer[15] = cameraIDByte[4];
			byteBuffer[16] = cameraIDByte[5];
			byteBuffer[17] = cameraIDByte[6];
			byteBuffer[18] = cameraIDByte[7];
			byteBuffer[19] = cameraIDByte[8];
			byteBuffer[20] = 0;          //camera id end

			byteBuffer[21] = 14;  // username
			byteBuffer[22] = (byte) (adminNickNameBytes.length + 1);

			for (int i = 0; i < adminNickNameBytes.length; i++)
				byteBuffer[23+i] = adminNickNameBytes[i];

			byteBuffer[23 + adminNickNameBytes.length] = 0;          //username end

			byteBuffer[24 + adminNickNameBytes.length] = 15;  // password
			byteBuffer[25 + adminNickNameBytes.length] = (byte) (adminPasswordBytes.length + 1);

			for (int i = 0; i < adminPasswordBytes.length; i++) 
				byteBuffer[26 + adminNickNameBytes.length + i] = adminPasswordBytes[i];

			byteBuffer[26+adminNickNameBytes.length+adminPasswordBytes.length] = 0;      //password end

			byteBuffer[27+adminNickNameBytes.length+adminPasswordBytes.length] = 4; //0x04,VSD_RESOLUTIONX
			byteBuffer[28+adminNickNameBytes.length+adminPasswordBytes.length] = 2;
			byte[] ResX = toByteArray(vsd_set.resolutionX);
			byteBuffer[29+adminNickNameBytes.length+adminPasswordBytes.length] = ResX[2];
			byteBuffer[30+adminNickNameBytes.length+adminPasswordBytes.length] = ResX[3];

			byteBuffer[31+adminNickNameBytes.length+adminPasswordBytes.length] = 5; //0x05,VSD_RESOLUTIONY
			byteBuffer[32+adminNickNameBytes.length+adminPasswordBytes.length] = 2;
			byte[] ResY = toByteArray(vsd_set.resolutionY);
			byteBuffer[33+adminNickNameBytes.length+adminPasswordBytes.length] = ResY[2];
			byteBuffer[34+adminNickNameBytes.length+adminPasswordBytes.length] = ResY[3];

			byteBuffer[35+adminNickNameBytes.length+adminPasswordBytes.length] = 7; //0x07,VSD_FRAMERATE
			byteBuffer[36+adminNickNameBytes.length+adminPasswordBytes.length] = 1;
			byteBuffer[37+adminNickNameBytes.length+adminPasswordBytes.length] = vsd_set.frameRate;

			byteBuffer[38+adminNickNameBytes.length+adminPasswordBytes.length] = 6; //0x06,VSD_BITRATEINDEX
			byteBuffer[39+adminNickNameBytes.length+adminPasswordBytes.length] = 1;
			byteBuffer[40+adminNickNameBytes.length+adminPasswordBytes.length] = (byte)vsd_set.bitrateIndex;

			byteBuffer[41+adminNickNameBytes.length+adminPasswordBytes.length] = 18; //0x12,VSD_MICROPHONE
			byteBuffer[42+adminNickNameBytes.length+adminPasswordBytes.length] = 1;
			// Carries 1 or 2 on the normal path, the values the microphone listener writes and
			// showSettings_Normal reads through bit 0x02.
			byteBuffer[43+adminNickNameBytes.length+adminPasswordBytes.length] = vsd_set.micEnabled;

			byteBuffer[44+adminNickNameBytes.length+adminPasswordBytes.length] = 19; //0x13,VSD_AUTOSELECT
			byteBuffer[45+adminNickNameBytes.length+adminPasswordBytes.length] = 1;
			byteBuffer[46+adminNickNameBytes.length+adminPasswordBytes.length] = vsd_set.autoSelect;

			// No control on this screen writes timeOnVideo or remoteMotorControllable. They go out
			// with whatever vsd_set holds, normally the values parsed by GetNormalSettingsTask.
			byteBuffer[47+adminNickNameBytes.length+adminPasswordBytes.length] = 0x25; //0x25, VSD_BITMASK_TIME_ON_VIDEO
			byteBuffer[48+adminNickNameBytes.length+adminPasswordBytes.length] = 1;
			byteBuffer[49+adminNickNameBytes.length+adminPasswordBytes.length] = vsd_set.timeOnVideo;

			byteBuffer[50+adminNickNameBytes.length+adminPasswordBytes.length] = 0x2b; //0x2b, REMOTE_MOTOR_CONTROLLABLE
			byteBuffer[51+adminNickNameBytes.length+adminPasswordBytes.length] = 1;
			byteBuffer[52+adminNickNameBytes.length+adminPasswordBytes.length] = vsd_set.remoteMotorControllable;

			// The end marker sits at 53+n+p, the final index of the larger buffer.
			byteBuffer[53+adminNickNameBytes.length+adminPasswordBytes.length] = (byte)0xfe;


			//get back the response
			byte data[] = null;
			String ip = "127.0.0.1";
			try {
				InetAddress serverIPAddr = InetAddress.getByName( ip );

				//send to GSS
				DatagramPacket outDatagram =
					new DatagramPacket( byteBuffer, byteBuffer.length, serverIPAddr, 6037 );
				try 
				{
					socket.send( outDatagram );
					data = new byte[1514];
					DatagramPacket pack = new DatagramPacket(data,data.length);
					socket.receive(pack);   //waiting response
					socket.close();

				} catch (InterruptedIOException iie) {
					Log.i( _TAG, "sock.receive timeout!!!" );
					return null;
				} catch (IOException ie) {
					Log.e( _TAG, "IOException, ie = " + ie.toString() );
					return null;
				}

			} catch (UnknownHostException uhe) {
				Log.e( _TAG, "UnknownHostException, uhe = " + uhe.toString() );
				return null;
			}finally{
				socket.close();
			}
			return data;
		}

		@Override
		protected void onPostExecute(byte[] data) {

			// Same early exit as the mobile set task when Back was pressed.
			if(cancelled) return;

			if(data == null) {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				new MsgDialog(MobileSettings.this, R.string.error, R.string.setsettings_set_video_settings_failed, false, R.string.ok, (dialog, whichButton) -> finish()).Show();
			} else {

				// Failure codes are mapped exactly as in SetMobileSettingsTask.onPostExecute.
				int time3GPPInfo = parseReply(data);
				if(time3GPPInfo == 0) {   // success

					if(1 == cd.save_admin){        //save_admin = 1 -> save account mode , 0 -> reset account mode
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
					}

					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);

					if(dialog.isShowing()){
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								dialog.dismiss();
								finish();
							}
						}, 5000);
					}else {
						finish();
					}
				} else {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					int strid;
					if(time3GPPInfo == 4){         //GSS_FAILED_REASON_SYSTEM_ERROR                    = 4
						strid  = R.string.setsettings_set_video_settings_failed;
					}else if(time3GPPInfo == 5){   //GSS_FAILED_REASON_GET_VIDEO_SETTINGS_FAILED       = 5,
						strid = R.string.getsettings_get_video_settings_failed;
					}else if(time3GPPInfo == 26){   //GSS_FAILED_REASON_IP_CAM_USERNAME_ERROR         = 26,
						strid = R.string.usernameerror;
					}else {
						strid = R.string.setsettings_set_video_settings_failed;
					}
					Log.e(_TAG, "Faield reason = "+time3GPPInfo +". errId = " + strid);

					if(time3GPPInfo == 26){//error username
						new MsgDialog(MobileSettings.this, R.string.error, strid, false, R.string.ok, (dialog, whichButton) -> createDialog(Authentication_dialog).show()).Show();
					}else{
						new MsgDialog(MobileSettings.this, R.string.error, strid, false, R.string.ok, (dialog, whichButton) -> finish()).Show();
					}
				}
			}
		}

		/**
		 * Same tuple walk as the mobile set parser, but it expects reply type 14. On success it
		 * stores the camera record the same way.
		 */
		int parseReply(byte[] pkt) 
		{
			if (pkt[0] == (byte)0xab && pkt[1] == (byte)0xcd) 
			{  // magic id correct
				if (1 != pkt[4]) 
				{
					Log.e(_TAG,String.format("message format version %d incorrect", pkt[4]));
					return -2;
				}

				if (14 != pkt[5]) //GSS_MSG_SET_SETTINGS_REP
				{
					Log.e(_TAG,String.format("message type %d isn't GSS_MSG_SET_SETTINGS_REP(%d)", pkt[5], 14));
					return -3;
				}

				int packetLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);

				int index = 6;
				byte responseCode = 1;
				byte failedReason= 1;
				byte modelId = 0;

				while (index < packetLen) 
				{
					byte varID = pkt[index];
					index++;
					switch (varID) 
					{
						case 0x28:
							modelId = pkt[index+1];
							break;
						case 9:
							responseCode = pkt[index+1];
							break;
						case 10:
							failedReason = pkt[index+1];
							break;
						case 1:     //BITMASK
							break;
						default:
							Log.e(_TAG,String.format("unknown variable 0x%x", pkt[index-1]));
							break;
					}
					// sync index 
					index += Utility.toUnsigned(pkt[index]) + 1;
				}

				Log.d(_TAG,"Parse done!");

				if (responseCode == 0) 
				{
					//UPDATE DB
					if (1 == cd.save_admin) { cd.save_account = Admin_data[0]; cd.save_password = Admin_data[1]; }
					if((1 == cd.save_admin) && shareData.updateCamera2DB(cd.camId, cd)){
						cd.path = getFileStreamPath(cd.camId).toString();
					}

					Log.i(_TAG,String.format("Play success! modelID = %d", modelId));
					return 0; // success
				}

				Log.e(_TAG,String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
			Log.e(_TAG,String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}

		/**
		 * Same big-endian split as the mobile task's toByteArray; only the two low bytes are used
		 * for resolutions.
		 */
		public byte[] toByteArray(int i)
		{
			byte[] result = new byte[4];
			for (int j=3; j>-1; j--)
			{
				Integer tmpInt = new Integer(i & 0xFF);
				result[j] = tmpInt.byteValue();
				i = i >> 8;
			}
			return result;
		}
	}

	/** Send GetMobileSettings request packet. */
	private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]> {

		/**
		 * Shows a progress dialog while fetching mobile settings. Its Back handler cancels and
		 * finishes just as the set tasks' handler does.
		 */
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(MobileSettings.this);
		boolean cancelled;

		private GetMobileSettingsTask() {
			cancelled = false;
		}

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if ((keyCode ==  KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}  });
			dialog.show();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			String icameraID = params[0];
			DatagramSocket socket = null;
			try 
			{
				// Get requests wait up to 25 seconds for a reply, longer than the 20 seconds used
				// by set requests.
				socket = new DatagramSocket();
				// set socket timeout
				socket.setSoTimeout( 25 * 1000 ); // 25 secs timeout delay

			} catch (SocketException se) {
				Log.e( _TAG, "SocketException = " + se.toString() );
				return null;
			}

			final byte[] cameraIDByte = EncodingUtils.getBytes(icameraID, "UTF-8");
			// try to build the packet for the data
			final byte[] byteBuffer = new byte[25];
			// A fixed 25-byte request, so the length byte is 21. It has the same magic, version
			// and camera-id block as the set packets but no credentials.
			byteBuffer[0] = (byte)0xab;
			byteBuffer[1] = (byte)0xcd;
			byteBuffer[2] = (byte)0;   // hi byte of length
			byteBuffer[3] = (byte)(byteBuffer.length - 4);  // lo byte of length
			byteBuffer[4] = 1;   // version
			// Message type 43 requests the mobile settings.
			byteBuffer[5] = (byte)43;// GSS_MSG_MOBILE_REQ
			byteBuffer[6] = 1; //0x01
			byteBuffer[7] = 1; //0x01
			// Byte 8 is 0 here, while the normal get and both set requests put 1 in this slot.
			byteBuffer[8] = 0; //MSD_BITMASK_MOBILE_REQ
			byteBuffer[9] = 2; //0x02
			byteBuffer[10] = 10; //0x0A
			byteBuffer[11] = cameraIDByte[0];
			byteBuffer[12] = cameraIDByte[1];
			byteBuffer[13] = cameraIDByte[2];
			byteBuffer[14] = cameraIDByte[3];
			byteBuffer[15] = cameraIDByte[4];
			byteBuffer[16] = cameraIDByte[5];
			byteBuffer[17] = cameraIDByte[6];
			byteBuffer[18] = cameraIDByte[7];
			byteBuffer[19] = cameraIDByte[8];
			byteBuffer[20] = 0; //camera id end
			// One trailing tuple (tag 3, length 1, value 0) precedes the 0xfe end marker at index
			// 24.
			byteBuffer[21] = 3; //0x03
			byteBuffer[22] = 1; //0x01
			byteBuffer[23] = 0; //0x00
			byteBuffer[24] = (byte)0xfe;

			//get back the response
			byte data[] = null;
			String ip = "127.0.0.1";
			try 
			{
				InetAddress serverIPAddr = InetAddress.getByName( ip );
				//send to GSS
				DatagramPacket outDatagram =
					new DatagramPacket( byteBuffer, byteBuffer.length, serverIPAddr, 6037 );
				try 
				{
					socket.send( outDatagram );
					data = new byte[1514];
					DatagramPacket pack = new DatagramPacket(data,data.length);
					socket.receive(pack);   //waiting response
					socket.close();


				} catch (InterruptedIOException iie) {
					Log.i( _TAG, "sock.receive timeout!!!" );
					return null;
				} catch (IOException ie) {
					Log.e( _TAG, "IOException, ie = " + ie.toString() );
					return null;
				}

			} catch (UnknownHostException uhe) {
				Log.e( _TAG, "UnknownHostException, uhe = " + uhe.toString() );
				return null;
			}
			return data;
		}

		@Override
		protected void onPostExecute(byte[] data) {

			// After Back the activity is finishing, so the reply is dropped.
			if(cancelled) return;

			// Everything below runs only if the progress dialog is still up; a reply that arrives
			// after the dialog is gone is ignored.
			if (dialog.isShowing()){
				dialog.dismiss();

				// A missing reply is not retried on this path; the error dialog's OK button
				// finishes the activity.
				if(data == null) {    // Failed

					AlertDialogiOSLike adb = new AlertDialogiOSLike(MobileSettings.this);

					adb.setMessage( R.string.getsettings_get_video_settings_failed );
					adb.setCancelable( false );
					adb.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}

					});

					AlertDialog ad = adb.create();
					ad.setTitle(R.string.error);
					ad.show();

				} else {      // Success

					// Attaches the activity's onClick to the 3GPP toggle. A successful parse then
					// calls showSettings, whose own setOnClickListener replaces this one.
					TextView Enable3GPPSwitch=(TextView) findViewById(R.id.enable3GPP_ToggleButton);
					Enable3GPPSwitch.setOnClickListener(MobileSettings.this);

					TextView temp = (TextView) findViewById(R.id.bandwidth_label_mobileSettings);
					temp = (TextView) findViewById(R.id.auto_label_mobileSettings);
					temp = (TextView) findViewById(R.id.resolution_label_mobileSettings);
					temp = (TextView) findViewById(R.id.framerate_label_mobileSettings);

					int time3GPPInfo = parseReply(data);
					if(time3GPPInfo == 0){   // success

						// MobileSettingsData.Parse reads the whole reply. msd_set then aliases the
						// same object, so edits start from the fetched values and sub-activities
						// see them through msd_get.
						msd_get = new MobileSettingsData();
						msd_get.Parse(data);
						msd_set = msd_get;

						showSettings();

					} else{

						// Reason 4 shows the set-failure text; every other code, including
						// negative header codes, shows the get-failure text.
						int strid;
						if(time3GPPInfo == 4){         //GSS_FAILED_REASON_SYSTEM_ERROR                    = 4
							strid  = R.string.setsettings_set_video_settings_failed;
						}else {
							strid = R.string.getsettings_get_video_settings_failed;
						}
						Log.e(_TAG, "Faield reason = "+time3GPPInfo +". errId = " + strid);

						AlertCustomDialog.positiveClick positiveClick = (dialog, whichButton) -> finish();

						MsgDialog msgDialog = new MsgDialog(MobileSettings.this, R.string.error, strid, false, R.string.ok, positiveClick);

						// While resend_count is positive a fresh task repeats the request and the
						// prepared error dialog is never shown. Because the counter is shared with
						// the normal get task, only one such retry happens in total.
						if(resend_count > 0)
						{
							new GetMobileSettingsTask().execute(new String[] {cd.camId});
							resend_count--;
						} else
							msgDialog.Show();
					}
				}
			}
		}

		/**
		 * Same tuple walk as the set parsers but expects reply type 44. It only reports success or
		 * the failure reason; the settings themselves are parsed separately by
		 * MobileSettingsData.Parse.
		 */
		int parseReply(byte[] pkt) 
		{    
			if (pkt[0] == (byte)0xab && pkt[1] == (byte)0xcd) 
			{  // magic id correct
				if (1 != pkt[4]) 
				{
					Log.e(_TAG,String.format("message format version %d incorrect", pkt[4]));
					return -2;
				}

				if (44 != pkt[5]) // mobile settings reply
				{
					Log.e(_TAG,String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
					return -3;
				}

				int packetLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);

				int index = 6;
				byte responseCode = 1;
				byte failedReason= 1;
				byte modelId = 0;

				while (index < packetLen) 
				{
					byte varID = pkt[index];
					index++;
					switch (varID) 
					{
						case 0x28:
							modelId = pkt[index+1];
							break;
						case 9:
							responseCode = pkt[index+1];
							break;
						case 10:
							failedReason = pkt[index+1];
							break;
						case 1:     //BITMASK
							break;
						default:
							Log.e(_TAG,String.format("unknown variable 0x%x", pkt[index-1]));
							break;
					}
					// sync index 
					index += Utility.toUnsigned(pkt[index]) + 1;
				}

				Log.d(_TAG,"Parse done!");

				if (responseCode == 0) 
				{
					Log.i(_TAG,String.format("Play success! modelID = %d", modelId));
					return 0; // success
				} else {
					Log.e(_TAG,String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
					return failedReason;
				}
			}
			Log.e(_TAG,String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}
	}

	/** Send GetNormalSettings request packet. */
	private class GetNormalSettingsTask extends AsyncTask<String, Void, byte[]> {

		/**
		 * Fetches normal settings with the same progress-dialog and Back handling as
		 * GetMobileSettingsTask.
		 */
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(MobileSettings.this);
		boolean cancelled;

		private GetNormalSettingsTask() {
			cancelled = false;
		}

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if ((keyCode ==  KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}  });
			dialog.show();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			String icameraID = params[0];
			DatagramSocket socket = null;
			try 
			{
				// Uses the same 25-second timeout as the mobile get request.
				socket = new DatagramSocket();
				// set socket timeout
				socket.setSoTimeout( 25 * 1000 ); // 25 secs timeout delay

			} catch (SocketException se) {
				Log.e( _TAG, "SocketException = " + se.toString() );
				return null;
			}

			final byte[] cameraIDByte = EncodingUtils.getBytes(icameraID, "UTF-8");
			// try to build the packet for the data
			final byte[] byteBuffer = new byte[25];
			// Same 25-byte request shape as the mobile get request, differing only in message type
			// 11 and a 1 in byte 8.
			byteBuffer[0] = (byte)0xab;
			byteBuffer[1] = (byte)0xcd;
			byteBuffer[2] = (byte)0;   // hi byte of length
			byteBuffer[3] = (byte)(byteBuffer.length - 4);  // lo byte of length
			byteBuffer[4] = 1;   // version
			byteBuffer[5] = (byte)11;// GSS_MSG_PLAY_REQ
			byteBuffer[6] = 1; //0x01
			byteBuffer[7] = 1; //0x01
			byteBuffer[8] = 1; //0x01
			byteBuffer[9] = 2; //0x02
			byteBuffer[10] = 10; //0x0A
			byteBuffer[11] = cameraIDByte[0];
			byteBuffer[12] = cameraIDByte[1];
			byteBuffer[13] = cameraIDByte[2];
			byteBuffer[14] = cameraIDByte[3];
			byteBuffer[15] = cameraIDByte[4];
			byteBuffer[16] = cameraIDByte[5];
			byteBuffer[17] = cameraIDByte[6];
			byteBuffer[18] = cameraIDByte[7];
			byteBuffer[19] = cameraIDByte[8];
			byteBuffer[20] = 0; //camera id end
			byteBuffer[21] = 3; //0x03
			byteBuffer[22] = 1; //0x01
			byteBuffer[23] = 0; //0x00
			byteBuffer[24] = (byte)0xfe;
			//get back the response
			byte data[] = null;
			String ip = "127.0.0.1";
			try 
			{
				InetAddress serverIPAddr = InetAddress.getByName( ip );
				//send to GSS
				DatagramPacket outDatagram =
					new DatagramPacket( byteBuffer, byteBuffer.length, serverIPAddr, 6037 );
				try 
				{
					socket.send( outDatagram );
					data = new byte[1514]; 
					DatagramPacket pack = new DatagramPacket(data,data.length);
					socket.receive(pack);   //waiting response
					socket.close();

				} catch (InterruptedIOException iie) {
					Log.i( _TAG, "sock.receive timeout!!!" );
					return null;
				} catch (IOException ie) {
					Log.e( _TAG, "IOException, ie = " + ie.toString() );
					return null;
				}

			} catch (UnknownHostException uhe) {
				Log.e( _TAG, "UnknownHostException, uhe = " + uhe.toString() );
				return null;
			}
			return data;
		}

		@Override
		protected void onPostExecute(byte[] data) {

			if(cancelled) return;

			if (dialog.isShowing()){
				dialog.dismiss();

				// Unlike the mobile get path, a missing reply is retried once, controlled by
				// check_camera_info_again.
				if(data == null) {    // Failed

					AlertDialogiOSLike adb = new AlertDialogiOSLike(MobileSettings.this);

					adb.setMessage( R.string.getsettings_get_video_settings_failed );
					adb.setCancelable( false );
					adb.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}

					});

					// The retry starts a new task with its own progress dialog; the prepared error
					// dialog is shown only when the retry also gets no reply.
					if(check_camera_info_again) {   //check camera info again
						check_camera_info_again = false;

						new GetNormalSettingsTask().execute(new String[] {cd.camId});
					} else {
						AlertDialog ad = adb.create();
						ad.setTitle(R.string.error);
						ad.show();
					}

				} else {      // Success

					int time3GPPInfo = parseReply(data);
					if(time3GPPInfo == 0){   // success

						// VideoSettingsData.Parse reads the whole reply. vsd_set then aliases it,
						// so later edits change the object that vsd_get also refers to.
						vsd_get = new VideoSettingsData();
						vsd_get.Parse(data);
						vsd_set = vsd_get;

						showSettings_Normal();

					} else{

						int strid;
						if(time3GPPInfo == 4){         //GSS_FAILED_REASON_SYSTEM_ERROR                    = 4
							strid  = R.string.setsettings_set_video_settings_failed;
						}else {
							strid = R.string.getsettings_get_video_settings_failed;
						}
						Log.e(_TAG, "Faield reason = "+time3GPPInfo +". errId = " + strid);

						AlertCustomDialog.positiveClick positiveClick = (dialog, whichButton) -> finish();

						MsgDialog msgDialog = new MsgDialog(MobileSettings.this, R.string.error, strid, false, R.string.ok, positiveClick);

						// Uses the shared resend_count, so if the mobile get task already used the
						// retry, this failure shows the error at once.
						if(resend_count > 0)
						{
							new GetNormalSettingsTask().execute(new String[] {cd.camId});
							resend_count--;
						} else
							msgDialog.Show();
					}
				}
			}
		}

		/**
		 * Same tuple walk and return codes as the other parsers, but it expects reply type 12.
		 */
		int parseReply(byte[] pkt) 
		{    
			if (pkt[0] == (byte)0xab && pkt[1] == (byte)0xcd) 
			{  // magic id correct
				if (1 != pkt[4]) 
				{
					Log.e(_TAG,String.format("message format version %d incorrect", pkt[4]));
					return -2;
				}

				if (12 != pkt[5]) // play reply
				{
					Log.e(_TAG,String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
					return -3;
				}

				int packetLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);

				int index = 6;
				byte responseCode = 1;
				byte failedReason= 1;
				byte modelId = 0;

				while (index < packetLen) 
				{
					byte varID = pkt[index];
					index++;
					switch (varID) 
					{
						case 0x28:
							modelId = pkt[index+1];
							break;
						case 9:
							responseCode = pkt[index+1];
							break;
						case 10:
							failedReason = pkt[index+1];
							break;
						case 1:     //BITMASK
							break;
						default:
							Log.e(_TAG,String.format("unknown variable 0x%x", pkt[index-1]));
							break;
					}
					// sync index 
					index += Utility.toUnsigned(pkt[index]) + 1;
				}

				Log.d(_TAG,"Parse done!");

				// Success depends only on tag 9 carrying 0. The model id is just logged.
				if (responseCode == 0) 
				{
					Log.i(_TAG,String.format("Play success! modelID = %d", modelId));
					return 0; // success
				} else {
					Log.e(_TAG,String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
					return failedReason;
				}
			}
			Log.e(_TAG,String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}
	}
}
