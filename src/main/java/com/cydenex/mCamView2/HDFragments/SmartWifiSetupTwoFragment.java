/*
 * Runs the QR hand-off of the smart Wi-Fi setup: the QR code is drawn once, a TCPThread listens
 * for the camera, and one main-looper handler both receives its answers and holds the timeout.
 * stopListening() is the shared shutdown path, called on an accepted answer, on timeout and on
 * destroy. Because answers and timeout sit in the same handler queue, whichever comes first
 * removes the other's queued work.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.IdPasswordSettings;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.QRCodePackage;
import com.cydenex.utility.TCPThread;
import com.cydenex.widget.sendData.QRCodeDataCreateDialog;

import java.io.IOException;

/**
 * The second step of the smart Wi-Fi setup: shows the first step's "SSID_wifi" text (session
 * character, the phone's last address octet, SSID and password) as a QR code for the camera, and
 * waits 100 s for the camera's answer (TCPThread). An answer with this session's character opens
 * IdPasswordSettings with the camera's ID and password; the camera that comes back from there is
 * handed back. "No" (the camera didn't beep) or the time running out closes the step.
 */
public class SmartWifiSetupTwoFragment extends SVFragment {
    private static final int WAIT_MS = 100 * 1000;
    private TCPThread tcpThread;
    /**
     * Bound to the main looper so found() can touch the UI. An answer counts only if its QR code
     * ID equals this session's character and it carries a camera ID.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            QRCodePackage answer = (QRCodePackage) msg.getData().getSerializable("qrCodeRead");
            if (answer != null && answer.getQrCodeID().equals(session) && !answer.getCamID().isEmpty()) found(answer);
        }
    };
    private String session;
    private int from_home;

    public static SmartWifiSetupTwoFragment newInstance(Bundle args) {
        SmartWifiSetupTwoFragment fragment = new SmartWifiSetupTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wifi_set_qrcode, container, false);
        setSVFragmentView(view);
        view.setBackgroundColor(0xffffffff);
        Bundle args = getFragmentBundle();
        String wifi = args.getString("SSID_wifi", "");
        from_home = args.getInt("Home");
        // The session is the first character of the setup text; an empty text gives an empty
        // session.
        session = wifi.isEmpty() ? "" : wifi.substring(0, 1);
        ImageView qr = findViewById(R.id.QRImage);
        qr.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        qr.setImageBitmap(QRCodeDataCreateDialog.encode(wifi, 500));
        findViewById(R.id.qrcode_no).setOnClickListener(v -> finish());
        findViewById(R.id.qrcode_yes).setOnClickListener(v -> showLoadingDialog());
        // Started only after session is set, because the handler compares answers against that
        // field.
        tcpThread = new TCPThread(handler, session);
        tcpThread.start();
        // Posted on the same handler as the answers, so removeCallbacksAndMessages in
        // stopListening() cancels it once an answer is accepted.
        handler.postDelayed(() -> {
            stopListening();
            Toast.makeText(requireContext(), R.string.failed, Toast.LENGTH_SHORT).show();
            finish();
        }, WAIT_MS);
        return view;
    }

    private void found(QRCodePackage answer) {
        // Stopping first removes the timeout, so it cannot close this step while
        // IdPasswordSettings is open.
        stopListening();
        dismissAllLoadingDialog();
        CameraData cd = new CameraData();
        cd.camId = answer.getCamID();
        // Only a setup not started from home (Home 0) names the camera after its ID; otherwise the
        // name stays null and IdPasswordSettings shows the manual-input title.
        if (from_home == 0) cd.name = cd.camId;
        // Passed through the same call that IdPasswordSettings applies to cd.password before
        // showing it in the password field.
        cd.password = AESUtils.encryptDecryptString(answer.getCamPassword());
        cd.streamingType = 0;
        cd.updateIcon = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("CameraData", cd);
        bundle.putInt("Home", from_home);
        startActivityForResult(new Intent(requireContext(), IdPasswordSettings.class).putExtras(bundle), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0, the IdPasswordSettings launch from found(), is handled.
        if (requestCode != 0) return;
        // A confirmed camera is passed back as CameraData; a cancel or an empty result still
        // closes this step, with no result set.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", data.getExtras().getSerializable("CameraData"));
            setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }

    private void stopListening() {
        // Clears the timeout and any pending answers even when the thread is already gone.
        handler.removeCallbacksAndMessages(null);
        if (tcpThread == null) return;
        try {
            // A failing close is ignored; the reference is dropped either way, so a later call
            // only clears the handler.
            tcpThread.closeListening();
        } catch (IOException ignored) {
        }
        tcpThread = null;
    }

    @Override
    public void onDestroy() {
        stopListening();
        super.onDestroy();
    }
}
