/*
 * Shows three NumberPickers: the temperature picker holds degrees, while the mode and fan pickers
 * hold indexes into MODES and FANS. setData moves the pickers to the reported values and keeps the
 * data object. On OK the positions are mapped back to codes and passed to onApply, then the dialog
 * is dismissed. The mode picker starts with only the first three modes; enableZXT600 widens it to
 * all six. onApply posts to the handler from setHandler, or does nothing without one, and
 * subclasses override it. setData must run before OK, or zwaveData in the bundle is null.
 */
package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
    /**
     * Parallel to MODES index for index, as FAN_NAMES is to FANS; the pickers show these names
     * while their values stay indexes.
     */
    private static final int[] MODE_NAMES = {R.string.off, R.string.air_heat, R.string.air_cool, R.string.air_auto,
            R.string.air_fan, R.string.air_dry};
    /** Fan modes: auto, low, medium, high. */
    private static final int[] FANS = {0, 1, 5, 3};
    /**
     * FANS lists codes in display order: position 2 shows medium and sends code 5, position 3
     * shows high and sends code 3.
     */
    private static final int[] FAN_NAMES = {R.string.air_auto, R.string.air_low, R.string.medium, R.string.high};

    protected final CameraData cameraData;
    private final NumberPicker temperature, mode, fan;
    private Handler handler;
    protected ZwaveAllInfoData zwaveData;

    public AirControllPanel(Context context, CameraData cameraData, int theme) {
        super(context, theme);
        this.cameraData = cameraData;
        setContentView(R.layout.air_controll_panel);
        temperature = picker(findViewById(R.id.air_temperature), 16, 30, null);
        mode = picker(findViewById(R.id.air_mode), 0, 2, names(context, MODE_NAMES));
        fan = picker(findViewById(R.id.air_fan), 0, FANS.length - 1, names(context, FAN_NAMES));
        findViewById(R.id.air_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.air_ok).setOnClickListener(v -> {
            onApply(temperature.getValue(), MODES[mode.getValue()], FANS[fan.getValue()]);
            dismiss();
        });
    }

    private static String[] names(Context context, int[] ids) {
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++) names[i] = context.getString(ids[i]);
        return names;
    }

    private static NumberPicker picker(NumberPicker p, int min, int max, String[] names) {
        p.setMinValue(min);
        p.setMaxValue(max);
        if (names != null) {
            p.setDisplayedValues(names);
        }
        return p;
    }

    /**
     * Returns 0 for a value that is not listed, so an unknown report shows as the first entry
     * (off, or auto for fans).
     */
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
        mode.setDisplayedValues(names(getContext(), MODE_NAMES));
    }

    public void setData(ZwaveAllInfoData data) {
        this.zwaveData = data;
        // NumberPicker clamps values outside 16-30 into that range.
        temperature.setValue(data.themostatSetpointTempValue);
        int m = indexOf(MODES, data.airStatus);
        // A mode beyond the current range falls back to off; for example, airStatus 6 gives index
        // 4, which exceeds max 2 before enableZXT600.
        mode.setValue(m <= mode.getMaxValue() ? m : 0);
        // For example, fanPower 5 gives index 2, shown as medium.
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
