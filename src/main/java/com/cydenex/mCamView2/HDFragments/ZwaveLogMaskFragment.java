/*
 * Lets the user view and change which log categories a camera records, held as one mask byte. On
 * creation it shows a loading dialog and runs SendGetLogMaskRequest. That task builds a tagged
 * request, sends it as a UDP datagram to port 6037 on the loopback address and waits for a reply,
 * whose mask byte then checks the toggle buttons. Once loading is done, any toggle change reveals
 * the update button. Saving builds a new mask in sendChangeMaskRequest and runs
 * SendSetLogMaskRequest, which hands that mask back to the caller with RESULT_OK. Both tasks reuse
 * the static ByteArrayList.list buffer and the sock_6037 field.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ZwaveLogMaskFragment extends SVFragment{

	private static final String _TAG = "ZwaveLogMaskFragment";
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * Each background task replaces this with a new socket that has a 43000 ms receive timeout, so
	 * the field holds whichever request ran last.
	 */
	DatagramSocket sock_6037 = null;
	ToggleButton log_system_btn;
	ToggleButton log_record_btn;
	ToggleButton log_playpack_btn;
	ToggleButton log_events_btn;
	ToggleButton log_device_btn;
	ToggleButton log_room_btn;
	ToggleButton log_scene_btn;
	Button update_btn;
	View view;
	TextView cameraEventText;
	/**
	 * Stays false while the loaded mask is applied to the toggles, so those programmatic
	 * setChecked calls do not reveal the update button. It becomes true only if the get reply
	 * holds a mask byte.
	 */
	boolean isInitFinish = false;
    
    CameraData cd;
    
    /**
     * Only the first element is sent, because both requests pass a count of 1 with tag 1.
     */
    int[] channel_number={0,0};
	/**
	 * The five values sent under tag 248. The set variant differs only in its first element, which
	 * is 1 instead of 0.
	 */
	int []req_get_type = new int[]{0, 0, 0, 0, 0};
	int []req_set_type = new int[]{1, 0, 0, 0, 0};
	/**
	 * Written by sendChangeMaskRequest before the set task starts and by a successful get reply.
	 * The set task's onPostExecute then reads it back as the result extra.
	 */
	int maskValue=0x00;
	Bundle bundle;

	CustomProgressDialog custom_dialog;
	/**
	 * When the per-camera fixed-IP option is above zero, each request packet is passed through
	 * AppUtils.addFixedIp with this value before it is sent.
	 */
	private int  fixedIp;
	private boolean needAddFixedIp=false;
	public static ZwaveLogMaskFragment newInstance(Bundle bundle) {

		ZwaveLogMaskFragment fragment = new ZwaveLogMaskFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onBackPressed() {
		// Asks whether to save first when there are unsaved toggle changes, as decided by the
		// update button's visibility.
		backEvent();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mFirstLayout = inflater.inflate(R.layout.log_mask_menu, container, false);
		setSVFragmentView(mFirstLayout);

		setupCustomTextFont((ViewGroup) mFirstLayout.findViewById(R.id.relayout));

		bundle = getArguments();
		cd = (CameraData) bundle.getSerializable("CameraData");
		// Both fixed-IP settings are looked up by camera id. The CameraData argument must be
		// present, or cd.camId fails here.
		needAddFixedIp=AppUtils.getFixedIpfunOption(mFirstLayout.getContext(), cd.camId)>0;
		fixedIp=(int) AppUtils.getFixedIpfunIntValue(mFirstLayout.getContext(), cd.camId);

		log_system_btn = (ToggleButton) findViewById(R.id.log_system_btn);
		log_record_btn=(ToggleButton) findViewById(R.id.log_record_btn);
		log_playpack_btn= (ToggleButton) findViewById(R.id.log_playpack_btn);
		log_events_btn= (ToggleButton) findViewById(R.id.log_events_btn);
		log_device_btn= (ToggleButton) findViewById(R.id.log_device_btn);
		log_room_btn= (ToggleButton) findViewById(R.id.log_room_btn);
		log_scene_btn= (ToggleButton) findViewById(R.id.log_scene_btn);
		
		// Every toggle gets its own listener instance, but they all only reveal the update button
		// after initialization.
		log_system_btn.setOnCheckedChangeListener(new CustomOnCheckedChangeListener());
		log_record_btn.setOnCheckedChangeListener(new CustomOnCheckedChangeListener());
		log_playpack_btn.setOnCheckedChangeListener(new CustomOnCheckedChangeListener());
		log_events_btn.setOnCheckedChangeListener(new CustomOnCheckedChangeListener());
		log_device_btn.setOnCheckedChangeListener(new CustomOnCheckedChangeListener());
		log_room_btn.setOnCheckedChangeListener(new CustomOnCheckedChangeListener());
		log_scene_btn.setOnCheckedChangeListener(new CustomOnCheckedChangeListener());
		cameraEventText = (TextView) findViewById(R.id.log_events_tv);
		if (CameraUtils.isSupportZwaveFunction(cd.function_bits)) {
			CameraUtils.isSupportDoorBell(cd.model_id);
		}
		
		RelativeLayout playpack=(RelativeLayout)findViewById(R.id.log_playpack);
		RelativeLayout record=(RelativeLayout)findViewById(R.id.columnRecord);
		// Gateway and doorbell models hide the playback and record rows, except doorbell models
		// that isDoorBellWithOutCloud reports true for.
		if(CameraUtils.isSupportGateway(cd.model_id) || CameraUtils.isSupportDoorBell(cd.model_id))
		{
			if(!CameraUtils.isDoorBellWithOutCloud(cd.model_id)){
				playpack.setVisibility(View.GONE);
				record.setVisibility(View.GONE);
			}
		}
		update_btn=(Button)findViewById(R.id.updata_ok);
		// Hidden until the user changes a toggle after loading. Its visibility also serves as the
		// unsaved-changes flag in backEvent.
		update_btn.setVisibility(View.INVISIBLE);
		update_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendChangeMaskRequest();				
			}
		});
		
		
		Button cancel_btn =(Button)findViewById(R.id.cancel_bt);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backEvent();
			}
		});
		
		// When bit 0x08 of function_bits[1] is clear, the device, room and scene rows are hidden.
		// Their toggles stay unchecked unless the loaded mask sets them, and sendChangeMaskRequest
		// still reads them.
		if(0x08 != (cd.function_bits[1]&0x08)){
			RelativeLayout relativeLayout1=(RelativeLayout)findViewById(R.id.log_device_relativeLayout);
			RelativeLayout relativeLayout2=(RelativeLayout)findViewById(R.id.log_room_relativeLayout);
			RelativeLayout relativeLayout3=(RelativeLayout)findViewById(R.id.log_scene_relativeLayout);
			relativeLayout1.setVisibility(View.GONE);
			relativeLayout2.setVisibility(View.GONE);
			relativeLayout3.setVisibility(View.GONE);
			Log.i(_TAG,"It's not Controller !");
		}
		
		// The loading dialog is dismissed in every branch of the get task's onPostExecute.
		showLoadingDialog();
		new SendGetLogMaskRequest().execute(cd.camId);
		return mFirstLayout;
	}

	private void backEvent() {
		// With pending changes the user chooses between saving, which leaves the screen only after
		// a successful set, and discarding, which finishes at once.
		if (update_btn.getVisibility() == View.VISIBLE) {
			new AlertCustomDialog(getActivity())
					.setMessage(R.string.do_you_want_save)
					.setPositiveButton(R.string.yes,
							(dialog, which) -> sendChangeMaskRequest())
					.setNegativeButton(R.string.no,
							(dialog, which) -> {
								finish();
							})
					.create().show();
		} else {
			finish();
		}
	}
	private void sendChangeMaskRequest() {
		// Bit 0x80 is always set, and each checked toggle adds its own bit from 0x01 to 0x40. For
		// example, with system and events checked the mask is 0x80 + 0x01 + 0x08 = 0x89. The bits
		// are distinct, so adding them equals OR-ing them.
		maskValue=0x80;
		if (log_system_btn.isChecked()) {
			maskValue=maskValue+(0x01);
		}
		if (log_record_btn.isChecked()) {
			maskValue=maskValue+0x02;
		}
		if (log_playpack_btn.isChecked()) {
			maskValue=maskValue+0x04;
		}
		if (log_events_btn.isChecked()) {
			maskValue=maskValue+0x08;
		}
		if (log_device_btn.isChecked()) {
			maskValue=maskValue+0x10;
		}
		if (log_room_btn.isChecked()) {
			maskValue=maskValue+0x20;
		}
		if (log_scene_btn.isChecked()) {
			maskValue=maskValue+0x40;
		}
		new SendSetLogMaskRequest().execute(cd.camId);
	}

	@Override
	public void onDestroy() {
		view = null;
		super.onDestroy();
	}

	/**
	 * Any check change only reveals the update button, and only once isInitFinish is true. The
	 * mask itself is read from the toggles at save time, not tracked here.
	 */
	public class CustomOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isInitFinish)
				update_btn.setVisibility(View.VISIBLE);
		}
		
	}

	private class SendSetLogMaskRequest extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte[] doInBackground(String... camid_str_str){
			String camid_str = camid_str_str[0];
			byte[] recvpack=null;

			try{
				sock_6037 = new DatagramSocket();
				sock_6037.setSoTimeout(43000);

				byte[] packet = null;
				// The shared static list is replaced with a new one, so each request starts from
				// an empty buffer.
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);

				// Bytes 2 and 3 are placeholders for the length, which is filled in after the
				// terminating byte has been added.
				ByteArrayList.list.add((byte) 0x00);
				ByteArrayList.list.add((byte) 0x00);
				ByteArrayList.list.add((byte) 0x02);

				// camid
				ByteArrayList.add2(253);
				ByteArrayList.add2(1, channel_number, 1);
				ByteArrayList.add2(2, camid_str);

				ByteArrayList.add2(14, cd.save_account);

				ByteArrayList.add2(15, cd.save_password);

				//set
				ByteArrayList.add2(248, req_set_type,req_get_type.length);

				//mask
				ByteArrayList.add2(249, new int[] { 0x00, 0x6C, 0x00,
								0x04, 0xFF, 0xFF, 0xFF, maskValue }, 8);

				ByteArrayList.list.add((byte)0xFE);

				// The length counts every byte after the first four. For example, a 300-byte list
				// stores 296 as the high byte 0x01 and the low byte 0x28.
				int tmp = ByteArrayList.list.size() - 4;
				ByteArrayList.list.set(2, (byte) (tmp >> 8));
				ByteArrayList.list.set(3, (byte) (tmp & 0xFF));
				packet = ByteArrayList.getByteArray();
				if (needAddFixedIp) {
					packet=AppUtils.addFixedIp(false, packet, fixedIp);
				}

				try {
					InetAddress addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket s = new DatagramPacket(packet,packet.length, addr, 6037);
					try {
						sock_6037.send(s);

						byte[] recvbuf = new byte[1048576];
						DatagramPacket rp = new DatagramPacket(recvbuf,recvbuf.length);
						// The reply buffer is 1 MiB and zero-filled, so bytes past the datagram
						// read as 0 in the parser and in the mask search.
						sock_6037.setReceiveBufferSize(1024 * 1024);
						sock_6037.receive(rp);
						recvpack = recvbuf;
					} catch (InterruptedIOException iie) {
						Log.i(_TAG, "b sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}

				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
			}

			return recvpack;
		}
		@Override
		protected void onPostExecute(final byte[] result) {
			// A null result covers socket errors and receive timeouts. The user sees the failure
			// dialog and stays on the screen, so they can retry.
			if (null == result) {
				dismissLoadingDialog();
				new AlertCustomDialog(getActivity())
						.setTitle(R.string.failed)
						.setMessage(R.string.setsettings_set_video_settings_failed)
						.setPositiveButton(R.string.ok, (dialog, which) -> {
						})
						.setCancelable(false).create().show();
			} else {
				int failedReason = parseReply(result);

				if (0 == failedReason) {
					Log.i(_TAG, "0 == failedReason");
					// Exceptions from dismissing the dialog are caught and logged, so setting the
					// result and finishing still go ahead.
					if (custom_dialog != null){
						try {
							if (custom_dialog.isShowing())
								custom_dialog.dismiss();
						} catch (IllegalArgumentException e) {
							Log.i(_TAG, e.toString());
						} catch (NullPointerException e) {
							Log.i(_TAG, e.toString());
						} catch (WindowManager.BadTokenException e) {
							Log.i(_TAG, e.toString());
						}
					}

					final Intent data = new Intent();
					// The caller receives the exact mask that was sent, including bit 0x80.
					data.putExtra("maskValue",maskValue);
					setResult(Activity.RESULT_OK, data);
					finish();
				} else {
					dismissLoadingDialog();
					new AlertCustomDialog(getActivity())
							.setTitle(R.string.failed)
							.setMessage(R.string.setsettings_set_video_settings_failed)
							.setPositiveButton(R.string.ok, (dialog, which) -> {
							})
							.setCancelable(false).create().show();
				}
			}
		}

		/**
		 * Returns 0 on success, -1, -2 or -3 for a wrong lead byte pair, first tag or message type
		 * byte, or otherwise the byte carried by tag 10. That byte keeps its default of 1 if tag
		 * 10 is absent.
		 */
		int parseReply(byte[] pkt) {
			byte failedReason = 1;
			byte responseCode = 1;
			int isFailedExist = 0;
			int offset;
			int value;

			if ((byte) 0xAB == pkt[0] && (byte) 0xCD == pkt[1]) {
				offset = 6;
			} else {
				Log.e(_TAG,
						String.format(
								"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
								pkt[0], pkt[1]));
				return -1;
			}

			// The first field after the six-byte header must be tag 1. The loop below then starts
			// at this same offset and skips that field as an unknown tag.
			if (1 != pkt[offset]) {
				Log.e(_TAG, String.format(
						"message format version %d incorrect", pkt[offset]));
				return -2;
			}

			int message_type = 5;
			if (254 != Utility.toUnsigned(pkt[message_type])) {
				Log.e(_TAG, String.format(
								"message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
								pkt[message_type],
								254));
				return -3;
			}

			// The end bound comes from the big-endian length in bytes 2 and 3, the same value the
			// request builder writes. Scanning stops at that value as an absolute offset.
			int len = (Utility.toUnsigned(pkt[2]) << 8)
					+ Utility.toUnsigned(pkt[3]);

			for(int i=0; i<200; i++){
				Log.i(_TAG, String.format("data [%d] = 0x%x", i, pkt[i]));
			}

			// Fields are tag, length, value. For example, at offset 6 with pkt[7] = 3, the next
			// field starts at 6 + 2 + 3 = 11. Tag 9 supplies the response code, tag 10 the failure
			// reason, and tag 102 a 16-bit value.
			while (offset < len) {
				switch (pkt[offset]) {
				case 9:
					responseCode = pkt[offset + 2];
					break;
				case 10:
					failedReason = pkt[offset + 2];
					break;
				case 102:
					value = (Utility.toUnsigned(pkt[offset + 2]) << 8)
							+ Utility.toUnsigned(pkt[offset + 3]);
					isFailedExist = value;
					break;
				default:
					break;
				}
				offset += (2 + Utility.toUnsigned(pkt[offset + 1]));
			}

			// A nonzero 16-bit value under tag 102 overrides both codes and forces a success
			// result.
			if (0 != isFailedExist) {
				failedReason = 0;
				responseCode = 0;
			}

			Log.d(_TAG, "Parse done!");
			if (0 == responseCode) {
				Log.i(_TAG, String.format("Play success! modelID = %d",
						(byte) 0));
				return 0;
			} else {
				Log.e(_TAG,
						String.format(
								"responseCode = %d, failedReason = %d",
								responseCode, failedReason));
				return failedReason;
			}
		}

	}

	private class SendGetLogMaskRequest extends AsyncTask<String, Void, byte[]> {

		@Override
		protected byte[] doInBackground(String... camid_str_str){
			String camid_str = camid_str_str[0];
			byte[] recvpack=null;

			try{
				sock_6037 = new DatagramSocket();
				sock_6037.setSoTimeout(43000);

				byte[] packet = null;
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte) 0xAB);
				ByteArrayList.list.add((byte) 0xCD);

				ByteArrayList.list.add((byte) 0x00);
				ByteArrayList.list.add((byte) 0x00);
				ByteArrayList.list.add((byte) 0x02);

				// camid
				ByteArrayList.add2(253);
				ByteArrayList.add2(1, channel_number, 1);
				ByteArrayList.add2(2, camid_str);

				ByteArrayList.add2(14, cd.save_account);

				ByteArrayList.add2(15, cd.save_password);

				//req_type
				ByteArrayList.add2(248, req_get_type,req_get_type.length);

				//mask
				ByteArrayList.add2(249, new int[] { 0x00, 0x6C, 0x00,
								0x00 }, 4);


				ByteArrayList.list.add((byte)0xFE);

				int tmp = ByteArrayList.list.size() - 4;
				ByteArrayList.list.set(2, (byte) (tmp >> 8));
				ByteArrayList.list.set(3, (byte) (tmp & 0xFF));
				packet = ByteArrayList.getByteArray();
				if (needAddFixedIp) {
					packet=AppUtils.addFixedIp(true, packet, fixedIp);
				}

				try {
					InetAddress addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket s = new DatagramPacket(packet,packet.length, addr, 6037);
					try {
						sock_6037.send(s);

						byte[] recvbuf = new byte[1048576];
						DatagramPacket rp = new DatagramPacket(recvbuf,recvbuf.length);
						sock_6037.setReceiveBufferSize(1024 * 1024);
						sock_6037.receive(rp);
						recvpack = recvbuf;
					} catch (InterruptedIOException iie) {
						Log.i(_TAG, "b sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e(_TAG, "IOException, ie = " + ie.toString());
					}

				} catch (UnknownHostException uhe) {
					Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException se) {
				Log.e(_TAG, "SocketException = " + se.toString());
			}

			return recvpack;
		}
		@Override
		protected void onPostExecute(final byte[] result) {
			// A failed read leaves nothing to edit, so dismissing the dialog also finishes the
			// fragment.
			if (null == result) {
				dismissLoadingDialog();
				new AlertCustomDialog(getActivity())
						.setMessage(R.string.get_settings_failed)
						.setPositiveButton(R.string.ok, (dialog, which) -> {
							finish();
						})
						.setCancelable(false).create().show();
			} else {
				int failedReason = parseReply(result);

				if (0 == failedReason) {
					int index = -1;
					int len = result.length;
					// Searches from offset 6 for the first byte equal to 108, the same value as
					// the second element sent under tag 249 (0x6C), and takes the mask from six
					// bytes further on. If no such byte exists, the toggles stay unchecked and
					// isInitFinish stays false, so edits never reveal the update button.
					for(int i=6; i<len; ++i){
						if(108 == Utility.toUnsigned(result[i])){
							index = i + 6;
							break;
						}
					}

					if(-1 != index){
						maskValue = Utility.toUnsigned(result[index]);
						Log.i(_TAG, "Mask value = " + maskValue);
						// Each set bit checks the matching toggle. Bit 0x80 has no toggle, and
						// toggles for clear bits are left as inflated.
						if(0x01 == (maskValue & 0x01)){
							log_system_btn.setChecked(true);
						}
						if(0x02 == (maskValue & 0x02)){
							log_record_btn.setChecked(true);
						}
						if(0x04 == (maskValue & 0x04)){
							log_playpack_btn.setChecked(true);
						}
						if(0x08 == (maskValue & 0x08)){
							log_events_btn.setChecked(true);
						}
						if(0x10 == (maskValue & 0x10)){
							log_device_btn.setChecked(true);
						}
						if(0x20 == (maskValue & 0x20)){
							log_room_btn.setChecked(true);
						}
						if(0x40 == (maskValue & 0x40)){
							log_scene_btn.setChecked(true);
						}
						isInitFinish=true;
					}
					dismissLoadingDialog();
				} else {
					dismissLoadingDialog();
					new AlertCustomDialog(getActivity())
							.setMessage(R.string.get_settings_failed)
							.setPositiveButton(R.string.ok, (dialog, which) -> {
								finish();
							})
							.setCancelable(false).create().show();
				}
			}
		}

		/**
		 * Identical to the set task's parser: 0 on success, negative values for header errors,
		 * otherwise the failure reason from tag 10.
		 */
		int parseReply(byte[] pkt) {
			byte failedReason = 1;
			byte responseCode = 1;
			int isFailedExist = 0;
			int offset;
			int value;

			if ((byte) 0xAB == pkt[0] && (byte) 0xCD == pkt[1]) {
				offset = 6;
			} else {
				Log.e(_TAG,
						String.format(
								"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
								pkt[0], pkt[1]));
				return -1;
			}

			if (1 != pkt[offset]) {
				Log.e(_TAG, String.format(
						"message format version %d incorrect", pkt[offset]));
				return -2;
			}

			int message_type = 5;
			if (254 != Utility.toUnsigned(pkt[message_type])) {
				Log.e(_TAG, String.format(
								"message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
								pkt[message_type],
								254));
				return -3;
			}

			int len = (Utility.toUnsigned(pkt[2]) << 8)
					+ Utility.toUnsigned(pkt[3]);

			for(int i=0; i<200; i++){
				Log.i(_TAG, String.format("data [%d] = 0x%x", i, pkt[i]));
			}

			while (offset < len) {
				switch (pkt[offset]) {
				case 9:
					responseCode = pkt[offset + 2];
					break;
				case 10:
					failedReason = pkt[offset + 2];
					break;
				case 102:
					value = (Utility.toUnsigned(pkt[offset + 2]) << 8)
							+ Utility.toUnsigned(pkt[offset + 3]);
					isFailedExist = value;
					break;
				default:
					break;
				}
				offset += (2 + Utility.toUnsigned(pkt[offset + 1]));
			}

			if (0 != isFailedExist) {
				failedReason = 0;
				responseCode = 0;
			}

			Log.d(_TAG, "Parse done!");
			if (0 == responseCode) {
				Log.i(_TAG, String.format("Play success! modelID = %d",
						(byte) 0));
				return 0;
			} else {
				Log.e(_TAG,
						String.format(
								"responseCode = %d, failedReason = %d",
								responseCode, failedReason));
				return failedReason;
			}
		}
	}
}
