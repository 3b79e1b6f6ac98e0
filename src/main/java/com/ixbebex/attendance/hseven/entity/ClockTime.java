/*
 * LitePal row with hour and minute kept as text. The selected flag is read and written through
 * isSelect and setSelect, whose names differ from the field.
 */
package com.ixbebex.attendance.hseven.entity;

import org.litepal.LitePalSupport;

/**
 * A saved clock time shown by ClockAdapter.
 */
public class ClockTime extends LitePalSupport {
    private String hour;
    private String min;
    private boolean selected;

    public String getHour() {
        return hour;
    }

    public String getMin() {
        return min;
    }

    public boolean isSelect() {
        return selected;
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
    }
}
