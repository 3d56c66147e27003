// Stand-in for DiscreteSeekBar: a horizontal seek bar holding a whole value min..max (android:min,
// android:max and android:progress in the layout; 0..100 by default). It draws the track, the part up to
// the value and a thumb that shows the value while it is dragged, follows a drag and tells its listener.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DiscreteSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min;
    private int max = 100;
    private int progress;
    private boolean dragging;
    private OnProgressChangeListener listener;

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the platform attributes android:max, android:progress and android:min. The library
        // reads its own dsb_max, dsb_value and dsb_min attributes, so a layout that sets only
        // those gets 0..100 and the minimum value here.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.progress, android.R.attr.min});
        min = a.getInt(2, 0);
        max = Math.max(min + 1, a.getInt(0, max));
        progress = Math.max(min, Math.min(max, a.getInt(1, min)));
        a.recycle();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        listener = l;
    }

    /** Sets the largest value; the value is kept within min..max. */
    public void setMax(int max) {
        this.max = Math.max(min + 1, max);
        if (progress > this.max) update(this.max, false);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the value, kept within min..max. */
    public void setProgress(int value) {
        update(value, false);
    }

    private void update(int value, boolean fromUser) {
        value = Math.max(min, Math.min(max, value));
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize((int) dp(48), heightSpec));
    }

    private float trackLeft() { return getPaddingLeft() + dp(16); }

    private float trackRight() { return getWidth() - getPaddingRight() - dp(16); }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - dp(16), x = trackLeft() + (trackRight() - trackLeft()) * (progress - min) / (max - min);
        paint.setStrokeWidth(dp(3));
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawLine(trackLeft(), y, x, y, paint);
        canvas.drawCircle(x, y, dp(dragging ? 9 : 6), paint);
        if (dragging) {
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(progress), x, y - dp(14), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                // fall through: the touch point sets the value too
            case MotionEvent.ACTION_MOVE:
                float f = (ev.getX() - trackLeft()) / (trackRight() - trackLeft());
                update(min + Math.round(Math.max(0f, Math.min(1f, f)) * (max - min)), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return true;
        }
    }
}
