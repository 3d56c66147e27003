package com.cydenex.mCamView2;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import java.util.LinkedList;
import java.util.Queue;

public class LiveVideoActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {

    private static boolean isRecording = false;
	static AudioTrack audioPlayer = null;

	Bundle bundle;
	Intent intent;

	private void showKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	Queue<java.lang.Long> aduio_ptsms_Q = new LinkedList<java.lang.Long>();
	Handler gen_handler;
	int record_status = 0;

	int resultCode = -1;

	/**
	 * @var int width Rendering width
	 * @var int height Rendering height
	 */
	int src_width=0;
	int src_height=0;

	boolean start_rendering = false;
	int rgb565_pic_size;

	CameraData cd;
	String path;
	Handler record_handler;
	boolean end=false;
	boolean audioPlayStarted=false;
	String push_play_status=null;
	String[] Admin_data = new String[2];
	// speaker button
	int audio_command_control;
	int button_status;
	boolean record_close_status;

	//asynctask
	boolean isWaitRecording=false;

	/**
	 * Override default back button
	 * @var int resultCode Activity close code
	 */
	@Override
	public void onBackPressed() {
		setMainPageIcon();
		start_rendering=false;
		// While record_close_status is true, back presses are ignored entirely and no teardown
		// happens.
		if(!record_close_status) {
			//當recording的時候，不能允許close app
			if (isWaitRecording) {
				// A second back press while a recording stop is still pending does nothing; the
				// flag is set below once support_recording starts.
				return;
			}

			if (record_handler != null) {
				record_handler.removeCallbacksAndMessages(null);
				record_handler = null;
			}

			//鏡頭的2-way talk
			if (button_status == 0) {
				audio_command_control = 0;
				new support_two_way().execute(cd.camId);
			}

			//鏡頭的video recording
			if (1 == record_status) {
				record_status = 0;
				path = getFileStreamPath(cd.camId).toString();
				new support_recording().execute(cd.camId);
				isWaitRecording = true;
			}
			// Saved credentials are kept only when save_admin is 1; otherwise they are cleared
			// before cd is returned.
			if (1 == cd.save_admin) {
				cd.save_account = Admin_data[0];
				cd.save_password = Admin_data[1];
			} else {
				cd.save_account = "";
				cd.save_password = "";
			}
			if (isRecording) {
				stopRecording();
			}
			end = true;

			bundle = new Bundle();
			intent = new Intent();
			bundle.putInt("rgb565_pic_size", rgb565_pic_size);
			bundle.putSerializable("CameraData", cd);
			bundle.putSerializable("width", src_width);
			bundle.putSerializable("height", src_height);
			intent.putExtras(bundle);
			// The result must be set before the activity finishes, so the caller gets the camera
			// data and the source size.
			setResult(resultCode, intent);
			//需要走完功能，再切畫面
			if (isWaitRecording) {
				stopConnection();
			} else {
				stopConnection();
			}

			//check the screen status
			if (push_play_status != null && push_play_status.equals("open")) {
				Log.e("LiveVideoActivity", "Screen turns ON!");
			}
			if (gen_handler != null) {
				gen_handler.removeCallbacksAndMessages(null);
			}
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();
			//====== 關閉Audio資源 ======
			try {
				if (audioPlayer != null) {
					audioPlayer.flush();
					audioPlayer.stop();
					audioPlayer.release();
					// audioPlayer is static and shared across instances, so it is nulled after
					// release for the next session to create a fresh one.
					audioPlayer = null;
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
			if (isWaitRecording) {
				// Finishing is delayed 500 ms so the support_recording task can run before the
				// activity closes.
				new Handler().postDelayed(this::implementBack, 500);
			} else {
				super.onBackPressed();
			}
			Log.i("LiveVideoActivity", "onBackPressed");
		}
	}
	/**
	 * Runs the default back behaviour; posted with a delay from onBackPressed when a recording
	 * stop is pending.
	 */
	public void implementBack(){
		super.onBackPressed();

	}
	// Reconnect with the camera data returned for request code 2
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent intent) {

		if(requestCode == 2 ){
			Log.i("LiveVideoActivity"," onActivityResult resultCode = " + resultCode);
			if(resultCode == 0 && intent!=null) {
				NativeGSSc.native_gl_reInit_for_resume();
				// This assumes the extras hold a CameraData under "zwave_control_Camera"; missing
				// extras would throw here.
				cd = (CameraData) intent.getExtras().getSerializable("zwave_control_Camera");
				audioPlayStarted=false;
				// Queued audio timestamps from the previous session are dropped so they do not mix
				// with the new stream.
				aduio_ptsms_Q.clear();
				end=false;
				run_6038_thread();
				// The reconnect waits 1000 ms after the state reset before preparing and starting
				// the connection.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						prepareConnection();
						//start connecting
						new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
					}
				}, 1000);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
