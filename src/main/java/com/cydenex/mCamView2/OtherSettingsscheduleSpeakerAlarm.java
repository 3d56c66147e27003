package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.primitives.Ints;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.SpeakerRecordDialog;
import com.cydenex.utility.MediaSeries.MediaRecord;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleSpeakerAlarmData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

/**
 * The screen's state lives in fields shared by the UI thread and the background tasks: cd and smd
 * come from the intent or the support-info reply, osssa from the settings reply, and the new*
 * fields carry the user's choices into the save packet.
 */
public class OtherSettingsscheduleSpeakerAlarm extends Activity {

    private static final String _TAG = "OS-SpeakerAlarm";

    /**
     * Hidden in onCreate and made visible only at the start of showSettings, so the controls never
     * appear before the stored values have been loaded into them.
     */
    ScrollView parnentLayout;
    CameraData cd;
    Bundle bundle = null;
    Bundle bundle_return;
    int smtp_port_return;

    /**
     * Parsed from the settings reply; it stays null until GetOtherSettingsScheduleSpeakerAlarmTask
     * gets a reply, and showSettings reads it as soon as it runs.
     */
    OtherSettingsScheduleSpeakerAlarmData osssa;
    SupportModelData smd;
    MediaRecord iMediaRecord;
    MediaRecorder mr;


    /**
     * Account at index 0 and password at index 1, copied from cd by the settings fetch; the save
     * and test tasks send these copies, so they depend on that fetch having run first.
     */
    String[] Admin_data = new String[2];
    /**
     * update_bt doubles as the unsaved-changes flag: any user edit makes it visible, and both back
     * handlers ask whether to save only while it is visible.
     */
    Button update_bt, play, record;
    TextView loop_ui, speaker_alarm_ui;

    /**
     * newTriggerType and newSpeakerAlarmMode are filled by setSettings just before a packet is
     * built; newspeakersen holds the loop count (1 to 10) picked in the spinner;
     * SpeakerSensityvity is the stored count minus one, used as the spinner position.
     */
    int newTriggerType = -1, newemailAlarm = 0, checked, newmotionTriggerType = 0, SpeakerSensityvity, newspeakersen, newSpeakerAlarmMode = -1;
    /**
     * Value sent in the test packet's play element; the test button sets it to 1 before starting
     * SetTestAlarmTask.
     */
    int alarm_play = 0;
    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Raised only after showSettings returns, so the checked-change callbacks fired while stored
     * values are loaded into the widgets don't reveal update_bt.
     */
    boolean is_init_finish = false;
    /**
     * Lets the spinner's first onItemSelected, which Android delivers for the initial selection
     * once the spinner is laid out, pass without marking the screen as changed.
     */
    boolean is_first_for_spinner = false;

