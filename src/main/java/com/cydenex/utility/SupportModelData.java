/*
 * Decodes a camera's reply listing its supported feature types into public flags and address
 * strings. Parse checks a six-byte header (two magic bytes, a big-endian length, a format version
 * and a message type), then walks tag-length-value entries up to the declared length, filling
 * fields as matching tags appear. Flags only ever change to 1 or true, so reusing one instance
 * across replies merges them. truncated guards each read; GetInt and Get6Int are separate
 * big-endian readers that Parse does not call.
 */
package com.cydenex.utility;

import android.util.Log;

import com.cydenex.mCamView2.NewHomeListPage;

import java.io.Serializable;

public class SupportModelData implements Serializable
{
	public int count;
	static final String _TAG="SupportModelData";
	/**
	 * -1 means the camera did not list this feature; Parse sets it to 1 when it does. support_SD
	 * and support_night_mode start at 0 instead.
	 */
	public int support_speaker =-1;
	public int support_DI	=-1;	
	public int support_DO	=-1;	
	public int support_WIFI	=-1;	
	public int support_PIR = -1;
	public int support_3G	=-1;	
	public int support_SD;
	public int support_temperature	=-1;	
	public int support_auto_reboot	=-1;	
	public int support_config_version	=-1;	
	public int support_uboot_version	=-1;	
	public int support_daily_version	=-1;	
	public int support_sendFTP	=-1;	
	public int support_periodicTrigger	=-1;	
	public int support_zwave_frequency	=-1;
	public int support_auto_wifi_reboot	=-1;	
	public int support_specify_image_file_name	=-1;	
	public int support_night_mode;
	public int support_http_fw_upgrade_and_alarm	=-1;
	public boolean camera_on_lan = false;

	/**
	 * Joins four bytes big-endian into an int; the first byte is unmasked, so its sign carries
	 * into the result, e.g. 00 00 01 02 gives 258.
	 */
	public int GetInt(byte [] ans, int offset){
		return (((ans[offset] << 24)) | ((ans[offset+1] & 0xff) << 16) | ((ans[offset+2] & 0xff) << 8)) | (ans[offset+3] & 0xff);
	}
	
	/**
	 * Joins six bytes big-endian into a long; the top three are widened to long before shifting so
	 * the 40- and 32-bit shifts keep their bits, e.g. 00 00 00 00 01 00 gives 256.
	 */
	public long Get6Int(byte [] ans, int offset){
		return (((long)(ans[offset] & 0xff) << 40) | ((long)(ans[offset+1] & 0xff) << 32) | ((long)(ans[offset+2] & 0xff) << 24) | ((ans[offset+3] & 0xff) << 16) | ((ans[offset+4] & 0xff) << 8)) | (ans[offset+5] & 0xff);
	}
	
	private static final long serialVersionUID = 1L;

	public String support_camID;

	public String self_wan_ip;

	public String ip_cam_wan_ip;
	
