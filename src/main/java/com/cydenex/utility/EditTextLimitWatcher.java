package com.cydenex.utility;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

/**
 * Keeps a name field within the bytes a device stores for a name (its UTF-8 form, as
 * StringUtils.encodeNamebyGSSc sends it): characters typed past the limit are taken off again.
 */
public class EditTextLimitWatcher implements TextWatcher {
    private static final int DEFAULT_MAX_BYTES = 20;
    private final EditText editText;
    private final int maxBytes;

    public EditTextLimitWatcher(Context context, EditText editText) {
        this(context, DEFAULT_MAX_BYTES, editText);
    }

    public EditTextLimitWatcher(Context context, int maxBytes, EditText editText) {
        this.maxBytes = maxBytes;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.getBytes(StandardCharsets.UTF_8).length <= maxBytes) return;
        while (text.getBytes(StandardCharsets.UTF_8).length > maxBytes) {
            text = text.substring(0, text.offsetByCodePoints(text.length(), -1));
        }
        editText.setText(text);
        editText.setSelection(text.length());
    }
}
