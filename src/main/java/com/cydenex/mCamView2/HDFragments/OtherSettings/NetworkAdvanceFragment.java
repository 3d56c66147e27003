/*
 * Lets the user view and change a camera's PPPoE settings by swapping binary UDP messages with a
 * service on the loopback address, port 6037. Creating the view reads the camera data and fixed-IP
 * option from the arguments and starts GetOtherSettingsAdvTask. That task parses the reply into
 * OtherSettingsNetworkAdvData and draws it with showSettings. Radio clicks write the enable flag
 * into osna_set. The update button, or the save prompt on leaving, checks the fields and starts
 * SetOtherSettingsAdvTask. The set request reuses the admin credentials the get task stored in
 * Admin_data, so it depends on the get task having run first.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsNetworkAdvData;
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

/**
 * Every fatal path closes the screen through finish: missing arguments, missing parsed data, a
 * failed exchange, or a successful save.
 */
public class NetworkAdvanceFragment extends SVFragment {
    private static final String _TAG = "NetworkAdvance";

    /**
     * Arguments kept so the get task can read the admin account and password from them on its
     * background thread.
     */
    Bundle bundle;
    CameraData cd;
    /**
     * Settings parsed from the last get reply; showSettings closes the screen if this is still
     * null.
     */
    OtherSettingsNetworkAdvData osna;
    ClearableEditText pppoe_user, pppoe_pw, pppoe_pw_confirm;
    TextView user_name_ui, password_ui, password_confirm_ui;
    RadioButton pppoe_on;
    Button update_bt;
    /**
     * Values to be sent. The get task replaces this with the parsed reply, the radio buttons then
     * change its pppoe_enable, and the set task reads that flag.
     */
    OtherSettingsNetworkAdvData osna_set = new OtherSettingsNetworkAdvData();
    /**
     * Admin_data gets the admin name and password from the arguments inside the get task.
     * pppoe_user_pw gets the PPPoE name and password copied from the fields just before each set
     * task starts.
     */
    String[] Admin_data = new String[2], pppoe_user_pw = new String[2];
    String pw_confirm;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Set true only after the first showSettings, so the radio listeners reveal the update button
     * only once loading has finished.
     */
    boolean is_init_finish = false;

    /**
     * Value read from AppUtils for this camera; both requests use it only when needAddFixedIp is
     * true.
     */
    private int fixedIp;
    private boolean needAddFixedIp = false;

    /**
     * The bundle must carry a serialized CameraData under "CameraData". The get task also reads
     * "admin_account" and "admin_pw" strings from it.
     */
    public static NetworkAdvanceFragment newInstance(Bundle bundle) {
        NetworkAdvanceFragment f = new NetworkAdvanceFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Runs the same save prompt as the on-screen back button before the default back handling.
     */
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.other_settings_network_adv, container, false);
        setSVFragmentView(v);

        ViewGroup relayoutSV = v.findViewById(R.id.relayout);
        setupCustomTextFont(relayoutSV);

