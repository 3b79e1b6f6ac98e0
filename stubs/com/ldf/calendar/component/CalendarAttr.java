// Stand-in for the ldf calendar's CalendarAttr: page type and first day of the week (weeks start on Sunday).
package com.ldf.calendar.component;

public final class CalendarAttr {
    private CalendarAttr() {
    }

    public enum CalendarType { WEEK, MONTH }

    public enum WeekArrayType { Sunday }
}
