// Stand-in for the sticker library's helpers that add an image or a text sticker to a StickerView.
package com.zero.magicshow.stickers;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public class StickerUtils {
    public static void addSticker(StickerView view, int drawableRes) {
        addSticker(view, ContextCompat.getDrawable(view.getContext(), drawableRes));
    }

    public static void addSticker(StickerView view, Drawable drawable) {
        view.add(new DrawableSticker(drawable), true);
    }

    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface, int alpha) {
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, view.getResources().getDisplayMetrics());
        view.add(new TextSticker(text, color, typeface, alpha, size), false);
    }
}
