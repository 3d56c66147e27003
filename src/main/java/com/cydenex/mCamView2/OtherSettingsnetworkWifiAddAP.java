package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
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
        setTitle(R.string.network_add_wifi_ap);
        setContentView(R.layout.other_settings_network_wifi_add_ap);
        EditText ssid = findViewById(R.id.wifi_add_ap_ssid);
        RadioGroup security = findViewById(R.id.wifi_add_ap_security);
        findViewById(R.id.wifi_add_ap_ok).setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("wifiaddAP_ssid", ssid.getText().toString().trim());
            result.putExtra("wifiaddAP_security", security.indexOfChild(findViewById(security.getCheckedRadioButtonId())));
            setResult(RESULT_OK, result);
            finish();
        });
        findViewById(R.id.wifi_add_ap_cancel).setOnClickListener(v -> finish());
    }
}