        // A missing bundle or CameraData closes the screen at once. Otherwise the fixed-IP
        // settings are read before the get task starts, because both tasks consult needAddFixedIp
        // and fixedIp.
        bundle = getArguments();
        if (bundle != null) {
            cd = (CameraData) bundle.getSerializable("CameraData");
            if (cd != null) {
                int value = AppUtils.getFixedIpfunOption(getActivity(), cd.camId);
                // A positive option value turns on the fixed-IP step in both the get and the set
                // request.
                needAddFixedIp = (value > 0);
                fixedIp = (int) AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);
                new GetOtherSettingsAdvTask().execute(cd.camId);
            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
            }
        } else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }

        return v;
    }

    /**
     * Called from the get task's onPostExecute after osna is assigned. It binds the views,
     * attaches the listeners and copies the parsed values into the controls.
     */
    public void showSettings() {
        pppoe_on = (RadioButton) findViewById(R.id.pppoe_on_RB);
        RadioButton pppoe_off = (RadioButton) findViewById(R.id.pppoe_off_RB);
        final LinearLayout info_data = (LinearLayout) findViewById(R.id.info_data);

        pppoe_user = (ClearableEditText) findViewById(R.id.network_username_editText);
        pppoe_pw = (ClearableEditText) findViewById(R.id.network_pw_editText);
        pppoe_pw_confirm = (ClearableEditText) findViewById(R.id.network_pw_confirm_editText);

        user_name_ui = (TextView) findViewById(R.id.network_username);
        user_name_ui.setSelected(true);
        password_ui = (TextView) findViewById(R.id.network_pw);
        password_ui.setSelected(true);
        password_confirm_ui = (TextView) findViewById(R.id.other_network_pw_confirm);
        password_confirm_ui.setSelected(true);

        Button back_ui = (Button) findViewById(R.id.other_settings_back);
        back_ui.setSelected(true);
        back_ui.setOnClickListener(back_ui_etOnClickListener);

        update_bt = (Button) findViewById(R.id.pppoe_update_button);
        update_bt.setSelected(true);
        // Hidden until the user changes something; a radio click after loading, or onShowUpdate,
        // makes it visible again.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(update_bt_btOnClickListener);

        // Each radio click records the choice in osna_set.pppoe_enable and shows or hides the
        // credential panel and fields. It reveals the update button only after the first load.
        pppoe_on.setOnClickListener(new RadioButton.OnClickListener() {
            public void onClick(View view) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                info_data.setVisibility(View.VISIBLE);
                osna_set.pppoe_enable = 1;
                pppoe_user.setEnabled(true);
                pppoe_pw.setEnabled(true);
                pppoe_pw_confirm.setEnabled(true);
            }
        });

        pppoe_off.setOnClickListener(new RadioButton.OnClickListener() {
            public void onClick(View view) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                info_data.setVisibility(View.INVISIBLE);
                osna_set.pppoe_enable = 0;
                pppoe_user.setEnabled(false);
                pppoe_pw.setEnabled(false);
                pppoe_pw_confirm.setEnabled(false);
            }
        });

        // pppoe_enable 0 checks off and disables the fields; 1 checks on and shows the credential
        // panel. Any other value leaves both radio buttons in their layout state.
        if (osna != null) {
            switch (osna.pppoe_enable) {
                case 0:
                    pppoe_off.setChecked(true);
                    pppoe_on.setChecked(false);
                    pppoe_user.setEnabled(false);
                    pppoe_pw.setEnabled(false);
                    pppoe_pw_confirm.setEnabled(false);
                    break;
                case 1:
                    pppoe_off.setChecked(false);
                    pppoe_on.setChecked(true);
                    info_data.setVisibility(View.VISIBLE);
                    break;
            }
            pppoe_user.setText(osna.pppoe_user);
            pppoe_pw.setText(osna.pppoe_password);
            // The stored password fills both the password and the confirm field, so an unchanged
            // form passes the match check in the update handler.
            pppoe_pw_confirm.setText(osna.pppoe_password);

            setSVTextWatch(getSVFragmentView());
        } else {
            Log.e(_TAG, "Error - osd is NULL");
            finish();
        }
    }

    /**
     * Copies the fields into pppoe_user_pw and pw_confirm, then acts on osna_set.pppoe_enable.
     * With 1, an empty field shows a message, a password mismatch shows an error dialog, and
     * otherwise the set task starts. With 0, the set task starts without checks. Any other value
     * sends nothing.
     */
    Button.OnClickListener update_bt_btOnClickListener
            = new Button.OnClickListener() {
        public void onClick(View v) {
            if (cd != null) {
                pppoe_user_pw[0] = pppoe_user.getText().toString();
                pppoe_user_pw[1] = pppoe_pw.getText().toString();
                pw_confirm = pppoe_pw_confirm.getText().toString();

                if (osna_set.pppoe_enable == 1) {
                    if (pppoe_user_pw[0].equalsIgnoreCase("") || pppoe_user_pw[1].equalsIgnoreCase("") || pw_confirm.equalsIgnoreCase("") && pppoe_on.isChecked()) {
                        MsgDialog pppoe_Dialog = new MsgDialog(getActivity(), R.string.field_cannot_be_null);
                        pppoe_Dialog.Show();
                    } else if (!pppoe_user_pw[1].equals(pw_confirm)) {
                        MsgDialog pppoe_Dialog = new MsgDialog(getActivity(), R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        pppoe_Dialog.Show();
                    } else {
                        new SetOtherSettingsAdvTask().execute(cd.camId);
                    }
                } else if (osna_set.pppoe_enable == 0) {
                    new SetOtherSettingsAdvTask().execute(cd.camId);
                }
            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
            }
        }
    };

    /**
     * Makes the update button visible whatever isShow is, then passes the call to the superclass.
     */
    public void onShowUpdate(boolean isShow) {
        update_bt.setVisibility(View.VISIBLE);
        super.onShowUpdate(isShow);
    }

    Button.OnClickListener back_ui_etOnClickListener
            = new Button.OnClickListener() {
        public void onClick(View v) {
            backEvent();
        }
    };

    /**
     * The save prompt appears only when the update button is visible and PPPoE on is checked. In
     * every other state the screen closes without sending, including after an unsaved switch to
     * off.
     */
    private void backEvent() {
        if (update_bt.getVisibility() == View.VISIBLE && pppoe_on.isChecked()) {
            AlertCustomDialog alertDlg = new AlertCustomDialog(getActivity());
            alertDlg.setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        // Applies the same empty-field and password-match checks as the update
                        // button. If a check fails, its dialog is shown and the screen stays open.
                        public void onClick(DialogInterface dialog, int id) {
                            if (cd != null) {
                                pppoe_user_pw[0] = pppoe_user.getText().toString();
                                pppoe_user_pw[1] = pppoe_pw.getText().toString();
                                pw_confirm = pppoe_pw_confirm.getText().toString();

                                if (pppoe_user_pw[0].equalsIgnoreCase("") || pppoe_user_pw[1].equalsIgnoreCase("") || pw_confirm.equalsIgnoreCase("")) {
                                    MsgDialog pppoe_Dialog = new MsgDialog(getActivity(), R.string.field_cannot_be_null);
                                    pppoe_Dialog.Show();
                                } else if (!pppoe_user_pw[1].equals(pw_confirm)) {
                                    MsgDialog pppoe_Dialog = new MsgDialog(getActivity(), R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    pppoe_Dialog.Show();
                                } else {
                                    new SetOtherSettingsAdvTask().execute(cd.camId);
                                }
                            } else {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            }
                        }
                    }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                // Declining discards the edits and closes the screen.
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            })
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Fetches the current advanced network settings. It shows a loading dialog, sends the get
     * request off the UI thread, then parses the reply and builds the screen back on the UI
     * thread. doInBackground returns the raw receive buffer, or null after any caught socket error
     * or timeout.
     */
    private class GetOtherSettingsAdvTask extends AsyncTask<String, Void, byte[]> {

        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... arg0) {
            // Stored in Admin_data because the set task builds its request from these credentials
            // again.
            String username = (String) bundle.getSerializable("admin_account");
            String password = (String) bundle.getSerializable("admin_pw");

            Admin_data[0] = username;
            Admin_data[1] = password;

            String camHKey = arg0[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // Receive waits at most ten seconds. A timeout raises SocketTimeoutException,
                // which the InterruptedIOException catch handles.
                sock.setSoTimeout(10000);

                // message format
                // Magic Id: 0xABCD
                // Message Format Version: 0x01
                // Message Type:
                // GSS_MSG_GET_ADVANCED_NETWORK_INFO_REQ = 0x68
                // 0x68

                byte[] klog_window = EncodingUtils.getBytes(camHKey, "UTF-8");
                byte[] admin_user_name = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] admin_password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

                // Only the admin name and password vary in length in this request; every other
                // part has a fixed size.
                int admin_uname_passwd_len = admin_user_name.length + admin_password.length;

                // Fixed admin-section bytes: 15 for the block at indices 6 to 20, and 3 each for
                // the tag, length and terminator around the name and around the password.
                int dry_Length = (15 /*CAM key*/ + 3 /*username*/ + 3 /*password*/);

                // Four header bytes, version and type, the strings and the fixed bytes. With a
                // five-byte name and a four-byte password this is 6 + 9 + 21 = 36 before the IE
                // list.
                int packetLength = 4 + 1 + 1 + admin_uname_passwd_len + dry_Length;

                // Tag 0x83 with a four-byte value, tags 0x84 and 0x85 with one value byte each,
                // and the 0xFE end tag: 13 bytes. The example packet is 36 + 13 = 49 bytes.
                int IEIEList_len = (2 + 4) + (2 + 1) + (2 + 1) + 1;
                packetLength += IEIEList_len;

                byte[] messages = new byte[packetLength];

                int len = messages.length;

                messages[0] = (byte) 0xAB;
                messages[1] = (byte) 0xCD;
                messages[2] = (byte) 0x00;
                // Bytes 2 and 3 hold the length after the four header bytes, with the high byte
                // fixed at zero; the 49-byte example stores 45.
                messages[3] = (byte) (len - 4);

                messages[4] = 0x01;//Message Format Version
                // Type 104 is the 0x68 get request; parseReply expects 105 in the reply.
                messages[5] = 104;

                // Indices 6 to 20 form a fixed block that both requests write the same way.
                messages[6] = 0x01;
                messages[7] = (byte) 0x01; /*admin account*/
                {

                    // Bytes 11 to 19 copy the first nine bytes of the camera key, with the
                    // terminator at 20, matching the length 0x0A at index 10. A key shorter than
                    // nine UTF-8 bytes throws ArrayIndexOutOfBoundsException, which none of these
                    // catch blocks handle.
                    messages[8] = 0x01;
                    messages[9] = 0x02;
                    {
                        /*CAM HKEY Length*/
                        messages[10] = (byte) 0x0A;
                        /*CAM HKEY*/
                        messages[11] = klog_window[0];
                        messages[12] = klog_window[1];
                        messages[13] = klog_window[2];
                        messages[14] = klog_window[3];
                        messages[15] = klog_window[4];
                        messages[16] = klog_window[5];
                        messages[17] = klog_window[6];
                        messages[18] = klog_window[7];
                        messages[19] = klog_window[8];
                        messages[20] = 0x00;
                    }
                }
                /* Variable Tag */
                messages[21] = (byte) 0xe;
                /* Value Length*/
                messages[22] = (byte) (admin_user_name.length + 1);

                //admin account message
                {
                    // Name bytes start at 23 and a zero follows them. The terminator therefore
                    // lands at 23 + name length and the 0xf tag at 24 + name length.
                    int offset = 22;
                    for (int i = 0; i < admin_user_name.length; i++) {
                        messages[offset + i + 1] = admin_user_name[i];
                    }
                    messages[offset + admin_user_name.length + 1] = 0x00;
                }

                /* Variable Tag */
                messages[admin_user_name.length + 24] = (byte) 0xf;
                /* Value Length*/
                messages[admin_user_name.length + 25] = (byte) (admin_password.length + 1);

                //admin password message
                {
                    // Password bytes start at 26 + name length. With a five-byte name and a
                    // four-byte password they fill 31 to 34 and the terminator sits at 35.
                    int offset = admin_user_name.length + 25;
                    for (int i = 0; i < admin_password.length; i++) {
                        messages[offset + i + 1] = admin_password[i];
                    }
                    messages[offset + admin_password.length + 1] = 0x00;
                }

                //////////////////
                //IEIE List
                //////////////////
                //IE Tag
                messages[admin_user_name.length + admin_password.length + 26 + 1] = (byte) 0x83;
                //IE Length
                messages[admin_user_name.length + admin_password.length + 26 + 2] = (byte) 4;

                //IE Value
                {
                    // In the get request every IE value is zero: four zero bytes here and a single
                    // zero byte for each of 0x84 and 0x85.
                    int offset = (admin_user_name.length + admin_password.length + 26 + 2);
                    messages[offset + 1] = 0;
                    messages[offset + 2] = 0;
                    messages[offset + 3] = 0;
                    messages[offset + 4] = 0;
                }

                // Offsets advance by fixed IE sizes: 0x83 spans six bytes, so 0x84 starts at 33 +
                // name + password, 0x85 at 36 and the end tag at 39. Index 39 is the last index of
                // the array, 48 in the example.
                messages[admin_user_name.length + admin_password.length + 32 + 1] = (byte) 0x84;
                //user name IE Length
                messages[admin_user_name.length + admin_password.length + 32 + 2] = (byte) 1;
                {
                    int offset = (admin_user_name.length + admin_password.length + 32 + 2);
                    messages[offset + 1] = (byte) 0;
                }
                messages[admin_user_name.length + admin_password.length + 35 + 1] = (byte) 0x85;
                //password IE Length
                messages[admin_user_name.length + admin_password.length + 35 + 2] = (byte) 1;
                {
                    int offset = (admin_user_name.length + admin_password.length + 35 + 2);
                    messages[offset + 1] = 0x00;
                }

                /*end*/
                messages[admin_user_name.length + admin_password.length + 38 + 1] = (byte) 0xFE;

                // When the option is on, the message goes through AppUtils.addFixedIp with
                // fixedIp, and the returned array is what gets sent.
                if (needAddFixedIp)
                    messages = AppUtils.addFixedIp(false, messages, fixedIp);

                InetAddress serverAddr;
                try {
                    // The reply is awaited on the same socket. The whole 1514-byte buffer is
                    // returned and its real length is taken from the reply header.
                    serverAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket out = new DatagramPacket(messages, messages.length, serverAddr, 6037);

                    try {
                        sock.send(out);
                        byte[] recv = new byte[1514];
                        final DatagramPacket packet = new DatagramPacket(recv, recv.length);
                        sock.receive(packet);
                        // On success both this close and the one in finally run; closing an
                        // already closed DatagramSocket has no effect.
                        sock.close();
                        return recv;

                    } catch (InterruptedIOException ioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                }
                catch (UnknownHostException uhe)
                {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }
            // Reached after any caught error or timeout; onPostExecute treats null as a failed
            // fetch.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] recv) {
            // A null buffer shows a failure dialog whose OK closes the screen.
            dismissLoadingDialog();
            if (recv == null) {
                MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
                dialog.Show();
            } else {
                int result = parseReply(recv);
                // Failure reasons 4 and 5 have their own strings. Every other nonzero value,
                // including the negative header errors, uses the generic message.
                if (result != 0) {
                    int msgId;
                    switch (result) {
                        case 4:
                            msgId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            msgId = R.string.get_settings_failed;
                            break;
                        default:
                            msgId = R.string.getsettings_get_Other_settings_failed;
                    }
                    Log.e(_TAG, "Faield reason = " + result + ". errId = " + msgId);
                    MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, msgId, false, R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
                    dialog.Show();
                }
                // The error dialog does not stop these steps; the reply is parsed and drawn either
                // way. is_init_finish becomes true only after showSettings has set the initial
                // radio state.
                osna_set = new OtherSettingsNetworkAdvData();
                osna_set.Parse(recv);
                osna = osna_set;
                showSettings();

                is_init_finish = true;
            }
        }

        /**
         * Checks magic 0xABCD, version 1 and type 105, returning -1, -2 or -3 on the first
         * mismatch. It then walks tag-length-value entries from index 6 and keeps only the first
         * value byte of tags 0x09, 0x0A and 0x28. It returns 0 when the response code is 0,
         * otherwise the failure reason, which stays 1 if no 0x0A entry appears.
         */
        int parseReply(byte[] recv) {
            int i;
            int tag = 0;
            int len = 0;
            int responseCode = 1; // Failed
            int failedReason = 1;
            int modelID = 0;

            // check magic id
            if (recv[0] != (byte) 0xAB || recv[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", recv[0], recv[1]));
                return -1;
            }

            if (1 != recv[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", recv[4]));
                return -2;
            }

            if (105 != recv[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ADVANCED_NETWORK_INFO_REP(%d)", recv[5], 105));
                return -3;
            }

            // The loop bound is compared against array indices starting at 0, not against the
            // length that excludes the header.
            len = ((recv[2] & 0xff) << 8) + (recv[3] & 0xff);

            // Example: an entry at 6 with tag 0x09 and length 1 stores recv[8] as the response
            // code, and the next entry starts at 6 + 2 + 1 = 9.
            for (i = 6; i < len; ) {
                tag = recv[i];

                switch ((int) tag) {
                    case 0x09: // response code
                        responseCode = recv[i + 2];
                        break;

                    case 0x0A:    // failed reason
                        failedReason = recv[i + 2];
                        break;

                    case (byte) 0x28: // model id
                        modelID = recv[i + 2];
                        break;

                    default:
                        break;
                }

                // put to next TLV
                i += (2 + Utility.toUnsigned(recv[i + 1]));
            }
            Log.d(_TAG, "Parse done!");

            // A reply with no 0x09 entry keeps the initial code 1 and counts as a failure.
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return (int) failedReason;
            }
        }
    }

    /**
     * Sends the edited settings: the same admin block as the get request, then the enable flag and
     * the PPPoE name and password as IEs. Success closes the screen, and any failure shows a
     * dialog whose OK also closes it.
     */
    private class SetOtherSettingsAdvTask extends AsyncTask<String, Void, byte[]> {

        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... arg0) {
            // Admin credentials come from Admin_data, which only the get task fills.
            String camHKey = arg0[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // Receive waits up to twenty seconds, twice the get task's limit.
                sock.setSoTimeout(20000);

                // message format
                // Magic Id: 0xABCD
                // Message Format Version: 0x01
                // Message Type:
                // GSS_MSG_SET_ADVANCED_NETWORK_INFO_REQ = 0x6a
                // 0x6a
                byte[] klog_window = EncodingUtils.getBytes(camHKey, "UTF-8");
                byte[] admin_user_name = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] admin_password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

                // Read from pppoe_user_pw, which the click handlers fill before starting this
                // task. With PPPoE off, they still hold whatever the fields contained.
                byte[] pppoe_user_name = EncodingUtils.getBytes(pppoe_user_pw[0], "UTF-8");
                byte[] pppoe_password = EncodingUtils.getBytes(pppoe_user_pw[1], "UTF-8");

                int pppoe_user_name_len = pppoe_user_name.length;
                int pppoe_password_len = pppoe_password.length;
                int admin_uname_passwd_len = admin_user_name.length + admin_password.length;

                int dry_Length = (15 /*CAM key*/ + 3 /*username*/ + 3 /*password*/);

                int packetLength = 4 + 1 + 1 + admin_uname_passwd_len + dry_Length;

                // Unlike the get request, the 0x84 and 0x85 IEs here carry the PPPoE strings, so
                // the list length grows with them.
                int ieie_len = 1 + 1 + 4; /*{IE tag, IE len, Int value}*/
                int pppoe_user_len = 1 + 1 + 1; /*{IE tag, IE len, terminator}*/
                pppoe_user_len += pppoe_user_name_len;

                int pppoe_pw_len = 1 + 1 + 1; /*{IE tag, IE len, terminator}*/
                pppoe_pw_len += pppoe_password_len;

                // Example: admin name 5, admin password 4, PPPoE name 5 and password 6 bytes. That
                // gives 36 before the list, a list of 6 + 8 + 9 + 1 = 24, a 60-byte packet, and 56
                // in byte 3.
                int IEIEList_len = ieie_len
                        + pppoe_user_len
                        + pppoe_pw_len
                        + 1 /*end tag*/;

                packetLength += IEIEList_len;

                byte[] messages = new byte[packetLength];

                int len = messages.length;
                messages[0] = (byte) 0xAB;
                messages[1] = (byte) 0xCD;
                messages[2] = (byte) 0x00;
                messages[3] = (byte) (len - 4);

                messages[4] = 0x01;//Message Format Version
                // Type 106 is the 0x6a set request; the reply must carry 107.
                messages[5] = 106;

                messages[6] = 0x01;
                messages[7] = (byte) 0x01; /*admin account*/
                {

                    messages[8] = 0x01;
                    messages[9] = 0x02;
                    {
                        /*CAM HKEY Length*/
                        messages[10] = (byte) 0x0A;
                        /*CAM HKEY*/
                        messages[11] = klog_window[0];
                        messages[12] = klog_window[1];
                        messages[13] = klog_window[2];
                        messages[14] = klog_window[3];
                        messages[15] = klog_window[4];
                        messages[16] = klog_window[5];
                        messages[17] = klog_window[6];
                        messages[18] = klog_window[7];
                        messages[19] = klog_window[8];
                        messages[20] = 0x00;
                    }
                }
                /* Variable Tag */
                messages[21] = (byte) 0xe;
                /* Value Length*/
                messages[22] = (byte) (admin_user_name.length + 1);

                //admin account message
                {
                    int offset = 22;
                    for (int i = 0; i < admin_user_name.length; i++) {
                        messages[offset + i + 1] = admin_user_name[i];
                    }
                    messages[offset + admin_user_name.length + 1] = 0x00;
                }

                /* Variable Tag */
                messages[admin_user_name.length + 24] = (byte) 0xf;
                /* Value Length*/
                messages[admin_user_name.length + 25] = (byte) (admin_password.length + 1);

                //admin password message
                {
                    int offset = admin_user_name.length + 25;
                    for (int i = 0; i < admin_password.length; i++) {
                        messages[offset + i + 1] = admin_password[i];
                    }
                    messages[offset + admin_password.length + 1] = 0x00;
                }

                //////////////////
                //IEIE List
                //////////////////
                //IE Tag
                messages[admin_user_name.length + admin_password.length + 26 + 1] = (byte) 0x83;
                //IE Length
                messages[admin_user_name.length + admin_password.length + 26 + 2] = (byte) 4;

                //IE Value
                {
                    int offset = (admin_user_name.length + admin_password.length + 26 + 2);
                    // The enable flag is sent as four bytes, most significant first, so 1 becomes
                    // 00 00 00 01.
                    byte[] pppoe_enb = toByteArray(osna_set.pppoe_enable);
                    messages[offset + 1] = pppoe_enb[0];
                    messages[offset + 2] = pppoe_enb[1];
                    messages[offset + 3] = pppoe_enb[2];
                    messages[offset + 4] = pppoe_enb[3];
                }

                // From 0x85 onwards each offset also adds the PPPoE name length, because the 0x84
                // value now holds that name.
                messages[admin_user_name.length + admin_password.length + 32 + 1] = (byte) 0x84;
                //user name IE Length
                messages[admin_user_name.length + admin_password.length + 32 + 2] = (byte) (1 + pppoe_user_name_len);
                {
                    int offset = (admin_user_name.length + admin_password.length + 32 + 2);
                    for (int i = 0; i < pppoe_user_name_len; i++) {
                        messages[offset + i + 1] = pppoe_user_name[i];
                    }
                    messages[offset + pppoe_user_name_len + 1] = 0x00;
                }
                // With the example sizes, 0x85 sits at 5 + 4 + 35 + 5 + 1 = 50 and its length byte
                // at 51.
                messages[admin_user_name.length + admin_password.length
                        + 35 + pppoe_user_name_len + 1] = (byte) 0x85;

                //password IE Length
                messages[admin_user_name.length + admin_password.length
                        + 35 + pppoe_user_name_len + 2] = (byte) (1 + pppoe_password_len);
                {
                    int offset = (admin_user_name.length + admin_password.length
                            + 35 + pppoe_user_name_len + 2);

                    // Password bytes then a zero: in the example they fill 52 to 57 and the
                    // terminator sits at 58. The 0xFE end tag then lands at 59, the last index of
                    // the 60-byte array.
                    for (int i = 0; i < pppoe_password_len; i++) {
                        messages[offset + i + 1] = pppoe_password[i];
                    }
                    messages[offset + pppoe_password_len + 1] = 0x00;
                }

                /*end*/
                messages[admin_user_name.length + admin_password.length
                        + 35 + pppoe_user_name_len + 2 + pppoe_password_len + 2] = (byte) 0xFE;

                // As in the get request, the fixed-IP step replaces the message with the array
                // AppUtils.addFixedIp returns.
                if (needAddFixedIp)
                    messages = AppUtils.addFixedIp(false, messages, fixedIp);

                InetAddress serverAddr;
                try {
                    // Same exchange as the get task: one datagram to port 6037 on the loopback
                    // address, then one receive into a 1514-byte buffer.
                    serverAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket out = new DatagramPacket(messages, messages.length, serverAddr, 6037);

                    try {
                        sock.send(out);
                        byte[] recv = new byte[1514];
                        final DatagramPacket packet = new DatagramPacket(recv, recv.length);
                        sock.receive(packet);
                        sock.close();
                        return recv;
                    } catch (InterruptedIOException ioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }
                }
                catch (UnknownHostException uhe)
                {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }
            // Reached after any caught error or timeout; onPostExecute reports null as a failed
            // update.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] recv) {
            // A null buffer or a nonzero parse result shows a failure dialog that closes the
            // screen on OK; a zero result closes it straight away.
            dismissLoadingDialog();
            if (recv == null) {
                MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
                dialog.Show();
            } else {
                int result = parseReply(recv);
                // Reason 5 reuses the fetch-failure string. All other codes, including negative
                // header errors, report that the update failed.
                if (result != 0) {
                    int msgId;
                    switch (result) {
                        case 5:
                            msgId = R.string.get_settings_failed;
                            break;
                        default:
                            msgId = R.string.settings_updated_failed;
                    }
                    Log.e(_TAG, "Faield reason = " + result + ". errId = " + msgId);
                    MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, msgId, false, R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
                    dialog.Show();
                } else {
                    finish();
                }
            }
        }

        /**
         * Same walk as the get task's parser, but it expects type 107, treats tag 0x01 as known,
         * and logs any other unrecognised tag before skipping it.
         */
        int parseReply(byte[] recv) {
            int i;
            int tag = 0;
            int len = 0;

            int responseCode = 1; // Failed
            int failedReason = 1;
            int modelID = 0;

            // check magic id
            if (recv[0] != (byte) 0xAB || recv[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", recv[0], recv[1]));
                return -1;
            }

            if (1 != recv[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", recv[4]));
                return -2;
            }

            if (107 != recv[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_ADVANCED_NETWORK_INFO_REP(%d)", recv[5], 107));
                return -3;
            }

            // Big-endian length from bytes 2 and 3; the loop stops once the index reaches this
            // value.
            len = ((recv[2] & 0xff) << 8) + (recv[3] & 0xff);

            for (i = 6; i < len; ) {
                tag = recv[i];

                switch ((int) tag) {
                    case 0x01:
                        break;

                    case 0x09: // response code
                        responseCode = recv[i + 2];
                        break;

                    case 0x0A: // failed reason
                        failedReason = recv[i + 2];
                        break;

                    case (byte) 0x28: // model id
                        modelID = recv[i + 2];
                        break;

                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", recv[i]));
                        break;
                }

                // put to next TLV
                i += (2 + Utility.toUnsigned(recv[i + 1]));
            }
            Log.d(_TAG, "Parse done!");

            // Success needs an explicit 0x09 entry with value 0; otherwise the 0x0A reason,
            // default 1, is returned.
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return (int) failedReason;
            }
        }

        /**
         * Writes indices 3 down to 0 with successive low bytes, giving big-endian order; for
         * example 258 becomes 00 00 01 02.
         */
        public byte[] toByteArray(int value) {
            byte[] ret = new byte[4];
            for (int x = 3; x > -1; x--) {
                ret[x] = new Integer(value & 0x000000FF).byteValue();
                value = (value >> 8);
            }
            return ret;
        }
    }
}
