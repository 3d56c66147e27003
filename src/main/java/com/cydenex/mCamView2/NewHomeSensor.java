/*
 * Shows and changes a camera's sensor alarm settings (motion and sound sensitivity, temperature
 * bounds and unit) through a UDP request and reply with a listener on the loopback address, port
 * 6037. onCreate takes a CameraData from the intent and gets admin credentials either from it or
 * from an authentication dialog. It then runs GetPushSettingsinfoTask, whose successful reply is
 * parsed into a PushSettingsInfo and turned into the form by showSupportType. Editing any control
 * reveals the update button; saving from that button, the back button or the Back key validates
 * the bounds and runs SetPushSettingsTask, which reports back through setResult and finish.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PushSettingsInfo;
import com.cydenex.utility.Utility;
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
 * The activity's fields hold both the values shown in the form and the values sent back, and the
 * two tasks use them directly: listeners and onPostExecute write them on the UI thread, and
 * doInBackground reads them on a worker thread.
 */
public class NewHomeSensor extends Activity
{
	static final String _TAG = "NewHomeSensor";
	/**
	 * Slot 0 holds the admin account and slot 1 the password, copied from the CameraData or set
	 * from the authentication dialog. Both task packets encode them as UTF-8 and embed them.
	 */
	String Admin_data[] = new String[2];
	private final static String UTF8 = "UTF-8";
	/**
	 * The only id createDialog handles; any other id makes it return null.
	 */
	private static final int Authentication_dialog  = 0;
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Working copies of the settings, filled from psi in showSupportType. high_temperature and
	 * low_temperature are overwritten by the parsed edit-box text just before each save.
	 */
	int motion_alarm;
	int sound_alarm;
	int current_temperature;
	int low_temperature;
	int high_temperature;
	/**
	 * 0 selects Celsius bounds of -40 to 115, and any other value selects Fahrenheit bounds of -40
	 * to 239. It comes from the reply and is changed by the unit radio buttons.
	 */
	int temperature_type;
	int push_resend_status;
	int sensor_event;
	/**
	 * Static, so once set to 1 for the set_gmail_account result it stays 1 for the rest of the
	 * process.
	 */
	public static int set_account;
	/**
	 * A value of -1 hides the temperature section of the form.
	 */
	int temperature_alarm;
	/**
	 * Copied into cd.push_event before every save; showSupportType seeds it from sensor_event.
	 */
	int sensor_trigger;
	TextView montion_ui;
	TextView sound_ui;
	TextView sound_sen_ui;
	TextView current_temp_ui;
	TextView temp_ui;
	TextView unit_ui;
	TextView high_ui;
	TextView low_ui;
	EditText higher;
	EditText lower;
	RadioButton p_temp_unit_c;
	RadioButton p_temp_unit_f;
	TextView hight_scale;
	TextView low_scale;
	Bundle bundle_return;
	Button sensor_update_bt;
	/**
	 * Spinner position plus one. These values, not sound_alarm and motion_alarm, are what
	 * SetPushSettingsTask sends, and each stays 0 until its spinner reports a selection.
	 */
	int new_sound_alarm;
	int new_motion_alarm;
	CameraData cd;
	PushSettingsInfo psi;
	/**
	 * Let the first onItemSelected of each spinner pass without revealing the update button.
	 * Android fires that first call for the initial setSelection.
	 */
	boolean is_first_motion_for_spinner = false;
	boolean is_first_sound_for_spinner = false;
	/**
	 * Set true only after showSupportType has built the form, so the unit radio buttons reveal the
	 * update button only from then on.
	 */
	boolean is_init_finish = false;
	boolean isFromSubCam = false;
	/**
	 * Holds the launching extras at first; it is later replaced by the Bundle handed back through
	 * setResult.
	 */
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_home_sensor);
		// Sets a static flag in NewHomeListPage before any other work.
		NewHomeListPage.skip_check_network = true;

		bundle = getIntent().getExtras();
		sensor_trigger = 0;
		// The caller must pass a CameraData under this key; its camId, credentials and registerId
		// drive the rest of onCreate.
		cd = (CameraData)bundle.getSerializable("CameraData");
		isFromSubCam = bundle.getBoolean("isFromSubcam", true);

		String registrationId = SplashScreen.registrationId;
		// Goes on when the camera has a register id or the splash screen obtained one. Otherwise
		// the warning dialog below runs and no request is sent.
		if ((cd.registerId != null && !cd.registerId.equals("")) || registrationId != null)
		{
			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;

			// Fills a missing camera register id from the splash screen's value, which the outer
			// check guarantees is not null in this case.
			if( cd.registerId == null || cd.registerId.equals("") )
				cd.registerId = SplashScreen.registrationId;

			if (NewHomeListPage.Debug_only)
			{
				Log.i(_TAG, "save admin account === " + Admin_data[0]);
				Log.i(_TAG, "sensor_event === " + sensor_event);
				Log.i(_TAG, "sensor_registerID === " + cd.registerId);
			}

			// && binds before ||, so this prompts for credentials when there is no saved account
			// with save_admin 1, or when the saved account is missing or empty.
			if( Admin_data[0] == null && cd.save_admin == 1 || cd.save_account == null || cd.save_account.equals("") )
			{
    			// Forces the soft keyboard up so the user can type into the authentication dialog
    			// at once.
    			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

				createDialog(Authentication_dialog).show();
			}
			else
			{
				// Saved credentials are present, so the settings are fetched at once for the
				// camera id.
				new GetPushSettingsinfoTask().execute(cd.camId);

				Log.i(_TAG, "Admin_data[0] not null ");
			}
		}
		else
		{
			/* Send to add Gmail account to Google Play */
    		AlertCustomDialog acd = new AlertCustomDialog(this);
    		acd.setTitle(R.string.warning);
			acd.setMessage(R.string.notification_false);
			// Not cancelable, so the user must choose. OK returns RESULT_OK with set_gmail_account
			// 1 to the caller; No closes the screen without a result.
			acd.setCancelable(false);
			acd.setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> {
				try
				{
					set_account = 1;
					// Replaces the launch extras with a new bundle that carries only the flag.
					bundle = new Bundle();
					bundle.putInt("set_gmail_account", set_account);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
					Log.i(_TAG, "set google account!!!");
				}
				catch(Exception e)
				{
					Log.e(_TAG, e.toString());
				}
			});
			acd.setNegativeButton(R.string.no, (DialogInterface dialog, int which) -> finish());
    		acd.create().show();
		}
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	/**
	 * Builds the form from psi, so it must run only after GetPushSettingsinfoTask has set psi. It
	 * copies the reply's values into the fields, wires every control and fills the edit boxes. Any
	 * user change makes sensor_update_bt visible, and that visibility is what the save prompts
	 * check.
	 */
	public void showSupportType(){
		ViewGroup container = (ViewGroup)findViewById(R.id.linearLayout1);
		// Applies the custom typeface to every view under linearLayout1.
		shareData.setFont(container, AppUtils.getTypefaceByCustom(getAssets()));

		montion_ui = (TextView)findViewById(R.id.montion_txt);
		montion_ui.setSelected(true);
		sound_sen_ui = (TextView)findViewById(R.id.sound_sen_txt);
		sound_sen_ui.setSelected(true);
		current_temp_ui = (TextView)findViewById(R.id.current_txt);
		current_temp_ui.setSelected(true);
		unit_ui = (TextView)findViewById(R.id.unit_txt);
		unit_ui.setSelected(true);
		high_ui = (TextView)findViewById(R.id.high_txt);
		high_ui.setSelected(true);
		low_ui = (TextView)findViewById(R.id.low_txt);
		low_ui.setSelected(true);
		hight_scale = (TextView)findViewById(R.id.hight_scale);
		low_scale = (TextView)findViewById(R.id.low_scale);
		// Copies the parsed reply into the working fields; new_sound_alarm and new_motion_alarm
		// are filled later by the spinner callbacks.
		sound_alarm = psi.sound_alarm;
		motion_alarm = psi.motion_alarm;
		current_temperature = psi.current_temperature;
		high_temperature = psi.high_temperature;
		low_temperature = psi.low_temperature;
		temperature_type = psi.temperature_type;
		temperature_alarm = psi.temperature_alarm;
		Log.i(_TAG,"motion_alarm = " + motion_alarm);
		Log.i(_TAG,"sound_alarm = " + sound_alarm);
		Log.i(_TAG,"current_temperature = " + current_temperature);
		Button back_bt = (Button)findViewById(R.id.back_bt);
		back_bt.setSelected(true);
		back_bt.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// A visible update button is the only sign of unsaved changes, so only then does
				// leaving ask whether to save.
				if(sensor_update_bt.getVisibility()==View.VISIBLE){
					AlertCustomDialog acd = new AlertCustomDialog(NewHomeSensor.this);
					acd.setMessage(R.string.do_you_want_save);
					acd.setPositiveButton(R.string.yes, (DialogInterface dialog, int which) -> {
						if(cd != null)
						{
							cd.push_event = sensor_trigger;
							// The same validation runs in three places: the back button, the
							// update button and onBackPressed. Keep them in step. Empty text is
							// caught here; text that is not a number fails the range check.
							if( temperature_type == 0 )
							{
								// The edit boxes are read only now, when the user confirms; an
								// empty box stops the save and leaves the dialog closed and the
								// screen open.
								if( higher.getText().toString().equals("") )
								{
									new MsgDialog(NewHomeSensor.this,R.string.C_higherandLowerBoundValueRange).Show();
									return;
								}
								else
									high_temperature = parseBound(higher.getText().toString());

								if( lower.getText().toString().equals("") )
								{
									new MsgDialog(NewHomeSensor.this,R.string.C_higherandLowerBoundValueRange).Show();
									return;
								}
								else
									low_temperature = parseBound(lower.getText().toString());

								// Example: Celsius with high 30 and low 50 passes this check and
								// then fails the order check below, while high 120 fails here.
								if (high_temperature < -40 || high_temperature > 115 || low_temperature < -40 || low_temperature > 115)
								{
									new MsgDialog(NewHomeSensor.this,R.string.C_higherandLowerBoundValueRange).Show();
									return;
								}
							}
							else
							{
								if( higher.getText().toString().equals("") )
								{
									new MsgDialog(NewHomeSensor.this,R.string.F_higherandLowerBoundValueRange).Show();
									return;
								}
								else
									high_temperature = parseBound(higher.getText().toString());

								if( lower.getText().toString().equals("") )
								{
									new MsgDialog(NewHomeSensor.this,R.string.F_higherandLowerBoundValueRange).Show();
									return;
								}
								else
									low_temperature = parseBound(lower.getText().toString());

								if (high_temperature < -40 || high_temperature > 239 || low_temperature < -40 || low_temperature > 239)
								{
									new MsgDialog(NewHomeSensor.this,R.string.F_higherandLowerBoundValueRange).Show();
									return;
								}
							}

							// Equal bounds pass; only a high bound strictly below the low one is
							// rejected.
							if( high_temperature < low_temperature )
							{
								new MsgDialog(NewHomeSensor.this,R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();
								return;
							}

							// On success the task's onPostExecute closes the screen; this dialog
							// does not finish the activity itself.
							new SetPushSettingsTask().execute(cd.camId);
							Log.i(_TAG, "push save trigger == " + cd.push_event);
						}
						else
							Log.e(_TAG,"Error - CameraData is NULL");
					});
					// Answering no drops the edits and closes the screen without saving.
					acd.setNegativeButton(R.string.no, (DialogInterface dialog, int which) -> finish());
					acd.setCancelable(false);
					acd.create().show();
				}
				else finish();
			}
		});

		sensor_update_bt = (Button)findViewById(R.id.update_bt);
		sensor_update_bt.setSelected(true);
		// Hidden until an edit. The back button, this button and onBackPressed all read its
		// visibility.
		sensor_update_bt.setVisibility(View.INVISIBLE);
		sensor_update_bt.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				if(cd != null)
				{
					// Same checks as the back-button save, but with no confirmation dialog first.
					cd.push_event = sensor_trigger;
					if( temperature_type == 0 )
					{
						if( higher.getText().toString().equals("") )
						{
							new MsgDialog(NewHomeSensor.this,R.string.C_higherandLowerBoundValueRange).Show();
							return;
						}
						else
							high_temperature = parseBound(higher.getText().toString());

						if( lower.getText().toString().equals("") )
						{
							new MsgDialog(NewHomeSensor.this,R.string.C_higherandLowerBoundValueRange).Show();
							return;
						}
						else
							low_temperature = parseBound(lower.getText().toString());
						
						// parseBound turns text that is not a number into Integer.MIN_VALUE, so
						// "12a" for example fails here and does not throw.
						if (high_temperature < -40 || high_temperature > 115 || low_temperature < -40 || low_temperature > 115)
						{
							new MsgDialog(NewHomeSensor.this,R.string.C_higherandLowerBoundValueRange).Show();
							return;
						}
					}
					else
					{
						if( higher.getText().toString().equals("") )
						{
							new MsgDialog(NewHomeSensor.this,R.string.F_higherandLowerBoundValueRange).Show();
							return;
						}
						else
							high_temperature = parseBound(higher.getText().toString());

						if( lower.getText().toString().equals("") )
						{
							new MsgDialog(NewHomeSensor.this,R.string.F_higherandLowerBoundValueRange).Show();
							return;
						}
						else
							low_temperature = parseBound(lower.getText().toString());
						
						if (high_temperature < -40 || high_temperature > 239 || low_temperature < -40 || low_temperature > 239)
						{
							new MsgDialog(NewHomeSensor.this,R.string.F_higherandLowerBoundValueRange).Show();
							return;
						}
					}

					if( high_temperature < low_temperature )
					{
						new MsgDialog(NewHomeSensor.this,R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();
						return;
					}

					// A failed save shows an error whose OK also closes the screen and returns cd
					// with push_resend_status 1.
					new SetPushSettingsTask().execute(cd.camId);
					Log.i(_TAG, "push save trigger == " + cd.push_event);
				}
				else
					Log.e(_TAG,"Error - CameraData is NULL");
			}
			
		});

		p_temp_unit_c = (RadioButton)findViewById(R.id.p_c);
		// Switching unit changes only the hints, the labels and temperature_type. Numbers already
		// typed are not converted, and on save they are checked against the new unit's range.
		p_temp_unit_c.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(is_init_finish==true)
					sensor_update_bt.setVisibility(View.VISIBLE);
				temperature_type =0;
				higher.setHint("-40 ~ 115");
				lower.setHint("-40 ~ 115");
				hight_scale.setText(getResources().getString(R.string.c));
				low_scale.setText(getResources().getString(R.string.c));
			}
		});

		p_temp_unit_f = (RadioButton)findViewById(R.id.p_f);
		p_temp_unit_f.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(is_init_finish==true)
					sensor_update_bt.setVisibility(View.VISIBLE);
				temperature_type = 1;
				higher.setHint("-40 ~ 239");
				lower.setHint("-40 ~ 239");
				hight_scale.setText(getResources().getString(R.string.f));
				low_scale.setText(getResources().getString(R.string.f));
			}
		});
		
		Spinner s_sound = (Spinner)findViewById(R.id.sound_sp);
		ArrayAdapter<CharSequence> arrayAdapter_sound = ArrayAdapter.createFromResource(this,R.array.sensitivity, R.layout.room_spinner_item);
		arrayAdapter_sound.setDropDownViewResource(R.layout.spinner_layout);
		s_sound.setAdapter(arrayAdapter_sound);
		// Levels 1 to 10 map to positions 0 to 9, so a stored level of 3 selects position 2.
		s_sound.setSelection(sound_alarm - 1);
		s_sound.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView,
					View view, int position, long id) {
					// The first call comes from the initial selection, so it only sets the flag
					// and does not reveal the update button.
					if(is_first_sound_for_spinner==true)
						sensor_update_bt.setVisibility(View.VISIBLE);
					is_first_sound_for_spinner = true;
					// Each position p maps to level p + 1, so position 4 gives 5. A position
					// outside 0 to 9 leaves new_sound_alarm unchanged.
					switch (position) {
					case 0:
						new_sound_alarm = 1;
						break;
					case 1:
						new_sound_alarm = 2;
						break;
					case 2:
						new_sound_alarm = 3;
						break;
					case 3:
						new_sound_alarm = 4;
						break;
					case 4:
						new_sound_alarm = 5;
						break;
					case 5:
						new_sound_alarm = 6;
						break;
					case 6:
						new_sound_alarm = 7;
						break;
					case 7:
						new_sound_alarm = 8;
						break;
					case 8:
						new_sound_alarm = 9;
						break;
					case 9:
						new_sound_alarm = 10;
						break;
					}
			}

			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		
		Spinner s_motion = (Spinner)findViewById(R.id.motion_sp);
		ArrayAdapter<CharSequence> arrayAdapter_motion = ArrayAdapter.createFromResource(this,R.array.sensitivity, R.layout.room_spinner_item);
		arrayAdapter_motion.setDropDownViewResource(R.layout.spinner_layout);
		s_motion.setAdapter(arrayAdapter_motion);
		s_motion.setSelection(motion_alarm - 1);
		s_motion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Same first-call rule and p + 1 mapping as the sound spinner; position 0 gives
				// motion level 1.
				if(is_first_motion_for_spinner==true)
					sensor_update_bt.setVisibility(View.VISIBLE);
				is_first_motion_for_spinner = true;
				switch(position){
				case 0:
					new_motion_alarm = 1;
					break;
				case 1:
					new_motion_alarm = 2;
					break;
				case 2:
					new_motion_alarm = 3;
					break;
				case 3:
					new_motion_alarm = 4;
					break;
				case 4:
					new_motion_alarm = 5;
					break;
				case 5:
					new_motion_alarm = 6;
					break;
				case 6:
					new_motion_alarm = 7;
					break;
				case 7:
					new_motion_alarm = 8;
					break;
				case 8:
					new_motion_alarm = 9;
					break;
				case 9:
					new_motion_alarm = 10;
					break;
			}
			}

			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		TextView  current_temperature_ui = (TextView)findViewById(R.id.sensor_current_temp);
		higher = (EditText)findViewById(R.id.sensor_higher_bound);
		// Shows the bounds from the reply. Every save path reads these boxes back rather than the
		// fields.
		higher.setText(String.valueOf(high_temperature));

		lower = (EditText)findViewById(R.id.sensor_lower_bound);
		lower.setText(String.valueOf(low_temperature));
		
		// Any touch counts as an edit, even if the text stays the same. Returning false lets the
		// EditText still handle the touch normally.
		higher.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				sensor_update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});
		lower.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				sensor_update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});
		LinearLayout temp_ll = (LinearLayout)findViewById(R.id.temp_rl);
		// A temperature_alarm of -1 hides the whole temperature section; any other value shows it.
		if(-1 == temperature_alarm){
			temp_ll.setVisibility(View.GONE);
		}else{
			temp_ll.setVisibility(View.VISIBLE);
		}
		// setChecked does not call the radio buttons' click listeners, so loading the unit here
		// does not reveal the update button.
		if( temperature_type == 0 ){		
			p_temp_unit_c.setChecked(true);
			current_temperature_ui.setText(String.valueOf(current_temperature) + getResources().getString(R.string.c));
			hight_scale.setText(getResources().getString(R.string.c));
			low_scale.setText(getResources().getString(R.string.c));
		}
		else{		
			p_temp_unit_f.setChecked(true);
			current_temperature_ui.setText(String.valueOf(current_temperature) + getResources().getString(R.string.f));
			hight_scale.setText(getResources().getString(R.string.f));
			low_scale.setText(getResources().getString(R.string.f));
		}
		// sensor_event seeds the trigger that every save copies into cd.push_event.
		sensor_trigger = sensor_event;
		Log.i(_TAG,"newmontionsen = " + new_sound_alarm);
	}
	
	/**
	 * Builds the login dialog for Authentication_dialog. OK passes both typed values through
	 * AESUtils.encryptDecryptString into Admin_data and, if the account result is usable, starts
	 * the settings fetch. A null or empty account shows an error whose OK builds and shows this
	 * dialog again. Cancel hides the keyboard and closes the screen.
	 */
	private AlertCustomDialog createDialog(int id) {
		switch(id) {
			case Authentication_dialog:
			{
				LayoutInflater dialog_content = LayoutInflater.from(NewHomeSensor.this);
				View login = dialog_content.inflate(R.layout.authentication_dialog, null);

				final EditText username_et = (EditText) login.findViewById(R.id.username_edit);
				final EditText password_et = (EditText) login.findViewById(R.id.password_edit);

				return new AlertCustomDialog(this)
					.setTitle(R.string.authentication)
					.setView(login)
					.setCancelable(false)
					.setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> {
						// Both fields are converted even when empty. Only the account result is
						// checked below, so an empty password is accepted and sent.
						Admin_data[0] = AESUtils.encryptDecryptString(username_et.getText().toString().getBytes());
						Admin_data[1] = AESUtils.encryptDecryptString(password_et.getText().toString().getBytes());
						if(cd != null)
						{
							if( Admin_data[0] == null || Admin_data[0].equals("") )
								new MsgDialog(NewHomeSensor.this, R.string.error, R.string.authnotnull, false, R.string.ok, (DialogInterface errDialog, int errWhich) -> createDialog(Authentication_dialog).show()).Show();
							else new GetPushSettingsinfoTask().execute(cd.camId);
						}
						else
							Log.e(_TAG,"Error - CameraData is NULL");

						// The keyboard is hidden whichever branch ran above.
						InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(username_et.getWindowToken(), 0);
					}).setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> {
						InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(username_et.getWindowToken(), 0);

						finish();
					}).setCancelButtonGone().create();
				}
		}
		return null;
	}

	/**
	 * With unsaved edits, Back gives the same save prompt and validation as the on-screen back
	 * button. Otherwise the default Back handling runs and the screen is finished.
	 */
	@Override
	public void onBackPressed()
	{
		Log.e(_TAG, "PushNotification-onBackPressed, get BACK key!!!");

		// sensor_update_bt is null until showSupportType has built the form, and in that case Back
		// leaves at once.
		if (sensor_update_bt != null && sensor_update_bt.getVisibility()==View.VISIBLE)
		{
			AlertCustomDialog acd = new AlertCustomDialog(this);
			acd.setMessage(R.string.do_you_want_save);
			acd.setPositiveButton(R.string.yes, (DialogInterface dialog, int which) -> {
				if(cd != null)
				{
					cd.push_event = sensor_trigger;
					if( temperature_type == 0 )
					{
						if( higher.getText().toString().equals("") )
						{
							new MsgDialog(NewHomeSensor.this,R.string.C_higherandLowerBoundValueRange).Show();
							return;
						}
						else
							high_temperature = parseBound(higher.getText().toString());

						if( lower.getText().toString().equals("") )
						{
							new MsgDialog(NewHomeSensor.this,R.string.C_higherandLowerBoundValueRange).Show();
							return;
						}
						else
							low_temperature = parseBound(lower.getText().toString());

						if (high_temperature < -40 || high_temperature > 115 || low_temperature < -40 || low_temperature > 115)
						{
							new MsgDialog(NewHomeSensor.this,R.string.C_higherandLowerBoundValueRange).Show();
							return;
						}
					}
					else
					{
						if( higher.getText().toString().equals("") )
						{
							new MsgDialog(NewHomeSensor.this,R.string.F_higherandLowerBoundValueRange).Show();
							return;
						}
						else
							high_temperature = parseBound(higher.getText().toString());

						if( lower.getText().toString().equals("") )
						{
							new MsgDialog(NewHomeSensor.this,R.string.F_higherandLowerBoundValueRange).Show();
							return;
						}
						else
							low_temperature = parseBound(lower.getText().toString());

						if (high_temperature < -40 || high_temperature > 239 || low_temperature < -40 || low_temperature > 239)
						{
							new MsgDialog(NewHomeSensor.this,R.string.F_higherandLowerBoundValueRange).Show();
							return;
						}
					}

					if( high_temperature < low_temperature )
					{
						new MsgDialog(NewHomeSensor.this,R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();
						return;
					}

					new SetPushSettingsTask().execute(cd.camId);
					Log.i(_TAG, "push save trigger == " + cd.push_event);
				}
				else
					Log.e(_TAG,"Error - CameraData is NULL");
			});
			acd.setNegativeButton(R.string.no, (DialogInterface dialog, int which) -> finish());
			acd.setCancelable(false);
			acd.create().show();
		}
		else
		{
			super.onBackPressed();
			finish();
		}
	}

	/**
	 * Splits an int into four bytes, most significant first, for the Set packet's four-byte
	 * values. It fills index 3 from the lowest byte and shifts right by 8 each step. So 300
	 * (0x0000012C) gives {0, 0, 1, 44}, and -40 gives {-1, -1, -1, -40} because the arithmetic
	 * shift carries the sign bits down.
	 */
	public byte[] toByteArray(int iSource) {
		byte[] bLocalArr = new byte[4];

		for (int i=3; -1<i; i--)
		{
			bLocalArr[i] = new Integer(iSource & 0xff).byteValue();
			iSource >>= 8;
		}
		return bLocalArr;
	}

	/**
	 * Parses a bound from edit-box text. Text that Integer.valueOf rejects, such as " 5" or "5.5",
	 * returns Integer.MIN_VALUE, and every range check treats that as out of range.
	 */
	private int parseBound(String text)
	{
		try
		{
			return Integer.valueOf(text);
		}
		catch (NumberFormatException e)
		{
			return Integer.MIN_VALUE;
		}
	}

	/**
	 * Sends the edited settings in one UDP request and closes the screen when the reply reports
	 * success. The camera id comes in as the single execute argument; everything else is read from
	 * the activity's fields when doInBackground runs.
	 */
	private class SetPushSettingsTask extends AsyncTask<String, Void, byte[]>
	{
		private final CustomProgressDialog dialog;
		/**
		 * Set by the Back key on the progress dialog, after which onPostExecute ignores the
		 * result. The background send itself keeps running.
		 */
		boolean cancelled = false;

		private SetPushSettingsTask() {
			dialog = CustomProgressDialog.createDialog(NewHomeSensor.this);
		}

		protected void onPreExecute()
		{
			dialog.setCanceledOnTouchOutside(false);
			// Back while the request is pending closes the screen at once instead of waiting up to
			// the 30-second receive time-out.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface keyDialog, int keyCode, KeyEvent event)
				{
					if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
					{
						Log.d("xxxx", "recvd keycode_back, ignore it!");
						cancelled = true;
						keyDialog.dismiss();
						finish();	// Force backward to previous layer
						return true;    // Handled the key event.
					}
					else return false;    // Not handled, other key let system event it.
				}
			});
			dialog.show();
		}

		protected byte[] doInBackground(String... camid) {
			byte[] buf = null;
			// Requests go to this port on the loopback address, so the listener must run on the
			// same device.
			int nDestinationPort = 6037;

			try
			{
				// Create UDP socket
				final int nFrameSize = 4;
				DatagramSocket sock = null;

				try
				{
					sock = new DatagramSocket();

					// Set socket receive time-out
					sock.setSoTimeout(30000);

					// Only the first nine bytes of the camera id are copied below, so the id must
					// encode to at least nine UTF-8 bytes.
					byte Data[] = EncodingUtils.getBytes(camid[0], UTF8);
					byte Account[] = EncodingUtils.getBytes(Admin_data[0], UTF8);
					byte Password[] = EncodingUtils.getBytes(Admin_data[1], UTF8);
					int nLength = Account.length + Password.length;

					// The fixed part is 58 bytes plus the account and password. Example: account
					// "admin" (5 bytes) and password "1234" (4 bytes) give nLength 9, a 67-byte
					// packet and a length byte of 63, which counts everything after the first four
					// bytes. From byte 6 on, the length bytes line up so the body reads as type,
					// length and value fields like those parseReply walks, e.g. 0x0E, 6, then the
					// five account bytes and a zero.
					byte head[] = new byte[58+nLength];
					head[0] = (byte)0xAB;       //Magic ID
					head[1] = (byte)0xCD;       //Magic ID
					head[2] = 0x00;                                 //Packet length
					head[3] = (byte) (58 - 4 + nLength);            //Packet length
					head[4] = 0x01;                                 //Format version
					head[5] = (byte) 0x8c;                          //message type
					head[6] = 0x01;                                 //Registration+GSS credential
					head[7] = 0x01;                                 //head  userid
					head[8] = 0x01;                                 //head  permission
					head[9] = 0x02;                                 //head  account category
					head[10] = 0x0a;                                //head  account id type
					head[11] = Data[0];                             //Cam ID
					head[12] = Data[1];
					head[13] = Data[2];
					head[14] = Data[3];
					head[15] = Data[4];
					head[16] = Data[5];
					head[17] = Data[6];
					head[18] = Data[7];
					head[19] = Data[8];
					head[20] = 0x00;                                //GSS admin account
					head[21] = 0x0E;
					// Counts the account bytes plus the zero byte written after them.
					head[22] = (byte)(Account.length + 1);
					for(int i=0; i<Account.length; i++)
						head[23+i] = Account[i];

					head[23+Account.length] = 0x00;                   //GSS admin password
					head[24+Account.length] = 0x0F;
					head[25+Account.length] = (byte)(Password.length + 1);
					for(int i=0; i<Password.length; i++)
						head[26+Account.length+i] = Password[i];
					head[26+Account.length+Password.length] = 0x00;
					// From here five fields take six bytes each: a type, the length 4 and a
					// big-endian int from toByteArray. They fill offsets 27 to 56 past the
					// credentials, and 0xFE then ends the packet at the last index, offset 57.
					head[27+Account.length+Password.length] = (byte) 0xA8; //Set alarm sound level
					head[28+Account.length+Password.length] = nFrameSize;
						
					// Sends the spinner's level, not sound_alarm; if the spinner has not reported
					// a selection yet, this is 0.
					byte sound_level[] = toByteArray(new_sound_alarm);
					head[29+Account.length+Password.length] = (byte)sound_level[0];
					head[30+Account.length+Password.length] = (byte)sound_level[1];
					head[31+Account.length+Password.length] = (byte)sound_level[2];
					head[32+Account.length+Password.length] = (byte)sound_level[3];
						
					head[33+Account.length+Password.length] = (byte) 0xAB; //Set alarm temperature upper bound
					head[34+Account.length+Password.length] = nFrameSize;
						
					// The bound parsed during validation. Validation returns before execute when
					// it fails, so only values inside the checked range reach this packet.
					byte high_temperature_byte[] = toByteArray(high_temperature);
					head[35+Account.length+Password.length] = (byte)high_temperature_byte[0];
					head[36+Account.length+Password.length] = (byte)high_temperature_byte[1];
					head[37+Account.length+Password.length] = (byte)high_temperature_byte[2];
					head[38+Account.length+Password.length] = (byte)high_temperature_byte[3];
						
					head[39+Account.length+Password.length] = (byte) 0xAC; //Set alarm temperature lower bound
					head[40+Account.length+Password.length] = nFrameSize;
						
					byte low_temperature_byte[] = toByteArray(low_temperature);
					head[41+Account.length+Password.length] = (byte)low_temperature_byte[0];
					head[42+Account.length+Password.length] = (byte)low_temperature_byte[1];
					head[43+Account.length+Password.length] = (byte)low_temperature_byte[2];
					head[44+Account.length+Password.length] = (byte)low_temperature_byte[3];
						
					head[45+Account.length+Password.length] = (byte) 0xAD; //Set alarm temperature type
					head[46+Account.length+Password.length] = nFrameSize;
						
					byte temperature_type_byte[] = toByteArray(temperature_type);
					head[47+Account.length+Password.length] = (byte)temperature_type_byte[0];
					head[48+Account.length+Password.length] = (byte)temperature_type_byte[1];
					head[49+Account.length+Password.length] = (byte)temperature_type_byte[2];
					head[50+Account.length+Password.length] = (byte)temperature_type_byte[3];
						
					head[51+Account.length+Password.length] = (byte) 0x86; //Set alarm motion sensitivity
					head[52+Account.length+Password.length] = nFrameSize;
						
					// Like the sound level, this is the spinner's p + 1 value and not
					// motion_alarm.
					byte motion_sen_byte[] = toByteArray(new_motion_alarm);
					head[53+Account.length+Password.length] = (byte)motion_sen_byte[0];
					head[54+Account.length+Password.length] = (byte)motion_sen_byte[1];
					head[55+Account.length+Password.length] = (byte)motion_sen_byte[2];
					head[56+Account.length+Password.length] = (byte)motion_sen_byte[3];
						
					head[57+Account.length+Password.length] = (byte) 0xFE;          //Done

					InetAddress addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket packet = new DatagramPacket(head, head.length, addr, nDestinationPort);
					// A longer datagram is cut to this size by receive, and a shorter one leaves
					// the rest of buf as zeros.
					int nRxLength = 1514;			// Default receive buffer size 1514

					try
					{
						sock.send(packet);
						// Prepare receive buffer of receive packet
						buf = new byte[nRxLength];
						packet = new DatagramPacket(buf, buf.length);
						sock.receive(packet);
						sock.close();
						// The whole buffer is returned, not just packet.getLength() bytes;
						// parseReply relies on the length field inside the reply.
						return buf;
					}
					catch (InterruptedIOException ex)
					{
						// A time-out marks the camera for resend and stores cd as the activity
						// result before null is returned; onPostExecute then shows the failure
						// dialog.
						cd.push_resend_status = 1;
						bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						setResult(Activity.RESULT_OK, intent);

						// Send outgoing Home request time-out 
						Log.i(_TAG, "a sock.receive timeout!!!");
					}
					catch (IOException ie)
					{
						// Send outgoing Home request error 
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}
				}
				catch (SocketException e)
				{
					Log.e(_TAG, "SocketException = " + e.toString());
				}
				finally
				{
					// Runs on every path, including after the received buffer has been returned.
					if (sock != null)
						sock.close();
					sock = null;
				}
			}
			catch (UnknownHostException uhe)
			{
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			}
			return null;
		}

		/**
		 * Runs on the UI thread. It does nothing when Back cancelled the request or the progress
		 * dialog is no longer showing; otherwise it turns a missing reply or a nonzero parseReply
		 * result into an error dialog.
		 */
		protected void onPostExecute(byte[]  msgBuffer)
		{
			if (cancelled)
				return;

			if (dialog.isShowing())
			{
				dialog.dismiss();
				// On success nothing more happens; the screen simply closes. On failure the
				// error dialog's callback closes it.
				int nRes;
				int nErrId;

				// A null buffer covers time-out, I/O and socket failures alike.
				if (msgBuffer == null)
				{
					// No reply received
					new MsgDialog(NewHomeSensor.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok, (DialogInterface dialog2, int which2) -> {
						cd.push_resend_status = 1;
						bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}).Show();
				}
				else
				{
					nRes = parseReply(msgBuffer);
					if (nRes != 0)
					{
						// Reasons 4 and 5 get their own messages. Every other nonzero result,
						// including the -1 to -3 format errors and the default reason of 1, gets
						// this one.
						nErrId = R.string.setsettings_set_video_settings_failed;	// Default error message id
						switch (nRes)
						{
							case 4:
								nErrId = R.string.settings_updated_failed;
								break;

							case 5:
								nErrId = R.string.get_settings_failed;
								break;

							default:
								break;
						}   
						Log.e(_TAG, "Faield reason = " + nRes + ". errId = " + nErrId);
						new MsgDialog(NewHomeSensor.this, R.string.error, nErrId, false, R.string.ok, (DialogInterface dialog2, int which2) -> {
							cd.push_resend_status = 1;
							bundle = new Bundle();
							bundle.putSerializable("CameraData", cd);
							Intent intent = new Intent();
							intent.putExtras(bundle);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}).Show();
					}
					else
						finish();
				}
			}
		}
		// **************************************
			//		 Parse reply message
			// **************************************
			int parseReply(byte[] pkt)
			{
				int resLength;
				int	genIdx, dataFieldLen;
				byte responseCode = 1, failedReason = 1, modelID = 0;

				if ((pkt[0] != (byte)0xAB) || (pkt[1] != (byte)0xCD))
				{
					// magic id incorrect 
					Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
					return -1;
				}

				// Get response length
				resLength = (Utility.toUnsigned(pkt[2]) << 8);
				genIdx = 3;
				// The loop resets genIdx to 6, so this post-increment only serves to read byte 3.
				resLength += Utility.toUnsigned(pkt[genIdx++]); 

				// check format version
				if (1 != pkt[4])
				{
					Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
					return -2;
				}

				// check message type
				if (141 != Utility.toUnsigned(pkt[5]))
				{
					Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_sensor_ALARM_SETTINGS_REP(%d)",
								pkt[5], 141));
					return -3;
				}

				// parse generic field: type byte, length byte, then data
				for (genIdx=6; genIdx<resLength; genIdx+=dataFieldLen)
				{
					dataFieldLen = Utility.toUnsigned(pkt[genIdx+1]) + 2;
					switch (pkt[genIdx])
					{
						case 1:
							break;

						case 40:	// model ID
							modelID = pkt[genIdx+2];
							break;

						case 9:		// response code
							responseCode = pkt[genIdx+2];
							break;

						case 10:	// failed reason
							failedReason = pkt[genIdx+2];
							break;

						default:
							Log.e(_TAG, String.format("unknown variable 0x%x", pkt[genIdx]));
							break;
					}
				}
				Log.d(_TAG, "Parse done!");

				if (responseCode == 0)
				{
					Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
					return 0;
				}
				else
				{
					Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
					return failedReason;
				}
			}

	}
	
	/**
	 * Fetches the current settings with a request that asks for ten fields, and on success builds
	 * the form. Failed reason 26 sends the user back to the login dialog.
	 */
	private class GetPushSettingsinfoTask extends AsyncTask<String, Void, byte[]>
	{
		private final CustomProgressDialog dialog;
		boolean cancelled;

		private GetPushSettingsinfoTask() {
			dialog = CustomProgressDialog.createDialog(NewHomeSensor.this);
			// Starts false so a late result is handled unless Back is pressed on the progress
			// dialog.
			cancelled = false;
		}

		protected void onPreExecute()
		{
			dialog.setCanceledOnTouchOutside(false);
			// As in SetPushSettingsTask, Back abandons the request and leaves the screen, and the
			// late result is dropped in onPostExecute.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface keyDialog, int keyCode, KeyEvent event)
				{
					if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
					{
						cancelled = true;
						keyDialog.dismiss();
						finish();	// Force backward to previous layer
						return true;    // Handled the key event.
					}
					else return false;    // Not handled, other key let system event it.
				}
			});
			dialog.show();
		}

		protected byte[] doInBackground(String... camid)
		{
			byte[] buf = null;
			int nDestinationPort = 6037;
			
			try
			{
				// Create UDP socket
				DatagramSocket sock = null;

				try
				{
					sock = new DatagramSocket();

					// Set socket receive time-out
					sock.setSoTimeout(30000);

					byte Data[] = EncodingUtils.getBytes(camid[0], UTF8);
					byte Account[] = EncodingUtils.getBytes(Admin_data[0], UTF8);
					byte Password[] = EncodingUtils.getBytes(Admin_data[1], UTF8);
					int nLength = Account.length + Password.length;

					byte head[] = new byte[58+nLength];
					head[0] = (byte)0xAB;           //Magic ID
					head[1] = (byte)0xCD;           //Magic ID
					head[2] = 0x00;                 //Packet length
					// Same 58-plus-credentials size and header layout as the Set packet; only the
					// message type (0x8a) and the tail differ.
					head[3] = (byte) (58 - 4 + nLength);           //Packet length
					head[4] = 0x01;                 //Format version
					head[5] = (byte)0x8a;           //message type
					head[6] = 0x01;                 //Registration+GSS credential
					head[7] = 0x01;                 //head  userid
					head[8] = 0x01;                 //head  permission
					head[9] = 0x02;                 //head  account category
					head[10] = 0x0a;                //head  account id type
					head[11] = Data[0];
					head[12] = Data[1];
					head[13] = Data[2];
					head[14] = Data[3];
					head[15] = Data[4];
					head[16] = Data[5];
					head[17] = Data[6];
					head[18] = Data[7];
					head[19] = Data[8];
					head[20] = 0x00;                //GSS admin account
					head[21] = 0x0E;
					head[22] = (byte)(Account.length + 1);
					for(int i=0; i<Account.length; i++)
						head[23+i] = Account[i];

					head[23+Account.length] = 0x00;
					head[24+Account.length] = 0x0F;
					head[25+Account.length] = (byte)(Password.length + 1);
					for(int i=0; i<Password.length; i++)
						head[26+Account.length+i] = Password[i];
					head[26+Account.length+Password.length] = 0x00;

					// Ten request fields follow, each a type, length 1 and a zero byte. Ten times
					// three bytes fill offsets 27 to 56 past the credentials, leaving offset 57
					// for the 0xFE end marker.
					head[27+Account.length+Password.length] = (byte) 0x86; //Get motion sensitivity
					head[28+Account.length+Password.length] = 0x01;
					head[29+Account.length+Password.length] = 0x00;

					head[30+Account.length+Password.length] = (byte) 0x90;
					head[31+Account.length+Password.length] = 0x01;
					head[32+Account.length+Password.length] = 0x00;

					head[33+Account.length+Password.length] = (byte) 0xa8; //Get sound level
					head[34+Account.length+Password.length] = 0x01;
					head[35+Account.length+Password.length] = 0x00;

					head[36+Account.length+Password.length] = (byte) 0xa9;
					head[37+Account.length+Password.length] = 0x01;
					head[38+Account.length+Password.length] = 0x00;

					head[39+Account.length+Password.length] = (byte) 0xaa;
					head[40+Account.length+Password.length] = 0x01;
					head[41+Account.length+Password.length] = 0x00;

					head[42+Account.length+Password.length] = (byte) 0xab; //Get temperature upper bound
					head[43+Account.length+Password.length] = 0x01;
					head[44+Account.length+Password.length] = 0x00;

					head[45+Account.length+Password.length] = (byte) 0xac; //Get temperature lower bound
					head[46+Account.length+Password.length] = 0x01;
					head[47+Account.length+Password.length] = 0x00;

					head[48+Account.length+Password.length] = (byte) 0xad; //Get temperature type
					head[49+Account.length+Password.length] = 0x01;
					head[50+Account.length+Password.length] = 0x00;

					head[51+Account.length+Password.length] = (byte) 0xae;
					head[52+Account.length+Password.length] = 0x01;
					head[53+Account.length+Password.length] = 0x00;

					head[54+Account.length+Password.length] = (byte) 0xb0;
					head[55+Account.length+Password.length] = 0x01;
					head[56+Account.length+Password.length] = 0x00;

					head[57+Account.length+Password.length] = (byte) 0xFE;           //Done

					InetAddress addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket packet = new DatagramPacket(head, head.length, addr, nDestinationPort);
					int nRxLength = 1514;			// Default receive buffer size 1514

					try
					{
						sock.send(packet);
						// Prepare receive buffer of receive packet
						buf = new byte[nRxLength];
						packet = new DatagramPacket(buf, buf.length);
						sock.receive(packet);
						sock.close();
						return buf;
					}
					catch (InterruptedIOException ex)
					{
						// Same time-out handling as the Set task: the result carries cd with
						// push_resend_status 1 even though this request only reads.
						cd.push_resend_status = 1;
						bundle = new Bundle();
						bundle.putSerializable("CameraData", cd);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						setResult(Activity.RESULT_OK, intent);

						// Send outgoing Home request time-out
						Log.i(_TAG, "c sock.receive timeout!!!");
					}
					catch (IOException ie)
					{
						// Send outgoing Home request error
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}
				}
				catch (SocketException e)
				{
					Log.e(_TAG, "SocketException = " + e.toString());
				}
				finally
				{
				   if (sock != null)
						sock.close();
					sock = null;
				}
			}
			catch (UnknownHostException uhe)
			{
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			}
			return null;
		}

		/**
		 * Same cancel and dialog checks as the Set task. A missing reply shows the get-settings
		 * error and closes the screen.
		 */
		protected void onPostExecute(byte[] msgBuffer)
		{
			int nRes;

			if (cancelled)
				return;

			if (dialog.isShowing())
			{
				dialog.dismiss();
				int nErrId = -1;		// Error message
	
				if (msgBuffer == null)
				{
					// No reply received
					new MsgDialog(NewHomeSensor.this, R.string.error, R.string.get_settings_failed, false, R.string.ok, (DialogInterface dialog2, int which2) -> finish()).Show();
				}
				else
				{
					nRes = parseReply(msgBuffer);
					if (nRes != 0)
					{
						// Unlike the Set task, unknown reasons here fall to get_settings_failed,
						// and reasons 8 and 26 get messages of their own.
						switch (nRes)
						{
						case 4:
							nErrId = R.string.settings_updated_failed;
							break;

						case 5:
							nErrId = R.string.get_settings_failed;
							break;

						case 8:
							nErrId = R.string.error;
							break;

						case 26:
							nErrId = R.string.usernameerror;
							break;

						default:
							nErrId = R.string.get_settings_failed;
							break;
						}

						Log.e(_TAG, "Faield reason = " + nRes + ". errId = " + nErrId);
						// Reason 26 is the only failure that lets the user retry credentials
						// instead of leaving the screen. Reasons not listed show the generic
						// get-settings error.
						if (nRes == 26) 	// reason == 26 is username error
						{
							new MsgDialog(NewHomeSensor.this, R.string.error, nErrId, false, R.string.ok, (DialogInterface dialog2, int which2) -> createDialog(Authentication_dialog).show()).Show();
						} 
						else if (-1 != nErrId)
						{
							new MsgDialog(NewHomeSensor.this, R.string.error, nErrId, false, R.string.ok, (DialogInterface dialog2, int which2) -> finish()).Show();
						}
					}

					// The settings are parsed and the UI is built only when parseReply reported
					// success. Reason 26 offers the login dialog again, and the retried request
					// builds the form.
					if (nRes != 0)
						return;
					// PushSettingsInfo.Parse reads the same buffer. showSupportType needs psi set,
					// and is_init_finish becomes true only once the form exists.
					psi = new PushSettingsInfo();
					psi.Parse(msgBuffer);
					showSupportType();
					is_init_finish = true;

				}
			}
		}

			// **************************************
			//		 Parse reply message
			// **************************************
			int parseReply(byte[] pkt)
			{
				int resLength;
				int	genIdx, dataFieldLen;
				byte responseCode = 1, failedReason = 1, modelID = 0;

				if ((pkt[0] != (byte)0xAB) || (pkt[1] != (byte)0xCD))
				{
					// magic id incorrect 
					Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
					return -1;
				}

				// Get response length
				resLength = (Utility.toUnsigned(pkt[2]) << 8);
				genIdx = 3;
				resLength += Utility.toUnsigned(pkt[genIdx++]); 

				// check format version
				if (1 != pkt[4])
				{
					Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
					return -2;
				}

				// check message type
				if (139 != Utility.toUnsigned(pkt[5]))
				{
					Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_PUSH_ALARM_SETTINGS_REP(%d)",
								pkt[5], 139));
					return -3;
				}

				// parse generic field: type byte, length byte, then data
				for (genIdx=6; genIdx<resLength; genIdx+=dataFieldLen)
				{
					dataFieldLen = Utility.toUnsigned(pkt[genIdx+1]) + 2;
					switch (pkt[genIdx])
					{
						case 40:	// model ID
							modelID = pkt[genIdx+2];
							break;

						case 9:		// response code
							responseCode = pkt[genIdx+2];
							break;

						case 10:	// failed reason
							failedReason = pkt[genIdx+2];
							break;

						default:
							break;
					}
				}

				Log.d(_TAG, "Parse done!");

				if (responseCode == 0)
				{
					// This is the only place the credentials are written back to cd; with any
					// other save_admin they live only in Admin_data for this screen.
					if (1 == cd.save_admin)
					{
						cd.save_account = Admin_data[0];
						cd.save_password = Admin_data[1];
					}

					Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
					return 0;
				}
				else
				{
					Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
					return failedReason;
				}
			}
	}
}
