// Plain stand-in for QMUI arch's QMUISwipeBackActivityManager.init(application): swipe-back tracking is not rebuilt.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {
    public static void init(Application application) {
    }
}
