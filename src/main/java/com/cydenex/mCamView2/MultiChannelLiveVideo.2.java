package com.cydenex.mCamView2;

import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;

/**
 * Multi-channel live video activity. Holds the live-view state and a periodic Runnable that
 * refreshes frame rate, connection, temperature, PTZ and microphone status.
 */
public class MultiChannelLiveVideo extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {

    CameraData cd;
    MultiChannelLiveVideoViewModel viewModel;
    RealmList<CameraInfo> cameraList;

    int rendered_pics = 0, kbps = 0, prev_rendered_pics = 0;


    /**
     * Per-channel arrays have four entries, so sendChannel must stay in 0..3. -1 and 0 mean "not
     * known yet" and "no PTZ support".
     */
    int ptz_controllable[] = {-1, -1, -1, -1}, ptz_supported_level[] = {0, 0, 0, 0};

    int play_time_ms = 0; // the time being spent for playing video.
    int src_width = 0;
    int src_height = 0;



    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onBackPressed() {
        // Back goes through doDisconnectEvent and does not call the default behaviour.
        doDisconnectEvent();
    }

    int fps = 0;
    float fps_ratio = (float) 0;

    boolean resolution_updated = false;
    boolean end = false;
    /**
     * -1 means not yet known; it differs from the initial lastAudioSupportedState only once a real
     * state is set.
     */
    int audio_supported_state = -1; // initialize the mic state.

