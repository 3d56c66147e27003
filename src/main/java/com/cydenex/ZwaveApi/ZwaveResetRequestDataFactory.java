/*
 * Builds a serialized GSScMessage of type 0xfd whose TLV list carries the device ID, IP and port,
 * the set-type marker, a nested TLV block, an optional fixed value read from app settings and a
 * closing tag, in that order.
 */
package com.cydenex.ZwaveApi;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.AppUtils;

public class ZwaveResetRequestDataFactory {

	private static byte[] req_get_type = new byte[]{0, 0, 0, 0, 0};
	/**
	 * Differs from req_get_type only in its first byte; this is the array sent under tag 0xf8.
	 */
	private static byte[] req_set_type = new byte[]{1, 0, 0, 0, 0};

	public static byte[] getResetReqData(String cydenexID, String ip, String port) {

		TLVArray tlvArray = new TLVArray();
		tlvArray.add(new TLV(0x01, 0, TLV.VERSION.TWO));
		tlvArray.add(new TLV(0x02, cydenexID, TLV.VERSION.TWO));
		tlvArray.add(new TLV(0x0e, ip, TLV.VERSION.TWO));
		tlvArray.add(new TLV(0x0f, port, TLV.VERSION.TWO));
		tlvArray.add(new TLV(0xf8, req_set_type, TLV.VERSION.TWO)); // <---- set

		// The nested list holds one tag 0xd0 with a single zero byte, and its serialized bytes
		// become the value of tag 0xf9.
		TLVArray tlvArray1 = new TLVArray();
		tlvArray1.add(new TLV(0xd0, new byte[1], TLV.VERSION.TWO));
		tlvArray.add(new TLV(0xf9, tlvArray1.toByteArray(), TLV.VERSION.TWO));


		// Tag 0xb is added only when the stored option for this ID is above zero.
		if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(),cydenexID) > 0) {
			tlvArray.add(new TLV(0xb, (int)AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(),cydenexID), TLV.VERSION.TWO));
		}

		// Tag 0xfe is appended last, after the optional tag.
		tlvArray.add(new TLV(0xfe, 0, TLV.VERSION.TWO));

		GSScMessage gsScMessage = new GSScMessage((byte) 0xfd, tlvArray);
		byte[] data = gsScMessage.toByteArray();

		return data;
	}

}
