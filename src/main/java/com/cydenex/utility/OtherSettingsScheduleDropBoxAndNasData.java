/*
 * Decodes a camera reply packet into public cloud, NAS and Dropbox settings fields. Parse checks a
 * fixed header: magic bytes 0xab 0xcd, a big-endian length, and a format version byte that must be
 * 1. It then walks one-byte-type, one-byte-length records starting at offset 6, hands the value of
 * a 0xf9 record to readData, and reads a type-2 record as the camera id. readData walks nested
 * records with a two-byte type and a two-byte length and fills the fields, so one object collects
 * the last values seen across calls.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class OtherSettingsScheduleDropBoxAndNasData implements Serializable  {
	private static final long serialVersionUID = 1L;
	static final String _TAG = "DropBoxAndNasData";
	/**
	 * Filled by readData from 4-byte entries; each keeps its earlier value when its entry is
	 * absent or shorter than 8 bytes including the header.
	 */
	public int cloud_select=0;
	public int cloud_recording_option=0;
	public int cloud_keep_days =0;
	public int cloud_left_free_space=0;
	public int cloud_full_option = 0;
	public int cloud_status = 0;
	/**
	 * These strings stay null until readData meets a matching entry with a non-zero first byte.
	 */
	public String nas_server_name;
	public String nas_ip_addr;
	public String nas_shared_folder;
	public String nas_access_account;
	public String nas_access_password;
	public String dropbox_token;
	public String dropbox_token_secret = "";
	public String dropboxRefreshToken = "";
	/**
	 * Only ever set to true here, when a token other than the literal text "null" is read, so
	 * reusing one object keeps an earlier true.
	 */
	public boolean have_dropbox_token = false;
	public int cloudOption=0;
	public int nas_total_size = 0;
	public int nas_available_size = 0;
	public String camId = "";
	/**
	 * Big-endian 4-byte read through Utility.toUnsigned; the caller must keep startIdx+3 inside
	 * the array, which readData does with its k + 8 <= data.length checks.
	 */
	public int GetInt(final byte[] valueBytes,int startIdx){
		return Utility.toUnsigned(valueBytes[startIdx])<<24 | Utility.toUnsigned(valueBytes[startIdx+1])<<16 | Utility.toUnsigned(valueBytes[startIdx+2])<<8 | Utility.toUnsigned(valueBytes[startIdx+3]);
	}

	/**
	 * Big-endian 6-byte read into a long, each byte made unsigned first, so bytes 0x00 0x00 0x00
	 * 0x00 0x01 0x2C give 300.
	 */
	public long Get6Int(final byte[] valueBytes,int startIdx){
		return (long)Utility.toUnsigned(valueBytes[startIdx])<<40 | (long)Utility.toUnsigned(valueBytes[startIdx+1])<<32 | (long)Utility.toUnsigned(valueBytes[startIdx+2])<<24 | Utility.toUnsigned(valueBytes[startIdx+3])<<16 | Utility.toUnsigned(valueBytes[startIdx+4])<<8 | Utility.toUnsigned(valueBytes[startIdx+5]);
	}

	/**
	 * Returns -1 for a null, short or wrong-magic packet, -2 for a wrong version, and 0 otherwise,
	 * even if no record matched.
	 */
	public int Parse(byte[] pkt)  {
		int idx = 0;
		int len = 0;

		// Indices 0 to 4 are read before any bounds check inside the loop, so five bytes is the
		// minimum.
		if(pkt == null || pkt.length < 5)
		{
			Log.e(_TAG, "packet too short");
			return -1;
		}

		if(pkt[idx] == (byte)0xab && pkt[idx+1] == (byte)0xcd)
		{
			idx += 2; //Length
		}
		else
		{
			Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",pkt[0],pkt[1]));
			return -1;
		}

		// Length is big-endian, so bytes 0x01 0x2C give 300; the loop compares it against the
		// absolute offset, not against the bytes after the header.
		len = Utility.toUnsigned(pkt[idx]) << 8;
		idx += 1;
		len += Utility.toUnsigned(pkt[idx]);
		idx += 1; //Message format version

		if (1 != pkt[idx])
		{
			Log.e(_TAG, String.format("message format version %d incorrect",pkt[idx]));
			return -2;
		}
		else
		{
			idx += 2; // the first TLV starts at offset 6
			byte type = 0;

			// The second test guarantees the record's length byte at idx+1 exists before it is
			// read.
			while(idx < len && idx + 1 < pkt.length)
			{
				Log.d(_TAG,String.format("Type = 0x%x, Len = %d", pkt[idx],pkt[idx+1]));
				type = pkt[idx]; //Type

				switch(type)
				{
				case 2:
					try{
						// Takes a fixed nine bytes regardless of the record length;
						// Arrays.copyOfRange pads with zero bytes when the range runs past the
						// packet end.
						camId = new String(Arrays.copyOfRange(pkt, idx+2, idx+11),"UTF-8");
					}catch(UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					break;
				case (byte)0xf9:
					// The value is clipped at the packet end, so a length byte of 0x40 with only
					// 20 bytes left passes 20 bytes.
					readData(Arrays.copyOfRange(pkt, idx+2, Math.min(idx+2+(pkt[idx+1]&0xff), pkt.length)));
					break;
				}

				// A record with length byte 0x10 moves idx forward by 18.
				idx = idx + Utility.toUnsigned(pkt[idx+1]) + 2;     //jump type len value
			}
		}

		Log.d(_TAG, "Parse done!");
		return (0);
	}

	/**
	 * Each entry is a 2-byte big-endian type, a 2-byte big-endian length at k+2, and a value from
	 * k+4; numeric entries read four value bytes.
	 */
	private void readData(byte[] data){
				int k =0;

				// Requires all four header bytes so the type and length reads below stay in
				// bounds.
				while (k + 3 < data.length){
					int type = (Utility.toUnsigned(data[k]) << 8) + Utility.toUnsigned(data[k+1]);
					if(0x71 == type && k + 8 <= data.length){
						nas_total_size = ((toUnsigned(data[k+4])) <<24) | ((toUnsigned(data[k+5])) <<16) | ((toUnsigned(data[k+6])) <<8)|((toUnsigned(data[k+7])));;
						Log.e(_TAG,"nas_total_size = " +nas_total_size);
					}
					else if(0x72 == type && k + 8 <= data.length){
						nas_available_size = ((toUnsigned(data[k+4])) <<24) | ((toUnsigned(data[k+5])) <<16) | ((toUnsigned(data[k+6])) <<8)|((toUnsigned(data[k+7])));;
						Log.e(_TAG,"nas_available_size =" +nas_available_size);
					}
					else if(ByteArrayList.TlvGss2TlvType(229) == type && k + 8 <= data.length){
						cloud_select=GetInt(data,k+4);
						Log.d(_TAG,"cloud_select = " + cloud_select);
					}
					else if(ByteArrayList.TlvGss2TlvType(230) == type && k + 8 <= data.length){
						cloud_recording_option = GetInt(data,k+4);
						Log.d(_TAG,"cloud_recording_option = " + cloud_recording_option );
					}
					else if(ByteArrayList.TlvGss2TlvType(231) == type && k + 8 <= data.length){
						cloud_keep_days = GetInt(data,k+4);
						Log.d(_TAG,"cloud_keep_days = " + cloud_keep_days);
					}
					else if(ByteArrayList.TlvGss2TlvType(232) == type && k + 8 <= data.length){
						cloud_left_free_space = GetInt(data,k+4);
						Log.d(_TAG,"cloud_left_free_space = " + cloud_left_free_space);
					}
					else if(ByteArrayList.TlvGss2TlvType(233) == type && k + 8 <= data.length){
						cloud_full_option = GetInt(data,k+4);
						Log.d(_TAG,"cloud_full_option = " + cloud_full_option);
					}
					else if(ByteArrayList.TlvGss2TlvType(234) == type && k + 8 <= data.length){
						cloud_status = GetInt(data,k+4);
						Log.d(_TAG,"cloud_status = " + cloud_status);
					}
					else if(ByteArrayList.TlvGss2TlvType(235) == type && k + 8 <= data.length){
						nas_ip_addr = String.format(toUnsigned(data[k+4]) + "." +
													toUnsigned(data[k+5]) + "." +
													toUnsigned(data[k+6]) + "." +
													toUnsigned(data[k+7]));
						Log.d(_TAG,String.format("nas_ip_addr = %s", nas_ip_addr));
					}
					else if(ByteArrayList.TlvGss2TlvType(236) == type){
						int i = k+4;
						int j = 0;
						while(i < data.length && data[i] != 0){
							if(j==0){
								try{
								// If formatting the first byte throws, the field starts as "" and
								// the later bytes are still appended.
								nas_server_name = String.format("%c", data[i]);
								}catch(Exception e){
									nas_server_name = "";
								}
							}
							else{
								nas_server_name = nas_server_name + (char)data[i];
							}
							i++;
							j++;
							Log.d(_TAG,String.format("nas_server_name = %s", nas_server_name));
						}
						// Skips header, characters and terminator, so "nas" followed by 0 moves k
						// by 8.
						k=k+j+4+1;
						continue;
					}
					else if(ByteArrayList.TlvGss2TlvType(237) == type){
						int i = k+4;
						int j = 0;
						while(i < data.length && data[i] != 0){
							if(j==0){
								try{
								 nas_shared_folder = String.format("%c", data[i]);
								}catch (Exception e)
								{
									nas_shared_folder  = "";
								}
							}
							else{
								nas_shared_folder = nas_shared_folder + (char)data[i];
							}
							i++;
							j++;
							Log.d(_TAG,String.format("nas_shared_folder = %s", nas_shared_folder));
						}
						k=k+j+4+1;
						continue;
					}
					else if(ByteArrayList.TlvGss2TlvType(238) == type){
						int i = k+4;
						int j = 0;
						while(i < data.length && data[i] != 0){
							if(j==0){
								try{
								nas_access_account = String.format("%c", data[i]);
								}
								catch (Exception e)
								{
									nas_access_account = "";
								}
							}
							else{
								nas_access_account = nas_access_account + (char)data[i];
							}
							i++;
							j++;
							Log.d(_TAG,String.format("nas_access_account = %s", nas_access_account));
						}
						k=k+j+4+1;
						continue;
					}
					else if(ByteArrayList.TlvGss2TlvType(239) == type){
						int i = k+4;
						int j = 0;
						while(i < data.length && data[i] != 0){
							if(j==0){
								try{
								nas_access_password = String.format("%c", data[i]);
								}catch (Exception e)
								{
									nas_access_password = "";
								}
							}
							else{
								nas_access_password = nas_access_password + (char)data[i];
							}
							i++;
							j++;
							Log.d(_TAG,"nas_access_password = ***");
						}
						k=k+j+4+1;
						continue;
					}
					else if(ByteArrayList.TlvGss2TlvType(240) == type){
						int i = k+4;
						int j = 0;
						while(i < data.length && data[i] != 0){
							if(j==0){
								try{
							    dropbox_token = String.format("%c", data[i]);
								}catch (Exception e)
								{
									dropbox_token = "";
								}
							}
							else{
								dropbox_token = dropbox_token + (char)data[i];
							}
							i++;
							j++;
						}
						// The check runs even when no character was read, so an earlier token
						// still sets the flag.
						if(dropbox_token != null){
							if(!dropbox_token.equals("null")){
								Log.d(_TAG,"dropbox_token = ***");
								have_dropbox_token = true;
							}
						}
						k=k+j+4+1;
						continue;
					}
					else if(ByteArrayList.TlvGss2TlvType(241) == type){
						int i = k+4;
						int j = 0;
						while(i < data.length && data[i] != 0){
							if(j==0){
								try{
								dropbox_token_secret = String.format("%c", data[i]);
								}catch (Exception e)
								{
									dropbox_token_secret = "";
								}
							}
							else{
								dropbox_token_secret = dropbox_token_secret + (char)data[i];
							}
							i++;
							j++;
							Log.d(_TAG,"dropbox_token_secret = ***");
						}
						k=k+j+4+1;
						continue;
					}
					// Unmatched types and numeric entries advance by header plus declared length;
					// length bytes 00 04 move k by 8.
					k=k+((Utility.toUnsigned(data[k+2])<<8) + 4 + (Utility.toUnsigned(data[k+3])));
				}
	}

	/**
	 * Maps a signed byte to 0–255: (byte)0xC8 gives 128 + 72 = 200.
	 */
	int toUnsigned(byte b) {
		return ((b & 128) + (b & 127));
	}

}
