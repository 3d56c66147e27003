/*
 * Handles a tapped push notification: it reads the camera ID, message, timestamp, playback time
 * and showVideo flag from the launching intent, resolves that camera from Realm into the static
 * push_camDataArray, and routes to live view, an incoming call, SD card playback or remote
 * playback, or else relaunches the app's launch intent. When video is requested, each player
 * already open is stopped first and then finished. Stopping uses UDP stop packets sent on
 * background threads to a local port, plus NativeGSSc playback commands. The next page starts at
 * once, through the launch intent, or after a Handler delay, depending on whether
 * ActivityController tracks any activity and whether AppUtils reports a tablet build. onCreate
 * ends by calling finish(), and onPause also finishes the activity.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityOptionsCompat;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragmentManager;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.RemotePlayback.PushRemotePlaybackActivity;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackFragment;
import com.cydenex.utility.ActivityController;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import org.apache.http.util.EncodingUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageReceivedActivity extends Activity {
	
	static final String _TAG = "MessageReceived";

	static final String DATABASE_FILE_NAME = "mCamView.db";

	/**
	 * Only tables[0] is used; it names the table that loadCamListFromDB2Array queries and that
	 * MySQLiteOpenHelper receives in onCreate.
	 */
	static final String[] tables = { "camList" };
	private final int version = 1;
	/**
	 * Column names index-aligned with fieldTypes: entry i gets type fieldTypes[0][i], so both
	 * lists must keep their 28 entries in the same order, and loadCamListFromDB2Array reads
	 * columns by these positions.
	 */
	private final String[][] fieldNames = { {
			"f_HomeId", // index 0
			"f_camId", // 1
			"f_camName", // 2
			"f_password", // 3
			"f_streamingType", // 4
			"f_updateIcon", // 5
			"f_saveAdmin", // 6
			"f_savaAccount", // 7
			"f_savaPassword", // 8
			"f_registrationId", // 9
			"f_push_trigger", // 10
			"f_support_sdCard", // 11
			"f_support_speaker", // 12
			"f_speaker_volume", // 13
			"f_function_bits_0", // 14
			"f_function_bits_1", // 15
			"f_function_bits_2", // 16
			"f_function_bits_3", // 17
			"f_function_bits_4", // 18
			"f_function_bits_5", // 19
			"f_function_bits_6", // 20
			"f_temperature_scale", // 21
			"f_lorex_mute_status", // 22
			"f_jss_live_alarm_status", // 23
			"f_modelId", // 24
			"f_is_use_gallery", // 25
			"f_home_alarm_status", // 26
			"f_privacy_mode" 
			} };
	/**
	 * SQL type clauses for the columns of fieldNames; f_camId at index 1 is the primary key, so at
	 * most one row exists per camera ID, and f_updateIcon defaults to 1 while f_streamingType and
	 * f_saveAdmin default to 0.
	 */
	private final String[][] fieldTypes = { {
			"text", // index 0
			"text  PRIMARY KEY", // 1
			"text", // 2
			"text", // 3
			"integer default 0", // 4
			"integer default 1", // 5 
			"integer default 0", // 6
			"text", // 7
			"text", // 8
			"text", // 9
			"integer", // 10
			"integer", // 11
			"integer", // 12
			"integer", // 13
			"integer", // 14
			"integer", // 15
			"integer", // 16
			"integer", // 17
			"integer", // 18
			"integer", // 19
			"integer", // 20
			"integer", // 21
			"integer", // 22
			"integer", // 23
			"integer", // 24
			"integer", // 25
			"integer", // 26
			"integer", // 27
			} 
	};
	/**
	 * The same 28 column names in the same order as fieldNames[0]; keep the two in step, since
	 * cursor columns are read by position.
	 */
	public static final String[] camEntryFieldsInDB = {
			"f_HomeId", // index 0
			"f_camId", // 1
			"f_camName", // 2
			"f_password", // 3
			"f_streamingType", // 4
			"f_updateIcon", // 5
			"f_saveAdmin", // 6
			"f_savaAccount", // 7
			"f_savaPassword",//8
			"f_registrationId", //9
			"f_push_trigger",//10
			"f_support_sdCard",//11
			"f_support_speaker",//12
			"f_speaker_volume",//13
			"f_function_bits_0",//14
			"f_function_bits_1",//15
			"f_function_bits_2",//16
			"f_function_bits_3",//17
			"f_function_bits_4",//18
			"f_function_bits_5",//19
			"f_function_bits_6",//20
			"f_temperature_scale",//21
			"f_lorex_mute_status",//22
			"f_jss_live_alarm_status",//23
			"f_modelId",//24
			"f_is_use_gallery",
			"f_home_alarm_status",//26
			"f_privacy_mode" //27
			};

	
	/**
	 * Static, so it outlives this activity: the camera list built by loadCamListFromRealm or
	 * loadCamListFromDB2Array, indexed by selete_position when the next page's bundle is built.
	 */
	public static ArrayList<CameraData> push_camDataArray;
	/**
	 * Reused for each row in loadCamListFromDB2Array; after the loop it refers to the last row's
	 * CameraData.
	 */
	CameraData push_cd;
	private Realm mRealm;
	/**
	 * Static helper created anew in each onCreate over DATABASE_FILE_NAME with the schema arrays
	 * above.
	 */
	public static MySQLiteOpenHelper dbHelper;
	
 	public static boolean isOpen;
 	public static boolean NativeGSSc_is_running;
 	
 	String view_status;
	public static String CamID_message;
	public static String show_msg;
	public static String timestamp_str;
	/**
	 * True while a delayed start of the push page is pending in onCreate; cleared when the Handler
	 * callback runs, whether or not the start succeeded.
	 */
	public static boolean goPushViedo;
	public static String playback_str;
	/**
	 * Index into push_camDataArray of the camera named by CamID_message; loadCamListFromRealm sets
	 * it to 0, and it stays 0 by default when nothing matches.
	 */
	int selete_position;
	public static String camName;
	String run_warranty;
	/**
	 * -1 until onCreate runs, which sets it to 1.
	 */
	public static int push_open_close = -1;
	String selete_cam;
	/**
	 * From the "showVideo" extra; a positive value asks for video, and it is forced to 0 when no
	 * camera could be put into the bundle.
	 */
	int showVideo = -1;
	Bundle extras;
	Intent intent;
	/**
	 * Playback start in seconds since the epoch, parsed from playback_str; 0 selects live view.
	 */
	long playback;
	String time;
	/**
	 * Count of function-bit columns, f_function_bits_0 to f_function_bits_6, read from cursor
	 * indexes 14 to 20.
	 */
	int FUNCTION_BITS_SIZE = 7;
	/**
	 * Rebuilds push_camDataArray from every row of the SQLite camera table, in cursor order,
	 * mapping each column by its fixed index. It also records in selete_position the cursor
	 * position of the row whose camId equals CamID_message.
	 */
	private void loadCamListFromDB2Array() {
		if ((dbHelper != null)) {			
			String[] targetFields = { "*" }; // Select all columns
			Cursor c__ = dbHelper.select(tables[0], targetFields, null, null,
					null, null, null);
			Log.i(_TAG, "Dev-initCamList db count =" + c__.getCount());
			// A fresh list replaces any earlier static one, even when the cursor is empty.
			push_camDataArray = new ArrayList<CameraData>();
			while (c__.moveToNext()) {
				push_cd = new CameraData();
				push_cd.homeId = c__.getString(0);// f_HomeId
				push_cd.camId = c__.getString(1); // f_camId
				push_cd.name = c__.getString(2); // f_camName
				push_cd.password = c__.getString(3);// f_password
				push_cd.streamingType = c__.getInt(4); // f_streamingType
				push_cd.updateIcon = c__.getInt(5); // f_updateIcon
				push_cd.save_admin = c__.getInt(6); // f_saveAdmin
				push_cd.save_account = c__.getString(7);// f_savaAccount
				push_cd.save_password = c__.getString(8);// f_savaPassword				
				push_cd.registerId = c__.getString(9);// f_registrationId
				push_cd.push_event = c__.getInt(10);// f_push_trigger 
				push_cd.support_sdCard = c__.getInt(11);// f_support_sdCard
				push_cd.support_speaker = c__.getInt(12);// f_support_speaker				
				push_cd.speaker_volume = c__.getInt(13);// f_speaker_volume
				// Each column value is cast to byte, so only its low eight bits survive; a stored
				// 300 becomes 44.
				push_cd.function_bits = new byte[FUNCTION_BITS_SIZE];
				push_cd.function_bits[0] = (byte)c__.getInt(14); //f_func_bits
				push_cd.function_bits[1] = (byte)c__.getInt(15); //f_func_bits
				push_cd.function_bits[2] = (byte)c__.getInt(16); //f_func_bits
				push_cd.function_bits[3] = (byte)c__.getInt(17); //f_func_bits
				push_cd.function_bits[4] = (byte)c__.getInt(18); //f_func_bits
				push_cd.function_bits[5] = (byte)c__.getInt(19); //f_func_bits
				push_cd.function_bits[6] = (byte)c__.getInt(20); //f_func_bits
				push_cd.temperature_scale_is_Celsius = c__.getInt(21);// f_temperature_scale
				push_cd.mute_status = c__.getInt(22);
				push_cd.live_on_off_status = c__.getInt(23);
				push_cd.model_id = c__.getInt(24);
				push_cd.is_use_gallery = c__.getInt(25);
				push_cd.home_alarm_status = c__.getInt(26);
				push_camDataArray.add(push_cd);
				// The list holds this same object, so setting path after add still reaches the
				// stored entry.
				push_cd.path = getFileStreamPath(push_cd.camId).toString();
				// camId is the primary key, so at most one row matches and selete_position ends at
				// its position.
				if (push_cd.camId.equals(CamID_message)) {

					selete_position = c__.getPosition();

					Log.i(_TAG, "+++++position " + c__.getPosition());
				}
			}// while
		} else {
			Log.e(_TAG, "initCamList, error. either dbHelper or camDataArray is null");
		}
	}

	
	

	/**
	 * Undoes the setup in onCreate: closes the Realm opened there and unregisters from EventBus.
	 */
	@Override
	protected void onDestroy() {
		Log.i(_TAG,"onDestroy");
		mRealm.close();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {
			Log.i(_TAG,"onPause");		
				// Finishing on pause means the activity never returns to the foreground once
				// another screen covers it.
				MessageReceivedActivity.this.finish();	
		super.onPause();
	}
	
	
		
	@Override
	protected void onResume() {
		Log.i(_TAG,"onResume");	
		super.onResume();
	}

	/**
	 * Formats playback as a GMT date and time into time. For example, playback 86400 gives
	 * 86400000 ms and time "19700102/000000"; onCreate then appends ".crf" to form
	 * get_time_to_play.
	 */
	public void epoctime(){
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd/HHmmss");
		mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		long epoch = playback * 1000;
		time = mSimpleDateFormat.format(new java.util.Date(epoch));
		Log.i(_TAG, "time show  == "+time);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// EventBus registration and the Realm instance come first because loadCamListFromRealm,
		// checkSelectedCameraData and the posts below use them.
		EventBus.getDefault().register(this);
		isOpen = true;
		mRealm = Realm.getDefaultInstance();
		Log.i(_TAG, "onCreate");
		dbHelper = new MySQLiteOpenHelper(this, DATABASE_FILE_NAME, null,
				version, tables, fieldNames, fieldTypes);
		
		extras = getIntent().getExtras();
		if(extras != null){
		CamID_message = extras.getString("pushCamID");
		camName = extras.getString("camName");
		show_msg = extras.getString("msg");
		timestamp_str = extras.getString("timestamp");
		playback_str = extras.getString("get_playback_time");
		showVideo = extras.getInt("showVideo");
			// A missing playback time leaves playback at 0, which selects live view below; a
			// non-numeric string makes Long.valueOf throw NumberFormatException.
			if(playback_str != null)
				playback = Long.valueOf(playback_str);
		}

		Log.i(_TAG, "playback_str  == " + playback_str);
		Log.i(_TAG, "show_msg  == " + show_msg);
		Log.i(_TAG, "playback  == " + playback);
		Log.i(_TAG, "timestamp_str  == " + timestamp_str);
		Log.i(_TAG, "showVideo  == " + showVideo);

		// When Realm has no camera with this ID, push_camDataArray keeps whatever the static field
		// held before, possibly null, and the try block below decides whether a camera is
		// available.
		loadCamListFromRealm(CamID_message);
		// Makes sure a selected camera exists in Realm before the target page opens, without
		// replacing an existing selection.
		checkSelectedCameraData(CamID_message);
		super.onCreate(savedInstanceState);

		push_open_close = 1;
		// Each block below stops one kind of open player: it tears down the connection or playback
		// session, then finishes the activity or removes the fragment, so the new page does not
		// run alongside it.
		if (showVideo > 0) {
			// Type 0 makes stopConnection take the camera ID from CameraLivePage.now_play_camID.
			if (LiveVideoActivity.LiveVideoActivity_2 != null) {
				stopConnection(0);
				LiveVideoActivity.stopRecording();
				LiveVideoActivity.LiveVideoActivity_2.finish();
			}
			if (PushSdCardPlayVideoActivitydb.staticPushSdCardPlayVideoActivitydb != null) {
				
				stop_sd_Connection();
				Send_playback_stop();
				NativeGSSc.native_playback_command(2, 2, 0);
				PushSdCardPlayVideoActivitydb.staticPushSdCardPlayVideoActivitydb.finish();
			}
			if (SdCardPlayVideoActivitydb.staticSdCardPlayVideoActivitydb!=null) {
				stop_sd_Connection();
				Send_playback_stop();			
				NativeGSSc.native_playback_command(2, 2, 0);
				SdCardPlayVideoActivitydb.staticSdCardPlayVideoActivitydb.finish();;
			}

			// This player is a fragment, so it is removed through SVFragmentManager rather than
			// finished.
			if (SVFragmentManager.getInstance().hasTargetFragment(RemotePlaybackFragment.class))
			{
				stop_sd_Connection();
				Send_playback_stop();
				NativeGSSc.native_playback_command(2, 2, 0);
				SVFragmentManager.getInstance().forceRemoveFragment(RemotePlaybackFragment.class);
			}

			// This player gets no stop_sd_Connection packet, only the two playback stop commands.
			if (DropBoxPlayVideoActivity.staticDropBoxPlayVideoActivity!=null) {
				Send_playback_stop();			
				NativeGSSc.native_playback_command(2, 2, 0);
				DropBoxPlayVideoActivity.staticDropBoxPlayVideoActivity.finish();
			}
		}
		Intent push_intent = new Intent();
		Bundle push_bundle = new Bundle();

		push_bundle.putSerializable("push_status", "open");
		// With no camera resolved, CameraData is left out of the bundle and no video is opened.
		try {
			push_bundle.putSerializable("CameraData",
					push_camDataArray.get(selete_position));
		} catch (IndexOutOfBoundsException | NullPointerException e) {
			showVideo = 0;
		}
		// Used only in the non-video branch, to count the app's tasks.
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		if (showVideo > 0) {
			Log.i(_TAG, "playback = " + playback);

			// Example: with get_playback_time absent, playback stays 0 and CameraLivePage opens,
			// or IncomingCallPage when CameraUtils reports a doorbell model; a value such as 86400
			// opens a playback page for that time instead.
			if(0 == playback){
				push_bundle.putInt("from_camera_list", 1);
				// Records in the shared ZwaveShareData instance which camera the live page is
				// playing.
				ZwaveShareData.instance().playingLiveCamId = push_camDataArray.get(selete_position).camId;
				push_intent.setClass(MessageReceivedActivity.this,
						CameraLivePage.class);
				if(CameraUtils.isSupportDoorBell(push_camDataArray.get(selete_position).model_id)){
					push_intent.setClass(MessageReceivedActivity.this,
							IncomingCallPage.class);
				}

			}
			else{
				 epoctime();
				 push_bundle.putString("get_time_to_play", time + ".crf");
				 push_bundle.putString("get_playback_time", playback_str);
				 // A doorbell's recordings play as its playback calendar plays them (remote playback); other
				 // cameras play the SD card's recording of that time.
				 push_intent.setClass(MessageReceivedActivity.this,
							CameraUtils.isSupportDoorBell(push_camDataArray.get(selete_position).model_id)
									? PushRemotePlaybackActivity.class : PushSdCardPlayVideoActivitydb.class);
			}
			
			
			push_intent.putExtras(push_bundle);
	        // If the target page already exists in the task, CLEAR_TOP removes the activities
	        // above it and SINGLE_TOP delivers this intent to that instance instead of creating
	        // another.
	        push_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);     
			// With no activity tracked by ActivityController, the app's launch intent is started
			// first and the push page follows it.
			if (ActivityController.getInstance().getActivityListSize() == 0) {
				Intent intent = getPackageManager()
						.getLaunchIntentForPackage(getPackageName());


				if (!AppUtils.isTabletVersion(this)) {
					startActivity(intent);
					goPushViedo = true;
					// The push page starts 5000 ms after the launch intent; the callback runs
					// after this activity has called finish(), still using it as the Context, and
					// a failed start only prints its stack trace.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							ActivityOptionsCompat makeCustomAnimation = ActivityOptionsCompat.makeCustomAnimation(
									MessageReceivedActivity.this,
									R.anim.slide_in_right_newpage,
									R.anim.slide_in_right_outpage);
							try {
								startActivity(push_intent, makeCustomAnimation.toBundle());
							} catch (Exception e) {
								e.printStackTrace();
							}
							goPushViedo = false;
						}
					}, 5000);
				} else {
					// On tablets the push page is not started here; its extras, plus isHdPush,
					// travel in the launch intent.
					Bundle transferBundle = push_intent.getExtras();
					transferBundle.putBoolean("isHdPush", true);
					intent.putExtras(transferBundle);
					startActivity(intent);
					Log.e("DevTest", "isHdPush need goto Splash");
				}

				
			} else {
				// With activities already tracked, live activities are finished and an
				// EventMessage with pushPlayback set is posted for PushRemotePlaybackActivity,
				// then the push page opens after a shorter 1500 ms delay.
				if (!AppUtils.isTabletVersion(this)) {
					ActivityController.getInstance().finishLiveActivity();
					goPushViedo = true;
					EventMessage em = new EventMessage(this.getClass().getName(), PushRemotePlaybackActivity.class
							.getName());
					em.putBoolean("pushPlayback", true);
					EventBus.getDefault().post(em);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							ActivityOptionsCompat makeCustomAnimation = ActivityOptionsCompat.makeCustomAnimation(
									MessageReceivedActivity.this,
									R.anim.slide_in_right_newpage,
									R.anim.slide_in_right_outpage);
							try {
								startActivity(push_intent, makeCustomAnimation.toBundle());
							} catch (Exception e) {
								e.printStackTrace();
							}
							goPushViedo = false;
						}
					}, 1500);

				} else {
					// On tablets nothing is started here; the bundle, marked isHdPush, is posted
					// over EventBus for GatewayMainPageActivity, and only subscribers registered
					// at that moment receive it.
					push_bundle.putBoolean("isHdPush", true);
					EventMessage em = new EventMessage(this.getClass().getName(), GatewayMainPageActivity.class.getName());
					em.putBundle("pushBundle", push_bundle);
					EventBus.getDefault().post(em);
					Log.e("DevTest", "isHdPush EventMessage send");
				}
			}

		} else {
			Log.e(_TAG, "SplashScreen.NativeGSSc_is_running = "
					+ SplashScreen.NativeGSSc_is_running);
			// Without video, the launch intent is started only when there is no ActivityManager or
			// the app has more than one task; otherwise the activity just finishes.
			if(am==null || am.getAppTasks().size()>1){
				Log.e(_TAG, "else showvideo = 0");
	    		Intent intent_tap = getPackageManager().getLaunchIntentForPackage(getPackageName());
				startActivity(intent_tap);
			}

		}
		// Reached in every branch; Handler callbacks queued above still run afterwards.
		finish();
	}

	/**
	 * Queries Realm for CameraInfo rows with this camId. When any exist, it replaces
	 * push_camDataArray with a one-element list converted from the first match and sets
	 * selete_position to 0; with no match, neither field is touched.
	 */
	private void loadCamListFromRealm(String camId){
		RealmResults<CameraInfo> cameraInfoRealmResults = mRealm.where(CameraInfo.class).equalTo("camId", camId).findAll();
		if (!cameraInfoRealmResults.isEmpty()){
			if(cameraInfoRealmResults.size() > 0){
				push_camDataArray = new ArrayList<CameraData>();
				CameraInfo cameraInfo = cameraInfoRealmResults.first();
				CameraData cameraData = CameraInfoConverter.convertToCameraData(cameraInfo);
				push_camDataArray.add(cameraData);
				selete_position = 0;
			}
		}
	}

	/**
	 * In one Realm transaction, creates a SelectCameraInfo linked to the CameraInfo for camId, but
	 * only when no SelectCameraInfo exists yet, even if the existing one names another camera.
	 * When no CameraInfo matches, findFirst returns null and the new selection is given null.
	 */
	private void checkSelectedCameraData(String camId){
		mRealm.executeTransaction(realm -> {
			RealmResults<SelectCameraInfo> selectCameraInfo = mRealm.where(SelectCameraInfo.class).findAll();
			if (selectCameraInfo.size() == 0){
				CameraInfo targetCameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
				SelectCameraInfo selectedCamera = mRealm.createObject(SelectCameraInfo.class);
				selectedCamera.setCameraInfo(targetCameraInfo);
			}
		});
	}
	
	// LiveActivityType: 1 = LiveVideoActivityZ, 0 = CameraLivePage, other = LiveVideoActivityForRoomCamera
	private void stopConnection(final int LiveActivityType) {
		new Thread() {
			public void run() {
				Log.i(_TAG, "stopConnection");
				DatagramSocket ds = null;
				try {
					ds = new DatagramSocket();
					byte[] camera_id;
					// The chosen ID fills bytes 11 to 19, so it must give at least nine ASCII
					// bytes; only the first nine are sent.
					if(LiveActivityType == 1) {
						camera_id = EncodingUtils.getAsciiBytes(LiveVideoActivityZ.now_play_camID);
						Log.i("DevDebug", "run: LiveVideoActivityZ.now_play_camID = " + LiveVideoActivityZ.now_play_camID);
					} else if(LiveActivityType == 0) {
						camera_id = EncodingUtils.getAsciiBytes(CameraLivePage.now_play_camID);
						Log.i("DevDebug", "run: LiveVideoActivity.now_play_camID = " + LiveVideoActivity.now_play_camID);
					}  else {
						camera_id = EncodingUtils.getAsciiBytes(LiveVideoActivityForRoomCamera.now_play_camID);
						Log.i("DevDebug", "run: LiveVideoActivityForRoomCamera.now_play_camID = " + LiveVideoActivityForRoomCamera.now_play_camID);					
					}
					// Byte 3 is 0x15, that is 21, the 25-byte length minus four, the same rule
					// stop_sd_Connection applies to its variable length.
					byte bbb[] = {(byte) 0xAB, (byte) 0xCD, 0x00, 0x15, 
												0x01, 0x09, 0x01, 0x01, 
												0x00, 0x02, 0x0A, camera_id[0],
												camera_id[1], camera_id[2], camera_id[3],
												camera_id[4], camera_id[5], camera_id[6],
						                       camera_id[7], camera_id[8], 0x00,
						                       0x03, 0x01, 0x00,
						                       (byte) 0xFE, };
					InetAddress destination;
					DatagramPacket dp;
					try {
						destination = InetAddress.getByName("127.0.0.1");
						dp = new DatagramPacket(bbb,
								bbb.length, destination, 6037);
						ds.send(dp);
						ds.close();
						Log.i(_TAG, "Stop request sent!");
						// Runs on this worker thread and is skipped when the address lookup or the
						// send throws.
						NativeGSSc.native_end();
					} catch (UnknownHostException uhe) {
						Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}					
				} catch (SocketException se) {
					Log.e(_TAG, "SocketException = " + se.toString());
				} catch (NullPointerException e) {
					Log.e(_TAG, "NullPointerException = " + e.toString());
				} finally {
					if (ds != null) {
						ds.close();
					}
				}
			}
		}.start();
  }
	
	private void stop_sd_Connection() {
		new Thread() {
			public void run() {
				Log.i(_TAG, "stopConnection");
				DatagramSocket ds = null;
				try {
					ds = new DatagramSocket();
					ds.setSoTimeout(1000);
					byte[] camera_id = EncodingUtils.getAsciiBytes(SdCardPlayVideoActivitydb.now_camID);
					byte[] passwdbyte =  EncodingUtils.getAsciiBytes(SdCardPlayVideoActivitydb.now_pw);
					byte[] filebyte = EncodingUtils.getAsciiBytes(SdCardPlayVideoActivitydb.now_play_file_name);
					
					// Fixed bytes: 11 header bytes, 9 camera ID bytes, three bytes before the
					// password, its terminator, two bytes before the file name, its terminator and
					// the closing 0xFE.
					final int sd_PACKET_SIZE = 28;

					int pass_byte_len = passwdbyte.length;
					int m_FileNameLeng = filebyte.length;

					// Example: password "1234" and file name "a.crf" give 28 + 4 + 5 = 37 bytes.
					// Byte 3 is 33 and byte 22 is 5, the password fills 23 to 26, and bytes 27 to
					// 29 are 0, 0x69 and 6. The name fills 30 to 34, byte 35 is 0, and byte 36,
					// the last, is 0xFE.
					final int packet_size = sd_PACKET_SIZE + pass_byte_len
							+ m_FileNameLeng;
					byte bbb[] = new byte[packet_size];
					bbb[0] = (byte) 0xab;
					bbb[1] = (byte) 0xcd;
					bbb[2] = (byte) 0x00;
					// Only the low eight bits of packet_size - 4 are kept, so a 300-byte packet
					// would store 40.
					bbb[3] = (byte) (packet_size-4);	//packet size

					bbb[4] = (byte) 0x01;

					bbb[5] = (byte) 0x52;
					bbb[6] = (byte) 0x01;
					bbb[7] = (byte) 0x01;
					bbb[8] = (byte) 0x00;
					bbb[9] = (byte) 0x02;	//id				
								

					bbb[10] = (byte) 0x0A;

					// Nine bytes of the camera ID are read, so now_camID must encode to at least
					// nine ASCII bytes, or the outer catch logs the exception and nothing is sent.
					bbb[11] = camera_id[0];
					bbb[12] = camera_id[1];
					bbb[13] = camera_id[2];
					bbb[14] = camera_id[3];
					bbb[15] = camera_id[4];
					bbb[16] = camera_id[5];
					bbb[17] = camera_id[6];
					bbb[18] = camera_id[7];
					bbb[19] = camera_id[8];

					bbb[20] = (byte) 0x00;

					bbb[21] = (byte) 0x03;

					// Each length byte counts the text plus its trailing zero; a four-byte
					// password gives 5.
					bbb[22] = (byte) (pass_byte_len + 1);				

					for (int pw = 0; pw < pass_byte_len; pw++) {
						bbb[23 + pw] = passwdbyte[pw];
					}
					bbb[23 + pass_byte_len] = (byte) 0x00;	//password end					
					bbb[24 + pass_byte_len] = (byte) 0x69;	//file name start		
					bbb[25 + pass_byte_len] = (byte) (m_FileNameLeng + 1);//filename leng

					for (int pw = 0; pw < m_FileNameLeng; pw++) {
						bbb[26 + pass_byte_len + pw] = filebyte[pw];
					}

					bbb[26 + pass_byte_len + m_FileNameLeng] = (byte) 0x00;	//file name end
					bbb[27 + pass_byte_len + m_FileNameLeng] = (byte) 0xFE;

					InetAddress destination;
					DatagramPacket dp;
					try {
						destination = InetAddress.getByName("127.0.0.1");
						dp = new DatagramPacket(bbb,
								bbb.length, destination, 6037);
						try {
							ds.send(dp);
							ds.close();
							Log.i(_TAG, "Stop request sent!");
						} catch (Exception ie) {
							Log.e(_TAG, "Exception, ie = " + ie.toString());
						}
					} catch (Exception uhe) {
						Log.e(_TAG, "Exception, uhe = " + uhe.toString());
					}					
				} catch (Exception e) {
					Log.e(_TAG, "Exception = " + e.toString());
				} finally {
					if (ds != null) {
						ds.close();
					}
				}
			}
		}.start();
	}
	/**
	 * Hands "stop" to NativeGSSc's thread playback command; onCreate pairs it with
	 * native_playback_command(2, 2, 0) whenever it closes a playback player.
	 */
	private void Send_playback_stop()
	{
		final String stop_str = "stop";
		NativeGSSc.native_to_gssc_playback_command_for_thread(0,stop_str);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventMessage event) {
	}


}
