/*
 * One process-wide instance comes from getInstance. attach and setEnabled accept their arguments
 * and do nothing, so they can be called in any order.
 */
package com.ixbebex.attendance.hseven.base;

import android.app.Activity;

/**
 * Stand-in for the shared banner ad: ads are not part of this build, so it shows nothing.
 */
public final class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
    }

    public void setEnabled(boolean enabled) {
    }
}
