/*
 * Takes the Application from App.getInstance and passes it to AppBootstrap.init, doing nothing
 * else.
 */
package com.ixbebex.attendance.hseven.util;

import com.ixbebex.attendance.hseven.App;

/**
 * AppBootstrap.init for code with no Application at hand.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init() {
        AppBootstrap.init(App.getInstance());
    }
}
