/*
 * Seeds RecordModel rows and checks StatisticsActivity's monthly sums: hours and pay per day type,
 * the pie chart legend as shares of all hours, per-class hour totals, and month navigation that
 * crosses into the previous year. The screen reads the database during setup, so it is built again
 * after seeding. The type extra 1 or 2 turns the same layout into an overtime-only or a class-only
 * view, hiding the other rows and the chart.
 */
package com.ixbebex.attendance.hseven.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cengxhg.ianoauy.dnga.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.LegendEntry;
import com.ixbebex.attendance.hseven.entity.RecordModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the app starts StatisticsActivity, so it is started directly with its "type" extra. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    @Test
    public void showsTheCurrentMonthsSumsAndWrapsBackToThePreviousYear() {
        // Calendars read before and after setup allow for the month changing while the activity
        // starts; the month and year it shows then drive every seeded date.
        Calendar before = Calendar.getInstance();
        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        Calendar after = Calendar.getInstance();
        String month = text(screen, R.id.tv_statistics_month);
        assertTrue(month.equals(before.get(Calendar.MONTH) + 1 + "月") || month.equals(after.get(Calendar.MONTH) + 1 + "月"));
        int m = Integer.parseInt(month.replace("月", ""));
        int y = Integer.parseInt(text(screen, R.id.tv_statistics_year).replace("年", ""));
        // No records exist yet for the month, so the chart shows its empty text.
        assertEquals("无工时记录", ((PieChart) screen.findViewById(R.id.pc_statistics)).getCenterText());

        // Three rows this month: a normal class 1 day with 8 h plus 2 h overtime, a weekend class
        // 2 day with 6 h, a holiday class 6 day with 4 h; and one normal class 3 row in the
        // previous December.
        record(y, m, 1, 1, 8f, 2f, 200f, 75f);
        record(y, m, 2, 2, 6f, 0f, 300f, 0f);
        record(y, m, 3, 6, 4f, 0f, 300f, 0f);
        record(y - 1, 12, 1, 3, 8f, 0f, 200f, 0f);
        screen = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        assertEquals("8.0H", text(screen, R.id.tv_statistics_normalHourly));
        assertEquals("￥75.0", text(screen, R.id.tv_statistics_overtimeSalary));
        assertEquals("6.0H", text(screen, R.id.tv_statistics_weekendHourly));
        assertEquals("￥300.0", text(screen, R.id.tv_statistics_holidaySalary));
        // Total hours 8 + 2 + 6 + 4 = 20; total pay 200 + 75 + 300 + 300 = 875; the overtime
        // figure 675 is everything except the 200 of normal pay.
        assertEquals("20.0H", text(screen, R.id.tv_statistics_totalHourly));
        assertEquals("￥875.0", text(screen, R.id.tv_statistics_total));
        assertEquals("加班：￥675.0", text(screen, R.id.tv_statistics_overtime));
        // Shares of 20 hours: 8 normal is 40%, 2 overtime 10%, 6 weekend 30%, 4 holiday 20%.
        assertEquals("[正班 40.0%, 加班 10.0%, 周末 30.0%, 节假 20.0%]", legend(screen));
        assertEquals("工时记录", ((PieChart) screen.findViewById(R.id.pc_statistics)).getCenterText());
        // Class 1 sums its row's normal and overtime hours, 8 + 2 = 10; class 3 has no row this
        // month and shows an empty string, and the class 6 row lands in none of these fields.
        assertEquals("10.0H", text(screen, R.id.tv_statistics_class1));
        assertEquals("6.0H", text(screen, R.id.tv_statistics_class2));
        assertEquals("", text(screen, R.id.tv_statistics_class3));

        // m clicks back from month m reach December of the previous year; with m = 3 the label
        // passes 2月, 1月 and then 12月.
        for (int i = 0; i < m; i++) {
            click(screen, R.id.tv_statistics_prev_month);
        }
        assertEquals((y - 1) + "年", text(screen, R.id.tv_statistics_year));
        assertEquals("12月", text(screen, R.id.tv_statistics_month));
        assertEquals("￥200.0", text(screen, R.id.tv_statistics_total));
        assertEquals("[正班 100.0%, 加班 0.0%, 周末 0.0%, 节假 0.0%]", legend(screen));
        assertEquals("8.0H", text(screen, R.id.tv_statistics_class3));
        // Forward from December wraps the year back to y and the month to January.
        click(screen, R.id.tv_statistics_next_month);
        assertEquals(y + "年", text(screen, R.id.tv_statistics_year));
        assertEquals("1月", text(screen, R.id.tv_statistics_month));

        // Per type, the views expected gone; ll1 stays visible for type 1 and ll3 for type 2.
        int[][] hidden = {{R.id.ll3, R.id.ll4, R.id.pc_statistics}, {R.id.ll1, R.id.ll2, R.id.pc_statistics}};
        String[] titles = {"加班统计", "班次统计"};
        for (int type = 1; type <= 2; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class).putExtra("type", type);
            StatisticsActivity part = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
            assertEquals(titles[type - 1], ((QMUITopBarLayout) part.findViewById(R.id.list_title)).getTopBar().getTitle().toString());
            for (int id : hidden[type - 1]) {
                assertEquals(View.GONE, part.findViewById(id).getVisibility());
            }
            assertEquals(View.VISIBLE, part.findViewById(type == 1 ? R.id.ll1 : R.id.ll3).getVisibility());
        }
    }

    private static void record(int year, int month, int type, int classType, float hours, float overtime,
            float pay, float overtimePay) {
        RecordModel r = new RecordModel();
        // The day in the date is the classType, so the rows fall on days 1, 2, 6 and 3.
        r.setDate(year + "-" + month + "-" + classType);
        r.setYear(year);
        r.setMonth(month);
        r.setType(type);
        r.setClassType(classType);
        // Hours and pay go only to the column of the row's type, and the total is that pay plus
        // overtime pay.
        r.setNormalHourly(type == 1 ? hours : 0f);
        r.setWeekendHourly(type == 2 ? hours : 0f);
        r.setHolidayHourly(type == 3 ? hours : 0f);
        r.setOvertimeHourly(overtime);
        r.setNormalSalary(type == 1 ? pay : 0f);
        r.setWeekendSalary(type == 2 ? pay : 0f);
        r.setHolidaySalary(type == 3 ? pay : 0f);
        r.setOvertimeSalary(overtimePay);
        r.setTotalSalary(pay + overtimePay);
        r.save();
    }

    private static String legend(StatisticsActivity screen) {
        List<String> labels = new ArrayList<>();
        // Each legend label carries the computed percentage, so comparing the label list checks
        // the chart's split.
        for (LegendEntry e : ((PieChart) screen.findViewById(R.id.pc_statistics)).getLegend().getEntries()) {
            labels.add(e.label);
        }
        return labels.toString();
    }

    private static String text(StatisticsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(StatisticsActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
