/*
 * Static helpers that classify Z-Wave devices and turn their raw values into display data. Most
 * methods compare the leading bytes of a manufacturer-id array against fixed patterns, and most of
 * those return false for a null array. Others scan a device's command-status list, or find a node
 * or room in the ZwaveParseData and ZwaveRoomInfoData snapshots the caller passes in. A few format
 * values for display: an error code as two characters, lux as a percentage, a scene value as a
 * string resource, and power as a dot-separated decimal. The class keeps no fields;
 * checkNeedToSendPush is the only method that touches shared state, which it does by lazily
 * loading the push-settings map into the ZwaveShareData singleton.
 */
package com.cydenex.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;

import com.cydenex.ZwaveApi.DeviceSignalStrength;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.models.Device;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.realm.RealmResults;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Utility class about device, use for parsing data from list or
 * provide some tool for device.
 */
public class DeviceUtil {
    /**
     * parse the DeviceSignalStrength data from byte array
     * @param nodeId node id of the device
     * @param lpParm raw signal strength data
     */
    public static DeviceSignalStrength parseDeviceSignalStrength(int nodeId, byte[] lpParm) {
        // The node id and raw bytes go straight into the DeviceSignalStrength constructor; this
        // method adds no null or length checks of its own.
        return new DeviceSignalStrength(nodeId, lpParm);
    }

    /**
     * Builds a two-character code from the low byte of dcErrorCode. The high nibble indexes the
     * first character table and the low nibble indexes the second. Example: 0x23 picks index 2 of
     * the first table and index 3 of the second. The masks drop any bits above the low eight.
     */
    public static String parseDaiKinErrorCode(int dcErrorCode){
        String strErrorCode="";
        String hexString = "OACEHFJLPUM689";
        String hexStringValue = "0123456789AHCJEF";

        // The first table has 14 characters, so a high nibble of 14 or 15 makes charAt throw
        // StringIndexOutOfBoundsException. The 16-character second table covers every low nibble.
        byte bFirst = (byte)((dcErrorCode >> 4) & 0xF);
        byte bSecond = (byte)(dcErrorCode & 0xF);

        strErrorCode = strErrorCode + hexString.charAt(bFirst) + hexStringValue.charAt(bSecond);

        return strErrorCode;
    }

    /**
     * Maps a lux reading to a percentage using three pieces that meet at their boundaries, all in
     * integer arithmetic where division truncates. At the lower joint, 150 gives 150*273/550 = 74,
     * plus 20 = 94, and 151 gives 151*2449/260000 = 1, plus 93 = 94. An input of 0 lux gives 20.
     */
    public static int parseLuxToPercentage(int iLux){
        int iPercent = 0;

        // piecewise approximation of the lux curve
        if(iLux > 1300)
        {
            // Everything above 1300 is clamped to 100. 1300 itself gives 1300*1300/260000 = 6,
            // plus 93 = 99, so the step at the top is a single point.
            iPercent = 100;
        }
        else if(iLux > 150)
        {
            // Covers 151 through 1300. The largest product is about 1.7 million, well inside int
            // range.
            iPercent = (	iLux	*	(	2600	-	iLux	)	)	/	260000	+	93;
        }
        else
        {
            // Covers every value up to 150, including negative input, which is not clamped.
            iPercent = (	iLux	*	(	423	-	iLux	)	)	/	550	+	20;
        }

        return iPercent;
    }

    /**
     * is the ABUSCFA3010W device
     * @param lpParm
     * @return true : the device is CFA3010W
     * false: is not the CFA3010W
     */
    public static boolean isAbusCFA3010W(byte[] lpParm){
        if(lpParm == null)
            return false;

        // Only the first six bytes are read. Because && short-circuits, a short array whose early
        // bytes differ returns false without error. A short array whose early bytes match throws
        // ArrayIndexOutOfBoundsException once indexing passes its end.
        if((lpParm[0] == 0x04) && (lpParm[1] == 0x09) &&
                (lpParm[2] == 0x0) && (lpParm[3] == 0x05) &&
                (lpParm[4] == 0x0) && (lpParm[5] == 0x03)){
            return true;
        }
        return false;
    }

    /**
     * is the ABUS Gateway device
     * @param lpParm
     * @return true : the device is the ABUS Gateway
     * false: is not the ABUS Gateway
     */
    public static boolean isABUSGateway(byte[] lpParm){
        if(lpParm == null)
            return false;

        // Java bytes are signed, so 0xAA must be cast to byte (-86) for the comparison to match.
        // Comparing against the plain int 170 would never succeed.
        if((lpParm[0] == 0x02) && (lpParm[1] == 0x65) &&
                (lpParm[2] == (byte)0xAA) && (lpParm[3] == 0x03) &&
                (lpParm[4] == 0x01) && (lpParm[5] == 0x0)){
            return true;
        }
        return false;
    }

    /**
     * is the PAC03 air conditioner device
     * @param lpParm
     * @return true : the device is PAC03
     * false: is not the PAC03
     */
    public static boolean isAirconPAC03(byte[] lpParm){
        if(lpParm == null)
            return false;

        // These are the same six bytes as the first pattern in isTwoByteAirCon.
        if((lpParm[0] == 0x01) && (lpParm[1] == 0x3C) &&
                (lpParm[2] == (byte)0x00) && (lpParm[3] == 0x01) &&
                (lpParm[4] == 0x00) && (lpParm[5] == 0x59)){
            return true;
        }
        return false;
    }

