/*
 * Lets a caller pass one lambda where the platform asks for three text hooks; only the
 * after-change hook does anything.
 */
package com.cydenex.utility;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands the text after each change to one callback.
 */
public class SVTextWatcher implements TextWatcher {

    public interface OnTextChanged {
        void onTextChanged(String text);
    }

    /**
     * Must not be null, since afterTextChanged calls it unchecked. It fires on every change,
     * including text set from code.
     */
    private final OnTextChanged callback;

    public SVTextWatcher(OnTextChanged callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        callback.onTextChanged(s.toString());
    }
}
