package com.cydenex.mCamView2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class LiveVideoActivityZ extends FragmentActivity
		implements
			View.OnTouchListener,
			ViewPager.OnPageChangeListener,
			View.OnClickListener,
			NetworkStateReceiver.NetworkStateReceiverListener,
			SVideoPlayer2.SimpleOnGestureListener,
			OnChartValueSelectedListener,
			ZwaveDeviceUpdateListener.LiveUpdateListener {

	public static int settings_channel_number = 13;
	
	Handler mmmHandler = null;

	/**
	 * Returns 0 on success, -1 for a short packet or bad magic, -2 for a wrong version, -3 for a
	 * wrong message type, and otherwise the failure reason.
	 */
	int parseReply(byte[] pkt) { 
		int idx = 0;
		int failedReason = 1;
		int responseCode = 1;
		int modelID = 0;

		if (null == pkt || pkt.length < 7) {
			Log.e("LiveVideoActivityZ", "packet too short");
			return -1;
		}

		if ((pkt[idx]&0xff) != 0xAB || (pkt[idx+1]&0xff) != 0xCD) {
			Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[idx], pkt[idx+1]));
			return -1;
		}

		// message format version must be 1
		if (1 != pkt[6]) {
			Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", pkt[6]));
			return -2;
		}

		// message type must be GSS_MSG_TRANSPARENT_REP (254)
		if (254 != Utility.toUnsigned(pkt[5])) {
			Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
			return -3;
		}
		
		// walk the type/length/value variables after the header
		int len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
		// Each variable is a type byte, a length byte (unsigned), then that many value bytes, so
		// each step advances by length + 2. The walk starts at offset 6, the version byte, which
		// is read as a variable too.
		for (int i = 6; i + 1 < len; ) { 
			switch (pkt[i]) {
			case 10: // failure reason
				if (i + 2 < len) {
					// The reason is read as a signed byte, so values of 0x80 and above come back
					// negative.
					failedReason = pkt[i+2];
				}
				break;

			case 9: // response code: marks success
				responseCode = 0;
				break;

			default:
				Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", pkt[i]));
				break;
			}
			i += Utility.toUnsigned(pkt[i+1]) + 2;
		}
		Log.d("LiveVideoActivityZ", "Parse done!");
		
		if (0 == responseCode) {
			Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", modelID));	
			return 0;
		} else {
			Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			// A reply with no response-code variable returns the failure reason, or 1 when no
			// reason was present. Failure reasons parsed as 0 therefore look like success to the
			// caller.
			return failedReason;
		}
		
	}
	
	public int sendCheckOneCamIDsOnlineStatusRequst(final String camid) {
    	
    	// The send runs on a new thread because network I/O is not allowed on the Android main
    	// thread. The return value is always 0 and says nothing about delivery.
    	new Thread(new Runnable() {
			@Override
			public void run() {
				if (null == camid || 9 != camid.length()) {
					Log.e("LiveVideoActivityZ", "sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9");
					return;
				}
			    byte [] buff = new byte[22];
			    buff[0] = (byte) 0xab;										// magic
			    buff[1] = (byte) 0xcd;
			    buff[2] = 0;												// length
			    buff[3] = (byte) 18;
			    buff[4] = 1;
			    buff[5] = 19;												// message type
			    buff[6] = 1;												// message format version
			    buff[7] = 1;
			    // Only the low 8 bits of the channel number are sent.
			    buff[8] = (byte) settings_channel_number;					// channel
			    buff[9] = 2;
			    buff[10] = 10;
			    // Copies exactly 9 bytes of the id in the platform default charset. Non-ASCII ids
			    // would encode to more than 9 bytes and be cut off.
			    System.arraycopy(camid.getBytes(), 0, buff, 11, 9);		// 9-byte camera id
			    buff[20] = 0;
			    buff[21] = (byte) 0xfe;
		
			    InetAddress serverAddr;
				try {
					String ipaddr = "127.0.0.1";
					serverAddr = InetAddress.getByName(ipaddr);

					DatagramSocket socket;
					try {
						socket = new DatagramSocket();
						DatagramPacket packet = new DatagramPacket(buff, buff.length, serverAddr, 6037);
						try {
							socket.send(packet);
						} catch (IOException ie) {
							Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
						}
						
					} catch (SocketException se) {
						se.printStackTrace();
					}
				} catch (UnknownHostException uhe) {
					Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
				}
			}    		
    	}).start();
	        
	    return 0;
	}
    
	static DatagramSocket socket = null;
	/**
	 * Each audio-control variable posts a message to mmmHandler, which must be set before a packet
	 * with one arrives. Returns the last command found, or -1.
	 */
	int isMicControl(byte [] pkt, int access_code) {
		int audio_command = -1;

		if (null == pkt || pkt.length < 4) {
			return audio_command;
		}

		int len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
		for (int i = 6; i + 1 < len; ) { 
			switch (pkt[i]) {				
			case (byte) 0xB1: // audio control command, forwarded to the handler
				if (i + 2 >= len) {
					break;
				}
				audio_command = pkt[i+2];
				Log.i("ClementDebug", "isMicControl: audio_command = " + audio_command);	
		        Message message = mmmHandler.obtainMessage();
		        message.what = audio_command;
		        message.sendToTarget();
				break;

			default:
				Log.i("ClementDebug", "isMicControl: unknown variable");
				Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", pkt[i]));
				break;
			}
			i += Utility.toUnsigned(pkt[i+1]) + 2;
		}
		
		return audio_command;
	}
	
	public FloatBuffer bufferUtil(float[] coords){ 
		// Uses a direct buffer in native byte order with 4 bytes per float, as OpenGL vertex
		// arrays need. The position is reset to 0 so readers start at the first coordinate.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(coords.length * 4); 
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer(); 
		floatBuffer.put(coords); 
		floatBuffer.position(0); 
		return floatBuffer;
	}	
}
