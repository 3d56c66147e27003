/*
 * Reads and changes a camera's day/night (IR) mode by sending UDP requests to a service on this
 * device at port 6037. When the view is built, cameras flagged for the new encryption go straight
 * to GetNightModeinfoTask; others first run getCameraForceIRStatus, and only its success starts
 * that same task, so the force-IR and delay-switch flags are known before the form is drawn. The
 * get reply is parsed into nmd. show_get_info then binds the radio buttons, schedule text and LED
 * spinner to it, and user edits write the ir_*_v fields and reveal update_bt, whose visibility
 * doubles as the unsaved-changes flag. doUpdateEvent sends those fields through
 * SetNightModeinfoTask, asking for credentials first when none are stored; on success, some
 * cameras get a follow-up setCameraForceIRStatus call before the screen closes with a result.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NightModeData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import org.apache.http.util.EncodingUtils;

/**
 * State lives in plain fields shared by the UI thread, the AsyncTask background threads and the Rx
 * callbacks; SetNightModeinfoTask reads the ir_*_v values and Admin_data as they stand when its
 * background work runs, not when the button was pressed.
 */
public class VideoSettingsNightModeControlFragment extends SVFragment {
    private static final String _TAG = "NightModeControl";
    /**
     * Camera record taken from the arguments; its camId addresses every request, and its
     * save_account and save_password seed Admin_data and are overwritten after a successful set
     * when save_admin is 1.
     */
    CameraData cd;
    Bundle bundle;
    ScrollView parnentLayout;
    RadioButton auto_rb, schedule_rb, manual_rb, day_rb, night_rb;
    /**
     * Index 0 holds the account and index 1 the password sent with the set request; the
     * authentication dialog replaces both.
     */
    String[] Admin_data = new String[2];

    TextView current_status, schedule_time;
    RelativeLayout schedule_rl, ir_supported_rl, schedule_value_rl;
    LinearLayout manual_rl;
    Button update_bt;
    /* UI */
    TextView current_ui;
    TextView auto_ui;
    TextView schedule_ui;
    TextView manual_ui;
    TextView schedule_time_ui;
    TextView manual_control_ui;
    TextView ir_numbers_ui;
    Spinner led_number;

    /**
     * Shared camera store; after a successful set, parseReply replaces matching entries in its
     * camera list and onPostExecute writes the camera back through updateCamera2DB.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Stays null until GetNightModeinfoTask parses a reply, and show_get_info dereferences it, so
     * the form can only be bound after that parse; it is also handed to the schedule picker.
     */
    NightModeData nmd;
    /* for update */
    int ir_mode_v, start_hour_v, start_min_v, end_hour_v,
            end_min_v, ir_manual_status_v, ir_numbers_suppoted_v, ir_numbers_v;

    /* for spinner */
    int ir_numbers;

    /* for get */
    String schedule_value, night_mode_schedule_time;

    /**
     * Set to true right after the first show_get_info call and never reset; the click and spinner
     * handlers reveal update_bt only once it is true, so the initial binding does not mark the
     * form as changed.
     */
    boolean is_init_finish = false;

    // whether the fixed ip has to be added to the UDP requests
    boolean needAddFixedIp = false;
    /**
     * Fixed IP value for this camera, read in onCreateView and appended to the get request by
     * AppUtils.addFixedIp when needAddFixedIp is true.
     */
    int fixedIp;

    /**
     * Becomes true from a nonzero nmd.forceIROff or from a type 320 item in the
     * getCameraForceIRStatus reply; when true, the IR-off toggle is shown and the set request
     * carries 129 or 128 in place of 0.
     */
    private boolean hasSupportgetCameraForceIR;
    /**
     * Current IR-off state, loaded from the camera and then flipped by the toggle; 129 is sent
     * when true and 128 when false.
     */
    private boolean irStatus;

    /**
     * Becomes true when the getCameraForceIRStatus reply holds a type 335 or 336 item; it shows
     * the delay time box and routes a successful set through setCameraForceIRStatus.
     */
    private boolean supportDelayModeSwitch;
    /**
     * Loaded from the type 335 item, where a zero value is stored as true and any other value as
     * false, and sent back unchanged by setCameraForceIRStatus.
     */
    private boolean delayModeSwitchStatus;
    /**
     * Starts at 0 and is replaced by the type 336 value, with 0 turned into 10; after a successful
     * set it is re-read from the edit box, where empty or non-numeric text also becomes 10.
     */
    private int setupDelayModeSwitchTime = 0;

    /**
     * Only id that createDialog builds a dialog for; any other id returns null.
     */
    private static final int Authentication_dialog = 0;

