package com.cydenex.mCamView2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.cydenex.utility.ZwaveRoomInfoData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityForRoomCamera extends Activity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    View view;
    Typeface font;
    static boolean power_on = false;
    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForGarageNoOffIcon = false;
    private static boolean isForMultiChannel = false;
    int color_switch_position = 0;
    int color_colorful_position = 0;
    int color_node_position = 0;
    ZwaveAllInfoData z_Data_air;
    boolean support_temperature = false;
    ArrayList<ZwaveAllInfoData> node_list ;
    int zwave_node_count = 0;
    ArrayList<ZwaveRoomInfoData> room_list;
    int room_count = -1;
    int showRoomPosition;
    CameraData cd ;
    Map<String,Button> btn_map = new HashMap<String,Button>();
    Map<String,TextView> txt_map = new HashMap<String,TextView>();
    Map<String,Button> progress_btn_map = new HashMap<String,Button>();
    Map<String,ImageView> color_img_map = new HashMap<String,ImageView>();
    RelativeLayout zwave_x1;

    // Lays out the controls of the selected room: controllable commands go to x1, sensors to x2.
    public void showAllDeviceForSingleRoom(int showAllRoom, RelativeLayout x1, RelativeLayout x2){
        // The showAllRoom argument is not read. The room shown comes from showRoomPosition, and a
        // position equal to room_count falls back to the first room.
        int showInfo = showRoomPosition;

        // Both containers are emptied before being rebuilt. The key maps are not cleared, so a key
        // that appears again is overwritten with the new view.
        x1.removeAllViews();
        x2.removeAllViews();
        DisplayMetrics metrics = new DisplayMetrics();
        LiveVideoActivityForRoomCamera.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int xPixels=metrics.widthPixels;
        int yPixels = metrics.heightPixels;
        // room_count starts at -1, so this fallback only applies once a count has been set.
        if(room_count == showInfo) {
            showInfo = 0;
        }
        ZwaveRoomInfoData info = room_list.get(showInfo);
        zwave_x1 = x1;
        // leftMargin moves right by one slot per control placed in x1. left_margin_right does the
        // same for x2. The slot width depends on the screen size.
        int leftMargin = 36;
        int left_margin_right  = 25;
        // Each node id of the room is matched against the first zwave_node_count entries of
        // node_list. A room id with no match adds nothing.
        for(int i=0;i<info.num_nodes;i++){
            for(int j=0;j<zwave_node_count;j++){
                ZwaveAllInfoData zAllInfoData = node_list.get(j);
                if(info.room_node_id[i] == zAllInfoData.node_id){
                    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_list = zAllInfoData.cmd_Status_list;
                    int cmd_list_size = cmd_list.size();
                    // temp is the icon code handed to selete_zwave_image. It is reset to 0 for
                    // each node, but not for each command, so a command that matches no branch
                    // keeps the previous code.
                    int temp = 0;
                    Button btn;
                    TextView text;
                    for (int k = 0; k < cmd_list_size; k++) {
                        btn = new Button(LiveVideoActivityForRoomCamera.this);
                        text = new TextView(LiveVideoActivityForRoomCamera.this);
                        int b_t = cmd_list.get(k).support_thermostat;
                        int temp_cmd_class = cmd_list.get(k).cmd_class;
                        // manufacturer specific entries are only shown for extenders
                        if(temp_cmd_class == 114 && cmd_list.get(k).support_avir_extender!=1){
                            continue;
                        }
                        // Commands whose isControllble is neither 0 nor -1 become controls in x1.
                        // Everything else goes through the sensor list for x2.
                        if (cmd_list.get(k).isControllble != 0 && -1 != cmd_list.get(k).isControllble ) {
                            // This one LayoutParams object is shared by the text, the button,
                            // progress_btn and iv. Setting topMargin afterwards therefore moves
                            // the text as well.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = leftMargin;
                            params.topMargin = 50;
                            text.setSingleLine();
                            text.setEllipsize(TextUtils.TruncateAt.END);
                            text.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
                            text.setText(zAllInfoData.node_name + "\n");

                            if(AppUtils.checkIsInDarkMode(LiveVideoActivityForRoomCamera.this)) {
                                text.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                text.setTextColor(getResources().getColor(R.color.black));
                            }

                            text.setTypeface(font);
                            text.setLayoutParams(params);
                            btn.setGravity(Gravity.CENTER);
                            params.topMargin = 110;
                            // Both orientations are checked, so a large screen matches in portrait
                            // and in landscape.
                            if ((xPixels > 1100 && yPixels > 2000) || (xPixels > 2000 && yPixels > 1100)) {
                                params.topMargin = 125;
                            }
                            btn.setLayoutParams(params);
                            // The branches are tested in order. A command with several support
                            // flags takes the first one that matches.
                            if ( 1 == cmd_list.get(k).support_curtain) {
                                temp = 0;
                            } else if ( 1 == cmd_list.get(k).support_garage) {
                                temp = 123;
                            } else if ( 1 == cmd_list.get(k).support_switch &&
                                    cmd_list.get(k).support_multichannal_switch !=1) {
                                int current_node_size = zAllInfoData.cmd_Status_list.size();
                                Log.e("LiveVideoForRoom","Command Class : "+cmd_list.get(k).cmd_class+ " generic : "+zAllInfoData.cmd_Status_list.get(k).generic
                                        + " specific : "+zAllInfoData.cmd_Status_list.get(k).specific);
                                temp = 1;
                                // Every command of the node is scanned, not just this one. A later
                                // colorful or multilevel entry overrides an earlier one, so the
                                // last match decides between codes 2 and 7.
                                for(int d=0;d<current_node_size;d++) {
                                    if (zAllInfoData.cmd_Status_list.get(d).support_colorful > 0) {
                                        temp = 2;
                                    }
                                    else if(zAllInfoData.cmd_Status_list.get(d).support_multilevel_switch > 0){

                                        // These icon flags are static. They keep their value
                                        // across calls and across activity instances until they
                                        // are set again.
                                        if (zAllInfoData.basic == 3) {
                                            isForDimmerPlugIcon = true;
                                        }
                                        else {
                                            isForDimmerPlugIcon = false;
                                        }
                                        temp = 7;
                                    }
                                }
                                // support_other_type takes priority over the colorful and dimmer
                                // codes chosen by the scan.
                                if(1 == zAllInfoData.support_other_type){
                                    temp = 6;
                                } else if(zAllInfoData.cmd_Status_list.get(k).generic == 0x40 && zAllInfoData.cmd_Status_list.get(k).specific == 0x07) {
                                    isForGarageNoOffIcon = true;
                                }
                            } else if ( 1 == cmd_list.get(k).support_multichannal_switch) {
                                temp = 127;
                                if(cmd_list.get(k).cmd_class == 96){
                                    if(DeviceUtil.isABUSZuno(zAllInfoData.manufacturerId)) {
                                        isForMultiChannel = false;
                                        // parameters must hold at least three entries here, or the
                                        // read throws.
                                        if(cmd_list.get(k).parameters[2] == 0x25){
                                            for(int aa=0;aa<zAllInfoData.multi_status.length;aa++){
                                                if(zAllInfoData.multi_status[aa]){
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                        }
                                        else {
                                            temp = 1271;
                                            for(int bb=3;bb<zAllInfoData.multi_status.length;bb++){
                                                if(zAllInfoData.multi_level_status[bb] > 0) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }else {
                                        // The binary status array is used when isMulti is at least
                                        // isMultiLevel. Otherwise the level array is used and the
                                        // code becomes 1271.
                                        if(zAllInfoData.isMulti >= zAllInfoData.isMultiLevel) {
                                            for (int bb = 0; bb < zAllInfoData.isMulti; bb++) {
                                                if (zAllInfoData.multi_status[bb]) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                        }
                                        else{
                                            for(int aa=0;aa<zAllInfoData.multi_status.length;aa++){
                                                if(zAllInfoData.multi_level_status[aa] > 0){
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            temp = 1271;
                                        }

                                    }

                                }
                                // For these manufacturers the multichannel code is replaced
                                // regardless of what was chosen above.
                                if(DeviceUtil.isNessDevice(zAllInfoData.manufacturerId)) {
                                    if(DeviceUtil.isNessZone(zAllInfoData.manufacturerId)) {
                                        temp = 137;
                                    }
                                    else{
                                        temp = 138;
                                    }
                                }
                            } else if ( 1 == cmd_list.get(k).support_colorful_switch) {
                                // The colorful switch gets no visible slot. leftMargin is stepped
                                // back here by the same amount it is stepped forward after the
                                // listener. For example, on a large screen it goes -465 and then
                                // +465, so the next control lands where this one would have.
                                btn.setVisibility(View.GONE);
                                text.setVisibility(View.GONE);
                                temp = 2;
                                color_switch_position = k;
                                if((xPixels > 1100  &&  yPixels > 2000)||(xPixels > 2000  &&  yPixels > 1100))
                                    leftMargin -=465;
                                else if(xPixels <= 600  &&  yPixels <= 1024)
                                    leftMargin -=215;
                                else
                                    leftMargin -=355;
                                params.leftMargin = leftMargin;
                                text.setLayoutParams(params);
                            }
                            else if (1 == cmd_list.get(k).support_setpoint_thermostat){
                                temp  = 120;
                                Log.e("clement","set 120");
                            }
                            else if (1 == cmd_list.get(k).support_thermostat){
                                z_Data_air = zAllInfoData;
                                Log.e("clement","set 125");
                                temp = 125;
                            } else if ( 1 == cmd_list.get(k).support_alarm) {
                                temp = 3;
                            } else if ( 1 == cmd_list.get(k).support_colorful) {
                                // The node's colorful power state is copied into the command so
                                // that selete_zwave_image and the tint step below see it.
                                cmd_list.get(k).cmd_on_off_status = zAllInfoData.colorful_power_on_off_status;
                                Log.e("LiveVideoForRoom","zAllInfoData.colorful_power_on_off_status : "+zAllInfoData.colorful_power_on_off_status);
                                if(zAllInfoData.colorful_power_on_off_status > 0) {
                                    power_on = true;
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_on);
                                }
                                else {
                                    power_on = false;
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_off);
                                }
                                // These positions record which room node and command hold the
                                // colorful light, for use elsewhere in the class.
                                color_node_position = i;
                                color_colorful_position = k;
                                temp = 4;
                            } else if (1 == cmd_list.get(k).support_door_lock) {
                                temp = 5;
                            }
                            final Button progress_btn = new Button(LiveVideoActivityForRoomCamera.this);
                            progress_btn.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
                            progress_btn.setLayoutParams(params);
                            progress_btn.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);
                            final ImageView iv = new ImageView(LiveVideoActivityForRoomCamera.this);
                            iv.setLayoutParams(params);
                            iv.setBackgroundResource(R.drawable.zwave_colorful_off);
                            //no need to deal with colorful dimmer...
                            if((cmd_list.get(k).support_multilevel_switch > 0 &&
                                    (isSuportMultiSwitchColorDimmer(zAllInfoData)))
                                    // deal with confio 4 channel
                                    || (cmd_list.get(k).support_multilevel_switch > 0 &&
                                    DeviceUtil.isConfioMultiChannel(zAllInfoData))
                                    || (cmd_list.get(k).cmd_class ==  37 &&
                                    DeviceUtil.isConfioMultiChannel(zAllInfoData))) {
                                continue;
                                } else if(x1!=null) {
                                // When x1 is null nothing is drawn or mapped, but the listener is
                                // still attached and the margin still advances.
                                selete_zwave_image(temp, cmd_list.get(k).cmd_on_off_status, cmd_list.get(k).live_str, cmd_list.get(k).scale_str, btn, text, cd, cmd_list.get(k));
                                x1.addView(btn);
                                // A colorful light that is on is drawn as an empty frame with a
                                // mask tinted to the node's RGB. mutate() keeps the tint from
                                // spreading to other users of the same drawable resource.
                                if(temp == 4 && cmd_list.get(k).cmd_on_off_status>0){
                                    btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                    Drawable d=getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                    LightingColorFilter filter=new LightingColorFilter(0xFF000000,Color.rgb(zAllInfoData.is_Red,zAllInfoData.is_Green,zAllInfoData.is_Blue)); //这里改颜色
                                    d.mutate();
                                    d.setColorFilter(filter);
                                    iv.setImageDrawable(d);
                                }
                                else {
                                    iv.setVisibility(ImageView.GONE);
                                }
                                x1.addView(iv);
                                x1.addView(text);
                                // The key is a plain concatenation. For example, node 5, class 37
                                // and an empty scale give "5370".
                                String t_cmd = "" + zAllInfoData.node_id + cmd_list.get(k).cmd_class + "0" + cmd_list.get(k).scale_str;
                                if(cmd_list.get(k).cmd_class == 96 ){
                                    // For class 96, parameters[2] values 0x25 and 0x26 are
                                    // appended so that channels of one node get different keys.
                                    if(cmd_list.get(k).parameters[2] == 0x25||cmd_list.get(k).parameters[2] == 0x26) {
                                        t_cmd = t_cmd + (int) cmd_list.get(k).parameters[2];
                                    }
                                }
                                Log.e("LiveVideoForRoom","x1 son camera show key put image = "+t_cmd);
                                btn_map.put(t_cmd, btn);
                                txt_map.put(t_cmd, text);
                                progress_btn_map.put(t_cmd, progress_btn);
                                color_img_map.put(t_cmd,iv);
                            }
                            btn.setOnClickListener(new SwitchButtonClickListener(cmd_list.get(k), btn, zAllInfoData.node_id, progress_btn));
                            if((xPixels > 1100  &&  yPixels > 2000)||(xPixels > 2000  &&  yPixels > 1100))
                                leftMargin +=465;
                            else if(xPixels <= 600  &&  yPixels <= 1024)
                                leftMargin +=215;
                            else
                                leftMargin +=355;
                        }
                        else{
                            // As in x1, one params object serves both the text and the button. The
                            // topMargin set below applies to both.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = left_margin_right;
                            params.rightMargin = 30;
                            text.setSingleLine();
                            text.setEllipsize(TextUtils.TruncateAt.END);
                            text.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);

                            if(AppUtils.checkIsInDarkMode(LiveVideoActivityForRoomCamera.this)) {
                                text.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                text.setTextColor(getResources().getColor(R.color.black));
                            }

                            text.setTypeface(font);
                            text.setLayoutParams(params);
                            params.topMargin = 50;
                            btn.setGravity(Gravity.CENTER);
                            // The top padding pushes the button content down inside the sensor
                            // slot.
                            btn.setPadding(0,25,0,0);
                            btn.setLayoutParams(params);
                            // Battery entries are classified but then skipped. They take no slot
                            // and get no key.
                            boolean bat = false;
                            if (1 == cmd_list.get(k).support_smoke) {
                                temp = 100;
                            } else if (1 == cmd_list.get(k).support_motion) {
                                temp = 101;
                            } else if (1 ==cmd_list.get(k).support_window_door) {
                                temp = 102;
                            } else if (1 ==cmd_list.get(k).support_luminance) {
                                temp = 103;
                            } else if (1 == cmd_list.get(k).support_temperature){
                                temp = 104;
                                // Temperature and thermostat sensors are clickable. The button
                                // itself is passed as the progress button.
                                btn.setOnClickListener(new SwitchButtonClickListener(cmd_list.get(k), btn, zAllInfoData.node_id, btn));
                            } else if (1 ==cmd_list.get(k).support_humidity) {
                                temp = 105;
                            } else if (1 ==cmd_list.get(k).support_co) {
                                temp = 106;
                            } else if (1 ==cmd_list.get(k).support_co2) {
                                temp = 107;
                            } else if (1 ==cmd_list.get(k).support_heat) {
                                temp = 108;
                            } else if (1 ==cmd_list.get(k).support_water) {
                                temp = 109;
                            } else if (1 ==cmd_list.get(k).support_freeze) {
                                temp = 110;
                            } else if (1 ==cmd_list.get(k).support_tamper) {
                                temp = 111;
                            } else if (1 ==cmd_list.get(k).support_aux) {
                                temp = 112;
                            } else if (1 ==cmd_list.get(k).support_tilt) {
                                temp = 113;
                            } else if (1 ==cmd_list.get(k).support_glass_break) {
                                temp = 114;
                            } else if (1 ==cmd_list.get(k).support_battery) {
                                temp = 115;
                                bat = true;
                            } else if (1 == cmd_list.get(k).support_power_meter) {
                                temp = 116;
                            } else if (1 == cmd_list.get(k).support_intrusion) {
                                temp = 117;
                            } else if (1 == cmd_list.get(k).suppor_wired_door_window_detector) {
                                temp = 118;
                            } else if (1 == cmd_list.get(k).support_panic) {
                                temp = 119;
                            }else if (1 == cmd_list.get(k).support_setpoint_thermostat) {
                                temp = 120;
                                Log.e("clement","set value 120");
                            }
                            else if (1 == cmd_list.get(k).support_remote_control) {
                                temp = 121;
                            }
                            else if (1 <= cmd_list.get(k).support_scene_control) {
                                temp = 122;
                            } else if (1 == cmd_list.get(k).support_garage) {
                                temp = 123;
                            }else if (1 == cmd_list.get(k).support_wall_controller) {
                                temp = 124;
                            }else if (1 == cmd_list.get(k).support_thermostat) {
                                temp = 125;
                                btn.setOnClickListener(new SwitchButtonClickListener(cmd_list.get(k), btn, zAllInfoData.node_id, btn));
                            }else if (1 ==cmd_list.get(k).support_ch4) {
                                temp = 126;
                            }else if (1 == cmd_list.get(k).support_multichannal_switch) {
                                if(DeviceUtil.isNessDevice(zAllInfoData .manufacturerId)) {
                                    if(DeviceUtil.isNessZone(zAllInfoData.manufacturerId)) {
                                        temp = 137;
                                    }
                                    else{
                                        temp = 138;
                                    }
                                }
                                else {
                                    temp = 127;
                                }
                            }
                            else if(1 ==cmd_list.get(k).support_multilevel_sensor){
                                temp = 128;
                            }
                            else if (1 == cmd_list.get(k).support_mold_detection) {
                                temp = 133;
                            }
                            else if(1 == cmd_list.get(k).support_door_lock_security)
                                temp = 134;
                            else if (1 == cmd_list.get(k).support_tilt_detection)
                                temp = 135;
                            else if(1 == cmd_list.get(k).support_inactive_alarm)
                                temp = 136;
                            else if(1 == cmd_list.get(k).support_doorbell_click_alarm)
                                temp = 140;
                            else {
                                // A command that matches none of these sensor kinds is skipped,
                                // with no slot and no key.
                                continue;
                            }
                            if(bat)
                                continue;
                            if(null!=x2) {
                                selete_zwave_image(temp,cmd_list.get(k).cmd_on_off_status, cmd_list.get(k).live_str, cmd_list.get(k).scale_str, btn, text, cd, cmd_list.get(k));
                                // Sensor keys embed temp where controls use "0". For example, node
                                // 5, class 49, code 104 and scale "C" give "549104C".
                                String t_cmd = "" + zAllInfoData.node_id + cmd_list.get(k).cmd_class + temp + cmd_list.get(k).scale_str;
                                Log.e("LiveVideoForRoom","x2 son camera show key put image = "+t_cmd+" parameters.length : "+ cmd_list.get(k).parameters.length);
                                if(cmd_list.get(k).cmd_class == 96 ){
                                    if(cmd_list.get(k).parameters[2] == 0x71||cmd_list.get(k).parameters[2] == 50) {
                                        // & 0xff reads the endpoint as unsigned, so a byte of -1
                                        // becomes 255.
                                        t_cmd = t_cmd + String.valueOf(cmd_list.get(k).parameters[0]&0xff);
                                    }
                                }
                                btn_map.put(t_cmd, btn);
                                txt_map.put(t_cmd, text);
                                if(cmd_list.get(k).cmd_class == 96 ){
                                    if(cmd_list.get(k).parameters[2] == 0x71||cmd_list.get(k).parameters[2] == 50
                                            ||cmd_list.get(k).parameters[2] == 49
                                            ||cmd_list.get(k).parameters[2] == 148
                                            ||cmd_list.get(k).parameters[2] == 67) {
                                        String temp_str;
                                        // The label uses the node name plus "#" and the endpoint.
                                        // If the endpoint has a channel name, it is added in
                                        // parentheses.
                                        if(zAllInfoData.multi_channel_name.get((int) cmd_list.get(k).parameters[0]) == null)
                                            temp_str = zAllInfoData.node_name+"#"+(int)cmd_list.get(k).parameters[0]+"\n";
                                        else
                                            temp_str = zAllInfoData.node_name+"#"+(int) cmd_list.get(k).parameters[0]+
                                                    "("+zAllInfoData.multi_channel_name.get((int) cmd_list.get(k).parameters[0])+")"+"\n";
                                        text.setText(temp_str);
                                    }
                                    else
                                        text.setText(zAllInfoData.node_name+"\n");
                                }else {
                                    text.setText(zAllInfoData.node_name + "\n");
                                }
                                x2.addView(btn);
                                x2.addView(text);
                                // The size thresholds here are 1080 by 1920, not the 1100 by 2000
                                // used for x1.
                                if ((xPixels > 1080 && yPixels > 1920) || (xPixels > 1920 && yPixels > 1080))
                                    left_margin_right += 465;
                                else if (xPixels <= 600 && yPixels <= 1024)
                                    left_margin_right += 215;
                                else
                                    left_margin_right += 355;
                            }
                        }
                    }
                }
            }
        }
    }

}
