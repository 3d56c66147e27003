package com.cydenex.utility.ZwaveFirmwareUpgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.cydenex.CameraUpgradeApi.FWUpgradeRequestDataFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ProgressCustomDialog;
import com.cydenex.utility.Dialog.ZwaveDialogRequest;
import com.cydenex.utility.Utility;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Upgrades the Z-Wave firmware of a gateway that reports a new one (record 312 = 1), as the camera
 * firmware upgrade does: once the user agrees, the gateway gets the Z-Wave firmware upgrade
 * request (FWUpgradeRequestDataFactory.generateZwaveFirmwareUpgradeRequest, no reply) and reports
 * its progress on UDP 6038 (messages 26 and 27: field 0x1f the percentage, 0x1e a status, not 0
 * when it failed), to this machine's loopback address. The progress shows until 100 % or a
 * failure (no progress message for 40 s is one); then onDone runs.
 */
public class ZwaveDeviceFWUpgradeHelper {
    private static final String TAG = "ZwaveDeviceFWUpgrade";
    /** The longest wait for the gateway's next progress message (as the camera upgrade's 6038 wait) before the upgrade fails. */
    private static final long SILENCE_MS = 40000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean end;

    public ZwaveDeviceFWUpgradeHelper(Context context, String camId, Runnable onDone) {
        new AlertCustomDialog(context)
                .setTitle(R.string.firmware_upgrade)
                .setMessage(R.string.firmware_upgrade)
                .setPositiveButton(R.string.ok, (dialog, which) -> upgrade(context, camId, onDone))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private void upgrade(Context context, String camId, Runnable onDone) {
        ProgressCustomDialog progress = new ProgressCustomDialog(context);
        progress.setTitle(context.getString(R.string.firmware_upgrade));
        progress.setMessage(context.getString(R.string.upgrade_in_progress_please_do_not_close));
        progress.setCancelable(false);
        progress.show();
        String[] account = ZwaveDialogRequest.account(camId);
        new Thread(() -> {
            try (DatagramSocket listen = new DatagramSocket(null); DatagramSocket send = new DatagramSocket()) {
                listen.setReuseAddress(true);
                listen.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 6038));
                listen.setSoTimeout(100);
                byte[] request = FWUpgradeRequestDataFactory.generateZwaveFirmwareUpgradeRequest(camId, account[0], account[1]);
                send.send(new DatagramPacket(request, request.length, InetAddress.getLocalHost(), 6037));
                byte[] b = new byte[1514];
                long heard = System.currentTimeMillis();
                while (!end) {
                    DatagramPacket pkt = new DatagramPacket(b, b.length);
                    try {
                        listen.receive(pkt);
                    } catch (java.net.SocketTimeoutException e) {
                        if (System.currentTimeMillis() - heard < SILENCE_MS) continue;
                        throw e;
                    }
                    int code = Utility.toUnsigned(b[5]);
                    if (code == 26 || code == 27) {
                        heard = System.currentTimeMillis();
                        progress(context, b, pkt.getLength(), progress, onDone);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "upgrade: " + e);
                finish(context, progress, false, onDone);
            }
        }).start();
    }

    /** Reads one progress message: fields of one-byte type and length from byte 6. */
    private void progress(Context context, byte[] b, int length, ProgressCustomDialog progress, Runnable onDone) {
        for (int i = 6; i + 2 < length; i += Utility.toUnsigned(b[i + 1]) + 2) {
            int value = b[i + 2] & 0xff;
            if (b[i] == 0x1e && value != 0) {
                finish(context, progress, false, onDone);
            } else if (b[i] == 0x1f) {
                main.post(() -> progress.updateProgress(value));
                if (value >= 100) finish(context, progress, true, onDone);
            }
        }
    }

    private void finish(Context context, ProgressCustomDialog progress, boolean done, Runnable onDone) {
        if (end) return;
        end = true;
        main.post(() -> {
            progress.dismiss();
            Toast.makeText(context, done ? R.string.success : R.string.admin_failed, Toast.LENGTH_SHORT).show();
            onDone.run();
        });
    }
}
