package com.cydenex.utility;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only what AESUtils stores as plain text (printable ASCII letters, digits and signs),
 * up to the given length.
 */
public class EncryptStringInputFilter implements InputFilter {
    private final int maxLength;

    public EncryptStringInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c > 0x20 && c < 0x7f) kept.append(c);
        }
        int room = maxLength - (dest.length() - (dend - dstart));
        if (room <= 0) return "";
        if (kept.length() > room) kept.setLength(room);
        return kept.length() == end - start ? null : kept.toString();
    }
}
