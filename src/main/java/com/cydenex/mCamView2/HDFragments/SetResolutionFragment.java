/*
 * Lets the user pick a video resolution for one camera from a list of radio-button rows, and hands
 * the pick back as a width and height pair. onCreateView reads the camera data and either video or
 * mobile settings from the arguments, and relabels some rows for certain models. It then checks
 * the row that matches the current width, seeds returned_resolution, and calls
 * setResolutionItemVisibility to hide rows the model cannot use. onClick is the single listener
 * for every button and row and rewrites returned_resolution on each tap. backEvent, reached from
 * the back button or onBackPressed, packs returned_resolution under "Resolution" and finishes, so
 * onCreateView must have run for the fields it reads to be set.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

/**
 * Registered as the click listener on every radio button and every row, so onClick must tell them
 * apart by view id.
 */
public class SetResolutionFragment extends SVFragment implements View.OnClickListener {
	
	/**
	 * One radio button per resolution, named by width and height. onCreateView may relabel the 480
	 * x 320, 640 x 480 and three 16:9 buttons for some models, so a button's label can differ from
	 * its field name.
	 */
	RadioButton mrd_176x120, mrd_352x240, mrd_720_480,
	mrd_160x120, mrd_320x240, mrd_640_480, mrd_480x320, mrd_1024x768, mrd_1280_800, mrd_1280_720, mrd_640_360, mrd_1920_1080, mrd_2592x1944, mrd_2688x1520;
	
	/**
	 * Rows that hold the radio buttons, paired with them by name. Tapping a row acts like tapping
	 * its button, and setResolutionItemVisibility shows or hides whole rows.
	 */
	RelativeLayout  rl_176x120, rl_352x240, rl_720_480,
	rl_160x120, rl_320x240, rl_640_480, rl_480x320, rl_1024x768, rl_1280_800, rl_1280_720, rl_640_360, rl_1920_1080, rl_2592x1944, rl_2688x1520;
	
	/**
	 * Result sent back as {width, height}. It stays {0, 0} when no settings object matched or the
	 * stored width fell outside every switch case, and backEvent returns it as it is.
	 */
	int[] returned_resolution = new int[2];
	/**
	 * True when the screen was opened with video settings only and false with mobile settings
	 * only. It keeps the default false when neither or both are present, which sends
	 * setResolutionItemVisibility down the mobile branch.
	 */
	boolean not3gppSettings;
	/**
	 * Settings and camera read from the arguments. Exactly one of vsd and msd must be non-null for
	 * a pre-check path to run, while cd.model_id is read on every path once arguments exist.
	 */
	VideoSettingsData vsd;
	MobileSettingsData msd;
	CameraData cd;
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Arguments read in onCreateView. When they are null, no row is pre-checked and only the back
	 * button gets a click listener.
	 */
	Bundle bundle;
	
