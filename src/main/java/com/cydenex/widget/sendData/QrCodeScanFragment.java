/*
 * Camera page that reads the receiving phone's QR code and sends it the bytes from the fragment's
 * "sendData" argument over UDP. onQRCodeRead parses "host:port" and, if the values are valid,
 * starts a worker thread. The volatile scanned flag ignores further reads until that attempt ends.
 * The worker sends the packet, waits up to one second for a reply, and repeats up to 30 times
 * until a reply reads "OK". The result is posted to the main thread, where done either closes the
 * page or clears the flag so scanning resumes.
 */
package com.cydenex.widget.sendData;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * The sending side of the device data transfer: scans the QR code that the receiving phone shows
 * (its "address:port") and sends it the encrypted device list ("sendData") by UDP, again every
 * second until the receiver answers "OK" (at most 30 s); then the page closes. A code that isn't an
 * address, or no answer, lets the user scan again.
 */
public class QrCodeScanFragment extends SVFragment implements QRCodeReaderView.OnQRCodeReadListener {
    private QRCodeReaderView reader;
    /**
     * volatile because it is set in onQRCodeRead and cleared in done, and both must see the latest
     * value.
     */
    private volatile boolean scanned;

    public static QrCodeScanFragment newInstance(Bundle args) {
        QrCodeScanFragment fragment = new QrCodeScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lorex_scan_qr_code, container, false);
        setSVFragmentView(view);
        view.setBackgroundColor(0xff000000);
        reader = findViewById(R.id.qrdecoderview);
        reader.setOnQRCodeReadListener(this);
        reader.setQRDecodingEnabled(true);
        reader.setAutofocusInterval(2000L);
        reader.setBackCamera();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera runs only while the page is resumed; onPause stops it before super.
        reader.startCamera();
    }

    @Override
    public void onPause() {
        reader.stopCamera();
        super.onPause();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        if (scanned) return;
        scanned = true;
        // lastIndexOf lets the host contain colons. For example, "fe80::1:5000" gives host
        // "fe80::1" and port 5000.
        int colon = text.lastIndexOf(':');
        byte[] data = getFragmentBundle().getByteArray("sendData");
        int port;
        try {
            // With no colon, colon+1 is 0 and the whole text is parsed. "5000" would give port
            // 5000, but the colon < 1 check below still rejects it.
            port = Integer.parseInt(text.substring(colon + 1).trim());
        } catch (NumberFormatException e) {
            port = -1;
        }
        // Rejects a missing host (colon absent or at index 0), an unparsable port (-1), ports
        // outside 1..65535 and a missing payload. The flag is reset so a later frame can be read.
        if (colon < 1 || port <= 0 || port > 65535 || data == null) {
            Toast.makeText(requireContext(), R.string.qr_code_error, Toast.LENGTH_SHORT).show();
            scanned = false;
            return;
        }
        String host = text.substring(0, colon).trim();
        // Copied into an effectively final local so the lambda can use it.
        int toPort = port;
        showLoadingDialog();
        new Thread(() -> {
            boolean ok = false;
            try (DatagramSocket socket = new DatagramSocket()) {
                // The one-second receive timeout paces the loop, giving at most 30 sends, about 30
                // s in all.
                socket.setSoTimeout(1000);
                InetAddress to = InetAddress.getByName(host);
                // The buffer is 16 bytes; a longer reply is cut to 16 bytes and then doesn't equal
                // "OK".
                byte[] answer = new byte[16];
                for (int i = 0; i < 30 && !ok && !isFinishing(); i++) {
                    socket.send(new DatagramPacket(data, data.length, to, toPort));
                    try {
                        DatagramPacket reply = new DatagramPacket(answer, answer.length);
                        socket.receive(reply);
                        // A reply other than "OK" doesn't stop the loop; the next pass sends
                        // again.
                        ok = "OK".equals(new String(answer, 0, reply.getLength()));
                    } catch (SocketTimeoutException ignored) {
                    }
                }
            } catch (Exception e) {
                // Any other failure, such as an unknown host or a socket error, counts as not
                // sent.
                ok = false;
            }
            boolean sent = ok;
            // The result is posted only while the fragment still has a view; otherwise done isn't
            // called.
            if (getView() != null) getView().post(() -> done(sent));
        }).start();
    }

    private void done(boolean sent) {
        dismissAllLoadingDialog();
        // Without an activity, done stops after hiding the loading dialog.
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), sent ? R.string.success : R.string.failed, Toast.LENGTH_SHORT).show();
        // Success closes the page; failure clears the flag, so the next QR frame starts a new
        // attempt.
        if (sent) finish();
        else scanned = false;
    }
}
