/*
 * Lets the user view and change a camera's NAS or Dropbox recording settings by exchanging request
 * and reply packets with a local UDP service. On start the Get task fetches the current values,
 * parses them into ossdropnas and calls showSettings, which fills the views and wires listeners
 * that write the user's choices back into that same object. Editing reveals the update button,
 * which also serves as the unsaved-changes flag checked by both back paths; saving runs doUpdate,
 * which validates the fields and starts the Set task. Dropbox log-in goes through a separate login
 * activity and TokenTask, whose token the Set task then sends, while log-out sends a clear request
 * instead. Both tasks build their packet in the static ByteArrayList buffer, and a Set request
 * needs the account and password that the Get task stores in Admin_data.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.dropbox.AccountData;
import com.cydenex.dropbox.TokenTask;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraTask.OtherSettingRebootTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleDropBoxAndNasData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * State lives in plain fields that listeners, dialogs and task callbacks read and write on the UI
 * thread; only the tasks' doInBackground runs elsewhere, and it reads ossdropnas, Admin_data,
 * log_out and ip1 to ip4 while it builds a packet.
 */
public class OtherSettingsscheduleNasCloud extends Activity {

    private static final String ACCESS_KEY_NAME = "ACCESS_KEY";
    private static final String ACCESS_SECRET_NAME = "ACCESS_SECRET";

    private static final String ACCOUNT_PREFS_NAME = "prefs";
    /**
     * These values are stored in cloud_select and sent under tag 229; the enable toggle's listener
     * maps a disabled tab to the other service's value.
     */
    private static final int CLOUD_SELECT_NAS = 0;
    private static final int CLOUD_SELECT_DROPBOX = 1;

    /**
     * APP_SECRET is copied into dropbox_token_secret after a successful log-in and is sent with
     * the token under tag 241.
     */
    public final static String APP_KEY = "YOUR_DROPBOX_APP_KEY";
    public final static String APP_SECRET = "YOUR_DROPBOX_APP_SECRET";

    /**
     * Created only when a Set reply succeeds, so every other use checks it for null before
     * clearing pending callbacks.
     */
    Handler handler;
    Button update_bt, log_in_out_bt;
    TextView dropboxId;
    ToggleButton stop_TB;
    ScrollView mainScrollView;
    /**
     * Each freshly parsed Get reply goes into ossdropnas_set, and ossdropnas is then pointed at
     * the same object, so edits through either name change one record; ossdropnas stays null until
     * the Get reply arrives.
     */
    OtherSettingsScheduleDropBoxAndNasData ossdropnas_set = new OtherSettingsScheduleDropBoxAndNasData();
    /**
     * updateSettingData mirrors only cloud_select and cloud_recording_option as set by the enable
     * and stop toggles; both packets are built from ossdropnas.
     */
    OtherSettingsScheduleDropBoxAndNasData ossdropnas,updateSettingData = new OtherSettingsScheduleDropBoxAndNasData();

    TextView status_ui, sd_info_ui, sd_recording_ui,sd_record_ui,used_ui,capacity_ui,recording_ui,space_full_ui;
    static CustomProgressDialog progressBar1;
    RadioButton selete_nas,selete_dropbox;
    TextView nas_total_show,nas_ava_show,nas_used_show;
    LinearLayout nas_storage_layout;
    ClearableEditText nas_ip_et,
            nas_folder_name_et,
            nas_account_et,
            nas_password_et,
            nas_disk_et,
            nas_day_et;
    /**
     * Saved account and password copied from CameraData by the Get task; the Set task sends them
     * as tags 14 and 15, so a Set run relies on the Get task having run first.
     */
    String[] Admin_data = new String[2];
    /**
     * nas_selete tracks which tab is showing; dropBoxEnable and nasEnable remember each service's
     * enabled state across tab switches; log_out, chosen by the log button, picks the clear-token
     * branch in the Set task; send_twice_settings lets a Dropbox save resend once.
     */
    boolean nas_selete = false,
            dropBoxEnable,
            nasEnable,
            cloud_selete = false,
            token_set_and_finish = false,
            log_out = false,
            send_twice_settings = false;
    static Boolean create_account_click = false;
    TextView enableText;
    ToggleButton enableBtn;
    Bundle bundle_return;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Set after showSettings returns; listeners that check it reveal the update button only from
     * then on.
     */
    boolean is_init_finish = false;
    String showDropboxName;

    private LoadingDialog dialog;
    /**
     * Makes the Set task show the loading dialog only on its first run, so the resend after a
     * Dropbox save does not show it again.
     */
    boolean first_show = false;
    /**
     * isNas and isDropbox record the service stored on the device at load time, not the tab now
     * showing; isSupportV2 decides whether the log button opens the login activity.
     */
    boolean isNas, isDropbox, isSupportV2 = false;
    Bundle bundle;
    private static final String _TAG = "scheduleNasCloud";

    CameraData cd;
    String admin_account;
    /**
     * Octets parsed from the NAS address text in doUpdate and sent as tag 235; they keep their
     * earlier values when the text doesn't split into four parts.
     */
    int ip1, ip2, ip3, ip4;
    boolean update_do_not;
    /**
     * Set by the reboot dialog's yes button and read by the Set task's delayed finish.
     */
    boolean isNeedtoReboot = false;
    int tempRecordingOption;
    int tmep_ossdropnas_cloud_status;


