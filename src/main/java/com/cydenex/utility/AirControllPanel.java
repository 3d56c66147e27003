package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;

/**
 * The panel of an air conditioner: set temperature (16-30), thermostat mode and fan mode, shown
 * from the device's last report. "OK" hands the three values and the device to the page's handler
 * (newSetTemperature, newAirStatus, newFanPower, zwaveData), which sends them.
 */
public class AirControllPanel extends Dialog {
    /** Thermostat modes: off, heat, cool; ZXT-600 units also auto, fan only, dry. */
    private static final int[] MODES = {0, 1, 2, 3, 6, 8};
    private static final String[] MODE_NAMES = {"Off", "Heat", "Cool", "Auto", "Fan", "Dry"};
    /** Fan modes: auto, low, medium, high. */
    private static final int[] FANS = {0, 1, 5, 3};
    private static final String[] FAN_NAMES = {"Auto", "Low", "Medium", "High"};

    protected final CameraData cameraData;
    private final NumberPicker temperature, mode, fan;
    private Handler handler;
    protected ZwaveAllInfoData zwaveData;

    public AirControllPanel(Context context, CameraData cameraData, int theme) {
        super(context, theme);
        this.cameraData = cameraData;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout pickers = new LinearLayout(context);
        temperature = picker(context, pickers, 16, 30, null);
        mode = picker(context, pickers, 0, 2, MODE_NAMES);
        fan = picker(context, pickers, 0, FANS.length - 1, FAN_NAMES);
        layout.addView(pickers);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(context);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> {
            onApply(temperature.getValue(), MODES[mode.getValue()], FANS[fan.getValue()]);
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        layout.addView(buttons);
        setContentView(layout);
    }

    private static NumberPicker picker(Context context, LinearLayout parent, int min, int max, String[] names) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        if (names != null) {
            p.setDisplayedValues(names);
        }
        parent.addView(p);
        return p;
    }

    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return 0;
    }

    public void enableZXT600() {
        mode.setDisplayedValues(null);
        mode.setMaxValue(MODES.length - 1);
        mode.setDisplayedValues(MODE_NAMES);
    }

    public void setData(ZwaveAllInfoData data) {
        this.zwaveData = data;
        temperature.setValue(data.themostatSetpointTempValue);
        int m = indexOf(MODES, data.airStatus);
        mode.setValue(m <= mode.getMaxValue() ? m : 0);
        fan.setValue(indexOf(FANS, data.fanPower));
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    protected void onApply(int setTemperature, int airStatus, int fanPower) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("newSetTemperature", setTemperature);
        bundle.putInt("newAirStatus", airStatus);
        bundle.putInt("newFanPower", fanPower);
        bundle.putSerializable("zwaveData", zwaveData);
        msg.setData(bundle);
        msg.sendToTarget();
    }
}
