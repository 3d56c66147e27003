/*
 * Shows the shared city list in single-choice mode and checks the camera's current zone. A tapped
 * city at position p becomes zone p + 1 after the user confirms. send builds a version-one GSS
 * date-time set message from the camera id, the credentials and that one-byte zone. done reports
 * the result, and only on success sets RESULT_OK and closes.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.OtherSettingsAdminDateTimeData;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The camera's time zone, chosen from the list of cities (codes 1 to 51, as the date and time page
 * names them) with the current one ("osadtd") checked. A tapped city is confirmed (the camera
 * restarts to apply it) and set with the admin account ("admin_account", "admin_pw"); once the
 * camera took it the page closes with RESULT_OK, which closes the date and time page too.
 */
public class CitySettingFragment extends SVFragment {
    /**
     * Holds the pending set request so that onDestroy can cancel it.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private CameraData cd;

    public static CitySettingFragment newInstance(Bundle args) {
        CitySettingFragment fragment = new CitySettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This page has no fallback camera, unlike the switch pages; "CameraData" must be
        // supplied.
        cd = (CameraData) getArguments().getSerializable("CameraData");
        OtherSettingsAdminDateTimeData osadtd = (OtherSettingsAdminDateTimeData) getArguments().getSerializable("osadtd");
        ListView list = (ListView) inflater.inflate(R.layout.city_setting_fragment, container, false);
        // The list uses the date and time page's own array, so a list position is the zone code
        // minus 1.
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice,
                SystemTimeSettingFragment.countries));
        // A zone of 0 or below leaves nothing checked. For example, zone 5 checks position 4.
        if (osadtd != null && osadtd.time_zone > 0) list.setItemChecked(osadtd.time_zone - 1, true);
        // Nothing is sent until the user confirms the dialog; Cancel sends no request.
        list.setOnItemClickListener((parent, view, position, id) -> new AlertCustomDialog(getActivity())
                .setMessage(R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange)
                .setPositiveButton(R.string.ok, (dialog, which) -> send(position + 1))
                .setNegativeButton(R.string.cancel, null).create().show());
        return list;
    }

    private void send(int zone) {
        // The admin credentials come from the arguments, falling back to the page's account and
        // password.
        Bundle args = getArguments();
        TLVArray tlv = new TLVArray();
        tlv.add(new TLV(2, cd.camId, TLV.VERSION.ONE));
        tlv.add(new TLV(0x0e, args.getString("admin_account", SettingPageActivity.account(cd)), TLV.VERSION.ONE));
        tlv.add(new TLV(0x0f, args.getString("admin_pw", SettingPageActivity.password(cd)), TLV.VERSION.ONE));
        // The zone travels as a single byte, so codes 1 to 51 fit as they are.
        tlv.add(new TLV(Enumerations.GSS_VAR_TIME_ZONE, new byte[]{(byte) zone}, TLV.VERSION.ONE));
        // When getFixedIpfunOption returns above 0 for this camera, its getFixedIpfunIntValue is
        // added under 0x0b, as the other requests on these pages do.
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cd.camId) > 0) {
            tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cd.camId), TLV.VERSION.ONE));
        }
        // An empty 0xfe entry goes last, as in every request these pages build.
        tlv.add(new TLV(0xfe, new byte[0], TLV.VERSION.ONE));
        showLoadingDialog();
        // Success is responseCode 0; any error goes to done(false).
        requests.add(SettingPageActivity.request(new GSScMessage((byte) Enumerations.GSS_MSG_SET_DATE_TIME_INFO_REQ, tlv, TLV.VERSION.ONE).toByteArray())
                .subscribe(reply -> done(reply.responseCode == 0), e -> done(false)));
    }

    private void done(boolean ok) {
        dismissAllLoadingDialog();
        // Stops here if the fragment has been detached, so no toast is shown for a gone page.
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), ok ? R.string.success : R.string.failed, Toast.LENGTH_SHORT).show();
        if (!ok) return;
        // The result is set before finish so that it goes back with the close.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        requests.dispose();
        super.onDestroy();
    }
}
