/*
 * A LitePal-mapped row. LitePal persists the private fields by name, so renaming a field changes
 * its column. Getters and setters pass values through unchecked. datemouth has a setter but no
 * getter in this class.
 */
package com.ixbebex.attendance.hseven.entity;

import org.litepal.LitePalSupport;

/**
 * One day's clock-in row. onDate/offDate: "HH:mm" or "0"; am/pmState: 0 none, 1 on time, 2 late or early.
 */
public class ClockModel extends LitePalSupport {
    private String date;
    private String datemouth;
    private String onDate;
    private String offDate;
    private int amState;
    private int pmState;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDatemouth(String datemouth) {
        this.datemouth = datemouth;
    }

    public String getOnDate() {
        return onDate;
    }

    public void setOnDate(String onDate) {
        this.onDate = onDate;
    }

    public String getOffDate() {
        return offDate;
    }

    public void setOffDate(String offDate) {
        this.offDate = offDate;
    }

    public int getAmState() {
        return amState;
    }

    public void setAmState(int amState) {
        this.amState = amState;
    }

    public int getPmState() {
        return pmState;
    }

    public void setPmState(int pmState) {
        this.pmState = pmState;
    }
}
