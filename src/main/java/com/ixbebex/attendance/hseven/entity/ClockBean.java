/*
 * Immutable carrier for one clocks row, filled by the caller. Only id, time, repeat and isSwitchOn
 * have getters; toString prints all six fields.
 */
package com.ixbebex.attendance.hseven.entity;

/**
 * One row of the clocks table (see ItemsDbHelper).
 */
public class ClockBean {
    private final int id;
    private final String time;
    private final String repeat;
    /**
     * 1 means on and 0 means off. AddclockActivity writes 1, and ClockService writes 0 after a
     * one-time ring.
     */
    private final int isSwitchOn;
    /**
     * "是" or "否", as AddclockActivity writes it.
     */
    private final String ifVibrate;
    /**
     * Milliseconds since the epoch, as decimal text.
     */
    private final String createTime;

    public ClockBean(int id, String time, String repeat, int isSwitchOn, String ifVibrate, String createTime) {
        this.id = id;
        this.time = time;
        this.repeat = repeat;
        this.isSwitchOn = isSwitchOn;
        this.ifVibrate = ifVibrate;
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getRepeat() {
        return repeat;
    }

    public int getIsSwitchOn() {
        return isSwitchOn;
    }

    @Override
    public String toString() {
        return "ClockBean{id=" + id + ", time=" + time + ", repeat=" + repeat + ", isSwitchOn=" + isSwitchOn
                + ", ifVibrate=" + ifVibrate + ", createTime=" + createTime + "}";
    }
}