	/**
	 * Returns 0 when parsed, -1 for bad magic, -2 for bad version, -3 for wrong type and -4 when
	 * any read would pass the array end.
	 */
	public int Parse(byte[] pkt){
		int total_len;
		
		if(truncated(pkt, 0, 6)){
			return -4;
		}
				
		if(pkt[0] != (byte)0xab  || pkt[1] != (byte)0xcd){
			Log.e( _TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]) );
			return -1;
		}
		
		// check message format version, it should be 1
		if(0x01 != pkt[4]){
			Log.e( _TAG, String.format("message format version %d incorrect", pkt[4]).toString() );
			return -2;
		}
		
		// check message type, it should be 0x59
		if(0x59 != pkt[5]){
			Log.e( _TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 0x59).toString() );
			return -3;
		}

		// Bytes 2 and 3 form a big-endian length, e.g. 0x00 0x20 gives 32.
		total_len = (Utility.toUnsigned( pkt[2] ) << 8) + Utility.toUnsigned( pkt[3] );
		// Clamped so a length larger than the array stops the walk at its end.
		total_len = Math.min(total_len, pkt.length);
		
		int payload_head = 6;
		// Each entry is a tag byte, a length byte, then the value; every branch advances by at
		// least two, so the loop always ends.
		while(payload_head<total_len){
			if(truncated(pkt, payload_head, 2)){
				return -4;
			}
			switch( pkt[payload_head] ){
				// supported type entry, one or two byte value
				case (byte)0xa4:
					// A length byte of 2 marks a 16-bit big-endian code, e.g. 0x01 0x3D gives 317
					// and sets support_auto_reboot.
					if(truncated(pkt, payload_head, (2 == pkt[payload_head+1]) ? 4 : 3)){
						return -4;
					}
					int c;
					if( 2 == pkt[payload_head+1] ){
						c = ((Utility.toUnsigned( pkt[payload_head+2] ) << 8) + Utility.toUnsigned( pkt[payload_head+3] ));
					}else{
						// The single byte is read signed, so values above 127 become negative and
						// match no check below.
						c = pkt[payload_head+2];
					}
					
					if( 66 == c ){
						support_PIR = 1;
					}
					
					if( 50 == c || 51 == c || 52 == c ){
						support_SD = 1;
					}
					
					if( 74 == c ){
						support_speaker = 1;
					}
					if( 75 == c ){
						support_night_mode = 1;
					}
					
					if( 45 == c || 46 == c ){
						support_DI  = 1;
					}
						
					if( 49 == c ){
						support_DO = 1;
					}
						
					if( 18 == c || 19 == c ){
						support_WIFI = 1;
					}
						
					if( 79 == c ){
						support_3G = 1;
					}
						
					if( 72 == c ){
						support_temperature = 1;
					}
						
					if( 317 == c ){
						support_auto_reboot = 1;
					}
					
					if( 338 == c ){
						support_auto_wifi_reboot = 1;
					}
					
					if( 321 == c ){
						support_config_version = 1;
					}
						
					if( 322 == c ){
						support_uboot_version = 1;
					}
						
					if( 324 == c ){
						support_daily_version = 1;
					}

					if( 327 == c ){
						support_sendFTP = 1;
					}
						
					if( 332 == c ){
						support_periodicTrigger = 1;
					}
						
					if( 351 == c ){
						support_specify_image_file_name = 1;
					}
					
					Log.i( _TAG, "support types parse == " + c );
					// Steps by the declared length, not by the bytes read above.
					payload_head = payload_head + 2 + Utility.toUnsigned(pkt[payload_head + 1]);
					break;

				// camera ID, 9 characters
				case 0x2: {
							if(truncated(pkt, payload_head, 2 + 9)){
								return -4;
							}
							int head_tmp = payload_head + 2;
							int ct = 0;
							while( 9!=ct ){
								String s;
								if(0==ct){
									try{
										s = String.format("%c", pkt[head_tmp]);
									}catch(Exception e){
										s = "";
									}
									support_camID = s;
								}else{
									support_camID += (char)pkt[ head_tmp ];
								}
								
								ct++;
								head_tmp++;
							}
							
							Log.d(_TAG, String.format("support_camID = %s", support_camID) );
							// Skips tag, length, nine ID characters and one more byte, whatever
							// the length byte says.
							payload_head	+=	(	2 + 9	+	1	);
							break;
						}
						
				// camera WAN IP, 0.0.0.1 means the camera is on the LAN
				case (byte)0xc8:
					if(truncated(pkt, payload_head, 6)){
						return -4;
					}
					// Formats the four value bytes as a dotted address, e.g. C0 A8 01 0A gives
					// 192.168.1.10.
					ip_cam_wan_ip = String.format(toUnsigned(pkt[payload_head + 2])+
							"."+toUnsigned(pkt[payload_head + 3])+
							"."+toUnsigned(pkt[payload_head + 4])+
							"."+toUnsigned(pkt[payload_head + 5]));
					if( ip_cam_wan_ip.equals("0.0.0.1") ){
						camera_on_lan = true;
						Log.i( _TAG, "camera_on_lan true");
					}
					
					if( NewHomeListPage.Debug_only ){
						Log.i( _TAG, "ip_cam_wan_ip =" + ip_cam_wan_ip );
					}
					payload_head += Utility.toUnsigned(pkt[payload_head + 1]) + 2;
					break;

				// own WAN IP
				case (byte)0xe1:
					if(truncated(pkt, payload_head, 6)){
						return -4;
					}
					self_wan_ip = String.format(toUnsigned(pkt[payload_head + 2])+
							"."+toUnsigned(pkt[payload_head + 3])+
							"."+toUnsigned(pkt[payload_head + 4])+
							"."+toUnsigned(pkt[payload_head + 5]));
					
					if( NewHomeListPage.Debug_only ){
						Log.i( _TAG, "self_wan_ip =" + self_wan_ip );
					}
					payload_head += Utility.toUnsigned(pkt[payload_head + 1]) + 2;
					break;

				default:{
						payload_head += Utility.toUnsigned(pkt[payload_head + 1]) + 2;
					}
					break;
			}
		}
		
		Log.d(_TAG, "Parse done!");
		return 0;
	}
	
	
	/**
	 * True, with an error log, when count bytes from offset would pass the end, e.g. offset 10,
	 * count 4, length 12 gives 14 > 12.
	 */
	private boolean truncated(byte[] pkt, int offset, int count){
		if(offset + count > pkt.length){
			Log.e( _TAG, String.format("packet too short, need %d bytes at offset %d, length %d", count, offset, pkt.length) );
			return true;
		}
		return false;
	}
	
	int toUnsigned(byte signed)
    {
        // Adds the low seven bits to the high bit as 0 or 128, giving 0 to 255, e.g. byte 0xff
        // gives 127 + 128 = 255.
        return (int)(signed & 0x7f) + (int)(signed & 0x80);
    }
}
