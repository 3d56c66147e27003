/*
 * Encodes requests the app sends to a camera to read or change its Z-Wave nodes, rooms, groups,
 * scenes, user codes and several camera settings, each returned as a byte array. Most builders
 * fill an outer TLVArray in a fixed order (FORMID, CAMID, aid, apwd, ACTION, then USEDATA holding
 * an encoded inner TLVArray), add TLV 11 when the camera's fixed-IP option is positive, close with
 * END 254 and wrap the list in a GSScMessage of type 0xFD. getS2AddDeviceRequest and
 * setupCameraConnection write their frames byte by byte instead, and the zMote helpers return one
 * bare TLV 202. No builder keeps state between calls.
 */
package com.cydenex.ZwaveApi;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLV.VERSION;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.ZwaveAssociation.GroupMultiAssociation;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveOTAUpdateData;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Only static builders live here. Each call creates its own TLVArray or ByteBuffer, so concurrent
 * calls share nothing except the two static ACTION arrays below, which this class only reads.
 */
public class ZwaveRequestDataFactory {

    /**
     * ACTION value for write requests: an empty array, so the ACTION TLV carries no value bytes.
     * The field is not final, so reassigning it would change the ACTION of every later write built
     * here.
     */
    private static byte[] req_set_type = {};
    /**
     * ACTION value for read requests: a five-byte array. Reads and writes built in this class
     * differ in the ACTION TLV only by which of these two arrays they pass, five bytes against
     * none.
     */
    private static byte[] req_get_type = {0, 0, 0, 0, 0};

