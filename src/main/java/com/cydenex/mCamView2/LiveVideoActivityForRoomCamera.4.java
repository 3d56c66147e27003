package com.cydenex.mCamView2;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Snapshot;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener,NetworkStateReceiver.NetworkStateReceiverListener,SVideoPlayer2.SimpleOnGestureListener,OnChartValueSelectedListener,ZwaveDeviceUpdateListener.LiveUpdateListener {
    RelativeLayout zwave_x1;
    int src_width = 0;
    int src_height = 0;
    CameraData cd;
    int[] set_node_data;
    int volume;
    int switch_muti_node_id;
    Button muti_switch_porgressBtnButton = null;
    boolean mute = false;
    int req_type[] = {0, 0, 0, 0, 0};
    int send_type = -1;
    double vvv = 5;
    boolean volumeSeekBarBeingAdjusted = false;
    Map<Button,Long> btn_waittime_map = new HashMap<Button,Long>();;
    boolean is_wait_progress_btn = false;
    Button currentProgressBtn = null;
    /**
     * Returns 0 after the conversion is started, -1 when the source size is still unknown, and -2
     * when no raw frame was written.
     */
    private int takeSnapshot(String newFullPath, int snapWidth, int snapHeight, Bitmap.CompressFormat format, int levelInt) {
        // The source size is fetched from the native layer only while either value is 0. Once both
        // are known they are kept for later snapshots.
        if (src_width == 0 || src_height == 0) {
            src_width = NativeGSSc.native_get_width();
            src_height = NativeGSSc.native_get_height();
        }
        if (src_width == 0 || src_height == 0) {
            return -1;
        }
        // If either requested dimension is 0, the source size is used for both.
        if (snapWidth == 0 || snapHeight == 0) {
            snapWidth = src_width;
            snapHeight = src_height;
        }
        // The raw RGB565 frame is written to a fixed file under the camera path, so each snapshot
        // overwrites the last one. It is then converted to the requested format at newFullPath.
        String fileName = cd.path + "/" + "pic.rgb565";
        int TmpBufSize = NativeGSSc.saveRGB565ToDisk(fileName);
        if (TmpBufSize <= 0) {
            return -2;
        }
        Snapshot.RGB565ToImage(fileName, src_width, src_height, TmpBufSize, newFullPath, snapWidth, snapHeight, format, levelInt);
        return 0;
    }

    @Override
    public void onBackPressed() {
        backToControllerLive();
        Log.i("LiveVideoForRoom", "onBackPressed");
    }

    private ArrayList<Button> leaveBtnArray = new ArrayList<Button>();

    private Handler msgHandler = new Handler() {

         @Override
         public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case 0:
                    // Drops the pending progress button, so the next command adds no view.
                    muti_switch_porgressBtnButton = null;
                    break;
                case 1:
                    set_node_data = data.getIntArray("multiSwitch");
                    // req_type[0] and send_type are set before the task starts, because the task
                    // is launched with only cd.camId and reads these fields for the request.
                    req_type[0] = 1;
                    send_type = 32;
                    setFadeOutAnim(currentProgressBtn);//----progress
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        // The progress button is added to the layout and its start time is stored
                        // by button, so the wait on it can be timed. is_wait_progress_btn marks
                        // that a wait is open.
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long b = System.currentTimeMillis();

                        btn_waittime_map.put(muti_switch_porgressBtnButton, b);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 2:
                    // arg1 of -1 sends nothing and drops the pending progress button, so the block
                    // below adds no view. arg2 of 1 sends code 30 and arg2 of 0 sends code 31.
                    if (msg.arg2 == 1 && msg.arg1 != -1) {
                        set_node_data = data.getIntArray("multiSwitch");
                        req_type[0] = 1;
                        send_type = 30;
                        setFadeOutAnim(currentProgressBtn);//----progress
                        new zwave_binery_on_off().execute(cd.camId);
                    } else if (msg.arg2 == 0 && msg.arg1 != -1) {
                        set_node_data = data.getIntArray("multiSwitch");
                        req_type[0] = 1;
                        send_type = 31;
                        setFadeInAnim(currentProgressBtn);//----progress
                        new zwave_binery_on_off().execute(cd.camId);
                    } else {
                        muti_switch_porgressBtnButton = null;
                    }
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long b = System.currentTimeMillis();

                        btn_waittime_map.put(muti_switch_porgressBtnButton, b);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 3://on
                    set_node_data = data.getIntArray("multiSwitch");
                    req_type[0] = 1;
                    send_type = 30;
                    setFadeOutAnim(currentProgressBtn);//----progress
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long b = System.currentTimeMillis();

                        btn_waittime_map.put(muti_switch_porgressBtnButton, b);
                        is_wait_progress_btn = true;
                    }

                    break;
                case 4://off
                    set_node_data = data.getIntArray("multiSwitch");
                    req_type[0] = 1;
                    send_type = 31;

                    setFadeInAnim(currentProgressBtn);//----progress
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long b = System.currentTimeMillis();

                        btn_waittime_map.put(muti_switch_porgressBtnButton, b);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 5:
                    muti_switch_porgressBtnButton = null;//----progress
                    break;
                case 6:
                    set_node_data = data.getIntArray("multiLevel");
                    // set_node_data must hold at least msg.arg1 * 13 ints. Each record gets
                    // switch_muti_node_id at offset 4 before the send, and when arg1 is 0 or less
                    // no record is touched.
                    for (int i = 0; i < msg.arg1; i++) {
                        // each device entry is 13 ints; index 4 holds the node id
                        set_node_data[i * 13 + 4] = switch_muti_node_id;
                    }
                    req_type[0] = 1;
                    send_type = 33;
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long b = System.currentTimeMillis();

                        btn_waittime_map.put(muti_switch_porgressBtnButton, b);
                        is_wait_progress_btn = true;
                    }

                    break;

            }
            Log.e("RoomCamDebug", "case:" + msg.what);
        }

    };
    /**
     * AirCondition Handler
     */
    private Handler airHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg){
            super.handleMessage(msg);
            // Missing extras read as 0. zwaveData must be present, because its node_id is read for
            // every command below.
            int temperature = msg.getData().getInt("newSetTemperature",0);
            int status = msg.getData().getInt("newAirStatus",0);
            int fanSpeed = msg.getData().getInt("newFanPower",0);
            ZwaveAllInfoData zwaveData = (ZwaveAllInfoData) msg.getData().getSerializable("zwaveData");
            // A non-zero status fades the progress button out; status 0 fades it in.
            if (status != 0){
                setFadeOutAnim(currentProgressBtn);
            }else{
                setFadeInAnim(currentProgressBtn);
            }
            // Four commands go to the same node in this order: temperature (111), status (222),
            // fan speed (333), then 999 with value 0.
            send_air_cmd(111,zwaveData.node_id,temperature);
            send_air_cmd(222,zwaveData.node_id,status);
            send_air_cmd(333,zwaveData.node_id,fanSpeed);
            send_air_cmd(999,zwaveData.node_id,0);


            if (muti_switch_porgressBtnButton != null) {
                zwave_x1.addView(muti_switch_porgressBtnButton);
                Long b = System.currentTimeMillis();

                btn_waittime_map.put(muti_switch_porgressBtnButton, b);
                is_wait_progress_btn = true;
            }
        };
    };

    SeekBar.OnSeekBarChangeListener seeklistener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // The progress is read in tenths and the integer part picks the level. Progress 35
            // gives vvv 3.5, level 3 and volume 121000. Higher levels map to smaller values, and
            // levels above 15 leave volume as it was.
            vvv = progress / 10.0;
            int level = (int) vvv;
            if (NewHomeListPage.Debug_only) {
                Log.i("LiveVideoForRoom", "voice value ===" + vvv);
            }
            // Mute is cleared first so that only level 0 turns it on.
            mute = false;
            switch (level) {
                case 0:
                    mute = true;
                    // Level 0 always mutes. At exactly 0.0 the volume stays unchanged; otherwise
                    // progress 5 gives vvv 0.5 and volume 0.5 * 300000 + 400000 = 550000, with
                    // mute still true.
                    if (0.0 == vvv) {
                        mute = true;
                        break;
                    }
                    volume = (int) (vvv * 300000.0) + 400000;
                    break;
                case 1:
                    volume = 400000;
                    break;
                case 2:
                    volume = 131000;
                    break;
                case 3:
                    volume = 121000;
                    break;
                case 4:
                    volume = 111000;
                    break;
                case 5:
                    volume = 101000;
                    break;
                case 6:
                    volume = 91000;
                    break;
                case 7:
                    volume = 81000;
                    break;
                case 8:
                    volume = 71000;
                    break;
                case 9:
                    volume = 61000;
                    break;
                case 10:
                    volume = 51000;
                    break;
                case 11:
                    volume = 41000;
                    break;
                case 12:
                    volume = 31000;
                    break;
                case 13:
                    volume = 21000;
                    break;
                case 14:
                    volume = 11000;
                    break;
                case 15:
                    volume = 5000;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // This stays true only while the user is dragging the volume bar.
            volumeSeekBarBeingAdjusted = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            volumeSeekBarBeingAdjusted = false;
        }
    };
}
