/*
 * Shows a camera's Wi-Fi network settings (DHCP or static mode, IP address, subnet mask, gateway
 * and two DNS servers) taken from the fragment arguments, lets the user edit them, and sends them
 * as one UDP request to port 6037 on the local host. onCreateView reads the arguments and calls
 * showSettings, which binds the views, fills them and wires listeners; after setup, any touch on a
 * field or click on a mode button reveals the update button. Pressing update, or confirming the
 * save prompt that backEvent shows, parses the fields through setSettings into octet fields.
 * SetOtherSettingsNetworkWifiTask then packs those octets and the admin credentials into a tagged
 * packet, waits for the reply and parses it. Success closes the fragment with RESULT_OK after two
 * seconds, and failure shows an error dialog that closes it.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

public class WifiNetworkScanInfoFragment extends SVFragment {

    /**
     * Values as received in the arguments; showSettings treats wifi_dhcp == 1 as DHCP and any
     * other value as static, and the radio listeners later overwrite wifi_dhcp with the mode the
     * user picked.
     */
    String wifi_ip_addr;
    String wifi_subnetmast;
    String wifi_getway;
    String wifi_dns1;
    String wifi_dns2;
    int wifi_dhcp;

    /**
     * Text copied from the edit fields by setSettings, plus the mode value that doInBackground
     * writes into the packet as four big-endian bytes.
     */
    String wifi_set_ip_addr;
    String wifi_set_subnetmast;
    String wifi_set_getway;
    String wifi_set_dns1;
    String wifi_set_dns2;
    int wifi_set_dhcp;

    /**
     * Octets parsed by setSettings and read by doInBackground, which casts each to a byte, keeping
     * only the low 8 bits (for example 255 is written as 0xFF).
     */
    int ip1, ip2,ip3,ip4;
    int sub1, sub2,sub3,sub4;
    int getw1, getw2,getw3,getw4;
    int dns11, dns12,dns13,dns14;
    int dns21, dns22,dns23,dns24;

    private static final String _TAG = "WifiNetworkScanInfoFG";

    TextView ipaddr_ui, sub_mask_ui, default_getway_ui;
    EditText IPaddr, Netmask, gateway, DNS1, DNS2;

    RadioButton wired_DHCP, wired_static;

    Button update_bt;

    LinearLayout linearLayout_dhcp;

    CameraData cd;
    Bundle bundle;
    Bundle bundle_return;
    /**
     * Filled by doInBackground from the admin_account and admin_pw arguments: index 0 is the user
     * name, index 1 the password.
     */
    String[] Admin_data = new String[2];

    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Set to true only after showSettings has filled the views, and until then the listeners leave
     * the update button hidden, so the form starts out in the unchanged state.
     */
    boolean is_init_finish = false;
    /**
     * Set by setSettings when an address cannot be split into four numbers; backEvent reads it to
     * skip sending after a parse failure.
     */
    boolean haveError = false;
    /**
     * Both values come from AppUtils for this camera's id; when the option is above zero,
     * doInBackground passes the finished packet and fixedIp to AppUtils.addFixedIp before sending.
     */
    private boolean needAddFixedIp = false;
    private int fixedIp;

    /**
     * The arguments must hold the keys read later: CameraData, wifi_ip_addr, wifi_subnetmast,
     * wifi_getway, wifi_dns1, wifi_dns2, wifi_dhcp, admin_account and admin_pw.
     */
    public static WifiNetworkScanInfoFragment newInstance(Bundle bundle) {
        WifiNetworkScanInfoFragment fragment = new WifiNetworkScanInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // backEvent runs first and may only show a save prompt, since the dialog is shown without
        // waiting for an answer; super.onBackPressed is still called right after.
        backEvent();
        super.onBackPressed();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.other_settings_network_wir, container, false);
        setSVFragmentView(root);
        ViewGroup group = root.findViewById(R.id.relayout);
        setupCustomTextFont(group);

        bundle = getArguments();
        cd = (CameraData) bundle.getSerializable("CameraData");
        needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(), cd.camId) > 0;
        fixedIp = (int) AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);
        if (bundle != null) {
            if (cd != null) {
                // The address strings are stored as Serializable values and cast to String; a
                // missing wifi_dhcp key yields Bundle's default of 0, which shows the form in
                // static mode.
                wifi_ip_addr = (String)bundle.getSerializable("wifi_ip_addr");
                wifi_subnetmast = (String)bundle.getSerializable("wifi_subnetmast");
                wifi_getway = (String)bundle.getSerializable("wifi_getway");
                wifi_dns1 = (String)bundle.getSerializable("wifi_dns1");
                wifi_dns2 = (String)bundle.getSerializable("wifi_dns2");
                wifi_dhcp = bundle.getInt("wifi_dhcp");

                // showSettings must finish before is_init_finish becomes true, so setting up the
                // fields cannot reveal the update button.
                showSettings();
                is_init_finish = true;
            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
            }
        } else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }
        return root;
    }

    /**
     * Parses the five edited addresses into separate octet fields that the send task reads. Each
     * loop body runs tokens.length times but always assigns the same four indexes, so fewer than
     * four parts shows an error and sets haveError, and extra parts are ignored. A number too
     * large for an int shows an error. Fields not reassigned keep their earlier values.
     */
    public void setSettings() {
        // Cleared on every call so an earlier parse failure does not block a later save.
        haveError = false;
        try {
            wifi_set_ip_addr = IPaddr.getText().toString();
            wifi_set_subnetmast = Netmask.getText().toString();
            wifi_set_getway = gateway.getText().toString();
            wifi_set_dns1 = DNS1.getText().toString();
            wifi_set_dns2 = DNS2.getText().toString();

            /*---split 192.168.2.1 to 4 integer--*/
            String[] tokens = wifi_set_ip_addr.split("[\\.-]+");
            for (int i = 0; i < tokens.length; i++) {
                ip1 = Integer.valueOf(tokens[0]);
                ip2 = Integer.valueOf(tokens[1]);
                ip3 = Integer.valueOf(tokens[2]);
                ip4 = Integer.valueOf(tokens[3]);
            }
            /*---split 255.255.255.0 to 4 integer--*/
            String[] sub_tokens = wifi_set_subnetmast.split("[\\.-]+");
            for (int i = 0; i < sub_tokens.length; i++) {
                sub1 = Integer.valueOf(sub_tokens[0]);
                sub2 = Integer.valueOf(sub_tokens[1]);
                sub3 = Integer.valueOf(sub_tokens[2]);
                sub4 = Integer.valueOf(sub_tokens[3]);
            }
            /*---split 192.168.2.1 to 4 integer--*/
            String[] getway_tokens = wifi_set_getway.split("[\\.-]+");
            for (int i = 0; i < getway_tokens.length; i++) {
                getw1 = Integer.valueOf(getway_tokens[0]);
                getw2 = Integer.valueOf(getway_tokens[1]);
                getw3 = Integer.valueOf(getway_tokens[2]);
                getw4 = Integer.valueOf(getway_tokens[3]);
            }
            /*---split 192.168.2.1 to 4 integer--*/
            String[] dns1_tokens = wifi_set_dns1.split("[\\.-]+");
            for (int i = 0; i < dns1_tokens.length; i++) {
                dns11 = Integer.valueOf(dns1_tokens[0]);
                dns12 = Integer.valueOf(dns1_tokens[1]);
                dns13 = Integer.valueOf(dns1_tokens[2]);
                dns14 = Integer.valueOf(dns1_tokens[3]);
            }
            /*---split 192.168.2.1 to 4 integer--*/
            String[] dns2_tokens = wifi_set_dns2.split("[\\.-]+");
            for (int i = 0; i < dns2_tokens.length; i++) {
                dns21 = Integer.valueOf(dns2_tokens[0]);
                dns22 = Integer.valueOf(dns2_tokens[1]);
                dns23 = Integer.valueOf(dns2_tokens[2]);
                dns24 = Integer.valueOf(dns2_tokens[3]);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            haveError = true;
            Log.i(_TAG, e.toString());
            showErrorMsg(R.string.email_range);
        }
    }

    /**
     * Binds every view, fills the fields from the received values, sets the radio and enabled
     * state for the current mode, and attaches listeners that reveal the update button once
     * is_init_finish is true.
     */
    public void showSettings() {
        IPaddr = (EditText) findViewById(R.id.network_IPAddress_editText);
        Netmask = (EditText) findViewById(R.id.network_sub_mask_textView_editText);
        gateway = (EditText) findViewById(R.id.network_Default_gateway_editText);
        DNS1 = (EditText) findViewById(R.id.network_PreDnsServer_editText);
        DNS2 = (EditText) findViewById(R.id.network_AltemateDnsServer_editText);

        wired_DHCP = (RadioButton) findViewById(R.id.network_dhcp_radio);
        wired_static = (RadioButton) findViewById(R.id.network_static_radio);

        // Only the IP and mask fields are limited to digits and dots here; the gateway and DNS
        // fields have no key listener and are checked only by checkIpAddressFormat when update is
        // pressed.
        IPaddr.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        Netmask.setKeyListener(DigitsKeyListener.getInstance("0123456789."));

        ipaddr_ui = (TextView) findViewById(R.id.network_IPAddress_textView);
        ipaddr_ui.setSelected(true);
        sub_mask_ui = (TextView) findViewById(R.id.network_sub_mask_textView);
        sub_mask_ui.setSelected(true);
        default_getway_ui = (TextView) findViewById(R.id.other_network_Default_gateway);
        default_getway_ui.setSelected(true);
        linearLayout_dhcp = (LinearLayout) findViewById(R.id.relativeLayout3);

        TextView scanInfoText = (TextView) findViewById(R.id.other_network_following_address);
        scanInfoText.setText(R.string.network_wifiSecurity);

        /*-------back button --------------*/
        Button back = (Button) findViewById(R.id.other_settings_back);
        back.setSelected(true);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backEvent();
            }
        });
        /*-------back button --------------*/

        update_bt = (Button) findViewById(R.id.network_wired_update);
        // The button starts hidden and is revealed only by the listeners below, and backEvent uses
        // its visibility as the sign that the user changed something worth saving.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setSelected(true);

        update_bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The fields are validated in order (IP, mask, gateway, then both DNS servers
                // together), and the first failure shows its own message; when all pass, the
                // current mode is copied, the fields are parsed and the task is started with the
                // camera id.
                if (checkIpAddressFormat(IPaddr.getText().toString())) {
                    if (checkIpAddressFormat(Netmask.getText().toString())) {
                        if (checkIpAddressFormat(gateway.getText().toString())) {
                            if (checkIpAddressFormat(DNS1.getText().toString()) && checkIpAddressFormat(DNS2.getText().toString())) {
                                if (cd != null) {
                                    // wifi_dhcp holds the mode from the last radio click, or the
                                    // received mode if neither was clicked, so the packet carries
                                    // what the form currently shows.
                                    wifi_set_dhcp = wifi_dhcp;
                                    setSettings();
                                    new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
                                } else {
                                    Log.e(_TAG, "Error - CameraData is NULL");
                                }
                            } else {
                                showErrorMsg(R.string.dns_format_error);
                            }
                        } else {
                            showErrorMsg(R.string.gateway_format_error);
                        }
                    } else {
                        showErrorMsg(R.string.mask_format_error);
                    }
                } else {
                    showErrorMsg(R.string.ip_address_format_error);
                }
            }
        });

        // In DHCP mode the static block is hidden and the fields are disabled, but they keep their
        // text, and update still validates, parses and sends those addresses with mode 1.
        wired_DHCP.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout_dhcp.setVisibility(View.INVISIBLE);

                if(is_init_finish == true) {
                    update_bt.setVisibility(View.VISIBLE);
                }

                if (wired_DHCP.isChecked()) {
                    IPaddr.setEnabled(false);
                    Netmask.setEnabled(false);
                    gateway.setEnabled(false);
                    DNS1.setEnabled(false);
                    DNS2.setEnabled(false);

                    wifi_set_dhcp = 1;

                    wifi_dhcp = wifi_set_dhcp;
                }
            }
        });

        // Mirrors the DHCP listener: it shows the static block, enables the fields and records
        // mode 0.
        wired_static.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout_dhcp.setVisibility(View.VISIBLE);

                if(is_init_finish == true) {
                    update_bt.setVisibility(View.VISIBLE);
                }

                if (wired_static.isChecked()) {
                    IPaddr.setEnabled(true);
                    Netmask.setEnabled(true);
                    gateway.setEnabled(true);
                    DNS1.setEnabled(true);
                    DNS2.setEnabled(true);

                    wifi_set_dhcp = 0;

                    wifi_dhcp = wifi_set_dhcp;
                }
            }
        });

        // The text is set before the mode block below, and neither setText nor setChecked fires
        // the click or touch listeners, so the mode block repeats the listeners' visibility and
        // enabled logic itself.
        IPaddr.setText(wifi_ip_addr);
        Netmask.setText(wifi_subnetmast);
        gateway.setText(wifi_getway);
        DNS1.setText(wifi_dns1);
        DNS2.setText(wifi_dns2);

        // Any received value other than 1 selects static mode here, even though only 0 and 1 are
        // written back by the listeners.
        if(wifi_dhcp==1){
            linearLayout_dhcp.setVisibility(View.INVISIBLE);
            wired_DHCP.setChecked(true);
            IPaddr.setEnabled(false);
            Netmask.setEnabled(false);
            gateway.setEnabled(false);
            DNS1.setEnabled(false);
            DNS2.setEnabled(false);
        }else{
            linearLayout_dhcp.setVisibility(View.VISIBLE);
            wired_static.setChecked(true);
            IPaddr.setEnabled(true);
            Netmask.setEnabled(true);
            gateway.setEnabled(true);
            DNS1.setEnabled(true);
            DNS2.setEnabled(true);
        }
        // Each touch listener returns false so the event still reaches the EditText for focus and
        // typing; touching any field counts as an edit and reveals the update button.
        IPaddr.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(is_init_finish == true) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        Netmask.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(is_init_finish == true) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        gateway.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(is_init_finish == true) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        DNS1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(is_init_finish == true) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        DNS2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(is_init_finish == true) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    /**
     * When the update button is visible, this asks whether to save: yes parses and sends unless
     * parsing failed, and the task's result handler then finishes; no or cancel finishes without
     * sending. When the button is hidden, the fragment finishes at once.
     */
    private void backEvent() {
        if(update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, id) -> {
                        if (cd != null) {
                            wifi_set_dhcp = wifi_dhcp;
                            setSettings();
                            // When parsing fails, setSettings has already shown its error and
                            // nothing is sent, so the fragment stays open.
                            if (!haveError) {
                                new SetOtherSettingsNetworkWifiTask().execute(cd.camId);
                            }
                        } else {
                            Log.e(_TAG, "Error - CameraData is NULL");
                        }
                    })
                    .setNegativeButton(R.string.no, (dialog, id) -> finish())
                    .overrideCustomCancelListener(dialog -> {
                        dialog.dismiss();
                        finish();
                    }).setCancelable(false).create().show();
        } else {
            finish();
        }
    }

    /**
     * matcher().matches() requires the whole string to fit the IPv4 pattern, so an empty field or
     * text after the address fails.
     */
    private boolean checkIpAddressFormat(String ipAddr) {
        Pattern pattern = Patterns.IP_ADDRESS;
        return pattern.matcher(ipAddr).matches();
    }

    private void showErrorMsg(int error_string) {
        MsgDialog msg = new MsgDialog(getActivity(), error_string);
        msg.Show();
    }

    /**
     * Runs the request off the UI thread: onPreExecute shows the loading dialog, doInBackground
     * returns the raw reply buffer or null, and onPostExecute on the UI thread turns that into the
     * closing result or an error dialog.
     */
    private class SetOtherSettingsNetworkWifiTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // params[0] is the camera id passed by execute; the credentials are read from the
            // fragment arguments on the background thread.
            String mdId = params[0];
            String useraccount = (String) bundle.getSerializable("admin_account");
            String userpassword = (String) bundle.getSerializable("admin_pw");

            Admin_data[0] = useraccount;
            Admin_data[1] = userpassword;

            DatagramSocket sock = null;
            // Limits the blocking receive to 20 seconds; a timeout surfaces as
            // SocketTimeoutException, a subclass of the InterruptedIOException caught below.
            int time_out_time = 20000; // timeout time 20s

            try {
                /* Create a UDP socket */
                sock = new DatagramSocket();

                sock.setSoTimeout(time_out_time);

                byte[] mdId_byte = EncodingUtils.getBytes(mdId, "UTF-8");

                byte[] user_byte = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] pw_byte = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

                // The 64 fixed bytes are the 10-byte header, 11 model bytes, 3 framing bytes each
                // for user name and password, six 6-byte settings entries and the end marker. For
                // example, a 5-byte user name and an 8-byte password give 77 bytes, with msg_len
                // 73.
                int total_size = 64 + user_byte.length + pw_byte.length ;
                byte[] sendData = new byte[total_size];

                /* GSS_HEADER - magic_id */
                sendData[0] = (byte) 0xAB;
                sendData[1] = (byte) 0xCD;

                /* GSS_HEADER - msg_len */
                sendData[2] = (byte) 0;
                // msg_len counts the bytes after the first four and is read back big-endian from
                // bytes 2 and 3; only byte 3 is set from it here, with byte 2 fixed at 0.
                sendData[3] = (byte) (total_size-4);

                /* GSS_HEADER - msg_version */
                sendData[4] = (byte) 1;

                /* GSS_HEADER - msg_type */
                sendData[5] = (byte) 102;

                /* GSS_HEADER - msg session id*/
                sendData[6] = (byte) 1;
                sendData[7] = (byte) 1;
                sendData[8] = (byte) 1;
                sendData[9] = (byte) 2;

                /* MODEL ID */
                sendData[10] = (byte) 10;
                // One fixed byte, then the first nine UTF-8 bytes of the camera id, then a zero
                // byte; the id must encode to at least nine bytes, or indexing throws an
                // ArrayIndexOutOfBoundsException that none of the catch blocks handles.
                sendData[11]= mdId_byte[0];
                sendData[12]= mdId_byte[1];
                sendData[13]= mdId_byte[2];
                sendData[14]= mdId_byte[3];
                sendData[15]= mdId_byte[4];
                sendData[16]= mdId_byte[5];
                sendData[17]= mdId_byte[6];
                sendData[18]= mdId_byte[7];
                sendData[19]= mdId_byte[8];
                sendData[20] = (byte) 0;

                /* username */
                sendData[21] = (byte) 14; // 0x0e
                // The length byte counts the terminating zero, so "admin" is written as 0x0E, 6,
                // the five bytes, then 0; the password entry below follows the same layout.
                sendData[22] = (byte) (user_byte.length+1);

                for (int i = 0; i < user_byte.length; i++) {
                    sendData[23 + i] = user_byte[i];
                }
                sendData[23 + user_byte.length] = (byte) 0;

                /* userpassword */
                sendData[24 + user_byte.length] = (byte) 15; // 0x0f
                sendData[25 + user_byte.length] = (byte) (pw_byte.length+1);

                for (int i = 0; i < pw_byte.length; i++) {
                    sendData[26 + i + user_byte.length] = pw_byte[i];
                }
                sendData[26 + pw_byte.length + user_byte.length] = (byte) 0;

                /* WIFI Network Type (DHCP/STATIC IP) */
                sendData[27 + user_byte.length + pw_byte.length] = (byte) 0x7d;
                sendData[28 + user_byte.length + pw_byte.length] = 0x04;
                // toByteArray is big-endian, so DHCP mode 1 is sent as 00 00 00 01 and static mode
                // as four zero bytes.
                byte[] dhcp = toByteArray(wifi_set_dhcp);
                sendData[29 + user_byte.length + pw_byte.length] = dhcp[0];
                sendData[30 + user_byte.length + pw_byte.length] = dhcp[1];
                sendData[31 + user_byte.length + pw_byte.length] = dhcp[2];
                sendData[32 + user_byte.length + pw_byte.length] = dhcp[3];

                /* IP ADDRESS */
                sendData[33 + user_byte.length + pw_byte.length] = (byte) 0x7e;
                sendData[34 + user_byte.length + pw_byte.length] = 0x04;
                sendData[35 + user_byte.length + pw_byte.length] = (byte) ip1;
                sendData[36 + user_byte.length + pw_byte.length] = (byte) ip2;
                sendData[37 + user_byte.length + pw_byte.length] = (byte) ip3;
                sendData[38 + user_byte.length + pw_byte.length] = (byte) ip4;

                /* SUBNET MASK */
                sendData[39 + user_byte.length + pw_byte.length] = (byte) 0x7f;
                sendData[40 + user_byte.length + pw_byte.length] = 0x04;
                sendData[41 + user_byte.length + pw_byte.length] = (byte) sub1;
                sendData[42 + user_byte.length + pw_byte.length] = (byte) sub2;
                sendData[43 + user_byte.length + pw_byte.length] = (byte) sub3;
                sendData[44 + user_byte.length + pw_byte.length] = (byte) sub4;

                /* GATEWAY ADDRESS */
                sendData[45 + user_byte.length + pw_byte.length] = (byte) 0x80;
                sendData[46 + user_byte.length + pw_byte.length] = 0x04;
                sendData[47 + user_byte.length + pw_byte.length] = (byte) getw1;
                sendData[48 + user_byte.length + pw_byte.length] = (byte) getw2;
                sendData[49 + user_byte.length + pw_byte.length] = (byte) getw3;
                sendData[50 + user_byte.length + pw_byte.length] = (byte) getw4;

                /* DNS ADDRESS */
                sendData[51 + user_byte.length + pw_byte.length] = (byte) 0x81;
                sendData[52 + user_byte.length + pw_byte.length] = 0x04;
                sendData[53 + user_byte.length + pw_byte.length] = (byte) dns11;
                sendData[54 + user_byte.length + pw_byte.length] = (byte) dns12;
                sendData[55 + user_byte.length + pw_byte.length] = (byte) dns13;
                sendData[56 + user_byte.length + pw_byte.length] = (byte) dns14;

                /* ALT DNS ADDRESS */
                sendData[57 + user_byte.length + pw_byte.length] = (byte) 0x82;
                sendData[58 + user_byte.length + pw_byte.length] = 0x04;
                sendData[59 + user_byte.length + pw_byte.length] = (byte) dns21;
                sendData[60 + user_byte.length + pw_byte.length] = (byte) dns22;
                sendData[61 + user_byte.length + pw_byte.length] = (byte) dns23;
                sendData[62 + user_byte.length + pw_byte.length] = (byte) dns24;

                /* this is the end of variable list */
                sendData[63 + user_byte.length + pw_byte.length] = (byte) 0xfe;

                // The array returned by addFixedIp replaces sendData, and the packet below uses
                // that array's length.
                if (needAddFixedIp) {
                    sendData = AppUtils.addFixedIp(false, sendData, fixedIp);
                }

                // sent UDP
                InetAddress ipAddress = InetAddress.getByName("127.0.0.1");
                // The request goes to port 6037 on the loopback address, not to the camera's own
                // address.
                DatagramPacket send_pkt = new DatagramPacket(sendData, sendData.length, ipAddress, 6037);

                // The whole 1514-byte buffer is returned whatever the reply's size, so parseReply
                // relies on the header length field to know where the reply's entries end.
                byte[] new_buf = new byte[1514];
                DatagramPacket new_pkt = new DatagramPacket(new_buf, new_buf.length);

                /* Send and receive a packet */
                try {
                    // Send, then block in receive for up to the timeout; on success the socket is
                    // closed and the buffer returned, and the finally block closes it again, which
                    // is harmless because closing a closed DatagramSocket does nothing.
                    sock.send(send_pkt);
                    sock.receive(new_pkt);
                    sock.close();
                    return new_buf;
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                } catch (IOException ioe) {
                    Log.e(_TAG, "IOException, ie = " + ioe.toString());
                }
                sock.close();
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }
            // Reached after a timeout, an I/O error, an unknown host or a socket error, and
            // onPostExecute treats the null as a failed update.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {

            // Null means no reply arrived, so the failure dialog is shown and the fragment closes
            // when OK is pressed.
            if (result == null) { // Fail, didn't got reply result
                dismissLoadingDialog();
                new MsgDialog(getActivity(), R.string.error,
                        R.string.settings_updated_failed, false, R.string.ok,
                        (dialog, which) -> finish()).Show();
            } else { // Got result
                // parseReply returns 0 on success, a negative value for a bad header, or the
                // failure reason byte from the reply.
                int ret = parseReply(result);
                if (ret == 0) { // Success
                    // The loading dialog stays up for 2000 ms before the fragment closes with
                    // RESULT_OK and an intent carrying an empty extras bundle.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dismissLoadingDialog();
                            Bundle dataBundle = new Bundle();
                            Intent intent = new Intent();
                            intent.putExtras(dataBundle);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }, 2000);
                } else {
                    dismissLoadingDialog();
                    int errId;
                    // Reason 5 shows the get_settings_failed text; reason 4, the negative header
                    // codes and every other value show settings_updated_failed.
                    if (ret == 5) {
                        errId = R.string.get_settings_failed;
                    } else if (ret == 4) {
                        errId = R.string.settings_updated_failed;
                    } else {
                        errId = R.string.settings_updated_failed;
                    }

                    Log.e(_TAG, "Faield reason = " + ret + ". errId = " + errId);
                    new MsgDialog(getActivity(), R.string.error,
                            errId, false, R.string.ok, (dialog, which) -> finish()).Show();
                }
            }
        }

        /**
         * Checks the magic bytes (returning -1 on mismatch), the version byte (-2) and the reply
         * type 103 (-3), then walks tag-length-value entries from byte 6 up to the header length.
         * Tag 9 sets responseCode, tag 10 sets failedReason and tag 40 sets model_id, each from
         * the first value byte. For example, the entry 09 01 00 sets responseCode to 0 and
         * advances i by 3. Both codes start at 1, so a reply without tag 9 counts as a failure and
         * returns failedReason, which is 1 unless tag 10 was present.
         */
        int parseReply(byte[] pkt) {
            int len = 0;
            if (pkt[0] == (byte) 0xAB && pkt[1] == (byte) 0xCD) {
                if (1 != pkt[4]) {
                    Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                    return -2;
                } else if (103 != pkt[5]) {
                    Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)",
                            pkt[5], 103));
                    return -3;
                } else {
                    len = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
                    int i = 6; // GSS_HEADER_SIZE
                    byte responseCode = (byte) 1;
                    byte failedReason = (byte) 1;
                    byte model_id = (byte) 0;

                    while (i < len) {
                        switch (pkt[i]) {
                            case (byte) 9:
                                responseCode = pkt[i + 2];
                                break;
                            case (byte) 10:
                                failedReason = pkt[i + 2];
                                break;
                            case (byte) 40:
                                model_id = pkt[i + 2];
                                break;
                            case (byte) 1:

                                break;
                            default:
                                Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i]));
                                break;
                        }
                        // Skips the tag byte, the length byte and the value bytes, with the length
                        // read through Utility.toUnsigned so it is not treated as a negative byte.
                        i += (2 + Utility.toUnsigned(pkt[i + 1]));
                    }
                    Log.d(_TAG, "Parse done!");
                    if (responseCode == 0) {
                        Log.i(_TAG, String.format("Play success! modelID = %d", model_id));
                        return 0;
                    } else {
                        Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                                responseCode, failedReason));
                        return failedReason;
                    }
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }
        }

        /**
         * Fills the array from the last index back, taking the low 8 bits and then shifting right
         * by 8 each time, so 258 becomes 00 00 01 02 (big-endian).
         */
        public byte[] toByteArray(int value)
        {
            byte[]  b = new byte[4];
            for (int i = b.length - 1; i > -1; i--)
            {
                b[i] = new Integer(value & 0xFF).byteValue();
                value = value >> 8;
            }
            return b;
        }
    }
}
