/*
 * Persists a SalaryModel to the private preferences file "AttendanceRecordSalary", one key per
 * getter, and reads it back. save writes every field plus isSet=true, then applies the edit
 * through EditorApplier. load starts from a new SalaryModel and uses each of its current values as
 * the default, so a key never saved keeps the model's own value. Keys ending in an underscore are
 * separate entries from the same names without it.
 */
package com.ixbebex.attendance.hseven.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbebex.attendance.hseven.entity.SalaryModel;

import java.lang.reflect.Method;

public class SalaryStore {
    private static final String KEY_BASE = "base";
    private static final String KEY_HOLIDAY_HOURLY_PAY = "holidayHourlyPay";
    private static final String KEY_HOLIDAY_HOURLY_PAY_ = "holidayHourlyPay_";
    private static final String KEY_IS_SET = "isSet";
    private static final String KEY_NORMAL_HOURLY_RATE = "normalHourlyRate";
    private static final String KEY_OVERTIME_HOURLY_PAY = "overtimeHourlyPay";
    private static final String KEY_OVERTIME_HOURLY_PAY_ = "overtimeHourlyPay_";
    private static final String KEY_PATTERN = "pattern";
    private static final String KEY_WEEKEND_HOURLY_PAY = "weekendHourlyPay";
    private static final String KEY_WEEKEND_HOURLY_PAY_ = "weekendHourlyPay_";

    /**
     * Writes an editor with apply when SharedPreferences.Editor.apply can be found by reflection,
     * and with commit otherwise or when the call fails.
     */
    private static class EditorApplier {
        /**
         * Looked up once, when the class is first used. null means only commit is available.
         */
        private static final Method applyMethod = findApplyMethod();

        public static void apply(SharedPreferences.Editor editor) {
            Method method = applyMethod;
            if (method != null) {
                try {
                    method.invoke(editor);
                    // Returning here keeps a successful apply from being followed by commit.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // commit writes to disk on the calling thread and waits, whereas apply would only
            // queue the write.
            editor.commit();
        }

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static void save(Context context, SalaryModel salaryModel) {
        // load opens the same file name.
        SharedPreferences.Editor edit = context.getSharedPreferences("AttendanceRecordSalary", Context.MODE_PRIVATE).edit();
        // Types must match load: pattern is an int and every other field a float. getInt or
        // getFloat on a key stored with another type throws ClassCastException.
        edit.putInt(KEY_PATTERN, salaryModel.getPattern());
        edit.putFloat(KEY_BASE, salaryModel.getBase());
        edit.putFloat(KEY_NORMAL_HOURLY_RATE, salaryModel.getNormalHourlyRate());
        edit.putFloat(KEY_OVERTIME_HOURLY_PAY_, salaryModel.getOvertimeHourlyPay_());
        edit.putFloat(KEY_OVERTIME_HOURLY_PAY, salaryModel.getOvertimeHourlyPay());
        edit.putFloat(KEY_WEEKEND_HOURLY_PAY_, salaryModel.getWeekendHourlyPay_());
        edit.putFloat(KEY_WEEKEND_HOURLY_PAY, salaryModel.getWeekendHourlyPay());
        edit.putFloat(KEY_HOLIDAY_HOURLY_PAY_, salaryModel.getHolidayHourlyPay_());
        edit.putFloat(KEY_HOLIDAY_HOURLY_PAY, salaryModel.getHolidayHourlyPay());
        // isSet marks that a salary was saved; load does not read it.
        edit.putBoolean(KEY_IS_SET, true);
        EditorApplier.apply(edit);
    }

    public static SalaryModel load(Context context) {
        SalaryModel salaryModel = new SalaryModel();
        SharedPreferences sharedPreferences = context.getSharedPreferences("AttendanceRecordSalary", Context.MODE_PRIVATE);
        // Each default is the new model's own value, so a key never saved leaves that field
        // unchanged.
        salaryModel.setPattern(sharedPreferences.getInt(KEY_PATTERN, salaryModel.getPattern()));
        salaryModel.setBase(sharedPreferences.getFloat(KEY_BASE, salaryModel.getBase()));
        salaryModel.setNormalHourlyRate(sharedPreferences.getFloat(KEY_NORMAL_HOURLY_RATE, salaryModel.getNormalHourlyRate()));
        salaryModel.setOvertimeHourlyPay_(sharedPreferences.getFloat(KEY_OVERTIME_HOURLY_PAY_, salaryModel.getOvertimeHourlyPay_()));
        salaryModel.setOvertimeHourlyPay(sharedPreferences.getFloat(KEY_OVERTIME_HOURLY_PAY, salaryModel.getOvertimeHourlyPay()));
        salaryModel.setWeekendHourlyPay_(sharedPreferences.getFloat(KEY_WEEKEND_HOURLY_PAY_, salaryModel.getWeekendHourlyPay_()));
        salaryModel.setWeekendHourlyPay(sharedPreferences.getFloat(KEY_WEEKEND_HOURLY_PAY, salaryModel.getWeekendHourlyPay()));
        salaryModel.setHolidayHourlyPay_(sharedPreferences.getFloat(KEY_HOLIDAY_HOURLY_PAY_, salaryModel.getHolidayHourlyPay_()));
        salaryModel.setHolidayHourlyPay(sharedPreferences.getFloat(KEY_HOLIDAY_HOURLY_PAY, salaryModel.getHolidayHourlyPay()));
        return salaryModel;
    }
}
