package com.cydenex.utility.CameraTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.OtherSettingsTimeLapseData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class TimeLapseTask extends AsyncTask<CameraData, Void, byte[]> {

    private final String _TAG = "TimeLapse-AsycTask";

    private Handler mHandler;
    private Context mContext;

    /**
     * Defaults to 0, which is REQ_GET, so a task that never calls setReqType asks for the current
     * settings.
     */
    private int reqType;
    public static final int REQ_GET = 0;
    public static final int REQ_SET = 1;

    /**
     * Message.what codes sent to mHandler: PARSE_START before the request is sent, then one more
     * message from parseData once the reply has arrived or the request has failed.
     */
    public static final int PARSE_START = 44;
    public static final int PARSE_DONE = 55;
    public static final int PARSE_SET = 77;
    public static final int PARSE_FAIL = 66;

    private OtherSettingsTimeLapseData timeLapseData;
    /**
     * Read only for REQ_SET, where its first four bytes are copied into zeroData[12] to
     * zeroData[15]; it must then hold at least four bytes.
     */
    private byte[] temp;

    private boolean needAddFixedIp = false;
    private int fixedIp;
    // -------------get parameter----------------------------
    private final int reqSetType[] = {1, 0, 0, 0, 0};
    private final int reqGetType[] = {0, 0, 0, 0, 0};
    private final int channel_number[] = {0, 0}; // only 1 channel for now
    //-------------get parameter----------------------------

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so setHandler must have been called before
        // execute().
        startTask();
    }

    @Override
    protected byte[] doInBackground(CameraData... params) {
        String user = params[0].save_account;
        String password = params[0].save_password;
        String camId = params[0].camId;

        byte ZERO_BYTE = 0;
        DatagramSocket udpSock = null;
        // The whole 1 MiB array is returned, not trimmed to the datagram length, so anything past
        // the reply stays zero.
        byte[] rxPkt = new byte[1048576];

        try {
            udpSock = new DatagramSocket();
            // receive blocks for up to 43 s. A timeout throws SocketTimeoutException, which is
            // caught below as InterruptedIOException, and the task then returns null.
            udpSock.setSoTimeout(43000);

            // The static list is replaced so each run starts from an empty packet. Bytes 2 and 3
            // hold zero until the body is complete and its length is known.
            ByteArrayList.list = new ArrayList<>();
            ByteArrayList.list.add((byte) 0xAB);
            ByteArrayList.list.add((byte) 0xCD);
            ByteArrayList.list.add(ZERO_BYTE); // bodylen hi
            ByteArrayList.list.add(ZERO_BYTE); // bodylen lo
            ByteArrayList.list.add((byte) 0x02);


            // 0xf9 content -------------------------------
            int[] zeroData = {0x00, 0x6d,
                    0x00, 0x04, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x6e, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x6f, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00};
            // For a set request, the recording status, the four temp bytes and fps overwrite fixed
            // slots of this 24-value block; a get request sends those slots as zero.
            if (reqType == REQ_SET) {
                zeroData[7] = timeLapseData.recordingStatus;
                zeroData[12] = temp[0];
                zeroData[13] = temp[1];
                zeroData[14] = temp[2];
                zeroData[15] = temp[3];
                zeroData[23] = timeLapseData.fps;
            }
            // -------------------------

            ByteArrayList.add2(253);
            ByteArrayList.add2(1, channel_number, 1); // channel number
            ByteArrayList.add2(2, camId);
            ByteArrayList.add2(14, user);
            ByteArrayList.add2(15, password);

            // reqSetType and reqGetType differ only in their first value, 1 against 0.
            if (reqType == REQ_SET) {
                Log.e(_TAG, "req set");
                ByteArrayList.add2(248, reqSetType, reqSetType.length); // req type = 0xf8
            } else {
                Log.e(_TAG, "req get");
                ByteArrayList.add2(248, reqGetType, reqGetType.length); // req type = 0xf8
            }
            ByteArrayList.add2(249, zeroData, 24);

            ByteArrayList.list.add((byte) 0xFE);

            // The body length leaves out the four leading bytes but counts the 0xFE tail. For
            // example, a 120-byte list gives 116, stored as 0x00 and 0x74.
            int bodyLen = ByteArrayList.list.size() - 4;
            ByteArrayList.list.set(2, (byte) (bodyLen >> 8));
            ByteArrayList.list.set(3, (byte) (bodyLen & 0xFF));
            byte[] txPkt = ByteArrayList.getByteArray();

            Log.i(_TAG, "info pkt Len =" + ByteArrayList.list.size());

            // Applied to the finished array, after the length bytes have been written.
            if (needAddFixedIp == true) {
                txPkt = AppUtils.addFixedIp(true, txPkt, fixedIp);
            }

            try {
                InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
                DatagramPacket txDatagramPacket = new DatagramPacket(txPkt, txPkt.length, inetAddress, 6037);
                udpSock.send(txDatagramPacket);
                DatagramPacket rxDatagramPacket = new DatagramPacket(rxPkt, rxPkt.length);
                udpSock.setReceiveBufferSize(1048576);
                udpSock.receive(rxDatagramPacket);

                udpSock.close();
                // The finally block closes the socket again, which has no effect on a
                // DatagramSocket that is already closed.
                return rxPkt;
            } catch (InterruptedIOException iioe) {
                Log.i(_TAG, "sock.receive timeout!!!");
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch (IOException ie) {
                Log.e(_TAG, "IOException, ie = " + ie.toString());
            }
        } catch (SocketException e) {
            Log.e(_TAG, "SocketException = " + e.toString());
        } finally {
            if (udpSock != null) {
                udpSock.close();
            }
        }
        // Reached on a timeout or on any socket or I/O error; parseData turns this null into
        // PARSE_FAIL with arg1 4.
        return null;
    }


    @Override
    protected void onPostExecute(byte[] result) {
        parseData(result);
    }


    private void startTask() {
        Message msg = new Message();
        msg.what = PARSE_START;
        mHandler.sendMessage(msg);
    }

    private void parseData(byte[] result) {
        Message msg = new Message();
        if (result == null) {
            msg.what = PARSE_FAIL;
            msg.arg1 = 4; // no reply received
        } else {
            // A nonzero result is passed on as arg1 of PARSE_FAIL; only 0 leads to the message for
            // the request type.
            int ret = CameraUtils.parseTimeLapseReply(result);
            if (ret == 0) {
                // A reqType other than REQ_GET or REQ_SET matches no case, so the message goes out
                // with what left at 0.
                switch (reqType) {
                    case REQ_GET:
                        OtherSettingsTimeLapseData data = new OtherSettingsTimeLapseData();
                        data.Parse(result);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("timeLapseData", data);
                        msg.what = PARSE_DONE;
                        msg.setData(bundle);
                        break;

                    case REQ_SET:
                        msg.what = PARSE_SET;
                        break;
                }
            } else {
                msg.what = PARSE_FAIL;
                msg.arg1 = ret;
            }
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Each setter returns this so that configuration can be chained before execute().
     */
    public TimeLapseTask setContext(Context c) {
        this.mContext = c;
        return this;
    }

    public TimeLapseTask setHandler(Handler h) {
        this.mHandler = h;
        return this;
    }

    public TimeLapseTask setReqType(int reqType) {
        this.reqType = reqType;
        return this;
    }

    /**
     * Must be called before execute() when reqType is REQ_SET, because doInBackground reads
     * timeLapseData and temp only in that case.
     */
    public TimeLapseTask getSetdata(OtherSettingsTimeLapseData timeLapseData, byte[] temp) {
        this.timeLapseData = timeLapseData;
        this.temp = temp;
        return this;
    }

    public TimeLapseTask setFixedIpData(boolean needAddFixedIp,int fixedIp) {
        this.needAddFixedIp = needAddFixedIp;
        this.fixedIp = fixedIp;
        return this;
    }
}
