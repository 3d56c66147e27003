package com.cydenex.mCamView2;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveShareData;
import io.reactivex.disposables.CompositeDisposable;

public class LiveVideoActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {

    final String LOREX_DEFAULT_PASSWORD = "<default-password-1>";
    final String GEN_DEFAULT_PASSWORD = "<default-password-2>";
    final String PROLINK_DEFAULT_PASSWORD = "<default-password-3>";
    String defalutPassword = "";
    int audio_command_control = -1;
    int button_status = 1;
    int recorder_status = -1;
    double vvv = 5.0;
    int reconnect_count = 0;
    /**
     * Once-per-second status refresher, run on mHandler. It updates the fps text, signal icon, bit
     * rate, resolution, temperature widgets, model id and PTZ text, then reposts itself. Setting
     * end stops the chain, because the early return skips the repost.
     */
    private Runnable mUpdateConnectionInfoTask = new Runnable() {

        @Override
        public void run() {
            // Returning before the repost at the bottom is what ends the loop. No later tick runs
            // unless something posts the task again.
            if (end == true) {
                return;
            }

            // Incremented once per run. With the 1000 ms repost this advances by one per second,
            // not per millisecond.
            play_time_ms++;
            // If the previous tick recorded rendered pictures, the native jitter fps is used.
            // Otherwise the estimate is half of rendered_pics.
            if (prev_rendered_pics > 0) {
                fps = NativeGSSc.native_get_jitter_debug_fps();
            } else {
                fps = rendered_pics / 2;
            }

            // Clamped so a negative value from the native side never reaches the label.
            if (fps < 0) {
                fps = 0;
            }
            ((TextView) findViewById(R.id.fps_number)).setText(String.format("%d fps", fps));

            ifps = (ImageView) findViewById(R.id.LiveView);
            ifps_landspace = (ImageView) findViewById(R.id.LiveView_landspace);
            fpsValueOfPerSecond = NativeGSSc.fpsValue[0];
            // Both values must be non-zero. This avoids dividing by a zero target and skips the
            // ratio before any frame data arrives. In that case the middle icon (level 3) is
            // shown.
            if (fps_camsetting != 0 && fpsValueOfPerSecond != 0) {
                // received frame rate as a percentage of the camera's setting, capped at 15 fps
                int targetFPS;
                if (fps_camsetting <= 15) {
                    targetFPS = fps_camsetting;
                } else {
                    targetFPS = 15;
                }
                // The division is done in float because fpsValueOfPerSecond is a float. Example:
                // 12 fps received with a camera setting of 30 gives a target of 15 and a ratio of
                // 80, so the level 2 icon is shown. With a setting of 10 the same 12 fps gives
                // 120, so level 1 is shown.
                fps_ratio = (fpsValueOfPerSecond / targetFPS) * 100;
                // The bands are 25 points wide: under 25 is level 5 (worst) and 100 or more is
                // level 1 (best). Portrait and landscape icons are always set together.
                if (fps_ratio < 25) {
                    ifps.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_5_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_5));
                } else if (fps_ratio >= 25 && fps_ratio < 50) {
                    ifps.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_4_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_4));
                } else if (fps_ratio >= 50 && fps_ratio < 75) {
                    ifps.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_3_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_3));
                } else if (fps_ratio >= 75 && fps_ratio < 100) {
                    ifps.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_2_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_2));
                } else if (fps_ratio >= 100) {
                    ifps.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_1_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_connection_status_1));
                }
            } else {
                ifps.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_connection_status_3_vertical));
                ifps_landspace.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_connection_status_3));
            }

            if (1 == audio_supported_state) {
                // The counter is shifted right by 7 and then halved, and f_size is reset so each
                // tick measures only what arrived since the last one. Example: f_size of 256000
                // gives 2000 after the shift and a kbps of 1000.
                kbps = (f_size >> 7) / 2;  //audio
                f_size = 0;
            }
            // This runs only when audio_supported_state has changed since the last tick, and it
            // records the new state so the block fires once per transition.
            if (lastAudioSupportedState != audio_supported_state) {
                lastAudioSupportedState = audio_supported_state;
                if (1 == audio_supported_state) {
                    kbps = f_size >> 8;  //audio
                    f_size = 0;
                }
            }

            font = AppUtils.getTypefaceByCustom(getAssets());
            // The resolution text is written once, on the first tick with a positive fps. The
            // resolution_updated flag keeps it from being rewritten.
            if (!resolution_updated && fps > 0) {
                resolution_status.setText(getString(R.string.resolution) + " : " + src_width + " x " + src_height);
                resolution_updated = true;
            }
            // temp_tv and temp_uni are found through view, while their landscape twins are found
            // on the activity.
            temp_tv = (TextView) view.findViewById(R.id.TemperatureSupport_liveVideo);
            temp_tv_landspace = (TextView) findViewById(R.id.TemperatureSupport_liveVideo_landspace);
            temp_uni = (TextView) view.findViewById(R.id.Celsius_Fahrenheit);
            temp_uni_landspace = (TextView) findViewById(R.id.Celsius_Fahrenheit_landspace);

            // A new listener is attached on every tick and replaces the previous one. All four
            // temperature views share the same toggle logic, so a change to one must be copied to
            // the others.
            temp_uni.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final double a;
                    final double b;
                    temp_show = String.valueOf(current_temperature);

                    // This parse round-trips the int through a String, so it cannot fail for any
                    // int value of current_temperature.
                    double show = Integer.parseInt(temp_show);

                    // temperature_type 0 means the reading is in Celsius and 1 means it is in
                    // Fahrenheit. Conversion happens only when the display scale differs from the
                    // reading's scale. Example: 25 C shows as 77 F.
                    if (cd.temperature_scale_is_Celsius == 1) {
                        cd.temperature_scale_is_Celsius = 0;
                        // F = (9 / 5) C + 32
                        if (temperature_type == 0) {
                            a = show * 9 / 5;
                            b = a + 32;
                            temp_tv.setText(new Integer((int) b).toString());
                            temp_tv_landspace.setText(new Integer((int) b).toString());
                        } else {
                            temp_tv.setText(temp_show);
                            temp_tv_landspace.setText(temp_show);
                        }
                        temp_uni.setText(R.string.f);
                        temp_uni_landspace.setText(R.string.f);
                    } else {
                        cd.temperature_scale_is_Celsius = 1;
                        if (1 == temperature_type) {
                            // The result is truncated toward zero by the int cast. Example: 100 F
                            // gives 37.77…, which is shown as 37 C.
                            a = show - 32;
                            b = a * 5 / 9;
                            temp_tv.setText(new Integer((int) b).toString());
                            temp_tv_landspace.setText(new Integer((int) b).toString());
                        } else {
                            temp_tv.setText(temp_show);
                            temp_tv_landspace.setText(temp_show);
                        }
                        temp_uni.setText(R.string.c);
                        temp_uni_landspace.setText(R.string.c);
                    }
                    // A message with what 0 is sent to mmHandler after every scale toggle.
                    final Message msg = mmHandler.obtainMessage();
                    msg.what = 0;
                    msg.sendToTarget();
                }
            });

            temp_uni_landspace.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final double a;
                    final double b;
                    temp_show = String.valueOf(current_temperature);

                    double show = Integer.parseInt(temp_show);

                    if (cd.temperature_scale_is_Celsius == 1) {
                        cd.temperature_scale_is_Celsius = 0;
                        // F = (9 / 5) C + 32
                        if (temperature_type == 0) {
                            a = show * 9 / 5;
                            b = a + 32;
                            temp_tv.setText(new Integer((int) b).toString());
                            temp_tv_landspace.setText(new Integer((int) b).toString());
                        } else {
                            temp_tv.setText(temp_show);
                            temp_tv_landspace.setText(temp_show);
                        }
                        temp_uni.setText(R.string.f);
                        temp_uni_landspace.setText(R.string.f);
                    } else {
                        cd.temperature_scale_is_Celsius = 1;
                        if (1 == temperature_type) {
                            a = show - 32;
                            b = a * 5 / 9;
                            temp_tv.setText(new Integer((int) b).toString());
                            temp_tv_landspace.setText(new Integer((int) b).toString());
                        } else {
                            temp_tv.setText(temp_show);
                            temp_tv_landspace.setText(temp_show);
                        }
                        temp_uni.setText(R.string.c);
                        temp_uni_landspace.setText(R.string.c);
                    }
                    final Message msg = mmHandler.obtainMessage();
                    msg.what = 0;
                    msg.sendToTarget();
                }
            });

            // The whole temperature UI is driven by support_temperature. If it is false, the views
            // are hidden and carry a "not supported" text instead.
            if (support_temperature == true) {
                temp_tv.setTypeface(font);
                temp_tv_landspace.setTypeface(font);
                // text colour follows the temperature alarm state
                if (temperature_alarm != 0) {
                    temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                } else {
                    temp_tv.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    temp_tv_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    temp_uni.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    temp_uni_landspace.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                }
                temp_show = String.valueOf(current_temperature);
                // The portrait and landscape sizes differ: 100 for portrait and 80 for landscape.
                temp_tv.setTextSize(100);
                temp_tv_landspace.setTextSize(80);
                double show = Integer.parseInt(temp_show);

                // Same rule as the toggles, but the scale flag is only read here, not flipped.
                if (cd.temperature_scale_is_Celsius == 1) {
                    if (temperature_type == 0) {
                        temp_tv.setText(temp_show);
                        temp_tv_landspace.setText(temp_show);
                    } else {
                        final double a = show - 32;
                        final double b = a * 5 / 9;
                        temp_tv.setText(new Integer((int) b).toString());
                        temp_tv_landspace.setText(new Integer((int) b).toString());
                    }
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setText(R.string.c);
                    temp_uni_landspace.setText(R.string.c);
                } else {
                    // F = (9 / 5) C + 32
                    if (1 == temperature_type) {
                        temp_tv.setText(temp_show);
                        temp_tv_landspace.setText(temp_show);
                    } else {
                        final double a = show * 9 / 5;
                        final double b = a + 32;
                        temp_tv.setText(new Integer((int) b).toString());
                        temp_tv_landspace.setText(new Integer((int) b).toString());
                    }
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setText(R.string.f);
                    temp_uni_landspace.setText(R.string.f);
                }

                temp_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final double a;
                        final double b;
                        temp_show = String.valueOf(current_temperature);

                        double show = Integer.parseInt(temp_show);

                        if (cd.temperature_scale_is_Celsius == 1) {
                            cd.temperature_scale_is_Celsius = 0;
                            // F = (9 / 5) C + 32
                            if (temperature_type == 0) {
                                a = show * 9 / 5;
                                b = a + 32;
                                temp_tv.setText(new Integer((int) b).toString());
                                temp_tv_landspace.setText(new Integer((int) b).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.f);
                            temp_uni_landspace.setText(R.string.f);
                        } else {
                            cd.temperature_scale_is_Celsius = 1;
                            if (1 == temperature_type) {
                                a = show - 32;
                                b = a * 5 / 9;
                                temp_tv.setText(new Integer((int) b).toString());
                                temp_tv_landspace.setText(new Integer((int) b).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.c);
                            temp_uni_landspace.setText(R.string.c);
                        }
                        final Message msg = mmHandler.obtainMessage();
                        msg.what = 0;
                        msg.sendToTarget();
                    }
                });

                temp_tv_landspace.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final double a;
                        final double b;
                        temp_show = String.valueOf(current_temperature);

                        double show = Integer.parseInt(temp_show);

                        if (cd.temperature_scale_is_Celsius == 1) {
                            cd.temperature_scale_is_Celsius = 0;
                            // F = (9 / 5) C + 32
                            if (temperature_type == 0) {
                                a = show * 9 / 5;
                                b = a + 32;
                                temp_tv.setText(new Integer((int) b).toString());
                                temp_tv_landspace.setText(new Integer((int) b).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.f);
                            temp_uni_landspace.setText(R.string.f);
                        } else {
                            cd.temperature_scale_is_Celsius = 1;
                            if (1 == temperature_type) {
                                a = show - 32;
                                b = a * 5 / 9;
                                temp_tv.setText(new Integer((int) b).toString());
                                temp_tv_landspace.setText(new Integer((int) b).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.c);
                            temp_uni_landspace.setText(R.string.c);
                        }
                        final Message msg = mmHandler.obtainMessage();
                        msg.what = 0;
                        msg.sendToTarget();
                    }
                });

                // 200 is the no-reading value set at field initialisation. It blanks the text and
                // hides the unit and chart, which also keeps the reveal block below from firing.
                if (current_temperature == 200) {
                    temp_tv.setText("");
                    temp_tv_landspace.setText("");
                    temp_uni.setVisibility(View.INVISIBLE);
                    temp_uni_landspace.setVisibility(View.INVISIBLE);
                    temperature_chart.setVisibility(View.INVISIBLE);
                }

                // show the temperature UI once a reading is displayed
                if (!show_temperature_ui && !temp_tv.getText().toString().equalsIgnoreCase("")) {
                    temp_tv.setVisibility(View.VISIBLE);
                    temp_tv_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temperature_chart.setVisibility(View.VISIBLE);
                    show_temperature_ui = true;
                    temperaturelayout.setVisibility(View.VISIBLE);
                }

                // needResendTemperatureData is a one-shot request. It is cleared before the task
                // starts, so one flag set produces one fetch.
                if (get_temperature_data && needResendTemperatureData) {
                    needResendTemperatureData = false;
                    Log.i("LiveVideoActivity", "\u57f7\u884c\u7570\u6b65\u4efb\u52d9 2 ");
                    new GetTemperatureInfoTask().execute(new String[]{cd.camId});
                }

            } else {    //the device doesn't support temperature
                temp_tv.setVisibility(View.INVISIBLE);
                temp_tv_landspace.setVisibility(View.INVISIBLE);
                temperature_chart.setVisibility(View.INVISIBLE);
                temp_tv.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
                temp_tv_landspace.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
            }

            // The model id is only looked up while it is zero or negative. It is taken from the
            // shared camera list entry with the same camId, a zero value there is ignored, and if
            // several entries match, the last non-zero one wins.
            if (cd.model_id <= 0) {
                sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                for (int j = 0; j < shareData.camDataArrayList.size(); j++) {
                    if (shareData.camDataArrayList.get(j).camId.equals(cd.camId)) {
                        int check_modelID = Integer.valueOf(shareData.camDataArrayList.get(j).model_id);
                        if (check_modelID != 0) {
                            cd.model_id = check_modelID;
                        }
                    }
                }
                Log.i("LiveVideoActivity", "check_modelID =" + cd.model_id);
            }

            // The PTZ text is refreshed once per update_ptz_info request. Clearing
            // checkPtzStatusAgagin here also stops the repeated status check below.
            if (update_ptz_info) {
                update_ptz_info = false;
                checkPtzStatusAgagin = false;
                // ptz_supported_level 0 leaves the label unchanged.
                if (1 == ptz_supported_level) {
                    //PTZ
                    if (1 == ptz_controllable) {
                        pan_tilt_control_status.setText(getString(R.string.pan_tilt_control) + " : " + getString(R.string.pan_tilt_enable));
                    } else {
                        pan_tilt_control_status.setText(getString(R.string.pan_tilt_control) + " : " + getString(R.string.pan_tilt_disable));
                    }
                } else if (2 == ptz_supported_level) {
                    //PTZ +zoom
                    if (1 == ptz_controllable) {
                        pan_tilt_control_status.setText(getString(R.string.pan_tilt_zoom) + " : " + getString(R.string.pan_tilt_enable));
                    } else {
                        pan_tilt_control_status.setText(getString(R.string.pan_tilt_zoom) + " : " + getString(R.string.pan_tilt_disable));
                    }
                }
            }
            // While the flag stays set, checkPtzStatus runs on every tick until a PTZ update
            // clears it.
            if (checkPtzStatusAgagin) {
                Log.i("LiveVideoActivity", "CheckPtzStatus 3s now!");
                checkPtzStatus();
            }
            // This value is stored for the next tick's choice between native fps and the
            // rendered_pics estimate.
            prev_rendered_pics = rendered_pics;

            // fps is reused here for the buffer status divided by 3. The value lasts only until
            // the next tick, which overwrites it at the top before it is displayed.
            fps = NativeGSSc.native_get_jitter_debug_buffer_status();
            fps = fps / 3;
            buffer_status = NativeGSSc.native_get_jitter_decode_status();


            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
        }
    };
    boolean volumeSeekBarBeingAdjusted = false;
    String temp_show;
    /**
     * 720 slots for the month temperature values.
     */
    String[] month_temp_value = new String[720];
    String[] day_x_array = new String[7];
    String[] month_x_array = new String[7];
    boolean day_status = false;
    boolean c_choose = false;
    boolean temperature_chart_firsttime = true;
    TextView temp_tv = null;
    TextView temp_tv_landspace = null;
    TextView temp_uni = null;
    TextView temp_uni_landspace = null;
    int resend_set_default_pw = 2;
    boolean show_change_pw = false;
    boolean show_disconnect_dialog = false;
    boolean isConnecting = true;

    boolean record_close_status = false;

    int skip_upgrade_version = 0;
    int mute_status = -1;

    boolean mute_open = false;
    int from_camera_list = -1;
    RelativeLayout temperaturelayout;
    boolean show_temperature_ui = false;
    boolean get_temperature_data = true;
    boolean needResendTemperatureData = false;
    boolean isWaitRecording = false;
    int micEnabled = 1;
    int network_connection = 0;
    CameraData cd;
    View view;
    Button temperature_chart;
    TextView pan_tilt_control_status, resolution_status;
    Typeface font;
    int rendered_pics = 0;
    int kbps = 0;
    int prev_rendered_pics = 0;
    int ptz_controllable = -1;      //ptz supported and enabled
    int ptz_supported_level = 0;    // 0:unsupported 1: pan/tilt 2: pan/tilt/zoom
    int play_time_ms = 0;
    int src_width = 0;
    int src_height = 0;
    /**
     * Shared between the status loop and the click handlers. The value 200 is treated as "no
     * reading" at line 350.
     */
    int current_temperature = 200;  // 200: no reading yet
    int temperature_type = -1;
    int temperature_alarm = 0;

    int buffer_status = 1;

    int fps = 0;
    int fps_camsetting = 0;
    float fps_ratio = 0;
    float fpsValueOfPerSecond;

    ImageView ifps;
    ImageView ifps_landspace;


    boolean update_ptz_info = false;
    boolean resolution_updated = false;
    boolean end = false;
    boolean checkPtzStatusAgagin = false;
    boolean support_temperature = false;
    int audio_supported_state = -1;
    Handler mHandler = null;
    Handler mmHandler = null;
    ZwaveShareData shareData = ZwaveShareData.instance();

    private boolean isDoubleClick = false;

    boolean showLandSpaceTool = false;
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
    float x_delta = 0.0F;
    float y_delta = 0.0F;
    float x_delta_abs = 0.0F;
    float y_delta_abs = 0.0F;
    int direction = 0;
    int speed = 0;
    float oneThirdOf_renderedWidth = 0.0F;
    float oneThirdOf_renderedHeight = 0.0F;
    /**
     * Byte counter feeding the kbps figure. The status loop resets it to zero each time it is
     * read.
     */
    int f_size = 0;
    private int reconnectCount = 0;
    private boolean cancelled = false;
    int lastAudioSupportedState = -1;
    int no_data_count = 5;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
}