    public static boolean isABUSGatewayOrDevices(byte[] lpParm)
    {
        if(lpParm == null)
            return false;

        // The first two branches read only bytes 0 and 1, so a two-byte array is enough for them
        // to return true.
        if((lpParm[0] == 0x04) &&
                (lpParm[1] == 0x03)){
            return true;
        }
        else if(	(	lpParm[0] == 0x04	)	&&
                (	lpParm[1] == 0x09	)	){
            return true;
        }
        else if(	(	lpParm[0] == 0x02	)	&&
                (	lpParm[1] == 0x65	)	&&
                (	lpParm[2] == (byte)0xAA	)	&&
                (	lpParm[3] == 0x03	)	&&
                (	lpParm[4] == 0x01	)	&&
                (	lpParm[5] == 0x0	)	){
            return true;
        }
        else if(	(	lpParm[0] == 0x02	)	&&
                (	lpParm[1] == 0x65	)	&&
                (	lpParm[2] == (byte)0xAA	)	&&
                (	lpParm[3] == 0x03	)	&&
                (	lpParm[4] == 0x02	)	){
            return (	lpParm[5] == 0x12	||	lpParm[5] != 0x21	)	;
        }
        else if(	(	lpParm[0] == 0x03	)	&&
                (	lpParm[1] == 0x00	)	&&
                (	lpParm[2] == 0x02	)	&&
                (	lpParm[3] == 0x00	)	&&
                (	lpParm[4] == 0x00	)	&&
                (	lpParm[5] == 0x09	)	){
            return true;
        }
        else if(	(	lpParm[0] == 0x01	)	&&
                (	lpParm[1] == 0x76	)	&&
                (	lpParm[2] == 0x00	)	&&
                (	lpParm[3] == 0x03	)	&&
                (	lpParm[4] == 0x00	)	&&
                (	lpParm[5] == 0x03	)	){
            return true;
        }
        return false;
    }

    public static boolean isYaleDevice(byte[] lpParm){
        if(lpParm == null)
            return false;

        // && binds tighter than ||, so the test is true when bytes 0-1 are 0x02 0x12 or 0x01 0x29.
        // Bytes from index 2 onward are never read.
        if((lpParm[0] == 0x02) && (lpParm[1] == 0x12)
                || (lpParm[0] == 0x01) && (lpParm[1] == 0x29))
            return true;
        else
            return false;
    }

    public static boolean is4ChannelContactDevice(byte[] lpParm){
        if(lpParm == null)
            return false;

        // These are the same six bytes that is4MultiChannelSensorDevice checks.
        if((lpParm[0] == 0x01) && (lpParm[1] == 0x5A) && (lpParm[2] == 0x30)
                && (lpParm[3] == 0x08) && (lpParm[4] == 0x0) && (lpParm[5] == 0x09)){
            return true;
        }
        return false;
    }

    /**
     * Reads only the first two bytes of alert; a null array, or one shorter than two bytes,
     * throws. Both bytes are masked to 0..255 so that cases such as 0x90 and 0xa1 can match, since
     * raw bytes at or above 0x80 are negative. Example: {0x13, 0x05} gives Unlocked_by_user and
     * {0x13, 0xfb} gives Unlocked_by_master.
     */
    public static YaleDoorLockEventType parseYaleEventTypes(byte[] alert){
        int first = alert[0] & 0xff;
        int second = alert[1] & 0xff;

        switch (first){
            case 0x13:
                // 0xfb lies outside 1..30, so testing it before the user range does not change
                // which result is chosen.
                if(second == 0xfb)
                    return YaleDoorLockEventType.Unlocked_by_master;
                // The same 1..30 slot range is used for the card and fingerprint events below.
                if((second >= 1) && (second <= 30))
                    return YaleDoorLockEventType.Unlocked_by_user;
                break;
            case 0x15:
                if(second == 1)
                    return YaleDoorLockEventType.Locked_manually;
                if(second == 3)
                    return YaleDoorLockEventType.Locked_by_button;
                break;
            case 0x16:
                if(second == 1)
                    return YaleDoorLockEventType.Unlocked_manually;
                if(second == 2)
                    return YaleDoorLockEventType.Unlocked_by_button;
                break;
            case 0x18:
                if(second == 1)
                    return YaleDoorLockEventType.Locked_by_app;
                break;
            case 0x19:
                if(second == 1)
                    return YaleDoorLockEventType.Unlocked_by_app;
                break;
            case 0x1b:
                if(second == 1)
                    return YaleDoorLockEventType.Relocked_automatically;
                break;
            case 0x90:
                if((second >= 1) && (second <= 30))
                    return YaleDoorLockEventType.Unlocked_by_card;
                break;
            case 0x91:
                if((second >= 1) && (second <= 30))
                    return YaleDoorLockEventType.Unlocked_by_fingerprint;
                break;
            case 0xa1:
                if(second == 3)
                    return YaleDoorLockEventType.Break_in_alarm;
                break;
            case 0xa7:
                if(second == 1)
                    return YaleDoorLockEventType.Low_battery;
                break;
            default:
                break;
        }

        // Reached for every unlisted first byte, and also for a listed first byte with an unlisted
        // second byte, because each case breaks instead of returning.
        return YaleDoorLockEventType.Unknown;
    }

    /**
     * Returns true if any command status has support_garage equal to 1. The loop has no break, so
     * it scans the whole list. An empty list gives false and a null list throws
     * NullPointerException.
     */
    public static boolean isGarageSwitch(ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list)
    {
        boolean bIsGarageSwitch = false;
        for(ZwaveAllInfoData.CmdStatus cmdStatus: cmd_Status_list)
        {
            if(cmdStatus.support_garage == 1)
                bIsGarageSwitch = true;
        }

        return bIsGarageSwitch;
    }

    /**
     * Finds the first entry in zwaveData with this node id and reports whether any of its command
     * statuses has support_colorful == 1. The break after that entry means later entries with the
     * same id are ignored. An unknown node id gives false.
     */
    public static boolean isColorBlub(int nodeId, ZwaveParseData zwaveData){
        boolean hasColor = false;

        for(ZwaveAllInfoData zData : zwaveData.ZwaveAllInfoDataArray) {
            if(zData.node_id == nodeId){
                for(ZwaveAllInfoData.CmdStatus cmdStatus : zData.cmd_Status_list){
                    if(cmdStatus.support_colorful == 1)
                        hasColor = true;
                }
                break;
            }
        }

        return hasColor;
    }

    public static boolean isSupportSpecialStrip(byte[] manufacturerId){
        if(manufacturerId == null) {
            return false;
        }

        // The first pattern reads four bytes and is the same test as isSpecificStrip. The second
        // needs six bytes and matches the id tested by isGoodwayColorStrip.
        return (manufacturerId[0] == 0x01 && manufacturerId[1] == 0x0F && manufacturerId[2] == 0x09 && manufacturerId[3] == 0x00)
                || (manufacturerId[0] == 0x00 && manufacturerId[1] == 0x68 && manufacturerId[2] == 0x00 && manufacturerId[3] == 0x03 && manufacturerId[4] == 0x00 && manufacturerId[5] == 0x0B);
    }

