/*
 * Collects a date, a time and a text entry for a new Jijuamodel record, stores it and closes the
 * screen. The date field opens a DatePickerDialog and the time field opens a TimePicker, and each
 * writes its choice back into that field's text. Save checks the three fields in order, builds the
 * model from their text, and posts a RefshEvent on the default EventBus before finishing, so other
 * screens can react to the new record. Views are fetched through a small per-activity cache.
 */
package com.ixbebex.attendance.hseven.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.ResourceIds;
import com.ixbebex.attendance.hseven.base.BaseActivity;
import com.ixbebex.attendance.hseven.entity.Jijuamodel;
import com.ixbebex.attendance.hseven.entity.RefshEvent;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import cn.qqtheme.framework.picker.TimePicker;

import java.util.Calendar;
import java.util.HashMap;

@SuppressLint("SetTextI18n")
public final class AddjhActivity extends BaseActivity {
    private final ContentValues values = new ContentValues();
    private HashMap<Integer, View> viewCache;
    private Jijuamodel model;
    private TimePicker picker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addjh;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedViewById(ResourceIds.topbar)).setTitle("计划添加");
        ((QMUITopBarLayout) findCachedViewById(ResourceIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findCachedViewById(ResourceIds.et_salary_base)).setOnClickListener(v -> {
            final Calendar calendar = Calendar.getInstance();

            // The month index gets no zero padding, so month index 8 and day 5 read as year-9-5.
            DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> {
                TextView et_salary_base = (TextView) findCachedViewById(ResourceIds.et_salary_base);
                et_salary_base.setText(year + "-" + (month + 1) + "-" + dayOfMonth); // month的值加了一
            };

            // The dialog opens on the current date, taken from the calendar created when the field
            // is clicked.
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });
        ((TextView) findCachedViewById(ResourceIds.et_salary_normalHourlyRate)).setOnClickListener(v -> {
            // Each click makes a new picker preset to 0:0, not to the time already shown in the
            // field.
            picker = new TimePicker(context);
            picker.setSelectedItem(0, 0);
            picker.setOnTimePickListener((hour, minute) -> {
                ((TextView) findCachedViewById(ResourceIds.et_salary_normalHourlyRate)).setText(hour + ":" + minute);
                values.put("endTime", hour + ":" + minute);
            });
            picker.show();
        });
        ((QMUIAlphaImageButton) findCachedViewById(ResourceIds.btnSave)).setOnClickListener(v -> {
            // Checks run date, then time, then content. The first empty field shows its toast and
            // stops the save, so each click shows at most one message.
            TextView et_salary_base = (TextView) findCachedViewById(ResourceIds.et_salary_base);
            CharSequence text = et_salary_base.getText();
            boolean isEmpty = text == null || text.length() == 0;
            if (isEmpty) {
                Toast toast = Toast
                        .makeText(AddjhActivity.this, "请输入日期", Toast.LENGTH_SHORT);

                toast.show();
                return;
            }

            TextView et_salary_normalHourlyRate = (TextView) findCachedViewById(ResourceIds.et_salary_normalHourlyRate);
            CharSequence text2 = et_salary_normalHourlyRate.getText();
            isEmpty = text2 == null || text2.length() == 0;
            if (isEmpty) {
                Toast toast = Toast
                        .makeText(AddjhActivity.this, "请输入时间", Toast.LENGTH_SHORT);

                toast.show();
                return;
            }

            EditText et_content = (EditText) findCachedViewById(ResourceIds.et_content);
            CharSequence text3 = et_content.getText();
            isEmpty = text3 == null || text3.length() == 0;
            if (isEmpty) {
                Toast toast = Toast
                        .makeText(AddjhActivity.this, "请输入内容", Toast.LENGTH_SHORT);

                toast.show();
                return;
            }
            model = new Jijuamodel();
            // The stored time is the date text, one space, then the time text, giving the form
            // year-month-day hour:minute.
            model.time = ((TextView) findCachedViewById(ResourceIds.et_salary_base)).getText() + " " + ((TextView) findCachedViewById(ResourceIds.et_salary_normalHourlyRate)).getText();
            model.name = String.valueOf(((EditText) findCachedViewById(ResourceIds.et_content)).getText());
            model.save();
            // The event is posted after save, so subscribers already see the new row. finish then
            // returns to the previous screen.
            org.greenrobot.eventbus.EventBus.getDefault().post(new RefshEvent());
            finish();
        });
    }

    /**
     * Looks up a view once and keeps it in a map keyed by id, creating the map on first use. A
     * missing view is stored as null. Because get then returns null, the lookup runs again on the
     * next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        viewCache.put(id, view);
        return view;
    }
}
