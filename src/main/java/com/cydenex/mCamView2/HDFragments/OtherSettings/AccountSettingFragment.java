/*
 * Lets the user view and change a camera's admin account name, admin password and video password,
 * talking to the camera by UDP on port 6037 of the loopback address. onCreateView takes the
 * CameraData, credentials and camera IP from the arguments, then calls getOtherSettingsAdmin. That
 * method builds a request on a worker thread; on a good reply it fills osald_get and has
 * showSettings copy the values into the edit fields. A reply with fail reason 26 runs a local
 * search and retries the read, five times at most. Saving goes through setUpdate, which validates
 * the fields and starts SetOtherSettingsAdminlogTask; on success the new credentials are stored in
 * the CameraData and view model and returned as the result before the screen finishes.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.LocalSearchAsyncTask;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EncryptStringInputFilter;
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

import org.apache.http.util.EncodingUtils;

public class AccountSettingFragment extends SVFragment {

    private static final String _TAG = "AccountSettingFragment";
    /**
     * Holds the values parsed from the read reply until showSettings copies them into the fields
     * and sets this to null. When it is null, parsing is skipped and showSettings finishes the
     * screen; onStop also clears it on a finishing screen.
     */
    OtherSettingsAdminLogData osald_get = new OtherSettingsAdminLogData();
    Button back_bt, update_bt;
    Bundle bundle_return, bundle;
    /**
     * One-element arrays let setUpdate store the entered values for the background task and
     * onPostExecute to read later. onStop sets them to null when the screen finishes.
     */
    String[] new_admin_user = new String[1], new_IPCPW = new String[1];
    String[] new_pw = new String[1];
    /**
     * Index 0 is the admin account and index 1 the admin password. Both the read and the update
     * use these current credentials to authenticate. After a successful update they are replaced
     * by the new credentials, in the form returned to the caller.
     */
    String[] Admin_data = new String[2];
    CameraData cd;

    ClearableEditText admin_pw, IPCPW, admin_user, admin_pw_confirm;

    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Octets of the camera IP from the camera_ip argument. Each is cast to a byte when written
     * into the request, and they are sent only when use_fixed_ip is true.
     */
    int[] fixed_ip = new int[4];
    boolean use_fixed_ip = false;
    /**
     * When true, the video password row is hidden and the admin password takes the place of the
     * video password on save and in the result.
     */
    boolean isGateway = false;
    TextView username_ui, password_ui, password_confirm_ui, video_password_ui;

    private OtherSettingsAdminLoginViewModel viewModel;



    /**
     * The bundle must carry CameraData and camera_ip. getOtherSettingsAdmin later reads
     * admin_account and admin_pw from the same bundle.
     */
    public static AccountSettingFragment newInstance(Bundle bundle) {
        AccountSettingFragment fragment = new AccountSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // backEvent runs before the default handling, so it can show the save prompt or set the
        // cancelled result first.
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.other_settings_admin_login, container, false);
        setSVFragmentView(view);
        ViewGroup v = view.findViewById(R.id.relayout);
        setupCustomTextFont(v);

        // Scoped to this fragment. Only onPostExecute uses it, to persist the credentials after a
        // successful update.
        viewModel = new ViewModelProvider(this).get(OtherSettingsAdminLoginViewModel.class);

        bundle = getArguments();
        cd = bundle != null ? (CameraData) bundle.getSerializable("CameraData") : null;

        // With no arguments or no CameraData, the screen finishes and no request is sent.
        if (bundle != null) {
            if (cd != null) {
                String get_camera_ip = bundle.getString("camera_ip");
                // A value of "0" means no fixed IP. Any other value is split on runs of dots or
                // dashes, and when that gives at least four parts the first four are parsed as
                // decimal octets.
                if (!get_camera_ip.equalsIgnoreCase("0")) {
                    use_fixed_ip = true;
                    String[] s_ip = get_camera_ip.split("[\\.-]+");
                    if (s_ip.length > 3) {
                        // All four octets are reassigned on every pass, so the loop only repeats
                        // the work. Parts beyond the fourth are ignored.
                        for (int i = 0; i < fixed_ip.length; i++) {
                            fixed_ip[0] = Integer.valueOf(s_ip[0]);
                            fixed_ip[1] = Integer.valueOf(s_ip[1]);
                            fixed_ip[2] = Integer.valueOf(s_ip[2]);
                            fixed_ip[3] = Integer.valueOf(s_ip[3]);
                            Log.i(_TAG, String.format("fixed_ip[%d] = 0x%x", i, fixed_ip[i]));
                        }
                    }
                }

                getOtherSettingsAdmin();
            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
            }
        } else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }

        return view;
    }


    /**
     * Reads the admin settings over UDP on a worker thread. The socket is closed in finally. A
     * timeout or I/O error closes the loading dialog and shows an error.
     */
    private void getOtherSettingsAdmin() {
        // Both values are read from the arguments on every attempt, retries included.
        String admin_account = (String)bundle.getSerializable("admin_account");
        String admin_password = (String)bundle.getSerializable("admin_pw");
        showLoadingDialog();
        new Thread(() -> {
            DatagramSocket sock = null;
            // Admin_data is refilled on each attempt, so every read sends the credentials the
            // screen was opened with.
            Admin_data[0] = admin_account;
            Admin_data[1] = admin_password;
            try {
                sock = new DatagramSocket();
                // After 10 seconds with no reply, receive throws SocketTimeoutException. That is
                // an InterruptedIOException, so it is handled by the timeout branch below.
                sock.setSoTimeout(10000);
                String address = "127.0.0.1";

                // Only the first nine bytes of the camera id are copied into the request, so camId
                // must encode to at least nine bytes in UTF-8.
                String ipcamId = cd.camId;
                byte[] ipcamIdData = EncodingUtils.getBytes(ipcamId, "UTF-8");
                byte[] username = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                int req_len = 0;

                // Worked example without a fixed IP: a 5-byte user name and a 4-byte password give
                // 31 + 6 + 5 + 4 = 46 bytes, and the last index written is 36 + 5 + 4 = 45. With a
                // fixed IP the size is 52 and the last index is 42 + 9 = 51.
                if (use_fixed_ip) {
                    req_len = 31 + 12 + username.length + password.length;
                } else {
                    req_len = 31 + 6 + username.length + password.length;
                }

                byte[] req = new byte[req_len];

                req[0] = (byte) 0xAB;//magic id
                req[1] = (byte) 0xCD;//magic id
                req[2] = (byte) (0);     // msg length high byte
                // The length excludes the four header bytes, so the 46-byte example puts 42 here.
                req[3] = (byte) (req_len - 4); // msg length low byte
                req[4] = (byte) (0x01);//msg version
                req[5] = 0x7c;			/* MsgType */
                req[6] = 1;/* MsgFlags */
                req[7] = 1;/* VarCount */

                req[8] = 0x0;/* VarId high byte */
                req[9] = 0x02;/* VarId low byte */
                // The value of this variable spans bytes 11 to 20: nine id bytes, plus the zero
                // written to byte 20, match the declared length of 10.
                req[10] = 10;/* VarLen */
                req[11] = ipcamIdData[0];/* IPCAM ID part 1 */
                req[12] = ipcamIdData[1];/*IPCAM  ID part 2 */
                req[13] = ipcamIdData[2];/* IPCAM  ID part 3 */
                req[14] = ipcamIdData[3];/* IPCAM  ID part 4 */
                req[15] = ipcamIdData[4];/* IPCAM  ID part 5 */
                req[16] = ipcamIdData[5];/* IPCAM  ID part 6 */
                req[17] = ipcamIdData[6];/* IPCAM  ID part 7 */
                req[18] = ipcamIdData[7];/* IPCAM  ID part 8 */
                req[19] = ipcamIdData[8];/* IPCAM  ID part 9 */

                // admin username
                req[20] = (byte) (0x0);
                req[21] = (byte) (14);
                // Variable 14 carries the user name followed by a zero byte, so its length byte
                // counts one more than the name's bytes.
                req[22] = (byte) (username.length + 1);
                for (int i = 0; i < username.length; i++) {
                    req[23 + i] = username[i];
                }
                req[23 + username.length] = 0x0;

                // admin PW
                req[24 + username.length] = (byte) (15);
                // Variable 15 carries the password with a trailing zero, laid out the same way as
                // the user name.
                req[25 + username.length] = (byte) (password.length + 1);
                for (int i = 0; i < password.length; i++) {
                    req[26 + username.length + i] = password[i];
                }
                req[26 + username.length + password.length] = 0;

                //camera table transaction id
                req[27 + username.length + password.length] = 0x6d;
                // Each of the three variables that follow has an id, a length of 1 and a one-byte
                // value.
                req[28 + username.length + password.length] = 1;
                req[29 + username.length + password.length] = 0;
                //camera table request version
                req[30 + username.length + password.length] = 0x6e;
                req[31 + username.length + password.length] = 1;
                req[32 + username.length + password.length] = 0;
                //camera table request id
                int table_ver = 3;
                req[33 + username.length + password.length] = (byte) table_ver;
                req[34 + username.length + password.length] = 1;
                req[35 + username.length + password.length] = 0;

                // Only with a fixed IP is the LAN settings variable added, with length 4 and the
                // four octets. In both branches the request's last byte is 0xfe, which is why
                // req_len differs by 6.
                if (use_fixed_ip) {
                    //LAN SETTINGS
                    req[36 + username.length + password.length] = 0x0b;
                    req[37 + username.length + password.length] = 0x04;
                    //fixed ip address
                    req[38 + username.length + password.length] = (byte) fixed_ip[0];
                    req[39 + username.length + password.length] = (byte) fixed_ip[1];
                    req[40 + username.length + password.length] = (byte) fixed_ip[2];
                    req[41 + username.length + password.length] = (byte) fixed_ip[3];
                    req[42 + username.length + password.length] = (byte) (0xfe);
                } else {
                    req[36 + username.length + password.length] = (byte) (0xfe);
                }


                InetAddress ia;
                try {
                    ia = InetAddress.getByName(address);
                    // The reply goes into a 256-byte buffer; DatagramSocket drops any part of a
                    // longer datagram that does not fit.
                    DatagramPacket pkt = new DatagramPacket(req, req_len, ia, 6037);

                    try {
                        sock.send(pkt);

                        byte buffer[] = new byte[256];
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        sock.receive(packet);

                        CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(buffer);
                        AppErrorReporter.reportLog(_TAG + " failReasonParseData:" + failReasonParseData.toString());
                        // A response code of 0 means the settings are in GSScMessage. Any other
                        // code is handled by failReason on the UI thread.
                        if (failReasonParseData.responseCode == 0) {
                            OtherSettingsAdminLogData settings = osald_get;
                            // osald_get is null once showSettings has consumed it or onStop has
                            // run on a finishing screen, and then the parse is skipped.
                            if (settings != null) settings.Parse(failReasonParseData.GSScMessage);
                            // Nothing is posted if the fragment has detached while waiting.
                            runOnUiThreadIfAttached(() -> {
                                dismissLoadingDialog();
                                showSettings();
                            });
                        } else {
                            runOnUiThreadIfAttached(()-> {
                                // Fail reason 26 starts a local search and a later retry while
                                // reTryCount is below 5, and the loading dialog stays up across
                                // the retry. Otherwise reasons 5 and 4 get their own messages and
                                // every other reason a generic one. Confirming the dialog finishes
                                // the screen.
                                if (failReasonParseData.failReason == 26 && reTryCount < 5) {
                                    sendLocalSearchAndGetAdminInfo();
                                } else {
                                    dismissLoadingDialog();
                                    int failReason = failReasonParseData.failReason;
                                    int errId;
                                    if (failReason == 5) {
                                        errId = R.string.get_settings_failed;
                                    } else if (failReason == 4) {
                                        errId = R.string.settings_updated_failed;
                                    } else {
                                        errId = R.string.getsettings_get_Other_settings_failed;
                                    }
                                    Log.e(_TAG, "Faield reason = " + failReasonParseData.failReason + ". errId = " + errId);
                                    new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> finish()).Show();
                                }
                            });
                        }
                        // The parsed data is cleared once the UI actions are posted. The lambdas
                        // keep their own reference to the object and read its fields later.
                        failReasonParseData.cleanData();
                        sock.close();
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                        // Timeouts and I/O errors after the socket exists share one outcome: the
                        // loading dialog closes and an error finishes the screen.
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
            } finally {
                if (sock != null)
                    sock.close();
            }
        }).start();
    }

    /**
     * Posts the action through the host activity. If the fragment has no activity the action is
     * dropped, so late replies cause no UI work.
     */
    private void runOnUiThreadIfAttached(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    /**
     * Used by the read's timeout and I/O error paths; confirming the error dialog finishes the
     * screen.
     */
    private void onGetSettingsFailed() {
        runOnUiThreadIfAttached(() -> {
            dismissLoadingDialog();
            new MsgDialog(getActivity(), R.string.error, R.string.getsettings_get_Other_settings_failed, false, R.string.ok, (dialog, which) -> finish()).Show();
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a finishing screen blanks the fields, drops the stored credentials and the
        // CameraData, and detaches the button listeners. A plain stop keeps everything as it is.
        if (isFinishing()) {
            if (admin_pw != null)
                admin_pw.setText("");
            if (admin_user != null)
                admin_user.setText("");
            if (admin_pw_confirm != null)
                admin_pw_confirm.setText("");
            if (IPCPW != null)
                IPCPW.setText("");
            osald_get = null;
            new_admin_user = null;
            new_IPCPW = null;
            Admin_data = null;
            new_pw = null;
            cd = null;

            if(back_bt!=null)
                back_bt.setOnClickListener(null);
            if(update_bt!=null)
                update_bt.setOnClickListener(null);

            Log.i("EricTest", "onStop: called");
        }
    }
    @Override
    public void onDestroy() {

        super.onDestroy();
        // Asks the runtime for a garbage collection after the base teardown; the runtime is free
        // to ignore the request.
        Runtime.getRuntime().gc();
    }

    /**
     * Counts local-search retries for the life of this fragment. Nothing in this class resets it,
     * so at most five retries run.
     */
    private int reTryCount = 0;
    /**
     * Runs a local search, then one second later repeats the read, whether the search finished or
     * failed. The counter increases even on a call where no search starts.
     */
    public void sendLocalSearchAndGetAdminInfo() {
        Log.d("EricTest", "sendLocalSearchAndGetAdminInfo: called reTryCount = " + reTryCount);
        if (reTryCount < 5) {
            new LocalSearchAsyncTask().setCallBack(new LocalSearchAsyncTask.Callback() {
                @Override
                public void onFinish() {
                    new Handler().postDelayed(() -> getOtherSettingsAdmin(), 1000);
                }

                @Override
                public void onFail() {
                    new Handler().postDelayed(() -> getOtherSettingsAdmin(), 1000);
                }
            }).execute();
        }
        reTryCount++;
    }
    /**
     * Called on the UI thread after a successful read. It binds the views and buttons, fills the
     * fields from osald_get, then sets osald_get to null. A second call therefore finds null and
     * finishes the screen.
     */
    public void showSettings() {

        username_ui = findViewById(R.id.other_admin_user);
        username_ui.setSelected(true);
        password_ui = findViewById(R.id.other_admin_log_pw);
        password_ui.setSelected(true);
        password_confirm_ui = findViewById(R.id.other_admin_logpwcon);
        password_confirm_ui.setSelected(true);
        video_password_ui = findViewById(R.id.other_admin_logvideopw);
        video_password_ui.setSelected(true);

        admin_user = findViewById(R.id.admin_user_ediText);

        admin_pw = findViewById(R.id.admin_pw_ediText);
        admin_pw_confirm = findViewById(R.id.admin_pwconfirm_ediText);
        IPCPW = findViewById(R.id.admin_video_pw_ediText);
        admin_pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The inner editText gets its own input type, which adds the no-suggestions flag to the
        // password variation for both password fields.
        admin_pw.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        admin_pw_confirm.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        back_bt = findViewById(R.id.other_settings_back);
        back_bt.setSelected(true);
        back_bt.setOnClickListener(view -> backEvent());

        update_bt = findViewById(R.id.admin_update_button);
        // The button starts invisible and only onShowUpdate makes it visible. Its visibility also
        // decides whether backEvent asks about saving.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(view -> {
            if (cd != null) {
                setUpdate();
            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
            }
        });

        if (isGateway) {
            findViewById(R.id.videoPasswordLayout).setVisibility(View.GONE);
        }

        if (osald_get != null) {
            // The user name and video password pass through encryptDecryptString before they are
            // shown; the admin password is shown as it is held in osald_get.
            admin_user.setText(AESUtils.encryptDecryptString(osald_get.admin_user));
            admin_pw.setText(osald_get.adminPw);
            if (!isGateway) {
                IPCPW.setText(AESUtils.encryptDecryptString(osald_get.IPCPW));
            }
            osald_get = null;

            //密碼
            admin_pw.editText.setTransformationMethod(new SVPasswordTransformationMethod());
            admin_pw_confirm.editText.setTransformationMethod(new SVPasswordTransformationMethod());
            //限制長度
            admin_pw.editText.setFilters(new InputFilter[]{new EncryptStringInputFilter(18)});
            admin_pw_confirm.editText.setFilters(new InputFilter[]{new EncryptStringInputFilter(18)});

            setSVTextWatch(getSVFragmentView());

        } else {
            finish();
        }
    }

    private void onAdminPwVisibilityChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            admin_pw.editText.setTransformationMethod(null);
        } else {
            admin_pw.editText.setTransformationMethod(new SVPasswordTransformationMethod());
        }
    }

    private void backEvent() {
        // Once update_bt is visible there may be unsaved edits, so the user is asked before
        // leaving. Before showSettings has set update_bt, the user leaves without being asked.
        if (update_bt != null && update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(
                    getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                        if (cd != null) {
                            setUpdate();
                        } else {
                            Log.e(_TAG, "Error - CameraData is NULL");
                        }
                    }).setNegativeButton(R.string.no, (dialogInterface, i) -> finish()).create().show();

        } else {
            // Leaving without the prompt returns RESULT_CANCELED with an empty extras bundle.
            Bundle bundle = new Bundle();
            Intent mIntent = new Intent();
            mIntent.putExtras(bundle);
            setResult(Activity.RESULT_CANCELED, mIntent);
            finish();
        }
    }

    /**
     * Sends the update over UDP on a background thread and handles the reply on the UI thread. It
     * reads the values setUpdate stored in the one-element arrays, takes the camera id from
     * params[0], and authenticates with Admin_data.
     */
    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            DatagramSocket sock = null;
            byte[] req;
            try {
                sock = new DatagramSocket();
                // Waits up to 20 seconds for a reply. A timeout, an I/O error or a socket error
                // each end with null, which onPostExecute reports as a failed update.
                sock.setSoTimeout(20000);
                String ipcamId = params[0];
                {
                    // Without a gateway, the request carries the video password and the new user
                    // name through encryptDecryptString and the new admin password as typed. With
                    // a gateway, the request is rebuilt with the new admin password in the video
                    // password slot.
                    req = CameraRequestDataFactory.setOtherSettingsAdmin(ipcamId, AESUtils.encryptDecryptString(new_IPCPW[0]), Admin_data[0], Admin_data[1], AESUtils.encryptDecryptString(new_admin_user[0]), new_pw[0]);

                    if (isGateway) {
                        Log.d("EricTest", "doInBackground: gateway request");
                        req = CameraRequestDataFactory.setOtherSettingsAdmin(ipcamId, new_pw[0], Admin_data[0], Admin_data[1],
                                AESUtils.encryptDecryptString(new_admin_user[0]), new_pw[0]);
                    }
                }

                InetAddress ia;
                try {
                    ia = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pkt = new DatagramPacket(req, req.length, ia, 6037);
                    try {
                        sock.send(pkt);

                        byte buffer[] = new byte[1514];
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

                        sock.receive(packet);
                        sock.close();
                        // The whole buffer is returned, whatever the received length, and
                        // CameraFailReasonParseData reads it in onPostExecute.
                        return buffer;
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] buffer) {
            if (cancelled) return;

            dismissLoadingDialog();
            // A null buffer means no reply was received; confirming the error dialog finishes the
            // screen.
            if (buffer == null) {
                new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> {
                    finish();
                }).Show();
                return;
            }
            CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(buffer);
            int failReason = failReasonParseData.failReason;
            failReasonParseData.cleanData();
            // Only failReason decides the outcome here, and 0 counts as success.
            if (failReason == 0) {
                // On success the stored name goes through encryptDecryptString once more. The
                // admin password, read from the field, does too: the saved credentials passed back
                // to the caller are in the form that a login sends.
                new_admin_user[0] = admin_user.getText();
                Admin_data[0] = AESUtils.encryptDecryptString(new_admin_user[0]);
                Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText());
                // The CameraData is updated in place. The view model then persists the same
                // values: a gateway stores only the account and password, other cameras also store
                // the video password in the form it was sent.
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];

                if (isGateway) {
                    viewModel.updatePasswordDatas(cd.camId, Admin_data[0], Admin_data[1]);
                } else {
                    viewModel.updateAdminAndVideoPassword(cd.camId, AESUtils.encryptDecryptString(new_IPCPW[0]), Admin_data[0], Admin_data[1]);
                }

                // The caller gets the keys admin_user, admin_pw and ipcam_pw. For a gateway,
                // ipcam_pw carries the same value as admin_pw.
                Bundle bundle = new Bundle();
                bundle.putString("admin_user", Admin_data[0]);
                bundle.putString("admin_pw", Admin_data[1]);
                bundle.putString("ipcam_pw", isGateway ? Admin_data[1] : AESUtils.encryptDecryptString(new_IPCPW[0]));


                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            } else {
                int errId;
                // Reason 5 has its own message and every other reason shows the generic update
                // failure. Either way, OK finishes the screen.
                if (failReason == 5) {
                    errId = R.string.get_settings_failed;
                } else {
                    errId = R.string.settings_updated_failed;
                }
                Log.e(_TAG, "Faield reason = " + failReason + ". errId = " + errId);
                new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> {
                    finish();
                }).Show();
            }
        }

        int parseReply(byte[] buffer) {
            if (buffer[0] != (byte) 0xAB || buffer[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buffer[0], buffer[1]));
                return -1;
            }

            if (1 != buffer[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", buffer[4]));
                return -2;
            }

            if (0x7f != buffer[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)", buffer[5], 0x7f));
                return -3;
            }

            byte modelID = 0;
            byte responseCode = 1;
            byte failedReason = 1;

            int length = ((buffer[2] & 0xff) << 8) + (buffer[3] & 0xff);
            // each variable: id, length, value
            for (int p = 6; p < length; p += Utility.toUnsigned(buffer[p + 1]) + 2) {
                switch (buffer[p]) {
                    case 0x01:
                        break;
                    case 0x28:
                        modelID = buffer[p + 2];
                        break;
                    case 0x09:
                        responseCode = buffer[p + 2];
                        break;
                    case 0x0a:
                        failedReason = buffer[p + 2];
                        break;

                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", buffer[p]));
                        break;
                }
            }

            Log.d(_TAG, "Parse done!");

            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: admin password present,
     * user name present, video password present, video password single-byte, password equal to its
     * confirmation, admin password single-byte, then the 18-character limit. The task starts with
     * cd.camId only when every check passes.
     */
    private void setUpdate() {
        if (isGateway) {
            // For a gateway the admin password stands in for the video password, so the video
            // password checks apply to it.
            new_IPCPW[0] = admin_pw.getText();
        } else {
            new_IPCPW[0] = IPCPW.getText();
        }
        new_admin_user[0] = admin_user.getText();
        new_pw[0] = admin_pw.getText();

        if (new_pw[0].length() == 0) {
            new MsgDialog(getActivity(), R.string.field_cannot_be_empty).Show();
        } else if (new_admin_user[0].length() == 0) {
            new MsgDialog(getActivity(), R.string.user_name_null).Show();
        } else if (new_IPCPW[0].length() == 0) {
            new MsgDialog(getActivity(), R.string.admin_video_pw_not_empty).Show();
        }
			else if(new_IPCPW[0].getBytes().length!=new_IPCPW[0].length()){
				new MsgDialog(getActivity(),R.string.video_password_invalid_entry_only_characters_andP_numbers_are_accepted).Show();
			}
        else if (!new_pw[0].equals(admin_pw_confirm.getText())) {
            new MsgDialog(getActivity(), R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok, (dialog, which) -> {}).Show();
        } else {

            if (!cd.save_password.equals(new_pw[0])) {
                if (new_pw[0].equals(admin_pw_confirm.getText())) {
                }
            }
            if(new_pw[0].getBytes().length!=new_pw[0].length()){
                new MsgDialog(getActivity(),R.string.admin_password_invalid_entry_only_characters_andP_numbers_are_accepted).Show();
            }else if(new_IPCPW[0].length()>18||new_admin_user[0].length()>18||new_pw[0].length()>18||admin_pw_confirm.getText().length()>18){

                if (new_admin_user[0].length()>18){
                    new MsgDialog(getActivity(), R.string.error, R.string.Max_admin_account_length_is_18, false, R.string.ok, (dialog, which) -> {}).Show();
                }else {
                    new MsgDialog(getActivity(), R.string.error, R.string.Max_password_length_is_18, false, R.string.ok, (dialog, which) -> {}).Show();
                }
            }
            else{
                new SetOtherSettingsAdminlogTask().execute(cd.camId);
            }

        }
    }

    @Override
    public void onShowUpdate(boolean isShow) {
        // The button is made visible whatever isShow is, and from then on backEvent asks about
        // saving before it leaves.
        update_bt.setVisibility(View.VISIBLE);
        super.onShowUpdate(isShow);
    }
}
