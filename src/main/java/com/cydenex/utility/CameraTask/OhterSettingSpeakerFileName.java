/*
 * Builds a framed UDP command that carries a four-byte big-endian file size followed by the ASCII
 * path /mnt/mtd/record.mu, sends it to port 6037 on the loopback address, and passes the reply to
 * a Callback. setSizeData must be called before execute, or the size field is zero. doInBackground
 * assembles the packet in the static ByteArrayList.list, so it must not overlap with another task
 * that uses the same list. The reply, or null on a socket failure or timeout, is logged byte by
 * byte and then handed on.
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

import org.apache.http.util.EncodingUtils;

public class OhterSettingSpeakerFileName extends AsyncTask<String, Void, byte[]> {
	private static final String _TAG = "SpeakerFileNameTask";
	 CameraData cd;
	 private Callback mCallBack;
	 String[] Admin_data = new String[2]; 
	 int recodeSize;
	 /**
	  * Collects the entries written by addMsg; doInBackground converts them to an int array and
	  * emits them under subkey 0xf9.
	  */
	 ArrayList send_cmd_data_array = new ArrayList(); 

	public OhterSettingSpeakerFileName(CameraData cd1,Callback callBack) {
	     cd = cd1; 
	     mCallBack=callBack;
	}	

	// 傳遞檔案大小
	public void setSizeData(int fileSizeByteByte) {
		recodeSize=fileSizeByteByte;		 
	}
	 
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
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
			// Resetting the shared static list drops bytes left from an earlier packet; every
			// later add2 call and the length patch act on this list.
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
			
			// Example: a size of 1000 gives 00 00 03 E8.
			byte[] sizeData = toByteArray(recodeSize);
			String path="/mnt/mtd/record.mu";
			byte[] byte_path = EncodingUtils.getAsciiBytes(path);
		    
			// Size bytes first, then the path bytes: 4 + 18 = 22 bytes for this path.
			byte[] pathData= new byte[sizeData.length+byte_path.length];
			for(int i=0;i<pathData.length;i++){
				if (i < sizeData.length) {
					pathData[i] = sizeData[i];
				} else {
					pathData[i] = byte_path[i - sizeData.length];
				}

			}
			// With false no terminator is added, so the entry is 0, 0x78, 0, 22 followed by the 22
			// bytes.
			addMsg(0x78, pathData,false);
		 
			ByteArrayList.add2(
					0xf9,
					com.google.common.primitives.Ints
							.toArray(send_cmd_data_array),
					com.google.common.primitives.Ints
							.toArray(send_cmd_data_array).length);
			
			
			// The 0x0b subkey is added only when the fixed-IP option for this camera is above
			// zero.
			if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),Target)>0)
				ByteArrayList.add2(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), Target));
				
			
			// Tail
			ByteArrayList.list.add((byte) 0xfe);
			int pkLen = ByteArrayList.list.size();
			// Bytes 2 and 3 hold pkLen - 4 big-endian, the count after the first four bytes; for
			// pkLen 300 they become 0x01 and 0x28.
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

					// Blocks for up to the 20-second timeout; the whole 1514-byte buffer is
					// returned even if the reply is shorter, so trailing bytes stay zero.
					sock.receive(drk);
					sock.close();
					return rxbuf;

				} catch (java.io.InterruptedIOException iioe) {
					// A timeout ends here and the method falls through to return null.
					Log.i(_TAG, "sock.receive timeout!!!");

				} catch (java.io.IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
				}

			} catch (java.net.UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			}
		} catch (java.net.SocketException se) {
			Log.e(_TAG, "SocketException = " + se.toString());
			return null;

		} finally {

			if (sock != null) {
				sock.close();
			}

		}
		return null;
	}

	@Override
	protected void onPostExecute(byte[] result) {
		if (result != null) {
			for(int i=0;i<result.length;i++){
			    Log.e(_TAG, i + "  " +  String.format("0x%x", result[i]));	 
			}
		}
		mCallBack.onPostExecute(result);
	}
	
	 
	
	public interface Callback {
		void onPreExecute(); 
		void onPostExecute(byte[]result);
	}

	/**
	 * Appends 0, the command, 0, a length, then the data. An empty array becomes length 1 with a
	 * single 0; with is_last_data the length counts an extra trailing 0. Data bytes are boxed as
	 * Byte, so Ints.toArray later turns values above 0x7f into negative ints.
	 */
	public void addMsg(int a, byte[] barray, boolean is_last_data) {
		send_cmd_data_array.add(0);
		send_cmd_data_array.add(a);// main cmd
		send_cmd_data_array.add(0);
		if (barray.length == 0) {
			send_cmd_data_array.add(1);
			send_cmd_data_array.add(0);
		} else {
			if (is_last_data){
				send_cmd_data_array.add(barray.length+1);
				for (int i = 0; i < barray.length; i++) {
					send_cmd_data_array.add(barray[i]);
				}
				send_cmd_data_array.add(0);
			}
			else{
				send_cmd_data_array.add(barray.length);
				for (int i = 0; i < barray.length; i++) {
					send_cmd_data_array.add(barray[i]);
				}
			}
		}
	}

	// 將int轉成陣列
	public byte[] toByteArray(int iSource) {
		byte[] bLocalArr = new byte[4];
		// Works from index 3 down, taking the low byte each pass, so the result is big-endian.
		for (int i = 3; i > -1; i--) {
			bLocalArr[i] = new Integer(iSource & 0xFF).byteValue();
			iSource >>= 8;
		}
		return bLocalArr;
	}
}
