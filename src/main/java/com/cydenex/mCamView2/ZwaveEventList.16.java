package com.cydenex.mCamView2;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    CameraData cd;
    CustomProgressDialog custom_dialog;
    ListView list;
    Button update_btn;


    public ZwaveAllInfoData z_Data;
    public ZwaveParseData zData_get = new ZwaveParseData();
    String[] Admin_data = new String[2];
    int support_notification_type;
    ZwaveShareData shareData;
    Map<String, String> disable_nodeID_map;
    char num_event;
    int push_resend_status;


    public Map<String, LinkedList<ZwaveEventObject>> cmd_map;
    public LinkedList<ZwaveEventObject> push_event_list;

    boolean isPushChanged;
    boolean is_save_change_finish;


    private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {


        /** variable used in socket send data. */
        String push_register = SplashScreen.registrationId;
        String deviced_ID = SplashScreen.deviceId;
        String igetui_app_key = NewHomeListPage.app_key;
        String igetui_master_secret = NewHomeListPage.master_secret;
        String igetui_client_id = NewHomeListPage.client_id;

        @Override
        protected byte[] doInBackground(String... params) {


              if(NewHomeListPage.support_igetui){
                // When the client id is missing, fall back to the camera's register id, so field
                // 212 is never built from null.
                if( igetui_client_id == null ){
                    igetui_client_id = cd.registerId;
                }
            }



            String camid = params[0];
            byte[] ret = null;

            if(NewHomeListPage.Debug_only){

                Log.i("mCamView-ZwaveEventList" , "push_register =====" + push_register);

                Log.i("mCamView-ZwaveEventList" , "push_deviced =====" + deviced_ID);

            }


            DatagramSocket clientSocket = null;
            try {
                clientSocket = new DatagramSocket();
                // The 35-second timeout bounds the receive below. When it expires, an
                // InterruptedIOException is thrown and the task returns null.
                clientSocket.setSoTimeout(35000);

                byte[] rxData = new byte[1514];
                // The builder is a single static list that is reset here; every add2 call below
                // appends to it, so the order of those calls is the order of the fields on the
                // wire.
                ByteArrayList.list = new ArrayList<Byte>();

                // header: magic 0xab 0xcd, two length bytes filled in below, version 2
                ByteArrayList.list.add((byte) 0xab);
                ByteArrayList.list.add((byte) 0xcd);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 2);
                ByteArrayList.add2(164);
                ByteArrayList.add2(2, camid);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);


                if(NewHomeListPage.support_igetui) {
                    ByteArrayList.add2(211,igetui_app_key);
                    ByteArrayList.add2(212,igetui_client_id);
                    ByteArrayList.add2(213,igetui_master_secret);
                }

                ByteArrayList.add2(165, push_register);
                ByteArrayList.add2(210, deviced_ID);
                ByteArrayList.add2(166, cd.push_event);
                ByteArrayList.add2(176, cd.name);


                disable_nodeID_map = new HashMap<String, String>();

                String camIDString = "" + cd.camId;  //use to get which push will change

                // The share map is keyed by the camera id as a string. When this camera has no
                // entry, no events are sent and the count stays zero.
                cmd_map =  shareData.nodeID_map.get(camIDString);

                // num_event is a char, so it counts one per queued event across every node of this
                // camera. It is written below as a one-byte field, so a count above 255 would not
                // fit in that byte.
                num_event=0;
                if (cmd_map!=null){

                    ArrayList eventArray = new ArrayList<Byte>();
                    int device_size = zData_get.ZwaveAllInfoDataArray.size();


                    for(int counter=0;counter<device_size;counter++) {

                        String nodeID_String = "" + zData_get.ZwaveAllInfoDataArray.get(counter).node_id;


                        // Node ids are looked up as strings, in the same form used as keys in
                        // cmd_map.
                        push_event_list = cmd_map.get(nodeID_String);



                        if(    ( push_event_list != null)
                                &&( push_event_list.size() > 0)
                                ){


                            int event_size = push_event_list.size();

                            for(int event_count =0; event_count < event_size;event_count++)
                            {

                                num_event++;

                                // Only nodes that report notification type 1 send their
                                // notification (113) and sensor (48) class events in form 1. Every
                                // other event goes in form 0.
                                if(1 == zData_get.ZwaveAllInfoDataArray.get(counter).support_notification_type){


                                    if(   push_event_list.get(event_count).cmd_class == 113
                                        ||push_event_list.get(event_count).cmd_class == 48){

                                        eventArray.add(push_event_list.get(event_count).getEventArray(1));

                                    }else{
                                        eventArray.add(push_event_list.get(event_count).getEventArray(0));
                                    }

                                }else{
                                        eventArray.add(push_event_list.get(event_count).getEventArray(0));

                                }

                            }

                        }


                    }
                    // Field 215 is only written when at least one event was collected. Field 214
                    // with the count is always written, even when the count is zero.
                    if(num_event > 0){
                        ByteArrayList.add2(215,eventArray );
                    }
                }

                ByteArrayList.add2(214,num_event,1);

                ByteArrayList.add2(217,'\0',1);

                // end of message
                ByteArrayList.list.add((byte) 0xfe);

                // len is also the byte count handed to the DatagramPacket below, so it has to be
                // taken after the last byte is appended.
                int len = ByteArrayList.list.size();
                // Fill the two placeholder length bytes (indices 2 and 3) big-endian with the
                // message size minus the four leading bytes (magic and length). For example, 300
                // bytes in the list gives 296, so 0x01 then 0x28. This must run after the 0xfe end
                // marker is added, or the length comes out one short.
                ByteArrayList.list.set(2, (byte) (((len - 4) >> 8) & 0xff));
                ByteArrayList.list.set(3, (byte) ((len - 4) & 0xff));

                byte[] aryList = ByteArrayList.getByteArray();


                if(NewHomeListPage.Debug_only){

                    Log.i("mCamView-ZwaveEventList" , "info camid  =" + camid);
                    Log.i("mCamView-ZwaveEventList" , "info push_register  =" + push_register);
                    Log.i("mCamView-ZwaveEventList" , "info deviced_ID Len =" + deviced_ID);
                    Log.i("mCamView-ZwaveEventList" , "info push_trigger  =" + cd.push_event);

                }

				try {
					InetAddress address = InetAddress.getByName("127.0.0.1");

					{
						DatagramPacket sendPacket = new DatagramPacket(aryList, len, address, 6037);
						try {
							clientSocket.send(sendPacket);

							DatagramPacket receivePacket = new DatagramPacket(rxData, rxData.length);
							clientSocket.receive(receivePacket);

							// The whole 1514-byte buffer is returned, not just the received
							// length. Bytes past the reply keep whatever the buffer held before.
							ret = receivePacket.getData();
							return ret;

						} catch (InterruptedIOException ste){
							// receive timed out
							return ret;
						} catch (IOException ie) {
							Log.e("mCamView-ZwaveEventList", "IOException, ie = " + ie.toString());
							return ret;
						} finally {
							// The socket is closed here and again in the outer finally. Closing a
							// DatagramSocket a second time has no effect.
							clientSocket.close();
						}

					}

				} catch (UnknownHostException uhe) {
					Log.e("mCamView-ZwaveEventList", "UnknownHostException, uhe = " + uhe.toString());
					return ret;
				}


            } catch (SocketException se) {
                Log.e("mCamView-ZwaveEventList", "SocketException = " + se.toString());
                return ret;
            } finally {
                if(clientSocket != null)
                    clientSocket.close();
            }
        }

        @Override
        protected void onPostExecute(byte[] rxMsg) {
            if(custom_dialog!=null){
                if(custom_dialog.isShowing()){
                    custom_dialog.dismiss();
                }
            }

            // A null reply means the send failed, the receive timed out, or the socket could not
            // be opened. In that case the update button is shown again so the user can retry.
            if(rxMsg == null) {
                String msg = "SetZwavePushSettingstatusTask failed, camId:" + cd.camId
                        + ", rxMsg == null, token:" + SplashScreen.registrationId
                        + ", udid:" +  SplashScreen.deviceId
                        + ", isPushChanged:"+ isPushChanged;
                is_save_change_finish = false;
                update_btn.setVisibility(View.VISIBLE);
                AppErrorReporter.reportLog(msg);
                new AlertCustomDialog(ZwaveEventList.this)
                        .setTitle(R.string.error)
                        .setMessage(R.string.fail_update_push_setting)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelButtonGone()
                        .create().show();
            } else{
                CameraFailReasonParseData cfrpd = new CameraFailReasonParseData(rxMsg);
                // Only response code 0 saves the settings to file and closes the screen.
                if(cfrpd.responseCode == 0){
                    AppErrorReporter.reportLog("SetZwavePushSettingstatusTask success, camId:" + cd.camId + ", token:" + SplashScreen.registrationId + ", udid:" +  SplashScreen.deviceId);

                    Log.e("EricTest", "set push success....");
                    writeSettingsToFile();
                    try{
                        if(custom_dialog!=null){
                            if(custom_dialog.isShowing()){
                                custom_dialog.dismiss();
                            }
                        }
                        ZwaveEventList.this.finish();
                    } catch (NullPointerException npe){
                        Log.i("mCamView-ZwaveEventList", npe.toString());
                    } catch (IllegalArgumentException iae){
                        Log.i("mCamView-ZwaveEventList", iae.toString());
                    } catch (WindowManager.BadTokenException bte){
                        Log.i("mCamView-ZwaveEventList", bte.toString());
                    }
                }else{
                    String msg = "SetZwavePushSettingstatusTask failed, has receive rxMsg, camId:" + cd.camId
                            + ", token:" + SplashScreen.registrationId
                            + ", udid:" +  SplashScreen.deviceId
                            + ", failReason:" + cfrpd.failReason
                            + ", hasFailCode:" + cfrpd.hasFailCode
                            + ", isPushChanged:"+ isPushChanged;
                    AppErrorReporter.reportLog(msg);

                    Log.e("EricTest", "set push fail....");
                    // When the device rejects the request and the user had changed the push
                    // settings, the screen stays open with an error. Otherwise it just closes,
                    // since there is nothing to lose.
                    if(isPushChanged){
                        is_save_change_finish = false;
                        if(custom_dialog!=null){
                            if(custom_dialog.isShowing()){
                                custom_dialog.dismiss();
                            }
                        }
                        update_btn.setVisibility(View.VISIBLE);
                        new AlertCustomDialog(ZwaveEventList.this)
                                .setTitle(R.string.error)
                                .setMessage(R.string.fail_update_push_setting)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create().show();
                    }else{
                        try{
                            if(custom_dialog!=null){
                                if(custom_dialog.isShowing()){
                                    custom_dialog.dismiss();
                                }
                            }
                            ZwaveEventList.this.finish();
                        } catch (NullPointerException npe){
                            Log.i("mCamView-ZwaveEventList", npe.toString());
                        } catch (IllegalArgumentException iae){
                            Log.i("mCamView-ZwaveEventList", iae.toString());
                        } catch (WindowManager.BadTokenException bte){
                            Log.i("mCamView-ZwaveEventList", bte.toString());
                        }
                    }
                }
            }
        }
        /**
         * Reads a reply whose variables follow byte 6, each laid out as id, length, value. It
         * returns 0 on success, -1 for a bad magic, -2 for a version other than 1, -3 for a type
         * other than 136, and otherwise the fail reason.
         */
        int parseReply(byte[] pkt)
        {
            // response and failedReason both start at 1, so a reply with no field 9 is treated as
            // a failure with reason 1.
            int response = 1;
            int failedReason = 1;
            int mid = 0;
            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e("mCamView-ZwaveEventList", String.format("" +
                                "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }
            if (pkt[4] != 1) {
                Log.e("mCamView-ZwaveEventList", String.format("" +
                                "message format version %d incorrect",
                        pkt[4]));
                return -2;
            }

            int type = Utility.toUnsigned(pkt[5]);
            if (type != 136) {
                Log.e("mCamView-ZwaveEventList", String.format("" +
                                "message type %d isn't GSS_MSG_REGISTER_TOKEN_WITH_CAMID(%d)",
                        pkt[5], 136));
                return -3;
            }

            {
                int index = 6;
                // The length field counts from after the four leading bytes, so this loop ends
                // before the last few bytes of the packet. It does not check that pkt actually
                // holds length bytes.
                int length = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
                // each variable: id byte, length byte, value
                while (index < length) {
                    switch (pkt[index]) {
                        case 40:
                            // Every case reads only the first value byte, whatever length the
                            // variable declares.
                            mid = pkt[index + 2];
                            break;
                        case 9:
                            response = pkt[index + 2];
                            break;
                        case 10:
                            failedReason = pkt[index + 2];
                            break;
                        case 1:
                            break;

                        // The cast is needed because pkt[index] is a signed byte. Without it, 0xe2
                        // could never match.
                        case (byte) 0xe2:
                            byte ret_value = pkt[index + 2];
                            push_resend_status = ret_value;
                            cd.push_resend_status = push_resend_status;
                            if(NewHomeListPage.Debug_only){
                                Log.i("mCamView-ZwaveEventList", "push is OK ?"+ ret_value);
                            }
                            break;
                        default:
                            Log.e("mCamView-ZwaveEventList", String.format("" +
                                            "unknown variable 0x%x",
                                    pkt[index]));
                            break;
                    }
                    // Step over the id and length bytes plus the value. A declared length of zero
                    // still moves the index forward by two, so the loop always makes progress.
                    index += 2 + Utility.toUnsigned(pkt[index + 1]);
                }
            }
            Log.d("mCamView-ZwaveEventList", "Parse done!");
            if (response == 0) {
                Log.i("mCamView-ZwaveEventList", String.format(
                        "Play success! modelID = %d", mid));
                return 0;
            } else {
                Log.e("mCamView-ZwaveEventList", String.format(
                        "responseCode = %d, failedReason = %d", response, failedReason));
                return failedReason;
            }
        }
    }

    /**
     * Rounds half up to the nearest multiple of ten. For example, 44 gives 40 and 45 gives 50. 0
     * stays 0, and a negative input rounds toward zero before scaling, so -7 gives 0.
     */
    public int adjustSeekbarScaleForCurtains( int progress){
        // round to the nearest multiple of ten
        int adj_value;
        if(progress == 0){
            adj_value = progress;
        }else{
            adj_value = ( ( (int) (progress/10.0f + 0.5) ) *10 );
        }
        return adj_value;
    }

    /**
     * Sets a button's background and label from a scene value. The two gateway types return early
     * with icon-only buttons. Every other device gets a text label first, and then its background
     * is picked by command class.
     */
    private void SceneControlforVariousDevice(byte[] node_event,int command_class,int Scev_val,Button btn,boolean isFragment12345){


        if((z_Data != null) && (z_Data.device_type == AnotherGatewayType.ABUS_GATEWAY)){

            switch(Scev_val){

                case 1: btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);break;
                case 2: btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);break;
                case 3: btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);break;
                case 4: btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);break;
                default: btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);break;
            }
             btn.setText("");
             return;

        }else if((z_Data != null) && (z_Data.device_type == AnotherGatewayType.NESS_DEVICE)){

            switch(Scev_val){

                case 1: btn.setBackgroundResource(R.drawable.zwave_ness_status_fire);break;
                case 2: btn.setBackgroundResource(R.drawable.zwave_ness_status_panic);break;
                case 3: btn.setBackgroundResource(R.drawable.zwave_ness_status_medical);break;
                case 4: btn.setBackgroundResource(R.drawable.zwave_ness_status_duress);break;
                default: btn.setBackgroundResource(R.drawable.zwave_ness_status_default);break;
            }
             btn.setText("");
             return;

        }else{

            if(command_class != 2){
                btn.setPadding(0, 30, 0, 0);
            }else{
                btn.setPadding(0, 25, 0, 0);
            }

            SpannableString ss1;
            if(command_class != 2){

                if (isFragment12345){
                    Resources res = getResources();
                    ss1 = new SpannableString( DeviceUtil.convertSceneValueToGraphic(Scev_val,res));
                }else{
                    ss1 = new SpannableString( String.valueOf(Scev_val));
                }
                // A scene value of 0 always shows a blank label, whatever the fragment mode.
                if(Scev_val == 0){
                    ss1 = new SpannableString( "");
                }

            }else{//class2

                int val2;
                if(Scev_val == 0){
                    val2 = 1;
                }else if(Scev_val>=1 && Scev_val<=2){ //2==Scev_val || 1==Scev_val
                    val2 = 0;
                }else {
                    val2 = Scev_val - 1;
                }

                ss1 = new SpannableString( String.valueOf(val2));

                // A label of zero or below is shown as blank instead of a digit.
                if(val2 <=0){
                    ss1 = new SpannableString( "");
                }
            }


            btn.setGravity(Gravity.CENTER);
            // Doubling the span size needs ss1 to be non-null; every branch above assigns it,
            // possibly to an empty string.
            ss1.setSpan(new RelativeSizeSpan(2f), 0,ss1.length(), 0);

            btn.setText(ss1);
            btn.setTextColor(getResources().getColor(android.R.color.white));


        }

        switch(command_class){

            case 2:
                    // This bottom padding replaces the top padding set above for class 2.
                    btn.setPadding(0, 0, 0, 165);

                    if(Scev_val == 1){
                        btn.setBackgroundResource(R.drawable.sceneremote_button_release);
                    }else if(Scev_val == 2){
                        btn.setBackgroundResource(R.drawable.sceneremote_button_held_down);
                    }else{
                        btn.setBackgroundResource(R.drawable.sceneremote_button);
                    }

                
              break;
            case 3:

                switch(Scev_val){
                    case 0:btn.setBackgroundResource(R.drawable.sceneremote_swipe_d4);
                        break;
                    case 1:btn.setBackgroundResource(R.drawable.sceneremote_swipe_up);
                        break;
                    case 2:btn.setBackgroundResource(R.drawable.sceneremote_swipe_down);
                        break;
                    case 3:btn.setBackgroundResource(R.drawable.sceneremote_swipe_l);
                        break;
                    case 4:btn.setBackgroundResource(R.drawable.sceneremote_swipe_r);
                            break;
                    case 5:btn.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r);
                            break;
                    case 6:btn.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l);
                            break;

                }
                btn.setText("");

                break;

            case 13:

                // node_event must hold at least two bytes for classes 13, 10 and 11, and at least
                // three bytes in the default branch.
                if(node_event[1]==3){
                    btn.setText(Scev_val+"x2");
                }
                btn.setBackgroundResource(R.drawable.sceneremote);

                break;


            case 8:

                if(Scev_val>8){
                        btn.setText((Scev_val-8)+"x2");
                }
                btn.setBackgroundResource(R.drawable.sceneremote);

                break;

            case  10:
            case  11:

                if((node_event[1]) == 1){

                        btn.setBackgroundResource(R.drawable.sceneremote_up);

                }else if((node_event[1]) == 2){

                        btn.setBackgroundResource(R.drawable.sceneremote_down);

                }else{

                    btn.setBackgroundResource(R.drawable.sceneremote);
                }

                break;

            case  4://keypad


                btn.setPadding(0, 0, 0, 0);
                btn.setTextColor(getResources().getColor(android.R.color.black));

                btn.setBackgroundResource(R.drawable.sceneremote_keypad);


                break;

            default:



                // Compared unsigned, so raw values of 0x80 and above also count as 7 or more.
                if((node_event[1]&0xff) >= 7) {

                        btn.setBackgroundResource(R.drawable.sceneremote);
                }else if((node_event[1]) == 1){

                        btn.setBackgroundResource(R.drawable.sceneremote_up);

                }else if((node_event[1]) == 2){

                        btn.setBackgroundResource(R.drawable.sceneremote_down);


                }else{

                    if(( node_event[2] & 0xff) != 0){

                        // The repeat count in byte 2 is shown with a multiplier taken from byte 1:
                        // 3 gives x2 up to 6 gives x5.
                        int value_count = node_event[2] & 0xff;

                        if((node_event[1]) == 3){

                                btn.setText(value_count+"x2");

                        }else if((node_event[1]) == 4){

                                btn.setText(value_count+"x3");

                        }else if((node_event[1]) == 5){

                                btn.setText(value_count+"x4");

                        }else if((node_event[1]) == 6){

                                btn.setText(value_count+"x5");
                        }
                    }

                    btn.setBackgroundResource(R.drawable.sceneremote);
                }
                
              break;
        }



    }

}
