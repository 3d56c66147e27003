// Stand-in for mCalendarView: told when a calendar view shows another page. This stand-in turns pages
// without a scroll, so it calls only onMonthChange (year, month 1-12, a day of the page shown).
package sun.bob.mcalendarview.listeners;

public interface OnMonthScrollListener {
    void onMonthChange(int year, int month, int day);

    void onMonthScroll(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollState(int state);
}
