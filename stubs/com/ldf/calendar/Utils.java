// Stand-in for the ldf calendar's Utils: dp to pixel conversion.
package com.ldf.calendar;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static int dpi2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