    //取得Zwave的資料
    public static byte[] getZwaveAllInfoAndUserInfoForEventHistory(String camId, String aid, String apwd) {
        // Read request with FORMID 0 whose inner list asks for tags 254, 205, 207, 218 and 227. It
        // matches getZwaveAllInfoForEventHistory except for the leading 254 entry.
        TLVArray requestData = new TLVArray();//COMBINDATA
        // FORMID is sent as a plain int. It is 0 here, and other builders use 1, 2, 4, 5, 6, 8 or
        // 9; the value is chosen per builder and not computed.
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        // req_get_type marks this as a read. In the builders that carry ACTION, it sits between
        // the credentials and USEDATA.
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        // The inner list names the tags wanted back, each sent with int value 0. It is encoded on
        // its own and then nested as the byte value of USEDATA 249.
        TLVArray tempArray = new TLVArray();
        // Tag 254 here is an entry of the inner list. It is not the END marker that closes the
        // outer list further down.
        tempArray.add(new TLV(254, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(207, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(218, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(227, (int) 0, VERSION.TWO));

        // toByteArray flattens the inner list, so the whole query becomes a single TLV 249 in the
        // outer list. Inner tags added after this line would not reach the message.
        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        // The fixed-IP option is looked up per camId. Only a value above 0 adds TLV 11, carrying
        // getFixedIpfunIntValue cast to int, between USEDATA and END. Zero or negative leaves the
        // request without it.
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        // END 254 is added last so it closes the outer list. Any TLV added after it would follow
        // the terminator.
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        // GSScMessage wraps the list under message type 0xFD, and toByteArray gives the bytes
        // returned to the caller. Nothing built here is kept after the call.
        return new GSScMessage((byte) 0xFD, requestData).toByteArray();

    }

    //取得Zwave的資料
    public static byte[] getZwaveAllInfoForEventHistory(String camId, String aid, String apwd) {
        // Same FORMID 0 read as the event-history request above, but without the 254 entry. The
        // inner list asks only for 205, 207, 218 and 227.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(207, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(218, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(227, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();

    }

    /**
     * Read with FORMID 8 that asks only for tags 228 and 227. Tag 227 also appears in the
     * event-history and main-page lists, and 228 in the two count requests.
     */
    public static byte[] getSceneAllInfo(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 8, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(228, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(227, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();

    }


    /**
     * Read with FORMID 9 for tags 205, 207 and 240. These are the same three tags getZwaveAllInfo
     * asks for first, under FORMID 0.
     */
    public static byte[] getFirstAndSecondZwaveAllInfo(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 9, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(207, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(240, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();

    }

    /**
     * Widest FORMID 0 device read here: tags 205, 207, 240, 218, 244 and 227, in that order.
     * getDeviceRoomGroupAllInfo sends the same list without 227, and getDeviceAndRoomInfo sends it
     * without 244 and 227.
     */
    public static byte[] getZwaveAllInfo(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(207, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(240, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(218, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(244, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(227, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();

    }

    //zwave request first device info
    public static byte[] getFirstDeviceInfo(String camId, String aid, String apwd) {
        // Asks for tags 205 and 207 only. getSecoundDeviceInfo asks for 240 alone, so together the
        // two split getFirstAndSecondZwaveAllInfo's three tags, sent under FORMID 0 instead of 9.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(207, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();

    }

    //zwave request second or paging rest device info
    public static byte[] getSecoundDeviceInfo(String camId, String aid, String apwd) {
        // FORMID 0 read with the single inner tag 240. It takes no node or page argument, so
        // repeated calls send identical bytes unless the camera's fixed-IP setting changes.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(240, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //get device info by nodeId
    public static byte[] getDeviceInfoById(String camId, String aid, String apwd, int NodeId) {
        // FORMID 5 read about one node. NodeId goes in as a 4-byte int under both 211 and 269, and
        // again inside the 8-byte value of tag 261.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 5, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(211, (int) NodeId, VERSION.TWO));
        tempArray.add(new TLV(269, (int) NodeId, VERSION.TWO));//association

        //Multi-channel association
        ByteBuffer valueData= ByteBuffer.allocate(8);
        // ByteBuffer writes big-endian by default. NodeId 5 with channel 0 becomes 00 00 00 05 00
        // 00 00 00 as the value of tag 261.
        valueData.putInt((int) NodeId);    //node id
        valueData.putInt((int) 0);    //channel id
        tempArray.add(new TLV(261, valueData.array(), VERSION.TWO));


        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * Write with FORMID 6 that puts the node to remove in tag 210 as a 4-byte int. ACTION carries
     * the empty req_set_type.
     */
    public static byte[] removeDeviceById(String camId, String aid, String apwd, int NodeId) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 6, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd

        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION


        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(210, (int) NodeId, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * Same FORMID 6 write form as removeDeviceById, but the node goes under tag 237, and an extra
     * TLV 259 is placed in the outer list.
     */
    public static byte[] replaceDeviceById(String camId, String aid, String apwd, int NodeId) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 6, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION


        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(237, (int) NodeId, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA

        // Tag 259 is added to the outer list with a one-byte value 3. It comes after USEDATA and
        // before the fixed-IP and END entries. cancelReplaceDevice sends the same entry.
        requestData.add(new TLV(259,new byte[]{3}, VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * Write under FORMID 6 with tag 201 set to 1. cancelAddRemoveDeviceRequest builds the
     * identical request with 201 set to 0, so the two differ by one value.
     */
    public static byte[] removeDeviceRequest(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 6, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd

        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION


        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(201, (int) 1, VERSION.TWO));//TURN ON 1

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * Mirror of removeDeviceRequest: only the tag 201 value changes, from 1 to 0, and everything
     * else in the frame is the same.
     */
    public static byte[] cancelAddRemoveDeviceRequest(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 6, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd

        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION


        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(201, (int) 0, VERSION.TWO));//TURN OFF 0

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //cancel replace node id
    public static byte[] cancelReplaceDevice(String camId, String aid, String apwd) {
        // Same frame as replaceDeviceById, including the outer 259 entry with value 3. Tag 237
        // carries 0 instead of a node ID, so no node argument is needed.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 6, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION


        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(237, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA

        requestData.add(new TLV(259,new byte[]{3}, VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //update device listName
    public static byte[] setDeviceInfoNameById(String camId, String aid, String apwd, int NodeId, byte[] name) {
        // Write under FORMID 0 that sends a node's new name in tag 209 as one packed value.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION


        TLVArray tempArray = new TLVArray();

        // The value is the 4-byte big-endian NodeId followed by the raw name bytes, with no length
        // prefix or terminator, so the name ends where the value ends. For NodeId 3 and a 4-byte
        // name the value is 8 bytes, 00 00 00 03 then the name. A null name throws
        // NullPointerException on name.length.
        ByteBuffer valueData= ByteBuffer.allocate(4+name.length);
        valueData.putInt((int) NodeId);
        valueData.put((byte[])name);

        tempArray.add(new TLV(209, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getDeviceInfoAndUserMangermentById(String camId, String aid, String apwd, int NodeId) {
        // Like getDeviceInfoById, but sent with FORMID 0 and with tag 254 as the first inner
        // entry, ahead of the per-node tags 211, 269 and 261.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(254, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(211, (int) NodeId, VERSION.TWO));
        tempArray.add(new TLV(269, (int) NodeId, VERSION.TWO));//association

        //Multi-channel association
        ByteBuffer valueData= ByteBuffer.allocate(8);
        // Same 8-byte layout as in getDeviceInfoById: NodeId and then channel 0, each as a
        // big-endian int.
        valueData.putInt((int) NodeId);    //node id
        valueData.putInt((int) 0);    //channel id
        tempArray.add(new TLV(261, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getDeviceAndRoomInfo(String camId, String aid, String apwd) {
        // FORMID 0 read for tags 205, 207, 240 and 218. Adding 244 to this list gives
        // getDeviceRoomGroupAllInfo.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(207, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(240, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(218, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getDeviceRoomGroupAllInfo(String camId, String aid, String apwd) {
        // Read for 205, 207, 240, 218 and 244. This is the getZwaveAllInfo list without its final
        // 227.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(207, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(240, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(218, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(244, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /*
     * 此 API 由 UI 端設定要發送至 Z-Wave device 的指令值 and pack如TLV封套
     */
    public static byte[] sendZwaveCmd(String camId, String aid, String apwd, byte[] zwavecmdBuf) {
        // Write under FORMID 1 whose USEDATA is the caller's buffer as given, not an inner list
        // built here. Whatever layout the caller chose is sent unchanged between ACTION and the
        // fixed-IP and END entries.
        TLVArray vehicleRecords = new TLVArray();//COMBINDATA

        vehicleRecords.add(new TLV(1, (int) 1, VERSION.TWO));//FORMID
        vehicleRecords.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        vehicleRecords.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        vehicleRecords.add(new TLV(15, apwd, VERSION.TWO));//App apwd

        vehicleRecords.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION
        vehicleRecords.add(new TLV(249, zwavecmdBuf, VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            vehicleRecords.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        vehicleRecords.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, vehicleRecords).toByteArray();
    }

    public static byte[] sendZwaveCmd(String camId, String aid, String apwd, int[] zwavecmdBuf) {
        // Narrowing overload: each int keeps only its low 8 bits before the byte[] version is
        // called. 0x25 stays 0x25, 300 becomes 44, and -1 becomes 0xFF.
        byte[] zwavecmdBufB = new byte[zwavecmdBuf.length];

        for (int cnt = 0; cnt < zwavecmdBuf.length;cnt++){
            zwavecmdBufB[cnt] = (byte)zwavecmdBuf[cnt];
        }
        return sendZwaveCmd(camId,aid,apwd,zwavecmdBufB);
    }
    
    /**
     * Read asking for tags 205, 219, 228, 241 and 312, each with int value 0.
     * getZwaveAllInfoCountWithAuthority sends the same list plus one more entry.
     */
    public static byte[] getZwaveAllInfoCount(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(219, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(228, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(241, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(312, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getZwaveAllInfoCountWithAuthority(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(219, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(228, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(241, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(312, (int) 0, VERSION.TWO));

        //authority info
        tempArray.add(new TLV(249, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getS2AddDeviceRequest(String camId, String aid, String apwd, String dsk) {
        // Hand-written frame instead of GSScMessage. Fields are put byte by byte into a 400-byte
        // buffer, so camId, aid, apwd and dsk together must leave the frame under that size, or
        // put throws BufferOverflowException.
        ByteBuffer data = ByteBuffer.allocate(400);
        // 0xABCD starts the frame, and the two zero bytes after it reserve the total length that
        // is patched in at the end.
        data.putShort((short) 0xABCD);
        //total
        data.putShort((short) 0);

        // Three fixed bytes, the last being 0xFD, the message type the other builders give
        // GSScMessage. Then come type 1 with a two-byte length 1 and value 0, and type 2 with
        // length 10.
        data.put((byte)2);
        data.put((byte)0);
        data.put((byte) 0xFD);
        data.put((byte)0);
        data.put((byte)1);
        data.put((byte)0);
        data.put((byte)1);
        data.put((byte)0);
        data.put((byte)0);
        data.put((byte) 2);
        data.put((byte) 0);
        // The length for camId is the constant 10, whatever camId.getBytes() returns. Every later
        // field is placed right after the camId bytes, so the actual id length decides where they
        // land.
        data.put((byte)(10));
        data.put(camId.getBytes());


        // This zero ends camId. Then 0x00 0x0E is type 14, the aid tag of the TLV builders, and
        // 0x00 plus aid length + 1 is its length, the +1 counting the zero written after aid.
        data.put((byte) 0);
        data.put((byte) 0);
        data.put((byte) 0x0E);
        data.put((byte) 0);
        // The length sits in one byte, so it holds aid lengths up to 254 bytes unchanged. For a
        // 2-byte aid it is 3.
        data.put((byte) (aid.getBytes().length + 1));
        data.put(aid.getBytes());

        // This zero closes aid. Then type 0x0F, which is 15 and matches the apwd tag, follows with
        // the same +1 length rule.
        data.put((byte) 0);
        data.put((byte) 0);
        data.put((byte) 0x0F);
        data.put((byte) 0);
        data.put((byte) (apwd.getBytes().length + 1));
        data.put(apwd.getBytes());

        //payload type and length
        data.put((byte) 0);
        // After apwd's closing zero above, 0x00 0xF8 is type 248 (ACTION). Its one-byte length is
        // req_set_type.length, and no value bytes come after it since that array is empty.
        data.put((byte) 0);
        data.put((byte) 0xF8);
        data.put((byte) 0);
        data.put((byte) req_set_type.length);
        data.put(req_set_type);

        // Type 0xF9 (249, USEDATA) with length dsk bytes + 8. That covers a nested 4-byte header
        // of type 0xC8 plus the nested value of dsk + 4 bytes. For a 40-byte dsk the two lengths
        // are 48 and 44.
        data.put((byte) 0);
        data.put((byte) 0xF9);
        data.put((byte) 0);
        data.put((byte) (dsk.getBytes().length + 8));

        // Nested type 0xC8 (200), whose length dsk + 4 counts the four bytes 00 00 00 02 and the
        // dsk that follow.
        data.put((byte) 0);
        data.put((byte) 0xC8);
        data.put((byte) 0);
        data.put((byte) (dsk.getBytes().length + 4));

        data.put((byte) 0);
        data.put((byte) 0);
        data.put((byte) 0);
        data.put((byte) 2);
        // When dsk equals "", the put is skipped. The lengths above still come out as 8 and 4,
        // since dsk.getBytes() then has no bytes.
        if(!dsk.equals("")){
            data.put(dsk.getBytes());
        }

        //smart start
        data.putShort((short) 259);
        // After the short 259 above, this writes a two-byte length of 1 and then the value 2.
        // replaceDeviceById sends type 259 through the TLV class with value 3.
        data.put((byte) 0);
        data.put((byte) 1);
        data.put((byte)2);

        //add host ip just for app
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            //fix ip type and length
            data.putShort((short) 0x0B);
            // Follows the 0x0B type short above: length 4 as a short, then the fixed IP as a
            // 4-byte big-endian int. This is the same entry the TLV builders add as tag 11, and it
            // is written only when the camera's option is above 0.
            data.putShort((short) 0x04);
            data.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId));
        }

        //end message
        data.put((byte) -2);

        // position() is the number of bytes written, so len is the full frame length including the
        // 4-byte header.
        int len = data.position();
        //total length
        ((Buffer) data).position(0);
        // The buffer was rewound to 0 just above. Calling position through Buffer binds to
        // Buffer.position(int), which exists on older runtimes too. get then copies the first len
        // bytes and drops the unused tail of the 400.
        byte cp[] = new byte[len];
        data.get(cp, 0, len);
        // The stored length leaves out the 0xABCD marker and the length field itself, so a 70-byte
        // frame stores 66.
        len = len - 4;
        // Stored high byte first: for 66, cp[2] is 0x00 and cp[3] is 0x42.
        cp[2] = (byte)(len >> 8);
        cp[3] = (byte)(len & 0xFF);

        return cp;
    }

    public static byte[] setupCameraConnection(String camId, String aid, String apwd, boolean turnOnOff, int mode) {
        // Inverted flag: turnOnOff true writes 0 under type 203, and false writes 1.
        int YstennOFF = 0;
        if(!turnOnOff)
            YstennOFF = 1;
        // Hand-built frame in a 200-byte buffer. It has the same 0xABCD start and reserved length
        // as getS2AddDeviceRequest, but after the first fixed bytes each field is one type byte
        // and one length byte.
        ByteBuffer data = ByteBuffer.allocate(200);
        data.putShort((short) 0xABCD);
        //total
        data.putShort((short) 0);

        // After two fixed bytes come type 1 with length 1 and value 0, then type 2 with length 10
        // followed by camId. As in the S2 frame, the camId length is the constant 10.
        data.put((byte)0x01);
        data.put((byte)0x4e);
        data.put((byte) 0x01);
        data.put((byte)1);
        data.put((byte)0);
        data.put((byte) 2);
        data.put((byte)(10));
        data.put(camId.getBytes());

        // Type 3 carries apwd, with length apwd bytes + 1; the +1 counts the zero put after it.
        // apwd is sent again under type 15 below.
        data.put((byte) 3);
        data.put((byte) (apwd.getBytes().length+1));
        data.put(apwd.getBytes());
        data.put((byte) 0);

        // Type 106, length 1, value mode cast to one byte, so mode keeps only its low 8 bits.
        data.put((byte) (106)); 
        data.put((byte) 0x01);
        data.put((byte) mode);

        data.put((byte) (203));
        data.put((byte) 0x01);
        data.put((byte) YstennOFF);

        //aid
        data.put((byte) 14);
        // Length byte for type 14 (aid): the aid bytes + 1 for the trailing zero. It fits one byte
        // for aid up to 254 bytes.
        data.put((byte) (aid.getBytes().length+1));
        data.put(aid.getBytes());
        data.put((byte) 0);

        //apwd
        data.put((byte) 15);
        data.put((byte) (apwd.getBytes().length+1));
        data.put(apwd.getBytes());
        data.put((byte) 0);

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            //fix ip type and length
            data.put((byte) 0x0B);
            // Follows the single-byte type 0x0B above. Unlike the S2 frame, type and length 4 are
            // single bytes here, followed by the IP as a 4-byte big-endian int.
            data.put((byte) 0x04);
            data.putInt((int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId));
        }
        //end message
        data.put((byte) -2);

        // len counts the header and all fields; the four header bytes are subtracted before it is
        // stored.
        int len = data.position();
        //total length
        ((Buffer) data).position(0);
        byte cp[] = new byte[len];
        data.get(cp, 0, len);
        len = len - 4;
        // Stored low byte first, the opposite order to getS2AddDeviceRequest. For 56 after
        // subtraction, cp[2] is 56 and cp[3] is 0.
        cp[2] = (byte)len;
        cp[3] = (byte)(len >> 8);

        return cp;
    }

    public static byte[] setSetPushNotificationOnOff(String camId, String aid, String apwd,
                    ArrayList<String> pushTokenList, boolean turnOnOff){
        // Message with no FORMID or ACTION. It carries the camera id and credentials, this
        // device's push registration id and device id, and then the token list and on/off flag.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(2,camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15,apwd, VERSION.TWO));//APP password

        // registrationId and deviceId are read at call time from static fields of SplashScreen,
        // unlike the token list, which the caller passes in.
        String registrationId = SplashScreen.registrationId;
        String createudidNumber = SplashScreen.deviceId;

        requestData.add(new TLV(165, registrationId, VERSION.TWO));//MobileToken:GCM/APNs
        requestData.add(new TLV(210, createudidNumber, VERSION.TWO));//UDID

        int listCount = pushTokenList.size();

        // Tokens are joined in list order with no separator into one string for tag 251, so
        // ["ab","cd"] becomes "abcd". An empty list sends an empty string and a count of 0.
        String token="";
        for (int cnt = 0; cnt < listCount; cnt++) {
            token+=pushTokenList.get(cnt);
        }
        // The count is cast to one byte, so counts up to 255 are sent exactly. Tag 252 then
        // carries 1 for on and 0 for off.
        requestData.add(new TLV(250, new byte[]{(byte) listCount}, VERSION.TWO));
        requestData.add(new TLV(252, turnOnOff?new byte[]{(byte) 1}:new byte[]{(byte) 0}, VERSION.TWO));
        requestData.add(new TLV(251, token, VERSION.TWO));

        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int)0, VERSION.TWO));//END

        // Wrapped with message type 0xA7 rather than the 0xFD used by the other GSScMessage
        // builders here.
        return new GSScMessage((byte) 0xA7, requestData).toByteArray();

    }
    
    //get user code
    public static byte[] getSerchUserCodeByNodeId(String camId, String aid, String apwd, int NodeId) {
        // FORMID 1 read that carries NodeId as an int under tag 280. getUserCodeByNodeId and
        // getStopSerchUserCodeByNodeId send the same frame with tags 281 and 282.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 1, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(280, (int) NodeId, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getUserCodeByNodeId(String camId, String aid, String apwd, int NodeId) {
        // Identical to getSerchUserCodeByNodeId apart from the inner tag, 281 here.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 1, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(281, (int) NodeId, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getStopSerchUserCodeByNodeId(String camId, String aid, String apwd, int NodeId) {
        // Same frame again with inner tag 282. ACTION here is req_get_type, as in the other two.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 1, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(282, (int) NodeId, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] setMasterCodeWithNodeId(String camId, String aid, String apwd, int NodeId, String name) {
        // FORMID 1 write that delivers a node command through tag 202, using the node, length and
        // command-byte layout described below.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 1, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // Buffer size is 5 + name bytes: the node byte, the length byte, 0xFF, 0xFE, the name, and
        // a closing zero.
        ByteBuffer valueData= ByteBuffer.allocate(5+name.getBytes().length);
        // NodeId is cast to one byte, so only node IDs from 0 to 255 are sent unchanged.
        valueData.put((byte) NodeId);//node id
        // The length byte counts what follows it: 0xFF, 0xFE, the name and the zero, so 3 + name
        // bytes. A 4-byte name gives 7 and a 9-byte value. It fits one byte only for names up to
        // 252 bytes.
        valueData.put((byte) (3+name.getBytes().length));//value length
        valueData.put((byte) 0xFF);//func id
        valueData.put((byte) 0xFE);//func type
        valueData.put((byte[])name.getBytes());
        valueData.put((byte) 0);//string ending
        tempArray.add(new TLV(202, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //get camera aws record status
    public static byte[] getCameraAwsRecordStatus(String camId, String aid, String apwd) {
        // FORMID 0 read for tag 306; setCameraAwsRecordStatus writes the same tag.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(306, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //get camera auto reboot status
    public static byte[] getCameraAutoRebootStatus(String camId, String aid, String apwd) {
        // Reads tags 317, 318 and 319, the three values setCameraAutoRebootStatus writes.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(317, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(318, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(319, (int) 0, VERSION.TWO));


        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //set camera auto reboot status
    public static byte[] setCameraAutoRebootStatus(String camId, String aid, String apwd, boolean enable, int rebootTime,
                                                   boolean openManually) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // Booleans go out as int 1 or 0. rebootTime is sent as given, with no range check.
        tempArray.add(new TLV(317, enable?1:0, VERSION.TWO));
        tempArray.add(new TLV(318, rebootTime, VERSION.TWO));
        tempArray.add(new TLV(319, openManually?1:0, VERSION.TWO));


        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //get camera wifi auto reboot status
    public static byte[] getCameraWifiAutoRebootStatus(String camId, String aid, String apwd) {
        // Reads tags 338 and 339, the pair setCameraWifiAutoRebootStatus writes.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(338, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(339, (int) 0, VERSION.TWO));


        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //set camera wifi auto reboot status
    public static byte[] setCameraWifiAutoRebootStatus(String camId, String aid, String apwd, boolean enable, int rebootTime) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // Enabled is sent as 0x99 for tag 338 rather than 1, and disabled as 0. rebootTime is
        // passed through unchecked.
        tempArray.add(new TLV(338, enable? 0x99:0, VERSION.TWO));
        tempArray.add(new TLV(339, rebootTime, VERSION.TWO));


        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    
    //get camera RTMP status
    public static byte[] getCameraRTMPStatus(String camId, String aid, String apwd) {
        // Reads 314, 315, 316 and 323, the four tags setCameraRTMPStatus writes.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(314, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(315, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(316, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(323, (int) 0, VERSION.TWO));


        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //set camera RTMP status
    public static byte[] setCameraRTMPStatus(String camId, String aid, String apwd, boolean enable, String serverUrl,
                                             String rtmpKey, boolean noticLiveVideoOnOff) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // The write sends 314 and 323 as int flags before 315 and 316 as strings. This order
        // differs from the read request's 314, 315, 316, 323.
        tempArray.add(new TLV(314, enable?1:0, VERSION.TWO));
        tempArray.add(new TLV(323, noticLiveVideoOnOff?1:0, VERSION.TWO));
        tempArray.add(new TLV(315, serverUrl, VERSION.TWO));
        tempArray.add(new TLV(316, rtmpKey, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //set camera aws record status
    public static byte[] setCameraAwsRecordStatus(String camId, String aid, String apwd, boolean enable) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // Tag 306 is sent as 1 when enabled and 0 otherwise.
        tempArray.add(new TLV(306, enable ?1:0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }


    /**
     * Read for tag 308; setCameraPrivacyModeStatus writes it as 1 or 0.
     */
    public static byte[] getCameraPrivacyModeStatus(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(308, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] setCameraPrivacyModeStatus(String camId, String aid, String apwd, boolean enable) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(308, enable?1:0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getTotalNodeCount(String camId, String aid, String apwd) {
        // Single-tag FORMID 0 reads start here: this one asks for 205, and the next four ask for
        // 207, 218, 244 and 254 alone.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        
        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getDeviceInfo(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(207, (int) 0, VERSION.TWO));
        
        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getRoomInfo(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(218, (int) 0, VERSION.TWO));
        
        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getGroupInfo(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(244, (int) 0, VERSION.TWO));
        
        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getUserAccountInfo(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        // Tag 254 is requested as an inner entry here. It is the same entry the event-history and
        // user-management reads put first.
        tempArray.add(new TLV(254, (int) 0, VERSION.TWO));
        
        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //取得Zwave的資料
    public static byte[] getZwaveAllInfoForMainPage(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        // FORMID 4 read with tags 205, 207, 218, 244 and 227, the event-history list plus 244. The
        // two builders below keep FORMID 4 and drop 227, or both 244 and 227.
        requestData.add(new TLV(1, (int) 4, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(207, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(218, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(244, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(227, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();

    }
    
    public static byte[] getDeviceAndRoomInfoForMainPage(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        // FORMID 4 with tags 205, 207 and 218 only.
        requestData.add(new TLV(1, (int) 4, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(207, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(218, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] getDeviceRoomGroupAllInfoForMainPage(String camId, String aid, String apwd) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        // FORMID 4 with 205, 207, 218 and 244. getDeviceRoomGroupAllInfo, by contrast, also asks
        // for 240 and uses FORMID 0.
        requestData.add(new TLV(1, (int) 4, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(205, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(207, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(218, (int) 0, VERSION.TWO));
        tempArray.add(new TLV(244, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //set sound switch
    public static byte[] setSoundSwitchPlay(String camId, String aid, String apwd, int nodeId, int soundIndex){
        // FORMID 0 write that delivers a three-byte command to nodeId through tag 202.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // Value layout: the node byte, a length byte counting the bytes after it, then 0x79, 0x08
        // and soundIndex. soundIndex 2 for node 7 gives 07 03 79 08 02.
        ByteBuffer valueData= ByteBuffer.allocate(5);
        valueData.put((byte) nodeId);//node id
        valueData.put((byte) 3);//value length
        valueData.put(new byte[]{(byte)0x79, (byte)0x08, (byte)soundIndex});
        tempArray.add(new TLV(202, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }
    public static byte[] setSoundSwitchConfiguration(String camId, String aid, String apwd, int nodeId, int volume, int duration){
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // Same layout as setSoundSwitchPlay but with four command bytes, so the length byte is 4
        // and the value is 6 bytes. volume and duration each keep only their low 8 bits.
        ByteBuffer valueData= ByteBuffer.allocate(6);
        valueData.put((byte) nodeId);//node id
        valueData.put((byte) 4);//value length
        valueData.put(new byte[]{(byte)0x79, (byte)0x05, (byte)volume, (byte)duration});
        tempArray.add(new TLV(202, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    //取得 Zwave CC 112 裝置的設定
    public static byte[] getZwaveCnfiguration(String camId, String aid, String apwd, int nodeId, int parameterNum) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        // ACTION carries req_set_type here, as in the other builders in this class that send a tag
        // 202 command.
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        ByteBuffer valueData= ByteBuffer.allocate(5);
        valueData.put((byte) nodeId);//node id
        valueData.put((byte) 3);//value length
        // 0x70 is 112, the command class named in the comment above. The third byte is
        // parameterNum cast to one byte.
        valueData.put(new byte[]{(byte)0x70, (byte)0x05, (byte)parameterNum});
        tempArray.add(new TLV(202, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }
    //由 UI 端設定Zwave CC 112 裝置的設定狀態
    public static byte[] setZwaveCnfiguration(String camId, String aid, String apwd, int nodeId, int parameterNum, int size, int value) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // The value is 6 + size bytes: the node byte, length 4 + size, then 0x70, 0x04,
        // parameterNum, size and the value in size bytes. size 2 and value 300 end in ... 70 04 pp
        // 02 01 2C.
        ByteBuffer valueData= ByteBuffer.allocate(6+size);
        valueData.put((byte) nodeId);//node id
        valueData.put((byte) (4+size));//value length
        valueData.put(new byte[]{(byte)0x70, (byte)0x04, (byte)parameterNum,(byte)size});
        // size picks the width: 1 writes the low byte, 2 a big-endian short, and 4 a big-endian
        // int. A value too wide for the chosen size is truncated by the cast.
        switch (size){
            case 1:
                valueData.put((byte) value);
                break;
            case 2:
                valueData.putShort((short) value);
                break;
            case 4:
                valueData.putInt((int) value);
                break;
        }
        tempArray.add(new TLV(202, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }


    /**
     * 請camera 發送建置多頻道的指令
     * @param cameraData
     * @param camNum 多頻道數目
     * @param nodeId node ID
     * @return
     */
    public static byte[] setupChannelOfNumbers(CameraData cameraData,int camNum, int nodeId){
        // Write under FORMID 6 that takes camId and credentials from cameraData's camId,
        // save_account and save_password. Tag 287 carries camNum and nodeId.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 6, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, cameraData.camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, cameraData.save_account, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, cameraData.save_password, VERSION.TWO));//App apwd

        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        // Eight bytes: camNum then nodeId, each a big-endian int. camNum 2 and nodeId 9 give 00 00
        // 00 02 00 00 00 09.
        ByteBuffer valueData= ByteBuffer.allocate(8);
        valueData.putInt((int) camNum);//channel number
		valueData.putInt((int) nodeId);    //Node ID

        TLVArray tempArray = new TLVArray();

        tempArray.add(new TLV(287, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        // The fixed-IP lookup also uses cameraData.camId, the same id sent in CAMID.
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }


    public static byte[] getZwaveSSList(String camId, String aid, String apwd) {
        // FORMID 0 read for tag 285. The three builders after it write tags 283, 284 and 286.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(285, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();

    }

    public static byte[] setAddZwaveSSList(String camId, String aid, String apwd, String id, String name) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        // Two length-prefixed strings: a 4-byte id length, the id bytes, a 4-byte name length, and
        // the name bytes. id "7" and name "Hall" give 00 00 00 01 '7' 00 00 00 04 'H' 'a' 'l' 'l',
        // 13 bytes. The lengths are byte counts, so a multi-byte character counts for more than
        // one.
        ByteBuffer valueData= ByteBuffer.allocate(8 + id.getBytes().length + name.getBytes().length);
        valueData.putInt((int) id.getBytes().length);//id
        valueData.put((byte[])id.getBytes());
        valueData.putInt((int) name.getBytes().length);//name
        valueData.put((byte[])name.getBytes());
        tempArray.add(new TLV(283, valueData.array(), VERSION.TWO));


        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] setRemoveZwaveSSList(String camId, String aid, String apwd, byte[] ssIndexs) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        // The index bytes go out as the whole tag 284 value, one byte per entry and with no count.
        // An empty array sends an empty value.
        tempArray.add(new TLV(284, ssIndexs, VERSION.TWO));


        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    public static byte[] setRenameZwaveSS(String camId, String aid, String apwd, String name, byte[] ssIndexs) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // Name length and name, then index count and indexes, each count a 4-byte big-endian int.
        // Name "A" with indexes {1,3} gives 00 00 00 01 'A' 00 00 00 02 01 03.
        ByteBuffer valueData= ByteBuffer.allocate(8+name.getBytes().length + ssIndexs.length);
        valueData.putInt((int) name.getBytes().length);//name
        valueData.put((byte[])name.getBytes());
        valueData.putInt((int) ssIndexs.length);//indexes
        valueData.put((byte[])ssIndexs);


        tempArray.add(new TLV(286, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * 建立使用 zMote的赤外線的指令
     * @param taskIndex 
     * @param koerId
     * @return
     */
    public static byte[] createStartConfioZmoteToKeyLearn(  int taskIndex,  int koerId){
        // Returns only an encoded TLV 202. It is not wrapped in GSScMessage, and no FORMID,
        // credentials or END are added here.
        ByteBuffer valueData= ByteBuffer.allocate(11);

        // The first byte is taskIndex cast to one byte; the second is the fixed data-length byte
        // 9.
        valueData.put((byte) taskIndex);    //(TLV data) Index of the task
        valueData.put((byte) 9);        //(TLV data) Length of the data
        valueData.put(new byte[]{});


        return new TLV(202, valueData.array(), VERSION.TWO).toByteArray();
    }

    public static byte[] createSendConfioZmoteToKeyLearn(  int taskIndex, int codeRepeatTime, int koerId){
        // Same shape as createStartConfioZmoteToKeyLearn, with a 12-byte buffer and data-length
        // byte 10.
        ByteBuffer valueData= ByteBuffer.allocate(12);
        
        valueData.put((byte) taskIndex);    //(TLV data) Index of the task
        valueData.put((byte) 10);        //(TLV data) Length of the data
        valueData.put(new byte[]{});

        return new TLV(202, valueData.array(), VERSION.TWO).toByteArray();
    }

    public static byte[] createGetConfioZmoteKeyLearnResult(  int taskIndex,  int koerId){
        // Same shape again, with a 9-byte buffer and data-length byte 7.
        ByteBuffer valueData= ByteBuffer.allocate(9);

        valueData.put((byte) taskIndex);    //(TLV data) Update index of the task
        valueData.put((byte) 7);        //(TLV data) Length of the data
        valueData.put(new byte[]{});

        return new TLV(202, valueData.array(), VERSION.TWO).toByteArray();
    }

    public static byte[] setupZmoteChannelType(CameraData cameraData, int nodeID, int type){
        // FORMID 6 write whose tag 200 value is a 6-byte record. The camera id and credentials
        // come from cameraData.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 6, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, cameraData.camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, cameraData.save_account, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, cameraData.save_password, VERSION.TWO));//App apwd

        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        // Layout: the int 0x66 as four big-endian bytes 00 00 00 66, then nodeID and type as one
        // byte each. nodeID 12 and type 1 give 00 00 00 66 0C 01.
        ByteBuffer valueData= ByteBuffer.allocate(6);
        valueData.putInt((int) 0x66);
        valueData.put((byte) nodeID);
        valueData.put((byte) type);

        TLVArray tempArray = new TLVArray();

        tempArray.add(new TLV(200, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }


    public static byte[] removeZmoteChannel(CameraData cameraData, int nodeID, int type){
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 6, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, cameraData.camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, cameraData.save_account, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, cameraData.save_password, VERSION.TWO));//App apwd

        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        // Here nodeID comes first as a 4-byte int, then 0x66 and type as single bytes, all under
        // tag 210, the tag removeDeviceById uses for a node ID. nodeID 12 and type 1 give 00 00 00
        // 0C 66 01.
        ByteBuffer valueData= ByteBuffer.allocate(6);
        valueData.putInt((int) nodeID);
        valueData.put((byte) 0x66);
        valueData.put((byte) type);

        TLVArray tempArray = new TLVArray();

        tempArray.add(new TLV(210, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }


    /**
     * 取得同Security type的列表
     * @param cameraData
     * @param secType security type
     * @return
     */
    public static byte[] getDeviceSameSecurityList(CameraData cameraData,int secType){
        // Read under FORMID 0 that passes secType as the int value of tag 288.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, cameraData.camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, cameraData.save_account, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, cameraData.save_password, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(288,secType, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END
        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * 取得zwave device的群組列表
     * @param cameraData
     * @param groupIndex 群組順序值
     * @return
     */
    public static byte[] getDeviceAssociationInfos(CameraData cameraData,int  groupIndex){
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, cameraData.camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, cameraData.save_account, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, cameraData.save_password, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // groupIndex is sent twice, as tag 289 and as tag 340 marked multi-channel, so one request
        // carries both.
        tempArray.add(new TLV(289,groupIndex, VERSION.TWO));
        tempArray.add(new TLV(340,groupIndex, VERSION.TWO));//multi-channel

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END
        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * 設定zwave裝置的群組列表
     * @param cameraData
     * @param groupIndex 群組順序值
     * @return
     */
    public static byte[] setDeviceAssociationInfos(CameraData cameraData,int  groupIndex,int mode,ArrayList<Integer> nodelist){
        // FORMID 0 write for tag 290 that carries a group index, a mode and a node list.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, cameraData.camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, cameraData.save_account, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, cameraData.save_password, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        // The value is groupIndex as a 4-byte big-endian int, then mode and the node count as one
        // byte each, then each node ID as one byte. IDs and a count over 255 keep only their low 8
        // bits.
        ByteBuffer valueData= ByteBuffer.allocate(7+nodelist.size());
        valueData.putInt((int) groupIndex);
        valueData.put((byte) mode);
        valueData.put((byte) nodelist.size());

        // Nodes are written in list order, and duplicates are not removed here.
        for(int nodeid : nodelist){
            valueData.put((byte) nodeid);
        }
        TLVArray tempArray = new TLVArray();

        tempArray.add(new TLV(290, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END
        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * for multi-channel association
     * @param cameraData
     * @param groupIndex 群組順序值
     * @return
     */
    public static byte[] setMultiChannelAssociationInfos(CameraData cameraData,int  groupIndex,int mode,ArrayList<GroupMultiAssociation.GroupNode> selectList){
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, cameraData.camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, cameraData.save_account, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, cameraData.save_password, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        // 6 + 2n bytes: groupIndex as an int, a mode byte, a count byte, then a node ID byte and
        // an endpoint ID byte for each selected entry. Group 1, mode 0 and entries (5,1),(6,2)
        // give 00 00 00 01 00 02 05 01 06 02.
        ByteBuffer valueData= ByteBuffer.allocate(6+selectList.size()*2);
        valueData.putInt((int) groupIndex);
        valueData.put((byte) mode);
        valueData.put((byte) selectList.size());

        for(GroupMultiAssociation.GroupNode selectData : selectList){
            valueData.put((byte) selectData.getNodeId());
            valueData.put((byte) selectData.getEndPointId());
        }
        TLVArray tempArray = new TLVArray();

        // Tag 341 carries this multi-channel form, while setDeviceAssociationInfos sends node-only
        // lists as tag 290.
        tempArray.add(new TLV(341, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cameraData.camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END
        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * 發送OTA升級強制
     * @param aid
     * @param apwd
     * @param nodeID 設備的nodeID
     * @param otaData otaData詳細的資訊
     * @return
     */
    public static byte[] setOTAUpgradeRequest(String camId, String aid, String apwd, int nodeID, ZwaveOTAUpdateData otaData){
        // FORMID 1 write that sends the OTA server, user, password and firmware file name for
        // nodeID in tag 291.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 1, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // 130-byte value: the node byte, a fixed 0x01, then four 32-byte slots at offsets 2, 34,
        // 66 and 98 for server, user, password and file name. Bytes a string leaves unused stay
        // zero from allocate, so shorter strings end up zero-padded.
        ByteBuffer valueData= ByteBuffer.allocate(2+64+32+32);

        valueData.put((byte) nodeID);
        valueData.put((byte) 0x01);


        valueData.put(otaData.getSftpServer().getBytes());
        ((Buffer) valueData).position(2+32);
        // Each string must fit in 32 bytes. Each put starts at a slot set through Buffer.position,
        // so a longer string runs into the next slot and is overwritten there, and a file name
        // over 32 bytes throws BufferOverflowException.
        valueData.put(otaData.getSftpUser().getBytes());
        ((Buffer) valueData).position(2+64);
        valueData.put(otaData.getSftpPassword().getBytes());
        ((Buffer) valueData).position(2+96);
        valueData.put(otaData.getSftpFwFilename().getBytes());

        tempArray.add(new TLV(291, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * 取得OTA升級的狀態
     * @param aid
     * @param apwd
     * @return
     */
    public static byte[] getOTAUpgradeStatus(String camId, String aid, String apwd){
        // FORMID 2 read for tag 292. getZwaveFrequency and setZwaveFrequency below also use FORMID
        // 2.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 2, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        tempArray.add(new TLV(292, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * 取得zwave 頻率
     * @param aid
     * @param apwd
     * @return
     */
    public static byte[] getZwaveFrequency(String camId, String aid, String apwd){
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 2, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // The read sends 313 with value 0. setZwaveFrequency sends freqValue under the same tag,
        // passed through without a range check.
        tempArray.add(new TLV(313, (int) 0, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * 設定zwave頻率
     * @param aid
     * @param apwd
     * @param freqValue 頻率值
     * @return
     */
    public static byte[] setZwaveFrequency(String camId, String aid, String apwd, int freqValue){
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 2, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        tempArray.add(new TLV(313, freqValue, VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }


    /**
     * 控制CFA3010的指令
     * @param aid
     * @param apwd
     * @param nodeID 要控制裝置的node ID
     * @param type 控制值
     * @return
     */
    public static byte[] createControlCFA3010(String camId, String aid, String apwd, int nodeID, int type){
        // FORMID 2 write that delivers a node command through tag 202.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 2, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();

        // Value: the nodeID byte, length 3, then 0x62, 0x01 and type. nodeID 4 with type 255 gives
        // 04 03 62 01 FF.
        ByteBuffer valueData= ByteBuffer.allocate(5);
        valueData.put((byte)nodeID);
        valueData.put(((byte)3));
        valueData.put(new byte[]{0x62,0x01, (byte)type});

        tempArray.add(new TLV(202, valueData.array(), VERSION.TWO));

        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

    /**
     * 編輯或者新增房間名字與資訊
     * @param roomId 房間ID
     * @param roomName 房間名字
     * @param hour12OutsideTemper 溫度字串, 每3位數一組
     * @param roomAreaMode 房間模式
     * @param roomAreaSecurity 房間安全等級
     * @return
     */
    public static byte[] editRoomNameAndInfo(String camId, String aid, String apwd,
                                             int roomId, String roomName, String hour12OutsideTemper, int roomAreaMode, int roomAreaSecurity,
                                             int roomTyp){
        // FORMID 0 write that sends a room's name as tag 216, and its temperatures, mode, security
        // and type as tag 220, both in one inner list.
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid ---APP to Camera aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_set_type, VERSION.TWO));//ACTION

        TLVArray tempArray = new TLVArray();
        // Arrays.copyOf with length + 1 pads one zero byte, so the name goes out terminated: "Den"
        // becomes 'D' 'e' 'n' 00.
        byte[] tempData = Arrays.copyOf(roomName.getBytes(), (roomName.getBytes().length + 1));

        //房間名稱定義
        byte[] roomNameBuf = new byte[4+tempData.length];
        // Bytes 0 to 2 stay zero and only roomId's low byte is stored at index 3. The first four
        // bytes therefore read as a big-endian roomId only for ids 0 to 255. The terminated name
        // starts at index 4.
        roomNameBuf[3] = (byte)roomId;
        for(int bufIndex=0;bufIndex<tempData.length;bufIndex++){
            roomNameBuf[bufIndex+4] = tempData[bufIndex];
        }
        tempArray.add(new TLV(216, roomNameBuf, VERSION.TWO));

        //最低最高溫度設定
        int hour12LowLevelTemper = Integer.valueOf(hour12OutsideTemper.substring(0,3))-1;
        // hour12OutsideTemper is read as three 3-digit fields, each minus 1, so "021030025" gives
        // low 20, high 29 and current 24. A string shorter than 9 characters throws
        // StringIndexOutOfBoundsException, and a field that is not an integer throws
        // NumberFormatException.
        int hour12HighLevelTemper = Integer.valueOf(hour12OutsideTemper.substring(3,6))-1;
        int currentTemper = Integer.valueOf(hour12OutsideTemper.substring(6,9))-1;

        // roomId is a full 4-byte int here, unlike the one-byte id in tag 216. The six settings
        // follow as one byte each, so each keeps only its low 8 bits.
        ByteBuffer valueData= ByteBuffer.allocate(14);
        valueData.putInt((int) roomId);
        valueData.put((byte) hour12LowLevelTemper);
        valueData.put((byte) hour12HighLevelTemper);
        valueData.put((byte) currentTemper);
        valueData.put((byte) roomAreaMode);
        valueData.put((byte) roomAreaSecurity);
        valueData.put((byte) roomTyp);
        tempArray.add(new TLV(220, valueData.array(), VERSION.TWO));
        requestData.add(new TLV(249, tempArray.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId)> 0){
            requestData.add(new TLV(11,(int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END

        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }

}
