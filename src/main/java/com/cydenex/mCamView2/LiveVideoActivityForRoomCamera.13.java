package com.cydenex.mCamView2;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.triggertrap.seekarc.SeekArc;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveVideoActivityForRoomCamera extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener,
		NetworkStateReceiver.NetworkStateReceiverListener {

	boolean zwave_used = false;

	private ProgressDialog mProgressDialog;
	private int mProgress;
	private Handler mProgressHandler;

	ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
	CameraData cd;
	public static Activity LiveVideoActivityZForRoomCamera;
	int percentage;
	int status;
	int use_auto_upgrade;
	static ToggleButton select_switch_change;
	static boolean power_on = false;
	RelativeLayout zwave_x1;
	View view,view2,view3,view4,view5,view6,view7;

	@Override
	protected Dialog onCreateDialog(int id) {
		//Dismiss loading progress
		if (custom_dialog != null && custom_dialog.isShowing())
		{
			try
			{
				// Dismissing while the activity is finishing, or after its window is gone, can
				// throw. The three exceptions caught below are logged and the build goes on.
				if (custom_dialog != null && !LiveVideoActivityZForRoomCamera.isFinishing())
				{
					if (custom_dialog.isShowing())
					{
						custom_dialog.dismiss();
					}
				}
			}
			catch (NullPointerException e) {
				Log.i("LiveVideoForRoom", e.toString());
			}
			catch (IllegalArgumentException e) {
				Log.i("LiveVideoForRoom", e.toString());
			}
			catch (WindowManager.BadTokenException e) {
				Log.i("LiveVideoForRoom", e.toString());
			}
		}
		// Showing any dialog turns off the buffering indicator flag.
		show_buffer_progress = false;

		switch (id) {

		case 1:
			// 输入ipcam密码
			View login_view = LayoutInflater.from(LiveVideoActivityForRoomCamera.this).inflate(R.layout.change_vedio_password_dialog, null);
			EditText ipcam_pw = (EditText) login_view.findViewById(R.id.set_ipcam_password);
			EditText ipcam_pw_confirm = (EditText) login_view.findViewById(R.id.set_ipcam_password_confirm);
			return new AlertDialogiOSLike(LiveVideoActivityForRoomCamera.this).setTitle(R.string.authentication)
					.setView(login_view)
					.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                  new_IPCPW = ipcam_pw.getText().toString();
                  new_IPCPW_confirm = ipcam_pw_confirm.getText().toString();

                  // An empty password re-opens this same dialog after the warning.
                  if (new_IPCPW.length() == 0) {
                    MsgDialog IP_Cam_pwEmpty;
                    if (new_IPCPW.equals("lorex") || new_IPCPW.equals("ipcam")) {
                      IP_Cam_pwEmpty = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, R.string.admin_video_pw_not_empty
                          , false, R.string.ok, (dialog1, which) -> showDialog(1));
                    } else {
                      IP_Cam_pwEmpty = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, R.string.admin_video_pw_not_empty
                          , false, R.string.ok, (dialog1, which) -> showDialog(1));
                    }

                    try {
                      IP_Cam_pwEmpty.Show();
                    } catch (WindowManager.BadTokenException err) {
                      Log.i("LiveVideoForRoom", "BadTokenException" + err);
                    }
                  } else if (!new_IPCPW.equals(new_IPCPW_confirm) || new_IPCPW.equals("lorex") ||new_IPCPW.equals("yescam") || new_IPCPW.equalsIgnoreCase("ipcam") ) {
                    int message;
                    if (new_IPCPW.equals("lorex")) {
                      message = R.string.lorex_please_change_password_to_something_other_tnan;
                    } else if (new_IPCPW.equals("ipcam")) {
                      message = R.string.ipcam_please_change_password_to_something_other_tnan;
                    } else {
                      message = R.string.admin_login_pwConfirm_error;
                    }

                    MsgDialog IP_Cam_pwErrorMsg = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, message
                        , false, R.string.ok, (dialog12, which) -> showDialog(1));
                    IP_Cam_pwErrorMsg.Show();
                  } else {
                    new SetOtherSettingsAdminlogTask().execute(new String[] { cd.camId });
                  }

                  InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                  // The keyboard is hidden on every path, including the error paths that re-open
                  // the dialog.
                  imm.hideSoftInputFromWindow(ipcam_pw.getWindowToken(), 0);
                }
              })
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Cancel here only finishes the activity. It does not set a result or stop the
					// connection as the other exits do.
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					finish();
				}
			}).create();

		case 2:
			// 输入帐号密码
			View authentication_view = LayoutInflater.from(LiveVideoActivityForRoomCamera.this).inflate(R.layout.authentication_dialog, null);
			EditText admin_account = (EditText) authentication_view.findViewById(R.id.username_edit);
			EditText admin_pw = (EditText) authentication_view.findViewById(R.id.password_edit);

			return new AlertDialog.Builder(LiveVideoActivityForRoomCamera.this)
					.setTitle(R.string.authentication)
					.setView(authentication_view)
					.setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Both fields go through AESUtils before they are stored in
							// Admin_data, and later checks use the stored result.
							Admin_data[0] = AESUtils.encryptDecryptString(admin_account.getText().toString().getBytes());
							Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText().toString().getBytes());

							// An empty account re-shows this dialog. Otherwise the upgrade starts
							// and progress dialog 5 is shown.
							if (!Admin_data[0].equals("")) {
								new SetUpgradeTask().execute(new String[] { cd.camId });
								// Dialog 5 must be created by showDialog before mProgressDialog is
								// used on the next lines.
								showDialog(5);
								mProgress = percentage;
								mProgressDialog.setProgress(0);
								// 启动一个操作，在完成时，会更新进度条
								mProgressHandler.sendEmptyMessage(0);
							} else {
								MsgDialog authnotnull = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.warning, R.string.authnotnull, false, R.string.ok,
										(dialog1, which) -> {
											showDialog(2);
										});
								authnotnull.Show();
							}
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Every exit path stops the connection and listener, sets the end
							// flags, and returns zwave_control_Camera to the caller with result 0.
							resultCode = 0;
							pauseConnection();
							unRegisterUpdateListener();
							audioPlayStarted = false;
							start_rendering = false;
							end_6666 = true;
							end = true;
							bundle = new Bundle();
							intent = new Intent();
							bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
							intent.putExtras(bundle);
							setResult(resultCode, intent);

							finish();
						}
					}).create();
		case 3:
			// 韌體升級
			return new AlertDialog.Builder(LiveVideoActivityForRoomCamera.this).setIcon(R.drawable.alert_dialog_icon)
					.setCancelable(false).setTitle(getString(R.string.lvideo_for_gen_fm_need_upgrade) + " v." + CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_version + " " + getString(R.string.lvideo_for_gen_upgrade_msg))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// With no stored admin account, the user is asked for credentials
							// first through dialog 2.
							if (cd.admin_account == null) {
								showDialog(2);
							} else {
								new SetUpgradeTask().execute(new String[] { cd.camId });
								showDialog(5);
								mProgress = percentage;
								mProgressDialog.setProgress(0);
								// 启动一个操作，在完成时，会更新进度条
								mProgressHandler.sendEmptyMessage(0);
							}
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							end = false;
							// Declining clears the upgrade-pending flag on NewHomeListPage.
							NewHomeListPage.upgrade_fm_status = false;
						}
					}).create();

		case 4:
			// 配置更新
			return new AlertDialog.Builder(LiveVideoActivityForRoomCamera.this).setIcon(R.drawable.alert_dialog_icon)
					.setCancelable(false).setTitle(getString(R.string.lvideo_for_gen_config_need_upgrade) + " v." + CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_version + " " + getString(R.string.lvideo_for_gen_upgrade_msg))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if (cd.admin_account == null) {
								showDialog(2);
								// config_open is set on both branches, so the config upgrade is
								// remembered even when credentials are asked for first.
								config_open = 1;
							} else {
								new SetUpgradeTask().execute(new String[] { cd.camId });
								showDialog(5);
								mProgress = percentage;
								mProgressDialog.setProgress(0);
								// 启动一个操作，在完成时，会更新进度条
								mProgressHandler.sendEmptyMessage(0);
								config_open = 1;
							}
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							end = false;
							NewHomeListPage.upgrade_config_status = false;
						}
					}).create();

		case 5:
			// 升級進度條
			mProgressDialog = new ProgressDialog(LiveVideoActivityForRoomCamera.this);
			// The title is set only when status is 0; otherwise the dialog has no title.
			if (status == 0) {
				mProgressDialog.setTitle(R.string.admin_idle);
			}
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMax(100);
			mProgressDialog.setButton(getText(R.string.admin_dismiss),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							resultCode = 0;
							unRegisterUpdateListener();
							pauseConnection();
							audioPlayStarted = false;
							start_rendering = false;
							end_6666 = true;
							end = true;

							bundle = new Bundle();
							intent = new Intent();
							bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
							intent.putExtras(bundle);
							setResult(resultCode, intent);
							finish();
						}
					});
			return mProgressDialog;

		case 6:
			//重啟
			mDialog2 = new ProgressDialog(LiveVideoActivityForRoomCamera.this);
			mDialog2.setMessage(getText(R.string.admin_reboot));
			// 45秒候finish
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mDialog2.dismiss();
					end_6666 = true;
					unRegisterUpdateListener();
					end = true;

					resultCode = 0;
					pauseConnection();
					audioPlayStarted = false;
					start_rendering = false;

					bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
					finish();
				}
			}, 45000);
			
			return mDialog2;
		// 七彩灯
		case 7:
            Log.i("LiveVideoForRoom", "color_node_position = " + color_node_position + "node count = " + node_list.size());
            ZwaveAllInfoData z_Data = node_list.get(color_node_position);
			View view = LayoutInflater.from(this).inflate(R.layout.act_picker_live, null);
			colorPicker = view.findViewById(R.id.colorPicker);
			float[] hsv = new float[3];
				// The picker opens on the node's cached RGB, passed through HSV and back.
				Color.RGBToHSV(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue, hsv);
				Log.i("HSV_H", "Hue=" + hsv[0]);
				Log.i("HSV_H", "Saturation=" + hsv[1]);
				Log.i("HSV_H", "Value=" + hsv[2]);
				int cc = Color.HSVToColor(hsv);
			colorPicker.setColor(cc);
			select_switch_change = view.findViewById(R.id.color_select_switch_change_bt);
			if (power_on) {
				select_switch_change.setChecked(true);
			} else {
				select_switch_change.setChecked(false);
			}
			return colorAlertDialog = new AlertDialog.Builder(this).setView(view)
					.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
						// Compares the switch against power_on, the light's state when the dialog
						// opened, giving four cases. Only an off-to-off change does nothing at
						// all.
						if (select_switch_change.isChecked() && power_on){
							//original is on and now is on ==> change the color
							int color = colorPicker.getColor();
							// If on-to-on keeps the same colour, no command is sent and the dialog
							// just closes.
							if ((z_Data.is_Red == Color.red(color)) && (z_Data.is_Green == Color.green(color)) && (z_Data.is_Blue == Color.blue(color))){
								return;
							}
							String ms = "R: " + Color.red(color) + " G: " + Color.green(color) + " B: " + Color.blue(color);
							send_zwave_cmd(4, z_Data.node_id,
									z_Data.cmd_Status_list.get(color_colorful_position).cmd_class,
									Color.red(color), Color.green(color), Color.blue(color));
							Toast.makeText(LiveVideoActivityForRoomCamera.this,ms,Toast.LENGTH_SHORT).show();

						}else if(!select_switch_change.isChecked() && power_on){
							//original is on and now is off ==> turn off the light
							Toast.makeText(LiveVideoActivityForRoomCamera.this,"off",Toast.LENGTH_SHORT).show();
							// Turning off sends command 12 with class 38, and the cached status
							// and power_on are updated straight away.
							send_zwave_cmd(12, z_Data.node_id,38, 0, 0, 0);
							z_Data.cmd_Status_list.get(color_switch_position).cmd_on_off_status = 0;
							power_on = false;
						}else if(select_switch_change.isChecked() && !power_on){
							//original is off and now is on ==> turn on the light and change color
							Toast.makeText(LiveVideoActivityForRoomCamera.this,"on",Toast.LENGTH_SHORT).show();
							int color = colorPicker.getColor();
							// Turning on sends one batched command 23 with two node/class pairs on
							// the same node. The colour class comes first and class 38 second, so
							// the colour and the power-on travel together.
							ArrayList<Integer> node_id_list = new ArrayList<Integer>();
							ArrayList<Integer> cmd_class_list = new ArrayList<Integer>();
							node_id_list.add(new Integer(z_Data.node_id));
							cmd_class_list.add(new Integer(z_Data.cmd_Status_list.get(color_colorful_position).cmd_class));

							node_id_list.add(new Integer(z_Data.node_id));
                            cmd_class_list.add(new Integer(38));

							send_zwave_cmd(23, 0, 0,
									Color.red(color), Color.green(color), Color.blue(color), node_id_list, cmd_class_list, true);
                            z_Data.cmd_Status_list.get(color_switch_position).cmd_on_off_status = 1;
                            power_on = true;
						}else if (!select_switch_change.isChecked() && !power_on){
							//original is off and now is off ==> do nothing
							return;
						}

					// After a send, the progress button is put back into the layout and timed from
					// now. btn_waittime_map holds its start time.
					show_color_picker = false;
					if (colorPicker_porgressBtnButton != null) {
						zwave_x1.addView(colorPicker_porgressBtnButton);
						Long start = System.currentTimeMillis();
						btn_waittime_map.put(colorPicker_porgressBtnButton, start);
						is_wait_progress_btn = true;
					}

				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					show_color_picker = false;
					// Cancel drops the pending progress button, so no waiting indicator is added.
					colorPicker_porgressBtnButton = null;
				}
			}).create();

		case 8:
			// 輸入admin密碼(for VSetting)
			View confirm_admin_view = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);
			EditText auth_admin_account = (EditText) confirm_admin_view.findViewById(R.id.username_edit);
			EditText auth_admin_pw = (EditText) confirm_admin_view.findViewById(R.id.password_edit);

			return new AlertDialogiOSLike(this).setTitle(R.string.authentication).setView(confirm_admin_view).setCancelable(false)
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
									Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());
									if (cd != null) {
										// A null or empty account re-opens this dialog with an
										// error.
										boolean userInputErr = (Admin_data[0] == null || Admin_data[0].equals(""));
										if (userInputErr) {
											new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, R.string.authnotnull,
													false, R.string.ok,
													(dialog1, which) -> {showDialog(8);}).Show();
										} else {
											// When Z-Wave is in use, the credentials are saved on
											// the Z-Wave camera and the query runs for that
											// camera's id.
											if (zwave_used) {
												zwave_control_Camera.save_account = Admin_data[0];
												zwave_control_Camera.save_password = Admin_data[1];
												new GetOtherSettingsSupportinfoTask().execute(new String[] { zwave_control_Camera.camId });
											} else {
												new GetOtherSettingsSupportinfoTask().execute(new String[] { cd.camId });
											}
										}
									} else {
										Log.e("LiveVideoForRoom", "Error - CameraData is NULL");
									}

									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
								}
							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);

									resultCode = 0;
									pauseConnection();
									unRegisterUpdateListener();
									audioPlayStarted = false;
									start_rendering = false;
									end_6666 = true;
									end = true;

									bundle = new Bundle();
									intent = new Intent();
									bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
									intent.putExtras(bundle);
									setResult(resultCode, intent);
									finish();
								}
							}).create();  

		case 9:
			// zwave multi level switch
			View confirm_muti_level_view = LayoutInflater.from(this).inflate(R.layout.zwave_switch_muti_level_dialog, null);
			switch_seek_bar = confirm_muti_level_view.findViewById(R.id.switch_muti_level_seekbar);
			final TextView muti_switch_txt = confirm_muti_level_view.findViewById(R.id.muti_switch_value_txt);

            final TextView title_txt = confirm_muti_level_view.findViewById(R.id.title_txt);
			show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, title_txt);
			title_txt.setText(title_txt.getText().toString() + " " +
					getResources().getString(R.string.vsettings_control));

			Log.e("LiveVideoForRoom", "support_curtain : " + cmd_data_for_muti_switch.support_curtain);
			close_bt = confirm_muti_level_view.findViewById(R.id.close_button);
			open_bt = confirm_muti_level_view.findViewById(R.id.open_button);
            // Curtains swap the open and close labels to match the inverted slider. Buzzer and
            // alarm devices keep the layout's own texts.
            if (cmd_data_for_muti_switch.support_curtain == 1) {
                close_bt.setText(R.string.schedule_open_circuit);
				open_bt.setText(R.string.schedule_close_circuit);
			} else if (cmd_data_for_muti_switch.support_colorful_switch == 1) {
			    close_bt.setText(R.string.off);
				open_bt.setText(R.string.on);
			} else if ((cmd_data_for_muti_switch.support_buzzer == 1) || cmd_data_for_muti_switch.support_alarm == 1) {
				//do nothing
			} else {
				close_bt.setText(R.string.schedule_close_circuit);
				open_bt.setText(R.string.schedule_open_circuit);
			}

			close_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Close and open jump straight to the ends of the slider, 0 and 100, in slider
					// terms.
					switch_seek_bar.setProgress(0);
					muti_switch_value = 0;
				}
			});
			open_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch_seek_bar.setProgress(100);
					muti_switch_value = 100;
				}
			});

			// Records the value before any curtain inversion. OK compares against it so that no
			// command is sent when nothing changed.
			originalMutilevelSwitchValue = muti_switch_value;
			if (cmd_data_for_muti_switch.support_curtain == 1){
				// For a curtain the slider runs the other way. Progress 0 means open, so a stored
				// 30 is shown as 70 (|30 - 100|).
				switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100)); //for curtain, progress 0 == open
				// The working value is kept in the same inverted form as the slider, so the label
				// and later comparisons use what the user sees.
				muti_switch_value = Math.abs(muti_switch_value - 100);	//for curtain, percentage 0 == open, 100 ==close;
			} else {
				switch_seek_bar.setProgress(muti_switch_value);
			}
			muti_switch_txt.setText(muti_switch_value + " %");

			switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					int current_progress_rounding = seekBar.getProgress();
					// Only the label is rounded down to a multiple of 10 while dragging; the
					// stored value is not. For example, 47 shows as "40 %".
					current_progress_rounding = (current_progress_rounding/10)*10;
					muti_switch_txt.setText(current_progress_rounding + " %");

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// On release, the thumb snaps to the rounded step and the value is stored with
					// a precision of 10. For example, 99 becomes 90.
					seekBar.setProgress((seekBar.getProgress()/10)*10);
					muti_switch_value = (seekBar.getProgress()/10)*10;// 控制精度为10
				}
			});

			return new AlertDialogiOSLike(this).setView(confirm_muti_level_view).setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if (cmd_data_for_muti_switch.support_curtain == 1){
								// Turns the inverted curtain value back into device form before
								// the compare and send. For example, a slider at 70 becomes 30
								// again.
								muti_switch_value = Math.abs(muti_switch_value - 100); //for curtain, percentage 0 == open, 100 ==close; 
							}
							if (originalMutilevelSwitchValue != muti_switch_value) {
								if (100 == muti_switch_value) {
									// The top level is sent as 99. Before that, the compare above
									// has already been made with 100.
									muti_switch_value = 99;// the top level is sent as 99
								}

								// This flag tells the command path that the value to send is
								// muti_switch_value. Command 11 itself carries only zeros for the
								// colour arguments.
								is_setting_muti_switch_value = true;
								send_zwave_cmd(11, switch_muti_node_id,
										cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
								if (muti_switch_porgressBtnButton != null) {
									zwave_x1.addView(muti_switch_porgressBtnButton);
									Long start = System.currentTimeMillis();
									btn_waittime_map.put(muti_switch_porgressBtnButton, start);
									is_wait_progress_btn = true;
								}
							}
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							muti_switch_porgressBtnButton = null;
							is_wait_progress_btn = false;
						}
					}).setCancelable(false).create();

		case 10:   // thermostat
			View thermostat_view = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
			EditText temperature_edit = (EditText) thermostat_view.findViewById(R.id.temperature_edit);
			RelativeLayout seekArcLayout = (RelativeLayout) thermostat_view.findViewById(R.id.seekArcLayout);
			SeekArc seekArc = (SeekArc) thermostat_view.findViewById(R.id.seekArc);
			TextView progressText = (TextView) thermostat_view.findViewById(R.id.progressText);

			ImageView thermostatBackground = (ImageView) thermostat_view.findViewById(R.id.thermostatBackground);
			ImageView thermostatOn = (ImageView) thermostat_view.findViewById(R.id.thermostat_on);

			TextView leftDegree = (TextView) thermostat_view.findViewById(R.id.leftDegree);
			TextView rightDegree = (TextView) thermostat_view.findViewById(R.id.rightDegree);

			//set the initial temperature
			String temperature_scale_initial = "\u00b0F";   //Default is 'F, Value as follow: 0:F; 1:C
			// Scale 0 is Fahrenheit and anything else is Celsius. The end labels are 43 to 82 °F
			// and 6 to 28 °C.
			if (cd.temperature_scale_is_Celsius == 0){  // F
				leftDegree.setText("43" + "\u00b0F");
				rightDegree.setText("82");
			}else{  //C
				temperature_scale_initial = "\u00b0C";
				leftDegree.setText("6" + "\u00b0C");
				rightDegree.setText("28");
			}
			TextView switchDegree = (TextView) thermostat_view.findViewById(R.id.switchDegree);
			switchDegree.setText(temperature_scale_initial);
			switchDegree.setOnClickListener(l->{
				// Flipping the unit rewrites cd's scale. The current arc progress is then re-read
				// through the converter, so the displayed target follows the new scale.
				if (cd.temperature_scale_is_Celsius == 0) {
					cd.temperature_scale_is_Celsius = 1;
				} else {
					cd.temperature_scale_is_Celsius = 0;
				}
				int targetTemperature = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
				String degreesUnit = "\u00b0F";   //Default is 'F, Value as follow: 0:F; 1:C
				if (cd.temperature_scale_is_Celsius == 0){  // F
					//do nothing
				}else{  //C
					degreesUnit = "\u00b0C";
				}
				progressText.setText(String.valueOf(targetTemperature)+degreesUnit);
				if (cd.temperature_scale_is_Celsius == 0){  // F
					leftDegree.setText("43" + "\u00b0F");
					rightDegree.setText("82");
				}else{  //C
					leftDegree.setText("6" + "\u00b0C");
					rightDegree.setText("28");
				}
				switchDegree.setText(cd.temperature_scale_is_Celsius == 0?"\u00b0F":"\u00b0C");
			});


			// The listeners below change these flags after this method returns, so they are held
			// in atomic holders rather than locals.
			AtomicBoolean isPowerOn = new AtomicBoolean(false);
			AtomicBoolean isSupportOnOff = new AtomicBoolean(false);
			ZwaveAllInfoData zwaveAllInfoData = null;
			// Finds the thermostat's node by id. If no node matches, the data stays null: power is
			// treated as on and no on/off button is shown.
			for (ZwaveAllInfoData it : node_list) {
				if (it.node_id == switch_thermostat_node_id) {
					zwaveAllInfoData = it;
					break;
				}
			}

			// when the current device is thermostat and current airStatus is off,
			// show off icon
			if (zwaveAllInfoData != null && zwaveAllInfoData.airStatus == 0){
				isPowerOn.set(false);
			} else {
				isPowerOn.set(true);
			}
			if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zwaveAllInfoData)) {
				isSupportOnOff.set(true);
				thermostatOn.setVisibility(View.VISIBLE);
				if (isPowerOn.get()) {
					thermostatOn.setBackgroundResource(R.drawable.airc_on);
				} else {
					thermostatOn.setBackgroundResource(R.drawable.airc_off);
					thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
					seekArc.setVisibility(View.INVISIBLE);
				}
				thermostatOn.setOnClickListener(e -> {
					// This only toggles local state and icons. Nothing is sent until OK.
					isPowerOn.set(!isPowerOn.get());
					if (isPowerOn.get()) {
						thermostatOn.setBackgroundResource(R.drawable.airc_on);
						thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
						seekArc.setVisibility(View.VISIBLE);
					} else {
						thermostatOn.setBackgroundResource(R.drawable.airc_off);
						thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
						seekArc.setVisibility(View.INVISIBLE);
					}
				});
			}
			temperature_edit.setVisibility(View.GONE);
			seekArcLayout.setVisibility(View.VISIBLE);


			//setup the seekArc
			setupSeekArc(seekArc, progressText);

			return new AlertDialogiOSLike(this).setView(thermostat_view)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							int temperature_degress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
							// The seek arc value is in the current display scale. In Fahrenheit it
							// is converted and rounded to Celsius before sending, for example 77°F
							// becomes 25.
							int temperature_degress_sent = temperature_degress;
							if (cd.temperature_scale_is_Celsius == 0){  // F
								TemperatureConverter converterCelsius = new TemperatureConverter(temperature_degress, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
								temperature_degress_sent = (int) Math.round(converterCelsius.toCelsius());
							}
							// Command 996 carries the on/off state as well as the setpoint and is
							// only used for thermostats that report on/off support. Otherwise
							// command 995 sends 0 in that slot.
							if (isSupportOnOff.get()) {
								send_zwave_cmd(996, switch_thermostat_node_id, isPowerOn.get() ? 1 : 0,
										thermostat_scale, temperature_degress_sent);
							} else {
							  	send_zwave_cmd(995, switch_thermostat_node_id, 0,
									thermostat_scale, temperature_degress_sent);
							}

							// A progress button is shown only if one was prepared before the
							// dialog opened.
							if (thermostat_porgressBtnButton != null) {
								zwave_x1.addView(thermostat_porgressBtnButton);
								Long start = System.currentTimeMillis();
								btn_waittime_map.put(thermostat_porgressBtnButton, start);
								is_wait_progress_btn = true;
							}
						}
					}).setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									is_wait_progress_btn = false;
								}
							}).setCancelable(false).create();
		case 11:
			// Siren control
			View siren_layout = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
			EditText philioSirenValue = siren_layout.findViewById(R.id.temperature_edit);
			TextView sirenTitle = siren_layout.findViewById(R.id.title_txt);
			TextView sirenInfo = siren_layout.findViewById(R.id.message_txt);

			sirenTitle.setText("Siren Control");
			sirenInfo.setText("Choose alarm sound");
			philioSirenValue.setHint("1~6");
			philioSirenValue.setText("");
			return new AlertDialogiOSLike(this).setView(siren_layout)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Blank input is treated as 0, which the range check below rejects.
							int siren_control_value = 0; //if user input blank value, set as 0
							if (philioSirenValue.getText().length() > 0){
								siren_control_value = Integer.valueOf(philioSirenValue.getText().toString());
							}

							// Only sound numbers 1 to 6 are accepted. Anything else shows an error
							// and clears the waiting-button flag.
							if (siren_control_value < 1 || siren_control_value > 6) {
								AlertCustomDialog.positiveClick okBack = (dialog1, which) -> is_wait_progress_btn = false;
								MsgDialog msgDialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error,
										R.string.siren_valueRange, false, R.string.ok, okBack);
								msgDialog.Show();
							} else {
								is_setting_muti_switch_value = true;
								muti_switch_value = siren_control_value;
								send_zwave_cmd(11, switch_muti_node_id,
										cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
								// The chosen sound is stored locally as the switch status as soon
								// as it is sent.
								cmd_data_for_muti_switch.cmd_on_off_status = muti_switch_value;
								if (muti_switch_porgressBtnButton != null) {
									zwave_x1.addView(muti_switch_porgressBtnButton);
									Long start = System.currentTimeMillis();
									btn_waittime_map.put(muti_switch_porgressBtnButton, start);
									is_wait_progress_btn = true;
								}
							}
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							muti_switch_porgressBtnButton = null;
						}
					}).setCancelable(false).create();

		case 12:
				View videoLocalDialog = LayoutInflater.from(this).inflate(R.layout.show_video_local_dialog, null);
				CheckBox localCheckbox = videoLocalDialog.findViewById(R.id.no_show_dialog);
				TextView msgTextview = videoLocalDialog.findViewById(R.id.player_1);
				ImageSpan span = new ImageSpan(this, R.drawable.btn_playback);
				// The string carries a "zzz" marker. It is removed from the text and an image span
				// is placed at its old position.
				String msg = getResources().getString(R.string.show_video_local_dialog).replaceAll("zzz","");
				SpannableString spStr = new SpannableString(msg);
				// The index is taken from the unremoved string, so it points at the character that
				// followed the marker. A string without the marker gives -1 here.
				int index = getResources().getString(R.string.show_video_local_dialog).indexOf("zzz");
				spStr.setSpan(span, index, index+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				msgTextview.setText(spStr);
				return new AlertDialogiOSLike(this).setView(videoLocalDialog)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Ticking the box stores the choice through AppUtils so this
								// notice can be suppressed.
								if (localCheckbox.isChecked())
									AppUtils.noShowDialog(LiveVideoActivityForRoomCamera.this);
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								muti_switch_porgressBtnButton = null;
							}
						}).setCancelable(false).create();
		}

		return null;
	}

	Bundle bundle;
	Intent intent;
	int resultCode = 0;
	ProgressDialog mDialog2;
	
	int config_open = 0;
	boolean show_color_picker = false;
	ColorPicker colorPicker;
	int color_switch_position = 0;
	int color_colorful_position = 0;
	int color_node_position = 0;
	int switch_muti_node_id;
	int switch_thermostat_node_id;
	Button muti_switch_porgressBtnButton = null;
	Button colorPicker_porgressBtnButton = null;
	Button thermostat_porgressBtnButton = null;
	AlertDialog colorAlertDialog = null;
	int muti_switch_value;
	private int originalMutilevelSwitchValue;
	SeekBar switch_seek_bar;
	int thermostat_scale;
	boolean is_setting_muti_switch_value = false;
	ArrayList<ZwaveAllInfoData> node_list;
	boolean start_rendering = false;
	boolean end = false;
	boolean end_6666 = false;
	boolean audioPlayStarted = false;
	boolean show_buffer_progress = false;

	LoadingDialog custom_dialog;
	String new_IPCPW = null;
	String new_IPCPW_confirm = null;
	String Admin_data[] = new String[2];
	Button close_bt, open_bt;
	Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
	CameraData zwave_control_Camera;
	boolean is_wait_progress_btn = false;

}
