/*
 * Lets the user enter or scan a camera's name, 9-digit ID, admin account and password, then checks
 * the device and returns it as a CameraData result. Pressing OK builds a fresh CameraData and
 * validates it in checkGatewayInfoAndSaved; only then does it become the cd field, and
 * NewHomeListPage is asked for the camera's online status. Replies arrive in isReceived, which
 * copies the reported model and capability fields into cd and posts codes to mHandler. Code 0 runs
 * GetNodeidInfoTask, and success there saves the camera through the view model and finishes with
 * RESULT_OK. The stop6039 flag and two retry counters are shared between isReceived and the
 * handler, and checkGatewayCapability resets them before each check.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.GetNodeidInfoTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EncryptStringInputFilter;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.SVPasswordTransformationMethod;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.IdPasswordSettingsCustomViewModel;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Registered with SVCameraOnlineStatusListener in onCreate so that status packets reach
 * isReceived; it is unregistered only in onStop while the activity is finishing.
 */
public class IdPasswordSettingsCustom extends SVBaseActivity implements SVCameraOnlineStatusListener.UpdateListener {
	private static final String _TAG = "IdPasswordCustom";
	private IdPasswordSettingsCustomViewModel viewModel;
	/**
	 * Set true once isReceived has acted on a matching reply, so later replies post nothing more.
	 * Handler code 0 saves the camera only while it is true. checkGatewayCapability resets it to
	 * false.
	 */
	private boolean stop6039 = false;
	CameraData cd;
	boolean edit_entry = false;
	String tmp_str;
	String cam_save_account;
	String cam_save_pw;
	String old_camid = null;
	int suport_SD = -1;
	boolean support_qr_code = false;
	RelativeLayout camNameLayout, camIdLayout, pwLayout, adminLayout,
			updateIcon_layout, streamLayout, saveAdminLayout;