	/**
	 * Stores the bundle as the fragment's arguments. onCreateView expects serializable entries
	 * under "CameraData" and under one of "VideoSettingsData" or "MobileSettingsData".
	 */
	public static SetResolutionFragment newInstance(Bundle bundle) {
		SetResolutionFragment fragment = new SetResolutionFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * backEvent runs before the superclass handling, so the result with the current pick is set
	 * before the base class acts on the back press.
	 */
	@Override
	public void onBackPressed() {
		this.backEvent();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.set_resolution, container, false);
		setSVFragmentView(view);
		ViewGroup vg = (ViewGroup) view.findViewById(R.id.relayout);
		setupCustomTextFont(vg);
		bundle = getArguments();

		// Every button and row id must exist in set_resolution. A missing id gives null here and a
		// NullPointerException at the first setChecked, setOnClickListener or setVisibility call
		// on it.
		mrd_176x120 = (RadioButton) findViewById(R.id.RadioButton176x120);
		mrd_352x240 = (RadioButton) findViewById(R.id.RadioButton_352_240);
		mrd_720_480 = (RadioButton) findViewById(R.id.RadioButton_720x480);
		
		mrd_160x120 = (RadioButton) findViewById(R.id.RadioButton_160x120);
		mrd_320x240 = (RadioButton) findViewById(R.id.RadioButton_320x240);
		mrd_640_480 = (RadioButton) findViewById(R.id.RadioButton_640x480);
		mrd_480x320 = (RadioButton) findViewById(R.id.RadioButton_480x320);
		mrd_1024x768 = (RadioButton) findViewById(R.id.RadioButton_1024x768);
		mrd_1280_800 = (RadioButton) findViewById(R.id.RadioButton_1280x800);
		mrd_1280_720 = (RadioButton) findViewById(R.id.RadioButton_1280x720);
		mrd_640_360 = (RadioButton) findViewById(R.id.RadioButton_640x360);
		mrd_1920_1080 = (RadioButton) findViewById(R.id.RadioButton_1920x1080);
		mrd_2592x1944 = (RadioButton) findViewById(R.id.RadioButton_2592x1944);
		mrd_2688x1520 = (RadioButton) findViewById(R.id.RadioButton_2688x1520);
		
		rl_176x120 = (RelativeLayout) findViewById(R.id.RelativeLayout_176x120);
		rl_352x240 = (RelativeLayout) findViewById(R.id.RelativeLayout_352x240);
		rl_720_480 = (RelativeLayout) findViewById(R.id.RelativeLayout_720x480);
		
		rl_160x120 = (RelativeLayout) findViewById(R.id.RelativeLayout_160x120);
		rl_320x240 = (RelativeLayout) findViewById(R.id.RelativeLayout_320x240);
		rl_640_480 = (RelativeLayout) findViewById(R.id.RelativeLayout_640x480);
		rl_480x320 = (RelativeLayout) findViewById(R.id.RelativeLayout_480x320);
		rl_1024x768 = (RelativeLayout) findViewById(R.id.RelativeLayout_1024x768);
		rl_1280_800 = (RelativeLayout) findViewById(R.id.RelativeLayout_1280x800);
		rl_1280_720 = (RelativeLayout) findViewById(R.id.RelativeLayout_1280x720);
		rl_640_360 = (RelativeLayout) findViewById(R.id.RelativeLayout_640x360);
		rl_1920_1080 = (RelativeLayout) findViewById(R.id.RelativeLayout_1920x1080);
		rl_2592x1944 = (RelativeLayout) findViewById(R.id.RelativeLayout_2592x1944);
		rl_2688x1520 = (RelativeLayout) findViewById(R.id.RelativeLayout_2688x1520);

		// The back button is wired before the bundle check, so it still returns a result, {0, 0},
		// when there are no arguments.
		Button backBtn = (Button) findViewById(R.id.cancel_videoSettings);
		backBtn.setSelected(true);
		backBtn.setOnClickListener(v -> {
			backEvent();
		});

		if(bundle != null){
			// Each entry is cast to its class, so an entry of another type under the key throws
			// ClassCastException, while a missing key yields null.
			vsd = (VideoSettingsData) bundle.getSerializable("VideoSettingsData");
			msd = (MobileSettingsData) bundle.getSerializable("MobileSettingsData");
			cd = (CameraData) bundle.getSerializable("CameraData");
			
			// For these models the 480 x 320 and 640 x 480 rows are relabelled 480 x 360 and 640 x
			// 400. The heights stored on a tap come from the model lists in onClick and in the
			// switches below, not from these labels.
			if(cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 || 
			   cd.model_id == 134 || cd.model_id == 135 || cd.model_id == 136 ||
			   cd.model_id == 151 || cd.model_id == 152 || 
			   cd.model_id == 113 || cd.model_id == 114 ||
			   cd.model_id == 142 || cd.model_id == 141 ||
			   cd.model_id == 111 || cd.model_id == 112 ||
			   cd.model_id == 121 || cd.model_id == 110) {
				mrd_480x320.setText("480 x 360 (HVGA)");
				mrd_640_480.setText("640 x 400 (VGA)");
			}
			
			// Doorbell models stream in portrait orientation
			if (CameraUtils.isSupportDoorBell(cd.model_id)) {
				// Only the labels turn portrait; returned_resolution still stores the larger
				// number as width, e.g. 1280 and 720 for the row shown as "720 x 1280".
				mrd_640_360.setText("360 x 640");
				mrd_1280_720.setText("720 x 1280");
				mrd_1920_1080.setText("1080 x 1920");
			}

			// Video-settings path. Only the stored width is matched; the height comes from the row
			// or is derived from the model. A width with no case leaves every button unchecked and
			// the result at {0, 0}.
			if(vsd != null && msd == null){
				
                switch(vsd.resolutionX){
                case 176:
                	mrd_176x120.setChecked(true);
                	returned_resolution[0] = 176; returned_resolution[1] = 120; break;
                case 352:
                	mrd_352x240.setChecked(true);
                	returned_resolution[0] = 352; returned_resolution[1] = 240; break;
                case 720:
                	mrd_720_480.setChecked(true);
                	returned_resolution[0] = 720; returned_resolution[1] = 480; break;
                case 160:
                	mrd_160x120.setChecked(true);
                	returned_resolution[0] = 160; returned_resolution[1] = 120; break;
                case 320:
                	mrd_320x240.setChecked(true);
                	returned_resolution[0] = 320; returned_resolution[1] = 240; break;
                // Example: width 640 on model 132 gets height 400 here, is not in the 16:9 list
                // below, and returns 640 x 400. Model 133 gets 480 here but is in the 16:9 list,
                // so it ends as 640 x 360.
                case 640:
                	mrd_640_480.setChecked(true);
                	returned_resolution[0] = 640; 
                	// This height is written first. The 640 x 480 row below keeps it, while the 16:9
                	// row below assigns both width and height again.
                	if(cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 135 ||
                	   cd.model_id == 151 || cd.model_id == 142 || cd.model_id == 141 || cd.model_id == 111 || cd.model_id == 112 || cd.model_id == 121 || cd.model_id == 110){
                		returned_resolution[1] = 400;
                	}else{
                		returned_resolution[1] = 480;
                	}
                	
                	// For these models and doorbells a width of 640 means the 16:9 row, 640 x 360.
                	// Otherwise it means the 640 x 480 row, with the height chosen above.
                	if(cd.model_id == 201 || cd.model_id == 221 || 
                	   cd.model_id == 212 || cd.model_id == 213 ||
                	   cd.model_id == 152 || cd.model_id == 133 || cd.model_id == 134 ||
                	   cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 136 || 
                	   cd.model_id == 122 || cd.model_id == 202 || CameraUtils.isSupportDoorBell(cd.model_id) || 
                	   cd.model_id == 211) {
                		mrd_640_360.setChecked(true);
                		returned_resolution[0] = 640; returned_resolution[1] = 360; 
                	}else {
                		mrd_640_480.setChecked(true);
                		returned_resolution[0] = 640;
                	}
                   	break;
                case 1024:
                	mrd_1024x768.setChecked(true);
                	returned_resolution[0] = 1024; returned_resolution[1] = 768; break;
                // As in the 640 case, a width of 1280 means 1280 x 720 for the 16:9 and doorbell
                // models listed and 1280 x 800 for the rest. For example, model 201 gives 1280 x
                // 720 and model 132 gives 1280 x 800.
                case 1280:
                	mrd_1280_800.setChecked(true);
                	if(cd.model_id == 201 || cd.model_id == 221 || 
               	       cd.model_id == 212 || cd.model_id == 213 ||
               	       cd.model_id == 152 || cd.model_id == 133 || cd.model_id == 134 ||
               	       cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 136 || 
               	       cd.model_id == 122 || cd.model_id == 202 || CameraUtils.isSupportDoorBell(cd.model_id) || 
               	       cd.model_id == 211) {
                		mrd_1280_720.setChecked(true);
                		returned_resolution[0] = 1280; returned_resolution[1] = 720; 
                	} else {
                		mrd_1280_800.setChecked(true);
                		returned_resolution[0] = 1280; returned_resolution[1] = 800; 
                	}
                	break;
                case 1920:
                	mrd_1920_1080.setChecked(true);
                	returned_resolution[0] = 1920; returned_resolution[1] = 1080; break;
                case 2592:
                	mrd_2592x1944.setChecked(true);
                	returned_resolution[0] = 2592; returned_resolution[1] = 1944; break;
                case 2688:
                	mrd_2688x1520.setChecked(true);
                	returned_resolution[0] = 2688; returned_resolution[1] = 1520; break;
                }
                
                // The 1920 x 1080 row and, where supported, the two 5M rows are shown here before
                // setResolutionItemVisibility runs. That method never touches the 5M rows and
                // shows 1920 x 1080 again for non-mobile streams, so these settings hold.
                if (CameraUtils.getStreamType(cd.model_id) != CameraUtils.streamType.MOBILE) {
                	rl_1920_1080.setVisibility(RelativeLayout.VISIBLE);
                	if (CameraUtils.support5MResolution(cd.model_id)) {
                		rl_2592x1944.setVisibility(RelativeLayout.VISIBLE);
                		rl_2688x1520.setVisibility(RelativeLayout.VISIBLE);
                	}
                }
                // Selects the video branch of setResolutionItemVisibility, which keys its first
                // model checks on vsd.modelId.
                not3gppSettings = true;
			}
			// Mobile-settings path, with its own model lists. For example, model 134 at width 640
			// gives 640 x 360, but at width 1280 it gives 1280 x 800 because this path's 1280 list
			// leaves it out.
			if(vsd == null && msd != null){
                switch(msd.resolutionX){
                // Models 23 to 26 map a stored width of 160 to 320 x 240 rather than 160 x 120.
                // setResolutionItemVisibility hides the 160 x 120 row for those models, so the
                // checked row stays visible.
                case 160:
                	if(cd.model_id == 26 || cd.model_id == 25 || cd.model_id == 24 || cd.model_id == 23){
                		mrd_320x240.setChecked(true);
                		returned_resolution[0] = 320; returned_resolution[1] = 240; 
                	}else{
                		mrd_160x120.setChecked(true);
                		returned_resolution[0] = 160; returned_resolution[1] = 120;
                	}
                	break;
                case 176:
                	mrd_176x120.setChecked(true);
                	returned_resolution[0] = 176; returned_resolution[1] = 120; break;
                case 320:
                	mrd_320x240.setChecked(true);
                	returned_resolution[0] = 320; returned_resolution[1] = 240; break;
                case 352:
                	mrd_352x240.setChecked(true);
                	returned_resolution[0] = 352; returned_resolution[1] = 240; break;
                // Example: model 131 stores 480 x 360, while model 101 stores 480 x 320.
                case 480:
                	mrd_480x320.setChecked(true);
                	returned_resolution[0] = 480; 
                	if(cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 || 
                	   cd.model_id == 134 || cd.model_id == 135 || cd.model_id == 136 ||
                	   cd.model_id == 151 || cd.model_id == 152 || 
                	   cd.model_id == 113 || cd.model_id == 114 ||
                	   cd.model_id == 142 || cd.model_id == 141 ||
                	   cd.model_id == 111 || cd.model_id == 112 ||
                	   cd.model_id == 121 || cd.model_id == 110) {
                		returned_resolution[1] = 360;
                	}else{
                        returned_resolution[1] = 320;
                	} break;
                case 640:
                	// Model 210 is in this list and gets 640 x 360 on the mobile path, while model
                	// 132 is not and gets 640 x 480.
                	if(cd.model_id == 201 || cd.model_id == 221 || 
                	   cd.model_id == 212 || cd.model_id == 213 ||
                	   cd.model_id == 152 || cd.model_id == 133 || cd.model_id == 134 ||
                	   cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 136 ||
                	   cd.model_id == 122 || cd.model_id == 202 || cd.model_id == 210 || cd.model_id == 211) {
                		mrd_640_360.setChecked(true);
                		returned_resolution[0] = 640; returned_resolution[1] = 360; 
                	}else{
                		mrd_640_480.setChecked(true);
                		returned_resolution[0] = 640; returned_resolution[1] = 480;
                	}
                	break;
                case 1024:
                	mrd_1024x768.setChecked(true);
                	returned_resolution[0] = 1024; returned_resolution[1] = 768; break;
                case 1280:
                	if(cd.model_id == 201 || cd.model_id == 221 || 
                	   cd.model_id == 212 || cd.model_id == 213 ||
                	   cd.model_id == 152 || cd.model_id == 133 || 
                	   cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 136 ||
                	   cd.model_id == 122 || cd.model_id == 202 || cd.model_id == 210 || cd.model_id == 211) {
                		mrd_1280_720.setChecked(true);
                		returned_resolution[0] = 1280; returned_resolution[1] = 720; 
                	} else {
                		mrd_1280_800.setChecked(true);
                		returned_resolution[0] = 1280; returned_resolution[1] = 800; 
                	}
                	break;
                }
				// Marks the mobile path; setResolutionItemVisibility then reads msd.specialFeature
				// for models 101 and 102.
				not3gppSettings = false;
			}

			// Visibility is applied after the pre-check, so a pre-checked row can end up hidden.
			setResolutionItemVisibility(not3gppSettings);

			// Buttons and rows share this fragment as listener, and onClick keys on the view id,
			// so each id added here needs a matching case there.
			mrd_176x120.setOnClickListener(this);
			mrd_352x240.setOnClickListener(this);
			mrd_720_480.setOnClickListener(this);
			mrd_160x120.setOnClickListener(this);
			mrd_320x240.setOnClickListener(this);
			mrd_640_480.setOnClickListener(this);
			mrd_480x320.setOnClickListener(this);
			mrd_1024x768.setOnClickListener(this);
			mrd_1280_800.setOnClickListener(this);
			mrd_1280_720.setOnClickListener(this);
			mrd_640_360.setOnClickListener(this);
			mrd_1920_1080.setOnClickListener(this);
			mrd_2592x1944.setOnClickListener(this);
			mrd_2688x1520.setOnClickListener(this);

			rl_176x120.setOnClickListener(this);
			rl_352x240.setOnClickListener(this);
			rl_720_480.setOnClickListener(this);
			rl_160x120.setOnClickListener(this);
			rl_320x240.setOnClickListener(this);
			rl_640_480.setOnClickListener(this);
			rl_480x320.setOnClickListener(this);
			rl_1024x768.setOnClickListener(this);
			rl_1280_800.setOnClickListener(this);
			rl_1280_720.setOnClickListener(this);
			rl_640_360.setOnClickListener(this);
			rl_1920_1080.setOnClickListener(this);
			rl_2592x1944.setOnClickListener(this);
			rl_2688x1520.setOnClickListener(this);
		}
		return view;
	}

