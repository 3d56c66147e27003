package com.cydenex.mCamView2.HDFragments;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.avirextenderseries.AvModelEditCode;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ZwaveEventListFragment extends SVFragment
        implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
    private ZwaveEventListViewModel viewModel;

    public int single_data_generic;
    public int single_data_specific;
    public int single_data_num_cmds;
    public int single_cmd_class;
    public int single_cmdLen;
    public int single_cmd;
    public int single_Parameters_single;
    public ZwaveAllInfoData z_Data;
    ZwaveRoomInfoData zRoomData_get;
    int choose_move_room_id;
    List<String> move_room_name_list;
    List<Integer> move_room_id_list;
    int room_count;
    RadioButton[] choose_move_node;
    LinearLayout aircLayout;
    private int selectedRoomId;
    private AlertCustomDialog moveDeviceDialog;
    private int parametersNum;
    private int parametersSize;
    private byte[] parametersValue;

    public ZwaveParseData zData_get = new ZwaveParseData();


    /**
     * Parses a transparent reply packet and stores per-channel names for z_Data; returns -1 for a
     * short packet or wrong magic, -2 for a format version other than 1, -3 for a message type
     * other than 254, and 0 otherwise, even when no record matched.
     */
    int Parse_multi_get_single_data(byte[] pkt) {
        int r=0,t=0,l=0;
        // Seven bytes are the minimum because the header checks read up to index 6, which is also
        // where the record walk starts.
        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }
        if (pkt[0] != ((byte) 0xAB) ||  pkt[1] != ((byte) 0xCD)) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }else{
            if(1 != pkt[6]){
                Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }
            if(254 != Utility.toUnsigned(pkt[5])){
                Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }
            // The declared length is a big-endian 16-bit value from bytes 2 and 3, capped at the
            // array size so a header claiming more than arrived cannot push the record walk past
            // the buffer.
            int len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
            // records: tag byte, length byte, value
            for (int bytes_read = 6;
                 bytes_read < len && bytes_read + 1 < pkt.length; bytes_read += 2 + Utility.toUnsigned(pkt[(bytes_read + 1)])) {
                switch (pkt[bytes_read]) {
                    case (byte) 0xF9:
                        r = bytes_read + 2;
                        if (r + 1 >= pkt.length) break;
                        // The record type is a big-endian 16-bit value; after this line r points
                        // at its second byte, so the offsets below are measured from there.
                        int zwave_type = (Utility.toUnsigned(pkt[r++]) << 8) + Utility.toUnsigned(pkt[r]);
                        if (zwave_type != 0xd3) break;
                        // The command count sits 34 bytes past r; records too short to hold it are
                        // skipped rather than read out of range.
                        if (r + 32 + 2 >= pkt.length) break;
                        single_data_num_cmds = Utility.toUnsigned(pkt[(r + 32 + 2)]) ;
                        // Called with whatever the two fields already hold; nothing in this method
                        // assigns them.
                        parseGenericType(single_data_generic, single_data_specific);
                        if(single_data_num_cmds >0){
                            for (int k = 0; k < single_data_num_cmds; k++) {
                                // Only the start of each command entry is checked here; the copy
                                // below may reach past the end, and Arrays.copyOfRange then pads
                                // the missing bytes with zeros.
                                if (r + 32 + 6 >= pkt.length) break;
                                single_cmdLen = Utility.toUnsigned(pkt[(r + 32 + 3)]);
                                single_cmd_class = Utility.toUnsigned(pkt[(r + 32 + 4)]);
                                single_cmd = Utility.toUnsigned(pkt[(r + 32 + 5)]);
                                single_Parameters_single = Utility.toUnsigned(pkt[(r + 32 + 6)]);
                                // Copies 25 bytes starting at the parameter byte, so the name scan
                                // below can index parameters[0] through parameters[24].
                                byte[] parameters = Arrays.copyOfRange(pkt, (r + 32 + 6), (r + 32 + 31));
                                Log.e("Eric", "single_cmdLen = " + single_cmdLen + " single_cmd_class = " + single_cmd_class + " single_cmd = " + single_cmd);
                                if (single_cmd_class == 0x00) {

                                    Log.e("Eric", "parameters[0] = 0x" + toHex(parameters[0]) + ", parameters[1] = 0x" + toHex(parameters[1]) + ", parameters[2] = 0x" + toHex(parameters[2]) + ", parameters[3] = 0x" + toHex(parameters[3]) + ", parameters[4] = 0x" + toHex(parameters[4]) + ", parameters[5] = 0x" + toHex(parameters[5]));

                                    // With no non-zero byte the channel is stored with an empty
                                    // name; with any, the name runs up to and including the last
                                    // non-zero byte. For example, bytes 'A','B',0,'C' followed by
                                    // zeros give l = 3 and a 4-byte string.
                                    String name = "";
                                    l = -1;
                                    for (t = 0; t < 25; t++) {
                                        if (parameters[t] != 0) {
                                            l = t;
                                        }
                                    }
                                    if (l > -1) {
                                        // Stays null if decoding fails, and that null is what gets
                                        // stored for the channel.
                                        name = null;
                                        try {
                                            name = new String(Arrays.copyOfRange(parameters, 0, ++l),"UTF-8");
                                            Log.e("Eric", "device =>"+ z_Data.node_name +",channel name = " + name);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Keyed by the command byte, so a later entry with the same
                                    // command overwrites the earlier name.
                                    z_Data.multi_channel_name.put(single_cmd, name);

                                    // Shares the same map object with the matching entry in the
                                    // device list, so later changes through either reference are
                                    // seen by both.
                                    for(ZwaveAllInfoData dd:zData_get.ZwaveAllInfoDataArray){
                                        if(dd.node_id == z_Data.node_id){
                                            dd.multi_channel_name = z_Data.multi_channel_name;
                                            break;
                                        }
                                    }
                                }
                                // Each command entry is 28 bytes wide, so the next one's fields
                                // start 28 bytes further on.
                                r += 28;
                            }
                        }

                        break;
                    // Only logged here; the 16-bit value in this record has no effect on parsing.
                    case 0x66:
                        if (bytes_read + 3 < pkt.length) {
                            Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(pkt[bytes_read + 2]) << 8) + Utility.toUnsigned(pkt[bytes_read + 3])));
                        }
                        break;
                }
            }
            Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
            return 0;
        }
    }

    /**
     * Parses a configuration reply the same way and returns 0 on success, otherwise the failure
     * reason byte; header errors return -1, -2 or -3 as in the channel-name parser.
     */
    int parseConfigReply(byte[] pkt) {
        int r=0;
        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }
        if (pkt[0] != ((byte) 0xAB) ||  pkt[1] != ((byte) 0xCD)) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }else{
            if(1 != pkt[6]){
                Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }
            if(254 != Utility.toUnsigned(pkt[5])){
                Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }
            int len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
            int simulationCode = 0;
            // Both codes start at 1, so a reply without tag 0x09 counts as a failure with reason
            // 1.
            byte responseCode = 1;
            byte failedReason = 1;
            // records: tag byte, length byte, value
            for (int bytes_read = 6;
                 bytes_read < len && bytes_read + 1 < pkt.length; bytes_read += 2 + Utility.toUnsigned(pkt[(bytes_read + 1)])) {
                switch (pkt[bytes_read]) {
                    case (byte) 0xF9:
                        r = bytes_read + 2;
                        if (r + 1 >= pkt.length) break;
                        int zwave_type = (Utility.toUnsigned(pkt[r++]) << 8) + Utility.toUnsigned(pkt[r]);
                        Log.e("william", "zwave_type = " + zwave_type);
                        if (zwave_type != 0xd3) break;
                        if (r + 32 + 2 >= pkt.length) break;
                        int cmds_num = Utility.toUnsigned(pkt[(r + 32 + 2)]) ;
                        if(cmds_num >0 ){
                            for(int singleCmds = 0;singleCmds < cmds_num; singleCmds ++) {
                                if (r + 32 + 6 >= pkt.length) break;
                                int single_cmdLen = Utility.toUnsigned(pkt[(r + 32 + 3)]);
                                int single_cmd_class = Utility.toUnsigned(pkt[(r + 32 + 4)]);
                                int single_cmd = Utility.toUnsigned(pkt[(r + 32 + 5)]);
                                int single_canendData = Utility.toUnsigned(pkt[(r + 32 + 6)]);
                                byte[] parameters = Arrays.copyOfRange(pkt,r+32+6, (r+32+31));
                                Log.e("william", "single_cmd_class = " + single_cmd_class + " single_cmdLen = " + single_cmdLen + " single_cmd = " + single_cmd);
                                // Only command class 0x70 with command 6 is kept: byte 0 is the
                                // parameter number, byte 1 the value size, and the value follows.
                                // For example, size 2 stores parameters[2..3].
                                if(single_cmd_class == 0x70 && single_cmd ==6 ){
                                    this.parametersNum = Utility.toUnsigned(parameters[0]);
                                    this.parametersSize = Utility.toUnsigned(parameters[1]);
                                    // If several matching entries arrive, the last one wins.
                                    this.parametersValue = Arrays.copyOfRange(parameters,2, 2+parametersSize);
                                }
                                r+=28;
                            }
                        }
                        break;
                    case 0x66:
                        if (bytes_read + 3 < pkt.length) {
                            simulationCode = (Utility.toUnsigned(pkt[bytes_read + 2]) << 8) + Utility.toUnsigned(pkt[bytes_read + 3]);
                        }
                        break;
                    case 0x09:
                        if (bytes_read + 2 < pkt.length) {
                            responseCode = pkt[bytes_read + 2];
                        }
                        break;
                    case 0x0A:
                        if (bytes_read + 2 < pkt.length) {
                            failedReason = pkt[bytes_read + 2];
                        }
                        break;

                }
            }
            // Any non-zero value in a 0x66 record forces success no matter what the 0x09 and 0x0A
            // records said.
            if( 0 != simulationCode ){
                responseCode = 0;
                failedReason = 0;
            }
            Log.d("mCamView-ZwaveEventList", "Parse done!");
            if(responseCode == 0) {
                Log.i("mCamView-ZwaveEventList", String.format("Play success! modelID = %d", (byte) 0));
                return 0;
            }else{
                Log.e("mCamView-ZwaveEventList", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                // Can be 0 when the response code failed but the reason byte was 0, which callers
                // will not tell apart from success.
                return failedReason;
            }
        }
    }

    /**
     * Formats one byte as two upper-case hex digits; masking after the shift keeps sign extension
     * of negative bytes out of the result.
     */
    public String toHex(byte b) {
        char[] array = "0123456789ABCDEF".toCharArray();
        return "" + array[(b >> 4) & 0x0F] + array[b & 0x0F];
    }

    /**
     * True as soon as any command status reports thermostat setpoint support.
     */
    private boolean isThermostatDevice(ZwaveAllInfoData d) {
        final Iterator<ZwaveAllInfoData.CmdStatus> it = d.cmd_Status_list.iterator();
        boolean thermostat = false;
        while (it.hasNext()) {
            ZwaveAllInfoData.CmdStatus cmdStatus = it.next();
            if(1==cmdStatus.support_setpoint_thermostat){
                thermostat = true;
                break;
            }
        }
        return thermostat;
    }

    /**
     * Builds one radio button per room, in list order; the room the device is in starts checked,
     * and every room is checked when the device's room name is empty.
     */
    public AlertCustomDialog selectChangeRoomDialog(){
        room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
        final View moveDevicelayout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout scroll_layout = (LinearLayout) moveDevicelayout.findViewById(R.id.scroll_layout);
        choose_move_node = new RadioButton[room_count];

        move_room_name_list = new ArrayList<String>();
        move_room_id_list = new ArrayList<Integer>();

        String mDeviceRoomName = viewModel.getSelectDeviceRoomName();
        selectedRoomId = -1;

        for(int moveD = 0 ; moveD< room_count ;moveD++){
            move_room_name_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(moveD).room_name);
            move_room_id_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(moveD).room_id);
            choose_move_node[moveD] = new  RadioButton(getActivity());

            String roomName = move_room_name_list.get(moveD);
            // The raw name "unassigned" is swapped for the localized label before it is compared
            // with the device's room name.
            if (roomName.equals("unassigned"))
            {
                roomName = getString(R.string.unassigned);
            }

            choose_move_node[moveD].setText(roomName);
            choose_move_node[moveD].setTextColor(Color.BLACK);

            if(mDeviceRoomName.equalsIgnoreCase(roomName) ||
                    mDeviceRoomName.equals("")){
                choose_move_node[moveD].setChecked(true);
                // With several matches the last one wins and becomes the room treated as current.
                selectedRoomId = zRoomData_get.ZwaveRoomAllInfoDataArray.get(moveD).room_id;
            }

            scroll_layout.addView(choose_move_node[moveD]);

            choose_move_node[moveD].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks at every button's checked state, not the one clicked; only a room
                    // different from the current one updates the target and shows the loading
                    // dialog.
                    for (int i = 0; i < room_count; i++) {
                        if (choose_move_node[i].isChecked()) {
                            if(selectedRoomId != move_room_id_list.get(i)){
                                choose_move_room_id = move_room_id_list.get(i);
                                showLoadingDialog();
                                Log.i("mCamView-ZwaveEventList", "choose_move_room_id = " + choose_move_room_id);
                            }

                        }
                    }
                    // Sent on every click; picking the current room reuses the previous
                    // choose_move_room_id.
                    ZwaveEventListFragment.this.send_zwave_cmd(0x0f, z_Data.node_id, choose_move_room_id, 0, 0, 0);

                    // Relies on moveDeviceDialog having been assigned the dialog this method
                    // returns before any button can be clicked.
                    moveDeviceDialog.dismiss();
                }
            });

        }


        return new AlertCustomDialog(getActivity()).setTitle(getResources().getString(R.string.zwave_room_choose_room))
                .setView(moveDevicelayout).setPositiveButton(R.string.cancel, (dialog, i) -> {

                }).create();

    }

    /**
     * Returns true as soon as any command status reports AV IR support; the edit-code layout is
     * shown only for normal-type devices with no external gateway set.
     */
    private boolean checkDeviceSupportAvIr(){
        for( int i = 0 ; i< z_Data.cmd_Status_list.size() ; i++ ){
            if ( z_Data.cmd_Status_list.get(i).support_avir_extender > 0 ){
                // show edit code only when enable AV support
                if(z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal() && z_Data.extGateway.length()==0){
                    aircLayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }
        return false;
    }

    public AlertCustomDialog showAvirLeaenEditDialog() {
        final View dd_layout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_avir_learn_edit_dialog, null);
        final EditText temp_input = (EditText) dd_layout.findViewById(R.id.temperature_edit);
        final EditText temp_input2 = (EditText) dd_layout.findViewById(R.id.temperature_edit2);
        TextView title = (TextView) dd_layout.findViewById(R.id.title_txt);
        TextView message = (TextView) dd_layout.findViewById(R.id.message_txt);
        title.setText(getResources().getString(R.string.avirextender));
        message.setText((getResources().getString(R.string.select_channel_and_leaen_edit_code)));
        // The channel is limited to 1..6 and the brand code to 1..32767 by the input filters, so
        // the parses below get non-empty digit strings only after the length checks pass.
        temp_input.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
        temp_input.setHint("1~6");
        temp_input2.setFilters(new InputFilter[]{new InputFilterMinMax("1", "32767")});
        temp_input2.setHint(getResources().getString(R.string.code_of_brand));

        return new AlertCustomDialog(getActivity()).setView(dd_layout)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (temp_input.getText().length() > 0 && temp_input2.getText().length() > 0) {
                        doAvirEditCode(Integer.valueOf(temp_input.getText().toString()),
                                Integer.valueOf(temp_input2.getText().toString()));
                        showLoadingDialog();
                    } else {
                        MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error,
                                R.string.field_cannot_be_left_empty,
                                false,
                                R.string.ok,
                                (dialog1, which1) -> showAvirLeaenEditDialog().show());
                        msgDialog.Show();
                    }
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(temp_input.getWindowToken(), 0);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(temp_input.getWindowToken(), 0);
                }).setCancelable(false).create();
    }

    private void doAvirEditCode(int channelId, int avCode){
        new AvModelEditCode(z_Data, channelId, avCode, new AvModelEditCode.Callback() {
            @Override
            public void onFail() {
                dismissLoadingDialog();
                Toast.makeText(getActivity(),R.string.settings_updated_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDone() {
                dismissLoadingDialog();
                Toast.makeText(getActivity(),R.string.success, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sets the text and background of a scene button; ABUS and Ness devices use fixed event icons
     * keyed by the value, and all other devices use the category switch further down.
     */
    private void SceneControlforVariousDevice(byte[] node_info, int scene_category, int v_scene_Value, Button control_button, boolean b_graphic) {

        // ABUS gateway
        if (z_Data != null && z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {

            switch (v_scene_Value) {

                case 1:
                    control_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
                    break;
                case 2:
                    control_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
                    break;
                case 3:
                    control_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
                    break;
                case 4:
                    control_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
                    break;
                default:
                    control_button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
                    break;
            }
            control_button.setText("");
            return;
        }

        // Ness Alarm Panel
        if (z_Data != null && z_Data.device_type.ordinal() == AnotherGatewayType.NESS_DEVICE.ordinal()) {
            switch (v_scene_Value) {
                case 1:
                    control_button.setBackgroundResource(R.drawable.zwave_ness_status_fire);
                    break;
                case 2:
                    control_button.setBackgroundResource(R.drawable.zwave_ness_status_panic);
                    break;
                case 3:
                    control_button.setBackgroundResource(R.drawable.zwave_ness_status_medical);
                    break;
                case 4:
                    control_button.setBackgroundResource(R.drawable.zwave_ness_status_duress);
                    break;
                default:
                    control_button.setBackgroundResource(R.drawable.zwave_ness_status_default);
                    break;
            }
            control_button.setText("");
            return;
        }

        // other devices
        if(scene_category==2) {
            control_button.setPadding(0,25,0,0);
            int display_value;
            // Category 2 shifts values down by one: 0 shows "1", 1 and 2 show nothing, and for
            // example 5 shows "4".
            if (v_scene_Value == 0) {
                display_value = 1;
            } else if ( (v_scene_Value >= 1) && (v_scene_Value <=2 ) ) {
                // special case, don't display "1"
                display_value = 0;
            } else {
                display_value = v_scene_Value - 1;
            }

            SpannableString spanString = new SpannableString(String.valueOf(display_value));
            if(display_value<=0)
                spanString = new SpannableString("");

            control_button.setGravity(Gravity.CENTER);
            // Doubles the text size across the whole string; over an empty string the span covers
            // nothing.
            spanString.setSpan(new RelativeSizeSpan(2f), 0, spanString.length(), 0);
            control_button.setText(spanString);
            control_button.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            control_button.setPadding(0, 30, 0, 0);
            SpannableString spanString;
            if(b_graphic) {
                Resources rr = getResources();
                String s = DeviceUtil.convertSceneValueToGraphic(v_scene_Value, rr);
                spanString = new SpannableString(s);
            } else {
                spanString = new SpannableString(String.valueOf(v_scene_Value));
            }
            // A value of 0 is shown as a blank button even when a graphic is available.
            if(v_scene_Value==0)
                spanString = new SpannableString("");

            control_button.setGravity(Gravity.CENTER);
            spanString.setSpan(new RelativeSizeSpan(2f), 0, spanString.length(), 0);
            control_button.setText(spanString);

            control_button.setTextColor(getResources().getColor(android.R.color.white));
        }

        switch (scene_category) {
            case 8:
                // Values above 8 are shown as a double press; for example 10 shows "2x2".
                if(v_scene_Value>8) {

                    control_button.setText((v_scene_Value - 8) + "x2");
                }
                control_button.setBackgroundResource(R.drawable.sceneremote);
                break;

            case 10:
            case 11:
                // Categories 10 and 11 pick the up or down icon from node_info[1]; this, like the
                // default branch, assumes node_info has at least two entries.
                if (node_info[1] == 1) {
                    control_button.setBackgroundResource(R.drawable.sceneremote_up);
                } else if (node_info[1] == 2) {
                    control_button.setBackgroundResource(R.drawable.sceneremote_down);
                } else {
                    control_button.setBackgroundResource(R.drawable.sceneremote);
                }
                break;

            case 13:
                if(node_info[1] == 3) {

                    control_button.setText(v_scene_Value + "x2");
                }

                control_button.setBackgroundResource(R.drawable.sceneremote);
                break;
            case 2:
                if(v_scene_Value == 1){
                    control_button.setPadding(0,0,0,165);
                    // Push
                    control_button.setBackgroundResource(R.drawable.sceneremote_button_release);
                } else if(v_scene_Value == 2){
                    // Hold
                    control_button.setPadding(0,0,0,165);
                    control_button.setBackgroundResource(R.drawable.sceneremote_button_held_down);
                }else {
                    //  "0" or other
                    control_button.setPadding(0,0,0,165);
                    control_button.setBackgroundResource(R.drawable.sceneremote_button);
                }

                break;
            case 4:
                control_button.setPadding(0,0,0,0);
                control_button.setTextColor(getResources().getColor(android.R.color.black));
                control_button.setBackgroundResource(R.drawable.sceneremote_keypad);
                break;
            case 3:
                switch (v_scene_Value) {
                    case 0:
                        //Initial Button
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_d4);
                        break;
                    case 1:
                        //Swipe Up
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_up);
                        break;
                    case 2:
                        // Swipe Down
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_down);
                        break;
                    case 3:
                        // Swipe Left
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_l);
                        break;
                    case 4:
                        // Swipe Right
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_r);
                        break;
                    case 5:
                        // Swipe Right Circle
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r);
                        break;case 6:
                        // Swipe left Circle
                        control_button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l);
                        break;
                    default:
                        break;
                }
                control_button.setText("");
                break;
            default:
                // The comparison is unsigned, so press codes 7 and above, including bytes at or
                // above 0x80, show the plain icon.
                if ((node_info[1] & 0xFF) >= 7) {
                    control_button.setBackgroundResource(R.drawable.sceneremote);
                } else if (node_info[1] == 1) {
                    control_button.setBackgroundResource(R.drawable.sceneremote_up);

                } else if (node_info[1] == 2) {
                    control_button.setBackgroundResource(R.drawable.sceneremote_down);

                } else {
                    // Codes 3 to 6 show the key from node_info[2] with a press count from 2 to 5;
                    // for example key 4 with code 5 shows "4x4".
                    if (node_info[2] != 0) {
                        int tkt = node_info[2] & 0xFF;
                        if (node_info[1] == 3) {
                            control_button.setText(tkt + "x2");
                        } else if (node_info[1] == 4) {
                            control_button.setText(tkt + "x3");

                        } else if (node_info[1] == 5) {
                            control_button.setText(tkt + "x4");

                        } else if (node_info[1] == 6) {
                            control_button.setText(tkt + "x5");

                        }
                    }
                    control_button.setBackgroundResource(R.drawable.sceneremote);
                }
                break;
        }
    }

}
