// Stand-in for mCalendarView's ExpCalendarView: a calendar that shows a month (expand) or a week (shrink),
// marks the days held in MarkedDates, reports a clicked day, and turns to the next or previous page on a
// horizontal swipe, reporting the page shown; pages beyond the dates given to doLockNoDataCalendarView*
// are locked, and a swipe there shows the matching text from initLockString. Robolectric keeps
// sun.* classes out of its sandbox; the tests that show this view run with AppTestRunner (src/test),
// which takes sun.bob. in, so the view draws and is tapped there as on a device (README).
package sun.bob.mcalendarview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class ExpCalendarView extends View {
    private static final String[] WEEKDAYS = {"S", "M", "T", "W", "T", "F", "S"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable redraw = this::postInvalidate;
    /** A day of the page shown: its month in month mode, its week in week mode. */
    private Calendar anchor = Calendar.getInstance();
    private boolean monthMode = CellConfig.ifMonth;
    private OnDateClickListener dateClickListener;
    private OnMonthScrollListener monthScrollListener;
    private String[] lockStrings = new String[4];
    private boolean lockNext, lockPrevious;
    private float downX, downY;

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpCalendarView setOnDateClickListener(OnDateClickListener l) {
        dateClickListener = l;
        return this;
    }

    public ExpCalendarView setOnMonthScrollListener(OnMonthScrollListener l) {
        monthScrollListener = l;
        return this;
    }

    /** Texts shown on a locked swipe: next month, previous month, next week, previous week. */
    public void initLockString(String[] texts) {
        lockStrings = texts;
    }

    /** Week mode, on the week of CellConfig.weekAnchorPointDate (else the page shown). */
    public void shrink() {
        monthMode = CellConfig.ifMonth = false;
        if (CellConfig.weekAnchorPointDate != null) anchor = toCalendar(CellConfig.weekAnchorPointDate);
        pageChanged();
    }

    /** Month mode, on the month of the page shown. */
    public void expand() {
        monthMode = CellConfig.ifMonth = true;
        pageChanged();
    }

    /** Locks the months before the first and after the last of two "yyyy-MM-dd" dates; year and month give the month shown. */
    public void doLockNoDataCalendarViewForMonth(String first, String last, int year, int month) {
        int[] lo = parse(first), hi = parse(last);
        if (lo == null || hi == null) {
            lockNext = lockPrevious = false;
            return;
        }
        if (compare(lo, hi) > 0) { int[] t = lo; lo = hi; hi = t; }
        int shown = year * 12 + month;
        lockNext = shown >= hi[0] * 12 + hi[1];
        lockPrevious = shown <= lo[0] * 12 + lo[1];
    }

    /** Locks the weeks before the first and after the last of two "yyyy-MM-dd" dates; the date given is in the week shown. */
    public void doLockNoDataCalendarViewForWeek(String first, String last, int year, int month, int day) {
        int[] lo = parse(first), hi = parse(last);
        if (lo == null || hi == null) {
            lockNext = lockPrevious = false;
            return;
        }
        if (compare(lo, hi) > 0) { int[] t = lo; lo = hi; hi = t; }
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(year, month - 1, day);
        start.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - start.get(Calendar.DAY_OF_WEEK));
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        lockNext = compare(fields(end), hi) >= 0;
        lockPrevious = compare(fields(start), lo) <= 0;
    }

    private static int[] parse(String date) {
        String[] p = date == null ? new String[0] : date.split("-");
        if (p.length != 3) return null;
        try {
            return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    private static int compare(int[] a, int[] b) {
        return Integer.compare(a[0] * 10000 + a[1] * 100 + a[2], b[0] * 10000 + b[1] * 100 + b[2]);
    }

    private static Calendar toCalendar(DateData d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(d.getYear(), d.getMonth() - 1, d.getDay());
        return c;
    }

    private void turnPage(boolean next) {
        if (next ? lockNext : lockPrevious) {
            String text = lockStrings.length > 3 ? lockStrings[(next ? 0 : 1) + (monthMode ? 0 : 2)] : null;
            if (text != null) Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            return;
        }
        if (monthMode) {
            anchor.set(Calendar.DAY_OF_MONTH, 1);
            anchor.add(Calendar.MONTH, next ? 1 : -1);
        } else {
            anchor.add(Calendar.DAY_OF_MONTH, next ? 7 : -7);
        }
        pageChanged();
    }

    private void pageChanged() {
        requestLayout();
        invalidate();
        if (monthScrollListener != null) {
            monthScrollListener.onMonthChange(anchor.get(Calendar.YEAR), anchor.get(Calendar.MONTH) + 1, anchor.get(Calendar.DAY_OF_MONTH));
        }
    }

    /** The first day drawn: the Sunday on or before the month's first day (month mode) or the anchor (week mode). */
    private Calendar firstCell() {
        Calendar c = (Calendar) anchor.clone();
        if (monthMode) c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        return c;
    }

    private int rows() {
        if (!monthMode) return 1;
        Calendar first = (Calendar) anchor.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        return (lead + anchor.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    private float cellHeight() { return 40 * getResources().getDisplayMetrics().density; }

    private float headerHeight() { return 24 * getResources().getDisplayMetrics().density; }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (headerHeight() + rows() * cellHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MarkedDates.getInstance().addObserver(redraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        MarkedDates.getInstance().removeObserver(redraw);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cw = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f, ch = cellHeight();
        float x0 = getPaddingLeft(), y0 = getPaddingTop() + headerHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEKDAYS[i], x0 + cw * (i + 0.5f), y0 - 8 * density, paint);
        paint.setTextSize(14 * density);
        Calendar c = firstCell();
        int month = anchor.get(Calendar.MONTH);
        for (int i = 0; i < rows() * 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            if (monthMode && c.get(Calendar.MONTH) != month) continue;
            float cx = x0 + cw * (i % 7 + 0.5f), cy = y0 + ch * (i / 7 + 0.5f);
            int style = MarkedDates.getInstance().getStyle(new DateData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
            if (style != 0) {
                paint.setColor(style == MarkedDates.STYLE_SELECTED ? Color.rgb(33, 150, 243) : Color.rgb(187, 222, 251));
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, paint);
            }
            paint.setColor(style == MarkedDates.STYLE_SELECTED ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), cx, cy + 5 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX, slop = 24 * getResources().getDisplayMetrics().density;
            if (Math.abs(dx) > Math.max(slop, getWidth() / 5f)) {
                turnPage(dx < 0);
            } else if (Math.abs(dx) < slop && Math.abs(ev.getY() - downY) < slop) {
                clickAt(ev.getX(), ev.getY());
            }
        }
        return true;
    }

    private void clickAt(float x, float y) {
        float cw = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        int col = (int) ((x - getPaddingLeft()) / cw), row = (int) ((y - getPaddingTop() - headerHeight()) / cellHeight());
        if (col < 0 || col > 6 || row < 0 || row >= rows()) return;
        Calendar c = firstCell();
        c.add(Calendar.DAY_OF_MONTH, row * 7 + col);
        if (monthMode && c.get(Calendar.MONTH) != anchor.get(Calendar.MONTH)) return;
        if (dateClickListener != null) {
            dateClickListener.onDateClick(this, new DateData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
        }
        performClick();
    }
}
