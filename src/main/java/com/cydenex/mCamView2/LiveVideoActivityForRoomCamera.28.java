package com.cydenex.mCamView2;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    int use_channel_number;
    String path;

    // Sends a play/resume request for the camera to the local streaming service over UDP
    // and returns its reply, or null on failure.
    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {
        @Override
        protected byte[] doInBackground(CameraData... params) {
            try {
                CameraData mCamData = params[0];
                DatagramSocket sock = null;
                try {
                    sock = new DatagramSocket();
                    sock.setSoTimeout(30000);

                    // The packet is built in a shared static list, so it is reset here before each
                    // request; two tasks building at once would mix their bytes.
                    ByteArrayList.list = new ArrayList<>();

                    ByteArrayList.list.add((byte) 0xAB);//[0]
                    ByteArrayList.list.add((byte) 0xCD);//[1]

                    // Placeholders for the little-endian payload length, patched once the whole
                    // packet is known.
                    ByteArrayList.list.add((byte) 0x00);//[2]
                    ByteArrayList.list.add((byte) 0x00);//[3]
                    ByteArrayList.list.add((byte) 0x01);//[4]

                    Log.i("DevDebug", "doInBackground: LiveVideoActivityZ.room_index[use_channel_number] = "+LiveVideoActivityZ.room_index[use_channel_number]);
                    Log.i("DevDebug", "doInBackground: use_channel_number = "+use_channel_number);

                    Log.i("DevDebug", "roomCheck: CamId = " + mCamData.camId );

                    // A paused channel is asked to resume, any other status to play.
                    if(VideoChannelManager.getInstance().getStatus(mCamData.camId)==VideoChannelManager.ChannelStatus.PAUSE){
                        Log.i("DevDebug", "sub controller: "+mCamData.camId+" resume");
                        ByteArrayList.list.add((byte) 0x07);// resume
                    }else {
                        Log.i("DevDebug", "sub controller: "+mCamData.camId+" play");
                        ByteArrayList.list.add((byte) 0x03);// play
                    }

                    Log.i("DevDebug", "sub channel: "+VideoChannelManager.getInstance().getChanel(mCamData.camId));
                    ByteArrayList.list.add((byte) 0x01);
                    ByteArrayList.list.add((byte) 0x01);
                    ByteArrayList.list.add((byte) VideoChannelManager.getInstance().getChanel(mCamData.camId));// sub channel

                    ByteArrayList.add(2, mCamData.camId);
                    ByteArrayList.add(3, mCamData.password);

                    ByteArrayList.list.add((byte) 0xD1);
                    ByteArrayList.list.add((byte) 0x01);

                    // Selects the stream flag: models with both streams honour streamingType (0
                    // gives 1, anything else 0), normal-only models always send 0, and every other
                    // model sends 1.
                    if (CameraUtils.getStreamType(mCamData.model_id) == CameraUtils.streamType.NORMAL_AND_MOBILE) {
                        if (mCamData.streamingType == 0) {
                            ByteArrayList.list.add((byte) 0x01);
                        }else {
                            ByteArrayList.list.add((byte) 0x00);
                        }
                    } else if (CameraUtils.getStreamType(mCamData.model_id) == CameraUtils.streamType.NORMAL) {
                        ByteArrayList.list.add((byte) 0x00);
                    } else {
                        ByteArrayList.list.add((byte) 0x01);
                    }
                    // The camera id names a file in the app's private files directory, and that
                    // path is sent so the service knows where to work with this camera's stream.
                    path = LiveVideoActivityForRoomCamera.this.getFileStreamPath(mCamData.camId).toString();
                    ByteArrayList.add(68, path);

                    ByteArrayList.list.add((byte) 0xFE); // End Byte for send

                    int packetLength = ByteArrayList.list.size();
                    // The length field counts every byte after the 4-byte header (two marker bytes
                    // plus two length bytes), so it is written only after the end byte has been
                    // appended; e.g. a 90-byte packet stores 86, low byte first at [2], high byte
                    // at [3].
                    ByteArrayList.list.set(2, (byte) (0xFF & (packetLength - 4)));//header:4 byte
                    ByteArrayList.list.set(3, (byte) (0xFF & ((packetLength - 4) >> 8)));


                    byte[] dstByte = ByteArrayList.getByteArray();
                    try {


                        InetAddress Ip = InetAddress.getByName("127.0.0.1");
                        DatagramPacket playPacket = new DatagramPacket(dstByte, packetLength, Ip, 6037);

                        try {
                            sock.send(playPacket );
                            byte[] recvBuff = new byte[1514];
                            DatagramPacket recv = new DatagramPacket(recvBuff, recvBuff.length);
                            // Blocks for at most the 30-second timeout set above; on timeout the
                            // task falls through and returns null.
                            sock.receive(recv);
                            // getData returns the whole 1514-byte buffer, not only the received
                            // bytes, so the caller sees trailing zeros past the reply's real
                            // length.
                            byte[] udpPack = recv.getData();
                            sock.close();
                            Log.i("LiveVideoForRoom", "live room Recv play reply!");
                            return udpPack;
                        } catch (InterruptedIOException e) {
                            Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                        } catch (IOException e) {
                            Log.e("LiveVideoForRoom", "IOException, ie = " + e.toString());
                        } finally {
                            // Closes the socket on every exit from the send and receive, and
                            // clears it so the outer finally does not close it twice.
                            if (sock != null && !sock.isClosed()) {
                                sock.close();
                                sock = null;
                            }

                        }
                    } catch (UnknownHostException e) {
                        Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + e.toString());
                    }
                } catch (SocketException se) {
                    Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
                } catch (NullPointerException ne) {
                    Log.e("LiveVideoForRoom", "NullException = " + ne.toString());
                } finally {
                    if (sock != null) {
                        sock.close();
                    }
                }
                return null;
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }
    }

}
