package com.cydenex.mCamView2;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {
    CameraData cd;
    public static int settings_channel_number = 13;
    int config_open = 0;
    private DatagramSocket sock_6037 = null;

    private class SetUpgradeTask extends AsyncTask<String, Void, byte[]> {
        protected byte[] doInBackground(String... params) {
            LiveVideoActivityZ.this.is_upgrade = true;
            byte[] result = null;
            Byte byte_0x00 = Byte.valueOf((byte) 0);
            Byte byte_0x01 = Byte.valueOf((byte) 1);
            Byte byte_0x19 = Byte.valueOf((byte) 25);
            String camid = params[0];
           
            String used_url = null;
            try {
                LiveVideoActivityZ.this.sock_6037.setSoTimeout(150000);
                Log.i("LiveVideoActivityZ", "upgrade_syn funtion =" + LiveVideoActivityZ.this.upgrade_syn);
                if (LiveVideoActivityZ.this.use_http_auto_upgrade) {
                    // the HTTP upgrade sends its URL below instead of an FTP file name
                } else if (LiveVideoActivityZ.this.upgrade_syn) {
                    used_url = LiveVideoActivityZ.this.auto_upgrade_list.get(LiveVideoActivityZ.this.use_auto_upgrade).Config_filename;
                    LiveVideoActivityZ.this.config_open = 1;
                } else if (LiveVideoActivityZ.this.config_open == 0) {
                    used_url = LiveVideoActivityZ.this.auto_upgrade_list.get(LiveVideoActivityZ.this.use_auto_upgrade).FW_filename;
                } else {
                    used_url = LiveVideoActivityZ.this.auto_upgrade_list.get(LiveVideoActivityZ.this.use_auto_upgrade).Config_filename;
                }
                ByteArrayList.list = new ArrayList();
                ByteArrayList.list.add(Byte.valueOf((byte) -85));
                ByteArrayList.list.add(Byte.valueOf((byte) -51));
                ByteArrayList.list.add(byte_0x00);
                ByteArrayList.list.add(byte_0x00);
                ByteArrayList.list.add(byte_0x01);
                ByteArrayList.list.add(byte_0x19);
                ByteArrayList.add(1, 5);
                ByteArrayList.add(2, camid);
                ByteArrayList.add(14, LiveVideoActivityZ.this.Admin_data[0]);
                ByteArrayList.add(15, LiveVideoActivityZ.this.Admin_data[1]);
                if (!LiveVideoActivityZ.this.use_http_auto_upgrade) {
                    ByteArrayList.add(26, LiveVideoActivityZ.this.ftp_server);
                    ByteArrayList.add(27, LiveVideoActivityZ.this.ftp_username);
                    ByteArrayList.add(28, LiveVideoActivityZ.this.ftp_password);
                    ByteArrayList.add(29, used_url);
                    ByteArrayList.add(247, 0);
                } else {
                    if (LiveVideoActivityZ.this.config_open == 1) {
                        ByteArrayList.add(246, LiveVideoActivityZ.this.auto_upgrade_list_http.get(LiveVideoActivityZ.this.use_auto_upgrade).Config_filename);
                    } else {
                        ByteArrayList.add(246, LiveVideoActivityZ.this.auto_upgrade_list_http.get(LiveVideoActivityZ.this.use_auto_upgrade).http_url);
                    }
                    ByteArrayList.add(247, '\u0001', true);
                    Log.i("LiveVideoActivityZ", "used url = " + LiveVideoActivityZ.this.auto_upgrade_list_http.get(LiveVideoActivityZ.this.use_auto_upgrade).http_url);
                }
                ByteArrayList.add(30, 0);
                if (LiveVideoActivityZ.this.upgrade_syn) {
                    ByteArrayList.add(32, 1, 1);
                }
                ByteArrayList.list.add(Byte.valueOf((byte) -2));
                int message_len = ByteArrayList.list.size();
                ByteArrayList.list.set(3, Byte.valueOf((byte) (message_len - 4)));
                byte[] cmd = ByteArrayList.getByteArray();
                try {
                    InetAddress inetAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(cmd, message_len, inetAddr, 6037);
                    try {
                        LiveVideoActivityZ.this.sock_6037.send(packet);

                    } catch (InterruptedIOException err1) {
                        Log.i("LiveVideoActivityZ", "3 sock.receive timeout!!!");

                    } catch (IOException err) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + err.toString());
                        
                    }
                } catch (UnknownHostException err1) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + err1.toString());
                    
                }
            } catch (SocketException err2) {
                Log.e("LiveVideoActivityZ", "SocketException = " + err2.toString());
                
            }
            return result;
        }
    }
