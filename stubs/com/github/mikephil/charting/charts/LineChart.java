// Stand-in for MPAndroidChart's LineChart: a view that draws its data sets as lines between a left axis
// and an x axis (labels through the axes' formatters), shows a legend, marks the highlighted point and
// reports a tapped point to its OnChartValueSelectedListener. It has no zoom gestures.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends ViewGroup {
    /**
     * Each axis here shows at most this many evenly spaced values and takes no label count, while
     * the library's axes default to six labels at rounded intervals.
     */
    private static final int LABELS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private LineData data;
    private Highlight highlight;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private int borderColor = Color.BLACK;
    private float phaseX = 1f;
    private float minX, maxX, minY, maxY;
    private float left, top, right, bottom;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        if (data != null) {
            bounds();
            xAxis.setAxisMaximum(maxX);
        }
        invalidate();
    }

    public LineData getLineData() { return data; }

    public Description getDescription() { return description; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    /** With touch off, taps select nothing. */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    /** This stand-in does not zoom, so there is no zoom to turn off. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** This stand-in does not zoom, so there is no zoom to turn off. */
    public void setScaleYEnabled(boolean enabled) {
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    /** Draws the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Marks the point of the given data set at the highlight's x (null clears the mark); may tell the listener. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null ? null : entryAt(h.getDataSetIndex(), h.getX());
        highlight = e == null ? null : h;
        invalidate();
        if (!callListener || listener == null) return;
        if (e == null) listener.onNothingSelected();
        else listener.onValueSelected(e, h);
    }

    private Entry entryAt(int setIndex, float x) {
        ILineDataSet set = data == null ? null : data.getDataSetByIndex(setIndex);
        if (set == null) return null;
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || data == null) return false;
        // Any lift of the finger selects here, and lifting on the highlighted point selects it
        // again, whereas the library's touch listener clears the highlight when the same value is
        // tapped twice.
        if (ev.getAction() == MotionEvent.ACTION_UP && right > left) {
            int bestSet = -1;
            Entry best = null;
            float bestDist = Float.MAX_VALUE;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                ILineDataSet set = data.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float d = Math.abs(px(e.getX()) - ev.getX()) * 4 + Math.abs(py(e.getY()) - ev.getY());
                    if (d < bestDist) {
                        bestDist = d;
                        best = e;
                        bestSet = s;
                    }
                }
            }
            boolean inside = ev.getX() >= left && ev.getX() <= right && ev.getY() >= top && ev.getY() <= bottom;
            highlightValue(best == null || !inside ? null : new Highlight(best.getX(), best.getY(), bestSet), true);
        }
        return true;
    }

    /**
     * Child views get no layout here, while the library's chart lays each child over its own
     * bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    private float px(float x) { return left + (maxX == minX ? 0.5f : (x - minX) / (maxX - minX)) * (right - left); }

    private float py(float y) { return bottom - (maxY == minY ? 0.5f : (y - minY) / (maxY - minY)) * (bottom - top); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(12));
        paint.setColor(Color.GRAY);
        // Data with no entries also shows this text here, while the library shows it only when no
        // data is set.
        if (data == null || data.getEntryCount() == 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        bounds();
        float leftText = axisLeft.isEnabled() ? dp(axisLeft.getTextSize()) : 0;
        float xText = xAxis.isEnabled() ? dp(xAxis.getTextSize()) : 0;
        float legendH = legend.isEnabled() ? dp(legend.getTextSize()) * 2 : 0;
        paint.setTextSize(leftText);
        float labelW = Math.max(paint.measureText(axisLeft.getFormattedLabel(minY)), paint.measureText(axisLeft.getFormattedLabel(maxY)));
        left = getPaddingLeft() + dp(4) + (axisLeft.isEnabled() ? labelW + dp(4) : 0);
        right = getWidth() - getPaddingRight() - dp(12);
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        top = getPaddingTop() + dp(6) + (xTop ? xText + dp(4) : 0);
        bottom = getHeight() - getPaddingBottom() - legendH - dp(4) - (xTop ? 0 : xText + dp(4));
        if (right <= left || bottom <= top) return;
        drawAxes(canvas, leftText, xText, xTop);
        canvas.save();
        canvas.clipRect(left, top - dp(4), left + (right - left) * phaseX + dp(4), bottom);
        for (int s = 0; s < data.getDataSetCount(); s++) drawSet(canvas, data.getDataSetByIndex(s));
        canvas.restore();
        drawHighlight(canvas);
        drawLegend(canvas, legendH);
    }

    private void bounds() {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float pad = (maxY - minY) * 0.1f;
        if (pad == 0) pad = 1;
        minY -= pad;
        maxY += pad;
    }

    private void drawAxes(Canvas canvas, float leftText, float xText, boolean xTop) {
        paint.setStrokeWidth(dp(1));
        for (int i = 0; i < LABELS; i++) {
            float v = minY + (maxY - minY) * i / (LABELS - 1);
            float y = py(v);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                paint.setTextSize(leftText);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(v), left - dp(4), y + leftText / 3, paint);
            }
        }
        int xCount = (int) Math.min(LABELS, maxX - minX + 1);
        for (int i = 0; i < xCount; i++) {
            float v = xCount == 1 ? minX : Math.round(minX + (maxX - minX) * i / (xCount - 1));
            float x = px(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (xAxis.isEnabled()) {
                paint.setColor(xAxis.getTextColor());
                paint.setTextSize(xText);
                paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == xCount - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
                canvas.drawText(xAxis.getFormattedLabel(v), x, xTop ? top - dp(4) : bottom + xText + dp(2), paint);
            }
        }
        paint.setColor(borderColor);
        if (axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(left, top, left, bottom, paint);
        // Only the right axis's line is drawn, so its labels and grid lines, which the library
        // draws while that axis is enabled, never appear.
        if (axisRight.isDrawAxisLineEnabled()) canvas.drawLine(right, top, right, bottom, paint);
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, xTop ? top : bottom, right, xTop ? top : bottom, paint);
    }

    private void drawSet(Canvas canvas, ILineDataSet set) {
        if (set.getEntryCount() == 0) return;
        Path line = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) line.moveTo(px(e.getX()), py(e.getY()));
            else line.lineTo(px(e.getX()), py(e.getY()));
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            // The fill always runs down to the plot's bottom edge, while the library's default
            // fill formatter ends it at zero when a set's values cross zero.
            fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX()), bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), bottom);
            fill.close();
            canvas.save();
            canvas.clipPath(fill);
            Drawable d = set.getFillDrawable();
            if (d != null) {
                d.setBounds((int) left, (int) top, (int) right, (int) bottom);
                d.draw(canvas);
            } else {
                // The fill here is the line colour at a fixed alpha of 0x55, while the library
                // uses the set's separate fill colour and fill alpha, which setColor leaves alone.
                canvas.drawColor((set.getColor() & 0x00FFFFFF) | 0x55000000);
            }
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1.5f));
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(9));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(3), paint);
            }
            if (data.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                // Point values go through the left axis's formatter here, while the library
                // formats them with the data set's own value formatter.
                canvas.drawText(axisLeft.getFormattedLabel(e.getY()), px(e.getX()), py(e.getY()) - dp(5), paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null) return;
        ILineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        Entry e = entryAt(highlight.getDataSetIndex(), highlight.getX());
        if (set == null || e == null) return;
        float x = px(e.getX()), y = py(e.getY());
        paint.setColor(Color.rgb(255, 187, 115));
        paint.setStrokeWidth(dp(1));
        canvas.drawLine(x, top, x, bottom, paint);
        canvas.drawLine(left, y, right, y, paint);
        // The dot on the highlighted point is this stub's own, because the library's line renderer
        // draws only the two highlight lines.
        paint.setColor(set.getColor());
        canvas.drawCircle(x, y, dp(4), paint);
    }

    private void drawLegend(Canvas canvas, float legendH) {
        if (!legend.isEnabled()) return;
        float size = dp(legend.getTextSize());
        float x = left, y = getHeight() - getPaddingBottom() - legendH / 2;
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(2));
            if (legend.getForm() == Legend.LegendForm.LINE) canvas.drawLine(x, y, x + size, y, paint);
            else canvas.drawRect(x, y - size / 2, x + size, y + size / 2, paint);
            x += size * 1.5f;
            String label = set.getLabel() == null ? "" : set.getLabel();
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, y + size / 3, paint);
            x += paint.measureText(label) + size;
        }
    }
}
