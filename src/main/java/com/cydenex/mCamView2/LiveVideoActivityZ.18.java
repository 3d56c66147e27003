package com.cydenex.mCamView2;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    RelativeLayout Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3, Zwave_room_page_4, Zwave_room_page_5, Zwave_room_page_6;
    HorizontalScrollView zwave_room_hs_up_1, zwave_room_hs_up_2, zwave_room_hs_up_3, zwave_room_hs_up_4, zwave_room_hs_up_5, zwave_room_hs_up_6;
    RelativeLayout zwave_room_page_x1_page1, zwave_room_page_x1_page2, zwave_room_page_x1_page3, zwave_room_page_x1_page4, zwave_room_page_x1_page5, zwave_room_page_x1_page6;
    HorizontalScrollView zwave_room_hs_down_1, zwave_room_hs_down_2, zwave_room_hs_down_3, zwave_room_hs_down_4, zwave_room_hs_down_5, zwave_room_hs_down_6;
    RelativeLayout zwave_room_page_x2_page1, zwave_room_page_x2_page2, zwave_room_page_x2_page3, zwave_room_page_x2_page4, zwave_room_page_x2_page5, zwave_room_page_x2_page6;
    TextView zwave_roomname_inside_1, zwave_roomname_inside_2, zwave_roomname_inside_3, zwave_roomname_inside_4, zwave_roomname_inside_5, zwave_roomname_inside_6;
    RelativeLayout zwave_room_rl_up_1, zwave_room_rl_up_2, zwave_room_rl_up_3, zwave_room_rl_up_4, zwave_room_rl_up_5, zwave_room_rl_up_6;
    RelativeLayout zwave_room_rl_down_1, zwave_room_rl_down_2, zwave_room_rl_down_3, zwave_room_rl_down_4, zwave_room_rl_down_5, zwave_room_rl_down_6;

    HorizontalScrollView zwave_hs_all_device, zwave_hs2_all_device;
    RelativeLayout zwave_x1, zwave_x2, zwave_rl_all_device_up, zwave_rl_all_device_down;
    View v2, v3, v4, v5, v6, v7;
    View view2, view3, view4, view5, view6, view7;

    Typeface font;
    CameraData cd;
    ViewPagerListen mViewPager;

    ZwaveParseData zData_get;

    public int temperature_scale_is_Celsius = -1;
    Map<String, Integer[]> powerAlarmState_map = null;

    ArrayList<ZwaveRoomInfoData> room_list;
    List<View> viewList;

    View view;
    RelativeLayout[] Zwave_room_page = new RelativeLayout[] {
            reserved_0,
            Zwave_room_page_1,
            Zwave_room_page_2,
            Zwave_room_page_3,
            Zwave_room_page_4,
            Zwave_room_page_5,
            Zwave_room_page_6};

    boolean isInitUI = false;
    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * show Zwave Room Btn
     *
     * @param sensorRoomCount number of Zwave rooms
     */
    public void showZwaveRoomUI(int sensorRoomCount) {
        if (NewHomeListPage.support_Zwave && 1 == cd.support_zwave) {
            // The room page must be appended before viewList.get(1) below can be read. The adapter
            // is notified straight away so the pager picks up the new page count.
            if (zData_get.cmd_count_sensor > 0 || sensorRoomCount > 0) {
                viewList.add(v2);
                mViewPager.getAdapter().notifyDataSetChanged();
            }

            // When sensors exist but no rooms are defined, page 2 shows only the "all device"
            // strips. The method returns early, so the room buttons, the stored power/alarm states
            // and isInitUI are all left untouched.
            if (zData_get.cmd_count_sensor > 0 && sensorRoomCount == 0) { // show all device on page 2
                view2 = viewList.get(1);
                Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);

                zwave_rl_all_device_up = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_all_device);
                zwave_rl_all_device_down = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_all_device);
                zwave_rl_all_device_up.setVisibility(View.VISIBLE);
                zwave_rl_all_device_down.setVisibility(View.VISIBLE);

                zwave_hs_all_device = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_hs2_all_device = new HorizontalScrollView(LiveVideoActivityZ.this);

                zwave_x1 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_x2 = new RelativeLayout(LiveVideoActivityZ.this);
                // A HorizontalScrollView holds a single child, so each strip scrolls one
                // RelativeLayout and the buttons are placed inside that layout.
                zwave_hs_all_device.addView(zwave_x1);
                zwave_rl_all_device_up.addView(zwave_hs_all_device);
                zwave_hs2_all_device.addView(zwave_x2);
                zwave_rl_all_device_down.addView(zwave_hs2_all_device);
                // Called only after the strips are attached, since the page count is final at this
                // point.
                initDot();

                Zwave_room_page[1].setVisibility(View.GONE);
                zwave_rl_all_device_up.setVisibility(View.VISIBLE);
                zwave_rl_all_device_down.setVisibility(View.VISIBLE);
                return;
            }

            font = AppUtils.getTypefaceByCustom(getAssets());

            // rooms plus the "all device" button
            int page1_button_total = sensorRoomCount;
            // The "all device" button counts toward the page total, so 3 rooms make 4 buttons and
            // fit on one page, while 4 rooms make 5 buttons and need a second page.
            if (sensorRoomCount > 0) {
                page1_button_total++;
                view2 = viewList.get(1);
                Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);

                zwave_room_rl_up_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_1);
                zwave_room_rl_down_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_1);
                zwave_roomname_inside_1 = (TextView) view2.findViewById(R.id.zwave_roomname_inside_1);
                zwave_roomname_inside_1.setTypeface(font);
                // Scroll views and inner layouts are created fresh on every call and added to the
                // page's containers.
                zwave_room_hs_up_1 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_hs_down_1 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_page_x1_page1 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_page_x2_page1 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_hs_up_1.addView(zwave_room_page_x1_page1);
                zwave_room_hs_down_1.addView(zwave_room_page_x2_page1);
                zwave_room_rl_up_1.addView(zwave_room_hs_up_1);
                zwave_room_rl_down_1.addView(zwave_room_hs_down_1);

                Zwave_room_page[1].setVisibility(View.VISIBLE);
                zwave_room_rl_up_1.setVisibility(View.VISIBLE);
                zwave_room_rl_down_1.setVisibility(View.VISIBLE);
            }

            // Each further page opens once the button count passes a multiple of four. The 6 rooms
            // + 1 = 7 buttons case opens this page; 8 buttons do not.
            if (page1_button_total > 4) {
                viewList.add(v3);
                mViewPager.getAdapter().notifyDataSetChanged();
                view3 = viewList.get(2);
                Zwave_room_page[2] = (RelativeLayout) view3.findViewById(R.id.Zwave_room_page_2);

                zwave_room_rl_up_2 = (RelativeLayout) view3.findViewById(R.id.zwave_relative_up_2);
                zwave_room_rl_down_2 = (RelativeLayout) view3.findViewById(R.id.zwave_relative_down_2);
                zwave_roomname_inside_2 = (TextView) view3.findViewById(R.id.zwave_roomname_inside_2);
                zwave_roomname_inside_2.setTypeface(font);

                zwave_room_hs_up_2 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_hs_down_2 = new HorizontalScrollView(LiveVideoActivityZ.this);

                zwave_room_page_x1_page2 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_page_x2_page2 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_hs_up_2.addView(zwave_room_page_x1_page2);
                zwave_room_hs_down_2.addView(zwave_room_page_x2_page2);

                zwave_room_rl_up_2.addView(zwave_room_hs_up_2);
                zwave_room_rl_down_2.addView(zwave_room_hs_down_2);

                Zwave_room_page[2].setVisibility(View.VISIBLE);
                zwave_room_rl_up_2.setVisibility(View.VISIBLE);
                zwave_room_rl_down_2.setVisibility(View.VISIBLE);
            }

            if (page1_button_total > 8) {
                viewList.add(v4);
                mViewPager.getAdapter().notifyDataSetChanged();
                view4 = viewList.get(3);
                Zwave_room_page[3] = (RelativeLayout) view4.findViewById(R.id.Zwave_room_page_3);

                zwave_room_rl_up_3 = (RelativeLayout) view4.findViewById(R.id.zwave_relative_up_3);
                zwave_room_rl_down_3 = (RelativeLayout) view4.findViewById(R.id.zwave_relative_down_3);
                zwave_roomname_inside_3 = (TextView) view4.findViewById(R.id.zwave_roomname_inside_3);
                zwave_roomname_inside_3.setTypeface(font);

                zwave_room_hs_up_3 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_hs_down_3 = new HorizontalScrollView(LiveVideoActivityZ.this);

                zwave_room_page_x1_page3 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_page_x2_page3 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_hs_up_3.addView(zwave_room_page_x1_page3);
                zwave_room_hs_down_3.addView(zwave_room_page_x2_page3);

                zwave_room_rl_up_3.addView(zwave_room_hs_up_3);
                zwave_room_rl_down_3.addView(zwave_room_hs_down_3);

                Zwave_room_page[3].setVisibility(View.VISIBLE);
                zwave_room_rl_up_3.setVisibility(View.VISIBLE);
                zwave_room_rl_down_3.setVisibility(View.VISIBLE);
            }

            if (page1_button_total > 12) {
                viewList.add(v5);
                mViewPager.getAdapter().notifyDataSetChanged();
                view5 = viewList.get(4);
                Zwave_room_page[4] = (RelativeLayout) view5.findViewById(R.id.Zwave_room_page_4);

                zwave_room_rl_up_4 = (RelativeLayout) view5.findViewById(R.id.zwave_relative_up_4);
                zwave_room_rl_down_4 = (RelativeLayout) view5.findViewById(R.id.zwave_relative_down_4);
                zwave_roomname_inside_4 = (TextView) view5.findViewById(R.id.zwave_roomname_inside_4);
                zwave_roomname_inside_4.setTypeface(font);

                zwave_room_hs_up_4 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_hs_down_4 = new HorizontalScrollView(LiveVideoActivityZ.this);

                zwave_room_page_x1_page4 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_page_x2_page4 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_hs_up_4.addView(zwave_room_page_x1_page4);
                zwave_room_hs_down_4.addView(zwave_room_page_x2_page4);

                zwave_room_rl_up_4.addView(zwave_room_hs_up_4);
                zwave_room_rl_down_4.addView(zwave_room_hs_down_4);

                Zwave_room_page[4].setVisibility(View.VISIBLE);
                zwave_room_rl_up_4.setVisibility(View.VISIBLE);
                zwave_room_rl_down_4.setVisibility(View.VISIBLE);
            }

            if (page1_button_total > 16) {
                viewList.add(v6);
                mViewPager.getAdapter().notifyDataSetChanged();
                view6 = viewList.get(5);
                Zwave_room_page[5] = (RelativeLayout) view6.findViewById(R.id.Zwave_room_page_5);

                zwave_room_rl_up_5 = (RelativeLayout) view6.findViewById(R.id.zwave_relative_up_5);
                zwave_room_rl_down_5 = (RelativeLayout) view6.findViewById(R.id.zwave_relative_down_5);
                zwave_roomname_inside_5 = (TextView) view6.findViewById(R.id.zwave_roomname_inside_5);
                zwave_roomname_inside_5.setTypeface(font);

                zwave_room_hs_up_5 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_hs_down_5 = new HorizontalScrollView(LiveVideoActivityZ.this);

                zwave_room_page_x1_page5 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_page_x2_page5 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_hs_up_5.addView(zwave_room_page_x1_page5);
                zwave_room_hs_down_5.addView(zwave_room_page_x2_page5);

                zwave_room_rl_up_5.addView(zwave_room_hs_up_5);
                zwave_room_rl_down_5.addView(zwave_room_hs_down_5);

                Zwave_room_page[5].setVisibility(View.VISIBLE);
                zwave_room_rl_up_5.setVisibility(View.VISIBLE);
                zwave_room_rl_down_5.setVisibility(View.VISIBLE);
            }

            if (page1_button_total > 20) {
                viewList.add(v7);
                mViewPager.getAdapter().notifyDataSetChanged();
                view7 = viewList.get(6);
                Zwave_room_page[6] = (RelativeLayout) view7.findViewById(R.id.Zwave_room_page_6);

                zwave_room_rl_up_6 = (RelativeLayout) view7.findViewById(R.id.zwave_relative_up_6);
                zwave_room_rl_down_6 = (RelativeLayout) view7.findViewById(R.id.zwave_relative_down_6);
                zwave_roomname_inside_6 = (TextView) view7.findViewById(R.id.zwave_roomname_inside_6);
                zwave_roomname_inside_6.setTypeface(font);

                zwave_room_hs_up_6 = new HorizontalScrollView(LiveVideoActivityZ.this);
                zwave_room_hs_down_6 = new HorizontalScrollView(LiveVideoActivityZ.this);

                zwave_room_page_x1_page6 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_page_x2_page6 = new RelativeLayout(LiveVideoActivityZ.this);
                zwave_room_hs_up_6.addView(zwave_room_page_x1_page6);
                zwave_room_hs_down_6.addView(zwave_room_page_x2_page6);

                zwave_room_rl_up_6.addView(zwave_room_hs_up_6);
                zwave_room_rl_down_6.addView(zwave_room_hs_down_6);

                Zwave_room_page[6].setVisibility(View.VISIBLE);
                zwave_room_rl_up_6.setVisibility(View.VISIBLE);
                zwave_room_rl_down_6.setVisibility(View.VISIBLE);
            }

            // The dots are built only after every page for this button count has been added.
            initDot();

            // Power/alarm states are stored per camera under the camera id plus "room", and inside
            // that map per room id.
            String cameraAndRoomKey = cd.camId + "room";
            // The shared map is loaded from preferences only once per process. When the key is
            // missing, the default is a serialized empty map, so a first run deserializes to an
            // empty map rather than null.
            if (shareData.nodeID_map == null) {
                SharedPreferences pref = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
                try {
                    shareData.nodeID_map = (Map) ObjectSerializer.deserialize(
                            pref.getString("ZWAVE_PUSH_SETTING_INFO",
                                    ObjectSerializer.serialize(new HashMap<>())));

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The map may still be null if deserialization threw, and a new empty map is used for
            // this camera in that case.
            if (shareData.nodeID_map != null) {
                powerAlarmState_map = shareData.nodeID_map.get(cameraAndRoomKey);
            }
            if (powerAlarmState_map == null) {
                powerAlarmState_map = new HashMap<>();
            }

            // Buttons run from 1 to page1_button_total, but the last one is filled from room_list
            // index 0, so rooms sit at indexes 1..sensorRoomCount and index 0 is the "all device"
            // entry. room_list therefore needs at least sensorRoomCount + 1 entries. With 3 rooms,
            // buttons 1-3 show rooms 1-3 and button 4 shows entry 0.
            for (int i = 1; i <= page1_button_total; i++) {
                int tmp = i;
                if (i == page1_button_total) {
                    tmp = 0;    // all device put the last one
                }
                ZwaveRoomInfoData room = room_list.get(tmp);
                String room_id = "" + room.room_id;

                Integer[] powerAlarm_state = powerAlarmState_map.get(room_id);
                int power_value = 0;
                int alarm_value = 0;
                // A room seen for the first time gets power and alarm both on (1). The new pair
                // goes into the map at once, so the save after the loop keeps it.
                if (powerAlarm_state == null) {
                    powerAlarm_state = new Integer[2];
                    power_value = 1;
                    alarm_value = 1;
                    powerAlarm_state[0] = power_value;
                    powerAlarm_state[1] = alarm_value;
                    powerAlarmState_map.put(room_id, powerAlarm_state);
                } else {
                    power_value = powerAlarm_state[0];
                    alarm_value = powerAlarm_state[1];
                }

                // A return of 1 means the stored power flag disagrees with the room's devices, so
                // it is flipped and saved before the button is drawn. A return of -1 disables the
                // button further down, and the stored value is then left as it is.
                int powerBtnStatus = checkPowerBtnStaus(room, power_value);
                if (1 == powerBtnStatus) {
                    if (1 == power_value) {
                        power_value = 0;
                        powerAlarm_state[0] = power_value;
                    } else {
                        power_value = 1;
                        powerAlarm_state[0] = power_value;
                    }
                    // The toggled power state is saved as soon as it changes, even though the
                    // whole map is saved again after the loop.
                    writeSettingsToFile();
                }

                // Four buttons per page, and page n is viewList index n. Button i lands on page (i
                // + 3) / 4: i = 5 goes to index 2, i = 9 to index 3. The page for each index must
                // already have been added by the threshold blocks above.
                View v8 = null;
                if (i != 0 && i <= 4) {
                    v8 = viewList.get(1);
                } else if (4 < i && i <= 8) {
                    v8 = viewList.get(2);
                } else if (8 < i && i <= 12) {
                    v8 = viewList.get(3);
                } else if (12 < i && i <= 16) {
                    v8 = viewList.get(4);
                } else if (16 < i && i <= 20) {
                    v8 = viewList.get(5);
                } else if (20 < i && i <= 24) {
                    v8 = viewList.get(6);
                } else if (24 < i && i <= 28) {
                    v8 = viewList.get(7);
                } else if (28 < i && i <= 32) {
                    v8 = viewList.get(8);
                } else if (32 < i && i <= 36) {
                    v8 = viewList.get(9);
                } else if (36 < i && i <= 40) {
                    v8 = viewList.get(10);
                } else if (40 < i && i <= 44) {
                    v8 = viewList.get(11);
                } else {
                    v8 = null;
                }

                // Per-button widgets are looked up by index i in the parallel id arrays, so those
                // arrays must cover every button index in use.
                Room_item[i] = (RelativeLayout) v8.findViewById(id_room_item[i]);
                if (Room_item[i] != null) {
                    Room_item[i].setVisibility(View.VISIBLE);
                    Room_main_progress_button[i] = (Button) v8.findViewById(id_Room_main_progress_button[i]);
                    Room_main_progress_button[i].setVisibility(View.GONE);
                }

                String Sensor_value = getSensorValueForSingleRoom(room);
                // The sensor string holds six comma-separated fields in fixed order: temperature,
                // its scale, humidity, its scale, luminance, its scale. A value containing "-1"
                // marks a missing reading, and both the value and its scale are then shown empty.
                String[] Sensor_arr = Sensor_value.split(",");
                String temp, temp_scale, humidity_percent, humidity_scale, luminance_percent, luminance_scale;
                if (Sensor_arr[0].contains("-1")) {
                    temp = "";
                    temp_scale = "";
                } else {
                    temp = Sensor_arr[0];
                    temp_scale = Sensor_arr[1];
                }
                if (Sensor_arr[2].contains("-1")) {
                    humidity_percent = "";
                    humidity_scale = "";
                } else {
                    humidity_percent = Sensor_arr[2];
                    humidity_scale = Sensor_arr[3];
                }
                if (Sensor_arr[4].contains("-1")) {
                    luminance_percent = "";
                    luminance_scale = "";
                } else {
                    luminance_percent = Sensor_arr[4];
                    luminance_scale = Sensor_arr[5];
                }

                // The font is reloaded here because the Arial font assigned later in this loop
                // would otherwise carry over to the next room.
                font = AppUtils.getTypefaceByCustom(getAssets());
                Room_main_button[i] = (Button) v8.findViewById(id_main_button[i]);
                if (Room_main_button[i] != null) {
                    // The second argument tells the shared listener which control was tapped: 1
                    // for the room button, 2 for power, 3 for alarm.
                    Room_main_button[i].setOnClickListener(new RoomButtonClickListener(i, 1, room.room_name));
                    Room_main_button[i].setText(room.room_name);
                    Room_main_button[i].setMaxWidth(100);
                    Room_main_button[i].setEllipsize(TextUtils.TruncateAt.END);
                    Room_main_button[i].setTypeface(font);
                }

                Room_power_button[i] = (Button) v8.findViewById(id_power_button[i]);
                if (Room_power_button[i] != null) {
                    // The disabled state takes priority over the stored power value.
                    if (-1 == powerBtnStatus) {
                        Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_disable);
                        Room_power_button[i].setEnabled(false);
                    } else if (1 == power_value) {
                        Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_on);
                    } else {
                        Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_off);
                    }
                    Room_power_button[i].setOnClickListener(new RoomButtonClickListener(i, 2, "none"));
                }
                Room_alarm_button[i] = (Button) v8.findViewById(id_alarm_button[i]);
                if (Room_alarm_button[i] != null) {
                    if (1 == alarm_value) {
                        Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                    } else {
                        Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                    }
                    Room_alarm_button[i].setOnClickListener(new RoomButtonClickListener(i, 3, "none"));
                }

                Room_temperature_text[i] = (TextView) v8.findViewById(id_temperature_text[i]);
                if (Room_temperature_text[i] != null) {
                    // An empty temperature is shown as empty text and is not parsed.
                    if (temp.equals("") && !temp_scale.contains("-1")) {
                        Room_temperature_text[i].setText(temp);
                    } else {
                        double temperature_val = Double.parseDouble(temp);
                        // convert to the camera's scale setting (1: Celsius, 0: Fahrenheit)
                        if (temp_scale.equals("\u00b0F") && 1 == cd.temperature_scale_is_Celsius) {
                            temperature_val = (int) Math.round((temperature_val - 32) * 5 / 9);
                            temp_scale = "\u00b0C";
                        }
                        if (temp_scale.equals("\u00b0C") && 0 == cd.temperature_scale_is_Celsius) {
                            temperature_val = (int) Math.round(temperature_val * 9 / 5 + 32);
                            temp_scale = "\u00b0F";
                        }

                        Room_temperature_text[i].setText(String.valueOf((int) temperature_val));
                    }
                    Room_temperature_text[i].setTypeface(font);
                    Room_temperature_text[i].setClickable(true);
                    Room_temperature_text[i].setFocusable(true);
                    // The listener is handed the scale as it stands after conversion, not the raw
                    // scale from the sensor string.
                    Room_temperature_text[i].setOnClickListener(new RoomTempClickListener(i, temp, temp_scale, room));
                }
                Room_humidity_text[i] = (TextView) v8.findViewById(id_humidity_text[i]);
                if (Room_humidity_text[i] != null) {
                    Room_humidity_text[i].setText(humidity_percent);
                    Room_humidity_text[i].setTypeface(font);
                }
                Room_luminance_text[i] = (TextView) v8.findViewById(id_luminance_text[i]);
                if (Room_luminance_text[i] != null) {
                    Room_luminance_text[i].setText(luminance_percent);
                    Room_luminance_text[i].setTypeface(font);
                }

                // The scale buttons below switch to Arial. The custom font is picked up again at
                // the start of the next room.
                font = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
                Room_temperature_scale[i] = (Button) v8.findViewById(id_temperature_scale[i]);
                if (Room_temperature_scale[i] != null) {
                    // The scale icon follows the camera setting, not the sensor's own unit, which
                    // matches the converted value above.
                    if (1 == cd.temperature_scale_is_Celsius) {
                        Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                    } else {
                        Room_temperature_scale[i].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                    }

                    // The icon is hidden when the room has no temperature reading.
                    if (temp_scale.equals("")) {
                        Room_temperature_scale[i].setVisibility(View.INVISIBLE);
                    }
                }
                Room_humidity_scale[i] = (Button) v8.findViewById(id_humidity_scale[i]);
                if (Room_humidity_scale[i] != null) {
                    if (humidity_scale.equals("")) {
                        Room_humidity_scale[i].setVisibility(View.INVISIBLE);
                    } else if (humidity_scale.equalsIgnoreCase("%")) {
                        Room_humidity_scale[i]. setBackground(getResources().getDrawable(R.drawable.zwave_room_humidity100_scale));
                    } else {
                        Room_humidity_scale[i]. setBackground(getResources().getDrawable(R.drawable.zwave_room_humidity_scale));
                    }
                }
                Room_luminance_scale[i] = (Button) v8.findViewById(id_luminance_scale[i]);
                if (Room_luminance_scale[i] != null) {
                    if (luminance_scale.equals("")) {
                        Room_luminance_scale[i].setVisibility(View.INVISIBLE);
                    } else if (luminance_scale.equalsIgnoreCase("%")) {
                        Room_luminance_scale[i]. setBackground(getResources().getDrawable(R.drawable.zwave_room_lux100_scale));
                    } else {
                        Room_luminance_scale[i]. setBackground(getResources().getDrawable(R.drawable.zwave_room_lux_scale));
                    }
                }
            }
            // This covers the case where loading threw and left the shared map null.
            if (shareData.nodeID_map == null) {
                shareData.nodeID_map = new HashMap<>();
            }
            // Writes this camera's map back, including any defaults or toggles made in the loop,
            // and then saves everything to file.
            shareData.nodeID_map.put(cameraAndRoomKey, powerAlarmState_map);
            writeSettingsToFile();

            // Set only after the full room build. The early "all device" return leaves it false.
            isInitUI = true;
        }
    }

}
