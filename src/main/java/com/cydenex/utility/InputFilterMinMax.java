package com.cydenex.utility;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a number field hold only whole numbers from min to max, and while one is typed, a positive
 * start of it below min.
 */
public class InputFilterMinMax implements InputFilter {
    private final int min;
    private final int max;

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        try {
            int value = Integer.parseInt(result);
            if (value <= max && (value >= min || value > 0)) return null;
        } catch (NumberFormatException ignored) {
        }
        return "";
    }
}
