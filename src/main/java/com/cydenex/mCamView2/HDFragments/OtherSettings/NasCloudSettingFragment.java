/*
 * Shows and edits a camera's choice between NAS and Dropbox recording storage, exchanging UDP
 * request packets with a local endpoint on port 6037. onCreateView reads the CameraData argument
 * and starts GetOtherSettingsDropboxAndNasTask. A successful reply from that task is parsed into
 * ossdropnas and drawn by showSettings, which also wires every control. The controls write into
 * ossdropnas and reveal the update button; that button or backEvent runs doUpdate, which checks
 * the numbers and starts SetOtherSettingsDropboxAndNasTask to send ossdropnas back. Dropbox login
 * goes through DropBoxLogin and TokenTask in onActivityResult, and logout reuses the send task
 * with the log_out flag.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.dropbox.AccountData;
import com.cydenex.dropbox.TokenTask;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DropBoxLogin;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SegmentedRadioGroup;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraTask.OtherSettingRebootTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleDropBoxAndNasData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class NasCloudSettingFragment extends SVFragment {

	/**
	 * Request code for the DropBoxLogin activity; onActivityResult acts only on a result that has
	 * this code and RESULT_OK.
	 */
	private static final int LOGIN_RESULT_CODE = 16;

	private static final String _TAG = "scheduleNasCloud";

	/**
	 * Values of cloud_select: 0 stores to NAS and 1 to Dropbox; showSettings and doUpdate switch
	 * on them.
	 */
	private static final int CLOUD_SELECT_NAS = 0;
	private static final int CLOUD_SELECT_DROPBOX = 1;

	/**
	 * Created only after a successful send, to post the delayed finish. Every exit path clears its
	 * callbacks before calling finish, so a pending runnable is dropped.
	 */
	Handler handler;
	ToggleButton stop_TB,enableBtn;
	TextView nas_total_show,nas_ava_show,nas_used_show,dropboxId,gb_or_mb_txt;
	RadioButton selete_nas,selete_dropbox;
	Button log_in_out_bt,update_bt;
	TextView enableText;
	ScrollView mainScrollView;
	CameraData cd;
	Bundle bundle;
	/**
	 * The source the camera reported at load time. The source radio handlers show not-login or
	 * not-mount for the other source, because cloud_status describes only the loaded one.
	 */
	boolean isNas,isDropbox;
	
	  /**
	   * Enable state kept per source, so switching back to a source can restore that source's
	   * enable toggle.
	   */
	  boolean dropBoxEnable;
	  boolean nasEnable;
	
	
	ClearableEditText nas_ip_et,nas_folder_name_et,nas_account_et,nas_password_et,nas_disk_et,nas_day_et ;
	LinearLayout nas_storage_layout;
	
	/**
	 * Starts as an empty object. After a successful load it and ossdropnas refer to the same
	 * parsed object, so edits made through either one are shared.
	 */
	OtherSettingsScheduleDropBoxAndNasData ossdropnas_set = new OtherSettingsScheduleDropBoxAndNasData();
	OtherSettingsScheduleDropBoxAndNasData ossdropnas;
	
	String showDropboxName;
	/**
	 * Mirrors cloud_select and cloud_recording_option as the toggles change; the outgoing packets
	 * are built from ossdropnas instead.
	 */
	OtherSettingsScheduleDropBoxAndNasData updateSettingData = new OtherSettingsScheduleDropBoxAndNasData();
	/**
	 * Set by doUpdate when a value fails validation, which keeps the send task from starting.
	 */
	boolean update_do_not; 
	/**
	 * Account and password copied from CameraData by the load task. The send task reuses them, so
	 * it relies on a load having run first.
	 */
	String[] Admin_data = new String[2];
	String admin_account;
	int tempRecordingOption;
	/**
	 * nas_selete tracks whether NAS is the current selection and decides whether a second send and
	 * a reboot happen. log_out is chosen by the login button and makes the send task emit a logout
	 * item instead of a token.
	 */
	boolean nas_selete = false,cloud_selete = false,token_set_and_finish = false,log_out = false;
	
	/**
	 * Limits the follow-up send after a successful Dropbox send to one.
	 */
	boolean send_twice_settings = false;
	int tmep_ossdropnas_cloud_status;
	
	ZwaveShareData sd = ZwaveShareData.instance();
	/**
	 * When a fixed-IP option is set for this camera, every outgoing packet is passed through
	 * AppUtils.addFixedIp with fixedIp.
	 */
	private boolean needAddFixedIp = false;
	private int fixedIp;
	/**
	 * Turns true only after the first showSettings has finished, so handlers that reveal the
	 * update button stay quiet while the screen is being filled.
	 */
	boolean is_init_finish = false;
	/**
	 * Keeps the send task from showing a second loading dialog when a follow-up send starts.
	 */
	boolean first_show = false;
	boolean isSupportV2 = false;
	
	/**
	 * Stores the bundle as arguments; onCreateView expects a serialized CameraData under the key
	 * "CameraData".
	 */
	public static NasCloudSettingFragment newInstance(Bundle bundle) {
		NasCloudSettingFragment fragment = new NasCloudSettingFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Runs the save prompt logic before the default back handling.
	 */
	@Override
	public void onBackPressed() {
		backEvent();
		super.onBackPressed();
	}
	
	/**
	 * Inflates the layout. When the arguments carry a CameraData, it reads the fixed-IP options
	 * and the Dropbox V2 support bit, then starts the load; with no arguments or no CameraData it
	 * finishes at once. The controls are wired later by showSettings, once the reply arrives.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.other_settings_schedule_nas_cloud, container, false);
		setSVFragmentView(view);
		setupCustomTextFont((ViewGroup)view.findViewById(R.id.relayout));
		modifyUIForCustom();
		bundle = getArguments();
		if (bundle != null) {
			cd = (CameraData) bundle.getSerializable("CameraData");
			if (cd == null) {
				Log.e(_TAG, "Error - CameraData is NULL");
				if (handler != null)
					handler.removeCallbacksAndMessages(null);
				finish();
				return view;
			}
			
			// A fixed-IP option value above 0 turns on the extra packet step in both tasks.
			this.needAddFixedIp = AppUtils.getFixedIpfunOption(view.getContext(),cd.camId)>0;

			this.fixedIp = (int)AppUtils.getFixedIpfunIntValue(view.getContext(),cd.camId);
			
			if (CameraUtils.isSupportDropboxV2(cd.function_bits)) {
				isSupportV2 = true;
			}
			
			// The request runs on a background thread; showSettings then runs from onPostExecute
			// on the UI thread.
			GetOtherSettingsDropboxAndNasTask getTask = new GetOtherSettingsDropboxAndNasTask();
			getTask.execute(cd.camId);
			
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			if (handler != null)
				handler.removeCallbacksAndMessages(null);
			finish();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(_TAG, "onResume");
		
	}
	
	/**
	 * Binds every view and installs all listeners, then maps ossdropnas onto the controls. It goes
	 * in order: the NAS-only correction, the source radios, the recording and full-option radios,
	 * the status text, the edit fields and the storage sizes. Called from the load task after a
	 * successful reply; ossdropnas must already hold that reply, since several statements read it
	 * early.
	 */
	public void showSettings() {
		
		ViewGroup ll = (ViewGroup) findViewById(R.id.relayout);
		sd.setFont(ll, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
		
		nas_storage_layout = (LinearLayout) findViewById(R.id.nas_storage_layout);
		nas_total_show = (TextView) findViewById(R.id.nas_total_show);
		nas_ava_show = (TextView) findViewById(R.id.nas_ava_show);
		nas_used_show = (TextView) findViewById(R.id.nas_used_show);
		gb_or_mb_txt = (TextView) findViewById(R.id.gb_or_mb_txt);
				
		TextView nas_cloud_title = (TextView) findViewById(R.id.nas_cloud_title);
		nas_cloud_title.setSelected(true);
		
		TextView nas_ip_txt = (TextView) findViewById(R.id.nas_ip_txt);
		nas_ip_txt.setSelected(true);
		
		TextView nas_share_folder = (TextView) findViewById(R.id.nas_share_folder);
		nas_share_folder.setSelected(true);
		
		TextView nas_account_edit_txt = (TextView) findViewById(R.id.nas_account_edit_txt);
		nas_account_edit_txt.setSelected(true);
		
		TextView nas_password_txt = (TextView) findViewById(R.id.nas_password_txt);
		nas_password_txt.setSelected(true);
		
		TextView other_scheudle_when_space_full = (TextView) findViewById(R.id.other_scheudle_when_space_full);
		other_scheudle_when_space_full.setSelected(true);
		
		TextView keep_day_txt = (TextView) findViewById(R.id.keep_day_txt);
		keep_day_txt.setSelected(true);
		
		
		TextView stop_title = (TextView) findViewById(R.id.stop_title);
		dropboxId = (TextView) findViewById(R.id.dropboxId);
		stop_TB = (ToggleButton) findViewById(R.id.stop_toggleButton);
		selete_nas = (RadioButton) findViewById(R.id.nas_radiobutton);
		selete_nas.setSelected(true);
		selete_dropbox = (RadioButton) findViewById(R.id.dropbox_radiobutton);
		selete_dropbox.setSelected(true);
		
		final RadioButton scheduel_recording = (RadioButton) findViewById(R.id.scheduel_recording);
		scheduel_recording.setSelected(true);
		final RadioButton always_recording = (RadioButton) findViewById(R.id.always_recording);
		always_recording.setSelected(true);
		RadioButton scheduel_recording1 = (RadioButton) findViewById(R.id.schedule_recording1);
		scheduel_recording1.setSelected(true);
		RadioButton always_recording1 = (RadioButton) findViewById(R.id.always_recording1);
		always_recording1.setSelected(true);
		
		RadioButton by_day_radiobutton = (RadioButton) findViewById(R.id.by_day_radiobutton);
		by_day_radiobutton.setSelected(true);
		RadioButton by_disk_radiobutton = (RadioButton) findViewById(R.id.by_disk_radiobutton);
		by_disk_radiobutton.setSelected(true);
		RadioButton other_schedule_circular_record_radioButton = (RadioButton) findViewById(R.id.other_schedule_circular_record_radioButton);
		RadioButton other_schedule_stop_record_radioButton = (RadioButton) findViewById(R.id.other_schedule_stop_record_radioButton);
		other_schedule_circular_record_radioButton.setSelected(true);
		other_schedule_stop_record_radioButton.setSelected(true);
		
		final RelativeLayout stop_layout = (RelativeLayout) findViewById (R.id.stop_RelativeLayout);				
		final LinearLayout nas_account_settings_layout = (LinearLayout) findViewById(R.id.nas_info_relativeLayout);
		final RelativeLayout day_layout =(RelativeLayout) findViewById (R.id.day_relativeLayout);
		final RelativeLayout disk_layout =(RelativeLayout) findViewById (R.id.disk_relativeLayout);		
		final RelativeLayout control_setting_layout =(RelativeLayout) findViewById (R.id.control_setting_layout);
		
		nas_ip_et = (ClearableEditText)findViewById(R.id.nas_ip_edit);
		nas_folder_name_et = (ClearableEditText)findViewById(R.id.nas_folder_edit);
		nas_account_et =  (ClearableEditText)findViewById(R.id.nas_account_edit);
		nas_password_et = (ClearableEditText)findViewById(R.id.nas_password_edit);
		nas_disk_et = (ClearableEditText)findViewById(R.id.disck_less_editText);
		nas_day_et = (ClearableEditText)findViewById(R.id.days_EditText);		
				
		// Number-only keyboards for the free-space and keep-days fields; doUpdate still strips
		// non-digits before parsing.
		nas_disk_et.setInputType(InputType.TYPE_CLASS_NUMBER);
		nas_day_et.setInputType(InputType.TYPE_CLASS_NUMBER);

		nas_disk_et.setFilters(4);
		nas_day_et.setFilters(3);
		
		enableBtn = (ToggleButton) findViewById(R.id.enable_toggleButton);
		mainScrollView = (ScrollView) findViewById(R.id.scrollView1);
		enableText = (TextView) findViewById(R.id.disable_title);
		final SegmentedRadioGroup sr = (SegmentedRadioGroup)findViewById(R.id.segment_text);
		
		// Maps the toggle onto the selected source. For Dropbox a checked toggle gives
		// cloud_select 1, for NAS it gives 0, and an unchecked toggle writes the other source's
		// value. It also records the per-source enable flag, recomputes the recording option and
		// always reveals the update button.
		enableBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				if(selete_dropbox.isChecked() ){
					updateSettingData.cloud_select = enableBtn.isChecked() ? 1 : 0;
					dropBoxEnable = enableBtn.isChecked();
					nasEnable = false;
				}
				if(selete_nas.isChecked()){
					updateSettingData.cloud_select = enableBtn.isChecked() ? 0 : 1;
					nasEnable = enableBtn.isChecked();
					dropBoxEnable = false;
				}
				checkRecordingOption();
				update_bt.setVisibility(View.VISIBLE);
				if(enableBtn.isChecked()){
					mainScrollView.setVisibility(View.VISIBLE);
				}else {
					mainScrollView.setVisibility(View.GONE);
				}
				Log.i("ClementDebug", "enableBtn: " + "dropBoxEnable =" + dropBoxEnable + ", nasEnable = " + nasEnable);
				Log.i("ClementDebug", "enableBtn: " + "cloud select = " + ossdropnas.cloud_select + ", set select = " + ossdropnas_set.cloud_select);
			}
		});
		
		
		// A stored recording option of 0 means storage is off; any other value marks the loaded
		// source as enabled.
		if(ossdropnas.cloud_select == 0 && ossdropnas.cloud_recording_option != 0){
			nasEnable = true;
		}else if (ossdropnas.cloud_select == 1 && ossdropnas.cloud_recording_option != 0){
			dropBoxEnable = true;
		}
		
		
		updateSettingData.cloud_recording_option = ossdropnas.cloud_recording_option;
		updateSettingData.cloud_select = ossdropnas.cloud_select;
		enableBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			}
		});
	
		
		
		// Returning true consumes both the down and up events of back and escape while this field
		// has focus, so those keys only hide the keyboard and clear focus.
		nas_disk_et.editText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				 Log.i(_TAG, event.toString());
				
				 if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
					 	InputMethodManager imm = (InputMethodManager) v.getContext()
						            .getSystemService(Context.INPUT_METHOD_SERVICE);
					 	if (imm.isActive()) {
					 		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					 		nas_disk_et.clearFocus();
					 		Log.i(_TAG, "clearFocus");
					 	}
					 return true;
				}
				return false;
				
			}
		});	
		
		final TextView statusForNasDropbox = (TextView)findViewById(R.id.nas_dropbox_status_txt);
		
		
		setupBackBtn();
		
		setupUpdateBtn();
		
		
		log_in_out_bt = (Button) findViewById(R.id.log_in_or_out_button);
		log_in_out_bt.setSelected(true);
		
		// Chooses logout or login from cloud_status: 3 or 4 always logs out, 2 logs out only when
		// Dropbox was the loaded source, and anything else logs in. Logout sends at once. Login
		// opens DropBoxLogin for a result when Dropbox V2 is supported, and otherwise only shows a
		// warning.
		log_in_out_bt.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE); 
				}
								
				
				token_set_and_finish = true;
				// Cleared so the send task builds a token or logout message instead of the
				// settings items.
				ossdropnas.have_dropbox_token = false;
				Log.i(_TAG, "debug cloud statusForNasDropbox = "+ ossdropnas.cloud_status);
								
				if (ossdropnas.cloud_status == 2){
					log_out = true;
				
					if (isNas){
						log_out = false;	
						
						}
				} else if (ossdropnas.cloud_status == 4 || ossdropnas.cloud_status ==3){
					log_out = true;
					
				}
				else{
					log_out = false;
					
				}
				
				
				if (log_out){
					
				SetOtherSettingsDropboxAndNasTask dropboxTask = new  SetOtherSettingsDropboxAndNasTask();
				dropboxTask.execute(cd.camId);
				
				} else {
										
					if (isSupportV2){
						Intent intent = new Intent();  
						Bundle data = new Bundle();
						intent.setClass(getActivity(), DropBoxLogin.class);
						startActivityForResult(intent,LOGIN_RESULT_CODE); 
					} else {
						
						AlertCustomDialog b = new AlertCustomDialog(getActivity());
						b.setTitle(R.string.warning)
						.setMessage(R.string.dropbox_not_work_in_version_one)					
						.setPositiveButton(R.string.ok, null).create().show();
					}
					
					Log.i(_TAG, "get and set account info");
					
				}
				
			}
		});
		
				
		 
		// Switching to Dropbox hides the NAS fields and storage sizes and shows the status text
		// for cloud_status, or not-logged-in when NAS was the loaded source. Only the other radio
		// stays clickable, so tapping the already selected source doesn't rerun this.
		selete_dropbox.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				enableText.setText(R.string.dropbox_enable);
				ossdropnas.cloud_select = 1;
				selete_dropbox.setClickable(false);
				selete_nas.setClickable(true);
				nas_storage_layout.setVisibility(View.GONE);
				
				if(isNas){
					statusForNasDropbox.setText(getResources().getString(R.string.not_login));
					log_in_out_bt.setText(getResources().getString(R.string.login));
				}else{
					dropboxId.setText("");
					
					switch (ossdropnas.cloud_status) {
					case 0:
						statusForNasDropbox.setText(getResources().getString(R.string.not_login));
						break;
					case 1:
						statusForNasDropbox.setText(getResources().getString(R.string.internet_failed));
						break;
					case 2:
						statusForNasDropbox.setText(getResources().getString(R.string.login_success));
						log_in_out_bt.setText(getResources().getString(R.string.logout));
						dropboxId.setText(showDropboxName);
						break;
					case 3:
						statusForNasDropbox.setText(getResources().getString(R.string.cloud_full));
						log_in_out_bt.setText(getResources().getString(R.string.logout));
						dropboxId.setText(showDropboxName);
						break;
					case 4:
						statusForNasDropbox.setText(getResources().getString(R.string.schedule_disable_record));
						log_in_out_bt.setText(getResources().getString(R.string.logout));
						dropboxId.setText(showDropboxName);
						break;

					default:
						break;
					}
				}	
				nas_selete = false;
				gb_or_mb_txt.setText("MB");
				
				
				nas_account_settings_layout.setVisibility(View.GONE);
				log_in_out_bt.setVisibility(View.VISIBLE);
				
                // The tap has already checked the Dropbox radio, so an enable toggle still on from
                // NAS is turned off; otherwise the remembered Dropbox enable state is restored.
                if(selete_dropbox.isChecked() && enableBtn.isChecked()){
                	enableBtn.setChecked(false);
                	mainScrollView.setVisibility(View.GONE);

                } else if(dropBoxEnable){
                	Log.i("ClementDebug", "dropBoxEnable: " + "true");
                	enableBtn.setChecked(true);
                	mainScrollView.setVisibility(View.VISIBLE);
                }
                
		
			}
		});
   
		
		// Mirror of the Dropbox handler: selects NAS, shows the account fields and picks the mount
		// status text. If Dropbox was the loaded source, the status reads not-mounted whatever
		// cloud_status says.
		selete_nas.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				ossdropnas.cloud_select = 0;
				enableText.setText(R.string.nas_enable);
				dropboxId.setText("");
				selete_dropbox.setClickable(true);
				selete_nas.setClickable(false);
				
				if(isDropbox){
					statusForNasDropbox.setText(getResources().getString(R.string.not_mount));
					
				}else{
					switch (ossdropnas.cloud_status) {
					case 0:
						statusForNasDropbox.setText(getResources().getString(R.string.not_mount));
						log_in_out_bt.setVisibility(View.GONE);
						break;
					case 1:
						statusForNasDropbox.setText(getResources().getString(R.string.internet_failed));
						break;
					case 2:
						statusForNasDropbox.setText(getResources().getString(R.string.mount_success));
						log_in_out_bt.setVisibility(View.GONE);
						nas_storage_layout.setVisibility(View.VISIBLE);
						break;
					case 3:
						statusForNasDropbox.setText(getResources().getString(R.string.nas_full));
						log_in_out_bt.setText(getResources().getString(R.string.logout));
						nas_storage_layout.setVisibility(View.VISIBLE);
						break;
					case 4:
						statusForNasDropbox.setText(getResources().getString(R.string.schedule_disable_record));
						log_in_out_bt.setText(getResources().getString(R.string.logout));
						nas_storage_layout.setVisibility(View.VISIBLE);
						break;

					default:
						break;
					}
				}				
				nas_selete = true;
				gb_or_mb_txt.setText("GB");
				
				nas_account_settings_layout.setVisibility(View.VISIBLE);
				log_in_out_bt.setVisibility(View.GONE);
				
                // Same rule as for Dropbox: an enable toggle carried over from the other source is
                // switched off, otherwise nasEnable decides.
                if(selete_nas.isChecked() && enableBtn.isChecked()){
                	enableBtn.setChecked(false);
                	mainScrollView.setVisibility(View.GONE);
                	
                } else if(nasEnable){
                	Log.i("ClementDebug", "nasEnable: " + "true");
                	enableBtn.setChecked(true);
                	mainScrollView.setVisibility(View.VISIBLE);
                }

				
			}
		});


		// Checked sets recording option 2. Unchecked gives 1 when the enable toggle is on and 0
		// when it is off. Either way the result is copied into updateSettingData.
		stop_TB.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE); 
				}
					
				if(stop_TB.isChecked()){
					
					stop_layout.setVisibility(View.VISIBLE);
					
					if(isJustSupportNas()){
						always_recording.setChecked(true);
						ossdropnas.cloud_recording_option = 2;
					}				
					
					control_setting_layout.setVisibility(View.GONE);
					ossdropnas.cloud_recording_option = 2; 
					
				} 
				
				else {
					control_setting_layout.setVisibility(View.GONE);
					stop_layout.setVisibility(View.GONE);
					ossdropnas.cloud_recording_option = 1; 
					ossdropnas.cloud_recording_option = enableBtn.isChecked() ? 1 : 0;
				}
				Log.i("ClementDebug", "ossdropnas.cloud_recording_option: " + ossdropnas.cloud_recording_option);
				updateSettingData.cloud_recording_option = ossdropnas.cloud_recording_option;
			}
		});
		
		
		// The four recording radios write 1 for scheduled and 2 for always; only the update button
		// depends on is_init_finish.
		always_recording.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE); 
				}
				
				ossdropnas.cloud_recording_option = 2; 
				
			}
		});
		

		scheduel_recording.setOnClickListener(new View.OnClickListener() {

				
				public void onClick(View v) {
					if (is_init_finish) {
						update_bt.setVisibility(View.VISIBLE); 
					}
					
					ossdropnas.cloud_recording_option = 1; 			
					
				}
			});
		
		
		always_recording1.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE); 
				}
			
				ossdropnas.cloud_recording_option = 2; 
				
			}
		});
		
		
		scheduel_recording1.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE); 
				}
				ossdropnas.cloud_recording_option = 1; 		
				
			}
		});
		
		
		// Full option 2 keeps recordings by days and shows the day field; option 1 below shows the
		// free-space field instead.
		by_day_radiobutton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE); 
				}
				ossdropnas.cloud_full_option = 2; 
				disk_layout.setVisibility(View.GONE);
				day_layout.setVisibility(View.VISIBLE);				
			}
		});
		
		by_disk_radiobutton.setOnClickListener(new View.OnClickListener() {
						
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE); 
				}
				ossdropnas.cloud_full_option = 1; 
				disk_layout.setVisibility(View.VISIBLE);
				day_layout.setVisibility(View.GONE);
				
			}
		});
		

		// Within the by-space mode, the circular-record radio writes 1 and the stop-record radio
		// writes 0.
		other_schedule_circular_record_radioButton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE); 
				}
				ossdropnas.cloud_full_option = 1; 
				
			}
		});
		
		other_schedule_stop_record_radioButton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE); 
				}
				ossdropnas.cloud_full_option = 0; 
				
			}
		});

		Log.i("ClementDebug", "showSettings: " + "cloud_select = " + ossdropnas.cloud_select  );
		
		// Would turn a stored Dropbox choice on a NAS-only device into NAS with recording off,
		// status 0, and a full option of 0 raised to 1. isJustSupportNas returns false, so this
		// and the other guarded branches take their other path.
		if (true == isJustSupportNas()){
			if(ossdropnas.cloud_select == 1){
				ossdropnas.cloud_select = 0;
				ossdropnas.cloud_recording_option = 0;
				ossdropnas.cloud_status = 0;
				if (ossdropnas.cloud_full_option == 0){
					ossdropnas.cloud_full_option = 1;
				}
			} 
		}
		
		if (ossdropnas != null) {
			
			if (isJustSupportNas()) {
				findViewById(R.id.nas_cloud_disable).setVisibility(View.GONE);
				ossdropnas.cloud_select = 0;
				mainScrollView.setVisibility(View.VISIBLE);
				
			}
			
			switch(ossdropnas.cloud_select){
			
				case CLOUD_SELECT_NAS:
					isNas = true;
					isDropbox = false;
					nas_selete = true;
					gb_or_mb_txt.setText("GB");
										
			
					selete_nas.setChecked(true);	
					selete_nas.setClickable(false);
					nas_account_settings_layout.setVisibility(View.VISIBLE);
					log_in_out_bt.setVisibility(View.GONE);
					enableText.setText(R.string.nas_enable);										
					break;					

				case CLOUD_SELECT_DROPBOX:								
					
					isNas = false;
					isDropbox = true;
					nas_selete = false;
					gb_or_mb_txt.setText("MB");
					
					// Dropbox uses megabytes here. A loaded free space of 200 or less is shown as
					// 200, so 150 becomes 200 while 201 stays as it is.
					if(ossdropnas.cloud_left_free_space < 201 )
					{
						ossdropnas.cloud_left_free_space = 200;
					}
					
					selete_dropbox.setChecked(true);	
					selete_dropbox.setClickable(false);
					enableText.setText(R.string.dropbox_enable);
					nas_account_settings_layout.setVisibility(View.GONE);
				
					break;
							
			}
		
			

			// Option 0 unchecks the stop toggle and hides its layout. Options 1 and 2 hide the
			// stop and control layouts; 1 leaves the toggle unchecked and 2 checks it.
			switch(ossdropnas.cloud_recording_option){
			
				case 0:
					
					if ( 1 == cd.support_zwave){
						stop_title.setText(getResources().getString(R.string.sd_card_setting_recycle_title));
					}
					stop_layout.setVisibility(View.GONE);
					stop_TB.setChecked(false);				
					break;
					
				case 1:
				
					if (isJustSupportNas()){
						
						stop_title.setText(getResources().getString(R.string.sd_card_setting_recycle_title));
						stop_layout.setVisibility(View.VISIBLE);
						stop_TB.setChecked(true);
						scheduel_recording.setChecked(true);
					} else {
						stop_title.setText(getResources().getString(R.string.sd_card_setting_recycle_title));
						stop_layout.setVisibility(View.GONE);					
						control_setting_layout.setVisibility(View.GONE);
						stop_TB.setChecked(false);
					}
					
					break;
					
				case 2:
										
					if (isJustSupportNas()){
						stop_title.setText(getResources().getString(R.string.sd_card_setting_recycle_title));
						stop_layout.setVisibility(View.VISIBLE);
						stop_TB.setChecked(true);
						always_recording.setChecked(true);
					} else {
						stop_title.setText(getResources().getString(R.string.sd_card_setting_recycle_title));
						stop_layout.setVisibility(View.GONE);					
						control_setting_layout.setVisibility(View.GONE);
						stop_TB.setChecked(true);
					}
					
					break;
		
			}
			
			// Options 0 and 1 both choose the by-space mode and differ only in which when-full
			// radio is checked; option 2 selects by-day.
			switch(ossdropnas.cloud_full_option){
			
				case 0:
					by_disk_radiobutton.setChecked(true);
					day_layout.setVisibility(View.GONE);
					disk_layout.setVisibility(View.VISIBLE);
					other_schedule_stop_record_radioButton.setChecked(true);

					break;
					
				case 1:
					by_disk_radiobutton.setChecked(true);
					day_layout.setVisibility(View.GONE);
					disk_layout.setVisibility(View.VISIBLE);
					other_schedule_circular_record_radioButton.setChecked(true);
				
					break;
					
				case 2:				
					by_day_radiobutton.setChecked(true);
					day_layout.setVisibility(View.VISIBLE);
					disk_layout.setVisibility(View.GONE);
					
					break;
	
			}
			
			
		    dropboxId.setText("");
		    
			// Recording off with status 0 shows not-logged-in, or not-mounted for NAS, and clears
			// the token flag; every other combination gets the status text chosen by cloud_status
			// below.
			if(ossdropnas.cloud_recording_option == 0 && ossdropnas.cloud_status == 0){
				statusForNasDropbox.setText(getResources().getString(R.string.not_login));
				if(nas_selete == true){
					log_in_out_bt.setVisibility(View.GONE);
					statusForNasDropbox.setText(getResources().getString(R.string.not_mount));
					
				}
				
				ossdropnas.have_dropbox_token = false;
				
			} else{
			switch (ossdropnas.cloud_status) {
				case 0:
					if(nas_selete == true){
						statusForNasDropbox.setText(getResources().getString(R.string.not_mount));
						
						log_in_out_bt.setVisibility(View.GONE);
								
					} else {
						statusForNasDropbox.setText(getResources().getString(R.string.not_login));
						ossdropnas.have_dropbox_token = false;
						
					}
					break;
				case 1:
					statusForNasDropbox.setText(getResources().getString(R.string.internet_failed));
					log_in_out_bt.setVisibility(View.GONE);					
					break;
				case 2:
					if(nas_selete == true){
						statusForNasDropbox.setText(getResources().getString(R.string.mount_success));
						log_in_out_bt.setVisibility(View.GONE);								
					} else {
						statusForNasDropbox.setText(getResources().getString(R.string.login_success));
						log_in_out_bt.setText(getResources().getString(R.string.logout));
						dropboxId.setText(showDropboxName);
					}
					break;
				case 3:
					if(nas_selete == true){
						statusForNasDropbox.setText(getResources().getString(R.string.nas_full));
						
					} else {
						statusForNasDropbox.setText(getResources().getString(R.string.cloud_full));
						dropboxId.setText(showDropboxName);
					}
					log_in_out_bt.setText(getResources().getString(R.string.logout));
					break;
					
				case 4:
					statusForNasDropbox.setText(getResources().getString(R.string.schedule_disable_record));
					log_in_out_bt.setText(getResources().getString(R.string.logout));
					
					if(nas_selete != true){
						dropboxId.setText(showDropboxName);
						
					}
					break;
				}
			}
			// Fills the edit fields from the reply. doUpdate reads them back, so these values are
			// sent again if the user changes nothing.
			nas_ip_et.setText(ossdropnas.nas_ip_addr);
			nas_folder_name_et.setText(ossdropnas.nas_shared_folder);
			nas_account_et.setText(ossdropnas.nas_access_account);
			nas_password_et.setText(ossdropnas.nas_access_password);
			nas_disk_et.setText(String.valueOf(ossdropnas.cloud_left_free_space));
			nas_day_et.setText(String.valueOf(ossdropnas.cloud_keep_days));
			
			// Storage sizes are shown only for NAS with a nonzero status, and only when the bit at
			// index 2 of Utility.byteToBit(cd.function_bits[3]) is set. Sizes are in MB and switch
			// to GB with one decimal above 1024, so 3072 shows "3.0 GB" and 1024 shows "1024 MB".
			// Used space is total minus available.
			if (ossdropnas.cloud_select == 0 
					&& ossdropnas.cloud_status != 0 
					&& Utility.byteToBit(cd.function_bits[3]).get(2)) {
				nas_storage_layout.setVisibility(View.VISIBLE);
				
				if (ossdropnas.nas_total_size > 1024) {
					nas_total_show.setText((String.format("%.1f", (double) ossdropnas.nas_total_size / 1024)) + " GB");
				
				} else {
					nas_total_show.setText(ossdropnas.nas_total_size + " MB");
				}
				if (ossdropnas.nas_available_size > 1024) {
					nas_ava_show.setText((String.format("%.1f", (double) ossdropnas.nas_available_size / 1024)) + " GB");
				} else {
					nas_ava_show.setText(ossdropnas.nas_available_size + " MB");
				}
				if ((ossdropnas.nas_total_size  - ossdropnas.nas_available_size ) > 1024) {
					nas_used_show.setText((String.format("%.1f", (double) (ossdropnas.nas_total_size  - ossdropnas.nas_available_size) / 1024)) + " GB");
				} else {
					nas_used_show.setText((ossdropnas.nas_total_size - ossdropnas.nas_available_size)  + " MB");
				}
			}
			
			nas_cloud_title.setVisibility(View.VISIBLE);
			// When the bit at index 1 of Utility.byteToBit(cd.function_bits[1]) is clear, the NAS
			// radio is clicked programmatically and the source selector is hidden, leaving NAS as
			// the only choice.
			if(Utility.byteToBit(cd.function_bits[1]).get(1) == false || (true == isJustSupportNas())){
				selete_nas.setSelected(true);
				selete_nas.performClick();
				sr.setVisibility(View.GONE);
				nas_cloud_title.setText(R.string.nas);
			} 
			
			
			findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
			
			// A nonzero recording option turns the enable toggle on. setChecked doesn't fire the
			// toggle's click listener, so cloud_select and the recording option stay as loaded.
			if (ossdropnas.cloud_recording_option != 0) {
				enableBtn.setChecked(true);
				mainScrollView.setVisibility(View.VISIBLE);
			}
			
			// Installed last, after the fields already hold the loaded values.
			setSVTextWatch(getSVFragmentView());
		}
		else { 
			Log.e(_TAG, "Error - osd is NULL");
			if (handler != null)
				handler.removeCallbacksAndMessages(null);
			finish();
		}
	}
	
	/**
	 * Queries the camera once for the storage settings. The request carries the camera id, the
	 * saved account and password, and the list of TLV types wanted. It returns the raw reply, or
	 * null on a timeout, socket error or address error.
	 */
	private class GetOtherSettingsDropboxAndNasTask extends AsyncTask<String, Void, byte[]> {
		boolean cancelled = false;
		
		
		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}
		
		@Override
		protected byte[] doInBackground(String... params) {
			int[] seq = {0, 0};
			// Filled here and read again by the send task.
			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;
			
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				// Receive waits up to 10 seconds; the finally block closes the socket on every
				// path.
				sock.setSoTimeout(10000);

				// TLV types of the settings requested from the camera
				int[] tlv_idx_list = ByteArrayList.createSendMsg(new int[] {
						ByteArrayList.TlvGss2TlvType(229),
						ByteArrayList.TlvGss2TlvType(230),
						ByteArrayList.TlvGss2TlvType(231),
						ByteArrayList.TlvGss2TlvType(232),
						ByteArrayList.TlvGss2TlvType(233),
						ByteArrayList.TlvGss2TlvType(234),
						ByteArrayList.TlvGss2TlvType(235),
						ByteArrayList.TlvGss2TlvType(236),
						ByteArrayList.TlvGss2TlvType(237),
						ByteArrayList.TlvGss2TlvType(238),
						ByteArrayList.TlvGss2TlvType(239),
						ByteArrayList.TlvGss2TlvType(240),
						ByteArrayList.TlvGss2TlvType(241),
						114,
						113 });

				// Header: magic 0xABCD, two length bytes (filled in below), format version 2
				ByteArrayList.list = new ArrayList<Byte>();
				// ByteArrayList.list is reached through the class and shared with the send task;
				// each task replaces it with a new list before adding bytes.
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);
				ByteArrayList.list.add((byte) 0x00);
				ByteArrayList.list.add((byte) 0x00);
				ByteArrayList.list.add((byte) 0x02);
				ByteArrayList.add2(0xfd);
				ByteArrayList.add2(1, seq, 1);
				ByteArrayList.add2(2, params[0]);
				ByteArrayList.add2(0x0e, Admin_data[0]);
				ByteArrayList.add2(0x0f, Admin_data[1]);
				ByteArrayList.add2(0xf8, new int[]{0, 0, 0, 0, 0}, 5);
				ByteArrayList.add2(0xf9, tlv_idx_list, tlv_idx_list.length);
				
				ByteArrayList.list.add((byte) 0xFE);
				int info_pkt_len = ByteArrayList.list.size();
				// (info_pkt_len-4)>>8 gives the high byte and &0x0FF the low byte; a 300-byte
				// packet stores 296 as 0x01 and 0x28.
				ByteArrayList.list.set(2, (byte)((info_pkt_len-4)>>8));
				ByteArrayList.list.set(3, (byte)((info_pkt_len-4)&0x0FF));
				
				byte[] pkt = ByteArrayList.getByteArray();

				if (needAddFixedIp) {
					pkt = AppUtils.addFixedIp(false, pkt ,fixedIp);
	            }
				
				Log.i(_TAG, "info pkt Len =" + info_pkt_len );
								
				// Sent to the loopback address, so the camera link is reached through a local
				// endpoint listening on port 6037.
				InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
				DatagramPacket outPacket = new DatagramPacket(pkt,
						pkt.length, serverAddr, 6037);
				try {
					sock.send(outPacket);
					// A reply longer than 1514 bytes is truncated to the buffer, and the whole
					// buffer is returned, not just the received length.
					byte[] rep = new byte[1514];
					DatagramPacket inPacket = new DatagramPacket(rep,
							rep.length);
					sock.receive(inPacket);
					return rep;
				} catch (InterruptedIOException e4) {
					Log.i(_TAG, "sock.receive timeout!!!");
				} catch (IOException e5) {
					Log.e(_TAG, "IOException, ie = " + e5.toString());
				}
				return null;
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
				return null;
			} catch (UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = "
						+ uhe.toString());
				return null;
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
		}

		/**
		 * On success the reply is parsed into a fresh data object and drawn, and only then is
		 * is_init_finish set. Any failure shows a dialog whose OK button leaves the screen;
		 * failure codes 4 and 5 pick specific messages and other codes a generic one.
		 */
		@Override
		protected void onPostExecute(byte[] reply) {
			if (cancelled)
				return;
			
			dismissLoadingDialog();
			
			if (reply == null) {
				MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, 
						R.string.get_settings_failed, 
						false, R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (handler != null)
							handler.removeCallbacksAndMessages(null);
						finish();
					}
				});
				dialog.Show();
			} else {
				int responseCode = parseReply(reply);
				if (responseCode == 0) {
					ossdropnas_set = new OtherSettingsScheduleDropBoxAndNasData();
					ossdropnas_set.Parse(reply);	
					ossdropnas = ossdropnas_set;
					showSettings();		
					is_init_finish = true;
				} else {
					int errId; 
					switch (responseCode) {
					case 4:
						errId = R.string.settings_updated_failed;
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					default:
						errId = R.string.getsettings_get_Other_settings_failed;
						break;
					}
					Log.e(_TAG, "Faield reason = " + responseCode + ". errId = " + errId);
					
					MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, 
							errId, 
							false, R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (handler != null)
								handler.removeCallbacksAndMessages(null);
							finish();
						}
					});
					dialog.Show();
				}
			}
		}

		/**
		 * Returns 0 when the response-code item is 0. For any other response code it returns the
		 * failed-reason value, or 1 if that item is absent. It returns -1 for a wrong magic and -2
		 * when the version byte isn't 1.
		 */
		int parseReply(byte[] pkt) {

			if (pkt[0] == (byte) 0xAB
					&& pkt[1] == (byte) 0xCD) {

				if (1 != Utility.toUnsigned(pkt[4])) {
					Log.e(_TAG, String.format("message format version %d incorrect",
							Utility.toUnsigned(pkt[4])));
					return -2;
				}

				// TLVs start at offset 6; each is type, length, value
				int responseCode = 1, failedReason = 1, modelId = 0, offset = 6;
				// Big-endian length from bytes 2 and 3; 0x00 and 0x20 give 32, and the walk runs
				// while the offset stays below it.
				int tlvLen = ((((Utility.toUnsigned(pkt[2])) << 8) & 0x0000FF00)
						| (Utility.toUnsigned(pkt[3]) & 0x000000FF));
				
				// Bytes 9, 1, 0 at offset 6 set responseCode to 0 and advance the offset by the
				// length plus 2, to 9. Only the first value byte is read, as a signed byte.
				while (offset < tlvLen) {
					switch (pkt[offset]) {
					case 9:
						responseCode = pkt[offset + 2];
						break;
					case 10:
						failedReason = pkt[offset + 2];
						break;
					case 40:
						modelId = pkt[offset + 2];
						break;
					default:
						break;
					}
					offset += (Utility.toUnsigned(pkt[offset + 1]) + 2);
				}
				Log.d(_TAG, "Parse done!");
				if (responseCode == 0) {
					Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
					return 0;
				} else {
					Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
							responseCode, failedReason));
					return failedReason;
				}
			} else {
				Log.e(_TAG,
						String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
								pkt[0], pkt[1]));
				return -1;
			}
		}
	}
	
	/**
	 * The on-screen back button runs the same save prompt as the system back key.
	 */
	private void setupBackBtn() {
		Button back_bt = (Button) findViewById(R.id.other_settings_back);
		back_bt.setSelected(true);
		back_bt.setOnClickListener(v -> {
			backEvent();
		});
	}
	
	/**
	 * A visible update button marks unsaved changes. The user is asked whether to save: yes sends
	 * through doUpdate, no leaves without sending. Without changes the screen closes directly.
	 */
	private void backEvent() {
		if (update_bt.getVisibility() == View.VISIBLE) {
			AlertCustomDialog b = new AlertCustomDialog(getActivity());
			b.setMessage(R.string.do_you_want_save).setPositiveButton(R.string.yes, (dialog, which) -> {			
				// On a NAS-only device a NAS address that differs from the loaded one gets a
				// reboot prompt before sending.
				if(isJustSupportNas() && !ossdropnas.nas_ip_addr.equals(nas_ip_et.getText())) {
					showRebootDialog();	
				} else {
					doUpdate();
				}

			}).setNegativeButton(R.string.no, (dialog, which) -> {							
				if (handler != null)
				handler.removeCallbacksAndMessages(null);
				finish();
			}).setCancelable(false).create().show();
		} else {
			if (handler != null)
				handler.removeCallbacksAndMessages(null);
			finish();
		}
	}
	
	/**
	 * Reveals the update button whatever value show has, then lets the base class handle the call.
	 */
	@Override
	public void onShowUpdate(boolean show) {
		update_bt.setVisibility(View.VISIBLE);
		super.onShowUpdate(show);
	}
	
	/**
	 * Hidden at first; the control handlers and onShowUpdate make it visible. Pressing it sends,
	 * with the same reboot check as backEvent.
	 */
	private void setupUpdateBtn() {
		update_bt = (Button) findViewById(R.id.db_update_byutton);
		update_bt.setSelected(true);
		update_bt.setVisibility(View.INVISIBLE);
		update_bt.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
				if (isJustSupportNas() && !ossdropnas.nas_ip_addr.equals(nas_ip_et.getText())) {
					showRebootDialog();
				} else {
					doUpdate();
				}
				
			}
		});
	}
	
	/**
	 * Fixed to false, so the NAS-only branches elsewhere in this class are not taken.
	 */
	private boolean isJustSupportNas(){
		return false;
	}
	
	/**
	 * Yes marks the reboot and sends; the reboot itself runs only after a successful send, inside
	 * the send task. No leaves without sending.
	 */
	public void showRebootDialog(){
		AlertCustomDialog b = new AlertCustomDialog(getActivity());
		b.setMessage(R.string.reboot_for_setting).setPositiveButton(R.string.yes, (dialog, which) -> {					
			isNeedtoReboot = true;
			doUpdate();
		}).setNegativeButton(R.string.no, (dialog, which) -> {							
			if (handler != null)
			handler.removeCallbacksAndMessages(null);
			finish();
		}).setCancelable(false).create().show();
	}
	/**
	 * Read after a successful send to decide whether the reboot task runs.
	 */
	boolean isNeedtoReboot = false;
	
	/**
	 * Copies the edit fields into ossdropnas, validates them for the selected source, and starts
	 * the send task only when nothing failed. A keep-days or free-space field with no digits makes
	 * Integer.valueOf throw NumberFormatException. That exception is caught and shown as a range
	 * message chosen by the full option.
	 */
	public void doUpdate() {
		update_do_not = false;
		try {
			ossdropnas.nas_ip_addr =  nas_ip_et.getText();

			// Splits on runs of dots or hyphens, and four numeric parts map in order to ip1 to
			// ip4. Three or five parts leave ip1 to ip4 at their previous values, which start at
			// 0.
			String[] ip = ossdropnas.nas_ip_addr.split("[\\.-]+");
			if (4==ip.length){
				ip1 = Integer.valueOf(ip[0]);
				ip2 = Integer.valueOf(ip[1]);
				ip3 = Integer.valueOf(ip[2]);
				ip4 = Integer.valueOf(ip[3]);
			}
						
			ossdropnas.nas_shared_folder = nas_folder_name_et.getText();
			ossdropnas.nas_access_account = nas_account_et.getText();
			ossdropnas.nas_access_password = nas_password_et.getText();
			
			// Non-digits are removed before parsing, so "30 days" becomes 30; a minus sign is
			// removed too, so "-5" parses as 5.
			String str = nas_day_et.getText().replaceAll("[\\D]", "");
			ossdropnas.cloud_keep_days = Integer.valueOf(str);
			
			String  str_free_space = nas_disk_et.getText().replaceAll("[\\D]", "");
			ossdropnas.cloud_left_free_space = Integer.valueOf(nas_disk_et.getText().replaceAll("[\\D]", ""));
			
					
			Log.e(_TAG, "case = " + ossdropnas.cloud_select + ", recoding = "
					+ ossdropnas.cloud_recording_option + ", full option = "
					+ ossdropnas.cloud_full_option + ", free space = "
					+ ossdropnas.cloud_left_free_space + ", free space ="
					+ str_free_space + ".");
			switch (ossdropnas.cloud_select) {
			case CLOUD_SELECT_NAS:
				// For NAS, keep-days must be 1..255 when the full option is 2, and free space must
				// be 0..9999 when it is 1. Full option 0 blocks the send only on a NAS-only
				// device, which loads it as 1.
				if (2 == ossdropnas.cloud_full_option
						&& (ossdropnas.cloud_keep_days > 255 || ossdropnas.cloud_keep_days < 1)) {
					AlertCustomDialog b = new AlertCustomDialog(getActivity());
					b.setMessage(getText(R.string.day_range));
					b.setCancelable(false);
					b.setPositiveButton(R.string.ok, null);
					b.create().show();
					update_do_not = true;
				} else if (1 == ossdropnas.cloud_full_option
						&& (ossdropnas.cloud_left_free_space < 0 || ossdropnas.cloud_left_free_space > 9999)) {
					AlertCustomDialog b = new AlertCustomDialog(getActivity());
					b.setMessage(getText(R.string.email_range_nas));
					b.setCancelable(false);
					b.setPositiveButton(R.string.ok, null);
					b.create().show();
					update_do_not = true;
				} else if (ossdropnas.cloud_full_option == 0 && isJustSupportNas()) {
					update_do_not = true;
				}
				break;
			case CLOUD_SELECT_DROPBOX:
				{
					// Dropbox rules: option 0 blocks the send with no message. Option 1 needs free
					// space of at least 199, so 198 shows the 200 MB minimum message. Option 2
					// needs keep days of 255 or less, with no lower bound.
					switch (ossdropnas.cloud_full_option) {
					case 0: {
						update_do_not = true;
						break;
					}
					case 1:
					{
						if (ossdropnas.cloud_left_free_space < 199) {
							AlertCustomDialog b = new AlertCustomDialog(getActivity());
							b.setMessage(getText(R.string.minimun_200mb)); 
							b.setCancelable(false);
							b.setPositiveButton(R.string.ok, null);
							b.create().show();						
							update_do_not = true;
						}
						break;
					}
					case 2:
					{
						if (ossdropnas.cloud_keep_days > 255) {
							AlertCustomDialog b = new AlertCustomDialog(getActivity());
							b.setMessage(getText(R.string.day_range));
							b.setCancelable(false);
							b.setPositiveButton(R.string.ok, null);
							b.create().show();	
							update_do_not = true;
						}
						break;
					}
					default:
						break;
					}
					break;
				}	
			}
			
			// The token flag is set so the send task writes the settings items rather than a token
			// or logout.
			if (!update_do_not) {
				ossdropnas.have_dropbox_token = true;

				SetOtherSettingsDropboxAndNasTask dropboxTask = new  SetOtherSettingsDropboxAndNasTask();
				dropboxTask.execute(cd.camId);
				
			}
			
		}catch(NumberFormatException e)
		{
			Log.i(_TAG,e.toString());
			if (1 == ossdropnas.cloud_full_option) {
				new MsgDialog(getActivity(), R.string.email_range).Show();
			} else {
				new MsgDialog(getActivity(), R.string.day_range).Show();
			}
		}
	}

	
	/**
	 * Sends either the edited settings or a Dropbox token or logout, and on success finishes the
	 * screen after 2 seconds. For Dropbox it starts one follow-up send. After a token send, that
	 * follow-up carries the settings, because doInBackground has set have_dropbox_token.
	 */
	private class SetOtherSettingsDropboxAndNasTask extends AsyncTask<String, Void, byte[]> {
		boolean cancelled = false;
		
		
		@Override
		protected void onPreExecute() {
			
			// The loading dialog is shown only for the first send in this fragment's life;
			// follow-up sends keep using it.
			if (first_show == false) {
				showLoadingDialog();
				first_show = true;
			}
			
					
		}
		
		
		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				// Waits up to 20 seconds for the reply; the finally block closes the socket.
				sock.setSoTimeout(20000);

				// Header: magic 0xABCD, two length bytes, version 1, message type 0xA2
				ByteArrayList.list = new ArrayList<Byte>();
				// Rebuilds the shared static list; bytes 4 and 5 carry version 1 and message type
				// 0xA2, and the reply parser expects type 163.
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);
				ByteArrayList.list.add((byte) 0x00);
				ByteArrayList.list.add((byte) 0x00);
				ByteArrayList.list.add((byte) 0x01);
				ByteArrayList.list.add((byte) 0xA2);
				ByteArrayList.list.add((byte) 0x01);
				ByteArrayList.list.add((byte) 0x01);
				ByteArrayList.list.add((byte) 0x01);

				ByteArrayList.add(2, params[0]);
				ByteArrayList.add(0x0e, Admin_data[0]);
				ByteArrayList.add(0x0f, Admin_data[1]);
				
				// With the token flag set, it sends source, recording option, keep days, free
				// space, full option, the four address parts, and the folder, account and
				// password. Without it, it sends 242 = 1 to log out, or else the access token
				// (240) and refresh token (205). After sending the tokens it sets the flag, so a
				// follow-up send carries the settings.
				if (ossdropnas.have_dropbox_token) {
					ByteArrayList.add(229, ossdropnas.cloud_select);
					ByteArrayList.add(230, ossdropnas.cloud_recording_option);
					
					Log.i(_TAG, String.format("ossdropnas.cloud_recording_option = %d ", ossdropnas.cloud_recording_option));
					
					ByteArrayList.add(231, ossdropnas.cloud_keep_days);
					ByteArrayList.add(232, ossdropnas.cloud_left_free_space);
					ByteArrayList.add(233, ossdropnas.cloud_full_option);
					ByteArrayList.add(235, ip1,ip2,ip3,ip4);
					Log.i(_TAG, String.format("ip 1 = %d , ip2 = %d , ip3 = %d , ip4 = %d",ip1 ,ip2,ip3,ip4));
					ByteArrayList.add(237, ossdropnas.nas_shared_folder);
					ByteArrayList.add(238, ossdropnas.nas_access_account);
					ByteArrayList.add(239, ossdropnas.nas_access_password);

				} else {
					if (log_out) {
						ByteArrayList.add(242, 1);
					}
					else {
						ByteArrayList.add(240, ossdropnas.dropbox_token);
						ByteArrayList.add(205, ossdropnas.dropboxRefreshToken);
						Log.d("EricTest", "doInBackground: refresh token set");
						ossdropnas.have_dropbox_token = true;
					}
				}
				
				ByteArrayList.list.add((byte) 0xFE);

				int pkt_len = ByteArrayList.list.size();
				// The length field counts every byte after the four header bytes, big-endian in
				// bytes 2 and 3.
				ByteArrayList.list.set(2, (byte) ((pkt_len - 4) >> 8));
				// The cast keeps only the low byte, the same as masking with 0xFF.
				ByteArrayList.list.set(3, (byte) (pkt_len - 4));
				byte[] pkt = ByteArrayList.getByteArray();
	
				Log.i(_TAG, "info pkt Len =" + pkt_len);
				
				if (needAddFixedIp) {
					pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
	            }
										
				InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
				DatagramPacket outPacket = 
						new DatagramPacket(pkt, pkt.length, serverAddr, 6037);
				try {
					sock.send(outPacket);
					// Takes replies of up to 2048 bytes and returns the whole buffer.
					byte[] recv = new byte[2048];
					DatagramPacket inPacket = new DatagramPacket(recv, recv.length);
					sock.receive(inPacket);
					return recv;
				} catch (InterruptedIOException e4) {
					Log.i(_TAG, "sock.receive timeout!!!");
				} catch (IOException e5) {
					Log.e(_TAG, "IOException, ie = " + e5.toString());
				}
				return null;
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
				return null;
			} catch (UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = "
						+ uhe.toString());
				return null;
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
		}
		

		/**
		 * Returns early when isFinishing() is true. A null reply only closes the dialog and leaves
		 * the screen open. A zero code posts the delayed finish and, for Dropbox, a second send; a
		 * nonzero code shows a failure dialog that leaves the screen.
		 */
		@Override
		protected void onPostExecute(byte[] reply) {
			if (isFinishing())
				return;
			if (reply == null) {
				dismissLoadingDialog();
				if (handler != null)
					handler.removeCallbacksAndMessages(null);
				return;
			} else {
				
				int responseCode = parseReply(reply);
			
				if (responseCode == 0) {
		
					// Each success replaces handler, so the follow-up send's success posts its own
					// delayed finish on a new handler.
					handler = new Handler();
					// After 2000 ms it closes the dialog, clears pending callbacks, starts the
					// reboot task if needed, and finishes.
					handler.postDelayed(new Runnable() {
						public void run() {
							dismissLoadingDialog();
							if (handler != null)
								handler.removeCallbacksAndMessages(null);
							
							// The reboot starts only when all three conditions hold, so with
							// isJustSupportNas returning false it is not started here.
							if (isJustSupportNas() && isNeedtoReboot && nas_selete) {
								Log.e(_TAG, "need to reboot");
								 new OtherSettingRebootTask(cd,new OtherSettingRebootTask.Callback() {
									
									@Override
									public void onPreExecute() {
										Log.e(_TAG, "OtherSettingRebootTask go");
										
									}
									
									@Override
									public void onPostExecute(byte[] result) {
										Log.e(_TAG, "OtherSettingRebootTask end");
									}
								}).execute();
							}
							
							finish();
						}
					}, 2000);
					// A NAS send happens once. For Dropbox the first success triggers one more
					// send, and send_twice_settings stops a third.
					if(!send_twice_settings && !nas_selete){
				
						SetOtherSettingsDropboxAndNasTask dropboxTask = new  SetOtherSettingsDropboxAndNasTask();
						dropboxTask.execute(cd.camId);
						Log.e("william", "send_twice_settings gogogo");
						send_twice_settings = true;

					}
					
				} else {
					int errId;
					switch (responseCode) {
					case 4:
						errId = R.string.settings_updated_failed;
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					default:
						errId = R.string.setsettings_set_video_settings_failed;
						break;
					}

					Log.e(_TAG, "Faield reason = " + responseCode + ". errId = " + errId);

					MsgDialog dialog = new MsgDialog(getActivity(), R.string.failed, errId, false,
							R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									if (handler != null)
										handler.removeCallbacksAndMessages(null);
									finish();
								}
							});
					dialog.Show();
				}
				
			}
		}
		
		
		

		/**
		 * Walks the items the same way as the load task's parser. It compares the version byte as
		 * signed and requires type 163 at offset 5, returning -3 otherwise. Type 1 items are
		 * skipped quietly and unknown types are logged.
		 */
		int parseReply(byte[] pkt) {

			if (pkt[0] == (byte) 0xAB
					&& pkt[1] == (byte) 0xCD) {

				if (1 != pkt[4]) {
					Log.e(_TAG, String.format("message format version %d incorrect",
							pkt[4]));
					return -2;
				}

				if (163 != Utility.toUnsigned(pkt[5])) {
					Log.e(_TAG, String.format(
							"message type %d isn't GSS_MSG_SET_DROPBOX_REP(%d)",
							Utility.toUnsigned(pkt[5]), 
							163));
					return -3;
				}

				// TLVs start at offset 6; each is type, length, value
				int responseCode = 1, failedReason = 1, modelId = 0, offset = 6;
				int tlvLen = ((((Utility.toUnsigned(pkt[2])) << 8) & 0x0000FF00)
						| (Utility.toUnsigned(pkt[3]) & 0x000000FF));

				while (offset < tlvLen) {
					switch (pkt[offset]) {
					case 1:
						break;
					case 9:
						responseCode = pkt[offset + 2];
						break;
					case 10:
						failedReason = pkt[offset + 2];
						break;
					case 40:
						modelId = pkt[offset + 2];
						break;
					default:
						Log.e(_TAG, String.format("unknown variable 0x%x", pkt[offset]));
						break;
					}
					offset += (Utility.toUnsigned(pkt[offset + 1]) + 2);
				}
				Log.d(_TAG, "Parse done!");
				if (responseCode == 0) {
					Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
					return 0;
				} else {
					Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
							responseCode, failedReason));
					return failedReason;
				}
			} else {
				Log.e(_TAG,
						String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
								pkt[0], pkt[1]));
				return -1;
			}
		}
		
		/**
		 * Big-endian conversion: 0x01020304 gives bytes 1, 2, 3, 4. The shift is signed, which
		 * doesn't matter because each step keeps only the low byte.
		 */
		public byte[] toByteArray(int num) {
			byte[] result = new byte[4];
			for (int i = 3; i > -1; i--) {
				result[i] = new Integer(num & 0xff).byteValue();
				num = num >> 8;
			}
			return result;
		}
	}

	/**
	 * Address parts set by doUpdate and written by the send task as item 235.
	 */
	int ip1,ip2,ip3,ip4;
	
	/**
	 * Off gives 0. On gives 1 whether or not the stop toggle is checked, except on a NAS-only
	 * device, where a checked stop toggle gives 2. The result is copied into updateSettingData.
	 */
	private void checkRecordingOption() {
		if (!enableBtn.isChecked()) {
			ossdropnas.cloud_recording_option = 0;
			return;
		}
		
		if(stop_TB.isChecked()){

			ossdropnas.cloud_recording_option = 2;
			
			if(isJustSupportNas()){
				ossdropnas.cloud_recording_option = 2;
			} else {
				ossdropnas.cloud_recording_option = 1; 
			}
			
			
		} else {			
			ossdropnas.cloud_recording_option = 1; 
			
		}
		Log.i("ClementDebug", "ossdropnas.cloud_recording_option: " + ossdropnas.cloud_recording_option);
		updateSettingData.cloud_recording_option = ossdropnas.cloud_recording_option;
		
	}
	
    /**
     * Handles the DropBoxLogin result. TokenTask exchanges the temporary key from the extras for
     * access and refresh tokens, which are stored in ossdropnas with Dropbox selected before the
     * send task runs. Other request codes and a cancelled login only reach the base class.
     */
    @Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) {           
    	if(requestCode == LOGIN_RESULT_CODE && Activity.RESULT_OK == resultCode){ 
    		showLoadingDialog();
    		
    		Bundle extras = data.getExtras();  
        	String tempKey = (String)extras.getSerializable("tempKey");			
    		LogUtils.e("william","tempKey received");
			new TokenTask(tempKey,new TokenTask.Callback() {

				@Override
				public void onComplete(AccountData data) {
					
					// A null access token closes the loading dialogs without sending. The send
					// starts only once data has loaded, since ossdropnas is null before the load
					// succeeds.
					if(data.getAccessToken() != null){
						if (ossdropnas != null) {
							token_set_and_finish = true;
							ossdropnas.dropbox_token = data.getAccessToken();
							ossdropnas.dropbox_token_secret = "DROPBOX_TOKEN_SECRET_PLACEHOLDER";

							ossdropnas.dropboxRefreshToken = data.getRefreshToken();
							update_do_not = true;
							ossdropnas.cloud_select = 1;
							SetOtherSettingsDropboxAndNasTask dropboxTask = new  SetOtherSettingsDropboxAndNasTask();
							dropboxTask.execute(cd.camId);
						}
					}else{
						dismissAllLoadingDialog();
					}
				}

				// Closes the loading dialogs and reports failure, leaving ossdropnas unchanged.
				@Override
				public void onError(Exception exception) {
					Log.e(_TAG,"onError: tokenTask");
					dismissAllLoadingDialog();
					AlertCustomDialog b = new AlertCustomDialog(getActivity());
					b.setTitle(R.string.failed)
					.setMessage(R.string.settings_updated_failed)					
					.setPositiveButton(R.string.ok, null).create().show();
				}
			}).excute();

        }
        super.onActivityResult(requestCode, resultCode, data);    
    }
	
	/**
	 * Called from onCreateView before the arguments are read; the body is empty.
	 */
	private void modifyUIForCustom() {
	}
}
