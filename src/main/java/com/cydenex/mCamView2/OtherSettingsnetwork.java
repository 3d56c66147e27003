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
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.os.AsyncTask;
import android.view.KeyEvent;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Utility;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import org.apache.http.util.EncodingUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class OtherSettingsnetwork extends ListActivity  implements AbsListView.OnScrollListener{
	/**
	 * Log tag used by onCreate and the update button; the tasks below pass the same text to their
	 * log calls as a string literal.
	 */
	private static final String _TAG = "mCamView-OtherSettingsnetwork";
	/**
	 * Camera description taken from the launching intent's extras. Every request task encodes its
	 * camId into bytes 11 to 19 of its packet, so it must be present before any task starts;
	 * onCreate finishes the activity when it is missing.
	 */
	CameraData cd;
	/**
	 * Extras of the launching intent. Besides CameraData, the two read tasks pull admin_account
	 * and admin_pw from it on their worker threads each time they run.
	 */
	Bundle bundle;
	Bundle bundle_return;
	/**
	 * Equals the only id createDialog accepts; it returns null for any other id.
	 */
	private static final int animation_wifi = 0;
	
	/**
	 * Short-duration toast bound to this activity's context.
	 */
	void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

    /**
     * ListView from the layout that holds the scan rows; onCreate attaches the footer row to it
     * before setting listAdapter.
     */
    ListView list;
    /**
     * Footer row with the add-network control. onCreate inflates and attaches it; showsettings()
     * points this field at a second inflation, and showWifiInfo takes its dialog context from it.
     */
    View view;
    
    /**
     * Add-network label inside the footer; the checkbox handler shows it when Wi-Fi is turned on.
     */
    TextView footerButton;
    /**
     * Progress area in the footer, set to GONE (8) in onCreate.
     */
    LinearLayout footerProgressBarLayout;
    /**
     * Capacity of the fifty slot fields below; onScroll compares listAdapter.count against it.
     */
    int count=50;
    /**
     * Adapter position of the last visible item, computed by onScroll as firstVisibleItem +
     * visibleItemCount - 1. onActivityResult uses it as the zero-based slot index for a network
     * added by hand, so its value at the moment the add screen returns decides which slot is
     * overwritten.
     */
    int lastItem;
    /**
     * Last state passed to onScrollStateChanged; only stored.
     */
    int scrollState;
    /**
     * Visible item count from the most recent onScroll call.
     */
    int visibleItemCount;
    
    /**
     * SSID the camera reports as its selected network. getView calls equals on it for every row to
     * find the highlighted one, so it starts as an empty string; show_scan_settings resets it to
     * "" when Wi-Fi is off, and a successful set replaces it with set_wifi_ssid.
     */
    String wifi_select_ssid = "";
    
    /**
     * Label showing the selected SSID. It is cleared when Wi-Fi is switched off and set after a
     * successful SetOtherSettingsNetworkWifiTask.
     */
    TextView select_ap;
    
    /**
     * Admin credentials: index 0 holds the account and index 1 the password. Only the two read
     * tasks fill it, from the intent extras, and every request packet encodes both strings as tags
     * 14 and 15.
     */
    String[] Admin_data = new String[2];
    
    /**
     * Network parameters copied from osnwsd by show_scan_settings. This screen does not edit them;
     * the row settings icon forwards them to OtherSettingsnetworkWifiScanInfo under keys of the
     * same names.
     */
    int wifi_dhcp;
    String wifi_ip_addr;
    String wifi_subnetmast;
    String wifi_getway;
    String wifi_dns1;
    String wifi_dns2;
    
	//0: no security, 1: WEP, 2: WPA
    int set_security_mode;
    /**
     * WEP setting chosen from the key's length: 5 characters give 63, 10 give 64, 13 give 127 and
     * 26 give 128. SetOtherSettingsNetworkWifiTask sends it as the four-byte value of tag 93 when
     * set_security_mode is 1.
     */
    int set_wep_encrypt;
    String set_wep_key;
    /**
     * Set to 1 whenever a WPA network (mode 2) is prepared; sent as the four-byte value of tag 95.
     */
    int set_wpa_encrypt;
    String set_wpa_key;
    int set_wifi_enable;
    /**
     * Key typed into the password dialog; copied into wifi_set[1] before the request is sent.
     */
    String set_wifi_pw;
       
    /**
     * Pending request. Index 0 is the SSID and index 1 the key, which
     * SetOtherSettingsNetworkWifiTask encodes as tag 91 and as tag 94 or 96. Several paths write
     * it: getView for the highlighted row, show_scan_settings, the scan reply handler, the update
     * button and the password dialog. The task reads it on its worker thread, so the last write
     * before doInBackground runs is what gets sent.
     */
    String[] wifi_set = new String[2];
    /**
     * SSID of the row the user tapped, or the camera's stored SSID after a scan. The password
     * dialog sends it as wifi_set[0], and the label shows it after a successful set.
     */
    String set_wifi_ssid;
    
	// global variable
    OtherSettingsNetworkWiFiScanData osnwsd;
    OtherSettingsNetworkWiFiScanData osnwsd_return = new OtherSettingsNetworkWiFiScanData();

    /**
     * Wi-Fi on (1) or off (0). The first read reply sets it from osnwsd.wifi_enabled, the checkbox
     * changes it, and every set packet sends it as the four-byte value of tag 90.
     */
    int wifi_scan_state = 0;
    
	//// list_view ////
    ListAdapter listAdapter = new ListAdapter();
    /**
     * Number of scan entries in the last reply, taken from osnwsd.count in show_scan_settings.
     */
    int count_list;
    int test_status=-1;
	/**
	 * Fifty SSID slots. Slot N backs adapter position N - 1, so wifi_list1 is row 0 and
	 * wifi_list50 is row 49. onCreate sets them all to "", show_scan_settings overwrites the first
	 * osnwsd.count of them, and onActivityResult writes one at index lastItem.
	 */
	String wifi_list50=null;
	String wifi_list49=null;
	String wifi_list48=null;
	String wifi_list47=null;
	String wifi_list46=null;
	String wifi_list45=null;
	String wifi_list44=null;
	String wifi_list43=null;
	String wifi_list42=null;
	String wifi_list41=null;
	String wifi_list40=null;
	String wifi_list39=null;
	String wifi_list38=null;
	String wifi_list37=null;
	String wifi_list36=null;
	String wifi_list35=null;
	String wifi_list34=null;
	String wifi_list33=null;
	String wifi_list32=null;
	String wifi_list31=null;
	String wifi_list30=null;
	String wifi_list29=null;
	String wifi_list28=null;
	String wifi_list27=null;
	String wifi_list26=null;
	String wifi_list25=null;
	String wifi_list24=null;
	String wifi_list23=null;
	String wifi_list22=null;
	String wifi_list21=null;
	String wifi_list20=null;
	String wifi_list19=null;
	String wifi_list18=null;
	String wifi_list17=null;
	String wifi_list16=null;
	String wifi_list15=null;
	String wifi_list14=null;
	String wifi_list13=null;
	String wifi_list12=null;
	String wifi_list11=null;
	String wifi_list10=null;
	String wifi_list9=null;
	String wifi_list8=null;
	String wifi_list7=null;
	String wifi_list6=null;
	String wifi_list5=null;
	String wifi_list4=null;
	String wifi_list3=null;
	String wifi_list2=null;
	String wifi_list1=null;
    
    /**
     * Signal level per slot. getView shows icon_wifi_scan_1 to icon_wifi_scan_5 for levels 1 to 5
     * and hides the level icon for 0, the level given to a network added by hand.
     */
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
	/**
	 * Security mode per slot, coded like set_security_mode. getView hides the lock icon for 0, and
	 * a tap on the row copies the mode into set_security_mode, which decides between sending at
	 * once and asking for a key.
	 */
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
     * Shared helper, used here only to apply the custom typeface to each inflated view group.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    
    /**
     * Retry budgets for OtherSettingsWifiScaninfoTask, OtherSettingsNetworkinfoTask and
     * SetOtherSettingsNetworkDisableTask, in that order. Each starts at 1 and this class only ever
     * decrements it, so each of those tasks is retried at most once over the activity's life,
     * however many times it fails.
     */
    int scan_resend=1;
    int get_wifi_info_resend=1;
    int set_wifi_settings_resend=1;
    
    /**
     * Security mode of the scan entry whose SSID equals the selected one, found in
     * show_scan_settings. It starts at -1 and keeps its previous value when no entry matches.
     */
    int old_seleted_mode=-1;
    
    /**
     * Set when the checkbox is turned on and cleared when it is turned off. While true, a
     * successful scan reply posts a SetOtherSettingsNetworkWifiTask, so the camera receives
     * wifi_scan_state 1 together with its stored SSID and key.
     */
    boolean isParseData = false;
    
    /**
     * Builds the screen, starts the first read and wires the back button, the hidden update
     * button, the footer and the Wi-Fi checkbox. The read task starts before the handlers are
     * wired, but its reply is delivered on the main thread after onCreate returns, so
     * showsettings() finds them in place. Missing extras or missing CameraData log an error and
     * finish the activity instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_settings_network_wifiscan_view);
        
        
        // Every slot starts as an empty string rather than null, so the first rows drawn have text
        // before any scan data arrives.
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
        
        
        // The title is fixed to the Wi-Fi security string resource.
        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(R.string.network_wifiSecurity); 


        // The typeface created here is not kept; the font is applied through shareData.setFont
        // with AppUtils' typeface on the following lines.
        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup group=(ViewGroup)findViewById(R.id.relayout);
        shareData.setFont(group, AppUtils.getTypefaceByCustom(getAssets()));
        select_ap=(TextView)findViewById(R.id.wifi_select_ap);

     
        // Installs CrashHandler as the process-wide handler for uncaught exceptions unless
        // SplashScreen's flag turns it off.
        if(!SplashScreen.disable_chash_handle ){
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        bundle = getIntent().getExtras();
        if (bundle != null) {
	        // CameraData arrives as a Serializable extra under the key CameraData.
	        cd = (CameraData) bundle.getSerializable("CameraData");
	        if (cd != null) {
	        	// First request: reads the camera's Wi-Fi state. Its reply sets wifi_scan_state
	        	// and calls showsettings(), which decides whether a scan follows.
	        	new OtherSettingsNetworkinfoTask()
			    .execute(new String[]{ cd.camId });
	        	
	        	// Back only finishes the activity; no running request is cancelled here.
	        	Button btn_back = (Button) findViewById(R.id.other_settings_back);
	        	btn_back.setSelected(true);
	        	btn_back.setOnClickListener(new Button.OnClickListener(){

					@Override
					public void onClick(View v) {	
						OtherSettingsnetwork.this.finish();						
					}
	        		
	        	});
	        	
	            // Resends the camera's current configuration. It is set to View.INVISIBLE (4)
	            // right away.
	            final Button network_wifi_scan_update = (Button) findViewById(R.id.network_wifi_scan_update);
	            
	            network_wifi_scan_update.setVisibility(4);
	            network_wifi_scan_update.setSelected(true);
	            network_wifi_scan_update.setOnClickListener(new Button.OnClickListener(){

					@Override
					public void onClick(View v) {	
						if (cd != null) {
							// The button ignores clicks for one second and the delayed runnable
							// makes it clickable again, so rapid taps do not start overlapping set
							// requests.
							network_wifi_scan_update.setClickable(false);
				  			new Handler().postDelayed(new Runnable() {

				    				@Override
				    				public void run() {
				    					network_wifi_scan_update.setClickable(true);
				    				}
				    		   }, 1000);
							// The request is rebuilt from osnwsd, the last parsed reply, and not
							// from a tapped row: the SSID, security mode and matching key are the
							// ones the camera already reported.
							wifi_set[0] = osnwsd.wifi_ssid;
							set_security_mode = osnwsd.wifi_sercurity_mode;
							set_wifi_ssid = wifi_set[0];
							switch(set_security_mode){
							case 1:
								wifi_set[1] = osnwsd.wifi_wep_key;
								
								// Only four WEP key lengths are accepted. A 26-character key maps
								// to 128 and a 5-character key to 63; any other length opens the
								// encrypt-error dialog.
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
									// BadTokenException can occur once the activity's window is
									// gone; it is logged instead of crashing the app.
									try {  
									msgDialog.Show();  
									} catch (WindowManager.BadTokenException e) {  
									Log.i(_TAG, e.toString());  
									}  
								}
								break;
							// Open network: the key is blanked, so the set packet carries no key
							// section and uses the smaller 43-byte fixed overhead.
							case 0:
								wifi_set[0] = set_wifi_ssid;
								wifi_set[1] = "";
								break;
							// WPA: the stored WPA key is sent with the WPA setting fixed at 1.
							case 2:
								wifi_set[1] = osnwsd.wifi_wpa_key;
								set_wpa_encrypt = 1;
								break;
							default:
								break;								
							}	
							
							// Sends wifi_set together with the current wifi_scan_state; on success
							// the reply handler updates the label.
							new SetOtherSettingsNetworkWifiTask()
							.execute(new String[]{ cd.camId });
						}
						else {
	 			        	Log.e(_TAG, "Error - CameraData is NULL");
	 				    }
					}		
	        	});
	        	
	            // Footer row inflated without a parent. It gets the font here and is attached to
	            // the list further down.
	            view = LayoutInflater.from(this).inflate(R.layout.other_settings_network_wifiscan_more, null);
	            ViewGroup relayout=(ViewGroup)view.findViewById(R.id.relayout);
		        shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getAssets()) );
	            footerButton = (TextView) view.findViewById(R.id.add_wifi);    
	            final Button wifi_add_bt = (Button) view.findViewById(R.id.network_add_bt);
	            
	            // Tapping anywhere on the footer opens the add-network screen. The request code is
	            // the string resource id network_add_wifi_ap, which onActivityResult matches in
	            // order to store the returned network.
	            view.setOnClickListener(new View.OnClickListener() {   
	                @Override   
	                public void onClick(View v) {
	           
	                	    Intent wifi_add_ap = new Intent();
	                		wifi_add_ap.setClass(OtherSettingsnetwork.this,OtherSettingsnetworkWifiAddAP.class);
	                		Bundle wifi_add = new Bundle();
	                		wifi_add.putSerializable("CameraData",cd);
	                		wifi_add_ap.putExtras(wifi_add);
	                	    startActivityForResult(wifi_add_ap,R.string.network_add_wifi_ap);   		 	                			                	    
	                }   
	            });  	                      
	            footerProgressBarLayout = (LinearLayout) view.findViewById(R.id.linearlayout);   
	            // 8 is View.GONE, so the footer's progress area takes no space.
	            footerProgressBarLayout.setVisibility(8);
	            list = (ListView) findViewById(R.id.list); 
	            // The footer is added before setAdapter, the order that older ListView versions
	            // need for a footer to appear.
	            list.addFooterView(view);   
	            list.setAdapter(listAdapter);  	            	            
	            // Scroll callbacks keep lastItem current for onActivityResult.
	            list.setOnScrollListener(this);  
	            
	            // Wi-Fi on/off switch. Each click reads the new checked state, updates the screen
	            // and sends one request.
	            final CheckBox wifi_state = (CheckBox) findViewById(R.id.wifi_state_cb);
	            wifi_state.setOnClickListener(new CheckBox.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Turning on: show the list and footer, set wifi_scan_state to 1, empty
						// the rows and start a scan. isParseData makes the scan reply send a set
						// request, and that request is what tells the camera Wi-Fi is on.
						if(wifi_state.isChecked()){							
							view.setVisibility(0);
							list.setVisibility(0);
							wifi_scan_state = 1;
							footerButton.setVisibility(0);
							wifi_add_bt.setVisibility(View.VISIBLE);
							// Setting count to 0 hides the old rows until the scan reply refills
							// the slots and the count.
							listAdapter.count=0;
							listAdapter.notifyDataSetChanged();
							isParseData = true;
							new OtherSettingsWifiScaninfoTask()
						    .execute(new String[]{ cd.camId });
						}
						else{
							// Turning off: hide the list, set wifi_scan_state to 0, clear the SSID
							// label and the rows, and send only the scan-state tag through
							// SetOtherSettingsNetworkWifiStatusTask.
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
	        	// Without CameraData no request can be built, so the screen closes.
	        	Log.e(_TAG, "Error - CameraData is NULL");
	        	finish();
	        }
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
		}
        
    }
   
	/**
	 * Only calls through to the superclass; running tasks are not stopped here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Handles results from the add-network screen and from the network details screen. Both were
	 * started with string resource ids as request codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch(requestCode) {
			// Add-network result. On OK with a non-empty SSID, the SSID is stored in the slot at
			// index lastItem with strength 0, so no level icon shows, together with the returned
			// mode, and one more row is shown. With three rows and the footer all on screen,
			// onScroll left lastItem at 3, so the network lands in wifi_list4 and count goes from
			// 3 to 4.
			case R.string.network_add_wifi_ap: {
				if(resultCode == RESULT_OK) {
					String ssid = data.getStringExtra("wifiaddAP_ssid");
					// -1 is stored when the security extra is missing; getView then still shows
					// the lock icon, because only 0 hides it.
					int security= data.getIntExtra("wifiaddAP_security",-1);
					// An empty SSID adds nothing and leaves count unchanged.
					if(!"".equals(ssid)) {
						// lastItem 0 maps to wifi_list1 and 49 to wifi_list50; other values match
						// no case.
						switch(lastItem) {
							case 0: 
								wifi_list1 = ssid;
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
						// count grows after the switch whichever case matched, and
						// notifyDataSetChanged redraws every row.
						listAdapter.count ++ ;
						listAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
			// Return from the network details screen: clear the rows and scan again so that
			// changes made there appear.
			case R.string.other_schedule: {
				listAdapter.count = 0;
				listAdapter.notifyDataSetChanged();
				new OtherSettingsWifiScaninfoTask().execute(new String[]{cd.camId});
				break;
			}
		}
	}

	/**
	 * Builds the key prompt for a secured network. The row tap in getView has already set
	 * set_wifi_ssid and set_security_mode. OK validates the typed key and sends both; Cancel only
	 * hides the keyboard. Returns null for any id other than 0.
	 */
	protected AlertCustomDialog createDialog(int id) {
		//Make sure we're asking for the right one
		if (id != 0) return null;
		final LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.animation_wifi, null);
		
		// Key field inside the animation_wifi layout.
		final EditText editg = (EditText)view.findViewById(R.id.pw);			
		
		return new AlertCustomDialog(this)
			.setTitle(R.string.wifi_password)
			.setView(view)
			.setPositiveButton(R.string.ok, new OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					set_wifi_pw = editg.getText().toString();

					// A blank or whitespace-only key opens a "field cannot be empty" dialog and
					// returns without sending anything.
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
					
					// Mode 1 checks the WEP length and picks set_wep_encrypt, mode 2 sets
					// set_wpa_encrypt to 1, and mode 0 needs nothing.
					switch(set_security_mode) {
						case 0:
							break;
						case 1:
							// editg.length() is the number of characters typed: 10 characters
							// select 64 and 13 select 127.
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
								// Any other WEP length shows the encrypt error and returns, so
								// nothing is sent and the keyboard is left as it was.
								MsgDialog msgDialog = new MsgDialog(OtherSettingsnetwork.this, R.string.error,R.string.network_wifi_encrypt_error,false,R.string.ok,new MsgDialog.OnClickListener() { 
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								});
								try {
									msgDialog.Show();
								} catch(WindowManager.BadTokenException e){
									Log.i("mCamView-OtherSettingsnetwork",e.toString());
								}
								return;
								
							}
							break;
						case 2:
							set_wpa_encrypt = 1;
							break;
					}
					// Only now is the pending request filled: the tapped SSID with the typed key.
					wifi_set[0] = set_wifi_ssid;
					wifi_set[1] = set_wifi_pw;
					new SetOtherSettingsNetworkWifiTask().execute(new String[]{cd.camId});
					// Hides the soft keyboard that the row tap forced open.
					InputMethodManager imm = (InputMethodManager)OtherSettingsnetwork.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editg.getWindowToken(), 0);
				} 
			})
			.setNegativeButton(R.string.cancel, new OnClickListener() {
				// Cancel sends nothing; it only hides the keyboard.
				public void onClick(DialogInterface dialog, int whichButton) 
				{ 
					InputMethodManager imm = (InputMethodManager)OtherSettingsnetwork.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editg.getWindowToken(), 0);
				} 
			})
		.create();
	}

	/**
	 * Applies the on/off state read by OtherSettingsNetworkinfoTask. When Wi-Fi is on, the
	 * checkbox is ticked and a scan starts. When it is off, the list, footer, add button and SSID
	 * label are hidden or cleared and the checkbox is unticked.
	 */
	public void showsettings() 
	{

		LayoutInflater inflater = LayoutInflater.from(this);
		// The view and footerButton fields now point at this new inflation rather than at the
		// footer attached in onCreate.
		view = inflater.inflate(R.layout.other_settings_network_wifiscan_more, null);

        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");    
        ViewGroup rel_layout = (ViewGroup)view.findViewById(R.id.relayout);
        shareData.setFont(rel_layout, AppUtils.getTypefaceByCustom(getAssets()));
		footerButton  			  = (TextView)view.findViewById(R.id.add_wifi);

		Button network_add_bt = (Button)view.findViewById(R.id.network_add_bt);
		
		Button network_wifi_scan_update = (Button)findViewById(R.id.network_wifi_scan_update);
		CheckBox wifi_state_cb = (CheckBox)findViewById(R.id.wifi_state_cb);
		// setChecked does not fire the OnClickListener installed in onCreate, so isParseData stays
		// false and the scan reply that follows only displays data, without sending a set request.
		if(wifi_scan_state == 1) {
			wifi_state_cb.setChecked(true);
			new OtherSettingsWifiScaninfoTask().execute(new String[]{cd.camId});
		} else {
			view.setVisibility(View.INVISIBLE);
			list.setVisibility(View.INVISIBLE);
			select_ap = (TextView)findViewById(R.id.wifi_select_ap);
			select_ap.setText("");
			network_add_bt.setVisibility(View.INVISIBLE);
			footerButton.setVisibility(View.INVISIBLE);
			wifi_state_cb.setChecked(false);
		}
	}

	////list view  ////
	public void show_scan_settings(){

		// Copies the scan reply in osnwsd into screen state: the selected SSID and its mode, the
		// key to resend, the IP settings and, when the checkbox is ticked, the list slots and row
		// count. OtherSettingsWifiScaninfoTask calls it right after replacing osnwsd.
		TextView text = (TextView)findViewById(R.id.wifi_select_ap);
		CheckBox cb=(CheckBox)findViewById(R.id.wifi_state_cb);

		// With Wi-Fi off no network is selected, so the label is cleared.
		if (wifi_scan_state == 0){
			wifi_select_ssid = "";
			text.setText("");
		}

		//init value
		if (wifi_scan_state == 1)
		{
			// A null SSID selects nothing and skips the mode search.
			if (osnwsd.wifi_ssid == null)
				wifi_select_ssid = "";
			else{
				wifi_select_ssid = osnwsd.wifi_ssid;
				text.setText(wifi_select_ssid);
				wifi_set[0] = osnwsd.wifi_ssid;
				// count_list comes from the reply and bounds the search below.
				count_list=osnwsd.count;

				// Looks up the selected SSID among the scan entries w1 to w50 to learn its
				// security mode. If the SSID occurs more than once, the later entry's mode wins;
				// entries from index 50 up match no case.
				for (int i=0;i<count_list;i++){
					switch(i){
						// Index i reads entry w(i + 1): index 0 is w1 and index 49 is w50.
						case 0:
							if(wifi_select_ssid.equals(osnwsd.w1.w_ssid)){
								old_seleted_mode = osnwsd.w1.w_mode;
							}
							break;
						case 1:
							if(wifi_select_ssid.equals(osnwsd.w2.w_ssid)){
								old_seleted_mode = osnwsd.w2.w_mode;
							}
							break;
						case 2:
							if(wifi_select_ssid.equals(osnwsd.w3.w_ssid)){
								old_seleted_mode = osnwsd.w3.w_mode;
							}
							break;
						case 3:
							if(wifi_select_ssid.equals(osnwsd.w4.w_ssid)){
								old_seleted_mode = osnwsd.w4.w_mode;
							}
							break;
						case 4:
							if(wifi_select_ssid.equals(osnwsd.w5.w_ssid)){
								old_seleted_mode = osnwsd.w5.w_mode;
							}
							break;
						case 5:
							if(wifi_select_ssid.equals(osnwsd.w6.w_ssid)){
								old_seleted_mode = osnwsd.w6.w_mode;
							}
							break;
						case 6:
							if(wifi_select_ssid.equals(osnwsd.w7.w_ssid)){
								old_seleted_mode = osnwsd.w7.w_mode;
							}
							break;
						case 7:
							if(wifi_select_ssid.equals(osnwsd.w8.w_ssid)){
								old_seleted_mode = osnwsd.w8.w_mode;
							}
							break;
						case 8:
							if(wifi_select_ssid.equals(osnwsd.w9.w_ssid)){
								old_seleted_mode = osnwsd.w9.w_mode;
							}
							break;
						case 9:
							if(wifi_select_ssid.equals(osnwsd.w10.w_ssid)){
								old_seleted_mode = osnwsd.w10.w_mode;
							}
							break;
						case 10:
							if(wifi_select_ssid.equals(osnwsd.w11.w_ssid)){
								old_seleted_mode = osnwsd.w11.w_mode;
							}
							break;
						case 11:
							if(wifi_select_ssid.equals(osnwsd.w12.w_ssid)){
								old_seleted_mode = osnwsd.w12.w_mode;
							}
							break;
						case 12:
							if(wifi_select_ssid.equals(osnwsd.w13.w_ssid)){
								old_seleted_mode = osnwsd.w13.w_mode;
							}
							break;
						case 13:
							if(wifi_select_ssid.equals(osnwsd.w14.w_ssid)){
								old_seleted_mode = osnwsd.w14.w_mode;
							}
							break;
						case 14:
							if(wifi_select_ssid.equals(osnwsd.w15.w_ssid)){
								old_seleted_mode = osnwsd.w15.w_mode;
							}
							break;
						case 15:
							if(wifi_select_ssid.equals(osnwsd.w16.w_ssid)){
								old_seleted_mode = osnwsd.w16.w_mode;
							}
							break;
						case 16:
							if(wifi_select_ssid.equals(osnwsd.w17.w_ssid)){
								old_seleted_mode = osnwsd.w17.w_mode;
							}
							break;
						case 17:
							if(wifi_select_ssid.equals(osnwsd.w18.w_ssid)){
								old_seleted_mode = osnwsd.w18.w_mode;
							}
							break;
						case 18:
							if(wifi_select_ssid.equals(osnwsd.w19.w_ssid)){
								old_seleted_mode = osnwsd.w19.w_mode;
							}
							break;
						case 19:
							if(wifi_select_ssid.equals(osnwsd.w20.w_ssid)){
								old_seleted_mode = osnwsd.w20.w_mode;
							}
							break;
						case 20:
							if(wifi_select_ssid.equals(osnwsd.w21.w_ssid)){
								old_seleted_mode = osnwsd.w21.w_mode;
							}
							break;
						case 21:
							if(wifi_select_ssid.equals(osnwsd.w22.w_ssid)){
								old_seleted_mode = osnwsd.w22.w_mode;
							}
							break;
						case 22:
							if(wifi_select_ssid.equals(osnwsd.w23.w_ssid)){
								old_seleted_mode = osnwsd.w23.w_mode;
							}
							break;
						case 23:
							if(wifi_select_ssid.equals(osnwsd.w24.w_ssid)){
								old_seleted_mode = osnwsd.w24.w_mode;
							}
							break;
						case 24:
							if(wifi_select_ssid.equals(osnwsd.w25.w_ssid)){
								old_seleted_mode = osnwsd.w25.w_mode;
							}
							break;
						case 25:
							if(wifi_select_ssid.equals(osnwsd.w26.w_ssid)){
								old_seleted_mode = osnwsd.w26.w_mode;
							}
							break;
						case 26:
							if(wifi_select_ssid.equals(osnwsd.w27.w_ssid)){
								old_seleted_mode = osnwsd.w27.w_mode;
							}
							break;
						case 27:
							if(wifi_select_ssid.equals(osnwsd.w28.w_ssid)){
								old_seleted_mode = osnwsd.w28.w_mode;
							}
							break;
						case 28:
							if(wifi_select_ssid.equals(osnwsd.w29.w_ssid)){
								old_seleted_mode = osnwsd.w29.w_mode;
							}
							break;
						case 29:
							if(wifi_select_ssid.equals(osnwsd.w30.w_ssid)){
								old_seleted_mode = osnwsd.w30.w_mode;
							}
							break;
						case 30:
							if(wifi_select_ssid.equals(osnwsd.w31.w_ssid)){
								old_seleted_mode = osnwsd.w31.w_mode;
							}
							break;
						case 31:
							if(wifi_select_ssid.equals(osnwsd.w32.w_ssid)){
								old_seleted_mode = osnwsd.w32.w_mode;
							}
							break;
						case 32:
							if(wifi_select_ssid.equals(osnwsd.w33.w_ssid)){
								old_seleted_mode = osnwsd.w33.w_mode;
							}
							break;
						case 33:
							if(wifi_select_ssid.equals(osnwsd.w34.w_ssid)){
								old_seleted_mode = osnwsd.w34.w_mode;
							}
							break;
						case 34:
							if(wifi_select_ssid.equals(osnwsd.w35.w_ssid)){
								old_seleted_mode = osnwsd.w35.w_mode;
							}
							break;
						case 35:
							if(wifi_select_ssid.equals(osnwsd.w36.w_ssid)){
								old_seleted_mode = osnwsd.w36.w_mode;
							}
							break;
						case 36:
							if(wifi_select_ssid.equals(osnwsd.w37.w_ssid)){
								old_seleted_mode = osnwsd.w37.w_mode;
							}
							break;
						case 37:
							if(wifi_select_ssid.equals(osnwsd.w38.w_ssid)){
								old_seleted_mode = osnwsd.w38.w_mode;
							}
							break;
						case 38:
							if(wifi_select_ssid.equals(osnwsd.w39.w_ssid)){
								old_seleted_mode = osnwsd.w39.w_mode;
							}
							break;
						case 39:
							if(wifi_select_ssid.equals(osnwsd.w40.w_ssid)){
								old_seleted_mode = osnwsd.w40.w_mode;
							}
							break;
						case 40:
							if(wifi_select_ssid.equals(osnwsd.w41.w_ssid)){
								old_seleted_mode = osnwsd.w41.w_mode;
							}
							break;
						case 41:
							if(wifi_select_ssid.equals(osnwsd.w42.w_ssid)){
								old_seleted_mode = osnwsd.w42.w_mode;
							}
							break;
						case 42:
							if(wifi_select_ssid.equals(osnwsd.w43.w_ssid)){
								old_seleted_mode = osnwsd.w43.w_mode;
							}
							break;
						case 43:
							if(wifi_select_ssid.equals(osnwsd.w44.w_ssid)){
								old_seleted_mode = osnwsd.w44.w_mode;
							}
							break;
						case 44:
							if(wifi_select_ssid.equals(osnwsd.w45.w_ssid)){
								old_seleted_mode = osnwsd.w45.w_mode;
							}
							break;
						case 45:
							if(wifi_select_ssid.equals(osnwsd.w46.w_ssid)){
								old_seleted_mode = osnwsd.w46.w_mode;
							}
							break;
						case 46:
							if(wifi_select_ssid.equals(osnwsd.w47.w_ssid)){
								old_seleted_mode = osnwsd.w47.w_mode;
							}
							break;
						case 47:
							if(wifi_select_ssid.equals(osnwsd.w48.w_ssid)){
								old_seleted_mode = osnwsd.w48.w_mode;
							}
							break;
						case 48:
							if(wifi_select_ssid.equals(osnwsd.w49.w_ssid)){
								old_seleted_mode = osnwsd.w49.w_mode;
							}
							break;
						case 49:
							if(wifi_select_ssid.equals(osnwsd.w50.w_ssid)){
								old_seleted_mode = osnwsd.w50.w_mode;
							}
							break;
					}
				}
				// pick the key that matches the selected AP's security mode
				set_security_mode=old_seleted_mode;
				// If no entry matched, old_seleted_mode may still be -1; then no case runs and
				// wifi_set[1] keeps its earlier value.
				switch (old_seleted_mode){
					case 0:
						wifi_set[1] = "";
						break;
					case 1:
						wifi_set[1] = osnwsd.wifi_wep_key;
						break;
					case 2:
						wifi_set[1] = osnwsd.wifi_wpa_key;
						break;
				}
			}
		}	
		// Set again outside the branches so that the label matches wifi_select_ssid in every case.
		text.setText(wifi_select_ssid);

		// Network parameters are copied even with Wi-Fi off, so the details screen gets the values
		// from the last reply.
		wifi_dhcp = osnwsd.wifi_dhcp;
		wifi_ip_addr = osnwsd.wifi_ip_addr;
		wifi_subnetmast = osnwsd.wifi_netmask;
		wifi_getway = osnwsd.wifi_getway;
		wifi_dns1 = osnwsd.wifi_dns1;
		wifi_dns2 = osnwsd.wifi_dns2;

		// Fills slot i + 1 from entry w(i + 1) for each reported entry. Slots past count_list keep
		// whatever they held, but they lie beyond the adapter count set below and are not drawn.
		if(cb.isChecked()==true){
			count_list=osnwsd.count;
			for (int i=0;i<count_list;i++){
				switch(i){
					case 0:
						wifi_list1=osnwsd.w1.w_ssid;
						strength1=osnwsd.w1.w_strength;
						mode1=osnwsd.w1.w_mode;
						break;
					case 1:
						wifi_list2=osnwsd.w2.w_ssid;
						strength2=osnwsd.w2.w_strength;
						mode2=osnwsd.w2.w_mode;
						break;
					case 2:
						wifi_list3=osnwsd.w3.w_ssid;
						strength3=osnwsd.w3.w_strength;
						mode3=osnwsd.w3.w_mode;
						break;
					case 3:
						wifi_list4=osnwsd.w4.w_ssid;
						strength4=osnwsd.w4.w_strength;
						mode4=osnwsd.w4.w_mode;
						break;
					case 4:
						wifi_list5=osnwsd.w5.w_ssid;
						strength5=osnwsd.w5.w_strength;
						mode5=osnwsd.w5.w_mode;
						break;
					case 5:
						wifi_list6=osnwsd.w6.w_ssid;
						strength6=osnwsd.w6.w_strength;
						mode6=osnwsd.w6.w_mode;
						break;
					case 6:
						wifi_list7=osnwsd.w7.w_ssid;
						strength7=osnwsd.w7.w_strength;
						mode7=osnwsd.w7.w_mode;
						break;
					case 7:
						wifi_list8=osnwsd.w8.w_ssid;
						strength8=osnwsd.w8.w_strength;
						mode8=osnwsd.w8.w_mode;
						break;
					case 8:
						wifi_list9=osnwsd.w9.w_ssid;
						strength9=osnwsd.w9.w_strength;
						mode9=osnwsd.w9.w_mode;
						break;
					case 9:
						wifi_list10=osnwsd.w10.w_ssid;
						strength10=osnwsd.w10.w_strength;
						mode10=osnwsd.w10.w_mode;
						break;
					case 10:
						wifi_list11=osnwsd.w11.w_ssid;
						strength11=osnwsd.w11.w_strength;
						mode11=osnwsd.w11.w_mode;
						break;
					case 11:
						wifi_list12=osnwsd.w12.w_ssid;
						strength12=osnwsd.w12.w_strength;
						mode12=osnwsd.w12.w_mode;
						break;
					case 12:
						wifi_list13=osnwsd.w13.w_ssid;
						strength13=osnwsd.w13.w_strength;
						mode13=osnwsd.w13.w_mode;
						break;
					case 13:
						wifi_list14=osnwsd.w14.w_ssid;
						strength14=osnwsd.w14.w_strength;
						mode14=osnwsd.w14.w_mode;
						break;
					case 14:
						wifi_list15=osnwsd.w15.w_ssid;
						strength15=osnwsd.w15.w_strength;
						mode15=osnwsd.w15.w_mode;
						break;
					case 15:
						wifi_list16=osnwsd.w16.w_ssid;
						strength16=osnwsd.w16.w_strength;
						mode16=osnwsd.w16.w_mode;
						break;
					case 16:
						wifi_list17=osnwsd.w17.w_ssid;
						strength17=osnwsd.w17.w_strength;
						mode17=osnwsd.w17.w_mode;
						break;
					case 17:
						wifi_list18=osnwsd.w18.w_ssid;
						strength18=osnwsd.w18.w_strength;
						mode18=osnwsd.w18.w_mode;
						break;
					case 18:
						wifi_list19=osnwsd.w19.w_ssid;
						strength19=osnwsd.w19.w_strength;
						mode19=osnwsd.w19.w_mode;
						break;
					case 19:
						wifi_list20=osnwsd.w20.w_ssid;
						strength20=osnwsd.w20.w_strength;
						mode20=osnwsd.w20.w_mode;
						break;
					case 20:
						wifi_list21=osnwsd.w21.w_ssid;
						strength21=osnwsd.w21.w_strength;
						mode21=osnwsd.w21.w_mode;
						break;
					case 21:
						wifi_list22=osnwsd.w22.w_ssid;
						strength22=osnwsd.w22.w_strength;
						mode22=osnwsd.w22.w_mode;
						break;
					case 22:
						wifi_list23=osnwsd.w23.w_ssid;
						strength23=osnwsd.w23.w_strength;
						mode23=osnwsd.w23.w_mode;
						break;
					case 23:
						wifi_list24=osnwsd.w24.w_ssid;
						strength24=osnwsd.w24.w_strength;
						mode24=osnwsd.w24.w_mode;
						break;
					case 24:
						wifi_list25=osnwsd.w25.w_ssid;
						strength25=osnwsd.w25.w_strength;
						mode25=osnwsd.w25.w_mode;
						break;
					case 25:
						wifi_list26=osnwsd.w26.w_ssid;
						strength26=osnwsd.w26.w_strength;
						mode26=osnwsd.w26.w_mode;
						break;
					case 26:
						wifi_list27=osnwsd.w27.w_ssid;
						strength27=osnwsd.w27.w_strength;
						mode27=osnwsd.w27.w_mode;
						break;
					case 27:
						wifi_list28=osnwsd.w28.w_ssid;
						strength28=osnwsd.w28.w_strength;
						mode28=osnwsd.w28.w_mode;
						break;
					case 28:
						wifi_list29=osnwsd.w29.w_ssid;
						strength29=osnwsd.w29.w_strength;
						mode29=osnwsd.w29.w_mode;
						break;
					case 29:
						wifi_list30=osnwsd.w30.w_ssid;
						strength30=osnwsd.w30.w_strength;
						mode30=osnwsd.w30.w_mode;
						break;
					case 30:
						wifi_list31=osnwsd.w31.w_ssid;
						strength31=osnwsd.w31.w_strength;
						mode31=osnwsd.w31.w_mode;
						break;
					case 31:
						wifi_list32=osnwsd.w32.w_ssid;
						strength32=osnwsd.w32.w_strength;
						mode32=osnwsd.w32.w_mode;
						break;
					case 32:
						wifi_list33=osnwsd.w33.w_ssid;
						strength33=osnwsd.w33.w_strength;
						mode33=osnwsd.w33.w_mode;
						break;
					case 33:
						wifi_list34=osnwsd.w34.w_ssid;
						strength34=osnwsd.w34.w_strength;
						mode34=osnwsd.w34.w_mode;
						break;
					case 34:
						wifi_list35=osnwsd.w35.w_ssid;
						strength35=osnwsd.w35.w_strength;
						mode35=osnwsd.w35.w_mode;
						break;
					case 35:
						wifi_list36=osnwsd.w36.w_ssid;
						strength36=osnwsd.w36.w_strength;
						mode36=osnwsd.w36.w_mode;
						break;
					case 36:
						wifi_list37=osnwsd.w37.w_ssid;
						strength37=osnwsd.w37.w_strength;
						mode37=osnwsd.w37.w_mode;
						break;
					case 37:
						wifi_list38=osnwsd.w38.w_ssid;
						strength38=osnwsd.w38.w_strength;
						mode38=osnwsd.w38.w_mode;
						break;
					case 38:
						wifi_list39=osnwsd.w39.w_ssid;
						strength39=osnwsd.w39.w_strength;
						mode39=osnwsd.w39.w_mode;
						break;
					case 39:
						wifi_list40=osnwsd.w40.w_ssid;
						strength40=osnwsd.w40.w_strength;
						mode40=osnwsd.w40.w_mode;
						break;
					case 40:
						wifi_list41=osnwsd.w41.w_ssid;
						strength41=osnwsd.w41.w_strength;
						mode41=osnwsd.w41.w_mode;
						break;
					case 41:
						wifi_list42=osnwsd.w42.w_ssid;
						strength42=osnwsd.w42.w_strength;
						mode42=osnwsd.w42.w_mode;
						break;
					case 42:
						wifi_list43=osnwsd.w43.w_ssid;
						strength43=osnwsd.w43.w_strength;
						mode43=osnwsd.w43.w_mode;
						break;
					case 43:
						wifi_list44=osnwsd.w44.w_ssid;
						strength44=osnwsd.w44.w_strength;
						mode44=osnwsd.w44.w_mode;
						break;
					case 44:
						wifi_list45=osnwsd.w45.w_ssid;
						strength45=osnwsd.w45.w_strength;
						mode45=osnwsd.w45.w_mode;
						break;
					case 45:
						wifi_list46=osnwsd.w46.w_ssid;
						strength46=osnwsd.w46.w_strength;
						mode46=osnwsd.w46.w_mode;
						break;
					case 46:
						wifi_list47=osnwsd.w47.w_ssid;
						strength47=osnwsd.w47.w_strength;
						mode47=osnwsd.w47.w_mode;
						break;
					case 47:
						wifi_list48=osnwsd.w48.w_ssid;
						strength48=osnwsd.w48.w_strength;
						mode48=osnwsd.w48.w_mode;
						break;
					case 48:
						wifi_list49=osnwsd.w49.w_ssid;
						strength49=osnwsd.w49.w_strength;
						mode49=osnwsd.w49.w_mode;
						break;
					case 49:
						wifi_list50=osnwsd.w50.w_ssid;
						strength50=osnwsd.w50.w_strength;
						mode50=osnwsd.w50.w_mode;
						break;
				}
			}
			// Reset, then add, so the adapter shows exactly count_list rows: a reply with count 7
			// shows positions 0 to 6.
			listAdapter.count=0;
			listAdapter.count += count_list;
			listAdapter.notifyDataSetChanged();
		}
		//----------inputdata_for_wifi_ap_list----------//

		// hide the list view when Wi-Fi is not enabled
		if (!cb.isChecked()){
			// GONE removes the footer's space when Wi-Fi is off.
			view.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows a dialog listing osnwsd's SSID, both keys, IP address, netmask, gateway and DHCP flag,
	 * one per line. osnwsd must already hold a reply.
	 */
	private void showWifiInfo( View v) {
		String detail = "SSID:" + osnwsd.wifi_ssid + "\nWEP:" + osnwsd.wifi_wep_key+
				"\nWPA:" + osnwsd.wifi_wpa_key+ "\nIP:" + osnwsd.wifi_ip_addr+
				"\nMASK:" + osnwsd.wifi_netmask+ "\nGATEWAY:" + osnwsd.wifi_getway+
				"\nDHCP:" + osnwsd.wifi_dhcp + "\n";				
		LayoutInflater factory = LayoutInflater.from(v.getContext());
		View del_view = factory.inflate(R.layout.device_detail_layout, null);
		TextView det_txt = (TextView) del_view.findViewById(R.id.detailText);
		
		det_txt.setText(detail);
		new AlertCustomDialog(view.getContext())
				.setTitle("Connect WiFi Info")
				.setView(del_view)
				.setPositiveButton("OK", null).create().show();
	}
		
	/**
	 * Keeps lastItem for onActivityResult. With firstVisibleItem 2 and 5 visible items, lastItem
	 * is 6. The footer counts as an item, so when it is on screen lastItem can equal
	 * listAdapter.count, the first unused slot.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		lastItem = firstVisibleItem + visibleItemCount - 1;
		if(listAdapter.count >= count){
			list.removeFooterView(view);
		}
	}
	/**
	 * Only records the new scroll state.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;

	}

	/**
	 * Sends the Wi-Fi on/off state alone (tag 90) as message type 102; the checkbox uses it when
	 * Wi-Fi is turned off. A progress dialog blocks the screen while the task runs, and a back
	 * press marks the task cancelled and closes the activity.
	 */
	private class SetOtherSettingsNetworkWifiStatusTask extends AsyncTask<String, Void, byte[]> {
		private final CustomProgressDialog dialog;
		boolean cancelled = false;

		private SetOtherSettingsNetworkWifiStatusTask() {
			// The dialog is created in the constructor and shown in onPreExecute.
			dialog = CustomProgressDialog.createDialog(OtherSettingsnetwork.this );
		}

		@Override
		protected void onPreExecute() {
			// Touches outside the dialog do not dismiss it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {	
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Only the first back press is handled (repeat count 0). Returning true
					// consumes the key, so it is not handled a second time.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						Log.d("xxxx", "recvd keycode_back, ignore it!");
						// onPostExecute checks this flag and drops the reply once the activity is
						// closing.
						cancelled = true;
						dialog.dismiss();
						OtherSettingsnetwork.this.finish();
						return true;
					}
					return false;
				}
			});
			try {
				if(!dialog.isShowing()){
					dialog.show();
				}
			} catch (WindowManager.BadTokenException e) {
				Log.i("mCamView-OtherSettingsnetwork", e.toString());
			}
		}

		/**
		 * Builds the request, sends it to the local service and blocks for one reply datagram.
		 * Returns the 1514-byte receive buffer, or null on a timeout or on an I/O, host or socket
		 * error.
		 */
		@Override
		protected  byte[] doInBackground(String... target) {
			DatagramSocket sock = null;
			try {
				String oid_data = target[0];
				sock = new DatagramSocket();
				// 65 000 ms: receive throws a timeout after 65 seconds without a reply.
				sock.setSoTimeout(65000);

				// camId must encode to at least nine bytes, since bytes 0 to 8 are indexed
				// directly below.
				byte[] o_id = EncodingUtils.getBytes(oid_data, "UTF-8");	// the first 9 bytes are copied
				byte[] username = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

				// 34 bytes of framing plus both credential strings: 20 for the header and id, 3
				// before each credential (a zero byte, the tag and the length), 7 for the zero
				// ending the password plus tag 90 with its length and four value bytes, and 1 for
				// the terminator. A 5-byte account and a 4-byte password give 43 bytes, and byte 3
				// then holds 39.
				byte[] pkt = new byte[34 + username.length + password.length];
				pkt[0] = (byte) 0xAB;
				pkt[1] = (byte) 0xCD;
				pkt[2] = 0;
				pkt[3] = (byte) (pkt.length - 4);	// sizeof packet content
				pkt[4] = 1;	// format version;

				pkt[5] = 102;	// message type
				pkt[6] = 1;
				pkt[7] = 1;
				pkt[8] = 1;

				pkt[9] = 2;
				pkt[10] = 10;
				// The nine id bytes go to positions 11 to 19, followed by a zero.
				pkt[11] = o_id[0];
				pkt[12] = o_id[1];
				pkt[13] = o_id[2];
				pkt[14] = o_id[3];
				pkt[15] = o_id[4];
				pkt[16] = o_id[5];
				pkt[17] = o_id[6];
				pkt[18] = o_id[7];
				pkt[19] = o_id[8];
				pkt[20] = 0;

				// tag 14: user name
				pkt[21] = 14;
				// The length counts the string plus one; the extra byte is the zero written right
				// after it.
				pkt[22] = (byte) (username.length + 1);
				for(int i=0; i<username.length; i++)
					pkt[23+i] = username[i];

				// tag 15: password
				pkt[23+ username.length] = 0;
				pkt[24+ username.length] = 15;
				pkt[25+ username.length] = (byte) (password.length + 1);
				for(int i=0; i< password.length; i++)
					pkt[26+ username.length +i] = password[i];

				pkt[26+ username.length+ password.length] = 0;
				pkt[27+ username.length+ password.length] = 90;	// wifi_scan_status_tag
				// Tag 90 takes a four-byte big-endian value: state 1 is sent as 00 00 00 01.
				pkt[28+ username.length+ password.length] = 4;
			      final byte[] wifi_scan_state_arr = toByteArray(wifi_scan_state);
			        Log.i("mCamView-OtherSettingsnetwork", "wifi_scan_state = " + wifi_scan_state);			        
			        pkt[29+ username.length+ password.length] = wifi_scan_state_arr[0];
			        pkt[30+ username.length+ password.length] = wifi_scan_state_arr[1];
			        pkt[31+ username.length+ password.length] = wifi_scan_state_arr[2];
			        pkt[32+ username.length+ password.length] = wifi_scan_state_arr[3];
			        // 0xFE terminates the field list.
			        pkt[33+ username.length+ password.length] = (byte) 0xFE;

				// The request goes to a service listening on this device at UDP port 6037.
				InetAddress who = InetAddress.getByName("127.0.0.1");

				DatagramPacket do_send = new DatagramPacket(pkt, pkt.length, who, 6037);

				try {
					sock.send(do_send);
									
					// 1514 bytes is the largest reply accepted; receive truncates a longer
					// datagram to this size.
					byte[] readBuff = new byte[1514];
					
				    DatagramPacket pkt1 = new DatagramPacket(readBuff, readBuff.length);					    
				    sock.receive(pkt1); 
				    sock.close();
				    // The whole buffer is returned, not just the received length; parseReply
				    // relies on the length field in the header instead.
				    return   readBuff;
				}catch(InterruptedIOException iio_e) {
					Log.i("mCamView-OtherSettingsnetwork", "sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e("mCamView-OtherSettingsnetwork", "IOException, ie = " + ie.toString());
					return null;
				}
			} catch (UnknownHostException uhe) {
				Log.e("mCamView-OtherSettingsnetwork", "UnknownHostException, uhe = " + uhe.toString());
				return null;
			} catch (SocketException se) {
				Log.e("mCamView-OtherSettingsnetwork", "SocketException = " + se.toString());
				return null;
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			return null;
		}
		/**
		 * Big-endian encoding of an int. The loop fills from index 3 down, taking the low byte
		 * each time, so 1 becomes 00 00 00 01 and 0x01020304 becomes 01 02 03 04. Negative values
		 * keep their two's-complement bytes: -1 gives FF FF FF FF.
		 */
		public byte[] toByteArray(int value)
		{
			byte[] b = new byte[4];
			for (int i = b.length - 1; i > -1; i--)
			{
				b[i] = new Integer(value & 0xff).byteValue();
				value = value >> 8;
			}
			return b;
		}

		/**
		 * Does nothing after a back press. The reply is handled only while the progress dialog is
		 * still showing. A null reply or any non-zero parse result shows an error whose OK closes
		 * the activity; a zero result leaves the screen as the checkbox handler set it.
		 */
		@Override
		protected void onPostExecute( byte[] result) {
			if (cancelled) {
				return;
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
				int errId = 0;
				if (result == null) {
					errId = R.string.settings_updated_failed;
					MsgDialog temp = new MsgDialog(OtherSettingsnetwork.this,
							R.string.error, errId, false, R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									OtherSettingsnetwork.this.finish();
								}
							});
					try {
						temp.Show();
					} catch (WindowManager.BadTokenException e) {
						Log.i("mCamView-OtherSettingsnetwork", e.toString());
					}

				} else {
					int failed_reason = parseReply(result);
					if (failed_reason != 0) {
						// Reason 5 gets the read-failed text. 4 and every other code, including
						// the negative header errors, get the update-failed text.
						switch (failed_reason) {
						case 4:
							errId = R.string.settings_updated_failed;
							break;
						case 5:
							errId = R.string.get_settings_failed;
							break;
						default:
							errId = R.string.settings_updated_failed;
							break;
						}
						Log.e("mCamView-OtherSettingsnetwork", "Faield reason = " + failed_reason
								+ ". errId = " + errId);
						MsgDialog temp = new MsgDialog(OtherSettingsnetwork.this,
								R.string.error, errId, false, R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										OtherSettingsnetwork.this.finish();
									}
								});
						try {
							temp.Show();
						} catch (WindowManager.BadTokenException e) {
							Log.i("mCamView-OtherSettingsnetwork", e.toString());
						}
					}
				}
			}
		}

		/**
		 * Validates a reply and extracts its outcome. The magic AB CD, version 1 and reply type
		 * 103 must match, or -1, -2 or -3 is returned. Tag/length/value entries are then walked
		 * from byte 6: tag 9 holds the response code, tag 10 the failure reason and tag 40 a model
		 * id. Returns 0 when the response code is 0, otherwise the failure reason, which defaults
		 * to 1 when tag 10 is absent.
		 */
		int parseReply(byte[] pkt) {
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
				Log.e("mCamView-OtherSettingsnetwork", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}

			if (1 != pkt[4]) {
				Log.e("mCamView-OtherSettingsnetwork", String.format("message format version %d incorrect",
						pkt[4]));
				return -2;
			}

			if (103 != pkt[5]) {
				Log.e("mCamView-OtherSettingsnetwork", String.format(
						"message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)",
						pkt[5], 103));
				return -3;
			}

			// Big-endian unsigned length from bytes 2 and 3: 00 2A gives 42.
			int len = (Utility.toUnsigned(pkt[2]) << 8)
					+ Utility.toUnsigned(pkt[3]);
			int pos = 6;
			int tagId;
			int tagLen;

			byte response_code = 1;
			byte failed_reason = 1;
			byte modelID = 0;

			// Each step reads a tag and a one-byte length, then skips 2 + length bytes. With bytes
			// 6 to 8 equal to 09 01 00, the response code becomes 0 and pos moves to 9. The loop
			// stops once pos reaches the length value.
			while (pos < len) {
				tagId = pkt[pos];
				tagLen = Utility.toUnsigned(pkt[pos + 1]);
				switch (tagId) {
				case 1:
					break;
				case 10:
					failed_reason = pkt[pos + 2];
					break;
				case 9:
					response_code = pkt[pos + 2];
					break;
				case 40:
					modelID = pkt[pos +2];
				break;
				default:
					Log.e(
							"mCamView-OtherSettingsnetwork",
							String.format("unknown variable 0x%x", pkt[pos]));
					break;
				}// switch(tagId)

				pos += tagLen + 2;
			}// while(pos<len)

			Log
					.d("mCamView-OtherSettingsnetwork",
							"Parse done!");
			if (0 == response_code)
			{
				Log.i("mCamView-OtherSettingsnetwork", String.format("Play success! modelID = %d", modelID));
				return 0;
			}
			else 
			{
				Log.e("mCamView-OtherSettingsnetwork", String.format(
						"responseCode = %d, failedReason = %d", response_code,
						failed_reason));
				return failed_reason;
			}
		}
	};
	/**
	 * Writes the value least significant byte first: 0x01020304 gives 04 03 02 01. The four bytes
	 * are also logged.
	 */
	public byte[] htonl(long l) {
		byte[] res = new byte[4];
		for (int i = 0; i < 4; i++)
			res[i] = new Long((l >> (i << 3)) & 0xff).byteValue();
		Log.i("mCamView-OtherSettingsnetwork", String.format("res 0x%x-0x%x-0x%x-0x%x", res[0], res[1], res[2],res[3]));
		return res;
	}
	/**
	 * Reads a byte as unsigned: (byte) 0xFE gives 254 rather than -2.
	 */
	public static int unsignedToBytes(byte b) {
	    return b & 0xFF;
	  }
	/**
	 * Sends the same scan-state request as SetOtherSettingsNetworkWifiStatusTask, built with a
	 * running cursor, and waits up to 70 s. A missing or failed reply is retried once through
	 * set_wifi_settings_resend before an error closes the activity; success empties the list.
	 */
	private class SetOtherSettingsNetworkDisableTask extends
			AsyncTask<String, Void, byte[]> {
		boolean cancelled = false;
		private final CustomProgressDialog dialog;

		private SetOtherSettingsNetworkDisableTask() {
			dialog = CustomProgressDialog
					.createDialog(OtherSettingsnetwork.this);
		}

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& (event.getRepeatCount() == 0)) {
						Log.d("xxxx", "recvd keycode_back, ignore it!");
						cancelled = true;
						dialog.dismiss();
						OtherSettingsnetwork.this.finish();
						// return ignore it.
						return true;
					}

					return false;
				}

			});
			try {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			} catch (WindowManager.BadTokenException e) {
				Log.i("mCamView-OtherSettingsnetwork", e.toString());
			}
		}

		@Override
		protected byte[] doInBackground(String... params) {
			String id = params[0];
			byte[] response = null;
			String IP = "127.0.0.1";
			int PORT = 6037;
			// 70 000 ms receive timeout.
			int TIMEOUT = 70000;
			DatagramSocket _sock = null;
			InetAddress address = null;
			DatagramPacket pkt_send = null;
			DatagramPacket pkt = null;

			try {
					_sock = new DatagramSocket();
					_sock.setSoTimeout(TIMEOUT);
				
					byte[] c_id = EncodingUtils.getBytes(id, "UTF-8");
					byte[] admin_u = EncodingUtils.getBytes(Admin_data[0],"UTF-8");
					byte[] admin_p = EncodingUtils.getBytes(Admin_data[1],"UTF-8");
					// The same 34 bytes of framing as the status task, plus both credential
					// strings.
					int pkt_len = 34 + admin_u.length + admin_p.length;
					byte[] buf = new byte[pkt_len];
					// cursor is the next write position; each write advances it.
					int cursor = 0;
					// magic
					buf[cursor++] = (byte) 0xAB;
					buf[cursor++] = (byte) 0xCD;

					// packet len
					buf[cursor++] = (byte) 0;
					buf[cursor++] = (byte) (pkt_len - 4);

					// MessageFormatVersion
					buf[cursor++] = 1;

					// MessageType
					buf[cursor++] = 0x66;

					// FromRole
					buf[cursor++] = 1;

					// ToRole
					buf[cursor++] = 1;

					// FromId
					buf[cursor++] = 1;
					buf[cursor++] = 2;

					// ToId;
					buf[cursor++] = 10;

					// ID
					buf[cursor++] = c_id[0];
					buf[cursor++] = c_id[1];
					buf[cursor++] = c_id[2];
					buf[cursor++] = c_id[3];
					buf[cursor++] = c_id[4];
					buf[cursor++] = c_id[5];
					buf[cursor++] = c_id[6];
					buf[cursor++] = c_id[7];
					buf[cursor++] = c_id[8];

					// TLV_HDR Variable ID
					buf[cursor++] = 0;
					buf[cursor++] = 14;

					// Length 
					buf[cursor++] = (byte) (admin_u.length + 1);

					// Value
					for (int i = 0; i < admin_u.length; i++)
						buf[cursor + i] = admin_u[i];

					// The loop writes at cursor + i without moving cursor, so the cursor is
					// advanced by the string length here and lands on the zero that follows.
					cursor += admin_u.length;

					// ADMIN_PASSWORD
					buf[cursor++] = 0;
					buf[cursor++] = 15;

					// Length 
					buf[cursor++] = (byte) (admin_p.length + 1);

					// Value
					for (int i = 0; i < admin_p.length; i++)
						buf[cursor + i] = admin_p[i];

					cursor += admin_p.length;

					// wifi scan state
					buf[cursor++] = 0;
					buf[cursor++] = 90;

					// Length 
					buf[cursor++] = (byte) 4;

					// Value
					byte[] enable = toByteArray(wifi_scan_state);

					buf[cursor++] = enable[0];
					buf[cursor++] = enable[1];
					buf[cursor++] = enable[2];
					buf[cursor++] = enable[3];

					// Tag
					buf[cursor++] = (byte) 0xFE;

					address = InetAddress.getByName(IP);

					// Sent to the local service on UDP port 6037.
					pkt_send = new DatagramPacket(buf, buf.length, address, PORT);

					// The receive packet wraps its own fresh 1514-byte array.
					pkt = new DatagramPacket(new byte[1514], 1514);

					try {
						_sock.send(pkt_send);
						_sock.receive(pkt);
						// getData returns that backing array, all 1514 bytes, not a copy trimmed
						// to the datagram's length.
						response = pkt.getData();
						_sock.close();
					} catch (InterruptedIOException i) {
						/* Timeout had occurred */
						Log.i("mCamView-OtherSettingsnetwork", "sock.receive timeout!!!");
					} catch (IOException e) {
						Log.e("mCamView-OtherSettingsnetwork", "IOException, ie = " + e.toString());
					}
			} catch (UnknownHostException e) {
				Log.e("mCamView-OtherSettingsnetwork", "UnknownHostException, uhe = " + e.toString());
			} catch (SocketException e) {
				Log.e("mCamView-OtherSettingsnetwork", "SocketException = " + e.toString());
			} finally {
				if(_sock!=null)
					_sock.close();
			}
			// Null unless a reply arrived.
			return response;
		}

		/**
		 * Ignored after a back press and handled only while the dialog shows; the dialog is
		 * dismissed on both the null and the non-null path.
		 */
		@Override
		protected void onPostExecute(byte[] res) {
			if (cancelled)
				return;
			if (dialog.isShowing()) {
				if (res != null) {
					dialog.dismiss();
				}

				if (res == null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					// The one retry is shared through the activity field. The decrement runs right
					// after execute, before the new task can report on the main thread, so the
					// retry finds the budget at 0 and shows the error if it fails too.
					if (set_wifi_settings_resend>0) {
						new SetOtherSettingsNetworkDisableTask()
								.execute(cd.camId);
						set_wifi_settings_resend--;
					} else {
						MsgDialog msgDialog = new MsgDialog(
								OtherSettingsnetwork.this, R.string.error,
								R.string.settings_updated_failed, false,
								R.string.ok,
								new AlertCustomDialog.positiveClick() {
									public void onClick(
											DialogInterface dialog, int id) {
										// Do ok stuff here
										OtherSettingsnetwork.this.finish();
									}
								});
						try {
							msgDialog.Show();
						} catch (WindowManager.BadTokenException e) {
							Log.i("mCamView-OtherSettingsnetwork", e.toString());
						}
					}
				} else {
					int parseResult = parseReply(res);
					if (parseResult == 0) {
						// Success empties the row list.
						listAdapter.count = 0;
						listAdapter.notifyDataSetChanged();
						return;
					} else {
						int errId = R.string.settings_updated_failed;

						// Reason 8 maps to the generic error text, 5 to read-failed, and anything
						// else to update-failed.
						switch (parseResult) {
						case 8:
							errId = R.string.error;
							break;
						case 4:
							errId = R.string.settings_updated_failed;
							break;
						case 5:
							errId = R.string.get_settings_failed;
							break;
						}
						Log.e("mCamView-OtherSettingsnetwork", "Faield reason = " + parseResult
								+ ". errId = " + errId);
						// Failed replies use up the same single retry as missing ones.
						if (set_wifi_settings_resend > 0) {
							new SetOtherSettingsNetworkDisableTask()
									.execute(cd.camId);
							set_wifi_settings_resend--;
						} else {
							MsgDialog msgDialog = new MsgDialog(
									OtherSettingsnetwork.this, R.string.error,
									errId, false, R.string.ok,
									new AlertCustomDialog.positiveClick() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Do ok stuff here
											OtherSettingsnetwork.this.finish();
										}
									});
							try {
								msgDialog.Show();
							} catch (WindowManager.BadTokenException e) {
								Log.i("mCamView-OtherSettingsnetwork", e.toString());
							}
						}
					}
				}
			}
		}

		/**
		 * The same checks as the status task's parser, but bounded: limit is the smaller of the
		 * header length and the buffer size, and the loop needs pos + 1 inside it to read an
		 * entry's length. Tags 9 and 10 are read only when their value byte lies inside the
		 * buffer. Tag 40 is not recognised here and is logged as unknown.
		 */
		int parseReply(byte[] pkt) {
			int pos;
			int packet_len;
			byte responseCode = 1;
			byte failedReason = 1;
			if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
				Log.e("mCamView-OtherSettingsnetwork",String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}

			if (1 != pkt[4]) {
				Log.e("mCamView-OtherSettingsnetwork", String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			if (103 != pkt[5]) {
				Log.e("mCamView-OtherSettingsnetwork",String.format("message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)", pkt[5], 103));
				return -3;
			}

			packet_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			int limit = Math.min(packet_len, pkt.length);
			pos = 6;

			// walk the TLV entries: type, length, value
			while (pos + 1 < limit) {
				switch (pkt[pos]) {
				case 9:
					if (pos + 2 < pkt.length)
						responseCode = pkt[pos + 2];
					break;
				case 10:
					if (pos + 2 < pkt.length)
						failedReason = pkt[pos + 2];
					break;
				
				case 1:
					break;
				default:
					Log.e("mCamView-OtherSettingsnetwork",String.format("unknown variable 0x%x", pkt[pos]));
					break;
				}
				// Skip the tag byte, the length byte and the value.
				pos += 2 + Utility.toUnsigned(pkt[pos + 1]);
			}
			Log.d("mCamView-OtherSettingsnetwork", "Parse done!");
			
			if (0 == responseCode)
				return 0;

			Log.e("mCamView-OtherSettingsnetwork",String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			
			return failedReason;
		}

		/**
		 * The same big-endian encoding as the status task's helper: 0x12 becomes 00 00 00 12.
		 */
		public byte[] toByteArray(int value) {
			byte[] ret = new byte[4];
			for (int x = 3; x > -1; x--) {
				ret[x] = new Integer(value & 0xFF).byteValue();
				value >>= 8;
			}
			return ret;
		}
	}

	
    /**
     * Sends the chosen network as message type 102: scan state, SSID, security mode and, for WEP
     * or WPA, the encrypt setting and key. It reads the activity fields wifi_set,
     * set_security_mode, set_wep_encrypt or set_wpa_encrypt, wifi_scan_state and Admin_data as
     * they stand when doInBackground runs. On success the label and highlighted row switch to
     * set_wifi_ssid.
     */
    private class SetOtherSettingsNetworkWifiTask extends AsyncTask<String, Void, byte[]>{
    	/**
    	 * Progress dialog created with the task object and shown in onPreExecute.
    	 */
    	CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsnetwork.this);
    	boolean cancelled = false;
    	@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

					if (keyCode == KeyEvent.KEYCODE_BACK &&
						event.getRepeatCount() == 0) {
						Log.d("xxxx", "recvd keycode_back, ignore it!" );
						cancelled = true;
						dialog.dismiss();
						finish();
						return true;
					} else {
						return false;
					}
				}
			});	

				try {
					if (!dialog.isShowing())  dialog.show();
				} catch(WindowManager.BadTokenException e) {
					Log.i("mCamView-OtherSettingsnetwork", e.toString());
				}			
		}

		protected byte[] doInBackground(final String... uidStr) {
        	DatagramSocket socket = null;
        	try {
        		socket = new DatagramSocket();
        		// 155 000 ms, the longest wait of the tasks here.
        		socket.setSoTimeout(155 * 1000);

        		final int MAX_UDP_LEN = 1514;
	            
	            byte[] SID = EncodingUtils.getBytes(uidStr[0], "UTF-8");
	            byte[] Admin_name = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
	            byte[] Admin_pwd = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
	            
	            // A null SSID sends an empty SSID and an empty key.
	            if(wifi_set[0] == null) {
	            	wifi_set[0] = "";
	            	wifi_set[1] = "";
	            }
	            // SSID and key are encoded as ASCII, while the id and the credentials use UTF-8.
	            byte[] Wifi_ssid = EncodingUtils.getAsciiBytes(wifi_set[0]);
	            byte[] Wifi_pwd = EncodingUtils.getAsciiBytes(wifi_set[1]);

                // Variable bytes: both credentials, the SSID and the key. The key length is
                // counted in every mode, but only modes 1 and 2 write the key.
                final int pld_len = Admin_name.length + Admin_pwd.length + Wifi_ssid.length + Wifi_pwd.length;
                final int total;
                // Fixed overhead is 43 bytes without a key section and 52 with one; the extra 9
                // are the six-byte encrypt entry, the key's tag and length, and the zero after the
                // key. With a 5-byte account, 4-byte password, 4-byte SSID and 8-byte WPA key,
                // pld_len is 21 and total is 73; the same values with mode 0 and an empty key give
                // 56.
                if(set_security_mode == 0) {
                	total = pld_len + 43;
                }
                else {
                	total = pld_len + 52;
                }
            	byte[] list_pkt = new byte[total];
            
	            list_pkt[0] = (byte) 0xab;
	            list_pkt[1] = (byte) 0xcd; 
	            list_pkt[2] = (byte) 0x00;
	            // The length field excludes the four bytes before it, so total 73 is sent as 69,
	            // written into the low byte with the high byte 0.
	            list_pkt[3] = (byte)(total - 4);
	            list_pkt[4] = 1;
	            list_pkt[5] = 102;
	            list_pkt[6] = 1;
	            list_pkt[7] = 1;
	            list_pkt[8] = 1;
	            list_pkt[9] = 2;
	            list_pkt[10] = 10;
	            
	            //startIndex of UID
	            list_pkt[11] = SID[0];
	            list_pkt[12] = SID[1];
	            list_pkt[13] = SID[2];
	            list_pkt[14] = SID[3];
	            list_pkt[15] = SID[4];
	            list_pkt[16] = SID[5];
	            list_pkt[17] = SID[6];
	            list_pkt[18] = SID[7];
	            list_pkt[19] = SID[8];
	            //end of UID
	            
	            //startIndex of Admin_name
	            list_pkt[20] = 0;
	            list_pkt[21] = 14;
	            // Account length plus one for the zero written after the string.
	            list_pkt[22] = (byte)(Admin_name.length + 1);
	            for(int i=0; i<Admin_name.length; i++) {
	                list_pkt[23 + i] = Admin_name[i];
	            }
	            // Zero ending the account; tag 15 and the password follow.
	            list_pkt[23 + Admin_name.length] = 0;
	            
	            list_pkt[24 + Admin_name.length] = 15;
	            list_pkt[25 + Admin_name.length] = (byte)(Admin_pwd.length + 1);
	            for(int i=0; i<Admin_pwd.length; i++) {
	                list_pkt[26 + Admin_name.length + i] = Admin_pwd[i];
	            }
	            // Zero ending the password.
	            list_pkt[26 + Admin_name.length + Admin_pwd.length] = 0;
	            //end of Admin_pwd
	            
	            list_pkt[27 + Admin_name.length + Admin_pwd.length] = 90;
	            // Tag 90's length is 4; the scan state follows in big-endian order.
	            list_pkt[28 + Admin_name.length + Admin_pwd.length] = 4;
	            byte[] byte_wifi_scan_state = toByteArray(wifi_scan_state);
	            for(int i=0; i<4; i++) {
	            	list_pkt[29 + Admin_name.length + Admin_pwd.length + i] = byte_wifi_scan_state[i];
	            }
	            
	            // Tag 91 holds the SSID; as with the credentials, its length counts a trailing
	            // zero.
	            list_pkt[33 + Admin_name.length + Admin_pwd.length] = 91;
	            list_pkt[34 + Admin_name.length + Admin_pwd.length] = (byte)(Wifi_ssid.length + 1);
	            for(int i=0; i<Wifi_ssid.length; i++) {
	                list_pkt[35 + Admin_name.length + Admin_pwd.length + i] = Wifi_ssid[i];
	                // Logs every SSID byte with its index.
	                Log.i("mCamView-OtherSettingsnetwork", String.format("wifi ssid [%d] =  %s", i, Wifi_ssid[i]));
	            }
	            list_pkt[35 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 0;
	            
	            // Tag 92 holds the security mode as four bytes: WPA (2) is sent as 00 00 00 02.
	            list_pkt[36 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 92;
	            list_pkt[37 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 4;
	            byte[] byte_set_security_mode = toByteArray(set_security_mode);
	            for(int i=0; i<4; i++) {
	            	list_pkt[38 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + i] = byte_set_security_mode[i];
	            }

	            // The key section follows tag 92 directly: WEP writes tags 93 and 94, WPA tags 95
	            // and 96. Other modes write nothing here, so only the terminator follows.
	            switch(set_security_mode) {
	            	case 1:
	                    // WEP: tag 93 carries set_wep_encrypt, so 64 is sent as 00 00 00 40, and
	                    // tag 94 then carries the key with its trailing zero.
	                    list_pkt[42 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 93;
	                    list_pkt[43 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 4;
	                    byte[] byte_set_wep_encrypt = toByteArray(set_wep_encrypt);
	                    for(int i=0; i<4; i++) {
	                    	list_pkt[44 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + i] = byte_set_wep_encrypt[i];
	                    }

	                    list_pkt[48 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 94;

	                    list_pkt[49 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = (byte)(Wifi_pwd.length + 1);

	                    for(int i=0; i<Wifi_pwd.length; i++) {
	                        list_pkt[50 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + i] = Wifi_pwd[i];
	                    }	                    
	                    list_pkt[50 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + Wifi_pwd.length] = 0;
	                    break;
	            	case 2:
	                    // WPA: tag 95 carries set_wpa_encrypt (1) and tag 96 carries the key.
	                    list_pkt[42 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 95;
	                    list_pkt[43 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 4;
	                    byte[] byte_set_wpa_encrypt = toByteArray(set_wpa_encrypt);
	                    for(int i=0; i<4; i++) {
	                    	list_pkt[44 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + i] = byte_set_wpa_encrypt[i];
	                    }

	                    list_pkt[48 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = 96;

	                    list_pkt[49 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length] = (byte)(Wifi_pwd.length + 1);

	                    for(int i=0; i<Wifi_pwd.length; i++) {
	                        list_pkt[50 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + i] = Wifi_pwd[i];
	                    }	                    
	                    list_pkt[50 + Admin_name.length + Admin_pwd.length + Wifi_ssid.length + Wifi_pwd.length] = 0;
	                    
	                    break;
	            }	            
	            // Both branches put the 0xFE terminator in the last byte.
	            if(set_security_mode == 0) {
	            	list_pkt[total-1] = (byte)0xfe;
	            }
	            else {
	            	list_pkt[total-1] = (byte)0xfe;
	            }
	            
	            InetAddress serverAddr;
	            try {
	                // Local service on UDP port 6037, as with the other tasks.
	                serverAddr = InetAddress.getByName("127.0.0.1");

	                    DatagramPacket sendPacket = new DatagramPacket(list_pkt, list_pkt.length, serverAddr, 6037);
	                    try {
	                         //Send request packet
	                         socket.send(sendPacket);
	                      
	                         //Receive response packet
	                         byte[] messages = new byte[MAX_UDP_LEN];
	                         DatagramPacket receivePacket = new DatagramPacket(messages, messages.length);
	                         socket.receive(receivePacket);

	                         socket.close();
	                         // Returns the full receive buffer; parseReply reads the length from
	                         // the header.
	                         return messages;
	                    } catch (IOException ie) {
	                         // This catch also takes receive timeouts, which are IOExceptions; the
	                         // method then returns null.
	                         Log.e("mCamView-OtherSettingsnetwork","IOException, ie = " + ie.toString());
	                    }

	            } catch (UnknownHostException uhe) {
	                Log.e("mCamView-OtherSettingsnetwork","UnknownHostException, uhe = " + uhe.toString());
	            }
        	}
        	catch (SocketException e) {
        		 Log.e("mCamView-OtherSettingsnetwork","SocketException = " + e.toString());
        	}
        	finally {
        		if (socket != null)
                    socket.close();
        	}

        	return null;
        }
 
    	/**
    	 * Dismisses the dialog first. A null reply shows an update-failed error whose OK closes
    	 * the activity. Parse result 0 updates the label, wifi_select_ssid and the highlighted
    	 * row; any other result shows a mapped error that also closes the activity on OK.
    	 */
    	@Override
        protected void onPostExecute(byte[] ret_msg) {
    		if(dialog.isShowing()) dialog.dismiss();
            if(ret_msg == null) {
            	AlertCustomDialog.positiveClick okClick = new AlertCustomDialog.positiveClick(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
            		
            	};
            	// A BadTokenException from a window that is already gone is swallowed.
            	MsgDialog dialogglOut = new MsgDialog(OtherSettingsnetwork.this, R.string.error, 
            			R.string.settings_updated_failed, false, R.string.ok, okClick);
            	try {
            		dialogglOut.Show();;
            	}catch(WindowManager.BadTokenException e) {
            	}
            }
            else {
            	int ret = parseReply(ret_msg);
            	
            	if (ret == 0) {
            		// Success: the tapped SSID becomes the selected one, and redrawing the rows
            		// moves the yellow highlight to it.
            		select_ap.setText(set_wifi_ssid);
            		wifi_select_ssid=set_wifi_ssid;
            		listAdapter.notifyDataSetChanged();
            	}
            	else {
            		// Default text when the reason is not 4, 5 or 8.
            		int errId = R.string.setsettings_set_video_settings_failed;
	        		switch(ret) {
	        			case 5:
	        				errId = R.string.get_settings_failed;
	        				break;
	        			case 4:
	        				errId = R.string.settings_updated_failed;
	        				break;
	        			case 8:
	        				errId = R.string.error;
	        				break;
	        		}
	        		Log.e("mCamView-OtherSettingsnetwork", "Faield reason = " + ret +". errId = "+errId);
	        		
	            	AlertCustomDialog.positiveClick okClick = new AlertCustomDialog.positiveClick(){
	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
	            		
	            	};
	            	MsgDialog dialogglOut = new MsgDialog(OtherSettingsnetwork.this, R.string.error, 
	        				errId, false, R.string.ok, okClick);
	            	try {
	            		dialogglOut.Show();;
	            	} catch(WindowManager.BadTokenException e) {
	            		Log.i("mCamView-OtherSettingsnetwork", e.toString());
	            	}
            	}
            }
        }
    	
        /**
         * Big-endian four-byte encoding, the same as the other tasks' helpers: set_wep_encrypt 127
         * becomes 00 00 00 7F.
         */
        public byte[] toByteArray(int value) {
        	byte[] Version = new byte[4];
        	for(int i=3; i>-1; i--) {
        		Version[i]=new Integer(value&0x000000ff).byteValue();
        		value >>= 8;
        	}
        	return Version;
        }

        /**
         * The same header checks as the other set parsers (magic, version 1, type 103). pkt_size
         * is capped at pkt.length - 1, so the length byte at i + 1 is inside the buffer. ret_err
         * holds tag 9 and ret_value tag 10. Returns 0 when ret_err is 0, otherwise ret_value,
         * which stays 1 if tag 10 is missing.
         */
        int parseReply(final byte[] pkt) {
        	int ret_err = 1;
        	if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
        		Log.e("mCamView-OtherSettingsnetwork", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
        		return -1;
        	}

        	if (1 != pkt[4]) {
        		Log.e("mCamView-OtherSettingsnetwork", String.format("message format version %d incorrect", pkt[4]));
        		return -2;
        	}

        	if (103 != pkt[5]) {
        		Log.e("mCamView-OtherSettingsnetwork", String.format("message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)", pkt[5], 103));
        		return -3;
        	}

        	final int pkt_size = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length - 1);
        	int i = 6;
        	int ret_value = 1;
        	while (i < pkt_size) {
        		switch(pkt[i]) {
        			case 1:
        				break;
        			case 9:
        				if (i + 2 < pkt.length) {
        					ret_err = pkt[i + 2];
        				}
        				break;
        			case 10:
        				if (i + 2 < pkt.length) {
        					ret_value = pkt[i + 2];
        				}
        				break;
        			default:
        				Log.e("mCamView-OtherSettingsnetwork", String.format("unknown variable 0x%x", pkt[i]));
        				break;
        		}
        		i += Utility.toUnsigned(pkt[i + 1]) + 2;//2 is the size of TID and length
        	}
        	Log.d("mCamView-OtherSettingsnetwork", "Parse done!");

        	if(ret_err == 0) {
        		return ret_err;
        	}
        	else {
        		Log.e("mCamView-OtherSettingsnetwork", String.format("responseCode = %d, failedReason = %d", ret_err, ret_value));
        		return ret_value;
        	}
        }   
    }
	
	//get the settings of this network_wifi page
	private class OtherSettingsWifiScaninfoTask extends AsyncTask<String, Void, byte[]>{
        /**
         * Reads the scan list and the stored Wi-Fi configuration (request type 100, reply type
         * 101). The dialog is built with the task object, and a back press closes the activity.
         * The reply is parsed into osnwsd and shown and, when isParseData is set, sent back 100 ms
         * later by a SetOtherSettingsNetworkWifiTask.
         */
        CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsnetwork.this);
        boolean cancelled = false;
        
        @Override
        protected void onPreExecute() {
        	dialog.setCanceledOnTouchOutside(false);
			
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        cancelled = true;
                        dialog.dismiss();
                        OtherSettingsnetwork.this.finish();
                        return true;
                    }
                    return false;
                }
            });
			try {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                Log.i("mCamView-OtherSettingsnetwork", e.toString());
            }
        }
		
		@Override
		protected byte[] doInBackground(String... cameraId){
			// The credentials are reloaded from the extras on every run and stored in Admin_data,
			// where the set tasks read them later.
			String admin_account = (String) bundle.getSerializable("admin_account"); 
	    	String admin_pw = (String) bundle.getSerializable("admin_pw");
	    	Admin_data[0] = admin_account;
	    	Admin_data[1] = admin_pw;
			
    		DatagramSocket sock = null ;
    		byte[] cameraIdBuf = null;
    		int dMsgPayloadSize = 0;
    		int admin_lth = 0;

    		byte[] rply = new byte[1514];
    		
			try {
				sock = new DatagramSocket() ;
				// 30 s receive timeout.
				sock.setSoTimeout(30000);
				
				// send a UDP packet
				cameraIdBuf = EncodingUtils.getBytes(cameraId[0], "UTF-8");
				byte[] buffer1 = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] buffer2 = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				admin_lth = buffer1.length + buffer2.length;
				// 80 bytes of framing: 20 for the header and id, 3 before each credential, 5 for
				// the zero ending the password plus tag 123, 48 for twelve more four-byte entries
				// and 1 for the terminator. A 5-byte account and a 4-byte password make an 89-byte
				// request with 85 in byte 3.
				dMsgPayloadSize = admin_lth + 80;
				
				byte[] buffer = new byte[dMsgPayloadSize];

				int i=0;
				buffer[i++] = (byte)0xab;
				buffer[i++] = (byte)0xcd;
				buffer[i++] = 0;
				buffer[i++] = (byte)(dMsgPayloadSize - 4);
				
				buffer[i++] = 1;
				// Message type 100; the matching reply type is 101.
				buffer[i++] = (byte)100;
				buffer[i++] = 1;
				buffer[i++] = 1;

				buffer[i++] = 1;
				buffer[i++] = (byte)2;
				buffer[i++] = (byte)10;
				
			//camId (always 9 bytes)
				for(int z=0 ; z < 9 ; z++)
					buffer[i++] = cameraIdBuf[z] ;

				// Zero after the id, then tag 14 for the account.
				buffer[i++] = 0;
				buffer[i++] = (byte)14;
				buffer[i++] = (byte)(buffer1.length+1);
				
			//admin User
				for(int z=0 ; z < buffer1.length ; z++){
					buffer[i++] = buffer1[z] ;
			    }
				buffer[i++] = 0;
				buffer[i++] = (byte)15;
				buffer[i++] = (byte)(buffer2.length+1);
				
			//admin Password
				for(int z=0 ; z < buffer2.length ; z++){
					buffer[i++] = buffer2[z] ;
			    }
				// Zero ending the password. Each tag that follows (123, 91 to 96 and 125 to 130)
				// is sent with length 2 and a zero value.
				buffer[i++] = 0;
				buffer[i++] = 123;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 91;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 92;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 93;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 94;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 95;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 96;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 125;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 126;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = 127;
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				// Tags 128 to 130 are above a Java byte's positive range; the cast keeps the bit
				// patterns 0x80 to 0x82.
				buffer[i++] = (byte)(128);
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = (byte)(129);
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;

				buffer[i++] = (byte)(130);
				buffer[i++] = 2;
				buffer[i++] = 0;
				buffer[i++] = 0;
				
				// Terminator; i now equals dMsgPayloadSize.
				buffer[i++] = (byte)0xfe;
				InetAddress destAddr = InetAddress.getByName("127.0.0.1");
				DatagramPacket pkt = new DatagramPacket(buffer, buffer.length, destAddr, 
								6037);
				
				try {
					sock.send(pkt);
					// The same variable is reused for the reply, which fills rply.
					pkt = new DatagramPacket(rply, rply.length);
					sock.receive(pkt);
					sock.close();
					// rply is returned whole; finally closes the socket again, which has no
					// further effect.
					return rply;
				}catch(InterruptedIOException iioe){
					// A timeout is logged and falls through to the final return null.
					Log.i("mCamView-OtherSettingsnetwork", "sock.receive timeout!!!");
				}catch(IOException ie){
					Log.e("mCamView-OtherSettingsnetwork", "IOException, ie = " + ie.toString());
					return null;
				}
			} catch (UnknownHostException uhe) {
				Log.e("mCamView-OtherSettingsnetwork", "UnknownHostException, uhe = " + uhe.toString());
				return null;
			}catch (SocketException se) {
				Log.e("mCamView-OtherSettingsnetwork", "SocketException = " + se.toString());
				return null;
			}finally {
				if (sock != null){
					sock.close();
				}
			}
			return null;
        }
        
		/**
		 * A null reply or a failed parse is retried once through scan_resend; after that an error
		 * closes the activity. A good reply replaces osnwsd, refreshes the screen and prepares
		 * wifi_set from the camera's stored configuration.
		 */
		@Override
		protected void onPostExecute(byte[] pkt) {
			if (dialog.isShowing()){
                dialog.dismiss();
            }
			if (pkt == null){
				if(scan_resend>0){
					(new OtherSettingsWifiScaninfoTask()).execute(cd.camId);
					scan_resend--;
				}else{
					AlertCustomDialog.positiveClick click = (di, which) -> OtherSettingsnetwork.this.finish();
					MsgDialog md = new MsgDialog(OtherSettingsnetwork.this, 
	            			R.string.error, R.string.get_settings_failed, false, 
	            			R.string.ok, click);
    				try {
    					md.Show();
    				} catch (WindowManager.BadTokenException e) {
    					Log.i("mCamView-OtherSettingsnetwork", e.toString());
    				}
				}
				return;
			}
			
			int errId = parseReply(pkt);
			if (errId == 0){
				// A fresh object on every success, so no field from an older reply survives.
				osnwsd = new OtherSettingsNetworkWiFiScanData();
				osnwsd.Parse(pkt);
				// show_scan_settings runs first and may set wifi_set from the selected scan entry;
				// the lines after it overwrite wifi_set and set_security_mode with the
				// configuration the camera stored.
				show_scan_settings();
				wifi_set[0] = osnwsd.wifi_ssid;
				set_security_mode = osnwsd.wifi_sercurity_mode;
				set_wifi_ssid = wifi_set[0];
				switch (set_security_mode){
					case 1://WEP
						wifi_set[1] = osnwsd.wifi_wep_key ;
						// The WEP key length picks the encrypt setting: 10 characters give 64 and
						// 26 give 128. Other lengths show an error dialog without closing the
						// screen.
						if(wifi_set[1].length() == 5)
							set_wep_encrypt = 63 ;
						else if(wifi_set[1].length() == 10)
							set_wep_encrypt = 64 ;
						else if(wifi_set[1].length() == 13)
							set_wep_encrypt = 127 ;
						else if(wifi_set[1].length() == 26)
							set_wep_encrypt = 128 ;
						else{
							AlertCustomDialog.positiveClick click = (di, which) -> {};
							MsgDialog md = new MsgDialog(OtherSettingsnetwork.this, 
			                            R.string.error, R.string.network_wifi_encrypt_error, 
			                            false, R.string.ok, click);
							try {
			                    md.Show();
			                } catch (WindowManager.BadTokenException e) {
			                    Log.i("mCamView-OtherSettingsnetwork", e.toString());
			                }
						}
						
						break;
					case 2://WPA
						wifi_set[1] = osnwsd.wifi_wpa_key;
						set_wpa_encrypt = 1;
						break;
				}
				 // Mode 0 (none) sends the stored SSID with an empty key.
				 if(set_security_mode==0){//none
	            	  wifi_set[0] = set_wifi_ssid;
	            	  wifi_set[1] = "";
	              }
				// Only after the checkbox was turned on. The 100 ms delay starts the set task
				// after this handler returns, sending wifi_scan_state 1 with the values prepared
				// above.
				if(isParseData)
					(new Handler()).postDelayed(new Runnable(){
						@Override
						public void run(){
							(new SetOtherSettingsNetworkWifiTask()).execute(cd.camId);
						}
					}, 100);
				
			} else {
				int msgId;
				// Reasons 4, 5 and 8 get specific texts; anything else, including the negative
				// header errors, gets the generic read-failed text.
				switch (errId) {
					case 4:
						msgId = R.string.settings_updated_failed;
						break;
					case 5:
						msgId = R.string.get_settings_failed;
						break;
					case 8:
						msgId = R.string.error;
						break;
					default:
						msgId = R.string.getsettings_get_Other_settings_failed;
						break;
				}
				Log.e("mCamView-OtherSettingsnetwork", "Faield reason = " + errId + ". errId = " + msgId);
				if(scan_resend>0){
					(new OtherSettingsWifiScaninfoTask()).execute(cd.camId);
					scan_resend--;
				}else{
					AlertCustomDialog.positiveClick click = (di, which) -> OtherSettingsnetwork.this.finish();
    				MsgDialog md = new MsgDialog(OtherSettingsnetwork.this, 
                			R.string.error, msgId, false, 
                			R.string.ok, click);
    				try {
    					md.Show();
    				} catch (WindowManager.BadTokenException e) {
    					Log.i("mCamView-OtherSettingsnetwork", e.toString());
    				}
				}
				return;
			}
		}
        
		/**
		 * Checks the magic, version 1 and reply type 101, then walks tag/length/value entries from
		 * byte 6 for as long as both the header length and the buffer allow a value byte to be
		 * read. Tag 9 is the response code, 10 the failure reason and 40 the model id. Returns 0
		 * for response code 0, otherwise the failure reason (1 by default), or -1, -2 or -3 for
		 * header errors.
		 */
		int parseReply(byte[] rply){
    		int i;
    		int dataLen;
    		int _upnp = 0;
    		byte responseCode = 1;
    		byte failedReason = 1;
    		byte modelID = 0;
    		
    		if(rply[0] != (byte)0xab || rply[1] != (byte)0xcd) {
    			Log.e("mCamView-OtherSettingsnetwork", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rply[0], rply[1]));
    			return -1;
    		}
    		
    		if(1!= rply[4]) {
    			Log.e("mCamView-OtherSettingsnetwork", String.format("message format version %d incorrect", rply[4]));
    			return -2;
    		}
    		
    		if(101!= rply[5]) {
    			Log.e("mCamView-OtherSettingsnetwork", String.format("message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)", rply[5], 101));
    			return -3;
    		}
    		
    		// Big-endian unsigned length: bytes 01 10 give 272.
    		dataLen = (Utility.toUnsigned(rply[2])<<8) + Utility.toUnsigned(rply[3]);
    		
    		Log.i("mCamView-OtherSettingsnetwork", String.format("dataLen = %d i = %d ", dataLen, 0));
    		// each field: tag, length, value
    		i = 6;
			while (i < dataLen && i + 2 < rply.length) {
				switch (rply[i]){
				case 40:					
					modelID = rply[i+2];
					break;
				case 9:
					responseCode = rply[i+2];
					break;
				case 10:
					failedReason = rply[i+2];
					break;
				}
				// _upnp is the current entry's value length; the next entry starts 2 + _upnp bytes
				// further on.
				_upnp = Utility.toUnsigned(rply[i+1]);
				i += _upnp + 2;
			}
	         
    		Log.d("mCamView-OtherSettingsnetwork","Parse done!");
    		
    		if (responseCode == 0){
    			Log.i("mCamView-OtherSettingsnetwork", String.format("Play success! modelID = %d", modelID));
    			return 0;
    		}
    		Log.e("mCamView-OtherSettingsnetwork", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;
		}
}

	/**
	 * Reads the camera's current Wi-Fi state once the screen opens, with a type 100 request that
	 * lists only tag 90. Success takes wifi_scan_state from osnwsd.wifi_enabled and calls
	 * showsettings(); failures are retried once through get_wifi_info_resend.
	 */
	private class OtherSettingsNetworkinfoTask extends
			AsyncTask<String, Void, byte[]> {
		private final CustomProgressDialog dialog;
		boolean cancelled;

		private OtherSettingsNetworkinfoTask() {
			dialog = CustomProgressDialog.createDialog(OtherSettingsnetwork.this);
			cancelled = false;
		}

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						cancelled = true;
						arg0.dismiss();
						finish();
						return true;
					}
					return false;
				}
			});
			try {
				if (!dialog.isShowing()) {
					dialog.show();
				} 
			} catch (WindowManager.BadTokenException bte) { 
				Log.i("mCamView-OtherSettingsnetwork", bte.toString());
			}
		}

		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;
			// Credentials come from the extras and are stored in Admin_data for the set tasks;
			// this is the first task onCreate starts.
			String admin_account = (String) bundle
					.getSerializable("admin_account");
			String admin_pw = (String) bundle.getSerializable("admin_pw");
			Admin_data[0] = admin_account;
			Admin_data[1] = admin_pw;
			String camId = params[0];
			try {
				try {
					sock = new DatagramSocket();
					sock.setSoTimeout(30000); // set a 30 second time out
					byte[] tmpCamId = EncodingUtils.getBytes(camId, "UTF-8");
					byte[] tmpAccount = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
					byte[] tmpPasswd = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
					// 32 bytes of framing: 20 for the header and id, 3 before each credential, 5
					// for the zero ending the password plus tag 90 with length 2 and two zero
					// bytes, and 1 for the terminator.
					int listLen = 32 + tmpAccount.length + tmpPasswd.length;
					byte[] pkt = new byte[listLen];
					pkt[0] = (byte) 0xAB;
					pkt[1] = (byte) 0xCD;
					pkt[2] = (byte) 0;
					pkt[3] = (byte) (listLen - 4);
					pkt[4] = (byte) 1;
					// Message type 100, the same request type as the scan task, but only tag 90
					// follows the credentials.
					pkt[5] = (byte) 100;
					pkt[6] = (byte) 1;
					pkt[7] = (byte) 1;
					pkt[8] = (byte) 1;
					pkt[9] = (byte) 2;
					pkt[10] = (byte) 10;
					pkt[11] = tmpCamId[0];
					pkt[12] = tmpCamId[1];
					pkt[13] = tmpCamId[2];
					pkt[14] = tmpCamId[3];
					pkt[15] = tmpCamId[4];
					pkt[16] = tmpCamId[5];
					pkt[17] = tmpCamId[6];
					pkt[18] = tmpCamId[7];
					pkt[19] = tmpCamId[8];
					pkt[20] = (byte) 0;
					pkt[21] = (byte) 14;
					pkt[22] = (byte) (tmpAccount.length + 1);
					for (int k = 0; k < tmpAccount.length; k++) {
						pkt[23 + k] = tmpAccount[k];
					}
					pkt[23 + tmpAccount.length] = (byte) 0x0;
					pkt[24 + tmpAccount.length] = (byte) 15;
					pkt[25 + tmpAccount.length] = (byte) (tmpPasswd.length + 1);
					for (int k = 0; k < tmpPasswd.length; k++) {
						pkt[26 + tmpAccount.length + k] = tmpPasswd[k];
					}
					pkt[26 + tmpAccount.length + tmpPasswd.length] = (byte) 0x0;
					// Tag 90 is sent with length 2 and a two-byte zero value.
					pkt[27 + tmpAccount.length + tmpPasswd.length] = (byte) 90;
					pkt[28 + tmpAccount.length + tmpPasswd.length] = (byte) (2);
					pkt[29 + tmpAccount.length + tmpPasswd.length] = (byte) 0;
					pkt[30 + tmpAccount.length + tmpPasswd.length] = (byte) 0;
					pkt[31 + tmpAccount.length + tmpPasswd.length] = (byte) 0xFE;
					try {
						InetAddress dst_addr = InetAddress
								.getByName("127.0.0.1");
						DatagramPacket send_pkt = new DatagramPacket(pkt,
								listLen, dst_addr,
								6037);
						try {
							sock.send(send_pkt);
							byte buf[] = new byte[1514];
							DatagramPacket rcv_pkt = new DatagramPacket(buf,
									buf.length);
							sock.receive(rcv_pkt);
							// The 1514-byte buffer is returned as it is; finally closes the
							// socket.
							return buf;
						} catch (InterruptedIOException ie) {
							Log.i("mCamView-OtherSettingsnetwork", "sock.receive timeout!!!");
						} catch (IOException e) {
							Log.e("mCamView-OtherSettingsnetwork", "IOException, ie = " + e.toString());
							return null;
						}
					} catch (UnknownHostException uhe) {
						Log.e("mCamView-OtherSettingsnetwork",
								"UnknownHostException, uhe = "
										+ uhe.toString());
						return null;
					}
				} catch (SocketException se) {
					Log.e("mCamView-OtherSettingsnetwork", "SocketException = " + se.toString());
					return null;
				}
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
			return null;
		}

		/**
		 * The same checks and tag walk as the scan task's parser: -1, -2 or -3 for a bad magic,
		 * version or type (101 expected), 0 when tag 9 is 0, and otherwise tag 10's reason, 1 when
		 * the tag is absent.
		 */
		int parseReply(byte[] pkt) {
			byte rspCode = 0x1;
			byte failReason = 0x1;
			byte modelID = 0;
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
				Log.e("mCamView-OtherSettingsnetwork", String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
						pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[4]) {
				Log.e("mCamView-OtherSettingsnetwork",
						String.format("message format version %d incorrect",
								pkt[4]));
				return -2;
			}
			if (101 != pkt[5]) {
				Log.e("mCamView-OtherSettingsnetwork",
						String.format(
								"message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)",
								pkt[5],
								101));
				return -3;
			}
			int paraLen = (Utility.toUnsigned(pkt[2]) << 8)
					+ Utility.toUnsigned(pkt[3]);
			Log.i("mCamView-OtherSettingsnetwork", String.format("dataLen = %d i = %d ", paraLen, 0));
			// walk the tag / length / value entries after the header
			int i = 6;
			while (i < paraLen && i + 2 < pkt.length) {
				switch (pkt[i]) {
				case 9: // response code
					rspCode = pkt[i + 2];
					break;
				case 10: // failed reason
					failReason = pkt[i + 2];
					break;
				case 40: // model info
					modelID = pkt[i + 2];
					break;

				}
				i += 2 + Utility.toUnsigned(pkt[i + 1]);
			}
			Log.d("mCamView-OtherSettingsnetwork", "Parse done!");

			if (rspCode == (byte) 0x0) {
				Log.i("mCamView-OtherSettingsnetwork",
						String.format("Play success! modelID = %d", modelID));
			} else {
				Log.e("mCamView-OtherSettingsnetwork", String.format(
						"responseCode = %d, failedReason = %d", rspCode,
						failReason));
				return (int) failReason;
			}

			return 0;
		}

		/**
		 * Ignored after a back press and handled only while the dialog shows. Null or failed
		 * replies are retried once through get_wifi_info_resend, after which an error closes the
		 * activity. Success parses the reply, takes wifi_enabled as wifi_scan_state and calls
		 * showsettings().
		 */
		@Override
		protected void onPostExecute(byte[] reply) {
			if (cancelled) {
				return;		
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
				int errId = R.string.error;
				if (reply == null) {
					if (get_wifi_info_resend > 0) {
						new OtherSettingsNetworkinfoTask().execute(cd.camId);
						get_wifi_info_resend--;
					} else {
						MsgDialog dlg = new MsgDialog(OtherSettingsnetwork.this,
								R.string.error,
								R.string.get_settings_failed, false,
								R.string.ok,
								(arg0, arg1) -> finish());
						try{
							dlg.Show();
						} catch (WindowManager.BadTokenException bte) { 
							Log.i("mCamView-OtherSettingsnetwork", bte.toString());
						}
					}
				} else {
					int result = parseReply(reply);
					if (0 == result) {
						osnwsd = new OtherSettingsNetworkWiFiScanData();
						osnwsd.Parse(reply);
						// This value decides the checkbox state and whether showsettings() starts
						// a scan.
						wifi_scan_state = osnwsd.wifi_enabled;
						showsettings();
					} else {
						switch (result) {
						case 8:
							errId = R.string.error;
							break;
						case 5:
							errId = R.string.get_settings_failed;
							break;
						case 4:
							errId = R.string.settings_updated_failed;
							break;
						default:
							errId = R.string.getsettings_get_Other_settings_failed;
							break;
						}
						Log.e("mCamView-OtherSettingsnetwork", "Faield reason = " + result
								+ ". errId = " + errId);
						if (get_wifi_info_resend > 0) {
							new OtherSettingsNetworkinfoTask()
									.execute(cd.camId);
							get_wifi_info_resend--;
						} else {
							MsgDialog dlg = new MsgDialog(OtherSettingsnetwork.this,
									R.string.error, errId, false, R.string.ok,
									(arg0, arg1) -> finish());
							try {
								dlg.Show();
							} catch (WindowManager.BadTokenException bte) { 
								Log.i("mCamView-OtherSettingsnetwork", bte.toString());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Adapter over the slot fields. count, set from outside, is the row count; getItem returns the
	 * position as an Integer; getView fills row p from slot p + 1.
	 */
	class ListAdapter extends BaseAdapter {
		/**
		 * Row count. The checkbox handler, onActivityResult and the scan and disable tasks set it
		 * and then call notifyDataSetChanged.
		 */
		int count = 0;

		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return (Object) position;
		}


		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call without reusing convertView, fills it from slot
		 * position + 1 and wires two taps. Drawing the row that matches wifi_select_ssid also
		 * writes wifi_set and set_security_mode, so each redraw of that row resets the pending
		 * request to the selected network and its stored key.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View  view=null ;
			view=LayoutInflater.from(OtherSettingsnetwork.this).inflate(R.layout.other_settings_network_wifiscan_item, null);
			final ImageView iv_setting,iv_lock,iv_level;
			TextView tvn;
			// The created typeface is not used; shareData.setFont applies AppUtils' typeface
			// instead.
			Typeface Souce = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

			ViewGroup vg=(ViewGroup)view.findViewById(R.id.relayout);

			shareData.setFont(vg , AppUtils.getTypefaceByCustom(getAssets()));

			tvn= (TextView) view.findViewById(R.id.network_name);
			iv_setting = (ImageView) view.findViewById(R.id.network_settings);
			iv_lock = (ImageView) view.findViewById(R.id.network_wifi_lock);
			iv_level = (ImageView) view.findViewById(R.id.network_wifi_lavel);

			// Position 0 reads slot 1 and position 49 reads slot 50; positions 50 and above match
			// no case and keep the layout's defaults.
			switch( position ){
				case 0:
					tvn.setText(wifi_list1);
					// strength1 of 3 shows icon_wifi_scan_3, 0 hides the level icon, and any other
					// value leaves the layout's icon in place.
					switch(strength1){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					// The lock icon stays for every mode except 0, including -1 from an added
					// network that came back without a mode.
					if(mode1 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					// Highlights the selected network: settings icon visible, name in yellow, and
					// its SSID, mode and stored key copied into the pending request. For modes 1
					// and 2, osnwsd must hold a reply at this point.
					if( wifi_list1 != null && wifi_select_ssid.equals(wifi_list1) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list1;
						set_security_mode = mode1;
						switch( mode1 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				// Position 1 is the second row, drawn from wifi_list2, strength2 and mode2.
				case 1:
					tvn.setText(wifi_list2);
					switch(strength2){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode2 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list2 != null && wifi_select_ssid.equals(wifi_list2) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list2;
						set_security_mode = mode2;
						switch( mode2 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 2:
					tvn.setText(wifi_list3);
					switch(strength3){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode3 ==0){
						iv_lock.setVisibility(View.GONE);
					}


					if( wifi_list3 != null && wifi_select_ssid.equals(wifi_list3) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list3;
						set_security_mode = mode3;
						switch( mode3 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				// Position 3 is the fourth row, drawn from wifi_list4, strength4 and mode4; a
				// network added by hand while lastItem was 3 appears here.
				case 3:
					tvn.setText(wifi_list4);
					switch(strength4){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode4 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list4 != null && wifi_select_ssid.equals(wifi_list4) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list4;
						set_security_mode = mode4;
						switch( mode4 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 4:
					tvn.setText(wifi_list5);
					switch(strength5){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode5 ==0){
						iv_lock.setVisibility(View.GONE);
					}
					if( wifi_list5 != null && wifi_select_ssid.equals(wifi_list5) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list5;
						set_security_mode = mode5;
						switch( mode5 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 5:
					tvn.setText(wifi_list6);
					switch(strength6){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode6 ==0){
						iv_lock.setVisibility(View.GONE);
					}


					if( wifi_list6 != null && wifi_select_ssid.equals(wifi_list6) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list6;
						set_security_mode = mode6;
						switch( mode6 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 6:
					tvn.setText(wifi_list7);
					switch(strength7){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}
					if(mode7 ==0){
						iv_lock.setVisibility(View.GONE);
					}
					if( wifi_list7 != null && wifi_select_ssid.equals(wifi_list7) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list7;
						set_security_mode = mode7;
						switch( mode7 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 7:
					tvn.setText(wifi_list8);
					switch(strength8){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode8 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list8 != null && wifi_select_ssid.equals(wifi_list8) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list8;
						set_security_mode = mode8;
						switch( mode8 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 8:
					tvn.setText(wifi_list9);
					switch(strength9){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode9 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list9 != null && wifi_select_ssid.equals(wifi_list9) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list9;
						set_security_mode = mode9;
						switch( mode9 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 9:
					tvn.setText(wifi_list10);
					switch(strength10){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode10 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list10 != null && wifi_select_ssid.equals(wifi_list10) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list10;
						set_security_mode = mode10;
						switch( mode10 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}

					break;
				case 10:
					tvn.setText(wifi_list11);
					switch(strength12){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode11 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list11 != null && wifi_select_ssid.equals(wifi_list11) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list11;
						set_security_mode = mode11;
						switch( mode11 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}

					break;
				case 11:
					tvn.setText(wifi_list12);
					switch(strength12){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode12 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list12 != null && wifi_select_ssid.equals(wifi_list12) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list12;
						set_security_mode = mode12;
						switch( mode12 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 12:
					tvn.setText(wifi_list13);
					switch(strength13){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode13 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list13 != null && wifi_select_ssid.equals(wifi_list13) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list13;
						set_security_mode = mode13;
						switch( mode13 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 13:
					tvn.setText(wifi_list14);
					switch(strength14){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode14 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list14 != null && wifi_select_ssid.equals(wifi_list14) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list14;
						set_security_mode = mode14;
						switch( mode14 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 14:
					tvn.setText(wifi_list15);
					switch(strength15){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode15 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list15 != null && wifi_select_ssid.equals(wifi_list15) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list15;
						set_security_mode = mode15;
						switch( mode15 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}

					break;
				case 15:
					tvn.setText(wifi_list16);
					switch(strength16){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode16 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list16 != null && wifi_select_ssid.equals(wifi_list16) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list16;
						set_security_mode = mode16;
						switch( mode16 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 16:
					tvn.setText(wifi_list17);
					switch(strength17){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode17 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list17 != null && wifi_select_ssid.equals(wifi_list17) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list17;
						set_security_mode = mode17;
						switch( mode17 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 17:
					tvn.setText(wifi_list18);
					switch(strength18){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode18 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list18 != null && wifi_select_ssid.equals(wifi_list18) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list18;
						set_security_mode = mode18;
						switch( mode18 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 18:
					tvn.setText(wifi_list19);
					switch(strength19){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode19 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list19 != null && wifi_select_ssid.equals(wifi_list19) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list19;
						set_security_mode = mode19;
						switch( mode19 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 19:
					tvn.setText(wifi_list20);
					switch(strength20){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode20 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list20 != null && wifi_select_ssid.equals(wifi_list20) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list20;
						set_security_mode = mode20;
						switch( mode20 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 20:
					tvn.setText(wifi_list21);
					switch(strength21){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode21 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list21 != null && wifi_select_ssid.equals(wifi_list21) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list21;
						set_security_mode = mode21;
						switch( mode21 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 21:
					tvn.setText(wifi_list22);
					switch(strength22){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode22 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list22 != null && wifi_select_ssid.equals(wifi_list22) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list22;
						set_security_mode = mode22;
						switch( mode22 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 22:
					tvn.setText(wifi_list23);
					switch(strength23){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode23 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list23 != null && wifi_select_ssid.equals(wifi_list23) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list23;
						set_security_mode = mode23;
						switch( mode23 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 23:
					tvn.setText(wifi_list24);
					switch(strength24){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode24 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list24 != null && wifi_select_ssid.equals(wifi_list24) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list24;
						set_security_mode = mode24;
						switch( mode24 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 24:
					tvn.setText(wifi_list25);
					switch(strength25){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode25 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list25 != null && wifi_select_ssid.equals(wifi_list25) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list25;
						set_security_mode = mode25;
						switch( mode25 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 25:
					tvn.setText(wifi_list26);
					switch(strength26){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode26 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list26 != null && wifi_select_ssid.equals(wifi_list26) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list26;
						set_security_mode = mode26;
						switch( mode26 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 26:
					tvn.setText(wifi_list27);
					switch(strength27){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode27 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list27 != null && wifi_select_ssid.equals(wifi_list27) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list27;
						set_security_mode = mode27;
						switch( mode27 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 27:
					tvn.setText(wifi_list28);
					switch(strength28){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode28 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list28 != null && wifi_select_ssid.equals(wifi_list28) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list28;
						set_security_mode = mode28;
						switch( mode28 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 28:
					tvn.setText(wifi_list29);
					switch(strength29){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode29 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list29 != null && wifi_select_ssid.equals(wifi_list29) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list29;
						set_security_mode = mode29;
						switch( mode29 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 29:
					tvn.setText(wifi_list30);
					switch(strength30){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode30 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list30 != null && wifi_select_ssid.equals(wifi_list30) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list30;
						set_security_mode = mode30;
						switch( mode30 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 30:
					tvn.setText(wifi_list31);
					switch(strength31){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode31 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list31 != null && wifi_select_ssid.equals(wifi_list31) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list31;
						set_security_mode = mode31;
						switch( mode31 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 31:
					tvn.setText(wifi_list32);
					switch(strength32){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode32 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list32 != null && wifi_select_ssid.equals(wifi_list32) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list32;
						set_security_mode = mode32;
						switch( mode32 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 32:
					tvn.setText(wifi_list33);
					switch(strength33){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode33 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list33 != null && wifi_select_ssid.equals(wifi_list33) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list33;
						set_security_mode = mode33;
						switch( mode33 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 33:
					tvn.setText(wifi_list34);
					switch(strength34){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode34 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list34 != null && wifi_select_ssid.equals(wifi_list34) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list34;
						set_security_mode = mode34;
						switch( mode34 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 34:
					tvn.setText(wifi_list35);
					switch(strength35){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode35 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list35 != null && wifi_select_ssid.equals(wifi_list35) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list35;
						set_security_mode = mode35;
						switch( mode35 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 35:
					tvn.setText(wifi_list36);
					switch(strength36){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode36 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list36 != null && wifi_select_ssid.equals(wifi_list36) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list36;
						set_security_mode = mode36;
						switch( mode36 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 36:
					tvn.setText(wifi_list37);
					switch(strength37){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode37 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list37 != null && wifi_select_ssid.equals(wifi_list37) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list37;
						set_security_mode = mode37;
						switch( mode37 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 37:
					tvn.setText(wifi_list38);
					switch(strength38){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode38 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list38 != null && wifi_select_ssid.equals(wifi_list38) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list38;
						set_security_mode = mode38;
						switch( mode38 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 38:
					tvn.setText(wifi_list39);
					switch(strength39){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode39 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list39 != null && wifi_select_ssid.equals(wifi_list39) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list39;
						set_security_mode = mode39;
						switch( mode39 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 39:
					tvn.setText(wifi_list40);
					switch(strength40){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode40 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list40 != null && wifi_select_ssid.equals(wifi_list40) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list40;
						set_security_mode = mode40;
						switch( mode40 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 40:
					tvn.setText(wifi_list41);
					switch(strength41){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode41 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list41 != null && wifi_select_ssid.equals(wifi_list41) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list41;
						set_security_mode = mode41;
						switch( mode41 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 41:
					tvn.setText(wifi_list42);
					switch(strength42){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode42 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list42 != null && wifi_select_ssid.equals(wifi_list42) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list42;
						set_security_mode = mode42;
						switch( mode42 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 42:
					tvn.setText(wifi_list43);
					switch(strength43){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode43 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list43 != null && wifi_select_ssid.equals(wifi_list43) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list43;
						set_security_mode = mode43;
						switch( mode43 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 43:
					tvn.setText(wifi_list44);
					switch(strength44){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode44 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list44 != null && wifi_select_ssid.equals(wifi_list44) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list44;
						set_security_mode = mode44;
						switch( mode44 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 44:
					tvn.setText(wifi_list45);
					switch(strength45){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode45 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list45 != null && wifi_select_ssid.equals(wifi_list45) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list45;
						set_security_mode = mode45;
						switch( mode45 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 45:
					tvn.setText(wifi_list46);
					switch(strength46){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode46 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list46 != null && wifi_select_ssid.equals(wifi_list46) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list46;
						set_security_mode = mode46;
						switch( mode46 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 46:
					tvn.setText(wifi_list47);
					switch(strength47){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode47 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list47 != null && wifi_select_ssid.equals(wifi_list47) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list47;
						set_security_mode = mode47;
						switch( mode47 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 47:
					tvn.setText(wifi_list48);
					switch(strength48){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}

					if(mode48 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list48 != null && wifi_select_ssid.equals(wifi_list48) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list48;
						set_security_mode = mode48;
						switch( mode48 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				case 48:
					tvn.setText(wifi_list49);
					switch(strength49){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode49 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list49 != null && wifi_select_ssid.equals(wifi_list49) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list49;
						set_security_mode = mode49;
						switch( mode49 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
				// Position 49, the last slot; count reaches 50 only when every slot is in use.
				case 49:
					tvn.setText(wifi_list50);
					switch(strength50){
						case 0:iv_level.setVisibility(View.INVISIBLE);break;
						case 1:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_1));break;
						case 2:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_2));break;
						case 3:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_3));break;
						case 4:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_4));break;
						case 5:iv_level.setImageDrawable(getResources().getDrawable(R.drawable.icon_wifi_scan_5));break;
						default:
							break;
					}


					if(mode50 ==0){
						iv_lock.setVisibility(View.GONE);
					}

					if( wifi_list50 != null && wifi_select_ssid.equals(wifi_list50) ){
						iv_setting.setVisibility(View.VISIBLE);
						tvn.setTextColor( getResources().getColor(R.color.yellow) );
						wifi_set[0] = wifi_list50;
						set_security_mode = mode50;
						switch( mode50 ){
							case 0: wifi_set[1] = ""; 						break;
							case 1: wifi_set[1] = osnwsd.wifi_wep_key;		break;
							case 2: wifi_set[1] = osnwsd.wifi_wpa_key;		break;
						}
					}
					break;
			}

			// The settings icon is visible only on the highlighted row. It opens the details
			// screen with the admin credentials and the IP fields copied in show_scan_settings.
			iv_setting.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(OtherSettingsnetwork.this, OtherSettingsnetworkWifiScanInfo.class);
					// This local bundle shadows the activity's bundle field inside the listener.
					Bundle bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("admin_account", Admin_data[0]);
					bundle.putSerializable("admin_pw", Admin_data[1]);

					bundle.putSerializable("wifi_dhcp", wifi_dhcp);
					bundle.putSerializable("wifi_ip_addr", wifi_ip_addr);
					bundle.putSerializable("wifi_subnetmast", wifi_subnetmast);
					bundle.putSerializable("wifi_getway", wifi_getway);
					bundle.putSerializable("wifi_dns1", wifi_dns1);
					bundle.putSerializable("wifi_dns2", wifi_dns2);

					intent.putExtras(bundle);
					// Request code other_schedule: when the details screen returns,
					// onActivityResult clears the rows and scans again.
					startActivityForResult(intent, R.string.other_schedule);
				}
			});

			// A tap on the name picks that row's network as the one to send.
			tvn.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Position p copies wifi_list(p + 1) and mode(p + 1), so a tap on position 4
					// takes wifi_list5 and mode5.
					switch( position ){
					case 0:	set_wifi_ssid = wifi_list1;			set_security_mode = mode1;		break;
					case 1:	set_wifi_ssid = wifi_list2;			set_security_mode = mode2;		break;
					case 2:	set_wifi_ssid = wifi_list3;			set_security_mode = mode3;		break;
					case 3:	set_wifi_ssid = wifi_list4;			set_security_mode = mode4;		break;
					case 4:	set_wifi_ssid = wifi_list5;			set_security_mode = mode5;		break;
					case 5:	set_wifi_ssid = wifi_list6;			set_security_mode = mode6;		break;
					case 6:	set_wifi_ssid = wifi_list7;			set_security_mode = mode7;		break;
					case 7:	set_wifi_ssid = wifi_list8;			set_security_mode = mode8;		break;
					case 8:	set_wifi_ssid = wifi_list9;			set_security_mode = mode9;		break;
					case 9:	set_wifi_ssid = wifi_list10;		set_security_mode = mode10;		break;
					case 10:set_wifi_ssid = wifi_list11;		set_security_mode = mode11;		break;
					case 11:set_wifi_ssid = wifi_list12;		set_security_mode = mode12;		break;
					case 12:set_wifi_ssid = wifi_list13;		set_security_mode = mode13;		break;
					case 13:set_wifi_ssid = wifi_list14;		set_security_mode = mode14;		break;
					case 14:set_wifi_ssid = wifi_list15;		set_security_mode = mode15;		break;
					case 15:set_wifi_ssid = wifi_list16;		set_security_mode = mode16;		break;
					case 16:set_wifi_ssid = wifi_list17;		set_security_mode = mode17;		break;
					case 17:set_wifi_ssid = wifi_list18;		set_security_mode = mode18;		break;
					case 18:set_wifi_ssid = wifi_list19;		set_security_mode = mode19;		break;
					case 19:set_wifi_ssid = wifi_list20;		set_security_mode = mode20;		break;
					case 20:set_wifi_ssid = wifi_list21;		set_security_mode = mode21;		break;
					case 21:set_wifi_ssid = wifi_list22;		set_security_mode = mode22;		break;
					case 22:set_wifi_ssid = wifi_list23;		set_security_mode = mode23;		break;
					case 23:set_wifi_ssid = wifi_list24;		set_security_mode = mode24;		break;
					case 24:set_wifi_ssid = wifi_list25;		set_security_mode = mode25;		break;
					case 25:set_wifi_ssid = wifi_list26;		set_security_mode = mode26;		break;
					case 26:set_wifi_ssid = wifi_list27;		set_security_mode = mode27;		break;
					case 27:set_wifi_ssid = wifi_list28;		set_security_mode = mode28;		break;
					case 28:set_wifi_ssid = wifi_list29;		set_security_mode = mode29;		break;
					case 29:set_wifi_ssid = wifi_list30;		set_security_mode = mode30;		break;
					case 30:set_wifi_ssid = wifi_list31;		set_security_mode = mode31;		break;
					case 31:set_wifi_ssid = wifi_list32;		set_security_mode = mode32;		break;
					case 32:set_wifi_ssid = wifi_list33;		set_security_mode = mode33;		break;
					case 33:set_wifi_ssid = wifi_list34;		set_security_mode = mode34;		break;
					case 34:set_wifi_ssid = wifi_list35;		set_security_mode = mode35;		break;
					case 35:set_wifi_ssid = wifi_list36;		set_security_mode = mode36;		break;
					case 36:set_wifi_ssid = wifi_list37;		set_security_mode = mode37;		break;
					case 37:set_wifi_ssid = wifi_list38;		set_security_mode = mode38;		break;
					case 38:set_wifi_ssid = wifi_list39;		set_security_mode = mode39;		break;
					case 39:set_wifi_ssid = wifi_list40;		set_security_mode = mode40;		break;
					case 40:set_wifi_ssid = wifi_list41;		set_security_mode = mode41;		break;
					case 41:set_wifi_ssid = wifi_list42;		set_security_mode = mode42;		break;
					case 42:set_wifi_ssid = wifi_list43;		set_security_mode = mode43;		break;
					case 43:set_wifi_ssid = wifi_list44;		set_security_mode = mode44;		break;
					case 44:set_wifi_ssid = wifi_list45;		set_security_mode = mode45;		break;
					case 45:set_wifi_ssid = wifi_list46;		set_security_mode = mode46;		break;
					case 46:set_wifi_ssid = wifi_list47;		set_security_mode = mode47;		break;
					case 47:set_wifi_ssid = wifi_list48;		set_security_mode = mode48;		break;
					case 48:set_wifi_ssid = wifi_list49;		set_security_mode = mode49;		break;
					case 49:set_wifi_ssid = wifi_list50;		set_security_mode = mode50;		break;
					}
					Log.i("mCamView-OtherSettingsnetwork","set_security_mode=="+ set_security_mode);
					// Open networks are sent at once with an empty key; a successful reply moves
					// the label and highlight to them.
					if(set_security_mode == 0){
						wifi_set[0] = set_wifi_ssid;
						wifi_set[1] =  "";
						new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
					}else{
						// For modes other than 0, the keyboard is forced open and the key dialog
						// shown; its OK button builds and sends the request.
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
						createDialog(0).show();
					}

				}
			} );

			// The returned row is a fresh inflation whose listeners are bound to this position.
			return view;
		}
	}
}
