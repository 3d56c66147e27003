package com.cydenex.mCamView2;

import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveShareData;

/**
 * List screen for a camera's Wi-Fi settings. It holds up to 50 access points in parallel fields:
 * wifi_listN is the SSID, strengthN the signal and modeN the security mode, where slot N matches
 * list index N-1.
 */
public class OtherSettingsnetwork extends ListActivity implements AbsListView.OnScrollListener {	
    
	CameraData cd;
	View view;
	ListView list;
	TextView select_ap;
	TextView footerButton;
	String set_wifi_ssid;
	String set_wifi_pw;
	int set_security_mode;
	int set_wpa_encrypt;
	int set_wep_encrypt;
	
	String[] wifi_set = new String[2];
		
	String wifi_list1;
	String wifi_list2;
	String wifi_list3;
	String wifi_list4;
	String wifi_list5;
	String wifi_list6;
	String wifi_list7;
	String wifi_list8;
	String wifi_list9;
	String wifi_list10;
	String wifi_list11;
	String wifi_list12;
	String wifi_list13;
	String wifi_list14;
	String wifi_list15;
	String wifi_list16;
	String wifi_list17;
	String wifi_list18;
	String wifi_list19;
	String wifi_list20;
	String wifi_list21;
	String wifi_list22;
	String wifi_list23;
	String wifi_list24;
	String wifi_list25;
	String wifi_list26;
	String wifi_list27;
	String wifi_list28;
	String wifi_list29;
	String wifi_list30;
	String wifi_list31;
	String wifi_list32;
	String wifi_list33;
	String wifi_list34;
	String wifi_list35;
	String wifi_list36;
	String wifi_list37;
	String wifi_list38;
	String wifi_list39;
	String wifi_list40;
	String wifi_list41;
	String wifi_list42;
	String wifi_list43;
	String wifi_list44;
	String wifi_list45;
	String wifi_list46;
	String wifi_list47;
	String wifi_list48;
	String wifi_list49;
	String wifi_list50;

	
	int strength1;
	int strength2;
	int strength3;
	int strength4;
	int strength5;
	int strength6;
	int strength7;
	int strength8;
	int strength9;
	int strength10;
	int strength11;
	int strength12;
	int strength13;
	int strength14;
	int strength15;
	int strength16;
	int strength17;
	int strength18;
	int strength19;
	int strength20;
	int strength21;
	int strength22;
	int strength23;
	int strength24;
	int strength25;
	int strength26;
	int strength27;
	int strength28;
	int strength29;
	int strength30;
	int strength31;
	int strength32;
	int strength33;
	int strength34;
	int strength35;
	int strength36;
	int strength37;
	int strength38;
	int strength39;
	int strength40;
	int strength41;
	int strength42;
	int strength43;
	int strength44;
	int strength45;
	int strength46;
	int strength47;
	int strength48;
	int strength49;
	int strength50;
	
	int mode1;
	int mode2;
	int mode3;
	int mode4;
	int mode5;
	int mode6;
	int mode7;
	int mode8;
	int mode9;
	int mode10;
	int mode11;
	int mode12;
	int mode13;
	int mode14;
	int mode15;
	int mode16;
	int mode17;
	int mode18;
	int mode19;
	int mode20;
	int mode21;
	int mode22;
	int mode23;
	int mode24;
	int mode25;
	int mode26;
	int mode27;
	int mode28;
	int mode29;
	int mode30;
	int mode31;
	int mode32;
	int mode33;
	int mode34;
	int mode35;
	int mode36;
	int mode37;
	int mode38;
	int mode39;
	int mode40;
	int mode41;
	int mode42;
	int mode43;
	int mode44;
	int mode45;
	int mode46;
	int mode47;
	int mode48;
	int mode49;
	int mode50;

	int wifi_scan_state;
    int lastItem;

