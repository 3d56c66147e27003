package com.cydenex.mCamView2;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CustomProgressDialog;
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

public class ZwaveEventList extends FragmentActivity implements
		AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

	View functionView;
	EditText node_name;
	int get_node_name_len = 0;
	String get_node_name;
	TextView device_type_name;

	CameraData cd;

	int[] set_node_data;

	Button update_btn;

	ListView list;
	Matcher matcher;

	int muti_switch_value;

	public int progress_bt_position;

	public ZwaveParseData zData_get = new ZwaveParseData();
	ImageView currentProgressBtn;
	int cursorPos;
	boolean resetText;// when true, the watcher skips the change it made itself
	Pattern pattern_for_nodeName;
	String tmp_str;

	Handler handler;
	CustomProgressDialog custom_dialog;

	Long systime;

	int fail_number;

	public ZwaveAllInfoData z_Data;
	ZwaveAllInfoData currentZwaveAllInfoData;
	boolean is_reSend_cmd;
	boolean isShowUpdateBtn;
	boolean isPushChanged;
	boolean is_remove_device;
	int isSiren;
	int sensor_position;

	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
	ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;

	String[] Admin_data = new String[2];
	ImageView[] progressButton_array = new ImageView[30];

	int thermostat_scale;
	ToggleButton[] toggleButton;
	int[] toggle_button_status;
	int[] toggle_button_switch_status;
	RadioButton switch_on, switch_off;
	int switch_position;
	boolean thread_done;
	boolean button_parse_done;
	boolean do_parse;
	boolean support_alarm;
	boolean support_multilevel_switch;
	int support_door_lock;
	boolean is_wait_progress_btn;
	private int delaySetpointValue;

	// Builds the dialog for the given id, or returns null for an unknown id.
	private AlertCustomDialog createDialog(int dialogId) {
		AlertCustomDialog customDialog = null;
		switch (dialogId) {
			case 6: // push switch condition

				View zwave_push_funciont = LayoutInflater.from(
						ZwaveEventList.this).inflate(
						R.layout.zwave_switch_condition_push, null);
				switch_on = (RadioButton) zwave_push_funciont
						.findViewById(R.id.switch_on_radio);
				switch_off = (RadioButton) zwave_push_funciont
						.findViewById(R.id.switch_off_radio);

				// Door-lock capable switches reuse the same two radios but label them lock and
				// unlock.
				if ((1 == cmd_Status_list.get(switch_position).support_door_lock)) {
					switch_on.setText(R.string.lock);
					switch_off.setText(R.string.unlock);
				}

				// 255, 99 and -1 all count as on for the radio buttons; any other value shows off.
				if ((255 == toggle_button_switch_status[switch_position]
						|| 99 == toggle_button_switch_status[switch_position]
						|| -1 == toggle_button_switch_status[switch_position])) {
					switch_on.setChecked(true);
					switch_off.setChecked(false);
				} else {
					switch_on.setChecked(false);
					switch_off.setChecked(true);
				}

				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(R.string.zwave_push)
						.setView(zwave_push_funciont)
						.setNeutralButton(R.string.admin_date_disable,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										isShowUpdateBtn = true;

										// Disabling push clears both status arrays and unticks the
										// toggle, unlike cancel, which keeps an earlier setting.
										toggle_button_switch_status[switch_position] = 0;
										toggle_button_status[switch_position] = 0;
										toggleButton[switch_position].setChecked(false);

										isPushChanged = true;

									}
								})
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										isShowUpdateBtn = true;

										if (switch_on.isChecked()) {
											toggle_button_switch_status[switch_position] = 255;
										} else {
											toggle_button_switch_status[switch_position] = 0;
										}
										// Status 1 marks that a push condition is set; cancel and
										// back test this value to decide whether to untick the
										// toggle.
										toggle_button_status[switch_position] = 1;

										if (isShowUpdateBtn)
											update_btn.setVisibility(View.VISIBLE);

										isPushChanged = true;
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										isShowUpdateBtn = false;
										// Without an earlier saved condition the toggle is
										// unticked; with one it stays on.
										if (1 != toggle_button_status[switch_position]) {
											toggle_button_status[switch_position] = 0;

											toggleButton[switch_position].setChecked(false);
											return;
										} else {
											// This branch writes at sensor_position, not
											// switch_position, so both indices must be valid here.
											toggle_button_status[sensor_position] = 1;
										}
									}
								})
						.overrideCustomCancelListener(dialog -> {

										if (1 != toggle_button_status[switch_position]) {
											toggle_button_status[switch_position] = 0;

											toggleButton[switch_position].setChecked(false);
										} else {
											toggle_button_status[sensor_position] = 1;
										}
										dialog.dismiss();
								}).setCancelable(false).create();

				break;
			case 8: // failed to get the device info
				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(R.string.get_zwave_info_failed)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										if (handler != null) {
											handler.removeCallbacksAndMessages(null);
										}

										// Pending handler work is dropped before finishing so no
										// delayed callback runs against a closed screen.
										finish();
									}
								}).setCancelButtonGone().create();

				break;
			case 10: // device does not exist
				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(R.string.zwave_not_exist)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

									}
								}).setCancelButtonGone().create();
				break;
			case 0: // rename the node

				View change_zwave_node_name = LayoutInflater.from(
						ZwaveEventList.this).inflate(
						R.layout.zwave_change_node_name, null);

				node_name = (EditText) change_zwave_node_name.findViewById((R.id.node_name));
				node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

				TextWatcher watcher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						if (!resetText) {
							// Cursor and old text are saved only for user edits, so the restore
							// can put the text back as it was.
							cursorPos = node_name.getSelectionEnd();
							//这里用s.toString()而不直接用s是因为如果用s，
							//那么，tmp_str和s实际指向同一块内存地址，所以保存不下来变化前的字符串。
							tmp_str = s.toString();
						}
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

						if (!resetText) {
							String newText = s.toString();
							int newTextLength = newText.length();

							// Only inserts of two or more characters at once, such as a paste, are
							// checked; single keystrokes pass through unchecked.
							if ((newTextLength - tmp_str.length()) >= 2) {
								//如果输入的内容中含有非法字符
								newText = s.toString().substring(cursorPos, newTextLength);
								boolean contains = pattern_for_nodeName.matcher(newText).matches();
								if (!contains) {

									// Set before setText so the watcher ignores the change it
									// triggers itself; onTextChanged clears it again on that pass.
									resetText = true;

									node_name.setText(tmp_str);
									node_name.invalidate();
								}
							}
						} else {
							resetText = false;
						}
					}

					@Override
					public void afterTextChanged(Editable s) {}
				};


				node_name.addTextChangedListener(watcher);

				device_type_name = (TextView) change_zwave_node_name
						.findViewById((R.id.support_type_name_txt));



				device_type_name.setVisibility(View.GONE);

				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(getResources().getString(R.string.rename_the_zwave_device))
						.setView(change_zwave_node_name)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										get_node_name = node_name.getText().toString();
										byte bb[] = StringUtils.encodeNamebyGSSc(get_node_name);
										get_node_name_len = bb.length;
										
										if (NewHomeListPage.Debug_only) {
											Log.i("mCamView-ZwaveEventList", "len = " + get_node_name_len
													+ "get_node_name =" + get_node_name);
										}


										boolean is_same_node_name = false;
										// The duplicate check ignores case and runs against every
										// node in zData_get, including this one, so re-entering
										// the current name is refused too.
										for (ZwaveAllInfoData data : zData_get.ZwaveAllInfoDataArray) {

											if(get_node_name.equalsIgnoreCase(data.node_name )) {
												is_same_node_name = true;
												break;
											}
										}

										if (is_same_node_name) {

											new AlertCustomDialog(ZwaveEventList.this).setTitle(R.string.device_name_can_not_be_the_same)
													.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {

															// Builds a new rename dialog instead of reusing the
															// old one, so a fresh text watcher is attached to a
															// fresh field.
															AlertCustomDialog customDialog = createDialog(0);
															customDialog.show();

														}

													}).create().show();


										} else if ((1 == get_node_name_len)
												|| (get_node_name.equalsIgnoreCase(""))
												|| (get_node_name.trim().equalsIgnoreCase(""))) {

											new AlertCustomDialog(ZwaveEventList.this).setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
													.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {

															AlertCustomDialog customDialog = createDialog(0);
															customDialog.show();

														}

													}).create().show();

										} else if (20 < get_node_name_len) {
											AlertCustomDialog customDialog = createDialog(5);
											customDialog.show();
										} else {

											// Name frame is 8 header bytes then the encoded name
											// bytes, so the array is the encoded length plus 8; a
											// 5-byte name gives 13 entries.
											set_node_data = new int[get_node_name_len + 8];
											set_node_data[0] = 0x00;
											set_node_data[1] = 0xd1;
											set_node_data[2] = 0x00;
											// Byte 3 holds the encoded name length plus 4, so a
											// 5-byte name stores 9 here.
											set_node_data[3] = get_node_name_len + 4;
											set_node_data[4] = 0;
											set_node_data[5] = 0;
											set_node_data[6] = 0;
											// The node id sits right before the name bytes, so
											// byte 7 is always the node.
											set_node_data[7] = z_Data.node_id;
											int i, k = 0;

											// Copies every encoded byte after the header; k walks
											// bb from 0 while i runs from 8, so both end together.
											for (i = 8; i < set_node_data.length; i++) {

												set_node_data[i] = bb[k];
												k++;
											}

											try {
												if (custom_dialog != null && !custom_dialog.isShowing()) {
													custom_dialog.show();
												}
											} catch (NullPointerException e) {
												Log.i("mCamView-ZwaveEventList", e.toString());
											} catch (IllegalArgumentException e) {
												Log.i("mCamView-ZwaveEventList", e.toString());
											} catch (WindowManager.BadTokenException e) {
												Log.i("mCamView-ZwaveEventList", e.toString());
											}

											// Only the command id is passed; the frame itself
											// travels in set_node_data, so it must be filled
											// before this call.
											send_zwave_cmd(2, 0,0,0,0,0);
										}
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

									}

								}).create();

				break;
			case 12: // operation failed
				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(R.string.zwave_operation_failed)
						.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).setCancelButtonGone().create();
				break;
			case 1: // time out
				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(R.string.zwave_time_out)
						.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).setCancelButtonGone().create();
				break;

			case 3: // setting failed
                String alert_msg=getResources().getString(R.string.set_zwave_failed);
                // A failure count of 5 appends the conflict text to the message.
                if(5 == fail_number){
                    alert_msg = getResources().getString(R.string.set_zwave_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }

				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(alert_msg)
						.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								if (handler != null) {
									handler.removeCallbacksAndMessages(null);
								}
							}
						}).setCancelButtonGone().create();
				break;
			case 5: // node name too long

				customDialog = new AlertCustomDialog(ZwaveEventList.this)
						.setTitle(R.string.nodeNameExceedsMaxLength)
						.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).setCancelButtonGone().create();

				break;
			case 9: // authentication
				View authenFragment = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);
				final EditText username_edit = (EditText) authenFragment.findViewById(R.id.username_edit);
				final EditText password_edit = (EditText) authenFragment.findViewById(R.id.password_edit);

				customDialog = new AlertCustomDialog(this).setTitle(R.string.authentication).setView(authenFragment)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								// Both fields go through AESUtils before storing; an empty user
								// name after that reopens this dialog.
								Admin_data[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
								Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());

								if (cd != null) {
									if (null != Admin_data[0] && !Admin_data[0]
											.equals("")) {

										// Resending only happens when a command was waiting for
										// credentials; the new account and password are put into
										// cd before the task runs.
										if (is_reSend_cmd) {
											currentProgressBtn.setVisibility(View.VISIBLE);
											systime = System.currentTimeMillis();
											is_wait_progress_btn = true;
											new Button_parse().start();
											cd.save_account = Admin_data[0];
											cd.save_password = Admin_data[1];

											zwave_binery_on_off async = new zwave_binery_on_off();

											async.execute(cd.camId);
											is_reSend_cmd = true;
										}

									} else {

										MsgDialog msgDlg = new MsgDialog(ZwaveEventList.this, R.string.error,
												R.string.authnotnull, false, R.string.ok,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														AlertCustomDialog customDialog = createDialog(9);
														customDialog.show();
													}
												});

										msgDlg.Show();

									}
								} else {
									Log.e("mCamView-ZwaveEventList", "Error - CameraData is NULL");
									// Without camera data the pending resend is dropped.
									is_reSend_cmd = false;
								}
								// The keyboard is hidden on ok, cancel and back alike so it does
								// not stay open after the dialog closes.
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

								imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

								imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
								is_reSend_cmd = false;
							}
						})
						.overrideCustomCancelListener(dialog -> {

								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

								imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
								is_reSend_cmd = false;
								dialog.dismiss();
						}).create();

				break;
			case 13: // siren, door chime or thermostat control

				View thermostatView = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
				final EditText temperature_edit = (EditText) thermostatView.findViewById(R.id.temperature_edit);
                final TextView title_txt = (TextView) thermostatView.findViewById(R.id.title_txt);
                final TextView message_txt = (TextView) thermostatView.findViewById(R.id.message_txt);

                final RelativeLayout seekArcLayout = (RelativeLayout)thermostatView.findViewById(R.id.seekArcLayout);
                final SeekArc seekArc = (SeekArc) thermostatView.findViewById(R.id.seekArc);
                final TextView seekProgressText = (TextView) thermostatView.findViewById(R.id.progressText);
                final TextView leftDegreeText = (TextView) thermostatView.findViewById(R.id.leftDegree);
                final TextView rightDegreeText = (TextView) thermostatView.findViewById(R.id.rightDegree);
                final ImageView background = (ImageView)thermostatView.findViewById(R.id.thermostatBackground);
                final ImageView airc_status = (ImageView)thermostatView.findViewById(R.id.thermostat_on);

                // Range labels follow the scale flag: 0 means Fahrenheit, any other value Celsius.
                leftDegreeText.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                rightDegreeText.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                final TextView switchDegreeText = (TextView) thermostatView.findViewById(R.id.switchDegree);
                switchDegreeText.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                switchDegreeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //1.修改cd.temperature_scale_is_Celsius的值
                        //2.修改switchDegreeText的值
                        //3.seekProgressText的值要跟着转换
                        if(cd.temperature_scale_is_Celsius == 0) {
                            cd.temperature_scale_is_Celsius = 1;
                        }else{
                            cd.temperature_scale_is_Celsius = 0;
                        }
                        int currentProgress = seekArc.getProgress();
                        currentProgress = convertThermometerSeekArcProgressByScale(currentProgress);
                        String displayDegree = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
                        seekProgressText.setText(String.valueOf(currentProgress) + displayDegree);
                        leftDegreeText.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C");
                        rightDegreeText.setText(cd.temperature_scale_is_Celsius == 0 ? "82" : "28");
                        switchDegreeText.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                    }
                });
                

				// isSiren is only set here; if no multi switch entry matches, it keeps its earlier
				// value, and 0 selects the thermostat view.
				if (cmd_data_for_muti_switch != null) {

                    // Alarm, buzzer and multilevel switch together mean a siren of kind 1 with
                    // sounds 1 to 6.
                    if (cmd_data_for_muti_switch.support_alarm == 1
                        && cmd_data_for_muti_switch.support_buzzer == 1
                        && cmd_data_for_muti_switch.support_multilevel_switch == 1) {


                        title_txt.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
						temperature_edit.setHint("1~6");
						temperature_edit.setText("");
						isSiren = 1;
                    }
                    else if (cmd_data_for_muti_switch.support_access_control==2
                            && cmd_data_for_muti_switch.support_alarm ==1
                            && cmd_data_for_muti_switch.support_buzzer==1){

                        title_txt.setText(R.string.siren_control);
                        message_txt.setText(R.string.choose_alarm_sound);
						temperature_edit.setHint("1~6");
						temperature_edit.setText("");
						isSiren = 2;
                    }
                    else if (cmd_data_for_muti_switch.support_access_control==4
                            && cmd_data_for_muti_switch.support_alarm ==1
                            && cmd_data_for_muti_switch.support_buzzer==1){

                        title_txt.setText(R.string.abus_doorchime_control);
                        message_txt.setText(R.string.abus_doorchime_choose_sound);
						temperature_edit.setHint("1~4");
						temperature_edit.setText("");
						isSiren = 3;
                    }
				}

                // Held in an AtomicBoolean so the click listener and the ok handler, both lambdas,
                // can share and change it.
                AtomicBoolean isOn_device = new AtomicBoolean(false);
                if(z_Data.airStatus==0) {
                    isOn_device.set(false);
                }else{
                    isOn_device.set(true);
                }


				if (isSiren == 0) { //isSiren的值，0:thermostat,1:siren,2:siren,3:doorchime

					// The on/off icon only appears for setpoint thermostats that support on/off;
					// when off, the arc is hidden.
					if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_Data)) {
						airc_status.setVisibility(View.VISIBLE);
						if(isOn_device.get()) {
							airc_status.setBackgroundResource(R.drawable.airc_on);
						}else{
							airc_status.setBackgroundResource(R.drawable.airc_off);
							background.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
							seekArc.setVisibility(View.INVISIBLE);
						}
						airc_status.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								isOn_device.set(!isOn_device.get());
								if (isOn_device.get()) {
									airc_status.setBackgroundResource(R.drawable.airc_on);
									background.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
									seekArc.setVisibility(View.VISIBLE);
								} else {
									airc_status.setBackgroundResource(R.drawable.airc_off);
									background.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
									seekArc.setVisibility(View.INVISIBLE);
								}
							}

						});
					}


					// Thermostats use the arc, so the number field is hidden; sirens and chimes
					// keep the field.
					temperature_edit.setVisibility(View.GONE);
                    seekArcLayout.setVisibility(View.VISIBLE);
					setupSeekArc(seekArc, seekProgressText);

                }



				customDialog = new AlertCustomDialog(this).setView(thermostatView)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

                                    @Override
									public void onClick(DialogInterface dialog,int which) {

										// An empty field leaves 0, which is outside every allowed
										// range and so shows the range error.
										int limit_value = 0;

										if (temperature_edit.getText().length() > 0) {
											// Non-numeric text would throw here; the field is
											// assumed to hold digits only.
											limit_value = Integer.valueOf(temperature_edit.getText().toString());
										}


										if(isSiren == 1){ //siren

											if (1 <= limit_value && 6 >= limit_value) {
												muti_switch_value = limit_value;

												if (null != currentProgressBtn) {
													currentProgressBtn.setVisibility(View.VISIBLE);
													systime = System.currentTimeMillis();
													is_wait_progress_btn = true;
													new Button_parse().start();
												}
												send_zwave_cmd(11,
														z_Data.node_id,
														cmd_data_for_muti_switch.cmd_class,0,0,
														0);

											} else {

												MsgDialog msgDlg = new MsgDialog(ZwaveEventList.this, R.string.error,
														R.string.siren_valueRange, false, R.string.ok, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														is_wait_progress_btn = false;
													}
												});

												msgDlg.Show();
											}

										}else if(isSiren == 2) {//Philio Siren

											if (temperature_edit.getText().length() > 0) {
												limit_value = Integer.valueOf(temperature_edit.getText().toString());
											}

											if (1 <= limit_value && 6 >= limit_value) {
												muti_switch_value = limit_value;

												if (null != currentProgressBtn) {
													currentProgressBtn.setVisibility(View.VISIBLE);
													systime = System.currentTimeMillis();
													is_wait_progress_btn = true;
													new Button_parse().start();
												}

												send_zwave_cmd(14,
														z_Data.node_id,
														cmd_data_for_muti_switch.cmd_class, limit_value, 0, 0);


											} else {

												MsgDialog msgDlg = new MsgDialog(ZwaveEventList.this, R.string.error,
														R.string.philio_siren_valueRange, false, R.string.ok, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														is_wait_progress_btn = false;
													}
												});

												msgDlg.Show();
											}

										}else if(isSiren == 3){ //Abus Doorchime

											if (1 <= limit_value && 4 >= limit_value) {
												muti_switch_value = limit_value;

												// The door chime uses currentZwaveAllInfoData for
												// the node id, unlike the sirens, which use z_Data,
												// and shows no progress button.
												send_zwave_cmd(14,
														currentZwaveAllInfoData.node_id,
														cmd_data_for_muti_switch.cmd_class,limit_value,0,0);

											} else {

												MsgDialog msgDlg = new MsgDialog(ZwaveEventList.this, R.string.error,
														R.string.abus_siren_valueRange, false, R.string.ok, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {

													}
												});
												msgDlg.Show();
											}

										}else{//thermostat

                                            // The arc value is read in the shown scale; Fahrenheit
                                            // is turned into rounded Celsius before sending, so
                                            // 72°F becomes 22.
                                            int progress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());

                                            if (cd.temperature_scale_is_Celsius == 0) //F
                                                progress = (int) Math.round(new TemperatureConverter(progress, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());

                                            // Kept so the setpoint can be used later by the
                                            // waiting progress logic.
                                            delaySetpointValue = progress;
                                            is_wait_progress_btn = true;
                                            Button_parse button_parse = new Button_parse();

											if (null != currentProgressBtn) {
												currentProgressBtn.setVisibility(View.VISIBLE);
												systime = System.currentTimeMillis();
												is_wait_progress_btn = true;
												button_parse.start();
											}

                                            // On/off thermostats send 996 with the on flag; others
                                            // send 995 with 0 in that place.
                                            if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(z_Data)) {
                                                send_zwave_cmd(996,
                                                        z_Data.node_id,
                                                        isOn_device.get() ? 1 : 0, thermostat_scale, progress);
                                            }else{
                                                send_zwave_cmd(995,
                                                        z_Data.node_id,
                                                        0, thermostat_scale, progress);
                                            }

										}
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {

										// Cancel hides the progress button and clears all wait and
										// parse flags so a stopped wait does not go on.
										if (progressButton_array[progress_bt_position] != null) {
											progressButton_array[progress_bt_position]
													.setVisibility(View.GONE);
										}

                                        is_wait_progress_btn = false;
                                        thread_done = false;
                                        do_parse = false;
                                        button_parse_done = false;
									}
								})
						.overrideCustomCancelListener(dialog -> {

										if (progressButton_array[progress_bt_position] != null) {
											progressButton_array[progress_bt_position]
													.setVisibility(View.GONE);
										}

                                        is_wait_progress_btn = false;
                                        thread_done = false;
                                        do_parse = false;
                                        button_parse_done = false;
										dialog.dismiss();
								}).setCancelable(false).create();
				break;

			case 14: // force to remove the device

				customDialog = new AlertCustomDialog(this)
						.setTitle(R.string.zwave_force_to_remove_this_zwave_device)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									if (custom_dialog != null) {
										custom_dialog.setMessage(getString(R.string.zwave_force_to_Waiting));
										if (!custom_dialog.isShowing()) {
											custom_dialog.show();
										}
									}
								} catch (NullPointerException e) {
									Log.i("mCamView-ZwaveEventList", e.toString());
								} catch (IllegalArgumentException e) {
									Log.i("mCamView-ZwaveEventList", e.toString());
								} catch (WindowManager.BadTokenException e) {
									Log.i("mCamView-ZwaveEventList", e.toString());
								}

								// The device is marked as being removed after sending, so later
								// handling knows what the wait dialog is for.
								send_zwave_cmd(168);

								is_remove_device = true;
							}
						})
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();

				break;

			case 17: // conflicted processing
                String zwave_comfilicted_processing=getResources().getString(R.string.zwave_comfilicted_processing);
				// This dialog uses functionView's context, so functionView must be set before id
				// 17 is requested.
				customDialog = new AlertCustomDialog(functionView.getContext())
						.setTitle(zwave_comfilicted_processing)
						.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								if (handler != null) {
									handler.removeCallbacksAndMessages(null);
								}
							}
						}).setCancelButtonGone().create();
				break;
		}
		// An unknown id returns null, and callers that call show() directly would then fail.
		return customDialog;
	}

}
