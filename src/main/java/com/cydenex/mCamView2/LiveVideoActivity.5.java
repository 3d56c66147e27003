package com.cydenex.mCamView2;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

public class LiveVideoActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener {

	boolean isConnecting;

	CameraData cd;

	ViewFlipper live_flip;
	int live_current_flip_state;

	ImageView iAlarm,iAlarm_landspace;
	ImageView imic, imic_landspace; 
	View v1,v2;

	LinearLayout dotLayout;
	RelativeLayout buttonlayout;
	RelativeLayout buttonlayout_landspace;
	TextureView textureView;
	SVideoPlayer2 livePlayer;
	private int liveHeight;
	private int liveWidth;
	int current_width = 0, current_height = 0;

	int modelID = -1;
	int ptz_controllable = -1, ptz_supported_level = 0;
	int rs485_enabled;
	TextView resolution_status;
	int src_width=0,src_height=0;
	private LiveLoadingWheel dialog;
	boolean start_rendering = false, update_ptz_info = false;
	boolean end = false, video_digital_scaled = false;
	boolean mute = false, support_temperature = false;
	RelativeLayout icon_feature_layout;
	RelativeLayout icon_feature_layout_landspace;
	RelativeLayout temperaturelayout;
	RelativeLayout temperature_chart_layout;
	RelativeLayout patrol_panel;
	Handler mmHandler = null;
	ViewPagerListen mViewPager;
	Timer T = new Timer();
	private static AudioRecord recorder = null;
	private static Thread recordingThread = null;
	private static boolean isRecording = false;
	private int bufferSize = 0;
	int volume;
	private boolean isDoubleClick;
	float x_delta, y_delta, x_delta_abs, y_delta_abs;
	int direction, speed;
	float oneThirdOf_renderedWidth, oneThirdOf_renderedHeight;

	private void checkCameraSupportFunction() {
		if(CameraUtils.supportSpeakerModel(cd.model_id)) {
            iAlarm.setVisibility(View.VISIBLE);
			iAlarm_landspace.setVisibility(View.VISIBLE);
        }else{
			iAlarm.setVisibility(View.INVISIBLE);
			iAlarm_landspace.setVisibility(View.INVISIBLE);
		}
		if(CameraUtils.supportMicModel(cd.model_id)) {
			imic.setVisibility(View.VISIBLE);
			imic_landspace.setVisibility(View.VISIBLE);
        }else{
			imic.setVisibility(View.INVISIBLE);
			imic_landspace.setVisibility(View.INVISIBLE);
		}
	}
	
	private void changeBackgroudColor() {
		if(AppUtils.checkIsInDarkMode(LiveVideoActivity.this)) {
			int color = getResources().getColor(R.color.black);
			((LinearLayout)findViewById(R.id.dotLayout)).setBackgroundColor(color);
			((LinearLayout)findViewById(R.id.mainLayoutSubLive)).setBackgroundColor(color);
			((LinearLayout)findViewById(R.id.icon_layout)).setBackgroundColor(color);
			((RelativeLayout)findViewById(R.id.buttonlayout)).setBackgroundColor(color);
			((View)findViewById(R.id.split_view)).setBackgroundColor(color);
			((ViewPagerListen)findViewById(R.id.viewpager)).setBackgroundColor(color);
			((RelativeLayout)v1.findViewById(R.id.RelativeLayout1)).setBackgroundColor(color);
			((RelativeLayout)v1.findViewById(R.id.temperature_info)).setBackgroundColor(color);
			((RelativeLayout)v1.findViewById(R.id.temp_chart)).setBackgroundColor(color);
			((RelativeLayout)v1.findViewById(R.id.patrol_panel)).setBackgroundColor(color);
			((LinearLayout)v2.findViewById(R.id.connectionInfoLayout)).setBackgroundColor(color);
			color = getResources().getColor(R.color.white);
			((TextView)v2.findViewById(R.id.videoFps_liveVideo)).setTextColor(color);
			((TextView)v2.findViewById(R.id.panTiltSupport_liveVideo)).setTextColor(color);
			((TextView)v2.findViewById(R.id.resolution_liveVideo)).setTextColor(color);
			
		}
	}

