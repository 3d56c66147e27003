/*
 * Shows and edits one camera's push-notification settings and exchanges them as UDP datagrams with
 * a local port. onCreateView checks for a push registration id and stored admin credentials,
 * asking for credentials in a dialog when needed, and then GetPushSettingsinfoTask fetches the
 * current settings; showSupportType fills the form from the parsed PushSettingsInfo. Toggles edit
 * the event bit mask push_trigger, while spinners and text fields edit sensitivities and
 * temperature bounds, and any edit reveals push_update_bt, which also serves as the
 * unsaved-changes flag that backEvent reads. Saving validates the inputs and sends the mask with
 * GetPushSettingstatusTask; when a sensitivity or temperature value differs from the loaded one,
 * SetPushSettingsTask follows. Results go back to the caller as the CameraData placed in a result
 * Intent.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Context;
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

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PushSettingsInfo;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.PushNotificationViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

/**
 * Fragment fields are shared between the UI thread and three AsyncTask inner classes. The tasks
 * read cd, Admin_data, push_trigger and the temperature and sensitivity fields in doInBackground,
 * and they write cd and the result Intent, so those fields must hold their final values before a
 * task is executed.
 */
public class PushNotificationFragment extends SVFragment {
    static final String _TAG = "PushNotification";

    TextView temp_ui ;
    TextView camname_ui ;
    TextView montion_ui ;
    TextView di_ui ;
    TextView pir_ui ;
    TextView sound_ui ;
    TextView sound_sen_ui ;
    TextView current_temp_ui ;
    TextView high_ui ;
    TextView low_ui ;
    TextView unit_ui ;

    TextView hight_scale ;
    TextView low_scale ;
    ToggleButton p_di_tb ;
    ToggleButton p_motion_tb ;
    ToggleButton p_pir_tb ;
    ToggleButton p_sound_tb ;
    ToggleButton p_temp_tb ;
    ToggleButton sd_stop_tb;
    ToggleButton sd_restart_tb;
    ToggleButton nas_stop_tb;
    ToggleButton nas_restart_tb;
    ToggleButton online_tb;
    ToggleButton incomingCall_tb;

    RadioButton p_temp_unit_c ;
    RadioButton p_temp_unit_f ;

    TextView push_title_ui ;

    Button push_update_bt ;
    EditText camName_et ;
    EditText higher ;
    EditText lower ;
    /**
     * Camera record taken from the arguments under the key CameraData. The tasks write its
     * push_event, saved credentials and push_resend_status, and it is handed back to the caller in
     * the result bundle.
     */
    CameraData cd  ;
    /**
     * Assigned only when GetPushSettingsinfoTask gets a good reply, so it stays null until then.
     * Both showSupportType and the change check in GetPushSettingstatusTask.onPostExecute read it.
     */
    PushSettingsInfo psi ;

    /**
     * Copied from psi in showSupportType. sound_alarm and motion_alarm are 1-based levels, and the
     * spinners start at position level minus one.
     */
    int sound_alarm ;
    int motion_alarm ;
    int di_current ;
    int pir_status ;
    /**
     * current_temperature is only displayed. high_temperature and low_temperature are overwritten
     * from the text fields when saving.
     */
    int current_temperature ;
    int high_temperature ;
    int low_temperature ;
    /**
     * 0 selects the Celsius checks (-40 to 115) and 1 the Fahrenheit checks (-40 to 239). The
     * radio buttons change it, and SetPushSettingsTask sends it.
     */
    int temperature_type ;
    /**
     * When temperature_alarm, pir_status or di_current is -1, showSupportType hides the matching
     * row.
     */
    int temperature_alarm ;
    /**
     * The event mask being edited. Each toggle listener sets or flips its own bit: 0x0001 motion,
     * 0x0002 DI, 0x0004 sound, 0x0008 PIR, 0x0010 temperature, 0x0020 and 0x0040 SD card, 0x0200
     * and 0x0400 NAS, and 0x2000 with 0x4000 online. It is reset to 0 in onCreateView, copied from
     * push_event at the end of showSupportType, and sent by GetPushSettingstatusTask.
     */
    int push_trigger ;
    /**
     * Saved mask from cd.push_event. setBtnStatus reads it to check the toggles, and
     * showSupportType finally copies it into push_trigger.
     */
    int push_event ;
    /**
     * Holds the first value byte found under tag 0xE2 in a GetPushSettingstatusTask reply, which
     * is also copied into cd.
     */
    int push_resend_status ;
    /**
     * Loaded from psi into the hidden name field, but replaced by cd.name before saving. That
     * replacement is the name that is length-checked and sent.
     */
    String push_camera_name ;
    int push_camera_name_len ;
    /**
     * Each is the spinner position plus one, written on every selection including the initial one.
     * SetPushSettingsTask sends these values, and the post-save check compares them with
     * sound_alarm and motion_alarm.
     */
    int new_sound_alarm ;
    int new_motion_alarm ;

    /**
     * Index 0 holds the account and index 1 the password. They come either from cd's saved values
     * or from AESUtils in the authentication dialog; every task sends them, and successful replies
     * store them back into cd.
     */
    String[] Admin_data = new String[2];
    Bundle bundle ;
    /**
     * The only id createDialog handles.
     */
    private static final int Authentication_dialog = 0 ;
    private static final String UTF8 ="UTF-8";
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * A spinner reports its initial selection through onItemSelected. These flags let that first
     * call go by without revealing the update button.
     */
    boolean is_first_motion_sensitivity = false ;
    boolean is_first_sound_sensitivity = false ;
    /**
     * Static flag set to 1 and returned under set_gmail_account when the user accepts the
     * missing-registration warning.
     */
    public static int set_account ;
    /**
     * Read per camera in onCreateView. When the option is above 0, each of the three tasks passes
     * its outgoing packet through AppUtils.addFixedIp together with fixedIp.
     */
    private boolean needAddFixedIp = false;
    private int fixedIp;
    /**
     * Supplies the CameraInfo used for model and function-bit checks, and stores the per-camera
     * doorbell push flag.
     */
    PushNotificationViewModel viewModel;
    CameraInfo cameraInfo;

    /**
     * The bundle must carry a serializable CameraData under the key CameraData, because
     * onCreateView reads it and dereferences it without a null check.
     */
    public static PushNotificationFragment newInstance(Bundle args) {
        PushNotificationFragment fragment = new PushNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // backEvent may open the save prompt or finish the screen before the superclass handling
        // runs.
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.push_notification, container, false);
        setSVFragmentView(view);
        setupCustomTextFont((ViewGroup) view.findViewById(R.id.linearLayout1));

        bundle = getArguments() ;
        // The mask starts at 0 and receives the saved bits only once showSupportType completes.
        push_trigger = 0 ;
        viewModel = new ViewModelProvider(this).get(PushNotificationViewModel.class);

        // cd.camId, cd.registerId and the saved credentials in this record drive the rest of the
        // method.
        cd = (CameraData) bundle.getSerializable("CameraData");

        // Fetched before any task starts because showSupportType needs the model id and function
        // bits from it.
        cameraInfo = viewModel.getCurrentCameraInfoByCamId(cd.camId);

        // Read once here and used for every request packet this screen builds.
        needAddFixedIp = AppUtils.getFixedIpfunOption(view.getContext(), cd.camId) > 0;
        fixedIp = (int) AppUtils.getFixedIpfunIntValue(view.getContext(), cd.camId);

        push_update_bt = (Button) findViewById(R.id.push_update);
        String registerId = SplashScreen.registrationId;
        String cd_registerId = cd.registerId;
        AppErrorReporter.reportLog(_TAG + " onCreate: registerId:" + registerId + ", cd.registerId:" + cd_registerId);

