/*
 * Shows a reset button that first asks for confirmation in a dialog. On OK, reset reads the
 * selected gateway from Realm, builds the reset request with its account and password, and sends
 * it while a loading dialog is shown. done hides that dialog, shows a toast with the outcome and
 * closes the page only on success. The request in flight is kept so onDestroy can dispose it.
 */
package com.cydenex.mCamView2.ZwaveReset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveResetRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.mCamView2.databinding.ActivityZwaveResetBinding;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.reactivex.disposables.Disposable;
import io.realm.Realm;

/**
 * Resets the Z-Wave network of the selected gateway to factory state, after the user confirms,
 * with the gateway's saved admin account.
 */
public class ZwaveResetFragment extends SVFragment {
    private Disposable request;

    /**
     * Hands the bundle to the fragment as its arguments; nothing in this class reads them.
     */
    public static ZwaveResetFragment newInstance(Bundle bundle) {
        ZwaveResetFragment f = new ZwaveResetFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = ActivityZwaveResetBinding.inflate(inflater, container, false).getRoot();
        root.findViewById(R.id.zwave_reset_button).setOnClickListener(v -> new AlertCustomDialog(getActivity()).setMessage(R.string.othersetting_zwave_reset)
                .setPositiveButton(R.string.ok, (d, w) -> reset()).setNegativeButton(R.string.cancel, null).create().show());
        root.findViewById(R.id.zwave_reset_cancel).setOnClickListener(v -> finish());
        return root;
    }

    /**
     * Reads camId, account and password into locals inside the try, so they outlive the Realm
     * instance that finally closes. With no selected gateway it returns before the loading dialog
     * is shown, and nothing is sent.
     */
    void reset() {
        String camId, account, password;
        Realm realm = Realm.getDefaultInstance();
        try {
            SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
            if (selected == null || selected.getCameraInfo() == null) return;
            CameraData cd = CameraInfoConverter.convertToCameraData(selected.getCameraInfo());
            camId = cd.camId;
            account = SettingPageActivity.account(cd);
            password = SettingPageActivity.password(cd);
        } finally {
            realm.close();
        }
        showLoadingDialog();
        // A response code of 0 counts as success; any other code, or an error, counts as failure.
        request = SettingPageActivity.request(ZwaveResetRequestDataFactory.getResetReqData(camId, account, password))
                .subscribe(reply -> done(reply.responseCode == 0), error -> done(false));
    }

    private void done(boolean success) {
        dismissAllLoadingDialog();
        // The loading dialog is always dismissed, but the toast and finish are skipped once the
        // fragment is no longer attached to an activity.
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), success ? R.string.success : R.string.failed, Toast.LENGTH_SHORT).show();
        if (success) finish();
    }

    @Override
    public void onDestroy() {
        if (request != null) request.dispose();
        super.onDestroy();
    }
}
