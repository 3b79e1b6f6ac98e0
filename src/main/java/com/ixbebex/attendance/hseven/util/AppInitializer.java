package com.ixbebex.attendance.hseven.util;

import com.ixbebex.attendance.hseven.App;

/**
 * For code that has no Application at hand: repeats AppBootstrap's start-up work with
 * App.getInstance(), which does nothing once App.onCreate has run it.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init() {
        AppBootstrap.init(App.getInstance());
    }
}
