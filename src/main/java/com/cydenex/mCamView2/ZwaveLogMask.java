package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.BadTokenException;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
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

public class ZwaveLogMask extends Activity
{
    private static final String _TAG = "mCamView-"+"ZwaveLogMask";
    CameraData cd;
    View view;
    ToggleButton log_system_btn, log_record_btn, log_playpack_btn, log_events_btn, log_scene_btn;
    ToggleButton log_room_btn, log_device_btn;
    TextView cameraEventText;
    ZwaveShareData shareData = ZwaveShareData.instance();
    CustomProgressDialog custom_dialog;
    DatagramSocket sock_6037 = null;
    Button update_btn;
    boolean isInitFinish=false;
    /**
     * Sent as the single value byte of the channel-id field (tag 1), because each request passes a
     * count of 1.
     */
    int[] channel_number = {0, 0};
	/**
	 * Sent under tag 248 by the get request; the set request sends req_set_type instead, which
	 * differs only in its first element being 1.
	 */
	int[] req_get_type   = {0,    0,  0,  0,   0};
	int[] req_set_type   = {1,    0,  0,  0,   0};
	/**
	 * Holds the mask read from the device, then the mask built by the update button; on success
	 * the set task returns it as the "maskValue" result extra.
	 */
	int maskValue = 0;
    Bundle bundle;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        // The extras are read before super.onCreate, so the launching intent must carry a
        // serializable "CameraData" extra; without it this line or the next throws.
        bundle = getIntent().getExtras();
        cd = (CameraData) bundle.getSerializable("CameraData");        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_mask_menu);
        Typeface.createFromAsset(getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup relayout = (ViewGroup) this.findViewById(R.id.relayout);
        // When crash handling is enabled, uncaught exceptions on every thread are routed to a
        // CrashHandler bound to this activity.
        if (!SplashScreen.disable_chash_handle) {
        CrashHandler catcher = new CrashHandler(ZwaveLogMask.this);  
        Thread.setDefaultUncaughtExceptionHandler(catcher);
        }
        shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getAssets()));

    	// The dialog cannot be cancelled, so the screen stays blocked until one of the request
    	// tasks dismisses it in onPostExecute.
    	custom_dialog = CustomProgressDialog.createDialog(this);
    	custom_dialog.setCancelable( false );
    	// Show failures such as a BadTokenException from a window that is no longer valid are only
    	// logged, so the request still starts.
    	try{
    		if (!custom_dialog.isShowing())                    	
    			custom_dialog.show();
    	}catch(BadTokenException e){
    		Log.i(_TAG, e.toString());
    	}catch(IllegalArgumentException e){
    		Log.i(_TAG, e.toString());
    	}catch(NullPointerException e){
    		Log.i(_TAG, e.toString());
    	}

        log_system_btn   = (ToggleButton)findViewById(R.id.log_system_btn);
        log_record_btn   = (ToggleButton)findViewById(R.id.log_record_btn);
        log_playpack_btn = (ToggleButton)findViewById(R.id.log_playpack_btn);
        log_events_btn   = (ToggleButton)findViewById(R.id.log_events_btn);
        log_device_btn   = (ToggleButton)findViewById(R.id.log_device_btn);
        log_room_btn     = (ToggleButton)findViewById(R.id.log_room_btn);
        log_scene_btn    = (ToggleButton)findViewById(R.id.log_scene_btn);
        
        // Each toggle gets its own listener, but they all share one rule: no change counts until
        // isInitFinish is true.
        log_system_btn.setOnCheckedChangeListener( new CustomOnCheckedChangeListener() );
        log_record_btn.setOnCheckedChangeListener( new CustomOnCheckedChangeListener() );
        log_playpack_btn.setOnCheckedChangeListener( new CustomOnCheckedChangeListener() );
        log_events_btn.setOnCheckedChangeListener( new CustomOnCheckedChangeListener() );
        log_device_btn.setOnCheckedChangeListener( new CustomOnCheckedChangeListener() );
        log_room_btn.setOnCheckedChangeListener( new CustomOnCheckedChangeListener() );
        log_scene_btn.setOnCheckedChangeListener( new CustomOnCheckedChangeListener() );
        
        cameraEventText = (TextView)findViewById(R.id.log_events_tv);
        if( CameraUtils.isSupportZwaveFunction( cd.function_bits ) ){        	
        	CameraUtils.isSupportDoorBell( cd.model_id );
        }
        
        RelativeLayout playRltLayout = (RelativeLayout)findViewById(R.id.log_playpack);
        RelativeLayout recordRltLayout = (RelativeLayout)findViewById(R.id.columnRecord);
        // Gateway and doorbell models have no playback or record log rows, so both rows are
        // hidden; their toggles can still be set from the device mask.
        if( CameraUtils.isSupportGateway( cd.model_id ) || CameraUtils.isSupportDoorBell( cd.model_id )){
        	playRltLayout.setVisibility(View.GONE);
        	recordRltLayout.setVisibility(View.GONE);
        }
        update_btn = (Button)findViewById(R.id.updata_ok);
        // Kept invisible until the user changes a toggle after loading, so it also marks unsaved
        // changes for the cancel button.
        update_btn.setVisibility(View.INVISIBLE);        
        update_btn.setOnClickListener( new View.OnClickListener(){

            public void onClick(View v) 
            {
            	// Bit 0x80 is always set, and each checked toggle adds its own bit, from system
            	// (1) through scene (0x40). For example, with system and events checked the mask
            	// is 128 + 1 + 8 = 137 (0x89).
            	maskValue = 128;
                if( log_system_btn.isChecked() )
                	maskValue += 1;  
                if( log_record_btn.isChecked() )
                	maskValue += 2;
                if( log_playpack_btn.isChecked() )
                	maskValue += 4;
                if( log_events_btn.isChecked() )
                	maskValue += 8;
                if( log_device_btn.isChecked() )
                	maskValue += 0x10;
                if( log_room_btn.isChecked() )
                	maskValue += 0x20;
                if( log_scene_btn.isChecked() )
                	maskValue += 0x40;
                                
                new SendSetLogMaskRequest().execute( cd.camId );
            }
        } );
        
        Button cancel_bt = (Button)findViewById(R.id.cancel_bt);
        
        cancel_bt.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) 
            {            	
                  // A visible update button means there are unsaved changes, so the user is asked
                  // whether to save before leaving.
                  if(update_btn.getVisibility() == View.VISIBLE){
                      AlertDialogiOSLike builder = new AlertDialogiOSLike(ZwaveLogMask.this);
                      builder.setMessage(R.string.do_you_want_save)
                      .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              // Saving reuses the update button's handler, so the activity
                              // finishes only if the set request succeeds.
                              update_btn.performClick();
                          }
                      })
                      .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              finish();
                          }
                      }).setCancelable(false)
                      .create().show();                      
                  }
                  else
                  {
                	  finish();
                  }
            }
        } );
        
        // When bit 8 of the second function byte is clear, the device, room and scene rows are
        // hidden; the device then counts as not being a controller.
        if( 8 != (cd.function_bits[1] & 8) ){
        	RelativeLayout log_device_relativeLayout, log_room_relativeLayout, log_scene_relativeLayout;
        	log_device_relativeLayout = (RelativeLayout)findViewById(R.id.log_device_relativeLayout);
        	log_room_relativeLayout = (RelativeLayout)findViewById(R.id.log_room_relativeLayout);
        	log_scene_relativeLayout = (RelativeLayout)findViewById(R.id.log_scene_relativeLayout);
        	log_device_relativeLayout.setVisibility(View.GONE);
        	log_room_relativeLayout.setVisibility(View.GONE);
        	log_scene_relativeLayout.setVisibility(View.GONE);        	
        	Log.i(_TAG, "It's not Controller !");
        }
        
        
        // Runs last, after every toggle listener is attached; isInitFinish is still false, so the
        // toggles it sets do not show the update button.
        new SendGetLogMaskRequest().execute( cd.camId );
    }
    public void onDestroy()
    {
        view = null;
        super.onDestroy();    	
    } 
    public class CustomOnCheckedChangeListener implements ToggleButton.OnCheckedChangeListener   
    {        
        @Override
        public void onCheckedChanged(CompoundButton toggleButton, boolean isChecked) 
        {
        	// Ignores changes made while the device mask is being applied, and any change made if
        	// the mask byte was never found.
        	if( isInitFinish )
        		update_btn.setVisibility(View.VISIBLE);
        }
    }    
  
    /**
     * Sends the set-log-mask command built from maskValue and returns the raw reply buffer, or
     * null on any socket failure or timeout.
     */
    private class SendSetLogMaskRequest extends AsyncTask<String, Void, byte[]> {

		protected byte[] doInBackground(String... uris) 
		{
			byte[] res = null;
            String cam_id = uris[0];
			byte camReq = 0, camRet = 0;
			byte trans_mode = 2;
			try 
			{
				// Each run opens a new socket and stores it in the shared field, replacing any
				// earlier one.
				sock_6037 = new DatagramSocket();
				sock_6037.setSoTimeout( 43000 );//43 sec
				
				//The first two bytes should be 0xabcd
		          ByteArrayList.list = new ArrayList<Byte>();

		          //Add header
		          ByteArrayList.list.add( Byte.valueOf( (byte)0xab ) );
		          // Bytes 2 and 3 start as zero placeholders and are overwritten with the real
		          // length once the whole packet is built.
		          ByteArrayList.list.add( Byte.valueOf( (byte)0xcd ) );
		          //Add payload length as two bytes
		          ByteArrayList.list.add( Byte.valueOf( camRet ) );
		          ByteArrayList.list.add( Byte.valueOf( camReq ) );
		          //Then one byte for mode
		          ByteArrayList.list.add( Byte.valueOf( trans_mode ) );
		          
		          // The tagged fields for channel, camera id, account and password follow, in this
		          // order, before the command fields.
		          ByteArrayList.add2( 253 );
		          
		          //Channel id
		          ByteArrayList.add2( 1, channel_number, 1 );
		          
		          //Camera id
		          ByteArrayList.add2( 2, cam_id );
		          
		          //Account
		          ByteArrayList.add2( 14, cd.save_account );
		          
		          //Password
		          ByteArrayList.add2( 15, cd.save_password );

				  // Uses req_get_type.length as the count; the two arrays have the same length of
				  // 5, so all of req_set_type is sent.
				  ByteArrayList.add2(248, req_set_type, req_get_type.length);				   
				   
				  // Set command 0x6c carrying the new log mask in its last byte
				  ByteArrayList.add2( 249, new int[]{ 0x0,0x6c,0x0,4,0xff,0xff,0xff,maskValue}, 8 );
		          
		          //Add 0xfe
		          ByteArrayList.list.add( Byte.valueOf( (byte)0xfe ) );
		          // The stored length leaves out the four header bytes before the mode byte. For
		          // example, a 60-byte packet stores 56, written as 0x00 and 0x38.
		          int list_size = ByteArrayList.list.size();
		          //Set length after payload created
		          int length = list_size - 4;
		          ByteArrayList.list.set( 2, Byte.valueOf( (byte)(length>>8) ) );
		          ByteArrayList.list.set( 3, Byte.valueOf( (byte)(length&0xff) ) );
		          
		          byte[] pkt = ByteArrayList.getByteArray();
		          
				InetAddress inetaddr = InetAddress.getByName("127.0.0.1");
				// The packet length comes from the list size, not from the array length, and the
				// request always goes to the local port 6037.
				DatagramPacket packet = new DatagramPacket(pkt, list_size , inetaddr, 6037 );
				try{
					sock_6037.send(packet);
		            // res points at the receive buffer before receive is called, so on success the
		            // task returns the filled 1 MB buffer, and any exception resets it to null.
		            byte[] rcv_buf = new byte[1048576];
		            res = rcv_buf;
		            DatagramPacket pkt6 = new DatagramPacket(rcv_buf, 1048576);
					sock_6037.setReceiveBufferSize(1048576);
					sock_6037.receive(pkt6);
				}catch (InterruptedIOException ex) {
					Log.i(_TAG, "b sock.receive timeout!!!");
		            res = null;    
				} catch (IOException ie) {
					Log.e(_TAG, "IOException, ie = " + ie.toString());
					res = null;
				} // try
				
			} // try
			catch (SocketException se) 
			{
				res = null;
				Log.e(_TAG, "SocketException = " + se.toString());
			} // catch
			catch (UnknownHostException uhe) 
			{
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
				res = null;
			} // catch
            return res;
        }

        /**
         * Runs on the UI thread. A null input means a send, receive or socket error, so the dialog
         * is dismissed and the activity stays open for another try.
         */
        protected void onPostExecute(byte [] input) 
        {
        	if( input != null ) {
            	// Only a zero from parseReply counts as success. On success the mask is returned
            	// with RESULT_OK and the activity closes; on any other value the dialog just
            	// closes.
            	if( 0 == parseReply( input )) {
            		Log.i(_TAG, "0 == failedReason");
                	if( custom_dialog != null ) {
                		try{
	                		if (custom_dialog.isShowing()) 
	                			custom_dialog.dismiss();   
                		}catch(IllegalArgumentException e){
                			Log.i(_TAG, e.toString());    		
                		}catch(NullPointerException e){
                			Log.i(_TAG, e.toString());    		
                		}catch(BadTokenException e){
                			Log.i(_TAG, e.toString());    		
                		}
                	}
            		Intent iMaskValue = new Intent();
                    iMaskValue.putExtra("maskValue", maskValue);
            		setResult(RESULT_OK, iMaskValue); 
            		finish();
            	}
            	else {
                	if( custom_dialog != null ) {
                		try{
	                		if (custom_dialog.isShowing()) 
	                			custom_dialog.dismiss(); 
                		}catch(IllegalArgumentException e){
                			Log.i(_TAG, e.toString());    		
                		}catch(NullPointerException e){
                			Log.i(_TAG, e.toString());    		
                		}catch(BadTokenException e){
                			Log.i(_TAG, e.toString());    		
                		}
                	}
            	}
        	}
        	else {
            	if( custom_dialog != null ) {
            		try{
                		if (custom_dialog.isShowing()) 
                			custom_dialog.dismiss(); 
            		}catch(IllegalArgumentException e){
            			Log.i(_TAG, e.toString());    		
            		}catch(NullPointerException e){
            			Log.i(_TAG, e.toString());    		
            		}catch(BadTokenException e){
            			Log.i(_TAG, e.toString());    		
            		}
            	}
        	}
        }
		/**
		 * Checks the reply header, then walks tag-length-value fields. It returns 0 on success, -1
		 * for a bad magic, -2 for a bad version and -3 for a wrong message type. Otherwise it
		 * returns the failed reason, which defaults to 1 or comes from tag 10.
		 */
		int parseReply( byte[] pkt )
		{
			int failedReason = 1;
			byte modelID = 0;
			
			if( (pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd) ) {
				Log.e(_TAG, String.format( "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1] ));
				failedReason = -1;
				return failedReason;
			}
			
			// Byte 6 must be 1 here, and it is also where the field walk below begins, so it is
			// read as the first tag.
			int magicVer = Utility.toUnsigned( pkt[6] );
			if( 1 != magicVer ) {
				Log.e(_TAG, String.format( "message format version %d incorrect", pkt[6] ));
				failedReason = -2;
				return failedReason;
			}
			
			int streamType = Utility.toUnsigned( pkt[5] );
			if( 254 != streamType ) {
				Log.e(_TAG, String.format( "message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254 ));
				failedReason = -3;
				return failedReason;
			}
			
			// The big-endian length from bytes 2 and 3 is used as the end index of the field walk,
			// counted from the start of the buffer.
			int trasmitLen = (Utility.toUnsigned( pkt[2] ) << 8) + Utility.toUnsigned( pkt[3] );

			byte responseCode = 1;
			int tangLength = 0;
            // Logs the first 200 bytes of the reply, which come from the 1 MB receive buffer.
            for( int i=0; i<200; ++i ) {
                Log.i(_TAG, String.format( "data [%d] = 0x%x", i, pkt[i] ));
            }
			// Each field is a tag byte, a length byte and then the value. For example, a
			// response-code field 9, 1, 0 sets responseCode to 0, and the walk moves on by 2 + 1 =
			// 3 bytes.
			for( int byteVisit = 6; byteVisit<trasmitLen; ) {
				int tang = Utility.toUnsigned( pkt[byteVisit] );
				switch( tang ) {
				
					case 9: // response code
					{
						responseCode = pkt[byteVisit+2];
					} break;
					
					case 10: // failed reason
					{
						failedReason = pkt[byteVisit+2];
					} break;
	            	case 102:
	            	{
	            		// Tag 102 carries a two-byte big-endian value, read from the two bytes
	            		// after its length byte.
	            		tangLength = (Utility.toUnsigned( pkt[byteVisit+2] ) << 8) + Utility.toUnsigned( pkt[byteVisit+3] );
	            	}break;
					
					default:
					{
						
					}
				}
				
				byteVisit = byteVisit + 2 + Utility.toUnsigned( pkt[byteVisit+1] );
			}
            // A nonzero tag-102 value counts as success even if a response-code field reported an
            // error.
            if(tangLength!=0) responseCode=0;
			Log.d(_TAG, "Parse done!");
			// On success, failedReason is forced to 0 whatever tag 10 held. On failure the value
			// from tag 10, or the default of 1, is returned.
			if( responseCode == 0 ) {
				failedReason = 0;
				Log.i(_TAG, String.format( "Play success! modelID = %d", modelID ));
			}
			else {
				Log.e(_TAG, String.format( "responseCode = %d, failedReason = %d", responseCode, failedReason ));
			}
			
			return failedReason;
		}		
    }    
    /**
     * Asks the device for its current log mask, using the same packet layout and transport as the
     * set task, and returns the raw reply buffer or null.
     */
    private class SendGetLogMaskRequest extends AsyncTask<String, Void, byte[]> {

 		protected byte[] doInBackground(String... uris) 
 		{
 			byte[] res = null;
            String cam_id = uris[0];
 			byte camReq = 0, camRet = 0;
 			byte trans_mode = 2;
 			try 
 			{
 				sock_6037 = new DatagramSocket();
 				sock_6037.setSoTimeout( 43000 );//43 sec
 				
 				//The first two bytes should be 0xabcd
 		          ByteArrayList.list = new ArrayList<Byte>();

 		          //Add header
 		          ByteArrayList.list.add( Byte.valueOf( (byte)0xab ) );
 		          ByteArrayList.list.add( Byte.valueOf( (byte)0xcd ) );
 		          //Add payload length as two bytes
 		          ByteArrayList.list.add( Byte.valueOf( camRet ) );
 		          ByteArrayList.list.add( Byte.valueOf( camReq ) );
 		          //Then one byte for mode
 		          ByteArrayList.list.add( Byte.valueOf( trans_mode ) );
 		          
 		          ByteArrayList.add2( 253 );
 		          
 		          //Channel id
 		          ByteArrayList.add2( 1, channel_number, 1 );
 		          
 		          //Camera id
 		          ByteArrayList.add2( 2, cam_id );
 		          
 		          //Account
 		          ByteArrayList.add2( 14, cd.save_account );
 		          
 		          //Password
 		          ByteArrayList.add2( 15, cd.save_password );

 				  // The all-zero request type here is what tells this request apart from the set
 				  // request, together with the shorter command field that has no mask byte.
 				  ByteArrayList.add2(248, req_get_type,
 						  req_get_type.length);
 				    
 				  // Query command 0x6c for the current log mask
 				 ByteArrayList.add2( 249, new int[]{ 0x0,0x6c,0x0,0}, 4 );
 		          
 		          //Add 0xfe
 		          ByteArrayList.list.add( Byte.valueOf( (byte)0xfe ) );
 		          int list_size = ByteArrayList.list.size();
 		          //Set length after payload created
 		          int length = list_size - 4;
 		          ByteArrayList.list.set( 2, Byte.valueOf( (byte)(length>>8) ) );
 		          ByteArrayList.list.set( 3, Byte.valueOf( (byte)(length&0xff) ) );
 		          
 		          byte[] pkt = ByteArrayList.getByteArray();
 		          
 				InetAddress inetaddr = InetAddress.getByName("127.0.0.1");
 				DatagramPacket packet = new DatagramPacket(pkt, list_size , inetaddr, 6037 );
 				try{
 					sock_6037.send(packet);
 		            byte[] rcv_buf = new byte[1048576];
 		            res = rcv_buf;
 		            DatagramPacket pkt6 = new DatagramPacket(rcv_buf, 1048576);
 					sock_6037.setReceiveBufferSize(1048576);
 					sock_6037.receive(pkt6);
 				}catch (InterruptedIOException ex) {
 					Log.i(_TAG, "b sock.receive timeout!!!");
 		            res = null;    
 				} catch (IOException ie) {
 					Log.e(_TAG, "IOException, ie = " + ie.toString());
 					res = null;
 				} // try
 				
 			} // try
 			catch (SocketException se) 
 			{
 				res = null;
 				Log.e(_TAG, "SocketException = " + se.toString());
 			} // catch
 			catch (UnknownHostException uhe) 
 			{
 				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
 				res = null;
 			} // catch
             return res;
         }

         protected void onPostExecute(byte [] input) 
         {
         	if( input != null ) {
             	if( 0 == parseReply( input )) {
             		
                     // The mask is found by walking fields from byte 6 and stopping at the first
                     // field with key 249. retLocation stays -1 if no 249 field holds a 0x6c byte.
                     int len = input.length;
                     int retLocation = -1;
                     int offset = 6;
                     // This walks the tag-length-value fields from byte 6 and looks for the
                     // 0x6c command id only inside field 249.
                     for (int k = offset; k + 1 < len; ) {
                    	 int key = Utility.toUnsigned(input[k]);
                    	 int fieldLen = Utility.toUnsigned(input[k+1]);
                     	if(249==key)
                     	{
                     		// The search stays inside both the field's declared length and the
                     		// buffer. In a value laid out like the set command,
                     		// 0x0,0x6c,0x0,4,0xff,0xff,0xff,mask, the command id is at index 1 and
                     		// the mask is at index 7.
                     		for (int j = k + 2; j < k + 2 + fieldLen && j < len; ++j) {
                     			if (0x6c == Utility.toUnsigned(input[j])) {
                     				// The mask byte sits six bytes after the command id
                     				retLocation = j + 6;
                     				break;
                     			}
                     		}
                          	// The walk stops at the first 249 field, even if 0x6c was not found in
                          	// it.
                          	break;
                     	}
                     	// Skips the tag byte, the length byte and the value to reach the next key.
                     	k = k + 2 + fieldLen;
                     }
                     if(retLocation!=-1)
                     {
                     	// Toggles are only ever switched on here; with mask 0x89, only system and
                     	// events are checked, and the 0x80 bit has no toggle.
                     	maskValue = Utility.toUnsigned(input[retLocation]);
                     	Log.i(_TAG, "Mask value = "+maskValue);
                     	if(1==(maskValue&1))
                     	{
                     		log_system_btn.setChecked(true);
                     	}
                     	if(2==(maskValue&2))
                     	{
                     		log_record_btn.setChecked(true);
                     	}
                     	if(4==(maskValue&4))
                     	{
                     		log_playpack_btn.setChecked(true);
                     	}
                     	if(8==(maskValue&8))
                     	{
                     		log_events_btn.setChecked(true);
                     	}
                     	if(0x10==(maskValue&0x10))
                     	{
                     		log_device_btn.setChecked(true);
                     	}
                     	if(0x20==(maskValue&0x20))
                     	{
                     		log_room_btn.setChecked(true);
                     	}
                     	if(0x40==(maskValue&0x40))
                     	{
                     		log_scene_btn.setChecked(true);
                     	}

                     	// Set after all setChecked calls, so loading the mask never reveals the
                     	// update button; if no mask byte was found, it stays false.
                     	isInitFinish=true;
                     }                 	
                 	if( custom_dialog != null ) {
                 		try{
	                 		if (custom_dialog.isShowing()) 
	                 			custom_dialog.dismiss();    
                 		}catch(IllegalArgumentException e){
                 			Log.i(_TAG, e.toString());    		
                 		}catch(NullPointerException e){
                 			Log.i(_TAG, e.toString());    		
                 		}catch(BadTokenException e){
                 			Log.i(_TAG, e.toString());    		
                 		}
             		}

             	}
             	else {
                 	if( custom_dialog != null ) {
                 		try{
	                 		if (custom_dialog.isShowing()) 
	                 			custom_dialog.dismiss();
                 		}catch(IllegalArgumentException e){
                 			Log.i(_TAG, e.toString());    		
                 		}catch(NullPointerException e){
                 			Log.i(_TAG, e.toString());    		
                 		}catch(BadTokenException e){
                 			Log.i(_TAG, e.toString());    		
                 		}
                 	}
            		// A rejected get reply leaves nothing to show, so the dialog offers only OK,
            		// which closes the activity.
            		AlertDialogiOSLike builder = new AlertDialogiOSLike(ZwaveLogMask.this);             	
            		builder.setMessage(R.string.get_settings_failed)
            		.setPositiveButton(R.string.ok, 
                			          (dialog, which) -> finish()
            			)
            			.setCancelable(false).create().show();
             	}
         	}
         	else {
             	// A null reply from a timeout or socket error only dismisses the dialog; the
             	// toggles stay unchecked and isInitFinish stays false.
             	if( custom_dialog != null ) {
             		try{
                 		if (custom_dialog.isShowing()) 
                 			custom_dialog.dismiss(); 
             		}catch(IllegalArgumentException e){
             			Log.i(_TAG, e.toString());    		
             		}catch(NullPointerException e){
             			Log.i(_TAG, e.toString());    		
             		}catch(BadTokenException e){
             			Log.i(_TAG, e.toString());    		
             		}
             	}
         	}
         }
 		/**
 		 * Same header checks, field walk and return codes as the set task's parseReply, so a
 		 * change to the reply format must be made in both copies.
 		 */
 		int parseReply( byte[] pkt )
 		{
 			int failedReason = 1;
 			byte modelID = 0;
 			
 			if( (pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd) ) {
 				Log.e(_TAG, String.format( "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1] ));
 				failedReason = -1;
 				return failedReason;
 			}
 			
 			int magicVer = Utility.toUnsigned( pkt[6] );
 			if( 1 != magicVer ) {
 				Log.e(_TAG, String.format( "message format version %d incorrect", pkt[6] ));
 				failedReason = -2;
 				return failedReason;
 			}
 			
 			int streamType = Utility.toUnsigned( pkt[5] );
 			if( 254 != streamType ) {
 				Log.e(_TAG, String.format( "message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254 ));
 				failedReason = -3;
 				return failedReason;
 			}
 			
 			int trasmitLen = (Utility.toUnsigned( pkt[2] ) << 8) + Utility.toUnsigned( pkt[3] );

 			byte responseCode = 1;
 			int tangLength = 0;
             for( int i=0; i<200; ++i ) {
                 Log.i(_TAG, String.format( "data [%d] = 0x%x", i, pkt[i] ));
             }
 			for( int byteVisit = 6; byteVisit<trasmitLen; ) {
 				int tang = Utility.toUnsigned( pkt[byteVisit] );
 				switch( tang ) {
 				
 					case 9: // response code
 					{
 						responseCode = pkt[byteVisit+2];
 					} break;
 					
 					case 10: // failed reason
 					{
 						failedReason = pkt[byteVisit+2];
 					} break;
 	            	case 102:
 	            	{
 	            		tangLength = (Utility.toUnsigned( pkt[byteVisit+2] ) << 8) + Utility.toUnsigned( pkt[byteVisit+3] );
 	            	}break;
 					
 					default:
 					{
 						
 					}
 				}
 				
 				byteVisit = byteVisit + 2 + Utility.toUnsigned( pkt[byteVisit+1] );
 			}
             // As in the set task, a nonzero tag-102 value overrides any error response code and
             // makes this call return 0.
             if(tangLength!=0) responseCode=0;
 			Log.d(_TAG, "Parse done!");
 			if( responseCode == 0 ) {
 				failedReason = 0;
 				Log.i(_TAG, String.format( "Play success! modelID = %d", modelID ));
 			}
 			else {
 				Log.e(_TAG, String.format( "responseCode = %d, failedReason = %d", responseCode, failedReason ));
 			}
 			
 			return failedReason;
 		}		
     }     
}
