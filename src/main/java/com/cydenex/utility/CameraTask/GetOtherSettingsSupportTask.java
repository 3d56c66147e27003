package com.cydenex.utility.CameraTask;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class GetOtherSettingsSupportTask extends AsyncTask<CameraData, Void, byte[]> {
	private final String _TAG = "GetOtherSettingsSupTask";

	private static Context mContext;
	private static Handler mHandler;
	private CameraData cd;
	public final static int PARSE_START = 41;
	public final static int PARSE_DONE = 42;
	public final static int PARSE_FAIL = 43;
	/**
	 * Shared by every task. It is reset to 1 only when PARSE_FAIL with arg1 8 is posted, not after
	 * a success, so a success on the retry leaves 0 and the next failure of any task fails at
	 * once.
	 */
	private static int resend_count = 1;


	@Override
	protected void onPreExecute() {
		startTask();
		Log.e(_TAG, "Start GetOtherSettingsSupportTask");
	}

	@Override
	protected byte[] doInBackground(CameraData... param) {
		DatagramSocket socket = null;

		Byte failValue = 0;
		// Written on the worker thread and read in onPostExecute; AsyncTask makes such writes
		// visible there.
		cd = param[0];		
		
		String camId = param[0].camId;
		try {

			socket = new DatagramSocket();
			socket.setSoTimeout(10000);
			ByteArrayList.list = new ArrayList<Byte>();
			ByteArrayList.list.add((byte)0xAB);
			ByteArrayList.list.add((byte)0xCD);
			ByteArrayList.list.add(failValue);		//payload length
			ByteArrayList.list.add(failValue);
			ByteArrayList.list.add((byte)0x01);
			ByteArrayList.list.add((byte)0x58);
			ByteArrayList.list.add((byte)0x01);
			ByteArrayList.list.add((byte)0x01);
			ByteArrayList.list.add((byte)0x01);
			ByteArrayList.add(2, camId);
			ByteArrayList.add(14, param[0].save_account);
			ByteArrayList.add(15, param[0].save_password);

			// 检查当前设备是否支持静态IP参数
			if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
				ByteArrayList.add(11, (int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId));
			}

			ByteArrayList.list.add((byte)0xFE);

			int packetLength = ByteArrayList.list.size();
			// Only the low length byte is set, to the size minus the four header bytes: a 40-byte
			// packet stores 36, and byte 2 stays 0.
			ByteArrayList.list.set(3, (byte)(packetLength - 4));

			byte[] packet = ByteArrayList.getByteArray();
			InetAddress localhostAddress;
			try {
				localhostAddress = InetAddress.getByName("127.0.0.1");
				DatagramPacket dp = new DatagramPacket(packet , packetLength, localhostAddress, 6037);
				try {
					socket.send(dp);
					// The whole buffer is returned whatever the datagram's length, so parseReply
					// relies on the length field inside the packet. A timeout or I/O error falls
					// through to return null.
					byte[] bydata = new byte[1514];
					DatagramPacket recv = new DatagramPacket(bydata, bydata.length);
					socket.receive(recv);
					socket.close();
					return bydata;
				} catch (InterruptedIOException e) {
					Log.i(_TAG, "sock.receive timeout!!!");
				} catch (IOException e) {
					Log.e(_TAG, "IOException, ie = "+e.toString());
				}				
			} catch (UnknownHostException e) {
				Log.e(_TAG, "UnknownHostException, uhe = "+e.toString());
			}

		} catch (SocketException e) {
			Log.e(_TAG, "SocketException = "+e.toString());
		} finally {
			if (socket != null)
				socket.close();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(byte[] result) {
		// With resend_count at 1, a first failure (no reply, or any reason but 26) lowers it to 0
		// and runs a new task with the same cd; a second failure sees 0, posts PARSE_FAIL with
		// arg1 8 and resets it to 1. Reason 26 never retries: PARSE_FAIL with arg1 4 is posted
		// only when the dialog's OK is pressed.
		Message msg = new Message();
		// handle reply of netdata
		if (null != result) {
			int failedReason = -1;
			failedReason = parseReply(result);						
			if (0 == failedReason) {
				msg.what = PARSE_DONE;
				Bundle cameraInfo = new Bundle();
				cameraInfo.putSerializable("Cam", cd);
				msg.setData(cameraInfo);
				mHandler.sendMessage(msg);				
			} else {	                		
				// errId only chooses the string id that is logged below.
				int errId = R.string.getsettings_get_Other_settings_failed;
				switch (failedReason) {
		            case 4:
		            	errId = R.string.settings_updated_failed;
		            	break;
		            case 5:
		            	errId = R.string.get_zwave_info_failed;
		            	break;
		            case 26:
		            	errId = R.string.usernameerror;
		            	break;
		        }						
				Log.e(_TAG, "Faield reason = "+failedReason+". errId = "+errId+", on GetOtherSettingsSupportTask");

				if(failedReason == 26){
					MsgDialog dialog = new MsgDialog(mContext, R.string.error, R.string.usernameerror, false, R.string.ok, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Message msg = new Message();
							msg.what = PARSE_FAIL;
							msg.arg1 = 4;
							mHandler.sendMessage(msg);
						}
					});
					// If showing fails, the exception is logged and no PARSE_FAIL is posted for
					// this task.
					try {					
						dialog.Show();
					} catch (WindowManager.BadTokenException e) {
						Log.i(_TAG, e.toString());
					} catch (IllegalArgumentException e) {
						Log.i(_TAG, e.toString());
					} catch (NullPointerException e) {
						Log.i(_TAG, e.toString());
					}	
				}else{
					if (resend_count == 0) {
						try{												
							msg.what = PARSE_FAIL;
							msg.arg1 = 8;
							resend_count = 1;
							mHandler.sendMessage(msg);
						} catch (IllegalArgumentException iae) {
							Log.i(_TAG, iae.toString());
						} catch (NullPointerException npe) {
							Log.i(_TAG, npe.toString());
						} catch (WindowManager.BadTokenException wbe) {
							Log.i(_TAG, wbe.toString());
						}		    
					} else {
						resend_count--;
						if (resend_count < 0) {
							try {
								msg.what = PARSE_FAIL;
								msg.arg1 = 8;
								resend_count = 1;
								mHandler.sendMessage(msg);
							} catch (WindowManager.BadTokenException wbe) {
							}
							resend_count = 1;
						} else {
							// The new task runs its own onPreExecute, so the handler receives
							// PARSE_START again.
							GetOtherSettingsSupportTask get_other_settings_com_res = new GetOtherSettingsSupportTask();
							get_other_settings_com_res.execute(cd);
						}
					}
				}				
			}
		} else {
			if (resend_count == 0) {		
				try {			
					msg.what = PARSE_FAIL;
					msg.arg1 = 8;
					resend_count = 1;
					mHandler.sendMessage(msg);
				} catch (IllegalArgumentException iae) {
					Log.i(_TAG, iae.toString());
				} catch (NullPointerException npe) {
					Log.i(_TAG, npe.toString());
				} catch (WindowManager.BadTokenException wbe) {
					Log.i(_TAG, wbe.toString());
				}
			} else {
			    resend_count--;			    
				GetOtherSettingsSupportTask get_other_settings_com_res = new GetOtherSettingsSupportTask();
				get_other_settings_com_res.execute(cd);
			}
		}				
	}
	
	/**
	 * Returns -1, -2 or -3 for a wrong magic, format version or message type, 0 when the
	 * responseCode entry is 0, and otherwise the failedReason entry, which stays 1 when the reply
	 * has none.
	 */
	int parseReply(byte[] pkt) {
		int pos = 0;		
		byte responseCode = 1, failedReason = 1;
		byte modelID = 0;
		
		if ((pkt[0] != (byte)0xAB) || (pkt[1] != (byte)0xCD)) {
			Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}
		
		if (1 != pkt[4]) {
		    Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
		    return -2;
		}

		if (89 != Utility.toUnsigned(pkt[5])) {
			Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
					pkt[5], 89));
			return -3;			
		}

		int packet_len = 0;
		// Big-endian 16-bit length from bytes 2 and 3.
		packet_len = Utility.toUnsigned(pkt[2]) << 8;
		packet_len = packet_len + Utility.toUnsigned(pkt[3]);

		pos = 5 + 1;

		// Each entry: type byte, length byte, then the value bytes
		while (pos < packet_len) {
			// The walk starts at byte 6 and each entry advances by its length plus 2; entry 9,1,0
			// at position 6 sets responseCode to 0 and moves to position 9. Other types are
			// skipped by their length.
			switch (pkt[pos]) {
				case 9:
					responseCode = (byte)pkt[pos + 2];
					break;
				case 10:
					failedReason = (byte)pkt[pos + 2];
					break;
				case 40:
					modelID = (byte)pkt[pos + 1 + 1];
					break;
			}
			int tlen = Utility.toUnsigned(pkt[pos + 1]);
			pos = pos + tlen + 2;
		}
		
		Log.d(_TAG, "Parse done!");
		
		if (responseCode == 0) {
			Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
			return 0;
		} else {
			Log.e(_TAG, String.format("zwave responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;
		}
	}
	
	/**
	 * A missing handler's NullPointerException is caught here, so the task still runs.
	 */
	private void startTask() {
		try {
			Message msg = new Message();
			msg.what = PARSE_START;
			mHandler.sendMessage(msg);
		} catch (IllegalArgumentException iae) {
			Log.i(_TAG, iae.toString());
		} catch (NullPointerException npe) {
			Log.i(_TAG, npe.toString());
		} catch (WindowManager.BadTokenException wbe) {
			Log.i(_TAG, wbe.toString());
		}
	}
	
	/**
	 * Both setters write static fields and return this so they can be chained before execute.
	 */
	public GetOtherSettingsSupportTask setContext(Context context) {
		mContext = context;
		return this;
	}

	public GetOtherSettingsSupportTask setHandler(Handler handle) {
		mHandler = handle;
		return this;
	}
}
