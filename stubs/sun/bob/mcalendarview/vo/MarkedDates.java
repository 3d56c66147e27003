// Stand-in for mCalendarView: the dates the calendars mark, each with a style (1 marked, 2 selected),
// shared by every calendar view; the views redraw when it changes.
package sun.bob.mcalendarview.vo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarkedDates {
    public static final int STYLE_MARKED = 1;
    public static final int STYLE_SELECTED = 2;
    private static MarkedDates instance;
    private final Map<DateData, Integer> styles = new LinkedHashMap<>();
    private final List<Runnable> observers = new ArrayList<>();

    public static synchronized MarkedDates getInstance() {
        if (instance == null) instance = new MarkedDates();
        return instance;
    }

    /** Marks a date; a date marked already keeps its style. */
    public synchronized void add(DateData date) {
        if (!styles.containsKey(date)) styles.put(date, STYLE_MARKED);
        changed();
    }

    /** Removes all marks. */
    public synchronized void removeAdd() {
        styles.clear();
        changed();
    }

    /**
     * Gives a marked date the style; a date that is not marked is left alone and false returned.
     * Only one date is selected: the one selected before goes back to marked.
     */
    public synchronized boolean changeDataStyle(DateData date, int style) {
        if (!styles.containsKey(date)) return false;
        if (style == STYLE_SELECTED) {
            for (Map.Entry<DateData, Integer> e : styles.entrySet()) {
                if (e.getValue() == STYLE_SELECTED) e.setValue(STYLE_MARKED);
            }
        }
        styles.put(date, style);
        changed();
        return true;
    }

    /** The style of a date, 0 if it is not marked. */
    public synchronized int getStyle(DateData date) {
        Integer s = styles.get(date);
        return s == null ? 0 : s;
    }

    public synchronized void addObserver(Runnable r) { observers.add(r); }

    public synchronized void removeObserver(Runnable r) { observers.remove(r); }

    private void changed() {
        for (Runnable r : new ArrayList<>(observers)) r.run();
    }
}
