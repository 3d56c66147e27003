/*
 * Inflates its layout into this horizontal LinearLayout and keeps the clear button's visibility in
 * step through updateClearButton. That method runs on each text change, focus change and enable
 * change. Text changes also reach an optional listener as a String, and most other methods pass
 * straight through to the inner EditText.
 */
package com.cydenex.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cydenex.mCamView2.R;

/**
 * A text field with a clear button at its end that shows while there is text to clear. Its text
 * is read as a String; the field and the button are open to callers (editText, btn_clear).
 */
public class ClearableEditText extends LinearLayout {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public final EditText editText;
    public final ImageButton btn_clear;
    private OnTextChangeListener onTextChangeListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // With attachToRoot true, the layout's views become children of this view, and the
        // findViewById calls below rely on that.
        LayoutInflater.from(context).inflate(R.layout.clearable_edit_text, this, true);
        editText = findViewById(R.id.clearable_edit);
        // Copies android:textSize from the XML tag to the inner field. getDimensionPixelSize has
        // already converted it, for example 16sp at scale 2 gives 32, so it is set in px to avoid
        // scaling it twice.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
        if (a.hasValue(0)) editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
        // A TypedArray must be recycled once it has been read.
        a.recycle();
        btn_clear = findViewById(R.id.clearable_clear_button);
        // Clearing the text triggers afterTextChanged, which hides the button and reports "" to
        // the listener.
        btn_clear.setOnClickListener(v -> editText.setText(""));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is updated before the listener runs, so the listener sees its current
                // state.
                updateClearButton();
                if (onTextChangeListener != null) onTextChangeListener.onTextChange(s.toString());
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> updateClearButton());
    }

    private void updateClearButton() {
        // The button shows only when all three hold. For example, the text "abc" in an unfocused
        // field leaves the button GONE.
        btn_clear.setVisibility(isEnabled() && editText.length() > 0 && editText.hasFocus() ? VISIBLE : GONE);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /** Limits the field to the given number of characters. */
    public void setFilters(int maxLength) {
        // Replaces any filters set before with this single length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * A watcher added here runs in addition to the internal one, which keeps managing the button.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public int getSelectionEnd() {
        return editText.getSelectionEnd();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        onTextChangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner field is disabled as well, since the LinearLayout's state does not reach its
        // children; updateClearButton then hides the button.
        editText.setEnabled(enabled);
        updateClearButton();
    }

    @Override
    public void clearFocus() {
        // Clearing the field's focus fires its focus listener, which hides the clear button.
        editText.clearFocus();
        super.clearFocus();
    }
}
