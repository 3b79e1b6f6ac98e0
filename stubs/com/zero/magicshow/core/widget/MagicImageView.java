// Stand-in for the editor's GPU image view (no renderer here): it shows the bitmap it holds, gives
// back a copy of it and keeps the filter type set on it; filters and adjustments leave the pixels as they are.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zero.magicshow.core.filter.utils.MagicFilterType;
import photo.editor.core.model.filter.type.FilterItem;

public class MagicImageView extends AppCompatImageView {
    private Bitmap bitmap;
    private MagicFilterType filterType = MagicFilterType.NONE;

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here, unlike SurfaceView.setZOrderOnTop, which puts the surface in front of its
     * window.
     */
    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** Reads the picture back as a new bitmap each time, as a renderer's read-back does. */
    public Bitmap getBitmap() {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Redraws the held bitmap. */
    public void refresh() {
        invalidate();
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    public void setFilter(MagicFilterType type) {
        filterType = type;
    }

    public void setFilter(FilterItem filter) {
        filterType = filter.type;
    }

    /** Sets one adjust property (type) to value; nothing is rendered here. */
    public void setAdjustValue(float value, MagicFilterType type) {
    }

    /** Writes the filtered picture into the held bitmap; unfiltered here, so it stays as it is. */
    public void applyFilter() {
    }

    /** Drops the filter. */
    public void removeFilter() {
        filterType = MagicFilterType.NONE;
    }
}
