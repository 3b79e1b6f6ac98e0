/*
 * Simulates touch gestures by sending MotionEvents to the view's root in window coordinates, and
 * advancing the paused main looper between events so timing-based handling sees real elapsed time.
 * All events of one gesture share the down time of their first event.
 */
package com.ixbebex.attendance.hseven;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** A finger on the screen: touches sent through the view's window, with time passing between them. */
public final class Gestures {
    private Gestures() {
    }

    /** Presses at the fraction (fx, fy) of view's width and height, holds for holdMs, lifts. */
    public static void press(View view, float fx, float fy, long holdMs) {
        float[] at = point(view, fx, fy);
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        pass(holdMs);
        send(view, down, MotionEvent.ACTION_UP, at[0], at[1]);
        // The extra second lets click or long-press work posted on the up event run before the
        // caller checks.
        pass(1000);
    }

    /** Drags from the middle of view by (dx, dy) in ten moves, lifts, and lets it settle. */
    public static void drag(View view, float dx, float dy) {
        float[] at = point(view, 0.5f, 0.5f);
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // Moves are linear fractions of the offset, 16 ms apart; for dx 100, the x offsets are 10,
        // 20, and so on up to 100.
        for (int i = 1; i <= 10; i++) {
            pass(16);
            send(view, down, MotionEvent.ACTION_MOVE, at[0] + dx * i / 10, at[1] + dy * i / 10);
        }
        send(view, down, MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy);
        pass(1000);
    }

    private static float[] point(View view, float fx, float fy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates are needed because the events are dispatched at the root view.
        return new float[] {at[0] + view.getWidth() * fx, at[1] + view.getHeight() * fy};
    }

    private static void send(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool, so it must not be used after this.
        event.recycle();
    }

    private static void pass(long ms) {
        // Moves uptimeMillis forward by ms and runs every main-looper task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
