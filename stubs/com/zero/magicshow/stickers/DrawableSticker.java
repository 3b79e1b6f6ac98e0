// Stand-in for the sticker library's image sticker.
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    float width() {
        return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 200;
    }

    @Override
    float height() {
        return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 200;
    }

    @Override
    void drawContent(Canvas canvas) {
        int hw = (int) (width() / 2), hh = (int) (height() / 2);
        drawable.setBounds(-hw, -hh, hw, hh);
        drawable.draw(canvas);
    }
}
