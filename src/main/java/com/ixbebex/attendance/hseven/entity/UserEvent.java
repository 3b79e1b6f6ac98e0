package com.ixbebex.attendance.hseven.entity;

/**
 * Posted when a work record was deleted, so record lists reload.
 */
public class UserEvent {
}
