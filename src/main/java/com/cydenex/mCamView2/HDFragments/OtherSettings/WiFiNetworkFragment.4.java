package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

/**
 * Screen for a camera's Wi-Fi settings. The fields hold the values the task below sends, and
 * wifi_select_ssid tracks the SSID last applied.
 */
public class WiFiNetworkFragment extends SVFragment implements AbsListView.OnScrollListener {
    TextView select_ap;
    String set_wifi_ssid;
    String wifi_select_ssid = "";
    int wifi_scan_state;
    int set_security_mode;
    int set_wep_encrypt;
    int set_wpa_encrypt;
    String[] Admin_data = new String[2];
    int fixedIp;
    String[] wifi_set = new String[2];
    ListAdapter listAdapter = new ListAdapter();
    boolean needAddFixedIp = false;

    /**
     * Sends the Wi-Fi settings as one UDP request and shows the outcome. params[0] is the device
     * id.
     */
    private class SetOtherSettingsNetworkWifiTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            String device_id;
            byte wifi_setting[];
            DatagramSocket socket = null;
            byte[] sendData = null;

            device_id = params[0];

            try {
                socket = new DatagramSocket();
                // The timeout is 155 s. A receive that times out throws an IOException, which is
                // caught below, so the result stays null and the failure dialog appears.
                socket.setSoTimeout(155000);

                byte[] toByteArray_device_id = EncodingUtils.getBytes(device_id, "UTF-8");
                byte[] Admin_u = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] Admin_p = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                // Only wifi_set[0] is checked. When it is null, both SSID and password become
                // empty strings.
                if (wifi_set[0] == null) {
                    wifi_set[0] = "";
                    wifi_set[1] = "";
                }

                byte[] wifi_ssid = EncodingUtils.getAsciiBytes(wifi_set[0]);
                byte[] wifi_pw = EncodingUtils.getAsciiBytes(wifi_set[1]);
                int admin_user_length = Admin_u.length;
                int admin_passwd_length = Admin_p.length;
                int wifi_ssid_length = wifi_ssid.length;
                int wifi_pw_length = wifi_pw.length;
                int multiple;

                // The fixed overhead is 43 bytes with no security. WEP and WPA add 9 bytes: a
                // 6-byte encryption entry, plus the password entry's 2-byte header and NUL. For
                // example, user "admin", password "1234", SSID "home" and no Wi-Fi password give
                // 5+4+4+0+43 = 56 bytes.
                if (set_security_mode == 0) {
                    multiple = 43;
                } else {
                    multiple = 52;
                }

                int total_length = admin_user_length + admin_passwd_length + wifi_ssid_length + wifi_pw_length + multiple;
                wifi_setting = new byte[total_length];
                // The packet starts with the magic bytes -85 and -51. The reply must begin with
                // the same pair.
                wifi_setting[0] = -85;
                wifi_setting[1] = -51;
                wifi_setting[2] = 0x00;
                // Byte 2 is always 0, so only this byte carries the length, which excludes the
                // first 4 bytes. In the example above it is 56-4 = 52.
                wifi_setting[3] = (byte) (total_length - 4);
                // Byte 4 is format version 1 and byte 5 is message type 102. Each entry after that
                // is tag, length, value.
                wifi_setting[4] = 1;
                wifi_setting[5] = 102;
                wifi_setting[6] = 1;
                wifi_setting[7] = 1;
                wifi_setting[8] = 1;
                wifi_setting[9] = 2;
                // Tag 2 holds 10 bytes: the first 9 bytes of the UTF-8 device id plus a NUL. An id
                // shorter than 9 bytes throws ArrayIndexOutOfBoundsException, which nothing here
                // catches.
                wifi_setting[10] = 0x0A;
                wifi_setting[11] = toByteArray_device_id[0];
                wifi_setting[12] = toByteArray_device_id[1];
                wifi_setting[13] = toByteArray_device_id[2];
                wifi_setting[14] = toByteArray_device_id[3];
                wifi_setting[15] = toByteArray_device_id[4];
                wifi_setting[16] = toByteArray_device_id[5];
                wifi_setting[17] = toByteArray_device_id[6];
                wifi_setting[18] = toByteArray_device_id[7];
                wifi_setting[19] = toByteArray_device_id[8];
                wifi_setting[20] = 0;
                wifi_setting[21] = 0x0E;
                // String entries give their length as byte count + 1, to include the trailing NUL.
                wifi_setting[22] = (byte) (Admin_u.length + 1);

                for (int i = 0; i < Admin_u.length; i++) {
                    wifi_setting[23 + i] = Admin_u[i];
                }

                wifi_setting[23 + Admin_u.length] = 0x00;
                wifi_setting[24 + Admin_u.length] = 15;
                wifi_setting[25 + Admin_u.length] = (byte) (Admin_p.length + 1);

                for (int i = 0; i < Admin_p.length; i++) {
                    wifi_setting[26 + Admin_u.length + i] = Admin_p[i];
                }

