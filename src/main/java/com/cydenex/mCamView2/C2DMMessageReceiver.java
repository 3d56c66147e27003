/*
 * Turns incoming push broadcasts into camera alarm notifications, house-mode and privacy-mode
 * notices, Z-Wave and scene messages, or a doorbell incoming-call screen. onReceive copies the
 * broadcast extras into fields and calls loadCamListFromRealm to look up the camera by its ID.
 * That lookup supplies the camera's enabled-event mask, name and model. onReceive then masks the
 * event bits, builds the message text and hands off to createNotification or gotoIncomingCallPage.
 * Those methods read the same fields rather than parameters, so they only work after onReceive has
 * filled them. House-mode pushes also reach registered OnHouseModeChangeListener objects through
 * checkHouseMode.
 */
package com.cydenex.mCamView2;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.utility.ActivityController;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoUpdatePushTokenHelper;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Public static fields keep the values of the last push between broadcasts, while instance fields
 * live only as long as this receiver object.
 */
public class C2DMMessageReceiver extends BroadcastReceiver {
	/**
	 * Channel for notifications whose push carries no playback extra; the next two serve playback
	 * "0" and any other playback value, as chosen in createNotification.
	 */
	private String CHANNEL_ID= "alarm_notification";
	private String LIVEVIEW_CHANNEL_ID= "liveView_notification";
	private String PLAYBACK_CHANNEL_ID= "playback_notification";
	static final String _TAG = "C2DMMessageReceiver";
	static final String DATABASE_FILE_NAME="mCamView.db";
	public static ArrayList<CameraData> push_camDataArray;
	public static MySQLiteOpenHelper dbHelper;
	private final int version = 2;
	Context main_context;
	/**
	 * Column order here fixes the cursor indices read back by position, 0 to 27; fieldTypes holds
	 * one type per column in the same order, so f_camId (index 1) is the primary key.
	 */
	public static final String[] camEntryFieldsInDB = { "f_HomeId", "f_camId",
			"f_camName", "f_password",

			"f_streamingType", "f_updateIcon", "f_saveAdmin",
			"f_savaAccount","f_savaPassword","f_registrationId","f_push_trigger","f_support_sdCard" ,"f_support_speaker","f_speaker_volume",
			"f_function_bits_0","f_function_bits_1","f_function_bits_2","f_function_bits_3","f_function_bits_4","f_function_bits_5","f_function_bits_6",
			"f_temperature_scale","f_lorex_mute_status","f_jss_live_alarm_status","f_modelId","f_is_use_gallery","f_home_alarm_status" ,"f_privacy_mode"};



	/**
	 * Single table; fieldNames and fieldTypes below are indexed in parallel with this array, one
	 * row per table.
	 */
	static final String[] tables = { "camList" };

	private final String[][] fieldNames = new String[][] {camEntryFieldsInDB };

	private final String[][] fieldTypes = new String[][] {
			{ "text", "text  PRIMARY KEY", "text", "text",  "integer default 0", "integer default 1",
					"integer default 0", "text", "text", "text" ,"integer", "integer",
					"integer","integer","integer","integer","integer", "integer","integer","integer","integer","integer","integer" ,"integer" ,"integer","integer","integer","integer"} };
	CameraData push_cd;
	ZwaveShareData shareData = ZwaveShareData.instance();

	/**
	 * Event bitmask parsed from the "triggerEvents" extra; when the extra is missing or not a
	 * number it keeps its previous value, which is 0 on a fresh object.
	 */
	int triggerEvents;
	String deviceId , push_register = null, trigger_string;
	public static String push_camID, timestamp, camName, playback;
	public static String  zwTriggerString , NodeName, SceneName , msg, get_playback_time,show_msg , token ,epoch;
	/**
	 * trigger_for_DB is the camera's enabled-event mask from storage, and push_cam_count is 1 once
	 * the camera is found; model_id picks doorbell and gateway handling.
	 */
	int  push_cam_count,trigger_for_DB = -1 ,zw_trigger,FUNCTION_BITS_SIZE = 7,model_id = 0;
	public static int  SceneID = 0;
	public static boolean push_open = false;
	/**
	 * show_notification is static, so it keeps its value across broadcasts: loadCamListFromRealm
	 * sets it to 1 when the camera is found, and a handled camera event sets it back to 0.
	 */
	public static int  show_notification = -1 ,push_display = -1;
	/**
	 * Passed to MessageReceivedActivity: 1 for ordinary camera events, 0 for house mode, privacy
	 * mode, the 8192 and 16384 event bits and gateway models.
	 */
	int showVideo = -1;
	/**
	 * Random per-broadcast value used as a PendingIntent request code and as the base of the
	 * notification ID.
	 */
	int current_time;
    private Realm mRealm;
    /**
     * Doorbell-push setting copied from the stored camera; gotoIncomingCallPage acts only when it
     * is 1.
     */
    private int incomingCallPushValue = -1;

    /**
     * Listeners stay registered until removed, because the list is static and holds strong
     * references.
     */
    public static ArrayList <OnHouseModeChangeListener> listenerArray = new ArrayList < > ();

