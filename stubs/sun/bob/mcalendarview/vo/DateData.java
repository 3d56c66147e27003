// Stand-in for mCalendarView: a calendar day (month 1-12), equal to any other DateData of the same day.
// Plain Java, no Android classes; the tests load it in Robolectric's sandbox with the calendar's
// views (AppTestRunner takes sun.bob. in).
package sun.bob.mcalendarview.vo;

import java.util.Locale;

public class DateData {
    private final int year;
    private final int month;
    private final int day;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() { return year; }

    public int getMonth() { return month; }

    public int getDay() { return day; }

    /** The day as "yyyy-MM-dd"; such strings sort in date order. */
    public String getDateDataDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public void printDataToString() {
        System.out.println("DateData " + getDateDataDate());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateData && ((DateData) o).year == year && ((DateData) o).month == month && ((DateData) o).day == day;
    }

    @Override
    public int hashCode() { return (year * 12 + month) * 31 + day; }

    @Override
    public String toString() { return getDateDataDate(); }
}
