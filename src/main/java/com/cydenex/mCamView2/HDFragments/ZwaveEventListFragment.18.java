package com.cydenex.mCamView2.HDFragments;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.AvIrExtenderControl;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AirControllPanel;
import com.cydenex.utility.AirNewControllPanel;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusCFA3010WControlDialog;
import com.cydenex.utility.Dialog.AbusGatewayControlDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Dialog.FanControllerDialog;
import com.cydenex.utility.Dialog.SoundSwitchDialog;
import com.cydenex.utility.Dialog.SwitchMultiLevel.SwitchMultiLevelDialog;
import com.cydenex.utility.FermaxDarkinAirControlPanel;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZmoteAirControlPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.ZwaveEventListViewModel;

public class ZwaveEventListFragment extends SVFragment implements
        AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    View functionView;
    private Handler msgHandler;
    public int inputNodeId;

    int[] req_type = {0, 0, 0, 0, 0};
    int[] req_set_type = {1, 0, 0, 0, 0};

    Bundle bundle;

    int send_zwave_type;
    CameraData cd;

    int[] set_node_data;
    int set_cmd_node_id;
    Long systime;

    public ZwaveAllInfoData z_Data;

    ImageView[] progressButton_array = new ImageView[30];
    ImageView currentProgressBtn;
    ZwaveAllInfoData currentZwaveAllInfoData;
    public int progress_bt_position;

    int cmd_on_off_status_thread;
    boolean thread_done;
    boolean button_parse_done;
    boolean do_parse;
    boolean support_alarm, support_curtain, support_switch, support_multilevel_switch,
            first_click, is_button_click;
    int support_door_lock, support_thermostat, support_multichannal_switch,
            support_setpoint_thermostat, support_garage;
    Boolean alarm_switch;
    int thermostat_scale;
    boolean is_wait_progress_btn;
    SeekBar switch_seek_bar;
    int muti_switch_value;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    ToggleButton select_switch_change;
    boolean colorPicker_power_on;
    ZwaveAllInfoData.CmdStatus cmd_data_for_colorful;

    int resend_cmd_Max_times; // 電動窗簾最多送10次 其他則是送5次
    int resend_cmd_data_position; // 要重送的裝置 position
    ZwaveAllInfoData.CmdStatus resend_cmd_data; // 要重送的裝置
    MultiChannelPanel multiControlDialog;
    String[] sensor_input_str;

    private Handler airHandler;
    private ZwaveEventListViewModel viewModel;

    public class SwitchButtonClickListener implements View.OnClickListener {

        int j;
        ImageView progress_btn;
        ZwaveAllInfoData z_Data;
        ZwaveAllInfoData.CmdStatus cmd_data;
        Button btn;

        @Override
        public void onClick(final View v) {
            if (NewHomeListPage.Debug_only) {
                Log.i("mCamView-ZwaveEventList", String.format("node id = %d, cmd class = %d", z_Data.node_id, cmd_data.cmd_class));
            }
            // The tapped row's position, progress image and device data are saved before
            // branching, because the dialogs, handlers and parse threads read these fragment
            // fields rather than the listener's own.
            progress_bt_position = j;
            currentProgressBtn = progress_btn;
            currentZwaveAllInfoData = z_Data;

            // Temperature tiles never send a command: a tap only flips the display scale and
            // redraws this button, then returns early, so no progress wait is started and the
            // resend count below is left unchanged.
            if (1 == cmd_data.support_temperature) {
                double live_str = cmd_data.live_str;
                SpannableString ss1;
                SpannableString spanStr;
                // Each entry, when present, is a comma-separated list; the parsed values are not
                // kept, so this only has an effect when an entry fails to parse, in which case
                // Integer.parseInt throws NumberFormatException.
                if (null != sensor_input_str[j]) {
                    String input[] = sensor_input_str[j].split(",");
                    if (null != input && 1 < input.length) {
                        Integer.parseInt(input[0]);
                        Integer.parseInt(input[1]);
                        Integer.parseInt(input[2]);
                    }
                }

                // The scale is a toggle: Celsius switches to Fahrenheit and the reverse. Both the
                // local camera data and the shared NewHomeMainPage copy are changed so the rest of
                // the app shows the same unit.
                if (1 == cd.temperature_scale_is_Celsius) //変換華氏
                {
                    cd.temperature_scale_is_Celsius = 0;
                    NewHomeMainPage.cd.temperature_scale_is_Celsius = 0;
                    btn.setBackgroundResource(R.drawable.new_home_f);
                    if (true == cmd_data.scale_str.contains("C")) {
                        // The reading is converted only when the device reports in the other unit;
                        // for example, 25 °C becomes 77 °F. Any negative result is shown as 0.
                        int celsius_value = (int) Math.round(
                                new TemperatureConverter(live_str, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
                        if (0 > celsius_value)
                            celsius_value = 0;
                        spanStr = new SpannableString(new Integer(celsius_value).toString());
                        ss1 = new SpannableString("°F");
                    } else {
                        spanStr = new SpannableString(String.valueOf(Math.round(live_str)));
                        ss1 = new SpannableString(cmd_data.scale_str);
                    }
                } else {
                    cd.temperature_scale_is_Celsius = 1;
                    NewHomeMainPage.cd.temperature_scale_is_Celsius = 1;
                    btn.setBackgroundResource(R.drawable.new_home_c);
                    if (true == cmd_data.scale_str.contains("F")) {
                        // For example, 77 °F becomes 25 °C and 23 °F becomes -5 °C. Negative
                        // results are clamped to 0 here as well.
                        int celsius_value = (int) Math.round(
                                new TemperatureConverter(live_str, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                        if (0 > celsius_value)
                            celsius_value = 0;
                        spanStr = new SpannableString(new Integer(celsius_value).toString());
                        ss1 = new SpannableString("°C");
                    } else {
                        spanStr = new SpannableString(String.valueOf(Math.round(live_str)));
                        ss1 = new SpannableString(cmd_data.scale_str);
                    }
                }

                // 改變溫度單位後變更裝置清單
                viewModel.changeTemperatureScale(cd);
                spanStr.setSpan(new RelativeSizeSpan(3f), 0, spanStr.length(), 0);

                btn.setPadding(0, 0, 20, 0);
                // Three-character readings such as "100" get extra right padding and a smaller
                // span so they still fit on the button.
                if (3 == spanStr.length()) {
                    btn.setPadding(0, 0, 55, 0);
                    spanStr.setSpan(new RelativeSizeSpan(0.8f), 0, spanStr.length(), 0);
                }
                ss1.setSpan(new RelativeSizeSpan(2.3f), 0, ss1.length(), 0);
                btn.setText(TextUtils.concat(spanStr, Html.fromHtml("<font face=\"arial\"><big></big>")));
                return;
            } else {
                // While a previous command is still waiting on its progress indicator, further
                // taps on any row are ignored.
                if (true == is_wait_progress_btn) {
                    return;
                }

                // The resend position is always updated, but resend_cmd_data is kept only for
                // curtains; every other device type clears it so a stale curtain command is never
                // resent.
                resend_cmd_data_position = j;

                if (1 == cmd_data.support_curtain) {
                    resend_cmd_data = cmd_data;
                    Log.i("Qoo", "set resend_cmd_data = " + resend_cmd_data);
                    Log.i("Qoo", " state = " + resend_cmd_data.cmd_on_off_status);
                } else {
                    resend_cmd_data = null;
                }

                // cmd_on_off_status_thread is taken from the first command tapped after
                // first_click is set, and later taps do not overwrite it.
                if (first_click == true) {
                    cmd_on_off_status_thread = cmd_data.cmd_on_off_status;
                    first_click = false;
                }

                is_button_click = true;

                // Setpoint thermostats, Abus gateways and air-conditioner panels open their own UI
                // and return before the progress indicator and the resend count are set.
                if (1 == cmd_data.support_setpoint_thermostat) {
                    progress_btn.setVisibility(View.GONE);
                    if (cmd_data.scale_str.equals("°C")) {
                        thermostat_scale = 0;
                    } else {
                        thermostat_scale = 1;
                    }
                    Log.e("ZwaveThermostat", "thermostat_scale = " + thermostat_scale);
                    createDialog(13).show();
                    return;

                } else if (1 == cmd_data.support_abus_gateway) {

                    if (CameraUtils.isSupportControlSmartVestStatus(cd.function_bits)) {
                        new AbusGatewayControlDialog(
                                getActivity(),
                                cd.camId,
                                z_Data.node_id,
                                () -> {
                                });
                    }
                    return;

                } else if (1 == cmd_data.support_thermostat) {
                    // The panel is chosen by device_type; Z-Wave IR repeaters and Wi-Fi devices
                    // share the Zmote panel. Any type not listed falls through to
                    // AirNewControllPanel.
                    if (z_Data.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
                        AirControllPanel airControllPanel = new AirControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);

                        if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                            airControllPanel.enableZXT600();
                        }
                        airControllPanel.setData(z_Data);
                        airControllPanel.setHandler(airHandler);
                        airControllPanel.setCancelable(false);
                        airControllPanel.show();
                    } else if (z_Data.device_type.ordinal() == AnotherGatewayType.CONFIO_ZMOTE.ordinal()) {
                        ZmoteAirControlPanel zmoteAirControlPanel = new ZmoteAirControlPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                        zmoteAirControlPanel.setData(z_Data, cmd_data);
                        zmoteAirControlPanel.setCancelable(false);
                        zmoteAirControlPanel.show();
                    } else if (z_Data.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal() || z_Data.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()) {
                        ZmoteAirControlPanel zmoteAirControlPanel = new ZmoteAirControlPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                        zmoteAirControlPanel.setData(z_Data, cmd_data);
                        zmoteAirControlPanel.setCancelable(false);
                        zmoteAirControlPanel.show();
                    } else if (z_Data.device_type.ordinal() == AnotherGatewayType.FERMAX_DARKIN_AC.ordinal()) {
                        FermaxDarkinAirControlPanel poolAirControllPanel = new FermaxDarkinAirControlPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                        poolAirControllPanel.setData(z_Data);
                        poolAirControllPanel.setCancelable(false);
                        poolAirControllPanel.show();
                    } else {
                        AirNewControllPanel airNewControllPanel = new AirNewControllPanel(getActivity(), viewModel.getCurrentCameraDataFromRealm(), R.style.CustomProgressDialog_abus);
                        airNewControllPanel.setData(z_Data);
                        airNewControllPanel.setCancelable(false);
                        airNewControllPanel.show();
                    }
                    return;
                } else if (1 == cmd_data.support_colorful) {

                    cmd_data_for_colorful = cmd_data;

                    if (null != select_switch_change) {
                        if (colorPicker_power_on == true) {
                            select_switch_change.setChecked(true);
                        } else {
                            select_switch_change.setChecked(false);
                        }
                    }

                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getActivity(), cd, z_Data.node_id, currentZwaveAllInfoData, new ColorPickerDialog.CallBack() {

                        @Override
                        public void onReqSuccess() {
                            refreshList();
                        }

                        @Override
                        public void onReqSend() {

                        }

                        @Override
                        public void onReqFail(int error) {
                        }
                    });
                    colorPickerDialog.createColorPickerDialogWithSingleDevice();
                    colorPickerDialog.show();
                }

                // The progress indicator and its start time are set for every command class except
                // 38 and 96 and colour devices. is_wait_progress_btn then blocks taps until
                // something clears it.
                if (38 != cmd_data.cmd_class && 96 != cmd_data.cmd_class && 1 != cmd_data.support_colorful) {
                    progress_btn.setVisibility(View.VISIBLE);
                    systime = System.currentTimeMillis();
                    is_wait_progress_btn = true;
                }

                // Curtains, and switches that also support multilevel control, always use the
                // level dialog. The current status is copied to the seek bar first so the bar
                // opens at the device's present level.
                if (1 == cmd_data.support_curtain || (1 == cmd_data.support_switch && 1 == cmd_data.support_multilevel_switch)) {
                    cmd_data_for_muti_switch = cmd_data;
                    muti_switch_value = cmd_data_for_muti_switch.cmd_on_off_status;
                    if (null != switch_seek_bar) {
                        switch_seek_bar.setProgress(muti_switch_value);
                    }

                    SwitchMultiLevelDialog dialog = new SwitchMultiLevelDialog(getActivity(), z_Data, cd);
                    dialog.setUIUpdateCallback(() -> refreshList());
                    dialog.show();


                } else if (1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && 1 == cmd_data.support_multilevel_switch && 1 == cmd_data.isControllble && 1 == cmd_data.support_access_control) {
                    // In the toggle branches, a status of 0 sends command 11 and any non-zero
                    // status sends 12. Button_parse then runs on its own thread to follow the
                    // result.
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    } else {
                        // The level is preset to 99 before the "on" command so later reads of
                        // muti_switch_value start from that level.
                        muti_switch_value = 99;
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    }
                } else if (1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && (2 == cmd_data.support_access_control || 4 == cmd_data.support_access_control) && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    } else {
                        // This path opens a dialog instead of sending a command, so the progress
                        // image shown above is hidden again.
                        currentProgressBtn.setVisibility(View.GONE);
                        cmd_data_for_muti_switch = cmd_data;
                        createDialog(13).show();
                    }
                } else if (1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && 1 == cmd_data.support_multilevel_switch && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        new Button_parse().start();
                    } else {
                        cmd_data_for_muti_switch = cmd_data;
                        createDialog(13).show();
                    }
                } else if (1 == cmd_data.support_alarm && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0)
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    else
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);

                    new Button_parse().start();
                } else if (1 == cmd_data.support_switch && true == alarm_switch) {
                    if (1 == cmd_data.cmd_on_off_status) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    new Button_parse().start();
                } else if (1 == cmd_data.support_switch && 1 == cmd_data.support_multichannal_switch) {
                    if (z_Data.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                        // The parameter byte is masked to an unsigned value before it is compared
                        // with 38, which selects the fan-only dialog.
                        if ((cmd_data.parameters[2] & 0xff) == 38) {
                            progress_btn.setVisibility(View.GONE);
                            FanControllerDialog dialog = new FanControllerDialog(getActivity(),
                                    cd.camId,
                                    z_Data.node_id,
                                    FanControllerDialog.DISPLAY_TYPE.FAN_ONLY,
                                    () -> {
                                    });
                        } else {
                            // raw Z-Wave frame that switches the fan controller's light channel off or on
                            if (z_Data.multi_status[1] == true) {
                                // The two frames differ only in their last element, 0 or 0xFF, so
                                // channel 1 is set to the opposite of its current state.
                                set_node_data = new int[]{0, 0xCA, 0, 9, z_Data.node_id, 7, 0x60, 0x0D, 0, 2, 37, 1, 0};
                            } else {
                                set_node_data = new int[]{0, 0xCA, 0, 9, z_Data.node_id, 7, 0x60, 0x0D, 0, 2, 37, 1, 0xFF};
                            }
                            // The animation follows the same channel state as the frame chosen
                            // above.
                            if (z_Data.multi_status[1] == true) {
                                setFadeInAnim(progress_btn);
                            } else {
                                setFadeOutAnim(progress_btn);
                            }

                            send_zwave_type = 994;
                            // This assigns the same array object rather than a copy, so any later
                            // write through req_type also changes req_set_type.
                            req_type = req_set_type;
                            systime = System.currentTimeMillis();
                            is_button_click = true;
                            new zwave_binery_on_off().execute(cd.camId);
                        }

                    } else {
                        set_cmd_node_id = z_Data.node_id;
                        cmd_data_for_muti_switch = cmd_data;

                        progress_btn.setVisibility(View.GONE);
                        multiControlDialog = new MultiChannelPanel(z_Data.node_id, cmd_data.parameters[2], cmd_data.parameters[3], functionView.getContext(), R.style.CustomProgressDialog_abus);
                        multiControlDialog.setZwaveData(z_Data);

                        // The on/off panel is used when there are at least as many on/off channels
                        // as level channels and parameter 2 is not 0x26. Otherwise the level panel
                        // is shown.
                        if ((z_Data.isMulti >= z_Data.isMultiLevel) && (!(cmd_data.parameters[2] == 0x26))) {
                            int switch_num = z_Data.isMulti;

                            multiControlDialog.setonoff(z_Data.multi_status, switch_num, false, z_Data.multi_channel_name);

                        } else {
                            multiControlDialog.setLevel(z_Data.multi_level_status, z_Data.isMultiLevel, false, z_Data.multi_channel_name);
                        }

                        multiControlDialog.setHandler(msgHandler);
                        multiControlDialog.show();
                    }
                } else if (1 == cmd_data.support_garage && 1 == cmd_data.isControllble) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }
                    new Button_parse().start();
                } else if (1 == cmd_data.support_switch && 1 != cmd_data.support_multichannal_switch) {
                    if (cmd_data.cmd_on_off_status > 0) {
                        send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    } else {
                        send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                    }

                    new Button_parse().start();
                } else if (1 == cmd_data.support_door_lock && 1 == cmd_data.isControllble) {
                    // The Abus CFA3010W lock is controlled from its own dialog, so every wait and
                    // parse flag is reset here. Without this, the block at the top of onClick
                    // would ignore later taps.
                    if (DeviceUtil.isAbusCFA3010W(z_Data.manufacturerId)) {
                        progress_btn.setVisibility(View.GONE);
                        progressButton_array[progress_bt_position].setVisibility(View.GONE);
                        is_wait_progress_btn = false;
                        thread_done = false;
                        do_parse = false;
                        button_parse_done = false;

                        AbusCFA3010WControlDialog dialog = new AbusCFA3010WControlDialog(getActivity(), cd.camId, z_Data.node_id);
                    } else {
                        // Unlike the other toggles, only a status of exactly 1 sends 12; any other
                        // value sends 11.
                        if (1 == cmd_data.cmd_on_off_status) {
                            Log.i("Qoo", "Set Door unLock");
                            send_zwave_cmd(12, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        } else {
                            Log.i("Qoo", "Set Door Lock");
                            send_zwave_cmd(11, z_Data.node_id, cmd_data.cmd_class, 0, 0, 0);
                        }
                        // Door locks use the Button_parse35s thread instead of Button_parse.
                        new Button_parse35s().start();
                    }

                } else if (1 == cmd_data.support_avir_extender) {
                    // The AV/IR extender opens its own screen, so the progress state is reset
                    // before leaving in the same way as for the lock dialog above.
                    progress_btn.setVisibility(View.GONE);
                    progressButton_array[progress_bt_position].setVisibility(View.GONE);
                    is_wait_progress_btn = false;
                    thread_done = false;
                    do_parse = false;
                    button_parse_done = false;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("z_Data", z_Data);
                    // The channel byte is masked to 0–255 so a signed byte value is not passed as
                    // a negative number.
                    bundle.putInt("channel", (cmd_data.parameters[0] & 0xFF));
                    AvIrExtenderControl av_ir_control_view = AvIrExtenderControl.newInstance(bundle);
                    startFragment(R.id.rightFrameLayout, av_ir_control_view);

                } else if (1 == cmd_data.support_sound_switch) {
                    // The sound switch dialog also clears the progress state first, so this row
                    // does not block further taps.
                    progress_btn.setVisibility(View.GONE);
                    progressButton_array[progress_bt_position].setVisibility(View.GONE);
                    is_wait_progress_btn = false;
                    thread_done = false;
                    do_parse = false;
                    button_parse_done = false;

                    // This dialog is given inputNodeId, not the node id of the tapped row.
                    new SoundSwitchDialog(functionView.getContext(), cd.camId,
                            inputNodeId, () -> {
                    });
                }
            }

            // Curtains get up to 10 resends and other devices up to 5. This runs only on paths
            // that did not return early.
            if (1 == cmd_data.support_curtain) {
                resend_cmd_Max_times = 10;
            } else {
                resend_cmd_Max_times = 5;
            }
        }
    }
}
