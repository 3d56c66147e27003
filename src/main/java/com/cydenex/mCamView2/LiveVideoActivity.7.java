package com.cydenex.mCamView2;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class LiveVideoActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener,
		SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {

	private static final int set_password_dialog = 1;

	static AudioTrack audioPlayer = null;

	private LiveLoadingWheel dialog;
	ProgressDialog mDialog2;
	private ProgressDialog mCustomProgressDialog;

	boolean change_network_show_disconnect = false;
	boolean start_rendering = false;
	boolean end = false;
	boolean show_buffer_progress = false;
	boolean show_disconnect_dialog;
	int upgrade_failedReason = -1;

	CameraData cd;
	int status, percentage;

	String new_IPCPW = null;
	String new_IPCPW_confirm = null;

	LinearLayout dotLayout;
	ImageView[] dotViews;
	Typeface font;
	ViewPagerListen mViewPager;
	TextView pan_tilt_control_status;
	TextView resolution_status;
	TextView video_audio_status;
	View v2;
	View view;
	View view2;
	Handler mmmHandler = null;

	public static int settings_channel_number = 13;

	/**
	 * Builds a status query for one camera ID and sends it as a UDP datagram to the local port
	 * 6037 on a background thread. It always returns 0 at once, so the caller learns nothing about
	 * whether the send worked.
	 */
	public static int sendCheckOneCamIDsOnlineStatusRequst(
			final String camIDforCheck) {

		Thread thread = new Thread() {
			public void run() {

				// A null or wrong-length ID is only logged and the thread goes on. A null ID then
				// throws at getBytes below, and an ID shorter than 9 bytes makes the arraycopy
				// throw IndexOutOfBoundsException.
				if (null == camIDforCheck || 9 != camIDforCheck.length()) {
					Log.e("LiveVideoActivity",
							"sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9");
				}

				// The layout is 22 bytes in all: a 0xab 0xcd marker, a two-byte payload length of
				// 18, then the fields, and the nine ID bytes at offsets 11 to 19.
				final byte[] CheckLanOnlineStatusPkt = new byte[] {
						(byte) 0xab,
						(byte) 0xcd,
						(byte) 0x00,
						(byte) 18, // Payload Len

						(byte) 0x01,

						(byte) 19,
						(byte) 1,
						(byte) 1,
						(byte) settings_channel_number,
						(byte) 2,
						(byte) 10,

						// CamID, copied in below (9 bytes)
						0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,

						(byte) 0,
						(byte) 0xFE };

				// The ID is written over the nine zero bytes that start at offset 11. That space
				// is fixed, so the copy length has to stay at 9.
				System.arraycopy(camIDforCheck.getBytes(),
						0, // srcPos
						CheckLanOnlineStatusPkt, // dest
						11, // destPos
						9); // length

				try (DatagramSocket serverSocket = new DatagramSocket()) {
					InetAddress IPAddress = InetAddress
							.getByName("127.0.0.1");
					// The length 22 must match the array size, or the trailing bytes are dropped.
					DatagramPacket sendPacket = new DatagramPacket(
							CheckLanOnlineStatusPkt,
							22,
							IPAddress, 6037);

					try {
						serverSocket.send(sendPacket);
						if (NewHomeListPage.Debug_only) {
							Log.i("LiveVideoActivity", String.format(
									"Get CamID %s online status request sent!",
									camIDforCheck));
						}
					} catch (IOException ie) {
						Log.e("LiveVideoActivity", "IOException, ie = " + ie.toString());
					} catch (NullPointerException npe) {
						Log.e("LiveVideoActivity",
								"NullPointerException, ie = " + npe.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + uhe.toString());
				} catch (SocketException se) {
					Log.e("LiveVideoActivity", "UnknownHostException, uhe = " + se.toString());
				}

			}
		};
		thread.start();
		return 0;
	}

	int isMicControl(byte[] dca_message, int len) {
		// The high length byte is used as a signed value here, so a byte of 0x80 or more gives a
		// negative length and the loop below never runs.
		int payload_len = (dca_message[2] << 8) + dca_message[3];
		int i = 6, ret;
		ret = -1;
		// The record fields start at offset 6. Each record is a type byte, an unsigned length byte
		// and then the value. The i + 2 bound makes sure the first value byte exists.
		while (i < payload_len && i + 2 < dca_message.length) {
			switch (dca_message[i]) {
			case (byte) 0xB1:
				// Only the first value byte is used. When several 0xB1 records are present, each
				// one posts a message, and the last one decides the return value.
				ret = dca_message[i + 2];
				// This throws if no handler has been assigned.
				Message msg = mmmHandler.obtainMessage();
				msg.what = ret;
				msg.sendToTarget();
				break;

			default:
				Log.e("LiveVideoActivity",
						String.format("unknown variable 0x%x", dca_message[i]));
				break;
			}
			// This skips the type byte, the length byte and the value. For example, a record at
			// offset 6 with a length of 1 moves i to 9.
			i = i + Utility.toUnsigned(dca_message[i + 1]) + 2;
		}
		return ret;
	}

	int upgrade_responseCode;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any loading wheel that is showing is closed before another dialog is built, so the two
		// never overlap.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Every dialog except the local video notice (id 12) stops the buffer progress and drops
		// the static audio player reference.
		if (id != 12) {
			show_buffer_progress = false;
			audioPlayer = null;
		}

		switch (id) {
		case 1:
			LayoutInflater inflater_setpw = LayoutInflater
					.from(LiveVideoActivity.this);
			final View textEntryView_setpw = inflater_setpw.inflate(
					R.layout.set_password_dialog, null);
			final EditText ipcam_pw = (EditText) textEntryView_setpw
					.findViewById(R.id.set_ipcam_password);
			final EditText ipcam_pw_confirm = (EditText) textEntryView_setpw
					.findViewById(R.id.set_ipcam_password_confirm);
			return new AlertDialogiOSLike(LiveVideoActivity.this)

					.setView(textEntryView_setpw)
					.setCancelable(false)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									new_IPCPW = ipcam_pw.getText().toString()
											.trim();
									new_IPCPW_confirm = ipcam_pw_confirm
											.getText().toString();
									// The password is trimmed before these checks but the
									// confirmation is not, so a password with surrounding spaces
									// fails the equals test below.
									if (new_IPCPW.length() == 0) {
										MsgDialog msg = new MsgDialog(
												LiveVideoActivity.this,
												R.string.warning,
												R.string.admin_video_pw_not_empty,
												false,
												R.string.ok,
												(dialog12, which) -> {
													showKeyboard();
													showDialog(set_password_dialog);
												});

										try {
											msg.Show();
										} catch (WindowManager.BadTokenException e) {
											Log.i("LiveVideoActivity",
													"BadTokenException" + e);
										}
									} else if (new_IPCPW.length() > 18
											|| new_IPCPW_confirm.length() > 18) {
										MsgDialog msg = new MsgDialog(
												LiveVideoActivity.this,
												R.string.warning,
												R.string.admin_video_pw_too_long,
												false,
												R.string.ok,
												(dialog1, which) -> {
													showKeyboard();
													showDialog(set_password_dialog);
												});
										try {
											msg.Show();
										} catch (WindowManager.BadTokenException e) {
											Log.i("LiveVideoActivity",
													"BadTokenException" + e);
										}
									} else if (new_IPCPW
											.equals(new_IPCPW_confirm)
											&& !new_IPCPW
													.equals(defalutPassword)) {
										new SetOtherSettingsAdminlogTask()
												.execute(cd.camId);
									} else {
										if (new_IPCPW.equals("ipcam")) {
											MsgDialog msg = new MsgDialog(
													LiveVideoActivity.this,
													R.string.warning,
													R.string.gen_please_change_password_to_something_other_tnan,
													false,
													R.string.ok,
													(dialog1, which) -> {
														showKeyboard();
														showDialog(set_password_dialog);
													});
											try {
												msg.Show();
											} catch (WindowManager.BadTokenException e) {
												Log.i("LiveVideoActivity",
														"BadTokenException"
																+ e);
											}
										} else if (new_IPCPW.equals("samplecam")) {
											MsgDialog msg = new MsgDialog(
													LiveVideoActivity.this,
													R.string.warning,
													R.string.admin_login_pwConfirm_error,
													false,
													R.string.ok,
													(dialog1, which) -> {
														showKeyboard();
														showDialog(set_password_dialog);
													});
											try {
												msg.Show();
											} catch (WindowManager.BadTokenException e) {
												Log.i("LiveVideoActivity",
														"BadTokenException"
																+ e);
											}
										} else {
											MsgDialog msg = new MsgDialog(
													LiveVideoActivity.this,
													R.string.warning,
													R.string.admin_login_pwConfirm_error,
													false,
													R.string.ok,
													(dialog1, which) -> {
														showKeyboard();
														showDialog(set_password_dialog);
													});
											try {
												msg.Show();
											} catch (WindowManager.BadTokenException e) {
												Log.i("LiveVideoActivity",
														"BadTokenException"
																+ e);
											}
										}
									}
									((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
											.hideSoftInputFromWindow(
													ipcam_pw.getWindowToken(),
													0);
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
											.hideSoftInputFromWindow(
													ipcam_pw.getWindowToken(),
													0);
									System.runFinalization();
									Runtime.getRuntime().gc();
									System.gc();
									finish();
								}
							}).create();
		case 2:
			LayoutInflater inflater = LayoutInflater
					.from(LiveVideoActivity.this);
			final View textEntryView = inflater.inflate(
					R.layout.authentication_dialog, null);
			final EditText auth_admin_account = (EditText) textEntryView
					.findViewById(R.id.username_edit);
			final EditText auth_admin_pw = (EditText) textEntryView
					.findViewById(R.id.password_edit);
			return new AlertDialogiOSLike(LiveVideoActivity.this)
					.setTitle(R.string.authentication)
					.setView(textEntryView)
					.setCancelable(false)
					.setPositiveButton(R.string.ok,
							(dialog011, whichButton) -> {
								// An empty account name reopens this dialog. A non-empty one shows
								// the progress dialog (id 5), so mCustomProgressDialog has already
								// been built by the time setProgress is called on it.
								Admin_data[0] = auth_admin_account.getText()
										.toString();
								Admin_data[1] = auth_admin_pw.getText()
										.toString();
								if (!Admin_data[0].equals("")) {
									showDialog(5);
									// The progress starts from the last percentage read by
									// showupgrade, while the bar itself is reset to 0.
									mProgress = percentage;
									mCustomProgressDialog.setProgress(0);
									mProgressHandler.sendEmptyMessage(0);
								} else {
									MsgDialog msg = new MsgDialog(
											LiveVideoActivity.this,
											R.string.warning,
											R.string.authnotnull,
											false,
											R.string.ok,
											(dialog1, which) -> showDialog(2));

									try {
										msg.Show();
									} catch (WindowManager.BadTokenException e) {
										Log.i("LiveVideoActivity", "BadTokenException" + e);
									}
								}
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(
												auth_admin_account
														.getWindowToken(), 0);
							})
					.setNegativeButton(
							R.string.cancel,
							(dialog1, whichButton) -> {
								System.runFinalization();
								Runtime.getRuntime().gc();
								System.gc();
								finish();
							}).create();
		case 5:
			mCustomProgressDialog = new ProgressDialog(
					LiveVideoActivity.this,
					R.style.Theme_AppCompat_Light_Dialog_Alert);
			mCustomProgressDialog.setCancelable(false);
			mCustomProgressDialog
					.setTitle(R.string.upgrade_in_progress_please_do_not_close);
			mCustomProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mCustomProgressDialog.setMax(100);

			return mCustomProgressDialog;
		case 6:
			mDialog2 = new ProgressDialog(LiveVideoActivity.this,
					R.style.Theme_AppCompat_Light_Dialog_Alert);
			mDialog2.setCancelable(false);
			mDialog2.setMessage(getString(R.string.admin_reboot));
			// The reboot dialog closes the activity after a fixed 45 seconds, whatever the camera
			// reports.
			new android.os.Handler().postDelayed(new Runnable() {
				public void run() {
					mDialog2.dismiss();
					end = true;
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					finish();
				}
			}, 45000);

			return mDialog2;
		case 8:
			LayoutInflater inflater1 = LayoutInflater
					.from(LiveVideoActivity.this);
			final View textEntryView11 = inflater1.inflate(
					R.layout.authentication_dialog, null);
			final EditText auth_admin_account1 = (EditText) textEntryView11
					.findViewById(R.id.username_edit);
			final EditText auth_admin_pw1 = (EditText) textEntryView11
					.findViewById(R.id.password_edit);
			return new AlertDialogiOSLike(LiveVideoActivity.this)
					.setTitle(R.string.authentication)
					.setView(textEntryView11)
					.setCancelable(false)
					.setPositiveButton(R.string.ok,
							(dialog1, whichButton) -> {
								// Both fields go through AESUtils before they are stored. The
								// emptiness check is made on that result, not on the raw input.
								Admin_data[0] = AESUtils
										.encryptDecryptString(auth_admin_account1
												.getText().toString()
												.getBytes());
								Admin_data[1] = AESUtils
										.encryptDecryptString(auth_admin_pw1.getText()
												.toString()
												.getBytes());
								if (cd != null) {
									if (Admin_data[0] != null
											&& !Admin_data[0].equals("")) {
										new GetOtherSettingsSupportinfoTask()
												.execute(cd.camId);
									} else {
										MsgDialog msg = new MsgDialog(
												LiveVideoActivity.this,
												R.string.error,
												R.string.authnotnull,
												false,
												R.string.ok,
												(dialog12, which) -> showDialog(8));
										try {
											msg.Show();
										} catch (WindowManager.BadTokenException e) {
											Log.i("LiveVideoActivity", "BadTokenException" + e);
										}
									}
								} else {
									Log.e("LiveVideoActivity", "Error - CameraData is NULL");
								}
								((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
										.hideSoftInputFromWindow(
												auth_admin_account1
														.getWindowToken(), 0);
							})
					.setNegativeButton(
							R.string.cancel,
							(dialog1, whichButton) -> ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(
											auth_admin_account1
													.getWindowToken(), 0)).create();
		case 12:
			LayoutInflater show_sdcard_inflater = LayoutInflater
					.from(LiveVideoActivity.this);
			View show_sdcard_layout = show_sdcard_inflater.inflate(
					R.layout.show_video_local_dialog, null);
			final CheckBox noShowDialog = (CheckBox) show_sdcard_layout.findViewById(R.id.no_show_dialog);
			TextView show_video_tv = (TextView)show_sdcard_layout.findViewById(R.id.player_1);
		    ImageSpan image = new ImageSpan(this, R.drawable.btn_playback);
		    Resources res = getResources();
		    String text = res.getString(R.string.mcamview2_show_video_local_dialog);
		    // The ImageSpan is created, but it is never attached to the text.
		    Spannable spannable = new SpannableString(text);
		    show_video_tv.setText(spannable);
			return new AlertDialogiOSLike(LiveVideoActivity.this)
			.setView(show_sdcard_layout)
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							if(noShowDialog.isChecked()){
								AppUtils.noShowDialog(LiveVideoActivity.this);
							}
						}
					})
			.setCancelable(false)
			.create();
		}
		return null;
	}

	/**
	 * Packs the int big-endian. For example, 0x01020304 gives the bytes 01 02 03 04.
	 */
	public byte[] toByteArray(int value) {
		byte[] ret_buffer = new byte[4];
		for (int i = 3; i > -1; i--) {
			ret_buffer[i] = new Integer(0xFF & value).byteValue();
			value = value >> 8;
		}
		return ret_buffer;
	}

	String[] Admin_data = new String[2];

	private int mProgress;
	private Handler mProgressHandler;

	/**
	 * Walks the same record layout as isMicControl. Type 0x09 is the response code, 0x0A is the
	 * failure reason, 0x1E is the status and 0x1F is the percentage.
	 */
	int showupgrade(byte[] dca_message, int len) {
		status = 0;
		int payload_len = (dca_message[2] << 8) + dca_message[3];
		int i = 6;
		while (i < payload_len && i + 2 < dca_message.length) {
			switch (dca_message[i]) {
			case (byte) 0x09:
				upgrade_responseCode = dca_message[i + 2];
				Log.i("LiveVideoActivity", "upgrade_responseCode == " + upgrade_responseCode);
				break;
			case (byte) 0x0A:
				upgrade_failedReason = dca_message[i + 2];
				Log.i("LiveVideoActivity", "upgrade_failedReason == " + upgrade_failedReason);
				break;
			case (byte) 0x1E:
				// When no failure reason has been seen yet, any non-zero status is changed to 5,
				// and the reason is set to 1. Because of that, later calls take the else branch,
				// which resets the percentage to -1 and passes the raw status through.
				if (-1 == upgrade_failedReason) {
					status = dca_message[i + 2];
					if (0 != status) {
						status = 5;
					}
					upgrade_failedReason = 1;
				} else {
					percentage = -1;
					status = dca_message[i + 2];
				}
				Log.i("LiveVideoActivity", "upgrade_status == " + status);
				break;
			case (byte) 0x1F:
				percentage = dca_message[i + 2];
				Log.i("LiveVideoActivity", "percentage == " + percentage);
				break;
			}
			i = i + Utility.toUnsigned(dca_message[i + 1]) + 2;
		}
		Log.i("LiveVideoActivity", "upgrade status = " + status);
		return status;
	}

	/**
	 * This reads the first 8 bytes as a little-endian long. It throws BufferUnderflowException if
	 * fewer than 8 bytes are given.
	 */
	static public long byteArrayTolong(byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return buffer.getLong();
	}

	Button disconnect;
	List<View> viewList;
	String defalutPassword;
	int currentPage = 0;

	/**
	 * Adds one dot per page and sets its tag to the page index, which onClick reads back. Calling
	 * it again adds another set of dots to the layout.
	 */
	public void initDot() {
		dotViews = new ImageView[viewList.size()];
		for (int i = 0; i < dotViews.length; ++i) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			ImageView imageView = new ImageView(LiveVideoActivity.this);

			imageView.setBackground(getResources().getDrawable(R.drawable.dot));
			imageView.setLayoutParams(params);
			dotLayout.addView(imageView);

			dotViews[i] = (ImageView) dotLayout.getChildAt(i);
			dotViews[i].setBackground(getResources().getDrawable(R.drawable.dot_off));
			dotViews[i].setOnClickListener(this);
			dotViews[i].setTag(i);
		}

		currentPage = 0;
		// This needs at least one page, or indexing dotViews[0] throws.
		dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_on));
	}

	/***
	 * set pager current point
	 * 
	 * @param position
	 */
	public void setCurrentPage(int position) {
		Log.i("LiveVideoActivity", "setCurrentPage position = " + position);
		if (position < 0 || position >= viewList.size())
			return;

		mViewPager.setCurrentItem(position);
		mViewPager.getAdapter().notifyDataSetChanged();
	}

	/***
	 * set current dot
	 * 
	 * @param positon
	 */
	public void setCurrentDot(int positon) {
		// Selecting the page that is already current does nothing. The caller must update
		// currentPage after this call so the next change turns the right dot off.
		if (positon < 0 || positon > viewList.size() - 1 || currentPage == positon) {
			return;
		}

		dotViews[positon].setBackground(getResources().getDrawable(R.drawable.dot_on));
		dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_off));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Log.i("LiveVideoActivity", "onPageScrollStateChanged");

	}

	@Override
	public void onPageSelected(int position) {
		Log.i("LiveVideoActivity", "onpageselected = " + position);

		setCurrentDot(position);
		currentPage = position;

	}

	@Override
	public void onClick(View v) {
		Log.i("LiveVideoActivity", "onclick");

		// Only views whose tag is an Integer should use this listener. The dots set that tag in
		// initDot.
		int position = (Integer) v.getTag();
		setCurrentPage(position);
		setCurrentDot(position);
		currentPage = position;

	}

	public void showZwaveRoomUI() {
		viewList.add(v2);
		// This assumes the new view ends up at index 1, so the list must hold exactly one page
		// before the add.
		view2 = (View) viewList.get(1);
		mViewPager.getAdapter().notifyDataSetChanged();
		video_audio_status = (TextView) view2.findViewById(R.id.videoFps_liveVideo);
		pan_tilt_control_status = (TextView) view2.findViewById(R.id.panTiltSupport_liveVideo);
		resolution_status = (TextView) view2.findViewById(R.id.resolution_liveVideo);
		resolution_status.setText(getString(R.string.resolution) + " : ");
		font = AppUtils.getTypefaceByCustom(getAssets());
		initDot();
	}

	/**
	 * Returns -1 for a short message or a wrong marker, -2 for a version byte other than 1, 0 when
	 * the response code is 0, and otherwise the failure reason. A missing response code record
	 * defaults to 1, which counts as a failure.
	 */
	int parse_fail_code(byte[] dca_message) {
		if (dca_message == null || dca_message.length < 7) {
			Log.e("LiveVideoActivity", "message too short");
			return -1;
		}
		if ((byte) 0xab != dca_message[0] || (byte) 0xcd != dca_message[1]) {
			Log.e("LiveVideoActivity", String.format(
					"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
					dca_message[0], dca_message[1]));
			return -1;
		}

		if (1 != dca_message[6]) {
			Log.e("LiveVideoActivity", String.format("message format version %d incorrect",
					dca_message[6]));
			return -2;
		}

		// Unlike the other parsers, both length bytes are read unsigned here.
		int payload_len = (Utility.toUnsigned(dca_message[2]) << 8)
				+ Utility.toUnsigned(dca_message[3]);
		byte responseCode = 1;
		byte failedReason = 1;
		int i = 6;
		while (i < payload_len && i + 2 < dca_message.length) {
			switch (dca_message[i]) {
			case (byte) 0x09:
				responseCode = dca_message[i + 2];
				break;
			case (byte) 0x0A:
				failedReason = dca_message[i + 2];
				break;
			}
			i = i + Utility.toUnsigned(dca_message[i + 1]) + 2;
		}
		Log.d("LiveVideoActivity", "Parse done!");
		if (0 == responseCode) {
			byte modelID = 0;
			Log.i("LiveVideoActivity", String.format("Play success! modelID = %d", modelID));
			return 0;
		} else {
			Log.e("Qoo", String.format(
					"responseCode = %d, failedReason = %d",
					responseCode, failedReason));
			return failedReason;
		}

	}

	@Override
	public void networkAvailable() {
		if (this.isFinishing()) {
			return;
		}
		change_network_show_disconnect = false;
		if (start_rendering) {
			start_rendering = false;
			change_network_show_disconnect = true;
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			showFailDialog(getResources().getString(R.string.disconnect));
			if (!this.isFinishing()) {
				show_disconnect_dialog = true;
				try {
					if (audioPlayer != null) {
						audioPlayer.flush();
						audioPlayer.stop();
						audioPlayer.release();
						audioPlayer = null;
					}
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
				}

			}
			Log.d("LiveVideoActivity", "Check network again!!  "
					+ NetworkStateReceiver.connetced_name);
		}
	}

}