	String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}" + "|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?" +
			"|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}" + "|[.org]{4}|[http://]{7}|[ftp://]{6}$";
	Pattern pattern_for_camName = Pattern.compile(reg);

	View v_name, v_id, v_pw, v_updateIcon, v_stream, v_saveAdmin;
	int cursorPos = 0;
	ToggleButton dynamicIconUpdate_btn, streamingType_btn;
	ZwaveShareData shareData = ZwaveShareData.instance();
	int from_home = 0;
	boolean alwayCheckCameraStatus = true;
	/**
	 * Re-requests left for the online-status check. isReceived tests it before decrementing, so
	 * from 5 it sends five re-requests, and the sixth undecided reply posts the offline code 2.
	 */
	int checkCameraCount = 5;
	
	com.cydenex.utility.ClearableTransparentEditText password_et;
	Intent intent;
	Bundle bundle;
	boolean resetText;
	String c2dm_registerid;
	com.cydenex.utility.ClearableTransparentEditText camName_et, camID_et, admin_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tablets are locked to sensor landscape and phones to portrait.
		if (SplashScreen.isTablet == true)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.id_password_settings_custom);
		Typeface myFont = Typeface.createFromAsset(getAssets(),
				"fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup faceLayout = findViewById(R.id.faceLayout);
		shareData.setFont(faceLayout, myFont);
		viewModel = new ViewModelProvider(this).get(IdPasswordSettingsCustomViewModel.class);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open so the name field, focused below, can be typed into at
		// once.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

		support_qr_code = AppUtils.checkCameraHardware(this);
		camName_et = findViewById(R.id.cameraName_editText);
		intent = getIntent();
		bundle = intent.getExtras();
		ToggleButton saveAdminBtn = findViewById(R.id.sava_admin_account_tb);
		streamingType_btn = findViewById(R.id.streamingTypeBtn_idPasswd);
		dynamicIconUpdate_btn = findViewById(R.id.dynamicIconUpdateBtn_idPasswd);

		camNameLayout = findViewById(R.id.cameraName_layout);
		camIdLayout = findViewById(R.id.camId_idPasswd_layout);
		pwLayout = findViewById(R.id.password_idPasswd_layout);
		updateIcon_layout = findViewById(R.id.dynamicIconUpdate_idPasswd_layout);
		streamLayout = findViewById(R.id.streamingType_idPasswd_layout);
		saveAdminLayout = findViewById(R.id.sava_admin_account_layout);

		v_name = findViewById(R.id.View00);
		v_id = findViewById(R.id.View01);
		v_pw = findViewById(R.id.View02);
		v_updateIcon = findViewById(R.id.View03);
		v_stream = findViewById(R.id.View04);
		v_saveAdmin = findViewById(R.id.View05);

		TextView streamTv = findViewById(R.id.streamingType_idPasswd);
		streamTv.setSelected(true);
		TextView saveAdminTv = findViewById(R.id.sava_admin_account);
		saveAdminTv.setSelected(true);

		TextView iconUpdateTv = findViewById(R.id.dynamicIconUpdate_idPasswd);
		iconUpdateTv.setSelected(true);
		camID_et = findViewById(R.id.camId_editText);
		TextView title = findViewById(R.id.textView1);
		camID_et.setFilters(9);
		// The camera ID field takes digits only, in line with the 9-character minimum checked in
		// checkGatewayInfoAndSaved.
		camID_et.setInputType(InputType.TYPE_CLASS_NUMBER);
		password_et = findViewById(R.id.password_editText);
		admin_et = findViewById(R.id.admin_editText);
		saveAdminLayout.setVisibility(View.GONE);
		// 設定輸入框自動取得交點
		camName_et.editText.requestFocus();
		password_et.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password_et.editText.setTransformationMethod(new SVPasswordTransformationMethod());
		// Password input is masked by SVPasswordTransformationMethod, filtered by
		// EncryptStringInputFilter with argument 18, and has keyboard suggestions turned off.
		password_et.editText.setFilters(new InputFilter[] { new EncryptStringInputFilter(18) });
		// With no extras, or extras without a CameraData, the screen starts empty in manual-input
		// mode with a new CameraData.
		if (bundle != null) {
			this.cd = (CameraData) bundle
					.getSerializable("CameraData");
			// getInt returns 0 when Home is absent, so only an explicit 1 selects the manual-add
			// layout.
			from_home = bundle.getInt("Home");
			if (this.cd != null) {
				suport_SD = this.cd.support_sdCard;
				cam_save_account = this.cd.save_account;
				cam_save_pw = this.cd.save_password;
				camName_et.setText(this.cd.name);
				old_camid = this.cd.camId;
				camID_et.setText(this.cd.camId);
				password_et.setText(this.cd.password);

				// these models hide the streaming type option
				boolean isSupportStreamingType;
				// The listed model ids hide the streaming-type toggle and its label. Every other
				// model shows the toggle, checked when streamingType is 0.
				if (this.cd.model_id == 101
						|| this.cd.model_id == 102
						|| this.cd.model_id == 26
						|| this.cd.model_id == 25
						|| this.cd.model_id == 24
						|| this.cd.model_id == 23
						|| this.cd.model_id == 132
						|| this.cd.model_id == 113
						|| this.cd.model_id == 114
						|| this.cd.model_id == 134
						|| this.cd.model_id == 131
						|| this.cd.model_id == 133
						|| this.cd.model_id == 135
						|| this.cd.model_id == 136
						|| this.cd.model_id == 151
						|| this.cd.model_id == 152
						|| this.cd.model_id == 142
						|| this.cd.model_id == 141
						|| this.cd.model_id == 111
						|| this.cd.model_id == 112
						|| this.cd.model_id == 121
						|| this.cd.model_id == 110) {
					isSupportStreamingType = false;
				} else {
					isSupportStreamingType = true;
				}
				if (isSupportStreamingType) {
					streamingType_btn.setChecked(this.cd.streamingType == 0);
				} else {
					streamingType_btn.setVisibility(View.GONE);
					streamTv.setVisibility(View.GONE);
				}
				if (1 == this.cd.updateIcon) {
					dynamicIconUpdate_btn.setChecked(true);
				} else {
					dynamicIconUpdate_btn.setChecked(false);
				}
				
				if (1 == this.cd.save_admin) {
					saveAdminBtn.setChecked(true);
				} else {
					saveAdminBtn.setChecked(false);
				}

				// From home (Home == 1) the screen is a manual add: the dynamic icon option is
				// hidden and edit_entry stays false. Otherwise it is an edit screen, and
				// edit_entry is true only when the camera already has a non-empty name.
				if (1 == from_home) {
					title.setText(R.string.manual_input);
					updateIcon_layout.setVisibility(View.GONE);
					v_updateIcon.setVisibility(View.GONE);
					edit_entry = false;
				} else {
					if (this.cd.name == null
							|| this.cd.name.equalsIgnoreCase("") == true) {
						edit_entry = false;
					} else {
						edit_entry = true;
					}
					title.setText(R.string.conmenu_edit_camid_password);
					title.setTextSize(14);

				}
			} else {
				title.setText(R.string.manual_input);
				this.cd = new CameraData();
			}
		} else {
			title.setText(R.string.manual_input);
			this.cd = new CameraData();
		}
		
		// The QR button and its layout are hidden when the device has no camera hardware or the
		// splash screen's custom-tablet flag is set. INVISIBLE keeps their space in the layout.
		if (!AppUtils.checkCameraHardware(this) || SplashScreen.isFermaxCustomTablet) {
			View btn = findViewById(R.id.qrcode_bt);
			btn.setVisibility(View.INVISIBLE);
			View layout = findViewById(R.id.abus_qr_layout);
			layout.setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.qrcode_bt).setOnClickListener(view -> doQrScan());

		((Button) findViewById(R.id.ok_idPasswd))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With connectivity status 0 the tap is ignored and no message is shown.
						if (NetworkUtil.getConnectivityStatus(IdPasswordSettingsCustom.this) == 0) {
							return;
						}
						// The field stays null until checkGatewayInfoAndSaved accepts the new
						// data, so an earlier CameraData is never edited in place.
						IdPasswordSettingsCustom.this.cd = null;
						CameraData cd = new CameraData();
						cd.homeId = camID_et.getText().toString();
						cd.camId = camID_et.getText().toString();
						cd.name = camName_et.getText().toString();
						// The admin account is stored after passing through
						// AESUtils.encryptDecryptString, while save_password takes the typed text
						// as it is.
						cd.save_account = AESUtils.encryptDecryptString(admin_et.getText().toString());
						cd.save_password = password_et.getText().toString();
						cd.password = videoPassword; // password taken from the QR code scan
						cd.streamingType = 0;
						cd.updateIcon = 1;
						cd.is_use_gallery = 0;
						// Capability bits start as seven zero bytes. isReceived replaces them with
						// the device's reported bits before it can post the code that leads to
						// saving.
						cd.function_bits = new byte[7];
						cd.registerId = SplashScreen.registrationId;
						checkGatewayInfoAndSaved(cd);
					}

				});

		Button cancelButton = findViewById(R.id.cancel_idPasswd);
		cancelButton.setSelected(true);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Hides the keyboard for each text field, then returns RESULT_CANCELED with the
				// current intent field.
				camName_et = findViewById(R.id.cameraName_editText);
				imm.hideSoftInputFromWindow(camName_et.getWindowToken(), 0);
				camID_et = findViewById(R.id.camId_editText);
				imm.hideSoftInputFromWindow(camID_et.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(password_et.getWindowToken(), 0);
				
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});

		// The listener and mHandler are set up here because checkGatewayCapability only sends the
		// request; the reply comes back through isReceived, which posts to mHandler.
		SVCameraOnlineStatusListener.instance().registerReceiveState(this);
		SVCameraOnlineStatusListener.instance().startListener();
		initHandler();
	}
	
	/**
	 * Without camera permission it requests it with code 1 and returns, and
	 * onRequestPermissionsResult repeats the launch once permission is granted. Otherwise it
	 * starts CameraTestActivity for result 995, passing the current cd and the Home flag.
	 */
	public void doQrScan() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(camName_et.editText.getWindowToken(), 0);
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
			return;
		}
		intent = new Intent();
		bundle = new Bundle();
		bundle.putSerializable("CameraData", cd);
		bundle.putInt("Home", from_home);
		intent.putExtras(bundle);
		intent.setClass(IdPasswordSettingsCustom.this, CameraTestActivity.class);
		this.startActivityForResult(intent, 995);
	}

	@Override
	protected void onStop() {
		// Cleanup runs only when the activity is finishing: the fields are cleared, the keyboard
		// is hidden and the status listener is unregistered. A stop without finishing keeps the
		// listener registered.
		if (isFinishing()) {
			camName_et.editText.setText("");
			camID_et.editText.setText("");
			password_et.editText.setText("");
			admin_et.editText.setText("");

			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(admin_et.editText.getWindowToken(), 0);

			SVCameraOnlineStatusListener.instance().unRegisterReceiveState(IdPasswordSettingsCustom.this);

			Runtime.getRuntime().gc();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only request code 1 from doQrScan is handled. A denial or an empty result does nothing,
		// and the scan is not retried.
		switch (requestCode) {
		case 1: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(camName_et.editText.getWindowToken(), 0);
				intent = new Intent();
				bundle = new Bundle();
				bundle.putSerializable("CameraData", cd);
				bundle.putInt("Home", from_home);
				intent.putExtras(bundle);
				intent.setClass(IdPasswordSettingsCustom.this,
						CameraTestActivity.class);
				IdPasswordSettingsCustom.this.startActivityForResult(intent,
						995);
			}
			return;
		}

		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		if (NewHomeListPage.Debug_remote_logger) {
			Log2Remote.Send(_TAG + "" + "QR code scan after! requestCode "
					+ requestCode);
		}
		// On a scanner result, the returned CameraData replaces cd and refills the fields, and its
		// password becomes videoPassword for the next OK press.
		if (requestCode == 995) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (null != extras) {
					this.cd = (CameraData) extras.getSerializable("CameraData");
					// Home is read from the bundle field built when the scan was launched, not
					// from the returned extras.
					from_home = (int) bundle.getInt("Home");
					suport_SD = cd.support_sdCard;
					cam_save_account = cd.save_account;
					cam_save_pw = cd.save_password;
					old_camid = cd.camId;
					videoPassword = cd.password;
					camName_et.setText(cd.name);
					camID_et.setText(old_camid);
					// The stored password and account are passed back through
					// AESUtils.encryptDecryptString for display. The account is filled in only
					// when it is non-empty.
					password_et.setText(AESUtils.encryptDecryptString(cd.save_password));
					if (cd.save_account != null && !cd.save_account.equals("")) {
						admin_et.setText(AESUtils.encryptDecryptString(cd.save_account));
					}
				}
			}
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is forced open again after the scanner returns, whether or not data
			// came back.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

		}
		// Request code 0 carries a plain camID string, and only a 9-character value is accepted.
		// For example, "123456789" fills the ID and, if the name is empty, the name too, while an
		// 8-character value only shows a toast.
		if (requestCode == 0) {
			if (null != data) {
				Bundle extras = data.getExtras();
				if (null != extras) {
					// This is the CAMID we scanned.
					String scannedResult = extras.getString("camID");
					int length = scannedResult.length();

					camName_et = (com.cydenex.utility.ClearableTransparentEditText) findViewById(R.id.cameraName_editText);
					
					camID_et = (com.cydenex.utility.ClearableTransparentEditText) findViewById(R.id.camId_editText);
					camID_et.setInputType(InputType.TYPE_CLASS_NUMBER
							| InputType.TYPE_NUMBER_FLAG_SIGNED
							| InputType.TYPE_NUMBER_FLAG_DECIMAL);
					camID_et.setFilters(9);
					if (length == 9) {
						if(camName_et.getText().length() <= 0)
							camName_et.setText(scannedResult);
						camID_et.setText(scannedResult);
					} else {
						Toast.makeText(
								this,
								R.string.camId_must_be_9_digits_long_numeric_value,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/**
	 * Checks run in order, and the first failure shows a warning and stops: empty name, ID shorter
	 * than 9 characters, ID rejected by CameraUtils, ID already added (shown with that camera's
	 * name), name already used, empty stored account. Only data passing every check becomes cd,
	 * under a loading dialog, before the online check starts.
	 */
	private void checkGatewayInfoAndSaved(final CameraData cd) {
		if (cd.name.length() == 0) {
			showErrorDialog(R.string.setting_sensor_value_not_null_for_zwave_name);
		} else if (cd.camId.length() < 9) {
			showErrorDialog(R.string.camId_must_be_9_digits_long_numeric_value);
		} else if (!CameraUtils.checkCameraIdIsVaild(cd.camId)) {
			showErrorDialog(R.string.this_gatewayid_does_not_exist);
		} else if (viewModel.checkCamIdIsExited(cd.camId)) {
			showErrorDialog(getResources().getString(R.string.thisidhasalreadybeenadded) +
					"\n ("+viewModel.getExistedCameraName(cd.camId)+")");
		} else if (viewModel.checkNameIsExited(cd.name)) {
			showErrorDialog(R.string.gateway_name_can_not_be_the_same);
		} else if (cd.save_account.length() == 0) {
			showErrorDialog(R.string.authnotnull);
		} else {
			this.cd = cd;
			showLoadingDialog();
			checkGatewayCapability();
		}
	}

	Handler mHandler;
	Message msg;
	int checkCameraAdminCount = 5;
	private String videoPassword = null;
	/**
	 * Creates mHandler once. The no-argument Handler binds to the looper of the calling thread,
	 * here the main thread through onCreate, so dialogs and finish run there whichever thread
	 * posts the code.
	 */
	private void initHandler() {
		if (mHandler == null) {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 0:// 送出GetNodeidInfo cmd
							if (cd != null) {
								// Runs GetNodeidInfoTask for cd. A null result means no reply and
								// posts code 2 (offline).
								GetNodeidInfoTask task = new GetNodeidInfoTask(
										cd, 0, new GetNodeidInfoTask.Callback() {
									@Override
									public void onPreExecute() {
									}

									@Override
									public void onPostExecute(byte[] result) {
										if (result == null) {
											mHandler.sendEmptyMessage(2);
											return;
										}
										CameraFailReasonParseData mData = new CameraFailReasonParseData(
												result);
										// Response code 0 is success. With stop6039 set, the
										// camera ID names a directory from getFileStreamPath, and
										// that path is stored in cd before addCameraInfo saves it.
										// Code 3 follows after 300 ms to return the result.
										if (mData.responseCode == 0) {
											if (stop6039) {
												bundle.putSerializable("CameraData", cd);
												File dir = getFileStreamPath(cd.camId);
												cd.path = dir.toString();
												dir.mkdir();
												viewModel.addCameraInfo(cd);
												dismissLoadingDialog();
												mHandler.sendEmptyMessageDelayed(3, 300);
											}
										} else {
											if (mData.hasFailCode) {
												// 權限錯誤排除
												dismissLoadingDialog();
												// Fail reasons 13 through 17 show the username
												// error. Any other code is turned into text by
												// FailCodeConverter.
												switch (mData.failReason) {
													case 13:
													case 14:
													case 15:
													case 16:
													case 17:
														new MsgDialog(IdPasswordSettingsCustom.this,
																R.string.usernameerror).Show();
														break;
													default:
														new AlertCustomDialog(IdPasswordSettingsCustom.this)
																.setTitle(R.string.error)
																.setMessage(FailCodeConverter.toString(
																		getResources(), mData.failReason))
																.setPositiveButton(R.string.ok, null)
																.setCancelButtonGone().create().show();
												}
											} else {
												// Without a fail code the task is retried, and the
												// counter drops 5→4→3→2→1 with a resend each time.
												// At the fifth failure, with the count at 1, it
												// shows the offline message, or the username error
												// for fail reason 26, which returns at once. The
												// count then reaches 0 and the loading dialog
												// closes.
												if (checkCameraAdminCount == 1) {
													dismissLoadingDialog();
													if (mData.failReason == 26) {
														new MsgDialog(
																IdPasswordSettingsCustom.this,
																R.string.usernameerror)
																.Show();
														return;
													}
													new MsgDialog(
															IdPasswordSettingsCustom.this,
															R.string.gatewayoffline)
															.Show();
												}
												if (--checkCameraAdminCount > 0) {
													mHandler.sendEmptyMessage(0);
												} else {
													dismissLoadingDialog();
												}
											}
										}
									}
								});
								task.execute();
							}
							break;
						case 1:// 不是gateway
							dismissAllLoadingDialog();
							showErrorDialog(R.string.notgateway);
							break;
						case 2:// 設備不在線上
							dismissAllLoadingDialog();
							showErrorDialog(R.string.gatewayoffline);
							break;
						case 3:// 回傳結果並結束
							// Zeroing the counter and clearing queued messages keeps a pending
							// retry or delayed message from running after finish.
							checkCameraAdminCount = 0;
							mHandler.removeCallbacksAndMessages(null);
							Bundle b = new Bundle();
							b.putSerializable("CameraData", cd);
							Intent i = new Intent();
							i.putExtras(b);
							setResult(RESULT_OK, i);
							finish();
							break;
						// Code 4 comes from isReceived when the capability bit is set but
						// CameraUtils rejects the client model.
						case 4:
							dismissAllLoadingDialog();
							showErrorDialog(R.string.authority_not_allowed);

							break;
						default:
							break;
					}
					super.handleMessage(msg);
				}
			};
		}
	}

	/**
	 * Resets the one-shot flag and both retry counters to 5 before sending the first status
	 * request. The reply goes to isReceived.
	 */
	private void checkGatewayCapability() {
		stop6039 = false;
		checkCameraCount = 5;
		checkCameraAdminCount = 5;
		NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
	}

	private void showErrorDialog(int id) {
		new AlertCustomDialog(this).setTitle(R.string.warning)
				.setMessage(id).setPositiveButton(R.string.ok, null)
				.setCancelButtonGone().create().show();
	}

	/**
	 * Same warning dialog as the resource-id overload, for text built at runtime, such as the
	 * duplicate-ID message with the camera name.
	 */
	private void showErrorDialog(String d) {
		new AlertCustomDialog(this).setTitle(R.string.warning)
				.setMessage(d).setPositiveButton(R.string.ok, null)
				.setCancelButtonGone().create().show();
	}

	/**
	 * Handles raw status packets: byte 5, read unsigned, is the message type, and only types 20
	 * and 23 are parsed. Any exception thrown while handling a packet is caught and printed, and
	 * that packet is dropped.
	 */
	@Override
	public void isReceived(byte[] data) {
		CamIDOnlineStatusData cData = new CamIDOnlineStatusData();
		try {

			int msg_type = Utility.toUnsigned(data[5]);
			switch (msg_type) {
				case 23:
				case 20:
					int ret = cData.Parse(data);
					if (ret >= 0) {
						// Only replies for the camera being checked update cd. A reply whose camID
						// is 001001001 takes the retry path, and any other camID is ignored.
						if (cData.camID
								.equalsIgnoreCase(IdPasswordSettingsCustom.this.cd.camId)) {
							final int model_id = cData.Online_modelID;
							byte[] function_bits = cData.function_bits;
							final int functionVersion = cData.function_version;
							final int functionUsage = cData.function_usage;
							
							byte color = cData.cam_color;
							int firmware_version = cData.firmware_version;
							int config_version = cData.config_version;
							String clientModelID = cData.clientModelID;
							// A model id of zero or less leaves the existing model_id unchanged.
							// The other reported fields are copied on every matching reply.
							if (model_id > 0) {
								IdPasswordSettingsCustom.this.cd.model_id = model_id;
							}
							IdPasswordSettingsCustom.this.cd.function_bits = function_bits;
							IdPasswordSettingsCustom.this.cd.function_version = functionVersion;
							IdPasswordSettingsCustom.this.cd.function_usage = functionUsage;
							IdPasswordSettingsCustom.this.cd.camColor = color;
							IdPasswordSettingsCustom.this.cd.firmware_version = firmware_version;
							IdPasswordSettingsCustom.this.cd.config_version = config_version;
							IdPasswordSettingsCustom.this.cd.clientModelID = clientModelID;
							// bit 3 of function_bits[1]
							if ((IdPasswordSettingsCustom.this.cd.function_bits[1] & 8) == 8) {
								 // When bit 3 (value 8) of function_bits[1] is set, a client model
								 // accepted by CameraUtils posts code 0 to run GetNodeidInfoTask,
								 // and any other model posts code 4. stop6039 makes this happen
								 // once.
								 if (CameraUtils.checkCameraIsVaild(clientModelID)) {
									 if(stop6039 == false){
										 mHandler.sendEmptyMessage(0);
										 stop6039 = true;
									 }
								 } else {
									 if(stop6039 == false){
										 mHandler.sendEmptyMessage(4);
										 stop6039 = true;
									 }
								 }
							} else {
								// If bit 3 is clear but the byte is positive, e.g. 0x04, a
								// doorbell allowed in the gateway list posts code 0 and anything
								// else posts code 1 (not a gateway); the return skips the retry.
								// Because byte is signed, a value with the top bit set, such as
								// 0x80, is negative and falls through to the retry.
								if (IdPasswordSettingsCustom.this.cd.function_bits[1] > 0) {
									if(stop6039 == false){
										if(CameraUtils.supportDoorbellInGatewayList() && CameraUtils.isSupportDoorBell(model_id)){
											mHandler.sendEmptyMessage(0);
										}else{
											mHandler.sendEmptyMessage(1);
										}
										 stop6039 = true;
									}
									return;
								}
							}

							// Undecided replies retry. The count is tested before it is
							// decremented, so from 5 there are five one-second waits and
							// re-requests, then code 2 (offline) on the next reply. Thread.sleep
							// blocks the calling thread during each wait.
							if(stop6039 == false){
								if(checkCameraCount-- <= 0){
									stop6039 = true;
									mHandler.sendEmptyMessage(2);
									return;
								}
								Thread.sleep(1000);
								NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
							}
						} else if(cData.camID
								.equalsIgnoreCase("001001001")){//device offline
							if(stop6039 == false){
								if(checkCameraCount-- <= 0){
									stop6039 = true;
									mHandler.sendEmptyMessage(2);
									return;
								}
								Thread.sleep(1000);
								NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
							}
						}
						if (ret < 0) {
							Log.e(_TAG, "updateCameraData failed, rv = " + ret);
						} else {
							Log.d(_TAG, "updateCamera success, CamID="
									+ cData.camID + ", online=" + cData.cam_color);
						}
					}

					break;
				default:
					Log.d(_TAG, String.format(
							"not handling msg_type = 0x%x", msg_type));
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
