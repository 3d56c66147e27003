package com.cydenex.utility.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
        View layout = LayoutInflater.from(context).inflate(R.layout.wakeup_interval_dialog, null);
        NumberPicker hours = picker(layout.findViewById(R.id.wakeup_hours), Math.max(1, data.maxWakeupTime / 3600), currentWakeInterval / 3600);
        NumberPicker minutes = picker(layout.findViewById(R.id.wakeup_minutes), 59, (currentWakeInterval % 3600) / 60);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (d, w) -> {
            if (callback != null) {
                callback.onSetWakeupInterval(fit(data, hours.getValue() * 3600 + minutes.getValue() * 60));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, w) -> dismiss());
    }

    private static NumberPicker picker(NumberPicker p, int max, int value) {
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setValue(Math.max(0, Math.min(max, value)));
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
