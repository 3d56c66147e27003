/*
 * Fills the LTE form from the camera and writes it back. When the view is created, it sends a read
 * request using the admin credentials from the arguments; OK sends the four edited strings as a
 * set request. Both requests go through SettingPageActivity.request, and every reply lands in
 * done. There the isSet flag chooses between a toast for a set (closing the page on success) and,
 * for a read, either an error dialog or copying the matching records into the fields. Pending
 * requests are held in one CompositeDisposable, which is disposed when the fragment is destroyed.
 */
package com.cydenex.mCamView2.lte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.mCamView2.databinding.ActivityLtesettingBinding;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.qrcode.QRCodeLTEDataSet;

import java.nio.charset.StandardCharsets;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The camera's LTE settings: SIM PIN, APN, and the APN's user name and password (records 0x126 to
 * 0x129 under field 249), read with the admin account when the page opens and sent with OK.
 */
public class LTESettingFragment extends SVFragment {
    /**
     * Index i matches fields[i]: PIN, APN, user name, password. The QRCodeLTEDataSet arguments use
     * the same order.
     */
    private static final int[] RECORDS = {0x0126, 0x0127, 0x0128, 0x0129};
    private final CompositeDisposable requests = new CompositeDisposable();
    private final EditText[] fields = new EditText[4];
    private CameraData cd;
    private String account, password;

    public static LTESettingFragment newInstance(Bundle b) {
        LTESettingFragment f = new LTESettingFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle b = getArguments();
        // The arguments must carry CameraData and both admin strings; without an arguments bundle,
        // b is null and this line throws.
        cd = (CameraData) b.getSerializable("CameraData");
        account = (String) b.getSerializable("admin_account");
        password = (String) b.getSerializable("admin_pw");
        ActivityLtesettingBinding binding = ActivityLtesettingBinding.inflate(inflater);
        // Copies the four views into the final array in RECORDS order; text() and done() then
        // reach them by index.
        System.arraycopy(new EditText[]{binding.pinEdit, binding.apnEdit, binding.userNameEdit, binding.passwordEdit}, 0, fields, 0, 4);
        // The fields are read when OK is tapped, so whatever is typed at that moment is sent,
        // empty strings included.
        binding.okBt.setOnClickListener(v -> send(CameraRequestDataFactory.getLTESettingData(cd.camId, account, password,
                new QRCodeLTEDataSet(text(0), text(1), text(2), text(3))), true));
        binding.cancelBt.setOnClickListener(v -> finish());
        // The read starts at once. Anything typed before its reply arrives can be overwritten by
        // done.
        send(CameraRequestDataFactory.getLTERequestData(cd.camId, account, password), false);
        return binding.getRoot();
    }

    private String text(int i) {
        return fields[i].getText().toString();
    }

    private void send(byte[] request, boolean isSet) {
        showLoadingDialog();
        // An error in the stream becomes a null reply, so done treats a failed request and a
        // nonzero response code alike.
        requests.add(SettingPageActivity.request(request).subscribe(reply -> done(reply, isSet), e -> done(null, isSet)));
    }

    private void done(CameraFailReasonParseData reply, boolean isSet) {
        dismissAllLoadingDialog();
        // The reply may arrive after the fragment has left its activity; in that case nothing is
        // shown.
        if (getActivity() == null) return;
        // Success needs a reply whose responseCode is 0; a reply with responseCode 3, for example,
        // counts as failed just like a network error.
        boolean ok = reply != null && reply.responseCode == 0;
        if (isSet) {
            Toast.makeText(getActivity(), ok ? R.string.success : R.string.failed, Toast.LENGTH_SHORT).show();
            if (ok) finish();
        } else if (!ok) {
            showGetSettingFailDialog(this::finish);
        } else {
            // Only TLVs of type 249 are opened, each read as a version-two TLV array. A record
            // whose type is in RECORDS sets the matching field, other records are skipped, and a
            // later duplicate overwrites an earlier one.
            for (TLV t : reply.GSScMessage.getTlvs()) {
                if (t.getType() != 249) continue;
                for (TLV r : new TLVArray(t.getBuffer(), TLV.VERSION.TWO)) {
                    for (int i = 0; i < 4; i++) {
                        // The bytes are decoded as UTF-8 and trimmed, so trailing spaces or NUL
                        // padding from the camera disappear.
                        if (r.getType() == RECORDS[i]) fields[i].setText(new String(r.getBuffer(), StandardCharsets.UTF_8).trim());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disposing cancels replies still pending, so done is not called after the fragment is
        // destroyed.
        requests.dispose();
        super.onDestroy();
    }
}
