/*
 * instance() hands out one shared listener, which owns one UDP socket and one background thread.
 * startListener binds the socket and starts the thread. stopListener clears the flag and closes
 * the socket, which makes the blocked receive throw and ends the loop. Listeners may register or
 * leave at any time; the thread copies the list under the instance lock and calls the copies
 * outside it.
 */
package com.cydenex.utility;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens on UDP port 6039, where the GSSc service reports the cameras' online status, and hands
 * each packet to the registered listeners.
 */
public class SVCameraOnlineStatusListener {
    private static final String TAG = "SVCameraOnlineStatus";
    private static final int LISTEN_PORT = 6039;
    private static SVCameraOnlineStatusListener listener;
    private final List<UpdateListener> listeners = new ArrayList<>();
    /**
     * Volatile because the receiving thread reads it while other threads set it.
     */
    private volatile boolean running;
    private DatagramSocket socket;

    public interface UpdateListener {
        void isReceived(byte[] data);
    }

    public static synchronized SVCameraOnlineStatusListener instance() {
        if (listener == null) listener = new SVCameraOnlineStatusListener();
        return listener;
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized void registerReceiveState(UpdateListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public synchronized void unRegisterReceiveState(UpdateListener l) {
        listeners.remove(l);
    }

    /** Starts the listening thread unless it runs already. */
    public synchronized void startListener() {
        if (running) return;
        try {
            DatagramSocket s = new DatagramSocket(null);
            // Reuse is set on the unbound socket before bind, so the port can be bound again while
            // an older socket on it is closing. A failed bind leaves running false, so a later
            // call can retry.
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(LISTEN_PORT));
            socket = s;
        } catch (Exception e) {
            Log.e(TAG, "cannot listen on " + LISTEN_PORT + ": " + e);
            return;
        }
        running = true;
        // The thread gets its own reference, so stopListener setting the field to null cannot hand
        // the loop a null socket.
        final DatagramSocket s = socket;
        new Thread(() -> listen(s), "listen-6039").start();
    }

    public synchronized void stopListener() {
        running = false;
        if (socket != null) socket.close();
        socket = null;
    }

    private void listen(DatagramSocket s) {
        // One buffer serves every packet, so the copy sized to the packet's length gives listeners
        // an array that the next packet cannot overwrite. Datagrams longer than 4096 bytes are cut
        // to the buffer's size.
        byte[] buffer = new byte[4096];
        while (running && !s.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(packet);
            } catch (Exception e) {
                break;
            }
            byte[] data = Arrays.copyOf(buffer, packet.getLength());
            List<UpdateListener> targets;
            synchronized (this) {
                targets = new ArrayList<>(listeners);
            }
            // Listeners run on the listening thread, so one that touches views must post to the
            // main thread.
            for (UpdateListener l : targets) l.isReceived(data);
        }
        Log.i(TAG, "listen on " + LISTEN_PORT + " end");
    }
}
