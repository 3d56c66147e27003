package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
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

public class WiFiNetworkFragment extends SVFragment implements
        AbsListView.OnScrollListener {

    private static final String TAG = "WiFiNetworkFragment";
    View view;
    ListView list;
    OtherSettingsNetworkWiFiScanData osnwsd;
    int lastItem;
    int scrollState;
    int visibleItemCount;
    int count = 50;
    int fixedIp;
    int wifi_scan_state;

    /**
     * Index 0 is sent as the admin ID and index 1 as the password, so both must be set before the
     * task runs.
     */
    String[] Admin_data = new String[2];
    ListAdapter listAdapter = new ListAdapter();
    boolean needAddFixedIp = false;
    @SuppressWarnings("UnusedDeclaration")
    private void showConnectWifiInfo(View view){
        String info = "SSID:" + osnwsd.wifi_ssid
                + "\nWEP:" + osnwsd.wifi_wep_key
                + "\nWPA:" + osnwsd.wifi_wpa_key
                + "\nIP:" + osnwsd.wifi_ip_addr
                + "\nMASK:" + osnwsd.wifi_netmask
                + "\nGATEWAY:" + osnwsd.wifi_getway
                + "\nDHCP:" + osnwsd.wifi_dhcp + "\n";
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        View layout = inflater.inflate(R.layout.device_detail_layout, null);
        TextView detail = (TextView)layout.findViewById(R.id.detailText);
        detail.setText(info);
        AlertCustomDialog dialog = new AlertCustomDialog(this.view.getContext())
                .setTitle("Connect WiFi Info")
                .setView(layout)
                .setPositiveButton("OK", null);
        dialog.create().show();
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Index of the last visible row, e.g. first 10 with 5 visible gives 14.
        lastItem = firstVisibleItem + visibleItemCount - 1;

        // The footer is removed once the adapter holds at least count (50) items.
        if (listAdapter.count >= count) {
            list.removeFooterView(view);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        this.scrollState = scrollState;
    }

    private class SetOtherSettingsNetworkWifiStatusTask extends
            AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        // Builds the set-Wi-Fi request and sends it to the local service on port 6037.
        @Override
        protected byte[] doInBackground(String... params) {
            String szIP = params[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // receive() blocks for up to 65 s. A timeout is caught below and falls through to
                // return null, which onPostExecute reports as a failed update.
                sock.setSoTimeout(65000);

                byte arrIP[] = null;
                arrIP = EncodingUtils.getBytes(szIP, "UTF-8");

                byte arrAdminID[] = EncodingUtils.getBytes(Admin_data[0],
                        "UTF-8");
                byte arrAdminPWD[] = EncodingUtils.getBytes(Admin_data[1],
                        "UTF-8");

                // 34 counts every fixed byte: the 6-byte header, the three record headers, the 9
                // IP bytes and the two zero terminators, the 0x5A record with its 4 value bytes,
                // and the 0xFE end byte.
                byte pkt[] = new byte[34 + arrAdminID.length
                        + arrAdminPWD.length];

                pkt[0] = (byte) 0xAB;
                pkt[1] = (byte) 0xCD;
                pkt[2] = (byte) 0x00;
                // Only the low byte of the length is written and pkt[2] stays zero, so the length
                // excludes the 4-byte header. With a 5-byte admin ID and an 8-byte password the
                // packet is 47 bytes and this byte is 43; a body over 255 bytes would wrap.
                pkt[3] = (byte) (pkt.length - 4);
                pkt[4] = (byte) 0x01;
                pkt[5] = (byte) 0x66;
                pkt[6] = (byte) 0x01;// varType
                pkt[7] = (byte) 0x01;// varLen
                pkt[8] = (byte) 0x01;// value
                pkt[9] = (byte) 0x02;// varType
                pkt[10] = (byte) 0x0A;// varLen
                // Exactly the first 9 UTF-8 bytes of params[0] are copied. A shorter string throws
                // ArrayIndexOutOfBoundsException and a longer one is cut off; 0x0A covers these 9
                // bytes plus the zero after them.
                pkt[11] = (byte) arrIP[0];
                pkt[12] = (byte) arrIP[1];
                pkt[13] = (byte) arrIP[2];
                pkt[14] = (byte) arrIP[3];
                pkt[15] = (byte) arrIP[4];
                pkt[16] = (byte) arrIP[5];
                pkt[17] = (byte) arrIP[6];
                pkt[18] = (byte) arrIP[7];
                pkt[19] = (byte) arrIP[8];
                pkt[20] = (byte) 0x00;
                pkt[21] = (byte) 0x0E;// varType
                // The length counts the trailing zero written after the ID, so an empty ID gives
                // 1.
                pkt[22] = (byte) (1 + arrAdminID.length);// varLen
                for (int i = 0; i < arrAdminID.length; ++i) {
                    pkt[i + 23] = (byte) arrAdminID[i];
                }
                pkt[23 + arrAdminID.length] = (byte) 0x00;
                pkt[24 + arrAdminID.length] = (byte) 0x0F;// varType
                pkt[25 + arrAdminID.length] = (byte) (1 + arrAdminPWD.length);// varLen
                for (int i = 0; i < arrAdminPWD.length; ++i) {
                    pkt[i + 26 + arrAdminID.length] = (byte) arrAdminPWD[i];
                }
                pkt[26 + arrAdminID.length + arrAdminPWD.length] = (byte) 0x00;

                pkt[27 + arrAdminID.length + arrAdminPWD.length] = (byte) 0x5A;
                pkt[28 + arrAdminID.length + arrAdminPWD.length] = (byte) 0x04;
                // Big-endian, so 0x01020304 is sent as 01 02 03 04 after the 0x5A type and its
                // length of 4.
                byte wifi_scan_state_to_byte[] = toByteArray(wifi_scan_state);

                Log.i(TAG, "wifi_scan_state = " + wifi_scan_state);

                pkt[29 + arrAdminID.length + arrAdminPWD.length] = wifi_scan_state_to_byte[0];
                pkt[30 + arrAdminID.length + arrAdminPWD.length] = wifi_scan_state_to_byte[1];
                pkt[31 + arrAdminID.length + arrAdminPWD.length] = wifi_scan_state_to_byte[2];
                pkt[32 + arrAdminID.length + arrAdminPWD.length] = wifi_scan_state_to_byte[3];

                pkt[33 + arrAdminID.length + arrAdminPWD.length] = (byte) 0xFE;
                // This runs on the finished packet, after the 0xFE end byte is in place.
                if(needAddFixedIp){
                    pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
                }
                InetAddress addr = null;
                try {
                    addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pkt1 = new DatagramPacket(pkt, pkt.length,
                            addr, 6037);

                    try {
                        sock.send(pkt1);
                        byte buff[] = new byte[1514];
                        DatagramPacket recv = new DatagramPacket(buff,
                                buff.length);
                        sock.receive(recv);

                        sock.close();
                        // The whole 1514-byte buffer is returned, not just the bytes received, so
                        // parseReply relies on the reply's own length field.
                        return buff;
                    } catch (InterruptedIOException e) {
                        Log.i(TAG, "sock.receive timeout!!!");
                    } catch (IOException e) {
                        Log.e(TAG, "IOException, ie = " + e.toString());
                        sock.close();
                        return null;
                    }
                } catch (UnknownHostException e) {
                    Log.e(TAG, "UnknownHostException, uhe = " + e.toString());
                    sock.close();
                    return null;
                }
            } catch (SocketException e) {
                Log.e(TAG, "SocketException = " + e.toString());
            } finally{
                // The branches above may already have closed the socket; DatagramSocket.close()
                // does nothing when called a second time.
                if (sock != null) {
                    sock.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            dismissLoadingDialog();
            // The error dialog finishes the fragment when dismissed. BadTokenException is caught
            // because the window may be gone by the time the task ends.
            if (result == null) {
                MsgDialog msg = new MsgDialog(getActivity(),
                        R.string.error, R.string.settings_updated_failed,
                        false, R.string.ok, (dialogInterface, which) -> finish());
                try {

                    msg.Show();
                }catch (WindowManager.BadTokenException  e){
                    Log.i(TAG, e.toString());
                }
                return;
            }

            int ret = parseReply(result);
            if (ret == 0) {
                return;
            }
            int errId;
            // Reason 4, any unlisted reason and the negative parse errors all show
            // settings_updated_failed; only 5 shows get_settings_failed.
            if (ret == 4) {
                errId = R.string.settings_updated_failed;
            } else if (ret == 5) {
                errId = R.string.get_settings_failed;
            } else {
                errId = R.string.settings_updated_failed;
            }

            Log.e(TAG, "Faield reason = " + ret + ". errId = "
                    + errId);
            MsgDialog msg = new MsgDialog(getActivity(),
                    R.string.error, errId,
                    false, R.string.ok, (dialogInterface, which) -> finish());
            try {
                msg.Show();
            }catch (WindowManager.BadTokenException  e){
                Log.i(TAG, e.toString());
            }

        }

        /**
         * Returns 0 on success, -1 to -3 when the header is rejected, or else the failedReason
         * value. Reply type 103 answers request type 0x66 (102).
         */
        int parseReply(byte[] pkt) {

            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e(TAG, String.format(
                        "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));

                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(TAG, String.format("message format version %d incorrect",
                        pkt[4]));

                return -2;
            }

            if (103 != pkt[5]) {
                Log.e(TAG, String
                        .format(
                                "message type %d isn't GSS_MSG_SET_WIFI_NETWORK_INFO_REP(%d)",
                                pkt[5], 103));

                return -3;
            }

            int pos = 6;
            byte varType;
            int varLen;

            // Big-endian 16-bit length from bytes 2 and 3.
            int size = (((Utility.toUnsigned(pkt[2])) << 8) + Utility
                    .toUnsigned(pkt[3]));

            // These defaults mean a reply with no response-code or reason record counts as a
            // failure with reason 1.
            byte responseCode = (byte) 0x01;
            byte modelID = (byte) 0x00;
            byte failedReason = (byte) 0x01;
            while (pos < size) {
                varType = pkt[pos];
                varLen = (int) Utility.toUnsigned(pkt[pos + 1]);
                switch (varType) {
                    case 0x01:
                        break;

                    case 40:
                        modelID = pkt[pos + 2];
                        break;

                    case 9:
                        responseCode = pkt[pos + 2];
                        break;

                    case 10:
                        failedReason = pkt[pos + 2];
                        break;

                    default:
                        Log.e(TAG, String.format("unknown variable 0x%x", pkt[pos]));
                        break;

                }

                // Every record is a type byte, a length byte and varLen value bytes, so unknown
                // types are skipped by their length.
                pos += (2 + varLen);
            }

            Log.d(TAG, "Parse done!");
            if (responseCode == 0) {
                Log.i(TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(TAG, String.format(
                        "responseCode = %d, failedReason = %d", responseCode,
                        failedReason));
                return failedReason;
            }
        }

        public byte[] toByteArray(int iSource) {
            byte[] bLocalArr = new byte[4];
            for ( int i = 3; i > -1; i-- ) {
                bLocalArr[i] = (new Integer(iSource & 0xFF)).byteValue();
                iSource = iSource >> 8;
            }
            return bLocalArr;
        }
    }

    /**
     * The low byte is written first: 0x01020304 gives 04 03 02 01. Bits above the lowest 32 are
     * dropped.
     */
    public byte[] htonl(long i) {
        long i_tmp = i;

        byte[] res = new byte[4];
        for (int i2 = 0; i2 < 4; i2++) {
            res[i2] = (byte) ((new Long(
                    (i_tmp >> 8 * i2) & 0xff)).byteValue());
        }
        Log.i(TAG, String.format("res 0x%x-0x%x-0x%x-0x%x", res[0], res[1],
                res[2], res[3]));
        return res;
    }

    /**
     * Reads a byte as unsigned, so (byte) 0xFF gives 255 instead of -1.
     */
    public static int unsignedToBytes(byte b) {
        return b & 0xFF;
    }


}
