/*
 * Tests for the home tab's clock-in button, driven by the real wall clock against start and end
 * times kept in a LitePal SetTimeModel, with one ClockModel row per date holding amState and
 * pmState. The times are set either by saving a SetTimeModel before startHome or by going through
 * DksetActivity from the tab after it has started. startHome sets main and home, which tap, text,
 * icon, setTimes and calendarSummary all read. In these tests state 1 is an on-time punch, 2 is a
 * punch confirmed as late or early, and 0 is none. The calendar counts one abnormal for a row with
 * a half unpunched.
 */
package com.ixbebex.attendance.hseven.fragment;

import static com.ixbebex.attendance.hseven.ViewSearch.startingWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.MainActivity;
import com.ixbebex.attendance.hseven.activity.DksetActivity;
import com.ixbebex.attendance.hseven.activity.MydkActivity;
import com.ixbebex.attendance.hseven.entity.ClockModel;
import com.ixbebex.attendance.hseven.entity.SetTimeModel;
import com.ixbebex.attendance.hseven.util.DateFormatter;

import java.time.Duration;
import java.time.LocalTime;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Home tab clock button in its three windows, with times set around the real clock: start 23:59
 * puts now before the start, start and end 00:01 puts it after the end, 00:01 to 23:58 between.
 * (An end of 23:59 would always count as after the end: isInTimeRange takes 23:59-23:59 as a day.)
 */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {
    /**
     * Set by startHome; each test must call startHome before using the tab helpers.
     */
    private MainActivity main;
    private View home;

    /** Waits out 23:55 to 00:01 (minutes a day; runs take seconds), where those windows don't hold. */
    @Before
    public void awayFromMidnight() throws InterruptedException {
        // Sleeps one second at a time while now is before 00:02 or at or after 23:55. Example: at
        // 23:57 it waits until 00:02, about five minutes. This also keeps today's date fixed for
        // the rest of the test.
        while (LocalTime.now().isBefore(LocalTime.of(0, 2)) || !LocalTime.now().isBefore(LocalTime.of(23, 55))) {
            Thread.sleep(1000);
        }
    }

    @Test
    public void onTimeDayThroughSettingsAndCalendar() throws InterruptedException {
        startHome();
        String tick = text(R.id.dkTime);
        // The clock text ticks every second; 1.1 s of real time plus an idle guarantees that a
        // different second is shown.
        Thread.sleep(1100);
        idle();
        assertTrue(text(R.id.dkTime).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertNotEquals(tick, text(R.id.dkTime));
        // Before any setting is saved, the start time is 09:00.
        assertEquals("上班：09:00", text(R.id.onduty));

        // A start and end of 23:59 put now before the start, so the tap records an on-time morning
        // punch only.
        setTimes(23, 59, 23, 59);
        assertEquals("上班：23:59", text(R.id.onduty));
        assertEquals("下班：23:59", text(R.id.offduty));
        tap();
        ClockModel row = today();
        assertEquals(1, row.getAmState());
        assertEquals(0, row.getPmState());
        assertEquals(row.getOnDate() + "已打卡", text(R.id.onDate));
        assertEquals(R.mipmap.tab1_dksel, icon(R.id.OnclockImg));
        assertEquals(R.mipmap.tab1_dknor, icon(R.id.OffclockImg));
        // A second tap before the end is refused with a toast, and the calendar counts the day's
        // missing afternoon as one abnormal.
        tap();
        assertEquals("已打上班卡", ShadowToast.getTextOfLatestToast());
        assertEquals(DateFormatter.getCurrentMonth() + "月统计异常1次", calendarSummary());

        // Moving both times to 00:01 puts now after the end, so the next tap fills pmState on the
        // same row instead of adding one.
        setTimes(0, 1, 0, 1);
        assertEquals("上班：00:01", text(R.id.onduty));
        tap();
        row = today();
        assertEquals(1, row.getAmState());
        assertEquals(1, row.getPmState());
        assertEquals(row.getOffDate() + "已打卡", text(R.id.offDate));
        assertEquals(R.mipmap.tab1_dksel, icon(R.id.OffclockImg));
        tap();
        assertEquals("打卡已完成", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LitePal.findAll(ClockModel.class).size());
        assertEquals(DateFormatter.getCurrentMonth() + "月统计异常0次", calendarSummary());
    }

    @Test
    public void afterEndWithoutMorningSavesOffDutyOnly() {
        // Saved before startHome so the tab reads these times when it is created.
        saveTimes("00:01", "00:01");
        startHome();
        tap();
        ClockModel row = today();
        assertEquals(0, row.getAmState());
        assertEquals(1, row.getPmState());
        // With no morning punch, amState stays 0 and the morning label reads as not punched.
        assertEquals("未打卡", text(R.id.onDate));
        assertEquals(row.getOffDate() + "已打卡", text(R.id.offDate));
        tap();
        assertEquals("打卡已完成", ShadowToast.getTextOfLatestToast());
        assertEquals(DateFormatter.getCurrentMonth() + "月统计异常1次", calendarSummary());
    }

    @Test
    public void betweenStartAndEndAsksFirst() {
        saveTimes("00:01", "23:58");
        startHome();
        // The hour is read both before and after the tap, so a noon boundary during the tap cannot
        // fail the check.
        boolean morning = LocalTime.now().getHour() < 12;
        tap();
        // Answering "否" closes the dialog without saving, so no row exists for today.
        String asked = clickAction(null, "否");
        assertTrue(asked, asked.contains(morning ? "迟到" : "早退")
                || asked.contains(LocalTime.now().getHour() < 12 ? "迟到" : "早退"));
        assertNull(today());

        tap();
        // Answering "是" saves state 2 in whichever half was asked. If the question was about being
        // late, the afternoon still needs a tap that asks about leaving early, and the row is
        // reread after it.
        String title = clickAction(null, "是");
        ClockModel row = today();
        if (title.contains("迟到")) {
            assertEquals(2, row.getAmState());
            assertEquals(0, row.getPmState());
            assertEquals(row.getOnDate() + "已打卡", text(R.id.onDate));
            assertEquals(R.mipmap.tab1_dksel, icon(R.id.OnclockImg));
            tap();
            clickAction("早退", "是");
            row = today();
        }
        assertEquals(2, row.getPmState());
        assertEquals(row.getOffDate() + "已打卡", text(R.id.offDate));
        assertEquals(R.mipmap.tab1_dksel, icon(R.id.OffclockImg));
        tap();
        assertEquals("打卡已完成", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LitePal.findAll(ClockModel.class).size());
    }

    @Test
    public void settingsSavedBeforeAnyRowAreKept() {
        // Starts DksetActivity on its own, with no ClockModel row present. The saved times come
        // out zero-padded, as "08:15".
        Activity dkset = Robolectric.buildActivity(DksetActivity.class).setup().get();
        pick(dkset.findViewById(R.id.et_salary_base), 8, 15);
        pick(dkset.findViewById(R.id.et_salary_normalHourlyRate), 17, 45);
        dkset.findViewById(R.id.btnSave).performClick();
        SetTimeModel saved = LitePal.findFirst(SetTimeModel.class);
        assertEquals("08:15", saved.getStartTime());
        assertEquals("17:45", saved.getEndTime());
    }

    private static void saveTimes(String start, String end) {
        SetTimeModel times = new SetTimeModel();
        times.setStartTime(start);
        times.setEndTime(end);
        times.save();
    }

    /** Opens the calendar from the home tab's record button; returns its abnormal count line. */
    private String calendarSummary() {
        home.findViewById(R.id.RecordEvent).performClick();
        // The started intent is handed to MydkActivity so it is built with the same extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MydkActivity.class.getName(), next.getComponent().getClassName());
        Activity calendar = Robolectric.buildActivity(MydkActivity.class, next).setup().get();
        return ((TextView) calendar.findViewById(R.id.tv_record_des)).getText().toString();
    }

    private void startHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Picks the RecordFragment out of the activity's fragments; get() throws if none is
        // attached.
        home = main.getSupportFragmentManager().getFragments().stream()
                .filter(RecordFragment.class::isInstance).findFirst().get().requireView();
    }

    /** Picks both times in the settings screen the home tab opens, saves, and waits for the refresh. */
    private void setTimes(int startHour, int startMin, int endHour, int endMin) {
        home.findViewById(R.id.TimeSet).performClick();
        Activity dkset = Robolectric.buildActivity(DksetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        pick(dkset.findViewById(R.id.et_salary_base), startHour, startMin);
        pick(dkset.findViewById(R.id.et_salary_normalHourlyRate), endHour, endMin);
        dkset.findViewById(R.id.btnSave).performClick();
        // idleFor advances the looper clock by 500 ms so that a delayed refresh runs; a plain idle
        // would run only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void pick(View field, int hour, int minute) {
        // Clicking the field opens a TimePickerDialog, and its positive button hands the chosen
        // time back to the field.
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Checks the open dialog's title has titlePart (when given), taps action; returns the title. */
    private static String clickAction(String titlePart, String action) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is the dialog view whose text starts with "提示:", and the action is found the
        // same way by its label.
        String title = startingWith(dialog.getWindow().getDecorView(), "提示:").getText().toString();
        if (titlePart != null) {
            assertTrue(title, title.contains(titlePart));
        }
        startingWith(dialog.getWindow().getDecorView(), action).performClick();
        idle();
        // The dialog must close after either answer.
        assertFalse(dialog.isShowing());
        return title;
    }

    private void tap() {
        home.findViewById(R.id.OnClock).performClick();
        idle();
    }

    private static ClockModel today() {
        // Returns null when no row matches today's date, or the first row if there are several.
        List<ClockModel> rows = LitePal.where("date = ?", DateFormatter.currentDate()).find(ClockModel.class);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Returns the resource id the icon's drawable was created from, so it can be compared with
        // R.mipmap ids.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
