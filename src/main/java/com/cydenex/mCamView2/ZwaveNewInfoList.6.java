package com.cydenex.mCamView2;
import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener {

    private boolean isVisibleToUser = false;
    LoadingDialog load_dialog;
    CameraData cd;
    String [] Admin_data = new String[2];

    int [] set_node_data1;
    int [] set_node_data2;
    int [] set_node_data3;
    int [] req_type = {0,0,0,0,0};
    int [] send_cmd_data;
    int send_zwave_type;

    
    int support_satellite_receiver=-1;
    int support_door_bell=-1;
    int support_display_device=-1;
    int support_door_lock=-1;
    int support_remote_control=-1;
    int support_meter=-1;
    int support_power_meter=-1;
    int support_meter_pulse=-1;
    int support_non_interoperable=-1;
    int support_repeater_slave =-1;
    int support_security_panel =-1;
    int support_energy_production =-1;
    int support_sensor =-1;
    int support_smoke_sensor =-1;
    int sensor_binary =-1;
    int routing_sensor_binary =-1;
    int support_central_controller =-1;
    int support_scene_controller =-1;
    int support_installer_tool =-1;
    int support_set_top_box =-1;
    int support_sub_system_controller =-1;
    int support_tv_device =-1;
    int support_gateway_device =-1;
    int support_power_switch_on_off =-1;
    int support_binary_scene_switch =-1;
    int support_power_strip_device =-1;
    int support_siren_device =-1;
    int support_open_close =-1;
    int support_color_tunable_binary =-1;
    int support_motor_control =-1;
    int support_light_dimmer =-1;
    int support_multilevel_scene_switch =-1;
    int support_fan_switch =-1;
    int support_color_tunable_multilevel =-1;
    int support_remote_switch =-1;
    int support_toggle_switch =-1;
    int support_thermostat =-1;
    int support_residential_HRV =-1;
    int support_window_covering =-1;
    int support_zip =-1;
    int support_wall_controller =-1;
    int support_secure_extender =-1;
    int support_general_appliance =-1;
    int support_kitchen_applance =-1;
    int support_laundry_applance =-1;
    int support_notification_type =-1;
    int support_switch_type =-1;
    int support_sensor_type =-1;

    // Maps a Z-Wave generic/specific device class pair onto the support_* flags
    void parseGenericType(int generic, int specific)
    {

        support_satellite_receiver=-1;
        support_door_bell=-1;
        support_display_device=-1;
        support_door_lock=-1;
        support_remote_control=-1;
        support_meter=-1;
        support_power_meter=-1;
        support_meter_pulse=-1;
        support_non_interoperable=-1;
        support_repeater_slave =-1;
        support_security_panel =-1;
        support_energy_production =-1;
        support_sensor =-1;
        support_smoke_sensor =-1;
        sensor_binary =-1;
        routing_sensor_binary =-1;
        support_central_controller =-1;
        support_scene_controller =-1;
        support_installer_tool =-1;
        support_set_top_box =-1;
        support_sub_system_controller =-1;
        support_tv_device =-1;
        support_gateway_device =-1;
        support_power_switch_on_off =-1;
        support_binary_scene_switch =-1;
        support_power_strip_device =-1;
        support_siren_device =-1;
        support_open_close =-1;
        support_color_tunable_binary =-1;
        support_motor_control =-1;
        support_light_dimmer =-1;
        support_multilevel_scene_switch =-1;
        support_fan_switch =-1;
        support_color_tunable_multilevel =-1;
        support_remote_switch =-1;
        support_toggle_switch =-1;
        support_thermostat =-1;
        support_residential_HRV =-1;
        support_window_covering =-1;
        support_zip =-1;
        support_wall_controller =-1;
        support_secure_extender =-1;
        support_general_appliance =-1;
        support_kitchen_applance =-1;
        support_laundry_applance =-1;
        support_notification_type =-1;
        support_switch_type =-1;
        support_sensor_type =-1;

        // A generic value not listed below leaves every flag at -1. The support_switch_type and
        // support_sensor_type flags are set together with the finer flag for switch and sensor
        // classes, so callers can test either the group or the exact kind.
        switch (generic) {
            case 0x01: //Generic Device Class: GENERIC_TYPE_GENERIC_CONTROLLER
                // Both branches set the same flag, so every specific value of this generic class
                // maps to the remote control flag.
                if (specific == 1 // Specific Device Class: SPECIFIC_TYPE_PORTABLE_REMOTE_CONTROLLER
                        || specific == 2 //Specific Device Class: SPECIFIC_TYPE_PORTABLE_SCENE_CONTROLLER
                        || specific == 3 //Specific Device Class: SPECIFIC_TYPE_PORTABLE_INSTALLER_TOOL
                        || specific == 4 //Specific Device Class: SPECIFIC_TYPE_REMOTE_CONTROL_AV
                        || specific == 6)
                {
                    //convert to GENERIC_TYPE_REMOTE_CONTROL
                    support_remote_control = 1;
                } else {
                    support_remote_control = 1;
                }

                break;

            case 0x02: //Generic Device Class: GENERIC_TYPE_STATIC_CONTROLLER
                switch (specific) {
                    case 0x01: // Specific Device Class: SPECIFIC_TYPE_PC_CONTROLLER
                        support_central_controller = 1;
                        break;
                    case 0x02: //Specific Device Class: SPECIFIC_TYPE_SCENE_CONTROLLER
                        support_scene_controller = 1;
                        break;
                    case 0x03: //Specific Device Class: SPECIFIC_TYPE_INSTALLER_TOOL
                        support_installer_tool = 1;
                        break;
                    case 0x04: //Specific Device Class: SPECIFIC_TYPE_SET_TOP_BOX
                        support_set_top_box = 1;
                        break;
                    case 0x05: //Specific Device Class: SPECIFIC_TYPE_SUB_SYSTEM_CONTROLLER
                        support_sub_system_controller = 1;
                        break;
                    case 0x06: //Specific Device Class: SPECIFIC_TYPE_TV
                        support_tv_device = 1;
                        break;
                    case 0x07: //Specific Device Class: SPECIFIC_TYPE_GATEWAY
                        support_gateway_device = 1;
                        break;
                    default:
                        support_central_controller = 1;
                        break;
                }

                break;

            case 0x03://GENERIC_TYPE_AV_CONTROL_POINT
                // Both the listed values and the fallback set support_satellite_receiver. Only the
                // doorbell value, 0x12, maps elsewhere.
                if (specific == 0x04  //SPECIFIC_TYPE_SMART_AV
                        || specific == 0x11//SPECIFIC_TYPE_SMART_KEYPAD
                        ) {
                    //transfer to keypad
                    support_satellite_receiver = 1;
                } else if (specific == 0x12 //SPECIFIC_TYPE_DOORBELL
                        ) {
                    support_door_bell = 1;
                } else //convert to SPECIFIC_TYPE_KEYPAD_ZWAVE_PLUS
                {
                    support_satellite_receiver = 1;
                }

                break;

            case 0x04: //GENERIC_TYPE_DISPLAY
                if (specific == 0x01//Specific Device Class: SPECIFIC_TYPE_SIMPLE_DISPLAY
                        )
                {
                    support_display_device = 1;
                } else {
                    support_display_device = 1;
                }
                break;
            case 0x05:
                support_secure_extender = 1;
                break;
            case 0x06: //GENERIC_TYPE_APPLIANCE
                switch (specific) {
                    case 0x01: //Specific Device Class: SPECIFIC_TYPE_GENERAL_APPLIANCE
                        support_general_appliance = 1;
                        break;
                    case 0x02: //Specific Device Class: SPECIFIC_TYPE_KITCHEN_APPLIANCE
                        support_kitchen_applance = 1;
                        break;
                    case 0x03: //Specific Device Class: SPECIFIC_TYPE_LAUNDRY_APPLIANCE
                        support_laundry_applance = 1;
                        break;
                    // An unlisted specific value here sets no flag at all, unlike most other
                    // classes, which fall back to a default flag.
                    default:
                        break;
                }
                break;

            // Sets two flags: the sensor group flag and the notification flag.
            case 0x07: //GENERIC_TYPE_SENSOR_NOTIFICATION
                support_sensor_type = 1;
                support_notification_type = 1;
                break;

            case 0x08: //GENERIC_TYPE_THERMOSTAT
                switch (specific) {
                    case 0x01: //Specific Device Class: SPECIFIC_TYPE_HEATING_THERMOSTAT
                    case 0x02: //Specific Device Class: SPECIFIC_TYPE_GENERAL_THERMOSTAT
                    case 0x03: //Specific Device Class: Specific_TYPE_GENERAL_THERMOSTAT_V2
                    case 0x04: //SPECIFIC_TYPE_SETPOINT_THERMOSTAT
                    case 0x05: //Specific Device Class: SPECIFIC_TYPE_GENERAL_SETBACK_THRERMOSTAT
                    case 0x06: //Specific Device Class: SPECIFIC_TYPE_THERMOSTAT_HEATING
                        support_thermostat = 1;
                        break;
                    default:
                        support_thermostat = 1;
                        break;
                }
                break;

            case 0x09: //GENERIC_TYPE_WINDOW_COVERING
                support_window_covering = 1;
                break;

            case 0x0F: //Generic Device Class: GENERIC_TYPE_REPEATER_SLAVE
                if (specific == 0x01//Specific Device Class: SPECIFIC_TYPE_REPEATER_SLAVE
                        )
                {
                    support_repeater_slave = 1;
                } else {
                    support_repeater_slave = 1;
                }
                break;

            case 0x10: //Generic Device Class: GENERIC_TYPE_SWITCH_BINARY
                support_switch_type = 1;
                switch (specific) {
                    case 0x01: //Specific Device Class: SPECIFIC_TYPE_POWER_SWITCH_BINARY
                        support_power_switch_on_off = 1;
                        break;
                    case 0x02: //specific Device Class: ; SPECIFIC_TYPE_COLOR_TUNABLE_BINARY
                        support_color_tunable_binary = 1;
                        break;
                    case 0x03: //Specific Device Class: SPECIFIC_TYPE_SCENE_SWITCH_BINARY
                        support_binary_scene_switch = 1;
                        break;
                    case 0x04: //Specific Device Class: SPECIFIC_TYPE_POWER_STRIP
                        support_power_strip_device = 1;
                        break;
                    case 0x05: //Specific Device Class: SPECIFIC_TYPE_SIREN
                        support_siren_device = 1;
                        break;
                    case 0x06: //Specific Device Class: SPECIFIC_TYPE_VALVE_OPEN_CLOSE
                        support_open_close = 1;
                        break;
                    default:
                        // An unknown specific binary switch value falls back to the on/off power
                        // switch flag.
                        support_power_switch_on_off = 1;
                        break;
                }
                break;
            case 0x11: //Generic Device Class: GENERIC_TYPE_SWITCH_MULTILEVEL:
                support_switch_type = 1;
                switch (specific) {
                    case 0x01: //Specific Device Class: SPECIFIC_TYPE_POWER_SWITCH_MULTILEVEL
                        support_light_dimmer = 1;
                        break;
                    case 0x04: //Specific Device Class: SPECIFIC_TYPE_SCENE_SWITCH_MULTILEVEL
                        support_multilevel_scene_switch = 1;
                        break;
                    case 0x08: //Specific Device Class: SPECIFIC_TYPE_FAN_SWITCH
                        support_fan_switch = 1;
                        break;
                    case 0x02: //Specific Device Class: COLOR_TUNABLE_MULTILEVEL:
                        support_color_tunable_multilevel = 1;
                        break;
                    case 0x03://voltage
                    case 0x05: //fan control
                    case 0x06: //colling
                    case 0x07: //window covering
                        support_motor_control = 1;
                        break;
                    default:
                        // An unlisted multilevel specific value falls back to motor control, the
                        // same as 0x03 and 0x05 to 0x07.
                        support_motor_control = 1;
                        break;
                }
                break;

            case 0x12: //Generic Device Class: GENERIC_TYPE_SWITCH_REMOTE
                support_switch_type = 1;
                if (specific == 0x01 //Specific Device Class: SPECIFIC_TYPE_REMOTE_SWITCH_BINARY
                        || specific == 0x02 //Specific Device Class: SPECIFIC_TYPE_REMOTE_SWITCH_MULTILEVEL
                        || specific == 0x03//SPECIFIC_TYPE_REMOTE_SWITCH_TOGGLE_BINARY
                        || specific == 0x04//SPECIFIC_TYPE_REMOTE_SWITCH_TOGGLE_MULTILEVEL
                        ) {
                    support_remote_switch = 1;
                } else {
                    support_remote_switch = 1;
                }
                break;

            case 0x13: //Generic Device Class: GENERIC_TYPE_SWITCH_TOGGLE
                support_switch_type = 1;
                if (specific == 0x01//Specific Device Class: SPECIFIC_TYPE_TOGGLE_SWITCH_BINARY
                        || specific == 0x02//Specific Device Class: SPECIFIC_TYPE_TOGGLE_SWITCH_MULTILEVEL
                        ) {
                    support_toggle_switch = 1;
                } else {
                    support_toggle_switch = 1;
                }

                break;

            case 0x15: //Z/IP node
                support_zip = 1;
                break;
            case 0x16: //residential HRV
                support_residential_HRV = 1;
                break;
            case 0x17: //security panel
                support_security_panel = 1;
                break;
            case 0x18: //wall controller
                support_wall_controller = 1;
                break;

            case 0x20: //Generic Device Class: GENERIC_TYPE_SENSOR_BINARY
                support_sensor_type = 1;
                // Only 0x01 maps to routing_sensor_binary. Every other specific value, including
                // 0, sets sensor_binary.
                if (specific == 0x01//Specific Device Class: SPECIFIC_TYPE_ROUTING_SENSOR_BINARY
                        ) {
                    routing_sensor_binary = 1;
                } else //convert to GENERIC_TYPE_SENSOR_BINARY
                {
                    sensor_binary = 1;
                }
                break;
            case 0x21: //Generic Device Class: GENERIC_TYPE_SENSOR_MULTILEVEL
                support_sensor_type = 1;
                support_sensor = 1;
                break;

            case 0x30: //Generic Device Class: GENERIC_TYPE_METER_PULSE
                support_meter_pulse = 1;
                break;

            case 0x31: //Generic Device Class: GENERIC_TYPE_METER
                if (specific == 0x01//Specific Device Class: SPECIFIC_TYPE_SIMPLE_METER
                        || specific == 0x02//Specific Device Class: SPECIFIC_TYPE_ADV_ENERGY_CONTROL
                        || specific == 0x03//Specific Device Class: SPECIFIC_TYPE_WHOLE_HOME_METER_SIMPLE
                        ) {
                    support_meter = 1;
                } else {
                    support_meter = 1;
                }
                break;

            case 0x40: //Generic Device Class: GENERIC_TYPE_ENTRY_CONTROL
                switch (specific) {
                    case 0x01: //Specific Device Class: SPECIFIC_TYPE_DOOR_LOCK
                    case 0x02: //Specific Device Class: SPECIFIC_TYPE_ADVANCED_DOOR_LOCK
                    case 0x03: //Specific Device Class: SPECIFIC_TYPE_SECURE_KEYPAD_DOOR_LOCK
                    case 0x04: //Specific Device Class: SPECIFIC_TYPE_SECURE_KEYPAD_DOOR_LOCK_DEADBOLT
                    case 0x05: //Specific Device Class: SPECIFIC_TYPE_SECURE_DOOR
                    case 0x06: //Specific Device Class: SPECIFIC_TYPE_SECURE_GATE
                    case 0x07: //Specific Device Class: SPECIFIC_TYPE_SECURE_BARRIER_ADDON
                    case 0x08: //Specific Device Class: SPECIFIC_TYPE_SECURE_BARRIER_OPEN_ONLY
                    case 0x09: //Specific Device Class: SPECIFIC_TYPE_SECURE_BARRIER_CLOSE_ONLY
                    case 0x0A: //Specific Device Class: SPECIFIC_TYPE_SECURE_LOCKBOX
                        support_door_lock = 1;
                        break;
                    default:
                        support_door_lock = 1;
                        break;
                }
                break;

            // This generic class sets support_energy_production, not support_non_interoperable;
            // that flag is set only by 0xFF.
            case 0x50: //Generic Device Class: GENERIC_TYPE_SEMI_INTEROPERABLE
                support_energy_production = 1;
                break;

            case 0xA1: //Generic Device Class: GENERIC_TYPE_SENSOR_ALARM
                support_sensor_type = 1;
                switch (specific) {
                    case 0x01: //Specific Device Class: ALARM_SENSOR_BASIC
                    case 0x02: //Specific Device Class: ALARM_FLOOD_DETECTOR
                    case 0x03: //Specific Device Class: ALARM_GAS_DETECTOR
                    case 0x04: //Specific Device Class: ALARM_CARBON_MONOXIDE_DETECTOR
                    case 0x05: //Specific Device Class: ALARM_CARBON_DIOXIDE_DETECTOR
                    case 0x0B: //Specific Device Class: ALARM_AIR_QUALITY
                        support_sensor = 1;
                        break;
                    // 0x06 to 0x0A map to support_smoke_sensor. All other specific values,
                    // including the default, map to support_sensor.
                    case 0x06: //Specific Device Class: ALARM_HEAT_DETECTOR
                    case 0x07:
                    case 0x08:
                    case 0x09:
                    case 0x0A:
                        support_smoke_sensor = 1;
                        break;
                    default:
                        support_sensor = 1;
                        break;
                }
                break;

            case 0xFF: //Generic Device Class: GENERIC_TYPE_NON_INTEROPERABLE
                support_non_interoperable = 1;
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("ClementDebug", "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        // Keeps the latest visibility hint so other code in this class can check whether the
        // fragment is on screen.
        this.isVisibleToUser = isVisibleToUser;
    }

    public void send_air_cmd(int send_type,int instance, int seekValue)
    {
        // send_type picks the action. 111, 222 and 333 each store one command with its instance
        // and value, 999 sends the stored commands, and any other value does nothing.
        int cmd1_type_value = send_type;
        int index_of_cmd = instance;
        int send_value = seekValue;
        // These templates are rebuilt on every call, so each stored command is a fresh array. A
        // later call does not change a command stored earlier, except by replacing it.
        int [] cmd1 = {0,0xca,0,5,0x65,3,0x40,1,1};
        int [] cmd2 = {0,0xca,0,5,0x65,3,0x44,1,2};
        int [] cmd3 = {0,0xca,0,7,0x65,5,0x43,1,2,1,0x15};

        switch(cmd1_type_value){
            case 111:
                // The stored field refers to cmd3 itself, so the writes to index 4 and 10 below
                // also change set_node_data3.
                set_node_data3 = cmd3;
                req_type[0]=1;
                // Index 4 holds the instance and index 10 holds the value. Any value is written as
                // is, with no range check.
                cmd3[4]=index_of_cmd; //instance
                cmd3[10]=send_value;
                Log.e("william", " 111 setValue= "+send_value);
                break;
            case 222:
                set_node_data1 = cmd1;
                req_type[0]=1;
                // Index 4 holds the instance and index 8 holds the value. At 999, index 8 being
                // zero decides whether this command is sent alone.
                cmd1[4]=index_of_cmd; //instance
                cmd1[8]=send_value;
                Log.e("william", " 222 setValue= "+send_value);
                break;
            case 333:
                set_node_data2 = cmd2;
                req_type[0]=1;
                // Index 4 holds the instance and index 8 holds the value, the same layout as the
                // 222 command.
                cmd2[4]=index_of_cmd; //instance
                cmd2[8]=send_value;
                Log.e("william", " 333 setValue= "+send_value);
                break;
            // Builds one packet by concatenating the three stored commands in the order 1, 3, 2,
            // not 1, 2, 3. Each stored array must be set first by its own 222, 111 or 333 call, or
            // the length sum throws a NullPointerException.
            case 999: // Concatenate the stored commands and send them
                int send_data_length = set_node_data1.length + set_node_data2.length + set_node_data3.length;
                send_cmd_data = new int[send_data_length];
                req_type[0]=1;
                // The first set_node_data1.length slots come from the 222 command, the next
                // set_node_data3.length from the 111 command, and the rest from the 333 command.
                // With lengths 9, 11 and 9 this gives 29 values: indexes 0 to 8, then 9 to 19,
                // then 20 to 28.
                for(int i = 0; i < send_data_length; i++){
                    if(i < set_node_data1.length)
                        send_cmd_data[i] = set_node_data1[i];
                    else if( i < set_node_data1.length+set_node_data3.length)
                        send_cmd_data[i] = set_node_data3[i-set_node_data1.length];
                    else
                        send_cmd_data[i] = set_node_data2[i-set_node_data1.length-set_node_data3.length];
                }

                // If the value stored at index 8 of the 222 command is zero, only that command is
                // sent and the concatenated packet is discarded. Example: sending 222 with
                // seekValue 0 and then 999 sends just the nine values of the 222 command.
                if(set_node_data1[8] == 0)
                    send_cmd_data = set_node_data1;

                send_zwave_type = cmd1_type_value;
                // When Admin_data[0] is null or empty, nothing is sent here. The soft keyboard is
                // toggled and dialog 4 is shown instead, and send_zwave_type keeps 999 for later
                // use.
                if(Admin_data[0] == null || Admin_data[0].equals("")) {  //checking Admin

                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                    AlertCustomDialog dialog = onCreateDialog(4);
                    dialog.show();
                } else {
                    // The loading dialog is shown only if it is not already showing, so a repeated
                    // send does not stack a second one.
                    if (!load_dialog.isShowing())
                        load_dialog.show();
                    // The network call runs asynchronously with cd.camId. This assumes cd and
                    // load_dialog were set before a 999 call.
                    new zwave_binery_on_off().execute(cd.camId);
                }
                break;}
    }


    //use for curtains
    public int adjustSeekbarScaleForCurtains(int seekBarValue){
        int scale = 10;
        int result = 0;

        // Zero returns zero directly. Negative input is not special-cased; the cast truncates
        // toward zero, so -7 becomes 0 and -20 becomes -10.
        if(seekBarValue == 0)//fully close
            result = 0;
        else result = ((int)((((float)seekBarValue/scale)+0.5))*10); //round to 10s

        return result;
    }

    @Override
    public void onNetworkUnavailable() {

    }

    /**
     * Always returns false and sends nothing, whatever isSkipDialog is.
     */
    public boolean reSendCmd(boolean isSkipDialog) {
        return false;
    }
}