	/**
	 * Always reports RESULT_OK, even when nothing was picked and the pair is {0, 0}. The caller
	 * reads the pair under the key "Resolution"; setResult and finish are SVFragment methods.
	 */
	private void backEvent() {
		Bundle b = new Bundle();
		b.putIntArray("Resolution", returned_resolution);
		
    	Intent intent = new Intent();
		intent.putExtras(b);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	
		/**
		 * Hides or shows rows and the views View01 to View10, using cd.model_id on the mobile path
		 * and mostly vsd.modelId on the video path. It then applies a 16:9 model list and a model
		 * 135 rule to both paths. Blocks run in order and later ones overwrite earlier ones, so a
		 * row's final state comes from the last block that touches it. Rows no block touches keep
		 * their state from the layout or from onCreateView.
		 */
		private void setResolutionItemVisibility(boolean not3gppSettings) {
			View view01 = findViewById(R.id.View01);
			View view02 = findViewById(R.id.View02);
			View view03 = findViewById(R.id.View03);
			View view04 = findViewById(R.id.View04);
			View view05 = findViewById(R.id.View05);
			View view06 = findViewById(R.id.View06);
			View view07 = findViewById(R.id.View07);
			View view08 = findViewById(R.id.View08); 
			View view09 = findViewById(R.id.View09); 
			View view10 = findViewById(R.id.View10);
            View view11 = findViewById(R.id.View11); 
            
			// Mobile (3GPP) settings
			if (!not3gppSettings) {
				// Models 101 and 102 show 480 x 320 only when msd.specialFeature is 1. They hide
				// 1024 x 768, 1280 x 800 and the 176, 352 and 720 rows, and leave the other rows
				// alone.
				if (cd.model_id == 102 || cd.model_id == 101) {
					if (msd.specialFeature == 1) {
						// Special feature adds the 480 * 320 item
						view02.setVisibility(0);
						rl_480x320.setVisibility(RelativeLayout.VISIBLE);
					}
					view04.setVisibility(View.GONE);
					view05.setVisibility(View.GONE);
					view06.setVisibility(View.GONE);
					view07.setVisibility(View.GONE);
					view08.setVisibility(View.GONE);
					
					rl_1024x768.setVisibility(RelativeLayout.GONE);
					rl_1280_800.setVisibility(RelativeLayout.GONE);
					
					rl_176x120.setVisibility(RelativeLayout.GONE);
					rl_352x240.setVisibility(RelativeLayout.GONE);
					rl_720_480.setVisibility(RelativeLayout.GONE);
				}
				else if (cd.model_id == 26 || cd.model_id == 25 || cd.model_id == 24 || cd.model_id == 23) {
					view01.setVisibility(View.GONE);
					view03.setVisibility(View.GONE);
					view04.setVisibility(View.GONE);
					view05.setVisibility(View.GONE);
					view06.setVisibility(View.GONE);
					view07.setVisibility(View.GONE);
					view08.setVisibility(View.GONE);
					
					rl_160x120.setVisibility(RelativeLayout.GONE);
					rl_480x320.setVisibility(RelativeLayout.GONE);
					rl_1024x768.setVisibility(RelativeLayout.GONE);
					rl_1280_800.setVisibility(RelativeLayout.GONE);
					
					rl_176x120.setVisibility(RelativeLayout.GONE);
					rl_352x240.setVisibility(RelativeLayout.GONE);
					rl_720_480.setVisibility(RelativeLayout.GONE);
				}
				else{
					// Other mobile models above 100 drop 160 x 120 and the 176, 352 and 720 rows.
					// 1280 x 800 stays only when cd.support_1280_800 is 1.
					if (cd.model_id > 100) {
						view01.setVisibility(View.GONE);
						view06.setVisibility(View.GONE);
						view07.setVisibility(View.GONE);
						
						rl_160x120.setVisibility(RelativeLayout.GONE);
						if(1!=cd.support_1280_800){
						view08.setVisibility(View.GONE);
						rl_1280_800.setVisibility(RelativeLayout.GONE);
						}
						
						rl_176x120.setVisibility(RelativeLayout.GONE);
						rl_352x240.setVisibility(RelativeLayout.GONE);
						rl_720_480.setVisibility(RelativeLayout.GONE);
					} else {
					      // Models 7, 10, 11 and 12 keep only the 176 x 120 and 352 x 240 rows
					      // among the 4:3 ones and hide 720 x 480 along with the rest.
					      if(cd.model_id == 7 || cd.model_id == 10 || cd.model_id == 11 || cd.model_id == 12){
					    	view01.setVisibility(View.GONE);
						    view02.setVisibility(View.GONE);
							view03.setVisibility(View.GONE);
							view04.setVisibility(View.GONE);
							view05.setVisibility(View.GONE);
							view08.setVisibility(View.GONE);

							rl_720_480.setVisibility(RelativeLayout.GONE);
							rl_160x120.setVisibility(RelativeLayout.GONE);
							rl_320x240.setVisibility(RelativeLayout.GONE);
							rl_640_480.setVisibility(RelativeLayout.GONE);
							rl_480x320.setVisibility(RelativeLayout.GONE);
							rl_1024x768.setVisibility(RelativeLayout.GONE);
							rl_1280_800.setVisibility(RelativeLayout.GONE);
						}else{
							// The remaining models up to 100 keep only 160 x 120 and 320 x 240
							// among the 4:3 rows.
							view02.setVisibility(View.GONE);
							view03.setVisibility(View.GONE);
							view04.setVisibility(View.GONE);
							view05.setVisibility(View.GONE);
							view06.setVisibility(View.GONE);
							view07.setVisibility(View.GONE);
							view08.setVisibility(View.GONE);
							
							rl_480x320.setVisibility(RelativeLayout.GONE);
							rl_640_480.setVisibility(RelativeLayout.GONE);
							rl_1024x768.setVisibility(RelativeLayout.GONE);
							rl_1280_800.setVisibility(RelativeLayout.GONE);
							
							rl_176x120.setVisibility(RelativeLayout.GONE);
							rl_352x240.setVisibility(RelativeLayout.GONE);
							rl_720_480.setVisibility(RelativeLayout.GONE);
						} 
					} 
				} 
			} else {
				// Video path: 480 x 320 is hidden and 640 x 480 shown for every model before the
				// model checks below.
				view02.setVisibility(View.GONE); 
				rl_480x320.setVisibility(RelativeLayout.GONE);
				
				view03.setVisibility(View.VISIBLE); 
				rl_640_480.setVisibility(RelativeLayout.VISIBLE);
				
				// Here the model comes from vsd.modelId, not cd.model_id. Models 7, 10, 11 and 12
				// keep the 176, 352 and 720 rows and lose the other 4:3 rows, while all other
				// models lose those three.
				if(vsd.modelId == 7 || vsd.modelId == 10 || vsd.modelId == 11 || vsd.modelId == 12){
					view01.setVisibility(View.GONE);
				    view02.setVisibility(View.GONE);
					view03.setVisibility(View.GONE);
					view04.setVisibility(View.GONE);
					view05.setVisibility(View.GONE);
	
					rl_160x120.setVisibility(RelativeLayout.GONE);
					rl_320x240.setVisibility(RelativeLayout.GONE);
					rl_640_480.setVisibility(RelativeLayout.GONE);
					rl_480x320.setVisibility(RelativeLayout.GONE);
					rl_1024x768.setVisibility(RelativeLayout.GONE);
					rl_1280_800.setVisibility(RelativeLayout.GONE);
				}else{
					view06.setVisibility(View.GONE);
					view07.setVisibility(View.GONE);
					view08.setVisibility(View.GONE);
					
					rl_176x120.setVisibility(RelativeLayout.GONE);
					rl_352x240.setVisibility(RelativeLayout.GONE);
					rl_720_480.setVisibility(RelativeLayout.GONE);
				}
				
				// Runs after the branch above, so models above 100 get 1024 x 768 and 1280 x 800
				// back. For models 7 to 12 it hides them again, which changes nothing.
				if (vsd.modelId > 100) {
					view04.setVisibility(View.VISIBLE); 
					view05.setVisibility(View.VISIBLE);
					rl_1024x768.setVisibility(RelativeLayout.VISIBLE);
					rl_1280_800.setVisibility(RelativeLayout.VISIBLE);
				}
				else {
					view04.setVisibility(View.GONE); 
					view05.setVisibility(View.GONE);
					rl_1024x768.setVisibility(RelativeLayout.GONE);
					rl_1280_800.setVisibility(RelativeLayout.GONE);
				}
				
				// Non-mobile streams only offer the 16:9 resolutions
				if (CameraUtils.getStreamType(cd.model_id) != CameraUtils.streamType.MOBILE) {
					// Every 4:3 row is hidden and only 1920 x 1080, 1280 x 720 and 640 x 360 are
					// shown, along with View09 and View10. 1920 x 1080 is hidden and then shown
					// again, so it ends visible, and the two 5M rows keep what onCreateView set.
					rl_176x120.setVisibility(RelativeLayout.GONE);
					rl_352x240.setVisibility(RelativeLayout.GONE);
					rl_720_480.setVisibility(RelativeLayout.GONE);
					rl_160x120.setVisibility(RelativeLayout.GONE);
					rl_320x240.setVisibility(RelativeLayout.GONE);
					rl_640_480.setVisibility(RelativeLayout.GONE);
					rl_480x320.setVisibility(RelativeLayout.GONE);
					rl_1024x768.setVisibility(RelativeLayout.GONE);
					rl_1280_800.setVisibility(RelativeLayout.GONE);
					rl_1280_720.setVisibility(RelativeLayout.GONE);
					rl_640_360.setVisibility(RelativeLayout.GONE);
					rl_1920_1080.setVisibility(RelativeLayout.GONE);
					
					view01.setVisibility(View.GONE); 
					view02.setVisibility(View.GONE);
					view03.setVisibility(View.GONE);
					view04.setVisibility(View.GONE);
					view05.setVisibility(View.GONE);
					view06.setVisibility(View.GONE);
					view07.setVisibility(View.GONE);
					view08.setVisibility(View.GONE);
					view09.setVisibility(View.VISIBLE);
					view10.setVisibility(View.VISIBLE);
					
					rl_1920_1080.setVisibility(RelativeLayout.VISIBLE);
					rl_1280_720.setVisibility(RelativeLayout.VISIBLE);
					rl_640_360.setVisibility(RelativeLayout.VISIBLE);
				}
			} 
		
			// Runs for both paths after everything above. Listed models lose all 4:3 rows, leaving
			// the 16:9, 1920 and 5M rows as earlier steps set them. For any other model, the 1280
			// x 720 and 640 x 360 rows and View09 and View10 are hidden, even when the stream-type
			// block above showed them.
			if (cd.model_id == 201 || cd.model_id == 152 ||	cd.model_id == 221 || cd.model_id == 133 ||
				cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 136 || cd.model_id == 122 || 
				cd.model_id == 202 || cd.model_id == 213 ||	cd.model_id == 209 || cd.model_id == 214 ||
			 	cd.model_id == 212 || cd.model_id == 210) {
				rl_176x120.setVisibility(RelativeLayout.GONE);
				rl_352x240.setVisibility(RelativeLayout.GONE);
				rl_720_480.setVisibility(RelativeLayout.GONE);
				
				rl_160x120.setVisibility(RelativeLayout.GONE);
				rl_320x240.setVisibility(RelativeLayout.GONE);
				rl_640_480.setVisibility(RelativeLayout.GONE);
				rl_480x320.setVisibility(RelativeLayout.GONE);
				rl_1024x768.setVisibility(RelativeLayout.GONE);
				rl_1280_800.setVisibility(RelativeLayout.GONE);
				
				view01.setVisibility(View.GONE);
				view02.setVisibility(View.GONE);
				view03.setVisibility(View.GONE);
				view04.setVisibility(View.GONE);
				view05.setVisibility(View.GONE);
				view06.setVisibility(View.GONE);
				view07.setVisibility(View.GONE);
				view08.setVisibility(View.GONE);
			} else {
				rl_1280_720.setVisibility(View.GONE); 
				rl_640_360.setVisibility(View.GONE);
				
				view09.setVisibility(View.GONE);
				view10.setVisibility(View.GONE); 
			}
			
			// Model 135 gets the 1280 x 800 row back as the last step, whatever the blocks above
			// did.
			if (cd.model_id == 135) {
				rl_1280_800.setVisibility(RelativeLayout.VISIBLE);
			}
		}

	/**
	 * Unchecks all fourteen buttons first, so the two 5M cases, which set only their own button,
	 * still end with one checked button. A button and its row share a case, so either tap gives
	 * the same result. A click from a view with no case leaves everything unchecked and
	 * returned_resolution unchanged.
	 */
	@Override
	public void onClick(View v) {
		mrd_176x120.setChecked(false);
		mrd_352x240.setChecked(false);
		mrd_720_480.setChecked(false);
		
		mrd_160x120.setChecked(false);
		mrd_320x240.setChecked(false);
		mrd_480x320.setChecked(false);
		mrd_640_480.setChecked(false);
		mrd_1024x768.setChecked(false);
		mrd_1280_800.setChecked(false);
		mrd_1280_720.setChecked(false);
		mrd_640_360.setChecked(false);
		mrd_1920_1080.setChecked(false);
		mrd_2592x1944.setChecked(false);
		mrd_2688x1520.setChecked(false);
		
		switch (v.getId()) {
		case R.id.RadioButton176x120:
		case R.id.RelativeLayout_176x120:
			mrd_176x120.setChecked(true);
			mrd_352x240.setChecked(false);
			mrd_720_480.setChecked(false);
			
			mrd_160x120.setChecked(false);
			mrd_320x240.setChecked(false);
			mrd_480x320.setChecked(false);
			mrd_640_480.setChecked(false);
			mrd_1024x768.setChecked(false);
			mrd_1280_800.setChecked(false);
			mrd_1280_720.setChecked(false);
			mrd_640_360.setChecked(false);
			mrd_1920_1080.setChecked(false);
			
			returned_resolution[0] = 176; returned_resolution[1] = 120;
			break;
		case R.id.RadioButton_352_240:
		case R.id.RelativeLayout_352x240:
			mrd_176x120.setChecked(false);
			mrd_352x240.setChecked(true);
			mrd_720_480.setChecked(false);
			
			mrd_160x120.setChecked(false);
			mrd_320x240.setChecked(false);
			mrd_480x320.setChecked(false);
			mrd_640_480.setChecked(false);
			mrd_1024x768.setChecked(false);
			mrd_1280_800.setChecked(false);
			mrd_1280_720.setChecked(false);
			mrd_640_360.setChecked(false);
			mrd_1920_1080.setChecked(false);
			
			returned_resolution[0] = 352; returned_resolution[1] = 240;
			break;
		case R.id.RadioButton_720x480:
		case R.id.RelativeLayout_720x480:
			mrd_176x120.setChecked(false);
			mrd_352x240.setChecked(false);
			mrd_720_480.setChecked(true);
			
			mrd_160x120.setChecked(false);
			mrd_320x240.setChecked(false);
			mrd_480x320.setChecked(false);
			mrd_640_480.setChecked(false);
			mrd_1024x768.setChecked(false);
			mrd_1280_800.setChecked(false);
			mrd_1280_720.setChecked(false);
			mrd_640_360.setChecked(false);
			mrd_1920_1080.setChecked(false);
			
			returned_resolution[0] = 720; returned_resolution[1] = 480;
			break;
		
		case R.id.RadioButton_160x120:
		case R.id.RelativeLayout_160x120:
			mrd_176x120.setChecked(false);
			mrd_352x240.setChecked(false);
			mrd_720_480.setChecked(false);
			
			mrd_160x120.setChecked(true);
			mrd_320x240.setChecked(false);
			mrd_480x320.setChecked(false);
			mrd_640_480.setChecked(false);
			mrd_1024x768.setChecked(false);
			mrd_1280_800.setChecked(false);
			mrd_1280_720.setChecked(false);
			mrd_640_360.setChecked(false);
			mrd_1920_1080.setChecked(false);
			
			returned_resolution[0] = 160; returned_resolution[1] = 120;
			break;
		case R.id.RadioButton_320x240:
		case R.id.RelativeLayout_320x240:
			mrd_176x120.setChecked(false);
			mrd_352x240.setChecked(false);
			mrd_720_480.setChecked(false);
			
			mrd_160x120.setChecked(false);
			mrd_320x240.setChecked(true);
			mrd_480x320.setChecked(false);
			mrd_640_480.setChecked(false);
			mrd_1024x768.setChecked(false);
			mrd_1280_800.setChecked(false);
			mrd_1280_720.setChecked(false);
			mrd_640_360.setChecked(false);
			mrd_1920_1080.setChecked(false);
			
			returned_resolution[0] = 320; returned_resolution[1] = 240;
			break;
		case R.id.RadioButton_480x320:
		case R.id.RelativeLayout_480x320:
			mrd_176x120.setChecked(false);
			mrd_352x240.setChecked(false);
			mrd_720_480.setChecked(false);
			
			mrd_160x120.setChecked(false);
			mrd_320x240.setChecked(false);
			mrd_480x320.setChecked(true);
			mrd_640_480.setChecked(false);
			mrd_1024x768.setChecked(false);
			mrd_1280_800.setChecked(false);
			mrd_1280_720.setChecked(false);
			mrd_640_360.setChecked(false);
			mrd_1920_1080.setChecked(false);
			
			// These models label the row "480 x 360" and return that height.
			returned_resolution[0] = 480; 
        	if(cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 || 
        	   cd.model_id == 134 || cd.model_id == 135 || cd.model_id == 136 ||
        	   cd.model_id == 151 || cd.model_id == 152 || 
        	   cd.model_id == 113 || cd.model_id == 114 ||
        	   cd.model_id == 142 || cd.model_id == 141 ||
        	   cd.model_id == 111 || cd.model_id == 112 ||
        	   cd.model_id == 121 || cd.model_id == 110){
        		returned_resolution[1] = 360;
        	}else{
        		returned_resolution[1] = 320;
        	}
			break;
		case R.id.RadioButton_640x480:
		case R.id.RelativeLayout_640x480:
			mrd_176x120.setChecked(false);
			mrd_352x240.setChecked(false);
			mrd_720_480.setChecked(false);
			
			mrd_160x120.setChecked(false);
			mrd_320x240.setChecked(false);
			mrd_480x320.setChecked(false);
			mrd_640_480.setChecked(true);
			mrd_1024x768.setChecked(false);
			mrd_1280_800.setChecked(false);
			mrd_1280_720.setChecked(false);
			mrd_640_360.setChecked(false);
			mrd_1920_1080.setChecked(false);
			
			returned_resolution[0] = 640; 
        	// Example: model 132 stores 640 x 400, while model 201 is not in this list and stores
        	// 640 x 480.
        	if(cd.model_id == 132 || cd.model_id == 131 || cd.model_id == 133 || 
     		   cd.model_id == 135 || cd.model_id == 136 ||
        	   cd.model_id == 151 || cd.model_id == 152 || 
        	   cd.model_id == 113 || cd.model_id == 114 ||
        	   cd.model_id == 142 || cd.model_id == 141 ||
         	   cd.model_id == 111 || cd.model_id == 112 ||
        	   cd.model_id == 121 || cd.model_id == 110){
        		returned_resolution[1] = 400;
        	}else{
        		returned_resolution[1] = 480;
        	}
			break;
		case R.id.RadioButton_1024x768:
		case R.id.RelativeLayout_1024x768:
			mrd_176x120.setChecked(false);
			mrd_352x240.setChecked(false);
			mrd_720_480.setChecked(false);
			
			mrd_160x120.setChecked(false);
			mrd_320x240.setChecked(false);
			mrd_480x320.setChecked(false);
			mrd_640_480.setChecked(false);
			mrd_1024x768.setChecked(true);
			mrd_1280_800.setChecked(false);
			mrd_1280_720.setChecked(false);
			mrd_640_360.setChecked(false);
			mrd_1920_1080.setChecked(false);
			
			returned_resolution[0] = 1024; returned_resolution[1] = 768;
			break;
		case R.id.RadioButton_1280x800:
		case R.id.RelativeLayout_1280x800:
			mrd_176x120.setChecked(false);
			mrd_352x240.setChecked(false);
			mrd_720_480.setChecked(false);
			
			mrd_160x120.setChecked(false);
			mrd_320x240.setChecked(false);
			mrd_480x320.setChecked(false);
			mrd_640_480.setChecked(false);
			mrd_1024x768.setChecked(false);
			mrd_1280_800.setChecked(true);
			mrd_1280_720.setChecked(false);
			mrd_640_360.setChecked(false);
			mrd_1920_1080.setChecked(false);
			
			returned_resolution[0] = 1280; returned_resolution[1] = 800;
			break;
		case R.id.RadioButton_1280x720:
		case R.id.RelativeLayout_1280x720:
			mrd_176x120.setChecked(false);
			mrd_352x240.setChecked(false);
			mrd_720_480.setChecked(false);
			
			mrd_160x120.setChecked(false);
			mrd_320x240.setChecked(false);
			mrd_480x320.setChecked(false);
			mrd_640_480.setChecked(false);
			mrd_1024x768.setChecked(false);
			mrd_1280_800.setChecked(false);
			mrd_1280_720.setChecked(true);
			mrd_640_360.setChecked(false);
			mrd_1920_1080.setChecked(false);
			
			returned_resolution[0] = 1280; returned_resolution[1] = 720;
			break;
		case R.id.RadioButton_640x360:
		case R.id.RelativeLayout_640x360:
			mrd_176x120.setChecked(false);
			mrd_352x240.setChecked(false);
			mrd_720_480.setChecked(false);
			
			mrd_160x120.setChecked(false);
			mrd_320x240.setChecked(false);
			mrd_480x320.setChecked(false);
			mrd_640_480.setChecked(false);
			mrd_1024x768.setChecked(false);
			mrd_1280_800.setChecked(false);
			mrd_1280_720.setChecked(false);
			mrd_640_360.setChecked(true);
			mrd_1920_1080.setChecked(false);

			// For doorbell models this row reads "360 x 640", but the stored pair keeps width
			// first as 640 and 360.
			returned_resolution[0] = 640; returned_resolution[1] = 360;
			break;
		case R.id.RadioButton_1920x1080:
		case R.id.RelativeLayout_1920x1080:
			mrd_176x120.setChecked(false);
			mrd_352x240.setChecked(false);
			mrd_720_480.setChecked(false);
			
			mrd_160x120.setChecked(false);
			mrd_320x240.setChecked(false);
			mrd_480x320.setChecked(false);
			mrd_640_480.setChecked(false);
			mrd_1024x768.setChecked(false);
			mrd_1280_800.setChecked(false);
			mrd_1280_720.setChecked(false);
			mrd_640_360.setChecked(false);
			mrd_1920_1080.setChecked(true);
			
			returned_resolution[0] = 1920; returned_resolution[1] = 1080;
			break;
		case R.id.RadioButton_2592x1944:
		case R.id.RelativeLayout_2592x1944:
			// Only this button is set here; the clearing at the top of onClick has already
			// unchecked the others.
			mrd_2592x1944.setChecked(true);
			returned_resolution[0] = 2592; returned_resolution[1] = 1944;
			break;
		case R.id.RadioButton_2688x1520:
		case R.id.RelativeLayout_2688x1520:
			mrd_2688x1520.setChecked(true);
			returned_resolution[0] = 2688; returned_resolution[1] = 1520;
			break;
		}
	}
}
