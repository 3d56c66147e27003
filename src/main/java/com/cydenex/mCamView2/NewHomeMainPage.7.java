package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.HouseMode.HouseMode;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class NewHomeMainPage extends SVBaseActivity implements C2DMMessageReceiver.OnHouseModeChangeListener
{
	private NewHomeMainPageZwaveBinding binding;

	private String Admin_data[] = new String[2];

	public static CameraData cd;

	private ObjectAnimator animator;
	private ObjectAnimator animatorTextview;

	private ProgressBar circularProgressInitial;
	private CustomProgressDialog houseModeLoadingDialog;

	private int[] locationOfInitial;
	private int[] locationOfHome;
	private int[] locationOfSleep;
	private int[] locationOfAway;

	private int[] locationOfInitialTextview;
	private int[] locationOfHomeTextview;
	private int[] locationOfSleepTextview;
	private int[] locationOfAwayTextview;

	static HouseMode houseMode;
	private int      newChooseHouseMode;

	private class setZwaveHouseMode extends AsyncTask<Integer, Void, byte[]> 
	{
		@Override
		protected void onPreExecute() 
		{
			showHouseLoadingDialog();
			openCircularProgress(newChooseHouseMode);
		}

		@Override
		protected byte[] doInBackground(Integer... params)
		{
			int[] NullID={0x00,0x00};
			
			int[] content = new int[] {
				0, //zid[0]
				241, //zid[1]
				0, //cid[0]
				4, //cid[1]
				0, //cid[2]
				0, //cid[3]
				0, //pin[0]
				params[0],
			};

			DatagramSocket sock = null;

			try{
				sock = new DatagramSocket();
				int repPktLen = 1024*1024;
				int totalRcvBufferSize = repPktLen;
				byte[] udpReplyPkt;

				// A reply must arrive within 15 s; otherwise receive throws
				// InterruptedIOException, the task returns null and onPostExecute takes the
				// failure path.
				sock.setSoTimeout(15000); // set the timeout to 15 seconds for socket blocking on receive
				// ByteArrayList.list is static and shared, so it is reset here; two of these tasks
				// running at once would write into the same list.
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte)0xAB);
				ByteArrayList.list.add((byte)0xCD);
				ByteArrayList.list.add((byte)0x00);
				ByteArrayList.list.add((byte)0x00);
				ByteArrayList.list.add((byte)0x02);

				ByteArrayList.add2(253);                                    //GSM_MSG_TRANSPARENT_REQ
				ByteArrayList.add2(0x01, NullID, 1);
				ByteArrayList.add2(0x02, cd.camId);                  //cmd
				ByteArrayList.add2(0x0e, Admin_data[0]);                     //cmd
				ByteArrayList.add2(0x0f, Admin_data[1]);                     //cmd
				ByteArrayList.add2(0xf8, new int[] {1, 0, 0, 0, 0}, 5);   //cmd
				ByteArrayList.add2(0xf9, content, content.length);        //cmd

				ByteArrayList.list.add((byte)0xFE); // PACKET_END of GSM_MSD_TRANSPARENT_REQ

				// the length field excludes the 4 header bytes
				int len =ByteArrayList.list.size();
				// The length field excludes the 4 header bytes (magic 0xAB 0xCD plus the two
				// length bytes); e.g. a 40-byte packet carries 36, stored big-endian as 0x00 0x24.
				int mLength = len - 4;
				// Bytes 2 and 3 are placeholders added above and are only filled in here, after
				// 0xFE is appended, so the length covers the whole message.
				ByteArrayList.list.set(2,(byte)(mLength>>8));    
				ByteArrayList.list.set(3,(byte)(mLength&0xff));

				InetAddress addr = InetAddress.getByName("127.0.0.1");
				// The request goes to a local service on port 6037, not directly to the camera.
				DatagramPacket dp = new DatagramPacket(ByteArrayList.getByteArray(), len, addr, 6037);

				try {
					sock.send(dp); // send the request

					udpReplyPkt = new byte[totalRcvBufferSize];
					DatagramPacket dpr = new DatagramPacket(udpReplyPkt, totalRcvBufferSize);
					sock.setReceiveBufferSize(totalRcvBufferSize);
					sock.receive(dpr); // receive the reply
					sock.close();

					return udpReplyPkt;
				} catch(InterruptedIOException iioe)
					  {
						  Log.i("NewHomeMainPage", "sock.receive timeout!!!");
					  } catch(IOException ie) {
							Log.e("NewHomeMainPage", "IOException, ie = " + ie.toString());
					    }
			} catch(UnknownHostException uhe) {
					Log.e("NewHomeMainPage", "UnknownHostException, uhe = " + uhe.toString());
			    } catch(SocketException se) {
					Log.e("NewHomeMainPage", "SocketException = " + se.toString());
			      }
			finally{
				if(sock != null)
					sock.close();
			}

			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) 
		{
			int str_id = R.string.settings_updated_failed;
			int error = -4;

			TextView showHouseModeTextview = binding.showHouseModeTextview;
			
			// str_id is never changed, so the status dialog always shows the failed text, even
			// after a success path.
			if(result != null)
			{
				error = parseReply(result);
				if(error == 0)
				{
					cd.houseModeType = newChooseHouseMode;
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								closeCircularProgress(newChooseHouseMode);
								dismissHouseLoadingDialog();
								// The displayed mode changes only after the device confirms;
								// cd.houseModeType was updated just above.
								houseMode = HouseModeFactory.createHouseMode(newChooseHouseMode);
								binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
								showHouseModeTextview.setText(getString(houseMode.getTextResID()));
							} catch(Exception e) {
									e.printStackTrace();
								  }
						}
					}, 1200);
					// On success this returns early and the dialog and progress are closed 1.2 s
					// later by the posted runnable; the status dialog is not shown on this path.
					return;
				} else { //error
						try {
								// With no earlier mode, the failure path shows mode 1 in its
								// unselected icon state; otherwise it restores the last confirmed
								// mode.
								if (houseMode == null) {
									houseMode = HouseModeFactory.createHouseMode(1);
									binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(false));
									showHouseModeTextview.setText(getString(houseMode.getTextResID()));
								} else {
									houseMode = HouseModeFactory.createHouseMode(houseMode.getType());
									binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
									showHouseModeTextview.setText(getString(houseMode.getTextResID()));
								}
						  } catch (Exception e) {
								e.printStackTrace();
						  }
				  }
			} else { //result == null
					try {
							if (houseMode == null) {
								houseMode = HouseModeFactory.createHouseMode(1);
								binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(false));
								showHouseModeTextview.setText(getString(houseMode.getTextResID()));
							} else {
								houseMode = HouseModeFactory.createHouseMode(houseMode.getType());
								binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
								showHouseModeTextview.setText(getString(houseMode.getTextResID()));
							}
					  } catch (Exception e) {
							e.printStackTrace();
					  }
				  }
			
			dismissHouseLoadingDialog();
			closeCircularProgress(newChooseHouseMode);
			
			showHouseModeSettingStatusDialog(str_id);
		}

		int parseReply(byte[] pkt) 
		{
			int responseCode;
			int failedReason = 1;

			if((pkt[0] != (byte)0xAB) || (pkt[1] != (byte)0xCD))
			{
				Log.e("NewHomeMainPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1; // magic id incorrect
			}

			// Byte 6 holds the format version and is also where TLV parsing starts below, so the
			// first TLV's type byte must equal 1.
			if(1 != (int)pkt[6]) //GSM_MSG_FORMAT_VERSION = 0x01
			{ // incorrect version number
				Log.e("NewHomeMainPage", String.format("message format version %d incorrect", pkt[6]));
				return -2;
			}

			if(254 != Utility.toUnsigned(pkt[5]))
			{
				Log.e("NewHomeMainPage", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
				return -3;
			}

			// pktLen is big-endian and unsigned, e.g. bytes 0x01 0x04 give 260; it bounds the TLV
			// walk, not the reply buffer.
			int pktLen = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
			byte mType;	// message type
			byte mLength; // message length
			byte mBody; // message body

			int index = 6;
			responseCode = 1; // 0: success, 1: failure
			failedReason = 1;

			int zwaveFwVer = 0;

			// Each TLV is type, length, body; index advances by 2 plus the length. A type 102
			// entry needs at least two body bytes to read a 16-bit version.
			while(index < pktLen)
			{ // parse the message tlv
				mType = pkt[index];
				mLength = pkt[index+1];
				mBody = pkt[index+2];

				switch(mType)
				{
					case 10: // failed reason
						// failedReason and responseCode take only the first body byte, which is
						// signed, so values above 127 come out negative.
						failedReason = mBody;
					break;
					case 9: // response code
						responseCode = mBody;
					break;
					case 102: // Z-Wave firmware version
						zwaveFwVer = (Utility.toUnsigned(pkt[index+2])<<8) + Utility.toUnsigned(pkt[index+3]);
					break;
					default:
					break;
				}
				index += 2 + Utility.toUnsigned(mLength);

			}

			// Any nonzero Z-Wave firmware version in the reply counts as success, whatever
			// response code came with it.
			if(0 != zwaveFwVer) responseCode = failedReason = 0;

			if(0 == responseCode) 
			{
				Log.i("NewHomeMainPage", String.format("Play success!"));
				return 0;
			} else {
					Log.e("NewHomeMainPage", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
					// A nonzero failedReason is returned as the error; if the reply has no type 10
					// entry it stays 1.
					return failedReason;
				  }

		}
	}

	public void clickHomeMode(View view)
	{
		// Buttons stay disabled until the 350 ms slide animation finishes and the request has been
		// started.
		allButtonSetClickableFalse();

		binding.alarmBtn.setVisibility(View.VISIBLE);
		// Mode codes sent to the device: 1 home, 2 sleep, 4 away.
		newChooseHouseMode = 1; // home

		binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);
		binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
		binding.showHouseModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
		binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
		binding.showSleepModeTextview.setVisibility(View.INVISIBLE);

		// Slides the tapped button from its own row to the initial slot over 350 ms; the posted
		// delay below matches this duration.
		animator = ObjectAnimator.ofFloat(view,"y", locationOfHome[1], locationOfInitial[1]).setDuration(350);
		animatorTextview = ObjectAnimator.ofFloat(binding.showHomeModeTextview,"y", locationOfHomeTextview[1], locationOfInitialTextview[1]).setDuration(350);
		
		animator.start();
		animatorTextview.start();

		new Handler().postDelayed(new Runnable(){
			@Override
			public void run(){
				binding.chooseHouseModeBtn.setBackgroundResource(R.drawable.modehome_n);
				binding.showHouseModeTextview.setText(getResources().getString(R.string.show_house_mode_home));
				new ObjectAnimator();
				// Start and end values are equal, so this only snaps the view to that y position
				// with no visible motion.
				ObjectAnimator.ofFloat(binding.chooseHouseModeBtn,"y", locationOfInitial[1], locationOfInitial[1]).start();
				new ObjectAnimator();
				ObjectAnimator.ofFloat(binding.showHouseModeTextview,"y", locationOfInitialTextview[1], locationOfInitialTextview[1]).start();

				binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
				binding.showHouseModeTextview.setVisibility(View.VISIBLE);

				allInvisible();

				new ObjectAnimator();
				// Moves the home button back to its own row, ready for the next time the picker
				// opens.
				ObjectAnimator.ofFloat(binding.chooseHomeModeBtn,"y", locationOfHome[1], locationOfHome[1]).start();
				new ObjectAnimator();
			    ObjectAnimator.ofFloat(binding.showHomeModeTextview,"y", locationOfHomeTextview[1], locationOfHomeTextview[1]).start();
				// newChooseHouseMode is read again when the task runs and finishes, so another tap
				// before the reply arrives would change the mode that gets recorded.
				new setZwaveHouseMode().execute (newChooseHouseMode);
                allButtonSetClickableTrue();
			}
		}, 350);
	}

	public void clickSleepMode(View view)
	{
		allButtonSetClickableFalse();

		binding.alarmBtn.setVisibility(View.VISIBLE);
		newChooseHouseMode = 2; // sleep
		
		binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);
		binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
		binding.showHouseModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
		binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
		binding.showHomeModeTextview.setVisibility(View.INVISIBLE);

		// Same sequence as clickHomeMode, but starting from the sleep row.
		animator = ObjectAnimator.ofFloat(view,"y", locationOfSleep[1], locationOfInitial[1]).setDuration(350);
		animatorTextview = ObjectAnimator.ofFloat(binding.showSleepModeTextview,"y", locationOfSleepTextview[1], locationOfInitialTextview[1]).setDuration(350);

		animator.start();
		animatorTextview.start();

		new Handler().postDelayed(new Runnable(){
			@Override
			public void run(){

				binding.chooseHouseModeBtn.setBackgroundResource(R.drawable.modesleep_n);
				binding.showHouseModeTextview.setText(getResources().getString(R.string.show_house_mode_sleep));

				new ObjectAnimator();
				ObjectAnimator.ofFloat(binding.chooseHouseModeBtn,"y", locationOfInitial[1], locationOfInitial[1]).start();
				new ObjectAnimator();
			    ObjectAnimator.ofFloat(binding.showHouseModeTextview,"y", locationOfInitialTextview[1], locationOfInitialTextview[1]).start();
				binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
				binding.showHouseModeTextview.setVisibility(View.VISIBLE);

				allInvisible();

				new ObjectAnimator();
				ObjectAnimator.ofFloat(binding.chooseSleepModeBtn,"y", locationOfSleep[1], locationOfSleep[1]).start();
				new ObjectAnimator();
			    ObjectAnimator.ofFloat(binding.showSleepModeTextview,"y", locationOfSleepTextview[1], locationOfSleepTextview[1]).start();
				new setZwaveHouseMode().execute (newChooseHouseMode);
                allButtonSetClickableTrue();
			}
		}, 350);
	}

	public void clickAwayMode(View view)
	{	
		allButtonSetClickableFalse();

		binding.alarmBtn.setVisibility(View.VISIBLE);
		newChooseHouseMode = 4; // away
		
		binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);
		binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
		binding.showHouseModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
		binding.showSleepModeTextview.setVisibility(View.INVISIBLE);
		binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
		binding.showHomeModeTextview.setVisibility(View.INVISIBLE);

		// Same sequence as clickHomeMode, but starting from the away row.
		animator = ObjectAnimator.ofFloat(view,"y", locationOfAway[1], locationOfInitial[1]).setDuration(350);
		animatorTextview = ObjectAnimator.ofFloat(binding.showAwayModeTextview,"y", locationOfAwayTextview[1], locationOfInitialTextview[1]).setDuration(350);

		animator.start();
		animatorTextview.start();

		new Handler().postDelayed(new Runnable(){
			@Override
			public void run(){

				binding.chooseHouseModeBtn.setBackgroundResource(R.drawable.modeaway_n);
				binding.showHouseModeTextview.setText(getResources().getString(R.string.show_house_mode_away));

				new ObjectAnimator();
				ObjectAnimator.ofFloat(binding.chooseHouseModeBtn,"y", locationOfInitial[1], locationOfInitial[1]).start();
				new ObjectAnimator();
			    ObjectAnimator.ofFloat(binding.showHouseModeTextview,"y", locationOfInitialTextview[1], locationOfInitialTextview[1]).start();
				binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
				binding.showHouseModeTextview.setVisibility(View.VISIBLE);

				allInvisible();

				new ObjectAnimator();
				ObjectAnimator.ofFloat(binding.chooseAwayModeBtn,"y", locationOfAway[1], locationOfAway[1]).start();
				new ObjectAnimator();
			    ObjectAnimator.ofFloat(binding.showAwayModeTextview,"y", locationOfAwayTextview[1], locationOfAwayTextview[1]).start();
				new setZwaveHouseMode().execute (newChooseHouseMode);
                allButtonSetClickableTrue();
			}
		}, 350);
	}

	private void openCircularProgress (final int houseModeType)
	{
		circularProgressInitial.setVisibility(View.VISIBLE);
		// Shows a fixed value of 50 rather than real progress; houseModeType is not used.
		circularProgressInitial.setProgress(50);
	}

	private void closeCircularProgress (final int houseModeType)
	{
		circularProgressInitial.setVisibility(View.INVISIBLE);
		// Hides the bar and resets it to 0; houseModeType is not used.
		circularProgressInitial.setProgress(0);
	}

	/**
	 * Show House Mode Loading Dialog
	 */
	
	private void showHouseLoadingDialog(){
		// Nothing is shown when the dialog was never created, and it is not shown a second time.
		if (houseModeLoadingDialog != null && !houseModeLoadingDialog.isShowing()) {
			houseModeLoadingDialog.show();
		}
	}
	
	/**
	 * Dismiss House Mode Loading Dialog
	 */
	
	private void dismissHouseLoadingDialog(){
		// Safe to call twice; the success path dismisses again after its delay.
		if (houseModeLoadingDialog != null && houseModeLoadingDialog.isShowing()) {
			houseModeLoadingDialog.dismiss();
		}
	}
	
	/**
	 * Show the house mode setting status dialog
	 * @param str_id The specified string ID   
	 */
	
	private void showHouseModeSettingStatusDialog (int str_id)
	{
		// The OK button only closes the dialog.
		new MsgDialog(NewHomeMainPage.this, getString(str_id), false, R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				return;
			}
		}).Show();
	}
	
	private void doZwaveFiemwareUpgradeProcess() {
	}
}
