// Stand-in for the camera's countdown label: r(n) counts n seconds down on the main looper, then
// calls its listener.
package com.zero.magicshow.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView {

    public interface c {
        void a();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private c listener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(c listener) {
        this.listener = listener;
    }

    public void setSecond(String second) {
        setText(second);
    }

    public void r(int seconds) {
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
                listener.a();
            }
            return;
        }
        setText(String.valueOf(left));
        handler.postDelayed(() -> tick(left - 1), 1000);
    }
}
