/*
 * Answers device capability questions from two sources: a seven-byte function-bit array the device
 * reports, and an integer model ID matched against fixed lists. Most function-bit checks first
 * pass the array through isFunctionBitNull, which treats null, wrong-length and all-zero arrays as
 * unread, and then test one bit of one byte through Utility.byteToBit; a few answer true instead
 * when the bits are unread. It also validates nine-digit device IDs, reports whether the screen is
 * large, and packs an int into four big-endian bytes. Its reply parsers share one scheme: magic
 * bytes, a two-byte length, a version byte that must be 1, a type byte, then tag-length-value
 * records, returning 0 on success, a negative code for a bad header, or the device's failure
 * reason.
 */
package com.cydenex.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.cydenex.mCamView2.CameraData;

public class CameraUtils {
    /**
     * Log tag for every android.util.Log call in the reply parsers; checkCameraIsVaild logs
     * through LogUtils with its own tag instead.
     */
    private static String _TAG = "CameraUtils";

    /**
     * Stream configurations a model can use; getStreamType picks one from the model ID and falls
     * back to MOBILE for any model it does not list.
     */
    public enum streamType {
        NORMAL, MOBILE, NORMAL_AND_MOBILE
    };

    /**
     * Treats the function bits as unread when the array is null, not exactly seven bytes long, or
     * all zero, so a false result also guarantees that indices 0 to 6 can be read. Example:
     * {0,0,0,0,0,0,1} returns false because its last byte is non-zero, while an eight-byte array
     * returns true whatever it holds.
     */
    public static boolean isFunctionBitNull(byte[] function_bits){
        if(function_bits == null)
            return true;
        if(function_bits.length != 7)
            return true;
        // Stops at the first non-zero byte; only reaching the end of the loop means every byte was
        // zero.
        for(int n = 0; n<function_bits.length; n++){
            if(function_bits[n] != 0)
                return false;
        }
        return true;
    }
    /*
     * 0: No Support
     * 1: Support
     */
    public static boolean isSupportControlSmartVestStatus(byte[] function_bits){
        // The isFunctionBitNull guard must come first: it maps unread bits to false and keeps the
        // byte index inside the seven-byte array. The checks below repeat this guard-then-one-bit
        // pattern, each with its own byte and bit index.
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[5]).get(0)) return true;
        return false;
    }
    public static boolean isSupportSoundTrigger(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[4]).get(1)) return true;
        return false;
    }

    public static boolean isSupportSerchUserCode(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[4]).get(7)) return true;
        return false;
    }

    public static boolean isSupportMultiChannelInSignalCommand(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[4]).get(7)) return true;
        return false;
    }

    public static boolean isSupportUserCodeIndex(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[4]).get(7)) return true;
        return false;
    }

    public static boolean isSupportGetAllEventHistory(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[4]).get(5)) return true;
        return false;
    }

    public static boolean isSupportExtensionSVGateway(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[4]).get(6)) return true;
        return false;
    }
    public static boolean isSupportRoomDoActionProcess(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[4]).get(4)) return true;
        return false;
    }

    public static boolean isSupportS2DeviceAddingProcess(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[4]).get(2)) return true;
        return false;
    }

    public static boolean isSupportSoundTriggerEmail(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[4]).get(0)) return true;
        return false;
    }

    public static boolean isSupportDeviceAssociation(byte[] function_bits){
        return false;
    }

    public static boolean isSupportSceneToggleFunction(byte[] function_bits){
        return false;
    }

    /**
     * Fixed set of seven model IDs; any other value, including 0 or a negative ID, answers false.
     */
    public static boolean isSupportTemperature(int modelID) {
        if (modelID == 111 || modelID == 113 ||
                modelID == 141 || modelID == 142 || modelID == 131
                || modelID == 132 || modelID == 133) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSupportSceneSequencer(byte[] function_bits){
        // A null array or an array shorter than 5 answers false. Mask 0x2 tests the second-lowest
        // bit of byte 4.
        if(function_bits == null || function_bits.length < 5) return false;
        return (((int)function_bits[4]) & 0X2) == 0X2;
    }
    /*
     * 0: No Support
     * 1: Support
     */
    public static boolean isSupportReplaceDevice(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        return false;
    }

    public static boolean isSupportHotkeySequencer(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        return false;
    }

    /*
     * 0: No Support New Encrypt
     * 1: Support New Encrypt
     */
    public static boolean isSupportNewEncrypt(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[5]).get(7)) return true;
        return false;
    }

    /*
     * 0: No Support HttpUpgrade
     * 1: Support HttpUpgrade
     */
    public static boolean isSupportHttpUpgrade(byte[] function_bits) {
        // Unlike the checks guarded by isFunctionBitNull, a null array answers true and a
        // wrong-length array answers false. An all-zero seven-byte array reaches the bit test and
        // answers false.
        if (function_bits == null)
            return true;
        if (function_bits.length != 7)
            return false;
        // Masking with 0x0001 tests the lowest bit of byte 2 directly, without Utility.byteToBit;
        // sign extension of the byte does not change bit 0. Example: byte 2 = 0x03 gives true and
        // 0x02 gives false.
        if ((function_bits[2] & 0x0001) == 0x0001)
            return true;
        return false;
    }
    /*
     * 0: No Support Fix Preset
     * 1: Support Fix Preset
     */
    public static boolean isSupportFixedPresetValue(byte[] function_bits) {
        // Follows the same rule as isSupportHttpUpgrade, with null answering true and a wrong
        // length answering false, then tests bit index 3 of byte 4 through Utility.byteToBit.
        if (function_bits == null)
            return true;
        if (function_bits.length != 7)
            return false;
        if ((Utility.byteToBit(function_bits[4]).get(3)))
            return true;
        return false;
    }
    /*
     * 0: No Support
     * 1: Support
     */
    public static boolean isSupportSmartStart(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[5]).get(3)) return true;
        return false;
    }

    /*
     * 0: No Support
     * 1: Support
     */
    public static boolean isSupportZwaveFunction(byte[] function_bits) {
        if (isFunctionBitNull(function_bits))
            return false;
        if (Utility.byteToBit(function_bits[1]).get(3))
            return true;
        return false;
    }


    /*
     * 0: No Support
     * 1: Support
     */
    public static boolean isSupportTimeLapse(byte[] function_bits) {
        if (isFunctionBitNull(function_bits))
            return false;
        if (Utility.byteToBit(function_bits[2]).get(5))
            return true;
        return false;
    }

    /*
     * 0: No Support
     * 1: Support
     */
    public static boolean isSupportMotionDetector(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        Utility.byteToBit(function_bits[6]).get(1);
        return false;
    }
    /*
     * 0: No Support
     * 1: Support
     */
    public static boolean isSupportPlaybackFastForward(byte[] function_bits){
        if(isFunctionBitNull(function_bits)) return false;
        if(Utility.byteToBit(function_bits[5]).get(6)) return true;
        return false;
    }

    /*
     * 0: No Support
     * 1: Support
     */
    public static boolean isSupportSDCardFormat(byte[] function_bits) {
        if (isFunctionBitNull(function_bits))
            return false;
        if (Utility.byteToBit(function_bits[3]).get(2))
            return true;
        return false;
    }

    /*
     * 0: No Support
     * 1: Support
     */
    public static boolean isSupportNASFunction(byte[] function_bits) {
        if (isFunctionBitNull(function_bits))
            return false;
        if (Utility.byteToBit(function_bits[2]).get(1))
            return true;
        return false;
    }

    /*
     * 0: No Support
     * 1: Support
     */
    public static boolean isSupportUserManagement(byte[] function_bits) {
        // Function bits not read yet count as no user management.
        if (!isFunctionBitNull(function_bits) && Utility.byteToBit(function_bits[3]).get(6)) {
            return true;
        }
        return false;
    }

    /**
     * Same test as the byte-array overload, applied to the camera's function_bits field; mCamera
     * itself must not be null, or the field access throws NullPointerException.
     */
    public static boolean isSupportUserManagement(CameraData mCamera) {
        // Function bits not read yet count as no user management.
        if (!isFunctionBitNull(mCamera.function_bits) && Utility.byteToBit(mCamera.function_bits[3]).get(6)) {
            return true;
        }
        return false;
    }


    /*
      * 0: No Support
      * 1: Support
      */
    public static boolean isSupportThermostatSchedule(byte[] function_bits) {
        if (isFunctionBitNull(function_bits)) return false;
        if (Utility.byteToBit(function_bits[3]).get(7)) {
            return true;
        }
        return false;
    }

    /**
     * Defaults the other way from most checks: null, wrong-length or all-zero function bits answer
     * true, and known bits answer by bit index 5 of byte 3. mCamera must not be null.
     */
    public static boolean isSupportHotkeyAndGroup(CameraData mCamera) {
        if (isFunctionBitNull(mCamera.function_bits)) {
            return true;
        } else {
            if (Utility.byteToBit(mCamera.function_bits[3]).get(5)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isSupportBackupRestore(byte[] function_bits) {
        if (isFunctionBitNull(function_bits)) return false;
        if (Utility.byteToBit(function_bits[3]).get(7)) {
            return true;
        }
        return false;
    }

    public static boolean isSupportRTMP(CameraData mCamera) {
        return false;
    }

    public static boolean isSupportDropboxV2(byte[] function_bits) {
        if(isFunctionBitNull(function_bits)){
            return false;
        }
        if(Utility.byteToBit(function_bits[3]).get(1))
            return true;
        return false;
    }

    public static boolean isSupportScheduleV2(byte[] function_bits) {
        if(isFunctionBitNull(function_bits)){
            return false;
        }
        if(Utility.byteToBit(function_bits[2]).get(2))
            return true;
        return false;
    }



    /**
     * Logs the model ID through LogUtils and accepts every value, including null.
     */
    public static boolean checkCameraIsVaild(String clientModelID){
        LogUtils.d("DevTest", "checkCameraIsVaild clientModelID:"+clientModelID);
        return true;
    }

    /**
     * Accepts only a nine-character string made of three three-character groups, each parsing to
     * at most 256. Example: "192168001" splits into 192, 168 and 1 and passes; "300000001" fails
     * on the first group; "12345678" fails on length. A null ID throws NullPointerException at the
     * length call.
     */
    public static boolean checkCameraIdIsVaild(String cameraId){
        if(cameraId.length() != 9){
            return false;
        }
        try{
            if(Integer.parseInt(cameraId.substring(0, 3)) > 256){
                return false;
            }
            if(Integer.parseInt(cameraId.substring(3, 6)) > 256){
                return false;
            }
            if(Integer.parseInt(cameraId.substring(6, 9)) > 256){
                return false;
            }
        }catch(NumberFormatException e){
            return false;
        }

        return true;
    }

    /**
     * Checks run in order and the first match wins. Models 1 to 4 and 209, 210, 211 and 214 give
     * NORMAL, the listed dual models give NORMAL_AND_MOBILE, and every other value falls through
     * to MOBILE. Example: 213 returns NORMAL_AND_MOBILE from the switch, while 215 or 0 returns
     * MOBILE.
     */
    public static streamType getStreamType(int model) {

        if (model == 1 || model == 2 || model == 3 || model == 4) {
            return streamType.NORMAL;
        }
        if (model == 113 || model == 114 ||
                model == 122 || model == 136 ||
                model == 152 || model == 221 ||
                model == 133 || model == 134 || model == 201 || model == 202) {
            return streamType.NORMAL_AND_MOBILE;
        }

        switch (model) {
            case 209:
            case 210:
            case 211:
            case 214:
                return streamType.NORMAL;
            case 212:
            case 213:
                return streamType.NORMAL_AND_MOBILE;
            default:
                break;
        }

        return streamType.MOBILE;
    }

    /**
     * Only model 214, which is also in isSupportDoorBell's set and maps to NORMAL in
     * getStreamType.
     */
    public static boolean isDoorBellWithOutCloud(int model) {
        if (model == 214) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Covers only models 1 to 4, so a model such as 214, which getStreamType also maps to NORMAL,
     * answers false here.
     */
    public static boolean isUseNormalType(int model) {
        if (model == 1 || model == 2 || model == 3 || model == 4) {
            return true;
        }
        return false;
    }

    /**
     * Only model 221, which getStreamType maps to NORMAL_AND_MOBILE.
     */
    public static boolean support5MResolution(int model) {
        if (model == 221) {
            return true;
        }
        return false;
    }

    public static boolean isUseNewPlayback() {
        return true;
    }

    public static boolean isPlaybackDataNeedReverse(int cameraModel) {
        return false;
    }

    /**
     * Two lists are checked one after the other, and a hit in either answers true; a model in
     * neither list, for example 1, answers false.
     */
    public static boolean supportMicModel(int modelID) {
        if (modelID == 23 ||
                modelID == 24 || modelID == 101 ||
                modelID == 102 ||
                modelID == 110 || modelID == 111 ||
                modelID == 112 || modelID == 113 ||
                modelID == 114 || modelID == 201 ||
                modelID == 202 || modelID == 209 ||
                modelID == 210 || modelID == 214
                || modelID == 221) {
            return true;
        }
        if (modelID == 131 || modelID == 132 ||
                modelID == 133 || modelID == 134
                || modelID == 141 || modelID == 142 || modelID == 151 || modelID == 152){
            return true;
        }

        return false;
    }

    /**
     * Only model 213, which getStreamType maps to NORMAL_AND_MOBILE.
     */
    public static boolean isSupport727LTE(int cameraModel) {
        if (cameraModel == 213) {
            return true;
        }

        return false;
    }

    public static boolean isSupportRenameUnassigned() {
        return false;
    }

    /**
     * Inverted list: the listed models answer false and every other value answers true, including
     * unknown IDs such as 999. Every model accepted by isIC502Series is in this list, so those
     * models report no speaker.
     */
    public static boolean supportSpeakerModel(int cameraModel) {
        if (cameraModel == 5 ||
                cameraModel == 6 ||
                cameraModel == 25 ||
                cameraModel == 26 ||
                cameraModel == 121 ||
                cameraModel == 122 ||
                cameraModel == 135 ||
                cameraModel == 136 ||
                cameraModel == 212 ||
                cameraModel == 213) {
            return false;
        }

        return true;
    }

    public static boolean supportDoorbellInGatewayList() {
        return false;
    }

    public static boolean isIC502Series(int cameraModel) {
        if (cameraModel == 26 ||
                cameraModel == 5 ||
                cameraModel == 25 ||
                cameraModel == 6 ||
                cameraModel == 136 ||
                cameraModel == 135) {
            return true;
        }
        return false;
    }

    /**
     * Uses a threshold rather than a list: 40209 and 50000 pass, and 40208 fails.
     */
    public static boolean isSupportDaikinTypeC(int cameraModelID) {
        if (cameraModelID >= 40209) {
            return true;
        }
        return false;
    }

    /**
     * Same set as isIC731Series; both answer true only for 151 and 152.
     */
    public static boolean isIC731(int cameraModel) {
        if (cameraModel == 151 ||
                cameraModel == 152) {
            return true;
        }

        return false;
    }

    public static boolean isIC731Series(int cameraModel) {
        if (cameraModel == 151 ||
                cameraModel == 152) {
            return true;
        }

        return false;
    }

    public static boolean isIC737Series(int cameraModel) {
        if (cameraModel == 131 ||
                cameraModel == 131 ||
                cameraModel == 132 ||
                cameraModel == 134 ||
                cameraModel == 133) {
            return true;
        }
        return false;
    }
    public static boolean isSupportsynchronizeTime(byte[] function_bits) {
        return false;
    }
    /**
     * Reads the same byte and bit index as isSupportSoundTriggerEmail, so the two give the same
     * answer for the same array.
     */
    public static boolean isSupportSDcardNasNotification(byte[] mFunction_bits) {
        if(isFunctionBitNull(mFunction_bits)){
            return false;
        }
        if(Utility.byteToBit(mFunction_bits[4]).get(0))
            return true;
        return false;
    }
    /**
     * Plain membership test over seventeen model IDs; unlisted models answer false.
     */
    public static boolean isSupportPartol(int model) {
        if (model == 151 ||
                model == 152 ||
                model == 6 ||
                model == 5 ||
                model == 26 ||
                model == 25 ||
                model == 131 ||
                model == 133 ||
                model == 134 ||
                model == 142 ||
                model == 135 ||
                model == 136 ||
                model == 132 ||
                model == 12 ||
                model == 10 ||
                model == 7 ||
                model == 11) {
            return true;
        }

        return false;
    }

    public static boolean isTabletDevice(Context context) {
        // Masks screenLayout down to its size bits and compares them with SCREENLAYOUT_SIZE_LARGE.
        // Large and xlarge screens count as tablets; small, normal and undefined sizes do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns the name unchanged, as the same reference the caller passed.
     */
    public static String convertCustomServiceName(String serviceName) {
        return serviceName;
    }

    /**
     * Decodes a transparent reply whose header differs from the other parsers: two further bytes
     * follow the length, so the type sits at index 5 and the version at index 6. Returns -1 for a
     * short packet or bad magic, -2 for a wrong version, -3 for a type other than 254, 0 on
     * success, or otherwise the failure reason.
     */
    public static int parseTimeLapseReply(byte[] pkt) {

        // Seven bytes is the least that reaches the version byte at index 6; a null packet throws
        // NullPointerException here.
        if (pkt.length < 7) {
            return -1;
        }
        int index = 0;
        int magicId = -1;
        int version = 0;
        int type = 0;
        int len = 0;
        int iDataSize = 0;
        // Java bytes are signed, so the magic bytes are compared as the negative ints they widen
        // to.
        magicId = pkt[index];
        /* magic 0xAB 0xCD */
        if (!(magicId == -85
                && pkt[index + 1] == -51)) {
            Log.e(_TAG,
                    String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                            pkt[0], pkt[1]));
            return -1;
        }
        // The length is bytes 2 and 3, combined high byte first; for example 0x00 and 0x20 give
        // 32. It is used later as an absolute end offset into the packet, not as a count taken
        // after the header.
        index += 2;

		/* packet length */
        iDataSize = (Utility.toUnsigned(pkt[index]) << 8)
                + Utility.toUnsigned(pkt[index + 1]);
        index += 2;

		/* 2nd part */
        index += 2;
		/* 3rd part */
        version = pkt[index];
        if (1 != version) {
            Log.e(_TAG,
                    String.format("message format version %d incorrect",
                            pkt[index]));
            return -2;
        }
        /* the type byte is read from just before the version byte; TLVs start at the version offset */
        type = Utility.toUnsigned(pkt[index - 1]);
        if (254 != type) {
            Log.e(_TAG,
                    String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
                            pkt[index - 1], 254));
            return -3;
        }

        // Stays 0 unless tag 102 supplies a value; a non-zero value overrides the response code
        // after the scan.
        int next_value_len = 0;
        /* 4th part TLVs */
        byte tag = 0;
        // Both start at 1, so a reply with no tag 9 counts as a failure and one with no tag 10
        // reports reason 1.
        int responseCode = 1;
        int failedReason = 1;
        int modelID = 0;
        // Scanning stops at the declared length or the real array end, whichever is smaller, so an
        // oversized length field cannot push reads past the array. Example: a length of 40 on a
        // 30-byte packet scans only up to index 30.
        int end = Math.min(iDataSize, pkt.length);
        // Each record needs a tag byte and a length byte, hence index + 1 < end before either is
        // read.
        while (index + 1 < end) {
            tag = pkt[index++];
            len = Utility.toUnsigned(pkt[index++]);
            // Ends the scan when the value would run past end. Example: with end 10 and a record
            // at index 6 of length 2, the value occupies 8 and 9 and fits; a length of 3 would
            // reach 11 and stops the loop.
            if (index >= end || index + len > end) {
                break;
            }
            // Tags 9 and 10 contribute only their first value byte, read as signed, whatever the
            // record length; unknown tags are skipped by their length.
            switch (tag) {
                case 9:
                    responseCode = pkt[index];
                    break;
                case 10:
                    failedReason = pkt[index];
                    break;
                case 102:
                    // Tag 102 holds a two-byte big-endian value, read only when both bytes lie
                    // before end. Example: bytes 0x01 and 0x00 give 256.
                    if (index + 1 < end) {
                        next_value_len = (Utility.toUnsigned(pkt[index]) << 8)
                                + Utility.toUnsigned(pkt[index + 1]);
                    }
                    Log.i(_TAG, "next_value_len" + next_value_len);
                    break;
                default:
                    break;
            }
            // Advancing by the declared length skips the whole value, so the next record's tag is
            // read from the correct offset.
            index += len;
        }

        // A non-zero tag 102 value forces success, setting both codes to 0 whatever tags 9 and 10
        // held.
        if (next_value_len != 0) {
            responseCode = failedReason = 0;
        }

        Log.d(_TAG, "Parse done!");

        // A response code of 0 returns 0; anything else returns the failure reason, which as a
        // signed byte can be negative. Example: a reason byte of 0xFE returns -2, the same number
        // as the version error.
        if (responseCode == 0) {
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        } else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                    responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Packs the int most significant byte first. Example: 0x01020304 gives {1, 2, 3, 4}, and -1
     * gives four 0xFF bytes, each shown in Java as -1.
     */
    public static byte[] intToByteArray(int value) {
        byte[] b = new byte[4];
        b[3] = (byte) (value & 0xff);
        b[2] = (byte) ((value >> 8) & 0xff);
        b[1] = (byte) ((value >> 16) & 0xff);
        b[0] = (byte) ((value >> 24) & 0xff);
        return b;
    }

    public static boolean isSupportDeviceOTAUpdate() {
        return false;
    }

    /**
     * Decodes a camera-information reply: magic, two length bytes, version at index 4, type at
     * index 5, then tag records from index 6. Returns -1 for a short packet or bad magic, -2 for a
     * wrong version, -3 for a type other than 95, 0 when tag 9 is 0, and otherwise the tag 10
     * reason or its default of 1.
     */
    public static int parseOtherSettingInformationReply(byte[] pkt) {
        // Six bytes cover the header through the type byte at index 5.
        if (pkt.length < 6) {
            return -1;
        }
        int index = 0;
        int magicId = -1;
        int version = 0;
        int type = 0;
        int len = 0;
        int iDataSize = 0;

        magicId = pkt[index];
        /* magic 0xAB 0xCD */
        if (!(magicId == -85
                && pkt[index + 1] == -51)) {
            Log.e(_TAG,
                    String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                            pkt[0], pkt[1]));
            return -1;
        }
        index += 2;
        // Read without advancing; the following index += 2 moves past these two length bytes, so
        // the version comes straight after them at index 4.
        iDataSize = (Utility.toUnsigned(pkt[index]) << 8) + Utility.toUnsigned(pkt[index + 1]);

		/* 2nd part */
        index += 2;
		/* 3rd part */
        version = pkt[index];
        if (1 != version) {
            Log.e(_TAG,
                    String.format("message format version %d incorrect",
                            pkt[index]));
            return -2;
        }
        index++;
        type = pkt[index];
        if (95 != type) {
            Log.e(_TAG,
                    String.format(
                            "message type %d isn't GSS_MSG_GET_CAM_INFO_REP(%d)",
                            pkt[index], 95));
            return -3;
        }
        index++;

        /* 4th part TLVs */
        byte tag = 0;
        int responseCode = 1;
        int failedReason = 1;
        int modelID = 0;
        // As in parseTimeLapseReply, the scan ends at the smaller of the declared length and the
        // array length, and each record is checked to fit before its value is read.
        int end = Math.min(iDataSize, pkt.length);
        while (index + 1 < end) {
            tag = pkt[index++];
            len = Utility.toUnsigned(pkt[index++]);
            if (index >= end || index + len > end) {
                break;
            }
            switch (tag) {
                case 9:
                    responseCode = pkt[index];
                    break;
                case 10:
                    failedReason = pkt[index];
                    break;
                // Tag 40 supplies the model ID, which is used only in the success log.
                case 40:
                    modelID = pkt[index];
                    break;
                default:
                    break;
            }
            index += len;
        }

        Log.d(_TAG, "Parse done!");

        if (responseCode == 0) {
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        } else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                    responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Same header and record walk as parseOtherSettingInformationReply, but the type must be 12.
     * Tag 1 is accepted without effect, and any unrecognised tag is logged before it is skipped by
     * its length.
     */
    public static int parseOtherSettingVideoInfoReply(byte[] pkt) {
        if (pkt.length < 6) {
            return -1;
        }
        int index = 0;
        int magicId = -1;
        int version = 0;
        int type = 0;
        int len = 0;
        int iDataSize = 0;

        magicId = pkt[index];
        /* magic 0xAB 0xCD */
        if (!(magicId == -85
                && pkt[index + 1] == -51)) {
            Log.e(_TAG,
                    String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                            pkt[0], pkt[1]));
            return -1;
        }
        index += 2;
        iDataSize = (Utility.toUnsigned(pkt[index]) << 8) + Utility.toUnsigned(pkt[index + 1]);

		/* 2nd part */
        index += 2;
		/* 3rd part */
        version = pkt[index];
        if (1 != version) {
            Log.e(_TAG,
                    String.format("message format version %d incorrect",
                            pkt[index]));
            return -2;
        }
        index++;
        type = pkt[index];
        if (12 != type) {
            Log.e(_TAG,
                    String.format(
                            "message type %d isn't GSS_MSG_PLAY_REP(%d)",
                            pkt[index], 4));
            return -3;
        }
        index++;

        /* 4th part TLVs */
        byte tag = 0;
        int responseCode = 1;
        int failedReason = 1;
        int modelID = 0;
        int end = Math.min(iDataSize, pkt.length);
        while (index + 1 < end) {
            tag = pkt[index++];
            len = Utility.toUnsigned(pkt[index++]);
            if (index >= end || index + len > end) {
                break;
            }
            switch (tag) {
                case 1:
                    break;
                case 9:
                    responseCode = pkt[index];
                    break;
                case 10:
                    failedReason = pkt[index];
                    break;
                case 40:
                    modelID = pkt[index];
                    break;
                default:
                    Log.e(_TAG, String.format("unknown variable 0x%x", tag));
                    break;
            }
            index += len;
        }

        Log.d(_TAG, "Parse done!");

        if (responseCode == 0) {
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        } else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                    responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Same layout and return codes as parseOtherSettingInformationReply, but the type must be 117;
     * unknown tags are skipped without logging.
     */
    public static int parseGetSettingScheduleSDReply(byte[] pkt) {
        if (pkt.length < 6) {
            return -1;
        }
        int index = 0;
        int magicId = -1;
        int version = 0;
        int type = 0;
        int len = 0;
        int iDataSize = 0;

        magicId = pkt[index];
        /* magic 0xAB 0xCD */
        if (!(magicId == -85
                && pkt[index + 1] == -51)) {
            Log.e(_TAG,
                    String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                            pkt[0], pkt[1]));
            return -1;
        }
        index += 2;
        iDataSize = (Utility.toUnsigned(pkt[index]) << 8) + Utility.toUnsigned(pkt[index + 1]);

		/* 2nd part */
        index += 2;
		/* 3rd part */
        version = pkt[index];
        if (1 != version) {
            Log.e(_TAG,
                    String.format("message format version %d incorrect",
                            pkt[index]));
            return -2;
        }
        index++;
        type = pkt[index];
        if (117 != type) {
            Log.e(_TAG,
                    String.format(
                            "message type %d isn't GSS_MSG_GET_SDCARD_ALL_INFO_REP(%d)",
                            pkt[index], 117));
            return -3;
        }
        index++;

        /* 4th part TLVs */
        byte tag = 0;
        int responseCode = 1;
        int failedReason = 1;
        int modelID = 0;
        int end = Math.min(iDataSize, pkt.length);
        while (index + 1 < end) {
            tag = pkt[index++];
            len = Utility.toUnsigned(pkt[index++]);
            if (index >= end || index + len > end) {
                break;
            }
            switch (tag) {
                case 9:
                    responseCode = pkt[index];
                    break;
                case 10:
                    failedReason = pkt[index];
                    break;
                case 40:
                    modelID = pkt[index];
                    break;
                default:
                    break;
            }
            index += len;
        }

        Log.d(_TAG, "Parse done!");

        if (responseCode == 0) {
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        } else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                    responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Same layout as parseGetSettingScheduleSDReply, with type 119. Like
     * parseOtherSettingVideoInfoReply, it accepts tag 1 silently and logs unknown tags.
     */
    public static int parseSetSettingScheduleSDReply(byte[] pkt) {
        if (pkt.length < 6) {
            return -1;
        }
        int index = 0;
        int magicId = -1;
        int version = 0;
        int type = 0;
        int len = 0;
        int iDataSize = 0;

        magicId = pkt[index];
        /* magic 0xAB 0xCD */
        if (!(magicId == -85
                && pkt[index + 1] == -51)) {
            Log.e(_TAG,
                    String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                            pkt[0], pkt[1]));
            return -1;
        }
        index += 2;
        iDataSize = (Utility.toUnsigned(pkt[index]) << 8) + Utility.toUnsigned(pkt[index + 1]);

		/* 2nd part */
        index += 2;
		/* 3rd part */
        version = pkt[index];
        if (1 != version) {
            Log.e(_TAG,
                    String.format("message format version %d incorrect",
                            pkt[index]));
            return -2;
        }
        index++;
        type = pkt[index];
        if (119 != type) {
            Log.e(_TAG,
                    String.format(
                            "message type %d isn't GSS_MSG_SET_SDCARD_ALL_INFO_REP(%d)",
                            pkt[index], 119));
            return -3;
        }
        index++;

        /* 4th part TLVs */
        byte tag = 0;
        // With no tag 9 in the reply, the result is the failure reason, which is 1 unless tag 10
        // sets it.
        int responseCode = 1;
        int failedReason = 1;
        int modelID = 0;
        int end = Math.min(iDataSize, pkt.length);
        while (index + 1 < end) {
            tag = pkt[index++];
            len = Utility.toUnsigned(pkt[index++]);
            if (index >= end || index + len > end) {
                break;
            }
            switch (tag) {
                case 1:
                    break;
                case 9:
                    responseCode = pkt[index];
                    break;
                case 10:
                    failedReason = pkt[index];
                    break;
                case 40:
                    modelID = pkt[index];
                    break;
                default:
                    Log.e(_TAG, String.format("unknown variable 0x%x", tag));
                    break;
            }
            index += len;
        }

        Log.d(_TAG, "Parse done!");

        if (responseCode == 0) {
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        } else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                    responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * True for 209, 210 and 214, all of which getStreamType maps to NORMAL.
     */
    public static boolean isSupportDoorBell(int cameraModelID) {
        if (cameraModelID == 210 || cameraModelID == 209
                || cameraModelID == 214) {
            return true;
        }
        return false;
    }

    /**
     * Range test over 61 to 70 inclusive, except 62. Example: 61 and 70 pass, while 62 and 71
     * fail.
     */
    public static boolean isSupportGateway(int cameraModel) {
        if (cameraModel >= 61 && cameraModel <= 70 && cameraModel != 62) {
            return true;
        }
        return false;
    }
}
