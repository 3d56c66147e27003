package com.cydenex.mCamView2;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Geofenceing.GeofenceingActivity;
import com.cydenex.mCamView2.BackupRestore.BackupRestoreActivity;
import com.cydenex.mCamView2.UserManagement.UserManagementActivity;
import com.cydenex.mCamView2.ZwaveReset.ZwaveResetActivity;
import com.cydenex.mCamView2.lte.LTESettingActivity;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.TransGatewayDataDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.OtherSettingsAdminLogData;
import com.cydenex.utility.OtherSettingsData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.OtherSettingsViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

/**
 * Activity that is also the click listener for the camera-info header and the listener for
 * connectivity changes; the receiver registered in onCreate calls networkAvailable and
 * networkUnavailable.
 */
public class OtherSettings extends FragmentActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
	private static final String _TAG = "mCamView-OtherSettings";
	/**
	 * Request code shared by both location permission requests in gotoGeofenceSetting;
	 * onRequestPermissionsResult matches on it to chain the second request after the first is
	 * granted.
	 */
	private final int MY_PERMISSIONS_REQUEST_ID = 1;
	/**
	 * The only id createDialog handles; any other id makes it return null.
	 */
	private static final int	Authentication_dialog	= 0;
	/**
	 * Group positions for a non-gateway camera; a gateway has no schedule group, so the click
	 * listeners shift positions before comparing against these values.
	 */
	private final int INFORMATION_ITEM = 0;
	private final int NETWORK_ITEM = 1;
	private final int SCHEDULE_ITEM = 2;
	private final int ADMIN_ITEM = 3;
	private final int USER_MANAGEMENT_ITEM = 4;
	private final int GEOFENCEING_ITEM = 5;
	/**
	 * Codes for the network children, chosen by matching each child's label text rather than its
	 * position, because which network entries appear depends on the model.
	 */
	private final int WIRED_NETWORK = 0;
	private final int WIFI_NETWORK = 1;
	private final int ADVANCED_NETWORK = 2;
	private final int _3GPP_NETWORK = 3;
	private final int LTE_NETWORK = 4;
	private final int LOGIN_ITEM = 0;
	private final int LED_ITEM = 1;
	private final int DATE_ITEM = 2;
	private final int RESET_ITEM = 3;
	private final int BACKUP_ITEM = 4;
	private final int UPGRADE_ITEM = 5;
	private final int REBOOT_ITEM = 6;
	/**
	 * Group labels and one child label list per group, built in showSupportType; children must
	 * hold its lists in the same order as groups because the adapter looks children up by group
	 * position.
	 */
	private List<String> groups = null;
	private List<List<String>> children = null;
	WifiManager wifiManager;
	Bundle bundle;
	Bundle bundle_return;
	WifiInfo wifiInfo;
	Context mContext;
	ExpandableListView expandableListView;
	Button update_btn;
	ToggleButton online_tb;
	ClearableEditText camName_et, camID_et;
	LinearLayout gatewayControlLayout;
	private LoadingDialog loadingDialog;
	RelativeLayout nowCameraLayout;
	TextView nowCamera;

	OtherSettingsViewModel viewModel;
	ExpandableListAdapter mAdapter;

    private NetworkStateReceiver networkStateReceiver;
    /**
     * Account at index 0 and password at index 1, as sent in every UDP request and passed to child
     * screens; filled from the saved record, the authentication dialog or an admin-login result.
     */
    String[] Admin_data = new String[2];
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Parsed camera-info reply, replaced on each successful GetCamerainfoTask; its currentIpAddr
	 * feeds the subnet comparison.
	 */
	OtherSettingsData osd_get = new OtherSettingsData(); 
	String admin_account;
	/**
	 * Camera password returned by the admin login screen; when set it overwrites cd.password
	 * before the record is returned to the caller.
	 */
	String ipcam_pw;
	String admin_pw;
	/**
	 * Camera address passed to the admin login screen as camera_ip; keeps its initial value until
	 * a subnet check matches.
	 */
	String camera_ip_addr = "0";
	DhcpInfo dhcp;
	/**
	 * Allows one automatic retry of GetCamerainfoTask after a failure; cleared when the retry
	 * starts and set again by onActivityResult and networkAvailable.
	 */
	boolean check_camera_info_again = true;
	/**
	 * Support data parsed from the support-info reply; null until that request succeeds, and its
	 * camera_on_lan flag records the result of the last subnet check.
	 */
	SupportModelData smd;
	OtherSettingsAdminLogData osald;
	Typeface mFont;
	/**
	 * Schedule and admin child labels; the child click handler compares against these strings, so
	 * a label added in showSupportType opens a screen only if the handler checks the same string.
	 */
	List<String> list2 = new ArrayList<String>();
	List<String> list3 = new ArrayList<String>();
	CameraData cd;
	/**
	 * Set from the model id in onCreate; switches between the gateway layout (name editing, online
	 * toggle, no schedule group) and the plain camera menu.
	 */
	boolean isGateway = false;
	CameraData select_d4_cd;
	ArrayList<CameraData> subCameraList;
	int camera_count;
	RadioButton[] choose_d4_camera;
	/**
	 * onActivityResult tests the literal 1, which equals this value and is the code every
	 * startActivityForResult call here passes.
	 */
	final int REQUESTCODE_ADMIN = 1;
	private AlertCustomDialog selectCameraDialog;
	boolean isFromSubcam = false;
	/**
	 * Set before the camera-info check starts from the Z-Wave reset entry, so a subnet match opens
	 * ZwaveResetActivity instead of the admin login screen; cleared when used.
	 */
	private boolean fromZwaveReset = false;
	/**
	 * Flags set to 1 in showSupportType from smd and forwarded to schedule screens; they stay 0
	 * when the model lacks the feature.
	 */
	int support_dido;
	int support_pir;
	int support_sd;
	int support_speaker;
	int support_temp;
	int support_wifi;
	int support_3G;
	int support_timelapse;
	/**
	 * Set by textChangeListener when the gateway name field is edited and cleared after a
	 * successful save; update_btn saves the name only while it is set.
	 */
	private boolean gatewayNameHasChanged = false;
	/**
	 * Working copy of cd.push_event edited by the online toggle; it is written back into cd only
	 * after the server reports success.
	 */
	private int push_trigger = 0;

	/**
	 * Wires views and listeners, then either requests support info at once with the saved admin
	 * account or shows the authentication dialog; the menu itself is built later by
	 * showSupportType when that request succeeds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listtest);
		// A CrashHandler becomes the default uncaught-exception handler unless
		// SplashScreen.disable_chash_handle is set.
		if(!SplashScreen.disable_chash_handle)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		viewModel = new ViewModelProvider(this).get(OtherSettingsViewModel.class);
		networkStateReceiver = new NetworkStateReceiver();
		networkStateReceiver.addListener(this);
		// Registered here and unregistered in onDestroy; each connectivity change reaches
		// networkAvailable or networkUnavailable.
		this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		mFont = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup vg = (ViewGroup)findViewById(R.id.relayout);
		shareData.setFont(vg,AppUtils.getTypefaceByCustom(this.getAssets()));

		gatewayControlLayout = findViewById(R.id.change_camera_layout);
		nowCameraLayout = findViewById(R.id.nowCameraLayout);

		NewHomeListPage.skip_check_network = true;
		bundle = this.getIntent().getExtras();
		WifiManager wm = (WifiManager)this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiInfo = wm.getConnectionInfo();
		dhcp = wm.getDhcpInfo();
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		nowCamera = findViewById(R.id.nowCamera);

    	// cd is read from the view model's store before any other step; showSupportType, all three
    	// tasks and every launched screen read it.
    	cd = viewModel.getCurrentCameraDataFromRealm();
		camName_et = findViewById(R.id.cameraName_editText);
		// Caps the gateway name at 20 characters as it is typed; update_btn checks the same limit
		// again before saving.
		camName_et.editText.addTextChangedListener(new EditTextLimitWatcher(this, 20, camName_et.editText)); //gateway max length is 20
		camID_et = findViewById(R.id.camId_editText);
		update_btn = findViewById(R.id.update_btn);

		isGateway = CameraUtils.isSupportGateway(cd.model_id);
		TextView tv =  findViewById(R.id.textView1);
		// Computed from cd.function_bits alone, so it can run here before smd exists;
		// showSupportType reads it to add the time-lapse entry.
		support_timelapse = isSupportTimeLapse();

		RelativeLayout workspace;
		workspace = (RelativeLayout) findViewById(R.id.camera_info_relativelayout);
		workspace.setOnClickListener(this);

		ImageView infoBtnImage;
		infoBtnImage = (ImageView) findViewById(R.id.info_btn);
		infoBtnImage.setOnClickListener(this);

		Admin_data[0] = cd.save_account;
		Admin_data[1] = cd.save_password;

		// The saved account is reused only when it is non-empty and save_admin is non-zero;
		// otherwise the soft keyboard is forced open and the authentication dialog appears so the
		// user can type at once.
		if (Admin_data[0] != null && !Admin_data[0].equals("")  && cd.save_admin != 0){
			new GetOtherSettingsSupportinfoTask().execute(cd.camId);
			Log.i(_TAG, "Admin_data[0] not null ");
		}
		else{
			InputMethodManager m =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
      		m.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
			createDialog(Authentication_dialog).show();
		}
		Button bt = (Button)findViewById(R.id.other_settings_back);
		bt.setSelected(true);
		// Returns cd to the caller with ipcam_pw applied as its password; the tap does nothing
		// while Admin_data[0] is null.
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bundle = new Bundle();
				if (Admin_data[0] != null){
					if(ipcam_pw != null){
						cd.password = ipcam_pw;
					}
					bundle.putSerializable("CameraData", cd);
					Intent mIntent = new Intent();
					mIntent.putExtras(bundle);
					setResult(RESULT_OK, mIntent);
					OtherSettings.this.finish();					
				}
			}
		});
		// Groups that open a screen directly return true so the list does not expand them; every
		// other group returns false and expands normally.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// For a gateway, positions 3 and 4 are moved up by one so they compare against
				// USER_MANAGEMENT_ITEM and GEOFENCEING_ITEM, matching a list with no schedule
				// group.
				if(isGateway) { // gateway mode
					if (groupPosition == 3) {
						groupPosition = 4;
					} else if (groupPosition == 4) {
						groupPosition = 5;
					}
				}
				if (INFORMATION_ITEM == groupPosition) {
					Intent mIntent = new Intent();
					mIntent.setClass(OtherSettings.this, OtherSettingsinformation.class);
					Bundle b = new Bundle();
					b.putSerializable("CameraData", cd);
					b.putSerializable("admin_account", Admin_data[0]);
					b.putSerializable("admin_pw", Admin_data[1]);
					b.putSerializable("modleData", smd);
					mIntent.putExtras(b);
					startActivity(mIntent);
					expandableListView.collapseGroup(1);
					expandableListView.collapseGroup(2);
					expandableListView.collapseGroup(3);
					return true;
				} else if (USER_MANAGEMENT_ITEM == groupPosition) {
					Intent mIntent = new Intent();
					mIntent.setClass(OtherSettings.this, UserManagementActivity.class);
					Bundle b = new Bundle();
					mIntent.putExtras(b);
					startActivity(mIntent);
					expandableListView.collapseGroup(1);
					expandableListView.collapseGroup(2);
					expandableListView.collapseGroup(3);
					return true;
				} else if (GEOFENCEING_ITEM == groupPosition) {
					gotoGeofenceSetting();
					expandableListView.collapseGroup(1);
					expandableListView.collapseGroup(2);
					expandableListView.collapseGroup(3);
					return true;
				}
				return false;
			}
		});
		
		// Keeps at most one of the groups at positions 1, 2 and 3 expanded by collapsing the other
		// two whenever one opens.
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				if (NETWORK_ITEM == groupPosition) {
					expandableListView.collapseGroup(SCHEDULE_ITEM);
					expandableListView.collapseGroup(ADMIN_ITEM);
				} else if (SCHEDULE_ITEM == groupPosition) {
					expandableListView.collapseGroup(NETWORK_ITEM);
					expandableListView.collapseGroup(ADMIN_ITEM);
				} else if (ADMIN_ITEM == groupPosition) {
					expandableListView.collapseGroup(NETWORK_ITEM);
					expandableListView.collapseGroup(SCHEDULE_ITEM);
				}
			}
		});
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Log.e(_TAG, "gpos = " + groupPosition + ", cpos = " + childPosition);

				// A gateway has no schedule group, so its admin group sits at position 2 and is
				// mapped to ADMIN_ITEM here before the switch.
				if(isGateway)
					if(groupPosition == 2) 	groupPosition = 3; // skip schedule item for gateway
				switch (groupPosition) {
				case NETWORK_ITEM:
					// The label, not the position, picks the screen: for model 202 the wired entry
					// is missing, so position 0 holds whichever network entry comes next. A label
					// matching none of the five strings leaves tag at 0, which is WIRED_NETWORK.
					String groupItemName = children.get(groupPosition).get(childPosition);
					int tag = 0;
					if (groupItemName.equals(getString(R.string.network_wired_network))) tag = WIRED_NETWORK;
					else if (groupItemName.equals(getString(R.string.network_wifiSecurity))) tag = WIFI_NETWORK;
					else if (groupItemName.equals(getString(R.string.network_3gSetting))) tag = _3GPP_NETWORK;
					else if (groupItemName.equals(getString(R.string.network_advanced))) tag = ADVANCED_NETWORK;
					else if (groupItemName.equals(getString(R.string.network_lte_setting))) tag = LTE_NETWORK;

					switch (tag) {
					case WIRED_NETWORK:
						Intent mIntent = new Intent();
						mIntent.setClass(OtherSettings.this, OtherSettingsnetworkWired.class);
						Bundle b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("admin_account", Admin_data[0]);
						b.putSerializable("admin_pw", Admin_data[1]);
						mIntent.putExtras(b);
						startActivity(mIntent);
						break;
					case WIFI_NETWORK:
						mIntent = new Intent();
						mIntent.setClass(OtherSettings.this, OtherSettingsnetwork.class);
						b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("admin_account", Admin_data[0]);
						b.putSerializable("admin_pw", Admin_data[1]);
						mIntent.putExtras(b);
						startActivity(mIntent);
						break;
					case ADVANCED_NETWORK:
						mIntent = new Intent();
						mIntent.setClass(OtherSettings.this, OtherSettingsnetworkAdv.class);
						b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("admin_account", Admin_data[0]);
						b.putSerializable("admin_pw", Admin_data[1]);
						mIntent.putExtras(b);
						startActivity(mIntent);
						break;
					case _3GPP_NETWORK:
						mIntent = new Intent();
						mIntent.setClass(OtherSettings.this, OtherSettingsnetwork3G.class);
						b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("admin_account", Admin_data[0]);
						b.putSerializable("admin_pw", Admin_data[1]);
						mIntent.putExtras(b);
						startActivity(mIntent);
						break;
					case LTE_NETWORK:
						mIntent = new Intent();
						mIntent.setClass(OtherSettings.this, LTESettingActivity.class);
						b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("admin_account", Admin_data[0]);
						b.putSerializable("admin_pw", Admin_data[1]);
						mIntent.putExtras(b);
						startActivity(mIntent);
						break;
					default:
						break;
					}
					break;
				case SCHEDULE_ITEM:
					// Schedule children are matched by label against list2, whose entries depend
					// on the model's support flags and function bits.
					if (list2.get(childPosition).equals(getString(R.string.schedule_Emailftp_alarm))) {
						Log.e("ED167", list2.get(childPosition));
						Intent mIntent = new Intent();
						Bundle b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("SupportModelData", smd);
						b.putString("admin_account", Admin_data[0]);
						b.putString("admin_pw", Admin_data[1]);
						mIntent.putExtras(b);
						mIntent.setClass(OtherSettings.this, OtherSettingsscheduleEmailAlarm.class);
						startActivity(mIntent);
					}
					else if(list2.get(childPosition).equals(getString(R.string.schedule_schedule_speaker_alarm))) {
						Log.e("ED167", list2.get(childPosition));
						// The speaker screen opens only when support_speaker is 1, which is also
						// the only case in which showSupportType adds this label.
						if(1 == support_speaker) {
							Intent mIntent = new Intent();
							mIntent.setClass(OtherSettings.this, OtherSettingsscheduleSpeakerAlarm.class);
							Bundle b = new Bundle();
							b.putSerializable("CameraData", cd);
							b.putSerializable("admin_account", Admin_data[0]);
							b.putSerializable("SupportModelData",smd);
							b.putSerializable("admin_pw", Admin_data[1]);
							mIntent.putExtras(b);
							startActivity(mIntent);
						}
					}
					else if(list2.get(childPosition).equals(getString(R.string.schedule_dido_settings))) {
						Intent mIntent = new Intent();
						mIntent.setClass(OtherSettings.this, OtherSettingsscheduleDIDO.class);
						Bundle b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("admin_account", Admin_data[0]);
						b.putSerializable("admin_pw", Admin_data[1]);
						mIntent.putExtras(b);
						startActivity(mIntent);
					}
					else if(list2.get(childPosition).equals(getString(R.string.nas)) || list2.get(childPosition).equals(getString(R.string.drop_box)) || list2.get(childPosition).equals(getString(R.string.schedule_nas_cloud))) {
						Intent mIntent = new Intent();
						mIntent.setClass(OtherSettings.this, OtherSettingsscheduleNasCloud.class);
						Bundle b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("admin_account", Admin_data[0]);
						b.putSerializable("admin_pw", Admin_data[1]);
						b.putSerializable("SupportModelData", smd);
						b.putSerializable("support_sd", support_sd);
						b.putSerializable("support_dido", support_dido);
						b.putSerializable("support_pir", support_pir);
						mIntent.putExtras(b);
						startActivity(mIntent);
					} else if(list2.get(childPosition).equals(getString(R.string.aws_recording))) {
						Intent mIntent = new Intent();
						mIntent.setClass(OtherSettings.this, OtherSettingsAwsSetting.class);
						Bundle b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("admin_account", Admin_data[0]);
						b.putSerializable("admin_pw", Admin_data[1]);
						mIntent.putExtras(b);
						startActivity(mIntent);
					} else if (list2.get(childPosition).equals(getString(R.string.schedule_schedule_sdcard_record))) {
						Log.e("ED167", list2.get(childPosition));
						Intent mIntent = new Intent();
						mIntent.setClass(OtherSettings.this, OtherSettingsscheduleSD.class);
						Bundle b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("admin_account", Admin_data[0]);
						b.putSerializable("admin_pw", Admin_data[1]);
						mIntent.putExtras(b);
						startActivity(mIntent);
					} else if(list2.get(childPosition).equals(getString(R.string.time_lapse_title))) {
						Log.e("ED167", list2.get(childPosition));
						Intent mIntent = new Intent();
						Bundle b = new Bundle();
						b.putSerializable("CameraData", cd);
						mIntent.putExtras(b);
						mIntent.setClass(OtherSettings.this, OtherSettingsTimeLapse.class);
						startActivity(mIntent);
					}
					else if(list2.get(childPosition).equals(getString(R.string.g2_privacy_mode_title))){
						Intent mIntent = new Intent();
						Bundle b = new Bundle();
						b.putSerializable("CameraData", cd);
						mIntent.putExtras(b);
						mIntent.setClass(OtherSettings.this, OtherSettingsPrivacyMode.class);
						startActivity(mIntent);
					}

					else if(list2.get(childPosition).equals(getString(R.string.gateway_sensor)) || list2.get(childPosition).equals(getString(R.string.sensor)) || list2.get(childPosition).equals(getString(R.string.schedule_schedule))) {
						Log.e("ED167", list2.get(childPosition));
						if (1 == cd.support_zwave) { // new ZWave page
							Intent mIntent = new Intent();
							mIntent.setClass(OtherSettings.this, NewHomeSensor.class);
							Bundle b = new Bundle();
							b.putSerializable("CameraData", cd);
							b.putBoolean("isFromSubcam", isFromSubcam);
							mIntent.putExtras(b);
							startActivity(mIntent);
						} else {
							Intent mIntent = new Intent();
							mIntent.setClass(OtherSettings.this, ScheduleingListPageZ.class);
							Bundle b = new Bundle();
							b.putSerializable("CameraData", cd);
							b.putSerializable("admin_account", Admin_data[0]);
							b.putSerializable("admin_pw", Admin_data[1]);
							b.putSerializable("support_sd", support_sd);
				            b.putSerializable("support_dido", support_dido);
				            b.putSerializable("support_pir", support_pir);
				            b.putSerializable("support_temp", support_temp);
							b.putSerializable("SupportModelData", smd);
							mIntent.putExtras(b);
							startActivityForResult(mIntent, 1);
						}
					}
					break;
				case ADMIN_ITEM:
					if (list3.get(childPosition).equals(getString(R.string.admin_login))) {
						// Off the LAN and without super_open, GetCamerainfoTask first checks that
						// camera and phone share a subnet; otherwise the login screen opens
						// directly with camera_ip_addr. Both paths stop with a toast when the
						// camera supports user management and the current user lacks admin
						// authority.
						if(!smd.camera_on_lan && !NewHomeListPage.super_open) {
							if(NewHomeListPage.super_open){
								Intent mIntent = new Intent();
								mIntent.setClass(OtherSettings.this, OtherSettingsAdminLogin.class);
								Bundle b = new Bundle();
								b.putSerializable("CameraData", cd);
								b.putSerializable("admin_account", Admin_data[0]);
								b.putSerializable("admin_pw", Admin_data[1]);
								mIntent.putExtras(b);
								startActivityForResult(mIntent, 1);
							} else {
								Log.i(_TAG, " in wan");
								if(CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
									ToastUtil.getInstance().showToast(OtherSettings.this, R.string.authority_not_allowed);
									return true;
								}
								new GetCamerainfoTask().execute(cd.camId);
							}
						} else {
							if(CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
								ToastUtil.getInstance().showToast(OtherSettings.this, R.string.authority_not_allowed);
								return true;
							}
							Intent mIntent = new Intent();
							mIntent.setClass(OtherSettings.this, OtherSettingsAdminLogin.class);
							Bundle b = new Bundle();
							b.putSerializable("CameraData", cd);
							b.putSerializable("admin_account", Admin_data[0]);
							b.putSerializable("admin_pw", Admin_data[1]);
							b.putString("camera_ip", camera_ip_addr);
							mIntent.putExtras(b);
							startActivityForResult(mIntent, 1);
						}
					} else if (list3.get(childPosition).equals(getString(R.string.status_led_control))) {
						Intent mIntent = new Intent();
						Bundle b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("admin_account", Admin_data[0]);
						b.putSerializable("admin_pw", Admin_data[1]);
						mIntent.putExtras(b);
						mIntent.setClass(OtherSettings.this, SetStatusLED.class);
						startActivity(mIntent);
					} else if (list3.get(childPosition).equals(getString(R.string.admin_date_time))) {
						Intent mIntent = new Intent();
						mIntent.setClass(OtherSettings.this, OtherSettingsadminTimeInfo.class);
						Bundle b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("admin_account", Admin_data[0]);
						b.putSerializable("admin_pw", Admin_data[1]);
						b.putBoolean("isFromSubcam", isFromSubcam);
						mIntent.putExtras(b);
						startActivity(mIntent);
					} else if (list3.get(childPosition).equals(getString(R.string.othersetting_backup_restore))) {
						Intent mIntent = new Intent();
						mIntent.setClass(OtherSettings.this, BackupRestoreActivity.class);
						startActivity(mIntent);
					} else if (list3.get(childPosition).equals(getString(R.string.admin_upgrade))) {
						Intent mIntent = new Intent();
						mIntent.setClass(OtherSettings.this, OtherSettingsUpgrade.class);
						Bundle b = new Bundle();
						b.putSerializable("CameraData", cd);
						b.putSerializable("admin_account", Admin_data[0]);
						b.putSerializable("admin_pw", Admin_data[1]);
						mIntent.putExtras(b);
						startActivity(mIntent);
					} else if(list3.get(childPosition).equals(getString(R.string.menu_reboot))) {
						// Reboot always goes through a confirmation dialog first.
						startAskReboot();
					} else if (list3.get(childPosition).equals(getString(R.string.othersetting_zwave_reset))) {
						// Same LAN decision and authority check as admin login; off the LAN,
						// fromZwaveReset makes the camera-info task open ZwaveResetActivity on a
						// subnet match.
						if(!smd.camera_on_lan && !NewHomeListPage.super_open) {
							if(CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
								ToastUtil.getInstance().showToast(OtherSettings.this, R.string.authority_not_allowed);
								return true;
							}
							fromZwaveReset = true;
							new GetCamerainfoTask().execute(cd.camId);
						} else {
							if(CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
								ToastUtil.getInstance().showToast(OtherSettings.this, R.string.authority_not_allowed);
								return true;
							}
							Intent mIntent = new Intent();
							mIntent.setClass(OtherSettings.this, ZwaveResetActivity.class);
							startActivity(mIntent);
						}
					}
					break;
				case USER_MANAGEMENT_ITEM:
					new Intent().setClass(OtherSettings.this, UserManagementActivity.class);
					break;
				default:
					break;
				}
				return true;
			}
		});

		// Only gateways get the loading dialog and the push-result observer, so loadingDialog
		// stays null for other cameras and every use of it checks for null first.
		if(isGateway){
			loadingDialog = new LoadingDialog(this, Gravity.CENTER);
			viewModel.setPushSuccessEvent.observe(this, responseCode -> {
				if(loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();

				// push_trigger is committed to cd only on responseCode 0, so a failed push leaves
				// cd.push_event unchanged and update_btn visible for another try.
				if(responseCode.responseCode == 0) { // success
					cd.push_event = push_trigger;
					update_btn.setVisibility(View.INVISIBLE);
					Toast.makeText(this, R.string.success_update_push_setting, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, R.string.fail_update_push_setting, Toast.LENGTH_SHORT).show();
				}
			});
		}

		// Handles two independent changes in one press: the push bits when push_trigger differs
		// from cd.push_event, and the name when gatewayNameHasChanged is set.
		update_btn.setOnClickListener(view -> {
			if(cd.push_event != push_trigger) {
				if(loadingDialog != null && !loadingDialog.isShowing())
					loadingDialog.show();
				// The push is sent only after NetworkManager reports connectivity; the no-internet
				// dialog is posted to the main looper so it is shown on the UI thread whichever
				// thread runs the callback.
				NetworkManager nm = new NetworkManager(hasNet -> {
					if(hasNet) {
						viewModel.setPushEventToServer(cd, push_trigger);
					} else {
						new Handler(getMainLooper()).post(this::showNotInternet);
					}
				});
				nm.checkNetwork();
			}

			if(gatewayNameHasChanged) {
				String newCamName = camName_et.getText();
				// Checked in order: empty, longer than 20, then a duplicate of another camera's
				// name per the view model, which also clears the field; only a name passing all
				// three is saved, hides update_btn and clears the changed flag.
				if (newCamName.length() <= 0) {//check camera name
					MsgDialog dialog = new MsgDialog(this, R.string.gatewaynamecannotbenull);
					dialog.Show();
				} else if (newCamName.length() > 20) {
					MsgDialog dialog = new MsgDialog(this, R.string.cameraNameExceedsMaxLength);
					dialog.Show();
				} else if(viewModel.checkCamNameIsSame(newCamName, cd.camId)) {
					MsgDialog dialog = new MsgDialog(this, R.string.camera_name_can_not_be_the_same); //camera name can not be the same
					dialog.Show();
					camName_et.setText(""); // clear camera name
				} else {
					cd.name = newCamName;
					viewModel.updateCameraInfo(cd);
					update_btn.setVisibility(View.INVISIBLE);
					gatewayNameHasChanged = false;
					Toast.makeText(view.getContext(), R.string.editcam_update_camera_success, Toast.LENGTH_SHORT).show();
					// hide keyboard
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(camName_et.getWindowToken(), 0);
				}
			}
		});

		// Keeps the soft keyboard hidden on entry; the authentication branch above opens it
		// explicitly.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Asks for fine location first and, on Android 10 (Q) and later, background location second,
	 * one request per call; onRequestPermissionsResult calls back here after each grant so the
	 * next step runs. With both granted it opens the geofence screen, passing cd inside a nested
	 * bundle under the bundleData extra rather than as flat extras.
	 */
	private void gotoGeofenceSetting() {
		//fine location request
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
			ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ID);
		} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)!= PackageManager.PERMISSION_GRANTED) { //background location access
			ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, MY_PERMISSIONS_REQUEST_ID);
		} else {
			Intent mIntent = new Intent();
			Bundle b = new Bundle();
			b.putSerializable("CameraData", cd);
			mIntent.putExtra("bundleData", b);
			mIntent.setClass(OtherSettings.this, GeofenceingActivity.class);
			startActivity(mIntent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * Only OK starts SetOtherSettingsRebootTask; cancel and dismissing the dialog do nothing, and
	 * a null cd is logged instead of sent.
	 */
	private void startAskReboot() {
		AlertCustomDialog rebootDialog = new AlertCustomDialog(this);
		rebootDialog.setMessage(R.string.admin_reboot_msg);
		rebootDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
			try {
				if (cd != null) {
					new SetOtherSettingsRebootTask().execute(cd.camId);
				} else
					Log.e(_TAG, "Error - CameraData is NULL");
			} catch (Exception e) {
				Log.e(_TAG, e.toString());
			}
		});
		rebootDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {
		});
		rebootDialog.overrideCustomCancelListener(dialog -> {
		});
		rebootDialog.create();
		rebootDialog.show();
	}

	/**
	 * Re-enters gotoGeofenceSetting when the first result is granted, so after fine location the
	 * background request follows; a denial ends the chain without a message.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		if(requestCode == MY_PERMISSIONS_REQUEST_ID){
			if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
				gotoGeofenceSetting();
			}
		}
	}

	/**
	 * Dismisses the push loading dialog before showing a non-cancelable notice, so the spinner
	 * does not stay up behind it.
	 */
	private void showNotInternet() {
		if(loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		AlertCustomDialog notInterNetDialog = new AlertCustomDialog(this);
		notInterNetDialog.setMessage(R.string.not_connected_to_internet)
				.setPositiveButton(R.string.ok, null)
				.setCancelButtonGone()
				.setCancelable(false).create().show();
	}

	/**
	 * Handles results for request code 1, used by the admin login, Z-Wave reset and scheduling
	 * screens. On RESULT_OK the LAN flag is reset and the one retry re-armed, so the next admin
	 * login checks the subnet again; when the result carries admin_user, the new account, password
	 * and camera password replace Admin_data, ipcam_pw and the credentials saved in cd.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (RESULT_OK == resultCode) {
				if(smd != null){
					smd.camera_on_lan = false;
					check_camera_info_again = true;
				}
			    if (cd != null) {
                    String account = data.getStringExtra("admin_user");
                    String pw = data.getStringExtra("admin_pw");
                    String _ipcam_pw = data.getStringExtra("ipcam_pw");
                    if(account != null){
                    	Admin_data[0] = account;
                    	Admin_data[1] = pw;
                    	ipcam_pw = _ipcam_pw;
                    	cd.save_account = Admin_data[0];
                    	cd.save_password = Admin_data[1];
                    }
                } else
                    Log.e(_TAG, "Error - CameraData is NULL");
			}
		    Runtime.getRuntime().gc();
		}
	}

	/**
	 * Builds the group and child labels from cd and smd and attaches a new adapter; it runs after
	 * GetOtherSettingsSupportinfoTask succeeds because it reads smd. Groups are information,
	 * network, then schedule or sensor-and-record for non-gateways only, then admin.
	 */
	public void showSupportType(){
        groups = new ArrayList<String>();

		//***** Group *****//
		groups.add(getString(R.string.other_information));
		groups.add(getString(R.string.other_network));

		// push_trigger starts from the stored push_event, so update_btn sees no push change until
		// the toggle is used.
		push_trigger = cd.push_event;
		// Gateway mode, show gateway control layout
		if(isGateway) {
			gatewayControlLayout.setVisibility(View.VISIBLE);
			nowCamera.setText(viewModel.getDefaultCameraName()+"");
			nowCameraLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectCameraDialog = selectChangeCameraDialog();
					selectCameraDialog.show();
				}
			});
			findViewById(R.id.export_qrcode_layout).setOnClickListener(view -> {
				TransGatewayDataDialog trans = new TransGatewayDataDialog(this, cd, false);
			});

			camName_et.setText(cd.name);
			camID_et.setText(cd.camId);
			camID_et.setEnabled(false);

			// The listener is attached after the initial setText, so loading cd.name does not mark
			// the name as changed.
			camName_et.setOnTextChangeListener(textChangeListener);

			findViewById(R.id.onlineLayout).setVisibility(View.VISIBLE);
			online_tb = findViewById(R.id.push_online_tb);
			// Checked only when bits 13 and 14 are both set: push_event 0x6000 (24576) shows on,
			// while 0x2000 (8192) shows off.
			online_tb.setChecked((push_trigger&(1<<13)) == (1<<13) && (push_trigger&(1<<14)) == (1<<14) ? true : false);
			// Any change shows update_btn. Turning on ORs both bits in; turning off XORs them,
			// which clears both because the toggle can only be on while both are set.
			online_tb.setOnCheckedChangeListener((compoundButton, b) -> {
				update_btn.setVisibility(View.VISIBLE);
				if(b) {
					push_trigger |= (1<<13);
					push_trigger |= (1<<14);
				} else {
					push_trigger ^= (1<<13);
					push_trigger ^= (1<<14);
				}
			});
		} else {
			gatewayControlLayout.setVisibility(View.GONE);
			if (1 == cd.support_zwave)
				groups.add(getString(R.string.sensor_and_record));
			else
				groups.add(getString(R.string.other_schedule));
		}

		groups.add(getString(R.string.other_admin));

		//***** Child *****//
		List<String> list = new ArrayList<String>();
		List<String> list1 = new ArrayList<String>();
		// Email/FTP alarm is the first schedule label added; the others follow in the order of the
		// checks below.
		list2.add(getString(R.string.schedule_Emailftp_alarm));

		if(smd.support_PIR == 1)
			support_pir = 1;

		if(smd.support_speaker == 1) {
			support_speaker = 1;
			list2.add(getString(R.string.schedule_schedule_speaker_alarm));
		}

		// Models 202 and 209 get no wired entry and model 213 gets an LTE entry, so the network
		// list order varies: for model 213 with Wi-Fi and 3G it is wired, LTE, Wi-Fi, 3G,
		// advanced.
		if (cd.model_id != 202 && cd.model_id != 209)
			list.add(getString(R.string.network_wired_network));

		if(cd.model_id == 213)
			list.add(getString(R.string.network_lte_setting));

		// Wi-Fi needs the support flag and a model other than 210 or 212; support_wifi is set only
		// together with the label.
		if(smd.support_WIFI == 1 && cd.model_id != 210 && cd.model_id != 212) {
			support_wifi = 1;
			list.add(getString(R.string.network_wifiSecurity));
		}

		// DI/DO settings need the DI flag and are skipped for model 213 and for doorbell models.
		if(smd.support_DI == 1 && cd.model_id != 213 && !CameraUtils.isSupportDoorBell(cd.model_id)) {
			support_dido = 1;
			list2.add(getString(R.string.schedule_dido_settings));
		}

		if(smd.support_3G == 1) {
			support_3G = 1;
			list.add(getString(R.string.network_3gSetting));
		}

		if(smd.support_temperature == 1)
			support_temp = 1;

		// Doorbell models get the AWS recording label; other models get the NAS/cloud label when
		// the bit at index 1 of Utility.byteToBit(function_bits[1]) is set, and the plain NAS
		// label otherwise.
		if(CameraUtils.isSupportNASFunction(cd.function_bits))
		{
			if(CameraUtils.isSupportDoorBell(cd.model_id)) {
				list2.add(getString(R.string.aws_recording));
			} else if(Utility.byteToBit(cd.function_bits[1]).get(1)) {
				list2.add(getString(R.string.schedule_nas_cloud));
			} else {
				list2.add(getString(R.string.nas));
			}
		}

		if(smd.support_SD == 1) {
			support_sd = 1;
			list2.add(getString(R.string.schedule_schedule_sdcard_record));
		}

		// Added after all optional network entries, so advanced is always the last network child.
		list.add(getString(R.string.network_advanced));

		// support timelapse
		if(1 == support_timelapse)
		list2.add(getString(R.string.time_lapse_title));

		if(1 == cd.support_zwave)
			list2.add(getString(R.string.sensor));

		if(cd.model_id == 62)
			list2.add(getString(R.string.g2_privacy_mode_title));



		// Login, date/time, upgrade and reboot are always listed; LED control is left out for
		// gateways, and backup/restore depends on the function bits.
		list3.add(getString(R.string.admin_login));
		if(!isGateway)
			list3.add(getString(R.string.status_led_control));
		list3.add(getString(R.string.admin_date_time));
		if (CameraUtils.isSupportBackupRestore(cd.function_bits))
			list3.add(getString(R.string.othersetting_backup_restore));
		list3.add(getString(R.string.admin_upgrade));
		list3.add(getString(R.string.menu_reboot));

		// Children are added in group order with an empty list for information; list2 is left out
		// for gateways because their groups have no schedule entry, keeping both lists the same
		// length.
		children = new ArrayList<List<String>>();
		children.add(list1);
		children.add(list);

		if(!isGateway)
			children.add(list2);

		children.add(list3);

        mAdapter = new MyExpandableListAdapter(this);
		expandableListView.setAdapter((ExpandableListAdapter) mAdapter);
	}
	
	/**
	 * Serves the groups and children fields to the list view; it reads them live, so both must be
	 * fully built before it is set. Ids are the positions and are reported as stable.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * Stores the context in the outer mContext field, which the view builders use for
         * inflation and new views.
         */
        public MyExpandableListAdapter(Context context) {
        	mContext = context;
        }

        public Object getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition).get(childPosition);
        }
        
        public int getChildrenCount(int groupPosition) {
            return children.get(groupPosition).size();
        }
        
        /**
         * Builds a horizontal row holding a forward-arrow image followed by a TextView with the
         * given text, filling its parent.
         */
        public LinearLayout getGenericView(String listContent)   {  
        	AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);   
			LinearLayout ll = new LinearLayout(mContext);   
			ImageView iv = new ImageView(mContext);   
			iv.setImageResource(R.drawable.ic_forward_arrow);   
			ll.addView(iv);
			TextView txtListChild = new TextView(mContext);   
			ll.setLayoutParams(lp);   
 
			ll.addView(txtListChild);  
			txtListChild.setText(listContent);   
			return ll;   
		}  
		/**
		 * Builds a bare TextView, vertically centred and left aligned, with 85 pixels of left
		 * padding and 24sp text.
		 */
		public TextView getGenericView() {  
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);   
			TextView myt = new TextView(OtherSettings.this);   
			myt.setLayoutParams(lp);   
			myt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);   
			myt.setPadding(85, 0, 0, 0);   
			myt.setTextSize(24);   
			return myt;  
		}   
		/**
		 * Inflates a fresh listtestchild row on every call without reusing convertView, sets the
		 * child label with the custom typeface and 100 pixels of left padding, and shows the
		 * forward arrow.
		 */
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
           LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
           View av = mInflater.inflate(R.layout.listtestchild, null);
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
			TextView tv = (TextView) av.findViewById(R.id.listtx);
			tv.setTypeface(AppUtils.getTypefaceByCustom(OtherSettings.this.getAssets()));
			tv.setText(children.get(groupPosition).get(childPosition).toString());
			tv.setPadding(100,0,0,0);
			ImageView tx = (ImageView) av.findViewById(R.id.listim);
			tx.setImageResource(R.drawable.ic_forward_arrow);
			return av;   
        }

        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        public int getGroupCount() {
            return groups.size();
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Uses the same row layout as the children but with the group label at 24sp and no extra
         * padding.
         */
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View av = mInflater.inflate(R.layout.listtestchild, null);

			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
			TextView tv = (TextView) av.findViewById(R.id.listtx);
			tv.setTypeface(AppUtils.getTypefaceByCustom(OtherSettings.this.getAssets()));
			tv.setText(getGroup(groupPosition).toString());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			ImageView tx = (ImageView) av.findViewById(R.id.listim);
			tx.setImageResource(R.drawable.ic_forward_arrow);

			return av;
        }

        /**
         * Every child is selectable, which is what lets the child click listener receive taps.
         */
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public boolean hasStableIds() {
            return true;
        }
        
    }
	//*****Dialog*****//
    private AlertCustomDialog createDialog (int id) {
        // Builds the admin authentication dialog for Authentication_dialog; any other id falls
        // through to return null.
        switch (id) {
			// For Admin Authentication
			case Authentication_dialog:
			{      
				View LoginForm_dialog = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);
				final EditText username_edit = (EditText) LoginForm_dialog.findViewById(R.id.username_edit);
				final EditText password_edit = (EditText) LoginForm_dialog.findViewById(R.id.password_edit);
				AlertCustomDialog builder = new AlertCustomDialog(OtherSettings.this)
						.setTitle(R.string.authentication).setCancelable(false).setView(LoginForm_dialog)
						.setPositiveButton(R.string.ok, (dialog, which)-> {
							// Both fields go through AESUtils.encryptDecryptString as bytes, and
							// those results are what later requests send and what is saved into cd
							// on success.
							Admin_data[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
							Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());
							// With super_open the empty-account check is skipped and support info
							// is requested at once.
							if(NewHomeListPage.super_open) { // LAN super user does not need to auth user name and password.
								new GetOtherSettingsSupportinfoTask().execute(cd.camId);
							} else {
								if(cd != null)
								{
									if (Admin_data[0] != null && !Admin_data[0].equals("")){  // check if account is empty
										new GetOtherSettingsSupportinfoTask().execute(cd.camId);
									} else {
										// An empty account shows an error whose OK opens a fresh
										// authentication dialog, so the user loops here until a
										// name is entered or cancel is pressed.
										MsgDialog msgdialog = new MsgDialog(OtherSettings.this, R.string.error, R.string.authnotnull, 
												false, R.string.ok, (d, w) -> createDialog(Authentication_dialog).show());
										msgdialog.Show();
									}
								} else {
									Log.e(_TAG, "Error - CameraData is NULL");
								}
							}

							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
						}
						).setNegativeButton(R.string.cancel, 
								(dialog, which)-> {
									bundle = new Bundle();
									bundle.putSerializable("CameraData", cd);
									Intent mIntent = new Intent();
									mIntent.putExtras(bundle);
									setResult(RESULT_OK, mIntent);
									InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
									OtherSettings.this.finish();
								});
			return builder.create();
			}
		}
		return null;
		}

	/**
	 * A tap on the camera-info header opens the information screen with the same extras as the
	 * information group, including smd under modleData, which is null until support info has
	 * loaded.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.camera_info_relativelayout) {
			Intent mIntent = new Intent();
			mIntent.setClass(this, OtherSettingsinformation.class);
			Bundle b = new Bundle();
			b.putSerializable("CameraData", cd);
			b.putSerializable("admin_account", Admin_data[0]);
			b.putSerializable("admin_pw", Admin_data[1]);
			b.putSerializable("modleData", smd);
			mIntent.putExtras(b);
			startActivity(mIntent);
		}
	}

    /**
     * Unregisters the receiver registered in onCreate before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
	    if(networkStateReceiver != null)
            this.unregisterReceiver(networkStateReceiver);
	    Log.i(_TAG, "onDestroy");
	    super.onDestroy();
	}	

	/**
	 * Sets the result with cd, applying ipcam_pw as its password when an admin login returned one,
	 * before finishing.
	 */
	@Override
	public void onBackPressed() {
		bundle = new Bundle();
		if (ipcam_pw != null){
			cd.password = ipcam_pw;
		}
		bundle.putSerializable("CameraData", cd);
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(RESULT_OK, mIntent);
		OtherSettings.this.finish();
		super.onBackPressed();
	}

	/**
	 * Sends one reboot request built from the camera id and Admin_data over UDP and reports the
	 * reply in a dialog. It shows no progress dialog and waits up to 20 seconds for the reply,
	 * twice the timeout of the two info tasks.
	 */
	private class SetOtherSettingsRebootTask extends AsyncTask<String, Void, byte[]> {
		boolean cancelled = false;

		@Override
		protected void onPreExecute() {
		}
		
		/**
		 * Returns the whole 1514-byte receive buffer on a reply, or null when the socket cannot be
		 * opened, the send fails or no reply arrives in time. The request goes to port 6037 on the
		 * loopback address, so it reaches a service listening on this device.
		 */
		protected byte[] doInBackground(String... camId) {
			byte[] szBuf = null;
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(20000);
			} catch (SocketException se) {
				Log.e(_TAG,"SocketException = " + se.toString());
				if(sock != null)
					sock.close();
				return null;
			}
			try {
				// The camera id must encode to at least nine bytes, since exactly nine are copied
				// starting at offset 11.
				byte[] cam_idLen = EncodingUtils.getBytes(camId[0], "UTF-8");
				byte[] user_name_len = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] password_len = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				int credLen = user_name_len.length + password_len.length;
				// Size is credLen + 34: 23 fixed bytes before the user name, three before the
				// password, then eight for the closing tag, its zero value and 0xfe. A 5-byte name
				// and 6-byte password give 45 bytes, the password header at 28 and the end marker
				// at 44.
				byte[] sendMsg = new byte[credLen + 34];
				sendMsg[0] = (byte) 0xAB;
				sendMsg[1] = (byte) 0xCD;
				sendMsg[2] = 0x0;
				// Byte 3 holds the length after the four-byte prefix as a single byte with byte 2
				// left at 0, so message lengths above 255 do not fit this encoding.
				sendMsg[3] = (byte) (sendMsg.length - 4);
				sendMsg[4] = 0x01;
				sendMsg[5] = (byte) 0x84;
				sendMsg[6] = 0x01;
				sendMsg[7] = 0x01;
				sendMsg[8] = 0x01;
				sendMsg[9] = 0x02;
				sendMsg[10] = 0x0a;
				for (int j = 0; j < 9; j++)
					sendMsg[11 + j] = cam_idLen[j];
				sendMsg[20] = 0x0;
				sendMsg[21] = 0x0e;
				sendMsg[22] = (byte) (user_name_len.length + 1);
				for (int j = 0; j < user_name_len.length; j++)
					sendMsg[23 + j] = user_name_len[j];
				int pos = 23 + user_name_len.length;
				sendMsg[pos] = 0x0;
				sendMsg[pos + 1] = 0x0f;
				sendMsg[pos + 2] = (byte) (password_len.length + 1);
				for (int j = 0; j < password_len.length; j++)
					sendMsg[pos + 3 + j] = password_len[j];
				// 26 + credLen equals pos + 3 + the password length, the first byte after the
				// password.
				pos = 26 + credLen;
				sendMsg[pos] = 0x0;
				sendMsg[pos + 1] = 0x6f;
				sendMsg[pos + 2] = 0x04;
				// 4-byte zero value follows the 0x6f tag
				sendMsg[pos + 7] = (byte) 0xfe;

				DatagramPacket pkt = null;
				InetAddress from = null;
				try {
					from = InetAddress.getByName("127.0.0.1");
					pkt = new DatagramPacket(sendMsg, sendMsg.length, from, 6037);
					try {
						// One datagram out and one in; the socket is closed here and again in
						// finally, and closing an already closed DatagramSocket has no effect.
						sock.send(pkt);
						szBuf = new byte[1514];
						DatagramPacket recv_pkt = new DatagramPacket(szBuf, szBuf.length);
						sock.receive(recv_pkt);
						sock.close();
						return szBuf;
					} catch (InterruptedIOException iioe) {
						Log.i(_TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}
			} finally {
				sock.close();
			}
			return null;
		}

		/**
		 * A null reply gives a generic failure dialog; reason 0 shows a warning dialog; reasons
		 * 0x05 and 0x04 map to their own messages and every other value, including the negative
		 * header errors, to the generic one.
		 */
		@Override
		protected void onPostExecute(byte[] pkt) {
			if (cancelled)
					return;
			
			if (pkt == null) {
				MsgDialog fail_dialog = new MsgDialog(OtherSettings.this, R.string.error, R.string.settings_updated_failed, 
				false, R.string.ok, (dialog, which) -> {
				});
				fail_dialog.Show();
			}
			else {
				int reason = parseReply(pkt);
				if (reason == 0) {
					MsgDialog fail_dialog = new MsgDialog(OtherSettings.this, R.string.warning,
							R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange,
							false, R.string.ok, (dialog, which) -> {
							});

					fail_dialog.Show();
				} else {
					int errId = R.string.getsettings_get_Other_settings_failed;
					switch(reason) {
						case 0x05:
							errId = R.string.get_settings_failed;
						break;
						case 0x04:
							errId = R.string.settings_updated_failed;
						break;
					}
					Log.e(_TAG, "Faield reason = "+ reason + ". errId = " + errId);
					MsgDialog fail_dialog = new MsgDialog(OtherSettings.this, R.string.error, errId,
						false, R.string.ok, (dialog, which) -> {
						});
					fail_dialog.Show();
				}
			}
		}

		/**
		 * Checks the two magic bytes, format version 1 in byte 4 and reply type 0x85 in byte 5,
		 * returning -1, -2 or -3 on a mismatch. It then walks tag-length-value entries from byte
		 * 6, reading the first value byte of tags 0x09, 0x0A and 0x28. Returns 0 when responseCode
		 * is 0, else failedReason, which stays 1 if the reply had no 0x0A entry.
		 */
		int parseReply(byte[] pkt) {
			if(pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
		
			if(1 != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			if((byte)(0x85) != pkt[5]) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REBOOT_DEVICE_REP(%d)", pkt[5], 0x85));
				return -3;
			}
		
			// Length is capped at pkt.length - 2 so a TLV header at i and i+1 stays inside the
			// 1514-byte buffer.
			int packetLen = Math.min(((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff), pkt.length - 2);
		
			byte responseCode = 1;
			byte failedReason = 1;
			byte modelId = 0;
		
			int i = 6;
			// Each step skips a 1-byte tag, a 1-byte unsigned length and that many value bytes:
			// tag 0x09, length 1, value 0 at bytes 6 to 8 sets responseCode to 0 and moves i to 9.
			while(i < packetLen) {
				byte tag = pkt[i];
				switch(tag) {
					case 0x0A: //failedReason
						failedReason = pkt[i+2];
						i += 2 + Utility.toUnsigned(pkt[i+1]);
						break;
				    case 0x09: //responseCode
				    	responseCode = pkt[i+2];
	    	 			i += 2 + Utility.toUnsigned(pkt[i+1]);
	    	 			break;
				    case 0x28:
				    	modelId = pkt[i+2];
				    	i += 2 + Utility.toUnsigned(pkt[i+1]);
				    	break;
				    default:
				    	i += 2 + Utility.toUnsigned(pkt[i+1]);
				    	break;
				}
			}
			Log.d(_TAG, "Parse done!");
			if(0 == responseCode) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			}
			return failedReason;
		}
	}

	/**
	 * A regained connection can put the phone on another subnet, so the LAN flag is dropped and
	 * the retry re-armed before the next admin login.
	 */
	@Override
	public void networkAvailable() {
		if(smd != null) {
			check_camera_info_again = true;
			smd.camera_on_lan = false;
		}
		Log.d(_TAG, "Check network again!!"+" " + NetworkStateReceiver.connetced_name);
	}

	/**
	 * Only logs; smd and the retry flag are left as they are.
	 */
	@Override
	public void networkUnavailable() {
		Log.d(_TAG, "network is disconnected");
	}
	
	/**
	 * Fetches the camera's info over the same UDP service to learn its current address, then
	 * decides in onPostExecute whether camera and phone share a subnet before opening the admin
	 * login or Z-Wave reset screen.
	 */
	private class GetCamerainfoTask extends AsyncTask<String, Void, byte[]> {
		private final CustomProgressDialog dialog;
		boolean cancelled = false;
		
		private GetCamerainfoTask() {
			this.dialog = CustomProgressDialog.createDialog(OtherSettings.this);
		}
		
		/**
		 * Touches outside do not close the progress dialog; only a first back press does, marking
		 * the task cancelled and finishing the activity so onPostExecute ignores a late reply.
		 */
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						cancelled = true;
						dialog.dismiss();
						OtherSettings.this.finish();
						return true;
					} else
						return false;
				}
			});
			dialog.show();
		}
		
		protected byte[] doInBackground(String... camId) {
			byte[] szBuf = null;
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				// Waits up to 10 seconds for the reply before receive times out and the task
				// returns null.
				sock.setSoTimeout(10000);
			} catch (SocketException se) {
				Log.e(_TAG,"SocketException = " + se.toString());
				if(sock != null)
					sock.close();
				return null;
			}
			try {
				// The request is assembled in the static list on ByteArrayList, replaced here with
				// a new list before each build.
				ByteArrayList.list = new ArrayList<>();
				
				ByteArrayList.list.add((byte)0xAB);
				ByteArrayList.list.add((byte)0xCD);
				// Bytes 2 and 3 are length placeholders, patched once the full size is known.
				ByteArrayList.list.add((byte)0);
				ByteArrayList.list.add((byte)0);
				ByteArrayList.list.add((byte)1);
				
				ByteArrayList.list.add((byte)0x5e);
				ByteArrayList.list.add((byte)1);
				ByteArrayList.list.add((byte)1);
				ByteArrayList.list.add((byte)1);

				// Entries go in through ByteArrayList.add under tags 2, 14 and 15 for the camera
				// id and credentials, then tags 155 to 159 with value 0, before the 0xfe end
				// marker.
				ByteArrayList.add(2, camId[0]);
				ByteArrayList.add(14, Admin_data[0]);
				ByteArrayList.add(15, Admin_data[1]);
				
				ByteArrayList.add(155, 0);
				ByteArrayList.add(156, 0);
				ByteArrayList.add(157, 0);			
				ByteArrayList.add(158, 0);
				ByteArrayList.add(159, 0);			

				ByteArrayList.list.add((byte)0xfe);

				int pktLen = ByteArrayList.list.size();
				// Byte 3 gets the size minus 4, the same length rule the fixed-array tasks use.
				ByteArrayList.list.set(3, (byte)(pktLen - 4)); 
				byte[] sendMsg = ByteArrayList.getByteArray();
				Log.i(_TAG, "info pkt Len =" + pktLen);
				
				DatagramPacket pkt = null;
		        InetAddress from = null;
		        try {
		        	from = InetAddress.getByName("127.0.0.1");
		         	pkt = new DatagramPacket(sendMsg, pktLen, from, 6037);
		         	try {
		         		sock.send(pkt);
		         		szBuf = new byte[1514];
		    			DatagramPacket recv_pkt = new DatagramPacket(szBuf, szBuf.length);
						sock.receive(recv_pkt);
						sock.close();
						return szBuf;
		        	} catch (InterruptedIOException iioe) {
		        		Log.i(_TAG, "sock.receive timeout!!!");
		        	} catch (IOException ie) {
		        		Log.e(_TAG, "IOException, ie = " + ie.toString());
		        	}
		        } catch (UnknownHostException uhe) {
		        	Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
		        }
			} finally {
				sock.close();
			}
			return null;
		}

		/**
		 * Ignores the reply when cancelled, and also when the progress dialog is no longer
		 * showing.
		 */
		protected void onPostExecute(byte[] pkt) {
			if (cancelled)
				return;
			
	    	if(dialog.isShowing()) {
				dialog.dismiss();
				if (pkt == null ) {
					AlertCustomDialog.positiveClick pc = (dialog, which) -> {
						OtherSettings.this.finish();
					};
					MsgDialog msgdialog = new MsgDialog(OtherSettings.this, R.string.error, R.string.get_settings_failed, 
						false, R.string.ok, pc);

					// A first failure starts one more task, with its own progress dialog, instead
					// of showing the error; only a failure after the flag was cleared shows the
					// dialog, whose OK finishes the activity.
					if(OtherSettings.this.check_camera_info_again) {
						OtherSettings.this.check_camera_info_again = false;
						new GetCamerainfoTask().execute(cd.camId);
					}
					else{
						msgdialog.Show();
					}
				}
				else {
					int reason = parseReply(pkt);
					if(reason == 0){
						// Wi-Fi connection and DHCP info are read again here so the comparison
						// uses the phone's current address and mask.
						wifiManager = (WifiManager)OtherSettings.this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
						wifiInfo = wifiManager.getConnectionInfo();
						dhcp = wifiManager.getDhcpInfo();
						osd_get = new OtherSettingsData();
						osd_get.Parse(pkt);

						// p1: compare first octet, p2: first two octets, p3: first three octets
						int p1 = 0;
						int p2 = 0;
						int p3 = 0;
						String netmask = Formatter.formatIpAddress(dhcp.netmask);

						if ((netmask).equals("0.0.0.0")) {
							p3 = 1;
						} else if ((netmask).equals("255.0.0.0")) {
							p1 = 1;
						} else if ((netmask).equals("255.255.0.0")) {
							p2 = 1;
						} else {
							p3 = 1;
						}
						
						// The authority check runs after a successful reply, so a refused user
						// waits for the request and then only gets a toast.
						if(CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())) {
							ToastUtil.getInstance().showToast(OtherSettings.this, R.string.authority_not_allowed);
							return;
						}

						// The phone's Wi-Fi address is formatted to dotted form so its octets can
						// be compared as strings with the camera's currentIpAddr.
						String ipdhcp = Formatter.formatIpAddress(wifiInfo.getIpAddress());
						String newipdhcp = new String(ipdhcp);
						String[]iptmp = newipdhcp.split("\\.");
						
						String newipcame = osd_get.currentIpAddr;
						final String[]ipcamtmp = new String(newipcame).split("\\.");
						
						String admin_login_check_same_network = OtherSettings.this.getResources().getString(R.string.admin_login_check_same_network);
						AlertCustomDialog err_dialog = new AlertCustomDialog(OtherSettings.this);
						err_dialog.setMessage(admin_login_check_same_network);
						err_dialog.setPositiveButton(R.string.ok, (dialog, which) -> {
						});
						err_dialog.setCancelButtonGone();
						// Both addresses must split into four parts, or the same-network error is
						// shown. With a three-octet mask, addresses that differ only in the last
						// octet count as on the LAN, while a difference in the third octet shows
						// the error.
						if (iptmp.length == 4 && ipcamtmp.length == 4) {
							
							if ((p3 == 1) && (iptmp[0].equals(ipcamtmp[0]))
									&& (iptmp[1].equals(ipcamtmp[1]))
									&& (iptmp[2].equals(ipcamtmp[2]))) {
								smd.camera_on_lan = true;
							} else if ((p2 == 1)
									&& (iptmp[0].equals(ipcamtmp[0]))
									&& (iptmp[1].equals(ipcamtmp[1]))) {
								smd.camera_on_lan = true;
							} else if ((p1 == 1)
									&& (iptmp[0].equals(ipcamtmp[0]))) {
								smd.camera_on_lan = true;
							} else {
								smd.camera_on_lan = false;
							}
							// On a match the camera's address is kept in camera_ip_addr and sent
							// as camera_ip; fromZwaveReset picks the target screen and is cleared.
							if (smd.camera_on_lan) {
								camera_ip_addr = osd_get.currentIpAddr;
								smd.camera_on_lan = true;
								// Open Admin Login (or Z-Wave reset) page
								Intent mIntent = new Intent();
								if (fromZwaveReset == true) {
									fromZwaveReset = false;
									mIntent.setClass(OtherSettings.this,
											ZwaveResetActivity.class);
								} else {
									mIntent.setClass(OtherSettings.this,
											OtherSettingsAdminLogin.class);
								}
								Bundle b = new Bundle();
								b.putSerializable("CameraData", cd);
								b.putSerializable("admin_account", Admin_data[0]);
								b.putSerializable("admin_pw", Admin_data[1]);
								b.putString("camera_ip", camera_ip_addr);
								mIntent.putExtras(b);
								// Request code 1 routes the login result back to onActivityResult,
								// which stores returned credentials and resets the LAN flag.
								startActivityForResult(mIntent, 1);
								OtherSettings.this.overridePendingTransition(
										R.anim.push_left_in, R.anim.push_left_out);
								
							} else {
								err_dialog.setTitle(R.string.error);
								err_dialog.create().show();
							}
						} else {
							err_dialog.setTitle(R.string.error);
							err_dialog.create().show();
						}
						
						Log.i(_TAG, String.format("wifi addr = %s", ipdhcp));
					}else{
						// Reasons 0x04 and 0x05 get their own messages; any other failure,
						// including the negative header results, gets the generic one.
						int errId = R.string.getsettings_get_Other_settings_failed;
						switch(reason) {
							case 0x04:
								errId = R.string.settings_updated_failed;
								break;
							case 0x05:
								errId = R.string.get_settings_failed;
								break;
						}
						Log.e(_TAG, "Faield reason = "+ reason + ". errId = " + errId);

						AlertCustomDialog.positiveClick pc = (dialog, which) -> {
							OtherSettings.this.finish();
						};
						MsgDialog msgdialog = new MsgDialog(OtherSettings.this, R.string.error, errId,
							false, R.string.ok, pc);
						
						if(OtherSettings.this.check_camera_info_again) {
							OtherSettings.this.check_camera_info_again = false;
							new GetCamerainfoTask().execute(cd.camId);
						}
						else { 
							msgdialog.Show();
						}
					}
				}
			}
		}

		/**
		 * Same header checks and tag walk as the reboot parser but expects reply type 0x5f;
		 * returns 0 on success, a negative value for a bad header, else failedReason.
		 */
		int parseReply(byte[] pkt) {
			if(pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
		
			if(1 != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			if((byte)(0x5f) != pkt[5]) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_CAM_INFO_REP(%d)", pkt[5], 0x5f));
				return -3;
			}
		
			int packetLen = Math.min(((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff), pkt.length - 2);
		
			byte responseCode = 1;
			byte failedReason = 1;
			byte modelId = 0;
		
			int i = 6;
			while(i < packetLen) {
				byte tag = pkt[i];
				switch(tag) {
					case 0x0A: //failedReason
						failedReason = pkt[i+2];
						i += 2 + Utility.toUnsigned(pkt[i+1]);
						break;
				    case 0x09: //responseCode
				    	responseCode = pkt[i+2];
	    	 			i += 2 + Utility.toUnsigned(pkt[i+1]);
	    	 			break;
				    case 0x28:
				    	modelId = pkt[i+2];
				    	i += 2 + Utility.toUnsigned(pkt[i+1]);
				    	break;
				    default:
				    	i += 2 + Utility.toUnsigned(pkt[i+1]);
				    	break;
				}
			}
			Log.d(_TAG, "Parse done!");
			if(0 == responseCode) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			}
			return failedReason;
		}
	}

	/**
	 * Requests the model's supported features with the current Admin_data; this is the step that
	 * checks the credentials, saves them into cd and builds the menu. It cancels through its
	 * progress dialog like GetCamerainfoTask but makes no automatic retry.
	 */
	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
		private final CustomProgressDialog dialog;
		boolean cancelled = false;

		private GetOtherSettingsSupportinfoTask() {
			this.dialog = CustomProgressDialog.createDialog(OtherSettings.this);
		}

		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						cancelled = true;
						dialog.dismiss();
						OtherSettings.this.finish();
						return true;
					} else
						return false;
				}
			});
			dialog.show();
		}

		protected byte[] doInBackground(String... camId) {
			byte[] szBuf = null;
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(10000);
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
				if(sock != null)
					sock.close();
				return null;
			}
			try {
				byte[] cam_idLen = EncodingUtils.getBytes(camId[0], "UTF-8");
				byte[] user_name_len = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
				byte[] password_len = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
				int credLen = user_name_len.length + password_len.length;
				// Size is credLen + 52: 26 bytes up to the end of the password, four 6-byte
				// requested entries, then the closing 0x00, 0xfe pair. A 5-byte name and 6-byte
				// password give 63 bytes with 0xfe at index 62.
				byte[] sendMsg = new byte[credLen + 52];
				sendMsg[0] = (byte) 0xAB;
				sendMsg[1] = (byte) 0xCD;
				sendMsg[2] = 0x0;
				sendMsg[3] = (byte) (sendMsg.length - 4);
				sendMsg[4] = 0x01;
				sendMsg[5] = 0x58;
				sendMsg[6] = 0x01;
				sendMsg[7] = 0x01;
				sendMsg[8] = 0x01;
				sendMsg[9] = 0x02;
				sendMsg[10] = 0x0a;
				// As in the reboot request, exactly nine bytes of the camera id are copied at
				// offset 11.
				for (int j = 0; j < 9; j++)
					sendMsg[11 + j] = cam_idLen[j];
				sendMsg[20] = 0x0;
				sendMsg[21] = 0x0e;
				sendMsg[22] = (byte) (user_name_len.length + 1);
				for (int j = 0; j < user_name_len.length; j++)
					sendMsg[23 + j] = user_name_len[j];
				int pos = 23 + user_name_len.length;
				sendMsg[pos] = 0x0;
				sendMsg[pos + 1] = 0x0f;
				sendMsg[pos + 2] = (byte) (password_len.length + 1);
				for (int j = 0; j < password_len.length; j++)
					sendMsg[pos + 3 + j] = password_len[j];
				// requested types 0xa3, 0xa4, 0xc8, 0xe1, each with a 4-byte zero value
				pos = 26 + credLen;
				sendMsg[pos] = 0x0;
				sendMsg[pos + 1] = (byte) 0xa3;
				sendMsg[pos + 2] = 0x04;
				sendMsg[pos + 6] = 0x0;
				sendMsg[pos + 7] = (byte) 0xa4;
				sendMsg[pos + 8] = 0x04;
				sendMsg[pos + 12] = 0x0;
				sendMsg[pos + 13] = (byte) 0xc8;
				sendMsg[pos + 14] = 0x04;
				sendMsg[pos + 18] = 0x0;
				sendMsg[pos + 19] = (byte) 0xe1;
				sendMsg[pos + 20] = 0x04;
				sendMsg[pos + 24] = 0x0;
				sendMsg[pos + 25] = (byte) 0xfe;

				DatagramPacket pkt = null;
				InetAddress from = null;
				try {
					from = InetAddress.getByName("127.0.0.1");
					pkt = new DatagramPacket(sendMsg, sendMsg.length, from, 6037);
					try {
						sock.send(pkt);
						szBuf = new byte[1514];
						DatagramPacket recv_pkt = new DatagramPacket(szBuf, szBuf.length);
						sock.receive(recv_pkt);
						sock.close();
						return szBuf;
					} catch (InterruptedIOException iioe) {
						Log.i(_TAG, "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}
			} finally {
				sock.close();
			}
			return null;
		}

		/**
		 * No reply shows an error whose OK finishes the activity. Success parses SupportModelData,
		 * stores the credentials in cd and saves it through the view model before building the
		 * menu. Failure reason 0x1a reopens the authentication dialog so the user can try again;
		 * every other failure finishes the activity.
		 */
		protected void onPostExecute(byte[] pkt) {
			if (cancelled)
				return;

			if (dialog.isShowing()) {
				dialog.dismiss();
				if (pkt == null) {
					MsgDialog msgdialog = new MsgDialog(OtherSettings.this, R.string.error, R.string.get_settings_failed,
							false, R.string.ok, (dialog, which) -> OtherSettings.this.finish());
					msgdialog.Show();
				} else {
					int reason = parseReply(pkt);
					if (reason == 0) {
						smd = new SupportModelData();
						smd.Parse(pkt);
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
						viewModel.updateCameraInfo(cd);
						showSupportType();

					} else {
						int errId = R.string.getsettings_get_Other_settings_failed;
						switch (reason) {
							case 0x05: errId = R.string.get_settings_failed; break;
							case 0x04: errId = R.string.settings_updated_failed; break;
							case 0x1a: errId = R.string.usernameerror; break;
						}
						Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
						if (reason == 0x1a) {
							MsgDialog fail_dialog = new MsgDialog(OtherSettings.this, R.string.error, errId,
									false, R.string.ok, (dialog, which) -> createDialog(Authentication_dialog).show());
							fail_dialog.Show();
						} else {
							MsgDialog fail_dialog = new MsgDialog(OtherSettings.this, R.string.error, errId,
									false, R.string.ok, (dialog, which) -> OtherSettings.this.finish());
							fail_dialog.Show();
						}
					}
				}
			}
		}

		/**
		 * Same header checks and tag walk as the other parsers but expects reply type 0x59, and
		 * reads the length bytes through Utility.toUnsigned instead of masking.
		 */
		int parseReply(byte[] pkt) {
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}

			if (1 != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			if ((byte) (0x59) != Utility.toUnsigned(pkt[5])) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 0x59));
				return -3;
			}

			int packetLen = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length - 2);

			byte responseCode = 1;
			byte failedReason = 1;
			byte modelId = 0;

			int i = 6;
			while (i < packetLen) {
				byte tag = pkt[i];
				switch (tag) {
					case 0x0A: //failedReason
						failedReason = pkt[i + 2];
						i += 2 + Utility.toUnsigned(pkt[i + 1]);
						break;
					case 0x09: //responseCode
						responseCode = pkt[i + 2];
						i += 2 + Utility.toUnsigned(pkt[i + 1]);
						break;
					case 0x28:
						modelId = pkt[i + 2];
						i += 2 + Utility.toUnsigned(pkt[i + 1]);
						break;
					default:
						i += 2 + Utility.toUnsigned(pkt[i + 1]);
						break;
				}
			}
			Log.d(_TAG, "Parse done!");
			if (0 == responseCode) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			}
			return failedReason;
		}
	}

    /**
     * Attached to the gateway name field in showSupportType; any edit marks the name as changed
     * and reveals update_btn.
     */
    private ClearableEditText.OnTextChangeListener textChangeListener = text -> {
		gatewayNameHasChanged = true;
		if(update_btn!=null) {
            if(update_btn.getVisibility()!=View.VISIBLE)
				update_btn.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Returns 1 when bit 5 (mask 0x20) of function_bits[2] is set, and 0 when it is clear or
	 * function_bits is null: 0x25 & 0x20 = 32 gives 1, while 0x05 gives 0. temp is computed only
	 * for the log line.
	 */
	private int isSupportTimeLapse()
	{
		int mode = 0;
		int support_timelapse = 0;
		if(cd.function_bits == null) {
			return 0;
		} else {
			int temp = cd.function_bits[2] << 5;
			mode = cd.function_bits[2] & 0x20;
			if(mode == 32) {
				support_timelapse = 1;
				Log.i(_TAG, String.format("isSupportTL : 1, c= %d, fb = %d", temp, 32));
			} else  {
				Log.i(_TAG, String.format("isSupportTL : 0, c= %d, fb = %d", temp, 32));
			}
		}
		return support_timelapse;
	}

	/**
	 * Builds a dialog with one radio button per sub camera under this gateway's camId; a tap makes
	 * that camera the live default and closes the dialog. The click handler dismisses
	 * selectCameraDialog, so the caller must store the returned dialog in that field before
	 * showing it, as the nowCameraLayout listener does.
	 */
	public AlertCustomDialog selectChangeCameraDialog(){
		subCameraList = viewModel.getSubCameraListByHomeId(cd.camId);
		camera_count = subCameraList.size();

		View selectedCameraForm = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);
		LinearLayout layout = (LinearLayout) selectedCameraForm.findViewById(R.id.scroll_layout);
		choose_d4_camera = new RadioButton[camera_count];

		for (int i = 0; i < camera_count; i++) {
			choose_d4_camera[i] = new RadioButton(this);
			choose_d4_camera[i].setText(subCameraList.get(i).name);
			choose_d4_camera[i].setTextColor(Color.BLACK);
			layout.addView(choose_d4_camera[i]);

			choose_d4_camera[i].setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view){
					// The dialog is rebuilt on each open and closes on the first tap, so the
					// button just tapped is the one found checked.
					for(int j = 0; j<camera_count; j++){
						if(choose_d4_camera[j].isChecked()){
							select_d4_cd = subCameraList.get(j);
							Log.i(_TAG,"select_d4_cd = "+select_d4_cd.camId);
						}
					}

					selectCameraDialog.dismiss();

					//update DB default_camera_id
					viewModel.setDefaultCameraforLive(select_d4_cd.camId);
					nowCamera.setText(viewModel.getDefaultCameraName());
				}
			});
		}

		// The positive button, labelled cancel, only closes the dialog without changing the
		// default camera.
		AlertCustomDialog d=new AlertCustomDialog(this)
				.setTitle(getResources().getString(R.string.choose_camera)).setView(selectedCameraForm)
				.setPositiveButton(R.string.cancel,(dialog, which) -> {
				});

		return d.create();
	}
}
