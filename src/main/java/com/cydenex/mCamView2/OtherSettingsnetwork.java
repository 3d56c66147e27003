package com.cydenex.mCamView2;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;
import com.cydenex.utility.ZwaveShareData;

/**
 * Lists the camera's Wi-Fi scan results and sends the chosen network settings to the camera. It
 * needs a "CameraData" extra and finishes if the extras or that entry is null.
 */
public class OtherSettingsnetwork extends ListActivity  implements AbsListView.OnScrollListener{
	private static final String _TAG = "mCamView-OtherSettingsnetwork";
	CameraData cd;
	Bundle bundle;
	Bundle bundle_return;
	private static final int animation_wifi = 0;
	
	void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

    ListView list;
    View view;
    
    TextView footerButton;
    LinearLayout footerProgressBarLayout;
    /**
     * There are 50 wifi_list, strength and mode slots, one of each per possible scan row.
     */
    int count=50;
    int lastItem;
    int scrollState;
    int visibleItemCount;
    
    String wifi_select_ssid = "";
    
    TextView select_ap;
    
    String[] Admin_data = new String[2];
    
    int wifi_dhcp;
    String wifi_ip_addr;
    String wifi_subnetmast;
    String wifi_getway;
    String wifi_dns1;
    String wifi_dns2;
    
    int set_security_mode;
    int set_wep_encrypt;
    String set_wep_key;
    int set_wpa_encrypt;
    String set_wpa_key;
    int set_wifi_enable;
    String set_wifi_pw;
       
    String[] wifi_set = new String[2];
    String set_wifi_ssid;
    
    OtherSettingsNetworkWiFiScanData osnwsd;
    OtherSettingsNetworkWiFiScanData osnwsd_return = new OtherSettingsNetworkWiFiScanData();
    
    int wifi_scan_state;
    
    ListAdapter listAdapter = new ListAdapter();
    int count_list;
    int test_status=-1;
    
    String wifi_list50;
	String wifi_list49;
	String wifi_list48;
	String wifi_list47;
	String wifi_list46;
	String wifi_list45;
	String wifi_list44;
	String wifi_list43;
	String wifi_list42;
	String wifi_list41;
	String wifi_list40;
	String wifi_list39;
	String wifi_list38;
	String wifi_list37;
	String wifi_list36;
	String wifi_list35;
	String wifi_list34;
	String wifi_list33;
	String wifi_list32;
	String wifi_list31;
	String wifi_list30;
	String wifi_list29;
	String wifi_list28;
	String wifi_list27;
	String wifi_list26;
	String wifi_list25;
	String wifi_list24;
	String wifi_list23;
	String wifi_list22;
	String wifi_list21;
	String wifi_list20;
	String wifi_list19;
	String wifi_list18;
	String wifi_list17;
	String wifi_list16;
	String wifi_list15;
	String wifi_list14;
	String wifi_list13;
	String wifi_list12;
	String wifi_list11;
	String wifi_list10;
	String wifi_list9;
	String wifi_list8;
	String wifi_list7;
	String wifi_list6;
	String wifi_list5;
	String wifi_list4;
	String wifi_list3;
	String wifi_list2;
	String wifi_list1;
    
    int strength50;
	int strength49;
	int strength48;
	int strength47;
	int strength46;
	int strength45;
	int strength44;
	int strength43;
	int strength42;
	int strength41;
	int strength40;
	int strength39;
	int strength38;
	int strength37;
	int strength36;
	int strength35;
	int strength34;
	int strength33;
	int strength32;
	int strength31;
	int strength30;
	int strength29;
	int strength28;
	int strength27;
	int strength26;
	int strength25;
	int strength24;
	int strength23;
	int strength22;
	int strength21;
	int strength20;
	int strength19;
	int strength18;
	int strength17;
	int strength16;
	int strength15;
	int strength14;
	int strength13;
	int strength12;
	int strength11;
	int strength10;
	int strength9;
	int strength8;
	int strength7;
	int strength6;
	int strength5;
	int strength4;
	int strength3;
	int strength2;
	int strength1;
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
	

    
    /**
     * Shared singleton, used here to apply the custom font to view groups.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    
    /**
     * Retry counters for the scan, info and settings requests. Each starts at 1.
     */
    int scan_resend=1;
    int get_wifi_info_resend=1;
    int set_wifi_settings_resend=1;
    
    /**
     * -1 means no mode has been selected yet.
     */
    int old_seleted_mode=-1;
    
