/*
 * Fills email alarm, SMTP, FTP, motion and periodic trigger settings from a camera reply. Parse
 * lets CameraFailReasonParseData split the packet into TLV objects and hands the buffer of each
 * type-249 TLV to readData. 249 is the same value as 0xf9, the record type that the DropBox and
 * NAS parser passes to its own readData. readData walks nested entries, each with a 2-byte type
 * and a 2-byte length, and fills the public fields. Fields keep earlier values when no entry
 * matches, so repeated calls merge results.
 */
package com.cydenex.utility;

import android.util.Log;

import com.cydenex.GSSc.TLV;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class OtherSettingsScheduleEmailAlarmData implements Serializable  {
	private static final long serialVersionUID = 1L;
	static final String _TAG = "OS-EmailAlarmData";
	/**
	 * These ints are set by readData from four value bytes and stay at their defaults when no
	 * matching entry arrives.
	 */
	public int motionTriggerInterval=0;
	public int motionTriggerType=0;
	public byte responseCode = 1;
	public byte failedReason = 1;
	public byte modelID = 0;

	public int emailAlarm=0;
	public int motionSensitivyit=0;
	public int soundSensitivyit=0;
	/**
	 * Starts at -1, so it reads -1 until an entry with the matching type has been parsed.
	 */
	public int smtpUseUser=-1;
	public String email1;
	public String email2;
	public String email3;
	public String smtpServer;
	public String smtpUser;
	public String smtpPw;
	public int smtpPort;
	public int sendFTPMessageOption;
	public String specifyImageFileName;
	public int specifyImageFileOption;
	public String FTPServer="";
	public String FTPUsername="";
	public String FTPPassword="";
	public String FTPremoteFolder="";

	public int periodicTriggerOption;
	public int periodicTriggerInterval;

	/**
	 * Big-endian 4-byte read with each byte first mapped to 0–255 by the local toUnsigned, so 00
	 * 00 01 F4 gives 500.
	 */
	public int GetInttoUnsigned(final byte[] valueBytes,int startIdx){
		return toUnsigned(valueBytes[startIdx])<<24 | toUnsigned(valueBytes[startIdx+1])<<16 | toUnsigned(valueBytes[startIdx+2])<<8 | toUnsigned(valueBytes[startIdx+3]);
	}

	/**
	 * Unlike GetInttoUnsigned the bytes are not masked before shifting; for 00 00 00 05 the result
	 * is 5.
	 */
	public int GetInt(final byte[] valueBytes,int startIdx){
		return (byte) valueBytes[startIdx]<<24 |(byte) valueBytes[startIdx+1]<<16 | (byte) valueBytes[startIdx+2]<<8 | (byte) valueBytes[startIdx+3];
	}

	/**
	 * Big-endian 6-byte read into a long; the top three bytes are widened before shifting, so 00
	 * 00 00 01 00 00 gives 65536.
	 */
	public long Get6Int(final byte[] valueBytes,int startIdx){
		return (long)toUnsigned(valueBytes[startIdx])<<40 | (long)toUnsigned(valueBytes[startIdx+1])<<32 | (long)toUnsigned(valueBytes[startIdx+2])<<24 | toUnsigned(valueBytes[startIdx+3])<<16 | toUnsigned(valueBytes[startIdx+4])<<8 | toUnsigned(valueBytes[startIdx+5]);
	}

	/**
	 * Always returns 0; each type-249 TLV is read in turn, so a later one overwrites fields set by
	 * an earlier one.
	 */
	public int Parse(byte[] pkt)  {
		CameraFailReasonParseData parseFailedData = new CameraFailReasonParseData(pkt);

		for(TLV t:parseFailedData.GSScMessage.getTlvs()){
			if(t.getType()==249){
				byte[] arrayBuf= t.getBuffer();
				readData(arrayBuf);
        	 }
		}
		return (0);
	}

	/**
	 * Entry layout: 2-byte big-endian type at k, 2-byte big-endian length at k+2, value from k+4.
	 */
	private void readData(byte[] data){

        int k = 0;
        // Needs the four header bytes present so the type and length reads stay in bounds.
        while (k + 3 < data.length){
            int type = (Utility.toUnsigned(data[k]) << 8) + Utility.toUnsigned(data[k+1]);
                // This entry holds an option byte at k+4, a name length byte at k+5, and the name
                // bytes from k+6, decoded as UTF-8.
                if(351 == type && k + 6 <= data.length){
                    specifyImageFileOption = (Utility.toUnsigned(data[k+4]) == 0x99) ? 1 : 0;	// 0x99 -> Do captured image file, anything else -> do not
                    Log.d(_TAG,"specifyImageFileOption = " + specifyImageFileOption);
					// Clips the name to the bytes left: a length of 10 with only 4 bytes after k+6
					// reads 4.
					int len = Math.min(Utility.toUnsigned(data[k+5]), data.length - (k+6));
					try {
						specifyImageFileName = new String(Arrays.copyOfRange(data, k+6, k+6+len),"UTF-8");
					}catch(UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					Log.d(_TAG,String.format("specifyImageFileName = %s", specifyImageFileName));
            }
                else if(327 == type && k + 8 <= data.length){
					sendFTPMessageOption = GetInttoUnsigned(data,k+4);
                    Log.d(_TAG,"sendFTPMessageOption = " + sendFTPMessageOption);
            }
                else if(328 == type){
					int i = k+4;
					int j = 0;
					while(i < data.length && data[i] != 0){
						if(j==0){
							try{
								// If formatting the first byte throws, the field is reset to ""
								// and the remaining bytes are still appended.
								FTPServer = String.format("%c", data[i]);
							}catch(Exception e){
								FTPServer = "";
							}
						}
						else{
							FTPServer = FTPServer + (char)data[i];
						}
						i++;
						j++;
						Log.d(_TAG,String.format("FTPServer = %s", FTPServer));
					}
					// Moves past header, characters and the zero byte, so "ftp" followed by 0
					// advances k by 8.
					k=k+j+4+1;
					continue;
            }
                else if(329 == type){
                	int i = k+4;
					int j = 0;
					while(i < data.length && data[i] != 0){
						if(j==0){
							try{
								FTPUsername = String.format("%c", data[i]);
							}catch(Exception e){
								FTPUsername = "";
							}
						}
						else{
							FTPUsername = FTPUsername + (char)data[i];
						}
						i++;
						j++;
						Log.d(_TAG,String.format("FTPUsername = %s", FTPUsername));
					}
					k=k+j+4+1;
					continue;
            }
                else if(330 == type){
                	int i = k+4;
					int j = 0;
					while(i < data.length && data[i] != 0){
						if(j==0){
							try{
								FTPPassword = String.format("%c", data[i]);
							}catch(Exception e){
								FTPPassword = "";
							}
						}
						else{
							FTPPassword = FTPPassword + (char)data[i];
						}
						i++;
						j++;
						Log.d(_TAG,"FTPPassword = ***");
					}
					k=k+j+4+1;
					continue;
            }
                else if(331 == type){
                	int i = k+4;
					int j = 0;
					while(i < data.length && data[i] != 0){
						if(j==0){
							try{
								FTPremoteFolder = String.format("%c", data[i]);
							}catch(Exception e){
								FTPremoteFolder = "";
							}
						}
						else{
							FTPremoteFolder = FTPremoteFolder + (char)data[i];
						}
						i++;
						j++;
						Log.d(_TAG,String.format("FTPremoteFolder = %s", FTPremoteFolder));
					}
					k=k+j+4+1;
					continue;
            }
                else if(332 == type && k + 8 <= data.length){
                	periodicTriggerOption = GetInttoUnsigned(data,k+4);
					Log.d(_TAG,"periodicTriggerOption = " + periodicTriggerOption);
            }
                else if(333 == type && k + 8 <= data.length){
                	periodicTriggerInterval = GetInttoUnsigned(data,k+4);;
					Log.d(_TAG,"periodicTriggerInterval = " + periodicTriggerInterval);
            }
                else if(115 == type && k + 8 <= data.length){
                	motionTriggerInterval = GetInttoUnsigned(data,k+4);
                    Log.d(_TAG,"motionTriggerInterval = " + motionTriggerInterval);
            }
                else if(ByteArrayList.TlvGss2TlvType(108) == type && k + 8 <= data.length){
                	motionTriggerType =GetInt(data,k+4);
                    Log.d(_TAG,"motionTriggerType = " + motionTriggerType);
            }
                else if(ByteArrayList.TlvGss2TlvType(135) == type && k + 8 <= data.length){
					emailAlarm =GetInt(data,k+4);
					Log.d(_TAG,"emailAlarm = " + emailAlarm);
            }
                else if(ByteArrayList.TlvGss2TlvType(134) == type && k + 8 <= data.length){
					motionSensitivyit =GetInt(data,k+4);
					Log.d(_TAG,"motionSensitivyit = " + motionSensitivyit);
            }
                else if(ByteArrayList.TlvGss2TlvType(168) == type && k + 8 <= data.length){
					soundSensitivyit =GetInt(data,k+4);
					Log.d(_TAG,"soundSensitivyit = " + soundSensitivyit);
            }
                else if(ByteArrayList.TlvGss2TlvType(162) == type && k + 8 <= data.length){
					smtpUseUser = GetInt(data,k+4);
                    Log.d(_TAG,"smtpUseUser = " + smtpUseUser);
            }
                else if(ByteArrayList.TlvGss2TlvType(140) == type && k + 8 <= data.length){
					smtpPort = GetInttoUnsigned(data,k+4);
					Log.d(_TAG, "smtpPort = " + smtpPort);
            }
                else if(ByteArrayList.TlvGss2TlvType(136) == type){
					int i = k+4;
					int j = 0;
					while(i < data.length && data[i] != 0){
						if(j==0){
							try{
								email1 = String.format("%c", data[i]);
							}catch(Exception e){
								email1 = "";
							}
						}
						else{
							email1 = email1 + (char)data[i];
						}
						i++;
						j++;
						Log.d(_TAG,String.format("network type = %s", email1));
					}
					k=k+j+4+1;
					continue;
            }
                else if(ByteArrayList.TlvGss2TlvType(137) == type){
                	int i = k+4;
					int j = 0;
					while(i < data.length && data[i] != 0){
						if(j==0){
							try{
								email2 = String.format("%c", data[i]);
							}catch(Exception e){
								email2 = "";
							}
						}
						else{
							email2 = email2 + (char)data[i];
						}
						i++;
						j++;
						Log.d(_TAG,String.format("network type = %s", email2));
					}
					k=k+j+4+1;
					continue;
            }
                else if(ByteArrayList.TlvGss2TlvType(138) == type){
                	int i = k+4;
					int j = 0;
					while(i < data.length && data[i] != 0){
						if(j==0){
							try{
								email3 = String.format("%c", data[i]);
							}catch(Exception e){
								email3 = "";
							}
						}
						else{
							email3 = email3 + (char)data[i];
						}
						i++;
						j++;
						Log.d(_TAG,String.format("network type = %s", email3));
					}
					k=k+j+4+1;
					continue;
            }
                else if(ByteArrayList.TlvGss2TlvType(142) == type){
                	int i = k+4;
					int j = 0;
					while(i < data.length && data[i] != 0){
						if(j==0){
							try{
								smtpPw = String.format("%c", data[i]);
							}catch(Exception e){
								smtpPw = "";
							}
						}
						else{
							smtpPw = smtpPw + (char)data[i];
						}
						i++;
						j++;
						Log.d(_TAG,"smtpPw = ***");
					}
					k=k+j+4+1;
					continue;
            }
                else if(ByteArrayList.TlvGss2TlvType(139) == type){
                	int i = k+4;
					int j = 0;
					while(i < data.length && data[i] != 0){
						if(j==0){
							try{
								smtpServer = String.format("%c", data[i]);
							}catch(Exception e){
								smtpServer = "";
							}
						}
						else{
							smtpServer = smtpServer + (char)data[i];
						}
						i++;
						j++;
						Log.d(_TAG,String.format("smtpServer = %s", smtpServer));
					}
					k=k+j+4+1;
					continue;
            }
                else if(ByteArrayList.TlvGss2TlvType(141) == type){
                	int i = k+4;
					int j = 0;
					while(i < data.length && data[i] != 0){
						if(j==0){
							try{
								smtpUser = String.format("%c", data[i]);
							}catch(Exception e){
								smtpUser = "";
							}
						}
						else{
							smtpUser = smtpUser + (char)data[i];
						}
						i++;
						j++;
						Log.d(_TAG,String.format("smtpUser = %s", smtpUser));
					}
					k=k+j+4+1;
					continue;
            }
                // Unmatched types and fixed-size entries skip header plus declared length; length
                // bytes 00 04 move k by 8.
                k=k+((Utility.toUnsigned(data[k+2])<<8) + 4 + (Utility.toUnsigned(data[k+3])));
        }
    }

	/**
	 * Turns a signed byte into 0–255: (byte)0x99 gives 128 + 25 = 153.
	 */
	int toUnsigned(byte b) {
		return ((b & 128) + (b & 127));
	}

}
