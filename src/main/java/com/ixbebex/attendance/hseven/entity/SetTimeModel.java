/*
 * LitePal settings row holding start and end as text. The four int getters split that text on
 * every call, without caching, so a setter takes effect at once.
 */
package com.ixbebex.attendance.hseven.entity;

import org.litepal.LitePalSupport;

/**
 * The clock-in settings row: start and end of the working day as "H:m" texts.
 */
public class SetTimeModel extends LitePalSupport {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getstartHour() {
        return part(startTime, 0);
    }

    public int getstartMin() {
        return part(startTime, 1);
    }

    public int getendHour() {
        return part(endTime, 0);
    }

    public int getendMin() {
        return part(endTime, 1);
    }

    /** The index-th ":"-separated number of time, or 0. */
    private static int part(String time, int index) {
        // Unset text reads as 0, so a missing start time acts as 0:00.
        if (time == null) {
            return 0;
        }
        String[] parts = time.split(":");
        try {
            // "8:30" gives 8 and 30. "9" gives minute 0 because the part is missing. " 8: x" gives
            // 8 and 0, since trim removes the spaces and "x" fails to parse.
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
