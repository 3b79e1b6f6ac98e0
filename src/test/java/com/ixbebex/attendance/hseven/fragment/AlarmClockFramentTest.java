/*
 * Robolectric tests for the alarm tab of MainActivity (tab index 2), checked against the "clocks"
 * SQLite table, the countdown line, the AlarmManager shadow and ClockService. Each test either
 * seeds rows through ItemsDbHelper or relies on the two rows the app seeds when the table is
 * empty, then calls openTab. openTab fills the controller, main, list and tvclock fields that
 * every other helper reads, so it must run before assertRows, assertUntil or addClock. Clicks post
 * their work to the main looper, so idle() runs after each action and before any assertion. The
 * first test follows one add through the overlay-permission detour, AddclockActivity, ClockService
 * scheduling, and a ring that notifies, vibrates and switches a one-off clock off.
 */
package com.ixbebex.attendance.hseven.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.Gestures;
import com.ixbebex.attendance.hseven.MainActivity;
import com.ixbebex.attendance.hseven.activity.AddclockActivity;
import com.ixbebex.attendance.hseven.service.ClockService;
import com.ixbebex.attendance.hseven.tools.ItemsDbHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The 闹钟提醒 tab: default clocks, adding through AddclockActivity, ClockService, deleting, scrolling. */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockFramentTest {
    /**
     * Robolectric gives each test a fresh application, so each test opens the database in whatever
     * state its own earlier lines left it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These four fields are all set by openTab; any helper that reads them before openTab runs
     * gets null.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ListView list;
    private TextView tvclock;

    @Test
    public void seedsDefaultsThenTwoAddedClocksAreListedScheduledAndRing() {
        openTab();
        assertRows("7:30 每天", "8:30 仅一次");
        // In every case here the countdown is expected to target the earliest switched-on time of
        // day, not the nearest upcoming one: after 21:40 is added it still points at 6:05.
        assertUntil(7, 30);
        // The live clock text must be two-digit hours, minutes and seconds.
        assertTrue(((TextView) main.findViewById(R.id.tvtime)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        // Drawing over apps is not allowed yet: the setting opens first, AddclockActivity on return.
        main.findViewById(R.id.qibadd).performClick();
        // Overlay permission is not yet granted, so the click must start only the settings screen;
        // the assertNull below proves AddclockActivity was not also started.
        idle();
        Intent setting = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), setting.getData());
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowSettings.setCanDrawOverlays(true);
        // Cycling the lifecycle sends the activity back through its resume path, which is where
        // AddclockActivity is expected to start now that overlays are allowed.
        controller.pause().stop().restart().resume();
        idle();
        addClock(6, 5, R.id.rb_clock_everyday, R.id.rb_clock_vibrate_no);
        assertRows("7:30 每天", "8:30 仅一次", "6:05 每天");
        assertUntil(6, 5);
        // Saving a clock is expected to stop ClockService, and the next block finds the service
        // start that follows.
        assertEquals(ClockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        main.findViewById(R.id.qibadd).performClick();
        idle();
        addClock(21, 40, R.id.rb_clock_once, R.id.rb_clock_vibrate_yes);
        assertRows("7:30 每天", "8:30 仅一次", "6:05 每天", "21:40 仅一次");
        assertUntil(6, 5);

        // Drains every started-service intent and keeps the last one for ClockService, because
        // several saves may each have started it.
        Intent start = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (ClockService.class.getName().equals(i.getComponent().getClassName())) {
                start = i;
            }
        }
        // The "ClockActivity" flag marks the start that reschedules every alarm, as opposed to a
        // ring.
        assertEquals("ClockActivity", start.getStringExtra("flag"));
        // Running the service for real lets the shadow AlarmManager record the alarms it sets.
        Robolectric.buildService(ClockService.class, start).create().startCommand(0, 1);
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        Map<Integer, ScheduledAlarm> alarms = new HashMap<>();
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Alarms are keyed by their intent's "id" extra, with -1 when it is missing; a size of
            // 4 therefore proves one alarm per row, since any repeated id would collapse into a
            // single entry.
            alarms.put(shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", -1), alarm);
        }
        assertEquals(4, alarms.size());
        // An every-day clock repeats with a one-day interval, and a once-only clock has interval
        // 0, including the default 8:30 at id 2.
        assertNext(alarms.get(3), 6, 5, AlarmManager.INTERVAL_DAY);
        assertNext(alarms.get(4), 21, 40, 0);
        assertNext(alarms.get(2), 8, 30, 0);

        // Firing the 21:40 alarm means starting the service with exactly the intent that alarm
        // carries.
        Intent ring = shadowOf(alarms.get(4).operation).getSavedIntent();
        Robolectric.buildService(ClockService.class, ring).create().startCommand(0, 2);
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("21:40 的闹钟时间到了", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        // After it rings, the once-only row must be switched off in the table.
        try (Cursor c = db().rawQuery("select isSwitchOn from clocks where id=4", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void defaultRowsAreNotDeletedOthersAfterConfirming() {
        // Rows inserted before the tab opens stop the defaults from being seeded, so exactly these
        // three rows appear. The second argument of clock is isSwitchOn, so only 9:00 counts for
        // the countdown.
        SQLiteDatabase db = db();
        db.insert("clocks", null, clock("7:30", 0));
        db.insert("clocks", null, clock("8:30", 0));
        db.insert("clocks", null, clock("9:00", 1));
        openTab();
        assertRows("7:30 仅一次", "8:30 仅一次", "9:00 仅一次");
        assertUntil(9, 0);

        // Held past the tap timeout and then the long-press timeout, as ListView counts them.
        Gestures.press(list.getChildAt(0), 0.5f, 0.5f,
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        // The first row counts as a default row: a long press only toasts and never opens a
        // confirm dialog.
        assertEquals("默认闹钟不能删除", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // A tap on the second row is refused in the same way, without a dialog.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertNull(ShadowDialog.getLatestDialog());

        // A row that is not a default opens the confirm dialog on a tap. Cancelling it must leave
        // all three rows in place.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定删除吗", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertRows("7:30 仅一次", "8:30 仅一次", "9:00 仅一次");

        // A long press opens the same dialog, and confirming it deletes the row.
        list.getChildAt(2).performLongClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_submit).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertRows("7:30 仅一次", "8:30 仅一次");
        // 9:00 was the only switched-on row, so once it is deleted the countdown line shows the
        // no-clock text.
        assertEquals("暂无闹钟", tvclock.getText().toString());
        try (Cursor c = db.rawQuery("select time from clocks", null)) {
            assertEquals(2, c.getCount());
        }
    }

    @Test
    public void sixthClockReachedByScrolling() {
        for (String time : new String[] {"7:30", "8:30", "9:00", "10:00", "11:00", "12:00"}) {
            db().insert("clocks", null, clock(time, 0));
        }
        openTab();
        // getChildAt(5) exists only if the list lays out every row, so the scrolling happens in
        // the list's parent rather than by recycling rows.
        View sixth = list.getChildAt(5);
        assertEquals("12:00", ((TextView) sixth.findViewById(R.id.tv_clock_time)).getText().toString());
        Rect shown = new Rect();
        // This fails if the sixth row is already wholly on screen before the drag.
        assertFalse(sixth.getGlobalVisibleRect(shown) && shown.height() == sixth.getHeight());
        // Dragging the parent up 300 px must bring the sixth row fully into view.
        Gestures.drag((View) list.getParent(), 0, -300);
        assertTrue(sixth.getGlobalVisibleRect(shown) && shown.height() == sixth.getHeight());
    }

    private void openTab() {
        // setup runs create, start and resume; the second idle lets the selected tab's fragment
        // build its views before they are looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        idle();
        list = main.findViewById(R.id.clockItmesList);
        tvclock = main.findViewById(R.id.tvclock);
    }

    private void addClock(int hour, int minute, int repeat, int vibrate) {
        // Takes the next started activity, which must be AddclockActivity, and builds it from that
        // same intent so it sees the same extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddclockActivity.class.getName(), intent.getComponent().getClassName());
        AddclockActivity add = Robolectric.buildActivity(AddclockActivity.class, intent).setup().get();
        TimePicker picker = add.findViewById(R.id.tp_clock);
        picker.setHour(hour);
        picker.setMinute(minute);
        // repeat and vibrate are the ids of the radio buttons to click.
        add.findViewById(repeat).performClick();
        add.findViewById(vibrate).performClick();
        add.findViewById(R.id.btn_clock_save).performClick();
        idle();
        // A successful save finishes AddclockActivity.
        assertTrue(add.isFinishing());
    }

    private void assertRows(String... rows) {
        idle();
        // Compares the child count with the expected rows, so every row must be laid out. Each row
        // reads as its time text, a space, then its repeat text.
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_clock_time)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_clock_repeat)).getText());
        }
    }

    /** tvclock tells the minutes until the next hour:minute (a minute may turn while reading). */
    private void assertUntil(int hour, int minute) {
        String before = until(hour, minute);
        String shown = tvclock.getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(until(hour, minute)));
    }

    private static String until(int hour, int minute) {
        // Truncates to whole minutes and rolls the target to tomorrow when it is already past.
        // Example: at 22:10 with a target of 6:05 there are 475 minutes left, shown as 7 hours 55
        // minutes. A target equal to now is not "before", so it gives 0 hours 0 minutes.
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        LocalDateTime at = now.with(LocalTime.of(hour, minute));
        long left = Duration.between(now, at.isBefore(now) ? at.plusDays(1) : at).toMinutes();
        return "距离下次闹钟还有" + left / 60 + "小时" + left % 60 + "分钟";
    }

    private static void assertNext(ScheduledAlarm alarm, int hour, int minute, long interval) {
        long now = System.currentTimeMillis();
        // The trigger must fall after now and within one day, at exactly the given local time of
        // day, as an RTC_WAKEUP alarm.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        LocalTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(alarm.getTriggerAtMs()), ZoneId.systemDefault()).toLocalTime();
        assertEquals(LocalTime.of(hour, minute), at);
        assertEquals(interval, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
    }

    private SQLiteDatabase db() {
        // Opens a new helper on "Items.db" version 1 for each call; the tests read and seed the
        // app's data through it.
        return new ItemsDbHelper(app, "Items.db", null, 1).getWritableDatabase();
    }

    private static ContentValues clock(String time, int on) {
        // Every seeded row is once-only, not vibrating, and has create_time "0"; only its time and
        // switch state vary.
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("create_time", "0");
        values.put("repeat", "仅一次");
        values.put("isSwitchOn", on);
        values.put("ifVibrate", "否");
        return values;
    }

    private static void idle() {
        // Runs the main-looper tasks that are already due; it does not advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
