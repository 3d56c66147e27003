package com.cydenex.utility.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A dialog that shows the state of a running process as a line of text.
 */
public class StateProcessDialog extends Dialog {
    private final TextView stateText;

    public StateProcessDialog(Context context) {
        super(context);
        stateText = new TextView(context);
        stateText.setPadding(48, 48, 48, 48);
        setContentView(stateText);
    }

    public void setState(CharSequence state) {
        stateText.setText(state);
    }
}
