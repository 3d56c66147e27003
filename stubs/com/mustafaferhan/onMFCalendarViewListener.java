// Stand-in for MFCalendarView: told when the month shown changes (month 1-12, year, the title shown)
// and when a day is clicked ("yyyy-MM-dd").
package com.mustafaferhan;

public interface onMFCalendarViewListener {
    void onDisplayedMonthChanged(int month, int year, String displayedDate);

    void onDateChanged(String date);
}
