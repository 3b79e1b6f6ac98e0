// Stand-in for the sticker library's sticker: content of a given size drawn centred at (x, y).
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class Sticker {
    float x, y, scale = 1f;

    abstract float width();

    abstract float height();

    /** Draws the content centred on the origin. */
    abstract void drawContent(Canvas canvas);

    RectF bounds() {
        float hw = width() * scale / 2, hh = height() * scale / 2;
        return new RectF(x - hw, y - hh, x + hw, y + hh);
    }

    void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(x, y);
        canvas.scale(scale, scale);
        drawContent(canvas);
        canvas.restoreToCount(save);
    }
}