    void showToast(CharSequence db) {
        Toast.makeText(OtherSettingsscheduleSpeakerAlarm.this, db, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.other_settings_schedule_speaker_alarm);
        // Installs CrashHandler as the default handler for uncaught exceptions unless
        // SplashScreen.disable_chash_handle is set.
        if (SplashScreen.disable_chash_handle == false)
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup vg = (ViewGroup) findViewById(R.id.relayout);
        // Applies the custom typeface from the assets to every view under the root layout.
        shareData.setFont(vg, AppUtils.getTypefaceByCustom(getAssets()));
        parnentLayout = (ScrollView) findViewById(R.id.scrollView1);
        parnentLayout.setVisibility(View.INVISIBLE);

        // The screen can't work without extras: a missing bundle or CameraData ends the activity
        // at once, before any network task starts.
        bundle = this.getIntent().getExtras();
        if (bundle == null) {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
            return;
        }
        cd = (CameraData) bundle.getSerializable("CameraData");
        // smd may be null here; it is then fetched by the support-info task below.
        smd = (SupportModelData) bundle.getSerializable("SupportModelData");

        if (cd == null) {
            Log.e(_TAG, "Error - CameraData is NULL");
            finish();
            return;
        }

        // the support info (e.g. support_PIR) is fetched first when it wasn't passed in
        if (smd != null) {
            // Both branches end in the settings fetch, since the support-info task starts it
            // itself after a good reply, so showSettings can always read smd.support_PIR.
            GetOtherSettingsScheduleSpeakerAlarmTask task = new GetOtherSettingsScheduleSpeakerAlarmTask();
            task.execute(cd.camId);
        } else {
            GetOtherSettingsSupportinfoTask task = new GetOtherSettingsSupportinfoTask();
            task.execute(cd.camId);
        }
        record = (Button) findViewById(R.id.record);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Without RECORD_AUDIO this tap only asks for permission, together with
                // WRITE_EXTERNAL_STORAGE under request code 1; the recording dialog opens only on
                // a tap made once the permission is held.
                if (ContextCompat.checkSelfPermission(OtherSettingsscheduleSpeakerAlarm.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // The rationale result is discarded; the request below is made either way.
                    ActivityCompat.shouldShowRequestPermissionRationale(OtherSettingsscheduleSpeakerAlarm.this,
                            Manifest.permission.RECORD_AUDIO);

                    ActivityCompat.requestPermissions(OtherSettingsscheduleSpeakerAlarm.this,
                            new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }
                else{
                    // The recording dialog is given this camera's CameraData and is created before
                    // it is shown.
                    SpeakerRecordDialog sd = new SpeakerRecordDialog(OtherSettingsscheduleSpeakerAlarm.this,cd);
                    sd.create();
                    sd.show();
                }
            }
        });
        // When bit 2 of function_bits[3] is clear, the custom-sound controls and the record button
        // are hidden; the save task tests the same bit before sending the sound-mode element, so
        // the two must stay in step.
        if (!Utility.byteToBit(cd.function_bits[3]).get(2)) {
            findViewById(R.id.custom_sound_layout).setVisibility(View.GONE);
            record.setVisibility(View.GONE);
        }
    }

    /**
     * Translates the widget state into newSpeakerAlarmMode and newTriggerType; the save and test
     * tasks call it at the start of their doInBackground, before building the packet.
     */
    public void setSettings() {
        RadioButton schedule_rb = (RadioButton) findViewById(R.id.scheduleRB);
        CheckBox motion_cb = (CheckBox) findViewById(R.id.motionCB);
        CheckBox pir_cb = (CheckBox) findViewById(R.id.PirCB);
        ToggleButton Speakertogglebutton = (ToggleButton) findViewById(R.id.speakerTGBT);

        // 0 when the default-sound radio is checked, 1 in every other case, including the custom
        // radio.
        if (((RadioButton) findViewById(R.id.default_sound_radio)).isChecked())
            newSpeakerAlarmMode = 0;
        else
            newSpeakerAlarmMode = 1;

        // Later checks overwrite earlier ones, so the order sets priority: a checked motion or PIR
        // box beats the schedule radio. Example: schedule alone gives 4, motion alone 1, PIR alone
        // 16, motion plus PIR 17.
        if (schedule_rb.isChecked()) {
            newTriggerType = 4;
        }
        if (motion_cb.isChecked()) {
            newTriggerType = 1;
        }
        if (pir_cb.isChecked()) {
            newTriggerType = 16;
        }
        if (pir_cb.isChecked() && motion_cb.isChecked()) {
            newTriggerType = 17;
        }
        // On non-z-wave cameras nothing checked, or the speaker toggle off, forces 0; on z-wave
        // cameras the value is left as is because the save task sends 4 for them anyway.
        if (1 != cd.support_zwave) {
            if (motion_cb.isChecked() == false && pir_cb.isChecked() == false && schedule_rb.isChecked() == false) {
                newTriggerType = 0;
            }
            if (Speakertogglebutton.isChecked() == false) {
                newTriggerType = 0;
            }
        }

    }

    /**
     * Builds the controls from osssa and smd once the settings reply is parsed, on the UI thread.
     * All listeners are attached before the stored values are loaded, so the programmatic
     * setChecked calls reach the checked-change listener while is_init_finish is still false.
     */
    public void showSettings() {
        parnentLayout.setVisibility(View.VISIBLE);
        RelativeLayout mail_relLayout = (RelativeLayout) findViewById(R.id.mail_relativeLayout);
        RelativeLayout alarm_sen_layout = (RelativeLayout) findViewById(R.id.speaker_option_layout);
        RelativeLayout alarm_trigger_layout = (RelativeLayout) findViewById(R.id.alarm_trigger_layout);
        ToggleButton Speakertogglebutton = (ToggleButton) findViewById(R.id.speakerTGBT);
        RadioButton schedule_rb = (RadioButton) findViewById(R.id.scheduleRB);
        schedule_rb.setSelected(true);
        CheckBox motion_cb = (CheckBox) findViewById(R.id.motionCB);
        motion_cb.setSelected(true);
        CheckBox pir_cb = (CheckBox) findViewById(R.id.PirCB);
        pir_cb.setSelected(true);
        RadioButton default_sound = (RadioButton) findViewById(R.id.default_sound_radio);
        RadioButton custom_sound = (RadioButton) findViewById(R.id.custom_sound_radio);
        // Picking either sound option only marks the screen as changed; which option is checked is
        // read later by setSettings.
        default_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update_bt.setVisibility(View.VISIBLE);
            }
        });
        custom_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update_bt.setVisibility(View.VISIBLE);
            }
        });
        // Stored mode 0 selects the default sound; any other stored mode selects custom.
        if (osssa.SpeakerAlarmMode == 0)
            default_sound.setChecked(true);
        else
            custom_sound.setChecked(true);
        // The PIR box appears only when smd reports PIR support as 1.
        if (smd.support_PIR == 1) {
            pir_cb.setVisibility(View.VISIBLE);
        } else {
            pir_cb.setVisibility(View.GONE);
        }
        // z-wave cameras don't offer the trigger options
        if (1 == cd.support_zwave) {
            schedule_rb.setVisibility(View.GONE);
            motion_cb.setVisibility(View.GONE);
            pir_cb.setVisibility(View.GONE);
            alarm_trigger_layout.setVisibility(View.GONE);
        }
        speaker_alarm_ui = (TextView) findViewById(R.id.alarm_trigger_txt);
        speaker_alarm_ui.setSelected(true);

        loop_ui = (TextView) findViewById(R.id.alarm_loop_txt);
        loop_ui.setSelected(true);
        Button back_bt = (Button) findViewById(R.id.other_settings_back);
        back_bt.setSelected(true);
        // Same unsaved-changes check as onBackPressed: with update_bt visible the user chooses
        // between saving, where the save task finishes the activity on success, and leaving
        // without saving.
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (update_bt.getVisibility() == View.VISIBLE) {
                    new AlertCustomDialog(OtherSettingsscheduleSpeakerAlarm.this).setMessage(R.string.do_you_want_save)
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                if (cd != null) {

                                    SetOtherSettingsScheduleSpeakerAlarmTask task = new SetOtherSettingsScheduleSpeakerAlarmTask();
                                    task.execute(cd.camId);
                                } else {

                                    Log.e(_TAG, "Error - CameraData is NULL");
                                }
                            }).setNegativeButton(R.string.no, (dialog, which) -> {
                        finish();
                    }).setCancelable(false).create().show();
                } else
                    finish();
            }
        });

        // Starts hidden; it becomes visible on the first user edit and saves on click, which also
        // closes the screen on success.
        update_bt = (Button) findViewById(R.id.emailalarm_update_button);
        update_bt.setSelected(true);
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd != null) {
                    SetOtherSettingsScheduleSpeakerAlarmTask task = new SetOtherSettingsScheduleSpeakerAlarmTask();
                    task.execute(cd.camId);
                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            }
        });
        // Sends a play request for the alarm sound through SetTestAlarmTask; alarm_play must be
        // set before the task reads it in doInBackground.
        Button alarm_test_bt = (Button) findViewById(R.id.alarm_test_bt);
        alarm_test_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alarm_play = 1;
                if (cd != null) {

                    SetTestAlarmTask task = new SetTestAlarmTask();
                    task.execute(cd.camId);
                } else {

                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            }
        });

        // Fires for user taps and for setChecked calls alike; turning the toggle off clears
        // newTriggerType, which setSettings recomputes anyway before a packet is built.
        Speakertogglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (is_init_finish) {
                        update_bt.setVisibility(View.VISIBLE);
                    }
                    if (!isChecked) {
                        newTriggerType = 0;
                    }
                }
            });

            // Schedule is exclusive: choosing it clears motion and PIR and turns the speaker on,
            // so setSettings then yields 4.
            schedule_rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (is_init_finish) {
                        update_bt.setVisibility(View.VISIBLE);
                    }
                    if (true == schedule_rb.isChecked()) {
                        checked = 0;
                        motion_cb.setChecked(false);
                        pir_cb.setChecked(false);
                        Speakertogglebutton.setChecked(true);
                    } else {
                        checked = 1;
                    }
                }
            });

        // Checking motion drops the schedule choice and turns the speaker on; unchecking leaves
        // the other box untouched, so setSettings falls back to the remaining box, or to 0 on a
        // non-z-wave camera when none is left.
        motion_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (is_init_finish) {
                        update_bt.setVisibility(View.VISIBLE);
                    }
                    if (motion_cb.isChecked() == true) {
                        schedule_rb.setChecked(false);
                        Speakertogglebutton.setChecked(true);
                        checked = 1;
                    }
                }
            });

        // Same handling as the motion box; with both boxes checked setSettings gives 17.
        pir_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (is_init_finish) {
                        update_bt.setVisibility(View.VISIBLE);
                    }
                    if (pir_cb.isChecked() == true) {
                        schedule_rb.setChecked(false);
                        Speakertogglebutton.setChecked(true);
                        checked = 1;
                    }
                }
            });

        // Switching on with a stored trigger of 0 preselects schedule, so a save sends 4 rather
        // than 0; the mail and option layouts follow the toggle's state.
        Speakertogglebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (Speakertogglebutton.isChecked()) {
                    if (osssa.SpeakerTriggerType == 0) {
                        schedule_rb.setChecked(true);
                    }
                    mail_relLayout.setVisibility(View.VISIBLE);
                    alarm_sen_layout.setVisibility(View.VISIBLE);
                } else {
                    mail_relLayout.setVisibility(View.GONE);
                    alarm_sen_layout.setVisibility(View.GONE);
                }

            }
        });
        // Loads the stored trigger type, the reverse of setSettings: any non-zero value switches
        // the speaker on and checks the matching boxes. Example: 17 checks motion and PIR and
        // clears schedule; 16 checks only PIR.
        if (null != osssa) {
            if (osssa.SpeakerTriggerType != 0) {
                Speakertogglebutton.setChecked(true);
                switch (osssa.SpeakerTriggerType) {
                    case 1:
                        motion_cb.setChecked(true);
                        break;

                    case 2:
                        schedule_rb.setChecked(false);
                        break;

                    case 3:
                        motion_cb.setChecked(true);
                        schedule_rb.setChecked(false);
                        break;

                    case 4:
                        schedule_rb.setChecked(true);
                        break;

                    case 16:
                        pir_cb.setChecked(true);
                        schedule_rb.setChecked(false);
                        break;

                    case 17:
                        motion_cb.setChecked(true);
                        pir_cb.setChecked(true);
                        schedule_rb.setChecked(false);
                        break;

                    case 0:
                        Speakertogglebutton.setChecked(false);
                        break;

                }


            } else {
                // With no stored trigger the dependent layouts are hidden, except on z-wave
                // cameras where the trigger section is already gone.
                if (1 != cd.support_zwave) {
                    mail_relLayout.setVisibility(View.GONE);
                    alarm_sen_layout.setVisibility(View.GONE);
                }
            }
            // The stored loop count is 1-based and the spinner positions 0-based: a stored 3
            // selects position 2.
            SpeakerSensityvity = osssa.SpeakerSensitivyit - 1;

            // Entries come from R.array.alarm_loop_times; its positions must stay 0 to 9 to match
            // the mapping in onItemSelected.
            Spinner spinner = (Spinner) findViewById(R.id.alarm_loop_Spinner);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.alarm_loop_times, R.layout.room_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_layout);
            spinner.setAdapter(adapter);
            // The selection is set before the listener is attached, but the spinner still reports
            // its initial selection once laid out; is_first_for_spinner absorbs that first call.
            spinner.setSelection(SpeakerSensityvity);
            spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    if (is_init_finish && is_first_for_spinner) {
                        update_bt.setVisibility(View.VISIBLE);
                    }
                    is_first_for_spinner = true;
                    // Maps a position to a count by adding one: position 0 gives 1, position 9
                    // gives 10; any other position leaves newspeakersen unchanged.
                    switch (arg2) {
                        case 0:
                            newspeakersen = 1;
                            break;
                        case 1:
                            newspeakersen = 2;
                            break;
                        case 2:
                            newspeakersen = 3;
                            break;
                        case 3:
                            newspeakersen = 4;
                            break;
                        case 4:
                            newspeakersen = 5;
                            break;
                        case 5:
                            newspeakersen = 6;
                            break;
                        case 6:
                            newspeakersen = 7;
                            break;
                        case 7:
                            newspeakersen = 8;
                            break;
                        case 8:
                            newspeakersen = 9;
                            break;
                        case 9:
                            newspeakersen = 10;
                            break;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
                Log.i(_TAG, "newspeakersen = " + newspeakersen);

        }
                else {
                    Log.e(_TAG, "Error - osssa is NULL");
                    finish();
                }
            }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the current speaker alarm settings; its onPostExecute creates osssa, calls
     * showSettings and only then raises is_init_finish.
     */
    private class GetOtherSettingsScheduleSpeakerAlarmTask extends AsyncTask<String, Void, byte[]> {
        /**
         * Created with the task; onPostExecute handles the reply only while this dialog is still
         * showing.
         */
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleSpeakerAlarm.this);
        /**
         * Set by the back key on the progress dialog: the activity is finished and the reply, when
         * it comes, is ignored, while the background send and receive are not stopped.
         */
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            // Touching outside doesn't close the dialog; only the back key below can end the wait
            // early.
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first press (repeat count 0) cancels; repeats from a held key are
                    // passed on to the default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        cancelled = true;
                        dialog.dismiss();

                        finish();

                        return true; // pretend we've processed it
                    } else
                        return false; // pass on to be processed as normal
                }
            });
            this.dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // The credentials are cached in Admin_data here, and the save and test tasks read them
            // from there.
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;
            String camId = params[0];
            DatagramSocket sock = null;

            /* Build packet */

            try {
                sock = new DatagramSocket();
                // A reply must arrive within 10 seconds, otherwise receive throws and the task
                // returns null.
                sock.setSoTimeout(10000);

                // request the speaker trigger type, speaker sensitivity and alarm sound mode
                int request_msg[] = ByteArrayList.createSendMsg(new int[]{ByteArrayList.TlvGss2TlvType(181),
                        ByteArrayList.TlvGss2TlvType(182), 122});

                // Starts a fresh static buffer: the save task builds its packet in the same
                // ByteArrayList.list, so each builder must replace it before adding bytes. The
                // three types requested above are the same three the save task writes, with 181
                // and 182 passed through ByteArrayList.TlvGss2TlvType and 122 used as is.
                ByteArrayList.list = new ArrayList<>();
                // first add header magic id
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                // Store the length of the message to be updated in the length field later.
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 0);

                // Byte 4 of this packet is 2, while every parseReply here accepts only replies
                // carrying 1 in that position.
                ByteArrayList.list.add((byte) 2);

                // The elements from here on are encoded by ByteArrayList.add2; element 248 carries
                // five zeros here where the save packet puts a 1 in the first slot, and element
                // 249 wraps request_msg.
                ByteArrayList.add2(253);
                ByteArrayList.add2(1, new int[]{0, 0}, 1);
                ByteArrayList.add2(2, camId);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);
                ByteArrayList.add2(248, new int[]{0, 0, 0, 0, 0}, 5);
                ByteArrayList.add2(249, request_msg, request_msg.length);
                // end of message
                ByteArrayList.list.add((byte) 0xFE);


                // Done with adding IE's, update the length field
                int len = ByteArrayList.list.size();
                // the length field excludes the first 4 header bytes
                ByteArrayList.list.set(2, (byte) ((len - 4) >> 8));
                // Big-endian split of the length: with 70 bytes in all the stored length is 66,
                // giving 0x00 in byte 2 and 0x42 in byte 3.
                ByteArrayList.list.set(3, (byte) ((len - 4) & 0xff));

                byte[] info_buf = ByteArrayList.getByteArray();

                /* Send packet */

                InetAddress address = null;
                try {
                    address = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sendPacket = new DatagramPacket(info_buf, len, address, 6037);

                    try {
                        sock.send(sendPacket);

                        // A datagram longer than 1514 bytes is cut to this size. The whole buffer
                        // is returned, and parseReply goes by the length field in the reply's
                        // header, not by the received size.
                        byte[] recv_data = new byte[1514];

                        DatagramPacket receivePacket = new DatagramPacket(recv_data, recv_data.length);

                        sock.receive(receivePacket);
                        sock.close();

                        return recv_data;

                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");

                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());

                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());

                }

            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());

            } finally {
                // Closing again in finally does nothing after the explicit close and covers the
                // paths that end in null.
                if (sock != null) sock.close();
            }

            // null stands for any socket, lookup, send or timeout failure and is turned into an
            // error dialog by onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            if (cancelled)
                return;

            // The reply is handled only while the progress dialog is still up.
            if (dialog.isShowing()) {
                dialog.dismiss();

                // No reply: an error dialog whose OK finishes the activity, and showSettings never
                // runs.
                if (result == null) {
                    MsgDialog dialog = new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this,
                            R.string.error,
                            R.string.settings_updated_failed,
                            false,
                            R.string.ok,
                            (dialog12, which) -> {
                                finish();
                            });
                    dialog.Show();
                } else {
                    // A non-zero status shows an error dialog that finishes the activity on OK,
                    // while the code after this block still parses the reply and shows the
                    // settings behind it.
                    int status = parseReply(result);
                    if (status != 0) {
                        int errId;
                        switch (status) {
                            // Camera failure reasons 4 and 5 get their own messages; the local
                            // codes -1, -2, -3 and any other reason share the generic one.
                            case 4:
                                errId = R.string.settings_updated_failed;
                                break;

                            case 5:
                                errId = R.string.get_settings_failed;
                                break;

                            case -2:
                            case -1:
                            case -3:
                            default:
                                errId = R.string.getsettings_get_Other_settings_failed;
                                break;
                        }

                        Log.e(_TAG, "Faield reason = " + status + ". errId = " + errId);

                        MsgDialog dialog = new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this,
                                R.string.error,
                                errId,
                                false,
                                R.string.ok,
                                (dialog1, which) -> {
                                    finish();
                                });
                        dialog.Show();
                    }

                    // osssa must exist before showSettings reads it, and is_init_finish is raised
                    // only afterwards so the values loaded during showSettings don't count as
                    // edits.
                    osssa = new OtherSettingsScheduleSpeakerAlarmData();
                    osssa.Parse(result);
                    showSettings();
                    is_init_finish = true;
                }
            }
        }

        /**
         * Returns 0 when the reply's status element is 0, the camera's failure reason otherwise,
         * -1 for a wrong magic id and -2 for a wrong format version; this parser doesn't check the
         * message type in byte 5.
         */
        int parseReply(byte[] pkt) {
            // header: magic id, 2-byte length, format version (byte 4), message type (byte 5);
            // the TLV elements start at offset 6
            int modelID = 0;
            // Both start at 1, so a reply without a status element counts as failed with reason 1.
            int responseCode = 1;
            int failedReason = 1;
            if ((pkt[0] == (byte) 0xAB) && (pkt[1] == (byte) 0xCD)) {
                if (1 == pkt[4]) {
                    Utility.toUnsigned(pkt[5]);

                    int index;


                    //get total length first
                    int TotalLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
                    // Each element is a type byte, one length byte, then the value. Example: bytes
                    // 9, 1, 0 at offset 6 set responseCode to 0 and move curLen to 9.
                    int curLen = 6;

                    while (curLen < TotalLen) {
                        // Only the first value byte is read for each known type, so a longer
                        // status or reason is reduced to its leading byte, stored as a signed
                        // value.
                        switch (pkt[curLen]) {
                            case 40: { // model id

                                index = curLen;
                                index++;    // skip type
                                index++;    // skip length
                                modelID = pkt[index];
                                break;

                            }

                            case 9: { // status
                                index = curLen;
                                index++;    // skip type
                                index++;    // skip length
                                responseCode = pkt[index];
                                break;
                            }

                            case 10: { // error reason
                                index = curLen;
                                index++;    // skip type
                                index++;    // skip length
                                failedReason = pkt[index];
                                break;
                            }

                            default:
                                break;
                        }

                        // Steps past the element whatever its type; the length is read as
                        // unsigned, so a length byte of 200 advances curLen by 202.
                        curLen += (2 + Utility.toUnsigned(pkt[curLen + 1]));
                    }

                    Log.d(_TAG, "Parse done!");
                    if (responseCode == 0) {
                        Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                        return 0;
                    } else {
                        Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                        return failedReason;
                    }
                } else {
                    Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                    return -2;
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
        }
    }

    /**
     * Fetches the camera's support flags into smd when the intent carried none, then hands over to
     * the settings fetch. It has no progress dialog and no cancel flag, so its result is always
     * handled.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String camId = params[0];
            DatagramSocket sock = null;

            /* Build packet */

            ArrayList<Byte> list = new ArrayList<>();
            // first add header magic id
            list.add((byte) 0xAB);
            list.add((byte) 0xCD);
            // Store the length of the message to be updated in the length field later.
            list.add((byte) 0);
            list.add((byte) 0);

            // This packet is built byte by byte in a local list rather than with ByteArrayList;
            // byte 4 is 1 and byte 5 is 88, and the reply parser expects 89 in byte 5.
            list.add((byte) 1);

            list.add((byte) 88);
            list.add((byte) 1);
            list.add((byte) 1);
            list.add((byte) 1);

            // camera UID: always 9 bytes followed by a zero
            byte[] camid_bytes = EncodingUtils.getBytes(camId, "UTF-8");
            list.add((byte) 2);
            list.add((byte) 10);
            // Exactly nine bytes are copied, so camId must encode to at least nine UTF-8 bytes;
            // any bytes past the ninth are not sent.
            for (int i = 0; i < 9; i++)
                list.add(camid_bytes[i]);
            list.add((byte) 0);

            // Account (14) and password (15) are read straight from cd, because Admin_data is
            // filled only later by the settings fetch. Each is sent with its length plus one and a
            // trailing zero: a 5-byte account gives 14, 6, the five bytes, 0.
            byte[] cam_username_bytes = EncodingUtils.getBytes(cd.save_account, "UTF-8");
            list.add((byte) 14);
            list.add((byte) (cam_username_bytes.length + 1));
            for (int i = 0; i < cam_username_bytes.length; i++)
                list.add(cam_username_bytes[i]);
            list.add((byte) 0);

            byte[] cam_password_bytes = EncodingUtils.getBytes(cd.save_password, "UTF-8");
            list.add((byte) 15);
            list.add((byte) (cam_password_bytes.length + 1));
            for (int i = 0; i < cam_password_bytes.length; i++)
                list.add(cam_password_bytes[i]);
            list.add((byte) 0);

            // queried support types, each with a 4-byte zero value
            int[] support_types = new int[]{0xa3, 0xa4, 0xc8, 0xe1};
            for (int type : support_types) {
                list.add((byte) type);
                list.add((byte) 4);
                list.add((byte) 0);
                list.add((byte) 0);
                list.add((byte) 0);
                list.add((byte) 0);
            }

            // end of message
            list.add((byte) 0xFE);


            // Done with adding IE's, update the length field
            int len = list.size();
            // the length field excludes the first 4 header bytes
            list.set(3, (byte) (len - 4));

            // Copies the boxed list into the packet. The length above is written into byte 3 only,
            // byte 2 keeping its 0; e.g. 60 bytes in all store 56.
            byte[] info_buf = new byte[len];
            for (int i = 0; i < info_buf.length; i++) {
                info_buf[i] = (byte) list.get(i);
            }

            /* Send packet */

            try {
                sock = new DatagramSocket();
                // Same 10-second reply limit as the settings fetch.
                sock.setSoTimeout(10000);

                InetAddress address = null;
                try {
                    address = InetAddress.getByName("127.0.0.1");

                    DatagramPacket sendPacket = new DatagramPacket(info_buf, len, address, 6037);

                    try {
                        sock.send(sendPacket);

                        byte[] recv_data = new byte[1514];

                        DatagramPacket receivePacket = new DatagramPacket(recv_data, recv_data.length);

                        sock.receive(receivePacket);
                        sock.close();

                        return recv_data;

                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");

                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());

                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());

                }

            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());

            } finally {
                if (sock != null) sock.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // No reply: an error dialog whose OK finishes the activity, and the settings fetch is
            // never started.
            if (result == null) {
                MsgDialog dialog = new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this,
                        R.string.error,
                        R.string.getsettings_get_Other_settings_failed,
                        false,
                        R.string.ok,
                        (dialog12, which) -> {
                            finish();
                        });
                dialog.Show();
                return;
            }
            if (result != null) {
                int status = parseReply(result);
                // Only a good reply creates smd and starts the settings fetch; smd has to be set
                // first because showSettings reads smd.support_PIR.
                if (status == 0) {
                    smd = new SupportModelData();
                    smd.Parse(result);

                    GetOtherSettingsScheduleSpeakerAlarmTask task = new GetOtherSettingsScheduleSpeakerAlarmTask();
                    task.execute(cd.camId);

                } else {

                    int errId;
                    switch (status) {
                        // Reason 26 gets a message only this task shows; the other reasons map as
                        // in the settings fetch.
                        case 26:
                            errId = R.string.usernameerror;
                            break;

                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;

                        case 5:
                            errId = R.string.get_settings_failed;
                            break;

                        case -2:
                        case -1:
                        case -3:
                        default:
                            errId = R.string.getsettings_get_Other_settings_failed;
                            break;
                    }

                    Log.e(_TAG, "Faield reason = " + status + ". errId = " + errId);

                    if (status == 26) {
                        MsgDialog dialog = new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this,
                                R.string.error,
                                errId,
                                false,
                                R.string.ok,
                                (dialog12, which) -> {
                                    finish();
                                });
                        dialog.Show();
                    } else {
                        MsgDialog dialog = new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this,
                                R.string.error,
                                errId,
                                false,
                                R.string.ok,
                                (dialog1, which) -> {
                                    finish();
                                });
                        dialog.Show();
                    }
                }
            }
        }

        /**
         * Same element walk as the settings fetch, but a reply whose byte 5 isn't 89 is rejected
         * with -3 before any element is read.
         */
        int parseReply(byte[] pkt) {
            // header: magic id, 2-byte length, format version (byte 4), message type (byte 5);
            // the TLV elements start at offset 6
            int modelID = 0;
            int responseCode = 1;
            int failedReason = 1;

            if ((pkt[0] == (byte) 0xAB) && (pkt[1] == (byte) 0xCD)) {
                if (1 == pkt[4]) {
                    int gss_msg_type = Utility.toUnsigned(pkt[5]);

                    if (89 == gss_msg_type) {

                        int index;


                        //get total length first
                        int TotalLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
                        int curLen = 6;

                        while (curLen < TotalLen) {
                            switch (pkt[curLen]) {
                                case 40: { // model id

                                    index = curLen;
                                    index++;    // skip type
                                    index++;    // skip length
                                    modelID = pkt[index];
                                    break;

                                }

                                case 9: { // status
                                    index = curLen;
                                    index++;    // skip type
                                    index++;    // skip length
                                    responseCode = pkt[index];
                                    break;
                                }

                                case 10: { // error reason
                                    index = curLen;
                                    index++;    // skip type
                                    index++;    // skip length
                                    failedReason = pkt[index];
                                    break;
                                }

                                default:
                                    break;
                            }

                            curLen += (2 + Utility.toUnsigned(pkt[curLen + 1]));
                        }

                        Log.d(_TAG, "Parse done!");
                        if (responseCode == 0) {
                            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                            return 0;
                        } else {
                            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                            return failedReason;
                        }

                    } else {
                        Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
                                pkt[5], 89));
                        return -3;
                    }
                } else {
                    Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                    return -2;
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
        }
    }


    /**
     * Saves the widget state: doInBackground calls setSettings, packs the results into elements
     * and sends them, and a successful reply finishes the activity.
     */
    private class SetOtherSettingsScheduleSpeakerAlarmTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleSpeakerAlarm.this);
        boolean cancelled = false;
        /**
         * Collects the speaker elements built by addMsg; each save starts a new task instance with
         * an empty list, so a retry never carries the previous attempt's elements.
         */
        ArrayList<Integer> send_cmd_data_array = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        dialog.dismiss();

                        finish();

                        return true;    // pretend we've processed it
                    } else
                        return false; // pass on to be processed as normal
                }
            });
            this.dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {

            // Must run first: the packet below reads newTriggerType and newSpeakerAlarmMode, which
            // setSettings computes from the widgets.
            setSettings();

            String camId = params[0];

            DatagramSocket sock = null;


            /* Build packet */


            try {
                sock = new DatagramSocket();
                // The save waits up to 20 seconds for its reply, twice the fetch limit.
                sock.setSoTimeout(20000);

                InetAddress address = null;
                try {
                    address = InetAddress.getByName("127.0.0.1");

                    // Rebuilds the shared static buffer with the same header and leading elements
                    // as the fetch, except element 248, whose first slot is 1 here.
                    ByteArrayList.list = new ArrayList<>();
                    // first add header magic id
                    ByteArrayList.list.add((byte) 0xAB);
                    ByteArrayList.list.add((byte) 0xCD);
                    // Store the length of the message to be updated in the length field later.
                    ByteArrayList.list.add((byte) 0);
                    ByteArrayList.list.add((byte) 0);

                    ByteArrayList.list.add((byte) 2);

                    ByteArrayList.add2(253);
                    ByteArrayList.add2(1, new int[]{0, 0}, 1);
                    ByteArrayList.add2(2, camId);
                    ByteArrayList.add2(14, Admin_data[0]);
                    ByteArrayList.add2(15, Admin_data[1]);
                    ByteArrayList.add2(248, new int[]{1, 0, 0, 0, 0}, 5);

                    // Z-wave cameras show no trigger controls, so their trigger type is always
                    // sent as 4.
                    if(cd.support_zwave == 1){
                        newTriggerType = 4;
                    }

                    // Each value goes out as a fixed 4-byte big-endian field. Example:
                    // newTriggerType 17 adds 0, type, 0, 4, 0, 0, 0, 17; newspeakersen 3 ends in
                    // 0, 0, 0, 3.
                    addMsg(ByteArrayList.TlvGss2TlvType(181),toByteArray(newTriggerType),false);
                    addMsg(ByteArrayList.TlvGss2TlvType(182),toByteArray(newspeakersen),false);
                    // The sound-mode element is sent only under the same function bit that shows
                    // the custom-sound controls in onCreate.
                    if(Utility.byteToBit(cd.function_bits[3]).get(2)) {
                        addMsg(122,toByteArray(newSpeakerAlarmMode),false);
                    }

                    // The collected speaker elements travel inside element 249, as request_msg
                    // does in the fetch.
                    ByteArrayList.add2(249, Ints.toArray(send_cmd_data_array), Ints.toArray(send_cmd_data_array).length);
                    // end of message
                    ByteArrayList.list.add((byte) 0xFE);


                    // Done with adding IE's, update the length field
                    int len = ByteArrayList.list.size();
                    // the length field excludes the first 4 header bytes
                    ByteArrayList.list.set(2, (byte) ((len - 4) >> 8));
                    ByteArrayList.list.set(3, (byte) ((len - 4) & 0xff));

                    byte[] info_buf = ByteArrayList.getByteArray();
                    Log.i(_TAG, "info pkt Len =" + len);

                    DatagramPacket sendPacket = new DatagramPacket(info_buf, len, address, 6037);
                    try {
                        sock.send(sendPacket);

                        byte[] recv_data = new byte[1514];

                        DatagramPacket receivePacket = new DatagramPacket(recv_data, recv_data.length);

                        sock.receive(receivePacket);
                        sock.close();

                        return recv_data;

                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");

                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());

                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());

                }

            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());

            } finally {
                if (sock != null) sock.close();
            }

            return null;
        }


        @Override
        protected void onPostExecute(byte[] result) {
            if (cancelled)
                return;

            // As in the fetch, the reply is handled only while the progress dialog is still up.
            if (dialog.isShowing()) {
                dialog.dismiss();

                if (result == null) {
                    MsgDialog dialog = new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this,
                            R.string.error,
                            R.string.settings_updated_failed,
                            false,
                            R.string.ok,
                            (dialog12, which) -> {
                                finish();
                            });
                    dialog.Show();
                } else {
                    int status = parseReply(result);
                    // Success closes the screen at once, so update_bt's state no longer matters.
                    if (status == 0) {

                        finish();

                    } else {
                        int errId;
                        // Unlike the fetch, the generic case here reports a failed update.
                        switch (status) {
                            case 4:
                                errId = R.string.settings_updated_failed;
                                break;

                            case 5:
                                errId = R.string.get_settings_failed;
                                break;

                            case -2:
                            case -1:
                            case -3:
                            default:
                                errId = R.string.settings_updated_failed;
                                break;
                        }

                        Log.e(_TAG, "Faield reason = " + status + ". errId = " + errId);

                        MsgDialog dialog = new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this,
                                R.string.error,
                                errId,
                                false,
                                R.string.ok,
                                (dialog1, which) -> {
                                    finish();
                                });
                        dialog.Show();
                    }
                }
            }
        }

        /**
         * Like the fetch parser it ignores byte 5; element type 1 is skipped quietly and any other
         * unknown type is logged before being stepped over.
         */
        int parseReply(byte[] pkt) {
            // header: magic id, 2-byte length, format version (byte 4), message type (byte 5);
            // the TLV elements start at offset 6
            int modelID = 0;
            int responseCode = 1;
            int failedReason = 1;
            if ((pkt[0] == (byte) 0xAB) && (pkt[1] == (byte) 0xCD)) {
                if (1 == pkt[4]) {
                    Utility.toUnsigned(pkt[5]);

                    int index;


                    //get total length first
                    int TotalLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
                    int curLen = 6;

                    while (curLen < TotalLen) {
                        switch (pkt[curLen]) {
                            case 1:
                                break;

                            case 40: { // model id

                                index = curLen;
                                index++;    // skip type
                                index++;    // skip length
                                modelID = pkt[index];
                                break;

                            }

                            case 9: { // status
                                index = curLen;
                                index++;    // skip type
                                index++;    // skip length
                                responseCode = pkt[index];
                                break;
                            }

                            case 10: { // error reason
                                index = curLen;
                                index++;    // skip type
                                index++;    // skip length
                                failedReason = pkt[index];
                                break;
                            }

                            default: {
                                Log.e(_TAG, String.format("unknown variable 0x%x", pkt[curLen]));
                                break;
                            }
                        }

                        curLen += (2 + Utility.toUnsigned(pkt[curLen + 1]));
                    }

                    Log.d(_TAG, "Parse done!");
                    if (responseCode == 0) {
                        Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                        return 0;
                    } else {
                        Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                        return failedReason;
                    }
                } else {
                    Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                    return -2;
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
        }

        /**
         * Big-endian, most significant byte first: 258 gives 0, 0, 1, 2. The arithmetic shift
         * keeps the sign, so -1 gives four 0xFF bytes.
         */
        public byte[] toByteArray(int value) {
            byte[] bytes = new byte[4];
            for (int n = bytes.length - 1; n > -1; n--) {
                bytes[n] = new Integer(value & 0xff).byteValue();
                value = value >> 8;
            }
            return bytes;
        }

        /**
         * Appends one element as ints: 0, type, 0, then a length and the value. An empty value
         * becomes length 1 with a single 0; with need_length the value gets a trailing 0 counted
         * in the length; otherwise the bare length and bytes follow. Bytes are widened as signed,
         * so 0xFF is stored as -1.
         */
        public void addMsg(int type, byte[] v_array, boolean need_length) {
            send_cmd_data_array.add(0);
            send_cmd_data_array.add(type);
            send_cmd_data_array.add(0);
            if (v_array.length == 0) {
                send_cmd_data_array.add(1);
                send_cmd_data_array.add(0);
            } else if (need_length) {
                send_cmd_data_array.add(v_array.length + 1);
                for (int i = 0; i < v_array.length; i++) {
                    send_cmd_data_array.add((int) v_array[i]);
                }
                send_cmd_data_array.add(0);
            } else {
                send_cmd_data_array.add(v_array.length);
                for (int i = 0; i < v_array.length; i++) {
                    send_cmd_data_array.add((int) v_array[i]);
                }
            }
        }

    }

    /**
     * Asks the camera to play the alarm sound with alarm_play; success leaves the screen open and
     * only dismisses the progress dialog two seconds later.
     */
    private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleSpeakerAlarm.this);
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        dialog.dismiss();

                        finish();

                        return true;    // pretend we've processed it
                    } else
                        return false; // pass on to be processed as normal
                }
            });
            this.dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {

            // setSettings runs here too, although this packet carries only the credentials and
            // alarm_play.
            setSettings();

            String camId = params[0];

            DatagramSocket sock = null;

            /* Build packet */

            ArrayList<Byte> list = new ArrayList<>();
            // first add header magic id
            list.add((byte) 0xAB);
            list.add((byte) 0xCD);
            // Store the length of the message to be updated in the length field later.
            list.add((byte) 0);
            list.add((byte) 0);

            // Byte 4 is 1 and byte 5 is 0x94 (148); the reply parser expects 149 in byte 5.
            list.add((byte) 1);

            list.add((byte) 0x94);
            list.add((byte) 1);
            list.add((byte) 1);
            list.add((byte) 1);

            // camera UID: always 9 bytes followed by a zero
            byte[] camid_bytes = EncodingUtils.getBytes(camId, "UTF-8");
            list.add((byte) 2);
            list.add((byte) 10);
            for (int i = 0; i < 9; i++) {
                list.add(camid_bytes[i]);
            }
            list.add((byte) 0);

            // Credentials come from Admin_data, which the settings fetch fills; the test button
            // only gets its listener in showSettings, after that fetch.
            byte[] cam_username_bytes = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
            list.add((byte) 14);
            list.add((byte) (cam_username_bytes.length + 1));
            for (int i = 0; i < cam_username_bytes.length; i++) {
                list.add(cam_username_bytes[i]);
            }
            list.add((byte) 0);

            byte[] cam_password_bytes = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
            list.add((byte) 15);
            list.add((byte) (cam_password_bytes.length + 1));
            for (int i = 0; i < cam_password_bytes.length; i++) {
                list.add(cam_password_bytes[i]);
            }
            list.add((byte) 0);

            // play the alarm sound
            byte[] play_bytes = toByteArray(alarm_play);
            // Element 0xB7 with length 4 and alarm_play in big-endian order; with alarm_play 1 the
            // value is 0, 0, 0, 1.
            list.add((byte) 0xB7);
            list.add((byte) 4);
            for (int i = 0; i < play_bytes.length; i++) {
                list.add(play_bytes[i]);
            }

            // end of message
            list.add((byte) 0xFE);

            // Done with adding IE's, update the length field
            int len = list.size();
            // the length field excludes the first 4 header bytes
            list.set(3, (byte) (len - 4));

            byte[] info_buf = new byte[len];
            for (int i = 0; i < info_buf.length; i++) {
                info_buf[i] = (byte) list.get(i);
            }
            try {
                sock = new DatagramSocket();
                // Same 20-second reply limit as the save.
                sock.setSoTimeout(20000);

                InetAddress address = null;
                try {
                    address = InetAddress.getByName("127.0.0.1");

                    DatagramPacket sendPacket = new DatagramPacket(info_buf, len, address, 6037);
                    try {
                        sock.send(sendPacket);

                        byte[] recv_data = new byte[1514];

                        DatagramPacket receivePacket = new DatagramPacket(recv_data, recv_data.length);

                        sock.receive(receivePacket);
                        sock.close();

                        return recv_data;

                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");

                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());

                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());

                }

            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());

            } finally {
                if (sock != null) sock.close();
            }

            return null;

        }


        @Override
        protected void onPostExecute(byte[] result) {
            if (cancelled)
                return;

            // No reply: an error dialog whose OK finishes the activity.
            if (result == null) {
                MsgDialog dialog = new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this,
                        R.string.error,
                        R.string.settings_updated_failed,
                        false,
                        R.string.ok,
                        (dialog12, which) -> {
                            finish();
                        });
                dialog.Show();
            } else {
                int status = parseReply(result);
                if (status == 0) {

                    // On success the progress dialog stays up for another two seconds; the Handler
                    // is created on the UI thread here, so the dismissal runs there too.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, 2000);


                } else {
                    int errId;
                    // Generic failures here use the video-settings failure message; reasons 4 and
                    // 5 map as in the other tasks.
                    switch (status) {
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;

                        case 5:
                            errId = R.string.get_settings_failed;
                            break;

                        case -2:
                        case -1:
                        case -3:
                        default:
                            errId = R.string.setsettings_set_video_settings_failed;
                            break;
                    }

                    Log.e(_TAG, "Faield reason = " + status + ". errId = " + errId);

                    MsgDialog dialog = new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this,
                            R.string.error,
                            errId,
                            false,
                            R.string.ok,
                            (dialog1, which) -> {
                                finish();
                            });
                    dialog.Show();
                }
            }
        }

        /**
         * Rejects replies whose byte 5 isn't 149 with -3; otherwise walks the elements like the
         * save parser, logging unknown types.
         */
        int parseReply(byte[] pkt) {
            // header: magic id, 2-byte length, format version (byte 4), message type (byte 5);
            // the TLV elements start at offset 6
            int modelID = 0;
            int responseCode = 1;
            int failedReason = 1;
            if ((pkt[0] == (byte) 0xAB) && (pkt[1] == (byte) 0xCD)) {
                if (1 == pkt[4]) {
                    int gss_msg_type = Utility.toUnsigned(pkt[5]);

                    if (149 == gss_msg_type) {

                        int index;


                        //get total length first
                        int TotalLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
                        int curLen = 6;

                        while (curLen < TotalLen) {
                            switch (pkt[curLen]) {
                                case 1:
                                    break;

                                case 40: { // model id

                                    index = curLen;
                                    index++;    // skip type
                                    index++;    // skip length
                                    modelID = pkt[index];
                                    break;

                                }

                                case 9: { // status
                                    index = curLen;
                                    index++;    // skip type
                                    index++;    // skip length
                                    responseCode = pkt[index];
                                    break;
                                }

                                case 10: { // error reason
                                    index = curLen;
                                    index++;    // skip type
                                    index++;    // skip length
                                    failedReason = pkt[index];
                                    break;
                                }

                                default: {
                                    Log.e(_TAG, String.format("unknown variable 0x%x", pkt[curLen]));
                                    break;
                                }
                            }

                            curLen += (2 + Utility.toUnsigned(pkt[curLen + 1]));
                        }

                        Log.d(_TAG, "Parse done!");
                        if (responseCode == 0) {
                            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                            return 0;
                        } else {
                            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                            return failedReason;
                        }

                    } else {
                        Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_SPEAKER_SETTINGS_REP(%d)",
                                pkt[5], 149));
                        return -3;
                    }
                } else {
                    Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                    return -2;
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
        }

        /**
         * Same big-endian conversion as the save task's copy: 1 gives 0, 0, 0, 1.
         */
        public byte[] toByteArray(int value) {
            byte[] bytes = new byte[4];
            for (int n = bytes.length - 1; n > -1; n--) {
                bytes[n] = new Integer(value & 0xff).byteValue();
                value = value >> 8;
            }
            return bytes;
        }
    }

    @Override
    public void onBackPressed() {
        // update_bt is null until showSettings runs, so a back press during the first fetch goes
        // straight to the default handling. With unsaved edits the dialog can't be cancelled: yes
        // saves, and the save finishes the activity on success, while no leaves at once.
        if (update_bt != null && update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(OtherSettingsscheduleSpeakerAlarm.this)
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        if (cd != null) {

                            SetOtherSettingsScheduleSpeakerAlarmTask task = new SetOtherSettingsScheduleSpeakerAlarmTask();
                            task.execute(cd.camId);
                        } else {

                            Log.e(_TAG, "Error - CameraData is NULL");
                        }
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> finish()).setCancelable(false)
                    .create().show();
        } else {
            super.onBackPressed();
            finish();
        }
    }

}
