package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener
{
	ViewPagerListen mViewPager;
	LinearLayout dotLayout;

	boolean start_rendering = false;

	boolean end = false;
	
	boolean end_6666 = false;
	
	boolean audioPlayStarted = false;

	CameraData cd;
	
	ZwaveParseData zData_get;
	ZwaveRoomInfoData zRoomData_get;
	CameraData zwave_Camera;
	
	ArrayList<ZwaveRoomInfoData> room_list;
	ArrayList<ZwaveAllInfoData> node_list;
	int zwave_node_count = 0;
	int room_count = -1;
	// Key: room id; value[0]: power (1 on, 0 off); value[1]: alarm (1 on, 0 off)
	Map<String,Integer[]> powerAlarmState_map = null;
	ZwaveShareData shareData = ZwaveShareData.instance();
	
	private CameraData gatewayCameraData;	
	
	ObjectAnimator scaleXDevice;
	Timer recordingTimer;
    private TextView showTimer;
	CameraData room_camera = null;
	
	ImageView irecord;

	/** The image view of the record button in landscape mode */
	ImageView irecord_landspace;

    int record_status = 0;
    
    String path;
    Intent intent;
    
    Bundle bundle;
	
    String selete_room_camera_id;
    
    HorizontalScrollView zwave_room_hs_up_1;
    HorizontalScrollView zwave_room_hs_up_2;
    HorizontalScrollView zwave_room_hs_down_1;
    HorizontalScrollView zwave_room_hs_down_2;
    
    RelativeLayout zwave_room_rl_up_1;    
    RelativeLayout zwave_room_rl_up_2;
    RelativeLayout zwave_room_rl_up_3;
    RelativeLayout zwave_room_rl_up_4;
    RelativeLayout zwave_room_rl_up_5;
    RelativeLayout zwave_room_rl_up_6;
    
    RelativeLayout zwave_room_rl_down_1;
    RelativeLayout zwave_room_rl_down_2;
    RelativeLayout zwave_room_rl_down_3;
    RelativeLayout zwave_room_rl_down_4;
    RelativeLayout zwave_room_rl_down_5;
    RelativeLayout zwave_room_rl_down_6;
    
    RelativeLayout zwave_room_page_x1_page1;    
    RelativeLayout zwave_room_page_x1_page2;
    RelativeLayout zwave_room_page_x1_page3;
    RelativeLayout zwave_room_page_x1_page4;
    RelativeLayout zwave_room_page_x1_page5;
    RelativeLayout zwave_room_page_x1_page6;
    RelativeLayout zwave_room_page_x2_page1;    
    RelativeLayout zwave_room_page_x2_page2;
    RelativeLayout zwave_room_page_x2_page3;
    RelativeLayout zwave_room_page_x2_page4;
    RelativeLayout zwave_room_page_x2_page5;
    RelativeLayout zwave_room_page_x2_page6;
    
    RelativeLayout zwave_x1;
    
    TextView zwave_roomname_inside_1;
    TextView zwave_roomname_inside_2;
    TextView zwave_roomname_inside_3;
    TextView zwave_roomname_inside_4;
    TextView zwave_roomname_inside_5;
    TextView zwave_roomname_inside_6;
    
    RelativeLayout[] Zwave_room_page = new RelativeLayout[]{reserved_0,Zwave_room_page_1,Zwave_room_page_2,Zwave_room_page_3,
															Zwave_room_page_4,Zwave_room_page_5,Zwave_room_page_6};
    
    Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
    
	boolean is_wait_progress_btn = false;
	boolean is_wait_main_room_progress_btn = false;
    long room_progressBtn_wait_systime = 0;
    
    Button current_room_progressBtn = null;
    boolean isAlarmBtn = false;
    Integer[] current_room_stateArray = null;
    Button current_room_alarmBtn = null;
	boolean current_power_on_off = false;
	boolean record_close_status = false;
    
    class RoomButtonClickListener implements View.OnClickListener{

    	//{1: open room; 2: Power On/Off; 3: Alarm On/Off}
    	int button_type;
    	
    	int position;
    	String roomName;
    	
		@Override
		public void onClick(View v) {
			// While a room-wide power or alarm command is still showing its progress animation,
			// every button type is ignored so a second command cannot be started on top of it.
			if (true == is_wait_main_room_progress_btn) {
				return;
			}
			
			if (1 == button_type) {
				ArrayList<CameraData> cameraList;
				try {
					// Falls back to this activity's own camera id when the home page camera is not
					// available, so the camera list still matches the current home.
					cameraList = shareData.getCameraListForHome(NewHomeMainPage.cd.camId);
				}
				catch (NullPointerException e) {
					cameraList = shareData.getCameraListForHome(cd.camId);
				}
				
				int camera_size = cameraList.size();

				// The all-in room is stored at index 0
				int mposition = position;
				// room_count as a position means the all-in room, whose data sits at index 0 of
				// room_list; every other position indexes room_list directly.
				if( room_count == position ) {
                    mposition = 0;
				}
	            ZwaveRoomInfoData zRoomInfo = room_list.get(mposition);
	            
	            // Walks the nodes of the room; no action is taken on a match
	            for(int i=0;i<zRoomInfo.num_nodes;i++){
	            	for(int j=0;j<zwave_node_count;j++){
	            		ZwaveAllInfoData zNode_data = node_list.get(j);
	            		
	            		if(zRoomInfo.room_node_id[i] == zNode_data.node_id){
	            			
	            		}
	            	}
	            }
	            selete_room_camera_id = zRoomInfo.cam_id;

	            int has_this_selete_room_camera = 0;
	            for (int i = 0; i < camera_size; i++) {
		            if (selete_room_camera_id.equals(cameraList.get(i).camId)) {
		            	room_camera = cameraList.get(i);
		            	// A room camera that is the camera already being shown is not treated as a
		            	// separate room camera, so the room opens as an in-page device view
		            	// instead of a new activity.
		            	if (!room_camera.camId.equals(cd.camId)) {
		            		has_this_selete_room_camera = 1;
		            	}
		            	break;
		            }
	            }

	            // Switching to the room camera runs in timed steps: recording is stopped first,
	            // then the connection is paused and the room activity is started, so the recording
	            // closes before the stream it writes from goes away.
	            if (1 == has_this_selete_room_camera) {
		            // Default delay before switching is 200 ms; when a recording is being closed
		            // it grows to 4500 ms to give the close time to finish. The stop runs 100 ms
		            // before the switch, at 100 ms or 4400 ms.
		            int stopRecordingWaitTime = 200;

	            	if (1 == record_status) {
	            		if(record_close_status) {
				            stopRecordingWaitTime = 4500;
	            			Toast.makeText(LiveVideoActivityZ.this, "Close recording, please wait ...", Toast.LENGTH_SHORT).show();
		            	}

	            		/*Stop recording*/
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTimer.setVisibility(View.GONE);
                                recordingTimer.cancel();
                                record_status = 0;
                                irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                                irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                                path = getFileStreamPath(cd.camId).toString();
                                new support_recording().execute(cd.camId);
                                stopRecording();
                            }

                        }, stopRecordingWaitTime - 100);

	            	}
	            	// Set before the delayed switch so further taps are ignored while it is
	            	// pending.
	            	is_wait_main_room_progress_btn = true;

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The connection is paused and the update listener removed before the
                            // next activity starts, so this screen stops rendering and receiving
                            // device updates while the room camera is shown.
                            pauseConnection();
                            unRegisterUpdateListener();
                            end = true;
                            end_6666 = true;
                            audioPlayStarted = false;
					        start_rendering = false;
                            // passing the selected data to LiveVideoActivityForRoomCamera
                            shareData.zData_for_live_use = zData_get;
                            shareData.deviceData = zData_get;
                            shareData.roomData = zRoomData_get;

                            Log.i("LiveVideoActivityZ", "position: " + position);

                            /*Close current device and open the room one*/
                            createChannel(room_camera.camId, VideoChannelManager.ChannelStatus.NORMAL);

                            Intent i = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("room_camera", room_camera);
                            bundle.putSerializable("zRoomData_get", zRoomData_get);
                            bundle.putSerializable("zwave_Camera",
                                    gatewayCameraData == null ? zwave_Camera : gatewayCameraData
                            );
                            // The raw position is passed, not the index remapped for the all-in
                            // room.
                            bundle.putInt("used_room_number", position);
                            i.putExtras(bundle);
                            i.setClass(LiveVideoActivityZ.this, LiveVideoActivityForRoomCamera.class);
                            // Request code 2 identifies the return from the room camera activity.
                            startActivityForResult(i, 2);
                        }
                    }, stopRecordingWaitTime);
	            }
	            else {
		    		/*不可移动*/
		    		mViewPager.setClickable(false);
		    		mViewPager.setFocusable(false);
		    		
		    		Button b_1 = new Button(LiveVideoActivityZ.this);
		    		Button b_2 = new Button(LiveVideoActivityZ.this);
		    		Button b_3 = new Button(LiveVideoActivityZ.this);
		    		Button b_4 = new Button(LiveVideoActivityZ.this);
		    		Button b_5 = new Button(LiveVideoActivityZ.this);
		    		Button b_6 = new Button(LiveVideoActivityZ.this);
		    		
		    		b_1.setBackgroundResource(R.drawable.button_room_back);
		    		b_2.setBackgroundResource(R.drawable.button_room_back);
		    		b_3.setBackgroundResource(R.drawable.button_room_back);
		    		b_4.setBackgroundResource(R.drawable.button_room_back);
		    		b_5.setBackgroundResource(R.drawable.button_room_back);
		    		b_6.setBackgroundResource(R.drawable.button_room_back);
		    		
		    		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(-2, -2);
		    		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		    		lp1.addRule(RelativeLayout.ALIGN_TOP);
		    		
		    		b_1.setLayoutParams(lp1);
		    		b_2.setLayoutParams(lp1);
		    		b_3.setLayoutParams(lp1);
		    		b_4.setLayoutParams(lp1);
		    		b_5.setLayoutParams(lp1);
		    		b_6.setLayoutParams(lp1);

		    		// While the in-page room view is open, paging and the page dots are turned
		    		// off; the back button added below turns them on again.
		    		mViewPager.setScrollble(false);
		    		dotLayout.setVisibility(View.INVISIBLE);
		    		
		    		// Each page holds four rooms: positions 1 to 4 use page 1, 5 to 8 page 2, and
		    		// so on up to 24 on page 6. A position outside 1 to 24 shows no room view.
		    		if (0 < position && 4 >= position) {
		    			zwave_roomname_inside_1.setText(roomName);
		    			showAllDeviceForSingleRoom(position,zwave_room_page_x1_page1,zwave_room_page_x2_page1);
		    			// The scroll reset is delayed 100 ms so it runs after the device views
		    			// just added have been laid out.
		    			Handler handler = new Handler();
		    			handler.postDelayed(() -> {
					    	zwave_room_hs_up_1.scrollTo(0, 0);
					    	zwave_room_hs_down_1.scrollTo(0, 0);
		    			}, 100);
		    			
		    			Zwave_room_page[1].setVisibility(View.GONE);
		    			zwave_room_rl_up_1.setVisibility(View.VISIBLE);
		    			zwave_room_rl_down_1.setVisibility(View.VISIBLE);
		    			
		    			b_1.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								Zwave_room_page[1].setVisibility(View.VISIBLE);
								zwave_room_rl_up_1.setVisibility(View.GONE);
								zwave_room_rl_down_1.setVisibility(View.GONE);
									
								mViewPager.setScrollble(true);
								dotLayout.setVisibility(View.VISIBLE);
								
								// Any device still waiting on a progress button is cleared when
								// the room view closes: its animation is cancelled and the button
								// taken out of the layout, so no stale progress indicator is left
								// behind.
								for(Button btn:btn_waittime_map.keySet()){
									if(btn_waittime_map.get(btn) != null){
										if(scaleXDevice != null && scaleXDevice.isRunning()){
											scaleXDevice.cancel();
										}
										if(zwave_x1 == btn.getParent()){
											zwave_x1.removeView(btn);
										}
										
										btn_waittime_map.remove(btn);
									}
								}				
								is_wait_progress_btn = false;
							}
						});
		    			
		    			zwave_room_rl_up_1.addView(b_1);
		    		}else if (4 < position && 8 >= position) {
		    			zwave_roomname_inside_2.setText(roomName);
		    			showAllDeviceForSingleRoom(position,zwave_room_page_x1_page2,zwave_room_page_x2_page2);
		    			
		    			Zwave_room_page[2].setVisibility(View.GONE);
		    			zwave_room_rl_up_2.setVisibility(View.VISIBLE);
		    			zwave_room_rl_down_2.setVisibility(View.VISIBLE);
		    			
		    	    	zwave_room_hs_up_2.scrollTo(0, 0);
		    	    	zwave_room_hs_down_2.scrollTo(0, 0);
		    			
		    			b_2.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								Zwave_room_page[2].setVisibility(View.VISIBLE);
								zwave_room_rl_up_2.setVisibility(View.GONE);
								zwave_room_rl_down_2.setVisibility(View.GONE);
									
								mViewPager.setScrollble(true);
								dotLayout.setVisibility(View.VISIBLE);
								
								for(Button btn:btn_waittime_map.keySet()){
									if(btn_waittime_map.get(btn) != null){
										if(scaleXDevice != null && scaleXDevice.isRunning()){
											scaleXDevice.cancel();
										}
										if(zwave_x1 == btn.getParent()){
											zwave_x1.removeView(btn);
										}
										
										btn_waittime_map.remove(btn);
									}
								}				
								is_wait_progress_btn = false;
							}
						});
		    			
		    			zwave_room_rl_up_2.addView(b_2);
		    		}else if (8 < position && 12 >= position) {
		    			zwave_roomname_inside_3.setText(roomName);
		    			showAllDeviceForSingleRoom(position,zwave_room_page_x1_page3,zwave_room_page_x2_page3);
		    			
		    			Zwave_room_page[3].setVisibility(View.GONE);
		    			zwave_room_rl_up_3.setVisibility(View.VISIBLE);
		    			zwave_room_rl_down_3.setVisibility(View.VISIBLE);
		    			
		    			zwave_room_rl_up_3.scrollTo(0, 0);
		    			zwave_room_rl_down_3.scrollTo(0, 0);
		    			
		    			b_3.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								Zwave_room_page[3].setVisibility(View.VISIBLE);
								zwave_room_rl_up_3.setVisibility(View.GONE);
								zwave_room_rl_down_3.setVisibility(View.GONE);
									
								mViewPager.setScrollble(true);
								dotLayout.setVisibility(View.VISIBLE);
								
								for(Button btn:btn_waittime_map.keySet()){
									if(btn_waittime_map.get(btn) != null){
										if(scaleXDevice != null && scaleXDevice.isRunning()){
											scaleXDevice.cancel();
										}
										if(zwave_x1 == btn.getParent()){
											zwave_x1.removeView(btn);
										}
										
										btn_waittime_map.remove(btn);
									}
								}				
								is_wait_progress_btn = false;
							}
						});
		    			
		    			zwave_room_rl_up_3.addView(b_3);
		    		}else if (12 < position && 16 >= position) {
		    			zwave_roomname_inside_4.setText(roomName);
		    			showAllDeviceForSingleRoom(position,zwave_room_page_x1_page4,zwave_room_page_x2_page4);
		    			
		    			Zwave_room_page[4].setVisibility(View.GONE);
		    			zwave_room_rl_up_4.setVisibility(View.VISIBLE);
		    			zwave_room_rl_down_4.setVisibility(View.VISIBLE);
		    			
		    			zwave_room_rl_up_4.scrollTo(0, 0);
		    			zwave_room_rl_down_4.scrollTo(0, 0);
		    			
		    			b_4.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								Zwave_room_page[4].setVisibility(View.VISIBLE);
								zwave_room_rl_up_4.setVisibility(View.GONE);
								zwave_room_rl_down_4.setVisibility(View.GONE);
									
								mViewPager.setScrollble(true);
								dotLayout.setVisibility(View.VISIBLE);
								
								for(Button btn:btn_waittime_map.keySet()){
									if(btn_waittime_map.get(btn) != null){
										if(scaleXDevice != null && scaleXDevice.isRunning()){
											scaleXDevice.cancel();
										}
										if(zwave_x1 == btn.getParent()){
											zwave_x1.removeView(btn);
										}
										
										btn_waittime_map.remove(btn);
									}
								}				
								is_wait_progress_btn = false;
							}
						});
		    			
		    			zwave_room_rl_up_4.addView(b_4);
		    		}else if (16 < position && 20 >= position) {
		    			zwave_roomname_inside_5.setText(roomName);
		    			showAllDeviceForSingleRoom(position,zwave_room_page_x1_page5,zwave_room_page_x2_page5);
		    			
		    			Zwave_room_page[5].setVisibility(View.GONE);
		    			zwave_room_rl_up_5.setVisibility(View.VISIBLE);
		    			zwave_room_rl_down_5.setVisibility(View.VISIBLE);
		    			
		    			zwave_room_rl_up_5.scrollTo(0, 0);
		    			zwave_room_rl_down_5.scrollTo(0, 0);
		    			
		    			b_5.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								Zwave_room_page[5].setVisibility(View.VISIBLE);
								zwave_room_rl_up_5.setVisibility(View.GONE);
								zwave_room_rl_down_5.setVisibility(View.GONE);
									
								mViewPager.setScrollble(true);
								dotLayout.setVisibility(View.VISIBLE);
								
								for(Button btn:btn_waittime_map.keySet()){
									if(btn_waittime_map.get(btn) != null){
										if(scaleXDevice != null && scaleXDevice.isRunning()){
											scaleXDevice.cancel();
										}
										if(zwave_x1 == btn.getParent()){
											zwave_x1.removeView(btn);
										}
										
										btn_waittime_map.remove(btn);
									}
								}				
								is_wait_progress_btn = false;
							}
						});	
		    			
		    			zwave_room_rl_up_5.addView(b_5);
		    		}else if (20 < position && 24 >= position) {
		    			zwave_roomname_inside_6.setText(roomName);
		    			showAllDeviceForSingleRoom(position,zwave_room_page_x1_page6,zwave_room_page_x2_page6);
		    			
		    			Zwave_room_page[6].setVisibility(View.GONE);
		    			zwave_room_rl_up_6.setVisibility(View.VISIBLE);
		    			zwave_room_rl_down_6.setVisibility(View.VISIBLE);
		    			
		    			zwave_room_rl_up_6.scrollTo(0, 0);
		    			zwave_room_rl_down_6.scrollTo(0, 0);
		    			
		    			b_6.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								Zwave_room_page[6].setVisibility(View.VISIBLE);
								zwave_room_rl_up_6.setVisibility(View.GONE);
								zwave_room_rl_down_6.setVisibility(View.GONE);
									
								mViewPager.setScrollble(true);
								dotLayout.setVisibility(View.VISIBLE);
								
								for(Button btn:btn_waittime_map.keySet()){
									if(btn_waittime_map.get(btn) != null){
										if(scaleXDevice != null && scaleXDevice.isRunning()){
											scaleXDevice.cancel();
										}
										if(zwave_x1 == btn.getParent()){
											zwave_x1.removeView(btn);
										}
										
										btn_waittime_map.remove(btn);
									}
								}				
								is_wait_progress_btn = false;
							}
						});	
		    			
		    			zwave_room_rl_up_6.addView(b_6);
		    		}

		            Log.i("LiveVideoActivityZ", "camera not exists");
                }
			}
			else if (2 == button_type) {

				if(true == is_wait_main_room_progress_btn) {
					return;
				}
				// The all-in room is stored at index 0
				int mposition = position;
				if( room_count == position ) {
					mposition = 0;
				}
				ZwaveRoomInfoData room_data = room_list.get(mposition);

		        // Room state is keyed by the room id as a string; the entry must exist, because
		        // the state array is read without a null check.
		        String room_key = ""+room_data.room_id;
		        Integer[] state_array = powerAlarmState_map.get(room_key);
		        
				boolean current_on_off;
		        // Power toggles: 1 turns every switch in the room off, any other value turns them
		        // on. The stored state and button image change before the command is sent.
		        if (1== state_array[0]) {
		        	current_power_on_off = false;
		        	current_on_off = false;
		            state_array[0] = 0;
		    	    Room_power_button[position].setBackgroundResource(R.drawable.zwave_room_power_button_off);
		    	    
		    		Log.i("LiveVideoActivityZ", "All Power Off in room name : "+room_data.room_name);
		        }
		        else {
		        	current_power_on_off = true;
		        	current_on_off = true;
		            state_array[0] = 1;
		            Room_power_button[position].setBackgroundResource(R.drawable.zwave_room_power_button_on);
		            
		    		Log.i("LiveVideoActivityZ", "All Power On in room name : "+room_data.room_name);
                }
		        
		        // The progress animation starts only when the command reached at least one switch,
		        // and only if it is not already running; its start time and button are kept so the
		        // wait can be ended later.
		        if (0 < changePowerSwitchStatus(room_data, current_on_off)) {
		        	
					AnimationDrawable animbg = (AnimationDrawable) Room_main_progress_button[position].getBackground();
					if(!animbg.isRunning()){
						animbg.start();
						Room_main_progress_button[position].setVisibility(View.VISIBLE);
						
						room_progressBtn_wait_systime = System.currentTimeMillis();
						is_wait_main_room_progress_btn = true;
						current_room_progressBtn = Room_main_progress_button[position];
						// Marks the pending wait as a power command, not an alarm command.
						isAlarmBtn = false;
					}
				}
		        
		        // Written on every toggle so the new state is kept even when no switch was
		        // reached.
		        writeSettingsToFile();
			}
			else if (3 == button_type) {

				if(true == is_wait_main_room_progress_btn) {
					return;
				}
				// The all-in room is stored at index 0
				int mposition = position;
				if( room_count == position ) {
                    mposition = 0;
				}
		        String room_key = ""+room_list.get(mposition).room_id;
		        Integer[] state_array = powerAlarmState_map.get(room_key);

		        // Alarm uses state index 1: 1 turns it off, any other value turns it on.
		        if (1 == state_array[1]) {
		            state_array[1] = 0;
		            Room_alarm_button[position].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);

		    		Log.i("Qoo", "Alarm disable ! ");
		        }
		        else {
		            state_array[1] = 1;
		            Room_alarm_button[position].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
		            
		    		Log.i("Qoo", "Alarm enable ! ");
		        }
		        
		        // Alarm notifications are updated and the settings saved before the progress
		        // animation starts.
		        updateAlarmNotificationStatus();   
		        
		        writeSettingsToFile();	    			    	
			    				    			
				// Unlike power, the alarm progress animation starts whether or not any device was
				// reached.
				AnimationDrawable animbg = (AnimationDrawable) Room_main_progress_button[position].getBackground();
				if(!animbg.isRunning()){
					animbg.start();
					Room_main_progress_button[position].setVisibility(View.VISIBLE);
	    			
					room_progressBtn_wait_systime = System.currentTimeMillis();
					is_wait_main_room_progress_btn = true;
					
					current_room_progressBtn = Room_main_progress_button[position];
					current_room_alarmBtn = Room_alarm_button[position];
					// The alarm button and state array are kept with the progress button so the
					// pending alarm change can be traced when the wait ends.
					current_room_stateArray = state_array;
					isAlarmBtn = true;
				}
				
			}	    			
		}
    }

    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]>{
        boolean cancelled = false;
    }

}
