package com.cydenex.mCamView2.HDFragments;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.StringUtils;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.triggertrap.seekarc.SeekArc;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog-driven screen for one Z-Wave device: createDialog builds the rename, push-condition,
 * authentication, setpoint/siren and error dialogs, and several fields carry state between those
 * dialogs and the worker threads they start.
 */
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

	CameraData cd;
	Button update_btn;
	/**
	 * thread_done, button_parse_done and do_parse are all cleared together when the setpoint
	 * dialog is cancelled, so they are expected to be reset as one group.
	 */
	boolean thread_done;
	boolean button_parse_done;
	boolean do_parse;
	boolean support_alarm;
	boolean support_multilevel_switch;
	int support_door_lock;
	int switch_position;
	ToggleButton[] toggleButton;
	int sensor_position;
	int[] toggle_button_status;
	
	public int progress_bt_position;
	/**
	 * Fixed at 30 slots; progress_bt_position indexes into it, so a position of 30 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	ImageView[] progressButton_array = new ImageView[30];
	
	int[] toggle_button_switch_status;
	
	
	public ZwaveAllInfoData z_Data;
	
	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
	
	RadioButton switch_on;
	RadioButton switch_off;
	
	int get_node_name_len;
	String get_node_name, tmp_str;
	EditText node_name;
	
	Pattern pattern_for_nodeName;
	Matcher matcher;
	/**
	 * Set just before the watcher restores the previous text itself, so the resulting
	 * onTextChanged call is skipped instead of being validated again.
	 */
	boolean resetText;
	int cursorPos, fail_number;
	
	public ZwaveParseData zData_get = new ZwaveParseData();
	
	boolean is_reSend_cmd;
	int thermostat_scale ; 

	Handler handler;	
	
	TextView device_type_name;
	
	int muti_switch_value;
	
	int[] set_node_data;
	String[] Admin_data = new String[2];
	ImageView currentProgressBtn;
	boolean is_wait_progress_btn;
	Long systime;
	private int delaySetpointValue;
	
	View functionView;
	boolean is_remove_device;
	boolean isPushChanged;
	boolean isShowUpdateBtn;
	ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;

	/**
	 * 0 means a thermostat setpoint; 1, 2 and 3 select the siren variants chosen in dialog 13. It
	 * is only ever set, never reset here, so a later dialog 13 keeps the last value.
	 */
	int isSiren;						//siren or doorBell
	
	ZwaveAllInfoData currentZwaveAllInfoData;
	
	// Builds the dialog for the given id; unknown ids give null.
	private AlertCustomDialog createDialog(int dialogId) {

		AlertCustomDialog dialog = null;
		String message;
		switch (dialogId) {
		
		// Rename dialog. Case 1 follows with no break, so it only works because every path through
		// this case returns.
		case 0:
			
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View TextEntryView = inflater.inflate(
				R.layout.zwave_change_node_name, null);
				
				node_name = (EditText) TextEntryView.findViewById(R.id.node_name);
				node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				device_type_name = (TextView) TextEntryView.findViewById(R.id.support_type_name_txt);
				device_type_name.setVisibility(View.GONE);	
				
				
				TextWatcher watcher = new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						// Pasted text is checked only when at least two characters arrive at once.
						// One typed character at a time is never matched against
						// pattern_for_nodeName.
						if (!resetText) {
							   int count1 = s.toString().length();
							   // tmp_str is set in beforeTextChanged, which always runs before
							   // this callback, so it is not null here.
							   if(count1 - tmp_str.length() >= 2){				//several characters added at once, e.g. pasted text
								   //check if inputted text matched cmd regex to validate the inputted	
									String account = s.toString().substring(cursorPos , count1);
									if(!pattern_for_nodeName.matcher(account).matches()){
										resetText = true;
										// setText runs the watcher again; resetText makes that
										// second pass only clear the flag.
										node_name.setText(tmp_str);
										node_name.invalidate();
									}
							   }
							}else {
							   resetText = false;
							}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						if (!resetText) {
						    // Captured only while not restoring, so cursorPos and tmp_str always
						    // hold the state before the user's own edit.
						    cursorPos = node_name.getSelectionEnd();
						    tmp_str = s.toString();
					    }
					}
					
					@Override
					public void afterTextChanged(Editable s) {
					}
				};
				
				node_name.addTextChangedListener(watcher);
				return new AlertCustomDialog(getActivity())
					.setTitle(getResources().getString(R.string.rename_the_zwave_device))
					.setView(TextEntryView)
					.setPositiveButton(
							R.string.ok,
							(dialog1, whichButton) -> {
			   
								get_node_name=node_name.getText().toString();
								// The limits below use the encoded byte length, not the character
								// count.
								get_node_name_len=StringUtils.encodeNamebyGSSc(get_node_name).length;
						            
						            	if(NewHomeListPage.Debug_only){
						            		Log.i("mCamView-ZwaveEventList", "len = "+get_node_name_len+"get_node_name ="+get_node_name);
						            	}
							            
							            // Duplicate names are compared ignoring case across every
							            // known node, and this includes the node being renamed.
							            // Saving its current name unchanged is therefore rejected.
							            int temp_get = 0;
										for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
											if(get_node_name.equalsIgnoreCase(zData_get.ZwaveAllInfoDataArray.get(i).node_name)){
												temp_get=1;
												break;
											}
										}

										 if(temp_get==1){
											 // Each error dialog reopens a fresh rename dialog
											 // when dismissed, so the user stays in the rename
											 // flow.
											 new AlertCustomDialog(getActivity())
															.setTitle(
																	R.string.device_name_can_not_be_the_same)
															.setPositiveButton(
																	R.string.ok,
																	(dialog11, whichButton1) ->
														            	createDialog(0).show()
														            )
															.create().show();
										 }else{
											 // An encoded length of 1 is treated the same as empty
											 // input, as is a name that is empty after trim.
											 if ((1 == get_node_name_len) || (get_node_name.equalsIgnoreCase(""))|| (get_node_name.trim().equalsIgnoreCase(""))) {
												 new AlertCustomDialog(getActivity())
																.setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
																.setPositiveButton(
																		R.string.ok,
																		(dialog12, whichButton12) ->
															    			createDialog(0).show()
															            )
																.create().show();
											 } else if (20 < get_node_name_len) {
								            		// Names over 20 encoded bytes are refused; 20 itself
								            		// is accepted.
								            		createDialog(5).show();
								            	} else {
								                	// Frame layout: 8 header slots followed by the name
								                	// bytes. A 5-byte name gives 13 ints, with slot 3 =
								                	// 9, which is the name length plus 4.
								                	set_node_data=new int[8+get_node_name_len];
								                	set_node_data[0]=0;
								                	set_node_data[1]=209;
								                	set_node_data[2]=0;
								                	set_node_data[3]=get_node_name_len+4;
								                	
								                	set_node_data[4]=0;
													set_node_data[5]=0;
													set_node_data[6]=0;
													// Slot 7 carries the target node; z_Data must be set
													// before the rename is confirmed.
													set_node_data[7]=z_Data.node_id;
								                	
													int len = get_node_name_len;

								                	byte[] nickname_arry = StringUtils.encodeNamebyGSSc(get_node_name);
								                	for (int i = 8, j = 0; i < len + 8; i++, j++)
														set_node_data[i] = nickname_arry[j];
								                	
								                	showLoadingDialog();
								                	// Command 2 reads the frame from set_node_data, so
								                	// the array has to be filled in before this call.
								                	send_zwave_cmd(2, 0, 0, 0, 0, 0);	//set_zwave_node_name();
											}
										 }
								}
							)
							.setNegativeButton(
									R.string.cancel,
									(dialog15, whichButton) -> {}
							)
							.create();

		case 1:
				return new AlertCustomDialog(getActivity())
							.setTitle(R.string.zwave_time_out)
							.setPositiveButton(
									R.string.ok,
									(dialog16, whichButton) -> {
									    	
									    		}
									    	)
							.setCancelButtonGone()
							.create();
					
		case 3:
				message = getResources().getString(R.string.set_zwave_failed);
				// A failure count of exactly 5 appends the conflicting-processing note to the
				// message.
				if(5 == fail_number){
					message =	message + " ( "+getResources().getString(R.string.zwave_comfilicted_processing)+" ) ";
				}
				
				return new AlertCustomDialog(getActivity())
								.setTitle(message)
								.setPositiveButton(
										R.string.ok,
										(dialog18, whichButton) -> {
						            	if(null != handler){
						            		// Drops pending handler work so that no queued retry
						            		// or timeout fires after the user has acknowledged the
						            		// failure.
						            		handler.removeCallbacksAndMessages(null);	//clear the pending messages
						            	}
						            }
						    	)
						.setCancelButtonGone()
						.create();
			
		case 5:
				return new AlertCustomDialog(getActivity())
							.setTitle(R.string.nodeNameExceedsMaxLength)
							.setPositiveButton(
									R.string.ok,
									(dialog19, whichButton) -> {
									    	}
									    	)
							.setCancelButtonGone()
							.create();
					
		case 6:
			LayoutInflater inflater_condition_push = LayoutInflater.from(getActivity());
			View condition_push = inflater_condition_push.inflate(R.layout.zwave_switch_condition_push, null);
			switch_on = (RadioButton)condition_push.findViewById(R.id.switch_on_radio);
			switch_off = (RadioButton)condition_push.findViewById(R.id.switch_off_radio);	//For ON OFF binary
			// Door-lock devices show lock/unlock labels on the same two radio buttons.
			if(1 == cmd_Status_list.get(switch_position).support_door_lock) {
				switch_on.setText(R.string.lock);
				switch_off.setText(R.string.unlock);
			}
			
			
			// 255, 99 and -1 all count as "on". 99 is the upper multilevel value, and -1
			// presumably means the state is unset.
			if(255 == toggle_button_switch_status[switch_position] || 99 == toggle_button_switch_status[switch_position] || -1 == toggle_button_switch_status[switch_position] ){
				switch_on.setChecked(true);
				switch_off.setChecked(false);
			}else{
				switch_on.setChecked(false);
				switch_off.setChecked(true);
			}
						
			return	new AlertCustomDialog(getActivity())
						 .setTitle(R.string.zwave_push)
						 .setView(condition_push)
						 .setNeutralButton(R.string.admin_date_disable,
										 	(dialog18, whichButton) -> {
										 		isShowUpdateBtn = true;															//Show Update Button
										 		// Disable clears the push condition and unchecks the
										 		// toggle, but it does not make update_btn visible
										 		// here, unlike OK.
										 		toggle_button_switch_status[switch_position] = 0;
										 		// The status is reset to 0 so the update button's
										 		// handler can tell that the push was turned off.
										 		toggle_button_status[switch_position] = 0;	//reset as 0 for check if press updated button
										 		toggleButton[switch_position].setChecked(false);
										 		isPushChanged = true;
										 	})
						.setPositiveButton(R.string.ok,
										 	(dialog18, whichButton) -> {
										 		isShowUpdateBtn = true;															//Show Update Button
												if(switch_on.isChecked()) {
													toggle_button_switch_status[switch_position] = 255;
												} else{
													toggle_button_switch_status[switch_position] = (0);
												}
												// Status 1 marks that a push condition is pending
												// upload; cancel and back use it to keep the toggle
												// checked.
												toggle_button_status[switch_position] = 1;
									            
										 		if(isShowUpdateBtn)
				        							update_btn.setVisibility(View.VISIBLE);
										 		
										 		isPushChanged = true;
										 	}
										 )
						.setNegativeButton(R.string.cancel,
										 	(dialog18, whichButton) -> {
										 		isShowUpdateBtn = false;
										 		if(1 != toggle_button_status[switch_position] ) {
										 			toggle_button_status[switch_position] = 0;
										 			toggleButton[switch_position].setChecked(false);
										 		} else {
										 			// This branch writes at sensor_position, not
										 			// switch_position.
										 			toggle_button_status[sensor_position] = 1;
										 		}
										 	}
										 )
						.overrideCustomCancelListener( (dialog18)->{
												if(1 != toggle_button_status[switch_position] ) {
										 			toggle_button_status[switch_position] = 0;
										 			toggleButton[switch_position].setChecked(false);
										 		} else {
										 			toggle_button_status[sensor_position] = 1;
										 		}
												dialog18.dismiss(); 
										 	}
										 )
						.setCancelable(false)
						.create();

		case 8:	//Setting: show zwave info failed message dialog
			return new AlertCustomDialog(getActivity())
					.setTitle(R.string.get_zwave_info_failed)
					.setPositiveButton(
							R.string.ok,
							(dialog18, whichButton) -> {
									if(null != handler){
									    handler.removeCallbacksAndMessages(null);	//clear the pending messages
									}
									// Closes the screen after this failure, because nothing can be
									// shown without device info.
									ZwaveEventListFragment.this.finish();
								}
							)
					.setCancelButtonGone()
					.create();
			
		case 9:
            LayoutInflater inflater1 = LayoutInflater.from(getActivity());
            View authentication_view = inflater1.inflate(
                    R.layout.authentication_dialog, null);
            EditText username_edit = (EditText)authentication_view.findViewById(R.id.username_edit);
            EditText password_edit = (EditText)authentication_view.findViewById(R.id.password_edit);
            dialog = new AlertCustomDialog(getActivity())
                    .setTitle(R.string.authentication).setView(authentication_view)
                    .setPositiveButton(R.string.ok,
                            (dialog18, whichButton) -> {
                                // Both fields go through AESUtils before they are stored. The
                                // empty check below applies to the username result only.
                                Admin_data[0]=  AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
                                Admin_data[1]=  AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());

                                if(cd != null){
                                if( (Admin_data[0] != null) && !Admin_data[0].equals("")) {
                                    // The command is only resent when is_reSend_cmd was already
                                    // set by an earlier attempt; otherwise OK just stores nothing
                                    // and closes.
                                    if(is_reSend_cmd){
                                        currentProgressBtn.setVisibility(View.VISIBLE);
                                        systime = System.currentTimeMillis();
                                        is_wait_progress_btn = true;
                                        // The progress watcher thread starts before the command
                                        // task, so systime is in place when it begins timing.
                                        Button_parse bp = new Button_parse();
                                        bp.start();

                                        cd.save_account = Admin_data[0];
                                        cd.save_password = Admin_data[1];
                                        zwave_binery_on_off bo = new zwave_binery_on_off();
                                        // The saved credentials must be on cd before the task
                                        // starts, because the task reads them from cd.
                                        bo.execute(cd.camId);
                                        is_reSend_cmd = true;
                                    }
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok, (dialog11, whichButton12) -> {
                                        // An empty username reopens the authentication dialog
                                        // instead of sending.
                                        createDialog(9).show();
                                    }).Show();
                                }
                                }else{
                                    Log.e("mCamView-ZwaveEventList","Error - CameraData is NULL");
                                    is_reSend_cmd=false;
                                }
                                // The keyboard is hidden on every exit path of this dialog,
                                // otherwise it would stay open after the dialog closes.
                                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            }
                    )
                    .setNegativeButton(R.string.cancel,
                            (dialog18, whichButton) -> {
                                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                                is_reSend_cmd = false;
                            }			
                    )
                    .overrideCustomCancelListener( (dialog18)->{
                                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                                is_reSend_cmd = false;
                                dialog18.dismiss();
                            }
                    )
                    .create();

            // Id 9 is the only case that breaks; its dialog is returned by the final return.
            break;	

		case 10:
			return new AlertCustomDialog(getActivity())
					.setTitle(R.string.zwave_not_exist)
					.setPositiveButton(
							R.string.ok,
							(dialog18, whichButton) -> {
								}
							)
					.setCancelButtonGone()
					.create();

		case 12:
			return new AlertCustomDialog(getActivity())
					.setTitle(R.string.zwave_operation_failed)
					.setPositiveButton(
							R.string.ok,
							(dialog18, whichButton) -> {
								}
							)
					.setCancelButtonGone()
					.create();
								
		case 13:
			// This reuses the inflater variable declared in case 0's scope. That is legal in Java
			// because the switch shares one block.
			inflater = LayoutInflater.from(getActivity());
			View setpoint_dialog = inflater.inflate(R.layout.zwave_thermostat_dialog, null);
			final EditText temperature_edit =  (EditText)setpoint_dialog.findViewById(R.id.temperature_edit);
			TextView title_txt = (TextView)setpoint_dialog.findViewById(R.id.title_txt);
			TextView message_txt = (TextView)setpoint_dialog.findViewById(R.id.message_txt);
			RelativeLayout seekArcLayout = (RelativeLayout)setpoint_dialog.findViewById(R.id.seekArcLayout);
			SeekArc seekArc = (SeekArc) setpoint_dialog.findViewById(R.id.seekArc);
			TextView progressText = (TextView) setpoint_dialog.findViewById(R.id.progressText);
			TextView leftDegree = (TextView) setpoint_dialog.findViewById(R.id.leftDegree);
			TextView rightDegree = (TextView) setpoint_dialog.findViewById(R.id.rightDegree);
			ImageView thermostatBackground = (ImageView) setpoint_dialog.findViewById(R.id.thermostatBackground);
			ImageView thermostatOn = (ImageView) setpoint_dialog.findViewById(R.id.thermostat_on);
			// Arc endpoints: progress 0 maps to 43°F/6°C and progress 100 maps to 82°F/28°C. The
			// right label has no unit.
			leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");	//0(in the SetpointMapping) : 43°F (6°C)
			rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");		//100(in the SetpointMapping): 82°F (28°C)
			TextView switchDegree = (TextView) setpoint_dialog.findViewById(R.id.switchDegree);
			switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
			switchDegree.setOnClickListener(v -> {
				if(cd.temperature_scale_is_Celsius == 0) {
					// Toggling the unit changes cd for the whole app, not just this dialog, and
					// the arc's displayed value is then converted.
					cd.temperature_scale_is_Celsius = 1;									//Click change degree to (°C)
				} else {
					cd.temperature_scale_is_Celsius = 0;									//Click change degree to (°F)
				}

				int convertedValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
				
				String suffix = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
				progressText.setText(String.valueOf(convertedValue) + suffix);
				leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");	//0(in the SetpointMapping) : 43°F (6°C)
				rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");		//100(in the SetpointMapping): 82°F (28°C)
				switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
				
			});
			
			// Without a multilevel-switch command, isSiren keeps its earlier value and the dialog
			// falls through to the thermostat layout.
			if(null != cmd_data_for_muti_switch){
				if(1 == cmd_data_for_muti_switch.support_alarm 
						&& 1 == cmd_data_for_muti_switch.support_buzzer 
						&& 1 == cmd_data_for_muti_switch.support_multilevel_switch){
					title_txt.setText(R.string.siren_control);
					message_txt.setText(R.string.choose_alarm_sound);
					temperature_edit.setHint("1~6");
					temperature_edit.setText("");
					isSiren = 1;
				}else if(2 == cmd_data_for_muti_switch.support_access_control && 1 == cmd_data_for_muti_switch.support_alarm 
						 && 1 == cmd_data_for_muti_switch.support_buzzer){		//philio Siren
					title_txt.setText(R.string.siren_control);
					message_txt.setText(R.string.choose_alarm_sound);
					temperature_edit.setHint("1~6");
					temperature_edit.setText("");
					isSiren = 2;
				}else if(4 == cmd_data_for_muti_switch.support_access_control && 1 == cmd_data_for_muti_switch.support_alarm 
						 && 1 == cmd_data_for_muti_switch.support_buzzer){		//ABUS Doorbell or Siren
					title_txt.setText(R.string.abus_doorchime_control);
					message_txt.setText(R.string.abus_doorchime_choose_sound);
					temperature_edit.setHint("1~4");
					temperature_edit.setText("");
					isSiren = 3;
				}
			}
			
			// An AtomicBoolean is used because the lambdas below need a mutable flag, and a local
			// captured by a lambda must be effectively final.
			final AtomicBoolean isAirconditionerOn = new AtomicBoolean(false);
			
			
			// The power icon and the wheel start from the device's reported airStatus; any
			// non-zero value counts as on.
			if(0 == z_Data.airStatus){	//indicate off
				isAirconditionerOn.set(false);
			} else {
				isAirconditionerOn.set(true);	//indicate on
			}
			
			if(0 == isSiren){
				if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_Data)) {	//Set Thermostat temperature
					thermostatOn.setVisibility(View.VISIBLE);
					if(isAirconditionerOn.get() ){
						thermostatOn.setBackgroundResource(R.drawable.airc_on);
					} else {
						thermostatOn.setBackgroundResource(R.drawable.airc_off);
						
						thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
						seekArc.setVisibility(View.INVISIBLE);
					}
					thermostatOn.setOnClickListener(v -> {
							isAirconditionerOn.set(!isAirconditionerOn.get())	;
							if(isAirconditionerOn.get() ){
								thermostatOn.setBackgroundResource(R.drawable.airc_on);
								thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
								seekArc.setVisibility(View.VISIBLE);
							} else {
								thermostatOn.setBackgroundResource(R.drawable.airc_off);
								thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
								seekArc.setVisibility(View.INVISIBLE);
							}
							
						}
					);
					
				}
				
				// In thermostat mode the text field is hidden and the arc is used instead. Siren
				// modes keep the numeric field.
				temperature_edit.setVisibility(View.GONE);
				seekArcLayout.setVisibility(View.VISIBLE);
				
				setupSeekArc(seekArc, progressText);
			} 
			
			return new AlertCustomDialog(getActivity())
						.setView(setpoint_dialog)
						.setPositiveButton(R.string.ok,
											(dialog18, whichButton) -> {
												// Empty input leaves 0, which fails every range
												// check. Non-numeric text throws
												// NumberFormatException.
												int muti_switch_value = 0;
												if(0 < temperature_edit.getText().length())	//check plas value
													muti_switch_value = Integer.valueOf(temperature_edit.getText().toString());
												
												if(1 == isSiren){	//Siren
													if(muti_switch_value >=1 && muti_switch_value <= 6){ //1~6
									            		ZwaveEventListFragment.this.muti_switch_value = muti_switch_value;
														if(null != currentProgressBtn){
															currentProgressBtn.setVisibility(View.VISIBLE);
															
															systime = System.currentTimeMillis();
															is_wait_progress_btn = true;
															Button_parse bp = new Button_parse();
															bp.start();
														}
							            				// Command 11 sends no value; the chosen sound
							            				// travels through the muti_switch_value field stored
							            				// just above.
							            				send_zwave_cmd(11, z_Data.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
													} else {
														new MsgDialog(getActivity(), R.string.error, R.string.siren_valueRange, false, R.string.ok,  (dialog11, whichButton12) -> {
															is_wait_progress_btn = false;
														}).Show();
													}
												} else if(2 == isSiren){	//PhilioSiren
													// This repeats the parse already done above and
													// gives the same value.
													if(0 < temperature_edit.getText().length())	//check plas value
														muti_switch_value = Integer.valueOf(temperature_edit.getText().toString());
													
													if(muti_switch_value >=1 && muti_switch_value <= 6){ //1~6
														
									            		ZwaveEventListFragment.this.muti_switch_value = muti_switch_value;
														if(null != currentProgressBtn){
															currentProgressBtn.setVisibility(View.VISIBLE);
															
															systime = System.currentTimeMillis();
															is_wait_progress_btn = true;
															Button_parse bp = new Button_parse();
															bp.start();
														}
														send_zwave_cmd(14, z_Data.node_id, cmd_data_for_muti_switch.cmd_class, muti_switch_value, 0, 0);
													} else {
														new MsgDialog(getActivity(), R.string.error, R.string.philio_siren_valueRange, false, R.string.ok,  (dialog11, whichButton12) -> {
															is_wait_progress_btn = false;
														}).Show();
													}
												} else if(3 == isSiren){ //ABUS DoorBell
													if(muti_switch_value >=1 && muti_switch_value <= 4){ //1~4
									            		ZwaveEventListFragment.this.muti_switch_value = muti_switch_value;
							            				// The ABUS path targets currentZwaveAllInfoData
							            				// rather than z_Data, and it shows no progress
							            				// indicator.
							            				send_zwave_cmd(14, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, muti_switch_value, 0, 0);
													} else {
														new MsgDialog(getActivity(), R.string.error, R.string.abus_siren_valueRange, false, R.string.ok,  (dialog11, whichButton12) -> {
								    					}).Show();
													}
												} else {	//thermostat setpoint
													int convertedValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
													// The device always receives Celsius. In °F mode the
													// arc value is converted and rounded, so 82°F
													// becomes round(27.78) = 28.
													int setpointValue = cd.temperature_scale_is_Celsius == 0
															? (int) Math.round(new TemperatureConverter(convertedValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())
															: convertedValue;
													delaySetpointValue = setpointValue;
													is_wait_progress_btn = true;
													// The thread is created every time but only started
													// when a progress button exists.
													// is_wait_progress_btn is set either way.
													Button_parse bp = new Button_parse();
													if(null != currentProgressBtn){
														currentProgressBtn.setVisibility(View.VISIBLE);
														
														systime = System.currentTimeMillis();
														is_wait_progress_btn = true;
														bp.start();
													}
													if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_Data)) {
														// On/off-capable thermostats also receive the power
														// state as 1 or 0 through command 996; the others
														// use 995 with 0.
														send_zwave_cmd(996, z_Data.node_id, isAirconditionerOn.get() ? 1 : 0, thermostat_scale, setpointValue);
													} else {
														send_zwave_cmd(995, z_Data.node_id, 0, thermostat_scale, setpointValue);
													}
												}
									}
								)
						.setNegativeButton(R.string.cancel, 
										(dialog18, whichButton) -> {
						            	// Hides the progress icon that a pending send would have
						            	// used, and resets every wait/parse flag so no worker
						            	// treats this as a reply.
						            	if(null != progressButton_array[progress_bt_position]){
						            		progressButton_array[progress_bt_position].setVisibility(View.GONE);	//avoid the progress button staying visible after the dialog closes
						            	}
								    	is_wait_progress_btn = false;
								    	thread_done = false;
								    	do_parse = false;
								    	button_parse_done = false;
										}
						)
						.overrideCustomCancelListener( (dialog18)->{
				            				if(null != progressButton_array[progress_bt_position]){
				            					progressButton_array[progress_bt_position].setVisibility(View.GONE);	//avoid the progress button staying visible after the dialog closes
				            				}
								    	is_wait_progress_btn = false;
								    	thread_done = false;
								    	do_parse = false;
								    	button_parse_done = false;
								    	
								    	dialog18.dismiss();
										}
						)
						.setCancelable(false)
						.create();
						
		case 14:
			return new AlertCustomDialog(getActivity())
						.setTitle(R.string.zwave_force_to_remove_this_zwave_device)
						.setPositiveButton(R.string.ok,
										(dialog18, whichButton) -> {
												showLoadingDialog();
								            	// is_remove_device is set after the send, so any
								            	// result handling must not need it before the send
								            	// returns.
								            	send_zwave_cmd(168);
								            	is_remove_device = true;
											})
						.setNegativeButton(R.string.cancel,	(dialog18, whichButton) -> {})
						.create();

		case 17:
			message = getResources().getString(R.string.zwave_comfilicted_processing);
			
			// Built from functionView's context instead of getActivity(), so functionView must be
			// inflated before id 17 is requested.
			return new AlertCustomDialog(functionView.getContext())
					.setTitle(message)
					.setPositiveButton(
							R.string.ok,
							(dialog18, whichButton) -> {
							if(null != handler){
								handler.removeCallbacksAndMessages(null);	//clear the pending messages
							}	
			}
					)
					.setCancelButtonGone()
					.create();
					
		default:
				break;
		}

				return dialog;
	}

}
