/*
 * Shows a two-choice screen for adding a camera: one tile opens the NewUseForItemlAddCameraCustom
 * wizard and the other goes straight to IdPasswordSettingsCustom, both with the incoming
 * CameraData, Home = 1 and request code 0. onActivityResult relays the child's CameraData to this
 * screen's caller on RESULT_OK or 881 and closes, and a plain cancel from the child closes this
 * screen as well.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ZwaveShareData;

public class NewUseForItemlAddCameraCustomSelect extends Activity{

	static final String _TAG = "mCamView-NewUseForItemlAddCameraCustom";
	ZwaveShareData shareData = ZwaveShareData.instance();
	CameraData cd; 
	Bundle bundle; 
	Intent intent;
	int from_home = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.new_add_select_custom_select);
		ViewGroup one = (ViewGroup) findViewById(R.id.relayout);
		// Applies the custom typeface from the app assets to the views under the root layout.
		shareData.setFont(one, AppUtils.getTypefaceByCustom(getAssets()));
		
		NewHomeListPage.skip_check_network = true;
		 
		bundle = getIntent().getExtras();
		if (bundle != null) {
			cd = (CameraData) bundle.getSerializable("CameraData");
			from_home = bundle.getInt("Home");
		}
		
		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 
		RelativeLayout new_add_layout = (RelativeLayout)findViewById(R.id.layout_select1);
		RelativeLayout emulation_layout = (RelativeLayout)findViewById(R.id.layout_select2);
		
		new_add_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home is forced to 1 for the child whatever value arrived in the extras.
				from_home = 1;
				Intent intent = new Intent();
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				bundle.putInt("Home", from_home);
				intent.putExtras(bundle);
				intent.setClass(NewUseForItemlAddCameraCustomSelect.this, NewUseForItemlAddCameraCustom.class);
				startActivityForResult(intent, 0);
			}
		});
		 
		emulation_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				from_home = 1;
				Intent intent = new Intent();
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				bundle.putInt("Home", from_home);
				intent.putExtras(bundle);
				intent.setClass(NewUseForItemlAddCameraCustomSelect.this, IdPasswordSettingsCustom.class);
				startActivityForResult(intent, 0);
			}
		});
		 
	   
	}//end of state create
	
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
											Intent result) {
		Log.e("william","resultCode = "+resultCode);
		// RESULT_OK with a request code other than 0 neither forwards nor finishes.
		if ( resultCode == -1) {
			if ( requestCode==0 ) {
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
		}else if (resultCode == 0) {
			this.finish();
		}
		
		// Code 881 is relayed upward with the returned CameraData, as in the wizard, and this
		// screen then closes.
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
		
	}
	
}
