/*
 * Shows one TextView over other apps at the top right and updates it every second by reposting
 * tick on the main looper. timeView also records whether the window is shown: onStartCommand adds
 * the view only while it is null, and onDestroy stops the ticks and removes it. Repeated starts
 * therefore still leave a single window.
 */
package com.ixbebex.attendance.hseven.suspension;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A floating window with the current time over other apps; stops itself without that permission.
 */
public class SuspendwindowService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * SimpleDateFormat is not thread-safe; here it is used only from tick on the main thread.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private WindowManager windowManager;
    private TextView timeView;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Needs timeView to be set. tick first runs after showWindow assigns it, and onDestroy
            // removes the callback before clearing it.
            timeView.setText(timeFormat.format(new Date()));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timeView == null) {
            // Without overlay permission, adding a TYPE_APPLICATION_OVERLAY view would be refused,
            // so the service stops. START_NOT_STICKY keeps the system from restarting it.
            if (!Settings.canDrawOverlays(this)) {
                stopSelf();
                return START_NOT_STICKY;
            }
            showWindow();
        }
        return START_STICKY;
    }

    private void showWindow() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        timeView = new TextView(this);
        timeView.setTextColor(Color.WHITE);
        timeView.setTextSize(14);
        timeView.setBackgroundColor(0x99000000);
        // 6 dp in pixels, for example 18 px at density 3.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        timeView.setPadding(padding, padding, padding, padding);
        // TYPE_APPLICATION_OVERLAY needs API 26. FLAG_NOT_FOCUSABLE leaves keys and focus with the
        // app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        // Twenty paddings, which is 120 dp below the top edge: 360 px at density 3.
        params.y = padding * 20;
        windowManager.addView(timeView, params);
        // The first run sets the time at once, and each run then schedules the next one a second
        // later.
        tick.run();
    }

    @Override
    public void onDestroy() {
        // Removed before timeView is cleared, so a pending tick cannot run against null.
        handler.removeCallbacks(tick);
        if (timeView != null) {
            windowManager.removeView(timeView);
            timeView = null;
        }
        super.onDestroy();
    }
}
