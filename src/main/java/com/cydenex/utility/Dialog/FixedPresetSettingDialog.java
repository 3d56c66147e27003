package com.cydenex.utility.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.cydenex.mCamView2.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sets a fixed preset of a pan-tilt camera: the preset number and its pan and tilt positions, each
 * 0 to 255. "OK" hands the three values to the page, which sends them and closes the dialog;
 * "Go" asks the camera to turn to the preset entered.
 */
public class FixedPresetSettingDialog extends Dialog {

    public interface OnSetFixedPresetListener {
        void onSetFixedPreset(int presetA, int presetB, int presetC);
    }

    public interface OnViewFixedPresetListener {
        void onViewFixedPreset(int channel, int presetType, int presetNumber);
    }

    public FixedPresetSettingDialog(Context context, OnSetFixedPresetListener setListener,
                                    OnViewFixedPresetListener viewListener, CompositeDisposable compositeDisposable) {
        super(context);
        // the page's disposables hold its preset requests; they outlive this dialog
        setContentView(R.layout.fixed_preset_setting_dialog);
        EditText[] fields = {findViewById(R.id.fixed_preset_number), findViewById(R.id.fixed_preset_pan),
                findViewById(R.id.fixed_preset_tilt)};
        findViewById(R.id.fixed_preset_go).setOnClickListener(v -> viewListener.onViewFixedPreset(0, 0, value(fields[0])));
        findViewById(R.id.fixed_preset_ok).setOnClickListener(v -> setListener.onSetFixedPreset(value(fields[0]), value(fields[1]), value(fields[2])));
        findViewById(R.id.fixed_preset_cancel).setOnClickListener(v -> dismiss());
    }

    /** The field's number, kept within 0 to 255; an empty field is 0. */
    private static int value(EditText field) {
        String text = field.getText().toString().trim();
        try {
            return Math.max(0, Math.min(255, Integer.parseInt(text)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
