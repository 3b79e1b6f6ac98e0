/*
 * Plain holder for pay settings. Each pay kind has a multiplier (the field ending in "_") and an
 * absolute value, and nothing here links them. A caller that changes the regular rate or a
 * multiplier must recompute and set the absolute value itself. For example, a regular rate of 20
 * with the default 1.5 gives an overtime value of 30, which is stored through
 * setOvertimeHourlyPay.
 */
package com.ixbebex.attendance.hseven.entity;

/**
 * Pay settings, kept by SalaryStore. A field ending in "_" is a multiplier of the regular rate.
 */
public class SalaryModel {
    private int pattern;
    private float base;
    private float normalHourlyRate;
    /**
     * The multipliers start at 1.5, 2 and 3; the absolute values start at 0 until a caller fills
     * them.
     */
    private float overtimeHourlyPay_ = 1.5f;
    private float overtimeHourlyPay;
    private float weekendHourlyPay_ = 2f;
    private float weekendHourlyPay;
    private float holidayHourlyPay_ = 3f;
    private float holidayHourlyPay;

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public float getBase() {
        return base;
    }

    public void setBase(float base) {
        this.base = base;
    }

    public float getNormalHourlyRate() {
        return normalHourlyRate;
    }

    public void setNormalHourlyRate(float normalHourlyRate) {
        this.normalHourlyRate = normalHourlyRate;
    }

    public float getOvertimeHourlyPay_() {
        return overtimeHourlyPay_;
    }

    public void setOvertimeHourlyPay_(float overtimeHourlyPay_) {
        this.overtimeHourlyPay_ = overtimeHourlyPay_;
    }

    public float getOvertimeHourlyPay() {
        return overtimeHourlyPay;
    }

    public void setOvertimeHourlyPay(float overtimeHourlyPay) {
        this.overtimeHourlyPay = overtimeHourlyPay;
    }

    public float getWeekendHourlyPay_() {
        return weekendHourlyPay_;
    }

    public void setWeekendHourlyPay_(float weekendHourlyPay_) {
        this.weekendHourlyPay_ = weekendHourlyPay_;
    }

    public float getWeekendHourlyPay() {
        return weekendHourlyPay;
    }

    public void setWeekendHourlyPay(float weekendHourlyPay) {
        this.weekendHourlyPay = weekendHourlyPay;
    }

    public float getHolidayHourlyPay_() {
        return holidayHourlyPay_;
    }

    public void setHolidayHourlyPay_(float holidayHourlyPay_) {
        this.holidayHourlyPay_ = holidayHourlyPay_;
    }

    public float getHolidayHourlyPay() {
        return holidayHourlyPay;
    }

    public void setHolidayHourlyPay(float holidayHourlyPay) {
        this.holidayHourlyPay = holidayHourlyPay;
    }
}
