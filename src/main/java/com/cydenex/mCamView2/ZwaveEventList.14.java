package com.cydenex.mCamView2;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AirLearnPanel;
import com.cydenex.utility.AvLearnPanel;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.TemperatureConverter.TEMPERATURE_TYPE;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZmoteLearnPanel;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.triggertrap.seekarc.SeekArc;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener
{
    CameraData 			cd;
    ZwaveAllInfoData	zd;
    ZwaveAllInfoData	currentZwaveAllInfoData;

    View                functionView;

    public int single_data_num_cmds;
    public int single_cmd_class;
    public int single_cmd;
    public int single_Parameters_single;
    public int single_data_specific;
    public int single_data_generic;
    public int single_cmdLen;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;

    int	                resend_cmd_Max_times;
    int                 resend_cmd_times;
    ZwaveAllInfoData.CmdStatus resend_cmd_data;
    int resend_cmd_data_position;

    String[]			Admin_data = new String[2];

    ZwaveShareData      shareData;

    CustomProgressDialog load_dialog;

    private Handler handler_button;

    boolean support_curtain;
    public ZwaveAllInfoData z_Data;
    boolean is_button_click, is_wait_progress_btn;

    Handler resend_cmd_handler;

    int fail_number;

    Long systime;
    boolean thread_done = false;
    int send_zwave_type;
    private AirLearnPanel airLearnPanelDialog;
    int airLearnParameters0;
    int airLearnParameters1;
    int airLearnParameters2;
    private int settingChannelValue;


    public void selete_show_dialog_type(int cmd, int error_code_type) {

        is_wait_progress_btn = false ;
        is_button_click = false ;

        // The progress dialog is closed before the error dialog opens. If its window has already
        // gone, the exceptions are only logged, so the error path continues.
        try {
            if(load_dialog != null && load_dialog.isShowing())
                load_dialog.dismiss();
        }
        catch (NullPointerException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i("mCamView-ZwaveEventList", e.toString());
        }

        // Nothing is shown on an activity that is finishing, because its window can no longer host
        // dialogs. The button handler and thread_done are not reset in that case.
        if(isFinishing())
        {
            return ;
        }

        Log.i("mCamView-ZwaveEventList", String.format("show error msg -> cmd = %d, fail code = %d", cmd, error_code_type));
        Log.i("Qoo", "show error msg -> cmd = " + cmd + " , fail code = " + error_code_type);

        // The raw code is kept in fail_number before the dialog is chosen.
        fail_number = error_code_type;
        // error codes reported by the device, mapped to the dialog types
        switch(error_code_type) {
            case 2:
                createDialog(12).show();
                break;
            case 3:
                createDialog(1).show();
                break;
            case 4:
                createDialog(10).show();
                break;
            case 5:
                // For error code 5, the dialog depends on the command that failed.
                switch( cmd )
                {
                    case 2:
                        createDialog(3).show();
                        break;
                    case 5:
                        createDialog(8).show();
                        break;
                    case 14:
                        createDialog(14).show();
                        break;
                    case 19:
                        createDialog(8).show();
                        break;
                    default:
                        createDialog(17).show();
                        break;
                }
                break;

            case 7:
                new MsgDialog( functionView.getContext(), R.string.null_string, R.string.thermostat_queueduntil, false, R.string.ok, (dialog, button) -> {
                    // The queued setpoint is applied and saved only when the user confirms. It is
                    // then reset to -1.
                    z_Data.themostatSetpointTempValue = delaySetpointValue;
                    viewModel.updateDelayThermostatValueToRealm(z_Data);
                    delaySetpointValue = -1 ;
                    refreshList();
                }).Show();
                break;

            case 26:
                new MsgDialog(this, R.string.error, R.string.usernameerror, false, R.string.ok, (dialog, button) -> {
                    // This clears both the stored account and the cached admin name, and resets
                    // systime to 0.
                    Admin_data[0] = cd.save_account = null;
                    systime = 0L;
                }).Show();
                break;

            case 1002:
                new MsgDialog( functionView.getContext(), R.string.null_string, R.string.learn_fail).Show();
                break;

            default:
                createDialog(3).show();
                break;
        }

        // Types 999 and 1999 have an open air-learn panel, and it is closed together with the
        // error.
        if((send_zwave_type == 999) || (send_zwave_type == 1999)) {
            if (null != airLearnPanelDialog && airLearnPanelDialog.isShowing()) {
                airLearnPanelDialog.dismiss();
            }
        }

        dismissLearnDialog();

        // Sent after the dialogs, so button state is restored last.
        handler_button.sendEmptyMessage(1);
        thread_done = true ;

    }

    /**
     * The static references are set to null after dismiss, so a later call does not touch a closed
     * dialog.
     */
    private void dismissLearnDialog(){
        if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
            AvLearnPanel.alertDialog.dismiss();
            AvLearnPanel.alertDialog = null;
        }

        if (AirLearnPanel.alertDialog != null && AirLearnPanel.alertDialog.isShowing()) {
            AirLearnPanel.alertDialog.dismiss();
            AirLearnPanel.alertDialog = null;
        }

        if (ZmoteLearnPanel.alertDialog != null && ZmoteLearnPanel.alertDialog.isShowing()) {
            ZmoteLearnPanel.alertDialog.dismiss();
            ZmoteLearnPanel.alertDialog = null;
        }
    }

    private int delaySetpointValue;

    private void changeThermostatProgress( SeekArc seekArc, int changeProgress )
    {
        // Clamp to the range used by convertThermometerSeekArcProgressByScale: 43..82 for
        // Fahrenheit and 6..28 for Celsius. The values must stay the same in both methods.
        if( cd.temperature_scale_is_Celsius == 0 )
        {
            if( changeProgress < 43 )
            {
                changeProgress = 43;
            }
            else if( changeProgress > 82 )
            {
                changeProgress = 82;
            }
        }
        else if( cd.temperature_scale_is_Celsius == 1 )
        {
            if( changeProgress < 6 )
            {
                changeProgress = 6;
            }
            else if( changeProgress > 28 )
            {
                changeProgress = 28;
            }
        }

        // This loop only ever raises the arc's progress, one step at a time, until the converted
        // value equals the target. It relies on the clamp above: the target must be inside the
        // scale's range and not below the arc's current value, or the loop never stops. With 1
        // degree per step or less (39 or 22 degrees across 100 steps), every whole degree in range
        // is reached.
        while( true )
        {
            if( convertThermometerSeekArcProgressByScale(seekArc.getProgress()) == changeProgress )
            {
                break;
            }
            seekArc.setProgress(seekArc.getProgress()+1);
        }
    }

    private int getInitSeekProgress( CameraData cd , ZwaveAllInfoData zwaveAllInfoData, double init_progress )
    {
        int progress_result = 0 ;

        if( 1 == cd.temperature_scale_is_Celsius )
        {
            // The stored value is converted once and its unit label is rewritten, so a later call
            // sees the new unit and does not convert again. For example, 72 °F becomes round(22.2)
            // = 22 °C. Results below 0 are clamped to 0.
            if( zwaveAllInfoData.temperature_scale_Thermostat.contains("F") )
            {
                // 华氏 -> 攝氏
                progress_result = (int) Math.round(new TemperatureConverter((double)init_progress, TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                if( 0 > progress_result ) progress_result = 0 ;
                zwaveAllInfoData.temperature_scale_Thermostat = "°C" ;
            }
            else
            {
                progress_result = (int) Math.round(init_progress);
            }
        }
        else
        {
            // Same as above in the other direction: 20 °C becomes 68 °F and the label becomes
            // "°F".
            if( zwaveAllInfoData.temperature_scale_Thermostat.contains("C") )
            {
                // 攝氏 -> 华氏
                progress_result = (int) Math.round(new TemperatureConverter((double)init_progress, TEMPERATURE_TYPE.Celsius).toFahrenheit());
                if( 0 > progress_result ) progress_result = 0 ;
                zwaveAllInfoData.temperature_scale_Thermostat = "°F" ;
            }
            else
            {
                progress_result = (int) Math.round(init_progress);
            }
        }

        return progress_result ;
    }

    private void setupSeekArc( SeekArc seekArc , TextView seekArc_progress_text )
    {
        // This changes currentZwaveAllInfoData.temperature_scale_Thermostat as a side effect when
        // the device unit differs from the display unit.
        int init_temperature = getInitSeekProgress(cd, currentZwaveAllInfoData, (double) (currentZwaveAllInfoData.temperature_str_Thermostat));

        String temperatureDegrees = String.valueOf(init_temperature);
        if( cd.temperature_scale_is_Celsius == 0 )
        {
            temperatureDegrees += "°F";
        }
        else
        {
            temperatureDegrees += "°C";
        }
        // Set seek arc initial state
        seekArc_progress_text.setText(temperatureDegrees);
        changeThermostatProgress(seekArc, init_temperature);

        seekArc.setOnSeekArcChangeListener( new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int arc_progress, boolean fromUser) {
                int temperature = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                String temperatureDegrees;

                if( cd.temperature_scale_is_Celsius == 0 )
                {
                    temperatureDegrees = "°F";
                }
                else
                {
                    temperatureDegrees = "°C";
                }
                seekArc_progress_text.setText(String.valueOf(temperature)+temperatureDegrees);
            }
        });
    }

    // Maps the seek arc progress (0..100) onto the temperature range of the current scale
    private int convertThermometerSeekArcProgressByScale( int progress )
    {
        int max_temperature = 0;
        int min_temperature;

        if( cd.temperature_scale_is_Celsius == 0 )
        {
            max_temperature = 82;
            min_temperature = 43;
        }
        else if( cd.temperature_scale_is_Celsius == 1 )
        {
            max_temperature = 28;
            min_temperature = 6;
        }
        else
        {
            min_temperature = 0;
        }

        // Linear map, rounded to the nearest degree: in Fahrenheit (43..82) progress 50 gives
        // round(39 * 0.5) + 43 = 63, and in Celsius (6..28) it gives round(22 * 0.5) + 6 = 17. Any
        // other scale value maps every progress to 0.
        return (int) (float) (Math.round((max_temperature - min_temperature) * (progress / 100.0F)) + min_temperature);
    }

    private ZwaveEventListViewModel viewModel;

    public boolean reSendCmd( boolean reSend )
    {
        boolean mark;
        mark = false ;

        // No retry happens when there is no pending command or once the count reaches
        // resend_cmd_Max_times. The count is raised before the resend is posted, so at most Max
        // resends are made.
        if( null == resend_cmd_data || resend_cmd_times == resend_cmd_Max_times ) return mark;

        try
        {
            Log.i("Qoo", "origin data = " + resend_cmd_data + ", status = " + resend_cmd_data.cmd_on_off_status);
            Log.i("Qoo", "new data = " + zd.cmd_Status_list.get(resend_cmd_data_position) + ", status = " + zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status);

            // Only curtain commands can set mark. A target of 99 or more counts as unfinished
            // while the reported status is still below 99. Any other target must match the status
            // exactly.
            if( 1==resend_cmd_data.support_curtain )
            {
                // curtain module cmd
                if( 99 <= resend_cmd_data.cmd_on_off_status )
                {
                    if( 99 > zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status )
                    {
                        mark = true;
                    }
                }
                else
                {
                    if( zd.cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status != resend_cmd_data.cmd_on_off_status )
                    {
                        mark = true;
                    }
                }
            }

            if( true == mark){
                if( reSend )
                {
                    resend_cmd_times ++;
                    resend_cmd_handler = new Handler();
                    // The resend runs 2000 ms later on the thread that created this Handler.
                    resend_cmd_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("Qoo", "Resend Cmd");
                            new zwave_binery_on_off().execute(cd.camId);
                        }
                    }, 2000);
                }
            }
        }
        catch ( NullPointerException e )
        {
            Log.i("Qoo", e.toString());
        }
        return mark;
    }

    //****** SharedPref ******
    public void writeSettingsToFile() {
        // The node map is stored as one serialized string under a key of the same name. commit
        // writes synchronously. If serialization fails, commit still runs and the previous value
        // stays.
        SharedPreferences pref = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
        SharedPreferences.Editor editor = pref.edit();

        try
        {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize( (Serializable) shareData.nodeID_map ) );
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage() );
        }

        editor.commit();
    }

    // ****** Temperature Trans ******
    private String temperatureTrans( double raw_temp, String temp_unit )
    {
        double temp = raw_temp;
        Log.e("clement", "2temp =" + temp + ", scale =" + temp_unit + ", cd.temperature_scale_is_Celsius =" + cd.temperature_scale_is_Celsius );

        // The value is converted only when the device unit differs from the display setting.
        // Negative results are clamped to 0, and the returned text is a whole number.
        if( 1 == cd.temperature_scale_is_Celsius )
        {
            if( temp_unit.equalsIgnoreCase("°F") )
            {
                temp = (double)(int) Math.round(new TemperatureConverter(temp, TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                if( 0 > temp ) temp = 0 ;
            }
        }
        else
        {
            if( temp_unit.equalsIgnoreCase("°C") )
            {
                temp = (int) Math.round(new TemperatureConverter(temp, TEMPERATURE_TYPE.Celsius).toFahrenheit());
                if( 0 > temp ) temp = 0 ;
            }
        }

        return "" + (int) temp ;
    }

    private String beforeTemperatureTrans( String raw_temperature, String temperature_scale )
    {
        String temperature = raw_temperature ;
        Log.e("clement", "1temp =" + temperature + ", scale =" + temperature_scale + ", cd.temperature_scale_is_Celsius =" + cd.temperature_scale_is_Celsius );

        double temp = 0 ;
        // Null input gives an empty string. Text that is not a number makes parseDouble throw
        // NumberFormatException.
        if( temperature == null ) return "";
        temp = Double.parseDouble(temperature);

        // When the display is not Celsius, the value is returned unconverted, truncated to an int.
        if( 1 == cd.temperature_scale_is_Celsius )
        {
            if( temperature_scale.equalsIgnoreCase("°C") )
            {
                // 华氏 -> 攝氏
                temp = (double)(int) Math.round(new TemperatureConverter(temp, TEMPERATURE_TYPE.Fahrenheit).toCelsius());
                if( 0 > temp ) temp = 0 ;
            }
            else
            {
                // 攝氏 -> 华氏
                temp = (int) Math.round(new TemperatureConverter(temp, TEMPERATURE_TYPE.Celsius).toFahrenheit());
                if( 0 > temp ) temp = 0 ;
            }
        }
        return "" + (int) temp ;
    }


    int Parse_airc_get_single_data(final byte pkt[])
    {
        int pos = 0;
        int msg_length = 0;

        if (pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", String.format("message too short, length = %d", pkt.length));
            return -1;
        }

        // Header layout: bytes 0..1 are the magic 0xAB 0xCD, bytes 2..3 are the length, byte 5 is
        // the message type (254, read unsigned) and byte 6 is the format version (1). A packet
        // shorter than 7 bytes is rejected above, before any of these are read.
        if (((byte)0xab != pkt[0]) || ((byte)0xcd != pkt[1])) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (1 != pkt[6])
        {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        if (254 != Utility.toUnsigned(pkt[5])){
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        msg_length = Utility.toUnsigned(pkt[2]) << 8;
        msg_length += Utility.toUnsigned(pkt[3]);

        pos = 6;

        // The body is walked as tag/length records. pkt[pos] is the tag, pkt[pos + 1] is the
        // length, and the next record starts at pos + length + 2. msg_length is big-endian from
        // bytes 2..3, so 0x01 0x20 gives 288. The pos + 3 check keeps the 16-bit type read at pos
        // + 2..3 inside the array.
        while (pos < msg_length)
        {
            if (pos + 3 >= pkt.length)
            {
                break;
            }

            if (pkt[pos] != (byte)0xF9)
            {
                if (pkt[pos] == 0x66)
                {
                    Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(pkt[pos + 2]) << 8) + Utility.toUnsigned(pkt[pos + 3])));
                }
            }
            else
            {
                int zwave_type = (Utility.toUnsigned(pkt[pos + 2]) << 8) + Utility.toUnsigned(pkt[pos + 3]);
                int cmd_pos = pos + 3;
                Log.e("william", "zwave_type = " + zwave_type);

                if (zwave_type == 211 && cmd_pos + 34 < pkt.length)
                {
                    single_data_num_cmds = Utility.toUnsigned(pkt[cmd_pos + 34]);
                    parseGenericType(single_data_generic, single_data_specific);

                    if (single_data_num_cmds > 0)
                    {
                        for (int cmd_index = 0; cmd_index < single_data_num_cmds; cmd_index++)
                        {
                            if (cmd_pos + 38 >= pkt.length)
                            {
                                break;
                            }

                            single_cmdLen = Utility.toUnsigned(pkt[cmd_pos + 35]);
                            single_cmd_class = Utility.toUnsigned(pkt[cmd_pos + 36]);
                            single_cmd = Utility.toUnsigned(pkt[cmd_pos + 37]);
                            single_Parameters_single = Utility.toUnsigned(pkt[cmd_pos + 38]);
                            // copyOfRange pads with zeros past the end of pkt, so the 25 parameter
                            // bytes can always be indexed, even on a short packet. Entries are 28
                            // bytes apart because cmd_pos grows by 28 per loop.
                            byte[] parameters = Arrays.copyOfRange(pkt, cmd_pos + 38, cmd_pos + 63);
                            Log.i("EricTest", "parse: single_cmd_class = " + single_cmd_class);

                            // A value of -1 means no channel was selected, and the first command
                            // class 112 entry is used. Otherwise only a class 96 entry for that
                            // channel counts, and its payload starts at parameters[4]. The values
                            // are signed bytes, so anything of 0x80 or more is stored as a
                            // negative int.
                            if (settingChannelValue != -1)
                            {
                                // multi channel entry of the selected channel
                                if (single_cmd_class == 96 && parameters[0] == settingChannelValue && parameters[2] == 112)
                                {
                                    airLearnParameters0 = parameters[4];
                                    airLearnParameters1 = parameters[5];
                                    airLearnParameters2 = parameters[6];
                                    // Only the first matching entry is taken.
                                    break;
                                }
                            }
                            else if (single_cmd_class == 112)
                            {
                                airLearnParameters0 = parameters[0];
                                airLearnParameters1 = parameters[1];
                                airLearnParameters2 = parameters[2];
                                break;
                            }

                            // next command entry
                            cmd_pos += 28;
                        }
                    }
                }
            }

            pos += Utility.toUnsigned(pkt[pos + 1]) + 2;
        }

        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return 0;
    }

    int Parse_av_get_single_data(final byte pkt[]) {
        int pos = 0;
        int msg_length = 0;
        int learn_ir_status = -1;

        if (pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", String.format("message too short, length = %d", pkt.length));
            return -1;
        }

        if (((byte)0xab != pkt[0]) || ((byte)0xcd != pkt[1])) {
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

        msg_length = Utility.toUnsigned(pkt[2]) << 8;
        msg_length += Utility.toUnsigned(pkt[3]);

        pos = 6;

        while (pos < msg_length) {
            if (pos + 3 >= pkt.length) {
                break;
            }

            if (pkt[pos] != (byte) 0xF9) {
                if (pkt[pos] == 0x66) {
                    Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(pkt[pos + 2]) << 8) + Utility.toUnsigned(pkt[pos + 3])));
                }
            } else {
                int zwave_type = (Utility.toUnsigned(pkt[pos + 2]) << 8) + Utility.toUnsigned(pkt[pos + 3]);
                int cmd_pos = pos + 3;
                Log.e("william", "zwave_type = " + zwave_type);

                if (zwave_type == 211 && cmd_pos + 34 < pkt.length) {
                    single_data_num_cmds = Utility.toUnsigned(pkt[cmd_pos + 34]);
                    parseGenericType(single_data_generic, single_data_specific);

                    if (single_data_num_cmds > 0) {
                        for (int cmd_index = 0; cmd_index < single_data_num_cmds; cmd_index++) {
                            if (cmd_pos + 38 >= pkt.length) {
                                break;
                            }

                            single_cmdLen = Utility.toUnsigned(pkt[cmd_pos + 35]);
                            single_cmd_class = Utility.toUnsigned(pkt[cmd_pos + 36]);
                            single_cmd = Utility.toUnsigned(pkt[cmd_pos + 37]);
                            single_Parameters_single = Utility.toUnsigned(pkt[cmd_pos + 38]);
                            byte[] parameters = Arrays.copyOfRange(pkt, cmd_pos + 38, cmd_pos + 63);
                            Log.e("william", "single_cmdLen = " + single_cmdLen + " single_cmd_class = " + single_cmd_class + " single_cmd = " + single_cmd);
                            Log.e("william", "par[0] = 0x" + toHex(parameters[0]) + ", par[1] = 0x" + toHex(parameters[1])
                                    + ", par[2] = 0x" + toHex(parameters[2]) + ", par[3] = 0x" + toHex(parameters[3])
                                    + ", par[4] = 0x" + toHex(parameters[4]) + ", par[5] = 0x" + toHex(parameters[5])
                                    + ", par[6] = 0x" + toHex(parameters[6]) + ", par[7] = 0x" + toHex(parameters[7])
                                    + ", par[8] = 0x" + toHex(parameters[8]) + ", par[9] = 0x" + toHex(parameters[9])
                                    + ", par[10] = 0x" + toHex(parameters[10]) + ", par[11] = 0x" + toHex(parameters[11]));

                            // There is no break here, so the last entry with parameters[2] == 112
                            // decides the result. The method returns -1 if there is no such entry,
                            // 1 for a learned code and 0 otherwise.
                            if (parameters[2] == 112) {
                                learn_ir_status = parameters[10] == 37 && parameters[6] == 2 ? 1 : 0;
                            }

                            // next command entry
                            cmd_pos += 28;
                        }
                    }
                }
            }

            pos += Utility.toUnsigned(pkt[pos + 1]) + 2;
        }

        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return learn_ir_status;
    }


}
