/*
 * Lets the user pick a streaming bitrate from a list of rows, each holding a radio button, and
 * hands the chosen index back to the caller as the fragment's result. newInstance stores the
 * caller's bundle as arguments. onCreateView reads the video settings, mobile settings and camera
 * data from that bundle, checks the button for the stored index, then calls
 * setBandwidthItemVisibility to hide or show rows by mode, camera function bits and model id.
 * onClick records a new index in returned_bandwidth_index, using a numbering that depends on the
 * mode fixed in onCreateView. backEvent, reached from the cancel button or the back key, returns
 * that index, while not3gppSettings, set in onCreateView, steers both the visibility rules and the
 * click handling.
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
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

/**
 * Extends SVFragment, whose setSVFragmentView, findViewById, setResult and finish are used here,
 * and serves as the single click listener for all 24 selectable views: each bitrate's radio button
 * and its enclosing row.
 */
public class SetBandwidthFragment extends SVFragment implements View.OnClickListener {

	/**
	 * Twelve radio buttons, one per offered bitrate; onClick keeps them mutually exclusive by
	 * hand, checking the tapped one and unchecking the others itself.
	 */
	RadioButton button_64k, button_128k, button_256k, button_512k, button_768k, button_1M, button_12M, button_15M, button_2M, button_3M, button_32k, button_192k;
	/**
	 * Row containers that wrap the radio buttons; each row shares its button's case in onClick, so
	 * tapping anywhere on a row selects it, and the rows are what setBandwidthItemVisibility hides
	 * or shows.
	 */
	RelativeLayout relative_64k,relative_128k, relative_256k, relative_512k, relative_768k, relative_1M, relative_12M, relative_15M, relative_2M, relative_3M, relative_32k, relative_192k;
	/**
	 * Video settings from the arguments; when present without msd, the screen runs in the mode
	 * where not3gppSettings is true and indices 0 to 9 cover 64K through 3M.
	 */
	VideoSettingsData vsd;
	/**
	 * Mobile settings from the arguments; when present without vsd, the screen uses the numbering
	 * where 32K is index 0.
	 */
	MobileSettingsData msd;
	Bundle bundle;
	/**
	 * True only when vsd is present and msd is absent; it stays at the default false otherwise, so
	 * a bundle with both or neither settings object goes down the mobile branches of
	 * setBandwidthItemVisibility and onClick.
	 */
	boolean not3gppSettings;
	// index handed back to the caller on back
	int returned_bandwidth_index=-1;

	// ShareData instance
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Camera description from the arguments; its function_bits[0] and model_id decide which rows
	 * appear in mobile mode, and onClick reads function_bits[0] on each click whenever
	 * not3gppSettings is false, so that mode expects it to be present.
	 */
	CameraData cd;

