package com.cydenex.mCamView2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    int[] set_node_data;
    int switch_muti_node_id;
    RelativeLayout zwave_x1;
    Button muti_switch_porgressBtnButton = null;
    Button currentProgressBtn = null;
    /**
     * Only index 0 is ever set by the handlers shown, and always to 1.
     */
    int[] req_type = {0, 0, 0, 0, 0};
    /**
     * Stays -1 until a handler chooses a command code (30 to 33).
     */
    int send_type = -1;
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    boolean is_wait_progress_btn = false;
    float[] mTriangleData = {-1.0f, -0.5f, 1.0f, -0.5f, -1.0f, 0.5f, 1.0f, 0.5f};
    private boolean initRoomFinish = false;

    // Turns multi-switch and multi-level requests into Z-Wave commands and shows the progress button.
    private Handler msgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bandle = msg.getData();
            switch (msg.what) {
                case 0:
                case 5:
                    // Clearing the pending button means no progress indicator gets added for this
                    // message.
                    muti_switch_porgressBtnButton = null;
                    break;
                case 1:
                    set_node_data = bandle.getIntArray("multiSwitch");
                    // The command fields have to be set before the task starts, because
                    // zwave_binery_on_off picks up set_node_data, req_type and send_type from the
                    // activity rather than from its arguments.
                    req_type[0] = 1;
                    send_type = 32;
                    setFadeOutAnim(currentProgressBtn);
                    // getCurrentZwaveCameraData must not return null here, or reading camId throws
                    // before any command is sent.
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    if (muti_switch_porgressBtnButton != null && muti_switch_porgressBtnButton.getParent() == null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long now = System.currentTimeMillis();
                        // The add time is stored per button so the wait for this request can later
                        // be measured from it; putting the same button again replaces its earlier
                        // time.
                        btn_waittime_map.put(muti_switch_porgressBtnButton, now);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 2:
                    // arg2 picks the command, 1 giving code 30 with a fade-out and 0 giving code
                    // 31 with a fade-in; an arg1 of -1 or any other arg2 sends nothing and drops
                    // the pending progress button.
                    if (msg.arg2 == 1 && msg.arg1 != -1) {

                        set_node_data = bandle.getIntArray("multiSwitch");

                        req_type[0] = 1;
                        send_type = 30;

                        setFadeOutAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    } else if (msg.arg2 == 0 && msg.arg1 != -1) {

                        set_node_data = bandle.getIntArray("multiSwitch");

                        req_type[0] = 1;
                        send_type = 31;
                        setFadeInAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    } else {
                        muti_switch_porgressBtnButton = null;
                    }
                    // The getParent check keeps the progress button from being added twice, since
                    // addView on a view that already has a parent throws IllegalStateException.
                    if (muti_switch_porgressBtnButton != null && muti_switch_porgressBtnButton.getParent() == null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long now = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, now);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 3:
                    set_node_data = bandle.getIntArray("multiSwitch");

                    req_type[0] = 1;

                    send_type = 30;

                    setFadeOutAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);

                    if (muti_switch_porgressBtnButton != null && muti_switch_porgressBtnButton.getParent() == null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long now = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, now);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 4:
                    set_node_data = bandle.getIntArray("multiSwitch");

                    req_type[0] = 1;

                    send_type = 31;

                    setFadeInAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);

                    if (muti_switch_porgressBtnButton != null && muti_switch_porgressBtnButton.getParent() == null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long now = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, now);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 6:
                    set_node_data = bandle.getIntArray("multiLevel");
                    // each entry is 13 ints long; slot 4 holds the node id
                    for (int j = 0; j < msg.arg1; j++)
                        set_node_data[j * 13 + 4] = switch_muti_node_id;
                    req_type[0] = 1;
                    send_type = 33;

                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    if (muti_switch_porgressBtnButton != null && muti_switch_porgressBtnButton.getParent() == null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long now = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, now);
                        is_wait_progress_btn = true;
                    }
                    break;

                default:
                    break;
            }
            Log.e("Milo", "case:" + msg.what);

        }

    };

    // Sends the new air-conditioner settings to the selected node.
    private Handler airHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any missing key reads as 0, and a fan_cmd of 0 picks the fade-in instead of the
            // fade-out.
            int set_target_temp = msg.getData().getInt("newSetTemperature", 0);
            int fan_cmd = msg.getData().getInt("newAirStatus", 0);
            int fan_power = msg.getData().getInt("newFanPower", 0);
            // zwaveData has to be in the bundle; if it is missing, reading node_id below throws
            // NullPointerException.
            ZwaveAllInfoData zwaveAllInfoData = (ZwaveAllInfoData) msg.getData().getSerializable("zwaveData");

            if (fan_cmd != 0) {
                setFadeOutAnim(currentProgressBtn);
            } else {
                setFadeInAnim(currentProgressBtn);
            }
            // The four commands go out in a fixed order, temperature, mode, fan power, then code
            // 999 with a value of 0, all to the same node.
            send_air_cmd(111, zwaveAllInfoData.node_id, set_target_temp);
            send_air_cmd(222, zwaveAllInfoData.node_id, fan_cmd);
            send_air_cmd(333, zwaveAllInfoData.node_id, fan_power);
            send_air_cmd(999, zwaveAllInfoData.node_id, 0);

            // Unlike msgHandler, this does not check getParent, so a button that already has a
            // parent makes addView throw.
            if (muti_switch_porgressBtnButton != null) {
                zwave_x1.addView(muti_switch_porgressBtnButton);
                Long now = System.currentTimeMillis();
                btn_waittime_map.put(muti_switch_porgressBtnButton, now);
                is_wait_progress_btn = true;
            }
        }

    };
    private final int ON_DRAW_START;
    private Handler uiHandler;
}
