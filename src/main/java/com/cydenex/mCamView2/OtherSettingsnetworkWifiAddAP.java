package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydenex.utility.SVBaseActivity;

/**
 * Adds a hidden access point to the gateway's Wi-Fi list: its SSID and security mode (0 open,
 * 1 WEP, 2 WPA) go back as "wifiaddAP_ssid" and "wifiaddAP_security"; the key is asked for
 * when the network is chosen.
 */
public class OtherSettingsnetworkWifiAddAP extends SVBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        EditText ssid = new EditText(this);
        ssid.setSingleLine(true);
        ssid.setHint("SSID");
        root.addView(ssid);
        RadioGroup security = new RadioGroup(this);
        String[] modes = {"OPEN", "WEP", "WPA"};
        for (int i = 0; i < modes.length; i++) {
            RadioButton mode = new RadioButton(this);
            mode.setId(i + 1);
            mode.setText(modes[i]);
            security.addView(mode);
        }
        security.check(1);
        root.addView(security);
        Button ok = new Button(this);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("wifiaddAP_ssid", ssid.getText().toString().trim());
            result.putExtra("wifiaddAP_security", security.getCheckedRadioButtonId() - 1);
            setResult(RESULT_OK, result);
            finish();
        });
        root.addView(ok);
        Button cancel = new Button(this);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> finish());
        root.addView(cancel);
        setTitle(R.string.network_add_wifi_ap);
        setContentView(root);
    }
}
