package com.cydenex.mCamView2.HDFragments.OtherSettings;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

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
 * Fragment that asks a local UDP service for the camera's Wi-Fi network settings and shows them
 * once a valid reply arrives.
 */
public class WiFiNetworkFragment extends SVFragment implements AbsListView.OnScrollListener {
    int wifi_scan_state = 0;
    CameraData cd;
    int count = 50;
    String[] Admin_data = new String[2];
    OtherSettingsNetworkWiFiScanData osnwsd;
    /**
     * Retries left for the settings request; the null-reply and failed-reply paths share it, so
     * only one retry happens in total.
     */
    int get_wifi_info_resend = 1;
    boolean needAddFixedIp = false;
    int fixedIp;
    Bundle bundle;

    private class OtherSettingsNetworkinfoTask extends AsyncTask<String, Void, byte[]> {
        private static final String TAG = "WiFiNetworkFragment";

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... args) {
            // The admin account and password come from the fragment's bundle; both are needed
            // because their bytes are written into the request.
            WiFiNetworkFragment.this.Admin_data[0] = (String) bundle.getSerializable("admin_account");
            WiFiNetworkFragment.this.Admin_data[1] = (String) bundle.getSerializable("admin_pw");

            int rPort = 6037;

            // The request goes to a receiver on this device over loopback, UDP port 6037.
            String inet_addr = "127.0.0.1";

            DatagramSocket sock = null;

            final int CAM_ADMINISTRATOR_NAME = 0x0e;
            final int CAM_ADMINISTRATOR_PASSWORD = 0x0f;

            try {
                sock = new DatagramSocket();
                // set the receive timeout time 30 seconds
                sock.setSoTimeout(30000);

                // Bytes 11..19 copy the first nine UTF-8 bytes of this ID, so it must encode to at
                // least nine bytes.
                String aa_str = args[0];

                byte[] aa = EncodingUtils.getBytes( aa_str, "UTF-8" );

                byte[] account_tmp = EncodingUtils.getBytes( Admin_data[0], "UTF-8" );
                byte[] pw_tmp = EncodingUtils.getBytes( Admin_data[1], "UTF-8" );


                // 32 fixed bytes plus both strings; for example, a 5-byte account and a 4-byte
                // password give a 41-byte packet.
                byte[] pkt = new byte[32+account_tmp.length+pw_tmp.length];

                // 包头
                pkt[0] = (byte) 0xAB;
                pkt[1] = (byte) 0xCD;
                // 包长度
                pkt[2] = 0;
                // Length counts everything after the 4-byte magic and length fields: 41 - 4 = 37.
                // Only the low byte is set, so it holds only while the packet is at most 259
                // bytes.
                pkt[3] = (byte) (pkt.length - 4);
                // 版本
                pkt[4] = 1;
                // 类型
                pkt[5] = (byte)100;
                // 子类别
                pkt[6] = (byte) 1;
                // Elements from byte 6 on are type, length, value: type 1, length 1, value 1.
                pkt[7] = (byte) 1;
                pkt[8] = (byte) 1;
                // 设备ID
                pkt[9] = (byte)2;
                // Type 2, length 10: nine ID bytes plus the zero at pkt[20].
                pkt[10] = (byte)10;
                pkt[11] = (byte)aa[0];
                pkt[12] = (byte)aa[1];
                pkt[13] = (byte)aa[2];
                pkt[14] = (byte)aa[3];
                pkt[15] = (byte)aa[4];
                pkt[16] = (byte)aa[5];
                pkt[17] = (byte)aa[6];
                pkt[18] = (byte)aa[7];
                pkt[19] = (byte)aa[8];

                // Write camera account and password to pkt
                pkt[20] = 0;
                pkt[21] = CAM_ADMINISTRATOR_NAME;
                // The length counts the zero terminator written after the account bytes; the
                // password element below follows the same rule.
                pkt[22] = (byte) (account_tmp.length + 1);
                for (int i = 0; i < account_tmp.length; i++) {
                    pkt[23+i] = account_tmp[i];
                }
                pkt[23+account_tmp.length] = 0;
                pkt[24+account_tmp.length] = CAM_ADMINISTRATOR_PASSWORD;
                pkt[25+account_tmp.length] = (byte) (pw_tmp.length + 1);
                for (int i = 0; i < pw_tmp.length; i++) {
                    pkt[26+account_tmp.length+i] = pw_tmp[i];
                }
                pkt[26+account_tmp.length+pw_tmp.length] = 0;
                // Last element is type 0x5a, length 2, two zero value bytes; 0xFE then closes the
                // packet.
                pkt[27+account_tmp.length+pw_tmp.length] = 0x5a;
                pkt[28+account_tmp.length+pw_tmp.length] = 0x02;
                pkt[29+account_tmp.length+pw_tmp.length] = 0x00;
                pkt[30+account_tmp.length+pw_tmp.length] = 0x00;
                pkt[31+account_tmp.length+pw_tmp.length] = (byte) 0xFE;

                // add fixed ip to pkt
                if (needAddFixedIp) {
                    // Applied to the finished packet, after the closing 0xFE is written.
                    pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
                }

                try {

                    InetAddress destAddr = InetAddress.getByName( inet_addr );
                    DatagramPacket dp = new DatagramPacket( pkt, pkt.length, destAddr, rPort );

                    try {
                        sock.send( dp );
                        // receive reply
                        byte[] buf = new byte[1514];
                        DatagramPacket rdp = new DatagramPacket(buf, buf.length);
                        sock.receive(rdp);
                        sock.close();
                        return buf;
                    } catch (InterruptedIOException iioe) {
                        Log.i(TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(TAG, "IOException, ie = " + ie.toString());
                    }

                } catch (UnknownHostException uhe) {
                    Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException se) {
                Log.e(TAG, "SocketException = " + se.toString());
            } finally {
                // On success the socket is already closed; closing it again has no effect.
                if (sock != null) {
                    sock.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] rcv_pkt){
            dismissLoadingDialog();

            boolean needRetry = true;

            if (rcv_pkt == null) {
                if (get_wifi_info_resend > 0) {
                    // The new task shows the loading dialog again in its own onPreExecute.
                    WiFiNetworkFragment.OtherSettingsNetworkinfoTask task = new WiFiNetworkFragment.OtherSettingsNetworkinfoTask();
                    task.execute(cd.camId);
                    get_wifi_info_resend--;
                    needRetry = false;
                }
                // show failed msg dialog
                if (needRetry) {
                    // Pressing OK closes the fragment, since there are no settings to show.
                    MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok,
                            (dialogInterface, which) -> finish());
                    try {
                        dialog.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i(TAG, e.toString());
                    }
                }

            } else {
                // 0 means success, negative values mean a bad header, and anything else is the
                // device's failure reason.
                int failedReason = parseReply(rcv_pkt);
                if (failedReason == 0) {
                    osnwsd = new OtherSettingsNetworkWiFiScanData();
                    osnwsd.Parse(rcv_pkt);
                    wifi_scan_state = osnwsd.wifi_enabled;
                    showsettings();
                } else {
                    // Header errors and any reason not listed below keep this default message.
                    int errId = R.string.getsettings_get_Other_settings_failed;
                    switch (failedReason) {
                        case 4:
                          errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                          errId =R.string.get_settings_failed;
                            break;
                        case 8:
                          errId =R.string.error;
                            break;
                    }
                    Log.e(TAG, "Faield reason = " + failedReason + ". errId = " + errId);
                    // retry
                    if (get_wifi_info_resend > 0) {
                        WiFiNetworkFragment.OtherSettingsNetworkinfoTask task = new WiFiNetworkFragment.OtherSettingsNetworkinfoTask();
                        task.execute(cd.camId);
                        get_wifi_info_resend--;
                        needRetry = false;
                    }
                    // show failed msg dialog
                    if (needRetry) {
                      MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                              (dialogInterface, which) -> finish());
                        try {
                            dialog.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(TAG, e.toString());
                        }
                    }
                }
            }
        }

        private final int INVALID_VERSION = -2; // message format version is not 1
        private final int INVALID_MSG_TYPE = -3; // messsage type is not GSS_MSG_GET_WIFI_NETWORK_INFO_REP

        /**
         * Checks the reply header, then walks its elements for the response code, failure reason
         * and model.
         */
        int parseReply(byte[] pkt) {
          // magic id check
            if (pkt[0]!=(byte) 0xAB ||
                    pkt[1]!=(byte) 0xCD) {
                Log.e(TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            // check message format version
            if (1 != pkt[4]) {
                Log.e(TAG, String.format("message format version %d incorrect", pkt[4]));
                return  INVALID_VERSION;
            }
            // check message type
            if (101 != ((int)pkt[5])) {
                Log.e(TAG, String.format("message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)",
                        pkt[5], 101));
                return  INVALID_MSG_TYPE;
            }
            // data len
            int  dataLen = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
            // every element read below needs its type, length and first value byte inside the buffer
            int parseEnd = Math.min(dataLen, pkt.length - 2);

            int i = 0;

            // These defaults make a reply without a response-code element count as a failure with
            // reason 1.
            byte responseCode = 1;
            byte failedReason = 1;
            byte gs_model = 0;

            Log.i(TAG, String.format("dataLen = %d i = %d ", dataLen, i));
            // skip the 6-byte packet header
            i = 6;
            // Parse every Information Element
            while(i < parseEnd) {
                switch (pkt[i]) {
                    case 9:
                        responseCode = pkt[i + 2];
                        break;
                    case 10:
                        failedReason = pkt[i + 2];
                        break;
                    case 40:
                        gs_model = pkt[i + 2];
                        break;
                }
                // Next element starts after type, length and value: an element at 6 with length 1
                // puts the next at 9.
                i = i + 2 + Utility.toUnsigned(pkt[i + 1]);
            }

            Log.d(TAG, "Parse done!");

            if (responseCode==0) {
                Log.i(TAG, String.format("Play success! modelID = %d", gs_model));
                return 0;
            } else {
                Log.e(TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return (int)failedReason;
            }
        }

    }
  /**
   * Adapter with no items; count stays 0 and getView returns the recycled view unchanged.
   */
  class ListAdapter extends BaseAdapter {

        int count = 0;

        @Override
        public int getCount() {

            return count;
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            return view;
        }

    }
}