                wifi_setting[26 + Admin_u.length + Admin_p.length] = 0x00;
                // Integer entries (tags 90, 92, 93 and 95) use length 4 and a big-endian value
                // from toByteArray.
                wifi_setting[27 + Admin_u.length + Admin_p.length] = 90;
                wifi_setting[28 + Admin_u.length + Admin_p.length] = 0x04;

                byte WIFI_SCAN_STATE[] = toByteArray(wifi_scan_state);
                wifi_setting[29 + Admin_u.length + Admin_p.length] = WIFI_SCAN_STATE[0];
                wifi_setting[30 + Admin_u.length + Admin_p.length] = WIFI_SCAN_STATE[1];
                wifi_setting[31 + Admin_u.length + Admin_p.length] = WIFI_SCAN_STATE[2];
                wifi_setting[32 + Admin_u.length + Admin_p.length] = WIFI_SCAN_STATE[3];

                wifi_setting[33 + Admin_u.length + Admin_p.length] = 91;
                wifi_setting[34 + Admin_u.length + Admin_p.length] = (byte) (wifi_ssid.length + 1);

                for (int i = 0; i < wifi_ssid.length; i++) {
                    wifi_setting[35 + Admin_u.length + Admin_p.length + i] = wifi_ssid[i];
                    Log.i("WiFiNetworkFragment", String.format("wifi ssid [%d] =  %s", i, wifi_ssid[i]));
                }

