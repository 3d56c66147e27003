package com.cydenex.mCamView2;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChangeErrorPWDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;

public class LiveVideoActivityZ extends FragmentActivity implements android.view.View.OnTouchListener, ViewPager.OnPageChangeListener,
		View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

	public static Activity mLiveVideoActivityZ;

	static int sessionID;

	static AudioTrack audioPlayer = null;

	private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
	private CameraData gatewayCameraData;

	int current_sessionID = 0;

	CameraData cd; // camera data
	int modelID = -1;

	LiveLoadingWheel dialog; // 對話框
	MsgDialog md;
	Button disconnect;
	int resultCode = -1;
	boolean end = false; // To finish liveview
	boolean end_6666 = false;

	boolean checkPtzStatusAgagin = false; // 有沒有要在頁面重新回來再查看一次
	boolean support_temperature = false;

	boolean support_http_auto_upgrade = false; // for http upgrade

	boolean dontGetZwaveInfo = false; // 非管理員登入不需要獲取Zwave資訊

	String[] Admin_data = new String[2];

	int audio_supported_state = -1; // 為了有關audio的icon的狀態 : -1 -> 沒有speaker 0 -> 有speaker但還沒開  1  -> 有speaker且有開

	Handler dialog_handler = null;

	private FirmwareUpgradeHelper firmwareUpgradHelper;
	private LiveVideoActivityZViewModel viewModel;

	/**
	 * SetupTask
	 * Try to login cameras
	 * 
	 */
	private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {

		boolean cancelled = false;

		@Override
		protected byte[] doInBackground(CameraData... camData) {
			return null;
		}

		@Override
		protected void onPostExecute(byte[] rxMsg) {
			// 失敗時顯示錯誤訊息後點OK退回上一個Activiy
			final int errId;
			// parse msg
			if (current_sessionID != sessionID || cancelled)

			{
				end = true;
				end_6666 = true;
				if (dialog != null && dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch (NullPointerException e) {
						Log.i("Qoo", e.toString());
					}
				}
				return;
			}
			else if (isFinishing()) {
				return;
			}
			else if (rxMsg == null) // failed
			{
				AppErrorReporter.reportLog("LiveVideoActivityZ" + " - SetupConnectionTask: failed... rxMsg == null");

				// Checking md for null keeps a second failure dialog from stacking on one that is
				// already shown.
				if (md == null) {
					if (dialog.isShowing() && LiveVideoActivityZ.mLiveVideoActivityZ != null) {
						if (!LiveVideoActivityZ.mLiveVideoActivityZ.isFinishing()) {
							dialog.dismiss();
						}
					}

					// Pressing OK detaches the Z-Wave listener and sets both end flags before
					// finish(), so background loops stop polling this activity.
					AlertCustomDialog.positiveClick  click = (dlg,which) -> {
						unRegisterUpdateListener();
						end_6666 = true;
						end = true;
						dlg.dismiss();
						System.runFinalization();
						Runtime.getRuntime().gc();
						System.gc();
						finish();
					};

					md =  new MsgDialog(LiveVideoActivityZ.this,(int)(R.string.lvideo_connection_failed),(int)R.string.null_string,false,(int)(R.string.ok),click);
					// Show() can throw BadTokenException if the window is already gone; the dialog
					// is then skipped.
					try {
						Log.i("DevDebug", "SetupConnectionTask : connection fail dialog");
						md.Show();

					}catch (WindowManager.BadTokenException e)
					{

					}
				}
				return;
			}
			else {
				// The reply is parsed into a fail reason. Zero means success; any other value is a
				// failure.
				CameraFailReasonParseData failTypeData = new CameraFailReasonParseData(rxMsg);
				int failedReason = failTypeData.failReason;
				AppErrorReporter.reportLog("LiveVideoActivityZ" + " - SetupConnectionTask result:" + failTypeData.toString());
				Log.i("LiveVideoActivityZ", "onPostExecute: live failedReason = " + failedReason);
				switch (failedReason) {
				// On success, Z-Wave updates are registered and started before the stream starts.
				case 0: // don't get fail reason code
					ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(LiveVideoActivityZ.this);
					ZwaveDeviceUpdateListener.instance().startAutoUpdate();
					connectStart();
					Log.i("LiveVideoActivityZ", "MODELID == " + modelID);

					// The two model ids are reconciled, and a positive id wins in either
					// direction. For example, cd.model_id 0 and modelID 131 both end as 131.
					// cd.model_id 135 with modelID -1 both end as 135.
					if (cd.model_id <= 0) cd.model_id = modelID;
					if (cd.model_id > 0) modelID = cd.model_id;

					if (PTZSupportedLevel() > 0) {
						checkPtzStatusAgagin = true;

					}
					// Temperature support needs one of these models, the global chart flag and bit
					// 0 of function_bits[1]. Other models always clear the flag.
					if (cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 113 || cd.model_id == 132 || modelID == 141 || cd.model_id == 142 || cd.model_id == 111) {
						if (NewHomeListPage.support_temperatur_chart && (1 == (cd.function_bits[1] & (byte) 0x01))) {
							support_temperature = true;
						}
					}

					else
						support_temperature = false;

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					// streamingType 1 enables the speaker icon (state 0, not yet on) for any
					// model. Otherwise it depends on the model list or support_speaker, and falls
					// to -1 (no speaker).
					if (1 == cd.streamingType) audio_supported_state = 0;

					else if (cd.model_id == 101 || cd.model_id == 102
							|| cd.model_id == 26
							|| cd.model_id == 25
							|| cd.model_id == 24
							|| cd.model_id == 23
							|| cd.model_id == 132
							|| cd.model_id == 131
							|| cd.model_id == 133
							|| cd.model_id == 134
							|| cd.model_id == 113
							|| cd.model_id == 114
							|| cd.model_id == 135
							|| cd.model_id == 136
							|| cd.model_id == 151
							|| cd.model_id == 152
							|| cd.model_id == 142
							|| cd.model_id == 141
							|| cd.model_id == 111
							|| cd.model_id == 112
							|| cd.model_id == 121
							|| cd.model_id == 110
							|| cd.model_id == 201
							|| cd.model_id == 221
							|| cd.model_id == 202
							|| cd.model_id == 210
					) audio_supported_state = 0;
					else if (cd.support_speaker == 1) audio_supported_state = 0;
					else audio_supported_state = -1;

					// Bit 3 (mask 8) of function_bits[1] marks Z-Wave support. The flag goes on
					// the gateway's data when there is one, otherwise on this camera.
					if (NewHomeListPage.support_Zwave && 8 == (cd.function_bits[1] & 8))
					{
						if (gatewayCameraData != null) {
							gatewayCameraData.support_zwave = 1;
						}
						else
							cd.support_zwave = 1;

					}
					Log.i("LiveVideoActivityZ", "Streaming type === " + cd.streamingType);

					// A resultCode of 1 marks a successful connection. The failure branches set
					// negative codes.
					resultCode = 1;

					// https update
					if (CameraUtils.isSupportHttpUpgrade(cd.function_bits)) {
						support_http_auto_upgrade = true;

					}

					// A stored password that decrypts to the default makes the user change it
					// first. Z-Wave info is then skipped. Because of the else-if, the firmware
					// prompt is also skipped for this session.
					if (AESUtils.encryptDecryptString(cd.password).equalsIgnoreCase("ipcam")) {
						// 發現仍為預設密碼就給予提示，不獲取zwave資訊
						dontGetZwaveInfo = true;

						AlertCustomDialog.positiveClick  click = (dlg,which) -> {
							// If admin credentials are already saved, the change dialog opens
							// directly. Otherwise they are collected first and saved, still
							// encrypted, on cd.
							if (cd.save_account != null && cd.save_password != null)
								showDialog(1);
							else {
								AccountDialog d = new AccountDialog(LiveVideoActivityZ.this, new AccountDialog.Callback() {
									@Override
									public void onPositiveButton(String account, String password) {
										Admin_data[0] = AESUtils.encryptDecryptString(account);
										cd.save_account =Admin_data[0];
										Admin_data[1] = AESUtils.encryptDecryptString(password);
										cd.save_password = Admin_data[1];
										showDialog(1);
									}
									@Override
									public void onNegativeButton() {

									}
								});
								d.createDialog().show();
							}
						};

						MsgDialog msgDialog = new MsgDialog(LiveVideoActivityZ.this,(int)(R.string.lvideo_for_gen_change_pw_title),(int)R.string.lvideo_for_gen_change_pw,false,(int)(R.string.ok),click);
						msgDialog.Show();

					} else if (firmwareUpgradeParser.canUpdateFW(cd.clientModelID, String.valueOf(cd.firmware_version)) && viewModel.getFwRemind(cd.camId)) {

						// Handle auto firmware upgrade
						String camId = cd.camId;

						FirmwareUpgradeHelper.onCallBack callBack = new FirmwareUpgradeHelper.onCallBack() {
							@Override
							public void upgradeFinish() {
								Log.e("FwDebug", "call upgrade finish callBack");
								viewModel.updateFwVer(cd.camId, firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
								finish();

							}

							@Override
							public void pressCancel() {
								viewModel.disableFwRemind(cd.camId);
							}
						};
						firmwareUpgradHelper = new FirmwareUpgradeHelper(LiveVideoActivityZ.this, camId, callBack);

					}

					break;
				// Every failure stops and releases the shared static audio track and sets it to
				// null, so later code sees that no audio is playing.
				default: {
					// 失敗統一關閉voice
					try {
						if (audioPlayer != null) {
							audioPlayer.flush();
							audioPlayer.stop();
							audioPlayer.release();
							audioPlayer = null;
						}
					} catch (IllegalStateException exc) {
						exc.printStackTrace();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					// A decoded fail code takes priority. Its text is shown and the method returns
					// before resultCode is set, and back navigation runs on dismiss.
					if (failTypeData.hasFailCode) {

						String titile = getResources().getText(R.string.warning).toString();
						String msg = FailCodeConverter.toString(getResources(), failTypeData.failReason);

						new MessageDialog(LiveVideoActivityZ.this, titile, msg).setCallback(which -> onBackPressed()).show();
						return;
					}

					Log.i("DevDebug", "onPostExecute: show error msg -> fail reason = " + failedReason);

					// Each reason maps to a result code and a message. Reasons 15 and 27 share -6
					// and the access-denied text, and unknown reasons give -1.
					switch (failedReason) {
					case 1: // wrong password
						resultCode = -2;
						errId = R.string.lvideo_password_error;
						break;
					case 2: // too many users
						resultCode = -4;
						errId = R.string.lvideo_user_full;
						break;
					case 3: // camera offline
						resultCode = -3;
						errId = R.string.lvideo_camera_offline;
						break;
					case 7: // reject streaming
						resultCode = -5;
						errId = R.string.lvideo_reject;
						break;
					case 15: // Video access denied
						resultCode = -6;
						errId = R.string.lvideo_access_denied;
						break;
					case 27: // AV Login Limitaion
						resultCode = -6;
						errId = R.string.lvideo_access_denied;
						break;
					default:
						resultCode = -1;
						errId = R.string.lvideo_connection_failed;

					}

					Log.e("LiveVideoActivityZ", "Faield reason = " + failedReason + ". errId = " + errId);

					// For an offline camera the phone's own network is checked first. The camera
					// error is shown only if the phone is connected; otherwise a no-internet
					// notice is shown.
					if (failedReason == 3) // if camera offline, then check whether the phone has network
					{

						NetworkManager.StatusListener listener = connected -> {
								if (connected) {
									// The network callback posts to the main looper, so that
									// dialog work runs on the UI thread.
									new Handler(getMainLooper()).post(() -> {
										if (dialog.isShowing())
											dialog.dismiss();

										AlertCustomDialog.positiveClick  click2 = (dlg,which) -> {
											if(dialog_handler != null)
												dialog_handler.removeCallbacksAndMessages(null);

											unRegisterUpdateListener();
											end_6666 = true;
											end = true;
											System.runFinalization();
											Runtime.getRuntime().gc();					
											System.gc();
											finish();
										};

										// errId is final so that this posted lambda can capture
										// it.
										md = new MsgDialog(LiveVideoActivityZ.this,(int)(errId),(int)R.string.null_string,false,(int)(R.string.ok),click2);

										if (!isFinishing()) {
											md.Show();
										}

									});
								} else {
									// no network

									new Handler(getMainLooper()).post(() -> {
										// close tips

										if (dialog.isShowing())
											dialog.dismiss();

										showNotInternet();

									});
								}
						};
						NetworkManager networkManager = new NetworkManager(listener);
						networkManager.checkNetwork();
					}

					// 密碼錯誤彈出視窗讓使用者輸入密碼
					else if (failedReason == 1) {
						if (dialog.isShowing())
							dialog.dismiss();
						if (!isFinishing()) {
							ChangeErrorPWDialog.Callback callback = new ChangeErrorPWDialog.Callback() {
								@Override
								public void onPositiveButton(String newPassword) {
								viewModel.updateVideoPasswordByCamId(cd.camId, AESUtils.encryptDecryptString(newPassword.getBytes()));
								LiveVideoActivityZ.this.finish();
								}

								@Override
								public void onNegativeButton() {
									LiveVideoActivityZ.this.finish();
								}
							};

							ChangeErrorPWDialog cpd = new ChangeErrorPWDialog(LiveVideoActivityZ.this,callback);
							cpd.createDialog().show();


						}

					}
					else {

						if (dialog.isShowing())
							dialog.dismiss();

						// For other errors, OK clears pending dialog_handler messages before
						// finishing, so none fire after the activity closes.
						AlertCustomDialog.positiveClick  click = (dlg,which) -> {
							if(dialog_handler != null)
								dialog_handler.removeCallbacksAndMessages(null);
							unRegisterUpdateListener();
							end_6666 = true;
							end = true;

							System.runFinalization();
							Runtime.getRuntime().gc();			
							System.gc();
							finish();
						};

						 md = new MsgDialog(LiveVideoActivityZ.this,(int)(errId),(int)R.string.null_string,false,(int)(R.string.ok),click);

						if (!isFinishing()) {
							md.Show();
						}
					}

				}
				} // switch failedReason

			}
		} // function end onPostExecute();

		/**
		 * These helpers pause audio while a password dialog is open. The track is paused, not
		 * released, so it can resume.
		 */
		private void showKeyboardAndShowDialog(DialogInterface dialog, int which) {
			showKeyboard();
			showDialog(1);
			if (audioPlayer != null) {

				audioPlayer.pause();
			}
		}

		private void showKeyboardAndShowDialogAgain(DialogInterface dialog, int which) {

			showKeyboard();
			showDialog(1);
			if (audioPlayer != null) {

				audioPlayer.pause();
			}
		}

		private void showKeyboardAndAccountDialog(DialogInterface dialog, int which) {
			showKeyboard();
			showKeyboard();
			if (cd.save_account != null && cd.save_password != null)
				showDialog(1);
			else {
				AccountDialog d = new AccountDialog(LiveVideoActivityZ.this, new AccountDialog.Callback() {
					@Override
					public void onPositiveButton(String account, String password) {
						Admin_data[0] = AESUtils.encryptDecryptString(account);
						cd.save_account =Admin_data[0];
						Admin_data[1] = AESUtils.encryptDecryptString(password);
						cd.save_password = Admin_data[1];
						showDialog(1);
					}
					@Override
					public void onNegativeButton() {

					}
				});
				d.createDialog().show();
			}
		}

		/**
		 * This helper pauses audio, then triggers the disconnect button's own click handling.
		 */
		private void pauseAndDisconnect(DialogInterface dialog, int which) {
			if (audioPlayer != null) {

				audioPlayer.pause();
			}

			disconnect.performClick();
		}
	}

}