	private void loadCamListFromDB2Array() {

		if (dbHelper != null) {
			String[] orderBy = { "*" };

			Cursor dbCursor = dbHelper.select(tables[0], orderBy, null,
					null, null, null, null);

			push_cam_count = dbCursor.getCount();
			Log.i(_TAG, "sibo-initCamList db count ="
					+ dbCursor.getCount());
			// if there is a DB
			if (dbCursor.getCount() != 0) {
				push_camDataArray = new ArrayList<CameraData>();
				while (dbCursor.moveToNext()) {
					push_cd = new CameraData();
					push_cd.homeId = dbCursor.getString(0);
					push_cd.camId = dbCursor.getString(1);
					push_cd.name = dbCursor.getString(2);
					push_cd.password = dbCursor.getString(3);
					push_cd.streamingType = dbCursor.getInt(4);
					push_cd.updateIcon = dbCursor.getInt(5);
					push_cd.save_admin = dbCursor.getInt(6);
					push_cd.save_account = dbCursor.getString(7);
					push_cd.save_password = dbCursor.getString(8);
					push_cd.registerId = dbCursor.getString(9);
					push_cd.push_event = dbCursor.getInt(10);
					push_cd.support_sdCard = dbCursor.getInt(11);
					push_cd.support_speaker = dbCursor.getInt(12);
					push_cd.speaker_volume = dbCursor.getInt(13);
					push_cd.function_bits = new byte[FUNCTION_BITS_SIZE];
					push_cd.function_bits[0] = (byte) dbCursor.getInt(14);
					push_cd.function_bits[1] = (byte) dbCursor.getInt(15);
					push_cd.function_bits[2] = (byte) dbCursor.getInt(16);
					push_cd.function_bits[3] = (byte) dbCursor.getInt(17);
					push_cd.function_bits[4] = (byte) dbCursor.getInt(18);
					push_cd.function_bits[5] = (byte) dbCursor.getInt(19);
					push_cd.function_bits[6] = (byte) dbCursor.getInt(20);

					push_cd.temperature_scale_is_Celsius  = dbCursor.getInt(21);
					push_cd.mute_status  = dbCursor.getInt(22);
					push_cd.live_on_off_status = dbCursor.getInt(23);
					push_cd.model_id = dbCursor.getInt(24);
					push_cd.is_use_gallery = dbCursor.getInt(25);
					push_cd.home_alarm_status = dbCursor.getInt(26);
					push_cd.isPrivacy = dbCursor.getInt(27);
					push_camDataArray.add(push_cd);
					push_cd.path = main_context.getFileStreamPath(push_cd.camId).toString();

					if ( push_cd.camId.equals(push_camID)) {

						//確認trigger時如果是隱私模式時先判斷trigger值是否有異於APP裡面原來的數值
						//如果相同 則不秀出Notification
						if(msg.equals("privacy_mode")){
							final int size = shareData.camDataArrayList.size();
							if(size> 0) {
								for(int count = 0; count < size; count++) {
									if(shareData.camDataArrayList.get(count).camId.equalsIgnoreCase(push_camID)){
										if(shareData.camDataArrayList.get(count).isPrivacy == triggerEvents ){
											show_notification = 0;
											Log.i(_TAG,"Privacy value is equal ,triggerEvents = "+triggerEvents);
										}else {
											show_notification = 1;
											shareData.camDataArrayList.get(count).isPrivacy = triggerEvents;
											Log.i(_TAG,"Privacy value show, triggerEvents = "+triggerEvents);
											shareData.updatePrivacyBtnState(shareData.camDataArrayList.get(count));
										}
									}
								}
							}else {
								show_notification = 1;
							}
						}else {
							show_notification = 1;
						}

						trigger_for_DB = push_cd.push_event;
						camName = push_cd.name;
						model_id =  push_cd.model_id;

						Log.i(_TAG, "Trigger cam exist!");

					}
				}

			}

			if (dbCursor != null) {

				dbCursor.close();
			}

		} else {
			Log.e(_TAG, "initCamList, error. either dbHelper or camDataArray is null");
		}
	}

