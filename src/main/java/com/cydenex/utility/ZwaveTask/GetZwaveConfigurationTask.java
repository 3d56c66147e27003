package com.cydenex.utility.ZwaveTask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Reads the value of each configuration parameter of a node from the gateway, one
 * CONFIGURATION_GET (ZwaveRequestDataFactory.getZwaveCnfiguration) a parameter to GSSc on UDP
 * 127.0.0.1:6037, and writes it into the list. A reply is read as the request is built: the
 * node's answer in record 202 of the USEDATA (0xF9), here the Z-Wave CONFIGURATION_REPORT
 * (node, length, 0x70 0x06, parameter, size, value big-endian). It starts when made; the callback
 * hears on the main thread of a missing reply, a failed one (response code not 0), a reply without
 * the parameter's report, or the end.
 */
public class GetZwaveConfigurationTask {
    private static final String TAG = "GetZwaveConfiguration";
    static final int ZWAVE_CMD = 202;

    public interface Callback {
        void onSocketFail();

        void onParseFail(CameraFailReasonParseData result);

        void onDataFail();

        void onFinish();
    }

    /** The model flag marks the one model that the pages single out; it is kept as they pass it. */
    public GetZwaveConfigurationTask(CameraData cd, int nodeId, DeviceInfo deviceInfo, ArrayList<ConfigurationData> dataArray,
                                     boolean modelFlag, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (deviceInfo == null) {
            main.post(callback::onDataFail);
            return;
        }
        new Thread(() -> {
            try (DatagramSocket sock = new DatagramSocket()) {
                sock.setSoTimeout(10000);
                for (ConfigurationData data : dataArray) {
                    byte[] req = ZwaveRequestDataFactory.getZwaveCnfiguration(cd.camId, cd.save_account, cd.save_password, nodeId, data.parameterNumber);
                    sock.send(new DatagramPacket(req, req.length, InetAddress.getByName("127.0.0.1"), 6037));
                    byte[] buf = new byte[1514];
                    sock.receive(new DatagramPacket(buf, buf.length));
                    CameraFailReasonParseData reply = new CameraFailReasonParseData(buf);
                    if (reply.responseCode != 0) {
                        main.post(() -> callback.onParseFail(reply));
                        return;
                    }
                    if (!readValue(reply, data)) {
                        main.post(callback::onDataFail);
                        return;
                    }
                }
                main.post(callback::onFinish);
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                main.post(callback::onSocketFail);
            }
        }).start();
    }

    /** Sets data.value from the reply's CONFIGURATION_REPORT for its parameter; false when none. */
    static boolean readValue(CameraFailReasonParseData reply, ConfigurationData data) {
        for (TLV tlv : reply.GSScMessage.getTlvs()) {
            if (tlv.getType() != 0xF9) continue;
            for (TLV item : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                byte[] b = item.getBuffer();
                if (item.getType() != ZWAVE_CMD || b.length < 7 || (b[2] & 0xff) != 0x70 || b[3] != 0x06
                        || (b[4] & 0xff) != data.parameterNumber) continue;
                int size = b[5] & 0x07;
                if (size == 0 || b.length < 6 + size) return false;
                int v = b[6];
                for (int i = 1; i < size; i++) v = (v << 8) | (b[6 + i] & 0xff);
                data.size = size;
                data.value = v;
                return true;
            }
        }
        return false;
    }
}
