/*
 * Holds no state. getInstance is synchronized so that concurrent first calls all get the same
 * object.
 */
package com.ixbebex.attendance.hseven.entity;

/**
 * Single shared instance, made on first use.
 */
public class TimeFormat {
    private static TimeFormat instance;

    private TimeFormat() {
    }

    public static synchronized TimeFormat getInstance() {
        if (instance == null) {
            instance = new TimeFormat();
        }
        return instance;
    }
}
