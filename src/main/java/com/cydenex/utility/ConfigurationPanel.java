package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        EditText number = field(context, layout, "Parameter");
        EditText size = field(context, layout, "Size (1, 2, 4)");
        EditText value = field(context, layout, "Value");
        Button ok = new Button(context);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> {
            int s = parse(size);
            if (s != 1 && s != 2 && s != 4) {
                size.setError("1, 2, 4");
                return;
            }
            CameraData cd = NewHomeMainPage.cd;
            ZwaveDialogRequest.send(ZwaveRequestDataFactory.setZwaveCnfiguration(cd.camId, cd.save_account, cd.save_password,
                    zData.node_id, parse(number), s, parse(value)), (success, reply) ->
                    Toast.makeText(context, success ? R.string.done : R.string.admin_failed, Toast.LENGTH_SHORT).show());
            dismiss();
        });
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        layout.addView(ok);
        layout.addView(cancel);
        setContentView(layout);
        show();
    }

    private static EditText field(Context context, LinearLayout layout, String hint) {
        EditText e = new EditText(context);
        e.setHint(hint);
        e.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        layout.addView(e);
        return e;
    }

    private static int parse(EditText e) {
        try {
            return Integer.parseInt(e.getText().toString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
