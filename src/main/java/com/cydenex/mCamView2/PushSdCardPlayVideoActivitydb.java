package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.PlaybackMode;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Snapshot;
import com.cydenex.utility.Utility;
import com.cydenex.utility.WrapMotionEvent;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

import org.apache.http.util.EncodingUtils;

/**
 * Fields are shared by the UI thread, the two UDP receive threads and the short-lived sender
 * threads: the receive loops poll end_60038 and end_6666, and start_rendering decides whether the
 * start message, the failure dialog and the network callbacks act.
 */
public class PushSdCardPlayVideoActivitydb extends Activity implements NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener {
	/**
	 * Holds the live instance from onCreate until onDestroy resets it to null.
	 */
	public static Activity staticPushSdCardPlayVideoActivitydb = null;
	SeekBar ProgressSeekBar;
	ImageView play_pause;
	/**
	 * True while the play/pause button has paused playback.
	 */
	boolean play_pause_status;
	TextView start_time_txt = null;
	TextView end_time_txt = null;
	private Long stopPts = 0L;
	/**
	 * True only while the seek bar thumb is being dragged.
	 */
	boolean isFling = false;

	private static final int MAX_CLICK_DISTANCE = 15;
	
	Button LiveView;
	/**
	 * Counts instances across the process; each onCreate takes the next value into
	 * current_sessionID, so the first instance gets 1.
	 */
	static int sessionID = 0;

	CamIDOnlineStatusData osd;
	boolean change_network_show_disconnect = false;
	
	boolean printCbStatus = true;
	/**
	 * Time of ACTION_DOWN, used to tell short taps (under 200 ms) from longer presses.
	 */
	private long pressStartTime;

	int rendered_pics = 0;
	int sdCardWidth, sdCardHeight;

	int current_width = 0, current_height = 0;

	int current_sessionID = 0;
	int fps = 0;
	int prev_rendered_pics = 0;
	
	private NetworkStateReceiver networkStateReceiver;
	ZwaveShareData shareData = ZwaveShareData.instance();
	int modelID=-1;
	
	int titleBarHeight = 0;
	int play_time_ms = 0;	

	int resultCode = RESULT_OK;
	int src_width = 0;
	int src_height = 0;
	int optical_pic = 0;

	
	int roop = 0;
	int record_status = 0;
	
	int ondraw_count = 0;
	
	/**
	 * Bounds of the rendered picture: drags and flings must start inside them, and fling speed is
	 * judged in thirds of them.
	 */
	float rendered_width = 0.0f;
	float rendered_height = 0.0f;
	float x_shift = 0;
	float y_shift = 0;
	float swipe_x_min_distance = 0.0f;
	float swipe_y_min_distance = 0.0f;
	
	boolean start_rendering = false;
	boolean update_ptz_info = false;
	boolean resolution_updated = false;
	boolean end_6666 = false;
	boolean landscape = false;

    boolean external_storage_available = false;
    float oldDist = 1f;
    /**
     * Touch mode: 0 idle, 1 one-finger drag, 2 pinch.
     */
    int mode = 0;

    /**
     * Set once a pinch starts; while true, drags pan the native view and touches bypass the
     * gesture detector.
     */
    boolean video_digital_scaled = false;
    boolean previous_zoom_state_in = true;
	boolean skip_zoom_out_once = false;
	boolean problem = false;

	boolean start_replay_and_666_start = false;
	boolean audioPlaybackStarted = false;
	boolean quick_close = false;
	

	ViewPagerListen mViewPager;
	AudioTrack audioPlayback = null;
	int first = 0;
	
	int current_zoom_index = 0;

	String snapshotPath = null;
	TextView video_fps = null;

	/**
	 * Scale factor for each pinch-zoom step; current_zoom_index picks the entry and is clamped to
	 * 0..zoomMaxLevels, so index 8 gives 6.0x.
	 */
	static final float zoomValue[] = {1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f, 5.5f, 6.0f};
	/**
	 * Highest valid index into zoomValue, which has nine entries.
	 */
	static final int zoomMaxLevels = 8;
	static int minBufferSize = 0;
	static AudioTrack audioPlayer = null;
	/**
	 * Packet size read by create_audio: exactly 1608 selects 8000 Hz, any other value 32000 Hz.
	 */
	static int audio_recvdBytes=0;
	int audio_supported_state = -1;
	static CustomProgressDialog progressBar1;
	CustomProgressDialog dialog;
	Handler mHandler = null;
	BroadcastReceiver liveReceiver = null;
	int check_push;
	String push_play_status;
	Button landsapce_disconnect;
	
	GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	
	/**
	 * Shared UDP socket: the listener thread binds it to port 6038, SetupConnectionTask, stop_op
	 * and stopConnection send through it to port 6037, and stopConnection closes it and sets it to
	 * null.
	 */
	DatagramSocket socket_6038 = null;	
	/**
	 * Makes the 6038 receive loop exit; it is checked between receives, so it takes effect after
	 * the next packet, the 60-second timeout or a socket close.
	 */
	boolean end_60038 = false;
	/**
	 * Ensures the delayed playback start in the 0x51 handler case is scheduled at most once.
	 */
	boolean send_play=false;
	Handler handler;
	CountDownTimer count_time;
	CountDownTimer stop_time=null;
	Intent intent ;
	Bundle bundle;
	String SDdbPath;
	String path;
	String sd_time_epoch;
	/**
	 * Temporary file name relative to the external storage root; it and its journal are deleted on
	 * creation, during teardown and in onDestroy.
	 */
	String sd_db_path = "sd_temp.db";
	String sd_db_journal_path = "sd_temp.db-journal";
	boolean show_check_network_dialog = true;
	/**
	 * Set by the audio thread when it receives an empty packet.
	 */
	boolean fileIsFinish=false;
	
	RelativeLayout landspacebutton;
	LinearLayout portaitbutton;
	RelativeLayout buttonlayout;
	Button disconnect;
	MsgDialog disconnect_md;
	SVideoPlayer2 pushPlayer;
	private TextureView textureView;

	
	private ScreenObserver mScreenObserver;
	File DB_file;
	static final String _TAG = "PushSdCardPlayVideo";
    boolean stop_over = false;
	CameraData cd;
	String push_open=null;

	/**
	 * Set when leaving for the live page; it keeps onStop from clicking disconnect and suppresses
	 * the file-finish dialog.
	 */
	boolean gotoLive = false;
	
	/**
	 * Filled by SetupConnectionTask with the file, camera id and password of the current request.
	 */
	public static String now_play_file_name,now_camID,now_pw;

	private Realm mRealm;

	// Returns 0 on success, -1 if the video size is unknown, -2 if the frame could not be saved.
	private int takeSnapshot(String jpegPath, int width, int height, Bitmap.CompressFormat format, int quality) {
		
		// The source size is read from the native decoder once and then cached; if it is still
		// zero, the frame cannot be sized.
		if(src_width==0 || src_height==0)
		{
			src_width = NativeGSSc.native_get_width();
			src_height = NativeGSSc.native_get_height();
		}
		
		if(src_width==0 || src_height==0)
			return -1;
		
		// A zero target size means the source size is kept.
		if(width==0 || height==0)
		{
			width = src_width;
			height = src_height;
		}
			
		String path = cd.path + "/pic.rgb565";
		// The native call writes the raw RGB565 frame and returns its byte count, which the
		// converter needs; zero or less means nothing was written.
		int ret = NativeGSSc.saveRGB565ToDisk(path);
		if(ret <= 0)
			return -2;
		
		Snapshot.RGB565ToImage(path, src_width, src_height, ret, jpegPath, width, height, format, quality);

		return 0;
	}


	/**
	 * Runs in one Realm transaction: when no SelectCameraInfo exists yet, it creates one linked to
	 * the CameraInfo whose camId matches; when one already exists, nothing changes.
	 */
	private void checkSelectedCameraData(final String camId) {
		mRealm.executeTransaction(realm -> {
			RealmResults<SelectCameraInfo> selectCameraInfoRealmResults = mRealm.where(SelectCameraInfo.class).findAll();
			SelectCameraInfo selectCameraInfo;
			CameraInfo cameraInfo;

			if (selectCameraInfoRealmResults.size() == 0) {
				cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
				selectCameraInfo = mRealm.createObject(SelectCameraInfo.class);
				selectCameraInfo.setCameraInfo(cameraInfo);
			}
		});
	}

	/**
	 * Walks the type-length-value items of a reply and returns the first value byte of the last
	 * item whose type is 9, or 1 when there is none.
	 */
	int parsePlaybackdata(final byte[] buf, int message_type) {

		int return_status=1;
		// Bytes 2 and 3 hold a big-endian length; the loop stops at the smaller of this and the
		// last buffer index, so buf[index+1] stays readable.
		int length = ((buf[2] & 0xff) << 8) + (buf[3] & 0xff);
		// Items start after a six-byte header: two fixed bytes, the two length bytes, one more
		// byte and the message type at byte 5.
		int index = 6;
		int end = Math.min(length, buf.length - 1);

		// Each item is a type byte, a length byte, then that many value bytes. For example, bytes
		// 6..8 = 09 01 00 set the status to 0 and move index to 9.
		while(index < end) {
			switch(buf[index]) {
			case 9:
				if (index + 2 < buf.length)
					return_status = buf[index+2];
				break;
			default:
				Log.e(_TAG, String.format("unknown variable 0x%x", buf[index]));
				break;
			}
			// The length is read unsigned, so a length byte of 0xFF skips 257 bytes instead of
			// moving backwards.
			index += (Utility.toUnsigned(buf[index+1])+2);
		}

		return return_status;
	}
	