	/**
	 * Creates the fragment with the caller's bundle as its arguments; onCreateView reads the
	 * VideoSettingsData, MobileSettingsData and CameraData entries back through getArguments.
	 */
	public static SetBandwidthFragment newInstance(Bundle bundle) {
		SetBandwidthFragment f = new SetBandwidthFragment();
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Posts the result through backEvent before the superclass handles the key, so the caller
	 * receives the current returned_bandwidth_index even when the user leaves with the back key
	 * rather than the cancel button.
	 */
	@Override
	public void onBackPressed() {
		backEvent();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.set_bandwidth, container,
				false);
		// Registers the inflated view with SVFragment before the lookups below, which go through
		// the fragment's own findViewById rather than v's.
		setSVFragmentView(v);
		setupCustomTextFont((ViewGroup)v.findViewById(R.id.relayout));

		bundle = getArguments();

		button_64k = (RadioButton)findViewById(R.id.RadioButton_64K);
		button_128k = (RadioButton)findViewById(R.id.RadioButton_128K);
		button_256k = (RadioButton)findViewById(R.id.RadioButton_256K);
		button_512k = (RadioButton)findViewById(R.id.RadioButton_512K);
		button_768k = (RadioButton)findViewById(R.id.RadioButton_768K);
		button_1M = (RadioButton)findViewById(R.id.RadioButton_1M);
		button_12M = (RadioButton)findViewById(R.id.RadioButton_12M);
		button_15M = (RadioButton)findViewById(R.id.RadioButton_15M);
		button_2M = (RadioButton)findViewById(R.id.RadioButton_2M);
		button_3M = (RadioButton)findViewById(R.id.RadioButton_3M);
		button_32k = (RadioButton)findViewById(R.id.RadioButton_32K);
		button_192k = (RadioButton)findViewById(R.id.RadioButton_192K);

		relative_64k = (RelativeLayout)findViewById(R.id.RelativeLayout_64K);
		relative_128k = (RelativeLayout)findViewById(R.id.RelativeLayout_128K);
		relative_256k = (RelativeLayout)findViewById(R.id.RelativeLayout_256K);
		relative_512k = (RelativeLayout)findViewById(R.id.RelativeLayout_512K);
		relative_768k = (RelativeLayout)findViewById(R.id.RelativeLayout_768K);
		relative_1M = (RelativeLayout)findViewById(R.id.RelativeLayout_1M);
		relative_12M = (RelativeLayout)findViewById(R.id.RelativeLayout_12M);
		relative_15M = (RelativeLayout)findViewById(R.id.RelativeLayout_15M);
		relative_2M = (RelativeLayout)findViewById(R.id.RelativeLayout_2M);
		relative_3M = (RelativeLayout)findViewById(R.id.RelativeLayout_3M);
		relative_32k = (RelativeLayout)findViewById(R.id.RelativeLayout_32K);
		relative_192k = (RelativeLayout)findViewById(R.id.RelativeLayout_192K);
		
		Button cancel_btn = (Button) findViewById(R.id.cancel_videoSettings);
		cancel_btn.setSelected(true);
		// Cancel returns the result the same way as the back key; a choice made by tapping rows is
		// still reported, because onClick updates the returned index on every selection.
		cancel_btn.setOnClickListener(v1 -> backEvent());
		// Buttons and rows all route to this fragment's onClick, which tells them apart by view
		// id.
		button_64k.setOnClickListener(this);
		button_128k.setOnClickListener(this);
		button_256k.setOnClickListener(this);
		button_512k.setOnClickListener(this);
		button_768k.setOnClickListener(this);
		button_1M.setOnClickListener(this);
		button_12M.setOnClickListener(this);
		button_15M.setOnClickListener(this);
		button_2M.setOnClickListener(this);
		button_3M.setOnClickListener(this);
		button_32k.setOnClickListener(this);
		button_192k.setOnClickListener(this);
		relative_64k.setOnClickListener(this);
		relative_128k.setOnClickListener(this);
		relative_256k.setOnClickListener(this);
		relative_512k.setOnClickListener(this);
		relative_768k.setOnClickListener(this);
		relative_1M.setOnClickListener(this);
		relative_12M.setOnClickListener(this);
		relative_15M.setOnClickListener(this);
		relative_2M.setOnClickListener(this);
		relative_3M.setOnClickListener(this);
		relative_32k.setOnClickListener(this);
		relative_192k.setOnClickListener(this);

		// Without arguments no button is checked, not3gppSettings stays false and
		// setBandwidthItemVisibility is not called, so the layout's own visibilities remain.
		if(bundle!=null)
		{
			this.vsd = (VideoSettingsData) bundle.getSerializable("VideoSettingsData");
			this.msd = (MobileSettingsData) bundle.getSerializable("MobileSettingsData");
			this.cd = (CameraData) bundle.getSerializable("CameraData");

			// Video mode: the stored index maps 0 to 64K up through 9 to 3M, so bitrateIndex 5
			// checks 1M; any other value leaves all buttons unchecked. This is the same numbering
			// onClick uses when not3gppSettings is true.
			if(vsd!=null && msd == null)
			{
				switch(vsd.bitrateIndex)
				{
				case 0:
				{
					button_64k.setChecked(true);
					break;
				}
				case 1:
				{
					button_128k.setChecked(true);
					break;
				}
				case 2:
				{
					button_256k.setChecked(true);
					break;
				}
				case 3:
				{
					button_512k.setChecked(true);
					break;
				}
				case 4:
				{
					button_768k.setChecked(true);
					break;
				}
				case 5:
				{
					button_1M.setChecked(true);
					break;
				}
				case 6:
				{
					button_12M.setChecked(true);
					break;
				}
				case 7:
				{
					button_15M.setChecked(true);
					break;
				}
				case 8:
				{
					button_2M.setChecked(true);
					break;
				}
				case 9:
				{
					button_3M.setChecked(true);
					break;
				}
				}	
				not3gppSettings = true;
			}
			// Mobile mode: the mask 0x07 keeps the low three bits of function_bits[0]; when all
			// three are set the full twelve-entry table applies, 0 for 32K up to 11 for 3M, so
			// bitrateIndex 8 checks 12M.
			if(msd!=null && vsd == null)
			{
				// For example function_bits[0] of 0x2F masks to 7 and takes this table, while 0x05
				// masks to 5 and takes the shorter one below.
				if(7==(cd.function_bits[0]&0x07))
				{
					switch(msd.bitrateIndex)
					{
					case 0:
						button_32k.setChecked(true);
						break;
					case 1:
						button_64k.setChecked(true);
						break;
					case 2:
						button_128k.setChecked(true);
						break;
					case 3:
						button_192k.setChecked(true);
						break;
					case 4:
						button_256k.setChecked(true);
						break;
					case 5:
						button_512k.setChecked(true);
						break;
					case 6:
						button_768k.setChecked(true);
						break;
					case 7:
						button_1M.setChecked(true);
						break;
					case 8:
						button_12M.setChecked(true);
						break;
					case 9:
						button_15M.setChecked(true);
						break;
					case 10:
						button_2M.setChecked(true);
						break;
					case 11:
						button_3M.setChecked(true);
						break;			
					}
					not3gppSettings = false;
				}
				else
				{
					// Without all three bits only indices 0 to 5, 32K through 512K, are
					// recognised; a larger stored index leaves every button unchecked.
					switch(msd.bitrateIndex)
					{
					case 0:
						button_32k.setChecked(true);
						break;
					case 1:
						button_64k.setChecked(true);
						break;
					case 2:
						button_128k.setChecked(true);
						break;
					case 3:
						button_192k.setChecked(true);
						break;
					case 4:
						button_256k.setChecked(true);
						break;
					case 5:
						button_512k.setChecked(true);
						break;
					}
					not3gppSettings = false;
				}
			}
			// Visibility depends only on the mode, the camera's function bits and model id, and on
			// which settings objects are present, not on the button checked above.
			setBandwidthItemVisibility(not3gppSettings);
		}

		return v;
	}