	/**
	 * Called for each broadcast; the Z-Wave and scene fields are cleared first so a push without
	 * those extras cannot reuse the previous push's values.
	 */
	public void onReceive(Context context, Intent intent) {
		main_context = context;
		String action = intent.getAction();
		zwTriggerString = null ;
		NodeName = null;
		SceneName = null;
		zw_trigger = 0;
		SceneID = 0;
		showVideo = -1 ;
		// This Realm instance is used by one transaction in loadCamListFromRealm, which also
		// closes it.
		mRealm = Realm.getDefaultInstance();
		Log.w("C2DM", "Message Receiver called === " + action);

		// Extras are parsed only for the push RECEIVE action; the dispatch further down runs on
		// whatever the fields hold afterwards.
		if("com.google.android.c2dm.intent.RECEIVE".equals(action))
		{
			push_camID = intent.getStringExtra("camID");
			deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

			msg 		= intent.getStringExtra("msg");


			// A non-numeric value is logged and skipped, so triggerEvents keeps its old value
			// instead of aborting the broadcast.
			try {
				if (intent.getStringExtra("triggerEvents") != null )
				triggerEvents 	= Integer.valueOf(intent.getStringExtra("triggerEvents"));
			} catch(NumberFormatException e){
				Log.i(_TAG, e.toString());
			}catch(NullPointerException e){
				Log.i(_TAG, e.toString());
			}

			camName			= intent.getStringExtra("camName");
			timestamp		= intent.getStringExtra("timestamp");
			playback 		= intent.getStringExtra("playback");
			get_playback_time = playback;
			zwTriggerString = intent.getStringExtra("zwTriggerString");
			Log.e("C2DMMessageReceiver", "zwTriggerString" + "=" + zwTriggerString);
			NodeName = intent.getStringExtra("NodeName");
			SceneName = intent.getStringExtra("SceneName");
			token = intent.getStringExtra("token");
			String sceneID = intent.getStringExtra("SceneID");
			epoch = intent.getStringExtra("epoch");
			// SceneID is parsed only when the extra is present; a non-numeric value throws
			// NumberFormatException, which nothing here catches.
			if(sceneID != null )
			SceneID = Integer.valueOf(intent.getStringExtra("SceneID"));
			// zw_trigger becomes 1 when a Z-Wave trigger or a scene name is present;
			// createNotification then shows msg as plain text instead of mapping it to a resource.
			if(zwTriggerString == null && SceneName == null) {
				zw_trigger = 0;
			}else {
				zw_trigger = 1;
			}
			push_open = true;
			Log.d("C2DM", "dmControl: camID = " + push_camID);
			Log.d("C2DM", "dmControl: msg = " + msg);
			Log.d("C2DM", "dmControl: triggerEvents = " + triggerEvents);
			Log.d("C2DM", "dmControl: camName = " + camName);
			Log.d("C2DM", "dmControl: timestamp = " + timestamp);
			Log.d("C2DM", "dmControl: playback = " + playback);
			Log.d("C2DM", "dmControl: zw_trigger = " + zw_trigger);
			Log.d("C2DM", "dmControl: zwTriggerString = " + zwTriggerString);
			Log.d("C2DM", "dmControl: NodeName = " + NodeName);
			Log.d("C2DM", "dmControl: SceneName = " + SceneName);
			Log.d("C2DM", "dmControl: SceneID = " + SceneID);
			Log.d("C2DM", "dmControl: Token = " + token);
			Log.d("C2DM", "dmControl: epoch = " + epoch);
			Log.e("C2DM", "dmControl: isFromMqtt = " + intent.getBooleanExtra("isFromMqtt", false));
			dbHelper = new MySQLiteOpenHelper(main_context, DATABASE_FILE_NAME, null, version , tables, fieldNames, fieldTypes);
			// Must run before the dispatch below, because it fills push_camDataArray,
			// show_notification, trigger_for_DB, camName, model_id and push_cam_count for this
			// camera.
			loadCamListFromRealm(push_camID);

			Log.w("EricTest","goto read realm");

			// A fresh random request code makes each notification's PendingIntent distinct, so a
			// new push does not pick up the extras of an earlier one.
			current_time = new Random().nextInt();
			dbHelper.close();
			AppUtils.updateHouseModeWidgets(main_context.getApplicationContext());
		}

		 // push_cam_count is nonzero only when the camera was found, so pushes for unknown cameras
		 // go to none of these branches; house and privacy pushes are sent on without event
		 // masking.
		 if (push_cam_count != 0 && msg.equals("house_mode") ) {
			if(1 == show_notification) {
				showVideo = 0 ;
				createNotification(context, push_camID, msg, triggerEvents, camName, timestamp, get_playback_time,zw_trigger, token);

			}

		 } else if (push_cam_count != 0 && msg.equals("privacy_mode")){
			if(1 == show_notification) {
				showVideo = 0 ;
				createNotification(context, push_camID, msg, triggerEvents, camName, timestamp, get_playback_time,zw_trigger, token);
			}
		 }else if (push_cam_count != 0) {
			 ///Camera event trigger

			showVideo = 1 ;
			// Keeps only bits set in both the push and the camera's mask; for example
			// triggerEvents 3 with trigger_for_DB 2 gives 2, while bits 128, 256, 2048 and 4096
			// are never copied.
			int temp_show_trigger =0 ;

			// keep only the triggered events that are enabled for this camera
			if ((triggerEvents &1 & trigger_for_DB) > 0)
				temp_show_trigger = temp_show_trigger+1;
			if ((triggerEvents &2 & trigger_for_DB) > 0)
				temp_show_trigger = temp_show_trigger+2;
			if ((triggerEvents &4 & trigger_for_DB) > 0)
				temp_show_trigger = temp_show_trigger+4;
			if ((triggerEvents &8 & trigger_for_DB) > 0)
				temp_show_trigger = temp_show_trigger+8;
			if ((triggerEvents &16 & trigger_for_DB) > 0)
				temp_show_trigger = temp_show_trigger+16;
			if ((triggerEvents &32 & trigger_for_DB) > 0)
				temp_show_trigger = temp_show_trigger+32;
			if ((triggerEvents &64 & trigger_for_DB) > 0)
				temp_show_trigger = temp_show_trigger+64;
			if ((triggerEvents &512 & trigger_for_DB) > 0)
				temp_show_trigger = temp_show_trigger+512;
			if ((triggerEvents &1024 & trigger_for_DB) > 0)
				temp_show_trigger = temp_show_trigger+1024;
			// Events 8192 and 16384 also turn off the video view in the opened activity.
			if ((triggerEvents &8192 & trigger_for_DB) > 0) {
				temp_show_trigger = temp_show_trigger + 8192;
				showVideo = 0 ;
			}if ((triggerEvents &16384 & trigger_for_DB) > 0) {
				temp_show_trigger = temp_show_trigger + 16384;
				showVideo = 0 ;
			}

			Log.i(_TAG, "trigger ====" + temp_show_trigger);

			// Builds a key from the surviving bits in a fixed order, such as 5 giving
			// "alarm_triggered_mo_so"; createNotification looks the key up to get the shown text.
			if (zw_trigger == 0 ) {
				msg = "alarm_triggered";
				if ((trigger_for_DB & 1 & temp_show_trigger) > 0)
					msg = msg + "_mo";
				if ((temp_show_trigger & 2 & trigger_for_DB) > 0)
					msg = msg + "_di";
				if ((temp_show_trigger & 4 & trigger_for_DB) > 0)
					msg = msg + "_so";
				if ((temp_show_trigger & 8 & trigger_for_DB) > 0)
					msg = msg + "_pi";
				if ((temp_show_trigger & 16 & trigger_for_DB) > 0)
					msg = msg + "_te";
				if ((temp_show_trigger & 32 & trigger_for_DB) > 0)
					msg = msg + "_ss";
				if ((temp_show_trigger & 64 & trigger_for_DB) > 0)
					msg = msg + "_sr";
				if ((temp_show_trigger & 512 & trigger_for_DB) > 0)
					msg = msg + "_ns";
				if ((temp_show_trigger & 1024 & trigger_for_DB) > 0)
					msg = msg + "_nr";
				if ((temp_show_trigger & 8192 & trigger_for_DB) > 0)
					msg = msg + "_on";
				if ((temp_show_trigger & 16384 & trigger_for_DB) > 0)
					msg = msg + "_of";
			}else if(zwTriggerString != null && SceneID == 0) {
				// Z-Wave node event without a scene: with NodeName "Hall" and "switch_on", the
				// text becomes "Hall : " plus the localized switch label and " on", then goes in
				// quotes unless it equals the door/window label.
				zwTriggerString = transformPushNametoString(zwTriggerString);
				Log.i("ClementDebug","onReceive: zwTriggerString = "+zwTriggerString);
				msg = NodeName+" : "+zwTriggerString;
				msg = msg.replace("triggered", "");
				if(msg.equals(R.string.zwave_device_water)) {

				    msg = msg + main_context.getResources().getString(R.string.push_detection);
				}else if(!zwTriggerString.equals(main_context.getResources().getString(R.string.zwave_device_door_window))) {
					msg = msg.replace("_"," ");
					msg = "\""+msg+"\" "+main_context.getResources().getString(R.string.push_triggered);

				}
			}else if(zwTriggerString == null && SceneName != null && SceneID != 0) {
				// Expects msg split on "_" to have at least three parts with "scene" first; the
				// third part becomes the scene name, so "scene_3_Evening" yields the scene label,
				// " : Evening" and the triggered text.
				String[] build_msg = msg.split("_");
				if(build_msg[0].equals("scene")) {
					msg = main_context.getResources().getString(R.string.log_mask_scene)+" : "+build_msg[2]+" "+main_context.getResources().getString(R.string.push_triggered);
				}

			}else if(zwTriggerString != null ){
				// Z-Wave trigger that also carries a scene ID: the original msg is stripped of
				// "triggered", underscores become spaces, and on/off words in zwTriggerString are
				// localized.
				zwTriggerString = transformPushNametoString(zwTriggerString);
				Log.i("ClementDebug","onReceive2: zwTriggerString = "+zwTriggerString);
				msg = msg.replace("triggered", "");
				msg = msg.replace("_"," ");
				if(!zwTriggerString.equals(main_context.getResources().getString(R.string.zwave_device_motion)) || !zwTriggerString.equals(main_context.getResources().getString(R.string.zwave_device_door_window)) ||
                        !zwTriggerString.equals(main_context.getResources().getString(R.string.zwave_device_intrusion)) || !zwTriggerString.equals(main_context.getResources().getString(R.string.motion_detector))) {
					zwTriggerString = zwTriggerString.replace("off" , main_context.getResources().getString(R.string.push_off));
					zwTriggerString = zwTriggerString.replace("on" , main_context.getResources().getString(R.string.push_on));
				}

				if(msg.equals(R.string.zwave_device_water)) {

					msg = msg + main_context.getResources().getString(R.string.push_detection);
				}else if(!zwTriggerString.equals(main_context.getResources().getString(R.string.zwave_device_door_window))) {
					msg = "\"" + msg + "\"" + main_context.getResources().getString(R.string.push_triggered);
				}
			}


			Log.i(_TAG, "msg ====" + msg);

			if (1 == show_notification) {
				// Proceeds only when at least one enabled event bit survived the masking.
				if((temp_show_trigger & triggerEvents) >0 ) {
					// if event is DoorBellPush and exists in list, then launch Incoming Call Page
					if( ((temp_show_trigger &2 & triggerEvents) >0)  //push is DoorbellPush
							&& ((triggerEvents  &2) > 0) //Event also is DoorbellPush
							&& CameraUtils.isSupportDoorBell(model_id)) //is supported doorbell camera
					{
						//觸發外拍機的是否取得上次觸發時間記錄
						try {
							// The timestamp extra must match this pattern; a ParseException ends
							// the doorbell path with only a stack trace and no call screen or
							// notification.
							DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Date event_time = formatter.parse(timestamp);

							//檢查 若是這次call短時間內連打push 就不繼續執行
							if (!AppUtils.getDoorbellReciveLastTime(context).equals("")) {
								// Debounce: the timestamp has whole-second resolution, so equal
								// times give 0 ms and adjacent seconds give 1000 ms, both dropped;
								// two seconds apart gives 2000 ms and continues.
								Log.e(_TAG, "有上次push時間 需判斷時間差");
								Date doorbellTime = formatter.parse(AppUtils.getDoorbellReciveLastTime(context));
								long diff = event_time.getTime() - doorbellTime.getTime();
								if ( diff <= 1000 ) {
									Log.e(_TAG, "與push時間相隔太近了 doorbell 88 , 差 -> "+diff+" 豪秒");
								} else {
									// Freshness check in seconds: with now 1000 and epoch 975 the
									// age is 25, so the call page opens; an age above 30 drops the
									// push. A missing or non-numeric epoch throws
									// NumberFormatException, which this try does not catch.
									long calucateNowTime = System.currentTimeMillis() / 1000;
									long nowhappenTime = calucateNowTime - Integer.valueOf(epoch);
									Log.e(_TAG, calucateNowTime+" 與現實時間差"+nowhappenTime+"秒");
									if (nowhappenTime <= 30 ) {
										gotoIncomingCallPage(context , intent);
									} else {
										Log.e(_TAG, "與現實時間超過30秒 doorbell 88");
									}
								}
							} else {
								// With no stored doorbell time only the 30-second freshness check
								// applies; the time is stored at the end of onReceive.
								Log.e(_TAG, "沒有上次push時間 沒辦法判斷時間差 -> 馬上存一個");
								long calucateNowTime = System.currentTimeMillis() / 1000;
								long nowhappenTime = calucateNowTime - Integer.valueOf(epoch);
								Log.e(_TAG, calucateNowTime+" 與現實時間差"+nowhappenTime+"秒");
								if (nowhappenTime <= 30 ) {
									gotoIncomingCallPage(context , intent);
								} else {
									Log.e(_TAG, "與現實時間超過30秒 doorbell 88");
								}
							}
						}catch (ParseException e) {
							e.printStackTrace();
						}

					} else {
						createNotification(context, push_camID, msg, triggerEvents, camName, timestamp, get_playback_time,zw_trigger, token);
					}
				} else if ( (zw_trigger > 0)) {
					// Z-Wave and scene pushes still notify when no enabled camera bit matched.
					int allTriggerEvents = (triggerEvents!=0)? triggerEvents:0;
					createNotification(context, push_camID, msg, allTriggerEvents, camName, timestamp, get_playback_time,zw_trigger, token);
				} else {
					Log.e(_TAG,"settings not match! do nothing!!!");
				}

				// Reset so the next broadcast shows a camera event only after its own lookup sets
				// the flag again.
				show_notification = 0;
			} else {
				if (push_camID.equals("000000000")) {
					createNotification(context, push_camID, msg, triggerEvents, camName, timestamp, get_playback_time,zw_trigger, token);

				} else {
					Log.e(_TAG,"error.Trigger cam is null");
				}
			}

		}

		// Runs for every broadcast, so any push, not only a doorbell, within a second before a
		// doorbell push makes the debounce drop that doorbell push.
		AppUtils.setDoorbellReciveLastTime(context,timestamp);/*紀錄這次接收時間*/

	}

