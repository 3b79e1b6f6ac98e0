/*
 * Edits the check-in start and end times held in the first SetTimeModel row. On open, the row, if
 * there is one, fills both fields. Each field opens a TimePicker preset to the stored hour and
 * minute. Picks are written to the field and collected in a shared ContentValues, which save
 * applies to the row through LitePal before posting a RefshEvent.
 */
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

@SuppressLint("SetTextI18n")
public final class DksetActivity extends BaseActivity {
    /**
     * The startTime and endTime keys build up here across picks and are never cleared. Each save
     * therefore sends every time picked since the screen opened, and a repeated pick replaces the
     * earlier value under its key.
     */
    private final ContentValues values = new ContentValues();
    private HashMap<Integer, View> viewCache;
    private SetTimeModel setTime;
    private TimePicker picker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dkset;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedViewById(ResourceIds.topbar)).setTitle("打卡设置");
        ((QMUITopBarLayout) findCachedViewById(ResourceIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> finish());

        // findFirst returns null when the table has no rows. The fields then keep their layout
        // text and the pickers start at 0:0.
        setTime = LitePal.findFirst(SetTimeModel.class);
        if (setTime != null) {
            ((TextView) findCachedViewById(ResourceIds.et_salary_base)).setText(setTime.getStartTime());
            ((TextView) findCachedViewById(ResourceIds.et_salary_normalHourlyRate)).setText(setTime.getEndTime());
        }

        ((TextView) findCachedViewById(ResourceIds.et_salary_base)).setOnClickListener(v -> {
            picker = new TimePicker(context);
            // The preset comes from setTime, which save replaces with the reloaded row, so a
            // second pick on the same screen starts at the last saved time.
            picker.setSelectedItem(setTime != null ? setTime.getstartHour() : 0, setTime != null ? setTime.getstartMin() : 0);
            picker.setOnTimePickListener((hour, minute) -> {
                ((TextView) findCachedViewById(ResourceIds.et_salary_base)).setText(hour + ":" + minute);
                values.put("startTime", hour + ":" + minute);
            });
            picker.show();
        });

        ((TextView) findCachedViewById(ResourceIds.et_salary_normalHourlyRate)).setOnClickListener(v -> {
            picker = new TimePicker(context);
            picker.setSelectedItem(setTime != null ? setTime.getendHour() : 0, setTime != null ? setTime.getendMin() : 0);
            picker.setOnTimePickListener((hour, minute) -> {
                ((TextView) findCachedViewById(ResourceIds.et_salary_normalHourlyRate)).setText(hour + ":" + minute);
                values.put("endTime", hour + ":" + minute);
            });
            picker.show();
        });

        ((QMUIAlphaImageButton) findCachedViewById(ResourceIds.btnSave)).setOnClickListener(v -> {
            // Updates the loaded row, or a new row when none was loaded, and reloads it so the
            // pickers start at the saved times. The screen stays open after saving.
            if (setTime == null) {
                setTime = new SetTimeModel();
                // Saving first gives the new row an id, which the update below needs.
                setTime.save();
            }
            // Writes only the collected columns and leaves the row's other fields as stored.
            LitePal.update(SetTimeModel.class, values, setTime.getId());
            setTime = LitePal.find(SetTimeModel.class, setTime.getId());
            org.greenrobot.eventbus.EventBus.getDefault().post(new RefshEvent());
        });
    }

    /**
     * Uses the same lazy id-to-view cache as the other screens: a hit returns the stored view, and
     * a miss calls findViewById and stores the result, even when it is null.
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
