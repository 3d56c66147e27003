/*
 * Builds one text block from the two arguments, one line per known value, shows it in info_txt and
 * closes on OK. Either argument may be missing: without "CameraData" the five camera lines are
 * left out. Each WAN address line appears only when the "modleData" argument is present and that
 * address is not null.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.SupportModelData;

/**
 * The camera's information: its name, id, model and versions ("CameraData"), and the WAN
 * addresses of the phone and the camera when the supported-functions reply ("modleData") holds them.
 */
public class InformationFragment extends SVFragment {

    public static InformationFragment newInstance(Bundle b) {
        InformationFragment f = new InformationFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CameraData cd = (CameraData) getArguments().getSerializable("CameraData");
        SupportModelData smd = (SupportModelData) getArguments().getSerializable("modleData");
        View root = inflater.inflate(R.layout.information_fragment, container, false);
        StringBuilder s = new StringBuilder();
        // The name, id, model, firmware and config lines come only from CameraData and are skipped
        // as a group when it is absent.
        if (cd != null) {
            s.append(getString(R.string.information_name, cd.name)).append('\n')
                    .append(getString(R.string.information_id, cd.camId)).append('\n')
                    .append(getString(R.string.information_model, cd.clientModelID != null ? cd.clientModelID : String.valueOf(cd.model_id))).append('\n')
                    .append(getString(R.string.information_firmware, cd.firmware_version)).append('\n')
                    .append(getString(R.string.information_config, cd.config_version)).append('\n');
        }
        // Each address is checked on its own, so the block can end with the phone line, the camera
        // line, both or neither.
        if (smd != null && smd.self_wan_ip != null) s.append(getString(R.string.information_phone_wan_ip, smd.self_wan_ip)).append('\n');
        if (smd != null && smd.ip_cam_wan_ip != null) s.append(getString(R.string.information_camera_wan_ip, smd.ip_cam_wan_ip)).append('\n');
        ((TextView) root.findViewById(R.id.info_txt)).setText(s);
        root.findViewById(R.id.ok_bt).setOnClickListener(v -> finish());
        return root;
    }
}
