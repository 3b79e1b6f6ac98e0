/*
 * Runs in two modes chosen by the start intent. Without flag "ring" it sets an RTC_WAKEUP alarm
 * for each switched-on clock; with it, a fired alarm brings the service back to ring one id. Every
 * alarm's PendingIntent uses the clock id as its request code. Rescheduling therefore replaces a
 * clock's alarm instead of adding a second one, and ring can cancel it by rebuilding the same
 * intent. ring reads the row again, so deleting or disabling a clock takes effect when its alarm
 * next fires.
 */
package com.ixbebex.attendance.hseven.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.ixbebex.attendance.hseven.tools.ItemsDbHelper;

import java.util.Calendar;

/**
 * Schedules the enabled clocks with AlarmManager; a due alarm starts it again to notify (and vibrate).
 */
public class ClockService extends Service {
    private static final String FLAG_RING = "ring";
    private static final String CHANNEL_ID = "clock";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a START_STICKY restart the system delivers a null intent. That falls through to
        // scheduleClocks, so a restarted service arms every clock again.
        if (intent != null && FLAG_RING.equals(intent.getStringExtra("flag"))) {
            // A missing id gives -1, which matches no row and takes the cancel branch in ring.
            ring(intent.getIntExtra("id", -1));
        } else {
            scheduleClocks();
        }
        return START_STICKY;
    }

    private void scheduleClocks() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        ItemsDbHelper helper = new ItemsDbHelper(this, "Items.db", null, 1);
        // "1" matches isSwitchOn as AddclockActivity writes it. Alarms of clocks already switched
        // off are not cancelled here; ring cancels them when they fire.
        Cursor cursor = helper.getReadableDatabase().query("clocks", null, "isSwitchOn=?", new String[]{"1"}, null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            // time must be "H:mm" as AddclockActivity stores it; nextTrigger parses both parts.
            long triggerAt = nextTrigger(cursor.getString(cursor.getColumnIndexOrThrow("time")));
            PendingIntent ringIntent = ringIntent(id);
            if ("每天".equals(cursor.getString(cursor.getColumnIndexOrThrow("repeat")))) {
                // The first ring is at triggerAt, then one every INTERVAL_DAY. Since API 19 the
                // system treats repeating alarms as inexact.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, AlarmManager.INTERVAL_DAY, ringIntent);
            } else {
                // One-time alarm. Since API 19 set is inexact, and the system may batch it with
                // other alarms.
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, ringIntent);
            }
        }
        cursor.close();
        helper.close();
    }

    /** The next moment at the "H:mm" time. */
    private static long nextTrigger(String time) {
        // "7:05" checked at 08:00 falls on today's 07:05, which has passed, so it moves to
        // tomorrow 07:05. Checked at 06:00, it stays today.
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Seconds and milliseconds are zeroed, so a clock for the current minute is already ≤ now.
        // Set at 07:05:30 for "7:05", it fires tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    private PendingIntent ringIntent(int id) {
        Intent intent = new Intent(this, ClockService.class).putExtra("flag", FLAG_RING).putExtra("id", id);
        // Extras do not count when PendingIntents are matched, so the request code id is what
        // keeps clocks apart. FLAG_UPDATE_CURRENT refreshes the extras, and API 31+ requires a
        // mutability flag.
        return PendingIntent.getService(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Alerts for a switched-on clock; cancels the alarm of a deleted or disabled one. */
    private void ring(int id) {
        ItemsDbHelper helper = new ItemsDbHelper(this, "Items.db", null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("clocks", null, "id=?", new String[]{String.valueOf(id)}, null, null, null);
        // moveToFirst is false when the row was deleted. That case and a switched-off row both
        // cancel the alarm instead of alerting.
        if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("isSwitchOn")) == 1) {
            String time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
            notifyClock(id, time);
            // The pattern waits 0 ms, vibrates 800, pauses 400 and vibrates 800 again; -1 means it
            // does not repeat.
            if ("是".equals(cursor.getString(cursor.getColumnIndexOrThrow("ifVibrate")))) {
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 800, 400, 800}, -1);
            }
            // A one-time clock is switched off after ringing, so a later scheduleClocks does not
            // arm it again. Daily clocks stay on.
            if ("仅一次".equals(cursor.getString(cursor.getColumnIndexOrThrow("repeat")))) {
                ContentValues values = new ContentValues();
                values.put("isSwitchOn", 0);
                db.update("clocks", values, "id=?", new String[]{String.valueOf(id)});
            }
        } else {
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(ringIntent(id));
        }
        cursor.close();
        helper.close();
    }

    private void notifyClock(int id, String time) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26. Creating an existing channel again does not reset the user's
        // settings, so doing it on every ring is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "闹钟提醒", NotificationManager.IMPORTANCE_HIGH));
        }
        // The notification id is the clock id, so a clock's next ring replaces its earlier
        // notification instead of adding one.
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle("闹钟提醒")
                .setContentText(time + " 的闹钟时间到了")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build());
    }
}
