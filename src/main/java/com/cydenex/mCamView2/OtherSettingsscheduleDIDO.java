/*
 * Reads and writes a device's digital input/output settings over a local UDP request/reply
 * exchange, and shows them in an editable form. onCreate starts a read task keyed by the camera
 * id; its reply is parsed into a settings object and handed to showSettings, which builds the form
 * and fills it. Editing any control after loading reveals the update button. Update, or confirming
 * the save prompt on back, runs a write task that copies the form into the same settings object
 * through setSettings and sends it. The write reuses the admin name and password that the read
 * task stored, so a read must have run first.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleDiDoData;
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
 * The activity lives for one read/optional write cycle and finishes itself on bad input, on a
 * failed request, after a successful write, or when the user declines to save.
 */
public class OtherSettingsscheduleDIDO extends Activity {
    private static final String _TAG = "mCamView-OtherSettings-information";
    /**
     * Working settings object: replaced by each successful read, then overwritten field by field
     * by setSettings just before a write; the write task encodes its fields.
     */
    OtherSettingsScheduleDiDoData ossdido_set = new OtherSettingsScheduleDiDoData();
    /**
     * After a read or a setSettings call it refers to the same object as ossdido_set; showSettings
     * fills the form from it and closes the page if it is null.
     */
    OtherSettingsScheduleDiDoData ossdido;
    CameraData cd;
    Bundle bundle;
    String admin_account;
    /**
     * Admin name at index 0 and password at index 1, filled only by the read task's background
     * work from the launch extras and reused by the write task.
     */
    String[] Admin_data = new String[2];
    Button update_bt;
    Bundle bundle_return;
    int di_status;
    ZwaveShareData shareData = ZwaveShareData.instance();
    TextView di_ui,di_normal_ui,di_current_ui,do_ui,do_normal_ui,do_current_ui,do_alarm_ui,do_alarm_duration_ui;
    ClearableEditText alarm_duration;
    /**
     * Stays false while the form is built and filled, so the listeners reveal the update button
     * only for changes made after loading.
     */
    boolean is_init_finish =false;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launch extras must hold a serialized CameraData under "CameraData"; without the
        // extras or that entry the activity logs and closes before any layout is set.
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        bundle = intent.getExtras();

