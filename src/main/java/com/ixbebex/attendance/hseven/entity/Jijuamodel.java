/*
 * LitePal row whose fields are public and used directly, with no accessors.
 */
package com.ixbebex.attendance.hseven.entity;

import org.litepal.LitePalSupport;

/**
 * A daily plan entry. time is the date and time as entered, "y-M-d H:m" (e.g. "2024-3-5 8:30").
 */
public class Jijuamodel extends LitePalSupport {
    public String name;
    public String time;
}
