// Stand-in for the editor's special-effects overlay: the effect image stretched over the picture.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SpecialEffectsView extends AppCompatImageView {

    public SpecialEffectsView(Context context) {
        this(context, null);
    }

    public SpecialEffectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    /** Lays the current effect over the whole view again. */
    public void refresh() {
        setScaleType(ScaleType.FIT_XY);
        invalidate();
    }
}
