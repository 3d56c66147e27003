/*
 * Base page for settings that are a single on/off value. Each subclass supplies the label, the
 * record number and how to build the get and set requests. onCreateView finds the camera, shows
 * the switch and sends the get request. Both replies come to done, which sets the switch from the
 * record on a read, or reports the result and closes on a successful save. All requests share one
 * CompositeDisposable that onDestroy disposes.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

/**
 * A settings page of one on/off value of the camera (the one given, else the one whose page is
 * open), kept in one record under field 249: read when the page opens, sent with OK.
 */
public abstract class SwitchSettingFragment extends SVFragment {
    /**
     * Holds each request's subscription so that onDestroy can cancel any still pending.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Protected so that subclasses can read the resolved camera.
     */
    protected CameraData cd;
    private Switch onOff;

    /**
     * The string resource shown as the switch's label.
     */
    protected abstract int titleId();

    /** The record of the value under field 249. */
    protected abstract int recordType();

    /**
     * Builds the read request for this value from the camera id and credentials.
     */
    protected abstract byte[] getRequest(String camId, String account, String password);

    /**
     * Builds the save request, with enable taken from the switch when OK is pressed.
     */
    protected abstract byte[] setRequest(String camId, String account, String password, boolean enable);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cd = (CameraData) getArguments().getSerializable("CameraData");
        // Without a "CameraData" argument, the camera stored as selected is used.
        if (cd == null) cd = selectedCamera();
        View root = inflater.inflate(R.layout.switch_setting, container, false);
        onOff = root.findViewById(R.id.switch_setting_switch);
        onOff.setText(titleId());
        root.findViewById(R.id.switch_setting_ok).setOnClickListener(v -> send(setRequest(cd.camId,
                SettingPageActivity.account(cd), SettingPageActivity.password(cd), onOff.isChecked()), true));
        root.findViewById(R.id.switch_setting_cancel).setOnClickListener(v -> finish());
        // Reads the value as soon as the page opens.
        send(getRequest(cd.camId, SettingPageActivity.account(cd), SettingPageActivity.password(cd)), false);
        return root;
    }

    /** The camera whose page is open, for pages opened without one. */
    static CameraData selectedCamera() {
        // Opens the default Realm, takes the first SelectCameraInfo and converts it before the
        // Realm is closed, because Realm objects cannot be read once their Realm is closed. The
        // finally block closes the Realm even if the conversion throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
            return CameraInfoConverter.convertToCameraData(selected.getCameraInfo());
        } finally {
            realm.close();
        }
    }

    private void send(byte[] request, boolean isSet) {
        showLoadingDialog();
        requests.add(SettingPageActivity.request(request).subscribe(reply -> done(reply, isSet), e -> done(null, isSet)));
    }

    private void done(CameraFailReasonParseData reply, boolean isSet) {
        dismissAllLoadingDialog();
        if (getActivity() == null) return;
        // Success is a reply with responseCode 0; the error path passes null and fails.
        boolean ok = reply != null && reply.responseCode == 0;
        if (isSet) {
            Toast.makeText(getActivity(), ok ? R.string.success : R.string.failed, Toast.LENGTH_SHORT).show();
            if (ok) finish();
        } else if (!ok) {
            // A failed read offers the fail dialog, which closes the page.
            showGetSettingFailDialog(this::finish);
        } else {
            // Any nonzero record value turns the switch on; a missing record reads as 0 and leaves
            // it off.
            onOff.setChecked(valueOf(reply) != 0);
            onOff.setEnabled(true);
        }
    }

    /** The value's record in the reply, 0 when it is missing. */
    int valueOf(CameraFailReasonParseData reply) {
        // Finds the first version-two record of type recordType() under entry 249 and decodes it
        // big-endian as unsigned bytes. For example, a record of 308 holding one byte 0x01 gives
        // 1, and the switch shows on.
        for (TLV t : reply.GSScMessage.getTlvs()) {
            if (t.getType() != 249) continue;
            for (TLV r : new TLVArray(t.getBuffer(), TLV.VERSION.TWO)) {
                if (r.getType() != recordType()) continue;
                int v = 0;
                for (byte b : r.getBuffer()) v = (v << 8) | (b & 0xff);
                return v;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request, so its reply never reaches done.
        requests.dispose();
        super.onDestroy();
    }
}
