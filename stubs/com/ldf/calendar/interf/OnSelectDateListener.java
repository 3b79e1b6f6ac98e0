// Stand-in for the ldf calendar's OnSelectDateListener: day taps on the calendar.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    /** A day was tapped; month is 1-12. */
    void onSelectDate(CalendarDate date);

    /** The tapped day belongs to the previous (-1) or next (1) month of the page. */
    void onSelectOtherMonth(int offset);
}
