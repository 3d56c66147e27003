/*
 * Reads and changes a camera's night-mode (IR) settings by swapping UDP packets with a process on
 * the local host. onCreate hides the form and starts GetNightModeinfoTask. When that reply passes
 * parseReply, a NightModeData is filled from it and show_get_info builds the form and its
 * listeners. Any user change reveals the update button, and saving (from update, cancel or back)
 * copies the radio buttons and schedule text into the *_v fields before SetNightModeinfoTask packs
 * them with the admin credentials. Credentials come from the CameraData or, when those are empty,
 * from the authentication dialog; on success and when save_admin is 1 they are written back to the
 * shared camera list and database.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NightModeData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

/**
 * Form state lives in plain fields shared by UI-thread listeners and the two tasks; doInBackground
 * reads the *_v fields and Admin_data, so every save path sets them before calling execute.
 */
public class VideoSettingsNightModeControl  extends Activity{
    private static final String _TAG ="mCamView-VideoSettingsNightModeControl";
    /**
     * Shared singleton used here for fonts, the in-memory camera list and the camera database
     * update.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Taken from the "CameraData" extra; camId is the device ID sent in both requests, and
     * save_admin decides whether credentials are written back after a successful set.
     */
    CameraData cd;
    /**
     * The only id createDialog builds a dialog for; every caller passes 0.
     */
    private static final int Authentication_dialog = 0;
    /**
     * Stays false until show_get_info has filled the form from the reply, so listeners don't
     * reveal the update button before that.
     */
    boolean is_init_finish = false;
    /**
     * Index 0 holds the account and 1 the password; a non-empty account sends the request at once,
     * otherwise the authentication dialog asks for both.
     */
    String[] Admin_data =new String[2];
    /**
     * Values sent by SetNightModeinfoTask: mode 0, 1 and 2 follow the auto, schedule and manual
     * radios, manual status is 1 for night and 0 for day, and the four times hold 0 until schedule
     * text has been parsed on a save.
     */
    int ir_mode_v,start_hour_v,start_min_v,end_hour_v,end_min_v,ir_manual_status_v;
    /**
     * Spinner position 0 to 2, sent as the IR LED count attribute.
     */
    int ir_numbers_v=0;
    int ir_numbers=0;
    /**
     * Copies of the schedule times from the reply, used only to build schedule_value.
     */
    int ir_start_hour_time_v,ir_start_min_time_v,ir_end_hour_time_v,ir_end_min_time_v;
    Bundle bundle,bundle_return;
    RadioButton auto_rb,schedule_rb,manual_rb,night_rb,day_rb;
    Button update_bt;
    TextView current_status;
    ScrollView parnentLayout;
    RelativeLayout schedule_value_rl;
    TextView schedule_time,current_ui,auto_ui,manual_ui,schedule_ui,schedule_time_ui,ir_numbers_ui,manual_control_ui;
    LinearLayout manual_rl;
    RelativeLayout ir_supported_rl;
    RelativeLayout schedule_rl;
    /**
     * Null until GetNightModeinfoTask has parsed a successful reply; show_get_info and the
     * schedule-time screen both read it.
     */
    NightModeData nmd;
    /**
     * schedule_value is the device's schedule as "HH : MM ~ HH : MM"; night_mode_schedule_time is
     * the text returned by the schedule-time screen.
     */
    String night_mode_schedule_time,schedule_value;
    Spinner led_number;
    String admin_account,admin_pw;
    /**
     * ir_numbers_suppoted_v echoes the device's support flag back as attribute 0x54 in the set
     * request.
     */
    int ir_numbers_suppoted_v,ir_suppoted;
    /**
     * Builds nothing of the form yet: it only sets the layout, takes the camera and its stored
     * credentials from the intent and starts the read request, leaving the scroll view hidden
     * until the reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_settings_night_mode);
        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup layout = findViewById(R.id.relayout);
        // Applies the custom typeface to every view under the root layout.
        shareData.setFont(layout, AppUtils.getTypefaceByCustom(getAssets()));


        // The crash handler is installed unless the splash screen's flag turns it off.
        if(!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        parnentLayout = (ScrollView) findViewById(R.id.ScrollView01);
        // Hidden so the user cannot touch controls whose values have not been loaded;
        // show_get_info makes it visible again.
        parnentLayout.setVisibility(View.INVISIBLE);
        bundle=this.getIntent().getExtras();
        // The activity expects the extras bundle with a "CameraData" entry; without it these lines
        // throw.
        cd=(CameraData) bundle.getSerializable("CameraData");
        Admin_data[0]= cd.save_account ;
        Admin_data[1]= cd.save_password ;
        if(NewHomeListPage.Debug_only)
            Log.i(_TAG, "save admin account === "+Admin_data[0]);
        if(NewHomeListPage.Debug_only) Log.i(_TAG,"camid === "+cd.camId);
        // The camera ID becomes params[0] in doInBackground; the form is built only from
        // onPostExecute on success.
        new GetNightModeinfoTask().execute(cd.camId);


    }
    /**
     * Called once from GetNightModeinfoTask.onPostExecute after nmd is set; it finds the views,
     * wires every listener and then sets the radios, schedule text, status and LED count from nmd.
     * The listeners are registered before schedule_rl, manual_rl and schedule_time are looked up,
     * which works because they only read those fields when clicked, after this method has
     * returned.
     */
    public void show_get_info()
    {
        // Shows the form now that nmd holds the device's settings.
        parnentLayout.setVisibility(View.VISIBLE);
        current_ui = (TextView) findViewById(R.id.current_status_lab);
        current_ui.setSelected(true);
        auto_ui=(TextView) findViewById(R.id.auto_txt);
        schedule_ui=(TextView) findViewById(R.id.schedule_txt);
        auto_ui.setSelected(true);
        manual_ui=(TextView) findViewById(R.id.manual_ui);
        manual_ui.setSelected(true);
        schedule_time_ui=(TextView) findViewById(R.id.schedule_time_txt);
        schedule_time_ui.setSelected(true);
        manual_control_ui=(TextView) findViewById(R.id.manual_night_txt);
        manual_control_ui.setSelected(true);
        ir_numbers_ui=(TextView) findViewById(R.id.ir_number_txt);
        ir_numbers_ui.setSelected(true);
        Button cancel_bt = (Button)findViewById(R.id.cancel_videoSettings);
        cancel_bt.setSelected(true);
        cancel_bt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A visible update button means something changed since load, so leaving asks
                // whether to save first.
                if(update_bt!=null && update_bt.getVisibility()==View.VISIBLE)
                {
                    AlertCustomDialog adb = new AlertCustomDialog(VideoSettingsNightModeControl.this);

                    adb.setMessage( R.string.do_you_want_save )
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                // The save steps read the checked radios rather than trusting the
                                // *_v fields, so the sent values match what is on screen.
                                if(auto_rb.isChecked())
                                {
                                    ir_mode_v=0;
                                }
                                if(schedule_rb.isChecked())
                                {
                                    // Keeps only the ASCII digits of the schedule text; "07 : 05 ~
                                    // 19 : 30" becomes "07051930", giving start 07:05 and end
                                    // 19:30 from the four two-digit slices. The text needs at
                                    // least eight digits for the slices.
                                    String number="",number_get;
                                    number_get=(String)schedule_time.getText();

                                    for(int i=0;i<number_get.length();i++)
                                    {
                                        char c = number_get.charAt(i);

                                        if(c >= 0x30 && c <= 0x39)
                                        {
                                            System.out.println(number_get.charAt(i));
                                            number = number+String.valueOf(number_get.charAt(i));
                                        }
                                    }

                                    start_hour_v=Integer.valueOf(number.substring(0,2));
                                    start_min_v=Integer.valueOf(number.substring(2,4));
                                    end_hour_v=Integer.valueOf(number.substring(4,6));
                                    end_min_v=Integer.valueOf(number.substring(6,8));
                                    ir_mode_v=1;

                                }
                                if(manual_rb.isChecked())
                                {
                                    ir_mode_v=2;
                                }
                                if(night_rb.isChecked())
                                {
                                    ir_manual_status_v = 1;
                                }
                                if(day_rb.isChecked())
                                {
                                    ir_manual_status_v = 0;
                                }
                                // With a stored account the request goes out now; otherwise the
                                // keyboard is raised and the authentication dialog collects
                                // credentials, and its OK button starts the task.
                                if(Admin_data[0]!=null &&(!Admin_data[0].equals("")))
                                {
                                    new SetNightModeinfoTask().execute(cd.camId);
                                    Log.i(_TAG,"Admin_data[0] not null ");
                                }
                                else{
                                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                                    createDialog(0).show();
                                }
                            })
                            .setNegativeButton(R.string.no, (dialog, which) -> finish())
                            .setCancelable(false)
                            .create()
                            .show();
                }
                else
                {
                    // Nothing changed, so the screen simply closes.
                    finish();
                }
            }

        });

        update_bt=(Button)findViewById(R.id.night_mode_update_button);
        update_bt.setSelected(true);
        // Hidden until a listener runs after is_init_finish is true.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Same steps as the save in the cancel dialog, run without asking.
                if(auto_rb.isChecked())
                {
                    ir_mode_v=0;
                }
                if(schedule_rb.isChecked())
                {
                    String number="",number_get;
                    number_get=(String)schedule_time.getText();

                    for(int i=0;i<number_get.length();i++)
                    {
                        char c = number_get.charAt(i);

                        if(c >= 0x30 && c <= 0x39)
                        {
                            System.out.println(number_get.charAt(i));
                            number = number+String.valueOf(number_get.charAt(i));
                        }
                    }

                    // Slices of the digit string: positions 0–1 start hour, 2–3 start minute, 4–5
                    // end hour, 6–7 end minute.
                    start_hour_v=Integer.valueOf(number.substring(0,2));
                    start_min_v=Integer.valueOf(number.substring(2,4));
                    end_hour_v=Integer.valueOf(number.substring(4,6));
                    end_min_v=Integer.valueOf(number.substring(6,8));
                    ir_mode_v=1;

                }
                if(manual_rb.isChecked())
                {
                    ir_mode_v=2;
                }
                if(night_rb.isChecked())
                {
                    ir_manual_status_v = 1;
                }
                if(day_rb.isChecked())
                {
                    ir_manual_status_v = 0;
                }
                // An empty or null account routes to the authentication dialog instead of sending.
                if(Admin_data[0]!=null &&(!Admin_data[0].equals("")))
                {
                    new SetNightModeinfoTask().execute(cd.camId);
                    Log.i(_TAG,"Admin_data[0] not null ");
                }
                else{
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    createDialog(0).show();
                }
            }

        });


        // Auto mode removes the schedule row from layout but only hides the manual row, so the
        // manual row still takes its space.
        auto_rb = (RadioButton)findViewById(R.id.night_mode_auto_rb);
        auto_rb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
                ir_mode_v=0;
                schedule_rl.setVisibility(View.GONE);
                manual_rl.setVisibility(View.INVISIBLE);
            }
        });

        // Choosing schedule shows the schedule row and resets its text to the device's schedule,
        // replacing any time picked earlier on the schedule screen.
        schedule_rb = (RadioButton)findViewById(R.id.night_mode_schedule_rb);
        schedule_rb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
                ir_mode_v=1;
                schedule_rl.setVisibility(View.VISIBLE);
                manual_rl.setVisibility(View.INVISIBLE);
                schedule_time.setText(schedule_value);
            }
        });

        // Manual mode shows the day/night choice and removes the schedule row.
        manual_rb = (RadioButton)findViewById(R.id.night_mode_manual_rb);
        manual_rb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
                ir_mode_v=2;
                schedule_rl.setVisibility(View.GONE);
                manual_rl.setVisibility(View.VISIBLE);
            }
        });

        // Night and day only set the manual status; they are sent in every mode, not just manual.
        night_rb = (RadioButton)findViewById(R.id.night_mode_night);
        night_rb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
                ir_manual_status_v = 1;
            }
        });

        day_rb = (RadioButton)findViewById(R.id.night_mode_day);
        day_rb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
                ir_manual_status_v = 0;
            }
        });

        // Tapping the schedule value opens the schedule-time screen with nmd; its reply comes back
        // through onActivityResult with the same request code.
        schedule_value_rl=(RelativeLayout)findViewById(R.id.night_mode_value_relativeLayout);
        schedule_value_rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
                Intent result = new Intent();
                result.setClass(VideoSettingsNightModeControl.this, VideoSettingsNightModeScheduleingsTime.class);
                Bundle bndlanimation = new Bundle();
                bndlanimation.putSerializable("NightModeData", nmd);
                result.putExtras(bndlanimation);
                // A string resource id serves as the request code; onActivityResult checks the
                // same id.
                startActivityForResult(result, R.string.night_mode_control);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // Spinner choices come from the number_ir_leds array resource.
        led_number = (Spinner)findViewById(R.id.ir_number_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.number_ir_leds, R.layout.room_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        // Apply the adapter to the spinner
        led_number.setAdapter(adapter);
        led_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
                // Positions 0, 1 and 2 map to the same numbers; any other position leaves
                // ir_numbers_v as it was.
                switch(position)
                {
                    case 0:
                        ir_numbers_v=0;
                        break;
                    case 1:
                        ir_numbers_v=1;
                        break;
                    case 2:
                        ir_numbers_v=2;
                        break;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Logs the value at setup time, before any selection callback has run.
        Log.i(_TAG,"ir_numbers_v = "+ir_numbers_v);

        schedule_rl=(RelativeLayout)findViewById(R.id.schedule_relativeLayout);
        manual_rl=( LinearLayout)findViewById(R.id.manual_relativeLayout);
        ir_supported_rl=(RelativeLayout)findViewById(R.id.ir_numbers_relativeLayout);
        current_status=(TextView)findViewById(R.id.current_status_value);
        schedule_time=(TextView)findViewById(R.id.night_mode_shcedule_time);
        // Schedule times come from the parsed reply and are only used to build the display string.
        ir_start_hour_time_v=nmd.ir_start_hour_time;
        ir_start_min_time_v=nmd.ir_start_min_time;
        ir_end_hour_time_v=nmd.ir_end_hour_time;
        ir_end_min_time_v=nmd.ir_end_min_time;
        // Each part is zero-padded to two digits: start 7:05 and end 19:30 give "07 : 05 ~ 19 :
        // 30", the format the save code's digit extraction expects.
        schedule_value=((ir_start_hour_time_v<10)?"0"+ir_start_hour_time_v:String.valueOf(ir_start_hour_time_v))+" : "+((ir_start_min_time_v<10)?"0"+ir_start_min_time_v:String.valueOf(ir_start_min_time_v))+" ~ "+
                ((ir_end_hour_time_v<10)?"0"+ir_end_hour_time_v:String.valueOf(ir_end_hour_time_v))+" : "+((ir_end_min_time_v<10)?"0"+ir_end_min_time_v:String.valueOf(ir_end_min_time_v));

        // Mode 0 hides both rows, 1 shows the schedule text and 2 selects day or night from
        // ir_manual_status; any other value leaves every mode radio unchecked. setChecked does not
        // fire the click listeners, so this doesn't reveal the update button.
        switch(nmd.ir_mode)
        {
            case 0:
                schedule_rl.setVisibility(View.INVISIBLE);
                manual_rl.setVisibility(View.INVISIBLE);
                auto_rb.setChecked(true);
                break;
            case 1:
                manual_rl.setVisibility(View.INVISIBLE);
                schedule_rb.setChecked(true);
                schedule_time.setText(schedule_value);
                break;
            case 2:
                schedule_rl.setVisibility(View.GONE);
                manual_rb.setChecked(true);
                // Status 0 checks day; any other value checks night.
                if(nmd.ir_manual_status==0)
                    day_rb.setChecked(true);
                else
                    night_rb.setChecked(true);

        }
        // Current status 1 shows night; any other value shows day.
        if(nmd.ir_current_status==1)
        {
            current_status.setText(R.string.night);
        }
        else
        {
            current_status.setText(R.string.day);
        }

        // The LED row appears only when the device reports support; the reported count selects the
        // matching spinner position.
        if(nmd.ir_numbers_supported==1)
        {
            ir_supported_rl.setVisibility(View.VISIBLE);
            ir_numbers_suppoted_v=1;
            ir_numbers=nmd.ir_numbers;
            led_number.setSelection(ir_numbers);
        }
        else
        {
            ir_supported_rl.setVisibility(View.GONE);
            ir_numbers_suppoted_v=0;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful return from the schedule-time screen updates the text; the digits are
        // read from it on the next save.
        if(requestCode==R.string.night_mode_control && resultCode == RESULT_OK)
        {
            night_mode_schedule_time =data.getStringExtra("night_mode_time_show");
            schedule_time.setText(night_mode_schedule_time);

        }
    }
    /**
     * Builds the credential prompt for id 0 and returns null for any other id; OK stores the typed
     * values in Admin_data and starts the set request, Cancel closes the screen.
     */
    private AlertCustomDialog createDialog(int id) {

        switch (id) {
            case Authentication_dialog:

                LayoutInflater factory = LayoutInflater.from(this);
                final View EditLayout = factory.inflate(R.layout.authentication_dialog, null);
                EditText sure_username_edit = (EditText)EditLayout.findViewById(R.id.username_edit);
                EditText sure_password_edit = (EditText)EditLayout.findViewById(R.id.password_edit);

                return new AlertCustomDialog(VideoSettingsNightModeControl.this).setTitle(R.string.authentication)
                        .setView(EditLayout)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // The typed text goes through AESUtils.encryptDecryptString before
                            // being stored and sent.
                            Admin_data[0]=AESUtils.encryptDecryptString(sure_username_edit.getText().toString().getBytes());
                            Admin_data[1] =AESUtils.encryptDecryptString(sure_password_edit.getText().toString().getBytes());

                            if(cd!=null)
                            {
                                // An empty account shows an error whose OK reopens this dialog, so
                                // the user stays in the prompt until an account is given or Cancel
                                // is pressed.
                                if(Admin_data[0]!=null && (!Admin_data[0].equals("")))
                                {
                                    new SetNightModeinfoTask().execute(cd.camId);
                                }
                                else{
                                    new MsgDialog(VideoSettingsNightModeControl.this,
                                            R.string.error, R.string.authnotnull, false,
                                            R.string.ok,
                                            (msgDialog, which1) -> {
                                                createDialog(0).show();
                                            }).Show();
                                }
                            }
                            else
                            {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            }
                            // Hides the keyboard that the save path raised before showing this
                            // dialog.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(sure_username_edit.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                        .overrideCustomCancelListener(dialog -> {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(sure_username_edit.getWindowToken(), 0);
                        })
                        .create();
        }
        // Reached only for ids other than Authentication_dialog.
        return null;
    }

    /**
     * Sends the new settings and credentials in one request and handles the reply: success closes
     * the screen, failure reason 26 asks for credentials again, and other failures close after an
     * error message.
     */
    private class SetNightModeinfoTask extends AsyncTask<String, Void, byte[]>
    {
        /**
         * Modal progress dialog shown for the whole request.
         */
        private final CustomProgressDialog dialog = CustomProgressDialog.customProgressDialog.createDialog(VideoSettingsNightModeControl.this);
        /**
         * Set when the user backs out; onPostExecute then does nothing because the activity is
         * already finishing.
         */
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    // Only the first back press (repeat count 0) cancels; it dismisses the dialog
                    // and finishes the activity while the request may still be running.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        dialog.dismiss();
                        VideoSettingsNightModeControl.this.finish();
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {

            String camID;
            camID = params[0];
            DatagramSocket sock = null;

            try {

                sock = new DatagramSocket();

                // A silent peer makes receive throw after 10 seconds, which ends in a null result
                // and the update-failed message.
                sock.setSoTimeout(10000);

                byte[] DeviceID;
                // The account and password are sent as UTF-8 bytes, each followed by a zero byte.
                byte[] Account_save = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] password_save = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                int data_length = Account_save.length + password_save.length;
                DeviceID = EncodingUtils.getBytes(camID, "UTF-8");

                // Size is 76 plus both credential lengths: 20 bytes up to the device ID, one zero,
                // the account attribute (A+4), the password attribute (P+3), eight 6-byte
                // attributes and the end marker. With a 5-byte account and 8-byte password the
                // packet is 89 bytes.
                byte[] packet = new byte[78 + data_length - 2];
                int start;



                /*** Packet head ***/
                packet[0] = (byte)0xAB;
                packet[1] = (byte)0xCD;
                packet[2] = 0x00;
                // Byte 3 holds the length after the 4-byte head, 85 for an 89-byte packet; byte 2
                // stays 0.
                packet[3] = (byte)(packet.length - 4);
                packet[4] = 1;
                packet[5] = 0x29; /*** Set IR settings request ***/
                packet[6] = 1; /*** One attribute ***/

                /*** Attribute ID ***/
                start = 7;
                packet[start] = 1;
                packet[start + 1] = 1;
                start = 9;
                packet[start] = 2;
                // The field declares 10 bytes; bytes 11 to 19 take the first nine bytes of the
                // camera ID, so the ID must be at least nine bytes long, and the zero written at
                // position 20 fills the tenth.
                packet[start + 1] = 10; /***  Device ID is 10 bytes long ***/
                packet[start + 2] = DeviceID[0];
                packet[start + 3] = DeviceID[1];
                packet[start + 4] = DeviceID[2];
                packet[start + 5] = DeviceID[3];
                packet[start + 6] = DeviceID[4];
                packet[start + 7] = DeviceID[5];
                packet[start + 8] = DeviceID[6];
                packet[start + 9] = DeviceID[7];
                packet[start + 10] = DeviceID[8];

                // Next write position is 20.
                start = start + 11; /*** Packet header finished ***/

                /*** Attribute ID 0x0E, admin account ***/

                packet[start] = 0;
                // Length byte counts the account bytes plus the zero terminator written after
                // them.
                packet[start + 1] = 0x0E;
                packet[start + 2] = (byte)(Account_save.length + 1);
                for(int e=0; e<Account_save.length; e++)
                    packet[start+e+3] = Account_save[e];
                packet[start+3+Account_save.length] = 0x00;

                // Skips the leading zero, id, length, account bytes and terminator, A+4 bytes in
                // all.
                start = start + Account_save.length + 3 + 1;
                ////////////////////////////attribute id 0x0F admin password ///////////////////////////////////
                packet[start] = 0x0F;
                // Like the account, the length includes the trailing zero.
                packet[start + 1] = (byte)(password_save.length + 1);
                for(int e=0; e<password_save.length; e++)
                    packet[start + e + 2] = password_save[e];
                packet[start + 2 + password_save.length] = 0x00;

                // Skips id, length, password bytes and terminator, P+3 bytes.
                start = start +  2 + password_save.length + 1;
                /////////////////////// attribute id 0x36 ir mode /////////////////////////
                packet[start] = (byte)0x36;
                packet[start + 1] = (byte)0x04;
                // Each int attribute is an id, the length 4, then the value low byte first:
                // toByteArray gives 258 as 00 00 01 02, written here as 02 01 00 00.
                byte[] ir_mode_step = toByteArray(ir_mode_v);
                packet[start + 2] = ir_mode_step[3];
                packet[start + 3] = ir_mode_step[2];
                packet[start + 4] = ir_mode_step[1];
                packet[start + 5] = ir_mode_step[0];
                start =  6 + start;
                /////////////////////////  attribute id 0x37 star hour time //////////////////////
                packet[start] = (byte)0x37;
                packet[start + 1] = (byte)0x04;
                // Start and end times are 0 unless the schedule radio was checked at save time,
                // because only the schedule branch parses them.
                byte[] start_hour_time_step = toByteArray(start_hour_v);
                packet[start + 2] = start_hour_time_step[3];
                packet[start + 3] = start_hour_time_step[2];
                packet[start + 4] = start_hour_time_step[1];
                packet[start + 5] = start_hour_time_step[0];
                start =  6 + start;


                /////////////////////////  attribute id 0x38 start min time //////////////////////////
                packet[start] = (byte)0x38;
                packet[start + 1] = (byte)0x04;
                byte[] start_min_time_step = toByteArray(start_min_v);
                packet[start + 2] = start_min_time_step[3];
                packet[start + 3] = start_min_time_step[2];
                packet[start + 4] = start_min_time_step[1];
                packet[start + 5] = start_min_time_step[0];
                start =  6 + start;


                //////////////////////// attribute  id 0x39 end hour time ////////////////////////
                packet[start] = (byte)0x39;
                packet[start + 1] = (byte)0x04;
                byte[] end_hour_time_step = toByteArray(end_hour_v);
                packet[start + 2] = end_hour_time_step[3];
                packet[start + 3] = end_hour_time_step[2];
                packet[start + 4] = end_hour_time_step[1];
                packet[start + 5] = end_hour_time_step[0];
                start =  6 + start;

                //////////////////////// attribute  id 0x3A end min time ////////////////////////
                packet[start] = (byte)0x3A;
                packet[start + 1] = (byte)0x04;
                byte[] end_min_time_step = toByteArray(end_min_v);
                packet[start + 2] = end_min_time_step[3];
                packet[start + 3] = end_min_time_step[2];
                packet[start + 4] = end_min_time_step[1];
                packet[start + 5] = end_min_time_step[0];
                start =  6 + start;

                //////////////////////// attribute  id 0x3B manual ir stutus ////////////////////////
                packet[start] = (byte)0x3B;
                packet[start + 1] = (byte)0x04;
                byte[] manul_ir_status = toByteArray(ir_manual_status_v);
                packet[start + 2] = manul_ir_status[3];
                packet[start + 3] = manul_ir_status[2];
                packet[start + 4] = manul_ir_status[1];
                packet[start + 5] = manul_ir_status[0];
                start =  6 + start;

                //////////////////////// attribute  id 0x54 Night mode control supported ////////////////////////
                packet[start] = (byte)0x54;
                packet[start + 1] = (byte)0x04;
                // Sends back the support flag read from the device, not a user choice.
                byte[] numbers_suppoted = toByteArray(ir_numbers_suppoted_v);
                packet[start + 2] = numbers_suppoted[3];
                packet[start + 3] = numbers_suppoted[2];
                packet[start + 4] = numbers_suppoted[1];
                packet[start + 5] = numbers_suppoted[0];
                start =  6 + start;


                //////////////////////// attribute  id 0x55 number of IR LEDs ////////////////////////
                packet[start] = (byte)0x55;
                packet[start + 1] = (byte)0x04;
                byte[] ir_step = toByteArray(ir_numbers_v);
                packet[start + 2] = ir_step[3];
                packet[start + 3] = ir_step[2];
                packet[start + 4] = ir_step[1];
                packet[start + 5] = ir_step[0];
                start =  6 + start;


                // After the eight attributes start equals packet.length - 1, so the end marker is
                // the last byte.
                packet[start] = (byte)0xfe; /*** End of data ***/


                InetAddress host = null;

                try
                {
                    // The request goes to a process on this device rather than to the camera's
                    // address.
                    host = InetAddress.getByName("127.0.0.1");
                    DatagramPacket out_pkt = new DatagramPacket(packet, packet.length, host, 6037);

                    try
                    {


                        sock.send(out_pkt);

                        byte[] result;
                        // The buffer is 1514 bytes whatever the reply size; the returned array
                        // keeps that size, and parseReply relies on the length field inside it.
                        DatagramPacket result_dp = new DatagramPacket(result = new byte[1514], result.length);

                        /* wait response */
                        sock.receive(result_dp);
                        // On a successful reply the socket is closed here and again in finally.
                        sock.close();

                        return result;
                    }
                    catch (InterruptedIOException e1)
                    {
                        // A receive timeout lands here and the method falls through to return
                        // null.
                        Log.i(_TAG, "sock.receive timeout!!!");


                    }
                    catch (IOException ie)
                    {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                }
                catch (UnknownHostException uhe)
                {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            }
            catch(SocketException se)
            {
                Log.e(_TAG, "SocketException = " + se.toString());
            }
            finally
            {
                // Closes the socket on every path, including the early return of a reply.
                if(sock != null)
                    sock.close();

                sock = null;
            }
            return null;
        }


        @Override
        protected void onPostExecute(byte[] result) {
            // The activity is already finishing after a back press, so no dialog is shown.
            if (cancelled)
                return;
            if(dialog.isShowing()) {
                dialog.dismiss();
                // Null means no reply arrived; the error message closes the screen.
                if (result == null) {
                    new MsgDialog(VideoSettingsNightModeControl.this,
                            R.string.error, R.string.settings_updated_failed, false,
                            R.string.ok,
                            (dialog, which) -> {
                                finish();
                            }).Show();

                }
                else {

                    // parseReply returns 0, a negative code for a wrong head or type, or the
                    // device's failure reason.
                    int reason = parseReply(result);
                    if (reason == 0) {

                        // On success with save_admin 1 the credentials are stored again, and the
                        // updated CameraData is returned to the caller as RESULT_OK; otherwise the
                        // screen closes with no result set.
                        if (1 == cd.save_admin) {
                            cd.save_account = Admin_data[0];
                            cd.save_password = Admin_data[1];
                            shareData.updateCamera2DB(cd.camId, cd);
                            Bundle result_bundle = new Bundle();
                            result_bundle.putSerializable("CameraData", cd);
                            Intent intent = new Intent();
                            intent.putExtras(result_bundle);
                            setResult(RESULT_OK,intent);
                        }
                        finish();

                    } else {
                        int errId = R.string.settings_updated_failed;



                        // Reasons 4 and 5 and every other reason show the update-failed text; only
                        // 26 gets the username message.
                        if (reason == 4 || reason == 5) {
                            errId = R.string.settings_updated_failed;
                        } else if (reason == 26) {
                            errId = R.string.usernameerror;
                        } else {
                            errId = R.string.settings_updated_failed;
                        }

                        Log.e(_TAG, "Faield reason = " + reason
                                + ". errId = " + errId);
                        // Reason 26 reopens the authentication dialog so new credentials can be
                        // tried; other reasons close the screen after the message.
                        if (reason == 26) {
                            new MsgDialog(VideoSettingsNightModeControl.this,
                                    R.string.error, errId, false,
                                    R.string.ok,
                                    (dialog, which) -> {
                                        createDialog(0).show();
                                    }).Show();
                        } else {
                            new MsgDialog(VideoSettingsNightModeControl.this,
                                    R.string.error, errId, false,
                                    R.string.ok,
                                    (dialog, which) -> {
                                        finish();
                                    }).Show();
                        }
                    }
                }
            }
        }


        /*****************  Parses the reply; returns 0 on success, otherwise the failure reason  ******************/
        int parseReply(byte[] pkt)
        {
            // Checks the two-byte magic, format 1 and reply type 42, then walks the attributes
            // starting at byte 6. On success, with save_admin 1, it also stores the credentials
            // into cd, replaces matching entries in the shared camera list and updates the
            // database.
            if((pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd))
            {
                /* This check is for making sure this packet is sent to us. */
                Log.e(_TAG, String.format("magic id incorrect, " +
                        "pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            // Negative returns keep header errors apart from the device's positive failure
            // reasons.
            if(1 != pkt[4])
            {
                // we only know how to handle message with format = 1
                Log.e(_TAG, String.format(
                        "message format version %d incorrect", pkt[4]));
                return -2;
            }


            if(42 != pkt[5])
            {
                Log.e(_TAG, String.format("message type %d isn't " +
                        "GSS_MSG_SET_IR_SETTINGS_REP(%d)", pkt[5], 42));
                return -3;
            }

            /*** Parse attribute-value pairs or packets ***/

            int i=6;
            int responseCode = 1;
            int errReason = 1;
            int modelId = 0;


            // The 16-bit length is read big-endian from bytes 2 and 3, unsigned.
            int len = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            while(i < len)
            {
                // Each attribute is an id byte, a length byte and a value; only ids 0x09, 0x28 and
                // 0x0A are read, and others are skipped.
                switch(pkt[i])
                {
                    case (byte)(0x0009):
                        // Only the first value byte is taken, sign-extended; responseCode and
                        // errReason default to 1, so a reply without them counts as failed with
                        // reason 1.
                        responseCode = (int)pkt[i+2];
                        break;
                    case (byte)(0x0028):
                        modelId = (int)pkt[i+2];
                        break;
                    case (byte)(0x000A):
                        errReason = (int)pkt[i+2];
                        break;
                }
                // Steps over id, length and value: an attribute at 6 with length 1 moves i to 9.
                i = i + Utility.toUnsigned(pkt[i+1]) + 2;
            }



            Log.d(_TAG, "Parse done!");
            if(0 == responseCode){
                if (1 == cd.save_admin) {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                    int size = shareData.camDataArrayList.size();
                    for (int i_cam = 0; i_cam < size; i_cam++) {
                        // Every list entry with the same camId is replaced by cd, so the shared
                        // list sees the new credentials.
                        if (cd.camId.equals(shareData.camDataArrayList.get(i_cam).camId)) {
                            shareData.camDataArrayList.set(i_cam, cd);
                        }
                    }
                    // The path is set only when the database update reports success.
                    if(shareData.updateCamera2DB(cd.camId, cd)){
                        cd.path=getFileStreamPath(cd.camId).toString();
                    }
                }
                Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                return 0;

            }else{
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, errReason));
                // Returns the device's reason; onPostExecute turns 26 into a credential prompt.
                return errReason;
            }
        }


        /**
         * Returns the int's four bytes high byte first; callers write them in reverse to send them
         * low byte first.
         */
        public byte[] toByteArray (int value)
        {

            byte[] ret = new byte [4];

            for (int i = 3; i > -1; i--){

                ret [i] = new Integer (value & 0xff).byteValue ();
                // The signed shift works for negative values too, since only the low 8 bits of
                // each step are kept.
                value = (value >> 8);
            }
            return ret;
        }
    }

    /**
     * Requests the current settings for the camera; on a good reply it fills nmd, builds the form
     * and marks setup finished, and on any failure shows a message and closes the screen.
     */
    private class GetNightModeinfoTask extends AsyncTask<String, Void, byte[]>
    {
        private final CustomProgressDialog dialog = CustomProgressDialog.customProgressDialog.createDialog(VideoSettingsNightModeControl.this);
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        cancelled = true;
                        dialog.dismiss();
                        VideoSettingsNightModeControl.this.finish();
                        return true;
                    }
                    return false;
                }

            });
            dialog.show();
        }

        /**
         * Same send-and-wait as the set task, with a fixed 22-byte request and no credentials.
         */
        @Override
        protected byte[] doInBackground(String... params) {

            String camID;
            camID = params[0];
            DatagramSocket sock = null;

            try {

                sock = new DatagramSocket();

                sock.setSoTimeout(10000);

                byte[] DeviceID;

                DeviceID = EncodingUtils.getBytes(camID, "UTF-8");

                // 22 bytes: the 20-byte head with the device ID, a zero at 20 as the tenth ID
                // byte, and the end marker at 21.
                byte[] packet = new byte[18 + 4];
                int start;

                /*** Packet head ***/
                packet[0] = (byte)0xAB;
                packet[1] = (byte)0xCD;
                packet[2] = 0x00;
                // Stores 18, the bytes after the 4-byte head.
                packet[3] = (byte)(packet.length - 4);
                packet[4] = 1;
                // Request type 0x27; parseReply accepts only reply type 40.
                packet[5] = 0x27;
                packet[6] = 1; /*** One attributes ***/

                /*** Attribute ID ***/
                start = 7;
                packet[start] = 1;
                packet[start + 1] = 1;
                start = 9;
                packet[start] = 2;
                packet[start + 1] = 10; /***  Device ID is 10 bytes long ***/
                // Requires at least nine bytes in the camera ID, as in the set request.
                packet[start + 2] = DeviceID[0];
                packet[start + 3] = DeviceID[1];
                packet[start + 4] = DeviceID[2];
                packet[start + 5] = DeviceID[3];
                packet[start + 6] = DeviceID[4];
                packet[start + 7] = DeviceID[5];
                packet[start + 8] = DeviceID[6];
                packet[start + 9] = DeviceID[7];
                packet[start + 10] = DeviceID[8];

                start = start + 11; /*** Packet header finished ***/

                packet[start] = 0;
                start = start + 1;


                // Position 21 is the last byte of the packet.
                packet[start] = (byte)0xfe; /*** End of data ***/


                InetAddress host = null;

                try
                {
                    host = InetAddress.getByName("127.0.0.1");
                    DatagramPacket out_pkt = new DatagramPacket(packet, packet.length, host, 6037);

                    try
                    {


                        sock.send(out_pkt);

                        byte[] result;
                        // Reply read into a fixed 1514-byte buffer, as in the set task.
                        DatagramPacket result_dp = new DatagramPacket(result = new byte[1514], result.length);

                        /* wait response */
                        sock.receive(result_dp);
                        sock.close();

                        return result;
                    }
                    catch (InterruptedIOException e1)
                    {
                        // Timeout falls through to return null, which shows get-settings-failed.
                        Log.i(_TAG, "sock.receive timeout!!!");


                    }
                    catch (IOException ie)
                    {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                }
                catch (UnknownHostException uhe)
                {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            }
            catch(SocketException se)
            {
                Log.e(_TAG, "SocketException = " + se.toString());
            }
            finally
            {
                if(sock != null)
                    sock.close();

                sock = null;
            }
            return null;
        }


        @Override
        protected void onPostExecute(byte[] result) {

            // After a back press the activity is finishing, so the reply is dropped.
            if (cancelled)
                return;

            if (dialog.isShowing()) {
                dialog.dismiss();
                // No reply: the form is never shown and the screen closes after the message.
                if (result == null) {

                    new MsgDialog(VideoSettingsNightModeControl.this,
                            R.string.error, R.string.get_settings_failed, false,
                            R.string.ok,
                            (dialog, which) -> {
                                finish();
                            }).Show();
                } else {
                    int reason = parseReply(result);

                    // A failing reason is logged and the chosen errId is shown; the screen then
                    // closes without parsing or displaying the reply.
                    if (reason != 0) {
                        int errId = R.string.get_settings_failed;
                        // Reason 4 shows the update-failed text, 5 get-settings-failed, 26 the
                        // username message and any other value, including negative head errors,
                        // the generic message.
                        switch (reason) {
                            case 4:
                                errId = R.string.settings_updated_failed;
                                break;
                            case 5:
                                errId = R.string.get_settings_failed;
                                break;
                            case 26:
                                errId = R.string.usernameerror;
                                break;
                            default:
                                errId = R.string.getsettings_get_Other_settings_failed;
                        }
                        Log.e(_TAG, "Faield reason = " + reason
                                + ". errId = " + errId);
                        new MsgDialog(VideoSettingsNightModeControl.this,
                                R.string.error, errId, false,
                                R.string.ok,
                                (dialog, which) -> {
                                    finish();
                                }).Show();
                        return;
                    }
                    // nmd is created only here, before show_get_info reads it.
                    nmd = new NightModeData();
                    nmd.Parse(result);
                    show_get_info();
                    // Set after the form is filled, so setup itself never reveals the update
                    // button.
                    is_init_finish=true;


                }
            }


        }


        /*****************  Parses the reply; returns 0 on success, otherwise the failure reason  ******************/
        int parseReply(byte[] pkt)
        {

            if((pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd))
            {
                /* This check is for making sure this packet is sent to us. */
                Log.e(_TAG, String.format("magic id incorrect, " +
                        "pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if(1 != pkt[4])
            {
                // we only know how to handle message with format = 1
                Log.e(_TAG, String.format(
                        "message format version %d incorrect", pkt[4]));
                return -2;
            }


            // Reply type must be 40; other values return -3.
            if(40 != pkt[5])
            {
                Log.e(_TAG, String.format("message type %d isn't " +
                        "GSS_MSG_GET_ADMIN_LOGIN_INFO_REP(%d)", pkt[5], 125));
                return -3;
            }

            /*** Parse attribute-value pairs or packets ***/

            int i=6;
            int responseCode = 1;
            int errReason = 1;
            int modelId = 0;


            // Same big-endian length and attribute walk as the set task's parser.
            int len = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            while(i < len)
            {
                switch(pkt[i])
                {
                    case (byte)(0x0009):
                        responseCode = (int)pkt[i+2];
                        break;
                    case (byte)(0x0028):
                        modelId = (int)pkt[i+2];
                        break;
                    case (byte)(0x000A):
                        errReason = (int)pkt[i+2];
                        break;
                }
                i = i + Utility.toUnsigned(pkt[i+1]) + 2;
            }



            Log.d(_TAG, "Parse done!");
            // Unlike the set parser, success here changes no stored camera data.
            if(0 == responseCode){

                Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                return 0;

            }else{
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, errReason));
                return errReason;
            }
        }

    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    /**
     * Mirrors the cancel button: with unsaved changes it asks to save, and Yes runs the same save
     * steps, including the credential prompt when no account is stored.
     */
    @Override
    public void onBackPressed() {

        if(update_bt!=null && update_bt.getVisibility()==View.VISIBLE)
        {
            AlertCustomDialog adb = new AlertCustomDialog(VideoSettingsNightModeControl.this);

            adb.setMessage( R.string.do_you_want_save )
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        if(auto_rb.isChecked())
                        {
                            ir_mode_v=0;
                        }
                        if(schedule_rb.isChecked())
                        {
                            // Same digit extraction as the other save paths; needs at least eight
                            // digits in the schedule text.
                            String number="",number_get;
                            number_get=(String)schedule_time.getText();

                            for(int i=0;i<number_get.length();i++)
                            {
                                char c = number_get.charAt(i);

                                if(c >= 0x30 && c <= 0x39)
                                {
                                    System.out.println(number_get.charAt(i));
                                    number = number+String.valueOf(number_get.charAt(i));
                                }
                            }

                            start_hour_v=Integer.valueOf(number.substring(0,2));
                            start_min_v=Integer.valueOf(number.substring(2,4));
                            end_hour_v=Integer.valueOf(number.substring(4,6));
                            end_min_v=Integer.valueOf(number.substring(6,8));
                            ir_mode_v=1;

                        }
                        if(manual_rb.isChecked())
                        {
                            ir_mode_v=2;
                        }
                        if(night_rb.isChecked())
                        {
                            ir_manual_status_v = 1;
                        }
                        if(day_rb.isChecked())
                        {
                            ir_manual_status_v = 0;
                        }
                        // A stored account sends at once; otherwise the keyboard is raised for the
                        // authentication dialog.
                        if(Admin_data[0]!=null &&(!Admin_data[0].equals("")))
                        {
                            new SetNightModeinfoTask().execute(cd.camId);
                            Log.i(_TAG,"Admin_data[0] not null ");
                        }
                        else{
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                            createDialog(0).show();
                        }
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> finish())
                    .setCancelable(false)
                    .create()
                    .show();
        }
        else
        {
            // No pending change: default back handling, then finish.
            super.onBackPressed();
            finish();
        }
    }
}