    /**
     * Loads the camera passed in the CameraData extra and starts fetching its settings; with no
     * bundle or no camera it finishes at once without showing anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.dialog = new LoadingDialog(this, Gravity.CENTER);
        // Reports disk and network access on this thread to the log instead of failing, since
        // penaltyLog is the only penalty chosen.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());

        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            cd = (CameraData) bundle.getSerializable("CameraData");
            if (cd != null) {
                // A Dropbox V2 flag in function_bits enables the log-in path that starts the login
                // activity.
                if (CameraUtils.isSupportDropboxV2(cd.function_bits)) {
                    isSupportV2 = true;
                }
                // execute runs onPreExecute right away, but onPostExecute is posted to this thread
                // and runs after onCreate returns, so the layout set below exists when
                // showSettings looks up its views.
                new GetOtherSettingsDropboxAndNasTask().execute(cd.camId);
            } else {
                android.util.Log.e(_TAG, "Error - CameraData is NULL");
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                finish();
                return;
            }
        } else {
            android.util.Log.e(_TAG, "Error - bundle is NULL");
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            finish();
            return;
        }

        setContentView(R.layout.other_settings_schedule_nas_cloud);
    }

    @Override
    protected void onResume() {
        super.onResume();
        android.util.Log.d(_TAG, "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called once per successful Get reply: looks up the views, installs listeners that write the
     * user's choices into ossdropnas, then fills the views from the parsed values. It needs
     * ossdropnas and cd set, and update_bt is created here through setupUpdateBtn.
     */
    public void showSettings() {
        ViewGroup rooy_layout = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(rooy_layout, AppUtils.getTypefaceByCustom(getAssets()));

        // Installs the app's crash handler as the default for all threads unless
        // SplashScreen.disable_chash_handle is set.
        if (!SplashScreen.disable_chash_handle)
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        nas_storage_layout = (LinearLayout) findViewById(R.id.nas_storage_layout);
        nas_total_show = (TextView) findViewById(R.id.nas_total_show);
        nas_ava_show = (TextView) findViewById(R.id.nas_ava_show);
        nas_used_show = (TextView) findViewById(R.id.nas_used_show);

        // Unit label beside the free space field: GB while the NAS tab shows, MB while the Dropbox
        // tab shows.
        final TextView gb_or_mb_txt = (TextView) findViewById(R.id.gb_or_mb_txt);

        TextView textview_title2 = (TextView) findViewById(R.id.nas_cloud_title);
        textview_title2.setSelected(true);

        TextView textview_nas_ip_txt = (TextView) findViewById(R.id.nas_ip_txt);
        textview_nas_ip_txt.setSelected(true);

        TextView textview_folder = (TextView) findViewById(R.id.nas_share_folder);
        textview_folder.setSelected(true);

        TextView textview_account = (TextView) findViewById(R.id.nas_account_edit_txt);
        textview_account.setSelected(true);

        TextView textview_password = (TextView) findViewById(R.id.nas_password_txt);
        textview_password.setSelected(true);

        TextView text_scheudle_when_space_full = (TextView) findViewById(R.id.other_scheudle_when_space_full);
        text_scheudle_when_space_full.setSelected(true);

        TextView text_keep_day = (TextView) findViewById(R.id.keep_day_txt);
        text_keep_day.setSelected(true);

        final TextView text_stop_title = (TextView) findViewById(R.id.stop_title);

        dropboxId = (TextView) findViewById(R.id.dropboxId);

        stop_TB = (ToggleButton) findViewById(R.id.stop_toggleButton);

        final RadioButton nas_ratio_bt = (RadioButton) findViewById(R.id.nas_radiobutton);
        // setSelected only changes the view's selected state, not whether the button is checked;
        // checking happens further down from the loaded values.
        nas_ratio_bt.setSelected(true);
        selete_nas = nas_ratio_bt;

        final RadioButton drop_ratio_bt = (RadioButton) findViewById(R.id.dropbox_radiobutton);
        drop_ratio_bt.setSelected(true);
        selete_dropbox = drop_ratio_bt;

        final RadioButton scheduleRecording = (RadioButton) findViewById(R.id.scheduel_recording);
        scheduleRecording.setSelected(true);
        final RadioButton always_recording = (RadioButton) findViewById(R.id.always_recording);
        always_recording.setSelected(true);

        final RadioButton scheduleRecording1 = (RadioButton) findViewById(R.id.schedule_recording1);
        scheduleRecording1.setSelected(true);
        final RadioButton alwaysRecording1 = (RadioButton) findViewById(R.id.always_recording1);
        alwaysRecording1.setSelected(true);

        final RadioButton byDayRadioButton = (RadioButton) findViewById(R.id.by_day_radiobutton);
        byDayRadioButton.setSelected(true);
        final RadioButton byDiskRadioButton = (RadioButton) findViewById(R.id.by_disk_radiobutton);
        byDiskRadioButton.setSelected(true);

        final RadioButton circularRecordRadioButton = (RadioButton) findViewById(R.id.other_schedule_circular_record_radioButton);
        circularRecordRadioButton.setSelected(true);
        final RadioButton stopRecordRadioButton = (RadioButton) findViewById(R.id.other_schedule_stop_record_radioButton);
        stopRecordRadioButton.setSelected(true);

        final RelativeLayout stop_layout = (RelativeLayout) findViewById(R.id.stop_RelativeLayout);
        final LinearLayout nas_account_settings_layout = (LinearLayout) findViewById(R.id.nas_info_relativeLayout);
        final RelativeLayout day_layout = (RelativeLayout) findViewById(R.id.day_relativeLayout);
        final RelativeLayout disk_layout = (RelativeLayout) findViewById(R.id.disk_relativeLayout);
        final RelativeLayout control_setting_layout = (RelativeLayout) findViewById(R.id.control_setting_layout);
        nas_ip_et = (ClearableEditText) findViewById(R.id.nas_ip_edit);
        nas_folder_name_et = (ClearableEditText) findViewById(R.id.nas_folder_edit);
        nas_account_et = (ClearableEditText) findViewById(R.id.nas_account_edit);
        nas_password_et = (ClearableEditText) findViewById(R.id.nas_password_edit);
        nas_disk_et = (ClearableEditText) findViewById(R.id.disck_less_editText);
        nas_day_et = (ClearableEditText) findViewById(R.id.days_EditText);
        // Numeric keyboard for the free space and keep days fields; doUpdate still strips every
        // non-digit before parsing.
        nas_disk_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        nas_day_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        nas_disk_et.setFilters(4);
        nas_day_et.setFilters(3);
        enableBtn = (ToggleButton) findViewById(R.id.enable_toggleButton);
        mainScrollView = (ScrollView) findViewById(R.id.scrollView1);
        enableText = (TextView) findViewById(R.id.disable_title);

        // Hidden at the end of setup when bit 1 of function_bits[1] is clear, leaving only the NAS
        // tab.
        final SegmentedRadioGroup chooseCloud = (SegmentedRadioGroup) findViewById(R.id.segment_text);
        // Toggling enable records which service is active: on the Dropbox tab, on selects Dropbox
        // and off selects NAS, and the NAS tab does the reverse. It also clears the other
        // service's enable flag, so only one service is remembered as enabled.
        enableBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selete_dropbox.isChecked()) {
                    updateSettingData.cloud_select = enableBtn.isChecked() ? CLOUD_SELECT_DROPBOX : CLOUD_SELECT_NAS;
                    dropBoxEnable = enableBtn.isChecked();
                    nasEnable = false;
                }
                if (selete_nas.isChecked()) {
                    updateSettingData.cloud_select = enableBtn.isChecked() ? CLOUD_SELECT_NAS : CLOUD_SELECT_DROPBOX;
                    nasEnable = enableBtn.isChecked();
                    dropBoxEnable = false;
                }

                // Must follow the flag updates, because it reads enableBtn and stop_TB to set
                // cloud_recording_option, which becomes 0 when the toggle is off.
                checkRecordingOption();

                update_bt.setVisibility(View.VISIBLE);
                if (enableBtn.isChecked()) {
                    mainScrollView.setVisibility(View.VISIBLE);
                } else {
                    mainScrollView.setVisibility(View.GONE);
                }