    /**
     * The bundle must carry a CameraData under the key "CameraData", because onCreateView reads it
     * and uses its fields without a null check.
     */
    public static VideoSettingsNightModeControlFragment newInstance(Bundle bundle) {
        VideoSettingsNightModeControlFragment fragment = new VideoSettingsNightModeControlFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onBackPressed() {
        // backEvent runs first, so with pending changes the save prompt opens before the base
        // class handles the back press.
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.video_settings_night_mode, container, false);
        setSVFragmentView(view);
        setupCustomTextFont(view.findViewById(R.id.relayout));
        parnentLayout = findViewById(R.id.ScrollView01);
        // The whole form stays invisible until show_get_info makes it visible, so unbound controls
        // are not shown while the request is in flight.
        parnentLayout.setVisibility(View.INVISIBLE);

        bundle = getArguments();
        cd = (CameraData) bundle.getSerializable("CameraData");
        // A positive fixed-IP option means the get request built in GetNightModeinfoTask gets
        // fixedIp appended before it is sent.
        needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(),cd.camId) > 0;
        fixedIp = (int)AppUtils.getFixedIpfunIntValue(getActivity(),cd.camId);
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        if (NewHomeListPage.Debug_only) {
            Log.i(_TAG, "save admin account === " + Admin_data[0]);
            Log.i(_TAG, "camid === " + cd.camId);
        }
        // The new encryption path reads everything, including the force-IR bits, from one get
        // request. The other path first asks for the force-IR and delay-switch settings, and its
        // success handler then starts the same get task.
        if(CameraUtils.isSupportNewEncrypt(cd.function_bits)){
            new GetNightModeinfoTask().execute(new String[]{cd.camId});
        }else{
            getCameraForceIRStatus(cd.camId,cd.save_account,cd.save_password);
        }
        return view;
    }

    /**
     * Binds the form to nmd and installs every listener; it must run on the main thread after nmd
     * is parsed, and it is called from GetNightModeinfoTask.onPostExecute just before
     * is_init_finish is set.
     */
    public void show_get_info() {

        /* set view */
        parnentLayout.setVisibility(View.VISIBLE);
        /* title and buttons */
        current_ui = findViewById(R.id.current_status_lab);
        current_ui.setSelected(true);
        auto_ui = findViewById(R.id.auto_txt);
        auto_ui.setSelected(true);
        schedule_ui = findViewById(R.id.schedule_txt);
        auto_ui.setSelected(true);
        manual_ui = findViewById(R.id.manual_ui);
        manual_ui.setSelected(true);
        schedule_time_ui = findViewById(R.id.schedule_time_txt);
        schedule_time_ui.setSelected(true);
        manual_control_ui = findViewById(R.id.manual_night_txt);
        manual_control_ui.setSelected(true);
        ir_numbers_ui = findViewById(R.id.ir_number_txt);
        ir_numbers_ui.setSelected(true);
        // Without force-IR support the IR-off row keeps its layout visibility; with it, toggling
        // always reveals update_bt, even before is_init_finish.
        if(hasSupportgetCameraForceIR) {
            findViewById(R.id.irOffLayout).setVisibility(View.VISIBLE);
            ((ToggleButton) findViewById(R.id.tb_irOff)).setChecked(irStatus);
            ((ToggleButton) findViewById(R.id.tb_irOff)).setOnCheckedChangeListener((buttonView, isChecked) -> {
                update_bt.setVisibility(View.VISIBLE);
                if (isChecked) {
                    irStatus = true;
                } else {
                    irStatus = false;
                }
            });
        }

        // The edit box shows the loaded delay time, and any touch on it counts as a change,
        // because onDelayTimeTouch reveals update_bt.
        if(supportDelayModeSwitch) {
            EditText delayTime = findViewById(R.id.delayTimeEditText);
            delayTime.setText(String.valueOf(setupDelayModeSwitchTime));
            delayTime.setOnTouchListener(this::onDelayTimeTouch);
        }

        Button cancel_bt = findViewById(R.id.cancel_videoSettings);
        cancel_bt.setSelected(true);
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backEvent();
            }
        });
        // update_bt starts invisible; each edit handler makes it visible, and backEvent reads that
        // visibility to decide whether to ask about saving.
        update_bt = findViewById(R.id.night_mode_update_button);
        update_bt.setSelected(true);
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(view -> doUpdateEvent());
        /* get all the views */
        auto_rb = findViewById(R.id.night_mode_auto_rb);
        // Mode codes are 0 for auto, 1 for schedule and 2 for manual; each radio handler records
        // its code and shows only the matching sub-panel.
        auto_rb.setOnClickListener(view -> {
            if (is_init_finish) {
                update_bt.setVisibility(View.VISIBLE);
            }
            ir_mode_v = 0;
            schedule_rl.setVisibility(View.GONE);
            manual_rl.setVisibility(View.INVISIBLE);
            if(supportDelayModeSwitch) {
                findViewById(R.id.delayDayTimeRelayout).setVisibility(View.VISIBLE);
            }
        });
        schedule_rb = findViewById(R.id.night_mode_schedule_rb);
        schedule_rb.setOnClickListener(view -> {
            if (is_init_finish) {
                update_bt.setVisibility(View.VISIBLE);
            }
            // Picking schedule refills the time text from schedule_value, so a time picked earlier
            // and then abandoned by switching modes is replaced by the loaded one.
            ir_mode_v = 1;
            schedule_rl.setVisibility(View.VISIBLE);
            manual_rl.setVisibility(View.INVISIBLE);
            schedule_time.setText(schedule_value);
            findViewById(R.id.delayDayTimeRelayout).setVisibility(View.GONE);
        });
        manual_rb = findViewById(R.id.night_mode_manual_rb);
        manual_rb.setOnClickListener(view -> {
            if (is_init_finish) {
                update_bt.setVisibility(View.VISIBLE);
            }
            ir_mode_v = 2;
            schedule_rl.setVisibility(View.GONE);
            manual_rl.setVisibility(View.VISIBLE);
            findViewById(R.id.delayDayTimeRelayout).setVisibility(View.GONE);
        });
        night_rb = findViewById(R.id.night_mode_night);
        night_rb.setOnClickListener(view -> {
            if (is_init_finish) {
                update_bt.setVisibility(View.VISIBLE);
            }
            // Manual status 1 means night and 0 means day, as in nmd.ir_manual_status.
            ir_manual_status_v = 1;
        });
        day_rb = findViewById(R.id.night_mode_day);
        day_rb.setOnClickListener(view -> {
            if (is_init_finish) {
                update_bt.setVisibility(View.VISIBLE);
            }
            ir_manual_status_v = 0;
        });
        schedule_value_rl = findViewById(R.id.night_mode_value_relativeLayout);
        // Opens the schedule picker with request code 9 and the current nmd; onActivityResult
        // takes its answer and puts it in schedule_time.
        schedule_value_rl.setOnClickListener(view -> {

            Bundle args = new Bundle();
            args.putSerializable("NightModeData", nmd);
            startFragmentForResult(R.id.rightFrameLayout,
                    VideoSettingsNightModeScheduleingsTimeFragment.newInstance(args),9);

        });
        led_number = findViewById(R.id.ir_number_spinner);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.number_ir_leds, R.layout.room_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        // Apply the adapter to the spinner
        led_number.setAdapter(adapter);
        // Spinner positions 0 to 2 map straight to ir_numbers_v; any other position leaves the
        // previous value in place.
        led_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, final View view, int pos, long id) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                switch (pos) {
                    case 0:
                        ir_numbers_v = 0;
                        break;
                    case 1:
                        ir_numbers_v = 1;
                        break;
                    case 2:
                        ir_numbers_v = 2;
                        break;
                    default:
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }

        });

        // This logs the value before any selection callback has run, which is the field's default
        // or the value left by an earlier binding.
        Log.i(_TAG, "ir_numbers_v = " + ir_numbers_v);

        /* get other side */
        schedule_rl = findViewById(R.id.schedule_relativeLayout);
        manual_rl = findViewById(R.id.manual_relativeLayout);
        ir_supported_rl = findViewById(R.id.ir_numbers_relativeLayout);
        current_status = findViewById(R.id.current_status_value);
        schedule_time = findViewById(R.id.night_mode_shcedule_time);

        /* update UI */
        int i = nmd.ir_start_hour_time;
        int j = nmd.ir_start_min_time;
        int k = nmd.ir_end_hour_time;
        int m = nmd.ir_end_min_time;

        // Each part is padded to two digits; for example, 7, 5, 18 and 30 give "07 : 05 ~ 18 :
        // 30", the layout that doUpdateEvent later parses back by position.
        schedule_value = (i < 10 ? "0" + i : String.valueOf(i)) + " : " +
                (j < 10 ? "0" + j : String.valueOf(j)) + " ~ " +
                (k < 10 ? "0" + k : String.valueOf(k)) + " : " +
                (m < 10 ? "0" + m : String.valueOf(m));

        // Only the loaded mode's radio is checked here; setChecked does not fire the click
        // handlers, so ir_mode_v stays unset until a click or doUpdateEvent fills it.
        switch (nmd.ir_mode) {
            /* Auto */
            case 0:
                schedule_rl.setVisibility(View.INVISIBLE);
                manual_rl.setVisibility(View.INVISIBLE);
                auto_rb.setChecked(true);
                break;
            /* Schedule */
            case 1:
                manual_rl.setVisibility(View.INVISIBLE);
                schedule_rb.setChecked(true);
                schedule_time.setText(schedule_value);
                break;
            /* Manual */
            case 2:
                schedule_rl.setVisibility(View.GONE);
                manual_rb.setChecked(true);
                // Day or night is preselected only when the loaded mode is manual; in the other
                // modes neither button is checked, and doUpdateEvent leaves ir_manual_status_v as
                // it was.
                if (nmd.ir_manual_status == 0) // day mode
                    day_rb.setChecked(true);
                else
                    night_rb.setChecked(true);

                break;
        }

        // A status of 1 shows the night label, and any other value shows day.
        if (nmd.ir_current_status == 1)
            /* night mode */
            current_status.setText(R.string.night);
        else
            /* day mode */
            current_status.setText(R.string.day);

        // When the LED count is supported, the stored count is used directly as the spinner
        // position, so it must lie within the number_ir_leds array.
        if (nmd.ir_numbers_supported == 1) {
            ir_supported_rl.setVisibility(View.VISIBLE);
            ir_numbers_suppoted_v = 1;
            ir_numbers = nmd.ir_numbers;
            led_number.setSelection(ir_numbers);
        } else {
            ir_supported_rl.setVisibility(View.GONE);
            ir_numbers_suppoted_v = 0;
        }
    }

    private void onDelayModeSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        update_bt.setVisibility(View.VISIBLE);
        delayModeSwitchStatus = isChecked;
        findViewById(R.id.delayTimeEditText).setEnabled(delayModeSwitchStatus);
    }

    /**
     * Returns false so that the touch still reaches the EditText for focus and typing, while the
     * touch itself marks the form as changed.
     */
    private boolean onDelayTimeTouch(View v, MotionEvent event) {
        update_bt.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Rebuilds the request fields from whichever radio buttons are checked, then sends them or
     * asks for credentials first. Schedule times are taken from the visible text, so without the
     * schedule radio checked, the start and end fields keep their earlier values, which are zero
     * at first.
     */
    private void doUpdateEvent() {
        if (auto_rb.isChecked()) {
            ir_mode_v = 0;
        }
        if (schedule_rb.isChecked()) {
            String str = "";
            str = (String) schedule_time.getText();
            String input = str;
            String output = "";
            // Keeps only the digit characters; for example, "07 : 05 ~ 18 : 30" becomes
            // "07051830".
            for (int i = 0; i < input.length(); i++) {
                char num = input.charAt(i);
                if (num >= '0' && num <= '9') {
                    System.out.println(input.charAt(i));
                    output = output + String.valueOf(input.charAt(i));
                }
            }
            // The digits are read as four two-digit groups, so the text must hold at least eight
            // digits in hour, minute, hour, minute order; "07051830" yields 7, 5, 18 and 30.
            start_hour_v = Integer.valueOf(output.substring(0, 2)).intValue();
            start_min_v = Integer.valueOf(output.substring(2, 4)).intValue();
            end_hour_v = Integer.valueOf(output.substring(4, 6)).intValue();
            end_min_v = Integer.valueOf(output.substring(6, 8)).intValue();
            ir_mode_v = 1;
        }
        if (manual_rb.isChecked()) {
            ir_mode_v = 2;
        }
        if (night_rb.isChecked()) {
            ir_manual_status_v = 1;
        }
        if (day_rb.isChecked()) {
            ir_manual_status_v = 0;
        }

        // With no stored account, the keyboard is forced open and the credential dialog is shown,
        // and its OK button starts the set task instead of this method.
        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            // ask for account and password, then SET again
            createDialog(Authentication_dialog).show();
        } else {
            // Admin_data[0] is not null
            new SetNightModeinfoTask().execute(new String[]{cd.camId});
            Log.i(_TAG, "Admin_data[0] not null ");
        }
    }

    /* asks whether pending changes should be saved before leaving */
    private void backEvent() {
        // A visible update button means unsaved changes, so the user chooses between saving
        // through doUpdateEvent and leaving through finish; otherwise the screen closes at once.
        if (null != update_bt && update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog1, which) -> {
                        doUpdateEvent();
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                        finish();
                    })
                    .setCancelable(false)
                    .create().show();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 9 is the schedule picker opened from schedule_value_rl; only a RESULT_OK
        // answer is applied.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {

            night_mode_schedule_time = data.getStringExtra("night_mode_time_show");

            // The update button is revealed only when the returned text differs from what is
            // shown, though the text is written back either way.
            if (!schedule_time.getText().toString().equals(night_mode_schedule_time)) {

                update_bt.setVisibility(View.VISIBLE);
            }
            schedule_time.setText(night_mode_schedule_time);
        }
    }

    /**
     * Builds the credential dialog; OK stores the processed account and password in Admin_data and
     * retries the set, Cancel closes the screen, and the cancel listener only hides the keyboard.
     */
    private AlertCustomDialog createDialog(int id) {
        switch (id) {
            case Authentication_dialog:
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View Auth_dialog_layout = inflater.inflate(R.layout.authentication_dialog, null);
                final EditText username_edit = (EditText) Auth_dialog_layout
                        .findViewById(R.id.username_edit);
                final EditText password_edit = (EditText) Auth_dialog_layout
                        .findViewById(R.id.password_edit);
                AlertCustomDialog diaLog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(Auth_dialog_layout)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            String user_name_str = username_edit.getText().toString();
                            String passwd_str = password_edit.getText().toString();
                            // The typed name and password pass through
                            // AESUtils.encryptDecryptString before being stored, and these
                            // processed strings are what SetNightModeinfoTask puts into the
                            // request.
                            Admin_data[0] = AESUtils.encryptDecryptString(user_name_str.getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(passwd_str.getBytes());
                            if (cd != null) {
                                // When the processed account comes back null or empty, an error is
                                // shown whose OK button builds and opens a fresh copy of this
                                // dialog, so the user can retry.
                                if (Admin_data[0] != null && !Admin_data[0].equals("")) {
                                    new SetNightModeinfoTask().execute(new String[]{cd.camId});
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false,
                                            R.string.ok, (dialog1, which1) -> {
                                        createDialog(Authentication_dialog).show();
                                    }).Show();
                                }
                            } else {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            }
                            // Hides the keyboard that doUpdateEvent forced open, using the
                            // username field's window token.
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            finish();
                        })
                        .overrideCustomCancelListener(dialog -> {
                            InputMethodManager inputMethodManager;
                            inputMethodManager = (InputMethodManager) getActivity()
                                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                        })
                        .create();

                return diaLog;
            default:
                return null;

        }

    }

    /**
     * Sends the collected settings as one set request, waits for one reply, and turns the reply's
     * failure reason into either a close with a result, a credential retry or an error dialog.
     */
    private class SetNightModeinfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        protected byte[] doInBackground(String... params) {
            String clientId = params[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // Ten-second receive timeout; a timeout raises an InterruptedIOException subclass,
                // which is caught below and falls through to the final return null.
                sock.setSoTimeout(10000);
                byte[] clientBytes = EncodingUtils.getBytes(clientId, "UTF-8");
                byte[] adminID = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] adminPwd = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                int adminIDLen = adminID.length;
                int adminPwdLen = adminPwd.length;

                // The last argument encodes the IR-off state only when force IR is supported: 129
                // (0x81) for on and 128 (0x80) for off, matching the 0x81 test
                // GetNightModeinfoTask applies to forceIROff, and 0 otherwise.
                byte[] psk_pkt = CameraRequestDataFactory.setNightModeRequest(cd.camId, Admin_data[0], Admin_data[1],
                          ir_mode_v,  start_hour_v,  start_min_v,  end_hour_v,
                          end_min_v,  ir_manual_status_v,  ir_numbers_suppoted_v, ir_numbers_v,(hasSupportgetCameraForceIR?(irStatus?129:128):0));

                InetAddress addr;
                try {
                    addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pkt = new DatagramPacket(psk_pkt, psk_pkt.length, addr, 6037);

                    try {
                        sock.send(pkt);
                        // The whole 1514-byte buffer is returned whatever the datagram's size;
                        // parseReply bounds its walk by the length stored in the reply header.
                        byte[] buf = new byte[1514];
                        DatagramPacket recPkt = new DatagramPacket(buf, buf.length);
                        sock.receive(recPkt);
                        return buf;
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        return null;
                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
            } catch (SocketException e) {

                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            dismissLoadingDialog();
            // A null result covers timeouts, socket errors and an unknown host; each one shows the
            // failure message and then closes the screen.
            if (result == null) {
                new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false,
                        R.string.ok, (dialog, which) -> {
                    finish();
                }).Show();
            } else {
                int failedReason;
                failedReason = parseReply(result);
                if (failedReason == 0) {
                    //success
                    if (1 == cd.save_admin) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                        shareData.updateCamera2DB(cd.camId, cd);

                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(realm1 -> {
                            /* Update CameraInfo */
                            CameraInfo camera = realm1.where(CameraInfo.class).
                                    equalTo("camId", cd.camId).findFirst();
                            if (camera != null) {
                                camera.setSave_account(cd.save_account);
                                camera.setSave_password(cd.save_password);
                            }
                        });
                        realm.close();
                    }
                    // Only cameras on the older encryption path with force-IR or delay-switch
                    // support need the second request; they finish in setCameraForceIRStatus's
                    // callbacks instead of here.
                    if((hasSupportgetCameraForceIR || supportDelayModeSwitch) && !CameraUtils.isSupportNewEncrypt(cd.function_bits)){
                        if(supportDelayModeSwitch) {
                            // The delay time is re-read from the edit box, so what
                            // setCameraForceIRStatus sends is whatever was typed, with empty or
                            // non-numeric input replaced by 10.
                            String temp = ((EditText) findViewById(R.id.delayTimeEditText)).getText().toString();
                            if (!temp.isEmpty()) {
                                try {
                                    setupDelayModeSwitchTime = Integer.parseInt(temp);
                                } catch (NumberFormatException e) {
                                    setupDelayModeSwitchTime = 10;
                                    e.printStackTrace();
                                }
                            } else {
                                setupDelayModeSwitchTime = 10;
                            }
                        }
                        setCameraForceIRStatus(cd.camId, Admin_data[0], Admin_data[1], irStatus);

                    } else {
                        // The result code -1 equals Activity.RESULT_OK, and the updated CameraData
                        // travels back under the same key newInstance reads.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(-1, intent);
                        finish();
                    }
                } else {
                    //fail
                    int errorHint = R.string.settings_updated_failed;
                    // Reasons 4 and 5 map to the same message as the default; only 26 gets its own
                    // wrong-username text.
                    if (failedReason == 4) {
                        errorHint = R.string.settings_updated_failed;
                    } else if (failedReason == 5) {
                        errorHint = R.string.settings_updated_failed;
                    } else if (failedReason == 26) {
                        errorHint = R.string.usernameerror;
                    }
                    Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errorHint);
                    // A wrong-username reply sends the user back to the credential dialog instead
                    // of closing the screen.
                    if (failedReason == 26) {
                        new MsgDialog(getActivity(), R.string.error, errorHint, false, R.string.ok,
                                (dialog, which) -> createDialog(Authentication_dialog).show()).Show();
                    } else {
                        new MsgDialog(getActivity(), R.string.error, errorHint, false,
                                R.string.ok, (dialog, which) -> {
                            finish();
                        }).Show();
                    }
                }
            }
        }

        /**
         * Returns 0 on success, -1 for a bad magic value, -2 for a bad format version, -3 for a
         * wrong message type, or otherwise the failure reason item, which defaults to 1 when that
         * item is absent.
         */
        int parseReply(byte[] pkt) {
            int errorHint = -1;
            int item_value;

            int responseCode = 1;
            int modelId = 0;
            int failedReason = 1;

            // Bytes 0 and 1 are printed as two-digit lowercase hex and compared as a pair, so the
            // reply must begin with 0xAB 0xCD.
            String MagicId = String.format("%02x%02x", pkt[0], pkt[1]);

            if (MagicId.equals("abcd")) {
                int cmdVer = pkt[4];
                if (1 != cmdVer) {
                    errorHint = -2;
                    Log.e(_TAG, String.format("message format version %d incorrect", cmdVer));
                    return errorHint;
                }
                int cmdType = pkt[5];

                // Only message type 42 is accepted as the set reply.
                if (42 != cmdType) {
                    errorHint = -3;
                    Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_IR_SETTINGS_REP(%d)", cmdType, 42));
                    return errorHint;
                }
                // Total length is read big-endian from bytes 2 and 3.
                // The loop below only walks items whose start index is below this value.
                int totalLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
                // Items start at byte 6, right after the magic value, the two length bytes, the
                // version and the type.
                int index = 6;

                // items are type, length, value
                while (index < totalLen) {
                    item_value = pkt[index];
                    // Each item is a type byte, an unsigned length byte and that many value bytes;
                    // len counts the length byte plus the value.
                    int len = 1 + Utility.toUnsigned(pkt[index + 1]);
                    switch (item_value) {
                        case 9: // response code
                            // Only the first value byte is kept, read as a signed byte.
                            responseCode = pkt[index + 2];
                            break;
                        case 10: // failed reason
                            failedReason = pkt[index + 2];
                            break;
                        case 40: // model id
                            modelId = pkt[index + 2];
                            break;
                        default:
                            break;
                    }

                    // The index moves past the type byte, the length byte and the value. For
                    // example, an item at index 6 with length 1 has its value at 8, so the next
                    // item starts at 6 + 2 + 1 = 9.
                    index = index + len + 1;
                }

                Log.d(_TAG, "Parse done!");

                // The reply counts as success only when a response code item with value 0 was
                // found; without one, responseCode stays 1 and the failure reason is returned.
                if (responseCode == 0) {
                    if (1 == cd.save_admin) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];

                        // Every entry with the same camId in the shared list is replaced by this
                        // cd, so later readers of the list see the new credentials.
                        int cameraLength = shareData.camDataArrayList.size();
                        for (int i = 0; i < cameraLength; i++) {
                            CameraData temp_cameraData = shareData.camDataArrayList.get(i);
                            if (cd.camId.equals(temp_cameraData.camId)) {
                                shareData.camDataArrayList.set(i, cd);
                            }
                        }
                    }
                    String log = String.format("Play success! modelID = %d", modelId);
                    Log.i(_TAG, log);
                    return 0;
                } else {
                    String log = String.format("responseCode = %d, failedReason = %d", responseCode, failedReason);
                    Log.e(_TAG, log);
                    return failedReason;
                }

            } else {
                String log = String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]);
                Log.e(_TAG, log);
                return -1;
            }
        }

        // byte array of given integer
        public byte[] toByteArray(int value) {
            byte[] ret = new byte[4];
            for (int x = 3; x > -1; x--) {
                ret[x] = new Integer(value & 0x00FF).byteValue();
                value = value >> 8;
            }
            return ret;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Reads the current night mode settings with one fixed-layout request, then either binds the
     * form from the parsed reply or shows an error and closes the screen.
     */
    private class GetNightModeinfoTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }


        protected byte[] doInBackground(String... params) {
            String clientId = params[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);

                /* build the request packet */
                byte[] clientBytes = EncodingUtils.getBytes(clientId, "UTF-8");
                // Fixed header bytes are followed by exactly nine client ID bytes taken from the
                // UTF-8 camId, so the id must encode to at least nine bytes, and any bytes past
                // the ninth are not sent.
                byte[] psk_pkt = {
                        (byte) 0xAB, //Magic ID 1
                        (byte) 0xCD, //Magic ID 2
                        (byte) 0x00, //Total Length 1
                        (byte) 0x12, //Total Length 2
                        (byte) 0x01,
                        (byte) 0x27,
                        (byte) 0x01,
                        (byte) 0x01,
                        (byte) 0x01,
                        (byte) 0x02,
                        (byte) 0x0A,
                        clientBytes[0], //Client ID 1
                        clientBytes[1], //Client ID 2
                        clientBytes[2], //Client ID 3
                        clientBytes[3], //Client ID 4
                        clientBytes[4], //Client ID 5
                        clientBytes[5], //Client ID 6
                        clientBytes[6], //Client ID 7
                        clientBytes[7], //Client ID 8
                        clientBytes[8], //Client ID 9
                        (byte) 0x00,
                        (byte) 0xFE
                };

                // The fixed IP is appended only on this request; the set request is built without
                // it.
                if (needAddFixedIp)
                    psk_pkt = AppUtils.addFixedIp(false, psk_pkt, fixedIp);

                /* send the packet to the local host */
                InetAddress addr;
                try {
                    addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pkt = new DatagramPacket(psk_pkt, psk_pkt.length, addr, 6037);

                    try {
                        sock.send(pkt);
                        byte[] buf = new byte[1514];
                        DatagramPacket recPkt = new DatagramPacket(buf, buf.length);
                        sock.receive(recPkt);
                        // As in the set task, the full buffer is returned, and a receive timeout
                        // falls through to the final return null.
                        return buf;
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        return null;
                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
            } catch (SocketException e) {

                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            dismissLoadingDialog();

            // When the fragment is no longer visible, the result is dropped after the loading
            // dialog is dismissed, so show_get_info never runs and is_init_finish stays false.
            if(!isVisible()){
                return;
            }

            if (result == null) {
                new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false,
                        R.string.ok, (dialog, which) -> {
                    finish();
                }).Show();
            } else {
                int failedReason;
                failedReason = parseReply(result);
                // A nonzero reason picks a hint, logs it and shows it, then the screen closes
                // without parsing the reply.
                if (failedReason != 0) {
                    //fail
                    int errorHint;
                    if (failedReason == 4) {
                        errorHint = R.string.settings_updated_failed;
                    } else if (failedReason == 5) {
                        errorHint = R.string.get_settings_failed;
                    } else if (failedReason == 26) {
                        errorHint = R.string.usernameerror;
                    } else {
                        errorHint = R.string.getsettings_get_Other_settings_failed;
                    }
                    Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errorHint);
                    new MsgDialog(getActivity(), R.string.error, errorHint, false,
                            R.string.ok, (dialog, which) -> finish()).Show();
                    return;
                }

                nmd = new NightModeData();
                nmd.Parse(result);

                // A nonzero forceIROff value means the camera supports force IR; the on state
                // needs both bits of 0x81, so 0x81 reads as on and 0x80 as off.
                if(nmd.forceIROff != 0) {
                    hasSupportgetCameraForceIR = true;
                    if((nmd.forceIROff & 0x81) == 0x81) {
                        irStatus = true;
                    } else {
                        irStatus = false;
                    }
                }
                // Binding comes before is_init_finish is set, so the initial binding does not
                // reveal update_bt through the is_init_finish checks.
                show_get_info();
                is_init_finish = true;
            }
        }

        /**
         * Same item walk and return codes as the set reply parser, but it accepts message type 40
         * and leaves the shared camera list untouched.
         */
        int parseReply(byte[] pkt) {
            int errorHint = -1;
            int item_value;

            int responseCode = 1;
            int modelId = 0;
            int failedReason = 1;

            String MagicId = String.format("%02x%02x", pkt[0], pkt[1]);

            if (MagicId.equals("abcd")) {
                int cmdVer = pkt[4];
                if (1 != cmdVer) {
                    errorHint = -2;
                    Log.e(_TAG, String.format("message format version %d incorrect", cmdVer));
                    return errorHint;
                }
                int cmdType = pkt[5];

                if (40 != cmdType) {
                    errorHint = -3;
                    Log.e(_TAG, String.format("" +
                            "message type %d isn't GSS_MSG_GET_ADMIN_LOGIN_INFO_REP(%d)", cmdType, 125));
                    return errorHint;
                }
                // This uses the same big-endian length read and item walk as the set reply
                // parser.
                int totalLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
                int index = 6;

                // items are type, length, value
                while (index < totalLen) {
                    item_value = pkt[index];
                    int len = 1 + Utility.toUnsigned(pkt[index + 1]);
                    switch (item_value) {
                        case 9: // response code
                            responseCode = pkt[index + 2];
                            break;
                        case 10: // failed reason
                            failedReason = pkt[index + 2];
                            break;
                        case 40: // model id
                            modelId = pkt[index + 2];
                            break;
                        default:
                            break;
                    }

                    index = index + len + 1;
                }

                Log.d(_TAG, "Parse done!");

                if (responseCode == 0) {
                    String log = String.format("Play success! modelID = %d", modelId);
                    Log.i(_TAG, log);
                    return 0;
                } else {
                    String log = String.format("responseCode = %d, failedReason = %d", responseCode, failedReason);
                    Log.e(_TAG, log);
                    return failedReason;
                }

            } else {
                String log = String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]);
                Log.e(_TAG, log);
                return -1;
            }
        }
    }

    /** Reads the force IR off and delay mode switch settings of the camera */
    public void getCameraForceIRStatus(String cameraId,String account, String password) {
        // Sends the force-IR status request on an io thread and delivers the parsed reply on the
        // main thread; success records the feature flags and starts GetNightModeinfoTask, and
        // failure or error shows a message that closes the screen.
        Observable.create((ObservableEmitter<CameraFailReasonParseData> emitter) -> {
            DatagramSocket mSocket = null;

            try {
                mSocket = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }

            // The request is built with empty account and password strings, whatever arguments
            // this method received.
            byte[] recQue = CameraRequestDataFactory.getCameraForceIRStatus(cameraId,"","");

            // An exception thrown inside this emitter lambda, including one from sending on a
            // socket that failed to open, reaches the error handler below.
            DatagramPacket pkt = new DatagramPacket(recQue, recQue.length, InetAddress.getLocalHost(), 6037);

            mSocket.send(pkt);

            LogUtils.e(_TAG, "getCameraForceIRStatus GOGOGO ~ !!");

            byte[] buf = new byte[1024];

            try {
                // The chain's 20-second timeout fires before this 50-second socket timeout, so a
                // silent camera ends in the error handler with a timeout.
                mSocket.setSoTimeout(50000);
                mSocket.receive(new DatagramPacket(buf, buf.length));
                emitter.onNext(new CameraFailReasonParseData(buf));
            } catch (IOException se) {
                if (!emitter.isDisposed()) {
                    emitter.onError(se);
                }
            } finally {
                if(mSocket!= null)
                    mSocket.close();
                // Runs after onNext or onError alike; once onError has been called, the emitter
                // ignores this onComplete.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cameraFailReasonParseData -> {

                    CameraFailReasonParseData data = (CameraFailReasonParseData) cameraFailReasonParseData;
                    if(data.failReason == 0){
                        LogUtils.e(_TAG, "getCameraForceIRStatus success ");

                        // Only the first item of type 249 is read; other types are skipped by
                        // continue, and the break after a 249 item ends the loop.
                        for(TLV tlv : data.GSScMessage.getTlvs()){
                            switch (tlv.getType()) {
                                case 249:
                                    TLVArray childs = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                                    for(TLV tl : childs){
                                        if (tl.getType() == 320) {
                                            hasSupportgetCameraForceIR = true;
                                            // ByteBuffer.getInt reads the first four value bytes
                                            // as a big-endian int, so each of these child items
                                            // needs at least four value bytes.
                                            int status = ByteBuffer.wrap(tl.getBuffer()).getInt();
                                            if(status == 0){
                                                irStatus = false;
                                            } else {
                                                irStatus = true;
                                            }
                                        } else if(tl.getType() == 335){
                                            supportDelayModeSwitch = true;
                                            int status = ByteBuffer.wrap(tl.getBuffer()).getInt();
                                            if(status == 0){
                                                delayModeSwitchStatus = true;
                                            } else {
                                                delayModeSwitchStatus = false;
                                            }
                                        } else if(tl.getType() == 336){
                                            supportDelayModeSwitch = true;
                                            // A zero delay from the camera becomes 10, so the edit
                                            // box never starts at 0 when the value is supplied.
                                            setupDelayModeSwitchTime = ByteBuffer.wrap(tl.getBuffer()).getInt();
                                            if(setupDelayModeSwitchTime == 0){
                                                setupDelayModeSwitchTime = 10;
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    continue;
                            }

                            break;
                        }
                        // On the older path the get request starts only here, so the form appears
                        // only after the force-IR flags are known.
                        new GetNightModeinfoTask().execute(new String[]{cd.camId});
                    }else{
                        LogUtils.e(_TAG, "getCameraForceIRStatus fail ");

                        // When the fragment is no longer visible, both failure paths stop here
                        // without showing a dialog, leaving the screen open and the form hidden.
                        if(!isVisible()){
                            return;
                        }
                        new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false,
                                R.string.ok, (dialog, which) -> finish()).Show();
                    }

                }, throwable -> {
                    LogUtils.e(_TAG, "getCameraForceIRStatus " + throwable.toString());

                    if(!isVisible()){
                        return;
                    }
                    new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false,
                            R.string.ok, (dialog, which) -> finish()).Show();
                }, () -> {
                    LogUtils.d(_TAG,"getCameraForceIRStatus onComplete");
                });

    }

    /** Writes the force IR off and delay mode switch settings to the camera */
    public void setCameraForceIRStatus(String cameraId,String account, String password,boolean status) {
        // Sends the IR-off state together with the delay-switch state and time, then closes the
        // screen with the camera data, whatever the outcome.
        Observable.create((ObservableEmitter<CameraFailReasonParseData> emitter) -> {

            // The socket is closed by try-with-resources, and any exception thrown while building
            // or sending is passed on as onError.
            try(DatagramSocket mSocket= new DatagramSocket();) {

                byte[] recQue = CameraRequestDataFactory.setCameraForceIRStatus(cameraId,account,password,status,delayModeSwitchStatus,setupDelayModeSwitchTime);

                DatagramPacket pkt = new DatagramPacket(recQue, recQue.length, InetAddress.getLocalHost(), 6037);

                mSocket.send(pkt);
                LogUtils.e(_TAG, "setCameraForceIRStatus GOGOGO ~ !!");

                byte[] buf = new byte[1024];

                try {
                    // No socket timeout is set here, so a missing reply is ended by the chain's
                    // 20-second timeout, which goes to the error handler.
                    mSocket.receive(new DatagramPacket(buf, buf.length));
                    emitter.onNext(new CameraFailReasonParseData(buf));
                } catch (SocketException se) {
                    emitter.onError(se);
                } finally {
                    mSocket.close();
                    emitter.onComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cameraFailReasonParseData -> {
                    CameraFailReasonParseData data = (CameraFailReasonParseData) cameraFailReasonParseData;
                    // A zero failure reason returns RESULT_OK (-1) with the updated CameraData and
                    // closes the screen.
                    if(data.failReason == 0){
                        LogUtils.e(_TAG, "setCameraForceIRStatus success ");

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(-1, intent);
                        finish();
                    } else {
                        LogUtils.e(_TAG, "setCameraForceIRStatus fail " + data.failReason);
                        if(!isVisible()){
                            return;
                        }
                        // Even when this second request fails, the dialog still returns RESULT_OK
                        // with the camera data, because the main night mode set has already
                        // succeeded by this point.
                        new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false,
                                R.string.ok, (dialog, which) -> {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(-1, intent);
                            finish();
                        }).Show();
                    }
                }, throwable -> {
                    LogUtils.e(_TAG, "setCameraForceIRStatus " + throwable.toString());
                    if(!isVisible()){
                        return;
                    }
                    // Errors and timeouts end the same way as a reported failure: a message, then
                    // RESULT_OK and a close.
                    new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false,
                            R.string.ok, (dialog, which) -> {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(-1, intent);
                        finish();
                    }).Show();
                }, () -> {
                    LogUtils.d(_TAG,"setCameraForceIRStatus onComplete");
                });

    }

}