    Handler mHandler = null;
    LiveVideo2Binding binding;
    View view;
    private int sendChannel = 0;
    int f_size = 0;
    private Runnable mUpdateConnectionInfoTask = new Runnable() {
        @Override
        public void run() {
            // Once end is set, the task returns without posting again, which ends the periodic
            // refresh.
            if (end)
                return;

            // Counts ticks, so despite the _ms suffix the value grows by one per second.
            play_time_ms += 1; // 1 second


            // Calculate fps.
            if (prev_rendered_pics > 0) {
                fps = NativeGSSc.native_get_jitter_debug_fps_WithChannel(sendChannel);
            } else {
                fps = rendered_pics / 2;
            }
            // The native call can report a negative value; it is clamped so the label never shows
            // below 0 fps.
            if (fps < 0) {
                fps = 0;
            }
            binding.fpsNumber.setText(String.format("%d fps", fps));
            ifps = binding.LiveView;
            ifps_landspace = binding.LiveViewLandspace;
            fpsValueOfPerSecond = NativeGSSc.fpsValue[sendChannel];
            // A zero configured or measured rate skips the ratio, which also avoids dividing by
            // zero, and shows the middle (status_3) icon.
            if (viewModel.getFpsByChannel(sendChannel) != 0 && fpsValueOfPerSecond != 0) {
                int mtFps = 0;
                // The expected rate is capped at 15, e.g. a 30 fps camera delivering 9 frames
                // gives 9 / 15 * 100 = 60%, which selects status_3.
                if (viewModel.getFpsByChannel(sendChannel) <= 15) {
                    mtFps = viewModel.getFpsByChannel(sendChannel);
                } else {
                    mtFps = 15;
                }
                fps_ratio = ((float) fpsValueOfPerSecond / mtFps) * 100;

                // Bands of 25% map to icons from status_5 (below 25%) to status_1 (100% or more);
                // portrait and landscape icons are always set together.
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

            // Calculate kb/s.
            if (1 == audio_supported_state) {
                // f_size >> 7 equals f_size * 8 / 1024, so 25600 bytes give 200 and then 100 after
                // halving. f_size is reset so each tick measures its own interval.
                kbps = ((f_size >> 7) / 2); // f_size * 8 / 1024 / 2
                f_size = 0;
            }
            // Only reacts when the audio state changes; the last state is stored first so this
            // runs once per change.
            if (lastAudioSupportedState != audio_supported_state) {
                lastAudioSupportedState = audio_supported_state;

                if (audio_supported_state != 0 && 1 == audio_supported_state) {
                    // f_size >> 8 equals the previous formula's f_size * 8 / 1024 / 2 in a single
                    // shift, e.g. 25600 gives 100.
                    kbps = (f_size >> 8);
                    f_size = 0;
                }
            }

            // The typeface is loaded from assets again on every tick.
            font = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

            // Resolution is written once, on the first tick with a positive fps, and never
            // refreshed after resolution_updated is set.
            if (false == resolution_updated && fps > 0) {
                resolution_status.setText(getResources().getString(R.string.resolution) + " : " + src_width + " x " + src_height);
                resolution_updated = true;
            }

            // Views are looked up and click listeners reattached on every tick; the portrait views
            // come from view, the landscape ones from the activity.
            temp_tv = view.findViewById(R.id.TemperatureSupport_liveVideo);
            temp_tv_landspace = findViewById(R.id.TemperatureSupport_liveVideo_landspace);
            temp_uni = view.findViewById(R.id.Celsius_Fahrenheit);
            temp_uni_landspace = findViewById(R.id.Celsius_Fahrenheit_landspace);
            temp_uni.setOnClickListener(view -> changeTemperatureScale());
            temp_uni_landspace.setOnClickListener(view -> changeTemperatureScale());
            if (support_temperature[sendChannel]) {
                temp_tv.setTypeface(font);
                temp_tv_landspace.setTypeface(font);

                if (temperature_alarm[sendChannel] != 0) {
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
                temp_show = String.valueOf(current_temperature[sendChannel]);
                temp_tv.setTextSize(100);
                temp_tv_landspace.setTextSize(80);

                // temp_show comes from an int, so parsing it back always succeeds.
                double a = Integer.parseInt(temp_show);

                if (temp_tv.getVisibility() != View.VISIBLE) {
                    temp_tv.setVisibility((View.VISIBLE));
                }
                if (temp_tv_landspace.getVisibility() != View.VISIBLE) {
                    temp_tv_landspace.setVisibility(View.VISIBLE);
                }
                if (temperature_chart.getVisibility() != View.VISIBLE) {
                    temperature_chart.setVisibility(View.VISIBLE);
                }
                // When the display scale differs from the camera's unit (temperature_type 0 means
                // Celsius), the value is converted; otherwise it is shown as received.
                if (cd.temperature_scale_is_Celsius == 1) {
                    if (temperature_type[sendChannel] == 0) {
                        temp_tv.setText(temp_show);
                        temp_tv_landspace.setText(temp_show);
                    } else {
                        // Fahrenheit to Celsius, truncated toward zero by the int cast, e.g. 212
                        // gives 100 and 33 gives 0.
                        int i = (int) ((a - 32) * 5 / 9);
                        Integer f = new Integer(i);
                        temp_tv.setText(f.toString());
                        temp_tv_landspace.setText(f.toString());
                    }
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setText(R.string.c);
                    temp_uni_landspace.setText(R.string.c);
                } else {
                    if (1 == temperature_type[sendChannel]) {
                        temp_tv.setText(temp_show);
                        temp_tv_landspace.setText(temp_show);
                    } else {
                        // Celsius to Fahrenheit, truncated by the int cast, e.g. 100 gives 212 and
                        // 37 gives 98.
                        int i = (int) (a * 9 / 5 + 32);
                        Integer f = new Integer(i);
                        temp_tv.setText(f.toString());
                        temp_tv_landspace.setText(f.toString());
                    }
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setText(R.string.f);
                    temp_uni_landspace.setText(R.string.f);
                }


                temp_tv.setOnClickListener(view -> changeTemperatureScale());
                temp_tv_landspace.setOnClickListener(view -> changeTemperatureScale());

                // 200 marks "no reading" and is the initial value of every channel, so the
                // temperature UI stays blank and hidden until real data arrives. This check runs
                // after the text is set, so it overrides it.
                if (current_temperature[sendChannel] == 200) {
                    temp_tv.setText("");
                    temp_tv_landspace.setText("");
                    temp_uni.setVisibility(View.INVISIBLE);
                    temp_uni_landspace.setVisibility((View.INVISIBLE));
                    temperature_chart.setVisibility(View.INVISIBLE);
                }
                // The temperature layout is revealed only once, on the first tick that has
                // non-empty text; show_temperature_ui then stays true.
                if (!show_temperature_ui) {
                    if (!temp_tv.getText().toString().equalsIgnoreCase("")) {
                        temp_tv.setVisibility((View.VISIBLE));
                        temp_tv_landspace.setVisibility((View.VISIBLE));
                        temp_uni.setVisibility((View.VISIBLE));
                        temp_uni_landspace.setVisibility((View.VISIBLE));
                        temperature_chart.setVisibility((View.VISIBLE));
                        show_temperature_ui = true;
                        temperaturelayout.setVisibility(View.VISIBLE);
                    }
                }
                // request the temperature info again when a resend is pending.
                if (get_temperature_data) {
                    // The flag is cleared before the task starts, so one pending request launches
                    // exactly one GetTemperatureInfoTask.
                    if (needResendTemperatureData) {
                        needResendTemperatureData = false;
                        Log.i("MultiChannelLiveVideo", "執行異步任務 2 ");
                        new GetTemperatureInfoTask().execute(cd.camId);
                    }
                }
            } else {
                temp_tv.setVisibility((View.INVISIBLE));
                temp_tv_landspace.setVisibility((View.INVISIBLE));
                temperature_chart.setVisibility(View.INVISIBLE);
                temp_uni.setVisibility((View.INVISIBLE));
                temp_uni_landspace.setVisibility((View.INVISIBLE));
            }
            //force sync model id to check support mic...
            if (cd.model_id <= 0) {
                for (CameraInfo n : cameraList) {
                    if (n.getCamId().equals(cd.camId)) {
                        cd.model_id = n.getModel_id();
                        break;
                    }
                }
                Log.i("MultiChannelLiveVideo", "check_modelID =" + cd.model_id);
            }

            modelID = cd.model_id;

            Log.d("MultiChannelLiveVideo", "mUpdateConnectionInfoTask camId:" + cd.camId + ", cd.support_speaker:" + cd.support_speaker);
            // Mic icons follow the model id alone, not audio_supported_state.
            if (CameraUtils.supportMicModel(cd.model_id)) {
                imic.setVisibility(View.VISIBLE);
                imic_landspace.setVisibility(View.VISIBLE);
            } else {
                imic.setVisibility(View.INVISIBLE);
                imic_landspace.setVisibility(View.INVISIBLE);
            }

            // Level 1 is labelled pan/tilt and level 2 pan/tilt/zoom; any other level is reported
            // as pan/tilt control disabled.
            if (1 == ptz_supported_level[sendChannel]) {
                if (1 == ptz_controllable[sendChannel]) {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_control) + " : " + getResources().getString(R.string.pan_tilt_enable));
                } else {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_control) + " : " + getResources().getString(R.string.pan_tilt_disable));
                }
            } else if (2 == ptz_supported_level[sendChannel]) {
                if (1 == ptz_controllable[sendChannel]) {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_zoom) + " : " + getResources().getString(R.string.pan_tilt_enable));
                } else {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_zoom) + " : " + getResources().getString(R.string.pan_tilt_disable));
                }
            } else {
                pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_control) + " : " + getResources().getString(R.string.pan_tilt_disable));
            }

            prev_rendered_pics = rendered_pics;
            // This buffer-status value is overwritten at the top of the next tick before it is
            // displayed or tested.
            fps = NativeGSSc.native_get_jitter_debug_buffer_status_WithChannel(sendChannel) / 3;
            // Reschedules itself every 1000 ms on mHandler, so each run counts as one second; only
            // the end flag checked at the top stops the chain.
            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);  // every 1s we update the connection status.
        }
    };
    Typeface font;
    float fpsValueOfPerSecond;
    int modelID = -1;
    ImageView ifps;
    ImageView ifps_landspace;
    ImageView imic;
    ImageView imic_landspace;
    TextView pan_tilt_control_status;
    TextView resolution_status;
    /**
     * Indexed by channel like the other temperature arrays; all entries start false, so no channel
     * shows temperature until it is set.
     */
    boolean[] support_temperature = new boolean[4]; //using for supporting tmping chart and to judge if include temperature info
    int[] current_temperature = {200, 200, 200, 200}; //current temperature
    /**
     * 1 means the reading is in Fahrenheit; -1 means unknown and is treated as Fahrenheit when the
     * display is in Celsius.
     */
    int[] temperature_type = {-1, -1, -1, -1}; //temperature type, 0 means the value is in Celsius
    /**
     * Any non-zero value switches the temperature text to the red colour.
     */
    int[] temperature_alarm = new int[4]; //temperature alarm value to control the temperature UI showing color
    TextView temp_tv = null;
    TextView temp_tv_landspace = null;
    TextView temp_uni = null;
    TextView temp_uni_landspace = null;

    Button temperature_chart = null;
    RelativeLayout temperaturelayout;
    String temp_show;


    boolean show_temperature_ui = false;
    /**
     * Together with needResendTemperatureData, this controls whether the tick may issue a new
     * temperature request.
     */
    boolean get_temperature_data = true;
    boolean needResendTemperatureData = false;

    int lastAudioSupportedState = -1;

}
