// Stand-in for mCalendarView: the plain click listener, which selects the clicked day if it is marked.
package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class OnExpDateClickListener extends OnDateClickListener {
    @Override
    public void onDateClick(View view, DateData date) {
        MarkedDates.getInstance().changeDataStyle(date, MarkedDates.STYLE_SELECTED);
    }
}
