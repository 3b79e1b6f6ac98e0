package com.ixbebex.attendance.hseven.entity;

/**
 * Posted when a picture has been saved.
 */
public class RefreshWorkEvent {
}
