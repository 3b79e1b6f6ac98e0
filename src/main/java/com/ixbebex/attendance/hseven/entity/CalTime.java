/*
 * Turns a target hour and minute into text giving the hours and minutes left until it next comes.
 */
package com.ixbebex.attendance.hseven.entity;

import java.util.Calendar;

/**
 * Tells how long until the next alarm at a time of day.
 */
public class CalTime {

    /** Whole minutes until the next hour:minute, e.g. "距离下次闹钟还有1小时30分钟". */
    public String cal(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // The double modulo keeps the result in 0..1439, and seconds are ignored. At 22:10 with a
        // target of 8:00: 480 − 1330 = −850, which becomes 590, shown as 9小时50分钟. Equal times give
        // 0, not 24 hours.
        int left = ((hour * 60 + minute - nowMinutes) % 1440 + 1440) % 1440;
        return "距离下次闹钟还有" + left / 60 + "小时" + left % 60 + "分钟";
    }
}