	ListAdapter listAdapter = new ListAdapter();
	ZwaveShareData shareData = ZwaveShareData.instance();
   
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch(requestCode) {
			// A string resource id serves as the request code here. The caller must start the
			// add-AP screen with this same id.
			case R.string.network_add_wifi_ap: {
				if(resultCode == RESULT_OK) {
					String ssid = data.getStringExtra("wifiaddAP_ssid");
					int security= data.getIntExtra("wifiaddAP_security",-1);
					// Only a non-empty SSID adds a row. Any other result code leaves the list
					// unchanged.
					if(!"".equals(ssid)) {
						// lastItem picks the slot, so 0 writes wifi_list1 and 49 writes
						// wifi_list50. Any other value matches no case and stores nothing.
						switch(lastItem) {
							case 0: 
								wifi_list1 = ssid;
								// A manually added access point has no measured signal, so its
								// strength starts at 0.
								strength1 = 0;
								mode1 = security;
								break;
							case 1: 
								wifi_list2 = ssid;
								strength2 = 0;
								mode2 = security;
								break;
							case 2: 
								wifi_list3 = ssid;
								strength3 = 0;
								mode3 = security;
								break;
							case 3: 
								wifi_list4 = ssid;
								strength4 = 0;
								mode4 = security;
								break;
							case 4: 
								wifi_list5 = ssid;
								strength5 = 0;
								mode5 = security;
								break;
							case 5: 
								wifi_list6 = ssid;
								strength6 = 0;
								mode6 = security;
								break;
							case 6: 
								wifi_list7 = ssid;
								strength7 = 0;
								mode7 = security;
								break;
							case 7: 
								wifi_list8 = ssid;
								strength8 = 0;
								mode8 = security;
								break;
							case 8: 
								wifi_list9 = ssid;
								strength9 = 0;
								mode9 = security;
								break;
							case 9: 
								wifi_list10 = ssid;
								strength10 = 0;
								mode10 = security;
								break;
							case 10: 
								wifi_list11 = ssid;
								strength11 = 0;
								mode11 = security;
								break;
							case 11: 
								wifi_list12 = ssid;
								strength12 = 0;
								mode12 = security;
								break;
							case 12: 
								wifi_list13 = ssid;
								strength13 = 0;
								mode13 = security;
								break;
							case 13: 
								wifi_list14 = ssid;
								strength14 = 0;
								mode14 = security;
								break;
							case 14: 
								wifi_list15 = ssid;
								strength15 = 0;
								mode15 = security;
								break;
							case 15: 
								wifi_list16 = ssid;
								strength16 = 0;
								mode16 = security;
								break;
							case 16: 
								wifi_list17 = ssid;
								strength17 = 0;
								mode17 = security;
								break;
							case 17: 
								wifi_list18 = ssid;
								strength18 = 0;
								mode18 = security;
								break;
							case 18: 
								wifi_list19 = ssid;
								strength19 = 0;
								mode19 = security;
								break;
							case 19: 
								wifi_list20 = ssid;
								strength20 = 0;
								mode20 = security;
								break;
							case 20: 
								wifi_list21 = ssid;
								strength21 = 0;
								mode21 = security;
								break;
							case 21: 
								wifi_list22 = ssid;
								strength22 = 0;
								mode22 = security;
								break;
							case 22: 
								wifi_list23 = ssid;
								strength23 = 0;
								mode23 = security;
								break;
							case 23: 
								wifi_list24 = ssid;
								strength24 = 0;
								mode24 = security;
								break;
							case 24: 
								wifi_list25 = ssid;
								strength25 = 0;
								mode25 = security;
								break;
							case 25: 
								wifi_list26 = ssid;
								strength26 = 0;
								mode26 = security;
								break;
							case 26: 
								wifi_list27 = ssid;
								strength27 = 0;
								mode27 = security;
								break;
							case 27: 
								wifi_list28 = ssid;
								strength28 = 0;
								mode28 = security;
								break;
							case 28: 
								wifi_list29 = ssid;
								strength29 = 0;
								mode29 = security;
								break;
							case 29: 
								wifi_list30 = ssid;
								strength30 = 0;
								mode30 = security;
								break;
							case 30: 
								wifi_list31 = ssid;
								strength31 = 0;
								mode31 = security;
								break;
							case 31: 
								wifi_list32 = ssid;
								strength32 = 0;
								mode32 = security;
								break;
							case 32: 
								wifi_list33 = ssid;
								strength33 = 0;
								mode33 = security;
								break;
							case 33: 
								wifi_list34 = ssid;
								strength34 = 0;
								mode34 = security;
								break;
							case 34: 
								wifi_list35 = ssid;
								strength35 = 0;
								mode35 = security;
								break;
							case 35: 
								wifi_list36 = ssid;
								strength36 = 0;
								mode36 = security;
								break;
							case 36: 
								wifi_list37 = ssid;
								strength37 = 0;
								mode37 = security;
								break;
							case 37: 
								wifi_list38 = ssid;
								strength38 = 0;
								mode38 = security;
								break;
							case 38: 
								wifi_list39 = ssid;
								strength39 = 0;
								mode39 = security;
								break;
							case 39: 
								wifi_list40 = ssid;
								strength40 = 0;
								mode40 = security;
								break;
							case 40: 
								wifi_list41 = ssid;
								strength41 = 0;
								mode41 = security;
								break;
							case 41: 
								wifi_list42 = ssid;
								strength42 = 0;
								mode42 = security;
								break;
							case 42: 
								wifi_list43 = ssid;
								strength43 = 0;
								mode43 = security;
								break;
							case 43: 
								wifi_list44 = ssid;
								strength44 = 0;
								mode44 = security;
								break;
							case 44: 
								wifi_list45 = ssid;
								strength45 = 0;
								mode45 = security;
								break;
							case 45: 
								wifi_list46 = ssid;
								strength46 = 0;
								mode46 = security;
								break;
							case 46: 
								wifi_list47 = ssid;
								strength47 = 0;
								mode47 = security;
								break;
							case 47: 
								wifi_list48 = ssid;
								strength48 = 0;
								mode48 = security;
								break;
							case 48: 
								wifi_list49 = ssid;
								strength49 = 0;
								mode49 = security;
								break;
							case 49: 
								wifi_list50 = ssid;
								strength50 = 0;
								mode50 = security;
								break;
						}
						// The slot is filled before count grows, so the adapter's new last row
						// already has its data when notifyDataSetChanged redraws.
						listAdapter.count ++ ;
						listAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
			case R.string.other_schedule: {
				// Setting count to 0 empties the visible list while the new scan runs, so old rows
				// are not shown next to fresh results.
				listAdapter.count = 0;
				listAdapter.notifyDataSetChanged();
				new OtherSettingsWifiScaninfoTask().execute(new String[]{cd.camId});
				break;
			}
		}
	}

	/**
	 * Only id 0 builds a dialog, and every other id returns null.
	 */
	protected AlertCustomDialog createDialog(int id) {
		//Make sure we're asking for the right one
		if (id != 0) return null;
		final LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.animation_wifi, null);
		
		final EditText editg = (EditText)view.findViewById(R.id.pw);			
		
		return new AlertCustomDialog(this)
			.setTitle(R.string.wifi_password)
			.setView(view)
			.setPositiveButton(R.string.ok, new OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					set_wifi_pw = editg.getText().toString();

					// An empty or whitespace-only password shows an error and returns, so nothing
					// is sent to the camera.
					if (set_wifi_pw.equalsIgnoreCase("") || (set_wifi_pw == null) || (set_wifi_pw.trim().length() == 0)) {
						AlertCustomDialog builder = null;
						builder = new AlertCustomDialog(OtherSettingsnetwork.this);
						
						builder.setTitle(R.string.field_cannot_be_empty);
						builder.setPositiveButton(R.string.ok,new OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
							} 
						});
						builder.show();
						return;
					}
					
					// Mode 0 skips any password length check. Mode 2 only sets set_wpa_encrypt to
					// 1. Mode 1 picks set_wep_encrypt from the typed length.
					switch(set_security_mode) {
						case 0:
							break;
						case 1:
							// Length 5 gives 63, 10 gives 64, 13 gives 127 and 26 gives 128. Any
							// other length shows the encrypt error dialog and leaves
							// set_wep_encrypt at its previous value.
							if(editg.length() == 5)
							{
								set_wep_encrypt = 63;
							}
							else if(editg.length() == 10)
							{
								set_wep_encrypt = 64;
							}
							else if(editg.length() == 13)
							{
								set_wep_encrypt = 127;
							}
							else if(editg.length() == 26)
							{
								set_wep_encrypt = 128;							
							}
							else	//error message display
							{
								MsgDialog msgDialog = new MsgDialog(OtherSettingsnetwork.this, R.string.error,R.string.network_wifi_encrypt_error,false,R.string.ok,new MsgDialog.OnClickListener() { 
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								});
								// Showing the dialog throws BadTokenException once the activity
								// window is gone, so the exception is logged instead of crashing.
								try {
									msgDialog.Show();
								} catch(WindowManager.BadTokenException e){
									Log.i("mCamView-OtherSettingsnetwork",e.toString());
								}
								
							}
							break;
						case 2:
							set_wpa_encrypt = 1;
							break;
					}
					// wifi_set is filled before the task starts. Index 0 holds the SSID and index
					// 1 the password.
					wifi_set[0] = set_wifi_ssid;
					wifi_set[1] = set_wifi_pw;
					new SetOtherSettingsNetworkWifiTask().execute(new String[]{cd.camId});
					// The keyboard is hidden on both OK and Cancel, because it would otherwise
					// stay open over the list after the dialog closes.
					InputMethodManager imm = (InputMethodManager)OtherSettingsnetwork.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editg.getWindowToken(), 0);
				} 
			})
			.setNegativeButton(R.string.cancel, new OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) 
				{ 
					InputMethodManager imm = (InputMethodManager)OtherSettingsnetwork.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editg.getWindowToken(), 0);
				} 
			})
		.create();
	}

	/**
	 * Shows the Wi-Fi scan section when wifi_scan_state is 1 and starts a scan for cd.camId.
	 * Otherwise it hides the list and its controls and clears the AP label. list must already be
	 * assigned before the else branch runs, and cd before the scan branch.
	 */
	public void showsettings() 
	{

		LayoutInflater inflater = LayoutInflater.from(this);
		view = inflater.inflate(R.layout.other_settings_network_wifiscan_more, null);

        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");    
        ViewGroup rel_layout = (ViewGroup)view.findViewById(R.id.relayout);
        shareData.setFont(rel_layout, AppUtils.getTypefaceByCustom(getAssets()));
		footerButton  			  = (TextView)view.findViewById(R.id.add_wifi);

		Button network_add_bt = (Button)view.findViewById(R.id.network_add_bt);
		
		// These two views are looked up in the activity's content view, not in the freshly
		// inflated view, so they must exist in the current layout.
		Button network_wifi_scan_update = (Button)findViewById(R.id.network_wifi_scan_update);
		CheckBox wifi_state_cb = (CheckBox)findViewById(R.id.wifi_state_cb);
		if(wifi_scan_state == 1) {
			wifi_state_cb.setChecked(true);
			new OtherSettingsWifiScaninfoTask().execute(new String[]{cd.camId});
		} else {
			// Only the inflated copy is hidden here. It is not attached by this method.
			view.setVisibility(View.INVISIBLE);
			list.setVisibility(View.INVISIBLE);
			select_ap = (TextView)findViewById(R.id.wifi_select_ap);
			select_ap.setText("");
			network_add_bt.setVisibility(View.INVISIBLE);
			footerButton.setVisibility(View.INVISIBLE);
			wifi_state_cb.setChecked(false);
		}
	}
}
