package com.cydenex.mCamView2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;

/**
 * The AV IR extender's learning page: the extender (z_Data) learns a key (a simple AV control key
 * code) of a remote into a channel (the bundle's "channel", else picked here). The learn command is
 * the AV learn frame of the device page: a configuration bulk set (learn 1, the key) inside
 * MULTI_CHANNEL_CMD_ENCAP to the channel, through the selected gateway.
 */
public class AvIrExtenderLearn extends SVFragment {
    static final int MAX_CHANNEL = 6, MAX_KEY = 255;
    ZwaveAllInfoData zData;
    NumberPicker channel, key;

    public static AvIrExtenderLearn newInstance(Bundle args) {
        AvIrExtenderLearn fragment = new AvIrExtenderLearn();
        fragment.setArguments(args);
        return fragment;
    }

    /** The gateway whose device page is open. */
    static CameraData gateway() {
        Realm realm = Realm.getDefaultInstance();
        try {
            SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
            return CameraInfoConverter.convertToCameraData(selected == null ? null : selected.getCameraInfo());
        } finally {
            realm.close();
        }
    }

    static NumberPicker picker(View page, int id, int max, int value) {
        NumberPicker picker = page.findViewById(id);
        picker.setMinValue(1);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    /** The page: the extender's name, the channel (fixed when the caller gave one), the key and the action. */
    View page(LayoutInflater inflater, int action, View.OnClickListener onAction) {
        zData = (ZwaveAllInfoData) getArguments().getSerializable("z_Data");
        int given = getArguments().getInt("channel", 0);
        View page = inflater.inflate(R.layout.avir_extender_learn, null);
        ((TextView) page.findViewById(R.id.title_txt)).setText(getString(R.string.avirextender) + " " + zData.node_name);
        channel = picker(page, R.id.channel_picker, Math.max(MAX_CHANNEL, given), given > 0 ? given : 1);
        channel.setEnabled(given == 0);
        key = picker(page, R.id.key_picker, MAX_KEY, 1);
        Button go = page.findViewById(R.id.action_btn);
        go.setText(action);
        go.setOnClickListener(onAction);
        page.findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        return page;
    }

    /** Sends one Z-Wave command frame to the extender and tells the user how the gateway took it. */
    void send(int[] command, int done, int failed) {
        CameraData cd = gateway();
        showLoadingDialog();
        SettingPageActivity.request(ZwaveRequestDataFactory.sendZwaveCmd(cd.camId, cd.save_account, cd.save_password, command))
                .subscribe(reply -> told(reply.responseCode == 0 ? done : failed), e -> told(failed));
    }

    private void told(int message) {
        dismissAllLoadingDialog();
        if (getActivity() != null) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return page(inflater, R.string.ok, v -> send(new int[]{0x00, 0xCA, 0x00, 0x0E, zData.node_id, 0x0C, 0x60, 0x0D, 0x00,
                channel.getValue(), 0x70, 0x07, 0x00, 0x00, 0x02, 0x01, 0x01, key.getValue()}, R.string.learn_success, R.string.learn_fail));
    }
}
