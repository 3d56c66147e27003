/*
 * Reads and writes the gateway's Z-Wave region through SettingPageActivity.request. onCreateView
 * sends the read request. done parses the reply, selects the matching spinner row and only then
 * enables the spinner. OK sends a set request built from the selected row's REGIONS value, and
 * done closes the page when the gateway answers with response code 0. Every request's subscription
 * is collected in one CompositeDisposable, which is disposed in onDestroy.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.mCamView2.databinding.ZwaveFrequencyPageBinding;
import com.cydenex.utility.CameraFailReasonParseData;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The Z-Wave region (frequency) of the gateway whose page is open, record 313: read when the page
 * opens, sent with OK. The values are the Z-Wave 700 series region numbers.
 */
public class ZwaveFrequencyFragment extends SVFragment {
    /**
     * Entry i must stay in line with row i of R.array.zwave_frequency_regions, since the spinner
     * position indexes this array both when a reply is shown and when a value is sent.
     */
    static final int[] REGIONS = {0, 1, 2, 3, 5, 6, 7, 8, 32, 33};
    private final CompositeDisposable requests = new CompositeDisposable();
    private CameraData cd;
    private Spinner region;

    public static ZwaveFrequencyFragment newInstance(Bundle bundle) {
        ZwaveFrequencyFragment f = new ZwaveFrequencyFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cd = SwitchSettingFragment.selectedCamera();
        ZwaveFrequencyPageBinding binding = ZwaveFrequencyPageBinding.inflate(inflater);
        region = binding.zwaveFrequencySp;
        region.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.zwave_frequency_regions)));
        // Stays disabled until a read succeeds; after a failed read the page closes instead.
        region.setEnabled(false);
        binding.okBt.setOnClickListener(v -> send(ZwaveRequestDataFactory.setZwaveFrequency(cd.camId,
                SettingPageActivity.account(cd), SettingPageActivity.password(cd), REGIONS[region.getSelectedItemPosition()]), true));
        binding.cancelBt.setOnClickListener(v -> finish());
        send(ZwaveRequestDataFactory.getZwaveFrequency(cd.camId, SettingPageActivity.account(cd), SettingPageActivity.password(cd)), false);
        return binding.getRoot();
    }

    private void send(byte[] request, boolean isSet) {
        showLoadingDialog();
        // An error reaches done as a null reply, so a failed request and a non-zero response code
        // take the same path.
        requests.add(SettingPageActivity.request(request).subscribe(reply -> done(reply, isSet), e -> done(null, isSet)));
    }

    private void done(CameraFailReasonParseData reply, boolean isSet) {
        dismissAllLoadingDialog();
        // The loading dialog is dismissed before this check, so it is gone even when the page is
        // already detached.
        if (getActivity() == null) return;
        boolean ok = reply != null && reply.responseCode == 0;
        if (isSet) {
            Toast.makeText(getActivity(), ok ? R.string.success : R.string.failed, Toast.LENGTH_SHORT).show();
            if (ok) finish();
        } else if (!ok) {
            showGetSettingFailDialog(this::finish);
        } else {
            // Stays -1 when no record 313 is found, so no row is selected, but the spinner is
            // still enabled.
            int value = -1;
            for (TLV t : reply.GSScMessage.getTlvs())
                if (t.getType() == 249)
                    for (TLV r : new TLVArray(t.getBuffer(), TLV.VERSION.TWO))
                        if (r.getType() == 313) {
                            value = 0;
                            // The record's bytes are read most significant first: bytes 0x00, 0x20
                            // give 0, then 32, which is REGIONS[8]. If several matching records
                            // appear, value is reset for each one and the last one wins.
                            for (byte b : r.getBuffer()) value = (value << 8) | (b & 0xff);
                        }
            for (int i = 0; i < REGIONS.length; i++) if (REGIONS[i] == value) region.setSelection(i);
            region.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops any reply still in flight from calling done after the page is gone.
        requests.dispose();
        super.onDestroy();
    }
}
