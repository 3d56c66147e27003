package com.cydenex.mCamView2;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CustomProgressDialog;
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
import java.util.List;

public class ZwaveEventList extends FragmentActivity implements
		AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {

    private   ZwaveEventListViewModel viewModel;
	int room_count;
	RadioButton[] choose_move_node;
	int choose_move_room_id;
	List<String> move_room_name_list ;
	List<Integer> move_room_id_list ;
	private AlertCustomDialog moveDeviceDialog;
	private int selectedRoomId;

	ZwaveRoomInfoData zRoomData_get;
	CustomProgressDialog custom_dialog;
	ListView list;

    public int single_data_generic;
    public int single_data_specific;
    public int single_data_num_cmds;
    public int single_cmdLen;
    public int single_cmd_class;
    public int single_cmd;
    public int single_Parameters_single;
    private int parametersNum;
    private int parametersSize;
    private byte[] parametersValue;
    LinearLayout aircLayout;

    public ZwaveAllInfoData z_Data;
    public ZwaveParseData zData_get = new ZwaveParseData();

	/**
	 * Parses a transparent-reply packet and records the multi-channel names it carries in z_Data
	 * and in the matching node of zData_get. Returns 0 when done, -1 for a short packet or a wrong
	 * magic id, -2 for a wrong format version and -3 for a wrong message type.
	 */
	int Parse_multi_get_single_data(byte[] pkt) {

		int len;
		int next_next_value_len;
		int zwave_type = 0;

		if( pkt == null || pkt.length < 7 ) {
			Log.e("mCamView-ZwaveEventList", "packet too short");
			return -1;
		}

		if( (pkt[0] != (byte)0xAB) || (pkt[1] !=  (byte)0xCD) ) {
			Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}

		if( 0x01 != pkt[6] ) {
			Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
			return -2;
		}else if( Utility.toUnsigned(pkt[5]) != 0xFE){
			Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 0xFE));
			return -3;
		}

		// The total length is big-endian in pkt[2..3]. For example, 0x01 0x20 gives 288. The walk
		// stops at that offset or at the array end, whichever comes first.
		len = 0;
		len = len | Utility.toUnsigned(pkt[2]);
		len = len << 8;
		len = len | Utility.toUnsigned(pkt[3]);

		// The walk starts at offset 6, so the version byte 0x01 is read as the type of the first
		// element and pkt[7] as its length. Each element is type at i, length at i+1, then the
		// value from i+2.
		int i = 6;
		while( i < len ) {
			if( i + 1 >= pkt.length ) {
				break;
			}
			switch( pkt[i] ) {
			case (byte)0x66: //my TLV type for next_value_len 
				
				// A bare break here leaves only the switch, so the loop still advances past this
				// element.
				if( i + 3 >= pkt.length ) {
					break;
				}
				next_next_value_len = (Utility.toUnsigned(pkt[i+2]))<<8;  //higher byte of next value len
				next_next_value_len += Utility.toUnsigned(pkt[i+3]);      //lower byte of next value len
				Log.i("mCamView-ZwaveEventList", "next_value_len" +next_next_value_len);
				break;
			case (byte)0xF9: //my TLV type for zwave type 
			{
                if( i + 3 >= pkt.length ) {
                    break;
                }
                zwave_type = (Utility.toUnsigned(pkt[i+2]))<<8;  //higher byte of zwave_type
                zwave_type += Utility.toUnsigned(pkt[i+3]);  //lower byte of zwave_type

				if( zwave_type == 211 ){
                    // Fields are counted from three bytes past the type byte. The command count is
                    // at base+34, and record j starts at base + 28*j.
                    int base = i + 3;
                    if( base + 34 >= pkt.length ) {
                        break;
                    }
                    single_data_num_cmds = Utility.toUnsigned(pkt[base + 34]);

					parseGenericType(single_data_generic, single_data_specific);
                    if(single_data_num_cmds > 0){
                        int position;
                        // each command record is 28 bytes long
                        for(int j=0;j<single_data_num_cmds;j++) {
                            // For j = 1, position = base+28, so the record's length, class,
                            // command and first parameter bytes are at base+63 to base+66.
                            position = base + (28 * j);
                            if (position + 38 >= pkt.length) {
                                break;
                            }
                            single_cmdLen = Utility.toUnsigned(pkt[position + 35]);
                            single_cmd_class = Utility.toUnsigned(pkt[position + 36]);
                            single_cmd = Utility.toUnsigned(pkt[position + 37]);
                            single_Parameters_single = Utility.toUnsigned(pkt[position + 38]);
                            // This copies 25 parameter bytes, because the end index is exclusive.
                            // parameters[0] is the same byte as single_Parameters_single.
                            // Arrays.copyOfRange pads with zeros past the end of pkt, so a short
                            // final record still yields 25 bytes.
                            byte[] parameters = Arrays.copyOfRange(pkt, position + 38, position + 63);

                            Log.e("Dana", "single_cmdLen = " + single_cmdLen + " single_cmd_class = " + single_cmd_class + " single_cmd = " + single_cmd);
                            if (single_cmd_class == 0) {
                                Log.e("Dana", "parameters[0] = 0x" + toHex(parameters[0]) + ", parameters[1] = 0x" + toHex(parameters[1])
                                        + ", parameters[2] = 0x" + toHex(parameters[2]) + ", parameters[3] = 0x" + toHex(parameters[3])
                                        + ", parameters[4] = 0x" + toHex(parameters[4]) + ", parameters[5] = 0x" + toHex(parameters[5]));
                                // the channel name ends at the last non-zero byte
                                int lastIndex = -1;
                                for (int k = 0; k < 25; k++) {
                                    if (parameters[k] != 0) {
                                        lastIndex = k;
                                    }
                                }
                                String channelName;
                                if (lastIndex > -1) {
                                    // If decoding throws, the null stays and is stored in the map
                                    // as the name.
                                    channelName = null;
                                    try {
                                        channelName = new String(Arrays.copyOfRange(parameters, 0, lastIndex + 1), "UTF-8");
                                        Log.e("Dana", "device =>" + z_Data.node_name + ",channel name = " + channelName);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    channelName = "";
                                }
                                // Keyed by the command byte, so a later record with the same
                                // command replaces the earlier name.
                                z_Data.multi_channel_name.put(single_cmd, channelName);
                                for(ZwaveAllInfoData z_node : zData_get.ZwaveAllInfoDataArray){
                                    if(z_node.node_id == z_Data.node_id){
                                        // The node gets the same map object, not a copy, so later
                                        // edits to either one show in both.
                                        z_node.multi_channel_name = z_Data.multi_channel_name;
                                        break;
                                    }
                                }
                            }
                        }
                    }
				}
				break;
			}
			default:
				break;
			}

			// This advances by the declared value length plus the two header bytes. For example,
			// length 4 moves i forward by 6.
			i += ((Utility.toUnsigned(pkt[i+1]))+2); //iterate to next element
		}

		Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
		return 0;
	}

    /**
     * Two uppercase hex digits of a byte. For example, (byte)0xA5 gives "A5". The masks drop the
     * sign extension of negative bytes.
     */
    public String toHex(byte foo)
    {
        return ""+"0123456789ABCDEF".charAt(0xf&(foo>>4))+"0123456789ABCDEF".charAt(foo&0xF);
    }


    /**
     * Parses a configuration reply. The header checks and codes match Parse_multi_get_single_data.
     * The result is 0 on success, otherwise the failure-reason byte, which can be negative.
     */
    int parseConfigReply(byte[] pkt) {
        int len;
        int next_value_len = 0;
        int zwave_type = 0;

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", "packet too short");
            return -1;
        }

        if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (0x01 != pkt[6]) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        } else if (Utility.toUnsigned(pkt[5]) != 0xFE) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5],
                    0xFE));
            return -3;
        }

        // Both start at 1, so a reply without 0x09/0x0A elements counts as a failure unless a
        // non-zero 0x66 length is seen.
        byte answer = 1;
        byte failedReason = 1;

        len = 0;
        len = len | Utility.toUnsigned(pkt[2]);
        len = len << 8;
        len = len | Utility.toUnsigned(pkt[3]);

        int i = 6;
        while (i < len) {
            if (i + 1 >= pkt.length) {
                break;
            }
            switch (pkt[i]) {
                case (byte) 0x66: //my TLV type for next_value_len
                    if (i + 3 >= pkt.length) {
                        break;
                    }
                    next_value_len = (Utility.toUnsigned(pkt[i + 2])) << 8;  //higher byte of next value len
                    next_value_len += Utility.toUnsigned(pkt[i + 3]);  //lower byte of next value len
                    break;
                // Element 0x09 carries the response code in its first value byte.
                case (byte) 0x09:
                {
                    if (i + 2 < pkt.length) {
                        answer = pkt[i + 2];
                    }
                }
                break;
                case (byte) 0x0A://end of the message, get the result
                {
                    if (i + 2 < pkt.length) {
                        failedReason = pkt[i + 2];
                    }
                }
                break;
                case (byte) 0xF9: //my TLV type for zwave type
                {
                    if (i + 3 >= pkt.length) {
                        break;
                    }
                    zwave_type = (Utility.toUnsigned(pkt[i + 2])) << 8;  //higher byte of zwave_type
                    zwave_type += Utility.toUnsigned(pkt[i + 3]);  //lower byte of zwave_type

                    Log.e("Morgan", "zwave_type = " + zwave_type);

                    if (zwave_type == 211) {
                        int single_data_num_cmds;
                        int single_cmdLen;
                        int single_cmd_class;
                        int single_cmd;
                        int single_Parameters_single;

                        byte parameters[] = null;

                        // This uses the same record layout as the multi-channel parse: the count
                        // at base+34 and 28-byte records.
                        int base = i + 3;
                        int position;
                        if (base + 34 >= pkt.length) {
                            break;
                        }
                        single_data_num_cmds = Utility.toUnsigned(pkt[base + 34]);
                        if (single_data_num_cmds > 0) {
                            // each command record is 28 bytes long
                            for (int j = 0; j < single_data_num_cmds; j++) {
                                position = base + (28 * j);
                                if (position + 38 >= pkt.length) {
                                    break;
                                }
                                single_cmdLen = Utility.toUnsigned(pkt[position + 35]);
                                single_cmd_class = Utility.toUnsigned(pkt[position + 36]);
                                single_cmd = Utility.toUnsigned(pkt[position + 37]);
                                single_Parameters_single = Utility.toUnsigned(pkt[position + 38]);
                                parameters = Arrays.copyOfRange(pkt, position + 38, position + 63);
                                Log.e("Morgan", "single_cmd_class = " + single_cmd_class + " single_cmdLen = " + single_cmdLen + " single_cmd = " + single_cmd);
                                // configuration command class, configuration report
                                if (single_cmd_class == 112 && single_cmd == 6) {
                                    // In a configuration report, the first parameter byte is the
                                    // parameter number, the second is its size, and the value
                                    // follows. For example, size 2 copies parameters[2..3]. A size
                                    // above 23 runs past the 25 copied bytes and is zero-padded.
                                    parametersNum = Utility.toUnsigned(parameters[0]);
                                    parametersSize = Utility.toUnsigned(parameters[1]);
                                    // Only the last matching report in the packet is kept, because
                                    // each match overwrites these fields.
                                    parametersValue = Arrays.copyOfRange(parameters, 2, parametersSize + 2);
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }

            i += ((Utility.toUnsigned(pkt[i + 1])) + 2); //iterate to next element
        }

        // Any non-zero next-value length forces success, whatever 0x09 and 0x0A reported.
        if (0 != next_value_len) {
            answer = 0;
            failedReason = 0;
        }
        Log.d("mCamView-ZwaveEventList", "Parse done!");
        if (answer == 0) {
            Log.i("mCamView-ZwaveEventList", String.format("Play success! modelID = %d", Byte.valueOf(answer)));
            return 0;
        } else {
            Log.e("mCamView-ZwaveEventList", String.format("responseCode = %d, failedReason = %d", answer, failedReason));
            return failedReason;
        }
    }

    /**
     * True as soon as any command status of the device reports setpoint support. An empty list
     * gives false.
     */
    private boolean isThermostatDevice(ZwaveAllInfoData z_device) {
        for(ZwaveAllInfoData.CmdStatus cmdStatus : z_device.cmd_Status_list){
            if(cmdStatus.support_setpoint_thermostat == 1){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one radio button per known room. Clicking a button sends command 15 to move z_Data's
     * node to the chosen room and then dismisses moveDeviceDialog.
     */
    public AlertCustomDialog selectChangeRoomDialog() {

        room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
        View dialog_layout = LayoutInflater.from(this)
                .inflate(R.layout.zwave_room_edit_settings_page, null);

        LinearLayout ll_sc = (LinearLayout)dialog_layout.findViewById(R.id.scroll_layout);
        choose_move_node = new RadioButton[room_count];
        move_room_name_list = new ArrayList<>();
        move_room_id_list = new ArrayList<>();
        // The current room name is compared with the displayed text, so the room named
        // "unassigned" matches its localized string.
        String roomName = viewModel.getSelectDeviceRoomName();
        selectedRoomId = -1;

        for(int m = 0; m <room_count; m++) {

            move_room_name_list.add( zRoomData_get.ZwaveRoomAllInfoDataArray.get(m).room_name);
            move_room_id_list.add( zRoomData_get.ZwaveRoomAllInfoDataArray.get(m).room_id);
            choose_move_node[m] =  new RadioButton(this) ;
            String txt = move_room_name_list.get(m);
            if(txt.equals("unassigned")) {
                txt = getString(R.string.unassigned);
            }
            choose_move_node[m].setText(txt);
            choose_move_node[m].setTextColor(Color.BLACK);

            // When the device has no room name, every button is checked, and selectedRoomId ends
            // as the id of the last room.
            if((roomName.equalsIgnoreCase(txt)) || (roomName.equals("")) ) {
                choose_move_node[m].setChecked(true);
                selectedRoomId = zRoomData_get.ZwaveRoomAllInfoDataArray.get(m).room_id;
            }


            // The buttons sit in a plain LinearLayout rather than a RadioGroup, so checking one
            // does not uncheck the others.
            ll_sc.addView(choose_move_node[m]);

            choose_move_node[m].setOnClickListener(new View.OnClickListener() {          //set onclick method
                @Override
                public void onClick(View v) {
                    // Every checked button that differs from the current room updates
                    // choose_move_room_id, so the last such button wins.
                    for(int m = 0; m < room_count; m++) {

                        if(choose_move_node[m].isChecked()) {
                            if (selectedRoomId != move_room_id_list.get(m)) {
                                choose_move_room_id = move_room_id_list.get(m);
                                try {
                                    if(custom_dialog!=null)
                                    {
                                        if(!custom_dialog.isShowing())
                                            custom_dialog.show();
                                    }
                                } catch (NullPointerException exc) {
                                    Log.i("mCamView-ZwaveEventList", exc.toString());
                                } catch (IllegalArgumentException exc) {
                                    Log.i("mCamView-ZwaveEventList", exc.toString());
                                } catch (WindowManager.BadTokenException exc) {
                                    Log.i("mCamView-ZwaveEventList", exc.toString());
                                }
                                Log.i("mCamView-ZwaveEventList", "choose_move_room_id = " + choose_move_room_id);
                            }
                        }
                    }

                    // The command is sent even when no new room was picked. choose_move_room_id
                    // then keeps its previous value.
                    send_zwave_cmd( 15, z_Data.node_id, choose_move_room_id, 0, 0, 0);
                    moveDeviceDialog.dismiss();
                    return;
                }
            });

        }

        // The only button is labelled cancel and just closes the dialog.
        return new AlertCustomDialog(this)
                .setTitle(getResources().getString(R.string.zwave_room_choose_room))
                .setView(dialog_layout)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {
                })
                .create();
    }

    /**
     * Returns true at the first command status that supports the AV IR extender. The
     * air-conditioner layout is revealed only for a NORMAL gateway type with an empty extGateway.
     */
    private boolean checkDeviceSupportAvIr() {
        for(int m =0 ;m<z_Data.cmd_Status_list.size();m++){
            if(z_Data.cmd_Status_list.get(m).support_avir_extender > 0) {
                if(z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()){
                    if(z_Data.extGateway.length()==0) {
                        aircLayout.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for an IR channel and a brand code, then starts the edit-code exchange with a progress
     * dialog.
     */
    public AlertCustomDialog showAvirLeaenEditDialog(){
        View view = LayoutInflater.from(ZwaveEventList.this).inflate(R.layout.zwave_avir_learn_edit_dialog, null);

        EditText channelIr = view.findViewById(R.id.temperature_edit);
        EditText brand = view.findViewById(R.id.temperature_edit2);
        TextView title_txt = view.findViewById(R.id.title_txt);
        TextView message_txt = view.findViewById(R.id.message_txt);

        title_txt.setText(getResources().getString(R.string.avirextender));
        message_txt.setText(getResources().getString(R.string.select_channel_and_leaen_edit_code));

        // The channel is limited to 1–6 and the brand code to 1–32767 by the input filters.
        channelIr.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
        channelIr.setHint("1~6");

        brand.setFilters(new InputFilter[]{new InputFilterMinMax("1", "32767")});
        brand.setHint(getResources().getString(R.string.code_of_brand));

        AlertCustomDialog modifyDialog = new AlertCustomDialog(this)
                .setView(view)
                .setPositiveButton(R.string.ok,(dialog, which) -> {
                    // Both fields must be non-empty. Otherwise an error is shown, and its OK
                    // button opens a fresh, empty copy of this dialog.
                    if(channelIr.getText().length() > 0 && brand.getText().length() > 0 ){
                        doAvirEditCode(Integer.valueOf(channelIr.getText().toString()),Integer.valueOf(brand.getText().toString()));
                        if(!custom_dialog.isShowing()){
                            custom_dialog.show();
                        }
                    }
                    else{
                        MsgDialog dg = new MsgDialog(ZwaveEventList.this, R.string.error,R.string.field_cannot_be_left_empty,false,R.string.ok,
                                (dialog1, which1) -> showAvirLeaenEditDialog().show());
                        dg.Show();
                    }
                    // The soft keyboard is hidden on both buttons, whatever the outcome.
                    InputMethodManager mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mImm.hideSoftInputFromWindow(channelIr.getWindowToken(), 0);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    InputMethodManager mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mImm.hideSoftInputFromWindow(channelIr.getWindowToken(), 0);
                })
                .setCancelable(false);
        return modifyDialog.create();
    }

    /**
     * Both callbacks dismiss the progress dialog shown by the OK handler before reporting the
     * result in a toast.
     */
    private void doAvirEditCode(final int channel,final int brand){
        new AvModelEditCode(this.z_Data, channel, brand, new AvModelEditCode.Callback() {
            @Override
            public void onFail() {
                if(custom_dialog != null && custom_dialog.isShowing()){
                    custom_dialog.dismiss();
                }
                Toast.makeText(ZwaveEventList.this, R.string.settings_updated_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDone() {
                if(custom_dialog!=null && custom_dialog.isShowing()){
                    custom_dialog.dismiss();
                }
                Toast.makeText(ZwaveEventList.this, R.string.success, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
