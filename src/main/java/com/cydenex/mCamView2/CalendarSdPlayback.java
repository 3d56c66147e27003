/*
 * Shows a month calendar of recordings kept by the camera (SD card, NAS or time lapse, as chosen
 * by playback_status) by exchanging UDP messages with a service on the loopback address.
 * onCreateView starts one thread that listens on port 6038 and another that polls the native layer
 * until the network is up; handler message 2 then runs GetSdCardInfoTask, which sends the list
 * request to port 6037. Replies are parsed on the listener thread by isSdCardInfo, and on the end
 * tag save_sd_files turns the collected timestamps into calendar entries while checkIconFileDelete
 * removes stale thumbnails. UI work goes back through mHandler, whose message codes tie the
 * threads together; a failure code shows an alert and pops the fragment. Tapping a marked day
 * opens SdCardPlayBack for that date.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mustafaferhan.CalendarAdapter;
import com.mustafaferhan.MFCalendarView;
import com.mustafaferhan.onMFCalendarViewListener;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.OtherSettingsScheduleSdCardData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.playbackData;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.util.EncodingUtils;

/**
 * Connectivity callbacks from NetworkStateReceiver only show or time out the progress dialog; the
 * list request itself is driven by the native connection poll.
 */
public class CalendarSdPlayback extends SVFragment implements NetworkStateReceiver.NetworkStateReceiverListener {

    private NetworkStateReceiver networkStateReceiver;
    MFCalendarView cv;
    String sd_date_str;
    String replaced_final;
    DateFormat datePattern;
    String sd_date_ymd;
    Calendar day;
    
	RelativeLayout faceLayout;
    String check_time;
    ExpandableListAdapter mAdapter; 
    String[][] sd_card_play_back_data;
    TextView sd_card_ui;
	Button edit_bt;
    int[] roid;
	long delete_file_name;
	Activity sd_self;
	int dialogTitle;

	OtherSettingsScheduleSdCardData ossscd;
    ImageView ivBackward, ivForward;
	int minSwipeDistance = 10;
	GestureDetector mGestureDetector;
	ZwaveShareData shareData = ZwaveShareData.instance();
	int sd_size;
	int ymd_sd_size;
    OtherSettingsScheduleSdCardData ossscd_set = new OtherSettingsScheduleSdCardData();
	boolean change_network_show_disconnect = false;
	boolean network_is_connected = false;
	
	public CustomProgressDialog dialog = null;
    CameraData cd = null;
    String _TAG = "CalendarSdPlayback";
    /**
     * Error reason from the last 0x0a tag plus 10; 0 means no reason was received, and any nonzero
     * value forces the failure alert in handler cases 9, 10 and 242.
     */
    int failedReason = 0;
    String Admin_data[] = new String[2];
    /**
     * Once set, popBackStackCalendar does nothing, so the fragment is popped at most once.
     */
    boolean isBackPressForException = false;
    /**
     * Copied from PlaybackList.playbackType in onCreateView: 0 is SD card, 1 NAS and 2 time lapse,
     * as the request byte and the dialog strings map it.
     */
    int playback_status = 0;
	Context mContext;

