package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xff202020);
        root.setClickable(true);
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.other_information);
        title.setTextSize(20);
        root.addView(title);
        StringBuilder s = new StringBuilder();
        if (cd != null) {
            s.append("Name: ").append(cd.name).append('\n')
                    .append("ID: ").append(cd.camId).append('\n')
                    .append("Model: ").append(cd.clientModelID != null ? cd.clientModelID : String.valueOf(cd.model_id)).append('\n')
                    .append("Firmware: ").append(cd.firmware_version).append('\n')
                    .append("Config: ").append(cd.config_version).append('\n');
        }
        if (smd != null && smd.self_wan_ip != null) s.append("WAN IP (phone): ").append(smd.self_wan_ip).append('\n');
        if (smd != null && smd.ip_cam_wan_ip != null) s.append("WAN IP (camera): ").append(smd.ip_cam_wan_ip).append('\n');
        TextView info = new TextView(inflater.getContext());
        info.setText(s);
        info.setTextIsSelectable(true);
        info.setPadding(24, 24, 24, 24);
        root.addView(info);
        Button ok = new Button(inflater.getContext());
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> finish());
        root.addView(ok);
        return root;
    }
}
