/*
 * Exercises AddActivity's daily work-record form and RecordActivity's list against LitePal rows.
 * Before each test, fixed hourly rates are saved through SalaryStore so pay can be worked out by
 * hand: 25 normal, 37.5 overtime, 50 weekend and 75 holiday. Hours change in 0.5 H steps or
 * through a manual input dialog. The click helper drains the main looper so toasts and dialogs
 * exist before the assertions.
 */
package com.ixbebex.attendance.hseven.activity;

import static com.ixbebex.attendance.hseven.ViewSearch.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.ViewSearch;
import com.ixbebex.attendance.hseven.entity.RecordModel;
import com.ixbebex.attendance.hseven.entity.SalaryModel;
import com.ixbebex.attendance.hseven.util.SalaryStore;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Nothing in the app starts AddActivity or RecordActivity, so they are started directly with the
 * extras their code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {

    @Before
    public void saveRates() {
        SalaryModel rates = new SalaryModel();
        rates.setNormalHourlyRate(25f);
        rates.setOvertimeHourlyPay(37.5f);
        rates.setWeekendHourlyPay(50f);
        rates.setHolidayHourlyPay(75f);
        SalaryStore.save(RuntimeEnvironment.getApplication(), rates);
    }

    /**
     * Overtime starts at 0 and steps by 0.5, so four clicks give 2.0 H. Saved pay is hours times
     * rate: 8.0 × 25 = 200 normal, 2.0 × 37.5 = 75 overtime, and 275 in total.
     */
    @Test
    public void addsTwoRecordsWithPayRefusesDuplicateAndDeletesFromList() {
        AddActivity add = open(2024, 3, 5);
        assertEquals("8.0H", label(add, R.id.tv_record_normal));
        for (int i = 0; i < 4; i++) {
            click(add, R.id.ib_record_normal_add2);
        }
        assertEquals("2.0H", label(add, R.id.tv_record_normal2));
        click(add, R.id.rb_record_class3);
        // Choosing type 3 and then type 1 returns to the normal-day type. Class 3 must stay
        // chosen, leaving class 1 unchecked.
        click(add, R.id.rb_record_type3);
        click(add, R.id.rb_record_type1);
        assertFalse(add.<android.widget.RadioButton>findViewById(R.id.rb_record_class1).isChecked());
        add.<EditText>findViewById(R.id.et_record_remarks).setText("赶工");
        click(add, R.id.tv_record_add);
        assertEquals("添加完成", ShadowToast.getTextOfLatestToast());
        // A second save for the same date is refused with a toast and writes no row.
        click(add, R.id.tv_record_add);
        assertEquals("当天记录已存在", ShadowToast.getTextOfLatestToast());
        List<RecordModel> rows = LitePal.findAll(RecordModel.class);
        assertEquals(1, rows.size());
        assertEquals(200f, rows.get(0).getNormalSalary(), 0);
        assertEquals(75f, rows.get(0).getOvertimeSalary(), 0);
        assertEquals(275f, rows.get(0).getTotalSalary(), 0);
        assertEquals(3, rows.get(0).getClassType());

        // The weekend type hides the normal-hours section. While weekend hours are still 0.0 H the
        // save is refused; typing 5.5 H then gives 5.5 × 50 = 275.
        AddActivity weekend = open(2024, 3, 9);
        click(weekend, R.id.rb_record_type2);
        assertEquals(View.GONE, weekend.findViewById(R.id.ll_record_type1).getVisibility());
        click(weekend, R.id.tv_record_add);
        assertEquals("请检查工时是否大于0.0H！", ShadowToast.getTextOfLatestToast());
        click(weekend, R.id.tv_record_week);
        enterHours("5.5");
        assertEquals("5.5H", label(weekend, R.id.tv_record_week));
        click(weekend, R.id.tv_record_add);
        assertEquals("添加完成", ShadowToast.getTextOfLatestToast());
        // The stored date has no zero padding, so open(2024, 3, 9) is found as 2024-3-9.
        RecordModel saved = LitePal.where("date=?", "2024-3-9").findFirst(RecordModel.class);
        assertEquals(275f, saved.getWeekendSalary(), 0);
        assertEquals(275f, saved.getTotalSalary(), 0);

        // The list must show both rows, each with its total, overtime label, class name and
        // remark; a row without a remark shows a placeholder text instead.
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.list1);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("2024-3-5", label(first, R.id.tv_item_record_date));
        assertEquals("￥275.0", label(first, R.id.tv_item_record_salary_total));
        assertEquals("加班2.0H", label(first, R.id.tv_item_record_abnormal));
        assertEquals("早班", label(first, R.id.tv_item_record_class));
        assertEquals("赶工", label(first, R.id.tc_item_record_remark));
        assertEquals("周末加班5.5H", label(list.getChildAt(1), R.id.tv_item_record_abnormal));
        assertEquals("无备注！", label(list.getChildAt(1), R.id.tc_item_record_remark));

        // Deleting goes through a confirmation dialog, and confirming removes both the database
        // row and the list item.
        first.findViewById(R.id.tv_item_record_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(withText(ask.getWindow().getDecorView(), "确定删除此条记录吗？") != null);
        withText(ask.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertEquals(1, LitePal.findAll(RecordModel.class).size());
        assertEquals(1, list.getChildCount());
        assertEquals("2024-3-9", label(list.getChildAt(0), R.id.tv_item_record_date));
        controller.destroy();
    }

    /**
     * Normal and overtime hours together never exceed 24.0 H and never drop below 0.0 H. Manual
     * entry that is empty or above 24.0 is refused and the dialog stays open.
     */
    @Test
    public void hoursStepByHalfWithinCapsAndManualInputRejectsEmptyOrTooMany() {
        AddActivity add = open(2024, 3, 5);
        click(add, R.id.ib_record_normal_add);
        assertEquals("8.5H", label(add, R.id.tv_record_normal));
        click(add, R.id.tv_record_normal);
        assertTrue(enterHours(""));
        assertEquals("请输入时长！", ShadowToast.getTextOfLatestToast());
        assertTrue(enterHours("24.5"));
        assertEquals("格式不正确(0.0-24.0)！", ShadowToast.getTextOfLatestToast());
        // Once 23 is accepted, only two of the three overtime clicks fit under the 24 H cap,
        // giving 1.0 H. The next normal-hours click is then ignored.
        assertFalse(enterHours("23"));
        assertEquals("23.0H", label(add, R.id.tv_record_normal));
        for (int i = 0; i < 3; i++) {
            click(add, R.id.ib_record_normal_add2);
        }
        assertEquals("1.0H", label(add, R.id.tv_record_normal2));
        click(add, R.id.ib_record_normal_add);
        assertEquals("23.0H", label(add, R.id.tv_record_normal));
        click(add, R.id.tv_record_normal);
        // Normal hours are set to 0, and once overtime is also cleared no hours remain above zero,
        // so the save is refused.
        assertFalse(enterHours("0"));
        for (int i = 0; i < 3; i++) {
            // Three decrements from 1.0 H stop at 0.0 H instead of going negative.
            click(add, R.id.ib_record_normal_reduce2);
        }
        assertEquals("0.0H", label(add, R.id.tv_record_normal2));
        click(add, R.id.tv_record_add);
        assertEquals("请检查工时是否大于0.0H！", ShadowToast.getTextOfLatestToast());

        click(add, R.id.rb_record_type3);
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_record_type3).getVisibility());
        // From zero, 49 clicks would reach 24.5 H, so holiday hours stop at the 24.0 H cap, and
        // the record pays 24 × 75 = 1800.
        for (int i = 0; i < 49; i++) {
            click(add, R.id.ib_record_holiday_add);
        }
        assertEquals("24.0H", label(add, R.id.tv_record_holiday));
        click(add, R.id.tv_record_add);
        RecordModel holiday = LitePal.findFirst(RecordModel.class);
        assertEquals(1800f, holiday.getTotalSalary(), 0);
        assertEquals(6, holiday.getClassType());
    }

    /**
     * AddActivity takes the record's date from the year, month and day extras.
     */
    private static AddActivity open(int year, int month, int day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddActivity.class)
                .putExtra("year", year).putExtra("month", month).putExtra("day", day);
        return Robolectric.buildActivity(AddActivity.class, intent).setup().get();
    }

    private static void click(AddActivity add, int id) {
        add.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The root is either a row view or an AddActivity; any other object fails the cast.
     */
    private static String label(Object root, int id) {
        View view = root instanceof View ? ((View) root).findViewById(id) : ((AddActivity) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Types into the manual input dialog and taps 确定; returns whether the dialog stayed open. */
    private static boolean enterHours(String text) {
        // The latest dialog is the input dialog opened by the click before this call, and its
        // first EditText receives the text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((EditText) ViewSearch.find(root, EditText.class::isInstance)).setText(text);
        withText(root, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.isShowing();
    }
}