        if(bundle != null) {
            cd = (CameraData)bundle.getSerializable("CameraData");
            if (cd == null) {
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
                return;
            }
            // The camera id is the read task's only parameter; its UTF-8 bytes become the device
            // id field of the request, so it needs at least nine bytes. No layout is shown until
            // the reply arrives.
            new GetOtherSettingsDIDOTask().execute(cd.camId);
            return;

        }
        else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
            return;
        }

    }

    /**
     * Copies the form into ossdido_set for the set request. If the alarm duration field is empty
     * or non-numeric, the previously loaded duration is kept.
     */
    public void setSettings() {
        ToggleButton di_tg = (ToggleButton) findViewById(R.id.other_settings_di_normal_status);
        ToggleButton do_tg = (ToggleButton) findViewById(R.id.other_settings_do_normal_status);

        RadioButton schedule_rb = (RadioButton) findViewById(R.id.other_schedule_schedule_radioButton);

        RadioButton active_rb = (RadioButton) findViewById(R.id.othe_schedule_active_radioButton);

        RadioButton normal_rb = (RadioButton) findViewById(R.id.other_schedule_normal_radioButton);
        alarm_duration = (ClearableEditText) findViewById(R.id.other_schedule_do_alarm_duration_editText);

        CheckBox motion_cb = (CheckBox) findViewById(R.id.do_motion_cb);

        CheckBox di_cb = (CheckBox) findViewById(R.id.do_di_cb);
        // The fallback is the duration from the last read, so an empty or non-numeric field sends
        // the old value rather than failing.
        int do_alarm_duration = ossdido_set.do_alarm_duration;
        try {
            do_alarm_duration = Integer.valueOf(alarm_duration.getText().toString());
        } catch (NumberFormatException nfe) {
            Log.e(_TAG, "Invalid alarm duration, keep " + do_alarm_duration);
        }
        ossdido_set.do_alarm_duration = do_alarm_duration;

        // A checked toggle is encoded as 0 and an unchecked one as 1, the reverse of what
        // showSettings does when filling the toggle from di_normal.
        if (di_tg.isChecked())
            ossdido_set.di_normal = 0;
        else
            ossdido_set.di_normal = 1;
        // Aliases ossdido to the object being edited, so the form and the outgoing request share
        // one settings object from here on.
        ossdido = ossdido_set;

        if (do_tg.isChecked())
            ossdido_set.do_normal = 0;
        else
            ossdido_set.do_normal = 1;
        ossdido = ossdido_set;

        // Trigger codes: 4 schedule, 8 active, 0 normal, 1 motion, 2 digital input, 3 both. Each
        // later check overwrites the earlier one, so the last matching control wins.
        if (schedule_rb.isChecked())
            ossdido_set.do_alarm_trigger = 4;
        if (active_rb.isChecked())
            ossdido_set.do_alarm_trigger = 8;
        if (normal_rb.isChecked())
            ossdido_set.do_alarm_trigger = 0;

        // The listeners in showSettings clear all three radio buttons when either checkbox is
        // checked, so a checkbox value here normally replaces any radio value.
        if (motion_cb.isChecked())
            ossdido_set.do_alarm_trigger = 1;

        if (di_cb.isChecked())
            ossdido_set.do_alarm_trigger = 2;


         // Needed because the two single-box checks leave 2 when both are ticked; for example
         // motion then DI then both gives 1, then 2, then 3.
         if( di_cb.isChecked()&&motion_cb.isChecked() )
             ossdido_set.do_alarm_trigger = 3;



    }


    public void showSettings() {
        // Called only after a read reply has been parsed, so ossdido is already set; the whole
        // form is rebuilt from that object.
        setContentView(R.layout.other_settings_schedule_didosettings);
        Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup llViews = (ViewGroup) findViewById(R.id.relayout);

        // Applies the custom typeface to every view under the root layout; the Typeface created on
        // the line above is not passed on.
        shareData.setFont(llViews,AppUtils.getTypefaceByCustom(getAssets()));
        // Installs the app crash handler as the default for all threads unless the splash-screen
        // flag turns it off.
        if (false == SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        // setSelected(true) on these text views, buttons and checkboxes turns on marquee scrolling
        // for long labels, as the note on the DI checkbox says.
        di_ui = (TextView) findViewById(R.id.other_schedule_digi_input);
        di_ui.setSelected(true);
        di_normal_ui = (TextView) findViewById(R.id.other_schedule_nor_status1);
        di_normal_ui.setSelected(true);
         di_current_ui = (TextView) findViewById(R.id.other_schedule_curr_status1);
        di_current_ui.setSelected(true);
        do_ui = (TextView) findViewById(R.id.other_schedule_digi_output);
        do_ui.setSelected(true);
        do_normal_ui = (TextView) findViewById(R.id.other_schedule_nor_status2);
        do_normal_ui.setSelected(true);
        do_current_ui = (TextView) findViewById(R.id.other_schedule_curr_status2);
        do_current_ui.setSelected(true);
        do_alarm_ui = (TextView) findViewById(R.id.other_schedule_do_alarm);
        do_alarm_ui.setSelected(true);
        do_alarm_duration_ui = (TextView) findViewById(R.id.other_schedule_do_alarm_duration);
        do_alarm_duration_ui.setSelected(true);
        Button back_bt = (Button) findViewById(R.id.other_settings_back);
        back_bt.setSelected(true);
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible update button means the user has unsaved edits. Yes starts a write,
                // which closes the page only on success; No closes the page without writing.
                if (update_bt.getVisibility() == View.VISIBLE) {
                    AlertCustomDialog.positiveClick p = (dialog, which) -> {
                        if (cd != null)
                            new SetOtherSettingsScheduleDIDOTask().execute(cd.camId);
                        else
                            Log.e(_TAG, "Error - CameraData is NULL");
                    };
                    AlertCustomDialog.negativeClick cc = (dialog, which) ->
                            finish();
                    new AlertCustomDialog(OtherSettingsscheduleDIDO.this).setMessage(R.string.do_you_want_save)
                            .setPositiveButton(R.string.yes, p)
                            .setNegativeButton(R.string.no, cc)
                            .setCancelable(false).create().show();
                } else
                    finish();
            }
        });
        update_bt = (Button) findViewById(R.id.dido_update_button);
        update_bt.setSelected(true);
        // Hidden until a user edit after loading; its visibility is the only marker of unsaved
        // changes checked by back and onBackPressed.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd != null)
                    new SetOtherSettingsScheduleDIDOTask().execute(cd.camId);
                else
                    Log.e(_TAG, "Error - CameraData is NULL");
            }
        });

        // This local alarm_duration hides the field of the same name; setSettings looks the view
        // up again when a write starts.
        ToggleButton di_normal_status = (ToggleButton) findViewById(R.id.other_settings_di_normal_status);
        ToggleButton do_normal_status = (ToggleButton) findViewById(R.id.other_settings_do_normal_status);
        TextView di_normal = (TextView) findViewById(R.id.other_schedule_normal1);
        TextView do_normal = (TextView) findViewById(R.id.other_schedule_normal2);
        RadioButton schedule_rb = (RadioButton) findViewById(R.id.other_schedule_schedule_radioButton);
        schedule_rb.setSelected(true);
        RadioButton active_rb = (RadioButton) findViewById(R.id.othe_schedule_active_radioButton);
        active_rb.setSelected(true);
        RadioButton normal_rb = (RadioButton) findViewById(R.id.other_schedule_normal_radioButton);
        normal_rb.setSelected(true);
        ClearableEditText alarm_duration = (ClearableEditText) findViewById(R.id.other_schedule_do_alarm_duration_editText);

        CheckBox motion_cb = (CheckBox) findViewById(R.id.do_motion_cb);
        motion_cb.setSelected(true);
        CheckBox di_cb = (CheckBox) findViewById(R.id.do_di_cb);
        di_cb.setSelected(true); // If you want to enable marquee for CheckBox, please use this function.

        // Toggling the normal-status buttons only marks the form dirty; their state is read later
        // by setSettings.
        di_normal_status.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish==true){
                    update_bt.setVisibility(View.VISIBLE);
                }
            }
        });

        do_normal_status.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish==true){
                    update_bt.setVisibility(View.VISIBLE);
                }
            }
        });

        // The two checkboxes may both be checked, giving trigger 3. Checking either one clears
        // every radio button, and unchecking the last checked box falls back to the normal radio
        // button, so some trigger is always chosen.
        motion_cb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish==true){
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (motion_cb.isChecked()) {
                    schedule_rb.setChecked(false);
                    active_rb.setChecked(false);
                    normal_rb.setChecked(false);

                } else {
                    // Normal is restored only when the DI box is also clear; if it is still
                    // checked the trigger stays 2.
                    if(true != di_cb.isChecked()) {
                        normal_rb.setChecked(true);
                    }
                }
            }
        });

        di_cb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish==true){
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (di_cb.isChecked()) {
                    schedule_rb.setChecked(false);
                    active_rb.setChecked(false);
                    normal_rb.setChecked(false);

                } else{
                    if(true != motion_cb.isChecked()){
                        normal_rb.setChecked(true);
                    }
                }
            }
        });

        // Each radio button clears both checkboxes and the other two radio buttons. This keeps the
        // radio choice and the checkbox choice mutually exclusive, because setSettings lets later
        // checks overwrite earlier ones.
        schedule_rb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish==true){
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (schedule_rb.isChecked()) {
                    di_cb.setChecked(false);
                    active_rb.setChecked(false);
                    normal_rb.setChecked(false);
                    motion_cb.setChecked(false);
                }
            }
        });

        active_rb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish==true){
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (active_rb.isChecked()) {
                    di_cb.setChecked(false);
                    schedule_rb.setChecked(false);
                    normal_rb.setChecked(false);
                    motion_cb.setChecked(false);
                }
            }
        });

        normal_rb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(is_init_finish==true){
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (normal_rb.isChecked()) {
                    di_cb.setChecked(false);
                    schedule_rb.setChecked(false);
                    active_rb.setChecked(false);
                    motion_cb.setChecked(false);
                }
            }
        });

        // Programmatic setChecked does not fire the click listeners, so filling the form here does
        // not reveal the update button.
        if (ossdido != null) {
            // Set the UI status
            alarm_duration.setText(String.valueOf(ossdido.do_alarm_duration));
            if (ossdido.di_normal == 0)
                di_normal_status.setChecked(true);
            else
                di_normal_status.setChecked(false);
            if (ossdido.do_normal == 0)
                do_normal_status.setChecked(true);
            else
                do_normal_status.setChecked(false);

            if (ossdido.di_current == 0)
                di_normal.setText(R.string.schedule_normal);
            else
                di_normal.setText(R.string.schedule_active);

            if (ossdido.do_current == 0)
                do_normal.setText(R.string.schedule_normal);
            else
                do_normal.setText(R.string.schedule_active);

            // Reverse of the mapping in setSettings. An unlisted code leaves every trigger control
            // unchecked, and setSettings would then keep the code already stored in ossdido_set.
            switch (ossdido.do_alarm_trigger) {
                case 0:
                    normal_rb.setChecked(true);
                    break;
                case 1:
                    motion_cb.setChecked(true);
                    break;
                case 2:
                    di_cb.setChecked(true);
                    break;
                case 3:
                    motion_cb.setChecked(true);
                    di_cb.setChecked(true);
                    break;
                case 4:
                    schedule_rb.setChecked(true);
                    break;
                case 8:
                    active_rb.setChecked(true);
                    break;
            }

        } else {
            Log.e(_TAG, "Error - osd is NULL");
            finish(); // exit
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The null check covers a back press before the first reply has built the form and
        // assigned update_bt.
        if ((null != update_bt) && (update_bt.getVisibility() == View.VISIBLE)) {

            AlertCustomDialog.positiveClick p = (dialog, which) -> {
                if (cd != null)
                    new SetOtherSettingsScheduleDIDOTask().execute(cd.camId);
                else
                    Log.e(_TAG, "Error - CameraData is NULL");
            };
            AlertCustomDialog.negativeClick cc = (dialog, which) ->
                     finish();
            new AlertCustomDialog(OtherSettingsscheduleDIDO.this).setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, p)
                    .setNegativeButton(R.string.no, cc)
                    .setCancelable(false).create().show();


        } else {
            // Without unsaved edits, the page closes directly.
            super.onBackPressed();
            finish();
        }
    }


    /** Get DI/DO Settings **/
    private class GetOtherSettingsDIDOTask extends AsyncTask<String, Void, byte[]> {
        /**
         * Each task instance owns its progress dialog; onPostExecute uses whether it is still
         * showing to decide whether to handle the result at all.
         */
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleDIDO.this);
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            // A single back press, ignoring key repeats, sets cancelled, dismisses the dialog and
            // closes the page. The background request still runs to its timeout, but its result is
            // discarded in onPostExecute.
            dialog.setOnKeyListener( new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        cancelled = true;
                        arg0.dismiss();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // Stores the admin credentials for the later write task, which takes them from
            // Admin_data rather than from the bundle.
            String ad_acc=(String) bundle.getSerializable("admin_account");
            String pass=(String) bundle.getSerializable("admin_pw");
            Admin_data[0]=ad_acc;
            Admin_data[1]=pass;
            String skt_cmd = params[0];
            DatagramSocket sock = null;
            // Receive buffer of 1514 bytes. The whole buffer is returned whatever the reply
            // length, and parseReply relies on the length field inside it.
            byte[] reply = new byte[1514];

            try {
                try {
                    sock = new DatagramSocket();
                    // receive() waits at most 10 seconds and then throws an
                    // InterruptedIOException, handled below as a failed read.
                    sock.setSoTimeout(10000);
                    byte[] str = EncodingUtils.getBytes(skt_cmd, "UTF-8");
                    byte[] adminname_str = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                    byte[] adminpwd_str = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

                    // The size matches the bytes written exactly: 27 fixed bytes plus the name and
                    // password, six 6-byte request entries and one end mark. For example, a 5-byte
                    // name and a 4-byte password give 73 bytes.
                    byte[] packet = new byte[adminname_str.length + adminpwd_str.length + 64];
                    int idx = 0;
                    packet[idx++] = (byte)0xab;                   // magic id
                    packet[idx++] = (byte)0xcd;
                    packet[idx++] = (byte)0x00;                   // message length
                    // The high length byte is always 0 and the low byte counts everything after
                    // the first four bytes, so 69 for a 73-byte packet.
                    packet[idx++] = (byte)(packet.length-4);
                    packet[idx++] = (byte)0x01;                   // message format version
                    packet[idx++] = (byte)0x70;                   // message type
                    packet[idx++] = (byte)0x01;
                    packet[idx++] = (byte)0x01;
                    packet[idx++] = (byte)0x01;
                    packet[idx++] = (byte)0x02;
                    packet[idx++] = (byte)0x0a;
                    // Copies exactly the first nine bytes of the camera id, followed by a zero
                    // terminator; a shorter id would overrun str.
                    packet[idx++] = str[0];                       // var_dev_id
                    packet[idx++] = str[1];
                    packet[idx++] = str[2];
                    packet[idx++] = str[3];
                    packet[idx++] = str[4];
                    packet[idx++] = str[5];
                    packet[idx++] = str[6];
                    packet[idx++] = str[7];
                    packet[idx++] = str[8];
                    packet[idx++] = (byte)0x00;  // terminate for c string
                    packet[idx++] = (byte)0x0e;  // var_admin_name
                    // Each credential entry is id, length (text bytes plus terminator), text, then
                    // a zero byte, taking length+2 bytes in total.
                    packet[idx++] = (byte)(adminname_str.length+1);
                    for(int count=0; count<adminname_str.length; count++)
                        packet[idx++] = (byte)adminname_str[count];
                    packet[idx++] = (byte)0x00;  // terminate for c string
                    packet[idx++] = (byte)0x0f;  // var_admin_pwd
                    packet[idx++] = (byte)(adminpwd_str.length+1);
                    for(int count=0; count<adminpwd_str.length; count++)
                        packet[idx++] = (byte)adminpwd_str[count];
                    packet[idx++] = (byte)0x00;  // terminate for c string

                    // requested variables, each with an empty 4 byte value
                    packet[idx++] = (byte) 0x90;
                    // Six ids are requested, each with a zero-filled 4-byte value; the write task
                    // sends values under four of the same ids: 0x8f, 0x91, 0x93 and 0x94.
                    packet[idx++] = (byte) 0x04;
                    for(int i=0;i<4;i++)
                        packet[idx++] = 0;

                    packet[idx++] = (byte) 0x8f;
                    packet[idx++] = (byte) 0x04;
                    for(int i=0;i<4;i++)
                        packet[idx++] = 0;

                    packet[idx++] = (byte) 0x93;
                    packet[idx++] = (byte) 0x04;
                    for(int i=0;i<4;i++)
                        packet[idx++] = 0;

                    packet[idx++] = (byte) 0x92;
                    packet[idx++] = (byte) 0x04;
                    for(int i=0;i<4;i++)
                        packet[idx++] = 0;

                    packet[idx++] = (byte) 0x91;
                    packet[idx++] = (byte) 0x04;
                    for(int i=0;i<4;i++)
                        packet[idx++] = 0;

                    packet[idx++] = (byte) 0x94;
                    packet[idx++] = (byte) 0x04;
                    for(int i=0;i<4;i++)
                        packet[idx++] = 0;

                    // The end mark fills the last byte, so idx equals packet.length here.
                    packet[idx++] = (byte)0xfe;   // end mark

                    InetAddress server_addr = null;
                    // The request goes to the loopback address on UDP port 6037, so the responding
                    // service must run on the same device.
                    String server = "127.0.0.1";
                    try {
                        server_addr = InetAddress.getByName(server);
                    } catch (UnknownHostException uhe) {
                        Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                        return null;
                    }

                    DatagramPacket pkt = new DatagramPacket(packet, packet.length, server_addr, 6037);
                    try {
                        sock.send(pkt);
                        DatagramPacket resp_pkt = new DatagramPacket(reply, reply.length);
                        // Only one reply is read; there is no retry, and a lost datagram shows up
                        // as the timeout below.
                        sock.receive(resp_pkt);
                    } catch (InterruptedIOException ioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        return null;
                    }
                } catch (SocketException se) {
                    Log.e(_TAG, "SocketException = " + se.toString());
                    return null;
                }
            } finally {
                if (sock != null)
                    sock.close();
            }
            // The socket is closed in the finally block before this buffer is returned; every
            // error path returns null instead.
            return reply;
        }

        protected void onPostExecute(byte [] result) {
            // A back press already closed the page, so nothing more is shown.
            if(cancelled)
                return;

            // If the dialog is no longer showing, the result is dropped.
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                return;
            }

            // Null means a socket error, send error or timeout; the user can only dismiss the
            // error, and that closes the page.
            if (result == null) {
                new MsgDialog(OtherSettingsscheduleDIDO.this, R.string.error, R.string.get_settings_failed, false, R.string.ok, (dialog, which) ->
                        finish()).Show();
            } else {
                int status = parseReply(result);
                // Status 0 is success, negative values are header check failures, and positive
                // values are the device's failure reason.
                if (0 != status) {
                    // Show the failed message and close the page
                    int errId;

                    switch(status) {
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        default:
                            errId = R.string.getsettings_get_Other_settings_failed;
                            break;
                    }
                    Log.e(_TAG, "Faield reason = " + status + ". errId = " + errId);
                    new MsgDialog(OtherSettingsscheduleDIDO.this, R.string.error, errId, false, R.string.ok, (dialog, which) ->
                            finish()).Show();
                }
                // Runs after the status check even when an error dialog is shown, so the form is
                // still parsed and built behind the dialog until OK closes the page.
                ossdido_set = new OtherSettingsScheduleDiDoData();
                ossdido_set.Parse(result);
                ossdido=ossdido_set;
                showSettings();
                // Set only after the form is filled, so the listeners reveal the update button
                // only for later user edits.
                is_init_finish=true;

            }
        }

        /*
         * parseReply return value:
         *  -1 --- magic number checking failed, reply packet doesn't contain the magic id
         *  -2 --- ver doesn't matched, header's ver != 1
         *  -3 --- msg type doesn't matched, not GSS_MSG_GET_DI_DO_INFO_REP
         *  0 --- success, otherwise the failed reason
         */
        int parseReply(byte[] pkt) {

            int reason, failed_reason, model;
            int totalLen;

            // Header checks run in order: magic, version byte at index 4, then message type at
            // index 5; the first one that fails decides the negative result.
            if ((pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            if (113 != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_DI_DO_INFO_REP(%d)", pkt[5], 113));
                return -3;
            }

            // The length is read big-endian from bytes 2 and 3; bytes 0x00 0x2a, for example, give
            // 42.
            totalLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            // Both start at 1, so a reply that holds no id 9 counts as a failure and returns 1
            // unless id 10 is present.
            reason = failed_reason = 1;
            model = 0;
            int cmd_idx = 6;
            // Walks id/length/content entries from index 6, the first byte after the header.
            while (cmd_idx < totalLen) {
                switch (pkt[cmd_idx]) {
                    case 9:
                        // Only the first content byte of the entry is kept, as a signed value;
                        // bytes 09 01 00 give reason 0.
                        reason = pkt[cmd_idx+2];
                        break;
                    case 10:
                        failed_reason = pkt[cmd_idx+2];
                        break;
                    case 40:
                        model = pkt[cmd_idx+2];
                        break;
                }
                // Advances past the id byte, the length byte and the content; for example, an
                // entry at 6 with length 1 moves the index to 9. The length is read unsigned, so
                // lengths above 127 are not treated as negative.
                cmd_idx = cmd_idx + Utility.toUnsigned(pkt[cmd_idx+1]) + 2;    // version + length + content
            }

            Log.d(_TAG, "Parse done!");
            if (reason == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", model));
                return 0;
            }
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", reason, failed_reason));
            // Any nonzero response code returns the device's failure reason, or 1 if the reply did
            // not include one.
            return failed_reason;
        }
    }

    /** Set DI/DO Settings **/
    private class SetOtherSettingsScheduleDIDOTask extends AsyncTask<String, Void, byte[]> {
        /**
         * Same cancel and dismiss handling as the read task, with its own dialog.
         */
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleDIDO.this);
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener( new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        arg0.dismiss();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // Copies the current form into ossdido_set before the packet is encoded; the four
            // values sent below come only from that object.
            setSettings();
            String skt_cmd = params[0];
            DatagramSocket sock = null;
            byte[] reply = new byte[1514];

            try {
                try {
                    sock = new DatagramSocket();
                    // The write allows up to 20 seconds for a reply, twice the read timeout.
                    sock.setSoTimeout(20000);
                    byte[] str = EncodingUtils.getBytes(skt_cmd, "UTF-8");
                    byte[] adminname_str = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                    byte[] adminpwd_str = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

                    // 27 fixed bytes plus the name and password, four 6-byte value entries and one
                    // end mark, which is 24 bytes fewer than the read request.
                    byte[] packet = new byte[adminname_str.length + adminpwd_str.length + 52];
                    int idx = 0;
                    packet[idx++] = (byte)0xab;                   // magic id
                    packet[idx++] = (byte)0xcd;
                    packet[idx++] = (byte)0x00;                   // message length
                    // Same length rule as the read request; with a 5-byte name and a 4-byte
                    // password the packet is 61 bytes and this byte is 57.
                    packet[idx++] = (byte)(packet.length-4);
                    packet[idx++] = (byte)0x01;                   // message format version
                    packet[idx++] = (byte)0x72;                   // message type
                    packet[idx++] = (byte)0x01;
                    packet[idx++] = (byte)0x01;
                    packet[idx++] = (byte)0x01;
                    packet[idx++] = (byte)0x02;
                    packet[idx++] = (byte)0x0a;
                    packet[idx++] = str[0];                       // var_dev_id
                    packet[idx++] = str[1];
                    packet[idx++] = str[2];
                    packet[idx++] = str[3];
                    packet[idx++] = str[4];
                    packet[idx++] = str[5];
                    packet[idx++] = str[6];
                    packet[idx++] = str[7];
                    packet[idx++] = str[8];
                    packet[idx++] = (byte)0x00;  // terminate for c string
                    packet[idx++] = (byte)0x0e;  // var_admin_name
                    packet[idx++] = (byte)(adminname_str.length+1);
                    for(int count=0; count<adminname_str.length; count++)
                        packet[idx++] = (byte)adminname_str[count];
                    packet[idx++] = (byte)0x00;  // terminate for c string
                    packet[idx++] = (byte)0x0f;  // var_admin_pwd
                    packet[idx++] = (byte)(adminpwd_str.length+1);
                    for(int count=0; count<adminpwd_str.length; count++)
                        packet[idx++] = (byte)adminpwd_str[count];
                    packet[idx++] = (byte)0x00;  // terminate for c string
                    // Each value is sent as four big-endian bytes under its id: di_normal under
                    // 0x8f, do_normal under 0x91, the trigger under 0x93 and the duration under
                    // 0x94.
                    byte[] temp = toByteArray(ossdido_set.di_normal);
                    packet[idx++] = (byte) 0x8f;
                    packet[idx++] = (byte) 0x04;
                    for(int i=0;i<4;i++)
                        packet[idx++] = temp[i];

                    temp = toByteArray(ossdido_set.do_normal);
                    packet[idx++] = (byte) 0x91;
                    packet[idx++] = (byte) 0x04;
                    for(int i=0;i<4;i++)
                        packet[idx++] = temp[i];

                    temp = toByteArray(ossdido_set.do_alarm_trigger);
                    packet[idx++] = (byte) 0x93;
                    packet[idx++] = (byte) 0x04;
                    for(int i=0;i<4;i++)
                        packet[idx++] = temp[i];

                    temp = toByteArray(ossdido_set.do_alarm_duration);
                    packet[idx++] = (byte) 0x94;
                    packet[idx++] = (byte) 0x04;
                    for(int i=0;i<4;i++)
                        packet[idx++] = temp[i];

                    // Marks the end of the request; idx now equals packet.length.
                    packet[idx++] = (byte)0xfe;   // end mark
                    InetAddress server_addr = null;
                    String server = "127.0.0.1";
                    try {
                        server_addr = InetAddress.getByName(server);
                    } catch (UnknownHostException uhe) {
                        Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                        return null;
                    }
                    // Same loopback address and port as the read, with one send and one receive.
                    DatagramPacket pkt = new DatagramPacket(packet, packet.length, server_addr, 6037);
                    try {
                        sock.send(pkt);
                        DatagramPacket resp_pkt = new DatagramPacket(reply, reply.length);
                        sock.receive(resp_pkt);
                    } catch (InterruptedIOException ioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        return null;
                    }

                } catch (SocketException se) {
                    Log.e(_TAG, "SocketException = " + se.toString());
                    return null;
                }
            } finally {
                if (sock != null)
                    sock.close();
            }
            return reply;
        }

        protected void onPostExecute(byte [] result) {
            // A cancelled write closes the page without reporting whether the device applied the
            // values.
            if (cancelled)
                return;

            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                return;
            }

            if (result == null) {
                new MsgDialog(OtherSettingsscheduleDIDO.this, R.string.error, R.string.setsettings_set_video_settings_failed, false, R.string.ok, (dialog, which) -> {
                    finish();
                }).Show();

            } else {
                int status = parseReply(result);

                // Success closes the page at once; any failure shows an error and closes the page
                // once it is dismissed.
                if (0 == status) {
                    finish();
                } else {
                    // Show the failed message and close the page
                    int errId;
                    // Status 5 maps to the get-failed text, and status 4 and every other value,
                    // negative header codes included, map to the update-failed text.
                    switch(status) {
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                        default:
                            errId = R.string.settings_updated_failed;
                            break;
                    }

                    Log.e(_TAG, "Faield reason = " + status + ". errId = " + errId);
                    new MsgDialog(OtherSettingsscheduleDIDO.this, R.string.error, errId, false, R.string.ok, (dialog, which) ->
                            finish()).Show();

                }
            }
        }

        /*
         * parseReply return value:
         *  -1 --- magic number checking failed, reply packet doesn't contain the magic id
         *  -2 --- ver doesn't matched, header's ver != 1
         *  -3 --- msg type doesn't matched, not GSS_MSG_SET_DI_DO_INFO_REP
         *  0 --- success, otherwise the failed reason
         */
        int parseReply(byte[] pkt) {

            int reason, failed_reason, model;
            int totalLen;

            if ((pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            // The write reply must have type 115, whereas the read reply has type 113.
            if (115 != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_DI_DO_INFO_REP(%d)", pkt[5], 115));
                return -3;
            }

            totalLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            reason = failed_reason = 1;
            model = 0;
            int cmd_idx = 6;
            // Same entry walk as the read parser. Id 1 is skipped without logging, and ids other
            // than 1, 9, 10 and 40 are logged as unknown.
            while (cmd_idx < totalLen) {
                switch (pkt[cmd_idx]) {
                    case 1:
                        break;
                    case 9:
                        reason = pkt[cmd_idx+2];
                        break;
                    case 10:
                        failed_reason = pkt[cmd_idx+2];
                        break;
                    case 40:
                        model = pkt[cmd_idx+2];
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", pkt[cmd_idx]));
                        break;
                }
                // Steps by the unsigned length plus the id and length bytes, as in the read
                // parser.
                cmd_idx = cmd_idx + Utility.toUnsigned(pkt[cmd_idx+1]) + 2;    // version + length + content
            }

            Log.d(_TAG, "Parse done!");
            // Reason 0 means the device accepted the write; the model byte is only logged.
            if (reason == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", model));
                return 0;
            }
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", reason, failed_reason));
            return failed_reason;

        }

        /**
         * Encodes an int as four big-endian bytes, filling the array from the last index
         * backwards. For example, 300 gives 00 00 01 2C.
         */
        public byte[] toByteArray(int value) {
            byte[] result = new byte[4];
            int i = 3;
            // Each pass stores the low eight bits and then shifts them out. The shift keeps the
            // sign, so -1 gives FF FF FF FF.
            while (i > -1) {
                result[i] = new Integer(value & 0xFF).byteValue();
                value = value >> 8;
                i--;
            }
            return result;
        }
    }
}