	/**
	 * Takes the first CameraInfo whose camId matches and replaces push_camDataArray with a
	 * one-element list; with no match, every field keeps its earlier value.
	 */
	private void loadCamListFromRealm(String camId) {
		// executeTransaction runs the block synchronously, so the fields are set before this
		// method returns and onReceive reads them.
		mRealm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				RealmResults<CameraInfo> realmResults =
						realm.where(CameraInfo.class).equalTo("camId", camId)
								.findAll();

				if(!realmResults.isEmpty()){
					if(realmResults.size() > 0) {
						push_camDataArray = new ArrayList<CameraData>();
						CameraInfo cameraInfo = realmResults.first();
						CameraData cameraData = CameraInfoConverter.convertToCameraData(cameraInfo);
						push_camDataArray.add(cameraData);
						show_notification = 1;

						if(msg.equals("house_mode")) {
							int push_event = cameraData.push_event;
						}

						trigger_for_DB = cameraData.push_event;
						camName = cameraData.name;
						model_id =  cameraData.model_id;
						// Always 1 here, which marks the camera as found for the dispatch in
						// onReceive.
						push_cam_count = push_camDataArray.size();//1
						incomingCallPushValue = cameraInfo.getIsEnableDoorbellPush();
					}
				}
			}
		});
		// Closing here means mRealm must be reopened, as onReceive does, before this method can
		// run again.
		mRealm.close();
	}


	/**
	 * Each replace works on the result of the previous one, so order matters when patterns
	 * overlap; for example "Water_on" becomes the localized water label, a space and "on".
	 * main_context must already be set by onReceive.
	 */
	public String transformPushNametoString(String reason) {

        reason = reason.replace("multiSwitch_=",	main_context.getResources().getString(R.string.push_multilevel_switch)+" ");
		reason = reason.replace("switch_", 		main_context.getResources().getString(R.string.zwave_device_switch)+" ");
		reason = reason.replace("Water_",		main_context.getResources().getString(R.string.zwave_device_water)+" ");
		reason = reason.replace("Motion_on",	main_context.getResources().getString(R.string.zwave_device_motion));
		reason = reason.replace("Door_",	main_context.getResources().getString(R.string.zwave_device_door_window)+" ");
		reason = reason.replace("Motion_Detection",	main_context.getResources().getString(R.string.motion_detector));




		reason = reason.replace("Tampering",	main_context.getResources().getString(R.string.zwave_device_tamper));
		reason = reason.replace("Door Secured",	main_context.getResources().getString(R.string.zwave_specific_door_lock));
		reason = reason.replace("Smoke triggered",main_context.getResources().getString(R.string.zwave_device_smoke));
		reason = reason.replace("Intrusion",	main_context.getResources().getString(R.string.zwave_device_intrusion));
		reason = reason.replace("Temperature",	main_context.getResources().getString(R.string.zwave_device_temperature));
		reason = reason.replace("Luminance",	main_context.getResources().getString(R.string.zwave_device_luminance));
		reason = reason.replace("Contact_is_open",	main_context.getResources().getString(R.string.zwave_device_door_window));
		reason = reason.replace("Humidity",		main_context.getResources().getString(R.string.zwave_device_humidity));
		reason = reason.replace("Contact_Medical_Service",		main_context.getResources().getString(R.string.zwave_device_panic));

		reason = reason.replace("Contact Police",		main_context.getResources().getString(R.string.zwave_device_panic));
		// This phrase is removed outright rather than translated.
		reason = reason.replace("Leak detected","");


		reason = reason.replace("inactive_on",	main_context.getResources().getString(R.string.zwave_ness_inactive));
		
		return reason;
	}

	/**
	 * Only when reason equals one of these device labels exactly are its "off" and then "on"
	 * substrings replaced with localized words; otherwise it is returned unchanged.
	 */
	public String parseSwithSeriesString(String reason) {
		if(reason.equals(main_context.getResources().getString(R.string.zwave_device_curtain))
				|| reason.equals(main_context.getResources().getString(R.string.zwave_device_switch)) || reason.equals(main_context.getResources().getString(R.string.zwave_device_water))
				|| reason.equals(main_context.getResources().getString(R.string.zwave_device_tamper)) || reason.equals(main_context.getResources().getString(R.string.zwave_specific_door_lock))
				|| reason.equals(main_context.getResources().getString(R.string.zwave_device_smoke)) || reason.equals(main_context.getResources().getString(R.string.zwave_device_temperature))
				|| reason.equals(main_context.getResources().getString(R.string.zwave_device_luminance)) || reason.equals(main_context.getResources().getString(R.string.zwave_device_door_window))
				|| reason.equals(main_context.getResources().getString(R.string.zwave_device_humidity)) || reason.equals(main_context.getResources().getString(R.string.zwave_device_panic))) {
			reason = reason.replace("off" , main_context.getResources().getString(R.string.push_off));
			reason = reason.replace("on" , main_context.getResources().getString(R.string.push_on));
		}
		return reason;
	}

	/**
	 * Shows one notification using parameters plus the fields set in onReceive (show_msg,
	 * showVideo, model_id, current_time, push_camID). camId must parse as an int, because it is
	 * added to the notification ID.
	 */
	public void createNotification(final Context context, String camId,
			String msg, int trigger, String camName, String ts,String playback,int cs,String token) {
		// Comes first because the token check below can return early, and house-mode listeners
		// must still be told.
		checkHouseMode(msg , camId);// 需要在isExitRegisterId之前
		// When no stored camera's registerId equals the push token, no notification is shown; the
		// token update helper is started instead.
		if(!isExitRegisterId(token)) {
			Log.w("Eric","postUnregisterPush isExitRegisterId");

			/***自動更新 PushToken****/
			new AutoUpdatePushTokenHelper(context, camId, token, () -> Log.d("EricTest","Auto update push token finish!!!"));
			return;
		}
		// Token matches a camera but differs from the current registration ID; the token is
		// updated and the notification still goes out.
		if(!SplashScreen.registrationId.isEmpty() && !SplashScreen.registrationId.equals(token)) {
			Log.w("Eric","postUnregisterPush FirebaseInstanceId not match!!!");
			new AutoUpdatePushTokenHelper(context, camId, token, () -> Log.d("EricTest","Auto update push token finish!!!"));
		}

		// cs is zw_trigger from onReceive. Each test compares the exact key built there, so a new
		// suffix combination needs its own test and string resource here.
		if( cs == 0 ) {
				if (msg.equals("alarm_triggered_mo")) {
					show_msg = context.getResources().getString(R.string.alarm_triggered_mo);
				}

			if (msg.equals("alarm_triggered_mo_di")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_di);
			}

			if (msg.equals("alarm_triggered_mo_so")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_so);
			}

			if (msg.equals("alarm_triggered_mo_pi")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_pi);
			}
			if (msg.equals("alarm_triggered_mo_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_te);
			}

			if (msg.equals("alarm_triggered_mo_di_so")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_di_so);
			}
			if (msg.equals("alarm_triggered_mo_di_pi")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_di_pi);
			}
			if (msg.equals("alarm_triggered_mo_di_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_di_te);
			}
			if (msg.equals("alarm_triggered_mo_so_pi")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_so_pi);
			}
			if (msg.equals("alarm_triggered_mo_so_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_so_te);
			}
			if (msg.equals("alarm_triggered_mo_pi_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_pi_te);
			}
			if (msg.equals("alarm_triggered_mo_di_so_pi")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_di_so_pi);
			}
			if (msg.equals("alarm_triggered_mo_so_pi_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_so_pi_te);
			}
			if (msg.equals("alarm_triggered_mo_di_so_pi_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_mo_di_so_pi_te);
			}

			if (msg.equals("alarm_triggered_di")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_di);
			}

			if (msg.equals("alarm_triggered_di_so")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_di_so);
			}

			if (msg.equals("alarm_triggered_di_pi")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_di_pi);
			}

			if (msg.equals("alarm_triggered_di_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_di_te);
			}
			if (msg.equals("alarm_triggered_di_so_pi")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_di_so_pi);
			}
			if (msg.equals("alarm_triggered_di_so_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_di_so_te);
			}
			if (msg.equals("alarm_triggered_di_pi_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_di_pi_te);
			}
			if (msg.equals("alarm_triggered_di_so_pi_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_di_so_pi_te);
			}
			if (msg.equals("alarm_triggered_so")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_so);
			}

			if (msg.equals("alarm_triggered_so_pi")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_so_pi);
			}

			if (msg.equals("alarm_triggered_so_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_so_te);
			}
			if (msg.equals("alarm_triggered_so_pi_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_so_pi_te);
			}

			if (msg.equals("alarm_triggered_pi")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_pi);
			}

			if (msg.equals("alarm_triggered_pi_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_pi_te);
			}

			if (msg.equals("alarm_triggered_te")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_te);
			}

			if (msg.equals("alarm_triggered_ss")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_ss);
			}

			if (msg.equals("alarm_triggered_sr")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_sr);
			}

			if (msg.equals("alarm_triggered_ns")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_ns);
			}

			if (msg.equals("alarm_triggered_nr")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_nr);
			}

			if (msg.equals("alarm_triggered_on")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_on);
			}

			if (msg.equals("alarm_triggered_of")) {
				show_msg = context.getResources().getString(R.string.alarm_triggered_of);
			}

			// trigger 0 means privacy was turned off; any other value means it was turned on.
			if (msg.equals("privacy_mode")) {
				if (trigger == 0) {
					show_msg = context.getResources().getString(R.string.privacy_mode_has_been_disable);
				} else {
					show_msg = context.getResources().getString(R.string.privacy_mode_has_been_enable);
				}
			}

			// Values 1, 2 and 4 select the three house-mode texts; any other value sets none of
			// them.
			if (msg.equals("house_mode")) {
				if (1 == trigger) {
					show_msg = context.getResources().getString(R.string.push_change_house_mode_home);
				} else if (2 == trigger){
					show_msg = context.getResources().getString(R.string.push_change_house_mode_sleep);
				} else if (4 == trigger) {
					show_msg = context.getResources().getString(R.string.push_change_house_mode_away);
				}
			}
		} else {
			show_msg = msg;
			Log.i("ClementDebug","createNotification: show_msg = "+show_msg);
		}

		// Extras for the activity opened by tapping; CLEAR_TOP with SINGLE_TOP reuses a running
		// instance instead of stacking a new one.
		Intent notify_intent = new Intent(context, MessageReceivedActivity.class);
		notify_intent.putExtra("pushCamID", camId);
		notify_intent.putExtra("camName", camName);
		notify_intent.putExtra("msg", msg);
		notify_intent.putExtra("timestamp", ts);
		// Gateway models never open the video view, whatever the event bits said.
		if (CameraUtils.isSupportGateway(model_id)) { showVideo = 0; }
		notify_intent.putExtra("showVideo", showVideo);
		notify_intent.putExtra("get_playback_time", playback);
		notify_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Log.i(_TAG,"get_playback_time"+playback);

		show_msg.replace("_", " ");

		// Channel choice: a null playback extra uses the alarm channel, "0" the playback channel
		// at maximum priority, and any other value the live-view channel.
		if (null != playback) {
			if( playback.equals("0")) {
				// FLAG_IMMUTABLE is required for PendingIntents on recent Android versions; the
				// random request code keeps this PendingIntent separate from earlier ones.
				PendingIntent intent = PendingIntent.getActivity(context,current_time ,notify_intent, PendingIntent.FLAG_IMMUTABLE); //requestCode = current_time
				NotificationManager notifier = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context,PLAYBACK_CHANNEL_ID);

				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
					builder.setSmallIcon(R.drawable.ic_launcher);
				else
					builder.setSmallIcon(R.drawable.ic_launcher);
					if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
						builder.setColor(context.getResources().getColor(R.color.temperature_chart_gray));

				builder.setTicker(context.getString(R.string.conmenu_get_alarm_notification));
				builder.setContentTitle(camName);
				builder.setContentText(show_msg);
				builder.setContentIntent(intent);
				builder.setWhen(System.currentTimeMillis());
				builder.setPriority(Notification.PRIORITY_MAX);
				builder.setCategory(Notification.CATEGORY_ALARM);
				createNotificationChannel(context , PLAYBACK_CHANNEL_ID , "Playback Channel");
				Notification notification;

				notification = builder.build();
				// AUTO_CANCEL removes the notification when tapped; DEFAULT_ALL adds the default
				// sound, vibration and lights.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_ALL;
				// ID = current_time + camId, with int overflow wrapping; for example 1000 and
				// camera "12345" give 13345, so each push adds a notification instead of replacing
				// the last one.
				notifier.notify(current_time + Integer.valueOf(camId), notification);
			}else {
				if (push_camID.equals("000000000"))
					show_msg = ts;

				// The request code comes from the playback value, which must be numeric; two
				// pushes with the same value and camera extras point at the same PendingIntent,
				// which keeps the first one's extras because no update flag is given.
				PendingIntent intent = PendingIntent.getActivity(context, Integer.valueOf(playback) ,notify_intent, PendingIntent.FLAG_IMMUTABLE);
				NotificationManager notifier = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context,LIVEVIEW_CHANNEL_ID);

				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
					builder.setSmallIcon(R.drawable.ic_launcher);
				else
					builder.setSmallIcon(R.drawable.ic_launcher);

				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
					builder.setColor(context.getResources().getColor(R.color.temperature_chart_gray));

				builder.setTicker(context.getString(R.string.conmenu_get_alarm_notification));
				builder.setContentTitle(camName);
				builder.setContentText(show_msg);
				builder.setContentIntent(intent);
				builder.setWhen(System.currentTimeMillis());
				builder.setCategory(Notification.CATEGORY_ALARM);
				createNotificationChannel(context , LIVEVIEW_CHANNEL_ID , "LiveView Channel");
				Notification notification;

				notification = builder.build();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_ALL;
				notifier.notify(current_time + Integer.valueOf(camId), notification);
			}
		} else {
			PendingIntent intent = PendingIntent.getActivity(context, current_time ,notify_intent, PendingIntent.FLAG_IMMUTABLE);
			NotificationManager notifier = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context,CHANNEL_ID);

			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
				builder.setSmallIcon(R.drawable.ic_launcher);
			else
				builder.setSmallIcon(R.drawable.ic_launcher);
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
				builder.setColor(context.getResources().getColor(R.color.temperature_chart_gray));

			builder.setTicker(context.getString(R.string.conmenu_get_alarm_notification));
			builder.setContentTitle(camName);
			builder.setContentText(show_msg);
			builder.setContentIntent(intent);
			builder.setWhen(System.currentTimeMillis());
			builder.setCategory(Notification.CATEGORY_ALARM);
			createNotificationChannel(context , CHANNEL_ID , "Alarm Channel");
			Notification notification;

			notification = builder.build();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_ALL;
			notifier.notify(current_time + Integer.valueOf(camId), notification);
		}

		Log.w("EricTest","current_time:"+current_time);
	}

	/**
	 * Called before every post; on API 26 and later a notification is not shown unless its channel
	 * exists, and re-creating an existing ID is allowed.
	 */
	private void createNotificationChannel(Context context , String channelid , String name) {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel channel = new NotificationChannel(channelid, name, importance);
			channel.enableLights(true);
			channel.enableVibration(true);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			channel.setBypassDnd(true);

			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}

	/**
	 * Acts only for a found camera with doorbell push enabled; otherwise the doorbell push
	 * produces nothing.
	 */
	private void gotoIncomingCallPage(Context context , Intent intent) {
		if (1 == show_notification && incomingCallPushValue == 1
				&& (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) != null) {

			// Android 10 can't start activity from background, so show a notification instead
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !GSScNativeManager.getInstance().isRunning()) {
				// On API 29 and later, when the native manager is not running, a full-screen call
				// is replaced by a ringing notification.
				createIncomingCallNotification(context , intent);
			} else {
				// Live view is closed first so the call page is not opened on top of a running
				// stream.
				ActivityController.getInstance().finishLiveActivity();

				//關閉Tablet上顯示的外拍機影像
				if (SplashScreen.isTablet) {
					// On tablets the gateway page is told through EventBus to close its live video
					// pages as well.
					EventMessage eventMessage = new EventMessage(C2DMMessageReceiver.class.getName(),
							GatewayMainPageActivity.class.getName());//明確指明要由哪個組件去接收此消息
					eventMessage.putBoolean("closeLiveVideoPages", true);
					EventBus.getDefault().post(eventMessage);
				}

				Intent intent1 = new Intent(context, IncomingCallPage.class);
				Bundle bb = new Bundle();
				/*把廣播接受到的intent裡面的值 都綁在一個INCOMING intent裡面然後丟給call page使用*/
				intent.putExtra("pushCamID", push_camID);
				// The original broadcast intent gains the push fields and is nested as a
				// Parcelable, so IncomingCallPage receives both the raw extras and these values.
				intent.putExtra("camName", camName);
				intent.putExtra("msg", msg);
				intent.putExtra("timestamp", timestamp);
				intent.putExtra("showVideo", showVideo);
				intent.putExtra("get_playback_time", get_playback_time);
				intent.putExtra("startFrom",111);//紀錄來自那邊的動作
				bb.putParcelable("comingCallData", intent);
				intent1.putExtras(bb);
				// NEW_TASK is needed because a receiver's Context is not an Activity; NO_HISTORY
				// keeps the call page out of the back stack once the user leaves it.
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				context.startActivity(intent1);
			}


		}
	}
	/**
	 * Only reached from the API 29+ branch above, so the channel APIs here need no version check.
	 */
	private void createIncomingCallNotification(Context context,Intent intent) {
		String INCOMING_ID = "IncomingCall";
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationChannel channel;
		// The channel is created only if absent, so its vibration, light and visibility settings
		// are fixed by the first creation.
		if( notificationManager.getNotificationChannel(INCOMING_ID) == null) {
			channel = new NotificationChannel(INCOMING_ID, INCOMING_ID, NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription("For doorbell incoming call used.");
			channel.enableVibration(true);
			channel.enableLights(true);
			channel.setLightColor(context.getResources().getColor(R.color.red));
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
			notificationManager.createNotificationChannel(channel);
		}

		// Carries the same extras as the direct-start path, so accepting from the notification
		// opens the same call page.
		Intent callPage = new Intent(context, IncomingCallPage.class);
		Bundle bb = new Bundle();
		/*把廣播接受到的intent裡面的值 都綁在一個INCOMING intent裡面然後丟給call page使用*/
		intent.putExtra("pushCamID", push_camID);
		intent.putExtra("camName", camName);
		intent.putExtra("msg", msg);
		intent.putExtra("timestamp", timestamp);
		intent.putExtra("showVideo", showVideo);
		intent.putExtra("get_playback_time", get_playback_time);
		intent.putExtra("startFrom",111);//紀錄來自那邊的動作
		bb.putParcelable("comingCallData", intent);
		callPage.putExtras(bb);
		callPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

		// Request code 0 and notification ID 999 are fixed, so a new ring replaces the previous
		// call notification, and FLAG_UPDATE_CURRENT the extras of its intents.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, callPage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		//Pending intent cancel notification
		Intent notificationIntent = new Intent(context, StopNotificationReceiver.class);
		// Broadcast target for the decline button; the explicit component set below decides which
		// receiver gets it.
		notificationIntent.setAction("cancel");
		notificationIntent.putExtra("message", "cancelNotification");
		notificationIntent.setComponent(new ComponentName("com.brivetor.CameraIppatsu2", "com.cydenex.mCamView2.StopNotificationReceiver"));

		// Request code 0 matches contentIntent, but broadcast and activity PendingIntents are
		// separate, so they do not replace each other.
		PendingIntent cancelIntent = PendingIntent.getBroadcast(context , 0 , notificationIntent , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		final String bodyMessage = "Incoming call from ID:"+push_camID+" (" + camName + ")" ;
		Notification builder = new NotificationCompat.Builder(context, INCOMING_ID)
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setColor(context.getResources().getColor(R.color.zwave_eu_red))
				.setContentTitle(context.getResources().getString(R.string.doorbell_push))
				.setContentText(bodyMessage)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setAutoCancel(false)
				.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
				.setLights(Color.RED, 5000, 1000)
				.setSound(Settings.System.DEFAULT_RINGTONE_URI)
				.setWhen(System.currentTimeMillis())
				.addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getResources().getString(R.string.incoming_call_decline), cancelIntent)
				.addAction(android.R.drawable.ic_media_play, context.getResources().getString(R.string.incoming_call_accept), contentIntent)
				.build();
		// Assigning rather than OR-ing replaces the builder's flags: INSISTENT repeats the
		// ringtone until the notification is handled, and NO_CLEAR keeps it out of clear-all.
		builder.flags = Notification.FLAG_INSISTENT | Notification.FLAG_NO_CLEAR;
		notificationManager.notify(999 , builder);

		//使用通知后启动定时器，可以在一定程度上关闭通知
		AppUtils.cancelIncomingCallTimerNotification(context,"Missing " +bodyMessage);
		Log.d("EricTest", "createIncomingCallNotification: called");
	}

    /**
     * Returns true as soon as any loaded camera has a non-null registerId equal to the token; a
     * null token or an empty list gives false.
     */
    private boolean isExitRegisterId(String run_push_id) {
        boolean isContained = false;
        for (CameraData item : push_camDataArray) {
            if (item.registerId != null && item.registerId.equals(run_push_id)) {
                isContained = true;
            }
        }
        return isContained;
    }

    /**
     * Reads the triggerEvents field, not createNotification's trigger argument; only msg
     * "house_mode" does anything.
     */
    private void checkHouseMode(String msg, String camId) {
		//判斷Push是否為房屋模式
		if (msg.equals("house_mode")) {
			// Values other than 2 and 4 fall back to mode 1.
			int mode = 1;
			if( 1 == triggerEvents) {
				mode = 1;
			} else if ( 2 == triggerEvents ) {
				mode = 2;
			} else if ( 4 == triggerEvents ) {
				mode = 4;
			}

			if(listenerArray.size() != 0){
				// notify listeners of the new house mode
				notifyHouseModeChange(camId,mode);
				return;
			} else
				return;
		}
	}

	/**
	 * Duplicates are not checked, so a listener added twice is called twice per change.
	 */
	public static void setOnHouseModeChangeListener(OnHouseModeChangeListener listener) {
		listenerArray.add(listener);
	}

	/**
	 * ArrayList.remove drops only the first matching entry.
	 */
	public static void removeOnHouseModeChangeListener(OnHouseModeChangeListener listener) {
		listenerArray.remove(listener);
	}

	/**
	 * Runs on the receiver's thread; a listener that adds or removes listeners inside onChange
	 * breaks this loop with ConcurrentModificationException.
	 */
	private static void notifyHouseModeChange(String camId,int mode) {
		for (OnHouseModeChangeListener listener : listenerArray) {
			listener.onChange(camId,mode);
		}
		return;
	}

	/**
	 * mode is 1, 2 or 4 as mapped in checkHouseMode, for the camera ID of the push.
	 */
	public interface OnHouseModeChangeListener {
		public void onChange(String camId,int mode);
	}
}