        // The warning appears only when both ids are missing: cd.registerId is null and the id
        // from SplashScreen is null or empty. An empty cd.registerId on its own does not trigger
        // it, since the else branch fills it from SplashScreen.
        if (((cd.registerId == null) && (registerId == null || registerId.equals("")))) {

            AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
            dialog.setTitle(R.string.warning);
            dialog.setMessage(R.string.notification_false);
            dialog.setCancelable(false);

            dialog.setPositiveButton(R.string.ok, (_dialog, id) -> {
                try {
                    // The flag is static, so it stays set on the class after this screen closes;
                    // the caller reads the copy placed in the result extras.
                    set_account = 1 ;

                    bundle = new Bundle();
                    bundle.putInt("set_gmail_account", set_account);
                    Intent i = new Intent();
                    i.putExtras(bundle);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                    Log.i(_TAG, "set google account!!!");
                } catch (Exception e) {
                    Log.e(_TAG, e.toString());
                }
            });

            // Declining closes the screen without setting a result here.
            dialog.setNegativeButton(R.string.no, (_dialog, id) -> {
                finish();
            });
            dialog.create();
            dialog.show();
        } else {
            // The saved credentials are the starting point; the authentication dialog may
            // overwrite them.
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;

            if(cd.registerId != null)
            {
                // Only an empty string is replaced. A null registerId stays null, and
                // GetPushSettingstatusTask later falls back to SplashScreen.registrationId for it.
                if(cd.registerId.equals(""))
                    cd.registerId = SplashScreen.registrationId ;
            }

            // Seeds setBtnStatus and, at the end of showSupportType, push_trigger.
            push_event = cd.push_event ;

            // Credentials are asked for when no account is saved or cd.save_admin is 0. Otherwise
            // the settings are fetched at once with the stored values.
            if(((Admin_data[0]==null)||(cd.save_account==null)||(cd.save_account.equals("")))||(cd.save_admin==0))
            {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the soft keyboard open so the username field in the prompt can be typed
                // into straight away.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                // The prompt's OK starts GetPushSettingsinfoTask, and its Cancel closes the
                // screen.
                createDialog(Authentication_dialog).show();
            }
            else
            {
                // Loading continues asynchronously; the form is filled in
                // GetPushSettingsinfoTask.onPostExecute through showSupportType.
                new GetPushSettingsinfoTask().execute(cd.camId);
                Log.i(_TAG, "Admin_data[0] not null ");
            }
        }