	private void setVideoPlayer() {
		textureView = (TextureView) findViewById(R.id.liveVideoView);
		livePlayer = new SVideoPlayer2(this,textureView,true);
		livePlayer.enablePlaybackBuffer();
		VideoCenter.getInstance().register(livePlayer);
		livePlayer.setSimpleOnGestureListener(this);
		livePlayer.lockDoubleClick();
		if (NativeGSSc.native_checkCameraIsInLan(cd.camId)) {
			livePlayer.setIsInLan();
		}
		livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
			@Override
			public void onInitCodecError() {

			}

			@Override
			public void onFileFinish() {

			}

			@Override
			public void onWaitData() {
			}

			@Override
			public void onTimeout() {
			}

			@Override
			public void onDrawStart() {
				if(Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
					liveHeight = textureView.getHeight();
					liveWidth = textureView.getWidth();
				}
				start_rendering = true;
				// allow orientation changes once the live video is drawn
				setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				src_width = livePlayer.getVideoResolution().fakeWidth;
				src_height = livePlayer.getVideoResolution().fakeHeight;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						livePlayer.unlockDoubleClick();
						if(dialog.isShowing())
							dialog.dismiss();
						resolution_status.setText(getString(R.string.resolution)+" : "+src_width+" x "+src_height);
					}
				});
			}
		});
	}

	public void run_6038_thread() {
		Thread listen_6038 = new Thread() {
			@Override
			public void run() {
				int msg_type;
				DatagramSocket socket = null;
				try {
					Log.i("LiveVideoActivity", "Thread listen on 6038 start!");
					socket = new DatagramSocket(null);
					socket.setReuseAddress(true);
					socket.setBroadcast(false);
					socket.bind(new InetSocketAddress(6038));
					// Packet
					byte buf[] = new byte[1514];
					DatagramPacket recv = new DatagramPacket(buf, buf.length);
					socket.setSoTimeout(100);
					
					while (!end) {
						try {
							socket.receive(recv);

							msg_type = Utility.toUnsigned(buf[5]);
							Log.d("LiveVideoActivity", String.format("msg_type = 0x%x", msg_type));
							switch (msg_type) {
							case 27: 
							case 26:
								showupgrade(buf, msg_type);
								break;

							case 62: 
							case 31:
							case 87:
								isMotorControllable(buf, msg_type);
								break;
							case 143:
								if(NewHomeListPage.Debug_only){
									Log.d("LiveVideoActivity", String.format("mic______msg_type = 0x%x", msg_type));
									}
								isMicControl(buf, msg_type);
								break;
							case 154:
								isTemperatureInformation(buf, msg_type);
								support_temperature = true;
								if(NewHomeListPage.Debug_only){
									Log.d("LiveVideoActivity", String.format("TEMP______msg_type = 0x%x", msg_type));
									}
								break;
								case 224:
								case 225:
								case 226:
									Message m6 = mmHandler.obtainMessage();
									m6.what = msg_type;
									m6.sendToTarget();
									if(NewHomeListPage.Debug_only){
										Log.d("LiveVideoActivity", String.format("ss______msg_type = 0x%x", msg_type));
									}
									break;
								case 228:
									Message m3 = mmHandler.obtainMessage();
									m3.what = msg_type;
									m3.sendToTarget();

									break;
									
								case 242:
									if(!isConnecting)
								{
									Message m = mmHandler.obtainMessage();
									m.what = msg_type;
									m.sendToTarget();

								}
								
								break;
								
								case 232:
									
									Message m2 = mmHandler.obtainMessage();
									m2.what = msg_type;
									m2.sendToTarget();
									
									break;
								
							default:
								break;

							}

						} catch (InterruptedIOException e) {
							;
						}
					}

				} catch (Exception e) {
					Log.e("LiveVideoActivity", "S: Error: " + e);
				
				} finally {
					if (socket != null) {
						socket.close();
					}
					Log.i("LiveVideoActivity", "Thread listen on 6038 ended!");
				}
			}
		};
		listen_6038.start();
	}

	public void switchLayoutStateTo(int state) {
		while (true) {
			if (live_current_flip_state == 0) {
				break;
			} else if (live_current_flip_state > 0) {
				live_current_flip_state--;
				live_flip.setInAnimation(inFromLeftAnimation());
				live_flip.setOutAnimation(outToRightAnimation());
				live_flip.showPrevious();
			} else {
				live_current_flip_state++;
				live_flip.setInAnimation(inFromRightAnimation());
				live_flip.setOutAnimation(outToLeftAnimation());
				live_flip.showNext();
			}
		}
	}

	/**
	 * The animation of slide out to the left
	 */
	Animation outToLeftAnimation() {
		Log.i("LiveVideoActivity", "outToLeftAnimation");
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	/**
	 * The animation of slide in from right to left
	 */
	private Animation inFromRightAnimation() {
		Log.i("LiveVideoActivity", "inFromRightAnimation");
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * The animation of slide out to the right
	 */
	private Animation outToRightAnimation() {
		Log.i("LiveVideoActivity", "outToRightAnimation");
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	/**
	 * The animation of slide in from left to right
	 */
	private Animation inFromLeftAnimation() {
		Log.i("LiveVideoActivity", "inFromLeftAnimation");
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	public boolean onDown(MotionEvent e) {
		Log.i("LiveVideoActivity","vendor onDown ");
		return false;
	}

	@Override
	public boolean onFling(View v, MotionEvent e1, MotionEvent e2, float vX, float vY) {

		float x1 = e1.getX();
		float y1 = e1.getY();
		float x2 = e2.getX();
		float y2 = e2.getY();

		if ((ptz_supported_level == 0) || (ptz_controllable == 0)) {
			Log.e("LiveVideoActivity", "Camera doesn't support PTZ or not controllable");
			return false;
		}

		try {
			Log.e("LiveVideoActivity", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", x1, y1, x2, y2));
			x_delta = x2 - x1;
			y_delta = y2 - y1;
			x_delta_abs = Math.abs(x_delta);
			y_delta_abs = Math.abs(y_delta);
			Log.e("tester", "scroll:x_delta_abs = "+x_delta_abs+"  y_delta_abs = "+y_delta_abs);

			direction = 5;
			speed = 1;
			if (x_delta_abs >= y_delta_abs) {
				if (0 < x_delta) {
					direction = 8; // Right
				} else {
					direction = 9; // Left
				}
				oneThirdOf_renderedWidth = current_width / 4;
				if (x_delta_abs < oneThirdOf_renderedWidth) {
					speed = 0;
				} else if (x_delta_abs < (oneThirdOf_renderedWidth * 2)) {
					speed = 1;
				} else {
					speed = 2;
				}
			} else {
				if (0 < y_delta) {
					direction = 6; // Down
				} else {
					direction = 7; // Up
				}
				oneThirdOf_renderedHeight = current_height / 4;
				if (y_delta_abs < oneThirdOf_renderedHeight) {
					speed = 0;
				} else if (y_delta_abs < (oneThirdOf_renderedHeight * 2)) {
					speed = 1;
				} else {
					speed = 2;
				}
			}
			panTiltCamear(direction, speed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(View v, MotionEvent e) {
		if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation)
		{
			Log.e("LiveVideoActivity", "ORIENTATION_LANDSCAPE return");
			return true;
		}
		mViewPager.setScrollble(true);
		if (!isDoubleClick) {
			buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
			buttonlayout.setVisibility(View.GONE);
			buttonlayout_landspace.setVisibility(View.GONE);
			icon_feature_layout.setVisibility(View.GONE);
			temperaturelayout.setVisibility(View.GONE);
			icon_feature_layout_landspace.setVisibility(View.GONE);
			temperature_chart_layout.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			dotLayout.setVisibility(View.GONE);
			video_digital_scaled = true;
			isDoubleClick = true;
		} else {
			buttonlayout.setVisibility(View.VISIBLE);
			buttonlayout_landspace.setVisibility(View.INVISIBLE);
			icon_feature_layout.setVisibility(View.VISIBLE);
			temperaturelayout.setVisibility(View.VISIBLE);
			icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			if(CameraUtils.isSupportPartol(cd.model_id))
				dotLayout.setVisibility(View.VISIBLE);
			else
			{
				mViewPager.setScrollble(false);
			}
			patrol_panel.setVisibility(View.GONE);
			isDoubleClick = false;
			livePlayer.resetFrameWhenDeviceRotated();
		}
		return false;

	}

	@Override
	public void onViewTap(View v, float x, float y) {
		if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
			if (buttonlayout_landspace.getVisibility() == View.VISIBLE) {
				buttonlayout_landspace.setVisibility(View.INVISIBLE);
			} else {
				buttonlayout_landspace.setVisibility(View.VISIBLE);
			}

			if (icon_feature_layout_landspace.getVisibility() == View.VISIBLE) {
				icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
			} else {
				icon_feature_layout_landspace.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	private void startRecording()
	{
		try {
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			recorder.startRecording();
			isRecording = true;
			recordingThread = new Thread(new Runnable() {
				public void run() {
					writeAudioData();
				}
			}, "AudioRecorder Thread");
			recordingThread.start();
		} catch (Exception e) {
			Log.e("LiveVideoActivity","Exception, keep trying.",e);
		}
	}
	private void writeAudioData() {
		byte resultBuffer[] = new byte[1600];
		byte ulaw[] = new byte[800];
		byte sendpoint[] = new byte[814];
		sendpoint[0] = (byte) 0xAB;
		sendpoint[1] = (byte) 0xCD;
		sendpoint[2] = (byte) 0x03;
		sendpoint[3] = (byte) 0x2A;
		sendpoint[4] = (byte) 0x01;
		sendpoint[5] = (byte) 0x90;
		sendpoint[6] = (byte) 0x01;
		sendpoint[7] = (byte) 0x01;
		sendpoint[8] = (byte) 0x00;
		sendpoint[9] = (byte) 0xB2;
		sendpoint[10] = (byte) 0x20;
		sendpoint[811] = (byte) 0xFE;
		sendpoint[812] = (byte) 0x00;
		sendpoint[813] = (byte) 0x00;
		
		try (DatagramSocket socket = new DatagramSocket()){
			while (isRecording) {
				int r = recorder.read(resultBuffer, 0, resultBuffer.length);
				if (-3 != r && !mute) {
					UlawEncoderInputStream.encode(resultBuffer, 0, ulaw, 0, 1600, volume);
					System.arraycopy(ulaw, 0, sendpoint, 11, ulaw.length);

					DatagramPacket recv = new DatagramPacket(sendpoint,
							sendpoint.length, InetAddress.getLocalHost(), 6037);
					try {
						socket.send(recv);
					} catch (NullPointerException np) {
						Log.e("LiveVideoActivity","NullPointerException, n = "+np.toString());
					} catch (IOException ie) {
						Log.e("LiveVideoActivity","IOException, ie = "+ie.toString());
					}
				}

			}
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	public static void stopRecording() {
		if (null != recorder) {
			isRecording = false;
			try {
				recorder.stop();
				recorder.release();
				recorder = null;
			}catch(IllegalStateException e){
				e.printStackTrace();
			}
			recordingThread = null;
		}
	}

	/*
	 * Parses the camera info variables (type, length, value) and updates
	 * the PTZ state of this camera.
	 */
	int isMotorControllable(byte b[], int cmd_type) {
		int offset, temp_model_id = -1, temp_moving_speed = 0;
		int controllable = -1;

		rs485_enabled = -1;
		int total_len = (b[2] << 8) + b[3];
		int limit = Math.min(total_len, b.length - 2);
		for (offset = 6; offset < limit; offset += (2 + Utility.toUnsigned(b[offset + 1]))) {
			switch (b[offset]) {
			case 0x2b: // CAMERA_PARSE_PT
				controllable = b[offset + 2];
				break;

			case 0x28:
				temp_model_id = Utility.toUnsigned(b[offset + 2]);
				break;

			case 0x2a:
				temp_moving_speed = b[offset + 2];
				break;

			case 0x48: // CAMERA_PARSE_RS485
				rs485_enabled = b[offset + 2];
				break;

			case 0x01: // CAMERA_PARSE_ID
				break;

			default:
				Log.e("LiveVideoActivity", String.format("unknown variable 0x%x", b[offset]));
				break;
			}
		}
		if (modelID <= 0) {
			modelID = temp_model_id;
		}

		if (87 == cmd_type) {
			if ((ptz_controllable < 0) && (0 < controllable)) {
				ptz_controllable = controllable - 1;
				ptz_supported_level = PTZSupportedLevel();
				update_ptz_info = true;
			}
			return 0;
		}
		Log.d("LiveVideoActivity",String.format("isMotorControllable Parse done. controllable = %d, model_id = %d, moving_speed = %d", controllable, temp_model_id, temp_moving_speed));

		if ((temp_model_id > 0) && (2 == (ptz_supported_level = PTZSupportedLevel()))) {
			controllable = ((rs485_enabled > 0) ? controllable : 0); // Camera is controllable iff 485 is enabled
			update_ptz_info = true;
		}
		if ((ptz_controllable < 0) && (controllable >= 0)) {
			ptz_controllable = controllable;
			update_ptz_info = true;
		}

		return controllable;
	}

}
