package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveAllInfoData;

/**
 * Picks the wake-up interval of a battery device as hours and minutes. The interval handed back is
 * in seconds, kept within the device's range and on its step.
 */
public class WakeupIntervalDialog extends AlertDialog {

    public interface Callback {
        void onSetWakeupInterval(int seconds);
    }

    private Callback callback;

    public WakeupIntervalDialog(Context context, ZwaveAllInfoData data, int currentWakeInterval) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(android.view.Gravity.CENTER);
        NumberPicker hours = picker(context, layout, Math.max(1, data.maxWakeupTime / 3600), currentWakeInterval / 3600);
        NumberPicker minutes = picker(context, layout, 59, (currentWakeInterval % 3600) / 60);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (d, w) -> {
            if (callback != null) {
                callback.onSetWakeupInterval(fit(data, hours.getValue() * 3600 + minutes.getValue() * 60));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, w) -> dismiss());
    }

    private static NumberPicker picker(Context context, LinearLayout layout, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setValue(Math.max(0, Math.min(max, value)));
        layout.addView(p);
        return p;
    }

    /** Within min..max of the device and on a whole step from min, when the device gives them. */
    static int fit(ZwaveAllInfoData data, int seconds) {
        if (data.maxWakeupTime > 0) {
            seconds = Math.max(data.minWakeupTime, Math.min(data.maxWakeupTime, seconds));
        }
        if (data.stepWakeupTime > 0) {
            seconds = data.minWakeupTime + (seconds - data.minWakeupTime) / data.stepWakeupTime * data.stepWakeupTime;
        }
        return seconds;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
