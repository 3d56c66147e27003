package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveAllInfoData.CmdStatus;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    public static Activity mLiveVideoActivityZ;

    CameraData cd;

    View view;

    RelativeLayout zwave_x1;

    TextView debug_nat;

    LiveLoadingWheel dialog;

    MsgDialog md;

    int status;

    ObjectAnimator scaleXDevice;

    Button current_room_progressBtn = null;

    static ToggleButton select_switch_change;

    int muti_switch_value;

    Button muti_switch_porgressBtnButton = null;

    ZwaveParseDataForLiveVideo zData_get_for_live;

    ArrayList<ZwaveAllInfoData> node_list;

    boolean end = false;
    boolean end_6666 = false;

    boolean support_temperature = false;

    int zwave_node_count = 0;

    int zwave_zdata_count = 0;

    static boolean power_on = false;

    Handler dialog_handler = null;

    int reconnect_count = 0;

    static Map<Button, Integer> image_map = new HashMap<>();

    Map<String, Button> btn_map = new HashMap<>();
    Map<String, TextView> txt_map = new HashMap<>();
    Map<String, Button> progress_btn_map = new HashMap<>();
    Map<String, ImageView> color_img_map = new HashMap<>();

    static AudioTrack audioPlayer = null;

    Map<Button, Long> btn_waittime_map = new HashMap<>();

    boolean is_wait_progress_btn = false;
    boolean is_wait_main_room_progress_btn = false;

    long room_progressBtn_wait_systime = 0;

    Button colorPicker_porgressBtnButton = null;

    boolean isAlarmBtn = false;

    Map<String, Integer> cmd_ack_node_id_map = new HashMap<>();

    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForGarageNoOffIcon = false;
    private static boolean isForMultiChannel = false;

    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<>();

    CmdStatus cmd_data_for_muti_switch;
    ZwaveAllInfoData z_Data_air;

    boolean current_power_on_off = false;
    boolean show_change_pw = false;
    boolean show_disconnect_dialog = false;

    Button animCurrentBtn = null; // 流動的圖示

    /**
     * 建立連線: onPreExecute 產生訊息 Handler 並顯示讀取對話框
     */
    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {

        /**
         * Only the first call creates the handler and shows the loading dialog; a later call finds
         * dialog_handler set and returns at once, so the dialog is not shown again by this task.
         */
        @Override
        protected void onPreExecute() {
            // 判斷Handler是否已存在
            if (dialog_handler != null) {
                return;
            }

            // 產生dialog_handler
            dialog_handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    Log.i("LiveVideoActivityZ", "handleMessage: msg.what = " + msg.what);
                    switch (msg.what) {
                        case 228:
                            // 更新Live Video UI - Zwave資料
                            Log.e("LiveVideoActivityZ", "into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS: dialog_handler");
                            ZwaveParseDataForLiveVideo zData_for_live = zData_get_for_live;
                            // notifyRoomItem runs before any null check, so it is called for every
                            // message of this kind, even ones that end up breaking out early.
                            notifyRoomItem();

                            // 接收Callback Data
                            if (update_connection_status_obj_list.size() > 0) {
                                // Queued callback objects take priority over zData_get_for_live,
                                // and each message consumes exactly one entry from the head of the
                                // list, so reports are applied in arrival order; if the list is
                                // empty the last single object is reused.
                                zData_for_live = update_connection_status_obj_list.get(0);
                                update_connection_status_obj_list.remove(0);
                            }

                            String str_key = "";
                            if (zData_for_live != null && zData_for_live.zd_live != null) {
                                if (zData_for_live.zd_live.isControllble == 0) {
                                    // Read-only items put the sensor type in the key, so node 5,
                                    // class 49, sensor type 104, scale "°C" gives "549104°C";
                                    // btn_map, txt_map and progress_btn_map must have been filled
                                    // with exactly this concatenation or the lookups below return
                                    // null.
                                    str_key = "" + zData_for_live.zd_live.node_id
                                            + zData_for_live.zd_live.cmd_class
                                            + zData_for_live.zd_live.sensor_type_value
                                            + zData_for_live.zd_live.scale_str;
                                } else {
                                    // Controllable items always use "0" in place of the sensor
                                    // type, so the key has the shape node id + cmd_class + "0" +
                                    // scale; for example node 5, class 38, scale "" gives "5380".
                                    str_key = "" + zData_for_live.zd_live.node_id
                                            + zData_for_live.zd_live.cmd_class + "0"
                                            + zData_for_live.zd_live.scale_str;
                                }
                                // 多路開關
                                if (zData_for_live.zd_live.cmd_class == 0x60 && (zData_for_live.zd_live.parameters[2] == 0x71
                                        || zData_for_live.zd_live.parameters[2] == 0x32)) {
                                    // The channel number in parameters[0] is masked with 0xFF so a
                                    // byte above 127 is appended as 0 to 255 rather than a
                                    // negative number; without it two channels of the same node
                                    // would produce different keys from those the buttons were
                                    // registered under.
                                    str_key += String.valueOf(zData_for_live.zd_live.parameters[0] & 0xFF);
                                }
                                if (zData_for_live.zd_live.cmd_class == 0x60 && zData_for_live.zd_live.parameters[2] == 0x26 // 窗簾多路開關
                                        || zData_for_live.zd_live.parameters[2] == 0x25) {
                                    str_key += String.valueOf(zData_for_live.zd_live.parameters[2] & 0xFF);
                                }
                                if (zData_for_live.zd_live.cmd_class == 0x40	// mode
                                        || zData_for_live.zd_live.cmd_class == 0x44) { // fanpower
                                    // Mode and fan-power reports have no button of their own, so
                                    // they are routed to the thermostat temperature button keyed
                                    // as node + "67" + "0°C"; a node 12 report becomes "12670°C".
                                    str_key = zData_for_live.zd_live.node_id + "67" + "0°" + "C";
                                }
                                Log.e("LiveVideoActivityZ", "key value = " + str_key);
                            } else if (zData_for_live == null) {
                                // A null report ends processing here; a non-null report whose
                                // zd_live is null is not stopped and continues with an empty key.
                                break;
                            }

                            // node_list is indexed by zwave_node_count below, so an empty or
                            // missing list must stop the update before any indexing.
                            if (node_list == null || node_list.size() == 0) {
                                break;
                            }

                            Button btn = btn_map.get(str_key);
                            TextView txt = txt_map.get(str_key);
                            Button progress_btn = progress_btn_map.get(str_key);

                            if (btn == null) {
                                // 溫度有攝氏及華氏選擇
                                if (zData_for_live.zd_live.cmd_class == 0x40
                                        || zData_for_live.zd_live.cmd_class == 0x44) {
                                    // The thermostat button may have been registered with a
                                    // Fahrenheit scale instead, so the lookup is retried with "°F"
                                    // before giving up; only mode and fan-power keys are
                                    // rewritten, other keys are simply looked up a second time
                                    // unchanged.
                                    str_key = zData_for_live.zd_live.node_id + "67" + "0°" + "F";
                                }
                                btn = btn_map.get(str_key);
                                txt = txt_map.get(str_key);
                                progress_btn = progress_btn_map.get(str_key);
                            }

                            // These default to 0, so if no matching node or command status is
                            // found the calls further down fall back to the first entry of
                            // node_list and its first command status.
                            int nowNodeIndex = 0;
                            int nowCommandStatusIndex = 0;
                            // The second index pair is only set by the 0x32 branch, where items of
                            // the same class are told apart by scale; it stays separate so a meter
                            // match does not overwrite the index chosen by the general match.
                            int nowNodeIndex2 = nowNodeIndex;
                            int nowCommandStatusIndex2 = nowCommandStatusIndex;

                            // Zwave的資料
                            if (99 < zData_for_live.zd_live.sensor_type_value) {
                                // Only the first zwave_node_count entries are scanned, so that
                                // count must never exceed node_list.size() or get(i) throws.
                                for (int i = 0; i < zwave_node_count; i++) {
                                    if (zData_for_live.zd_live.node_id == node_list.get(i).node_id) {
                                        // zwave_zdata_count is a field reused as the inner loop
                                        // bound, so it must be reset from the matching node every
                                        // time before the command status loop.
                                        zwave_zdata_count = node_list.get(i).cmd_Status_list.size();

                                        // multi-switch check isControllble
                                        if (zData_for_live.zd_live.sensor_type_value == 127
                                                && zData_for_live.zd_live.support_multichannal_switch == 1
                                                && zData_for_live.zd_live.isControllble == 1) {
                                            // multi switch
                                            // sensorType 127的on/off都在cmd_on_off_status
                                            node_list.get(i).multi_status[zData_for_live.zd_live.cmd_on_off_status - 1] =
                                                    zData_for_live.zd_live.multi_status[zData_for_live.zd_live.cmd_on_off_status - 1];
                                            node_list.get(i).multi_level_status[zData_for_live.zd_live.cmd_on_off_status - 1] =
                                                    zData_for_live.zd_live.multi_level_status[zData_for_live.zd_live.cmd_on_off_status - 1];
                                        }

                                        if (zData_for_live.zd_live.sensor_type_value == 125
                                                && zData_for_live.zd_live.support_thermostat == 1) {
                                            // 空調設定
                                            if (zData_for_live.zd_live.cmd_class == 0x44) {
                                                // 風量大小
                                                node_list
                                                        .get(i).fanPower = zData_for_live.zd_live.fanPower;
                                                // z_Data_air keeps a reference to the node, not a
                                                // copy, so later changes to this node are seen
                                                // through it.
                                                z_Data_air = node_list.get(i);
                                            }
                                            if (zData_for_live.zd_live.cmd_class == 0x40) {
                                                // 空調模式
                                                node_list.get(i).airStatus = zData_for_live.zd_live.airStatus;
                                                z_Data_air = node_list.get(i);
                                            }
                                            if (zData_for_live.zd_live.cmd_class == 0x43) {
                                                // 溫度
                                                node_list.get(i).temperature_str_Thermostat = zData_for_live.zd_live.live_str;
                                                z_Data_air = node_list.get(i);
                                            }
                                        }

                                        // 場景設定
                                        if (zData_for_live.zd_live.sensor_type_value == 122
                                                && zData_for_live.zd_live.support_scene_control == 1) {
                                            for (CmdStatus cmdStatus : node_list.get(i).cmd_Status_list) {
                                                if (cmdStatus.cmd_class == 0x5B
                                                        && cmdStatus.cmd == 0x03
                                                        && zData_for_live.zd_live.cmd == 0x03) {
                                                    // For scene entries marked with
                                                    // support_scene_control 8, a report whose
                                                    // parameters[1] is 0x03 shifts the scene number by
                                                    // 8; parameters[2] of 2 with parameters[1] 0x03
                                                    // gives 10, otherwise 2 stays 2.
                                                    if (cmdStatus.support_scene_control == 8) {
                                                        // The stored entry shares the incoming parameters
                                                        // array rather than a copy, so later changes to
                                                        // either are seen by both.
                                                        cmdStatus.parameters = zData_for_live.zd_live.parameters;

                                                        if (zData_for_live.zd_live.parameters[1] == 0x03 &&
                                                                zData_for_live.zd_live.parameters[2] != 0x00) {
                                                            zData_for_live.zd_live.live_str = (zData_for_live.zd_live.parameters[2] & 0xFF) + 8;
                                                        } else {
                                                            zData_for_live.zd_live.live_str = zData_for_live.zd_live.parameters[2] & 0xFF;
                                                        }
                                                    } else {
                                                        cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                    }
                                                    // Only the first matching scene entry is updated.
                                                    break;
                                                }
                                            }
                                        }

                                        // 開關門鎖
                                        if (zData_for_live.zd_live.sensor_type_value == 134
                                                && zData_for_live.zd_live.support_notification_v4 == 1) {
                                            for (ZwaveAllInfoData zwaveAllInfoData : node_list) {
                                                if (zData_for_live.zd_live.node_id == zwaveAllInfoData.node_id) {

                                                    // Only nodes whose manufacturerId passes this
                                                    // DeviceUtil check get their event entries
                                                    // refreshed; for other nodes the report is ignored
                                                    // here.
                                                    if (DeviceUtil.isYaleDevice(zwaveAllInfoData.manufacturerId)) {
                                                        for (CmdStatus cmdStatus : zwaveAllInfoData.cmd_Status_list) {
                                                            // Both the stored entry and the report must have a
                                                            // command length of 4 before the event type is
                                                            // parsed, so reports of other lengths leave the
                                                            // stored event unchanged.
                                                            if (cmdStatus.cmd_class == 0x71 && cmdStatus.cmdLen == 4 && zData_for_live.zd_live.cmdLen == 4) {
                                                                cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                                cmdStatus.doorLockEventType = DeviceUtil.parseYaleEventTypes(zData_for_live.zd_live.parameters);
                                                                Log.i("ZwaveTraceTest", "cmdStatus.doorLockEventType: " + cmdStatus.doorLockEventType.toString());
                                                            }
                                                        }
                                                    }

                                                    // The outer loop stops at the first node with this
                                                    // id, so node ids are expected to be unique in
                                                    // node_list.
                                                    break;
                                                }
                                            }
                                        }

                                        // 門或窗拆除無活動
                                        if (zData_for_live.zd_live.sensor_type_value == 136
                                                && zData_for_live.zd_live.support_inactive_alarm == 1) {
                                            for (ZwaveAllInfoData zwaveAllInfoData : node_list) {
                                                if (zData_for_live.zd_live.node_id == zwaveAllInfoData.node_id) {
                                                    for (CmdStatus cmdStatus : zwaveAllInfoData.cmd_Status_list) {
                                                        // Every matching entry of the node is updated, not
                                                        // just the first, because there is no break inside
                                                        // this loop.
                                                        if (cmdStatus.cmd_class == 0xFE
                                                                && cmdStatus.cmd == 0x03
                                                                && zData_for_live.zd_live.cmd == 0x03) {
                                                            cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                            cmdStatus.cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        }

                                        // 感測器 - 防拆警示
                                        if (zData_for_live.zd_live.cmd_class == 0x30
                                                && zData_for_live.zd_live.parameters[1] == 1) {
                                            for (ZwaveAllInfoData zwaveAllInfoData : node_list) {
                                                if (zData_for_live.zd_live.node_id == zwaveAllInfoData.node_id) {
                                                    for (CmdStatus cmdStatus : zwaveAllInfoData.cmd_Status_list) {
                                                        if (cmdStatus.cmd_class == 0x30
                                                                && zData_for_live.zd_live.parameters[1] == cmdStatus.parameters[1]) {
                                                            cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                            // The state byte is masked to 0 to 255 so a value
                                                            // such as 0xFF is stored as 255, not -1.
                                                            cmdStatus.cmd_on_off_status = zData_for_live.zd_live.parameters[0] & 0xff;
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        }

                                        // The first command status whose class and sensor type
                                        // both match is updated and the loop breaks, so duplicate
                                        // entries after it never receive the live value.
                                        for (int j = 0; j < zwave_zdata_count; j++) {
                                            if (zData_for_live.zd_live.cmd_class == node_list.get(i).cmd_Status_list.get(j).cmd_class
                                                    && zData_for_live.zd_live.sensor_type_value == node_list.get(i).cmd_Status_list
                                                    .get(j).sensor_type_value) {
                                                // 電錶(0x32)依scale區分
                                                if (zData_for_live.zd_live.cmd_class == 0x32) {
                                                    // Meter entries of one class differ only by scale,
                                                    // so a reading is only written to the entry with the
                                                    // same scale; a kWh reading never overwrites the W
                                                    // entry.
                                                    if (zData_for_live.zd_live.scale_str.equals(node_list.get(i).cmd_Status_list.get(j).scale_str)) {
                                                        node_list.get(i).cmd_Status_list
                                                                .get(j).live_str = zData_for_live.zd_live.live_str;
                                                        node_list.get(i).cmd_Status_list
                                                                .get(j).scale_str = zData_for_live.zd_live.scale_str;
                                                        nowNodeIndex2 = i;
                                                        nowCommandStatusIndex2 = j;
                                                    }
                                                } else {
                                                    node_list.get(i).cmd_Status_list
                                                            .get(j).live_str = zData_for_live.zd_live.live_str;
                                                    node_list.get(i).cmd_Status_list
                                                            .get(j).scale_str = zData_for_live.zd_live.scale_str;
                                                }
                                                // 多路開關
                                                if (zData_for_live.zd_live.cmd_class == 0x60
                                                        && zData_for_live.zd_live.parameters[2] == 0x71) {
                                                    // For multi-switch reports the channel byte in
                                                    // parameters[0] must match the stored entry; other
                                                    // entries of the same class keep their state and the
                                                    // indices stay unchanged.
                                                    if (zData_for_live.zd_live.parameters[0] == node_list.get(i).cmd_Status_list.get(j).parameters[0]) {
                                                        node_list.get(i).cmd_Status_list
                                                                .get(j).cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                        nowNodeIndex = i;
                                                        nowCommandStatusIndex = j;
                                                    }
                                                } else {
                                                    nowNodeIndex = i;
                                                    nowCommandStatusIndex = j;
                                                }

                                                // 照明的Lux(0x67)
                                                if (zData_for_live.zd_live.sensor_type_value == 103) {
                                                    node_list
                                                            .get(i).luminance_str = zData_for_live.zd_live.live_str;
                                                    node_list
                                                            .get(i).luminance_scale = zData_for_live.zd_live.scale_str;
                                                }
                                                // 溫度
                                                else if (zData_for_live.zd_live.sensor_type_value == 104) {
                                                    node_list
                                                            .get(i).temperature_str = zData_for_live.zd_live.live_str;
                                                    node_list
                                                            .get(i).temperature_scale = zData_for_live.zd_live.scale_str;
                                                }
                                                // 溼度(0x69)
                                                else if (zData_for_live.zd_live.sensor_type_value == 105) {
                                                    node_list
                                                            .get(i).humidity_str = zData_for_live.zd_live.live_str;
                                                    node_list
                                                            .get(i).humidity_scale = zData_for_live.zd_live.scale_str;
                                                }
                                                // 多鍵場景控制
                                                else if (zData_for_live.zd_live.cmd_class == 0x5B
                                                        && node_list.get(i).cmd_Status_list.get(j).support_scene_control == 2) {
                                                    // The low three bits of parameters[1] are kept, so a
                                                    // byte of 0x83 is stored as 3; the report is changed
                                                    // too so the value shown later matches the stored
                                                    // one.
                                                    node_list.get(i).cmd_Status_list.get(j).live_str = zData_for_live.zd_live.parameters[1] & 0x07;
                                                    zData_for_live.zd_live.live_str = zData_for_live.zd_live.parameters[1] & 0x07;
                                                }

                                                Log.e("ZwaveTrace", "id:" + zData_for_live.zd_live.node_id + ","
                                                        + "cmd_class:" + zData_for_live.zd_live.cmd_class
                                                        + "," + node_list.get(i).cmd_Status_list.get(j).support_scene_control);

                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Zwave的四個RGB資料
                            else {
                                // A cmd_on_off_status of -1 or lower means the report carries no
                                // on/off state, so the node loop is skipped and only the colour
                                // step below can apply.
                                if (-1 < zData_for_live.zd_live.cmd_on_off_status) {

                                    // 控制開關的開關狀態
                                    for (int i = 0; i < zwave_node_count; i++) {
                                        if (zData_for_live.zd_live.node_id == node_list.get(i).node_id) {
                                            zwave_zdata_count = node_list.get(i).cmd_Status_list.size();
                                            //判斷是不是彩色燈
                                            boolean isMatchColor = false;
                                            String strColorKey = null;

                                            for (int j = 0; j < zwave_zdata_count; j++) {
                                                if (1 == node_list.get(i).cmd_Status_list.get(j).support_colorful) {
                                                    // The colour button is keyed as node id + "51" +
                                                    // "0", so node 7 gives "7510"; the same key must be
                                                    // used when the colour views are registered.
                                                    strColorKey = zData_for_live.zd_live.node_id + "51" + "0";
                                                    isMatchColor = true;
                                                }

                                                // isMatchColor stays true once set, so any entry
                                                // after the first colourful one sees it; a class
                                                // 0x26 report sets the shared power_on flag from
                                                // whether the level is above 0.
                                                if (true == isMatchColor && zData_for_live.zd_live.cmd_class == 0x26) {
                                                    if (zData_for_live.zd_live.cmd_on_off_status > 0) {
                                                        power_on = true;
                                                    } else {
                                                        power_on = false;
                                                    }
                                                    zData_for_live.zd_live.support_colorful = 1;
                                                    if (null != strColorKey) {
                                                        Button colorBtn = btn_map.get(strColorKey);
                                                        ImageView colorImg = color_img_map.get(strColorKey);
                                                        if (colorBtn != null) {
                                                            if (power_on) {
                                                                colorBtn
                                                                        .setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                            } else {
                                                                colorBtn
                                                                        .setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                            }
                                                        }
                                                        if (colorImg != null) {
                                                            if (power_on) {
                                                                colorBtn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                                Drawable drawable = getResources()
                                                                        .getDrawable(
                                                                                R.drawable.zwave_colorful_on_mask);
                                                                // Multiplying by 0xFF000000 clears the drawable's
                                                                // own colour and adding the stored RGB paints the
                                                                // mask in the lamp's current colour; for example
                                                                // stored 255, 128, 0 gives an orange mask.
                                                                LightingColorFilter lightingColorFilter = new LightingColorFilter(
                                                                        0xFF000000,
                                                                        Color.rgb(
                                                                                node_list.get(i).is_Red,
                                                                                node_list.get(i).is_Green,
                                                                                node_list.get(i).is_Blue));
                                                                // mutate is needed before setColorFilter because
                                                                // drawables loaded from the same resource share
                                                                // state, and without it every colour mask on screen
                                                                // would change together.
                                                                drawable.mutate();
                                                                drawable.setColorFilter(lightingColorFilter);
                                                                colorImg.setImageDrawable(drawable);
                                                                colorImg.setVisibility(View.VISIBLE);
                                                            } else {
                                                                colorBtn.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                                Drawable drawable = getResources()
                                                                        .getDrawable(
                                                                                R.drawable.zwave_colorful_on_mask);
                                                                // With both factors black the mask is drawn black,
                                                                // which is how the off state is shown while the view
                                                                // keeps its place.
                                                                LightingColorFilter lightingColorFilter = new LightingColorFilter(
                                                                        0xFF000000, 0xFF000000);
                                                                drawable.mutate();
                                                                drawable.setColorFilter(lightingColorFilter);
                                                                colorImg.setImageDrawable(drawable);
                                                            }
                                                        }
                                                    }
                                                }
                                                // 判斷, 要去判斷傳過來的is_on_off是否與我們index裡面的同一個
                                                if (zData_for_live.zd_live.cmd_class == node_list.get(i).cmd_Status_list
                                                        .get(j).cmd_class) {
                                                    // Every entry with the report's class is updated and
                                                    // the indices point to the last such entry, since
                                                    // this loop has no break.
                                                    node_list.get(i).cmd_Status_list
                                                            .get(j).cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                    node_list.get(i).colorful_power_on_off_status = zData_for_live.zd_live.colorful_power_on_off_status;
                                                    nowNodeIndex = i;
                                                    nowCommandStatusIndex = j;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                // 彩色燈
                                if (zData_for_live.zd_live.support_colorful == 1) {
                                    String strColorText = zData_for_live.zd_live.node_id + "51" + "0";
                                    for (int i = 0; i < zwave_node_count; i++) {
                                        if (zData_for_live.zd_live.node_id == node_list.get(i).node_id) {
                                            // Only one channel is taken from each report, in the
                                            // order red, green, blue; a report carrying two
                                            // channels updates only the first of them.
                                            if (zData_for_live.zd_live.is_Red != -1) {
                                                node_list.get(i).is_Red = zData_for_live.zd_live.is_Red;
                                            } else if (zData_for_live.zd_live.is_Green != -1) {
                                                node_list.get(i).is_Green = zData_for_live.zd_live.is_Green;
                                            } else if (zData_for_live.zd_live.is_Blue != -1) {
                                                node_list.get(i).is_Blue = zData_for_live.zd_live.is_Blue;
                                            }
                                            boolean isMatchColor = false;
                                            // 判斷是否有開燈
                                            for (int j = 0; j < node_list.get(i).cmd_Status_list.size(); j++) {
                                                if (1 == node_list.get(i).cmd_Status_list
                                                        .get(j).support_colorful) {
                                                    isMatchColor = true;
                                                } else if (node_list.get(i).cmd_Status_list
                                                        .get(j).cmd_class == 0x26) {
                                                    // turn on.off
                                                    if (node_list.get(i).cmd_Status_list
                                                            .get(j).cmd_on_off_status > 0) {
                                                        power_on = true;
                                                    } else {
                                                        power_on = false;
                                                    }
                                                }
                                            }
                                            // turn on.off and show btn content color
                                            if (true == isMatchColor && power_on) {
                                                ImageView colorImg = color_img_map
                                                        .get(strColorText);
                                                if (colorImg != null) {

                                                    Drawable drawable = getResources()
                                                            .getDrawable(
                                                                    R.drawable.zwave_colorful_on_mask);
                                                    LightingColorFilter lightingColorFilter = new LightingColorFilter(
                                                            0xFF000000, Color.rgb(
                                                            node_list.get(i).is_Red,
                                                            node_list.get(i).is_Green,
                                                            node_list.get(i).is_Blue));
                                                    drawable.mutate();
                                                    drawable.setColorFilter(lightingColorFilter);
                                                    colorImg.setImageDrawable(drawable);
                                                }

                                            }
                                            break;
                                        }
                                    }
                                }
                            }

                            Log.d("LiveVideoActivityZ", "R : " + zData_for_live.zd_live.is_Red + " G : "
                                    + zData_for_live.zd_live.is_Green + " B : " + zData_for_live.zd_live.is_Blue);
                            Log.d("LiveVideoActivityZ", "sensor_type_value : " + zData_for_live.zd_live.sensor_type_value);
                            Log.d("LiveVideoActivityZ", "cmd_on_off_status : " + zData_for_live.zd_live.cmd_on_off_status);
                            Log.d("LiveVideoActivityZ", "colorful_power_on_off_status : " + zData_for_live.zd_live.colorful_power_on_off_status);
                            Log.d("LiveVideoActivityZ", "live_str : " + zData_for_live.zd_live.live_str);
                            Log.d("LiveVideoActivityZ", "cmd_class : " + zData_for_live.zd_live.cmd_class);

                            Log.v("LiveVideoActivityZ", "typesetting  －－－－－－－－－－－－－－－－－－－－ ");
                            // 排版
                            // dimmer plug 圖示
                            if (node_list != null) {
                                // The flag is recomputed per report and stays true only when the
                                // loop breaks on a match; it is left as false after any later
                                // non-matching node ends the scan without a match.
                                for (int i = 0; i < node_list.size(); i++) {
                                    if (node_list.get(i).node_id == zData_for_live.zd_live.node_id
                                            && node_list.get(i).basic == 3 &&
                                            zData_for_live.zd_live.cmd_class == 0x26) {
                                        isForDimmerPlugIcon = true;
                                        break;
                                    } else {
                                        isForDimmerPlugIcon = false;
                                    }
                                }

                                for (int i = 0; i < node_list.size(); i++) {
                                    if (node_list.get(i).node_id == zData_for_live.zd_live.node_id
                                            && zData_for_live.zd_live.cmd_class == 0x25
                                            && node_list.get(i).generic == 64 && node_list.get(i).specific == 7) {
                                        isForGarageNoOffIcon = true;
                                        break;
                                    } else {
                                        isForGarageNoOffIcon = false;
                                    }
                                }

                                // 判斷多路開關
                                if (zData_for_live.zd_live.sensor_type_value == 127
                                        && zData_for_live.zd_live.support_multichannal_switch == 1
                                        && zData_for_live.zd_live.isControllble == 1) {
                                    // The flag starts false for each multi-channel report and is
                                    // set only if some channel of the node is currently active.
                                    isForMultiChannel = false;
                                    for (int i = 0; i < node_list.size(); i++) {
                                        if (node_list.get(i).node_id == zData_for_live.zd_live.node_id) {
                                            if (DeviceUtil.isABUSZuno(node_list.get(i).manufacturerId)) {
                                                if (zData_for_live.zd_live.parameters[2] == 0x25) {
                                                    for (int j = 0; j < node_list.get(i).isMulti; j++) {
                                                        if (node_list.get(i).multi_status[j]) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    // For nodes passing this manufacturer check, level
                                                    // channels are read from index 3 onward, so levels
                                                    // in the first three slots never set the flag.
                                                    for (int j = 3; j < node_list.get(i).multi_level_status.length; j++) {
                                                        if (node_list.get(i).multi_level_status[j] > 0) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (node_list.get(i).zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                                                    if (zData_for_live.zd_live.parameters[2] == 0x25) {
                                                        for (int j = 0; j < node_list.get(i).isMulti; j++) {
                                                            if (node_list.get(i).multi_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        for (int j = 0; j < node_list.get(i).multi_level_status.length; j++) {
                                                            if (node_list.get(i).multi_level_status[j] > 0) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else if (node_list.get(i).isMulti > node_list.get(i).isMultiLevel) {
                                                    for (int j = 0; j < node_list.get(i).isMulti; j++) {
                                                        if (node_list.get(i).multi_status[j]) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    for (int j = 0; j < node_list.get(i).isMultiLevel; j++) {
                                                        if (node_list.get(i).multi_level_status[j] > 0) {
                                                            isForMultiChannel = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            // Only the first node with a matching id is examined.
                                            break;
                                        }
                                    }
                                }
                            }
                            // 排版完畢
                            if (btn != null) {
                                //拿到btn
                                Integer image_type = image_map.get(btn);
                                Log.d("LiveVideoActivityZ", "image_type : " + image_type);
                                if (image_type != null) {
                                    // Zwave資料
                                    if (99 < zData_for_live.zd_live.sensor_type_value) {
                                        Log.e("ZwaveTrace", "before:" + zData_for_live.zd_live.cmd_class +
                                                "," + zData_for_live.zd_live.live_str + ", nowNodeIndex:" + nowNodeIndex + ", nowCommandStatusIndex:" + nowCommandStatusIndex);
                                        Log.i("ZwaveDebug", "handleMessage: zData_for_live.zd_live node id = " + zData_for_live.zd_live.node_id);
                                        if (zData_for_live.zd_live.cmd_class == 0x32) {
                                            // Meter reports are drawn only when their scale equals
                                            // that of the entry picked by the meter match;
                                            // otherwise the button is left as it is.
                                            if (zData_for_live.zd_live.scale_str.equals(node_list.get(nowNodeIndex2).cmd_Status_list.get(nowCommandStatusIndex2).scale_str)) {
                                                selete_zwave_image(image_type,
                                                        zData_for_live.zd_live.cmd_on_off_status,
                                                        zData_for_live.zd_live.live_str,
                                                        zData_for_live.zd_live.scale_str,
                                                        btn, txt, cd,
                                                        node_list.get(nowNodeIndex2).cmd_Status_list.get(nowCommandStatusIndex2),
                                                        zData_for_live.zd_live.node_id);
                                            }
                                        } else if (node_list.get(nowNodeIndex).node_id == zData_for_live.zd_live.node_id) {
                                            selete_zwave_image(image_type,
                                                    zData_for_live.zd_live.cmd_on_off_status,
                                                    zData_for_live.zd_live.live_str,
                                                    zData_for_live.zd_live.scale_str,
                                                    btn, txt, cd,
                                                    node_list.get(nowNodeIndex).cmd_Status_list.get(nowCommandStatusIndex),
                                                    zData_for_live.zd_live.node_id);
                                        // 多路開關
                                        } else if (zData_for_live.zd_live.cmd_class == 0x60) {
                                            // When no entry was matched earlier, the multi-switch
                                            // entry is found by class and by the type byte in
                                            // parameters[2]; if nothing matches, the command index
                                            // keeps its previous value.
                                            for (int i = 0; i < node_list.size(); i++) {
                                                if (node_list.get(i).node_id == zData_for_live.zd_live.node_id) {
                                                    for (int j = 0; j < node_list.get(i).cmd_Status_list.size(); j++) {
                                                        if (node_list.get(i).cmd_Status_list.get(j).cmd_class == zData_for_live.zd_live.cmd_class
                                                                && node_list.get(i).cmd_Status_list.get(j).parameters[2] == zData_for_live.zd_live.parameters[2]) {
                                                            nowCommandStatusIndex = j;
                                                            break;
                                                        }
                                                    }
                                                    nowNodeIndex = i;
                                                    break;
                                                }
                                            }

                                            selete_zwave_image(image_type,
                                                    zData_for_live.zd_live.cmd_on_off_status,
                                                    zData_for_live.zd_live.live_str,
                                                    zData_for_live.zd_live.scale_str,
                                                    btn, txt, cd,
                                                    node_list.get(nowNodeIndex).cmd_Status_list.get(nowCommandStatusIndex),
                                                    zData_for_live.zd_live.node_id);
                                        }
                                        if (progress_btn != null
                                                && scaleXDevice != null) {
                                            // Stopping the wait only happens while the shared
                                            // animation runs; animCurrentBtn is set only when the
                                            // progress button sits in the current room layout, so
                                            // buttons of other rooms are not picked up.
                                            if (scaleXDevice.isRunning()) {
                                                //取得當前動畫按鈕當前也在房間裡面
                                                if (zwave_x1 == progress_btn
                                                        .getParent()) {
                                                    animCurrentBtn = progress_btn;
                                                }

                                                // Removing the wait time stops this button from
                                                // being treated as still waiting, and clearing the
                                                // flag allows a new command to start its own wait.
                                                btn_waittime_map.remove(progress_btn);
                                                is_wait_progress_btn = false;
                                            }
                                        }
                                    } else if (-1 < zData_for_live.zd_live.cmd_on_off_status) {
                                        /**
                                         * 判斷移動窗簾來源圖示,看是需要轉燈還是窗簾
                                         */
                                        if (zData_for_live.zd_live.cmd_class != 0x26
                                                || cmd_data_for_muti_switch == null
                                                || 1 != cmd_data_for_muti_switch.support_curtain) {
                                            if (scaleXDevice != null
                                                    && scaleXDevice.isRunning()) {
                                                // progress_btn is read without a null check here, so
                                                // this branch expects a progress button to exist for
                                                // the key.
                                                if (zwave_x1 == progress_btn
                                                        .getParent()) {
                                                    animCurrentBtn = progress_btn;
                                                }

                                                btn_waittime_map.remove(progress_btn);
                                                is_wait_progress_btn = false;
                                            }
                                        } else {

                                            if ((muti_switch_value == zData_for_live.zd_live.cmd_on_off_status)
                                                    || (muti_switch_value != zData_for_live.zd_live.cmd_on_off_status)) {
                                                if (scaleXDevice != null
                                                        && scaleXDevice.isRunning()) {
                                                    if (zwave_x1 == progress_btn
                                                            .getParent()) {
                                                        animCurrentBtn = progress_btn;

                                                    }
                                                    btn_waittime_map.remove(progress_btn);
                                                    is_wait_progress_btn = false;
                                                }
                                            }
                                        }
                                        selete_zwave_image(image_type,
                                                zData_for_live.zd_live.cmd_on_off_status,
                                                zData_for_live.zd_live.live_str,
                                                zData_for_live.zd_live.scale_str,
                                                btn, txt, cd,
                                                node_list.get(nowNodeIndex).cmd_Status_list.get(nowCommandStatusIndex),
                                                zData_for_live.zd_live.node_id);
                                    }
                                }
                            }

                            updateZwaveRoomSensorUI();

                            // Classes 51 and 38 are the colour and level reports; only they end
                            // the colour picker wait, and only while the animation runs.
                            if (51 == zData_for_live.zd_live.cmd_class
                                    || 38 == zData_for_live.zd_live.cmd_class) {
                                // 有發送完資料要停止動畫
                                if (colorPicker_porgressBtnButton != null
                                        && scaleXDevice != null) {
                                    if (scaleXDevice.isRunning()) {
                                        if (zwave_x1 == colorPicker_porgressBtnButton.getParent()) {
                                            animCurrentBtn = colorPicker_porgressBtnButton;
                                        }
                                        btn_waittime_map.remove(colorPicker_porgressBtnButton);
                                        is_wait_progress_btn = false;
                                        // Clearing the colour picker button makes sure a later
                                        // report cannot stop a wait that belongs to a newer
                                        // command.
                                        colorPicker_porgressBtnButton = null;
                                    }
                                }
                                // 更新彩燈R,G,B
                                if (zData_for_live.zd_live.is_Red != -1
                                        || zData_for_live.zd_live.is_Green != -1
                                        || zData_for_live.zd_live.is_Blue != -1) {

                                    Log.e("LiveVideoActivityZ", "change R or G or B");
                                    for (int i = 0; i < node_list.size(); i++) {
                                        if (zData_for_live.zd_live.node_id == node_list
                                                .get(i).node_id) {
                                            if (zData_for_live.zd_live.is_Red != -1) {
                                                node_list.get(i).is_Red = zData_for_live.zd_live.is_Red;
                                            } else if (zData_for_live.zd_live.is_Green != -1) {
                                                node_list.get(i).is_Green = zData_for_live.zd_live.is_Green;
                                            } else if (zData_for_live.zd_live.is_Blue != -1) {
                                                node_list.get(i).is_Blue = zData_for_live.zd_live.is_Blue;
                                            }
                                        }
                                    }
                                }
                                // 多鍵開關
                                if (select_switch_change != null) {
                                    if (38 == zData_for_live.zd_live.cmd_class) {
                                        // 停止動畫
                                        if (muti_switch_porgressBtnButton != null) {
                                            // When the requested value was 0, the wait ends only
                                            // once the report confirms 0; for any other request
                                            // the first level report ends it.
                                            if (0 == muti_switch_value) {
                                                if (0 == zData_for_live.zd_live.colorful_power_on_off_status) {
                                                    if (scaleXDevice != null
                                                            && scaleXDevice.isRunning()) {
                                                        if (zwave_x1 == muti_switch_porgressBtnButton
                                                                .getParent()) {
                                                            animCurrentBtn = muti_switch_porgressBtnButton;
                                                        }

                                                        btn_waittime_map.remove(muti_switch_porgressBtnButton);
                                                        is_wait_progress_btn = false;
                                                    }

                                                    // The button reference is cleared once handled, so a
                                                    // second report for the same command is ignored.
                                                    muti_switch_porgressBtnButton = null;
                                                }
                                            } else {
                                                if (scaleXDevice != null
                                                        && scaleXDevice.isRunning()) {
                                                    if (zwave_x1 == muti_switch_porgressBtnButton
                                                            .getParent()) {
                                                        animCurrentBtn = muti_switch_porgressBtnButton;
                                                    }

                                                    btn_waittime_map.remove(muti_switch_porgressBtnButton);
                                                    is_wait_progress_btn = false;
                                                }

                                                muti_switch_porgressBtnButton = null;
                                            }
                                        }
                                        // 刷新資料
                                        for (ZwaveAllInfoData data : node_list) {
                                            if (data.node_id == zData_for_live.zd_live.node_id) {
                                                // The stored power state is updated before the
                                                // toggle is set, so code reacting to the toggle
                                                // change reads the new value.
                                                data.colorful_power_on_off_status = zData_for_live.zd_live.colorful_power_on_off_status;
                                                break;
                                            }
                                        }
                                        // 改變多鍵開關狀態
                                        if (zData_for_live.zd_live.colorful_power_on_off_status > 0) {
                                            select_switch_change.setChecked(true);
                                        } else {
                                            select_switch_change.setChecked(false);
                                        }
                                    }
                                }
                            }

                            // 結束動畫 - 以Room為單位
                            if (current_room_progressBtn != null
                                    && !isAlarmBtn) {

                                if (cmd_ack_node_id_map.size() > 0) {

                                    // A node counts as acknowledged when the room was switched on
                                    // and it reports 99, 100 or 255, or when it reports 0; entries
                                    // are keyed by the node id as text, so "12" is removed for
                                    // node 12.
                                    if (current_power_on_off && (99 == zData_for_live.zd_live.colorful_power_on_off_status
                                            || 100 == zData_for_live.zd_live.colorful_power_on_off_status
                                            || 255 == zData_for_live.zd_live.colorful_power_on_off_status)) {
                                        cmd_ack_node_id_map.remove(""
                                                + zData_for_live.zd_live.node_id);
                                    } else if (0 == zData_for_live.zd_live.colorful_power_on_off_status) {
                                        cmd_ack_node_id_map.remove(""
                                                + zData_for_live.zd_live.node_id);
                                    }
                                }

                                // The room animation stops only once every node in
                                // cmd_ack_node_id_map has acknowledged; an empty map at the start
                                // stops it at once.
                                if (cmd_ack_node_id_map.size() == 0) {
                                    room_progressBtn_wait_systime = 0;
                                    is_wait_main_room_progress_btn = false;
                                    // The cast expects the room button's background to be an
                                    // AnimationDrawable; if it is not running, the button is left
                                    // visible and still referenced.
                                    AnimationDrawable roomItemBtnAnim = (AnimationDrawable) current_room_progressBtn
                                            .getBackground();
                                    if (roomItemBtnAnim.isRunning()) {
                                        roomItemBtnAnim.stop();
                                        current_room_progressBtn
                                                .setVisibility(View.GONE);
                                        current_room_progressBtn = null;
                                    }
                                }
                            }

                            Log.i("LiveVideoActivityZ", "node id = " + zData_for_live.zd_live.node_id
                                    + ", cmdClass = " + zData_for_live.zd_live.cmd_class
                                    + ", on_off_status = " + zData_for_live.zd_live.colorful_power_on_off_status
                                    + ", door_lock_status = " + zData_for_live.zd_live.cmd_on_off_status);
                            break;
                        case 242:
                            // 連線中斷
                            if (0 == msg.arg1) {
                                connectStart();
                                Log.e("LiveVideoActivityZ", "deviceUpdateStatus + GSS_MSG_CLOSE_CHANNEL_IND - RECONNECT");
                            } else {
                                // The update listener is removed first so no further reports reach
                                // this handler while playback and the connection are being torn
                                // down.
                                unRegisterUpdateListener();
                                end = true;
                                end_6666 = true;

                                try {
                                    // Each step of the audio teardown can throw
                                    // IllegalStateException when the track was never started, so
                                    // the whole block is guarded and the field is cleared so it is
                                    // not released twice.
                                    if (null != audioPlayer) {
                                        audioPlayer.flush();
                                        audioPlayer.stop();
                                        audioPlayer.release();
                                        audioPlayer = null;
                                    }
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (dialog != null && dialog.isShowing()) {
                                        // The loading dialog is only dismissed while the activity
                                        // is alive, because dismissing a dialog of a finished
                                        // activity can throw BadTokenException or
                                        // IllegalArgumentException.
                                        if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                } catch (final NullPointerException e) {
                                    Log.i("LiveVideoActivityZ", e.toString());
                                } catch (final IllegalArgumentException e) {
                                    Log.i("LiveVideoActivityZ", e.toString());
                                } catch (final WindowManager.BadTokenException e) {
                                    Log.i("LiveVideoActivityZ", e.toString());
                                }
                                stopConnection();

                                // If a password change or another disconnect dialog is already
                                // showing, no second dialog is opened.
                                if (show_change_pw || show_disconnect_dialog) {
                                    return;
                                }

                                md = new MsgDialog(LiveVideoActivityZ.this,
                                        -1, R.string.lvideo_disconnected,
                                        false, R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int id) {

                                                // Finishing is left to the user's confirmation, so
                                                // the activity stays on screen showing the
                                                // disconnect message until OK is pressed.
                                                System.runFinalization();
                                                Runtime.getRuntime().gc();
                                                System.gc();

                                                finish();

                                            }
                                        });
                                if (!isFinishing() || !md.isShowing()) {
                                    md.Show();
                                }
                            }
                            break;
                        case 232:
                            // 重新連線次數
                            ++reconnect_count;
                            // The reconnect counter only grows during the life of this activity
                            // and is shown on the debug label.
                            debug_nat.setText(String.format("reconnect count = %d", reconnect_count));
                            break;
                        case 0:
                            // 更新溫度感測器圖示
                            for (int i = 0; i < zwave_node_count; i++) {
                                ZwaveAllInfoData data = node_list.get(i);
                                int size = data.cmd_Status_list.size();
                                for (int j = 0; j < size; j++) {
                                    CmdStatus cmdStatus = data.cmd_Status_list.get(j);
                                    if (1 == cmdStatus.support_temperature) {
                                        // Temperature keys use node id + cmd_class + "104" +
                                        // scale, the same form as read-only sensor keys with
                                        // sensor type 104; node 3, class 49, "°C" gives
                                        // "349104°C".
                                        String tempKey = "" + data.node_id + cmdStatus.cmd_class + "104" + cmdStatus.scale_str;
                                        Button tempBtn = btn_map.get(tempKey);
                                        TextView tempTxt = txt_map.get(tempKey);
                                        // A HashMap accepts a null key, so a missing button simply
                                        // gives a null image type and the item is skipped.
                                        Integer tempImageType = image_map.get(tempBtn);
                                        if (tempBtn != null && tempImageType != null) {
                                            selete_zwave_image(tempImageType,
                                                    cmdStatus.cmd_on_off_status,
                                                    cmdStatus.live_str,
                                                    cmdStatus.scale_str,
                                                    tempBtn, tempTxt, cd,
                                                    cmdStatus, data.node_id);
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // The base handler is still called after every message, including unknown
                    // codes.
                    super.handleMessage(msg);
                }
            }; // end handler

            // 顯示讀取對話框
            if (!end) {

                try {
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (final NullPointerException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                } catch (final IllegalArgumentException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                } catch (final WindowManager.BadTokenException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                }
            }
            // 檢查
            if (null != dialog) {
                try {
                    if (!end && !LiveVideoActivityZ.this.isFinishing()) {
                        try {
                            if (dialog != null && !dialog.isShowing()) {
                                dialog.show();
                            }
                        } catch (final NullPointerException e) {
                            Log.i("LiveVideoActivityZ", e.toString());
                        } catch (final IllegalArgumentException e) {
                            Log.i("LiveVideoActivityZ", e.toString());
                        } catch (final WindowManager.BadTokenException e) {
                            Log.i("LiveVideoActivityZ", e.toString());
                        }
                    }
                } catch (final NullPointerException e) {
                    Log.i("LiveVideoActivityZ", e.toString());
                }
            }
        }
    }
}
