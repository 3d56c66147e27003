package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydenex.CameraUpgradeApi.FWUpgradeRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ProgressCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsUpgradeDate;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 *
 *     Fw Update page
 *
 *
 */

public class FWUpgradeFragment extends SVFragment {
    private final static String _TAG = "FWUpgradeFragment";
    Bundle bundle, bundle_return;
    CameraData cd;
    Handler mHandler;
    OtherSettingsUpgradeDate osu;
    OtherSettingsUpgradeDate osu_set = new OtherSettingsUpgradeDate();
    TextView ftp_server_ui, username_ui, password_ui, firmware_name_ui;
    ClearableEditText FTPserver, Username, Password, FirmwareName;
    Button update_bt;
    /**
     * Slots 0 to 3 hold the FTP server, user name, password and firmware file name. The click
     * handler fills them for checking, and onPreExecute fills them again just before the request
     * is built.
     */
    String[] upgrade_data = new String[4];
    /**
     * Filled in doInBackground with the admin account and password read from the bundle.
     */
    String[] Admin_data = new String[2];
    /**
     * Stop flag that the listener loop checks after each receive or timeout. It is set by back
     * navigation, message 242, completion and the abort path.
     */
    boolean end = false;
    /**
     * status starts at -1, meaning no state report yet, and is reset to -1 before each upgrade;
     * showupgrade sets percentage to -1 to mark the abort case that mProgressHandler handles.
     */
    int status = -1, percentage = 0;
    private ProgressCustomDialog mProgressDialog;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Shared by the UI thread and the listener thread; whichever closes it also sets it to null.
     */
    DatagramSocket socket_6038 = null;
    MsgDialog md = null;
    /**
     * Both values are loaded per camera id in onCreateView; the option counts as on when AppUtils
     * returns a value above zero.
     */
    private boolean needAddFixedIp = false;
    private int fixedIp;
    /**
     * Built once in onCreateView so the status-4 branch only has to show it.
     */
    AlertCustomDialog rebootingDialog;
    //http firmware upgrade support
    private SupportModelData smd;
    ClearableEditText httpUrl;

    public FWUpgradeFragment() {

    }

    /**
     * Callers pass "CameraData" and "SupportModelData"; doInBackground later reads "admin_account"
     * and "admin_pw" from the same bundle.
     */
    public static FWUpgradeFragment newInstance(Bundle args) {
        FWUpgradeFragment f = new FWUpgradeFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onBackPressed() {
        // backEvent stops the listener and finishes before the default back handling runs.
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.other_settings_admin_upgrade, container, false);
        setSVFragmentView(v);
        setupCustomTextFont((ViewGroup) v.findViewById(R.id.relayout));
        bundle = getArguments();
        // CameraData must be present; if it is missing, the fragment logs the error and finishes
        // instead of building the form.
        cd = (CameraData) bundle.getSerializable("CameraData");
        //http firmware upgrade support
        smd = (SupportModelData) bundle.getSerializable("SupportModelData");

        if (bundle != null) {
            if (cd != null) {
                // The fixed-IP option and value are read once here, keyed by cd.camId.
                needAddFixedIp = AppUtils.getFixedIpfunOption(v.getContext(), cd.camId) > 0;
                fixedIp = (int) AppUtils.getFixedIpfunIntValue(v.getContext(), cd.camId);

                setSettings();
            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
            }

        } else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }

        initRebootingDialog();

