/*
 * Seeds clock rows and one remark record, launches MydkActivity, and checks its calendar: the
 * month label and exception count, coloured mark dots on day cells, the record list for a tapped
 * day, month jumps picked from the month menu, and a swipe after that menu is dismissed. Day cells
 * are found by arithmetic on the weekday of the month's 1st and the pager's current page, so cell,
 * mark and the expected pager positions all follow the real current date. Rows must be saved
 * before the activity is built, because the assertions read what the first idle after setup shows.
 */
package com.ixbebex.attendance.hseven.activity;

import static com.ixbebex.attendance.hseven.ViewSearch.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.Gestures;
import com.ixbebex.attendance.hseven.entity.ClockModel;
import com.ixbebex.attendance.hseven.entity.RecordModel;
import com.ldf.calendar.view.MonthPager;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MydkActivityTest {
    /**
     * Captured once when the test instance is built; month is 1-based because Calendar.MONTH
     * counts from 0, and every key below is built as year-month from these.
     */
    private final Calendar now = Calendar.getInstance();
    private final int year = now.get(Calendar.YEAR);
    private final int month = now.get(Calendar.MONTH) + 1;
    private MydkActivity activity;

    @Test
    public void marksThisMonthsClocksAndShowsADaysRecord() {
        // Day 1 has both states 1 and is expected green; days 2 and 3 each carry a 0 and are the
        // two red days behind the count of 2 asserted below.
        clock(year + "-" + month, 1, 1, 1);
        clock(year + "-" + month, 2, 2, 0);
        clock(year + "-" + month, 3, 1, 0);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // A similar row keyed to the previous month, taken from a shifted Calendar so January
        // rolls back to the prior year; it must leave this month's day 4 unmarked.
        clock(last.get(Calendar.YEAR) + "-" + (last.get(Calendar.MONTH) + 1), 4, 0, 2);
        RecordModel record = new RecordModel();
        record.setDate(year + "-" + month + "-2");
        record.setRemarks("夜里加班");
        record.save();

        activity = Robolectric.buildActivity(MydkActivity.class).setup().get();
        idle();
        assertEquals(month + "月", text(activity.findViewById(R.id.tv_record_month)));
        assertEquals(month + "月统计异常2次", text(activity.findViewById(R.id.tv_record_des)));
        assertEquals(0xFF4CAF50, mark(1));
        assertEquals(0xFFF44336, mark(2));
        assertEquals(0xFFF44336, mark(3));
        assertEquals(0, mark(4));

        RecyclerView list = activity.findViewById(R.id.recycler_record);
        // Day 3 has clock rows but no RecordModel, so the list stays empty; day 2 has the saved
        // record with its remark.
        cell(3).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        cell(2).performClick();
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals(year + "-" + month + "-2", text(list.getChildAt(0).findViewById(R.id.tv_item_record_date)));
        assertEquals("夜里加班", text(list.getChildAt(0).findViewById(R.id.tc_item_record_remark)));

        MonthPager pager = activity.findViewById(R.id.calendar_view);
        // The two months after the current one, wrapping 12 to 1; with month 5, first is 6 and
        // second is 7, and the pager is expected at CURRENT_DAY_INDEX plus 1 and then plus 2.
        int first = month % 12 + 1;
        int second = (month + 1) % 12 + 1;
        for (int target : new int[] {first, second}) {
            activity.findViewById(R.id.tv_record_month).performClick();
            View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((View) withText(root, target + "月").getParent()).performClick();
            idle();
            assertEquals(MonthPager.CURRENT_DAY_INDEX + target - month, pager.getCurrentItem());
            assertEquals(target + "月", text(activity.findViewById(R.id.tv_record_month)));
        }

        // The month menu closed with back, no month picked: a swipe still moves the month label.
        activity.findViewById(R.id.tv_record_month).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        // Dragging left by 60% of the pager width moves one page forward from second; with month 5
        // the label becomes 8月.
        Gestures.drag(pager, -pager.getWidth() * 0.6f, 0);
        assertEquals(MonthPager.CURRENT_DAY_INDEX + second - month + 1, pager.getCurrentItem());
        assertEquals(second % 12 + 1 + "月", text(activity.findViewById(R.id.tv_record_month)));
    }

    private static void clock(String monthKey, int day, int am, int pm) {
        ClockModel row = new ClockModel();
        row.setDate(monthKey + "-" + day);
        row.setDatemouth(monthKey);
        row.setAmState(am);
        row.setPmState(pm);
        row.save();
    }

    /** This month's cell of day: the page starts on the Sunday on or before the 1st. */
    private View cell(int day) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // currentItem % 3 selects the page, since the adapter keeps three pages that the pager
        // reuses.
        ViewGroup page = MydkActivity.getCalendarAdapter(activity).getPagers()
                .get(((MonthPager) activity.findViewById(R.id.calendar_view)).getCurrentItem() % 3);
        // The child index is the 1st's offset from Sunday plus day minus 1; if the 1st is a
        // Wednesday (DAY_OF_WEEK 4), day 2 is child 3 + 2 - 1 = 4.
        return page.getChildAt(first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1);
    }

    /** The colour of day's mark dot, or 0 when it has none. */
    private int mark(int day) {
        View dot = cell(day).findViewById(R.id.v_day_mark);
        // Checking the cell's day number makes a wrong index from cell fail here instead of
        // reading another day's dot.
        assertEquals(String.valueOf(day), text(cell(day).findViewById(R.id.tv_day)));
        return dot.getVisibility() == View.VISIBLE
                ? ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor() : 0;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        // Runs every task posted to the main looper, including work the activity queued during
        // setup or after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
