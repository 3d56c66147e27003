/*
 * Builds a fixed-layout UDP command for the camera in cd, containing its uid, account and
 * password, sends it to port 6037 on the loopback address, and passes the reply or null to the
 * Callback. onPreExecute reads the fixed-IP settings into fields, and doInBackground uses those
 * fields afterwards. Unlike the list-based tasks, the bytes are written straight into an array at
 * computed offsets.
 */
package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AppUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.apache.http.util.EncodingUtils;

public class OtherSettingRebootTask  extends AsyncTask<String, Void, byte[]>{
	private Callback mCallBack;
	CameraData cd;
	private final String _TAG = "OtherSettingRebootTask";	
	String[] Admin_data = new String[2];
	private boolean needAddFixedIp = false;
	private int fixedIp;
	
	public OtherSettingRebootTask(CameraData cd1) {
		cd = cd1;
	}
	
	public OtherSettingRebootTask(CameraData cd1, Callback callBack) {
		cd = cd1;
		mCallBack = callBack;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mCallBack.onPreExecute();
		
		// Read here, before doInBackground starts, which then uses only these two fields.
		needAddFixedIp = AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cd.camId)>0;
		fixedIp = (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cd.camId);
	}
	

	@Override
	protected byte[] doInBackground(String... params) {
		Admin_data[0] = cd.save_account;
		Admin_data[1] = cd.save_password;
		
		DatagramSocket sock = null;
		try {
			sock = new DatagramSocket();
			sock.setSoTimeout(20000);
			
			byte[] uid, account, password;
			// camId must encode to at least nine bytes: indices 0 to 8 are copied below, and a
			// shorter id throws ArrayIndexOutOfBoundsException, which is not caught here.
			uid = EncodingUtils.getBytes(cd.camId, "UTF-8");
			account = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
			password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
			
			// 34 fixed bytes plus account and password; a 5-byte account and a 4-byte password
			// give 43 bytes, with the tail at index 42.
			byte[] txbuf = new byte[account.length + password.length + 34];
			txbuf[0] = (byte) 0xab;
			txbuf[1] = (byte) 0xcd;
			txbuf[2] = (byte) 0x00;
			// Only the low byte of length - 4 is written, and byte 2 stays 0; 43 bytes give 39.
			txbuf[3] = (byte) (txbuf.length-4);
			txbuf[4] = (byte) 0x01;
			txbuf[5] = (byte) 0x84;

			txbuf[6] = (byte) 0x01;
			txbuf[7] = (byte) 0x01;
			txbuf[8] = (byte) 0x01;
			txbuf[9] = (byte) 0x02;

			txbuf[10] = (byte) 0x0A;
			txbuf[11] = uid[0];
			txbuf[12] = uid[1]; 
			txbuf[13] = uid[2]; 
			txbuf[14] = uid[3]; 
			txbuf[15] = uid[4]; 
			txbuf[16] = uid[5];
			txbuf[17] = uid[6];
			txbuf[18] = uid[7];
			txbuf[19] = uid[8]; 
			txbuf[20] = (byte) 0x00;

			// Account block: 0x0E, the length including the terminator, the bytes, then 0. A
			// 5-byte account spans indices 21 to 28, and every later offset shifts by the account
			// length.
			txbuf[21] = (byte) 0x0E;
			txbuf[22] = (byte) (account.length + 1);
			for (int i = 0; i < account.length; i++)
				txbuf[23 + i] = account[i];
			txbuf[23 + account.length] = (byte) 0x00;

			txbuf[24 + account.length] = (byte) 0x0F;
			txbuf[25 + account.length] = (byte) (password.length + 1);
			for (int i = 0; i < password.length; i++)
				txbuf[26 + account.length + i] = password[i];
			txbuf[26 + account.length + password.length] = (byte) 0x00;

			txbuf[27 + account.length + password.length] = (byte) 0x6f;
			txbuf[28 + account.length + password.length] = (byte) 0x04;
			txbuf[29 + account.length + password.length] = (byte) 0x00;
			txbuf[30 + account.length + password.length] = (byte) 0x00;
			txbuf[31 + account.length + password.length] = (byte) 0x00;
			txbuf[32 + account.length + password.length] = (byte) 0x00;

			// Tail
			txbuf[33 + account.length + password.length] = (byte) 0xfe;
			if(needAddFixedIp){
				// The packet to send is the array that addFixedIp returns, and the send uses
				// txbuf.length, so a changed size is carried through.
				txbuf = AppUtils.addFixedIp(false, txbuf, fixedIp);
			}
			
			InetAddress t_ip = null;
			byte rxbuf[] = null;
			try {
				t_ip = InetAddress.getByName("127.0.0.1");
				DatagramPacket dpk = new DatagramPacket(txbuf, txbuf.length, t_ip, 6037);
				try {
					sock.send(dpk);
					// Set Recv Data
					rxbuf = new byte[1514];
					DatagramPacket drk = new DatagramPacket(rxbuf, 1514);
					// Waits up to 20 seconds and returns the whole 1514-byte buffer, padded with
					// zeros past the reply.
					sock.receive(drk);
					sock.close();
					return rxbuf;

				} catch (java.io.InterruptedIOException iioe) {
					// A timeout is logged and the method returns null.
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
	
	public interface Callback{
		void onPreExecute();
		void onPostExecute(byte[] result);
	}

}