        // The view is returned before any settings arrive; showSupportType later makes scrollView1
        // visible.
        return view;
    }

    /**
     * Checks each toggle whose bit is set in push_event and leaves the others untouched, so it
     * never unchecks a toggle. For example, push_event 0x2041 checks motion, SD restart and
     * online. The toggles must already be looked up. It runs before their listeners are attached,
     * so these setChecked calls neither change push_trigger nor reveal the update button.
     */
    public void setBtnStatus() {
        if ((push_event & 0x0001) > 0) {
            p_motion_tb.setChecked(true);
        }

        if ((push_event & 0x0002) > 0) {
            p_di_tb.setChecked(true);
        }

        if ((push_event & 0x0004) > 0) {
            p_sound_tb.setChecked(true);
        }

        if ((push_event & 0x0008) > 0) {
            p_pir_tb.setChecked(true);
        }

        if ((push_event & 0x0010) > 0) {
            p_temp_tb.setChecked(true);
        }

        if ((push_event & 0x0020) > 0) {
            sd_stop_tb.setChecked(true);
        }

        if ((push_event & 0x0040) > 0) {
            sd_restart_tb.setChecked(true);
        }

        if ((push_event & 0x0200) > 0) {
            nas_stop_tb.setChecked(true);
        }

        if ((push_event & 0x0400) > 0) {
            nas_restart_tb.setChecked(true);
        }

        // The 0x6000 mask covers both online bits, so either bit alone checks the toggle.
        if ((push_event & 0x6000) > 0) {
            online_tb.setChecked(true);
        }
    }

    /**
     * Runs once the settings reply has been parsed into psi. It looks up the widgets, hides rows
     * the camera does not support, copies the loaded values into fields, restores toggle and
     * spinner state, and attaches the listeners that record edits. push_trigger takes the saved
     * mask only as the last step.
     */
    public void showSupportType() {
        ScrollView push_notification_view         = (ScrollView)             findViewById(R.id.scrollView1);

        push_title_ui                             = (TextView)               findViewById(R.id.push_title);
        camname_ui                                = (TextView)               findViewById(R.id.push_name_txt);
        montion_ui                                = (TextView)               findViewById(R.id.montion_txt);
        di_ui                                     = (TextView)               findViewById(R.id.di_txt);
        sound_ui                                  = (TextView)               findViewById(R.id.sound_txt);
        sound_sen_ui                              = (TextView)               findViewById(R.id.sound_sen_txt);
        pir_ui                                    = (TextView)               findViewById(R.id.pir_txt);
        temp_ui                                   = (TextView)               findViewById(R.id.temp_txt);
        current_temp_ui                           = (TextView)               findViewById(R.id.current_txt);
        unit_ui                                   = (TextView)               findViewById(R.id.unit_txt);
        high_ui                                   = (TextView)               findViewById(R.id.high_txt);
        low_ui                                    = (TextView)               findViewById(R.id.low_txt);

        push_title_ui.setSelected(true);
        camname_ui.setSelected(true);
        montion_ui.setSelected(true);
        di_ui.setSelected(true);
        sound_ui.setSelected(true);
        sound_sen_ui.setSelected(true);
        pir_ui.setSelected(true);
        temp_ui.setSelected(true);
        current_temp_ui.setSelected(true);
        unit_ui.setSelected(true);
        high_ui.setSelected(true);
        low_ui.setSelected(true);

        hight_scale                               = (TextView)               findViewById(R.id.hight_scale);
        low_scale                                 = (TextView)               findViewById(R.id.low_scale);

        incomingCall_tb                           = (ToggleButton)           findViewById(R.id.push_doorbell_tb);
        // SD card and NAS rows are removed when the function bits lack that support or the model
        // is a doorbell. A doorbell model therefore never shows them, even with the support bits
        // set.
        if(!CameraUtils.isSupportSDcardNasNotification(cameraInfo.getFunction_bits()) || CameraUtils.isSupportDoorBell(cameraInfo.getModel_id())){
            findViewById(R.id.sdCardTriggerLayout).setVisibility(View.GONE);
            findViewById(R.id.sdcardStopLayout).setVisibility(View.GONE);
            findViewById(R.id.sdcardRestartLayout).setVisibility(View.GONE);
            findViewById(R.id.nasTriggerLayout).setVisibility(View.GONE);
            findViewById(R.id.nasStopLayout).setVisibility(View.GONE);
            findViewById(R.id.nasRestartLayout).setVisibility(View.GONE);
        }
        // The doorbell row is shown only for doorbell models, and its toggle starts from the
        // stored per-camera value, where 1 means checked.
        if(CameraUtils.isSupportDoorBell(cameraInfo.getModel_id())) {
            findViewById(R.id.doorbell_trigger_layout).setVisibility(View.VISIBLE);

            if(viewModel.getCameraInfoDoorbellPushEvent(cd.camId) == 1){
                incomingCall_tb.setChecked(true);
            }else{
                incomingCall_tb.setChecked(false);
            }
            // This toggle has no bit in push_trigger and only reveals the update button. Its state
            // is stored through the view model after a successful registration reply.
            incomingCall_tb.setOnClickListener(v -> push_update_bt.setVisibility(View.VISIBLE));

        }

        findViewById(R.id.onlineLayout).setVisibility(View.VISIBLE);

        // Snapshot of the loaded settings. The spinners and text fields edit separate fields, and
        // GetPushSettingstatusTask compares against psi afterwards to decide whether a second
        // request is needed.
        sound_alarm                               = psi.sound_alarm;
        motion_alarm                              = psi.motion_alarm;
        current_temperature                       = psi.current_temperature;
        high_temperature                          = psi.high_temperature;
        low_temperature                           = psi.low_temperature;
        di_current                                = psi.di_current;
        pir_status                                = psi.pir_startus;
        temperature_type                          = psi.temperature_type;
        temperature_alarm                         = psi.temperature_alarm;
        push_camera_name                          = psi.push_camera_name;

        Log.i(_TAG, "sound_alarm = "+sound_alarm);
        Log.i(_TAG, "current_temperature = "+current_temperature);
        Log.i(_TAG,"di_current = "+di_current);
        Log.i(_TAG,"pir_status = "+pir_status);
        Log.i(_TAG, "push_camera_name = "+push_camera_name);

        Button push_settings_back                 = (Button)                 findViewById(R.id.push_settings_back);
        push_settings_back.setSelected(true);
        // The on-screen back button runs backEvent only, without the superclass handling that
        // onBackPressed adds.
        push_settings_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backEvent();
            }
        });

        push_update_bt.setSelected(true);
        // Hidden each time the form is filled. Any edit listener below makes it visible, and
        // backEvent treats a visible button as unsaved edits.
        push_update_bt.setVisibility(View.INVISIBLE);
        push_update_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save path: validate the bounds for the current unit, check high against low,
                // check the name length, and then send the mask. The settings request follows from
                // the reply handler.
                if (cd != null) {
                    // The name sent is cd.name, not the text in the hidden camName_et field.
                    push_camera_name = cd.name ;
                    Log.i(_TAG, "cam name = "+push_camera_name);
                    // Unit 0 accepts -40 to 115 for both bounds. For example, a high bound of 120
                    // or a low bound of -41 shows the range message, and nothing is sent.
                    if ( temperature_type == 0 ) {

                        // Empty text and a lone minus sign are rejected before Integer.valueOf
                        // parses the field.
                        if((higher.getText().toString().equals(""))||(higher.getText().toString().equals("-"))){
                            MsgDialog msg      = new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange);
                            msg.Show();
                            return ;
                        }

                        high_temperature =  Integer.valueOf(higher.getText().toString());

                        if((lower.getText().toString().equals(""))||(lower.getText().toString().equals("-"))){
                            MsgDialog msg      = new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange);
                            msg.Show();
                            return ;
                        }
                        low_temperature =  Integer.valueOf(lower.getText().toString());

                        if (high_temperature < -40 || high_temperature > 115 || low_temperature < -40 || low_temperature > 115 ) {
                            MsgDialog msg      = new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange);
                            msg.Show();
                            return ;
                        }
                    }
                    else
                    {
                        // Unit 1 accepts -40 to 239, so a high bound of 200 passes here although
                        // it would fail under unit 0.
                        if((higher.getText().toString().equals(""))||(higher.getText().toString().equals("-"))){
                            MsgDialog msg      = new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange);
                            msg.Show();
                            return ;
                        }
                        high_temperature =  Integer.valueOf(higher.getText().toString());

                        if((lower.getText().toString().equals(""))||(lower.getText().toString().equals("-"))){
                            MsgDialog msg      = new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange);
                            msg.Show();
                            return ;
                        }
                        low_temperature =  Integer.valueOf(lower.getText().toString());
                        if (high_temperature < -40 || high_temperature > 239 || low_temperature < -40 || low_temperature > 239 ) {
                            MsgDialog msg      = new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange);
                            msg.Show();
                            return ;
                        }
                    }

                    try {
                        // The limit counts UTF-8 bytes, not characters. Thirty-nine ASCII letters
                        // give 39 bytes and pass, while 14 three-byte characters give 42 bytes and
                        // fail the check below.
                        push_camera_name_len = push_camera_name.getBytes(UTF8).length ;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Log.i(_TAG, "push_camera_name_len ==" +push_camera_name_len);

                    // Equal bounds pass; only a high bound below the low bound is rejected, for
                    // example high 20 with low 25.
                    if (high_temperature < low_temperature) {
                        MsgDialog msg = new MsgDialog(getActivity(), R.string.higherBoundValueCannotLessThanLowerBoundValue);
                        msg.Show();
                        return ;
                    }

                    // A length of 40 bytes or more is rejected, so the longest accepted name is 39
                    // bytes.
                    if ( push_camera_name_len>=40) {
                         MsgDialog msg = new MsgDialog(getActivity(), R.string.cameraNameExceedsMaxLength);
                         msg.Show();
                         return ;
                    }

                    // The request is sent only while NewHomeListPage.device_push_status is null;
                    // otherwise this handler ends after the log line.
                    if((NewHomeListPage.device_push_status)==null)
                    {
                        new GetPushSettingstatusTask().execute(cd.camId);
                    }

                    // cd.push_event still holds the loaded mask on this path.
                    // GetPushSettingstatusTask copies push_trigger into it after a successful
                    // reply.
                    Log.i(_TAG, "push save trigger == "+cd.push_event);

                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            }
        });

        TextView push_current_temp                = (TextView)               findViewById(R.id.push_current_temp);

        RelativeLayout camName_rl                 = (RelativeLayout)         findViewById(R.id.cam_name_rl);
        // The name row is hidden in every case; the saved name comes from cd.name.
        camName_rl.setVisibility(View.GONE);

        p_temp_unit_c                             = (RadioButton)            findViewById(R.id.p_c);
        p_temp_unit_f                             = (RadioButton)            findViewById(R.id.p_f);
        p_motion_tb                               = (ToggleButton)           findViewById(R.id.push_motion_tb);
        p_sound_tb                                = (ToggleButton)           findViewById(R.id.push_sound_tb);

        sd_stop_tb                                = (ToggleButton)           findViewById(R.id.sdcardStopBtn);
        sd_restart_tb                             = (ToggleButton)           findViewById(R.id.sdcardRestartBtn);
        nas_stop_tb                               = (ToggleButton)           findViewById(R.id.nasStopBtn);
        nas_restart_tb                            = (ToggleButton)           findViewById(R.id.nasRestartBtn);
        online_tb                                 = (ToggleButton)           findViewById(R.id.push_online_tb);
        p_di_tb                                   = (ToggleButton)           findViewById(R.id.push_di_tb);
        p_pir_tb                                  = (ToggleButton)           findViewById(R.id.push_pir_tb);
        p_temp_tb                                 = (ToggleButton)           findViewById(R.id.push_temp_tb);

        // The radio button, the current reading and both bound suffixes follow temperature_type,
        // and any nonzero value selects the f button and suffix.
        if ( temperature_type == 0 ) {
            p_temp_unit_c.setChecked(true);
            push_current_temp.setText(String.valueOf(current_temperature) + getResources().getString(R.string.c));
            hight_scale.setText(getResources().getString(R.string.c));
            low_scale.setText(getResources().getString(R.string.c));
        } else {
            p_temp_unit_f.setChecked(true);
            push_current_temp.setText(String.valueOf(current_temperature) + getResources().getString(R.string.f));
            hight_scale.setText(getResources().getString(R.string.f));
            low_scale.setText(getResources().getString(R.string.f));
        }

        // Must come after the toggles are looked up and before their listeners are attached; see
        // setBtnStatus.
        setBtnStatus() ;

        // Switching units changes only temperature_type, the hints and the suffixes. Entered
        // numbers are not converted, so 30 typed under unit 0 is checked as 30 under unit 1 after
        // switching.
        p_temp_unit_c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                push_update_bt.setVisibility(View.VISIBLE);
                temperature_type = 0 ;

                higher.setHint("-40 ~ 115");
                lower.setHint("-40 ~ 115");
                hight_scale.setText(getResources().getString(R.string.c));
                low_scale.setText(getResources().getString(R.string.c));
            }
        });

        p_temp_unit_f.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                push_update_bt.setVisibility(View.VISIBLE);
                temperature_type = 1 ;

                higher.setHint("-40 ~ 239");
                lower.setHint("-40 ~ 239");
                hight_scale.setText(getResources().getString(R.string.f));
                low_scale.setText(getResources().getString(R.string.f));
            }
        });

        // Checking ORs the toggle's bit into push_trigger, and unchecking XORs it, which clears
        // the bit when it is set.
        p_motion_tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                push_update_bt.setVisibility(View.VISIBLE);

                if (isChecked) {
                    push_trigger |= 0x0001 ;
                } else {
                    push_trigger ^= 0x0001 ;
                }
            }
        });

        sd_stop_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            push_update_bt.setVisibility(View.VISIBLE);
            if (isChecked)
            {
                push_trigger |= 0x0020 ;
            }
            else {
                push_trigger ^= 0x0020;
            }
        });

        sd_restart_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            push_update_bt.setVisibility(View.VISIBLE);
            if (isChecked)
            {
                push_trigger |= 0x0040 ;
            }
            else {
                push_trigger ^= 0x0040;
            }
        });

        nas_stop_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            push_update_bt.setVisibility(View.VISIBLE);
            if (isChecked)
            {
                push_trigger |= 0x0200 ;
            }
            else {
                push_trigger ^= 0x0200;
            }
        });

        nas_restart_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            push_update_bt.setVisibility(View.VISIBLE);
            if (isChecked)
            {
                push_trigger |= 0x0400 ;
            }
            else {
                push_trigger ^= 0x0400;
            }
        });

        // Online sets 0x2000 and 0x4000 together, which matches setBtnStatus checking the toggle
        // when either bit is present.
        online_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            push_update_bt.setVisibility(View.VISIBLE);

            if (isChecked)
            {
                push_trigger |= 0x2000 ;
                push_trigger |= 0x4000 ;
            }
            else {
                // Both bits are cleared, even when only one of them was set.
                push_trigger &= ~0x2000;
                push_trigger &= ~0x4000;
            }
        });

        p_di_tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                push_update_bt.setVisibility(View.VISIBLE);

                if (isChecked) {
                    push_trigger |= 0x0002 ;
                } else {
                    push_trigger ^= 0x0002 ;
                }
            }
        });

        p_sound_tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                push_update_bt.setVisibility(View.VISIBLE);

                if (isChecked) {
                    push_trigger |= 0x0004 ;
                } else {
                    push_trigger ^= 0x0004 ;
                }
            }
        });

        p_pir_tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                push_update_bt.setVisibility(View.VISIBLE);

                if (isChecked) {
                    push_trigger |= 0x0008 ;
                } else {
                    push_trigger ^= 0x0008 ;
                }
            }
        });

        p_temp_tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                push_update_bt.setVisibility(View.VISIBLE);

                if (isChecked) {
                    push_trigger |= 0x0010 ;
                } else {
                    push_trigger ^= 0x0010 ;
                }
            }
        });

        // Both spinners use the sensitivity array, and position p stands for level p+1, so a
        // loaded motion_alarm of 3 selects position 2. setSelection runs before the listener is
        // attached, and the listener then receives the initial selection when the spinner lays
        // out.
        Spinner mc_sp = (Spinner) findViewById(R.id.motion_sp);
        ArrayAdapter<CharSequence> c_adapter = ArrayAdapter.createFromResource(getActivity(), R.array.sensitivity, R.layout.room_spinner_item);
        c_adapter.setDropDownViewResource(R.layout.spinner_layout);
        mc_sp.setAdapter(c_adapter);
        mc_sp.setSelection(motion_alarm-1);
        mc_sp.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The first call is the initial selection and only records the level; later calls
                // also reveal the update button.
                if (is_first_motion_sensitivity) {
                    push_update_bt.setVisibility(View.VISIBLE);
                }
                is_first_motion_sensitivity = true ;
                // Positions 0 to 9 map to levels 1 to 10, and any other position leaves
                // new_motion_alarm unchanged.
                switch (pos) {
                    case 0:
                        new_motion_alarm = 1 ;
                        break ;
                    case 1:
                        new_motion_alarm = 2 ;
                        break ;
                    case 2:
                        new_motion_alarm = 3 ;
                        break ;
                    case 3:
                        new_motion_alarm = 4 ;
                        break ;
                    case 4:
                        new_motion_alarm = 5 ;
                        break ;
                    case 5:
                        new_motion_alarm = 6 ;
                        break ;
                    case 6:
                        new_motion_alarm = 7 ;
                        break ;
                    case 7:
                        new_motion_alarm = 8 ;
                        break ;
                    case 8:
                        new_motion_alarm = 9 ;
                        break ;
                    case 9:
                        new_motion_alarm = 10 ;
                        break ;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The sound spinner works like the motion one but writes new_sound_alarm and starts from
        // sound_alarm.
        Spinner mc_sp2 = (Spinner) findViewById(R.id.sound_sp);
        ArrayAdapter<CharSequence> c_adapter2 = ArrayAdapter.createFromResource(getActivity(), R.array.sensitivity, R.layout.room_spinner_item);
        c_adapter2.setDropDownViewResource(R.layout.spinner_layout);
        mc_sp2.setAdapter(c_adapter2);
        mc_sp2.setSelection(sound_alarm-1);
        mc_sp2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (is_first_sound_sensitivity) {
                    push_update_bt.setVisibility(View.VISIBLE);
                }
                is_first_sound_sensitivity = true ;

                switch (pos) {
                    case 0:
                        new_sound_alarm = 1 ;
                        break ;
                    case 1:
                        new_sound_alarm = 2 ;
                        break ;
                    case 2:
                        new_sound_alarm = 3 ;
                        break ;
                    case 3:
                        new_sound_alarm = 4 ;
                        break ;
                    case 4:
                        new_sound_alarm = 5 ;
                        break ;
                    case 5:
                        new_sound_alarm = 6 ;
                        break ;
                    case 6:
                        new_sound_alarm = 7 ;
                        break ;
                    case 7:
                        new_sound_alarm = 8 ;
                        break ;
                    case 8:
                        new_sound_alarm = 9 ;
                        break ;
                    case 9:
                        new_sound_alarm = 10 ;
                        break ;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        camName_et                 = (EditText)               findViewById(R.id.push_camera_name);
        camName_et.setText(push_camera_name);

        // The bounds appear as plain integers in the current unit, and both save paths parse them
        // back from this text.
        higher                     = (EditText)               findViewById(R.id.push_higher_bound);
        higher.setText(String.valueOf(high_temperature));

        lower                      = (EditText)               findViewById(R.id.push_lower_bound);
        lower.setText(String.valueOf(low_temperature));

        // Touching either bound field counts as an edit even if the value stays the same.
        // Returning false lets the EditText still handle the touch.
        higher.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent m) {
                push_update_bt.setVisibility(View.VISIBLE);
                return false ;
            }
        });

        lower.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent m) {
                push_update_bt.setVisibility(View.VISIBLE);
                return false ;
            }
        });

        LinearLayout temp_rl       = (LinearLayout)           findViewById(R.id.temp_rl);
        // A -1 from the device hides the temperature row here, and the PIR and DI rows below; the
        // DI row is also hidden for doorbell models.
        if (-1 == temperature_alarm) {
            temp_rl.setVisibility(View.GONE);
        }

        RelativeLayout pir_rl      = (RelativeLayout)         findViewById(R.id.pir_rl);
        if (-1 == pir_status) {
            pir_rl.setVisibility(View.GONE);
        }

        RelativeLayout di_rl       = (RelativeLayout)         findViewById(R.id.di_rl);
        if (-1 == di_current||CameraUtils.isSupportDoorBell(cd.model_id)) {
            di_rl.setVisibility(View.GONE);
        }

        push_notification_view.setVisibility(View.VISIBLE);

        // Until here push_trigger is still 0 from onCreateView. From now on the listeners edit a
        // copy of the saved mask.
        push_trigger = push_event ;

        Log.i(_TAG, "newmontionsen = "+new_sound_alarm);
    }

    /**
     * A visible update button means unsaved edits, so the user is asked whether to save. Yes runs
     * the same checks as the update button after copying push_trigger into cd.push_event. No, or
     * the case with no edits, returns cd in the result and finishes.
     */
    private void backEvent(){
        if (push_update_bt.getVisibility() == View.VISIBLE) {
            AlertCustomDialog msg = new AlertCustomDialog(getActivity());
            msg.setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (_dialog, id) -> {

                        if (cd != null) {
                            
                            // Unlike the update button, this path copies the edited mask into cd
                            // before validating, so cd.push_event keeps it even when a check below
                            // fails.
                            cd.push_event = push_trigger ;
                            push_camera_name = cd.name ;
                            Log.i(_TAG, "cam name = "+push_camera_name);
                            
                            if ( temperature_type == 0 ) {
                            
                                if((higher.getText().toString().equals(""))||(higher.getText().toString().equals("-"))){
                                    MsgDialog msg21      = new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange);
                                    msg21.Show();
                                    return ;
                                }

                                high_temperature =  Integer.valueOf(higher.getText().toString());

                                if((lower.getText().toString().equals(""))||(lower.getText().toString().equals("-"))){
                                    MsgDialog msg21      = new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange);
                                    msg21.Show();
                                    return ;
                                }
                                low_temperature =  Integer.valueOf(lower.getText().toString());

                                if (high_temperature < -40 || high_temperature > 115 || low_temperature < -40 || low_temperature > 115 ) {
                                    MsgDialog msg21      = new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange);
                                    msg21.Show();
                                    return ;
                                }
                            }
                            else
                            {
                                if((higher.getText().toString().equals(""))||(higher.getText().toString().equals("-"))){
                                    MsgDialog msg21      = new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange);
                                    msg21.Show();
                                    return ;
                                }
                                high_temperature =  Integer.valueOf(higher.getText().toString());

                                if((lower.getText().toString().equals(""))||(lower.getText().toString().equals("-"))){
                                    MsgDialog msg21      = new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange);
                                    msg21.Show();
                                    return ;
                                }
                                low_temperature =  Integer.valueOf(lower.getText().toString());

                                if (high_temperature < -40 || high_temperature > 239 || low_temperature < -40 || low_temperature > 239 ) {
                                    MsgDialog msg21      = new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange);
                                    msg21.Show();
                                    return ;
                                }
                            }
                            
                            try {
                                push_camera_name_len = push_camera_name.getBytes(UTF8).length ;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            Log.i(_TAG, "push_camera_name_len ==" +push_camera_name_len);
                            
                            if (high_temperature < low_temperature) {
                                MsgDialog msg21 = new MsgDialog(getActivity(), R.string.higherBoundValueCannotLessThanLowerBoundValue);
                                msg21.Show();
                                return ;
                            }

                            if ( push_camera_name_len >= 40) {
                                MsgDialog msg21 = new MsgDialog(getActivity(), R.string.cameraNameExceedsMaxLength);
                                msg21.Show();
                                return ;
                            }
                            // As with the update button, nothing is sent while device_push_status
                            // is non-null; the handler only logs.
                            if((NewHomeListPage.device_push_status)==null)
                            {
                                new GetPushSettingstatusTask().execute(cd.camId);
                            }
                            Log.i(_TAG, "push save trigger == "+cd.push_event);
                            
                        } else {
                            Log.e(_TAG, "Error - CameraData is NULL");
                        }
                    })

                    .setNegativeButton(R.string.no, (_dialog, id) -> {
                        // Declining skips validation and returns cd without the edited mask.
                        bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        Intent i = new Intent();
                        i.putExtras(bundle);
                        setResult(Activity.RESULT_OK, i);
                        finish();
                    })

                    .setCancelable(false)
                    .create()
                    .show();
        } else {

            // With no edits, cd goes back to the caller as it is.
            bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);
            Intent i = new Intent();
            i.putExtras(bundle);
            setResult(Activity.RESULT_OK, i);
            finish();
        }
    }

    /**
     * Builds the credential prompt for Authentication_dialog; any other id returns null. The typed
     * text is turned into bytes with the platform default charset and passed through
     * AESUtils.encryptDecryptString. The results replace Admin_data before any request uses them.
     */
    private AlertCustomDialog createDialog(int id)
    {
        AlertCustomDialog dialog = null ;

        switch(id) {
            case Authentication_dialog:
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.authentication_dialog, null);
                EditText username_et = (EditText) view.findViewById(R.id.username_edit);
                EditText password_et = (EditText) view.findViewById(R.id.password_edit);

                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog1, whichButton) -> {
                            Admin_data[0] = AESUtils.encryptDecryptString(username_et.getText()
                                    .toString()
                                    .getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(password_et.getText()
                                    .toString()
                                    .getBytes());

                            if(cd!=null) {

                                // A null or empty account result shows an error whose OK builds
                                // and shows a fresh prompt. Otherwise the settings are fetched
                                // with the new values.
                                if ((Admin_data[0] == null) || (Admin_data[0].equals(""))) {
                                    MsgDialog msg = new MsgDialog (getActivity(), R.string.error, R.string.authnotnull,
                                            false, R.string.ok, (arg0, arg1) -> createDialog(Authentication_dialog).show());
                                    msg.Show();
                                } else {
                                    new GetPushSettingsinfoTask().execute(cd.camId) ;
                                }
                            }
                            else
                            {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            }

                            // Both buttons hide the keyboard because onCreateView forced it open.
                            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_et.getWindowToken(), 0);
                        })
                        .setNegativeButton(R.string.cancel, (dialog12, whichButton) -> {

                            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_et.getWindowToken(), 0);

                            // Cancelling closes the screen without setting a result here.
                            finish();
                        })
                .create();

                break;
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the push registration with the current trigger mask, using command byte 0x88, and
     * checks the reply. On success it stores the doorbell flag, the mask and the credentials in
     * cd, and starts SetPushSettingsTask if a sensitivity or temperature value changed. On a null
     * or failed reply, confirming the error dialog sets cd.push_resend_status to 1, returns cd and
     * closes the screen.
     */
    private class GetPushSettingstatusTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        boolean cancelled = false ;

        /**
         * These values are read from static fields when the task object is created, not when it
         * runs.
         */
        String deviced_ID = SplashScreen.deviceId ;
        String igetui_app_key  = NewHomeListPage.app_key ;
        String igetui_master_secret  = NewHomeListPage.master_secret ;
        String igetui_client_id  = NewHomeListPage.client_id ;

        @Override
        protected byte[] doInBackground(String... d_id) {

            DatagramSocket sock = null;

            String push_register = cd.registerId ;

            // SplashScreen.registrationId is used whenever cd.registerId is null, empty or
            // different from it. The stored id is sent only when it equals the current one.
            if(push_register == null || push_register.equalsIgnoreCase("") ||
                    !cd.registerId.equalsIgnoreCase(SplashScreen.registrationId)) {
                push_register = SplashScreen.registrationId ;
            }

            String camera_id=d_id[0];

            if ( NewHomeListPage.Debug_only ) {
                Log.i(_TAG, "push_register =====" + push_register);
                Log.i(_TAG, "push_deviced =====" + deviced_ID);
            }

            try {
                sock = new DatagramSocket();

                //timeout
                sock.setSoTimeout(35000);

                // A fresh list is installed in the static ByteArrayList.list for each packet, so
                // bytes from an earlier build are not sent again. getByteArray later reads this
                // same list.
                ByteArrayList.list = new ArrayList<Byte>();

                // The six header bytes go first, and byte 3 is overwritten once the final size is
                // known.
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add((byte) 0x00);//size H
                ByteArrayList.list.add((byte) 0x00);//size L
                ByteArrayList.list.add((byte) 0x01);//version
                ByteArrayList.list.add((byte) 0x88);//cmd
                // Values follow in this order: camera id, account, password, then either the three
                // igetui values or the registration id, then the device id, the trigger mask and
                // the camera name.
                ByteArrayList.add(2, camera_id);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                if ( NewHomeListPage.support_igetui ) {
                    ByteArrayList.add(211, igetui_app_key);
                    ByteArrayList.add(212, igetui_client_id);
                    ByteArrayList.add(213, igetui_master_secret);
                } else {
                    ByteArrayList.add(165, push_register);
                }
                ByteArrayList.add(210, deviced_ID);
                // The value sent is push_trigger, not cd.push_event; on the update-button path
                // cd.push_event still holds the loaded mask at this point.
                ByteArrayList.add(166, push_trigger);           //trigger event
                ByteArrayList.add(176, push_camera_name);

                ByteArrayList.list.add((byte) 0xFE);//Delimiter

                // The size counts everything after the first four bytes, including the 0xFE
                // delimiter. Only index 3 is written, and the byte cast keeps the value modulo
                // 256.
                int rs_size = ByteArrayList.list.size();
                ByteArrayList.list.set(3, (byte) (rs_size - 4));

                byte[] info = ByteArrayList.getByteArray();

                Log.i(_TAG, "info camid  =" + camera_id);
                Log.i(_TAG, "info push_register  =" + push_register);
                Log.i(_TAG, "info deviced_ID Len =" + deviced_ID);
                Log.i(_TAG, "info push_trigger  =" + push_trigger);
                Log.i(_TAG, "info push_camera_name  =" + push_camera_name);
                // The buffer returned by AppUtils.addFixedIp replaces info before sending.
                if(needAddFixedIp)
                    info = AppUtils.addFixedIp(false, info, fixedIp);

                try {
                    // Requests go to UDP port 6037 on the loopback address, and the reply is read
                    // on the same socket.
                    InetAddress localhost_addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket send_packet = new DatagramPacket(info, info.length, localhost_addr, 6037);
                    try {
                        sock.send(send_packet);

                        // One datagram of up to 1514 bytes is read. The whole buffer is returned,
                        // and parseReply relies on the length field inside it rather than the
                        // received length.
                        byte[] recByte = new byte[1514];
                        DatagramPacket rec_packet = new DatagramPacket(recByte, recByte.length);

                        // Blocks for up to the 35-second timeout set above.
                        sock.receive(rec_packet);

                        sock.close();

                        return recByte;
                    } catch (InterruptedIOException e) {
                        // A receive timeout arrives as SocketTimeoutException, a subclass of
                        // InterruptedIOException. cd is flagged for resend and placed in the
                        // result before null reaches onPostExecute.
                        cd.push_resend_status = 1 ;
                        bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        Intent i = new Intent();
                        i.putExtras(bundle);
                        setResult(Activity.RESULT_OK, i);
                        Log.i(_TAG, "b sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }

            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } finally {
                // The finally block closes the socket on every path, including the success path
                // that already closed it.
                if (sock != null)
                    sock.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] msg) {
            if(cancelled) return ;

            if (msg == null) {
                // Null comes from a timeout or socket error in doInBackground. Once the dialog is
                // confirmed, the caller gets cd with push_resend_status set to 1.
                dismissLoadingDialog();
                MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed,
                        false, R.string.ok, (arg0, arg1) -> {
                    cd.push_resend_status = 1 ;

                    bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    Intent i = new Intent();
                    i.putExtras(bundle);
                    setResult(Activity.RESULT_OK, i);

                    finish();
                });
                msgDialog.Show();
            } else {
                int errId ;
                // 0 means the reply carried responseCode 0. Header mismatches give -1 to -3, and a
                // device failure gives its failedReason, so any nonzero value is treated as a
                // failure.
                int failReason = parseReply(msg);
                if (0 == failReason) {
                    // The doorbell flag is saved only here, from the toggle's state at the time
                    // the reply arrives.
                    viewModel.setCameraInfoDoorbellPushEvent(cd.camId, incomingCall_tb.isChecked() ? 1 : 0);
                    cd.push_event = push_trigger ;
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];

                    bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    Intent i = new Intent();
                    i.putExtras(bundle);
                    setResult(Activity.RESULT_OK, i);

                    // The second request is skipped only when both spinners still match the loaded
                    // levels and the bounds and unit equal the values in psi. For example, moving
                    // only the motion spinner from 3 to 5 sends SetPushSettingsTask before
                    // closing.
                    if ( (sound_alarm==new_sound_alarm) && (motion_alarm==new_motion_alarm)
                            && (current_temperature==psi.current_temperature)
                            && (high_temperature==psi.high_temperature)
                            && (low_temperature==psi.low_temperature) && (temperature_type==psi.temperature_type)) {
                        dismissLoadingDialog();
                        finish();
                        Log.i(_TAG, "don't settings");
                    } else {
                        // The loading dialog is not dismissed on this path. SetPushSettingsTask
                        // shows it in onPreExecute and dismisses it in onPostExecute.
                        new SetPushSettingsTask().execute(cd.camId);
                    }

                } else {
                    dismissLoadingDialog();
                    errId = R.string.settings_updated_failed;

                    Log.e(_TAG, "Faield reason = " + failReason + ". errId = " + errId);

                    MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                            (arg0, arg1) -> {
                        cd.push_resend_status = 1 ;
                        
                        bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        Intent i = new Intent();
                        i.putExtras(bundle);
                        setResult(Activity.RESULT_OK, i);

                        finish();
                    });
                    msgDialog.Show();
                }
            }
        }

        /**
         * Checks the magic bytes, version 1 and reply type 0x88, then walks tag-length-value
         * entries from index 6, where each entry is a tag byte, a length byte and that many value
         * bytes. Returns 0 when tag 9 carries 0; otherwise it returns the value under tag 10,
         * which defaults to 1 when absent.
         */
        int parseReply(byte[] pkt) {
            // pkt[0]: magic id high byte
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            // pkt[4]: version
            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            // pkt[5]: message type
            if (0x88 != Utility.toUnsigned(pkt[5])) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_REGISTER_TOKEN_WITH_CAMID(%d)"
                        , pkt[5], 0x88));
                return -3;
            }

            // The length is read big-endian from bytes 2 and 3, and entries are read while their
            // start index is below it.
            int pktLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            // These defaults make a reply without tag 9 count as failed with reason 1.
            byte responseCode = 1, failedReason = 1, modelID = 0;

            // Example: entries 09 01 00 and then 0A 01 05 starting at index 6 set responseCode to
            // 0 and move i to 9 and then to 12, so the method returns 0.
            for (int i = 6; i < pktLen; i += (2+Utility.toUnsigned(pkt[i+1]))) {
                switch (pkt[i]) {
                    case (byte) 0xE2:
                        byte p = pkt[i+2] ;

                        // The first value byte under tag 0xE2 is copied into push_resend_status
                        // and cd.push_resend_status, and the result bundle then carries it.
                        push_resend_status = p ;
                        cd.push_resend_status = push_resend_status ;
                        Log.i(_TAG, "push is OK ?"+p) ;
                        break ;
                    case 1:
                        break;
                    case 40:
                        modelID = pkt[i+2];
                        break;
                    case 9:
                        responseCode = pkt[i+2];
                        break;
                    case 10:
                        failedReason = pkt[i+2];
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }
            }

            Log.d(_TAG, "Parse done!");
            if (0 == responseCode) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Fetches the current push settings with command byte 0x8A, using the camera id and the
     * credentials. A good reply is parsed into psi and fills the form. Failure reason 0x1A shows
     * the usernameerror message and reopens the credential prompt, and other failures close the
     * screen after the error dialog.
     */
    private class GetPushSettingsinfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... d_id) {

            DatagramSocket sock = null;
            String camera_id=d_id[0];

            try {
                sock = new DatagramSocket();

                //timeout
                sock.setSoTimeout(30000);

                // The camera id must encode to at least nine UTF-8 bytes, since bytes 0 to 8 are
                // copied; any further bytes are not sent.
                byte[] santina_info = EncodingUtils.getBytes(camera_id, UTF8);
                byte[] account = EncodingUtils.getBytes(Admin_data[0], UTF8);
                byte[] password = EncodingUtils.getBytes(Admin_data[1], UTF8);

                // The packet is 58 fixed bytes plus the account and password. For example, a
                // 5-byte account and an 8-byte password give a 71-byte packet.
                byte[] send = new byte[account.length + password.length + 58];

                send[0] = (byte) 0xAB;//magic id high byte
                send[1] = (byte) 0xCD;//magic id low byte
                send[2] = (byte) 0x00;//size H

                // Byte 3 holds the size after the first four bytes (67 in the example above). Byte
                // 2 stays 0, so a larger size wraps modulo 256.
                send[3] = (byte) (send.length - 4);//size L
                send[4] = (byte) 0x01;//version
                send[5] = (byte) 0x8A;//cmd
                send[6] = (byte) 0x1;
                send[7] = (byte) 0x1;
                send[8] = (byte) 0x1;
                send[9] = (byte) 0x2;

                send[10] = (byte) 0x0A;//cam id opt
                send[11] = (byte) santina_info[0];//cam id H
                send[12] = (byte) santina_info[1];
                send[13] = (byte) santina_info[2];
                send[14] = (byte) santina_info[3];
                send[15] = (byte) santina_info[4];
                send[16] = (byte) santina_info[5];
                send[17] = (byte) santina_info[6];
                send[18] = (byte) santina_info[7];
                send[19] = (byte) santina_info[8];//cam id L

                send[20] = (byte) 0x00;
                send[21] = (byte) 0x0E;//user opt
                // The length byte counts the account plus the zero written right after it. With a
                // 5-byte account it is 6, the account fills indexes 23 to 27, and the zero sits at
                // 28.
                send[22] = (byte) (account.length + 1);

                for (int i = 0; i < account.length; i++) {
                    send[i + 23] = account[i];
                }

                send[account.length + 23] = (byte) 0x00;
                send[account.length + 24] = (byte) 0x0F;//password opt
                // The password entry begins three bytes after the account's zero, and its length
                // byte likewise counts a trailing zero.
                send[account.length + 25] = (byte) (password.length + 1);

                for (int i = 0; i < password.length; i++) {
                    send[i + account.length + 26] = password[i];
                }

                // After the password's zero come ten three-byte entries, each a tag, length 1 and
                // a zero value. Tags 0xA8, 0xAB, 0xAC, 0xAD and 0x86 also appear in
                // SetPushSettingsTask, carrying the sound level, high bound, low bound, unit and
                // motion level.
                send[account.length + password.length + 26] = (byte) 0x00;
                send[account.length + password.length + 27] = (byte) 0x86;
                send[account.length + password.length + 28] = (byte) 0x1;
                send[account.length + password.length + 29] = (byte) 0x0;

                send[account.length + password.length + 30] = (byte) 0x90;
                send[account.length + password.length + 31] = (byte) 0x1;
                send[account.length + password.length + 32] = (byte) 0x0;

                send[account.length + password.length + 33] = (byte) 0xA8;
                send[account.length + password.length + 34] = (byte) 0x1;
                send[account.length + password.length + 35] = (byte) 0x0;

                send[account.length + password.length + 36] = (byte) 0xA9;
                send[account.length + password.length + 37] = (byte) 0x1;
                send[account.length + password.length + 38] = (byte) 0x0;

                send[account.length + password.length + 39] = (byte) 0xAA;
                send[account.length + password.length + 40] = (byte) 0x1;
                send[account.length + password.length + 41] = (byte) 0x0;

                send[account.length + password.length + 42] = (byte) 0xAB;
                send[account.length + password.length + 43] = (byte) 0x1;
                send[account.length + password.length + 44] = (byte) 0x0;

                send[account.length + password.length + 45] = (byte) 0xAC;
                send[account.length + password.length + 46] = (byte) 0x1;
                send[account.length + password.length + 47] = (byte) 0x0;

                send[account.length + password.length + 48] = (byte) 0xAD;
                send[account.length + password.length + 49] = (byte) 0x1;
                send[account.length + password.length + 50] = (byte) 0x0;

                send[account.length + password.length + 51] = (byte) 0xAE;
                send[account.length + password.length + 52] = (byte) 0x1;
                send[account.length + password.length + 53] = (byte) 0x0;

                send[account.length + password.length + 54] = (byte) 0xB0;
                send[account.length + password.length + 55] = (byte) 0x1;
                send[account.length + password.length + 56] = (byte) 0x0;

                // The delimiter lands on the last byte: 5 + 8 + 57 = 70 for the example above, the
                // final index of a 71-byte array.
                send[account.length + password.length + 57] = (byte) 0xFE;

                if(needAddFixedIp)
                    send = AppUtils.addFixedIp(false, send, fixedIp);

                try {
                    InetAddress localhost_addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket send_packet = new DatagramPacket(send, send.length, localhost_addr, 6037);
                    try {
                        sock.send(send_packet);
                        //recieve message
                        byte[] recByte = new byte[1514];
                        DatagramPacket rec_packet = new DatagramPacket(recByte, recByte.length);

                        // Blocks for up to the 30-second timeout.
                        sock.receive(rec_packet);

                        sock.close();

                        return recByte;
                    } catch (InterruptedIOException e) {
                        // A timeout here leaves cd and the result untouched, unlike in the other
                        // two tasks.
                        Log.i(_TAG, "c sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }

            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] msg) {
            // Drops the result when isFinishing reports true.
            if(isFinishing()) return ;

            if (msg == null) {
                dismissLoadingDialog();
                MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed,
                        false, R.string.ok, (arg0, arg1) -> finish());
                msgDialog.Show();
            } else {
                int errId ;
                // CameraFailReasonParseData supplies the failure reason, and 0 means the reply can
                // be parsed into settings.
                CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(msg);
                if (cameraFailReasonParseData.failReason == 0) {
                    dismissLoadingDialog();

                    // Credentials typed into the prompt are written to cd here only when
                    // cd.save_admin is 1. The two save tasks store them on success regardless of
                    // that flag.
                    if ( 1 == cd.save_admin ) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                    }

                    // psi must be set before showSupportType, which reads it straight away.
                    psi = new PushSettingsInfo();
                    psi.Parse(msg);
                    showSupportType();
                } else {
                    dismissLoadingDialog();

                    // 0x04 shows settings_updated_failed, 0x1A usernameerror and 0x08 the generic
                    // error. 0x05, 0x17 and every other value show get_settings_failed. The
                    // default label sits between cases, but 0x08 still matches its own case.
                    switch (cameraFailReasonParseData.failReason) {
                        case 0x04:
                            errId = R.string.settings_updated_failed;
                            break;

                        case 0x1A:
                            errId = R.string.usernameerror;
                            break;

                        case 0x05:
                        case 0x17:
                        default:
                            errId = R.string.get_settings_failed;
                            break;
                        case 0x08:
                            errId = R.string.error;
                            break;
                    }

                    Log.e(_TAG, "Faield reason = " + cameraFailReasonParseData.failReason + ". errId = " + errId);

                    // Only 0x1A leads back to the credential prompt; every other failure closes
                    // the screen once OK is pressed.
                    if(cameraFailReasonParseData.failReason != 0x1A) {
                        MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                                (arg0, arg1) -> {
                            finish();
                        });
                        msgDialog.Show();
                    } else {
                        MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                                (arg0, arg1) -> createDialog(Authentication_dialog).show());
                        msgDialog.Show();
                    }
                }
            }
        }

        /**
         * Uses the same tag walk as the registration reply but for type 0x8B, and reads only tags
         * 9, 10 and 40. On success it also copies the credentials into cd when save_admin is 1.
         */
        int parseReply(byte[] pkt) {
            // pkt[0]: magic id high byte
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            // pkt[4]: version
            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            // pkt[5]: message type
            if (0x8B != Utility.toUnsigned(pkt[5])) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_PUSH_ALARM_SETTINGS_REP(%d)"
                        , pkt[5], 0x8B));
                return -3;
            }

            int pktLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            byte responseCode = 1, failedReason = 1, modelID = 0;

            for (int i = 6; i < pktLen; i += (2+Utility.toUnsigned(pkt[i+1]))) {
                switch (pkt[i]) {
                    case 9:
                        responseCode = pkt[i+2];
                        break;
                    case 10:
                        failedReason = pkt[i+2];
                        break;
                    case 40:
                        modelID = pkt[i+2];
                        break;
                }
            }

                Log.d(_TAG, "Parse done!");
                if (0 == responseCode) {
                    if ( 1 == cd.save_admin ) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                    }
                    Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                    return 0;
                }
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
        }
    }

    /**
     * Writes the edited levels and temperature settings with command byte 0x8C. On success it
     * records the unit, the mask and the credentials in cd and closes the screen. On failure it
     * marks cd for resend and closes the screen after the error dialog.
     */
    private class SetPushSettingsTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... d_id) {
            String santina_camid = d_id[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();

                sock.setSoTimeout(30000);//timeout

                byte[] santina_info = EncodingUtils.getBytes(santina_camid, UTF8);
                byte[] account = EncodingUtils.getBytes(Admin_data[0], UTF8);
                byte[] password = EncodingUtils.getBytes(Admin_data[1], UTF8);

                // Uses the same 58-byte frame and credential layout as GetPushSettingsinfoTask;
                // only the part after the password differs.
                byte[] send = new byte[account.length + password.length + 58];

                send[0] = (byte) 0xAB;//magic id high byte
                send[1] = (byte) 0xCD;//magic id low byte
                send[2] = (byte) 0x00;//size H

                send[3] = (byte) (send.length - 4);//size L
                send[4] = (byte) (0x01);//version
                send[5] = (byte) (0x8C);//cmd
                send[6] = (byte) 0x1;
                send[7] = (byte) 0x1;
                send[8] = (byte) 0x1;
                send[9] = (byte) 0x2;

                send[10] = (byte) 0x0A;//cam id opt
                send[11] = (byte) santina_info[0];//cam id H
                send[12] = (byte) santina_info[1];
                send[13] = (byte) santina_info[2];
                send[14] = (byte) santina_info[3];
                send[15] = (byte) santina_info[4];
                send[16] = (byte) santina_info[5];
                send[17] = (byte) santina_info[6];
                send[18] = (byte) santina_info[7];
                send[19] = (byte) santina_info[8];//cam id L

                send[20] = (byte) 0x00;
                send[21] = (byte) 0x0E;//user opt
                send[22] = (byte) (account.length + 1);

                for (int i = 0; i < account.length; i++) {
                    send[i + 23] = account[i];
                }

                send[account.length + 23] = (byte) 0x00;
                send[account.length + 24] = (byte) 0x0F;//password opt
                send[account.length + 25] = (byte) (password.length + 1);

                for (int i = 0; i < password.length; i++) {
                    send[i + account.length + 26] = password[i];
                }

                // Five six-byte entries follow, each a tag, length 4 and a big-endian int from
                // toByteArray, in this order: sound level, high bound, low bound, unit and motion
                // level.
                send[account.length + password.length + 26] = (byte) 0x00;
                send[account.length + password.length + 27] = (byte) 0xA8;
                send[account.length + password.length + 28] = (byte) 0x4;
                // For example, sound level 7 is sent as 00 00 00 07.
                byte[] data = toByteArray(new_sound_alarm);

                send[account.length + password.length + 29] = data[0];
                send[account.length + password.length + 30] = data[1];
                send[account.length + password.length + 31] = data[2];
                send[account.length + password.length + 32] = data[3];

                send[account.length + password.length + 33] = (byte) 0xAB;
                send[account.length + password.length + 34] = (byte) 0x4;
                // Negative bounds go out in two's complement, so -40 becomes FF FF FF D8.
                byte[] data2 = toByteArray(high_temperature);

                send[account.length + password.length + 35] = data2[0];
                send[account.length + password.length + 36] = data2[1];
                send[account.length + password.length + 37] = data2[2];
                send[account.length + password.length + 38] = data2[3];

                send[account.length + password.length + 39] = (byte) 0xAC;
                send[account.length + password.length + 40] = (byte) 0x4;
                byte[] data3 = toByteArray(low_temperature);

                send[account.length + password.length + 41] = data3[0];
                send[account.length + password.length + 42] = data3[1];
                send[account.length + password.length + 43] = data3[2];
                send[account.length + password.length + 44] = data3[3];

                send[account.length + password.length + 45] = (byte) 0xAD;
                send[account.length + password.length + 46] = (byte) 0x4;
                byte[] data4 = toByteArray(temperature_type);

                send[account.length + password.length + 47] = data4[0];
                send[account.length + password.length + 48] = data4[1];
                send[account.length + password.length + 49] = data4[2];
                send[account.length + password.length + 50] = data4[3];

                send[account.length + password.length + 51] = (byte) 0x86;
                send[account.length + password.length + 52] = (byte) 0x4;
                byte[] data5 = toByteArray(new_motion_alarm);

                send[account.length + password.length + 53] = data5[0];
                send[account.length + password.length + 54] = data5[1];
                send[account.length + password.length + 55] = data5[2];
                send[account.length + password.length + 56] = data5[3];

                send[account.length + password.length + 57] = (byte) 0xFE;

                if(needAddFixedIp)
                    send = AppUtils.addFixedIp(false, send, fixedIp);

                try {
                    InetAddress localhost_addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket send_packet = new DatagramPacket(send, send.length, localhost_addr, 6037);

                    try {
                        sock.send(send_packet);
                        //recieve message
                        byte[] recByte = new byte[1514];
                        DatagramPacket rec_packet = new DatagramPacket(recByte, recByte.length);

                        // Blocks for up to 30 seconds.
                        sock.receive(rec_packet);
                        sock.close();
                        return recByte;
                    } catch (InterruptedIOException e) {
                        // On timeout, cd is flagged for resend and placed in the result before
                        // null is returned.
                        cd.push_resend_status = 1 ;
                        bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        Intent i = new Intent();
                        i.putExtras(bundle);
                        setResult(Activity.RESULT_OK, i);
                        Log.i(_TAG, "a sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] msg) {
            int errId ;

            // Dismisses first, so every branch below starts without the loading dialog, including
            // the one left showing by GetPushSettingstatusTask.
            dismissLoadingDialog();

            if (msg == null) {
                MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed,
                        false, R.string.ok, (arg0, arg1) -> {
                    cd.push_resend_status = 1 ;

                    bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    Intent i = new Intent();
                    i.putExtras(bundle);
                    setResult(Activity.RESULT_OK, i);

                    finish();
                });
                msgDialog.Show();
            } else {
                int failReason = parseReply(msg);
                if (0 == failReason) {

                    // Unit 1 stores 0 in cd.temperature_scale_is_Celsius, and any other unit
                    // stores 1.
                    if (1 == temperature_type) {
                        cd.temperature_scale_is_Celsius = 0;
                    } else {
                        cd.temperature_scale_is_Celsius = 1;
                    }
                    cd.push_event = push_trigger ;
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];

                    bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    Intent i = new Intent();
                    i.putExtras(bundle);
                    setResult(Activity.RESULT_OK, i);

                    finish();
                } else {
                    // 0x05 shows get_settings_failed. 0x04, the header results -1 to -3 and every
                    // other reason show settings_updated_failed.
                    switch (failReason) {
                        case 0x05:
                            errId = R.string.get_settings_failed;
                            break;

                        case 0x04:
                        default:
                            errId = R.string.settings_updated_failed;
                            break;
                    }
                    Log.e(_TAG, "Faield reason = " + failReason + ". errId = " + errId);
                    MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                            (arg0, arg1) -> {
                        cd.push_resend_status = 1 ;

                        bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        Intent i = new Intent();
                        i.putExtras(bundle);
                        setResult(Activity.RESULT_OK, i);

                        finish();
                    });
                    msgDialog.Show();
                }
            }
        }

        /**
         * Uses the same tag walk for reply type 0x8D. Tag 1 is accepted silently, tag 0x28 gives
         * the model id, and unknown tags are only logged.
         */
        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // pkt[5]: message type
            if (0x8D != Utility.toUnsigned(pkt[5])) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_PUSH_ALARM_SETTINGS_REP(%d)"
                        , pkt[5], 0x8D));
                return -3;
            }

            int pktLen = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            byte responseCode = 1, failedReason = 1, modelID = 0;

            for (int i = 6; i < pktLen; i += (2+Utility.toUnsigned(pkt[i+1]))) {
                switch (pkt[i]) {
                    case 1:
                        break;
                    case (byte) 0x28:
                        modelID = pkt[i+2];
                        break ;
                    case 9:
                        responseCode = pkt[i+2];
                        break;
                    case 10:
                        failedReason = pkt[i+2];
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }
            }

            Log.d(_TAG, "Parse done!");
            if (0 == responseCode) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Encodes an int as four big-endian bytes: each pass stores the low eight bits in the next
     * slot from the end and shifts right by eight, so 300 gives 00 00 01 2C. The arithmetic shift
     * keeps the sign, which does not affect the output because exactly four bytes are taken.
     */
    public byte[] toByteArray(int iSource) {
        byte[] bLocalArr = new byte[4];

        for( int i = 3; (i > -1); i-- ) {
            bLocalArr[i] = new Integer( 255 & iSource ).byteValue();
            iSource >>= 8;
        }
        return bLocalArr;
    }
}
