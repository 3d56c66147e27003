/*
 * Shows and edits a camera's PPPoE settings by exchanging UDP request/reply messages with a local
 * endpoint on port 6037. onCreate needs the CameraData extra and starts GetOtherSettingsAdvTask.
 * That task sends a get request carrying the admin account and password from the extras, parses
 * the reply into osna_set, and then calls showSettings to fill and wire the form. The admin
 * credentials kept in Admin_data, the PPPoE mode in osna_set and the texts captured into
 * pppoe_user_pw are shared fields read by SetOtherSettingsAdvTask, so the get task must have run
 * before any set request is built. Both tasks encode messages as a short header followed by
 * tag-length-value fields, and read replies the same way.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsNetworkAdvData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

public class OtherSettingsnetworkAdv extends Activity{

	private static final String _TAG = "mCamView-OtherSettings-Scheredule-SDCard";
	Bundle bundle;
	Bundle bundle_return;

	CameraData cd;
   
    TextView user_name_ui, password_ui, password_confirm_ui;
    Button update_bt;
    RadioButton pppoe_on;
    ClearableEditText pppoe_user, pppoe_pw, pppoe_pw_confirm;
    
    /**
     * Confirm-password text captured at save time; it must equal pppoe_user_pw[1] before a set
     * request is sent.
     */
    String pw_confirm;
    
    RelativeLayout info_data;
    /**
     * Holds the PPPoE mode that the radio buttons edit; it is replaced by the parsed get reply,
     * and the set task encodes its pppoe_enable field.
     */
    OtherSettingsNetworkAdvData osna_set = new OtherSettingsNetworkAdvData();
    /**
     * Stays null until a get reply has been parsed; showSettings closes the activity if it is
     * still null.
     */
    OtherSettingsNetworkAdvData osna;
    
    /**
     * Index 0 is the admin account and index 1 the admin password, both read from the extras by
     * the get task and reused by the set task.
     */
    String[] Admin_data = new String[2];
    /**
     * Index 0 is the PPPoE user name and index 1 the PPPoE password, copied from the fields just
     * before a set request starts.
     */
    String[] pppoe_user_pw = new String[2];
    
    ZwaveShareData shareData = ZwaveShareData.instance();
    
    /**
     * Set to true only after showSettings has filled the form, so radio clicks show the update
     * button only once the loaded values are on screen.
     */
    boolean is_init_finish = false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both the extras and their CameraData are required; without either, the screen closes
		// before any layout is set.
		bundle = getIntent().getExtras();
		if (bundle == null)
		{
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
			return;
		}
		
		cd = (CameraData) bundle.getSerializable("CameraData");
		if (cd == null)
		{
			Log.e(_TAG, "Error - CameraData is NULL");
			finish();
			return;
		}
		
		setContentView(R.layout.other_settings_network_adv);
		//define the font first
		@SuppressWarnings("unused")
		Typeface mFace = Typeface.createFromAsset(getAssets(),
		            "fonts/HELVETICANEUELTPRO-TH.ttf");
		
		ViewGroup allViewGroup = (ViewGroup) findViewById(R.id.relayout);
		shareData.setFont(allViewGroup, AppUtils.getTypefaceByCustom(getAssets()));
		
		// After this, the get request starts, and the form is built only when its reply arrives.
		if (!SplashScreen.disable_chash_handle)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		
		(new GetOtherSettingsAdvTask()).execute(cd.camId);
	}

	/**
	 * Binds the form's views and listeners, then fills them from osna. It is called from the get
	 * task's onPostExecute, so osna_set and Admin_data are already set.
	 */
	public void showSettings() 
    {
		RadioButton pppoe_off;
		
    	pppoe_on = (RadioButton) findViewById(R.id.pppoe_on_RB);
    	pppoe_off = (RadioButton) findViewById(R.id.pppoe_off_RB);	 
    	final LinearLayout info_data = (LinearLayout) findViewById(R.id.info_data);
    	
    	pppoe_user = (ClearableEditText) findViewById(R.id.network_username_editText);
    	pppoe_pw = (ClearableEditText) findViewById(R.id.network_pw_editText);
    	pppoe_pw_confirm = (ClearableEditText) findViewById(R.id.network_pw_confirm_editText);
    	
    	// Touching any of the three fields shows the update button. Returning false lets the edit
    	// text still handle the touch. update_bt is assigned further down, but the listener reads
    	// it only when a touch happens.
    	pppoe_user.editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});
    	pppoe_pw.editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});
    	pppoe_pw_confirm.editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				update_bt.setVisibility(View.VISIBLE);
				return false;
			}
		});
    	
    	user_name_ui = (TextView) findViewById(R.id.network_username);
        user_name_ui.setSelected(true);
        password_ui = (TextView) findViewById(R.id.network_pw);
        password_ui.setSelected(true);
        password_confirm_ui = (TextView) findViewById(R.id.other_network_pw_confirm);
        password_confirm_ui.setSelected(true);
        
        /* Left top corner back button */
        Button back = (Button) findViewById(R.id.other_settings_back);
        back.setSelected(true);
        back.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				// The save prompt appears only when something was changed (update button visible)
				// and PPPoE is on; otherwise the screen closes and the edits are discarded.
				if(update_bt.getVisibility()==View.VISIBLE && pppoe_on.isChecked()){
                    new AlertCustomDialog(OtherSettingsnetworkAdv.this).setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        	if (cd != null)
                        	{
                        		pppoe_user_pw[0] = pppoe_user.getText().toString();
                				pppoe_user_pw[1] = pppoe_pw.getText().toString();
                				pw_confirm = pppoe_pw_confirm.getText().toString();
                				// With PPPoE on, all three texts must be non-empty before sending.
                				if(pppoe_user_pw[0].equalsIgnoreCase("") || pppoe_user_pw[1].equalsIgnoreCase("") || pw_confirm.equalsIgnoreCase("")){
                					MsgDialog dia = new MsgDialog(OtherSettingsnetworkAdv.this, R.string.field_cannot_be_null);
                					dia.Show();
                				}else if(!pppoe_user_pw[1].equals(pw_confirm)){
                					AlertCustomDialog.positiveClick ok = (okDialog, okWhich) -> {
									};
                					MsgDialog dia = new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok, ok);
                					dia.Show();
                				}else{
                					new SetOtherSettingsAdvTask().execute(cd.camId);
                				}
                        	}
                        	else
                        		Log.e(_TAG, "Error - CameraData is NULL");
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> OtherSettingsnetworkAdv.this.finish())
                    .setCancelable(false).create().show();
				}else{
					OtherSettingsnetworkAdv.this.finish();
				}
			}
        });
        
        update_bt = (Button)findViewById(R.id.pppoe_update_button);
        update_bt.setSelected(true);
        // Hidden until a field is touched or, after init, the mode is changed.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cd != null)
            	{
					pppoe_user_pw[0] = pppoe_user.getText().toString();
    				pppoe_user_pw[1] = pppoe_pw.getText().toString();
    				pw_confirm = pppoe_pw_confirm.getText().toString();
    				// When PPPoE is enabled the fields are validated first. When it is disabled
    				// the request is sent as is. Any other value sends nothing.
    				if(osna_set.pppoe_enable==1){
    					// An empty confirm field is rejected only while the on button is checked.
    					if(pppoe_user_pw[0].equalsIgnoreCase("") || pppoe_user_pw[1].equalsIgnoreCase("") || (pw_confirm.equalsIgnoreCase("") && pppoe_on.isChecked())){
    						MsgDialog dia = new MsgDialog(OtherSettingsnetworkAdv.this, R.string.field_cannot_be_null);
                			dia.Show();
        				}else if(!pppoe_user_pw[1].equals(pw_confirm)){
        					AlertCustomDialog.positiveClick ok = (dialog, which) -> {
							};
        					MsgDialog dia = new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok, ok);
		        			dia.Show();
        				}else{
        					new SetOtherSettingsAdvTask().execute(cd.camId);
        				}
    				}else if(osna_set.pppoe_enable==0){
    					new SetOtherSettingsAdvTask().execute(cd.camId);
					}
            	}
            	else
            		Log.e(_TAG, "Error - CameraData is NULL");
			}
        });
        
        
        // Switching on shows the info panel, enables the fields and sets pppoe_enable to 1, which
        // the set task encodes.
        pppoe_on.setOnClickListener(new View.OnClickListener() {
        	 public void onClick(View v) { 
        		 if(is_init_finish) update_bt.setVisibility(View.VISIBLE);
        		 info_data.setVisibility(View.VISIBLE);
        		 osna_set.pppoe_enable = 1;
        		 pppoe_user.setEnabled(true);
        		 pppoe_pw.setEnabled(true);
         		 pppoe_pw_confirm.setEnabled(true);
        	 }
        });
        // Switching off hides the panel, disables the fields and sets pppoe_enable to 0.
        pppoe_off.setOnClickListener(new View.OnClickListener() {
       	 public void onClick(View v) { 
       		 if(is_init_finish) update_bt.setVisibility(View.VISIBLE);
    		 info_data.setVisibility(View.INVISIBLE);
    		 osna_set.pppoe_enable = 0;
    		 pppoe_user.setEnabled(false);
    		 pppoe_pw.setEnabled(false);
      		 pppoe_pw_confirm.setEnabled(false);
       	 }
        });
        
        if (osna != null)
        {
        	// 0 checks off and disables the fields, and 1 checks on and shows the panel. Any other
        	// value leaves both radio buttons as the layout set them.
        	switch (osna.pppoe_enable)
        	{
	        	case 0:
	        		pppoe_off.setChecked(true);
	        		pppoe_on.setChecked(false);
	        		pppoe_user.setEnabled(false);
	        		pppoe_pw.setEnabled(false);
	         		pppoe_pw_confirm.setEnabled(false);
	        	break;
	        	case 1:
	        		pppoe_off.setChecked(false);
	        		pppoe_on.setChecked(true);
	        		info_data.setVisibility(View.VISIBLE);
	        	break;
        	}
        	
        	pppoe_user.setText(osna.pppoe_user);
        	pppoe_pw.setText(osna.pppoe_password);
        	// The confirm field is prefilled with the stored password, so an unchanged form passes
        	// the match check.
        	pppoe_pw_confirm.setText(osna.pppoe_password);
        }
        else
        {
        	Log.e(_TAG, "Error - osd is NULL");
        	finish();
        }
	}
	
    @Override
    protected void onDestroy() {
		super.onDestroy();
		
    }
    
    @Override
	public void onBackPressed() {
    	// update_bt is null until showSettings runs, so a back press while the get is pending just
    	// closes the screen.
    	if(update_bt!=null && update_bt.getVisibility()==View.VISIBLE && pppoe_on.isChecked()){
	            (new AlertCustomDialog(OtherSettingsnetworkAdv.this)).setMessage(R.string.do_you_want_save)
			    .setPositiveButton(R.string.yes, (dialog, which) -> {
	                	if (cd != null)
	                	{
	                		pppoe_user_pw[0] = pppoe_user.getText().toString();
	        				pppoe_user_pw[1] = pppoe_pw.getText().toString();
	        				pw_confirm = pppoe_pw_confirm.getText().toString();
	        				if(pppoe_user_pw[0].equalsIgnoreCase("") || pppoe_user_pw[1].equalsIgnoreCase("") || pw_confirm.equalsIgnoreCase("")){
	        					MsgDialog dia = new MsgDialog(OtherSettingsnetworkAdv.this, R.string.field_cannot_be_null);
	        					dia.Show();
	        				}else if(!pppoe_user_pw[1].equals(pw_confirm)){
	        					AlertCustomDialog.positiveClick ok = (okDialog, okWhich) -> {
								};
	        					MsgDialog dia = new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok, ok);
	        					dia.Show();
	        				}else{
	        					new SetOtherSettingsAdvTask().execute(cd.camId);
	        				}
	                	}
	                	else
	                		Log.e(_TAG, "Error - CameraData is NULL");
	            })
	            .setNegativeButton(R.string.no, (dialog, which) -> OtherSettingsnetworkAdv.this.finish())
	            .setCancelable(false).create().show();
		}else{
			OtherSettingsnetworkAdv.this.finish();
		}
    }
    
    /**
     * Fetches the current settings. It runs the UDP exchange off the UI thread and fills the form
     * from the reply on the UI thread.
     */
    private class GetOtherSettingsAdvTask extends AsyncTask<String, Void, byte[]>
	{
    	private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsnetworkAdv.this);
    	/**
    	 * Set by a back press on the progress dialog, so that a late reply is ignored.
    	 */
    	boolean cancelled = false;
		
    	@Override
        protected void onPreExecute()
        {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event){
						// Only the first back-key event counts, not auto-repeats. It cancels the
						// wait and closes the activity.
						if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
				        	cancelled = true;
				        	dia.dismiss();
							finish();
				            return true;
				        }
				        else
				        	return false;
					}
            });
            dialog.show();
         }
    	
		@Override
		protected byte[] doInBackground(String... arg) 
		{
			// First, get account info from the intent extras
			String account = (String) bundle.getSerializable("admin_account");
			String pw = (String) bundle.getSerializable("admin_pw");
			
			Admin_data[0] = account;
			Admin_data[1] = pw;
			
			int port = 6037;
			String server = "127.0.0.1";
			// Both the send and the receive use this 10-second socket timeout; a timeout yields
			// null.
			int timeOut = 10000; // milli seconds
			
			String camId = arg[0];
			
			DatagramSocket sock = null;
			try 
			{ 
				sock = new DatagramSocket(); 
				sock.setSoTimeout(timeOut);
			} catch (SocketException se) 
			{
				Log.e(_TAG, "SocketException = " + se.toString());
				if ( sock != null )
					sock.close();
				return null;
			}
			
			byte[] cmd;
			byte[] camId_bytes;
			byte[] account_bytes;
			byte[] pw_bytes;
			// The fixed length of the mode field's value, sent as four zero bytes in the get
			// request.
			int pppoe_emabled_bytes = 4;
			int pppoe_account_bytes;
			int pppoe_pw_bytes;

			camId_bytes = EncodingUtils.getBytes(camId, "UTF-8");
			account_bytes = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
			pw_bytes = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
			// Length 1 means an empty string: only the terminating zero byte.
			pppoe_account_bytes = 1;
			pppoe_pw_bytes = 1;
			
			// The byte count of every field written below. For example, a 5-byte account and a
			// 4-byte password give 49 bytes.
			int cmd_length = 40 + account_bytes.length + pw_bytes.length;

			cmd = new byte[cmd_length];
			int i = 0;
			// Header: two magic bytes, a two-byte length whose high byte is written as zero, then
			// format version 1.
			cmd[i++] = (byte) 0xAB;
			cmd[i++] = (byte) 0xCD;
			cmd[i++] = 0x0;
			// The length excludes the four bytes before it, so 49 total bytes gives 45.
			cmd[i++] = (byte) (cmd_length - 4);
			cmd[i++] = 1;

			// GSS_MSG_GET_ADVANCED_NETWORK_INFO
			cmd[i++] = 104;
			// Each field that follows is a tag byte, a length byte and that many value bytes, so
			// this is tag 1 with a one-byte value of 1.
			cmd[i++] = 1;
			cmd[i++] = 1;
			cmd[i++] = 1;
			// Tag 2 has a 10-byte value: nine camera id bytes plus the zero byte written after
			// them.
			cmd[i++] = 2;
			cmd[i++] = 10;
			
			// camera id takes a fixed 9 bytes
			for (int j = 0; j < 9; j++)
			{
				// camId must encode to at least nine UTF-8 bytes, and only the first nine are
				// sent.
				cmd[i++] = camId_bytes[j];
			}
			cmd[i++] = 0;
			// Tag 14 carries the admin account plus a terminating zero, so its length is 1 +
			// account length.
			cmd[i++] = 14;
			cmd[i++] = (byte) (1 + account_bytes.length);
			for (int j = 0; j < account_bytes.length; j++)
			{
				cmd[i++] = account_bytes[j];
			}
			
			cmd[i++] = 0;
			// Tag 15 carries the admin password in the same zero-terminated form.
			cmd[i++] = 15;
			cmd[i++] = (byte) (1 + pw_bytes.length);
			for (int j = 0; j < pw_bytes.length; j++)
			{
				cmd[i++] = pw_bytes[j];
			}
			cmd[i++] = 0;
			// Tag 0x83 has a four-byte value, sent as zeros in a get request.
			cmd[i++] = (byte) 0x83;
			cmd[i++] = (byte) pppoe_emabled_bytes;
			
			cmd[i++] = 0;
			cmd[i++] = 0;
			cmd[i++] = 0;
			cmd[i++] = 0;

			// Tags 0x84 and 0x85 are sent as empty strings; the set task fills them with the PPPoE
			// user and password.
			cmd[i++] = (byte) 0x84;
			cmd[i++] = (byte) pppoe_account_bytes;
			cmd[i++] = 0;
			cmd[i++] = (byte) 0x85;
			cmd[i++] = (byte) pppoe_pw_bytes;
			cmd[i++] = 0;
			// 0xfe ends the message.
			cmd[i++] = (byte) 0xfe;

			InetAddress inetAddr;
			try
			{
				inetAddr = InetAddress.getByName(server);
				DatagramPacket packet = new DatagramPacket(cmd, cmd.length, inetAddr, port);
				try 
				{ 
					sock.send(packet); 
					// The whole 1514-byte buffer is returned, however short the datagram was;
					// parseReply relies on the length in the reply header.
					byte[] readBuf = new byte[1514];
					DatagramPacket readPacket = new DatagramPacket(readBuf, readBuf.length);
					sock.receive(readPacket); 
					sock.close();
					return readBuf;
				} catch (InterruptedIOException iioe) { Log.i(_TAG, "sock.receive timeout!!!"); }
				  catch (IOException ie) 	{ Log.e(_TAG, "IOException, ie = " + ie.toString()); }
			} catch (UnknownHostException uhe) { Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());} 
		  	finally 
			{
				// Closes the socket on every path, including the timeout and I/O error paths that
				// fall through to return null.
				if ( sock != null )
					sock.close();
			}
			// if return null, please check timeOut.
			return null;
		}

		@Override
		protected void onPostExecute(byte[] packet)
		{
			// The activity is already finishing after a back press, so the reply is dropped.
			if(cancelled)
				return;
			
			// If the dialog is gone the result is also dropped.
			if (dialog.isShowing())
				dialog.dismiss();
			else
				return;
			
			// A null result means a socket error or timeout; the error dialog closes the screen
			// when tapped.
			if (packet == null)
			{
				AlertCustomDialog.positiveClick ok = (okDialog, which) -> OtherSettingsnetworkAdv.this.finish();
				MsgDialog dia = new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, R.string.get_settings_failed, false, R.string.ok, ok);
				dia.Show();
				return;
			}
			else
			{
				int reason = parseReply(packet);
				int errId = R.string.getsettings_get_Other_settings_failed;
				
				if (reason == 0)	// 0 indicates success!!!!
				{
				}
				else
				{
					// Reasons 4 and 5 get their own messages. Header errors (-1 to -3) and other
					// reasons keep the default text.
					switch (reason)
					{
					case 4:
						errId = R.string.settings_updated_failed; 
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					}
					
					Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId); 
					AlertCustomDialog.positiveClick ok = (okDialog, which) -> OtherSettingsnetworkAdv.this.finish();
					MsgDialog dia = new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, errId, false, R.string.ok, ok);
					dia.Show();
				}
				
				// Even after a failure dialog, the packet is still parsed and the form filled; the
				// screen closes only when OK is tapped.
				osna_set = new OtherSettingsNetworkAdvData();
				osna_set.Parse(packet);
				osna = osna_set;
				
				showSettings();
				// This is set only after showSettings, so the radio listeners it installs do not
				// show the update button while the loaded state is applied.
				is_init_finish = true;
			}
		}

		/**
		 * Returns -1, -2 or -3 for a bad magic, version or message type; 0 when tag 9 holds 0;
		 * otherwise the tag 10 value.
		 */
		int parseReply(byte[] buff)
		{
			// Bytes are sign-extended when compared with ints, so 0xAB in a byte compares equal to
			// 0xffffffab.
			if (!(buff[0] == 0xffffffab && buff[1] == 0xffffffcd))
			{
				Log.e(_TAG, String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buff[0], buff[1]));
				return -1;
			}
			
			if (1 != buff[4])
			{
				Log.e(_TAG, String.format(
						"message format version %d incorrect", buff[4]));
				return -2;
			}
			
			// GSS_MSG_GET_ADVANCED_NETWORK_INFO_REP
			if (105 != buff[5])
			{
				Log.e(_TAG, String.format(
						"message type %d isn't GSS_MSG_GET_ADVANCED_NETWORK_INFO_REP(%d)", buff[5], 105));
				return -3;
			}
			
			// The two length bytes are read as one unsigned big-endian value. For example, bytes
			// 0x00 and 0x2D give 45.
			int packetLength = ((buff[2] & 0xff) << 8) + (buff[3] & 0xff);
			int ptr = 6;
			// If the reply has no tag 9, responseCode stays 1 and the method returns failedReason,
			// which is 1 unless tag 10 was present.
			byte responseCode = 1;
			byte failedReason = 1;
			byte modelID = 0;
			// Walks the tag-length-value fields from byte 6, the first byte after the header.
			while (ptr < packetLength)
			{
				switch (buff[ptr])
				{
				case 9:
					responseCode = buff[ptr + 2];
					break;
				case 10:
					failedReason = buff[ptr + 2];
					break;
				case 40:
					modelID = buff[ptr + 2]; 
					break;
				}
				
				// Moves past the tag byte, the length byte and the value. For example, a length
				// byte of 3 moves ptr by 5.
				ptr += (Utility.toUnsigned(buff[ptr + 1]) + 2);
			}
			Log.d(_TAG, "Parse done!");
			if (0 == responseCode)
			{
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
			}
			else
			{
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
			return 0;
		}
	}
	
	/**
	 * Sends the edited PPPoE settings. It reuses the admin credentials stored by the get task and
	 * the values captured by the UI handlers.
	 */
	private class SetOtherSettingsAdvTask extends AsyncTask<String, Void, byte[]>
	{
		private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsnetworkAdv.this);
		/**
		 * Works as in the get task: a back press on the progress dialog makes onPostExecute ignore
		 * the reply.
		 */
		boolean cancelled = false;
		

		@Override
        protected void onPreExecute()
        {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            	@Override
				public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event){
					if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
						Log.d("xxxx", "recvd keycode_back, ignore it!");
			        	cancelled = true;
			        	dia.dismiss();
						finish();
			            return true;
			        }
			        else
			        	return false;
				}
            });
            dialog.show();
         }
    	
		@Override
		protected byte[] doInBackground(String... arg) 
		{
			int port = 6037;
			String server = "127.0.0.1";
			// The set request waits up to 20 seconds for a reply.
			int timeOut = 20000; // milli seconds
			
			String camId = arg[0];
			DatagramSocket sock = null;
			
			try
			{
				sock = new DatagramSocket(); 
				sock.setSoTimeout(timeOut);
			} catch (SocketException se) 
			{
				Log.e(_TAG, "SocketException = " + se.toString());
				if ( sock != null )
					sock.close();
				return null;
			}
			
			byte[] cmd;
			byte[] camId_bytes;
			byte[] account_bytes;
			byte[] pw_bytes;
			
			byte[] account_pppoe_bytes;
			byte[] pw_pppoe_bytes;
			
			camId_bytes = EncodingUtils.getBytes(camId, "UTF-8");
			// Admin_data was filled by the get task, since there is no other place it is set.
			account_bytes = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
			pw_bytes = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
			
			// The PPPoE values are encoded as ASCII, unlike the admin values, which use UTF-8.
			account_pppoe_bytes = EncodingUtils.getAsciiBytes(pppoe_user_pw[0]);
			pw_pppoe_bytes = EncodingUtils.getAsciiBytes(pppoe_user_pw[1]);
			int account_pppoe_length = 1 + account_pppoe_bytes.length;
			int pw_pppoe_length = 1 + pw_pppoe_bytes.length;
			
			// Same layout as the get request, plus the PPPoE user and password bytes. For example,
			// 5 + 4 admin bytes with a 4-byte user and a 6-byte password give 59 bytes.
			int cmd_length = 40 + account_bytes.length + pw_bytes.length + account_pppoe_bytes.length + pw_pppoe_bytes.length;

			cmd = new byte[cmd_length];
			int i = 0;
			cmd[i++] = (byte) 0xAB;
			cmd[i++] = (byte) 0xCD;
			cmd[i++] = 0x0;
			cmd[i++] = (byte) (cmd_length - 4);
			cmd[i++] = 1;

			// GSS_MSG_SET_ADVANCED_NETWORK_INFO
			cmd[i++] = 106;
			cmd[i++] = 1;
			cmd[i++] = 1;
			cmd[i++] = 1;
			cmd[i++] = 2;
			cmd[i++] = 10;
			
			// camera id takes a fixed 9 bytes
			for (int j = 0; j < 9; j++)
			{
				cmd[i++] = camId_bytes[j];
			}
			cmd[i++] = 0;
			cmd[i++] = 14;
			cmd[i++] = (byte) (1 + account_bytes.length);
			for (int j = 0; j < account_bytes.length; j++)
			{
				cmd[i++] = account_bytes[j];
			}
			
			cmd[i++] = 0;
			cmd[i++] = 15;
			cmd[i++] = (byte) (1 + pw_bytes.length);
			for (int j = 0; j < pw_bytes.length; j++)
			{
				cmd[i++] = pw_bytes[j];
			}
			
			cmd[i++] = 0;
			cmd[i++] = (byte) 0x83;
			cmd[i++] = 4;
			
			// The mode goes into tag 0x83 as four big-endian bytes, so 1 is sent as 00 00 00 01.
			byte[] idvalue1 = toByteArray(osna_set.pppoe_enable);
			cmd[i++] = idvalue1[0];
			cmd[i++] = idvalue1[1];
			cmd[i++] = idvalue1[2];
			cmd[i++] = idvalue1[3];

			cmd[i++] = (byte) 0x84;
			// The field length counts the terminating zero written after the user bytes.
			cmd[i++] = (byte) account_pppoe_length;
			
			for (int j = 0; j < account_pppoe_bytes.length; j++)
			{
				cmd[i++] = account_pppoe_bytes[j];
			}

			cmd[i++] = 0;
			cmd[i++] = (byte) 0x85;
			// The password field uses the same zero-terminated form.
			cmd[i++] = (byte) pw_pppoe_length;
			
			for (int j = 0; j < pw_pppoe_bytes.length; j++)
			{
				cmd[i++] = pw_pppoe_bytes[j];
			}
			cmd[i++] = 0;

			cmd[i++] = (byte) 0xfe;

			InetAddress inetAddr;
			try 
			{
				inetAddr = InetAddress.getByName(server);
				DatagramPacket packet = new DatagramPacket(cmd, cmd.length, inetAddr, port);
				try 
				{ 
					sock.send(packet);  
					byte[] readBuf = new byte[1514];
					DatagramPacket readPacket = new DatagramPacket(readBuf, readBuf.length);
					sock.receive(readPacket);
					sock.close();
					return readBuf;
				} catch (InterruptedIOException iioe) { Log.i(_TAG, "sock.receive timeout!!!"); }
				  catch (IOException ie) 	{ Log.e(_TAG, "IOException, ie = " + ie.toString()); }
			} catch (UnknownHostException uhe) { Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString()); } 				
			finally 
			{
				if ( sock != null )
					sock.close();
			}
			// if return null, please check timeOut.
			return null;
		}

		@Override
		protected void onPostExecute(byte[] packet)
		{
			if(cancelled)
				return;
			
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}
			else
				return;
		
			if (packet == null)
			{
				AlertCustomDialog.positiveClick ok = (okDialog, which) -> OtherSettingsnetworkAdv.this.finish();
				MsgDialog dia = new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok, ok);
				dia.Show();
				return;
			}
			else
			{
				// The same checks as the get reply, but expecting message type 107.
				int reason = parseReply(packet);
				int errId = R.string.settings_updated_failed;
				
				if (reason == 0)	// 0 indicates success!!!!
				{
					// On success the screen closes; on any failure a dialog is shown whose OK also
					// closes it.
					OtherSettingsnetworkAdv.this.finish();
				}
				else
				{
					switch (reason)
					{
					case 4:
						errId = R.string.settings_updated_failed; 
						break;
					case 5:
						errId = R.string.get_settings_failed;
						break;
					}
					
					Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId); 
					AlertCustomDialog.positiveClick ok = (okDialog, which) -> OtherSettingsnetworkAdv.this.finish();
					MsgDialog dia = new MsgDialog(OtherSettingsnetworkAdv.this, R.string.error, errId, false, R.string.ok, ok);
					dia.Show();
				}	
			}
		}

		/**
		 * The same as the get task's parser, except that tag 1 is skipped silently and any other
		 * unknown tag is logged before being skipped.
		 */
		int parseReply(byte[] buff)
		{
			if (!(buff[0] == 0xffffffab && buff[1] == 0xffffffcd))
			{
				Log.e(_TAG, String.format(
						"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buff[0], buff[1]));
				return -1;
			}
			
			if (1 != buff[4])
			{
				Log.e(_TAG, String.format(
						"message format version %d incorrect", buff[4]));
				return -2;
			}
			
			// GSS_MSG_SET_ADVANCED_NETWORK_INFO_REP
			if (107 != buff[5])
			{
				Log.e(_TAG, String.format(
						"message type %d isn't GSS_MSG_SET_ADVANCED_NETWORK_INFO_REP(%d)", buff[5], 107));
				return -3;
			}
			
			int packetLength = ((buff[2] & 0xff) << 8) + (buff[3] & 0xff);
			int ptr = 6;
			byte responseCode = 1;
			byte failedReason = 1;
			byte modelID = 0;
			while (ptr < packetLength)
			{
				switch (buff[ptr])
				{
				case 1:	// session id
					break;
				case 9:
					responseCode = buff[ptr + 2];
					break;
				case 10:
					failedReason = buff[ptr + 2];
					break;
				case 40:
					modelID = buff[ptr + 2]; 
					break;
				default:
					Log.e(_TAG, String.format(
							"unknown variable 0x%x", buff[ptr]));
					break;
				}
				
				ptr += (Utility.toUnsigned(buff[ptr + 1]) + 2);
			}
			Log.d(_TAG, "Parse done!");
			if (0 == responseCode)
			{
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
			}
			else
			{
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
			return 0;
		}
		
		/**
		 * Splits an int into four big-endian bytes. For example, 258 gives 00 00 01 02 and -1
		 * gives FF FF FF FF.
		 */
		public byte[] toByteArray(int ipInt) 
	    {
	        byte[] ip = new byte[4];
	        for (int i = 3; i > -1; i--) 
	        {
	            ip[i] = new Integer(ipInt & 0xff).byteValue();
	            // An arithmetic shift, but only the low byte is kept on each pass, so sign bits do
	            // not affect the result.
	            ipInt = ipInt >> 8;
	        }
	        return ip;
	    }
	}
}
