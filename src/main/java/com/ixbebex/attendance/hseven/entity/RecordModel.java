/*
 * LitePal row for one day's pay. Each day kind has an hourly figure and a salary figure, and
 * totalSalary is stored next to them rather than worked out here. Whoever saves the row must keep
 * the total consistent with its parts. year and month have only setters and are stored as columns
 * beside date.
 */
package com.ixbebex.attendance.hseven.entity;

import org.litepal.LitePalSupport;

/**
 * One day's work record, keyed by the unpadded "y-M-d" date. type: 1 workday, 2 weekend, 3 holiday.
 */
public class RecordModel extends LitePalSupport {
    private String date;
    private int year;
    private int month;
    private int type;
    private int classType;
    /**
     * The only non-zero default: a new record starts with 8 here, and every other number starts at
     * 0.
     */
    private float normalHourly = 8f;
    private float overtimeHourly;
    private float weekendHourly;
    private float holidayHourly;
    /**
     * The four salary fields and the total are stored exactly as set. Nothing in this class
     * multiplies hours by a rate.
     */
    private float normalSalary;
    private float overtimeSalary;
    private float weekendSalary;
    private float holidaySalary;
    /**
     * Not derived from the four salary fields; setTotalSalary stores whatever it receives.
     */
    private float totalSalary;
    /**
     * null until it is set.
     */
    private String remarks;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public float getNormalHourly() {
        return normalHourly;
    }

    public void setNormalHourly(float normalHourly) {
        this.normalHourly = normalHourly;
    }

    public float getOvertimeHourly() {
        return overtimeHourly;
    }

    public void setOvertimeHourly(float overtimeHourly) {
        this.overtimeHourly = overtimeHourly;
    }

    public float getWeekendHourly() {
        return weekendHourly;
    }

    public void setWeekendHourly(float weekendHourly) {
        this.weekendHourly = weekendHourly;
    }

    public float getHolidayHourly() {
        return holidayHourly;
    }

    public void setHolidayHourly(float holidayHourly) {
        this.holidayHourly = holidayHourly;
    }

    public float getNormalSalary() {
        return normalSalary;
    }

    public void setNormalSalary(float normalSalary) {
        this.normalSalary = normalSalary;
    }

    public float getOvertimeSalary() {
        return overtimeSalary;
    }

    public void setOvertimeSalary(float overtimeSalary) {
        this.overtimeSalary = overtimeSalary;
    }

    public float getWeekendSalary() {
        return weekendSalary;
    }

    public void setWeekendSalary(float weekendSalary) {
        this.weekendSalary = weekendSalary;
    }

    public float getHolidaySalary() {
        return holidaySalary;
    }

    public void setHolidaySalary(float holidaySalary) {
        this.holidaySalary = holidaySalary;
    }

    public float getTotalSalary() {
        return totalSalary;
    }

    public void setTotalSalary(float totalSalary) {
        this.totalSalary = totalSalary;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
