package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import com.triggertrap.seekarc.SeekArc;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Activity that plays a camera's live view and drives its Z-Wave controls. Modal dialogs are built
 * on demand by onCreateDialog, keyed by an integer id, and several dialogs reopen themselves or
 * each other through showDialog.
 */
public class LiveVideoActivityZ extends FragmentActivity implements
        View.OnTouchListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {
    /**
     * Static handle to the running instance. onCreateDialog checks it for isFinishing before it
     * dismisses the loading wheel, so that no dismiss is attempted on a window that is being torn
     * down.
     */
    public static Activity mLiveVideoActivityZ;
    private List<auto_upgrade_v> auto_upgrade_list;
    private List<auto_upgrade_v> auto_upgrade_list_http;
    CameraData cd;
    Button close_bt;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    LiveLoadingWheel dialog;
    ProgressDialog mDialog2;
    private int mProgress;
    private ProgressDialog mProgressDialog;
    private Handler mProgressHandler;
    int muti_switch_value;
    Button open_bt;
    private int originalMutilevelSwitchValue;
    int percentage;
    int switch_muti_node_id;
    SeekBar switch_seek_bar;
    int switch_thermostat_node_id;
    int thermostat_scale;
    int use_auto_upgrade;
    View view;
    View view2;
    View view3;
    View view4;
    View view5;
    View view6;
    View view7;
    private LiveVideoActivityZViewModel viewModel;
    RelativeLayout zwave_x1;
    /**
     * -1 means no scale has been chosen yet. The thermostat dialog reads
     * cd.temperature_scale_is_Celsius, not this field, where 0 selects Fahrenheit and any other
     * value selects Celsius.
     */
    public int temperature_scale_is_Celsius = -1;
    int config_open = 0;
    Button muti_switch_porgressBtnButton = null;
    boolean is_setting_muti_switch_value = false;
    boolean end = false;
    boolean end_6666 = false;
    boolean show_buffer_progress = false;
    boolean use_http_auto_upgrade = false;
    String new_IPCPW = null;
    String new_IPCPW_confirm = null;
    String[] Admin_data = new String[2];
    /**
     * Maps each progress button added to zwave_x1 to the wall-clock time in milliseconds when it
     * was added. This records how long a Z-Wave command has been pending for that button.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    boolean is_wait_progress_btn = false;
    int skip_upgrade_version = 0;
    Button thermostat_porgressBtnButton = null;

    /**
     * Builds the dialog for the given id. Ids 1, 2, 3, 4, 8 and 14 return a dialog they built and
     * kept in the local variable. Ids 5 and 6 return a ProgressDialog that is also stored in a
     * field. Ids 9 through 13 return the dialog directly. Any other id returns null, so the
     * framework shows nothing.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // A loading wheel left on screen would sit on top of the new dialog, so it is closed
        // first. The nested isShowing check and the three catches cover the wheel being closed, or
        // its window being lost, between the checks.
        if (dialog != null && dialog.isShowing()) {
            try {
                if(dialog != null && dialog.isShowing()) {
                    if (mLiveVideoActivityZ != null &&
                            !mLiveVideoActivityZ.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }catch (NullPointerException e){
                Log.i("LiveVideoActivityZ", e.toString());
            }catch (IllegalArgumentException e){
                Log.i("LiveVideoActivityZ", e.toString());
            }catch (WindowManager.BadTokenException e){
                Log.i("LiveVideoActivityZ", e.toString());
            }
        }
        // Every dialog creation clears this flag, so buffering progress is not reported while a
        // modal dialog is up.
        show_buffer_progress = false;
        final Dialog dialog;
        switch (id) {
            case 1: { // change camera password
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout.change_vedio_password_dialog, null);
                final EditText ipcam_pw = (EditText) textEntryView.findViewById(R.id.set_ipcam_password);
                final EditText ipcam_pw_confirm = (EditText) textEntryView.findViewById(R.id.set_ipcam_password_confirm);
                dialog = new AlertDialogiOSLike(this).setTitle(R.string.authentication)
                        .setView(textEntryView)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Only the first entry is trimmed, and the confirmation is not. A
                                // password typed with leading or trailing spaces in both boxes
                                // therefore fails the equality check below.
                                new_IPCPW = ipcam_pw.getText().toString().trim();
                                new_IPCPW_confirm = ipcam_pw_confirm.getText().toString();
                                // An empty password reopens this same dialog after the warning.
                                // The keyboard is shown again so the user can retype without an
                                // extra tap.
                                if (new_IPCPW.length() == 0) {
                                    MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this, R.string.warning, R.string.admin_video_pw_not_empty, false,
                                            R.string.ok, (dialog1, which1) -> {
                                        showKeyboard();
                                        showDialog(1);
                                    });
                                    try {
                                        MsgDialog_obj.Show();
                                    } catch (WindowManager.BadTokenException e) {
                                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                    }
                                } else if (new_IPCPW.length() > 19) {
                                    MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this,
                                            R.string.warning, R.string.Max_password_length_is_18, false,
                                            R.string.ok, (dialog1, which1) -> {
                                        showKeyboard();
                                        showDialog(1);
                                    });
                                    try {
                                        MsgDialog_obj.Show();
                                    } catch (WindowManager.BadTokenException e) {
                                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                    }
                                    return;
                                } else {
                                    // These listed default-style passwords are rejected, even when
                                    // both boxes match. "ipcam" is rejected in any letter case,
                                    // but the specific error text only appears for the lowercase
                                    // spelling. Other spellings fall through to the mismatch
                                    // message.
                                    if (new_IPCPW.equals(new_IPCPW_confirm) && !new_IPCPW.equals("lorex") &&
                                            !new_IPCPW.equals("yescam") && !new_IPCPW.equalsIgnoreCase("ipcam"))
                                        new SetOtherSettingsAdminlogTask().execute(cd.camId);
                                    else {
                                        int err_msg_id = 0;
                                        if (new_IPCPW.equals("lorex"))
                                            err_msg_id = R.string.lorex_please_change_password_to_something_other_tnan;
                                        else if (new_IPCPW.equals("ipcam"))
                                            err_msg_id = R.string.ipcam_please_change_password_to_something_other_tnan;
                                        else
                                            err_msg_id = R.string.admin_login_pwConfirm_error;
                                        MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this,
                                                R.string.warning, err_msg_id, false,
                                                R.string.ok, (dialog1, which1) -> {
                                            showKeyboard();
                                            showDialog(1);
                                        });
                                        MsgDialog_obj.Show();
                                    }
                                }
                                ((InputMethodManager) LiveVideoActivityZ.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ipcam_pw.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((InputMethodManager) LiveVideoActivityZ.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ipcam_pw.getWindowToken(), 0);
                                // Cancelling the password change leaves the whole activity, not
                                // just the dialog. finish() is the step that closes the screen.
                                System.runFinalization();
                                Runtime.getRuntime().gc();
                                System.gc();
                                finish();
                            }
                        }).create();
                return dialog;
            }
            case 2: { // admin authentication before upgrade
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout.authentication_dialog, null);
                final EditText admin_account = (EditText) textEntryView.findViewById(R.id.username_edit);
                final EditText admin_pw = (EditText) textEntryView.findViewById(R.id.password_edit);
                dialog = new AlertDialogiOSLike(this).setTitle(R.string.authentication)
                        .setView(textEntryView)
                        .setCancelable(false)
                        .setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Both credentials pass through
                                        // AESUtils.encryptDecryptString before they are stored in
                                        // Admin_data. Only the account entry is tested for
                                        // emptiness, so an empty password is passed on.
                                        Admin_data[0] = AESUtils.encryptDecryptString(admin_account.getText().toString().getBytes());
                                        Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText().toString().getBytes());
                                        if (!Admin_data[0].equals("")) {
                                            new SetUpgradeTask().execute(cd.camId);
                                            // Order matters here. showDialog(5) creates
                                            // mProgressDialog, so the setProgress call after it
                                            // depends on dialog 5 having been built.
                                            // mProgressHandler must also already be assigned
                                            // before this button is pressed.
                                            showDialog(5);
                                            // The handler's progress counter starts from the last
                                            // reported percentage, while the bar itself is reset
                                            // to 0.
                                            mProgress = percentage;
                                            mProgressDialog.setProgress(0);
                                            mProgressHandler.sendEmptyMessage(0);
                                        } else {
                                            MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this,
                                                    R.string.warning, R.string.authnotnull, false,
                                                    R.string.ok, (dialog1, which) -> {
                                                showDialog(2);
                                            });
                                            try {
                                                MsgDialog_obj.Show();
                                            } catch (WindowManager.BadTokenException e) {
                                                Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                            }
                                        }
                                        ((InputMethodManager) LiveVideoActivityZ.this.getSystemService(
                                                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                                    }
                                })
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        System.runFinalization();
                                        Runtime.getRuntime().gc();
                                        System.gc();
                                        finish();
                                    }
                                }).create();
                return dialog;
            }
            case 3: { // firmware upgrade prompt
                // The prompt title is built from the entry at index use_auto_upgrade in whichever
                // list matches the upgrade path. That index must be valid for the selected list.
                String upgrade_fm_need_msg = "" ;
                if (use_http_auto_upgrade) {
                    // On the HTTP path the version is an int and gets a " v.0" prefix. For
                    // example, version 5 is shown as "v.05".
                    upgrade_fm_need_msg = getResources().getString(R.string.lvideo_for_gen_fm_need_upgrade) + " v.0" +
                            auto_upgrade_list_http.get(use_auto_upgrade).version + " " +
                            getResources().getString(R.string.lvideo_for_gen_upgrade_msg);
                    skip_upgrade_version = auto_upgrade_list_http.get(use_auto_upgrade).version;
                } else {
                    upgrade_fm_need_msg = getResources().getString(R.string.lvideo_for_gen_fm_need_upgrade) + " v." +
                            auto_upgrade_list.get(use_auto_upgrade).FW_version + " " +
                            getResources().getString(R.string.lvideo_for_gen_upgrade_msg);
                    // The FW_version string is parsed as an integer. Integer.valueOf throws
                    // NumberFormatException if it is not a plain decimal number.
                    skip_upgrade_version = Integer.valueOf(auto_upgrade_list.get(use_auto_upgrade).FW_version);
                }
                dialog = new AlertDialogiOSLike(this).setIcon(R.drawable.alert_dialog_icon)
                        .setTitle(upgrade_fm_need_msg)
                        .setCancelable(false)
                        .setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // When no admin account is stored, the user is asked to
                                        // log in first through dialog 2, which then starts the
                                        // same upgrade sequence.
                                        if (cd.admin_account == null) {
                                            showDialog(2);
                                        } else {
                                            new SetUpgradeTask().execute(cd.camId);
                                            showDialog(5);
                                            mProgress = percentage;
                                            mProgressDialog.setProgress(0);
                                            mProgressHandler.sendEmptyMessage(0);
                                        }
                                    }
                                }
                        )
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // Declining resets end and clears the list page's pending
                                        // firmware flag.
                                        end = false;
                                        NewHomeListPage.upgrade_fm_status = false;
                                    }
                                }).create();
                return dialog;
            }
            case 4: { // config upgrade prompt
                dialog = new AlertDialogiOSLike(this).setIcon(R.drawable.alert_dialog_icon)
                        .setCancelable(false)
                        .setTitle(getString(R.string.lvideo_for_gen_config_need_upgrade) +
                                " v." + auto_upgrade_list.get(use_auto_upgrade).Config_version +
                                " " + getString(R.string.lvideo_for_gen_upgrade_msg))
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        if (cd.admin_account == null) {
                                            showDialog(2);
                                            // config_open is set on both branches, so it marks
                                            // that a config upgrade was accepted, whether or not
                                            // authentication came first.
                                            config_open = 1;
                                        } else {
                                            new SetUpgradeTask().execute(cd.camId);
                                            showDialog(5);
                                            mProgress = percentage;
                                            mProgressDialog.setProgress(0);
                                            mProgressHandler.sendEmptyMessage(0);
                                            config_open = 1;
                                        }
                                    }
                                }
                        )
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        end = false;
                                        NewHomeListPage.upgrade_config_status = false;
                                    }
                                }).create();
                return dialog;
            }
            case 5: // upgrade progress
                // A new ProgressDialog replaces mProgressDialog each time this dialog is created.
                // Callers then update the field and not an older instance. The bar runs from 0 to
                // 100 and cannot be dismissed by the user.
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setTitle(R.string.upgrade_in_progress_please_do_not_close);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setMax(100);
                return mProgressDialog;
            case 6: // reboot wait
                mDialog2 = new ProgressDialog(this);
                mDialog2.setCancelable(false);
                mDialog2.setMessage(getText(R.string.admin_reboot));
                // After 45 seconds the reboot notice closes, the Z-Wave listener is removed, both
                // end flags are set, and the activity finishes. The timer is started at dialog
                // creation and is not cancelled anywhere in this method.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog2.dismiss();
                        unRegisterUpdateListener();
                        end_6666 = true;
                        end = true;
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                        finish();
                    }
                }, 45 * 1000);
                return mDialog2;
            case 8: { // admin authentication for support info
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout.authentication_dialog, null);
                final EditText auth_admin_account = (EditText) textEntryView.findViewById(R.id.username_edit);
                final EditText auth_admin_pw = (EditText) textEntryView.findViewById(R.id.password_edit);
                dialog = new AlertDialogiOSLike(this).setTitle(R.string.authentication)
                        .setView(textEntryView).setCancelable(false)
                        .setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
                                        Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());
                                        // Unlike dialog 2, this path checks cd for null and
                                        // Admin_data[0] for null. A null cd only logs an error and
                                        // leaves the dialog closed.
                                        if (cd != null) {
                                            if (Admin_data[0] != null && !Admin_data[0].equals("")) {
                                                new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                            } else {
                                                MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this,
                                                        R.string.error, R.string.authnotnull, false,
                                                        R.string.ok, (dialog1, which) -> {
                                                    showDialog(8);
                                                });
                                                try {
                                                    MsgDialog_obj.Show();
                                                } catch (WindowManager.BadTokenException e) {
                                                    Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                                }
                                            }
                                        } else {
                                            Log.e("LiveVideoActivityZ", "Error - CameraData is NULL");
                                        }
                                        ((InputMethodManager) LiveVideoActivityZ.this.getSystemService(
                                                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                                    }
                                })
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ((InputMethodManager) LiveVideoActivityZ.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                                    }
                                }).create();
                return dialog;
            }
            case 9: { // z-wave multilevel switch
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout
                        .zwave_switch_muti_level_dialog, null);
                switch_seek_bar = (SeekBar) textEntryView.findViewById(R.id
                        .switch_muti_level_seekbar);
                final TextView muti_switch_txt = (TextView) textEntryView.findViewById
                        (R.id.muti_switch_value_txt);
                final TextView title_txt = (TextView) textEntryView.findViewById(R.id.title_txt);
                // show_sensor_string writes the device name into title_txt, and " " plus the
                // control label is then appended to that text.
                show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, title_txt);
                title_txt.setText(title_txt.getText().toString() + " " +
                        getResources().getString(R.string.vsettings_control));

                Log.e("LiveVideoActivityZ", "support_curtain : " + cmd_data_for_muti_switch.support_curtain);
                close_bt = (Button) textEntryView.findViewById(R.id.close_button);
                open_bt = (Button) textEntryView.findViewById(R.id.open_button);
                // Curtains swap the labels, so the close button reads open-circuit and the open
                // button reads close-circuit. The slider value is inverted below to match.
                if (cmd_data_for_muti_switch.support_curtain == 1) {
                    close_bt.setText(R.string.schedule_open_circuit);
                    open_bt.setText(R.string.schedule_close_circuit);
                } else {
                    if (cmd_data_for_muti_switch.support_colorful_switch == 1) {
                        close_bt.setText(R.string.off);
                        open_bt.setText(R.string.on);
                    } else {
                        // buzzers and alarms keep the layout's default button labels
                        if (cmd_data_for_muti_switch.support_buzzer == 1 || cmd_data_for_muti_switch.support_alarm == 1) {
                        } else {
                            close_bt.setText(R.string.off);
                            open_bt.setText(R.string.on);
                        }
                    }
                }

                // Both buttons jump the slider to an end stop and set muti_switch_value directly.
                // The seek listener does not run its onStopTrackingTouch rounding for them.
                close_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch_seek_bar.setProgress(0);
                        muti_switch_value = 0;
                    }
                });
                open_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch_seek_bar.setProgress(100);
                        muti_switch_value = 100;
                    }
                });
                // The unmodified device value is kept so that OK can tell whether anything
                // changed. For curtains the value is compared after it has been re-inverted, so
                // the two values stay in the same scale.
                originalMutilevelSwitchValue = muti_switch_value;
                if (cmd_data_for_muti_switch.support_curtain == 1) {
                    // For curtains the displayed value is 100 minus the device value. For example,
                    // a device value of 30 shows as 70 %.
                    switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100));
                    muti_switch_value = Math.abs(muti_switch_value - 100);
                } else {
                    switch_seek_bar.setProgress(muti_switch_value);
                }
                muti_switch_txt.setText(muti_switch_value + " %");

                switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                        // The label shows the progress rounded down to a multiple of 10. For
                        // example, 47 shows as "40 %".
                        muti_switch_txt.setText(arg0.getProgress() / 10 * 10 + " %");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                        // On release the slider snaps down to the same multiple of 10 that the
                        // label shows, and that value becomes the value to send.
                        arg0.setProgress(arg0.getProgress() / 10 * 10);
                        muti_switch_value = arg0.getProgress() / 10 * 10;
                    }
                });
                return new AlertDialogiOSLike(this).setView(textEntryView).setCancelable(false)
                        .setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // This undoes the curtain inversion, so the value sent is
                                        // on the device's scale again.
                                        if (cmd_data_for_muti_switch.support_curtain == 1)
                                            muti_switch_value = Math.abs(muti_switch_value - 100);
                                        if (originalMutilevelSwitchValue != muti_switch_value) {
                                            // 100 is sent as 99. A slider at 100 % therefore sends
                                            // 99.
                                            if (100 == muti_switch_value)
                                                muti_switch_value = 99;
                                            is_setting_muti_switch_value = true;
                                            // Command 11 takes the level from muti_switch_value
                                            // and not from its arguments, so the value must be
                                            // final before this call. is_setting_muti_switch_value
                                            // is raised first.
                                            send_zwave_cmd(11,
                                                    switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            // The pending-progress button is shown and timestamped
                                            // only when the caller prepared one. An unchanged
                                            // value drops the button without sending anything.
                                            if (muti_switch_porgressBtnButton != null) {
                                                zwave_x1.addView(muti_switch_porgressBtnButton);
                                                Long now = System.currentTimeMillis();
                                                btn_waittime_map.put(
                                                        muti_switch_porgressBtnButton, now);
                                                is_wait_progress_btn = true;
                                            }
                                        } else
                                            muti_switch_porgressBtnButton = null;
                                    }
                                })
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        muti_switch_porgressBtnButton = null;
                                        is_wait_progress_btn = false;
                                    }
                                }).setCancelable(false).create();
            }
            case 10: { // z-wave thermostat
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout
                        .zwave_thermostat_dialog, null);
                final EditText thermostat_value = (EditText) textEntryView.findViewById(R.id
                        .temperature_edit);
                RelativeLayout seekArcLayout = (RelativeLayout) textEntryView.findViewById(R.id
                        .seekArcLayout);

                SeekArc seekArc = (SeekArc) textEntryView.findViewById(R.id.seekArc);
                TextView textView = (TextView) textEntryView.findViewById(R.id.progressText);
                ImageView thermostatBackground = (ImageView) textEntryView.findViewById(R.id
                        .thermostatBackground);

                ImageView imageView = (ImageView) textEntryView.findViewById(R.id
                        .thermostat_on);
                TextView leftDegree = (TextView) textEntryView.findViewById(R.id.leftDegree);
                TextView rightDegree = (TextView) textEntryView.findViewById(R.id.rightDegree);
                // The arc's end labels follow the current scale, 43°F to 82 or 6°C to 28. This
                // text must stay in step with setupSeekArc's range.
                leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F":"6°C");
                rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82":"28");
                TextView switchDegree = (TextView) textEntryView.findViewById(R.id.switchDegree);
                switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");

                // tapping the unit label switches between Celsius and Fahrenheit
                switchDegree.setOnClickListener(v -> {
                    // Tapping the unit label flips the scale stored on cd itself, so the change
                    // outlives this dialog. setupSeekArc then rebuilds the arc for the new scale.
                    cd.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius == 0 ? 1 : 0;
                    leftDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "43°F":"6°C");
                    rightDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "82":"28");
                    switchDegree.setText(cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C");
                    setupSeekArc(seekArc, textView);
                });
                AtomicBoolean isPowerOn = new AtomicBoolean(false);
                ZwaveAllInfoData zData = viewModel.getDeviceDataById(switch_thermostat_node_id);
                // The unit counts as on unless device data exists and reports airStatus 0. Missing
                // data is treated as powered on.
                if(zData != null && zData.airStatus == 0){
                    isPowerOn.set(false);
                }else {
                    isPowerOn.set(true);
                }

                if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zData)) {
                    imageView.setVisibility(View.VISIBLE);
                    if (isPowerOn.get()) {
                        imageView.setBackgroundResource(R.drawable.airc_on);
                    } else {
                        imageView.setBackgroundResource(R.drawable.airc_off);
                        thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                        seekArc.setVisibility(View.INVISIBLE);
                    }

                    // The power toggle changes only local state and visuals. Nothing is sent until
                    // OK, and then the value is sent with the setpoint.
                    imageView.setOnClickListener(powerClickView-> {
                        isPowerOn.set(!isPowerOn.get());
                        if (isPowerOn.get()) {
                            imageView.setBackgroundResource(R.drawable.airc_on);
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                            seekArc.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setBackgroundResource(R.drawable.airc_off);
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                            seekArc.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                thermostat_value.setVisibility(View.GONE);
                seekArcLayout.setVisibility(View.VISIBLE);
                setupSeekArc(seekArc, textView);
                return new AlertDialogiOSLike(this)
                        .setView(textEntryView)
                        .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The arc progress is mapped to a temperature in the
                                        // current scale. Fahrenheit is converted to rounded
                                        // Celsius before sending, so the device always receives
                                        // Celsius. For example, 77°F becomes 25.
                                        int thermostat = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
                                        int celsiusTemperature = cd.temperature_scale_is_Celsius == 0
                                                ? (int)Math.round(new TemperatureConverter(thermostat, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius())
                                                : thermostat;
                                        // Thermostats that support on/off get command 996, which
                                        // carries the power state. Others get 995 with 0 in that
                                        // slot.
                                        if(DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zData)){
                                            send_zwave_cmd(996,
                                                    switch_thermostat_node_id, isPowerOn.get() ? 1 : 0, thermostat_scale, celsiusTemperature);
                                        }else {
                                            send_zwave_cmd(995, switch_thermostat_node_id, 0, thermostat_scale, celsiusTemperature);
                                        }
                                        if (thermostat_porgressBtnButton != null) {
                                            zwave_x1.addView(thermostat_porgressBtnButton);
                                            Long now = System.currentTimeMillis();
                                            btn_waittime_map.put(
                                                    thermostat_porgressBtnButton, now);
                                            is_wait_progress_btn = true;
                                        }
                                    }
                    })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    is_wait_progress_btn = false;
                                }
                            }).setCancelable(false).create();
            }
            case 11: { // z-wave siren sound
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout
                        .zwave_thermostat_dialog, null);
                final EditText thermostat_value = (EditText) textEntryView.findViewById(R.id
                        .temperature_edit);
                TextView title_txt = (TextView) textEntryView.findViewById(R.id.title_txt);
                TextView message_txt = (TextView) textEntryView.findViewById(R.id.message_txt);
                title_txt.setText(R.string.siren_control);
                message_txt.setText(R.string.choose_alarm_sound);
                // The sound number is typed in and must be 1 to 6. An empty field becomes 0 and is
                // rejected. Non-numeric text or numbers beyond int range make Integer.valueOf
                // throw.
                thermostat_value.setHint("1~6");
                thermostat_value.setText("");
                return new AlertDialogiOSLike(this)
                        .setView(textEntryView)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        int thermostat = 0;
                                        if (thermostat_value.getText().length() > 0)
                                            thermostat = Integer.valueOf(thermostat_value.getText
                                                    ().toString());
                                        if (thermostat >= 1 && thermostat <= 6) {
                                            is_setting_muti_switch_value = true;
                                            // The chosen sound number goes through
                                            // muti_switch_value, because command 11 reads the
                                            // value from there.
                                            muti_switch_value = thermostat;
                                            send_zwave_cmd(11,
                                                    switch_muti_node_id,
                                                    cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                            if (muti_switch_porgressBtnButton != null) {
                                                zwave_x1.addView(muti_switch_porgressBtnButton);
                                                Long now = System.currentTimeMillis();
                                                btn_waittime_map.put(
                                                        muti_switch_porgressBtnButton, now);
                                                is_wait_progress_btn = true;
                                            }
                                        } else {
                                            // An out-of-range entry only shows an error. The
                                            // dialog is not reopened, and no command is sent.
                                            MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this, R.string.error,
                                                    R.string.siren_valueRange, false, R.string.ok, (dialog1, which) -> {
                                                is_wait_progress_btn = false;
                                            });
                                            MsgDialog_obj.Show();
                                        }
                                    }
                                })
                        .setNegativeButton(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        muti_switch_porgressBtnButton = null;
                                        is_wait_progress_btn = false;
                                    }
                                }).setCancelable(false).create();
            }
            case 12: { // hint about locally recorded video
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout
                        .show_video_local_dialog, null);
                CheckBox cb = (CheckBox) textEntryView.findViewById(R.id.no_show_dialog);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking the box stores the choice to stop showing this hint. Unchecking
                        // it restores the hint.
                        if(isChecked){
                            AppUtils.noShowDialog(LiveVideoActivityZ.this);
                        }else {
                            AppUtils.showRecordingDialog(LiveVideoActivityZ.this);
                        }
                    }
                });
                TextView player_1 = (TextView) textEntryView.findViewById(R.id.player_1);
                ImageSpan span = new ImageSpan(this, R.drawable.btn_playback);
                String text_msg = getResources().getString(R.string.show_video_local_dialog);
                // The placeholder is removed from the displayed text, and the icon span covers the
                // one character that now sits at its old index. The index is looked up in the
                // original string, which works only when the placeholder occurs once. If it is
                // absent, indexOf gives -1 and setSpan throws.
                String text_msg2 = text_msg.replaceAll("zzz", "");
                SpannableString spannableString = new SpannableString(text_msg2);
                // the playback icon goes where the "zzz" placeholder was
                int index = getResources().getString(R.string.show_video_local_dialog).indexOf
                        ("zzz");
                spannableString.setSpan(span, index, index+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                player_1.setText(spannableString);
                player_1.setTextColor(Color.BLACK);
                return new AlertDialogiOSLike(this)
                        .setView(textEntryView)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                })
                        .setCancelable(false)
                        .create();
            }
            case 13: { // philio siren sound
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout
                        .zwave_thermostat_dialog, null);
                final EditText thermostat_value = (EditText) textEntryView.findViewById(R.id
                        .temperature_edit);
                TextView title_txt = (TextView) textEntryView.findViewById(R.id.title_txt);
                TextView message_txt = (TextView) textEntryView.findViewById(R.id.message_txt);
                title_txt.setText(R.string.siren_control);
                message_txt.setText(R.string.choose_alarm_sound);
                thermostat_value.setHint("1~6");
                thermostat_value.setText("");
                return new AlertDialogiOSLike(this)
                        .setView(textEntryView)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        int thermostat = 0;
                                        if (thermostat_value.getText().length() > 0)
                                            thermostat = Integer.valueOf(thermostat_value.getText()
                                                    .toString());
                                        if (thermostat >= 1 && thermostat <= 6) {
                                            is_setting_muti_switch_value = true;
                                            muti_switch_value = thermostat;
                                            // Unlike dialog 11, command 225 receives the sound
                                            // number as an argument. muti_switch_value is set only
                                            // to keep the pending state consistent.
                                            send_zwave_cmd(225, switch_muti_node_id,
                                                    0, thermostat, 0, 0);
                                            if (muti_switch_porgressBtnButton != null) {
                                                zwave_x1.addView(muti_switch_porgressBtnButton);
                                                Long now = System.currentTimeMillis();
                                                btn_waittime_map.put(
                                                        muti_switch_porgressBtnButton, now);
                                                is_wait_progress_btn = true;
                                            }
                                        } else {
                                            MsgDialog MsgDialog_obj = new MsgDialog(LiveVideoActivityZ.this, R.string.error,
                                                    R.string.philio_siren_valueRange, false, R.string.ok, (dialog1, which) -> {
                                                is_wait_progress_btn = false;
                                            });
                                            MsgDialog_obj.Show();
                                        }
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        muti_switch_porgressBtnButton = null;
                                        is_wait_progress_btn = false;
                                    }
                                }).setCancelable(false).create();
            }
            case 14: { // config upgrade prompt over http
                // This is the HTTP counterpart of dialog 4. It reads Config_version from
                // auto_upgrade_list_http, at the same index.
                dialog = new AlertDialogiOSLike(this).setIcon(R.drawable.alert_dialog_icon)
                        .setCancelable(false)
                        .setTitle(getString(R.string.lvideo_for_gen_config_need_upgrade) +
                                " v." + auto_upgrade_list_http.get(use_auto_upgrade).Config_version +
                                " " + getString(R.string.lvideo_for_gen_upgrade_msg))
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        if (cd.admin_account == null) {
                                            showDialog(2);
                                            config_open = 1;
                                        } else {
                                            new SetUpgradeTask().execute(cd.camId);
                                            showDialog(5);
                                            mProgress = percentage;
                                            mProgressDialog.setProgress(0);
                                            mProgressHandler.sendEmptyMessage(0);
                                            config_open = 1;
                                        }
                                    }
                                }
                        )
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        end = false;
                                        NewHomeListPage.upgrade_config_status = false;
                                    }
                                }).create();
                return dialog;
            }
            default:
                break;
        }
        return null;
    }
}
