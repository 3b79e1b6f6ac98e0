// Stand-in for the sticker library's view: keeps the stickers added to it, lets a touch pick and
// drag one (the picked one is framed), and renders them all to a bitmap.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    public interface OnCheckStickerListener {
        void onCheckSticker(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker currentSticker;
    private OnCheckStickerListener listener;
    private boolean locked;
    private float lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setOnCheckStickerListener(OnCheckStickerListener listener) {
        this.listener = listener;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Centres the sticker; fit shrinks it to half the view's smaller side. */
    void add(Sticker sticker, boolean fit) {
        sticker.x = getWidth() / 2f;
        sticker.y = getHeight() / 2f;
        float side = Math.min(getWidth(), getHeight()) / 2f;
        if (fit && side > 0) {
            sticker.scale = Math.min(1f, side / Math.max(sticker.width(), sticker.height()));
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    /** Whether it holds no sticker. */
    public boolean isEmpty() {
        return stickers.isEmpty();
    }

    /** Removes every sticker. */
    public void removeAllStickers() {
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    /** While locked, touches are ignored and no frame is drawn. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && currentSticker != null) {
            canvas.drawRect(currentSticker.bounds(), framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentSticker = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).bounds().contains(x, y)) {
                        currentSticker = stickers.get(i);
                        break;
                    }
                }
                invalidate();
                if (currentSticker == null) {
                    return false;
                }
                if (listener != null) {
                    listener.onCheckSticker(currentSticker);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker != null) {
                    currentSticker.x += x - lastX;
                    currentSticker.y += y - lastY;
                    invalidate();
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
