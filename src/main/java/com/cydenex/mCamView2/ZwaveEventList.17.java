package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ZwaveEventList extends FragmentActivity implements AbsListView.OnScrollListener ,ZwaveDeviceUpdateListener.UpdateListener {
    ListView list;
    int channel_number[]={(byte)0x00,(byte)0x00};

    int send_zwave_type;
    CustomProgressDialog load_dialog;
    String Admin_data[]=new String[2];

    int req_type[]={0x00, 0x00, 0x00, 0x00, 0x00};
    int send_cmd_data[];

    int set_node_data[];

    /**
     * Sends one Z-Wave command as a UDP frame to local port 6037 and returns the parsed reply, or
     * null on any socket failure or timeout.
     */
    private class zwave_binery_on_off extends AsyncTask<String, Void, CameraFailReasonParseData> {
        @Override
        protected void
        onPreExecute() {
            // The dialog is shown only if it exists and is not already up; a window that is gone
            // raises BadTokenException, which is logged instead of crashing.
            try {
                if (load_dialog != null && !load_dialog.isShowing())
                    load_dialog.show();
            } catch (NullPointerException e) {
                Log.i("mCamView-ZwaveEventList", ""+e.toString());

            } catch (IllegalArgumentException e) {
                Log.i("mCamView-ZwaveEventList", ""+e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("mCamView-ZwaveEventList", ""+e.toString());
            }
        }
        @Override
        protected CameraFailReasonParseData doInBackground(String... camid123) {
            CameraFailReasonParseData receivedData = null;

            DatagramSocket sock;
            int length;

            String camid;
            camid = camid123[0];
            // The frame is built in a shared static list, so it is replaced here before each
            // request; two tasks running at once would write into the same list.
            ByteArrayList.list = new ArrayList<>();
            sock = null;
            try {
                sock = new DatagramSocket();
                try {
                    // Receive timeout in milliseconds: 30 seconds.
                    int i = 30*1000;
                    sock.setSoTimeout(i);
                    {
                        // <<<<<<------FFHeader---------->>>>>>
                        // 0
                        ByteArrayList.list.add((byte) 0xAB);
                        // 1
                        ByteArrayList.list.add((byte) 0xCD);
                        // 2, 3 length, filled in below
                        ByteArrayList.list.add((byte) 0x00);
                        ByteArrayList.list.add((byte) 0x00);
                        // ----------Parameter----------
                        ByteArrayList.list.add((byte) 0x02);
                        ByteArrayList.add2(0xFD);
                        ByteArrayList.add2(0x01,channel_number,1);
                        ByteArrayList.add2(0x02,camid);

                        ByteArrayList.add2(0x0E,Admin_data[0]);
                        ByteArrayList.add2(0x0F,Admin_data[1]);
                        ByteArrayList.add2(0xF8,req_type,req_type.length);

                        // Reference comparison, not content: the node-removal payload is sent only
                        // when send_cmd_data holds the REMOVE_NODE_BY_NODE_ID array itself; any
                        // other array, even with equal bytes, falls through to set_node_data.
                        if(REMOVE_NODE_BY_NODE_ID==send_cmd_data){
                            ByteArrayList.add2(0xF9,send_cmd_data,send_cmd_data.length);
                        }
                        else{
                            ByteArrayList.add2(0xF9,set_node_data,set_node_data.length);
                        }


                        // end param
                        ByteArrayList.list.add((byte) 0xFE);
                        // length without the 4 header bytes, high byte at index 2, low byte at index 3
                        length = ByteArrayList.list.size();
                        // Length excludes the four header bytes, big-endian over indexes 2 and 3;
                        // a 300-byte frame stores 296 as 0x01, 0x28.
                        ByteArrayList.list.set(2, (byte) (((length - 2 - 2) >> 8) & 0xFF));
                        ByteArrayList.list.set(3, (byte) (((length - 2 - 2)) & 0xFF));
                    }
                    byte mdata[] = ByteArrayList.getByteArray();


                    InetAddress serverAddr;
                    Log.i("mCamView-ZwaveEventList", "info camid  ="+camid);
                    try {
                        int port = 6037;
                        serverAddr = InetAddress.getByName("127.0.0.1");//インターネットのアドレスを取得
                        {
                            DatagramPacket udp = new DatagramPacket(
                                    mdata, length, serverAddr, port);
                            try {
                                sock.send(udp);

                                int BUFFER_LENGTH = 1024 * 1024;
                                byte[] receiveData = new byte[BUFFER_LENGTH];
                                DatagramPacket receivePacket = new DatagramPacket(receiveData,
                                        BUFFER_LENGTH);
                                sock.setReceiveBufferSize(BUFFER_LENGTH);

                                // Blocks for at most the 30 second timeout set above; on timeout
                                // the InterruptedIOException branch only logs, and the method
                                // falls through to return null.
                                sock.receive(receivePacket);
                                // The whole 1 MiB buffer is parsed, not just
                                // receivePacket.getLength() bytes, so bytes past the reply stay
                                // zero.
                                receivedData = new CameraFailReasonParseData(receiveData);

                                // Single-device data is parsed only for request type 1002 and only
                                // when the reply reports response code 0.
                                if(send_zwave_type==1002)
                                    if(receivedData.responseCode==0)
                                    {
                                        Parse_airc_get_single_data(receiveData);
                                    }

                                // Closed here before returning; the finally block closes the
                                // socket again on every path.
                                sock.close();
                                return receivedData;

                            } catch (InterruptedIOException e) {
                                Log.i("mCamView-ZwaveEventList", "b sock.receive timeout!!!");
                            } catch (IOException e) {
                                Log.e("mCamView-ZwaveEventList", "IOException, ie = " + e.toString());
                                return null;
                            }
                        }
                    } catch (UnknownHostException e) {
                        Log.e("mCamView-ZwaveEventList", "UnknownHostException, uhe = "+e.toString());
                        return null;
                    }
                } catch (SocketException e) {
                    Log.e("mCamView-ZwaveEventList", "SocketException = "+e.toString());
                    return null;
                }
            } catch (SocketException e) {
                Log.e("mCamView-ZwaveEventList", "SocketException = "+e.toString());
                return null;
            }
            finally
            {
                if(sock != null)
                    sock.close();
            }
            return null;
        }
    }

    /**
     * Node-removal command payload; its identity, not its contents, selects which array is sent
     * under tag 0xF9.
     */
    int[] REMOVE_NODE_BY_NODE_ID={0x00,0xD2,0x00,0x04,0x00,0x00,0x00,0x00};
}
