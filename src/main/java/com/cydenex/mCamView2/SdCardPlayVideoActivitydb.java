/*
 * Plays back a camera recording chosen by time, using a native layer (NativeGSSc) reached over
 * loopback UDP and an SVideoPlayer2 that draws onto a TextureView. onCreate binds a socket to
 * loopback port 6038 and starts a thread that reads replies on it. SetTimeOutDialog then sends a
 * start request to port 6037 and arms a 45 s timer. Replies and player callbacks are turned into
 * mHandler messages, which show dialogs on the main thread. Every exit path sends stop commands,
 * deletes the temporary database files, sets RESULT_OK and finishes the activity. The shared flags
 * start_rendering, dialogShowing and end_60038 decide which dialogs may appear and when the
 * listener thread ends.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.PlaybackApi.PlaybackRequestDataFactory;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AudioPlayer;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Queue;

import org.apache.http.util.EncodingUtils;

public class SdCardPlayVideoActivitydb extends Activity implements
		NetworkStateReceiver.NetworkStateReceiverListener,SVideoPlayer2.SimpleOnGestureListener{

	final static String _TAG = "SdCardPlayVideoActivity";
	ImageView iv;
	ImageView iv2;
	/**
	 * Set to this instance in onCreate and cleared in onStop, so it is non-null only between those
	 * two calls.
	 */
	public static Activity staticSdCardPlayVideoActivitydb;
	AudioPlayer audioPlayThread;


	RelativeLayout buttonlayout;
	LinearLayout portaitbutton;
	RelativeLayout landspacebutton;


	Button disconnect,landsapce_disconnect;
	Button LiveView;
	boolean change_network_show_disconnect=false;
	CameraData cd;
	/**
	 * Bound in onCreate and used both to send requests to port 6037 and to receive replies.
	 * Because replies come back to this socket, the listener thread and the send tasks share it.
	 * stopConnection closes it and sets it to null.
	 */
	DatagramSocket socket_6038 = null;
	byte[] audioBuf;
	NetworkInfo info;
	boolean printCbStatus = true;
	/**
	 * Loop flag for the port-6038 listener thread. stopConnection sets it to true before it closes
	 * the socket, so the receive error that follows ends the loop instead of repeating.
	 */
	boolean end_60038 = false;
	int rendered_pics = 0;

	Handler handler;
	int current_width = 0;
	int current_height = 0;
	int current_sessionID = 0;
	/**
	 * Counts onCreate calls across all instances; each instance copies its own number into
	 * current_sessionID.
	 */
	static int sessionID = 0;
	int fps = 0;

	int prev_rendered_pics = 0;
	int modelID = -1;

	Bundle bundle;
	Intent intent;
	int titleBarHeight = 0;
	int play_time_ms = 0;
	public static String now_camID;
	public static String now_pw;
	public static String now_play_file_name;
	int resultCode = -1;
	int src_width = 0;
	int src_height = 0;
	int optical_pic = 0;
	int roop = 0;

	int record_status = 0;

	int ondraw_count = 0;
	float rendered_width = 0;
	float rendered_height = 0;
	float x_shift = 0;
	float y_shift = 0;

	float swipe_x_min_distance = 0;
	float swipe_y_min_distance = 0;

	/**
	 * Becomes true when the player draws its first frame or playback resumes, and false in
	 * Send_playback_stop and on network changes. While false, the 45 s timeout dialog can fire,
	 * landscape is forced back to portrait, and handler messages 81 and 84 are acted on.
	 */
	boolean start_rendering = false;

	boolean update_ptz_info = false;
	boolean resolution_updated = false;
	boolean end_6666 = false;

	String push_play_status;
	LoadingDialog dialog;
	MsgDialog disconnect_md;
	boolean landscape = false;
	boolean external_storage_available = false;

	boolean video_digital_scaled = false;

	private ScreenObserver mScreenObserver;
	/**
	 * Nine zoom factors, so zoomMaxLevels evaluates to 8, the last valid index.
	 */
	final static float zoomValue[] = { 1f, (float) 1.5, 2f, (float) 2.5, 3f, (float) 3.5, 4f, (float) 5.5, 6f };

	final static int zoomMaxLevels = zoomValue.length - 1;

	boolean previous_zoom_state_in = true;
	boolean skip_zoom_out_once = false;

	ConnectivityManager CM;
	boolean problem = false;
	boolean start_replay_and_666_start = false;
	boolean audioPlaybackStarted = false;
	AudioTrack audioPlayback = null;
	int first = 0;
	int current_zoom_index = 0;
	String snapshotPath = null;
	GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	TextView video_fps = null;


	int audio_supported_state = -1;

	Handler mHandler = null;
	BroadcastReceiver liveReceiver = null;
	String push_open = null;
	ImageView play_pause;
	boolean play_pause_status;
	String path;
	String SDdbPath;
	/**
	 * Both names are resolved against the external storage root; every exit path deletes both
	 * files so the next playback starts without them.
	 */
	String sd_db_path = "sd_temp.db";
	String sd_db_journal_path="sd_temp.db-journal";
	private NetworkStateReceiver networkStateReceiver;
	ZwaveShareData shareData = ZwaveShareData.instance();
	DatagramSocket socket_6666 = null;
	boolean can_onConfigurationChanged = false;
	/**
	 * Only the first 0x51 reply that parses to status 0 sets this; later 0x51 packets are ignored.
	 */
	boolean catch_playback_rep = false;
	/**
	 * Delay in ms before the reconnect wait in networkAvailable gives up; it becomes 20000 when
	 * the connected network name is "internet".
	 */
	long change_network_delay_time = 15000;
	boolean show_check_network_dialog = true;
	boolean fileIsFinish = false;
	/**
	 * Keeps a second error dialog from stacking on the first; it is set to true once a dialog is
	 * shown and cleared in the dialogs' OK handlers.
	 */
	boolean dialogShowing = false;
	/**
	 * Set to true by SetTimeOutDialog; handler message 84 shows its dialog only after that.
	 */
	boolean no_show_filefinish = false;
	String sd_time_epoch;
	int check_push;
	ViewPagerListen mViewPager;
	// movie control
	SeekBar ProgressSeekBar; 
	TextView date_txt = null;
	TextView now_time_txt = null;
	TextView start_time_txt = null;
	TextView end_time_txt = null;

	Queue<Long> aduio_ptsms_Q;
	int firstStartPtsms;


	boolean isFling = false;
	File DB_file;
	private int currentAuthority = -1;
	Realm mRealm;
	SVideoPlayer2 playbackPlayer;
	private TextureView textureView;
	int playback_status;
	/**
	 * A 45 s watchdog with no per-tick work. SetTimeOutDialog starts it, while onDrawStart and
	 * onStop cancel it. When it finishes and no frame has been drawn, it dismisses the loading
	 * dialog and shows a disconnect dialog whose OK finishes the activity.
	 */
	private CountDownTimer timeoutHandler = new CountDownTimer(45000, 1000) {

		public void onTick(long millisUntilFinished) {
		}

		public void onFinish() {
			Log.i("PlaybackDebug", "countdown onFinish: ");
			// A frame has already been drawn, so playback started in time and there is nothing to
			// report.
			if(start_rendering){
				return;
			}
			// The dialog work is posted through mHandler, which is created on the main thread in
			// onCreate.
			mHandler.post(new Runnable() {
				public void run() {

					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					MsgDialog md = null;
					AlertCustomDialog.positiveClick pl = (DialogInterface di, int i) -> finish();

					md = new MsgDialog(SdCardPlayVideoActivitydb.this, R.string.disconnect, R.string.null_string,
							false, R.string.ok, pl);
					md.Show();

				}
			});
		}
	};
	/**
	 * End pts captured when the user pauses; the seek bar maps its 0–100 range onto the span that
	 * ends here.
	 */
	private Long stopPts = 0L;
	int nowBarNumber;
	int totalBarNumber;
	CamIDOnlineStatusData osd;

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// Teardown order: mark the end flags, tell the native layer the local side is finished,
		// stop playback, then send the stop packet in stopConnection. Only after that are the
		// temporary files and audio resources released.
		Log.e(_TAG, "onBackPressed()");
		end_6666 = true;

		NativeGSSc.native_set_local_finish_status(1);
		NativeGSSc.native_playback_command(2, 2, 0);
		Send_playback_stop();
		stopConnection();


		// Removes the temporary database and its journal so they are not left on external storage.
		new File(Environment.getExternalStorageDirectory(), sd_db_path).delete();
		new File(Environment.getExternalStorageDirectory(), sd_db_journal_path).delete();

		// Asks the runtime to finalize and collect; the same three calls appear on every exit
		// path.
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();

		try {
			// flush, stop, then release; the field is set to null so no later path touches the
			// released track.
			if (audioPlayback != null) {
				audioPlayback.flush();
				audioPlayback.stop();
				audioPlayback.release();
				audioPlayback = null;
			} 
			// Closed only when still open, and set to null afterwards, so a repeated exit does not
			// close it twice.
			if(socket_6666!=null){
				if(!socket_6666.isClosed()){
					socket_6666.close();
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		socket_6666 = null;
		intent = new Intent();
		// The caller gets RESULT_OK with an empty intent on this path; the other exit paths also
		// put the CameraData in.
		setResult(RESULT_OK, intent);

		super.onBackPressed();
		Log.i(_TAG,"onBackPressed");

	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {

		// Registered before anything else so that a screen-off event during setup already triggers
		// the disconnect button.
		initScreenObserver();
		Log.i(_TAG, "onCreate");
        titleBarHeight = CameraListActivity.statusBarHeight;
		Log.e("PlaybackCatchLog"," CameraListActivity.statusBarHeight = "+ CameraListActivity.statusBarHeight);
		// The static counter is incremented before it is copied, so the first instance gets 1.
		current_sessionID = ++sessionID;
		super.onCreate(savedInstanceState);
		staticSdCardPlayVideoActivitydb = this;
		Display mDisplay = getWindowManager().getDefaultDisplay();

		current_width = mDisplay.getWidth();
		// Shifting right by 2 keeps a quarter of the display height; for example, 1920 becomes
		// 480.
		current_height = mDisplay.getHeight() >> 2;		

		setContentView(R.layout.sd_video);
		mViewPager = (ViewPagerListen)findViewById(R.id.viewpager);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup vg = (ViewGroup) findViewById(R.id.relayout);


		shareData.setFont(vg,AppUtils.getTypefaceByCustom(getAssets()));

		// Installs CrashHandler as the default handler for uncaught exceptions unless
		// SplashScreen.disable_chash_handle is set.
		if(!SplashScreen.disable_chash_handle){
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}
		landspacebutton = (RelativeLayout)findViewById(R.id.landbuttonlayout);
		portaitbutton=(LinearLayout)findViewById(R.id.snapshotRecordingLayout);

		Bundle b = getIntent().getExtras();
		gestureDetector = new GestureDetector(new MyGestureDetector());


		// The extras must hold CameraData, playback_status and get_time_to_play; without extras, b
		// is null and this line throws.
		cd = (CameraData)b.getSerializable("CameraData");
		playback_status = (int)b.getInt("playback_status");
		currentAuthority = getCurrentAuthority();


		// The socket is created unbound so that setReuseAddress can be applied before bind; a
		// rebind to 6038 can then succeed while the old socket is still closing. The 60 s timeout
		// makes receive return now and then, and the 1 MiB buffer holds bursts of replies.
		if (socket_6038 == null) {
			try {
				socket_6038 = new DatagramSocket(null);
				socket_6038.setReuseAddress(true);
				socket_6038.setBroadcast(false);
				socket_6038.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 6038));
				socket_6038.setSoTimeout(60000);
				socket_6038.setReceiveBufferSize(1024*1024);
			} catch (SocketException e2) {
				e2.printStackTrace();
			}
		}

		// Left null when no push_status extra was sent; setLiveViewButton shows the live-view
		// button only when it is non-null.
		push_open = (String)getIntent().getExtras().getSerializable("push_status");

		Log.i(_TAG, "====== model id =" + cd.model_id);
		Log.i(_TAG, "====== function_version =" + cd.function_version);
		Log.i(_TAG, "====== support_speaker =" + cd.support_speaker);

		sd_time_epoch = b.getString("get_time_to_play");
		Log.i(_TAG, "get_time_to_play"+sd_time_epoch);
		// The activity was created in landscape. Until a frame is drawn it is forced back to
		// portrait and every control is hidden.
		if (Configuration.ORIENTATION_LANDSCAPE == getResources()
				.getConfiguration().orientation) {
			if(!start_rendering){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			landspacebutton = (RelativeLayout)findViewById(R.id.landbuttonlayout);
			portaitbutton=(LinearLayout)findViewById(R.id.snapshotRecordingLayout);
			buttonlayout = (RelativeLayout)findViewById(R.id.buttonlayout);
			portaitbutton.setVisibility(View.INVISIBLE);
			landspacebutton.setVisibility(View.INVISIBLE);
			buttonlayout.setVisibility(View.GONE);		
			mViewPager.setVisibility(View.GONE);
		} else {
			portaitbutton.setVisibility(View.VISIBLE);
			landspacebutton.setVisibility(View.INVISIBLE);
		}
		TextView cam_name = (TextView) findViewById(R.id.camname);
		TextView land_cam_name = (TextView) findViewById(R.id.landspace_camname) ; 

		// Keeps only the digit characters of the requested time, so separators such as '-', ' '
		// and ':' are dropped before the fixed-position slicing below.
		String time_tmep = "";
		for(int i=0;i < sd_time_epoch.length(); i++){
			char c = sd_time_epoch.charAt(i);

			if(c >= '0' && c <= '9'){
				System.out.println(sd_time_epoch.charAt(i));
				time_tmep = time_tmep + String.valueOf(sd_time_epoch.charAt(i));
			}
		}
		String dd = "";
		try {
			// Slices the first 14 digits as 4/2/2 space 2:2:2. Positions 0–3, 4–5 and 6–7 form the
			// date part, and 8–9, 10–11 and 12–13 form the time part.
			dd = time_tmep.substring(0, 4) + "/" + time_tmep.substring(4, 6) + "/" + time_tmep.substring(6, 8) + " " + time_tmep.substring(8, 10) +":"+ time_tmep.substring(10, 12)+":"+ time_tmep.substring(12, 14);
		} catch (IndexOutOfBoundsException e) {
			// With fewer than 14 digits a substring call goes out of range, and the camera name is
			// shown instead.
			dd = cd.name;
		}
		

		land_cam_name.setText(dd);
		cam_name.setText(dd);
		cam_name.setSelected(true);

		external_storage_available = Utility.isExternalStorageAvailable();
		// Snapshots are written under DCIM/<app name>/<camera name>/; mkdirs creates any missing
		// folders and does nothing if they exist.
		if (external_storage_available) {
			snapshotPath = Environment.getExternalStorageDirectory().getPath()
					+ "/DCIM/"
					+ NewHomeListPage.app_name
					+ "/"
					+ cd.name
					+ "/";

			new File(snapshotPath).mkdirs();
		}

		setDisconnectButton();
		setLandDisconnectButton();
		setLiveViewButton();
		setSnapshotButton();	
		setSnapshotButton2();
		setupLayoutBackground();
		// The same absolute path is handed to the native layer through dropbox_temp_path and
		// Send_playback_Data_to_Gssc.
		path = Environment.getExternalStorageDirectory().getPath()+"/"+sd_db_path;
		DB_file = new File(Environment.getExternalStorageDirectory(), sd_db_path);
		Log.i(_TAG, " recording path =" + path+" DB_file = "+DB_file);


		// A Handler created without a looper argument on the main thread, so every case below runs
		// on the UI thread even when the listener thread sends the message.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Sent by the listener thread when a playback reply parses to status 3. It shows
				// the offline dialog at most once, because disconnect_md stays set after the first
				// time.
				case 10:

					if (!isFinishing()) {
						if (disconnect_md == null) {
							AlertCustomDialog.positiveClick disconnect_ok_cl;
							disconnect_ok_cl = (DialogInterface dialog, int whichButton) -> {
								dialogShowing = false;
                                NativeGSSc.native_set_close_op_to_GSSc(1);
								NativeGSSc.native_set_local_finish_status(1);
								NativeGSSc.native_playback_command(2, 2, 0);
								Send_playback_stop();
								stop_op();
								Log.e(_TAG, "into case Enumerations.GSS_VAR_FAILED_REASON://0xa");
								stopConnection();

								end_6666 = true;

								bundle = new Bundle();
								intent = new Intent();
								bundle.putSerializable("CameraData", cd);
								intent.putExtras(bundle);
								setResult(RESULT_OK, intent);

								new File(Environment.getExternalStorageDirectory(), sd_db_path).delete();
								new File(Environment.getExternalStorageDirectory(), sd_db_journal_path).delete();

								System.runFinalization();
								Runtime.getRuntime().gc();
								System.gc();
								// The 1000 ms interval is longer than the 500 ms total, so no tick
								// fires and this only delays finish() by about half a second while
								// the stop packets go out.
								new CountDownTimer(500, 1000) {

									public void onTick(long millisUntilFinished) {
									}

									public void onFinish() {
										SdCardPlayVideoActivitydb.this.finish();
									}
								}.start();

							};

							disconnect_md = new MsgDialog(SdCardPlayVideoActivitydb.this ,-1, R.string.lvideo_camera_offline, false, R.string.ok , disconnect_ok_cl);

							if (dialogShowing == false) {
								disconnect_md.Show();
								dialogShowing = true;
							}
						}

					}

					break;

					// Acted on only before the first frame and after SetTimeOutDialog has run. It
					// closes the 6666 socket and reports a file access failure.
					case 84:
						if (!start_rendering) {
							if(no_show_filefinish){
								start_rendering = false;

								if(socket_6666!=null){
									if(!socket_6666.isClosed()){
										socket_6666.close();
									}
								}

								AlertCustomDialog.positiveClick disconnect_ok_cl;
								disconnect_ok_cl = (DialogInterface dialog, int whichButton) -> {
									// The disconnect button's listener calls finish() at once; the
									// rest of this lambda still runs, so stop commands and file
									// deletion happen while the activity is finishing.
									disconnect.performClick();
									dialogShowing = false;
                                    NativeGSSc.native_set_close_op_to_GSSc(1);
									NativeGSSc.native_set_local_finish_status(1);
									NativeGSSc.native_playback_command(2, 2, 0);
									Send_playback_stop();
									stop_op();
									Log.e(_TAG, "into case Enumerations.GSS_VAR_FAILED_REASON://0xa");
									stopConnection();

									end_6666 = true;

									bundle = new Bundle();
									intent = new Intent();
									bundle.putSerializable("CameraData", cd);
									intent.putExtras(bundle);
									setResult(RESULT_OK, intent);
									new File(Environment.getExternalStorageDirectory(), sd_db_path).delete();
									new File(Environment.getExternalStorageDirectory(), sd_db_journal_path).delete();

									System.runFinalization();
									Runtime.getRuntime().gc();
									System.gc();
									new CountDownTimer(500, 1000) {

										public void onTick(long millisUntilFinished) {
										}

										public void onFinish() {
											 
												SdCardPlayVideoActivitydb.this.finish(); 

										}
									}.start();
								};
								MsgDialog md = new MsgDialog(SdCardPlayVideoActivitydb.this, -1, R.string.file_access_fail, false,
										R.string.ok, disconnect_ok_cl);
								if (dialogShowing == false) {
									md.Show();
									dialogShowing = true;
								}
							}
						}
						break;
					// Sent by the listener thread on a 0xf2 packet and by the player's onTimeout.
					// Unlike cases 10 and 84, this OK handler calls finish() without the 500 ms
					// delay.
					case 0xf2: // GSS_MSG_CLOSE_CHANNEL_IND
						if(!isFinishing()){
							if (disconnect_md == null) {
								AlertCustomDialog.positiveClick disconnect_ok_cl;
								disconnect_ok_cl = (DialogInterface dialog, int whichButton) -> {
									dialogShowing = false;
                                    NativeGSSc.native_set_close_op_to_GSSc(1);
									NativeGSSc.native_set_local_finish_status(1);
									NativeGSSc.native_playback_command(2, 2, 0);
									Send_playback_stop();
									Log.e(_TAG, "into case Enumerations.GSS_MSG_CLOSE_CHANNEL_IND: //0xf2");
									stopConnection();

									end_6666 = true;

									bundle = new Bundle();
									intent = new Intent();
									bundle.putSerializable("CameraData", cd);
									intent.putExtras(bundle);
									setResult(RESULT_OK, intent);
									new File(Environment.getExternalStorageDirectory(), sd_db_path).delete();
									new File(Environment.getExternalStorageDirectory(), sd_db_journal_path).delete();

									System.runFinalization();
									Runtime.getRuntime().gc();
									System.gc();
									SdCardPlayVideoActivitydb.this.finish();
								};

								disconnect_md = new MsgDialog(SdCardPlayVideoActivitydb.this ,-1, R.string.disconnect, false, R.string.ok , disconnect_ok_cl);

								if (dialogShowing == false) {
									disconnect_md.Show();
									dialogShowing = true;
								}
							}
						}

						break;
					// Before the first frame, waits 800 ms and then gives the native layer the
					// temporary database path and playback command (2, 1, 0); once rendering has
					// started this does nothing.
					case 81:
						if (!start_rendering) {
							handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									Send_playback_Data_to_Gssc();
									NativeGSSc.native_playback_command(2, 1, 0);
								}
							}, (int) 800);
						}
						break;
				}
				super.handleMessage(msg);
			}
		};
		// The same path is passed for both arguments.
		NativeGSSc.dropbox_temp_path(path,path);
		Log.i("PlaybackDebug", "onCreate: path = "+path);

		// Reads datagrams from port 6038 until end_60038 is set; byte 5 of each packet holds the
		// message type, the same offset the send tasks write their type to.
		Thread thread_6038 = new Thread() {
			public void run() {
				try {
					socket_6038.setSoTimeout(60000);
				} catch (SocketException e) {
					e.printStackTrace();
				}
				Log.i(_TAG, "Thread listen on 6038 start!");

				// 1514-byte receive buffer; longer datagrams are cut to this size by
				// DatagramSocket.
				byte[] rbuf_6038 = new byte[1514];
				DatagramPacket rec_6038 = new DatagramPacket(rbuf_6038, 1514);

				while (end_60038 == false) {
					try {
						if (!end_60038) {
							socket_6038.receive(rec_6038);
							int msg_type = Utility.toUnsigned(rbuf_6038[5]);
							Log.d(_TAG, String.format("6038 thread msg_type = 0x%x", msg_type));

							switch (msg_type) {
								// A playback reply. native_set_h264(1) is called before parsing,
								// and only the first reply that returns 0 is passed on.
								case 0x51:
									// only the first playback reply is handled
									if(!catch_playback_rep){
										NativeGSSc.native_set_h264(1);
										// Status 0 marks the reply as caught and posts 0x51.
										// Status 3 posts message 10, the offline dialog. Any other
										// value changes nothing, so a later 0x51 is parsed again.
										int parse_status = parsePlaybackdata(rbuf_6038,msg_type);
										if(parse_status==0){
											catch_playback_rep = true;
											Message msg = mHandler.obtainMessage();
											msg.what = 0x51;
											msg.sendToTarget();
										}else if(parse_status==3){
											Log.e("GSSc", "parse_status == 3 ");
											Message msg = mHandler.obtainMessage();
											msg.what = 10;
											msg.sendToTarget();
										}
									}
									break;
								case 0x54:
									Message msg = mHandler.obtainMessage();
									msg.what = 0x54;
									msg.sendToTarget();
									break;
								case 0xf2:
									Log.e("SdCardPlayVideoActivity", "接收到GSSc 0xf2 斷線指令");
									Message msg2 = mHandler.obtainMessage();
									msg2.what = 0xf2;
									msg2.sendToTarget();
									// At the end of the switch, continue goes straight back to the
									// loop check, just as break would.
									continue;
							}
						}
					} catch (IOException e) {
						// Also reached when the socket is closed during teardown; by then
						// end_60038 is already true, so the loop ends.
						Log.e(_TAG, "socket closed");
					}
				}
			}
		};

		// The controls are built first because the player's seek-bar listener writes to
		// ProgressSeekBar and the time labels.
		setSdCardPlayBackControler();

		setSdCardPlayer();
		// The listener must be running before SetTimeOutDialog sends the start request one second
		// later, or the reply could arrive unread.
		thread_6038.start();

		SetTimeOutDialog();
	}
	
	private void setupLayoutBackground(){
		
		// Only dark mode changes colours: black backgrounds with white camera-name text; light
		// mode keeps the layout's own colours.
		if(AppUtils.checkIsInDarkMode(this)){
			int backgroundColor = getResources().getColor(R.color.black);
			int textColor = getResources().getColor(R.color.white);
			
			findViewById(R.id.buttonlayout).setBackgroundColor(backgroundColor);
			findViewById(R.id.relayout).setBackgroundColor(backgroundColor);
			findViewById(R.id.viewpager).setBackgroundColor(backgroundColor);
			((TextView)findViewById(R.id.landspace_camname)).setTextColor(textColor);
			((TextView)findViewById(R.id.camname)).setTextColor(textColor);
		}
		
	}
	
	/**
	 * Reads the authority of the first stored SelectCameraInfo and closes Realm before returning.
	 * This throws if no such record exists.
	 */
	private int getCurrentAuthority() {
		mRealm = Realm.getDefaultInstance();
		int authority = mRealm.where(SelectCameraInfo.class)
				.findFirst()
				.getCameraInfo()
				.getCurrentAuthority();
		mRealm.close();
		return authority;
	}
	
	/**
	 * Shows the loading dialog, then after 1 s starts the native callback and sends the start
	 * request in SetupConnectionTask. It also starts the 45 s watchdog and allows message 84.
	 * Nothing happens if the activity is already finishing.
	 */
	private void SetTimeOutDialog(){

		if(!isFinishing()){
			dialog = new LoadingDialog(this, 48);
			if (!dialog.isShowing()) {
				dialog.show();
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						NativeGSSc.native_start_callback();
						new SetupConnectionTask().execute(cd);
					}
				}, (int) 1000);

				timeoutHandler.start();
				no_show_filefinish = true;
			}
		}

	}

	/**
	 * Wires the player to the TextureView and turns its state callbacks into dialog, timer and
	 * orientation changes.
	 */
	private void setSdCardPlayer() {
		Log.i(_TAG, "setSdCardPlayer()");
		textureView = (TextureView) findViewById(R.id.sdcardPlayerVideoView);
		playbackPlayer = new SVideoPlayer2(SdCardPlayVideoActivitydb.this, textureView, false);
		playbackPlayer.enablePlaybackSeekBar();		
		// Status 2 puts the player into remote playback mode; other values leave its default mode.
		if (playback_status == 2)
			playbackPlayer.isPlayRemotePlayback();
		playbackPlayer.setSimpleOnGestureListener(this);
		// Converts pts values in ms into a percentage and mm:ss labels. For example, pts 30000
		// with end_pts 120000 gives progress 25, the end label "02:00" and the start label
		// "00:30". A non-positive end is skipped to avoid dividing by zero.
		playbackPlayer.setRemotePlaybackSeekbarUpdateListrner((pts, end_pts) -> {
			if (end_pts <= 0)
				return;
			final int prog = (int) ((pts * 100) / end_pts);
			runOnUiThread(() -> {
				// Progress and end label change only while playing; when paused the user drives
				// the bar, so only the start label follows the player.
				if (!play_pause_status) {
					ProgressSeekBar.setProgress(prog);

					long end_timestamp = end_pts / 1000;
					end_time_txt.setText(String.format("%02d:%02d", end_timestamp / 60, end_timestamp % 60));
				}

				long timestamp = pts / 1000;
				start_time_txt.setText(String.format("%02d:%02d", timestamp / 60, timestamp % 60));
			});
		});
		// Registered here and unregistered in onStop.
		VideoCenter.getInstance().register(playbackPlayer);
		playbackPlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
			@Override
			public void onDrawStart() {
				timeoutHandler.cancel();
				start_rendering = true;
				if (dialog.isShowing() && dialog != null) {
					dialog.dismiss();
				}
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}

			@Override
			public void onFileFinish() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				Log.i(_TAG, "dialogShowing : " + dialogShowing + " start_rendering : " + start_rendering);
				if (dialogShowing == false && start_rendering == false) {
					Log.i(_TAG, "dialogShowing == false && start_rendering == false ");
					SdCardPlayVideoActivitydb.this.runOnUiThread(new Runnable() {
						public void run() {
							AlertCustomDialog.positiveClick finish_cl = (dialog, whichButton) -> {
								finish();
							};
							disconnect_md = new MsgDialog(SdCardPlayVideoActivitydb.this,-1, R.string.file_access_fail, false, R.string.ok,
									finish_cl);
							try {
								if (!SdCardPlayVideoActivitydb.this.isFinishing()) {
									disconnect_md.Show();
								}
							} catch (NullPointerException e) {
								e.printStackTrace();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (WindowManager.BadTokenException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

					// Set on the callback thread before the posted dialog runs, so a second
					// onFileFinish callback shows no second dialog.
					dialogShowing = true;
				} else if (dialogShowing == false && start_rendering == true) {
					Log.i(_TAG, "dialogShowing == false && start_rendering == true ");
					SdCardPlayVideoActivitydb.this.runOnUiThread(new Runnable() {
						public void run() {
							AlertCustomDialog.positiveClick finish_cl = (dialog, whichButton) -> {
								finish();
							};
							disconnect_md = new MsgDialog(SdCardPlayVideoActivitydb.this,-1, R.string.schedule_sd_card_file_finish, false, R.string.ok,
									finish_cl);
							try {
								if (!SdCardPlayVideoActivitydb.this.isFinishing()) {
									disconnect_md.Show();
								}
							} catch (NullPointerException e) {
								e.printStackTrace();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (WindowManager.BadTokenException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					dialogShowing = true;
				}
			}

			@Override
			public void onWaitData() {
				if (!dialog.isShowing() && dialog != null) {
					dialog.show();
				}
			}

			@Override
			public void onTimeout() {
				if (dialog.isShowing() && dialog != null) {
					dialog.dismiss();
				}
				Message msg = mHandler.obtainMessage();
				msg.what = 0xf2;
				msg.sendToTarget();
			}

			@Override
			public void onInitCodecError() {
			}
		});

	}
	/**
	 * Identical in behaviour to setSnapshotButton but bound to the second snapshot view.
	 */
	private void setSnapshotButton2(){
		iv2 = (ImageView)findViewById(R.id.snapshot_liveVideo2);
		iv2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i("PlaybackDebug", "doSnapshot : onClick");

				if (external_storage_available == false) {
					Toast.makeText(SdCardPlayVideoActivitydb.this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
					return;
				}
				// kk is the 1–24 hour field, so snapshots taken in different seconds get distinct
				// names in time order.
				CharSequence FileName = DateFormat.format("yyyy_MM_dd_kk_mm_ss",
						Calendar.getInstance().getTime());			

				String snapshot_file_name = snapshotPath+ FileName + ".png";
				playbackPlayer.takePhoto(snapshot_file_name);
				
				// The media scanner is told about the file 1.5 s after takePhoto is called.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						MediaScannerNotifier mediaScannr = new MediaScannerNotifier(SdCardPlayVideoActivitydb.this,snapshot_file_name,null);
					}
				}, 1500);

			}
		});		
	}

	/**
	 * Saves the current frame as a PNG named by the current time in the camera's snapshot folder,
	 * or shows a toast when external storage is unavailable.
	 */
	private void setSnapshotButton(){
		iv = (ImageView)findViewById(R.id.snapshot_liveVideo);
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i("PlaybackDebug", "doSnapshot : onClick");

				if (external_storage_available == false) {
					Toast.makeText(SdCardPlayVideoActivitydb.this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
					return;
				}
				CharSequence FileName = DateFormat.format("yyyy_MM_dd_kk_mm_ss",
						Calendar.getInstance().getTime());			

				String snapshot_file_name = snapshotPath+ FileName + ".png";
				playbackPlayer.takePhoto(snapshot_file_name);
				
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						MediaScannerNotifier mediaScannr = new MediaScannerNotifier(SdCardPlayVideoActivitydb.this,snapshot_file_name,null);
					}
				}, 1500);

			}
		});		
	}

	/**
	 * Stops playback on each click. The live page is opened only if the button reports pressed and
	 * a push_status extra was given; it opens after 1 s, then this activity finishes. The final
	 * setPressed(true) leaves the button pressed for the next click.
	 */
	private void setLiveViewButton(){
		LiveView = (Button)findViewById(R.id.LiveView);
		LiveView.setSelected(true);
		if(push_open!=null){
			LiveView.setVisibility(View.VISIBLE);
		}
		LiveView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				end_6666 = true;

				NativeGSSc.native_set_local_finish_status(1);
				NativeGSSc.native_playback_command(2, 2, 0);
				Send_playback_stop();
				stopConnection();

				if (LiveView.isPressed() && push_open != null) {
					LiveView.setPressed(false);
					new Handler().postDelayed(new Runnable() {
						public void run() {

							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("CameraData", cd);
							shareData.playingLiveCamId = cd.camId;
							intent.setClass(SdCardPlayVideoActivitydb.this, CameraLivePage.class);
							intent.putExtras(bundle);
							ActivityOptionsCompat options = ActivityOptionsCompat.
									makeCustomAnimation(SdCardPlayVideoActivitydb.this, R.anim.slide_in_right_newpage,R.anim.slide_in_right_outpage);
							startActivity(intent, options.toBundle());
							System.runFinalization();
							Runtime.getRuntime().gc();
							System.gc();
							SdCardPlayVideoActivitydb.this.finish();
						}
					}, 1000);
				}
				LiveView.setPressed(true);
			}
		});		
	}

	/**
	 * Landscape back button: the same teardown as disconnectFunc, except that the finish() call
	 * comes 500 ms later.
	 */
	private void setLandDisconnectButton(){
		landsapce_disconnect = (Button)findViewById(R.id.landspace_back_bt);
		landsapce_disconnect.setSelected(true);
		landsapce_disconnect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NativeGSSc.native_set_local_finish_status(1);
				NativeGSSc.native_playback_command(2, 2, 0);
				Send_playback_stop();
				stopConnection();
				end_6666 = true;
				bundle = new Bundle();
				intent = new Intent();
				bundle.putSerializable("CameraData", cd);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				new File(Environment.getExternalStorageDirectory(), sd_db_path).delete();
				new File(Environment.getExternalStorageDirectory(), sd_db_journal_path).delete();
				System.runFinalization();
				Runtime.getRuntime().gc();
				System.gc();

				new CountDownTimer(500 , 1000){
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						SdCardPlayVideoActivitydb.this.finish();
					}
				}.start();
			}
		});		
	}

	/**
	 * Only calls finish(); the stop commands and file cleanup then happen in onStop through
	 * disconnectFunc.
	 */
	private void setDisconnectButton(){
		disconnect = (Button)findViewById(R.id.disconnect);
		disconnect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();


			}
		});		
	}
	/**
	 * The teardown run from onStop: it stops playback, sends the stop packet, returns CameraData
	 * with RESULT_OK, deletes the temporary files and finishes.
	 */
	private void disconnectFunc(){
		Log.e(_TAG, "onClick disconnect button");
		landsapce_disconnect.setPressed(false);
		NativeGSSc.native_set_local_finish_status(1);
		NativeGSSc.native_playback_command(2, 2, 0);
		Send_playback_stop();
		stopConnection();
		end_6666 = true;

		bundle = new Bundle();
		intent = new Intent();
		bundle.putSerializable("CameraData", cd);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		new File(Environment.getExternalStorageDirectory(), sd_db_path).delete();
		new File(Environment.getExternalStorageDirectory(), sd_db_journal_path).delete();
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
		socket_6666 = null;

		finish();		
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (landspacebutton.getVisibility() == View.VISIBLE) {
				landspacebutton.setVisibility(View.INVISIBLE);
			} else {
				landspacebutton.setVisibility(View.VISIBLE);
			}
		}		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {   
		// The player resets its frame first so the new surface size is used before the layout
		// changes below.
		playbackPlayer.resetFrameWhenDeviceRotated();
		Log.i(_TAG, "onConfigurationChanged");                                                    
		super.onConfigurationChanged(newConfig);

		// Before the first frame, landscape is refused and the orientation goes back to portrait.
		// After it, the video fills the screen with no top margin.
		if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
			if(start_rendering){
				setLandscapeLayoutParams();
			}
			if(!start_rendering){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			
			buttonlayout = (RelativeLayout)findViewById(R.id.buttonlayout);
			buttonlayout.setVisibility(View.GONE);
			portaitbutton.setVisibility(View.INVISIBLE);		
			landspacebutton.setVisibility(View.GONE);		
			
			mViewPager = (ViewPagerListen)findViewById(R.id.viewpager);
			mViewPager.setVisibility(View.GONE);		


		} else {
			buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
			buttonlayout.setVisibility(View.VISIBLE);
			portaitbutton.setVisibility(View.VISIBLE);
			landspacebutton.setVisibility(View.GONE);
			
			mViewPager = (ViewPagerListen)findViewById(R.id.viewpager);
			mViewPager.setVisibility(View.VISIBLE);
			if(start_rendering){
				setPortalLayoutParams();
			}
			
		}
		// Stores the bar height at this moment; it is 0 when the bar is GONE.
		titleBarHeight = buttonlayout.getHeight();
	    
	}
	
	/**
	 * Places the video below the portrait button bar by using the bar's current height as the top
	 * margin.
	 */
	private void setPortalLayoutParams() {
		RelativeLayout.LayoutParams cameralive_scaleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		cameralive_scaleParams.setMargins(0, buttonlayout.getHeight(), 0, 0);
		findViewById(R.id.mainLayoutPlayback).setLayoutParams(cameralive_scaleParams);
	}
	
	private void setLandscapeLayoutParams() {
		RelativeLayout.LayoutParams cameralive_scaleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		cameralive_scaleParams.setMargins(0, 0, 0, 0);
		findViewById(R.id.mainLayoutPlayback).setLayoutParams(cameralive_scaleParams);
	}
	
	/**
	 * Runs the stop packet on a background task, since it does socket I/O.
	 */
	private void stopConnection() {
		Log.i(_TAG, "stopConnection");
		new stopConnection().execute(new CameraData[0]);
	}

	@Override
	protected void onDestroy() {
		// Stops screen-state updates and dismisses the loading dialog so neither outlives the
		// activity.
		if (mScreenObserver != null) {
			mScreenObserver.stopScreenStateUpdate();
		}
		if(networkStateReceiver != null){
			unregisterReceiver(networkStateReceiver);
		}
		if(dialog != null){
			dialog.dismiss();
		}

		Log.i(_TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.i(_TAG, "onPause");
		// Hides the network-check dialog for one second after a pause, then allows it again.
		show_check_network_dialog = false;
		new CountDownTimer(1000, 1000) {
			public void onTick(long millisUntilFinished) {
			}
			public void onFinish() {
				show_check_network_dialog = true;

			}
		}.start();

		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.i(_TAG, "onResume");
		// 70 dp converted to pixels; for example, density 3.0 gives 210.
		titleBarHeight = (int) (70 * getResources().getDisplayMetrics().density);
		super.onResume();
	}

	/**
	 * The play/pause icon toggles play_pause_status. Pausing shows the seek bar and time labels
	 * and records the end pts for seeking. Resuming hides them and marks rendering as started.
	 */
	private void setSdCardPlayBackControler() {
		ProgressSeekBar = (SeekBar) findViewById(R.id.songProgressBar);
		play_pause = (ImageView) findViewById(R.id.play_pause_imageview);
		play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause));
		play_pause_status = false;
		start_time_txt = (TextView) findViewById(R.id.star_time);
		end_time_txt = (TextView) findViewById(R.id.end_time);
		play_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!play_pause_status) {
					playbackPlayer.pause();
					start_time_txt.setVisibility(View.VISIBLE);
					end_time_txt.setVisibility(View.VISIBLE);
					ProgressSeekBar.setVisibility(View.VISIBLE);
					play_pause_status = true;
					stopPts = playbackPlayer.getEndPts();
					play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_play));
				} else if (play_pause_status) {
					start_time_txt.setVisibility(View.INVISIBLE);
					end_time_txt.setVisibility(View.INVISIBLE);
					ProgressSeekBar.setVisibility(View.INVISIBLE);
					play_pause_status = false;
					play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause));
					start_rendering = true;
					playbackPlayer.resume();
				}
			}
		});
		ProgressSeekBar.setMax(100);
		ProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Seeks only while the user is dragging. For example, progress 40 gives a ratio of
				// 0.4; with stopPts 100000 and start pts 0 the label is 40000/1000 = 40 s, shown
				// as "00:40".
				if (isFling) {
					float ratio = progress / 100.0F;
					playbackPlayer.remoteSeekTo(ratio, stopPts);
					long timestamp = (int) (ratio * (stopPts - playbackPlayer.getStartPts())) / 1000;
					start_time_txt.setText(String.format("%02d:%02d", timestamp / 60, timestamp % 60));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Pauses playback while the thumb is held, so the seeks during the drag are not
				// overtaken by ongoing playback.
				playbackPlayer.pause();
				isFling = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				isFling = false;
				// On release the player is reset for local playback.
				playbackPlayer.resetForLocalPlayback();
			}
		});
	}

	/**
	 * Builds and sends the playback start request from socket_6038 to loopback port 6037, so the
	 * reply arrives at the listener thread. View authority is false only when the camera supports
	 * user management, the stored authority is known (not -1) and not admin, and camId equals
	 * homeId. In that case save_password is sent instead of password.
	 */
	private class SetupConnectionTask extends SVAsyncTask {
		@Override
		protected byte[] doInBackground(CameraData... cameras) {
			CameraData camDB = cameras[0];
			byte[] sbuf;
			// Reinitialises the native GL side before each new request.
			NativeGSSc.native_gl_reInit();
			boolean hasViewAuthority = true;
			if (CameraUtils.isSupportUserManagement(camDB)) {
				if (!AuthorityUtils.hasAdminAuthority(currentAuthority)
						&& currentAuthority != -1) {
					hasViewAuthority = false;
				}
			}
			if (!camDB.camId.equals(camDB.homeId)) {
				hasViewAuthority = true;
			}
			sbuf = PlaybackRequestDataFactory.generatePlaybackStartRequest(
					camDB.camId,
					camDB.save_account != null ? camDB.save_account : "",
					hasViewAuthority ? camDB.password : camDB.save_password,
					hasViewAuthority,
					sd_time_epoch, playback_status);
			try {
				InetAddress deviceAddress = InetAddress.getByName("127.0.0.1");
				DatagramPacket pkt = new DatagramPacket(sbuf, sbuf.length, deviceAddress, 6037);
				try {
					socket_6038.send(pkt);
					Log.i(_TAG, "Recv play reply!");
				} catch (InterruptedIOException iioe) {
					Log.i(_TAG, "SetupConnectionTask sock.receive timeout!!!");
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				} catch (NullPointerException ne) {
					Log.e(_TAG, "NullPointerException, ie = " + ne.toString());
				}
			} catch (UnknownHostException e) {
				Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
			}
			// Always returns null; the result comes back as a 0x51 packet on the listener thread,
			// not from this task.
			return null;
		}
	}

	@Override
	protected void onStop() {
		Log.e(_TAG, "onStop()");
		super.onStop();
		// onStop does a full teardown, so sending the activity to the background ends playback and
		// finishes it through disconnectFunc.
		if (dialog.isShowing()){
			dialog.dismiss();
		}
		if(audioPlayThread != null){ 
			audioPlayThread.close();
        }
		playbackPlayer.stop();
		timeoutHandler.cancel();
		staticSdCardPlayVideoActivitydb = null;
		VideoCenter.getInstance().unregister(playbackPlayer);
		disconnectFunc();


	}

	/**
	 * Walks the type-length-value entries after the 6-byte header: an id byte, a length byte, then
	 * the value. The loop runs up to the length field in bytes 2–3 or the buffer size, whichever
	 * is smaller. It returns the first value byte of the last 0x09 or 0x0a entry seen, or 1 if
	 * neither appears. For example, "09 01 00" at offset 6 sets value to 0 and moves the counter
	 * to 9.
	 */
	int parsePlaybackdata(byte rbuf[], int msg_type){
		int remaining_msg_len = (rbuf[2] << 8) + Utility.toUnsigned(rbuf[3]);	
		int counter = 6;
		int value = 1;
		int limit = Math.min(remaining_msg_len, rbuf.length);

		while (counter < limit) {
			// Stops when the value byte would fall outside the buffer, so a truncated entry cannot
			// be read past the end.
			if (counter + 2 >= rbuf.length) {
				break;
			}
			switch (rbuf[counter]) {					
			case 0x09:  //GSS_VAR_RESPONSE_CODE
				value = rbuf[counter+2];
				Log.i(_TAG, " failed GSS_VAR_RESPONSE_CODE = "+value);
				break;
			case 0x0a:  //GSS_VAR_FAILED_REASON
				value = rbuf[counter+2];
				Log.e(_TAG, "GSS_VAR_FAILED_REASON = "+value);
				break;
			default:
				Log.e(_TAG, String.format("unknown variable 0x%x", rbuf[counter]));
			}
			counter += 2+Utility.toUnsigned(rbuf[counter+1]);
		}
		return value;
	}
	/**
	 * Sends the stop packet (type 0x52) to port 6037, then closes socket_6038 and calls
	 * native_end. end_60038 is set first, so the listener leaves its loop when the close breaks
	 * its receive.
	 */
	private class stopConnection extends SVAsyncTask {
		@Override
		protected byte[] doInBackground(CameraData... cameras) {
			byte[] cipherText;
			end_60038 = true;

			byte[] camIdByte = EncodingUtils.getBytes(
					cd.camId, "UTF-8");
			byte[] cam_pw_byte = EncodingUtils.getBytes(
					cd.password, "UTF-8");
			byte[] file_name_byte = EncodingUtils.getAsciiBytes(sd_time_epoch);			

			int pw_len = cd.password.length();
			int file_name_len = file_name_byte.length;
			// The fixed part holds 28 bytes. For example, an 8-character password and a 14-byte
			// time string give cmd_len 50, and byte 3 holds 46, the length after the 4-byte
			// prefix. Only the low byte of that length is written.
			int cmd_len = 28 + pw_len + file_name_len;

			cipherText = new byte[cmd_len];
			cipherText[0] = 0xAB - 0x100;
			cipherText[1] = 0xCD - 0x100;
			cipherText[2] = 0;
			cipherText[3] = (byte) (cmd_len - 4);
			cipherText[4] = 1;// transaction ID
			cipherText[5] = 0x52;// msg type

			/* Content */
			cipherText[6] = 0x01;// variable ID = 1 (session ID)
			cipherText[7] = 0x01;// value length
			cipherText[8] = 0;// session ID
			/*--------------*/
			cipherText[9] = 2;
			cipherText[10] = 10;
			for (int i = 0; i < 9; i++) {
				cipherText[11 + i] = camIdByte[i];
			}
			/*--------------*/

			cipherText[20] = 0;
			cipherText[21] = 3;
			cipherText[22] = (byte) (pw_len + 1);		

			for (int i = 0; i < pw_len; i++) {
				cipherText[23 + i] = cam_pw_byte[i];
			}

			// Each string value is followed by a 0 counted in its length byte, so entry lengths
			// are text length + 1.
			cipherText[23 + pw_len] = 0;
			cipherText[24 + pw_len] = 0x69;
			cipherText[25 + pw_len] = (byte) (file_name_len + 1);

			for (int i = 0; i < file_name_len; i++) {
				cipherText[26 + pw_len + i] = file_name_byte[i];
				Log.i(_TAG, String.format("file name = %c", cipherText[26 + pw_len + i]));
			}

			cipherText[pw_len + file_name_len + 26] = 0;
			// -2 is the byte 0xFE that closes every packet built in this file.
			cipherText[pw_len + file_name_len + 27] = -2;

			// Logged as kind 0x52 with entry id 0x69, the ids of this stop packet and its
			// time-string entry.
			recordLog((byte) 0x52, (byte) 0x69);

			try {
				InetAddress deviceAddress = InetAddress
						.getByName("127.0.0.1");
				DatagramPacket pkt = new DatagramPacket(cipherText,
						cipherText.length, deviceAddress, 6037);
				try {
					if (socket_6038 != null) {
						socket_6038.send(pkt);
						socket_6038.close();
						socket_6038 = null;
					}
					Log.i("PlaybackStop", "Stop request sent!");
					NativeGSSc.native_end();
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException e) {
				Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
			}
			return null;
		}
	}

	/**
	 * The same header and camId/password entries as the stop packet, but with type 0x38, no
	 * time-string entry and cmd_len = 25 + password length. The socket is left open for later
	 * sends.
	 */
	private class stopOpConnection extends SVAsyncTask {
		@Override
		protected byte[] doInBackground(CameraData... cameras) {
			byte[] cipherText;

			byte[] camIdByte = EncodingUtils.getBytes(cd.camId, "UTF-8");
			byte[] cam_pw_byte = EncodingUtils.getBytes(cd.password, "UTF-8");

			int pw_len = cd.password.length();
			int cmd_len = 25 + pw_len;

			cipherText = new byte[cmd_len];
			
			cipherText[0] = 0xAB-0x100;
			cipherText[1] = 0xCD-0x100;
			cipherText[2] = 0;
			cipherText[3] = (byte)(cmd_len-4);
			cipherText[4] = 1;
			cipherText[5] = 0x38;
			
			cipherText[6] = 0x01;
			cipherText[7] = 0x01;
			cipherText[8] = 0;
			
			cipherText[9] = 2;
			cipherText[10] = 10;
			for (int i = 0; i < 9; i++) {
				cipherText[11 + i] = camIdByte[i];
			}
			
			cipherText[20] = 0;
			cipherText[21] = 3;
			cipherText[22] = (byte) (pw_len + 1);
			for (int i = 0; i < pw_len; i++) {
				cipherText[23 + i] = cam_pw_byte[i];
			}

			cipherText[23 + pw_len] = 0;
			cipherText[24 + pw_len] = -2;
			try {
				InetAddress deviceAddress = InetAddress.getByName("127.0.0.1");
				DatagramPacket pkt = new DatagramPacket(cipherText,
						cipherText.length, deviceAddress, 6037);
				try {
					if (socket_6038 != null) {
						socket_6038.send(pkt);
					}
					Log.i(_TAG, "Stop request sent!");
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				}
			} catch (UnknownHostException e) {
				Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
			}
			return null;
		}
	}
	/**
	 * Sends a type 0x39 packet from its own short-lived socket. It holds entry 0x14 with the low
	 * byte of record_status and entry 0x44 with the temporary database path; the total length is
	 * 28 + path length. The finally block closes the socket if an error skipped the close.
	 */
	private class support_recording extends AsyncTask<String, Void, byte[]> {

		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket recording_socket = null;
			byte  [] name_bytes = null;

			name_bytes = EncodingUtils.getAsciiBytes(path);
			int log_len = name_bytes.length;

			String tmp_cam_id = params[0];

			try{

				byte[] rc_camIdByte = EncodingUtils.getBytes(tmp_cam_id, "UTF-8");

				recording_socket = new DatagramSocket();
				// A 300 ms timeout on a socket used only for sending; timeouts are ignored below.
				recording_socket.setSoTimeout(300);
				int rc_cmd_len = 28 + log_len;

				byte rc_sbuf[];

				rc_sbuf = new byte[rc_cmd_len];
				rc_sbuf[0] = 0xAB-0x100;
				rc_sbuf[1] = 0xCD-0x100;
				rc_sbuf[2] = 0;
				rc_sbuf[3] = (byte)(rc_cmd_len-4);
				rc_sbuf[4] = 1;
				rc_sbuf[5] = 0x39;

				rc_sbuf[6] = 0x01;
				rc_sbuf[7] = 0x01;
				rc_sbuf[8] = 0;

				rc_sbuf[9] = 2;
				rc_sbuf[10] = 10;
				for (int i = 0; i < 9; i++) {
					rc_sbuf[11 + i] = rc_camIdByte[i];
				}

				rc_sbuf[20] = 0;
				rc_sbuf[21] = 0x14;
				rc_sbuf[22] = 1;

				// toByteArray is big-endian, so index 3 is the low byte; for example,
				// record_status 1 gives 00 00 00 01 and sends 1.
				rc_sbuf[23] = toByteArray(record_status)[3];

				rc_sbuf[24] = 0x44;
				rc_sbuf[25] = (byte) (log_len + 1);
				for (int i = 0; i < log_len; i++) {
					rc_sbuf[26 + i] = name_bytes[i];
				}

				rc_sbuf[log_len + 26] = 0;
				rc_sbuf[log_len + 27] = -2;

				try {
					InetAddress deviceAddress = InetAddress.getByName("127.0.0.1");
					DatagramPacket pkt = new DatagramPacket(rc_sbuf,
							rc_sbuf.length, deviceAddress, 6037);
					try {
						recording_socket.send(pkt);
						recording_socket.close();
						recording_socket = null;
					} catch (InterruptedIOException iioe) {
						;// Timeouts are a normal occurrence
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException e) {
					Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
				}

			}catch(SocketException e){
				Log.e(_TAG,"SocketException = "+e.toString());				
			}finally {
				if (recording_socket != null) {
					recording_socket.close();
				}
			}

			return null;
		}

	}

	/**
	 * Fills from index 3 down, shifting 8 bits each step; for example, 0x01020304 becomes {1, 2,
	 * 3, 4}.
	 */
	public byte[] toByteArray(int value) {
		byte[] ret = new byte[4];
		for (int x = 3; x > -1; x--) {
			ret[x] = new Integer(value & 0xFF).byteValue();
			value = value >> 8;
		}
		return ret;
	}

	/**
	 * Reads the first 8 bytes as a little-endian long; for example, {1,0,0,0,0,0,0,0} gives 1. A
	 * shorter array throws BufferUnderflowException.
	 */
	public static long byteArrayTolong(byte[] arr) {
		ByteBuffer buffer = ByteBuffer.wrap(arr);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return buffer.getLong();
	}

	private void Send_playback_Data_to_Gssc(){
		// Mode 1 with the temporary database path; Send_playback_stop uses mode 0 with "stop".
		NativeGSSc.native_to_gssc_playback_command_for_thread(1, path);
		Log.i("PlaybackDebug", "Send_playback_Data_to_Gssc: path = "+path);
	}

	private void Send_playback_stop(){
		NativeGSSc.native_to_gssc_playback_command_for_thread(0, "stop");
		// Clearing start_rendering here lets the pre-render paths (timeout dialog, messages 81 and
		// 84) act again.
		start_rendering = false;


	}

	@Override
	public void networkAvailable() {
		change_network_show_disconnect = false;
		if(start_rendering){
			start_rendering = false;
			change_network_show_disconnect = true;
            NativeGSSc.native_set_close_op_to_GSSc(1);
			stop_op();
			// The native calls and file deletions run off the UI thread; stop_op was already sent
			// just above.
			new Thread(){
				public void run(){
					NativeGSSc.native_set_local_finish_status(1);
					NativeGSSc.native_playback_command(2, 2, 0);
					Send_playback_stop();		
					stopConnection();	
					new File(Environment.getExternalStorageDirectory(), sd_db_path).delete();
					new File(Environment.getExternalStorageDirectory(), sd_db_journal_path).delete();
				}

			}.start();

			try {
			if(!isFinishing()){
				if (!dialog.isShowing())
					dialog.show();
			}
			
			} catch (Exception e) {
			}
			
			change_network_show_disconnect = true;

			if (NetworkStateReceiver.connetced_name.equalsIgnoreCase("internet")) {
				change_network_delay_time = 20000;
			}

			new CountDownTimer(change_network_delay_time,1000){
				public void onTick(long millisUntilFinished) {
				}
				public void onFinish() {

					if(!isFinishing()){
						if(dialog.isShowing()){
							dialog.dismiss();
							Log.e("PlaybackCatchLog", "#4");

							AlertCustomDialog.positiveClick disconnect_ok_cl;
							disconnect_ok_cl = (DialogInterface dialog, int whichButton) -> {
								dialogShowing = false;
								end_6666 = true;
								bundle = new Bundle();
								intent = new Intent();

								bundle.putSerializable("CameraData", cd);
								intent.putExtras(bundle);
								setResult(RESULT_OK, intent);
								NativeGSSc.native_set_close_op_to_GSSc(1);
								NativeGSSc.native_set_local_finish_status(1);
								NativeGSSc.native_playback_command(2, 2, 0);
								Send_playback_stop();
								stop_op();
								stopConnection();
								System.runFinalization();
								Runtime.getRuntime().gc();
								System.gc();

								new CountDownTimer(500 , 1000){
									public void onTick(long millisUntilFinished) {
									}

									public void onFinish() {
										SdCardPlayVideoActivitydb.this.finish();
									}
								}.start();
							};

							MsgDialog md = new MsgDialog(SdCardPlayVideoActivitydb.this , R.string.disconnect, R.string.null_string, false, R.string.ok , disconnect_ok_cl);

							if(dialogShowing == false){
								md.Show();
								dialogShowing = true;
							}
						}
					}			
				}
			}.start();

			Log.d(_TAG, "Check network again!!  "+ NetworkStateReceiver.connetced_name);
		}
	}

	@Override
	public void networkUnavailable() {
		change_network_show_disconnect = false;

		if(start_rendering){
			start_rendering = false;
			change_network_show_disconnect = true;	
            NativeGSSc.native_set_close_op_to_GSSc(1);
			stop_op();
			new Thread(){
				public void run(){
					NativeGSSc.native_set_local_finish_status(1);
					NativeGSSc.native_playback_command(2, 2, 0);
					Send_playback_stop();		
					stopConnection();


					new File(Environment.getExternalStorageDirectory(), sd_db_path).delete();
					new File(Environment.getExternalStorageDirectory(), sd_db_journal_path).delete();
				}

			}.start();
			try {
				if(!isFinishing()){
					if (!dialog.isShowing()){
						dialog.show();
					}
				}
			
					
			} catch (Exception e) {
			}
			
			change_network_show_disconnect = true;


			if(!isFinishing()){
				if(dialog.isShowing()){
					dialog.dismiss();
					Log.e("PlaybackCatchLog", "#1");

					AlertCustomDialog.positiveClick disconnect_ok_cl;
					disconnect_ok_cl = (DialogInterface dialog, int whichButton) -> {
						dialogShowing = false;
						end_6666 = true;
						bundle = new Bundle();
						intent = new Intent();



						// This OK handler only returns CameraData and finishes, because the stop
						// commands were already sent when the network dropped.
						bundle.putSerializable("CameraData", cd);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						System.runFinalization();
						Runtime.getRuntime().gc();
						System.gc();

						new CountDownTimer(500 , 1000){
							public void onTick(long millisUntilFinished) {
							}

							public void onFinish() {
								SdCardPlayVideoActivitydb.this.finish();
							}
						}.start();
					};

					MsgDialog md = new MsgDialog(SdCardPlayVideoActivitydb.this , R.string.disconnect, R.string.null_string, false, R.string.ok , disconnect_ok_cl);

					if(dialogShowing == false){
						md.Show();
						dialogShowing = true;
					}
				}
			}		
		}

		Log.d(_TAG, "network is disconnected");

	}

	/**
	 * Sends the 0x38 packet from stopOpConnection on a background task.
	 */
	private void stop_op(){
		Log.i(_TAG, "stop_op");
		new stopOpConnection().execute(new CameraData[0]);
	}
	/**
	 * A screen-off event clicks the disconnect button, which finishes the activity; screen-on only
	 * logs.
	 */
	private void initScreenObserver(){
		mScreenObserver = new ScreenObserver(this);
		mScreenObserver.observerScreenStateUpdate(new ScreenObserver.observerScreenStateUpdateListener(){
			@Override
			public void onScreenOn() {
				whenScreenOn();
			}

			@Override
			public void onScreenOff() {
				whenScreenOnOff();
			}
		});
	}
	private void whenScreenOn(){
		Log.e(_TAG, "ON");
	}
	private void whenScreenOnOff(){
		Log.e(_TAG, "OFF");
		disconnect.performClick();
		
	}
	

	/**
	 * Declares tracking fields but no overridden gesture callbacks, so it keeps the default
	 * SimpleOnGestureListener behaviour. Its onActivityResult is a plain method of this class, not
	 * the activity's callback.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		float e1_x = 0; 
		float e1_y = 0;
		float e2_x = 0;
		float e2_y = 0;
		float x_delta = 0;
		float y_delta = 0;
		float x_delta_abs = 0;
		float y_delta_abs = 0;
		int direction = 0;
		int speed = 0;
		float oneThirdOf_renderedWidth = 0;
		float oneThirdOf_renderedHeight = 0;

		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// HOME triggers the disconnect button and returns false, so the event is not marked as
		// handled.
		if(keyCode == KeyEvent.KEYCODE_HOME){
			Log.e(_TAG, "onKeyDown");
			disconnect.performClick();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onDoubleTap(View view, MotionEvent event) {
		// Double taps are consumed with no action; the fling handler below returns false so flings
		// are not consumed.
		return true;
	}

	@Override
	public boolean onFling(View view, MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
		return false;
	}	


	/** Logs a command sent to the GSSc port: its kind and message type. */
	private void recordLog(byte kind, byte msgType) {
		// For example, kind 0x52 and msgType 0x69 produce "cmd 0x52 0x69".
		com.cydenex.utility.AppErrorReporter.reportLog(String.format("cmd 0x%02x 0x%02x", kind, msgType));
	}
}
