package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.ProgressBar;

import com.cydenex.mCamView2.R;

/**
 * A busy spinner over the screen while a request runs. It blocks input from the moment it is
 * shown; the spinner itself appears after the animator start delay, so that short waits don't
 * flash it. The gravity places it on the screen (0 or less: the middle).
 */
public class LoadingDialog extends Dialog {
    private static final int DEFAULT_START_DELAY_MS = 500;
    private final ProgressBar spinner;
    private final TextView message;
    private int startDelay = DEFAULT_START_DELAY_MS;
    private final Runnable reveal = new Runnable() {
        @Override
        public void run() {
            spinner.setVisibility(View.VISIBLE);
        }
    };

    public LoadingDialog(Context context, int gravity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        spinner = findViewById(R.id.loading_spinner);
        message = findViewById(R.id.loading_message);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (gravity > 0) window.setGravity(gravity);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /** A line of text under the spinner. */
    public void setMessage(String text) {
        message.setText(text);
        message.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setAnimatorStartDelay(int delayMs) {
        startDelay = delayMs;
    }

    @Override
    public void show() {
        spinner.removeCallbacks(reveal);
        spinner.setVisibility(startDelay > 0 ? View.INVISIBLE : View.VISIBLE);
        super.show();
        if (startDelay > 0) spinner.postDelayed(reveal, startDelay);
    }

    @Override
    public void dismiss() {
        spinner.removeCallbacks(reveal);
        super.dismiss();
    }
}
