package com.cydenex.mCamView2;
import android.app.Activity;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoViewBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.triggertrap.seekarc.SeekArc;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener {
    int[] send_cmd_data;
    Handler handler;
    String[] Admin_data = new String[2];
    public ZwaveParseData zData_get = new ZwaveParseData();
    boolean get_all_info_twice = false;
    CameraData cd;
    String single_support_device_name;
    int single_data_node_id;
    EditText node_name = null;
    TextView device_type_name = null;
    int fail_number = 0;  // the fail code ( 5 -- conflicted processing )
    String get_node_name;
    int get_node_name_len;

    int isSiren = 0; // 1: siren, 2: Philio siren, 3: ABUS door chime, 0: setpoint thermostat

    int muti_switch_value;

    int thermostat_scale;

    boolean isDialogForCurtain;
    ZwaveAllInfoData currentZwaveAllInfoData = null;

    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch = null;

    LoadingDialog custom_dialog;

    SeekBar switch_seek_bar;
    int thermostatSetpointValue = -1;

    private ZwaveNewInfoViewBinding binding;
    private NewHomeMainPageViewModel viewModel;
    private NewDevicePageViewModel deviceViewModel;



    protected AlertCustomDialog onCreateDialog(final int dialogId) {
        if (!isAdded()) {
            return null;
        }
        switch (dialogId) {
            case 0:
                //Zwave:change nodeName
                LayoutInflater rename_inflater = LayoutInflater.from(getActivity());
                View nameLayout = rename_inflater.inflate(R.layout.zwave_change_node_name, null);
                node_name = (EditText) nameLayout.findViewById(R.id.node_name);
                node_name.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                device_type_name = (TextView) nameLayout.findViewById(R.id.support_type_name_txt);

                if (getResources().getConfiguration().locale.getLanguage().contains("ja"))
                    device_type_name.setText(single_support_device_name);
                else
                    device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);

                return new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.the_device_is_included_please_name_the_device))
                        .setView(nameLayout)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            get_all_info_twice = true;
                            get_node_name = node_name.getText().toString();
                            get_node_name += '\u0000';
                            try {
                                get_node_name_len = get_node_name.getBytes("UTF-8").length;
                                if (get_node_name_len == 22) {
                                    get_node_name_len += 1;
                                }
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                            }
                            boolean ifNodeNameDuplicated = false;
                            zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
                            int size = zData_get.ZwaveAllInfoDataArray.size();
                            for (int i = 0; i < size; i++) {
                                if (get_node_name.equalsIgnoreCase(zData_get.ZwaveAllInfoDataArray.get(i).node_name + '\u0000')) {
                                    ifNodeNameDuplicated = true;
                                    break;
                                }
                            }
                            if (ifNodeNameDuplicated) {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.device_name_can_not_be_the_same)
                                        .setPositiveButton(R.string.ok, (dialog_for_dup_name, which_for_dup_name) -> {
                                            onCreateDialog(0).show();
                                        }).create().show();
                            } else if (get_node_name_len == 1 || get_node_name.equalsIgnoreCase("") || get_node_name.trim().equalsIgnoreCase("")) {
                                new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.setting_sensor_value_not_null_for_zwave_name)
                                        .setPositiveButton(R.string.ok, (dialog_for_null_name, which_for_null_name) -> {
                                            onCreateDialog(0).show();
                                        }).create().show();
                            } else if (22 < get_node_name_len) {
                                onCreateDialog(5).show();
                            } else {
                                send_cmd_data = new int[8 + get_node_name_len];
                                send_cmd_data[0] = 0x00;   // Data Type
                                send_cmd_data[1] = 0xD1;   // Zwave rename device
                                send_cmd_data[2] = 0x00;   // Cmd Data len

                                send_cmd_data[3] = 4 + get_node_name_len;   //+ trailing zero
                                send_cmd_data[4] = 0x00;  // zigbee_channel
                                send_cmd_data[5] = 0x00;  // zigbee pan id
                                send_cmd_data[6] = 0x00;  // zigbee pan id
                                send_cmd_data[7] = single_data_node_id;
                                byte[] array_default = null;
                                try {
                                    array_default = get_node_name.getBytes("UTF-8");
                                } catch (UnsupportedEncodingException ex) {
                                    ex.printStackTrace();
                                }
                                for (int i = 8, j = 0; i < 8 + get_node_name_len; i++, j++) {
                                    send_cmd_data[i] = array_default[j];
                                }

                                try {
                                    if (custom_dialog != null) {
                                        custom_dialog.setMessage(getString(R.string.setting_node_name));
                                        if (!custom_dialog.isShowing()) {
                                            custom_dialog.show();
                                            handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    send_zwave_cmd(2);
                                                }
                                            }, 500);
                                        }
                                    }

                                } catch (NullPointerException e) {
                                    Log.i("ZwaveNewInfoList", e.toString());
                                } catch (IllegalArgumentException e) {
                                    Log.i("ZwaveNewInfoList", e.toString());
                                } catch (WindowManager.BadTokenException e) {
                                    Log.i("ZwaveNewInfoList", e.toString());
                                }
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            case 1:
                //Command timeout
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();
            case 2:

                //Push Temperature

                LayoutInflater push_temperature_inflater = LayoutInflater.from(getActivity());
                View temperature_layout = push_temperature_inflater.inflate(R.layout.zwave_push_temperature_dialog, null);
                EditText temp_edit = (EditText) temperature_layout.findViewById(R.id.temp_edit);
                Spinner spinner_temp = (Spinner) temperature_layout.findViewById(R.id.zwave_spinner);

                ArrayAdapter<CharSequence> spinner_adapter_temp = ArrayAdapter.createFromResource(getActivity(), R.array.zwave_big_small_than, android.R.layout.simple_spinner_item);
                spinner_adapter_temp.setDropDownViewResource(R.layout.spinner_layout);
                spinner_temp.setAdapter(spinner_adapter_temp);
                spinner_temp.setSelection(0);
                spinner_temp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.the_device_is_included_please_name_the_device)
                        .setView(temperature_layout)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        })
                        .create();
            case 3:
                String message = getResources().getString(R.string.set_zwave_failed);
                if (5 == fail_number) {
                    message = getResources().getString(R.string.set_zwave_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }
                return new AlertCustomDialog(getActivity())
                        .setTitle(message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            case 4:      //Zwave:Authentication Dialog
                LayoutInflater authentication_inflater = LayoutInflater.from(getActivity());
                View authenticatioonLayout = authentication_inflater.inflate(R.layout.authentication_dialog, null);
                final EditText username_edit = (EditText) authenticatioonLayout.findViewById(R.id.username_edit);
                final EditText password_edit = (EditText) authenticatioonLayout.findViewById(R.id.password_edit);

                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(authenticatioonLayout)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                            Admin_data[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());

                            if ((cd != null) && (Admin_data[0] != null) && !(Admin_data[0].equals(""))) {
                                new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                            } else {
                                if (cd != null) {
                                    new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false, R.string.ok, (dd, i) -> {
                                        onCreateDialog(4).show();
                                    }).Show();
                                } else {
                                    Log.e("ZwaveNewInfoList", "Error - CameraData is NULL");
                                }
                            }

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            getActivity().finish();
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            getActivity().finish();
                        })
                        .create();
            case 5:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.nodeNameExceedsMaxLength)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            onCreateDialog(0).show();
                        })
                        .setCancelButtonGone()
                        .create();
            case 6:
                String add_message = getResources().getString(R.string.zwave_add_failed);
                if (5 == fail_number) {
                    add_message = getResources().getString(R.string.zwave_add_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }
                return new AlertCustomDialog(getActivity())
                        .setTitle(add_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            case 7:
                String remove_message = getResources().getString(R.string.zwave_remove_failed);
                if (5 == fail_number) {
                    remove_message = getResources().getString(R.string.zwave_remove_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }
                return new AlertCustomDialog(getActivity())
                        .setTitle(remove_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .setCancelButtonGone()
                        .create();
            case 8:
                String get_message = getResources().getString(R.string.get_zwave_info_failed);
                if (5 == fail_number) {
                    get_message = getResources().getString(R.string.get_zwave_info_failed) + " ( " + getResources().getString(R.string.zwave_comfilicted_processing) + " ) ";
                }
                return new AlertCustomDialog(getActivity())
                        .setTitle(get_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            try {
                                getActivity().onBackPressed();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            try {
                                getActivity().onBackPressed();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        })
                        .setCancelButtonGone()
                        .create();

            case 9:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_force_to_remove_this_zwave_device)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            try {
                                if (custom_dialog != null) {
                                    custom_dialog.setMessage(getString(R.string.zwave_force_to_Waiting));
                                    if (!custom_dialog.isShowing()) {
                                        custom_dialog.show();
                                    }
                                }
                            } catch (NullPointerException e) {
                                Log.i("ZwaveNewInfoList", e.toString());
                            } catch (IllegalArgumentException e) {
                                Log.i("ZwaveNewInfoList", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("ZwaveNewInfoList", e.toString());
                            }
                            changeForceRemoveState();
                            send_zwave_cmd(15);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        })
                        .create();

            case 10:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_exceeded_the_maximum_number_of_node)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();

            case 11:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_not_exist)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();

            case 12:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_comfilicted_processing)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();

            case 13:
                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.zwave_operation_failed)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .setCancelButtonGone()
                        .create();

            case 14:

                //Multilevel switch / curtain level
                final View layout = LayoutInflater.from(getActivity())
                        .inflate(R.layout.zwave_switch_muti_level_dialog, null);
                switch_seek_bar = (SeekBar) layout.findViewById(R.id.switch_muti_level_seekbar);
                final TextView muti_switch_txt = (TextView) layout.findViewById(R.id.muti_switch_value_txt);
                TextView title_txt = (TextView) layout.findViewById(R.id.title_txt);
                show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, title_txt);
                if (cmd_data_for_muti_switch.support_multilevel_switch == 1) {
                    title_txt.setText(getResources().getString(R.string.dimmer_control));
                }
                title_txt.setText(title_txt.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
                Button open_button = (Button) layout.findViewById(R.id.open_button);
                open_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {


                        switch_seek_bar.setProgress(100);

                        muti_switch_value = 99;
                    }
                });


                Button close_button = (Button) layout.findViewById(R.id.close_button);
                close_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        switch_seek_bar.setProgress(0);

                        muti_switch_value = 0;
                    }
                });

                for (int j = 0; j < currentZwaveAllInfoData.cmd_Status_list.size(); j++) {
                    if ((1 == currentZwaveAllInfoData.cmd_Status_list.get(j).support_colorful) ||
                            (1 == currentZwaveAllInfoData.cmd_Status_list.get(j).support_multilevel_switch)) {
                        open_button.setText(R.string.on);
                        close_button.setText(R.string.off);
                        isDialogForCurtain = false;
                    }
                    if (1 == currentZwaveAllInfoData.cmd_Status_list.get(j).support_curtain) {
                        open_button.setText(R.string.schedule_close_circuit);
                        close_button.setText(R.string.schedule_open_circuit);

                        isDialogForCurtain = true;
                    }
                }
                if (isDialogForCurtain == true) {


                    muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);


                    switch_seek_bar.setProgress(100 - muti_switch_value);

                    muti_switch_txt.setText(100 - muti_switch_value + " " + "%");
                } else {
                    if (muti_switch_value == 99) {

                        switch_seek_bar.setProgress(100);

                        muti_switch_txt.setText("100" + " " + "%");
                    } else {

                        switch_seek_bar.setProgress(muti_switch_value);

                        muti_switch_txt.setText(muti_switch_value + " " + "%");
                    }
                }
                switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar bar) {
                        if (isDialogForCurtain == true) {

                            muti_switch_value = adjustSeekbarScaleForCurtains(muti_switch_value);
                            bar.setProgress(bar.getProgress() / 10 * 10);
                        } else {

                            muti_switch_value = bar.getProgress() / 10 * 10;
                            bar.setProgress(bar.getProgress() / 10 * 10);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar bar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        if (isDialogForCurtain == true) {
                            muti_switch_txt.setText(adjustSeekbarScaleForCurtains(progress) + " " + "%");
                            switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                        } else {
                            muti_switch_txt.setText(bar.getProgress() / 10 * 10 + " " + "%");
                        }
                    }
                });
                return new AlertCustomDialog(getActivity())
                        .setView(layout)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {

                            muti_switch_value = switch_seek_bar.getProgress();

                            if (muti_switch_value == 100) {
                                muti_switch_value = 99;
                            }
                            if (isDialogForCurtain == true) {
                                muti_switch_value = 99 - muti_switch_value;
                                if (cmd_data_for_muti_switch.cmd_on_off_status == muti_switch_value) {
                                } else if ((cmd_data_for_muti_switch.cmd_on_off_status == 100) && (muti_switch_value == 99)) {
                                } else if (muti_switch_value > 0) {
                                    send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                } else {
                                    send_zwave_cmd(12, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                }
                            } else {
                                if (cmd_data_for_muti_switch.cmd_on_off_status == muti_switch_value) {
                                    //dont sent
                                } else if (muti_switch_value > 0) {
                                    send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                } else {
                                    send_zwave_cmd(12, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                        })
                        .setCancelable(false)
                        .create();
            case 15:     //Zwave:Thermosttat Setpoint
                LayoutInflater thermost_temperature = LayoutInflater.from(getActivity());
                View thermost_temperature_layout = thermost_temperature.inflate(R.layout.zwave_thermostat_dialog, null);
                EditText thermost_temperature_edit = (EditText) thermost_temperature_layout.findViewById(R.id.temperature_edit);
                TextView titleTextView = (TextView) thermost_temperature_layout.findViewById(R.id.title_txt);
                TextView messageTextView = (TextView) thermost_temperature_layout.findViewById(R.id.message_txt);

                RelativeLayout seekarcLayout = (RelativeLayout) thermost_temperature_layout.findViewById(R.id.seekArcLayout);
                SeekArc seekArc = (SeekArc) thermost_temperature_layout.findViewById(R.id.seekArc);
                TextView seekProgressText = (TextView) thermost_temperature_layout.findViewById(R.id.progressText);
                TextView leftDegree = (TextView) thermost_temperature_layout.findViewById(R.id.leftDegree);
                TextView rightDegree = (TextView) thermost_temperature_layout.findViewById(R.id.rightDegree);
                ImageView thermostatBackground = (ImageView) thermost_temperature_layout.findViewById(R.id.thermostatBackground);
                ImageView thermostatOn = (ImageView) thermost_temperature_layout.findViewById(R.id.thermostat_on);

                leftDegree.setText((cd.temperature_scale_is_Celsius == 0) ? "43°F" : "6°C");
                rightDegree.setText((cd.temperature_scale_is_Celsius == 0) ? "82" : "28");

                TextView switchDegree = (TextView) thermost_temperature_layout.findViewById(R.id.switchDegree);
                switchDegree.setText((cd.temperature_scale_is_Celsius == 0) ? "°F" : "°C");

                switchDegree.setOnClickListener(v -> {
                    if (cd.temperature_scale_is_Celsius == 0)
                        cd.temperature_scale_is_Celsius = 1;
                    else
                        cd.temperature_scale_is_Celsius = 0;
                    deviceViewModel.changeCameraInfoTemperatureScale(cd);
                    int progress = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                    String strDegree = (cd.temperature_scale_is_Celsius == 0) ? "°F" : "°C";
                    seekProgressText.setText(String.valueOf(progress) + strDegree);

                    leftDegree.setText((cd.temperature_scale_is_Celsius == 0) ? "43°F" : "6°C");
                    rightDegree.setText((cd.temperature_scale_is_Celsius == 0) ? "82" : "28");

                    switchDegree.setText((cd.temperature_scale_is_Celsius == 0) ? "°F" : "°C");
                });

                AtomicBoolean isAirOn = new AtomicBoolean(false);
                if (currentZwaveAllInfoData.airStatus == 0)
                    isAirOn.set(false);
                else
                    isAirOn.set(true);

                if(cmd_data_for_muti_switch != null) {
                    if (cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1 && (cmd_data_for_muti_switch.support_multilevel_switch == 1)) {
                        // siren
                        titleTextView.setText(R.string.siren_control);
                        messageTextView.setText(R.string.choose_alarm_sound);
                        thermost_temperature_edit.setHint("1~6");
                        thermost_temperature_edit.setText("");
                        isSiren = 1;

                    } else if (cmd_data_for_muti_switch.support_access_control == 2 && cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1) {
                        // Philio siren
                        titleTextView.setText(R.string.siren_control);
                        messageTextView.setText(R.string.choose_alarm_sound);
                        thermost_temperature_edit.setHint("1~6");
                        thermost_temperature_edit.setText("");
                        isSiren = 2;
                    } else if (cmd_data_for_muti_switch.support_access_control == 4 && cmd_data_for_muti_switch.support_alarm == 1 && cmd_data_for_muti_switch.support_buzzer == 1) {
                        //ABUS door chime
                        titleTextView.setText(R.string.abus_doorchime_control);
                        messageTextView.setText(R.string.abus_doorchime_choose_sound);
                        thermost_temperature_edit.setHint("1~4");
                        thermost_temperature_edit.setText("");
                        isSiren = 3;
                    } else if (cmd_data_for_muti_switch.support_setpoint_thermostat == 1) {
                        //setpoint thermostat
                        isSiren = 0;
                        if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData)) {
                            thermostatOn.setVisibility(View.VISIBLE);
                            if (isAirOn.get()) {
                                thermostatOn.setBackgroundResource(R.drawable.airc_on);
                            } else {
                                thermostatOn.setBackgroundResource(R.drawable.airc_off);
                                thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                seekArc.setVisibility(View.INVISIBLE);
                            }
                            thermostatOn.setOnClickListener(v -> {
                                isAirOn.set(!isAirOn.get());
                                if (isAirOn.get()) {
                                    thermostatOn.setBackgroundResource(R.drawable.airc_on);
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                                    seekArc.setVisibility(View.VISIBLE);
                                } else {
                                    thermostatOn.setBackgroundResource(R.drawable.airc_off);
                                    thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                                    seekArc.setVisibility(View.INVISIBLE);
                                }
                            });
                        }

                        thermost_temperature_edit.setVisibility(View.GONE);
                        seekarcLayout.setVisibility(View.VISIBLE);

                        setupSeekArc(seekArc, seekProgressText);
                    }
                }

                return new AlertCustomDialog(getActivity())
                        .setView(thermost_temperature_layout)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            int temp = 0;
                            if (thermost_temperature_edit.getText().length() > 0) {
                                temp = Integer.valueOf(thermost_temperature_edit.getText().toString());
                            }
                            if (isSiren == 1) {
                                //siren
                                if (temp >= 1 && temp <= 6) {
                                    muti_switch_value = temp;
                                    send_zwave_cmd(11, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);

                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.siren_valueRange, false, R.string.ok, (dd, i) -> {
                                    }).Show();
                                }
                            } else if (isSiren == 2) {
                                //philio siren
                                if (temp >= 1 && temp <= 6) {
                                    muti_switch_value = temp;
                                    send_zwave_cmd(14, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, temp, 0, 0);
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.philio_siren_valueRange, false, R.string.ok, (dd, i) -> {
                                    }).Show();
                                }
                            } else if (isSiren == 3) {
                                //abus doorchime sound
                                if (temp >= 1 && temp <= 4) {
                                    muti_switch_value = temp;
                                    send_zwave_cmd(14, currentZwaveAllInfoData.node_id, cmd_data_for_muti_switch.cmd_class, temp, 0, 0);
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.abus_siren_valueRange, false, R.string.ok, (dd, i) -> {
                                    }).Show();
                                }
                            } else {
                                //thermostat setting temperature
                                thermostatSetpointValue = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                if (cd.temperature_scale_is_Celsius == 0) {
                                    //convert Fahrenheit to celsius
                                    thermostatSetpointValue = (int) Math.round((new TemperatureConverter(thermostatSetpointValue, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit)).toCelsius());
                                }
                                if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(currentZwaveAllInfoData))
                                    send_zwave_cmd(996,currentZwaveAllInfoData.node_id,isAirOn.get()?1:0,thermostat_scale,thermostatSetpointValue);
                                else
                                    send_zwave_cmd(995, currentZwaveAllInfoData.node_id, 0, thermostat_scale, thermostatSetpointValue);
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        })
                        .setCancelable(false)
                        .create();

            case 17:
                String busy_message = getResources().getString(R.string.zwave_comfilicted_processing);
                return new AlertCustomDialog(getActivity())
                        .setTitle(busy_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        })
                        .overrideCustomCancelListener((dialog) -> {
                            dialog.dismiss();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        }).setCancelButtonGone()
                        .create();
        }
        return null;
    }
}
