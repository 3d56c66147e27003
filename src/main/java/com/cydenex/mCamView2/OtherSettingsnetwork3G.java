/*
 * Reads and updates a camera's 3G dongle settings through UDP request and reply exchanges with a
 * service on the loopback address, port 6037. onCreate takes the camera data from the intent and
 * starts GetOtherSettings3GTask. That task sends a read request carrying the admin account and
 * password from the intent extras, parses the reply into an OtherSettings3GData and only then
 * builds the form with showSettings. The update button runs SetOtherSettings3GTask, which copies
 * the form text through setSettings and reuses the credentials stored by the read task. It sends
 * the edited values together with the toggle's mode and the spinner's position. Both tasks frame
 * packets the same way, as a header with magic bytes 0xAB 0xCD, a length, a version and a message
 * type followed by tag, length and value entries, and both check replies with matching parseReply
 * logic keyed to different reply types.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettings3GData;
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

public class OtherSettingsnetwork3G extends Activity {
    private static final String _TAG = "mCamView-OtherSettingsnetwork3G";

    /**
     * Shared singleton; here it is only used to apply the typeface to every view under the layout
     * root.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Bound in showSettings, so these stay null until the read reply has arrived and the form has
     * been inflated.
     */
    EditText dial_number;
    EditText apn;
    EditText username;
    EditText password;
    EditText pin;

    /**
     * Snapshot of the five text fields taken by setSettings at the start of each update; they are
     * encoded as ASCII for the request.
     */
    String set_adt;
    String set_apn;
    String set_username;
    String set_password;
    String set_pin;
    /**
     * Configure mode sent with the update: 0 when the toggle is checked (auto), 1 when unchecked
     * (manual). It stays -1 until the form shows the device's mode or the toggle's listener runs.
     */
    int O3g_status = -1;

    /**
     * Index 0 holds the admin account and index 1 the admin password, filled by the read task from
     * the extras "admin_account" and "admin_pw"; the update task reads them back, so the read must
     * have run first.
     */
    String[] Admin_data = new String[2];
    /**
     * Parsed read reply, assigned in GetOtherSettings3GTask.onPostExecute before showSettings
     * runs; showSettings reads all of its displayed values from here.
     */
    OtherSettings3GData os3g;
    /**
     * Camera record from the "CameraData" extra; its camId is sent as the device id in both the
     * read and the update request.
     */
    CameraData cd;
    /**
     * Intent extras, kept so the read task can take the admin credentials from them on its
     * background thread.
     */
    Bundle bundle;
    Bundle bundle_return;
    /**
     * Number of ISP names in the read reply, recorded when the form is built.
     */
    int O3g_isp_array_size;
    /**
     * ISP index sent under tag 0xB9 on update; it starts at the device's reported index and then
     * follows the spinner.
     */
    int O3g_isp_select_number;

    TextView network_3g_ui, configure_ui, dial_number_ui, apn_ui, username_ui, password_3g_ui, pin_ui;

    void showToast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is not inflated here; setContentView waits for the read reply, so until then
        // only the progress dialog is visible. Missing extras or a missing CameraData close the
        // activity at once.
        bundle = getIntent().getExtras();
        if ((bundle != null)) {
            cd = (CameraData) bundle.getSerializable("CameraData");
            if(cd != null) {
                GetOtherSettings3GTask task = new GetOtherSettings3GTask();
                task.execute(cd.camId);
            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
            }
        } else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }
    }

    /**
     * Copies the current form text into the set_* fields; it needs the EditTexts bound by
     * showSettings and is called first in SetOtherSettings3GTask.doInBackground.
     */
    public void setSettings() {
        set_apn = apn.getText().toString();
        set_adt = dial_number.getText().toString();
        set_username = username.getText().toString();
        set_password = password.getText().toString();
        set_pin = pin.getText().toString();
    }

    public void showSettings() {
        // Called from the read task's onPostExecute once os3g has been parsed; everything below
        // reads os3g, so it must not run before that assignment.
        setContentView(R.layout.other_settings_network_3gsetting);

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup layout = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(layout, typeFace);
        // Installs the app's crash handler unless the SplashScreen flag turns it off.
        if(!SplashScreen.disable_chash_handle)
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        dial_number = (EditText) findViewById(R.id.other_3g_dial_editText);
        apn = (EditText) findViewById(R.id.other_3g_apn_editText);
        username = (EditText) findViewById(R.id.other_3g_username_editText);
        password = (EditText) findViewById(R.id.other_3g_password_editText);
        pin = (EditText) findViewById(R.id.other_3g_pin_editText);

        //NETWORK
        network_3g_ui = (TextView) findViewById(R.id.network_UsePPPoE);
        // Each label is put into the selected state as soon as it is bound.
        network_3g_ui.setSelected(true);
        configure_ui = (TextView) findViewById(R.id.configure);
        configure_ui.setSelected(true);
        dial_number_ui = (TextView) findViewById(R.id.other_3g_dial_txt);
        dial_number_ui.setSelected(true);
        apn_ui = (TextView) findViewById(R.id.other_3g_apn_txt);
        apn_ui.setSelected(true);
        username_ui = (TextView) findViewById(R.id.other_3g_username_txt);
        username_ui.setSelected(true);
        password_3g_ui = (TextView) findViewById(R.id.other_3g_password_txt);
        password_3g_ui.setSelected(true);
        pin_ui = (TextView) findViewById(R.id.other_3g_pin);
        pin_ui.setSelected(true);

        // Pre-fills the editable fields with the values the device reported.
        dial_number.setText(os3g.O3gATD);
        apn.setText(os3g.O3gApn);
        username.setText(os3g.O3gUser);
        password.setText(os3g.O3gPW);
        pin.setText(os3g.O3gPIN);

        //建立監聽器

        //other_setting_back_button:返回上一頁
        Button other_settings_back_button = findViewById(R.id.other_settings_back);
        other_settings_back_button.setSelected(true);
        // Back closes the screen without sending anything; unsent edits are dropped.
        other_settings_back_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                OtherSettingsnetwork3G.this.finish();
            }
        });

        Button update_button = findViewById(R.id.other_3g_update_button);
        // Each press starts a new update task, which encodes the form as it is at that moment
        // together with O3g_status and the spinner position.
        update_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(cd != null) {
                    SetOtherSettings3GTask task = new SetOtherSettings3GTask();
                    task.execute(cd.camId);
                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            }
        });

        //建立監聽器
        final RelativeLayout manual_relativeLayout = findViewById(R.id.manual_relativeLayout);
        final RelativeLayout auto_relativeLayout = findViewById(R.id.auto_relativeLayout);
        ToggleButton dns_toggleButton = findViewById(R.id.other_3g_settings_status_toggleButton);
        // Checked shows the auto panel and records mode 0; unchecked shows the manual panel and
        // records mode 1, which becomes the 0xB8 value of the next update.
        dns_toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            manual_relativeLayout.setVisibility(View.GONE);
                            auto_relativeLayout.setVisibility(View.VISIBLE);
                            O3g_status = 0;
                            Log.i(_TAG, "auto ");
                        } else {
                            manual_relativeLayout.setVisibility(View.VISIBLE);
                            auto_relativeLayout.setVisibility(View.GONE);
                            O3g_status = 1;
                        }
                    }
                }
        );
        // Display System Value
        if (os3g != null) {
            // Device mode 0 is shown as checked (auto); any other value is shown as manual and
            // sets O3g_status to 1 directly. For mode 0, O3g_status changes only through the
            // listener, which Android calls only when setChecked actually changes the state.
            if (os3g.O3g_manual_configure == 0) {
                dns_toggleButton.setChecked(true);
                manual_relativeLayout.setVisibility(View.GONE);
            } else {
                dns_toggleButton.setChecked(false);
                auto_relativeLayout.setVisibility(View.GONE);
                O3g_status = 1;
            }
            // Keeps the device's ISP index so that an update without touching the spinner sends
            // the same value back.
            O3g_isp_select_number = os3g.O3g_isp_select;
            TextView textView = findViewById(R.id.other_3g_usb_info);
            textView.setText(os3g.O3gInfo);
            O3g_isp_array_size = os3g.mArrayList.size();
            Log.i(_TAG, "O3g_isp_array_size " + O3g_isp_array_size);
            Spinner isp_spinner = findViewById(R.id.isp_spinner);
            // The spinner lists os3g.mArrayList directly, and its initial selection is the
            // device's index.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, os3g.mArrayList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            isp_spinner.setAdapter(adapter);
            isp_spinner.setSelection(O3g_isp_select_number);
            isp_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Tracks the user's choice; this position is what the next update sends.
                    O3g_isp_select_number = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Falls back to the device's reported index when the spinner loses its
                    // selection.
                    O3g_isp_select_number = os3g.O3g_isp_select;
                }
            });
            Log.i(_TAG, "O3g_isp_select_number = " + O3g_isp_select_number);
        } else {
            Log.e(_TAG, "Error - os3g is NULL");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the edited 3G settings as an update request on a background thread, waits for one
     * reply and shows an error dialog when the reply reports a failure.
     */
    private class SetOtherSettings3GTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog;

        private SetOtherSettings3GTask() {
            // The progress dialog is created with the task, which happens on the UI thread inside
            // the update button's click handler.
            dialog = CustomProgressDialog.customProgressDialog.createDialog(OtherSettingsnetwork3G.this);
        }

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The first back press (repeat count 0) marks the task cancelled, closes the
                    // dialog and finishes the activity; the socket exchange still runs to its end,
                    // but onPostExecute then returns without showing anything.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        dialog.dismiss();
                        finish();

                        return true;
                    }

                    return false; //default implementation ignores the event
                }
            });
            dialog.show();
        }

        /**
         * Set by the back-key handler and checked first in onPostExecute.
         */
        boolean cancelled = false;

        @Override
        protected byte[] doInBackground(String... msg) {
            // Copies the form into set_* before any encoding, so the request reflects the fields
            // as they are when the task starts.
            setSettings();

            String recvId = msg[0];

            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // A receive that gets no reply within 20 seconds throws SocketTimeoutException, a
                // subclass of InterruptedIOException, and the task returns null.
                sock.setSoTimeout(20000);

                // Bytes 0 to 8 of the encoded camId are copied below, so camId must encode to at
                // least nine bytes; any bytes past the ninth are not sent.
                byte[] data = EncodingUtils.getBytes(recvId, "UTF-8");
                byte[] bf_admin_account = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] bf_admin_pw = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                // The five text fields are encoded as ASCII, while the id and the credentials use
                // UTF-8.
                byte[] bf_other_3g_dial_number_txt = EncodingUtils.getAsciiBytes(set_adt);
                byte[] bf_other_3g_apn_txt = EncodingUtils.getAsciiBytes(set_apn);
                byte[] bf_other_3g_username_txt = EncodingUtils.getAsciiBytes(set_username);
                byte[] bf_other_3g_password_txt = EncodingUtils.getAsciiBytes(set_password);
                byte[] bf_other_3g_pin_txt = EncodingUtils.getAsciiBytes(set_pin);

                // 14 fixed bytes plus the five text lengths; adding 41 fixed header and entry
                // bytes and the credential lengths gives the total. Example: account "admin" (5
                // bytes), a 4-byte password and five empty fields give 14 and 5 + 4 + 14 + 41 = 64
                // bytes, ending at index 63.
                int PAYLOAD_SIZE = 4 + 2 + bf_other_3g_dial_number_txt.length + 2 + bf_other_3g_apn_txt.length + 2 + bf_other_3g_username_txt.length + 2 + bf_other_3g_password_txt.length + 2 + bf_other_3g_pin_txt.length;
                int packet_size = bf_admin_account.length + bf_admin_pw.length + PAYLOAD_SIZE + 41;
                byte[] message = new byte[packet_size];

                // Header: magic 0xAB 0xCD, a two-byte big-endian length at 2 and 3 (high byte
                // written as 0, low byte as packet_size - 4, e.g. 60 for 64), version 1 at 4 and
                // the message type at 5; parseReply checks the reply at the same offsets.
                message[0] = (byte) 0xAB;
                message[1] = (byte) 0xCD;
                message[2] = 0;
                message[3] = (byte) (packet_size - 4);
                message[4] = 1;
                message[5] = (byte) 0x98; //GSS_MSG_SET_3G_DUNGLE_SETTINGS_REQ
                // Entries start at offset 6, where parseReply also starts reading: first a
                // one-byte entry at 6 to 8, then at 9 an entry of length 10 holding the nine camId
                // bytes and a closing zero at 20.
                message[6] = 0x01;
                message[7] = 0x01;
                message[8] = 0x01;
                message[9] = 0x02;
                message[10] = 10;
                message[11] = data[0];
                message[12] = data[1];
                message[13] = data[2];
                message[14] = data[3];
                message[15] = data[4];
                message[16] = data[5];
                message[17] = data[6];
                message[18] = data[7];
                message[19] = data[8];
                message[20] = 0;
                // Account entry under tag 14; its length counts the account bytes plus the zero
                // written right after them.
                message[21] = 14;
                message[22] = (byte) (bf_admin_account.length + 1);
                for (int i = 0; i < bf_admin_account.length; i++) {
                    message[i + 23] = bf_admin_account[i];
                }

                message[bf_admin_account.length + 23] = 0;
                // Password entry under tag 15, built the same way and starting right after the
                // account's closing zero.
                message[bf_admin_account.length + 24] = 15;
                message[bf_admin_account.length + 25] = (byte) (bf_admin_pw.length + 1);
                for (int i = 0; i < bf_admin_pw.length; i++) {
                    message[bf_admin_account.length + 26 + i] = bf_admin_pw[i];
                }

                // transId lands on the password's closing zero; every following block starts by
                // writing the previous value's zero and then its own tag. Example: account 5 and
                // password 4 bytes give transId = 35.
                int transId = 26 + bf_admin_account.length + bf_admin_pw.length;
                message[transId] = 0;
                message[transId + 1] = (byte) 0xB8; //configure mode
                message[transId + 2] = 4;
                // The mode goes out as four big-endian bytes, e.g. 1 becomes 00 00 00 01 and -1
                // becomes FF FF FF FF.
                byte[] tmp2 = toByteArray(O3g_status);
                message[transId + 3] = tmp2[0];
                message[transId + 4] = tmp2[1];
                message[transId + 5] = tmp2[2];
                message[transId + 6] = tmp2[3];
                message[transId + 7] = (byte) 0xB9; //selected ISP
                message[transId + 8] = 4;
                byte[] tmp3 = toByteArray(O3g_isp_select_number);
                message[transId + 9] = tmp3[0];
                message[transId + 10] = tmp3[1];
                message[transId + 11] = tmp3[2];
                message[transId + 12] = tmp3[3];
                // Dial number entry under tag 0xBB, length dial bytes + 1, its zero written at
                // transId2.
                message[transId + 13] = (byte) 0xBB;
                message[transId + 14] = (byte) (bf_other_3g_dial_number_txt.length + 1);
                for (int i = 0; i < bf_other_3g_dial_number_txt.length; i++) {
                    message[transId + 15 + i] = bf_other_3g_dial_number_txt[i];
                }
                // transId2 is the offset of the dial number's closing zero; the APN (0xBA),
                // username (0xBD), password (0xBE) and PIN (0xBC) entries repeat the pattern, each
                // offset moving by 3 plus the previous value's length.
                int transId2 = transId + 15 + bf_other_3g_dial_number_txt.length;
                message[transId2] = 0;
                message[transId2 + 1] = (byte) 0xBA;
                message[transId2 + 2] = (byte) (bf_other_3g_apn_txt.length + 1);
                for (int i = 0; i < bf_other_3g_apn_txt.length; i++) {
                    message[transId2 + 3 + i] = bf_other_3g_apn_txt[i];
                }
                int transId3 = transId2 + 3 + bf_other_3g_apn_txt.length;
                message[transId3] = 0;
                message[transId3 + 1] = (byte) 0xBD;
                message[transId3 + 2] = (byte) (bf_other_3g_username_txt.length + 1);
                for (int i = 0; i < bf_other_3g_username_txt.length; i++) {
                    message[transId3 + 3 + i] = bf_other_3g_username_txt[i];
                }
                int transId4 = transId3 + 3 + bf_other_3g_username_txt.length;
                message[transId4] = 0;
                message[transId4 + 1] = (byte) 0xBE;
                message[transId4 + 2] = (byte) (bf_other_3g_password_txt.length + 1);
                for (int i = 0; i < bf_other_3g_password_txt.length; i++) {
                    message[transId4 + 3 + i] = bf_other_3g_password_txt[i];
                }
                int transId5 = transId4 + 3 + bf_other_3g_password_txt.length;
                message[transId5] = 0;
                message[transId5 + 1] = (byte) 0xBC;
                message[transId5 + 2] = (byte) (bf_other_3g_pin_txt.length + 1);
                for (int i = 0; i < bf_other_3g_pin_txt.length; i++) {
                    message[transId5 + 3 + i] = bf_other_3g_pin_txt[i];
                }
                int transId6 = transId5 + 3 + bf_other_3g_pin_txt.length;
                // The PIN's closing zero and then 0xFE as the last byte, at packet_size - 1; with
                // the 64-byte example transId6 is 62 and 0xFE sits at 63.
                message[transId6] = 0;
                message[transId6 + 1] = (byte) 0xFE;

                InetAddress serverAddr = null;
                try {
                    // Resolving a literal loopback address needs no lookup; the catch only returns
                    // null.
                    serverAddr = InetAddress.getByName("127.0.0.1");
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
                // Exactly packet_size bytes go to port 6037 on this device.
                DatagramPacket sendPacket = new DatagramPacket(message, packet_size, serverAddr, 6037);
                try {
                    sock.send(sendPacket);

                    // A single reply of up to 1514 bytes is awaited; the whole buffer is returned
                    // whatever the received length, and parseReply relies on the length field
                    // inside it.
                    byte[] buf = new byte[1514];
                    DatagramPacket recvPacket = new DatagramPacket(buf, 1514);

                    sock.receive(recvPacket);

                    return buf;
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                    return null;
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    return null;
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }

            // Reached only when creating or configuring the socket throws SocketException; the
            // finally block has already closed any socket.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] msgbuf) {
            // After a back-press cancel the activity is finishing, so no dialog is shown.
            if (cancelled)
                return;

            // Results are only acted on while the progress dialog is still up.
            if (dialog.isShowing()) {
                dialog.dismiss();
                // Null covers timeout, send or receive errors and socket setup failure; all of
                // them show the same failure dialog, and OK finishes the activity.
                if (msgbuf == null) {
                    new MsgDialog(OtherSettingsnetwork3G.this, R.string.error, R.string.settings_updated_failed, false,
                                  R.string.ok, (dialog1, which) -> finish()).Show();
                } else {
                    int errId = R.string.settings_updated_failed;

                    // Maps the reason to a message; parseReply's negative codes for bad magic,
                    // version or type fall to the default. Example: a reply with response code 1
                    // and no reason entry gives 1, shown as the password error.
                    int failedReason = parseReply(msgbuf);
                    switch (failedReason) {
                        case 0:
                            break;
                        case 1:
                            errId = R.string.lvideo_password_error;
                            break;
                        case 2:
                            errId = R.string.lvideo_user_full;
                            break;
                        case 3:
                            errId = R.string.lvideo_camera_offline;
                            break;
                        case 4:
                        case 6:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                        case 7:
                            errId = R.string.lvideo_reject;
                            break;
                        case 8:
                            errId = R.string.error;
                            break;
                        case 15:
                            errId = R.string.lvideo_access_denied;
                            break;
                        default:
                            errId = R.string.settings_updated_failed;
                            break;
                    }

                    // On success the dialog is dismissed with no message and the form stays open
                    // for further edits.
                    if (failedReason != 0) {
                        Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errId);

                        new MsgDialog(OtherSettingsnetwork3G.this, R.string.error, errId, false,
                                      R.string.ok, (dialog1, which) -> finish()).Show();
                    }
                }
            }
        }

        /**
         * Returns 0 on success, the device's failure reason otherwise (1 if it sent none), or -1,
         * -2 or -3 for a wrong magic, version or message type. Example: entries 9,1,0 give 0;
         * entries 9,1,1 followed by 10,1,3 give 3.
         */
        int parseReply(byte[] pkt) {
            int failedReason = 1;

            if ((pkt[0] == (byte) 0xAB) && (pkt[1] == (byte) 0xCD)) {
                if (1 == pkt[4]) {
                } else {
                    Log.e(_TAG, String.format("message format version %d " +
                                              "incorrect", pkt[4]));
                    failedReason = -2;
                    return failedReason;
                }

                // 153 is 0x99, one above the update request type 0x98.
                if (153 == Utility.toUnsigned(pkt[5])) {
                } else {
                    Log.e(_TAG, String.format("message type %d isn't " +
                                              "GSS_MSG_SET_3G_DONGLE_SETTINGS_REP(%d)",
                                              pkt[5], 153));
                    failedReason = -3;
                    return failedReason;
                }

                // Big-endian length from bytes 2 and 3, e.g. 0x00 0x3C gives 60; the loop compares
                // it with offsets counted from the packet start.
                int dataLen = (Utility.toUnsigned(pkt[2]) << 8) +
                              Utility.toUnsigned(pkt[3]);

                int responseCode = 1;
                byte modelID = 0;

                // tag, length, value entries
                int i = 6;
                // Each entry is a tag byte, a length byte and length value bytes; only the first
                // value byte is read, and i += l skips the rest, so unknown tags are passed over.
                while (i < dataLen) {
                    int t = Utility.toUnsigned(pkt[i++]);
                    int l = Utility.toUnsigned(pkt[i++]);
                    switch (t) {
                        case 40: // device model id
                            modelID = (byte) Utility.toUnsigned(pkt[i]);
                            break;
                        case 9: // response code
                            // The cast turns values above 127 negative, e.g. 0xFF becomes -1; any
                            // non-zero code still counts as failure.
                            responseCode = (byte) Utility.toUnsigned(pkt[i]);
                            break;
                        case 10: // failed reason
                            failedReason = (byte) Utility.toUnsigned(pkt[i]);
                            break;
                        default:
                            break;
                    }
                    i += l;
                }

                Log.d(_TAG, "Parse done!");
                if (responseCode == 0) {
                    failedReason = 0;
                    Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                } else {
                    Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                                              responseCode, failedReason));
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x" +
                                          ", pkt[1] = 0x%x", pkt[0], pkt[1]));
                failedReason = -1;
            }

            return failedReason;
        }

        /**
         * Writes the int big-endian from the last index backwards, e.g. 258 becomes 00 00 01 02.
         */
        public byte[] toByteArray(int value) {
            byte[] b = new byte[4];
            for (int i = b.length - 1; i > -1; i--) {
                b[i] = new Integer(value & 0xff).byteValue();
                value = value >> 8;
            }
            return b;
        }
    }

    /**
     * Reads the device's current 3G settings, stores the admin credentials for later updates and
     * builds the form from the reply.
     */
    private class GetOtherSettings3GTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog;

        private GetOtherSettings3GTask() {
            dialog = CustomProgressDialog.customProgressDialog.createDialog(OtherSettingsnetwork3G.this);
        }

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        // Same cancel path as the update task: mark cancelled, close the dialog
                        // and finish before any reply is shown.
                        cancelled = true;
                        dialog.dismiss();
                        finish();
                        return true;
                    }
                    return false; //default implementation ignores the event
                }
            });
            dialog.show();
        }

        boolean cancelled = false;

        @Override
        protected byte[] doInBackground(String... msg) {
            // The credentials come from the extras on every read and stay in Admin_data for
            // SetOtherSettings3GTask.
            String admin_account = bundle.getString("admin_account");
            String admin_pw = bundle.getString("admin_pw");

            Admin_data[0] = admin_account;
            Admin_data[1] = admin_pw;

            String recvId = msg[0];

            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // The read waits at most 10 seconds for its reply, half the update's timeout.
                sock.setSoTimeout(10000);

                byte[] data = EncodingUtils.getBytes(recvId, "UTF-8");
                byte[] bf_admin_account = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] bf_admin_pw = EncodingUtils.getBytes(Admin_data[1], "UTF-8");


                // 26 bytes up to transId plus 35 bytes from transId to transId + 34. Example:
                // account 5 and password 4 bytes give 70 bytes, with transId = 35 and 0xFE at
                // index 69.
                int packet_size = bf_admin_account.length + bf_admin_pw.length + 61;
                byte[] message = new byte[packet_size];

                message[0] = (byte) 0xAB;
                message[1] = (byte) 0xCD;
                message[2] = 0;
                message[3] = (byte) (packet_size - 4);
                message[4] = 1;
                // The header and the id and credential entries are built exactly as in the update
                // request; only the type byte differs.
                message[5] = (byte) 0x96; //GSS_MSG_GET_3G_DUNGLE_SETTINGS_REQ
                message[6] = 0x01;
                message[7] = 0x01;
                message[8] = 0x01;
                message[9] = 0x02;
                message[10] = 10;
                message[11] = data[0];
                message[12] = data[1];
                message[13] = data[2];
                message[14] = data[3];
                message[15] = data[4];
                message[16] = data[5];
                message[17] = data[6];
                message[18] = data[7];
                message[19] = data[8];
                message[20] = 0;
                message[21] = 14;
                message[22] = (byte) (bf_admin_account.length + 1);
                for (int i = 0; i < bf_admin_account.length; i++) {
                    message[i + 23] = bf_admin_account[i];
                }

                message[bf_admin_account.length + 23] = 0;
                message[bf_admin_account.length + 24] = 15;
                message[bf_admin_account.length + 25] = (byte) (bf_admin_pw.length + 1);
                for (int i = 0; i < bf_admin_pw.length; i++) {
                    message[bf_admin_account.length + 26 + i] = bf_admin_pw[i];
                }

                int transId = 26 + bf_admin_account.length + bf_admin_pw.length;
                message[transId] = 0;
                message[transId + 1] = (byte) 0xB8; //configure mode
                // The mode and ISP entries carry four zero bytes, and each text tag from 0xBA to
                // 0xC0 is sent with length 1 holding only its zero byte.
                message[transId + 2] = 4;
                message[transId + 3] = 0;
                message[transId + 4] = 0;
                message[transId + 5] = 0;
                message[transId + 6] = 0;
                message[transId + 7] = (byte) 0xB9; //selected ISP
                message[transId + 8] = 4;
                message[transId + 9] = 0;
                message[transId + 10] = 0;
                message[transId + 11] = 0;
                message[transId + 12] = 0;
                message[transId + 13] = (byte) 0xBA;
                message[transId + 14] = (byte) (1);
                message[transId + 15] = 0;

                message[transId + 16] = (byte) 0xBB;
                message[transId + 17] = (byte) (1);
                message[transId + 18] = 0;

                message[transId + 19] = (byte) 0xBC;
                message[transId + 20] = (byte) (1);
                message[transId + 21] = 0;

                message[transId + 22] = (byte) 0xBD;
                message[transId + 23] = (byte) (1);
                message[transId + 24] = 0;

                message[transId + 25] = (byte) 0xBE;
                message[transId + 26] = (byte) (1);
                message[transId + 27] = 0;

                message[transId + 28] = (byte) 0xBF;
                message[transId + 29] = (byte) (1);
                message[transId + 30] = 0;

                message[transId + 31] = (byte) 0xC0;
                message[transId + 32] = (byte) (1);
                message[transId + 33] = 0;


                // 0xFE as the final byte, at packet_size - 1.
                message[transId + 34] = (byte) 0xFE;

                try {
                    InetAddress serverAddr = InetAddress.getByName("127.0.0.1");
                    // Same exchange as the update: one datagram to port 6037 on the loopback
                    // address and a single reply of up to 1514 bytes.
                    DatagramPacket sendPacket = new DatagramPacket(message, packet_size, serverAddr, 6037);
                    try {
                        sock.send(sendPacket);

                        byte[] buf = new byte[1514];
                        DatagramPacket recvPacket = new DatagramPacket(buf, 1514);

                        sock.receive(recvPacket);

                        return buf;
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                        return null;
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    return null;
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }

            // Reached only when creating or configuring the socket throws SocketException.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] msgbuf) {
            if (cancelled)
                return;

            if (dialog.isShowing()) {
                dialog.dismiss();
                if (msgbuf == null) {
                    new MsgDialog(OtherSettingsnetwork3G.this, R.string.error, R.string.settings_updated_failed, false,
                                  R.string.ok, (dialog1, which) -> finish()).Show();
                } else {
                    int errId = R.string.settings_updated_failed;

                    // Same mapping as the update task, except that case 6 and negative codes fall
                    // to the default read failure message.
                    int failedReason = parseReply(msgbuf);
                    switch (failedReason) {
                        case 0:
                            break;
                        case 1:
                            errId = R.string.lvideo_password_error;
                            break;
                        case 2:
                            errId = R.string.lvideo_user_full;
                            break;
                        case 3:
                            errId = R.string.lvideo_camera_offline;
                            break;
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                        case 7:
                            errId = R.string.lvideo_reject;
                            break;
                        case 8:
                            errId = R.string.error;
                            break;
                        case 15:
                            errId = R.string.lvideo_access_denied;
                            break;
                        default:
                            errId = R.string.getsettings_get_Other_settings_failed;
                            break;
                    }

                    // Showing the error dialog does not stop this method; the reply is still
                    // parsed and the form built behind the dialog, and its OK button finishes the
                    // activity.
                    if (failedReason != 0) {
                        Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errId);

                        new MsgDialog(OtherSettingsnetwork3G.this, R.string.error, errId, false,
                                      R.string.ok, (dialog1, which) -> finish()).Show();
                    }

                    // os3g is replaced with a new object filled from the raw reply buffer before
                    // showSettings reads it.
                    os3g = new OtherSettings3GData();
                    os3g.Parse(msgbuf);

                    showSettings();
                }
            }
        }

        /**
         * Same checks and return codes as the update task's parseReply, except that the expected
         * reply type is 151 (0x97, one above the read request type 0x96).
         */
        int parseReply(byte[] pkt) {
            int failedReason = 1;

            if ((pkt[0] == (byte) 0xAB) && (pkt[1] == (byte) 0xCD)) {
                if (1 == pkt[4]) {
                } else {
                    Log.e(_TAG, String.format("message format version %d " +
                                              "incorrect", pkt[4]));
                    failedReason = -2;
                    return failedReason;
                }

                if (151 == Utility.toUnsigned(pkt[5])) {
                } else {
                    Log.e(_TAG, String.format("message type %d isn't " +
                                              "GSS_MSG_GET_3G_DONGLE_SETTINGS_REP(%d)",
                                              pkt[5], 151));
                    failedReason = -3;
                    return failedReason;
                }

                int dataLen = (Utility.toUnsigned(pkt[2]) << 8) +
                              Utility.toUnsigned(pkt[3]);

                Log.i(_TAG, " dataLen = " + dataLen);
                int responseCode = 1;
                byte modelID = 0;

                // tag, length, value entries
                int i = 6;
                // Walks the entries from offset 6 until dataLen; only tags 40, 9 and 10 are
                // recorded.
                while (i < dataLen) {
                    int t = Utility.toUnsigned(pkt[i++]);
                    int l = Utility.toUnsigned(pkt[i++]);
                    switch (t) {
                        case 40: // device model id
                            modelID = (byte) Utility.toUnsigned(pkt[i]);
                            break;
                        case 9: // response code
                            responseCode = (byte) Utility.toUnsigned(pkt[i]);
                            break;
                        case 10: // failed reason
                            failedReason = (byte) Utility.toUnsigned(pkt[i]);
                            break;
                        default:
                            break;
                    }
                    i += l;
                }

                Log.d(_TAG, "Parse done!");
                if (responseCode == 0) {
                    failedReason = 0;
                    Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                } else {
                    Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                                              responseCode, failedReason));
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x" +
                                          ", pkt[1] = 0x%x", pkt[0], pkt[1]));
                failedReason = -1;
            }

            return failedReason;
        }
    }
}
