package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityForRoomCamera extends Activity
        implements ViewPager.OnPageChangeListener, View.OnClickListener,
		NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
		OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    private static boolean isRecording = false;
	static int minBufferSize = 0;
	RelativeLayout SB_layout;
	RelativeLayout SB_layout_landspace;
	CameraData cd;
	Button disconnect;
	Button disconnect_landspace;
	ImageView imic;
	ImageView imic_landspace;
	ImageView irecord;
	ImageView irecord_landspace;
	MobileSettingsData msd_get;
	String path;
    Handler record_handler;
	Timer recordingTimer;
	private TextView showTimer;
	SVideoPlayer2 subLivePlayer;
	int record_status = 0;
	int fps_camsetting = 0;
	boolean external_storage_available = false;
	String snapshotPath = null;
	Timer T = new Timer();
	MobileSettingsData msd_set = new MobileSettingsData();
	private int bufferSize = 0;
	int audio_command_control = -1;
	int button_status = 1;
	double vvv = 5.0;
	ZwaveShareData shareData = ZwaveShareData.instance();
	boolean record_close_status = false;

	private void do2way(){
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {
			// The return value is ignored, so the permission request is always made. When
			// permission is missing this press does nothing else, and the user has to tap again
			// after granting it.
			ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.RECORD_AUDIO);
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.RECORD_AUDIO},
					1);
		}else {
			// Both mic buttons ignore taps for 2 seconds so a double tap cannot start and stop
			// audio on top of a request that is still running.
			imic.setClickable(false);
			imic_landspace.setClickable(false);
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					imic.setClickable(true);
					imic_landspace.setClickable(true);
				}
			},2000);
			// button_status is 1 when two-way audio is off and this press starts it, and 0 when it
			// is on and this press stops it. audio_command_control takes the old value before the
			// flip.
			if(button_status == 1) {
				bufferSize = AudioRecord.getMinBufferSize(8000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				int MINIMUM_BUFFER_SIZE = 800;
				if (bufferSize > MINIMUM_BUFFER_SIZE) {
					// Round a buffer above 800 bytes up to the next multiple of 800 and then
					// double it, e.g. 1000 becomes 1600 and then 3200. An exact multiple such as
					// 1600 is left unchanged and is not doubled.
					int offset = bufferSize % MINIMUM_BUFFER_SIZE;
					if (offset > 0) {
						bufferSize = ((bufferSize - offset + MINIMUM_BUFFER_SIZE) * 2);
					}
				} else {
					// At or below 800 bytes the buffer is fixed at 1600, i.e. 100 ms of 8 kHz
					// 16-bit mono audio.
					bufferSize = MINIMUM_BUFFER_SIZE * 2;
				}
				if (NewHomeListPage.Debug_only) {
					Log.i("LiveVideoForRoom", "bufferSize = " + bufferSize);
				}
				imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
				audio_command_control = button_status;
				Toast.makeText(this,getString(R.string.lvideo_check_audio),Toast.LENGTH_SHORT).show();
				button_status = 0;
			}
			else {
				SB_layout.setVisibility(View.INVISIBLE);
				SB_layout_landspace.setVisibility(View.INVISIBLE);
				imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
				audio_command_control = button_status;
				// vvv is stored as a tenth of the saved volume, so 5.0 is written as 50.
				cd.speaker_volume = (int)(vvv*10);
				if(shareData.updateCamera2DB(cd.camId, cd)){
					cd.path = getFileStreamPath(cd.camId).toString();
				}
				isRecording = false;
				stopRecording();
				button_status = 1;
				Toast.makeText(this,getString(R.string.lvideo_stop_audio),Toast.LENGTH_SHORT).show();
			}
			// The two-way request is sent to the camera on both the start and the stop path. It
			// runs after the local state has already been flipped.
			support_two_way support_2way = new support_two_way();
			support_2way.execute(new String[]{cd.camId});
		}
    }
    private void doLocalRecord(){
		// record_status 0 means idle, so this press starts recording. Any other value stops it.
		if(0 == record_status) {

			recordingTimer = new Timer();
			showTimer.setVisibility(View.VISIBLE);
			recordingTimer.schedule(new ShowRecordingClickTimer(showTimer),0,1000);
			save_image_for_local_playback();
			record_close_status = true;
			// The record buttons stay disabled for 5 seconds after either a start or a stop.
			// record_close_status is true for that same window.
			irecord.setEnabled(false);
			irecord_landspace.setEnabled(false);

			record_handler = new Handler();
			record_handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					record_close_status = false;
					irecord.setEnabled(true);
					irecord_landspace.setEnabled(true);
					disconnect.setPressed(false);
					disconnect_landspace.setPressed(false);
				}
			},5000);
			irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
			irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
			record_status = 1;
			Toast.makeText(this,getString(R.string.schedule_disable_record),Toast.LENGTH_LONG).show();
		}
		else{

			showTimer.setVisibility(View.GONE);
			// recordingTimer is only created on the start path, so reaching here with
			// record_status set but no start since creation would throw.
			recordingTimer.cancel();
			record_close_status = true;
			irecord.setEnabled(false);
			irecord_landspace.setEnabled(false);
			record_handler = new Handler();
			record_handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					record_close_status = false;
					irecord.setEnabled(true);
					irecord_landspace.setEnabled(true);
					disconnect.setPressed(false);
					disconnect_landspace.setPressed(false);
				}
			},5000);
			irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
			irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
			record_status = 0;

			Toast.makeText(this,getString(R.string.schedule_stop_record),Toast.LENGTH_LONG).show();


			if(AppUtils.showDialog(this)) {
				onCreateDialog(12).show();
			}
		}
		support_recording support_record = new support_recording();
		support_record.execute(new String[]{cd.camId});
    }

    private void doSnapShot(){
		// Snapshots need external storage. Without it the method only shows a message and returns.
		if(!external_storage_available ){
			Toast.makeText(this, getString(R.string.please_insert_an_sd_card),Toast.LENGTH_SHORT).show();
			return;
		}
		String sf = NewHomeListPage.sdf.format(new Date());
		final String snapshotFileName = snapshotPath+sf+".png";
		subLivePlayer.takePhoto(snapshotFileName);
		Log.i("LiveVideoForRoom", "snapshotFileName = "+snapshotFileName);
		// The media scan is delayed 1.5 s so that takePhoto has time to write the file before it
		// is indexed.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				new MediaScannerNotifier(LiveVideoActivityForRoomCamera.this, snapshotFileName, null);
			}
		}, 1500);
    }

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
	}

	public boolean onDown(MotionEvent event) {
		return false;
	}

	public void onLongPress(MotionEvent event) {}

	@Override
	public void onNothingSelected() {}

	@Override
	public void onPageScrollStateChanged(int i) {}

	@Override
	public void onPageScrolled(int i, float f, int i1) {}

	public boolean onScroll(MotionEvent event, MotionEvent event1, float f, float f1) {
		return false;
	}

    private class GetMobileSettingsTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... para) {
            byte pkt[] = null;
            InetAddress testAddr = null;
            DatagramSocket sock;
            try{
                sock =new DatagramSocket();
                int timeout = 10 * 1000;
                sock.setSoTimeout(timeout);
                // Exactly 9 bytes of the UTF-8 camera id are copied into the request. A shorter id
                // throws ArrayIndexOutOfBoundsException, and any bytes past the ninth are dropped.
                byte camid[] = EncodingUtils.getBytes(para[0], "UTF-8");
                // request for the camera's mobile settings, sent to the local relay
                byte tmp_msg[] = new byte[25];

                tmp_msg[0] = (byte)0xab;
                tmp_msg[1] = (byte)0xcd;

                tmp_msg[2] = (byte)0;
                tmp_msg[3] = (byte)21;

                tmp_msg[4] = (byte)1;

                tmp_msg[5] = (byte)0x2b;
                tmp_msg[6] = (byte)1;
                tmp_msg[7] = (byte)1;

                tmp_msg[8] = (byte)VideoChannelManager.getInstance().getChanel(cd.camId);

                tmp_msg[9] = 2;

                tmp_msg[10] = 10;
                tmp_msg[11] = camid[0];
                tmp_msg[12] = camid[1];
                tmp_msg[13] = camid[2];
                tmp_msg[14] = camid[3];
                tmp_msg[15] = camid[4];
                tmp_msg[16] = camid[5];
                tmp_msg[17] = camid[6];
                tmp_msg[18] = camid[7];
                tmp_msg[19] = camid[8];

                tmp_msg[20] = 0;
                tmp_msg[21] = (byte)3;
                tmp_msg[22] = (byte)1;
                tmp_msg[23] = (byte)0;
                tmp_msg[24] = (byte)0xfe;


                try {
                    testAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dpk = new DatagramPacket(tmp_msg, tmp_msg.length,
                            testAddr, 6037);
                    try {
                        sock.send(dpk);
                        pkt = new byte[1514];
                        DatagramPacket receivedPacket = new DatagramPacket(pkt, pkt.length);
                        sock.receive(receivedPacket);
                        // The socket is closed only on this success path. A timeout or other error
                        // returns without closing it.
                        sock.close();
                        return pkt;
                    } catch (InterruptedIOException iioe) {
                        Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = "+ie.toString());
                        return null;
                    }

                } catch (UnknownHostException uhe) {

                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = "+uhe.toString());
                }
            }catch(SocketException sx){
                Log.e("LiveVideoForRoom", "SocketException = " + sx.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {

            // A null result covers a timeout, a send or receive error, or a socket that could not
            // be created. In all of these the current settings are kept.
            if (result == null) return;
            int r = parseReply(result);
            if (r == 0) {
                msd_get = new MobileSettingsData();
                msd_get.Parse(result);
                fps_camsetting = msd_get.frameRate;
                Log.i("LiveVideoForRoom", "!!!sibo sibo fps = "+fps_camsetting);
                msd_set = msd_get;
                    // This repeats the parse above with the same result, so the final state is the
                    // same as after a single parse.
                    msd_get = new MobileSettingsData();
                    msd_get.Parse(result);
                    fps_camsetting = msd_get.frameRate;
                    Log.i("LiveVideoForRoom", "sibo sibo fps = "+fps_camsetting);
                    msd_set = msd_get;
            }
        }

        int parseReply(byte pkt[]) {
            int idx = 0;
            int retval = 0;
            // Checks run in order, and the first failure returns a negative code: -1 for the magic
            // bytes, -2 for version 1, -3 for message type 44.
            if (pkt[idx++] != (byte)0xab ||
                    pkt[idx++] != (byte)0xcd) {
                Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }
            idx = 4;
            if (pkt[idx++] != 1) {
                Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            if (pkt[idx++] != 44) {
                Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5],
                        4));
                return -3;
            }
            // The length bytes are signed Java bytes here. A byte 3 of 0x80 or more makes the
            // length smaller, or negative, so the loop may end early or not run at all.
            int msg_len = (pkt[2] << 8) + pkt[3];

            int responseCode = 1, failedReason = 1;
            byte modelID = 0;
            // entries are type, length, value
            while (idx < msg_len) {
                switch (pkt[idx]) {
                    case 1:
                        break;
                    case 40:
                        modelID = pkt[idx + 2];
                        break;
                    case 9:
                        responseCode = pkt[idx + 2];
                        break;
                    case 10:
                        failedReason = pkt[idx + 2];
                        break;
                    default:
                        Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[idx]));
                        break;
                }
                idx += Utility.toUnsigned(pkt[idx + 1]) + 2;
            }
            Log.d("LiveVideoForRoom", "Parse done!");
            // Returns 0 only when an entry of type 9 reported 0. Otherwise it returns the type 10
            // reason, which defaults to 1 when that entry is absent. A reason of 0 would read as
            // success to the caller.
            if (responseCode == 0) {
                Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID));
            } else {
                retval = failedReason;
                Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
            }
            return retval;
        }
    }
}
