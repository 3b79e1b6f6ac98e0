/*
 * LitePal row read through getters only. Both fields are null on a new object until LitePal loads
 * them.
 */
package com.ixbebex.attendance.hseven.entity;

import org.litepal.LitePalSupport;

/**
 * A script (台本) shown full screen by FullActivity: a title and its text.
 */
public class TaibenModel extends LitePalSupport {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
