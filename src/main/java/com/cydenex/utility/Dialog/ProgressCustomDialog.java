package com.cydenex.utility.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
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
        setContentView(R.layout.progress_custom_dialog);
        title = findViewById(R.id.progress_custom_title);
        message = findViewById(R.id.progress_custom_message);
        bar = findViewById(R.id.progress_custom_bar);
        finish = findViewById(R.id.progress_custom_finish);
        finish.setOnClickListener(v -> dismiss());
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
