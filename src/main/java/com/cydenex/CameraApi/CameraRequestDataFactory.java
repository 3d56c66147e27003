/*
 * Builds the byte requests the app sends to cameras, with one static method per request and each
 * returning a finished byte array. The class keeps no state of its own besides the two shared
 * 5-byte markers req_get_type and req_set_type, though some methods read SplashScreen's static
 * fields and the PhoneIPInfo singleton. Two encodings appear. Some methods write a frame by hand
 * into a ByteBuffer: the 0xabcd flag, a 2-byte little-endian length patched in last, version 1, a
 * command id, type-length-value fields, and a 0xfe terminator. The others add TLV entries to a
 * TLVArray and let GSScMessage produce the bytes, and many of them nest the settings they read or
 * write inside an 0xf9 entry after an 0xf8 get/set marker. Many methods add an optional 0x0b field
 * when AppUtils.getFixedIpfunOption reports a positive value for the camera, always just before
 * the closing 0xfe.
 */
package com.cydenex.CameraApi;

import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLV.VERSION;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.PhoneIPInfo;
import com.cydenex.utility.qrcode.QRCodeLTEDataSet;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public class CameraRequestDataFactory {

	/**
	 * Marker carried in the 0xf8 entry of version-two get requests: a first byte of 0 followed by
	 * four zero bytes. The same array object is passed to every request that uses it, so writing
	 * into it would alter all later requests.
	 */
	private static byte[] req_get_type = new byte[]{0x00,0x00,0x00,0x00,0x00};
	/**
	 * Set counterpart of req_get_type, differing only in a first byte of 1. It is used by the
	 * methods that write settings: fixed preset, LTE settings, clock, IR, daily status and motion
	 * detection.
	 */
	private static byte[] req_set_type = new byte[]{0x01,0x00,0x00,0x00,0x00};
	/**
	 * Builds a hand-framed online-status query (command 0x13) for one camera. With a 9-byte id and
	 * no 0x0b field the frame is 22 bytes: 4 header bytes, 5 bytes of version, command, request,
	 * type and pkg_len, 12 bytes for the id field and 1 terminator.
	 */
	public static byte[] getSingleCameraOnlineStatus(String camera_id) {
		final int MAX_DATA_LENGTH = 1000;
		// 1000 bytes is a ceiling, not the frame size; only the bytes actually written are copied
		// out at the end. Writing past the ceiling throws BufferOverflowException.
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		// ByteBuffer is big-endian by default, so the flag goes out as 0xab then 0xcd.
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = 0x13;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte pkg_len = 11;
		final byte cam_id_type = 2;
		final byte cam_id_len = 10;
		
		buffer.putShort(Flag);
		// Placeholder for the content length, which is unknown until every field is written; it is
		// overwritten in the copied array below.
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put(pkg_len);
		buffer.put(cam_id_type);
		// The id field declares a fixed length of 10, meaning nine id bytes plus the NUL written
		// after them. camera_id is therefore expected to encode to exactly 9 bytes; any other
		// length leaves the declared and actual sizes out of step.
		buffer.put(cam_id_len);
		// getBytes() uses the default charset, so lengths throughout this class are encoded byte
		// counts, not character counts, and a null string fails here with a NullPointerException.
		buffer.put(camera_id.getBytes());
		buffer.put((byte)0x00);
		// Optional 6-byte 0x0b field: the type, length 4, then a big-endian int from
		// getFixedIpfunIntValue narrowed to int. It is added only when getFixedIpfunOption returns
		// a positive value for this camera id.
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id));
		}
		// 0xfe closes the field list. Every hand-built frame in this class ends with it, except
		// startLocalRecording, which writes two more bytes after it.
		buffer.put((byte)0xfe);
		// position() equals the number of bytes written, because nothing has been read or flipped
		// since allocation.
		final int writing_length = buffer.position();
		// Rewinding to 0 lets get() copy just the written bytes out; the rest of the buffer is
		// dropped.
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		// Content length counts everything after the 4-byte flag and length header; for the
		// 22-byte frame above it is 18.
		final int Content_Length = writing_length- 4;
		// The length is stored low byte first, unlike the big-endian flag. 18 becomes 0x12, 0x00,
		// and the largest frame a 1000-byte buffer holds gives 996 as 0xe4, 0x03.
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}
	
	/**
	 * Builds the same command 0x13 query for any number of cameras by repeating the id field once
	 * per list entry, with no 0x0b field. An empty list yields just the 9-byte header plus 0xfe,
	 * 10 bytes with content length 6.
	 */
	public static byte[] getCameraIDOnlineStatus(ArrayList<String> cam_id_array) {
		final int MAX_DATA_LENGTH = 1000;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = 0x13;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte pkg_len = 10;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put(pkg_len);
		
		final byte cam_id_type = 2;
		final byte cam_id_len = 10;
		// Each id adds 12 bytes when it encodes to 9 bytes, so at most 82 ids fit: 10 + 82 × 12 =
		// 994, while 83 would need 1006 and overflow the buffer. A null element fails on
		// getBytes().
		Iterator<String> it = cam_id_array.iterator();
		while(it.hasNext()){
			buffer.put(cam_id_type);
			buffer.put(cam_id_len);
			buffer.put(it.next().getBytes());
			buffer.put((byte)0x00);
		}
		
		buffer.put((byte)0xfe);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}
	
	/**
	 * Builds the live-stream setup frame (command 0x03) from stored camera data, with the channel
	 * in the header byte after the type. When withoutSavedAccount is false, three more fields
	 * carrying the saved account follow the uuid.
	 */
	public static byte[] SetupLiveConnection(CameraData camera_data,String local_uuid,int CHANNEL_ID,boolean withoutSavedAccount) {
		//withSavedAccount version
		final int MAX_DATA_LENGTH = 1000;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = 0x03;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte cam_id_type = 0x02;
		final byte cam_id_len = 10;
		final byte username_type = 0x03;
		final byte streaming_type_type = (byte) 0xd1;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		// The cast keeps only the low 8 bits, so channel ids above 255 wrap; for example, 257 is
		// sent as 1.
		buffer.put((byte) CHANNEL_ID);
		buffer.put(cam_id_type);
		buffer.put(cam_id_len);
		buffer.put(camera_data.camId.getBytes());
		buffer.put((byte) 0x00);
		// Type 0x03 carries camera_data.password here, and its length byte counts the trailing
		// NUL. The length is a single byte, so a value of 255 or more encoded bytes wraps the
		// declared length.
		buffer.put(username_type);
		buffer.put((byte) (camera_data.password.getBytes().length+1));
		buffer.put(camera_data.password.getBytes());
		buffer.put((byte) 0x00);
		// Field 0xd1 is always one byte long, and its value depends on the model's stream support
		// checked next.
		buffer.put(streaming_type_type);
		buffer.put((byte) 1);

		// The value comes from CameraUtils.getStreamType(model_id). A model with both streams
		// sends 1 when streamingType is 0 and 0 for any other value, a NORMAL-only model sends 0,
		// and every other type sends 1.
		if (CameraUtils.getStreamType(camera_data.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
			if (camera_data.streamingType == 0)
				buffer.put((byte) 1);	//Normal
			else
				buffer.put((byte) 0);	//Mobile
		} else if (CameraUtils.getStreamType(camera_data.model_id) == CameraUtils.streamType.NORMAL) {
			buffer.put((byte) 0);
		} else {
			buffer.put((byte) 1);
		}
		
		// Field 0x44 carries local_uuid as a NUL-terminated string whose length byte is the
		// encoded size plus one.
		buffer.put((byte) 0x44);
		buffer.put((byte) (local_uuid.getBytes().length+1));
		buffer.put(local_uuid.getBytes());
		buffer.put((byte) 0x00);
		
		// Runs when withoutSavedAccount is false, which places the saved-account fields after the
		// uuid and before the optional 0x0b field.
		if(!withoutSavedAccount){
			//addditional TLV
			final byte MOBILE_ACCOUNT = (byte) 0xcb;
			final byte MOBILE_ACCOUNT_VAL = 1;

			final byte DAN_ACCOUNT = 14;
			// Both lengths are computed before this block writes anything, so a null save_account
			// or save_password throws before any saved-account byte reaches the buffer.
			final byte DAN_ACCOUNT_VAL = (byte) (camera_data.save_account.getBytes().length+1);
			final byte DAN_PASSWORD = 15;
			final byte DAN_PASSWORD_VAL = (byte) (camera_data.save_password.getBytes().length+1);

			buffer.put(MOBILE_ACCOUNT);
			buffer.put(MOBILE_ACCOUNT_VAL);
			buffer.put((byte) 0x01);
			
			buffer.put(DAN_ACCOUNT);
			buffer.put(DAN_ACCOUNT_VAL);
			buffer.put(camera_data.save_account.getBytes());
			buffer.put((byte) 0x00);

			buffer.put((byte) DAN_PASSWORD);
			buffer.put((byte) DAN_PASSWORD_VAL);
			buffer.put(camera_data.save_password.getBytes());
			buffer.put((byte) 0x00);
		}
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_data.camId) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_data.camId));
		}
		buffer.put((byte)0xfe);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}
	
	/**
	 * Produces the same frame as the four-argument overload called with withoutSavedAccount set to
	 * true: channel, id, password under 0x03, stream type, uuid and the optional 0x0b field.
	 */
	public static byte[] SetupLiveConnection(CameraData camera_data,String local_uuid,int CHANNEL_ID) {
		final int MAX_DATA_LENGTH = 1000;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = 0x03;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte cam_id_type = 0x02;
		final byte cam_id_len = 10;

		final byte username_type = 0x03;
		final byte streaming_type_type = (byte) 0xd1;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put((byte) CHANNEL_ID);
		buffer.put(cam_id_type);
		buffer.put(cam_id_len);
		buffer.put(camera_data.camId.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(username_type);
		buffer.put((byte) (camera_data.password.getBytes().length+1));
		buffer.put(camera_data.password.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(streaming_type_type);
		buffer.put((byte) 1);

		// Same stream selection as the other CameraData overload: both-stream models map
		// streamingType 0 to 1 and anything else to 0, NORMAL models send 0, and all others send
		// 1.
		if (CameraUtils.getStreamType(camera_data.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
			if (camera_data.streamingType == 0)
				buffer.put((byte) 1);	//Normal
			else
				buffer.put((byte) 0);	//Mobile
		} else if (CameraUtils.getStreamType(camera_data.model_id) == CameraUtils.streamType.NORMAL) {
			buffer.put((byte) 0);
		} else {
			buffer.put((byte) 1);
		}
		
		buffer.put((byte) 0x44);
		buffer.put((byte) (local_uuid.getBytes().length+1));
		buffer.put(local_uuid.getBytes());
		buffer.put((byte) 0x00);
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_data.camId) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_data.camId));
		}
		buffer.put((byte)0xfe);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}
	
	
	/**
	 * Builds the stop frame (command 9) for one camera and channel, sending type 0x03 as an empty
	 * string.
	 */
	public static byte[] stopCameraConnection(String camera_id, int CHANNEL_ID) {
		
		final int MAX_DATA_LENGTH = 1000;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = 9;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte cam_id_type = 0x02;
		final byte cam_id_len = 10;
		final byte username_type = 0x03;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put((byte) CHANNEL_ID);
		buffer.put(cam_id_type);
		buffer.put(cam_id_len);
		buffer.put(camera_id.getBytes());
		buffer.put((byte) 0x00);
		// A length of 1 with a single zero value is how an empty NUL-terminated string is encoded,
		// consistent with other string fields declaring their byte count plus one.
		buffer.put(username_type);
		buffer.put((byte) 1);
		buffer.put((byte) 0);
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id));
		}
		buffer.put((byte)0xfe);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}
	
	/**
	 * Builds an admin settings read (message 0x7c, VERSION.ONE) through TLVArray and GSScMessage
	 * rather than a hand-made buffer. Types 0x6d, 0x6e and 0x03 each carry a single zero byte,
	 * since new byte[1] is zero-filled; setOtherSettingsAdmin writes strings under the same three
	 * types.
	 */
	public static byte[] getOtherSettingsAdmin(String camera_ID,String username, String password){
		TLVArray tlv_request = new TLVArray();
		tlv_request.add(new TLV(1, 0, VERSION.ONE));
		tlv_request.add(new TLV(2, camera_ID, VERSION.ONE));
		tlv_request.add(new TLV(14, username, VERSION.ONE));
		tlv_request.add(new TLV(15, password, VERSION.ONE));
		tlv_request.add(new TLV(0x6d, new byte[1], VERSION.ONE));
		tlv_request.add(new TLV(0x6e, new byte[1], VERSION.ONE));
		tlv_request.add(new TLV(0x03, new byte[1], VERSION.ONE));
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_ID) > 0) {
			tlv_request.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_ID),VERSION.ONE));
		}
		// 0xfe is added last, after the optional 0x0b entry, the same ordering the hand-built
		// frames use.
		tlv_request.add(new TLV( 0xfe, 0, VERSION.ONE));
		// VERSION.ONE is passed both to each entry and to GSScMessage. The version-two methods
		// further down use the two-argument GSScMessage constructor instead.
		GSScMessage msg = new GSScMessage((byte) 0x7c, tlv_request,VERSION.ONE);
		return msg.toByteArray();
	}
	
	/**
	 * Builds the admin settings write (command 0x7e). It carries username, password, the two
	 * camera-info strings under 0x6d and 0x6e, an optional action string and the phone's
	 * addresses. Every string field is NUL-terminated with a one-byte length of encoded bytes plus
	 * one, so each must stay under 255 bytes.
	 */
	public static byte[] setOtherSettingsAdmin(String camera_id,String set_action,String username, String password,String Upper_camera_info,String Under_camera_info){
		final int MAX_DATA_LENGTH = 1000;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = 0x7e;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte pkg_len = 0x00;
		final byte cam_id_type = 0x02;
		final byte cam_id_len = 10;
		final byte username_type = 0x0e;
		final byte password_type = 0x0f;
		final byte admin_speture_type = 0x03; //admin_speture_type
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put(pkg_len);
		buffer.put(cam_id_type);
		buffer.put(cam_id_len);
		buffer.put(camera_id.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(username_type);
		buffer.put((byte) (username.getBytes().length+1));
		buffer.put(username.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(password_type);
		buffer.put((byte) (password.getBytes().length+1));
		buffer.put(password.getBytes());
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x6d);
		buffer.put((byte) (Upper_camera_info.getBytes().length+1));
		buffer.put(Upper_camera_info.getBytes());
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x6e);
		buffer.put((byte) (Under_camera_info.getBytes().length+1));
		buffer.put(Under_camera_info.getBytes());
		buffer.put((byte) 0x00);
		// set_action may be null; in that case the 0x03 field is left out entirely rather than
		// sent empty.
		if (set_action!=null) {
			buffer.put(admin_speture_type);
			buffer.put((byte) (set_action.getBytes().length+1));
			buffer.put(set_action.getBytes());
			buffer.put((byte) 0x00);
		}
		PhoneIPInfo mPhoneIPInfo = PhoneIPInfo.getInstance();
		// Field 0xdd declares 8 bytes: the public address array followed by the private one. This
		// assumes each array returns 4 bytes; any other size leaves the declared length out of
		// step with the data.
		buffer.put((byte) 0xdd);
		buffer.put((byte) 8);
		buffer.put(mPhoneIPInfo.getPublicIpByteArray());
		buffer.put(mPhoneIPInfo.getPrivateIpByteArray());
		
		// Logs each address byte as hex under the camdev tag at error level. getPublicIpByteArray
		// is called again on every iteration, and the loop adds nothing to the frame.
		for (int i=0;i<mPhoneIPInfo.getPublicIpByteArray().length;i++) {
			Log.e("camdev", i+" getPublicIpByteArray = "+String.format("0x%x", mPhoneIPInfo.getPublicIpByteArray()[i]));
		}
		
		for (int i=0;i<mPhoneIPInfo.getPrivateIpByteArray().length;i++) {
			Log.e("camdev", i+" getPrivateIpByteArray = "+String.format("0x%x", mPhoneIPInfo.getPrivateIpByteArray()[i]));
		}
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id));
		}
		buffer.put((byte)0xfe);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}
	
	/**
	 * Builds the info query with command 11. The header byte after the type holds pkg_len 10, and
	 * field 0x03 carries one zero byte.
	 */
	public static byte[] getCameraInfomation(String camera_id){
		final int MAX_DATA_LENGTH = 1000;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = 11;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte pkg_len = 10;
		final byte cam_id_type = 0x02;
		final byte cam_id_len = 10;
		final byte range_type = 0x03;
		final byte range_len = 1;
		final byte field_value = 0;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put(pkg_len);
		buffer.put(cam_id_type);
		buffer.put(cam_id_len);
		buffer.put(camera_id.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(range_type);
		buffer.put(range_len);
		buffer.put(field_value);
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id));
		}
		buffer.put((byte)0xfe);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}
	
	/**
	 * This overload with credentials and channel uses command (byte)128, which is -128 as a Java
	 * byte and 0x80 on the wire. Account and password go under types 14 and 15, followed by type
	 * 112 (0x70) with one zero byte.
	 */
	public static byte[] getCameraInfomation(String camera_id,String cam_account,String cam_pasword,int channel){
		final int MAX_DATA_LENGTH = 1000;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = (byte) 128;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte cam_id_type = 0x02;
		final byte cam_id_len = 10;
		final byte username_type = 14;
		final byte password_type = 15;
		final byte range_type = 112;
		final byte range_len = 1;
		final byte field_value = 0;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put((byte) channel);
		buffer.put(cam_id_type);
		buffer.put(cam_id_len);
		buffer.put(camera_id.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(username_type);
		buffer.put((byte) (cam_account.getBytes().length+1));
		buffer.put(cam_account.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(password_type);
		buffer.put((byte) (cam_pasword.getBytes().length+1));
		buffer.put(cam_pasword.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(range_type);
		buffer.put(range_len);
		buffer.put(field_value);
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id));
		}
		buffer.put((byte)0xfe);
		
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		
		return pss;
	}

	/**
	 * Same layout as getCameraNormalSetting except for command 43 instead of 11: channel in the
	 * header, the id field and an empty 0x03 string. With a 9-byte id the frame is 25 bytes, or 31
	 * with the 0x0b field, well inside the 200-byte buffer.
	 */
	public static byte[] getCameraMobileSetting(String CAMERA_ID,int CHANNEL_ID){
		final int MAX_DATA_LENGTH = 200;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = 43;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte cam_id_type = 0x02;
		final byte cam_id_len = 10;
		final byte username_type = 0x03;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put((byte) CHANNEL_ID);
		buffer.put(cam_id_type);
		buffer.put(cam_id_len);
		buffer.put(CAMERA_ID.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(username_type);
		buffer.put((byte) 1);
		buffer.put((byte) 0);
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), CAMERA_ID) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), CAMERA_ID));
		}
		buffer.put((byte)0xfe);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}

	/**
	 * With CHANNEL_ID set to 10, this frame matches getCameraInfomation(camera_id) byte for byte.
	 * That method writes pkg_len 10 in the same header slot, uses the same command 11 and ends
	 * with the same one-zero-byte 0x03 field.
	 */
	public static byte[] getCameraNormalSetting(String CAMERA_ID,int CHANNEL_ID){
		final int MAX_DATA_LENGTH = 200;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = 11;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte cam_id_type = 0x02;
		final byte cam_id_len = 10;
		final byte username_type = 0x03;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put((byte) CHANNEL_ID);
		buffer.put(cam_id_type);
		buffer.put(cam_id_len);
		buffer.put(CAMERA_ID.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(username_type);
		buffer.put((byte) 1);
		buffer.put((byte) 0);
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), CAMERA_ID) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), CAMERA_ID));
		}
		buffer.put((byte)0xfe);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}

	/**
	 * Builds a version-two push toggle (message 0xa7) from SplashScreen.registrationId and
	 * SplashScreen.deviceId, read at call time. 0xfc carries 1 when bopen is true and 0 otherwise,
	 * 0xfa is always 1, and the camera id is repeated under 0xfb. No 0x0b field is ever added
	 * here.
	 */
	public static byte[] setCameraPush(String CAMERA_ID,boolean bopen){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 2, VERSION.TWO));
		tlv.add(new TLV(2, CAMERA_ID, VERSION.TWO));
		tlv.add(new TLV(0xa5, SplashScreen.registrationId, VERSION.TWO));
		tlv.add(new TLV(0xd2, SplashScreen.deviceId, VERSION.TWO));
		tlv.add(new TLV(0xfa, new byte[]{1}, VERSION.TWO));
		if(bopen){
			tlv.add(new TLV(0xfc, new byte[]{1}, VERSION.TWO));
		}else{
			tlv.add(new TLV(0xfc, new byte[]{0}, VERSION.TWO));
		}
		tlv.add(new TLV(0xfb, CAMERA_ID, VERSION.TWO));
		tlv.add(new TLV(0xfe, 0,VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xa7, tlv);
		return gmsg.toByteArray();
	}

	/**
	 * Builds a message 0x88 push request carrying credentials, the SplashScreen registration and
	 * device ids, the history level under 0xa6 and the sgin string under 0xb0. setHouseModePush
	 * sends the same entries plus a 0x0102 flag, and setDoorbellPush sends them with empty
	 * credentials.
	 */
	public static byte[] setGatewayPush(String CAMERA_ID,String username,String password,String sgin,int cameraHistoryLevelId){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 2, VERSION.TWO));
		tlv.add(new TLV(2, CAMERA_ID, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xa5, SplashScreen.registrationId, VERSION.TWO));
		tlv.add(new TLV(0xd2, SplashScreen.deviceId, VERSION.TWO));
		tlv.add(new TLV(0xa6, cameraHistoryLevelId, VERSION.TWO));
		tlv.add(new TLV(0xb0, sgin, VERSION.TWO));
		tlv.add(new TLV(0xfe, 0,VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0x88, tlv);
		return gmsg.toByteArray();
	}
	
	/**
	 * Identical to setGatewayPush except for an extra entry of type 0x0102 with value 1, added
	 * just before the 0xfe closer.
	 */
	public static byte[] setHouseModePush(String CAMERA_ID,String username,String password,String sgin,int cameraHistoryLevelId){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 2, VERSION.TWO));
		tlv.add(new TLV(2, CAMERA_ID, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xa5, SplashScreen.registrationId, VERSION.TWO));
		tlv.add(new TLV(0xd2, SplashScreen.deviceId, VERSION.TWO));
		tlv.add(new TLV(0xa6, cameraHistoryLevelId, VERSION.TWO));
		tlv.add(new TLV(0xb0, sgin, VERSION.TWO));
		tlv.add(new TLV(0x0102, new byte[]{1}, VERSION.TWO));
		tlv.add(new TLV(0xfe, 0,VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0x88, tlv);
		return gmsg.toByteArray();
	}

	/**
	 * Same message 0x88 layout as setGatewayPush, but username and password go out as empty
	 * strings. The body matches setPushNotification, so both return equal bytes for equal
	 * arguments while SplashScreen's fields stay unchanged.
	 */
	public static byte[] setDoorbellPush(String CAMERA_ID,String sgin,int cameraHistoryLevelId){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 2, VERSION.TWO));
		tlv.add(new TLV(2, CAMERA_ID, VERSION.TWO));
		tlv.add(new TLV(0x0e, "", VERSION.TWO));
		tlv.add(new TLV(0x0f, "", VERSION.TWO));
		tlv.add(new TLV(0xa5, SplashScreen.registrationId, VERSION.TWO));
		tlv.add(new TLV(0xd2, SplashScreen.deviceId, VERSION.TWO));
		tlv.add(new TLV(0xa6, cameraHistoryLevelId, VERSION.TWO));
		tlv.add(new TLV(0xb0, sgin, VERSION.TWO));
		tlv.add(new TLV(0xfe, 0,VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0x88, tlv);
		return gmsg.toByteArray();
	}

	/**
	 * Duplicates setDoorbellPush entry for entry; a change to either body is not reflected in the
	 * other.
	 */
	public static byte[] setPushNotification(String CAMERA_ID,String sgin,int cameraHistoryLevelId){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 2, VERSION.TWO));
		tlv.add(new TLV(2, CAMERA_ID, VERSION.TWO));
		tlv.add(new TLV(0x0e, "", VERSION.TWO));
		tlv.add(new TLV(0x0f, "", VERSION.TWO));
		tlv.add(new TLV(0xa5, SplashScreen.registrationId, VERSION.TWO));
		tlv.add(new TLV(0xd2, SplashScreen.deviceId, VERSION.TWO));
		tlv.add(new TLV(0xa6, cameraHistoryLevelId, VERSION.TWO));
		tlv.add(new TLV(0xb0, sgin, VERSION.TWO));
		tlv.add(new TLV(0xfe, 0,VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0x88, tlv);
		return gmsg.toByteArray();
	}

	/**
	 * Message 0x88 with the history level fixed at 0 under 0xa6, and a 0x0103 flag of 1 where
	 * setHouseModePush sends 0x0102.
	 */
	public static byte[] cleanCameraPush(String CAMERA_ID,String username,String password,String sgin){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 2, VERSION.TWO));
		tlv.add(new TLV(2, CAMERA_ID, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xa5, SplashScreen.registrationId, VERSION.TWO));
		tlv.add(new TLV(0xd2, SplashScreen.deviceId, VERSION.TWO));
		tlv.add(new TLV(0xa6, 0, VERSION.TWO));
		tlv.add(new TLV(0xb0, sgin, VERSION.TWO));
		tlv.add(new TLV(0x0103, new byte[]{1}, VERSION.TWO));
		tlv.add(new TLV(0xfe, 0,VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0x88, tlv);
		return gmsg.toByteArray();
	}
	/**
	 * Builds the two-way audio switch frame (command 0x8e): id in the header, then field 0xb1 of
	 * length 1 holding 1 to start and 0 otherwise. No camera id or 0x0b field is written, so the
	 * frame is always 13 bytes with content length 9, leaving 2 bytes of the 15-byte buffer
	 * unused.
	 */
	public static byte[] setTwoWayStatus(int id,boolean needStartAudio){
		final int MAX_DATA_LENGTH = 15;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = (byte) 0x8e;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte twoWay_type = (byte) 0xb1;
		final byte twoWay_len = 0x01;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put((byte) id);
		buffer.put(twoWay_type);
		buffer.put(twoWay_len);
		if(needStartAudio){
			buffer.put((byte) 1);
		}else{
			buffer.put((byte) 0);
		}
		buffer.put((byte)0xfe);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}
	
	/**
	 * Builds a version-two get request (message 0x31) with the model id under type 1. Its nested
	 * list holds one entry with value 0, whose type 0x90 is first passed through
	 * ByteArrayList.TlvGss2TlvType.
	 */
	public static byte[] stopDoorbellRing(int model_id, String CAMERA_ID, String username, String password){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, model_id, VERSION.TWO));
		tlv.add(new TLV(2, CAMERA_ID, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_get_type, VERSION.TWO));
		
		TLVArray subTlv1 = new TLVArray();
		subTlv1.add(new TLV(ByteArrayList.TlvGss2TlvType(0x90), 0, VERSION.TWO));
		
		// The nested list is converted to bytes and becomes the value of a single 0xf9 entry, so
		// the request carries a TLV list inside a TLV.
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), CAMERA_ID) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), CAMERA_ID),VERSION.TWO));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0x31, tlv);
		return gmsg.toByteArray();
	}

	/**
	 * Version-two get (message 0xfd) with type 1 set to 9 and a single nested 0xf0 entry of value
	 * 0.
	 */
	public static byte[] getSecondPackageDeviceAllInfo(String camera_id,String username,String password){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 9, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_get_type, VERSION.TWO));
		
		TLVArray subTlv1 = new TLVArray();
		subTlv1.add(new TLV(0xf0, 0, VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}

	/**
	 * Queries history for one level: nested 0x6a carries level_id, followed by a 0x6c entry of 0.
	 * model_id goes under type 1 instead of the 0 the other history queries send.
	 */
	public static byte[] getEventHistory(String camera_id,String username,String password,int level_id,int model_id){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, model_id, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_get_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		subTlv1.add(new TLV(0x6a, level_id, VERSION.TWO));
		subTlv1.add(new TLV(0x6c, 0, VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}

	/**
	 * Asks for levels 0 through 7, one 0x6a entry each, followed by the 0x6c entry of 0, all
	 * inside the single 0xf9 value.
	 */
	public static byte[] getAllEventHistory(String camera_id,String username,String password){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_get_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		for (int i = 0; i < 8; i++)
			subTlv1.add(new TLV(0x6a, i, VERSION.TWO));
		subTlv1.add(new TLV(0x6c, 0, VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}
	
	/**
	 * Range version: start_value is included and end_value is not, so 2 and 5 request levels 2, 3
	 * and 4. When start_value is not below end_value, no 0x6a entry is added and only 0x6c is
	 * sent.
	 */
	public static byte[] getEventHistoryByRange(String camera_id,String username,String password,int start_value,int end_value){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_get_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		for (int i = start_value; i < end_value; i++)
			subTlv1.add(new TLV(0x6a, i, VERSION.TWO));
		subTlv1.add(new TLV(0x6c, 0, VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}
	
	/**
	 * Version-two get with type 1 set to 5 and no username or password; the nested list holds 0x7b
	 * entries with values 0 through 4.
	 */
	public static byte[] getPatrolNameRequest(String camera_id){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 5, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_get_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		subTlv1.add(new TLV(0x7b, 0, VERSION.TWO));
		subTlv1.add(new TLV(0x7b, 1, VERSION.TWO));
		subTlv1.add(new TLV(0x7b, 2, VERSION.TWO));
		subTlv1.add(new TLV(0x7b, 3, VERSION.TWO));
		subTlv1.add(new TLV(0x7b, 4, VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}
	
	/**
	 * VERSION.ONE message 0x2f carrying only the model id, the camera id and the optional 0x0b
	 * entry before 0xfe.
	 */
	public static byte[] getNewPatrolNameRequest(String camera_id,int model_id){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, model_id, VERSION.ONE));
		tlv.add(new TLV(2, camera_id, VERSION.ONE));
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.ONE));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.ONE));
		GSScMessage gmsg = new GSScMessage((byte) 0x2f, tlv,VERSION.ONE);
		return gmsg.toByteArray();
	}
	
	/**
	 * Set request that places fixedPresetData, exactly as the caller built it, as the value of
	 * nested type 0x0131.
	 */
	public static byte[] setFixedPresetRequestData(String camera_id,String username,String password,byte[] fixedPresetData){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_set_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		subTlv1.add(new TLV(0x0131, fixedPresetData, VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}
	
	/**
	 * Get request for LTE values: nested types 0x0126 to 0x0129 plus 0x012f and 0x0130, each with
	 * value 0.
	 */
	public static byte[] getLTERequestData(String camera_id,String username,String password){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_get_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		subTlv1.add(new TLV(0x0126, 0, VERSION.TWO));
		subTlv1.add(new TLV(0x0127, 0, VERSION.TWO));
		subTlv1.add(new TLV(0x0128, 0, VERSION.TWO));
		subTlv1.add(new TLV(0x0129, 0, VERSION.TWO));
		subTlv1.add(new TLV(0x012f, 0, VERSION.TWO));
		subTlv1.add(new TLV(0x0130, 0, VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}

	/**
	 * Set counterpart of getLTERequestData. It writes the pin, APN, user name and password from
	 * lteDataSet under 0x0126 to 0x0129, and it does not send 0x012f or 0x0130.
	 */
	public static byte[] getLTESettingData(String camera_id,String username,String password,QRCodeLTEDataSet lteDataSet){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_set_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		subTlv1.add(new TLV(0x0126, lteDataSet.getPin(), VERSION.TWO));
		subTlv1.add(new TLV(0x0127, lteDataSet.getApn(), VERSION.TWO));
		subTlv1.add(new TLV(0x0128, lteDataSet.getUserName(), VERSION.TWO));
		subTlv1.add(new TLV(0x0129, lteDataSet.getPassword(), VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}
	
	/**
	 * Message 0x88 push update that has no type 1 entry and takes the registration id as a
	 * parameter instead of reading SplashScreen.registrationId. The 0x0100 bit is ORed into the
	 * history level, so level 3 is sent as 0x0103, while a level that already has that bit is left
	 * unchanged by it.
	 */
	public static byte[] setHouseModePushData(String camera_id, String sgin, String username, String password, String registerId, int cameraHistoryLevelId) {
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xa5, registerId, VERSION.TWO));
		tlv.add(new TLV(0xd2, SplashScreen.deviceId, VERSION.TWO));
		tlv.add(new TLV(0xa6, 0x0100 | cameraHistoryLevelId, VERSION.TWO));
		tlv.add(new TLV(0x0102, new byte[]{1}, VERSION.TWO));
		// 0x00B0 is the same type 0xb0 the other push requests use for sgin, placed here after the
		// 0x0102 flag.
		tlv.add(new TLV(0x00B0, sgin, VERSION.TWO));
		tlv.add(new TLV(0xfe, 0,VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0x88, tlv);
		return gmsg.toByteArray();
	}

	/**
	 * Builds the local-recording switch frame (command 57). It carries the channel in the header,
	 * field 0x14 of length 1 with 1 or 0 from needRecording, username under 0xb0 and local_uuid
	 * under 0x44, each string NUL-terminated.
	 */
	public static byte[] setLocalRecording(String camera_id,String username,String local_uuid,int CHANNEL_ID,boolean needRecording){
		final int MAX_DATA_LENGTH = 200;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = (byte) 57;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte cam_id_type = 0x02;
		final byte cam_id_len = 10;
		final byte local_record_type =0x14;
		final byte local_record_len = 1;
		final byte record_local_uuid_type =(byte)0xb0;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put((byte) CHANNEL_ID);
		buffer.put(cam_id_type);
		buffer.put(cam_id_len);
		buffer.put(camera_id.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(local_record_type);
		buffer.put(local_record_len);
		if(needRecording){
			buffer.put((byte) 1);
		}else{
			buffer.put((byte) 0);
		}
		buffer.put(record_local_uuid_type);
		buffer.put((byte) (username.getBytes().length+1));
		buffer.put(username.getBytes());
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x44);
		buffer.put((byte) (local_uuid.getBytes().length+1));
		buffer.put(local_uuid.getBytes());
		buffer.put((byte) 0x00);
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id));
		}
		buffer.put((byte)0xfe);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}
	
	/**
	 * Builds the connection setup frame (command 0x4e). The header byte is fixed at 1 here, and
	 * the requested channel goes in field 106 (0x6a) with length 1, keeping only its low 8 bits.
	 */
	public static byte[] setupCameraConnection(String camera_id,String local_uuid,int CHANNEL_ID){
		final int MAX_DATA_LENGTH = 200;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = (byte) 0x4e;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte cam_id_type = 0x02;
		final byte cam_id_len = 10;
		final byte uuid_type = 3;
		final byte startChannel_type = (byte)106;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put((byte) 1);
			
		buffer.put(cam_id_type);
		buffer.put(cam_id_len);
		buffer.put(camera_id.getBytes());
		buffer.put((byte) 0x00);
				
		// Type 3 carries local_uuid as a NUL-terminated string whose length byte is the encoded
		// size plus one.
		buffer.put(uuid_type);
		buffer.put((byte) (local_uuid.getBytes().length+1));
		buffer.put(local_uuid.getBytes());
		buffer.put((byte) 0x00);
		
		buffer.put(startChannel_type);
		buffer.put((byte)1);
		buffer.put((byte) CHANNEL_ID);
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id));
		}
		buffer.put((byte)0xfe);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}
	
	/**
	 * VERSION.ONE message 0x58 carrying only the camera id, the credentials under types 14 and 15
	 * and the optional 0x0b entry.
	 */
	public static byte[] getOtherSettingsSupportinfo(String camera_id,String username, String password){
		TLVArray tlv_request = new TLVArray();
		tlv_request.add(new TLV(1, 0, VERSION.ONE));
		tlv_request.add(new TLV(2, camera_id, VERSION.ONE));
		tlv_request.add(new TLV(14, username, VERSION.ONE));
		tlv_request.add(new TLV(15, password, VERSION.ONE));
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv_request.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.ONE));
		}
		tlv_request.add(new TLV( 0xfe, 0, VERSION.ONE));
		GSScMessage msg = new GSScMessage((byte) 0x58, tlv_request,VERSION.ONE);
		return msg.toByteArray();
	}
	
	/**
	 * VERSION.ONE message 0x94 with the model id under type 1 and 0xb7 set to 1.
	 */
	public static byte[] triggerCameraSpeakerAlarm(String camera_id,int model_id){
		TLVArray tlv_request = new TLVArray();
		tlv_request.add(new TLV(1, model_id, VERSION.ONE));
		tlv_request.add(new TLV(2, camera_id, VERSION.ONE));
		tlv_request.add(new TLV(0xb7, 1, VERSION.ONE));
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv_request.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.ONE));
		}
		tlv_request.add(new TLV( 0xfe, 0, VERSION.ONE));
		GSScMessage msg = new GSScMessage((byte) 0x94, tlv_request,VERSION.ONE);
		return msg.toByteArray();
	}

	/**
	 * Set request that writes a clock value under nested type 0x0135, parsed field by field from
	 * date_str.
	 */
	public static byte[] doResetCameraTime(String camera_id,String username,String password,String date_str){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_set_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		// date_str must split on '/' into at least six decimal fields ordered year, month, day,
		// hours, minutes, seconds. Leading zeros are accepted by parseInt, fewer fields throw
		// ArrayIndexOutOfBoundsException, and non-numeric ones throw NumberFormatException.
		String[] date_splite = date_str.split("/");
		// The year is sent as its offset from 2000 in one byte, so only years 2000 to 2255 fit the
		// byte's 0 to 255 range; other years and out-of-range values in the other fields wrap to
		// their low 8 bits.
		int year = Integer.parseInt(date_splite[0]) - 2000;
		int month = Integer.parseInt(date_splite[1]);
		int day = Integer.parseInt(date_splite[2]);
		int hours = Integer.parseInt(date_splite[3]);
		int minutes = Integer.parseInt(date_splite[4]);
		int seconds = Integer.parseInt(date_splite[5]);
		ByteBuffer buffer;
		// The buffer holds 8 bytes but only 6 are written. array() returns the whole backing
		// array, so the value sent is 8 bytes ending in two zeros.
		buffer = ByteBuffer.allocate(8);
		buffer.put((byte) year);
		buffer.put((byte) month);
		buffer.put((byte) day);
		buffer.put((byte) hours);
		buffer.put((byte) minutes);
		buffer.put((byte) seconds);
		subTlv1.add(new TLV(0x0135, buffer.array(), VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}
	
	/**
	 * Overload taking raw values: streamingType goes into the 0xd1 field as given, with only its
	 * low 8 bits kept and none of the CameraUtils model lookup the CameraData overloads perform.
	 * The password still goes under type 0x03.
	 */
	public static byte[] SetupLiveConnection(String camera_id,String password,String local_uuid,int CHANNEL_ID,int streamingType) {
		final int MAX_DATA_LENGTH = 1000;
		ByteBuffer buffer = ByteBuffer.allocate(MAX_DATA_LENGTH);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = 0x03;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte cam_id_type = 0x02;
		final byte cam_id_len = 10;
		final byte username_type = 0x03;
		final byte streaming_type_type = (byte) 0xd1;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put((byte) CHANNEL_ID);
		buffer.put(cam_id_type);
		buffer.put(cam_id_len);
		buffer.put(camera_id.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(username_type);
		buffer.put((byte) (password.getBytes().length+1));
		buffer.put(password.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(streaming_type_type);
		buffer.put((byte) 1);
		buffer.put((byte)streamingType);
		buffer.put((byte) 0x44);
		buffer.put((byte) (local_uuid.getBytes().length+1));
		buffer.put(local_uuid.getBytes());
		buffer.put((byte) 0x00);
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id));
		}
		buffer.put((byte)0xfe);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}
	
	/**
	 * Variant of setLocalRecording that takes the channel first and no uuid. Field 0xb0 carries
	 * camera_id at a fixed length of 10, and 0x44 carries username.
	 */
	public static byte[] startLocalRecording(int channel_id,String camera_id,String username,boolean needRecording){
		// 400 bytes of room, twice the 200 that setLocalRecording uses; only the bytes written are
		// copied out.
		ByteBuffer buffer = ByteBuffer.allocate(400);
		final short Flag = (short) 0xabcd;
		final byte Version = 0x01;
		final byte CmdID = (byte) 57;
		final byte req_type = 0x01;
		final byte type_type = 0x01;
		final byte cam_id_type = 0x02;
		final byte cam_id_len = 10;
		final byte local_record_type =0x14;
		final byte local_record_len = 1;
		final byte record_local_uuid_type =(byte) 0xb0;
		
		buffer.putShort(Flag);
		buffer.putShort((short) 0);
		buffer.put(Version);
		buffer.put(CmdID);
		buffer.put(req_type);
		buffer.put(type_type);
		buffer.put((byte) channel_id);
		buffer.put(cam_id_type);
		buffer.put(cam_id_len);
		buffer.put(camera_id.getBytes());
		buffer.put((byte) 0x00);
		buffer.put(local_record_type);
		buffer.put(local_record_len);
		if(needRecording){
			buffer.put((byte) 1);
		}else{
			buffer.put((byte) 0);
		}
		buffer.put(record_local_uuid_type);
		// The fixed length of 10 counts nine id bytes plus the NUL written after them, as in the
		// cam_id fields.
		buffer.put((byte) 10);
		buffer.put(camera_id.getBytes());
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x44);
		buffer.put((byte) (username.getBytes().length+1));
		buffer.put(username.getBytes());
		buffer.put((byte) 0x00);
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			buffer.put((byte) 0x0b);
			buffer.put((byte) 4);
			buffer.putInt((int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id));
		}
		// Two more bytes, 1 then 0, follow the 0xfe closer. They are included in writing_length
		// and therefore in the content length.
		buffer.put((byte)0xfe);
		buffer.put((byte) 1);
		buffer.put((byte) 0);
		final int writing_length = buffer.position();
		buffer.position(0);
		byte[] pss = new byte[writing_length];
		buffer.get(pss,0,writing_length);
		final int Content_Length = writing_length- 4;
		pss[2] = (byte) (Content_Length & 0xff);
		pss[3] = (byte) (Content_Length >> 8);
		return pss;
	}
	
	/**
	 * Get request whose nested list asks for 0xb5 and 0xb6, both passed through
	 * ByteArrayList.TlvGss2TlvType, plus 0x7a and 0x0133, each with value 0.
	 */
	public static byte[] getSpeakerAlarmRequest(String camera_id,String username,String password){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_get_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		subTlv1.add(new TLV(ByteArrayList.TlvGss2TlvType(0xb5), 0, VERSION.TWO));
		subTlv1.add(new TLV(ByteArrayList.TlvGss2TlvType(0xb6), 0, VERSION.TWO));
		subTlv1.add(new TLV(0x7a, 0, VERSION.TWO));
		subTlv1.add(new TLV(0x0133, 0, VERSION.TWO));
				
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}
	
	/**
	 * Get request for five types 0x9b to 0x9f, each converted through
	 * ByteArrayList.TlvGss2TlvType, and the unconverted types 0x0141 and 0x0142.
	 */
	public static byte[] getCameraAnySetgins(String camera_id,String username,String password){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_get_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		subTlv1.add(new TLV(ByteArrayList.TlvGss2TlvType(0x9b), 0, VERSION.TWO));
		subTlv1.add(new TLV(ByteArrayList.TlvGss2TlvType(0x9c), 0, VERSION.TWO));
		subTlv1.add(new TLV(ByteArrayList.TlvGss2TlvType(0x9d), 0, VERSION.TWO));
		subTlv1.add(new TLV(ByteArrayList.TlvGss2TlvType(0x9e), 0, VERSION.TWO));
		subTlv1.add(new TLV(ByteArrayList.TlvGss2TlvType(0x9f), 0, VERSION.TWO));
		subTlv1.add(new TLV(0x0141, 0, VERSION.TWO));
		subTlv1.add(new TLV(0x0142, 0, VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}
	
	/**
	 * Get request for nested 0x0140, 0x014f and 0x0150, the three types setCameraForceIRStatus
	 * writes.
	 */
	public static byte[] getCameraForceIRStatus(String camera_id,String username,String password){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_get_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		subTlv1.add(new TLV(0x0140, 0, VERSION.TWO));
		subTlv1.add(new TLV(0x014f, 0, VERSION.TWO));
		subTlv1.add(new TLV(0x0150, 0, VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}

	/**
	 * Writes the three IR values that getCameraForceIRStatus reads.
	 */
	public static byte[] setCameraForceIRStatus(String camera_id, String username, String password, boolean device_ir_on_status, boolean device_ir_auto_status, int device_ir_level) {
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, TLV.VERSION.TWO));
		tlv.add(new TLV(2, camera_id, TLV.VERSION.TWO));
		tlv.add(new TLV(0x0e, username, TLV.VERSION.TWO));
		tlv.add(new TLV(0x0f, password, TLV.VERSION.TWO));
		tlv.add(new TLV(0xf8, CameraRequestDataFactory.req_set_type, TLV.VERSION.TWO));
		TLVArray subTlv1 = new TLVArray();
		// 0x0140 gets 1 when device_ir_on_status is true. 0x014f is inverted, getting 0 when
		// device_ir_auto_status is true and 1 when it is false, and 0x0150 takes device_ir_level
		// as passed.
		subTlv1.add(new TLV(0x0140, (device_ir_on_status ? 1 : 0), TLV.VERSION.TWO));
		subTlv1.add(new TLV(0x014f, (device_ir_auto_status ? 0 : 1), TLV.VERSION.TWO));
		subTlv1.add(new TLV(0x0150, device_ir_level, TLV.VERSION.TWO));
		tlv.add(new TLV(0xf9, subTlv1.toByteArray(), TLV.VERSION.TWO));
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id), TLV.VERSION.TWO));
		}
		tlv.add(new TLV(0xfe, 0, TLV.VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}
	
	/**
	 * VERSION.ONE message 0x2b with the credentials and an empty-string 0x03 entry.
	 */
	public static byte[] getMobileSettingsRequest(String camera_id,String username,String password){
		TLVArray tlv_request = new TLVArray();
		tlv_request.add(new TLV(1, 0, VERSION.ONE));
		tlv_request.add(new TLV(2, camera_id, VERSION.ONE));
		tlv_request.add(new TLV(14, username, VERSION.ONE));
		tlv_request.add(new TLV(15, password, VERSION.ONE));
		tlv_request.add(new TLV(0x03, "", VERSION.ONE));
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv_request.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.ONE));
		}
		tlv_request.add(new TLV( 0xfe, 0, VERSION.ONE));
		GSScMessage msg = new GSScMessage((byte) 0x2b, tlv_request,VERSION.ONE);
		return msg.toByteArray();
	}
	
	/**
	 * VERSION.ONE message 0x29 writing nine one-byte values under types 0x36 to 0x3b, 0x54, 0x55
	 * and 0xdf, in that order.
	 */
	public static byte[] setNightModeRequest(String camera_id,String username,String password,
			int w36,int w37,int w38,int w39,int w3a,int w3b,int w54,int w55,int wdf){
		TLVArray tlv_request = new TLVArray();
		tlv_request.add(new TLV(1, 0, VERSION.ONE));
		tlv_request.add(new TLV(2, camera_id, VERSION.ONE));
		tlv_request.add(new TLV(14, username, VERSION.ONE));
		tlv_request.add(new TLV(15, password, VERSION.ONE));
		// Each int is narrowed with (byte), keeping its low 8 bits, so 300 is sent as 44 and -1 as
		// 0xff.
		tlv_request.add(new TLV(0x36, new byte[]{(byte)w36}, VERSION.ONE));
		tlv_request.add(new TLV(0x37, new byte[]{(byte)w37}, VERSION.ONE));
		tlv_request.add(new TLV(0x38, new byte[]{(byte)w38}, VERSION.ONE));
		tlv_request.add(new TLV(0x39, new byte[]{(byte)w39}, VERSION.ONE));
		tlv_request.add(new TLV(0x3a, new byte[]{(byte)w3a}, VERSION.ONE));
		tlv_request.add(new TLV(0x3b, new byte[]{(byte)w3b}, VERSION.ONE));
		tlv_request.add(new TLV(0x54, new byte[]{(byte)w54}, VERSION.ONE));
		tlv_request.add(new TLV(0x55, new byte[]{(byte)w55}, VERSION.ONE));
		tlv_request.add(new TLV(0xdf, new byte[]{(byte)wdf}, VERSION.ONE));
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv_request.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.ONE));
		}
		tlv_request.add(new TLV( 0xfe, 0, VERSION.ONE));
		GSScMessage msg = new GSScMessage((byte) 0x29, tlv_request,VERSION.ONE);
		return msg.toByteArray();
	}

	/**
	 * Get request for nested 0x0144, 0x0145 and 0x0146, the same types setCameraDailyStatus
	 * writes.
	 */
	public static byte[] getCameraDailyStatus(String camera_id,String username,String password){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_get_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		subTlv1.add(new TLV(0x0144, 0, VERSION.TWO));
		subTlv1.add(new TLV(0x0145, 0, VERSION.TWO));
		subTlv1.add(new TLV(0x0146, 0, VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}

	/**
	 * Writes the daily schedule. 0x0144 carries a block of five big-endian ints (the enable flag,
	 * two start values and two end values), and the two indexes go under 0x0145 and 0x0146.
	 */
	public static byte[] setCameraDailyStatus(String camera_id, String username, String password, int cameraDailySettings_enable, int[] cameraDailyTime_startTimeArray, int[] cameraDailyTime_endTimeArray, int cameraDailyStatusIndex, int cameraDailyTimeIndex) {
		TLVArray subTlv1;
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, TLV.VERSION.TWO));
		tlv.add(new TLV(2, camera_id, TLV.VERSION.TWO));
		tlv.add(new TLV(0x0e, username, TLV.VERSION.TWO));
		tlv.add(new TLV(0x0f, password, TLV.VERSION.TWO));
		tlv.add(new TLV(0xf8, CameraRequestDataFactory.req_set_type, TLV.VERSION.TWO));
		// 20 bytes fits exactly five putInt calls. Both time arrays need at least two elements or
		// ArrayIndexOutOfBoundsException is thrown, and only their first two elements are sent.
		ByteBuffer buffer = ByteBuffer.allocate(20);
		buffer.putInt(cameraDailySettings_enable);
		buffer.putInt(cameraDailyTime_startTimeArray[0]);
		buffer.putInt(cameraDailyTime_startTimeArray[1]);
		buffer.putInt(cameraDailyTime_endTimeArray[0]);
		buffer.putInt(cameraDailyTime_endTimeArray[1]);
		subTlv1 = new TLVArray();
		subTlv1.add(new TLV(0x0144, buffer.array(), TLV.VERSION.TWO));
		subTlv1.add(new TLV(0x0145, cameraDailyStatusIndex, TLV.VERSION.TWO));
		subTlv1.add(new TLV(0x0146, cameraDailyTimeIndex, TLV.VERSION.TWO));
		tlv.add(new TLV(0xf9, subTlv1.toByteArray(), TLV.VERSION.TWO));
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id), TLV.VERSION.TWO));
		}
		tlv.add(new TLV(0xfe, 0, TLV.VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}
	
	/**
	 * VERSION.ONE message 0x0b with type 1 fixed at 8 and an empty 0x03 string. The next overload
	 * is the same except that type 1 takes model_id, so passing 8 there yields the same bytes.
	 */
	public static byte[] getVideoSettingsRequest(String camera_id){
		TLVArray tlv_request = new TLVArray();
		tlv_request.add(new TLV(1, 8, VERSION.ONE));
		tlv_request.add(new TLV(2, camera_id, VERSION.ONE));
		tlv_request.add(new TLV(0x03, "", VERSION.ONE));
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv_request.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.ONE));
		}
		tlv_request.add(new TLV( 0xfe, 0, VERSION.ONE));
		GSScMessage msg = new GSScMessage((byte) 0x0b, tlv_request,VERSION.ONE);
		return msg.toByteArray();
	}
	
	/**
	 * Unlike the one-argument overload, type 1 carries the caller's model_id here; every other
	 * entry is the same.
	 */
	public static byte[] getVideoSettingsRequest(String camera_id,int model_id){
		TLVArray tlv_request = new TLVArray();
		tlv_request.add(new TLV(1, model_id, VERSION.ONE));
		tlv_request.add(new TLV(2, camera_id, VERSION.ONE));
		tlv_request.add(new TLV(0x03, "", VERSION.ONE));
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv_request.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.ONE));
		}
		tlv_request.add(new TLV( 0xfe, 0, VERSION.ONE));
		GSScMessage msg = new GSScMessage((byte) 0x0b, tlv_request,VERSION.ONE);
		return msg.toByteArray();
	}
	
	/**
	 * VERSION.ONE message 0x84 with type 1 set to 1, the credentials under 14 and 15, and 0x6f set
	 * to 1.
	 */
	public static byte[] doCameraRebootAction(String camera_id,String username,String password){
		TLVArray tlv_request = new TLVArray();
		tlv_request.add(new TLV(1, 1, VERSION.ONE));
		tlv_request.add(new TLV(2, camera_id, VERSION.ONE));
		tlv_request.add(new TLV(14, username, VERSION.ONE));
		tlv_request.add(new TLV(15, password, VERSION.ONE));
		tlv_request.add(new TLV(0x6f, 1, VERSION.ONE));
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv_request.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.ONE));
		}
		tlv_request.add(new TLV( 0xfe, 0, VERSION.ONE));
		GSScMessage msg = new GSScMessage((byte) 0x84, tlv_request,VERSION.ONE);
		return msg.toByteArray();
	}
	
	/**
	 * Get request for the single nested type 0x015e, the one setMotiondetectorSettings writes.
	 */
	public static byte[] getMotiondetectorSettings(String camera_id,String username,String password){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_get_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		subTlv1.add(new TLV(0x015e, 0, VERSION.TWO));
		
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}
	
	/**
	 * Writes the motion detector block under nested 0x015e. It starts with three single bytes for
	 * sensitivity, interval and threshold, followed by four regions of x1, y1, x2, y2.
	 */
	public static byte[] setMotiondetectorSettings(String camera_id,String username,String password,int Sensitivity,
			int Interval,int Threshold,int[] x1,int[] y1,int[] x2,int[] y2){
		TLVArray tlv = new TLVArray();
		tlv.add(new TLV(1, 0, VERSION.TWO));
		tlv.add(new TLV(2, camera_id, VERSION.TWO));
		tlv.add(new TLV(0x0e, username, VERSION.TWO));
		tlv.add(new TLV(0x0f, password, VERSION.TWO));
		tlv.add(new TLV(0xf8, req_set_type, VERSION.TWO));

		TLVArray subTlv1 = new TLVArray();
		// 19 bytes = 3 settings + 4 regions × 4 coordinates, filled exactly. Each coordinate array
		// needs at least four elements, and every value keeps only its low 8 bits.
		ByteBuffer buffer = ByteBuffer.allocate(19);
		buffer.put((byte)Sensitivity);
		buffer.put((byte)Interval);
		buffer.put((byte)Threshold);
		// Bytes are grouped per region, not per array: x1[0], y1[0], x2[0], y2[0] come first, then
		// index 1, and so on through index 3.
		buffer.put((byte)x1[0]);buffer.put((byte)y1[0]);buffer.put((byte)x2[0]);buffer.put((byte)y2[0]);
		buffer.put((byte)x1[1]);buffer.put((byte)y1[1]);buffer.put((byte)x2[1]);buffer.put((byte)y2[1]);
		buffer.put((byte)x1[2]);buffer.put((byte)y1[2]);buffer.put((byte)x2[2]);buffer.put((byte)y2[2]);
		buffer.put((byte)x1[3]);buffer.put((byte)y1[3]);buffer.put((byte)x2[3]);buffer.put((byte)y2[3]);
		subTlv1.add(new TLV(0x015e,buffer.array(), VERSION.TWO));
		tlv.add(new TLV(0xf9,subTlv1.toByteArray(), VERSION.TWO));
		
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camera_id) > 0) {
			tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camera_id),VERSION.TWO));
		}
		tlv.add(new TLV( 0xfe, 0, VERSION.TWO));
		GSScMessage gmsg = new GSScMessage((byte) 0xfd, tlv);
		return gmsg.toByteArray();
	}
}
