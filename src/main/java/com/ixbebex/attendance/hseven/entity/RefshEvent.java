package com.ixbebex.attendance.hseven.entity;

/**
 * Asks RecordFragment to reload the clock-in settings and today's row.
 */
public class RefshEvent {
}
