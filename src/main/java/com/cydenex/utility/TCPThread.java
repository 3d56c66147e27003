package com.cydenex.utility;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Waits, during the Wi-Fi setup by QR code (NewSmartWifiSetup), for the camera that joined the
 * network: the QR code gives it the phone's address, and it connects here by TCP and writes its
 * answer (see QRCodePackage) and closes. Each answer goes to the page's handler as message 155
 * with the package under "qrCodeRead"; the page checks the session's character and stops the
 * listening with closeListening(). It listens on PORT.
 */
public class TCPThread extends Thread {
    private static final String TAG = "TCPThread";
    public static int PORT = 6040;
    static final int MSG_QR_CODE_READ = 155;

    private final Handler handler;
    private final String firstChar;
    private volatile ServerSocket serverSocket;
    private volatile boolean closed;

    public TCPThread(Handler handler, String firstChar) {
        this.handler = handler;
        this.firstChar = firstChar;
    }

    @Override
    public void run() {
        try (ServerSocket server = new ServerSocket(PORT)) {
            serverSocket = server;
            while (!closed && !server.isClosed()) {
                try (Socket client = server.accept()) {
                    client.setSoTimeout(10000);
                    String text = read(client.getInputStream());
                    Log.i(TAG, "answer for session " + firstChar + ": " + text.length() + " chars");
                    if (text.isEmpty()) continue;
                    Message msg = handler.obtainMessage(MSG_QR_CODE_READ);
                    Bundle data = new Bundle();
                    data.putSerializable("qrCodeRead", new QRCodePackage(text));
                    msg.setData(data);
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    if (!server.isClosed()) Log.e(TAG, "answer: " + e);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "listen: " + e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    public void closeListening() throws IOException {
        closed = true;
        if (serverSocket != null) serverSocket.close();
    }
}
