package com.cydenex.utility;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A ClearableEditText whose field has no background of its own, for forms that draw their rows.
 */
public class ClearableTransparentEditText extends ClearableEditText {
    public ClearableTransparentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText.setBackgroundColor(Color.TRANSPARENT);
    }
}
