package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsNetworkWiFiScanData;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

/**
 * Fragment that reads the camera's Wi-Fi settings through a UDP exchange with a service on this
 * device, and can follow the read with a settings write.
 */
public class WiFiNetworkFragment extends SVFragment implements AbsListView.OnScrollListener {

    String[] Admin_data = new String[2];
    String[] wifi_set = new String[2];

    String set_wifi_ssid;
    int set_security_mode,set_wep_encrypt,set_wpa_encrypt;

    Bundle bundle;
    CameraData cd;
    OtherSettingsNetworkWiFiScanData osnwsd;

    /**
     * Number of extra attempts left after a missing or rejected reply; 1 means the request is sent
     * at most twice.
     */
    int scan_resend = 1;
    /**
     * When true, a successful read is followed 100 ms later by SetOtherSettingsNetworkWifiTask.
     */
    boolean isParseData = false;

    int fixedIp;
    /**
     * When true, the request is passed through AppUtils.addFixedIp with fixedIp before it is sent.
     */
    boolean needAddFixedIp = false;

    // Requests the Wi-Fi scan settings of the camera over UDP and handles the reply.
    private class OtherSettingsWifiScaninfoTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... args) {
            DatagramSocket sock = null;
            byte[] pkt = null;

            String uid = (String) bundle.getSerializable("admin_account");
            String tmp_pw = (String) bundle.getSerializable("admin_pw");
            Admin_data[0] = uid;
            Admin_data[1] = tmp_pw;

            String oid = args[0];

            byte[] acc_id;

            try {
                sock = new DatagramSocket();
                // If no reply arrives within 30 seconds, receive throws and the task ends with
                // null.
                sock.setSoTimeout(30000);
                acc_id = EncodingUtils.getBytes(oid, "UTF-8");
                byte[] acc_uid = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] acc_pw = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                int APDU_data_len = acc_uid.length + acc_pw.length;

                // 80 fixed bytes plus the user name and password. With a 5-byte user name and a
                // 4-byte password, APDU_data_len is 9 and the packet is 89 bytes.
                pkt = new byte[80 + APDU_data_len];

                pkt[0] = (byte) 0xab;
                pkt[1] = (byte) 0xcd;
                // Big-endian length of everything after this 4-byte header, so 89 - 4 = 85 in the
                // example. The high byte is always 0, so the value is exact only while user name
                // and password together are at most 179 bytes (80 + 179 - 4 = 255).
                pkt[2] = 0; //short length
                pkt[3] = (byte)(80 + APDU_data_len - 4); //short length


                pkt[4] = 1; //version
                pkt[5] = (byte) 100;// GSS_MSG_GET_WIFI_NETWORK_INFO_REQ
                pkt[6] = 1;//GSS_MSG_OPTION
                pkt[7] = 1;//GSS_MSG_STREAM_OPTION
                pkt[8] = 1;// for GSS GSS_MSG_STREAM_OPTION_VDP_HIVIEW
                pkt[9] = 2;//GSS_MSG_SESSION_OPTION
                // The next nine bytes copy the start of the camera id, so oid must encode to at
                // least 9 UTF-8 bytes. A shorter id throws ArrayIndexOutOfBoundsException, which
                // none of the catch blocks here handle.
                pkt[10] = 10;//length

                //gss id
                pkt[11] = acc_id[0];
                pkt[12] = acc_id[1];
                pkt[13] = acc_id[2];
                pkt[14] = acc_id[3];
                pkt[15] = acc_id[4];
                pkt[16] = acc_id[5];
                pkt[17] = acc_id[6];
                pkt[18] = acc_id[7];
                pkt[19] = acc_id[8];

                // APDU data
                pkt[20] = 0;//#APDU_DATA
                pkt[21] = 14;//APDU_DATA_OV_ACCOUNT
                // This length byte counts the user name bytes plus one. The user name itself is
                // copied from index 23.
                pkt[22] = (byte) (acc_uid.length + 1);

                for (int i1 = 0; i1 < acc_uid.length; ++i1) {
                    pkt[i1 + 23] = acc_uid[i1];
                }

                // Offsets after the user name shift by its length, so the password starts at 26 +
                // acc_uid.length.
                pkt[23 + acc_uid.length] = 0;//#APDU_DATA
                pkt[24 + acc_uid.length] = 15;
                pkt[25 + acc_uid.length] = (byte) (acc_pw.length + 1);

                for (int i1 = 0; i1 < acc_pw.length; ++i1) {
                    pkt[26 + i1 + acc_uid.length] = acc_pw[i1];
                }

                // From here on, every offset is fixed relative to APDU_data_len, and the remaining
                // bytes are filled in groups of four.
                pkt[26 + APDU_data_len] = 0;//#APDU_DATA
                pkt[27 + APDU_data_len] = 123;

                pkt[28 + APDU_data_len] = 2;
                pkt[29 + APDU_data_len] = 0;
                pkt[30 + APDU_data_len] = 0;
                pkt[31 + APDU_data_len] = 91;

                pkt[32 + APDU_data_len] = 2;
                pkt[33 + APDU_data_len] = 0;
                pkt[34 + APDU_data_len] = 0;
                pkt[35 + APDU_data_len] = 92;

                pkt[36 + APDU_data_len] = 2;
                pkt[37 + APDU_data_len] = 0;
                pkt[38 + APDU_data_len] = 0;
                pkt[39 + APDU_data_len] = 93;

                pkt[40 + APDU_data_len] = 2;
                pkt[41 + APDU_data_len] = 0;
                pkt[42 + APDU_data_len] = 0;
                pkt[43 + APDU_data_len] = 94;

                pkt[44 + APDU_data_len] = 2;
                pkt[45 + APDU_data_len] = 0;
                pkt[46 + APDU_data_len] = 0;
                pkt[47 + APDU_data_len] = 95;

                pkt[48 + APDU_data_len] = 2;
                pkt[49 + APDU_data_len] = 0;
                pkt[50 + APDU_data_len] = 0;
                pkt[51 + APDU_data_len] = 96;

                pkt[52 + APDU_data_len] = 2;
                pkt[53 + APDU_data_len] = 0;
                pkt[54 + APDU_data_len] = 0;
                pkt[55 + APDU_data_len] = 125;

                pkt[56 + APDU_data_len] = 2;
                pkt[57 + APDU_data_len] = 0;
                pkt[58 + APDU_data_len] = 0;
                pkt[59 + APDU_data_len] = 126;

                pkt[60 + APDU_data_len] = 2;
                pkt[61 + APDU_data_len] = 0;
                pkt[62 + APDU_data_len] = 0;
                pkt[63 + APDU_data_len] = 127;

                pkt[64 + APDU_data_len] = 2;
                pkt[65 + APDU_data_len] = 0;
                pkt[66 + APDU_data_len] = 0;
                pkt[67 + APDU_data_len] = (byte) 128;

                pkt[68 + APDU_data_len] = 2;
                pkt[69 + APDU_data_len] = 0;
                pkt[70 + APDU_data_len] = 0;
                pkt[71 + APDU_data_len] = (byte) 129;

                pkt[72 + APDU_data_len] = 2;
                pkt[73 + APDU_data_len] = 0;
                pkt[74 + APDU_data_len] = 0;
                pkt[75 + APDU_data_len] = (byte) 130;

                pkt[76 + APDU_data_len] = 2;
                pkt[77 + APDU_data_len] = 0;
                pkt[78 + APDU_data_len] = 0;

                // This is the last slot of the 80 + APDU_data_len buffer, index 88 in the example.
                pkt[79 + APDU_data_len] = (byte) 0xfe;


                if (needAddFixedIp) {
                    // The packet is replaced with the returned array, and the send below uses that
                    // array's length.
                    pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
                }

                try {
                    // The request goes to a service on this device, not directly to the camera.
                    InetAddress ia = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dat = new DatagramPacket(pkt, pkt.length, ia, 6037);

                    try {
                        // getData returns this whole 1514-byte buffer, not only the bytes
                        // received, so parsing must rely on the length inside the reply.
                        byte[] buf = new byte[1514];
                        DatagramPacket datReq = new DatagramPacket(buf, buf.length);
                        sock.send(dat);
                        sock.receive(datReq);
                        // Closing the socket again in finally has no effect once it is closed.
                        sock.close();
                        return datReq.getData();
                    } catch (InterruptedIOException iioe) {
                        Log.i("WiFiNetworkFragment", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("WiFiNetworkFragment", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("WiFiNetworkFragment", "UnknownHostException, uhe = " + uhe.toString());
                }

            } catch (SocketException se) {
                Log.e("WiFiNetworkFragment", "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            dismissLoadingDialog();
            int errId = R.string.getsettings_get_Other_settings_failed;
            if (null == result) {
                if (scan_resend > 0){
                    // A new task object is needed because an AsyncTask instance can execute only
                    // once.
                    new WiFiNetworkFragment.OtherSettingsWifiScaninfoTask().execute(cd.camId);
                    scan_resend--;
                }
                else {
                    MsgDialog msg = new MsgDialog(WiFiNetworkFragment.this.getActivity(),
                            R.string.error,
                            R.string.get_settings_failed,
                            false, R.string.ok,
                            (dialog, which) -> WiFiNetworkFragment.this.finish());

                    // Show can throw BadTokenException if the activity's window is gone; the
                    // exception is only logged.
                    try {
                        msg.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("WiFiNetworkFragment", e.toString());
                    }
                }
            } else {
                int parse_result = parseReply(result);
                if (0 == parse_result) {
                    osnwsd = new OtherSettingsNetworkWiFiScanData();
                    // parseReply checked only the header and the response code; the settings
                    // themselves are read here from the same buffer.
                    osnwsd.Parse(result);
                    show_scan_settings();
                    wifi_set[0] = osnwsd.wifi_ssid;
                    set_security_mode = osnwsd.wifi_sercurity_mode;
                    set_wifi_ssid = wifi_set[0];
                    // Security modes other than 0, 1 and 2 leave wifi_set[1] and the encryption
                    // values as they were.
                    switch (set_security_mode) {
                        case 0:    //none
                            wifi_set[0] = set_wifi_ssid;
                            wifi_set[1] = "";
                            break;
                        case 1:    //WEP
                            wifi_set[1] = osnwsd.wifi_wep_key;
                            // The key length selects set_wep_encrypt: 5 gives 63, 10 gives 64, 13
                            // gives 127, 26 gives 128. Any other length keeps the previous value
                            // and only shows an error.
                            if (wifi_set[1].length() == 5) { //ascii 5
                                set_wep_encrypt = 63;
                            } else if (wifi_set[1].length() == 10) { //hex 10
                                set_wep_encrypt = 64;
                            } else if (wifi_set[1].length() == 13) { //ascii 13
                                set_wep_encrypt = 127;
                            } else if (wifi_set[1].length() == 26) { //hex 26
                                set_wep_encrypt = 128;
                            } else {
                                MsgDialog msg = new MsgDialog(
                                        WiFiNetworkFragment.this.getActivity(),
                                        R.string.error,
                                        R.string.network_wifi_encrypt_error,
                                        false,
                                        R.string.ok,
                                        (dialog, which) -> {
                                        });
                                try {
                                    msg.Show();
                                } catch (WindowManager.BadTokenException e) {
                                    Log.i("WiFiNetworkFragment", e.toString());
                                }
                            }

                            break;
                        case 2:    //WPA
                            wifi_set[1] = osnwsd.wifi_wpa_key;
                            set_wpa_encrypt = 1;
                            break;
                    }

                    if (isParseData){
                        // This Handler is created in onPostExecute, which runs on the main thread,
                        // so the delayed write also starts on the main thread.
                        Handler hander = new Handler();
                        hander.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SetOtherSettingsNetworkWifiTask setNetworkTask = new SetOtherSettingsNetworkWifiTask();
                                setNetworkTask.execute(cd.camId);
                            }
                        },100);
                    }

                } else {
                    // Negative codes from the header checks in parseReply fall through to the
                    // default message.
                    switch (parse_result) {
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                        case 8:
                            errId = R.string.error;
                            break;
                        default:
                            errId = R.string.getsettings_get_Other_settings_failed;
                            break;
                    }
                    Log.e("WiFiNetworkFragment", "Faield reason = " + parse_result + ". errId = " + errId);
                    // This path uses the same retry budget as a missing reply; both paths share
                    // scan_resend.
                    if (scan_resend > 0) {
                        new WiFiNetworkFragment.OtherSettingsWifiScaninfoTask().execute(cd.camId);
                        scan_resend--;
                    } else {
                        final int err = errId;
                        MsgDialog msg = new MsgDialog(WiFiNetworkFragment.this.getActivity(),
                                R.string.error,
                                err,
                                false, R.string.ok,
                                (dialog, which) -> WiFiNetworkFragment.this.finish());

                        try {
                            msg.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i("WiFiNetworkFragment", e.toString());
                        }
                    }
                }
            }
        }

        /**
         * Checks the reply header and walks its options. Returns 0 on success, a negative value
         * for a bad magic, version or type, and otherwise the failed reason.
         */
        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
                Log.e("WiFiNetworkFragment", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            if (1 != pkt[4]) { // message format version
                Log.e("WiFiNetworkFragment", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            if (101 != pkt[5]) { // GSS_MSG_GET_WIFI_NETWORK_INFO_REP
                Log.e("WiFiNetworkFragment", String.format("message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)", pkt[5], 101));
                return -3;
            }

            // Big-endian 16-bit length from bytes 2 and 3; for example, 0x01 and 0x10 give 272.
            int dataLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int i = 0;
            Log.i("WiFiNetworkFragment", String.format("dataLen = %d i = %d ", dataLen, i));
            i = 6;
            // These defaults of 1 make a reply with no response-code option count as a failure.
            byte responseCode = 1;
            byte failedReason = 1;
            byte modelId = 0;

            // Options are tag, length, value triples starting at index 6; tags not handled here
            // are skipped by their length.
            while (i < dataLen) {
                byte opt = pkt[i];
                byte len = pkt[i + 1];
                switch (opt) {
                    case 9: { // response code
                        responseCode = pkt[i + 2];
                        break;
                    }
                    case 10: { // failed reason
                        failedReason = pkt[i + 2];
                        break;
                    }
                    case 40: { // model id
                        modelId = pkt[i + 2];
                        break;
                    }
                }
                // The length byte is read as unsigned, so values above 127 move the index forward,
                // not backward.
                i += 2 + Utility.toUnsigned(len);
            }

            Log.d("WiFiNetworkFragment", "Parse done!");
            if (responseCode == 0) {
                Log.i("WiFiNetworkFragment", String.format("Play success! modelID = %d", modelId));
                return 0;
            } else {
                Log.e("WiFiNetworkFragment", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }

    }



}
