// Stand-in for the sticker library's text sticker: one line of text with colour, typeface and alpha.
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class TextSticker extends Sticker {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private int color;
    private int alpha;

    public TextSticker(String text, int color, Typeface typeface, int alpha, float textSize) {
        this.text = text;
        this.color = color;
        this.alpha = alpha;
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        resizeText();
    }

    /** Alpha, 0..255. */
    public int getTextAlpha() {
        return alpha;
    }

    public void setTextAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getTextColor() {
        return color;
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    /** Measures the text again, after its typeface changed. */
    public void resizeText() {
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    float width() {
        return Math.max(textBounds.width(), paint.measureText(text));
    }

    @Override
    float height() {
        return textBounds.height();
    }

    @Override
    void drawContent(Canvas canvas) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawText(text, -paint.measureText(text) / 2, -textBounds.exactCenterY(), paint);
    }
}