    @Override
    public void onBackPressed() {
		// Back stops playback and the connection and ends both receive loops. Unlike the
		// disconnect button, it sends no stop_op request and sets no result before finishing.
		Send_playback_stop();
    	stopConnection();
    	NativeGSSc.native_set_local_finish_status(1);
		NativeGSSc.native_playback_command(2, 2, 0);
		end_60038 = true;
		end_6666 = true;//audio
		File db_file = new File(Environment.getExternalStorageDirectory(), sd_db_path);
		db_file.delete();
		File db_file2 = new File(Environment.getExternalStorageDirectory(), sd_db_journal_path);
		db_file2.delete();
	    super.onBackPressed();
    	Log.i(_TAG, "onBackPressed");
    }
		
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
	 	// Registers the screen-state observer; a later screen-off clicks the disconnect button.
	 	initScreenObserver();
	 	
    	Log.i(_TAG, "onCreate");
	 	
        titleBarHeight = CameraListActivity.statusBarHeight;  
        current_sessionID = ++sessionID;
		super.onCreate(savedInstanceState);
		staticPushSdCardPlayVideoActivitydb = this;
		
		// A leftover temporary database and journal from an earlier session are removed before the
		// path is handed to the native side.
		File SdDb = new File(Environment.getExternalStorageDirectory(), sd_db_path);
		SdDb.delete();
		File SdDb2 = new File(Environment.getExternalStorageDirectory(), sd_db_journal_path);
		SdDb2.delete();
		Display display = getWindowManager().getDefaultDisplay();
		current_width = display.getWidth();
		current_height = display.getHeight();
		setContentView(R.layout.sd_video);	
		mRealm = Realm.getDefaultInstance();

		mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);	
				
		Typeface _typeface = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup view = (ViewGroup)findViewById(R.id.relayout);
		shareData.setFont(view, AppUtils.getTypefaceByCustom(getAssets()));

		// Installs the app's crash handler as the default for all threads unless SplashScreen
		// turns it off.
		if(SplashScreen.disable_chash_handle == false)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		// A failure to register only logs; when registration works, networkAvailable and
		// networkUnavailable are the callbacks.
		try{
			networkStateReceiver = new NetworkStateReceiver();
			networkStateReceiver.addListener(PushSdCardPlayVideoActivitydb.this);
			this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}catch(Exception e){
			Log.i(_TAG, "NetworkStateReceiver crash");
		}
		
		landspacebutton = (RelativeLayout)findViewById(R.id.landbuttonlayout);
		portaitbutton = (LinearLayout)findViewById(R.id.snapshotRecordingLayout);

		setPlayerTimelineBarControler();

		setVideoPlayer();

		gestureDetector = new GestureDetector(new MyGestureDetector());
		
		// The extras must carry CameraData and get_time_to_play, and may carry push_status.
		// get_time_to_play is the file name placed in the start and stop requests and the source
		// of the title text.
		Bundle b = getIntent().getExtras();		
		cd = (CameraData) b.getSerializable("CameraData");
		push_open = (String)getIntent().getExtras().getSerializable("push_status");
		sd_time_epoch=getIntent().getExtras().getString("get_time_to_play");
		Log.i(_TAG, "get_time_to_play" + sd_time_epoch);
		// The initial layout matches the current orientation; onConfigurationChanged repeats this
		// on rotation.
		if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
	    	landspacebutton = (RelativeLayout)findViewById(R.id.landbuttonlayout);
	    	portaitbutton = (LinearLayout)findViewById(R.id.snapshotRecordingLayout);
			buttonlayout = (RelativeLayout)findViewById(R.id.buttonlayout);
		    portaitbutton.setVisibility(LinearLayout.INVISIBLE);
		    landspacebutton.setVisibility(ImageView.VISIBLE);
		    buttonlayout.setVisibility(View.GONE);    	
			mViewPager.setVisibility(View.GONE);
	    } else {
		    portaitbutton.setVisibility(LinearLayout.VISIBLE);
		    landspacebutton.setVisibility(ImageView.INVISIBLE);
		}

		TextView tv = (TextView)findViewById(R.id.camname); 
		TextView land_tv = (TextView)findViewById(R.id.landspace_camname);
		// Keep only the digits of the file time and format them as yyyy/MM/dd HH:mm:ss.
		String beauf_time="";
		for (int i = 0; i < sd_time_epoch.length(); i++) 
		{
		  char c = sd_time_epoch.charAt(i);
		  if((c>='0') && (c<='9'))
		  {
		     System.out.println(sd_time_epoch.charAt(i));
		       beauf_time+=String.valueOf(sd_time_epoch.charAt(i));
		  }
		}
		String display_time;
		try {
			// Needs at least 14 digits: 12345678901234 becomes 1234/56/78 90:12:34. Fewer digits
			// throw, and the camera name is shown instead.
			display_time=beauf_time.substring(0, 4)+"/"+beauf_time.substring(4, 6)+"/"+beauf_time.substring(6, 8)+" "+beauf_time.substring(8, 10)+":"+beauf_time.substring(10, 12)+":"+beauf_time.substring(12, 14);
		} catch (IndexOutOfBoundsException e) {
			display_time=cd.name;
			
		}
		land_tv.setText(display_time);
		tv.setText(display_time);
		
		tv.setSelected(true);

		external_storage_available = Utility.isExternalStorageAvailable();

		// Snapshots go under DCIM/<app name>/<camera name>/ and the folder is created here;
		// without external storage, snapshotPath stays null.
		if(external_storage_available == true) {
			final String app_name = NewHomeListPage.app_name;
			snapshotPath = Environment.getExternalStorageDirectory().getPath() + 
					"/DCIM/" + app_name +"/" + cd.name + "/";

			File f = new File(snapshotPath);
			f.mkdirs();
		}

		CustomProgressDialog progressBar0 = CustomProgressDialog.customProgressDialog;
		// This dialog is replaced at the end of onCreate unless the activity is already finishing.
		dialog = CustomProgressDialog.createDialog(PushSdCardPlayVideoActivitydb.this);
		
		disconnect = (Button) findViewById(R.id.disconnect);
		// Full teardown, in order: the native close flags and stop command, the stop_op and
		// stopConnection requests, the end of the audio loop, RESULT_OK with the CameraData,
		// deletion of the temporary files, then finish. onStop, the HOME key and screen-off reuse
		// it through performClick.
		disconnect.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {				
				NativeGSSc.native_set_close_op_to_GSSc(1);
				NativeGSSc.native_set_local_finish_status(1);						
				NativeGSSc.native_playback_command(2, 2, 0);
				Send_playback_stop();
				stop_op();
				stopConnection();	
				end_6666 = true;		
				bundle = new Bundle();
				intent = new Intent();
				bundle.putSerializable("CameraData", cd);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				File db_file = new File(Environment.getExternalStorageDirectory(), sd_db_path);
				db_file.delete();
				File db_file2 = new File(Environment.getExternalStorageDirectory(), sd_db_journal_path);
				db_file2.delete();
				System.runFinalization();
		        Runtime.getRuntime().gc();
		        System.gc();				
				PushSdCardPlayVideoActivitydb.this.finish();				
			}
		});
		
		landsapce_disconnect= (Button) findViewById(R.id.landspace_back_bt);
		landsapce_disconnect.setSelected(true);
		// Same teardown as the disconnect button, for the landscape layout.
		landsapce_disconnect.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {				
				NativeGSSc.native_set_close_op_to_GSSc(1);
				NativeGSSc.native_set_local_finish_status(1);						
				NativeGSSc.native_playback_command(2, 2, 0);		

				Send_playback_stop();
				stop_op();
				stopConnection();	
				end_6666 = true;		

				bundle = new Bundle();
				intent = new Intent();
				bundle.putSerializable("CameraData", cd);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				File db_file = new File(Environment.getExternalStorageDirectory(), sd_db_path);
				db_file.delete();
				File db_file2 = new File(Environment.getExternalStorageDirectory(), sd_db_journal_path);
				db_file2.delete();
				System.runFinalization();
		        Runtime.getRuntime().gc();
		        System.gc();				
				PushSdCardPlayVideoActivitydb.this.finish();			
			}
		});
		
		ImageView snapshot_button = (ImageView)findViewById(R.id.snapshot_liveVideo);

		// Without external storage only a toast appears; otherwise the player saves a PNG named by
		// the current time into snapshotPath.
		snapshot_button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if(external_storage_available == false)
				{
					Toast.makeText(PushSdCardPlayVideoActivitydb.this, getString(R.string.please_insert_an_sd_card), 
							Toast.LENGTH_SHORT).show();
		        
					return;
				}

		        CharSequence sdf= DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());
		        final String snapshotFileName = snapshotPath + sdf + ".png";
				pushPlayer.takePhoto(snapshotFileName);
				Handler handler = new Handler();
				// The media scanner is notified 1.5 s after takePhoto returns, so the gallery
				// picks up the file.
				handler.postDelayed(new Runnable() {
				    public void run() {
				    	new MediaScannerNotifier(PushSdCardPlayVideoActivitydb.this, snapshotFileName, null);
			        		}
			    		}, 1500);
			}
		});
		
		
		ImageView snapshot_button2 = (ImageView)findViewById(R.id.snapshot_liveVideo2);
		// Same behaviour as the first snapshot handler, for the second snapshot button.
		snapshot_button2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if(external_storage_available == false)
				{
					Toast.makeText(PushSdCardPlayVideoActivitydb.this, getString(R.string.please_insert_an_sd_card), 
							Toast.LENGTH_SHORT).show();
		        
					return;
				}

		        CharSequence sdf= DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());
		        final String snapshotFileName = snapshotPath + sdf + ".png";
				pushPlayer.takePhoto(snapshotFileName);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
				    public void run() {
				    	new MediaScannerNotifier(PushSdCardPlayVideoActivitydb.this, snapshotFileName, null);
			        		}
			    		}, 1500);
			}
		});

			
		// Path of the temporary database under external storage; it is registered with the native
		// side below and sent again when playback starts.
		path = Environment.getExternalStorageDirectory().getPath() + "/" + sd_db_path;
        DB_file=new File(Environment.getExternalStorageDirectory(), sd_db_path);
		Log.i(_TAG, " recording path ==="+path);
		
		setLiveViewButton();

		
        // Message codes match the reply types from the 6038 thread: 84 is 0x54, 81 is 0x51 and 242
        // is 0xF2.
        mHandler = new Handler() {
	    	 @Override
			 public void handleMessage(Message msg) {
	    		 
	    		 switch(msg.what)
	    		 {
		    		 case 84:
		 				// The file-access failure dialog appears only before rendering starts; its
		 				// OK runs the full teardown.
		 				if (!PushSdCardPlayVideoActivitydb.this.isFinishing() && start_rendering == false){
		 					new MsgDialog(PushSdCardPlayVideoActivitydb.this, -1,
		 							R.string.file_access_fail, false, R.string.ok, (dialog, which) ->{
		 								NativeGSSc.native_set_close_op_to_GSSc(1);
		 								NativeGSSc.native_set_local_finish_status(1);						
		 								NativeGSSc.native_playback_command(2, 2, 0);
		 								Send_playback_stop();
		 								stop_op();
		 								stopConnection();	
		 								end_6666 = true;		
		 								bundle = new Bundle();
		 								intent = new Intent();
		 								bundle.putSerializable("CameraData", cd);
		 								intent.putExtras(bundle);
		 								setResult(RESULT_OK, intent);
		 								File db_file = new File(Environment.getExternalStorageDirectory(), sd_db_path);
		 								db_file.delete();
		 								File db_file2 = new File(Environment.getExternalStorageDirectory(), sd_db_journal_path);
		 								db_file2.delete();
		 								System.runFinalization();
		 						        Runtime.getRuntime().gc();
		 						        System.gc();				
		 								PushSdCardPlayVideoActivitydb.this.finish();
		 							}).Show();
		 					start_rendering = false;
		 				}
		 				break;
		    		 case 81:
		    			 // Starts playback once per session: 800 ms after the first zero-status
		    			 // 0x51 reply, the database path goes to the native side and
		    			 // native_playback_command(2, 1, 0) is issued.
		    			 if (!start_rendering && !send_play) {
		    				 Log.i("DevDebug", "handleMessage: GSS_MSG_PLAYBACK_START_REP");
		    				 send_play=true;
		    				 handler = new Handler();    				   			
		    				 handler.postDelayed(new Runnable(){        			
		    					 @Override
		    					 public void run() {        				
		    						 Send_playback_Data_to_Gssc();
		    						 NativeGSSc.native_playback_command(2, 1, 0);    								
		    					 }	        			
		    				 },800);        	
		    			 }
		    			 break;		
		    		 case 242:
		    			 // Disconnect dialog for 0xF2 replies, non-zero start status and player
		    			 // timeouts; its OK tears down like the disconnect button but skips
		    			 // native_set_local_finish_status.
		    			 if (!PushSdCardPlayVideoActivitydb.this.isFinishing()){
		    				 disconnect_md = new MsgDialog(PushSdCardPlayVideoActivitydb.this, -1, R.string.disconnect, false,
		    						 R.string.ok, (dialog, which) ->{
		    							 NativeGSSc.native_set_close_op_to_GSSc(1);
		    							 NativeGSSc.native_playback_command(2, 2, 0);
		    							 Send_playback_stop();
		    							 stop_op();
		    							 stopConnection();	
		    							 end_6666 = true;		
		    							 bundle = new Bundle();
		    							 intent = new Intent();
		    							 bundle.putSerializable("CameraData", cd);
		    							 intent.putExtras(bundle);
		    							 setResult(RESULT_OK, intent);
		    							 File db_file = new File(Environment.getExternalStorageDirectory(), sd_db_path);
		    							 db_file.delete();
		    							 File db_file2 = new File(Environment.getExternalStorageDirectory(), sd_db_journal_path);
		    							 db_file2.delete();
		    							 System.runFinalization();
		    							 Runtime.getRuntime().gc();
		    							 System.gc();				
		    							 PushSdCardPlayVideoActivitydb.this.finish();
		    						 });
		    				 disconnect_md.Show();
		    			 }
		    			 break;
	    		 }
	    		 super.handleMessage(msg);
			}
	    };

		// Listens for replies on port 6038; the requests leave from this same socket, so the local
		// service answers here.
		new Thread(){
			public void run(){
				socket_6038 = null;
				try {
					Log.i(_TAG, "Thread listen on 6038 start!");						
					if (socket_6038==null){
						socket_6038 = new DatagramSocket(null);							
						socket_6038.setReuseAddress(true); // need this to hook
						socket_6038.setBroadcast(false);
						socket_6038.bind(new InetSocketAddress(6038));
					}
					int recv_byte=1514;
					// One 1514-byte buffer is reused for every packet.
					byte[] buf_6666 = new byte[recv_byte];
					DatagramPacket packet6666 = new DatagramPacket(buf_6666, recv_byte);
					Log.i(_TAG, "buf len"+recv_byte);	
					// A 60-second timeout throws InterruptedIOException, which is caught below, so
					// the loop can recheck end_60038 when no packet arrives.
					socket_6038.setSoTimeout(60000*1);

					while (!end_60038)
					{
						try
						{
							Log.e("asaCatchLog", "6038 running");
							if(end_60038 == false)
                            socket_6038.receive(packet6666);
							else
								break;
							// Byte 5 of each reply is its message type.
							int msg_type = Utility.toUnsigned(buf_6666[5]);
							Log.d(_TAG, String.format("6038 thread msg_type = 0x%x", msg_type));
							
							switch (msg_type) {
							case 0x51:
								NativeGSSc.native_set_h264(1);
								int sd_push_data_recvd=parsePlaybackdata(buf_6666, msg_type);
								// Status 0 in the start reply moves on to playback; any other
								// value dismisses the progress dialog and raises the disconnect
								// dialog.
								if(sd_push_data_recvd==0)
								{
									Message msg = mHandler.obtainMessage();
			 		        		msg.what = 0x51;   
			 		        		msg.sendToTarget();
								}
								else{
									if(dialog.isShowing())
									{	
										dialog.dismiss();									
									}
									Message msg = mHandler.obtainMessage();
			 		        		msg.what = 242;   
			 		        		msg.sendToTarget();
								}
								break;
							case 0x54: {
								Message msg = mHandler.obtainMessage();
								msg.what = 0x54;				
								msg.sendToTarget();
								break;
							}
							case 0xF2: {
								Message msg = mHandler.obtainMessage();
								msg.what = 242;
								msg.sendToTarget();
								break;
							}
							default:
								break;
							}
							
						}catch (InterruptedIOException e)
						{
							Log.e("asaCatchLog", "sock.receive timeout!!!");
						}
					}
				} catch (Exception e) {
					// Any other failure ends the thread, including a receive on a socket closed by
					// stopConnection.
					Log.e("asaCatchLog", "S: Error: " + e);
				}
	
				// When this loop ends, the audio loop is told to end as well.
				if (end_6666 == false)
					end_6666 = true;
			}
		}.start();
		String path2 = path;
		// The same temporary path is passed as both arguments.
		NativeGSSc.dropbox_temp_path(path2, path2);
		Log.i("DevDebug", "onCreate: path = " + path);

		// The progress dialog stays up until the first frame is drawn; pressing back while it
		// shows dismisses it and runs onBackPressed.
		if(!isFinishing()){
			CustomProgressDialog progressBar = CustomProgressDialog.customProgressDialog;
			dialog = CustomProgressDialog.createDialog(PushSdCardPlayVideoActivitydb.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {	
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){ 
					if (KeyEvent.KEYCODE_BACK == keyCode
							&& 0 == event.getRepeatCount()) {
						
						Log.d("xxxx", "recvd keycode_back, ignore it!");
						dialog.dismiss();
						onBackPressed();
						return true;
					}
					return false; 
				}
			});
			if (!dialog.isShowing()){
				dialog.show();
					
				// After 3 s the native callbacks are started first, and only then is the start
				// request sent.
				new CountDownTimer(3000, 1000) {
					public void onTick(long millisUntilFinished) { 
					}
					public void onFinish() {
						NativeGSSc.native_start_callback();					
						new SetupConnectionTask().execute(cd);
					}
				}.start();
			}
		}
		
		
	}

	// Sends the playback start request for the selected file over socket_6038.
	public class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {	
		@Override
		protected byte[] doInBackground(CameraData... param) {	
			// Uses the CameraData passed to execute; onCreate passes the same object as the field.
			CameraData cd = param[0];

			byte[] CamID = EncodingUtils.getBytes(cd.camId, "UTF-8");
			byte[] Password = EncodingUtils.getBytes(cd.password, "UTF-8");
			byte[] file_name = EncodingUtils.getAsciiBytes(sd_time_epoch);
			now_play_file_name=sd_time_epoch;
			now_camID=cd.camId;
			now_pw=cd.password;
			int password_length = cd.password.length();
			// Frame size is the six-byte header, a 3-byte item at index 6, the 12-byte id item,
			// password and file-name items of their length plus 3, a 3-byte raw item and the 0xFE
			// end byte. With a 6-character password and a 14-character name, that is 51 bytes.
			int total_len = 31 + password_length + file_name.length;
			byte[] Send_reservtion = new byte[total_len];
			Send_reservtion[0] = (byte) 0xAB;
			Send_reservtion[1] = (byte) 0xCD;
			Send_reservtion[2] = (byte) 0x00;
			// Only the low byte carries the length after the 4-byte prefix and byte 2 is fixed at
			// 0, so the frame must stay within 259 bytes; 51 bytes gives 47 here.
			Send_reservtion[3] = (byte) (total_len-4);
			Send_reservtion[4] = 0x01;
			Send_reservtion[5] = 0x50; //GSS_MSG_PLAYBACK_START_REQ=0x50
			Send_reservtion[6] = (byte) 0x01;  
			Send_reservtion[7] = (byte) 0x01;   
			Send_reservtion[8] = (byte) 0x00;
			Send_reservtion[9] = (byte) 0x02;
			Send_reservtion[10] = (byte) 0x0A; //10 byte	
			// Exactly the first 9 bytes of the camera id are copied, and the tenth byte of the
			// 10-byte item is the 0x00 at index 20, so the id must encode to at least 9 bytes.
			Send_reservtion[11] = CamID[0];
			Send_reservtion[12] = CamID[1];
			Send_reservtion[13] = CamID[2];
			Send_reservtion[14] = CamID[3];
			Send_reservtion[15] = CamID[4];
			Send_reservtion[16] = CamID[5];
			Send_reservtion[17] = CamID[6];
			Send_reservtion[18] = CamID[7];
			Send_reservtion[19] = CamID[8];
			Send_reservtion[20] = 0x00;
			Send_reservtion[21] = 0x03; //Password
			// Item lengths count a trailing 0x00: the password bytes end at index 22 + password
			// length, and the 0x00 at offset closes them.
			Send_reservtion[22] = (byte) (password_length + 1);				
			for(int i = 0; i < password_length; i++)
				Send_reservtion[23+i] = Password[i];
			int offset = 23 + password_length;
			Send_reservtion[offset] = 0x00;
			Send_reservtion[offset + 1] = 0x69;//file name   i   0x69					
			Send_reservtion[offset + 2] = (byte) (file_name.length+1);
			for (int i = 0; i < file_name.length; i++)
			{
				Send_reservtion[offset + 3 + i] = file_name[i];
				Log.i(_TAG, String.format("file name = %c", Send_reservtion[offset + 3 + i]));
			}
			offset = offset + 3 + file_name.length;
			Send_reservtion[offset] = 0x00;
			Send_reservtion[offset + 1] = 0x6a;//GSS_TLV_RAW
			Send_reservtion[offset + 2] = (byte) 1; //len=1

			Send_reservtion[offset + 3] = 0x00;

			// 0xFE closes the item list.
			Send_reservtion[offset + 4] = (byte) 0xFE;
			try {
				InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
				DatagramPacket rePacket = new DatagramPacket(Send_reservtion, 
						Send_reservtion.length, serverAddr, 6037);
				try {
					if(socket_6038 != null)
						socket_6038.send(rePacket);
				}catch (InterruptedIOException e) {
					Log.i(_TAG,"sock.receive timeout!!!");
				}
				catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());				
				}
			} 
			catch (UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());				
			}
			return null;		
		}
	}
	
	/**
	 * In landscape, a tap on the player view toggles the overlay button bar; in portrait it does
	 * nothing.
	 */
	@Override
	public void onViewTap(View view, float x, float y){

		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

	    	RelativeLayout landbuttonlayout = (RelativeLayout)findViewById(R.id.landbuttonlayout) ;    	

	    	if (landbuttonlayout.getVisibility() == View.VISIBLE) { 
	    		landbuttonlayout.setVisibility(View.INVISIBLE);  
	    	} else {
	    		landbuttonlayout.setVisibility(View.VISIBLE); 
	    	}
		}
	}
	
	/**
	 * Double taps are consumed without any action.
	 */
	@Override
	public boolean onDoubleTap(View view, MotionEvent ev){
		return true;
	}	
	
	/**
	 * Flings on the player view are left unconsumed.
	 */
	@Override
	public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float vx, float vy){
		return false;
	}
	
	/**
	 * Activity-level touch handling: a one-finger drag pans only while video_digital_scaled is
	 * true, a pinch changes the zoom step, and touches on unscaled video go to gestureDetector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		WrapMotionEvent wrap_event = WrapMotionEvent.wrap(event);	
		
		float spacing = 0;
		
		switch (wrap_event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			pressStartTime = System.currentTimeMillis();

			e1_x = wrap_event.getX();
			e1_y = wrap_event.getY();
			down_e1_x = e1_x;
			down_e1_y = e1_y;
			// A press in the top-left 190 x 80 px corner runs the disconnect teardown directly and
			// finishes.
			if(e1_x<190 && e1_y<80){
				disconnect.isClickable();	
				NativeGSSc.native_set_close_op_to_GSSc(1);
				NativeGSSc.native_playback_command(2, 2, 0);
				Send_playback_stop();
				stop_op();
				stopConnection();	
				end_6666 = true;		
				bundle = new Bundle();
				intent = new Intent();
				bundle.putSerializable("CameraData", cd);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				File db_file = new File(Environment.getExternalStorageDirectory(), sd_db_path);
				db_file.delete();
				File db_file2 = new File(Environment.getExternalStorageDirectory(), sd_db_journal_path);
				db_file2.delete();
				System.runFinalization();
		        Runtime.getRuntime().gc();
		        System.gc();				
				this.finish();			
			}
			mode = 1; // drag
			
			Log.e(_TAG, String.format("ACTION_DOWN-- e1 = (%f, %f), onFling()", e1_x, e1_y));
			
			break;

		case MotionEvent.ACTION_UP:
			if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation)
			{
			
				 long pressDuration = System.currentTimeMillis() - pressStartTime;
				
				 // A short tap without movement toggles the landscape buttons.
				 if (pressDuration < 200 && e1_x == down_e1_x)
				 {
					 Log.i(_TAG, String.format("pressDuration = %d", pressDuration));
	    	
					 RelativeLayout buttonlandlayout = (RelativeLayout)findViewById(R.id.landbuttonlayout) ;    	

					 if (buttonlandlayout.getVisibility() == View.VISIBLE) { 
						 buttonlandlayout.setVisibility(View.INVISIBLE);  
					 } else {
						 buttonlandlayout.setVisibility(View.VISIBLE); 
					 }
				 }

			}
			
			// Scaled mode ends only once the zoom is back at step 0, which lets later touches
			// reach the gesture detector again.
			if(true == video_digital_scaled)
			{
				if(current_zoom_index <= 0)
				{
					video_digital_scaled = false;
				}
			}
			
			mode = 0;
			
			Log.e(_TAG, String.format("ACTION_UP-- e1 = (%f, %f); e2 = (%f, %f), onFling()", e1_x, e1_y, e2_x, e2_y));
			
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.e(_TAG, String.format("ACTION_CANCEL-- e1 = (%f, %f), onFling()", e1_x, e1_y));
			
			break; 
		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			
			Log.e(_TAG, String.format("ACTION_POINTER_UP-- e1 = (%f, %f), onFling()", e1_x, e1_y));
			
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			try{
				oldDist = spacing(wrap_event);	
			}catch (ClassCastException e){
				Log.e(_TAG, "motion event error!!!");
			}
			// A second finger more than 10 px from the first starts pinch mode and marks the video
			// as scaled.
			if (oldDist > 10f) {
				mode = 2; // zoom
				video_digital_scaled = true;
			}
			
			Log.e(_TAG, String.format("ACTION_POINTER_DOWN-- e1 = (%f, %f), onFling()", e1_x, e1_y));
			
			break;
		case MotionEvent.ACTION_MOVE:
		

			try{
				spacing = spacing(wrap_event);	
			}catch (ClassCastException e){
				Log.e(_TAG, "motion event error!!!");
			}
			
			if(1 == mode && true == video_digital_scaled)
			{
				Log.e(_TAG, String.format("titleBarHeight = %d", titleBarHeight));				
				// Drags that start above the title bar or outside the rendered rectangle are
				// ignored and return false.
				if(e1_y < titleBarHeight)
				{
					Log.e(_TAG, String.format("e1_y %f < titleBarHeight %d, ignore!", 
							e1_y, titleBarHeight));
					
					return false;
				}
				else if(e1_y > titleBarHeight + rendered_height)
				{
					Log.e(_TAG, String.format("e1_y %f > titleBarHeight %d + rendered_height %f, ignore!", 
							e1_y, titleBarHeight, rendered_height));
					
					return false;
				}				
				
				if(e1_x < x_shift)
				{
					Log.e(_TAG, String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
					
					return false;
				}
				else if(e1_x > x_shift + rendered_width)
				{
					Log.e(_TAG, String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
					
					return false;
				}
				e2_x = wrap_event.getX();
				e2_y = wrap_event.getY();							
					
				x_delta = e2_x - e1_x;
				y_delta = e2_y - e1_y;
				
				x_delta_abs = Math.abs(x_delta);
				y_delta_abs = Math.abs(y_delta);

				// Moves below the swipe minimum on both axes are ignored without advancing the
				// anchor, so small moves add up.
				if(x_delta_abs < swipe_x_min_distance && y_delta_abs < swipe_y_min_distance)
				{
					Log.e(_TAG, "moved distance too small, ignore!");

					return false;
				}

				// Determine direction and speed.
				direction = 5;
				speed = 1;
				
				// Check whether the gesture is horizontal or vertical.
				if(x_delta_abs >= y_delta_abs)
				{
					// Move left/right with current zoom value.
					float x = x_delta_abs/zoomValue[current_zoom_index];
					// The pan distance is divided by the zoom factor, and its sign is opposite to
					// the finger's: a 30 px drag to the right at 2.0x calls native_gl_move(-15,
					// 0).
					if(0.0f < x_delta)
					{
						direction = 8;
						NativeGSSc.native_gl_move(-x, 0.0f);
					}
					else
					{
						direction = 9;
						NativeGSSc.native_gl_move(x, 0);
					}
				}
				else
				{
					// Move up/down with current zoom value.
					
					float y = y_delta_abs/zoomValue[current_zoom_index];
					if(0.0f < y_delta)
					{
						direction = 6;
						NativeGSSc.native_gl_move(0.0f, -y);
					}
					else
					{
						direction = 7;
						NativeGSSc.native_gl_move(0.0f, y);
					}
				}
				
				// The anchor moves to the current point, so the next move pans only the new
				// increment.
				e1_x = e2_x;
				e1_y = e2_y;				
			}
			else if(2 == mode)
			{
				float value = spacing;
				
				// A zoom step needs the finger spacing to change by more than 30 px since the last
				// step, and oldDist resets after each step. At step 2 (2.0x), spreading by 35 px
				// moves to step 3 (2.5x).
				if(value >= oldDist)
				{
					// With optical_pic set to 1, a pinch only records OpticalZoom (1 in, 0 out)
					// and leaves the digital steps unchanged.
					if(1 == optical_pic)
					{
						OpticalZoom=1;
						Log.i(_TAG, "zoom in");
					}
					else if(30.0f < value - oldDist)
					{
						if(++current_zoom_index > zoomMaxLevels) current_zoom_index = zoomMaxLevels;
						
						oldDist = value;
						video_digital_scaled = true;
						previous_zoom_state_in = true;
						skip_zoom_out_once = false;
					}
				}
				else
				{
					if(1 == optical_pic)
					{
						OpticalZoom=0;
						Log.i(_TAG, "zoom out");
					}
					else if(30.0f < oldDist - value)
					{
						--current_zoom_index;
						skip_zoom_out_once = false;
						// The first step out after zooming in sets skip_zoom_out_once, so
						// native_gl_scale is not called again until another step out or a step in
						// clears the flag.
						if(true == previous_zoom_state_in) skip_zoom_out_once = true;
						previous_zoom_state_in = false;
						
						
						if(current_zoom_index < 0) current_zoom_index = 0;
						
						oldDist = value;
					}
				}

				// The scale call runs on every pinch move, not only when the step changes, unless
				// the skip flag is set.
				if(!skip_zoom_out_once)
				NativeGSSc.native_gl_scale(zoomValue[current_zoom_index]);
			}
			else
			{
				e2_x = wrap_event.getX();
				e2_y = wrap_event.getY();
			}
			
			Log.e(_TAG, String.format("ACTION_MOVE-- e1 = (%f, %f); e2 = (%f, %f), onFling()", e1_x, e1_y, e2_x, e2_y));
			
			break;
			
		case MotionEvent.ACTION_OUTSIDE:
			Log.e(_TAG, "out side===");
			
			break;
			
		default:
		}
		


		// While scaled, every touch is consumed here; otherwise the gesture detector decides the
		// return value.
		if(!video_digital_scaled)
		{
			if(gestureDetector.onTouchEvent(event))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Drag state: e1 is the current drag anchor, e2 the latest point, and down_e1 the ACTION_DOWN
	 * position used to tell taps from drags.
	 */
	float e1_x = 0, e1_y = 0, e2_x = 0, e2_y = 0;
	float down_e1_x = 0, down_e1_y = 0;

	float x_delta = 0, y_delta = 0, x_delta_abs = 0, y_delta_abs = 0;
	int direction = 0, OpticalZoom=0, speed = 0;	
	float oneThirdOf_renderedWidth = 0, oneThirdOf_renderedHeight = 0;
	int f_size = 0;
	
    /**
     * Distance between the first two pointers; with any other pointer count, the first pointer's
     * distance from the view origin. Pointers at (100, 100) and (130, 140) give 50.
     */
    private float spacing(WrapMotionEvent event) {
    	float x = 0;
    	float y = 0;
    	try{
			if (2 == event.getPointerCount())
			{
				x = event.getX(0) - event.getX(1);
				y = event.getY(0) - event.getY(1);
			}else{
				x = event.getX(0);
				y = event.getY(0);
			}
    	}catch (ClassCastException e){
    		Log.e(_TAG, "motion event error!!!");
    	}
		return (float)Math.sqrt(x * x + y * y);
	}
	/**
	 * Its fields hide the activity's fields of the same names, so onFling fills only these copies.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		float e1_x = 0, e1_y = 0, e2_x = 0, e2_y = 0;
		float x_delta = 0, y_delta = 0, x_delta_abs = 0, y_delta_abs = 0;
		int direction = 0, speed = 0;	
		float oneThirdOf_renderedWidth = 0, oneThirdOf_renderedHeight = 0;

		/**
		 * Sorts a fling into direction 6-9 and speed 0-2 by thirds of the rendered size; with
		 * rendered_width 900, a 450 px horizontal fling is speed 1. Every path returns false.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			
			Log.i(_TAG, "onFling");
			
    		try {
				e1_x = e1.getX();
				e1_y = e1.getY();
				
				
				Log.e(_TAG, String.format("titleBarHeight = %d", titleBarHeight));				
				if(e1_y < titleBarHeight)
				{
					Log.e(_TAG, String.format("e1_y %f < titleBarHeight %d, ignore!", 
							e1_y, titleBarHeight));
					
					return false;
				}
				else if(e1_y > titleBarHeight + rendered_height)
				{
					Log.e(_TAG, String.format("e1_y %f > titleBarHeight %d + rendered_height %f, ignore!", 
							e1_y, titleBarHeight, rendered_height));
					
					return false;
				}				
				
				if(e1_x < x_shift)
				{
					Log.e(_TAG, String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
					
					return false;
				}
				else if(e1_x > x_shift + rendered_width)
				{
					Log.e(_TAG, String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
					
					return false;
				}
				e2_x = e2.getX();
				e2_y = e2.getY();
								
				Log.e(_TAG, String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", e1_x, e1_y, e2_x, e2_y));

				x_delta = e2_x - e1_x;
				y_delta = e2_y - e1_y;
				
				x_delta_abs = Math.abs(x_delta);
				y_delta_abs = Math.abs(y_delta);

				if(x_delta_abs < swipe_x_min_distance && y_delta_abs < swipe_y_min_distance)
				{
					Log.e(_TAG, "moved distance too small, ignore!");

					return false;
				}
			
				// Determine direction and speed.
				direction = 5;
				speed = 1;
			
				// Check whether the gesture is horizontal or vertical.
				if(x_delta_abs >= y_delta_abs)
				{
				
					// Check whether the gesture is left or right.
					if(0.0f < x_delta)
					{
						// Right
						direction = 8;
					}
					else
					{
						// Left
						direction = 9;
					}
				
					oneThirdOf_renderedWidth = rendered_width/3.0f;
				
					if(x_delta_abs < oneThirdOf_renderedWidth)
					{
						// Slow
						speed = 0;
					}
					else if(x_delta_abs < oneThirdOf_renderedWidth*2.0f)
					{
						// Normal
						speed = 1;
					}
					else
					{
						// Fast
						speed = 2;
					}
				
				}
				else
				{
				
					// Check whether the gesture is up or down.
					if(0.0f < y_delta)
					{
						// Down
						direction = 6;
					}
					else
					{
						// Up
						direction = 7;
					}
				
					oneThirdOf_renderedHeight = rendered_height/3.0f;
				
					if(y_delta_abs < oneThirdOf_renderedHeight)
					{
						// Slow
						speed = 0;
					}
					else if(y_delta_abs < oneThirdOf_renderedHeight*2.0f)
					{
						// Normal
						speed = 1;
					}
					else
					{
						// Fast
						speed = 2;
					}
				}

	    	} catch (Exception e) {
			}
    			
	    		return false;
		}

	
		protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		}
	}

	/**
	 * The player frame is reset before the layouts swap: landscape hides the top button bar, the
	 * portrait buttons and the pager and shows the landscape buttons, and portrait reverses this.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
		pushPlayer.resetFrameWhenDeviceRotated();
		
		Log.i(_TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);    	

		if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {  	
			buttonlayout = (RelativeLayout)findViewById(R.id.buttonlayout);
			buttonlayout.setVisibility(View.GONE);    	
		    portaitbutton.setVisibility(LinearLayout.INVISIBLE);
			landspacebutton.setVisibility(ImageView.VISIBLE);
			mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
			mViewPager.setVisibility(View.GONE);
		} else {
			buttonlayout = (RelativeLayout)findViewById(R.id.buttonlayout);
			buttonlayout.setVisibility(View.VISIBLE);
		    portaitbutton.setVisibility(LinearLayout.VISIBLE);
			landspacebutton.setVisibility(ImageView.INVISIBLE);
			mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
			mViewPager.setVisibility(View.VISIBLE); 
		}
	}

	/**
	 * Wires the play/pause toggle and the 0-100 seek bar; the bar and its time labels are shown on
	 * pause and hidden on resume.
	 */
	private void setPlayerTimelineBarControler() {
		ProgressSeekBar = (SeekBar) findViewById(R.id.songProgressBar);		
		play_pause=(ImageView)findViewById(R.id.play_pause_imageview);
		play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause));
		play_pause_status=false;
		start_time_txt = (TextView) findViewById(R.id.star_time);
		end_time_txt = (TextView) findViewById(R.id.end_time);
		
		play_pause.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Pausing freezes stopPts from the player's end pts, which the seek math below
				// uses as the end of the range.
				if (!play_pause_status) {
					pushPlayer.pause();
					start_time_txt.setVisibility(View.VISIBLE);
					end_time_txt.setVisibility(View.VISIBLE);
					ProgressSeekBar.setVisibility(View.VISIBLE);
					play_pause_status=true;
					stopPts  = pushPlayer.getEndPts();//計算時間顯示
					play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_play));
				} else if(play_pause_status) {
					start_time_txt.setVisibility(View.INVISIBLE);
					end_time_txt.setVisibility(View.INVISIBLE);
					ProgressSeekBar.setVisibility(View.INVISIBLE);
					play_pause_status=false;
					play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause));
					// Resuming sets start_rendering, so the network callbacks treat playback as
					// active again.
					start_rendering = true;
					pushPlayer.resume();
				}
			}
		});	


		ProgressSeekBar.setMax(100);
		ProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()  {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
				// Seeks happen only while the thumb is being dragged, so progress set by the
				// player's update listener does not trigger one.
				if (isFling) {
					float videoPosition = (progress / 100.0f);
					pushPlayer.remoteSeekTo(videoPosition, stopPts);
					//計算時間顯示
					int showSeconds = (int) (videoPosition * (stopPts - pushPlayer.getStartPts()))/1000;
					start_time_txt.setText(String.format("%02d:%02d", showSeconds / 60, showSeconds % 60));   
				}	
			}
			// Dragging the thumb pauses the player; on release, isFling clears and
			// resetForLocalPlayback is called.
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				pushPlayer.pause();
				isFling = true;
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				isFling = false;
				pushPlayer.resetForLocalPlayback();
			}
		});
		
		
	}
	/**
	 * The live button is shown only for push-opened playback, when push_open is non-null.
	 */
	private void setLiveViewButton() {
		LiveView = (Button) findViewById(R.id.LiveView);	
		LiveView.setSelected(true);
		if (push_open!=null)
		{
			LiveView.setVisibility(View.VISIBLE);
		}
		LiveView.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) { 
				// gotoLive is set first, so onStop and onFileFinish skip their own exit handling
				// while this teardown runs.
				gotoLive = true;
				
				pushPlayer.stop();
				VideoCenter.getInstance().unregister(pushPlayer);

				Send_playback_stop();
				stopConnection();
				NativeGSSc.native_set_local_finish_status(1);
				NativeGSSc.native_playback_command(2, 2, 0);
				end_60038 = true;
				end_6666 = true;//audio		
				LiveView.setClickable(false);

				NativeGSSc.native_end();

				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
				}

				File db_file = new File(Environment.getExternalStorageDirectory(), sd_db_path);
				db_file.delete();
				File db_file2 = new File(Environment.getExternalStorageDirectory(), sd_db_journal_path);
				db_file2.delete();
		    
				// Only when the button reports pressed and push_open is set: 2 s later the camera
				// becomes the selected camera if none is, CameraLivePage starts with push_status
				// open, mute 0 and isSdPush2Live 1, and this activity finishes.
				if(LiveView.isPressed() && push_open!=null)
				{      	
					LiveView.setPressed(false);
					
					handler = new Handler();    				   			
					handler.postDelayed(new Runnable(){        			
						@Override
						public void run() {  
							
							checkSelectedCameraData(cd.camId);
							end_6666 = true;
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("push_status", "open");
							cd.mute_status = 0;
							bundle.putSerializable("CameraData", cd);
							bundle.putInt("isSdPush2Live", 1);
							shareData.playingLiveCamId = cd.camId;
							intent.setClass(PushSdCardPlayVideoActivitydb.this, CameraLivePage.class);
							intent.putExtras(bundle);
				 			ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(
				 					PushSdCardPlayVideoActivitydb.this, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage);
				 			startActivity(intent, optionsCompat.toBundle());
							if (handler != null) {
								handler.removeCallbacksAndMessages(null);
							}

							System.runFinalization();
							Runtime.getRuntime().gc();
							System.gc();
							PushSdCardPlayVideoActivitydb.this.finish();
						}	         			
					},2000); 
				}
				LiveView.setPressed(true);
				
			}
		});
	}

	/**
	 * Creates the player on the TextureView in fast-forward remote playback mode with a seek bar
	 * and registers it with VideoCenter. onStop and the live button unregister it, and its
	 * callbacks drive the progress dialog and the handler.
	 */
	private void setVideoPlayer(){

		textureView = (TextureView) findViewById(R.id.sdcardPlayerVideoView); 
		pushPlayer = new SVideoPlayer2(this, textureView, false);
		pushPlayer.enablePlaybackSeekBar();
		pushPlayer.isPlayRemotePlayback();
		pushPlayer.setSimpleOnGestureListener(this);
		pushPlayer.setPlaybackMode(PlaybackMode.FAST_FORWARD);

		pushPlayer.setRemotePlaybackSeekbarUpdateListrner((position, duration) -> {
			// Progress is a percentage: position 30000 of duration 120000 gives 25, an end label
			// of 02:00 and a current label of 00:30. A zero or negative duration skips the update.
			if(duration <= 0)
			return;

			final int progressPosition = (int)((position * 100)/duration);

				runOnUiThread(() -> {
					// While paused, the bar and the end label are left to the user's seeking, but
					// the current time keeps updating.
					if(!play_pause_status){
					ProgressSeekBar.setProgress(progressPosition);
					long showSeconds = duration/1000; //final end time
					end_time_txt.setText(String.format("%02d:%02d", showSeconds/60, showSeconds%60));
					}
					
					long showSeconds = position/1000;  //current time
					start_time_txt.setText(String.format("%02d:%02d", showSeconds/60, showSeconds%60));
				});
		});
		// register

		VideoCenter.getInstance().register(pushPlayer);

		pushPlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
			@Override
			public void onDrawStart() {
				
				// Records the view size at first draw for setPortalLayoutParams, marks rendering
				// as started and closes the progress dialog.
				sdCardHeight = textureView.getHeight();
				sdCardWidth = textureView.getWidth();
				
				start_rendering = true;
				if(dialog.isShowing()){	
					dialog.dismiss();									
				}
			}

			@Override
			public void onFileFinish() {
				if (!gotoLive)
					showFileFinishDialog();
			}

			@Override
			public void onWaitData() {
				// Shows the progress dialog again while the player waits for data.
				if(!dialog.isShowing() && dialog != null)	{			
					dialog.show();
								
				}	
			}

			@Override
			public void onInitCodecError() {

			}

			@Override
			public void onTimeout() {
				// A timeout dismisses the dialog and raises the same disconnect dialog as a 0xF2
				// reply.
				if(dialog.isShowing() && dialog != null)	{		
					dialog.dismiss();								
				}	
				Message msg = mHandler.obtainMessage();
				msg.what = 242;   
				msg.sendToTarget();
			}
		});
	}


	/**
	 * Portrait layout: the playback area starts below the button bar's height, and the texture
	 * gets the size captured at first draw.
	 */
	private void setPortalLayoutParams()
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(0, buttonlayout.getHeight(), 0, 0);		
		View layout = findViewById(R.id.mainLayoutPlayback);		
		layout.setLayoutParams(params);

		
		ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
		params2.height = sdCardHeight;
		params2.width = sdCardWidth;
		params2.topMargin = 0;
		params2.leftMargin = 0;

		textureView.setLayoutParams(params2);
	}
	/**
	 * Landscape layout: the playback area and the texture fill the display size in pixels.
	 */
	private void setLandscapeLayoutParams()
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, 0, 0);				
		View layout2 = findViewById(R.id.mainLayoutPlayback);
		layout2.setLayoutParams(params);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int mScreenWidth  = dm.widthPixels;
		int mScreenHeight = dm.heightPixels;

		ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
		params3.height = mScreenHeight;
		params3.width = mScreenWidth;
		params3.topMargin = 0;
		params3.leftMargin = 0;
		textureView.setLayoutParams(params3);
	}	
	/**
	 * Acts only when record_status is 1: it clears the flag and points path at the app-private
	 * file named by the camera id.
	 */
	private void stopRecording(){
		if(1 == record_status){
			record_status = 0;
			
			path = getFileStreamPath(cd.camId).toString();
		}
	}
	
	private void stopConnection() {
		Log.i(_TAG, "stopConnection");
		
		new Thread(){
			public void run() {		
				byte[] CamID = EncodingUtils.getBytes(cd.camId, "UTF-8");
				byte[] Password = EncodingUtils.getBytes(cd.password, "UTF-8");
				byte[] file_name = EncodingUtils.getAsciiBytes(sd_time_epoch);
				int password_length = cd.password.length();	
				// Three bytes shorter than the start request because the raw item is left out: a
				// 6-character password and a 14-character name give 48 bytes, with 44 in byte 3.
				int total_len = 28 + password_length + file_name.length;
				byte[] Stop_request = new byte[total_len];
				Stop_request[0] = (byte) 0xAB;
				Stop_request[1] = (byte) 0xCD;
				Stop_request[2] = 0x00;
				Stop_request[3] = (byte)(total_len-4);
				Stop_request[4] = 0x01;
				Stop_request[5] = 0x52; //GSS_MSG_PLAYBACK_STOP_REQ=0x52
				Stop_request[6] = (byte)0x01;  
				Stop_request[7] = (byte)0x01;   
				Stop_request[8] = 0x00;
				Stop_request[9] = 0x02;
				Stop_request[10] = 0x0A; //10 byte	
				Stop_request[11] = CamID[0];
				Stop_request[12] = CamID[1];
				Stop_request[13] = CamID[2];
				Stop_request[14] = CamID[3];
				Stop_request[15] = CamID[4];
				Stop_request[16] = CamID[5];
				Stop_request[17] = CamID[6];
				Stop_request[18] = CamID[7];
				Stop_request[19] = CamID[8];
				Stop_request[20] = 0x00;	
				Stop_request[21] = 0x03; //Password
				Stop_request[22] = (byte) (password_length + 1);				
				for(int i = 0; i < password_length; i++)
					Stop_request[23+i] = Password[i];
				int offset = 23 + password_length;
				Stop_request[offset] = 0x00;
				Stop_request[offset + 1] = 0x69;//file name	i   0x69					
				Stop_request[offset + 2] = (byte) (file_name.length+1);
				for (int i = 0; i < file_name.length; i++)
				{
					Stop_request[offset + 3 + i] = file_name[i];
					Log.i(_TAG, String.format("file name = %c", Stop_request[offset + 3 + i]));
				}
				offset = offset + 3 + file_name.length;
				Stop_request[offset] = 0x00;
				Stop_request[offset + 1] = (byte) 0xFE;
				try {
				    InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
				    DatagramPacket rePacket = new DatagramPacket(Stop_request, 
				    		Stop_request.length, serverAddr, 6037);
				    try {
				    
				    	// With no socket, nothing is sent, closed or ended.
				    	if (socket_6038 != null) {
				    		socket_6038.send(rePacket);
				    		socket_6038.close();
				    		socket_6038.disconnect();
				    		socket_6038 = null;
				    		NativeGSSc.native_end();
				    	}
				    	Log.i(_TAG, "Stop request sent!");
				    }
				    catch (NullPointerException e) {
				   	    Log.e(_TAG, "NullPointerException, ie = " + e.toString());
				    }
				    catch (IOException ie) {
			   		    Log.e(_TAG, "IOException, ie = " + ie.toString());
				    }
				} 
				catch (UnknownHostException uhe) {
				    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}
			}
		}.start();
		
	}
	

	/**
	 * Closes Realm, stops the screen observer, removes the temporary files, unregisters the
	 * network receiver and clears the static instance.
	 */
	@Override
	protected void onDestroy() {	
    	mRealm.close();
		if (mScreenObserver != null) {
			mScreenObserver.stopScreenStateUpdate();
		}
    	File db_file2 = new File(Environment.getExternalStorageDirectory(), sd_db_path);
		db_file2.delete();
		File db_file3 = new File(Environment.getExternalStorageDirectory(), sd_db_journal_path);
		db_file3.delete();
		

		if(networkStateReceiver != null){
			this.unregisterReceiver(networkStateReceiver);
		}
		staticPushSdCardPlayVideoActivitydb = null;
		Log.i(_TAG, "onDestroy");
		super.onDestroy();
	}
	
	/**
	 * Builds a 16-bit mono streaming track at 8000 Hz for 1608-byte packets and 32000 Hz
	 * otherwise, with a buffer four times the platform minimum.
	 */
	public static void create_audio()
	{
		if (audio_recvdBytes==1608){
			minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			audioPlayer = new AudioTrack(
					AudioManager.STREAM_MUSIC,
					8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT,
					(minBufferSize<<2),
					AudioTrack.MODE_STREAM);
		}else{
			minBufferSize = AudioTrack.getMinBufferSize(32000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			audioPlayer = new AudioTrack(
					AudioManager.STREAM_MUSIC,
					32000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT,
					(minBufferSize<<2),
					AudioTrack.MODE_STREAM);
		}
	}
	/**
	 * Big-endian: 258 becomes {0, 0, 1, 2}.
	 */
	public byte[] toByteArray(int value) {
		return  new byte[] {
				(byte)(value >> 24),
				(byte)(value >> 16),
				(byte)(value >> 8),
				(byte)value};
	}

	/** Gets the corresponding long from bytes array in little-endian. */
	public static long byteArrayTolong(byte[] b) {
		// Reads the first 8 bytes, so fewer throw BufferUnderflowException; E8 03 00 00 00 00 00
		// 00 gives 1000.
		final ByteBuffer bb = ByteBuffer.wrap(b);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		return bb.getLong();
	}

	/**
	 * Receives packets on UDP port 6666 on its own thread until end_6666 is set; each packet holds
	 * PCM followed by an 8-byte little-endian pts in ms. The PCM goes to an AudioTrack, the pts
	 * values wait in a queue for the track's periodic notifications, and an empty packet reports
	 * the end of the file.
	 */
	private void startAudioPlay() {
		new Thread(){
			public void run(){
				byte[] pts_ms_buf = new byte[8];
				Queue aduio_ptsms_Q = new LinkedList();
				try {
					DatagramSocket socket = new DatagramSocket(null);					
					socket.setReuseAddress(true); // need this to hook
					socket.setBroadcast(false);
					socket.bind(new InetSocketAddress(6666)); 				
					Log.i(_TAG, "Thread listen on 6666 start!");

					// This local audio_recvdBytes hides the static field, so the loop leaves the
					// static value untouched.
					int audio_recvdBytes=0, buf_len = 2400;
					byte[] buf = new byte[buf_len];					
					DatagramPacket audioPacket = new DatagramPacket(buf, buf_len);
					int AudiobufferedBytes = 0;
					// A 200 ms timeout lets the loop recheck end_6666 when no audio arrives.
					socket.setSoTimeout(200);

					while (!end_6666)
					{
						try {

							if(end_6666 == false)
								socket.receive(audioPacket);
							else
								break;

							audio_recvdBytes = audioPacket.getLength();	
							// Packets of 1-7 bytes are too short for the pts trailer and are
							// dropped.
							if (audio_recvdBytes > 0 && audio_recvdBytes < pts_ms_buf.length)
								continue;

							boolean audio_debug=NewHomeListPage.Debug_only;
							// The first packet fixes the format: 1608 bytes selects 8000 Hz with a
							// notification every 800 frames, any other size 32000 Hz with one
							// every 288 frames. At 8000 Hz a 1608-byte packet carries 1600 PCM
							// bytes, 800 16-bit frames, so one notification per packet.
							if (audio_recvdBytes==1608 && first==0)
							{	
								minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
								audioPlayback = new AudioTrack(AudioManager.STREAM_MUSIC,
										8000,
										AudioFormat.CHANNEL_CONFIGURATION_MONO,
										AudioFormat.ENCODING_PCM_16BIT,
										(minBufferSize<<2),
										AudioTrack.MODE_STREAM);
								first++;									
								audioPlayback.setPositionNotificationPeriod(8000/10);



							}else if (audio_recvdBytes!=1608 && first==0){
								minBufferSize = AudioTrack.getMinBufferSize(32000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
								audioPlayback = new AudioTrack(AudioManager.STREAM_MUSIC,
										32000,
										AudioFormat.CHANNEL_CONFIGURATION_MONO,
										AudioFormat.ENCODING_PCM_16BIT,
										(minBufferSize<<2),
										AudioTrack.MODE_STREAM);
								first++;

								audioPlayback.setPositionNotificationPeriod(288);

							}

							if (audio_recvdBytes > 0){

								// The last 8 bytes of each packet carry the pts in ms.
								audioPlayback.write( buf, 0, (audio_recvdBytes - 8) );					

								// auto-start PCM playing if buffer filled
								if(false == audioPlaybackStarted){
									// Written bytes are counted until they reach the minimum
									// buffer size, and then play starts once; before that, the
									// listener is set again on each packet.
									AudiobufferedBytes += audio_recvdBytes  -8 ;

									if(AudiobufferedBytes >= minBufferSize){
										audioPlaybackStarted = true;
										audioPlayback.play();
										Log.i(_TAG, "play");
									}
									audioPlayback.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
										@Override
										public void onMarkerReached(AudioTrack track) {
										}
										@Override
										public void onPeriodicNotification(AudioTrack track) {
											// Each notification passes the oldest queued pts, if
											// any, to the native side and then removes it.
											Long ptsms = (Long) aduio_ptsms_Q.peek();
											if (ptsms!=null)
											{
												NativeGSSc.native_to_gssc_audio_ptsms_time(ptsms);
											}											
											aduio_ptsms_Q.poll();									  
										}

									});											
								}
								// The packet's last 8 bytes are copied out and queued as the pts
								// of its audio.
								int j=0;									  
								for(int i=(audio_recvdBytes - 8); i<audio_recvdBytes; i++)
								{
									pts_ms_buf[j++] = buf[i];									
								}								
								Long audio_ptsms =byteArrayTolong(pts_ms_buf);
								aduio_ptsms_Q.offer(audio_ptsms);
							}else{	
								// An empty packet marks the end of the file.
								fileIsFinish=true;					 
								Message msg = mHandler.obtainMessage();
								msg.what = 0x54;   
								msg.sendToTarget();
							}
						}catch (InterruptedIOException e) {
						}
					}
					
					Log.e("asaCatchLog", "kill 6666");
					socket.close();	
					socket.disconnect();

				} catch (Exception e) {
					Log.e(_TAG, "S audio: Error: " + e);
				}
			}
		}.start();
	}
	
	/**
	 * Dismisses the progress dialog and clears show_check_network_dialog for one second.
	 */
	@Override
	protected void onPause() {
	if(dialog.isShowing())
	{
		dialog.dismiss();		
	}
		Log.e("devtrace", "PushSdCard_onPause");
			    
        show_check_network_dialog = false;
        
        new CountDownTimer(1000, 1000){
            @Override
            public void onFinish() {
                show_check_network_dialog = true;
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
            
        }.start(); 
		
		super.onPause();
	}
		
	@Override
	protected void onResume() {	
		Log.i(_TAG, "onResume");
		super.onResume(); 	
	}

	/**
	 * Hands the temporary database path to the native playback thread with first argument 1 and
	 * marks rendering as started.
	 */
	private void Send_playback_Data_to_Gssc(){
		NativeGSSc.native_to_gssc_playback_command_for_thread(1,path);
		Log.i("DevDebug", "Send_playback_Data_to_Gssc: path = " + path);
		start_rendering=true;   
		
	}
		
	/**
	 * Sends the native stop command with the literal "stop" and marks rendering as stopped; the
	 * network callbacks check this flag.
	 */
	private void Send_playback_stop(){
		NativeGSSc.native_to_gssc_playback_command_for_thread(0,"stop");
		start_rendering=false; 
	}

	/**
	 * Any connectivity change while rendering ends the session: rendering is marked stopped, stop
	 * requests run on a background thread, and the progress dialog shows. If it is still showing 8
	 * s later, a disconnect dialog replaces it, and its OK finishes with RESULT_OK.
	 */
	@Override
	public void networkAvailable() {
		change_network_show_disconnect = false;
		if(start_rendering==true){
			start_rendering=false;
			change_network_show_disconnect = true;
			NativeGSSc.native_set_close_op_to_GSSc(1);
			stop_op();

			new Thread(){
				public void run() {
					NativeGSSc.native_playback_command(2, 2, 0);
					Send_playback_stop();
					stopConnection();

					File db_file2 = new File(Environment.getExternalStorageDirectory(), sd_db_path);
					db_file2.delete();
					File db_file3 = new File(Environment.getExternalStorageDirectory(), sd_db_journal_path);
					db_file3.delete();
				}
			}.start();
			try{
				if(!isFinishing())
				{
					if (!dialog.isShowing()){
						dialog.show();
					}

				}
			}catch (Exception e){}
			
			change_network_show_disconnect = true;
			
	        new CountDownTimer(8000, 1000) {
	            public void onTick(long millisUntilFinished) {
	            }
	            public void onFinish() {
					if (isFinishing() || !dialog.isShowing())
						return;
					dialog.dismiss();
					new MsgDialog(PushSdCardPlayVideoActivitydb.this, R.string.disconnect, R.string.null_string, false,
							R.string.ok, (dialog, which) ->{
								end_6666 = true;
								bundle = new Bundle();
								intent = new Intent();
								bundle.putSerializable("CameraData", cd);
								intent.putExtras(bundle);
								setResult(RESULT_OK, intent);
								System.runFinalization();
								Runtime.getRuntime().gc();
								System.gc();
								PushSdCardPlayVideoActivitydb.this.finish();
							}).Show();
	            }
	        }.start();
	        
			Log.d(_TAG, "Check network again!!  " + NetworkStateReceiver.connetced_name);
		}
	}
	
	/**
	 * Same teardown as networkAvailable, except that the disconnect dialog replaces a showing
	 * progress dialog at once rather than after 8 s.
	 */
	@Override
	public void networkUnavailable() {
		change_network_show_disconnect = false;
		if (start_rendering == true) {
			start_rendering = false;
			change_network_show_disconnect = true;
			NativeGSSc.native_set_close_op_to_GSSc(1);
			stop_op();

			new Thread(){
			public void run() {
			    	NativeGSSc.native_playback_command(2, 2, 0);
			    	Send_playback_stop();
					stopConnection();

					File db_file2 = new File(Environment.getExternalStorageDirectory(), sd_db_path);
					db_file2.delete();
					File db_file3 = new File(Environment.getExternalStorageDirectory(), sd_db_journal_path);
					db_file3.delete();
			    }
		    }.start();
			try{
				if(!isFinishing())
				{
					if (!dialog.isShowing()){
						dialog.show();
					}

				}
			}catch (Exception e){}
			
			change_network_show_disconnect = true;
			if (dialog.isShowing()){
				dialog.dismiss();
				new MsgDialog(this, R.string.disconnect, R.string.null_string, false,
						R.string.ok, (dialog, which) ->{
							end_6666 = true;
							bundle = new Bundle();
							intent = new Intent();
							bundle.putSerializable("CameraData", cd);
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
							System.runFinalization();
							Runtime.getRuntime().gc();
							System.gc();
							finish();
						}).Show();
			}

		}
		Log.d(_TAG, "network is disconnected");
	}
	
	/**
	 * OK on the end-of-file dialog runs the full disconnect teardown; the dialog is not shown
	 * while the activity is finishing.
	 */
	private void showFileFinishDialog() {
		MsgDialog dialog = new MsgDialog(this, -1, R.string.schedule_sd_card_file_finish, false,
				R.string.ok, (di, i) ->{
					NativeGSSc.native_set_close_op_to_GSSc(1);
					NativeGSSc.native_set_local_finish_status(1);
					NativeGSSc.native_playback_command(2, 2, 0);
					Send_playback_stop();
					stop_op();
					stopConnection();
					end_6666 = true;
					bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("CameraData", cd);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					File db_file = new File(Environment.getExternalStorageDirectory(), sd_db_path);
					db_file.delete();
					File db_file2 = new File(Environment.getExternalStorageDirectory(), sd_db_journal_path);
					db_file2.delete();
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					finish();
				});
		if (!isFinishing()) {
			dialog.Show();
		}
	}
	
	
	
	/**
	 * From a background thread, sends a message of type 0x38 that carries only the id and password
	 * items and leaves the socket open. The size is 25 bytes plus the password, so 31 for a
	 * 6-character password.
	 */
	private void stop_op() {
		new Thread(){
			public void run() {		
			    Log.i(_TAG, "stop_op");
				byte[] CamID = EncodingUtils.getBytes(cd.camId, "UTF-8");
				byte[] Password = EncodingUtils.getBytes(cd.password, "UTF-8");
				int password_length = cd.password.length();	
				int total_len = 25 + password_length;
				byte[] Stop_request = new byte[total_len];
				Stop_request[0] = (byte) 0xAB;
				Stop_request[1] = (byte) 0xCD;
				Stop_request[2] = 0x00;
				Stop_request[3] = (byte)(total_len-4);
				Stop_request[4] = 0x01;
				Stop_request[5] = 0x38;
				Stop_request[6] = (byte)0x01;  
				Stop_request[7] = (byte)0x01;   
				Stop_request[8] = 0x00;
				Stop_request[9] = 0x02;
				Stop_request[10] = 0x0A; //10 byte	
				Stop_request[11] = CamID[0];
				Stop_request[12] = CamID[1];
				Stop_request[13] = CamID[2];
				Stop_request[14] = CamID[3];
				Stop_request[15] = CamID[4];
				Stop_request[16] = CamID[5];
				Stop_request[17] = CamID[6];
				Stop_request[18] = CamID[7];
				Stop_request[19] = CamID[8];
				Stop_request[20] = 0x00;	
				Stop_request[21] = 0x03; //Password
				Stop_request[22] = (byte) (password_length + 1);				
				for(int i = 0; i < password_length; i++)
					Stop_request[23+i] = Password[i];
				int offset = 23 + password_length;
				Stop_request[offset] = 0x00;
				Stop_request[offset + 1] = (byte) 0xFE;				
				try {
				    InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
				    DatagramPacket rePacket = new DatagramPacket(Stop_request, 
				    		Stop_request.length, serverAddr, 6037);
				    try {				    	
				    	if (socket_6038 != null) {
				    		socket_6038.send(rePacket);
											
				    	}		
				    	Log.i(_TAG, "Stop request sent!");
				    }catch (IOException ie) {
 
			   		    Log.e(_TAG, "IOException, ie = " + ie.toString());
				    }
				} 
				catch (UnknownHostException uhe) {
				    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}
			}
		}.start();
	}	

	/**
	 * Leaving the screen without going live runs the full disconnect teardown; either way the
	 * player is stopped and unregistered.
	 */
	@Override
	protected void onStop(){
		Log.i(_TAG, "onStop");
		
		if (!gotoLive){
			disconnect.performClick();
		}

		pushPlayer.stop();
		VideoCenter.getInstance().unregister(pushPlayer);
		
		
		super.onStop();
	}
	
	/**
	 * HOME maps to the disconnect teardown and is reported as unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_HOME) {
			disconnect.performClick();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Screen-off clicks the disconnect button, which ends playback; screen-on only logs.
	 */
	private void initScreenObserver()	{
		mScreenObserver = new ScreenObserver(this);

		mScreenObserver.observerScreenStateUpdate(new ScreenObserver.observerScreenStateUpdateListener() {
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
	
	private void whenScreenOn() {
		Log.e("devtrace", "ON");
	}
	
	private void whenScreenOnOff() {
		Log.e("devtrace", "OFF");

		disconnect.performClick();
	}

	/**
	 * Saves the current native frame as a full-size PNG at quality 100, named with
	 * NewHomeListPage.sdf, and asks the media scanner to index it; the saved toast appears before
	 * the work starts.
	 */
	private class TakeSnapeshot extends AsyncTask<Void, String, String> {
		@Override
		protected void onPreExecute() {
			Toast.makeText(PushSdCardPlayVideoActivitydb.this, getString(R.string.lvideo_snapshot_saved),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String date = NewHomeListPage.sdf.format(new Date());
				String snapshotFileName = snapshotPath + date + ".png";
				Log.i(_TAG, "snapshotFileName = " + snapshotFileName);
				takeSnapshot(snapshotFileName, 0, 0, Bitmap.CompressFormat.PNG, 100);
				new MediaScannerNotifier(PushSdCardPlayVideoActivitydb.this, snapshotFileName, null);
			} catch (Exception e) {
				Log.e(_TAG, e.getMessage().toString());
			}
			return "";
		}
	}
}