    /**
     * Returns true when the first entry for nodeId has a non-negative is_WarmWhite or
     * is_CoolWhite. The break stops at that first entry, and a node that is not found gives false.
     */
    public static boolean isColorSupportWarm(int nodeId, ZwaveParseData zwaveData){
        boolean bRet = false;

        for(ZwaveAllInfoData zData : zwaveData.ZwaveAllInfoDataArray) {
            if(zData.node_id == nodeId){
                if(zData.is_WarmWhite >= 0 || zData.is_CoolWhite >= 0)
                    bRet = true;
                break;
            }
        }

        return bRet;
    }

    public static boolean isGoodwayColorStrip(int nodeId, ZwaveParseData zwaveData){
        boolean bRet = false;

        for(ZwaveAllInfoData zData : zwaveData.ZwaveAllInfoDataArray) {
            if(zData.node_id == nodeId){
                // A null manufacturerId is guarded here. Once the early bytes match, the array
                // must hold at least six bytes.
                if(zData.manufacturerId != null
                        && zData.manufacturerId[0] == 0x00
                        && zData.manufacturerId[1] == 0x68
                        && zData.manufacturerId[2] == 0x00
                        && zData.manufacturerId[3] == 0x03
                        && zData.manufacturerId[4] == 0x00
                        && zData.manufacturerId[5] == 0x0B)
                    bRet = true;
                break;
            }
        }

        return bRet;
    }

    /**
     * Transform device data to old type. The conversion is not done,
     * so the returned list is always empty.
     *
     * @param devices: Device list
     * @return ArrayList<ZwaveAllInfoData> Old data type
     */
    public static ArrayList<ZwaveAllInfoData> transformDeviceDataToOldType(HashMap<Integer, Device> devices) {
        Iterator it = devices.entrySet().iterator();
        ArrayList<ZwaveAllInfoData> nodes = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<Integer, Device> pair = (Map.Entry)it.next();
        }

