// Stand-in for the camera's countdown label: start(n) counts n seconds down on the main looper, then
// calls its listener.
package com.zero.magicshow.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView {

    public interface OnCountdownListener {
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownListener listener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    public void setSecond(String second) {
        setText(second);
    }

    public void start(int seconds) {
        handler.removeCallbacksAndMessages(null);
        tick(seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    private void tick(int left) {
        if (left <= 0) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        setText(String.valueOf(left));
        handler.postDelayed(() -> tick(left - 1), 1000);
    }
}
