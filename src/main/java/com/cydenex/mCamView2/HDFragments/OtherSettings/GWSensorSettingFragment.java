/*
 * Shows and edits one camera's sensor alarm settings: sound and motion sensitivity, temperature
 * unit and high and low temperature bounds. On view creation it either asks for an account and
 * password or starts GetPushSettingsinfoTask at once. That task sends a UDP request to port 6037
 * on the local host and, on a good reply, parses it into a PushSettingsInfo and builds the
 * controls in showSupportType. Edits reveal the update button; pressing it, or choosing to save
 * when leaving, checks the bounds and starts SetPushSettingsTask, which sends the new values in
 * the same packet frame. The fields hold the loaded values, the spinner picks and the credentials
 * both tasks encode, so showSupportType must run after psi is set and before any save.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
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

public class GWSensorSettingFragment extends SVFragment {
    static final  String _TAG = "GWSensorSettingFragment";
    final private static String UTF8="UTF-8";
    public static int set_account;
    /**
     * Loaded from the fetched PushSettingsInfo in showSupportType; high_temperature and
     * low_temperature are overwritten by the parsed text fields before each save, and
     * temperature_type by the unit radio buttons.
     */
    int 	sound_alarm 	= 0;
    int     motion_alarm    = 0;
    int     current_temperature = 0;
    int		high_temperature	= 0;
    int		low_temperature		= 0;
    int		temperature_type	= 0;
    int		temperature_alarm	= 0;
    /**
     * Account at index 0 and password at index 1, taken from CameraData or from the login dialog,
     * and written as strings into both request packets.
     */
    String[] Admin_data  = new String[2];
    Bundle bundle;
    Bundle bundle_return;
    CameraData cd;
    int sensor_trigger;
    /**
     * Spinner choices as levels counted from 1 (position + 1); they stay 0 until each spinner's
     * first selection callback, which fires when the adapter is set up.
     */
    int new_sound_alarm;
    int new_motion_alarm;
    int sensor_event;
    int push_resend_status;
    ZwaveShareData	shareData   	= ZwaveShareData.instance();
    EditText higher;
    EditText lower;
    Button sensor_update_bt;
    RadioButton p_temp_unit_c;
    RadioButton p_temp_unit_f;
    TextView	montion_ui;
	TextView	sound_ui;
	TextView	sound_sen_ui;
	TextView	current_temp_ui;
	TextView 	temp_ui;
	TextView	unit_ui;
	TextView	high_ui;
	TextView	low_ui;
	TextView	hight_scale, low_scale;
    /**
     * Each is false until its spinner's first onItemSelected call, so the callback caused by the
     * initial setSelection does not reveal the update button.
     */
    boolean is_first_motion_for_spinner = false;
    boolean is_first_sound_for_spinner = false;
    /**
     * Set once the fetched settings are shown; before that a unit radio click changes the unit but
     * leaves the update button hidden.
     */
    boolean is_init_finish = false;
    PushSettingsInfo psi;
    boolean isFromSubCam = false;
    /**
     * Read from AppUtils for this camera; when needAddFixedIp is true both tasks pass their packet
     * through AppUtils.addFixedIp with this value before sending.
     */
    private int fixedIp;
    private boolean needAddFixedIp = false;


	/**
	 * The only id createDialog handles; any other id returns null.
	 */
	private static final int Authentication_dialog = 0;


    public static GWSensorSettingFragment newInstance(Bundle args) {
		GWSensorSettingFragment fragment = new GWSensorSettingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * backEvent may show a save prompt or finish; the base handler is then called right after,
	 * whatever the prompt's outcome.
	 */
	public void onBackPressed(){
		backEvent();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,	ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate( R.layout.new_home_sensor, container, false);
		setSVFragmentView(view);
		setupCustomTextFont((ViewGroup) view.findViewById(R.id.linearLayout1));
		
		// The arguments must carry a serializable CameraData under "CameraData", because cd is
		// dereferenced directly below.
		bundle = getArguments();
		sensor_trigger = 0;
		cd = (CameraData) bundle.getSerializable("CameraData");
		// needAddFixedIp is true when the stored fixed-IP option for this camera is positive.
		needAddFixedIp = AppUtils.getFixedIpfunOption(view.getContext(), cd.camId) > 0;
		fixedIp = (int) AppUtils.getFixedIpfunIntValue(view.getContext(), cd.camId);
        isFromSubCam = bundle.getBoolean("isFromSubcam", true);
        Admin_data[0] 	= cd.save_account;
        Admin_data[1] 	= cd.save_password;
        // A null or empty registration id falls back to the value held by SplashScreen.
        if (cd.registerId == null || cd.registerId.equals("")) {
        	cd.registerId = SplashScreen.registrationId;
        }
        if (NewHomeListPage.Debug_only) { 
        Log.i(_TAG, "save admin account === " + Admin_data[0]);
        Log.i(_TAG, "sensor_event === " + (sensor_event));
        Log.i(_TAG, "sensor_registerID === " + cd.registerId);
        }
        // With no usable saved account, the keyboard is forced open and the login dialog asks for
        // credentials; its OK button then starts the fetch. Otherwise the saved credentials go
        // straight into the fetch task.
        if ((Admin_data[0] == null && cd.save_admin == 1) || cd.save_account == null || cd.save_account.equals("")) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY); 
	        createDialog(Authentication_dialog).show();
		}else {
			new GetPushSettingsinfoTask().execute(cd.camId);
			Log.i(_TAG, "Admin_data[0] not null ");
		}
		return view;
	}

    /**
     * Called from GetPushSettingsinfoTask.onPostExecute once psi holds a parsed reply. It copies
     * psi into the fields, wires the back, update, unit and spinner controls, fills the bound
     * fields and unit labels, and hides the temperature block when temperature_alarm is -1. The
     * copy from psi must come first because the spinners and text fields are given those values,
     * and sensor_update_bt must be assigned before any listener that reveals it can fire.
     */
    public void showSupportType()  {
    	montion_ui 	 = (TextView) findViewById(R.id.montion_txt);
    	montion_ui.setSelected(true);
    	sound_sen_ui = (TextView) findViewById(R.id.sound_sen_txt);
		sound_sen_ui.setSelected(true);
    	current_temp_ui = (TextView) findViewById(R.id.current_txt);
		current_temp_ui.setSelected(true);
    	unit_ui = (TextView) findViewById(R.id.unit_txt);
		unit_ui.setSelected(true);
    	high_ui = (TextView) findViewById(R.id.high_txt) ;
		high_ui.setSelected(true);
    	low_ui = (TextView) findViewById(R.id.low_txt);
		low_ui.setSelected(true);
    	hight_scale = (TextView) findViewById(R.id.hight_scale);
    	low_scale   =(TextView) findViewById(R.id.low_scale);
    	sound_alarm 		= psi.sound_alarm;
    	motion_alarm        = psi.motion_alarm;
    	current_temperature     = psi.current_temperature;
		high_temperature 	= psi.high_temperature;
		low_temperature 	= psi.low_temperature;
		temperature_type    = psi.temperature_type;
		temperature_alarm   = psi.temperature_alarm;
        Log.i(_TAG, "motion_alarm = " + motion_alarm);
        Log.i(_TAG, "sound_alarm = " + sound_alarm);
        Log.i(_TAG, "current_temperature = " + current_temperature);
        Button back = (Button) findViewById(R.id.back_bt);
        back.setSelected(true);
        back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backEvent();
			}


		});
		sensor_update_bt = (Button) findViewById(R.id.update_bt);
		sensor_update_bt.setSelected(true);
		// 4 is View.INVISIBLE: the button stays hidden until a control changes or onShowUpdate is
		// called.
		sensor_update_bt.setVisibility(4);
		sensor_update_bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if( cd == null ) {
					Log.e(_TAG, "Error - CameraData is NULL");
				} else {
				   		// save push setting
				    		cd.push_event = sensor_trigger;
						try {
						// temperature_type 0 is Celsius with bounds -40 to 115, otherwise
						// Fahrenheit with -40 to 239; 115 °C is 239 °F and -40 is the same on both
						// scales, so both ranges cover the same span. An empty field, non-integer
						// text or a value outside the range shows that unit's range message and
						// sends nothing.
						if (temperature_type == 0) {
				    		    if (higher.getText().toString().equals("")){
						    		    new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange).Show(); 
				    		    	return;
				    		    }
				    		    high_temperature = Integer.valueOf(higher.getText().toString());
				    		    if (lower.getText().toString().equals("")){
						    		    new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange).Show(); 
				    		    	return;
				    		    }
		                         
				    		    low_temperature = Integer.valueOf(lower.getText().toString());
				    		    if (high_temperature < -40 || high_temperature > 115 || low_temperature < -40 || low_temperature > 115) {
							    	new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange).Show(); 
				    		    	return;
				    		    }
							} else {
				    		    if (higher.getText().toString().equals("")){
						    		    new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange).Show(); 
				    		    	return;
				    		    }
				    		    high_temperature = Integer.valueOf(higher.getText().toString());
				    		    if (lower.getText().toString().equals("")){
						    		    new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange).Show(); 
				    		    	return;
				    		    }
		                         
				    		    low_temperature = Integer.valueOf(lower.getText().toString());
				    		    if (high_temperature < -40 || high_temperature > 239 || low_temperature < -40 || low_temperature > 239) {
							    	new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange).Show(); 
				    		    	return;
				    		    }
							}
						} catch (NumberFormatException e) {
							// Integer.valueOf throws NumberFormatException for text such as "12.5"
							// or "abc"; it is reported with the same range message as an
							// out-of-range value.
							new MsgDialog(getActivity(), temperature_type == 0 ? R.string.C_higherandLowerBoundValueRange : R.string.F_higherandLowerBoundValueRange).Show();
							return;
						}
						// Equal bounds pass: high 30 with low 30 is sent, while high 20 with low
						// 30 is refused.
						if (high_temperature < low_temperature) {
							new MsgDialog(getActivity(), R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();
				    		return;
						}
						// Reached only when every check passes; the task sends the spinner levels,
						// the parsed bounds and the unit.
						new SetPushSettingsTask().execute(cd.camId);
						Log.i(_TAG, "push save trigger == " + cd.push_event);
					}
			}
		});
		p_temp_unit_c = (RadioButton) findViewById(R.id.p_c);
		p_temp_unit_c.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				if( is_init_finish ){
					// 0 is View.VISIBLE.
					sensor_update_bt.setVisibility(0);
				}
				// Switching unit only changes the hints and labels; numbers already typed are kept
				// and then checked against the new unit's range on save.
				temperature_type = 0;
				higher.setHint("-40 ~ 115");
				lower.setHint("-40 ~ 115");
				hight_scale.setText( getResources().getString( R.string.c ) );
				low_scale.setText( getResources().getString( R.string.c ) );
			}  
		});
		p_temp_unit_f = (RadioButton) findViewById(R.id.p_f);
		p_temp_unit_f.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				if( is_init_finish ){
					sensor_update_bt.setVisibility(0);
				}
				temperature_type = 1;
				higher.setHint("-40 ~ 239");
				lower.setHint("-40 ~ 239");
				hight_scale.setText( getResources().getString( R.string.f ) );
				low_scale.setText( getResources().getString( R.string.f ) );
			}  
		});
		Spinner sound_sp = (Spinner) findViewById( R.id.sound_sp );
		ArrayAdapter<CharSequence> sound_sp_adapter = ArrayAdapter.createFromResource( getActivity(),
				R.array.sensitivity, R.layout.room_spinner_item );
		sound_sp_adapter.setDropDownViewResource( R.layout.spinner_layout );
		sound_sp.setAdapter( sound_sp_adapter );
    	// Stored levels start at 1 and positions at 0, so level 3 selects position 2.
    	sound_sp.setSelection( sound_alarm -1  );
		sound_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			 public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

				// The first call comes from the spinner's initial selection rather than the user,
				// so it only records the level.
				if( is_first_sound_for_spinner ){
					sensor_update_bt.setVisibility(0);
				}
				is_first_sound_for_spinner = true;
				 
				  // Positions 0 to 9 become levels 1 to 10; any other position leaves
				  // new_sound_alarm unchanged.
				  switch ( pos ){
			  	  	case 0:
			  	  		new_sound_alarm = 1 ;
			  	  		break; 
			  	  	case 1:
			  	  		new_sound_alarm = 2 ;
			  	  		break;
			  	  	case 2:
			  	  		new_sound_alarm = 3 ;
			  	  		break;
			  	  	case 3:
			  	  	  	new_sound_alarm = 4 ;
			  	  		break;
			  	  	case 4:
			  	  		new_sound_alarm = 5 ;
			  	  		break;
			  	  	case 5:
			  	  		new_sound_alarm = 6 ;
			  	  		break;
			  	  	case 6:
			  	  	  	new_sound_alarm = 7 ;
			  	  		break;
			  	  	case 7:
			  	  		new_sound_alarm = 8 ;
			  	  		break;
			  	  	case 8:
			  	  		new_sound_alarm = 9 ;
			  	  		break;
			  	  	case 9:
			  	  		new_sound_alarm = 10 ;
			  	  		break;
			    }

			 }
			  public void onNothingSelected(AdapterView<?> parent) {
			    // Do nothing.
			 }
			});
		Spinner motion_sp = (Spinner) findViewById( R.id.motion_sp );
		ArrayAdapter<CharSequence> motion_sp_adapter = ArrayAdapter.createFromResource( getActivity(),
				R.array.sensitivity, R.layout.room_spinner_item );
        motion_sp_adapter.setDropDownViewResource( R.layout.spinner_layout );
		motion_sp.setAdapter( motion_sp_adapter );
		// Same level-to-position mapping as the sound spinner.
		motion_sp.setSelection( motion_alarm - 1 );
		motion_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			 public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if( is_first_motion_for_spinner ){
					sensor_update_bt.setVisibility(0);
				}
				is_first_motion_for_spinner = true;
				  // Positions 0 to 9 become motion levels 1 to 10, mirroring the sound spinner.
				  switch ( pos ){

			  		case 0:
			  	  		new_motion_alarm = 1 ;
			  	  		break; 
			  	  	case 1:
			  	  		new_motion_alarm = 2 ;
			  	  		break;
			  	  	case 2:
			  	  		new_motion_alarm = 3 ;
			  	  		break;
			  	  	case 3:
			  	  		new_motion_alarm = 4 ;
			  	  		break;
			  	  	case 4:
			  	  		new_motion_alarm = 5 ;
			  	  		break;
			  	  	case 5:
			  	  		new_motion_alarm = 6 ;
			  	  		break;
			  	  	case 6:
			  	  		new_motion_alarm = 7 ;
			  	  		break;
			  	  	case 7:
			  	  		new_motion_alarm = 8 ;
			  	  		break;
			  	  	case 8:
			  	  		new_motion_alarm = 9 ;
			  	  		break;
			  	  	case 9:
			  	  		new_motion_alarm = 10 ;
			  	  		break; 	  		
			    }
			 }
			  public void onNothingSelected(AdapterView<?> parent) {

			 }
			});
		TextView current_temp = (TextView) findViewById( R.id.sensor_current_temp );
		higher = (EditText) findViewById( R.id.sensor_higher_bound);
		// The bound fields start from the fetched values, so saving without editing them resends
		// those values.
		higher.setText(String.valueOf(high_temperature));
		lower = (EditText) findViewById( R.id.sensor_lower_bound);
		lower.setText(String.valueOf(low_temperature));
		LinearLayout temp = (LinearLayout) findViewById( R.id.temp_rl );
		// A temperature_alarm of -1 hides the temperature block with View.GONE (8); any other
		// value shows it.
		if( -1 == temperature_alarm ){
			temp.setVisibility( 8 );
		}else{
			temp.setVisibility( 0 );
		}
		// The current temperature is shown with the unit letter of the fetched type; it is not
		// converted when the user switches unit.
		if( temperature_type == 0 ){
			 p_temp_unit_c.setChecked(true);
			 current_temp.setText( String.valueOf(current_temperature) + getResources().getString( R.string.c ) );
			 hight_scale.setText( getResources().getString( R.string.c ) );
			 low_scale.setText( getResources().getString( R.string.c ) );
		}else{
			 p_temp_unit_f.setChecked(true);
			 current_temp.setText( String.valueOf(current_temperature) + getResources().getString( R.string.f ) );
			 hight_scale.setText( getResources().getString( R.string.f ) );
			 low_scale.setText( getResources().getString( R.string.f ) );
		}
		// sensor_trigger is copied into cd.push_event when the settings are saved.
		sensor_trigger = sensor_event;
        Log.i(_TAG, "newmontionsen = " + new_sound_alarm);
		// Registers the view with the base class text-watch helper.
		setSVTextWatch(getSVFragmentView());
    }
    
    /**
     * A visible update button means unsaved changes, so leaving asks whether to save. Yes runs the
     * same checks as the update button and, if they pass, starts SetPushSettingsTask, whose reply
     * handling closes the screen; a failed check leaves the screen open with a message. No, or a
     * hidden button, finishes at once.
     */
    private void backEvent() {
        if ( sensor_update_bt.getVisibility() == 0 ) {
    		new AlertCustomDialog(getActivity()).setMessage(R.string.do_you_want_save)
			.setPositiveButton(R.string.yes, (dialog, whichButton) -> {
                    if( cd == null ) {
                        Log.e(_TAG, "Error - CameraData is NULL");
                    } else {
                                                    // save push setting
                                cd.push_event = sensor_trigger;
                                try {
                                if (temperature_type == 0) {
                                    if (higher.getText().toString().equals("")){
                                            new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange).Show();
                                            return;
                                    }
                                    high_temperature = Integer.valueOf(higher.getText().toString());
                                    if (lower.getText().toString().equals("")){
                                            new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange).Show();
                                            return;
                                    }

                                    low_temperature = Integer.valueOf(lower.getText().toString());
                                    if (high_temperature < -40 || high_temperature > 115 || low_temperature < -40 || low_temperature > 115) {
                                        new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange).Show();
                                            return;
                                    }
                                } else {
                                    if (higher.getText().toString().equals("")){
                                            new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange).Show();
                                            return;
                                    }
                                    high_temperature = Integer.valueOf(higher.getText().toString());
                                    if (lower.getText().toString().equals("")){
                                            new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange).Show();
                                            return;
                                    }

                                    low_temperature = Integer.valueOf(lower.getText().toString());
                                    if (high_temperature < -40 || high_temperature > 239 || low_temperature < -40 || low_temperature > 239) {
                                        new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange).Show();
                                            return;
                                    }
                                }
                                } catch (NumberFormatException e) {
                                    new MsgDialog(getActivity(), temperature_type == 0 ? R.string.C_higherandLowerBoundValueRange : R.string.F_higherandLowerBoundValueRange).Show();
                                    return;
                                }
                                if (high_temperature < low_temperature) {
                                    new MsgDialog(getActivity(), R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();
                                    return;
                                }
                                new SetPushSettingsTask().execute(cd.camId);
                                Log.i(_TAG, "push save trigger == " + cd.push_event);
                    }})
			.setNegativeButton(R.string.no, (dialog, whichButton) -> finish())
			.setCancelable(false)
			.create().show();
        } else {
            finish();
        }
    }

	/**
	 * Builds the non-cancelable login dialog. OK stores the typed account and password after
	 * AESUtils.encryptDecryptString and, if the account result is non-empty, starts the fetch; a
	 * null or empty one shows an error whose OK opens a fresh login dialog. Cancel closes the
	 * screen. Both buttons hide the keyboard.
	 */
	private AlertCustomDialog createDialog(int id) {
        switch (id) {
            case Authentication_dialog: {
                LayoutInflater factory = LayoutInflater.from(getActivity());
                final View DialogView = factory.inflate(R.layout.authentication_dialog, null);
                EditText user = (EditText) DialogView.findViewById(R.id.username_edit);
                EditText pass = (EditText) DialogView.findViewById(R.id.password_edit);
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(DialogView)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
							Admin_data[0] = AESUtils.encryptDecryptString(user.getText().toString().getBytes());
							Admin_data[1] = AESUtils.encryptDecryptString(pass.getText().toString().getBytes());
                            if( cd == null ) {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            } else {
								if(Admin_data[0] == null || Admin_data[0].equals("")){
									new MsgDialog(getActivity(), R.string.error, R.string.authnotnull
											, false, R.string.ok, (dialog1, whichButton1) -> {
                                        createDialog(Authentication_dialog).show();
                                    }).Show();
								}else
									new GetPushSettingsinfoTask().execute(cd.camId);
                            }
							InputMethodManager imm_login = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm_login.hideSoftInputFromWindow(user.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                            InputMethodManager imm_passwordedit = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm_passwordedit.hideSoftInputFromWindow(user.getWindowToken(), 0);
                            finish();
                        })
                        .setCancelButtonGone()
                        .create();
            }
        }
        return null;
    }
    
    // Big-endian 4-byte encoding of an int
    public byte[] toByteArray( int iSource ){
		// Example: 300 gives 0x00 0x00 0x01 0x2C, and -40 gives 0xFF 0xFF 0xFF 0xD8 because the
		// signed shift carries the sign bits down.
		byte[] bLocalArr = new byte[4];
		for(int i = 3; i > -1; i--){
			bLocalArr[i] = (new Integer (iSource & 0xff)).byteValue();
			iSource = iSource >> 8;
		}
		return bLocalArr;
	}

    /**
     * Whenever the base class calls this hook, the update button becomes visible, so any change it
     * reports counts as unsaved.
     */
    public void onShowUpdate(boolean shown) {
        sensor_update_bt.setVisibility(0);
        super.onShowUpdate(shown);
    }

    /**
     * Sends the edited settings and waits for one reply. doInBackground returns the raw reply
     * buffer, or null on any socket failure. onPostExecute closes the screen on a result of 0;
     * otherwise it shows an error whose OK marks cd for resending, puts cd in the activity result
     * and closes.
     */
    private class SetPushSettingsTask extends AsyncTask<String,Void,byte[]>{
        @Override
        protected void onPreExecute() {
			showLoadingDialog();
        };
		
		@Override
		protected byte[] doInBackground(String... camId) {
			String cid = camId[0];
			// specify a socket timeout
			DatagramSocket sock = null;
			// Applied with setSoTimeout, so the receive below waits at most 30 seconds for the
			// reply.
			final int timeout = 30 * 1000;
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(timeout);
				
				byte[] cidArray = EncodingUtils.getBytes(cid, UTF8);
				byte[] userArray = EncodingUtils.getBytes(Admin_data[0], UTF8);
				byte[] pwdArray = EncodingUtils.getBytes(Admin_data[1], UTF8);
				// Worked size for a 5-byte account and a 4-byte password: len_user_pass is 9, the
				// packet is 67 bytes and msg[3] is 63, the size after the four header bytes.
				int len_user_pass = userArray.length + pwdArray.length;
				byte[] msg = new byte[58 + len_user_pass];
				msg[0] = (byte)0xAB;
				msg[1] = (byte)0xCD;
				msg[2] = 0x00;
				msg[3] = (byte)(54 + len_user_pass);
				msg[4] = 0x01;	// format version
				msg[5] = (byte)0x8C;	// msg code = GSS_MSG_SET_sensor_ALARM_SETTINGS_REQ
				
				msg[6] = 0x01;	// account type
				msg[7] = 0x01;	// link type
				msg[8] = 0x01;	// email type
				msg[9] = 0x02;	// device id type
				msg[10] = 0x0A;	// id length
				// The nine copied id bytes plus the zero at msg[20] make up the ten bytes given in
				// msg[10]; cid must encode to at least nine UTF-8 bytes or the copy throws.
				msg[11] = cidArray[0];
				msg[12] = cidArray[1];
				msg[13] = cidArray[2];
				msg[14] = cidArray[3];
				msg[15] = cidArray[4];
				msg[16] = cidArray[5];
				msg[17] = cidArray[6];
				msg[18] = cidArray[7];
				msg[19] = cidArray[8];
				msg[20] = 0x00;
				msg[21] = 0x0E;	// 0x0E == sub tlv type of account
				msg[22] = (byte)(userArray.length + 1);;	// string length
				// The account runs from msg[23] to msg[22+u] for u account bytes and is followed
				// by a zero byte, which its length byte counts; with u = 5 the zero lands at
				// msg[28] and the password header starts at msg[29].
				int i = 0;
				for ( ; i < userArray.length; ++i ) {
					msg[23+i] = userArray[i];
				}
				msg[23+i] = 0x0;
				msg[24+i] = (byte)0x0F;	// 0x0f == sub tlv type of password
				msg[25+i] = (byte)(pwdArray.length + 1);	// string length
				// After the first loop i equals u, so the password header sits at 24+u and 25+u
				// and its bytes start at 26+u; the zero after it is at 26+len_user_pass.
				for ( i = 0; i < pwdArray.length; ++i ) {
					msg[26+userArray.length+i] = pwdArray[i];
				}
				msg[26+len_user_pass] = 0x0;
				// Five fields follow, each a type byte, a length byte of 4 and a big-endian int
				// from toByteArray, filling offsets 27 to 56 past len_user_pass; 0xFE at 57 ends
				// the packet at its last allocated index.
				msg[27+len_user_pass] = (byte)0xA8;	// 0xA8 = sound sensitivity
				msg[28+len_user_pass] = 0x04;
				byte[] newSoundarray = toByteArray( new_sound_alarm );
				msg[29+len_user_pass] = newSoundarray[0];
				msg[30+len_user_pass] = newSoundarray[1];
				msg[31+len_user_pass] = newSoundarray[2];
				msg[32+len_user_pass] = newSoundarray[3];
				msg[33+len_user_pass] = (byte)0xAB;	// 0xAB = temperature high bound
				msg[34+len_user_pass] = 0x04;
				byte[] highBoundArray = toByteArray( high_temperature );
				msg[35+len_user_pass] = highBoundArray[0];
				msg[36+len_user_pass] = highBoundArray[1];
				msg[37+len_user_pass] = highBoundArray[2];
				msg[38+len_user_pass] = highBoundArray[3];
				msg[39+len_user_pass] = (byte)0xAC;	// 0xAC = temperature low bound
				msg[40+len_user_pass] = 0x04;
				byte[] lowBoundArray = toByteArray( low_temperature );
				msg[41+len_user_pass] = lowBoundArray[0];
				msg[42+len_user_pass] = lowBoundArray[1];
				msg[43+len_user_pass] = lowBoundArray[2];
				msg[44+len_user_pass] = lowBoundArray[3];
				msg[45+len_user_pass] = (byte)0xAD;	// 0xAD = temperature type
				msg[46+len_user_pass] = 0x04;
				byte[] tempTypeArray = toByteArray( temperature_type );
				msg[47+len_user_pass] = tempTypeArray[0];
				msg[48+len_user_pass] = tempTypeArray[1];
				msg[49+len_user_pass] = tempTypeArray[2];
				msg[50+len_user_pass] = tempTypeArray[3];
				msg[51+len_user_pass] = (byte)0x86;	// 0x86 = motion sensitivity
				msg[52+len_user_pass] = 0x04;
				byte[] Motionarray = toByteArray(new_motion_alarm);
				msg[53+len_user_pass] = Motionarray[0];
				msg[54+len_user_pass] = Motionarray[1];
				msg[55+len_user_pass] = Motionarray[2];
				msg[56+len_user_pass] = Motionarray[3];
				msg[57+len_user_pass] = (byte)0xFE;

				// addFixedIp returns the packet that is actually sent, replacing msg.
				if (needAddFixedIp) {
					msg = AppUtils.addFixedIp(false, msg, GWSensorSettingFragment.this.fixedIp);
				}
				
				InetAddress server = null;
				DatagramPacket pkt = null;
				
				try {
					// The request goes over UDP to port 6037 on the loopback address, so it
					// reaches a service on the same device.
					server = InetAddress.getByName("127.0.0.1");
					pkt = new DatagramPacket(msg, msg.length, server, 6037);
					
				} catch(UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					return null;
				}
				// send the packet
				try {
					sock.send(pkt);
					// receive a packet
					byte[] recvBuf = new byte[1514];
					pkt = new DatagramPacket(recvBuf, recvBuf.length);
					sock.receive(pkt);
					return recvBuf;
				} catch (InterruptedIOException iio) {
					//resend status
					cd.push_resend_status = 1;
					bundle = new Bundle();  
					bundle.putSerializable("CameraData", cd);
					Intent intentResult = new Intent();
					intentResult.putExtras(bundle);
					setResult( Activity.RESULT_OK, intentResult );
					Log.i(_TAG, "a sock.receive timeout!!!");
					return null;
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
					return null;
				}
			} catch(SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
				return null;
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
		}

		@Override
		protected void onPostExecute(byte[] data) {
			// null means no reply arrived after a timeout, I/O error or socket error; the user is
			// told, and OK closes the screen with cd marked for resend in the result.
			if (data == null) {
				dismissLoadingDialog();
				new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed
						, false, R.string.ok, (dialog,whichButton) ->
				{
                    //resend status
                    cd.push_resend_status = 1;
                    bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    Intent intentResult = new Intent();
                    intentResult.putExtras(bundle);
                    setResult( Activity.RESULT_OK, intentResult );
                    finish();
                }).Show();
			} else {
				dismissLoadingDialog();
				// 0 means the device accepted the settings; negative values mean the reply header
				// did not match, and positive ones are the reply's failure reason.
				int result = parseReply(data);
				if (0 == result) {
					finish();
				} else {
					int errId = -1;
					// Reasons 4 and 5 have their own messages; other reasons and the negative
					// header errors share the generic one.
					switch (result) {
						case 4: errId = R.string.settings_updated_failed;
							break;
						case 5: errId = R.string.get_settings_failed;
							break;
						default:
							errId = R.string.setsettings_set_video_settings_failed;
							break;
					}
                    Log.e(_TAG, "Faield reason = " + result +". errId = " + errId);
					new MsgDialog(getActivity(), R.string.error, errId
							, false, R.string.ok, (dialog,whichButton) ->
					{
                        //resend status
                        cd.push_resend_status = 1;
                        bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        Intent intentResult = new Intent();
                        intentResult.putExtras(bundle);
                        setResult( Activity.RESULT_OK, intentResult );
                        finish();
                    }).Show();
				}
			}
		}
		
		/**
		 * Checks the magic bytes, version 1 and reply type 141 (0x8D, one above the 0x8C request),
		 * then walks type-length-value entries from index 6 up to the big-endian length in bytes 2
		 * and 3. Entry 0x09 gives the response code and 0x0A the failure reason, each from its
		 * first value byte. Returns 0 when the response code is 0, otherwise the failure reason,
		 * which stays 1 if the reply carries none.
		 */
		int parseReply(byte[] pkt) {
			if (pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
	    		Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
	    		return -1;
			}
			if (1 != pkt[4]) {
	    		Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
	    		return -2;
			}
			
			int msgType = Utility.toUnsigned(pkt[5]);
			if (141 != msgType) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_sensor_ALARM_SETTINGS_REP(%d)",
							pkt[5], 141));
				return -3;
			}
			
			int packetLength = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
			int respCode = 1;
			int failedReason = 1;
			int modelID = 0x00;
			int index = 6;
			int varLen = 0;
			// Example: entries 09 01 00 at index 6 set respCode to 0 and move index to 9; the
			// length byte is read unsigned, so 0xFF skips 255 value bytes.
			while (index < packetLength) {
				varLen = Utility.toUnsigned(pkt[index+1]);
				switch (pkt[index]) {
				case (byte)0x01:
					break;
				case (byte)0x09:
					// Value bytes are read as signed Java bytes, so a code of 0x80 or above
					// becomes negative.
					respCode = pkt[index+2];
					break;
				case (byte)0x0A:
					failedReason = pkt[index+2];
					break;
				case (byte)0x28:
					modelID = pkt[index+2];
					break;
				default:
					Log.e(_TAG, String.format("unknown variable 0x%x", pkt[index]));
					break;
				}
				index += 2 + varLen;
			}	// while (index < packetLength)
			
	    	Log.d(_TAG, "Parse done!");
	    	if (respCode == 0) {
	    		Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
	    		return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", respCode, failedReason));
				return failedReason;
			}
		}
    }
    /**
     * Fetches the current settings using the same packet frame as SetPushSettingsTask, then either
     * builds the screen from the reply or reports the failure. On success parseReply also stores
     * the credentials in cd when save_admin is 1.
     */
    private class GetPushSettingsinfoTask extends AsyncTask<String,Void,byte[]> {
		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		};

		@Override
		protected byte[] doInBackground(String... camId) {
			String cid = camId[0];
			// specify a socket timeout
			DatagramSocket sock = null;
			final int timeout = 30 * 1000;
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(timeout);

				byte[] cidArray = EncodingUtils.getBytes(cid, UTF8);
				byte[] userArray = EncodingUtils.getBytes(Admin_data[0], UTF8);
				byte[] pwdArray = EncodingUtils.getBytes(Admin_data[1], UTF8);
				int len_user_pass = userArray.length + pwdArray.length;
				// Same size rule as the set request: 58 + len_user_pass bytes, with msg[3] = 54 +
				// len_user_pass.
				byte[] msg = new byte[58 + len_user_pass];
				msg[0] = (byte)0xAB;
				msg[1] = (byte)0xCD;
				msg[2] = 0x00;
				msg[3] = (byte)(54 + len_user_pass);
				msg[4] = 0x01;	// format version
				msg[5] = (byte)0x8A;	// msg code = GSS_MSG_GET_PUSH_ALARM_SETTINGS_REQ

				msg[6] = 0x01;	// account type
				msg[7] = 0x01;	// link type
				msg[8] = 0x01;	// email type
				msg[9] = 0x02;	// device id type
				msg[10] = 0x0A;	// id length
				msg[11] = cidArray[0];
				msg[12] = cidArray[1];
				msg[13] = cidArray[2];
				msg[14] = cidArray[3];
				msg[15] = cidArray[4];
				msg[16] = cidArray[5];
				msg[17] = cidArray[6];
				msg[18] = cidArray[7];
				msg[19] = cidArray[8];
				msg[20] = 0x00;
				msg[21] = 0x0E;	// 0x0E == sub tlv type of account
				msg[22] = (byte)(userArray.length + 1);;	// string length
				int i = 0;
				for ( ; i < userArray.length; ++i ) {
					msg[23+i] = userArray[i];
				}
				msg[23+i] = 0x0;
				msg[24+i] = (byte)0x0F;	// 0x0f == sub tlv type of password
				msg[25+i] = (byte)(pwdArray.length + 1);	// string length
				for ( i = 0; i < pwdArray.length; ++i ) {
					msg[26+userArray.length+i] = pwdArray[i];
				}
				msg[26+len_user_pass] = 0x0;
				// Each requested item is a type byte, a length of 1 and a zero value byte; ten
				// items fill offsets 27 to 56 past len_user_pass before 0xFE at 57.
				msg[27+len_user_pass] = (byte)0x86;	// 0x86 = motion alarm
				msg[28+len_user_pass] = 0x01;
				msg[29+len_user_pass] = 0x00;
				msg[30+len_user_pass] = (byte)0x90;
				msg[31+len_user_pass] = 0x01;
				msg[32+len_user_pass] = 0x00;
				msg[33+len_user_pass] = (byte)0xA8;	// 0xA8 = sound sensitivity
				msg[34+len_user_pass] = 0x01;
				msg[35+len_user_pass] = 0x00;
				msg[36+len_user_pass] = (byte)0xA9;
				msg[37+len_user_pass] = 0x01;
				msg[38+len_user_pass] = 0x00;
				msg[39+len_user_pass] = (byte)0xAA;
				msg[40+len_user_pass] = 0x01;
				msg[41+len_user_pass] = 0x00;
				msg[42+len_user_pass] = (byte)0xAB;// 0xAB = temp high bound
				msg[43+len_user_pass] = 0x01;
				msg[44+len_user_pass] = 0x00;
				msg[45+len_user_pass] = (byte)0xAC;// 0xAC = temp low bound
				msg[46+len_user_pass] = 0x01;
				msg[47+len_user_pass] = 0x00;
				msg[48+len_user_pass] = (byte)0xAD;// 0xAD = temp type
				msg[49+len_user_pass] = 0x01;
				msg[50+len_user_pass] = 0x00;
				msg[51+len_user_pass] = (byte)0xAE;
				msg[52+len_user_pass] = 0x01;
				msg[53+len_user_pass] = 0x00;
				msg[54+len_user_pass] = (byte)0xB0;
				msg[55+len_user_pass] = 0x01;
				msg[56+len_user_pass] = 0x00;

				msg[57+len_user_pass] = (byte)0xFE;

				if (needAddFixedIp) {
					msg = AppUtils.addFixedIp(false, msg, GWSensorSettingFragment.this.fixedIp);
				}

				InetAddress server = null;
				DatagramPacket pkt = null;

				try {
					server = InetAddress.getByName("127.0.0.1");
					pkt = new DatagramPacket(msg, msg.length, server, 6037);

				} catch(UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					return null;
				}
				// send the packet
				try {
					sock.send(pkt);
					// receive a packet
					byte[] recvBuf = new byte[1514];
					pkt = new DatagramPacket(recvBuf, recvBuf.length);
					sock.receive(pkt);
					return recvBuf;
				} catch (InterruptedIOException iio) {
					//resend status
					cd.push_resend_status = 1;
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					Intent intentResult = new Intent();
					intentResult.putExtras(bundle);
					setResult( Activity.RESULT_OK, intentResult );
					Log.i(_TAG, "c sock.receive timeout!!!");
					return null;
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
					return null;
				}
			} catch(SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
				return null;
			} finally {
				if (sock != null) {
					sock.close();
				}
			}
        }

		@Override
		protected void onPostExecute(byte[] data) {
			dismissLoadingDialog();
			// A null reply shows the fetch error, and OK closes the screen.
			if (data == null) {
				new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed
						, false, R.string.ok, (dialog, whichButton) -> finish()).Show();
			} else {
				final int result = parseReply(data);
				// On failure, code 26 reopens the login dialog and other codes show an error that
				// closes the screen.
				if (0 != result) {
					int errId = -1;
					// Reason 8 shows the plain error string as its message; unknown reasons fall
					// back to the fetch error.
					switch (result) {
						case 4: errId = R.string.settings_updated_failed;
							break;
						case 5: errId = R.string.get_settings_failed;
							break;
						case 8: errId = R.string.error;
							break;
						case 26: errId = R.string.usernameerror;
							break;
						default: errId = R.string.get_settings_failed;
							break;
					}
                    Log.e(_TAG, "Faield reason = " + result +". errId = " + errId);
                    if (26 == result) {
						new MsgDialog(getActivity(), R.string.error, errId
								, false, R.string.ok, (dialog, whichButton) ->
						{
                            createDialog(Authentication_dialog).show();
                        }).Show();
					} else if (-1 != errId) {
						new MsgDialog(getActivity(), R.string.error, errId
								, false, R.string.ok, (dialog,whichButton) ->
						{
                            finish();
                        }).Show();
                    }
                    return;
                }
				// This runs only for a reply whose parseReply result was 0.
				GWSensorSettingFragment.this.psi = new PushSettingsInfo();
				GWSensorSettingFragment.this.psi.Parse(data);
				GWSensorSettingFragment.this.showSupportType();
				is_init_finish = true;
			}
		}

		/**
		 * Same header checks and entry walk as the set reply, but the reply type must be 139
		 * (0x8B, one above the 0x8A request) and unknown entries are skipped without logging.
		 */
		int parseReply(byte[] pkt) {
			if (pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}

			int msgType = Utility.toUnsigned(pkt[5]);
			if (139 != msgType) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_PUSH_ALARM_SETTINGS_REP(%d)",
						pkt[5], 139));
				return -3;
			}

			int packetLength = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
			int respCode = 1;
			int failedReason = 1;
			int modelID = 0x00;
			int index = 6;
			int varLen = 0;

			while (index < packetLength) {
				varLen = Utility.toUnsigned(pkt[index+1]);
				switch (pkt[index]) {
					case (byte)0x09:
						respCode = pkt[index+2];
						break;
					case (byte)0x0A:
						failedReason = pkt[index+2];
						break;
					case (byte)0x28:
						modelID = pkt[index+2];
						break;
					default:
						break;
				}
				index += 2 + varLen;
			}	// while (index < packetLength)

			Log.d(_TAG, "Parse done!");
			if (respCode == 0) {
				// Credentials are copied into cd only after the device returns response code 0 and
				// only when save_admin is 1, so a rejected login never replaces the saved ones.
				if (1 == cd.save_admin) {
					cd.save_account 		= Admin_data[0];
					cd.save_password 		= Admin_data[1];
				}
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", respCode, failedReason));
				return failedReason;
			}
		}
	}
}
