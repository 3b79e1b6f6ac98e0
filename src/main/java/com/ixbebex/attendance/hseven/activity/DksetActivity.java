package com.ixbebex.attendance.hseven.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.ResourceIds;
import com.ixbebex.attendance.hseven.base.BaseActivity;
import com.ixbebex.attendance.hseven.entity.RefshEvent;
import com.ixbebex.attendance.hseven.entity.SetTimeModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import cn.qqtheme.framework.picker.TimePicker;

import java.util.HashMap;

import org.litepal.LitePal;

/**
 * Clock-in settings screen. The start and end time are stored in the first SetTimeModel row.
 */
@SuppressLint("SetTextI18n")
public final class DksetActivity extends BaseActivity {
    private final ContentValues values = new ContentValues();
    private HashMap _$_findViewCache;
    private SetTimeModel setTime;
    private TimePicker picker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dkset;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) _$_findCachedViewById(ResourceIds.topbar)).setTitle("打卡设置");
        ((QMUITopBarLayout) _$_findCachedViewById(ResourceIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> finish());

        // Only the first row is read. With no row, the fields stay empty and both pickers start at
        // 0:0.
        setTime = LitePal.findFirst(SetTimeModel.class);
        if (setTime != null) {
            ((TextView) _$_findCachedViewById(ResourceIds.et_salary_base)).setText(setTime.getStartTime());
            ((TextView) _$_findCachedViewById(ResourceIds.et_salary_normalHourlyRate)).setText(setTime.getEndTime());
        }

        ((TextView) _$_findCachedViewById(ResourceIds.et_salary_base)).setOnClickListener(v -> {
            picker = new TimePicker(context);
            // The picker opens at the saved start hour and minute when a row exists.
            picker.setSelectedItem(setTime != null ? setTime.getstartHour() : 0, setTime != null ? setTime.getstartMin() : 0);
            picker.setOnTimePickListener((hour, minute) -> {
                ((TextView) _$_findCachedViewById(ResourceIds.et_salary_base)).setText(hour + ":" + minute);
                // Only times picked in this session go into values, so saving updates just those
                // columns and leaves the other unchanged.
                values.put("startTime", hour + ":" + minute);
            });
            picker.show();
        });

        ((TextView) _$_findCachedViewById(ResourceIds.et_salary_normalHourlyRate)).setOnClickListener(v -> {
            picker = new TimePicker(context);
            picker.setSelectedItem(setTime != null ? setTime.getendHour() : 0, setTime != null ? setTime.getendMin() : 0);
            picker.setOnTimePickListener((hour, minute) -> {
                ((TextView) _$_findCachedViewById(ResourceIds.et_salary_normalHourlyRate)).setText(hour + ":" + minute);
                values.put("endTime", hour + ":" + minute);
            });
            picker.show();
        });

        ((QMUIAlphaImageButton) _$_findCachedViewById(ResourceIds.btnSave)).setOnClickListener(v -> {
            // Updates the loaded row, or a new row when none was loaded, and reloads it so the
            // pickers start at the saved times. The screen stays open after saving.
            if (setTime == null) {
                setTime = new SetTimeModel();
                setTime.save();
            }
            LitePal.update(SetTimeModel.class, values, setTime.getId());
            setTime = LitePal.find(SetTimeModel.class, setTime.getId());
            org.greenrobot.eventbus.EventBus.getDefault().post(new RefshEvent());
        });
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
