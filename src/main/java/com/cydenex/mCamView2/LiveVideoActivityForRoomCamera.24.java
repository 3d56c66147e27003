package com.cydenex.mCamView2;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityForRoomCamera extends Activity implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {
    int config_open = 0;
    boolean upgrade_syn = false;
    String[] Admin_data = new String[2];
    int use_auto_upgrade;
    Timer T = new Timer();
    boolean is_upgrade = false;
    int use_channel_number;


    /**
     * Builds one upgrade request packet from the camera UID, the admin account and the FTP
     * settings and sends it once over UDP to port 6037 on the loopback address. No reply is read,
     * so the result is always null.
     */
    private class SetUpgradeTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... param) {
            // Set at the start and never cleared in this method, so it stays true after the send
            // finishes or fails.
            is_upgrade = true;
            String UID = param[0];
            DatagramSocket sock = null;
            try {

                sock = new DatagramSocket();

                // The 150 second timeout only affects receive calls. This task only sends, so the
                // timeout never fires here.
                sock.setSoTimeout(150000);

                byte[] db = EncodingUtils.getBytes(UID, "UTF-8");

                byte[] account = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                byte[] ftp = EncodingUtils.getAsciiBytes(CameraList.ftp_server);
                byte[] username = EncodingUtils.getAsciiBytes(CameraList.ftp_username);
                byte[] ftppw = EncodingUtils.getAsciiBytes(CameraList.ftp_password);
                byte[] filename_array;
                Log.i("LiveVideoForRoom", "upgrade_syn funtion =" + upgrade_syn);
                // A synchronized upgrade always sends the config file name and sets config_open,
                // so later non-sync upgrades also send the config file rather than the firmware
                // file.
                if (upgrade_syn) {
                    filename_array = EncodingUtils.getAsciiBytes(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_filename);
                    config_open = 1;
                } else {
                    if (config_open != 0)
                        filename_array = EncodingUtils.getAsciiBytes(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_filename);
                    else
                        filename_array = EncodingUtils.getAsciiBytes(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_filename);
                }

                // The fixed overhead is 46 bytes, or 52 when the sync field is added. For example,
                // with all six strings 5 bytes long, final_size is 30 and count is 76, or 82 for
                // sync.
                int final_size = ftp.length + username.length + ftppw.length + filename_array.length + account.length + password.length;
                int count = 0;
                if (upgrade_syn)
                    count = 52 + final_size;
                else
                    count = 46 + final_size;

                byte[] a = new byte[count];
                a[0] = (byte) 0xab;
                a[1] = (byte) 0xcd;
                a[2] = (byte) 0x00;
                // The length byte excludes the 4 header bytes and is cut to 8 bits, so a packet of
                // more than 259 bytes wraps. For example, count 76 gives 72.
                a[3] = (byte) (count - 4);//length
                a[4] = (byte) 0x01;
                a[5] = (byte) 0x19;//cmd
                a[6] = (byte) 0x01;
                a[7] = (byte) 0x01;
                a[8] = (byte) use_channel_number;//channel number
                a[9] = (byte) 0x02;
                a[10] = (byte) 0x0a;//NLEN
                // Copies exactly 9 UID bytes, so a UID shorter than 9 bytes throws
                // ArrayIndexOutOfBoundsException. NLEN 0x0a is the 9 bytes plus the zero that
                // follows.
                a[11] = db[0];
                a[12] = db[1];
                a[13] = db[2];
                a[14] = db[3];
                a[15] = db[4];
                a[16] = db[5];
                a[17] = db[6];
                a[18] = db[7];
                a[19] = db[8];
                // Each field is laid out as 0x00, a tag byte, a length that counts the string plus
                // one, then the string bytes. The extra byte is the zero that opens the next field
                // and also ends the string.
                a[20] = (byte) 0x00;
                a[21] = (byte) 0x0e;
                // A string of 255 bytes or more wraps this length byte, while the copy loop still
                // writes every byte.
                a[22] = (byte) (account.length + 1);//UNLEN
                int i;
                for (i = 0; i < account.length; i++) {
                    a[23 + i] = account[i];
                    if (NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", String.format("account %c", account[i]));
                }
                // Each later index adds the lengths of all earlier strings plus a fixed step of
                // three header bytes. This offset arithmetic must match the base of 46 or 52 used
                // for count.
                a[23 + account.length] = (byte) 0x00;
                a[24 + account.length] = (byte) 0x0f;//PWLEN
                a[25 + account.length] = (byte) (password.length + 1);

                for (i = 0; i < password.length; i++) {
                    a[26 + i + account.length] = password[i];
                    if (NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", String.format("account pw %c", password[i]));
                }
                a[26 + account.length + password.length] = (byte) 0x00;
                a[27 + account.length + password.length] = (byte) 0x1a;//FTPLEN
                a[28 + account.length + password.length] = (byte) (ftp.length + 1);
                for (i = 0; i < ftp.length; i++) {
                    a[29 + i + account.length + password.length] = ftp[i];
                    if (NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", String.format("ftp %c", ftp[i]));
                }
                a[29 + ftp.length + account.length + password.length] = (byte) 0x00;
                a[30 + ftp.length + account.length + password.length] = (byte) 0x1b;//UNLEN
                a[31 + ftp.length + account.length + password.length] = (byte) (username.length + 1);
                for (i = 0; i < username.length; i++) {
                    a[32 + i + ftp.length + account.length + password.length] = username[i];
                    if (NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", String.format("uname_array %c", username[i]));
                }
                a[32 + username.length + ftp.length + account.length + password.length] = (byte) 0x00;
                a[33 + username.length + ftp.length + account.length + password.length] = (byte) 0x1c;//PWLEN
                a[34 + username.length + ftp.length + account.length + password.length] = (byte) (ftppw.length + 1);
                for (i = 0; i < ftppw.length; i++) {
                    a[35 + i + username.length + ftp.length + account.length + password.length] = ftppw[i];
                    if (NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", String.format("ftp pw %c", ftppw[i]));
                }
                a[35 + ftppw.length + username.length + ftp.length + account.length + password.length] = (byte) 0x00;
                a[36 + ftppw.length + username.length + ftp.length + account.length + password.length] = (byte) 0x1d;//filename
                a[37 + ftppw.length + username.length + ftp.length + account.length + password.length] = (byte) (filename_array.length + 1);
                for (i = 0; i < filename_array.length; i++) {
                    a[38 + i + ftppw.length + username.length + ftp.length + account.length + password.length] = filename_array[i];
                    if (NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", String.format("filename_array %c", filename_array[i]));
                }
                a[38 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0x00;
                a[39 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0x1e;//VER
                // VER declares 4 bytes. Offsets 41 to 43 past the strings are never written, so
                // they stay zero, and the zero at offset 44 is the separator before the next tag.
                a[40 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0x04;//VER

                a[44 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0x00;//VER


                // The last byte of the packet is 0xfe. In sync mode, tag 0x20 comes first with a
                // 4-byte address.
                if (upgrade_syn == false) {
                    a[45 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0xfe;
                } else {
                    a[45 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0x20;

                    a[46 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0x04;//ip length
                    // The address bytes come from toByteArray(1) written in reverse index order.
                    byte[] temp_ip = toByteArray(1);
                    a[47 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = temp_ip[3];
                    a[48 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = temp_ip[2];
                    a[49 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = temp_ip[1];
                    a[50 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = temp_ip[0];

                    a[51 + ftppw.length + username.length + filename_array.length + ftp.length + account.length + password.length] = (byte) 0xfe;
                }
                // The packet always goes to a local process, never straight to the camera.
                InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
                DatagramPacket Datapacket = new DatagramPacket(a, a.length, IPAddress, 6037);

                try {

                    sock.send(Datapacket);
                    // Setting sock to null after a successful close stops the finally block from
                    // closing it a second time.
                    sock.close();
                    sock = null;
                } catch (InterruptedIOException iioe) {
                    Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                    sock.close();
                    return null;
                } catch (IOException ie) {
                    // Other send failures are only logged, and the task still returns null.
                    Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                }
            } catch (SocketException e) {
                Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }
            return null;
        }
    }
}
