/*
 * Reads the camera's video settings when the page opens and keeps the whole reply message. When OK
 * is pressed, setRequest rebuilds a set message by copying each SET_FIELDS entry from that reply
 * in order. It replaces field 0x18 with the switch's state, so every other video setting goes back
 * unchanged. OK does nothing until a read has succeeded, and done handles both the read and the
 * save.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.Toast;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingPageActivity;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.VideoSettingsData;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The camera's status LED page. The LED mode is field 0x18 of the camera's video settings: the page
 * reads them when it opens (request 0x0b) and sends them back with the mode changed (request 13, as
 * the video settings page sends them).
 */
public class LEDControlSettingFragment extends SVFragment {
    /** The fields that the video settings page sends back, in the order it sends them. */
    private static final int[] SET_FIELDS = {4, 5, 7, 6, 0x13, 0x16, 0x17, 0x18, 0x19, 0x24, 0x25, 0x2b, 0x34,
            0x35, 0x3d, 0x3e, 0x3f, 0x40, 0x41, 0x56, 0x57};
    /**
     * The message id used for the set request; the read uses getVideoSettingsRequest instead.
     */
    private static final int GSS_MSG_SET_VIDES_ENCODING_REQ = 13;
    private final CompositeDisposable requests = new CompositeDisposable();
    private CameraData cd;
    private String account, password;
    /**
     * Holds the read reply's message, which setRequest copies fields from. It stays null until a
     * read succeeds, and OK is ignored while it is null.
     */
    private GSScMessage settings;
    private Switch led;

    public static LEDControlSettingFragment newInstance(Bundle args) {
        LEDControlSettingFragment fragment = new LEDControlSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        cd = (CameraData) args.getSerializable("CameraData");
        // The admin credentials come from the arguments, else from the page's account and
        // password. They are used only in the set request.
        account = args.getString("admin_account", SettingPageActivity.account(cd));
        password = args.getString("admin_pw", SettingPageActivity.password(cd));
        View root = inflater.inflate(R.layout.led_control_setting, container, false);
        led = root.findViewById(R.id.led_control_switch);
        root.findViewById(R.id.led_control_ok).setOnClickListener(v -> {
            if (settings != null) send(setRequest(led.isChecked()), true);
        });
        root.findViewById(R.id.led_control_cancel).setOnClickListener(v -> finish());
        // The read is built from the camera id and model id and needs no credentials here.
        send(CameraRequestDataFactory.getVideoSettingsRequest(cd.camId, cd.model_id), false);
        return root;
    }

    /** The settings as read, with the LED mode set (1 on, 0 off). */
    private byte[] setRequest(boolean on) {
        TLVArray tlv = new TLVArray();
        tlv.add(new TLV(2, cd.camId, TLV.VERSION.ONE));
        tlv.add(new TLV(0x0e, account, TLV.VERSION.ONE));
        tlv.add(new TLV(0x0f, password, TLV.VERSION.ONE));
        // Walks SET_FIELDS in order. A field the reply lacks is left out of the request, except
        // 0x18, which is always written.
        for (int type : SET_FIELDS) {
            // The LED mode is written as one byte, 1 or 0.
            if (type == 0x18) tlv.add(new TLV(type, new byte[]{(byte) (on ? 1 : 0)}, TLV.VERSION.ONE));
            else for (TLV t : settings.getTlvs()) {
                if (t.getType() == type) {
                    tlv.add(t);
                    // Only the first entry of each type in the reply is copied.
                    break;
                }
            }
        }
        // As in the other set requests, getFixedIpfunIntValue is added under 0x0b when the
        // camera's getFixedIpfunOption is above 0.
        if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), cd.camId) > 0) {
            tlv.add(new TLV(0x0b, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), cd.camId), TLV.VERSION.ONE));
        }
        // An empty 0xfe entry goes last.
        tlv.add(new TLV(0xfe, new byte[0], TLV.VERSION.ONE));
        return new GSScMessage((byte) GSS_MSG_SET_VIDES_ENCODING_REQ, tlv, TLV.VERSION.ONE).toByteArray();
    }

    private void send(byte[] request, boolean isSet) {
        showLoadingDialog();
        requests.add(SettingPageActivity.request(request).subscribe(reply -> done(reply, isSet), e -> done(null, isSet)));
    }

    private void done(CameraFailReasonParseData reply, boolean isSet) {
        dismissAllLoadingDialog();
        if (getActivity() == null) return;
        boolean ok = reply != null && reply.responseCode == 0;
        if (isSet) {
            Toast.makeText(getActivity(), ok ? R.string.success : R.string.failed, Toast.LENGTH_SHORT).show();
            if (ok) finish();
        } else if (!ok) {
            showGetSettingFailDialog(this::finish);
        } else {
            // Kept for setRequest, which has to send the other video settings back as they were
            // read.
            settings = reply.GSScMessage;
            VideoSettingsData vsd = new VideoSettingsData();
            vsd.Parse(reply.rxMsg);
            // Any nonzero ledMode shows as on, while setRequest writes only 1 or 0. For example, a
            // mode of 2 is read as on and saved back as 1.
            led.setChecked(vsd.ledMode != 0);
            led.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a read or save still pending when the page goes away.
        requests.dispose();
        super.onDestroy();
    }
}
