package com.cydenex.mCamView2;

import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;
import java.util.Arrays;

public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener{

    int total_count=3;

    ListView list;
    int lastItem,scrollState,visibleItemCount;

    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    CustomProgressDialog custom_dialog;

    public ZwaveAllInfoData z_Data;
    ZwaveAllInfoData zd;

    boolean thread_done;
    boolean button_parse_done;
    boolean do_parse;
    boolean is_button_click;

    public int single_data_node_index;
    public int single_data_capability;
    public int single_data_security;
    public int single_data_reserved;
    public int single_data_basic;
    public int single_data_generic;
    public int single_data_specific;

    public byte[] single_Parameters;
    public int single_Parameters_single;

    public int single_data_node_id;
    public int single_data_num_cmds;
    public int single_data_node_name_have_data;
    public String single_data_node_name;

    public int single_cmd_class;

    public int single_cmdLen;
    public int single_cmd;

    int support_satellite_receiver,support_door_bell,support_display_device, support_door_lock, support_remote_control;
    int support_meter,support_meter_pulse,support_non_interoperable,support_repeater_slave,support_security_panel;
    int support_energy_production;
    int support_sensor,support_smoke_sensor,sensor_binary,routing_sensor_binary;

    int support_central_controller,support_scene_controller,support_installer_tool,support_set_top_box;
    int support_sub_system_controller,support_tv_device,support_gateway_device;

    int support_power_switch_on_off,support_binary_scene_switch,support_power_strip_device,support_siren_device,support_open_close;
    int support_color_tunable_binary,support_motor_control,support_light_dimmer,support_multilevel_scene_switch,support_fan_switch,support_color_tunable_multilevel;
    int support_remote_switch,support_toggle_switch,support_thermostat;

    int support_residential_HRV,support_window_covering,support_zip,support_wall_controller,support_secure_extender;
    int support_general_appliance,support_kitchen_applance,support_laundry_applance;

    int support_notification_type,support_switch_type,support_sensor_type,support_setpoint_thermostat;

    ListAdapter listAdapter = new ListAdapter();
    private Handler handler_button;

    int Parse_zwave_single_data(byte[] pkt)
    {
        int offset;
        int magic = 0;

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }

        magic =  (Utility.toUnsigned(pkt[0])<< 8) + Utility.toUnsigned(pkt[1]);

        if (magic != 0xABCD) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }


        if (254 != Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        int total_packet_len =  (Utility.toUnsigned(pkt[2])<< 8) + Utility.toUnsigned(pkt[3]);

        // walk the TLV elements: type byte, length byte, then the value
        for (int i=6; i< total_packet_len; i += Utility.toUnsigned(pkt[i+1]) + 2) {
            if (i + 1 >= pkt.length) {
                break;
            }

            //zwave type
            if (pkt[i] == (byte) 0xF9) {
                offset = i + 3;
                if (offset >= pkt.length) {
                    break;
                }
                int zwave_type =  (Utility.toUnsigned(pkt[i+2])<< 8) + Utility.toUnsigned(pkt[offset]);
                // single node data
                if (zwave_type == 211)
                {
                    if (offset + 34 >= pkt.length) {
                        break;
                    }
                    if(is_button_click)//button refresh
                    {
                        do_parse=true;
                        button_parse_done =true;
                        is_button_click=false;
                    }
                    zd = new ZwaveAllInfoData();
                    single_data_node_index   =  Utility.toUnsigned(pkt[offset+6]);

                    zd.capability =single_data_capability =Utility.toUnsigned(pkt[offset+7]);
                    zd.security = single_data_security=Utility.toUnsigned(pkt[offset+8]);
                    zd.reserved= single_data_reserved=Utility.toUnsigned(pkt[offset+9]);
                    zd.basic = single_data_basic=Utility.toUnsigned(pkt[offset+10]);
                    zd.generic= single_data_generic=Utility.toUnsigned(pkt[offset+11]);
                    zd.specific = single_data_specific=Utility.toUnsigned(pkt[offset+12]);
                    zd.node_id = single_data_node_id=Utility.toUnsigned(pkt[offset+13]);
                    single_data_node_name_have_data=Utility.toUnsigned(pkt[offset+14]);
                    zd.node_name = single_data_node_name=new String(Arrays.copyOfRange(pkt, offset+14, offset+34));
                    zd.num_cmds = single_data_num_cmds=Utility.toUnsigned(pkt[offset+34]);

                    parseGenericType(single_data_generic, single_data_specific);
                    zd.support_notification_type = support_notification_type;
                    zd.support_switch_type = support_switch_type;
                    zd.support_sensor_type = support_sensor_type;

                    if(single_data_num_cmds>0)
                    {
                        zd.support_other_type = -1;
                        for(int ix=0;ix<single_data_num_cmds;ix++)
                        {
                            if (offset + 38 >= pkt.length) {
                                break;
                            }

                            single_cmdLen = Utility.toUnsigned(pkt[offset+35]);
                            single_cmd_class = Utility.toUnsigned(pkt[offset+36]);
                            single_cmd= Utility.toUnsigned(pkt[offset+37]);
                            single_Parameters_single = Utility.toUnsigned(pkt[offset+38]);
                            single_Parameters =Arrays.copyOfRange(pkt, offset+38, offset+63);

                            if(single_cmd_class ==114)
                            {
                                if(	1 == single_Parameters[0]&&
                                        60 == single_Parameters[1]&&
                                        single_Parameters[2] == 0&&
                                        1 ==single_Parameters[3]&&
                                        single_Parameters[4] == 0&&
                                        (3 == single_Parameters[5] || 18 == single_Parameters[5]) )
                                {
                                    z_Data.support_other_type = 1;
                                }
                            }
                            zd.create_CmdStatus_obj(single_cmdLen,single_cmd_class,single_cmd,single_Parameters,
                                    zd.generic,zd.specific,zd.support_notification_type,routing_sensor_binary);
                            offset += 28;
                        }
                    }
                }
            }
            else if (pkt[i] == 102) {
                if (i + 3 >= pkt.length) {
                    break;
                }
                int next_value_len =  (Utility.toUnsigned(pkt[i+2])<< 8) + Utility.toUnsigned(pkt[i+3]);
                Log.i("mCamView-ZwaveEventList", "next_value_len" + next_value_len);
            }
        }//end for


        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return 0;
    }

    void parseGenericType(int generic, int specific)
    {
        support_satellite_receiver=-1;
        support_door_bell=-1;
        support_display_device=-1;
        support_door_lock=-1;
        support_remote_control=-1;
        support_meter=-1;
        support_meter_pulse=-1;
        support_non_interoperable=-1;
        support_repeater_slave=-1;
        support_security_panel=-1;
        support_energy_production=-1;
        support_sensor=-1;
        support_smoke_sensor=-1;
        sensor_binary=-1;
        routing_sensor_binary=-1;

        support_central_controller=-1;
        support_scene_controller=-1;
        support_installer_tool=-1;
        support_set_top_box=-1;
        support_sub_system_controller=-1;
        support_tv_device=-1;
        support_gateway_device=-1;

        support_power_switch_on_off=-1;
        support_binary_scene_switch=-1;
        support_power_strip_device =-1;
        support_siren_device=-1;
        support_open_close=-1;
        support_color_tunable_binary=-1;
        support_motor_control=-1;
        support_light_dimmer=-1;
        support_multilevel_scene_switch=-1;
        support_fan_switch=-1;
        support_color_tunable_multilevel=-1;
        support_remote_switch=-1;
        support_toggle_switch=-1;
        support_thermostat=-1;

        support_residential_HRV=-1;
        support_window_covering=-1;
        support_zip=-1;
        support_wall_controller=-1;
        support_secure_extender=-1;

        support_general_appliance=-1;
        support_kitchen_applance=-1;
        support_laundry_applance=-1;

        support_notification_type=-1;
        support_switch_type=-1;
        support_sensor_type=-1;
        support_setpoint_thermostat=-1;

        switch (generic) {
            case 1:
                switch (specific) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x06:
                    default:
                        support_remote_control = 1;
                        break;
                }
                break;
            case 2:
                switch (specific) {
                    case 0x01:
                        support_central_controller =1;
                        break;

                    case 0x02:
                        support_scene_controller =1;
                        break;

                    case 0x03:
                        support_installer_tool =1;
                        break;

                    case 0x04:
                        support_set_top_box =1;
                        break;

                    case 0x05:
                        support_sub_system_controller =1;
                        break;

                    case 0x06:
                        support_tv_device =1;
                        break;
                    case 0x07:
                        support_gateway_device =1;
                        break;

                    default:
                        support_central_controller =1;
                        break;
                }
                break;
            case 3:
                switch (specific) {
                    case 0x04:
                    case 0x11:
                    default:
                        support_satellite_receiver = 1;
                        break;

                    case 0x12:
                        support_door_bell = 1;
                        break;
                }
                break;
            case 4:
                switch (specific) {
                    case 0x01:
                    default:
                        support_display_device = 1;
                        break;
                }
                break;
            case 5:
                switch (specific) {
                    case 0x00:
                    case 0x06:
                    default:
                        support_secure_extender = 1;
                        break;
                }
                break;
            case 6:
                switch (specific) {
                    case 0x01:
                        support_general_appliance = 1;
                        break;
                    case 0x02:
                        support_kitchen_applance = 1;
                        break;
                    case 0x03:
                        support_laundry_applance = 1;
                        break;
                    default:
                        break;
                }
                break;
            case 7:
                support_sensor_type = 1;
                support_notification_type = 1;
                break;

            case 8:

                switch (specific) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x05:
                    case 0x06:
                    default:
                        support_thermostat = 1;
                        break;
                    case 0x04:
                        support_setpoint_thermostat = 1;
                        break;


                }

                break;
            case 9:
                support_window_covering = 1;
                break;
            case 0x0f:
                switch (specific) {
                    case 0x01:
                    default:
                        support_repeater_slave = 1;
                        break;
                }
                break;
            case 0x10:
                support_switch_type = 1;
                switch (specific) {
                    case 0x01:
                    default:
                        support_power_switch_on_off = 1;
                        break;
                    case 0x02:
                        support_color_tunable_binary= 1;
                        break;
                    case 0x03:
                        support_binary_scene_switch= 1;
                        break;
                    case 0x04:
                        support_power_strip_device= 1;
                        break;
                    case 0x05:
                        support_siren_device= 1;
                        break;
                    case 0x06:
                        support_open_close= 1;
                        break;


                }
                break;
            case 0x11:
                support_switch_type = 1;
                switch (specific) {
                    case 0x01:
                        support_light_dimmer= 1;
                        break;
                    case 0x02:
                        support_color_tunable_multilevel= 1;
                        break;
                    case 0x03:
                    case 0x05:
                    case 0x06:
                    case 0x07:
                    default:
                        support_motor_control= 1;
                        break;
                    case 0x04:
                        support_multilevel_scene_switch= 1;
                        break;
                    case 0x08:
                        support_fan_switch= 1;
                        break;

                }
                break;
            case 0x12:
                support_switch_type = 1;
                switch (specific) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    default:
                        support_remote_switch= 1;
                        break;
                }
                break;
            case 0x13:
                support_switch_type =1;
                switch (specific) {
                    case 0x01:
                    case 0x02:
                    default:
                        support_toggle_switch= 1;
                        break;
                }
                break;
            case 0xff:
                support_non_interoperable = 1;
                break;
            case 0x15:
                support_zip = 1;
                break;
            case 0x16:
                support_residential_HRV = 1;
                break;
            case 0x17:
                support_security_panel = 1;
                break;
            case 0x18:
                support_wall_controller = 1;
                break;

            case 0xa1:
                support_sensor_type = 1;
                switch (specific) {
                    case 0x01:
                    case 0x02:
                    case 0x0b:
                    case 0x03:
                    case 0x05:
                    default:
                        support_sensor = 1;
                        break;

                    case 0x06:
                    case 0x07:
                    case 0x08:
                    case 0x09:
                    case 0x0a:
                        support_smoke_sensor = 1;
                        break;



                }
                break;
            case 0x20:
                support_sensor_type = 1;
                switch (specific) {
                    case 0x01:
                        routing_sensor_binary= 1;
                        break;
                    case 0x20:
                        sensor_binary= 1;
                        break;
                    default:
                        sensor_binary= 1;
                        break;
                }
                break;
            case 0x21:
                support_sensor_type = 1;
                support_sensor = 1;
                break;
            case 0x30:
                support_meter_pulse = 1;
                break;
            case 0x31:
                switch (specific) {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                        support_meter = 1;
                        break;
                    default:
                        support_meter = 1;
                        break;
                }
                break;
            case 0x40:
                support_door_lock = 1;
                switch(specific)
                {
                    case 0x01:
                    case 0x02:
                    case 0x03:
                    case 0x04:
                    case 0x05:
                    case 0x06:
                    case 0x07:
                    case 0x08:
                    case 0x09:
                    case 0x0a:
                    default:
                        support_door_lock = 1;
                        break;
                }
                break;
            case 0x50:
                support_energy_production = 1;
                break;
            default:
                break;
        }

    }

    private void stopAnimationAfterDeviceControl() {

        try {
            if (custom_dialog!= null && custom_dialog.isShowing())
                custom_dialog.dismiss();
        }catch(NullPointerException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        }catch (IllegalArgumentException e){
            Log.i("mCamView-ZwaveEventList", e.toString());
        }catch(WindowManager.BadTokenException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        }

        handler_button.sendEmptyMessage(1);
        thread_done=true;
        listAdapter.count = cmd_Status_list.size();

    }


    private int parseConfigrationReply(byte[] pkt){
        int offset;
        int magic = 0;

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }

        magic =  (Utility.toUnsigned(pkt[0])<< 8) + Utility.toUnsigned(pkt[1]);

        if (magic != 0xABCD) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }


        if (254 !=  Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        // loop for all TLV elements

        int total_packet_len =  (Utility.toUnsigned(pkt[2])<< 8) + Utility.toUnsigned(pkt[3]);

        int next_value_len = 0;
        byte responseCode = 0x01, failedReason = 0;
        boolean isMatchedReplyFormat = false;
        for (int i=6; i< total_packet_len; i += Utility.toUnsigned(pkt[i+1]) + 2) {
            if (i + 1 >= pkt.length) {
                break;
            }
            byte msg_type = pkt[i];

            switch (msg_type) {

                case 10: {
                    if (i + 2 >= pkt.length) {
                        break;
                    }
                    failedReason = pkt[i + 2];
                    break;
                }
                case (byte) 0xF9: {
                    offset = i + 3;
                    if (offset >= pkt.length) {
                        break;
                    }
                    int zwave_type = (Utility.toUnsigned(pkt[i + 2])<< 8) + Utility.toUnsigned(pkt[offset]);
                    Log.e("zwaveTrace","zwave_type = " + zwave_type);

                    // single node data
                    if (zwave_type == 211 && offset + 34 < pkt.length) {
                        int this_node_num_cmds = Utility.toUnsigned(pkt[offset+34]);
                        if(this_node_num_cmds>0)
                        {
                            for (int j = 0; j < this_node_num_cmds; j++) {
                                if (offset + 38 >= pkt.length) {
                                    break;
                                }
                                int this_cmdLen = Utility.toUnsigned(pkt[offset + 35]);
                                int this_cmd_class = Utility.toUnsigned(pkt[offset + 36]);
                                int this_cmd = Utility.toUnsigned(pkt[offset + 37]);
                                int this_Parameters_single = Utility.toUnsigned(pkt[offset + 38]);
                                byte[] this_Parameters = Arrays.copyOfRange(pkt, offset + 38, offset + 63);

                                // configuration report
                                if (this_cmd_class == 0x70 && this_cmd == 0x06) {
                                    int parametersNum = Utility.toUnsigned(this_Parameters[0]);
                                    int parametersSize = Utility.toUnsigned(this_Parameters[1]);
                                    byte[] parametersValue = Arrays.copyOfRange(this_Parameters, 2, 2 + parametersSize);
                                    Log.i("ZwaveDebug","parseReply: parametersNum = " + parametersNum);
                                    Log.i("ZwaveDebug","parseReply: parametersSize = " + parametersSize);
                                    Log.i("ZwaveDebug","parseReply: parametersValue = " + parametersValue);
                                    isMatchedReplyFormat = true;
                                }
                                offset += 28;

                            }

                            if (!isMatchedReplyFormat) {
                                failedReason = 0x09;
                            }
                        }
                    }
                    break;
                }
                case 9:
                    if (i + 2 >= pkt.length) {
                        break;
                    }
                    responseCode = pkt[i + 2];
                    break;
                case 102:
                    if (i + 3 >= pkt.length) {
                        break;
                    }
                    next_value_len =  (Utility.toUnsigned(pkt[i+2])<< 8) + Utility.toUnsigned(pkt[i+3]);
                    break;
                default:
                    break;
            }

        }

        if (next_value_len != 0) {
            responseCode = (byte) 0x00;
            failedReason = 0x00;
        }
        Log.d("mCamView-ZwaveEventList", "Parse done!");

        if (responseCode == 0x00 && failedReason == 0x00) {
            Log.i("mCamView-ZwaveEventList",String.format("Play success! modelID = %d", (byte)0x00));
            return 0;
        }else{
            Log.e("mCamView-ZwaveEventList", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }

    }

    //////////listView
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        lastItem = firstVisibleItem+visibleItemCount-1;
        if ((listAdapter.count>=total_count)) {
            list.removeFooterView(view);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;

    }
}
