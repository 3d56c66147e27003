package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

/**
 * Serves as the click listener for the video-settings and night-mode rows, routing both through
 * onClick below; every other control gets its own anonymous listener in onCreate.
 */
public class VideoSettings extends Activity implements View.OnClickListener {
    private static final String _TAG = "mCamView-VideoSettings";
    /**
     * Id passed to createDialog to build the credential prompt; it is the only case createDialog
     * handles.
     */
    private static final int  Authentication_dialog = 0;
    
    CameraData cd;
    /**
     * Settings last read from, or last accepted by, the camera. Being public static, the object
     * outlives any one instance of this screen and can be reached from other classes without an
     * intent.
     */
    public static VideoSettingsData vsd_get;
    /**
     * Settings to send on save. After a successful fetch it refers to the same object as vsd_get,
     * so a change made through either name, such as the pan/tilt toggle, shows up in both.
     */
    public static VideoSettingsData vsd_set;
    ToggleButton panTiltControl_tb ;
    
    /**
     * Doubles as the dirty flag. It becomes visible when a setting is edited and invisible after a
     * successful save, and leaving the screen while it is visible asks whether to save first.
     */
    Button update_bt;
    Bundle bundle,bundle_return;
    
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Number of extra fetch attempts allowed when the camera answers with a failure reason; a
     * missing reply (timeout or socket error) is not retried.
     */
    int resend_count = 1;
    /**
     * Credentials for the next SetVideoSettingsTask: index 0 is the user name and index 1 the
     * password. They come either from cd.save_account and cd.save_password or from the
     * authentication dialog. After a successful save with cd.save_admin set to 1, they are written
     * back into cd.
     */
    String[] Admin_data = new String[2];
    /**
     * Builds the screen, starts the fetch and wires all controls. If the intent has no extras or
     * no CameraData, it logs and finishes before any listener is set, so the rest of the method
     * can assume cd is non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	 super.onCreate(savedInstanceState);
    	 setContentView(R.layout.video_settings);
         TextView titleView = (TextView) findViewById(R.id.titleView);
         titleView.setText(R.string.conmenu_get_video_settings);
    	 Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
    	 ViewGroup rootView = (ViewGroup) findViewById(R.id.relayout);
         shareData.setFont(rootView, AppUtils.getTypefaceByCustom(this.getAssets()));
          panTiltControl_tb  = (ToggleButton) findViewById(R.id.pantiltcontrol_ToggleButton);
        // Installs a process-wide handler for uncaught exceptions unless
        // SplashScreen.disable_chash_handle is set; it replaces whatever default handler was in
        // place.
        if (!SplashScreen.disable_chash_handle)
        	Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
         bundle = this.getIntent().getExtras();
    	 if (bundle != null)
    	 {
    		 cd = (CameraData)bundle.getSerializable("CameraData");
    		 if (cd != null)
    		 {
    			 // The fetch runs asynchronously: its progress dialog appears while the rest of
    			 // onCreate goes on wiring the views below.
    			 new GetVideoSettingsTask().execute(cd.camId);
    		 }
             else
    		 {
           	   Log.e(_TAG,"Error - CameraData is NULL");
               finish();
               return;
    		 }
    			 
    	 } else
    	 {
       	   Log.e(_TAG,"Error - bundle is NULL");       	 
         finish();
         return;
    	 }
    	 
    	 // Opens RtmpSettings with the current CameraData. The result comes back to
    	 // onActivityResult under request code 5, the same code the other sub-screens use.
    	 RelativeLayout rtmp_but = (RelativeLayout) findViewById(R.id.rtmp_layout);
    	 rtmp_but.setOnClickListener(new View.OnClickListener() {           
             public void onClick(View v) {
            	 Intent intent = new Intent();  

            	 intent.setClass(VideoSettings.this, RtmpSettings.class);
            	 Bundle b = new Bundle();
            	 b.putSerializable("CameraData", cd);
 		    	 intent.putExtras(b);
         	     startActivityForResult(intent,5);  
         		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
          	 }
         });
    	 // Cancel leaves the screen, but when update_bt is visible it first asks whether to save.
    	 // update_bt is only read when the button is clicked, and by then the assignment further
    	 // down in onCreate has run.
    	 Button B_cancel = (Button)findViewById(R.id.cancel_videoSettings);
    	 B_cancel.setSelected(true);
         B_cancel.setOnClickListener(new View.OnClickListener() {           
             public void onClick(View v) {
            	 // unsaved changes: ask before leaving
            	 if(update_bt.getVisibility() == View.VISIBLE)
            	 {
    			new AlertCustomDialog(VideoSettings.this)
    	    	.setMessage(R.string.do_you_want_save)
    	    	.setPositiveButton(R.string.yes ,new AlertCustomDialog. positiveClick(){
    				public void onClick(DialogInterface dialog, int which) 
    				{
    					// Saved credentials are reused only when save_admin is 1 and save_account
    					// is non-null and non-empty; in every other case the user is prompted.
    					// Choosing yes does not finish the screen here.
    					if( 1 == cd.save_admin)
    					{
    						if((cd.save_account !=null)&&(cd.save_account.equals("")==false))
    	    	    		{
    	    	    			Admin_data[0] = cd.save_account;
    	    	    			Admin_data[1] = cd.save_password;
    	    	                if(cd!=null)
    	    	                    new SetVideoSettingsTask().execute(cd.camId);
    						else
    							Log.e(_TAG,"Error - CameraData is NULL");
    	    	    		}
        					else
        						createDialog(Authentication_dialog).show();
    					}
    					else
    					{
							createDialog(Authentication_dialog).show();
    					}
    				}
    		    }).setNegativeButton(R.string.no ,new AlertCustomDialog. negativeClick(){
    				public void onClick(DialogInterface dialog, int which)
    				{   
    					// Declining the save hands the current cd back to the caller as RESULT_OK.
    					// That cd may already have been replaced by one returned from a
    					// sub-screen.
    					bundle_return = new Bundle();
    			    	bundle_return.putSerializable("CameraData", cd);
    	    		    Intent mIntent = new Intent();
    	    		    mIntent.putExtras(bundle_return);            		    
    	    		    // 設置結果，並傳回前一個 Activity
    	    		    setResult(RESULT_OK, mIntent);
    	    		    finish();
    		    	}   			
    		    }).setCancelable(false).create().show();
            	}
    			else
    			{
    				bundle_return = new Bundle();
        	    	bundle_return.putSerializable("CameraData", cd);
        		    Intent mIntent = new Intent();
        		    mIntent.putExtras(bundle_return);            		    
        		    // 設置結果，並傳回前一個 Activity
        		    setResult(RESULT_OK, mIntent);
        		    finish();
    			}
         	}
         });

         // Night mode stays visible when cd.support_night_mode is already 1, or when the model id
         // is one of those listed. In the second case the flag is set to 1 on cd, so later code
         // and the returned CameraData see it. Any other model hides the row and, if present, its
         // divider View01.
         RelativeLayout NightModelayout =(RelativeLayout) findViewById(R.id.relativeLayout5);
         View view01 = findViewById(R.id.View01);
         if (cd.support_night_mode != 1) //Check support night mode.
         	if(cd.model_id == 14 ||cd.model_id == 13 ||cd.model_id == 4 ||
         	   cd.model_id == 3 ||cd.model_id == 23 ||cd.model_id == 24 ||
         	   cd.model_id == 131 ||cd.model_id == 133 ||cd.model_id == 151 ||
         	   cd.model_id == 152 ||cd.model_id == 132 ||cd.model_id == 141 ||
         	   cd.model_id == 142 ||cd.model_id == 111 ||cd.model_id == 112 ||
         	   cd.model_id == 113 ||cd.model_id == 121 ||cd.model_id == 110 ||
         	   cd.model_id == 201 ||cd.model_id == 122 ||cd.model_id == 202 ||
         	   cd.model_id == 210 ||cd.model_id == 209 ||cd.model_id == 214 ||
         	   cd.model_id == 212 ||cd.model_id == 213 ||cd.model_id == 62)
         	{
         		cd.support_night_mode=1;
         		Log.i(_TAG,"support Night Mode !");
         	}
         	else
         	{
         		NightModelayout.setVisibility(View.GONE);
         		if (view01 !=null)
         		{
         			view01.setVisibility(View.GONE);
         		}
         	}   	
         {
             // This brace block runs for every model: both rows are wired to this class's onClick
             // even when the night-mode row has been hidden.
             TextView B_videoSettings = (TextView) findViewById(R.id.video_videoSettings);
             B_videoSettings.setSelected(true);
             B_videoSettings.setOnClickListener(this);
             TextView B_nightMode = (TextView) findViewById(R.id.control_nightMode);
             B_nightMode.setSelected(true);
             B_nightMode.setOnClickListener(this);
         }
         RelativeLayout layout_pantilt = (RelativeLayout) findViewById(R.id.RelativeLayout_pantiltcontrol);
         View view_pantilt = (View)findViewById(R.id.view0001);
         // Only the listed model ids keep the pan/tilt row. For other models the row and its
         // divider are hidden and the toggle gets no listener, so remoteMotorControllable is never
         // changed from this screen.
         if ( 6 == cd.model_id	|| 5 == cd.model_id ||
				 7 == cd.model_id || 26 == cd.model_id ||
				 25 == cd.model_id ||
				 131 == cd.model_id ||
				 133 == cd.model_id ||
				 135 == cd.model_id ||
				 136 == cd.model_id ||
				 132 == cd.model_id ||
				 151 == cd.model_id ||
				 152 == cd.model_id){	//Check support pan/tilt.
         	panTiltControl_tb.setOnClickListener(new View.OnClickListener() {           
                public void onClick(View v) {
                	// Any tap counts as an edit, even one that ends on the value originally read.
                	update_bt.setVisibility(View.VISIBLE);
               	if(panTiltControl_tb.isChecked()){
               		panTiltControl_tb.setChecked(true);
               		// The toggle's new checked state is copied into vsd_set as 1 or 0. setChecked
               		// repeats the state the tap already produced, so the visible state stays as it
               		// is.
               		VideoSettings.vsd_set.remoteMotorControllable = 1;
               	}else{
               		panTiltControl_tb.setChecked(false);
               		VideoSettings.vsd_set.remoteMotorControllable = 0;
               	}
         	 }
            });        
         }else{
	         //if not support don't show this feature
	         layout_pantilt.setVisibility(View.GONE);
	         view_pantilt.setVisibility(View.GONE);
         }
         // Update sends the settings. With save_admin 1 and a stored non-empty account it sends at
         // once with the stored credentials; otherwise it opens the credential prompt, whose OK
         // button starts the send.
         update_bt = (Button)findViewById(R.id.update_videoSettings);
         update_bt.setOnClickListener(new View.OnClickListener() {           
             public void onClick(View v) {
            	 if( 1 == cd.save_admin)
            	 {
            		if((cd.save_account == null)||(cd.save_account.equals("")))           				
            			createDialog(Authentication_dialog).show();
 					else
 					{
 						Admin_data[0] = cd.save_account;
 						Admin_data[1] = cd.save_password; 						
      	                if(cd!=null)
      	                    new SetVideoSettingsTask().execute(cd.camId);
 					else
 						Log.e(_TAG,"Error - CameraData is NULL");
 					}
            	  }
 				else
 				{
 					createDialog(Authentication_dialog).show();
 				}
         	 }
         });
    }
    
    /**
     * Builds the dialog for the given id but does not show it; callers call show() on the result.
     * For Authentication_dialog it inflates fresh user name and password fields each time, so
     * earlier input is not kept between prompts.
     */
    private AlertCustomDialog createDialog(int id) 
	{
		
		switch (id) {
		
		case Authentication_dialog:
		{
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate( R.layout.authentication_dialog, null);
			final EditText B_username = (EditText) textEntryView.findViewById(R.id.username_edit);
			final EditText B_password = (EditText) textEntryView.findViewById(R.id.password_edit);
			
			return new AlertCustomDialog(this)
		    .setTitle(R.string.authentication)
		    .setView(textEntryView)
		    .setCancelable(false)
		    .setPositiveButton(R.string.ok ,new AlertCustomDialog. positiveClick(){
				public void onClick(DialogInterface dialog, int which) 
				{
    				// Each typed value is turned into bytes with the platform default charset and
    				// passed through AESUtils.encryptDecryptString. The resulting strings are what
    				// the set packet carries in its user name and password records.
    				Admin_data[0]  =AESUtils.encryptDecryptString(B_username.getText().toString().getBytes());        				
    				Admin_data[1]  =AESUtils.encryptDecryptString(B_password.getText().toString().getBytes());
    				if(cd!=null)
    				{
    					// A null or empty result for the user name does not send. Instead an error
    					// message is shown, and its OK button opens a fresh prompt, so the user
    					// loops until a name is given or the prompt is cancelled.
    					if((Admin_data[0] !=null)&&(Admin_data[0].equals("") == false))
                    		new SetVideoSettingsTask().execute(cd.camId);
    					else
    					{
	    					new MsgDialog(VideoSettings.this, R.string.error, R.string.authnotnull, false, R.string.ok, 
	    							new AlertCustomDialog.positiveClick() 
	    							{
	    									public void onClick(DialogInterface dialog, int which)
	    									{
	    					        	   	createDialog(Authentication_dialog).show();
	    									}   
	    							}).Show();
    					}
    				}
    				else
    					Log.e(_TAG,"Error - CameraData is NULL");
				}
		    })
		    .setNegativeButton(R.string.cancel ,new AlertCustomDialog. negativeClick()
		    {
				// Cancelling the prompt does nothing, so the screen stays open with the unsaved
				// edits and update_bt still visible.
				public void onClick(DialogInterface dialog, int which)
				{   
					
		    	}   			
		    }).create();
		}
		}
		// Reached for any id other than Authentication_dialog; a caller that calls show() on the
		// result needs to pass a handled id.
		return null;
	}
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Uses the same save prompt as the cancel button with one difference: answering no
        // finishes without calling setResult, so the caller gets whatever result was set earlier,
        // if any. With no unsaved edits it returns the current cd as RESULT_OK, like the cancel
        // button.
        if((update_bt != null)&&(update_bt.getVisibility() == View.VISIBLE))
        {
			new AlertCustomDialog(VideoSettings.this)
	    	.setMessage(R.string.do_you_want_save)
	    	.setPositiveButton(R.string.yes ,new AlertCustomDialog. positiveClick(){
				public void onClick(DialogInterface dialog, int which) 
				{
					if( 1 == cd.save_admin)
					{
						if((cd.save_account !=null)&&(cd.save_account.equals("")==false))
	    	    		{
	    	    			Admin_data[0] = cd.save_account;
	    	    			Admin_data[1] = cd.save_password;
	    	                if(cd!=null)
	    	                    new SetVideoSettingsTask().execute(cd.camId);
	    					else
	    						Log.e(_TAG,"Error - CameraData is NULL");
	    	    		}
    					else
    						createDialog(Authentication_dialog).show();
					}
					else
					{
						createDialog(Authentication_dialog).show();
					}
				}
		    }).setNegativeButton(R.string.no ,new AlertCustomDialog. negativeClick(){
				public void onClick(DialogInterface dialog, int which)
				{   
						finish();
			    }   			
		    }).setCancelable(false).create().show();
        }
		else
		{
			bundle_return = new Bundle();
	    	bundle_return.putSerializable("CameraData", cd);
		    Intent mIntent = new Intent();
		    mIntent.putExtras(bundle_return);            		    
		    // 設置結果，並傳回前一個 Activity
		    setResult(RESULT_OK, mIntent);
		    finish();
		}
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);

    } 
   
    /**
     * Handles the two rows wired in onCreate and again in GetVideoSettingsTask.onPostExecute. Both
     * open a child screen under request code 5 with a slide-left animation. Only the video screen
     * also receives vsd_get, and onActivityResult reads back only CameraData, never
     * VideoSettingsData.
     */
    public void onClick(View v) {
	    	switch (v.getId()){
	    		case R.id.video_videoSettings:
	    		{
	    			Log.e(_TAG, "vsd model id = " + vsd_get.modelId);
	    			Intent intent2 = new Intent();		        	
		        	intent2.setClass(VideoSettings.this, VideoSettingsVideo.class);
		        	Bundle bundle = new Bundle();
		        	bundle.putSerializable("CameraData", cd);
		        	bundle.putSerializable("VideoSettingsData", vsd_get);
			    	intent2.putExtras(bundle);
		    	    startActivityForResult(intent2,5);       	     
			    	overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		        }
	    			break;
	    			
	    		case R.id.control_nightMode:
	    		{
		        	   Intent intent2 = new Intent();		        	
		        	   intent2.setClass(VideoSettings.this, VideoSettingsNightModeControl.class);
		        	   Bundle bundle = new Bundle();
		        	   bundle.putSerializable("CameraData", cd);
		        	   intent2.putExtras(bundle);
		        	   startActivityForResult(intent2,5);        	     
		        	   overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		        }
			        break;
	        }
    	
    }
	
    /**
     * Every child screen is started with request code 5. On RESULT_OK the returned CameraData
     * replaces cd, so later sends and the CameraData handed back to the caller use the child's
     * version. Other results leave cd unchanged.
     */
    protected void onActivityResult(int requestCode,int resultCode,Intent data) 
    {        
    	if(requestCode == 5)
        	if (RESULT_OK == resultCode)
        	{
        		cd = (CameraData) data.getExtras().getSerializable("CameraData");  
        	}
    }

    /**
     * Fetches the current settings for one camera id. onPreExecute shows a progress dialog, and
     * doInBackground does one UDP request and reply on a worker thread. onPostExecute then checks
     * the reply on the UI thread and either fills vsd_get or reports an error.
     */
    private class GetVideoSettingsTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog = CustomProgressDialog.customProgressDialog.createDialog(VideoSettings.this);
        /**
         * Set on the UI thread when back is pressed during the fetch. onPostExecute checks it, so
         * a reply that arrives after the screen has finished does nothing.
         */
        boolean cancelled = false ;

        @Override
        protected void onPreExecute(){
        	dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
    			     @Override
    			     public boolean onKey(DialogInterface arg0, int keyCode,
    			    		      KeyEvent event) {
    			    	  // Only the first back event of a press (repeat count 0) is handled. It
    			    	  // dismisses the dialog and finishes the whole screen, not just the task,
    			    	  // while the background request keeps running until it returns or times
    			    	  // out.
    			    	  if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    			    	  {		    		        	   
    			    		  cancelled = true ;
    			    		  arg0.dismiss();
    			    		  finish();
    			    		  return true;
    			    	  }
    			    	  else
    			    		  return false;
    			     }
    		       });
            dialog.show();
        }

        /**
         * Returns the raw reply buffer, or null when sending fails, no reply arrives within the
         * timeout, or the socket cannot be opened; the caller treats null as a failed fetch.
         */
        @Override
        protected byte[] doInBackground(String... params) {

            String camId = params[0];
            // Both tasks send to this port on the loopback address.
            int camPort = 6037;
                byte []pktData = new byte[25];
            byte[] received = null;

            DatagramSocket sock_udp = null;            

            try {
                sock_udp = new DatagramSocket();

                // receive() blocks for at most 20000 ms. When that time runs out it throws a
                // subclass of InterruptedIOException, caught below, which leaves received null.
                sock_udp.setSoTimeout(20000);
                // The camera id must encode to at least 9 UTF-8 bytes, because bytes 0 to 8 are
                // copied into the packet by index; any further bytes are dropped.
                byte[] camId_Array = EncodingUtils.getBytes(camId, "UTF-8");
                // Request layout: a 6-byte header (magic, 2-byte length, version, message type
                // 11), then tag/length/value records, then the end byte 0xfe. The length field
                // counts the bytes after magic and length: 25 bytes in total minus those 4 gives
                // 21.
                byte[] pktData1 = {
                    (byte)0xab, (byte)0xcd, // magic
                    0, 21, // unsigned length
                    1, // version
                    11, // message type
                    1, 1, 1,
                    2, 10, camId_Array[0], camId_Array[1], camId_Array[2], // camera id (9 bytes + terminator)
                    camId_Array[3], camId_Array[4], camId_Array[5], camId_Array[6], camId_Array[7], camId_Array[8], 0,
                    3, 1, 0,
                    (byte)0xfe // end word
                };
                // The literal is exactly 25 bytes, so the copy fills all of pktData with no
                // trailing zeros.
                System.arraycopy(pktData1, 0, pktData, 0, pktData1.length);
                
                InetAddress IPAddress = null;
                try {
                    // The request goes to the loopback address, so whatever answers must be
                    // listening on this device.
                    IPAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dp = new DatagramPacket(pktData, pktData.length, IPAddress, camPort ) ;

                    sock_udp.send(dp);

                    // One datagram of up to 1514 bytes is read; DatagramSocket truncates a longer
                    // datagram to this buffer size.
                    byte[] message = new byte[1514];
                    DatagramPacket p = new DatagramPacket(message, message.length);
                    sock_udp.receive(p);

                    // getData returns the whole 1514-byte buffer, not just the bytes received.
                    // parseReply relies on the length field inside the packet to know where the
                    // records end.
                    received = p.getData();
                } catch (InterruptedIOException ie) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                } catch ( UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                } finally {
                    // The inner finally always closes the socket and sets it to null. The outer
                    // finally therefore only has work when an exception is thrown before this try
                    // is entered, such as from setSoTimeout or while building the packet.
                    sock_udp.close();
                    sock_udp = null;
                }
                    
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
            	if (sock_udp != null) {
                    sock_udp.close();
                    sock_udp = null;
                }
            }

            return received;

        }   

        /**
         * Runs on the UI thread. It does nothing if back cancelled the fetch or the progress
         * dialog is no longer showing. Otherwise it dismisses the dialog, then either rejects the
         * reply with an error that closes the screen or parses it into vsd_get.
         */
        protected void onPostExecute(byte[] pkt) 
        {
        	if (cancelled) 
        		return;
        	if(dialog.isShowing())
        	{
        		dialog.dismiss();
        	   // A null reply means a timeout or socket error. This path shows the error directly
        	   // and does not use resend_count.
        	   if(pkt == null)
        	   {
        		   new MsgDialog(VideoSettings.this, R.string.error, R.string.getsettings_get_video_settings_failed, false, R.string.ok, 
	    						new AlertCustomDialog.positiveClick() {
	    							public void onClick(DialogInterface dialog, int which) {
	    								finish();
	    							}   			
	    					    }
        		   	).Show();
        	   }
        	   else
        	   {
                TextView videoSettings_tv = (TextView) findViewById(R.id.video_videoSettings); 
                	videoSettings_tv.setOnClickListener(VideoSettings.this);                     
                TextView nightMode_tv = (TextView) findViewById(R.id.control_nightMode);                
                nightMode_tv.setOnClickListener(VideoSettings.this);
        	   
                // 0 means the camera accepted the request and a negative value means the header
                // was malformed. A positive value is the camera's failure reason, which is 1 when
                // the reply carried none.
                int failed_reason = parseReply(pkt);
                if (failed_reason == 0) {
                    vsd_get = new VideoSettingsData();
                    vsd_get.Parse(pkt);
                    // This assigns a reference, not a copy: vsd_set and vsd_get are the same
                    // object until a later fetch or save reassigns one of them.
                    vsd_set = vsd_get;
                    if(vsd_get.remoteMotorControllable == 0)
                   	 panTiltControl_tb.setChecked(false);
                    else
                   	 panTiltControl_tb.setChecked(true);
                } else {
                    int errMsg;
                    // Reason 4 maps to the set-failure message. Every other non-zero value,
                    // including the negative header errors, maps to the get-failure message.
                    if (failed_reason == 4)
                        errMsg = R.string.setsettings_set_video_settings_failed;
                    else
                        errMsg = R.string.getsettings_get_video_settings_failed;
                    Log.e(_TAG, "Faield reason = " + failed_reason +". errId = " +  errMsg);
                    MsgDialog errDialog = new MsgDialog(VideoSettings.this, R.string.error, errMsg, false, R.string.ok, 
                				new AlertCustomDialog.positiveClick() {
                					public void onClick(DialogInterface dialog, int which) {
                							finish();
                					}   
                				}
        		   		);
                    // retry once before reporting the error
                    if(resend_count > 0)
                    {
                    	new GetVideoSettingsTask().execute(cd.camId);
                    	resend_count--;
                    }
                    else
                    	errDialog.Show();
                }
        	 }  
    	   } 
        }
        
        /**
         * Checks the reply header and walks its records. It returns 0 on success and -1, -2 or -3
         * for a bad magic, version or message type (the reply must carry type 12); otherwise it
         * returns the camera's failure reason. Only the header check uses fixed offsets;
         * everything after it follows the packet's own length bytes.
         */
        int parseReply(byte []pktData) {

            if (pktData[0] == (byte)0xab && pktData[1] == (byte)0xcd) {
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                            pktData[0], pktData[1]));
                return -1;
            }

            if (1 != pktData[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect",
                            pktData[4]));
                return -2;
            }

            if (12 != pktData[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)",
                            pktData[5], 4));
                return -3;
            }



            // parse tag/len/value
            int length = ((pktData[2] & 0xff) << 8) + (pktData[3] & 0xff);
            // The length field is big-endian and is read with & 0xff so that bytes above 0x7f stay
            // positive: bytes 0x01 and 0x2c give 300. The loop compares the absolute index against
            // this value and stops before any record that starts at or beyond it.
            int curTag = 0;
            int curLen = 0;
            // Records start right after the 6-byte header. Each record is one tag byte, one
            // unsigned length byte, then that many value bytes.
            int curIdx = 6; // skip head

            int responseCode = 1;
            int modelId = 0;
            int failedReason = 1;

            while (curIdx < length) {
                curTag = pktData[curIdx++];
                // The length is made unsigned so that values 128 to 255 move the index forward
                // rather than backwards.
                curLen = Utility.toUnsigned(pktData[curIdx++]);

                switch (curTag) {
                    case 1:
                        break;

                    case 9: // response code
                        // For the three known tags only the first value byte is read, and it is
                        // sign-extended, so a byte 0xff becomes -1. A tag 9 record with value 0 is
                        // what marks success.
                        responseCode = (int)(pktData[curIdx]);
                        break;

                    case 10: // failed reason
                        failedReason = (int)(pktData[curIdx]);
                        break;

                    case 40: // model id
                    	modelId = (int)(pktData[curIdx]);
                        break;

                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", pktData[curIdx-2]));
                        break;
                }

                // Every record, known or unknown, is skipped by its declared length, so unknown
                // tags are logged and stepped over without stopping the walk. Example: tag 9,
                // length 1 and value 0 at index 6 move curIdx to 9.
                curIdx += curLen;
            }

            Log.d(_TAG, "Parse done!");

            // If no tag 9 record arrives, responseCode stays 1 and the result is failedReason,
            // which in turn stays 1 without a tag 10 record.
            if (0 == responseCode) {
                Log.i(_TAG, String.format("Play success! modelID = %d",
                            modelId));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                            responseCode, failedReason));
                return failedReason;
            }

        }
    }
    /**
     * Sends vsd_set together with the credentials in Admin_data for one camera id and handles the
     * reply. Its dialog and back-key handling match GetVideoSettingsTask. On success onPostExecute
     * hides update_bt and makes vsd_get the sent object; with save_admin 1 it also stores the
     * credentials in cd.
     */
    private class SetVideoSettingsTask extends AsyncTask<String, Void, byte[]> {
       private final CustomProgressDialog dialog = CustomProgressDialog.customProgressDialog.createDialog(VideoSettings.this);
       boolean cancelled = false ;
        @Override
        protected void onPreExecute(){
        	dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
    			     @Override
    			     public boolean onKey(DialogInterface arg0, int keyCode,
    			    		      KeyEvent event) {
    			    	  // As in the fetch task, the first back press dismisses the dialog and
    			    	  // finishes the screen. The cancelled flag then makes onPostExecute
    			    	  // return without touching the views.
    			    	  if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    			    	  {		    		        	   
    			    		  Log.d("xxxx", "recvd keycode_back, ignore it!");
    			    		  cancelled = true ;
    			    		  arg0.dismiss();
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
        protected byte[] doInBackground(String... params) {
        		byte [] pktData ;        
        		String camId = params[0];
                 byte[] received = null;
                 InetAddress IPAddress = null;
                 DatagramSocket sock_udp = null;            

                 try {
                     sock_udp = new DatagramSocket();

                     sock_udp.setSoTimeout(20000);
                 
                	// Admin_data must hold non-null strings here. Lengths are counted in UTF-8
                	// bytes, not characters, because those bytes are what goes into the packet.
                	int adminUserNameLength = EncodingUtils.getBytes(Admin_data[0], "UTF-8").length;
                	int adminPassWordLength = EncodingUtils.getBytes(Admin_data[1], "UTF-8").length;

                	byte[] camId_Array = EncodingUtils.getBytes(camId, "UTF-8");
                	// The 93 bytes cover everything except the two credential values: the 6-byte
                	// header, 3 bytes for the 1,1,1 record, 12 for the camera id, and 3 each
                	// around the user name and password text. Resolution X and Y take 4 each, the
                	// 19 one-byte records take 3 each, and the end byte takes 1. A 5-byte name and
                	// an 8-byte password give 106 bytes, and the array is filled exactly to its
                	// end.
                	pktData = new byte[adminUserNameLength+adminPassWordLength+93];
                	int index_temp = 0;
                	pktData[index_temp++] = (byte)0xAB; 
    		        pktData[index_temp++] = (byte)0xCD;   // Magic id ( 2B)
                    pktData[index_temp++] = (byte)(0); 
                    // The high length byte is always 0 and the low byte is the total size minus 4,
                    // cast to a byte: 106 bytes gives 102.
                    pktData[index_temp++] = (byte)((int)pktData.length - 4);	//messageLength (2B) 
                    pktData[index_temp++] = (byte)(1);   // Version ( 1B) 
                    pktData[index_temp++] = (byte)(13);  // Message type( 1B)  
                    
                    pktData[index_temp++] = 1;	            
                    pktData[index_temp++] = 1;
                    pktData[index_temp++] = 1;
                    
                    pktData[index_temp++] = 2;	// camera id tag
                    pktData[index_temp++] = 10;	// camera id size
                 
                   	// Only the first 9 bytes of the id are sent, then a 0 terminator, which
                   	// matches the declared record size of 10.
                   	for (int j=0; j<9; j++) {
                   		pktData[index_temp++] = camId_Array[j];
                   	}
                   	pktData[index_temp++] = 0;

                   	pktData[index_temp++] = 14;	// admin user name
                    // The record length covers the text plus its 0 terminator, so a 5-byte name is
                    // sent as tag 14 with length 6. The length is stored in a single byte.
                    pktData[index_temp++] = (byte)(adminUserNameLength + 1);	 

                    byte[] bytesName = EncodingUtils.getBytes(Admin_data[0], "UTF-8");

                    for (int i=0; i<adminUserNameLength; i++) {
                        pktData[index_temp++] = bytesName[i];
                    }	 
                    pktData[index_temp++] = 0; 	 

                    pktData[index_temp++] = 15;	// admin password
                    pktData[index_temp++] = (byte)(adminPassWordLength + 1);	          	               
                  	byte[] bytesPw = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                  	
                    for (int j=0; j<adminPassWordLength; j++) {
                    	pktData[index_temp++] = bytesPw[j];
                    }
                    pktData[index_temp++] = 0; 

                	// toByteArray returns 4 big-endian bytes, and only indices 2 and 3, the low 16
                	// bits, are sent. Example: 1280 is 0x00000500 and is sent as 0x05, 0x00.
                	byte[] bytesResolutionX = toByteArray(vsd_set.resolutionX);
                	pktData[index_temp++] = 4;	// resolution X
                	pktData[index_temp++] = 2;	

                   	  for (int m=2; m<4; m++) {
                          pktData[index_temp++] = bytesResolutionX[m];
                      }

                   	byte[] bytesResolutionY = toByteArray(vsd_set.resolutionY);
                	pktData[index_temp++] = 5;	// resolution Y
                	pktData[index_temp++] = 2;	
                	  for (int m=2; m<4; m++) {
                          pktData[index_temp++] = bytesResolutionY[m];
                      } 

                	pktData[index_temp++] = 7;	// frame rate
                	pktData[index_temp++] = 1;
                	// Each remaining setting is one record made of a tag, length 1 and a single
                	// value byte. The cast narrows the int, so only its low 8 bits are sent.
                	pktData[index_temp++] = (byte)(vsd_set.frameRate);          	               
                	pktData[index_temp++] = 6;	// bitrate index
                	pktData[index_temp++] = 1;
                	pktData[index_temp++] = (byte)(vsd_set.bitrateIndex);
                	pktData[index_temp++] = 19;	// auto select
                	pktData[index_temp++] = 1;
                	pktData[index_temp++] = (byte)(vsd_set.autoSelect);

                	pktData[index_temp++] = 22;	// indoor mode
                	pktData[index_temp++] = 1;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.indoorMode);

                	pktData[index_temp++] = 23;	// light frequency
                	pktData[index_temp++] = 1; 
                	pktData[index_temp++] = (byte)(vsd_set.lightFrequency);

                	pktData[index_temp++] = 24;	// led mode
                	pktData[index_temp++] = 1; 
                	pktData[index_temp++] = (byte)(vsd_set.ledMode);

                	pktData[index_temp++] = 25;	// brightness
                	pktData[index_temp++] = 1 ;
                    pktData[index_temp++] = (byte)(vsd_set.brightness);
                    pktData[index_temp++] = 36;	// motion sensitivity
                	pktData[index_temp++] = 1 ;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.motionSensitivity);
                	pktData[index_temp++] = 37;	// time on video
                	pktData[index_temp++] = 1 ;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.timeOnVideo);
                	
                	pktData[index_temp++] = 43;	// remote motor controllable
                	pktData[index_temp++] = 1 ;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.remoteMotorControllable);
                	
                	pktData[index_temp++] = 52;	// preference supported
                	pktData[index_temp++] = 1 ;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.preferenceSupported);
                	
                	pktData[index_temp++] = 53;	// preference
                	pktData[index_temp++] = 1 ;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.preference);
                	
                	pktData[index_temp++] = 61;	// image flip supported
                	pktData[index_temp++] = 1 ;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.imageFlipSupported);

                	pktData[index_temp++] = 62;	// image flip
                	pktData[index_temp++] = 1 ;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.imageFlip);
                	pktData[index_temp++] = 63;	// low light sensitivity supported
                	pktData[index_temp++] = 1 ;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.lowLightSensitivitySupported);

                	pktData[index_temp++] = 64;	// low light sensitivity
                	pktData[index_temp++] = 1 ;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.lowLightSensitivity);

                	pktData[index_temp++] = 65;	// video color
                	pktData[index_temp++] = 1 ;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.videoColor);	                        	  

                	pktData[index_temp++] = 86;	// sharpness supported
                	pktData[index_temp++] = 1 ;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.sharpnessSupported);
                	
                	pktData[index_temp++] = 87;	// sharpness
                	pktData[index_temp++] = 1 ;                  	          	               
                	pktData[index_temp++] = (byte)(vsd_set.sharpness);

                	// The end byte lands in the last slot of the array. Adding or removing a
                	// record here therefore also means changing the size formula.
                	pktData[index_temp++] = (byte)0xfe;	// end word
                    try {
                        
	 	            // Same loopback address and port as the fetch; the timeout and reply handling
	 	            // match GetVideoSettingsTask.doInBackground.
	 	            IPAddress =  InetAddress.getByName("127.0.0.1");
	 	            DatagramPacket dp = new DatagramPacket(pktData, pktData.length, IPAddress, 6037 ) ;	            			

                        sock_udp.send(dp);
	
                    byte[] message = new byte[1514];
                    DatagramPacket p = new DatagramPacket(message, message.length);
                    sock_udp.receive(p);
                    received = p.getData();
                } catch (InterruptedIOException ie) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                } catch ( UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                } 
                catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                } finally {
                    sock_udp.close();
                    sock_udp = null;
                }
                    
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
            	if (sock_udp != null) {
                    sock_udp.close();
                    sock_udp = null;
                }
            }

            return received;

        }   

        /**
         * Runs on the UI thread unless back has already cancelled the task. Unlike the fetch, it
         * handles the reply whether or not the progress dialog is still showing.
         */
        protected void onPostExecute(byte[] pkt) 
        {
        	if (cancelled) 
        		return;
        	   // A null reply (timeout or socket error) shows the set-failure message. Its OK
        	   // button finishes the screen, and the edits are lost.
        	   if(pkt == null)
        	   {
        		   if(dialog.isShowing())
        	        {
        	        		dialog.dismiss();     		   
        	        }
        		   new MsgDialog(VideoSettings.this, R.string.error, R.string.setsettings_set_video_settings_failed, false, R.string.ok, 
        		   		new AlertCustomDialog.positiveClick() {
        		   			public void onClick(DialogInterface dialog, int which) {
        		   				finish();
        		   			}   			
        		   	    }
        		   ).Show();
        	   }
        	   else
        	   {
  
        	        // This parseReply expects message type 14. On success with save_admin 1 it
        	        // also writes cd to storage, before the steps below run.
        	        int failed_reason = parseReply(pkt);
        	        if (failed_reason == 0) 
        	        {
        	            // The sent object becomes the current settings. Hiding update_bt means
        	            // leaving the screen no longer asks to save.
        	            vsd_get = vsd_set;
        	            update_bt.setVisibility(View.INVISIBLE);
        	            // Only with save_admin 1 are the credentials just used stored in cd, saved
        	            // with updateCamera2DB and returned as the activity result. The screen
        	            // stays open either way.
        	            if( 1 == cd.save_admin)
        	            {
        	                cd.save_account = Admin_data[0];
        	                cd.save_password = Admin_data[1]; 
        		            shareData.updateCamera2DB(cd.camId, cd);
        	                bundle_return = new Bundle();
        	    	        bundle_return.putSerializable("CameraData", cd);
        	        		Intent mIntent = new Intent();
        	        		mIntent.putExtras(bundle_return); 
        	        		// 設置結果，並傳回前一個 Activity
        	        		setResult(RESULT_OK, mIntent);            		    
        	            }
        	            // On success the progress dialog stays up for 5000 ms before the posted
        	            // runnable closes it. The runnable checks isShowing again because the
        	            // dialog may already have been dismissed by then.
        	            if(dialog.isShowing())
        	            {
        	            	// keep the progress dialog up for a while before closing it
        	            	new Handler().postDelayed(new Runnable()
        	            	{ @Override
        	            		public void run()
        	            		{
        	            			if(dialog.isShowing())
        	            				dialog.dismiss();
        	            		}},5000); 
        	            }
        	            else
        	                return ;
        	        } else {
        	            if(dialog.isShowing())
        	        	{
        	        		dialog.dismiss();     		   
        	        	}
        	        	int errId;
        	        	
        	               // Reason 5 reuses the get-failure text and 26 means the user name was
        	               // rejected. Every other value, including the negative header errors,
        	               // gets the set-failure text.
        	               switch (failed_reason) {
                               case 5:
                                   errId = R.string.getsettings_get_video_settings_failed;
                                   break;
                               case 26:
                                   errId = R.string.usernameerror;
                                   break;
                               default:
                                   errId = R.string.setsettings_set_video_settings_failed;
                                   break;
        	               }	

        	        	Log.e(_TAG, "Faield reason = " + failed_reason +". errId = " +  errId);
        	        	
        	       	    // For reason 26 the OK button reopens the credential prompt so the user
        	       	    // can try again. Any other failure finishes the screen and discards
        	       	    // unsaved edits.
        	       	    if (failed_reason == 26) 
        	       	    {
        	                new MsgDialog(VideoSettings.this, R.string.error, errId, false, R.string.ok, 
        	                		new AlertCustomDialog.positiveClick() {
        	                			public void onClick(DialogInterface dialog, int which) {
        			                        createDialog(Authentication_dialog).show();
        			                	}   			
        	                		}
        	                 ).Show();
        	       	    } else {
            	           new MsgDialog(VideoSettings.this, R.string.error, errId, false, R.string.ok, 
                   	               			new AlertCustomDialog.positiveClick() {
                   	               				public void onClick(DialogInterface dialog, int which) {
                   			                        finish();
                   			                	}   			
                   	               		    }
                   	               	).Show();
        	       	    }

        	        }
        	   }
        }

        /**
         * Uses the same header check and record walk as GetVideoSettingsTask.parseReply, but the
         * reply must carry message type 14 and success has a side effect on cd.
         */
        int parseReply(byte []pktData) {

            if (pktData[0] == (byte)0xab && pktData[1] == (byte)0xcd) {
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                            pktData[0], pktData[1]));
                return -1;
            }

            if (1 != pktData[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect",
                            pktData[4]));
                return -2;
            }

            if (14 != pktData[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)",
                            pktData[5], 4));
                return -3;
            }



            // parse tag/len/value
            int length = ((pktData[2] & 0xff) << 8) + (pktData[3] & 0xff);
            int curTag = 0;
            int curLen = 0;
            int curIdx = 6; // skip head

            int responseCode = 1;
            int modelId = 0;
            int failedReason = 1;

            while (curIdx < length) {
                curTag = pktData[curIdx++];
                curLen = Utility.toUnsigned(pktData[curIdx++]);

                switch (curTag) {
                    case 1:
                        break;

                    case 9: // response code
                        responseCode = (int)(pktData[curIdx]);
                        break;

                    case 10: // failed reason
                        failedReason = (int)(pktData[curIdx]);
                        break;

                    case 40: // model id
                    	modelId = (int)(pktData[curIdx]);
                        break;

                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", pktData[curIdx-2]));
                        break;
                }

                curIdx += curLen;
            }

            Log.d(_TAG, "Parse done!");

            if (0 == responseCode) {
            	// When save_admin is 1, a successful reply saves cd through updateCamera2DB. If
            	// that returns true, cd.path is set to the app-private file that
            	// Context.getFileStreamPath names after the camera id.
            	if( 1 == cd.save_admin)
                {
                if (shareData.updateCamera2DB(cd.camId, cd)) {
                cd.path = getFileStreamPath(cd.camId).toString();
	                } 
                }

                Log.i(_TAG, String.format("Play success! modelID = %d",
                            modelId));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                            responseCode, failedReason));
                return failedReason;
            }

        }
        
	     /**
	      * Splits an int into 4 bytes, most significant first: each of the 4 steps takes the low
	      * byte, then shifts right by 8 bits. Example: 0x01020304 becomes 01, 02, 03, 04. Negative
	      * values keep their two's-complement bytes because the mask is applied before each store.
	      */
	     public byte[] toByteArray(int integer)
	     {
	      int size = 4;
	      byte[] byteArray = new byte[size];
	      Integer temp = null ;

	      // Filling from index 3 down to 0 puts the lowest byte last, which gives big-endian
	      // order.
	      for( int index = size - 1 ; index > -1 ; index-- )
	      {
	       temp = new Integer( integer & (0xFF) );
	       byteArray[index] = temp.byteValue() ;
	       integer = integer >> 8 ;              
	      }
	      return byteArray ;
	     }

    }

}
