/*
 * Immutable pair of display text and number. Nothing here checks that num is in range or matches
 * title.
 */
package com.ixbebex.attendance.hseven.entity;

/**
 * A month choice of MonthDialog: its label (e.g. "3月") and number (1 to 12).
 */
public class MonthModel {
    private final String title;
    private final int num;

    public MonthModel(String title, int num) {
        this.title = title;
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }
}
