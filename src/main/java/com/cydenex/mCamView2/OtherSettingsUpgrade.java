package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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
import android.widget.TextView;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ProgressCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsUpgradeDate;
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

import org.apache.http.util.EncodingUtils;

public class OtherSettingsUpgrade extends Activity{
    Bundle bundle,bundle_return;
    ClearableEditText FTPserver,Username,Password,FirmwareName;
    TextView ftp_server_ui,username_ui,password_ui,firmware_name_ui;
    CameraData cd;
    OtherSettingsUpgradeDate osu;
    OtherSettingsUpgradeDate osu_set = new OtherSettingsUpgradeDate();
    /**
     * The four form values in order: FTP server, username, password, firmware file name. The click
     * handler and onPreExecute both fill it on the main thread, and doInBackground reads it.
     */
    String[] upgrade_data = new String[4];
    /**
     * Admin account and password taken from the extras, filled inside doInBackground just before
     * the request is encoded.
     */
    String[] Admin_data = new String[2];
    private static final String _TAG = "OtherSettings-Upgrade";
    /**
     * Stop flag shared with the receive thread, which checks it only between receives, so without
     * closing the socket it can take up to the 40 s receive timeout to notice.
     */
    boolean end = false;
    Handler mHandler = null;
    /**
     * Last upgrade status code written by the receive thread and read by the progress handler; -1
     * means no status report has arrived since the last start.
     */
    int status = -1;
    /**
     * Progress from 0 to 100 taken from replies, or -1 when the first status report after a start
     * was non-zero.
     */
    int percentage = 0;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Listener socket; every close also sets it to null, so the next start6038Thread call binds a
     * fresh one.
     */
    DatagramSocket socket_6038 = null;
    MsgDialog md = null;
    private ProgressCustomDialog mProgressDialog;
    AlertCustomDialog rebootingDialog;

