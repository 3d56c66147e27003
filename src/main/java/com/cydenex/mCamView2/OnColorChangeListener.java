package com.cydenex.mCamView2;

/**
 * Told the colour that the user picks on a ColorPicker.
 */
public interface OnColorChangeListener {
    void onColorChange(int colorHSV);
}
