package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.VideoSettings;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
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

/**
 * Hosts the video-settings page; its own onClick routes the row, label and icon of each setting to
 * a sub-page, and the other buttons use anonymous listeners.
 */
public class VideoSettingsFragment extends SVFragment implements View.OnClickListener{
	private static final String _TAG = "VideoSettingsFragment";

	// Request codes of the sub setting pages
	private static final int VIDEO_COLOR_REQUEST_CODE = 17;
	private static final int BRIGHTNESS_REQUEST_CODE = 18;
	private static final int SHARPNESS_REQUEST_CODE = 19;
	private static final int LOWLIGHTSENSITIVITY_REQUEST_CODE = 20;
	private static final int PLACE_REQUEST_CODE = 21;
	private static final int PREFERENCE_REQUEST_CODE = 22;

	// Local UDP protocol values
	private static final byte GSS_HEADER = (byte) 0xAB;
	private static final byte GSS_HEADER_CHECKSUM = (byte) 0xCD;
	/**
	 * Number of leading bytes (two marker bytes plus two length bytes) that the length in bytes
	 * 2–3 does not count.
	 */
	private static final int GSSLEN = 4;
	private static final int GSS_CURRENT_VERSION = 1;
	private static final int GSS_MSG_SET_VIDES_ENCODING_REQ = 13;
	private static final int GSS_MSG_SET_VIDES_ENCODING_REP = 14;
	private static final int GSS_MSG_PLAY_REP = 4;
	private static final int MAGICID = 1;
	private static final int SOURCEID = 1;
	private static final int VAR_SN = 1;
	/**
	 * Variable tags that parseReply looks for in the reply; any other tag is logged and skipped.
	 */
	private static final int VAR_RESPONSE_CODE = 9;
	private static final int VAR_FAILED_REASON = 10;
	private static final int VAR_MODEL_ID = 40;
	private static final int UDP_PORT = 6037;
	/**
	 * Size of the buffer the reply is received into; a longer datagram is cut to this size by
	 * DatagramSocket.receive.
	 */
	private static final int UDP_RCV_BUFF_LEN = 1514;
	/**
	 * Receive timeout in milliseconds set on the socket before waiting for the reply.
	 */
	private static final int SET_VIDEO_SETTINGS_TIMEOUT = 20000;

	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Settings from the arguments; vsd_return is assigned the same object, so toggle edits through
	 * vsd and sub-page edits through vsd_return change one instance.
	 */
	VideoSettingsData vsd = null;
	VideoSettingsData vsd_get = null;
	/**
	 * Object actually serialized into the request; it is pointed at vsd_return just before each
	 * save.
	 */
	VideoSettingsData vsd_set = null;
	VideoSettingsData vsd_return = null;
	 CameraData cd = null;
	TextView videocolor_tv = null;
	TextView brightness_tv = null;
	TextView sharpness_tv  = null;
	TextView lowlightsensitivity_tv = null;
	TextView place_tv = null;
	TextView preference_tv  = null;
	
	ToggleButton timedisplayonvideo_tb = null;
	ToggleButton videoflip_tb = null;
	int preference_v = 0;
	/**
	 * Account in slot 0 and password in slot 1, filled from CameraData or the authentication
	 * dialog and read by the background task when building the packet.
	 */
	String[] Admin_data = new String[2];
	Bundle bundle;
	int resend_count = 1;
	/**
	 * Indexed directly by brightness level 1–10; entries 1, 5 and 10 are filled with worded labels
	 * in onCreateView, and the empty index 0 also serves as the no-choice value in
	 * onActivityResult.
	 */
	static final String[] brightness = new String[]
			{"" , "1" , "2" , "3" , "4" , "" , "6" , "7" , "8" , "9" , ""};
	
	static final String[] sharpness = new String[]
			{"" , "1" , "2" , "3" , "4" , "" , "6" , "7" , "8" , "9" , ""};

	/**
	 * Index is the device value: 0 high, 1 normal, 2 very high, as filled in onCreateView.
	 */
	static final String[] lowLightSensitivity = new String[3];

	/**
	 * Index 0 is outdoor; 1 and 2 are indoor at 60 and 50 Hz; 3 and 4 are indoor plus sunlight at
	 * 60 and 50 Hz, chosen from indoorMode and lightFrequency.
	 */
	static final String[] place = new String[5];

	/**
	 * Filled only when a preference result arrives, using the same order as the switch in
	 * onCreateView.
	 */
	static final String[] preference = new String[4];
	
	/**
	 * Set from the per-camera fixed-IP option; when true the built packet is passed through
	 * AppUtils.addFixedIp before sending.
	 */
	boolean needAddFixedIp = false;
	int fixedIp;
	
	Button update_bt = null;
	
    public static VideoSettingsFragment newInstance(Bundle b){
        final VideoSettingsFragment frag = new VideoSettingsFragment();
        frag.setArguments(b);
        return frag;
    }
    
	/**
	 * Offers to save pending changes through backEvent before the base class handles back.
	 */
	@Override
	public void onBackPressed() {
		backEvent();
		super.onBackPressed();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.video_settings_video, container, false);
		setSVFragmentView(view);
		ViewGroup viewLayout = (ViewGroup)view.findViewById(R.id.relayout);
		setupCustomTextFont(viewLayout);
		TextView title = (TextView) findViewById(R.id.titleView);
		title.setText(R.string.conmenu_get_video_settings);

