// Stand-in for CrystalRangeSeekbar: a seek bar with two thumbs that select a range of whole values
// (reported as Integer) within min..max, at least the gap apart; apply() brings what the setters set
// into those bounds. It draws the bar, the selected part and the thumbs, follows a drag of the nearer
// thumb and tells its listeners.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue, maxValue = 100, gap;
    private float selectedMin, selectedMax = 100;
    private int barHighlightColor = Color.rgb(0, 150, 136);
    private int leftThumbColor = Color.rgb(0, 150, 136), rightThumbColor = Color.rgb(0, 150, 136);
    private int leftThumbHighlightColor = Color.rgb(0, 105, 92), rightThumbHighlightColor = Color.rgb(0, 105, 92);
    private int pressed; // 0 none, 1 left thumb, 2 right thumb
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalListener;

    /**
     * The layout's attributes go only to View here, so min, max, gap and colours set in XML are
     * not read, unlike the library, which reads its own attributes in this constructor; only the
     * setters set them.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        selectedMin = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        selectedMax = value;
        return this;
    }

    /** The least distance between the two thumbs. */
    public CrystalRangeSeekbar setGap(float value) {
        gap = value;
        return this;
    }

    /** Brings the range within min..max and the gap, draws it and tells the change listener. */
    public void apply() {
        if (maxValue < minValue) maxValue = minValue;
        float g = Math.min(gap, maxValue - minValue);
        selectedMin = clamp(selectedMin, minValue, maxValue - g);
        selectedMax = clamp(selectedMax, selectedMin + g, maxValue);
        changed();
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    public Number getSelectedMinValue() {
        return Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return Math.round(selectedMax);
    }

    /** Sets the listener and tells it the range selected now. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener l) {
        changeListener = l;
        if (l != null) l.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener l) {
        finalListener = l;
    }

    public CrystalRangeSeekbar setBarHighlightColor(int color) {
        barHighlightColor = color;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setLeftThumbColor(int color) {
        leftThumbColor = color;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setRightThumbColor(int color) {
        rightThumbColor = color;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setLeftThumbHighlightColor(int color) {
        leftThumbHighlightColor = color;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setRightThumbHighlightColor(int color) {
        rightThumbHighlightColor = color;
        invalidate();
        return this;
    }

    private void changed() {
        invalidate();
        if (changeListener != null) changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private float left() { return getPaddingLeft() + dp(12); }

    private float right() { return getWidth() - getPaddingRight() - dp(12); }

    private float xOf(float value) {
        return maxValue == minValue ? left() : left() + (right() - left()) * (value - minValue) / (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize((int) dp(32), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, r = dp(9);
        paint.setStrokeWidth(dp(4));
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), y, right(), y, paint);
        paint.setColor(barHighlightColor);
        canvas.drawLine(xOf(selectedMin), y, xOf(selectedMax), y, paint);
        paint.setColor(pressed == 1 ? leftThumbHighlightColor : leftThumbColor);
        canvas.drawCircle(xOf(selectedMin), y, r, paint);
        paint.setColor(pressed == 2 ? rightThumbHighlightColor : rightThumbColor);
        canvas.drawCircle(xOf(selectedMax), y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        float value = right() == left() ? minValue : minValue + (ev.getX() - left()) / (right() - left()) * (maxValue - minValue);
        float g = Math.min(gap, maxValue - minValue);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax) ? 1 : 2;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touch point moves the thumb too
            case MotionEvent.ACTION_MOVE:
                if (pressed == 1) selectedMin = Math.round(clamp(value, minValue, selectedMax - g));
                else if (pressed == 2) selectedMax = Math.round(clamp(value, selectedMin + g, maxValue));
                changed();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = 0;
                invalidate();
                if (finalListener != null) finalListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
                return true;
            default:
                return true;
        }
    }
}
