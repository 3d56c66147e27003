package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

/**
 * Camera Live Video Activity 
 */
public class LiveVideoActivityZ extends FragmentActivity  implements View.OnTouchListener, ViewPager.OnPageChangeListener,  
		View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
	int record_status = 0;
	int ptz_controllable = -1;
	int ptz_supported_level = 0;
	private DatagramSocket sock_6037 = null;
	CameraData cd;
	String path;
	int titleBarHeight = 0;
	float rendered_width = 0;
	float rendered_height = 0;
	float x_shift = 0;
	float swipe_x_min_distance = 0;
	float swipe_y_min_distance = 0;

	private class support_recording extends AsyncTask<String, Void, byte[]> 
	{
		@Override
		protected byte[] doInBackground(String... params) {
			byte[] tPath = EncodingUtils.getAsciiBytes(path);
			byte[] tName = EncodingUtils.getBytes(cd.name, "UTF-8");
			String msgId = params[0];
			int tPathLen = tPath.length;
			int tNameLen = tName.length;
			try {
				byte[] tMsgId = EncodingUtils.getBytes(msgId, "UTF-8");
				sock_6037.setSoTimeout(300);
				// Datagram size: 31 fixed bytes plus the encoded name and path. Example: a 5-byte
				// name and 10-byte path give 46 bytes, length field 42.
				int sLength = tPathLen + 31 + tNameLen;
				byte sBuff[] = new byte[sLength];
				sBuff[0] = (byte)0xAB;
				sBuff[1] = (byte)0xCD;
				sBuff[2] = 0;
				// The length field counts every byte after the first four header bytes. It is a
				// single byte, so datagrams longer than 259 bytes wrap it.
				sBuff[3] = (byte)(sLength - 4);
				sBuff[4] = 1;
				sBuff[5] = (byte)0x39;
				sBuff[6] = 1;
				sBuff[7] = 1;
				sBuff[8] = (byte)VideoChannelManager.getInstance().getChanel(cd.camId);
				sBuff[9] = 2;
				sBuff[10] = 10;
				// Only the first nine bytes of the message id are copied. A shorter id throws
				// ArrayIndexOutOfBoundsException, which is not caught here.
				sBuff[11] = tMsgId[0];
				sBuff[12] = tMsgId[1];
				sBuff[13] = tMsgId[2];
				sBuff[14] = tMsgId[3];
				sBuff[15] = tMsgId[4];
				sBuff[16] = tMsgId[5];
				sBuff[17] = tMsgId[6];
				sBuff[18] = tMsgId[7];
				sBuff[19] = tMsgId[8];
				sBuff[20] = 0;
				sBuff[21] = 20;
				sBuff[22] = 1;
				byte[] bArray =  toByteArray(record_status);
				// Index 3 is taken as the low byte of the status, so only values 0 to 255 are sent
				// as they are.
				sBuff[23] = bArray[3];
				sBuff[24] = (byte)0xB0;
				// Each string field is sent with a length byte that counts its trailing zero,
				// followed by the bytes and that zero.
				sBuff[25] = (byte) (tName.length + 1);
				int idx = 0;
				for (idx = 0; idx < tName.length; idx++)
				{
					sBuff[26+idx] = tName[idx];
				}
				// After the loop idx equals tName.length, so the terminator lands just after the
				// last name byte.
				sBuff[26+idx] = 0;
				sBuff[27+idx] = 0x44;
				sBuff[28+idx] = (byte) (tPath.length + 1);
				for (int i = 0; i < tPath.length; i++)
				{
					sBuff[29+i+idx] = tPath[i];
				}
				sBuff[29+tPath.length+idx] = 0;
				// 0xFE closes every datagram sent to port 6037, including the two-way audio one.
				sBuff[30+tPath.length+idx] = (byte)0xFE;
				try {
					InetAddress waddr = InetAddress.getByName("127.0.0.1");
					// Sent over UDP to the loopback port 6037. Nothing is read back, so the 300 ms
					// timeout set above does not apply to this send.
					DatagramPacket wdp = new DatagramPacket(sBuff, sLength, waddr, 6037);
					try {
						sock_6037.send(wdp);
					} catch (InterruptedIOException wsie) {
					} catch (IOException wie) {
						Log.e("LiveVideoActivityZ", "IOException, ie = " + wie.toString());
					}
				} catch (UnknownHostException wuhe) {
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + wuhe.toString());
				}
			} catch (SocketException wse) {
				Log.e("LiveVideoActivityZ", "SocketException = " + wse.toString());
            } catch (NullPointerException wnpe) {
            	Log.e("LiveVideoActivityZ", "NullPointerException = " + wnpe.toString());
            }
			// Both tasks always return null. Their result carries nothing.
			return null;
		}
	}
	
	int audio_command_control = -1;
	private class support_two_way extends AsyncTask<String, Void, byte[]> 
	{
		@Override
		protected byte[] doInBackground(String... params) {
			try {
				sock_6037.setSoTimeout(300);
				// Fixed 13-byte packet with a one-byte audio control value, so the length field is
				// 9.
				int sLength = 13;
				byte sBuff[] = new byte[sLength];
				sBuff[0] = (byte)0xAB;
				sBuff[1] = (byte)0xCD;
				sBuff[2] = 0;
				sBuff[3] = (byte)(sLength - 4);
				sBuff[4] = 1;
				sBuff[5] = (byte)0x8e;
				sBuff[6] = 1;
				sBuff[7] = 1;
				sBuff[8] = (byte)VideoChannelManager.getInstance().getChanel(cd.camId);
				sBuff[9] = (byte)0xB1;
				sBuff[10] = 1;
				byte[] bArray =  toByteArray(audio_command_control);
				// The control value starts at -1, so sending it unchanged puts 0xFF on the wire.
				sBuff[11] = bArray[3];
				sBuff[12] = (byte)0xFE;
				try {
					InetAddress waddr = InetAddress.getByName("127.0.0.1");
					DatagramPacket wdp = new DatagramPacket(sBuff, sLength, waddr, 6037);
					try {
						sock_6037.send(wdp);
					} catch (InterruptedIOException wsie) {
					} catch (IOException wie) {
						Log.e("LiveVideoActivityZ", "IOException, ie = " + wie.toString());
					}
				} catch (UnknownHostException wuhe) {
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + wuhe.toString());
				}
			} catch (NullPointerException wnpe) {
            	Log.e("LiveVideoActivityZ", "NullPointerException = " + wnpe.toString());
            } catch (SocketException wse) {
				Log.e("LiveVideoActivityZ", "SocketException = " + wse.toString());
            }
			return null;
		}
	}
	
	float x_delta_abs = 0;
	float y_delta_abs = 0;
	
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
		@SuppressWarnings("unused")
		GestureDetector gDetector = null;
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			Log.i("LiveVideoActivityZ", "onFling");
			// A level of 0 or a controllable flag of 0 rejects the gesture. The initial -1 flag
			// still lets flings through.
			if (ptz_supported_level == 0 || ptz_controllable == 0) {
				Log.e("LiveVideoActivityZ", "Camera doesn't support PTZ or not controllable");
				return false;
			}
			try {
				e1_x = e1.getX();
		        e1_y = e1.getY();
		        Log.e("LiveVideoActivityZ", "titleBarHeight = " + titleBarHeight);
				// Flings that start outside the horizontal span of the rendered video are ignored.
				// The vertical position is not checked.
				if (e1_x < x_shift) {
					Log.e("LiveVideoActivityZ", String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
					return false;
				} else if (e1_x > x_shift + rendered_width) {
					Log.e("LiveVideoActivityZ", String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
					return false;
				}
				
				e2_x = e2.getX();
				e2_y = e2.getY();
				Log.e("LiveVideoActivityZ", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", e1_x, e1_y, e2_x, e2_y));
				x_delta = e2_x - e1_x;
		        y_delta = e2_y - e1_y;
		        x_delta_abs = Math.abs(x_delta);
		        y_delta_abs = Math.abs(y_delta);
		        // A fling is dropped only when it is short on both axes. Enough distance on either
		        // axis is accepted.
		        if (x_delta_abs < swipe_x_min_distance && y_delta_abs < swipe_y_min_distance) {
		        	Log.e("LiveVideoActivityZ", "moved distance too small, ignore!");
		        	return false;
		        }
		        direction = 5;
		        speed = 1; // 0 = slow, 1 = middle, 2 = fast
		        // The dominant axis picks the direction. Ties go to the horizontal axis.
		        if (x_delta_abs >= y_delta_abs) {
		        	if (x_delta > 0) {
			        	/* drag right */
			        	direction = 8;
			        } else {
			        	/* drag left */
			        	direction = 9;
			        }
		        	oneThirdOf_renderedWidth = rendered_width / 3;
		        	// Speed grows with the drag's share of the rendered size. For a 900 px width,
		        	// drags under 300 px give 0, under 600 give 1, and longer ones give 2.
		        	if (x_delta_abs < oneThirdOf_renderedWidth) {
		        		speed = 0;
		        	} else if (x_delta_abs < 2 * oneThirdOf_renderedWidth) {
		        		speed = 1;
		        	} else {
		        		speed = 2;
		        	}
		        } else {
			        if (y_delta > 0) {
			        	/* drag down */
			        	direction = 6;
			        } else {
			        	/* drag up */
			        	direction = 7;
			        }
			        oneThirdOf_renderedHeight = rendered_height / 3;
			        if (y_delta_abs < oneThirdOf_renderedHeight) {
		        		speed = 0;
		        	} else if (y_delta_abs < 2* oneThirdOf_renderedHeight) {
		        		speed = 1;
		        	} else {
		        		speed = 2;
		        	}
		        }			
		        panTiltCamear(direction, speed);
			} catch (Exception e) {
			}
			// Returning false leaves the event unconsumed even after a PTZ command is sent. Any
			// exception during handling is ignored.
			return false;
		}
	}
}
