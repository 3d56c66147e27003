package com.cydenex.mCamView2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.net.DatagramSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    boolean end_6666 = false;
    int use_channel_number;
    //私人影像控件
    SVideoPlayer2 subLivePlayer;
    CameraData cd;
    // 动态布局
    LinearLayout glview_right_lyout, glview_left_lyout;
    boolean audioPlayStarted = false;
    boolean full_screen_status = true;
    boolean change_screen_status = false;
    boolean isForcedToLeave;
    //创建播放器回主画面上方按钮
    Button disconnect, temperature_chart, disconnect_landspace;
    //音量控件
    SeekBar volumeSeekBar, volumeSeekBar_landspace;
    //zoon in out拉霸
    ImageView zoom_outin, iback, imic, imic_landspace, ialarm, ialarm_landspace, irecord, irecord_landspace, isnapshot, isnapshot_landspace;
    // TOP layout + control layout;
    RelativeLayout icon_feature_layout, temperaturelayout;
    // 等待画面dialog;
    LoadingDialog custom_dialog;
    Bundle bundle;
    View view;
    // 是否停止累积音量
    boolean end = false;
    // 音轨
    static AudioTrack audioPlayer = null;
    // local image path;
    String path;
    boolean start_rendering = false;
    // 竖屏＝０，横屏＝１
    int screen_status;
    Handler gen_handler;
    // Admin密码
    String[] Admin_data = new String[2];
    Intent intent;
    int resultCode = 0;
    //////////////////////// use to recording ////////////////////
    int record_status = 0;
    //dot 下方的黄点
    LinearLayout dotLayout;
    ViewPagerListen mViewPager;
    TextView displayText;
    //Room page 1
    RelativeLayout zwave_room_rl_up_1, zwave_room_rl_down_1, zwave_room_page_x1_page1, zwave_room_page_x2_page1;
    TextView zwave_roomname_inside_1;
    //房屋名字
    String room_name;
    int[] set_node_data;
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;
    String push_play_status;
    //force recall room: pass cc
    CameraData zwave_control_Camera;
    int[] req_type = {0, 0, 0, 0, 0};
    // force to init ui
    boolean init_ui = true;
    int send_type = -1;
    RelativeLayout[] Zwave_room_page = {reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3};
    int audio_command_control = -1;
    int button_status = 1;
    boolean day_status = false;
    boolean temperature_chart_firsttime = true;
    DatagramSocket socket_6666 = null;
    boolean get_temperature_data = true;
    //line char
    LineChart chart;
    RelativeLayout temperature_chart_layout;
    Button button_temp_leave;
    TemperatureData temp_data;
    int failreason_for_temperature = 0;
    private ArrayList<Button> leaveBtnArray = new ArrayList<>();
    /////////////////////////// Room Air condition /////////////////////////
    boolean is_reSend_cmd = false;

    /**
     * backToControllerLive 返回souces page
     */
    private void backToControllerLive() {
        // The icon snapshot runs first, while start_rendering is still true. setMainPageIcon skips
        // it once rendering is flagged off.
        setMainPageIcon();
        isForcedToLeave = true;
        start_rendering = false;
        resultCode = 0;
        Log.i("RoomDebug", "backToControllerLive: room index = 2");
        VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.PAUSE));

        // Marks this channel's room state as 2 in the shared array before leaving.
        LiveVideoActivityZ.room_index[use_channel_number] = 2;

        // button_status 0 means two-way audio is on, so a stop command (audio_command_control 0)
        // is sent.
        if (button_status == 0) {
            audio_command_control = 0;
            new support_two_way().execute(cd.camId);
        }
        // 暫停時，錄影狀態不變　＝＞ 1：為解開，0：為重新錄
        if (1 == record_status) {
            record_status = 0;
            path = getFileStreamPath(cd.camId).toString();
            new support_recording().execute(cd.camId);
        }
        // 當非勾選才消除帳號密碼
        if (1 != zwave_control_Camera.save_admin) {
            zwave_control_Camera.save_account = "";
            zwave_control_Camera.save_password = "";
        }
        stopRecording();
        unRegisterUpdateListener();
        audioPlayStarted = false;
        start_rendering = false;
        end_6666 = true;
        end = true;
        bundle = new Bundle();
        intent = new Intent();
        bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
        intent.putExtras(bundle);
        // ipcam pause stream
        pauseConnection();
        // The audio track is shared across instances because it is static, so it is nulled so that
        // no later screen reuses a released track.
        try {
            if (null != audioPlayer) {
                audioPlayer.flush();
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
            }
            if (null != socket_6666 && !socket_6666.isClosed()) {
                socket_6666.close();
            }
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        socket_6666 = null;
        // The result must be set before finish(), which the delayed runnable calls.
        setResult(resultCode, intent);
        // The 800 ms delay lets the pause, stop and recording tasks start before the activity
        // closes. Pending messages on gen_handler are cleared so none run after finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (push_play_status != null && push_play_status.equals("open")) {
                    Log.e("LiveVideoForRoom", "Screen turns ON!");
                }
                if (gen_handler != null) {
                    gen_handler.removeCallbacksAndMessages(null);
                }
                finish();
            }
        }, 800);
    }

    /**
     * set picture on main page
     */
    public void setMainPageIcon() {
        // An icon is saved only when the camera requests updates (updateIcon 1) and a frame has
        // been rendered.
        if ((1 == cd.updateIcon) && start_rendering) {
            String local_path = cd.path + "/camIcon.jpg";
            if(subLivePlayer != null){
                subLivePlayer.takeIconPhoto(local_path);
            }
        } else {
            Log.e("LiveVideoForRoom", "rgb565_pic_size < 0 !");
        }
    }

    /**
     * 房屋號碼內容顯示
     */
    public void show_zwave_device_ui() {
        mViewPager.setClickable(false);
        mViewPager.setFocusable(false);
        Button room_page_1_room_back = new Button(this);
        Button room_page_2_room_back = new Button(this);
        Button room_page_3_room_back = new Button(this);
        room_page_1_room_back.setBackgroundResource(R.drawable.button_room_back);
        room_page_2_room_back.setBackgroundResource(R.drawable.button_room_back);
        room_page_3_room_back.setBackgroundResource(R.drawable.button_room_back);
        //left
        RelativeLayout.LayoutParams room_page_back = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        room_page_back.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        room_page_back.addRule(RelativeLayout.ALIGN_TOP);
        room_page_1_room_back.setLayoutParams(room_page_back);
        room_page_2_room_back.setLayoutParams(room_page_back);
        room_page_3_room_back.setLayoutParams(room_page_back);
        //right
        RelativeLayout.LayoutParams room_page_tool = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Button room_page_1_room_tool = new Button(this);
        Button room_page_2_room_tool = new Button(this);
        Button room_page_3_room_tool = new Button(this);
        room_page_1_room_tool.setBackgroundResource(R.drawable.button_room_tool);
        room_page_2_room_tool.setBackgroundResource(R.drawable.button_room_tool);
        room_page_3_room_tool.setBackgroundResource(R.drawable.button_room_tool);
        room_page_tool.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        room_page_tool.addRule(RelativeLayout.ALIGN_TOP);
        room_page_1_room_tool.setLayoutParams(room_page_tool);
        room_page_2_room_tool.setLayoutParams(room_page_tool);
        room_page_3_room_tool.setLayoutParams(room_page_tool);
        //顯示對應的頁數
        mViewPager.setCurrentItem(1);
        mViewPager.setScrollble(false);
        LiveVideoActivityForRoomCamera.this.dotLayout.setVisibility(View.INVISIBLE);
        zwave_roomname_inside_1.setText(room_name);
        // Device views for the room are built only once. Later calls just toggle visibility.
        if (init_ui) {
            showAllDeviceForSingleRoom(1, zwave_room_page_x1_page1, zwave_room_page_x2_page1);
            init_ui = false;
        }
        Zwave_room_page[1].setVisibility(View.GONE);
        zwave_room_rl_up_1.setVisibility(View.VISIBLE);
        zwave_room_rl_down_1.setVisibility(View.VISIBLE);
        //==============================Button leave ZwaveRoom Activity=================
        room_page_1_room_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToControllerLive();
            }
        });

        //往zwave其他種裝置
        room_page_1_room_tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveVideoActivityForRoomCamera.this.mViewPager.setCurrentItem(0);
                Zwave_room_page[1].setVisibility(View.VISIBLE);
                zwave_room_rl_up_1.setVisibility(View.GONE);
                zwave_room_rl_down_1.setVisibility(View.GONE);
                LiveVideoActivityForRoomCamera.this.dotLayout.setVisibility(View.INVISIBLE);
            }
        });
        // Each call creates and adds a new pair of buttons to the layout and to leaveBtnArray.
        leaveBtnArray.add(room_page_1_room_back);
        zwave_room_rl_up_1.addView(room_page_1_room_back);
        zwave_room_rl_up_1.addView(room_page_1_room_tool);
    }


    /**
     * save_image_for_local_playback 儲存異常截圖
     */
    public void save_image_for_local_playback() {
        // Both snapshot buttons are disabled for 500 ms so a double tap does not take two
        // captures.
        isnapshot.setClickable(false);
        isnapshot_landspace.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isnapshot.setClickable(true);
                isnapshot_landspace.setClickable(true);
            }
        }, 500);
        String local_path = cd.path + "/loacl_image.png";
        subLivePlayer.takeLocalIcon(local_path);
    }

    /**
     * send_air_cmd 空調指令
     *
     * @param send_type 類別
     * @param value     參數
     * @param new_value 新參數值
     */
    public void send_air_cmd(int send_type, int value, int new_value) {
        int[] set_cmd_a = {0, 202, 0, 7, 101, 5, 0x43, 1, 2, 1, 21};
        int[] set_cmd_b = {0, 202, 0, 5, 101, 3, 0x40, 1, 1};
        int[] set_cmd_c = {0, 202, 0, 5, 101, 3, 0x44, 1, 2};

        switch (send_type) {
            case 111:
                // Index 4 holds the target value in every template, and the last index holds the
                // new setting (10 in a, 8 in b and c). The other bytes are fixed.
                set_cmd_a[4] = value;
                set_cmd_a[10] = new_value;
                set_node_data1 = set_cmd_a;
                // req_type[0] records that a frame is pending. Nothing is sent until case 999.
                req_type[0] = 1;
                Log.e("AirCmdDebug", " 111 setValue= " + new_value);
                break;
            case 222:
                set_cmd_b[4] = value;
                set_cmd_b[8] = new_value;
                set_node_data3 = set_cmd_b;
                req_type[0] = 1;
                Log.e("AirCmdDebug", " 222 setValue= " + new_value);
                break;
            case 333:
                set_cmd_c[4] = value;
                set_cmd_c[8] = new_value;
                set_node_data2 = set_cmd_c;
                req_type[0] = 1;
                Log.e("AirCmdDebug", " 333 setValue= " + new_value);
                break;
            case 999:
                // Joins the three stored frames in order a, c, b: set_node_data1, then
                // set_node_data2, then set_node_data3. With the default templates that is 11 + 9 +
                // 9 = 29 ints. All three must have been set by cases 111, 333 and 222 before 999
                // is sent.
                int total_len = set_node_data1.length + set_node_data2.length + set_node_data3.length;
                set_node_data = new int[total_len];
                // 組合成完整字串
                for (int i = 0; i < total_len; i++) {
                    if (i < set_node_data1.length) {
                        set_node_data[i] = set_node_data1[i];
                    } else if (i < set_node_data1.length + set_node_data2.length) {
                        set_node_data[i] = set_node_data2[i - set_node_data1.length];
                    } else {
                        set_node_data[i] = set_node_data3[i - (set_node_data1.length + set_node_data2.length)];
                    }
                }
                // set_node_data3[8] 為 0 時只送出 set_node_data3
                if (set_node_data3[8] == 0)
                {
                    set_node_data = set_node_data3;
                }
                // Stored on the field so the credential dialog path knows which command to resend.
                this.send_type = send_type;
                // The command is sent only when an admin credential is held. Otherwise the
                // keyboard and dialog 8 ask for it, and is_reSend_cmd marks that the command is
                // still waiting.
                if (Admin_data[0] != null && !Admin_data[0].equals("")) {
                    new zwave_binery_on_off().execute(zwave_control_Camera.camId);
                } else {
                    // 切换键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    is_reSend_cmd = true;
                    onCreateDialog(8).show();
                }

                break;
        }
    }


    /**
     * glviewLyoutControlforZoonInOut 拉霸控制大小的程式
     */
    public void glviewLyoutControlforZoonInOut(boolean status) {
        if (status) {
            glview_left_lyout.setVisibility(View.VISIBLE);
            glview_right_lyout.setVisibility(View.VISIBLE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
        } else {
            glview_left_lyout.setVisibility(View.GONE);
            glview_right_lyout.setVisibility(View.GONE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
        }
    }


    /**
     * SceneControlforVariousDevice 場景設備的編輯
     *
     * @param config_info 取得IBO的資料
     * @param type        fun 種類
     * @param countesz    連續點選次數
     * @param textview    編輯物件
     */
    private void SceneControlforVariousDevice(byte[] config_info, int type, int countesz, Button textview) {

        if (type != 2) {
            textview.setPadding(0, 75, 0, 0);
            SpannableString scene_all_lock = new SpannableString(String.valueOf(countesz));
            // A zero count is shown as empty text rather than "0".
            if (countesz == 0) {
                scene_all_lock = new SpannableString("");
            }
            //中間對齊
            textview.setGravity(Gravity.CENTER);
            scene_all_lock.setSpan(new RelativeSizeSpan(2f), 0, scene_all_lock.length(), 0);
            textview.setText(scene_all_lock);
            textview.setTextColor(getResources().getColor(R.color.white));
        } else {
            textview.setPadding(0, 75, 0, 0);
            // 0 顯示為 1，1 與 2 顯示為 0，其餘減一
            int new_count = 0;

            if (countesz == 0) {
                new_count = 1;
            } else if (countesz >= 1 && countesz <= 2) {
                new_count = 0;
            } else {
                new_count = countesz - 1;
            }

            SpannableString scene_all_lock = new SpannableString(String.valueOf(new_count));
            if (new_count == 0) {
                scene_all_lock = new SpannableString("");
            }
            //中間對齊
            textview.setGravity(Gravity.CENTER);

            scene_all_lock.setSpan(new RelativeSizeSpan(2f), 0, scene_all_lock.length(), 0);
            textview.setText(scene_all_lock);

            textview.setTextColor(getResources().getColor(R.color.white));
        }
        switch (type) {
            //中央控制器補上事件
            case 8:
                // Counts above 8 are shown as repeats, e.g. 10 becomes "2x2".
                if (countesz > 8) {
                    textview.setText((countesz - 8) + "x2");
                }
                textview.setBackgroundResource(R.drawable.sceneremote_live);
                break;
            //安防
            case 9:
                switch (countesz) {
                    case 1:// fire
                        textview.setBackgroundResource(R.drawable.zwave_ness_status_fire_live);
                        break;
                    case 2:// panic
                        textview.setBackgroundResource(R.drawable.zwave_ness_status_panic_live);
                        break;
                    case 3:// medical
                        textview.setBackgroundResource(R.drawable.zwave_ness_status_medical_live);
                        break;
                    case 4:// duress
                        textview.setBackgroundResource(R.drawable.zwave_ness_status_duress_live);
                        break;
                    default:// nothing
                        textview.setBackgroundResource(R.drawable.zwave_ness_status_default_live);
                        break;
                }
                textview.setText("");
                break;
            //頁面切換 補上 判斷單擊 長按 多次連擊 放開
            case 10:
            case 11:
                if (config_info[1] == 1) {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_up);
                } else if (config_info[1] == 2) {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_down);
                } else {
                    textview.setBackgroundResource(R.drawable.sceneremote_live);
                }

                break;
            //子頁的頁面跳轉
            //補 連擊事件狀態
            case 13:
                if (config_info[1] == 3) {
                    textview.setText(countesz + "x2");
                }
                textview.setBackgroundResource(R.drawable.sceneremote);
                break;
            default:
                // config_info needs at least three entries here and at least two for types 10, 11
                // and 13. Index 1 holds the event kind: 1 up, 2 down, 3 to 6 repeated presses.
                if (config_info[1] == 1) {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_up);
                } else if (config_info[1] == 2) {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_down);
                } else {
                    if (config_info[2] != 0) {
                        // Masks the signed byte so values above 127 print correctly, e.g. -56
                        // prints 200.
                        int tcError = config_info[2] & 0xFF;
                        if (config_info[1] == 3) {
                            textview.setText(tcError + "x2");
                        } else if (config_info[1] == 4) {
                            textview.setText(tcError + "x3");
                        } else if (config_info[1] == 5) {
                            textview.setText(tcError + "x4");
                        } else if (config_info[1] == 6) {
                            textview.setText(tcError + "x5");
                        }
                    }
                    textview.setBackgroundResource(R.drawable.sceneremote_live);
                }
                break;
            //補:滑動的事件類別
            case 3:
                // Counts outside 0 to 6 keep whatever background the button already had.
                switch (countesz) {
                    case 0:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_d4);
                        break;
                    case 1:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_up);
                        break;
                    case 2:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_down);
                        break;
                    case 3:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_l);
                        break;
                    case 4:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_r);
                        break;
                    case 5:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_r);
                        break;
                    case 6:
                        textview.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_l);
                        break;
                }
                textview.setText("");
                break;
            //補 按鍵事件狀態
            case 4:
                textview.setPadding(0, 0, 0, 0);
                textview.setTextColor(getResources().getColor(android.R.color.black));
                textview.setBackgroundResource(R.drawable.sceneremote_live_keypad);
                break;
            case 2: {
                // The bottom padding pushes the number above the icon, replacing the top padding
                // set earlier.
                textview.setPadding(0, 0, 0, 165);
                textview.setTextColor(getResources().getColor(android.R.color.black));
                int tcError = countesz;
                if (tcError == 1) {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_button_release);
                } else if (tcError == 2) {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_button_held_down);
                } else {
                    textview.setBackgroundResource(R.drawable.sceneremote_live_button);
                }
                break;
            }
        }
    }

    private String getCurrentSensorScale() {
        return (cd.temperature_scale_is_Celsius == 1) ? "°C" : "°F";
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The last index of the series is the newest hour: 23 in day mode (24 hourly points), 719
        // otherwise (720 hourly points).
        int start_idx = day_status ? 23 : 719;
        int tTimeNamount = start_idx - (int) e.getX();
        // Hours back from the newest sample, times 3600 seconds. In day mode with x = 20 that is
        // 23 - 20 = 3 hours, so 10800 s earlier. The largest offset, 719 * 3600 = 2,588,400, still
        // fits in an int.
        long r_epoch_time = temp_data.camera_epoch_time - (tTimeNamount * 3600); //real epoch time
        SimpleDateFormat time_format = new SimpleDateFormat("MM/dd HH:00");
        // The epoch value is formatted in UTC, so the label shows camera time as given and not the
        // phone's zone. Minutes are always shown as 00 because samples are hourly.
        time_format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // camera_epoch_time is in seconds and Date expects milliseconds.
        String time = time_format.format(new Date(r_epoch_time * 1000));
        time += "  " + e.getY() + getCurrentSensorScale();
        displayText.setText(time);
    }


    public void initClickListener() {
        disconnect.setOnClickListener(v -> backToControllerLive());
        disconnect_landspace.setOnClickListener(v -> backToControllerLive());

        isnapshot.setOnClickListener(v -> doSnapShot());
        isnapshot_landspace.setOnClickListener(v -> doSnapShot());

        iback.setOnClickListener(v -> show_zwave_device_ui());

        irecord.setOnClickListener(v -> doLocalRecord());
        irecord_landspace.setOnClickListener(v -> doLocalRecord());

        imic.setOnClickListener(v -> do2way());
        imic_landspace.setOnClickListener(v -> do2way());

        ialarm.setOnClickListener(v -> doCameraAlarm());

        ialarm_landspace.setOnClickListener(v -> doCameraAlarm());

        zoom_outin.setOnClickListener(v -> doZoomInOut());

        temperature_chart.setOnClickListener(v -> doShowTemperature());

        button_temp_leave.setOnClickListener(v -> doDismissTemperature());
        volumeSeekBar.setOnSeekBarChangeListener(seeklistener);
        volumeSeekBar_landspace.setOnSeekBarChangeListener(seeklistener);

    }


    private void doDismissTemperature() {
        temperaturelayout.setVisibility(View.VISIBLE);
        icon_feature_layout.setVisibility(View.VISIBLE);
        mViewPager.setScrollble(true);
        temperature_chart_layout.setVisibility(View.INVISIBLE);
    }

    // 顯示溫度圖表
    private void doShowTemperature() {
        mViewPager.setScrollble(false);
        // The first open fetches data behind the loading dialog. Later opens redraw from data
        // already held.
        if (get_temperature_data) {
            try {
                // Showing the dialog can fail while the window is gone. Such failures are only
                // logged so the fetch still starts.
                if ((custom_dialog != null) && !custom_dialog.isShowing()) {
                    custom_dialog.show();
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoForRoom", e.toString());
            } catch (IllegalArgumentException ex) {
                Log.i("LiveVideoForRoom", ex.toString());
            } catch (WindowManager.BadTokenException ex) {
                Log.i("LiveVideoForRoom", ex.toString());
            }
            new GetTemperatureInfoTask().execute(cd.camId);
        } else {
            chart.removeAllViews();
            displayText.setText("");
            if (day_status) {
                showTemperatureLineChart(
                        cd.temperature_scale_is_Celsius,
                        431);
            } else {
                showTemperatureLineChart(
                        cd.temperature_scale_is_Celsius,
                        663);
            }
            temperaturelayout.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.VISIBLE);

            // Day mode is forced after the first showing or after a failed fetch.
            if (temperature_chart_firsttime || (failreason_for_temperature != 0)) {
                day_status = true;
                temperature_chart_firsttime = false;
            }
        }
    }

    private void doZoomInOut() {
        // full_screen_status toggles. screen_status is 0 when the side panels show and 1 when the
        // video fills the screen.
        if (full_screen_status) {
            screen_status = 0;
            zoom_outin.setBackgroundDrawable(getResources().getDrawable(R.drawable.zoom_in));
            full_screen_status = false;
            glviewLyoutControlforZoonInOut(true);
        } else {
            screen_status = 1;
            zoom_outin.setBackgroundDrawable(getResources().getDrawable(R.drawable.zoom_out));
            full_screen_status = true;
            glviewLyoutControlforZoonInOut(false);
        }
        // Flags a layout change for code that reacts to screen status.
        change_screen_status = true;
    }

    // 相机报警
    private void doCameraAlarm() {
        ialarm.setImageDrawable(
                getResources().getDrawable(R.drawable.icon_alarm_on));

        ialarm_landspace.setImageDrawable(
                getResources().getDrawable(R.drawable.icon_alarm_on));

        new SetTestAlarmTask().execute(cd.camId);

        // The alarm icon reverts after 3.5 s on a timer and does not wait for the task's result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ialarm.setImageDrawable(
                        getResources().getDrawable(R.drawable.icon_alarm_off));

                ialarm_landspace.setImageDrawable(
                        getResources().getDrawable(R.drawable.icon_alarm_off));
            }
        }, 3500);
    }

}