    private Handler mProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only status 0 gets the idle title; every other value, including -1 before the first
            // reply, gets the upgrade title until a branch below replaces it.
            if (status == 0) {
                mProgressDialog.setTitle(OtherSettingsUpgrade.this.getResources().getString(R.string.admin_idle));
            } else {
                mProgressDialog.setTitle(OtherSettingsUpgrade.this
                        .getResources()
                        .getString(R.string.admin_upgrade));
            }
            // Separator between the fixed warning text and the stage name: a comma, or an
            // ideographic full stop when the locale language is Japanese.
            String p = ",";
            if (getResources().getConfiguration().locale.getLanguage().contains("ja")) {
                p = "\u3002";
            }
            // Statuses 1, 2 and 3 are the running stages; they only change the message and keep
            // the polling going.
            if (1 == status) {
                mProgressDialog.setMessage(getResources().getString(
                        R.string.upgrade_in_progress_please_do_not_close) + p + OtherSettingsUpgrade.this.getResources()
                        .getString(R.string.admin_downloading));
            } else if (2 == status) {
                mProgressDialog.setMessage(getResources().getString(
                        R.string.upgrade_in_progress_please_do_not_close) + p + OtherSettingsUpgrade.this.getResources()
                        .getString(R.string.admin_erasingFlash));
            } else if (3 == status) {
                mProgressDialog.setMessage(getResources().getString(
                        R.string.upgrade_in_progress_please_do_not_close) + p + OtherSettingsUpgrade.this.getResources()
                        .getString(R.string.admin_writingFlash));
            } else if (4 == status) {
                // Status 4 is completion: the bar is set to 100 and the reboot dialog replaces the
                // progress dialog, then 60 s later the activity finishes. Clearing the queue and
                // returning skips the percentage handling below, so polling stops here.
                mProgressDialog.updateProgress(100);
                mProgressDialog.setFinishButtonVisiable();
                mProgressDialog.dismiss();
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
            } else if (225 == status) {
                mProgressDialog.setTitle(OtherSettingsUpgrade.this
                        .getResources()
                        .getString(R.string.admin_timeout_error));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (5 == status) {
                mProgressDialog.setTitle(OtherSettingsUpgrade.this
                        .getResources()
                        .getString(R.string.admin_failed));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (6 == status) {
                mProgressDialog.setTitle(OtherSettingsUpgrade.this
                        .getResources()
                        .getString(R.string.admin_fileError));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (7 == status) {
                mProgressDialog.setTitle(OtherSettingsUpgrade.this
                        .getResources()
                        .getString(R.string.admin_modelError));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (8 == status) {
                mProgressDialog.setTitle(OtherSettingsUpgrade.this
                        .getResources()
                        .getString(R.string.admin_flashError));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (9 == status) {
                mProgressDialog.setTitle(OtherSettingsUpgrade.this
                        .getResources()
                        .getString(R.string.admin_downloadError));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (10 == status) {
                mProgressDialog.setTitle(OtherSettingsUpgrade.this
                        .getResources()
                        .getString(R.string.admin_memoryError));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            } else if (224 == status) {
                mProgressDialog.setTitle(OtherSettingsUpgrade.this
                        .getResources()
                        .getString(R.string.admin_unknown_error));
                mProgressDialog.setFinishButtonVisiable();
                mProgressHandler.removeCallbacksAndMessages(null);
            }

            // showupgrade sets -1 when the first status report after a start was non-zero. This
            // sets end to stop the receive loop and swaps the progress dialog for a warning whose
            // OK button finishes the activity.
            if (percentage == -1) {
                end = true;
                if (mProgressHandler != null)
                    mProgressHandler.removeCallbacksAndMessages(null);
                mProgressDialog.dismiss();
                new AlertCustomDialog(OtherSettingsUpgrade.this).setTitle(R.string.warning).setMessage(R.string.admin_upgrade_tip).setPositiveButton(R.string.ok,  (dialog, which) -> finish())
                        .setCancelButtonGone().create().show();
            } else {
                // Rescheduling happens here for every status except the terminal ones that
                // cleared the queue above, so the dialog keeps being refreshed.
                mProgressDialog.updateProgress(percentage);
                if (!(status >= 5 && status <= 10) && status != 224 && status != 225)
                    mProgressHandler.sendEmptyMessageDelayed(0, 800);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.other_settings_admin_upgrade);
        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup v = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(v, AppUtils.getTypefaceByCustom(getAssets()));
        // Installs the app crash handler for all threads unless the splash screen flag turns it
        // off.
        if(!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        bundle = getIntent().getExtras();
        // With no extras or no CameraData, setSettings never runs and the activity finishes, so
        // the form field references stay null.
        cd = bundle != null ? (CameraData)bundle.getSerializable("CameraData") : null;
        if(bundle!=null){
            if(cd!=null) {
                setSettings();
                initRebootingDialog();
                // Handles only what == 242; every message still reaches the base handler
                // afterwards.
                mHandler = new Handler() {
                    public void handleMessage(Message msg) {
                        switch(msg.what) {
                            // connection to the camera lost
                            case 242:
                                // end is set before the dialog so the receive loop stops even if
                                // the user never taps OK; OK also closes the socket so a blocked
                                // receive returns at once.
                                end = true;
                                new MsgDialog(OtherSettingsUpgrade.this, -1, R.string.lvideo_disconnected,
                                        false, R.string.ok, ( dialog, which) -> {
                                    end = true;
                                    if (socket_6038 != null)
                                    {
                                        socket_6038.close();
                                        socket_6038=null;
                                    }
                                    finish();
                                }).Show();
                                break;
                        }
                        super.handleMessage(msg);
                    }
                };
            }else{
                Log.e(_TAG,"Error - CameraData is NULL");
                finish();
            }
        }else{
            Log.e(_TAG,"Error - bundle is NULL");
            finish();
        }

    }
    /**
     * Builds the reboot dialog during onCreate so the status 4 branch only has to show it.
     */
    private void initRebootingDialog() {
        View view = LayoutInflater.from(OtherSettingsUpgrade.this).inflate(R.layout.fw_upgrade_reboot_layout, null);
        // non-Z-Wave models only reboot the camera, so show a different text
        if (cd.homeId != null) {
            if (!CameraUtils.isSupportZwaveFunction(cd.function_bits)) {
                TextView tv = view.findViewById(R.id.rebootText);
                tv.setText(R.string.admin_camera_reboot);
            }
        }
        rebootingDialog = new AlertCustomDialog(OtherSettingsUpgrade.this).setView(view).setCancelButtonGone().create();
    }
    private void showRebootingDialog() {
        rebootingDialog.show();
    }

    @Override
    protected void onPause() {
        Log.i(_TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(_TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // FTPserver is null when onCreate finished early, before setSettings ran; the catch
        // absorbs the resulting exception so the rest of teardown still runs.
        try
        {
            InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(FTPserver.editText.getWindowToken(),0);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Drops pending polls so the handler doesn't touch the progress dialog after the activity
        // is gone.
        mProgressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        // The socket isn't closed here, so the receive thread exits only after its current receive
        // returns or times out.
        end = true;
        super.onBackPressed();
    }

    /**
     * Binds the four inputs and their labels and wires the back and upgrade buttons; it must run
     * before either click or the AsyncTask, since both read the input fields.
     */
    public void setSettings() {
        FTPserver = findViewById(R.id.other_upgrade_Ftp_editText);
        Username = findViewById(R.id.other_upgrade_uname_editText);
        Password = findViewById(R.id.other_upgrade_pw_editText);
        FirmwareName = findViewById(R.id.other_upgrade_filename_editText);

        ftp_server_ui = findViewById(R.id.other_admin_upgrade_FtP);
        ftp_server_ui.setSelected(true);
        username_ui = findViewById(R.id.other_admin_upgrade_uname);
        username_ui.setSelected(true);
        password_ui = findViewById(R.id.other_admin_upgrade_pw);
        password_ui.setSelected(true);
        firmware_name_ui = findViewById(R.id.other_admin_upgrade_filenname);
        firmware_name_ui.setSelected(true);
        Button back = findViewById(R.id.other_settings_back);
        back.setSelected(true);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closing the socket makes a blocked receive throw, so the receive thread leaves
                // its loop at once instead of waiting out the 40 s timeout.
                imm.hideSoftInputFromWindow(FTPserver.editText.getWindowToken(),0);
                end = true;
                if (socket_6038 != null)
                {
                    socket_6038.close();
                    socket_6038=null;
                }
                finish();
            }
        });

        Button admin_upgrade = (Button) findViewById(R.id.admin_upgrade);
        admin_upgrade.setSelected(true);
        // A label longer than 6 characters drops to a 14 sp font.
        if(admin_upgrade.getText().toString().length() > 6)
            admin_upgrade.setTextSize(14f);
        admin_upgrade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(FTPserver.editText.getWindowToken(),0);
                if(cd!=null) {
                    upgrade_data[0] = FTPserver.getText().toString();
                    upgrade_data[1] = Username.getText().toString();
                    upgrade_data[2] = Password.getText().toString();
                    upgrade_data[3] = FirmwareName.getText().toString();
                    // equalsIgnoreCase("") is only an emptiness test, so whitespace-only values
                    // pass; if any field is empty a message dialog appears and nothing is sent.
                    if (!(upgrade_data[0].equalsIgnoreCase("") || upgrade_data[1].equalsIgnoreCase("") || upgrade_data[2].equalsIgnoreCase("") || upgrade_data[3].equalsIgnoreCase(""))) {
                        // Resetting to -1 makes showupgrade treat the next status report as the
                        // first one after this start.
                        status = -1;
                        // The socket is bound synchronously inside start6038Thread, so port 6038
                        // is already listening before the request below goes out.
                        start6038Thread();
                        new SetOtherSettingsAdminlogTask().execute(new String[]{cd.camId});
                        // The dialog is created on the first attempt and reused on later ones.
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressCustomDialog(OtherSettingsUpgrade.this);
                        }
                        mProgressDialog.show();
                        mProgressDialog.updateProgress(0);
                        // This first message starts the 800 ms polling loop in mProgressHandler.
                        mProgressHandler.sendEmptyMessage(0);
                    } else {
                        new MsgDialog(OtherSettingsUpgrade.this, R.string.field_cannot_be_null).Show();
                    }
                }else{
                    Log.e(_TAG,"Error - CameraData is NULL");
                }
            }
        });
    }

    /**
     * Binds the shared listener socket if none exists, then starts a thread that receives replies
     * until end is set or the socket fails.
     */
    private void start6038Thread() {
        Log.i("DevDebug", "start6038Thread: start");
        if (socket_6038 == null)
        {
            try {
                // Creating it unbound lets SO_REUSEADDR be set before binding port 6038 on all
                // local addresses; the 40 s timeout lets the loop recheck end while idle.
                socket_6038 = new DatagramSocket(null);
                socket_6038.setReuseAddress(true);
                socket_6038.setBroadcast(false);
                socket_6038.bind(new InetSocketAddress(6038));
                socket_6038.setSoTimeout(40000);
                socket_6038.setReceiveBufferSize(1048576);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        Thread send = new Thread() {
            public void run() {
                try {
                    InetAddress.getByName("127.0.0.1");
                    int msg_length = 100;
                    // One 100-byte buffer is reused for every receive, so longer datagrams keep
                    // only their first 100 bytes.
                    byte[] buf = new byte[msg_length];
                    DatagramPacket packet = new DatagramPacket(buf, msg_length);

                    while (!end) {
                        try {
                            if (socket_6038 != null) {
                                socket_6038.receive(packet);
                                // Byte 5 holds the message type, at the same offset as the
                                // request's 0x19; only types 0x1a and 0x1b are parsed, and others
                                // are skipped.
                                int msg_type = Utility.toUnsigned(buf[5]);
                                Log.d(_TAG, String.format("msg_type = 0x%x", msg_type));
                                if ((msg_type != 0x1a) && (msg_type != 0x1b))
                                    continue;
                                showupgrade(buf, msg_type);
                            }
                        } catch (InterruptedIOException e) {
                            // receive timed out; check the end flag and wait again
                        }
                    }
                } catch (Exception e) {
                    // A receive on a socket closed from the main thread ends up here, which ends
                    // the thread; the finally block then clears socket_6038.
                    Log.e(_TAG, "S: Error", e);
                } finally {
                    if (socket_6038 != null) {
                        socket_6038.close();
                        socket_6038 = null;
                    }
                }
            }
        };
        send.start();
    }

    /**
     * Encodes one upgrade request and sends it as a single datagram. The result is always null and
     * there is no onPostExecute; progress arrives only through the port 6038 receive thread.
     */
    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, reading the same values the click
            // handler just stored.
            upgrade_data[0] = FTPserver.getText().toString();
            upgrade_data[1] = Username.getText().toString();
            upgrade_data[2] = Password.getText().toString();
            upgrade_data[3] = FirmwareName.getText().toString();
        }

        @Override
        protected byte[] doInBackground(String... arg) {
            String Admin_account = (String) bundle.getSerializable("admin_account");
            String Admin_pw = (String) bundle.getSerializable("admin_pw");
            Admin_data[0] = Admin_account;
            Admin_data[1] = Admin_pw;
            String cam_id = arg[0];
            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();
                socket.setSoTimeout(150000);
                // The camera id must encode to at least 9 UTF-8 bytes; only the first 9 are sent.
                byte cam_id_bytes[] = EncodingUtils.getBytes(cam_id, "UTF-8");
                byte admin_account_bytes[] = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte admin_pw_bytes[] = EncodingUtils.getBytes(Admin_data[1], "UTF-8");


                // Server, username and password go through AESUtils.encryptDecryptString and are
                // then ASCII-encoded; the firmware name is ASCII-encoded without that step.
                byte[] upgrade_data0_bytesValue = EncodingUtils.getAsciiBytes(AESUtils.encryptDecryptString(upgrade_data[0]));
                byte[] upgrade_data1_bytesValue = EncodingUtils.getAsciiBytes(AESUtils.encryptDecryptString(upgrade_data[1]));
                byte[] upgrade_data2_bytesValue = EncodingUtils.getAsciiBytes(AESUtils.encryptDecryptString(upgrade_data[2]));
                byte[] upgrade_data3_bytesValue = EncodingUtils.getAsciiBytes(upgrade_data[3]);

                int upgrade_data0_length = upgrade_data0_bytesValue.length;
                int upgrade_data1_length = upgrade_data1_bytesValue.length;
                int upgrade_data2_length = upgrade_data2_bytesValue.length;
                int upgrade_data3_length = upgrade_data3_bytesValue.length;
                int admin_lenght = admin_account_bytes.length + admin_pw_bytes.length;

                int msg_length = 0;

                // upgrade request for the local service on port 6037: header, camera id, then one tagged field per value
                msg_length = 52 + admin_lenght + upgrade_data0_length + upgrade_data1_length + upgrade_data2_length + upgrade_data3_length;
                // The 52 fixed bytes are 21 for the prefix, the type and the camera id field, 3
                // per variable field for six fields, 6 each for the tag 30 and 0xF7 fields, and 1
                // for the end marker. Example: values of 5, 6, 20, 8, 12 and 10 bytes add 61,
                // giving 113 bytes.
                byte[] msg = new byte[msg_length];

                // Bytes 0 and 1 are a fixed marker, and byte 5 is the message type 0x19.
                msg[0] = (byte) 0xAB;
                msg[1] = (byte) 0xCD;
                msg[2] = (byte) ((msg_length - 4) >> 8);
                // msg[2] and msg[3] hold the length after the 4-byte prefix, high byte first.
                // In the worked example it is 102 - 4 = 98.
                msg[3] = (byte) (msg_length - 4);
                // From byte 6 on, each field is a tag byte, a length byte counting the value plus
                // its trailing 0x00, then the value and that 0x00; bytes 6 to 8 form tag 0x01 with
                // a single zero byte as its value.
                msg[4] = 0x01;
                msg[5] = 0x19;
                msg[6] = 0x01;
                msg[7] = 0x01;
                msg[8] = 0x00;
                // Tag 0x02 with length 10: nine camera id bytes at 11 to 19, then the 0x00 at 20.
                msg[9] = 0x02;
                msg[10] = 0x0a;
                msg[11] = cam_id_bytes[0];
                msg[12] = cam_id_bytes[1];
                msg[13] = cam_id_bytes[2];
                msg[14] = cam_id_bytes[3];
                msg[15] = cam_id_bytes[4];
                msg[16] = cam_id_bytes[5];
                msg[17] = cam_id_bytes[6];
                msg[18] = cam_id_bytes[7];
                msg[19] = cam_id_bytes[8];

                msg[20] = 0x00;
                msg[21] = 0x0e;
                // Tag 0x0e carries the admin account. The length byte holds the value length plus
                // 1, so each value must stay under 255 bytes to fit in it.
                msg[22] = (byte) (admin_account_bytes.length +1);
                for (int i = 0; i < admin_account_bytes.length; i++)
                    msg[23 + i] = admin_account_bytes[i];

                // From here every offset shifts by the earlier value lengths; each field starts 3
                // plus the previous value length after the previous one. In the example, the tags
                // sit at 21, 29 and 38.
                msg[23+admin_account_bytes.length] = 0x00;
                msg[24+admin_account_bytes.length] = 0x0f;
                msg[25+admin_account_bytes.length] = (byte) (admin_pw_bytes.length+1);
                for (int i = 0; i < admin_pw_bytes.length; i++)
                    msg[26+admin_account_bytes.length + i] = admin_pw_bytes[i];

                // Tags 0x1a, 0x1b, 0x1c and 0x1d carry the server, username, password and firmware
                // name in that order.
                msg[26+admin_account_bytes.length+admin_pw_bytes.length] = 0x00;
                msg[27+admin_account_bytes.length+admin_pw_bytes.length] = 0x1a;
                msg[28+admin_account_bytes.length+admin_pw_bytes.length] = (byte) (upgrade_data0_length+1);
                for (int i = 0; i < upgrade_data0_bytesValue.length; i++)
                    msg[29+admin_account_bytes.length+admin_pw_bytes.length + i] = upgrade_data0_bytesValue[i];

                msg[29+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length] = 0x00;
                msg[30+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length] = 0x1b;
                msg[31+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length] = (byte) (upgrade_data1_length+1);
                for (int i = 0; i < upgrade_data1_bytesValue.length; i++)
                    msg[32+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length + i] = upgrade_data1_bytesValue[i];

                msg[32+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length] = 0x00;
                msg[33+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length] = 0x1c;
                msg[34+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length] = (byte) (upgrade_data2_length+1);
                for (int i = 0; i < upgrade_data2_bytesValue.length; i++)
                    msg[35+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length + i] = upgrade_data2_bytesValue[i];

                msg[35+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length+upgrade_data2_length] = 0x00;
                msg[36+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length+upgrade_data2_length] = 0x1d;
                msg[37+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length+upgrade_data2_length] = (byte) (upgrade_data3_length+1);
                for (int i = 0; i < upgrade_data3_bytesValue.length; i++)
                    msg[38+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length+upgrade_data2_length + i] = upgrade_data3_bytesValue[i];

                // After the name's 0x00 come tag 30 and tag 0xF7, each with a 4-byte value; the
                // bytes not set keep the zero that new byte[] gives them.
                msg[38+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length+upgrade_data2_length+upgrade_data3_length] = 0x00;
                msg[39+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length+upgrade_data2_length+upgrade_data3_length] = 30;
                msg[40+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length+upgrade_data2_length+upgrade_data3_length] = 0x04;

                msg[44+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length+upgrade_data2_length+upgrade_data3_length] = 0x00;
                msg[45+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length+upgrade_data2_length+upgrade_data3_length] = (byte) 0xF7;
                msg[46+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length+upgrade_data2_length+upgrade_data3_length] = 0x04;
                msg[50+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length+upgrade_data2_length+upgrade_data3_length] = 0x00;

                // 0xFE has no length byte and fills the last index, msg_length - 1; in the example
                // it lands at 112, with tag 30 at 100 and 0xF7 at 106.
                msg[51+admin_account_bytes.length+admin_pw_bytes.length+upgrade_data0_length+upgrade_data1_length+upgrade_data2_length+upgrade_data3_length] = (byte) 0xFE;

                try {
                    // The request goes to port 6037 on the loopback address from an ephemeral
                    // socket; nothing is read back here.
                    InetAddress ip = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(msg, msg_length, ip, 6037);

                    try {
                        socket.send(packet);
                        socket.close();
                        socket = null;
                    } catch (InterruptedIOException a) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            }
            finally {
                if (socket != null) {
                    socket.close();
                }
            }

            return null;
        }

    }
    // reads the tagged fields of a status reply: 30 = upgrade status, 31 = progress percentage
     int showupgrade(byte[] a, int msg_type) {
        // Reads bytes 2 and 3 as a big-endian length, then walks the fields from offset 6 while
        // the index is below that length and i + 2 is inside the buffer. Only the first byte of
        // each value is used.
        int length = ((a[2] & 0xff) << 8) + (a[3] & 0xff);
        int i = 6, type = 0;
        while (i < length && i + 2 < a.length) {
            type = (int) a[i];
            switch (type) {
                case 30:
                    // If the first status report after a start is non-zero, status stays -1 and
                    // percentage becomes -1, which makes the progress handler show the warning
                    // instead; a first report of 0 is stored as status.
                    if (status == -1 && (a[i+2]&0xff) > 0) {
                        percentage = -1;
                    } else {
                    status = a[i + 2]&0xff;
                    }
                    Log.i(_TAG, "upgrade_status == " + status);
                    break;
                case 31:
                    // Once percentage is -1 while status is still -1, progress values no longer
                    // overwrite it, so the warning can't be lost.
                    if (status != -1 || percentage != -1)
                        percentage = a[i + 2]&0xff;
                    Log.i(_TAG, "percentage == " + percentage);
                    break;
            }
            // Skips the tag, the length byte and the value. Example: with status already 2 and a
            // length of 14, fields 30,2,3,0 and 31,2,45,0 set status 3 and percentage 45, and i
            // moves 6, 10, 14 and stops.
            i = i + 2 + Utility.toUnsigned(a[i+1]);
        }
        Log.i(_TAG, "upgrade status = " + status);
        return status;
    }
}
