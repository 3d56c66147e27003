package com.cydenex.mCamView2;

import android.widget.TextView;

import java.util.TimerTask;

/** Shows the time since a recording started as mm:ss, ticked once a second by a Timer. */
public class ShowRecordingClickTimer extends TimerTask {
    private final TextView tv;
    private final String formatStr = "%02d";
    private int second = 0;
    private int min = 0;

    public ShowRecordingClickTimer(TextView tv) {
        this.tv = tv;
    }

    @Override
    public void run() {
        second++;
        if (second == 60) {
            min++;
            second = 0;
        }
        final String showTimeStr = String.format(formatStr, min) + ":" + String.format(formatStr, second);
        tv.post(() -> tv.setText(showTimeStr));
    }
}