        // Only what 242 is handled. It sets end at once, so the listener exits at its next loop
        // check; the dialog's OK button then closes the socket and finishes the page.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // channel socket IO exception
                    case 242: {
                        end = true;

                        new MsgDialog(getActivity(),
                                -1,
                                R.string.lvideo_disconnected,
                                false,
                                R.string.ok,
                                (dialog, which) -> {
                                    end = true;
                                    if (socket_6038 != null) {
                                        socket_6038.close();
                                        socket_6038 = null;
                                    }
                                    finish();
                                }).Show();
                        break;
                    }
                }

                super.handleMessage(msg);
            }
        };

        return v;
    }

    /**
     * Inflates the reboot notice without a cancel button. The text changes to admin_camera_reboot
     * when cd.homeId is set and CameraUtils.isSupportZwaveFunction returns false for
     * cd.function_bits.
     */
    private void initRebootingDialog() {
        View rebootingView = LayoutInflater.from(getActivity()).inflate(R.layout.fw_upgrade_reboot_layout, null);
        if (cd.homeId != null && !CameraUtils.isSupportZwaveFunction(cd.function_bits)) {
            TextView rebootText = rebootingView.findViewById(R.id.rebootText);
            rebootText.setText(R.string.admin_camera_reboot);
        }

        this.rebootingDialog = new AlertCustomDialog(getActivity()).setView(rebootingView).setCancelButtonGone().create();
    }

    private void showRebootingDialog() {
        this.rebootingDialog.show();
    }

    /**
     * Pending polls are removed so the handler does not update a dialog after the fragment is
     * gone. Hiding the keyboard is wrapped in a try block, so any failure there is only logged and
     * the destroy still completes.
     */
    @Override
    public void onDestroy() {
        if (mProgressHandler != null) {
            mProgressHandler.removeCallbacksAndMessages(null);
        }
        try {
            InputMethodManager MyKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            MyKeyboard.hideSoftInputFromWindow(FTPserver.editText.getWindowToken(), 0);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Binds the form views and wires the tab switch, back button and upgrade button; it is called
     * only after cd has been checked as non-null.
     */
    public void setSettings() {
        FTPserver = (ClearableEditText) findViewById(R.id.other_upgrade_Ftp_editText);
        Username = (ClearableEditText) findViewById(R.id.other_upgrade_uname_editText);
        Password = (ClearableEditText) findViewById(R.id.other_upgrade_pw_editText);
        FirmwareName = (ClearableEditText) findViewById(R.id.other_upgrade_filename_editText);
        //change for http data
        httpUrl = (ClearableEditText) findViewById(R.id.httpEditText);

        ftp_server_ui = (TextView) findViewById(R.id.other_admin_upgrade_FtP);
        ftp_server_ui.setSelected(true);
        username_ui = (TextView) findViewById(R.id.other_admin_upgrade_uname);
        username_ui.setSelected(true);
        password_ui = (TextView) findViewById(R.id.other_admin_upgrade_pw);
        password_ui.setSelected(true);
        firmware_name_ui = (TextView) findViewById(R.id.other_admin_upgrade_filenname);
        firmware_name_ui.setSelected(true);

        //FTP / HTTP tabs layout
         if (smd != null) {
            if (smd.support_http_fw_upgrade_and_alarm > 0) {
                findViewById(R.id.segmentGroup).setVisibility(View.GONE);
                ((RadioButton)findViewById(R.id.http_radiobutton)).setOnCheckedChangeListener((compoundButton, custom_temp) -> {
                    if (custom_temp) {
                        findViewById(R.id.httpRelayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.relativeLayout2).setVisibility(View.GONE);
                        findViewById(R.id.relativeLayout3).setVisibility(View.GONE);
                        findViewById(R.id.relativeLayout4).setVisibility(View.GONE);
                        findViewById(R.id.relativeLayout5).setVisibility(View.GONE);
                    }
                });

                ((RadioButton)findViewById(R.id.ftp_radiobutton)).setChecked(true);
                ((RadioButton)findViewById(R.id.ftp_radiobutton)).setOnCheckedChangeListener((compoundButton, temp) -> {
                    if (temp) {
                        findViewById(R.id.httpRelayout).setVisibility(View.GONE);
                        findViewById(R.id.relativeLayout2).setVisibility(View.VISIBLE);
                        findViewById(R.id.relativeLayout3).setVisibility(View.VISIBLE);
                        findViewById(R.id.relativeLayout4).setVisibility(View.VISIBLE);
                        findViewById(R.id.relativeLayout5).setVisibility(View.VISIBLE);
                    }
                });
                ((RadioButton)findViewById(R.id.http_radiobutton)).setChecked(true);
            }
         }

        Button cancel = (Button) findViewById(R.id.other_settings_back);
        cancel.setSelected(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backEvent();
            }
        });

        update_bt = (Button) findViewById(R.id.admin_upgrade);
        update_bt.setSelected(true);

        // Labels longer than seven characters are shrunk. For example, an eight-character label is
        // drawn at size 14.
        if (update_bt.getText().toString().length() > 7) {
            update_bt.setTextSize(14);
        }

        // The four-field FTP check appears in three branches: the HTTP button is not checked, the
        // model reports no HTTP support, or smd is null. Only a checked HTTP button on a
        // supporting model takes the URL path.
        update_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager MyKeyboard = null;
                MyKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                MyKeyboard.hideSoftInputFromWindow(FTPserver.editText.getWindowToken(), 0);

                if (cd != null) {

                    boolean isHttp = false;
                    //FTP or HTTP
                    if (smd != null) {
                        if (smd.support_http_fw_upgrade_and_alarm > 0) {
                            if (((RadioButton)findViewById(R.id.http_radiobutton)).isChecked()) {
                                //http
                                isHttp = true;
                                String text = httpUrl.getText();
                                if (text.isEmpty()) {
                                    new MsgDialog(getActivity(), R.string.field_cannot_be_null).Show();
                                    return;
                                }
                                 // The limit counts bytes in the platform default charset, not
                                 // characters. For example, 90 ASCII characters plus three 3-byte
                                 // characters make 93 characters but 99 bytes, so that URL is
                                 // rejected.
                                 if (text.getBytes().length > 94) {
                                     new MsgDialog(getActivity(), R.string.invalid_http_url_size).Show();
                                     return;
                                 }
                            } else {
                                //ftp
                                isHttp = false;
                                upgrade_data[0] = FTPserver.getText().toString();
                                upgrade_data[1] = Username.getText().toString();
                                upgrade_data[2] = Password.getText().toString();
                                upgrade_data[3] = FirmwareName.getText().toString();

                                // Comparing to "" ignoring case is just an emptiness test; any one
                                // empty field stops the upgrade before anything is sent.
                                if (upgrade_data[0].equalsIgnoreCase("") || upgrade_data[1].equalsIgnoreCase("") ||
                                        upgrade_data[2].equalsIgnoreCase("") || upgrade_data[3].equalsIgnoreCase("")) {
                                    new MsgDialog(getActivity(), R.string.field_cannot_be_null).Show();
                                    return;
                                }
                            }
                        } else {
                            //ftp
                            isHttp = false;
                            upgrade_data[0] = FTPserver.getText().toString();
                            upgrade_data[1] = Username.getText().toString();
                            upgrade_data[2] = Password.getText().toString();
                            upgrade_data[3] = FirmwareName.getText().toString();

                            if (upgrade_data[0].equalsIgnoreCase("") || upgrade_data[1].equalsIgnoreCase("") ||
                                    upgrade_data[2].equalsIgnoreCase("") || upgrade_data[3].equalsIgnoreCase("")) {
                                new MsgDialog(getActivity(), R.string.field_cannot_be_null).Show();
                                return;
                            }
                        }
                    } else {
                        //ftp
                        isHttp = false;
                        upgrade_data[0] = FTPserver.getText().toString();
                        upgrade_data[1] = Username.getText().toString();
                        upgrade_data[2] = Password.getText().toString();
                        upgrade_data[3] = FirmwareName.getText().toString();

                        if (upgrade_data[0].equalsIgnoreCase("") || upgrade_data[1].equalsIgnoreCase("") ||
                                upgrade_data[2].equalsIgnoreCase("") || upgrade_data[3].equalsIgnoreCase("")) {
                            new MsgDialog(getActivity(), R.string.field_cannot_be_null).Show();
                            return;
                        }
                    }

                    // The reset matters because showupgrade treats a nonzero state tag that
                    // arrives while status is still -1 as the abort case. Only a first state
                    // report of 0 moves status off -1.
                    status = -1;
                    // The socket is bound inside start6038Thread on this thread, before the
                    // request is sent, so reports sent right after the request can be received.
                    start6038Thread();
                    // The URL is passed even for FTP, but the task uses it only when isHttp is
                    // true.
                    new SetOtherSettingsAdminlogTask().setIsHttp(isHttp).setUrl(httpUrl.getText()).execute(cd.camId);
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressCustomDialog(getActivity());
                    }
                    mProgressDialog.show();
                    mProgressDialog.updateProgress(0);
                    // Starts the polling loop in mProgressHandler, which then re-posts itself.
                    mProgressHandler.sendEmptyMessage(0);
                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }

            }
        });

        setSVTextWatch(getSVFragmentView());
    }

    /**
     * Closing the socket makes a blocked receive in the listener thread throw, so the thread exits
     * without waiting for the 40-second timeout.
     */
    private void backEvent(){
        InputMethodManager MyKeyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        MyKeyboard.hideSoftInputFromWindow(FTPserver.editText.getWindowToken(), 0);
        end = true;
        if (socket_6038 != null) {
            socket_6038.close();
            socket_6038 = null;
        }

        finish();
    }

    /**
     * Binds port 6038 if no socket is open, then starts a thread that reads reports until end is
     * set.
     */
    private void start6038Thread() {
        Log.i("DevDebug","start6038Thread: start");
        if (socket_6038 == null) {
            try {
                // The socket is created unbound so that address reuse can be enabled before bind;
                // it then binds port 6038 on all local addresses.
                socket_6038 = new DatagramSocket(null);
                socket_6038.setReuseAddress(true);
                socket_6038.setBroadcast(false);
                socket_6038.bind(new InetSocketAddress(6038));
                // Each receive waits at most 40 s. The timeout arrives as an
                // InterruptedIOException, which the inner catch absorbs, so the loop checks end
                // again.
                socket_6038.setSoTimeout(40000);
                socket_6038.setReceiveBufferSize(1024 * 1024);
            } catch (SocketException e1) {
                e1.printStackTrace();
            }
        }

        // listens for upgrade progress/status reports on port 6038
        new Thread() {
            public void run() {
                byte[] msg = null;

                try {
                    // Reports are read into a 100-byte buffer, and showupgrade never reads past
                    // that size.
                    msg = new byte[100];
                    DatagramPacket receivePacket = new DatagramPacket(msg, msg.length);
                    while (!end) {

                        try {
                            if (socket_6038 != null) {
                                socket_6038.receive(receivePacket);

                                // byte 5 of the header holds the message type
                                int msg_type = Utility.toUnsigned(msg[5]);

                                Log.d(_TAG, String.format("msg_type = 0x%x", msg_type));

                                // Only message types 26 and 27 reach showupgrade; all others are
                                // dropped and the loop waits for the next datagram.
                                if (msg_type != 26 &&
                                        msg_type != 27) {
                                    continue;
                                }

                                showupgrade(msg, msg_type);
                            }
                        } catch (InterruptedIOException e) {
                        }
                    }
                } catch (Exception e) {
                    Log.e(_TAG, "S: Error", e);
                } finally {
                    // Runs whether the loop ended through end or through an exception, including
                    // the one a closed socket raises, so the port is always released.
                    if (socket_6038 != null) {
                        socket_6038.close();
                        socket_6038 = null;
                    }
                }
            }
        }.start();
    }

    /**
     * Walks the tag-length-value list after the 6-byte header. Each entry is a tag byte, a length
     * byte and that many value bytes, and only the first value byte is read. Unknown tags are
     * skipped using their length byte.
     */
    int showupgrade(byte[] data, int msg_type) {
        int length, i;

        // total length is in header bytes 2-3, tags start after the 6-byte header
        length = Math.min(((data[2] & 0xff) << 8) + (data[3] & 0xff), data.length);
        i = 6;
        // The condition keeps the length byte in range. Trace: at i=6, tag 30 with length 1 and
        // value 3 sets status to 3 (unless status is -1); i becomes 9; tag 31 with length 1 and
        // value 45 sets percentage to 45; i becomes 12 and the loop stops.
        while (i + 1 < length) {
            switch (data[i]) {
                // upgrade state tag
                case 30: {
                    // This break leaves only the switch, so the walk still advances past the
                    // truncated entry and the loop ends.
                    if (i + 2 >= length) {
                        break;
                    }
                    // While status is -1, a nonzero state does not update status; it sets
                    // percentage to -1, which makes mProgressHandler stop the upgrade and show the
                    // warning dialog.
                    if (status == -1
                            && (data[i + 1 + 1] & 0x00FF) > 0) {
                        percentage = -1;
                    } else {
                        status = (data[i + 1 + 1] & 0x00FF);
                    }
                    Log.i(_TAG, "upgrade_status == " + status);
                    break;
                }

                // upgrade percentage tag
                case 31: {
                    if (i + 2 >= length) {
                        break;
                    }
                    percentage = (data[i + 1 + 1] & 0x00FF);
                    Log.i(_TAG, "percentage == " + percentage);
                    break;
                }
            }
            i = i + 2 + Utility.toUnsigned(data[i + 1]);
        }

        Log.i(_TAG, "upgrade status = " + status);

        return status;
    }

    @Override
    public void onShowUpdate(boolean init) {
        // Shows the upgrade button again whenever the page is redisplayed.
        update_bt.setVisibility(View.VISIBLE);
        super.onShowUpdate(init);
    }

    /**
     * Runs on the main thread and reads status and percentage written by the listener thread. It
     * keeps itself running by re-posting with an 800 ms delay at the end of each pass.
     */
    private Handler mProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A pass that runs while the fragment is not visible returns before re-posting, so the
            // polling loop ends there.
            if (!isVisible()) {
                return;
            }

            if (status == 0) {
                mProgressDialog.setTitle(getResources().getString(R.string.admin_idle));
            } else {
                mProgressDialog.setTitle(getResources().getString(R.string.admin_upgrade));
            }

            String separator;
            // Japanese locales join the two message parts with "。", and all others use ",".
            String currentLang = getResources().getConfiguration().locale.getLanguage();
            if(currentLang.contains("ja")) {
                separator = "。";
            } else {
                separator = ",";
            }

            // States 1 to 3 only change the message text; progress still comes from percentage
            // below.
            if(1==status){
                mProgressDialog.setMessage(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + separator + getResources().getString(R.string.admin_downloading));
            }
            else if(2==status){
                mProgressDialog.setMessage(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + separator + getResources().getString(R.string.admin_erasingFlash));
            }
            else if(3==status){
                mProgressDialog.setMessage(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + separator + getResources().getString(R.string.admin_writingFlash));
            }else if(4 == status){
                mProgressDialog.updateProgress(100);
                mProgressDialog.setFinishButtonVisiable();
                mProgressDialog.dismiss();
                // show the rebooting dialog and close this page after 60 seconds
                showRebootingDialog();
                new Handler().postDelayed(() -> {
                    if (rebootingDialog.isShowing()) {
                        rebootingDialog.dismiss();
                    }
                    end = true;
                    finish();
                }, 60000);
                mProgressHandler.removeCallbacksAndMessages(null);
                return;
            }else if(225 == status){
                mProgressDialog.setTitle(getResources().getString(R.string.admin_timeout_error));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            }else if(5 == status){
                mProgressDialog.setTitle(getResources().getString(R.string.admin_failed));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            }else if(6 == status){
                mProgressDialog.setTitle(getResources().getString(R.string.admin_fileError));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            }else if(7 == status){
                mProgressDialog.setTitle(getResources().getString(R.string.admin_modelError));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            }else if(8 == status){
                mProgressDialog.setTitle(getResources().getString(R.string.admin_flashError));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            }else if(9 == status){
                mProgressDialog.setTitle(getResources().getString(R.string.admin_downloadError));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            }else if(10 == status){
                mProgressDialog.setTitle(getResources().getString(R.string.admin_memoryError));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            }else if(224 == status){
                mProgressDialog.setTitle(getResources().getString(R.string.admin_unknown_error));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            }

            // The abort marker from showupgrade stops the listener and polling, then shows a
            // warning whose OK button closes the page.
            if (percentage == -1) {
                end = true;
                if(mProgressHandler!=null){
                    mProgressHandler.removeCallbacksAndMessages(null);
                }
                mProgressDialog.dismiss();

                new AlertCustomDialog(getActivity()).setTitle(R.string.warning).setMessage(R.string.admin_upgrade_tip)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish()).setCancelButtonGone()
                        .create().show();
            } else {
                // In every other case the dialog shows the latest percentage and the next pass is
                // queued 800 ms later.
                mProgressDialog.updateProgress(percentage);
                mProgressHandler.sendEmptyMessageDelayed(0, 800);
            }
        }
    };

    /**
     * Sends the firmware upgrade request to the local service on port 6037.
     */
    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {
        private boolean isHttp = false;
        private String url = "";

        /**
         * Both setters return the task so they can be chained before execute; they must be called
         * before execute to take effect.
         */
        public SetOtherSettingsAdminlogTask setIsHttp(boolean isHttp) {
            this.isHttp = isHttp;
            return this;
        }

        public SetOtherSettingsAdminlogTask setUrl(final String url) {
            this.url = url;
            return this;
        }

        /**
         * Reads the FTP fields on the main thread before doInBackground runs, so the background
         * step never touches the views.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            upgrade_data[0] = FTPserver.getText().toString();
            upgrade_data[1] = Username.getText().toString();
            upgrade_data[2] = Password.getText().toString();
            upgrade_data[3] = FirmwareName.getText().toString();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            String admin_account = (String) bundle.getSerializable("admin_account");
            String admin_pw = (String) bundle.getSerializable("admin_pw");

            byte[] send_data;
            DatagramSocket sock = null;
            InetAddress ip;
            int port;

            Admin_data[0] = admin_account;
            Admin_data[1] = admin_pw;

            // params[0] is the camera id that the click handler passes to execute.
            String des_ip = params[0];

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(150000);

                // HTTP requests carry the URL. FTP requests pass the server, user name and
                // password through AESUtils.encryptDecryptString, while the file name is sent as
                // entered.
                if (isHttp) {
                    send_data = FWUpgradeRequestDataFactory.generateUpgradeFWRequest(cd.camId, admin_account, admin_pw, url);
                } else {
                    send_data = FWUpgradeRequestDataFactory.generateSFTPUpgradeFWRequest(cd.camId, admin_account, admin_pw, AESUtils.encryptDecryptString(upgrade_data[0]), AESUtils.encryptDecryptString(upgrade_data[1]), AESUtils.encryptDecryptString(upgrade_data[2]), upgrade_data[3]);
                }

                try {
                    ip = InetAddress.getByName("127.0.0.1");
                    port = 6037;

                    DatagramPacket new_df = new DatagramPacket(send_data, send_data.length, ip, port);

                    try {
                        // After a successful send the socket is closed and set to null, so the
                        // finally block skips it; on a failed send, finally closes it.
                        sock.send(new_df);
                        sock.close();
                        sock = null;
                    } catch (InterruptedIOException e1) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                        sock.close();

                    } catch (IOException e1) {
                        Log.e(_TAG, "IOException, ie = " + e1.toString());
                    }

                } catch (UnknownHostException e1) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + e1.toString());
                }
            } catch (SocketException e1) {
                Log.e(_TAG, "SocketException = " + e1.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }

            return null;
        }
    }
}
