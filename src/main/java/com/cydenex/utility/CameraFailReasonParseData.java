package com.cydenex.utility;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.Enumerations;

/**
 * A camera's or gateway's reply frame, read: the response code (TLV 9, 0 = success) and the fail
 * reason (TLV 10), with the whole message for the callers that read its other fields. A reply
 * without a response code counts as failed (-1). A failed reply that carries a fail code
 * (GSS_VAR_FAIL_CODE, see FailCodeConverter) has hasFailCode set and that code as failReason.
 */
public class CameraFailReasonParseData {
    public byte[] rxMsg;
    public GSScMessage GSScMessage;
    public int responseCode = -1;
    public int failReason = -1;
    public boolean hasFailCode;

    public CameraFailReasonParseData(byte[] rxMsg) {
        this.rxMsg = rxMsg;
        GSScMessage = new GSScMessage(rxMsg);
        for (TLV tlv : GSScMessage.getTlvs()) {
            if (tlv.getType() == Enumerations.GSS_VAR_RESPONSE_CODE) {
                responseCode = value(tlv.getBuffer());
            } else if (tlv.getType() == Enumerations.GSS_VAR_FAILED_REASON && !hasFailCode) {
                failReason = value(tlv.getBuffer());
            } else if (tlv.getType() == Enumerations.GSS_VAR_FAIL_CODE) {
                failReason = value(tlv.getBuffer());
                hasFailCode = true;
            }
        }
        if (responseCode == 0) hasFailCode = false;
    }

    /** Drops the reply once it has been read. */
    public void cleanData() {
        rxMsg = null;
        GSScMessage = new GSScMessage(new byte[0]);
    }

    private static int value(byte[] b) {
        int v = 0;
        for (int i = 0; i < b.length && i < 4; i++) v = (v << 8) | (b[i] & 0xff);
        return v;
    }

    @Override
    public String toString() {
        return "CameraFailReasonParseData{responseCode=" + responseCode + ", failReason=" + failReason
                + ", hasFailCode=" + hasFailCode + "}";
    }
}
