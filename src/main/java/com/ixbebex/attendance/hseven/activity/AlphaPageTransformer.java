/*
 * Sets each calendar page's opacity from its scroll offset so pages fade as they leave the centre,
 * sharing one stateless instance.
 */
package com.ixbebex.attendance.hseven.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

// Fades calendar pages out as they scroll away from the centre
final class AlphaPageTransformer implements ViewPager.PageTransformer {
    public static final AlphaPageTransformer INSTANCE = new AlphaPageTransformer();

    @Override
    public final void transformPage(View page, float position) {
        // Offset 0 gives alpha 1, offset 0.75 gives sqrt(0.25) = 0.5, and offsets of 1 or more
        // clamp to 0.
        page.setAlpha((float)Math.sqrt((double)Math.max(0, 1 - Math.abs(position))));
    }
}
