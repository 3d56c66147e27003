package com.cydenex.mCamView2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.WrapMotionEvent;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener,View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,ZwaveDeviceUpdateListener.LiveUpdateListener {

	//digital zoom levels, 1x, 1.5x, 2x, ...
	static final float[] zoomValue = {                              
		1.0f, 1.5f, 2.0f, 2.5f,
		3.0f, 3.5f, 4.0f, 5.5f,
		6.0f};

	//landscape layouts toggled by a tap
	RelativeLayout buttonlayout_landspace;
	RelativeLayout icon_feature_layout_landspace;

	GestureDetector gestureDetector;

	private long pressStartTime;

	//the index points to the current zoom level, defaulting to 0, i.e. 1x
	int current_zoom_index = 0;

	//model id & ptz controllable
	int modelID = -1;
	int ptz_controllable = -1;
	int ptz_supported_level = 0;
	int titleBarHeight = 0;

	//1 => zoom is done optically by the camera
	int optical_pic = 0;

	//temperature
	int current_temperature = 200;
	int temperature_type = -1;
	int temperature_alarm = 0;

	//rendered_width/height => the actual width/heigth of the video's displaying area
	float rendered_width = 0;
	float rendered_height = 0;

	//x_shift => distance between left border of layout holding video and possible empty space on left size.  
	float x_shift = 0;

	//rs485_enabled
    int rs485_enabled;
    
	//following 2 variables record min swipe unit
	float swipe_x_min_distance = 0;
	float swipe_y_min_distance = 0;

	boolean update_ptz_info = false;
	boolean checkPtzStatusAgagin = false;

	//true => digital scaled
	boolean video_digital_scaled = false;
	boolean previous_zoom_state_in = true;
	boolean skip_zoom_out_once = false;


	//support_temperature => whether temperature feature is supported
	boolean support_temperature = false;

	//for handling the alertdialog
	Handler dialog_handler = null;

	//cd => camera data
	CameraData cd; 
	ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<>();
	boolean is_upgrade=false;

	//local UDP socket for motor commands on port 6037
	private DatagramSocket sock_6037 = null;

	boolean isDoubleClick = false;

	//touch mode: 0 => none, 1 => one-finger drag, 2 => two-finger pinch
	int mode = 0;
	float oldDist = 1.0f;

	//touch coordinates
	float down_e1_x = 0;
	float down_e1_y = 0;
	float up_e1_x = 0;
	float up_e1_y = 0;
	float e1_x = 0;
	float e1_y = 0;
	float e2_x = 0;
	float e2_y = 0;
	float x_delta = 0;
	float y_delta = 0;
	float x_delta_abs = 0;
	float y_delta_abs = 0;

	int direction = 0;
	int OpticalZoom = 0;
	int speed = 0;

	ZwaveParseDataForLiveVideo zData_get_for_live;

	//This function receives device's update message
	@Override
	public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState evt, byte[] msgObj, ZwaveDeviceUpdateListener.DeviceType DevicAlTypeSmoke) {
		// The message type is read from index 5, so anything shorter than 6 bytes is dropped
		// before any parsing.
		if (msgObj == null || msgObj.length < 6) {
			Log.e("LiveVideoActivityZ", "deviceUpdateStatus: message too short");
			return;
		}
		int msg_type = Utility.toUnsigned(msgObj[5]);
		int iResult = 0;

		Log.i("william", "run: msg_type = " + msg_type);
		switch (msg_type) {
		case 0x1A:
		case 0x1B:
			//check if upgrading
			showupgrade(msgObj,msg_type);
			break;

		case 0xe0:
		case 0xe1:
		case 0xe2:

			Message msg = dialog_handler.obtainMessage();
			msg.what = msg_type;
			msg.sendToTarget();
			break;
		case 0xf2: //Message type of Enumerations.GSS_MSG_CMD_CAMERA_SET_VIDEOCONNECT_OR_DISCONNECT
			//if the message comes from elsewhere, then this camera is not supposed to be live and playing on this client
			iResult = isDisconnectInformation(msgObj, msg_type);
			// A positive channel number from the disconnect message puts the controller channel
			// back to NORMAL. The dialog is not raised while an upgrade is in progress.
			if ( iResult > 0) updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.NORMAL);
			if(!is_upgrade){
				Message msg_dis = dialog_handler.obtainMessage();
				msg_dis.what = msg_type;
				msg_dis.arg1 = iResult;
				msg_dis.sendToTarget();
			}
			break;

		case 0x9a:
			iResult = isTemperatureInformation(msgObj, msg_type);
			// Any 0x9a message marks temperature as supported, whatever entries it carries.
			support_temperature = true;
			break;
		case 0x8f://mic controlled		   
			iResult = isMicControl(msgObj, msg_type);		   
			break;
		case 0x1f:
		case 0x3e:
		case 0x57:
			iResult = isMotorControllable(msgObj, msg_type);
			break;
		case 0xE8:
			Message dialog = dialog_handler.obtainMessage();
			dialog.what = msg_type;
			dialog.sendToTarget();
			break;
		case 0xe4://Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS
			Log.e("LiveVideoActivityZ","into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS");
			zData_get_for_live = new ZwaveParseDataForLiveVideo();
			zData_get_for_live.Parse(msgObj);
			update_connection_status_obj_list.add(zData_get_for_live);
			Message uConStatus = dialog_handler.obtainMessage();
			uConStatus.what = msg_type;
			uConStatus.sendToTarget();
		// The 0xe4 case has no break and falls into default, which only breaks.
		default:
			break;
		}
	}

	int isMotorControllable(byte[] msgObj, int msg_type) {
		int model_id = -1;
		byte controllable = -1,moving_speed = 0;
		rs485_enabled = -1;

		int cursor = 6;
		// The body length is taken from bytes 2 and 3, high byte first. Entries start at offset 6,
		// each laid out as a type byte, a length byte L, then L value bytes. The loop also stops
		// once cursor + 2 would run past the array, so the first value byte can always be read.
		int length = (msgObj[2] << 8) + msgObj[3];

		while ( cursor < length && cursor + 2 < msgObj.length) {
			int L = Utility.toUnsigned(msgObj[cursor + 1]);
			int V = msgObj[cursor];

			switch (V) {
			case 0x01:
				break;
			case 0x28://model id
				model_id = (int)Utility.toUnsigned(msgObj[cursor + 2]);
				break;
			case 0x2a://moving speed
				moving_speed = msgObj[cursor + 2];
				break;
			case 0x2b://motor controllable
				controllable = msgObj[cursor + 2]; 
				break;
			case 0x48://RS485
				rs485_enabled = (int)msgObj[cursor + 2];
				break;
			default:
				// error!
				Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", msgObj[cursor]));
				break;
			}
			// This skips the type and length bytes plus L value bytes. For example, an entry at
			// offset 6 with L = 1 puts the next entry at offset 9.
			cursor += (L + 2);
			//load next variable
		}

		// The model id is taken only while none is known yet (modelID <= 0). Later messages cannot
		// overwrite it.
		if ( modelID <= 0)
			modelID = model_id;

		//0x57 carries the controllable flag shifted by one
		if ( 0x57 == msg_type) {
			checkPtzStatusAgagin = false;
			if (ptz_controllable < 0 && controllable > 0) {
				ptz_controllable = controllable - 1;
				ptz_supported_level = PTZSupportedLevel();
				update_ptz_info = true;
			}
			return 0;
		}
		Log.d("LiveVideoActivityZ", String.format("isMotorControllable Parse done. controllable = %d, model_id = %d, moving_speed = %d",
				controllable, model_id, moving_speed) );
		if (model_id > 0) {
			// At supported level 2, motor control also requires RS485 to be enabled. Otherwise
			// controllable is forced to 0.
			if (2 == (ptz_supported_level = PTZSupportedLevel())) {
				controllable = rs485_enabled > 0 ? controllable : 0;
				update_ptz_info = true;
			}
		}

		// ptz_controllable is set only once, from the first non-negative report. update_ptz_info
		// marks that the PTZ state has changed.
		if ( ptz_controllable < 0 && controllable >= 0) {
			ptz_controllable = controllable;
			update_ptz_info = true;
		}

		return controllable;		
	}

	int isTemperatureInformation(byte[] msgObj, int msg_type) {
		int cursor = 6;
		int length = (msgObj[2] << 8) + msgObj[3]; 

		while ( cursor < length && cursor + 2 < msgObj.length ) {
			int L = Utility.toUnsigned(msgObj[cursor + 1]);
			int V = msgObj[cursor];

			switch (V) {
			case (byte) 0xaa://current temperature
				current_temperature = (int) msgObj[cursor + 2];
				if(NewHomeListPage.Debug_only){Log.i("LiveVideoActivityZ", "current_temperature ====== "+current_temperature);}
				break;
			case 0x01:
				break;	
			case (byte) 0xaf://temperature alarm state
				temperature_alarm = (int) msgObj[cursor + 2];
				if(NewHomeListPage.Debug_only){Log.i("LiveVideoActivityZ", "temperature_alarm ====== "+temperature_alarm);}
				break;	
			case (byte) 0xad://temperature unit
				temperature_type = (int) msgObj[cursor + 2];
				if(NewHomeListPage.Debug_only){Log.i("LiveVideoActivityZ", "temperature_type ====== "+temperature_type);}
				break;	
			default:
				// error!
				Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", msgObj[cursor]));
				break;
			}

			cursor += (L + 2);
			//load next variable
		}

		// Returns the offset reached after the last parsed entry, not a temperature value.
		return cursor;
	}


	int isDisconnectInformation(byte[] msgObj, int msg_type) {
		int cursor = 6;
		int length = (msgObj[2] << 8) + msgObj[3]; 
		int camera_ch = 0;

		while (cursor < length && cursor + 2 < msgObj.length) {
			int L = Utility.toUnsigned(msgObj[cursor + 1]);
			int V = msgObj[cursor];

			switch (V) {
			case 0x01:
				camera_ch = (int) msgObj[cursor + 2];
				Log.i("LiveVideoActivityZ", "Disconnection camera channel number = " + camera_ch);
				break;	

			default:
				// error!
				Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", msgObj[cursor]));
				break;
			}

			cursor += (L + 2);
			//load next variable
		}

		// Returns 0 when no 0x01 entry is present.
		return camera_ch;
	}


	void panTiltZoomCamear(final int status) {
		new Thread(){
			public void run(){

				// The frame is 16 bytes: 0xab 0xcd, a 12 (0x000C) length field, a 0x01 0x21
				// header, the camera channel, two one-byte entries (0x32 = 9, 0x52 = status), then
				// the 0xfe terminator. The channel and status are cast to a byte, so only the low
				// 8 bits are sent.
				final byte []buffer={(byte)0xab,(byte)0xcd,0x0,0x0C,0x01,0x21,
						0x01, 0x01,
						(byte) ( VideoChannelManager.getInstance().getChanel(cd.camId) ),
						0x32, 1, (byte)0x09,
						0x52, 1, (byte)status,
						(byte)0xfe};

				InetAddress host;
				try {
					host = InetAddress.getByName("127.0.0.1");
					DatagramPacket pack=new DatagramPacket(buffer,buffer.length, host,6037);
					try {

						//sending UDP packet via  here 
						sock_6037.send(pack);
					} catch (IOException ie) {
						Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
				}
			}		
		}.start();
	}
    //direction => motor moving direction
	//speed => motor moving speed
	void panTiltCamear(final int direction,final int speed ) {
		new Thread(){
			public void run(){
				// Same 16-byte layout as the zoom frame, with header 0x20 and entries 0x29
				// (direction) and 0x2a (speed).
				final byte []buffer = 
					{(byte)0xab,(byte)0xcd,0x0,0x0C,0x01,0x20,
						0x01, 0x01,
						(byte) ( VideoChannelManager.getInstance().getChanel(cd.camId)  ),
						0x29, 1, (byte)direction,
						0x2a, 1, (byte)speed,
						(byte)0xfe}; 

				InetAddress host;
				try {
					host = InetAddress.getByName("127.0.0.1");
					DatagramPacket pack=new DatagramPacket(buffer,buffer.length, host,6037);
					try {
						//sending UDP packet via  here 
						if(null==sock_6037){
							try {
								sock_6037=new DatagramSocket();
							} catch (SocketException e) {
								e.printStackTrace();
							}
						}
						sock_6037.send(pack);
						if(NewHomeListPage.Debug_only) Log.i("LiveVideoActivityZ", String.format("Moving motor request sent! direction = %d, speed = %d",direction, speed));
					} catch (IOException ie) {
						Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
				}
			}		
		}.start();
	}


	// Event handler, processes MotionEvent from all possible actions
	@Override
	public boolean onTouchEvent(MotionEvent evt) {  	
		WrapMotionEvent event = WrapMotionEvent.wrap(evt);
		// ACTION_MASK strips the pointer index so that multi-touch events match the cases below.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			pressStartTime = System.currentTimeMillis();
			e1_x = event.getX();
			e1_y = event.getY();
			down_e1_x=e1_x;
			down_e1_y=e1_y;
			mode = 1;

			Log.e("LiveVideoActivityZ", String.format("ACTION_DOWN-- e1 = (%f, %f), onFling()", e1_x, e1_y) );
			break;
		case MotionEvent.ACTION_MOVE:
			float newDist=0;
			try {
				newDist = spacing(event);
			} catch (java.lang.ClassCastException cce) {
				Log.e("LiveVideoActivityZ", "motion event error!!!");
				newDist = 0;
			}

			//a double click switches to digital scaling
			if (true == isDoubleClick) {
				video_digital_scaled = true;
			}
			//tap screen with one finger and shift
			if ( 1 == mode && true == video_digital_scaled) {
                Log.e("LiveVideoActivityZ", "titleBarHeight = " + titleBarHeight);
				//ignore the touches on the top bar
				if ( e1_y < titleBarHeight ) {
					Log.e("LiveVideoActivityZ", String.format("e1_y %f < titleBarHeight %d, ignore!", e1_y, titleBarHeight) );
					return false;
				}

				if ((e1_y > (titleBarHeight+rendered_height) ) && (!isDoubleClick))
				{
					Log.e("LiveVideoActivityZ", String.format("e1_y %f > titleBarHeight %d + rendered_height %f, ignore!", e1_y, titleBarHeight, rendered_height) );
					return false;
				}
				if ( e1_x < x_shift ) {
					Log.e("LiveVideoActivityZ", String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift) );
					return false;
				}


				if ( ( e1_x > (x_shift + rendered_width) )	&& (!isDoubleClick) ) {
					Log.e("LiveVideoActivityZ", String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width) );
					return false;
				}

				//Obtain touching events
				e2_x = event.getX();
				e2_y = event.getY();

				x_delta = e2_x - e1_x;
				y_delta = e2_y - e1_y;
				x_delta_abs = Math.abs(x_delta);
				y_delta_abs = Math.abs(y_delta);

				//compare with min move distance, ignore the screen gesture if the distance that the user swiped is too small
				if ( x_delta_abs < swipe_x_min_distance && y_delta_abs < swipe_y_min_distance) {
					Log.e("LiveVideoActivityZ", "moved distance too small, ignore!");
					return false;
				}

				// 5 and 1 are the defaults. Horizontal moves overwrite the direction with 8 or 9,
				// and vertical moves with 6 or 7.
				direction = 5;
				speed = 1;

				//horizontal move
				if( x_delta_abs >= y_delta_abs) {
					// The step is divided by the zoom factor, so the picture tracks the finger. At
					// 2x, a 40 px swipe moves the view by 20. The sign is the opposite of the
					// finger direction.
					float step = x_delta_abs/zoomValue[current_zoom_index];
					if( 0 < x_delta) {//Move Right
						direction = 8;
						NativeGSSc.native_gl_move(-step, 0);
					}
					else
					{//Move Left
						direction = 9;
						NativeGSSc.native_gl_move(step, 0);
					}
				}
				else
				{
					float step = y_delta_abs/zoomValue[current_zoom_index];
					if ( 0 < y_delta) {//down
						direction = 6;
						NativeGSSc.native_gl_move(0, -step);
					} else {//up
						direction = 7;
						NativeGSSc.native_gl_move(0, step);
					}
				}

				// Moving the anchor to the current point makes each later move incremental rather
				// than measured from the first touch.
				e1_x = e2_x;
				e1_y = e2_y;
			} 
            else if (2 == mode) {
				// When the camera zooms optically, every pinch move sends a motor zoom command,
				// with no distance threshold.
				if ( newDist >= oldDist) {// zoom in
                    if (1 == optical_pic) {
                        OpticalZoom = 1;
                        panTiltZoomCamear(OpticalZoom);
                        Log.i("LiveVideoActivityZ", "zoom in");
                    } else {
                        // Digital zoom changes by one level for each 30 px change in finger
                        // spacing. The index is clamped to 0..8, the range of zoomValue.
                        if (30 < (newDist - oldDist)) {
                            ++current_zoom_index;
                            previous_zoom_state_in = true;
                            skip_zoom_out_once = false;
                            if (current_zoom_index > 8)
                                current_zoom_index = 8;
                            // The baseline is reset only after a step, so small movements add up
                            // until they pass 30 px.
                            oldDist = newDist;
                            video_digital_scaled = true;
                        }
                    }
                } else {
                    if (1 == optical_pic) {
                        OpticalZoom = 0;
                        panTiltZoomCamear(OpticalZoom);
                        Log.i("LiveVideoActivityZ", "zoom out");
					} else {
						if (30 < (oldDist - newDist)) {
							--current_zoom_index;
							skip_zoom_out_once = false;
							// On the first zoom-out step after zooming in, the native scale is not
							// updated. The next step out applies it.
							if (true == previous_zoom_state_in) skip_zoom_out_once = true;
							previous_zoom_state_in = false;
							if (current_zoom_index < 0)
								current_zoom_index = 0;
							oldDist = newDist;
						}
					}
				}

				if ( !skip_zoom_out_once) NativeGSSc.native_gl_scale(zoomValue[current_zoom_index]);
			} 
            else {
				e2_x = event.getX();
				e2_y = event.getY();
			}

			Log.e("LiveVideoActivityZ", String.format("ACTION_MOVE-- e1 = (%f, %f); e2 = (%f, %f), onFling()", e1_x, e1_y, e2_x, e2_y) );

			break;
		case MotionEvent.ACTION_CANCEL:
			Log.e("LiveVideoActivityZ", String.format("ACTION_CANCEL-- e1 = (%f, %f), onFling()", e1_x, e1_y) );
			break;
		case MotionEvent.ACTION_OUTSIDE:
			Log.e("LiveVideoActivityZ", "out side===");
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			try {
				oldDist=spacing(event);
			} catch (java.lang.ClassCastException cce) {
				Log.e("LiveVideoActivityZ", "motion event error!!!");
			}
			// Only two fingers more than 10 px apart start a pinch. Otherwise mode stays as it
			// was.
			if(oldDist > 10f){
				mode = 2;
				video_digital_scaled = true;
			}
			Log.e("LiveVideoActivityZ", String.format("ACTION_POINTER_DOWN-- e1 = (%f, %f), onFling()", e1_x, e1_y) );
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting the second finger stops both pinch and drag until the next ACTION_DOWN.
			mode = 0;
			Log.e("LiveVideoActivityZ", String.format("ACTION_POINTER_UP-- e1 = (%f, %f), onFling()", e1_x, e1_y) );
			break;
		case MotionEvent.ACTION_UP:

			// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The overlay toggle exists only
			// in landscape.
			if(2 == getResources().getConfiguration().orientation ){
				up_e1_x = event.getX();
				up_e1_y = event.getY();
				Log.i("LiveVideoActivityZ", String.format("pressDuration = %d touch x = %f, touch x = %f",(System.currentTimeMillis()-pressStartTime) ,Math.abs(e2_x - e1_x),Math.abs(e2_y - e1_y)));
				// A press that moved less than 40 px on both axes counts as a tap.
				if(40 > Math.abs(down_e1_x - up_e1_x) && 40 > Math.abs(down_e1_y - up_e1_y) ){   				
					Log.i("LiveVideoActivityZ", "touch up 1");
					// 4 and 8 are View.INVISIBLE and View.GONE. A tap shows the overlays when they
					// are hidden and hides them otherwise.
					if(4 == buttonlayout_landspace.getVisibility() || 8 == buttonlayout_landspace.getVisibility()){
						icon_feature_layout_landspace.setVisibility(View.VISIBLE);
						buttonlayout_landspace.setVisibility(View.VISIBLE);
					}else{ 					
						Log.i("LiveVideoActivityZ", "touch up 2");
						icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
						buttonlayout_landspace.setVisibility(View.INVISIBLE);
					}
				}
				
			}
			// Back at 1x, digital scaling ends, so later touches go to the gesture detector again.
			if ( true == video_digital_scaled && current_zoom_index <= 0) {
				video_digital_scaled = false;
			}
			mode = 0;
			Log.e("LiveVideoActivityZ", String.format("ACTION_UP-- e1 = (%f, %f); e2 = (%f, %f), onFling()", e1_x, e1_y, e2_x, e2_y) );
			break;
		default:
			break;


		}
		// The gesture detector sees events only while the video is not digitally scaled. Otherwise
		// the event is always consumed.
		if (false == video_digital_scaled) {
			if (gestureDetector.onTouchEvent(evt) == true) return true;//Used to detect some gestures that would not be detected using above method.
			else return false;
		}

		return true;
	}

	private float spacing(WrapMotionEvent event) {    //Used to calculate the distance before and after scaling fingers.
		float x = 0;
		float y = 0;
		try {
			// 判斷複數操作點
			if (2 == event.getPointerCount()) {
				x = event.getX(0) - event.getX(1);
				y = event.getY(0) - event.getY(1);
			} else {
				// With one pointer, the distance from the origin is returned instead. With a 0,0
				// fallback after a cast error, the result is 0.
				x = event.getX(0);
				y = event.getY(0);
			}
		} catch (java.lang.ClassCastException cce) {
			Log.e("LiveVideoActivityZ", "motion event error!!!");
		}
		return (float) Math.sqrt(x * x + y * y);
	}

}
