package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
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
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;

/**
 * Live video screen for one camera. A single Runnable, re-posted on mHandler every 10 s, times out
 * pending Z-Wave button waits, refreshes the connection-quality icons, and keeps the temperature
 * readout in sync.
 */
public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    CameraData cd;
    public int temperature_scale_is_Celsius = -1;
    int prev_rendered_pics = 0;
    View view;
    int play_time_ms = 0;
    int fps = 0;
    boolean end = false;
    boolean support_temperature = false;
    int audio_supported_state = -1;
    Handler mHandler = null;
    Handler dialog_handler = null;
    ObjectAnimator scaleXDevice;
    RelativeLayout zwave_x1;
    Button animCurrentBtn = null;
    ImageView ifps;
    ImageView ifps_landspace;
    int f_size = 0;
    int lastAudioSupportedState = -1;

    private Runnable mUpdateConnectionInfoTask = new Runnable() {
        @Override
        public void run() {
            try {
                for (Button btn : btn_waittime_map.keySet()) {
                    Long _wait = btn_waittime_map.get(btn);
                    // A button's wait expires after 10 s, but only while the scaleXDevice
                    // animation is still running. Entries with no recorded time are skipped.
                    if (_wait != null && 10000 < (System.currentTimeMillis() - _wait) && scaleXDevice != null && scaleXDevice.isRunning()) {
                        if (zwave_x1 == btn.getParent())
                            animCurrentBtn = btn;
                        // Removing from the map inside its own keySet loop makes the next
                        // iteration throw ConcurrentModificationException. That is caught below,
                        // so at most one expired button is cleared per pass and the rest wait for
                        // a later pass.
                        btn_waittime_map.remove(btn);
                        is_wait_progress_btn = false;
                    }
                }
            } catch (ConcurrentModificationException e) {
                // Any concurrent change to the map also ends the single-button wait, even if no
                // entry has expired.
                is_wait_progress_btn = false;
            }

            // Room-level commands get a longer 20 s window, measured from
            // room_progressBtn_wait_systime. The check needs both the wait flag and a non-null
            // progress button.
            if (is_wait_main_room_progress_btn && current_room_progressBtn != null && 20000 < System.currentTimeMillis() - room_progressBtn_wait_systime) {
                // time over : time to stop
                send_room_cmd_multicast_data_for_binary = null;
                send_room_cmd_multicast_data_for_multilevel = null;
                resend_cmd_data = 0;
                room_progressBtn_wait_systime = 0;
                is_wait_main_room_progress_btn = false;

                Log.i("LiveVideoActivityZ", "End = " + current_room_progressBtn.toString());

                // Acks gathered for the timed-out command are dropped, so late acks cannot match a
                // new command.
                cmd_ack_node_id_map.clear();
                // The progress button's background must be an AnimationDrawable, or this cast
                // throws. The button is hidden and released only if its animation was still
                // running.
                AnimationDrawable rocketAnimation = (AnimationDrawable) current_room_progressBtn.getBackground();
                if (rocketAnimation.isRunning()) {
                    rocketAnimation.stop();
                    current_room_progressBtn.setVisibility(View.GONE);
                    current_room_progressBtn = null;
                }

                // When the command timed out on the alarm button, slot 1 of the room state is
                // flipped and saved with writeSettingsToFile().
                if (isAlarmBtn) {
                    if (1 == current_room_stateArray[1]) {
                        current_room_stateArray[1] = 0;
                        current_room_alarmBtn.setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                    } else {
                        current_room_stateArray[1] = 1;
                        current_room_alarmBtn.setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                    }
                    writeSettingsToFile();
                }
            }

            // This condition is true exactly when scaleXDevice is non-null and running. While a
            // device animation plays, the pass does only the timeout work above and reschedules
            // without touching the video stats.
            if ((scaleXDevice != null || is_wait_progress_btn) && (scaleXDevice != null && scaleXDevice.isRunning())) {
                mHandler.postDelayed(mUpdateConnectionInfoTask, 10000);
            } else {
                // Once end is set, the task stops re-posting itself and the loop ends.
                if (end)
                    return;

                // Counts passes of this task, one per 10 s post, not milliseconds. The PTZ check
                // below keys off it.
                play_time_ms++;

                // On the very first pass there is no previous count, so fps is estimated from
                // rendered_pics / 2. Later passes read the native jitter fps.
                if (prev_rendered_pics > 0) {
                    fps = NativeGSSc.native_get_jitter_debug_fps();
                } else {
                    fps = rendered_pics / 2;
                }
                // A negative value from the native side is shown as 0.
                if (fps < 0) {
                    fps = 0;
                }

                TextView fpsNumber = (TextView) findViewById(R.id.fps_number);
                fpsNumber.setText(String.format("%d fps", fps));
                ifps = (ImageView) findViewById(R.id.LiveView);
                ifps_landspace = (ImageView) findViewById(R.id.LiveView_landspace);

                // Per-second fps for this camera's channel, looked up by the channel index of
                // cd.camId.
                fpsValueOfPerSecond = NativeGSSc.fpsValue[VideoChannelManager.getInstance().getChanel(cd.camId)];
                // If either the configured or the measured fps is 0, no ratio is computed and the
                // middle (status_3) icon is shown.
                if (fps_camsetting != 0 && fpsValueOfPerSecond != 0) {
                    // expected frame rate is capped at 15
                    int defineFPS = fps_camsetting;
                    // The expected rate is the camera setting capped at 15.
                    if (defineFPS <= 15)
                        defineFPS = fps_camsetting;
                    else
                        defineFPS = 15;
                    // Measured fps as a percent of the expected rate. For example, a setting of 20
                    // is capped to 15, and 6 measured fps gives 6 / 15 × 100 = 40, which falls in
                    // the 25–50 band and shows status_4. The bands are below 25, 25–50, 50–75,
                    // 75–100 and 100 or more, from worst (5) to best (1).
                    fps_ratio = ((float) fpsValueOfPerSecond / (float) defineFPS) * 100;
                    if (fps_ratio < 25) {
                        ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5_vertical));
                        ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_5));
                    } else if (fps_ratio >= 25 && fps_ratio < 50) {
                        ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4_vertical));
                        ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_4));
                    } else if (fps_ratio >= 50 && fps_ratio < 75) {
                        ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
                        ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
                    } else if (fps_ratio >= 75 && fps_ratio < 100) {
                        ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2_vertical));
                        ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_2));
                    } else if (fps_ratio >= 100) {
                        ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1_vertical));
                        ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_1));
                    }
                } else {
                    ifps.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_connection_status_3));
                }

                if (1 == audio_supported_state) {
                    // Byte count to rate: shift by 7 (÷128), then halve. For example, f_size 25600
                    // gives 200, then kbps 100. The counter is reset after each read.
                    kbps = (f_size >> 7) / 2;
                    f_size = 0;
                }

                // Runs only when the audio state changes from the previous pass.
                if (lastAudioSupportedState != audio_supported_state) {
                    lastAudioSupportedState = audio_supported_state;
                    if (0 == audio_supported_state) {
                    } else if (1 == audio_supported_state) {
                        kbps = f_size >> 8;
                        f_size = 0;
                    }
                }


                font = AppUtils.getTypefaceByCustom(getAssets());
                temp_tv = (TextView) view.findViewById(R.id.TemperatureSupport_liveVideo);
                temp_tv_landspace = (TextView) findViewById(R.id.TemperatureSupport_liveVideo_landspace);
                temp_uni = (TextView) view.findViewById(R.id.Celsius_Fahrenheit);
                temp_uni_landspace = (TextView) findViewById(R.id.Celsius_Fahrenheit_landspace);
                // The listeners are created again on every pass and replace the previous ones.
                // Each click toggles cd.temperature_scale_is_Celsius and redraws both
                // orientations.
                temp_uni.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // current_temperature is an int, so parsing its string form as double or
                        // as int gives the same value.
                        temp_show = String.valueOf(current_temperature);
                        double temp_show_double = Double.parseDouble(temp_show);
                        if (cd.temperature_scale_is_Celsius == 1) {
                            cd.temperature_scale_is_Celsius = 0;
                            // temperature_type 0 means the reading arrives in Celsius and 1 means
                            // Fahrenheit. The reading is converted only when its unit differs from
                            // the one being shown, and the result is rounded to a whole number.
                            if (temperature_type == 0) {
                                temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                                temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.f);
                            temp_uni_landspace.setText(R.string.f);

                        } else {
                            cd.temperature_scale_is_Celsius = 1;
                            if (1 == temperature_type) {
                                temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                                temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.c);
                            temp_uni_landspace.setText(R.string.c);
                        }

                        if (NewHomeListPage.support_Zwave && cd.support_zwave == 1)
                            updateZwaveRoomSensorUI();

                        // A null dialog_handler is tolerated here. The other temperature click
                        // handlers send the same message without this guard.
                        try {
                            Message msg = dialog_handler.obtainMessage();
                            msg.what = 0;
                            msg.sendToTarget();
                        } catch (NullPointerException e) {
                        } // Just ignore
                    }
                });

                temp_uni_landspace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        temp_show = String.valueOf(current_temperature);
                        double temp_show_double = Integer.parseInt(temp_show);
                        if (cd.temperature_scale_is_Celsius == 1) {
                            cd.temperature_scale_is_Celsius = 0;
                            if (temperature_type == 0) {
                                temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                                temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.f);
                            temp_uni_landspace.setText(R.string.f);

                        } else {
                            cd.temperature_scale_is_Celsius = 1;
                            if (1 == temperature_type) {
                                temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                                temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                            } else {
                                temp_tv.setText(temp_show);
                                temp_tv_landspace.setText(temp_show);
                            }
                            temp_uni.setText(R.string.c);
                            temp_uni_landspace.setText(R.string.c);
                        }

                        if (NewHomeListPage.support_Zwave && cd.support_zwave == 1)
                            updateZwaveRoomSensorUI();

                        Message msg = dialog_handler.obtainMessage();
                        msg.what = 0;
                        msg.sendToTarget();
                    }
                });

                // Temperature is offered only for these model ids, and only when the home list
                // enables charts and bit 0 of function_bits[1] is set. In the listed-model branch,
                // support_temperature is never reset to false, so once it is true it stays true.
                if (cd.model_id == 0x83 || cd.model_id == 0x85
                        || cd.model_id == 0x71 || cd.model_id == 0x84
                        || modelID == 0x8D
                        || cd.model_id == 0x8E || cd.model_id == 0x6F) {
                    if (NewHomeListPage.support_temperatur_chart && 1 == (cd.function_bits[1] & 0x01)) {
                        support_temperature = true;
                    }
                } else {
                    support_temperature = false;
                }


                if (support_temperature) {
                    temp_tv.setTypeface(font);
                    temp_tv_landspace.setTypeface(font);
                    if (temperature_alarm != 0) {// alarm: show the temperature in red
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
                    // The portrait view uses 100 sp and the landscape view 80 sp.
                    temp_tv.setTextSize(100);
                    temp_tv_landspace.setTextSize(80);
                    double temp_show_double = Integer.parseInt(temp_show);
                    if (cd.temperature_scale_is_Celsius == 1) {
                        if (temperature_type == 0) {    // celsius
                            temp_tv.setText(temp_show);
                            temp_tv_landspace.setText(temp_show);
                        } else {
                            temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                            temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                        }
                        temp_uni.setText(R.string.c);
                        temp_uni_landspace.setText(R.string.c);

                    } else {
                        if (1 == temperature_type) {      //fahrenheit
                            temp_tv.setText(temp_show);
                            temp_tv_landspace.setText(temp_show);
                        } else {
                            temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                            temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                        }
                        temp_uni.setText(R.string.f);
                        temp_uni_landspace.setText(R.string.f);
                    }

                    temp_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            temp_show = String.valueOf(current_temperature);
                            double temp_show_double = Integer.parseInt(temp_show);
                            if (cd.temperature_scale_is_Celsius == 1) {
                                cd.temperature_scale_is_Celsius = 0;

                                if (temperature_type == 0) {
                                    temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                                    temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                                } else {
                                    temp_tv.setText(temp_show);
                                    temp_tv_landspace.setText(temp_show);
                                }

                                temp_uni.setText(R.string.f);
                                temp_uni_landspace.setText(R.string.f);


                            } else {
                                cd.temperature_scale_is_Celsius = 1;

                                if (1 == temperature_type) {
                                    temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                                    temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                                } else {
                                    temp_tv.setText(temp_show);
                                    temp_tv_landspace.setText(temp_show);
                                }

                                temp_uni.setText(R.string.c);
                                temp_uni_landspace.setText(R.string.c);
                            }

                            if (NewHomeListPage.support_Zwave && cd.support_zwave == 1)
                                updateZwaveRoomSensorUI();

                            Message msg = dialog_handler.obtainMessage();
                            msg.what = 0;
                            msg.sendToTarget();

                        }
                    });

                    temp_tv_landspace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            temp_show = String.valueOf(current_temperature);
                            double temp_show_double = Integer.parseInt(temp_show);
                            if (cd.temperature_scale_is_Celsius == 1) {
                                cd.temperature_scale_is_Celsius = 0;

                                if (temperature_type == 0) {
                                    temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                                    temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit())).toString());
                                } else {
                                    temp_tv.setText(temp_show);
                                    temp_tv_landspace.setText(temp_show);
                                }

                                temp_uni.setText(R.string.f);
                                temp_uni_landspace.setText(R.string.f);


                            } else {
                                cd.temperature_scale_is_Celsius = 1;

                                if (1 == temperature_type) {
                                    temp_tv.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                                    temp_tv_landspace.setText(new Integer((int) Math.round(new TemperatureConverter(temp_show_double, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())).toString());
                                } else {
                                    temp_tv.setText(temp_show);
                                    temp_tv_landspace.setText(temp_show);
                                }

                                temp_uni.setText(R.string.c);
                                temp_uni_landspace.setText(R.string.c);
                            }

                            if (NewHomeListPage.support_Zwave && cd.support_zwave == 1)
                                updateZwaveRoomSensorUI();

                            Message msg = dialog_handler.obtainMessage();
                            msg.what = 0;
                            msg.sendToTarget();
                        }
                    });
                    // 200 is the initial value of current_temperature and is treated as "no
                    // reading yet". Text, unit and chart are hidden until a real value arrives.
                    if (current_temperature == 200) {
                        temp_tv.setText("");
                        temp_tv_landspace.setText("");
                        temp_uni.setVisibility(View.INVISIBLE);
                        temp_uni_landspace.setVisibility(View.INVISIBLE);
                        temperature_chart.setVisibility(View.INVISIBLE);
                    }
                    // The temperature UI is made visible once, on the first pass where a reading
                    // is shown. show_temperature_ui prevents repeated toggling.
                    if (show_temperature_ui == false && temp_tv.getText().toString().equalsIgnoreCase("") == false) {
                        temp_tv.setVisibility(View.VISIBLE);
                        temp_tv_landspace.setVisibility(View.VISIBLE);
                        temp_uni.setVisibility(View.VISIBLE);
                        temp_uni_landspace.setVisibility(View.VISIBLE);
                        temperature_chart.setVisibility(View.VISIBLE);
                        show_temperature_ui = true;

                    }

                    // A one-shot refetch. Clearing the flag first means only one
                    // GetTemperatureInfoTask starts per request.
                    if (get_temperature_data && needResendTemperatureData) {
                        needResendTemperatureData = false;
                        new GetTemperatureInfoTask().execute(cd.camId);
                    }
                } else {
                    temp_tv.setVisibility(View.INVISIBLE);
                    temp_tv_landspace.setVisibility(View.INVISIBLE);
                    temperature_chart.setVisibility(View.INVISIBLE);
                    // The "not supported" text is set even though the view is hidden, so it is
                    // ready if the view is shown elsewhere.
                    temp_tv.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
                    temp_tv_landspace.setText(getString(R.string.temperature) + getString(R.string.lvideo_not_supported));
                }

                // While the model id is unknown (0 or less), an online-status request is sent, and
                // the id is copied from the shared camera list. A zero entry is ignored. If there
                // are several matches, the last non-zero one wins.
                if (cd.model_id <= 0) {
                    sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                    for (int i = 0; i < shareData.camDataArrayList.size(); i++) {
                        if (shareData.camDataArrayList.get(i).camId.equals(cd.camId)) {
                            int tempModelID = Integer.valueOf(shareData.camDataArrayList.get(i).model_id);
                            if (tempModelID != 0) {
                                cd.model_id = tempModelID;
                            }
                        }
                    }
                    Log.i("LiveVideoActivityZ", "check_modelID =" + cd.model_id);
                }


                if (checkPtzStatusAgagin) {
                    // Runs on every third pass of this task.
                    if (play_time_ms % 3 == 0) {
                        Log.i("LiveVideoActivityZ", "CheckPtzStatus 3s now!");
                        checkPtzStatus();
                    }
                }

                // Stored so the next pass switches to the native fps reading. This must come
                // before re-posting.
                prev_rendered_pics = rendered_pics;
                mHandler.postDelayed(mUpdateConnectionInfoTask, 10000);
            }
        }
    };
    float fpsValueOfPerSecond;
    String temp_show;
    int rendered_pics = 0;
    int kbps = 0;
    int modelID = -1;
    Button temperature_chart;
    Typeface font;

    /**
     * 200 marks "no reading"; see the check in the update task.
     */
    int current_temperature = 200;
    /**
     * -1 until the unit of the reading is known: 0 is Celsius, 1 is Fahrenheit.
     */
    int temperature_type = -1;
    int temperature_alarm = 0;

    int fps_camsetting = 0;
    float fps_ratio = 0;
    boolean checkPtzStatusAgagin = false;
    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Maps each Z-Wave button to the time its wait started. Entries are removed after 10 s by the
     * update task.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    boolean is_wait_progress_btn = false;
    boolean is_wait_main_room_progress_btn = false;
    /**
     * Time at which the room-level command started waiting, used for the 20 s timeout.
     */
    long room_progressBtn_wait_systime = 0;
    Button current_room_progressBtn = null;

    TextView temp_tv = null, temp_tv_landspace = null, temp_uni = null, temp_uni_landspace = null;
    boolean isAlarmBtn = false;
    /**
     * Slot 1 holds the room alarm state, 1 for on and 0 for off.
     */
    Integer[] current_room_stateArray = null;
    Button current_room_alarmBtn = null;
    Map<String, Integer> cmd_ack_node_id_map = new HashMap<>();
    int[] send_room_cmd_multicast_data_for_multilevel = null;
    int[] send_room_cmd_multicast_data_for_binary = null;
    int resend_cmd_data = 0;
    boolean show_temperature_ui = false;
    boolean get_temperature_data = true;
    boolean needResendTemperatureData = false;
}
