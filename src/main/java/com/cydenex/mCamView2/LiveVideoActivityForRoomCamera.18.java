package com.cydenex.mCamView2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {
    CameraData cd;
    RelativeLayout zwave_x1;
    RelativeLayout zwave_x2;
    Typeface font;
    static boolean power_on = false;

    ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveRoomInfoData> room_list;
    ZwaveParseData zData_get;
    ZwaveRoomInfoData zRoomData_get;
    ZwaveAllInfoData z_Data_air;

    int color_switch_position = 0;
    int color_colorful_position = 0;
    int color_node_position = 0;
    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForGarageNoOffIcon = false;
    private static boolean isForMultiChannel = false;

   View view;

    boolean support_temperature = false;

    boolean alarm_switch = false;

    int zwave_node_count = 0;
    int room_count = -1;


    int live_zwave_sum = 31;
    int live_zwave_sum2 = 20;

    Map<String, Button> btn_map = new HashMap<>();
    Map<String, TextView> txt_map = new HashMap<>();
    Map<String, Button> progress_btn_map = new HashMap<>();
    Map<String, ImageView> color_img_map = new HashMap<>();

    /**
     * Builds one tile per status entry of every node. Both room and node data must be loaded
     * before calling this, and repeated calls keep adding to the same rows and maps because the
     * cursors and maps are never reset.
     */
    public void create_zwave_device_and_room_ui(){


        // room_count starts at -1 until this runs, so -1 means the room UI has not been built yet.
        room_list=zRoomData_get.ZwaveRoomAllInfoDataArray ;
        room_count = room_list.size();

        Log.i("LiveVideoForRoom", "Set Room size = " + room_count);

        node_list = zData_get.ZwaveAllInfoDataArray;
        zwave_node_count = node_list.size();

        Log.i("LiveVideoForRoom", "zData_get.cmd_count_sensor =" +
                zData_get.cmd_count_sensor);

        showZwaveRoomUI(room_count);
        font=AppUtils.getTypefaceByCustom(getAssets());

        //create ui to show zwave data
        // Use display metrics to decide layout placement from hardcoded pixels
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // set button
        for (int i = 0; i < zData_get.node_count; i++) {
            ZwaveAllInfoData z_Data = node_list.get(i);
            alarm_switch = z_Data.alarm_switch;
            // This switch is playing several roles to show apps, like switch, curtain and so on,
            // and I'd decide one of the roles to get what I need
            int switch_role = 0;


            int qq = z_Data.cmd_Status_list.size();
            int scale_status = 0;

            if (NewHomeListPage.Debug_only)
                Log.i("LiveVideoForRoom", "numCmds = " + qq);

            for (int j = 0; j < qq; j++)
            {
                scale_status = z_Data.cmd_Status_list.get(j).cmd_on_off_status;
                Button btn = new Button(this);
                TextView txt = new TextView(this);

                // Statuses with isControllble neither 0 nor -1 go into the control row zwave_x1;
                // all others go into the sensor row zwave_x2.
                if (z_Data.cmd_Status_list.get(j).isControllble != 0 && -1 != z_Data.cmd_Status_list.get(j).isControllble){
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                    params.leftMargin = live_zwave_sum;
                    params.topMargin = 50;


                    txt.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
                    txt.setText(z_Data.node_name + "\n");
                    txt.setSingleLine();
                  		   if (AppUtils.checkIsInDarkMode(this)) {
							txt.setTextColor(getResources().getColor(R.color.white));
						} else {
							txt.setTextColor(getResources().getColor(R.color.black));
						}
                    txt.setTypeface(font);
                    txt.setLayoutParams(params);

                    btn.setGravity(Gravity.CENTER);

                    btn.setLayoutParams(params);



                    // Branch order decides the role when a status advertises several capabilities.
                    // Curtain wins over garage, and garage wins over switch.
                    if (1 == z_Data.cmd_Status_list.get(j).support_curtain) { // Curtain
                        switch_role = 0;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_garage) {
                        switch_role = 123;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_switch) { // switch
                        if (NewHomeListPage.Debug_only)
                            Log.i("LiveVideoForRoom", "sibo qoo0 =" + btn.toString());

                        if (1 == z_Data.support_other_type) {
                            switch_role = 6;
                        } else if (1 == z_Data.cmd_Status_list.get(j).support_multilevel_switch) {
                            if ((int) node_list.get(i).basic == 3) {
                                // These flags are static and are only set on some paths, never
                                // reset per node. A value set for one device carries over to later
                                // devices and other activity instances.
                                isForDimmerPlugIcon = true;
                            } else {
                                isForDimmerPlugIcon = false;

                            }
                            switch_role = 7;


                        } else { // just on or off
                            if (z_Data.cmd_Status_list.get(j).cmd_class == 0x25) {
                                if ((int) node_list.get(i).generic == 0x40 && (int) node_list.get(i).specific == 7) {
                                    // Only ever set to true here, so once any such node is seen
                                    // every later plain switch sees it too.
                                    isForGarageNoOffIcon = true;
                                }
                            }
                            switch_role = 1;
                        }
                    }else if(z_Data.cmd_Status_list.get(j).support_multichannal_switch==1){
                        // This scans the list for the entry whose node id equals the current node,
                        // which is normally z_Data itself. It stops at the first match.
                        for(int multi_i=0;multi_i<node_list.size();multi_i++){
                            if(node_list.get(multi_i).node_id==z_Data.node_id &&
                                    z_Data.cmd_Status_list.get(j).cmd_class==0x60)
                            {
                                for(int multi_j=0;multi_j<node_list.get(multi_i).multi_status.length;multi_j++){
                                    // Any endpoint that is on or has a level above 0 marks the
                                    // node as multichannel active. The flag is never cleared
                                    // afterwards.
                                    if(node_list.get(multi_i).multi_status[multi_j]|| node_list.get(multi_i).multi_level_status[multi_j]>0){
                                        isForMultiChannel = true;
                                        break;
                                    }
                                }
                                // Equal counts choose the plain switch icon; only more multilevel
                                // than binary endpoints choose the dimmer icon.
                                if(node_list.get(multi_i).isMulti>=node_list.get(multi_i).isMultiLevel){
                                    isForDimmerPlugIcon = false;
                                }else{
                                    isForDimmerPlugIcon = true;
                                }
                                break;
                            }
                        }

                        if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                            if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                                switch_role = 137;
                            } else {
                                switch_role = 138;
                            }
                        } else {
                            switch_role = 127;
                        }
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_setpoint_thermostat) { //setpoint_thermostat
                        switch_role = 120;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_thermostat) { //thermostat
                        switch_role = 125;
                        z_Data_air = z_Data;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_colorful_switch) { // special color and ball type
                        btn.setVisibility(View.GONE);
                        txt.setVisibility(View.GONE);
                                 switch_role = 2;
                        color_switch_position = j;
                               // A colourful switch tile is hidden and steps the cursor back by
                               // one column before the shared advance below moves it forward
                               // again, so its text ends up over the previous tile's column and
                               // the next tile is not shifted.
                               if(width>1080&&height>1920 || width>1920&&height>1080){
                                   live_zwave_sum=live_zwave_sum-465;
                        }else if(width<=600&&height<=1024){
                                   live_zwave_sum=live_zwave_sum-215;
                               }else{
                                   live_zwave_sum=live_zwave_sum-350;
                               }
                        // params is the same object given to btn and txt above, so changing
                        // leftMargin here also moves the hidden button.
                        params.leftMargin=live_zwave_sum;
                        txt.setLayoutParams(params);
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_alarm){ //alarm in list
                        switch_role = 3;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_colorful){
                        if(1 == z_Data.colorful_power_on_off_status) //power on and off
                        {
                            power_on = true;
                            btn.setBackgroundResource(R.drawable.zwave_colorful_on);
                        }else
                        {
                            power_on = false;
                            btn.setBackgroundResource(R.drawable.zwave_colorful_off);
                        }
                        color_node_position = i;
                        color_colorful_position = j;
                        switch_role = 4;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_door_lock){
                        switch_role = 5;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_thermostat){
                        switch_role = 125;
                                    z_Data_air = z_Data;
                    }

                    // a multilevel switch of a colour dimmer gets no tile of its own
                    if(z_Data.cmd_Status_list.get(j).support_multilevel_switch >0){
                        if(isSuportMultiSwitchColorDimmer(z_Data)){
                            continue;
                        }
                    }

                    Button progress_btn=new Button(this);
                    progress_btn.setGravity(Gravity.CENTER);
                    progress_btn.setLayoutParams(params);
                    progress_btn.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);

                    ImageView colorImg=new ImageView(this);
                    colorImg.setLayoutParams(params);
                    colorImg.setBackgroundResource(R.drawable.zwave_colorful_off);

                    if (zwave_x1 != null) {
                        selete_zwave_image(switch_role, scale_status,
                                z_Data.cmd_Status_list.get(j).live_str,
                                z_Data.cmd_Status_list.get(j).scale_str, btn, txt, cd,z_Data.cmd_Status_list.get(j)); // image visiable, button set image
                        zwave_x1.addView(btn);

                        // Colour roles with a nonzero status tint the mask with the node's RGB; a
                        // zero status tints it black. The mask is mutated first so the filter does
                        // not leak into other users of the same drawable.
                        if(switch_role==4 && scale_status>0){
                            btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);

                            Drawable colorMask = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);

                            LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000,
                                    Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));

                            colorMask.mutate();
                            colorMask.setColorFilter(colorFilter);
                            colorImg.setImageDrawable(colorMask);

                        } else if(switch_role==4){
                            btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);

                            Drawable colorMask = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);

                            LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000,
                                    Color.rgb(0, 0, 0));

                            colorMask.mutate();
                            colorMask.setColorFilter(colorFilter);
                            colorImg.setImageDrawable(colorMask);
                        }else{
                            colorImg.setVisibility(View.GONE);
                        }
                        zwave_x1.addView(colorImg);
                        zwave_x1.addView(txt);



                        // Controllable keys always have a literal "0" where sensor keys carry the
                        // role, e.g. node 5, class 37, scale "" gives "5370". This must match
                        // whatever looks up btn_map later, so changing the format breaks live
                        // updates of these tiles.
                        String key = z_Data.node_id + "" + z_Data.cmd_Status_list.get(j).cmd_class
                                + "0"
                                + z_Data.cmd_Status_list.get(j).scale_str;
                        Log.i("LiveVideoForRoom", "sibo 5 key = " + key);
                        btn_map.put(key, btn);
                        txt_map.put(key, txt);

                        progress_btn_map.put(key,progress_btn);//make a progress if it is level switch
                        color_img_map.put(key,colorImg);

                    }

                    btn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(j),
                                btn,
                            z_Data.node_id,
                                progress_btn
                    ));
                    // Every controllable entry advances the row cursor, including ones whose views
                    // were never added because zwave_x1 is null. An entry that skips via the
                    // colour dimmer continue does not advance it.
                    if(width>1080&&height>1920 || width>1920&&height>1080){
                        live_zwave_sum=live_zwave_sum+465;
                    }else if(width<=600&&height<=1024){
                        live_zwave_sum=live_zwave_sum+215;
                    }else{
                        live_zwave_sum=live_zwave_sum+350;
                    }
                }else{

                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                    params.leftMargin = live_zwave_sum2;
                    // The right margin reserves space after this tile so the next sensor tile does
                    // not touch it.
                    params.rightMargin = 50;//use to decide next block


                    txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                      		   if (AppUtils.checkIsInDarkMode(this)) {
							txt.setTextColor(getResources().getColor(R.color.white));
						} else {
							txt.setTextColor(getResources().getColor(R.color.black));
						}
                    txt.setSingleLine();
                    txt.setTypeface(font);
                    txt.setLayoutParams(params);

                    btn.setGravity(Gravity.CENTER);
                    int padding_pixel=25;
                    btn.setPadding(0,padding_pixel,0,0);
                    btn.setLayoutParams(params);


                    boolean shown2 = true;


                    if (1 == z_Data.cmd_Status_list.get(j).support_smoke) {
                        switch_role = 100;

                    } else if (1 == z_Data.cmd_Status_list.get(j).support_motion) {
                        switch_role = 101;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_window_door) {
                        switch_role = 102;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_luminance) {
                        switch_role = 103;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_temperature) {
                        // Temperature tiles get a listener whose progress button is the tile
                        // itself, so a tap updates that same button.
                        btn.setOnClickListener(new SwitchButtonClickListener(z_Data.cmd_Status_list.get(j),
                                btn, z_Data.node_id, btn));
                        switch_role = 104;

                    } else if (1 == z_Data.cmd_Status_list.get(j).support_humidity) {
                        switch_role = 105;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_co) {
                        switch_role = 106;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_co2) {
                        switch_role = 107;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_heat) {
                        switch_role = 108;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_water) {
                        switch_role = 109;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_freeze) {
                        switch_role = 110;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_tamper) {
                        switch_role = 111;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_aux) {
                        switch_role = 112;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_tilt) {
                        switch_role = 113;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_glass_break) {
                        switch_role = 114;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_battery) {
                        // battery gets a role but no tile
                        switch_role = 115;
                        shown2 = false;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_power_meter) {
                        switch_role = 116;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_intrusion) {
                        switch_role = 117;
                    } else if (1 == z_Data.cmd_Status_list.get(j).suppor_wired_door_window_detector) {
                        switch_role = 118;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_panic) {
                        switch_role = 119;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_setpoint_thermostat) {
                        switch_role = 120;
                        Log.e("clement", "set value 120");
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_remote_control) {
                        switch_role = 121;
                    } else if (1 <= z_Data.cmd_Status_list.get(j).support_scene_control) {
                        switch_role = 122;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_garage) {
                        switch_role = 123;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_wall_controller) {
                        switch_role = 124;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_thermostat) {
                        switch_role = 125;
                        z_Data_air = z_Data;
                    } else if (1 == z_Data.cmd_Status_list.get(j).support_ch4) {
                        switch_role = 126;
                    }else if(z_Data.cmd_Status_list.get(j).support_multichannal_switch==1){
                        if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                            if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                                switch_role = 137;
                            } else {
                                switch_role = 138;
                            }
                        } else {
                            switch_role = 127;
                        }

                    }else if (1 == z_Data.cmd_Status_list.get(j).support_multilevel_sensor) {

                        switch_role =128;

                    }else if(1 == z_Data.cmd_Status_list.get(j).support_mold_detection){
                        switch_role = 133;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_door_lock_security){
                        switch_role = 134;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_mold_detection){
                        switch_role = 135;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_inactive_alarm){
                        switch_role = 136;
                    }else if(1 == z_Data.cmd_Status_list.get(j).support_doorbell_click_alarm){
                        switch_role = 140;
                    }else {
                        // Unknown capabilities get no tile and leave the cursor where it is.
                        shown2 = false;
                        Log.i("LiveVideoForRoom", "what not increase");

                    }
                    if (zwave_x2 != null && shown2) {

                        selete_zwave_image(switch_role, z_Data.cmd_Status_list.get(j).cmd_on_off_status,
                                z_Data.cmd_Status_list.get(j).live_str,
                                z_Data.cmd_Status_list.get(j).scale_str, btn, txt, cd,z_Data.cmd_Status_list.get(j));
                        // Sensor keys embed switch_role between class and scale, e.g. node 5,
                        // class 49, role 104, scale "C" gives "549104C". Concatenation has no
                        // separators, so different fields can in principle produce the same key; a
                        // later put with the same key replaces the earlier tile in the maps.
                        String key = z_Data.node_id
                                +""
                                + z_Data.cmd_Status_list.get(j).cmd_class
                                + "" + switch_role
                                + z_Data.cmd_Status_list.get(j).scale_str;
                        // multi channel switch endpoints (binary 0x71, multilevel 0x32) get the endpoint in the key
                        if(z_Data.cmd_Status_list.get(j).cmd_class==0x60 &&
                                (z_Data.cmd_Status_list.get(j).parameters[2]==113 ||
                                        z_Data.cmd_Status_list.get(j).parameters[2]==50

                                )){
                            // The endpoint is masked with 0xff so a byte above 127 is appended as
                            // 0..255, not as a negative number.
                            key = key+String.valueOf(z_Data.cmd_Status_list.get(j).parameters[0] & 0xff);
                        }

                        Log.i("LiveVideoForRoom", "sibo 4 key = " + key);

                        if (NewHomeListPage.Debug_only) {
                            Log.i("LiveVideoForRoom", "put image key = " + key);
                        }

                        btn_map.put(key, btn);
                        txt_map.put(key, txt);

                        // This check accepts more inner classes than the key check above, so some
                        // endpoints get a per-endpoint label while sharing a key without the
                        // endpoint number.
                        if(z_Data.cmd_Status_list.get(j).cmd_class==0x60 &&
                                (z_Data.cmd_Status_list.get(j).parameters[2]==113 ||
                                        z_Data.cmd_Status_list.get(j).parameters[2]==50 ||
                                        z_Data.cmd_Status_list.get(j).parameters[2]==49 ||
                                        z_Data.cmd_Status_list.get(j).parameters[2]==148 ||
                                        z_Data.cmd_Status_list.get(j).parameters[2]==67)
                        ){
                            // The endpoint here is cast without masking, so endpoints above 127
                            // look up and show a negative number, unlike the key.
                            if(z_Data.multi_channel_name.get((int)(z_Data.cmd_Status_list.get(j).parameters[0]))==null){
                                txt.setText(z_Data.node_name + "#" +
                                        (int) (z_Data.cmd_Status_list.get(j).parameters[0])
                                        + "\n");
                            }else{
                                txt.setText(z_Data.node_name + "#" +
                                        (int) (z_Data.cmd_Status_list.get(j).parameters[0])
                                        +"("+
                                        z_Data.multi_channel_name.get(
                                                (int) (z_Data.cmd_Status_list.get(j).parameters[0])
                                        )+")"
                                        + "\n");
                            }

                        }else{
                            txt.setText(z_Data.node_name+ "\n");
                        }
                        zwave_x2.addView(btn);
                        zwave_x2.addView(txt);

                        // The sensor row only advances when a tile was actually added, so hidden
                        // roles such as battery leave no gap.
                        if(width>1080&&height>1920 || width>1920&&height>1080){
                            live_zwave_sum2=live_zwave_sum2+465;
                        }else if(width<=600&&height<=1024){
                            live_zwave_sum2=live_zwave_sum2+215;
                        }else{
                            live_zwave_sum2=live_zwave_sum2+350;
                        }
                    }
                }
            }
        }
    }

}
