package com.cydenex.mCamView2.HDFragments;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import java.text.DecimalFormat;

public class ZwaveEventListFragment extends SVFragment
        implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
    LinearLayout aircLayout;
    boolean is_z_Data;
    boolean is_zd;
    CameraData cd;
    public ZwaveAllInfoData z_Data;
    ZwaveAllInfoData zd;

    public int single_cmdLen;

    private ZwaveEventListViewModel viewModel;

    int cmd_on_off_status_thread;
    int muti_switch_value;
    SeekBar switch_seek_bar;
    boolean support_alarm;
    boolean support_curtain;
    boolean support_switch;
    boolean support_multilevel_switch;
    boolean isControllable;
    boolean first_setting;
    int support_thermostat;
    Boolean alarm_switch;
    ToggleButton select_switch_change;
    boolean colorPicker_power_on;

    /**
     * Sets the status icon, text, padding and mask for row i of the device's command list and
     * returns the same button. When is_zd is true, rows are read from zd and z_Data is ignored;
     * otherwise rows come from z_Data when is_z_Data is true. Each branch checks the row's
     * support_* flags in a fixed order and the first match wins, so moving a branch changes which
     * icon a device with several flags gets.
     */
    public Button event_icon_select(int i, Button v,ImageView imageView,TextView textView, ImageView icon) {

        // The button only displays state here, so it is made non-clickable before any branch runs.
        v.setClickable(false);
        String description;

        // For basic (0x25) and multilevel (0x26) rows, the cached status is refreshed from zd on
        // every call. Several zd branches read cmd_on_off_status_thread instead of the row's own
        // status.
        if (is_zd) {
            if (0x25 == zd.cmd_Status_list.get(i).cmd_class || 0x26 == zd.cmd_Status_list.get(i).cmd_class) {
                    cmd_on_off_status_thread = zd.cmd_Status_list.get(i).cmd_on_off_status;
            }
                // Clearing first_setting here means the z_Data seeding below is skipped whenever
                // zd is present, even if z_Data is also set.
                first_setting = false;
        }

        // z_Data only seeds cmd_on_off_status_thread once. After first_setting is false, later
        // calls keep the cached value, so callers must update it themselves.
        if (first_setting && is_z_Data) {
            if (0x25 == z_Data.cmd_Status_list.get(i).cmd_class || 0x26 == z_Data.cmd_Status_list.get(i).cmd_class) {
                cmd_on_off_status_thread = z_Data.cmd_Status_list.get(i).cmd_on_off_status;
            }
            first_setting = false;
        }

        if (is_zd) {
            // This local copy shadows the alarm_switch field, so the later "alarm_switch &&
            // support_switch" test in this branch uses the device's own flag.
            boolean alarm_switch = zd.alarm_switch;
            // The gateway arm state is applied before the if/else chain, not as part of it, so a
            // later matching branch can still replace this background. Any value outside 0, 1 and
            // 2 falls back to the disarm icon.
            if (1 == zd.cmd_Status_list.get(i).support_abus_gateway) {
                switch (zd.cmd_Status_list.get(i).cmd_on_off_status) {
                    case 0:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
                        break;
                    case 1:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_arm_device));
                        break;
                    case 2:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_partarm_device));
                        break;
                    default:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
                        break;
                }
            }
            // Mold and tilt detection test for any non-zero status, while most sensors below only
            // count exactly 1 as triggered.
            if (1 == zd.cmd_Status_list.get(i).support_mold_detection) {
                if (zd.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_on_info));
                } else {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_off_info));
                }
            }
            else if (1 == zd.cmd_Status_list.get(i).support_tilt_detection) {
                if (zd.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_on_info));
                } else {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_off_info));
                }
            } else if (1 == zd.cmd_Status_list.get(i).support_smoke) {
                if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_smoke_on_info));
                } else {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_smoke_off_info));
                }
            } else if (1 == zd.cmd_Status_list.get(i).support_motion) {
                if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_motion_normal_info);
                }
            } else if (1 == zd.cmd_Status_list.get(i).support_window_door) {
                if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_window_open_info);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_window_close_info);
                }
            } else if (1 == zd.cmd_Status_list.get(i).support_luminance) {
                // The scale name must equal "Lux" exactly, since equals is case-sensitive. Any
                // other unit gets the generic luminance icon.
                if (zd.cmd_Status_list.get(i).scale_str.equals("Lux")) {
                    v.setBackgroundResource(R.drawable.new_home_lux_t);
                } else {
                    v.setBackgroundResource(R.drawable.new_home_lux);
                }
                v.setPadding(0, 0, 20, 0);
                // The value is truncated toward zero by the int cast, not rounded. For example,
                // 123.9 shows as "123".
                SpannableString ss1 = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                // The number is drawn at 3x size. A three-character value is shrunk again by 0.8
                // with more right padding so it fits the icon. ss2, the unit, is styled but never
                // added to the text; the unit comes from the background drawable.
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                // Only a length of exactly 3 is adjusted. Four-digit readings keep the full 3x
                // size and the 20px padding.
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                // The HTML fragment has no visible content, so the text shown is only ss1.
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
            } else if (1 == zd.cmd_Status_list.get(i).support_temperature) {
                double temp_d;
                temp_d = zd.cmd_Status_list.get(i).live_str;
                SpannableString ss2;

                // The camera's display scale decides the icon and the unit. The reading is
                // converted only when its reported unit differs. The unit test here is
                // contains("F"), so any scale string holding a capital F counts as Fahrenheit.
                if (1 == cd.temperature_scale_is_Celsius) {
                    v.setBackgroundResource(R.drawable.new_home_c);

                    if (zd.cmd_Status_list.get(i).scale_str.contains("F")) {
                        // Converted values are rounded and then clamped at 0, so negative
                        // temperatures show as 0. For example, 14°F converts to -10°C and is shown
                        // as "0".
                        int c = (int) Math.round(
                                new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                        if (c < 0) {
                            c = 0;
                        }
                        description = new Integer(c).toString();
                        ss2 = new SpannableString("°C");
                    } else {
                        // When no conversion is needed, the raw value is rounded without the 0
                        // clamp, so a negative native reading is shown as it is.
                        description = String.valueOf(Math.round(temp_d));
                        ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                    }
                } else {
                    v.setBackgroundResource(R.drawable.new_home_f);
                    // In the Fahrenheit display, contains("C") decides that the reading is
                    // Celsius. For example, 20°C becomes round(68.0), which is 68.
                    if (zd.cmd_Status_list.get(i).scale_str.contains("C")) {
                        int f = (int) Math.round(
                                new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                        if (f < 0) {
                            f = 0;
                        }
                        description = new Integer(f).toString();
                        ss2 = new SpannableString("°F");
                    } else {
                        description = String.valueOf(Math.round(temp_d));
                        ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                    }
                }
                v.setPadding(0, 0, 20, 0);
                SpannableString ss1 = new SpannableString(description);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
            } else if (1 == zd.cmd_Status_list.get(i).support_thermostat) {
                // Thermostat rows in zd draw nothing themselves. They only set the
                // support_thermostat field for other code to read.
                support_thermostat = 1;
            } else if (1 == zd.cmd_Status_list.get(i).support_setpoint_thermostat) {
                Log.e("mCamView-ZwaveEventList","set thermostat");
                double temp_d=0;
                TemperatureConverter tc;
                SpannableString ss2;
                SpannableString ss_Unit;

                // live_str is already numeric here, so the cast cannot raise
                // NumberFormatException. temp_d keeps its initial 0 only as a default.
                try {
                    temp_d = (double) zd.cmd_Status_list.get(i).live_str;
                } catch (NumberFormatException nfe) {
                }

                if (1 == cd.temperature_scale_is_Celsius) {
                    // Setpoint units are matched by the full string "°F" or "°C", ignoring case.
                    // This is stricter than the contains test used for plain temperature rows.
                    if (zd.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°F")) {
                        tc = new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                        int c = (int) Math.round(tc.toCelsius());
                        if (c < 0) {
                            c = 0;
                        }
                        ss2 = new SpannableString(new Integer(c).toString());

                        // In the Celsius path the text is set and centered at 1.6x here, then
                        // replaced at lines 249-256 by the 3x version. The setting applied last is
                        // the one that stays.
                        v.setPadding(0, 0, 20, 0);
                        v.setGravity(Gravity.CENTER);
                        ss2.setSpan(new RelativeSizeSpan(1.6f), 0, ss2.length(), 0);
                        v.setText(ss2);
                        v.setTextColor(getResources().getColor(android.R.color.white));
                    } else {
                        ss2 = new SpannableString(String.valueOf(Math.round(temp_d)));
                        v.setPadding(0, 0, 20, 0);
                        v.setGravity(Gravity.CENTER);
                        ss2.setSpan(new RelativeSizeSpan(1.6f), 0, ss2.length(), 0);
                        v.setText(ss2);
                        v.setTextColor(getResources().getColor(android.R.color.white));

                    }
                    v.setBackgroundResource(R.drawable.thermostat_c);

                } else {
                    v.setBackgroundResource(R.drawable.thermostat_f);
                    if (zd.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°C")) {
                        tc = new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                        int f = (int) Math.round(tc.toFahrenheit());
                        if (f < 0) {
                            f = 0;
                        }
                        ss2 = new SpannableString(new Integer(f).toString());
                        ss_Unit = new SpannableString("°F");
                        // Converting to Fahrenheit writes back into the shared row: live_str
                        // becomes the converted value and scale_str is forced to "°F". A second
                        // pass therefore skips the conversion, and other readers of this row see
                        // Fahrenheit.
                        zd.cmd_Status_list.get(i).live_str=f;
                    } else {
                        ss2 = new SpannableString(String.valueOf(Math.round(temp_d)));
                        ss_Unit = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                    }
                    zd.cmd_Status_list.get(i).scale_str = "°F";
                }

                v.setPadding(0, 0, 20, 0);
                ss2.setSpan(new RelativeSizeSpan(3f), 0, ss2.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss2.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss2.setSpan(new RelativeSizeSpan(0.8f), 0, ss2.length(), 0);
                }
                v.setText(TextUtils.concat(ss2, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
            }

            else if (1 <= zd.cmd_Status_list.get(i).support_scene_control) {
                byte[] parameters= zd.cmd_Status_list.get(i).parameters;
                int support_scene_control=zd.cmd_Status_list.get(i).support_scene_control;
                // The scene value is live_str truncated to an int. Whether the graphic layout is
                // used depends only on the manufacturer id.
                int value=(int)(zd.cmd_Status_list.get(i).live_str);
                boolean  graphic = DeviceUtil.isGraphicSceneCOntrol(zd.manufacturerId);
                SceneControlforVariousDevice(parameters, support_scene_control, value, v, graphic);

            }
            else if (1 == zd.cmd_Status_list.get(i).support_humidity) {
                v.setBackgroundResource(R.drawable.new_home_humidity);
                SpannableString ss1 = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
            } else if (1 == zd.cmd_Status_list.get(i).support_ch4) {
                v.setBackgroundResource(R.drawable.mol);
                SpannableString ss1 = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
            } else if (1 == zd.cmd_Status_list.get(i).support_battery) {
                v.setTextColor(getResources().getColor(R.color.white));
                SpannableString ss1 = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                // The battery background is picked from the truncated percentage: 100 is full,
                // 75-99, 50-74, 25-49 and 0-24 each have a step, and anything above 100 or below 0
                // shows the low-power text. Line 329 then always sets new_home_battery, so that
                // choice does not last.
                int val=(int)zd.cmd_Status_list.get(i).live_str;
                if (val==100)
                    v.setBackgroundResource(R.drawable.zwave_battery_100_info);
                else if(val>=75 && 100>val)
                    v.setBackgroundResource(R.drawable.zwave_battery_80_info);
                else if(val>=50 && 75>val)
                    v.setBackgroundResource(R.drawable.zwave_battery_40_info);
                else if(val>=25 && 50>val) {
                    v.setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundResource(R.drawable.zwave_battery_20_info);
                }else if(val>=0 && 25>val) {
                    v.setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundResource(R.drawable.zwave_battery_0_info);
                }else{
                    v.setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundResource(R.drawable.zwave_battery_0_info);
                    SpannableString txt = new SpannableString(getResources().getString(R.string.zwave_power_low));
                    // The second span covers the same range, so the low-power text is sized 0.2 ×
                    // 0.6 when it is at least 3 characters long.
                    txt.setSpan(new RelativeSizeSpan(0.2f), 0, txt.length(), 0);
                    if(txt.length() >=3)
                        txt.setSpan(new RelativeSizeSpan(0.6f), 0, txt.length(), 0);
                    v.setText(TextUtils.concat(txt));
                }

                v.setBackgroundResource(R.drawable.new_home_battery);
            } else if (1 == zd.cmd_Status_list.get(i).support_alarm && 0 == zd.cmd_Status_list.get(i).isControllble) {
                if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                }
                else {
                    v.setBackgroundResource(R.drawable.buzzer_d);
                }
           }  else if (1 == zd.cmd_Status_list.get(i).support_wall_controller) {


                    v.setBackgroundResource(R.drawable.zwave_wall_controller);
                    SpannableString ss1 = new SpannableString(String.valueOf((int) zd.cmd_Status_list.get(i).live_str));
                    v.setPadding(0,0,0,0);
                    v.setGravity(Gravity.CENTER);
                    ss1.setSpan(new RelativeSizeSpan(2.3f), 0, ss1.length(), 0);
                    v.setText(ss1);
                    v.setTextColor(getResources().getColor(R.color.deepskyblue));
           }



                    else if (1 == zd.cmd_Status_list.get(i).support_co) {
                        if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.co_on);
                        } else {
                            v.setBackgroundResource(R.drawable.co_off);
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_co2) {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    } else if (1 == zd.cmd_Status_list.get(i).support_heat) {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    } else if (1 == zd.cmd_Status_list.get(i).support_water) {
                        if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.zwave_flooded_info);
                        } else {
                            v.setBackgroundResource(R.drawable.housenoflooding);
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_freeze) {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    } else if (1 == zd.cmd_Status_list.get(i).support_tamper) {
                        if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.tamper_on);
                        } else {
                            v.setBackgroundResource(R.drawable.tamper_off);
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_aux) {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    } else if (1 == zd.cmd_Status_list.get(i).support_tilt) {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    } else if (1 == zd.cmd_Status_list.get(i).support_glass_break) {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                    } else if (1 == zd.cmd_Status_list.get(i).support_panic) {
                        v.setBackgroundResource(R.drawable.panic_off);
                    }



                    else if (1 == zd.cmd_Status_list.get(i).support_remote_control) {
                        if(zd.cmd_Status_list.get(i).cmd_on_off_status==1)
                            v.setBackgroundResource(R.drawable.zwave_remote_1);
                        else if (zd.cmd_Status_list.get(i).cmd_on_off_status==2)
                            v.setBackgroundResource(R.drawable.zwave_remote_2);
                        else
                            v.setBackgroundResource(R.drawable.zwave_remote_idle);
                    }
                    else if (1 == zd.cmd_Status_list.get(i).support_curtain) {
                        support_curtain = true;
                        // Curtain ranges: above 90 is open, 31-89 is the half state, and exactly 0
                        // is closed. Values 1-30 and exactly 90 use the fallback icon. The value
                        // comes from the cached status, not from the row.
                        if (cmd_on_off_status_thread > 90) {
                            v.setBackgroundResource(R.drawable.zwave_curtain_on_info);
                        } else if (cmd_on_off_status_thread < 90 && cmd_on_off_status_thread>30) {
                            v.setBackgroundResource(R.drawable.garage_door_open);
                        } else if (cmd_on_off_status_thread== 0) {
                            v.setBackgroundResource(R.drawable.zwave_curtain_off_info);
                        }
                        else {
                            v.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                        }
                        // The slider is created elsewhere and may not exist yet. When it does, it
                        // is synced to muti_switch_value, not to the status shown here.
                        if (null != switch_seek_bar) {
                            switch_seek_bar.setProgress(muti_switch_value);
                        }
                    }
                    else if (1 == zd.cmd_Status_list.get(i).isControllble && 1 == zd.cmd_Status_list.get(i).support_alarm) {
                        support_alarm = true;
                        isControllable = true;
                        if (1 == cmd_on_off_status_thread) {
                            v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                        } else {
                            v.setBackgroundResource(R.drawable.buzzer_d);
                        }
                    }
                    else if (alarm_switch && 1== zd.cmd_Status_list.get(i).support_switch) {
                        if (1== zd.support_other_type) {
                            if (cmd_on_off_status_thread>0) {
                                v.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                            } else {
                                v.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                            }
                        }else if (1 == cmd_on_off_status_thread) {
                            v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                        } else {
                            v.setBackgroundResource(R.drawable.buzzer_d);
                        }
                    }
                    else if (1 == zd.cmd_Status_list.get(i).support_switch && -1 == zd.cmd_Status_list.get(i).support_garage) {
                        support_switch = true;
                        if (1 == zd.cmd_Status_list.get(i).support_multilevel_switch) {
                            support_multilevel_switch = true;
                        }
                        int is_dimmer = -1;
                        // Any colorful row anywhere in the device turns this switch tile into the
                        // dimmer look. The scan does not stop early, and the result is the same
                        // either way.
                        for (int j = 0, len = zd.cmd_Status_list.size(); j < len; j++) {
                            if (zd.cmd_Status_list.get(j).support_colorful > 0) {
                                is_dimmer = 1;
                            }
                        }

                        if (is_dimmer > 0) {

                            if (0 < cmd_on_off_status_thread) {
                                v.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                            } else {
                                v.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                            }

                            SpannableString ss1;
                            // In this display, a level of 99 is treated as full and shown as 100%.
                            // Other values are shown as they are.
                            if (99 == cmd_on_off_status_thread) {
                                ss1 = new SpannableString(String.format("%d", 100));
                            } else {
                                ss1 = new SpannableString(String.format("%d", cmd_on_off_status_thread));
                            }


                            SpannableString ss2 = new SpannableString("%");
                            v.setPadding(0, 0, 5, 10);
                            v.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                            ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0);
                            ss2.setSpan(new RelativeSizeSpan(.5f), 0, ss2.length(), 0);
                            // Concatenating ss2 into an HTML string uses its plain text, so the
                            // 0.5 span on "%" is lost after parsing.
                            CharSequence switch_percentage = TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\">" + ss2));
                            v.setText(switch_percentage);
                            v.setTextColor(getResources().getColor(R.color.dimmer_text));

                        } else if (support_multilevel_switch && 3 != zd.basic) {
                            if (0 < cmd_on_off_status_thread) {
                                v.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                            } else {
                                v.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                            }

                            SpannableString ss1;
                            if (99 == cmd_on_off_status_thread) {
                                ss1 = new SpannableString(String.format("%d", 100));
                            } else {
                                ss1 = new SpannableString(String.format("%d", cmd_on_off_status_thread));
                            }

                            SpannableString ss2 = new SpannableString("%");
                            v.setPadding(0, 0, 5, 10);
                            v.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                            ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0);
                            ss2.setSpan(new RelativeSizeSpan(.5f), 0, ss2.length(), 0);
                            CharSequence switch_percentage = TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\">" + ss2));
                            v.setText(switch_percentage);
                            v.setTextColor(getResources().getColor(R.color.dimmer_text));
                        } else if (1== zd.support_other_type) {
                            if (cmd_on_off_status_thread>0) {
                                v.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                            } else {
                                v.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                            }
                        } else {

                            if (cmd_on_off_status_thread> 0)
                                v.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
                            else
                                v.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_garage) {

                        if (0 < cmd_on_off_status_thread) {
                            v.setBackgroundResource(R.drawable.garage_door_open);
                        } else {
                            v.setBackgroundResource(R.drawable.garage_door_close);
                        }

                    } else if (1 == zd.cmd_Status_list.get(i).support_colorful) {
                        // When power is on, a lamp with only white channels lit (all RGB at 0,
                        // warm or cool above 0) is tinted pure white. Otherwise the RGB values are
                        // used. When power is off, the lamp is tinted black.
                        if (zd.colorful_power_on_off_status > 0) {
                            if (zd.is_Red == 0 && zd.is_Green == 0 && zd.is_Blue == 0
                                    && (zd.is_WarmWhite > 0 || zd.is_CoolWhite > 0)) {
                                showColorOnBulb(v, imageView, Color.rgb(255, 255, 255));
                            } else {
                                showColorOnBulb(v, imageView, Color.rgb(zd.is_Red, zd.is_Green, zd.is_Blue));
                            }

                            colorPicker_power_on = true;
                        } else {
                            showColorOnBulb(v,imageView, Color.BLACK);
                            colorPicker_power_on = false;
                        }

                        // The toggle is kept in step with the computed power state if it exists.
                        if (null != select_switch_change) {
                            if (colorPicker_power_on) {
                                select_switch_change.setChecked(true);
                            } else {
                                select_switch_change.setChecked(false);
                            }
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_colorful_switch) {
                    } else if (1 == zd.cmd_Status_list.get(i).support_switch && 1 == zd.cmd_Status_list.get(i).support_alarm) {
                        if (1 == cmd_on_off_status_thread) {
                            v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                        } else {
                            v.setBackgroundResource(R.drawable.buzzer_d);
                        }
                    }


                    else if (1 == zd.cmd_Status_list.get(i).support_power_meter) {
                        // The background is first set to the generic power icon and then replaced
                        // by the unit-specific icon. The checks use contains for "kWh" and "Water"
                        // but exact equality for "V", "A" and "kVAh".
                        int power_number = (int) zd.cmd_Status_list.get(i).live_str;
                        v.setBackgroundResource(R.drawable.new_home_power);
                        Log.e("Rowan","meter:"+zd.cmd_Status_list.get(i).scale_str);
                        if (zd.cmd_Status_list.get(i).scale_str.contains("kWh"))
                            v.setBackgroundResource(R.drawable.new_home_power_kwh);
                        else if (zd.cmd_Status_list.get(i).scale_str.contains("Water"))
                            v.setBackgroundResource(R.drawable.new_home_water_m3_live);
                        else if (zd.cmd_Status_list.get(i).scale_str.equals("V"))
                            v.setBackgroundResource(R.drawable.new_home_volt);
                        else if (zd.cmd_Status_list.get(i).scale_str.equals("A"))
                            v.setBackgroundResource(R.drawable.new_home_ampere);
                        else if (zd.cmd_Status_list.get(i).scale_str.equals("kVAh"))
                            v.setBackgroundResource(R.drawable.zwave_power_kvah_info);

                        SpannableString ss1 = new SpannableString(DeviceUtil.convertDoubleValueforPowerMeter(zd.cmd_Status_list.get(i).live_str));
                        SpannableString ss2 = new SpannableString(zd.cmd_Status_list.get(i).scale_str);
                        // Readings above 1000, truncated, get smaller text (2x) and more padding
                        // than shorter ones. The formatted string comes from DeviceUtil and not
                        // from this truncated number.
                        if (power_number > 1000) {
                            v.setPadding(0, 0, 30, 0);
                            ss1.setSpan(new RelativeSizeSpan(2f), 0, ss1.length(), 0);
                            ss2.setSpan(new RelativeSizeSpan(1f), 0, ss2.length(), 0);
                        } else {
                            ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                            v.setPadding(0, 0, 20, 0);
                            if (3 == ss1.length()) {
                                v.setPadding(0, 0, 55, 0);
                                ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                            }
                            ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                        }
                        v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                        v.setTextColor(getResources().getColor(R.color.white));
                    } else if (1 == zd.cmd_Status_list.get(i).support_door_lock) {
                        if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
                        } else {
                            v.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_intrusion) {

                        if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.zwave_vibration_on);
                        } else {
                            v.setBackgroundResource(R.drawable.zwave_vibration_off);
                        }

                    } else if (1 == zd.cmd_Status_list.get(i).suppor_wired_door_window_detector) {
                        if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.zwave_window_open_info);
                        } else {
                            v.setBackgroundResource(R.drawable.zwave_window_close_info);
                        }
                    } else if (1 == zd.cmd_Status_list.get(i).support_sound_switch) {
                        v.setBackgroundResource(R.drawable.zwave_sound_switch);
                    } else {
                        v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                        // This condition can never be true here, because the same flag was matched
                        // by an earlier branch. The strings built inside are never assigned to the
                        // view.
                        if (1 == zd.cmd_Status_list.get(i).suppor_wired_door_window_detector) {
                            if (1 == zd.cmd_Status_list.get(i).cmd_on_off_status) {
                                SpannableString ss1 = new SpannableString(getResources().getString(R.string.on));
                                ss1.setSpan(new RelativeSizeSpan(2.5f), 0, ss1.length(), 0);
                            } else {
                                SpannableString ss1 = new SpannableString(getResources().getString(R.string.off));
                                ss1.setSpan(new RelativeSizeSpan(2.5f), 0, ss1.length(), 0);
                            }
                        }
                    }

        } else if (is_z_Data) {
            boolean alarm_switch = z_Data.alarm_switch;
            if (1 == z_Data.cmd_Status_list.get(i).support_abus_gateway) {
                switch (z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    case 0:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
                        break;
                    case 1:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_arm_device));
                        break;
                    case 2:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_partarm_device));
                        break;
                    default:
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.abus_gateway_icon_disarm_device));
                        break;
                }
            }
            else if(1 == z_Data.cmd_Status_list.get(i).support_doorbell_click_alarm){
                if (z_Data.cmd_Status_list.get(i).cmd_on_off_status != 0 ) {
                    v.setBackgroundResource(R.drawable.zwave_doorbell_trigger);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_doorbell_idle);
                }
                // Each z_Data branch also sets the icon mask type: SENSOR for read-only states,
                // SWITCH for controllable ones.
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if(1 == z_Data.cmd_Status_list.get(i).support_mold_detection){
                if (z_Data.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_on_info));
                } else {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_mold_off_info));
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }
            else if(1 == z_Data.cmd_Status_list.get(i).support_tilt_detection){
                if (z_Data.cmd_Status_list.get(i).cmd_on_off_status != 0) {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_on_info));
                } else {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.zwave_tilt_off_info));
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if(1 == z_Data.cmd_Status_list.get(i).support_door_lock_security){
                parseDoorEventImage(z_Data.cmd_Status_list.get(i),v);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if(1 == z_Data.cmd_Status_list.get(i).support_avir_extender){
                v.setBackgroundResource(R.drawable.avir_extender);
                // The extra layout is shown only for a normal gateway type with an empty
                // extGateway. It is never hidden again here.
                if(z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal() && z_Data.extGateway.length()==0)
                    aircLayout.setVisibility(View.VISIBLE);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else if (1 == z_Data.cmd_Status_list.get(i).support_smoke) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_smoke_on_info);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_smoke_off_info);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_motion) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_motion_normal_info);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if (1 == z_Data.cmd_Status_list.get(i).support_wall_controller) {
                v.setBackgroundResource(R.drawable.zwave_wall_controller);
                // A negative wall controller status is shown as 99.
                int status_value = z_Data.cmd_Status_list.get(i).cmd_on_off_status;
                if(status_value<0)
                    status_value=99;
                SpannableString  ss1 = new SpannableString(""+status_value);
                v.setPadding(0,0,0,0);
                v.setGravity(Gravity.CENTER);
                ss1.setSpan(new RelativeSizeSpan(2.3f), 0, ss1.length(), 0);
                v.setText(ss1);
                v.setTextColor(getResources().getColor(R.color.deepskyblue));
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_window_door) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_window_open_info);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_window_close_info);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_luminance) {
                if (z_Data.cmd_Status_list.get(i).scale_str.equals("Lux"))
                    v.setBackgroundResource(R.drawable.new_home_lux_t);
                else
                    v.setBackgroundResource(R.drawable.new_home_lux);
                SpannableString ss1 = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(i).live_str));
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                // Luminance text shrinks step by step with its length: 3 characters at 0.8, 4 at
                // 0.5, 5 at 0.4. Each span multiplies on the 3x span. Six or more characters keep
                // 3x with 55px padding.
                if (ss1.length() >= 3) {
                    v.setPadding(0, 0, 55, 0);
                    if (3 == ss1.length())
                        ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                    else if (4 == ss1.length())
                        ss1.setSpan(new RelativeSizeSpan(0.5f), 0, ss1.length(), 0);
                    else if (5 == ss1.length())
                        ss1.setSpan(new RelativeSizeSpan(0.4f), 0, ss1.length(), 0);
                }
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_temperature) {
                SpannableString ss1;
                SpannableString ss2;
                double temp_d;
                temp_d = z_Data.cmd_Status_list.get(i).live_str;

                if (1 == cd.temperature_scale_is_Celsius) {
                    v.setBackgroundResource(R.drawable.new_home_c);

                    if (z_Data.cmd_Status_list.get(i).scale_str.contains("F")) {
                        int c = (int) Math.round(
                                new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                        if (c < 0) {
                            c = 0;
                        }
                        description = new Integer(c).toString();
                        // Unlike the zd path, the unit here is "C" or "F" without the degree sign.
                        // In both paths it is not shown.
                        ss2 = new SpannableString("C");
                    } else {
                        description = String.valueOf(Math.round(temp_d));
                        ss2 = new SpannableString(z_Data.cmd_Status_list.get(i).scale_str);
                    }
                } else {
                    v.setBackgroundResource(R.drawable.new_home_f);
                    if (z_Data.cmd_Status_list.get(i).scale_str.contains("C")) {
                        int f = (int) Math.round(
                                new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                        if (f < 0) {
                            f = 0;
                        }
                        description = new Integer(f).toString();
                        ss2 = new SpannableString("F");
                    } else {
                        description = String.valueOf(Math.round(temp_d));
                        ss2 = new SpannableString(z_Data.cmd_Status_list.get(i).scale_str);
                    }
                }
                ss1 = new SpannableString(description);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 <= z_Data.cmd_Status_list.get(i).support_scene_control) {
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
                byte[] parameters= z_Data.cmd_Status_list.get(i).parameters;
                int support_scene_control=z_Data.cmd_Status_list.get(i).support_scene_control;
                int value =(int)(z_Data.cmd_Status_list.get(i).live_str);

                boolean  graphic = DeviceUtil.isGraphicSceneCOntrol(z_Data.manufacturerId);


                SceneControlforVariousDevice(parameters, support_scene_control,value,v, graphic);
            }

            else if(1<=z_Data.cmd_Status_list.get(i).support_inactive_alarm){
                // The inactivity alarm icon is inverted on purpose: a positive status shows the
                // "inactive_off" image.
                if(z_Data.cmd_Status_list.get(i).cmd_on_off_status>0)
                    v.setBackgroundResource(R.drawable.zwave_ness_inactive_off);
                else
                    v.setBackgroundResource(R.drawable.zwave_ness_inactive_on);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }



            else if (1 == z_Data.cmd_Status_list.get(i).support_humidity) {
                v.setBackgroundResource(R.drawable.new_home_humidity);
                SpannableString ss1 = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(z_Data.cmd_Status_list.get(i).scale_str);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_panic) {
                if(z_Data.cmd_Status_list.get(i).cmd_on_off_status==0)
                    v.setBackgroundResource(R.drawable.panic_off);
                else
                    v.setBackgroundResource(R.drawable.panic_on);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_remote_control) {
                if(z_Data.cmd_Status_list.get(i).cmd_on_off_status==1)
                    v.setBackgroundResource(R.drawable.zwave_remote_1);
                else if (z_Data.cmd_Status_list.get(i).cmd_on_off_status==2)
                    v.setBackgroundResource(R.drawable.zwave_remote_2);
                else
                    v.setBackgroundResource(R.drawable.zwave_remote_idle);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_ch4) {
                v.setBackgroundResource(R.drawable.mol);
                SpannableString ss1 = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(z_Data.cmd_Status_list.get(i).scale_str);
                ss1.setSpan(new RelativeSizeSpan(2f), 0, ss1.length(), 0);
                // Methane values use 2x text with 90px right padding and 10px top padding. A
                // three-character value resets this to 55px right padding.
                v.setPadding(0, 10, 90 , 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_battery) {
                v.setTextColor(getResources().getColor(R.color.white));
                SpannableString ss1 = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(z_Data.cmd_Status_list.get(i).scale_str);
                ss1.setSpan(new RelativeSizeSpan(3f), 0, ss1.length(), 0);
                v.setPadding(0, 0, 20, 0);
                if (3 == ss1.length()) {
                    v.setPadding(0, 0, 55, 0);
                    ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                }
                ss2.setSpan(new RelativeSizeSpan(2.3f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                int val=(int)z_Data.cmd_Status_list.get(i).live_str;
                if (val==100)
                    v.setBackgroundResource(R.drawable.zwave_battery_100_info);
                else if(val>=75 && 100>val)
                    v.setBackgroundResource(R.drawable.zwave_battery_80_info);
                else if(val>=50 && 75>val)
                    v.setBackgroundResource(R.drawable.zwave_battery_40_info);
                else if(val>=25 && 50>val) {
                    v.setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundResource(R.drawable.zwave_battery_20_info);
                }else if(val>=0 && 25>val) {
                    v.setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundResource(R.drawable.zwave_battery_0_info);
                }else{
                    v.setTextColor(getResources().getColor(R.color.white));
                    v.setBackgroundResource(R.drawable.zwave_battery_0_info);
                    SpannableString txt = new SpannableString(getResources().getString(R.string.zwave_power_low));
                    // Here the low-power text starts at 1.9x, while the zd path uses 0.2x. The 0.6
                    // span is added on top for text of 3 or more characters.
                    txt.setSpan(new RelativeSizeSpan(1.9f), 0, txt.length(), 0);
                    if(txt.length() >=3)
                        txt.setSpan(new RelativeSizeSpan(0.6f), 0, txt.length(), 0);
                    v.setText(TextUtils.concat(txt));
                }

                v.setBackgroundResource(R.drawable.new_home_battery);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if (1 == z_Data.cmd_Status_list.get(i).support_alarm && 0 == z_Data.cmd_Status_list.get(i).isControllble) {
                // This sets the field, not the local alarm_switch declared at the start of this
                // branch. The local copy is what this call's switch test reads.
                this.alarm_switch = true;
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                }
                else {
                    v.setBackgroundResource(R.drawable.buzzer_d);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_co) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.co_on);
                } else {
                    v.setBackgroundResource(R.drawable.co_off);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_co2) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.co_on);
                } else {
                    v.setBackgroundResource(R.drawable.co_off);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_heat) {
                v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_water) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_flooded_info);
                } else {
                    v.setBackgroundResource(R.drawable.housenoflooding);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_freeze) {
                v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_tamper) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.tamper_on);
                } else {
                    v.setBackgroundResource(R.drawable.tamper_off);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_aux) {
                v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_tilt) {
                v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
            else if (1==z_Data.cmd_Status_list.get(i).support_multilevel_sensor){
                SpannableString ss1 = new SpannableString(String.valueOf((int) z_Data.cmd_Status_list.get(i).live_str));
                SpannableString ss2 = new SpannableString(z_Data.cmd_Status_list.get(i).scale_str);
                v.setPadding(5, 0, 20, 10);
                v.setGravity(Gravity.CENTER);
                ss1.setSpan(new RelativeSizeSpan(2f), 0, ss1.length(), 0);
                ss2.setSpan(new RelativeSizeSpan(.5f), 0, ss2.length(), 0);
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\">" + ss2)));
                v.setTextColor(getResources().getColor(R.color.white));
                v.setBackgroundResource(R.drawable.device_icon_empty);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_glass_break) {
                v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_curtain) {
                support_curtain = true;
                // In z_Data, 90 itself falls in the half-open range. The values -1, 0 and 99 all
                // count as closed, and 1-30 show the quarter icon.
                if (z_Data.cmd_Status_list.get(i).cmd_on_off_status>90) {
                    v.setBackgroundResource(R.drawable.zwave_curtain_on_info);
                } else if (z_Data.cmd_Status_list.get(i).cmd_on_off_status<=90 && z_Data.cmd_Status_list.get(i).cmd_on_off_status>30) {
                    v.setBackgroundResource(R.drawable.zwave_curtain_off50_info);
                } else if (z_Data.cmd_Status_list.get(i).cmd_on_off_status==-1 || z_Data.cmd_Status_list.get(i).cmd_on_off_status==0 ||  z_Data.cmd_Status_list.get(i).cmd_on_off_status==99) {
                    v.setBackgroundResource(R.drawable.zwave_curtain_off_info);
                }else{
                    v.setBackgroundResource(R.drawable.zwave_curtain_off25_info);
                }

                if (null != switch_seek_bar) {
                    switch_seek_bar.setProgress(muti_switch_value);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            } else if (1 == z_Data.cmd_Status_list.get(i).isControllble && 1 == z_Data.cmd_Status_list.get(i).support_alarm) {
                support_alarm = true;
                isControllable = true;
                if (z_Data.cmd_Status_list.get(i).cmd_on_off_status>0) {
                    v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                } else {
                    v.setBackgroundResource(R.drawable.buzzer_d);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
            else if (alarm_switch && 1== z_Data.cmd_Status_list.get(i).support_switch) {
                if (1== z_Data.support_other_type) {
                    if (cmd_on_off_status_thread>0) {
                        v.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                    } else {
                        v.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                    }
                } else if (1 == cmd_on_off_status_thread) {
                    v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                } else {
                    v.setBackgroundResource(R.drawable.buzzer_d);
                }

                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else if(1==z_Data.cmd_Status_list.get(i).support_panic){
                v.setBackgroundResource(R.drawable.panic_off);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if(1 == z_Data.cmd_Status_list.get(i).support_thermostat){
                // Thermostat rows with command class 0x60 are per-channel. IR controllers always
                // show the off icon. Other devices ask the view model using the channel from
                // parameters[0], read as unsigned (0xFF mask) so that bytes above 127 do not turn
                // negative.
                if(z_Data.cmd_Status_list.get(i).cmd_class==0x60) {
                    if (DeviceUtil.isIRController(z_Data.device_type)) {
                        // For irController device
                        v.setBackgroundResource(R.drawable.airconditioner_off);
                    }
                    else {
                        boolean status = viewModel.checkAirconStatusByAndChannel(cd.camId, z_Data.node_id, (0xFF & z_Data.cmd_Status_list.get(i).parameters[0]));

                        if (status)
                            v.setBackgroundResource(R.drawable.airconditioner);
                        else
                            v.setBackgroundResource(R.drawable.airconditioner_off);
                    }
                }else{
                    // Non-channel thermostats use the device-wide airStatus, where only 0 means
                    // off.
                    if(z_Data.airStatus==0)
                        v.setBackgroundResource(R.drawable.airconditioner_off);
                    else
                        v.setBackgroundResource(R.drawable.airconditioner);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else if (1 == z_Data.cmd_Status_list.get(i).support_switch) {
                support_switch = true;
                if (1 == z_Data.cmd_Status_list.get(i).support_multilevel_switch) {
                    support_multilevel_switch = true;
                }
                int is_dimmer = -1;
                for (int j = 0, len = z_Data.cmd_Status_list.size(); j < len; j++) {
                    if (z_Data.cmd_Status_list.get(j).support_colorful > 0) {
                        is_dimmer = 1;
                    }
                }

                if (is_dimmer > 0) {

                    if (0 < z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                        v.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                    } else {
                        v.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                    }

                    SpannableString ss1;
                    // As in the zd path, 99 is shown as 100%.
                    if (99 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                        ss1 = new SpannableString(String.format("%d", 100));
                    } else {
                        ss1 = new SpannableString(String.format("%d", z_Data.cmd_Status_list.get(i).cmd_on_off_status));
                    }


                    SpannableString ss2 = new SpannableString("%");
                    v.setPadding(0, 0, 5, 10);
                    v.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0);
                    ss2.setSpan(new RelativeSizeSpan(.5f), 0, ss2.length(), 0);
                    CharSequence switch_percentage = TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\">" + ss2));
                    v.setText(switch_percentage);
                    v.setTextColor(getResources().getColor(R.color.dimmer_text));

                } else if (1 == z_Data.cmd_Status_list.get(i).support_multilevel_switch && 3 != z_Data.basic) {
                    if (0 < z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                        v.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                    } else {
                        v.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                    }

                    SpannableString ss1;
                    if (99 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                        ss1 = new SpannableString(String.format("%d", 100));
                    } else {
                        ss1 = new SpannableString(String.format("%d", z_Data.cmd_Status_list.get(i).cmd_on_off_status));
                    }

                    SpannableString ss2 = new SpannableString("%");
                    v.setPadding(0, 0, 5, 10);
                    v.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0);
                    ss2.setSpan(new RelativeSizeSpan(.5f), 0, ss2.length(), 0);
                    CharSequence switch_percentage = TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\">" + ss2));
                    v.setText(switch_percentage);
                    v.setTextColor(getResources().getColor(R.color.dimmer_text));
                } else if (1 == z_Data.support_other_type && 1!=z_Data.cmd_Status_list.get(i).support_multichannal_switch
                        || 1==z_Data.cmd_Status_list.get(i).support_power_management) {
                    if (z_Data.cmd_Status_list.get(i).cmd_on_off_status>0) {
                        v.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                    } else {
                        v.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);
                    }
                } else if(1==z_Data.cmd_Status_list.get(i).support_multichannal_switch){
                    boolean convert_info_inches=false;

                    // binary-switch channels (0x25) use the wall switch icons
                    if(0x25==(z_Data.cmd_Status_list.get(i).parameters[2] & 0xff)){
                        convert_info_inches=true;
                    }

                    boolean is_on=false;
                    if(convert_info_inches){
                        // Only the first isMulti entries of multi_status are read, so the device
                        // is on if any binary channel is on.
                        for(int status=0; status<z_Data.isMulti; status++){
                            if(z_Data.multi_status[status]){
                                is_on=true;
                                break;
                            }
                        }
                    }else{
                        if(DeviceUtil.isABUSZuno(z_Data.manufacturerId)){
                            // For this manufacturer, only indices 3 to 5 of the multilevel status
                            // are treated as output levels. The array must hold at least 6
                            // entries.
                            for(int m_level=3; m_level<6; m_level++){
                                if(z_Data.multi_level_status[m_level]>0) {
                                    is_on=true;
                                    break;
                                }
                            }
                        }else{
                            for(int m_level=0; m_level<z_Data.isMultiLevel; m_level++){
                                if(z_Data.multi_level_status[m_level]>0){
                                    is_on=true;
                                    break;
                                }
                            }

                            // This fallback only runs when no multilevel channel reported a level.
                            if(!is_on && DeviceUtil.isConfio2Channel(z_Data)) {
                                // only the first multilevel (0x26) entry is checked
                                for (ZwaveAllInfoData.CmdStatus status : z_Data.cmd_Status_list) {
                                    if (0x26 == status.cmd_class) {
                                        if (0 != status.parameters[0]) {
                                            is_on=true;
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                    }
                    if(is_on){
                        if(convert_info_inches){
                            v.setBackgroundResource(R.drawable.zwave_wall_on_scene_list);
                        }else{
                            if(z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                                v.setBackgroundResource(R.drawable.fan_controller_on);
                            }else{
                                v.setBackgroundResource(R.drawable.zwave_dimmer_info_on);
                            }
                        }
                    }
                    else{
                        if(convert_info_inches){
                            v.setBackgroundResource(R.drawable.zwave_wall_off_scene_list);

                        }else {
                            if(z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER){
                                v.setBackgroundResource(R.drawable.fan_controller_off);
                            }else{
                                v.setBackgroundResource(R.drawable.zwave_dimmer_info_off);
                            }
                        }
                    }

                    // These manufacturer icons are applied after the on/off choice and override
                    // it, except on fan controllers.
                    if(z_Data.zwaveDeviceType != SpecialZwaveDeviceType.FAN_CONTROLLER
                            && DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
                        if(DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                            v.setBackgroundResource(R.drawable.zwave_ness_d16_zone);
                        } else {
                            v.setBackgroundResource(R.drawable.zwave_ness_d16);
                        }
                    }
                }else{
                    // The garage-switch check looks at the whole command list. Otherwise a wall
                    // switch flag picks the valve icon and everything else gets the plug icon.
                    if(DeviceUtil.isGarageSwitch(z_Data.cmd_Status_list)){
                        if (0 < z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                            v.setBackgroundResource(R.drawable.basicset_on);
                        } else {
                            v.setBackgroundResource(R.drawable.basicset_off);
                        }
                    }else{
                        if(z_Data.cmd_Status_list.get(i).support_wall_switch==1){
                            if (0 < z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                                v.setBackgroundResource(R.drawable.water_valve_on);
                            } else {
                                v.setBackgroundResource(R.drawable.water_valve_off);
                            }
                        }else{
                            if (0 < z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                                v.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_on);
                            } else {
                                v.setBackgroundResource(R.drawable.zwave_info_icon_switch_power_plug_off);
                            }
                        }
                    }
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else if(1 == z_Data.cmd_Status_list.get(i).support_setpoint_thermostat) {
                // value is the device's setpoint. -1 means there is none, and then the second
                // reading is hidden.
                int value=-1;
                value=z_Data.themostatSetpointTempValue;
                double temp_d=0;

                try {
                    temp_d= (double) z_Data.cmd_Status_list.get(i).live_str;
                } catch (NumberFormatException nfe) {
                }

                TemperatureConverter tc;
                SpannableString ss1;
                SpannableString ss2;
                // converted current temperature, 0 when no conversion was needed
                int converted = 0;


                if (1 == cd.temperature_scale_is_Celsius) {
                    if(z_Data.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°F")){
                        tc = new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                        converted = (int) Math.round(tc.toCelsius());
                        if(converted<0) {
                            converted=0;
                        }
                        ss1 = new SpannableString(new Integer(converted).toString());
                    }else{
                        ss1 = new SpannableString(String.valueOf(Math.round(temp_d)));
                    }
                } else {
                    if(z_Data.cmd_Status_list.get(i).scale_str.equalsIgnoreCase("°C")){
                        // The setpoint is assumed to use the same unit as the reading, and is
                        // converted only when the reading is in °C and shown in °F. For example,
                        // 21 becomes round(69.8), which is 70.
                        if(value!=-1)
                            value=(int)Math.round(value * 9.0 / 5.0 + 32.0);

                        tc = new TemperatureConverter(temp_d, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                        converted = (int) Math.round(tc.toFahrenheit());
                        if(converted<0) {
                            converted=0;
                        }
                        ss1 = new SpannableString(new Integer(converted).toString());
                    }else{
                        ss1 = new SpannableString(String.valueOf(Math.round(temp_d)));
                    }
                }

                ss2 = new SpannableString(""+value);

                boolean has_two_value=false;
                if(-1!=value){

                    // The setpoint is compared with converted, which stays 0 when no conversion
                    // happened. An unconverted setpoint of 0 therefore hides the second value even
                    // when the current reading differs.
                    if(value!=converted){
                        textView.setText(ss2);
                        textView.setVisibility(View.VISIBLE);
                        has_two_value=true;
                    }else {
                        textView.setVisibility(View.GONE);
                    }
                }

                // With a setpoint present, extra right and bottom padding leave room for the
                // second value drawn by textView.
                if(-1!=value){
                    v.setPadding(0, 0, 45, 20);
                }
                else{
                    v.setPadding(0, 0, 20, 0);
                }
                v.setGravity(Gravity.CENTER);
                ss1.setSpan(new RelativeSizeSpan(1.7f), 0, ss1.length(), 0);
                v.setText(ss1);
                v.setTextColor(getResources().getColor(android.R.color.white));

                if(1 == cd.temperature_scale_is_Celsius) {
                    if(has_two_value)
                        v.setBackgroundResource(R.drawable.thermostat_two_value_c_icon);
                    else
                        v.setBackgroundResource(R.drawable.thermostat_c);
                }
                else {
                    if(has_two_value)
                        v.setBackgroundResource(R.drawable.thermostat_two_value_f_icon);
                    else
                        v.setBackgroundResource(R.drawable.thermostat_f);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }


            else if (1 == z_Data.cmd_Status_list.get(i).support_colorful) {
                if (z_Data.colorful_power_on_off_status > 0) {
                    if (z_Data.is_Red == 0 && z_Data.is_Green == 0 && z_Data.is_Blue == 0
                            && (z_Data.is_WarmWhite > 0 || z_Data.is_CoolWhite > 0)) {
                        showColorOnBulb(v, imageView, Color.rgb(255, 255, 255));
                    } else {
                        showColorOnBulb(v,imageView, Color.rgb(z_Data.is_Red, z_Data.is_Green, z_Data.is_Blue));
                    }

                    colorPicker_power_on = true;
                } else {
                    showColorOnBulb(v,imageView, Color.BLACK);
                    colorPicker_power_on = false;
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_colorful_switch) {
                if (cmd_on_off_status_thread>0) {
                    colorPicker_power_on = true;
                } else {
                    colorPicker_power_on = false;
                }
                if (null != select_switch_change) {
                    if (colorPicker_power_on) {
                        select_switch_change.setChecked(true);
                    } else {
                        select_switch_change.setChecked(false);
                    }
                }
            }




            else if (1 == z_Data.cmd_Status_list.get(i).support_switch && 1==z_Data.cmd_Status_list.get(i).support_alarm) {
                if(1==cmd_on_off_status_thread){
                    v.setBackgroundResource(R.drawable.zwave_info_icon_buzzer_open);
                }else{
                    v.setBackgroundResource(R.drawable.buzzer_d);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
            else if (1 == z_Data.cmd_Status_list.get(i).support_power_meter) {
                double power_number = (double) z_Data.cmd_Status_list.get(i).live_str;
                v.setBackgroundResource(R.drawable.new_home_power);
                if (z_Data.cmd_Status_list.get(i).scale_str.contains("kWh"))
                    v.setBackgroundResource(R.drawable.new_home_power_kwh);
                else if(z_Data.cmd_Status_list.get(i).parse_str.contains("Water"))
                    v.setBackgroundResource(R.drawable.new_home_water_m3);
                else if (z_Data.cmd_Status_list.get(i).scale_str.equals("V"))
                    v.setBackgroundResource(R.drawable.new_home_volt);
                else if (z_Data.cmd_Status_list.get(i).scale_str.equals("A"))
                    v.setBackgroundResource(R.drawable.new_home_ampere);
                else if (z_Data.cmd_Status_list.get(i).scale_str.equals("kVAh"))
                    v.setBackgroundResource(R.drawable.zwave_power_kvah_info);
                Log.e("Rowan","meter: "+z_Data.cmd_Status_list.get(i).scale_str+","+z_Data.cmd_Status_list.get(i).parse_str);
                SpannableString ss1 = new SpannableString(DeviceUtil.convertDoubleValueforPowerMeter(z_Data.cmd_Status_list.get(i).live_str));

                // Power text shrinks as the formatted string grows: 3 characters at 1.6, 4 at 1.4,
                // 5 at 1.2, 6 at 1.0, more at 0.8. Shorter strings use 2.5x. The length-3 check
                // inside the else can never match there.
                if (ss1.length() >= 3) {
                    v.setPadding(0, 0, 45, 0);
                    if (ss1.length() == 3) {
                        ss1.setSpan(new RelativeSizeSpan(1.6f), 0, ss1.length(), 0);
                    } else if(ss1.length() == 4) {
                        ss1.setSpan(new RelativeSizeSpan(1.4f), 0, ss1.length(), 0);
                    } else if(ss1.length() == 5) {
                        ss1.setSpan(new RelativeSizeSpan(1.2f), 0, ss1.length(), 0);
                    } else if(ss1.length() == 6) {
                        ss1.setSpan(new RelativeSizeSpan(1.0f), 0, ss1.length(), 0);
                    } else {
                        ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                    }
                } else {
                    ss1.setSpan(new RelativeSizeSpan(2.5f), 0, ss1.length(), 0);
                    v.setPadding(0, 0, 20, 0);
                    if (3 == ss1.length()) {
                        v.setPadding(0, 0, 55, 0);
                        ss1.setSpan(new RelativeSizeSpan(0.8f), 0, ss1.length(), 0);
                    }
                }
                v.setText(TextUtils.concat(ss1, Html.fromHtml("<font face=\"arial\"><big></big>")));
                v.setTextColor(getResources().getColor(R.color.white));
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_door_lock) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.zwave_door_close_scene_list);
                } else {
                    v.setBackgroundResource(R.drawable.zwave_door_open_scene_list);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            } else if (1 == z_Data.cmd_Status_list.get(i).support_garage) {
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    v.setBackgroundResource(R.drawable.garage_door_open);
                } else {
                    v.setBackgroundResource(R.drawable.garage_door_close);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else if(1 == z_Data.cmd_Status_list.get(i).support_intrusion){
               // Intrusion rows pick vibration or motion images from the row's parameters.
               boolean isVibration= DeviceUtil.isVibration(z_Data.cmd_Status_list.get(i).parameters);
                if(1==z_Data.cmd_Status_list.get(i).cmd_on_off_status){
                    if(isVibration)
                        v.setBackgroundResource(R.drawable.zwave_vibration_on);
                    else
                        v.setBackgroundResource(R.drawable.zwave_motion_trigger_info);
                }else{
                    if(isVibration)
                        v.setBackgroundResource(R.drawable.zwave_vibration_off);
                    else
                        v.setBackgroundResource(R.drawable.zwave_motion_normal_info);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }


            else if (1 == z_Data.cmd_Status_list.get(i).support_repeater) {
                v.setBackgroundResource(R.drawable.zwave_repeater);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else if (1 == z_Data.cmd_Status_list.get(i).suppor_wired_door_window_detector) {
                // A single_cmdLen below 3 switches the wired detector to the sensorc images.
                if(single_cmdLen < 3) {
                    if(1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                        v.setBackgroundResource(R.drawable.sensorc_on);
                    } else {
                        v.setBackgroundResource(R.drawable.sensorc_off);
                    }
                } else {
                    if(1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                        v.setBackgroundResource(R.drawable.zwave_window_open_info);
                    } else {
                        v.setBackgroundResource(R.drawable.zwave_window_close_info);
                    }
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SENSOR);
            }

            else if (1 == z_Data.cmd_Status_list.get(i).support_sound_switch) {
                v.setBackgroundResource(R.drawable.zwave_sound_switch);
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }

            else {
                v.setBackgroundResource(R.drawable.zwave_info_scene_list);
                // The on/off strings built here are never set on the view, so only the generic
                // background appears.
                if (1 == z_Data.cmd_Status_list.get(i).cmd_on_off_status) {
                    SpannableString ss1 = new SpannableString(getResources().getString(R.string.on));
                    ss1.setSpan(new RelativeSizeSpan(2.5f), 0, ss1.length(), 0);
                } else {
                    SpannableString ss1 = new SpannableString(getResources().getString(R.string.off));
                    ss1.setSpan(new RelativeSizeSpan(2.5f), 0, ss1.length(), 0);
                }
                DeviceCreater.setMaskType(icon, DeviceCreater.DeviceType.SWITCH);
            }
        }
        return v;
    }

    /**
     * Maps a lock event to its image. Manual lock and unlock share one image, and so do app or
     * button lock and unlock. Master unlock reuses the user PIN image. Event types not listed
     * leave the background unchanged.
     */
    private void parseDoorEventImage(ZwaveAllInfoData.CmdStatus cmdStatus, Button v){
        switch (cmdStatus.doorLockEventType){
            case Unlocked_manually:
                v.setBackgroundResource(R.drawable.zwave_locked_manually);
                break;
            case Unlocked_by_button:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
                break;
            case Unlocked_by_app:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
                break;
            case Unlocked_by_user:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
                break;
            case Unlocked_by_master:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
                break;
            case Unlocked_by_card:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_card);
                break;
            case Unlocked_by_fingerprint:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint);
                break;
            case Locked_manually:
                v.setBackgroundResource(R.drawable.zwave_locked_manually);
                break;
            case Locked_by_app:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
                break;
            case Locked_by_button:
                v.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
                break;
            case Relocked_automatically:
                v.setBackgroundResource(R.drawable.zwave_relocked_automatically);
                break;
            case Low_battery:
                v.setBackgroundResource(R.drawable.zwave_door_low_battery);
                break;
            case Break_in_alarm:
                v.setBackgroundResource(R.drawable.zwave_door_break_in_alarm);
                break;
        }
    }

    /**
     * Values of 10 or more keep one decimal and smaller values keep two, with trailing zeros
     * dropped. For example, 12.345 becomes "12.3" and 3.456 becomes "3.46".
     */
    private String convertDoudleToString(double val){
        DecimalFormat df1 = new DecimalFormat("#.##");
        DecimalFormat df2 = new DecimalFormat("#.#");
        String str="";
        if(val>=10){
            str = df2.format(val);
        }else{
            str = df1.format(val);
        }

        return str;
    }

    /**
     * Tints the bulb mask with the given color and shows it in the image view above an empty
     * background. LightingColorFilter(BLACK, color) zeroes the source and adds the color, so every
     * pixel takes the color while its alpha keeps the mask's shape.
     */
    private void showColorOnBulb( Button v,ImageView imageView,int colorValue){
        imageView.setVisibility(View.VISIBLE);
        v.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
        Drawable d= getResources().getDrawable(R.drawable.zwave_colorful_info_mask);
        LightingColorFilter cf=new LightingColorFilter(Color.BLACK,colorValue);
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // users of the same cached resource.
        d.mutate();
        d.setColorFilter(cf);
        imageView.setImageDrawable(d);
    }

}
