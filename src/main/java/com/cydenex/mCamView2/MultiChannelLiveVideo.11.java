package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {
    static DatagramSocket sock_6037;
    public static int settings_channel_number = 13;
    int[] record_status = new int[4];
    String Admin_data[] = new String[2];
    private LoadingDialog dialog;
    CameraData cd;
    MultiChannelLiveVideoViewModel viewModel;

    String path;
    int audio_command_control = -1;

    private int sendChannel = 0;

    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte []> {

        protected byte [] doInBackground(String... inputData) {
            final String acc = inputData[0];
            DatagramPacket packet;
            try{
                sock_6037.setSoTimeout(10000);
                // The shared static buffer is reset here; ByteArrayList.add and getByteArray work
                // on this same list, so two tasks building packets at once would mix their bytes.
                ByteArrayList.list = new ArrayList<Byte>();

                ByteArrayList.list.add((byte) 0xAB); // header Magic Id
                ByteArrayList.list.add((byte) 0xCD); // header Magic Id
                ByteArrayList.list.add((byte) 0); // header Packet Length High Byte
                ByteArrayList.list.add((byte) 0); // header Packet Length Low Byte
                ByteArrayList.list.add((byte) 1); // header Packet Format Ver
                ByteArrayList.list.add((byte) 88); // header Packet Type

                ByteArrayList.list.add((byte) 1); // header Packet Channel Id
                ByteArrayList.list.add((byte) 1); // Tag
                // Sent as a single byte, so channel numbers above 255 wrap.
                ByteArrayList.list.add((byte) settings_channel_number); // settings channel number
                ByteArrayList.add(2, acc);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                ByteArrayList.list.add((byte)0xFE); // Tail

                int packetLength = ByteArrayList.list.size();
                // Only the low length byte is patched; a packet longer than 259 bytes would wrap,
                // and byte 2 stays 0. The stored length excludes the 4 header bytes (magic id and
                // length), e.g. a 40-byte packet stores 36.
                ByteArrayList.list.set(3, (byte) (packetLength - 4));
                byte[] packetData = ByteArrayList.getByteArray();
                try {
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");
                    packet = new DatagramPacket(packetData, packetLength, server_addr, 6037);
                    try {
                        sock_6037.send(packet);
                        // receive
                        byte[] rbuf = new byte[1514];
                        DatagramPacket rpacket = new DatagramPacket(rbuf, rbuf.length);
                        sock_6037.receive(rpacket);

                        // The whole 1514-byte buffer is returned, not just the received bytes;
                        // parseReply relies on the length field to stop.
                        return rbuf;
                    }catch (InterruptedIOException iioe) {
                        Log.i("MultiChannelLiveVideo", "4 sock.receive timeout!!!");
                        return null;  // connect time-out
                    }catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            }catch (SocketException se) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + se.toString());
            }
            return null;
        }

        protected void onPostExecute(final byte [] rbuf) {
            // A null result (timeout or socket error) is ignored silently.
            if(rbuf!=null) {

                int retVal = parseReply(rbuf);

                if (retVal == 0) {
                    //save or update Admin account and password
                    if(cd.save_admin==1){
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];

                        //update Admin account and password to DB
                        viewModel.updateCameraDataAdminAndPW(cd.camId, Admin_data[0], Admin_data[1]);
                    }
                } else {
                    int msgId = R.string.get_settings_failed;
                    switch (retVal) {
                        case -1:
                            msgId = R.string.getsettings_get_Other_settings_failed;
                            break;
                        case 1:
                            msgId = R.string.getsettings_get_Other_settings_failed;
                            break;
                        case 4:
                            msgId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            msgId = R.string.get_settings_failed;
                            break;
                        case 26:
                            msgId = R.string.usernameerror;
                            break;
                        default:
                            msgId = R.string.getsettings_get_Other_settings_failed;
                            break;
                    }
                    Log.e("MultiChannelLiveVideo", "Faield reason = "+retVal+". errId = "+msgId);

                    // Code 26 reopens dialog 8 after the user confirms, so the credentials can be
                    // entered again; other codes only show the message.
                    if (retVal == 26) {
                        final MsgDialog msgDialog = new MsgDialog(MultiChannelLiveVideo.this, R.string.error, msgId, false, R.string.ok,
                                (dialog, whichButton) -> {
                                    onCreateDialog(8).show();
                                });
                        // Showing a dialog after the activity has closed throws BadTokenException;
                        // it is logged and dropped.
                        try {
                            msgDialog.Show();
                        } catch (WindowManager.BadTokenException be) {
                            Log.i("MultiChannelLiveVideo", "BadTokenException" + be);
                        }
                    } else {
                        final MsgDialog msgDialog = new MsgDialog(MultiChannelLiveVideo.this, R.string.error, msgId, false, R.string.ok,
                                (dialog, whichButton) -> {
                                });
                        try {
                            msgDialog.Show();
                        } catch (WindowManager.BadTokenException be) {
                            Log.i("MultiChannelLiveVideo", "BadTokenException" + be);
                        }
                    }
                }
            }
        }

        int parseReply (byte []pkt) {
            // return status code : 0 means success; non-zero means failed.
            int len;
            int responseCode = 1;
            byte featureBitmask = 0;
            byte failedReason = 1;

            // The magic id is checked before anything else, so a stray datagram on the socket is
            // rejected with -1 instead of being parsed as tags.
            if( pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD ) {
                Log.e("MultiChannelLiveVideo", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1])) ;
                return -1;
            }

            if (0x01 != pkt[4]) {
                Log.e("MultiChannelLiveVideo", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // 89: GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP
            if (89 != Utility.toUnsigned(pkt[5])) {
                Log.e("MultiChannelLiveVideo", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 89));
                return -3;
            }

            len = (Utility.toUnsigned(pkt[2])<<8)
                    +Utility.toUnsigned(pkt[3]);

            // Walks type-length-value entries, each taking 2 + its length byte, e.g. a tag of
            // length 1 at i=6 moves i to 9. Bounds come from the reply's own length field, not
            // from the 1514-byte buffer, so a bad length can read past the data.
            for(int i=6; i<len; ) {
                byte type = pkt[i];

                switch (type) {
                    case 9:  // admin account verify response code
                        // The value byte sits after the type and length bytes; only its first byte
                        // is read, so these tags carry a one-byte value.
                        responseCode = pkt[i+2];
                        break;
                    case 10:  // admin account verify failed reason
                        failedReason = pkt[i+2];
                        break;
                    case 40:  // admin account verify feature bitmask
                        featureBitmask = pkt[i+2];
                        break;
                }

                // Advance to next tag.
                i = i + Utility.toUnsigned(pkt[i+1])+2;
            }

            Log.d("MultiChannelLiveVideo", "Parse done!");

            if(responseCode == 0) {
                Log.i("MultiChannelLiveVideo", String.format("Play success! modelID = %d", featureBitmask));
                return 0;
            }else{
                Log.e("MultiChannelLiveVideo", String.format("admin responseCode = %d, failedReason = %d", responseCode, failedReason));
                // Any failure is reported as the failed-reason byte, which can be 0 when the
                // device sends that. A reason equal to 0 then reads as success in onPostExecute.
                return (int) failedReason;
            }
        }
    }

    private class SetTestAlarmTask extends AsyncTask<String, Void, byte []> {

        protected byte [] doInBackground(String... inputData) {
            final String acc = inputData[0];
            DatagramPacket packet;
            try{
                // This task opens the shared socket when none exists yet; the other tasks call it
                // directly and fail with a null socket if it is missing.
                if(sock_6037==null) {
                    sock_6037 = new DatagramSocket();
                }
                sock_6037.setSoTimeout(20000);

                byte [] acc_byte = EncodingUtils.getBytes(acc, "UTF-8");

                byte [] packetData = new byte[28];

                packetData[0] = (byte) 0xAB; // header Magic Id
                packetData[1] = (byte) 0xCD; // header Magic Id
                packetData[2] = (byte) 0; // header Packet Length High Byte
                // 24 is the total 28 bytes minus the 4-byte header, matching the array size below.
                packetData[3] = (byte) 24; // header Packet Length Low Byte
                packetData[4] = (byte) 1; // header Packet Format Ver
                packetData[5] = (byte) 0x94; // header Packet Type

                packetData[6] = (byte) 1; // header Packet Channel Id
                packetData[7] = (byte) 1;
                packetData[8] = (byte) sendChannel;
                packetData[9] = (byte) 2;
                packetData[10] = (byte) 10;

                // Exactly nine account bytes are copied; an account shorter than nine UTF-8 bytes
                // throws ArrayIndexOutOfBoundsException, and longer ones are cut off.
                packetData[11] = acc_byte[0];
                packetData[12] = acc_byte[1];
                packetData[13] = acc_byte[2];
                packetData[14] = acc_byte[3];
                packetData[15] = acc_byte[4];
                packetData[16] = acc_byte[5];
                packetData[17] = acc_byte[6];
                packetData[18] = acc_byte[7];
                packetData[19] = acc_byte[8];
                packetData[20] = (byte)0;
                packetData[21] = (byte) 0xB7;

                packetData[22] = 4;
                // toByteArray(1) yields four bytes that fill the 4-byte value declared in
                // packetData[22].
                byte [] is_test = toByteArray(1);

                packetData[23] = is_test[0];
                packetData[24] = is_test[1];
                packetData[25] = is_test[2];
                packetData[26] = is_test[3];

                packetData[27] = (byte)0xFE;

                try {
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");
                    packet = new DatagramPacket(packetData, packetData.length, server_addr, 6037);
                    // Only a send happens here, so nothing is read back and no reply is checked.
                    try {
                        sock_6037.send(packet);
                    }catch (InterruptedIOException iioe) {
                        Log.i("MultiChannelLiveVideo", "2 sock.receive timeout!!!");
                    }catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            }catch (SocketException se) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + se.toString());
            }
            return null;
        }


    }


    private class support_recording extends AsyncTask<String, Void, byte []> {

        protected byte [] doInBackground(String... inputData) {
            final String control_command = inputData[0];
            DatagramPacket packet;
            Log.i("Qoo", "Recording_path = "+path);

            final byte [] path_byte = EncodingUtils.getAsciiBytes(path);
            final byte [] name_byte = EncodingUtils.getBytes(cd.name, "UTF-8");
            final int length = path_byte.length;
            final int name_length = name_byte.length;

            try{

                byte [] support_recording_command = EncodingUtils.getBytes(control_command, "UTF-8");
                // The short timeout has no effect on send; it only changes the timeout for later
                // receives on the same shared socket.
                sock_6037.setSoTimeout(300);// set socket timeout 0.3s

                // Fixed fields take 31 bytes; the name and path follow with a trailing 0 byte
                // each. For a 5-byte name and 20-byte path the packet is 56 bytes and the length
                // byte is 52.
                byte [] packetData = new byte[31+length+name_length];

                packetData[0] = (byte) 0xAB; // header Magic Id
                packetData[1] = (byte) 0xCD; // header Magic Id
                packetData[2] = (byte) 0; // header Packet Length High Byte
                // Only the low byte is written, so name plus path beyond 228 bytes would wrap the
                // length.
                packetData[3] = (byte) (31+length+name_length-4); // header Packet Length Low Byte
                packetData[4] = (byte) 1; // header Packet Format Ver
                packetData[5] = (byte) 0x39; // header Packet Type

                packetData[6] = (byte) 1; // header Packet Channel Id
                packetData[7] = (byte) 1;
                packetData[8] = (byte) sendChannel;
                packetData[9] = (byte) 2;
                packetData[10] = (byte) 10;

                // The command string must encode to at least nine bytes, otherwise the array
                // access throws.
                packetData[11] = support_recording_command[0];
                packetData[12] = support_recording_command[1];
                packetData[13] = support_recording_command[2];
                packetData[14] = support_recording_command[3];
                packetData[15] = support_recording_command[4];
                packetData[16] = support_recording_command[5];
                packetData[17] = support_recording_command[6];
                packetData[18] = support_recording_command[7];
                packetData[19] = support_recording_command[8];
                packetData[20] = (byte)0;
                packetData[21] = (byte) 0x14;

                packetData[22] = (byte) 1;

                // sendChannel indexes a 4-element array, so it must stay in 0..3.
                byte []recording_status = toByteArray(record_status[sendChannel]);

                // Index 3 is the last of the four bytes from toByteArray; the value is sent as one
                // byte.
                packetData[23] = recording_status[3];
                packetData[24] = (byte) 0xB0;

                // The tag length counts the trailing 0 byte after the name.
                packetData[25] = (byte) (name_byte.length+1);

                for(int i=0 ; i<name_byte.length ; i++){
                    packetData[26+i] = name_byte[i];
                }

                packetData[26+name_length] = (byte) 0;
                packetData[27+name_length] = (byte) 0x44;
                // The path is written as ASCII, while the name above uses UTF-8.
                packetData[28+name_length] = (byte) (path_byte.length+1);

                for(int i=0 ; i<path_byte.length ; i++){
                    packetData[29+name_length+i] = path_byte[i];
                }

                packetData[29+name_length+length] = (byte) 0;
                packetData[30+name_length+length] = (byte) 0xFE;

                try {
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");
                    packet = new DatagramPacket(packetData, packetData.length, server_addr, 6037);

                    try {
                        sock_6037.send(packet);

                    }catch (InterruptedIOException iioe) {
                        return null;  // connect time-out
                    }catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            }catch (SocketException se) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + se.toString());
            }catch (NullPointerException ne) {
                Log.e("MultiChannelLiveVideo", "NullPointerException = " + ne.toString());
            }
            return null;
        }
    }

    private class support_two_way extends AsyncTask<String, Void, byte []> {

        protected byte [] doInBackground(String... inputData) {
            DatagramPacket packet;
            try{
                sock_6037.setSoTimeout(300);// set socket timeout 0.3s

                byte [] packetData = new byte[13];

                packetData[0] = (byte) 0xAB; // header Magic Id
                packetData[1] = (byte) 0xCD; // header Magic Id
                packetData[2] = (byte) 0; // header Packet Length High Byte
                // 9 is the 13-byte packet minus the 4-byte header.
                packetData[3] = (byte) 9; // header Packet Length Low Byte
                packetData[4] = (byte) 1; // header Packet Format Ver
                packetData[5] = (byte) 0x8e; // header Packet Type

                packetData[6] = (byte) 1; // header Packet Channel Id
                packetData[7] = (byte) 1;
                packetData[8] = (byte) sendChannel;
                packetData[9] = (byte) 0xb1;
                packetData[10] = (byte) 1;
                byte[] audio_command = toByteArray(audio_command_control);
                // Only the last byte of audio_command_control goes out, so the initial -1 is sent
                // as 0xFF.
                packetData[11] = audio_command[3];
                packetData[12] = (byte) 0xFE;

                try {
                    InetAddress server_addr = InetAddress.getByName("127.0.0.1");
                    packet = new DatagramPacket(packetData, packetData.length, server_addr, 6037);

                    try {
                        sock_6037.send(packet);
                    }catch (InterruptedIOException iioe) {
                        return null;  // connect time-out
                    }catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            }catch (NullPointerException ne) {
                Log.e("MultiChannelLiveVideo", "NullPointerException = " + ne.toString());
            }catch (SocketException se) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + se.toString());
            }
            return null;
        }
    }
}