private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
        protected byte[] doInBackground(String... params) {
            byte[] result = null;
            Byte byte_0x00 = Byte.valueOf((byte) 0);
            String camid = params[0];
            ByteArrayList.list = new ArrayList();
            try {
                if (LiveVideoActivityZ.this.sock_6037 == null) {
                    return result;
                }
                LiveVideoActivityZ.this.sock_6037.setSoTimeout(43000);
                ByteArrayList.list.add(Byte.valueOf((byte) -85));
                ByteArrayList.list.add(Byte.valueOf((byte) -51));
                ByteArrayList.list.add(byte_0x00);
                ByteArrayList.list.add(byte_0x00);
                ByteArrayList.list.add(Byte.valueOf((byte) 2));
                ByteArrayList.add2(253);
                ByteArrayList.add2(1, settings_channel_number);
                ByteArrayList.add2(2, camid);
               
                if (1 == req_type[0]) {
                    ByteArrayList.add2(14, getCurrentZwaveCameraData().save_account);
                    ByteArrayList.add2(15, getCurrentZwaveCameraData().save_password);
                } else {
                    ByteArrayList.add2(14, getCurrentZwaveCameraData().save_account);
                    ByteArrayList.add2(15, getCurrentZwaveCameraData().save_password);
                }
                ByteArrayList.add2(248, req_type, req_type.length);
                ByteArrayList.add2(249, set_node_data, set_node_data.length);
                ByteArrayList.list.add(Byte.valueOf((byte) -2));
                int message_len = ByteArrayList.list.size();
                int message_len_minus_header = message_len - 4;
                ByteArrayList.list.set(2, Byte.valueOf((byte) (message_len_minus_header >> 8)));
                ByteArrayList.list.set(3, Byte.valueOf((byte) (message_len_minus_header & 255)));
                byte[] cmd = ByteArrayList.getByteArray();
                Log.i("LiveVideoActivityZ", "info camid  =" + camid);
                try {
                    InetAddress inetAddr2 = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(cmd, message_len, inetAddr2, 6037);
                    try {
                        LiveVideoActivityZ.this.sock_6037.send(packet);
                        byte[] buf1M = new byte[1048576];
                        DatagramPacket packetReceive = new DatagramPacket(buf1M, 1048576);
                        LiveVideoActivityZ.this.sock_6037.setReceiveBufferSize(1048576);
                        LiveVideoActivityZ.this.sock_6037.receive(packetReceive);
                        result=buf1M;
                    } catch (InterruptedIOException err1) {
                        Log.i("LiveVideoActivityZ", "b sock.receive timeout!!!");
                        
                    } catch (IOException err) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + err.toString());
                       
                    } catch (NullPointerException err2) {
                        Log.e("LiveVideoActivityZ", "NULL_Exception, ie = " + err2.toString());
                       
                    } catch (ArrayIndexOutOfBoundsException err3) {
                        Log.e("LiveVideoActivityZ", "ArrayIndexOutOfBoundsException, ie = " + err3.toString());
                       
                    }
                } catch (UnknownHostException err12) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + err12.toString());
                   
                }
            } catch (SocketException err22) {
                Log.e("LiveVideoActivityZ", "SocketException = " + err22.toString());
               
            }
            return result;
        }
    }
