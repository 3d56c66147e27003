package com.cydenex.utility.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydenex.mCamView2.R;

/**
 * The progress of a long job such as a firmware upgrade: a title, a message, a bar from 0 to 100
 * and an OK button that appears (setFinishButtonVisiable) when the job has ended and closes it.
 */
public class ProgressCustomDialog extends Dialog {
    private final TextView title;
    private final TextView message;
    private final ProgressBar bar;
    private final Button finish;

    public ProgressCustomDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        message = new TextView(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        finish = new Button(context);
        finish.setText(R.string.ok);
        finish.setVisibility(View.GONE);
        finish.setOnClickListener(v -> dismiss());
        layout.addView(title);
        layout.addView(message);
        layout.addView(bar);
        layout.addView(finish);
        setContentView(layout);
        setCancelable(false);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public String getMessage() {
        return message.getText().toString();
    }

    public void updateProgress(int percent) {
        bar.setProgress(percent);
    }

    public void setFinishButtonVisiable() {
        finish.setVisibility(View.VISIBLE);
    }
}
