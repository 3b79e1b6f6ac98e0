// Stand-in for the editor's two-line seek bar: a track with the part between the start value and
// the current value highlighted; dragging sets the value in steps and reports it.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TwoLineSeekBar extends View {

    public interface OnSeekChangeListener {
        /** The user moved the bar to currentValue (percent of the range, 0..1). */
        void onSeekChanged(float currentValue, float percent);

        /** The value was set from code. */
        void onSeekStopped(float value, float percent);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0, max = 100, start = 0, step = 1, value = 0;
    private OnSeekChangeListener listener;

    public TwoLineSeekBar(Context context) {
        this(context, null);
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Back to the start value. */
    public void reset() {
        value = start;
        invalidate();
    }

    public void setSeekLength(int min, int max, int start, float step) {
        this.min = min;
        this.max = max;
        this.start = start;
        this.step = step;
        value = start;
        invalidate();
    }

    public void setValue(float value) {
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null) {
            listener.onSeekStopped(this.value, percent());
        }
    }

    private float percent() {
        return max == min ? 0 : (value - min) / (max - min);
    }

    private float pad() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    private float xOf(float v) {
        return pad() + (getWidth() - 2 * pad()) * (v - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(pad(), y, getWidth() - pad(), y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(xOf(start), y, xOf(value), y, paint);
        canvas.drawCircle(xOf(value), y, pad() / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float width = getWidth() - 2 * pad();
            float raw = width <= 0 ? min : min + (event.getX() - pad()) / width * (max - min);
            float next = Math.max(min, Math.min(max, Math.round(raw / step) * step));
            if (next != value) {
                value = next;
                invalidate();
                if (listener != null) {
                    listener.onSeekChanged(value, percent());
                }
            }
        }
        return true;
    }
}
