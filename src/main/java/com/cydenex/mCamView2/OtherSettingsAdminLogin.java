/*
 * Lets the user view and change a camera's admin account, admin password and video password by
 * exchanging UDP messages with a service on this device at port 6037. onCreate reads the camera
 * data and current login from the intent extras and starts getOtherSettingsAdmin. That method
 * builds a request packet byte by byte on a worker thread, parses a successful reply into
 * osald_get, and hands control to showSettings on the UI thread. Touching an input field reveals
 * the update button, whose visibility then marks unsaved edits for both back handlers. setUpdate
 * validates the fields and runs SetOtherSettingsAdminlogTask, which sends the change and, on
 * success, returns the new credentials as result extras.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EncryptStringInputFilter;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsAdminLogData;
import com.cydenex.utility.SVPasswordTransformationMethod;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.OtherSettingsAdminLoginViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.apache.http.util.EncodingUtils;

public class OtherSettingsAdminLogin extends FragmentActivity implements View.OnTouchListener
{
    /**
     * Intent extras from onCreate; getOtherSettingsAdmin reads the login extras from it again.
     */
    Bundle bundle;
    /**
     * Filled by Parse on the fetch thread, then read and set to null by showSettings.
     */
    OtherSettingsAdminLogData osald_get = new OtherSettingsAdminLogData();
    CameraData cd;
    /**
     * One-element holders for the values entered in setUpdate and read by
     * SetOtherSettingsAdminlogTask.
     */
    String[] new_admin_user = new String[1], new_IPCPW = new String[1];
    /**
     * Admin_data holds the current login, with [0] the account and [1] the password; it is
     * replaced by the new login after a successful update.
     */
    String[] new_pw = new String[1], Admin_data = new String[2];
    TextView username_ui, password_ui, password_confirm_ui, video_password_ui;
    Button back_bt, update_bt;
    ClearableEditText admin_user, admin_pw, admin_pw_confirm, IPCPW;

    private static final String _TAG = "OtherSettingsAdmin";

    Bundle bundle_return;
    /**
     * Shared instance, used here only to apply the custom font to the layout.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    private LoadingDialog dialog;
    /**
     * Octets of the camera's fixed address, appended to the fetch request when use_fixed_ip is
     * true.
     */
    int[] fixed_ip = new int[4];
    boolean use_fixed_ip = false;

    private OtherSettingsAdminLoginViewModel viewModel;
    /**
     * When true, the video password row is hidden and the admin password is used as the video
     * password.
     */
    boolean isGateway = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_settings_admin_login);

        // The view model is used only after a successful update, to store the new credentials.
        viewModel = new ViewModelProvider(this).get(OtherSettingsAdminLoginViewModel.class);

        ViewGroup mContainerView = (ViewGroup) this.findViewById(R.id.relayout);
        shareData.setFont(mContainerView, AppUtils.getTypefaceByCustom(getAssets()));
        // setDefaultUncaughtExceptionHandler replaces the handler for every thread in the process,
        // not just this activity, whenever SplashScreen.disable_chash_handle is false.
        if (SplashScreen.disable_chash_handle == false) Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        bundle         = this.getIntent().getExtras();
        // Both the bundle and the CameraData must be present. If either is missing, the activity
        // logs an error and finishes without building any UI.
        cd = bundle != null ? (CameraData) bundle.getSerializable("CameraData") : null;

        if (bundle != null) {
            if (cd != null) {
                // camera_ip must be present, because a null value throws at equalsIgnoreCase. The
                // string "0" means no fixed address and selects the shorter request packet.
                String fixed_camera_ip = bundle.getString("camera_ip");

                if (fixed_camera_ip.equalsIgnoreCase("0") == false) {
                    use_fixed_ip = true;

                    String[] fix_ip_string = fixed_camera_ip.split("[\\.-]+");
                    if (fix_ip_string.length > 3) {
                        for (int i = 0 ; i < fixed_ip.length ; i++) {
                            fixed_ip[0] = Integer.valueOf(fix_ip_string[0]);
                            fixed_ip[1] = Integer.valueOf(fix_ip_string[1]);
                            fixed_ip[2] = Integer.valueOf(fix_ip_string[2]);
                            fixed_ip[3] = Integer.valueOf(fix_ip_string[3]);

                            // Logs each octet in hex; for example, 192 is logged as 0xc0.
                            Log.i(_TAG, String.format("fixed_ip[%d] = 0x%x", i, fixed_ip[i]));
                        }
                    }
                }

                // The dialog must exist before getOtherSettingsAdmin runs, because that method
                // shows it at once and its worker callbacks dismiss it.
                dialog = new LoadingDialog(this, Gravity.CENTER);
                dialog.setAnimatorStartDelay(0);
                getOtherSettingsAdmin();
            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
            }
        }else{
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }

    }

    /**
     * Checks the stored login against the local service using a device-info request built by
     * ZwaveRequestDataFactory. On response code 0 it goes straight to showSettings without parsing
     * any settings into osald_get. Any other code shows an error dialog that finishes the
     * activity.
     */
    private void sendAnySettingsToCheckAdmin(){
        String admin_user = (String) bundle.getSerializable("admin_account");
        String admin_pw = (String) bundle.getSerializable("admin_pw");
        dialog.show();

        new Thread(() -> {
            Admin_data[0] = admin_user;
            Admin_data[1] = admin_pw;

            // No receive timeout is set on this socket, so receive waits until a reply arrives.
            // Try-with-resources closes the socket on every path.
            try (DatagramSocket sock = new DatagramSocket()){
                byte[] pkt = ZwaveRequestDataFactory.getDeviceInfoById(cd.camId, admin_user, admin_pw,0);
                // getLocalHost resolves this device's own host name, whereas the other two
                // exchanges send to 127.0.0.1.
                InetAddress server = InetAddress.getLocalHost();
                DatagramPacket send = new DatagramPacket(pkt, pkt.length, server, 6037);

                try {
                    sock.send(send);

                    // A reply longer than 512 bytes is cut to the buffer size.
                    byte[] recvByteData = new byte[512];
                    DatagramPacket receive = new DatagramPacket(recvByteData, recvByteData.length);

                    sock.receive(receive);
                    CameraFailReasonParseData response = new CameraFailReasonParseData(recvByteData);
                    if(response.responseCode==0){
                        runOnUiThread(() -> {
                            if (dialog.isShowing()) dialog.dismiss();
                            showSettings();
                        });
                    }else{
                        runOnUiThread(() -> {
                            if (dialog.isShowing()) dialog.dismiss();
                            int errId;
                            // Fail reason 4 maps to the update-failed text, 5 to the get-failed
                            // text, and any other value to the generic other-settings message.
                            // getOtherSettingsAdmin uses the same table.
                            switch(response.failReason){
                                case 4:
                                    errId = R.string.settings_updated_failed;
                                    break;
                                case 5:
                                    errId = R.string.get_settings_failed;
                                    break;
                                default:
                                    errId = R.string.getsettings_get_Other_settings_failed;
                                    break;
                            }
                            Log.e(_TAG, "Faield reason = " + response.failReason + ". errId = " + errId);
                            new MsgDialog(this, R.string.error, errId, false, R.string.ok, (dialog, i) -> finish()).Show();
                        });
                    }
                    // Overwrites the received bytes once the response object has been built, so
                    // the raw reply does not stay in the buffer.
                    Arrays.fill(recvByteData, (byte)1);
                    sock.close();
                    response.cleanData();
                } catch (InterruptedIOException iie) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                }catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void getOtherSettingsAdmin(){
        // In milliseconds, so receive gives up after 10 seconds.
        final int Timeout = 10000;
        String admin_user = (String) bundle.getSerializable("admin_account");
        String admin_pw = (String) bundle.getSerializable("admin_pw");
        dialog.show();

        new Thread(() -> {
            // Written from this worker thread; SetOtherSettingsAdminlogTask later sends these
            // values as the login that authorises the change.
            Admin_data[0] = admin_user;
            Admin_data[1] = admin_pw;

            try (DatagramSocket sock = new DatagramSocket()){
                // Without this timeout, receive would block the thread forever if the local
                // service never answers. On timeout the loading dialog closes and an error is
                // shown.
                sock.setSoTimeout(Timeout);
                // Only the first 9 bytes are sent, so camId must encode to at least 9 UTF-8 bytes.
                // Otherwise the copy loop throws ArrayIndexOutOfBoundsException, which none of the
                // catches here handle.
                byte[] GUID = EncodingUtils.getBytes(cd.camId, "UTF-8");

                // Credentials are sent as raw UTF-8 bytes. Each has a length byte equal to its
                // size plus one, followed by a trailing 0x00.
                byte[] admin_u = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] admin_p = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

                byte[] pkt;
                int index = 0;
                int packetLength = 0;

                if (use_fixed_ip == false) {
                    // The fixed fields take 36 bytes, and the final +1 holds the 0xFE end marker
                    // written after the branch. For a 5-byte user and a 4-byte password, the
                    // packet is 36 + 5 + 4 + 1 = 46 bytes, and the marker lands at index 45.
                    packetLength = 36 + admin_u.length + admin_p.length + 1;
                    // 1. define byte array length
                    pkt = new byte[packetLength];

                    index = 0;
                    // 2. magic; 2 byte
                    pkt[index++] = (byte) 0xAB;
                    pkt[index++] = (byte) 0xCD;

                    // 3. Message length
                    pkt[index++] = 0;
                    // The high byte is always 0, so the length is carried in one byte: 46 - 4 = 42
                    // for the example above. A value above 255 keeps only its low 8 bits through
                    // the cast.
                    pkt[index++] = (byte) (packetLength - 4);

                    // 4. MessageVersion, 1; MessageType, 124
                    pkt[index++] = 0x01;
                    pkt[index++] = (byte) 0x7C;

                    // 5. SubMsgCount, 1
                    pkt[index++] = 0x01;

                    // 6. SubMsgId, 1; SubMsgVer, 0; MsgLen, 2
                    pkt[index++] = 0x01;
                    pkt[index++] = 0x00;
                    pkt[index++] = 0x02;

                    // 7.GroupID; ID (9 bytes)
                    pkt[index++] = 0x0A;            // GroupID
                    for (int ii = 0; ii < 9; ii++) pkt[index++] = GUID[ii];

                    // 8.GroupID2; Id.length+1; ID
                    pkt[index++] = 0x00;
                    pkt[index++] = 0x0E;

                    // Counts the bytes of the name plus the 0x00 written right after it.
                    pkt[index++] = (byte) (admin_u.length + 1);
                    for (int ii = 0; ii < admin_u.length; ii++) pkt[index++] = admin_u[ii];// admin_user
                    pkt[index++] = 0x00;

                    //9.GroupID; Id.length+1; ID;
                    pkt[index++] = 0x0F;                                // GroupID
                    pkt[index++] = (byte) (admin_p.length + 1);                                // Id.length+1
                    for (int ii = 0; ii < admin_p.length; ii++) pkt[index++] = admin_p[ii];             // ID
                    pkt[index++] = 0x00;

                    //10.GroupID; Id.length+1; ID;
                    pkt[index++] = 0x6D;                                // GroupID
                    pkt[index++] = 0x01;                                // Id.length+1
                    pkt[index++] = 0x00;                                // ID

                    //11.GroupID; Id.length+1; ID;
                    pkt[index++] = 0x6E;                                // GroupID
                    pkt[index++] = 0x01;
                    pkt[index++] = 0x00;                                // ID

                    //12.GroupID; Id.length+1; ID;
                    pkt[index++] = 0x03;                                // GroupID
                    pkt[index++] = 0x01;                                // Id.length+1
                    pkt[index++] = 0x00;                                // ID
                } else {
                    // Same layout as the other branch, plus a 6-byte block: group 0x0B, length 4,
                    // then four address bytes. A 5-byte user and a 4-byte password give 36 + 6 + 5
                    // + 4 + 1 = 52 bytes.
                    packetLength = 36 + 6 + admin_u.length + admin_p.length + 1;

                    pkt = new byte[packetLength];

                    index = 0;
                    // 2. magic; 2 byte
                    pkt[index++] = (byte) 0xAB;
                    pkt[index++] = (byte) 0xCD;

                    // 3. Message length
                    pkt[index++] = 0;
                    pkt[index++] = (byte) (packetLength - 4);

                    // 4. MessageVersion, 1; MessageType, 124
                    pkt[index++] = 0x01;
                    pkt[index++] = (byte) 0x7C;

                    // 5. SubMsgCount, 1
                    pkt[index++] = 0x01;

                    // 6. SubMsgId, 1; SubMsgVer, 0; MsgLen, 2
                    pkt[index++] = 0x01;
                    pkt[index++] = 0x00;
                    pkt[index++] = 0x02;

                    // 7.GroupID; ID (9 bytes)
                    pkt[index++] = 0x0A;            // GroupID
                    for (int ii = 0; ii < 9; ii++) pkt[index++] = GUID[ii];

                    // 8.GroupID2; Id.length+1; ID
                    pkt[index++] = 0x00;
                    pkt[index++] = 0x0E;

                    pkt[index++] = (byte) (admin_u.length+1);
                    for (int ii = 0; ii < admin_u.length; ii++) pkt[index++] = admin_u[ii];// admin_user
                    pkt[index++] = 0x00;

                    //9.GroupID; Id.length+1; ID;
                    pkt[index++] = 0x0F;                                // GroupID
                    pkt[index++] = (byte) (admin_p.length+1);     // Id.length+1
                    for (int ii = 0; ii < admin_p.length; ii++) pkt[index++] = admin_p[ii];// ID
                    pkt[index++] = 0x00;

                    //10.GroupID; Id.length+1; ID;
                    pkt[index++] = 0x6D;                                // GroupID
                    pkt[index++] = 0x01;                                // Id.length+1
                    pkt[index++] = 0x00;                                // ID

                    //11.GroupID; Id.length+1; ID;
                    pkt[index++] = 0x6E;                                // GroupID
                    pkt[index++] = 0x01;
                    pkt[index++] = 0x00;                                // ID

                    //12.GroupID; Id.length+1; ID;
                    pkt[index++] = 0x03;                                // GroupID
                    pkt[index++] = 0x01;                                // Id.length+1
                    pkt[index++] = 0x00;                                // ID

                    //13.GroupID; Id.length+1; ID;
                    pkt[index++] = 0x0B;                                // GroupID
                    pkt[index++] = 0x04;                                // Id.length+1
                    // Each octet is cast to a byte and keeps only its low 8 bits, so 192 is sent
                    // as 0xC0.
                    pkt[index++] = (byte)fixed_ip[0];                   // A
                    pkt[index++] = (byte)fixed_ip[1];                   // B
                    pkt[index++] = (byte)fixed_ip[2];                                // C
                    pkt[index++] = (byte)fixed_ip[3];                                // D
                }

                // In both branches, index now equals packetLength - 1, the last slot of the array.
                pkt[index] = (byte) 0xFE;                                // end

                InetAddress server = null;
                try {
                    // A literal address needs no name lookup, so this call does not depend on DNS.
                    server = InetAddress.getByName("127.0.0.1");
                    DatagramPacket send = new DatagramPacket(pkt, pkt.length, server, 6037);

                    try {
                        sock.send(send);

                        // A reply longer than 256 bytes is cut to the buffer size.
                        byte[] recvByteData = new byte[256];
                        DatagramPacket receive = new DatagramPacket(recvByteData, recvByteData.length);

                        sock.receive(receive);

                        CameraFailReasonParseData response = new CameraFailReasonParseData(recvByteData);
                        if(response.responseCode==0){
                            // Parse runs on this worker thread before runOnUiThread posts
                            // showSettings, so showSettings sees the parsed fields. osald_get is
                            // null once onStop has run for a finishing activity, and the null
                            // check covers that case.
                            OtherSettingsAdminLogData settings = osald_get;
                            if (settings != null) settings.Parse(response.GSScMessage);
                            runOnUiThread(() -> {
                                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                                showSettings();
                            });
                        }else{
                            runOnUiThread(() -> {
                                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                                int errId;
                                switch(response.failReason){
                                    case 4:
                                        errId = R.string.settings_updated_failed;
                                        break;
                                    case 5:
                                        errId = R.string.get_settings_failed;
                                        break;
                                    default:
                                        errId = R.string.getsettings_get_Other_settings_failed;
                                        break;
                                }
                                Log.e(_TAG, "Faield reason = " + response.failReason + ". errId = " + errId);
                                new MsgDialog(this, R.string.error, errId, false, R.string.ok, (dialog, i) -> finish()).Show();
                            });
                        }
                        response.cleanData();

                        sock.close();
                        // gc and runFinalization are only requests; the runtime decides whether
                        // and when to act on them.
                        Runtime.getRuntime().gc();
                        Runtime.getRuntime().runFinalization();
                        Runtime.getRuntime().gc();
                    } catch (InterruptedIOException iie) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                        // A receive timeout arrives as SocketTimeoutException, a subclass of
                        // InterruptedIOException, so it lands here rather than in the IOException
                        // branch.
                        onGetSettingsFailed();
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        onGetSettingsFailed();
                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            }
        }).start();
    }

    /**
     * Shared error path for a timed-out or failed fetch. It moves to the UI thread because it is
     * called from the worker, and dismissing the message finishes the activity.
     */
    private void onGetSettingsFailed() {
        runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            new MsgDialog(this, R.string.error, R.string.getsettings_get_Other_settings_failed, false, R.string.ok, (dialog, i) -> finish()).Show();
        });
    }

    /**
     * Acts only when the activity is finishing, not when it is merely hidden. It empties the
     * credential fields, detaches the button listeners, and sets osald_get, the credential arrays,
     * cd and dialog to null.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        if (isFinishing())
        {
            if (admin_pw != null)
                admin_pw.setText("");
            if (admin_user != null)
                admin_user.setText("");
            if (admin_pw_confirm!= null)
                admin_pw_confirm.setText("");
            if (IPCPW != null)
                IPCPW.setText("");
            osald_get = null;
            new_admin_user = null;
            new_IPCPW = null;
            Admin_data = null;
            new_pw = null;
            cd = null;
            dialog = null;
            if (back_bt != null)
                back_bt.setOnClickListener(null);
            if (update_bt != null)
                update_bt.setOnClickListener(null);
            Log.i("DevTest", "onStop: called");
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    /**
     * First sets result code 0, which is RESULT_CANCELED, with empty extras. A visible update
     * button means there are unsaved edits, so the user is asked whether to save. Yes runs
     * setUpdate, which replaces the result with RESULT_OK only on success; No finishes with the
     * cancelled result.
     */
    @Override
    public void onBackPressed()
    {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(0, intent);

        if (update_bt != null && update_bt.getVisibility() == View.VISIBLE)
        {
            new AlertCustomDialog(this)
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) ->
                    {
                        if (cd != null)
                            setUpdate();
                        else
                            Log.e(_TAG, "Error - CameraData is NULL");
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> finish())
                    .create().show();
        }
        else
        {
            // With no pending edits, the default handling closes the activity, and finish is
            // called as well.
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Must run on the UI thread; both fetch paths ensure this with runOnUiThread. It binds views
     * and listeners, then fills the fields from osald_get and sets it to null, so a later call
     * finds it null and finishes the activity instead.
     */
    public void showSettings()
    {
        username_ui =       (TextView) findViewById(R.id.other_admin_user);
        username_ui.setSelected(true);
        password_ui =       (TextView) findViewById(R.id.other_admin_log_pw);
        password_ui.setSelected(true);
        password_confirm_ui = (TextView) findViewById(R.id.other_admin_logpwcon);
        password_confirm_ui.setSelected(true);
        video_password_ui = (TextView) findViewById(R.id.other_admin_logvideopw);
        video_password_ui.setSelected(true);

        admin_user  = (ClearableEditText) findViewById(R.id.admin_user_ediText);
        admin_pw    = (ClearableEditText) findViewById(R.id.admin_pw_ediText);
        admin_pw_confirm    = (ClearableEditText) findViewById(R.id.admin_pwconfirm_ediText);
        IPCPW       = (ClearableEditText) findViewById(R.id.admin_video_pw_ediText);
        admin_pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // These listeners feed onTouch, which reveals the update button on the first touch.
        admin_user.editText.setOnTouchListener(this);
        admin_pw.editText.setOnTouchListener(this);
        admin_pw.btn_clear.setOnTouchListener(this);
        admin_pw_confirm.editText.setOnTouchListener(this);
        // Both password boxes keep the password variation and have suggestions turned off.
        admin_pw.editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        admin_pw_confirm.editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        IPCPW.editText.setOnTouchListener(this);

        back_bt     = (Button) findViewById(R.id.other_settings_back);
        back_bt.setSelected(true);

        back_bt.setOnClickListener((v) ->{
            // Same save prompt as onBackPressed. Without pending edits, it returns result 0 with
            // empty extras and finishes.
            if (update_bt.getVisibility() == View.VISIBLE)
            {
                new AlertCustomDialog(this)
                        .setMessage(R.string.do_you_want_save)
                        .setPositiveButton(R.string.yes, (dialog, which) ->
                        {
                            if (cd != null)
                                setUpdate();
                            else
                                Log.e(_TAG, "Error - CameraData is NULL");
                        })
                        .setNegativeButton(R.string.no, (dialog, which) -> finish())
                        .create().show();
            }
            else
            {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.putExtras(bundle);
                this.setResult(0, intent);
                finish();
            }
        });

        update_bt = (Button) findViewById(R.id.admin_update_button);
        // Starts hidden. The back handlers and the back button use its visibility as the sign of
        // unsaved edits.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener((v) ->
        {
            if (cd != null)
                setUpdate();
            else
                Log.e(_TAG, "Error - CameraData is NULL");
        });
        if (isGateway) {
            findViewById(R.id.videoPasswordLayout).setVisibility(View.GONE);
        }

        if ( osald_get != null)
        {
            // The account and video password pass through AESUtils.encryptDecryptString before
            // display, while adminPw is shown as stored.
            admin_user.setText(AESUtils.encryptDecryptString(osald_get.admin_user));
            admin_pw.setText(osald_get.adminPw);
            if (!isGateway)
            IPCPW.setText(AESUtils.encryptDecryptString(osald_get.IPCPW));
            osald_get = null;
            Runtime.getRuntime().gc();
            admin_pw.editText.setTransformationMethod(new SVPasswordTransformationMethod());
            admin_pw_confirm.editText.setTransformationMethod(new SVPasswordTransformationMethod());
            // The 18 here is the same limit setUpdate enforces for both password fields.
            admin_pw.editText.setFilters(new InputFilter[]{new EncryptStringInputFilter(18)});
            admin_pw_confirm.editText.setFilters(new InputFilter[]{new EncryptStringInputFilter(18)});
            Runtime.getRuntime().gc();

        }else {
            finish();
        }
    }

    /**
     * Validates the fields in a fixed order and stops at the first failure with a message. The
     * order is: empty password, empty user name, empty video password, multi-byte video password,
     * confirmation mismatch, multi-byte password or user name, then length limits. Only when every
     * check passes does it start SetOtherSettingsAdminlogTask with cd.camId.
     */
    private void setUpdate()
    {
        // In gateway mode, the admin password doubles as the video password, so the video password
        // box is not read.
        if (isGateway) {
            new_IPCPW[0] = admin_pw.getText();
        } else {
            new_IPCPW[0] = IPCPW.getText();
        }

        new_admin_user[0] = admin_user.getText();
        new_pw[0] = admin_pw.getText();

        if (new_pw[0].length() == 0) {
            new MsgDialog(this, R.string.field_cannot_be_empty).Show();
        } else if (new_admin_user[0].length() == 0) {
            new MsgDialog(this, R.string.user_name_null).Show();
        } else if (new_IPCPW[0].length() == 0) {
            new MsgDialog(this, R.string.admin_video_pw_not_empty).Show();
        } else if (new_IPCPW[0].getBytes().length != new_IPCPW[0].length()) {
            new MsgDialog(this, R.string.video_password_invalid_entry_only_characters_andP_numbers_are_accepted).Show();
        } else if (new_pw[0].equals(admin_pw_confirm.getText()) == false) {
            new MsgDialog(this, R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok, (dialog, i) -> {
            }).Show();
        } else {
            if (cd.save_password.equals(new_pw[0]) == false) {
                if (new_pw[0].equals(admin_pw_confirm.getText())) {
                }
            }

            if (new_pw[0].getBytes().length != new_pw[0].length()) {
                new MsgDialog(this, R.string.admin_password_invalid_entry_only_characters_andP_numbers_are_accepted).Show();
            } else if (new_admin_user[0].getBytes().length != new_admin_user[0].length()) {
                new MsgDialog(this, R.string.admin_password_invalid_entry_only_characters_andP_numbers_are_accepted).Show();
            } else // only single-byte characters are allowed
            {
                // The limit is 18 characters for both passwords and the confirmation, and 20 for
                // the user name. A too-long user name gets the 20 message even if a password is
                // also too long; every other case gets the 18 message.
                if (new_IPCPW[0].length() > 18 || new_admin_user[0].length() > 20 || new_pw[0].length() > 18 || admin_pw_confirm.getText().length() > 18) {
                    if (new_admin_user[0].length() > 20) {//admin name
                        new MsgDialog(this, R.string.error, R.string.Max_password_length_is_20, false, R.string.ok, (dialog, i) -> {
                        }).Show();
                    } else {
                        new MsgDialog(this, R.string.error, R.string.Max_password_length_is_18, false, R.string.ok, (dialog, i) -> {
                        }).Show();
                    }

                } else {
                    new SetOtherSettingsAdminlogTask().execute(cd.camId);
                }
            }
        }
    }

    /**
     * Sends the update off the UI thread. doInBackground returns the raw reply or null, and
     * onPostExecute on the UI thread turns that into a result or an error dialog. It reads the new
     * values from new_IPCPW, new_admin_user and new_pw, and the current login from Admin_data, all
     * set before execute.
     */
    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]>
    {
        protected void onPreExecute()
        {
            // The dialog created in onCreate is reused here, so it is shown only if it is not
            // already up.
            if (!dialog.isShowing())
                dialog.show();
        }

        boolean cancelled = false;

        protected byte[] doInBackground(String... camid)
        {

            final String dstAddress = "127.0.0.1";
            final int dstPort = 6037;
            // 20 seconds, twice the timeout used for the fetch.
            final int Timeout = 20000;
            DatagramSocket sock = null;
            try
            {
                sock = new DatagramSocket();
                sock.setSoTimeout(Timeout);

                // The new account and video password go through AESUtils.encryptDecryptString,
                // while the new admin password is sent as entered.
                byte[] pkt = CameraRequestDataFactory.setOtherSettingsAdmin(camid[0],AESUtils.encryptDecryptString(new_IPCPW[0]), Admin_data[0], Admin_data[1], AESUtils.encryptDecryptString(new_admin_user[0]), new_pw[0]);

                if(isGateway){
                    Log.d("DevTest", "doInBackground: Admin_data[0]:" + Admin_data[0]);
                    // Gateway mode rebuilds the packet with the new admin password in the video
                    // password slot, replacing the packet built above.
                    pkt = CameraRequestDataFactory.setOtherSettingsAdmin(camid[0], new_pw[0], Admin_data[0], Admin_data[1], AESUtils.encryptDecryptString(new_admin_user[0]), new_pw[0]);
                }

                InetAddress server = null;
                try
                {
                    server = InetAddress.getByName(dstAddress);
                    DatagramPacket send = new DatagramPacket(pkt, pkt.length, server, dstPort);
                    try
                    {
                        sock.send(send);
                        // A reply longer than 1514 bytes is cut to the buffer size.
                        byte[] recvByteData = new byte[1514];
                        DatagramPacket receive = new DatagramPacket(recvByteData, recvByteData.length);
                        sock.receive(receive);
                        // Closing here and again in finally is harmless, because close on an
                        // already closed DatagramSocket does nothing.
                        sock.close();
                        return recvByteData;
                    }
                    catch (InterruptedIOException iie)
                    {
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
            catch (SocketException se)
            {
                Log.e(_TAG, "SocketException = " + se.toString());
            }
            finally
            {
                if (sock != null)
                    sock.close();
            }
            // Reached on every failure path, including a receive timeout, and onPostExecute
            // reports it as a failed update.
            return null;
        }

        protected void onPostExecute(byte[] result)
        {
            if (cancelled)
                return;

            if (dialog.isShowing())
                dialog.dismiss();

            if (result == null)
            {
                new MsgDialog(OtherSettingsAdminLogin.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok,
                        (dialog2, i2) -> finish()).Show();
                return;
            }

            // Success is decided by failReason == 0 alone.
            CameraFailReasonParseData cfrpd = new CameraFailReasonParseData(result);
            int failReason = cfrpd.failReason;
            cfrpd.cleanData();

            if (failReason == 0)
            {
                // Read again from the field, so the saved and returned name matches what is on
                // screen when the reply arrives.
                new_admin_user[0] = admin_user.getText();
                // The new credentials become the current login for the stored camera data, the
                // view model and the result extras, in the form that a login sends (AESUtils).
                Admin_data[0] = AESUtils.encryptDecryptString(new_admin_user[0]);
                Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText());
                // From here, cd.save_account and cd.save_password hold the new login in the form
                // produced by AESUtils.encryptDecryptString.
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
                if (isGateway) {
                    viewModel.updatePasswordDatas(cd.camId, Admin_data[0], Admin_data[1]);
                } else {
                    viewModel.updateAdminAndVideoPassword(cd.camId, AESUtils.encryptDecryptString(new_IPCPW[0]), Admin_data[0], Admin_data[1] );
                }

                Bundle b = new Bundle();
                b.putString("admin_user", Admin_data[0]);
                b.putString("admin_pw", Admin_data[1]);
                // In gateway mode, the admin password text is returned as ipcam_pw, matching the
                // packet that sent it as the video password. Otherwise the video password goes
                // through AESUtils.encryptDecryptString.
                b.putString("ipcam_pw", isGateway? admin_pw.getText():AESUtils.encryptDecryptString(new_IPCPW[0]));
                Intent intent = new Intent();
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                finish();
            }
            else
            {
                int errId;
                // Unlike the fetch paths, any reason other than 5 shows the update-failed text.
                switch (failReason)
                {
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

                Log.e(_TAG, "Faield reason = " + failReason + ". errId = " + errId);

                new MsgDialog(OtherSettingsAdminLogin.this, R.string.error, errId, false, R.string.ok,
                        (dialog2, i2) -> finish()).Show();
            }
        }

        //Reply format
        //-----------------------------------------------------------------
        //MagicID(0xABCD,2B) + Length(2B) + MessageVersion(1B) + MessageType(1B) + variables...
        //-----------------------------------------------------------------
        //Variables
        //-----------------------------------------------------------------
        //ModelType          0x28 + len + modelType
        //ResponseCode     0x09 + len + code
        //FailReason          0x0A + len + code
        //-----------------------------------------------------------------

        int parseReply(byte[] data)
        {
            // Returns -1 for a wrong magic, -2 for a version other than 1, -3 for a message type
            // other than 127, and 0 when the response code is 0; otherwise it returns the fail
            // reason. The fields start at failure values, so a reply without them counts as failed
            // with reason 1.
            int failedReason = 1;
            byte responseCode = 1;
            byte modelType = 0;

            if (data[0] == (byte) 0xAB && data[1] == (byte) 0xCD)
            {
                if (1 != data[4])
                {
                    Log.e(_TAG, String.format("message format version %d incorrect", data[4]));
                    return -2;
                }

                if (127 != data[5]) // message type
                {
                    Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)", data[5], 127));
                    return -3;
                }

                // Big-endian length taken from bytes 2 and 3. The loop stops once index, counted
                // from the start of the buffer, reaches this value.
                int messageLength = ((data[2] & 0xff) << 8) + (data[3] & 0xff);

                for (int index = 6; index < messageLength; )
                {
                    // Each variable is a tag byte, a length byte and that many value bytes, and
                    // only the first value byte is read. For example, tag 0x09 with length 1 and
                    // value 0 sets responseCode to 0 and advances index by 3.
                    int var_length = Utility.toUnsigned(data[index + 1]);
                    switch (data[index])
                    {
                        case (byte) 0x01:
                            break;

                        case (byte) 0x28:
                            modelType = data[index + 2];
                            break;

                        case (byte) 0x09:
                            responseCode = data[index + 2];
                            break;

                        case (byte) 0x0A:
                            failedReason = data[index + 2];
                            break;

                        default:
                            Log.e(_TAG, String.format("unknown variable 0x%x", data[index]));
                            break;
                    }
                    // Unknown tags are logged and skipped using their own length byte, so parsing
                    // continues with the next variable.
                    index += (2 + var_length);
                }

                Log.d(_TAG, "Parse done!");
            }
            else
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", data[0], data[1]));
                return -1;
            }

            if (responseCode == 0)
            {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelType));
                return 0;
            }
            else
            {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }
    }

    /**
     * Any touch on a registered field or the clear button reveals the update button. Returning
     * false leaves the event to the view's own handling, so focus and typing work as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (update_bt != null)
            update_bt.setVisibility(View.VISIBLE);

        return false;
    }
}
