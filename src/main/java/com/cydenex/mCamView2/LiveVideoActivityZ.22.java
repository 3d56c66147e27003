package com.cydenex.mCamView2;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.net.DatagramSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    /**
     * Static, so the recording state outlives this activity instance; dis_bt stops any recording
     * still marked active.
     */
    private static boolean isRecording = false;
    CameraData cd;
    String path;
    Intent intent;
    Bundle bundle;
    String push_play_status;
    SVideoPlayer2 livePlayer;
    Handler gen_handler;
    Handler dialog_handler = null;
    Handler mmHandler = null;
    Handler record_handler;
    /**
     * Static, so it is shared across instances; dis_bt closes it and sets it to null so the next
     * instance starts without it.
     */
    static DatagramSocket socket = null;
    int resultCode = RESULT_OK;

    static AudioTrack audioPlayer = null;
    int audio_command_control = -1;

    LinearLayout glview_left_lyout;
    LinearLayout glview_right_lyout;

    ImageView zoom_outin;

    int src_width = 0;
    int src_height = 0;

    String[] Admin_data = new String[2];

    int button_status = 1;

    boolean day_status = false;

    DatagramSocket socket_6666 = null;

    private CameraData gatewayCameraData;

    boolean record_close_status = false;
    boolean isWaitRecording = false;

    ArrayList<ZwaveRoomInfoData> room_list;
    int[] set_node_data;
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;
    TemperatureData temp_data;
    int record_status = 0;
    Button currentProgressBtn = null;
    boolean start_rendering = false;
    boolean end = false;
    boolean end_6666 = false;
    /**
     * Only index 0 is written here, and every command builder sets it to 1 before sending.
     */
    int[] req_type = {0, 0, 0, 0, 0};
    int send_type = -1;
    boolean is_reSend_cmd = false;

    /**
     * Leaves the live view. Pending handler work is cleared first so that no delayed callback
     * touches the views or sockets after teardown. The CameraData and source size are returned to
     * the caller as the activity result.
     */
    public void dis_bt() {
        if (dialog_handler != null) {
            dialog_handler.removeCallbacksAndMessages(null);
        }
        if (mmHandler != null) {
            mmHandler.removeCallbacksAndMessages(null);
        }
        // Once a close is underway, further calls do nothing, which keeps teardown from running
        // twice.
        if (record_close_status) {
            return;
        }
        // a recording stop is still pending; leaving is completed after it
        if (isWaitRecording) {
            return;
        }
        if (record_handler != null) {
            record_handler.removeCallbacksAndMessages(null);
            record_handler = null;
        }
        // Status 0 means two-way audio is on, so it is switched off before the connection is
        // dropped.
        if (button_status == 0) {
            audio_command_control = 0;
            new support_two_way().execute(cd.camId);
        }
        // Stopping a recording runs in the background. isWaitRecording marks it so that finishing
        // waits for it below.
        if (record_status == 1) {
            record_status = 0;
            path = getFileStreamPath(cd.camId).toString();
            new support_recording().execute(cd.camId);
            isWaitRecording = true;
        }
        // Restores the admin credentials that were stashed in Admin_data, so the returned
        // CameraData carries them.
        if (cd.save_admin == 1) {
            cd.save_account = Admin_data[0];
            cd.save_password = Admin_data[1];
        }
        if (isRecording) {
            stopRecording();
        }
        unRegisterUpdateListener();
        end_6666 = true;
        end = true;

        bundle = new Bundle();
        intent = new Intent();
        // When a gateway camera is set, it is returned instead of cd.
        bundle.putSerializable("CameraData", gatewayCameraData == null ? cd : gatewayCameraData);
        bundle.putSerializable("width", src_width);
        bundle.putSerializable("height", src_height);
        intent.putExtras(bundle);
        setResult(resultCode, intent);

        // The exception type does not change the outcome. The reference is always cleared, so a
        // failed close cannot leave a stale socket behind.
        if (socket != null) {
            try {
                if (!socket.isClosed()) {
                    socket.close();
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (IllegalStateException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (Exception e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }
            socket = null;
            Log.i("Qoo", "Thread listen on 6038 ended!");
        }

        // Per-channel disconnects run off the UI thread so that leaving is not blocked by the
        // network.
        new Thread() {
            @Override
            public void run() {
                if (room_list != null) {
                    String[] channels = VideoChannelManager.getInstance().getChannelArrayWithoutFixed();
                    // channel numbering starts after the gateway channel when there is one
                    int offset = gatewayCameraData != null ? 2 : 1;
                    // With a gateway, channel 0 gets connection id 2, channel 1 gets 3, and so on.
                    // Without one, the ids start at 1.
                    for (int x = 0; x < channels.length; x++) {
                        stopConnection(channels[x], x + offset);
                    }
                }
            }
        }.start();

        // Both branches call the same stopConnection(); the branch has no effect on behaviour.
        if (isWaitRecording) {
            stopConnection();
        } else {
            stopConnection();
        }

        if (push_play_status != null && push_play_status.equals("open")) {
            Log.e("LiveVideoActivityZ", "Screen turns ON!");
        }
        if (gen_handler != null) {
            gen_handler.removeCallbacksAndMessages(null);
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

        try {
            // The static player is released and set to null so that a later instance creates a new
            // one instead of reusing a released track.
            if (audioPlayer != null) {
                audioPlayer.flush();
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
            }
            if (socket_6666 != null && !socket_6666.isClosed()) {
                socket_6666.close();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        socket_6666 = null;

        // A background recording stop may still be running. A 500 ms delay before finishing gives
        // it time before the activity goes away.
        if (isWaitRecording) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveVideoActivityZ.this.finish();
                }
            }, 500L);
        } else {
            finish();
        }
    }

    /**
     * Builds a thermostat command for node_id and sends it through the current Z-Wave camera. The
     * arrays are local, so each call starts from the same template bytes.
     */
    public void send_zwave_cmd(int send_type, int node_id, int switch_status, int temperature_scale, int threshold) {
        int set_node_data_2[] = {0, 0xCA, 0x0, 0x8, 0xE2, 0x6, 0x43, 0x1, 0x1, 0x2A, 0x2, 0xA8};
        int set_node_data_3[] = {0, 0xCA, 0x0, 0x8, 0xE2, 0x6, 0x43, 0x1, 0x1, 0x2A, 0x2, 0xA8, 0x0,
                0xCA, 0x0, 0x5, 0x65, 0x3, 0x40, 0x1, 0x1};
        int set_node_data_5[] = {0, 0xCA, 0x0, 0x5, 0x65, 0x3, 0x40, 0x1, 0x0};

        // subString1 stays "0" for the short Celsius case, which leaves the high byte at 0.
        String subString1 = "0", subString2;
        switch (send_type) {

            case 995:
                setFadeOutAnim(currentProgressBtn);

                set_node_data = set_node_data_2;
                req_type[0] = 1;
                set_node_data_2[4] = node_id;

                if (temperature_scale == 0) {
                    set_node_data_2[9] = 34;
                    // A threshold of 26 or more gives threshold*10 of at least 260, which has
                    // three hex digits. For example, 26 → 260 → "104", so the high byte is 0x1 and
                    // the low byte is 0x04. Below 26 there are only two hex digits: 25 → 250 →
                    // "fa", so the high byte is 0 and the low byte is 0xfa. The substrings assume
                    // no more than three digits, so a threshold of 410 or above (4100 → "1004")
                    // would make the high byte come only from the first digit.
                    if (threshold >= 26 * 1) {

                        String temp1 = Integer.toHexString(threshold * 10);
                        subString1 = temp1.substring(0, 1);
                        subString2 = temp1.substring(1, 3);
                    } else {
                        String temp1 = Integer.toHexString(threshold * 10);

                        subString2 = temp1.substring(0, 2);
                    }
                } else {
                    // Converts Celsius to tenths of a degree Fahrenheit. For example, 20 → 68.0 →
                    // 680 → "2a8", so the high byte is 0x2 and the low byte is 0xa8. This needs at
                    // least three hex digits; a result below 256 would make substring(1, 3) throw.
                    int fahrenheit1 = (int) Math.round(threshold * 1.8 + 32) * 10;
                    String temp1 = Integer.toHexString(fahrenheit1);
                    subString1 = temp1.substring(0, 1);
                    subString2 = temp1.substring(1, 3);
                }
                int SetData_H = Integer.parseInt(subString1, 16);
                int SetData_L = Integer.parseInt(subString2, 16);

                set_node_data_2[10] = SetData_H;
                set_node_data_2[11] = SetData_L;
                break;
            case 996:
                // Switch status 0 sends only the short switch command. Otherwise the setpoint
                // command and the switch command are sent together in one buffer.
                if (switch_status == 0) {

                    setFadeInAnim(currentProgressBtn);
                    set_node_data = set_node_data_5;
                    req_type[0] = 1;
                    set_node_data_5[4] = node_id;
                } else {
                    setFadeOutAnim(currentProgressBtn);
                    set_node_data = set_node_data_3;
                    req_type[0] = 1;
                    set_node_data_3[4] = node_id;

                    if (temperature_scale == 0) {
                        set_node_data_3[9] = 34;
                        if (threshold >= 26 * 1) {

                            String temp1 = Integer.toHexString(threshold * 10);
                            subString1 = temp1.substring(0, 1);
                            subString2 = temp1.substring(1, 3);
                        } else {

                            String temp1 = Integer.toHexString(threshold * 10);
                            subString2 = temp1.substring(0, 2);


                        }
                    } else {

                        int fahrenheit1 = (int) Math.round(threshold * 1.8 + 32) * 10;
                        String temp1 = Integer.toHexString(fahrenheit1);
                        subString1 = temp1.substring(0, 1);
                        subString2 = temp1.substring(1, 3);
                    }
                    SetData_H = Integer.parseInt(subString1, 16);
                    SetData_L = Integer.parseInt(subString2, 16);

                    set_node_data_3[10] = SetData_H;
                    set_node_data_3[11] = SetData_L;
                    // Byte 16 falls inside the second command, so the node id is written into both
                    // commands.
                    set_node_data_3[16] = node_id;

                    set_node_data_3[20] = switch_status;
                }
                break;
            default:
                break;
        }

        this.send_type = send_type;

        // With no saved account, the login dialog is shown instead. is_reSend_cmd marks that this
        // command should be sent again after login.
        if (getCurrentZwaveCameraData().save_account == null || getCurrentZwaveCameraData().save_account.equals("")) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
            is_reSend_cmd = true;
            onCreateDialog(8).show();
            return;
        }
        zwave_binery_on_off tt = new zwave_binery_on_off();
        tt.execute(getCurrentZwaveCameraData().camId);
    }


    /**
     * Cases 111, 222 and 333 only fill their part of the buffer, and case 999 sends it. All three
     * parts must have been set before 999 is called, or the length sum dereferences null.
     */
    public void send_air_cmd(int send_type, int filter_key, int temperature_scale_is_Celsius) {
        int send_air_control_air_001[] = {0, 0xCA, 0x0, 0x7, 0x65, 0x5, 0x43, 0x1, 0x2, 0x1, 0x15};
        int send_air_control_air_02[] = {0, 0xCA, 0x0, 0x5, 0x65, 0x3, 0x40, 0x1, 0x1};
        int send_air_control_air_03[] = {0, 0xCA, 0x0, 0x5, 0x65, 0x3, 0x44, 0x1, 0x2};
        switch (send_type) {

            case 111:
                set_node_data3 = send_air_control_air_001;
                req_type[0] = 1;
                send_air_control_air_001[4] = filter_key;
                send_air_control_air_001[10] = temperature_scale_is_Celsius;

                Log.e("tester", " 111 setValue= " + temperature_scale_is_Celsius);
                break;
            case 222:
                set_node_data1 = send_air_control_air_02;
                req_type[0] = 1;
                send_air_control_air_02[4] = filter_key;
                send_air_control_air_02[8] = temperature_scale_is_Celsius;
                Log.e("tester", " 222 setValue= " + temperature_scale_is_Celsius);
                break;
            case 333:
                set_node_data2 = send_air_control_air_03;
                req_type[0] = 1;
                send_air_control_air_03[4] = filter_key;
                send_air_control_air_03[8] = temperature_scale_is_Celsius;
                Log.e("tester", " 333 setValue= " + temperature_scale_is_Celsius);

                break;
            case 999:
                int[] air_combine_data;
                // Concatenates the parts in the order 222, 333, 111. Their lengths are 9, 9 and 11
                // from the templates, giving 29 values.
                int air_data_length = set_node_data1.length + set_node_data2.length + set_node_data3.length;
                air_combine_data = new int[air_data_length];
                for (int i = 0; i < air_data_length; i++) {
                    if (i < set_node_data1.length)
                        air_combine_data[i] = set_node_data1[i];
                    else if (i < set_node_data1.length + set_node_data2.length)
                        air_combine_data[i] = set_node_data2[i - set_node_data1.length];
                    else
                        air_combine_data[i] = set_node_data3[i - set_node_data1.length - set_node_data2.length];
                }
                set_node_data = air_combine_data;

                // When the 222 part carries value 0 at byte 8, only that part is sent and the
                // other two are dropped.
                if (set_node_data1[8] == 0)
                    set_node_data = set_node_data1;

                // For other send_type values, this.send_type is not updated and nothing is sent.
                this.send_type = send_type;


                if (getCurrentZwaveCameraData().save_account == null || getCurrentZwaveCameraData().save_account.equals("")) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                            InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                    is_reSend_cmd = true;
                    onCreateDialog(8).show();
                } else {
                    zwave_binery_on_off tt = new zwave_binery_on_off();
                    tt.execute(getCurrentZwaveCameraData().camId);
                }
                break;
        }

    }

    public void glviewLyoutControlforZoonInOut(boolean s) {
        if (s) {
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
     * An icon is captured only when it was requested and frames are being rendered. Without a
     * frame there is nothing to capture.
     */
    public void setMainPageIcon() {
        if (cd.updateIcon == 1 && start_rendering) {
            String counted_out_path = cd.path;
            String dir_path = counted_out_path + "/camIcon.jpg";

            if (livePlayer != null) {
                livePlayer.takeIconPhoto(dir_path);
            }
            return;
        }
        Log.e("LiveVideoActivityZ", "rgb565_pic_size < 0 !");
    }

    /**
     * Returns the index of the first differing char, or -1 when the strings are equal. When one
     * string is a prefix of the other, it returns the shorter length. For example, ("abc", "abd")
     * gives 2, and ("ab", "abc") also gives 2.
     */
    public int findDiff(String str1, String str2) {
        int x = 0;
        for (x = 0; x < str1.length() && x < str2.length(); x++) {
            if (str1.charAt(x) != str2.charAt(x)) {
                Log.e("LiveVideoActivityZ", "diff=" + str1.charAt(x) + "," + str2.charAt(x));
                Log.e("LiveVideoActivityZ", "cs1=" + Integer.toHexString(str1.charAt(x)) + ",cs2=" + Integer.toHexString(str2.charAt(x)));
                break;
            }
        }
        if (x >= str2.length() && x >= str1.length()) {
            return -1;
        } else {
            return x;
        }
    }


    /**
     * Unknown models map to an empty string. The comparisons are case-sensitive, so "CS-W72HD" and
     * "CS-W72HDp" are distinct.
     */
    private String parseModeID(String model) {

        if (model.equals("CS-W72HD"))
            return "P6";
        else if (model.equals("CS-W50HD"))
            return "P5";
        else if (model.equals("CS-W80HD"))
            return "P4";
        else if (model.equals("CS-W70HD"))
            return "P3";
        else if (model.equals("CS-W60HD"))
            return "P2";
        else if (model.equals("CS-W06HD"))
            return "P1";
        else if (model.equals("CS-W72Z"))
            return "P7";
        else if (model.equals("CS-W90FHD"))
            return "P8";
        else if (model.equals("CS-W80FHD"))
            return "P10";
        else if (model.equals("CS-W50FHD"))
            return "P11";
        else if (model.equals("CS-W72HDp"))
            return "P12";
        else if (model.equals("CS-W72FHD"))
            return "P13";
        else
            return "";

    }

    /**
     * Renders one scene event on scene_btn. The default branch reads data[1] and data[2], so data
     * then needs at least 3 bytes; cases 10, 11 and 13 need at least 2.
     */
    private void SceneControlforVariousDevice(byte[] data, int sceneValue, int displayValue, Button scene_btn, boolean showGraphic) {
        String message = "";
        // A display value of 0 shows no label.
        if (sceneValue != 2) {
            scene_btn.setPadding(0, 75, 0, 0);

            SpannableString str1;
            if (showGraphic) {
                Resources res = getResources();
                str1 = new SpannableString(DeviceUtil.convertSceneValueToGraphic(displayValue, res));
            } else {
                str1 = new SpannableString(String.valueOf(displayValue));
            }

            if (displayValue == 0)
                str1 = new SpannableString("");
            scene_btn.setGravity(Gravity.CENTER);

            str1.setSpan(new RelativeSizeSpan(2f), 0, str1.length(), 0);

            scene_btn.setText(str1);
            scene_btn.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            scene_btn.setPadding(0, 75, 0, 0);
            // For scene 2, value 0 shows "1", values 1 and 2 show nothing, and larger values show
            // value - 1 (for example, 5 shows "4"). Results of 0 or less are blanked.
            int x = 0;
            if (displayValue == 0) {
                x = 1;
            } else if (displayValue >= 1 && displayValue <= 2) {
                x = 0;
            } else {
                x = displayValue - 1;
            }
            SpannableString str = new SpannableString(String.valueOf(x));

            message = str.toString();

            if (x <= 0)
                message = "";
            scene_btn.setGravity(Gravity.CENTER);

            SpannableString str1 = new SpannableString(message);
            str1.setSpan(new RelativeSizeSpan(2f), 0, str1.length(), 0);

            scene_btn.setText(str1);
            scene_btn.setTextColor(getResources().getColor(android.R.color.white));
        }

        switch (sceneValue) {
            case 2:
                // Scene 2 overrides the padding set above and uses black text on a release, held
                // or default background.
                scene_btn.setPadding(0, 0, 0, 165);

                scene_btn.setTextColor(getResources().getColor(android.R.color.black));

                if (displayValue == 1) {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_button_release);
                } else if (displayValue == 2) {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_button_held_down);
                } else {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_button);
                }
                break;
            case 3:

                // Values outside 0–6 keep whatever background the button already had.
                switch (displayValue) {
                    case 0:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_d4);
                        break;
                    case 1:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_up);
                        break;
                    case 2:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_down);
                        break;
                    case 3:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_l);
                        break;
                    case 4:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_r);
                        break;
                    case 5:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_r);
                        break;
                    case 6:
                        scene_btn.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_l);
                        break;


                }
                scene_btn.setText("");

                break;
            case 4:
                scene_btn.setPadding(0, 0, 0, 0);
                scene_btn.setTextColor(getResources().getColor(android.R.color.black));
                scene_btn.setBackgroundResource(R.drawable.sceneremote_live_keypad);
                break;
            case 8:

                // Values above 8 are shown as a double press of value - 8. For example, 10 shows
                // "2x2".
                if (displayValue > 8) {
                    scene_btn.setText((displayValue - 8) + "x2");
                }
                scene_btn.setBackgroundResource(R.drawable.sceneremote_live);
                break;
            case 13:

                if (data[1] == 3) {
                    scene_btn.setText(displayValue + "x2");
                }
                scene_btn.setBackgroundResource(R.drawable.sceneremote);


                break;
            case 9:
                switch (displayValue) {

                    case 1:
                        scene_btn.setBackgroundResource(R.drawable.zwave_ness_status_fire_live);
                        break;
                    case 2:
                        scene_btn.setBackgroundResource(R.drawable.zwave_ness_status_panic_live);
                        break;
                    case 3:
                        scene_btn.setBackgroundResource(R.drawable.zwave_ness_status_medical_live);
                        break;
                    case 4:
                        scene_btn.setBackgroundResource(R.drawable.zwave_ness_status_duress_live);
                        break;
                    default:
                        scene_btn.setBackgroundResource(R.drawable.zwave_ness_status_default_live);
                        break;

                }
                scene_btn.setText("");
                break;
            case 10:
            case 11:

                if (data[1] == 1) {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_up);

                } else if (data[1] == 2) {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_down);

                } else
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live);

                break;
            default:

                if (data[1] == 1) {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_up);

                } else if (data[1] == 2) {
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live_down);

                } else {


                    if (data[2] != 0) {
                        // The mask reads the key byte as unsigned, giving 0–255. data[1] values 3
                        // to 6 show the press count, from x2 to x5.
                        int key_number = data[2] & 0xff;
                        if (data[1] == 3) {

                            scene_btn.setText(key_number + "x2");
                        } else if (data[1] == 4) {

                            scene_btn.setText(key_number + "x3");
                        } else if (data[1] == 5) {

                            scene_btn.setText(key_number + "x4");
                        } else if (data[1] == 6) {

                            scene_btn.setText(key_number + "x5");
                        }
                    }
                    scene_btn.setBackgroundResource(R.drawable.sceneremote_live);


                }

                break;
        }
    }


    private String getCurrentSensorScale() {
        return cd.temperature_scale_is_Celsius == 1 ? "°C" : "°F";
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // X is an hourly index that ends at the camera time. In day mode there are 24 points, so x
        // = 23 is camera_epoch_time and x = 0 is 23 hours earlier. Otherwise there are 720 points,
        // so x = 719 is the latest. The time is formatted in UTC, so camera_epoch_time is shown
        // without any device offset.
        long current_time = temp_data.camera_epoch_time - (day_status ? (23 - (int) e.getX()) : (719 - (int) e.getX())) * 3600;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:00");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dd = sdf.format(new Date(current_time * 1000L));

        String text = dd + "  " + e.getY() + getCurrentSensorScale();

        displayText.setText(text);

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void get_FW() {

    }

    /**
     * Equivalent to value & 0xFF. For example, -1 gives 128 + 127 = 255.
     */
    int toUnsigned(byte value) {
        int unsignedValue = (value & 0x80) + (value & 0x7F);
        return unsignedValue;
    }

    TextView displayText;

    /**
     * Applies the slide-out transition on every finish, including the delayed one in dis_bt.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
    }

    public class auto_upgrade_v {
        public String model;
        public int auto_upgrade_model;
        public String clientModelID;
        public String FW_version;
        public String FW_filename;
        public String Config_version;
        public String Config_filename;
        public int version;
        public List<Integer> source;
        public List<String> devices;
        public String http_url;
        public int use_http;
        public String type;
        public String md5;
    }

    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        @Override
        protected byte[] doInBackground(String... params) {

            return null;
        }
    }

}