private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]> {
        protected byte[] doInBackground(String... params) {
            byte[] result = null;
            byte[] body = null;
            String email = params[0];
            try {
                if (LiveVideoActivityZ.this.sock_6037 == null) {
                    LiveVideoActivityZ.this.sock_6037 = new DatagramSocket();
                }
                LiveVideoActivityZ.this.sock_6037.setSoTimeout(20000);
                body = EncodingUtils.getBytes(email, "UTF-8");
                byte[] cmd = new byte[28];
                cmd[0] = (byte) -85;
                cmd[1] = (byte) -51;
                cmd[2] = (byte) 0;
                cmd[3] = (byte) 24;
                cmd[4] = (byte) 1;
                cmd[5] = (byte) -108;
                cmd[6] = (byte) 1;
                cmd[7] = (byte) 1;
                cmd[8] = (byte) VideoChannelManager.getInstance().getChanel(LiveVideoActivityZ.this.cd.camId);
                cmd[9] = (byte) 2;
                cmd[10] = (byte) 10;
                cmd[11] = body[0];
                cmd[12] = body[1];
                cmd[13] = body[2];
                cmd[14] = body[3];
                cmd[15] = body[4];
                cmd[16] = body[5];
                cmd[17] = body[6];
                cmd[18] = body[7];
                cmd[19] = body[8];
                cmd[20] = (byte) 0;
                cmd[21] = (byte) -73;
                cmd[22] = (byte) 4;
                byte[] bTemp = toByteArray(1);
                cmd[23] = bTemp[0];
                cmd[24] = bTemp[1];
                cmd[25] = bTemp[2];
                cmd[26] = bTemp[3];
                cmd[27] = (byte) -2;

                try {
                    InetAddress inetAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(cmd, cmd.length, inetAddr, 6037);
                    try {
                        LiveVideoActivityZ.this.sock_6037.send(packet);

                    } catch (InterruptedIOException err1) {
                        Log.i("LiveVideoActivityZ", "2 sock.receive timeout!!!");

                    } catch (IOException err) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + err.toString());
                        
                    }
                } catch (UnknownHostException err12) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + err12.toString());
                    
                }
            } catch (SocketException err2) {
                Log.e("LiveVideoActivityZ", "SocketException = " + err2.toString());
                 
            } catch (NullPointerException err22) {
                Log.i("LiveVideoActivityZ", err22.toString());
                 
            }
            return result;
        }
    }
