/*
 * Initialises Blankj's utilcode with the Application; call it before those utilities are used.
 */
package com.ixbebex.attendance.hseven.util;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Start-up work run from App.onCreate.
 */
public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static void init(Application app) {
        Utils.init(app);
    }
}
