// Stand-in for mCalendarView: the calendar state shared by every ExpCalendarView (month or week mode,
// the dates that week mode and month mode centre on, and page positions).
package sun.bob.mcalendarview;

import sun.bob.mcalendarview.vo.DateData;

public class CellConfig {
    public static final int middlePosition = 500;
    public static int Month2WeekPos = middlePosition;
    public static int Week2MonthPos = middlePosition;
    /** true: the calendar shows whole months; false: one week. */
    public static boolean ifMonth = true;
    /** The date whose week shrink() shows. */
    public static DateData weekAnchorPointDate;
    public static DateData m2wPointDate;
    public static DateData w2mPointDate;
}
