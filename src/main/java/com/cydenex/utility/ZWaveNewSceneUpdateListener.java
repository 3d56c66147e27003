package com.cydenex.utility;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * Listens on UDP port 6038, where the GSSc service reports events, for the scene page: a Z-Wave
 * update (228) asks for a redraw (message 5566), a closed connection (242) for a reconnect (1234),
 * and a playback reply refused for the video password (79 with reason 1, 81 with reason 1 in
 * field 10) sets the password warning (5678), as ZwaveDeviceUpdateListener reads them.
 */
public class ZWaveNewSceneUpdateListener extends Thread {

    static final int PORT = 6038;
    public static final int PASSWORD_ERROR = 5678, RECONNECT = 1234, REFRESH = 5566;

    private final Handler handler;
    private volatile DatagramSocket socket;

    public ZWaveNewSceneUpdateListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[32768];
        try (DatagramSocket s = new DatagramSocket(null)) {
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(PORT));
            socket = s;
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            while (!s.isClosed()) {
                s.receive(packet);
                int what = message(buffer);
                if (what != 0) handler.sendEmptyMessage(what);
            }
        } catch (IOException e) {
            Log.i("ZWaveNewSceneUpdate", "listening ended: " + e);
        }
    }

    /** The page's message for one report, or 0 for none. */
    static int message(byte[] b) {
        switch (Utility.toUnsigned(b[5])) {
            case 228: return REFRESH;
            case 242: return RECONNECT;
            case 79:
            case 81:
                return new CameraFailReasonParseData(b).failReason == 1 ? PASSWORD_ERROR : 0;
            default: return 0;
        }
    }

    public void closeListening() {
        DatagramSocket s = socket;
        if (s != null) s.close();
        interrupt();
    }
}
