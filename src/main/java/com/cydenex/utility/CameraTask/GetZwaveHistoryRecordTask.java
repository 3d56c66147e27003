package com.cydenex.utility.CameraTask;

import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ZwaveHistoryRecordsData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks the gateway for the readings history of one sensor kind of a room, for the room page's
 * chart, in the get frame the gateway's other requests use (0xFD; id, account, password, action
 * get, USEDATA 0xF9, end) to GSSc on UDP 127.0.0.1:6037. The request's record HISTORY_RECORD
 * holds the room id and the sensor kind (1 temperature, 2 humidity, 3 luminance); each
 * HISTORY_RECORD of the reply's USEDATA is one reading: 4 bytes of epoch seconds, then the value
 * x 100 as a signed 4-byte number, both big-endian. The callback gets the readings, or the fail
 * reason (-1 when no reply came).
 */
public class GetZwaveHistoryRecordTask extends AsyncTask<CameraData, Void, CameraFailReasonParseData> {
    private static final String TAG = "GetZwaveHistoryRecord";
    static final int HISTORY_RECORD = 0x0140;

    public enum SensorType { TEMPERATURE, HUMIDITY, LUMINANCE }

    public interface Callback {
        void onComplete(ZwaveHistoryRecordsData dataArray);

        void onError(int errorCode);
    }

    private final SensorType sensorType;
    private final int roomId;
    private final Callback callback;

    public GetZwaveHistoryRecordTask(SensorType sensorType, int roomId, Callback callback) {
        this.sensorType = sensorType;
        this.roomId = roomId;
        this.callback = callback;
    }

    static byte[] request(CameraData cd, int roomId, SensorType type) {
        TLVArray tlv = new TLVArray();
        tlv.add(new TLV(1, 0, TLV.VERSION.TWO));
        tlv.add(new TLV(2, cd.camId, TLV.VERSION.TWO));
        tlv.add(new TLV(0x0e, cd.save_account, TLV.VERSION.TWO));
        tlv.add(new TLV(0x0f, cd.save_password, TLV.VERSION.TWO));
        tlv.add(new TLV(0xf8, new byte[5], TLV.VERSION.TWO));
        TLVArray use = new TLVArray();
        use.add(new TLV(HISTORY_RECORD, new byte[]{(byte) roomId, (byte) (type.ordinal() + 1)}, TLV.VERSION.TWO));
        tlv.add(new TLV(0xf9, use.toByteArray(), TLV.VERSION.TWO));
        tlv.add(new TLV(0xfe, 0, TLV.VERSION.TWO));
        return new GSScMessage((byte) 0xfd, tlv).toByteArray();
    }

    static ZwaveHistoryRecordsData parse(CameraFailReasonParseData reply) {
        ZwaveHistoryRecordsData records = new ZwaveHistoryRecordsData();
        for (TLV tlv : reply.GSScMessage.getTlvs()) {
            if (tlv.getType() != 0xf9) continue;
            for (TLV item : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                byte[] b = item.getBuffer();
                if (item.getType() != HISTORY_RECORD || b.length < 8) continue;
                long time = ((long) (b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
                int value = (b[4] << 24) | ((b[5] & 0xff) << 16) | ((b[6] & 0xff) << 8) | (b[7] & 0xff);
                records.dataArrayList.add(new ZwaveHistoryRecordsData.Record(time, value / 100.0));
            }
        }
        return records;
    }

    @Override
    protected CameraFailReasonParseData doInBackground(CameraData... cds) {
        byte[] req = request(cds[0], roomId, sensorType);
        try (DatagramSocket sock = new DatagramSocket()) {
            sock.setSoTimeout(10000);
            sock.send(new DatagramPacket(req, req.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] buf = new byte[65536];
            sock.receive(new DatagramPacket(buf, buf.length));
            return new CameraFailReasonParseData(buf);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(CameraFailReasonParseData reply) {
        if (reply == null) callback.onError(-1);
        else if (reply.responseCode != 0) callback.onError(reply.failReason);
        else callback.onComplete(parse(reply));
    }
}
