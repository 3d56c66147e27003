/*
 * Lets the user turn the camera's daily auto reboot on or off and pick the hour it runs.
 * onCreateView finds the camera (from the arguments, else the one whose page is open), fills a
 * 24-entry hour spinner and sends the get request. send shows a loading dialog and passes both the
 * reply and any error to done. On a read, done fills the switch and spinner; on a save, it shows a
 * toast and closes on success. Every request is kept in one CompositeDisposable, which onDestroy
 * disposes.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.mCamView2.databinding.AutoRebootFragmentBinding;
import com.cydenex.utility.CameraFailReasonParseData;

import java.util.Locale;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The camera's daily auto reboot: on/off (record 317) and the hour of the day it reboots at
 * (record 318), read under field 249 when the page opens and sent with OK.
 */
public class AutoRebootFragment extends SVFragment {
    /**
     * Holds each request's subscription so that onDestroy can cancel any that are still pending.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private CameraData cd;
    private Switch onOff;
    private Spinner hour;

    public static AutoRebootFragment newInstance(Bundle b) {
        AutoRebootFragment f = new AutoRebootFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cd = (CameraData) getArguments().getSerializable("CameraData");
        // Uses the same fallback as the switch pages: with no "CameraData" argument, the camera
        // stored as selected is used.
        if (cd == null) cd = SwitchSettingFragment.selectedCamera();
        AutoRebootFragmentBinding binding = AutoRebootFragmentBinding.inflate(inflater);
        onOff = binding.autoRebootSw;
        // The hour spinner is shown only while the switch is on. The lambda reads the hour field,
        // which is assigned a few lines below; this works because the listener runs only on a
        // later change.
        onOff.setOnCheckedChangeListener((b, on) -> hour.setVisibility(on ? View.VISIBLE : View.GONE));
        String[] hours = new String[24];
        // The labels run from "00:00" to "23:00", so a spinner position equals its hour. For
        // example, position 3 is "03:00" and is sent as 3.
        for (int h = 0; h < 24; h++) hours[h] = String.format(Locale.US, "%02d:00", h);
        hour = binding.timeSp;
        hour.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_dropdown_item, hours));
        // Sent from this page, the state is one the user set by hand (record 319).
        binding.okBt.setOnClickListener(v -> send(ZwaveRequestDataFactory.setCameraAutoRebootStatus(cd.camId,
                SettingPageActivity.account(cd), SettingPageActivity.password(cd), onOff.isChecked(), hour.getSelectedItemPosition(), true), true));
        binding.cancelBt.setOnClickListener(v -> finish());
        // Reads the current state as soon as the page opens; false marks it as a read.
        send(ZwaveRequestDataFactory.getCameraAutoRebootStatus(cd.camId, SettingPageActivity.account(cd), SettingPageActivity.password(cd)),
                false);
        return binding.getRoot();
    }

    /**
     * An error is passed on as a null reply, so done treats it the same as a refused request.
     */
    private void send(byte[] request, boolean isSet) {
        showLoadingDialog();
        requests.add(SettingPageActivity.request(request).subscribe(reply -> done(reply, isSet), e -> done(null, isSet)));
    }

    private void done(CameraFailReasonParseData reply, boolean isSet) {
        dismissAllLoadingDialog();
        // Stops here when the fragment is no longer attached, because there is no screen left to
        // update.
        if (getActivity() == null) return;
        // Only a reply with responseCode 0 counts as success; a null reply from the error path
        // fails.
        boolean ok = reply != null && reply.responseCode == 0;
        if (isSet) {
            Toast.makeText(getActivity(), ok ? R.string.success : R.string.failed, Toast.LENGTH_SHORT).show();
            if (ok) finish();
        } else if (!ok) {
            // A failed read offers the fail dialog, which closes the page.
            showGetSettingFailDialog(this::finish);
        } else {
            int h = record(reply, 318);
            // Hours outside 0 to 23 leave the spinner on its current entry. A missing record 318
            // reads as 0 and selects "00:00".
            if (h >= 0 && h < 24) hour.setSelection(h);
            onOff.setChecked(record(reply, 317) != 0);
            // The switch is enabled here, once the camera's values are shown.
            onOff.setEnabled(true);
        }
    }

    /** A record's value under field 249 of the reply, 0 when it is missing. */
    private static int record(CameraFailReasonParseData reply, int type) {
        // Scans the top-level entries for type 249, parses its buffer as a version-two TLV list
        // and returns the first record of the given type.
        for (TLV t : reply.GSScMessage.getTlvs()) {
            if (t.getType() != 249) continue;
            for (TLV r : new TLVArray(t.getBuffer(), TLV.VERSION.TWO)) {
                if (r.getType() != type) continue;
                int v = 0;
                // Builds the value big-endian, with each byte masked so that it adds as unsigned.
                // For example, bytes 0x01 0x2C give (1 << 8) | 44 = 300, and 0xF0 adds 240, not
                // -16.
                for (byte b : r.getBuffer()) v = (v << 8) | (b & 0xff);
                return v;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // Cancels any request still pending, so its reply never reaches done.
        requests.dispose();
        super.onDestroy();
    }
}