        return nodes;
    }

    /**
     * Resolves room_id to that room's node ids, then reports whether any of those nodes has a
     * command status with support_colorful == 1.
     */
    public static boolean hasColorBlubForSceneRoom(int room_id, ZwaveRoomInfoData roomInfo, ZwaveParseData zwaveData){
        boolean hasColor = false;
        int room_node_id[] = null;

        // The room loop has no break, so if several rooms share room_id, the node list of the last
        // one is used.
        for(ZwaveRoomInfoData r : roomInfo.ZwaveRoomAllInfoDataArray){
            if(r.room_id == room_id)
                room_node_id = r.room_node_id;
        }

        // An unknown room leaves the array null and returns false. An empty node array also gives
        // false, because the loop below never runs.
        if(room_node_id == null)
            return hasColor;

        for(int nodeId : room_node_id){
            // Unlike isColorBlub, this checks every entry whose node id matches, not only the
            // first.
            for(ZwaveAllInfoData zData : zwaveData.ZwaveAllInfoDataArray) {
                if(zData.node_id == nodeId){
                    for(ZwaveAllInfoData.CmdStatus cmdStatus : zData.cmd_Status_list){
                        if(cmdStatus.support_colorful == 1)
                            hasColor = true;
                    }
                }
            }
        }

        return hasColor;
    }

    /**
     * Uses the same room lookup as hasColorBlubForSceneRoom, but tests the warm and cool white
     * fields the way isColorSupportWarm does.
     */
    public static boolean hasSupportColorBlubWithWarm(int room_id, ZwaveRoomInfoData roomInfo, ZwaveParseData zwaveData){
        boolean hasColor = false;
        int room_node_id[] = null;

        for(ZwaveRoomInfoData r : roomInfo.ZwaveRoomAllInfoDataArray){
            if(r.room_id == room_id)
                room_node_id = r.room_node_id;
        }

        if(room_node_id == null)
            return hasColor;

        for(int nodeId : room_node_id){
            for(ZwaveAllInfoData zData : zwaveData.ZwaveAllInfoDataArray) {
                if(zData.node_id == nodeId && (zData.is_WarmWhite >= 0 || zData.is_CoolWhite >= 0)){
                    hasColor = true;
                    // The break leaves only the inner loop. The outer loop keeps going, but
                    // hasColor cannot return to false.
                    break;
                }
            }
        }

        return hasColor;
    }

    /**
     * There are two routes to true. The thermostatHasOnOff flag is checked first, so it wins even
     * when manufacturerId is null. Otherwise the id must match one of five exact six-byte
     * patterns, the same five as in the byte[] overload below. A null zwdata returns false.
     */
    public static boolean checkIsSetpointThermostatAndSupportOnOff(ZwaveAllInfoData zwdata){
        boolean bRet = false;

        if(zwdata == null)
            return false;

        if(zwdata.thermostatHasOnOff)
            return true;

        if(zwdata.manufacturerId == null)
            return false;

        if(	zwdata.manufacturerId[0] == 0x01	&&
                zwdata.manufacturerId[1] == 0x48	&&
                zwdata.manufacturerId[2] == 0x00	&&
                zwdata.manufacturerId[3] == 0x03	&&
                zwdata.manufacturerId[4] == 0x00	&&
                zwdata.manufacturerId[5] == 0x01	){
            bRet = true;
        }
        else if(	zwdata.manufacturerId[0] == 0x01	&&
                zwdata.manufacturerId[1] == (byte)0x9B	&&
                zwdata.manufacturerId[2] == 0x00	&&
                zwdata.manufacturerId[3] == 0x01	&&
                zwdata.manufacturerId[4] == 0x00	&&
                zwdata.manufacturerId[5] == 0x01	){
            bRet = true;
        }
        else if(	zwdata.manufacturerId[0] == 0x01	&&
                zwdata.manufacturerId[1] == (byte)0x9B	&&
                zwdata.manufacturerId[2] == 0x00	&&
                zwdata.manufacturerId[3] == 0x03	&&
                zwdata.manufacturerId[4] == 0x02	&&
                zwdata.manufacturerId[5] == 0x02	){
            bRet = true;
        }
        else if(	zwdata.manufacturerId[0] == 0x01	&&
                zwdata.manufacturerId[1] == (byte)0x5F	&&
                zwdata.manufacturerId[2] == 0x07	&&
                zwdata.manufacturerId[3] == 0x12	&&
                zwdata.manufacturerId[4] == 0x51	&&
                zwdata.manufacturerId[5] == 0x02	){
            bRet = true;
        }
        else if(	zwdata.manufacturerId[0] == 0x00	&&
                zwdata.manufacturerId[1] == 0x60	&&
                zwdata.manufacturerId[2] == 0x00	&&
                zwdata.manufacturerId[3] == 0x15	&&
                zwdata.manufacturerId[4] == 0x00	&&
                zwdata.manufacturerId[5] == 0x01	){
            bRet = true;
        }

        return bRet;
    }

    /**
     * Byte-array form of the same five patterns, without the thermostatHasOnOff shortcut. A null
     * array returns false.
     */
    public static boolean checkIsSetpointThermostatAndSupportOnOff(byte[] manufacturerId){
        boolean bRet = false;

        if(manufacturerId != null){
            if(	manufacturerId[0] == 0x01	&&
                    manufacturerId[1] == 0x48	&&
                    manufacturerId[2] == 0x00	&&
                    manufacturerId[3] == 0x03	&&
                    manufacturerId[4] == 0x00	&&
                    manufacturerId[5] == 0x01	){
                bRet = true;
            }
            else if(	manufacturerId[0] == 0x01	&&
                    manufacturerId[1] == (byte)0x9B	&&
                    manufacturerId[2] == 0x00	&&
                    manufacturerId[3] == 0x01	&&
                    manufacturerId[4] == 0x00	&&
                    manufacturerId[5] == 0x01	){
                bRet = true;
            }
            else if(	manufacturerId[0] == 0x01	&&
                    manufacturerId[1] == (byte)0x9B	&&
                    manufacturerId[2] == 0x00	&&
                    manufacturerId[3] == 0x03	&&
                    manufacturerId[4] == 0x02	&&
                    manufacturerId[5] == 0x02	){
                bRet = true;
            }
            else if(	manufacturerId[0] == 0x01	&&
                    manufacturerId[1] == (byte)0x5F	&&
                    manufacturerId[2] == 0x07	&&
                    manufacturerId[3] == 0x12	&&
                    manufacturerId[4] == 0x51	&&
                    manufacturerId[5] == 0x02	){
                bRet = true;
            }
            else if(	manufacturerId[0] == 0x00	&&
                    manufacturerId[1] == 0x60	&&
                    manufacturerId[2] == 0x00	&&
                    manufacturerId[3] == 0x15	&&
                    manufacturerId[4] == 0x00	&&
                    manufacturerId[5] == 0x01	){
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * Checks a single exact six-byte pattern; a null array returns false.
     */
    public static boolean checkIsPOPPHomeDoorWindowSensorWithTilt(byte[] manufacturerId){
        boolean bRet = false;

        if(manufacturerId != null){
            if(	manufacturerId[0] == 0x01	&&
                    manufacturerId[1] == (byte)0x54	&&
                    manufacturerId[2] == 0x00	&&
                    manufacturerId[3] == 0x04	&&
                    manufacturerId[4] == 0x00	&&
                    manufacturerId[5] == 0x07	){
                bRet = true;
            }
        }

        return bRet;
    }

    public static boolean hasBatteryCmd(ZwaveAllInfoData data){
        boolean bRet = false;

        // 0x80: battery command class
        for(ZwaveAllInfoData.CmdStatus cmdStatus : data.cmd_Status_list)
            if(cmdStatus.cmd_class == 0x80) {
                // The break stops at the first battery entry. A null data argument throws, and an
                // empty command list gives false.
                bRet = true;
                break;
            }

        return bRet;
    }

    public static boolean is4MultiChannelSensorDevice(byte[] manufacturerId){
        if(manufacturerId == null)
            return false;

        // These are the same six bytes that is4ChannelContactDevice checks.
        if((manufacturerId[0] == 0x01) && (manufacturerId[1] == 0x5A) && (manufacturerId[2] == 0x30)
                && (manufacturerId[3] == 0x08) && (manufacturerId[4] == 0x0) && (manufacturerId[5] == 0x09)){
            return true;
        }
        return false;
    }

    public static boolean isNessDevice(byte[] manufacturerId){
        if(manufacturerId == null)
            return false;

        // Matches on five bytes only; byte 5 is never read, so any value there passes.
        if((manufacturerId[0] == 0x02) && (manufacturerId[1] == 0x65) && (manufacturerId[2] == (byte)0xAA)
                && (manufacturerId[3] == 0x03) && (manufacturerId[4] == 0x05)){
            return true;
        }
        return false;
    }

    public static boolean isNessZone(byte[] manufacturerId){
        if(manufacturerId == null)
            return false;

        // Adds byte 5 != 0x01 to isNessDevice's five bytes. Every id accepted here is therefore
        // also a Ness device, and a Ness device whose byte 5 is 0x01 is not a zone.
        if((manufacturerId[0] == 0x02) && (manufacturerId[1] == 0x65) && (manufacturerId[2] == (byte)0xAA)
                && (manufacturerId[3] == 0x03) && (manufacturerId[4] == 0x05) && (manufacturerId[5] != 0x01)){
            return true;
        }
        return false;
    }

    public static boolean isGraphicSceneCOntrol(byte[] manufacturerId){
        if(manufacturerId == null)
            return false;

        // Only the first four bytes are compared, so bytes 4 and 5 can hold anything.
        if((manufacturerId[0] == 0x01) && (manufacturerId[1] == (byte)0x0F) && (manufacturerId[2] == (byte)0x10)
                && (manufacturerId[3] == 0x01)){
            return true;
        }
        return false;
    }

    /**
     * Values 1 through 6 map to the six scene_control string resources. Any other value, including
     * 0 and negatives, returns an empty string without touching res.
     */
    public static String convertSceneValueToGraphic(int value, Resources res){
        String strRet = "";

        switch(value){
            case 1:
                strRet = res.getString(R.string.scene_control_square);
                break;
            case 2:
                strRet = res.getString(R.string.scene_control_circle);
                break;
            case 3:
                strRet = res.getString(R.string.scene_control_cross);
                break;
            case 4:
                strRet = res.getString(R.string.scene_control_triangle);
                break;
            case 5:
                strRet = res.getString(R.string.scene_control_minus);
                break;
            case 6:
                strRet = res.getString(R.string.scene_control_plus);
                break;
            default:
                break;
        }

        return strRet;
    }

    public static boolean isVibration(byte[] data){
        // Only bytes 4 and 5 are compared, and there is no null check. A null array throws
        // NullPointerException, and an array shorter than five bytes always throws
        // ArrayIndexOutOfBoundsException.
        return (	(data[4] == 0x07)	&&
                (data[5] == 0x06)	) ? true : false;
    }

    public static boolean isSpecificStrip(byte[] data){
        if(data == null)
            return false;

        // This is the same four-byte pattern as the first test in isSupportSpecialStrip.
        return ((	(	data[0] == 0x01	)	&&
                (	data[1] == 0x0F	)	&&
                (	data[2] == 0x09	)	&&
                (	data[3] == 0x00	)	)) ? true : false;
    }

    /**
     * Returns the HSV value (brightness) of an ARGB color, scaled to 0..100. Value is the largest
     * of red, green and blue divided by 255. Example: opaque gray 0xFF808080 gives 128/255 ≈
     * 0.502, which rounds to 50. Black gives 0, any color with a 255 channel gives 100, and hue,
     * saturation and alpha have no effect.
     */
    public static int getSpecificProgressByHSV(int color){
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return Math.round(hsv[2] * 100);
    }

    public static boolean isConfioCurtain(ZwaveAllInfoData data){
        // A null data argument throws; only a null manufacturerId is handled, and it returns
        // false.
        if(data.manufacturerId == null)
            return false;

        byte[] mfgId = data.manufacturerId;
        boolean bRet = false;

        if(		mfgId[0] == 0x01	&&
                mfgId[1] == 0x39	&&
                mfgId[2] == 0x22	&&
                mfgId[3] == 0x22	&&
                mfgId[4] == 0x22	&&
                mfgId[5] == 0x22	){
            bRet = true;
        }

        return bRet;
    }

    public static boolean isSomfyCurtain(byte[] mfgId){
        if(mfgId == null)
            return false;

        boolean bRet = false;

        // Checks a single exact six-byte pattern; a null array has already returned false.
        if(		mfgId[0] == 0x00	&&
                mfgId[1] == 0x47	&&
                mfgId[2] == 0x30	&&
                mfgId[3] == 0x01	&&
                mfgId[4] == 0x0B	&&
                mfgId[5] == 0x01	){
            bRet = true;
        }

        return	bRet;
    }

    /**
     * Only command class 0x60 can be rejected; every other class returns true. For a
     * FAN_CONTROLLER, parameters[0] = 1 requires parameters[2] = 0x26, and parameters[0] = 2
     * requires 0x25. Other parameters[0] values pass, as do all non-fan devices. Unlike the two
     * overloads below, this one applies no whitelist of parameters[2] values.
     */
    public static boolean checkChannelIsValid(ZwaveAllInfoData data, ZwaveSceneAllInfoData.CmdStatus status){
        boolean bRet = true;

        if(status.cmd_class == 0x60){
            if((data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                    &&(status.parameters[0] & 0xFF) == 0x01
                    &&(status.parameters[2] & 0xFF) != 0x26)
                bRet = false;
            else if((data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                    &&(status.parameters[0] & 0xFF) == 0x02
                    &&(status.parameters[2] & 0xFF) != 0x25)
                bRet = false;
            return bRet;
        }
        else
            return true;
    }

    /**
     * Applies the same fan rules as the scene overload. A 0x60 status that survives them must also
     * have parameters[2] in the whitelist below. Example: a NORMAL device with parameters[2] =
     * 0x25 passes, while 0x27 is rejected. Non-0x60 classes return true.
     */
    public static boolean checkChannelIsValid(ZwaveAllInfoData data, ZwaveAllInfoData.CmdStatus status){
        boolean bRet = true;

        if(status.cmd_class == 0x60){
            if((data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                    &&(status.parameters[0] & 0xFF) == 0x01
                    &&(status.parameters[2] & 0xFF) != 0x26)
                return false;
            else if((data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                    &&(status.parameters[0] & 0xFF) == 0x02
                    &&(status.parameters[2] & 0xFF) != 0x25)
                return false;
        }
        else
            return true;

        // The parameter bytes are masked to 0..255 so the 0x94 and 0xa0 cases can match. The
        // CmdClassInfo overload uses the same twelve values.
        switch(status.parameters[2] & 0xFF){
            case 0x20:
            case 0x25:
            case 0x26:
            case 0x31:
            case 0x32:
            case 0x33:
            case 0x40:
            case 0x43:
            case 0x44:
            case 0x71:
            case 0x94:
            case 0xa0:
                bRet = true;
                break;
            default:
                bRet = false;
                break;
        }

        return bRet;
    }

    /**
     * Same logic as the CmdStatus overload, reading the class and parameters through the
     * CmdClassInfo getters instead of fields.
     */
    public static boolean checkChannelIsValid(ZwaveAllInfoData data, CmdClassInfo cmdClass) {
        boolean bRet = true;

        if (cmdClass.getCmd_class() == 0x60) {
            if ((data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                    && (cmdClass.getParameters()[0] & 0xFF) == 0x01
                    && (cmdClass.getParameters()[2] & 0xFF) != 0x26)
                return false;
            else if ((data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                    && (cmdClass.getParameters()[0] & 0xFF) == 0x02
                    && (cmdClass.getParameters()[2] & 0xFF) != 0x25)
                return false;
        } else
            return true;

        switch(cmdClass.getParameters()[2] & 0xFF){
            case 0x20:
            case 0x25:
            case 0x26:
            case 0x31:
            case 0x32:
            case 0x33:
            case 0x40:
            case 0x43:
            case 0x44:
            case 0x71:
            case 0x94:
            case 0xa0:
                bRet = true;
                break;
            default:
                bRet = false;
                break;
        }

        return bRet;
    }

    /**
     * Only NORMAL devices are examined. The first status with class 0x60, parameters[0] > 0 and
     * parameters[2] of 0x25, 0x26 or 0x71 decides the result, and later statuses are not checked.
     * Statuses with other parameters[2] values are skipped.
     */
    public static MULTICHANNEL_TYPE checkMultiChannelType(ZwaveAllInfoData zData){
        MULTICHANNEL_TYPE eRet = MULTICHANNEL_TYPE.NONE;

        if(zData.zwaveDeviceType == SpecialZwaveDeviceType.NORMAL){
            for(ZwaveAllInfoData.CmdStatus cmdStatus : zData.cmd_Status_list){
                if(cmdStatus.cmd_class == 0x60 && cmdStatus.parameters[0] > 0)
                {
                    switch(cmdStatus.parameters[2] & 0xFF){
                        case 0x25:
                        case 0x26:
                            // Example: isMulti = 2 and isMultiLevel = 1 gives SWITCH_BINARY. A tie
                            // also gives SWITCH_BINARY; only an isMultiLevel larger than isMulti
                            // gives SWITCH_LEVEL.
                            if(zData.isMulti >= zData.isMultiLevel)
                                eRet = MULTICHANNEL_TYPE.SWITCH_BINARY;
                            else
                                eRet = MULTICHANNEL_TYPE.SWITCH_LEVEL;
                            return eRet;
                        case 0x71:
                            eRet = MULTICHANNEL_TYPE.NOTIFICATION_V4;
                            return eRet;
                        default:
                            break;
                    }
                }
            }
        }

        // NONE is returned for non-NORMAL devices, empty lists and lists with no qualifying 0x60
        // status.
        return eRet;
    }

    /**
     * Returns true for one exact six-byte pattern, or when isConfio4Channel, isConfio2Channel or
     * isConfio2ChannelRelay accepts. The checks are not chained with else, so all of them run even
     * after a match.
     */
    public static boolean isConfioMultiChannel(ZwaveAllInfoData info){
        if(info == null)
            return false;

        if(info.manufacturerId == null)
            return false;

        byte[] manufacturerId = info.manufacturerId;

        boolean bRet = false;

        if(	(	manufacturerId[0] == 0x04	)	&&
                (	manufacturerId[1] == 0x19	)	&&
                (	manufacturerId[2] == 0x00	)	&&
                (	manufacturerId[3] == 0x04	)	&&
                (	manufacturerId[4] == 0x00	)	&&
                (	manufacturerId[5] == 0x05	)	){
            bRet = true;
        }

        if(isConfio4Channel(info))
            bRet = true;
        if(isConfio2Channel(info))
            bRet = true;
        if(isConfio2ChannelRelay(info))
            bRet = true;

        return bRet;
    }

    public static boolean isConfio4Channel(ZwaveAllInfoData info){
        if(info == null)
            return false;

        if(info.manufacturerId == null)
            return false;

        boolean bRet = false;

        byte[] manufacturerId = info.manufacturerId;

        // The checks are independent ifs, so every pattern is tested and any single match sets
        // true.
        if(	(	manufacturerId[0] == 0x01	)	&&
                (	manufacturerId[1] == 0x39	)	&&
                (	manufacturerId[2] == 0x55	)	&&
                (	manufacturerId[3] == 0x55	)	&&
                (	manufacturerId[4] == 0x55	)	&&
                (	manufacturerId[5] == 0x55	)	){
            bRet = true;
        }
        if(	(	manufacturerId[0] == 0x04	)	&&
                (	manufacturerId[1] == 0x19	)	&&
                (	manufacturerId[2] == 0x40	)	&&
                (	manufacturerId[3] == 0x00	)	&&
                (	manufacturerId[4] == (byte)0xC0	)	&&
                (	manufacturerId[5] == 0x01	)	){
            bRet = true;
        }
        if(	(	manufacturerId[0] == 0x04	)	&&
                (	manufacturerId[1] == 0x19	)	&&
                (	manufacturerId[2] == 0x00	)	&&
                (	manufacturerId[3] == 0x04	)	&&
                (	manufacturerId[4] == (byte)0xC0	)	&&
                (	manufacturerId[5] == 0x11	)	){
            bRet = true;
        }
        if(	(	manufacturerId[0] == 0x04	)	&&
                (	manufacturerId[1] == 0x19	)	&&
                (	manufacturerId[2] == 0x00	)	&&
                (	manufacturerId[3] == 0x04	)	&&
                (	manufacturerId[4] == (byte)0xC0	)	&&
                (	manufacturerId[5] == 0x0A	)	){
            bRet = true;
        }
        // These last two checks skip bytes 2 and 3. Any id with 04 19 in bytes 0-1 and C0 01 or C0
        // 0A in bytes 4-5 matches whatever its middle bytes are, which includes every id the exact
        // checks above accept for those endings.
        if(	(	manufacturerId[0] == 0x04	)	&&
                (	manufacturerId[1] == 0x19	)	&&
                (	manufacturerId[4] == (byte)0xC0	)	&&
                (	manufacturerId[5] == 0x01	)	){
            bRet = true;
        }
        if(	(	manufacturerId[0] == 0x04	)	&&
                (	manufacturerId[1] == 0x19	)	&&
                (	manufacturerId[4] == (byte)0xC0	)	&&
                (	manufacturerId[5] == 0x0A	)	){
            bRet = true;
        }

        return bRet;
    }

    public static boolean isConfio2ChannelRelay(ZwaveAllInfoData info){
        if(info == null)
            return false;

        if(info.manufacturerId == null)
            return false;

        byte[] manufacturerId = info.manufacturerId;

        boolean bRet = false;

        if(	(	manufacturerId[0] == 0x04	)	&&
                (	manufacturerId[1] == 0x19	)	&&
                (	manufacturerId[2] == 0x00	)	&&
                (	manufacturerId[3] == 0x04	)	&&
                (	manufacturerId[4] == (byte)0xC0	)	&&
                (	manufacturerId[5] == 0x06	)	){
            bRet = true;
        }
        // This check ignores bytes 2 and 3, so it accepts every id the exact check above does,
        // plus any other middle bytes.
        if(	(	manufacturerId[0] == 0x04	)	&&
                (	manufacturerId[1] == 0x19	)	&&
                (	manufacturerId[4] == (byte)0xC0	)	&&
                (	manufacturerId[5] == 0x06	)	){
            bRet = true;
        }

        return bRet;

    }

    public static boolean isConfio4Contact(ZwaveAllInfoData info){
        if(info == null)
            return false;

        if(info.manufacturerId == null)
            return false;

        byte[] manufacturerId = info.manufacturerId;

        boolean bRet = false;

        // The id this check accepts also ends in C0 06 with 04 19 in front, so
        // isConfio2ChannelRelay's loose check accepts it too.
        if(	(	manufacturerId[0] == 0x04	)	&&
                (	manufacturerId[1] == 0x19	)	&&
                (	manufacturerId[2] == 0x00	)	&&
                (	manufacturerId[3] == 0x03	)	&&
                (	manufacturerId[4] == (byte)0xC0	)	&&
                (	manufacturerId[5] == 0x06	)	){
            bRet = true;
        }
        // Bytes 2 and 3 are ignored here, so any 04 19 id ending in C0 13 counts.
        if(	(	manufacturerId[0] == 0x04	)	&&
                (	manufacturerId[1] == 0x19	)	&&
                (	manufacturerId[4] == (byte)0xC0	)	&&
                (	manufacturerId[5] == 0x13	)	){
            bRet = true;
        }

        return bRet;

    }

    public static boolean isConfio2Channel(ZwaveAllInfoData info){
        if(info == null)
            return false;

        if(info.manufacturerId == null)
            return false;

        byte[] manufacturerId = info.manufacturerId;

        boolean bRet = false;

        // Two exact six-byte patterns; every byte of each must match.
        if(	(	manufacturerId[0] == 0x01	)	&&
                (	manufacturerId[1] == 0x39	)	&&
                (	manufacturerId[2] == 0x12	)	&&
                (	manufacturerId[3] == 0x34	)	&&
                (	manufacturerId[4] == 0x56	)	&&
                (	manufacturerId[5] == 0x78	)	){
            bRet = true;
        }
        if(	(	manufacturerId[0] == 0x04	)	&&
                (	manufacturerId[1] == 0x19	)	&&
                (	manufacturerId[2] == 0x40	)	&&
                (	manufacturerId[3] == 0x00	)	&&
                (	manufacturerId[4] == (byte)0xC0	)	&&
                (	manufacturerId[5] == 0x02	)	){
            bRet = true;
        }

        return bRet;

    }

    public static boolean isABUSZuno(byte[] manufacturerId){
        if(manufacturerId == null)
            return false;

        // Checks a single exact six-byte pattern; a null array returns false.
        if((manufacturerId[0] == 0x01) && (manufacturerId[1] == 0x15) && (manufacturerId[2] == 0x01)
                && (manufacturerId[3] == 0x10) && (manufacturerId[4] == 0x0) && (manufacturerId[5] == 0x01)){
            return true;
        }

        return false;
    }

    public static boolean isQubinoStrip(byte[] manufacturerId){
        if(manufacturerId == null)
            return false;

        if((manufacturerId[0] == 0x01) && (manufacturerId[1] == 0x59) && (manufacturerId[2] == 0x0)
                && (manufacturerId[3] == 0x01) && (manufacturerId[4] == 0x0) && (manufacturerId[5] == 0x54)){
            return true;
        }

        return false;
    }

    public static boolean isZXT600(byte[] manufacturerId){
        if(manufacturerId == null)
            return false;

        // The two accepted ids differ only in byte 3 (0x01 or 0x03). The 0x01 form is also the
        // third pattern of isTwoByteAirCon.
        if((manufacturerId[0] == 0x52) && (manufacturerId[1] == 0x54) && (manufacturerId[2] == 0x01)
                && (manufacturerId[3] == 0x01) && (manufacturerId[4] == (byte)0x84) && (manufacturerId[5] == (byte)0x90)){
            return true;
        }

        if((manufacturerId[0] == 0x52) && (manufacturerId[1] == 0x54) && (manufacturerId[2] == 0x01)
                && (manufacturerId[3] == 0x03) && (manufacturerId[4] == (byte)0x84) && (manufacturerId[5] == (byte)0x90)){
            return true;
        }

        return false;
    }

    public static boolean isZXT310(byte[] manufacturerId){
        if(manufacturerId == null)
            return false;

        // Byte 3 may be 0x00 to 0x03; the parentheses keep the four alternatives as one operand of
        // the surrounding && chain.
        if((manufacturerId[0] == 0x52) && (manufacturerId[1] == 0x54) && (manufacturerId[2] == 0x1)
                && ((manufacturerId[3] == 0x01) || (manufacturerId[3] == 0x0) || (manufacturerId[3] == 0x02) || (manufacturerId[3] == 0x03))
                && (manufacturerId[4] == (byte)0x83) && (manufacturerId[5] == (byte)0x71)){
            return true;
        }

        return false;
    }

    public static boolean isPSK01(byte[] manufacturerId){
        if(manufacturerId == null)
            return false;

        // Checks a single exact six-byte pattern; a null array returns false.
        if((manufacturerId[0] == 0x01) && (manufacturerId[1] == 0x3C) && (manufacturerId[2] == 0x0)
                && (manufacturerId[3] == 0x0A) && (manufacturerId[4] == 0x0) && (manufacturerId[5] == 0x6F)){
            return true;
        }

        return false;
    }

    public static boolean isIRController(AnotherGatewayType gatewayType){
        // True for exactly three enum constants. A null gatewayType simply compares unequal and
        // gives false.
        return gatewayType == AnotherGatewayType.CONFIO_ZMOTE ||
                gatewayType == AnotherGatewayType.WIFI_DEVICE ||
                gatewayType == AnotherGatewayType.ZWAVE_IR_REPEATER;
    }

    public static boolean isTwoByteAirCon(byte[] manufacturerId){
        if(manufacturerId == null)
            return false;

        // The first pattern is the id that isAirconPAC03 checks, and the third is the 0x01 form
        // that isZXT600 checks.
        if((manufacturerId[0] == 0x01) && (manufacturerId[1] == 0x3C) && (manufacturerId[2] == 0x0)
                && (manufacturerId[3] == 0x01) && (manufacturerId[4] == 0x0) && (manufacturerId[5] == 0x59)){
            return true;
        }
        if((manufacturerId[0] == (byte) 0x90) && (manufacturerId[1] == (byte) 0x84) && (manufacturerId[2] == 0x01)
                && (manufacturerId[3] == 0x01) && (manufacturerId[4] == 0x36) && (manufacturerId[5] == 0x34)){
            return true;
        }

        if((manufacturerId[0] == 0x52) && (manufacturerId[1] == 0x54) && (manufacturerId[2] == 0x01)
                && (manufacturerId[3] == 0x01) && (manufacturerId[4] == (byte)0x84) && (manufacturerId[5] == (byte)0x90)){
            return true;
        }

        return false;
    }

    public static boolean isMasterBtn(ZwaveAllInfoData info, int parsePosition){
        // Non-Confio devices return false before the list is read. For Confio devices, a
        // parsePosition outside cmd_Status_list throws IndexOutOfBoundsException from
        // ArrayList.get.
        if(!isConfioMultiChannel(info))
            return false;

        boolean bRet = false;

        // True when the status at parsePosition has class 0x25, 0x26 or 0x71.
        if(info.cmd_Status_list.get(parsePosition).cmd_class == 0x25)
            bRet = true;
        if(info.cmd_Status_list.get(parsePosition).cmd_class == 0x26)
            bRet = true;
        if(info.cmd_Status_list.get(parsePosition).cmd_class == 0x71)
            bRet = true;

        return bRet;
    }

    /**
     * Like the switch part of checkMultiChannelType, but it ignores device type, does not count
     * 0x71, and scans the whole list without stopping early. A null info argument throws.
     */
    public static boolean hasMultiChannel(ZwaveAllInfoData info){
        boolean bRet = false;

        for(ZwaveAllInfoData.CmdStatus cmdStatus : info.cmd_Status_list){
            if(cmdStatus.cmd_class == 0x60 && cmdStatus.parameters[0] > 0){
                switch(cmdStatus.parameters[2] & 0xFF){
                    case 0x25:
                    case 0x26:
                        bRet = true;
                        break;
                    default:
                        break;
                }
            }
        }

        return bRet;
    }

    /**
     * Decides whether to push for a camera, using settings stored as camera id -> node id -> list
     * of event objects. It returns true when the camera has no settings, or when some device with
     * command class 254 lacks an entry or an event with cmd_class 254. It returns false when the
     * camera has no such devices or every one of them is covered.
     */
    public static boolean checkNeedToSendPush(CameraInfo camData, Context ctx){
        boolean shouldSendPush = false;
        ZwaveShareData share = ZwaveShareData.instance();
        LinkedList<ZwaveEventObject> shareList = null;
        boolean fExist = false;
        String camId = "" + camData.getCamId();

        // The map is cached in the ZwaveShareData singleton, so SharedPreferences is read and
        // deserialized only while nodeID_map is null, and later calls reuse the same map. An empty
        // HashMap is serialized as the default, so a missing preference becomes an empty map.
        if(share.nodeID_map == null){
            SharedPreferences settings = ctx.getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
            String defMap = null;
            try {
                defMap = ObjectSerializer.serialize(new HashMap<>());
                share.nodeID_map = (Map) ObjectSerializer.deserialize(settings.getString("ZWAVE_PUSH_SETTING_INFO", defMap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // push settings of this camera, keyed by node id
        Map<String, LinkedList<ZwaveEventObject>> camMap = (Map<String, LinkedList<ZwaveEventObject>>) share.nodeID_map.get(camId);

        // A camera id with no entry in the settings map means nothing is filtered for it yet.
        if(camMap == null){
            return true;
        }

        if(camData.realmGet$deviceInfoList().size() == 0)
            return shouldSendPush;

        // The Realm query keeps the camera's devices whose cmdClassList contains an entry with
        // cmd_class 254.
        RealmResults<DeviceInfo> resultDevices = camData.realmGet$deviceInfoList().where().equalTo("cmdClassList.cmd_class", 254).findAll();
        if(resultDevices.size() == 0)
            return shouldSendPush;

        // Node ids are used as string keys. Example: devices on nodes 5 and 7, with camMap holding
        // "5" whose list has a 254 event but no "7" key, returns true on node 7.
        for(DeviceInfo item : resultDevices){
            shareList = camMap.get("" + item.getNode_id());
            if(shareList == null)
                return true;

            fExist = false;
            for(ZwaveEventObject event : shareList){
                if(event.cmd_class == 254) {
                    fExist = true;
                    break;
                }
            }

            if(!fExist)
                return true;
        }

        return shouldSendPush;
    }

    /**
     * Precision shrinks as the value grows: up to two decimals below 10, one decimal below 100,
     * otherwise a whole number. The # patterns drop trailing zeros and HALF_UP rounds. Examples:
     * 3.14159 gives "3.14", 3.0 gives "3", 45.67 gives "45.7" and 123.5 gives "124". Negative
     * values fall into the two-decimal branch.
     */
    public static String convertDoubleValueforPowerMeter(double dbValue){
        String 	TEMP_Value = "";
        DecimalFormat df = 		new DecimalFormat("#.##");
        DecimalFormat df1 = 	new DecimalFormat("#.#");
        DecimalFormat df2 = 	new DecimalFormat("#");

        df.setRoundingMode(RoundingMode.HALF_UP);
        df1.setRoundingMode(RoundingMode.HALF_UP);
        df2.setRoundingMode(RoundingMode.HALF_UP);

        if(dbValue < 10)
            TEMP_Value = df.format(dbValue);
        else if(dbValue < 100)
            TEMP_Value = df1.format(dbValue);
        else
            TEMP_Value = df2.format(dbValue);

        // A DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
        // separator may be a comma; this replacement always yields a dot. None of the patterns
        // group digits, so no thousands separator can be affected.
        TEMP_Value = TEMP_Value.replace(",", ".");

        return TEMP_Value;
    }

    /**
     * Returns true on the first command status whose cmd_class equals 0x62; the cast leaves the
     * value unchanged because it fits in a byte. A null info or an empty list returns false early.
     */
    public static boolean isDoorLockDevice(ZwaveAllInfoData info){
        boolean bRet = false;

        if(info == null)
            return bRet;

        if(info.cmd_Status_list.size() <= 0)
            return bRet;

        for(ZwaveAllInfoData.CmdStatus cmdStatus: info.cmd_Status_list){
            if(cmdStatus.cmd_class == (byte)0x62){
                bRet = true;
                break;
            }
        }

        return bRet;
    }
}