private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
        protected byte[] doInBackground(String... params) {
            byte[] camindex_nd_data = null;
            Byte byte_0x00 = Byte.valueOf((byte) 0);
            Byte byte_0x01 = Byte.valueOf((byte) 1);
            Byte byte_0xfe = Byte.valueOf((byte) -2);
            String camid = params[0];

            try {
                LiveVideoActivityZ.this.sock_6037.setSoTimeout(10000);

                ByteArrayList.list = new ArrayList();
                ByteArrayList.list.add(Byte.valueOf((byte) -85));
                ByteArrayList.list.add(Byte.valueOf((byte) -51));
                ByteArrayList.list.add(byte_0x00);
                ByteArrayList.list.add(byte_0x00);
                ByteArrayList.list.add(byte_0x01);
                ByteArrayList.list.add(Byte.valueOf((byte) 88));
                ByteArrayList.list.add(byte_0x01);
                ByteArrayList.list.add(byte_0x01);
                ByteArrayList.list.add(Byte.valueOf((byte) settings_channel_number));
                ByteArrayList.add(2, camid);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                ByteArrayList.list.add(byte_0xfe);
                int message_len = ByteArrayList.list.size();
                ByteArrayList.list.set(3, Byte.valueOf((byte) (message_len - 4)));
                byte[] cmd = ByteArrayList.getByteArray();
                try {
                    InetAddress inetAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(cmd, message_len, inetAddr, 6037);
                    try {
                        LiveVideoActivityZ.this.sock_6037.send(packet);
                     
                        
                        byte[] buf1M = new byte[1514];
                        DatagramPacket packetReceive = new DatagramPacket(buf1M, 1514);
                        
                        LiveVideoActivityZ.this.sock_6037.receive(packetReceive);
                        camindex_nd_data=buf1M;
                    } catch(InterruptedIOException err1) {
                        Log.i("LiveVideoActivityZ","4 sock.receive timeout!!!");
                        
                    }catch (IOException err) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + err.toString());
                        
                    }
                } catch (UnknownHostException err12) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + err12.toString());
                    
                }
            } catch (SocketException err2) {
                Log.e("LiveVideoActivityZ", "SocketException = " + err2.toString());
                
            }
            return camindex_nd_data;
        }

        protected void onPostExecute(byte[] result) {
            if ( result != null) {
                int ret = parseReply(result);
                int errId = R.string.get_settings_failed;
                if (ret == 0) {
                    new zwave_binery_on_off().execute(new String[]{getCurrentZwaveCameraData().camId});
                    
                    return;
                } else if (ret == 4) {
                    errId = R.string.settings_updated_failed;
                } else if (ret == 5) {
                    errId = R.string.get_settings_failed;
                } else if (ret == 26) {
                    errId = R.string.usernameerror;
                } else {
                    errId = R.string.getsettings_get_Other_settings_failed;
                }
                Log.e("LiveVideoActivityZ", "Faield reason = " + ret + ". errId = " + errId);
                if (ret == 26) {
                    MsgDialog dlg = new MsgDialog(LiveVideoActivityZ.this, R.string.error, errId, false, R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                          LiveVideoActivityZ.this.showDialog(8);
                        }
                    });
                    try {
                        dlg.Show();
                        return;
                    } catch (WindowManager.BadTokenException err) {
                        Log.i("LiveVideoActivityZ", "BadTokenException" + err);
                        return;
                    }
                }
                MsgDialog dlg2 = new MsgDialog(LiveVideoActivityZ.this, R.string.error, errId, false, R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                try {
                    dlg2.Show();
                } catch (WindowManager.BadTokenException err2) {
                    Log.i("LiveVideoActivityZ", "BadTokenException" + err2);
                }
            }
        }

        int parseReply(byte[] pkt) {
            int rcv;
            if (pkt[0] == (byte) -85 && pkt[1] == (byte) -51) {
                byte version = pkt[4];
                byte msgType = pkt[5];
                byte responseCode = 1;
                byte failedReason = 1;
                byte modelID = 0;
                
                int mLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
                int i = 6;
                if (1 != version) {
                    Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", new Object[]{Byte.valueOf(version)}));
                    rcv = -2;
                } else if (89 != Utility.toUnsigned(msgType)) {
                    Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", new Object[]{Byte.valueOf(msgType), Integer.valueOf(89)}));
                    rcv = -3;
                } else {
                    // the body is a sequence of tag, length, value entries
                    while (i < mLen && i + 2 < pkt.length) {
                        switch (pkt[i]) {
                            case (byte) 9:
                                responseCode = pkt[i + 2];
                                break;
                            case (byte) 10:
                                failedReason = pkt[i + 2];
                                break;
                            case (byte) 40:
                                modelID = pkt[i + 2];
                                break;
                        }
                        i += Utility.toUnsigned(pkt[i + 1]) + 2;
                    }
                    Log.d("LiveVideoActivityZ", "Parse done!");
                    if (responseCode == 0) {
                        Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", new Object[]{Byte.valueOf(modelID)}));
                        rcv = 0;
                    } else {
                        Log.e("LiveVideoActivityZ", String.format("admin responseCode = %d, failedReason = %d", new Object[]{Byte.valueOf(responseCode), Byte.valueOf(failedReason)}));
                        rcv = failedReason;
                    }
                }
            } else {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", new Object[]{Byte.valueOf(pkt[0]), Byte.valueOf(pkt[1])}));
                rcv = -1;
            }
            return rcv;
        }
    }

    public class auto_upgrade_v {
        public String FW_version;
        public String Config_version;
        public String FW_filename;
        public String Config_filename;
        public String model;
        public List<String> devices;
        public String http_url;
        public String md5;
        public int version;
        public List<Integer> source;
        public String type;
        public String clientModelID;
        public int use_http;
        public int auto_upgrade_model;
    }

    int[] set_node_data;

    private List<auto_upgrade_v> auto_upgrade_list;
       private List<auto_upgrade_v> auto_upgrade_list_http;
       private String ftp_server;
       private String ftp_username;
       private String ftp_password;
       int use_auto_upgrade;
       int[] req_type = new int[]{0, 0, 0, 0, 0};
    
    
    LiveLoadingWheel dialog;
    String[] Admin_data = new String[2];
    boolean is_upgrade = false;
    boolean upgrade_syn = false;
    boolean use_http_auto_upgrade = false;
}
