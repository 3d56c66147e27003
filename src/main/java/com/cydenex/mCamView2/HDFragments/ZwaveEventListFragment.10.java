package com.cydenex.mCamView2.HDFragments;

import android.os.Handler;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.UpdateListener {

    public ZwaveAllInfoData z_Data;
    CameraData cd;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    ListView list;
    Long systime;
    String[] Admin_data = new String[2];
    boolean is_reSend_cmd;
    int resend_cmd_data_position;
    int[] send_cmd_data;
    int send_zwave_type;
    int failed_original_data_value;
    int[] set_node_data;
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;
    int[] req_type = {0, 0, 0, 0, 0};
    int[] req_set_type = {1, 0, 0, 0, 0};
    int[] req_get_type = {0, 0, 0, 0, 0};
    Boolean get_all_node_status;
    ImageView currentProgressBtn;
    int muti_switch_value;
    private int airLearnValueTemp;
    private int settingChannelValue;
    private Handler airControlProcessHandler;
    private int[] airStatusRequestData;
    private int[] fanPowerRequestData;
    private int[] temperatureRequestData;

    public void send_zwave_cmd(int type, int node_id, int setValue, int extra, int extra2, int extra3) {
        /*
         * type 2 => group, type 19 => get status, type 4 => set switch level,
         * type 5 => reset, type 6 => pairing, type 11 => on, type 12 => off,
         * type 14 => thermostat mode, type 15 => set all value
         */
        int[] cmd_zwave_node_rest = {0, 0xCF, 0x00, 0x04, 0x00, 0x00, 0x00,
                0x00};
        int[] cmd_zwave_node_pair = {0, 0xD3, 0x00, 0x04, 0x00, 0x00, 0x00,
                0x01};
        int[] cmd_zwave_node_code_for_switch_on = {0, 0xCA, 0x00, 0x05, 0x06, 0x03,
                0x26, 0x01, 0x63};
        int[] cmd_zwave_node_code_for_switch = {0, 0xCA, 0x00, 0x05, 0x06, 0x03,
                0x26, 0x01, 0x00};
        int[] cmd_zwave_set_multi_on_off = {0, 0xCA, 0x00, 0x0F, 0x0E, 0x0D,
                0x33, 0x05, 0x0A, 0x02, 0x35, 0x03, 0x0F, 0x04, 0x35, 0x00,
                0x00, 0x01, 0x01};
        int[] cmd_zwave_set_node_setpoint = {0, 0xCA, 0x00, 0x0A, 0x06, 0x08,
                0x71, 0x05, 0x00, 0x00, 0x00, 0x00, 0x01, 0x02};
        int[] cmd_zwave_set_node_setpoint_value = {0, 0xD6, 0x00, 0x05, 0x00,
                0x00, 0x00, 0x01, 0x32};
        int[] cmd_zwave_get_status = {0, 218, 0, 4, 0, 0, 0, 0};
        switch (type) {
            case 2:// group
                // req_type is aliased to req_set_type here, not copied. Later writes to
                // req_type[0] in any method therefore change req_set_type too. The same applies to
                // req_get_type in case 19.
                req_type = req_set_type;
                break;
            case 19:// get status
                set_node_data = cmd_zwave_get_status;
                req_type = req_get_type;
                break;
            case 4:// Set switch level
                setFadeOutAnim(currentProgressBtn);
                set_node_data = cmd_zwave_set_multi_on_off;
                // Case 4 does not reset req_type. After case 2 or case 19 it writes through into
                // the shared array.
                req_type[0] = 1;
                cmd_zwave_set_multi_on_off[4] = node_id;
                cmd_zwave_set_multi_on_off[6] = setValue;
                cmd_zwave_set_multi_on_off[10] = extra;
                cmd_zwave_set_multi_on_off[12] = extra2;
                cmd_zwave_set_multi_on_off[14] = extra3;
                break;
            case 5:// reset
                set_node_data = cmd_zwave_node_rest;
                req_type[0] = 0;
                break;
            case 6:// paring mode
                set_node_data = cmd_zwave_node_pair;
                cmd_zwave_node_pair[7] = node_id;
                req_type[0] = 0;
                break;
            case 11:// node on
                Log.e("harper", "Device set ON");
                set_node_data = cmd_zwave_node_code_for_switch_on;
                req_type[0] = 1;
                cmd_zwave_node_code_for_switch_on[4] = node_id;
                cmd_zwave_node_code_for_switch_on[6] = setValue;
                // Set values 98 and 102 force the level byte to 0xff, and the button fades in
                // instead of out.
                if ((98 == setValue) || (102 == setValue)) {
                    setFadeInAnim(currentProgressBtn);
                    set_node_data[8] = 0xff;
                } else if (37 == setValue) {
                    setFadeOutAnim(currentProgressBtn);
                    set_node_data[8] = 0xff;
                    // This records the previous on/off state at resend_cmd_data_position. That
                    // index must be valid in cmd_Status_list, or get() throws.
                    failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;

                } else if (38 == setValue) {
                    setFadeOutAnim(currentProgressBtn);
                    // For value 38 the level byte comes from muti_switch_value, which must be set
                    // before this call.
                    set_node_data[8] = muti_switch_value;
                    failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                    Log.i("mCamView-ZwaveEventList", String.format("ellis 0x%x", set_node_data[8]));
                }
                break;
            case 12:// node off
                Log.e("harper", "Device set OFF");
                set_node_data = cmd_zwave_node_code_for_switch;
                req_type[0] = 1;
                cmd_zwave_node_code_for_switch[4] = node_id;
                cmd_zwave_node_code_for_switch[6] = setValue;
                if (98 == setValue) {
                    setFadeOutAnim(currentProgressBtn);
                } else {
                    setFadeInAnim(currentProgressBtn);
                }
                // This reads cmd_Status_list at resend_cmd_data_position unconditionally, so the
                // list and the index must be valid for every off command.
                failed_original_data_value = cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status;
                break;
            case 14:// THERMOSTAT_MODE Rules
                setFadeOutAnim(currentProgressBtn);
                set_node_data = cmd_zwave_set_node_setpoint;
                req_type[0] = 1;
                cmd_zwave_set_node_setpoint[4] = node_id;
                // The extra value picks a pair of mode bytes from a fixed table. Values outside 0
                // to 6 leave the template's bytes 1 and 2 unchanged.
                switch (extra) {
                    case 0:
                        cmd_zwave_set_node_setpoint[12] = 0;
                        cmd_zwave_set_node_setpoint[13] = 0;
                        break;
                    case 1:
                        cmd_zwave_set_node_setpoint[12] = 1;
                        cmd_zwave_set_node_setpoint[13] = 1;
                        break;
                    case 2:
                        cmd_zwave_set_node_setpoint[12] = 6;
                        cmd_zwave_set_node_setpoint[13] = 22;
                        break;
                    case 3:
                        cmd_zwave_set_node_setpoint[12] = 7;
                        cmd_zwave_set_node_setpoint[13] = 1;
                        break;

                    case 4:
                        cmd_zwave_set_node_setpoint[12] = 0x0A;
                        cmd_zwave_set_node_setpoint[13] = 1;
                        break;
                    case 5:
                        cmd_zwave_set_node_setpoint[12] = 0x0A;
                        cmd_zwave_set_node_setpoint[13] = 2;
                        break;
                    case 6:
                        cmd_zwave_set_node_setpoint[12] = 0x0A;
                        cmd_zwave_set_node_setpoint[13] = 3;
                        break;

                    default:
                        break;
                }
                break;
            case 15:// set all value
                set_node_data = cmd_zwave_set_node_setpoint_value;
                cmd_zwave_set_node_setpoint_value[7] = setValue;
                cmd_zwave_set_node_setpoint_value[8] = node_id;

                req_type = req_set_type;
                get_all_node_status = true;
                break;
            default:
                break;
        }
        // This overload never assigns send_cmd_data, so the sender may see a value left from an
        // earlier call. Types 2, 5, 6 and unknown types also leave set_node_data from the previous
        // command.
        send_zwave_type = type;

        // The command is sent only when the first admin credential is present. Otherwise the
        // keyboard is forced open and dialog 9 is shown to prompt for it, and is_reSend_cmd marks
        // the command for sending after input.
        if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
            new zwave_binery_on_off().execute(cd.camId);
        } else {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

            is_reSend_cmd = true;
            // Resetting systime to 0 lets the resend start without waiting.
            systime = 0L;
            dismissLoadingDialog();
            createDialog(9).show();
        }
    }

    /**
     * This builds one of two thermostat frames, patches the node id and temperature bytes, and
     * sends it.
     */
    public void send_zwave_cmd(int type, int node_id, int extra, int extra2, int extra3) {
        /*
         * type 995 => set thermostat setpoint
         * type 996 => thermostat mode off, or setpoint followed by mode
         */
        int[] cmd_zwave_set_node_setpoint = {0, 0xCA, 0x00, 0x08, 0xE2, 0x06,
                0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8};
        int[] cmd_zwave_get_status = {0, 202, 0, 5, 0x65, 3, 0x40, 1,
                0x00};
        int[] cmd_zwave_get_update = {0, 202, 0, 8, 0xe2, 6, 0x43, 1, 1,
                0x2a, 2, 0xa8, 0, 202, 0, 5, 0x65, 3, 0x40, 1, 1};
        // The progress animation fades out for every type, including unknown ones.
        setFadeOutAnim(currentProgressBtn);
        switch (type) {
            case 995:
                set_node_data = cmd_zwave_set_node_setpoint;
                req_type[0] = 1;
                cmd_zwave_set_node_setpoint[4] = node_id;
                int dec_temperature;
                int units_temperature;

                // the temperature is sent as tenths of a degree, split into a high and a low byte
                if (extra2 == 0) {
                    // The byte is rewritten to 0x22 only for Celsius. Otherwise the template value
                    // 0x2A stays in place.
                    cmd_zwave_set_node_setpoint[9] = 0x22;
                    // From 26 C up, tenths reach 260 or more, which takes three hex digits. Below
                    // 26, 25 C gives 250 = 0xFA, which is two digits, so the high byte stays 0.
                    // Readings under 1.6 C give one digit and make substring(0, 2) throw.
                    if (extra3 >= 26) {
                        int test = (extra3) * 10;
                        String tmp = Integer.toHexString(test);
                        dec_temperature = Integer.parseInt(tmp.substring(0, 1), 16);
                        units_temperature = Integer.parseInt(tmp.substring(1, 3), 16);
                    } else {
                        String tmp = Integer.toHexString((extra3) * 10);
                        dec_temperature = 0;
                        units_temperature = Integer.parseInt(tmp.substring(0, 2), 16);
                    }
                } else {
                    // For the Fahrenheit path the Celsius input is converted and rounded to a
                    // whole degree before scaling. 22 C gives 71.6, rounded to 72, times 10 is 720
                    // = 0x2D0, so the high byte is 0x2 and the low byte is 0xD0.
                    double f = ((extra3 * 1.8) + 32);
                    int test = ((int) Math.round(f)) * 10; // round

                    String tmp = Integer.toHexString(test);
                    dec_temperature = Integer.parseInt(tmp.substring(0, 1), 16);
                    units_temperature = Integer.parseInt(tmp.substring(1, 3), 16);
                }

                cmd_zwave_set_node_setpoint[10] = dec_temperature;
                cmd_zwave_set_node_setpoint[11] = units_temperature;
                break;
            case 996:
                if (extra == 0) {// turn off
                    set_node_data = cmd_zwave_get_status;
                    req_type[0] = 1;
                    cmd_zwave_get_status[4] = node_id;
                } else {
                    // This sends two frames back to back: the setpoint frame, then the mode frame
                    // starting at index 12. The node id is patched in both, at index 4 and at
                    // index 16.
                    set_node_data = cmd_zwave_get_update;
                    req_type[0] = 1;
                    cmd_zwave_get_update[4] = node_id;

                    if (extra2 == 0) {
                        cmd_zwave_get_update[9] = 0x22;
                        // This is the same three-digit versus two-digit hex split as the setpoint
                        // case above. It has the same limit: values under 1.6 C leave fewer than
                        // two hex digits, and substring throws.
                        if (extra3 >= 26) {
                            String test = Integer.toHexString((extra3) * 10);
                            dec_temperature = Integer.parseInt(test.substring(0, 1), 16);
                            units_temperature = Integer.parseInt(test.substring(1, 3), 16);
                        } else {
                            String test = Integer.toHexString((extra3) * 10);
                            dec_temperature = 0;
                            units_temperature = Integer.parseInt(test.substring(0, 2), 16);
                        }
                    } else {
                        // This is the Fahrenheit conversion from the setpoint case, rounded to
                        // whole degrees before it is scaled by ten.
                        double f = ((extra3 * 1.8) + 32);
                        int test = ((int) Math.round(f)) * 10; // round

                        String tmp = Integer.toHexString(test);
                        dec_temperature = Integer.parseInt(tmp.substring(0, 1), 16);
                        units_temperature = Integer.parseInt(tmp.substring(1, 3), 16);
                    }
                    cmd_zwave_get_update[10] = dec_temperature;
                    cmd_zwave_get_update[11] = units_temperature;
                    cmd_zwave_get_update[16] = node_id;
                    // The last byte of the second frame carries the mode value. Here it is always
                    // nonzero, because extra == 0 takes the other branch.
                    cmd_zwave_get_update[20] = extra;
                }
                break;

            default:
                break;
        }
        // This overload, unlike the first, copies the built frame into send_cmd_data before
        // sending.
        send_cmd_data = set_node_data;
        send_zwave_type = type;

        if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
            new zwave_binery_on_off().execute(cd.camId);
        } else {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

            is_reSend_cmd = true;
            systime = 0L;
            createDialog(9).show();
        }
    }

    /**
     * This builds the air-conditioner frame for the given type, stores it in set_node_data and
     * send_cmd_data, and sends it or prompts for the admin credential.
     */
    public void send_air_cmd(int type, int node_id, int extra, int extra2) {
        // Builds the air-conditioner command for the given type and sends it

        Log.i("RowanTest", "send_air_cmd: " + "cmd = " + type + ", node id = " + node_id + ", value = " + extra);
        int[] cmd_zwave_air_con = {0, 0xca, 0x00, 0x07, 0x65, 0x05, 0x70,
                0x04, 0x1B, 0x01, 0x01};

        int[] cmd_zwave_air_mode_100 = {0, 0xca, 0x00, 0x08, 0x65, 0x06, 0x70,
                0x04, 0x1B, 0x02, 0x01, 0x8B};
        int[] cmd_zwave_air_mode_new = {0, 0xca, 0x00, 0x08, 0x65, 0x06, 0x70,
                0x04, 0x1B, 0x02, 0x00, 0x00};

        int[] cmd_zwave_air_temp_100 = {0, 0xca, 0x00, 0x07, 0x65, 0x05, 0x70,
                0x04, 0x19, 0x01, 0x00};
        int[] cmd_zwave_air_temp_new = {0, 0xca, 0x00, 0x08, 0x65, 0x06, 0x70,
                0x04, 0x19, 0x02, 0x00, 0x00};

        int[] cmd_zwave_air_power_off = {0, 0xca, 0x00, 0x05, 0x65, 0x03, 0x70,
                0x05, 0x1b};
        int[] cmd_zwave_air_get_19 = {0, 0xca, 0x00, 0x05, 0x65, 0x03, 0x70,
                0x05, 0x19};
        int[] cmd_zwave_air_power_on = {0, 0xca, 0x00, 0x05, 0x65, 0x03, 0x70,
                0x05, 0x1a};

        int[] cmd_zwave_air_power = {0, 0xD3, 0x00, 0x04, 0x00, 0x00, 0x00,
                0x01};

        // Index 4 holds a placeholder that is always overwritten with node_id in case 2000 before
        // sending.
        int[] cmd_zwave_zxt120_key = {0, 0xca, 0x00, 0x0E, 9999, 0x0C, 0x60, 0x0D, 0x00, 0x01, 0x70, 0x07, 0x00, 0x00, 0x02, 0x01, 0x01, 0x27};

        switch (type) {
            case 777: // mode
                set_node_data = cmd_zwave_air_mode_100;
                req_type[0] = 1;
                cmd_zwave_air_mode_100[4] = node_id;
                cmd_zwave_air_mode_100[10] = extra;
                cmd_zwave_air_mode_100[11] = extra2;
                break;
            case 888: // temperature
                // Temperature uses the same mode_100 frame as mode, with extra and extra2 written
                // at index 10 and index 11.
                set_node_data = cmd_zwave_air_mode_100;
                req_type[0] = 1;
                cmd_zwave_air_mode_100[4] = node_id;
                cmd_zwave_air_mode_100[10] = extra;
                cmd_zwave_air_mode_100[11] = extra2;
                break;
            case 2000:
                set_node_data = cmd_zwave_zxt120_key;
                req_type[0] = 1;
                cmd_zwave_zxt120_key[4] = node_id;
                cmd_zwave_zxt120_key[9] = extra;
                // extra2 selects the last byte: 0 gives 36, and any other value gives 39.
                if (extra2 == 0) {
                    cmd_zwave_zxt120_key[17] = 36;
                } else {
                    cmd_zwave_zxt120_key[17] = 39;
                }
                break;
            case 3000:
                Log.e("quinn", "send_air_cmd: get 0x19");
                // The learn value is kept in airLearnValueTemp for use after the 0x19 reply
                // arrives.
                airLearnValueTemp = extra;
                set_node_data = cmd_zwave_air_get_19;
                req_type[0] = 1;
                cmd_zwave_air_get_19[4] = node_id;
                break;
            case 4000:
                set_node_data = cmd_zwave_air_power_off;
                req_type[0] = 1;
                cmd_zwave_air_power_off[4] = node_id;
                break;
            case 5000:
                set_node_data = cmd_zwave_air_power;
                req_type[0] = 0;
                cmd_zwave_air_power[7] = node_id;
                break;
            case 6000:
                set_node_data = cmd_zwave_air_mode_new;
                req_type[0] = 1;
                cmd_zwave_air_mode_new[4] = node_id;
                break;
            case 11001:
                // The factory result is discarded. The frame actually sent is built inline from
                // z_Data.node_id and settingChannelValue, and the node_id argument is ignored.
                ZwaveRequestDataFactory.createGetConfioZmoteKeyLearnResult(z_Data.node_id, settingChannelValue);
                set_node_data = new int[]{0, 0xca, 0x00, 0x09, z_Data.node_id, 0x07, 0x60, 0x0D, 0x00,
                        settingChannelValue, 0x70, 0x05, 0x1a};
                req_type[0] = 1;
                break;
            case 999:
                set_node_data = cmd_zwave_air_con;
                req_type[0] = 1;
                cmd_zwave_air_con[4] = node_id;
                cmd_zwave_air_con[10] = 0;
                break;
            case 1000:
                // ZXT600 units take the two-byte temperature frame with the value in the last
                // byte. Other units take the one-byte frame with the value at index 10.
                if (DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                    Log.i("quinn", "send_air_cmd: send 1000 zxt600 = " + extra);
                    set_node_data = cmd_zwave_air_temp_new;
                    req_type[0] = 1;
                    cmd_zwave_air_temp_new[4] = node_id;
                    cmd_zwave_air_temp_new[11] = extra;
                    break;
                }
                Log.i("quinn", "send_air_cmd: send 1000 zxt120 = " + extra);
                set_node_data = cmd_zwave_air_temp_100;
                req_type[0] = 1;
                cmd_zwave_air_temp_100[4] = node_id;
                cmd_zwave_air_temp_100[10] = extra;
                break;
            case 1001:
                set_node_data = cmd_zwave_air_power_on;
                req_type[0] = 1;
                cmd_zwave_air_power_on[4] = node_id;
                break;
            // Types 1002 and 1003, like 5000, send the 0xD3 frame with the node id at index 7 and
            // req_type[0] set to 0.
            case 1002:
            case 1003:
                set_node_data = cmd_zwave_air_power;
                req_type[0] = 0;
                cmd_zwave_air_power[7] = node_id;
                break;
            default:
                break;
        }

        send_cmd_data = set_node_data;

        send_zwave_type = type;

        if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
            new zwave_binery_on_off().execute(cd.camId);
        } else {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

            is_reSend_cmd = true;
            systime = 0L;
            createDialog(9).show();
        }
    }

    /**
     * This has three modes: direct send for types 123 and 321, staging for types 111, 222 and 333,
     * and a combined send for type 999. The staged parts are kept in fields between calls.
     */
    public void send_air_cmd(int type, int node_id, int value) {
        /*
         * type 123, 321 => send directly
         * type 111, 222, 333 => store a part of the command
         * type 999 => send the stored parts together
         */

        int[] cmd_zwave_air_con = new int[]{0, 0xca, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01};
        int[] cmd_zwave_air_fan = new int[]{0, 0xca, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x01, 0x01, 0x15};
        int[] cmd_zwave_air_temp = {0, 0xca, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02};

        switch (type) {
            case 123:
                set_node_data = cmd_zwave_air_con;
                req_type[0] = 1;
                cmd_zwave_air_con[4] = node_id;
                cmd_zwave_air_con[8] = value;
                Log.e("quinn", " 123 setValue= " + value);

                send_zwave_type = type;

                if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
                    new zwave_binery_on_off().execute(cd.camId);
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

                    is_reSend_cmd = true;
                    systime = 0L;
                    createDialog(9).show();
                }
                break;
            case 321:
                set_node_data = cmd_zwave_air_con;
                req_type[0] = 1;
                cmd_zwave_air_con[4] = node_id;
                cmd_zwave_air_con[8] = value;
                Log.e("quinn", " 321 setValue= " + value);

                send_zwave_type = type;

                if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
                    new zwave_binery_on_off().execute(cd.camId);
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

                    is_reSend_cmd = true;
                    systime = 0L;
                    createDialog(9).show();
                }
                break;
            // Staging only stores the frame. Nothing is sent until type 999 is called.
            case 111:
                set_node_data3 = cmd_zwave_air_fan;
                req_type[0] = 1;
                cmd_zwave_air_fan[4] = node_id;
                cmd_zwave_air_fan[10] = value;
                Log.e("quinn", " 111 setValue= " + value);
                break;
            case 222: // air mode
                set_node_data1 = cmd_zwave_air_con;
                req_type[0] = 1;
                cmd_zwave_air_con[4] = node_id;
                cmd_zwave_air_con[8] = value;
                Log.e("quinn", " 222 setValue= " + value);
                break;
            case 333:
                set_node_data2 = cmd_zwave_air_temp;
                req_type[0] = 1;
                cmd_zwave_air_temp[4] = node_id;
                cmd_zwave_air_temp[8] = value;
                Log.e("quinn", " 333 setValue= " + value);
                break;
            case 999:
                // Type 999 only concatenates what types 222, 333 and 111 stored earlier. If any of
                // set_node_data1, set_node_data2 or set_node_data3 was never set, this throws
                // NullPointerException. Stale parts from an earlier call are reused as they are.
                int totalLength = set_node_data1.length + set_node_data2.length + set_node_data3.length;

                set_node_data = new int[totalLength];
                req_type[0] = 1;
                // The output order is set_node_data1, then set_node_data2, then set_node_data3.
                // That is the mode frame, then the temperature frame, then the fan frame.
                for (int i = 0; i < totalLength; i++) {
                    if (i < set_node_data1.length) {
                        set_node_data[i] = set_node_data1[i];
                    } else if (i < set_node_data1.length + set_node_data2.length) {
                        set_node_data[i] = set_node_data2[i - set_node_data1.length];
                    } else {
                        set_node_data[i] = set_node_data3[i - set_node_data1.length - set_node_data2.length];
                    }
                }

                // When the stored mode value is 0, only the mode frame is sent. The combined
                // buffer built above is discarded.
                if (set_node_data1[8] == 0) {// turn off
                    set_node_data = set_node_data1;
                }

                send_zwave_type = type;

                if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
                    // For ZXT600 units that are not being turned off, the parts go to the handler
                    // with message 3 instead of being sent in one request. Note that the
                    // temperature slot is given set_node_data3 (the fan frame) and the fan slot is
                    // given set_node_data2.
                    if ((DeviceUtil.isZXT600(z_Data.manufacturerId)) && (set_node_data1[8] != 0)) {
                        airStatusRequestData = set_node_data1;
                        temperatureRequestData = set_node_data3;
                        fanPowerRequestData = set_node_data2;
                        airControlProcessHandler.sendEmptyMessage(3);
                    } else {
                        new zwave_binery_on_off().execute(cd.camId);
                    }
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

                    is_reSend_cmd = true;
                    systime = 0L;
                    createDialog(9).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * This is a multi-node scene command. It takes node ids and values from the lists, and it
     * needs at least one entry for type 23 and two entries for type 24.
     */
    public void send_zwave_cmd(int type, int node_id, int extra, int extra2, int extra3, int extra4,
            ArrayList<Integer> nodeIdList, ArrayList<Integer> valueList, boolean flag) {
        /*
         * type 23 => one command for the first node
         * type 24 => the same command followed by a switch command for the second node
         */

        if (type == 23) {

            req_type[0] = 1;
            int airCmd3[] = {0, 0xca, 0x00, 0x0F, 0x000E, 0x0D, 0x33, 0x05, 0x0A, 0x02, 0x35, 0x03, 0x0F, 0x04, 0x35, 0x00, 0x00, 0x01, 0};

            this.set_node_data = airCmd3;
            this.set_node_data[4] = nodeIdList.get(0);
            this.set_node_data[6] = valueList.get(0);
            this.set_node_data[10] = extra2;
            this.set_node_data[12] = extra3;
            this.set_node_data[14] = extra4;
        } else if (type == 24) {
            req_type[0] = 1;
            // Two frames are concatenated here. The second frame starts at index 19, so its node
            // id is at index 23 and its value is at index 25.
            int airCmd3[] = {0, 0xca, 0x00, 0x0F, 0x000E, 0x0D, 0x33, 0x05, 0x0A, 0x02, 0x35, 0x03, 0x0F, 0x04, 0x35, 0x00, 0x00, 0x01, 0, 0, 0xca, 0x00, 0x05, 0x003B, 0x03, 0x26, 0x01, 0x63};

            this.set_node_data = airCmd3;
            this.set_node_data[4] = nodeIdList.get(0);
            this.set_node_data[6] = valueList.get(0);
            this.set_node_data[10] = extra2;
            this.set_node_data[12] = extra3;
            this.set_node_data[14] = extra4;
            this.set_node_data[23] = nodeIdList.get(1);
            this.set_node_data[25] = valueList.get(1);
        }

        // For types other than 23 and 24, set_node_data keeps the previous command but is still
        // sent.
        setFadeOutAnim(currentProgressBtn);
        send_zwave_type = type;

        if ((Admin_data[0] != null) && (!Admin_data[0].equals(""))) {
            new zwave_binery_on_off().execute(cd.camId);
        } else {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

            // Unlike the other overloads, systime is not reset here before the credential dialog.
            is_reSend_cmd = true;
            createDialog(9).show();
        }
    }
}
