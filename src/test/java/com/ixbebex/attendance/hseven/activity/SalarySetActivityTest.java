/*
 * Drives SalarySetActivity's salary form: typing a base fills the hourly rates, empty or malformed
 * fields are refused with toasts, and a valid save writes a SalaryModel through SalaryStore,
 * finishes the screen and opens MainActivity. A second launch with canBack shows the saved values
 * and a back button, and saving then only finishes. The figures fit a normal rate of base divided
 * by 174, weekend twice and holiday three times that rate, and overtime the rate times the
 * multiplier.
 */
package com.ixbebex.attendance.hseven.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.ViewSearch;
import com.ixbebex.attendance.hseven.MainActivity;
import com.ixbebex.attendance.hseven.entity.SalaryModel;
import com.ixbebex.attendance.hseven.util.SalaryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Nothing in the app starts SalarySetActivity, so it is started directly with its "canBack" extra. */
@RunWith(RobolectricTestRunner.class)
public class SalarySetActivityTest {

    @Test
    public void baseFillsRatesEmptyFieldsAreRefusedAndSavingOpensMain() {
        SalarySetActivity screen = Robolectric.buildActivity(SalarySetActivity.class).setup().get();
        EditText base = screen.findViewById(R.id.et_salary_base);
        EditText overtimeTimes = screen.findViewById(R.id.et_salary_overtimeHourlyPay_);
        EditText weekendRate = screen.findViewById(R.id.et_salary_weekendHourlyPay);
        // Without canBack the top bar has no back button.
        assertNull(screen.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back));
        assertEquals("1.5", overtimeTimes.getText().toString());

        base.setText("5000");
        // 5000 / 174 = 28.7356, shown as 28.74; overtime is that times the default 1.5 (43.10,
        // shown 43.1), weekend ×2 = 57.47 and holiday ×3 = 86.21.
        assertEquals("28.74", text(screen, R.id.et_salary_normalHourlyRate));
        assertEquals("43.1", text(screen, R.id.et_salary_overtimeHourlyPay));
        assertEquals("57.47", text(screen, R.id.et_salary_weekendHourlyPay));
        assertEquals("86.21", text(screen, R.id.et_salary_holidayHourlyPay));

        overtimeTimes.setText("");
        weekendRate.setText("");
        clickSave(screen);
        // Checks run in order: the empty multiplier is reported before the empty weekend rate.
        assertEquals("请设置加班时薪倍数！", ShadowToast.getTextOfLatestToast());
        overtimeTimes.setText("2");
        // Changing the multiplier recomputes the overtime rate (28.7356 × 2 = 57.47) but leaves
        // the cleared weekend field empty.
        assertEquals("57.47", text(screen, R.id.et_salary_overtimeHourlyPay));
        clickSave(screen);
        assertEquals("请设置周末时薪！", ShadowToast.getTextOfLatestToast());
        base.setText("");
        // Clearing the base clears the derived normal rate instead of computing from zero.
        assertEquals("", text(screen, R.id.et_salary_normalHourlyRate));
        clickSave(screen);
        assertEquals("请设置底薪！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // None of the refusals finished the screen or started another activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A lone "." passes the empty check but fails number parsing.
        base.setText(".");
        clickSave(screen);
        assertEquals("输入格式不正确！", ShadowToast.getTextOfLatestToast());
        // 4350 / 174 = 25 exactly, so the saved rates are round: overtime 25 × 2 = 50, holiday 75,
        // and the weekend field refilled at 50.
        base.setText("4350");
        clickSave(screen);
        assertEquals("已保存设置！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        SalaryModel saved = SalaryStore.load(RuntimeEnvironment.getApplication());
        assertEquals(4350f, saved.getBase(), 0);
        assertEquals(25f, saved.getNormalHourlyRate(), 0);
        assertEquals(2f, saved.getOvertimeHourlyPay_(), 0);
        assertEquals(50f, saved.getOvertimeHourlyPay(), 0);
        assertEquals(75f, saved.getHolidayHourlyPay(), 0);

        Intent again = new Intent(RuntimeEnvironment.getApplication(), SalarySetActivity.class)
                .putExtra("canBack", true);
        SalarySetActivity shown = Robolectric.buildActivity(SalarySetActivity.class, again).setup().get();
        // Saved floats come back in the fields with a trailing .0.
        assertEquals("4350.0", text(shown, R.id.et_salary_base));
        assertEquals("50.0", text(shown, R.id.et_salary_weekendHourlyPay));
        assertNotNull(shown.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back));
        ((EditText) shown.findViewById(R.id.et_salary_base)).setText("8700");
        clickSave(shown);
        assertTrue(shown.isFinishing());
        // With canBack, saving finishes without opening MainActivity again, yet the store is still
        // updated: 8700 / 174 = 50.
        assertNull(shadowOf(shown).getNextStartedActivity());
        assertEquals(50f, SalaryStore.load(shown).getNormalHourlyRate(), 0);
    }

    private static String text(SalarySetActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private static void clickSave(SalarySetActivity screen) {
        // The save button is found by its 保存 label under the content view rather than by an id.
        View save = ViewSearch.find(screen.findViewById(android.R.id.content),
                v -> v instanceof Button && "保存".contentEquals(((Button) v).getText()));
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
