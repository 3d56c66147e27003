package com.cydenex.mCamView2;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    static boolean power_on = false;
    ImageView ialarm;
    ImageView ialarm_landspace;
    ImageView imic;
    ImageView imic_landspace;
    public int temperature_scale_is_Celsius = -1;
    int color_switch_position = 0;
    int color_colorful_position = 0;
    int color_node_position = 0;
    boolean support_temperature = false;
    boolean alarm_switch = false;
    boolean dontGetZwaveInfo = false;
    CameraData cd;
    Typeface font;
    List<View> viewList;
    View view;
    RelativeLayout zwave_x1, zwave_x2;
    RelativeLayout temperaturelayout, icon_feature_layout;
    ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveRoomInfoData> room_list;
    LiveLoadingWheel dialog;
    PTZModel ptzModel;
    PTZView ptzView;
    RelativeLayout patrol_panel;
    ZwaveParseData zData_get;
    ZwaveRoomInfoData zRoomData_get;
    ZwaveAllInfoData z_Data_air;
    int zwave_node_count = 0;
    int room_count = -1;
    Map<String, Integer[]> powerAlarmState_map = null;
    private LiveVideoActivityZViewModel viewModel;
    private CameraData gatewayCameraData;
    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForGarageNoOffIcon = false;
    private static boolean isForMultiChannel = false;
    final private int ON_DRAW_START = 2;
    Map<String, Button> btn_map = new HashMap<String, Button>();
    Map<String, TextView> txt_map = new HashMap<String, TextView>();
    Map<String, Button> progress_btn_map = new HashMap<String, Button>();
    Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();
    ZwaveShareData shareData = ZwaveShareData.instance();
    int live_zwave_sum = 31;
    int live_zwave_sum2 = 20;

    // -1: build the Z-Wave device controls, 1: build the room panels, ON_DRAW_START: dismiss the loading dialog
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Runs after the view model has loaded the Z-Wave and room data. The
                // mobile-settings task starts before the isFinishing check, so it still runs when
                // the activity is closing; everything after the check reads view-model data and
                // builds views.
                case -1:
                    GetMobileSettingsTask getMobileSettings = new GetMobileSettingsTask();
                    getMobileSettings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                    if (isFinishing()) {
                        return;
                    }
                    zData_get = viewModel.getZwaveParseData();
                    // node_count is reset to the real list size, so shared readers see a count
                    // that matches ZwaveAllInfoDataArray and not a value parsed earlier.
                    zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
                    zRoomData_get = viewModel.getZwaveRoomInfoDatas();
                    // deviceData and zData_for_live_use are pointed at the same parse result, so a
                    // change made through one is seen through the other.
                    shareData.deviceData = zData_get;
                    shareData.zData_for_live_use = zData_get;
                    shareData.roomData = zRoomData_get;
                    node_list = zData_get.ZwaveAllInfoDataArray;
                    zwave_node_count = node_list.size();
                    room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
                    room_count = room_list.size();
                    // setupRoom runs after room_list and room_count are set, because it works from
                    // those fields.
                    setupRoom();
                    ZwaveAllInfoData z_Data;
                    font = AppUtils.getTypefaceByCustom(getAssets());
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;
                    // Each command class of each node becomes one button and label pair.
                    // Controllable commands are placed in zwave_x1 at x offset live_zwave_sum, and
                    // sensors are placed in zwave_x2 at live_zwave_sum2. Both offsets keep growing
                    // across every node, so a second run of this case starts from the offsets the
                    // first run left.
                    for (int i = 0; i < node_list.size(); i++) {
                        z_Data = node_list.get(i);
                        // alarm_switch is overwritten for every node, so after the loop it holds
                        // the value of the last node only.
                        alarm_switch = z_Data.alarm_switch;
                        int max_count = z_Data.cmd_Status_list.size();
                        Log.i("LiveVideoActivityZ", "Command class .size = " + max_count);
                        // the device type carries over between the commands of one node
                        int win_h_6 = 0;
                        for (int j = 0; j < max_count; j++) {
                            Button btn = new Button(LiveVideoActivityZ.this);
                            TextView txt = new TextView(LiveVideoActivityZ.this);
                            Log.d("LiveVideoActivityZ", "Command class : " + z_Data.cmd_Status_list.get(j).cmd_class);
                            int support_thermostat = z_Data.cmd_Status_list.get(j).support_thermostat;
                            // A 0x72 command class is skipped unless the node reports itself as an
                            // AVIR extender; otherwise it would produce an empty slot.
                            if (z_Data.cmd_Status_list.get(j).cmd_class == 0x72 && z_Data.cmd_Status_list.get(j).support_avir_extender != 1) {
                                continue;
                            }
                            // Any isControllble value other than 0 and -1 counts as controllable.
                            // Both 0 and -1 fall through to the sensor branch.
                            if (z_Data.cmd_Status_list.get(j).isControllble != 0 && -1 != z_Data.cmd_Status_list.get(j).isControllble) {    //controllable device
                                //region isControllable == 1
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                lp.leftMargin = live_zwave_sum;
                                lp.topMargin = 50;
                                txt.setSingleLine();
                                txt.setEllipsize(TextUtils.TruncateAt.END);
                                txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                txt.setText(z_Data.node_name + "\n");
                                if (AppUtils.checkIsInDarkMode(LiveVideoActivityZ.this)) {
                                    txt.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    txt.setTextColor(getResources().getColor(R.color.black));
                                }
                                txt.setTypeface(font);
                                txt.setLayoutParams(lp);
                                btn.setGravity(Gravity.CENTER);
                                btn.setLayoutParams(lp);
                                //region isSupport by sub modules in air cat
                                if (1 == z_Data.cmd_Status_list.get(j).support_curtain) {
                                    win_h_6 = 0;    //WINDOW(WINDOW DOOR)
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_garage) {
                                    win_h_6 = 123;  //GARAGE_DOOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_switch && z_Data.cmd_Status_list.get(j).support_multichannal_switch != 1) {
                                    Log.e("LiveVideoActivityZ", "Command Class : " + z_Data.cmd_Status_list.get(j).cmd_class + " generic : " + node_list.get(i).generic +
                                            " specific : " + node_list.get(i).specific + " basic : " + node_list.get(i).basic);
                                    if (1 == z_Data.support_other_type) {
                                        win_h_6 = 6;    //OTHER_TYPE_SWITCH
                                    } else if (1 == z_Data.cmd_Status_list.get(j).support_multilevel_switch) {
                                        // isForDimmerPlugIcon is static and is set for every
                                        // multilevel switch. It therefore reflects the last such
                                        // command handled in any instance of this activity.
                                        win_h_6 = 7;    //OTHER_TYPE_SWITCH_MULTILEVEL
                                        if (node_list.get(i).basic == 3) {
                                            isForDimmerPlugIcon = true;
                                        } else {
                                            isForDimmerPlugIcon = false;
                                        }
                                    } else {
                                        win_h_6 = 1;    //SWITCH_BUTTON

                                        // isForGarageNoOffIcon is only ever set to true here and
                                        // never cleared in this method, so once a matching device
                                        // is seen the flag stays set for later devices.
                                        if (z_Data.cmd_Status_list.get(j).cmd_class == 0x25
                                                && node_list.get(i).generic == 0x40
                                                && node_list.get(i).specific == 0x07
                                        ) {
                                            isForGarageNoOffIcon = true;
                                        }
                                    }
                                }
                                else if (z_Data.cmd_Status_list.get(j).support_multichannal_switch == 1) {
                                    isForMultiChannel = false;
                                    if (DeviceUtil.isABUSZuno(z_Data.manufacturerId)) {
                                        if (z_Data.cmd_Status_list.get(j).parameters[2] == 0x25) {
                                            for (int e = 0; e < z_Data.multi_status.length; e++) {
                                                if (z_Data.multi_status[e]) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            win_h_6 = 127;  //MULTI_CHANNEL_SWITCH
                                        } else {    //multi level
                                            // For this manufacturer the multilevel scan starts at
                                            // channel 3, so channels 0 to 2 never set
                                            // isForMultiChannel.
                                            for (int e = 3; e < z_Data.multi_status.length; e++) {
                                                if (z_Data.multi_level_status[e] > 0) {
                                                    isForMultiChannel = true;
                                                    break;
                                                }
                                            }
                                            win_h_6 = 1271; //MULTI_CHANNEL_MULTI_LEVEL_SWITCH
                                        }
                                    } else {
                                        if (z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                                            if (z_Data.cmd_Status_list.get(j).parameters[2] == 0x25) {
                                                for (int e = 0; e < z_Data.multi_status.length; e++) {
                                                    if (z_Data.multi_status[e]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                win_h_6 = 127;  //MULTI_CHANNEL_SWITCH
                                            } else {    //multi level
                                                for (int e = 0; e < z_Data.multi_status.length; e++) {
                                                    if (z_Data.multi_level_status[e] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                win_h_6 = 1271; //MULTI_CHANNEL_MULTI_LEVEL_SWITCH
                                            }
                                        } else {
                                            // When isMultiLevel is greater than isMulti, the node
                                            // is shown as a multilevel multi-channel switch.
                                            // Otherwise only the first isMulti binary channels are
                                            // scanned.
                                            if (z_Data.isMulti < z_Data.isMultiLevel) {
                                                for (int e = 0; e < z_Data.multi_status.length; e++) {
                                                    if (z_Data.multi_level_status[e] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                win_h_6 = 1271; //MULTI_CHANNEL_MULTI_LEVEL_SWITCH
                                            } else {
                                                for (int e = 0; e < z_Data.isMulti; e++) {
                                                    if (z_Data.multi_status[e]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    }
                                                }
                                                win_h_6 = 127;  //MULTI_CHANNEL_SWITCH
                                            }
                                        }
                                        // An unsigned 0x26 in parameters[2] forces the multilevel
                                        // type, even after the isMulti comparison above chose the
                                        // binary type.
                                        if ((z_Data.cmd_Status_list.get(j).parameters[2] & (0xff)) == 0x26) {
                                            win_h_6 = 1271; //MULTI_CHANNEL_MULTI_LEVEL_SWITCH
                                        }
                                    }   //end if(isABUSZuno) else case
                                    //region other devices
                                    if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                                        if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                                            win_h_6 = 137;
                                        } else {
                                            win_h_6 = 138;
                                        }
                                    }
                                    //endregion other devices
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_setpoint_thermostat) {
                                    win_h_6 = 120;  //THERMOSTAT_SETPOINT
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_thermostat) {
                                    // z_Data_air keeps the last node that has a thermostat
                                    // command, whichever branch sets it.
                                    z_Data_air = z_Data;
                                    win_h_6 = 125;  //AIR_CONDITION
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_colorful_switch) {
                                    btn.setVisibility(View.GONE);
                                    txt.setVisibility(View.GONE);
                                    // The colorful switch is hidden, and the layout offset is
                                    // moved back by one slot first. Because the increment after
                                    // the controls adds the same step again, this entry uses no
                                    // horizontal space. For example, on a 1080x1920 screen the
                                    // step is 350: 31 becomes -319, is used as the margin, then
                                    // returns to 31.
                                    color_switch_position = j;
                                    // The step size depends on pixel size. It is 465 when the
                                    // screen is larger than 1080x1920 in either orientation, 215
                                    // when it is at most 600x1024, and 350 otherwise. The same
                                    // three values are used for every step, so the subtraction and
                                    // addition must stay in sync.
                                    if ((screenWidth > 1080 && screenHeight > 1920) || (screenWidth > 1920 && screenHeight > 1080)) {
                                        live_zwave_sum -= 465;
                                    } else {
                                        if (screenWidth <= 600 && screenHeight <= 1024) {
                                            live_zwave_sum -= 215;
                                        } else {
                                            live_zwave_sum -= 350;
                                        }
                                    }
                                    lp.leftMargin = live_zwave_sum;
                                    txt.setLayoutParams(lp);
                                    win_h_6 = 2; //COLORFUL_SWITCH
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_alarm) {
                                    win_h_6 = 3;
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_colorful) {
                                    Log.e("LiveVideoActivityZ", "colorful_power_on_off_status : " + z_Data.colorful_power_on_off_status);
                                    // When colorful_power_on_off_status is positive, it is copied
                                    // into the command's on/off status. The check below on
                                    // cmd_on_off_status then tints the icon with the node's RGB
                                    // color.
                                    if (z_Data.colorful_power_on_off_status > 0) {
                                        z_Data.cmd_Status_list.get(j).cmd_on_off_status = z_Data.colorful_power_on_off_status;
                                        power_on = true;
                                        btn.setBackgroundResource(R.drawable.zwave_colorful_on);
                                    } else {
                                        power_on = false;
                                        btn.setBackgroundResource(R.drawable.zwave_colorful_off);

                                    }
                                    // The node and command index of the colorful light are
                                    // recorded so that later code can find it again. Only the last
                                    // colorful command seen is kept.
                                    color_node_position = i;
                                    color_colorful_position = j;

                                    win_h_6 = 4;
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_door_lock) {
                                    win_h_6 = 5;
                                }
                                // Z-Wave sound switch
                                else if (1 == z_Data.cmd_Status_list.get(j).support_sound_switch) {
                                    win_h_6 = 139;
                                }

                                // Color-dimmer multilevel switches, and the multilevel or 0x25
                                // commands of isConfioMultiChannel devices, get no button of their
                                // own. The continue comes after the colorful-switch offset change
                                // above, so that change is not undone.
                                if ((z_Data.cmd_Status_list.get(j).support_multilevel_switch > 0 && isSuportMultiSwitchColorDimmer(z_Data))
                                        || (z_Data.cmd_Status_list.get(j).support_multilevel_switch > 0 && DeviceUtil.isConfioMultiChannel(z_Data))
                                        || (z_Data.cmd_Status_list.get(j).cmd_class == 0x25 && DeviceUtil.isConfioMultiChannel(z_Data))) {
                                    continue;
                                }
                                //#########################################################################################################
                                //region Switch button of Feature Control => brush
                                //#########################################################################################################
                                Button brush = new Button(LiveVideoActivityZ.this);
                                brush.setGravity(Gravity.CENTER);
                                brush.setLayoutParams(lp);
                                brush.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);
                                ImageView img = new ImageView(LiveVideoActivityZ.this);
                                img.setLayoutParams(lp);
                                img.setBackgroundResource(R.drawable.zwave_colorful_off);
                                // Views are only added and registered when zwave_x1 exists. The
                                // click listener and the offset step after this block still run,
                                // so a slot is used up even when nothing is drawn.
                                if (zwave_x1 != null) {
                                    selete_zwave_image(win_h_6, z_Data.cmd_Status_list.get(j).cmd_on_off_status, z_Data.cmd_Status_list.get(j).live_str, z_Data.cmd_Status_list.get(j).scale_str, btn, txt, cd, z_Data.cmd_Status_list.get(j), z_Data.node_id);
                                    zwave_x1.addView(btn);
                                    if (win_h_6 == 4 && (z_Data.cmd_Status_list.get(j).cmd_on_off_status > 0)) {
                                        btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                        Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                        // LightingColorFilter with multiply BLACK and add RGB
                                        // ignores the mask's own colors and fills it with the node
                                        // color. Calling mutate before setColorFilter keeps the
                                        // filter from reaching other users of the same drawable.
                                        LightingColorFilter lightingColorFilter = new LightingColorFilter(Color.BLACK, Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));
                                        drawable.mutate();
                                        drawable.setColorFilter(lightingColorFilter);
                                        img.setImageDrawable(drawable);
                                    } else if (win_h_6 == 4) {
                                        btn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                        Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                        LightingColorFilter lightingColorFilter = new LightingColorFilter(Color.BLACK, Color.BLACK);
                                        drawable.mutate();
                                        drawable.setColorFilter(lightingColorFilter);
                                        img.setImageDrawable(drawable);
                                    } else {
                                        img.setVisibility(View.GONE);
                                    }
                                    zwave_x1.addView(img);
                                    zwave_x1.addView(txt);
                                    // The key is node_id, cmd_class, "0" and scale_str joined as
                                    // plain text, with no separators. For example, node 5, class
                                    // 37 and scale "" give "5370". Different parts can join into
                                    // the same key, and a later put replaces an earlier one.
                                    // Multi-channel 0x60 commands add the sub-class so that the
                                    // binary and multilevel entries stay apart.
                                    String key = "" + z_Data.node_id + z_Data.cmd_Status_list.get(j).cmd_class + "0" + z_Data.cmd_Status_list.get(j).scale_str;
                                    if (z_Data.cmd_Status_list.get(j).cmd_class == 0x60 && (z_Data.cmd_Status_list.get(j).parameters[2] == 0x25 || z_Data.cmd_Status_list.get(j).parameters[2] == 0x26)) {
                                        key += ((int) z_Data.cmd_Status_list.get(j).parameters[2]);
                                    }
                                    Log.e("LiveVideoActivityZ", "x1 put image key = " + key);
                                    btn_map.put(key, btn);
                                    txt_map.put(key, txt);
                                    progress_btn_map.put(key, brush);
                                    color_img_map.put(key, img);
                                }
                                // The listener gets the brush even when it was never added to a
                                // layout; brush is only stored in progress_btn_map.
                                SwitchButtonClickListener switchListener = new SwitchButtonClickListener(z_Data.cmd_Status_list.get(j), btn, z_Data.node_id, brush);
                                btn.setOnClickListener(switchListener);
                                if ((screenWidth > 1080 && screenHeight > 1920) || (screenWidth > 1920 && screenHeight > 1080)) {
                                    live_zwave_sum += 465;
                                } else {
                                    if (screenWidth <= 600 && screenHeight <= 1024) {
                                        live_zwave_sum += 215;
                                    } else {
                                        live_zwave_sum += 350;
                                    }
                                }
                                //#########################################################################################################
                                //endregion End switch button of Feature Control => brush
                                //#########################################################################################################
                                //endregion isControllable == 1
                            } else {
                                //region isControllable == -1
                                //can't control device => sensor
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                lp.leftMargin = live_zwave_sum2;
                                lp.rightMargin = 30;
                                txt.setSingleLine();
                                txt.setEllipsize(TextUtils.TruncateAt.END);
                                txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                if (AppUtils.checkIsInDarkMode(LiveVideoActivityZ.this)) {
                                    txt.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    txt.setTextColor(getResources().getColor(R.color.black));
                                }
                                txt.setTypeface(font);
                                txt.setLayoutParams(lp);
                                btn.setGravity(Gravity.CENTER);
                                // Sensors use their own offset, live_zwave_sum2, which starts at
                                // 20, and a 30 px right margin. The top padding of 25 pushes the
                                // button content down.
                                btn.setPadding(0, 25, 0, 0);
                                btn.setLayoutParams(lp);
                                boolean need_add_image = true;
                                if (1 == z_Data.cmd_Status_list.get(j).support_smoke) {
                                    win_h_6 = 100;    //SMOKE_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_motion) {
                                    win_h_6 = 101;     //MOTION_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_window_door) {
                                    win_h_6 = 102;     //WINDOW_DOOR_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_luminance) {
                                    win_h_6 = 103;     //LUMINANCE_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_temperature) {
                                    win_h_6 = 104;     //TEMPRATURE_DETECTOR
                                    // Only the temperature sensor gets a click listener among the
                                    // sensors, and it passes btn as its own brush.
                                    SwitchButtonClickListener switchListener = new SwitchButtonClickListener(z_Data.cmd_Status_list.get(j), btn, z_Data.node_id, btn);
                                    btn.setOnClickListener(switchListener);
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_humidity) {
                                    win_h_6 = 105;     //HUMIDITY_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_co) {
                                    win_h_6 = 106;     //CO_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_co2) {
                                    win_h_6 = 107;     //CO2_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_heat) {
                                    win_h_6 = 108;     //HEAT_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_water) {
                                    win_h_6 = 109;     //WATER_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_freeze) {
                                    win_h_6 = 110;     //FREEZE_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_tamper) {
                                    win_h_6 = 111;     //TAMPER_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_aux) {
                                    win_h_6 = 112;     //AUX_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_tilt) {
                                    win_h_6 = 113;     //TILT_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_glass_break) {
                                    win_h_6 = 114;     //GLASS_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_battery) {
                                    // Battery and unmatched commands set need_add_image to false,
                                    // so they are neither drawn nor given a slot.
                                    win_h_6 = 115;     //BATTERY_DETECTOR
                                    need_add_image = false;
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_power_meter) {
                                    win_h_6 = 116;     //POWER_METER_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_intrusion) {
                                    win_h_6 = 117;     //INTRUSION_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).suppor_wired_door_window_detector) {
                                    win_h_6 = 118;     //WIRED_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_panic) {
                                    win_h_6 = 119;     //PANIC_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_setpoint_thermostat) {
                                    win_h_6 = 120;     //THERMOSTAT_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_remote_control) {
                                    win_h_6 = 121;     //REMOTE_CONTROL_DETECTOR
                                } else if (1 <= z_Data.cmd_Status_list.get(j).support_scene_control) {
                                    win_h_6 = 122;     //SCENE_CONTROL_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_garage) {
                                    win_h_6 = 123;     //GARAGE_DOOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_wall_controller) {
                                    win_h_6 = 124;     //WALL_CONTROLLER
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_thermostat) {
                                    win_h_6 = 125;     //AIR_CONDITION
                                    z_Data_air = z_Data;
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_ch4) {
                                    win_h_6 = 126;     //CH4_DETECTOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_multichannal_switch) {
                                    win_h_6 = 127;     //MULTI_CHANNEL_SWITCH
                                    if (DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                                        if (DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                                            win_h_6 = 137;
                                        } else {
                                            win_h_6 = 138;
                                        }
                                    }
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_multilevel_sensor) {
                                    win_h_6 = 128;     //MULTILEVEL_SENSOR
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_avir_extender) {
                                    win_h_6 = 129;     //AVIR_EXTENDER
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_mold_detection) {
                                    win_h_6 = 133;     //MOLD_DETECTION
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_door_lock_security) {
                                    win_h_6 = 134;     //DOOR_LOCK_SECURITY
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_tilt_detection) {
                                    win_h_6 = 135;     //TILT_DETECTION
                                } else if (1 == z_Data.cmd_Status_list.get(j).support_inactive_alarm) {
                                    win_h_6 = 136;     //INACTIVE_ALARM
                                }
                                // Doorbell button
                                else if (1 == z_Data.cmd_Status_list.get(j).support_doorbell_click_alarm) {
                                    win_h_6 = 140;
                                }
                                else {
                                    need_add_image = false;
                                    Log.i("LiveVideoActivityZ", "what not increase");
                                }
                                if (zwave_x2 != null && need_add_image) {
                                    selete_zwave_image(win_h_6, z_Data.cmd_Status_list.get(j).cmd_on_off_status, z_Data.cmd_Status_list.get(j).live_str, z_Data.cmd_Status_list.get(j).scale_str, btn, txt, cd, z_Data.cmd_Status_list.get(j), z_Data.node_id);
                                    // Sensor keys include win_h_6 in place of the fixed "0" used
                                    // by controls, so a control and a sensor on the same node and
                                    // class get different keys. For 0x60 commands whose sub-class
                                    // is 0x71 or 0x32, the unsigned endpoint number in
                                    // parameters[0] is appended.
                                    String key = "" + z_Data.node_id + z_Data.cmd_Status_list.get(j).cmd_class + win_h_6 + z_Data.cmd_Status_list.get(j).scale_str;
                                    if (z_Data.cmd_Status_list.get(j).cmd_class == 0x60 && (z_Data.cmd_Status_list.get(j).parameters[2] == 0x71 || z_Data.cmd_Status_list.get(j).parameters[2] == 0x32)) {
                                        key += (String.valueOf(z_Data.cmd_Status_list.get(j).parameters[0] & (0xff)));
                                    }
                                    Log.e("LiveVideoActivityZ", "x2 put image key = " + key);
                                    btn_map.put(key, btn);
                                    txt_map.put(key, txt);

                                    if (z_Data.cmd_Status_list.get(j).cmd_class == 0x60 && (z_Data.cmd_Status_list.get(j).parameters[2] == 0x71 || z_Data.cmd_Status_list.get(j).parameters[2] == 0x32 || z_Data.cmd_Status_list.get(j).parameters[2] == 0x31 || z_Data.cmd_Status_list.get(j).parameters[2] == 0x94 || z_Data.cmd_Status_list.get(j).parameters[2] == 0x43)) {
                                        // The label for a multi-channel sensor is the node name,
                                        // "#", and the endpoint number, followed by the channel
                                        // name in brackets when multi_channel_name has one for
                                        // that endpoint.
                                        if (z_Data.multi_channel_name.get((int) z_Data.cmd_Status_list.get(j).parameters[0]) == null) {
                                            txt.setText(z_Data.node_name + "#" +
                                                    (int) z_Data.cmd_Status_list.get(j).parameters[0] + "\n");
                                        } else {
                                            txt.setText(z_Data.node_name + "#" +
                                                    (int) z_Data.cmd_Status_list.get(j).parameters[0] + "(" + z_Data.multi_channel_name.get((int) z_Data.cmd_Status_list.get(j).parameters[0]) + ")" + "\n");
                                        }
                                    } else {
                                        txt.setText(z_Data.node_name + "\n");
                                    }
                                    zwave_x2.addView(btn);
                                    zwave_x2.addView(txt);
                                    if ((screenWidth > 1080 && screenHeight > 1920) || (screenWidth > 1920 && screenHeight > 1080)) {
                                        live_zwave_sum2 += 465;
                                    } else {
                                        if (screenWidth <= 600 && screenHeight <= 1024) {
                                            live_zwave_sum2 += 215;
                                        } else {
                                            live_zwave_sum2 += 350;
                                        }
                                    }
                                }
                                //endregion isControllable == -1
                            }
                        }
                    }
                    // The patrol panel replaces the temperature and feature layouts only when the
                    // launching intent asked for it. This runs after all the device views are
                    // built.
                    Bundle bundle = getIntent().getExtras();
                    if(bundle!=null&&bundle.getInt("OpenPatrolPanel")==1){
                        temperaturelayout.setVisibility(View.INVISIBLE);
                        icon_feature_layout.setVisibility(View.INVISIBLE);
                        patrol_panel.setVisibility(View.VISIBLE);
                        ptzModel.SetUpdater(ptzView);
                        ptzModel.CallGetPTZXY();
                    }
                    break;
                case 1:
                    //region Connect all rooms
                    for (int i = 1; i <= room_count; i++) {
                        int room_idx = 0;
                        ZwaveRoomInfoData room;
                        if (i != room_count) {
                            room_idx = i;
                        }
                        room = room_list.get(room_idx);

                        String room_key = room.room_id + "";
                        // Each room's power and alarm state is kept in powerAlarmState_map under
                        // room_id, with 1 as the default for both. A new room gets an entry with
                        // the defaults added to the map.
                        Integer[] states = powerAlarmState_map.get(room_key);
                        int roomPowerStatus = 1;
                        int roomAlarmStatus = 1;
                        if (null == states) {
                            states = new Integer[2];
                            states[0] = 1;
                            states[1] = 1;
                            powerAlarmState_map.put(room_key, states);
                        } else {
                            roomPowerStatus = states[0];
                            roomAlarmStatus = states[1];
                        }

                        // checkPowerBtnStaus returns 1 when the stored power state should flip;
                        // the flip is then written to states[0] and saved with
                        // writeSettingsToFile. A return of -1 disables the power button further
                        // down.
                        int shouldDisable = checkPowerBtnStaus(room, roomPowerStatus);
                        if (1 == shouldDisable) {
                            roomPowerStatus = (1 == roomPowerStatus) ? (states[0] = 0) : (states[0] = 1);
                            writeSettingsToFile();
                        }

                        View view;
                        // Each page in viewList holds four rooms: slots 1 to 4 are on page 1, 5 to
                        // 8 on page 2, and so on up to 44 on page 11. Above 44, view is null.
                        if (i != 0 && 4 >= i) {
                            view = viewList.get(1);
                        } else if (4 < i && i <= 8) {
                            view = viewList.get(2);
                        } else if (8 < i && i <= 12) {
                            view = viewList.get(3);
                        } else if (12 < i && i <= 16) {
                            view = viewList.get(4);
                        } else if (16 < i && i <= 20) {
                            view = viewList.get(5);
                        } else if (20 < i && i <= 24) {
                            view = viewList.get(6);
                        } else if (24 < i && i <= 28) {
                            view = viewList.get(7);
                        } else if (28 < i && i <= 32) {
                            view = viewList.get(8);
                        } else if (32 < i && i <= 36) {
                            view = viewList.get(9);
                        } else if (36 < i && i <= 40) {
                            view = viewList.get(10);
                        } else if (40 < i && i <= 44) {
                            view = viewList.get(11);
                        } else {
                            view = null;
                        }
                        Room_item[i] = view.findViewById(id_room_item[i]);
                        if (null != Room_item[i]) {
                            Room_item[i].setVisibility(View.VISIBLE);
                            Room_main_progress_button[i] = view.findViewById(id_Room_main_progress_button[i]);
                            Room_main_progress_button[i].setVisibility(View.GONE);
                        }

                        //region #1 Read room sensor
                        String room_sensor_str = getSensorValueForSingleRoom(room);
                        // The sensor string is split by comma into value and scale pairs:
                        // temperature at 0 and 1, humidity at 2 and 3, luminance at 4 and 5. A
                        // value that contains "-1" means no reading and leaves both the value and
                        // the scale empty.
                        String[] array = room_sensor_str.split(",");

                        String temperature_value = "";
                        String temperature_scale = "";
                        if (!array[0].contains("-1")) {
                            temperature_value = array[0];
                            temperature_scale = array[1];
                        }
                        String humidity_value = "";
                        String humidity_scale = "";
                        if (!array[2].contains("-1")) {
                            humidity_value = array[2];
                            humidity_scale = array[3];
                        }

                        String luminance_value = "";
                        String luminance_scale = "";
                        if (!array[4].contains("-1")) {
                            luminance_value = array[4];
                            luminance_scale = array[5];
                        }
                        //endregion #1 Read room sensor

                        //region #2 Decorate Room button
                        font = AppUtils.getTypefaceByCustom(getAssets());
                        Room_main_button[i] = view.findViewById(id_main_button[i]);
                        if (null != Room_main_button[i]) {
                            RoomButtonClickListener click = new RoomButtonClickListener(i, 1, room.room_name);
                            Room_main_button[i].setOnClickListener(click);
                            Room_main_button[i].setText(room.room_name);
                            Room_main_button[i].setMaxWidth(100);
                            Room_main_button[i].setEllipsize(TextUtils.TruncateAt.END);
                            Room_main_button[i].setTypeface(font);
                        }
                        //endregion #2 Decorate Room button

                        //region #3 Decorate power image
                        Room_power_button[i] = view.findViewById(id_power_button[i]);
                        if (null != Room_power_button[i]) {
                            if (-1 == shouldDisable) {
                                Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_disable);
                                Room_power_button[i].setEnabled(false);
                            } else {
                                if (1 == roomPowerStatus) {
                                    Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_on);
                                } else {
                                    Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_off);
                                }
                            }
                            RoomButtonClickListener click = new RoomButtonClickListener(i, 2, "none");
                            Room_power_button[i].setOnClickListener(click);
                        }
                        //endregion #3 Decorate power image

                        //region #4 Decorate alarm image
                        Room_alarm_button[i] = view.findViewById(id_alarm_button[i]);
                        if (null != Room_alarm_button[i]) {
                            if (1 == roomAlarmStatus) {
                                Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                            } else {
                                Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                            }
                            RoomButtonClickListener click = new RoomButtonClickListener(i, 3, "none");
                            Room_alarm_button[i].setOnClickListener(click);
                        }
                        //endregion #4 Decorate alarm image

                        //region #5 Decorate temperature image
                        Room_temperature_text[i] = view.findViewById(id_temperature_text[i]);
                        if (null != Room_temperature_text[i]) {
                            if (temperature_value.equals("")) {
                                Room_temperature_text[i].setText(temperature_value);
                            } else {
                                // The temperature is converted to the camera's chosen scale and
                                // rounded to an integer. For example, 68°F becomes (68-32)*5/9 =
                                // 20°C, and 21°C becomes 21*9/5+32 = 69.8, shown as 70°F.
                                // temperature_scale is updated too, so the click listener gets the
                                // shown scale while it gets the unconverted temperature_value.
                                double temperature = Double.parseDouble(temperature_value);

                                if (temperature_scale.equals("°F") && cd.temperature_scale_is_Celsius == 1) {
                                    double Celsius_double_value = (temperature - 32) * 5 / 9;
                                    int Celsius_str_value = (int) Math.round(Celsius_double_value);
                                    temperature_scale = "°C";
                                    temperature = Celsius_str_value;

                                } else if (temperature_scale.equals("°C") && cd.temperature_scale_is_Celsius == 0) {
                                    double Fahrenheit_double_value = ((temperature * 9) / 5) + 32;
                                    int Fahrenheit_str_value = (int) Math.round(Fahrenheit_double_value);
                                    temperature_scale = "°F";
                                    temperature = Fahrenheit_str_value;
                                }
                                Room_temperature_text[i].setText(String.valueOf((int) temperature));
                            }
                            Room_temperature_text[i].setTypeface(font);
                            Room_temperature_text[i].setClickable(true);
                            Room_temperature_text[i].setFocusable(true);
                            RoomTempClickListener roomTempClickListener = new RoomTempClickListener(i, temperature_value, temperature_scale, room);
                            Room_temperature_text[i].setOnClickListener(roomTempClickListener);
                        }
                        //endregion #5 Decorate temperature image

                        //region #6 Decorate humidity image
                        Room_humidity_text[i] = view.findViewById(id_humidity_text[i]);
                        if (null != Room_humidity_text[i]) {
                            Room_humidity_text[i].setText(humidity_value);
                            Room_humidity_text[i].setTypeface(font);
                        }
                        //endregion #6 Decorate humidity image

                        //region #7 Decorate luminance image
                        Room_luminance_text[i] = view.findViewById(id_luminance_text[i]);
                        if (null != Room_luminance_text[i]) {
                            Room_luminance_text[i].setText(luminance_value);
                            Room_luminance_text[i].setTypeface(font);
                        }
                        //endregion #7 Decorate luminance image

                        font = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
                        //region #8 Decorate the temperature scale image
                        Room_temperature_scale[i] = view.findViewById(id_temperature_scale[i]);
                        if (null != Room_temperature_scale[i]) {
                            if (1 == cd.temperature_scale_is_Celsius) {
                                //Celsius
                                Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                            } else {
                                //Fahrenheit
                                Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                            }
                            // The scale icon follows the camera setting, not the sensor. It is
                            // hidden only when the room has no temperature reading.
                            if (temperature_scale.equals("")) {
                                Room_temperature_scale[i].setVisibility(View.INVISIBLE);
                            }
                        }
                        //endregion #8 Decorate the temperature scale image

                        //region #9 Decorate humidity scale image
                        Room_humidity_scale[i] = view.findViewById(id_humidity_scale[i]);
                        if (null != Room_humidity_scale[i]) {
                            if (humidity_scale.equals("")) {
                                Room_humidity_scale[i].setVisibility(View.INVISIBLE);
                            } else {
                                // A "%" scale uses the 100-percent artwork; any other non-empty
                                // scale uses the plain humidity icon.
                                if (humidity_scale.equalsIgnoreCase("%")) { //100%
                                    Room_humidity_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_humidity100_scale));
                                } else {
                                    Room_humidity_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_humidity_scale));
                                }
                            }
                        }
                        //endregion #9 Decorate humidity scale image
                        //region #10 Decorate luminance scale image
                        Room_luminance_scale[i] = view.findViewById(id_luminance_scale[i]);
                        if (null != Room_luminance_scale[i]) {
                            if (luminance_scale.equals("")) { //clear image
                                Room_luminance_scale[i].setVisibility(View.INVISIBLE);
                            } else {
                                //%或lux
                                if (luminance_scale.equalsIgnoreCase("%")) {
                                    //100%
                                    Room_luminance_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_lux100_scale));
                                } else { //lux
                                    Room_luminance_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_lux_scale));
                                }
                            }
                        }
                        //endregion #10 Decorate luminance scale image
                    }
                    //endregion Connect all rooms

                    break;
                case 2:
                    // Message 2 (ON_DRAW_START) acts only while the loading dialog is showing. It
                    // dismisses the dialog once, sets the mic and alarm icons from the speaker
                    // support, and then starts the Z-Wave load.
                    if (dialog.isShowing() && dialog != null) {
                        dialog.dismiss();

                        if (cd.support_speaker == 1 ||
                                CameraUtils.supportMicModel(cd.model_id)) {
                            imic.setVisibility(View.VISIBLE);
                            imic_landspace.setVisibility(View.VISIBLE);
                            ialarm.setVisibility(View.VISIBLE);
                            ialarm_landspace.setVisibility(View.VISIBLE);
                        } else {
                            imic.setVisibility(View.GONE);
                            imic_landspace.setVisibility(View.GONE);
                            ialarm.setVisibility(View.GONE);
                            ialarm_landspace.setVisibility(View.GONE);
                        }
                        // The view model request is made only on a normal default channel for
                        // Z-Wave capable cameras or gateways. Every other path goes straight to
                        // the mobile-settings task.
                        if (!dontGetZwaveInfo) {
                            if (gatewayCameraData != null || cd.support_zwave > 0) {
                                if (VideoChannelManager.getInstance().getDefaultChannelStatus() == VideoChannelManager.ChannelStatus.NORMAL) {
                                    viewModel.getAllZwaveAndRoomInfo();
                                } else {
                                    GetMobileSettingsTask getMobileSettings = new GetMobileSettingsTask();
                                    getMobileSettings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                                }
                            } else {
                                GetMobileSettingsTask getMobileSettings = new GetMobileSettingsTask();
                                getMobileSettings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd.camId);
                            }
                        }

                    }
                    break;
            }
        }
    };

}
