/*
 * Returns fresh lists on each call, owned by the caller: twelve month entries, the frame art from
 * ThisUtils, and ten ARGB colours.
 */
package com.ixbebex.attendance.hseven.util;

import android.graphics.Color;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.entity.MonthModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixed choices for the month dialog and the picture editor's frame and colour lists.
 */
public final class ImageResources {

    private ImageResources() {
    }

    public static List<MonthModel> getMonths() {
        List<MonthModel> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Titles read 1月 to 12月 with values 1 to 12, matching the 1-based month of
            // DateFormatter.getCurrentMonth.
            months.add(new MonthModel(i + "月", i));
        }
        return months;
    }

    /** Frame thumbnails; item 0 is the gallery tile. */
    public static List<Integer> getFrames() {
        // This is a copy, so callers may add or remove items without touching ThisUtils.FRAMES.
        return new ArrayList<>(Arrays.asList(ThisUtils.FRAMES));
    }

    public static List<Integer> getColors() {
        return new ArrayList<>(Arrays.asList(Color.WHITE, Color.BLACK, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
                0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF9C27B0, 0xFFE91E63));
    }
}
