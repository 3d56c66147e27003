package com.cydenex.mCamView2;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    CameraData cd;
    int selete_room_id;

    boolean zwave_used = false;
    int switch_muti_node_id;
    int muti_switch_value;
    boolean is_setting_muti_switch_value = false;
    int set_cmd_node_id;
    int[] req_type = {0, 0, 0, 0, 0};
    boolean get_all_node_status = false;
    int[] ROOM_REMOVE_DATA = {0x0, 0xd5, 0x0, 0x04, 0x0, 0x0, 0x0, 0x0};//Room Service Set: Remove room_id
    int[] ROOM_ROOM_ADD_A_NODE_DATA = {0x0, 0xd6, 0x0, 0x05, 0x0, 0x0, 0x0, 0x1, 0x3d};//Room Service Set: Add a node to a room
    int[] ROOM_REMOVE_A_NODE_DATA = {0x0, 0xd7, 0x0, 0x05, 0x0, 0x0, 0x0, 0x1, 0x67};//Room Service Set: Remove a node from a room
    int[] ROOM_SET_NAME_DATA = {0x0, 0xd8, 0x0, 0x04, 0x0, 0x0, 0x0, 0x0};//Room Service Set: Set name of room_id
    int[] ROOM_GET_INFO_DATA = {0x0, 0xd9, 0x0, 0x04, 0x0, 0x0, 0x0, 0x1};//Room Service Get: Get room info
    int[] ROOM_GET_ALL_INFO_DATA = {0x0, 0xda, 0x0, 0x04, 0x0, 0x0, 0x0, 0x0};//Room Service Get: Get all rooms own

    int[] ROOM_TOTAL_ROOMS_DATA = {0x0, 0xdb, 0x0, 0x04, 0x0, 0x0, 0x0, 0x0};//Room Service Get: Get total rooms
    int[] ROOM_SET_PARAMETERS = {0x0, 0xdc, 0x0, 0x0e, 0x0, 0x0, 0x0, 0x1, 0x5, 0x86, 0x3, 0x3d, 0x3d, 0x3d, 0x0, 0x0, 0x0, 0x0};//Room Service Set: Set room parameters

    int set_node_data[];
    int set_node_data1[];
    int send_type = -1;
    Button currentProgressBtn = null;

    CameraData zwave_control_Camera;

    /**
     * Picks one prebuilt frame into set_node_data by cmd_code and sets req_type[0] (1 = write, 0 =
     * read). Then it either sends, or asks for an account first.
     */
    public void send_zwave_cmd(final int cmd_code, final int nodeId, final int node_class, final int value, final int value1, final int value2) {

        // The templates are built fresh on every call, so the patches below do not carry over to
        // later calls. The ROOM_* fields are instance arrays, and any slot written into them
        // persists.
        int[] cmd_get_node_status = new int[]{0x0, 0xcf, 0x0, 0x04, 0x0, 0x0, 0x0, 0x0};// cmd to get status zwave device.
        int[] data_switch_binary_on = {0x0, 0xca, 0x0, 0x5, 0x6, 0x3, 0x26, 0x1, 0x63};// swiftch binary on
        int[] data_switch_binary_off = {0x0, 0xca, 0x0, 0x5, 0x6, 0x3, 0x26, 0x1, 0x0};
        int[] data_switch_multilevel = {0x0, 0xca, 0x0, 0x0f, 0xe, 0xd, 0x33, 0x5, 0xa, 0x2, 0x35, 0x3, 0xf, 0x4, 0x35, 0x0, 0x0, 0x1, 0x0};
        int[] data_switch_muti_off = {0x0, 0xca, 0x0, 0x9, 0x17, 0x7, 0x60, 0xd, 0x0, 0x1, 0x25, 0x1, 0xff};
        int[] data_switch_muti_on = {0x0, 0xca, 0x0, 0x9, 0x17, 0x7, 0x60, 0xd, 0x0, 0x0, 0x25, 0x1, 0x0};
        int[] data_switch_muti_on_off = {
                0x0, 0xca, 0x0, 0x9, 0x17, 0x7, 0x60, 0xd, 0x0, 0x1, 0x25, 0x1, 0xff,
                0x0, 0xca, 0x0, 0x9, 0x17, 0x7, 0x60, 0xd, 0x0, 0x0, 0x25, 0x1, 0x0};

        // send_type is recorded before the switch, so an unknown code is stored too. An unknown
        // code falls to default and reuses the previous set_node_data and req_type[0].
        send_type = cmd_code;
        switch (cmd_code) {

            case 11: //switch ON
            {
                //Z-wave BINARY_SWITCH ON
                set_node_data = data_switch_binary_on;
                req_type[0] = 1;
                set_node_data[4] = nodeId;
                set_node_data[6] = node_class;
                Log.e("LiveVideoForRoom", "node_class : " + node_class);
                if (0x62 == node_class ||
                        0x66 == node_class) {// lock unlock
                    setFadeInAnim(currentProgressBtn);
                    set_node_data[8] = 0xff;
                } else if (0x25 == node_class) {//binary switch
                    setFadeOutAnim(currentProgressBtn);
                    set_node_data[8] = 0xff;
                } else if (0x26 == node_class) {//muti switch
                    if(muti_switch_value == 0)
                        setFadeInAnim(currentProgressBtn);
                    else
                        setFadeOutAnim(currentProgressBtn);

                    // A stored muti_switch_value is used only once. The flag is cleared here, so
                    // later ON commands fall back to 0x63.
                    if(is_setting_muti_switch_value){
                        set_node_data[8] = muti_switch_value;
                        is_setting_muti_switch_value = false;
                    }
                    else
                        set_node_data[8] = 0x63;
                }
            }
            break;

            case 12: //switch OFF
            {
                //Z-wave BINARY_SWITCH OFF
                set_node_data = data_switch_binary_off;
                req_type[0] = 1;
                data_switch_binary_off[4] = nodeId;
                data_switch_binary_off[6] = node_class;
                if(node_class == 0x62) {// lock unlock
                    setFadeOutAnim(currentProgressBtn);
                } else {
                    setFadeInAnim(currentProgressBtn);
                }

            }
            break;

            case 17: // set room name
            {
                //Set name of room_id
                set_node_data = ROOM_SET_NAME_DATA;
                // Case 17 writes the room field at index 7 from set_cmd_node_id, but case 14 uses
                // selete_room_id.
                set_node_data[7] = set_cmd_node_id;
                req_type[0] = 1;
                get_all_node_status = true;
            }
            break;

            case 14: // delete room
            {
                //( room_id) ROOM_REMOVE_DATA chage [7] to room_id
                set_node_data = ROOM_REMOVE_DATA;
                set_node_data[7] = selete_room_id;
                req_type[0] = 1;
                get_all_node_status = true;
            }
            break;

            case 15: // room add a node
            {
                set_node_data = ROOM_ROOM_ADD_A_NODE_DATA;
                req_type[0] = 1;
                get_all_node_status = true;
            }
            break;

            case 16: // room remove a node
            {
                set_node_data = ROOM_REMOVE_A_NODE_DATA;
                req_type[0] = 1;
                get_all_node_status = true;
            }
            break;

            case 18://get room info
            {
                set_node_data = ROOM_GET_INFO_DATA;
                req_type[0] = 0;
                get_all_node_status = true;
            }
            break;

            case 19://get all info
            {
                set_node_data = ROOM_GET_ALL_INFO_DATA;
                req_type[0] = 0;
            }
            break;

            case 20: // total rooms
            {
                set_node_data = ROOM_TOTAL_ROOMS_DATA;
                req_type[0] = 1;
            }
            break;

            case 21: // set room parameters
            {
                set_node_data = ROOM_SET_PARAMETERS;
                req_type[0] = 1;
            }
            break;

            // Case 13 leaves set_node_data as it was, so it resends whichever frame the previous
            // command selected.
            case 13: // update get all info
            {
                req_type[0] = 1;
                get_all_node_status = true;
            }
            break;

            case 5: // get node status
            {
                set_node_data = cmd_get_node_status;
                req_type[0] = 0;
            }
            break;

            case 30 : // muti-switch off
            {
                setFadeOutAnim(currentProgressBtn);
                set_node_data = data_switch_muti_off;
                req_type[0] = 1;
                data_switch_muti_off[4] = switch_muti_node_id;
                data_switch_muti_off[9] = value;
            }
            break;

            case 31 : // muti-switch on
            {
                setFadeInAnim(currentProgressBtn);

                set_node_data = data_switch_muti_on;
                req_type[0] = 1;
                data_switch_muti_on[4] = switch_muti_node_id;
                data_switch_muti_on[9] = value;
            }
            break;


            case 32 : // muti-switch on off
            {
                setFadeOutAnim((currentProgressBtn));
                set_node_data = data_switch_muti_on_off;
                req_type[0] = 1;
                data_switch_muti_on_off[4] = switch_muti_node_id;
                // The on/off pair is two 13-int frames; [4]/[9] patch the first and [17]/[22]
                // patch the same positions in the second.
                data_switch_muti_on_off[9] = value;
                data_switch_muti_on_off[17] = switch_muti_node_id;
                data_switch_muti_on_off[22] = value1;
            }
            break;

            case 4: { //set level
                //Z-wave SWITCH MULTILEVEL  v2
                set_node_data = data_switch_multilevel;
                req_type[0] = 1;

                data_switch_multilevel[4] = nodeId;
                data_switch_multilevel[6] = node_class;
                data_switch_multilevel[8] = 0x05;
                // Only index 8 is forced to 0x05. Other template bytes, such as [16] and [18],
                // stay at their template values.
                data_switch_multilevel[10] = value;
                data_switch_multilevel[12] = value1;
                data_switch_multilevel[14] = value2;

                setFadeOutAnim(currentProgressBtn);
            }
            break;

            default:
                break;
        }

        // Reads (req_type 0) skip the account check and are always sent. zwave_control_Camera must
        // be non-null on both paths.
        if (1 == req_type[0]) {
            if (zwave_control_Camera.save_account == null || zwave_control_Camera.save_account.equals("")) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                showDialog(8);
            } else {
                new zwave_binery_on_off().execute(zwave_control_Camera.camId);
            }
        } else {
            new zwave_binery_on_off().execute(zwave_control_Camera.camId);
        }

    }

    public void send_zwave_cmd(final int cmd_code, final int device_cmd, final int nodeId, final int value, final int value1
            , final int value2, ArrayList<Integer> node_id, ArrayList<Integer> node_class, boolean is_on_off) {

        zwave_used = true;
        int[] data_switch_binary_off = {0x0, 0xca, 0x0, 0x5, 0x6, 0x3, 0x26, 0x1, 0x63};

        switch (cmd_code) {
            case 23: //set level
            {
                //Z-wave SWITCH MULTILEVEL  v2

                req_type[0] = 1;

                // This builds two frames in one buffer: a multilevel set for node_id[0] (ints
                // 0-18), then a 9-int frame for node_id[1] (ints 19-27). Both lists must hold at
                // least two entries, or get(1) throws.
                set_node_data = new int[]{0x0, 0xca, 0x0, 0x0f, 0xe, 0xd, 0x33, 0x5, 0xa, 0x2, 0x35, 0x3, 0xf, 0x4, 0x35, 0x0, 0x0, 0x1, 0x0, 0x0, 0xca, 0x0, 0x5, 0x3b, 0x3, 0x26, 0x1, 0x63};
                set_node_data[4] = node_id.get(0);
                set_node_data[6] = node_class.get(0);
                set_node_data[10] = value;
                set_node_data[12] = value1;
                set_node_data[14] = value2;

                set_node_data[23] = node_id.get(1);
                set_node_data[25] = node_class.get(1);

                setFadeOutAnim(currentProgressBtn);
            }
            break;

            case 22 : //for muti node on and off
            {
                req_type[0] = 1;
                int node_id_len = node_id.size();
                int node_data_len = 0;
                int node_data_id = 0;

                // With a single node id the simple 9-int frame below is used. An empty node_id
                // list throws at get(0) in that branch.
                if(1 < node_id_len) {//muti node
                    ArrayList<Integer> switch_node_id = new ArrayList<>();
                    ArrayList<Integer> mulitlevel_switch_node_id = new ArrayList<>();
                    int switch_node_num = 0;
                    int mulitlevel_switch_node_num = 0;

                    for(int i = 0; i < node_id_len; i++){

                        if(0x25 == node_class.get(i)){
                            switch_node_id.add(node_id.get(i));
                        }else if(0x26 == node_class.get(i)){
                            mulitlevel_switch_node_id.add(node_id.get(i));
                        }
                    }

                    switch_node_num = switch_node_id.size();
                    mulitlevel_switch_node_num = mulitlevel_switch_node_id.size();

                    int on_off_node_type = 0;
                    int flags_and_reserved_byte = 0;

                    if(0 < switch_node_num) {
                        on_off_node_type += switch_node_num + 9;
                        if (is_on_off)
                            flags_and_reserved_byte = 0xff;
                    }
                    if(0 < mulitlevel_switch_node_num) {
                        on_off_node_type += mulitlevel_switch_node_num + 9;
                        if (is_on_off)
                            flags_and_reserved_byte = 99;//0x63
                    }

                    // The buffer is sized as 9 fixed bytes per class group plus one byte per node
                    // id. Two binary and one multilevel node give (2+9)+(1+9) = 22 ints. If no
                    // node has class 0x25 or 0x26, the length is 0 and every write below throws.
                    data_switch_binary_off = new int[on_off_node_type];

                    set_node_data = data_switch_binary_off;


                    // This branch writes two full single-node frames back to back, 10 + 10 = 20
                    // ints, which exactly fills the buffer sized above.
                    if(1 == switch_node_num && 1 == mulitlevel_switch_node_num) {
                        set_node_data[node_data_len++] = 0x0;
                        set_node_data[node_data_len++] = 0xca;
                        set_node_data[node_data_len++] = 0x0;
                        set_node_data[node_data_len++] = switch_node_num + 5;
                        set_node_data[node_data_len++] = switch_node_num;

                        for(int i = 0; i < switch_node_num; i++){
                            set_node_data[node_data_len++] = (int) switch_node_id.get(i);
                        }

                        set_node_data[node_data_len++] = 0x3;
                        set_node_data[node_data_len++] = 0x25;
                        set_node_data[node_data_len++] = 0x01;
                        set_node_data[node_data_len++] = is_on_off ? 0xff : 0;

                        set_node_data[node_data_len++] = 0x0;
                        set_node_data[node_data_len++] = 0xca;
                        set_node_data[node_data_len++] = 0x0;
                        set_node_data[node_data_len++] = mulitlevel_switch_node_num + 5;// total num + multilevel_switch secs + cmd class port
                        set_node_data[node_data_len++] = mulitlevel_switch_node_num;

                        for(int i = 0; i < mulitlevel_switch_node_num; i++){
                            set_node_data[node_data_len++] = (int) mulitlevel_switch_node_id.get(i);
                        }

                        set_node_data[node_data_len++] = 0x3;
                        set_node_data[node_data_len++] = 0x26;
                        set_node_data[node_data_len++] = 0x01;
                        set_node_data[node_data_len++] = flags_and_reserved_byte;
                    }
                    else {

                        // The mixed or many-node layout writes the binary group first at a fixed
                        // offset 5. Index 0 is left at the array default of 0, and so is index 2.
                        if(0 < switch_node_num) {
                            node_data_id = 5;
                            flags_and_reserved_byte = is_on_off ? 0xff : 0;

                            // A group with one node uses opcode 0xca and a group with several uses
                            // 0xdd. The same rule is applied to the multilevel group below.
                            if(1 == switch_node_num)
                                set_node_data[1] = 0xca;
                            else
                                set_node_data[1] = 0xdd;

                            set_node_data[3] = switch_node_num + 5;
                            set_node_data[4] = switch_node_num;
                            for (int i = 0; i < switch_node_num; i++) {
                                set_node_data[node_data_id++] = (int) switch_node_id.get(i);
                            }

                            set_node_data[node_data_id++] = 0x3;
                            set_node_data[node_data_id++] = 0x25;
                            set_node_data[node_data_id++] = 0x01;
                            set_node_data[node_data_id++] = flags_and_reserved_byte;
                        }

                        // When only multilevel nodes exist, node_data_id is still 0, so this group
                        // starts at index 0. If binary nodes came first, it starts right after
                        // them.
                        if(0 < mulitlevel_switch_node_num) {
                            set_node_data[node_data_id++] = 0x0;

                            if(1 == mulitlevel_switch_node_num)
                                set_node_data[node_data_id] = 0xca;
                            else
                                set_node_data[node_data_id] = 0xdd;
                            node_data_id++;

                            // This skips one slot, which keeps its default of 0 in the new array,
                            // so the length byte lands one past the opcode.
                            node_data_id++;// for cmd class port
                            set_node_data[node_data_id++] = mulitlevel_switch_node_num + 5;// total num + multilevel_switch secs + cmd class port
                            set_node_data[node_data_id++] = mulitlevel_switch_node_num;
                            // 99 (0x63) is used as the on level for multilevel nodes, while binary
                            // nodes use 0xff.
                            flags_and_reserved_byte = is_on_off ? 99 : 0;//0x63

                            for (int i = 0; i < mulitlevel_switch_node_num; i++) {
                                set_node_data[node_data_id++] = (int) mulitlevel_switch_node_id.get(i);
                            }

                            set_node_data[node_data_id++] = 0x3;
                            set_node_data[node_data_id++] = 0x26;
                            set_node_data[node_data_id++] = 0x01;
                            set_node_data[node_data_id++] = flags_and_reserved_byte;
                        }
                    }

                } else {// for single node on and off

                    // A single node reuses the 9-int template local to this call and patches the
                    // node id at [4] and the class at [6]. When is_on_off is false, [8] keeps the
                    // template value 0x63 for either class. A class other than 0x25 or 0x26 also
                    // keeps 0x63 even when is_on_off is true.
                    set_node_data = data_switch_binary_off;
                    data_switch_binary_off[4] = node_id.get(0);
                    data_switch_binary_off[6] = node_class.get(0);
                    if(is_on_off) {
                        if (0x25 == node_class.get(0)) {
                            set_node_data[8] = 0xff;
                        } else if(0x26 == node_class.get(0)){
                            set_node_data[8] = 99;//0x63
                        }

                    }
                }
            }
            break;

            default:
                break;
        }

        // Write requests go through the account check first. With no saved account the soft
        // keyboard is toggled and dialog 8 is shown, and nothing is sent.
        if (1 == req_type[0]) {

            if (zwave_control_Camera.save_account == null || zwave_control_Camera.save_account.equals("")){
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                showDialog(8);
            } else {
                // Unlike the six-argument overload, an accepted write here runs
                // GetOtherSettingsSupportinfoTask rather than zwave_binery_on_off.
                new GetOtherSettingsSupportinfoTask().execute(zwave_control_Camera.camId);
            }
        } else {
            new zwave_binery_on_off().execute(zwave_control_Camera.camId);
        }

    }

    /**
     * Returns 1 when the list marks the local camera, else 0. A first entry of "*" matches at
     * once; otherwise each entry is turned into a camera id and compared with cd.camId. An empty
     * list throws on get(0).
     */
    int convert_mac_to_camID(List mac_list_add){

        int res = 0;
        int camera_num_add = mac_list_add.size();
        int[] temp_int = new int[3];
        String mac_convert_to_camid = "";
        boolean is_local_camera = false;

        if(mac_list_add.get(0).equals(("*"))){
            is_local_camera = true;
        }else{
            for (int i = 0; i < camera_num_add; i++) {
                // Only the last three octets are used. Each is parsed as hex, raised by one and
                // zero-padded to three digits, so "00:1b:c7:0a:ff:01" gives "011" + "256" + "002"
                // = "011256002".
                String mac_16 = mac_list_add.get(i).toString().replaceAll("00:1b:c7:", "");
                // An entry with fewer than three octets left after the replace throws
                // ArrayIndexOutOfBoundsException, and a non-hex octet throws
                // NumberFormatException.
                String[] mac16 =mac_16.split(":");
                temp_int[0] = Integer.parseInt(mac16[0], 16);
                temp_int[1] = Integer.parseInt(mac16[1], 16);
                temp_int[2] = Integer.parseInt(mac16[2], 16);
                mac_convert_to_camid = String.format("%03d", temp_int[0] + 1);
                mac_convert_to_camid += String.format("%03d", temp_int[1] + 1);
                mac_convert_to_camid += String.format("%03d", temp_int[2] + 1);
                // The loop does not stop on a match; later entries are still converted and logged,
                // but is_local_camera stays true once set.
                if(cd.camId.equals(mac_convert_to_camid))
                    is_local_camera = true;
                Log.i("LiveVideoForRoom", "mac_convert_to_camid = " + mac_convert_to_camid);
            }
        }

        if(is_local_camera)
            res = 1;

        return res;
    }

}