		videocolor_tv = (TextView) this.findViewById(R.id.videocolor_videoSettingsVideo);
		brightness_tv = (TextView) this.findViewById(R.id.brightness_videoSettingsVideo);
		sharpness_tv = (TextView) this.findViewById(R.id.sharpness_videoSettingsVideo);
		lowlightsensitivity_tv = (TextView) this.findViewById(R.id.lowlightsensitivity_videoSettingsVideo);
		place_tv = (TextView) this.findViewById(R.id.place_videoSettingsVideo);
		preference_tv = (TextView) this.findViewById(R.id.preference_videoSettingsVideo);
		
		timedisplayonvideo_tb = (ToggleButton) this.findViewById(R.id.timedisplayonvideo_ToggleButton);
		// A ToggleButton has already flipped its checked state when onClick runs, so isChecked
		// gives the new state, which is copied into timeOnVideo as 0 or 1 and marks the page as
		// changed.
		timedisplayonvideo_tb.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View paramAnonymousView)
			{
				update_bt.setVisibility(View.VISIBLE);
				if (!timedisplayonvideo_tb.isChecked())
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

        Button cancel_bt = (Button) this.findViewById(R.id.cancel_videoSettings);
        cancel_bt.setSelected(true);
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backEvent();
            }
        });

		update_bt = (Button) this.findViewById(R.id.update_videoSettings);
        update_bt.setSelected(true);
		// Hidden until some setting changes; its visibility is also the flag backEvent checks to
		// decide whether to ask about saving.
		update_bt.setVisibility(View.INVISIBLE);
		update_bt.setOnClickListener(new View.OnClickListener()
		{
			
            @Override
			public void onClick(View paramAnonymousView)
			{
				// Save with stored credentials when the camera is flagged to keep admin login and
				// an account is stored; otherwise ask for them first.
				vsd_set = vsd_return;
				if (1 == cd.save_admin)
				{
					if (cd.save_account == null || cd.save_account.equals(""))
						createDialog(AUTHENTICATION_DIALOG).show();
					else
					{
						Admin_data[0] = cd.save_account;
						Admin_data[1] = cd.save_password;
						if (null != cd)
							new SetVideoSettingsTask().execute(cd.camId);
						else
							Log.e(_TAG, "Error - CameraData is NULL");
                    }
                } else {
                    createDialog(AUTHENTICATION_DIALOG).show();
                }

			}
			
		});

		videoflip_tb = (ToggleButton) this.findViewById(R.id.videoflip_ToggleButton);
		// Same pattern as the time toggle, writing imageFlip as 0 or 1.
		videoflip_tb.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View paramAnonymousView)
			{
				update_bt.setVisibility(View.VISIBLE);
				if (!videoflip_tb.isChecked())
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

	    bundle = getArguments();

		// Only levels 1, 5 and 10 get a word after the number; for example level 5 shows "5 ("
		// plus the medium string plus ")".
		brightness[10] = "10" + " (" + getString(R.string.bright) + ")";
		brightness[5] = "5" + " (" + getString(R.string.medium) + ")";
		brightness[1] = "1" + " (" + getString(R.string.dark) + ")";
		
		sharpness[10] = "10" + " (" + getString(R.string.sharp) + ")";
		sharpness[5] = "5" + " (" + getString(R.string.medium) + ")";
		sharpness[1] = "1" + " (" + getString(R.string.less_sharp) + ")";

		// Order here must match the device values used as indexes in onActivityResult and below.
		lowLightSensitivity[0] = getString(R.string.high);
		lowLightSensitivity[1] = getString(R.string.normal);
		lowLightSensitivity[2] = getString(R.string.very_high);

		place[0] = getString(R.string.outdoor);
		place[1] = getString(R.string.indoor) +  " (60 Hz)";
		place[2] = getString(R.string.indoor) +  " (50 Hz)";
		place[3] = getString(R.string.indoor_plus_sunlight) +  " (60 Hz)";
		place[4] = getString(R.string.indoor_plus_sunlight) +  " (50 Hz)";

		// Without arguments or settings the labels stay empty and the rows get no click handlers,
		// because registerOnClick runs only inside this block.
		if (null != bundle)
		{
			cd = (CameraData) bundle.getSerializable("CameraData");
			vsd = (VideoSettingsData) bundle.getSerializable("VideoSettingsData");
			if (null != vsd)
			{
				vsd_return = vsd;
				preference_v = vsd.preference;
				
				// Preference 0–3 maps to four quality labels; any other value leaves the label
				// unchanged.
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
				
				if(vsd.videoColor == 0)
				    videocolor_tv.setText(R.string.color);
				else 
					videocolor_tv.setText(R.string.black_and_white);

				// Uses the stored brightness as the array index, so it must be 1–10; 0 shows an
				// empty label and a value above 10 throws.
				brightness_tv.setText(brightness[vsd.brightness]);
				
				// When the device reports no sharpness support, the row and its separator view are
				// hidden and no sharpness label is set.
				if (0 == vsd.sharpnessSupported) {
                    RelativeLayout mRelativeLayout_sharpness = (RelativeLayout) findViewById(R.id.RelativeLayout_sharpness);
                    View mView02 = findViewById(R.id.View02);
                    if (mRelativeLayout_sharpness != null) {
                        mRelativeLayout_sharpness.setVisibility(View.GONE);
                    }
                    if(mView02 != null){
                        mView02.setVisibility(View.GONE);
                    }
                } else {
                    sharpness_tv.setText(sharpness[vsd.sharpness]);
                }

                if (0 == vsd.lowLightSensitivitySupported) {
                    RelativeLayout mRelativeLayout_lowlightsensitivity = (RelativeLayout) findViewById(R.id.RelativeLayout_lowlightsensitivity);
                    View mView03 = findViewById(R.id.View03);
                    if (mRelativeLayout_lowlightsensitivity != null) {
                        mRelativeLayout_lowlightsensitivity.setVisibility(View.GONE);
                    }
                    if(mView03 != null){
                        mView03.setVisibility(View.GONE);
                    }
                } else {
                    // lowLightSensitivity must be 0–2 to index the label array.
                    lowlightsensitivity_tv.setText(lowLightSensitivity[vsd.lowLightSensitivity]);
                }


				// indoorMode 0 is outdoor whatever the frequency; 1 is plain indoor; any other
				// value is treated as indoor plus sunlight, with lightFrequency 0 picking the 60
				// Hz label and anything else the 50 Hz one.
				if (0 == vsd.indoorMode)
				    place_tv.setText(place[0]);
				else if (1 == vsd.indoorMode)
				{
					if (0 == vsd.lightFrequency)
					    place_tv.setText(place[1]);
					else
						place_tv.setText(place[2]);
				}
				else 
				{
					if (0 == vsd.lightFrequency)
					    place_tv.setText(place[3]);
					else
						place_tv.setText(place[4]);
				}

				
				if(vsd.timeOnVideo == 0)
					timedisplayonvideo_tb.setChecked(false);
				else 
					timedisplayonvideo_tb.setChecked(true);

                // The flip row is hidden when unsupported; otherwise its toggle mirrors imageFlip.
                if (0 == vsd.imageFlipSupported) {
                    RelativeLayout mRelativeLayout_videoflip = (RelativeLayout) findViewById(R.id.RelativeLayout_videoflip);
                    View mView07 = findViewById(R.id.View07);
                    if (mRelativeLayout_videoflip != null) {
                        mRelativeLayout_videoflip.setVisibility(View.GONE);
                    }
                    if(mView07 != null){
                        mView07.setVisibility(View.GONE);
                    }
                } else {
                    if (vsd.imageFlip == 0) {
                        videoflip_tb.setChecked(false);
                    } else {
                        videoflip_tb.setChecked(true);
                    }
                }
				registerOnClick();
			}
		}

        // Reads the fixed-IP option for this camera now so the background task can use it; cd must
        // already be set from the arguments here.
        needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(),cd.camId) > 0;
        fixedIp = (int) AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);

        return view;
	}
	/**
	 * Points vsd_set at the edited settings, then either asks whether to save (when the update
	 * button shows pending changes) or closes the page directly.
	 */
	private void backEvent() {
        vsd_set = vsd_return;
        if (View.VISIBLE == update_bt.getVisibility()) {

            AlertCustomDialog builder = new AlertCustomDialog(getActivity());
            // Yes follows the same credential path as the update button; No closes without
            // sending.
            builder.setMessage(R.string.do_you_want_save).setPositiveButton(R.string.yes, (dialog, which) -> {
                if (1 == cd.save_admin) {
                    if (cd.save_account == null || cd.save_account.equals("")) {
                        createDialog(AUTHENTICATION_DIALOG).show();
                    }
                    else {
                        Admin_data[0] = cd.save_account;
                        Admin_data[1] = cd.save_password;
                        if (null != cd)
                            new SetVideoSettingsTask().execute(cd.camId);
                        else
                            Log.e(_TAG, "Error - CameraData is NULL");
                    }
                } else {
                    createDialog(AUTHENTICATION_DIALOG).show();
                }
            }).setNegativeButton(R.string.no, (dialog, which) -> {
                                    finish();
                                }).setCancelable(false).create().show();

        } else
            finish();

    }

	/**
	 * Gives each setting three tap targets, its icon, its label and its whole row, all routed to
	 * onClick below.
	 */
	private void registerOnClick() {
		// VideoColor ImageButton
		ImageView videocolor_ib = (ImageView) findViewById(R.id.videocolorBtn);
		videocolor_ib.setOnClickListener(this);

		TextView videocolor_tv = (TextView) findViewById(R.id.videocolor_label_videoSettingsVideo);
		videocolor_tv.setSelected(true);
		videocolor_tv.setOnClickListener(this);

		RelativeLayout videocolor_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_videocolor);
		videocolor_rl.setOnClickListener(this);

		// Brightness ImageButton
		ImageView brightness_ib = (ImageView) findViewById(R.id.brightnessBtn);
		brightness_ib.setOnClickListener(this);

		TextView brightness_tv = (TextView) findViewById(R.id.brightness_label_videoSettingsVideo);
		brightness_tv.setSelected(true);
		brightness_tv.setOnClickListener(this);

		RelativeLayout brightness_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_brightness);
		brightness_rl.setOnClickListener(this);

		// Sharpness ImageButton
		ImageView sharpness_ib = (ImageView) findViewById(R.id.sharpnessBtn);
		sharpness_ib.setOnClickListener(this);

		TextView sharpness_tv = (TextView) findViewById(R.id.sharpness_label_videoSettingsVideo);
		sharpness_tv.setSelected(true);
		sharpness_tv.setOnClickListener(this);

		RelativeLayout sharpness_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_sharpness);
		sharpness_rl.setOnClickListener(this);

		// LowLightSensitivity ImageButton
		ImageView lowlightsensitivity_ib = (ImageView) findViewById(R.id.lowlightsensitivityBtn);
		lowlightsensitivity_ib.setOnClickListener(this);

		TextView lowlightsensitivity_tv = (TextView) findViewById(R.id.lowlightsensitivity_label_videoSettingsVideo);
		lowlightsensitivity_tv.setSelected(true);
		lowlightsensitivity_tv.setOnClickListener(this);

		RelativeLayout lowlightsensitivity_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_lowlightsensitivity);
		lowlightsensitivity_rl.setOnClickListener(this);

		// Place ImageButton
		ImageView place_ib = (ImageView) findViewById(R.id.placeBtn);
		place_ib.setOnClickListener(this);

		TextView place_tv = (TextView) findViewById(R.id.place_label_videoSettingsVideo);
		place_tv.setSelected(true);
		place_tv.setOnClickListener(this);

		RelativeLayout place_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_place);
		place_rl.setOnClickListener(this);

		// Preference ImageButton
		ImageView preference_ib = (ImageView) findViewById(R.id.preferenceBtn);
		preference_ib.setOnClickListener(this);

		TextView preference_tv = (TextView) findViewById(R.id.preference_label_videoSettingsVideo);
		preference_tv.setSelected(true);
		preference_tv.setOnClickListener(this);

		RelativeLayout preference_rl = (RelativeLayout) findViewById(R.id.RelativeLayout_preference);
		preference_rl.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View paramView)
	{
		Bundle bundle;
		// Every case opens a sub-page in rightFrameLayout with the current settings and a request
		// code; its answer comes back in onActivityResult under that code.
		switch (paramView.getId())
		{
				// VideoColor Button Clicked
			case R.id.videocolorBtn:
			case R.id.videocolor_label_videoSettingsVideo:
			case R.id.RelativeLayout_videocolor:
				// Intent Page to VideoSetting_SetVideoColor
				bundle = new Bundle();
				bundle.putSerializable("VideoSettingsData", vsd);
				startFragmentForResult(R.id.rightFrameLayout, SetVideoColorFragment.newInstance(bundle), VIDEO_COLOR_REQUEST_CODE);
				break;

			case R.id.brightnessBtn:
			case R.id.brightness_label_videoSettingsVideo:
			case R.id.RelativeLayout_brightness:
				// Intent Page to VideoSetting_SetBrightness
				bundle = new Bundle();
				bundle.putSerializable("VideoSettingsData", vsd);
				startFragmentForResult(R.id.rightFrameLayout, SetBrightnessFragment.newInstance(bundle), BRIGHTNESS_REQUEST_CODE);
				break;

			case R.id.sharpnessBtn:
			case R.id.sharpness_label_videoSettingsVideo:
			case R.id.RelativeLayout_sharpness:
				// Intent Page to VideoSetting_SetSharpness
				bundle = new Bundle();
				bundle.putSerializable("VideoSettingsData", vsd);
				startFragmentForResult(R.id.rightFrameLayout, SetSharpnessFragment.newInstance(bundle), SHARPNESS_REQUEST_CODE);
				break;

			case R.id.lowlightsensitivityBtn:
			case R.id.lowlightsensitivity_label_videoSettingsVideo:
			case R.id.RelativeLayout_lowlightsensitivity:
				// Intent Page to VideoSetting_SetLowlightSensitivity
				bundle = new Bundle();
				bundle.putSerializable("VideoSettingsData", vsd);
				startFragmentForResult(R.id.rightFrameLayout, SetLowLightSensitivityFragment.newInstance(bundle), LOWLIGHTSENSITIVITY_REQUEST_CODE);
				break;

			case R.id.placeBtn:
			case R.id.place_label_videoSettingsVideo:
			case R.id.RelativeLayout_place:
				// Intent Page to VideoSetting_SetPlace
				bundle = new Bundle();
				bundle.putSerializable("VideoSettingsData", vsd);
				startFragmentForResult(R.id.rightFrameLayout, SetPlaceFragment.newInstance(bundle), PLACE_REQUEST_CODE);
				break;

			case R.id.preferenceBtn:
			case R.id.preference_label_videoSettingsVideo:
			case R.id.RelativeLayout_preference:
				// Intent Page to VideoSetting_SetPreference
				bundle = new Bundle();
				bundle.putSerializable("VideoSettingsData", vsd);
				startFragmentForResult(R.id.rightFrameLayout, SetPreferenceFragment.newInstance(bundle), PREFERENCE_REQUEST_CODE);
				break;
		}
	}

	/**
	 * Each branch reads the sub-page's value, shows the update button when a value was chosen,
	 * updates the label and writes the value into vsd_return, which is the object later sent.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		int num_data = 0;
		switch (requestCode) {
			case VIDEO_COLOR_REQUEST_CODE:
				if (resultCode == Activity.RESULT_OK) {
					// -1 means no value was returned; for example 1 shows the black-and-white
					// label and stores videoColor 1.
					num_data = data.getIntExtra("VideoColor", -1);

					if(num_data != -1)
						update_bt.setVisibility(View.VISIBLE);
					if (num_data > -1) {
						if (0 == num_data)
							videocolor_tv.setText(R.string.color);
						else
							videocolor_tv.setText(R.string.black_and_white);

						vsd_return.videoColor = (byte) num_data;
					}
				}
				break;

			case BRIGHTNESS_REQUEST_CODE:
				if (resultCode == Activity.RESULT_OK) {
					// Brightness and sharpness use 0 as "no value" because valid levels start at
					// 1.
					num_data = data.getIntExtra("Brightness", 0);

					if(num_data != 0)
						update_bt.setVisibility(View.VISIBLE);
					if (num_data > 0) {
						brightness_tv.setText(brightness[num_data]);
						vsd_return.brightness = (byte) num_data;
					}
				}
				break;

			case SHARPNESS_REQUEST_CODE:
				if (resultCode == Activity.RESULT_OK) {
					num_data = data.getIntExtra("Sharpness", 0);

					if(num_data != 0)
						update_bt.setVisibility(View.VISIBLE);
					if (num_data > 0) {
						sharpness_tv.setText(sharpness[num_data]);
						vsd_return.sharpness = (byte) num_data;
					}
				}
				break;

			case LOWLIGHTSENSITIVITY_REQUEST_CODE:
				if (resultCode == Activity.RESULT_OK) {
					num_data = data.getIntExtra("LowLightSensitivity", -1);

					if(num_data != -1)
						update_bt.setVisibility(View.VISIBLE);
					if (num_data > -1) {
						lowlightsensitivity_tv.setText(lowLightSensitivity[num_data]);
						vsd_return.lowLightSensitivity = (byte) num_data;
					}
				}
				break;


			case PLACE_REQUEST_CODE:
				if (resultCode == Activity.RESULT_OK) {
					// Slot 0 is indoorMode and slot 1 is lightFrequency, decoded into a label the
					// same way as in onCreateView.
					int[] data_place = data.getIntArrayExtra("Place");

					Log.e(_TAG, "data_place[0] = " + data_place[0] + ", data_place[1] = " + data_place[1]);

					// The update button appears only if either value differs from the current
					// settings; for example indoorMode 1 with frequency 1 against stored 1 and 0
					// shows it.
					if(vsd.indoorMode != data_place[0])
						update_bt.setVisibility(View.VISIBLE);
					if(vsd.lightFrequency != data_place[1])
						update_bt.setVisibility(View.VISIBLE);
					if (data_place.length > 1) {
						if (0 == data_place[0])
							place_tv.setText(place[0]);
						else if (1 == data_place[0]) {
							if (0 == data_place[1])
								place_tv.setText(place[1]);
							else
								place_tv.setText(place[2]);
						} else {
							if (0 == data_place[1])
								place_tv.setText(place[3]);
							else
								place_tv.setText(place[4]);
						}

						vsd_return.indoorMode = (byte) data_place[0];
						vsd_return.lightFrequency = (byte) data_place[1];
					}
				}
				break;

			case PREFERENCE_REQUEST_CODE:
				if (resultCode == Activity.RESULT_OK) {
					num_data = data.getIntExtra("PreferenceIndex", -1);

					if(num_data != -1)
						update_bt.setVisibility(View.VISIBLE);
					if (num_data > -1) {
						// Labels are built here on demand, then indexed by the returned preference
						// 0–3.
						preference[0] = getString(R.string.video_motion);
						preference[1] = getString(R.string.image_quality);
						preference[2] = getString(R.string.better_quality);
						preference[3] = getString(R.string.best_quality);

						preference_tv.setText(preference[num_data]);
						vsd_return.preference = (byte) num_data;
					}
				}
				break;
		}
	}


	private static final int AUTHENTICATION_DIALOG = 0;
	/**
	 * Builds the dialog for the given id; only AUTHENTICATION_DIALOG is handled and any other id
	 * returns null.
	 */
	private AlertCustomDialog createDialog(int which){
		switch(which){
			case AUTHENTICATION_DIALOG:
				AlertCustomDialog dialogBuilder = null;
		        LayoutInflater inflater = LayoutInflater.from(getActivity());
		        View dialogView = inflater.inflate(R.layout.authentication_dialog, null);
		        final EditText username_et = (EditText) dialogView.findViewById(R.id.username_edit);
		        final EditText password_et = (EditText) dialogView.findViewById(R.id.password_edit);
                dialogBuilder = new AlertCustomDialog(getActivity());

		        dialogBuilder = dialogBuilder.setTitle(R.string.authentication)
		                .setView(dialogView)
		                .setCancelable(false)
		                .setPositiveButton(R.string.ok,  (dialog, which1) -> {
					        // Entered text is passed through AESUtils.encryptDecryptString before
					        // being stored as the credentials the task sends.
					        Admin_data[0] = AESUtils.encryptDecryptString(username_et.getText().toString().getBytes());
					        Admin_data[1] = AESUtils.encryptDecryptString(password_et.getText().toString().getBytes());
					        if (null != cd) {
					        	// An empty account shows an error and then reopens this dialog, so
					        	// the user stays in the loop until an account is given or Cancel
					        	// is pressed.
					        	if (null != Admin_data[0] && !Admin_data[0].equals(""))
					        		new SetVideoSettingsTask().execute(cd.camId);
					        	else {
                                    new MsgDialog(VideoSettingsFragment.this.getActivity(),
                                            R.string.error, R.string.authnotnull,
                                            false,
                                            R.string.ok, ((dialog2, which2) -> createDialog(AUTHENTICATION_DIALOG).show())).Show();
					        	}
					        } else
					        	Log.e(_TAG, "Error - CameraData is NULL");
                    	})
		                .setNegativeButton(R.string.cancel, (dialog, which12) -> {
                                                }).create();

				return dialogBuilder;
		}
        return null;
	}

	/**
	 * Sends vsd_set to the local service with the Admin_data credentials and handles the reply; it
	 * shows a loading dialog first and dismisses it in every outcome of onPostExecute.
	 */
	private class SetVideoSettingsTask extends AsyncTask<String, Void, byte[]> {
		
		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}
		
		/**
		 * Returns the raw reply buffer, or null on socket errors, timeout or an unresolved
		 * address; the socket is closed in finally on every path.
		 */
		@Override
		protected byte[] doInBackground(String... camIds) {
			DatagramSocket sock = null;
			String camId = camIds[0];

			try {
				sock = new DatagramSocket();
				// Without this the receive below would block indefinitely if no reply arrives.
				sock.setSoTimeout(SET_VIDEO_SETTINGS_TIMEOUT);

				byte[] cmID = EncodingUtils.getBytes(camId, "UTF-8");
                byte[] account = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                // 93 fixed bytes: the 6-byte header, the source and camera-id variables, the tag
                // and length bytes and trailing zeros of account and password, the settings
                // variables, and the end mark; for example a 5-byte account and 8-byte password
                // give 106 bytes.
                int to_udp_pkt_len = account.length + password.length + 93;
				byte[] toUDPPkt = new byte[to_udp_pkt_len];
 
 				// Two marker bytes open the packet and parseReply expects them back in the reply.
 				toUDPPkt[0] = GSS_HEADER;
				toUDPPkt[1] = GSS_HEADER_CHECKSUM;
				toUDPPkt[2] = 0;
				// Stores the length after the first four bytes in byte 3 alone with byte 2 zero;
				// for 106 bytes that is 102, and a single byte holds it only while account plus
				// password stay at or below 166 bytes.
				toUDPPkt[3] = (byte) (to_udp_pkt_len - GSSLEN)		;
				toUDPPkt[4] = GSS_CURRENT_VERSION;
				toUDPPkt[5] = GSS_MSG_SET_VIDES_ENCODING_REQ;
				
				// First variable: tag 1, length 1, value 1.
				toUDPPkt[6] = MAGICID;
				toUDPPkt[7] = 1;
				toUDPPkt[8] = SOURCEID;
				// Camera-id variable with tag 2 and length 10: nine id bytes then a zero at offset
				// 20, so camId must encode to at least nine bytes or the copy throws.
				toUDPPkt[9] = 2;
				toUDPPkt[10] = 10;
				toUDPPkt[11] = cmID[0];
				toUDPPkt[12] = cmID[1];
				toUDPPkt[13] = cmID[2];
				toUDPPkt[14] = cmID[3];
				toUDPPkt[15] = cmID[4];
				toUDPPkt[16] = cmID[5];
				toUDPPkt[17] = cmID[6];
				toUDPPkt[18] = cmID[7];
				toUDPPkt[19] = cmID[8];

				toUDPPkt[20] = 0;
				toUDPPkt[21] = (byte)14;
				// Account variable with tag 14; the length counts the bytes plus the zero written
				// after them.
				toUDPPkt[22] = (byte) (account.length+1);

				for (int i = 0; i < account.length; i++){
					toUDPPkt[23+i] = account[i];
				}

                toUDPPkt[23+account.length] = 0;
				toUDPPkt[24+account.length] = (byte)15;
				// Password variable with tag 15, laid out the same way as the account.
				toUDPPkt[25+account.length] = (byte) (password.length+1);

				for (int i = 0; i < password.length; i++){
					toUDPPkt[26+account.length+i] = password[i];
				}
				
                toUDPPkt[26+account.length+password.length] = 0;
				// Resolution is sent as a 2-byte field holding the low two bytes of the big-endian
				// int; for example 1280 becomes 0x05 0x00.
				byte[] resolutionXByte = toByteArray(vsd_set.resolutionX);

                toUDPPkt[27+account.length+password.length] = 4;
				toUDPPkt[28+account.length+password.length] = 2;
				toUDPPkt[29+account.length+password.length] = resolutionXByte[2];
				toUDPPkt[30+account.length+password.length] = resolutionXByte[3];
				
				byte[] resolutionYByte = toByteArray(vsd_set.resolutionY);
				toUDPPkt[31+account.length+password.length] = 5;
				toUDPPkt[32+account.length+password.length] = 2;
				toUDPPkt[33+account.length+password.length] = resolutionYByte[2];
				toUDPPkt[34+account.length+password.length] = resolutionYByte[3];

				// From here each setting is a tag, a length of 1 and one value byte, so every
				// following offset is fixed relative to account and password lengths.
				toUDPPkt[35+account.length+password.length] = 7;					 //Frame rate
				toUDPPkt[36+account.length+password.length] = 1;
				toUDPPkt[37+account.length+password.length] = vsd_set.frameRate;
                toUDPPkt[38+account.length+password.length] = 6;
				toUDPPkt[39+account.length+password.length] = 1;
				toUDPPkt[40+account.length+password.length] = (byte)vsd_set.bitrateIndex;
                toUDPPkt[41+account.length+password.length] = 19;
				toUDPPkt[42+account.length+password.length] = 1;
				toUDPPkt[43+account.length+password.length] = vsd_set.autoSelect;
                toUDPPkt[44+account.length+password.length] = 0x16;
				toUDPPkt[45+account.length+password.length] = 1;
				toUDPPkt[46+account.length+password.length] = vsd_set.indoorMode;
				
                toUDPPkt[47+account.length+password.length] = 0x17;
				toUDPPkt[48+account.length+password.length] = 1;
				toUDPPkt[49+account.length+password.length] = vsd_set.lightFrequency;
                toUDPPkt[50+account.length+password.length] = 0x18;
				toUDPPkt[51+account.length+password.length] = 1;
				toUDPPkt[52+account.length+password.length] = vsd_set.ledMode;

                toUDPPkt[53+account.length+password.length] = 0x19;
				toUDPPkt[54+account.length+password.length] = 1;
				toUDPPkt[55+account.length+password.length] = vsd_set.brightness;
                toUDPPkt[56+account.length+password.length] = 0x24;
				toUDPPkt[57+account.length+password.length] = 1;
				toUDPPkt[58+account.length+password.length] = vsd_set.motionSensitivity;
                toUDPPkt[59+account.length+password.length] = 0x25;
				toUDPPkt[60+account.length+password.length] = 1;
				toUDPPkt[61+account.length+password.length] = vsd_set.timeOnVideo;
                toUDPPkt[62+account.length+password.length] = 0x2B;
				toUDPPkt[63+account.length+password.length] = 1;
				toUDPPkt[64+account.length+password.length] = vsd_set.remoteMotorControllable;
                toUDPPkt[65+account.length+password.length] = 0x34;
				toUDPPkt[66+account.length+password.length] = 1;
				toUDPPkt[67+account.length+password.length] = vsd_set.preferenceSupported;

                toUDPPkt[68+account.length+password.length] = 0x35;
				toUDPPkt[69+account.length+password.length] = 1;
				toUDPPkt[70+account.length+password.length] = vsd_set.preference;
                toUDPPkt[71+account.length+password.length] = 0x3D;
				toUDPPkt[72+account.length+password.length] = 1;
				toUDPPkt[73+account.length+password.length] = vsd_set.imageFlipSupported;
                toUDPPkt[74+account.length+password.length] = 0x3E;
				toUDPPkt[75+account.length+password.length] = 1;
				toUDPPkt[76+account.length+password.length] = vsd_set.imageFlip;

                toUDPPkt[77+account.length+password.length] = 0x3F;
				toUDPPkt[78+account.length+password.length] = 1;
				toUDPPkt[79+account.length+password.length] = vsd_set.lowLightSensitivitySupported;
                toUDPPkt[80+account.length+password.length] = 0x40;
				toUDPPkt[81+account.length+password.length] = 1;
				toUDPPkt[82+account.length+password.length] = vsd_set.lowLightSensitivity;

                toUDPPkt[83+account.length+password.length] = 0x41;
				toUDPPkt[84+account.length+password.length] = 1;
				toUDPPkt[85+account.length+password.length] = vsd_set.videoColor;
                toUDPPkt[86+account.length+password.length] = 0x56;
				toUDPPkt[87+account.length+password.length] = 1;
				toUDPPkt[88+account.length+password.length] = vsd_set.sharpnessSupported;

                toUDPPkt[89+account.length+password.length] = 0x57;
				toUDPPkt[90+account.length+password.length] = 1;
				toUDPPkt[91+account.length+password.length] = vsd_set.sharpness;

				// End mark at the last index, which is why the array length is 93 plus the
				// credential lengths.
				toUDPPkt[92+account.length+password.length] = (byte) 0XFE;//end mark 

                // The array returned by addFixedIp replaces the packet, so toUDPPkt.length below
                // is taken after this call.
                if(needAddFixedIp)
					toUDPPkt = AppUtils.addFixedIp(false, toUDPPkt, fixedIp);

				InetAddress serverAddr = null;
				try {
					// The request goes to a service on the same device at UDP_PORT, not to the
					// camera's address.
					serverAddr = InetAddress.getByName("127.0.0.1");
					DatagramPacket putPkt =
							new DatagramPacket(toUDPPkt, toUDPPkt.length, serverAddr, UDP_PORT);
					try {
						sock.send(putPkt);

						// Receive from server
						byte[] message = new byte[UDP_RCV_BUFF_LEN];
						DatagramPacket rcvdPkt = new DatagramPacket(message, message.length);
						// A timeout raises SocketTimeoutException, an InterruptedIOException,
						// caught just below as a null result; the whole buffer is returned, not
						// only the received length.
						sock.receive(rcvdPkt);
						return message;
					} catch (InterruptedIOException iioe) {
						Log.i(_TAG, "sock.receive timeout!!!");
						return null;
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
						return null;
					}
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					return null;
				}
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
				return null;
				
			} finally {
				if (sock != null)
					sock.close();
			}
		}

		
		@Override
		protected void onPostExecute(byte[] reply) {
			if (reply == null) {
				dismissLoadingDialog();
                new MsgDialog(VideoSettingsFragment.this.getActivity(),
                        R.string.error, R.string.setsettings_set_video_settings_failed,
                        false,
                        R.string.ok, ((dialog, which) -> finish())).Show();
			} else {
				int errId = -1;
				int reason = parseReply(reply);
				if (reason == 0) {
					// On success the sent settings become both the get and set copies held by
					// VideoSettings.
					VideoSettings.vsd_set = vsd_set;
					VideoSettings.vsd_get = vsd_set;
					update_bt.setVisibility(View.INVISIBLE);
					// When admin credentials are kept, the ones just used are saved to the camera
					// record and returned to the caller as the result.
					if (1 == cd.save_admin)
					{
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
						shareData.updateCamera2DB(cd.camId, cd);

						Bundle bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						Intent it = new Intent();
						it.putExtras(bundle);
						setResult(Activity.RESULT_OK, it);
					}
					// Keeps the loading dialog up for five seconds before closing the page.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog();
							finish();
						}
					}, 5000);
				} else {
					dismissLoadingDialog();
					// Negative codes come from header checks in parseReply; other codes are the
					// device's failed reason, with 26 meaning a bad username.
					switch (reason) {
						case -1:
						case -2:
						case -3:
						case 1:
						case 4:
							errId = R.string.setsettings_set_video_settings_failed;
							break;
						case 5:
							errId = R.string.getsettings_get_video_settings_failed;
							break;
						case 6:
							errId = R.string.setsettings_set_video_settings_failed;
							break;
						case 26:
							errId = R.string.usernameerror;
							break;
						default:
							errId = R.string.setsettings_set_video_settings_failed;
					}
					Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
					// A username error reopens the authentication dialog instead of closing, so
					// the user can retry.
					if (reason == 26){
                        new MsgDialog(VideoSettingsFragment.this.getActivity(),
                                R.string.error, errId,
                                false,
                                R.string.ok, ((dialog, which) -> createDialog(AUTHENTICATION_DIALOG).show())).Show();
					}
					else{
                        new MsgDialog(VideoSettingsFragment.this.getActivity(),
                                R.string.error, errId,
                                false,
                                R.string.ok, ((dialog, which) -> finish())).Show();
					}
				}
			}
		}

		/**
		 * Validates the header and walks the tag-length-value variables; returns 0 on success, -1
		 * to -3 for header errors, or the device's failed reason.
		 */
		int parseReply(byte[] pkt) {
			/* walk though first header */
			if (pkt[0] != GSS_HEADER || pkt[1] != GSS_HEADER_CHECKSUM) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			// Byte 4 carries the format version and byte 5 the message type, mirroring the request
			// header.
			if (GSS_CURRENT_VERSION != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}
			if (GSS_MSG_SET_VIDES_ENCODING_REP != pkt[5]) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], GSS_MSG_PLAY_REP));
				return -3;
			}
			// Big-endian length from bytes 2–3; for example 0x00 0x0F gives 15.
			int totalLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);

			/* walk though variables */
			int position = 6;
			// Both default to 1, so a reply without a response-code variable counts as failed with
			// reason 1.
			byte responseCode = 1;
			byte failedReason = (byte)1;
			byte s_modelId = 0;
			
			// Each variable is a tag byte, an unsigned length byte and that many value bytes; only
			// the first value byte is read for the tags handled.
			while (position < totalLen) {
				byte t = pkt[position];
				int l = Utility.toUnsigned(pkt[position + 1]);	
				switch(t) {
					case VAR_SN:
						/* sn is ignored */
						break;
					case VAR_MODEL_ID:
						s_modelId = pkt[position + 2]; //modelID
						break;
					case VAR_RESPONSE_CODE:
						responseCode = pkt[position + 2];
						break;
					case VAR_FAILED_REASON:
						failedReason = pkt[position + 2];
						break;
					default:
						Log.e(_TAG, String.format("unknown variable 0x%x", pkt[position]));
				}
				// Skips tag and length plus the value; for example tag 9 with length 1 moves the
				// position by 3.
				position += l + 2;
			}
			
			Log.d(_TAG, "Parse done!");
			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", s_modelId));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
		}
		
		/**
		 * Splits an int into four bytes, most significant first; for example 720 gives 0, 0, 0x02,
		 * 0xD0.
		 */
		public byte[] toByteArray(int iSource){
			 byte[] bLocalArr = new byte[4];
			 // Fills from the last slot backward, taking the low byte and then shifting right by 8
			 // each pass.
			 for( int i = 3; i > -1 ; i--)
			 {
				 bLocalArr[i] = new Integer(iSource & 0xff).byteValue();
				 iSource >>= 8;
			 }
			 return bLocalArr;
		}

   }

}
