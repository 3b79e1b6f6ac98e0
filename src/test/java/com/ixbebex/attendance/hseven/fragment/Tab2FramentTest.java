/*
 * Tests for the plan tab (index 1): adding plans through AddjhActivity, listing them in a
 * RecyclerView, and deleting them behind a confirm dialog. Plans are Jijuamodel rows in LitePal.
 * openAdd pauses and stops MainActivity before building AddjhActivity from the started intent, and
 * back resumes it, which is when the tab is expected to show the new rows. AddjhActivity refuses
 * to save until the date, time and content are all given, and it checks them in that order. The
 * date field shows an unpadded date, but the stored and listed time is zero-padded.
 */
package com.ixbebex.attendance.hseven.fragment;

import static com.ixbebex.attendance.hseven.ViewSearch.startingWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.MainActivity;
import com.ixbebex.attendance.hseven.activity.AddjhActivity;
import com.ixbebex.attendance.hseven.entity.Jijuamodel;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Tab2FramentTest {
    /**
     * The controller is kept so openAdd and back can drive MainActivity's lifecycle around each
     * add.
     */
    private ActivityController<MainActivity> main;
    private View tab;

    @Test
    public void addsTwoPlansRefusingEmptyFieldsThenDeletesOne() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((QMUITabSegment) main.get().findViewById(R.id.tabs)).selectTab(1);
        idle();
        tab = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(Tab2Frament.class::isInstance).findFirst().get().requireView();
        // With no plans, the tab shows its empty hint.
        assertEquals("暂无计划，点击右下角添加", ((TextView) startingWith(tab, "暂无")).getText().toString());

        Activity add = openAdd();
        // Each refusal names the first missing field: the date, then the time, then the content.
        save(add, "请输入日期");
        pickDate(add, 2024, 3, 5);
        // The date field shows an unpadded month and day, while the list below shows "2024-03-05".
        assertEquals("2024-3-5", text(add, R.id.et_salary_base));
        save(add, "请输入时间");
        pickTime(add, 18, 30);
        assertEquals("18:30", text(add, R.id.et_salary_normalHourlyRate));
        save(add, "请输入内容");
        ((EditText) add.findViewById(R.id.et_content)).setText("晨会");
        add.findViewById(R.id.btnSave).performClick();
        assertTrue(add.isFinishing());
        back();

        add = openAdd();
        pickDate(add, 2024, 12, 25);
        pickTime(add, 17, 5);
        assertEquals("17:05", text(add, R.id.et_salary_normalHourlyRate));
        ((EditText) add.findViewById(R.id.et_content)).setText("写周报");
        add.findViewById(R.id.btnSave).performClick();
        assertTrue(add.isFinishing());
        // The stored time joins the date and time with a space; this is the second row saved.
        assertEquals("2024-12-25 17:05", LitePal.findAll(Jijuamodel.class).get(1).time);
        back();

        RecyclerView rv = tab.findViewById(R.id.rv);
        // Both plans are listed, the earliest first, which here is both save order and date order.
        assertEquals(2, rv.getChildCount());
        assertEquals("晨会", text(rv.getChildAt(0), R.id.name));
        assertEquals("2024-03-05 18:30", text(rv.getChildAt(0), R.id.time));
        assertEquals("写周报", text(rv.getChildAt(1), R.id.name));
        assertEquals("2024-12-25 17:05", text(rv.getChildAt(1), R.id.time));

        rv.getChildAt(0).performClick();
        idle();
        // Cancelling keeps both the row and the plan.
        clickInDialog("是否删除该条记录", "取消");
        assertEquals(2, LitePal.findAll(Jijuamodel.class).size());
        assertEquals(2, rv.getChildCount());
        rv.getChildAt(0).performClick();
        idle();
        // Confirming deletes the tapped first plan, leaving only the second.
        clickInDialog("是否删除该条记录", "删除");
        List<Jijuamodel> left = LitePal.findAll(Jijuamodel.class);
        assertEquals(1, left.size());
        assertEquals("写周报", left.get(0).name);
        assertEquals(1, rv.getChildCount());
        assertEquals("写周报", text(rv.getChildAt(0), R.id.name));
    }

    private Activity openAdd() {
        tab.findViewById(R.id.qib1).performClick();
        // Pausing and stopping MainActivity here lets back() restart and resume it, which is when
        // the tab is expected to reload its rows.
        main.pause().stop();
        return Robolectric.buildActivity(AddjhActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    private void back() {
        main.restart().resume();
        idle();
    }

    /** Taps save with a field empty: the refusal shows and no plan is saved. */
    private static void save(Activity add, String refusal) {
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Also requires the plan table to be empty, so this helper is only used before the first
        // plan is saved.
        assertEquals(0, LitePal.findAll(Jijuamodel.class).size());
    }

    private static void pickDate(Activity add, int year, int month, int day) {
        add.findViewById(R.id.et_salary_base).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so March (3) is passed as 2.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickTime(Activity add, int hour, int minute) {
        add.findViewById(R.id.et_salary_normalHourlyRate).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Fills the time field through the dialog's positive button, as pickDate does for the
        // date.
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void clickInDialog(String message, String action) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The dialog must contain the given message before the action is tapped, and it must close
        // afterwards.
        assertTrue(startingWith(root, message) != null);
        startingWith(root, action).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private static String text(Object root, int id) {
        // Accepts an Activity or a View as root; any other type fails the cast.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
