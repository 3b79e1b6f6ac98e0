package com.ixbebex.attendance.hseven.entity;

/**
 * Posted when AddclockActivity has saved a new clock.
 */
public class AddclockEvent {
}
