/*
 * createConfigurationDialog sets the layout, wires both buttons and shows the dialog. OK checks
 * only the size. It then sends the parameter number, size and value for node zData.node_id through
 * the camera in NewHomeMainPage.cd, and closes right away. The reply arrives later as a toast.
 */
package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.ZwaveDialogRequest;

/**
 * Sets one configuration parameter of a device that has no parameter list of its own: parameter
 * number, size (1, 2 or 4 bytes) and value, sent as CONFIGURATION_SET through the gateway of the
 * open home page.
 */
public class ConfigurationPanel extends Dialog {
    private final ZwaveAllInfoData zData;

    public ConfigurationPanel(Context context, int theme, ZwaveAllInfoData zData) {
        super(context, theme);
        this.zData = zData;
    }

    public void createConfigurationDialog() {
        Context context = getContext();
        setContentView(R.layout.configuration_panel);
        EditText number = findViewById(R.id.configuration_parameter);
        EditText size = findViewById(R.id.configuration_size);
        EditText value = findViewById(R.id.configuration_value);
        findViewById(R.id.configuration_ok).setOnClickListener(v -> {
            int s = parse(size);
            // Empty or non-numeric size text parses to 0 and fails here. The error shows on the
            // field and the dialog stays open.
            if (s != 1 && s != 2 && s != 4) {
                size.setError(context.getString(R.string.configuration_size_range));
                return;
            }
            CameraData cd = NewHomeMainPage.cd;
            ZwaveDialogRequest.send(ZwaveRequestDataFactory.setZwaveCnfiguration(cd.camId, cd.save_account, cd.save_password,
                    zData.node_id, parse(number), s, parse(value)), (success, reply) ->
                    Toast.makeText(context, success ? R.string.done : R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show());
            // The dialog closes before the reply arrives. The toast uses the context captured
            // above, not the dialog.
            dismiss();
        });
        findViewById(R.id.configuration_cancel).setOnClickListener(v -> dismiss());
        show();
    }

    /**
     * Trims the text before parsing, so " 12 " gives 12. Empty, non-numeric or out-of-int text
     * such as "3000000000" gives 0.
     */
    private static int parse(EditText e) {
        try {
            return Integer.parseInt(e.getText().toString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