                wifi_setting[35 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 0x00;
                wifi_setting[36 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 92;
                wifi_setting[37 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 0x04;

                byte WIFI_SECURITY[] = toByteArray(set_security_mode);
                wifi_setting[38 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WIFI_SECURITY[0];
                wifi_setting[39 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WIFI_SECURITY[1];
                wifi_setting[40 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WIFI_SECURITY[2];
                wifi_setting[41 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WIFI_SECURITY[3];

                // WEP writes tags 93 and 94 and WPA writes tags 95 and 96. Mode 0 sends no
                // password entry.
                switch (set_security_mode) {
                    case 0:
                        //None

                        break;
                    case 1:
                        //WEP
                        wifi_setting[42 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 93;
                        wifi_setting[43 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 0x04;

                        byte WEP_ENCRYPTION[] = toByteArray(set_wep_encrypt);
                        wifi_setting[44 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WEP_ENCRYPTION[0];
                        wifi_setting[45 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WEP_ENCRYPTION[1];
                        wifi_setting[46 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WEP_ENCRYPTION[2];
                        wifi_setting[47 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WEP_ENCRYPTION[3];

                        wifi_setting[48 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 94;
                        wifi_setting[49 + Admin_u.length + Admin_p.length + wifi_ssid.length] = (byte) (wifi_pw.length + 1);

                        for (int i = 0; i < wifi_pw.length; i++) {
                            wifi_setting[50 + Admin_u.length + Admin_p.length + wifi_ssid.length + i] = wifi_pw[i];
                        }

                        wifi_setting[50 + Admin_u.length + Admin_p.length + wifi_ssid.length + wifi_pw.length] = 0x00;
                        break;
                    case 2:
                        //WPA
                        wifi_setting[42 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 95;
                        wifi_setting[43 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 0x04;

                        byte WPA_ENCRYPTION[] = toByteArray(set_wpa_encrypt);
                        wifi_setting[44 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WPA_ENCRYPTION[0];
                        wifi_setting[45 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WPA_ENCRYPTION[1];
                        wifi_setting[46 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WPA_ENCRYPTION[2];
                        wifi_setting[47 + Admin_u.length + Admin_p.length + wifi_ssid.length] = WPA_ENCRYPTION[3];

                        wifi_setting[48 + Admin_u.length + Admin_p.length + wifi_ssid.length] = 96;
                        wifi_setting[49 + Admin_u.length + Admin_p.length + wifi_ssid.length] = (byte) (wifi_pw.length + 1);

                        for (int i = 0; i < wifi_pw.length; i++) {
                            wifi_setting[50 + Admin_u.length + Admin_p.length + wifi_ssid.length + i] = wifi_pw[i];
                        }

                        wifi_setting[50 + Admin_u.length + Admin_p.length + wifi_ssid.length + wifi_pw.length] = 0x00;

                        break;
                }

                // In every mode this puts the -2 end marker in the last byte of the array.
                if (set_security_mode == 0) {
                    wifi_setting[42 + Admin_u.length + Admin_p.length + wifi_ssid.length + wifi_pw.length] = -2;
                } else
                    wifi_setting[51 + Admin_u.length + Admin_p.length + wifi_ssid.length + wifi_pw.length] = -2;

                // addFixedIp receives the finished packet, including its length byte and end
                // marker.
                if (needAddFixedIp) {
                    wifi_setting = AppUtils.addFixedIp(false, wifi_setting, fixedIp);
                }

                // The request goes to a UDP listener on the loopback address, port 6037.
                InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
                DatagramPacket dp = new DatagramPacket(wifi_setting, wifi_setting.length, IPAddress, 6037);

                try {
                    socket.send(dp);

                    // The whole 1514-byte buffer is returned, not just the received length.
                    // parseReply bounds its reading with the length field in the reply header.
                    byte[] receivePacket = new byte[1514];
                    DatagramPacket incomingPacket = new DatagramPacket(receivePacket, receivePacket.length);
                    socket.receive(incomingPacket);
                    socket.close();

                    sendData = receivePacket;
                } catch (IOException ie) {
                    Log.e("WiFiNetworkFragment", "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e("WiFiNetworkFragment", "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException se) {
                Log.e("WiFiNetworkFragment", "SocketException = " + se.toString());
            } finally {
                // The socket may already be closed on success. Calling close() on a closed
                // DatagramSocket has no effect.
                if (socket != null)
                    socket.close();
            }
            return sendData;
        }

        @Override
        protected void onPostExecute(byte[] sendData) {
            dismissLoadingDialog();

            // Reaching this means nothing was received. Pressing OK finishes the screen.
            // BadTokenException is caught because the activity window may already be gone.
            if (sendData == null) {
                MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, id) -> finish());
                try {
                    msgDialog.Show();
                } catch (WindowManager.BadTokenException e) {
                }
                return;
            }

            int retResult = -1;
            retResult = parseReply(sendData);
            if (retResult == 0) {
                //success
                select_ap.setText(set_wifi_ssid);
                wifi_select_ssid = set_wifi_ssid;
                listAdapter.notifyDataSetChanged();
            } else {
                // Error codes 8, 4 and 5 get their own messages. The negative header errors from
                // parseReply, and any other code, keep this default.
                int errId = R.string.setsettings_set_video_settings_failed;

                switch (retResult) {
                    case 8:
                        errId = R.string.error;
                        break;
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                }

                Log.e("WiFiNetworkFragment", "Faield reason = " + retResult + ". errId = " + errId);
                MsgDialog msgDialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, id) -> finish());
                try {
                    msgDialog.Show();
                } catch (WindowManager.BadTokenException e) {
                    Log.i("WiFiNetworkFragment", e.toString());
                }
            }
        }

        /**
         * Returns 0 on success. It returns -1, -2 or -3 for a bad magic, version or message type,
         * and otherwise the error code from tag 10.
         */
        int parseReply(byte[] reply_data) {
            int length;

            if (reply_data[0] != -85 || reply_data[1] != -51) {
                Log.e("WiFiNetworkFragment", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply_data[0], reply_data[1]));
                return -1;
            }

            if (1 != reply_data[4]) {
                Log.e("WiFiNetworkFragment", String.format("message format version %d incorrect", reply_data[4]));
                return -2;
            }

            if (103 != reply_data[5]) {
                Log.e("WiFiNetworkFragment", String.format("message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)",
                        reply_data[5], 103));
                return -3;
            }

            // The big-endian 16-bit length in bytes 2 and 3 is capped at the buffer size, so a
            // corrupt header cannot push the loop past the data.
            int length1 = Utility.toUnsigned(reply_data[2])<<8;
            int length2 = Utility.toUnsigned(reply_data[3]);
            length = Math.min(length1 + length2, reply_data.length);
            byte returnCode = 1;
            byte errorCode = 1;

            // Each step skips the tag byte, the length byte and that many value bytes. Only the
            // first value byte of tags 9 and 10 is read.
            for (int i = 6; i < length; i = i + Utility.toUnsigned(reply_data[i + 1]) + 2) {
                // This stops before reading a value byte that would lie past the buffer.
                if (i + 2 >= reply_data.length) {
                    break;
                }
                switch (reply_data[i]) {
                    case 1:
                        break;
                    case 9:
                        returnCode = reply_data[i+2];
                        break;
                    case 10:
                        errorCode = reply_data[i+2];
                        break;
                    default:
                        Log.e("WiFiNetworkFragment", String.format("unknown variable 0x%x", reply_data[i]));
                        break;
                }
            }

            Log.d("WiFiNetworkFragment", "Parse done!");

            // Both codes start at 1. A reply without tag 9 therefore counts as a failure, and one
            // without tag 10 reports error 1.
            if (returnCode == 0) {
                return 0;
            } else {
                Log.e("WiFiNetworkFragment", String.format("responseCode = %d, failedReason = %d", returnCode, errorCode));
                return errorCode;
            }
        }

        /**
         * Big-endian: for example, 2 becomes {0, 0, 0, 2} and 258 becomes {0, 0, 1, 2}.
         */
        public byte[] toByteArray(int num) {
            byte[] b = new byte[4];

            for (int i = b.length - 1; i > -1; i--) {
                b[i] = new Integer(num & 0xff).byteValue();
                num = num >> 8;
            }
            return b;
        }
    }   // class SetOtherSettingsNetworkWifiTask

} // class WiFiNetworkFragment
