package com.cydenex.utility.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        EditText[] fields = new EditText[3];
        String[] hints = {"Preset", "Pan", "Tilt"};
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new EditText(context);
            fields[i].setHint(hints[i]);
            fields[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            layout.addView(fields[i]);
        }
        Button go = new Button(context);
        go.setText("Go");
        go.setOnClickListener(v -> viewListener.onViewFixedPreset(0, 0, value(fields[0])));
        Button ok = new Button(context);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> setListener.onSetFixedPreset(value(fields[0]), value(fields[1]), value(fields[2])));
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        layout.addView(go);
        layout.addView(ok);
        layout.addView(cancel);
        setContentView(layout);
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
