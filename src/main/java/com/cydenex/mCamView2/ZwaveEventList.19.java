package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
	

	
	public ZwaveAllInfoData z_Data;	

	public class SwitchButtonClickListener implements View.OnClickListener{
		ImageView progress_btn;
		int j;
		ZwaveAllInfoData z_Data;
		ZwaveAllInfoData.CmdStatus cmd_data;
		Button btn;
		public SwitchButtonClickListener(){
			
		}
		public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cmd_data,Button btn,ZwaveAllInfoData z_Data,ImageView progress_btn,int j){
			this.cmd_data = cmd_data;
			this.btn = btn;
			this.z_Data = z_Data;
			this.progress_btn = progress_btn;
			this.j = j;
		}
	}
	private class zwave_binery_on_off extends AsyncTask<String, Void, CameraFailReasonParseData> {
		
		/**
		 * Returns 0 on success and -1, -2 or -3 for header errors. Otherwise it returns the
		 * device's failedReason byte, which may also be negative.
		 */
		int parseReply(byte[] pkt) {
			if (pkt == null || pkt.length < 7) {
				Log.e("mCamView-ZwaveEventList", "reply too short");
				return -1;
			}
			if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
				Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[6]) {
				Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
				return -2;
			}
			// This compares against 0xFE, which is 254.
			if ((0xFF & 0xFE) != Utility.toUnsigned(pkt[5])) {
				Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], (0xFF & 0xFE)));
				return -3;
			}
			// Both default to 1, so a reply without tag 9 counts as a failure with reason 1.
			byte responseCode = 1, failedReason = 1, tag, len;
			// Bytes 2 and 3 form a big-endian length; for example 0x01, 0x02 gives 258.
			int i, dataLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			i = 6;
			// walk the tag/length/value entries of the payload
			int end = Math.min(dataLen, pkt.length);
			// The walk stops at whichever is shorter, the declared length or the received buffer,
			// so a wrong header cannot push reads past the array.
			while (i + 1 < end) {
				tag = pkt[i];
				len = pkt[i + 1];
				// The value byte is read only when it lies inside the buffer. A tag at the very
				// end leaves the defaults unchanged.
				if (i + 2 < pkt.length) {
					switch (tag) {
						case 9: responseCode = pkt[i + 2]; break;
						case 10: failedReason = pkt[i + 2]; break;
					}
				}
				// The length byte is read unsigned, so each step advances 2 to 257 bytes and the
				// loop always ends.
				i += (2 + Utility.toUnsigned(len));
			}
			Log.i("mCamView-ZwaveEventList", "dataLen" + dataLen);
			Log.d("mCamView-ZwaveEventList", "Parse done!");
			if (0 == responseCode) {
				Log.i("mCamView-ZwaveEventList", String.format("Play success! modelID = %d", (byte) 0));
				return 0;
			}
			Log.e("mCamView-ZwaveEventList", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;
		}
	
	}
}