    /**
     * Opens SdCardPlayBack with the tapped day passed in the "playbackDate" extra; it is only
     * called for days the calendar adapter lists.
     */
    public void goPlaybackList(String file_date) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("playbackDate", file_date);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), SdCardPlayBack.class);
        startActivity(intent);
    }
    
	/**
	 * Last value from the native connection poll; the poll thread keeps running while it stays 0.
	 */
	int network_connection = 0;
	int ii = 0;
	/**
	 * Set by the failure cases to end the port 6038 receive loop.
	 */
	boolean end_60038 = false;
	Handler mHandler = null;
	int file_end = -1;
	int ymd_size = 0;
	int g_size = 0;
	/**
	 * -1 while save_sd_files is idle; during a run it holds the list size, and it is reset to -1
	 * at the end.
	 */
	int sd_card_total_size = -1;
	int s_size = 0;
	int expandFlag = -1;
	int old_group_flag = -1;
	Message msg = null;
	boolean time_out_show = false;
	boolean sd_list_parse_success = false;
	boolean edit_status = false;
	boolean edit_tag = false;
	ArrayList<sd_card_time> sd_time_array = new ArrayList<sd_card_time>();
	ArrayList<sd_card_list> SDCARDLIST = new ArrayList<sd_card_list>();
	/**
	 * Nulling this field ends the listener loop once its current receive returns or times out,
	 * which handler cases 104 and 9/10/242 rely on.
	 */
	DatagramSocket socket_6038 = null;
	long change_network_delay_time = 8000;
	/**
	 * Timeouts allowed before failure: each 40 s receive timeout with a positive count posts 153,
	 * which decrements it, so starting from 1 the second timeout posts code 10 unless the list has
	 * parsed. Set to 0 on success, on an error reason and on a zero status.
	 */
	int resend_count = 1;
	boolean parse_done = false;
	boolean show_check_network_dialog = true;
	Handler dismissDialogHandler;
	/**
	 * Rebuilt empty by each GetSdCardInfoTask run; save_sd_files adds to them, so a request must
	 * have started before the end tag arrives.
	 */
	private List<String> groups = null;
	private List<List<String>> children = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The dialog and mHandler are created before either thread starts, because both threads
		// post through mHandler and the handler cases use the dialog.
		View rootView = inflater.inflate(R.layout.calendar, container, false);
		
		Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup buttonLayout = (ViewGroup)rootView.findViewById(R.id.relayout);
        shareData.setFont(buttonLayout, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
		cd = shareData.cd_for_camList_item;
        dialog = CustomProgressDialog.createDialog(getActivity());
        playback_status = PlaybackList.playbackType;
		dialog.show();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// Redraw: the calendar reloads its playback data at once, then 600 ms later
					// refreshes, drops the progress dialog and clears pending dismiss callbacks.
					case -1:
						cv.updatePlaybackFile();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								cv.refreshUI();
								if (dialog.isShowing())
									dialog.dismiss();

                                if(dismissDialogHandler != null)
                                dismissDialogHandler.removeCallbacksAndMessages(null);
							}
						}, 600);
						break;
					case 2: { // network connected, request the recorded file list
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								new GetSdCardInfoTask().execute(cd.camId);
							}
						}, 1500);
					}
					break;
					// Failure path: 242 comes from a 0xF2 packet and 10 from an error-reason tag
					// or a final timeout. It stops the listener, clears pending handler work and
					// picks the alert text.
					case 242:
					case 9:
					case 10: {
						if (dialog.isShowing())
							dialog.dismiss();
						end_60038 = true;
						if (socket_6038 != null) {
							socket_6038 = null;
						}
						if (dismissDialogHandler != null) {
							dismissDialogHandler.removeCallbacksAndMessages(null);
						}
						if (mHandler != null) {
							mHandler.removeCallbacksAndMessages(null);
						}

						if (networkStateReceiver != null)
							getActivity().unregisterReceiver(networkStateReceiver);
						int failRsId = R.string.playback_unavailable;
						// received error reasons are offset by 10
						switch (failedReason) {
							// For example a received reason 20 or 21 arrives as 30 or 31 and
							// selects the no-recordings text; reason 1 (11) means a wrong
							// password, and reason 19 (29) reports removal except for NAS
							// playback.
							case 30:
							case 31:
								failRsId= R.string.no_recorded_files;
								break;
							case 11:
								failRsId = R.string.lvideo_password_error;
								break;
							case 29:
								if (playback_status!= 1) {
									failRsId = R.string.playback_removed;
								}
								break;
						}
						// The alert appears when the list never parsed while the fragment is
						// visible, or whenever a reason arrived; both its button and its cancel
						// path leave through popBackStackCalendar.
						if( (!sd_list_parse_success && isVisible()) || failedReason != 0) {
							try {
								new AlertCustomDialog(getActivity())
										.setMessage(
												setDialogContentString(playback_status) + getResources().getString(failRsId)
										)
										.setPositiveButton(R.string.ok, (dialogInterface, which) -> popBackStackCalendar())
										.overrideCustomCancelListener(cancelDialog -> {
											cancelDialog.dismiss();
											popBackStackCalendar();
										})
										.create().show();
							} catch (WindowManager.BadTokenException e) {
								Log.i(_TAG, e.toString());
							} catch (NullPointerException e) {
								Log.i(_TAG, e.toString());
							} catch (IllegalArgumentException e) {
								Log.i(_TAG, e.toString());
							}
						}
					}
						break;
					// Reply to a delete request: leave edit mode and fetch the list again so the
					// calendar matches the device.
					case 157: {
						if (dialog.isShowing())
							dialog.dismiss();
						edit_status = false;
						edit_tag = false;
						new GetSdCardInfoTask().execute(cd.camId);
						Log.i(_TAG, "GSS_MSG_SDCARD_DELETE_REP end ");
					}
						break;

					// List fully parsed: zeroing resend_count stops timeout retries, and nulling
					// the socket lets the listener loop exit.
					case 104:
						resend_count =0;
						sd_list_parse_success = true;
						Log.i(_TAG, "GSS_VAR_RECORDED_FILE_LIST_END end ");
						if (socket_6038 != null) {
							socket_6038 = null;
						}
						break;

					case 153: // resend count
						resend_count--;
						break;
				}
				super.handleMessage(msg);
			}
		};

		// Listener thread: each datagram is one reply, with its message type at byte 5 after the
		// magic, length and version bytes.
		new Thread() {
			@Override
			public void run() {
				try {
					Log.i(_TAG, "Thread listen on 6038 start!");
					// 1 MiB, used both for the packet buffer and the socket receive buffer, so a
					// long file list fits in one datagram.
					int buf_len = 1048576;
					byte[] Buffer = new byte[buf_len];
					int msg_type = 0;
					DatagramPacket packet = new DatagramPacket(Buffer, Buffer.length);
					Log.i(_TAG, "buf len" + buf_len);
					if (socket_6038 == null) {
						try {
							// allow reuse of the local port
							socket_6038 = new DatagramSocket(null);
							socket_6038.setReuseAddress(true);
							socket_6038.setBroadcast(false);
							socket_6038.bind(new InetSocketAddress(6038));
							// The 40 s timeout makes receive throw an InterruptedIOException,
							// which drives the retry logic below.
							socket_6038.setSoTimeout(40000);
							socket_6038.setReceiveBufferSize(buf_len);
						} catch (SocketException e) {
							// A bind failure posts a message once and marks
							// isBackPressForException, so later popBackStackCalendar calls do
							// nothing.
							if (!isBackPressForException) {
								isBackPressForException = true;
								Log.i(_TAG, "SocketException = " + e.toString());
								msg = mHandler.obtainMessage();
								msg.what = 0;
								msg.sendToTarget();
							}
						}
					}
					while (!end_60038 && socket_6038 != null) { // receive  while loop
						Log.e(_TAG,"Always Listen");
						try {
							socket_6038.receive(packet);
							InetAddress sender = packet.getAddress();
							// Only loopback senders with at least a full six-byte header are
							// accepted; anything else is dropped without touching state.
							if (sender == null || !sender.isLoopbackAddress() || packet.getLength() < 6) {
								Log.e(_TAG, "ignore packet from " + sender);
								continue;
							}
							// Copy just the received bytes so parsing sees the datagram's real
							// length rather than the whole buffer.
							byte[] data = Arrays.copyOf(Buffer, packet.getLength());
							msg_type = Utility.toUnsigned(data[5]);
							Log.e(_TAG, String.format("thread msg_type = 0x%x", msg_type));
							switch (msg_type) {
								// 0x4F clears the timeout flag and marks success, then falls
								// through into the 0x36 case to be parsed.
								case 0x4F:
									time_out_show = false;
									sd_list_parse_success = true;
								case 0x36: {
									isSdCardInfo(data, msg_type);
								}
								break;
								case 0x51: {
									isSdCardInfo(data, msg_type);
								}
								break;
								// 0xF2 becomes handler code 242, which takes the failure path.
								case 0xF2: {
									time_out_show = false;
									msg = mHandler.obtainMessage();
									msg.what = 242;
									msg.sendToTarget();
								}
								break;
								default:
									Log.e(_TAG, "default(msg_type):" + msg_type);
									break;
							}

						} catch (InterruptedIOException iioe) {
							// Receive timed out
							if (resend_count > 0) {
								Log.i(_TAG, "resend message count = " + resend_count);
								msg = mHandler.obtainMessage();
								msg.what = 153;
								msg.sendToTarget();
							} else {
								msg = mHandler.obtainMessage();
								// Until the list has parsed, a timeout reports failure through
								// case 10; afterwards the last type is reused as the handler code.
								msg.what = sd_list_parse_success ? msg_type : 10;
								msg.sendToTarget();
							}
							Log.i(_TAG, "sock.receive timeout!!!  msg.what = " + msg.what);
						}
					}
				} catch (Exception e) {
					Log.e(_TAG, "Exception Error: " + e);
				}
			}
		}.start();
		// Empties the adapter's shared playback list so dates from an earlier load are not marked
		// before the new list arrives.
		CalendarAdapter.playbackDataArray.clear();
		day = Calendar.getInstance();
		cv = (MFCalendarView) rootView.findViewById(R.id.calenderview);
		cv.setBackvisibility(true);
		cv.backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		// Polls the native layer every 120 ms; the loop ends on any nonzero value, but only a
		// value of 1 posts code 2 to request the list.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (network_connection == 0) {
					try 
					{
						Thread.sleep(120);
						network_connection = NativeGSSc.native_get_network_connection();
						Log.i(_TAG, "network_connecntion = " + network_connection);
						if (1 == network_connection) {
							msg = mHandler.obtainMessage();
							msg.what = 2;
							msg.sendToTarget();
						}
					} catch (InterruptedException e) {
						Log.i(_TAG, e.toString());
					} catch (NullPointerException e) {
						Log.i(_TAG, e.toString());
					}
				}
			}
		}).start();
		// One second later, hides the main page's tip and add-schedule buttons while the calendar
		// is shown.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				NewCameraMainPage.tip_button.setVisibility(View.GONE);
				NewCameraMainPage.add_schedule_button.setVisibility(View.GONE);
			}
		}, 1000);
		return rootView;
	}

	private void popBackStackCalendar() {
		if (!isBackPressForException) {
			isBackPressForException = true;
			getFragmentManager().popBackStack();
		}
	}
    /**
     * Prefix for the failure alert: SD card text for 0 and 2, NAS text for 1, a generic access
     * text otherwise.
     */
    private String setDialogContentString(int playback_status) {
        if (playback_status == 0 || playback_status == 2)
            return new String(getString(R.string.calendar_sdcard));
        else if (playback_status == 1)
            return new String(getString(R.string.calendar_nas));
        else
            return new String(getString(R.string.calendar_access));
    }

    /**
     * Same mapping as setDialogContentString, except that 2 gets its own time-lapse text.
     */
    private String setSolidDialogContentString(int playback_status) {
        if (playback_status == 0)
            return new String(getString(R.string.calendar_sdcard));
        else if (playback_status == 1)
            return new String(getString(R.string.calendar_nas));
        else if (playback_status == 2)
            return new String(getString(R.string.calendar_time_lapse));
        else
            return new String(getString(R.string.calendar_access));
    }

	@Override
	public void onResume() {
		// When shareData.isRefreshCalendar is set, posts the -1 redraw, but only while no progress
		// dialog is up; clearing the flag makes the redraw happen once.
		if (dialog != null && !dialog.isShowing() && shareData.isRefreshCalendar) {
			Log.e("asaCatchLog","Calendar Refresh ! ");
			msg = mHandler.obtainMessage();
			msg.what = -1;
			msg.sendToTarget();
			shareData.isRefreshCalendar = false;
		}
		super.onResume();
	}

	/**
	 * After the list has loaded, a reconnect with the dialog still up closes it after 5 s and
	 * clears show_check_network_dialog, so this branch stays off until networkUnavailable's timer
	 * sets it again. Otherwise, if no dialog is showing, it shows one and closes it after 8 s, or
	 * 12 s when the receiver names the connection internet.
	 */
	@Override
	public void networkAvailable() {
		change_network_show_disconnect = false;
		network_is_connected = true;
		if (sd_list_parse_success && dialog.isShowing() && show_check_network_dialog) {
			if (dismissDialogHandler != null) {
				dismissDialogHandler.removeCallbacksAndMessages(null);
			}
			new CountDownTimer(5000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					if (dialog.isShowing()) {
						dialog.dismiss();
						show_check_network_dialog = false;
					}
				}
			}.start();
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();
		} else if (!change_network_show_disconnect && !dialog.isShowing()) {
			dialog.show();
			if (dismissDialogHandler != null) {
				dismissDialogHandler.removeCallbacksAndMessages(null);
			}
			change_network_show_disconnect = true;
			if(NetworkStateReceiver.connetced_name.equalsIgnoreCase("internet"))
				change_network_delay_time = 12000;
			new CountDownTimer(change_network_delay_time, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}
				@Override
				public void onFinish() {
					if (dialog.isShowing()) {
						dialog.dismiss();
						show_check_network_dialog = true;
					}
				}
			}.start();
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();
		}
	}

	/**
	 * Once the list has loaded, waits 10 s, then resets both dialog flags and closes the dialog
	 * only if no reconnect was reported meanwhile; otherwise no dialog state changes.
	 */
	@Override
	public void networkUnavailable() {
		network_is_connected = false;
		if (sd_list_parse_success && show_check_network_dialog) {
			if (dismissDialogHandler != null) {
				dismissDialogHandler.removeCallbacksAndMessages(null);
			}
			new CountDownTimer(10000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}
				@Override
				public void onFinish() {
					change_network_show_disconnect = false;
					show_check_network_dialog = true;
					if (!network_is_connected) {
						if (dialog.isShowing())
							dialog.dismiss();
					}
				}
			}.start();
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();
		} else if (!change_network_show_disconnect && !dialog.isShowing()) {
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();
		}
		Log.d(_TAG, "network is disconnected");
	}

	/**
	 * Sends the stop request to the local service.
	 */
	private void stop_op() {
		Log.i(_TAG, "stop_op");
		// Exactly 9 camera-id bytes are copied, so the id must encode to at least 9 bytes; the
		// password loop indexes bytes by character count, so each password character must encode
		// to one byte.
		byte[] bytes_cam_id = EncodingUtils.getBytes(cd.camId, "UTF-8");
		byte[] bytes_cam_password = EncodingUtils.getBytes(cd.password, "UTF-8");
		int gss_message_len = 0, i = 0;
		/* header(11) + camera id(9) + terminator, password tag(2) + (password length + 1) + end marker */
		gss_message_len = (cd.password.length() + 1) + 4 + 9 + 8 + 3;
		// With an 8-character password the message is 33 bytes, buf[3] holds 29 and the end marker
		// lands at index 32, the last slot.
		byte buf[] = new byte[gss_message_len];
		buf[0] = (byte) 0xAB;
		buf[1] = (byte) 0xCD;
		// message length, only the low byte is used
		buf[2] = (byte) 0x00;
		buf[3] = (byte) (gss_message_len - 4);
		/*
		 * message format version, message code, then tag/length/value fields
		 */
		buf[4] = (byte) 0x01;
		// Code 0x38 here; GetSdCardInfoTask sends the same header with 0x4E.
		buf[5] = (byte) 0x38;
		buf[6] = (byte) 0x01;
		buf[7] = (byte) 0x01;
		buf[8] = (byte) 0x00;
		buf[9] = (byte) 0x02;
		buf[10] = (byte) 10;
		for (i = 0; i < 9; i++) {
			buf[11 + i] = bytes_cam_id[i];
		}
		/* terminator, password tag & length of password */
		buf[20] = (byte) 0x00;
		buf[21] = (byte) 0x03;
		buf[22] = (byte) (cd.password.length()+1);
		for (i = 0; i < cd.password.length(); i++) {
			buf[23 + i] = bytes_cam_password[i];
		}
		buf[23 + cd.password.length()] = (byte) 0x00;

		buf[24 + cd.password.length()] = (byte) 0xFE;
		try {
			InetAddress server_addr = InetAddress.getByName("127.0.0.1");
			DatagramPacket packet = new DatagramPacket(buf, gss_message_len, server_addr, 6037);
            // Sent from the listener socket, so nothing goes out once that socket has been
            // cleared.
            if(socket_6038 !=null)
			socket_6038.send(packet);
		} catch (IOException ie) {
			Log.e(_TAG, "IOException, uhe = " + ie.toString());
		}
	}

	/**
	 * Walks the tag/length/value body from byte 6: each field is a tag, one length byte and the
	 * value, and the cursor moves by length + 2 after the switch. The 16-bit big-endian value in
	 * bytes 2 and 3 bounds the walk, and each read checks buf.length first. It always returns 0;
	 * results go out through SDCARDLIST, the retry and failure fields and handler messages.
	 */
	int isSdCardInfo(byte[] buf, int msg_type) {
		if (buf == null || buf.length < 6)
			return 0;
		int receive_data_len = Utility.toUnsigned(buf[2]) << 8;
		receive_data_len += Utility.toUnsigned(buf[3]);
		int bsd_card_2_len = 0;
		int a_8sc_position = 0;
		int a_s_len = 0;
		int sdcard_size = receive_data_len;
		Log.i(_TAG, "dataLen" + sdcard_size);
		// receive_data_len becomes the cursor once its length value has been copied to
		// sdcard_size.
		receive_data_len = 6;
		file_end = 0;
		while (sdcard_size > receive_data_len) {
			// After the switch the length byte at cursor + 1 is read, so stopping here keeps that
			// read inside the buffer.
			if (receive_data_len + 1 >= buf.length)
				break;
			byte tag = buf[receive_data_len];
			switch (tag) {
				case 0x09: { // status
					if (receive_data_len + 2 >= buf.length)
						break;
					byte byte_status = buf[receive_data_len + 2];
					Log.e("jdoe", "" + byte_status);
					// A nonzero status in an 0x4F reply with retries left posts 153 to spend one;
					// a zero status clears the retries.
					if (byte_status != 0) {
						msg = mHandler.obtainMessage();
						if (msg_type == 0x4F && resend_count != 0) {
							msg.what = 153;
							Log.e("jdoe", " 3-0 ");
						}
						msg.sendToTarget();
					} else
						resend_count = 0;
					break;
				}
				case 0x0a: { // error reason
					Log.e("jdoe", " 3-2 ");
					if (receive_data_len + 2 >= buf.length)
						break;
					failedReason = buf[receive_data_len + 2] + 10;
					msg = mHandler.obtainMessage();
					msg.what = 10;
					msg.sendToTarget();
					resend_count =0;
					break;
				}
				case 0x66: { // recorded file list length
					if (receive_data_len + 3 >= buf.length)
						break;
					// Two-byte big-endian list length in bytes; for example 0x01 0x40 gives 320,
					// room for 80 timestamps.
					a_8sc_position = Utility.toUnsigned(buf[receive_data_len + 2]) << 8;
					a_8sc_position += Utility.toUnsigned(buf[receive_data_len + 3]);
					Log.i(_TAG, "fileListLen " + a_8sc_position);
					break;
				}
				case 0x67: { // recorded file list
					a_s_len = receive_data_len + 2;
					// The walk stops after the 0x66 length or when fewer than four bytes remain, so a
					// list tag with no preceding length tag reads nothing.
					while (receive_data_len + 2 + a_8sc_position > a_s_len && a_s_len + 3 < buf.length) {
						// Each entry is a 4-byte little-endian count of seconds: bytes 10 20 30 40
						// (hex), read back to front, give 0x40302010. Zero entries are skipped.
						long listTime = 0;
						// Little Endian
						for (int j = a_s_len + 3; j >= a_s_len; j--) {
							listTime = listTime << 8;
							listTime += Utility.toUnsigned(buf[j]);
						}
						a_s_len = a_s_len + 4;
						if (listTime != 0) {
							sd_card_list sd_card_list1 = new sd_card_list();
							sd_card_list1.sdCardList = listTime;
							SDCARDLIST.add(sd_card_list1);
						}
					}
					// skip the list by the file list length
					receive_data_len = receive_data_len + a_8sc_position + 2;
					// The generic step would use the one-byte length after the 0x67 tag; the list
					// instead advances by the two-byte length from 0x66, so the generic step is
					// skipped.
					continue;
				}
				case 0x68: { // recorded file list end
					// Ascending time order lets save_sd_files find each day's recordings next to
					// each other.
					Collections.sort(SDCARDLIST, new Comparator<sd_card_list>() {
						@Override
						public int compare(sd_card_list list1, sd_card_list list2) {
							if (list1.sdCardList < list2.sdCardList)
								return -1;
							else if (list1.sdCardList > list2.sdCardList)
								return 1;
							return 0;
						}
					});
					// The value byte is 1 on the final reply; only then are calendar entries built
					// and stale thumbnails removed.
					file_end = (receive_data_len + 2 < buf.length) ? buf[receive_data_len + 2] : 0;
					if (file_end == 1) {
						save_sd_files();
					}

					if (file_end == 1)
					new Thread() {
						public void run() {
							checkIconFileDelete(cd);
						}
					}.start();
					// The redraw is posted whatever the end flag's value.
					msg = mHandler.obtainMessage();
					msg.what = -1;
					msg.sendToTarget();
					// A tapped day opens the playback list only if the adapter has recordings for
					// it.
					cv.setOnCalendarViewListener(new onMFCalendarViewListener() {
						@Override
						public void onDisplayedMonthChanged(int MonthIndex, int Year, String DisplayedDate) {}
						@Override
						public void onDateChanged(String SelectedDate) {
							if (cv.calendaradapter.dbStringList.contains(SelectedDate))
								goPlaybackList(SelectedDate);
						}
					});
					break;
				}
				default:
					Log.e(_TAG, String.format("unknown variable 0x%x", buf[receive_data_len]));
					break;
			}
			bsd_card_2_len = Utility.toUnsigned(buf[receive_data_len + 1]);
			receive_data_len = receive_data_len + bsd_card_2_len + 2;
		}

		return 0;
	}

	/**
	 * Converts each sorted timestamp, formatted in GMT as yyyy/MM/dd HH:mm:ss, into a playbackData
	 * for the calendar and an sd_card_time row, grouping rows by day into groups and children. It
	 * runs on the listener thread and posts 104 when done.
	 */
	public void save_sd_files() {
		// sd_card_total_size acts as a busy flag: -1 when idle, reset to -1 at the end.
		if (sd_card_total_size < 0) {
			List<String> children_data = null;
			sd_card_total_size = SDCARDLIST.size();
			Log.i(_TAG, "sd_card_total_size = " + sd_card_total_size);
			for (int i = 0; i < sd_card_total_size; i++) {
				sd_card_time sd_card_time1 = new sd_card_time();
				datePattern = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				datePattern.setTimeZone(TimeZone.getTimeZone("GMT"));
				// Multiplied by 1000 because Date takes milliseconds.
				sd_date_str = datePattern.format(new Date(SDCARDLIST.get(i).sdCardList*(long)1000));
				// The first 10 characters are the day yyyy/MM/dd; from index 10 on is the time
				// with its leading space.
				sd_card_time1.sd_card_get = sd_date_str.substring(0, 10);
				sd_date_ymd = sd_date_str;
				String sd_card_list_array[] = sd_card_time1.sd_card_get.split("/");
				playbackData play_data = new playbackData();
				play_data.date = sd_card_list_array[0] + "-" + sd_card_list_array[1] + "-" + sd_card_list_array[2];
				play_data.file_name = sd_date_str.substring(10, sd_date_str.length());
				// A recording at yyyy/MM/dd HH:mm:ss yields the play name yyyyMMdd/HHmmss.crf and
				// the thumbnail cd.path/yyyyMMddHHmmss.jpg; trim removes the space before the
				// time.
				play_data.file_name_for_play = sd_card_list_array[0] + sd_card_list_array[1] + sd_card_list_array[2]
						+ "/" + sd_date_str.substring(10, sd_date_str.length()).replace(":", "").trim() + ".crf";
				play_data.save_sd_icon_path = cd.path + "/" + sd_card_list_array[0] + sd_card_list_array[1] + sd_card_list_array[2]
						+ sd_date_str.substring(10, sd_date_str.length()).replace(":", "").trim() + ".jpg";
				play_data.file_date_time = SDCARDLIST.get(i).sdCardList;
				try {
					play_data.year = Integer.parseInt(sd_card_list_array[0]);
					play_data.month = Integer.parseInt(sd_card_list_array[1]);
					play_data.day = Integer.parseInt(sd_card_list_array[2]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				CalendarAdapter.playbackDataArray.add(play_data);
				sd_card_time1.sdCardTime = SDCARDLIST.get(i).sdCardList;
				// The first entry opens a group; a later entry starts a new group when its day
				// differs from check_time, closing the previous day's children list. Because the
				// list is sorted, each day forms one group.
				if (ymd_size == 0) {
					children_data = new ArrayList<String>();
					sd_card_time1.sd_card_ymd = sd_date_ymd;
					ymd_size++;
					g_size = 0;
					s_size = 0;
					check_time = sd_card_time1.sd_card_get;
					groups.add(check_time);
					children_data.add(sd_date_ymd);
				} else {
					if (!sd_card_time1.sd_card_get.equals(check_time)) {
						sd_card_time1.g_position = g_size;

						Log.i(_TAG, "g_size" + g_size);
						g_size++;
						sd_card_time1.c_size = s_size + 1;
						s_size = 0;
						check_time = sd_card_time1.sd_card_get;
						sd_card_time1.sd_card_ymd = sd_date_ymd;
						ymd_size++;
						groups.add(check_time);
						children.add(children_data);
						children_data = new ArrayList<String>();
						children_data.add(sd_date_ymd);
					} else {
						check_time = sd_card_time1.sd_card_get;
						sd_card_time1.sd_card_ymd = sd_date_ymd;
						ymd_size++;
						s_size++;
						children_data.add(sd_date_ymd);
					}
				}
				// g_position is the group index and c_size the entry's position within its day,
				// counted from 0.
				sd_card_time1.c_size = s_size;
				sd_card_time1.g_position = g_size;
				sd_time_array.add(sd_card_time1);
			}
			// The last day's list is only added here, after the loop.
			children.add(children_data);
			sd_card_total_size = -1;
			msg = mHandler.obtainMessage();
			msg.what = 104;
			msg.sendToTarget();
		}
	}

    /**
     * Deletes each .jpg in camera.path whose name matches no recording's yyyyMMddHHmmss.jpg, the
     * name save_sd_files gives thumbnails; camIcon.jpg is always kept. A directory that cannot be
     * listed yields nothing to delete.
     */
    public void checkIconFileDelete(CameraData camera) {
	    boolean isDeleteFile = false;
		ArrayList<String> local_filename_data = new ArrayList<>();
		File dir = new File(camera.path);
		File[] fileLists = dir.listFiles();
		if (fileLists != null) {
			for (int i = 0; i < fileLists.length; i++) {
				String name = fileLists[i].getName();
				if (name.endsWith(".jpg"))
					local_filename_data.add(name);
			}
		}
		for (int i = 0; i < local_filename_data.size(); i++) {
			String name = local_filename_data.get(i);
			// delete unless a recorded file matches before the first missing entry
			isDeleteFile = true;
			for (int k = 0; k < sd_time_array.size(); k++) {
				if (sd_time_array != null && sd_time_array.size() >0) {
					if (sd_time_array.get(k) == null)
						break;
					// Removing slashes, colons and spaces from yyyy/MM/dd HH:mm:ss gives the
					// thumbnail name; the comparison ignores case.
					if (name.equalsIgnoreCase(sd_time_array.get(k).sd_card_ymd.replace("/", "").replace(":", "").replace(" ", "") + ".jpg")){
						isDeleteFile = false;
						break;
					}
				}
			}
			if(isDeleteFile) {
				File file = new File(camera.path + "/" + name);
				if(file.exists() && !(name.equals("camIcon.jpg"))) {
					if (file.delete())
						Log.i(_TAG, "delete local file_name = " + name);
					else
						Log.i(_TAG, "delete local file fail !!");
				}
			}
		}
	}

	/**
	 * Parses a reply message.
	 * 
	 * @param buf
	 *            The buffer that will be parsed
	 */
	int parseReply(byte[] buf) {
		// Returns -1, -2 or -3 for a bad magic, version or message type (only 133 passes), 0 when
		// the status tag is 0, and otherwise the error-reason value. With no status tag
		// responseCode stays 1, so a reply with no tags returns the default reason 1.
		int gss_len = 0;
		// This local hides the field of the same name, so the field is left unchanged.
		int failedReason = 1;
		int responseCode = 1;
		int modelID = 0;
		int i = 0;

		if(buf[0] != (byte)0xAB || buf[1] != (byte)0xCD) {
			Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buf[0], buf[1]));
			return -1;
		}

		if(1 != buf[4]) {
			Log.e(_TAG, String.format("message format version %d incorrect", buf[4]));
			return -2;
		}

		if(133 != Utility.toUnsigned(buf[5])) {
			Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REBOOT_DEVICE_REP(%d)", buf[5], 133));
			return -3;
		}

		gss_len = ((buf[2] & 0xff) << 8) + (buf[3] & 0xff);
		/* magic(2) + msg_len(2) + version(1) + msg_type(1) + body */
		i = 6;
		// The i + 2 bound keeps each value read inside buf.
		while (i < gss_len && i + 2 < buf.length) {
			/* tag(1) + len(1) + value() */
			int tag = buf[i];
			switch (tag) {
			/**
			 * status: 0 is success
			 */
			case 9:
				responseCode = buf[i + 2];
				break;
			/**
			 * error reason
			 */
			case 10:
				failedReason =  buf[i + 2];
				break;
			/**
			 * model group
			 */
			case 40:
				modelID = buf[i + 2];
				break;
			default:
				break;
			}
			/* Get next tag and length */
			int length = Utility.toUnsigned(buf[i + 1]);
			i = i + length + 2;
		}

		Log.d(_TAG, "Parse done!");

		if(0 == responseCode)
			Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
		else {
			Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;
		}

        return 0;
	}

	/**
	 * One row per recording: sdCardTime in seconds, sd_card_get the day, sd_card_ymd the full
	 * date-time string, and the group index and position within the day set by save_sd_files.
	 */
	public class sd_card_time {
		public long sdCardTime;
		public String sd_card_get;
		public String sd_card_ymd;
		public int g_position;
		public int c_size;

		@Override
		public String toString() {
			return "\n" + "sdCardTime = " + sdCardTime + "\n" + " sd_card_get = " + sd_card_get + "\n"
					+ "sd_card_ymd = " + sd_card_ymd + "\n" + "g_position = " + g_position + "\n" + "c_size = " + c_size + "\n";
		}
	}

	/**
	 * One timestamp from the recorded-file list, in seconds.
	 */
	public class sd_card_list {
		public long sdCardList;
	}

	/**
	 * Failure title per playback type, using the same 0, 1 and 2 codes as playback_status.
	 */
	private int titleText(int playback_status) {
		if (playback_status == 0) {// sd card
			return R.string.sd_access_failed;
		} else if (playback_status == 1) {// nas
			return R.string.nas_access_failed;
		} else if (playback_status == 2) {// time lapse
			return R.string.time_access_failed;
		} else
			return R.string.failed;
	}

	/**
	 * Sends the recorded-file-list request from a short-lived socket to port 6037 and returns
	 * nothing; the reply arrives on the 6038 listener, so onPostExecute has no work.
	 */
	private class GetSdCardInfoTask extends
			AsyncTask<String, Void, byte[]> {
		boolean cancelled = false;

		@Override
		protected void onPreExecute() {
			try {
				// Returning true consumes every key, so back cannot dismiss the progress dialog
				// while the request runs.
				dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						return true;
					}
				});
				// The dialog is shown only while retries remain.
				if (resend_count > 0)
					dialog.show();
			} catch (IllegalStateException e) {
				Log.i(_TAG, e.toString());
			} catch (WindowManager.BadTokenException e) {
				Log.i(_TAG, e.toString());
			} catch (NullPointerException e) {
				Log.i(_TAG, e.toString());
			}
		}

		@Override
		protected byte[] doInBackground(String... params) {
			edit_status = false;
			// Fresh groups and children for save_sd_files on each request.
			groups = new ArrayList<String>();
			children = new ArrayList<List<String>>();
			byte[] sendBuffer = null;
			String camIdStr = params[0];
			byte[] bytes_cam_id = null;
			byte[] bytes_cam_password = null;
			int gss_message_len = 0, i = 0;
			DatagramSocket sock = null;
			DatagramPacket packet = null;

			try{
				sock = new DatagramSocket();
				sock.setSoTimeout(30000);

				bytes_cam_id = EncodingUtils.getBytes(camIdStr, "UTF-8");
				bytes_cam_password = EncodingUtils.getBytes(cd.password, "UTF-8");
				/* header(11) + camera id(9) + terminator, password tag(2) + (password length + 1) + playback type(3) + end marker */
				gss_message_len = (cd.password.length() + 1) + 4 + 9 + 11 + 3;
				// With an 8-character password the message is 36 bytes, buf[3] is 32 and the end
				// marker sits at index 35.
				byte buf[] = new byte[gss_message_len];
				buf[0] = (byte) 0xAB;
				buf[1] = (byte) 0xCD;
				// message length, only the low byte is used
				buf[2] = (byte) 0x00;
				buf[3] = (byte) (gss_message_len - 4);
				/*
				 * message format version, message code, then tag/length/value fields
				 */
				buf[4] = (byte) 0x01;
				buf[5] = (byte) 0x4E;
				buf[6] = (byte) 0x01;
				buf[7] = (byte) 0x01;
				buf[8] = (byte) 0x00;
				buf[9] = (byte) 0x02;
				buf[10] = (byte) 10;
				// Same camera-id and password byte rules as in stop_op.
				for (i = 0; i < 9; i++) {
					buf[11 + i] = bytes_cam_id[i];
				}
				/* terminator, password tag & length of password */
				buf[20] = (byte) 0x00;
				buf[21] = (byte) 0x03;
				buf[22] = (byte) (cd.password.length()+1);
				for (i = 0; i < cd.password.length(); i++) {
					buf[23 + i] = bytes_cam_password[i];
				}
				buf[23 + cd.password.length()] = (byte) 0x00;

				/* playback type tag and its length */
				buf[24 + cd.password.length()] = (byte) 0x6A;
				buf[25 + cd.password.length()] = (byte) 0x01;

				// Statuses 0, 1 and 2 map straight to the type byte; any other status leaves the
				// array's default 0.
				if( playback_status == 0 )//sd
					buf[26 + cd.password.length()] = (byte) 0x00;
				else if( 1==playback_status )//nas
					buf[26 + cd.password.length()] = (byte) 0x01;
				else if( 2==playback_status )//time lapse
					buf[26 + cd.password.length()] = (byte) 0x02;
				buf[27 + cd.password.length()] = (byte) 0xFE;

				sendBuffer = buf;
				try {
					InetAddress server_addr = InetAddress.getByName("127.0.0.1");
					packet = new DatagramPacket(sendBuffer, sendBuffer.length, server_addr, 6037);
					sock.send(packet);
					sock.close();
				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				} catch (InterruptedIOException iioe) {
					Log.i(_TAG, "read sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				}
			}catch (SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
			}finally{
				if(sock != null)
					sock.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] resultSocketData) {
		}
	}

}