	/**
	 * Packs returned_bandwidth_index under the key BandwidthIndex into a fresh Intent, posts it as
	 * RESULT_OK and finishes. The index stays -1 unless onClick ran, so a caller can tell that no
	 * row was tapped; the index preloaded in onCreateView is not copied here. Its meaning depends
	 * on the mode: tapping 2M yields 8 in video mode but 10 in mobile mode.
	 */
	private void backEvent()
	{
		// This local bundle shadows the arguments field and carries only the result.
		Bundle bundle = new Bundle();
		bundle.putInt("BandwidthIndex", returned_bandwidth_index);
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(Activity.RESULT_OK, mIntent);
		finish();
	}

	/**
	 * Shows or hides bitrate rows, each toggled together with one of View03 to View11: View03 with
	 * 512K, View04 768K, View05 1M, View06 12M, View07 15M, View08 32K, View09 192K, View10 2M,
	 * View11 3M. Rows 64K, 128K and 256K are never touched. The parameter picks between the mobile
	 * and video rules, and a closing step keyed on the vsd and msd fields sets the 2M, 3M and 192K
	 * rows last, so its settings win.
	 */
	private void setBandwidthItemVisibility(boolean not3gppSettings)
	{
		// Each lookup is used unconditionally below, so the layout must provide every one of these
		// ids.
		View View_03 = findViewById(R.id.View03);
		View View_04 = findViewById(R.id.View04);
		View View_05 = findViewById(R.id.View05);
		View View_06 = findViewById(R.id.View06);
		View View_07 = findViewById(R.id.View07);
		View View_08 = findViewById(R.id.View08);
		View View_09 = findViewById(R.id.View09);
		View View_10 = findViewById(R.id.View10);
		View View_11 = findViewById(R.id.View11);
		// Mobile mode: which rows appear depends on function_bits[0] and then on model_id.
		if(!not3gppSettings)
		{
			// Holds when the low three bits of function_bits[0] are set, as with 0x07 or 0x0F; the
			// same low-three-bit test picks the full table in onCreateView and onClick.
			if(7==(cd.function_bits[0]&0x07) || 15 == (cd.function_bits[0]&0x0F))
			{
				// Models 23 to 26 lose the 2M and 3M rows, the fourteen models in the next test
				// lose only 3M, and any other model keeps what the layout defines at this stage.
				if(cd.model_id==26 || cd.model_id==25
						|| cd.model_id==24 || cd.model_id==23)
				{
					relative_2M.setVisibility(View.GONE);
					View_10.setVisibility(View.GONE);
					relative_3M.setVisibility(View.GONE);
					View_11.setVisibility(View.GONE);
				}
				else if(cd.model_id==132 || cd.model_id==131 || cd.model_id==133 || cd.model_id==134
						|| cd.model_id==135 || cd.model_id==136 || cd.model_id==151 || cd.model_id==152
						|| cd.model_id==111 || cd.model_id==113 || cd.model_id==114 || cd.model_id==112
						|| cd.model_id==121 || cd.model_id==110)
				{
					relative_3M.setVisibility(View.GONE);
					View_11.setVisibility(View.GONE);
				}
			}
			else
			{
				// Fewer function bits: models 23 to 26 and the fourteen models 110 to 114, 121,
				// 131 to 136, 151 and 152 drop the 768K to 15M rows and gain 32K and 192K, while
				// 512K stays.
				if(cd.model_id==26 || cd.model_id==25 || cd.model_id==24 || cd.model_id==23
						|| cd.model_id==132 || cd.model_id==131 || cd.model_id==133 || cd.model_id==134
						|| cd.model_id==135 || cd.model_id==136 || cd.model_id==151 || cd.model_id==152
						|| cd.model_id==111 || cd.model_id==113 || cd.model_id==114 || cd.model_id==112
						|| cd.model_id==121 || cd.model_id==110)
				{
					View_04.setVisibility(View.GONE);
					relative_768k.setVisibility(View.GONE);
					View_05.setVisibility(View.GONE);
					relative_1M.setVisibility(View.GONE);
					View_06.setVisibility(View.GONE);
					relative_12M.setVisibility(View.GONE);
					View_07.setVisibility(View.GONE);
					relative_15M.setVisibility(View.GONE);

					relative_32k.setVisibility(View.VISIBLE);
					View_08.setVisibility(View.VISIBLE);
					relative_192k.setVisibility(View.VISIBLE);
					View_09.setVisibility(View.VISIBLE);
				}
				else
				{
					// Every other model is cut further, also losing 512K, 2M and 3M, which leaves
					// 32K, 64K, 128K, 192K and 256K.
					View_03.setVisibility(View.GONE);
					relative_512k.setVisibility(View.GONE);
					View_04.setVisibility(View.GONE);
					relative_768k.setVisibility(View.GONE);
					View_05.setVisibility(View.GONE);
					relative_1M.setVisibility(View.GONE);
					View_06.setVisibility(View.GONE);
					relative_12M.setVisibility(View.GONE);
					View_07.setVisibility(View.GONE);
					relative_15M.setVisibility(View.GONE);

					relative_32k.setVisibility(View.VISIBLE);
					View_08.setVisibility(View.VISIBLE);
					relative_192k.setVisibility(View.VISIBLE);
					View_09.setVisibility(View.VISIBLE);
					relative_2M.setVisibility(View.GONE);
					View_10.setVisibility(View.GONE);
					relative_3M.setVisibility(View.GONE);
					View_11.setVisibility(View.GONE);
					
					if(cd.model_id==132 || cd.model_id==131 || cd.model_id==133 || cd.model_id==134
							|| cd.model_id==135 || cd.model_id==136 || cd.model_id==151 || cd.model_id==152
							|| cd.model_id==111 || cd.model_id==113 || cd.model_id==114 || cd.model_id==112
							|| cd.model_id==121 || cd.model_id==110)
					{
						relative_2M.setVisibility(View.INVISIBLE);
						View_10.setVisibility(View.INVISIBLE);
						relative_3M.setVisibility(View.INVISIBLE);
						View_11.setVisibility(View.INVISIBLE);
					}
				}

			}
		}
		else
		{
			// Video mode shows 512K through 15M and hides the mobile-only 32K and 192K rows; 2M
			// and 3M are hidden here but brought back by the closing step below.
			View_03.setVisibility(View.VISIBLE);
			relative_512k.setVisibility(View.VISIBLE);
			View_04.setVisibility(View.VISIBLE);
			relative_768k.setVisibility(View.VISIBLE);
			View_05.setVisibility(View.VISIBLE);
			relative_1M.setVisibility(View.VISIBLE);
			View_06.setVisibility(View.VISIBLE);
			relative_12M.setVisibility(View.VISIBLE);
			View_07.setVisibility(View.VISIBLE);
			relative_15M.setVisibility(View.VISIBLE);
			relative_32k.setVisibility(View.GONE);
			View_08.setVisibility(View.GONE);
			relative_192k.setVisibility(View.GONE);
			View_09.setVisibility(View.GONE);
			relative_2M.setVisibility(View.GONE);
			View_10.setVisibility(View.GONE);
			relative_3M.setVisibility(View.GONE);
			View_11.setVisibility(View.GONE);
		}
		
		// Closing step, keyed on the fields rather than the parameter: video mode gets 2M and 3M
		// shown and 192K hidden.
		if(vsd!=null && msd == null)
		{
			View_11.setVisibility(View.VISIBLE);
			relative_3M.setVisibility(View.VISIBLE);
			View_10.setVisibility(View.VISIBLE);
			relative_2M.setVisibility(View.VISIBLE);
			View_09.setVisibility(View.GONE);
			relative_192k.setVisibility(View.GONE);
		}
		else
		{
			// Any other combination, including both or neither settings object present, hides 3M,
			// overriding models that kept it above, such as a full-bits model outside every list.
			View_11.setVisibility(View.GONE);
			relative_3M.setVisibility(View.GONE);
			
			// 2M is hidden except on models 131 and 135; for those it keeps the state earlier
			// steps left, and with all three function bits set no earlier step touches it.
			if(cd.model_id!=131 && cd.model_id!=135)
			{
				View_10.setVisibility(View.GONE);
				relative_2M.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Selects the tapped bitrate by checking its button and unchecking the others, then stores the
	 * index that backEvent will return. The numbering follows the mode chosen in onCreateView:
	 * video mode counts 64K as 0 up to 3M as 9, mobile mode counts 32K as 0 up to 3M as 11,
	 * matching how each mode's stored index was displayed. An id that matches no case changes
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		if(!not3gppSettings)
		{
			// All three low function bits set: the full twelve-entry mobile table, so tapping the
			// 12M row returns 8.
			if(7==(cd.function_bits[0]&0x07))
			{
				switch(v.getId())
				{
				case R.id.RadioButton_32K:
				case R.id.RelativeLayout_32K:
					button_32k.setChecked(true);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					// Index 0 here is 32K, whereas in video mode index 0 means 64K.
					returned_bandwidth_index=0;
					break;	
				case R.id.RadioButton_64K:
				case R.id.RelativeLayout_64K:
					button_32k.setChecked(false);
					button_64k.setChecked(true);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=1;
					break;
				case R.id.RadioButton_128K:
				case R.id.RelativeLayout_128K:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(true);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=2;
					break;
				case R.id.RadioButton_192K:
				case R.id.RelativeLayout_192K:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(true);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=3;
					break;
				case R.id.RadioButton_256K:
				case R.id.RelativeLayout_256K:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(true);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=4;
					break; 
				case R.id.RadioButton_512K:
				case R.id.RelativeLayout_512K:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(true);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=5;
					break;
				case R.id.RadioButton_768K:
				case R.id.RelativeLayout_768K:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(true);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=6;
					break;
				case R.id.RadioButton_1M:
				case R.id.RelativeLayout_1M:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(true);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=7;
					break;            
				case R.id.RadioButton_12M:
				case R.id.RelativeLayout_12M:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(true);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=8;
					break;
				case R.id.RadioButton_15M:
				case R.id.RelativeLayout_15M:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(true);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=9;
					break;
				case R.id.RadioButton_2M:
				case R.id.RelativeLayout_2M:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(true);
					button_3M.setChecked(false);
					returned_bandwidth_index=10;
					break;
				case R.id.RadioButton_3M:
				case R.id.RelativeLayout_3M:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(true);
					returned_bandwidth_index=11;
					break;		
				} 
			}
			else
			{
				// Other cameras: the 32K to 512K cases uncheck only those six buttons, while the
				// cases from 768K up clear all twelve. The indices match the full table, so 512K
				// still returns 5.
				switch(v.getId())
				{
				case R.id.RadioButton_32K:
				case R.id.RelativeLayout_32K:
					button_32k.setChecked(true);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					returned_bandwidth_index=0;
					break;	
				case R.id.RadioButton_64K:
				case R.id.RelativeLayout_64K:
					button_32k.setChecked(false);
					button_64k.setChecked(true);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					returned_bandwidth_index=1;
					break;
				case R.id.RadioButton_128K:
				case R.id.RelativeLayout_128K:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(true);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					returned_bandwidth_index=2;
					break;
				case R.id.RadioButton_192K:
				case R.id.RelativeLayout_192K:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(true);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					returned_bandwidth_index=3;
					break;
				case R.id.RadioButton_256K:
				case R.id.RelativeLayout_256K:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(true);
					button_512k.setChecked(false);
					returned_bandwidth_index=4;
					break; 
				case R.id.RadioButton_512K:
				case R.id.RelativeLayout_512K:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(true);
					returned_bandwidth_index=5;
					break;
				case R.id.RadioButton_768K:
				case R.id.RelativeLayout_768K:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(true);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=6;
					break;
				case R.id.RadioButton_1M:
				case R.id.RelativeLayout_1M:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(true);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=7;
					break;            
				case R.id.RadioButton_12M:
				case R.id.RelativeLayout_12M:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(true);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=8;
					break;
				case R.id.RadioButton_15M:
				case R.id.RelativeLayout_15M:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(true);
					button_2M.setChecked(false);
					button_3M.setChecked(false);
					returned_bandwidth_index=9;
					break;
				case R.id.RadioButton_2M:
				case R.id.RelativeLayout_2M:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(true);
					button_3M.setChecked(false);
					returned_bandwidth_index=10;
					break;
				case R.id.RadioButton_3M:
				case R.id.RelativeLayout_3M:
					button_32k.setChecked(false);
					button_64k.setChecked(false);
					button_128k.setChecked(false);
					button_192k.setChecked(false);
					button_256k.setChecked(false);
					button_512k.setChecked(false);
					button_768k.setChecked(false);
					button_1M.setChecked(false);
					button_12M.setChecked(false);
					button_15M.setChecked(false);
					button_2M.setChecked(false);
					button_3M.setChecked(true);
					returned_bandwidth_index=11;
					break;		
				} 
			}
		}
		else
		{
			// Video mode: the 64K to 15M cases leave the 32K and 192K buttons alone, as those rows
			// are hidden in this mode; 2M and 3M return 8 and 9, matching the vsd.bitrateIndex
			// mapping in onCreateView.
			switch(v.getId())
			{
			case R.id.RadioButton_64K:
			case R.id.RelativeLayout_64K:
				button_64k.setChecked(true);
				button_128k.setChecked(false);
				button_256k.setChecked(false);
				button_512k.setChecked(false);
				button_768k.setChecked(false);
				button_1M.setChecked(false);
				button_12M.setChecked(false);
				button_15M.setChecked(false);
				button_2M.setChecked(false);
				button_3M.setChecked(false);
				returned_bandwidth_index=0;
				break;
			case R.id.RadioButton_128K:
			case R.id.RelativeLayout_128K:
				button_64k.setChecked(false);
				button_128k.setChecked(true);
				button_256k.setChecked(false);
				button_512k.setChecked(false);
				button_768k.setChecked(false);
				button_1M.setChecked(false);
				button_12M.setChecked(false);
				button_15M.setChecked(false);
				button_2M.setChecked(false);
				button_3M.setChecked(false);
				returned_bandwidth_index=1;
				break;
			case R.id.RadioButton_256K:
			case R.id.RelativeLayout_256K:
				button_64k.setChecked(false);
				button_128k.setChecked(false);
				button_256k.setChecked(true);
				button_512k.setChecked(false);
				button_768k.setChecked(false);
				button_1M.setChecked(false);
				button_12M.setChecked(false);
				button_15M.setChecked(false);
				button_2M.setChecked(false);
				button_3M.setChecked(false);
				returned_bandwidth_index=2;
				break; 
			case R.id.RadioButton_512K:
			case R.id.RelativeLayout_512K:
				button_64k.setChecked(false);
				button_128k.setChecked(false);
				button_256k.setChecked(false);
				button_512k.setChecked(true);
				button_768k.setChecked(false);
				button_1M.setChecked(false);
				button_12M.setChecked(false);
				button_15M.setChecked(false);
				button_2M.setChecked(false);
				button_3M.setChecked(false);
				returned_bandwidth_index=3;
				break;
			case R.id.RadioButton_768K:
			case R.id.RelativeLayout_768K:
				button_64k.setChecked(false);
				button_128k.setChecked(false);
				button_256k.setChecked(false);
				button_512k.setChecked(false);
				button_768k.setChecked(true);
				button_1M.setChecked(false);
				button_12M.setChecked(false);
				button_15M.setChecked(false);
				button_2M.setChecked(false);
				button_3M.setChecked(false);
				returned_bandwidth_index=4;
				break;
			case R.id.RadioButton_1M:
			case R.id.RelativeLayout_1M:
				button_64k.setChecked(false);
				button_128k.setChecked(false);
				button_256k.setChecked(false);
				button_512k.setChecked(false);
				button_768k.setChecked(false);
				button_1M.setChecked(true);
				button_12M.setChecked(false);
				button_15M.setChecked(false);
				button_2M.setChecked(false);
				button_3M.setChecked(false);
				returned_bandwidth_index=5;
				break;            
			case R.id.RadioButton_12M:
			case R.id.RelativeLayout_12M:
				button_64k.setChecked(false);
				button_128k.setChecked(false);
				button_256k.setChecked(false);
				button_512k.setChecked(false);
				button_768k.setChecked(false);
				button_1M.setChecked(false);
				button_12M.setChecked(true);
				button_15M.setChecked(false);
				button_2M.setChecked(false);
				button_3M.setChecked(false);
				returned_bandwidth_index=6;
				break;
			case R.id.RadioButton_15M:
			case R.id.RelativeLayout_15M:
				button_64k.setChecked(false);
				button_128k.setChecked(false);
				button_256k.setChecked(false);
				button_512k.setChecked(false);
				button_768k.setChecked(false);
				button_1M.setChecked(false);
				button_12M.setChecked(false);
				button_15M.setChecked(true);
				button_2M.setChecked(false);
				button_3M.setChecked(false);
				returned_bandwidth_index=7;
				break;
			case R.id.RadioButton_2M:
			case R.id.RelativeLayout_2M:
				button_32k.setChecked(false);
				button_64k.setChecked(false);
				button_128k.setChecked(false);
				button_192k.setChecked(false);
				button_256k.setChecked(false);
				button_512k.setChecked(false);
				button_768k.setChecked(false);
				button_1M.setChecked(false);
				button_12M.setChecked(false);
				button_15M.setChecked(false);
				button_2M.setChecked(true);
				button_3M.setChecked(false);
				returned_bandwidth_index=8;
				break;
			case R.id.RadioButton_3M:
			case R.id.RelativeLayout_3M:
				button_32k.setChecked(false);
				button_64k.setChecked(false);
				button_128k.setChecked(false);
				button_192k.setChecked(false);
				button_256k.setChecked(false);
				button_512k.setChecked(false);
				button_768k.setChecked(false);
				button_1M.setChecked(false);
				button_12M.setChecked(false);
				button_15M.setChecked(false);
				button_2M.setChecked(false);
				button_3M.setChecked(true);
				returned_bandwidth_index=9;
				break;		
			}   
		}
	}
}
