// Plain stand-in for QMUI arch's init g_2.d(application): swipe-back tracking is not rebuilt.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class g_2 {
    public static void d(Application application) {
    }
}