                Log.i("CloudDebug", "enableBtn: dropBoxEnable =" + dropBoxEnable + ", nasEnable = " + nasEnable);
                Log.i("CloudDebug", "enableBtn: cloud select = " + ossdropnas.cloud_select + ", set select = " + ossdropnas_set.cloud_select);
            }
        });

        // A nonzero stored recording option means the stored service is enabled; option 0 leaves
        // both flags false.
        if (ossdropnas.cloud_select == CLOUD_SELECT_NAS && ossdropnas.cloud_recording_option != 0) {
            nasEnable = true;
        } else if (ossdropnas.cloud_select == CLOUD_SELECT_DROPBOX && ossdropnas.cloud_recording_option != 0) {
            dropBoxEnable = true;
        }

        // Seeds the mirror with the loaded values before any listener changes them.
        updateSettingData.cloud_recording_option = ossdropnas.cloud_recording_option;
        updateSettingData.cloud_select = ossdropnas.cloud_select;

        enableBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // Any touch on a field marks the page as changed; returning false lets the field still
        // take the touch and gain focus.
        nas_ip_et.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                update_bt.setVisibility(View.VISIBLE);
                return false;
            }
        });

        nas_folder_name_et.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                update_bt.setVisibility(View.VISIBLE);
                return false;
            }
        });

        nas_account_et.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                update_bt.setVisibility(View.VISIBLE);
                return false;
            }
        });

        nas_password_et.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                update_bt.setVisibility(View.VISIBLE);
                return false;
            }
        });

        nas_disk_et.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                update_bt.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // When this listener gets Back or Escape while the free space field is in use, it hides
        // the keyboard and clears focus; returning true consumes the key, so it does not reach
        // onBackPressed.
        nas_disk_et.editText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                android.util.Log.i("scheduleNasCloud", event.toString());
                boolean isKeyboardEvent = false;
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    isKeyboardEvent = true;
                }
                if (isKeyboardEvent) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); //强制隐藏键 盘
                        nas_disk_et.clearFocus();
                        android.util.Log.i("scheduleNasCloud", "clearFocus");
                    }

                    return true;
                }
                return false;
            }
        });

        nas_day_et.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                update_bt.setVisibility(View.VISIBLE);
                return false;
            }
        });

        final TextView statusForNasDropbox = (TextView) findViewById(R.id.nas_dropbox_status_txt);

        setupBackBtn();
        setupUpdateBtn();
        log_in_out_bt = (Button) findViewById(R.id.log_in_or_out_button);
        log_in_out_bt.setSelected(true);
        // Chooses between log-out and log-in from cloud_status and the stored service, then either
        // sends a Set request or opens the login activity.
        log_in_out_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                token_set_and_finish = true;
                // Clearing this makes the Set task send either tag 242 or the token tags instead
                // of the settings block.
                ossdropnas.have_dropbox_token = false;
                Log.i("scheduleNasCloud", "debug cloud statusForNasDropbox = " + ossdropnas.cloud_status);
                // Status 2 logs out unless the stored service is NAS, 3 or 4 always log out, and
                // any other status logs in. Example: status 3 on the Dropbox tab sets log_out, so
                // the Set task sends tag 242 with value 1; status 0 goes to log-in.
                if (ossdropnas.cloud_status == 2) {
                    log_out = true;
                    if (isNas) {
                        log_out = false;
                    }
                } else if (3 == ossdropnas.cloud_status ||
                        4 == ossdropnas.cloud_status) {
                    log_out = true;
                } else {
                    log_out = false;
                }
                if (log_out) {
                    new SetOtherSettingsDropboxAndNasTask().execute(cd.camId);
                } else {
                    create_account_click = true;
                    // Without V2 support no activity starts and only the log line runs; the
                    // request code R.string.login is matched again in onActivityResult.
                    if (isSupportV2) {
                        Intent dropbox_auth_activity = new Intent();
                        Bundle mBundle = new Bundle();
                        dropbox_auth_activity.setClass(OtherSettingsscheduleNasCloud.this, DropBoxLogin.class);
                        startActivityForResult(dropbox_auth_activity, R.string.login);
                    }

                    Log.i("scheduleNasCloud", "get and set account info");
                }
            }
        });

        // Switching to Dropbox shows a Dropbox status only when the stored service is Dropbox;
        // when NAS is stored, cloud_status describes the NAS, so the tab shows not logged in
        // instead.
        selete_dropbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enableText.setText(R.string.dropbox_enable);

                ossdropnas.cloud_select = CLOUD_SELECT_DROPBOX;
                selete_dropbox.setClickable(false);
                selete_nas.setClickable(true);
                nas_storage_layout.setVisibility(View.GONE);
                if (isNas) {
                    statusForNasDropbox.setText(getResources().getString(R.string.not_login));
                    log_in_out_bt.setText(getResources().getString(R.string.login));
                } else {
                    dropboxId.setText("");

                    // Status codes: 0 not logged in, 1 network failure, 2 logged in, 3 cloud full,
                    // 4 recording disabled by schedule; codes 2 to 4 also show the account name
                    // and offer log-out.
                    switch (ossdropnas.cloud_status) {
                        case 0:
                            statusForNasDropbox.setText(getResources().getString(R.string.not_login));
                            break;
                        case 2:
                            statusForNasDropbox.setText(getResources().getString(R.string.login_success));
                            log_in_out_bt.setText(getResources().getString(R.string.logout));
                            dropboxId.setText(showDropboxName);
                            break;
                        case 1:
                            statusForNasDropbox.setText(getResources().getString(R.string.internet_failed));
                            break;
                        case 3:
                            statusForNasDropbox.setText(getResources().getString(R.string.cloud_full));
                            log_in_out_bt.setText(getResources().getString(R.string.logout));
                            dropboxId.setText(showDropboxName);
                            break;
                        case 4:
                            statusForNasDropbox.setText(getResources().getString(R.string.schedule_disable_record));
                            log_in_out_bt.setText(getResources().getString(R.string.logout));
                            dropboxId.setText(showDropboxName);
                            break;
                    }
                }
                nas_selete = false;
                gb_or_mb_txt.setText("MB");
                nas_account_settings_layout.setVisibility(View.GONE);
                log_in_out_bt.setVisibility(View.VISIBLE);

                // After the click this radio button is checked, so a toggle that was on is
                // switched off and the page hidden; only a toggle that was off is turned back on
                // by a remembered dropBoxEnable. setChecked does not fire the enable onClick, so
                // the service flags stay as they were.
                if (selete_dropbox.isChecked() && enableBtn.isChecked()) {
                    enableBtn.setChecked(false);
                    mainScrollView.setVisibility(View.GONE);
                } else if (dropBoxEnable) {
                    Log.i("CloudDebug", "dropBoxEnable: true");
                    enableBtn.setChecked(true);
                    mainScrollView.setVisibility(View.VISIBLE);
                }
            }
        });

        // bt nas_ratio_bt
        selete_nas.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the Dropbox tab: NAS status and the storage sizes show only when the
                // stored service is NAS, with sizes for statuses 2 to 4.
                ossdropnas.cloud_select = CLOUD_SELECT_NAS;
                enableText.setText(R.string.nas_enable);
                dropboxId.setText("");
                selete_dropbox.setClickable(true);
                selete_nas.setClickable(false);
                // With Dropbox stored, cloud_status belongs to Dropbox, so the NAS tab shows not
                // mounted.
                if (isDropbox) {
                    statusForNasDropbox.setText(getResources().getString(R.string.not_mount));
                } else {
                    switch (ossdropnas.cloud_status) {
                        case 0:
                            statusForNasDropbox.setText(getResources().getString(R.string.not_mount));
                            log_in_out_bt.setVisibility(View.GONE);
                            break;
                        case 2:
                            statusForNasDropbox.setText(getResources().getString(R.string.mount_success));
                            log_in_out_bt.setVisibility(View.GONE);
                            nas_storage_layout.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            statusForNasDropbox.setText(getResources().getString(R.string.internet_failed));
                            break;
                        case 3:
                            statusForNasDropbox.setText(getResources().getString(R.string.nas_full));
                            log_in_out_bt.setText(getResources().getString(R.string.logout));
                            nas_storage_layout.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            statusForNasDropbox.setText(getResources().getString(R.string.schedule_disable_record));
                            log_in_out_bt.setText(getResources().getString(R.string.logout));
                            nas_storage_layout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                nas_selete = true;
                gb_or_mb_txt.setText("GB");
                nas_account_settings_layout.setVisibility(View.VISIBLE);
                // The log button ends up hidden on the NAS tab whatever the status switch above
                // did to it.
                log_in_out_bt.setVisibility(View.GONE);

                // Same toggle rule as the Dropbox tab, using nasEnable.
                if (selete_nas.isChecked() && enableBtn.isChecked()) {
                    enableBtn.setChecked(false);
                    mainScrollView.setVisibility(View.GONE);
                } else if (nasEnable) {
                    Log.i("CloudDebug", "nasEnable: true");
                    enableBtn.setChecked(true);
                    mainScrollView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Stop toggle on means recording option 2 and off means option 1; both branches hide
        // control_setting_layout, and the mirror copy is updated afterwards.
        stop_TB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (stop_TB.isChecked()) {
                    stop_layout.setVisibility(View.VISIBLE);
                    if (isJustSupportNas()) {
                        always_recording.setChecked(true);
                        ossdropnas.cloud_recording_option = 2;
                    }
                    control_setting_layout.setVisibility(View.GONE);
                    ossdropnas.cloud_recording_option = 2;
                } else {
                    control_setting_layout.setVisibility(View.GONE);
                    stop_layout.setVisibility(View.GONE);
                    ossdropnas.cloud_recording_option = 1;
                    // The option is written twice, both times as 1.
                    ossdropnas.cloud_recording_option = 1;
                }
                Log.i("CloudDebug", "ossdropnas.cloud_recording_option: " + ossdropnas.cloud_recording_option);
                updateSettingData.cloud_recording_option = ossdropnas.cloud_recording_option;
            }
        });

        // Each recording radio writes option 2 for always and 1 for schedule into ossdropnas only;
        // unlike the stop toggle they leave the mirror unchanged.
        always_recording.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                ossdropnas.cloud_recording_option = 2;
            }
        });

        scheduleRecording.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                ossdropnas.cloud_recording_option = 1;
            }
        });

        // The second pair of recording radios writes the same two values.
        alwaysRecording1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                ossdropnas.cloud_recording_option = 2;
            }
        });

        scheduleRecording1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                ossdropnas.cloud_recording_option = 1;
            }
        });


        // By-day storage stores full option 2 and shows the days field; by-disk stores 1 and shows
        // the free space field.
        byDayRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                ossdropnas.cloud_full_option = 2;
                disk_layout.setVisibility(View.GONE);
                day_layout.setVisibility(View.VISIBLE);
            }
        });

        byDiskRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                ossdropnas.cloud_full_option = 1;
                disk_layout.setVisibility(View.VISIBLE);
                day_layout.setVisibility(View.GONE);
            }
        });

        // When space runs out: circular recording stores 1 and stop recording stores 0, so
        // choosing stop turns a by-disk 1 into 0 while the disk layout stays; doUpdate then
        // refuses a Dropbox save with option 0 without any message.
        circularRecordRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                ossdropnas.cloud_full_option = 1;
            }
        });

        stopRecordRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                ossdropnas.cloud_full_option = 0;
            }
        });

        Log.i("CloudDebug", "showSettings: cloud_select = " + ossdropnas.cloud_select);

        // Because isJustSupportNas returns false this block does not run; on a NAS-only device it
        // turns a stored Dropbox setup into a disabled NAS one and moves full option 0 to 1.
        if (isJustSupportNas() && ossdropnas.cloud_select == CLOUD_SELECT_DROPBOX) {
            ossdropnas.cloud_select = CLOUD_SELECT_NAS;
            ossdropnas.cloud_recording_option = 0;
            ossdropnas.cloud_status = 0;
            if (0 == ossdropnas.cloud_full_option)
                ossdropnas.cloud_full_option = 1;
        }

        int temp_cloud_select = ossdropnas.cloud_select;


        if (ossdropnas != null) {
            if (isJustSupportNas()) {
                findViewById(R.id.nas_cloud_disable).setVisibility(View.GONE);
                ossdropnas.cloud_select = CLOUD_SELECT_NAS;
                mainScrollView.setVisibility(View.VISIBLE);
            }
            // Selects the tab from the stored service without running its click listener, since
            // setChecked does not fire onClick; making the checked tab unclickable keeps a second
            // tap from repeating the switch.
            switch (ossdropnas.cloud_select) {
                case CLOUD_SELECT_NAS:
                    isNas = true;
                    isDropbox = false;
                    nas_selete = true;
                    gb_or_mb_txt.setText("GB");
                    selete_nas.setChecked(true);
                    selete_nas.setClickable(false);
                    nas_account_settings_layout.setVisibility(View.VISIBLE);
                    log_in_out_bt.setVisibility(View.GONE);
                    enableText.setText(R.string.nas_enable);
                    break;
                case CLOUD_SELECT_DROPBOX:
                    isNas = false;
                    isDropbox = true;
                    nas_selete = false;
                    gb_or_mb_txt.setText("MB");
                    // Dropbox free space is raised to a floor of 200: a stored 150 or 200 shows as
                    // 200, while 201 stays 201.
                    if (ossdropnas.cloud_left_free_space < 201) {
                        ossdropnas.cloud_left_free_space = 200;
                    }
                    selete_dropbox.setChecked(true);
                    selete_dropbox.setClickable(false);
                    enableText.setText(R.string.dropbox_enable);
                    nas_account_settings_layout.setVisibility(View.GONE);
                    break;
            }

            // Recording option to stop toggle: 0 and 1 leave it off and 2 turns it on, matching
            // the stop toggle listener, which writes 2 when on and 1 when off.
            switch (ossdropnas.cloud_recording_option) {
                case 0:
                    if (1 == cd.support_zwave) {
                        text_stop_title.setText(getResources().getString(R.string.sd_card_setting_recycle_title));
                    }
                    stop_layout.setVisibility(View.GONE);
                    stop_TB.setChecked(false);
                    break;
                case 1:
                    if (isJustSupportNas()) {
                        text_stop_title.setText(getResources().getString(R.string.sd_card_setting_recycle_title));
                        stop_layout.setVisibility(View.VISIBLE);
                        stop_TB.setChecked(true);
                        scheduleRecording.setChecked(true);
                    } else {
                        text_stop_title.setText(getResources().getString(R.string.sd_card_setting_recycle_title));
                        stop_layout.setVisibility(View.GONE);
                        control_setting_layout.setVisibility(View.GONE);
                        stop_TB.setChecked(false);
                    }
                    break;
                case 2:
                    if (isJustSupportNas()) {
                        text_stop_title.setText(getResources().getString(R.string.sd_card_setting_recycle_title));
                        stop_layout.setVisibility(View.VISIBLE);
                        stop_TB.setChecked(true);
                        always_recording.setChecked(true);
                    } else {
                        text_stop_title.setText(getResources().getString(R.string.sd_card_setting_recycle_title));
                        stop_layout.setVisibility(View.GONE);
                        control_setting_layout.setVisibility(View.GONE);
                        stop_TB.setChecked(true);
                    }
                    break;
            }

            // Full option to controls: 0 and 1 both select by-disk, with stop or circular
            // recording respectively, and 2 selects by-day.
            switch (ossdropnas.cloud_full_option) {
                case 0:
                    byDiskRadioButton.setChecked(true);
                    day_layout.setVisibility(View.GONE);
                    disk_layout.setVisibility(View.VISIBLE);
                    stopRecordRadioButton.setChecked(true);
                    break;
                case 1:
                    byDiskRadioButton.setChecked(true);
                    day_layout.setVisibility(View.GONE);
                    disk_layout.setVisibility(View.VISIBLE);
                    circularRecordRadioButton.setChecked(true);
                    break;
                case 2:
                    byDayRadioButton.setChecked(true);
                    day_layout.setVisibility(View.VISIBLE);
                    disk_layout.setVisibility(View.GONE);
                    break;
            }

            dropboxId.setText("");

            // Option 0 with status 0 means nothing is configured: the status shows not logged in,
            // or not mounted on the NAS tab, and the token flag is cleared.
            if (ossdropnas.cloud_recording_option == 0 && ossdropnas.cloud_status == 0) {
                statusForNasDropbox.setText(getResources().getString(R.string.not_login));
                if (nas_selete) {
                    log_in_out_bt.setVisibility(View.GONE);
                    statusForNasDropbox.setText(getResources().getString(R.string.not_mount));
                }
                ossdropnas.have_dropbox_token = false;
            } else {
                // Otherwise the status code picks the text as in the tab listeners; status 1 also
                // hides the log button.
                switch (ossdropnas.cloud_status) {
                    case 0:
                        if (nas_selete) {
                            statusForNasDropbox.setText(getResources().getString(R.string.not_mount));
                            log_in_out_bt.setVisibility(View.GONE);
                        } else {
                            statusForNasDropbox.setText(getResources().getString(R.string.not_login));
                            ossdropnas.have_dropbox_token = false;
                        }
                        break;
                    case 2:
                        if (nas_selete) {
                            statusForNasDropbox.setText(getResources().getString(R.string.mount_success));
                            log_in_out_bt.setVisibility(View.GONE);
                        } else {
                            statusForNasDropbox.setText(getResources().getString(R.string.login_success));
                            log_in_out_bt.setText(getResources().getString(R.string.logout));
                            dropboxId.setText(showDropboxName);
                        }
                        break;
                    case 1:
                        log_in_out_bt.setVisibility(View.GONE);
                        statusForNasDropbox.setText(getResources().getString(R.string.internet_failed));
                        break;
                    case 3:
                        if (nas_selete) {
                            statusForNasDropbox.setText(getResources().getString(R.string.nas_full));
                        } else {
                            statusForNasDropbox.setText(getResources().getString(R.string.cloud_full));
                            dropboxId.setText(showDropboxName);
                        }
                        log_in_out_bt.setText(getResources().getString(R.string.logout));
                        break;
                    case 4:
                        statusForNasDropbox.setText(getResources().getString(R.string.schedule_disable_record));
                        log_in_out_bt.setText(getResources().getString(R.string.logout));
                        if (!nas_selete) {
                            dropboxId.setText(showDropboxName);
                        }
                        break;
                }
            }
            // doUpdate reads the address, folder, account and password back from these views on
            // save, so the views, not ossdropnas, hold the values being edited.
            nas_ip_et.setText(ossdropnas.nas_ip_addr);
            nas_folder_name_et.setText(ossdropnas.nas_shared_folder);
            nas_account_et.setText(ossdropnas.nas_access_account);
            nas_password_et.setText(ossdropnas.nas_access_password);

            nas_disk_et.setText(String.valueOf(ossdropnas.cloud_left_free_space));
            nas_day_et.setText(String.valueOf(ossdropnas.cloud_keep_days));
            // Storage sizes show only for a stored NAS with a nonzero status and bit 2 of
            // function_bits[3] set.
            if (ossdropnas.cloud_select == CLOUD_SELECT_NAS && ossdropnas.cloud_status != 0) {
                if (Utility.byteToBit(cd.function_bits[3]).get(2)) {
                    nas_storage_layout.setVisibility(View.VISIBLE);
                    // Sizes are treated as MB and switch to GB with one decimal above 1024: 1536
                    // shows 1.5 GB, while 1024 stays 1024 MB. Used space is total minus available,
                    // so 4096 and 1024 give 3.0 GB.
                    if (ossdropnas.nas_total_size > 1024) {
                        nas_total_show.setText(String.format("%.1f", (ossdropnas.nas_total_size / 1024.0)) + " GB");
                    } else {
                        nas_total_show.setText(ossdropnas.nas_total_size + " MB");
                    }
                    if (ossdropnas.nas_available_size > 1024) {
                        nas_ava_show.setText(String.format("%.1f", (ossdropnas.nas_available_size / 1024.0)) + " GB");
                    } else {
                        nas_ava_show.setText(ossdropnas.nas_available_size + " MB");
                    }
                    if (ossdropnas.nas_total_size - ossdropnas.nas_available_size > 1024) {
                        nas_used_show.setText(String.format("%.1f", ((ossdropnas.nas_total_size - ossdropnas.nas_available_size) / 1024.0)) + " GB");
                    } else {
                        nas_used_show.setText((ossdropnas.nas_total_size - ossdropnas.nas_available_size) + " MB");
                    }
                }
            }

            textview_title2.setVisibility(View.VISIBLE);
            // When bit 1 of function_bits[1] is clear, the chooser is hidden and the NAS tab is
            // forced through performClick, which runs the NAS listener, including its enable
            // toggle rule, before the check below.
            if (!Utility.byteToBit(cd.function_bits[1]).get(1) || isJustSupportNas()) {
                selete_nas.setSelected(true);
                selete_nas.performClick();
                chooseCloud.setVisibility(View.GONE);
                textview_title2.setText(R.string.nas);
            }
            findViewById(R.id.main_layout).setVisibility(View.VISIBLE);

            // Runs last, so a stored nonzero option leaves the toggle on and the page visible even
            // after the forced NAS click.
            if (ossdropnas.cloud_recording_option != 0) {
                enableBtn.setChecked(true);
                mainScrollView.setVisibility(View.VISIBLE);

            }
        } else {
            android.util.Log.e(_TAG, "Error - osd is NULL");
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            finish();
            return;
        }
    }

    /**
     * A visible update button stands for unsaved changes: a non-cancelable dialog then offers to
     * save through doUpdate or to leave without saving; otherwise the page closes at once. A save
     * that fails validation keeps the page open.
     */
    private void setupBackBtn() {
        Button back_bt = (Button) findViewById(R.id.other_settings_back);
        back_bt.setSelected(true);
        back_bt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (update_bt.getVisibility() == View.VISIBLE) {
                    new AlertCustomDialog(OtherSettingsscheduleNasCloud.this)
                            .setMessage(R.string.do_you_want_save)
                            .setPositiveButton(R.string.yes, (dialogInterface, which) -> {
                                if (isJustSupportNas()) {
                                    if (!ossdropnas.nas_ip_addr.equals(nas_ip_et.getText())) {
                                        showRebootDialog();
                                    } else {
                                        doUpdate();
                                    }
                                } else {
                                    doUpdate();
                                }
                            })
                            .setNegativeButton(R.string.no, (dialogInterface, which) -> {
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                                finish();
                            })
                            .setCancelable(false).create().show();
                } else {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * update_bt starts invisible rather than gone, so the layout keeps its space; edits and
     * toggles make it visible.
     */
    private void setupUpdateBtn() {
        update_bt = (Button) findViewById(R.id.db_update_byutton);
        update_bt.setSelected(true);
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isJustSupportNas returning false this calls doUpdate; the reboot prompt
                // applies only to NAS-only devices whose NAS address text changed.
                if (isJustSupportNas()) {
                    if (!ossdropnas.nas_ip_addr.equals(nas_ip_et.getText())) {
                        showRebootDialog();
                    } else {
                        doUpdate();
                    }
                } else {
                    doUpdate();
                }
            }
        });
    }

    /**
     * Yes saves and marks a reboot, which the Set task requests after a successful NAS save; No
     * leaves without saving.
     */
    public void showRebootDialog() {
        new AlertCustomDialog(this).setMessage(R.string.reboot_for_setting)
                .setPositiveButton(R.string.yes, (dialogInterface, which) -> {
                    isNeedtoReboot = true;
                    doUpdate();
                })
                .setNegativeButton(R.string.no, (dialogInterface, which) -> {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    finish();
                })
                .setCancelable(false).create().show();
    }

    /**
     * Copies the fields into ossdropnas, checks the ranges for the selected service, and starts
     * the Set task only while update_do_not stays false; a range error shows a dialog and keeps
     * the page open.
     */
    public void doUpdate() {
        update_do_not = false;
        try {
            ossdropnas.nas_ip_addr = nas_ip_et.getText();
            String Nas_ip_address = ossdropnas.nas_ip_addr;
            String[] s = Nas_ip_address.split("[\\.-]+");
            if (4 == s.length) {
                ip1 = Integer.valueOf(s[0]);
                ip2 = Integer.valueOf(s[1]);
                ip3 = Integer.valueOf(s[2]);
                ip4 = Integer.valueOf(s[3]);
            }
            ossdropnas.nas_shared_folder = nas_folder_name_et.getText();
            ossdropnas.nas_access_account = nas_account_et.getText();
            ossdropnas.nas_access_password = nas_password_et.getText();

            // Non-digits are stripped before parsing, so 30 days becomes 30 and a typed minus sign
            // disappears; a field with no digits leaves an empty string, which throws
            // NumberFormatException.
            ossdropnas.cloud_keep_days = Integer.valueOf(nas_day_et.getText().replaceAll("[\\D]", ""));
            String disk_size_str = nas_disk_et.getText().replaceAll("[\\D]", "");
            ossdropnas.cloud_left_free_space = Integer.valueOf(nas_disk_et.getText().replaceAll("[\\D]", ""));
            Log.e("scheduleNasCloud", "case = " + ossdropnas.cloud_select + ", recoding = " + ossdropnas.cloud_recording_option + ", full option = " + ossdropnas.cloud_full_option + ", free space = " + ossdropnas.cloud_left_free_space + "," + " free space =" + disk_size_str + ".");

            // Every NAS branch ends in break, so the Dropbox checks never run for NAS.
            switch (ossdropnas.cloud_select) {
                case CLOUD_SELECT_NAS:
                    // NAS by-day needs 1 to 255 days and by-disk needs 0 to 9999 free space; for
                    // example 0 days or 256 days is rejected.
                    if (ossdropnas.cloud_full_option == 2 && (ossdropnas.cloud_keep_days > 255 || ossdropnas.cloud_keep_days < 1)) {
                        AlertCustomDialog dialog = new AlertCustomDialog(this);
                        dialog.setMessage(getText(R.string.day_range));
                        dialog.setCancelable(false);
                        dialog.setPositiveButton(R.string.ok, null);
                        dialog.create().show();
                        update_do_not = true;
                        break;
                    } else if (ossdropnas.cloud_full_option == 1 && (ossdropnas.cloud_left_free_space < 0 || ossdropnas.cloud_left_free_space > 9999)) {
                        AlertCustomDialog dialog = new AlertCustomDialog(this);
                        dialog.setMessage(getText(R.string.email_range_nas));
                        dialog.setCancelable(false);
                        dialog.setPositiveButton(R.string.ok, null);
                        dialog.create().show();
                        update_do_not = true;
                        break;
                    }else if (ossdropnas.cloud_full_option == 0 && isJustSupportNas()) {
                        update_do_not = true;
                        break;
                    } else {
                        break;
                    }
                // Dropbox by-day checks only the upper limit of 255, so 0 days passes; by-disk
                // rejects free space under 199; option 0 blocks the save without a message.
                case CLOUD_SELECT_DROPBOX:
                    switch (ossdropnas.cloud_full_option) {
                        case 2:
                            if (ossdropnas.cloud_keep_days > 255) {
                                AlertCustomDialog dialog = new AlertCustomDialog(this);
                                dialog.setMessage(getText(R.string.day_range));
                                dialog.setCancelable(false);
                                dialog.setPositiveButton(R.string.ok, null);
                                dialog.create().show();
                                update_do_not = true;
                            }
                            break;
                        case 1:
                            if (ossdropnas.cloud_left_free_space < 199) {
                                AlertCustomDialog dialog = new AlertCustomDialog(this);
                                dialog.setMessage(getText(R.string.minimun_200mb));
                                dialog.setCancelable(false);
                                dialog.setPositiveButton(R.string.ok, null);
                                dialog.create().show();
                                update_do_not = true;
                            }
                            break;
                        case 0:
                            update_do_not = true;
                            break;
                    }
            }
            // Setting have_dropbox_token makes the Set task send the settings block, tags 229 to
            // 239, rather than a token or log-out request.
            if (!update_do_not) {
                ossdropnas.have_dropbox_token = true;
                new SetOtherSettingsDropboxAndNasTask().execute(cd.camId);
            }
        } catch (NumberFormatException nfe) {
            android.util.Log.i("scheduleNasCloud", nfe.toString());
            if (ossdropnas.cloud_full_option == 1) {
                new MsgDialog(OtherSettingsscheduleNasCloud.this, R.string.email_range).Show();
            } else {
                new MsgDialog(OtherSettingsscheduleNasCloud.this, R.string.day_range).Show();
            }
        }
    }

    /**
     * Derives the recording option: toggle off gives 0; on gives 1, unless the device is NAS-only
     * with stop on, which gives 2. Since isJustSupportNas returns false, on gives 1 here, and the
     * stop toggle listener can still set 2 afterwards.
     */
    private void checkRecordingOption() {
        if (!enableBtn.isChecked()) {
            ossdropnas.cloud_recording_option = 0;
            return;
        }

        if (stop_TB.isChecked()) {
            ossdropnas.cloud_recording_option = 2;

            if (isJustSupportNas()) {
                ossdropnas.cloud_recording_option = 2;
            } else {
                ossdropnas.cloud_recording_option = 1;
            }
        } else {
            ossdropnas.cloud_recording_option = 1;
        }

        Log.i("CloudDebug", "ossdropnas.cloud_recording_option: " + ossdropnas.cloud_recording_option);
        updateSettingData.cloud_recording_option = ossdropnas.cloud_recording_option;
    }

    /**
     * Same save prompt as the back button. update_bt is created only when settings load, so while
     * the Get request is still running it is null and back leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (null != update_bt && update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(OtherSettingsscheduleNasCloud.this)
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialogInterface, which) -> {
                        if (isJustSupportNas()) {
                            if (!ossdropnas.nas_ip_addr.equals(nas_ip_et.getText())) {
                                showRebootDialog();
                            } else {
                                doUpdate();
                            }
                        } else {
                            doUpdate();
                        }
                    })
                    .setNegativeButton(R.string.no, (dialogInterface, which) -> {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        finish();
                    })
                    .setCancelable(false).create().show();
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            super.onBackPressed();
            finish();
        }
    }

    /**
     * The login activity returns tempKey; TokenTask turns it into an access token, which is stored
     * with APP_SECRET as its secret and sent by the Set task with Dropbox selected. The log button
     * cleared have_dropbox_token before the login started, so that run takes the token branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == R.string.login) && (resultCode == RESULT_OK)) {
            String tempKey = (String) data.getExtras().getSerializable("tempKey");
            Log.e("devtrace", "tempKey received");
            new TokenTask(tempKey, new TokenTask.Callback() {
                @Override
                public void onComplete(AccountData result) {
                    // Nothing is sent when the result carries no token or settings never loaded;
                    // TokenTask errors are only logged.
                    if (result.getAccessToken() != null && ossdropnas != null) {
                        token_set_and_finish = true;
                        ossdropnas.dropbox_token = result.getAccessToken();
                        ossdropnas.dropbox_token_secret = APP_SECRET;
                        update_do_not = true;
                        ossdropnas.cloud_select = CLOUD_SELECT_DROPBOX;
                        new SetOtherSettingsDropboxAndNasTask().execute(cd.camId);
                    }
                }

                @Override
                public void onError(Exception error) {
                    android.util.Log.e(_TAG, "onError: tokenTask");
                }
            }).excute();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds, without showing it, a dialog whose install button opens the Dropbox app's store
     * page; a failure to start the viewer is logged and the dialog closes.
     */
    private AlertCustomDialog onCreateInstallDialog() {
        String installHint = getResources().getString(R.string.install_dropbox_app);
        return new AlertCustomDialog(OtherSettingsscheduleNasCloud.this)
                .setMessage(installHint)
                .setPositiveButton(R.string.install,
                        (dialogInterface, which) -> {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dropbox.android"));
                                startActivity(intent);
                            } catch (Exception e) {
                                android.util.Log.e(_TAG, e.toString());
                            }
                        })
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
                })
                .create();
    }

    /**
     * True when the package manager knows pkgName; the GET_UNINSTALLED_PACKAGES flag also counts
     * packages removed with their data kept, and NameNotFoundException gives false.
     */
    private boolean isAppInstalled(Context context, String pkgName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Formats a byte count with 1024-based units: digitGroups is the whole part of log base 1024,
     * so 1536 gives 1, and 1536 divided by 1024 prints as 1.5 KB. Zero or negative sizes give 0,
     * and the pattern keeps at most one decimal and groups thousands.
     */
    public String readableFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Sends either the settings block, the Dropbox token or a log-out request to the local UDP
     * service and, on success, closes the page after two seconds.
     */
    private class SetOtherSettingsDropboxAndNasTask extends AsyncTask<String, Void, byte[]> {

        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            if (!first_show) {
                runOnUiThread(() -> dialog.show());
                first_show = true;
            }
        }

        /**
         * Builds the request in the static ByteArrayList.list, which is replaced with a new list
         * first, sends it to the loopback UDP port 6037 and waits up to 20 seconds for one reply.
         * Returns the raw buffer, or null on timeout or socket error.
         */
        @Override
        protected byte[] doInBackground(String... param) {
            byte numberVal0 = 0;
            String camID_Str = param[0];
            DatagramSocket sock = null;
            byte[] receivedData = null;

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(20 * 1000);//20sec
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) 0xAB); //MagicID
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add(numberVal0);
                ByteArrayList.list.add(numberVal0);  //informaiton pkt length it will set later.
                ByteArrayList.list.add((byte) 0x01); //format
                ByteArrayList.list.add((byte) 0xA2); //CMD
                ByteArrayList.list.add((byte) 0x01); //tag
                ByteArrayList.list.add((byte) 0x01); //GI
                ByteArrayList.list.add((byte) 0x01); //GA
                // Each ByteArrayList.add call appends one tagged value; the camera ID, account and
                // password go into every request ahead of the branch below.
                ByteArrayList.add(2, camID_Str);//camera
                ByteArrayList.add(14, Admin_data[0]);//Account
                ByteArrayList.add(15, Admin_data[1]);//Password
                // Three kinds of request: with have_dropbox_token set, the full settings under
                // tags 229 to 239; with log_out, tag 242 alone; otherwise the token pair under 240
                // and 241.
                if (ossdropnas.have_dropbox_token) {
                    ByteArrayList.add(229, ossdropnas.cloud_select);
                    ByteArrayList.add(230, ossdropnas.cloud_recording_option);
                    Log.i("scheduleNasCloud", String.format("ossdropnas.cloud_recording_option = %d ", ossdropnas.cloud_recording_option));
                    ByteArrayList.add(231, ossdropnas.cloud_keep_days);
                    ByteArrayList.add(232, ossdropnas.cloud_left_free_space);
                    ByteArrayList.add(233, ossdropnas.cloud_full_option);
                    ByteArrayList.add(235, ip1, ip2, ip3, ip4);
                    Log.i("scheduleNasCloud", String.format("ip 1 = %d , ip2 = %d , ip3 = %d , ip4 = %d", ip1, ip2, ip3, ip4));
                    ByteArrayList.add(237, ossdropnas.nas_shared_folder);
                    ByteArrayList.add(238, ossdropnas.nas_access_account);
                    ByteArrayList.add(239, ossdropnas.nas_access_password);

                } else {
                    if (log_out) {
                        // clear the stored token
                        ByteArrayList.add(242, 0x01);
                    } else {
                        ByteArrayList.add(240, ossdropnas.dropbox_token);
                        ByteArrayList.add(241, ossdropnas.dropbox_token_secret);
                        // Flipped while the token request is built, so the resend that follows a
                        // successful token send carries the settings block.
                        ossdropnas.have_dropbox_token = true;
                    }
                }
                ByteArrayList.list.add((byte) 0xFE);        //end of ie pkt
                int totalLenth = ByteArrayList.list.size();
                // Only byte 3 receives the length, the total size minus the four header bytes, so
                // a 120-byte packet gives 116; byte 2 stays 0 as added above, and the cast keeps
                // the low eight bits.
                ByteArrayList.list.set(3, (byte) (totalLenth - 4)); //set information pkt length
                byte[] sendData = ByteArrayList.getByteArray();
                Log.i("scheduleNasCloud", "info pkt Len =" + totalLenth);
                try {
                    InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket j = new DatagramPacket(sendData, totalLenth, inetAddress, 6037);
                    try {
                        sock.send(j);
                        // Reply buffer of 1514 bytes; the whole buffer is returned rather than
                        // just the received length, and parseReply walks it by the length in the
                        // header.
                        byte[] inData = new byte[1024 + 450 + 40];
                        DatagramPacket p = new DatagramPacket(inData, inData.length);
                        sock.receive(p);

                        receivedData = inData;
                        // Closed and nulled here so the finally block does not close it a second
                        // time.
                        sock.close();
                        sock = null;
                        inData = null;
                    } catch (InterruptedIOException iioe) {
                        Log.i("scheduleNasCloud", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        android.util.Log.e("scheduleNasCloud", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    android.util.Log.e("scheduleNasCloud", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                android.util.Log.e("scheduleNasCloud", "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return receivedData;
        }

        /**
         * A page that is finishing ignores the reply. A missing reply only dismisses the loading
         * dialog and leaves the page open for another try.
         */
        @Override
        protected void onPostExecute(byte[] reply) {
            if (isFinishing()) {
                return;
            }
            if (reply == null) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                return;
            } else {
                int reason = parseReply(reply);

                // Success: a new Handler closes the page after 2000 ms, dismissing the loading
                // dialog first and, for a NAS save on a NAS-only device that asked for it,
                // starting a reboot request.
                if (reason == 0) {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            if (isJustSupportNas()) {
                                if (isNeedtoReboot && nas_selete) {
                                    android.util.Log.e(_TAG, "need to reboot");
                                    new OtherSettingRebootTask(cd, new OtherSettingRebootTask.Callback() {
                                        @Override
                                        public void onPreExecute() {
                                            android.util.Log.e(_TAG, "OtherSettingRebootTask go");
                                        }

                                        @Override
                                        public void onPostExecute(byte[] reply) {
                                            android.util.Log.e(_TAG, "OtherSettingRebootTask end");
                                        }
                                    }).execute();
                                }
                            }

                            finish();
                        }
                    }, 2000);

                    // A Dropbox success resends once: after a log-in the first send carried the
                    // token and set have_dropbox_token, so this one carries the settings. Its own
                    // success replaces handler and posts another delayed finish, while the first
                    // one is still pending on the earlier Handler.
                    if (!send_twice_settings && !nas_selete) {
                        new SetOtherSettingsDropboxAndNasTask().execute(cd.camId);

                        android.util.Log.e("devtrace", "send_twice_settings gogogo");
                        send_twice_settings = true;
                    }
                } else {
                    int errId;
                    // Maps reasons to messages: 5 and 4 have their own texts, and any other value,
                    // including the negative header errors, uses the general video settings text;
                    // dismissing the dialog closes the page.
                    switch (reason) {
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        default:
                            errId = R.string.setsettings_set_video_settings_failed;
                            break;
                    }
                    android.util.Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                    new MsgDialog(OtherSettingsscheduleNasCloud.this, R.string.failed, errId, false, R.string.ok, (dialogInterface, which) -> {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        finish();
                    }).Show();
                }
                return;

            }
        }

        /**
         * Returns 0 on success, -1 to -3 for a wrong magic, format or message type, and otherwise
         * the failure reason sent by the service, or 1 if none was sent.
         */
        int parseReply(byte[] reply) {
            if (reply[0] != (byte) 0xAB || reply[1] != (byte) 0xCD) {
                android.util.Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply[0], reply[1]));
                return -1;
            } else if (1 != reply[4]) {
                android.util.Log.e(_TAG, String.format("message format version %d incorrect", reply[4]));
                return (-2);
            } else if (163 != Utility.toUnsigned(reply[5])) {
                android.util.Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_DROPBOX_REP(%d)", Utility.toUnsigned(reply[5]), 163));
                return (-3);
            } else {
                // Length is big-endian from bytes 2 and 3: 0x01 followed by 0x20 gives 288.
                int lengh = (Utility.toUnsigned(reply[2]) << 8) + Utility.toUnsigned(reply[3]);
                int offset = 6;
                byte responseCode = 1;
                byte modelId = 0, reasonId = 1;

                // Each entry is a type byte, a length byte and a value, and only the first value
                // byte is read. Example: at offset 6 the bytes 9, 1, 0 set responseCode to 0 and
                // move offset to 9.
                while (offset < lengh) {
                    switch (reply[offset]) {
                        case 1:
                            break;
                        case 40: // model id
                            modelId = reply[offset + 2];
                            break;
                        case 9: // response code
                            responseCode = reply[offset + 2];
                            break;
                        case 10: // failed reason
                            reasonId = reply[offset + 2];
                            break;
                        default:
                            android.util.Log.e(_TAG, String.format("unknown variable 0x%x", reply[offset]));
                            break;
                    }
                    offset += 2 + Utility.toUnsigned(reply[offset + 1]);
                }

                android.util.Log.d(_TAG, "Parse done!");

                // responseCode starts at 1, so a reply without tag 9 counts as a failure.
                if (0 == responseCode) {
                    android.util.Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                    return 0;
                } else {
                    android.util.Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, reasonId));
                    return reasonId;
                }
            }
        }

        /**
         * Big-endian split of an int into four bytes: 300 gives 0, 0, 1, 44, with the low byte
         * stored last and value shifted right eight bits per step.
         */
        public byte[] toByteArray(int value) {
            byte[] ret = new byte[4];
            for (int i = 3; i > -1; i--) {
                ret[i] = new Integer(value & 0xff).byteValue();
                value = (value >> 8);
            }
            return ret;
        }
    }

    /**
     * Asks the local service for the stored cloud settings, hands a successful reply to the data
     * object's Parse and then to showSettings; any failure shows an error and closes the page.
     */
    private class GetOtherSettingsDropboxAndNasTask extends AsyncTask<String, Void, byte[]> {

        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            dialog.setAnimatorStartDelay(0);
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... param) {
            int number = 0;
            int[] cloud_status_info = {0, 0};
            byte numberVal0 = 0;
            // Stores the camera's saved credentials for this request and for every later Set
            // request.
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;

            String camID_Str = param[0];
            DatagramSocket sock = null;
            byte[] receivedData = null;

            try {
                sock = new DatagramSocket();
                // Waits up to 10 seconds for the reply, half the Set task's limit.
                sock.setSoTimeout(10 * 1000);
                // Variables to read: 229 to 241 converted by TlvGss2TlvType, plus 114 and 113
                // passed as they are.
                int[] getVals = ByteArrayList.createSendMsg(new int[]{
                        ByteArrayList.TlvGss2TlvType(229), ByteArrayList.TlvGss2TlvType(230),
                        ByteArrayList.TlvGss2TlvType(231), ByteArrayList.TlvGss2TlvType(232), ByteArrayList.TlvGss2TlvType(233),
                        ByteArrayList.TlvGss2TlvType(234), ByteArrayList.TlvGss2TlvType(235),
                        ByteArrayList.TlvGss2TlvType(236), ByteArrayList.TlvGss2TlvType(237), ByteArrayList.TlvGss2TlvType(238),
                        ByteArrayList.TlvGss2TlvType(239), ByteArrayList.TlvGss2TlvType(240), ByteArrayList.TlvGss2TlvType(241),
                        114, 113 //GSS_VAR_DROPBOX_USED_SPACE 0x72  ,GSS_VAR_DROPBOX_TOTAL_SPACE 0x71
                });

                // Same static buffer as the Set task, rebuilt from empty; this request uses format
                // 2 and the add2 encoders.
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) 0xAB); //MagicID
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add(numberVal0);
                ByteArrayList.list.add(numberVal0);  //informaiton pkt length it will set later.
                ByteArrayList.list.add((byte) 0x02); //format
                ByteArrayList.add2(253);        //CMD
                ByteArrayList.add2(1, cloud_status_info, 1);
                ByteArrayList.add2(2, camID_Str);//camera
                ByteArrayList.add2(14, Admin_data[0]);//Account
                ByteArrayList.add2(15, Admin_data[1]);//Password
                ByteArrayList.add2(248, new int[]{number, number, number, number, number}, 5);
                ByteArrayList.add2(249, getVals, getVals.length);
                ByteArrayList.list.add((byte) 0xFE);        //end of ie pkt
                int totalLenth = ByteArrayList.list.size();
                int profile_data_len = totalLenth - 4;
                // Two-byte big-endian length: a 300-byte packet gives 296, written as 1 and then
                // 40.
                ByteArrayList.list.set(2, (byte) (profile_data_len >> 8));
                ByteArrayList.list.set(3, (byte) (profile_data_len & 0xff)); //set information pkt length
                byte[] sendData = ByteArrayList.getByteArray();

                Log.i("scheduleNasCloud", "info pkt Len =" + totalLenth);
                try {
                    InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
                    DatagramPacket j = new DatagramPacket(sendData, totalLenth, inetAddress, 6037);
                    try {
                        sock.send(j);
                        byte[] inData = new byte[1024 + 450 + 40];
                        DatagramPacket p = new DatagramPacket(inData, inData.length);
                        sock.receive(p);

                        receivedData = inData;
                        sock.close();
                        sock = null;
                        inData = null;
                    } catch (InterruptedIOException iioe) {
                        Log.i("scheduleNasCloud", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        android.util.Log.e("scheduleNasCloud", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    android.util.Log.e("scheduleNasCloud", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                android.util.Log.e("scheduleNasCloud", "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return receivedData;
        }


        /**
         * The reply is used only while the loading dialog is still showing; if it was already
         * dismissed, the reply is dropped and showSettings is not called.
         */
        @Override
        protected void onPostExecute(byte[] reply) {
            if (cancelled) {
                return;
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                return;
            }

            if (reply == null) {
                new MsgDialog(OtherSettingsscheduleNasCloud.this, R.string.error, R.string.get_settings_failed, false, R.string.ok, (dialogInterface, which) -> {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    finish();
                }).Show();
                return;
            } else {
                int reason = parseReply(reply);
                // ossdropnas is replaced only on success, so showSettings reads the values parsed
                // from this reply.
                if (reason == 0) {
                    ossdropnas_set = new OtherSettingsScheduleDropBoxAndNasData();
                    ossdropnas_set.Parse(reply);
                    ossdropnas = ossdropnas_set;
                    showSettings();
                    // Set after showSettings, so listeners that check it treat setup as finished
                    // only from here.
                    is_init_finish = true;
                } else {
                    int errId;
                    switch (reason) {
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
                    android.util.Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
                    new MsgDialog(OtherSettingsscheduleNasCloud.this, R.string.error, errId, false, R.string.ok, (dialogInterface, which) -> {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        finish();
                    }).Show();
                }
                return;
            }
        }

        /**
         * Works like the Set parser but skips the message type check and compares the format
         * unsigned; the reply must carry format 1 even though the request used 2, and unknown tags
         * are passed over without logging.
         */
        int parseReply(byte[] reply) {
            if (reply[0] != (byte) 0xAB || reply[1] != (byte) 0xCD) {
                android.util.Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply[0], reply[1]));
                return -1;
            } else if (1 != Utility.toUnsigned(reply[4])) {
                android.util.Log.e(_TAG, String.format("message format version %d incorrect", Utility.toUnsigned(reply[4])));
                return (-2);
            } else {
                int lengh = (Utility.toUnsigned(reply[2]) << 8) + Utility.toUnsigned(reply[3]);
                int offset = 6;
                byte responseCode = 1;
                byte modelId = 0, reasonId = 1;

                while (offset < lengh) {
                    switch (reply[offset]) {
                        case 40: // model id
                            modelId = reply[offset + 2];
                            break;
                        case 9: // response code
                            responseCode = reply[offset + 2];
                            break;
                        case 10: // failed reason
                            reasonId = reply[offset + 2];
                            break;
                    }
                    offset += 2 + Utility.toUnsigned(reply[offset + 1]);
                }

                android.util.Log.d(_TAG, "Parse done!");

                if (0 == responseCode) {
                    android.util.Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                    return 0;
                } else {
                    android.util.Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, reasonId));
                    return reasonId;
                }
            }
        }
    }

    /**
     * Returns false, so every NAS-only branch in this class is skipped and whether the chooser
     * shows depends only on function_bits.
     */
    private boolean isJustSupportNas() {
        return false;
    }
}
