/*
 * Sends a block of speaker data to port 6037 on the loopback address in the same framed UDP
 * command layout and returns the reply through a Callback. addMsg wraps the constructor's array as
 * command 0x79, and that entry is emitted under subkey 0xf9. The packet is assembled in the static
 * ByteArrayList.list, so building it must not overlap with another task using that list. A null
 * result means the socket could not be opened, the send failed, or no reply came within 20
 * seconds.
 */
package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

public class OhterSettingSpeakerSendData extends AsyncTask<String, Void, byte[]> {
	 CameraData cd;
	private Callback mCallBack;
	String[] Admin_data = new String[2];
	private static final String _TAG = "SpeakerSendDataTask";
	 int finalDataFlag = 0;
	 int offset;
	 int fd;
	 byte[] sendData;
	ArrayList send_cmd_data_array = new ArrayList();
	byte[] speakerData;
	  
	/**
	 * The array is kept as given and read only when doInBackground runs.
	 */
	public OhterSettingSpeakerSendData(CameraData cd1,byte[] data12, Callback callBack) {
		cd = cd1;
		mCallBack=callBack;
	 
		sendData=data12;
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		Log.e(_TAG, "onPreExecute");
		mCallBack.onPreExecute();
	}
	 

	@Override
	protected byte[] doInBackground(String... params) {

		int[] rerr = { 0, 0 };

		Admin_data[0] = cd.save_account;
		Admin_data[1] = cd.save_password;
		String Target = cd.camId; 
		byte rxbuf[] = null;
		DatagramSocket sock = null;
		try {
			sock = new DatagramSocket();
			sock.setSoTimeout(20000);
			// Clears the shared static list so that no bytes from an earlier packet remain before
			// the header is written.
			ByteArrayList.list = new ArrayList();
			// Header
			ByteArrayList.list.add((byte) 0xab);
			ByteArrayList.list.add((byte) 0xcd);
			ByteArrayList.list.add((byte) 0x00);
			ByteArrayList.list.add((byte) 0x00);// two byte Len add in last
			ByteArrayList.list.add((byte) 0x02);
			// Msg
			// Main key
			ByteArrayList.add2(0xfd);
			// SubKey
			ByteArrayList.add2(0x01, rerr, 1);
			ByteArrayList.add2(0x02, Target); // uid
			ByteArrayList.add2(0x0e, Admin_data[0]); // account
			ByteArrayList.add2(0x0f, Admin_data[1]); // password
			ByteArrayList.add2(0xf8, new int[]{1,0,0,0,0}, 5); // Subkey Num of Value
			
			addMsg(0x79, sendData,false);
			
			
			ByteArrayList.add2(
					0xf9,
					com.google.common.primitives.Ints
							.toArray(send_cmd_data_array),
					com.google.common.primitives.Ints
							.toArray(send_cmd_data_array).length);

			if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),Target)>0)
				ByteArrayList.add2(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), Target));

			// Tail
			ByteArrayList.list.add((byte) 0xfe);
			int pkLen = ByteArrayList.list.size();
			// Length of everything after the first four bytes, big-endian: for pkLen 600, 596
			// gives 0x02 and 0x54.
			ByteArrayList.list.set(2, (byte) ((pkLen - 4) >> 8));
			ByteArrayList.list.set(3, (byte) (pkLen - 4));
			byte[] txbuf = ByteArrayList.getByteArray();
			Log.i(_TAG, "info pkt Len =" + pkLen);

			InetAddress t_ip = null;
			rxbuf = null;
			try {
				t_ip = InetAddress.getByName("127.0.0.1");
				DatagramPacket dpk = new DatagramPacket(txbuf, pkLen, t_ip,
						6037);
				try {
					sock.send(dpk);
					// Set Recv Data
					rxbuf = new byte[1514];
					DatagramPacket drk = new DatagramPacket(rxbuf, 1514);

					// The full 1514-byte buffer is returned whatever the reply length, and unused
					// bytes stay zero.
					sock.receive(drk);
					sock.close();
					return rxbuf;

				} catch (java.io.InterruptedIOException iioe) {
					// Reached after 20 seconds without a reply; the method then returns null.
					Log.i(_TAG, "sock.receive timeout!!!");

				} catch (java.io.IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				}

			} catch (java.net.UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			}
		} catch (java.net.SocketException se) {
			Log.e(_TAG, "SocketException = " + se.toString());

		} finally {

			if (sock != null) {
				sock.close();
			}

		}
		return null;
	}

	@Override
	protected void onPostExecute(byte[] result) {
		mCallBack.onPostExecute(result);
	}

	public void addMsg(int a, byte[] barray, boolean is_last_data) {
		Log.e(_TAG, "barray.length = "+barray.length);
		send_cmd_data_array.add(0);
		send_cmd_data_array.add(a);// main cmd
		 
		// The length is split into two entries, the number of whole 256s and the remainder: 600
		// bytes give 2 and 88, and arrays up to 65535 bytes keep each part below 256.
		int num256=barray.length/256;
		int remainder=barray.length%256;
		
		send_cmd_data_array.add(num256);
		// An empty array yields 0, command, 0, 1, 0.
		if (barray.length == 0) {
			send_cmd_data_array.add(1);
			send_cmd_data_array.add(0);
		} else {
			if (is_last_data){
				// The remainder is raised by one to count the 0 appended after the data.
				send_cmd_data_array.add(remainder+1);
				for (int i = 0; i < barray.length; i++) {
					send_cmd_data_array.add(barray[i]);
				}
				send_cmd_data_array.add(0);
			}
			else{
				send_cmd_data_array.add(remainder);
				for (int i = 0; i < barray.length; i++) {
					send_cmd_data_array.add(barray[i]);
				}
			}
		}
	}
	 
	
	public interface Callback {
		void onPreExecute(); 
		void onPostExecute(byte[]result);
	}
}
