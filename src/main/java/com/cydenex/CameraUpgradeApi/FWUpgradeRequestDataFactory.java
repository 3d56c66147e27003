/*
 * Builds request packets for recording settings and firmware upgrades. The two recording methods
 * fill a TLVArray and wrap it in a GSScMessage of type -3, in the same layout as the
 * backup-restore requests but with 9 under tag 0x0001. The three upgrade methods write the packet
 * by hand into a 500-byte ByteBuffer: the 0xABCD marker, a two-byte length placeholder and header
 * bytes come first. Then follow fields of one-byte tag, one-byte length and value, with strings
 * ending in a zero byte, an optional tag 11 when AppUtils reports a fixed-ipfun option, and 0xFE
 * last. Each method then copies out the written bytes and patches the length into bytes 2 and 3.
 */
package com.cydenex.CameraUpgradeApi;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.AppUtils;

import java.nio.ByteBuffer;

public class FWUpgradeRequestDataFactory {

	public static byte[] getRecordingStatus(String devUid, String username,String password) {
		TLVArray array = new TLVArray();
		
		byte[] type = new byte[] { 0, 0, 0, 0, 0 };// 0:get
		
		array.add(new TLV(0x0001, 9, TLV.VERSION.TWO)); //SID 
		array.add(new TLV(0x0002, devUid, TLV.VERSION.TWO)); //UUID
		array.add(new TLV(0xE, username, TLV.VERSION.TWO)); // username
		array.add(new TLV(0xF, password, TLV.VERSION.TWO)); // password
		array.add(new TLV(0xF8, type, TLV.VERSION.TWO)); // type
		
		TLVArray subArray = new TLVArray();
		// A get names both tags with value 0, while setRecordingStatus may leave either out.
		subArray.add(new TLV(0x00033, 0, TLV.VERSION.TWO)); // record_mode:0
		subArray.add(new TLV(0x0005A, 0, TLV.VERSION.TWO)); // motion detection

		
		array.add(new TLV(0xF9, subArray.toByteArray(), TLV.VERSION.TWO));
		
		if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),devUid) > 0)
			array.add(new TLV(0x0B, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),devUid), TLV.VERSION.TWO)); // fixed ip fun.
		array.add(new TLV(0xFE, 0, TLV.VERSION.TWO)); // terminal
		GSScMessage msg = new GSScMessage((byte) -3, array);
		return msg.toByteArray();
	}
	
	public static byte[] setRecordingStatus(String devUid, String username,String password, int actionMode, int motionDetection) {
		TLVArray array = new TLVArray();
		
		byte[] type = new byte[] { 1, 0, 0, 0, 0 };// 1:set
		
		array.add(new TLV(0x0001, 9, TLV.VERSION.TWO)); //SID 
		array.add(new TLV(0x0002, devUid, TLV.VERSION.TWO)); //UUID 
		array.add(new TLV(0xE, username, TLV.VERSION.TWO)); // username 
		array.add(new TLV(0xF, password, TLV.VERSION.TWO)); // password 
		array.add(new TLV(0xF8, type, TLV.VERSION.TWO)); // type 


		// -1 leaves the value unchanged
		TLVArray subArray = new TLVArray();
		// If both arguments are -1, tag 0xF9 is still sent, holding whatever an empty TLVArray
		// serializes to.
		if(actionMode != -1) {
			subArray.add(new TLV(0x00033, actionMode, TLV.VERSION.TWO)); // record mode
		}
		if(motionDetection != -1) {
			subArray.add(new TLV(0x0005A, motionDetection, TLV.VERSION.TWO)); // motion detection
		}
		
		array.add(new TLV(0xF9, subArray.toByteArray(), TLV.VERSION.TWO));
		
		if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),devUid) > 0)
			array.add(new TLV(0x0B, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),devUid), TLV.VERSION.TWO)); // fixed ip fun.
		array.add(new TLV(0xFE, 0, TLV.VERSION.TWO)); // terminal
		GSScMessage msg = new GSScMessage((byte) -3, array);
		return msg.toByteArray();
	}

	
	/**
	 * Firmware upgrade request for the version named by fwVersion, which goes under tag 246 as a
	 * zero-terminated string.
	 */
	public static byte[] generateUpgradeFWRequest(String devUid, String username, String password, String fwVersion){
		// 500 bytes is the fixed capacity; fields that together exceed it throw
		// BufferOverflowException before anything is returned.
		ByteBuffer buf = ByteBuffer.allocate(500);
		
		// ByteBuffer is big-endian by default, so the marker is written as 0xAB then 0xCD, and
		// every putInt writes its high byte first.
		buf.putShort((short)(0xABCD)); // header
		buf.putShort((short)0); // pkt length
		
		buf.put((byte)1); // major version
		buf.put((byte)25); // minor version
		buf.put((byte)1); // message type
		buf.put((byte)4); // header data length
		buf.putInt(0); // payload log id
		
		
		buf.put((byte)2); // UUID
		// Unlike the later string fields, this length is the constant 10 rather than the value's
		// byte count plus one.
		buf.put((byte)10); // UUID length
		buf.put(devUid.getBytes()); // UUID
		buf.put((byte)0);
		
		buf.put((byte)14); // username
		// The length byte counts the string's bytes plus the zero written after them, so a 5-byte
		// username gives 6.
		buf.put((byte)(username.getBytes().length + 1)); // username length
		buf.put(username.getBytes());
		buf.put((byte)0);
		
		buf.put((byte)15); // password
		buf.put((byte)(password.getBytes().length + 1)); // password length
		buf.put(password.getBytes());
		buf.put((byte)0);
		
		buf.put((byte)(246)); // fw_version
		buf.put((byte)(fwVersion.getBytes().length + 1));
		buf.put(fwVersion.getBytes());
		buf.put((byte)0);
		
		buf.put((byte)(247)); // shared
		buf.put((byte)1);
		buf.put((byte)1);
		
		buf.put((byte)30); // log id
		buf.put((byte)4); // log id length
		buf.putInt(0); // log id value
		
		// Same per-device check as the TLV builders: tag 11, length 4, and the stored value as a
		// big-endian int.
		if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),devUid) > 0) {
			buf.put((byte)11);
			buf.put((byte)4);
			buf.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),devUid));
		}
		
		buf.put((byte)(0xFE)); // terminal
		
		// position() is the number of bytes written, so only those are copied out, starting from
		// byte 0.
		int pktLen = buf.position();
		buf.position(0);
		byte[] pktData = new byte[pktLen];
		buf.get(pktData, 0, pktData.length);
		
		// The length excludes the four-byte prefix of marker and length field, so the 0xFE
		// terminator is included. Example: a 10-byte UUID, 5-byte username, 6-byte password and
		// 5-byte version with no tag 11 give 12+13+8+9+8+3+6+1 = 60 bytes, so 56 is stored.
		pktLen -= 4;
		// The length is written low byte first, the reverse of the big-endian values the buffer
		// wrote, so 56 gives the bytes 0x38, 0x00. With at most 500 bytes, two bytes always hold
		// it.
		pktData[2] = (byte)(pktLen & 0xFF);
		pktData[3] = (byte)(pktLen >> 8);
		
		return pktData;
	}
	
	/**
	 * Same packet as generateUpgradeFWRequest, except that tag 246 carries the single byte 0x99 in
	 * place of a version string.
	 */
	public static byte[] generateZwaveFirmwareUpgradeRequest(String devUid, String username, String password){
		ByteBuffer buf = ByteBuffer.allocate(500);
		
		buf.putShort((short)(0xABCD)); // header
		buf.putShort((short)0); // pkt length
		
		buf.put((byte)1); // major version
		buf.put((byte)25); // minor version
		buf.put((byte)1); // message type
		buf.put((byte)4); // header data length
		buf.putInt(0); // payload log id
		
		
		buf.put((byte)2); // UUID
		buf.put((byte)10); // UUID length
		buf.put(devUid.getBytes()); // UUID
		buf.put((byte)0);
		
		buf.put((byte)14); // username
		buf.put((byte)(username.getBytes().length + 1)); // username length
		buf.put(username.getBytes());
		buf.put((byte)0);
		
		buf.put((byte)15); // password
		buf.put((byte)(password.getBytes().length + 1)); // password length
		buf.put(password.getBytes());
		buf.put((byte)0);
		
		buf.put((byte)(246)); // port_type
		buf.put((byte)(1));
		buf.put((byte)(0x99));
				
		buf.put((byte)(247)); // shared
		buf.put((byte)1);
		buf.put((byte)1);
		
		buf.put((byte)30); // log id
		buf.put((byte)4); // log id length
		buf.putInt(0); // log id value
		
		if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),devUid) > 0) {
			buf.put((byte)11);
			buf.put((byte)4);
			buf.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),devUid));
		}
		
		buf.put((byte)(0xFE)); // terminal
		
		int pktLen = buf.position();
		buf.position(0);
		byte[] pktData = new byte[pktLen];
		buf.get(pktData, 0, pktData.length);
		
		pktLen -= 4;
		pktData[2] = (byte)(pktLen & 0xFF);
		pktData[3] = (byte)(pktLen >> 8);
		
		return pktData;
	}
	
	/**
	 * SFTP form of the upgrade request. It adds host, account, server password and path under tags
	 * 26 to 29, each zero-terminated, and puts the log-id field before the shared field.
	 */
	public static byte[] generateSFTPUpgradeFWRequest(String devUid, String username, String password, String host, String account,String sPassword, String path){
		ByteBuffer buf = ByteBuffer.allocate(500);
		
		buf.putShort((short)(0xABCD)); // header
		buf.putShort((short)0); // pkt length
		
		buf.put((byte)1); // major version
		buf.put((byte)25); // minor version
		buf.put((byte)1); // message type
		// Here the header ends with the single bytes 1 and 2, three bytes shorter than the byte 4
		// plus four-byte zero used by the other two builders.
		buf.put((byte)1); // header data length
		buf.put((byte)2); // payload log id
		
		buf.put((byte)2); // UUID
		buf.put((byte)10); // UUID length
		buf.put(devUid.getBytes()); // UUID
		buf.put((byte)0);
		
		buf.put((byte)14); // username
		buf.put((byte)(username.getBytes().length + 1)); // username length
		buf.put(username.getBytes());
		buf.put((byte)0);
		
		buf.put((byte)15); // password
		buf.put((byte)(password.getBytes().length + 1)); // password length
		buf.put(password.getBytes());
		buf.put((byte)0);
		
		buf.put((byte)(26)); // host
		buf.put((byte)(host.getBytes().length + 1));
		buf.put(host.getBytes());
		buf.put((byte)0);
		
		buf.put((byte)(27)); // account
		buf.put((byte)(account.getBytes().length + 1));
		buf.put(account.getBytes());
		buf.put((byte)0);
		
		buf.put((byte)(28)); // password
		buf.put((byte)(sPassword.getBytes().length + 1));
		buf.put(sPassword.getBytes());
		buf.put((byte)0);
		
		buf.put((byte)(29)); // path
		buf.put((byte)(path.getBytes().length + 1));
		buf.put(path.getBytes());
		buf.put((byte)0);
				
		buf.put((byte)(30)); // log id
		buf.put((byte)4);
		buf.putInt(0);
		
		// The shared field here carries a four-byte zero instead of the one-byte 1 used in the
		// other upgrade builders.
		buf.put((byte)(247)); // shared
		buf.put((byte)4);
		buf.putInt(0);
		
		if(AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),devUid) > 0) {
			buf.put((byte)11);
			buf.put((byte)4);
			buf.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),devUid));
		}
		
		buf.put((byte)(0xFE)); // terminal
		
		int pktLen = buf.position();
		buf.position(0);
		byte[] pktData = new byte[pktLen];
		buf.get(pktData, 0, pktData.length);
		
		// Same length patch as the other builders: only the four-byte prefix is excluded.
		pktLen -= 4;
		pktData[2] = (byte)(pktLen & 0xFF);
		pktData[3] = (byte)(pktLen >> 8);
		
		return pktData;
	}  

}
