package com.cydenex.ZwaveApi;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLV.VERSION;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.AppUtils;

import java.util.List;

/**
 * Builds the 0xFD "get" requests for thermostat setpoint values. Each node is asked with a 264
 * entry holding its node id; the gateway answers with 264 entries of node id and temperature
 * (read by SetpointTempData).
 */
public class ZwaveSetpointValueRequestDataFactory {

    private static byte[] req_get_type = {0, 0, 0, 0, 0};

    public static byte[] getSetpointValueReq(String camId, String aid, String apwd, int nodeId) {
        TLVArray tempArray = new TLVArray();
        tempArray.add(new TLV(264, nodeId, VERSION.TWO));
        return buildReq(camId, aid, apwd, tempArray);
    }

    public static byte[] getSetpointArrayReq(String camId, String aid, String apwd, List<Integer> nodeIds) {
        TLVArray tempArray = new TLVArray();
        for (int nodeId : nodeIds) {
            tempArray.add(new TLV(264, nodeId, VERSION.TWO));
        }
        return buildReq(camId, aid, apwd, tempArray);
    }

    private static byte[] buildReq(String camId, String aid, String apwd, TLVArray useData) {
        TLVArray requestData = new TLVArray();//COMBINDATA
        requestData.add(new TLV(1, (int) 0, VERSION.TWO));//FORMID
        requestData.add(new TLV(2, camId, VERSION.TWO));//CAMID From Camera
        requestData.add(new TLV(14, aid, VERSION.TWO));//APP aid
        requestData.add(new TLV(15, apwd, VERSION.TWO));//App apwd
        requestData.add(new TLV(248, req_get_type, VERSION.TWO));//ACTION
        requestData.add(new TLV(249, useData.toByteArray(), VERSION.TWO));//USEDATA
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
            requestData.add(new TLV(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId), VERSION.TWO));//IPFUN FIXED IP
        }
        requestData.add(new TLV(254, (int) 0, VERSION.TWO));//END
        return new GSScMessage((byte) 0xFD, requestData).toByteArray();
    }
}