    boolean isParseData = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_settings_network_wifiscan_view);
        
        
        // Every scan slot starts empty, so no row shows stale data before the first scan.
        wifi_list50 = "";
        wifi_list49 = "";
        wifi_list48 = "";
        wifi_list47 = "";
        wifi_list46 = "";
        wifi_list45 = "";
        wifi_list44 = "";
        wifi_list43 = "";
        wifi_list42 = "";
        wifi_list41 = "";
        wifi_list40 = "";
        wifi_list39 = "";
        wifi_list38 = "";
        wifi_list37 = "";
        wifi_list36 = "";
        wifi_list35 = "";
        wifi_list34 = "";
        wifi_list33 = "";
        wifi_list32 = "";
        wifi_list31 = "";
        wifi_list30 = "";
        wifi_list29 = "";
        wifi_list28 = "";
        wifi_list27 = "";
        wifi_list26 = "";
        wifi_list25 = "";
        wifi_list24 = "";
        wifi_list23 = "";
        wifi_list22 = "";
        wifi_list21 = "";
        wifi_list20 = "";
        wifi_list19 = "";
        wifi_list18 = "";
        wifi_list17 = "";
        wifi_list16 = "";
        wifi_list15 = "";
        wifi_list14 = "";
        wifi_list13 = "";
        wifi_list12 = "";
        wifi_list11 = "";
        wifi_list10 = "";
        wifi_list9 = "";
        wifi_list8 = "";
        wifi_list7 = "";
        wifi_list6 = "";
        wifi_list5 = "";
        wifi_list4 = "";
        wifi_list3 = "";
        wifi_list2 = "";
        wifi_list1 = "";
        
        
        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(R.string.network_wifiSecurity); 


        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup group=(ViewGroup)findViewById(R.id.relayout);
        shareData.setFont(group, AppUtils.getTypefaceByCustom(getAssets()));
        select_ap=(TextView)findViewById(R.id.wifi_select_ap);

     
        // The app-wide crash handler is installed unless the splash screen flag turns it off.
        if(!SplashScreen.disable_chash_handle ){
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        bundle = getIntent().getExtras();
        if (bundle != null) {
	        cd = (CameraData) bundle.getSerializable("CameraData");
	        if (cd != null) {
	        	// Network info is loaded as soon as a camera is known, before any listener can
	        	// send settings.
	        	new OtherSettingsNetworkinfoTask()
			    .execute(new String[]{ cd.camId });
	        	
	        	Button btn_back = (Button) findViewById(R.id.other_settings_back);
	        	btn_back.setSelected(true);
	        	btn_back.setOnClickListener(new Button.OnClickListener(){

					@Override
					public void onClick(View v) {	
						OtherSettingsnetwork.this.finish();						
					}
	        		
	        	});
	        	
	            final Button network_wifi_scan_update = (Button) findViewById(R.id.network_wifi_scan_update);
	            
	            // 4 is View.INVISIBLE, so the button is hidden but still takes up its space.
	            network_wifi_scan_update.setVisibility(4);
	            network_wifi_scan_update.setSelected(true);
	            network_wifi_scan_update.setOnClickListener(new Button.OnClickListener(){

					@Override
					public void onClick(View v) {	
						if (cd != null) {
							// Same one-second tap guard as the Wi-Fi checkbox. Settings are sent
							// at most once per second.
							network_wifi_scan_update.setClickable(false);
				  			new Handler().postDelayed(new Runnable() {

				    				@Override
				    				public void run() {
				    					network_wifi_scan_update.setClickable(true);
				    				}
				    		   }, 1000);
							// osnwsd must already be assigned when this button is tapped, or this
							// line throws a NullPointerException.
							wifi_set[0] = osnwsd.wifi_ssid;
							set_security_mode = osnwsd.wifi_sercurity_mode;
							set_wifi_ssid = wifi_set[0];
							// Mode 0 sends the SSID with an empty key, 1 sends a WEP key, and 2
							// sends a WPA key. Any other mode leaves wifi_set[1] as it was.
							switch(set_security_mode){
							case 1:
								wifi_set[1] = osnwsd.wifi_wep_key;
								
								// The WEP key length picks the code: 5 chars gives 63, 10 gives
								// 64, 13 gives 127 and 26 gives 128. These are the usual ASCII and
								// hex lengths for 64- and 128-bit WEP keys.
								if(wifi_set[1].length() == 5){
									set_wep_encrypt =63;
								}
								else if(wifi_set[1].length() == 10){
									set_wep_encrypt =64;
								}
								else if(wifi_set[1].length() == 13){
									set_wep_encrypt =127;
								}
								else if(wifi_set[1].length() == 26){
									set_wep_encrypt =128;
								}
								else{
									AlertCustomDialog.positiveClick ok = (dialog, which) -> {
									};

									MsgDialog msgDialog = new MsgDialog(OtherSettingsnetwork.this,
									R.string.error, R.string.network_wifi_encrypt_error, false, R.string.ok,
									ok);
									// Showing a dialog after this activity's window is gone throws
									// BadTokenException. It is logged here instead of crashing.
									try {  
									msgDialog.Show();  
									} catch (WindowManager.BadTokenException e) {  
									Log.i(_TAG, e.toString());  
									}  
								}
								break;
							case 0:
								wifi_set[0] = set_wifi_ssid;
								wifi_set[1] = "";
								break;
							case 2:
								wifi_set[1] = osnwsd.wifi_wpa_key;
								set_wpa_encrypt = 1;
								break;
							default:
								break;								
							}	
							
							new SetOtherSettingsNetworkWifiTask()
							.execute(new String[]{ cd.camId });
						}
						else {
	 			        	Log.e(_TAG, "Error - CameraData is NULL");
	 				    }
					}		
	        	});
	        	
	            // The footer row is inflated with no parent because the ListView adds it as a
	            // footer. Tapping anywhere on it opens the add-network screen.
	            view = LayoutInflater.from(this).inflate(R.layout.other_settings_network_wifiscan_more, null);
	            ViewGroup relayout=(ViewGroup)view.findViewById(R.id.relayout);
		        shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getAssets()) );
	            footerButton = (TextView) view.findViewById(R.id.add_wifi);    
	            final Button wifi_add_bt = (Button) view.findViewById(R.id.network_add_bt);
	            
	            view.setOnClickListener(new View.OnClickListener() {   
	                @Override   
	                public void onClick(View v) {
	           
	                	    Intent wifi_add_ap = new Intent();
	                		wifi_add_ap.setClass(OtherSettingsnetwork.this,OtherSettingsnetworkWifiAddAP.class);
	                		Bundle wifi_add = new Bundle();
	                		wifi_add.putSerializable("CameraData",cd);
	                		wifi_add_ap.putExtras(wifi_add);
	                	    // The string resource id is used as the request code, so the result
	                	    // must be matched against this same id.
	                	    startActivityForResult(wifi_add_ap,R.string.network_add_wifi_ap);   		 	                			                	    
	                }   
	            });  	                      
	            footerProgressBarLayout = (LinearLayout) view.findViewById(R.id.linearlayout);   
	            // 8 is View.GONE, so the footer progress bar takes no space until it is shown.
	            footerProgressBarLayout.setVisibility(8);
	            list = (ListView) findViewById(R.id.list); 
	            // The footer is added before setAdapter because older Android versions reject
	            // addFooterView once an adapter is set.
	            list.addFooterView(view);   
	            list.setAdapter(listAdapter);  	            	            
	            list.setOnScrollListener(this);  
	            
	            final CheckBox wifi_state = (CheckBox) findViewById(R.id.wifi_state_cb);
	            wifi_state.setOnClickListener(new CheckBox.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(wifi_state.isChecked()){							
							// 0 is View.VISIBLE. Setting the adapter count to 0 clears the old
							// rows before the new scan fills them.
							view.setVisibility(0);
							list.setVisibility(0);
							wifi_scan_state = 1;
							footerButton.setVisibility(0);
							wifi_add_bt.setVisibility(View.VISIBLE);
							listAdapter.count=0;
							listAdapter.notifyDataSetChanged();
							// Set before the scan task starts so that its results are parsed.
							isParseData = true;
							new OtherSettingsWifiScaninfoTask()
						    .execute(new String[]{ cd.camId });
						}
						else{
							// Turning Wi-Fi off hides the list, clears the selected AP label and
							// the rows, and then sends the new Wi-Fi state to the camera.
							view.setVisibility(4);
							list.setVisibility(4);
							wifi_scan_state = 0;						
							select_ap = (TextView) findViewById(R.id.wifi_select_ap);
							select_ap.setText("");
							wifi_add_bt.setVisibility(View.INVISIBLE);
							listAdapter.count=0;
							listAdapter.notifyDataSetChanged();
							isParseData = false;
							
							new SetOtherSettingsNetworkWifiStatusTask()
							.execute(new String[]{ cd.camId });
						}
						
						// Ignore repeated taps for a second
						wifi_state.setClickable(false);
			  			new Handler().postDelayed(new Runnable() {

			    				@Override
			    				public void run() {
			    					wifi_state.setClickable(true);
			    				}
			    		   }, 1000);
					}
	            	
	            });
	            
		    	
	        } else {
	        	Log.e(_TAG, "Error - CameraData is NULL");
	        	finish();
	        }
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
		}
        
    }
}
