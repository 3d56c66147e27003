package com.cydenex.utility.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cydenex.mCamView2.R;

/**
 * A dialog that shows the state of a running process as a line of text.
 */
public class StateProcessDialog extends Dialog {
    private final TextView stateText;

    public StateProcessDialog(Context context) {
        super(context);
        setContentView(R.layout.state_process_dialog);
        stateText = findViewById(R.id.state_process_text);
    }

    public void setState(CharSequence state) {
        stateText.setText(state);
    }
}
